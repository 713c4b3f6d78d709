/*
 * A lookup screen that lists records for the module named in the static ProgSource, lets the user
 * narrow the list, and hands the key of the tapped row back to that module's screen. onCreate
 * either runs LoadSearchData, which posts a request string through DBData.JsonPostSend and turns
 * the JSON reply into rows, or, in Customer Phone Search mode, reads rows locally with the SQL
 * held in PublicCustomerQuery. Both paths copy each row into the local lookuptbl table as
 * textfield1 to textfield4 (plus textfield5 for barcodes). RetrieveData then filters that table as
 * the user types or picks a date, so lookuptbl must be filled before the filters return anything.
 * Values pass between screens through public static fields: callers set ProgSource, IncompleteFor
 * and PublicCustomerQuery before starting this activity, and results go back through the target
 * screens' LookupRetrieve fields or through CustomerPhoneSearchStr.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lifecycle order matters: onCreate fills lookuptbl and wires the listeners, the filters only read
 * what that fill left behind, and onResume handles coming back from the barcode scanner.
 */
public class Search extends AppCompatActivity
{
    /**
     * Static so that other screens can set them before starting this activity and read them after
     * it finishes. ProgSource picks the mode for every branch below and is compared with equals,
     * so it must be non-null before onCreate, otherwise the catch there shows the error.
     * CustomerPhoneSearchStr carries a chosen customer back, PublicCustomerQuery is the SQL run in
     * phone-search mode, and ReturnedCustomerBarcodeString is checked by onResume.
     */
    public static String ProgSource, IncompleteFor, CustomerPhoneSearchStr, PublicCustomerQuery, ReturnedCustomerBarcodeString;
    /**
     * Static so that the inner LoadSearchData task can show it before the request and dismiss it
     * when the reply arrives.
     */
    public static ProgressDialog pd;
    ListAdapter adapter; EditText eText;
    final Context context = this;
    /**
     * mylist backs whichever SimpleAdapter is current; each row map holds the keys ItemCode,
     * StockDesc, ItemGroup and UnitOfMeasure, which every adapter here binds to R.id.one to
     * R.id.four. RetrieveData clears and refills it from lookuptbl.
     */
    ListView list; ArrayList<HashMap<String, String>> mylist;
    /**
     * map2 is reassigned to a new HashMap for each row before it is filled, so each list entry is
     * its own map even though the field is shared.
     */
    HashMap<String, String> map2; private DatabaseHandler db; DatePickerDialog picker;
    /**
     * Each watcher reruns RetrieveData on every change to its text box, so filtering happens per
     * keystroke against the local table.
     */
    TextWatcher phoneTextWatcher = null, descTextWatcher = null;

    /**
     * Runs after onCreate and again whenever this screen returns to the front, for example after
     * ScanActivity closes. A null barcode string means there is nothing to check, and an empty one
     * is skipped as well.
     */
    protected void onResume()
    {
        super.onResume();
        try
        {
            if(ReturnedCustomerBarcodeString==null)
            {
                return;
            }
            else
            {
                if(!ReturnedCustomerBarcodeString.equals(""))
                {
                    // Matches the scanned barcode against textfield5, which the phone-search
                    // branch of onCreate fills from column 11 of its query. Doubling single quotes
                    // keeps the barcode inside the SQL string literal, so a barcode containing an
                    // apostrophe is sent with that apostrophe written twice.
                    String gn = "select * from lookuptbl where textfield5='" + ReturnedCustomerBarcodeString.replace("'", "''") + "'";
                    Cursor rs = db.GetRecords(gn);
                    if (rs.moveToFirst()) //check for first row
                    {
                        do
                        {
                            // Each matching row overwrites CustomerPhoneSearchStr with its first
                            // column, so when several rows match, the last one wins. finish() only
                            // schedules the close and does not leave the loop. Clearing the
                            // barcode string stops a later onResume from repeating the lookup.
                            CustomerPhoneSearchStr = rs.getString(0);
                            ReturnedCustomerBarcodeString="";
                            finish();
                        } while (rs.moveToNext());
                    }
                    rs.close();
                }
            }
        }
        catch (Exception error)
        {
            // Errors are shown in a dialog with the exception's message, and the screen stays
            // open.
            AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
            dlgAlert.setMessage(error.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before the findViewById calls below.
        super.onCreate(savedInstanceState);setContentView(R.layout.activity_search);
        try
        {
            // The date box starts with the current date in dd/MMM/yyyy form: a two-digit day, the
            // short month name and a four-digit year.
            db = new DatabaseHandler(this); DateFormat df = new SimpleDateFormat("dd/MMM/yyyy");
            Date date = new Date(); EditText dp = (EditText)findViewById(R.id.txtDate); dp.setText(df.format(date));

            // Created here and shown by LoadSearchData.onPreExecute. setCancelable(false) keeps
            // the back button from dismissing it while a request is running.
            pd = new ProgressDialog(this, R.style.MyTheme); pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            // Every change to the description box reruns RetrieveData with the Description filter,
            // and afterTextChanged moves the cursor to the end of the text.
            EditText txtDesc = (EditText)findViewById(R.id.txtDesc); descTextWatcher = new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) { RetrieveData("Description");}
                public void afterTextChanged(Editable s) { txtDesc.setSelection(s.length()); } }; txtDesc.addTextChangedListener(descTextWatcher);

            // Same pattern for the phone box, which filters on textfield3 through the
            // CustomerPhone branch of RetrieveData.
            EditText txtPhoneSearch = (EditText)findViewById(R.id.txtPhoneSearch); phoneTextWatcher = new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) { RetrieveData("CustomerPhone");}
                public void afterTextChanged(Editable s) { txtPhoneSearch.setSelection(s.length()); } }; txtPhoneSearch.addTextChangedListener(phoneTextWatcher);

