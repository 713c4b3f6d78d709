/*
 * Lets the user split a sale total across payment modes. onCreate rebuilds the lookuptbl scratch
 * table with one zero-amount row per company "Payment Mode" entry, plus "Customer Loyalty" and,
 * when credit is allowed, "Invoice". It then fills the spinner from that table and lists the split
 * through LoadItems. UpdatePaymode stores the typed amount on the selected row. SubmitPaymode
 * checks that the non-zero amounts add up to the total and publishes the joined codes and amounts
 * in static fields. If a loyalty or invoice amount is used while LoginActivity.AuthKey is empty,
 * SubmitPaymode first requests a key through RetrieveAuthKey. Callers set NetSalesValue and
 * IncludeCreditOption before starting; a null in either is caught in onCreate and shown in an
 * alert.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PaymentModeSplit extends AppCompatActivity {

    /**
     * Total to split; its text in tvTotalAmount is parsed again each time amounts are checked.
     */
    public static Double NetSalesValue;
    /**
     * Output: codes of the modes with non-zero amounts, joined with "/".
     */
    public static String PaymentModeCode;
    public static String IncludeCreditOption;
    /**
     * Output: the matching amounts, in the same order, joined with "=".
     */
    public static String PaymentModeSplitStr;
    /**
     * Shown while RetrieveAuthKey waits for the server and dismissed when the result arrives.
     */
    public static ProgressDialog pd;
    private DatabaseHandler db;
    /**
     * Parallel arrays of labels and codes; slot 0 holds a blank entry, so a spinner position
     * indexes both directly.
     */
    private String[] PaymodeItems;
    private String[] PaymodeItemsValue;
    ListAdapter adapter;
    ListView list;
    HashMap<String, String> map2;
    ArrayList<HashMap<String, String>> mylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_mode_split);

        try
        {
            db = new DatabaseHandler(this);

            pd = new ProgressDialog(PaymentModeSplit.this, R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            TextView tvTotalAmount = (TextView)findViewById(R.id.tvTotalAmount);
            tvTotalAmount.setText(NetSalesValue.toString());

            String queryStr = "";
            // Empties the whole table with no company filter, so each opening starts from zero
            // amounts and any earlier split is lost.
            db.DeleteRecords("delete from lookuptbl");

            queryStr = "select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Payment Mode'";
            Cursor cur = db.GetRecords(queryStr);
            if (cur.moveToFirst()) {
                do {
                    // Codes containing "/" are skipped because "/" separates codes in
                    // PaymentModeCode, and empty codes are skipped as well; column 2 becomes the
                    // code and column 3 the label.
                    if(!cur.getString(2).contains("/") && !cur.getString(2).equals(""))
                    {
                        ContentValues lookup = new ContentValues();
                        lookup.put("textfield1", cur.getString(2));
                        lookup.put("textfield2", cur.getString(3));
                        lookup.put("textfield3", "0");
                        db.insertRecords(lookup, "lookuptbl");
                    }
                } while (cur.moveToNext());
            }

            ContentValues lookup = new ContentValues();
            lookup.put("textfield1", "Customer Loyalty");
            lookup.put("textfield2", "Customer Loyalty");
            lookup.put("textfield3", "0");
            db.insertRecords(lookup, "lookuptbl");

            // The same ContentValues is reused; all three keys are overwritten, so nothing from
            // the loyalty row carries over.
            if(IncludeCreditOption.equals("Yes"))
            {
                lookup.put("textfield1", "Invoice");
                lookup.put("textfield2", "Credit Sales");
                lookup.put("textfield3", "0");
                db.insertRecords(lookup, "lookuptbl");
            }

            cur = db.GetRecords("select * from lookuptbl");
            // With three table rows, the arrays have length 4, and positions 1 to 3 take column 1
            // as the label and column 0 as the code.
            PaymodeItems = new String[cur.getCount() + 1];
            PaymodeItemsValue = new String[cur.getCount() + 1];
            int i = 0;
            PaymodeItems[i] = "";
            PaymodeItemsValue[i] = "";

            if (cur.moveToFirst()) {
                do {
                    i += 1;
                    PaymodeItems[i] = String.valueOf(cur.getString(1));
                    PaymodeItemsValue[i] = String.valueOf(cur.getString(0));
                } while (cur.moveToNext());
            }

            ArrayAdapter<String> adap = new ArrayAdapter<String>(
                    this,
                    android.R.layout.simple_spinner_item,
                    PaymodeItems);
            adap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            Spinner planets_spinner = (Spinner) findViewById(R.id.spPaymentMode);
            planets_spinner.setAdapter(adap);

            planets_spinner.setSelection(0);
            EditText txtPaymentAmount = (EditText)findViewById(R.id.txtPaymentAmount);
            txtPaymentAmount.setText("0");

            LoadItems();

            planets_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                    Object item = parent.getItemAtPosition(pos);
                    EditText txtPaymentAmount = (EditText)findViewById(R.id.txtPaymentAmount);
                    TextView tvTotalAmount = (TextView)findViewById(R.id.tvTotalAmount);

                    if(item.equals(""))
                        txtPaymentAmount.setText("0");
                    else
                    {
                        txtPaymentAmount.setText("0");

                        // Adds up every row's amount and picks the stored amount of the selected
                        // mode. For example, with a total of 1000, one mode holding 600, and a
                        // mode at 0 selected, 400 is suggested; a mode that already has an amount
                        // shows that amount.
                        Double totalClubbed = 0.0;
                        Spinner planets_spinner = (Spinner) findViewById(R.id.spPaymentMode);
                        Cursor cur = db.GetRecords("select * from lookuptbl");
                        if (cur.moveToFirst()) {
                            do {
                                if(PaymodeItemsValue[planets_spinner.getSelectedItemPosition()].equals(cur.getString(0)))
                                {
                                    txtPaymentAmount.setText(cur.getString(2));
                                }
                                totalClubbed = totalClubbed + Double.parseDouble(cur.getString(2));
                            } while (cur.moveToNext());
                        }

                        // Suggest the still unassigned part of the total for a mode without an amount
                        if(Double.parseDouble(tvTotalAmount.getText().toString()) > totalClubbed)
                        {
                            if(Double.parseDouble(txtPaymentAmount.getText().toString()) == 0)
                            {
                                Double remainingPayment = Double.valueOf(Double.parseDouble(tvTotalAmount.getText().toString())) -
                                        totalClubbed;

                                txtPaymentAmount.setText(remainingPayment.toString());
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        catch (Exception ex)
        {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage(ex.getLocalizedMessage());
            builder1.setPositiveButton("OK", null);
            builder1.setCancelable(true);
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
    }

    /**
     * Rebuilds the summary as one "label -> amount" line per row, zero rows included.
     */
    private void LoadItems()
    {
        TextView tvAnalysis = (TextView)findViewById(R.id.tvAnalysis);
        Cursor cur = db.GetRecords("select * from lookuptbl");
        String stringBuilder = "";

        if (cur.moveToFirst()) {
            do {
                if(stringBuilder.equals(""))
                    stringBuilder = cur.getString(1) + " -> " + cur.getString(2);
                else
                    stringBuilder = stringBuilder + "\n" + cur.getString(1) + " -> " + cur.getString(2);

            } while (cur.moveToNext());
        }

        tvAnalysis.setText(stringBuilder);
    }

    /**
     * Called from the submit button. Only rows with non-zero amounts count toward the codes, the
     * amounts and the sum.
     */
    public void SubmitPaymode(View view)
    {
        try
        {
            Cursor cur = db.GetRecords("select * from lookuptbl");
            Double totalClubbed = 0.0;
            String Authreq = "No";
            String Paymode = "";
            String Analysis = "";
            if (cur.moveToFirst()) {
                do {
                    if(Double.parseDouble(cur.getString(2)) != 0)
                    {
                        // Authorization is needed if loyalty or invoice carries an amount while no
                        // AuthKey is held yet.
                        if(cur.getString(0).equals("Customer Loyalty") && LoginActivity.AuthKey.equals(""))
                            Authreq = "Yes";
                        if(cur.getString(0).equals("Invoice") && LoginActivity.AuthKey.equals(""))
                            Authreq = "Yes";

                        // For example, rows A=600 and B=400 give Paymode "A/B" and Analysis
                        // "600=400", using the amounts' stored text.
                        if(Paymode.equals(""))
                        {
                            Paymode = cur.getString(0);
                            Analysis = cur.getString(2);
                        }
                        else
                        {
                            Paymode = Paymode + "/" + cur.getString(0);
                            Analysis = Analysis + "=" + cur.getString(2);
                        }

                        totalClubbed = totalClubbed + Double.parseDouble(cur.getString(2));
                    }
                } while (cur.moveToNext());
            }

            TextView tvTotalAmount = (TextView)findViewById(R.id.tvTotalAmount);
            // The sum must equal the displayed total exactly, as doubles; for example, 600 + 400
            // matches 1000.0.
            if(Double.parseDouble(tvTotalAmount.getText().toString()) != totalClubbed)
            {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setMessage("Payment analysis must be equal to Total Amount");
                builder1.setPositiveButton("OK", null);
                builder1.setCancelable(true);
                AlertDialog alert11 = builder1.create();
                alert11.show();
                return;
            }

            // Published before the authorization branch, so both fields are set even when the
            // screen stays open waiting for a key.
            PaymentModeCode = Paymode;
            PaymentModeSplitStr = Analysis;
            if(Authreq.equals("Yes"))
            {
                // The credentials are sent as quoted key/value pairs joined by commas, without
                // enclosing braces, and handed to DBData.JsonPostSend as they are.
                String UserPayload = "\"UserID\":\"" + LoginActivity.UserID + "\"," +
                        "\"UserPass\":\"" + LoginActivity.UserPass + "\"," +
                        "\"DeviceID\":\"" + LoginActivity.DeviceID + "\"," +
                        "\"CoyCode\":\"" + LoginActivity.CoyCode + "\"," +
                        "\"SourcePlat\":\"" + LoginActivity.SourcePlat + "\"";
                new RetrieveAuthKey().execute(UserPayload);
            }
            else
                finish();
        }
        catch (Exception ex)
        {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage(ex.getLocalizedMessage());
            builder1.setPositiveButton("OK", null);
            builder1.setCancelable(true);
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
    }

    /**
     * Stores the typed amount, escaped as a SQL string, on the row whose code matches the selected
     * position. Slot 0's blank code matches none of the inserted rows, so it changes nothing; the
     * summary is then reloaded and the inputs reset.
     */
    public void UpdatePaymode(View view)
    {
        try
        {
            String queryStr = "";
            Spinner planets_spinner = (Spinner) findViewById(R.id.spPaymentMode);
            EditText txtPaymentAmount = (EditText)findViewById(R.id.txtPaymentAmount);

            queryStr = "update lookuptbl set textfield3=" +
                    DatabaseUtils.sqlEscapeString(txtPaymentAmount.getText().toString()) + " where textfield1=" +
                    DatabaseUtils.sqlEscapeString(PaymodeItemsValue[planets_spinner.getSelectedItemPosition()]);
            db.UpdateRecords(queryStr);
            LoadItems();
            planets_spinner.setSelection(0);
            txtPaymentAmount.setText("0");
        }
        catch (Exception ex)
        {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage(ex.getLocalizedMessage());
            builder1.setPositiveButton("OK", null);
            builder1.setCancelable(true);
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
    }

    /**
     * doInBackground runs the UserLogin post off the UI thread; onPreExecute and onPostExecute run
     * on it, showing and dismissing the dialog.
     */
    private class RetrieveAuthKey extends AsyncTask<String,Void,String>
    {
        @Override
        protected String doInBackground(String... params) {
            return DBData.JsonPostSend(params[0], "UserLogin");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            try
            {
                // The dialog is dismissed before parsing, so it closes even when the reply cannot
                // be parsed and the alert below appears.
                pd.dismiss();
                JSONObject jsonObj = new JSONObject(result);
                JSONObject jsonObjRes = jsonObj.getJSONArray("ResponseTbl").getJSONObject(0);

                // A code of "00" stores the message as the new AuthKey and closes the screen. Any
                // other code shows "code - message" and keeps the split open for another try.
                if (jsonObjRes.getString("ResponseCode").equals("00")) {
                    LoginActivity.AuthKey = jsonObjRes.getString("ResponseMessage");
                    Toast.makeText(PaymentModeSplit.this, "Authentication Successful, pls click on the program again", Toast.LENGTH_LONG).show();
                    finish();
                }
                else
                {
                    String Message = jsonObjRes.getString("ResponseCode") + " - " + jsonObjRes.getString("ResponseMessage");
                    Toast.makeText(PaymentModeSplit.this, Message, Toast.LENGTH_LONG).show();
                }
            }
            catch (Exception ef)
            {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(PaymentModeSplit.this);
                builder1.setMessage(ef.getLocalizedMessage());
                builder1.setPositiveButton("OK", null);
                builder1.setCancelable(true);
                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        }
    }
}
