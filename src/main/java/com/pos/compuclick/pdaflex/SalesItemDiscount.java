/*
 * Lets the user set a discount for the sales item named by SalesEdit.ItemCode, as either an amount
 * or a percentage of the item's total value. onCreate sums the item's rows from localsalesitems
 * into the shared TotalAmountItems, loads the stored discount and recalculates once. Leaving
 * either input field triggers its own recalculation: each one validates its field, fills in the
 * other field and updates the "less discount" label. UpdateItems then saves the amount field as
 * discountrate and closes the screen.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SalesItemDiscount extends AppCompatActivity {
    /**
     * Static total used by both recalculation methods. It is reset to 0.0 on each onCreate before
     * the rows are summed.
     */
    public static Double TotalAmountItems;
    private DatabaseHandler db;
    TextWatcher tt=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_item_discount);
        try
        {
            db = new DatabaseHandler(this);
            TotalAmountItems = 0.0;
            EditText txtDiscount = (EditText) findViewById(R.id.txtDiscount);
            // Reads every row for the item. Column 5 is added to the total, and column 7 is taken
            // as the stored discount.
            Cursor cursor = db.GetRecords("select * from localsalesitems where itemcode='"+SalesEdit.ItemCode+"'");
            try {
            if(cursor.moveToFirst())
            {

                do {
                    TotalAmountItems = TotalAmountItems + Double.parseDouble(cursor.getString(5));
                    // Each row overwrites the field, so only the last row's discount remains.
                    txtDiscount.setText(cursor.getString(7));
                }while (cursor.moveToNext());
                // Runs once TotalAmountItems holds the full sum, and checks the last row's
                // discount. Example: rows of 100 and 50, each with discount 120, give 80.0 percent.
                DiscountTextChanged(); //Calculate the %discount and discounted value once the page loads up
            }
            } finally {
                cursor.close();
            }
            TextView tvTotalItems = (TextView) findViewById(R.id.tvTotalItems);
            // Shown even when no rows matched, in which case the total is 0.
            tvTotalItems.setText("Items Value == " + LoginActivity.formatter.format(TotalAmountItems));
            // Recalculation runs when a field loses focus, not on each keystroke.
            txtDiscount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) { //Discount Field
                    if(!hasFocus)
                    {
                        DiscountTextChanged();
                    }
                }
            });
            EditText txtDiscountPer = (EditText) findViewById(R.id.txtDiscountPer);
            txtDiscountPer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) { //Discount Percentage Field
                    if(!hasFocus)
                    {
                        DiscountPerTextChanged();
                    }
                }
            });


        }catch (Exception e)
        {
            //method to display exceptions in Dialog
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage(e.getLocalizedMessage());
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    (android.content.DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();

        }
    }
    /**
     * Returns true only when Double.parseDouble accepts the text; empty text fails and is treated
     * as not a number.
     */
    private static boolean isNumber(String s)
    {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    private void DiscountTextChanged()
    {
        EditText txtDiscount = (EditText) findViewById(R.id.txtDiscount);
        EditText txtDiscountPer = (EditText)findViewById(R.id.txtDiscountPer);
        TextView tvLessDiscount = (TextView) findViewById(R.id.tvLessDiscount);
        //Verify that the discount has an amount
        if(!isNumber(txtDiscount.getText().toString()) )
        {
            txtDiscount.setText("0.0"); //When it starts off, it should be blank, so set it to 0.00
        }
        Double dblDiscountedAmount = 0.0; //Initialize this variable
        // Only a positive amount is applied. Zero or a negative amount resets to "0.0" and the
        // label shows the full total.
        if(Double.parseDouble(txtDiscount.getText().toString()) > 0.00)
        {
            //Discount is greater than 0.00
            //verify that discount is not greater than total amount
            if(Double.parseDouble(txtDiscount.getText().toString()) > TotalAmountItems)
            {
                // Example: a total of 150 and a discount of 200 reset both fields and
                // LoginActivity.DiscountAmount. dblDiscountedAmount stays 0, so the label shows
                // 150.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setMessage("Discount cannot be greater than Total Sales Items Value");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                        (android.content.DialogInterface.OnClickListener) null);
                alertDialog.setCancelable(true);
                alertDialog.show();
                txtDiscount.setText("0.0");
                txtDiscountPer.setText("0.0");
                LoginActivity.DiscountAmount = 0.0;
            }
            else {
                // Example: a total of 200 and a discount of 50 give 25.0 percent and a label of
                // 150.
                dblDiscountedAmount = Double.parseDouble(txtDiscount.getText().toString()); //Get new Value to apply to total
                //Show the discount as a percentage of the items value
                Double per = Double.parseDouble(txtDiscount.getText().toString()) * (double)100 / TotalAmountItems;
                txtDiscountPer.setText(per.toString());

            }
        }
        else
        {
            txtDiscount.setText("0.0");
        }
        tvLessDiscount.setText("Item Less Discount == " +  LoginActivity.formatter.format(TotalAmountItems- dblDiscountedAmount));
    }
    private void DiscountPerTextChanged()
    {
        EditText txtDiscount = (EditText) findViewById(R.id.txtDiscount);
        EditText txtDiscountPer = (EditText)findViewById(R.id.txtDiscountPer);
        TextView tvLessDiscount = (TextView) findViewById(R.id.tvLessDiscount);
        //Verify that the discount percent has an amount
        if(!isNumber(txtDiscountPer.getText().toString()))
        {
            txtDiscountPer.setText("0.0"); //When it starts off, it should be blank, so set it to 0.00
        }
        Double dblDiscountedAmount = 0.0; //Initialize this variable
        // Accepts percentages above 0 up to and including 100. For example, 100 discounts the
        // whole total and the label shows 0.
        if(Double.parseDouble(txtDiscountPer.getText().toString()) > 0.00 && Double.parseDouble(txtDiscountPer.getText().toString()) <= 100.0)
        {
            // Example: 10 percent of 250 gives 25.0, written into the amount field. Both paths
            // therefore leave an amount there for UpdateItems to save. This path does not change
            // LoginActivity.DiscountAmount.
            dblDiscountedAmount = Double.parseDouble(txtDiscountPer.getText().toString()) * TotalAmountItems/100;
            txtDiscount.setText( dblDiscountedAmount.toString());

        }
        else
        {
            // Zero, a negative percentage or one above 100 resets only the percentage field.
            txtDiscountPer.setText("0.0");
        }

        tvLessDiscount.setText("Item Less Discount == " +  LoginActivity.formatter.format(TotalAmountItems - dblDiscountedAmount) );
    }
    public void UpdateItems(View v)
    {
        try
        {
            EditText txtDiscount = (EditText) findViewById(R.id.txtDiscount);
            // Saves the amount field, not the percentage, to every row with this item code, e.g.
            // "25.0". Text that does not parse throws, shows a dialog and keeps the screen open.
            db.UpdateRecords("update localsalesitems set discountrate='"+ Float.parseFloat(txtDiscount.getText().toString()) +"' where itemcode='"+ SalesEdit.ItemCode+"'");
            // Reached only after the update returns, so a failed save keeps the screen open.
            finish();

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
}
