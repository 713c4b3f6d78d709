/*
 * Lists the transactions behind one cash or bank balance and opens a transaction check on long
 * press. Each row shows date, voucher, source, debit/credit and running balance. onCreate builds a
 * request from the static LocationCode and PayCode, which CashBankBalancesRpt sets before starting
 * this activity, and runs LoadSearchDataAnalysis. That task shows the progress dialog and posts
 * the request in the background. On return it turns the CashBalancesAnalysis array into list rows
 * or shows the server's error. A long press hands the row's source and voucher number to
 * TransTypeCheck through its static fields.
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

public class CashBankStatement extends AppCompatActivity {
    ListView list;
    ListAdapter adapter;
    ArrayList<HashMap<String,String>> mylist;
    /**
     * Static and replaced on each onCreate. The task shows it before the request and dismisses it
     * first thing in onPostExecute.
     */
    public static ProgressDialog pd;
    HashMap<String,String> map2;

    private DatabaseHandler db;
    /**
     * LocationCode and PayCode are read once, in onCreate, and must be assigned before the
     * activity starts. An unset one is concatenated as the text null.
     */
    public static String LocationCode, PayCode,IsLoyalty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_statement);
        try {
            db = new DatabaseHandler(this);

            pd=new ProgressDialog(this,R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            list = (ListView) findViewById(R.id.listView1);

             // Same single-quoted pair format as the balances request, but with a different
             // RecordType and no AsAT pair. With LocationCode L1 and PayCode P1 it reads
             // 'RecordType':'CashBalance Statement','LocationCode':'L1','PaymentMode':'P1'.
             String postdata="'RecordType':'CashBalance Statement',"
                    + "'LocationCode':'" +LocationCode + "',"
                     + "'PaymentMode':'"+PayCode+"'";

            new LoadSearchDataAnalysis().execute(postdata);

            // The adapter binds tsource and voucherno to each row's TransSource and VoucherNumber.
            // These values go into TransTypeCheck's static fields before startActivity so the new
            // activity finds them set.
            list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {

                            TextView txttransource = (TextView) view.findViewById(R.id.tsource);

                                TextView txtvoucher = (TextView) view.findViewById(R.id.voucherno);

                                TransTypeCheck.TransSource = txttransource.getText().toString();

                                TransTypeCheck.VoucherNumber = txtvoucher.getText().toString();

                                Intent iii = new Intent(CashBankStatement.this, TransTypeCheck.class);

                                startActivity(iii);
                                // Returning true marks the long press as consumed, so it is not
                                // handled further.
                                return true;
                }
            });

        } catch (Exception e) {
            // Setup failures are reported in an alert instead of closing the screen.
            AlertDialog.Builder al = new AlertDialog.Builder(this);
            al.setMessage(e.getLocalizedMessage());
            al.setPositiveButton("OK", null);
            al.setCancelable(true);
            al.create().show();
        }
    }

    private class LoadSearchDataAnalysis extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Uses the same "CashReports" name as the balances report; only the RecordType and the
            // fields in the payload differ.
            String jsonResponse=DBData.JsonPostSend(params[0],"CashReports");
            return jsonResponse;
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            try
            {
                // Dismissed before parsing so the dialog closes even if the reply is malformed and
                // the catch runs.
                pd.dismiss();

                String jsonText=result;
                JSONObject root = new JSONObject(jsonText);

                // A ResponseTbl key marks an error reply. Its first entry's code and message are
                // shown, and the list is left as it was.
                if (root.has("ResponseTbl")) {
                    JSONObject responsetbl = root.getJSONArray("ResponseTbl").getJSONObject(0);
                    AlertDialog.Builder al = new AlertDialog.Builder(CashBankStatement.this);
                    al.setMessage(responsetbl.getString("ResponseCode") + " - " + responsetbl.getString("ResponseMessage"));
                    al.setPositiveButton("OK", null);
                    al.setCancelable(true);
                    al.create().show();
                    return;
                }

                mylist = new ArrayList<HashMap<String, String>>();

                // Every element must carry TransDate, VoucherNo, TransSource, DebitCredit and
                // RunningBalance. One missing key throws, and the error alert appears instead of
                // any rows.
                JSONArray jAnalArrayes = root.getJSONArray("CashBalancesAnalysis");
                mylist.clear();
                for (int i=0; i < jAnalArrayes.length(); i++)
                {
                    JSONObject e = jAnalArrayes.getJSONObject(i);
                    map2=new HashMap<String,String>();
                    map2.put("TransDate", e.getString("TransDate"));
                    // The reply's VoucherNo is stored under VoucherNumber, which is the key the
                    // adapter's from-array names.
                    map2.put("VoucherNumber", e.getString("VoucherNo"));
                    map2.put("TransSource", e.getString("TransSource"));
                    map2.put("DebitCredit", e.getString("DebitCredit"));
                    map2.put("RunningBalance", e.getString("RunningBalance"));
                    mylist.add(map2);
                }

                // The from and to arrays pair by index: TransDate to dates, VoucherNumber to
                // voucherno, TransSource to tsource, DebitCredit to drcr and RunningBalance to
                // balances. The long-press handler reads the tsource and voucherno values set
                // here.
                adapter = new SimpleAdapter( CashBankStatement.this,mylist,R.layout.stockstatementrow,
                        new String[] { "TransDate", "VoucherNumber","TransSource","DebitCredit","RunningBalance" } ,
                        new int[] {R.id.dates, R.id.voucherno,R.id.tsource,R.id.drcr, R.id.balances} ){
                    // Even positions (0, 2, 4) get #f8f8ff and odd ones #ffffff. Setting both
                    // cases keeps recycled views from carrying an old colour.
                    @Override
                    public View getView(int Locationition, View convertView, ViewGroup parent) {
                        View view = super.getView(Locationition, convertView, parent);

                        if (Locationition % 2 == 1) {
                            view.setBackgroundColor(Color.parseColor("#ffffff"));
                        } else
                            view.setBackgroundColor(Color.parseColor("#f8f8ff"));

                        return view;
                    }
                };
                list.setAdapter(adapter);

            }
            catch (Exception e)
            {
                // If showing the alert throws, a second alert is tried with that exception's
                // message.
                try
                {
                    AlertDialog.Builder al=new AlertDialog.Builder(CashBankStatement.this);
                    al.setMessage(e.getLocalizedMessage());
                    al.setPositiveButton("OK", null);
                    al.setCancelable(true);
                    al.create().show();
                }
                catch (Exception excp)
                {
                    AlertDialog.Builder al=new AlertDialog.Builder(CashBankStatement.this);
                    al.setMessage(excp.getLocalizedMessage());
                    al.setPositiveButton("OK", null);
                    al.setCancelable(true);
                    al.create().show();
                }
            }
        }
    }
}
