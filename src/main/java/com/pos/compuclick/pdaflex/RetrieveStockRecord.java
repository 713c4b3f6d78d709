/*
 * Fetches a list of stock records from the server and shows them as a clickable list, each row
 * showing the record's TransName. onCreate builds a shared progress dialog, starts an AsyncTask
 * that posts a "DisplayStockRecord" lookup through DBData.JsonPostSend, and wires up row clicks.
 * The task's onPostExecute either shows the server's response code and message or fills the
 * ListView from the "StockReproductionKeep" array. Tapping a row stores its name in
 * GoodsReceivedItems.RetrieveOrder, opens GoodsReceivedItems and closes this screen.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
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

public class RetrieveStockRecord extends AppCompatActivity {
    ListView list;
    ListAdapter adapter;
    /**
     * Rebuilt from scratch each time a result arrives. Each entry holds one row's "OrderNo" value.
     */
    ArrayList<HashMap<String, String>> mylist;
    /**
     * Field holding the map for the row currently being added. After the loop it refers to the
     * last row.
     */
    HashMap<String, String> map2;

    private DatabaseHandler db;
    /**
     * Static and shared with ReadRetrieveData. It must be created before LoadItems runs, because
     * onPreExecute shows it.
     */
    public static ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_stock_record);

        try
        {
            db = new DatabaseHandler(this);
            list = (ListView) findViewById(R.id.lstItems);
            pd = new ProgressDialog(this, R.style.MyTheme);
            // Not cancelable, so the user cannot dismiss it while the lookup runs; onPostExecute
            // dismisses it.
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            // Returns immediately after starting the background task. The list stays empty until
            // onPostExecute sets the adapter.
            LoadItems();

            list.setClickable(true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Reads the name that the adapter bound to R.id.two in the tapped row and
                    // passes it on through GoodsReceivedItems' static field.
                    GoodsReceivedItems.RetrieveOrder = ((TextView) v.findViewById(R.id.two)).getText().toString();
                    Intent p = new Intent(RetrieveStockRecord.this, GoodsReceivedItems.class);
                    startActivity(p);
                    // Finishing means Back from GoodsReceivedItems does not return to this list.
                    finish();
                    return;
                }
            });

        }catch (Exception e)
        {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage(e.getLocalizedMessage());
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    (android.content.DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
    }
    private void LoadItems()
    {
        try
        {
            // The argument is a single-quoted key/value fragment and reaches doInBackground as
            // params[0].
            new ReadRetrieveData().execute("'SearchType':'DisplayStockRecord'");
        }catch (Exception e)
        {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage(e.getLocalizedMessage());
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    (android.content.DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
    }
    private class ReadRetrieveData extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread and posts the fragment with request type "Lookup". The reply
            // string is passed to onPostExecute.
            return DBData.JsonPostSend(params[0], "Lookup");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }//close onpreexe
        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissed before parsing, so the spinner closes even if the reply cannot be
                // parsed.
                pd.dismiss();
                JSONObject jsonObject = new JSONObject(result);
                // A "ResponseTbl" key means the server sent a status instead of data. Only its
                // first entry is shown, as "code - message".
                if(jsonObject.has("ResponseTbl")) {
                    JSONObject responseobject= jsonObject.getJSONArray("ResponseTbl").getJSONObject(0);
                    AlertDialog alertDialog = new AlertDialog.Builder(RetrieveStockRecord.this).create();
                    String strMessage=responseobject.getString("ResponseCode") + " - " + responseobject.getString("ResponseMessage");
                    alertDialog.setMessage(strMessage);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                            (android.content.DialogInterface.OnClickListener) null);
                    alertDialog.setCancelable(true);
                    alertDialog.show();
                }
                else {
                    //Get Details from Database
                    JSONArray jsonArray = jsonObject.getJSONArray("StockReproductionKeep");
                    mylist = new ArrayList<HashMap<String, String>>();
                    mylist.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        map2 = new HashMap<String, String>();


                        // Only TransName is kept, stored under "OrderNo", which the adapter maps
                        // to R.id.two. An empty array gives an empty list.
                        map2.put("OrderNo", jsonObject1.getString("TransName"));

                        mylist.add(map2);

                    }
                    adapter = new SimpleAdapter(RetrieveStockRecord.this, mylist, R.layout.stocksearchrow, new String[]{"OrderNo"
                    }, new int[]{R.id.two});
                    list.setAdapter(adapter);
                }

            }
            catch (Exception ex) {
                // Parse errors or missing keys end up here and are shown in a dialog; the list is
                // left unchanged.
                AlertDialog alertDialog = new AlertDialog.Builder(RetrieveStockRecord.this).create();
                alertDialog.setMessage(ex.getLocalizedMessage());
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                        (android.content.DialogInterface.OnClickListener) null);
                alertDialog.setCancelable(true);
                alertDialog.show();
            }
        }
    }
}
