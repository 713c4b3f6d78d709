/*
 * Shows a searchable list of stock items for the logged-in company and hands the chosen item to
 * the sales editor. onCreate picks the starting mode from the static SearchType: a list of
 * distinct item subgroups (search box hidden) or all items. LoadSubGroup and LoadItems both
 * rebuild the same ListView and set the shared static ClickType, which the row click listener
 * reads to decide whether a tap drills into a subgroup or opens SalesEdit with the tapped item
 * code. Typing or pressing Enter reruns LoadItems. A text that FlexUtilities recognises as a
 * barcode skips the list: in SALES mode the item is added to localsalesitems, otherwise SalesEdit
 * opens.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchSalesItems extends AppCompatActivity {
    ListView list;
    ListAdapter adapter;
    HashMap<String, String> map;
    ArrayList<HashMap<String, String>> mylist;
    private DatabaseHandler db;
    /**
     * Set to "SUBGROUP" by LoadSubGroup and to "TEXT" by LoadItems, so it always describes what
     * the list currently shows; being static, it is shared by every instance of this screen.
     */
    public static String ClickType;
    /**
     * Read once in onCreate, so it must be set before the screen starts; a null value makes equals
     * throw, and the outer catch then only shows the message in a dialog.
     */
    public static String SearchType;
    TextWatcher searchWatcher = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_sales_items);
        try {
            db = new DatabaseHandler(this);

            list = (ListView) findViewById(R.id.lstItems);
            list.setClickable(true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                    // Both adapters bind their first key to R.id.one, so this is an item code in
                    // item mode and a subgroup name in subgroup mode.
                    String linevalue = ((TextView) view.findViewById(R.id.one)).getText().toString();
                    if (ClickType.equals("SUBGROUP")) {
                        LoadItems("SUBGROUP", linevalue);
                    } else {
                        // The chosen item reaches SalesEdit through its static fields, with size
                        // and colour reset to empty strings alongside the code.
                        SalesEdit.ItemCode = linevalue;
                        SalesEdit.ItemSize = "";
                        SalesEdit.ItemColour = "";
                        Intent intent = new Intent(SearchSalesItems.this, SalesEdit.class);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so leaving SalesEdit
                        // does not return to the search list.
                        finish();
                    }

                }
            });

            final EditText searchBox = (EditText) findViewById(R.id.txtSearch);
            searchBox.addTextChangedListener(searchWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs a fresh query on every keystroke; the text is read from the box itself,
                    // which holds the same content as s.
                    LoadItems("TEXT", searchBox.getText().toString());

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps the caret at the end of the text after each change.
                    searchBox.setSelection(s.length());
                }
            });

            searchBox.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    // Only the Enter key-down reruns the search and is consumed by returning true;
                    // every other key returns false so the EditText still handles typing.
                    if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        LoadItems("TEXT", searchBox.getText().toString());
                        return true;
                    }
                    return false;
                }

            });

            // Looks up the same txtSearch view as searchBox again.
            final EditText searchFocus = (EditText) findViewById(R.id.txtSearch);
            searchFocus.requestFocus();
            if (SearchType.equals("SUBGROUP")) {
                // In subgroup mode the box is hidden, so the list changes only through taps on
                // group rows.
                searchFocus.setVisibility(View.GONE);
                LoadSubGroup();
            } else {
                searchFocus.setVisibility(View.VISIBLE);
                // The "ALL" query ignores the text argument.
                LoadItems("ALL", searchFocus.getText().toString());
            }
        }catch(Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(SearchSalesItems.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }


    }

    /**
     * Builds the item query for LoadType "ALL", "TEXT" or "SUBGROUP", maps each row to code,
     * description, price and unit, and binds the result to the list. A recognised barcode in
     * "TEXT" mode leaves instead of listing.
     */
    private void LoadItems(String LoadType, String SearchText) {
       try {
           // Set before querying, so after a subgroup tap the next tap opens an item instead of
           // drilling down again.
           ClickType = "TEXT";

           mylist = new ArrayList<HashMap<String, String>>();
           mylist.clear();
           String sql = "";
           if (LoadType.equals("ALL")) {
               // Single quotes are doubled in each value placed into a literal, so a quote in a
               // code or group name stays inside the string.
               sql = "select * from stockitems where coycode='" + LoginActivity.CoyCode.replace("'", "''") + "'";
               if (SalesEdit.ProgramSource.equals("SALES")) {
                   // In SALES mode with a non-empty display group, the full list is narrowed to
                   // that one subgroup.
                   if (!LoginActivity.POSDisplayGroupOnSales.equals("")) {
                       sql = sql + " and itemsubgroup='" + LoginActivity.POSDisplayGroupOnSales.replace("'", "''") + "'";
                   }
               }
               sql = sql + " order by itemdesc";
           }
           if (LoadType.equals("TEXT")) {
               // Matches the search text anywhere in the description; an empty text matches every
               // item of the company.
               sql = "select * from stockitems where coycode='" + LoginActivity.CoyCode.replace("'", "''") + "' and itemdesc like '%" + SearchText.replace("'", "''") + "%' order by itemdesc";
               if (!SearchText.equals("")) {
                   String BarcodeReturn = FlexUtilities.TestForBarcodeSearch(SearchText);
                   if (!BarcodeReturn.equals("")) {
                       // Fields are used by position: 0 is the item code used in the lookup, and
                       // 1, 3, 4 and 5 are passed to UpdateSalesItem, 3 and 4 parsed as floats and
                       // 5 as an int; fewer than six fields throws inside the outer try, which
                       // shows the message.
                       String[] spremStr = BarcodeReturn.split(";");
                       //put it into sales items for the searched document...
                       if (SalesEdit.ProgramSource.equals("SALES")) {
                           // Quantity starts at 1 and adds column 3 of any existing line for the
                           // code; LIMIT 1 allows at most one row, so an existing line of 2 gives
                           // 3 and no line gives 1.
                           Float newQuantity = Float.parseFloat("1");
                           Cursor oldSalesItems = db.GetRecords("select * from localsalesitems where itemcode='" + spremStr[0].toString().replace("'", "''") + "' LIMIT 1");
                           if (oldSalesItems.moveToFirst()) {
                               do {
                                   newQuantity = newQuantity + Float.parseFloat(oldSalesItems.getString(3));
                               } while (oldSalesItems.moveToNext());
                           }
                           oldSalesItems.close();
                           // An empty returned string means success and the search screen closes;
                           // otherwise the message is shown and the screen stays open.
                           String SendError = FlexUtilities.UpdateSalesItem(db, "localsalesitems", SalesEdit.ProgramSource, spremStr[0].toString(), spremStr[1].toString(), newQuantity, Float.parseFloat(spremStr[3].toString()), Float.parseFloat(spremStr[4].toString()), "", "", Float.parseFloat("0"), 0, Integer.parseInt(spremStr[5].toString()), Float.parseFloat("0"), "No", Float.parseFloat("0"), Float.parseFloat("0"), Float.parseFloat("0"), Float.parseFloat("0"), Float.parseFloat("0"));
                           if (!SendError.equals("")) {
                               AlertDialog.Builder builder = new AlertDialog.Builder(SearchSalesItems.this);
                               builder.setMessage(SendError);
                               builder.setPositiveButton("OK", null);
                               builder.setCancelable(true);
                               builder.create().show();
                           } else {
                               finish();
                           }
                       } else {
                           SalesEdit.ItemCode = spremStr[0].toString();
                           SalesEdit.ItemSize = "";
                           SalesEdit.ItemColour = "";
                           Intent intent = new Intent(SearchSalesItems.this, SalesEdit.class);
                           startActivity(intent);
                           finish();
                       }
                       // Returns before the query runs, so no list is built for a recognised
                       // barcode.
                       return;
                   }
               }
           }
           if (LoadType.equals("SUBGROUP")) {
               sql = "select * from stockitems where coycode='" + LoginActivity.CoyCode.replace("'", "''") + "' and itemsubgroup='" + SearchText.replace("'", "''") + "' order by itemdesc";
           }
           Cursor StockItems = db.GetRecords(sql);
           if (StockItems.moveToFirst()) {
               do {
                   //get alternate prices...
                   String itemPrice = BigDecimal.valueOf(Double.parseDouble(StockItems.getString(8))).toPlainString();
                   // A non-empty price from the location lookup, keyed by column 22 and the
                   // program source, replaces the base price.
                   String returnPrice = FlexUtilities.RetrieveOtherLocationPrices(SalesEdit.ProgramSource, StockItems.getString(22));
                   if (!returnPrice.equals("")) {
                       itemPrice = returnPrice;
                   }
                   map = new HashMap<String, String>();
                   // Columns 1, 2 and 5 supply the code, description and unit shown in the row.
                   map.put("ItemCode", StockItems.getString(1));
                   map.put("StockDesc", StockItems.getString(2));
                   map.put("unitprice", itemPrice);
                   map.put("uom", StockItems.getString(5));
                   mylist.add(map);
               } while (StockItems.moveToNext());
           }
           StockItems.close();
           try {
               // The four keys map in order to R.id.one to R.id.four of stocksearchrow.
               adapter = new SimpleAdapter(SearchSalesItems.this, mylist, R.layout.stocksearchrow, new String[]{"ItemCode", "StockDesc", "unitprice", "uom"}, new int[]{R.id.one, R.id.two, R.id.three, R.id.four}) {
                   @Override
                   public View getView(int position, View convertView, ViewGroup parent) {
                       View view = super.getView(position, convertView, parent);
                       // Alternates row backgrounds: odd positions white, even positions a pale
                       // tint.
                       if (position % 2 == 1) {
                           view.setBackgroundColor(Color.parseColor("#ffffff"));
                       } else {
                           view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                       }
                       return view;
                   }
               };
               list.setAdapter(adapter);
           } catch (Exception ex) {
               AlertDialog.Builder builder = new AlertDialog.Builder(SearchSalesItems.this);
               builder.setMessage(ex.getLocalizedMessage());
               builder.setPositiveButton("OK", null);
               builder.setCancelable(true);
               builder.create().show();
           }
       }catch(Exception ex) {
           AlertDialog.Builder builder = new AlertDialog.Builder(SearchSalesItems.this);
           builder.setMessage(ex.getLocalizedMessage());
           builder.setPositiveButton("OK", null);
           builder.setCancelable(true);
           builder.create().show();
       }
    }

    /**
     * Lists each distinct subgroup of the company's stock and sets ClickType so a tap loads that
     * subgroup's items through LoadItems.
     */
    private void LoadSubGroup() {
    try {
        mylist = new ArrayList<HashMap<String, String>>();
        mylist.clear();
        ClickType = "SUBGROUP";
        // Has no order by, so groups appear in whatever order SQLite returns them.
        String sql = "select distinct(itemsubgroup) from stockitems where coycode='" + LoginActivity.CoyCode.replace("'", "''") + "'";
        Cursor StockItems = db.GetRecords(sql);
        if (StockItems.moveToFirst()) {
            do {
                map = new HashMap<String, String>();
                map.put("GroupCode", StockItems.getString(0));
                // Both keys hold the same group name, so it shows in the first two views, and
                // R.id.one supplies it on tap.
                map.put("GroupDesc", StockItems.getString(0));
                mylist.add(map);
            } while (StockItems.moveToNext());
        }
        StockItems.close();
        try {
            adapter = new SimpleAdapter(SearchSalesItems.this, mylist, R.layout.stocksearchrow, new String[]{"GroupCode", "GroupDesc"}, new int[]{R.id.one, R.id.two});
            list.setAdapter(adapter);

        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SearchSalesItems.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }catch(Exception ex) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SearchSalesItems.this);
        builder.setMessage(ex.getLocalizedMessage());
        builder.setPositiveButton("OK", null);
        builder.setCancelable(true);
        builder.create().show();
    }

    }

    /**
     * Sets the static Stockitem.AddItem flag to "Y" and goes through FlexUtilities.CheckAuth with
     * Stockitem as the target.
     */
    public void AddNewStock(View view){
      try {
          Stockitem.AddItem = "Y";
          FlexUtilities.CheckAuth(SearchSalesItems.this, Stockitem.class, "", null);
          // This screen finishes as soon as CheckAuth returns, whatever CheckAuth did.
          finish();
      }catch(Exception ex) {
          AlertDialog.Builder builder = new AlertDialog.Builder(SearchSalesItems.this);
          builder.setMessage(ex.getLocalizedMessage());
          builder.setPositiveButton("OK", null);
          builder.setCancelable(true);
          builder.create().show();
      }
    }
}
