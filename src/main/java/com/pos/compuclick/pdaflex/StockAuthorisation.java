/*
 * Lists stock transfer vouchers waiting for authorisation and opens one for review. A background
 * task posts a search request built from the login's location settings to the LookUp endpoint, and
 * its reply replaces the list's adapter on the UI thread. Tapping a row copies that row's voucher
 * number into the static StockAuthorisationView.VoucherNumber before starting that screen, which
 * reads it in its own onCreate. The request is sent from both onCreate and onResume, so the list
 * is fetched again whenever the screen returns to the foreground, such as after the review screen
 * finishes.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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

public class StockAuthorisation extends AppCompatActivity {
    /**
     * Static progress dialog shown while a request runs; it is built in onCreate, which runs
     * before any LoadSearchData is started.
     */
    public static ProgressDialog pd;
    final Context context = this;
    ListView list;
    ListAdapter adapter;
    /**
     * Row data for the adapter: one map per voucher, keyed by the same names as the adapter's
     * from-array.
     */
    ArrayList<HashMap<String, String>> mylist;
    HashMap<String, String> map2;

    /**
     * Runs after onCreate and each time the activity comes back to the front, so returning from
     * StockAuthorisationView reloads the pending list.
     */
    protected void onResume() {
        super.onResume();


        try {

            // The request body is a list of single-quoted key/value pairs without outer braces,
            // with both location values read from static fields of LoginActivity.
            String data = "'SearchType':'LoadStockAuthorise','RestrictLocation':'" + LoginActivity.RestrictLoc+"','DefaultLocation':'" +  LoginActivity.DefaultSalesLoc + "'";
            new LoadSearchData().execute(data);
        } catch (Exception ex) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StockAuthorisation.this);
            alertDialogBuilder.setMessage(ex.getLocalizedMessage());
            alertDialogBuilder.setPositiveButton("OK", null);
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.create().show();

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_authorisation);

        try {
            // The dialog cannot be cancelled by the user; only onPostExecute dismisses it.
            pd = new ProgressDialog(StockAuthorisation.this, R.style.MyTheme);

            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            list = (ListView) findViewById(R.id.listView1);

            String data = "'SearchType':'LoadStockAuthorise','RestrictLocation':'" + LoginActivity.RestrictLoc+"','DefaultLocation':'" +  LoginActivity.DefaultSalesLoc + "'";
            new LoadSearchData().execute(data);

            list.setClickable(true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

                    // R.id.two is bound to the VoucherNumber key in the adapter, so this reads the
                    // voucher number whatever the variable is called.
                    String SendingLocation = ((TextView) view.findViewById(R.id.two)).getText().toString();

                    // Passed through a static field rather than the intent; it must be set before
                    // startActivity because the next screen reads it in onCreate.
                    StockAuthorisationView.VoucherNumber = SendingLocation;

                    Intent intent = new Intent(StockAuthorisation.this, StockAuthorisationView.class);
                    startActivity(intent);


                }
            });




        } catch (Exception ex) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StockAuthorisation.this);
            alertDialogBuilder.setMessage(ex.getLocalizedMessage());
            alertDialogBuilder.setPositiveButton("OK", null);
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.create().show();

        }
    }


    /**
     * Posts a search request off the UI thread and turns the reply into list rows or a status
     * dialog.
     */
    private class LoadSearchData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... senddata) {
            // Only senddata[0] is read; the request goes to the LookUp endpoint.
            String result = DBData.JsonPostSend(senddata[0], "LookUp");
            return result;
        }

        @Override
        protected void onPreExecute() {
            pd.show();

        }

        @Override
        protected void onPostExecute(final String result) {


            try {

                // Dismissed before parsing so that the dialog closes even if the reply cannot be
                // read.
                pd.dismiss();


                // If the reply is not valid JSON this throws and the catch below shows the
                // exception text.
                JSONObject jsonResponse = new JSONObject(result);
                mylist = new ArrayList<HashMap<String, String>>();
                mylist.clear();

                // A ResponseTbl key marks a status reply: its first row's code and message are
                // shown and the list keeps whatever adapter it had.
                if(jsonResponse.has("ResponseTbl"))
                {

                    JSONArray jsonMainNode = jsonResponse.getJSONArray("ResponseTbl");
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setMessage(jsonChildNode.getString("ResponseCode")+ " - "+jsonChildNode.getString("ResponseMessage"));
                    alertDialogBuilder.setPositiveButton("OK", null);
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.create().show();
                    return;
                }
                else {

                    // A reply without ResponseTbl must carry a message array, otherwise
                    // getJSONArray throws into the catch; an empty array yields an empty list.
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("message");
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                        map2 = new HashMap<String, String>();

                        map2.put("VoucherNumber", jsonChildNode.getString("VoucherNumber"));
                        map2.put("SendingLoc", jsonChildNode.getString("SendingLoc"));
                        map2.put("ReceivingLoc", jsonChildNode.getString("ReceivingLoc"));
                        map2.put("TransDate", jsonChildNode.getString("TransDate"));
                        map2.put("ItemDesc", jsonChildNode.getString("ItemDesc"));

                        mylist.add(map2);
                    }


                    // Each from-key fills the view at the same index: VoucherNumber to two,
                    // SendingLoc to five, ReceivingLoc to one, TransDate to four, ItemDesc to
                    // three.
                    adapter = new SimpleAdapter(context, mylist, R.layout.invsearchrow,
                            new String[]{"VoucherNumber", "SendingLoc", "ReceivingLoc", "TransDate", "ItemDesc"}, new int[]{R.id.two, R.id.five, R.id.one, R.id.four, R.id.three}) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            // Alternates the row background: position 0 gets #f8f8ff, position 1
                            // white, position 2 #f8f8ff again.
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

            } catch (Exception e) {


                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StockAuthorisation.this);
                alertDialogBuilder.setMessage(e.getLocalizedMessage());
                alertDialogBuilder.setPositiveButton("OK", null);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.create().show();

            }


        }
    }
}
