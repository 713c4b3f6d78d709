/*
 * Runs the quick-sale cart screen. On create it first moves any kept order named by the static
 * RetrieveOrder from localsalesitems2 and localemptiesitem2 into the live cart tables, then wires
 * the buttons and list. LoadItems rebuilds the rows and totals from localsalesitems, looking up
 * each item's units in stockitems to split its quantity. It runs from onCreate, from onResume
 * after every return, and after a clear. The screen works through shared statics rather than
 * intent extras: it reads settings on LoginActivity and sets SalesEdit and SearchSalesItems fields
 * before starting those screens.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

/**
 * The quick-sale cart. Lists the current sales lines (localsalesitems) with their total; items are
 * added through the menu (text search, sub-group, barcode) and edited by tapping a line.
 * Buttons: button3 "Pay" opens SalesPayment, button4 "Clear" empties the cart, button5 "Keep Order"
 * opens KeepOrder, button6 "Retrieve Order" opens RetrieveSalesOrder; tvIncludeEmpties opens
 * EmptyContainer.
 */
public class Sell extends AppCompatActivity {
    /**
     * Number of a kept order to move back into the cart when this screen opens. Set by
     * RetrieveSalesOrder; callers that open a fresh sale set it to "".
     */
    public static String RetrieveOrder = "";

    /**
     * Created in onCreate before anything else uses it; every query here goes through this
     * handler.
     */
    private DatabaseHandler db;

    ListView list;
    /**
     * Replaced with a new list on each LoadItems call. map2 only holds the row being built and is
     * then added to it.
     */
    ArrayList<HashMap<String, String>> mylist;
    ListAdapter adapter;
    HashMap<String, String> map2;

