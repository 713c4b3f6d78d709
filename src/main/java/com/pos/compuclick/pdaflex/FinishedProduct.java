/*
 * Shows the company's finished product items in a list, each row holding the item code, a
 * description with size and colour, and its quantity split into base and alternate units with cost
 * prices. LoadItems reads finishedproductitems, looks up each item's units and conversion factor
 * in stockitems for LoginActivity.CoyCode, and binds the rows through a SimpleAdapter. It runs
 * from onCreate and again from every onResume. Tapping a row, or the search, group and barcode
 * menu items, sets static fields on SalesEdit and SearchSalesItems before starting those screens,
 * so the fields must be set before the intent is sent.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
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
 * Lists the finished product items with their quantities and cost prices.
 *
 */
public class FinishedProduct extends AppCompatActivity {
    /**
     * Created in onCreate; LoadItems uses it for both of its queries, so it must exist before the
     * first load.
     */
    private DatabaseHandler db;
    ListView list;
    ListAdapter adapter;
    HashMap<String, String> map2;
    /**
     * Rows for the adapter, replaced with a new list on each LoadItems call; each map holds the
     * ItemCode, StockDesc and ItemDetails keys bound in the adapter.
     */
    ArrayList<HashMap<String,String>> mylist;

    public static Double TotalCost;

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Rebuilds the list each time the activity comes back to the foreground, such as after
            // SalesEdit or SearchSalesItems closes; a failure is reported in a dialog rather than
            // closing the screen.
            LoadItems();
        } catch (Exception e) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage(e.getLocalizedMessage());
            builder1.setPositiveButton("OK",null);
            builder1.setCancelable(true);
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finished_product);
        try {
            // The handler is created before LoadItems because the load queries it.
            db = new DatabaseHandler(this);
            list = (ListView) findViewById(R.id.lstItems);

            LoadItems();

            final ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            list = (ListView) findViewById(R.id.lstItems);
            list.setClickable(true);
            list.setOnItemClickListener(

                    new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                            // The code is read from the row's itemcode TextView, which the adapter
                            // filled from the ItemCode key, so it matches the tapped item.
                            TextView tv = (TextView) v.findViewById(R.id.itemcode);
                            SalesEdit.ItemCode = tv.getText().toString();
                            // Size and colour are reset to empty, replacing any values left in
                            // these shared static fields by an earlier selection.
                            SalesEdit.ItemSize = "";
                            SalesEdit.ItemColour = "";
                            SalesEdit.ProgramSource = "FINISHED PRODUCT";
                            Intent i = new Intent(FinishedProduct.this, SalesEdit.class);
                            startActivity(i);
                        }


                    });
        } catch (Exception e) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage(e.getLocalizedMessage());
            builder1.setPositiveButton("OK",null);
            builder1.setCancelable(true);
            AlertDialog alert11 = builder1.create();
            alert11.show();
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

        //This is the back button
        if (item.getItemId() == android.R.id.home) {
            // The up arrow enabled in onCreate closes this screen and returns to the previous one.
            this.finish();
            return true;
        }
        //This is the search button
        if (id == R.id.imgsearch) {
            // SearchType and ProgramSource are static fields read by the started screen, so they
            // are set before startActivity.
            SearchSalesItems.SearchType="TEXT";
            SalesEdit.ProgramSource="FINISHED PRODUCT";
            Intent i = new Intent(FinishedProduct.this, SearchSalesItems.class);
            startActivity(i);
        }

        //This is the group button
        if (id == R.id.imggroup) {
            SearchSalesItems.SearchType="SUBGROUP";
            SalesEdit.ProgramSource="FINISHED PRODUCT";Intent i = new Intent(FinishedProduct.this, SearchSalesItems.class);
            startActivity(i);
        }

        if (id == R.id.imgbarcode) {
            SalesEdit.ProgramSource="FINISHED PRODUCT";
            Intent i = new Intent(FinishedProduct.this, ScanActivity.class);
            startActivity(i);    }

        // The three item branches do not return, so after starting their screen they still fall
        // through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    private void LoadItems()
    {
        float NoOfStockUnitsA=0,NoOfStockUnitsB=0;
        String AltQueryString="";
        String ConvFactor="";
        String BaseUnit="";
        String AltUnit="";
        try
        {
            mylist = new ArrayList<HashMap<String,String>>();
            mylist.clear();

            // Rows come out in serialno order, which becomes the list order.
            String QueryString="select * from finishedproductitems order by serialno";
            Cursor c=db.GetRecords(QueryString);
            try {
            if (c.moveToFirst()) {
                do
                {
                    // Each finished product row triggers its own stockitems query for the current
                    // company and item code.
                    AltQueryString="select * from stockitems where coycode='"
                            + LoginActivity.CoyCode+"'" +	"and itemcode='"+c.getString(1)+"'"
                    ;
                    Cursor p=db.GetRecords(AltQueryString);
                    // If several stockitems rows match, the loop keeps the values from the last
                    // one.
                    if (p.moveToFirst()) {
                        do
                        {
                            ConvFactor=p.getString(7);
                            BaseUnit=p.getString(5);
                            AltUnit=p.getString(6);
                        } while(p.moveToNext());
                    }
                    else
                    {
                        // With no stock record the factor is 1 and both units are empty, so the
                        // quantity is shown unsplit with no unit names.
                        ConvFactor="1";
                        BaseUnit="";
                        AltUnit="";
                    }
                    p.close();

                    // Column 3 is parsed here as the cost passed, with the conversion factor, to
                    // the cost calculation, and below as the quantity that is split into units.
                    Double CostPrice=Double.parseDouble(c.getString(3));
                    String CostPriceB=FlexUtilities.CalculateCostForFinishedProducts(c.getString(1),CostPrice,
                            Integer.parseInt(ConvFactor));

                    // The returned string is split on '='; part 0 is shown as the base cost price
                    // and part 1 as the alternate cost price.
                    String ArrayTotalCost[] =CostPriceB.split("=");
                    Double BaseCostPrice=Double.parseDouble(c.getString(3));

                    map2 = new HashMap<String,String>();

                    //Construct description
                    //First part is the unit,then the quantity
                    NoOfStockUnitsA=Float.parseFloat(c.getString(3));
                    if(!AltUnit.equals(""))
                    {

                        // With an alternate unit, the quantity is split by integer division and
                        // remainder; for 25 with a factor of 12 this gives 2 base units and 1
                        // alternate unit. A non-integer quantity or factor makes parseInt throw,
                        // and a factor of 0 throws on division; either ends the whole load in the
                        // outer catch.
                        NoOfStockUnitsA=Integer.parseInt(c.getString(3))/Integer.parseInt(ConvFactor);

                        NoOfStockUnitsB=Integer.parseInt(c.getString(3))%Integer.parseInt(ConvFactor);
                    }

                    String ItemDesc="";
                    // A zero or negative base count leaves the first part empty, so for 5 with a
                    // factor of 12 only the alternate part is shown. The float count prints with a
                    // decimal, for example 2.0.
                    if(NoOfStockUnitsA > 0)
                    {
                        ItemDesc=(NoOfStockUnitsA+" "+BaseUnit+" | Cost Price is "+ArrayTotalCost[0]).toString();
                    }
                    else
                    {
                        ItemDesc="";
                    }

                    //if not same and balance more than zero then append the second
                    //part of the description
                    if(!AltUnit.equals("") && (NoOfStockUnitsB > 0))
                    {
                        String SecondItemDesc = (NoOfStockUnitsB+" "+AltUnit+" | Alternate Cost Price is "+ArrayTotalCost[1]).toString();
                        // The alternate part stands alone when there is no base part, otherwise it
                        // is joined after it with a comma.
                        if(ItemDesc.equals(""))
                            ItemDesc=SecondItemDesc;
                        else //append the second description since it is different.
                            ItemDesc=ItemDesc+" , "+SecondItemDesc;
                    }

                    //Include the size to the description
                    String StockDesc = c.getString(2);

                    // Size from column 4 and colour from column 7 are appended only when they are
                    // not empty.
                    if(!c.getString(4).equals(""))
                        StockDesc = StockDesc + " Size "+c.getString(4);

                    //Include the colour to the description
                    if(!c.getString(7).equals(""))
                        StockDesc = StockDesc + " Colour "+c.getString(7);

                    map2.put("ItemCode",c.getString(1));
                    map2.put("StockDesc",StockDesc);
                    map2.put("ItemDetails",ItemDesc);


                    mylist.add(map2);
                } while(c.moveToNext());
            }
            } finally {
                c.close();
            }

            try
            {
                //The layout file to use must be specified here.i.e sales row because it has the TextViews already defined.
                //otherwise the match will be empty
                adapter = new SimpleAdapter(FinishedProduct.this,
                        mylist, R.layout.salesrow,
                        new String[] {"ItemCode","StockDesc","ItemDetails"},
                        new int[] {R.id.itemcode, R.id.itemdesc,R.id.itemdetails}
                ) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent)
                    {
                        // Get the current item from ListView
                        View view = super.getView(position,convertView,parent);
                        // Rows alternate background colours by position, with position 0 taking
                        // the second colour; views are recycled, so the colour is set on every
                        // call rather than only for new views.
                        if(position % 2 == 1)
                        {
                            // Set a background color for ListView regular row/item
                            view.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                        else
                        {
                            // Set the background color for alternate row/item
                            view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                        }
                        return view;
                    }
                };
                // Setting a new adapter replaces the rows from any earlier load.
                list.setAdapter(adapter);

            }
            catch(Exception e)
            {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(FinishedProduct.this);
                builder1.setMessage(e.getLocalizedMessage());
                builder1.setPositiveButton("OK",null);
                builder1.setCancelable(true);
                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        }
        catch(Exception e)
        {
            // Errors reading the cursors or parsing numbers land here, before setAdapter is
            // reached, so the list keeps whatever adapter it had before.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(FinishedProduct.this);
            builder1.setMessage(e.getLocalizedMessage());
            builder1.setPositiveButton("OK",null);
            builder1.setCancelable(true);
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }

    }
}
