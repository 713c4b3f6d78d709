/*
 * Gives the selling tests shared steps on top of AppTestBase: rows written straight into the
 * server database, a shop seeded there, a login whose local settings point at a paired Bluetooth
 * printer, and helpers that open, tap and read screens. open() builds each started activity from
 * its intent and records its controller in CONTROLLERS, which back() then needs to replay pause
 * and resume. printerOutput() and printed() work as a pair: the first starts copying what the app
 * writes to its printer socket, and the second waits until that copy holds a given mark.
 */
package com.pos.compuclick.pdaflex;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Shared steps of the selling tests: seed, screens, cart, printer. */
abstract class SalesTestBase extends AppTestBase {
    /**
     * Given both to the fake bonded device and to the stored printer name, so the local setting
     * and the paired device carry the same name.
     */
    static final String PRINTER = "BTP-58";
    /**
     * Filled only by open(); back() looks an activity up here, so calling back() on an activity
     * built any other way fails with a NullPointerException.
     */
    static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    /**
     * Binds each argument by position, starting at JDBC index 1, and runs the statement as an
     * update; SQL errors reach the test unwrapped.
     */
    static void serverSql(String sql, Object... args) throws Exception {
        try (PreparedStatement ps = server.connection().prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
            ps.executeUpdate();
        }
    }

