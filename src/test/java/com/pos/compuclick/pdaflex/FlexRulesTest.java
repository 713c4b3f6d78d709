/*
 * Exercises the calculations FlexUtilities performs for the screens, using the local database
 * behind the dashboard activity that AppTestBase supplies. Each test seeds rows with put or item
 * and then checks the strings FlexUtilities returns or the statics it sets. The tests set static
 * session fields on LoginActivity and PaymentModeSplit directly, so a value set early in a test
 * stays in force for the later calls in that test.
 */
package com.pos.compuclick.pdaflex;

import static org.junit.Assert.*;

import android.content.ContentValues;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The rules FlexUtilities computes for the screens, on the local tables a login fills. */
public class FlexRulesTest extends AppTestBase {

    /**
     * kv alternates column name and value, and every value is stored through String.valueOf, so
     * numbers land as text. An odd-length kv throws ArrayIndexOutOfBoundsException on its last
     * key.
     */
    static void put(DatabaseHandler db, String table, Object... kv) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) cv.put((String) kv[i], String.valueOf(kv[i + 1]));
        db.insertRecords(cv, table);
    }

    /**
     * Inserts one stockitems row for company "01". The arguments follow the column order itemcode,
     * itemdesc, uom, altuom, bulkretfact, unitcost, unitprice, upc.
     */
    static void item(DatabaseHandler db, String code, String desc, String uom, String altuom, String factor, String cost, String price, String upc) {
        put(db, "stockitems", "coycode", "01", "itemcode", code, "itemdesc", desc, "uom", uom, "altuom", altuom,
                "bulkretfact", factor, "unitcost", cost, "unitprice", price, "upc", upc);
    }

    @Test
    public void saleTotalsApplyDiscountVatAndExtraCharge() {
        DatabaseHandler db = new DatabaseHandler(dashboard());
        // With no sale lines, the result begins "0;0;". The result has three fields separated by
        // ';': net value, items total and the printable breakdown.
        assertTrue(FlexUtilities.CalculateGrandTotal().startsWith("0;0;"));
        put(db, "localsalesitems", "serialno", 1, "itemcode", "A", "itemamount", "0.1");
        // The amount carries a thousands separator, and t[1] expects 0.1 + 1,200.2 = 1200.3, so
        // the comma is accepted when summing.
        put(db, "localsalesitems", "serialno", 2, "itemcode", "B", "itemamount", "1,200.2");
        LoginActivity.DiscountAmount = 100.0;
        LoginActivity.VATAmount = 75.05;
        LoginActivity.ExtraChargeAmount = 2.25;
        LoginActivity.POSExtraChargeLabel = "Service";
        String[] t = FlexUtilities.CalculateGrandTotal().split(";");
        // Net traced: 1200.3 items - 100 discount + 75.05 VAT + 2.25 extra charge = 1177.6.
        assertEquals("1177.6", t[0]);
        assertEquals("1200.3", t[1]);
        assertEquals("Total Sales Items Value ===  1,200.30\nDiscount ===  100.0\nSales Less Discount ===  1,100.30\n"
                + "VAT ===  75.05\nService ===  2.25\nNet Sales Value ===  1,177.60", t[2]);
        // -22.7 equals the net 1177.6 minus the items total 1200.3, that is -100 + 75.05 + 2.25.
        assertEquals(Double.valueOf(-22.7), FlexUtilities.CalculateNetValue(null));
        LoginActivity.POSExtraChargeLabel = "";
        // With an empty label, the extra charge line is dropped from the breakdown even though the
        // amount is still 2.25.
        assertFalse(FlexUtilities.CalculateGrandTotal().contains("==  2.25"));
    }

    @Test
    public void splitPaymentsMustAddUpToTheAmount() {
        // A mode of only a space counts as no mode and is rejected before any amount is looked at.
        assertEquals("Please select Payment Mode", FlexUtilities.ValidateSetPaymentMode(" ", 10.0));
        // A single mode passes with an empty message and sets the split string to the whole
        // amount.
        assertEquals("", FlexUtilities.ValidateSetPaymentMode("CASH", 120.5));
        assertEquals("120.5", PaymentModeSplit.PaymentModeSplitStr);
        String bad = "Payment analysis must be equal to Total Amount";
        // Split parts are separated by '=', and 100 + 20.5 = 120.5 matches the amount, so it
        // passes.
        PaymentModeSplit.PaymentModeSplitStr = "100=20.5";
        assertEquals("", FlexUtilities.ValidateSetPaymentMode("CASH/CARD", 120.5));
        // Rejected cases: 100 + 20 = 120 falls short, a single part for two modes, an empty split,
        // and a non-numeric part.
        for (String split : new String[]{"100=20", "120.5", "", "100=x"}) {
            PaymentModeSplit.PaymentModeSplitStr = split;
            // The split string is used as the assertion message, so a failure names the case that
            // broke.
            assertEquals(split, bad, FlexUtilities.ValidateSetPaymentMode("CASH/CARD", 120.5));
        }
    }

    @Test
    public void voucherNumbersAdvanceOnlyWhenUsed() {
        DatabaseHandler db = new DatabaseHandler(dashboard());
        // Asking twice gives the same number, so NewVoucher only reads the counter and never
        // advances it.
        assertEquals("SL1", FlexUtilities.NewVoucher(db, "POSSalesPrefix"));
        assertEquals("SL1", FlexUtilities.NewVoucher(db, "POSSalesPrefix"));
        // UpdateLastNo advances the current company's counter by one, and the next call gives 2
        // whatever the prefix parameter.
        FlexUtilities.UpdateLastNo(db);
        assertEquals("IN2", FlexUtilities.NewVoucher(db, "POSInvoicePrefix"));
        // A null parameter name or one with no parameter row yields the bare number with no
        // prefix.
        assertEquals("2", FlexUtilities.NewVoucher(db, null));
        assertEquals("2", FlexUtilities.NewVoucher(db, "NoSuchPrefix"));
        // Another company keeps its own counter; a company without a row gets one.
        LoginActivity.CoyCode = "02";
        // Company "02" starts at 1, and its counter is advanced separately from company "01".
        assertEquals("1", FlexUtilities.NewVoucher(db, ""));
        FlexUtilities.UpdateLastNo(db);
        assertEquals("2", FlexUtilities.NewVoucher(db, ""));
        LoginActivity.CoyCode = "01";
        // Back in "01", the counter still stands at 2, unaffected by the updates made for "02".
        assertEquals("SL2", FlexUtilities.NewVoucher(db, "POSSalesPrefix"));
    }

    @Test
    public void periodTransDateAndLastLoginChecks() {
        DashboardActivity d = dashboard();
        DatabaseHandler db = new DatabaseHandler(d);
        // Dates inside the accounting year return "", which means no error.
        assertEquals("", FlexUtilities.GetPeriodNo("2026", "2026/03/15"));
        assertEquals("", FlexUtilities.GetPeriodNo("2026", "2026/12/31"));
        // Unpadded month and day are accepted as well.
        assertEquals("", FlexUtilities.GetPeriodNo("2026", "2026/2/5"));
        assertEquals("Transaction date 2027/01/01 is outside the periods of Accounting Year 2026",
                FlexUtilities.GetPeriodNo("2026", "2027/01/01"));
        // A day-first date does not parse in year/month/day order, so it is reported as invalid
        // rather than as out of range.
        assertEquals("Transaction date 31/13/2026 is not a valid date", FlexUtilities.GetPeriodNo("2026", "31/13/2026"));

        // This runs with the session left by the dashboard login, before UserType is changed.
        assertTrue(FlexUtilities.DisableTransDate("Sales"));
        LoginActivity.UserType = "User";
        assertFalse(FlexUtilities.DisableTransDate("Stock"));
        ContentValues cv = new ContentValues();
        cv.put("paramvalue", "Only Sales");
        // POSDisableTransDate is read from systemparameters into statics, so SetPOSParameters must
        // run after each update or the old value stays in force.
        db.getWritableDatabase().update("systemparameters", cv, "paramfieldname='POSDisableTransDate'", null);
        FlexUtilities.SetPOSParameters(d);
        // Under "Only Sales", the Sales screen now gets false while Stock gets true.
        assertFalse(FlexUtilities.DisableTransDate("Sales"));
        assertTrue(FlexUtilities.DisableTransDate("Stock"));
        cv.put("paramvalue", "Only Sales(Allow Admin Only)");
        db.getWritableDatabase().update("systemparameters", cv, "paramfieldname='POSDisableTransDate'", null);
        FlexUtilities.SetPOSParameters(d);
        // Under "(Allow Admin Only)", a "User" gets false and an "Admin" gets true for the same
        // screen.
        assertFalse(FlexUtilities.DisableTransDate("Sales"));
        LoginActivity.UserType = "Admin";
        assertTrue(FlexUtilities.DisableTransDate("Sales"));

        assertEquals("SUCCESS", FlexUtilities.TestLastLoginDate(db));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(c.getTime());
        // A stored last system date of tomorrow is later than today, so the check fails with the
        // "earlier than the last date" message.
        db.getWritableDatabase().execSQL("update lastlogintbl set lastsystemdate=?", new Object[]{tomorrow});
        assertTrue(FlexUtilities.TestLastLoginDate(db).contains("earlier than the last date"));
        db.getWritableDatabase().execSQL("update lastlogintbl set lastsystemdate='2020/01/01'");
        assertEquals("SUCCESS", FlexUtilities.TestLastLoginDate(db));
        // A second call right after the first also passes.
        assertEquals("SUCCESS", FlexUtilities.TestLastLoginDate(db));
    }

    @Test
    public void barcodeSearchMatchesWholeCodesOnly() {
        DatabaseHandler db = new DatabaseHandler(dashboard());
        // The upc column holds several codes separated by '|'.
        item(db, "BC1", "Soap", "PCS", "", "12", "40", "55.5", "1111|2222");
        // The hit is returned as itemcode;itemdesc;uom;unitcost;unitprice;bulkretfact, here 40
        // cost, 55.5 price and factor 12.
        assertEquals("BC1;Soap;PCS;40;55.5;12", FlexUtilities.TestForBarcodeSearch("2222"));
        // Surrounding spaces are trimmed before matching.
        assertEquals("BC1;Soap;PCS;40;55.5;12", FlexUtilities.TestForBarcodeSearch(" 1111 "));
        // A partial code, the whole '|' list, an empty string and the SQL wildcard '%' all return
        // "", so matching is on whole codes only.
        for (String miss : new String[]{"222", "1111|2222", "", "%"}) {
            assertEquals(miss, "", FlexUtilities.TestForBarcodeSearch(miss));
        }
    }

    @Test
    public void finishedProductCostSharesInputCostOverOutput() {
        DatabaseHandler db = new DatabaseHandler(dashboard());
        // RAW1 is bought in CTN with PCS as its alternate unit, 10 PCS to a carton.
        item(db, "RAW1", "Flour", "CTN", "PCS", "10", "100", "0", "");
        item(db, "RAW2", "Sugar", "BAG", "", "1", "50", "0", "");
        item(db, "FIN1", "Bread", "PCS", "", "1", "0", "0", "");
        // 25 PCS of RAW1 = 2 CTN at 100 + 5 PCS at 100/10; 3 BAG of RAW2 at 50.
        put(db, "localinventoryitems", "serialno", 1, "itemcode", "RAW1", "unitqty", 25, "grncostprice", 100, "grnaltcost", 0);
        put(db, "localinventoryitems", "serialno", 2, "itemcode", "RAW2", "unitqty", 3, "grncostprice", 50, "grnaltcost", 0);
        put(db, "finishedproductitems", "serialno", 1, "itemcode", "FIN1", "unitqty", 8);
        // Input cost is 2 × 100 + 5 × 10 + 3 × 50 = 400. Shared over 8 output units that gives 50,
        // and 50 / 4 = 12.5 is the alternate cost after "=".
        assertEquals("50=12.5", FlexUtilities.CalculateCostForFinishedProducts("FIN1", 8.0, 4));
        // The 400 input total is also left in FinishedProduct.TotalCost.
        assertEquals(Double.valueOf(400), FinishedProduct.TotalCost);
        // The computed costs are written back to the finishedproductitems row as costprice and
        // altcost.
        assertEquals("50", StartTest.one(db, "select costprice from finishedproductitems where itemcode='FIN1'"));
        assertEquals("12.5", StartTest.one(db, "select altcost from finishedproductitems where itemcode='FIN1'"));
    }

    @Test
    public void printTextFitsThe32ColumnReceipt() {
        DatabaseHandler db = new DatabaseHandler(dashboard());
        item(db, "RAW1", "Flour", "CTN", "PCS", "10", "100", "100", "");
        put(db, "customers", "coycode", "01", "customerno", "C1", "surname", "Okoro", "firstname", "Ada");
        // The customer code C1 of a "Registered" customer prints as surname then first name, and
        // "CASH" prints as "Cash". Every line is centred or padded within 32 columns.
        String head = FlexUtilities.PrintString("IN7", "2026/03/15", "Registered", "C1", "admin", "", "POS Sales", "CASH", "01", " ");
        assertEquals("\n        Demo Stores Ltd\n   1 Market Street, Demo Town\n          0800 123 456\n"
                + "--------------------------------\nVoucher No: IN7\nDate: 2026/03/15\nCustomer: Okoro Ada\n"
                + "Sales Man: admin\nPayment: Cash\nLocation: Main Store\n--------------------------------\n", head);

        // 25 units at factor 10 split into 2 CTN at 100 and 5 PCS at 100 / 10 = 10.00. The 250.00
        // is right-aligned so the line is exactly 32 characters: 15 + 11 spaces + 6.
        assertEquals("\n1. Flour\n  2 CTN x 100.00\n  5 PCS x 10.00           250.00",
                FlexUtilities.PrintStringItems(1, "RAW1", "25", 100, 10, 250));
        // A code missing from stockitems prints as its own description, and with factor 0 the
        // quantity is shown plainly: 12 characters + 16 spaces + "4.50" = 32.
        assertEquals("\n2. XYZ\n  1.5 x 3.00                4.50", FlexUtilities.PrintStringItems(2, "XYZ", "1.5", 3, 0, 4.5));

        LoginActivity.DiscountAmount = 10.0;
        LoginActivity.VATAmount = 0.0;
        LoginActivity.ExtraChargeAmount = 0.0;
        LoginActivity.ReceiptFooter = "Thank you";
        // Credit is 1240 net - 1000.5 paid = 239.50. The balance "2,000" is parsed despite its
        // comma, and the zero VAT and extra charge produce no lines.
        String foot = FlexUtilities.PrintStringFooter(1250.0, 1240.0, 1000.5f, 27.0, "Invoice", "2,000", "OFFLINE");
        assertEquals("\n--------------------------------\nItems Total             1,250.00\nDiscount                   10.00\n"
                + "NET TOTAL               1,240.00\nAmount Paid             1,000.50\nCredit Amount             239.50\n"
                + "Customer Balance        2,000.00\nTotal Qty                     27\n--------------------------------\n"
                + "           Thank you\n        *** OFFLINE ***\n\n\n\n", foot);
    }
}
