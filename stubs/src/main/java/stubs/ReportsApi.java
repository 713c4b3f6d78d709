package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Requests of reports: SalesReport, CustomerVendorRpt, CashReports, report lookups.
 *
 * This module keeps no tables of its own: every figure is computed from the documents the other
 * modules store (sales documents of SalesApi, stock documents of StockApi, receipts, notes,
 * payments, supplier invoices, rebates, expenses and cash operations of CustomersApi). They are
 * first read into one list of documents (docs), each with the TransSource string that the app's
 * TransTypeCheck routes on, its effect on a customer's or supplier's balance and on cash and bank
 * accounts; the reports filter and sum that list.
 *
 * A customer owes: the unpaid part of invoices, debit notes and the opening balance, less
 * receipts, credit notes and rebates. A supplier is owed: supplier invoices and the opening
 * balance, less payments. A cash/bank account holds: sales (by payment mode), receipts, rebates,
 * cash debits, corrections and transfers in, less expenses, sales returns, cash credits and
 * transfers out. Debtors are customers who owe, Creditors suppliers who are owed.
 */
final class ReportsApi extends PosServer.Module {

    private static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    ReportsApi(PosServer s) {
        super(s);
        s.on("SalesReport|SalesReport", this::salesReport);
        s.on("SalesReport|CustomerSalesVolume", this::customerSalesVolume);
        s.on("StockBalance|Summary Reports", this::summary);
        s.on("StockBalance|Activity Report", this::activity);
        s.on("StockBalance|Source Documents", this::sourceDocuments);
        s.on("CustomerVendorRpt|Balances", this::balances);
        s.on("CustomerVendorRpt|Customer Statement", this::statement);
        s.on("CashReports|CashBalance", this::cashBalances);
        s.on("CashReports|CashBalance Statement", this::cashStatement);
        s.on("Lookup|ViewReceipts", this::viewReceipts);
        // Lookup LoadSupplierSpiner is CustomersApi's; SearchSales and SearchSalesPrint are SalesApi's.
    }

    /** One stored document as the reports see it. */
    static final class Doc {
        String src, vno, loc = "", user = "", party = "", partyType = "", desc = "", cust = "", opTime = "";
        LocalDate date;
        /** Money amount of the document (for stock documents: total quantity). */
        BigDecimal amount = BigDecimal.ZERO;
        /** What the document adds to its party's balance (customer owes us / we owe the supplier). */
        BigDecimal partyEffect = BigDecimal.ZERO;
        /** Cash/bank account code -> what the document adds to it. */
        final Map<String, BigDecimal> cash = new LinkedHashMap<>();
        /** Item lines: code, qty, price, amount, cost. */
        final List<String[]> items = new ArrayList<>();
        String payMode = "";
        String expenseAccount = "";
        boolean stock;
    }

    // ---------------------------------------------------------------- documents

