/*
 * Checks the dashboard after login: the header and the static settings read when it is created,
 * the screen each menu item starts and which items are refused, the server changes pulled by the
 * sync menu and by the dashboard's timer, the expiry warning, changing the accounting year and the
 * password, and logging out. Each test builds started intents with Robolectric and reads results
 * from LoginActivity's static fields, the local database and dialogs. The class extends
 * AppTestBase directly, so it keeps its own copies of a few helpers that the selling tests also
 * have.
 */
package com.pos.compuclick.pdaflex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.sql.PreparedStatement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** The start of the app after login: dashboard, sync, expiry warning, year, password, log out. */
public class StartTest extends AppTestBase {

    /**
     * Day, short month name and year, with US month names; expected expiry dates are formatted
     * this way before they are compared with the header and with localsettings.
     */
    static final DateTimeFormatter EXPIRY = DateTimeFormatter.ofPattern("dd/MMM/yyyy", Locale.US);
    /**
     * Toast text shown for a refused menu item.
     */
    static final String REFUSED = "User not authorised to perform this task";

    static String text(DashboardActivity d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * First column of the first row from the given local database, or null when there is none; the
     * cursor is closed before returning.
     */
    static String one(DatabaseHandler db, String sql, String... args) {
        Cursor c = db.getReadableDatabase().rawQuery(sql, args);
        String v = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return v;
    }

    /**
     * Runs one parameterised update on the server, binding arguments in order from index 1.
     */
    static void serverSql(String sql, Object... args) throws Exception {
        try (PreparedStatement ps = server.connection().prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
            ps.executeUpdate();
        }
    }

    /**
     * Column and value pairs go into one local row; an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    static void put(DatabaseHandler db, String table, String... kv) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) cv.put(kv[i], kv[i + 1]);
        db.insertRecords(cv, table);
    }

    /**
     * which is an AlertDialog button constant such as BUTTON_POSITIVE or BUTTON_NEGATIVE; the test
     * fails if no dialog is showing.
     */
    static void clickDialog(int which) {
        AlertDialog dlg = shownDialog();
        assertNotNull(dlg);
        dlg.getButton(which).performClick();
        waitFor(() -> true);
    }

    // Header, settings of onCreate, quick-POS defaults.
    @Test
    public void dashboardHeaderSettingsAndQuickPosDefaults() {
        DashboardActivity d = dashboard();
        assertEquals("Demo Stores Ltd", text(d, R.id.tvCoyName));
        assertEquals("Welcome, admin", text(d, R.id.tvWelcome));
        assertEquals("Account Year, 2026", text(d, R.id.tvAcctYear));
        assertEquals("1001", text(d, R.id.tvClientID));
        assertEquals("Pending Sales  --> 0", text(d, R.id.tvPending));
        // An expiry 30 days ahead is shown in the header but is too far off to start the payment
        // warning screen.
        assertEquals(EXPIRY.format(LocalDate.now().plusDays(30)), text(d, R.id.tvExpiry));
        assertNull("no expiry warning 30 days ahead", shadowOf(d).peekNextStartedActivity());
        DatabaseHandler db = new DatabaseHandler(d);
        // Eight quick-POS rows for company 01 exist right after login.
        assertEquals("8", one(db, "select count(*) from quickpos where coycode='01'"));
        // Static defaults on LoginActivity before any local setting overrides them.
        assertEquals("main", LoginActivity.DefaultSalesLoc);
        assertEquals("Yes", LoginActivity.AllowCostPrice);
        assertEquals("Phone Camera", LoginActivity.BarcodeSource);

        // Settings stored by the settings screens are read by the next dashboard.
        put(db, "othersettings", "coycode", "01", "settingstype", "Sell Below Cost", "settingsvalue", "No to Price Reduction more than");
        put(db, "othersettings", "coycode", "01", "settingstype", "Not More Than", "settingsvalue", "15");
        put(db, "othersettings", "coycode", "01", "settingstype", "Barcode Source", "settingsvalue", "Scanner");
        put(db, "loyaltysetup", "coycode", "01", "enablecustomerloyalty", "Yes", "loyaltyrule", "Points", "rulevalue1", "100", "rulevalue2", "1");
        // One pending sale raises the header count from 0 to 1 on the next dashboard.
        put(db, "pendingsales", "coycode", "01", "vouchno", "SL9", "salesstring", "x");
        // Deleting the RestrictCustomer row tests the default: the next dashboard reports No and
        // the count is back to 8, so the missing row is added again.
        db.getWritableDatabase().delete("quickpos", "fieldname='RestrictCustomer'", null);
        ContentValues loc = new ContentValues();
        loc.put("fieldvalue", "01");
        // Locations set to 01 becomes the default sales location.
        db.getWritableDatabase().update("quickpos", loc, "fieldname='Locations'", null);
        // Built without an intent, as a fresh dashboard, so its onCreate reads the changed tables
        // again.
        DashboardActivity d2 = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals("Pending Sales  --> 1", text(d2, R.id.tvPending));
        assertEquals("15", LoginActivity.NotMoreThan);
        assertEquals("Scanner", LoginActivity.BarcodeSource);
        assertEquals("Points", LoginActivity.LoyaltyRule);
        assertEquals("01", LoginActivity.DefaultSalesLoc);
        assertEquals("No", LoginActivity.RestrictCustomer);
        assertEquals("8", one(db, "select count(*) from quickpos where coycode='01'"));
    }

    // Every drawer and options item opens its screen; refused ones toast.
    @Test
    public void everyMenuItemOpensItsScreenOrIsRefused() {
        DashboardActivity d = dashboard();
        android.view.Menu drawer = ((NavigationView) d.findViewById(R.id.nav_view)).getMenu();
        // Item id paired with the screen class it must start; several ids share one screen.
        Object[][] nav = {
                {R.id.nav_StockItem, Stockitem.class}, {R.id.nav_Customer, Customers.class}, {R.id.nav_Sell, Sell.class},
                {R.id.nav_SalesRpt, SalesReport.class}, {R.id.nav_ManageSales, ManageSales.class},
                {R.id.nav_Invoice, ManageSales.class}, {R.id.nav_Receipt, Receipts.class},
                {R.id.nav_SalesOrder, ManageSales.class}, {R.id.nav_SalesReturns, ManageSales.class},
                {R.id.nav_DebCredCustomer, Receipts.class}, {R.id.nav_DebCredCashBank, CashOperations.class},
                {R.id.nav_PriceList, PriceList.class}, {R.id.nav_EntCustOpenBal, PriceList.class},
                {R.id.nav_Expenses, Expenses.class}, {R.id.nav_CashBankTransfer, CashOperations.class},
                {R.id.nav_CashBankCorrection, CashOperations.class}, {R.id.nav_Rebate, Receipts.class},
                {R.id.nav_sms, SendSMS.class}, {R.id.nav_GRN, GoodsReceived.class},
                {R.id.nav_StockIssue, GoodsReceived.class}, {R.id.nav_StockTransfer, GoodsReceived.class},
                {R.id.nav_StockTake, GoodsReceived.class}, {R.id.nav_StockReproduction, GoodsReceived.class},
                {R.id.nav_PurchaseReturns, GoodsReceived.class}, {R.id.nav_ZeroStock, GoodsReceived.class},
                {R.id.nav_StockBalances, StockBalances.class}, {R.id.nav_CustomerBalances, CustomerBalances.class},
                {R.id.nav_DebtorsRpt, CustomerBalances.class}, {R.id.nav_CreditorsRpt, CustomerBalances.class},
                {R.id.nav_ViewSourceDoc, SourceDocView.class}, {R.id.nav_ViewReceipt, ViewReceipts.class},
                {R.id.nav_CashBankBalances, CashBankBalances.class}, {R.id.nav_SummaryRpt, SummaryRpt.class},
                {R.id.nav_CustomerSales, CustomerSales.class}, {R.id.nav_CustomerSalesVolume, CustomerSalesVolume.class},
                {R.id.nav_ActivitySummary, ActivitySummary.class}, {R.id.nav_SuppMgt, Customers.class},
                {R.id.nav_EntSuppOpenBal, PriceList.class}, {R.id.nav_Payment, Receipts.class},
                {R.id.nav_SuppInvoice, Receipts.class}, {R.id.nav_SupplierBalances, CustomerBalances.class}};
        for (Object[] item : nav) {
            drawer.performIdentifierAction((Integer) item[0], 0);
            // Each pair is checked against the class named in the intent the dashboard started for
            // that item.
            assertEquals(((Class<?>) item[1]).getName(), nextStarted(d).getComponent().getClassName());
        }
        Object[][] options = {
                {R.id.mnEntris, EntriesDef.class}, {R.id.mnParameters, SystemParam.class}, {R.id.mnUsers, Users.class},
                {R.id.mnWebView, WebLogin.class}, {R.id.mnPrinterReceipt, PrinterSetup.class}, {R.id.mnAudit, Auditing.class},
                {R.id.mnDefaultSales, DefaultSalesSettings.class}, {R.id.mnOtherSettings, OtherSettings.class},
                {R.id.mnNotifySettings, NotifySettings.class}, {R.id.mnLoyalty, CustomerLoyaltySetup.class},
                {R.id.mnCustIncentiveSetup, CustomerIncentiveSetup.class}, {R.id.mnIP, IPAddr.class},
                {R.id.mnChangeServer, ChangeServer.class}, {R.id.mnEndOfYear, NewYearWizard.class}};
        for (Object[] item : options) {
            d.onOptionsItemSelected(new RoboMenuItem((Integer) item[0]));
            assertEquals(((Class<?>) item[1]).getName(), nextStarted(d).getComponent().getClassName());
        }

        // Refused: a cleared flag, a non-admin, no sales rights, negative stock without a location.
        LoginActivity.INVTrGRN = 0;
        // Each refusal follows the flag changed just before it: GRN after its right is cleared,
        // Rebate for a user who is not an admin, Payment without supplier rights.
        drawer.performIdentifierAction(R.id.nav_GRN, 0);
        LoginActivity.UserType = "User";
        drawer.performIdentifierAction(R.id.nav_Rebate, 0);
        LoginActivity.POSTrSuppMgt = 0;
        drawer.performIdentifierAction(R.id.nav_Payment, 0);
        // The refused payment item leaves the static receipt right on Receipts at 0.
        assertEquals(Integer.valueOf(0), Receipts.POSTrReceipt);
        LoginActivity.SAFlUsers = 0;
        // Users is refused once its right is 0.
        d.onOptionsItemSelected(new RoboMenuItem(R.id.mnUsers));
        LoginActivity.POSTrSalesENQ = 0;
        LoginActivity.POSTrInvoiceENQ = 0;
        // With both enquiry rights at 0, Sell is refused as well.
        drawer.performIdentifierAction(R.id.nav_Sell, 0);
        settle();
        // Five toasts, one for each refused item: GRN, Rebate, Payment, Users and Sell; and no
        // screen was started.
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(d).peekNextStartedActivity());
        // With negative stock not allowed and no default location, Sell is stopped by a dialog
        // instead of a toast.
        LoginActivity.POSAllowNegativeStockOnSales = "No";
        LoginActivity.DefaultSalesLoc = "";
        drawer.performIdentifierAction(R.id.nav_Sell, 0);
        assertTrue(dialogMessage().startsWith("Allow Negative Stock on Sales is set to No"));
    }

