/*
 * Runs each dashboard report end to end under Robolectric. Documents are written straight into the
 * server's database over JDBC with sql() and its helpers, then the test opens a menu item, sets
 * spinners, presses search and follows each started Intent with next() or opens(). Loading is
 * asynchronous, so list, info and printed wait for rows, text or printer output before asserting.
 * When a report hands a document to a screen of another area, only the static fields that screen
 * reads (LookupRetrieve, TblName, TransSource, ProgSource) are checked.
 */
package com.pos.compuclick.pdaflex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.time.LocalDate;
import java.util.Set;
import java.util.UUID;

/** Reports: each job from the dashboard against the server replacement. */
public class ReportsTest extends AppTestBase {

    /**
     * Captured once, so every seeded date and every expected period is relative to the same day.
     */
    static final LocalDate TODAY = LocalDate.now();

    /** A row straight into the server's database (the documents other screens store). */
    static void sql(String sql, Object... args) {
        // Arguments bind in order to 1-based placeholders. Any SQL failure becomes an
        // AssertionError carrying the cause, so the test fails at the insert.
        try (PreparedStatement ps = server.connection().prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
            ps.executeUpdate();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The customer belongs to client 1001 and company 01, with an empty first name and loyalty
     * code.
     */
    static void customer(String code, String surname) {
        sql("insert into customers(clientid,coycode,customerno,surname,firstname,loyaltycode) values('1001','01',?,?,'',?)",
                code, surname, "");
    }

    /** A voucher of CustomersApi's receipts table (Receipt, DebCred, Payment, Suppplier Invoice, Rebate). */
    static void voucher(String type, String vno, String debitCredit, int daysAgo, String party, double amount, String cash) {
        // transdate is bound as a LocalDate daysAgo before TODAY. The description is type plus
        // voucher number, and the location is always "01".
        sql("insert into receipts(clientid,coycode,transtype,voucherno,debitcredit,transdate,partycode,itemdesc,amount,"
                + "cashbankcode,locationcode,createdby) values('1001','01',?,?,?,?,?,?,?,?,'01','admin')",
                type, vno, debitCredit, TODAY.minusDays(daysAgo), party, type + " " + vno, amount, cash);
    }

    static void idle() {
        // Runs the tasks queued on the main looper, such as spinner selection callbacks, so they
        // take effect before the next step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T menu(DashboardActivity d, int navId, Class<T> screen) {
        ((NavigationView) d.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navId, 0);
        return next(d, screen);
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // The started screen is built from the intent itself, so any extras the report put in
        // reach it.
        Intent i = nextStarted(from);
        assertNotNull(screen.getSimpleName() + " not started", i);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** The screen from opened next (not built: it belongs to another area). */
    static void opens(Activity from, Class<?> screen) {
        // Checks the target only; the screen is not created.
        Intent i = nextStarted(from);
        assertNotNull(screen.getSimpleName() + " not started", i);
        assertEquals(screen.getName(), i.getComponent().getClassName());
    }

    static ListView list(Activity a) {
        ListView l = a.findViewById(R.id.listView1);
        // Waits until rows arrive or a dialog appears. A dialog then fails the test with its own
        // message as the reason.
        waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0 || shownDialog() != null);
        assertNull(shownDialog() == null ? null : dialogMessage(), shownDialog());
        return l;
    }

    static String text(ListView l, int row, int id) {
        // Passing a null convertView makes the adapter inflate a fresh row, so the value comes
        // from the adapter's data rather than from the laid-out list.
        return ((TextView) l.getAdapter().getView(row, null, l).findViewById(id)).getText().toString();
    }

    static void longPress(ListView l, int row) {
        View v = l.getAdapter().getView(row, null, l);
        // Calls the listener directly with row as both position and id.
        l.getOnItemLongClickListener().onItemLongClick(l, v, row, row);
    }

    static void tap(ListView l, int row) {
        // performItemClick also passes row as both position and id.
        l.performItemClick(l.getAdapter().getView(row, null, l), row, row);
    }

    @Test
    public void customerBalancesStatementRunningBalanceOpensDocument() {
        // CU002 gets no documents yet is still listed, giving two rows.
        customer("CU001", "Adams");
        customer("CU002", "Brown");
        // CU001 balance traced: 500 debit note - 200 receipt - 50 credit note = 250.
        voucher("DebCred", "DC001", "DebitNote", 3, "CU001", 500, "");
        voucher("Receipt", "RC001", "", 2, "CU001", 200, "CASH");
        voucher("DebCred", "DC002", "CreditNote", 1, "CU001", 50, "");
        DashboardActivity d = dashboard();
        CustomerBalances f = menu(d, R.id.nav_CustomerBalances, CustomerBalances.class);
        f.findViewById(R.id.btnSearch).performClick();
        CustomerBalancesRpt rpt = next(f, CustomerBalancesRpt.class);
        ListView l = list(rpt);
        assertEquals(2, l.getAdapter().getCount());
        assertEquals("CU001", text(l, 0, R.id.codes));
        // Thousands commas are stripped before parsing.
        assertEquals(250.0, Double.parseDouble(text(l, 0, R.id.balance1).replace(",", "")), 0.001);
        tap(l, 0);
        CustomerStatement st = next(rpt, CustomerStatement.class);
        ListView sl = list(st);
        assertEquals(3, sl.getAdapter().getCount());
        // Running balance: 500, then 500 - 200 = 300 after the receipt, then 300 - 50 = 250 after
        // the credit note.
        assertEquals("DR 500.00", text(sl, 0, R.id.drcr));
        assertEquals("300.00", text(sl, 1, R.id.balances));
        assertEquals("250.00", text(sl, 2, R.id.balances));
        // The long-pressed row is the receipt, which TransTypeCheck routes to Receipts with its
        // voucher and table.
        longPress(sl, 1);
        TransTypeCheck t = next(st, TransTypeCheck.class);
        opens(t, Receipts.class);
        assertEquals("RC001", Receipts.LookupRetrieve);
        assertEquals("Receipts", Receipts.TblName);
    }

    @Test
    public void cashBankBalancesStatementOpensDocument() {
        // The row is positional and adds BANK as a payment mode.
        sql("insert into entries values('1001','01','Payment Mode','BANK','Bank','','','')");
        customer("CU001", "Adams");
        // CASH traced: +200 receipt - 50 expense - 100 transfer out = 50, while BANK receives the
        // 100 transfer.
        voucher("Receipt", "RC001", "", 3, "CU001", 200, "CASH");
        sql("insert into expenses(clientid,coycode,voucherno,transdate,itemdesc,payeename,amount,paymentmode,locationcode,"
                + "expenseaccount,createdby) values('1001','01','EX001',?,'Fuel','Shell',50,'CASH','01','EX1','admin')",
                TODAY.minusDays(2));
        sql("insert into cashops(clientid,coycode,progsource,voucherno,transdate,itemdesc,amount,cashbankcode,"
                + "receivingcashbankcode,debitcredit,locationcode,createdby) values('1001','01','POSCashTransfer','CT001',?,"
                + "'To bank',100,'CASH','BANK','','01','admin')", TODAY.minusDays(1));
        DashboardActivity d = dashboard();
        CashBankBalances f = menu(d, R.id.nav_CashBankBalances, CashBankBalances.class);
        f.findViewById(R.id.btnSearch).performClick();
        CashBankBalancesRpt rpt = next(f, CashBankBalancesRpt.class);
        ListView l = list(rpt);
        assertEquals(2, l.getAdapter().getCount());
        // BANK is listed before CASH.
        assertEquals("BANK", text(l, 0, R.id.codes));
        assertEquals("100.00", text(l, 0, R.id.balance1));
        assertEquals("CASH", text(l, 1, R.id.codes));
        assertEquals("50.00", text(l, 1, R.id.balance1));
        tap(l, 1);
        CashBankStatement st = next(rpt, CashBankStatement.class);
        ListView sl = list(st);
        assertEquals(3, sl.getAdapter().getCount());
        // After the expense the running cash balance is 200 - 50 = 150.
        assertEquals("150.00", text(sl, 1, R.id.balances));
        // The transfer shows on the paying account as an outgoing credit.
        assertEquals("Cash Transfer-OUT", text(sl, 2, R.id.tsource));
        assertEquals("CR 100.00", text(sl, 2, R.id.drcr));
        // Long-pressing the expense row routes through TransTypeCheck to the Expenses screen.
        longPress(sl, 1);
        opens(next(st, TransTypeCheck.class), Expenses.class);
        assertEquals("EX001", Expenses.LookupRetrieve);
    }

    @Test
    public void receiptsViewListsLocationReceiptsAndOpensOne() {
        customer("CU001", "Adams");
        voucher("Receipt", "RC001", "", 1, "CU001", 200, "CASH");
        voucher("Receipt", "RC002", "", 0, "CU001", 75.5, "CASH");
        DashboardActivity d = dashboard();
        ViewReceipts f = menu(d, R.id.nav_ViewReceipt, ViewReceipts.class);
        ((Spinner) f.findViewById(R.id.spPeriod)).setSelection(3);
        ((Spinner) f.findViewById(R.id.spLocation)).setSelection(1);
        // Lets the period and location selections made above settle before searching.
        idle();
        f.findViewById(R.id.btnSearch).performClick();
        ViewReceiptsRpt rpt = next(f, ViewReceiptsRpt.class);
        ListView l = list(rpt);
        assertEquals(2, l.getAdapter().getCount());
        // This view of the row shows the customer's surname.
        assertEquals("Adams", text(l, 0, R.id.paymode).trim());
        // The total is the sum of both receipts: 200 + 75.5 = 275.5.
        assertTrue(((TextView) rpt.findViewById(R.id.tvTotal)).getText().toString().contains("275.5"));
        tap(l, 1);
        opens(rpt, Receipts.class);
        assertEquals("RC002", Receipts.LookupRetrieve);
    }

    /** A sale of SalesApi's tables: one line of item IT01. */
    static void sale(String source, String vno, int daysAgo, String customer, String payCodes, String paySplit,
                     double qty, double price, double cost) {
        // One line of qty × price is the whole sale: items total, net value and item amount are
        // equal, with no discount, VAT or extra charge, and nothing received.
        double amount = qty * price;
        // transdate is stored as a "yyyy/MM/dd" string made by replacing the dashes of the ISO
        // date.
        sql("insert into sales(clientid,coycode,vno,salessource,transdate,opdatetime,saleslocation,customertype,customercode,"
                + "receivingcode,paymentmodestr,itemdesc,salesman,totalamountitems,discountamount,vatamount,extrachargeamount,"
                + "netsalesvalue,amountreceived) values('1001','01',?,?,?,?,'01','Registered',?,?,?,'POS Sales','admin',?,0,0,0,?,0)",
                vno, source, TODAY.minusDays(daysAgo).toString().replace('-', '/'), TODAY + " 10:00:00", customer, payCodes,
                paySplit, amount, amount);
        // A single line, serial 1, with bulk factor 1 and the given cost per unit.
        sql("insert into salesitems(clientid,coycode,vno,serialno,stockitem,itemqty,unitprice,altunitprice,itemamount,costprice,"
                + "discountrate,itemsize,itemcolours,bulkretfactor) values('1001','01',?,1,'IT01',?,?,0,?,?,0,'','',1)",
                vno, qty, price, amount, cost);
    }

    static void stockItem() {
        // The unit price is stored as the text '50'.
        sql("insert into stockitems(clientid,coycode,itemcode,itemdesc,uom,altuom,bulkretfact,unitprice) "
                + "values('1001','01','IT01','Rice 5kg','BAG','',1,'50')");
    }

    /** The paired printer named as the printer settings say; what the app writes to it is collected in out. */
    static ByteArrayOutputStream printer() throws Exception {
        // Grants the connect permission, turns the adapter on and pairs one device, whose name
        // carries a trailing space that PrinterName below lacks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("BT-PRINTER ");
        shadowOf(adapter).setBondedDevices(Set.of(device));
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
        // The shadow socket exposes the bytes the app writes to it as this input stream.
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies every byte into out until the stream ends. Writes and reads of out lock on out
        // itself, so printed() never sees a half-written buffer.
        Thread reader = new Thread(() -> {
            try {
                for (int b; (b = sink.read()) != -1; ) synchronized (out) { out.write(b); }
            } catch (Exception ignored) {
                // the app closed the printer
            }
        });
        // A daemon thread, so a read that never ends cannot keep the test JVM running.
        reader.setDaemon(true);
        reader.start();
        return out;
    }

    static String printed(ByteArrayOutputStream out, String expected) {
        // Waits for the expected text, then returns everything printed so far.
        waitFor(() -> { synchronized (out) { return out.toString().contains(expected); } });
        synchronized (out) { return out.toString(); }
    }

    SalesReportRpt salesReport(int showItems) {
        stockItem();
        customer("CU001", "Adams");
        // SL001 is 3 × 50 = 150 cash today, IN001 is 4 × 50 = 200 to CU001 today, and SL002 is 50,
        // five days back.
        sale("Sales", "SL001", 0, "", "CASH", "150", 3, 50, 40);
        sale("Invoice", "IN001", 0, "CU001", "", "", 4, 50, 40);
        sale("Sales", "SL002", 5, "", "CASH", "50", 1, 50, 40);
        DashboardActivity d = dashboard();
        LoginActivity.PrinterType = "Bluetooth"; // as the printer setup leaves them
        LoginActivity.PrinterName = "BT-PRINTER";
        SalesReport f = menu(d, R.id.nav_SalesRpt, SalesReport.class);
        ((Spinner) f.findViewById(R.id.spLocation)).setSelection(1);
        ((Spinner) f.findViewById(R.id.spShowItems)).setSelection(showItems);
        // Lets the location and show-items selections take effect before the search.
        idle();
        f.findViewById(R.id.btnSearch).performClick();
        return next(f, SalesReportRpt.class);
    }

    @Test
    public void salesReportListTotalAnalysisPrintAndOpenSale() throws Exception {
        // The printer is paired before the report opens.
        ByteArrayOutputStream out = printer();
        SalesReportRpt rpt = salesReport(1);
        ListView l = list(rpt);
        // Only today's two documents are listed; SL002 from five days ago is left out.
        assertEquals(2, l.getAdapter().getCount());
        // 150 + 200 = 350.
        assertEquals("Total == 350.00\n", ((TextView) rpt.findViewById(R.id.tvTotal)).getText().toString());
        assertEquals("SL001", text(l, 1, R.id.voucherno));
        // Profit on SL001 is 3 × (50 price - 40 cost) = 30.
        assertEquals("30.00", text(l, 1, R.id.profitloss));
        assertTrue(text(l, 1, R.id.itemdetails).startsWith("Rice 5kg 3 x 50.00"));
        View header = rpt.getSupportActionBar().getCustomView();
        // The analysis button in the custom action bar shows its totals in a dialog.
        header.findViewById(R.id.imgView).performClick();
        String analysis = dialogMessage();
        assertTrue(analysis, analysis.contains("Total Invoice ===> 200.00\nTotal Sales ===> 150.00\n"));
        // Total cost is (3 + 4) units × 40 = 280.
        assertTrue(analysis, analysis.contains("Payment Mode CASH ===> 150.00\nTotal Cost ===> 280.00"));
        shownDialog().dismiss();
        header.findViewById(R.id.imgPrint).performClick();
        assertEquals("Sales Report Printed Successfully", dialogMessage());
        assertTrue(printed(out, "GRAND TOTAL 350.00").contains("SL001 150.00"));
        shownDialog().dismiss();
        // Row 0 is the invoice, opened in ManageSales with its voucher and source.
        tap(l, 0);
        opens(rpt, ManageSales.class);
        assertEquals("IN001", ManageSales.LookupRetrieve);
        assertEquals("Invoice", ManageSales.TransSource);
    }

    static void rowButton(ListView l, int row, int button) {
        // Lays out the list so its row views exist as children. Every row is visible here, so the
        // child index equals the row.
        shadowOf(l).populateItems();
        l.getChildAt(row).findViewById(button).performClick();
    }

    @Test
    public void salesReportRowReprintShareAndDeleteWithPermission() throws Exception {
        ByteArrayOutputStream out = printer();
        SalesReportRpt rpt = salesReport(0);
        ListView l = list(rpt);
        rowButton(l, 1, R.id.btnPrint);
        assertEquals("Sales Printed Successfully", dialogMessage());
        // The row reprint sends the single sale, marked online.
        assertTrue(printed(out, "*** ONLINE ***").contains("Voucher No: SL001"));
        shownDialog().dismiss();
        rowButton(l, 1, R.id.btnShare);
        // Sharing starts a VIEW intent on the sale's PDF, named after its voucher.
        Intent view = nextStarted(rpt);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.app.primary-server.example/GeneratePDFs/SL001.pdf", view.getDataString());
        // Without modify permission the delete is refused after the user confirms.
        LoginActivity.POSTrSalesMOD = 0;
        rowButton(l, 1, R.id.btnDelete);
        shownDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("User not permitted to perform this task", dialogMessage());
        shownDialog().dismiss();
        LoginActivity.POSTrSalesMOD = 1;
        rowButton(l, 1, R.id.btnDelete);
        assertEquals("Are you sure You want to delete record", dialogMessage());
        shownDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // With permission the confirmed delete removes SL001 from the list and, checked below,
        // from the server's sales table.
        waitFor(() -> l.getAdapter().getCount() == 1);
        assertEquals("IN001", text(l, 0, R.id.voucherno));
        assertNull(shownDialog());
        try (java.sql.ResultSet rs = server.connection().createStatement()
                .executeQuery("select count(*) from sales where vno='SL001'")) {
            rs.next();
            assertEquals(0, rs.getInt(1));
        }
    }

    /** Today: a cash sale 150, an invoice 200 to CU001, a receipt 80 and an expense 30; a sale 50 five days ago. */
    static void dayOfTrading() {
        stockItem();
        customer("CU001", "Adams");
        customer("CU002", "Brown");
        sale("Sales", "SL001", 0, "", "CASH", "150", 3, 50, 40);
        sale("Invoice", "IN001", 0, "CU001", "", "", 4, 50, 40);
        // SL002 now belongs to CU002, so customer reports see it.
        sale("Sales", "SL002", 5, "CU002", "CASH", "50", 1, 50, 40);
        voucher("Receipt", "RC001", "", 0, "CU001", 80, "CASH");
        sql("insert into expenses(clientid,coycode,voucherno,transdate,itemdesc,payeename,amount,paymentmode,locationcode,"
                + "expenseaccount,createdby) values('1001','01','EX001',?,'Fuel','Shell',30,'CASH','01','EX1','admin')", TODAY);
    }

    static String info(Activity a) {
        TextView t = a.findViewById(R.id.tvRptInfo);
        // The screen fills this text asynchronously, so the wait ends at the first substantial
        // text or at a dialog.
        waitFor(() -> t.getText().length() > 20 || shownDialog() != null);
        return t.getText().toString();
    }

    @Test
    public void summaryReportTotalsOfPeriodAndLocation() {
        dayOfTrading();
        DashboardActivity d = dashboard();
        SummaryRpt r = menu(d, R.id.nav_SummaryRpt, SummaryRpt.class);
        // Overall sales 150 + 200 = 350, and expected returns 150 sales + 80 receipts - 30
        // expenses = 200.
        assertEquals("Total Overall Sales ===> 350.00\nTotal No Of Sales ===> 1\nTotal No Of Credit Sales ===> 1\n"
                + "Total No Of Receipts ===> 1\nTotal Sales ===> 150.00\nTotal Credit Sales ===> 200.00\n"
                + "Total Receipts ===> 80.00\nTotal Expenses ===> 30.00\nTotal Expected Returns ===> 200.00", info(r));
        // The screen asks twice on opening: let both answers arrive before changing the period.
        waitFor(() -> !(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        ((Spinner) r.findViewById(R.id.spPeriod)).setSelection(3);
        // The new period takes in SL002, so there are two sales totalling 150 + 50 = 200.
        waitFor(() -> info(r).contains("Sales ===> 2") && info(r).contains("Total Sales ===> 200.00"));
        assertTrue(info(r).contains("Total Sales ===> 200.00"));
    }

    @Test
    public void activitySummaryOfPeriodAndLocation() {
        dayOfTrading();
        DashboardActivity d = dashboard();
        ActivitySummary r = menu(d, R.id.nav_ActivitySummary, ActivitySummary.class);
        String text = info(r);
        // Each source type is given as a document count and an amount, listed in alphabetical
        // order of type.
        assertTrue(text, text.startsWith("ACTIVITY REPORT \n" + TODAY + " TO " + TODAY + "\nExpenses: 1 document(s), Amount 30.00\n"
                + "Invoice: 1 document(s), Amount 200.00\nPOS Receipt: 1 document(s), Amount 80.00\nSales: 1 document(s), Amount 150.00"));
        ((Spinner) r.findViewById(R.id.spLocation)).setSelection(1);
        ((Spinner) r.findViewById(R.id.spPeriod)).setSelection(3);
        // With the location and period changed, SL002 joins today's sale: two documents, 150 + 50
        // = 200.
        waitFor(() -> ((TextView) r.findViewById(R.id.tvRptInfo)).getText().toString().contains("Sales: 2"));
        assertTrue(info(r).contains("Sales: 2 document(s), Amount 200.00"));
    }

    @Test
    public void sourceDocumentsOfTypeOpenThroughTransTypeCheck() {
        dayOfTrading();
        DashboardActivity d = dashboard();
        SourceDocView f = menu(d, R.id.nav_ViewSourceDoc, SourceDocView.class);
        ((Spinner) f.findViewById(R.id.spSource)).setSelection(10);
        ((Spinner) f.findViewById(R.id.spLocation)).setSelection(1);
        // After the source change settles, the expense account picker appears for this source.
        idle();
        assertEquals(View.VISIBLE, f.findViewById(R.id.spExpenseAccount).getVisibility());
        ((Spinner) f.findViewById(R.id.spExpenseAccount)).setSelection(1);
        f.findViewById(R.id.btnSearch).performClick();
        SourceDocViewRpt rpt = next(f, SourceDocViewRpt.class);
        ListView l = list(rpt);
        assertEquals(1, l.getAdapter().getCount());
        // The expense's CASH mode is shown as "Cash".
        assertEquals("Fuel", text(l, 0, R.id.itemdetails));
        assertEquals("Cash", text(l, 0, R.id.paymode));
        assertEquals("Total == 30.00\n", ((TextView) rpt.findViewById(R.id.tvTotal)).getText().toString());
        tap(l, 0);
        opens(next(rpt, TransTypeCheck.class), Expenses.class);
        assertEquals("EX001", Expenses.LookupRetrieve);
    }

    @Test
    public void customerSalesByProduct() {
        dayOfTrading();
        // IN002 goes to CU002, so only CU001's invoice of 4 × 50 = 200 appears for the customer
        // chosen.
        sale("Invoice", "IN002", 0, "CU002", "", "", 9, 50, 40);
        DashboardActivity d = dashboard();
        CustomerSales f = menu(d, R.id.nav_CustomerSales, CustomerSales.class);
        ((Spinner) f.findViewById(R.id.spLocation)).setSelection(1);
        ((Spinner) f.findViewById(R.id.spCustomer)).setSelection(1);
        idle();
        f.findViewById(R.id.btnSearch).performClick();
        SalesReportRpt rpt = next(f, SalesReportRpt.class);
        ListView l = list(rpt);
        assertEquals(1, l.getAdapter().getCount());
        assertEquals("Rice 5kg Qty 4 = 200.00", text(l, 0, R.id.two));
        assertEquals("Total == 200.00\n", ((TextView) rpt.findViewById(R.id.tvTotal)).getText().toString());
        tap(l, 0);
        // A tap on a product line opens nothing.
        assertNull(shadowOf(rpt).getNextStartedActivity());
    }

    @Test
    public void customerSalesVolumeAllAndChosenCustomers() {
        dayOfTrading();
        DashboardActivity d = dashboard();
        CustomerSalesVolume f = menu(d, R.id.nav_CustomerSalesVolume, CustomerSalesVolume.class);
        ((Spinner) f.findViewById(R.id.spLocation)).setSelection(1);
        ((Spinner) f.findViewById(R.id.spPeriod)).setSelection(3);
        idle();
        f.findViewById(R.id.btnSearch).performClick();
        // Adams has only IN001 in this period, for 200.
        ListView l = list(next(f, CustomerSalesVolumeRpt.class));
        assertEquals(2, l.getAdapter().getCount());
        assertEquals("Adams", text(l, 0, R.id.voucherno));
        assertEquals("Total Volume - 200.00", text(l, 0, R.id.totalamt));
        assertEquals("2", text(l, 1, R.id.dates));
        // Choosing this mode opens a customer picker each time it is selected.
        Spinner mode = f.findViewById(R.id.spCustomer);
        mode.setSelection(1);
        idle();
        // Confirming the picker with nothing checked makes the search refuse.
        next(f, CustomerSelection.class).findViewById(R.id.button3).performClick();
        f.findViewById(R.id.btnSearch).performClick();
        assertEquals("Please select at least one Customer", dialogMessage());
        shownDialog().dismiss();
        // Switching away and back reopens the picker.
        mode.setSelection(0);
        idle();
        mode.setSelection(1);
        idle();
        CustomerSelection sel = next(f, CustomerSelection.class);
        ((ListView) sel.findViewById(R.id.listView1)).setItemChecked(1, true);
        sel.findViewById(R.id.button3).performClick();
        assertEquals("CU002", CustomerSelection.CustomerString);
        // Robolectric's spinner calls onItemSelected again when it lays out: drop those extra pickers.
        while (shadowOf(f).getNextStartedActivity() != null) idle();
        f.findViewById(R.id.btnSearch).performClick();
        l = list(next(f, CustomerSalesVolumeRpt.class));
        assertEquals(1, l.getAdapter().getCount());
        // Only CU002 is reported, and its volume is SL002's 50.
        assertEquals("CU002", text(l, 0, R.id.costamount));
        assertEquals("Total Volume - 50.00", text(l, 0, R.id.totalamt));
    }

    static ListView balances(DashboardActivity d, int navId) {
        // The same form class serves the supplier, debtor and creditor menu items.
        CustomerBalances f = menu(d, navId, CustomerBalances.class);
        idle();
        f.findViewById(R.id.btnSearch).performClick();
        return list(next(f, CustomerBalancesRpt.class));
    }

    @Test
    public void supplierDebtorsAndCreditorsBalances() {
        customer("CU001", "Adams");
        customer("CU002", "Brown");
        sql("insert into vendors(clientid,coycode,vendorno,vendorname) values('1001','01','VE001','Acme Foods')");
        sql("insert into vendors(clientid,coycode,vendorno,vendorname) values('1001','01','VE002','Best Oils')");
        // VE001 traced: 500 invoice - 200 payment = 300. VE002 has no documents yet is still
        // listed.
        voucher("Suppplier Invoice", "SI001", "", 3, "VE001", 500, "");
        voucher("Payment", "PV001", "", 2, "VE001", 200, "");
        voucher("DebCred", "DC001", "DebitNote", 2, "CU001", 100, "");
        voucher("DebCred", "DC002", "CreditNote", 2, "CU002", 40, "");
        DashboardActivity d = dashboard();
        ListView l = balances(d, R.id.nav_SupplierBalances);
        assertEquals(2, l.getAdapter().getCount());
        assertEquals("Best Oils", text(l, 1, R.id.desc));
        // Only CU001, with its 100 debit note, is listed as a debtor; CU002 with its 40 credit
        // note is not.
        l = balances(d, R.id.nav_DebtorsRpt);
        assertEquals(1, l.getAdapter().getCount());
        assertEquals("CU001", text(l, 0, R.id.codes));
        // Only VE001 is listed, with its 300 balance.
        CustomerBalances f = menu(d, R.id.nav_CreditorsRpt, CustomerBalances.class);
        f.findViewById(R.id.btnSearch).performClick();
        CustomerBalancesRpt rpt = next(f, CustomerBalancesRpt.class);
        l = list(rpt);
        assertEquals(1, l.getAdapter().getCount());
        assertEquals("VE001", text(l, 0, R.id.codes));
        assertEquals(300.0, Double.parseDouble(text(l, 0, R.id.balance1).replace(",", "")), 0.001);
        tap(l, 0);
        CustomerStatement st = next(rpt, CustomerStatement.class);
        ListView sl = list(st);
        // The statement labels the stored "Suppplier Invoice" type as "Supplier Invoice".
        assertEquals("Supplier Invoice", text(sl, 0, R.id.tsource));
        assertEquals("CR 200.00", text(sl, 1, R.id.drcr));
        assertEquals("300.00", text(sl, 1, R.id.balances));
        // Long-pressing the invoice opens Receipts with table name SupplierInvoice.
        longPress(sl, 0);
        opens(next(st, TransTypeCheck.class), Receipts.class);
        assertEquals("SI001", Receipts.LookupRetrieve);
        assertEquals("SupplierInvoice", Receipts.TblName);
    }

    @Test
    public void sourceDocumentsEmptiesAndStockMovesRouteToTheirScreens() {
        dayOfTrading();
        sql("insert into salesempties values('1001','01','SL001',1,'IT01',2)");
        // Stock transfer ST001 moves 5 units of IT01 from location 01 to 02, with an OUT move and
        // an IN move.
        sql("insert into invdocs(clientid,coycode,progname,vno,transdate,itemdesc,loccode,recloc,createdby) "
                + "values('1001','01','StockTransfer','ST001',?,'To shop','01','02','admin')", TODAY);
        sql("insert into stockmoves(clientid,coycode,progname,vno,transsource,transdate,itemcode,locationcode,qty) "
                + "values('1001','01','StockTransfer','ST001','Stock Transfer-OUT',?,'IT01','01',-5)", TODAY);
        sql("insert into stockmoves(clientid,coycode,progname,vno,transsource,transdate,itemcode,locationcode,qty) "
                + "values('1001','01','StockTransfer','ST001','Stock Transfer-IN',?,'IT01','02',5)", TODAY);
        DashboardActivity d = dashboard();
        SourceDocView f = menu(d, R.id.nav_ViewSourceDoc, SourceDocView.class);
        ((Spinner) f.findViewById(R.id.spLocation)).setSelection(1);
        Spinner source = f.findViewById(R.id.spSource);
        // This source lists sales, shown with "Sales" as their description.
        source.setSelection(3);
        idle();
        f.findViewById(R.id.btnSearch).performClick();
        SourceDocViewRpt rpt = next(f, SourceDocViewRpt.class);
        ListView l = list(rpt);
        assertEquals("Sales", text(l, 0, R.id.itemdetails));
        tap(l, 0);
        opens(next(rpt, TransTypeCheck.class), ManageSales.class);
        assertEquals("SL001", ManageSales.LookupRetrieve);
        assertEquals("Sales", ManageSales.TransSource);
        // This source lists the transfer document as one row showing 5 and "Main Store".
        source.setSelection(17);
        idle();
        f.findViewById(R.id.btnSearch).performClick();
        rpt = next(f, SourceDocViewRpt.class);
        l = list(rpt);
        assertEquals(1, l.getAdapter().getCount());
        assertEquals("5", text(l, 0, R.id.totalamt));
        assertEquals("Main Store", text(l, 0, R.id.paymode));
        tap(l, 0);
        // The transfer routes to GoodsReceived, which receives its program name and voucher.
        opens(next(rpt, TransTypeCheck.class), GoodsReceived.class);
        assertEquals("StockTransfer", GoodsReceived.ProgSource);
        assertEquals("ST001", GoodsReceived.LookupRetrieve);
    }
}
