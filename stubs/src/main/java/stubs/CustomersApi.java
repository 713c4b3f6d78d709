/*
 * Registers request handlers with PosServer for customers, suppliers, vouchers, expenses, cash
 * operations, entries, loyalty, notifications and SMS, and declares the tables they use through
 * schema(). Each handler reads ClientID and the company from the request JSON and queries or
 * writes rows through PosServer's rows, exists and update helpers. A lookup returns either a "06"
 * status or an object holding one named array of rows. A save first checks whether the record
 * exists and honours ManageOpDelete, then runs the checks in turn and stops at the first error,
 * which it returns as a "01" status. On success it merges the row, records an audit entry and
 * returns "00".
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Requests of customers, receipts, expenses, cash and bank, entries, loyalty, SMS.
 *
 * The text-message gateway is outside help that can't be had here: this module keeps a plain
 * stand-in for it. "Send SMS" records every message it is asked to send in smsmessages (one row
 * per recipient) and sends nothing; "SMS Balance" is SMS_ALLOWANCE units less the units of the
 * messages recorded (one unit per started 160 characters).
 *
 * Tables (besides the synced customers, entries and loyaltysetup):
 * customerinfo (customer fields the app keeps no copy of), vendors, receipts (customer receipts,
 * debit/credit notes, rebates, supplier payments and invoices, one row per voucher), expenses,
 * cashops, incentives, loyaltystyle, notifysettings, smsmessages.
 */
final class CustomersApi extends PosServer.Module {

    /** Units a company may send through the stand-in gateway. */
    static final int SMS_ALLOWANCE = 1000;

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/M/d");
    private static final String DATE_OUT = "formatdatetime(transdate,'yyyy/MM/dd')";

    /** Receipts.TblName -> TransType of the voucher kind. */
    private static final Map<String, String> KINDS = Map.of("Receipts", "Receipt", "DebitCreditNote", "DebCred",
            "Payments", "Payment", "SupplierInvoice", "Suppplier Invoice", "Rebates", "Rebate");

    CustomersApi(PosServer s) {
        super(s);
        s.on("Lookup|SearchCustomersSuppliers", this::findCustomer);
        s.on("CustomerSupplier|Customer Mgt", this::saveCustomer);
        s.on("CustomerSupplier|Supplier Mgt", this::saveSupplier);
        s.on("Lookup|LoadSupplierSpiner", this::supplierList);
        s.on("Lookup|SearchReceipt", this::findReceipt);
        s.on("Lookup|SearchReceiptPrint", this::receiptPrint);
        s.on("Receipts", this::saveReceipt);
        s.on("Lookup|ExpensesManager", this::findExpense);
        s.on("Expenses", this::saveExpense);
        s.on("Lookup|SearchCashOperation", this::findCashOp);
        s.on("CashOP", this::saveCashOp);
        s.on("Lookup|EntriesDefinition", this::findEntry);
        s.on("EntriesDef", this::saveEntry);
        s.on("Lookup|CustomerIncentiveSettings", this::findIncentive);
        s.on("OtherCustomerProg|CustomerIncentiveSettings", this::saveIncentive);
        s.on("Lookup|LoyaltySettings", this::findLoyalty);
        s.on("OtherCustomerProg|LoyaltySettings", this::saveLoyalty);
        s.on("Lookup|NotifySettings", this::findNotify);
        s.on("OtherCustomerProg|NotifySettings", this::saveNotify);
        s.on("values|SMS Balance", this::smsBalance);
        s.on("values|Send SMS", this::sendSms);
    }