    private List<Doc> docs(String client, String coy) throws SQLException {
        List<Doc> out = new ArrayList<>();
        for (JsonElement e : s.rows("select transtype, voucherno, debitcredit, transdate, partycode, itemdesc, amount,"
                + " cashbankcode, locationcode, createdby from receipts where clientid=? and coycode=?", client, coy)) {
            JsonObject r = e.getAsJsonObject();
            String type = PosServer.str(r, "transtype");
            Doc d = doc(r, "voucherno", "transdate", "amount");
            d.loc = PosServer.str(r, "locationcode");
            d.user = PosServer.str(r, "createdby");
            d.desc = PosServer.str(r, "itemdesc");
            d.party = PosServer.str(r, "partycode");
            switch (type) {
                case "Receipt" -> {
                    d.src = "POS Receipt";
                    d.partyType = "C";
                    d.partyEffect = d.amount.negate();
                    d.cash.put(PosServer.str(r, "cashbankcode"), d.amount);
                }
                case "DebCred" -> {
                    boolean credit = PosServer.str(r, "debitcredit").equals("CreditNote");
                    d.src = credit ? "Credit Notes" : "Debit Notes";
                    d.partyType = "C";
                    d.partyEffect = credit ? d.amount.negate() : d.amount;
                }
                case "Rebate" -> {
                    d.src = "Rebate";
                    d.partyType = "C";
                    d.partyEffect = d.amount.negate();
                    d.cash.put(PosServer.str(r, "cashbankcode"), d.amount);
                }
                case "Payment" -> {
                    d.src = "Payments";
                    d.partyType = "S";
                    d.partyEffect = d.amount.negate();
                }
                default -> {
                    d.src = "Supplier Invoice";
                    d.partyType = "S";
                    d.partyEffect = d.amount;
                }
            }
            out.add(d);
        }
        for (JsonElement e : s.rows("select voucherno, transdate, itemdesc, payeename, amount, paymentmode, locationcode,"
                + " expenseaccount, createdby from expenses where clientid=? and coycode=?", client, coy)) {
            JsonObject r = e.getAsJsonObject();
            Doc d = doc(r, "voucherno", "transdate", "amount");
            d.src = "Expenses";
            d.loc = PosServer.str(r, "locationcode");
            d.user = PosServer.str(r, "createdby");
            d.desc = PosServer.str(r, "itemdesc");
            d.expenseAccount = PosServer.str(r, "expenseaccount");
            d.cash.put(PosServer.str(r, "paymentmode"), d.amount.negate());
            out.add(d);
        }
        for (JsonElement e : s.rows("select progsource, voucherno, transdate, itemdesc, amount, cashbankcode,"
                + " receivingcashbankcode, debitcredit, locationcode, createdby from cashops where clientid=? and coycode=?",
                client, coy)) {
            JsonObject r = e.getAsJsonObject();
            String prog = PosServer.str(r, "progsource");
            String from = PosServer.str(r, "cashbankcode");
            if (prog.equals("POSCashTransfer")) {
                Doc out1 = cashDoc(r, "Cash Transfer-OUT");
                out1.cash.put(from, out1.amount.negate());
                Doc in = cashDoc(r, "Cash Transfer-IN");
                in.cash.put(PosServer.str(r, "receivingcashbankcode"), in.amount);
                out.add(out1);
                out.add(in);
            } else if (prog.equals("POSCashCorrection")) {
                Doc d = cashDoc(r, "Cash Correction");
                d.cash.put(from, d.amount);
                out.add(d);
            } else {
                Doc d = cashDoc(r, "Debit Credit Cash");
                d.cash.put(from, PosServer.str(r, "debitcredit").equals("Credit") ? d.amount.negate() : d.amount);
                out.add(d);
            }
        }
        sales(client, coy, out);
        stock(client, coy, out);
        openingBalances(client, coy, out);
        out.removeIf(d -> d.date == null);
        out.sort(Comparator.comparing((Doc d) -> d.date).thenComparing(d -> d.vno));
        return out;
    }

