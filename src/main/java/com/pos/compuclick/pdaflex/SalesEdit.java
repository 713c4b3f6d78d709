/*
 * Edits one item line of an in-progress transaction (sales, goods received, stock transfer,
 * empties or finished product) in a dialog-sized screen. Callers set the static ItemCode,
 * ItemSize, ItemColour and ProgramSource before starting it. onCreate picks the local table from
 * ProgramSource, fills the fields from the stockitems master row and then from any line already
 * saved, and applies permission and pricing settings read from LoginActivity. Text watchers
 * reprice or requantify as the user types, gated by QtyChangeAllow so they stay quiet until setup
 * ends. UpdateRecords validates and saves through FlexUtilities.UpdateSalesItem; DeleteItem
 * removes the line; a stock-balance request runs on an AsyncTask.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesEdit extends AppCompatActivity {

    private DatabaseHandler db;
    private ProgressDialog pd;

    /**
     * Cost and alternative-unit cost from the master row; for SALES, CostPrice is replaced by the
     * cost stored on the saved line and is the floor when AllowCostPrice is "No".
     */
    private float CostPrice,AltCostPrice;
    public static float Qty;
    /**
     * Set by the caller before this activity starts; onCreate calls equals on ProgramSource,
     * ItemSize and ItemColour, so a null here ends setup in the catch dialog.
     */
    public static String ItemCode,ItemSize,ProgramSource,ItemColour;
    /**
     * Number of alternative units in one main unit, read from master column 7; it stays 1 until
     * that row is read, and the split, validation and cost code below all divide or take a
     * remainder by it.
     */
    public static int BulkRetFactor;
    /**
     * Local table holding the line being edited; onCreate derives it from ProgramSource, and
     * UpdateRecords and DeleteItem both target it.
     */
    private String TblName;
    /**
     * Gate string for the text watchers: "No" while fields are written by code, "Yes" once the
     * user is editing, so programmatic setText calls do not trigger repricing.
     */
    private String QtyChangeAllow;
    /**
     * Master columns 14 and 13; a non-zero DiscountQty switches the quantity watcher to a two-tier
     * price.
     */
    private Float DiscountQty;
    private Float DiscountPrice;
    /**
     * Line discount read from column 7 of a saved SALES line and passed through to UpdateSalesItem
     * unchanged; reset to 0 on every onCreate.
     */
    public static  Float DiscountAmt;
    /**
     * Raw master column 22 kept for quantity-based pricing, in the form "price=type=qty" entries
     * separated by '|'.
     */
    private String MultiplePriceString;
    private String[] LocationItems;
    /**
     * Location codes parallel to the location spinner's names; index 0 is blank so a spinner
     * position maps straight to its code.
     */
    private String[] LocationItemsValue;
    /**
     * Base selling price, used as the non-discount price, as the floor for "No to Selling Price"
     * and price-reduction checks, and as the divisor in CalculateQty.
     */
    private Float MainSellingPrice;
    /**
     * Spinner backing arrays whose slot 0 is always blank; UpdateRecords reads them by selected
     * position to enforce a choice and to get the saved value.
     */
    private String[] SizeItems;
    private String[] ColourItems;
    TextWatcher tt = null;
    /**
     * Held so anonymous listeners and dialogs can reach the activity as a Context.
     */
    final Context context = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_edit);
      try {
          DisplayMetrics dm = new DisplayMetrics();
          getWindowManager().getDefaultDisplay().getMetrics(dm);
          int width = dm.widthPixels;
          int height = dm.heightPixels;
          // The window is sized to 80% by 60% of the screen, e.g. 1080x1920 pixels becomes
          // 864x1152, so the editor floats over the list beneath it.
          getWindow().setLayout((int) (width * .8), (int) (height * .6));

          db = new DatabaseHandler(this);
          pd = new ProgressDialog(SalesEdit.this, R.style.MyTheme);
          pd.setCancelable(false);
          pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

          // Keeps both text watchers inert while the fields below are filled in; it becomes "Yes"
          // only at the end of onCreate.
          QtyChangeAllow = "No";
          TextView ItemDesc = (TextView) findViewById(R.id.tvItDesc);
          EditText Qty = (EditText) findViewById(R.id.txtQty);
          EditText AltQty = (EditText) findViewById(R.id.txtAltQty);
          EditText Price = (EditText) findViewById(R.id.txtSellPrice);
          EditText AltSellPrice = (EditText) findViewById(R.id.txtAltSellPrice);
          TextView Uom = (TextView) findViewById(R.id.tvUom);
          TextView AltUom = (TextView) findViewById(R.id.tvAltUom);
          TextView Size = (TextView) findViewById(R.id.tvSize);
          Spinner SizeItem = (Spinner) findViewById(R.id.spSize);
          TextView tvColour = (TextView) findViewById(R.id.tvColour);
          Spinner SpColour = (Spinner) findViewById(R.id.spColour);
          Button BtnUpdateDiscount = (Button) findViewById(R.id.btnUpdateDiscount);
          TextView lblLocation = (TextView) findViewById(R.id.tvLocation);
          Spinner drpLocation = (Spinner) findViewById(R.id.spLocation);
          TextView tvSetPrice = (TextView) findViewById(R.id.tvSetPrice);
          Spinner SpSetPrice = (Spinner) findViewById(R.id.spSetPrice);
          EditText txtGRNCostPrice = (EditText) findViewById(R.id.txtGRNCostPrice);
          EditText txtGRNAltCostPrice = (EditText) findViewById(R.id.txtGRNAltCostPrice);
          EditText txtGRNSellPrice = (EditText) findViewById(R.id.txtGRNSellPrice);
          EditText txtGRNAltSellPrice = (EditText) findViewById(R.id.txtGRNAltSellPrice);
          Spinner spOtherPrices = (Spinner) findViewById(R.id.spOtherPrices);
          TextView lblOtherPrices = (TextView) findViewById(R.id.tvOtherPrices);
          final EditText txtTotalPurchase = (EditText) findViewById(R.id.txtTotalPurchase);
          CostPrice = 0;
          AltCostPrice = 0;

          BulkRetFactor = 1;
          int i=0;
          lblLocation.setVisibility(View.GONE);
          drpLocation.setVisibility(View.GONE);
          DiscountAmt =  Float.parseFloat("0");


          // Selects the third set-price entry and applies its panel visibility at once, since the
          // item listener is attached only afterwards.
          SpSetPrice.setSelection(2);
          SetPriceSelectedChanged(SpSetPrice.getSelectedItem().toString());

          SpSetPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
              public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                  Object item = parent.getItemAtPosition(pos);
                  SetPriceSelectedChanged(item.toString());

              }

              @Override
              public void onNothingSelected(AdapterView<?> parent) {
              }
          });


          // Entries look like "Price 2 - 150": splitting on '-' and trimming index 1 gives "150";
          // the blank first entry is ignored, and a zero price is refused with a dialog, leaving
          // the sell price as it was.
          spOtherPrices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
              public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                  Object item = parent.getItemAtPosition(pos);
                  if (!item.toString().equals("")){
                      String[] spltPrice = item.toString().split("-");
                      if (Double.parseDouble(spltPrice[1].toString().trim())==0){

                          AlertDialog.Builder adb = new AlertDialog.Builder(SalesEdit.this);
                          adb.setMessage("You cannot select zero as price, you must select the one with price");
                          adb.setPositiveButton("OK", null);
                          adb.setCancelable(true);
                          adb.create().show();
                          return;

                      }

                      EditText txtSellPrice = (EditText) findViewById(R.id.txtSellPrice);
                      txtSellPrice.setText(spltPrice[1].toString().trim());
                  }


              }

              @Override
              public void onNothingSelected(AdapterView<?> parent) {
              }
          });



          drpLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
              public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                  // Slot 0 is blank; the spinner reports it as soon as CheckStockState shows it.
                  if (pos == 0) return;

                  // The selected position indexes LocationItemsValue directly because
                  // CheckStockState fills the names and codes arrays in step, both with a blank
                  // slot 0.
                  Object item = parent.getItemAtPosition(pos);

                  // StockStatement reads the item and location from its static fields, so they are
                  // set before the activity is started.
                  StockStatement.ItemCode = ItemCode;
                  StockStatement.ItemSize = ItemSize;
                  StockStatement.ItemColour = ItemColour;
                  StockStatement.LocationCode = LocationItemsValue[pos];

                  Intent intent = new Intent(context, StockStatement.class);
                  startActivity(intent);

              }

              @Override
              public void onNothingSelected(AdapterView<?> parent) {
              }
          });

          final EditText SellingPrice = (EditText) findViewById(R.id.txtSellPrice);

          // Keeps the cursor at the end after each change; in Direct Price Sales mode an edited
          // price makes CalculateQty derive the quantity, but only once setup has switched
          // QtyChangeAllow to "Yes".
          SellingPrice.addTextChangedListener(tt = new TextWatcher() {

              public void afterTextChanged(Editable s) {
                  SellingPrice.setSelection(s.length());
              }

              public void beforeTextChanged(CharSequence s, int start, int count, int after) {
              }

              public void onTextChanged(CharSequence s, int start, int before, int count) {
                  if (QtyChangeAllow.equals("Yes")) {
                      CalculateQty();
                  }
              }


          });


          // SALES lines live in localsalesitems and editing the price depends on
          // POSRestrictictPriceMofication: "Admin Only" allows admins or users with
          // POSTrSalesAllowPriceMOD set to 1; "Yes" locks the price; "No" unlocks it; "Direct
          // Price Sales" unlocks the price and locks quantity, since quantity then comes from
          // price. Any other value leaves the layout's defaults.
          if (ProgramSource.equals("SALES")){
              TblName = "localsalesitems";
              if (LoginActivity.POSRestrictictPriceMofication.toString().equals("Admin Only")){
                  if (LoginActivity.UserType.equals("Admin")){
                      Price.setEnabled(true);
                      AltSellPrice.setEnabled(true);
                  }else {
                      if (LoginActivity.POSTrSalesAllowPriceMOD == 1){
                          Price.setEnabled(true);
                          AltSellPrice.setEnabled(true);
                      }else{
                          Price.setEnabled(false);
                          AltSellPrice.setEnabled(false);
                      }
                  }

              }else{
                  if (LoginActivity.POSRestrictictPriceMofication.toString().equals("Yes")){
                      Price.setEnabled(false);
                      AltSellPrice.setEnabled(false);
                  }
                  if (LoginActivity.POSRestrictictPriceMofication.toString().equals("No")){
                      Price.setEnabled(true);
                      AltSellPrice.setEnabled(true);
                  }
                  if (LoginActivity.POSRestrictictPriceMofication.toString().equals("Direct Price Sales")){
                      Price.setEnabled(true);
                      AltSellPrice.setEnabled(true);

                      Qty.setEnabled(false);
                      AltQty.setEnabled(false);
                  }
              }

              BtnUpdateDiscount.setVisibility(View.VISIBLE);
              tvSetPrice.setVisibility(View.GONE);
              SpSetPrice.setVisibility(View.GONE);

          }else{
              // Outside SALES the set-price chooser remains only for GoodsReceived with
              // INVTrGRNAllowPriceMOD equal to 1; either condition failing hides it.
              if (!ProgramSource.equals("GoodsReceived")){
                  tvSetPrice.setVisibility(View.GONE);
                  SpSetPrice.setVisibility(View.GONE);
              }

              if (LoginActivity.INVTrGRNAllowPriceMOD != 1){
                  tvSetPrice.setVisibility(View.GONE);
                  SpSetPrice.setVisibility(View.GONE);
              }

              // EMPTIES maps to localemptiesitem, FINISHED PRODUCT to finishedproductitems, and
              // every other non-sales source to localinventoryitems; selling-price fields and the
              // discount button are hidden for all of them.
              if (ProgramSource.equals("EMPTIES")){
                  TblName = "localemptiesitem";
              }else{

                  if (ProgramSource.equals("FINISHED PRODUCT")){
                      TblName = "finishedproductitems";
                  }else{
                      TblName = "localinventoryitems";
                  }


              }

              Price.setVisibility(View.GONE);
              AltSellPrice.setVisibility(View.GONE);
              BtnUpdateDiscount.setVisibility(View.GONE);
          }

            spOtherPrices.setVisibility(View.GONE);
            lblOtherPrices.setVisibility(View.GONE);

          // Master row lookup with values quoted by sqlLiteral; columns used below are 2
          // description, 5 and 6 units, 7 bulk factor, 8 and 9 sell prices, 10 and 11 costs, 13
          // and 14 discount price and quantity, 21 sizes, 22 price list, 23 colours, 24 group.
          String sql = "select * from stockitems where coycode="+ sqlLiteral(LoginActivity.CoyCode) +" and itemcode="
                  + sqlLiteral(ItemCode);
          Cursor cur = db.GetRecords(sql);
          String ItmSize = "";
          String ItClour = "";
          String ItmGroup = "Merchandise";
          // Each matching row overwrites the fields, so with several rows the last one's values
          // remain.
          if (cur.moveToFirst()) {
              do {
                  ItemDesc.setText(cur.getString(2));
                  Qty.setText("1");
                  AltQty.setText("0");
                  Price.setText(BigDecimal.valueOf(Double.parseDouble(cur.getString(8))).toString());

                  AltSellPrice.setText(BigDecimal.valueOf(Double.parseDouble(cur.getString(9))).toString());

                  Uom.setText(cur.getString(5));
                  AltUom.setText(cur.getString(6));

                  if (LoginActivity.POSRestrictictPriceMofication.equals("Direct Price Sales")){
                      if (!AltUom.getText().equals("")){
                          // Returning here leaves the rest of onCreate undone: sizes, colours, the
                          // saved line and the quantity watcher are never set up and
                          // QtyChangeAllow stays "No".
                          cur.close();
                          AlertDialog.Builder adb=new AlertDialog.Builder(this);
                          adb.setMessage("This Item has Alternative Item Enabled and Restrict Price Modification is set to Direct Price Sales on System Parameters. You cannot use both Alternative price and Direct Price Sales at the same time");
                          adb.setPositiveButton("OK", null);
                          adb.setCancelable(true);
                          adb.create().show();
                          return;
                      }
                  }


                  CostPrice = Float.parseFloat(cur.getString(10));
                  AltCostPrice = Float.parseFloat(cur.getString(11));
                  BulkRetFactor = Integer.parseInt(cur.getString(7));
                  DiscountQty =  Float.parseFloat(cur.getString(14));
                  DiscountPrice =  Float.parseFloat(cur.getString(13));

                  MainSellingPrice = Float.parseFloat(cur.getString(8));

                  if (!cur.getString(21).equals("")){
                      ItmSize = cur.getString(21);
                  }

                  if (cur.getString(23)!= null){
                      if (!cur.getString(23).equals("")){
                          ItClour = cur.getString(23);
                      }
                  }

                  txtGRNCostPrice.setText(BigDecimal.valueOf(Double.parseDouble(cur.getString(10))).toString());
                  txtGRNAltCostPrice.setText(BigDecimal.valueOf(Double.parseDouble(cur.getString(11))).toString());
                  txtGRNSellPrice.setText(BigDecimal.valueOf(Double.parseDouble(cur.getString(8))).toString());
                  txtGRNAltSellPrice.setText(BigDecimal.valueOf(Double.parseDouble(cur.getString(9))).toString());


                  // An item with an alternative unit starts at 0 and 0 rather than a quantity of
                  // 1, so the user picks which unit to count in.
                  if (!cur.getString(6).toString().equals("")) {
                      Qty.setText("0");
                      AltQty.setText("0");
                  }

                  // A non-empty result from the location price lookup replaces both the shown
                  // price and MainSellingPrice, so the floors and the discount fallback use it
                  // too.
                  String SellingPriceString = FlexUtilities.RetrieveOtherLocationPrices(ProgramSource,cur.getString(22)) ;
                  if (!SellingPriceString.equals("")){
                      Price.setText(BigDecimal.valueOf(Double.parseDouble(SellingPriceString)).toString());
                      MainSellingPrice = Float.parseFloat(SellingPriceString);
                  }

                  if (LoginActivity.EnableMultiplePrice.equals("Yes")) {
                      if (ProgramSource.equals("SALES")) {
                          spOtherPrices.setVisibility(View.VISIBLE);
                          lblOtherPrices.setVisibility(View.VISIBLE);

                          // Price entries are separated by '|', each one being "price=..."
                          String[] PricesString = cur.getString(22).replace("|", "aeiou").split("aeiou");
                          // One extra slot keeps a blank first entry; labels are numbered from 2,
                          // so "150=Upto=10" as the first entry becomes "Price 2 - 150".
                          String[] PricesBreakDown = new String[PricesString.length + 1];
                          PricesBreakDown[0] = "";
                          int i1 = 0;
                          for (i1 = 0; i1 < PricesString.length; i1++) {

                              String[] spltString = PricesString[i1].toString().split("=");

                              PricesBreakDown[i1 + 1] = "Price "+(i1+2) +" - " + spltString[0].toString();

                          }

                          ArrayAdapter<CharSequence> adapter2 = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, PricesBreakDown);
                          adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                          spOtherPrices.setAdapter(adapter2);

                      }
                  }

                  // In this mode the spinner stays hidden and the raw list is kept for the
                  // quantity watcher to pick a price from.
                  if (LoginActivity.EnableMultiplePrice.equals("Based on Quantity Ordered")) {
                      spOtherPrices.setVisibility(View.GONE);
                      lblOtherPrices.setVisibility(View.GONE);

                      MultiplePriceString = cur.getString(22);
                  }

                  if (cur.getString(24)!= null){
                      if (!cur.getString(24).equals("")){
                          ItmGroup = cur.getString(24);
                      }
                  }

                  // A SALES service item always gets an editable price, overriding the permission
                  // result above.
                  if (ProgramSource.equals("SALES")){
                      if (ItmGroup.equals("Service Item")){
                          Price.setEnabled(true);

                      }
                  }

              } while (cur.moveToNext());
          }

          String[] ListOfValues;
          // A size list "S,M,L" becomes ["", "S", "M", "L"]; with no sizes the spinner is hidden
          // and holds only the blank entry.
          if (ItmSize.equals("")) {
              Size.setVisibility(View.GONE);
              SizeItem.setVisibility(View.GONE);
              SizeItems = new String[1];
              SizeItems[0] = "";
          } else {
              Size.setVisibility(View.VISIBLE);
              SizeItem.setVisibility(View.VISIBLE);
              ListOfValues = ItmSize.split(",");

              SizeItems = new String[ListOfValues.length + 1];
              SizeItems[0] = "";


              i = 0;
              for (i = 0; i < ListOfValues.length; i++) {

                  SizeItems[i + 1] = String.valueOf(ListOfValues[i]);

              }

          }

          ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, SizeItems);
          adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          SizeItem.setAdapter(adapter);
          SizeItem.setSelection(0);

          // Colours follow the same pattern as sizes, with a blank slot 0 that UpdateRecords
          // refuses while the spinner is visible.
          if (ItClour.equals("")) {
              ColourItems = new String[1];
              ColourItems[0] = "";
              tvColour.setVisibility(View.GONE);
              SpColour.setVisibility(View.GONE);
          } else {

              tvColour.setVisibility(View.VISIBLE);
              SpColour.setVisibility(View.VISIBLE);
              ListOfValues = ItClour.split(",");

              ColourItems = new String[ListOfValues.length + 1];
              ColourItems[0] = "";


              i = 0;
              for (i = 0; i < ListOfValues.length; i++) {

                  ColourItems[i + 1] = String.valueOf(ListOfValues[i]);

              }

          }

          ArrayAdapter<CharSequence> ColourAdpt = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, ColourItems);
          ColourAdpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          SpColour.setAdapter(ColourAdpt);
          SpColour.setSelection(0);


          if (ProgramSource.equals("StockTransfer")){
              txtGRNCostPrice.setVisibility(View.VISIBLE);
              txtGRNAltCostPrice.setVisibility(View.VISIBLE);
          }

          // Looks for this item already on the transaction; size and colour narrow the match only
          // when non-empty, and LIMIT 1 yields at most one line.
          String sql2 = "select * from " + TblName + " where itemcode=" + sqlLiteral(ItemCode);

          if (!ItemSize.equals("")) {
              sql2 = sql2 + " and itemsize=" + sqlLiteral(ItemSize);
          }

          if (!ItemColour.equals("")) {
              sql2 = sql2 + " and itemcolour=" + sqlLiteral(ItemColour);
          }

          sql2 = sql2 + " LIMIT 1";


          // The master cursor is closed before the variable is reused for the line query.
          cur.close();
          cur = db.GetRecords(sql2);
          if (cur.moveToFirst()) {
              do {
                  ItemDesc.setText(cur.getString(2));
                  // Saved line columns: 2 description, 3 quantity, 4 price; the meaning of 5 to 10
                  // depends on ProgramSource, as the branches below show.
                  Qty.setText(cur.getString(3));

                  if (!ProgramSource.equals("EMPTIES") && !ProgramSource.equals("FINISHED PRODUCT")){
                      Price.setText(BigDecimal.valueOf(Double.parseDouble(cur.getString(4))).toString());
                  }

                  if (ProgramSource.equals("SALES")) {
                      AltSellPrice.setText(BigDecimal.valueOf(Double.parseDouble(cur.getString(9))).toString());

                      if (LoginActivity.POSRestrictictPriceMofication.equals("Direct Price Sales"))
                          Price.setText(BigDecimal.valueOf(Double.parseDouble(cur.getString(5))).toString());
                  }else{
                      AltSellPrice.setText("0");
                  }

                  int x1 = 0;
                  // Reselects the saved size and colour by scanning each entry; the whole list is
                  // checked, so the last equal entry wins.
                  if (!ProgramSource.equals("EMPTIES")) {
                      for (x1 = 0; x1 < SizeItems.length; x1++) {
                          if (SizeItems[x1].equals(ItemSize)){
                              SizeItem.setSelection(x1);
                          }

                      }

                      for (x1 = 0; x1 < ColourItems.length; x1++) {
                          if (ColourItems[x1].equals(ItemColour)){
                              SpColour.setSelection(x1);
                          }

                      }
                  }

                  if (ProgramSource.equals("SALES")) {
                      CostPrice = Float.parseFloat(cur.getString(6));

                      DiscountAmt =  Float.parseFloat(cur.getString(7));
                  }

                  // A saved GoodsReceived flag of "Yes" selects entry 1, anything else entry 2,
                  // and the panels are refreshed to match before the saved GRN prices are written.
                  if (ProgramSource.equals("GoodsReceived")) {
                      if (cur.getString(6).equals("Yes")) {
                          SpSetPrice.setSelection(1);
                      } else {
                          SpSetPrice.setSelection(2);
                      }

                      SetPriceSelectedChanged(SpSetPrice.getSelectedItem().toString());

                      txtGRNCostPrice.setText(BigDecimal.valueOf(Double.parseDouble(cur.getString(7))).toString());
                      txtGRNAltCostPrice.setText(BigDecimal.valueOf(Double.parseDouble(cur.getString(8))).toString());
                      txtGRNSellPrice.setText(BigDecimal.valueOf(Double.parseDouble(cur.getString(9))).toString());
                      txtGRNAltSellPrice.setText(BigDecimal.valueOf(Double.parseDouble(cur.getString(10))).toString());

                  }

                  if (ProgramSource.equals("StockTransfer")){
                      txtGRNCostPrice.setText(BigDecimal.valueOf(Double.parseDouble(cur.getString(7))).toString());
                      txtGRNAltCostPrice.setText(BigDecimal.valueOf(Double.parseDouble(cur.getString(8))).toString());
                  }

                  if (AltUom.getText().toString().equals("")) {
                      AltQty.setText("0");
                      AltQty.setVisibility(View.GONE);
                      AltSellPrice.setVisibility(View.GONE);
                      AltUom.setVisibility(View.GONE);
                  } else {

                      // The saved quantity is held in alternative units and split into whole main
                      // units and a remainder, e.g. 27 with a factor of 12 shows 2 and 3; a stored
                      // quantity that is not an integer makes parseInt throw into the outer catch
                      // dialog.
                      int qty1 = Integer.parseInt(cur.getString(3)) / BulkRetFactor;
                      int alqty = Integer.parseInt(cur.getString(3)) % BulkRetFactor;

                      Qty.setText(String.valueOf(qty1));
                      AltQty.setText(String.valueOf(alqty));
                      AltQty.setVisibility(View.VISIBLE);
                      AltSellPrice.setVisibility(View.VISIBLE);
                      AltUom.setVisibility(View.VISIBLE);

                  }


              } while (cur.moveToNext());
          } else {
              // With no saved line, non-sales sources start from zero prices, while SALES keeps
              // the master prices.
              if (!ProgramSource.equals("SALES")) {
                  Price.setText("0");
                  AltSellPrice.setText("0");
              }


          }

          cur.close();

          // Final visibility of the alternative-unit fields; the alternative selling price appears
          // only for SALES.
          if (AltUom.getText().toString().equals("")) {
              AltQty.setVisibility(View.GONE);
              AltSellPrice.setVisibility(View.GONE);
              AltUom.setVisibility(View.GONE);
              txtGRNAltCostPrice.setVisibility(View.GONE);
              txtGRNAltSellPrice.setVisibility(View.GONE);
          } else {
              AltQty.setVisibility(View.VISIBLE);
              AltUom.setVisibility(View.VISIBLE);
              AltSellPrice.setVisibility(View.GONE);

              if (ProgramSource.equals("SALES")) {
                  AltSellPrice.setVisibility(View.VISIBLE);
              }

          }
          // A shown TextInputLayout around a hidden field asks for a new layout on every pass: it follows its field.
          for (int id : new int[]{R.id.ti1, R.id.ti4, R.id.ti5, R.id.ti6, R.id.ti7, R.id.ti8, R.id.ti12, R.id.ti13}) {
              TextInputLayout til = (TextInputLayout) findViewById(id);
              til.setVisibility(til.getEditText().getVisibility());
          }


          final TextView StockBal = (TextView) findViewById(R.id.tvStockBalance);

          // Stock balance needs the setting and a default sales location; the thread only posts
          // DisplayCurrentStock to the view's UI queue, and the network call itself runs in
          // GetStockBalance.
          if (LoginActivity.ShowStockBalanceOnSales.equals("Yes")){
              if (!LoginActivity.DefaultSalesLoc.equals("")){
                  StockBal.setText("Show Current Stock");

                  Thread th = new Thread(() -> {
                      try
                      {
                          StockBal.post(new Runnable()
                          {
                              @Override
                              public void run()
                              {
                                  DisplayCurrentStock();
                              }
                          });
                      }
                      catch (Exception e)
                      {
                          e.printStackTrace();
                      }
                  });
                  th.start();

              }else{
                  StockBal.setText("You cant view Stock balance Default Location not set on this device");
              }

          }else{
              StockBal.setText("You cant view Stock balance as it is blocked from settings by your Admin");
          }


          final EditText QtyEntered = (EditText) findViewById(R.id.txtQty);

          // Reprices a SALES line as quantity changes once setup is done; any parse failure, such
          // as an empty or partly typed field, is ignored by the empty catch.
          QtyEntered.addTextChangedListener(tt = new TextWatcher() {

              public void afterTextChanged(Editable s) {
                  QtyEntered.setSelection(s.length());

              }

              public void beforeTextChanged(CharSequence s, int start, int count, int after) {
              }

              public void onTextChanged(CharSequence s, int start, int before, int count) {
                  EditText Price = (EditText) findViewById(R.id.txtSellPrice);
                  EditText Qty = (EditText) findViewById(R.id.txtQty);

                  try {

                      if (ProgramSource.equals("SALES") && QtyChangeAllow.equals("Yes")) {

                          // Two-tier discount: with DiscountQty 10, DiscountPrice 90 and a base of
                          // 100, a quantity of 12 gives 90 and a quantity of 5 gives 100.
                          if (DiscountQty != 0) {
                              if (Float.parseFloat(QtyEntered.getText().toString()) >= DiscountQty) {
                                  Price.setText(DiscountPrice.toString());
                              } else {
                                  Price.setText(MainSellingPrice.toString());
                              }
                          } else {
                              if (LoginActivity.EnableMultiplePrice.equals("Based on Quantity Ordered")) {
                                  // Replacing '|' with a literal token lets split, which takes a
                                  // regular expression, cut at each entry boundary; later calls
                                  // find no '|' left, so the in-place update is repeatable.
                                  MultiplePriceString = MultiplePriceString.replace("|", "aeiou");

                                  String[] PricesString = MultiplePriceString.split("aeiou");

                                  // Entries are read from last to first and each match overwrites
                                  // the price, so the earliest matching entry in the string wins:
                                  // with "100=Upto=10|90=Above=10", a quantity of 15 gives 90 and
                                  // 5 gives 100. Entries without '=' are skipped.
                                  for (int i = PricesString.length - 1; i >= 0; i--) {

                                      String[] spltString = PricesString[i].toString().split("=");
                                      if (spltString.length != 1) {

                                          String SellPrice = spltString[0].toString();
                                          String PricType = spltString[1].toString();
                                          String QtyOrd = spltString[2].toString();
                                          if (PricType.equals("Upto")) {
                                              if (Double.parseDouble(Qty.getText().toString()) <= Double.parseDouble(QtyOrd.toString())) {
                                                  Price.setText(SellPrice);
                                              }

                                          }

                                          if (PricType.equals("Above")) {
                                              if (Double.parseDouble(Qty.getText().toString()) > Double.parseDouble(QtyOrd.toString())) {
                                                  Price.setText(SellPrice);
                                              }

                                          }

                                      }

                                  }

                              }

                          }
                      }
                  } catch (Exception ex) {

                  }


              }
          });


          // Leaving the total-purchase field derives the GRN cost prices from it.
          txtTotalPurchase.setOnFocusChangeListener(new View.OnFocusChangeListener() {
              @Override
              public void onFocusChange(View v, boolean hasFocus) {
                  if (!hasFocus) {
                      TotalPurchaseLostFocus();
                  }
              }
          });


          // Only from here on do the watchers react to edits.
          QtyChangeAllow = "Yes";
      }catch(Exception ex){
          AlertDialog.Builder adb=new AlertDialog.Builder(SalesEdit.this);
          adb.setMessage(ex.getLocalizedMessage());
          adb.setPositiveButton("OK", null);
          adb.setCancelable(true);
          adb.create().show();
      }

    }

    /**
     * Button handler; UpdateRecords closes the screen itself on success and shows its own dialog
     * on rejection, so only thrown exceptions reach this catch.
     */
    public void UpdateItems(View view){
        try {
            UpdateRecords();
        }catch(Exception ex){
            AlertDialog.Builder adb=new AlertDialog.Builder(SalesEdit.this);
            adb.setMessage(ex.getLocalizedMessage());
            adb.setPositiveButton("OK", null);
            adb.setCancelable(true);
            adb.create().show();
        }
    }

    public void UpdateDiscountItems(View view){
        try {
            // The discount screen is opened only after a successful save; UpdateRecords has
            // already called finish by then, so it replaces this one.
            if (UpdateRecords()){

                Intent intent = new Intent(this, SalesItemDiscount.class);
                startActivity(intent);
            }
        }catch(Exception ex){
            AlertDialog.Builder adb=new AlertDialog.Builder(SalesEdit.this);
            adb.setMessage(ex.getLocalizedMessage());
            adb.setPositiveButton("OK", null);
            adb.setCancelable(true);
            adb.create().show();
        }
    }

    public void DeleteItem(View view){
        try {
            AlertDialog.Builder adb=new AlertDialog.Builder(SalesEdit.this);
            adb.setMessage("Are you sure You want to remove item from list");
            adb.setPositiveButton("yes", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // Deletes by item code, adding size and colour to the match for every source
                    // except EMPTIES; an item without a size matches lines whose itemsize is the
                    // empty string.
                    String sql2 = "delete from "+TblName+" where itemcode="+ sqlLiteral(ItemCode);

                    if (!ProgramSource.equals("EMPTIES")){
                        sql2 = sql2 + " and itemsize="+ sqlLiteral(ItemSize)+ " and itemcolour="+ sqlLiteral(ItemColour);
                    }
                    db.DeleteRecords(sql2);

                    finish();

                }
            });

            adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            adb.create().show();

        }catch(Exception ex){
            AlertDialog.Builder adb=new AlertDialog.Builder(SalesEdit.this);
            adb.setMessage(ex.getLocalizedMessage());
            adb.setPositiveButton("OK", null);
            adb.setCancelable(true);
            adb.create().show();
        }
    }


    /**
     * Validates then saves: size and colour choice, SALES price floors, alternative quantity below
     * the factor, conversion of a fractional quantity, blanks to "0", then UpdateSalesItem. It
     * returns true and finishes only when UpdateSalesItem returns an empty message; each rejection
     * shows a dialog and returns false.
     */
    private boolean UpdateRecords() {

        TextView ItemDesc = (TextView) findViewById(R.id.tvItDesc);
        EditText Qty = (EditText) findViewById(R.id.txtQty);
        EditText AltQty = (EditText) findViewById(R.id.txtAltQty);
        EditText Price = (EditText) findViewById(R.id.txtSellPrice);
        EditText AltSellPrice = (EditText) findViewById(R.id.txtAltSellPrice);
        TextView AltUom = (TextView) findViewById(R.id.tvAltUom);
        Spinner SpSetPrice = (Spinner) findViewById(R.id.spSetPrice);
        EditText txtGRNCostPrice = (EditText) findViewById(R.id.txtGRNCostPrice);
        EditText txtGRNAltCostPrice = (EditText) findViewById(R.id.txtGRNAltCostPrice);
        EditText txtGRNSellPrice = (EditText) findViewById(R.id.txtGRNSellPrice);
        EditText txtGRNAltSellPrice = (EditText) findViewById(R.id.txtGRNAltSellPrice);
        Spinner SpSize = (Spinner) findViewById(R.id.spSize);
        Spinner SpColour = (Spinner) findViewById(R.id.spColour);

        // A visible spinner left on its blank slot 0 blocks the save.
        if (SpSize.getVisibility() == View.VISIBLE) {
            if (SizeItems[SpSize.getSelectedItemPosition()].equals("")) {
                AlertDialog.Builder adb = new AlertDialog.Builder(context);
                adb.setMessage("Please select Size");
                adb.setPositiveButton("OK", null);
                adb.setCancelable(true);
                adb.create().show();
                return false;
            }
        }

        if (SpColour.getVisibility() == View.VISIBLE) {
            if (ColourItems[SpColour.getSelectedItemPosition()].equals("")) {
                AlertDialog.Builder adb = new AlertDialog.Builder(context);
                adb.setMessage("Please select Colour");
                adb.setPositiveButton("OK", null);
                adb.setCancelable(true);
                adb.create().show();
                return false;
            }
        }

        if (ProgramSource.equals("SALES")) {
            // "No" keeps price at or above CostPrice and "No to Selling Price" at or above
            // MainSellingPrice; with a cost of 80, a price of 75 is refused.
            if (LoginActivity.AllowCostPrice.equals("No") || LoginActivity.AllowCostPrice.equals("No to Selling Price") ) {
                float CheckPrice=CostPrice;
                String lblText="Cost price";
                if (LoginActivity.AllowCostPrice.equals("No to Selling Price")){
                    CheckPrice=MainSellingPrice;
                    lblText="Base Selling Price";
                }

                if (CheckPrice > Float.parseFloat(Price.getText().toString())) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(context);
                    adb.setMessage("Selling Price cannot be less than " + lblText );
                    adb.setPositiveButton("OK", null);
                    adb.setCancelable(true);
                    adb.create().show();
                    return false;
                }
            }

            if (LoginActivity.AllowCostPrice.equals("No to Price Reduction more than")) {
                // The floor is the base price less NotMoreThan, e.g. 100 - 15 = 85, so 80 is
                // refused and 85 is accepted.
                float PRCalc = MainSellingPrice - Float.parseFloat(LoginActivity.NotMoreThan);

                if (Float.parseFloat(Price.getText().toString())<PRCalc){
                    AlertDialog.Builder adb = new AlertDialog.Builder(context);
                    adb.setMessage("Selling Price cannot be less than " + PRCalc );
                    adb.setPositiveButton("OK", null);
                    adb.setCancelable(true);
                    adb.create().show();
                    return false;
                }
            }
        }



        if (!AltUom.getText().toString().equals("")) {
            // The alternative quantity must be a remainder, so with a factor of 12 the largest
            // allowed value is 11.
            if (Integer.parseInt(AltQty.getText().toString()) >= BulkRetFactor) {
                AlertDialog.Builder adb = new AlertDialog.Builder(context);
                adb.setMessage("Alternative Quantity cannot be Greater than or Equal to No of equivalent unit of measure quantity");
                adb.setPositiveButton("OK", null);
                adb.setCancelable(true);
                adb.create().show();
                return false;
            }

            // Only a '.' in the text triggers this, and only when the factor exceeds 1. For "2.5"
            // and a factor of 12 the fraction gives 1/0.5 = 2, 12 % 2 is 0, so the alternative
            // quantity becomes 6 and the quantity 2; "2.7" gives 1/0.7, which does not divide 12,
            // and is refused.
            if (Qty.getText().toString().contains(".") && BulkRetFactor > 1) {
                // The fractional part of the quantity is converted into alternative units
                Double val1 = Double.valueOf(Double.parseDouble(Qty.getText().toString()));
                String val2 = String.valueOf(val1);
                int val3 = val2.indexOf(".");
                String AltQuan = val2.substring(val3);
                AltQuan = AltQuan.substring(1);
                Double val4 = Double.valueOf(1d) / Double.parseDouble("0." + AltQuan);
                if (BulkRetFactor % val4 != 0) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(context);
                    adb.setMessage("You cannot divide " + BulkRetFactor + " by " + "0." + AltQuan);
                    adb.setPositiveButton("OK", null);
                    adb.setCancelable(true);
                    adb.create().show();
                    return false;
                } else {
                    // This overwrites any alternative quantity typed by the user, and the
                    // alternative price becomes the unit price over the factor, e.g. 120 / 12 =
                    // 10.0.
                    AltQty.setText(String.valueOf((int) (BulkRetFactor / val4)));

                    Double AltSellingPrice = Double.parseDouble(Price.getText().toString()) / BulkRetFactor;
                    AltSellPrice.setText(AltSellingPrice.toString());


                    Qty.setText(String.valueOf((int) Double.parseDouble(Qty.getText().toString())));

                }

            }
        }

        // Blank fields become "0" so the parses in the save call below do not throw.
        if (Qty.getText().toString().equals("")) {
            Qty.setText("0");
        }

        if (Price.getText().toString().equals("")) {
            Price.setText("0");
        }

        if (AltSellPrice.getText().toString().equals("")) {
            AltSellPrice.setText("0");
        }

        if (AltQty.getText().toString().equals("")) {
            AltQty.setText("0");
        }

        if (txtGRNCostPrice.getText().toString().equals("")) {
            txtGRNCostPrice.setText("0");
        }

        if (txtGRNAltCostPrice.getText().toString().equals("")) {
            txtGRNAltCostPrice.setText("0");
        }

        if (txtGRNSellPrice.getText().toString().equals("")) {
            txtGRNSellPrice.setText("0");
        }

        if (txtGRNAltSellPrice.getText().toString().equals("")) {
            txtGRNAltSellPrice.setText("0");
        }



        String NewQty = Qty.getText().toString();
        String NewUnitPrice = Price.getText().toString();
        String NewAltUnitPirce = AltSellPrice.getText().toString();
        String NewAltQty = AltQty.getText().toString();

        String GRNSetPrice = txtGRNCostPrice.getText().toString();
        String GRNAltSetPrice = txtGRNAltCostPrice.getText().toString();
        String GRNSellingPrice = txtGRNSellPrice.getText().toString();
        String GRNAltSellingPrice = txtGRNAltSellPrice.getText().toString();

        // Size and colour go in as the selected spinner entries, not the static fields, so a
        // changed choice is saved; an empty returned message means success.
        String message = FlexUtilities.UpdateSalesItem(db,TblName,ProgramSource,ItemCode,ItemDesc.getText().toString(),
                Float.parseFloat(Qty.getText().toString()),CostPrice,Float.parseFloat(Price.getText().toString()),
                SizeItems[SpSize.getSelectedItemPosition()],
                ColourItems[SpColour.getSelectedItemPosition()],Float.parseFloat(AltSellPrice.getText().toString()),
                Integer.parseInt(AltQty.getText().toString()),BulkRetFactor,
                DiscountAmt,SpSetPrice.getSelectedItem().toString(),Float.parseFloat(txtGRNCostPrice.getText().toString()),
                Float.parseFloat(txtGRNAltCostPrice.getText().toString()),Float.parseFloat(txtGRNSellPrice.getText().toString()),
                Float.parseFloat(txtGRNAltSellPrice.getText().toString()),MainSellingPrice
                );

        if (message.equals("")){
            finish();
            return true;
        }else{
            AlertDialog.Builder adb=new AlertDialog.Builder(this);
            adb.setMessage(message);
            adb.setPositiveButton("OK", null);
            adb.setCancelable(true);
            adb.create().show();
        }

        return false;

    }


    /**
     * Handles the set-price chooser: "Yes" shows the GRN price panels and zeroes the total
     * purchase, "No" hides them, and "From Stock Mgt" opens the stock item screen for this item in
     * lookup mode. Any other text changes nothing.
     */
    private void SetPriceSelectedChanged(String item) {
        try {
            String inputString = item.toString();
            if (!inputString.equals("")) {

                LinearLayout l6 = (LinearLayout) findViewById(R.id.L6);
                LinearLayout l7 = (LinearLayout) findViewById(R.id.L7);

                TextInputLayout ti9 = (TextInputLayout) findViewById(R.id.ti9);
                TextView TotalPurchaseAmt = (TextView) findViewById(R.id.txtTotalPurchase);

                if (inputString.equals("Yes")) {
                    l6.setVisibility(View.VISIBLE);
                    l7.setVisibility(View.VISIBLE);
                    ti9.setVisibility(View.VISIBLE);
                    TotalPurchaseAmt.setVisibility(View.VISIBLE);
                    TotalPurchaseAmt.setText("0");
                }

                if (inputString.equals("No")) {
                    l6.setVisibility(View.GONE);
                    l7.setVisibility(View.GONE);
                    ti9.setVisibility(View.GONE);
                    TotalPurchaseAmt.setVisibility(View.GONE);
                }

                if (inputString.equals("From Stock Mgt")) {
                    Stockitem.LookupRetrieve = ItemCode;
                    Stockitem.AddItem = "N";
                    Intent intent = new Intent(this, Stockitem.class);
                    startActivity(intent);
                }
            }else{
                // An empty selection is moved back to entry 2, which fires the item listener again
                // with that entry's text.
                Spinner SpSetPrice = (Spinner) findViewById(R.id.spSetPrice);
                SpSetPrice.setSelection(2);
            }
        }catch(Exception ex){
            AlertDialog.Builder adb=new AlertDialog.Builder(SalesEdit.this);
            adb.setMessage(ex.getLocalizedMessage());
            adb.setPositiveButton("OK", null);
            adb.setCancelable(true);
            adb.create().show();
        }


    }


    /**
     * Button handler that loads stock locations into the location spinner and reveals it; choosing
     * a location then opens the stock statement.
     */
    public void CheckStockState(View view) {

        try {

            String sql = "select * from entries where coycode=" + sqlLiteral(LoginActivity.CoyCode) + " and enttype='Stock Locations'";
            Cursor cur = db.GetRecords(sql);

            // Both arrays are one longer than the row count so slot 0 can stay blank; names come
            // from column 3 and codes from column 2.
            String List[] = new String[cur.getCount() + 1];
            String ValList[] = new String[cur.getCount() + 1];
            // The field refers to the same array that the loop fills, so the codes are in place
            // when a location is chosen.
            LocationItemsValue = ValList;
            List[0] = "";
            ValList[0] = "";

            int i = 0;

            try {
                if (cur.moveToFirst()) {
                    do {
                        i = i + 1;
                        List[i] = String.valueOf(cur.getString(3));
                        ValList[i] = String.valueOf(cur.getString(2));

                    } while (cur.moveToNext());
                }
            } finally {
                cur.close();
            }

            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, List);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            Spinner drpLocation = (Spinner) findViewById(R.id.spLocation);
            TextView lblLocation = (TextView) findViewById(R.id.tvLocation);

            drpLocation.setAdapter(adapter);
            drpLocation.setSelection(0);

            lblLocation.setVisibility(View.VISIBLE);
            drpLocation.setVisibility(View.VISIBLE);

        }catch(Exception ex){
            AlertDialog.Builder adb=new AlertDialog.Builder(SalesEdit.this);
            adb.setMessage(ex.getLocalizedMessage());
            adb.setPositiveButton("OK", null);
            adb.setCancelable(true);
            adb.create().show();
        }


    }

    /**
     * Quotes a value for inline SQL: sqlEscapeString wraps it in single quotes and doubles
     * embedded ones, so O'Neil becomes 'O''Neil'; a null becomes the text 'null'.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * A total of 600 for a quantity of 12 gives a cost of 50.0; with a factor of 12 the
     * alternative cost becomes 50.0 / 12, about 4.17. A zero total leaves the costs alone, and a
     * factor of 1 or less skips the alternative cost.
     */
    private void TotalPurchaseLostFocus(){
        try {
            EditText TotalPurc = (EditText) findViewById(R.id.txtTotalPurchase);
            EditText GRNCostPrice = (EditText) findViewById(R.id.txtGRNCostPrice);
            EditText GRNAltCostPrice = (EditText) findViewById(R.id.txtGRNAltCostPrice);
            EditText Qty = (EditText) findViewById(R.id.txtQty);

            // Checking the text "0" first skips the parse for the commonest value; non-numeric
            // text throws into the dialog below.
            if (TotalPurc.getText().toString().equals("0") || Double.parseDouble(TotalPurc.getText().toString())==0) {
                return;
            }

            Double CostPr = Double.parseDouble(TotalPurc.getText().toString()) / Double.parseDouble(Qty.getText().toString());
            GRNCostPrice.setText(CostPr.toString());

            if (BulkRetFactor <= 1) {
                return;
            }

            GRNAltCostPrice.setText(Double.valueOf(CostPr / BulkRetFactor).toString());

        }catch(Exception ex){
            AlertDialog.Builder adb=new AlertDialog.Builder(SalesEdit.this);
            adb.setMessage(ex.getLocalizedMessage());
            adb.setPositiveButton("OK", null);
            adb.setCancelable(true);
            adb.create().show();
        }

    }




    /**
     * Sets the search screen's static source and item, then lets FlexUtilities.CheckAuth start it.
     */
    public void SupplierDetails(View view) {
        Search.ProgSource = "Stock Item Supplier";
        Search.IncompleteFor = ItemCode;
        FlexUtilities.CheckAuth(this,Search.class,"",null);
    }

    /**
     * Direct Price Sales only: the quantity is the typed price over the base price, e.g. 250 / 100
     * = 2.5. A base of 0 is stopped with a dialog before the division.
     */
    private void CalculateQty() {
        try {
            if (LoginActivity.POSRestrictictPriceMofication.equals("Direct Price Sales")) {
                EditText txtQty = (EditText) findViewById(R.id.txtQty);
                EditText txtPrice = (EditText) findViewById(R.id.txtSellPrice);

                if (txtPrice.getText().toString().equals("")) {
                    return;
                }

                if (MainSellingPrice == 0) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(this);
                    adb.setMessage("Please Set Item price on Stock Item Mgt, Item price cannot be zero");
                    adb.setPositiveButton("OK", null);
                    adb.setCancelable(true);
                    adb.create().show();
                    return;
                }

                Double MainQty = (Double.parseDouble(txtPrice.getText().toString()) / MainSellingPrice);
                // Writing the quantity with the gate closed stops the quantity watcher from
                // repricing, which would in turn fire the price watcher again.
                QtyChangeAllow = "No";
                txtQty.setText(MainQty.toString());
                QtyChangeAllow = "Yes";
            }
        }catch(Exception ex){
            AlertDialog.Builder adb=new AlertDialog.Builder(SalesEdit.this);
            adb.setMessage(ex.getLocalizedMessage());
            adb.setPositiveButton("OK", null);
            adb.setCancelable(true);
            adb.create().show();
        }
    }

    public void DisplayCurrentStock(){
        try {
            TextView StockBal = (TextView) findViewById(R.id.tvStockBalance);
            TextView Uom = (TextView) findViewById(R.id.tvUom);
            TextView AltUom = (TextView) findViewById(R.id.tvAltUom);

            StockBal.setText("Retrieving Stock Balance.....");

            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            Date date = new Date();

            // Request fields for a live balance at the device's default sales location, with
            // today's date in yyyy/MM/dd form.
            String datatopost = "'RecordType':'RealTimeStockBalance','SourcePlat':'" + LoginActivity.SourcePlat + "','CompanyCode':'" + LoginActivity.CoyCode + "','LocationCode':'" +
                    LoginActivity.DefaultSalesLoc + "','ItemCode':'" + ItemCode + "','ItemSize':'" + ItemSize + "','ItemColour':'" + ItemColour + "','BulkRetFactor':'" + BulkRetFactor + "','UnitOfMeasure':'" +
                    Uom.getText().toString() + "','AltUnitOfMeasure':'" + AltUom.getText().toString() + "','AsAT':'" + dateFormat.format(date) + "'";

            new GetStockBalance().execute(datatopost);
        }catch(Exception ex){
            AlertDialog.Builder adb=new AlertDialog.Builder(SalesEdit.this);
            adb.setMessage(ex.getLocalizedMessage());
            adb.setPositiveButton("OK", null);
            adb.setCancelable(true);
            adb.create().show();
        }
    }

    /**
     * Sends the request off the UI thread and writes the reply into the stock balance label.
     */
    private class GetStockBalance extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... strings) {

            // The single argument is the body built by DisplayCurrentStock; "StockBalance" selects
            // the service endpoint.
            return DBData.JsonPostSend(strings[0], "StockBalance");
        }

        @Override
        protected void onPostExecute(String s) {

            try {


                // Reads the first row of ResponseTbl; code "00" shows only the message, any other
                // code shows "code - message". A reply that is not JSON or lacks these keys
                // reaches the dialog in the catch.
                JSONObject json = new JSONObject(s);
                JSONArray WarningsTbl = json.getJSONArray("ResponseTbl");
                JSONObject obj = WarningsTbl.getJSONObject(0);
                if (obj.getString("ResponseCode").equals("00")) {
                    TextView StockBal = (TextView) findViewById(R.id.tvStockBalance);
                    StockBal.setText(obj.getString("ResponseMessage"));

                } else {
                    TextView StockBal = (TextView) findViewById(R.id.tvStockBalance);
                    StockBal.setText(obj.getString("ResponseCode") + " - " + obj.getString("ResponseMessage"));
                }

            } catch (Exception ex) {
                AlertDialog.Builder adb = new AlertDialog.Builder(SalesEdit.this.context);
                adb.setMessage(ex.getLocalizedMessage());
                adb.setPositiveButton("OK", null);
                adb.setCancelable(true);
                adb.create().show();
            }

        }

        @Override
        protected void onPreExecute() {

        }
    }

}