    @Override
    String schema() {
        return """
                create table customerinfo(clientid varchar, coycode varchar, customerno varchar, homeaddress varchar,
                    officeaddress varchar, currencycode varchar, customercategory varchar, enableincentives varchar,
                    setcreditlimit varchar, creditlimit varchar, createdby varchar, primary key(clientid, coycode, customerno));
                create table vendors(clientid varchar, coycode varchar, vendorno varchar, vendorname varchar,
                    vendoraddress varchar, contactphone varchar, contactphone2 varchar, email varchar, email2 varchar,
                    currencycode varchar, createdby varchar, primary key(clientid, coycode, vendorno));
                create table receipts(clientid varchar, coycode varchar, transtype varchar, voucherno varchar,
                    debitcredit varchar, transdate date, partycode varchar, itemdesc varchar, amount decimal(18,2),
                    cashbankcode varchar, locationcode varchar, paymodesplit varchar, currencycode varchar,
                    createdby varchar, createdon timestamp, primary key(clientid, coycode, transtype, voucherno));
                create table expenses(clientid varchar, coycode varchar, voucherno varchar, transdate date,
                    itemdesc varchar, payeename varchar, amount decimal(18,2), paymentmode varchar, locationcode varchar,
                    paymodesplit varchar, expenseaccount varchar, createdby varchar, createdon timestamp,
                    primary key(clientid, coycode, voucherno));
                create table cashops(clientid varchar, coycode varchar, progsource varchar, voucherno varchar,
                    transdate date, itemdesc varchar, amount decimal(18,2), cashbankcode varchar,
                    receivingcashbankcode varchar, debitcredit varchar, locationcode varchar, paymodesplit varchar,
                    createdby varchar, createdon timestamp, primary key(clientid, coycode, progsource, voucherno));
                create table incentives(clientid varchar, coycode varchar, suppliercode varchar, targetqty varchar,
                    targetmet varchar, undertarget varchar, primary key(clientid, coycode, suppliercode));
                create table loyaltystyle(clientid varchar, coycode varchar, loyaltystyle varchar,
                    primary key(clientid, coycode));
                create table notifysettings(clientid varchar, coycode varchar, smssender varchar, smsthankyou varchar,
                    emailthankyou varchar, emailsubject varchar, smtphost varchar, smtpport varchar, smtpusername varchar,
                    smtppassword varchar, sendsales varchar, receiveremail varchar, receiverphone varchar,
                    sumhr varchar, summin varchar, primary key(clientid, coycode));
                create table smsmessages(clientid varchar, coycode varchar, sent timestamp, customerno varchar,
                    phone varchar, message varchar, units int);
                """;
    }

    // ---------------------------------------------------------------- customers and suppliers

    private JsonObject findCustomer(JsonObject req) throws SQLException {
        String client = client(req), coy = s.coy(req), code = PosServer.str(req, "CustomerCode").trim();
        JsonArray found;
        if (PosServer.str(req, "ProgName").equals("Supplier")) {
            found = s.rows("select '' as \"Authorise\", coalesce(createdby,'') as \"Credtedby\","
                    + " coalesce(vendorname,'') as \"VendorName\", coalesce(vendoraddress,'') as \"VendorAddress\","
                    + " coalesce(contactphone,'') as \"ContactPhone\", coalesce(contactphone2,'') as \"ContactPhone2\","
                    + " coalesce(email,'') as \"Email\", coalesce(email2,'') as \"Email2\""
                    + " from vendors where clientid=? and coycode=? and vendorno=?", client, coy, code);
        } else {
            found = s.rows("select '' as \"Authorise\", coalesce(i.createdby,'') as \"Credtedby\","
                    + " coalesce(c.surname,'') as \"Surname\", coalesce(i.homeaddress,'') as \"HomeAddress\","
                    + " coalesce(i.officeaddress,'') as \"OfficeAddress\", coalesce(i.creditlimit,'0') as \"CreditLimit\","
                    + " coalesce(c.custlocation,'') as \"CustomerCategory\", coalesce(i.customercategory,'') as \"CustomerCategory2\","
                    + " coalesce(i.enableincentives,'No') as \"EnableCustomerIncentives\","
                    + " coalesce(i.setcreditlimit,'No') as \"SetCreditLimit\", coalesce(c.loyaltycode,'') as \"LoyaltyCode\","
                    + " coalesce(c.contactphone1,'') as \"ContactPhone\", coalesce(c.contactphone2,'') as \"ContactPhone2\","
                    + " coalesce(c.email1,'') as \"Email\", coalesce(c.email2,'') as \"Email2\""
                    + " from customers c left join customerinfo i on i.clientid=c.clientid and i.coycode=c.coycode"
                    + " and i.customerno=c.customerno where c.clientid=? and c.coycode=? and c.customerno=?", client, coy, code);
        }
        return found.isEmpty() ? PosServer.status("06", "Record not found") : table("CustomersTbl", found);
    }

