/*
 * Serves the administration requests of a point-of-sale server: the constructor registers one
 * handler per request name with the server, covering user saving and deletion, user and parameter
 * lookups, parameter updates, opening or removing an accounting year, and audit-trail searches.
 * Each handler reads fields from the JSON request and limits every SQL statement to the request's
 * ClientID and the company code from s.coy. Each handler answers either with a PosServer.status
 * reply or with a JSON object that holds result rows. The user, parameter and year handlers write
 * through s.update, then call s.touch on each table they changed and s.audit to log the change,
 * though systemParam does both only when some value actually changed. The static PARAMS table maps
 * each parameter request key to its stored field name, description and module, and systemParam
 * inserts or updates only the keys present in the request whose value differs from the stored one.
 */
package stubs;

import static stubs.PosServer.status;
import static stubs.PosServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Requests of administration: UsersMgt, SystemParam, NewYearWizard, audit trail. */
final class AdminApi extends PosServer.Module {

    private static final DateTimeFormatter PERIOD = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    /** Audit dates come as yyyy-MM-dd, or yyyy-M-d from the date picker. */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");

    /** SystemParam request key -> {paramfieldname, paramdesc, parammodulename}, as SystemParam.java stores them. */
    private static final Map<String, String[]> PARAMS = new LinkedHashMap<>();

    static {
        param("RestrictPrice", "POSRestrictictPriceMofication", "Restrict Price Modification", "POS");
        param("VatOnPrices", "POSIncludeVATOnPrices", "Include VAT on Prices", "POS");
        param("ExtraChargeLabel", "POSExtraChargeLabel", "Extra Charge Label", "POS");
        param("ExtraChargePer", "POSDefaultExtraChargePer", "Extra Charge Percentage", "POS");
        param("VATPer", "POSDefaultVATPer", "VAT Percentage", "POS");
        param("NotifyExpire", "ExpiringItemsInDays", "Notify Expiring Items in (DAYS)", "Inventory");
        param("CalculateUsing", "StockValuationCalculateUsing", "Calculate Stock Valuation Using", "Inventory");
        param("Valuationmtd", "StockValueMethod", "Stock Valuation Method", "Inventory");
        param("IncludeEmpties", "EnableEmptyContainer", "Include Empties", "POS");
        param("DisplayCustBalances", "DisplayCustomerBalanceOnSales", "Display Customer Balance On Sales", "POS");
        param("AllowNegativeBalance", "POSAllowNegativeStockOnSales", "Allow Negative Stock On Sales", "POS");
        param("EnableMultiplePrice", "EnableMultiplePrice", "Enable Multiple Pricing On Stock", "POS");
        param("DisableOfflineSales", "POSDisableOfflineSales", "Disable Offline Sales", "POS");
        param("EnableCustomerIncentives", "POSEnableCustomerIncentives", "Enable Customer Incentives", "POS");
        param("ShowStockBalanceOnSales", "POSShowStockBalanceOnSales", "Show Stock Balance On Sales", "POS");
        param("DisplayGroupOnSales", "POSDisplayGroupOnSales", "Only Display Group On Sales", "POS");
        param("DisableTransDate", "POSDisableTransDate", "Disable Trans Date Selection", "POS");
        param("EnableKeepOrder", "POSEnableKeepOrder", "Enable Keep Order On Sales", "POS");
        param("AuthoriseStockAct", "POSAuthoriseStockAct", "Authorise Stock Activity", "POS");
        param("AllowDescriptionOnSales", "POSAllowDescriptionOnSales", "Allow Description On Sales", "POS");
    }

    private static void param(String key, String field, String desc, String module) {
        PARAMS.put(key, new String[]{field, desc, module});
    }

