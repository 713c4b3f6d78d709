package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests of selling: Sales, sales lookups, real-time stock balance, invoice pages.
 *
 * Tables: sales (one row per document: Sales, Invoice, Sales Order, Sales Returns), salesitems,
 * salesempties, salespdfs (the PDF made by GenerateSalesInvoice.aspx, served as
 * /GeneratePDFs/&lt;vno&gt;.pdf). A Sales Order stays "Open" until a sale or invoice names it as its
 * SalesOrderNo ("Closed"); deleting that sale opens it again.
 *
 * Stock balance of an item at a location = the synced stockbalances row (the opening balance, which
 * StockApi keeps in step with every stock document it stores, see its adjust) less the quantities
 * of Sales and Invoices plus those of Sales Returns up to the date asked (sales orders move no
 * stock). Quantities are in the units the app stores (alternate units for items with one).
 */
final class SalesApi extends PosServer.Module {
    private static final List<String> SOURCES = List.of("Sales", "Invoice", "Sales Order", "Sales Returns");

    SalesApi(PosServer s) {
        super(s);
        s.on("Sales", this::save);
        s.on("Lookup|LoadSalesOrder", this::openOrders);
        s.on("Lookup|SearchSales", this::find);
        s.on("Lookup|SearchSalesPrint", this::find);
        s.on("StockBalance|RealTimeStockBalance", this::realTimeBalance);
        s.on("values|ManageData|Sales", this::legacySale);
        s.onPage("/GenerateSalesInvoice.aspx", this::invoicePage);
        s.onPage("/GeneratePDFs/", this::pdfFile);
    }

    @Override
    String schema() {
        return """
                create table sales(clientid varchar, coycode varchar, vno varchar, salessource varchar, acctyear varchar,
                    transdate varchar, opdatetime varchar, saleslocation varchar, customertype varchar, customercode varchar,
                    customeremail varchar, customerphone varchar, receivingcode varchar, paymentmodestr varchar,
                    salesstatus varchar, itemdesc varchar, narration varchar, returnreason varchar, salesorderno varchar,
                    salesman varchar, authorise varchar, totalamountitems decimal(18,2), discountamount decimal(18,2),
                    vatamount decimal(18,2), extrachargeamount decimal(18,2), netsalesvalue decimal(18,2),
                    amountreceived decimal(18,2), commission decimal(18,2), orderstatus varchar,
                    primary key(clientid, coycode, vno));
                create table salesitems(clientid varchar, coycode varchar, vno varchar, serialno int, stockitem varchar,
                    itemqty decimal(18,4), unitprice decimal(18,4), altunitprice decimal(18,4), itemamount decimal(18,2),
                    costprice decimal(18,4), discountrate decimal(18,2), itemsize varchar, itemcolours varchar,
                    bulkretfactor int);
                create table salesempties(clientid varchar, coycode varchar, vno varchar, serialno int, itemcode varchar,
                    itemqty decimal(18,4));
                create table salespdfs(clientid varchar, coycode varchar, vno varchar, pdf blob,
                    primary key(clientid, coycode, vno));
                """;
    }

    // ---------------------------------------------------------------- Sales (save / delete / resend)