    /**
     * SalesApi's documents. Sales and Sales Returns move cash by their payment modes
     * (receivingcode "CASH/BANK" with paymentmodestr "60=40"); an Invoice adds to the customer's
     * balance what was not paid at the sale. Empties returned with a sale make an "Empty
     * Container" document whose ItemDesc is the sale's source (TransTypeCheck opens that).
     */
    private void sales(String client, String coy, List<Doc> out) throws SQLException {
        Map<String, Doc> byVno = new HashMap<>();
        for (JsonElement e : s.rows("select vno, salessource, transdate, opdatetime, saleslocation, customertype,"
                + " customercode, receivingcode, paymentmodestr, itemdesc, salesman, netsalesvalue, amountreceived"
                + " from sales where clientid=? and coycode=?", client, coy)) {
            JsonObject r = e.getAsJsonObject();
            Doc d = doc(r, "vno", "transdate", "netsalesvalue");
            d.src = PosServer.str(r, "salessource");
            d.opTime = PosServer.str(r, "opdatetime");
            d.loc = PosServer.str(r, "saleslocation");
            d.user = PosServer.str(r, "salesman");
            d.cust = PosServer.str(r, "customercode");
            d.desc = PosServer.str(r, "itemdesc");
            d.payMode = PosServer.str(r, "receivingcode");
            if (d.src.equals("Invoice")) {
                d.party = d.cust;
                d.partyType = "C";
                d.partyEffect = d.amount.subtract(num(PosServer.str(r, "amountreceived")));
            } else if (d.src.equals("Sales") || d.src.equals("Sales Returns")) {
                String[] codes = d.payMode.split("/"), parts = PosServer.str(r, "paymentmodestr").split("=");
                BigDecimal sign = d.src.equals("Sales") ? BigDecimal.ONE : BigDecimal.ONE.negate();
                for (int i = 0; i < codes.length; i++) {
                    if (codes[i].isBlank()) continue;
                    BigDecimal part = codes.length == 1 || codes.length != parts.length ? d.amount : num(parts[i]);
                    d.cash.merge(codes[i].trim(), part.multiply(sign), BigDecimal::add);
                }
            }
            byVno.put(d.vno, d);
            out.add(d);
        }
        for (JsonElement e : s.rows("select vno, stockitem, itemqty, unitprice, itemamount, costprice from salesitems"
                + " where clientid=? and coycode=? order by vno, serialno", client, coy)) {
            JsonObject r = e.getAsJsonObject();
            Doc d = byVno.get(PosServer.str(r, "vno"));
            if (d != null) {
                d.items.add(new String[]{PosServer.str(r, "stockitem"), PosServer.str(r, "itemqty"),
                        PosServer.str(r, "unitprice"), PosServer.str(r, "itemamount"), PosServer.str(r, "costprice")});
            }
        }
        Map<String, Doc> empties = new LinkedHashMap<>();
        for (JsonElement e : s.rows("select vno, itemcode, itemqty from salesempties where clientid=? and coycode=?"
                + " order by vno, serialno", client, coy)) {
            JsonObject r = e.getAsJsonObject();
            Doc sale = byVno.get(PosServer.str(r, "vno"));
            if (sale == null) continue;
            Doc d = empties.computeIfAbsent(sale.vno, k -> new Doc());
            d.src = "Empty Container";
            d.vno = sale.vno;
            d.date = sale.date;
            d.loc = sale.loc;
            d.user = sale.user;
            d.desc = sale.src;
            d.stock = true;
            d.amount = d.amount.add(num(PosServer.str(r, "itemqty")));
            d.items.add(new String[]{PosServer.str(r, "itemcode"), PosServer.str(r, "itemqty"), "0", "0", "0"});
        }
        out.addAll(empties.values());
    }

    /** StockApi's posted stock documents: one per voucher, source and location, its quantity the moved units. */
    private void stock(String client, String coy, List<Doc> out) throws SQLException {
        Map<String, Doc> docs = new LinkedHashMap<>();
        for (JsonElement e : s.rows("select m.progname, m.vno, m.transsource, m.transdate, m.locationcode, m.itemcode, m.qty,"
                + " d.itemdesc, d.createdby from stockmoves m left join invdocs d on d.clientid=m.clientid"
                + " and d.coycode=m.coycode and d.progname=m.progname and d.vno=m.vno where m.clientid=? and m.coycode=?"
                + " order by m.id", client, coy)) {
            JsonObject r = e.getAsJsonObject();
            String key = PosServer.str(r, "progname") + "\u0000" + PosServer.str(r, "vno") + "\u0000"
                    + PosServer.str(r, "transsource") + "\u0000" + PosServer.str(r, "locationcode");
            Doc d = docs.computeIfAbsent(key, k -> {
                Doc n = doc(r, "vno", "transdate", "none");
                n.src = PosServer.str(r, "transsource");
                n.loc = PosServer.str(r, "locationcode");
                n.user = PosServer.str(r, "createdby");
                n.desc = PosServer.str(r, "itemdesc");
                n.stock = true;
                return n;
            });
            BigDecimal qty = num(PosServer.str(r, "qty"));
            d.amount = d.amount.add(qty.abs());
            d.items.add(new String[]{PosServer.str(r, "itemcode"), qty.toPlainString(), "0", "0", "0"});
        }
        out.addAll(docs.values());
    }

    /** StockApi's customer and supplier opening balances, dated at the start of the company's first period. */
    private void openingBalances(String client, String coy, List<Doc> out) throws SQLException {
        JsonArray first = s.rows("select min(periodstart) as d from perioddefinition where clientid=? and coycode=?", client, coy);
        LocalDate start = first.isEmpty() ? null : day(PosServer.str(first.get(0).getAsJsonObject(), "d"));
        for (JsonElement e : s.rows("select acctype, code, transamount from openingbalances where clientid=? and coycode=?",
                client, coy)) {
            JsonObject r = e.getAsJsonObject();
            Doc d = doc(r, "code", "none", "transamount");
            d.date = start == null ? LocalDate.of(1900, 1, 1) : start;
            d.src = "Opening Balance";
            d.vno = "OB-" + PosServer.str(r, "code");
            d.party = PosServer.str(r, "code");
            d.partyType = PosServer.str(r, "acctype").equals("Supplier") ? "S" : "C";
            d.partyEffect = d.amount;
            out.add(d);
        }
    }