    private JsonObject saveCustomer(JsonObject req) throws SQLException {
        String client = client(req), coy = s.coy(req), code = PosServer.str(req, "CustomerCode").trim();
        String name = PosServer.str(req, "CustomerName").trim();
        boolean exists = s.exists("select 1 from customers where clientid=? and coycode=? and customerno=?", client, coy, code);
        if (deleting(req)) {
            if (!exists) return PosServer.status("06", "Customer " + code + " not found");
            if (s.exists("select 1 from receipts where clientid=? and coycode=? and partycode=?"
                    + " and transtype in ('Receipt','DebCred')", client, coy, code)) {
                return PosServer.status("01", "Customer " + code + " has transactions and cannot be deleted");
            }
            s.update("delete from customers where clientid=? and coycode=? and customerno=?", client, coy, code);
            s.update("delete from customerinfo where clientid=? and coycode=? and customerno=?", client, coy, code);
            s.touch(client, coy, "customers");
            s.audit(req, "Customers", "Delete Customer", "Customer " + code + " deleted");
            return PosServer.status("00", "Customer deleted", "Yes");
        }
        if (code.isEmpty()) return PosServer.status("01", "Customer Code cannot be blank");
        if (name.isEmpty()) return PosServer.status("01", "Customer Name cannot be blank");
        String limit = PosServer.str(req, "CreditLimit").trim();
        if (number(limit.isEmpty() ? "0" : limit) == null) return PosServer.status("01", "Credit Limit must be a number");
        String user = s.user(req);
        s.update("delete from customers where clientid=? and coycode=? and customerno=?", client, coy, code);
        s.update("insert into customers values(?,?,?,'',?,'','',?,?,?,?,?,?)", client, coy, code, name,
                PosServer.str(req, "ContactPhone"), PosServer.str(req, "ContactPhone2"), PosServer.str(req, "Email"),
                PosServer.str(req, "Email2"), PosServer.str(req, "LocationCode"), PosServer.str(req, "LoyaltyCode"));
        s.update("merge into customerinfo key(clientid, coycode, customerno) values(?,?,?,?,?,?,?,?,?,?,"
                        + " coalesce((select createdby from customerinfo where clientid=? and coycode=? and customerno=?),?))",
                client, coy, code, PosServer.str(req, "HomeAddress"), PosServer.str(req, "OfficeAddress"),
                PosServer.str(req, "CurrencyCode"), PosServer.str(req, "CustomerCategory"),
                PosServer.str(req, "EnableCustomerIncentives"), PosServer.str(req, "SetCreditLimit"),
                limit.isEmpty() ? "0" : limit, client, coy, code, user);
        s.touch(client, coy, "customers");
        s.audit(req, "Customers", exists ? "Modify Customer" : "New Customer", "Customer " + code + " " + name);
        return PosServer.status("00", exists ? "Customer updated" : "Customer saved", "No");
    }

    private JsonObject saveSupplier(JsonObject req) throws SQLException {
        String client = client(req), coy = s.coy(req), code = PosServer.str(req, "CustomerCode").trim();
        String name = PosServer.str(req, "CustomerName").trim();
        boolean exists = s.exists("select 1 from vendors where clientid=? and coycode=? and vendorno=?", client, coy, code);
        if (deleting(req)) {
            if (!exists) return PosServer.status("06", "Supplier " + code + " not found");
            if (s.exists("select 1 from receipts where clientid=? and coycode=? and partycode=?"
                    + " and transtype in ('Payment','Suppplier Invoice')", client, coy, code)) {
                return PosServer.status("01", "Supplier " + code + " has transactions and cannot be deleted");
            }
            s.update("delete from vendors where clientid=? and coycode=? and vendorno=?", client, coy, code);
            s.audit(req, "Suppliers", "Delete Supplier", "Supplier " + code + " deleted");
            return PosServer.status("00", "Supplier deleted", "Yes");
        }
        if (code.isEmpty()) return PosServer.status("01", "Supplier Code cannot be blank");
        if (name.isEmpty()) return PosServer.status("01", "Supplier Name cannot be blank");
        s.update("merge into vendors key(clientid, coycode, vendorno) values(?,?,?,?,?,?,?,?,?,?,"
                        + " coalesce((select createdby from vendors where clientid=? and coycode=? and vendorno=?),?))",
                client, coy, code, name, PosServer.str(req, "HomeAddress"), PosServer.str(req, "ContactPhone"),
                PosServer.str(req, "ContactPhone2"), PosServer.str(req, "Email"), PosServer.str(req, "Email2"),
                PosServer.str(req, "CurrencyCode"), client, coy, code, s.user(req));
        s.audit(req, "Suppliers", exists ? "Modify Supplier" : "New Supplier", "Supplier " + code + " " + name);
        return PosServer.status("00", exists ? "Supplier updated" : "Supplier saved", "No");
    }

    /** Suppliers for the spinners: always a Vendors table, empty when there are none. */
    private JsonObject supplierList(JsonObject req) throws SQLException {
        return table("Vendors", s.rows("select vendorname as \"VendorName\", vendorno as \"VendorNo\" from vendors"
                + " where clientid=? and coycode=? order by vendorname", client(req), s.coy(req)));
    }

    // ---------------------------------------------------------------- receipts and other vouchers

    private JsonObject findReceipt(JsonObject req) throws SQLException {
        String tbl = PosServer.str(req, "ReceiptTblName");
        String kind = KINDS.get(tbl);
        if (kind == null) return PosServer.status("01", "Unknown voucher table " + tbl);
        JsonArray found = s.rows("select '' as \"Authorise\", coalesce(createdby,'') as \"Credtedby\","
                + " itemdesc as \"ItemDesc\", " + DATE_OUT + " as \"TransDate\", cast(amount as varchar) as \"ItemAmount\","
                + " cast(amount as varchar) as \"TotalInvoiceAmount\", cast(amount as varchar) as \"TotalAmountPaid\","
                + " partycode as \"CustomerCode\", partycode as \"VendorNo\", debitcredit as \"TransType\","
                + " locationcode as \"LocationCode\", cashbankcode as \"ReceivingCode\", paymodesplit as \"PaymentModeStr\""
                + " from receipts where clientid=? and coycode=? and transtype=? and voucherno=?",
                client(req), s.coy(req), kind, PosServer.str(req, "VoucherNumber").trim());
        return found.isEmpty() ? PosServer.status("06", "Record not found") : table(tbl, found);
    }