    AdminApi(PosServer s) {
        super(s);
        s.on("UsersMgt|UsersMgt", this::usersMgt);
        s.on("Lookup|SearchUsers", this::searchUsers);
        s.on("Lookup|SearchParameters", this::searchParameters);
        s.on("SystemParam", this::systemParam);
        s.on("NewYearWizard", this::newYearWizard);
        s.on("Lookup|SearchAuditTrail", this::searchAuditTrail);
    }

    // ---------------------------------------------------------------- users

    /** Users.java: one user with its type, password and permissions saved (ManageOpDelete No) or deleted (Yes). */
    private JsonObject usersMgt(JsonObject req) throws SQLException {
        String client = str(req, "ClientID").trim();
        String coy = s.coy(req);
        String user = str(req, "CreatedUserID").trim().toLowerCase(Locale.ROOT);
        if (user.isEmpty()) return status("01", "User ID cannot be blank");
        boolean known = s.exists("select 1 from users where clientid=? and coycode=? and userid=?", client, coy, user);
        if (str(req, "ManageOpDelete").equalsIgnoreCase("Yes")) {
            if (!known) return status("06", "User ID not found");
            if (user.equalsIgnoreCase(s.user(req))) return status("01", "You cannot delete the user you are logged in as");
            s.update("delete from users where clientid=? and coycode=? and userid=?", client, coy, user);
            s.update("delete from syspermits where clientid=? and coycode=? and userid=?", client, coy, user);
            s.touch(client, coy, "users");
            s.touch(client, coy, "syspermits");
            s.audit(req, "Users", "Delete User", "User " + user + " deleted");
            return status("00", "User deleted successfully", "Yes");
        }
        String type = str(req, "UserType");
        if (!List.of("Admin", "Auditors", "User").contains(type)) return status("01", "Invalid user type " + type);
        if (str(req, "UserName").isBlank()) return status("01", "User Name cannot be blank");
        if (str(req, "UserPass").isEmpty()) return status("01", "Password cannot be blank");
        List<String> permits = permits(str(req, "UsersPermission"));
        s.update("merge into users key(clientid, coycode, userid) values(?,?,?,?,?,?,?,?)", client, coy, user,
                str(req, "UserName"), PosServer.crypt(str(req, "UserPass")), type, str(req, "UserEmail"), 1);
        s.update("delete from syspermits where clientid=? and coycode=? and userid=?", client, coy, user);
        for (String p : permits) s.update("insert into syspermits values(?,?,?,?)", client, coy, user, p);
        s.touch(client, coy, "users");
        s.touch(client, coy, "syspermits");
        s.audit(req, "Users", known ? "Modify User" : "Add User",
                "User " + user + " (" + type + ") saved with " + permits.size() + " permissions");
        return status("00", "User saved successfully", "No");
    }

    /** UsersPermission: "" or {'PersTbl':[{'Operations':'code'},...]} (single-quoted JSON inside a string). */
    private static List<String> permits(String text) {
        List<String> out = new ArrayList<>();
        if (text.isBlank()) return out;
        JsonReader reader = new JsonReader(new StringReader(text));
        reader.setLenient(true);
        JsonElement tbl = JsonParser.parseReader(reader).getAsJsonObject().get("PersTbl");
        if (tbl == null || !tbl.isJsonArray()) return out;
        for (JsonElement row : tbl.getAsJsonArray()) {
            String op = str(row.getAsJsonObject(), "Operations").trim();
            if (!op.isEmpty() && !out.contains(op)) out.add(op);
        }
        return out;
    }

    /** Lookup SearchUsers: table users (one row) and Permissions, or "06" for a new user. */
    private JsonObject searchUsers(JsonObject req) throws SQLException {
        String client = str(req, "ClientID").trim();
        String coy = s.coy(req);
        String user = str(req, "UserUserID").trim().toLowerCase(Locale.ROOT);
        JsonArray found = s.rows("select userid as \"UserId\", coalesce(username,'') as \"UserName\","
                + " coalesce(useremail,'') as \"EmailAddress\", coalesce(userpassword,'') as \"Passwords\","
                + " coalesce(usertype,'') as \"UserType\" from users where clientid=? and coycode=? and userid=?",
                client, coy, user);
        if (found.isEmpty()) return status("06", "User ID not found");
        JsonObject reply = new JsonObject();
        reply.add("users", found);
        reply.add("Permissions", s.rows("select opptions as \"Operations\" from syspermits"
                + " where clientid=? and coycode=? and userid=? order by opptions", client, coy, user));
        return reply;
    }

