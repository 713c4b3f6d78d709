/*
 * Dialog-sized screen that edits either an item's prices or a lookup entry's opening balance,
 * chosen by PriceList.TransType, for the key held in the static PriceCode. onCreate fills the
 * fields from the local database, and UpdateItems writes them back and closes the screen;
 * SupplierDetails passes the same key on to Search. Item prices are loaded from stockitems, but a
 * stockitemprices row replaces them when one exists, and saving writes only to stockitemprices.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.math.BigDecimal;

public class PriceEdit extends AppCompatActivity {

    /**
     * Key of the item or lookup row being edited; it must be set before this activity starts,
     * because onCreate, UpdateItems and SupplierDetails all read it.
     */
    public static String PriceCode;
    /**
     * A non-empty value is what makes the two alternate price fields appear and get filled.
     */
    public static String AltUOM;
    private DatabaseHandler db;
    final Context context = this;
    TextWatcher tt = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_edit);

        try{
            // Sizes the window to 80% of the screen width and 60% of its height; for example,
            // 1080x1920 gives 864x1152.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = (int) (dm.widthPixels);
            int height = (int) (dm.heightPixels);
            getWindow().setLayout((int)(width*.8), (int) (height*.6));


            db = new DatabaseHandler(this);


            TextView tvItDesc= (TextView) findViewById(R.id.tvItDesc);
            EditText txtPrice1= (EditText) findViewById(R.id.txtPrice1);
            EditText txtPrice2= (EditText) findViewById(R.id.txtPrice2);
            EditText txtAltPrice= (EditText) findViewById(R.id.txtAltPrice);
            EditText txtAltPrice2= (EditText) findViewById(R.id.txtAltPrice2);
            TextInputLayout q10 = (TextInputLayout) findViewById(R.id.ti10);
            // The alternate price fields start hidden and are shown only when the item has an
            // alternate unit.
            txtAltPrice.setVisibility(View.GONE);
            txtAltPrice2.setVisibility(View.GONE);

            // Default for the second box; in lookup mode that box is hidden, so this 0 is what
            // UpdateItems writes to textfield4.
            txtPrice2.setText("0");

            if(PriceList.TransType.equals("Item Price")){
                txtPrice1.setHint("Selling Price");
                q10.setHint("Selling Price");
                txtPrice2.setVisibility(View.VISIBLE);

                AltUOM = "";
                // Columns are read by position from select *: 2 is the description, 6 the
                // alternate unit, 8 and 10 the two prices, and 9 and 11 their alternate-unit
                // versions.
                Cursor c=db.GetRecords("select * from stockitems where coycode="+DatabaseUtils.sqlEscapeString(String.valueOf(LoginActivity.CoyCode))+" and itemcode="+DatabaseUtils.sqlEscapeString(String.valueOf(PriceCode))+" LIMIT 1");
                if (c.moveToFirst()) {
                    do {
                        tvItDesc.setText(c.getString(2));
                        AltUOM = c.getString(6);
                        // Each number goes through Double and then BigDecimal, so a stored 12.50
                        // shows as 12.5; a non-numeric value throws and skips the rest of the
                        // loading.
                        txtPrice1.setText(BigDecimal.valueOf(Double.parseDouble(c.getString(8))).toString());
                        txtPrice2.setText(BigDecimal.valueOf(Double.parseDouble(c.getString(10))).toString());
                        if(!(AltUOM.equals(""))) {
                            txtAltPrice.setVisibility(View.VISIBLE);
                            txtAltPrice2.setVisibility(View.VISIBLE);
                            txtAltPrice.setText(BigDecimal.valueOf(Double.parseDouble(c.getString(9))).toString());
                            txtAltPrice2.setText(BigDecimal.valueOf(Double.parseDouble(c.getString(11))).toString());
                        }
                    } while (c.moveToNext());
                }
                c.close();

                // When a stockitemprices row is present, it overrides the prices just loaded, with
                // columns 1 and 3 for the main prices and 2 and 4 for the alternate ones; it is
                // filtered by item code only, not by company.
                c=db.GetRecords("select * from stockitemprices where itemcode="+DatabaseUtils.sqlEscapeString(String.valueOf(PriceCode))+" LIMIT 1");
                if (c.moveToFirst()) {
                    do {
                            txtPrice1.setText(BigDecimal.valueOf(Double.parseDouble(c.getString(1))).toString());
                            txtPrice2.setText(BigDecimal.valueOf(Double.parseDouble(c.getString(3))).toString());
                             // AltUOM is static and only set by the stockitems read above. Without
                             // a matching item row, it is empty.
                             if(!(AltUOM.equals(""))) {
                                 txtAltPrice.setText(BigDecimal.valueOf(Double.parseDouble(c.getString(2))).toString());
                                 txtAltPrice2.setText(BigDecimal.valueOf(Double.parseDouble(c.getString(4))).toString());
                            }
                    } while (c.moveToNext());
                }
                c.close();

            }else{
                txtPrice1.setHint("Opening Balance");
                q10.setHint("Opening Balance");
                //Turn off the 2nd price box
                txtPrice2.setVisibility(View.GONE);

                // Lookup mode uses column 1 as the description and column 2 as the balance shown
                // in the first box.
                Cursor c=db.GetRecords("select * from lookuptbl where textfield1="+DatabaseUtils.sqlEscapeString(String.valueOf(PriceCode))+" LIMIT 1");
                if (c.moveToFirst()) {
                    do {
                        tvItDesc.setText(c.getString(1));
                        txtPrice1.setText(BigDecimal.valueOf(Double.parseDouble(c.getString(2))).toString());
                    } while (c.moveToNext());
                }
                c.close();
            }


        }catch (Exception e1) {
            // Fields not filled before the failure keep their earlier contents.
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(PriceEdit.this);
            dlgAlert.setMessage(e1.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }

    }

    /**
     * Saves the edited values and closes the screen; if anything throws, it shows the error and
     * stays open.
     */
    public void UpdateItems(View v) {
        try{
            EditText txtPrice1= (EditText) findViewById(R.id.txtPrice1);
            EditText txtPrice2= (EditText) findViewById(R.id.txtPrice2);
            EditText txtAltPrice1= (EditText) findViewById(R.id.txtAltPrice);
            EditText txtAltPrice2= (EditText) findViewById(R.id.txtAltPrice2);

            if(PriceList.TransType.equals("Item Price")){
                // Deleting first means each save replaces the item's stockitemprices rows instead
                // of adding another beside them.
                String strQuery="delete from stockitemprices where itemcode="+DatabaseUtils.sqlEscapeString(String.valueOf(PriceCode));
                db.UpdateRecords(strQuery);

                String UPrice,UCost,AlUPrice, AlUCost;
                UPrice=txtPrice1.getText().toString();
                UCost=txtPrice2.getText().toString();
                AlUPrice=txtAltPrice1.getText().toString();
                AlUCost=txtAltPrice2.getText().toString();

                // Blank boxes are stored as 0 in item mode only.
                if(UPrice.equals("")){
                    UPrice="0";
                }

                if(UCost.equals("")){
                    UCost="0";
                }

                if(AlUPrice.equals("")){
                    AlUPrice="0";
                }

                if(AlUCost.equals("")){
                    AlUCost="0";
                }
                ContentValues newValues = new ContentValues();
                newValues.put("itemcode", PriceCode);
                newValues.put("unitprice", UPrice);
                newValues.put("unitcost", UCost);
                newValues.put("altunitprice", AlUPrice);
                newValues.put("altunitcost", AlUCost);
                db.insertRecords(newValues, "stockitemprices");

            }else{
                // Lookup mode writes the first box to textfield3 and the second to textfield4,
                // quoting them with sqlEscapeString and saving them as entered, blanks included.
                String strQuery="update lookuptbl set textfield3="+DatabaseUtils.sqlEscapeString(txtPrice1.getText().toString())+",textfield4="+DatabaseUtils.sqlEscapeString(txtPrice2.getText().toString())+" where textfield1="+DatabaseUtils.sqlEscapeString(String.valueOf(PriceCode));
                db.UpdateRecords(strQuery);
            }

            // Reached only when every write finished without throwing.
            finish();

        }catch (Exception e1) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(PriceEdit.this);
            dlgAlert.setMessage(e1.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    /**
     * Search takes its mode and key from static fields, so both are set before startActivity.
     */
    public void SupplierDetails(View v) {
        Intent intent = new Intent(this, Search.class);
        Search.ProgSource="Stock Item Supplier";
        Search.IncompleteFor=PriceCode;
        startActivity(intent);
    }


}