    /** A customer receipt with the customer's balance after it (see balance). */
    private JsonObject receiptPrint(JsonObject req) throws SQLException {
        String client = client(req), coy = s.coy(req);
        JsonArray found = s.rows("select partycode as \"CustomerCode\", voucherno as \"VoucherNumber\", " + DATE_OUT
                + " as \"TransDate\", cast(amount as varchar) as \"ItemAmount\", itemdesc as \"ItemDesc\""
                + " from receipts where clientid=? and coycode=? and transtype='Receipt' and voucherno=?",
                client, coy, PosServer.str(req, "VoucherNumber").trim());
        if (found.isEmpty()) return PosServer.status("06", "Receipt not found");
        JsonObject row = found.get(0).getAsJsonObject();
        row.addProperty("CustomerBalance", balance(s, client, coy, PosServer.str(row, "CustomerCode")).toPlainString());
        return table("Receipts", found);
    }

    /**
     * What a customer owes (as ReportsApi counts it): the opening balance (StockApi's
     * openingbalances, read only), the unpaid part of invoices (SalesApi's sales) and debit notes,
     * less credit notes, receipts and rebates.
     */
    static BigDecimal balance(PosServer s, String client, String coy, String customer) throws SQLException {
        JsonArray sum = s.rows("select cast(coalesce(sum(case when transtype='DebCred' and debitcredit<>'CreditNote'"
                + " then amount else -amount end),0) + coalesce((select sum(cast(transamount as decimal(18,2)))"
                + " from openingbalances where clientid=? and coycode=? and acctype='Customer' and code=?),0)"
                + " + coalesce((select sum(netsalesvalue - amountreceived) from sales where clientid=? and coycode=?"
                + " and customercode=? and salessource='Invoice'),0) as varchar)"
                + " as b from receipts where clientid=? and coycode=? and partycode=? and transtype in ('Receipt','DebCred','Rebate')",
                client, coy, customer, client, coy, customer, client, coy, customer);
        return new BigDecimal(PosServer.str(sum.get(0).getAsJsonObject(), "b"));
    }

    private JsonObject saveReceipt(JsonObject req) throws SQLException {
        String client = client(req), coy = s.coy(req);
        String kind = PosServer.str(req, "TransType"), vno = PosServer.str(req, "VoucherNumber").trim();
        if (!KINDS.containsValue(kind)) return PosServer.status("01", "Unknown TransType " + kind);
        boolean exists = s.exists("select 1 from receipts where clientid=? and coycode=? and transtype=? and voucherno=?",
                client, coy, kind, vno);
        if (deleting(req)) return delete(req, "receipts", "transtype", kind, vno, exists, kind);
        String party = PosServer.str(req, "CustomerCode").trim();
        boolean supplier = kind.equals("Payment") || kind.equals("Suppplier Invoice");
        boolean receiving = kind.equals("Receipt") || kind.equals("Rebate");
        String error = voucherError(vno, PosServer.str(req, "ItemDesc"), PosServer.str(req, "TransAmount"), false);
        if (error == null && !kind.equals("Rebate") && !(supplier
                ? s.exists("select 1 from vendors where clientid=? and coycode=? and vendorno=?", client, coy, party)
                : s.exists("select 1 from customers where clientid=? and coycode=? and customerno=?", client, coy, party))) {
            error = (supplier ? "Supplier " : "Customer ") + party + " not found";
        }
        if (error == null && receiving) error = cashBankError(client, coy, PosServer.str(req, "CashBankCode"), "Receiving Mode");
        LocalDate date = date(PosServer.str(req, "TransDate"));
        if (error == null && date == null) error = "Invalid transaction date " + PosServer.str(req, "TransDate");
        if (error != null) return PosServer.status("01", error);
        s.update("merge into receipts key(clientid, coycode, transtype, voucherno) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                client, coy, kind, vno, kind.equals("DebCred") ? PosServer.str(req, "DebitCreditNote") : "", date, party,
                PosServer.str(req, "ItemDesc"), number(PosServer.str(req, "TransAmount")),
                receiving ? PosServer.str(req, "CashBankCode") : "", receiving ? PosServer.str(req, "SalesLocation") : "",
                split(req), PosServer.str(req, "BaseCurrencyCode"), s.user(req), LocalDateTime.now());
        s.audit(req, kind, exists ? "Modify " + kind : "New " + kind, kind + " " + vno + " " + PosServer.str(req, "TransAmount"));
        return PosServer.status("00", kind + " " + vno + (exists ? " updated" : " saved"), "No");
    }

