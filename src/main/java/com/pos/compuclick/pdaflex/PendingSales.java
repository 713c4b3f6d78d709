/*
 * Lists the sales saved offline in the local pendingsales table for the logged-in company, and
 * uploads one when its row is tapped. LoadPendingSales builds the rows and the grand total, and it
 * runs again after each upload the server accepts, so the sent row disappears. The row's raw
 * string decides which upload task runs: more than ten semicolon-separated fields goes to
 * UpdateRemoteRecords, and anything else is treated as JSON and goes to UpdateRemoteRecordsJson.
 * Both tasks share the static progress dialog, and they delete the local row by voucher number
 * only when the server reports success.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingSales extends AppCompatActivity {

    ListView list;
    /**
     * Backing data for the adapter, holding one map per pending sale; every LoadPendingSales call
     * builds it again from scratch.
     */
    ArrayList<HashMap<String, String>> mylist;
    /**
     * Scratch reference that is reassigned for each row in LoadPendingSales; each added map is a
     * new object, so rows never share entries.
     */
    HashMap<String, String> map;

    ListAdapter adapter;
    private DatabaseHandler db;
    /**
     * Static so that both upload tasks can reach it; each task shows it in onPreExecute and
     * dismisses it first thing in onPostExecute.
     */
    public static ProgressDialog pd;

    /**
     * db and pd must exist before LoadPendingSales runs and before any tap can start a task,
     * because both rely on them; any failure during setup is shown in a dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_sales);

        try {

            db = new DatabaseHandler (this);

            pd = new ProgressDialog(this, R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            list = (ListView) findViewById(R.id.listView1);
            LoadPendingSales();

            list.setClickable(true);

            // A long press copies the row's raw stored sales string, which is bound to R.id.one,
            // to the clipboard.
            list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {

                    TextView lkupdesc = (TextView) view.findViewById(R.id.one);
                    String lkupModGrp = lkupdesc.getText().toString();
                    //Get the Clipboard Service
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    //Creating clip data
                    ClipData clipData = ClipData.newPlainText("Copied Text", lkupModGrp);
                    //Passing clipdata to cliboard
                    clipboard.setPrimaryClip(clipData);
                    Toast.makeText(getApplicationContext(), "Link Copied Successfully", Toast.LENGTH_SHORT).show();

                    return true;
                }
            });

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {

                    try {
                        // R.id.one holds the raw DataString, not the summary, so the same
                        // field-count test used in LoadPendingSales picks the upload format: a
                        // string with 11 or more ';' fields goes to the delimited uploader, and a
                        // shorter one goes to the JSON uploader.
                        TextView lkupdesc = (TextView) view.findViewById(R.id.one);
                        String getPendingString = lkupdesc.getText().toString();

                        String[] getPending = getPendingString.split(";");
                        if (getPending.length > 10) {
                            new UpdateRemoteRecords ().execute(getPendingString);
                        } else {
                            new UpdateRemoteRecordsJson().execute(getPendingString);
                        }
                    } catch (Exception e1) {
                        // Only errors thrown while reading the row or starting the task reach this
                        // dialog; the tasks report server errors themselves.
                        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(PendingSales.this);
                        dlgAlert.setMessage(e1.getLocalizedMessage());
                        dlgAlert.setPositiveButton("OK", null);
                        dlgAlert.setCancelable(true);
                        dlgAlert.create().show();
                    }

                }
            });


        } catch (Exception e) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(PendingSales.this);
            dlgAlert.setMessage(e.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    public void CopyLinkData(View view) {

        try {
            TextView lkupdesc = (TextView) findViewById(R.id.one);
            String lkupModGrp = lkupdesc.getText().toString();

        } catch (Exception e) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setMessage(e.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    /**
     * Rebuilds the list from the pendingsales rows of LoginActivity.CoyCode and recomputes the
     * grand total on the UI thread, replacing the adapter each time. With no rows it shows a
     * notice but still sets a zero total and an empty adapter, so the list clears after the last
     * row is uploaded.
     */
    private void LoadPendingSales()
    {
        Cursor c;
        mylist = new ArrayList<HashMap<String, String>>();
        Double GrandTotal = 0.00;
        // The company code is quoted with sqlEscapeString, so the filter compares it as a text
        // literal.
        String strQuery="select salesstring from pendingsales where coycode="+DatabaseUtils.sqlEscapeString(String.valueOf(LoginActivity.CoyCode));
        c = db.GetRecords(strQuery);
        if (c.moveToFirst()) {
            do {
                String SalesString = "";
                // The split serves only as a format test and, for delimited rows, as the source of
                // the display fields.
                String[] SalesLine = c.getString(0).split(";");
                Double LineTotal = 0.00;
                // Delimited rows show fields 9, 2, 28 and 6 as they are and leave LineTotal at 0,
                // so they add nothing to GrandTotal.
                if (SalesLine.length > 10) {
                    SalesString = "TransDate =>" + SalesLine[9] + "\nVoucher Number =>" + SalesLine[2]
                            + "\nTrans Source =>" + SalesLine[28] + "\nTrans Amount =>" + SalesLine[6];
                } else {
                    try {
                        // JSON rows are stored without their outer braces, so they are wrapped
                        // into a one-element Sales array before parsing.
                        String SaleLine = "{\"Sales\":[{" + c.getString(0) + "}]}";
                        JSONObject jsonResponse = new JSONObject(SaleLine);
                        JSONArray jsonMainNode = jsonResponse.getJSONArray("Sales");
                        JSONObject JSales = jsonMainNode.getJSONObject(0);

                        // Amount = items + VAT - (discount + commission); for example, 100 + 7.5 -
                        // (5 + 2) gives 100.5.
                        LineTotal = Double.parseDouble(JSales.getString("TotalAmountItems")) + Double.parseDouble(JSales.getString("VATAmount"));
                        LineTotal = LineTotal - (Double.parseDouble(JSales.getString("DiscountAmount")) + Double.parseDouble(JSales.getString("Commission")));

                        SalesString = "TransDate =>" + JSales.getString("TransDate") + "\nVoucher Number =>" + JSales.getString("Vno")
                                + "\nTrans Source =>" + JSales.getString("SalesSource") + "\nTrans Amount =>" + LineTotal;
                    } catch (Exception e) {
                        // A row that fails to parse shows its error here but is still added below,
                        // with an empty summary and a zero total.
                        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
                        dlgAlert.setMessage(e.getLocalizedMessage());
                        dlgAlert.setPositiveButton("OK", null);
                        dlgAlert.setCancelable(true);
                        dlgAlert.create().show();
                    }
                }


                map = new HashMap<String, String>();
                // The raw text is kept unchanged because both click handlers read it back from
                // R.id.one and send it to the server.
                map.put("DataString", c.getString(0));
                map.put("SalesString", SalesString);
                GrandTotal = GrandTotal + LineTotal;

                mylist.add(map);

            }while (c.moveToNext());
        }else{
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setMessage("THERE ARE NO OFFLINE SALES TO BE DISPLAYED");
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }


        // The cursor can be closed here because every value needed has already been copied into
        // mylist.
        c.close();
        TextView lblunitd = (TextView) findViewById(R.id.tvTotal);
        lblunitd.setText("GRAND TOTAL == "+ LoginActivity.formatter.format(GrandTotal));
        lblunitd.setTextColor(getResources().getColor(R.color.colorRed));

        // Maps DataString to R.id.one and the summary to R.id.two in each pendingsalesrow; getView
        // is overridden only to stripe the rows, with odd positions in one colour and even
        // positions in the other.
        adapter = new SimpleAdapter(
                PendingSales.this, mylist, R.layout.pendingsalesrow,
                new String[] { "DataString", "SalesString" }, new int[]
                { R.id.one, R.id.two }
                ) {
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getView(position, convertView, parent);

                // alternate row background colours
                if (position % 2 == 1)
                {
                    view.setBackgroundColor(Color.parseColor("#ffffff"));
                } else
                {
                    view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                }

                return view;
            }
        };


        list.setAdapter(adapter);

    }


    /**
     * Uploads one JSON sale on a background thread and handles the reply on the UI thread.
     */
    private class UpdateRemoteRecordsJson extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... keysdata)
        {

            // keysdata[0] is the raw row string, sent as-is with the Sales target.
            String stringResult = DBData.JsonPostSend(keysdata[0], "Sales");

            return stringResult;
        }
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result)
        {
            try {
                // The dialog is dismissed before parsing so that it does not stay up when the
                // reply throws.
                pd.dismiss();

                //convert the result string into json
                JSONObject jsonResponse = new JSONObject(result);
                //Get the json response array
                JSONArray jsonMainNode = jsonResponse.getJSONArray("ResponseTbl");
                //Get the object at index zero
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);

                // The reply is read as ResponseTbl[0]. Code 00 means the sale was accepted, and
                // ResponseCode3 is matched against vouchno to delete the local copy. Any other
                // code is shown as code - message and the row stays queued. A reply that is not in
                // this shape throws and goes to the catch below.
                if(jsonChildNode.getString("ResponseCode").equals("00")){
                    String strQuery="delete from pendingsales where vouchno="+DatabaseUtils.sqlEscapeString(jsonChildNode.getString("ResponseCode3"));
                    db.DeleteRecords(strQuery);
                    LoadPendingSales ();
                }else{
                    String MyErrors=jsonChildNode.getString("ResponseCode")+" - "+jsonChildNode.getString("ResponseMessage");
                    AlertDialog.Builder dlgAlert = new AlertDialog.Builder(PendingSales.this);
                    dlgAlert.setMessage(MyErrors);
                    dlgAlert.setPositiveButton("OK", null);
                    dlgAlert.setCancelable(true);
                    dlgAlert.create().show();
                }
            } catch (Exception e)
            {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(PendingSales.this);
                dlgAlert.setMessage(e.getLocalizedMessage());
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);
                dlgAlert.create().show();
            }

        }

    }

    /**
     * Uploads a delimited sale through DBData.readJSONFeed, using the ManageData processor and the
     * Sales script name.
     */
    private class UpdateRemoteRecords extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... keysdata) {
            String processor="ManageData";
            String Scriptname="Sales";

            String stringResult=DBData.readJSONFeed(keysdata[0],processor,Scriptname,"");
            return stringResult;
        }
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                pd.dismiss();

                // Success is detected by 'SUCCESS:' appearing anywhere in the reply, in any case.
                // The second ';' field, with double quotes stripped, is the voucher number to
                // delete; for example, SUCCESS:;"V001" yields V001.
                if(result.toUpperCase().contains("SUCCESS:".toUpperCase())){
                    String[] mybtnresult=result.split(";");
                    String TransNo=mybtnresult[1].replace("\"","");
                    String strQuery="delete from pendingsales where vouchno="+DatabaseUtils.sqlEscapeString(TransNo);
                    db.DeleteRecords(strQuery);
                    LoadPendingSales ();
                }else{
                    // Any other reply text is shown as it is, and the row is kept for a later try.
                    AlertDialog.Builder dlgAlert = new AlertDialog.Builder(PendingSales.this);
                    dlgAlert.setMessage(result);
                    dlgAlert.setPositiveButton("OK", null);
                    dlgAlert.setCancelable(true);
                    dlgAlert.create().show();
                }

            } catch (Exception e) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(PendingSales.this);
                dlgAlert.setMessage(e.getLocalizedMessage());
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);
                dlgAlert.create().show();
            }

        }

    }

}
