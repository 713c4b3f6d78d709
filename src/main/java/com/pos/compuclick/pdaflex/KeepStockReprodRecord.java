/*
 * Submits a stock reproduction record to the server: the inventory items used and the finished
 * products made. KeepRecord checks the user's permission flag and reads every row of
 * localinventoryitems and finishedproductitems into one item list. It wraps that list with the
 * record name and action fields and hands the text to SendData. SendData posts it off the UI
 * thread, then reads the first row of the reply's ResponseTbl; only a code of "00" clears both
 * local tables, sets IsKeepSuccessful to "Yes" and closes the screen. Any other code leaves the
 * local rows in place, so the user can try again.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeepStockReprodRecord extends AppCompatActivity {
    /**
     * Static progress dialog shown while SendData runs; it is created in onCreate and set not
     * cancelable, so the user can't dismiss it before the reply arrives.
     */
    public static ProgressDialog pd;
    private DatabaseHandler db;

    public static String IsKeepSuccessful;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keep_stock_reprod_record);

        try {
            IsKeepSuccessful = "No";

            DisplayMetrics dm = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(dm);

            int width = dm.widthPixels;
            int height = dm.heightPixels;

            // Pop-up sizing: 80% of the screen width by 60% of its height, truncated to whole
            // pixels.
            getWindow().setLayout((int) (width * .8), (int) (height * .6));

            db = new DatabaseHandler(this);

            pd = new ProgressDialog(this, R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            IsKeepSuccessful = "No";

            // The default record name is a twelve-digit timestamp, two digits each from year down
            // to second.
            DateFormat df = new SimpleDateFormat("yyMMddHHmmss");
            Date dt = new Date();

            String Vno = df.format(dt);

            EditText t1 = (EditText) this.findViewById(R.id.txtName);
            t1.setText(Vno);
        } catch (Exception x) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setMessage(x.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    public void KeepRecord(View view) {
        try {

            // Only the value 1 allows entry; any other value shows the alert and returns before
            // any table is read.
            int invstreprodval = LoginActivity.INVTrStockReproductionDAT;
            if (invstreprodval != 1) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
                dlgAlert.setMessage("User not permitted to do Data Entry");
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);
                dlgAlert.create().show();
                return;
            }


            EditText t1 = (EditText) this.findViewById(R.id.txtName);
            String KeepRecordNumber = t1.getText().toString();

            DateFormat df = new SimpleDateFormat("yyMMddHHmmss");
            Date dt = new Date();

            // A blank name falls back to a fresh timestamp in the default's format.
            if (KeepRecordNumber.equals(""))
                KeepRecordNumber = df.format(dt);


            //check if there is any item in the inventory items table


            String q = "select * from localinventoryitems order by serialno";
            Cursor itemstb = db.GetRecords(q);

            // At least one inventory row is required; finished products alone do not pass this
            // check.
            if (itemstb.getCount() < 1) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
                dlgAlert.setMessage("You must have at least one item before you can keep Record");
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);
                dlgAlert.create().show();
            } else {


                // The item list uses single quotes, so it can sit inside the double-quoted
                // RecordItems value below without escaping.
                String AllItemDetails = "{'ItemsTbl':[";

                //generate item details json data

                if (itemstb.moveToFirst()) {
                    do {
                        // A comma goes before every row except the first. SN is always '1', and
                        // 'No' marks consumed inventory; the code comes from column 1 and the
                        // quantity from column 3.
                        AllItemDetails = AllItemDetails + (itemstb.isFirst() ? "" : ",") + "{'SN':'1','ItemCode':'" + itemstb.getString(1) + "','ItemQty':'" + itemstb.getString(3) + "','IsFinishedProduct':'No'" + "}";
                    } while (itemstb.moveToNext());
                }

                String q2 = "select * from finishedproductitems order by serialno";
                Cursor finproditemstb = db.GetRecords(q2);

                if (finproditemstb.moveToFirst()) {
                    do {
                        // Finished-product rows always get a leading comma, which holds because
                        // the check above guarantees at least one inventory row before them. One
                        // inventory item A1 with qty 2 and one product B2 with qty 1 give
                        // {'ItemsTbl':[{...'A1'...'No'},{...'B2'...'Yes'}]}.
                        AllItemDetails = AllItemDetails + ",{'SN':'1','ItemCode':'" + finproditemstb.getString(1) + "','ItemQty':'" + finproditemstb.getString(3) + "','IsFinishedProduct':'Yes'" + "}";
                    } while (finproditemstb.moveToNext());
                }


                AllItemDetails = AllItemDetails + "]}";

                //-----------------------------------------------
                String stringToPass = "\"RecordType\":\"Normal\",";
                stringToPass = stringToPass + "\"ProgName\":\"KeepStockRecord\",";
                stringToPass = stringToPass + "\"VarAction\":\"ADD\",";
                stringToPass = stringToPass + "\"Vno\":\"" + KeepRecordNumber + "\",";
                // Fields are joined as key/value pairs without enclosing braces, and RecordItems
                // carries the whole item list as one string value.
                stringToPass = stringToPass + "\"RecordItems\":\"" + AllItemDetails + "\"";


                // Returns at once; success or failure is handled later in onPostExecute.
                new SendData().execute(stringToPass);
            }
        } catch (
                Exception x) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setMessage(x.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }

    }

    /**
     * Closes without sending and marks the keep as not done; the local rows stay.
     */
    public void CancelRecord(View view) {
        try {
            IsKeepSuccessful = "No";
            finish();
        } catch (Exception x) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setMessage(x.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    /**
     * Runs the post on a background thread and handles the reply on the UI thread; a new instance
     * is made for each press, since an AsyncTask executes only once.
     */
    private class SendData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... values) {

            String Orderdata = values[0];
            String rtn = "";


            // Posts the payload under the "InvOP" operation name and returns the raw reply text.
            rtn = DBData.JsonPostSend(Orderdata, "InvOP");

            return rtn;

        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissed before parsing, so it closes even when the reply is not valid JSON.
                pd.dismiss();

                JSONObject json = new JSONObject(result);
                JSONArray jArray = json.getJSONArray("ResponseTbl");

                //get the first returned row
                JSONObject json_data = null;
                String ResponseCode = "";
                String ResponseMessage = "";

                // Only the first row of ResponseTbl is read; an empty array throws and ends in the
                // catch alert.
                json_data = jArray.getJSONObject(0);
                ResponseCode = json_data.getString("ResponseCode");
                ResponseMessage = json_data.getString("ResponseMessage");

                String AlertMessage = "";

                // "00" is the only code treated as success.
                if (ResponseCode.equals("00")) {
                    AlertMessage = ResponseMessage;
                    AlertDialog.Builder dlgAlert = new AlertDialog.Builder(KeepStockReprodRecord.this);
                    dlgAlert.setTitle(R.string.app_name);
                    dlgAlert.setMessage(AlertMessage);
                    dlgAlert.setPositiveButton("OK", null);
                    dlgAlert.setCancelable(true);
                    dlgAlert.create().show();

                    // Local rows are cleared only after the server accepts the record.
                    db.DeleteRecords("delete from localinventoryitems");
                    db.DeleteRecords("delete from finishedproductitems");

                    IsKeepSuccessful = "Yes";
                    finish();
                } else {
                    // On failure the code and message are shown, and the screen and tables stay as
                    // they were for a retry.
                    AlertMessage = ResponseCode + " - " + ResponseMessage;

                    AlertDialog.Builder dlgAlert = new AlertDialog.Builder(KeepStockReprodRecord.this);
                    dlgAlert.setTitle(R.string.app_name);
                    dlgAlert.setMessage(AlertMessage);
                    dlgAlert.setPositiveButton("OK", null);
                    dlgAlert.setCancelable(true);
                    dlgAlert.create().show();

                }
            } catch (Exception x) {
                // Also reached when a key is missing or the reply is not JSON.
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(KeepStockReprodRecord.this);
                dlgAlert.setMessage(x.getLocalizedMessage());
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);
                dlgAlert.create().show();
            }

        }
    }
}