    // ---------------------------------------------------------------- expenses

    private JsonObject findExpense(JsonObject req) throws SQLException {
        JsonArray found = s.rows("select itemdesc as \"ItemDesc\", " + DATE_OUT + " as \"TransDate\","
                + " payeename as \"PayeeName\", cast(amount as varchar) as \"TotalAmountPaid\", locationcode as \"LocationCode\","
                + " paymentmode as \"CashBankCode\", paymodesplit as \"PaymentModeStr\", expenseaccount as \"ExpenseAccount\""
                + " from expenses where clientid=? and coycode=? and voucherno=?",
                client(req), s.coy(req), PosServer.str(req, "VoucherNumber").trim());
        return found.isEmpty() ? PosServer.status("06", "Record not found") : table("ExpensesManager", found);
    }

    private JsonObject saveExpense(JsonObject req) throws SQLException {
        String client = client(req), coy = s.coy(req), vno = PosServer.str(req, "VoucherNumber").trim();
        boolean exists = s.exists("select 1 from expenses where clientid=? and coycode=? and voucherno=?", client, coy, vno);
        if (deleting(req)) return delete(req, "expenses", null, null, vno, exists, "Expense");
        String error = voucherError(vno, PosServer.str(req, "ItemDesc"), PosServer.str(req, "TransAmount"), false);
        if (error == null && PosServer.str(req, "PayeeName").isBlank()) error = "Payee cannot be blank";
        if (error == null) error = cashBankError(client, coy, PosServer.str(req, "PaymentMode"), "Payment Mode");
        String account = PosServer.str(req, "ExpenseAccount");
        if (error == null && !account.isEmpty() && !entry(client, coy, "Expense Account", account)) {
            error = "Expense Account " + account + " not found";
        }
        LocalDate date = date(PosServer.str(req, "TransDate"));
        if (error == null && date == null) error = "Invalid transaction date " + PosServer.str(req, "TransDate");
        if (error != null) return PosServer.status("01", error);
        s.update("merge into expenses key(clientid, coycode, voucherno) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                client, coy, vno, date, PosServer.str(req, "ItemDesc"), PosServer.str(req, "PayeeName"),
                number(PosServer.str(req, "TransAmount")), PosServer.str(req, "PaymentMode"),
                PosServer.str(req, "LocationCode"), split(req), account, s.user(req), LocalDateTime.now());
        s.audit(req, "Expenses", exists ? "Modify Expense" : "New Expense", "Expense " + vno + " " + PosServer.str(req, "TransAmount"));
        return PosServer.status("00", "Expense " + vno + (exists ? " updated" : " saved"), "No");
    }

    // ---------------------------------------------------------------- cash and bank

    private JsonObject findCashOp(JsonObject req) throws SQLException {
        JsonArray found = s.rows("select '' as \"Authorise\", coalesce(createdby,'') as \"Credtedby\","
                + " itemdesc as \"ItemDesc\", " + DATE_OUT + " as \"TransDate\", cast(amount as varchar) as \"TransAmount\","
                + " locationcode as \"StockLocations\", cashbankcode as \"CashBankCode\", paymodesplit as \"PaymentModeStr\","
                + " receivingcashbankcode as \"CashBankCode2\", debitcredit as \"DebitCredit\""
                + " from cashops where clientid=? and coycode=? and progsource=? and voucherno=?",
                client(req), s.coy(req), PosServer.str(req, "ProgName"), PosServer.str(req, "VoucherNumber").trim());
        return found.isEmpty() ? PosServer.status("06", "Record not found") : table("CashTbl", found);
    }

