package com.pos.compuclick.pdaflex;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the server replacement (stubs.PosServer), which the
 * surefire argLine reaches through -Dhttp.proxyHost/-Dhttp.proxyPort.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static stubs.PosServer server;

    @Before
    public void startServer() {
        if (server == null) server = stubs.PosServer.start(Integer.getInteger("pos.server.port", 18080));
        server.reset();
    }

    static void stopServer() {
        server.stop();
        server = null;
    }

    /**
     * Runs the main looper until cond holds (background threads post their results there), for at
     * most 30 s: a loaded machine answers slowly.
     */
    static void waitFor(BooleanSupplier cond) {
        waitFor(cond, 30000);
    }

    /** Runs the main looper for about 6 s, so that what the screen started in the background lands. */
    static void settle() {
        waitFor(() -> false, 6000);
    }

    private static void waitFor(BooleanSupplier cond, long millis) {
        long end = System.currentTimeMillis() + millis;
        shadowOf(Looper.getMainLooper()).idle();
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest AlertDialog, when it is showing and is not a progress dialog; else null. */
    static AlertDialog shownDialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && !(d instanceof ProgressDialog) && d.isShowing() ? d : null;
    }

    static String dialogMessage() {
        AlertDialog[] found = new AlertDialog[1];
        waitFor(() -> (found[0] = shownDialog()) != null);
        assertNotNull("no dialog shown", found[0]);
        return String.valueOf(shadowOf(found[0]).getMessage());
    }

    static Intent nextStarted(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A field loses focus: the screen acts on what was typed (a code field calls up its record). */
    static void leave(Activity a, int id) {
        View v = a.findViewById(id);
        v.getOnFocusChangeListener().onFocusChange(v, false);
        settle();
    }

    /** Logs in on a fresh LoginActivity; returns it (finished on success). */
    static LoginActivity logIn(String user, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.txtClientID, "1001");
        type(a, R.id.txtUserID, user);
        type(a, R.id.txtPassword, password);
        a.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> a.isFinishing() || shownDialog() != null);
        return a;
    }

    /** Logs in as the seeded admin and opens the dashboard that the login starts. */
    static DashboardActivity dashboard() {
        LoginActivity a = logIn("admin", "admin123");
        Intent next = nextStarted(a);
        assertNotNull("login opened nothing", next);
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        settle();
        return d;
    }
}
