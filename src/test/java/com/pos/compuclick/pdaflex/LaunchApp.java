package com.pos.compuclick.pdaflex;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.Socket;

/**
 * Starts the program for a person: the manifest's launcher activity under Robolectric, logged in
 * against the server replacement (the one already listening on -Dpos.server.port, else one started
 * here), then prints what the dashboard shows. Not part of the test suite; run it with
 * mvn -B test -Dtest=LaunchApp [-Dpos.client=1001 -Dpos.user=admin -Dpos.password=admin123]
 */
public class LaunchApp extends AppTestBase {

    @Override
    public void startServer() {
        try (Socket s = new Socket("127.0.0.1", Integer.getInteger("pos.server.port", 18080))) {
            System.out.println("Using the server replacement already running on port " + s.getPort());
        } catch (Exception e) {
            super.startServer();
        }
    }

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertNotNull("no launcher activity in the manifest", launcher);
        Class<? extends Activity> start = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity login = Robolectric.buildActivity(start).setup().get();
        type(login, R.id.txtClientID, System.getProperty("pos.client", "1001"));
        type(login, R.id.txtUserID, System.getProperty("pos.user", "admin"));
        type(login, R.id.txtPassword, System.getProperty("pos.password", "admin123"));
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> login.isFinishing() || shownDialog() != null);
        if (!login.isFinishing()) {
            System.out.println(start.getSimpleName() + " says: " + dialogMessage());
            return;
        }
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class, nextStarted(login)).setup().get();
        for (int id : new int[]{R.id.tvCoyName, R.id.tvWelcome, R.id.tvAcctYear, R.id.tvClientID, R.id.tvPending, R.id.tvExpiry}) {
            System.out.println(((TextView) dashboard.findViewById(id)).getText());
        }
    }
}