    // Menu Sync DB and the dashboard timer bring what changed on the server.
    @Test
    public void syncMenuAndTimerApplyServerChanges() throws Exception {
        DashboardActivity d = dashboard();
        DatabaseHandler db = new DatabaseHandler(d);
        // A new stock item and a changed company phone on the server must reach the local tables
        // through the sync menu.
        serverSql("insert into stockitems(clientid,coycode,itemcode,itemdesc) values('1001','01','NEW1','New Item')");
        serverSql("update companies set coyphone='0800 999' where clientid='1001'");
        d.onOptionsItemSelected(new RoboMenuItem(R.id.mnSyncDB));
        assertEquals("Local Database Synchronised Successfully", dialogMessage());
        assertEquals("New Item", one(db, "select itemdesc from stockitems where coycode='01' and itemcode='NEW1'"));
        // The company phone is stored in localsettings, not in a companies table.
        assertEquals("0800 999", one(db, "select coyphone from localsettings where coycode='01'"));

        // The timer of a new dashboard runs at once and applies only the touched table.
        serverSql("insert into customers(clientid,coycode,customerno,surname) values('1001','01','C9','Okoro')");
        serverSql("insert into entries(clientid,coycode,enttype,entcode,entdesc) values('1001','01','Category','X','Untouched')");
        serverSql("merge into tablechanges key(clientid,coycode,tablename) values('1001','01','customers',?)", LocalDateTime.now());
        LocalDate expiry = LocalDate.now().plusDays(90);
        // The expiry is refreshed by the same timer run.
        serverSql("update clients set expirydate=? where clientid='1001'", expiry);
        Robolectric.buildActivity(DashboardActivity.class).setup();
        // Polls the local database until both the customer and the new expiry have arrived.
        waitFor(() -> one(db, "select surname from customers where customerno='C9'") != null
                && EXPIRY.format(expiry).equals(one(db, "select expirydate from localsettings where coycode='01'")));
        assertEquals("Okoro", one(db, "select surname from customers where coycode='01' and customerno='C9'"));
        assertEquals(EXPIRY.format(expiry), one(db, "select expirydate from localsettings where coycode='01'"));
        // The untouched entries table gets no row for X.
        assertNull(one(db, "select entdesc from entries where entcode='X'"));
    }

