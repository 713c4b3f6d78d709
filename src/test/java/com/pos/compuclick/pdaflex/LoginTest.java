/*
 * Drives the login screen under Robolectric against the server replacement, using AppTestBase
 * helpers that type, click and wait. A successful login is checked through the session statics it
 * sets on LoginActivity, the rows it writes to the local database and the Dashboard intent it
 * starts. Failed and offline logins are checked through the dialog, the field error and the empty
 * AuthKey.
 */
package com.pos.compuclick.pdaflex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTestBase {

    @Test
    public void logInFillsSessionAndLocalTablesThenOpensDashboard() {
        // "Admin" is typed, but the session is expected to hold the user ID as "admin".
        LoginActivity a = logIn("Admin", "admin123");
        Intent next = nextStarted(a);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("01", LoginActivity.CoyCode);
        assertEquals("Demo Stores Ltd", LoginActivity.CoyName);
        assertEquals("admin", LoginActivity.UserID);
        assertEquals("2026", LoginActivity.AcctYear);
        assertEquals("Admin", LoginActivity.UserType);
        // An online login carries an auth key, unlike the offline path tested below.
        assertFalse(LoginActivity.AuthKey.isEmpty());
        assertEquals(Integer.valueOf(1), LoginActivity.POSTrSalesDAT);
        assertEquals(Integer.valueOf(1), LoginActivity.SAFlUsers);
        DatabaseHandler db = new DatabaseHandler(a);
        // Twelve periods of company "01" must have been copied into the local perioddefinition
        // table.
        Cursor c = db.GetRecords("select count(*) from perioddefinition where coycode='01'");
        c.moveToFirst();
        assertEquals(12, c.getInt(0));
        c = db.GetRecords("select usertype from users where userid='admin'");
        assertTrue(c.moveToFirst());
        assertEquals("Admin", c.getString(0));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        // The server's rejection text is shown in a dialog. The screen neither finishes nor starts
        // another activity.
        LoginActivity a = logIn("admin", "wrong");
        assertTrue(dialogMessage().contains("Invalid User ID or Password"));
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void emptyUserIdShowsFieldError() {
        // An empty user ID fails locally with the required-field error on the field itself.
        LoginActivity a = logIn("", "admin123");
        assertEquals(a.getString(R.string.error_field_required),
                String.valueOf(((EditText) a.findViewById(R.id.txtUserID)).getError()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void unreachableServerLetsKnownUserInOffline() {
        // dashboard() first completes a login, so the local tables know the user before the server
        // is stopped.
        dashboard();
        stopServer();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Only the password is typed on the fresh login screen.
        type(a, R.id.txtPassword, "admin123");
        a.findViewById(R.id.btnLogin).performClick();
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        // A login done offline leaves AuthKey empty.
        assertEquals("", LoginActivity.AuthKey);
    }
}
