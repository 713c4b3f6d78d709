/*
 * Drives the admin screens under Robolectric, starting each one from a dashboard menu item and
 * building the next screen from the intent the previous one started. Each test types into fields,
 * selects spinner positions and clicks buttons, then reads the shown dialog's message. It checks
 * results in three places: the LoginActivity statics, the server's database over JDBC, and the
 * app's local SQLite tables. Helpers from AppTestBase such as dashboard(), nextStarted, type,
 * waitFor and logIn supply the running app and its server, and the private helpers at the end wrap
 * the repeated steps.
 */
package com.pos.compuclick.pdaflex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Users, permissions, parameters, settings, printer, server, year end, audit trail. */
public class AdminTest extends AppTestBase {

    // ------------------------------------------------------------------ jobs

    @Test
    public void usersAreAddedRetrievedModifiedDeletedAndANewUserSeesOnlyHisPermissions() {
        // open checks that the menu item started exactly the Users screen before building it.
        Users u = open(dashboard(), R.id.mnUsers, Users.class);
        lookUp(u, "clerk");
        fillUser(u, "Counter Clerk", "pw1", "pw1", 3);
        click(u, R.id.chkCustomer);
        click(u, R.id.tvPermissions);
        // The permissions screen is built from the intent Users started, so it returns to that
        // Users instance.
        UsersPermissions p = Robolectric.buildActivity(UsersPermissions.class, nextStarted(u)).setup().get();
        // The row position is found by its value in ListViewItemsValue instead of being fixed, so
        // reordering the list does not break the test.
        int param = Arrays.asList(p.ListViewItemsValue).indexOf("POSStParam");
        ((ListView) p.findViewById(R.id.listView1)).performItemClick(null, param, param);
        click(p, R.id.button3);
        click(u, R.id.btnSave);
        assertEquals("User saved successfully", msg());
        // The stored password is compared with Crypt applied to the same input, not with the plain
        // text.
        assertEquals(FlexUtilities.Crypt("pw1"), remote("select userpassword from users where userid='clerk'").get(0));
        // POSTrCustMgt and POSTrCustMgtDAT come from ticking chkCustomer, and POSStParam from the
        // row picked in the permissions list.
        assertTrue(remote("select opptions from syspermits where userid='clerk'")
                .containsAll(List.of("POSTrCustMgt", "POSTrCustMgtDAT", "POSStParam")));

        // Looking the user up again reloads it from the server, which shows the name, type and
        // customer tick all made the round trip.
        lookUp(u, "clerk");
        assertEquals("Counter Clerk", text(u, R.id.txtUserName));
        assertEquals(3, ((Spinner) u.findViewById(R.id.spUserType)).getSelectedItemPosition());
        assertTrue(((CheckBox) u.findViewById(R.id.chkCustomer)).isChecked());
        type(u, R.id.txtUserName, "Senior Clerk");
        click(u, R.id.btnSave);
        assertEquals("User saved successfully", msg());
        assertEquals(List.of("Senior Clerk"), remote("select username from users where userid='clerk'"));
        // Saving only a name change must leave the granted permits in place.
        assertTrue(remote("select opptions from syspermits where userid='clerk'").contains("POSStParam"));

        // Logging in as the new user sets LoginActivity for that user. Type position 3 reads back
        // as "User", and POSTrInvoice is 0 because that permit was never granted.
        DashboardActivity c = Robolectric.buildActivity(DashboardActivity.class, nextStarted(logIn("clerk", "pw1"))).setup().get();
        assertEquals("User", LoginActivity.UserType);
        assertEquals(Integer.valueOf(0), LoginActivity.POSTrInvoice);
        c.onOptionsItemSelected(new RoboMenuItem(R.id.mnUsers));
        // A denied menu item gives only a toast and starts no screen.
        assertEquals("User not authorised to perform this task", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c).getNextStartedActivity());
        // The parameters screen does open, because POSStParam was granted above.
        open(c, R.id.mnParameters, SystemParam.class);