    // The server's expiry less than 6 days away opens PaymentInfo.
    @Test
    public void nearExpiryOpensPaymentInfo() throws Exception {
        // Three days ahead is inside the warning window, so the dashboard starts PaymentInfo.
        LocalDate expiry = LocalDate.now().plusDays(3);
        serverSql("update clients set expirydate=? where clientid='1001'", expiry);
        DashboardActivity d = dashboard();
        Intent next = nextStarted(d);
        assertEquals(PaymentInfo.class.getName(), next.getComponent().getClassName());
        // PaymentInfo shows an upper-case notice followed by the expiry in EXPIRY form.
        PaymentInfo p = Robolectric.buildActivity(PaymentInfo.class, next).setup().get();
        assertEquals("YOUR SUBSCRIPTION WILL EXPIRE ON " + EXPIRY.format(expiry),
                ((TextView) p.findViewById(R.id.tvInfo)).getText().toString());

        // Renewed while the device also holds the client's company 02: no company warns any more.
        put(new DatabaseHandler(d), "localsettings", "clientid", "1001", "coycode", "02", "coyname", "Second Co", "expirydate", EXPIRY.format(expiry));
        // Company 02 keeps the near date locally; after renewal on the server, the new dashboard
        // starts nothing and shows the renewed date, so that old local row raises no warning.
        LocalDate renewed = LocalDate.now().plusDays(90);
        serverSql("update clients set expirydate=? where clientid='1001'", renewed);
        DashboardActivity again = dashboard();
        assertNull(shadowOf(again).peekNextStartedActivity());
        assertEquals(EXPIRY.format(renewed), text(again, R.id.tvExpiry));
    }

