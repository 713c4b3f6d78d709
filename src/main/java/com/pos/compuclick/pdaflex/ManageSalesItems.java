/*
 * Lists the lines of the sale in progress from localsalesitems and lets the user edit, add, clear,
 * keep or retrieve them. LoadItems builds one display row per line, looks up the stock item's
 * units to split the quantity into primary and secondary units, and totals amount and quantity. It
 * runs in onCreate and again in every onResume, so changes made in the screens opened from here
 * show on return. Tapping a row hands its code, size and colour to SalesEdit through static fields
 * before starting it. The menu opens search, group search or barcode scanning, each with
 * ProgramSource set to "SALES". Retrieve checks localsalesitems2, the store that KeepOrder fills.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ManageSalesItems extends AppCompatActivity {
    /**
     * Created in onCreate before the first LoadItems call, which needs it.
     */
    private DatabaseHandler db;

    ListView list;
    /**
     * Rebuilt from scratch on each LoadItems call and handed to a new adapter.
     */
    ArrayList<HashMap<String, String>> mylist;
    ListAdapter adapter;
    /**
     * Reassigned to a new map for each line, so rows already in mylist are not overwritten.
     */
    HashMap<String, String> map2;

    @Override
    protected void onResume() {
        super.onResume();

        try {

            // onResume also follows onCreate, so on first display the list is built twice; this
            // pass refreshes it after returning from SalesEdit or a search.
            LoadItems();

        } catch (Exception x) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setMessage(x.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_sales_items);

        try {
            db = new DatabaseHandler(this);

            list = (ListView) findViewById(R.id.lstItems);

            // Compared with the exact text "No"; any other value leaves both buttons visible.
            if (LoginActivity.POSEnableKeepOrder.equals("No")) {
                Button b5 = (Button) this.findViewById(R.id.button5);
                Button b6 = (Button) this.findViewById(R.id.button6);

                b5.setVisibility(View.GONE);
                b6.setVisibility(View.GONE);
            }


            LoadItems();

            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

//onclick events
            list = (ListView) findViewById(R.id.lstItems);
            list.setClickable(true);

            // The adapter in LoadItems binds each row's itemcode, itemsize and itemcolour views,
            // so the click reads the line's key back from the row view rather than from mylist.
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

                    TextView itemcode = (TextView) view.findViewById(R.id.itemcode);
                    TextView itemsize = (TextView) view.findViewById(R.id.itemsize);
                    TextView itemcolour = (TextView) view.findViewById(R.id.itemcolour);

                    String itemcodeval = itemcode.getText().toString();
                    String itemsizeval = itemsize.getText().toString();
                    String itemcolourval = itemcolour.getText().toString();


                    // Values travel through SalesEdit's static fields rather than intent extras,
                    // and are set before startActivity.
                    SalesEdit.ItemCode = itemcodeval;
                    SalesEdit.ItemSize = itemsizeval;
                    SalesEdit.ItemColour = itemcolourval;
                    SalesEdit.ProgramSource = "SALES";

                    Intent intent = new Intent(ManageSalesItems.this, SalesEdit.class);
                    startActivity(intent);

                }

            });


            TextView ecf = (TextView) this.findViewById(R.id.tvIncludeEmpties);
            // Only the exact text "Yes" shows the empties entry; anything else hides it.
            if (LoginActivity.EnableEmptyContainer.equals("Yes")) {
                ecf.setVisibility(View.VISIBLE);

            } else {
                ecf.setVisibility(View.GONE);
            }

        } catch (Exception x) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setMessage(x.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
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
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();


        // Up/home closes this screen and returns true, so the default handling is skipped.
        if (item.getItemId() == android.R.id.home) {

            finish();
            return true;
        }

        // Both search entries open the same SearchSalesItems screen and differ only in SearchType:
        // TEXT here and SUBGROUP below.
        if (id == R.id.imgsearch) {

            SearchSalesItems.SearchType = "TEXT";
            SalesEdit.ProgramSource = "SALES";
            Intent intent = new Intent(this, com.pos.compuclick.pdaflex.SearchSalesItems.class);
            startActivity(intent);
        }

        if (id == R.id.imggroup) {

            SearchSalesItems.SearchType = "SUBGROUP";
            SalesEdit.ProgramSource = "SALES";
            Intent intent = new Intent(this, com.pos.compuclick.pdaflex.SearchSalesItems.class);
            startActivity(intent);
        }

        if (id == R.id.imgbarcode) {

            SalesEdit.ProgramSource = "SALES";
            Intent intent = new Intent(this, com.pos.compuclick.pdaflex.ScanActivity.class);
            startActivity(intent);
        }


        // Search, group and barcode clicks also fall through to the default handling after
        // starting their screen.
        return super.onOptionsItemSelected(item);
    }


    private void LoadItems() {

        try {
            mylist = new ArrayList<HashMap<String, String>>();

            mylist.clear();

            String query = "select * from localsalesitems order by serialno";

            Cursor mycursor = db.GetRecords(query);

            double totalval = 0;
            double totalqty = 0;


            if (mycursor.moveToFirst()) {
                do {

                    // Looks up the line's stock item for the logged-in company; both values go
                    // through sqlEscapeString, so a quote in a code is quoted rather than ending
                    // the literal.
                    query = "select * from stockitems where coycode=" + DatabaseUtils.sqlEscapeString(String.valueOf(LoginActivity.CoyCode)) + " and itemcode=" + DatabaseUtils.sqlEscapeString(String.valueOf(mycursor.getString(1)));
                    Cursor stktb = db.GetRecords(query);
                    int unitcounter = 1;
                    String primaryunit = "";
                    String secondaryunit = "";
                    // If several rows match, the last one's units win. With no match, unitcounter
                    // stays 1 and both unit names stay empty, so the quantity shows as primary
                    // units only.
                    if (stktb.moveToFirst()) {
                        do {
                            // Column 7 is read as the number of secondary units per primary unit,
                            // and columns 5 and 6 as the unit names.
                            unitcounter = Integer.parseInt(stktb.getString(7));
                            primaryunit = stktb.getString(5);
                            secondaryunit = stktb.getString(6);
                        } while (stktb.moveToNext());
                    }
                    stktb.close();

                    // Total quantity adds the raw stored quantity, not the split units.
                    totalqty = totalqty + Double.parseDouble(mycursor.getString(3));

                    map2 = new HashMap<String, String>();

                    // Without a secondary unit, the full stored quantity, fractions included, is
                    // shown as primary units.
                    float PriUnitQty = Float.parseFloat(mycursor.getString(3));
                    int AltUnitQty = 0;

                    // split the quantity into whole primary units and the remaining secondary units;
                    // a fraction of a secondary unit shows only in the line amount
                    if (!secondaryunit.equals("")) {
                        // The cast applies to the parsed quantity before the division, so integer
                        // division and remainder are used: 25.5 with unitcounter 12 gives 2
                        // primary and 1 secondary. A unitcounter of 0 throws and ends in the outer
                        // catch, so the list is not refreshed.
                        PriUnitQty = (int) Double.parseDouble(mycursor.getString(3)) / unitcounter;
                        AltUnitQty = (int) Double.parseDouble(mycursor.getString(3)) % unitcounter;
                    }

                    // The grand total sums the stored line amount in column 5 rather than the
                    // products worked out below, so it can differ from the sum of the shown parts.
                    totalval = totalval + Double.parseDouble(mycursor.getString(5));


                    // Column 4 is the primary-unit price and column 9 the secondary-unit price;
                    // continuing with 2 and 1 at prices 60 and 6 gives 120 and 6 before
                    // formatting.
                    String PriPrice = String.valueOf(PriUnitQty * Double.parseDouble(mycursor.getString(4)));
                    String AltPrice = String.valueOf(AltUnitQty * Double.parseDouble(mycursor.getString(9)));


                    PriPrice = LoginActivity.formatter.format(Double.parseDouble(PriPrice));
                    AltPrice = LoginActivity.formatter.format(Double.parseDouble(AltPrice));


                    String UnitAmount = "";
                    // A zero primary count drops the primary part, so 5 units with a counter of 12
                    // show only the secondary part.
                    if (PriUnitQty > 0)
                        UnitAmount = PriUnitQty + " " + primaryunit + " X  " + LoginActivity.formatter.format(Double.parseDouble(mycursor.getString(4))) + "   ==  " + PriPrice;

                    // With a secondary unit, the secondary part is shown even when its count is 0;
                    // with no secondary unit and a zero quantity, the details stay empty.
                    if (!secondaryunit.equals("")) {
                        if (UnitAmount.equals("")) {
                            UnitAmount = AltUnitQty + " " + secondaryunit + " X  " + LoginActivity.formatter.format(Double.parseDouble(mycursor.getString(9))) + "   ==  " + AltPrice;
                        } else {
                            UnitAmount = UnitAmount + " , " + AltUnitQty + " " + secondaryunit + " X  " + LoginActivity.formatter.format(Double.parseDouble(mycursor.getString(9))) + "   ==  " + AltPrice;
                        }
                    }

                    // Size (column 8) and colour (column 10) are added to the description only
                    // when non-empty, for example Shirt Size M Colour Red.
                    String colourDesc = mycursor.getString(2); // description
                    if (!mycursor.getString(8).equals("")) {
                        colourDesc = colourDesc + " Size " + mycursor.getString(8);
                    }
                    if (!mycursor.getString(10).equals("")) {
                        colourDesc = colourDesc + " Colour " + mycursor.getString(10);
                    }


                    map2.put("ItemCode", mycursor.getString(1));
                    map2.put("StockDesc", colourDesc);
                    map2.put("ItemDetails", UnitAmount);
                    // Size and colour are also stored raw, so the row views that the click
                    // listener reads carry them.
                    map2.put("ItemSize", mycursor.getString(8));
                    map2.put("ItemColour", mycursor.getString(10));


                    mylist.add(map2);
                } while (mycursor.moveToNext());
            }
            mycursor.close();

            TextView totaltb = (TextView) this.findViewById(R.id.tvTotal);
            // The quantity total prints as a raw double such as 25.5 or 3.0, while the amount goes
            // through the shared formatter.
            totaltb.setText("Total == " + LoginActivity.formatter.format(totalval) + "\nTotal Qty == " + totalqty);


            try {

                // The keys map in order to the five row views; the click listener depends on
                // itemcode, itemsize and itemcolour being bound here.
                adapter = new SimpleAdapter(this, mylist, R.layout.salesrow,new String[] {"ItemCode","StockDesc","ItemDetails","ItemSize","ItemColour"}, new int[]{R.id.itemcode,R.id.itemdesc, R.id.itemdetails, R.id.itemsize, R.id.itemcolour});

                list.setAdapter(adapter);

            } catch (Exception x) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(ManageSalesItems.this);
                dlgAlert.setMessage(x.getLocalizedMessage());
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);
                dlgAlert.create().show();
            }

        } catch (Exception x) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(ManageSalesItems.this);
            dlgAlert.setMessage(x.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }

    }

    public void BackToSales(View view) {
        finish();
    }

    /**
     * Clears both the sales lines and the empties for the sale in progress, then closes; kept
     * orders in the "2" tables are untouched.
     */
    public void ClearItems(View view) {
        try {

            db.DeleteRecords("delete from localsalesitems");
            db.DeleteRecords("delete from localemptiesitem");

            finish();
        } catch (Exception x) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(ManageSalesItems.this);
            dlgAlert.setMessage(x.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    public void IncludeEmpties(View view) {
        try {

            Intent intent = new Intent(ManageSalesItems.this, EmptyContainer.class);
            startActivity(intent);

        } catch (Exception x) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(ManageSalesItems.this);
            dlgAlert.setMessage(x.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    /**
     * After KeepOrder moves the lines away, the reload in onResume shows the emptied sale on
     * return.
     */
    public void KeepOrder(View view) {
        try {

            Intent intent = new Intent(ManageSalesItems.this, KeepOrder.class);
            startActivity(intent);

        } catch (Exception x) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(ManageSalesItems.this);
            dlgAlert.setMessage(x.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    public void RetrieveOrder(View view) {
        try {

            // Checks the kept-order store, not the current sale; the cursor is closed before
            // branching, so it is released on both paths.
            String q = "select * from localsalesitems2 order by serialno";
            Cursor itemstb = db.GetRecords(q);
            int pending = itemstb.getCount();
            itemstb.close();
            if (pending < 1) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
                dlgAlert.setMessage("There are no Pending Orders in the System");
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);
                dlgAlert.create().show();
            } else {

                Intent intent = new Intent(ManageSalesItems.this, RetrieveSalesOrder.class);
                startActivity(intent);

                // This screen closes once the retrieval screen is started.
                finish();
            }

        } catch (Exception x) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(ManageSalesItems.this);
            dlgAlert.setMessage(x.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }
}