    private static Doc cashDoc(JsonObject r, String src) {
        Doc d = doc(r, "voucherno", "transdate", "amount");
        d.src = src;
        d.loc = PosServer.str(r, "locationcode");
        d.user = PosServer.str(r, "createdby");
        d.desc = PosServer.str(r, "itemdesc");
        return d;
    }

    private static Doc doc(JsonObject r, String vno, String date, String amount) {
        Doc d = new Doc();
        d.vno = PosServer.str(r, vno);
        d.date = day(PosServer.str(r, date));
        d.amount = num(PosServer.str(r, amount));
        return d;
    }

    // ---------------------------------------------------------------- SalesReport

    private JsonObject salesReport(JsonObject req) throws SQLException {
        String client = client(req), coy = s.coy(req);
        String type = PosServer.str(req, "SalesType"), show = PosServer.str(req, "ShowItemsDetails");
        String cashier = PosServer.str(req, "CashierUserID"), item = PosServer.str(req, "ItemCode");
        String customer = PosServer.str(req, "CustomerCode");
        LocalDate from = day(PosServer.str(req, "StartDate")), to = day(PosServer.str(req, "EndDate"));
        if (from == null || to == null) return PosServer.status("01", "Invalid date range");
        List<Doc> sales = select(docs(client, coy), req, d -> (type.equals("Both") || type.isEmpty()
                ? d.src.equals("Sales") || d.src.equals("Invoice") : d.src.equals(type))
                && (cashier.isEmpty() || cashier.equalsIgnoreCase(d.user))
                && (customer.isEmpty() || customer.equals(d.cust))
                && (item.isEmpty() || d.items.stream().anyMatch(i -> i[0].equals(item))));
        Map<String, String> names = itemNames(client, coy);
        JsonArray rows = new JsonArray();
        BigDecimal total = BigDecimal.ZERO, cost = BigDecimal.ZERO;
        Map<String, BigDecimal> bySource = new LinkedHashMap<>(), byMode = new LinkedHashMap<>();
        StringBuilder print = new StringBuilder("SALES REPORT nwln").append(PosServer.str(req, "StartDate")).append(" TO ")
                .append(PosServer.str(req, "EndDate")).append("nwln");
        Map<String, BigDecimal[]> products = new LinkedHashMap<>();
        for (Doc d : sales) {
            BigDecimal docCost = BigDecimal.ZERO;
            List<String> itemLines = new ArrayList<>(), costLines = new ArrayList<>();
            for (String[] i : d.items) {
                if (!item.isEmpty() && !i[0].equals(item)) continue;
                BigDecimal qty = num(i[1]), amount = num(i[3]), lineCost = num(i[4]).multiply(qty);
                docCost = docCost.add(lineCost);
                String name = names.getOrDefault(i[0], i[0]);
                itemLines.add(name + " " + plain(qty) + " x " + money(num(i[2])) + " = " + money(amount));
                costLines.add(name + " cost " + money(lineCost));
                String key = show.equals("Price Grouping") ? name + " @ " + money(num(i[2])) : name;
                BigDecimal[] p = products.computeIfAbsent(key, k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                p[0] = p[0].add(qty);
                p[1] = p[1].add(amount);
            }
            BigDecimal amount = item.isEmpty() ? d.amount
                    : d.items.stream().filter(i -> i[0].equals(item)).map(i -> num(i[3])).reduce(BigDecimal.ZERO, BigDecimal::add);
            total = total.add(amount);
            cost = cost.add(docCost);
            bySource.merge(d.src, amount, BigDecimal::add);
            byMode.merge(d.src.equals("Invoice") ? "Credit" : d.payMode, amount, BigDecimal::add);
            print.append(d.date.format(OUT)).append(" ").append(d.vno).append(" ").append(money(amount)).append("nwln");
            JsonObject row = new JsonObject();
            row.addProperty("TransDate", d.date.format(OUT));
            row.addProperty("OPDateTime", d.opTime);
            row.addProperty("VoucherNumber", d.vno);
            row.addProperty("TotalAmount", money(amount));
            row.addProperty("PaymentMode", d.src.equals("Invoice") ? "Credit" : d.payMode);
            row.addProperty("CostPrice", costLines.isEmpty() ? money(docCost) : String.join("nwln", costLines));
            row.addProperty("ProfitLoss", money(amount.subtract(docCost)));
            row.addProperty("SalesItems", show.equals("No") ? "" : String.join("nwln", itemLines));
            row.addProperty("TransSource", d.src);
            rows.add(row);
        }
        if (show.equals("Products Only") || show.equals("Price Grouping")) {
            rows = new JsonArray();
            for (Map.Entry<String, BigDecimal[]> p : products.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("SalesString", p.getKey() + " Qty " + plain(p.getValue()[0]) + " = " + money(p.getValue()[1]));
                rows.add(row);
            }
        }
        StringBuilder analysis = new StringBuilder();
        bySource.forEach((k, v) -> analysis.append("Total ").append(k).append(" ===> ").append(money(v)).append("nwln"));
        byMode.forEach((k, v) -> analysis.append("Payment Mode ").append(k).append(" ===> ").append(money(v)).append("nwln"));
        analysis.append("Total Cost ===> ").append(money(cost)).append("nwln");
        analysis.append("Total Profit ===> ").append(money(total.subtract(cost))).append("nwln");
        analysis.append("Grand Total ===> ").append(money(total));
        print.append("GRAND TOTAL ").append(money(total)).append("nwln");
        JsonObject reply = new JsonObject();
        reply.add("SalesReport", rows);
        reply.add("AnalysisTbl", one("AnalysisStr", analysis.toString(), "ShowItems", show,
                "GrandTotalAmountStr", money(total)));
        reply.add("PrintStringTbl", one("PrinterString", print.toString()));
        return reply;
    }

    private JsonObject customerSalesVolume(JsonObject req) throws SQLException {
        String client = client(req), coy = s.coy(req);
        String chosen = PosServer.str(req, "CustomerString").trim();
        if (day(PosServer.str(req, "StartDate")) == null || day(PosServer.str(req, "EndDate")) == null) {
            return PosServer.status("01", "Invalid date range");
        }
        if (chosen.isEmpty()) return PosServer.status("01", "Please select at least one Customer");
        List<String> codes = chosen.equals("All Customers") ? null : Arrays.asList(chosen.split(","));
        Map<String, BigDecimal> volume = new HashMap<>();
        for (Doc d : select(docs(client, coy), req, d -> d.src.equals("Sales") || d.src.equals("Invoice"))) {
            volume.merge(d.cust, d.amount, BigDecimal::add);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.rows("select customerno, trim(coalesce(surname,'') || ' ' || coalesce(firstname,'')) as name"
                + " from customers where clientid=? and coycode=?", client, coy)) {
            JsonObject c = e.getAsJsonObject();
            String code = PosServer.str(c, "customerno");
            if (codes != null && !codes.contains(code)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("CustomerCode", code);
            row.addProperty("CustomerName", PosServer.str(c, "name"));
            row.addProperty("TotalVolume", money(volume.getOrDefault(code, BigDecimal.ZERO)));
            list.add(row);
        }
        list.sort(Comparator.comparing((JsonObject r) -> num(PosServer.str(r, "TotalVolume"))).reversed()
                .thenComparing(r -> PosServer.str(r, "CustomerName")));
        JsonArray rows = new JsonArray();
        for (JsonObject r : list) {
            JsonObject row = new JsonObject();
            row.addProperty("SerialNo", rows.size() + 1);
            r.entrySet().forEach(x -> row.add(x.getKey(), x.getValue()));
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("CustomerSalesVolume", rows);
        return reply;
    }

    // ---------------------------------------------------------------- StockBalance reports

    private JsonObject summary(JsonObject req) throws SQLException {
        if (day(PosServer.str(req, "StartDate")) == null || day(PosServer.str(req, "EndDate")) == null) {
            return PosServer.status("01", "Invalid date range");
        }
        List<Doc> docs = select(docs(client(req), s.coy(req)), req, d -> true);
        BigDecimal sales = sum(docs, "Sales"), credit = sum(docs, "Invoice"), receipts = sum(docs, "POS Receipt");
        BigDecimal expenses = sum(docs, "Expenses"), returns = sum(docs, "Sales Returns");
        JsonObject reply = new JsonObject();
        reply.add("SumRPT", one("TotalOverallSales", money(sales.add(credit)),
                "TotalNoOfSales", String.valueOf(count(docs, "Sales")),
                "TotalNoOfInvoices", String.valueOf(count(docs, "Invoice")),
                "TotalNoOfReceipts", String.valueOf(count(docs, "POS Receipt")),
                "TotalSales", money(sales), "TotalCredit", money(credit), "TotalReceipts", money(receipts),
                "TotalExpenses", money(expenses),
                // cash the location should hand in: cash sales and receipts less expenses and refunds
                "TotalExpectedReturns", money(sales.add(receipts).subtract(expenses).subtract(returns))));
        return reply;
    }

    private JsonObject activity(JsonObject req) throws SQLException {
        String start = PosServer.str(req, "StartDate"), end = PosServer.str(req, "EndDate");
        if (day(start) == null || day(end) == null) return PosServer.status("01", "Invalid date range");
        List<Doc> docs = select(docs(client(req), s.coy(req)), req, d -> true);
        StringBuilder text = new StringBuilder("ACTIVITY REPORT nwln").append(start).append(" TO ").append(end).append("nwln");
        Map<String, List<Doc>> bySource = new LinkedHashMap<>();
        for (Doc d : docs) bySource.computeIfAbsent(d.src, k -> new ArrayList<>()).add(d);
        if (bySource.isEmpty()) text.append("No activity in this period");
        bySource.forEach((src, list) -> text.append(src).append(": ").append(list.size()).append(" document(s), ")
                .append(list.get(0).stock ? "Qty " + plain(total(list)) : "Amount " + money(total(list))).append("nwln"));
        return PosServer.status("00", text.toString());
    }

    private JsonObject sourceDocuments(JsonObject req) throws SQLException {
        String client = client(req), coy = s.coy(req);
        String type = PosServer.str(req, "SourceType"), cashier = PosServer.str(req, "Cashier");
        String account = PosServer.str(req, "ExpenseAccount"), item = PosServer.str(req, "ItemCode");
        if (day(PosServer.str(req, "StartDate")) == null || day(PosServer.str(req, "EndDate")) == null) {
            return PosServer.status("01", "Invalid date range");
        }
        List<Doc> docs = select(docs(client, coy), req, d -> d.src.equals(type)
                && (cashier.isEmpty() || cashier.equalsIgnoreCase(d.user))
                && (account.isEmpty() || account.equals(d.expenseAccount))
                && (item.isEmpty() || d.items.stream().anyMatch(i -> i[0].equals(item))));
        Map<String, String> cashNames = entryNames(client, coy, "Payment Mode");
        Map<String, String> locNames = entryNames(client, coy, "Stock Locations");
        JsonArray rows = new JsonArray();
        for (Doc d : docs) {
            String cash = d.cash.keySet().stream().map(c -> cashNames.getOrDefault(c, c)).reduce((a, b) -> a + "/" + b).orElse("");
            JsonObject row = new JsonObject();
            row.addProperty("TransDate", d.date.format(OUT));
            row.addProperty("VoucherNumber", d.vno);
            row.addProperty("TransSource", d.src);
            row.addProperty("ItemDesc", d.desc);
            row.addProperty("TransAmountOrQty", d.stock ? plain(d.amount) : money(d.amount));
            row.addProperty("CashStockName", d.stock || cash.isEmpty() ? locNames.getOrDefault(d.loc, d.loc) : cash);
            row.addProperty("UserID", d.user);
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("SourceDocRpt", rows);
        BigDecimal total = total(docs);
        reply.add("TotalFigureTbl", one("TotalFigureField", !docs.isEmpty() && docs.get(0).stock ? plain(total) : money(total)));
        return reply;
    }

    // ---------------------------------------------------------------- Lookup ViewReceipts

    private JsonObject viewReceipts(JsonObject req) throws SQLException {
        if (day(PosServer.str(req, "StartDate")) == null || day(PosServer.str(req, "EndDate")) == null) {
            return PosServer.status("01", "Invalid date range");
        }
        JsonArray rows = new JsonArray();
        for (Doc d : select(docs(client(req), s.coy(req)), req, d -> d.src.equals("POS Receipt"))) {
            JsonObject row = new JsonObject();
            row.addProperty("VoucherNumber", d.vno);
            row.addProperty("TransDate", d.date.format(OUT));
            row.addProperty("ItemAmount", money(d.amount));
            row.addProperty("CustomerCode", d.party);
            row.addProperty("ItemDesc", d.desc);
            row.addProperty("LocationCode", d.loc);
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("message", rows);
        return reply;
    }

    // ---------------------------------------------------------------- CustomerVendorRpt

    /** Customer (and Debtors) accounts are customers; Supplier (and Creditors) accounts are vendors. */
    private static boolean suppliers(String programSource) {
        return programSource.equals("Supplier") || programSource.equals("Creditors");
    }

    private JsonObject balances(JsonObject req) throws SQLException {
        String client = client(req), coy = s.coy(req), source = PosServer.str(req, "ProgramSource");
        String code = PosServer.str(req, "CustomerCode").trim();
        LocalDate asAt = day(PosServer.str(req, "AsAT"));
        if (asAt == null) return PosServer.status("01", "Invalid date " + PosServer.str(req, "AsAT"));
        boolean supplier = suppliers(source);
        boolean loyalty = PosServer.str(req, "ViewLoyaltyAccounts").equals("Yes");
        JsonArray accounts = supplier
                ? s.rows("select vendorno as code, vendorname as name, '' as loyalty from vendors"
                + " where clientid=? and coycode=? order by vendorname", client, coy)
                : s.rows("select customerno as code, trim(coalesce(surname,'') || ' ' || coalesce(firstname,'')) as name,"
                + " coalesce(loyaltycode,'') as loyalty from customers where clientid=? and coycode=? order by surname",
                client, coy);
        Map<String, BigDecimal> balance = new HashMap<>();
        for (Doc d : docs(client, coy)) {
            if (d.partyType.equals(supplier ? "S" : "C") && !d.date.isAfter(asAt)) {
                balance.merge(d.party, d.partyEffect, BigDecimal::add);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : accounts) {
            JsonObject a = e.getAsJsonObject();
            String c = PosServer.str(a, "code");
            BigDecimal b = balance.getOrDefault(c, BigDecimal.ZERO);
            if (!code.isEmpty() && !code.equals(c)) continue;
            if (loyalty && PosServer.str(a, "loyalty").isEmpty()) continue;
            if ((source.equals("Debtors") || source.equals("Creditors")) && b.signum() <= 0) continue;
            JsonObject row = new JsonObject();
            row.addProperty("CustomerCode", c);
            row.addProperty("CustomerName", PosServer.str(a, "name"));
            row.addProperty("Balance", b.setScale(2, RoundingMode.HALF_UP).toPlainString());
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("Balances", rows);
        return reply;
    }

    private JsonObject statement(JsonObject req) throws SQLException {
        String code = PosServer.str(req, "CustomerCode").trim();
        String type = suppliers(PosServer.str(req, "ProgramSource")) ? "S" : "C";
        LocalDate asAt = day(PosServer.str(req, "AsAT"));
        if (asAt == null) return PosServer.status("01", "Invalid date " + PosServer.str(req, "AsAT"));
        JsonArray rows = new JsonArray();
        BigDecimal running = BigDecimal.ZERO;
        for (Doc d : docs(client(req), s.coy(req))) {
            if (!d.partyType.equals(type) || !d.party.equals(code) || d.date.isAfter(asAt)) continue;
            running = running.add(d.partyEffect);
            rows.add(line(d, d.partyEffect, running, "VoucherNumber"));
        }
        JsonObject reply = new JsonObject();
        reply.add("CustomerStatement", rows);
        return reply;
    }

    /** A statement line: DebitCredit is "DR x" for what adds to the balance, "CR x" for what takes from it. */
    private static JsonObject line(Doc d, BigDecimal effect, BigDecimal running, String voucherKey) {
        JsonObject row = new JsonObject();
        row.addProperty("TransDate", d.date.format(OUT));
        row.addProperty(voucherKey, d.vno);
        row.addProperty("TransSource", d.src);
        row.addProperty("DebitCredit", (effect.signum() < 0 ? "CR " : "DR ") + money(effect.abs()));
        row.addProperty("RunningBalance", money(running));
        return row;
    }

    // ---------------------------------------------------------------- CashReports

    private JsonObject cashBalances(JsonObject req) throws SQLException {
        String client = client(req), coy = s.coy(req);
        String loc = PosServer.str(req, "LocationCode"), mode = PosServer.str(req, "PaymentMode");
        LocalDate asAt = day(PosServer.str(req, "AsAT"));
        if (asAt == null) return PosServer.status("01", "Invalid date " + PosServer.str(req, "AsAT"));
        Map<String, BigDecimal> balance = new HashMap<>();
        for (Doc d : docs(client, coy)) {
            if (!d.date.isAfter(asAt) && (loc.isEmpty() || loc.equals(d.loc))) {
                d.cash.forEach((c, v) -> balance.merge(c, v, BigDecimal::add));
            }
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, String> a : entryNames(client, coy, "Payment Mode").entrySet()) {
            if (!mode.isEmpty() && !mode.equals(a.getKey())) continue;
            JsonObject row = new JsonObject();
            row.addProperty("CashBalance", money(balance.getOrDefault(a.getKey(), BigDecimal.ZERO)));
            row.addProperty("CashDesc", a.getValue());
            row.addProperty("CashCode", a.getKey());
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("CashBalances", rows);
        return reply;
    }

    private JsonObject cashStatement(JsonObject req) throws SQLException {
        String loc = PosServer.str(req, "LocationCode"), mode = PosServer.str(req, "PaymentMode");
        JsonArray rows = new JsonArray();
        BigDecimal running = BigDecimal.ZERO;
        for (Doc d : docs(client(req), s.coy(req))) {
            BigDecimal v = d.cash.get(mode);
            if (v == null || !(loc.isEmpty() || loc.equals(d.loc))) continue;
            running = running.add(v);
            rows.add(line(d, v, running, "VoucherNo"));
        }
        JsonObject reply = new JsonObject();
        reply.add("CashBalancesAnalysis", rows);
        return reply;
    }

    // ---------------------------------------------------------------- helpers

    /** Documents of the request's period (StartDate..EndDate) and location (LocationCode, "" = all) that pass test. */
    private static List<Doc> select(List<Doc> docs, JsonObject req, Predicate<Doc> test) {
        LocalDate from = day(PosServer.str(req, "StartDate")), to = day(PosServer.str(req, "EndDate"));
        String loc = PosServer.str(req, "LocationCode");
        List<Doc> out = new ArrayList<>();
        for (Doc d : docs) {
            if (d.date != null && !d.date.isBefore(from) && !d.date.isAfter(to)
                    && (loc.isEmpty() || loc.equals(d.loc)) && test.test(d)) {
                out.add(d);
            }
        }
        return out;
    }

    private static BigDecimal sum(List<Doc> docs, String src) {
        return total(docs.stream().filter(d -> d.src.equals(src)).toList());
    }

    private static long count(List<Doc> docs, String src) {
        return docs.stream().filter(d -> d.src.equals(src)).count();
    }

    private static BigDecimal total(List<Doc> docs) {
        return docs.stream().map(d -> d.amount).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private Map<String, String> entryNames(String client, String coy, String type) throws SQLException {
        Map<String, String> out = new LinkedHashMap<>();
        for (JsonElement e : s.rows("select entcode, entdesc from entries where clientid=? and coycode=? and enttype=?"
                + " order by entcode", client, coy, type)) {
            out.put(PosServer.str(e.getAsJsonObject(), "entcode"), PosServer.str(e.getAsJsonObject(), "entdesc"));
        }
        return out;
    }

    private Map<String, String> itemNames(String client, String coy) throws SQLException {
        Map<String, String> out = new HashMap<>();
        for (JsonElement e : s.rows("select itemcode, itemdesc from stockitems where clientid=? and coycode=?", client, coy)) {
            out.put(PosServer.str(e.getAsJsonObject(), "itemcode"), PosServer.str(e.getAsJsonObject(), "itemdesc"));
        }
        return out;
    }

    /** A one-row table from key, value pairs. */
    private static JsonArray one(String... kv) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) row.addProperty(kv[i], kv[i + 1]);
        JsonArray t = new JsonArray();
        t.add(row);
        return t;
    }

    /** yyyy-MM-dd, yyyy/MM/dd, yyyy-M-d (all the forms the period screens send); null when unreadable. */
    static LocalDate day(String text) {
        try {
            String[] p = text.trim().split("[-/ ]");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static BigDecimal num(String text) {
        try {
            return new BigDecimal(text.trim().replace(",", ""));
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String plain(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    private static String client(JsonObject req) {
        return PosServer.str(req, "ClientID").trim();
    }
}
