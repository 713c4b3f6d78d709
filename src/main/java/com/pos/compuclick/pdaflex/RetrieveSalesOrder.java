package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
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

/**
 * Lists the sales orders kept on this device (KeepOrder stores them in localsalesitems2). Tapping
 * one hands its number to Sell through Sell.RetrieveOrder and opens Sell, which moves the lines back
 * into the cart.
 */
public class RetrieveSalesOrder extends AppCompatActivity {
    ListView list;
    ListAdapter adapter;
    ArrayList<HashMap<String, String>> mylist;
    HashMap<String, String> map2;

    private DatabaseHandler db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_sales_order);

        try
        {
            db = new DatabaseHandler(this);
            list = (ListView) findViewById(R.id.lstItems);
            LoadItems();

            list.setClickable(true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // R.id.two holds the order number put there by LoadItems. Sell reads the
                    // static in onCreate, so it is set before the activity starts.
                    Sell.RetrieveOrder = ((TextView) v.findViewById(R.id.two)).getText().toString();
                    Intent p = new Intent(RetrieveSalesOrder.this, Sell.class);
                    startActivity(p);
                    finish();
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
        mylist = new ArrayList<HashMap<String, String>>();

        // One row per kept order, in the order they were kept.
        Cursor cur = db.GetRecords("select ordernumber from localsalesitems2 group by ordernumber order by min(rowid)");
        if (cur.moveToFirst()) {
            do {
                map2 = new HashMap<String, String>();
                map2.put("OrderNo", cur.getString(0));
                mylist.add(map2);
            } while (cur.moveToNext());
        }
        cur.close();

        adapter = new SimpleAdapter(RetrieveSalesOrder.this, mylist, R.layout.stocksearchrow, new String[]{"OrderNo"
        }, new int[]{R.id.two});
        list.setAdapter(adapter);
    }
}