            // eText and dp refer to the same txtDate view. TYPE_NULL keeps the soft keyboard from
            // opening, so the date can only be changed through the picker opened on click.
            eText = (EditText) findViewById(R.id.txtDate); eText.setInputType(InputType.TYPE_NULL);
            eText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date from the device calendar, not on the date
                // already in the box.
                final Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                // date picker dialog
                picker = new DatePickerDialog(Search.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so the +1 converts them; picking March
                        // gives monthOfYear 2, and 3 is passed on. The new text then becomes an
                        // exact match against textfield2.
                        eText.setText(FlexUtilities.CalendarDateString(dayOfMonth, monthOfYear+1, year));
                RetrieveData("Dates"); } }, year, month, day);
                picker.show();
            } });

            // txtPhone and txtPhoneSearch refer to the same view id.
            list = (ListView)findViewById(R.id.listView1);
            EditText txtPhone = (EditText)findViewById(R.id.txtPhoneSearch); TextView tvBarcodeSearch = (TextView)findViewById(R.id.tvBarcodeSearch);
            TextInputLayout ti0 = (TextInputLayout)findViewById(R.id.ti0); TextInputLayout ti1 = (TextInputLayout)findViewById(R.id.ti1);
            // Reset on each start, so a screen reading it after this one closes sees an empty
            // string unless a row was tapped or a barcode matched.
            CustomerPhoneSearchStr = "";
            // Every optional filter starts hidden, and the checks below turn on only the ones the
            // current mode uses. The description box is never hidden.
            dp.setVisibility(View.GONE); ti0.setVisibility(View.GONE); txtPhone.setVisibility(View.GONE); ti1.setVisibility(View.GONE); tvBarcodeSearch.setVisibility(View.GONE);
            // Request payload made of quoted key:value pairs with no surrounding braces, built
            // from this screen's mode, other modules' static names and the login's location
            // settings. It is sent through LoadSearchData only when the mode is not Customer Phone
            // Search.
            final String fn = "'SearchType':'SearchRecordLookup','ProgName':'" + ProgSource +
                    "','InvTblProgSource':'" + GoodsReceived.ProgSource + "','ReceiptTblName':'" + Receipts.TblName + "','CashProgSource':'" + CashOperations.ProgSource +
                    "','IncompleteFor':'" + IncompleteFor + "','RestrictLocation':'" + LoginActivity.RestrictLoc + "','DefaultLocation':'" + LoginActivity.DefaultSalesLoc + "'";
            // Each mode listed here stores TransDate in textfield2, so these modes get the date
            // filter that matches on that column.
            if(ProgSource.equals("Inventory") || ProgSource.equals("Sales") || ProgSource.equals("Invoice") || ProgSource.equals("Receipt") ||
                    ProgSource.equals("DebCred") || ProgSource.equals("Payment") || ProgSource.equals("Suppplier Invoice") ||
                    ProgSource.equals("Expenses") || ProgSource.equals("Cash") || ProgSource.equals("Sales Order")
                    || ProgSource.equals("Sales Returns") || ProgSource.equals("Stock Item Supplier") || ProgSource.equals("Rebate"))
            {
                dp.setVisibility(View.VISIBLE); ti0.setVisibility(View.VISIBLE);
            }
            // Phone-search mode reads locally instead of calling the server. It shows the phone
            // box and the barcode label, and empties lookuptbl first so that only this query's
            // rows remain for the filters and the barcode lookup.
            if(ProgSource.equals("Customer Phone Search"))
            { mylist = new ArrayList<HashMap<String, String>>(); txtPhone.setVisibility(View.VISIBLE); ti1.setVisibility(View.VISIBLE); tvBarcodeSearch.setVisibility(View.VISIBLE);
                db.DeleteRecords("delete from lookuptbl"); String gn = PublicCustomerQuery; Cursor rs = db.GetRecords(gn);
                if (rs.moveToFirst()) // check for first row
                { do
                    {
                        // Columns are read by position: column 1 goes to ItemCode, columns 3 and 4
                        // are joined with a space, columns 6 and 8 fill the other two slots, and
                        // column 11 is kept only in lookuptbl as textfield5. PublicCustomerQuery
                        // therefore has to return at least 12 columns in that order, or getString
                        // throws and the outer catch reports it.
                        map2 = new HashMap<String, String>();
                        map2.put("ItemCode", rs.getString(1)); map2.put("StockDesc", rs.getString(3) + " " + rs.getString(4));
                        map2.put("ItemGroup", rs.getString(6)); map2.put("UnitOfMeasure", rs.getString(8)); mylist.add(map2);
                        ContentValues initialValues = new ContentValues();
                        //passing the values to DatabaseHandler
                        initialValues.put("textfield1", rs.getString(1)); //item code
                        initialValues.put("textfield2", rs.getString(3) + " " + rs.getString(4)); //stock name
                        initialValues.put("textfield3", rs.getString(6)); // item group
                        initialValues.put("textfield4", rs.getString(8)); // Unit Of Measure
                        initialValues.put("textfield5", rs.getString(11)); // barcode string
                        db.insertRecords(initialValues, "lookuptbl"); // insert to the lookuptbl table
                    } while (rs.moveToNext());
                }
                rs.close();
                try
                {
                    int lay = R.layout.stocksearchrow;
                    if(ProgSource.equals("Inventory"))
                    {
                        lay = R.layout.invsearchrow;
                    }
                    // Binds the four map keys to R.id.one to R.id.four. The anonymous subclass
                    // only overrides getView to stripe the rows.
                    adapter = new SimpleAdapter(context, mylist, lay,
                            new String[]{"ItemCode", "StockDesc", "ItemGroup", "UnitOfMeasure"},
                            new int[]{R.id.one, R.id.two, R.id.three, R.id.four})
                    {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent)
                        {
                            // Get the current item from ListView
                            View view = super.getView(position,convertView,parent);
                            // Even positions (0, 2, 4) get #f8f8ff and odd ones get #ffffff. The
                            // colour is set on every call because recycled row views keep their
                            // previous background.
                            if(position %2 == 1)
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
                    list.setAdapter(adapter);
                }
                catch (Exception error)
                {
                    AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);
                    dlgAlert.setMessage(error.getLocalizedMessage());
                    dlgAlert.setPositiveButton("OK", null);
                    dlgAlert.setCancelable(true);
                    dlgAlert.create().show();
                }
            }
            else { new LoadSearchData().execute(fn); }
            // Tapping a row dispatches on ProgSource: the text of the first column (R.id.one) is
            // stored in the target screen's static LookupRetrieve, that screen is started, and
            // this one finishes. The checks are separate ifs, but their mode strings do not
            // overlap, so at most one branch runs; a mode with no branch ignores taps.
            list.setClickable(true); list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    if(ProgSource.equals("Stock Item") || ProgSource.equals("Stock Item Incomplete"))
                    {
                        Stockitem.LookupRetrieve = ((TextView)view.findViewById(R.id.one)).getText().toString();
                        Intent run = new Intent(context, Stockitem.class); startActivity(run); finish();
                    }
                    if(ProgSource.equals("Entries Definition"))
                    {
                        // Entries Definition also passes the third column, which holds EntryType
                        // from the server reply.
                        String one = ((TextView)view.findViewById(R.id.one)).getText().toString();
                        String three = ((TextView)view.findViewById(R.id.three)).getText().toString();
                        EntriesDef.LookupRetrieve = one; EntriesDef.LookupRetrieve2 = three;
                        Intent run = new Intent(context, EntriesDef.class); startActivity(run); finish();
                    }
                    if(ProgSource.equals("Inventory"))
                    {
                        GoodsReceived.LookupRetrieve = ((TextView)view.findViewById(R.id.one)).getText().toString();
                        Intent run = new Intent(context, GoodsReceived.class); startActivity(run); finish();
                    }
                    if(ProgSource.equals("Stock Item Supplier"))
                    {
                        GoodsReceived.LookupRetrieve = ((TextView)view.findViewById(R.id.one)).getText().toString();
                        // Supplier lookups reuse the goods-received screen, so its mode and its
                        // enquiry, data and modify permissions are set to the goods-received
                        // values from LoginActivity before it starts.
                        GoodsReceived.ProgSource = "GoodsReceived"; GoodsReceived.ENQPerm = LoginActivity.INVTrGRNENQ; GoodsReceived.DATPerm = LoginActivity.INVTrGRNDAT; GoodsReceived.MODPerm = LoginActivity.INVTrGRNMOD;
                        Intent run = new Intent(context, GoodsReceived.class); startActivity(run); finish();
                    }
                    if(ProgSource.equals("Sales") || ProgSource.equals("Invoice") || ProgSource.equals("Sales Order") || ProgSource.equals("Sales Returns"))
                    {
                        ManageSales.LookupRetrieve = ((TextView)view.findViewById(R.id.one)).getText().toString();
                        Intent run = new Intent(context, ManageSales.class); startActivity(run); finish();
                    }
                    if(ProgSource.equals("Users"))
                    {
                        Users.LookupRetrieve = ((TextView)view.findViewById(R.id.one)).getText().toString();
                        Intent run = new Intent(context, Users.class); startActivity(run); finish();
                    }
                    if(ProgSource.equals("Customer") || ProgSource.equals("Supplier"))
                    {
                        Customers.LookupRetrieve = ((TextView)view.findViewById(R.id.one)).getText().toString();
                        Intent run = new Intent(context, Customers.class); startActivity(run); finish();
                    }
                    if(ProgSource.equals("Customer Phone Search"))
                    {
                        // Nothing is started here: the chosen code is left in
                        // CustomerPhoneSearchStr for the screen that comes back to the front.
                        CustomerPhoneSearchStr = ((TextView)view.findViewById(R.id.one)).getText().toString();
                        finish();
                    }
                    if(ProgSource.equals("Receipt") || ProgSource.equals("DebCred") || ProgSource.equals("Payment") || ProgSource.equals("Suppplier Invoice") || ProgSource.equals("Rebate"))
                    {
                        Receipts.LookupRetrieve = ((TextView)view.findViewById(R.id.one)).getText().toString();
                        Intent run = new Intent(context, Receipts.class); startActivity(run); finish();
                    }
                    if(ProgSource.equals("Expenses"))
                    {
                        Expenses.LookupRetrieve = ((TextView)view.findViewById(R.id.one)).getText().toString();
                        Intent run = new Intent(context, Expenses.class); startActivity(run); finish();
                    }
                    if(ProgSource.equals("Cash"))
                    {
                        CashOperations.LookupRetrieve = ((TextView)view.findViewById(R.id.one)).getText().toString();
                        Intent run = new Intent(context, CashOperations.class); startActivity(run); finish();
                    }
                }
            });
        }
        catch (Exception error)
        {
            AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
            dlgAlert.setMessage(error.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    /**
     * Posts the request built in onCreate off the main thread, then fills mylist and lookuptbl
     * from the reply on the main thread. execute is given one string, which is read as params[0].
     */
    private class LoadSearchData extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... params)
        {
            // Runs on a background thread, and the reply text goes unchanged to onPostExecute.
            String response = DBData.JsonPostSend(params[0], "Lookup"); return response;
        }
        @Override
        protected void onPreExecute()
        {
            // Runs on the main thread before the request starts, so the spinner covers the whole
            // wait.
            pd.show();
        }
        @Override
        protected void onPostExecute(String result)
        {
            try
            {
                // The dialog is dismissed before parsing, so it does not stay on screen when
                // parsing fails and the catch shows an error.
                pd.dismiss();
                JSONObject jObject = new JSONObject(result);
                // A reply that carries ResponseTbl is treated as a status reply. The code and
                // message of its first entry are shown, and the method returns, leaving the
                // current list and lookuptbl untouched.
                if(jObject.has("ResponseTbl") == true)
                {
                    JSONArray json = jObject.getJSONArray("ResponseTbl");
                    JSONObject j = json.getJSONObject(0);
                    AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(context);
                    dlgAlert.setMessage(j.getString("ResponseCode") + " - " + j.getString("ResponseMessage"));
                    dlgAlert.setPositiveButton("OK", null);
                    dlgAlert.setCancelable(true);
                    dlgAlert.create().show();
                    return;
                }
                // Normal replies hold their rows in the message array. lookuptbl is emptied before
                // the loop so that the local filters see only this reply. getString throws when a
                // key is missing; the outer catch then reports the error, the rows inserted so far
                // stay in lookuptbl, and the list view is not rebound.
                mylist = new ArrayList<HashMap<String, String>>(); JSONArray json = jObject.getJSONArray("message");
                db.DeleteRecords("delete from lookuptbl");
                for (int i = 0; i < json.length(); i++)
                {
                    JSONObject j = json.getJSONObject(i); map2 = new HashMap<String, String>();
                    // Each mode maps its own JSON fields onto the same four slots (ItemCode,
                    // StockDesc, ItemGroup, UnitOfMeasure) and puts the same values into
                    // textfield1 to textfield4. This way a filtered rebuild in RetrieveData shows
                    // the same columns as the first load.
                    if(ProgSource.equals("Stock Item") || ProgSource.equals("Stock Item Incomplete"))
                    {
                        map2.put("ItemCode", j.getString("ItemCode")); map2.put("StockDesc", j.getString("StockDesc"));
                        map2.put("ItemGroup", j.getString("ItemGroup")); map2.put("UnitOfMeasure", j.getString("UnitOfMeasure")); mylist.add(map2);
                        ContentValues initialValues = new ContentValues();
                        //passing the values to DatabaseHandler
                        initialValues.put("textfield1", j.getString("ItemCode")); //key field
                        initialValues.put("textfield2", j.getString("StockDesc")); // Stock Description
                        initialValues.put("textfield3", j.getString("ItemGroup"));
                        initialValues.put("textfield4", j.getString("UnitOfMeasure"));
                        db.insertRecords(initialValues, "lookuptbl"); // insert to the lookuptbl table
                    }
                    if(ProgSource.equals("Entries Definition"))
                    {
                        map2.put("ItemCode", j.getString("EntryCode")); map2.put("StockDesc", j.getString("Description"));
                        map2.put("ItemGroup", j.getString("EntryType")); map2.put("UnitOfMeasure", j.getString("ExtraInfo1")); mylist.add(map2);
                        ContentValues initialValues = new ContentValues();
                        //passing the values to DatabaseHandler
                        initialValues.put("textfield1", j.getString("EntryCode")); //key field
                        initialValues.put("textfield2", j.getString("Description"));
                        initialValues.put("textfield3", j.getString("EntryType"));
                        initialValues.put("textfield4", j.getString("ExtraInfo1"));
                        db.insertRecords(initialValues, "lookuptbl"); // insert to the lookuptbl table
                    }
                    // Inventory has no fourth value, so both the map and textfield4 get an empty
                    // string.
                    if(ProgSource.equals("Inventory"))
                    {
                        map2.put("ItemCode", j.getString("VoucherNumber")); map2.put("StockDesc", j.getString("TransDate"));
                        map2.put("ItemGroup", j.getString("ItemDesc")); map2.put("UnitOfMeasure", ""); mylist.add(map2);
                        ContentValues initialValues = new ContentValues();
                        //passing the values to DatabaseHandler
                        initialValues.put("textfield1", j.getString("VoucherNumber")); //key field
                        initialValues.put("textfield2", j.getString("TransDate"));
                        initialValues.put("textfield3", j.getString("ItemDesc"));
                        initialValues.put("textfield4", "");
                        db.insertRecords(initialValues, "lookuptbl"); // insert to the lookuptbl table
                    }
                    if(ProgSource.equals("Stock Item Supplier"))
                    {
                        map2.put("ItemCode", j.getString("VoucherNumber")); map2.put("StockDesc", j.getString("TransDate"));
                        map2.put("ItemGroup", j.getString("ItemDesc")); map2.put("UnitOfMeasure", j.getString("SupplierCode")); mylist.add(map2);
                        ContentValues initialValues = new ContentValues();
                        //passing the values to DatabaseHandler
                        initialValues.put("textfield1", j.getString("VoucherNumber")); //key field
                        initialValues.put("textfield2", j.getString("TransDate"));
                        initialValues.put("textfield3", j.getString("ItemDesc"));
                        initialValues.put("textfield4", j.getString("SupplierCode"));
                        db.insertRecords(initialValues, "lookuptbl"); // insert to the lookuptbl table
                    }
                    if(ProgSource.equals("Sales") || ProgSource.equals("Invoice") || ProgSource.equals("Sales Order") || ProgSource.equals("Sales Returns"))
                    {
                        // Only Sales, Sales Order and Sales Returns read ReceivingMode, so Invoice
                        // rows leave it empty. The amount key depends on the mode: Invoice uses
                        // TotalInvoiceAmount, Sales Returns uses TotalAmountReturned, and Sales
                        // and Sales Order use TotalAmountReceived. For example, a Sales Returns
                        // row reads both ReceivingMode and TotalAmountReturned.
                        String ReceivingMode = "";
                        if(ProgSource.equals("Sales") || ProgSource.equals("Sales Order") || ProgSource.equals("Sales Returns"))
                        {
                            ReceivingMode = j.getString("ReceivingMode");
                        }
                        String ItemGroupFld = "TotalAmountReceived";
                        if(ProgSource.equals("Invoice"))
                        {
                            ItemGroupFld = "TotalInvoiceAmount";
                        }
                        if(ProgSource.equals("Sales Returns"))
                        {
                            ItemGroupFld = "TotalAmountReturned";
                        }
                        map2.put("ItemCode", j.getString("VoucherNumber")); map2.put("StockDesc", j.getString("TransDate"));
                        map2.put("ItemGroup", ReceivingMode); map2.put("UnitOfMeasure", j.getString(ItemGroupFld)); mylist.add(map2);
                        ContentValues initialValues = new ContentValues();  //passing the values to DatabaseHandler
                        initialValues.put("textfield1", j.getString("VoucherNumber")); //key field
                        initialValues.put("textfield2", j.getString("TransDate"));
                        initialValues.put("textfield3", ReceivingMode);
                        initialValues.put("textfield4", j.getString(ItemGroupFld));
                        db.insertRecords(initialValues, "lookuptbl"); // insert to the lookuptbl table
                    }
                    if(ProgSource.equals("Users"))
                    {
                        map2.put("ItemCode", j.getString("UserId")); map2.put("StockDesc", j.getString("UserName"));
                        map2.put("ItemGroup", j.getString("UserType")); map2.put("UnitOfMeasure", j.getString("EmailAddress")); mylist.add(map2);
                        ContentValues initialValues = new ContentValues();
                        //passing the values to DatabaseHandler
                        initialValues.put("textfield1", j.getString("UserId")); //key field
                        initialValues.put("textfield2", j.getString("UserName"));
                        initialValues.put("textfield3", j.getString("UserType"));
                        initialValues.put("textfield4", j.getString("EmailAddress"));
                        db.insertRecords(initialValues, "lookuptbl"); // insert to the lookuptbl table
                    }
                    if(ProgSource.equals("Customer"))
                    {
                        // The display name is Surname, a space, then FirstName. It is stored the
                        // same way in textfield2, so the description filter matches on either
                        // part.
                        map2.put("ItemCode", j.getString("CustomerNo")); map2.put("StockDesc", j.getString("Surname") + " " + j.getString("FirstName"));
                        map2.put("ItemGroup", j.getString("ContactPhone")); map2.put("UnitOfMeasure", j.getString("Email")); mylist.add(map2);
                        ContentValues initialValues = new ContentValues();
                        //passing the values to DatabaseHandler
                        initialValues.put("textfield1", j.getString("CustomerNo")); //key field
                        initialValues.put("textfield2", j.getString("Surname") + " " + j.getString("FirstName"));
                        initialValues.put("textfield3", j.getString("ContactPhone"));
                        initialValues.put("textfield4", j.getString("Email"));
                        db.insertRecords(initialValues, "lookuptbl"); // insert to the lookuptbl table
                    }
                    if(ProgSource.equals("Supplier"))
                    {
                        map2.put("ItemCode", j.getString("VendorNo")); map2.put("StockDesc", j.getString("VendorName"));
                        map2.put("ItemGroup", j.getString("ContactPhone")); map2.put("UnitOfMeasure", j.getString("Email")); mylist.add(map2);
                        ContentValues initialValues = new ContentValues();
                        //passing the values to DatabaseHandler
                        initialValues.put("textfield1", j.getString("VendorNo")); //key field
                        initialValues.put("textfield2", j.getString("VendorName"));
                        initialValues.put("textfield3", j.getString("ContactPhone"));
                        initialValues.put("textfield4", j.getString("Email"));
                        db.insertRecords(initialValues, "lookuptbl"); // insert to the lookuptbl table
                    }
                    // The third slot is ItemAmount for Receipt, DebCred and Rebate,
                    // TotalInvoiceAmount for Suppplier Invoice, and TotalAmountPaid for Payment.
                    // The fourth slot is VendorNo for Suppplier Invoice and CustomerCode for
                    // Receipt, DebCred and Payment. Rebate sets neither the map key nor
                    // textfield4, and SimpleAdapter shows a missing key as empty text.
                    if(ProgSource.equals("Receipt") || ProgSource.equals("DebCred") || ProgSource.equals("Payment") || ProgSource.equals("Suppplier Invoice") || ProgSource.equals("Rebate"))
                    {
                        map2.put("ItemCode", j.getString("VoucherNumber")); map2.put("StockDesc", j.getString("TransDate"));
                        if(ProgSource.equals("Receipt") || ProgSource.equals("DebCred") || ProgSource.equals("Rebate"))
                        {
                            map2.put("ItemGroup", j.getString("ItemAmount"));
                        }
                        else
                        {
                            if(ProgSource.equals("Suppplier Invoice"))
                            {
                                map2.put("ItemGroup", j.getString("TotalInvoiceAmount"));
                            }
                            else
                            {
                                map2.put("ItemGroup", j.getString("TotalAmountPaid"));
                            }
                        }
                        if(ProgSource.equals("Suppplier Invoice"))
                        {
                            map2.put("UnitOfMeasure", j.getString("VendorNo"));
                        }
                        else
                        {
                            if(!ProgSource.equals("Rebate"))
                            {
                                map2.put("UnitOfMeasure", j.getString("CustomerCode"));
                            }
                        }
                        mylist.add(map2);
                        ContentValues initialValues = new ContentValues();
                        //passing the values to DatabaseHandler
                        initialValues.put("textfield1", j.getString("VoucherNumber")); //key field
                        initialValues.put("textfield2", j.getString("TransDate"));
                        // The textfield3 and textfield4 choices repeat the map choices above, so a
                        // row rebuilt from lookuptbl shows the same values as the first load.
                        if(ProgSource.equals("Receipt") || ProgSource.equals("DebCred") || ProgSource.equals("Rebate"))
                        {
                            initialValues.put("textfield3", j.getString("ItemAmount"));
                        }
                        else
                        {
                            if(ProgSource.equals("Suppplier Invoice"))
                            {
                                initialValues.put("textfield3", j.getString("TotalInvoiceAmount"));
                            }
                            else
                            {
                                initialValues.put("textfield3", j.getString("TotalAmountPaid"));
                            }
                        }
                        if(ProgSource.equals("Suppplier Invoice"))
                        {
                            initialValues.put("textfield4", j.getString("VendorNo"));
                        }
                        else
                        {
                            if(!ProgSource.equals("Rebate"))
                            {
                                initialValues.put("textfield4", j.getString("CustomerCode"));
                            }
                        }
                        db.insertRecords(initialValues, "lookuptbl"); // insert to the lookuptbl table
                    }
                    if(ProgSource.equals("Expenses"))
                    {
                        map2.put("ItemCode", j.getString("VoucherNumber")); map2.put("StockDesc", j.getString("TransDate"));
                        map2.put("ItemGroup", j.getString("ItemAmount")); map2.put("UnitOfMeasure", j.getString("PayeeName")); mylist.add(map2);
                        ContentValues initialValues = new ContentValues();
                        //passing the values to DatabaseHandler
                        initialValues.put("textfield1", j.getString("VoucherNumber")); //key field
                        initialValues.put("textfield2", j.getString("TransDate"));
                        initialValues.put("textfield3", j.getString("ItemAmount"));
                        initialValues.put("textfield4", j.getString("PayeeName"));
                        db.insertRecords(initialValues, "lookuptbl"); // insert to the lookuptbl table
                    }
                    if(ProgSource.equals("Cash"))
                    {
                        map2.put("ItemCode", j.getString("VoucherNumber")); map2.put("StockDesc", j.getString("TransDate"));
                        map2.put("ItemGroup", j.getString("ItemDesc")); map2.put("UnitOfMeasure", j.getString("CashBankCode")); mylist.add(map2);
                        ContentValues initialValues = new ContentValues();
                        //passing the values to DatabaseHandler
                        initialValues.put("textfield1", j.getString("VoucherNumber")); //key field
                        initialValues.put("textfield2", j.getString("TransDate"));
                        initialValues.put("textfield3", j.getString("ItemDesc"));
                        initialValues.put("textfield4", j.getString("CashBankCode"));
                        db.insertRecords(initialValues, "lookuptbl"); // insert to the lookuptbl table
                    }
                }
                // arrangement of list into listview
                try
                {
                    // Inventory rows use invsearchrow and every other mode uses stocksearchrow;
                    // both bind through the same four ids.
                    int lay = R.layout.stocksearchrow;
                    if(ProgSource.equals("Inventory"))
                    {
                        lay = R.layout.invsearchrow;
                    }
                    adapter = new SimpleAdapter(context, mylist, lay,
                            new String[]{"ItemCode", "StockDesc", "ItemGroup", "UnitOfMeasure"},
                            new int[]{R.id.one, R.id.two, R.id.three, R.id.four})
                    {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent)
                        {
                            // Get the current item from ListView
                            View view = super.getView(position,convertView,parent);
                            // Same striping as in the phone-search adapter: even positions get
                            // #f8f8ff and odd ones get #ffffff.
                            if(position %2 == 1)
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
                    list.setAdapter(adapter);
                }
                catch (Exception error)
                {
                    AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);
                    dlgAlert.setMessage(error.getLocalizedMessage());
                    dlgAlert.setPositiveButton("OK", null);
                    dlgAlert.setCancelable(true);
                    dlgAlert.create().show();
                }
            }
            catch (Exception error)
            {
                AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(context);
                dlgAlert.setMessage(error.getLocalizedMessage());
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);
                dlgAlert.create().show();
            }
        }
    }

    /**
     * Rebuilds the list from lookuptbl without contacting the server. str picks the filter:
     * Description, Dates or CustomerPhone; any other value lists the whole table. It reads
     * whatever the last fill left in lookuptbl, so it depends on onCreate or LoadSearchData having
     * filled the table first.
     */
    private void RetrieveData(String str)
    {
        try
        {
            // mylist is cleared and refilled in place, then wrapped in a new adapter further down.
            mylist.clear(); EditText desc = ((EditText)findViewById(R.id.txtDesc));
            EditText dt = ((EditText)findViewById(R.id.txtDate)); EditText txtPhoneSearch = ((EditText)findViewById(R.id.txtPhoneSearch));
            String gn = "select * from lookuptbl";
            if(str.equals("Description"))
            {
                // Chooses the column the description box searches: textfield3 (ItemDesc) for
                // Inventory and Cash, textfield1 (voucher number or user id) for the transaction
                // and user modes listed next, and textfield2 otherwise. For example, in Sales,
                // typing 12 runs textfield1 like '%12%', which matches any voucher number
                // containing 12.
                String FindField = "textfield2";
                if(ProgSource.equals("Inventory") || ProgSource.equals("Cash"))
                {
                    FindField = "textfield3";
                }
                if(ProgSource.equals("Sales") || ProgSource.equals("Invoice") || ProgSource.equals("Users") || ProgSource.equals("Receipt") || ProgSource.equals("DebCred") ||
                        ProgSource.equals("Payment") || ProgSource.equals("Suppplier Invoice") || ProgSource.equals("Expenses") ||
                        ProgSource.equals("Sales Order") || ProgSource.equals("Sales Returns") || ProgSource.equals("Rebate"))
                {
                    FindField = "textfield1";
                }
                // An empty box keeps the unfiltered query, so clearing the text shows every cached
                // row again.
                if(!desc.getText().toString().equals("")) {
                    gn = "select * from lookuptbl where " + FindField + " like '%" + desc.getText().toString().replace("'", "''") + "%'";
                }
            }
            if(str=="Dates")
            {
                // Exact text match on textfield2. A row is found only when its stored TransDate
                // string is written the same way as the output of CalendarDateString or the
                // initial dd/MMM/yyyy text.
                gn = "select * from lookuptbl where textfield2='" + dt.getText().toString().replace("'", "''") + "'";
            }
            if(str=="CustomerPhone")
            {
                // Substring match on textfield3, which in phone-search mode holds column 6 of
                // PublicCustomerQuery.
                gn = "select * from lookuptbl where textfield3 like '%" + txtPhoneSearch.getText().toString().replace("'", "''") + "%'";
            }
            Cursor rs = db.GetRecords(gn);
            if (rs.moveToFirst()) //check for first row
            {
                do
                {
                    map2 = new HashMap<String, String>();
                    // Positions 0 to 3 of each result row are read into the four display keys, in
                    // order.
                    map2.put("ItemCode", rs.getString(0)); map2.put("StockDesc", rs.getString(1));
                    map2.put("ItemGroup", rs.getString(2)); map2.put("UnitOfMeasure", rs.getString(3)); mylist.add(map2);
                } while (rs.moveToNext());
            }
            rs.close();
            try
            {
                int lay = R.layout.stocksearchrow;
                if(ProgSource.equals("Inventory")) { lay = R.layout.invsearchrow; }
                adapter = new SimpleAdapter(context, mylist, lay,
                        new String[] {"ItemCode", "StockDesc", "ItemGroup", "UnitOfMeasure"},
                        new int[] {R.id.one, R.id.two, R.id.three, R.id.four})
                {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent)
                    {
                        // Get the current item from ListView
                        View view = super.getView(position,convertView,parent);
                        if(position %2 == 1)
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
                list.setAdapter(adapter);
            }
            catch (Exception error)
            {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context); dlgAlert.setMessage(error.getLocalizedMessage());
                dlgAlert.setPositiveButton("OK", null); dlgAlert.setCancelable(true);
                dlgAlert.create().show();
            }
        }
        catch (Exception error)
        {
            AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this); dlgAlert.setMessage(error.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null); dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    /**
     * Button handler that receives the clicked View. It marks SalesEdit.ProgramSource for a
     * customer barcode scan, resets ReturnedCustomerBarcodeString so that an earlier value is not
     * looked up again, and opens ScanActivity without finishing this screen. When this screen
     * resumes, onResume searches textfield5 for whatever that string then holds.
     */
    public void SearchCustomerBarcodes(View v)
    {
        try
        {
            SalesEdit.ProgramSource = "CUSTOMER BARCODE"; ReturnedCustomerBarcodeString = "";
            Intent run = new Intent(this, ScanActivity.class); startActivity(run);
        }
        catch (Exception error)
        {
            AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this); dlgAlert.setMessage(error.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null); dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }
}