    // ---------------------------------------------------------------- system parameters

    /** Lookup SearchParameters: the company's parameters in "message" as {FieldName, ParamValue}. */
    private JsonObject searchParameters(JsonObject req) throws SQLException {
        JsonArray found = s.rows("select paramfieldname as \"FieldName\", coalesce(paramvalue,'') as \"ParamValue\""
                + " from systemparameters where clientid=? and coycode=? order by paramfieldname",
                str(req, "ClientID").trim(), s.coy(req));
        if (found.isEmpty()) return status("06", "No system parameters found");
        JsonObject reply = new JsonObject();
        reply.add("message", found);
        return reply;
    }

    /**
     * SystemParam: stores the parameters sent. The app takes the text between the first two ';' of
     * the reply as the server's update time.
     */
    private JsonObject systemParam(JsonObject req) throws SQLException {
        String client = str(req, "ClientID").trim();
        String coy = s.coy(req);
        for (String key : List.of("ExtraChargePer", "VATPer", "NotifyExpire")) {
            String v = str(req, key).trim();
            if (!v.matches("\\d+(\\.\\d+)?")) return status("01", PARAMS.get(key)[1] + " must be a number, not '" + v + "'");
        }
        StringBuilder memo = new StringBuilder();
        for (Map.Entry<String, String[]> p : PARAMS.entrySet()) {
            if (!req.has(p.getKey())) continue;
            String value = str(req, p.getKey()).trim();
            String[] f = p.getValue();
            JsonArray old = s.rows("select coalesce(paramvalue,'') as v from systemparameters"
                    + " where clientid=? and coycode=? and paramfieldname=?", client, coy, f[0]);
            if (old.isEmpty()) {
                s.update("insert into systemparameters values(?,?,?,?,?,?)", client, coy, f[1], value, f[0], f[2]);
            } else if (!str(old.get(0).getAsJsonObject(), "v").equals(value)) {
                s.update("update systemparameters set paramvalue=? where clientid=? and coycode=? and paramfieldname=?",
                        value, client, coy, f[0]);
            } else {
                continue;
            }
            memo.append(memo.length() == 0 ? "" : "; ").append(f[1]).append(": ")
                    .append(old.isEmpty() ? "" : str(old.get(0).getAsJsonObject(), "v")).append(" -> ").append(value);
        }
        if (memo.length() > 0) {
            s.touch(client, coy, "systemparameters");
            s.audit(req, "System Parameters", "Update Parameters", memo.toString());
        }
        return status("00", "Parameters Updated Successfully;" + PosServer.STAMP.format(LocalDateTime.now()) + ";");
    }

    // ---------------------------------------------------------------- end of year