    private JsonObject saveCashOp(JsonObject req) throws SQLException {
        String client = client(req), coy = s.coy(req), vno = PosServer.str(req, "VoucherNumber").trim();
        String prog = PosServer.str(req, "ProgSource");
        if (!List.of("POSDebitCreditCash", "POSCashTransfer", "POSCashCorrection").contains(prog)) {
            return PosServer.status("01", "Unknown ProgSource " + prog);
        }
        boolean exists = s.exists("select 1 from cashops where clientid=? and coycode=? and progsource=? and voucherno=?",
                client, coy, prog, vno);
        if (deleting(req)) return delete(req, "cashops", "progsource", prog, vno, exists, "Cash voucher");
        String from = PosServer.str(req, "CashBankCode"), to = PosServer.str(req, "ReceivingCashBankCode");
        boolean transfer = prog.equals("POSCashTransfer");
        String error = voucherError(vno, PosServer.str(req, "ItemDesc"), PosServer.str(req, "TransAmount"),
                prog.equals("POSCashCorrection"));
        if (error == null) error = cashBankError(client, coy, from, "Cash Account");
        if (error == null && transfer) error = cashBankError(client, coy, to, "Receiving Cash Account");
        if (error == null && transfer && from.equals(to)) error = "Both Sending and Receiving Cash Account cannot be the same";
        String debitCredit = prog.equals("POSDebitCreditCash") ? PosServer.str(req, "DebitCredit") : "";
        if (error == null && prog.equals("POSDebitCreditCash") && !List.of("Debit", "Credit").contains(debitCredit)) {
            error = "Please select Debit or Credit";
        }
        LocalDate date = date(PosServer.str(req, "TransDate"));
        if (error == null && date == null) error = "Invalid transaction date " + PosServer.str(req, "TransDate");
        if (error != null) return PosServer.status("01", error);
        s.update("merge into cashops key(clientid, coycode, progsource, voucherno) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                client, coy, prog, vno, date, PosServer.str(req, "ItemDesc"), number(PosServer.str(req, "TransAmount")),
                from, transfer ? to : "", debitCredit, PosServer.str(req, "LocationCode"), split(req), s.user(req),
                LocalDateTime.now());
        s.audit(req, "Cash Operations", (exists ? "Modify " : "New ") + prog, prog + " " + vno + " " + PosServer.str(req, "TransAmount"));
        return PosServer.status("00", "Cash voucher " + vno + (exists ? " updated" : " saved"), "No");
    }

    // ---------------------------------------------------------------- entries

    private JsonObject findEntry(JsonObject req) throws SQLException {
        JsonArray found = s.rows("select coalesce(entdesc,'') as \"Description\" from entries where clientid=? and coycode=?"
                        + " and enttype=? and entcode=?", client(req), s.coy(req), PosServer.str(req, "EntryType"),
                PosServer.str(req, "EntryCode").trim());
        return found.isEmpty() ? PosServer.status("06", "Record not found") : table("message", found);
    }

    private JsonObject saveEntry(JsonObject req) throws SQLException {
        String client = client(req), coy = s.coy(req);
        String type = PosServer.str(req, "EntryType"), code = PosServer.str(req, "EntryCode").trim();
        String desc = PosServer.str(req, "EntryDesc").trim();
        boolean exists = entry(client, coy, type, code);
        if (deleting(req)) {
            if (!exists) return PosServer.status("06", type + " " + code + " not found");
            s.update("delete from entries where clientid=? and coycode=? and enttype=? and entcode=?", client, coy, type, code);
            s.touch(client, coy, "entries");
            s.audit(req, "Entries Definition", "Delete " + type, type + " " + code + " deleted");
            return PosServer.status("00", type + " " + code + " deleted", "Yes");
        }
        if (type.isEmpty() || code.isEmpty() || desc.isEmpty()) {
            return PosServer.status("01", "Entry Type, Code and Description are required");
        }
        if (exists) {
            s.update("update entries set entdesc=? where clientid=? and coycode=? and enttype=? and entcode=?",
                    desc, client, coy, type, code);
        } else {
            s.update("insert into entries values(?,?,?,?,?,'','','')", client, coy, type, code, desc);
        }
        s.touch(client, coy, "entries");
        s.audit(req, "Entries Definition", (exists ? "Modify " : "New ") + type, type + " " + code + " " + desc);
        return PosServer.status("00", type + " " + code + (exists ? " updated" : " saved"), "No");
    }

    // ---------------------------------------------------------------- incentives, loyalty, notifications

    private JsonObject findIncentive(JsonObject req) throws SQLException {
        return table("CustomerIncentiveSettings", s.rows("select suppliercode as \"SupplierCode\", targetqty as \"TargetQty\","
                        + " targetmet as \"TargetMet\", undertarget as \"UnderTarget\" from incentives"
                        + " where clientid=? and coycode=? and suppliercode=?", client(req), s.coy(req),
                PosServer.str(req, "CustomerCode")));
    }

    private JsonObject saveIncentive(JsonObject req) throws SQLException {
        String client = client(req), coy = s.coy(req), supplier = PosServer.str(req, "Supplier").trim();
        if (!s.exists("select 1 from vendors where clientid=? and coycode=? and vendorno=?", client, coy, supplier)) {
            return PosServer.status("01", "Please select a supplier");
        }
        for (String key : List.of("TargetQty", "TargetMet", "UnderTarget")) {
            if (number(PosServer.str(req, key)) == null) return PosServer.status("01", key + " must be a number");
        }
        s.update("merge into incentives key(clientid, coycode, suppliercode) values(?,?,?,?,?,?)", client, coy, supplier,
                PosServer.str(req, "TargetQty").trim(), PosServer.str(req, "TargetMet").trim(),
                PosServer.str(req, "UnderTarget").trim());
        s.audit(req, "Incentive Settings", "Save Incentive", "Supplier " + supplier + " target " + PosServer.str(req, "TargetQty"));
        return PosServer.status("00", "Incentive settings saved");
    }

