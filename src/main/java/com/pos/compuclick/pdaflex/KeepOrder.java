/*
 * Parks the current sales lines under an order name so they can be picked up later. On opening,
 * the screen sizes itself as a pop-up and proposes a timestamp name. KeepSalesOrder then copies
 * every row of localsalesitems and localemptiesitem into the matching "2" tables, tags each copy
 * with that name, and empties the working tables. IsKeepSuccessful is a static flag: it is reset
 * to "No" on open and on cancel, and set to "Yes" only after both copies and deletes finish.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class KeepOrder extends AppCompatActivity {
    private DatabaseHandler db;

    /**
     * Static, so its value stays in place after this activity instance is gone; it holds the text
     * "No" or "Yes".
     */
    public static String IsKeepSuccessful;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keep_order);

        try {
            IsKeepSuccessful = "No";

            DisplayMetrics dm = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(dm);

            int width = dm.widthPixels;
            int height = dm.heightPixels;

            // Shrinks the window to 80% of the screen width by 60% of its height; a 1080x1920
            // display gives 864x1152, and the cast truncates any fraction.
            getWindow().setLayout((int) (width * .8), (int) (height * .6));

            db = new DatabaseHandler(this);

            IsKeepSuccessful = "No";

            // The proposed name is twelve digits, two each for year, month, day, hour, minute and
            // second, so names made in different seconds differ.
            DateFormat df = new SimpleDateFormat("yyMMddHHmmss");
            Date dt = new Date();

            String Vno = df.format(dt);

            EditText t1 = (EditText) this.findViewById(R.id.txtOrderName);
            t1.setText(Vno);
        } catch (Exception x) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setMessage(x.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    public void KeepSalesOrder(View view) {
        Cursor itemstb = null;
        try {
            EditText t1 = (EditText) this.findViewById(R.id.txtOrderName);
            String OrderNumber = t1.getText().toString();

            DateFormat df = new SimpleDateFormat("yyMMddHHmmss");
            Date dt = new Date();


            // A blank name is replaced by a fresh timestamp in the same twelve-digit form as the
            // default.
            if (OrderNumber.equals(""))
                OrderNumber = df.format(dt);


            //check if there is any item in the sales order table


            String q = "select * from localsalesitems order by serialno";
            itemstb = db.GetRecords(q);

            // Only the sales lines gate the keep, so empties alone are not enough; with no lines,
            // nothing is copied or deleted.
            if (itemstb.getCount() < 1) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
                dlgAlert.setMessage("You must have at least one item before you can keep Order");
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);
                dlgAlert.create().show();
            } else {


                if (itemstb.moveToFirst()) {
                    do {

                        ContentValues values = new ContentValues();

                        // Columns are read by position from select *, so index 9 is the alternate
                        // unit price and 10 the colour; these indexes must follow the column order
                        // of localsalesitems.
                        values.put("serialno", itemstb.getString(0));
                        values.put("itemcode", itemstb.getString(1));
                        values.put("itemdesc", itemstb.getString(2));
                        values.put("unitqty", itemstb.getString(3));
                        values.put("unitprice", itemstb.getString(4));
                        values.put("altunitprice", itemstb.getString(9));
                        values.put("itemamount", itemstb.getString(5));
                        values.put("costprice", itemstb.getString(6));
                        values.put("discountrate", itemstb.getString(7));
                        // Every copied row carries the order name, which ties the lines in
                        // localsalesitems2 to one kept order.
                        values.put("ordernumber", OrderNumber);
                        values.put("itemsize", itemstb.getString(8));
                        values.put("itemcolour", itemstb.getString(10));

                        db.insertRecords(values, "localsalesitems2");


                    } while (itemstb.moveToNext());
                }

                // Runs only after the copy loop, so an exception while inserting jumps to the
                // catch with the working lines still present.
                db.DeleteRecords("delete from localsalesitems");


                String q2 = "select * from localemptiesitem order by serialno";
                Cursor empitemstb = db.GetRecords(q2);

                // Empties are copied with only their first four columns plus the order name; an
                // empty table is skipped.
                if (empitemstb.moveToFirst()) {
                    do {

                        ContentValues values = new ContentValues();

                        values.put("serialno", empitemstb.getString(0));
                        values.put("itemcode", empitemstb.getString(1));
                        values.put("itemdesc", empitemstb.getString(2));
                        values.put("unitqty", empitemstb.getString(3));
                        values.put("ordernumber", OrderNumber);


                        db.insertRecords(values, "localemptiesitem2");


                    } while (empitemstb.moveToNext());
                }

                empitemstb.close();
                db.DeleteRecords("delete from localemptiesitem");

                // Reached only when nothing above threw, so "Yes" means both tables were moved.
                IsKeepSuccessful = "Yes";
                finish();
            }
        } catch (Exception x) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setMessage(x.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        } finally {
            // Closes the items cursor on every path, including the no-items alert and any
            // exception.
            if (itemstb != null)
                itemstb.close();
        }

    }

    /**
     * Leaves both tables untouched and marks the keep as not done.
     */
    public void CancelSalesOrder(View view) {
        try {
            IsKeepSuccessful = "No";
            finish();
        } catch (Exception x) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setMessage(x.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }
}
