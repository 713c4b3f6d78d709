/*
 * Requests a customer statement from the "CustomerVendorRpt" service, using static fields that
 * callers set before starting this activity. The reply is either a server message from ResponseTbl
 * or rows of date, voucher number, source, debit/credit and running balance. Long-pressing a row
 * copies its source and voucher text into TransTypeCheck's static fields and opens that screen.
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

public class CustomerStatement extends AppCompatActivity {
    /**
     * Read only in onCreate to build the request, together with CustomerCode, AsAt and
     * CustomerBalancesRpt.IsLoyalty.
     */
    public static String ProgramSource;
    ListView list;
    ListAdapter adapter;
    public static String CustomerCode;
    public static String AsAt;
    ArrayList<HashMap<String, String>> mylist;
    HashMap<String, String> map2;
    private DatabaseHandler db;
   /**
    * Static dialog shared with LoadSearchData, which shows it before the post and dismisses it
    * after.
    */
   public static ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_statement);
        try {
            db = new DatabaseHandler(this);
        pd = new ProgressDialog(this, R.style.MyTheme);
        pd.setCancelable(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        list = (ListView) findViewById(R.id.listView1);
        // Uses the same quoted key:value format as the other report requests. The AsAT key is sent
        // with exactly this casing.
        String param = "'RecordType':'Customer Statement','CustomerCode':'" + CustomerCode + "','ProgramSource':'" + ProgramSource + "','IsLoyalty':'"+ CustomerBalancesRpt.IsLoyalty + "','AsAT':'" + AsAt + "'";
        // The long-press listener is attached after the request starts. The list has no rows until
        // onPostExecute runs on the UI thread.
        new LoadSearchData().execute(param);
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the row's views rather than mylist, so it depends on the adapter binding
                // TransSource to tsource and VoucherNumber to voucherno.
                TextView txtdetl = (TextView)view.findViewById(R.id.tsource);
                TextView txtdetl2 = (TextView)view.findViewById(R.id.voucherno);
                TransTypeCheck.TransSource = txtdetl.getText().toString();
                TransTypeCheck.VoucherNumber = txtdetl2.getText().toString();
                Intent intent = new Intent(CustomerStatement.this, TransTypeCheck.class);
                startActivity(intent);
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
        } catch (Exception fe) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CustomerStatement.this);
            builder.setMessage(fe.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }
    private class LoadSearchData extends AsyncTask<String,Void,String> {
        @Override
        protected String doInBackground(String... params) {
            return DBData.JsonPostSend(params[0], "CustomerVendorRpt");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is dismissed first, so it is cleared even when the reply fails to
                // parse.
                pd.dismiss();
                JSONObject jsonObj = new JSONObject(result);
                // A ResponseTbl key means a server message. Only its first entry is shown, and the
                // list is left as it was.
                if (jsonObj.has("ResponseTbl")) {
                    JSONArray items = jsonObj.getJSONArray("ResponseTbl");
                    JSONObject c;
                    c = items.getJSONObject(0);
                    AlertDialog.Builder builder = new AlertDialog.Builder(CustomerStatement.this);
                    builder.setMessage(c.getString("ResponseCode") + " - " + c.getString("ResponseMessage"));
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                } else {
                    try {
                        // Each reply builds a new list, so rows from an earlier reply are not
                        // kept.
                        mylist = new ArrayList<HashMap<String, String>>();
                        JSONArray items = null;
                        items = jsonObj.getJSONArray("CustomerStatement");
                        mylist.clear();
                        Double runtotal = 0.0;
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject c = items.getJSONObject(i);
                            map2 = new HashMap<String, String>();
                            map2.put("TransDate", c.getString("TransDate"));
                            map2.put("VoucherNumber", c.getString("VoucherNumber"));
                            map2.put("TransSource", c.getString("TransSource"));
                            map2.put("DebitCredit", c.getString("DebitCredit"));
                            // The running balance is displayed exactly as the server sent it and
                            // is not computed here.
                            map2.put("RunningBalance", c.getString("RunningBalance"));
                            mylist.add(map2);
                        }
                        // Keys bind by position to the row views dates, voucherno, tsource, drcr
                        // and balances.
                        adapter = new SimpleAdapter(CustomerStatement.this, mylist, R.layout.stockstatementrow, new String[]{"TransDate", "VoucherNumber", "TransSource", "DebitCredit", "RunningBalance"}, new int[]{R.id.dates, R.id.voucherno, R.id.tsource, R.id.drcr, R.id.balances}) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                // Even and odd rows get two different backgrounds, set on every
                                // call because recycled views keep their old color.
                                if (position % 2 == 1) {
                                    view.setBackgroundColor(Color.parseColor("#ffffff"));
                                } else {
                                    view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                                }
                                return view;
                            }
                        };
                        list.setAdapter(adapter);
                    }  catch (Exception fe) {
                        // This inner alert covers a missing CustomerStatement key or field. The
                        // outer one covers text that is not valid JSON.
                        AlertDialog.Builder builder = new AlertDialog.Builder(CustomerStatement.this);
                        builder.setMessage(fe.getLocalizedMessage());
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                    }
                }
            } catch (Exception fe) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CustomerStatement.this);
                builder.setMessage(fe.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();

            }
        }
    }
}