    private JsonObject findLoyalty(JsonObject req) throws SQLException {
        String client = client(req), coy = s.coy(req);
        return table("LoyaltySetup", s.rows("select coalesce(l.enablecustomerloyalty,'') as \"EnableCustomerLoyalty\","
                + " coalesce(l.loyaltyrule,'') as \"LoyaltyRule\", coalesce(l.rulevalue1,'') as \"RuleValue1\","
                + " coalesce(l.rulevalue2,'') as \"RuleValue2\", coalesce(y.loyaltystyle,'') as \"LoyaltyStyle\""
                + " from loyaltysetup l left join loyaltystyle y on y.clientid=l.clientid and y.coycode=l.coycode"
                + " where l.clientid=? and l.coycode=?", client, coy));
    }

    private JsonObject saveLoyalty(JsonObject req) throws SQLException {
        String client = client(req), coy = s.coy(req);
        String enable = PosServer.str(req, "EnableCustomerLoyalty"), rule = PosServer.str(req, "LoyaltyRule");
        String rule1 = PosServer.str(req, "Rule1").trim(), rule2 = PosServer.str(req, "Rule2").trim();
        if (enable.equals("Yes")) {
            if (rule.isEmpty()) return PosServer.status("01", "Please select the Loyalty Rule");
            if (number(rule1) == null || (rule.startsWith("Take") && number(rule2) == null)) {
                return PosServer.status("01", "Rule values must be numbers");
            }
        }
        s.update("delete from loyaltysetup where clientid=? and coycode=?", client, coy);
        s.update("insert into loyaltysetup values(?,?,?,?,?,?)", client, coy, enable, rule, rule1, rule2);
        s.update("merge into loyaltystyle key(clientid, coycode) values(?,?,?)", client, coy,
                PosServer.str(req, "LoyaltyStyle"));
        s.touch(client, coy, "loyaltysetup");
        s.audit(req, "Loyalty Settings", "Save Loyalty", "Loyalty " + enable + " " + rule + " " + rule1 + " " + rule2);
        return PosServer.status("00", "Loyalty settings saved");
    }

    private JsonObject findNotify(JsonObject req) throws SQLException {
        JsonArray found = s.rows("select smssender as \"SMSSender\", smsthankyou as \"SMSSalesThankYou\","
                + " emailthankyou as \"EmailSalesThankYou\", emailsubject as \"EmailSalesSubject\", smtphost as \"SMTPHost\","
                + " smtpport as \"SMTPPort\", smtpusername as \"SMTPUserName\", smtppassword as \"SMTPPassword\","
                + " receiveremail as \"ReceiverEmail\", receiverphone as \"ReceiverPhone\", sumhr as \"SumHr\","
                + " summin as \"SumMin\", sendsales as \"SendSalesSummary\" from notifysettings where clientid=? and coycode=?",
                client(req), s.coy(req));
        JsonArray mpdll = new JsonArray();
        for (JsonElement row : found) {
            JsonObject one = new JsonObject();
            one.add("SendSalesSummary", row.getAsJsonObject().remove("SendSalesSummary"));
            mpdll.add(one);
        }
        JsonObject reply = table("NotificationSettings", found);
        reply.add("MPdll", mpdll);
        return reply;
    }

    private JsonObject saveNotify(JsonObject req) throws SQLException {
        String client = client(req), coy = s.coy(req);
        String port = PosServer.str(req, "Port").trim();
        if (!port.isEmpty() && !port.matches("\\d{1,5}")) return PosServer.status("01", "SMTP Port must be a number");
        String hr = PosServer.str(req, "Hr").trim(), min = PosServer.str(req, "Min").trim();
        if (!hr.matches("\\d{0,2}") || !min.matches("\\d{0,2}")) return PosServer.status("01", "Invalid summary time");
        s.update("merge into notifysettings key(clientid, coycode) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", client, coy,
                PosServer.str(req, "SenderName"), PosServer.str(req, "SMSMsg"), PosServer.str(req, "Email"),
                PosServer.str(req, "Subject"), PosServer.str(req, "Host"), port, PosServer.str(req, "UserName"),
                PosServer.str(req, "Password"), PosServer.str(req, "SendSales"), PosServer.str(req, "ReceiverEmail"),
                PosServer.str(req, "ReceiverPhone"), hr, min);
        s.audit(req, "Notification Settings", "Save Notifications", "Send sales " + PosServer.str(req, "SendSales"));
        return PosServer.status("00", "Notification settings saved");
    }

    // ---------------------------------------------------------------- SMS (stand-in gateway)

    /** Query=CoyCode: the units left, as text. */
    private JsonObject smsBalance(JsonObject req) throws SQLException {
        return text("SMS Balance: " + smsLeft(client(req), PosServer.str(req, "Query").trim()) + " units");
    }