    /**
     * Returns the first column of the first row as text, or null when the query finds no row; SQL
     * errors are rethrown as IllegalStateException, so callers need no throws clause.
     */
    static String serverOne(String sql, Object... args) {
        try (PreparedStatement ps = server.connection().prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A name with no row for client 1001, company 01 updates nothing and raises no error.
     */
    static void param(String name, String value) throws Exception {
        serverSql("update systemparameters set paramvalue=? where clientid='1001' and coycode='01' and paramfieldname=?", value, name);
    }

    /** Stock items (code, desc, price, barcode), a customer and an opening balance of 10 each at 01. */
    static void seedShop() throws Exception {
        // Each row is code, description, unit price and barcode; every item gets a unit cost of 30
        // and PCS as its unit.
        String[][] items = {{"SUG", "Sugar 1kg", "50", "111"}, {"RIC", "Rice 5kg", "200", "222"}, {"OIL", "Oil 1L", "80", "333"}};
        for (String[] it : items) {
            serverSql("insert into stockitems(clientid,coycode,itemcode,itemdesc,itemgroup,itemsubgroup,uom,altuom,bulkretfact,"
                    + "unitprice,altunitprice,unitcost,altunitcost,upc,bulkprice,bulkqty,itemsize,otherprice,itemcolour,itemtype)"
                    + " values('1001','01',?,?,'G1','SG1','PCS','','1',?,'0','30','0',?,'0','0','','','','Stock Item')",
                    it[0], it[1], it[2], it[3]);
            // The insert is positional (client, company, item, location 01, quantity 10), so it
            // relies on the table's column order.
            serverSql("insert into stockbalances values('1001','01',?,'01','10')", it[0]);
        }
        serverSql("insert into customers(clientid,coycode,customerno,title,surname,firstname,contactphone1,email1,custlocation)"
                + " values('1001','01','CU7','Mr','Okafor','Ben','0800','ben@x.example','01')");
    }

    /** Logs in, keeps the device settings a user makes in PrinterSetup and DefaultSalesSettings, logs in again. */
    static DashboardActivity shop() throws Exception {
        seedShop();
        // The first login only supplies a context for the local database, whose settings are
        // changed here before the second login at the end.
        DatabaseHandler db = new DatabaseHandler(logIn("admin", "admin123"));
        // Bind arguments carry the printer name into the statement; one print is asked for per
        // document.
        db.getWritableDatabase().execSQL("update localsettings set printertype='Bluetooth', printername=?, NoOfPrints=1", new Object[]{PRINTER});
        put(db, "quickpos", "coycode", "01", "fieldname", "Locations", "fieldvalue", "01");
        put(db, "quickpos", "coycode", "01", "fieldname", "PaymentMode", "fieldvalue", "CASH");
        // Permissions, the bonded device and the enabled adapter are all set before the second
        // login, so screens opened from it see a paired printer under PRINTER's name.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName(PRINTER);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        return open(logIn("admin", "admin123"));
    }

    /**
     * Takes column and value in pairs; an odd count makes the last kv[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    static void put(DatabaseHandler db, String table, String... kv) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) cv.put(kv[i], kv[i + 1]);
        db.insertRecords(cv, table);
    }

    /**
     * Reads the local database of the given activity: the first column of the first row or null,
     * with the cursor closed before returning.
     */
    static String one(Activity a, String sql, String... args) {
        Cursor c = new DatabaseHandler(a).getReadableDatabase().rawQuery(sql, args);
        String v = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return v;
    }

    /**
     * The started class is loaded by name and T is unchecked, so a caller expecting another type
     * gets a ClassCastException where it assigns the result.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from) {
        Intent next = nextStarted(from);
        assertNotNull("nothing opened from " + from.getClass().getSimpleName(), next);
        try {
            Class<T> c = (Class<T>) Class.forName(next.getComponent().getClassName());
            // setup() runs create, start and resume; the controller is kept so back() can drive
            // this activity's lifecycle later.
            ActivityController<T> ctl = Robolectric.buildActivity(c, next).setup();
            CONTROLLERS.put(ctl.get(), ctl);
            settle();
            return ctl.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Back on a screen after another one closed: onPause, onResume. */
    static void back(Activity a) {
        // Pause then resume is what a screen goes through when one opened over it closes.
        CONTROLLERS.get(a).pause().resume();
        waitFor(() -> true);
    }

    static <T extends Activity> T drawer(DashboardActivity d, int id) {
        ((NavigationView) d.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        return open(d);
    }

    static void tapRow(Activity a, int listId, int position) {
        ListView l = a.findViewById(listId);
        // The list is populated first so the adapter can build a row view, and the click then
        // carries that view, its position and its item id.
        shadowOf(l).populateItems();
        View row = l.getAdapter().getView(position, null, l);
        l.performItemClick(row, position, l.getItemIdAtPosition(position));
    }

    /**
     * Picks the first entry whose text starts with the given prefix, so a leading code is enough;
     * no match fails the test.
     */
    static void select(Activity a, int spinnerId, String text) {
        Spinner sp = a.findViewById(spinnerId);
        for (int i = 0; i < sp.getCount(); i++) {
            if (String.valueOf(sp.getItemAtPosition(i)).startsWith(text)) {
                sp.setSelection(i);
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError(text + " not in spinner");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        waitFor(() -> true);
    }

    static void okDialog() {
        // Fails when no dialog is showing; otherwise the positive button is pressed.
        AlertDialog dlg = shownDialog();
        assertNotNull(dlg);
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /** The text the printer got, once it holds the mark (the receipt's last line). */
    static String printed(ByteArrayOutputStream got, String mark) {
        // A one-element array lets the lambda keep the latest snapshot; each check decodes all
        // bytes so far as UTF-8, and the snapshot that first holds the mark is returned.
        String[] text = {""};
        waitFor(() -> (text[0] = got.toString(java.nio.charset.StandardCharsets.UTF_8)).contains(mark));
        return text[0];
    }

    /** Collects what the app writes to its printer socket (the field the screen keeps it in). */
    static ByteArrayOutputStream printerOutput(Activity a) throws Exception {
        // getDeclaredField searches only the activity's own class, so the socket field must be
        // declared there and not in a superclass.
        Field f = a.getClass().getDeclaredField("mmSocket");
        f.setAccessible(true);
        BluetoothSocket socket = (BluetoothSocket) f.get(a);
        assertNotNull("printer not connected", socket);
        // The shadow socket exposes what the app writes as an input stream, which the thread below
        // reads one byte at a time until end of stream or an error.
        InputStream in = shadowOf(socket).getOutputStreamSink();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        Thread t = new Thread(() -> {
            try {
                for (int b; (b = in.read()) >= 0; ) {
                    synchronized (got) {
                        got.write(b);
                    }
                }
            } catch (Exception ignored) {
                // socket closed
            }
        });
        // Daemon, so a reader still blocked on the socket does not keep the test JVM alive.
        t.setDaemon(true);
        t.start();
        return got;
    }
}