    // Change accounting year; an earlier year is read-only, the latest gets rights back.
    @Test
    public void changeAccountingYear() {
        DashboardActivity d = dashboard();
        DatabaseHandler db = new DatabaseHandler(d);
        // Two half-year periods of the earlier year; the second one's end carries a time part.
        put(db, "perioddefinition", "coycode", "01", "acctyear", "2025", "periodno", "1", "desc", "H1", "periodstart", "2025/01/01", "periodend", "2025/06/30");
        put(db, "perioddefinition", "coycode", "01", "acctyear", "2025", "periodno", "2", "desc", "H2", "periodstart", "2025/07/01", "periodend", "2025/12/31 00:00:00");
        // Tapping the year asks first; confirming starts AcctYearActivity.
        d.findViewById(R.id.tvAcctYear).performClick();
        assertEquals("Do you want to change the Accounting Year from 2026?", dialogMessage());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        Intent next = nextStarted(d);
        AcctYearActivity a = Robolectric.buildActivity(AcctYearActivity.class, next).setup().get();
        Spinner sp = a.findViewById(R.id.spAcctYear);
        // Position 0 is the current year and position 1 the earlier one.
        assertEquals("2026", sp.getSelectedItem());
        sp.setSelection(1);
        a.findViewById(R.id.btnSave).performClick();
        assertTrue(a.isFinishing());
        // The year's start comes from its first period and its end from its last, with the time
        // part dropped.
        assertEquals("2025", LoginActivity.AcctYear);
        assertEquals("2025/01/01", LoginActivity.StartYearDate);
        assertEquals("2025/12/31", LoginActivity.EndYearDate);
        // In an earlier year data entry is off (0) while enquiry stays on (1).
        assertEquals(Integer.valueOf(0), LoginActivity.POSTrSalesDAT);
        assertEquals(Integer.valueOf(1), LoginActivity.POSTrSalesENQ);

        // A second screen built from the same intent switches back to position 0; the latest year
        // restores the data-entry right and moves the end date with it.
        AcctYearActivity b = Robolectric.buildActivity(AcctYearActivity.class, next).setup().get();
        ((Spinner) b.findViewById(R.id.spAcctYear)).setSelection(0);
        b.findViewById(R.id.btnSave).performClick();
        assertEquals("2026", LoginActivity.AcctYear);
        assertEquals("2026/12/31", LoginActivity.EndYearDate);
        assertEquals(Integer.valueOf(1), LoginActivity.POSTrSalesDAT);
    }

