/*
 * Lets a user pick a supplier, then view or save that supplier's incentive targets, using three
 * server round trips that each run as an AsyncTask. onCreate starts ReadSupplierData, which fills
 * the supplier spinner and the parallel SupplierItemsValue array. Selecting a supplier calls
 * DisplaySettings, whose ReadDisplaySettings task fills the three target fields, and SaveSettings
 * posts the current supplier with those fields. Every task uses the static progress dialog pd,
 * shown in onPreExecute and dismissed at the start of onPostExecute, and a failure at any step is
 * shown as an alert with the exception message. The supplier lookup must finish before a selection
 * lookup or a save can read SupplierItemsValue.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerIncentiveSetup extends AppCompatActivity {
    /**
     * Used by every task in this class; whichever task finishes first dismisses it, even if
     * another is still running.
     */
    public static ProgressDialog pd;
    /**
     * Display names and vendor numbers are held in parallel arrays, so spinner position i maps to
     * SupplierItemsValue[i]. Both arrays keep a blank entry at index 0, so with three vendors they
     * have length 4 and the vendors sit at 1 to 3.
     */
    private String[] SupplierItems;
    private String[] SupplierItemsValue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_incentive_setup);

        try {
            // pd has to exist before execute is called, because onPreExecute runs at once on this
            // thread and shows it.
            pd = new ProgressDialog(this, R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            new CustomerIncentiveSetup.ReadSupplierData().execute("'SearchType':'LoadSupplierSpiner'");

            Spinner spSupplier = (Spinner) findViewById(R.id.spSupplier);
            // Each selection change asks the server for the settings of the chosen supplier, so
            // the fields always follow the spinner.
            spSupplier.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            DisplaySettings();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }

                    }
            );

        }catch (Exception e){
            AlertDialog.Builder Mbuilder = new AlertDialog.Builder(CustomerIncentiveSetup.this);
            Mbuilder.setMessage(e.getMessage());
            Mbuilder.setPositiveButton("OK", null);
            Mbuilder.setCancelable(true);
            Mbuilder.create().show();
        }
    }

    /**
     * Loads the supplier list from the Lookup endpoint and binds it to the spinner.
     */
    private class ReadSupplierData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            return DBData.JsonPostSend(strings[0], "Lookup");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissed before parsing, so the dialog goes away even when the reply can't be
                // parsed and the catch block runs.
                pd.dismiss();
                JSONObject re = new JSONObject(result);
                // A ResponseTbl reply carries a status instead of vendor data, and only its first
                // row is read. Any code other than "06" is shown to the user; "06" is passed over
                // without a message.
                if(re.has("ResponseTbl")) {
                    JSONArray m_jArry = re.getJSONArray("ResponseTbl");
                    JSONObject jo_inside = m_jArry.getJSONObject(0);
                    if (!jo_inside.getString("ResponseCode").equals("06")) {
                        AlertDialog.Builder Mbuilder = new AlertDialog.Builder(CustomerIncentiveSetup.this);
                        Mbuilder.setMessage(jo_inside.getString("ResponseCode") + " - " + jo_inside.getString("ResponseMessage"));
                        Mbuilder.setPositiveButton("OK", null);
                        Mbuilder.setCancelable(true);
                        Mbuilder.create().show();
                    }
                } else if(re.has("Vendors")) {
                    JSONArray m_jArry = re.getJSONArray("Vendors");
                    // Each array is one longer than the vendor list, which leaves row 0 blank and
                    // mapped to an empty vendor number.
                    SupplierItems = new String[m_jArry.length() + 1];
                    SupplierItemsValue = new String[m_jArry.length() + 1];
                    SupplierItems[0] = "";
                    SupplierItemsValue[0] = "";
                    for (int i = 0; i < m_jArry.length(); i++) {
                        JSONObject jo_inside = m_jArry.getJSONObject(i);
                        SupplierItems[i + 1] = String.valueOf(jo_inside.getString("VendorName"));
                        SupplierItemsValue[i + 1] = String.valueOf(jo_inside.getString("VendorNo"));
                    }

                    ArrayAdapter aa = new ArrayAdapter(CustomerIncentiveSetup.this, android.R.layout.simple_spinner_item, SupplierItems);
                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    Spinner sItems = (Spinner) findViewById(R.id.spSupplier);
                    sItems.setAdapter(aa);
                    // Starts on the blank row, so no supplier is chosen until the user picks one.
                    sItems.setSelection(0);
                }
            }
            catch (Exception e)
            {
                AlertDialog.Builder Mbuilder = new AlertDialog.Builder(CustomerIncentiveSetup.this);
                Mbuilder.setMessage(e.getLocalizedMessage());
                Mbuilder.setPositiveButton("OK", null);
                Mbuilder.setCancelable(true);
                Mbuilder.create().show();
            }
        }
    }


    /**
     * Click handler for the save button. It builds a comma-separated list of single-quoted
     * key/value pairs from the selected vendor number and the raw text of the three fields, then
     * posts it through SendSaveSettings. With the blank row selected, Supplier is sent as an empty
     * string.
     */
    public void SaveSettings( View v) {
        try {
            Spinner spSupplier = (Spinner) findViewById(R.id.spSupplier);
            EditText txtTargetQty = (EditText) findViewById(R.id.txtTargetQty);
            EditText txtTargetMet = (EditText) findViewById(R.id.txtTargetMet);
            EditText txtUnderTarget = (EditText) findViewById(R.id.txtUnderTarget);

            String kvStr = "'RecordType':'CustomerIncentiveSettings','Supplier':'" + SupplierItemsValue[spSupplier.getSelectedItemPosition()] + "','TargetQty':'" + txtTargetQty.getText().toString() +
                    "','TargetMet':'" + txtTargetMet.getText().toString() + "','UnderTarget':'" + txtUnderTarget.getText().toString() + "'";
            new CustomerIncentiveSetup.SendSaveSettings().execute(kvStr);
        } catch (Exception e) {
            AlertDialog.Builder Mbuilder = new AlertDialog.Builder(CustomerIncentiveSetup.this);
            Mbuilder.setMessage(e.getLocalizedMessage());
            Mbuilder.setPositiveButton("OK", null);
            Mbuilder.setCancelable(true);
            Mbuilder.create().show();
        }
    }

    private class SendSaveSettings extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Saves go to the OtherCustomerProg endpoint, while both reads use Lookup.
            return DBData.JsonPostSend(strings[0], "OtherCustomerProg");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                pd.dismiss();
                JSONObject re = new JSONObject(result);
                // The save reply must contain ResponseTbl. Its first row's code and message are
                // shown whatever the outcome, and a reply without it throws, so the exception text
                // is shown instead.
                JSONArray m_jArry = re.getJSONArray("ResponseTbl");
                JSONObject jo_inside = m_jArry.getJSONObject(0);
                AlertDialog.Builder Mbuilder = new AlertDialog.Builder(CustomerIncentiveSetup.this);
                Mbuilder.setMessage(jo_inside.getString("ResponseCode") + " - " + jo_inside.getString("ResponseMessage"));
                Mbuilder.setPositiveButton("OK", null);
                Mbuilder.setCancelable(true);
                Mbuilder.create().show();
            } catch (Exception e) {
                AlertDialog.Builder Mbuilder = new AlertDialog.Builder(CustomerIncentiveSetup.this);
                Mbuilder.setMessage(e.getLocalizedMessage());
                Mbuilder.setPositiveButton("OK", null);
                Mbuilder.setCancelable(true);
                Mbuilder.create().show();
            }
        }
    }

    /**
     * Asks for the stored incentive settings of the selected supplier, sending its vendor number
     * under the key CustomerCode. If the supplier list has not loaded yet, the array access throws
     * and the catch block shows the message.
     */
    private void DisplaySettings() {
        try {
            Spinner spSupplier = (Spinner) findViewById(R.id.spSupplier);
            String kvStr = "'SearchType':'CustomerIncentiveSettings','CustomerCode':'" + SupplierItemsValue[spSupplier.getSelectedItemPosition()] + "'";
            new CustomerIncentiveSetup.ReadDisplaySettings().execute(kvStr);

        } catch (Exception e) {
            AlertDialog.Builder Mbuilder = new AlertDialog.Builder(CustomerIncentiveSetup.this);
            Mbuilder.setMessage(e.getLocalizedMessage());
            Mbuilder.setPositiveButton("OK", null);
            Mbuilder.setCancelable(true);
            Mbuilder.create().show();
        }
    }

    /**
     * Fills the target fields from a CustomerIncentiveSettings reply. A ResponseTbl reply is only
     * shown as a message and changes nothing else.
     */
    private class ReadDisplaySettings extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            return DBData.JsonPostSend(strings[0], "Lookup");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                pd.dismiss();
                JSONObject re = new JSONObject(result);
                if(re.has("ResponseTbl")) {
                    JSONArray m_jArry = re.getJSONArray("ResponseTbl");
                    JSONObject jo_inside = m_jArry.getJSONObject(0);

                    AlertDialog.Builder Mbuilder = new AlertDialog.Builder(CustomerIncentiveSetup.this);
                    Mbuilder.setMessage(jo_inside.getString("ResponseCode") + " - " + jo_inside.getString("ResponseMessage"));
                    Mbuilder.setPositiveButton("OK", null);
                    Mbuilder.setCancelable(true);
                    Mbuilder.create().show();
                    return;
                }

                if(re.has("CustomerIncentiveSettings")) {
                    Spinner spSupplier = (Spinner) findViewById(R.id.spSupplier);
                    EditText txtTargetQty = (EditText) findViewById(R.id.txtTargetQty);
                    EditText txtTargetMet = (EditText) findViewById(R.id.txtTargetMet);
                    EditText txtUnderTarget = (EditText) findViewById(R.id.txtUnderTarget);

                    // The fields are reset to "0" first, so a reply with an empty settings array
                    // shows zeros rather than the previous supplier's values.
                    txtTargetQty.setText("0");
                    txtTargetMet.setText("0");
                    txtUnderTarget.setText("0");
                    JSONArray m_jArry = re.getJSONArray("CustomerIncentiveSettings");
                    // Each row overwrites the fields, so with several rows the last one wins. The
                    // inner scan selects the spinner row whose vendor number equals SupplierCode,
                    // and a code that is not in the list leaves the selection as it was. A row
                    // missing any of the keys throws, and the catch block shows the message.
                    for (int i = 0; i < m_jArry.length(); i++) {
                        JSONObject jo_inside = m_jArry.getJSONObject(i);
                        for (int j = 0; j < SupplierItemsValue.length; j++) {
                            if (SupplierItemsValue[j].equals(jo_inside.getString("SupplierCode"))) {
                                spSupplier.setSelection(j);
                            }
                        }
                        txtTargetQty.setText(jo_inside.getString("TargetQty"));
                        txtTargetMet.setText(jo_inside.getString("TargetMet"));
                        txtUnderTarget.setText(jo_inside.getString("UnderTarget"));
                    }
                }
            }
            catch (Exception e)
            {
                AlertDialog.Builder Mbuilder = new AlertDialog.Builder(CustomerIncentiveSetup.this);
                Mbuilder.setMessage(e.getLocalizedMessage());
                Mbuilder.setPositiveButton("OK", null);
                Mbuilder.setCancelable(true);
                Mbuilder.create().show();
            }
        }
    }
}
