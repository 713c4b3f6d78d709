/*
 * Shows the source-document report that SourceDocView fetched. onCreate hides the print and view
 * buttons in the custom action bar, then RetrieveReport parses the static QueryString, turns each
 * SourceDocRpt entry into a row map bound by a SimpleAdapter with alternating backgrounds, and
 * writes the TotalFigureTbl total. Tapping a row copies its voucher number, source and item text
 * into TransTypeCheck's static fields and opens that activity. QueryString has to be set before
 * this activity starts.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SourceDocViewRpt extends AppCompatActivity {
    final Context context = this;
    /**
     * The raw JSON reply set by the caller before startActivity; it is read in RetrieveReport.
     */
    public static String QueryString;
    public static String ProgSource;
    public static ProgressDialog pd;
    private DatabaseHandler db;
    ListView list;
    /**
     * Adapter data: one map per report entry, keyed by the names in the adapter's from-array.
     */
    ArrayList<HashMap<String, String>> mylist;
    HashMap<String, String> map2;
    ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_doc_view_rpt);


        try {
            db = new DatabaseHandler(this);

            list = (ListView) findViewById(R.id.listView1);


            getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(R.layout.sales_report_header);
            View view = getSupportActionBar().getCustomView();
            ImageButton imgPrint = (ImageButton) view.findViewById(R.id.imgPrint);
            ImageButton imgView = (ImageButton) view.findViewById(R.id.imgView);
            imgPrint.setVisibility(View.GONE);
            imgView.setVisibility(View.GONE);

            RetrieveReport();

            list.setClickable(true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Values come from the row's views, so they are the strings the adapter bound;
                    // the item text is passed on as EmptyTransSource.
                    TextView tvVoucherno = (TextView) view.findViewById(R.id.voucherno);
                    TextView tvTSource = (TextView) view.findViewById(R.id.tsource);
                    TextView tvItemdetails = (TextView) view.findViewById(R.id.itemdetails);


                    String VoucherNumber = tvVoucherno.getText().toString();
                    String TransSource = tvTSource.getText().toString();
                    String EmptyTransSource = tvItemdetails.getText().toString();

                    // Handed over in static fields, which are set before startActivity so
                    // TransTypeCheck can read them.
                    TransTypeCheck.TransSource = TransSource;
                    TransTypeCheck.VoucherNumber = VoucherNumber;
                    TransTypeCheck.EmptyTransSource = EmptyTransSource;
                    final Intent i = new Intent(SourceDocViewRpt.this, TransTypeCheck.class);
                    startActivity(i);


                }

            });

        } catch (Exception ex) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }

    private void RetrieveReport() {
        try {
            mylist = new ArrayList<HashMap<String, String>>();

            JSONObject jReportRootObject = new JSONObject(QueryString);

            String TransDate = "";
            String VoucherNumber = "";
            String TransSource = "";
            String ItemDesc = "";
            String TotalAmount = "";
            String CashStockName = "";
            String UserID = "";


            if (jReportRootObject.has("SourceDocRpt")) {
                JSONArray jsonArray = jReportRootObject.getJSONArray("SourceDocRpt");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject ReportObject = jsonArray.getJSONObject(i);

                    map2 = new HashMap<>();
                    // getString throws if an entry lacks a key, which jumps to the catch before
                    // the adapter is set, so no rows show.
                    TransDate = ReportObject.getString("TransDate");
                    map2.put("TransDate", TransDate);

                    VoucherNumber =  ReportObject.getString("VoucherNumber");
                    map2.put("VoucherNumber", VoucherNumber);

                    TransSource =  ReportObject.getString("TransSource");
                    map2.put("TransSource", TransSource);

                    ItemDesc =  ReportObject.getString("ItemDesc");
                    map2.put("ItemDesc", ItemDesc);

                    // The amount column comes from TransAmountOrQty but is stored under
                    // TotalAmount, the key the adapter binds.
                    TotalAmount =  ReportObject.getString("TransAmountOrQty");
                    map2.put("TotalAmount", TotalAmount);

                    CashStockName =  ReportObject.getString("CashStockName");
                    map2.put("CashStockName", CashStockName);

                    UserID =  ReportObject.getString("UserID");
                    map2.put("UserID", UserID);


                    mylist.add(map2);
                }

            }


            // Shows 0.0 when the reply has no totals table; otherwise only the first entry's
            // TotalFigureField is used.
            String strTotal = "0.0";

            if (jReportRootObject.has("TotalFigureTbl")) {
                JSONArray jTotalsArray = jReportRootObject.getJSONArray("TotalFigureTbl");
                JSONObject TotalObject = jTotalsArray.getJSONObject(0);
                strTotal = TotalObject.getString("TotalFigureField");
            }
            TextView tv = (TextView) findViewById(R.id.tvTotal);
            tv.setText("Total == " + strTotal + "\n");

            // Keys and view ids pair by position, e.g. TotalAmount binds to totalamt and
            // CashStockName to paymode.
            adapter = new SimpleAdapter(this, mylist , R.layout.sourcedocrow,
                    new String[] { "TransDate","VoucherNumber","TransSource","ItemDesc","TotalAmount","CashStockName","UserID" },
                    new int[] { R.id.dates, R.id.voucherno, R.id.tsource, R.id.itemdetails, R.id.totalamt, R.id.paymode, R.id.userid}) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);

                    // Odd positions get white and even ones a pale tint (position 0 tinted, 1
                    // white); the color is set on every call because recycled views keep their
                    // last one.
                    if (position % 2 == 1) {
                        view.setBackgroundColor(Color.parseColor("#ffffff" ));
                    } else {
                        view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                    }

                    return view;
                }
            };

            list.setAdapter(adapter);

        } catch (Exception ex) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }
}
