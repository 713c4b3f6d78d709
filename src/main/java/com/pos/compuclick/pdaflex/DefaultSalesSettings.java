/*
 * Shows and edits one company's default values for quick point-of-sale entries. These are stored
 * as name/value rows in the quickpos table, keyed by LoginActivity.CoyCode. onCreate fills the
 * location and payment-mode spinners from entries rows, then RetrieveData reads the saved rows
 * back into the text fields and spinners. SaveRecords checks the inputs and hands off to
 * CompleteSaveEntries, which replaces all of the company's quickpos rows. The value arrays are
 * filled in the same order as the spinner lists, so a selected spinner position indexes straight
 * into the stored code.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class DefaultSalesSettings extends AppCompatActivity {

    /**
     * Static, so each onCreate replaces the single process-wide instance with one bound to the
     * newest activity; it is built non-cancelable.
     */
    public static ProgressDialog pd ;
    private DatabaseHandler db;

    private String[] LocationItems;
    /**
     * Stock location codes taken from entries column 2, in the same order as the location
     * spinner's display list; slot 0 holds an empty placeholder.
     */
    private String[] LocationItemsValue;
    private String[] PaymodeItems;
    /**
     * Payment mode codes built the same way as LocationItemsValue and used the same way by
     * RetrieveData and CompleteSaveEntries.
     */
    private String[] PaymodeItemsValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_sales_settings);
        db = new DatabaseHandler(this);
        pd = new ProgressDialog(this,R.style.MyTheme);
        pd.setCancelable(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        try {

            TextView tvsalesprice = (TextView)findViewById(R.id.tvSalesPriceGroup);
            Spinner spsalesprice = (Spinner) findViewById(R.id.spSalesPriceGroup);

            tvsalesprice.setVisibility(View.GONE);
            spsalesprice.setVisibility(View.GONE);

            // The price-group controls start hidden and are shown only for location-based multiple
            // pricing, but CompleteSaveEntries still saves the spinner's current text either way.
            if(LoginActivity.EnableMultiplePrice.equals("Location Based"))
            {
                tvsalesprice.setVisibility(View.VISIBLE);
                spsalesprice.setVisibility(View.VISIBLE);

            }



            // Order matters: RetrieveData looks up saved codes in the arrays that LoadSpinners
            // fills, so reversing these calls would leave the arrays null when RetrieveData reads
            // them.
            LoadSpinners();

            RetrieveData();

        }catch (Exception ex){

            Toast toast=Toast.makeText(getApplicationContext(),ex.getMessage(),Toast.LENGTH_LONG);
            toast.show();

        }
    }

    /**
     * Builds each list from the company's entries rows of one type, with column 3 as the shown
     * text and column 2 as the code. Slot 0 is an empty string, so the spinner starts blank and
     * SaveRecords can see that nothing was picked. For example, two stock locations give arrays of
     * length 3: "", first, second. An exception shows an alert, and any spinner not yet reached
     * stays without an adapter.
     */
    private void LoadSpinners()
    {

        try { //Stock Locations

            // The company code is concatenated straight into the SQL text rather than bound as a
            // parameter.
            String sqlstr = "select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Stock Locations'";

            Cursor ch=db.GetRecords(sqlstr);

            String[] LocationItems = new String[ch.getCount() + 1];
            LocationItemsValue = new String[ch.getCount() + 1];
            LocationItems[0]="";
            LocationItemsValue[0]="";


            // The counter is incremented before each store, so rows land at slots 1..n and never
            // overwrite the blank slot 0.
            int COunt=0;
            if (ch.moveToFirst()) {
                do {

                    COunt=COunt+1;
                    LocationItems[COunt]=String.valueOf(ch.getString(3));
                    LocationItemsValue[COunt]=String.valueOf(ch.getString(2));

                }
                while (ch.moveToNext());
            }
            //Payment Mode

            sqlstr = "select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Payment Mode'";

            // The first cursor is closed before the variable is reused for the payment mode query.
            ch.close();
            ch=db.GetRecords(sqlstr);

            String[] PaymodeItems = new String[ch.getCount() + 1];
             PaymodeItemsValue = new String[ch.getCount() + 1];
            PaymodeItems[0]="";
            PaymodeItemsValue[0]="";


            COunt=0;
            if (ch.moveToFirst()) {
                do {

                    COunt=COunt+1;
                    PaymodeItems[COunt]=String.valueOf(ch.getString(3));
                    PaymodeItemsValue[COunt]=String.valueOf(ch.getString(2));

                }
                while (ch.moveToNext());
            }
            ch.close();

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, LocationItems);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner spinner = (Spinner) findViewById(R.id.spSalesLoc);
            spinner.setAdapter(adapter);

            ArrayAdapter<String> adapterx = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, PaymodeItems);
            adapterx.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner spinner1 = (Spinner) findViewById(R.id.spPayMode);
            spinner1.setAdapter(adapterx);



        } catch (Exception ex) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setMessage(ex.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);

            dlgAlert.create().show();
        }
    }

    /**
     * Walks every quickpos row for the company, reading column 1 as the field name and column 2 as
     * its value. Each recognised name sets its matching control; other names, such as Description,
     * are ignored. A saved location or payment code that is not in the value arrays leaves that
     * spinner at its current position.
     */
    private void RetrieveData()
    {

        try {     String sqlstr = "select * from quickpos where coycode='" + LoginActivity.CoyCode + "'";

            Cursor ch=db.GetRecords(sqlstr);


            if (ch.moveToFirst()) {
                do {
                    if(ch.getString(1).equals("Customer"))
                    {
                        EditText obj=(EditText)findViewById(R.id.txtCustomerName);
                        obj.setText(ch.getString(2));

                    }
                    if(ch.getString(1).equals("CustAddress"))
                    {
                        EditText obj=(EditText)findViewById(R.id.txtCustomerAddress);
                        obj.setText(ch.getString(2));

                    }
                    if(ch.getString(1).equals("Locations"))
                    {
                        Spinner spinner1 = (Spinner) findViewById(R.id.spSalesLoc);

                        // Linear scan over the codes; if a code appears twice, the last matching
                        // index wins because the loop does not stop early.
                        for(int i=0;i<LocationItemsValue.length;i++)
                        {
                            if(LocationItemsValue[i].equals(ch.getString(2)))
                            {
                                spinner1.setSelection(i);
                            }

                        }

                    }

                    if(ch.getString(1).equals("PaymentMode"))
                    {
                        Spinner spinner1 = (Spinner) findViewById(R.id.spPayMode);

                        for(int i=0;i<PaymodeItemsValue.length;i++)
                        {
                            if(PaymodeItemsValue[i].equals(ch.getString(2)))
                            {
                                spinner1.setSelection(i);
                            }

                        }
                    }


                    if(ch.getString(1).equals("RestrictLoc"))
                    {
                        Spinner spinner1 = (Spinner) findViewById(R.id.spLockLoc);

                            // Only the exact text "Yes" selects position 1, and any other saved
                            // value selects position 2 of the layout-defined list.
                            if(ch.getString(2).equals("Yes"))
                            {spinner1.setSelection(1);}
                            else
                            {spinner1.setSelection(2);}

                    }

                    if(ch.getString(1).equals("RestrictCustomer"))
                    {
                        Spinner spinner1 = (Spinner) findViewById(R.id.spRestrictCustomer);

                        if(ch.getString(2).equals("Yes"))
                        {spinner1.setSelection(1);}
                        else
                        {spinner1.setSelection(2);}

                    }

                    if(ch.getString(1).equals("SalesPriceGroup"))
                    {
                        Spinner spinner = (Spinner) findViewById(R.id.spSalesPriceGroup);

                        // Saved text maps to positions 0 to 5 ("" and "Group 1" to "Group 5"); any
                        // other value leaves the selection unchanged.
                        if(ch.getString(2).equals(""))
                        {spinner.setSelection(0);}
                        if(ch.getString(2).equals("Group 1"))
                        {spinner.setSelection(1);}
                        if(ch.getString(2).equals("Group 2"))
                        {spinner.setSelection(2);}

                        if(ch.getString(2).equals("Group 3"))
                        {spinner.setSelection(3);}

                        if(ch.getString(2).equals("Group 4"))
                        {spinner.setSelection(4);}

                        if(ch.getString(2).equals("Group 5"))
                        {spinner.setSelection(5);}

                    }



                }
                while (ch.moveToNext());
            }
            ch.close();


        } catch (Exception ex) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setMessage(ex.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);

            dlgAlert.create().show();
        }
    }


    /**
     * Button handler. Saving is refused when any of the six checked inputs is empty; blank
     * spinners are those still on slot 0. The price-group spinner is not part of this check.
     * Exceptions are shown as a toast.
     */
    public void SaveRecords(View view) {

        try {


        EditText txtcustname=(EditText)findViewById(R.id.txtCustomerName);
        EditText txtcustaddress=(EditText)findViewById(R.id.txtCustomerAddress);
        Spinner spSalesLoc=(Spinner)findViewById(R.id.spSalesLoc);
        Spinner spPayMOde=(Spinner)findViewById(R.id.spPayMode);
        Spinner spLockLoc=(Spinner)findViewById(R.id.spLockLoc);
        Spinner spRestrictCustomer=(Spinner)findViewById(R.id.spRestrictCustomer);

            if (spSalesLoc.getSelectedItem().toString().equals("") || spPayMOde.getSelectedItem().toString().equals("") || spLockLoc.getSelectedItem().toString().equals("") || txtcustname.getText().toString().equals("") || txtcustaddress.getText().toString().equals("") ||spRestrictCustomer.getSelectedItem().toString().equals("") )
            {

                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
                dlgAlert.setMessage("All fields must have values, please check input and Save again");
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);

                dlgAlert.create().show();

            }
            else
            {CompleteSaveEntries();}

        }catch (Exception ex){

            Toast toast=Toast.makeText(getApplicationContext(),ex.getMessage(),Toast.LENGTH_LONG);
            toast.show();

        }

    }

    /**
     * Deletes the company's rows, then inserts eight field rows, so each field name ends up with
     * one row per company however often the user saves. Exceptions thrown here reach the toast in
     * SaveRecords.
     */
    private void CompleteSaveEntries() {

        EditText txtcustname=(EditText)findViewById(R.id.txtCustomerName);
        EditText txtcustaddress=(EditText)findViewById(R.id.txtCustomerAddress);
        Spinner spSalesLoc=(Spinner)findViewById(R.id.spSalesLoc);
        Spinner spPayMOde=(Spinner)findViewById(R.id.spPayMode);
        Spinner spLockLoc=(Spinner)findViewById(R.id.spLockLoc);
        Spinner spRestrictCustomer=(Spinner)findViewById(R.id.spRestrictCustomer);
        Spinner spBulletType=(Spinner)findViewById(R.id.spSalesPriceGroup);

        String sqlstr="delete from quickpos where coycode='"+LoginActivity.CoyCode+"'";
        db.DeleteRecords(sqlstr);

        ContentValues values = new ContentValues();
        values.put("coycode", LoginActivity.CoyCode);
        values.put("fieldname","Customer");
        values.put("fieldvalue", txtcustname.getText().toString());

        db.insertRecords(values,"quickpos");


        values = new ContentValues();
        values.put("coycode", LoginActivity.CoyCode);
        values.put("fieldname","Locations");
        // Location and payment mode are stored as codes looked up by spinner position, which is
        // the form RetrieveData compares against the value arrays.
        values.put("fieldvalue", LocationItemsValue[spSalesLoc.getSelectedItemPosition()]);
        db.insertRecords(values,"quickpos");

        values = new ContentValues();
        values.put("coycode", LoginActivity.CoyCode);
        values.put("fieldname","Description");
        // Description is always written as the fixed text "POS Sales" and has no control on this
        // screen.
        values.put("fieldvalue", "POS Sales");
        db.insertRecords(values,"quickpos");

        values = new ContentValues();
        values.put("coycode", LoginActivity.CoyCode);
        values.put("fieldname","CustAddress");
        values.put("fieldvalue", txtcustaddress.getText().toString());
        db.insertRecords(values,"quickpos");



        values = new ContentValues();
        values.put("coycode", LoginActivity.CoyCode);
        values.put("fieldname","PaymentMode");
        values.put("fieldvalue", PaymodeItemsValue[spPayMOde.getSelectedItemPosition()]);
        db.insertRecords(values,"quickpos");


        values = new ContentValues();
        values.put("coycode", LoginActivity.CoyCode);
        values.put("fieldname","RestrictLoc");
        // The restriction and price-group settings are stored as the spinner's shown text, which
        // RetrieveData compares against "Yes" and the group names.
        values.put("fieldvalue", spLockLoc.getSelectedItem().toString());
        db.insertRecords(values,"quickpos");

        values = new ContentValues();
        values.put("coycode", LoginActivity.CoyCode);
        values.put("fieldname","RestrictCustomer");
        values.put("fieldvalue", spRestrictCustomer.getSelectedItem().toString());
        db.insertRecords(values,"quickpos");

        values = new ContentValues();
        values.put("coycode", LoginActivity.CoyCode);
        values.put("fieldname","SalesPriceGroup");
        values.put("fieldvalue", spBulletType.getSelectedItem().toString());
        db.insertRecords(values,"quickpos");


        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
        dlgAlert.setMessage("Record Saved Successfully");
        dlgAlert.setPositiveButton("OK", null);
        dlgAlert.setCancelable(true);

        dlgAlert.create().show();

    }

    /**
     * Button handler that closes the screen without saving.
     */
    public void CloseActivity(View view) {
        finish();
    }
}
