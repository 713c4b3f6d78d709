/*
 * Loads, shows and saves the customer loyalty settings. onCreate calls DisplaySettings, whose
 * ReadDisplaySettings task maps the stored text values back to spinner positions and rule fields.
 * SaveSettings sends the selected spinner texts and the rule fields through SendSaveSettings.
 * EnableCustomerLoyaltyChange shows or hides the two rule fields and sets their hints from the
 * chosen loyalty rule; it runs when the user picks a rule and again after loading. The tasks use
 * the static progress dialog pd, and any failure is shown as an alert with the exception text.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerLoyaltySetup extends AppCompatActivity {
    private DatabaseHandler db;
    public static ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_loyalty_setup);

        try {
            db = new DatabaseHandler(this);
            // pd is built before DisplaySettings runs, because the read task's onPreExecute shows
            // it at once.
            pd = new ProgressDialog(this, R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            DisplaySettings();

            Spinner spLoyaltyRule = (Spinner) findViewById(R.id.spLoyaltyRule);
            // Changing the rule decides again which rule fields are visible and what their hints
            // say.
            spLoyaltyRule.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            EnableCustomerLoyaltyChange();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }

                    }
            );
        } catch (Exception e) {
            AlertDialog.Builder Mbuilder = new AlertDialog.Builder(CustomerLoyaltySetup.this);
            Mbuilder.setMessage(e.getLocalizedMessage());
            Mbuilder.setPositiveButton("OK", null);
            Mbuilder.setCancelable(true);
            Mbuilder.create().show();
        }
    }

    /**
     * Click handler for the save button. It sends the spinner labels as text, so the stored values
     * are the same strings that ReadDisplaySettings later compares against. Rule fields are sent
     * even when hidden, with whatever text they hold. A spinner with no selected item makes
     * getSelectedItem return null, and the exception is shown in a dialog.
     */
    public void SaveSettings( View v) {
        try {
            Spinner spEnableCustomerLoyalty = (Spinner) findViewById(R.id.spEnableCustomerLoyalty);
            Spinner spLoyaltyRule = (Spinner) findViewById(R.id.spLoyaltyRule);
            EditText txtRule1 = (EditText) findViewById(R.id.txtRule1);
            EditText txtRule2 = (EditText) findViewById(R.id.txtRule2);
            Spinner spLoyaltyStyle = (Spinner) findViewById(R.id.spLoyaltyStyle);

            String kvStr = "'RecordType':'LoyaltySettings','EnableCustomerLoyalty':'" + spEnableCustomerLoyalty.getSelectedItem().toString() +
                    "','LoyaltyRule':'" + spLoyaltyRule.getSelectedItem().toString() + "','Rule1':'" + txtRule1.getText().toString() + "','Rule2':'" + txtRule2.getText().toString() + "','LoyaltyStyle':'" +
                    spLoyaltyStyle.getSelectedItem().toString() + "'";
            new CustomerLoyaltySetup.SendSaveSettings().execute(kvStr);
        } catch (Exception e) {
            AlertDialog.Builder Mbuilder = new AlertDialog.Builder(CustomerLoyaltySetup.this);
            Mbuilder.setMessage(e.getLocalizedMessage());
            Mbuilder.setPositiveButton("OK", null);
            Mbuilder.setCancelable(true);
            Mbuilder.create().show();
        }

    }


    private class SendSaveSettings extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Saves go to the OtherCustomerProg endpoint, and the read uses Lookup.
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
                // The first ResponseTbl row is shown whether the save worked or not. A reply
                // without ResponseTbl throws, and its message is shown instead.
                JSONArray m_jArry = re.getJSONArray("ResponseTbl");
                JSONObject jo_inside = m_jArry.getJSONObject(0);
                AlertDialog.Builder Mbuilder = new AlertDialog.Builder(CustomerLoyaltySetup.this);
                Mbuilder.setMessage(jo_inside.getString("ResponseCode") + " - " + jo_inside.getString("ResponseMessage"));
                Mbuilder.setPositiveButton("OK", null);
                Mbuilder.setCancelable(true);
                Mbuilder.create().show();
            } catch (Exception e) {
                AlertDialog.Builder Mbuilder = new AlertDialog.Builder(CustomerLoyaltySetup.this);
                Mbuilder.setMessage(e.getLocalizedMessage());
                Mbuilder.setPositiveButton("OK", null);
                Mbuilder.setCancelable(true);
                Mbuilder.create().show();
            }
        }
    }

    private void DisplaySettings() {
        try {
            // The lookup carries only the search type, with no customer or supplier key.
            String kvStr = "'SearchType':'LoyaltySettings'";
            new CustomerLoyaltySetup.ReadDisplaySettings().execute(kvStr);

        } catch (Exception e) {
            AlertDialog.Builder Mbuilder = new AlertDialog.Builder(CustomerLoyaltySetup.this);
            Mbuilder.setMessage(e.getLocalizedMessage());
            Mbuilder.setPositiveButton("OK", null);
            Mbuilder.setCancelable(true);
            Mbuilder.create().show();
        }
    }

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
                // A ResponseTbl reply holds no settings data. Its first row's code and message are
                // shown, and the fields are left as they are.
                if(re.has("ResponseTbl")) {
                    JSONArray m_jArry = re.getJSONArray("ResponseTbl");
                    JSONObject jo_inside = m_jArry.getJSONObject(0);

                    AlertDialog.Builder Mbuilder = new AlertDialog.Builder(CustomerLoyaltySetup.this);
                    Mbuilder.setMessage(jo_inside.getString("ResponseCode") + " - " + jo_inside.getString("ResponseMessage"));
                    Mbuilder.setPositiveButton("OK", null);
                    Mbuilder.setCancelable(true);
                    Mbuilder.create().show();
                    return;
                }

                if(re.has("LoyaltySetup")) {
                    Spinner spEnableCustomerLoyalty = (Spinner) findViewById(R.id.spEnableCustomerLoyalty);
                    Spinner spLoyaltyRule = (Spinner) findViewById(R.id.spLoyaltyRule);
                    EditText txtRule1 = (EditText) findViewById(R.id.txtRule1);
                    EditText txtRule2 = (EditText) findViewById(R.id.txtRule2);
                    Spinner spLoyaltyStyle = (Spinner) findViewById(R.id.spLoyaltyStyle);

                    // The rule fields start at "0", so an empty LoyaltySetup array still leaves
                    // numeric text in them.
                    txtRule1.setText("0");
                    txtRule2.setText("0");

                    JSONArray m_jArry = re.getJSONArray("LoyaltySetup");
                    for (int i = 0; i < m_jArry.length(); i++) {
                        JSONObject jo_inside = m_jArry.getJSONObject(i);
                        // Each stored text maps to a fixed spinner index, with 0 for anything
                        // unmatched. For example, "No" selects index 2 and an unexpected value
                        // selects 0. These indexes must stay in step with the order of the
                        // spinner's entries.
                        spEnableCustomerLoyalty.setSelection(0);
                        if (jo_inside.getString("EnableCustomerLoyalty").equals("Yes")) spEnableCustomerLoyalty.setSelection(1);
                        if (jo_inside.getString("EnableCustomerLoyalty").equals("No")) spEnableCustomerLoyalty.setSelection(2);

                        spLoyaltyRule.setSelection(0);
                        if (jo_inside.getString("LoyaltyRule").equals("Percentage of Net Sales Value")) spLoyaltyRule.setSelection(1);
                        if (jo_inside.getString("LoyaltyRule").equals("Take Amount for Every Figure")) spLoyaltyRule.setSelection(2);

                        txtRule1.setText(jo_inside.getString("RuleValue1"));
                        txtRule2.setText(jo_inside.getString("RuleValue2"));

                        spLoyaltyStyle.setSelection(0);
                        // Style texts map to positions 1 to 3. The match is exact, including
                        // spaces and case, so "Only Customers with Barcode (Sales Only)" with an
                        // extra space falls back to 0.
                        if (jo_inside.getString("LoyaltyStyle").equals("All Customers (Sales and Credit)")) spLoyaltyStyle.setSelection(1);
                        if (jo_inside.getString("LoyaltyStyle").equals("Only Customers with Barcode(Sales Only)")) spLoyaltyStyle.setSelection(2);
                        if (jo_inside.getString("LoyaltyStyle").equals("Only Customers with Barcode(Sales and Credit)")) spLoyaltyStyle.setSelection(3);
                        // Called directly so that field visibility and hints follow the loaded
                        // rule at once. With several rows, the last row's values remain.
                        EnableCustomerLoyaltyChange();
                    }
                }
            } catch (Exception e) {
                AlertDialog.Builder Mbuilder = new AlertDialog.Builder(CustomerLoyaltySetup.this);
                Mbuilder.setMessage(e.getLocalizedMessage());
                Mbuilder.setPositiveButton("OK", null);
                Mbuilder.setCancelable(true);
                Mbuilder.create().show();
            }
        }
    }


    /**
     * Hides both rule fields and clears their hints, then shows what the selected rule needs.
     * "Percentage of Net Sales Value" shows Rule1 as Percentage, and "Take Amount for Every
     * Figure" shows Rule1 as For Every and Rule2 as Take. Any other entry, such as index 0, leaves
     * both hidden. The comparison uses the label text, so renaming a spinner entry stops it from
     * matching.
     */
    private void EnableCustomerLoyaltyChange() {
        try {

            Spinner spEnableCustomerLoyalty = (Spinner) findViewById(R.id.spEnableCustomerLoyalty);
            Spinner spLoyaltyRule = (Spinner) findViewById(R.id.spLoyaltyRule);
            EditText txtRule1 = (EditText) findViewById(R.id.txtRule1);
            EditText txtRule2 = (EditText) findViewById(R.id.txtRule2);

            txtRule1.setVisibility(View.GONE);
            txtRule2.setVisibility(View.GONE);
            txtRule1.setHint("");
            txtRule2.setHint("");
            if (spLoyaltyRule.getSelectedItem().toString().equals("Percentage of Net Sales Value")) {
                txtRule1.setVisibility(View.VISIBLE);
                txtRule1.setHint("Percentage");
            }
            if (spLoyaltyRule.getSelectedItem().toString().equals("Take Amount for Every Figure")) {
                txtRule1.setVisibility(View.VISIBLE);
                txtRule1.setHint("For Every");

                txtRule2.setVisibility(View.VISIBLE);
                txtRule2.setHint("Take");
            }
        } catch (Exception e) {
            AlertDialog.Builder Mbuilder = new AlertDialog.Builder(CustomerLoyaltySetup.this);
            Mbuilder.setMessage(e.getLocalizedMessage());
            Mbuilder.setPositiveButton("OK", null);
            Mbuilder.setCancelable(true);
            Mbuilder.create().show();
        }
    }

    /**
     * Click handler that ends the activity without saving.
     */
    public void CloseActivity( View v) {
        finish();
    }
}
