/*
 * Checks the password fields, then posts a ChangePassword fragment to UsersMgt through the
 * SendData task and acts on the first row of the reply's ResponseTbl. On ResponseCode "00" the new
 * password goes, in its Crypt form, into the local users row of the company and user and into
 * LoginActivity.UserPass; the server's message is then shown and its OK closes the screen. Any
 * other code, or a reply that cannot be parsed, shows a message and leaves the form open for
 * another try. NewPassword carries the typed value from the click handler to onPostExecute, and
 * onCreate, onPreExecute and onPostExecute all use pd.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

/**
 * Changes the logged-in user's password on the server (UsersMgt, RecordType 'ChangePassword') and,
 * once the server accepts it, in the local users table used for offline login.
 */
public class ChangePassword extends AppCompatActivity {
    private DatabaseHandler db;
    /**
     * Created in onCreate. The task shows it before the request and dismisses it when the reply is
     * handled, so onCreate must run before any SendData starts.
     */
    public static ProgressDialog pd;
    /**
     * Set only after every check passes and just before the task starts. onPostExecute runs later
     * on the UI thread and has no other copy of the typed password.
     */
    private String NewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        try {
            db = new DatabaseHandler(this);
            pd = new ProgressDialog(this, R.style.MyTheme);
            // Not cancellable, so the user cannot work the form while a request is outstanding.
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            Button btnChange = (Button) findViewById(R.id.btnChange);
            btnChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdatePassword(v);
                }
            });
        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ChangePassword.this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    public void UpdatePassword(View v) {
        try {
            EditText txtCurrent = (EditText) findViewById(R.id.txtCurrent);
            EditText txtPassword = (EditText) findViewById(R.id.txtPassword);
            EditText txtPassword2 = (EditText) findViewById(R.id.txtPassword2);
            String current = txtCurrent.getText().toString();
            String password = txtPassword.getText().toString();

            // The checks run in this order, and each one returns before any request: a blank
            // current password, then a blank new password, then a mismatch. A blank confirmation
            // under a filled new password falls to the mismatch alert.
            if (current.equals("")) {
                txtCurrent.setError(getString(R.string.error_field_required));
                return;
            }
            if (password.equals("")) {
                txtPassword.setError(getString(R.string.error_field_required));
                return;
            }
            if (!password.equals(txtPassword2.getText().toString())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ChangePassword.this);
                builder.setMessage("New Password and Confirm Password do not match");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }

            // Stored before execute, so onPostExecute finds it.
            NewPassword = password;
            // JSONObject.quote escapes quotes in the passwords, so any character can be used.
            String param = "'RecordType':'ChangePassword','CoyCode':'" + LoginActivity.CoyCode + "','UserID':'" + LoginActivity.UserID
                    + "','UserPass':" + JSONObject.quote(current) + ",'NewPass':" + JSONObject.quote(password);
            // The fragment has no outer braces. The quoted passwords keep any quote or backslash,
            // while CoyCode and UserID go between single quotes as they are held.
            new SendData().execute(param);
        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ChangePassword.this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    private class SendData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread. The reply text is parsed only in onPostExecute.
            return DBData.JsonPostSend(params[0], "UsersMgt");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissed before parsing, so the spinner also goes away when the reply is not
                // valid JSON and the catch below shows the error.
                pd.dismiss();
                // Only the first ResponseTbl row is read. A reply without that table throws and
                // lands in the catch.
                JSONObject c = new JSONObject(result).getJSONArray("ResponseTbl").getJSONObject(0);
                if (c.getString("ResponseCode").equals("00")) {
                    // The local copy is what offline login compares against.
                    ContentValues cv = new ContentValues();
                    // Crypt stores the reversed text as URL-safe Base64. The where clause limits
                    // the change to the current company and user, and when no such row exists
                    // nothing is written.
                    cv.put("userpassword", FlexUtilities.Crypt(NewPassword));
                    db.getWritableDatabase().update("users", cv, "coycode=? and userid=?",
                            new String[]{LoginActivity.CoyCode, LoginActivity.UserID});
                    // The in-memory password changes too, so a later CheckAuth login on the server
                    // sends the new one.
                    LoginActivity.UserPass = NewPassword;

                    AlertDialog.Builder builder = new AlertDialog.Builder(ChangePassword.this);
                    builder.setMessage(c.getString("ResponseMessage"));
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    // Not cancellable: after a successful change, OK, which finishes the screen,
                    // is the only way out.
                    builder.setCancelable(false);
                    builder.create().show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChangePassword.this);
                    // On a refused change the form stays, so the user can correct the current
                    // password and try again.
                    builder.setMessage(c.getString("ResponseCode") + " - " + c.getString("ResponseMessage"));
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                }
            } catch (Exception e) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ChangePassword.this);
                builder.setMessage(e.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }
        }
    }
}
