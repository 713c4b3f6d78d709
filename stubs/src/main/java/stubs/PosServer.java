/*
 * PosServer: a stand-in for the app's web API, which can't be had here.
 * It stores what the app sends in an in-memory H2 database (one per instance) and computes every
 * answer from it; nothing is canned. Start data comes from stubs/seed.json on the classpath.
 *
 * The app reaches it through an HTTP proxy setting, so a request line may carry an absolute URI
 * (http://api.primary-server.example/api/UserLogin): only the URI path is used, host names are
 * ignored. Every answer is HTTP 200 with a JSON body; the status travels in ResponseTbl[0]
 * (ResponseCode "00" done, "06" not found, others errors). The README describes the requests.
 * Each area of the app has its module (SalesApi, StockApi, CustomersApi, AdminApi, ReportsApi).
 *
 * Run for a person: java -cp <classes>:h2.jar:gson.jar [-Dpos.server.port=18080] stubs.PosServer
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class PosServer {

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    static final DateTimeFormatter EXPIRY = DateTimeFormatter.ofPattern("dd/MMM/yyyy", Locale.US);
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Tables the app keeps a copy of (local names, local column names), in reply order. */
    static final List<String> SYNC_TABLES = List.of("localsettings", "users", "syspermits", "systemparameters",
            "entries", "stockitems", "customers", "perioddefinition", "loyaltysetup", "stockbalances");

    /** Column names equal the app's local ones (DatabaseHandler.onCreate), plus clientid. */
    private static final String SCHEMA = """
            create table clients(clientid varchar primary key, clientname varchar, expirydate date);
            create table companies(clientid varchar, coycode varchar, coyname varchar, coyphone varchar,
                coyaddress varchar, primary key(clientid, coycode));
            create table authkeys(authkey varchar primary key, clientid varchar, coycode varchar, userid varchar,
                deviceid varchar, sourceplat varchar, issued timestamp);
            create table tablechanges(clientid varchar, coycode varchar, tablename varchar, changed timestamp,
                primary key(clientid, coycode, tablename));
            create table users(clientid varchar, coycode varchar, userid varchar, username varchar,
                userpassword varchar, usertype varchar, useremail varchar, userindexno int,
                primary key(clientid, coycode, userid));
            create table syspermits(clientid varchar, coycode varchar, userid varchar, opptions varchar);
            create table systemparameters(clientid varchar, coycode varchar, paramdesc varchar, paramvalue varchar,
                paramfieldname varchar, parammodulename varchar);
            create table entries(clientid varchar, coycode varchar, enttype varchar, entcode varchar, entdesc varchar,
                othinfo1 varchar, othinfo2 varchar, othinfo3 varchar);
            create table stockitems(clientid varchar, coycode varchar, itemcode varchar, itemdesc varchar,
                itemgroup varchar, itemsubgroup varchar, uom varchar, altuom varchar, bulkretfact varchar,
                unitprice varchar, altunitprice varchar, unitcost varchar, altunitcost varchar, upc varchar,
                bulkprice varchar, bulkqty varchar, reoderlev varchar, dangerlev varchar, reservelev varchar,
                maxlev varchar, discrate varchar, itemimage varchar, itemsize varchar, otherprice varchar,
                itemcolour varchar, itemtype varchar);
            create table customers(clientid varchar, coycode varchar, customerno varchar, title varchar,
                surname varchar, firstname varchar, othername varchar, contactphone1 varchar, contactphone2 varchar,
                email1 varchar, email2 varchar, custlocation varchar, loyaltycode varchar);
            create table perioddefinition(clientid varchar, coycode varchar, acctyear int, periodno int,
                "desc" varchar, periodstart varchar, periodend varchar);
            create table loyaltysetup(clientid varchar, coycode varchar, enablecustomerloyalty varchar,
                loyaltyrule varchar, rulevalue1 varchar, rulevalue2 varchar);
            create table audittrail(clientid varchar, coycode varchar, opdate timestamp, userid varchar,
                transsource varchar, transshortdesc varchar, transmemo varchar);
            create table stockbalances(clientid varchar, coycode varchar, itemcode varchar, locationcode varchar,
                itemqty varchar);
            """;

    private final List<Module> modules;
    private final HttpServer http;
    private final Connection db;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();

    private PosServer(int port) throws IOException, SQLException {
        db = DriverManager.getConnection("jdbc:h2:mem:pos-" + UUID.randomUUID() + ";DATABASE_TO_LOWER=TRUE");
        on("UserLogin", this::userLogin);
        on("SyncLocalDB", this::syncLocalDb);
        on("UsersMgt|ChangePassword", this::usersMgt);
        // The request kinds of each area of the app, each with its own tables.
        modules = List.of(new SalesApi(this), new StockApi(this), new CustomersApi(this), new AdminApi(this),
                new ReportsApi(this));
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static PosServer start(int port) {
        try {
            return new PosServer(port);
        } catch (IOException | SQLException e) {
            throw new IllegalStateException("PosServer could not start on port " + port, e);
        }
    }

    public static void main(String[] args) {
        PosServer server = start(Integer.parseInt(System.getProperty("pos.server.port", "18080")));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("PosServer listening on 127.0.0.1:" + server.port() + " (Ctrl+C stops it)");
    }

    public void stop() {
        http.stop(0);
        try {
            db.close();
        } catch (SQLException ignored) {
            // closing an in-memory database: nothing to keep
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server's database, for tests to look at what the app sent. */
    public Connection connection() {
        return db;
    }

    /** Drops everything and loads the seed again. */
    public synchronized void reset() {
        try (Statement st = db.createStatement()) {
            st.execute("drop all objects");
            StringBuilder ddl = new StringBuilder(SCHEMA);
            for (Module m : modules) ddl.append(m.schema());
            for (String one : ddl.toString().split(";")) {
                if (!one.isBlank()) st.execute(one);
            }
            loadSeed();
        } catch (SQLException | IOException e) {
            throw new IllegalStateException("PosServer could not load its seed", e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        String out;
        byte[] raw = null;
        try {
            if (path.regionMatches(true, 0, "/api/", 0, 5)) {
                String prog = path.substring(5);
                JsonObject reply = prog.equalsIgnoreCase("values") ? values(ex.getRequestURI().getRawQuery())
                        : post(prog, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                // A reply that the app shows as it is (CustomersApi's text) goes as plain text.
                boolean plain = reply.size() == 1 && reply.has("Text");
                if (plain) type = "text/plain; charset=utf-8";
                out = plain ? reply.get("Text").getAsString() : GSON.toJson(reply);
            } else if (path.equals("/") || path.equalsIgnoreCase("/UserLogin.aspx")) {
                type = "text/html; charset=utf-8";
                out = page(params(ex.getRequestURI().getRawQuery()).getOrDefault("ClientID", ""));
            } else if (pageAt(path) != null) {
                raw = pageAt(path).answer(path, params(ex.getRequestURI().getRawQuery()));
                type = path.toLowerCase(Locale.ROOT).endsWith(".pdf") && raw.length > 4 && raw[0] == '%'
                        ? "application/pdf" : "text/plain; charset=utf-8";
                out = "";
            } else {
                out = GSON.toJson(status("99", "Unknown address " + path));
            }
        } catch (Exception e) {
            out = GSON.toJson(status("99", e.toString()));
        }
        byte[] bytes = raw != null ? raw : out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** POST /api/ProgName: body {"ClientID","AuthKey","AcctYear", fragment}, parsed leniently. */
    private JsonObject post(String prog, String body) throws SQLException {
        JsonObject req;
        try {
            JsonReader reader = new JsonReader(new StringReader(body));
            reader.setLenient(true);
            req = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            return status("98", "Request not readable: " + e.getMessage());
        }
        return answer(prog, req);
    }

    /**
     * Finds the handler of a request: first ProgName|RecordType, then ProgName|SearchType, then
     * ProgName alone (all without regard to case).
     */
    private JsonObject answer(String prog, JsonObject req) throws SQLException {
        String p = prog.toLowerCase(Locale.ROOT);
        for (String key : new String[]{p + "|" + str(req, "RecordType"), p + "|" + str(req, "SearchType"), p}) {
            Api api = apis.get(key.toLowerCase(Locale.ROOT));
            if (api != null) return api.answer(req);
        }
        return status("99", "Unknown request " + prog + " " + str(req, "RecordType") + str(req, "SearchType"));
    }

    /**
     * GET /api/values?Query=...&DataMode=..&RepData=..: the query's parameters become the request
     * fields (Query decoded: aeiou=&amp;, aeiou2=&gt;, aeiou3=&lt;, aeiou4=#), answered by the handler
     * registered as "values|DataMode" or "values|DataMode|RepData".
     */
    private JsonObject values(String rawQuery) throws SQLException {
        JsonObject req = new JsonObject();
        params(rawQuery).forEach(req::addProperty);
        req.addProperty("Query", str(req, "Query").replace("aeiou4", "#").replace("aeiou3", "<")
                .replace("aeiou2", ">").replace("aeiou", "&"));
        String mode = str(req, "DataMode");
        Api api = apis.get(("values|" + mode + "|" + str(req, "RepData")).toLowerCase(Locale.ROOT));
        if (api == null) api = apis.get(("values|" + mode).toLowerCase(Locale.ROOT));
        return api != null ? api.answer(req) : status("99", "Unknown query request " + mode);
    }

    /** A request handler: the parsed request in, the reply out. */
    interface Api {
        JsonObject answer(JsonObject req) throws SQLException;
    }

    /** A web page (not under /api/): path and query parameters in, the body out. */
    interface Page {
        byte[] answer(String path, Map<String, String> params) throws SQLException, IOException;
    }

    /** Registers a page: an exact path ("/GenerateSalesInvoice.aspx") or a folder ("/GeneratePDFs/"), any case. */
    void onPage(String path, Page page) {
        pages.put(path.toLowerCase(Locale.ROOT), page);
    }

    /** The page registered for a path, or for the folder it is in; null when none. */
    private Page pageAt(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return pages.getOrDefault(p, pages.get(p.substring(0, p.lastIndexOf('/') + 1)));
    }

    /** Registers a handler under "ProgName", "ProgName|RecordType" or "ProgName|SearchType". */
    void on(String key, Api api) {
        apis.put(key.toLowerCase(Locale.ROOT), api);
    }

    /** The company of a request: its CoyCode, else the one its AuthKey was issued for. */
    String coy(JsonObject req) throws SQLException {
        String coy = str(req, "CoyCode").trim();
        if (!coy.isEmpty()) return coy;
        JsonArray found = rows("select coycode from authkeys where authkey=?", str(req, "AuthKey"));
        return found.isEmpty() ? "" : str(found.get(0).getAsJsonObject(), "coycode");
    }

    /** The user of a request: its UserID, else the one its AuthKey was issued for. */
    String user(JsonObject req) throws SQLException {
        JsonArray found = rows("select userid from authkeys where authkey=?", str(req, "AuthKey"));
        return found.isEmpty() ? str(req, "UserID") : str(found.get(0).getAsJsonObject(), "userid");
    }

    private String page(String clientId) throws SQLException {
        StringBuilder html = new StringBuilder("<html><head><title>PosServer</title></head><body>"
                + "<h3>Stand-in for the web API</h3>");
        for (JsonElement c : rows("select clientid, clientname from clients where ?='' or clientid=?", clientId, clientId)) {
            String id = str(c.getAsJsonObject(), "clientid");
            html.append("<p>Client ").append(esc(id)).append(": ").append(esc(str(c.getAsJsonObject(), "clientname")));
            for (JsonElement coy : rows("select coycode, coyname from companies where clientid=? order by coycode", id)) {
                html.append("<br>").append(esc(str(coy.getAsJsonObject(), "coycode"))).append(" ")
                        .append(esc(str(coy.getAsJsonObject(), "coyname")));
            }
            html.append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    // ---------------------------------------------------------------- UserLogin

    private JsonObject userLogin(JsonObject req) throws SQLException {
        String client = str(req, "ClientID").trim();
        if (!exists("select 1 from clients where clientid=?", client)) return status("06", "Client ID not found");
        if (str(req, "RecordType").equalsIgnoreCase("LoadCompanies")) {
            JsonObject reply = status("00", "");
            reply.add("Companies", rows("select coycode as \"CoyCode\", coyname as \"CoyName\" from companies"
                    + " where clientid=? order by coycode", client));
            return reply;
        }
        String coy = str(req, "CoyCode").trim();
        String user = str(req, "UserID").trim().toLowerCase(Locale.ROOT);
        JsonArray found = rows("select userpassword, usertype from users where clientid=? and coycode=? and userid=?",
                client, coy, user);
        if (found.isEmpty() || !crypt(str(req, "UserPass")).equals(str(found.get(0).getAsJsonObject(), "userpassword"))) {
            return status("01", "Invalid User ID or Password");
        }
        byte[] key = new byte[16];
        random.nextBytes(key);
        String authKey = HexFormat.of().formatHex(key);
        update("insert into authkeys values(?,?,?,?,?,?,?)", authKey, client, coy, user, str(req, "DeviceID"),
                str(req, "SourcePlat"), LocalDateTime.now());
        return status("00", authKey, str(found.get(0).getAsJsonObject(), "usertype"));
    }

    // ---------------------------------------------------------------- SyncLocalDB

    /** 'Sync Local DB' sends every table; 'Sync Local DB Single' only those changed since UpdatedDateTime. */
    private JsonObject syncLocalDb(JsonObject req) throws SQLException {
        String client = str(req, "ClientID").trim();
        String coy = str(req, "CoyCode").trim();
        String recordType = str(req, "RecordType");
        boolean single = recordType.equalsIgnoreCase("Sync Local DB Single");
        if (!single && !recordType.equalsIgnoreCase("Sync Local DB")) return status("99", "Unknown RecordType " + recordType);
        if (!exists("select 1 from companies where clientid=? and coycode=?", client, coy)) {
            return status("06", "Company not found");
        }
        LocalDateTime since = single ? stamp(str(req, "UpdatedDateTime")) : null;
        String expiry = expiry(client);
        JsonObject reply = status("00", STAMP.format(LocalDateTime.now()), expiry);
        for (String table : SYNC_TABLES) {
            if (since == null || exists("select 1 from tablechanges where clientid=? and coycode=? and tablename=?"
                    + " and changed>=?", client, coy, table, since)) {
                reply.add(table, table(client, coy, table, expiry));
            }
        }
        return reply;
    }

    /** The company's rows of one synced table, keyed by the app's local column names. */
    private JsonArray table(String client, String coy, String table, String expiry) throws SQLException {
        if (table.equals("localsettings")) {
            JsonArray rows = rows("select clientid, coycode, coyname, coyphone, coyaddress from companies"
                    + " where clientid=? and coycode=?", client, coy);
            rows.forEach(r -> r.getAsJsonObject().addProperty("expirydate", expiry));
            return rows;
        }
        JsonArray rows = rows("select * from " + table + " where clientid=? and coycode=?", client, coy);
        rows.forEach(r -> r.getAsJsonObject().remove("clientid"));
        return rows;
    }

    /** Licence expiry of a client as dd/MMM/yyyy, or "" when none is set. */
    private String expiry(String client) throws SQLException {
        JsonArray found = rows("select expirydate from clients where clientid=?", client);
        String date = found.isEmpty() ? "" : str(found.get(0).getAsJsonObject(), "expirydate");
        return date.isEmpty() ? "" : EXPIRY.format(LocalDate.parse(date));
    }

    /** One area's request handlers (registered in its constructor with on(...)) and its tables. */
    abstract static class Module {
        final PosServer s;

        Module(PosServer s) {
            this.s = s;
        }

        /** The area's own tables: create statements separated by ';' ("" for none). */
        String schema() {
            return "";
        }
    }

    // ---------------------------------------------------------------- UsersMgt

    private JsonObject usersMgt(JsonObject req) throws SQLException {
        String client = str(req, "ClientID").trim();
        String coy = str(req, "CoyCode").trim();
        String user = str(req, "UserID").trim().toLowerCase(Locale.ROOT);
        if (!exists("select 1 from users where clientid=? and coycode=? and userid=?", client, coy, user)) {
            return status("06", "User ID not found");
        }
        if (update("update users set userpassword=? where clientid=? and coycode=? and userid=? and userpassword=?",
                crypt(str(req, "NewPass")), client, coy, user, crypt(str(req, "UserPass"))) == 0) {
            return status("01", "Current password is wrong");
        }
        touch(client, coy, "users");
        audit(req, "Users", "Change Password", "Password of " + user + " changed");
        return status("00", "Password changed");
    }

    // ---------------------------------------------------------------- seed

    /**
     * seed.json: {"clients":[{clientid, clientname, expirydate (yyyy-MM-dd, "" = 30 days ahead),
     * "companies":[{coycode, coyname, coyphone, coyaddress, <table>:[rows]...}]}]}.
     * A row's "password" is stored as userpassword in Crypt form.
     */
    private void loadSeed() throws SQLException, IOException {
        JsonObject seed;
        try (InputStream in = PosServer.class.getResourceAsStream("/stubs/seed.json")) {
            if (in == null) throw new IOException("stubs/seed.json is not on the classpath");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement c : seed.getAsJsonArray("clients")) {
            JsonObject client = c.getAsJsonObject().deepCopy();
            JsonArray companies = client.remove("companies").getAsJsonArray();
            if (str(client, "expirydate").isEmpty()) {
                client.addProperty("expirydate", LocalDate.now().plusDays(30).toString());
            }
            insert("clients", client);
            for (JsonElement k : companies) {
                JsonObject company = k.getAsJsonObject().deepCopy();
                company.addProperty("clientid", str(client, "clientid"));
                Map<String, JsonArray> tables = new HashMap<>();
                for (String key : List.copyOf(company.keySet())) {
                    if (company.get(key).isJsonArray()) tables.put(key, company.remove(key).getAsJsonArray());
                }
                insert("companies", company);
                for (Map.Entry<String, JsonArray> t : tables.entrySet()) {
                    for (JsonElement r : t.getValue()) {
                        JsonObject row = r.getAsJsonObject().deepCopy();
                        row.addProperty("clientid", str(client, "clientid"));
                        row.addProperty("coycode", str(company, "coycode"));
                        if (row.has("password")) row.addProperty("userpassword", crypt(row.remove("password").getAsString()));
                        insert(t.getKey(), row);
                    }
                }
                for (String table : SYNC_TABLES) touch(str(client, "clientid"), str(company, "coycode"), table);
            }
        }
    }

    /** Inserts one row; table and column names come from the seed file and must be plain lower-case names. */
    void insert(String table, JsonObject row) throws SQLException {
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        Object[] args = new Object[row.size()];
        int i = 0;
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (!e.getKey().matches("[a-z0-9_]+") || !table.matches("[a-z0-9_]+")) {
                throw new SQLException("Bad name in seed: " + table + "." + e.getKey());
            }
            cols.append(i == 0 ? "" : ",").append('"').append(e.getKey()).append('"');
            marks.append(i == 0 ? "?" : ",?");
            args[i++] = e.getValue().isJsonNull() ? null : e.getValue().getAsString();
        }
        update("insert into " + table + "(" + cols + ") values(" + marks + ")", args);
    }

    // ---------------------------------------------------------------- helpers

    /** Adds an audit-trail row for a change that a request stored (listed by Lookup SearchAuditTrail). */
    void audit(JsonObject req, String transSource, String shortDesc, String memo) throws SQLException {
        update("insert into audittrail values(?,?,?,?,?,?,?)", str(req, "ClientID"), coy(req), LocalDateTime.now(),
                user(req), transSource, shortDesc, memo);
    }

    /** Records that a company's copy of a synced table changed now (read by 'Sync Local DB Single'). */
    void touch(String client, String coy, String table) throws SQLException {
        update("merge into tablechanges key(clientid, coycode, tablename) values(?,?,?,?)",
                client, coy, table, LocalDateTime.now());
    }

    PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement ps = db.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
        return ps;
    }

    int update(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, args)) {
            return ps.executeUpdate();
        }
    }

    boolean exists(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
            return rs.next();
        }
    }

    /** Query result as JSON rows keyed by column label; NULL values are left out. */
    JsonArray rows(String sql, Object... args) throws SQLException {
        JsonArray out = new JsonArray();
        try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                JsonObject row = new JsonObject();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    Object v = rs.getObject(i);
                    if (v instanceof Number n) row.addProperty(md.getColumnLabel(i), n);
                    else if (v != null) row.addProperty(md.getColumnLabel(i), v.toString());
                }
                out.add(row);
            }
        }
        return out;
    }

    /** ResponseTbl with one status row; codes after the message fill ResponseCode2, 3, ... */
    static JsonObject status(String code, String message, String... more) {
        JsonObject row = new JsonObject();
        row.addProperty("ResponseCode", code);
        row.addProperty("ResponseMessage", message);
        for (int i = 0; i < more.length; i++) row.addProperty("ResponseCode" + (i + 2), more[i]);
        JsonArray tbl = new JsonArray();
        tbl.add(row);
        JsonObject reply = new JsonObject();
        reply.add("ResponseTbl", tbl);
        return reply;
    }

    /** A request field as text ("" when absent); the key is matched without regard to case. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null) {
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                if (en.getKey().equalsIgnoreCase(key)) e = en.getValue();
            }
        }
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** yyyy/MM/dd HH:mm:ss; anything unreadable counts as long ago, so every table is sent. */
    static LocalDateTime stamp(String text) {
        try {
            return LocalDateTime.parse(text.trim(), STAMP);
        } catch (RuntimeException e) {
            return LocalDateTime.of(1900, 1, 1, 0, 0);
        }
    }

    /** Same as the app's FlexUtilities.Crypt: URL-safe Base64, no padding, of the reversed text's UTF-8 bytes. */
    static String crypt(String plain) {
        return Base64.getUrlEncoder().withoutPadding()
                .encodeToString(new StringBuilder(plain).reverse().toString().getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> params(String rawQuery) {
        Map<String, String> out = new HashMap<>();
        if (rawQuery == null) return out;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
