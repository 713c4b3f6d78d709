/*
 * Edits the notification settings kept on the server: SMS sender and message, e-mail subject and
 * body, SMTP host, port and login, receivers, a sales-summary mode and an hour/minute. onCreate
 * resets the spinners and starts ReadDisplaySettings, which fetches the current values through the
 * Lookup endpoint and fills the form. SaveSettings reads the form back into a request, and
 * SendSaveSettings posts it and shows the server's reply. Both tasks use this activity's own
 * progress dialog, which onDestroy dismisses.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotifySettings extends AppCompatActivity {
    private DatabaseHandler db;
    final Context context = this;
    /**
     * Static handle to the most recent instance's dialog. A newer instance's onCreate overwrites
     * it.
     */
    public static ProgressDialog pd;
    /**
     * This instance's own dialog, held apart from the static field. onDestroy and the tasks then
     * act on the right dialog even after another instance reassigns pd.
     */
    private ProgressDialog ownPd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_settings);

        try {
            db = new DatabaseHandler(this);

            pd = new ProgressDialog(this, R.style.MyTheme);
            // Must be set before DisplaySettings runs, because ReadDisplaySettings copies ownPd
            // when it is constructed.
            ownPd = pd;
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            Spinner sp1 = (Spinner) findViewById(R.id.spSendSales);
            Spinner sp2 = (Spinner) findViewById(R.id.spHr);
            Spinner sp3 = (Spinner) findViewById(R.id.spMin);
            // Position 0 is shown while the lookup runs. It also stays in place if the lookup
            // fails or returns no settings.
            sp1.setSelection(0);
            sp2.setSelection(0);
            sp3.setSelection(0);

            // Only starts the lookup; the fields are filled later, in
            // ReadDisplaySettings.onPostExecute on the UI thread.
            DisplaySettings();
        } catch (Exception ex) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(NotifySettings.this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);

            alertDialog.create().show();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static only if it still points at this instance's dialog, so a newer
        // instance's dialog is not dropped.
        if (pd == ownPd) {
            pd = null;
        }
        if (ownPd != null) {
            // Dismissed so the dialog's window is not left attached once the activity is gone.
            ownPd.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Click handler that posts every form field as one NotifySettings record. Nothing is stored
     * locally; only the server's reply is shown.
     */
    public void SaveSettings(View v) {
        try{
            EditText txtSender = (EditText)findViewById(R.id.txtSender);
            EditText txtSMSMsg = (EditText)findViewById(R.id.txtSMSMsg);
            EditText txtEmailMsg = (EditText)findViewById(R.id.txtEmailMsg);
            EditText txtSubject = (EditText)findViewById(R.id.txtSubject);
            EditText txtHost = (EditText)findViewById(R.id.txtHost);
            EditText txtPort = (EditText)findViewById(R.id.txtPort);
            EditText txtUserName = (EditText)findViewById(R.id.txtUserName);
            EditText txtPassword = (EditText)findViewById(R.id.txtPassword);
            Spinner spSendSales = (Spinner) findViewById(R.id.spSendSales);
            EditText txtReceiverEmail = (EditText)findViewById(R.id.txtReceiverEmail);
            EditText txtReceiverPhone = (EditText)findViewById(R.id.txtReceiverPhone);
            Spinner sp2 = (Spinner) findViewById(R.id.spHr);
            Spinner sp3 = (Spinner) findViewById(R.id.spMin);

            // Field text goes into single-quoted pairs escaped, so it arrives as typed. Spinners are
            // sent as the selected item's text, not its index; ReadDisplaySettings maps that text
            // back to positions.
            String RequestData = "'RecordType':'NotifySettings'," +
                    "'SenderName':'" + FlexUtilities.JsonText(txtSender.getText()) + "'," +
                    "'SMSMsg':'" + FlexUtilities.JsonText(txtSMSMsg.getText()) + "'," +
                    "'Subject':'" + FlexUtilities.JsonText(txtSubject.getText()) + "'," +
                    "'Email':'" + FlexUtilities.JsonText(txtEmailMsg.getText()) + "'," +
                    "'Host':'" + FlexUtilities.JsonText(txtHost.getText()) + "'," +
                    "'Port':'" + FlexUtilities.JsonText(txtPort.getText()) + "'," +
                    "'UserName':'" + FlexUtilities.JsonText(txtUserName.getText()) + "'," +
                    "'Password':'" + FlexUtilities.JsonText(txtPassword.getText()) + "'," +
                    "'SendSales':'" + spSendSales.getSelectedItem().toString() + "'," +
                    "'ReceiverEmail':'" + FlexUtilities.JsonText(txtReceiverEmail.getText()) + "'," +
                    "'ReceiverPhone':'" + FlexUtilities.JsonText(txtReceiverPhone.getText()) + "'," +
                    "'Hr':'" + sp2.getSelectedItem().toString() + "'," +
                    "'Min':'" + sp3.getSelectedItem().toString() + "'";
            new SendSaveSettings().execute(RequestData);
        }
        catch(Exception ex){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(NotifySettings.this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);

            alertDialog.create().show();
        }
    }

    private void DisplaySettings() {
        try {
            // Lookup request that names the settings group to fetch.
            String RequestData = "'SearchType':'NotifySettings'";
            new ReadDisplaySettings().execute(RequestData);
        } catch (Exception ex) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(NotifySettings.this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);

            alertDialog.create().show();
        }
    }

    private class ReadDisplaySettings extends AsyncTask<String, Void, String> {
        /**
         * Captured when the task is created and shadows the static pd. show and dismiss therefore
         * act on the dialog of the activity that started the task, even if the static is
         * reassigned later.
         */
        private final ProgressDialog pd = ownPd;

        @Override
        protected String doInBackground(String... data) {
            return DBData.JsonPostSend(data[0], "Lookup");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String ResponseString) {
            try {
                // Dismissed first, so any exception thrown while parsing still leaves the dialog
                // closed.
                pd.dismiss();

                JSONArray dataarr;
                JSONObject myObject;

                JSONObject reader = new JSONObject(ResponseString);

                // A ResponseTbl key means the server returned a message instead of settings. Its
                // first row is shown and the form keeps its defaults.
                if (reader.has("ResponseTbl")) {
                    dataarr = reader.getJSONArray("ResponseTbl");
                    myObject = dataarr.getJSONObject(0);

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(NotifySettings.this);
                    alertDialog.setMessage(myObject.getString("ResponseCode") + " - " + myObject.getString("ResponseMessage"));
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setCancelable(true);

                    alertDialog.create().show();
                } else {
                    // Without NotificationSettings the form keeps its defaults. With it, MPdll
                    // must also be present and have at least as many entries, since both arrays
                    // are read by the same index. Otherwise getJSONArray or getJSONObject throws
                    // and the catch shows the message.
                    if (reader.has("NotificationSettings")) {

                        EditText txtSender = (EditText)findViewById(R.id.txtSender);
                        EditText txtSMSMsg = (EditText)findViewById(R.id.txtSMSMsg);
                        EditText txtEmailMsg = (EditText)findViewById(R.id.txtEmailMsg);
                        EditText txtSubject = (EditText)findViewById(R.id.txtSubject);
                        EditText txtHost = (EditText)findViewById(R.id.txtHost);
                        EditText txtPort = (EditText)findViewById(R.id.txtPort);
                        EditText txtUserName = (EditText)findViewById(R.id.txtUserName);
                        EditText txtPassword = (EditText)findViewById(R.id.txtPassword);
                        Spinner spSendSales = (Spinner) findViewById(R.id.spSendSales);
                        EditText txtReceiverEmail = (EditText)findViewById(R.id.txtReceiverEmail);
                        EditText txtReceiverPhone = (EditText)findViewById(R.id.txtReceiverPhone);
                        Spinner sp2 = (Spinner) findViewById(R.id.spHr);
                        Spinner sp3 = (Spinner) findViewById(R.id.spMin);

                        JSONArray notiarray = reader.getJSONArray("NotificationSettings");
                        JSONArray mpdllarray = reader.getJSONArray("MPdll");

                        // Each entry overwrites the same fields, so the form ends up showing the
                        // last entry's values.
                        for (int i = 0; i < notiarray.length(); i++) {
                            JSONObject mp_obj = notiarray.getJSONObject(i);
                            JSONObject mpdll_obj = mpdllarray.getJSONObject(i);

                            //set default selection
                            int default_month = 0;

                            // Reset to 0 first, then the SendSalesSummary text picks the position:
                            // "Every Sales" gives 1, "Sales Summary" gives 2, and any other text
                            // leaves 0.
                            spSendSales.setSelection(default_month);

                            if (mpdll_obj.getString("SendSalesSummary").equals("Every Sales")) {
                                spSendSales.setSelection(default_month+1);
                            }
                            if (mpdll_obj.getString("SendSalesSummary").equals("Sales Summary")) {
                                spSendSales.setSelection(default_month+2);
                            }

                            // Stored text is written back unchanged into the same fields that
                            // SaveSettings later reads.
                            txtSender.setText(mp_obj.getString("SMSSender"));
                            txtSMSMsg.setText(mp_obj.getString("SMSSalesThankYou"));
                            txtEmailMsg.setText(mp_obj.getString("EmailSalesThankYou"));
                            txtSubject.setText(mp_obj.getString("EmailSalesSubject"));
                            txtHost.setText(mp_obj.getString("SMTPHost"));
                            txtPort.setText(mp_obj.getString("SMTPPort"));
                            txtUserName.setText(mp_obj.getString("SMTPUserName"));
                            txtPassword.setText(mp_obj.getString("SMTPPassword"));
                            txtReceiverEmail.setText(mp_obj.getString("ReceiverEmail"));
                            txtReceiverPhone.setText(mp_obj.getString("ReceiverPhone"));
                            // An empty SumHr or SumMin stays 0. Otherwise the parsed number is
                            // used directly as the spinner position, so "7" selects the item at
                            // index 7. Non-numeric text throws NumberFormatException, which the
                            // catch below reports.
                            int hr = 0;
                            int min = 0;

                            if(!mp_obj.getString("SumHr").equals("")) {
                                hr = Integer.parseInt(mp_obj.getString("SumHr"));
                            }
                            if(!mp_obj.getString("SumMin").equals("")) {
                                min = Integer.parseInt(mp_obj.getString("SumMin"));
                            }

                            sp2.setSelection(hr);
                            sp3.setSelection(min);
                        }
                    }
                }
            } catch (Exception e) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(NotifySettings.this.context);
                alertDialog.setMessage(e.getLocalizedMessage());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);

                alertDialog.create().show();
            }
        }
    }

        private class SendSaveSettings extends AsyncTask<String, Void, String> {
        private final ProgressDialog pd = ownPd;

        @Override
        protected String doInBackground(String... data) {
            // Posted to the OtherCustomerProg endpoint, not to Lookup as the read is.
            return DBData.JsonPostSend(data[0], "OtherCustomerProg");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String ResponseString) {
            try {
                pd.dismiss();

                JSONArray dataarr;
                JSONObject myObject;

                JSONObject reader = new JSONObject(ResponseString);

                // Unlike the lookup, the reply must contain ResponseTbl. Without it getJSONArray
                // throws and the exception message is shown instead.
                dataarr = reader.getJSONArray("ResponseTbl");
                myObject = dataarr.getJSONObject(0);

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(NotifySettings.this);
                alertDialog.setMessage(myObject.getString("ResponseCode") + " - " + myObject.getString("ResponseMessage"));
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);

                alertDialog.create().show();

            } catch (Exception e) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(NotifySettings.this);
                alertDialog.setMessage(e.getLocalizedMessage());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);

                alertDialog.create().show();
            }
        }
    }
}