    /**
     * The body of FlexUtilities.GenerateSalesJsonString: header members plus RecordItems and
     * EmptiesItems, nested single-quoted tables. ManageOpDelete "Yes" deletes the voucher; anything
     * else stores it (replacing a voucher of the same number and kind, so a resent offline sale is
     * kept once). Reply: ResponseCode2 "Yes" after a delete, ResponseCode3 the voucher number,
     * ResponseCode4 the customer's balance for an invoice.
     */
    private JsonObject save(JsonObject req) throws SQLException {
        String client = PosServer.str(req, "ClientID").trim();
        String coy = s.coy(req);
        String vno = PosServer.str(req, "Vno").trim();
        String source = PosServer.str(req, "SalesSource").trim();
        if (vno.isEmpty()) return PosServer.status("01", "Voucher Number cannot be blank");
        if (!SOURCES.contains(source)) return PosServer.status("01", "Unknown sales type " + source);
        JsonArray old = s.rows("select salessource as \"SalesSource\", salesorderno as \"SalesOrderNo\" from sales"
                + " where clientid=? and coycode=? and vno=?", client, coy, vno);
        String oldSource = old.isEmpty() ? "" : PosServer.str(old.get(0).getAsJsonObject(), "SalesSource");
        if (!old.isEmpty() && !oldSource.equals(source)) {
            return PosServer.status("01", "Voucher Number " + vno + " is already used by a " + oldSource);
        }

        if (PosServer.str(req, "ManageOpDelete").equalsIgnoreCase("Yes")) {
            if (old.isEmpty()) return PosServer.status("06", source + " " + vno + " not found");
            remove(client, coy, vno);
            String order = PosServer.str(old.get(0).getAsJsonObject(), "SalesOrderNo");
            if (!order.isEmpty()) {
                s.update("update sales set orderstatus='Open' where clientid=? and coycode=? and vno=?", client, coy, order);
            }
            s.audit(req, source, "Delete", source + " " + vno + " deleted");
            return PosServer.status("00", source + " " + vno + " deleted successfully", "Yes", vno, "");
        }

        JsonArray items = nested(req, "RecordItems", "ItemsTbl");
        JsonArray empties = nested(req, "EmptiesItems", "EmptiesTbl");
        String location = PosServer.str(req, "SalesLocation").trim();
        if (items.isEmpty()) return PosServer.status("01", "There must be at least one item for " + source);
        if (location.isEmpty()) return PosServer.status("01", "Location must be selected");
        String customerType = PosServer.str(req, "CustomerType");
        String customer = PosServer.str(req, "CustomerCode").trim();
        if (source.equals("Invoice") && (!customerType.equals("Registered")
                || !s.exists("select 1 from customers where clientid=? and coycode=? and customerno=?", client, coy, customer))) {
            return PosServer.status("01", "An invoice needs a registered customer; " + customer + " is not one");
        }
        String order = PosServer.str(req, "SalesOrderNo").trim();
        if (!order.isEmpty() && !s.exists("select 1 from sales where clientid=? and coycode=? and vno=?"
                + " and salessource='Sales Order' and (orderstatus='Open' or vno in (select salesorderno from sales"
                + " where clientid=? and coycode=? and vno=?))", client, coy, order, client, coy, vno)) {
            return PosServer.status("01", "Sales Order " + order + " is not open");
        }
        if ((source.equals("Sales") || source.equals("Invoice")) && "No".equalsIgnoreCase(param(client, coy,
                "POSAllowNegativeStockOnSales"))) {
            String shortage = shortage(client, coy, vno, location, PosServer.str(req, "TransDate"), items);
            if (!shortage.isEmpty()) return PosServer.status("01", shortage);
        }

        remove(client, coy, vno);
        double total = dec(PosServer.str(req, "TotalAmountItems"));
        double discount = dec(PosServer.str(req, "DiscountAmount"));
        double vat = dec(PosServer.str(req, "VATAmount"));
        double extra = dec(PosServer.str(req, "ExtraChargeAmount"));
        // Net: the items less their line discounts (DiscountRate) and the discount, plus VAT and extra charge.
        double net = total - discount + vat + extra;
        for (JsonElement e : items) net -= dec(PosServer.str(e.getAsJsonObject(), "DiscountRate"));
        s.update("insert into sales values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", client, coy, vno,
                source, PosServer.str(req, "AcctYear"), PosServer.str(req, "TransDate"), PosServer.str(req, "OPDateTime"),
                location, customerType, customer, PosServer.str(req, "CustomerEmail"), PosServer.str(req, "CustomerPhone"),
                PosServer.str(req, "ReceivingCode"), PosServer.str(req, "PaymentModeStr"), PosServer.str(req, "SalesStatus"),
                PosServer.str(req, "ItemDesc"), PosServer.str(req, "Narration"), PosServer.str(req, "ReturnReason"), order,
                PosServer.str(req, "SalesMan"), PosServer.str(req, "Authorise"), total, discount, vat, extra,
                net, dec(PosServer.str(req, "AmountReceived")),
                dec(PosServer.str(req, "Commission")), source.equals("Sales Order") ? "Open" : "");
        int serial = 0;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            s.update("insert into salesitems values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)", client, coy, vno, ++serial,
                    PosServer.str(it, "StockItem"), dec(PosServer.str(it, "ItemQty")), dec(PosServer.str(it, "UnitPrice")),
                    dec(PosServer.str(it, "AltUnitPrice")), dec(PosServer.str(it, "ItemAmount")),
                    dec(PosServer.str(it, "CostPrice")), dec(PosServer.str(it, "DiscountRate")),
                    PosServer.str(it, "ItemSize"), PosServer.str(it, "ItemColours"),
                    (int) Math.max(1, dec(PosServer.str(it, "BulkRetFactor"))));
        }
        serial = 0;
        for (JsonElement e : empties) {
            JsonObject it = e.getAsJsonObject();
            s.update("insert into salesempties values(?,?,?,?,?,?)", client, coy, vno, ++serial,
                    PosServer.str(it, "ItemCode"), dec(PosServer.str(it, "ItemQty")));
        }
        if (!order.isEmpty()) {
            s.update("update sales set orderstatus='Closed' where clientid=? and coycode=? and vno=?", client, coy, order);
        }
        s.audit(req, source, old.isEmpty() ? "Add" : "Modify", source + " " + vno + " of " + num(net));
        String balance = source.equals("Invoice") ? num(customerBalance(client, coy, customer)) : "";
        return PosServer.status("00", source + " " + vno + " saved successfully", "No", vno, balance);
    }

    private void remove(String client, String coy, String vno) throws SQLException {
        for (String table : new String[]{"sales", "salesitems", "salesempties", "salespdfs"}) {
            s.update("delete from " + table + " where clientid=? and coycode=? and vno=?", client, coy, vno);
        }
    }

    /** What a registered customer owes (CustomersApi.balance). */
    private double customerBalance(String client, String coy, String customer) throws SQLException {
        return CustomersApi.balance(s, client, coy, customer).doubleValue();
    }

    /** "" when each item has enough stock at the location for this voucher, else the message. */
    private String shortage(String client, String coy, String vno, String location, String date, JsonArray items)
            throws SQLException {
        Map<String, Double> wanted = new LinkedHashMap<>();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            wanted.merge(PosServer.str(it, "StockItem"), dec(PosServer.str(it, "ItemQty")), Double::sum);
        }
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, Double> w : wanted.entrySet()) {
            double balance = balance(client, coy, w.getKey(), location, "9999/12/31", vno);
            if (w.getValue() > balance + 1e-9) {
                out.append(out.length() == 0 ? "Not enough stock at location " + location + ":" : "")
                        .append("\n").append(w.getKey()).append(" balance ").append(num(balance))
                        .append(", required ").append(num(w.getValue()));
            }
        }
        return out.toString();
    }

    // ---------------------------------------------------------------- Lookups

    /** Open sales orders of the accounting year: VoucherNumber and the text shown. */
    private JsonObject openOrders(JsonObject req) throws SQLException {
        JsonArray rows = s.rows("select vno as \"VoucherNumber\", vno || ' - ' || customercode || ' - ' || netsalesvalue"
                + " as \"VoucherNumberStr\" from sales where clientid=? and coycode=? and salessource='Sales Order'"
                + " and orderstatus='Open' and acctyear=? order by vno", PosServer.str(req, "ClientID").trim(), s.coy(req),
                PosServer.str(req, "AcctYear"));
        if (rows.isEmpty()) return PosServer.status("06", "No open Sales Order");
        JsonObject reply = new JsonObject();
        reply.add("message", rows);
        return reply;
    }

    /**
     * SearchSales / SearchSalesPrint: the header (SerialNo 0) then the lines, and EmptiesTbl.
     * RetrieveType "SalesOrder" loads the open sales order named in SalesOrderBox.
     */
    private JsonObject find(JsonObject req) throws SQLException {
        String client = PosServer.str(req, "ClientID").trim();
        String coy = s.coy(req);
        boolean fromOrder = PosServer.str(req, "RetrieveType").equals("SalesOrder")
                && PosServer.str(req, "SearchType").equalsIgnoreCase("SearchSales");
        String vno = fromOrder ? PosServer.str(req, "SalesOrderBox").trim() : PosServer.str(req, "VoucherNumber").trim();
        String source = fromOrder ? "Sales Order" : PosServer.str(req, "TransSource");
        JsonArray head = s.rows("select * from sales where clientid=? and coycode=? and vno=? and salessource=?"
                + (fromOrder ? " and orderstatus='Open'" : ""), client, coy, vno, source);
        if (head.isEmpty()) return PosServer.status("06", source + " " + vno + " not found");
        JsonObject reply = new JsonObject();
        JsonArray message = new JsonArray();
        message.add(header(head.get(0).getAsJsonObject()));
        String location = PosServer.str(head.get(0).getAsJsonObject(), "saleslocation");
        for (JsonElement e : s.rows("select * from salesitems where clientid=? and coycode=? and vno=? order by serialno",
                client, coy, vno)) {
            JsonObject it = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.addProperty("SerialNo", PosServer.str(it, "serialno"));
            line.addProperty("StockItem", PosServer.str(it, "stockitem"));
            line.addProperty("ItemQty", num(dec(PosServer.str(it, "itemqty"))));
            line.addProperty("UnitPrice", num(dec(PosServer.str(it, "unitprice"))));
            line.addProperty("AltUnitPrice", num(dec(PosServer.str(it, "altunitprice"))));
            line.addProperty("ItemAmount", num(dec(PosServer.str(it, "itemamount"))));
            line.addProperty("CostPrice", num(dec(PosServer.str(it, "costprice"))));
            line.addProperty("SalesLocations", location);
            line.addProperty("ItemSize", PosServer.str(it, "itemsize"));
            line.addProperty("ItemColours", PosServer.str(it, "itemcolours"));
            message.add(line);
        }
        reply.add("message", message);
        JsonArray empties = s.rows("select cast(serialno as varchar) as \"SerialNo\", itemcode as \"ItemCode\","
                + " itemqty as \"ItemQty\" from salesempties where clientid=? and coycode=? and vno=? order by serialno",
                client, coy, vno);
        for (JsonElement e : empties) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("ItemQty", num(dec(PosServer.str(o, "ItemQty"))));
        }
        if (!empties.isEmpty()) reply.add("EmptiesTbl", empties);
        return reply;
    }

    private JsonObject header(JsonObject h) throws SQLException {
        String source = PosServer.str(h, "salessource");
        double net = dec(PosServer.str(h, "netsalesvalue"));
        String narration = PosServer.str(h, "narration").trim();
        JsonObject o = new JsonObject();
        o.addProperty("SerialNo", "0");
        o.addProperty("VoucherNumber", PosServer.str(h, "vno"));
        o.addProperty("TransDate", PosServer.str(h, "transdate"));
        o.addProperty("OPDateTime", PosServer.str(h, "opdatetime"));
        o.addProperty("CustomerType", PosServer.str(h, "customertype"));
        o.addProperty("CustomerCode", PosServer.str(h, "customercode"));
        o.addProperty("ReceivingCode", PosServer.str(h, "receivingcode"));
        o.addProperty("PaymentModeStr", PosServer.str(h, "paymentmodestr"));
        o.addProperty("ItemDesc", source.equals("Sales Returns") ? PosServer.str(h, "returnreason")
                : narration.isEmpty() ? PosServer.str(h, "itemdesc") : narration);
        o.addProperty("SalesMan", PosServer.str(h, "salesman"));
        o.addProperty("Authorise", PosServer.str(h, "authorise"));
        o.addProperty("VAT", num(dec(PosServer.str(h, "vatamount"))));
        o.addProperty("Discount", num(dec(PosServer.str(h, "discountamount"))));
        o.addProperty("ExtraCharge", num(dec(PosServer.str(h, "extrachargeamount"))));
        o.addProperty("TotalAmountReceived", num(net));
        o.addProperty("TotalInvoiceAmount", num(net));
        o.addProperty("TotalAmountReturned", num(net));
        o.addProperty("CustomerBalance", source.equals("Invoice")
                ? num(customerBalance(PosServer.str(h, "clientid"), PosServer.str(h, "coycode"), PosServer.str(h, "customercode"))) : "");
        return o;
    }

    // ---------------------------------------------------------------- Stock balance

    /** SalesEdit's live balance: the text shown under the item, e.g. "Stock Balance: 2 CTN 3 PCS". */
    private JsonObject realTimeBalance(JsonObject req) throws SQLException {
        String client = PosServer.str(req, "ClientID").trim();
        String coy = PosServer.str(req, "CompanyCode").trim();
        if (coy.isEmpty()) coy = s.coy(req);
        String item = PosServer.str(req, "ItemCode").trim();
        String location = PosServer.str(req, "LocationCode").trim();
        if (!s.exists("select 1 from stockitems where clientid=? and coycode=? and itemcode=?", client, coy, item)) {
            return PosServer.status("06", "Stock item " + item + " not found");
        }
        String asAt = PosServer.str(req, "AsAT").trim();
        double balance = balance(client, coy, item, location, asAt.isEmpty() ? "9999/12/31" : asAt, "");
        int factor = (int) Math.max(1, dec(PosServer.str(req, "BulkRetFactor")));
        String uom = PosServer.str(req, "UnitOfMeasure").trim();
        String alt = PosServer.str(req, "AltUnitOfMeasure").trim();
        String text;
        if (!alt.isEmpty() && factor > 1) {
            long whole = (long) (Math.abs(balance) / factor);
            double rest = Math.abs(balance) - whole * (double) factor;
            text = (balance < 0 ? "-" : "") + whole + " " + uom + " " + num(rest) + " " + alt;
        } else {
            text = num(balance) + (uom.isEmpty() ? "" : " " + uom);
        }
        return PosServer.status("00", "Stock Balance: " + text.trim());
    }

    /**
     * Stock balance (stockbalances, stock documents included) - sales and invoices + sales returns of an item at a
     * location up to asAt (yyyy/MM/dd), leaving out the voucher "exceptVno".
     */
    double balance(String client, String coy, String item, String location, String asAt, String exceptVno)
            throws SQLException {
        JsonArray open = s.rows("select coalesce(sum(cast(itemqty as decimal(18,4))), 0) as \"Q\" from stockbalances"
                + " where clientid=? and coycode=? and itemcode=? and locationcode=?", client, coy, item, location);
        double q = dec(PosServer.str(open.get(0).getAsJsonObject(), "Q"));
        JsonArray sold = s.rows("select coalesce(sum(case when h.salessource='Sales Returns' then i.itemqty"
                + " else -i.itemqty end), 0) as \"Q\" from sales h join salesitems i on i.clientid=h.clientid"
                + " and i.coycode=h.coycode and i.vno=h.vno where h.clientid=? and h.coycode=? and i.stockitem=?"
                + " and h.saleslocation=? and h.salessource in ('Sales','Invoice','Sales Returns') and h.vno<>?",
                client, coy, item, location, exceptVno);
        // transdate comes as yyyy/MM/dd or yyyy/M/d: compared as dates in Java
        q += dec(PosServer.str(sold.get(0).getAsJsonObject(), "Q")) - later(client, coy, item, location, asAt);
        return q;
    }

    /** Net sales movement (returns less sales) of documents dated after asAt: taken back out. */
    private double later(String client, String coy, String item, String location, String asAt) throws SQLException {
        LocalDate limit = day(asAt);
        double q = 0;
        for (JsonElement e : s.rows("select h.transdate as \"D\", h.salessource as \"S\", i.itemqty as \"Q\" from sales h"
                + " join salesitems i on i.clientid=h.clientid and i.coycode=h.coycode and i.vno=h.vno where h.clientid=?"
                + " and h.coycode=? and i.stockitem=? and h.saleslocation=? and h.salessource in ('Sales','Invoice','Sales Returns')",
                client, coy, item, location)) {
            JsonObject r = e.getAsJsonObject();
            LocalDate d = day(PosServer.str(r, "D"));
            if (limit != null && d != null && d.isAfter(limit)) {
                double qty = dec(PosServer.str(r, "Q"));
                q += PosServer.str(r, "S").equals("Sales Returns") ? qty : -qty;
            }
        }
        return q;
    }

    // ---------------------------------------------------------------- GET /api/values (old offline sales)

    /**
     * An offline sale kept in the old ';'-delimited form: [2] voucher, [6] amount, [9] date,
     * [28] sales type. Stored as a header; the answer carries "SUCCESS:;&lt;vno&gt;;".
     */
    private JsonObject legacySale(JsonObject req) throws SQLException {
        String[] f = PosServer.str(req, "Query").split(";", -1);
        if (f.length < 29 || f[2].trim().isEmpty()) return PosServer.status("01", "ERROR: the sale text is not complete");
        String client = PosServer.str(req, "ClientID").trim();
        String coy = s.coy(req);
        if (coy.isEmpty()) {
            JsonArray c = s.rows("select coycode from companies where clientid=? order by coycode", client);
            coy = c.isEmpty() ? "" : PosServer.str(c.get(0).getAsJsonObject(), "coycode");
        }
        String vno = f[2].trim();
        String source = SOURCES.contains(f[28].trim()) ? f[28].trim() : "Sales";
        double total = dec(f[6]);
        remove(client, coy, vno);
        s.update("insert into sales(clientid, coycode, vno, salessource, transdate, salesstatus, totalamountitems,"
                + " discountamount, vatamount, extrachargeamount, netsalesvalue, amountreceived, commission)"
                + " values(?,?,?,?,?,'Offline',?,0,0,0,?,0,0)", client, coy, vno, source, f[9].trim(), total, total);
        s.audit(req, source, "Add", source + " " + vno + " of " + num(total) + " (offline)");
        return PosServer.status("00", "SUCCESS:;" + vno + ";");
    }

    // ---------------------------------------------------------------- Invoice pages

    /**
     * GET /GenerateSalesInvoice.aspx?clid=..&amp;ccode=..&amp;acyear=..&amp;vno=..(/ as aeiou)&amp;stype=..:
     * makes the PDF of the stored document and keeps it for /GeneratePDFs/&lt;vno&gt;.pdf.
     * Answers "SUCCESS: ..." or "ERROR: ...".
     */
    byte[] invoicePage(String path, Map<String, String> params) throws SQLException, IOException {
        String client = params.getOrDefault("clid", "").trim();
        String coy = params.getOrDefault("ccode", "").trim();
        String vno = params.getOrDefault("vno", "").replace("aeiou", "/").trim();
        String source = params.getOrDefault("stype", "").trim();
        JsonArray head = s.rows("select * from sales where clientid=? and coycode=? and vno=? and salessource=?",
                client, coy, vno, source);
        if (head.isEmpty()) return ("ERROR: " + source + " " + vno + " not found").getBytes();
        byte[] pdf = pdf(head.get(0).getAsJsonObject());
        s.update("merge into salespdfs key(clientid, coycode, vno) values(?,?,?,?)", client, coy, vno, pdf);
        return ("SUCCESS: GeneratePDFs/" + vno + ".pdf").getBytes();
    }

    /** GET /GeneratePDFs/&lt;vno&gt;.pdf: the PDF made last for that voucher. */
    byte[] pdfFile(String path, Map<String, String> params) throws SQLException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String vno = name.toLowerCase().endsWith(".pdf") ? name.substring(0, name.length() - 4) : name;
        try (java.sql.PreparedStatement ps = s.prepare("select pdf from salespdfs where vno=?", vno);
             java.sql.ResultSet rs = ps.executeQuery()) {
            return rs.next() ? rs.getBytes(1) : ("ERROR: no PDF for " + vno).getBytes();
        }
    }

    private byte[] pdf(JsonObject h) throws SQLException, IOException {
        String client = PosServer.str(h, "clientid");
        String coy = PosServer.str(h, "coycode");
        String vno = PosServer.str(h, "vno");
        List<String> lines = new ArrayList<>();
        JsonArray company = s.rows("select coyname, coyaddress, coyphone from companies where clientid=? and coycode=?",
                client, coy);
        for (String k : new String[]{"coyname", "coyaddress", "coyphone"}) {
            if (!company.isEmpty()) lines.add(PosServer.str(company.get(0).getAsJsonObject(), k));
        }
        String source = PosServer.str(h, "salessource");
        lines.add("");
        lines.add((source.equals("Invoice") ? "SALES INVOICE" : source.toUpperCase()) + " " + vno);
        lines.add("Date: " + PosServer.str(h, "transdate"));
        String customer = PosServer.str(h, "customercode");
        JsonArray c = s.rows("select trim(coalesce(surname,'') || ' ' || coalesce(firstname,'')) as \"N\" from customers"
                + " where clientid=? and coycode=? and customerno=?", client, coy, customer);
        lines.add("Customer: " + (c.isEmpty() ? customer : customer + " " + PosServer.str(c.get(0).getAsJsonObject(), "N")));
        lines.add("");
        for (JsonElement e : s.rows("select i.serialno as \"S\", i.stockitem as \"C\", coalesce(t.itemdesc, i.stockitem) as \"D\","
                + " i.itemqty as \"Q\", i.unitprice as \"P\", i.itemamount as \"A\" from salesitems i left join stockitems t"
                + " on t.clientid=i.clientid and t.coycode=i.coycode and t.itemcode=i.stockitem"
                + " where i.clientid=? and i.coycode=? and i.vno=? order by i.serialno", client, coy, vno)) {
            JsonObject r = e.getAsJsonObject();
            lines.add(PosServer.str(r, "S") + ". " + PosServer.str(r, "D") + "  " + num(dec(PosServer.str(r, "Q")))
                    + " x " + num(dec(PosServer.str(r, "P"))) + " = " + num(dec(PosServer.str(r, "A"))));
        }
        lines.add("");
        lines.add("Items Total: " + num(dec(PosServer.str(h, "totalamountitems"))));
        lines.add("Discount: " + num(dec(PosServer.str(h, "discountamount"))));
        lines.add("VAT: " + num(dec(PosServer.str(h, "vatamount"))));
        lines.add("Net Total: " + num(dec(PosServer.str(h, "netsalesvalue"))));
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                text.beginText();
                text.setFont(PDType1Font.HELVETICA, 11);
                text.setLeading(15);
                text.newLineAtOffset(50, 790);
                for (String l : lines) {
                    text.showText(l.replaceAll("[^\\x20-\\x7e]", "?"));
                    text.newLine();
                }
                text.endText();
            }
            doc.save(out);
            return out.toByteArray();
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A nested table sent as a single-quoted JSON string, e.g. RecordItems "{'ItemsTbl':[...]}". */
    private static JsonArray nested(JsonObject req, String key, String table) {
        String text = PosServer.str(req, key).trim();
        if (text.isEmpty()) return new JsonArray();
        JsonReader reader = new JsonReader(new StringReader(text));
        reader.setLenient(true);
        JsonElement e = JsonParser.parseReader(reader);
        JsonElement t = e.isJsonObject() ? e.getAsJsonObject().get(table) : null;
        return t != null && t.isJsonArray() ? t.getAsJsonArray() : new JsonArray();
    }

    private String param(String client, String coy, String name) throws SQLException {
        JsonArray r = s.rows("select paramvalue from systemparameters where clientid=? and coycode=? and paramfieldname=?",
                client, coy, name);
        return r.isEmpty() ? "" : PosServer.str(r.get(0).getAsJsonObject(), "paramvalue").trim();
    }

    static double dec(String v) {
        try {
            return Double.parseDouble(v.trim().replace(",", ""));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Plain number without trailing zeros: 3, 2.5, 1250.75. */
    static String num(double v) {
        BigDecimal b = BigDecimal.valueOf(v).setScale(4, java.math.RoundingMode.HALF_UP).stripTrailingZeros();
        return b.signum() == 0 ? "0" : b.toPlainString();
    }

    /** yyyy/MM/dd or yyyy/M/d; null when unreadable. */
    static LocalDate day(String text) {
        try {
            String[] p = text.trim().split("[/-]");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2].substring(0, Math.min(2, p[2].length())).trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
