/*
 * Lets the user send an SMS either to a customer picked by stock location or to phone numbers
 * typed by hand, and shows the remaining SMS balance. onCreate fills the location spinner from the
 * local entries table, preselects the user's default sales location, hides the selection widgets
 * and starts a background balance request. Spinner listeners then switch which widgets are visible
 * and rebuild the customer list whenever the location changes. SendMessage joins the form fields
 * into one semicolon-separated string, and the SendData task posts it through DBData.readJSONFeed.
 * Both background tasks share the static progress dialog, each showing it before work and
 * dismissing it afterwards.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

public class SendSMS extends AppCompatActivity {

    private DatabaseHandler db;
    /**
     * Display labels for the location spinner, taken from column 3 of each row; LocationItemsValue
     * holds the matching location codes from column 2 at the same positions, and index 0 of both
     * is a blank entry.
     */
    private String[] LocationItems;
    private String[] LocationItemsValue;
    /**
     * Rebuilt on every location change: CustomerItems holds display names from column 3, and
     * CustomerItemsValue holds the customer codes from column 1 at the same spinner positions,
     * with a blank entry at index 0.
     */
    private String[] CustomerItems;
    private String[] CustomerItemsValue;
    public static ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_sms);

        try {
            db = new DatabaseHandler(this);
            // The dialog cannot be cancelled, so the screen stays blocked until a task's
            // onPostExecute dismisses it.
            pd = new ProgressDialog(this, R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            String Query = "select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Stock Locations'";
            Cursor cur = db.GetRecords(Query);

            // Arrays get one extra slot so position 0 can be the blank choice; for example, three
            // locations give arrays of length 4, with the real entries at positions 1 to 3.
            LocationItems = new String[cur.getCount() + 1];
            LocationItemsValue = new String[cur.getCount() + 1];
            LocationItems[0] = "";
            LocationItemsValue[0] = "";

            int i = 0;
            int selectedpos = 0;
            if (cur.moveToFirst()) {
                do {
                    // selectedpos is set before i is incremented, so it gets i + 1. A match on the
                    // first row therefore selects position 1, and if no row matches it stays 0,
                    // the blank entry.
                    if (LoginActivity.DefaultSalesLoc.equals(cur.getString(2))) {
                        selectedpos = i + 1;
                    }
                    i = i + 1;
                    // String.valueOf turns a null column into the text "null" rather than leaving
                    // a null array element.
                    LocationItems[i] = String.valueOf(cur.getString(3));
                    LocationItemsValue[i] = String.valueOf(cur.getString(2));
                } while (cur.moveToNext());
            }
            cur.close();

            // first you need an array adapter to hold the list of values
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, LocationItems);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner spinner = findViewById(R.id.spLocation);
            spinner.setAdapter(adapter);
            spinner.setSelection(selectedpos);

            // Only the exact text "Yes" locks the spinner on the default location; any other value
            // lets the user change it.
            if (LoginActivity.RestrictLoc.equals("Yes")) {
                spinner.setEnabled(false);
            } else {
                spinner.setEnabled(true);
            }

            // Customers are loaded here only when a default location was found; otherwise
            // CustomerItems stays unset until a location is picked or the customer option is
            // chosen.
            if (selectedpos > 0) {
                LocationSelectedChanged(LocationItemsValue[spinner.getSelectedItemPosition()]);
            }

            // An empty value matches neither option, so every location, customer and phone-number
            // widget starts hidden.
            SelectBySelectedChanged("");

            // Runs in the background; its reply later fills tvBalance or is shown as an error
            // dialog.
            ReadSMSBalance task = new ReadSMSBalance();
            task.execute(LoginActivity.CoyCode);

            Spinner catspinner = findViewById(R.id.spSelectBy);
            catspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Object item = parent.getItemAtPosition(position);
                    // Passes the displayed label text, so the behaviour depends on the spinner
                    // entries reading exactly "Select Customer" or "Input Phone Numbers".
                    SelectBySelectedChanged(item.toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Do Nothing
                }
            });

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position);
                    Spinner spinner = findViewById(R.id.spLocation);
                    // The spinner position is used as an index into the parallel code array, so
                    // choosing the blank row queries customers with an empty location code.
                    LocationSelectedChanged(LocationItemsValue[spinner.getSelectedItemPosition()]);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Do Nothing
                }
            });

        } catch (Exception e) {
            // Any setup failure is only reported in a dialog; fields initialised after the failing
            // step stay unset.
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage(e.getLocalizedMessage());
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
    }

    /**
     * Hides all selection widgets first, then reveals only the group for the chosen option, so
     * switching options never leaves the other group visible; any other value leaves everything
     * hidden.
     */
    private void SelectBySelectedChanged(String value) {
        try {
            TextInputLayout ti10 = findViewById(R.id.ti10);
            TextView tvLocation = findViewById(R.id.tvLocation);
            Spinner spLocation = findViewById(R.id.spLocation);
            TextView tvCustomer = findViewById(R.id.tvCustomer);
            Spinner spCustomer = findViewById(R.id.spCustomer);

            tvLocation.setVisibility(View.GONE);
            tvCustomer.setVisibility(View.GONE);
            spCustomer.setVisibility(View.GONE);
            spLocation.setVisibility(View.GONE);
            ti10.setVisibility(View.GONE);

            if (!value.toString().equals("")) {
                if (value.toString().equals("Select Customer")) {
                    tvLocation.setVisibility(View.VISIBLE);
                    spLocation.setVisibility(View.VISIBLE);
                    tvCustomer.setVisibility(View.VISIBLE);
                    spCustomer.setVisibility(View.VISIBLE);
                    // Reloads customers for the location currently shown, so the customer list
                    // matches it and its selection resets to blank when entering customer mode.
                    LocationSelectedChanged(LocationItemsValue[spLocation.getSelectedItemPosition()]);
                }

                if (value.toString().equals("Input Phone Numbers")) {
                    ti10.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage(e.getLocalizedMessage());
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
    }

    /**
     * Queries the customers for one location code, ordered by surname, rebuilds both customer
     * arrays and installs a fresh adapter on the customer spinner.
     */
    private void LocationSelectedChanged(String value) {
        try {
            String qry = "select * from customers where coycode='" + LoginActivity.CoyCode + "' and custlocation='" + value +
                    "' order by surname";

            Cursor cur = db.GetRecords(qry);
            CustomerItems = new String[cur.getCount() + 1];
            CustomerItemsValue = new String[cur.getCount() + 1];
            CustomerItems[0] = "";
            CustomerItemsValue[0] = "";

            int i = 0;
            if (cur.moveToFirst()) {
                do {
                    i = i + 1;
                    CustomerItems[i] = String.valueOf(cur.getString(3));
                    CustomerItemsValue[i] = String.valueOf(cur.getString(1));
                } while (cur.moveToNext());
            }
            cur.close();

            // first you need an array adapter to hold the list of values
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, CustomerItems);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner spinner = findViewById(R.id.spCustomer);
            spinner.setAdapter(adapter);
            // Resets to the blank entry, so a customer chosen under the previous location never
            // carries over.
            spinner.setSelection(0);
        } catch (Exception e) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage(e.getLocalizedMessage());
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
    }

    public void SendMessage(View view) {
        try {
            Spinner selectby = findViewById(R.id.spSelectBy);
            Spinner spCustomer = findViewById(R.id.spCustomer);
            EditText txtPhoneNumbers = findViewById(R.id.txtPhoneNumbers);
            EditText txtMessage = findViewById(R.id.txtMessage);
            String togo = "";
            // A customer code is added only in customer mode with a non-blank pick; in every other
            // case togo stays empty.
            if (selectby.getSelectedItem().toString().equals("Select Customer")) {
                if (spCustomer.getSelectedItemPosition() != 0) {
                    togo = CustomerItemsValue[spCustomer.getSelectedItemPosition()];
                }
            }

            // The field order is company code, mode, customer code, phone numbers, message; for
            // example, company "C01", mode "Select Customer", customer "K9", no typed numbers and
            // "Hi" give "C01;Select Customer;K9;;Hi". The phone-number text is included even in
            // customer mode.
            String qryData = LoginActivity.CoyCode + ";" + selectby.getSelectedItem().toString() + ";" + togo +
                    ";" + txtPhoneNumbers.getText().toString() + ";" + txtMessage.getText().toString();

            SendData task = new SendData();
            task.execute(qryData);
        } catch (Exception e) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage(e.getLocalizedMessage());
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
    }

    // AsyncTask to send the data
    private class SendData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // The "Send SMS" action label selects the request made by DBData.readJSONFeed, and
            // whatever string it returns is shown to the user unchanged.
            return DBData.readJSONFeed(params[0], "Send SMS", "", "");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        } // End of onPreExecute method

        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is dismissed before the reply dialog is built, so the reply is not
                // hidden behind it.
                pd.dismiss();
                AlertDialog alertDialog = new AlertDialog.Builder(SendSMS.this).create();
                alertDialog.setTitle(R.string.app_name);
                alertDialog.setMessage(result);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
                alertDialog.setCancelable(true);
                alertDialog.show();
            } catch (Exception e) {
                AlertDialog alertDialog = new AlertDialog.Builder(SendSMS.this).create();
                alertDialog.setMessage(e.getLocalizedMessage());
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
                alertDialog.setCancelable(true);
                alertDialog.show();
            }
        } // End of onPostExecute method
    } // End of SendData class

    // AsyncTask to read the SMS balance
    private class ReadSMSBalance extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Same call as SendData but with the "SMS Balance" action and only the company code as
            // data.
            return DBData.readJSONFeed(params[0], "SMS Balance", "", "");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        } // End of onPreExecute method

        @Override
        protected void onPostExecute(String result) {
            try {
                pd.dismiss();
                // Both sides are upper-cased, so "error:" in any case anywhere in the reply counts
                // as a failure; any other reply is shown in full as the balance text.
                if (result.toUpperCase().contains("ERROR:".toUpperCase())) {
                    AlertDialog alertDialog = new AlertDialog.Builder(SendSMS.this).create();
                    alertDialog.setMessage(result);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
                    alertDialog.setCancelable(true);
                    alertDialog.show();
                } else {
                    TextView tvBalance = findViewById(R.id.tvBalance);
                    tvBalance.setText(result);
                }
            } catch (Exception e) {
                AlertDialog alertDialog = new AlertDialog.Builder(SendSMS.this).create();
                alertDialog.setMessage(e.getLocalizedMessage());
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
                alertDialog.setCancelable(true);
                alertDialog.show();
            }
        } // End of onPostExecute method
    } // End of ReadSMSBalance class
}
