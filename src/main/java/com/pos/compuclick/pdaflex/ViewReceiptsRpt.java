/*
 * Shows a list report of rows from the local salesreportfields table for one location, with a
 * grand total, and opens the matching record in the Receipts screen when a row is tapped. onCreate
 * creates the database handler, then RetrieveData runs the query, replaces each row's column 13
 * with a customer name when one is found, formats the amounts and binds the list through a
 * SimpleAdapter that shades alternate rows. The tap handler reads the voucher number back from the
 * tapped row's view and passes it to Receipts through that class's static fields. Inputs such as
 * the location code come from static fields of other screens, so those must be set before this
 * screen opens.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewReceiptsRpt extends AppCompatActivity {
    public static String StartDate,EndDate,ShowItems,ProgSource;
    ListView list;
    /**
     * One map per report row, keyed by the same names the adapter maps onto the row's views.
     */
    ArrayList<HashMap<String,String>> mylist;
    TextWatcher tt = null;
    final Context context = this;
    ListAdapter adapter;
    public static ProgressDialog pd;
    private DatabaseHandler db;
    HashMap<String,String>map2;
    private String BluetoothStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_receipts_rpt);
        try {

            // The handler must exist before RetrieveData runs, because every query goes through
            // it.
            db = new DatabaseHandler(this);

            // Finding the listview
            list = (ListView) findViewById(R.id.listView1);

            // Load the report rows from the local database into the list
            RetrieveData();

            list.setClickable(true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick (AdapterView<?>adapter, View v, int position, long id){
                    // The voucher number is taken from the row's TextView, which the adapter
                    // filled from the VoucherNumber key, so the tap does not need to look in
                    // mylist.
                    TextView voucherno = (TextView) v.findViewById(R.id.voucherno);
                    Intent intent = new Intent(context, Receipts.class);

                    // Receipts reads its inputs from these static fields, and the intent carries
                    // no extras, so every assignment must happen before startActivity.
                    Receipts.LookupRetrieve = String.valueOf(voucherno.getText());
                    Receipts.TransType = "Receipt";
                    Receipts.TblName = "Receipts";
                    Receipts.POSTrReceipt = LoginActivity.POSTrReceipt;Receipts.POSTrReceiptENQ = LoginActivity.POSTrReceiptENQ;
                    Receipts.POSTrReceiptDAT = LoginActivity.POSTrReceiptDAT;Receipts.POSTrReceiptMOD = LoginActivity.POSTrReceiptMOD;

                    startActivity(intent);
                }
            });

        }catch(Exception ex){
            // Errors raised while setting up the screen appear as a dialog and the activity stays
            // open; query errors are caught inside RetrieveData and never reach this block.
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();}
    }


    private void RetrieveData(){
        try {
            mylist = new ArrayList<HashMap<String,String>>();
            // Running sum of column 7 over all rows; with no matching rows it stays 0.0 and the
            // label shows the formatted zero.
            Double GrTotal = 0.0;
            String qry; qry = "";
            qry = "select * from salesreportfields";
            // The location filter comes from SalesReportRpt.LocCode, so that field must hold a
            // value before this runs; rows come back ordered by txndate.
            qry += " where salesloc='" + SalesReportRpt.LocCode + "'";
            qry += " order by txndate";

            Cursor cr = db.GetRecords(qry);
            // The finally block closes the cursor even when a row fails to parse; the exception
            // then reaches the outer catch, the dialog shows, and the list is never bound.
            try {
            if (cr.moveToFirst()) {
                do {String PayMode,PayModeCode;
                    // Column 13 is used as a customer number for the current company. With no
                    // match the raw value is kept; with several matches the loop leaves the last
                    // name found, formed as surname and firstname joined by one space.
                    PayModeCode=cr.getString(13);String str = "select surname,firstname from customers where coycode='"+LoginActivity.CoyCode+"' and customerno='"+PayModeCode+"'";
                    Cursor cr3 = db.GetRecords(str);
                    if (cr3.moveToFirst()) {
                        do {
                            PayMode=cr3.getString(0)+" "+cr3.getString(1);
                            PayModeCode=PayMode;
                        } while(cr3.moveToNext());}
                    cr3.close();

                    // Column 7 must parse as a number; a null or non-numeric value throws and
                    // stops the whole report, not just this row.
                    String TotalAmount="Total Amount-> "+LoginActivity.formatter.format(Double.parseDouble(cr.getString(7)));
                    map2 = new HashMap<String, String>();
                    // TransDate comes from column 2, VoucherNumber from column 1 and ItemDesc from
                    // column 14; a new map is made for each row so earlier entries in mylist are
                    // left unchanged.
                    map2.put("TransDate", cr.getString(2)); map2.put("VoucherNumber", cr.getString(1)); map2.put("TotalAmount", TotalAmount);
                    map2.put("PaymentMode", PayModeCode); map2.put("ItemDesc", cr.getString(14));
                    GrTotal = GrTotal + Double.parseDouble(cr.getString(7));
                    mylist.add(map2);
                }  while(cr.moveToNext());}
            } finally {
                cr.close();
            }

            final TextView tvTotal = (TextView) findViewById(R.id.tvTotal);
            // The total is written only after every row has been added, so it always covers the
            // full result set.
            tvTotal.setText("GRAND TOTAL == "+LoginActivity.formatter.format(GrTotal));tvTotal.setTextColor(getResources().getColor(R.color.colorWhite));

            // The key array and the view id array pair up by position, so both must keep the same
            // order.
            adapter = new SimpleAdapter(this, mylist,R.layout.salesreportrow,
                    new String[] { "TransDate","VoucherNumber","TotalAmount","PaymentMode","ItemDesc"},
                    new int[] {R.id.dates, R.id.voucherno,R.id.totalamt,R.id.paymode,R.id.itemdetails
                    }){

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    View view =super.getView(position, convertView, parent);
                    // The shade is chosen from the position on every call, so recycled row views
                    // are recoloured correctly: odd rows get white and even rows get the light
                    // tint.
                    if(position%2==1)
                    {
                        view.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    else
                    {
                        view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                    }

                    return view;
                }
            };
            list.setAdapter(adapter);
        } catch(Exception ex) {AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

}