    /**
     * Reloads on every return so that changes made in SalesEdit, search, scan, KeepOrder or
     * SalesPayment show up.
     */
    @Override
    protected void onResume() {
        // Android calls onResume right after onCreate too, so on first open the list is built here
        // as well as in onCreate.
        super.onResume();

        try {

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
        setContentView(R.layout.activity_sell);

        try {
            db = new DatabaseHandler(this);

            list = (ListView) findViewById(R.id.lstItems);

            // A kept order chosen in RetrieveSalesOrder: its lines and empties go back into the
            // cart and leave the kept tables. Cleared afterwards so a later open starts clean.
            if (RetrieveOrder != null && !RetrieveOrder.equals("")) {
                // The order number is bound to each ? through args. For each table the copy runs
                // before the delete, so the lines are already in the cart when the kept rows are
                // removed.
                SQLiteDatabase wdb = db.getWritableDatabase();
                String[] args = new String[]{RetrieveOrder};
                // ordernumber is not among the copied columns. The lines keep their serialno,
                // which LoadItems orders by.
                wdb.execSQL("insert into localsalesitems (serialno,itemcode,itemdesc,unitqty,unitprice,itemamount,costprice,discountrate,itemsize,altunitprice,itemcolour) " +
                        "select serialno,itemcode,itemdesc,unitqty,unitprice,itemamount,costprice,discountrate,itemsize,altunitprice,itemcolour from localsalesitems2 where ordernumber=?", args);
                wdb.execSQL("delete from localsalesitems2 where ordernumber=?", args);
                wdb.execSQL("insert into localemptiesitem (serialno,itemcode,itemdesc,unitqty) " +
                        "select serialno,itemcode,itemdesc,unitqty from localemptiesitem2 where ordernumber=?", args);
                wdb.execSQL("delete from localemptiesitem2 where ordernumber=?", args);
                RetrieveOrder = "";
            }

            Button b3 = (Button) findViewById(R.id.button3);
            Button b4 = (Button) findViewById(R.id.button4);
            Button b5 = (Button) findViewById(R.id.button5);
            Button b6 = (Button) findViewById(R.id.button6);
            TextView ecf = (TextView) findViewById(R.id.tvIncludeEmpties);

            // Each listener only forwards to the public method of the same purpose further down,
            // passing the clicked view.
            b3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { PayItems(v); }
            });
            b4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { ClearItems(v); }
            });
            b5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { KeepOrder(v); }
            });
            b6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { RetrieveOrder(v); }
            });
            ecf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { IncludeEmpties(v); }
            });

            // The keep and retrieve buttons are hidden only when the setting is exactly "No".
            if (LoginActivity.POSEnableKeepOrder.equals("No")) {
                b5.setVisibility(View.GONE);
                b6.setVisibility(View.GONE);
            }

            // Only the exact value "Yes" shows the empties link; any other value hides it.
            if (LoginActivity.EnableEmptyContainer.equals("Yes")) {
                ecf.setVisibility(View.VISIBLE);
            } else {
                ecf.setVisibility(View.GONE);
            }

            // This needs list assigned above, because it ends by setting the adapter on it.
            LoadItems();

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // Shows the up arrow. onOptionsItemSelected answers android.R.id.home by finishing
                // this screen.
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            list.setClickable(true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

                    // Code, size and colour together pick the line to edit.
                    SalesEdit.ItemCode = ((TextView) view.findViewById(R.id.itemcode)).getText().toString();
                    // These values come from the hidden size and colour fields of the tapped row,
                    // which LoadItems filled from the same line. The intent carries no extras, so
                    // the statics are the only input handed over.
                    SalesEdit.ItemSize = ((TextView) view.findViewById(R.id.itemsize)).getText().toString();
                    SalesEdit.ItemColour = ((TextView) view.findViewById(R.id.itemcolour)).getText().toString();
                    SalesEdit.ProgramSource = "SALES";

                    Intent intent = new Intent(Sell.this, SalesEdit.class);
                    startActivity(intent);
                }
            });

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
        getMenuInflater().inflate(R.menu.menu_sell, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id checks are separate ifs, but each id can match at most one of them. Every item
        // except home falls through to the superclass.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.imgsearch) {
            // SearchType picks the search mode, and ProgramSource is set for every item-adding
            // path so SalesEdit sees "SALES".
            SearchSalesItems.SearchType = "TEXT";
            SalesEdit.ProgramSource = "SALES";
            startActivity(new Intent(this, SearchSalesItems.class));
        }

        if (id == R.id.imggroup) {
            SearchSalesItems.SearchType = "SUBGROUP";
            SalesEdit.ProgramSource = "SALES";
            startActivity(new Intent(this, SearchSalesItems.class));
        }

        if (id == R.id.imgbarcode) {
            SalesEdit.ProgramSource = "SALES";
            // The camera scanner is used only for "Phone Camera"; an OTG scanner types the code,
            // which the text search recognises as a barcode.
            if (LoginActivity.BarcodeSource.equals("Phone Camera")) {
                // Any other BarcodeSource value, such as "OTG", takes the else branch.
                startActivity(new Intent(this, ScanActivity.class));
            } else {
                SearchSalesItems.SearchType = "TEXT";
                startActivity(new Intent(this, SearchSalesItems.class));
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the list and both totals (the value less the line discounts) from localsalesitems,
     * splitting each quantity into main and alternate units the same way ManageSalesItems does.
     */
    private void LoadItems() {
        mylist = new ArrayList<HashMap<String, String>>();

        double totalval = 0;
        double totalqty = 0;

        // serialno order keeps lines in the order they were entered, and also in the order they
        // had when a kept order is copied back.
        Cursor mycursor = db.GetRecords("select * from localsalesitems order by serialno");
        if (mycursor.moveToFirst()) {
            do {
                // The defaults stand when the item has no stockitems row, so a line with an
                // unknown code is shown with no units and its whole quantity as primary.
                int unitcounter = 1;
                String primaryunit = "";
                String secondaryunit = "";
                // One lookup per cart line, keyed on the logged-in company code and the line's
                // item code.
                Cursor stktb = db.getReadableDatabase().rawQuery("select uom,altuom,bulkretfact from stockitems where coycode=? and itemcode=?",
                        new String[]{LoginActivity.CoyCode, Text(mycursor.getString(1))});
                if (stktb.moveToFirst()) {
                    primaryunit = Text(stktb.getString(0));
                    secondaryunit = Text(stktb.getString(1));
                    // The cast truncates, so a factor of "12.5" becomes 12. A factor below 1, such
                    // as 0, is forced to 1 so that the division and modulo below never divide by
                    // zero.
                    unitcounter = (int) ToDouble(stktb.getString(2));
                    if (unitcounter < 1) unitcounter = 1;
                }
                stktb.close();

                double qty = ToDouble(mycursor.getString(3));
                // Null prices count as 0, so such a line still lists but shows zero amounts.
                double unitprice = mycursor.isNull(4) ? 0 : mycursor.getDouble(4);
                double altprice = mycursor.isNull(9) ? 0 : mycursor.getDouble(9);
                totalqty = totalqty + qty;
                // Each line adds its stored amount less column 7, the line discount. For example,
                // amount 1000 with discount 50 adds 950 to the total.
                totalval = totalval + ToDouble(mycursor.getString(5)) - (mycursor.isNull(7) ? 0 : mycursor.getDouble(7));

                // Items with an alternate unit store the quantity in alternate units.
                double PriUnitQty = qty;
                int AltUnitQty = 0;
                if (!secondaryunit.equals("")) {
                    // Example with unitcounter 12 and qty 25: PriUnitQty = 25 / 12 = 2 (integer
                    // division), and AltUnitQty = 25 % 12 = 1. A fractional quantity such as 25.5
                    // is truncated to 25 first. Items without an alternate unit keep the whole
                    // quantity as primary and 0 alternate.
                    PriUnitQty = ((int) qty) / unitcounter;
                    AltUnitQty = ((int) qty) % unitcounter;
                }

                String UnitAmount = "";
                // The primary part appears only when at least one whole primary unit exists. For
                // example, qty 5 with counter 12 shows only the alternate text "5 <altuom> X ...".
                // PriUnitQty is a double, so it prints as "2.0" in the text.
                if (PriUnitQty > 0)
                    UnitAmount = PriUnitQty + " " + primaryunit + " X  " + LoginActivity.formatter.format(unitprice) + "   ==  " + LoginActivity.formatter.format(PriUnitQty * unitprice);
                if (!secondaryunit.equals("")) {
                    String AltText = AltUnitQty + " " + secondaryunit + " X  " + LoginActivity.formatter.format(altprice) + "   ==  " + LoginActivity.formatter.format(AltUnitQty * altprice);
                    // When both parts exist they are joined with " , ". When only the alternate
                    // part exists, it becomes the whole text.
                    UnitAmount = UnitAmount.equals("") ? AltText : UnitAmount + " , " + AltText;
                }

                // The visible description gets " Size x" and " Colour y" appended only when those
                // columns are non-empty.
                String colourDesc = Text(mycursor.getString(2));
                if (!Text(mycursor.getString(8)).equals("")) {
                    colourDesc = colourDesc + " Size " + mycursor.getString(8);
                }
                if (!Text(mycursor.getString(10)).equals("")) {
                    colourDesc = colourDesc + " Colour " + mycursor.getString(10);
                }

                map2 = new HashMap<String, String>();
                map2.put("ItemCode", mycursor.getString(1));
                map2.put("StockDesc", colourDesc);
                map2.put("ItemDetails", UnitAmount);
                // Stored separately as well, because the click handler reads size and colour back
                // from their own views to identify the line.
                map2.put("ItemSize", Text(mycursor.getString(8)));
                map2.put("ItemColour", Text(mycursor.getString(10)));
                mylist.add(map2);
            } while (mycursor.moveToNext());
        }
        mycursor.close();

        // An empty cart is a new sale: none of the last sale's discount, VAT or extra charge.
        if (mylist.isEmpty()) {
            LoginActivity.DiscountAmount = 0.0;
            LoginActivity.VATAmount = 0.0;
            LoginActivity.ExtraChargeAmount = 0.0;
        }

        TextView totaltb = (TextView) findViewById(R.id.tvTotal);
        // Total Qty adds the raw stored quantities, before any split into primary and alternate
        // units.
        totaltb.setText("Total == " + LoginActivity.formatter.format(totalval) + "\nTotal Qty == " + totalqty);

        // The key array and the view id array pair up by position, so the two must stay in the
        // same order.
        adapter = new SimpleAdapter(this, mylist, R.layout.salesrow, new String[]{"ItemCode", "StockDesc", "ItemDetails", "ItemSize", "ItemColour"}, new int[]{R.id.itemcode, R.id.itemdesc, R.id.itemdetails, R.id.itemsize, R.id.itemcolour});
        list.setAdapter(adapter);
    }

    private static String Text(String value) {
        // Turns null columns into "" so that the .equals("") checks and string joins never see
        // null.
        return value == null ? "" : value;
    }

    private static double ToDouble(String value) {
        // Null or blank text counts as 0. Any other non-numeric text makes Double.parseDouble
        // throw NumberFormatException, which the callers' catch blocks turn into a dialog.
        return (value == null || value.trim().equals("")) ? 0 : Double.parseDouble(value);
    }

    /**
     * Opens the payment screen for the current cart. SalesPayment empties the cart and closes after
     * a completed sale, and onResume then shows the empty cart.
     */
    public void PayItems(View view) {
        try {
            // Only the row count is needed, so just serialno is selected.
            Cursor itemstb = db.GetRecords("select serialno from localsalesitems");
            int count = itemstb.getCount();
            itemstb.close();
            if (count < 1) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
                dlgAlert.setMessage("You must have at least one item before you can make a sale");
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);
                dlgAlert.create().show();
            } else {
                // Sell is not finished here, so when payment returns, onResume reloads the cart.
                startActivity(new Intent(Sell.this, SalesPayment.class));
            }
        } catch (Exception x) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(Sell.this);
            dlgAlert.setMessage(x.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    /**
     * Discards both sales lines and empties at once.
     */
    public void ClearItems(View view) {
        try {
            // Both tables are cleared before the reload. An empty list then also resets the
            // discount, VAT and extra charge amounts in LoadItems.
            db.DeleteRecords("delete from localsalesitems");
            db.DeleteRecords("delete from localemptiesitem");
            LoadItems();
        } catch (Exception x) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(Sell.this);
            dlgAlert.setMessage(x.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    /**
     * Opens the empties screen with no check on the cart; the link is visible only when
     * EnableEmptyContainer is "Yes".
     */
    public void IncludeEmpties(View view) {
        startActivity(new Intent(Sell.this, EmptyContainer.class));
    }

    /**
     * Opens KeepOrder even when the cart is empty; any check on that is left to KeepOrder.
     */
    public void KeepOrder(View view) {
        startActivity(new Intent(Sell.this, KeepOrder.class));
    }

    /**
     * Opens the list of kept orders. That screen reopens Sell with the chosen order, so this one
     * closes.
     */
    public void RetrieveOrder(View view) {
        try {
            // Counts rows in the kept-orders table, not the live cart, to decide whether there is
            // anything to retrieve.
            Cursor itemstb = db.GetRecords("select serialno from localsalesitems2");
            int count = itemstb.getCount();
            itemstb.close();
            if (count < 1) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
                dlgAlert.setMessage("There are no Pending Orders in the System");
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);
                dlgAlert.create().show();
            } else {
                startActivity(new Intent(Sell.this, RetrieveSalesOrder.class));
                // The list screen starts a new Sell after a pick, so this instance is closed
                // rather than left underneath it.
                finish();
            }
        } catch (Exception x) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(Sell.this);
            dlgAlert.setMessage(x.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }
}