        Users u2 = open(dashboard(), R.id.mnUsers, Users.class);
        lookUp(u2, "clerk");
        click(u2, R.id.btnDelete);
        // Deleting asks for confirmation first, so the dialog's positive button is pressed.
        shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("User deleted successfully", msg());
        assertTrue(remote("select userid from users where userid='clerk'").isEmpty());
        // Deleting the user also removes its permits.
        assertTrue(remote("select opptions from syspermits where userid='clerk'").isEmpty());
    }

    @Test
    public void systemParametersAreLoadedSavedAndAppliedToTheRunningApp() {
        SystemParam s = open(dashboard(), R.id.mnParameters, SystemParam.class);
        // The VAT field is filled only once the parameters have loaded, so the test waits for it
        // before reading it.
        waitFor(() -> text(s, R.id.txtVATPer).length() > 0);
        assertEquals("0", text(s, R.id.txtVATPer));
        type(s, R.id.txtVATPer, "7.5");
        // The spinner positions stand for the values checked below: position 2 of
        // spAllowNegativeBalance gives "No", and position 1 of spDisableOfflineSales gives "Yes".
        select(s, R.id.spAllowNegativeBalance, 2);
        select(s, R.id.spDisableOfflineSales, 1);
        type(s, R.id.txtExtraChargeLabel, "Waiter's Tip");
        click(s, R.id.btnSave);
        assertEquals("Parameters Updated Successfully", msg());
        assertEquals("7.5", LoginActivity.POSDefaultVATPer);
        assertEquals("Waiter's Tip", LoginActivity.POSExtraChargeLabel);
        assertEquals("No", LoginActivity.POSAllowNegativeStockOnSales);
        assertEquals("Yes", LoginActivity.POSDisableOfflineSales);
        assertEquals(List.of("7.5"), remote("select paramvalue from systemparameters where paramfieldname='POSDefaultVATPer'"));
        // A parameter not touched on the screen is also checked on the server. Its name is used
        // exactly as it is spelled in the table.
        assertEquals(List.of("No"), remote("select paramvalue from systemparameters where paramfieldname='POSRestrictictPriceMofication'"));
        assertEquals(List.of("Yes"), local(s, "select paramvalue from systemparameters where paramfieldname='POSDisableOfflineSales'"));
        // After a save the local table holds exactly one row for EnableMultiplePrice, so saving
        // does not duplicate it.
        assertEquals(List.of("1"), local(s, "select count(*) from systemparameters where paramfieldname='EnableMultiplePrice'"));
    }

    @Test
    public void otherAndDefaultSalesSettingsAreSavedAndAppliedOnTheNextDashboard() {
        DashboardActivity d = dashboard();
        OtherSettings o = open(d, R.id.mnOtherSettings, OtherSettings.class);
        select(o, R.id.spShowClientID, 1);
        select(o, R.id.spSellBelowCost, 3);
        type(o, R.id.txtNotMoreThan, "10");
        select(o, R.id.spBarcodeSource, 1);
        click(o, R.id.btnSave);
        assertEquals("Record Saved Successfully", msg());
        DefaultSalesSettings s = open(d, R.id.mnDefaultSales, DefaultSalesSettings.class);
        select(s, R.id.spSalesLoc, 1);
        select(s, R.id.spPayMode, 1);
        select(s, R.id.spLockLoc, 1);
        select(s, R.id.spRestrictCustomer, 2);
        type(s, R.id.txtCustomerName, "Walk-in Customer");
        type(s, R.id.txtCustomerAddress, "Market Street");
        click(s, R.id.btnSave);
        assertEquals("Record Saved Successfully", msg());

        // These settings are applied only when a dashboard starts, so a fresh one is built before
        // the statics are read.
        dashboard();
        assertEquals("No to Price Reduction more than", LoginActivity.AllowCostPrice);
        assertEquals("10", LoginActivity.NotMoreThan);
        assertEquals("OTG", LoginActivity.BarcodeSource);
        assertEquals("01", LoginActivity.DefaultSalesLoc);
        assertEquals("Yes", LoginActivity.RestrictLoc);
        assertEquals("No", LoginActivity.RestrictCustomer);
        // The default customer name is kept in the local quickpos table under fieldname
        // 'Customer'.
        assertEquals(List.of("Walk-in Customer"), local(d, "select fieldvalue from quickpos where fieldname='Customer'"));
    }

    @Test
    public void aPairedPrinterIsChosenAndItsSettingsAreStoredForTheNextPrint() {
        // The permission is granted and Bluetooth is turned off first, so SelectPrinter has to ask
        // for it to be enabled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(false);
        BluetoothDevice dev = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(dev).setName("InnerPrinter");

        DashboardActivity d = dashboard();
        d.onOptionsItemSelected(new RoboMenuItem(R.id.mnPrinterReceipt));
        ActivityController<PrinterSetup> pc = Robolectric.buildActivity(PrinterSetup.class, nextStarted(d)).setup();
        PrinterSetup p = pc.get();
        assertEquals("THANKS FOR YOUR PATRONAGE", text(p, R.id.txtRecFooter));
        assertEquals("1 Market Street, Demo Town", text(p, R.id.txtAddress));
        click(p, R.id.tvOtherPrices);
        ActivityController<SelectPrinter> sc = Robolectric.buildActivity(SelectPrinter.class, nextStarted(p)).setup();
        // Bluetooth is off when the list opens; the user agrees to turn it on, and the paired printer is listed.
        shadowOf(bt).setEnabled(true);
        shadowOf(bt).setBondedDevices(Collections.singleton(dev));
        // Answers the pending enable request with RESULT_OK, as if the user had agreed, now that
        // the adapter is on and the printer is paired.
        shadowOf(sc.get()).receiveResult(shadowOf(sc.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Runs the work the result handler posted to the main thread, so the list of paired
        // printers is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        SelectPrinter sp = sc.get();
        ListView list = sp.findViewById(R.id.lstItems);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(sp.isFinishing());
        // Pausing and resuming PrinterSetup makes it pick up the printer chosen in the list that
        // just closed.
        pc.pause().resume();
        assertEquals("InnerPrinter", text(p, R.id.txtPrinterName));
        select(p, R.id.spPrinterType, 1);
        select(p, R.id.spRecFormat, 1);
        select(p, R.id.spNoOfPrints, 1);
        click(p, R.id.btnSave);
        assertEquals("Record Saved Successfully", msg());

        dashboard();
        assertEquals("InnerPrinter", LoginActivity.PrinterName);
        assertEquals("Bluetooth", LoginActivity.PrinterType);
        assertEquals("Style 1", LoginActivity.SalesRecFormat);
        // Position 1 of spNoOfPrints reads back as 2 prints.
        assertEquals(2, LoginActivity.NoOfPrints.intValue());
    }

    @Test
    public void theChosenServerIsStoredAndUsedForTheNextCalls() {
        ChangeServer c = open(dashboard(), R.id.mnChangeServer, ChangeServer.class);
        select(c, R.id.spServer, 1);
        click(c, R.id.btnSave);
        assertEquals("Record Saved Successfully", msg());
        assertEquals("secondary-server.example", LoginActivity.ServerAddress);
        assertEquals(List.of("SERVER 2"), local(c, "select servername from localsettings"));
        // Cleared so the next dashboard has to load the address again from localsettings.
        LoginActivity.ServerAddress = "";
        dashboard();
        assertEquals("secondary-server.example", LoginActivity.ServerAddress);
    }

    @Test
    public void endOfYearOpensTheNextYearLocallyAndReturnsToLogin() {
        NewYearWizard w = open(dashboard(), R.id.mnEndOfYear, NewYearWizard.class);
        click(w, R.id.btnProcess);
        assertEquals("End of Year Wizard Processed Successfully", msg());
        assertEquals(LoginActivity.class.getName(), nextStarted(w).getComponent().getClassName());
        // The server gets 12 periods for 2027. The local table holds 24 rows, the old year's 12
        // plus the new one's.
        assertEquals(12, remote("select periodno from perioddefinition where acctyear=2027").size());
        assertEquals(List.of("24"), local(w, "select count(*) from perioddefinition where coycode='01'"));
        dashboard();
        assertEquals("2027", LoginActivity.AcctYear);
        assertEquals("2027/01/01", LoginActivity.StartYearDate);
        assertEquals("2027/12/31", LoginActivity.EndYearDate);
    }

    @Test
    public void theAuditTrailListsTheChangesByDateAndUser() {
        DashboardActivity d = dashboard();
        NewYearWizard w = open(d, R.id.mnEndOfYear, NewYearWizard.class);
        click(w, R.id.btnProcess);
        msg();
        Auditing a = open(d, R.id.mnAudit, Auditing.class);
        ListView list = a.findViewById(R.id.lstItems);
        waitFor(() -> list.getAdapter() != null);
        // Only the year end wrote to the audit trail, so exactly one row is listed.
        assertEquals(1, list.getAdapter().getCount());
        String row = String.valueOf(list.getAdapter().getItem(0));
        assertTrue(row, row.contains("UserId=admin") && row.contains("TransSource=End Of Year")
                && row.contains("Year 2026 closed, year 2027 opened"));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void usersRefuseUnmatchedPasswordsAndDeletingOneself() {
        Users u = open(dashboard(), R.id.mnUsers, Users.class);
        lookUp(u, "clerk");
        // The passwords differ, so the save is refused and no user row is written.
        fillUser(u, "Clerk", "pw1", "pw2", 1);
        click(u, R.id.btnSave);
        assertEquals("Unmatched Password Fields", msg());
        assertTrue(remote("select userid from users where userid='clerk'").isEmpty());

        lookUp(u, "admin");
        click(u, R.id.btnDelete);
        shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Errors carry a numbered prefix. The logged-in user cannot be deleted, and the row stays
        // on the server.
        assertEquals("01 - You cannot delete the user you are logged in as", msg());
        assertEquals(List.of("admin"), remote("select userid from users where userid='admin'"));
    }

    @Test
    public void aParameterThatIsNotANumberIsRefusedAndNothingChanges() {
        SystemParam s = open(dashboard(), R.id.mnParameters, SystemParam.class);
        waitFor(() -> text(s, R.id.txtVATPer).length() > 0);
        // A comma decimal is not taken as a number. Nothing changes, whether the LoginActivity
        // static, the server value or the audit trail.
        type(s, R.id.txtVATPer, "7,5");
        click(s, R.id.btnSave);
        assertEquals("01 - VAT Percentage must be a number, not '7,5'", msg());
        assertEquals("0", LoginActivity.POSDefaultVATPer);
        assertEquals(List.of("0"), remote("select paramvalue from systemparameters where paramfieldname='POSDefaultVATPer'"));
        assertTrue(remote("select transmemo from audittrail").isEmpty());
    }

    @Test
    public void endOfYearRunsOnceOnTheLatestYearAndReverseRemovesIt() {
        NewYearWizard w = open(dashboard(), R.id.mnEndOfYear, NewYearWizard.class);
        // Reversing before any year end has been processed fails with code 06.
        click(w, R.id.btnReverse);
        assertEquals("06 - There is no processed year to reverse", msg());
        click(w, R.id.btnProcess);
        msg();
        // After the first run 2027 is the latest year, so closing 2026 again is refused.
        click(w, R.id.btnProcess);
        assertEquals("01 - Only the latest accounting year (2027) can be closed, not 2026", msg());
        click(w, R.id.btnReverse);
        assertEquals("End of Year Wizard Processed Successfully", msg());
        assertTrue(remote("select periodno from perioddefinition where acctyear=2027").isEmpty());
        assertEquals(List.of("12"), local(w, "select count(*) from perioddefinition where coycode='01'"));
    }

    @Test
    public void auditSearchTakesPickerDatesFiltersByMemoAndRefusesAnEndBeforeTheStart() throws Exception {
        // Two audit rows are written straight into the server database. Timestamp.valueOf needs
        // the "yyyy-mm-dd hh:mm:ss" form used here.
        try (PreparedStatement ps = server.connection().prepareStatement(
                "insert into audittrail values('1001','01',?,'admin','Users','Add User',?)")) {
            for (Object[] r : new Object[][]{{"2026-03-05 10:00:00", "User clerk saved"}, {"2026-03-06 09:00:00", "User cashier saved"}}) {
                ps.setObject(1, java.sql.Timestamp.valueOf((String) r[0]));
                ps.setObject(2, r[1]);
                ps.executeUpdate();
            }
        }
        Auditing a = open(dashboard(), R.id.mnAudit, Auditing.class);
        ListView list = a.findViewById(R.id.lstItems);
        waitFor(() -> list.getAdapter() != null);
        // No rows are listed before a search.
        assertEquals(0, list.getAdapter().getCount());
        // The dates use single-digit month and day, and the memo is in upper case. Only the 5
        // March row matches "clerk", so one row is expected.
        type(a, R.id.txtStartDate, "2026-3-5");
        type(a, R.id.txtEndDate, "2026-3-6");
        type(a, R.id.txtMemo, "CLERK");
        click(a, R.id.btnSearch);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The listed date uses slashes, not the dashes it was inserted with.
        assertTrue(String.valueOf(list.getAdapter().getItem(0)).contains("OpDate=2026/03/05 10:00:00"));
        // With the start now after the end date, the search is refused with code 01.
        type(a, R.id.txtStartDate, "2026-3-7");
        click(a, R.id.btnSearch);
        assertEquals("01 - End date is before start date", msg());
    }

    // ------------------------------------------------------------------ helpers

    private static <T extends Activity> T open(DashboardActivity d, int menuId, Class<T> screen) {
        // Selecting the menu item is what starts the screen, and nextStarted takes the intent it
        // started.
        d.onOptionsItemSelected(new RoboMenuItem(menuId));
        Intent i = nextStarted(d);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** Types a user ID and leaves the field, which looks the user up. */
    private static void lookUp(Users u, String id) {
        type(u, R.id.txtUserID, id);
        // The focus listener is called directly with hasFocus false, because leaving the field is
        // what starts the lookup.
        u.findViewById(R.id.txtUserID).getOnFocusChangeListener().onFocusChange(u.findViewById(R.id.txtUserID), false);
        // The lookup counts as finished once the static progress dialog Users.pd is no longer
        // showing.
        waitFor(() -> !Users.pd.isShowing());
    }

    private static void fillUser(Users u, String name, String pass, String pass2, int type) {
        type(u, R.id.txtUserName, name);
        type(u, R.id.txtEmail, "clerk@demo.example");
        type(u, R.id.txtPassword, pass);
        type(u, R.id.txtPassword2, pass2);
        select(u, R.id.spUserType, type);
    }

    /** The message of the dialog now shown, which is then closed. */
    private static String msg() {
        String m = dialogMessage();
        AlertDialog d = shownDialog();
        // The dialog is dismissed so the next msg call reads a new dialog. A null dialog is
        // skipped.
        if (d != null) d.dismiss();
        return m;
    }

    private static void select(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        // Idling the main looper lets the spinner's selection listener run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /** First column of the app's local query. */
    private static List<String> local(Activity a, String sql) {
        List<String> out = new ArrayList<>();
        // Opens the app's own database through a new DatabaseHandler for each call.
        // try-with-resources closes the cursor.
        try (Cursor c = new DatabaseHandler(a).getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }

    /** First column of a query on the server's database. */
    private static List<String> remote(String sql) {
        List<String> out = new ArrayList<>();
        try (PreparedStatement ps = server.connection().prepareStatement(sql); ResultSet rs = ps.executeQuery()) {
            while (rs.next()) out.add(rs.getString(1));
        } catch (java.sql.SQLException e) {
            // A SQLException becomes an AssertionError, so the test fails with its cause and the
            // helper needs no throws clause.
            throw new AssertionError(e);
        }
        return out;
    }
}