    // Change password from the dashboard; the next login takes the new one.
    @Test
    public void changePasswordThenLogInWithNewOne() {
        DashboardActivity d = dashboard();
        // Tapping the welcome line starts ChangePassword.
        d.findViewById(R.id.tvWelcome).performClick();
        Intent next = nextStarted(d);
        assertEquals(ChangePassword.class.getName(), next.getComponent().getClassName());
        ChangePassword c = Robolectric.buildActivity(ChangePassword.class, next).setup().get();
        // A wrong current password is refused with code 01.
        type(c, R.id.txtCurrent, "wrong");
        type(c, R.id.txtPassword, "n3w pass");
        type(c, R.id.txtPassword2, "n3w pass");
        c.findViewById(R.id.btnChange).performClick();
        assertEquals("01 - Current password is wrong", dialogMessage());
        // After the error is dismissed, only the current password is retyped; both new-password
        // fields keep their text.
        shownDialog().dismiss();
        type(c, R.id.txtCurrent, "admin123");
        c.findViewById(R.id.btnChange).performClick();
        assertEquals("Password changed", dialogMessage());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(c.isFinishing());
        // The users row holds FlexUtilities.Crypt of the new password.
        assertEquals(FlexUtilities.Crypt("n3w pass"), one(new DatabaseHandler(c), "select userpassword from users where userid='admin'"));

        // A login screen that stays open means refusal: the old password now fails, and the new
        // one finishes the login screen.
        assertFalse(logIn("admin", "admin123").isFinishing());
        assertTrue(dialogMessage().contains("Invalid User ID or Password"));
        shownDialog().dismiss();
        assertTrue(logIn("admin", "n3w pass").isFinishing());
    }

    // Back asks first ("No" stays); Log out clears the rights and closes the dashboard.
    @Test
    public void logOutClearsPermissionsAndCloses() {
        DashboardActivity d = dashboard();
        // Back only asks; the negative button keeps the dashboard open.
        d.onBackPressed();
        assertEquals("Do you want to Log out and Close Flex+ PDA", dialogMessage());
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(d.isFinishing());
        ((NavigationView) d.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_Logout, 0);
        // The log-out item closes the dashboard, resets the static rights to 0 and empties the
        // auth key.
        assertTrue(d.isFinishing());
        assertEquals(Integer.valueOf(0), LoginActivity.POSTrSales);
        assertEquals(Integer.valueOf(0), LoginActivity.SAFlUsers);
        assertEquals("", LoginActivity.AuthKey);
    }
}