    private int smsLeft(String client, String coy) throws SQLException {
        JsonArray used = s.rows("select coalesce(sum(units),0) as u from smsmessages where clientid=? and coycode=?", client, coy);
        return SMS_ALLOWANCE - used.get(0).getAsJsonObject().get("u").getAsInt();
    }

    /** Query=coy;Select Customer|Input Phone Numbers;customerno;phones;message. */
    private JsonObject sendSms(JsonObject req) throws SQLException {
        String client = client(req);
        String[] part = PosServer.str(req, "Query").split(";", 5);
        if (part.length < 5) return text("ERROR: incomplete request");
        String coy = part[0].trim(), mode = part[1].trim(), customer = part[2].trim(), message = part[4].trim();
        List<String> phones = new ArrayList<>();
        if (mode.equals("Select Customer")) {
            JsonArray found = s.rows("select coalesce(contactphone1,'') as p from customers where clientid=? and coycode=?"
                    + " and customerno=?", client, coy, customer);
            if (found.isEmpty()) return text("ERROR: please select a customer");
            String phone = PosServer.str(found.get(0).getAsJsonObject(), "p").trim();
            if (phone.isEmpty()) return text("ERROR: customer " + customer + " has no phone number");
            phones.add(phone);
        } else if (mode.equals("Input Phone Numbers")) {
            for (String p : part[3].split("[,\\s]+")) {
                if (p.isBlank()) continue;
                if (!p.matches("\\+?\\d{6,15}")) return text("ERROR: invalid phone number " + p);
                phones.add(p);
            }
            if (phones.isEmpty()) return text("ERROR: please enter phone numbers");
        } else {
            return text("ERROR: please select how to send");
        }
        if (message.isEmpty()) return text("ERROR: message cannot be blank");
        int units = (message.length() + 159) / 160;
        if (units * phones.size() > smsLeft(client, coy)) return text("ERROR: SMS balance too low");
        for (String phone : phones) {
            s.update("insert into smsmessages values(?,?,?,?,?,?,?)", client, coy, LocalDateTime.now(),
                    mode.equals("Select Customer") ? customer : "", phone, message, units);
        }
        return text("Message sent to " + phones.size() + " recipient(s). SMS Balance: " + smsLeft(client, coy) + " units");
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject delete(JsonObject req, String table, String kindColumn, String kind, String vno, boolean exists,
                              String what) throws SQLException {
        if (!exists) return PosServer.status("06", what + " " + vno + " not found");
        String client = client(req), coy = s.coy(req);
        if (kindColumn == null) {
            s.update("delete from " + table + " where clientid=? and coycode=? and voucherno=?", client, coy, vno);
        } else {
            s.update("delete from " + table + " where clientid=? and coycode=? and " + kindColumn + "=? and voucherno=?",
                    client, coy, kind, vno);
        }
        s.audit(req, what, "Delete " + what, what + " " + vno + " deleted");
        return PosServer.status("00", what + " " + vno + " deleted", "Yes");
    }

    /** The common checks of a voucher; null when it may be stored. */
    private static String voucherError(String vno, String desc, String amount, boolean signed) {
        if (vno.isEmpty()) return "Voucher Number cannot be blank";
        if (desc.isBlank()) return "Description cannot be blank";
        BigDecimal value = number(amount);
        if (value == null) return "Amount must be a number";
        if (signed ? value.signum() == 0 : value.signum() <= 0) return "Amount must be greater than zero";
        return null;
    }

    private String cashBankError(String client, String coy, String code, String what) throws SQLException {
        if (code.isEmpty()) return "Please select " + what;
        for (String one : code.split("/")) {
            if (!entry(client, coy, "Payment Mode", one)) return what + " " + one + " not found";
        }
        return null;
    }

    private boolean entry(String client, String coy, String type, String code) throws SQLException {
        return s.exists("select 1 from entries where clientid=? and coycode=? and enttype=? and entcode=?",
                client, coy, type, code);
    }

    private static boolean deleting(JsonObject req) {
        return PosServer.str(req, "ManageOpDelete").equalsIgnoreCase("Yes");
    }

    /** PaymentModeSplit.PaymentModeSplitStr; an unset one arrives as the text "null". */
    private static String split(JsonObject req) {
        String v = PosServer.str(req, "PaymentModeSplitStr");
        return v.equals("null") ? "" : v;
    }

    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim().replace(",", ""));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** yyyy/MM/dd or yyyy/M/d (the date picker's form); null when unreadable. */
    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String client(JsonObject req) {
        return PosServer.str(req, "ClientID").trim();
    }

    private static JsonObject table(String name, JsonArray rows) {
        JsonObject reply = new JsonObject();
        reply.add(name, rows);
        return reply;
    }

    /** A GET /api/values reply that the app shows as it is: PosServer sends the "Text" as plain text. */
    private static JsonObject text(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Text", message);
        return reply;
    }
}
