/*
 * Shows cash and bank balances for one location and payment mode as at a given point, fetched from
 * a remote service, and opens a statement for a tapped row. onCreate builds a request from the
 * static LocCode, PayCode and AsAt fields and runs LoadSearchData. That task shows the progress
 * dialog and posts the request in the background. It then turns the JSON reply into one map per
 * balance row and binds the maps to the list. A tap copies the row's code and the location into
 * CashBankStatement's static fields and starts that activity.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextWatcher;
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

public class CashBankBalancesRpt extends AppCompatActivity {
    ListView list;
    ListAdapter adapter;
    ArrayList<HashMap<String,String>> mylist;
    /**
     * Being static, one dialog is shared across instances. Each onCreate replaces it, and
     * LoadSearchData shows it before the request and dismisses it once the reply arrives.
     */
    public static ProgressDialog pd;
    TextWatcher tt = null;
    private String BluetoothStatus;
    HashMap<String,String> map2;

    /**
     * LocCode, PayCode and AsAt are read only once, in onCreate, so they must be assigned before
     * this activity starts. An unset one is concatenated as the text null.
     */
    public static String ProgSource, PayCode,LocCode,AsAt;

    final Context context = this;
    private DatabaseHandler db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_bank_balances_rpt);
        try {
            db = new DatabaseHandler(this);
            pd=new ProgressDialog(this,R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            list = (ListView) findViewById(R.id.listView1);

            // Builds single-quoted key/value pairs with no enclosing braces. With LocCode L1 and
            // PayCode P1 the text reads
            // 'RecordType':'CashBalance','LocationCode':'L1','PaymentMode':'P1','AsAT':' followed
            // by AsAt and a closing quote.
            String postdata = "'RecordType':'CashBalance',"
                    + "'LocationCode':'" + LocCode + "',"
                    + "'PaymentMode':'"+PayCode+"',"
                    + "'AsAT':'" + AsAt + "'";

            new LoadSearchData().execute(postdata);

            list.setClickable(true);

            // The adapter binds R.id.codes in each row to that row's CashCode, so the tapped code
            // and the current LocCode become the statement's inputs. They are assigned before
            // startActivity so the new activity finds them set.
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    TextView txtLocation = (TextView) view.findViewById(R.id.codes);

                    CashBankStatement.PayCode=txtLocation.getText().toString();
                    CashBankStatement.LocationCode=LocCode;

                    Intent passvar = new Intent(context, CashBankStatement.class);
                    startActivity(passvar);
                }
            });

        } catch (Exception e) {
            // Any failure while setting up the screen, such as a missing view id, is shown as an
            // alert with the exception's message instead of ending the activity.
            AlertDialog.Builder al = new AlertDialog.Builder(this);
            al.setMessage(e.getLocalizedMessage());
            al.setPositiveButton("OK", null);
            al.setCancelable(true);
            al.create().show();
        }

    }

    private class LoadSearchData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread. Whatever string DBData.JsonPostSend returns for this
            // payload and the "CashReports" name is handed unchanged to onPostExecute.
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
                // Dismissed before parsing so the dialog closes even when the reply is malformed
                // and the catch below runs.
                pd.dismiss();

                String jsonText=result;
                JSONObject root = new JSONObject(jsonText);

                // A ResponseTbl key marks an error reply. The first entry's code and message are
                // shown, and the list keeps whatever adapter it had.
                if (root.has("ResponseTbl")) {
                    JSONObject responsetbl = root.getJSONArray("ResponseTbl").getJSONObject(0);
                    AlertDialog.Builder al = new AlertDialog.Builder(context);
                    al.setMessage(responsetbl.getString("ResponseCode") + " - " + responsetbl.getString("ResponseMessage"));
                    al.setPositiveButton("OK", null);
                    al.setCancelable(true);
                    al.create().show();
                    return;
                }

                mylist = new ArrayList<HashMap<String, String>>();

                // getJSONArray throws if CashBalances is missing, which ends in the catch below.
                // An empty array produces an empty list.
                JSONArray jBarrayes = root.getJSONArray("CashBalances");
                db.DeleteRecords("delete from lookuptbl");
                Double MyCashBalance = Double.valueOf(0.0);
                for (int i=0; i < jBarrayes.length(); i++)
                {
                    JSONObject e = jBarrayes.getJSONObject(i);

                    String CashBalance = e.getString("CashBalance");

                    // Each row gets its own map. Its keys match the adapter's from-array below,
                    // which pairs CashBalance, CashDesc and CashCode with balance1, desc and codes
                    // by index.
                    map2=new HashMap<String,String>();
                    map2.put("CashBalance", CashBalance);
                    map2.put("CashDesc", e.getString("CashDesc"));
                    map2.put("CashCode", e.getString("CashCode"));

                    mylist.add(map2);
                }

                adapter = new SimpleAdapter( context,mylist,R.layout.stockbalancerow,
                        new String[] { "CashBalance", "CashDesc","CashCode" } ,

                        new int[] {R.id.balance1, R.id.desc,R.id.codes} ){
                    // Stripes the rows: even positions (0, 2, 4) get #f8f8ff and odd positions (1,
                    // 3) get #ffffff. Both branches set a colour, so a recycled view never keeps
                    // its old one.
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
                // If showing the first alert itself throws, a second alert is tried with the new
                // exception's message.
                try
                {
                    AlertDialog.Builder al=new AlertDialog.Builder(CashBankBalancesRpt.this);
                    al.setMessage(e.getLocalizedMessage());
                    al.setPositiveButton("OK", null);
                    al.setCancelable(true);
                    al.create().show();
                }
                catch (Exception excp)
                {
                    AlertDialog.Builder al=new AlertDialog.Builder(CashBankBalancesRpt.this);
                    al.setMessage(excp.getLocalizedMessage());
                    al.setPositiveButton("OK", null);
                    al.setCancelable(true);
                    al.create().show();
                }


            }
        }
    }
}
