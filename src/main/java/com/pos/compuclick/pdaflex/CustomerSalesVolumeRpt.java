/*
 * Parses the JSON text left in the static QueryString and lists each CustomerSalesVolume entry.
 * Each row shows the serial number, the customer name, the total volume with a label prefix, and
 * the customer code, on alternating backgrounds. Parse errors and missing fields show an alert.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.graphics.Color;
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

public class CustomerSalesVolumeRpt extends AppCompatActivity {
    ListView list;
    ListAdapter adapter;
    ArrayList<HashMap<String, String>> mylist;
    HashMap<String, String> map2;
    /**
     * Must be set before this activity starts, because onCreate reads it only once.
     */
    public static String QueryString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_sales_volume_rpt);
        try {
            list = (ListView) findViewById(R.id.listView1);
            mylist = new ArrayList<HashMap<String, String>>();
            JSONObject json = new JSONObject(QueryString);
             // Without this key no adapter is set, and the list stays empty with no message.
             if (json.has("CustomerSalesVolume")) {
                 JSONArray items = null;
                 items = json.getJSONArray("CustomerSalesVolume");
                 for (int i = 0; i < items.length(); i++) {
                     JSONObject c = items.getJSONObject(i);
                     map2 = new HashMap<String, String>();
                     // getString throws on any missing field. That aborts the whole list and lands
                     // in the alert below.
                     map2.put("SerialNo", c.getString("SerialNo"));
                     map2.put("CustomerCode", c.getString("CustomerCode"));
                     map2.put("CustomerName", c.getString("CustomerName"));
                     map2.put("TotalVolume","Total Volume - " +c.getString("TotalVolume"));
                     mylist.add(map2);
                 }
                 // Keys map to row views by position: CustomerName goes to voucherno, TotalVolume
                 // to totalamt and CustomerCode to costamount.
                 adapter = new SimpleAdapter(CustomerSalesVolumeRpt.this, mylist, R.layout.salesreportrow, new String[]{"SerialNo", "CustomerName", "TotalVolume","CustomerCode"}, new int[]{R.id.dates, R.id.voucherno, R.id.totalamt, R.id.costamount}) {
                     @Override
                     public View getView(int position, View convertView, ViewGroup parent) {
                         View view = super.getView(position, convertView, parent);
                         // Odd and even positions get two different backgrounds. The color is set
                         // on every call because recycled views keep their old color.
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
        }  catch (Exception fe) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CustomerSalesVolumeRpt.this);
            builder.setMessage(fe.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }
}
