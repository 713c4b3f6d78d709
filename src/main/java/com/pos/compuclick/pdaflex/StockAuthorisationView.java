/*
 * Shows the stock lines of one transfer voucher and lets the user authorise or delete it. onCreate
 * sends a SearchStockAuthorise lookup for the static VoucherNumber, which the caller must set
 * first, and SearchSearchData splits the semicolon-separated posting record in the reply into
 * description and quantity rows. AuthoriseStock and DeleteStock check a permission flag in
 * LoginActivity, ask for confirmation, set the static OpType and call ManageData, which posts
 * through SendData to the InvOP endpoint. A reply code of 00 closes the screen; other codes and
 * failures are shown in a dialog.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockAuthorisationView extends AppCompatActivity {
    final Context context = this;
    /**
     * Set by StockAuthorisation before this activity starts; used both in the lookup request and
     * in the authorise or delete request.
     */
    public static String VoucherNumber;

    /**
     * Sent as ManageOpDelete: Yes for delete, No for authorise. Reset to No in onCreate and set
     * again by each confirm handler before ManageData reads it.
     */
    public static String OpType;
    ListView list;
    ListAdapter adapter;
    ArrayList<HashMap<String, String>> mylist;
    HashMap<String, String> map2;
    /**
     * A separate static dialog from StockAuthorisation.pd; shared by all three tasks of this
     * activity, each showing it on start and dismissing it on completion.
     */
    public static ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_authorisation_view);

        try {
            pd = new ProgressDialog(StockAuthorisationView.this, R.style.MyTheme);

            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            list = (ListView) findViewById(R.id.listView1);

            OpType="No";

            // Same brace-less key/value format as the list screen, with the voucher number as the
            // only search key.
            String data = "'SearchType':'SearchStockAuthorise','VoucherNumber':'" + VoucherNumber + "'";

            new SearchSearchData().execute(data);


            }catch (Exception ex) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StockAuthorisationView.this);
            alertDialogBuilder.setMessage(ex.getLocalizedMessage());
            alertDialogBuilder.setPositiveButton("OK", null);
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.create().show();

            }
    }



    /**
     * Loads the voucher's posting record and fills the list with one row per stock line.
     */
    private class SearchSearchData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... senddata) {
            String result = DBData.JsonPostSend(senddata[0], "Lookup");
            return result;
        }

        @Override
        protected void onPreExecute() {
            pd.show();

        }

        @Override
        protected void onPostExecute(final String result) {


                try {
                pd.dismiss();
                JSONObject jsonResponse = new JSONObject(result);
                // A ResponseTbl key means a status reply rather than data: its code and message
                // are shown and no rows are built.
                if(jsonResponse.has("ResponseTbl"))
                    {
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("ResponseTbl");
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StockAuthorisationView.this);
                    alertDialogBuilder.setMessage(jsonChildNode.getString("ResponseCode")+ " - "+jsonChildNode.getString("ResponseMessage"));
                    alertDialogBuilder.setPositiveButton("OK", null);
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.create().show();

                    return;
                    }

                mylist = new ArrayList<HashMap<String, String>>();
                mylist.clear();

                String message = "";
                JSONArray jsonMainNode = jsonResponse.getJSONArray("message");
                // Each pass overwrites message, so only the PostingData of the last element is
                // kept; an empty array leaves message empty.
                for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                        message = jsonChildNode.getString("PostingData");
                    }

                    // No posting data means nothing to list; the list view keeps no adapter and
                    // shows no rows.
                    if(message.equals("")){
                        return;
                    }

                    // The record must have at least 13 fields for the index below; with fewer, an
                    // ArrayIndexOutOfBoundsException reaches the catch and its text is shown.
                    String[] RecordSplitData = message.split(";");


                    // field 12 holds the stock lines: "=" between lines, "$" between description and quantity
                    String[] stock = RecordSplitData[12].toString().split("=");
                    // One row per stock line, in the order the lines appear in the field.
                    for (int f = 0; f < stock.length; f++) {
                            // String.split takes a regular expression in which $ is an end anchor,
                            // so the separators are first replaced with a literal marker and the
                            // split uses that; for example Bolts M6$12 gives Bolts M6 and 12. A
                            // line without a $ gives one part, and reading stockdata[1] then
                            // throws into the catch.
                            String[] stockdata = stock[f].toString().replace("$", "aeiou").split("aeiou");

                            map2 = new HashMap<String, String>();
                            // The description is stored under the key VoucherNumber, which the
                            // adapter maps to R.id.itemdesc; the quantity goes to
                            // R.id.itemdetails.
                            map2.put("VoucherNumber", stockdata[0].toString());
                            map2.put("Qty", stockdata[1].toString());

                            mylist.add(map2);

                    }

                    adapter = new SimpleAdapter(StockAuthorisationView.this, mylist, R.layout.salesrow,
                            new String[]{"VoucherNumber", "Qty"}, new int[]{R.id.itemdesc, R.id.itemdetails  }) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            // Same alternating background as the list screen: even positions
                            // #f8f8ff, odd positions white.
                            if (position % 2 == 1) {
                                view.setBackgroundColor(Color.parseColor("#ffffff"));
                            } else {
                                view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                            }
                            return view;
                        }
                    };
                    list.setAdapter(adapter);

            } catch (Exception e) {


                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StockAuthorisationView.this.context);
                alertDialogBuilder.setMessage(e.getLocalizedMessage());
                alertDialogBuilder.setPositiveButton("OK", null);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.create().show();

            }


        }
    }

    /**
     * Builds the request from the current VoucherNumber and OpType, so OpType must be set before
     * this call; the body uses escaped double quotes, unlike the single-quoted lookups, and is
     * passed as is to DBData.JsonPostSend.
     */
    private void ManageData(){




        String data = "\"RecordType\":\"StockAuthorisation\",\"ManageOpDelete\":\""+OpType+"\",\"Vno\":\""+VoucherNumber+"\"";

        new SendData().execute(data);

    }


    /**
     * Click handler that authorises the voucher after a permission check and a yes/no
     * confirmation; only the yes button sends a request.
     */
    public void AuthoriseStock(View view) {
        try {


            // Any value other than 1, including 0, shows a message and returns before the
            // confirmation dialog is built.
            if(LoginActivity.INVTrStkTrfDAT!=1)
            {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StockAuthorisationView.this);
                alertDialogBuilder.setMessage("You do not have permission to carry out this operation");
                alertDialogBuilder.setPositiveButton("OK", null);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.create().show();
                return;

            }







            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StockAuthorisationView.this);

            alertDialogBuilder.setMessage("Are you sure you want to Authorise This Transaction?");


            alertDialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    try {

                        // Set here as well as in onCreate because an earlier delete attempt that
                        // got a non-00 reply leaves it at Yes while the screen stays open.
                        OpType="No";
                        ManageData();

                    } catch (Exception ex) {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StockAuthorisationView.this);
                        alertDialogBuilder.setMessage(ex.getLocalizedMessage());
                        alertDialogBuilder.setPositiveButton("OK", null);
                        alertDialogBuilder.setCancelable(true);
                        alertDialogBuilder.create().show();

                    }


                }
            });

            // The No button only closes the dialog; nothing is sent.
            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });


            AlertDialog alertDialog = alertDialogBuilder.create();


            alertDialog.show();


        } catch (Exception ex) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StockAuthorisationView.this);
            alertDialogBuilder.setMessage(ex.getLocalizedMessage());
            alertDialogBuilder.setPositiveButton("OK", null);
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.create().show();

        }


    }



    /**
     * Click handler for delete; same flow as AuthoriseStock but gated by
     * LoginActivity.INVTrStkTrfMOD and sending OpType Yes.
     */
    public void DeleteStock(View view) {
        try {


            if(LoginActivity.INVTrStkTrfMOD!=1)
            {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StockAuthorisationView.this);
                alertDialogBuilder.setMessage("You do not have permission to carry out this operation");
                alertDialogBuilder.setPositiveButton("OK", null);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.create().show();
                return;

            }







            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StockAuthorisationView.this);

            alertDialogBuilder.setMessage("Are you sure you want to Delete This Transaction?");


            alertDialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    try {

                        // Yes makes ManageData send ManageOpDelete Yes for this voucher.
                        OpType="Yes";
                        ManageData();

                    } catch (Exception ex) {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StockAuthorisationView.this);
                        alertDialogBuilder.setMessage(ex.getLocalizedMessage());
                        alertDialogBuilder.setPositiveButton("OK", null);
                        alertDialogBuilder.setCancelable(true);
                        alertDialogBuilder.create().show();

                    }


                }
            });

            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });


            AlertDialog alertDialog = alertDialogBuilder.create();


            alertDialog.show();


        } catch (Exception ex) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StockAuthorisationView.this);
            alertDialogBuilder.setMessage(ex.getLocalizedMessage());
            alertDialogBuilder.setPositiveButton("OK", null);
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.create().show();

        }


    }


    /**
     * Posts the authorise or delete request to InvOP and closes the screen when it succeeds.
     */
    private class SendData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... senddata) {
            String result = DBData.JsonPostSend(senddata[0], "InvOP");
            return result;
        }

        @Override
        protected void onPreExecute() {
            pd.show();

        }

        @Override
        protected void onPostExecute(final String result) {

            try {


                pd.dismiss();
                JSONObject jsonResponse = new JSONObject(result);
                // Unlike the lookups, this reply must carry ResponseTbl; without it getJSONArray
                // throws and the catch shows the exception text.
                JSONArray jsonMainNode = jsonResponse.getJSONArray("ResponseTbl");
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);


                // Code 00 counts as success: finish returns to StockAuthorisation, whose onResume
                // requests the pending list again.
                if (jsonChildNode.getString("ResponseCode").equals("00")) {

                    finish();

                } else {
                    // Any other code is shown with its message and the screen stays open, so the
                    // user can try again.
                    String respMess = jsonChildNode.getString("ResponseCode") + " - " + jsonChildNode.getString("ResponseMessage");
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StockAuthorisationView.this);
                    alertDialogBuilder.setTitle(R.string.app_name);
                    alertDialogBuilder.setMessage(respMess);
                    alertDialogBuilder.setPositiveButton("OK", null);
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.create().show();


                }

            } catch (Exception e) {


                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StockAuthorisationView.this);
                alertDialogBuilder.setMessage(e.getLocalizedMessage());
                alertDialogBuilder.setPositiveButton("OK", null);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.create().show();

            }



        }
    }

        /**
         * Builds the same stock-line rows as SearchSearchData from a LookUp reply, but reads field
         * 12 only when the record has more than 10 fields.
         */
        private class SendJsonData extends AsyncTask<String, Void, String> {
            @Override
            protected String doInBackground(String... senddata) {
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
                    pd.dismiss();
                    JSONObject jsonResponse = new JSONObject(result);

                    // A status reply only shows its code and message; the else branch holds all of
                    // the list building.
                    if(jsonResponse.has("ResponseTbl"))
                    {

                        JSONArray jsonMainNode = jsonResponse.getJSONArray("ResponseTbl");
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StockAuthorisationView.this);
                        alertDialogBuilder.setMessage(jsonChildNode.getString("ResponseCode")+ " - "+jsonChildNode.getString("ResponseMessage"));
                        alertDialogBuilder.setPositiveButton("OK", null);
                        alertDialogBuilder.setCancelable(true);
                        alertDialogBuilder.create().show();
                    }
                    else {

                        mylist = new ArrayList<HashMap<String, String>>();
                        mylist.clear();

                        String message = "";
                        JSONArray jsonMainNode = jsonResponse.getJSONArray("message");
                        for (int i = 0; i < jsonMainNode.length(); i++) {
                            JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                            message = jsonChildNode.getString("PostingData");
                        }

                        if (message.equals("")) {
                            return;
                        }

                        String[] RecordSplitData = message.split(";");


                            if (RecordSplitData.length > 10) {
                                String[] stock = RecordSplitData[12].toString().split("=");
                                for (int f = 0; f < stock.length; f++) {
                                    String[] stockdata = stock[f].toString().replace("$", "aeiou").split("aeiou");

                                    map2 = new HashMap<String, String>();
                                    map2.put("VoucherNumber", stockdata[0].toString());
                                    map2.put("Qty", stockdata[1].toString());

                                    mylist.add(map2);

                                }

                            } else {

                                // With 10 fields or fewer the message is parsed as a JSON object
                                // and no rows are added, so mylist stays empty and the adapter
                                // below shows nothing; text that is not JSON throws to the outer
                                // catch.
                                JSONObject jsonRecordChildNode = new JSONObject(message);

                            }


                                // Adapter errors are caught here and shown in a dialog without
                                // reaching the outer handler.
                                try {

                                    adapter = new SimpleAdapter(StockAuthorisationView.this, mylist, R.layout.salesrow,
                                            new String[]{"VoucherNumber", "Qty"}, new int[]{R.id.itemdesc, R.id.itemdetails}) {
                                        @Override
                                        public View getView(int position, View convertView, ViewGroup parent) {
                                            View view = super.getView(position, convertView, parent);
                                            // Alternates row backgrounds in the same way as the
                                            // other adapters.
                                            if (position % 2 == 1) {
                                                view.setBackgroundColor(Color.parseColor("#ffffff"));
                                            } else {
                                                view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                                            }
                                            return view;
                                        }
                                    };
                                    list.setAdapter(adapter);
                                } catch (Exception e) {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StockAuthorisationView.this.context);
                                    alertDialogBuilder.setMessage(e.getLocalizedMessage());
                                    alertDialogBuilder.setPositiveButton("OK", null);
                                    alertDialogBuilder.setCancelable(true);
                                    alertDialogBuilder.create().show();
                                }





                    }

                } catch (Exception e) {


                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StockAuthorisationView.this);
                    alertDialogBuilder.setMessage(e.getLocalizedMessage());
                    alertDialogBuilder.setPositiveButton("OK", null);
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.create().show();

                }


            }
        }

}