    /**
     * NewYearWizard: Process opens the next year's periods after the latest year (the one the
     * request's AcctYear names); Reverse removes the latest year again. Success is the company's
     * periods in PeriodDefinition, without ResponseTbl.
     */
    private JsonObject newYearWizard(JsonObject req) throws SQLException {
        String client = str(req, "ClientID").trim();
        String coy = s.coy(req);
        JsonArray years = s.rows("select distinct acctyear as y from perioddefinition where clientid=? and coycode=?"
                + " order by acctyear desc", client, coy);
        if (years.isEmpty()) return status("06", "No accounting periods are defined");
        int latest = years.get(0).getAsJsonObject().get("y").getAsInt();
        String type = str(req, "ProcessType");
        if (type.equalsIgnoreCase("Process")) {
            String year = str(req, "AcctYear").trim();
            if (!year.equals(String.valueOf(latest))) {
                return status("01", "Only the latest accounting year (" + latest + ") can be closed, not " + year);
            }
            int next = latest + 1;
            for (JsonElement e : s.rows("select periodno, \"desc\" as d, periodstart, periodend from perioddefinition"
                    + " where clientid=? and coycode=? and acctyear=? order by periodno", client, coy, latest)) {
                JsonObject p = e.getAsJsonObject();
                LocalDate start = LocalDate.parse(str(p, "periodstart").substring(0, 10), PERIOD);
                LocalDate end = LocalDate.parse(str(p, "periodend").substring(0, 10), PERIOD);
                LocalDate newEnd = end.plusYears(1);
                if (end.getDayOfMonth() == end.lengthOfMonth()) newEnd = newEnd.withDayOfMonth(newEnd.lengthOfMonth());
                s.update("insert into perioddefinition values(?,?,?,?,?,?,?)", client, coy, next, p.get("periodno").getAsInt(),
                        str(p, "d").replace(String.valueOf(latest), String.valueOf(next)),
                        PERIOD.format(start.plusYears(1)), PERIOD.format(newEnd));
            }
            s.audit(req, "End Of Year", "Process End Of Year", "Year " + latest + " closed, year " + next + " opened");
        } else if (type.equalsIgnoreCase("Reverse")) {
            if (years.size() < 2) return status("06", "There is no processed year to reverse");
            s.update("delete from perioddefinition where clientid=? and coycode=? and acctyear=?", client, coy, latest);
            s.audit(req, "End Of Year", "Reverse End Of Year", "Year " + latest + " removed, year " + (latest - 1) + " reopened");
        } else {
            return status("99", "Unknown ProcessType " + type);
        }
        s.touch(client, coy, "perioddefinition");
        JsonObject reply = new JsonObject();
        reply.add("PeriodDefinition", s.rows("select coycode as \"CompanyCode\", acctyear as \"AcctYear\","
                + " periodno as \"PeriodNo\", \"desc\" as \"Description\", periodstart as \"PeriodStart\","
                + " periodend as \"PeriodEnd\" from perioddefinition where clientid=? and coycode=?"
                + " order by acctyear, periodno", client, coy));
        return reply;
    }

    // ---------------------------------------------------------------- audit trail

    /** Lookup SearchAuditTrail: rows from StartDate to EndDate whose memo contains TransMemo, in "message". */
    private JsonObject searchAuditTrail(JsonObject req) throws SQLException {
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(str(req, "StartDate").trim().replace('/', '-'), DAY);
            to = LocalDate.parse(str(req, "EndDate").trim().replace('/', '-'), DAY);
        } catch (RuntimeException e) {
            return status("01", "Invalid date: " + str(req, "StartDate") + " - " + str(req, "EndDate"));
        }
        if (to.isBefore(from)) return status("01", "End date is before start date");
        String memo = str(req, "TransMemo").trim().toLowerCase(Locale.ROOT);
        JsonArray rows = s.rows("select formatdatetime(opdate, 'yyyy/MM/dd HH:mm:ss') as \"OpDate\", coalesce(userid,'') as \"UserId\", coalesce(transsource,'') as \"TransSource\","
                + " coalesce(transshortdesc,'') as \"TransShortDesc\", coalesce(transmemo,'') as \"TransMemo\""
                + " from audittrail where clientid=? and coycode=? and opdate>=? and opdate<?"
                + " and (?='' or locate(?, lower(coalesce(transmemo,'')))>0) order by opdate",
                str(req, "ClientID").trim(), s.coy(req), from.atStartOfDay(), to.plusDays(1).atStartOfDay(), memo, memo);
        JsonObject reply = new JsonObject();
        reply.add("message", rows);
        return reply;
    }
}
