/*
 * Shows the stock movement statement for one item at one location, one list row per transaction
 * with its running balance. The caller sets the static LocationCode, ItemCode, ItemSize and
 * ItemColour before starting the activity. onCreate builds a quoted key-value query from them and
 * the login's year-start date, then runs LoadSearchData, which posts the query through
 * DBData.JsonPostSend on a worker thread. Back on the UI thread the reply is shown either as a
 * server response message or as list rows. Long-pressing a row hands that row's source and voucher
 * values to TransTypeCheck through its static fields and opens it.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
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

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockStatement  extends AppCompatActivity {

    ListView list;
    ArrayList<HashMap<String, String>> mylist;
    HashMap<String, String> map2;
    ListAdapter adapter;
    /**
     * Created in onCreate; LoadSearchData shows it before the request and dismisses it first thing
     * in onPostExecute.
     */
    public static ProgressDialog pd;
    /**
     * Read once in onCreate; string concatenation turns any unset (null) value into the text
     * "null" inside the query.
     */
    public static String LocationCode,ItemCode,ItemSize,ItemColour;
    private DatabaseHandler db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_statement);
        try
        {
            db = new DatabaseHandler(this);
            pd = new ProgressDialog(this, R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            list=(ListView)findViewById(R.id.listView1);

            // With LocationCode L1 and ItemCode A100 the text starts
            // 'RecordType':'StockBalanceStatement','LocationCode':'L1','ItemCode':'A100', and it
            // has no enclosing braces.
            String QString="'RecordType':'StockBalanceStatement','LocationCode':'"+LocationCode+"','ItemCode':'"+ItemCode+"','ItemSize':'"+
                    ItemSize+"','ItemColour':'"+ItemColour+"','OpenDate':'"+LoginActivity.StartYearDate+"'";
            LoadSearchData runner1 = new LoadSearchData();
            // onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker,
            // so the network call stays off the UI thread.
            runner1.execute(QString);

            // The three TextViews read here are filled by the adapter's binding of the
            // TransSource, VoucherNumber and EmptyTransSource keys, so the row layout must keep
            // these ids; returning true consumes the press.
            list.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
                    TextView tsource = (TextView) v.findViewById(R.id.tsource) ;
                    TextView voucherno = (TextView) v.findViewById(R.id.voucherno) ;
                    TextView emptytranssource = (TextView) v.findViewById(R.id.emptytranssource) ;

                    // The next activity receives the row's values through these static fields, not
                    // through Intent extras, so they must be set before startActivity.
                    TransTypeCheck.TransSource=tsource.getText().toString();
                    TransTypeCheck.VoucherNumber=voucherno.getText().toString();
                    TransTypeCheck.EmptyTransSource=emptytranssource.getText().toString();

                    Intent passParamsforSMSItems = new Intent(StockStatement.this, TransTypeCheck.class);
                    startActivity(passParamsforSMSItems);
                    return true;
                }
            });

        }
        catch (Exception e)
        {
            // Any setup failure is shown as a dialog and the activity stays open, possibly without
            // a list or listener.
            AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(StockStatement.this);
            dlgAlert.setMessage(e.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }

    }

    /**
     * Takes the query string as params[0] and returns the raw response text, which onPostExecute
     * parses.
     */
    private class LoadSearchData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            String QString = params[0];
            String QDesc="StockBalance";
            // Uses the same "StockBalance" descriptor as the summary report's task; only the
            // RecordType inside the query differs.
            String webpage =  DBData.JsonPostSend(QString,QDesc);
            return webpage;
        }

        @Override
        protected void onPreExecute() {
            pd.show();

        }

        @Override
        protected void onPostExecute(String result) {
            try
            {
                // Dismissed before parsing, so the progress dialog closes even when the reply
                // fails to parse.
                pd.dismiss();
                JSONObject rs;
                // A reply that is not a JSON object throws here, and the catch below shows the
                // message instead of a list.
                JSONObject jObj = new JSONObject(result);

                boolean blnHasResponse=false;

                // A ResponseTbl key takes precedence: only its first entry's code and message are
                // shown, and no statement rows are read.
                if (jObj.has("ResponseTbl")) {
                    blnHasResponse=true;
                }

                if (blnHasResponse)
                {
                    JSONObject rr;
                    JSONArray jRArray = jObj.getJSONArray("ResponseTbl");

                    rr = jRArray.getJSONObject(0);
                    String RespCode=rr.getString("ResponseCode");
                    String RespDesc=rr.getString("ResponseMessage");
                    AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(StockStatement.this);
                    dlgAlert.setMessage(RespCode+" - "+RespDesc);
                    dlgAlert.setPositiveButton("OK", null);
                    dlgAlert.setCancelable(true);
                    dlgAlert.create().show();

                }
                else {

                    mylist = new ArrayList<HashMap<String, String>>();


                    // A missing StockStatement key throws; so does any row lacking one of the six
                    // keys, and in either case setAdapter is never reached and the list keeps its
                    // previous contents.
                    JSONArray jArray = jObj.getJSONArray("StockStatement");
                    mylist.clear();
                    for (int i = 0; i < jArray.length(); i++) {
                        rs = jArray.getJSONObject(i);
                        map2 = new HashMap<String, String>();

                        map2.put("TransDate", rs.getString("TransDate"));
                        map2.put("VoucherNumber", rs.getString("VoucherNumber"));
                        map2.put("TransSource", rs.getString("TransSource"));
                        map2.put("DebitCredit", rs.getString("DebitCredit"));
                        map2.put("RunningBalance", rs.getString("RunningBalance"));
                        map2.put("EmptyTransSource", rs.getString("EmptyTransSource"));

                        mylist.add(map2);

                    }

                    // Keys and view ids pair by position: TransDate to dates, VoucherNumber to
                    // voucherno, TransSource to tsource, DebitCredit to drcr, RunningBalance to
                    // balances, EmptyTransSource to emptytranssource.
                    adapter = new SimpleAdapter(
                            StockStatement.this, mylist, R.layout.stockstatementrow,
                            new String[] {"TransDate", "VoucherNumber","TransSource","DebitCredit","RunningBalance","EmptyTransSource"},
                            new int[] {R.id.dates, R.id.voucherno, R.id.tsource,R.id.drcr,R.id.balances,R.id.emptytranssource}) {

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            // Position 0 gets #f8f8ff, position 1 white, position 2 #f8f8ff again;
                            // both branches set a colour because recycled views keep their last
                            // background.
                            if (position % 2 == 1) {
                                view.setBackgroundColor(Color.parseColor("#ffffff"));
                            } else {
                                view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                            }
                            return view;
                        }
                    };

                    list.setAdapter(adapter);
                }

            }
            catch (Exception e)
            {

                AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(StockStatement.this);
                dlgAlert.setMessage(e.getLocalizedMessage());
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);
                dlgAlert.create().show();

            }

        }

    }
}
