/*
 * Lists the empty-container items held in the local table localemptiesitem and opens SalesEdit for
 * the row the user taps. LoadItems runs in onCreate and again in every onResume. It joins each row
 * with its stockitems record, turns the raw quantity into a main-unit and sub-unit text, sums the
 * total, and binds the rows to the ListView through a SimpleAdapter. Row taps and the search,
 * subgroup and barcode menu actions set static fields on SalesEdit and SearchSalesItems before
 * starting those activities, with ProgramSource set to "EMPTIES".
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each screen method catches its own exceptions and shows the message in an OK dialog instead of
 * letting the activity crash.
 */
public class EmptyContainer extends AppCompatActivity {
    private DatabaseHandler db;
    ListView list;
    /**
     * Rebuilt from scratch on every LoadItems call, so rows never pile up between resumes.
     */
    ArrayList<HashMap<String, String>> mylist;
    ListAdapter adapter;
    /**
     * Holds only the row map being built and is replaced for each cursor row, so each list entry
     * is a separate map.
     */
    HashMap<String, String> map2;
    /**
     * Reloads the list whenever the screen comes back to the front, so items changed by SalesEdit
     * or the search screens show up. onResume also follows onCreate, so the first display loads
     * the list twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try
        {
            LoadItems();

        } catch (Exception e) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(e.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_container);
        try
        {
            // db must exist before LoadItems runs, because LoadItems reads both local tables
            // through it.
            db = new DatabaseHandler(this);
            list =  findViewById(R.id.lstItems);
            LoadItems();
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            list =  findViewById(R.id.lstItems);
            list.setClickable(true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item code comes from the tapped row's own itemcode view, which the
                    // adapter filled from the "ItemCode" key.
                    TextView txtStkCode=view.findViewById(R.id.itemcode);
                    // SalesEdit reads these static fields, so they must be set before
                    // startActivity. Size and colour are cleared so values from an earlier sale do
                    // not carry over.
                    SalesEdit.ItemCode=txtStkCode.getText().toString();
                    SalesEdit.ProgramSource="EMPTIES";
                    SalesEdit.ItemSize="";
                    SalesEdit.ItemColour="";
                    Intent intent1 = new Intent(EmptyContainer.this, SalesEdit.class);
                    startActivity(intent1);
                }
            });
        } catch (Exception e) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(e.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sell, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar home arrow just closes this screen and returns to the previous one.
        if (item.getItemId() == android.R.id.home) {
            // app icon in action bar clicked; go home
            finish();
            return true;
        }
        // Text search and subgroup search open the same SearchSalesItems screen; only SearchType
        // differs.
        if (id==R.id.imgsearch)
        {
            SearchSalesItems.SearchType="TEXT";
            SalesEdit.ProgramSource="EMPTIES";
            Intent intent = new Intent(this, SearchSalesItems.class);
            startActivity(intent);
        }
        if (id==R.id.imggroup)
        {
            SearchSalesItems.SearchType="SUBGROUP";
            SalesEdit.ProgramSource="EMPTIES";
            Intent intent = new Intent(this, SearchSalesItems.class);
            startActivity(intent);
        }
        if (id==R.id.imgbarcode)
        {
            SalesEdit.ProgramSource="EMPTIES";
            Intent intent = new Intent(this, ScanActivity.class);
            startActivity(intent);
        }
        // Handled items also fall through to the superclass here, which gives the home item its
        // default handling as well.
        return super.onOptionsItemSelected(item);

    }
    private void LoadItems()
    {
        try
        {
            mylist = new ArrayList<HashMap<String, String>>();
            mylist.clear();
            // serialno sets the display order. Columns 1, 2 and 3 are read below as item code,
            // description and quantity.
            Cursor c=db.GetRecords("select * from localemptiesitem order by serialno");
            double TotQty=0;
            try {
            if (c.moveToFirst())
            {
                do {
                    Cursor C2;
                    String SubUnitDesc="";
                    int Factor=1;
                    String MainUnitDesc="";
                    // The company code and item code are escaped with sqlEscapeString before being
                    // put into the query.
                    C2=db.GetRecords("select * from stockitems where coycode="+DatabaseUtils.sqlEscapeString(String.valueOf(LoginActivity.CoyCode))+" and itemcode="+DatabaseUtils.sqlEscapeString(String.valueOf(c.getString(1))));
                    if (C2.moveToFirst())
                    {
                        do {
                            // Columns 7, 5 and 6 give the conversion factor and the main and sub
                            // unit names. If several rows match, the last one wins. If none match,
                            // Factor stays 1 and both names stay empty.
                            Factor=Integer.parseInt(C2.getString(7));
                            MainUnitDesc=C2.getString(5);
                            SubUnitDesc=C2.getString(6);
                        } while (C2.moveToNext());
                    }
                    C2.close();
                    // The total counts raw quantities, so sub units are added in without
                    // conversion.
                    TotQty=TotQty+Double.parseDouble(c.getString(3));
                    map2 = new HashMap<String, String>();
                    float MainQty=Float.parseFloat(c.getString(3));
                    int SubQty=0;
                    // The quantity is split only when the item has a sub unit. For example,
                    // quantity 25 with Factor 12 gives MainQty 2 and SubQty 1, so the text reads
                    // "2.0 <main> , 1 <sub>". A non-integer quantity or a zero Factor throws here
                    // and ends in the outer error dialog.
                    if (!SubUnitDesc.equals("")) {
                        MainQty= (int) (Integer.parseInt(c.getString(3)) / Factor);
                        SubQty= Integer.parseInt(c.getString(3)) % Factor;
                    }
                    String QtyText="";
                    // A zero main part is left out, so 5 with Factor 12 shows only "5 <sub>". A
                    // zero quantity gives an empty details text.
                    if (MainQty>0) {
                        QtyText = MainQty + " " + MainUnitDesc;
                    }
                    if (!SubUnitDesc.equals(""))
                    {
                        if (SubQty>0) {
                            if (QtyText.equals("")) {
                                QtyText =  SubQty + " " + SubUnitDesc;
                            } else {
                                QtyText = QtyText + " , " + SubQty + " " + SubUnitDesc;
                            }
                        }
                    }
                    map2.put("ItemCode", c.getString(1));
                    map2.put("StockDesc", c.getString(2));
                    map2.put("ItemDetails", QtyText);
                    mylist.add(map2);
                } while (c.moveToNext());
            }
            } finally {
                c.close();
            }
            TextView txtSubTot=findViewById(R.id.tvTotal);
            // TotQty is a double, so it prints with a decimal, for example "Total Qty == 25.0".
            txtSubTot.setText("Total Qty == "+TotQty);
            try {
                adapter = new SimpleAdapter(EmptyContainer.this, mylist, R.layout.salesrow,
                        new String[]{"ItemCode", "StockDesc", "ItemDetails"},
                        new int[]{R.id.itemcode, R.id.itemdesc, R.id.itemdetails}) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);

                        // Alternate rows get two slightly different background colours so
                        // neighbouring rows are easy to tell apart.
                        if (position % 2 == 1) {
                            // Set a background color for ListView regular row/item
                            view.setBackgroundColor(Color.parseColor("#ffffff"));
                        } else {
                            // Set the background color for alternate row/item
                            view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                        }
                        return view;
                    }
                };
                list.setAdapter(adapter);

            } catch (Exception e) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage(e.getLocalizedMessage());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
            }

        } catch (Exception e) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(e.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }

}
