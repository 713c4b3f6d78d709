/*
 * Runs the data-entry screen for one sales-type voucher, chosen by the static TransSource (Sales,
 * Proforma Invoice, Invoice, Sales Order or Sales Returns), which must be set before the activity
 * starts. onCreate shapes the layout and voucher prefix for that source, fills the location,
 * customer and sales-order spinners, then either retrieves the voucher named in LookupRetrieve or
 * allocates a new number. Line items live in the local tables localsalesitems and
 * localemptiesitem, which other screens fill and which this screen clears or reloads. Saving and
 * deleting go through ManageData to the SendData task, and retrieval, sales-order lists and
 * printing go through their own AsyncTasks. VarAction ("", "ADD" or "DELETE") records what the
 * user may do with the shown voucher, while totals and payment-mode state are shared through
 * static fields of this class, LoginActivity and PaymentModeSplit.
 */
package com.pos.compuclick.pdaflex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManageSales extends AppCompatActivity {

    /**
     * Streams of the open Bluetooth printer socket: PrintData writes the receipt text to
     * mmOutputStream, and the worker thread started by beginListenForData polls mmInputStream.
     */
    InputStream mmInputStream;
    OutputStream mmOutputStream;
    /**
     * Adapter, device and socket are set by PrintRecords (or by findBT and openBT) and released by
     * closeBT.
     */
    BluetoothAdapter mBluetoothAdapter;
    BluetoothDevice mmDevice;
    BluetoothSocket mmSocket;
    /**
     * The worker thread collects printer replies in readBuffer, and readBufferPosition counts the
     * bytes of the current unfinished line.
     */
    Thread workerThread;
    byte[] readBuffer;
    int readBufferPosition;
    /**
     * volatile so that the value closeBT sets on the UI thread is seen by the worker loop, which
     * then stops on its next check.
     */
    volatile boolean stopWorker;

    /**
     * Local database used for location, customer and item lookups, for the temporary item tables
     * and for removing pendingsales rows.
     */
    private DatabaseHandler db;
    /**
     * Spinner position of the default sales location. It is one more than the row index because
     * position 0 holds a blank entry.
     */
    public int LocInd;
    /**
     * VarAction is empty when the user may not save, "ADD" for a new voucher, and "DELETE" once a
     * voucher is loaded or saved and may be modified or deleted. VoucherPrefix is the key passed
     * to FlexUtilities.NewVoucher.
     */
    private String VarAction, VoucherPrefix;
    private String[] CustomerItems;
    /**
     * Each Items/ItemsValue pair holds display text and key at the same index, and index 0 is a
     * blank entry. This keeps spinner positions equal to array indexes, so position 0 means
     * nothing is selected.
     */
    private String[] CustomerItemsValue, LocationItems, LocationItemsValue, SalesOrderItems, SalesOrderItemsValue;
    /**
     * Extra SQL condition that limits the customer list to the default location. It is set only
     * when RestrictCustomer is "Yes" and the default location exists, and is empty otherwise.
     */
    private String LocQuery;
    /**
     * PublicRetrieveType keeps the last RetrieveData mode ("Normal" or "SalesOrder") for the
     * result handler and the print request. CustomerBalance comes from invoice responses and is
     * printed in the receipt footer.
     */
    public String PublicRetrieveType, CreatedBy, AuthoriseBy, CustomerBalance;
    /**
     * TotalAmountItems is the sum of the item amounts and TotalSalesValue is the net value. Both
     * are static and are rewritten by CalculateGrandTotal, ClearControls, ReadRetrieveData and
     * PrintData.
     */
    public static Double TotalAmountItems, TotalSalesValue;
    /**
     * Runtime permissions that requestBlePermissions asks for on Android 12 and later.
     */
    private static final String[] ANDROID_12_BLE_PERMISSIONS = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * One shared progress dialog: each AsyncTask shows it in onPreExecute and dismisses it in
     * onPostExecute.
     */
    public static ProgressDialog pd;
    /**
     * AllowSelectChange is a one-shot guard: it is set to "No" just before a programmatic
     * sales-order selection, so the listener swallows that one callback instead of retrieving.
     * LookupRetrieve is a voucher number preset for onCreate to retrieve.
     */
    public static String AllowSelectChange, LookupRetrieve;
    /**
     * PublicCustomerQuery is the last customer-list query, handed to Search for customer lookup.
     * TransSource is read throughout onCreate, so it must be non-null before the activity is
     * launched.
     */
    public static String PublicCustomerQuery, TransSource;
    /**
     * Kept so that ClearControls and ReadRetrieveData can hide or show the share item outside the
     * menu callbacks.
     */
    public static Menu pubMenu;
    /**
     * When FromSplitPage is "Yes", the next CalculateGrandTotal keeps the payment split set
     * elsewhere, and CalculateGrandTotal then puts it back to "No". BluetoothStatus is "Opened"
     * only after a printer socket connects. DefailtPayCode comes from the quickpos PaymentMode
     * row.
     */
    private String FromSplitPage, BluetoothStatus, DefailtPayCode;
    /**
     * Date picker dialog and the date field it writes into.
     */
    DatePickerDialog picker;
    EditText eText;
    TextView tvw;

    /**
     * Empties both temporary item tables before finishing, so the next voucher screen does not
     * start with this one's items. CloseActivity does the same.
     */
    @Override
    public void onBackPressed() {
        db.DeleteRecords("delete from localsalesitems");
        db.DeleteRecords("delete from localemptiesitem");
        finish();
    }

    /**
     * Runs after onCreate and again on return from the item, payment-split, edit-total and
     * customer-search screens. It recomputes the total from the item tables and applies any
     * customer picked in Search.
     */
    @Override
    protected void onResume(){
        super.onResume();
        try {
            // Re-arms the sales-order listener, so a user pick after returning triggers retrieval.
            AllowSelectChange = "Yes";
            CalculateGrandTotal();
            // onCreate clears CustomerPhoneSearchStr, so only a lookup made from this screen
            // instance selects a customer here. The loop has no break, so the last matching index
            // wins.
            if (!Search.CustomerPhoneSearchStr.equals("")){
                Spinner SpinnerBox = findViewById(R.id.spCustomer);
                for (int i = 0; i < CustomerItemsValue.length; i++) {
                    if (CustomerItemsValue[i].equals(Search.CustomerPhoneSearchStr)){
                        SpinnerBox.setSelection(i);
                    }
                }
            }
            // Refreshes the name because the payment-split screen may have changed
            // PaymentModeCode.
            TextView PayModeName = findViewById(R.id.tvPaymentModeName);
            PayModeName.setText(FlexUtilities.RetrievePaymentModeName(db, PaymentModeSplit.PaymentModeCode));
        }catch (Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_sales);
        try {

            // Created first because every loader below reads or clears local tables through it.
            db = new DatabaseHandler(this);

            // Asks for the Bluetooth permissions with request code 2. On versions before Android
            // 12 this call does nothing.
            requestBlePermissions(this, 2);

            AllowSelectChange = "Yes";
            // The progress dialog is created once here and shared by all the AsyncTasks below.
            pd = new ProgressDialog(ManageSales.this, R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            // Clears any previous customer search result, so onResume does not reselect a stale
            // customer.
            Search.CustomerPhoneSearchStr = "";
            TextInputLayout tvSalesNumber = (TextInputLayout)findViewById(R.id.tvSalesNumber);

            FromSplitPage = "No";
            Spinner SpinnerBox = findViewById(R.id.spCustType);
            Spinner spSalesOrder = (Spinner)findViewById(R.id.spSalesOrder);
            TextView tvSalesOrder = (TextView)findViewById(R.id.tvSalesOrder);
            EditText txtReturnReason = (EditText)findViewById(R.id.txtReturnReason);
            TextView tvEditTotal = (TextView)findViewById(R.id.tvEditTotal);

            EditText txtDesc = (EditText)findViewById(R.id.txtDesc);

            // Defaults for a sale: the sales-order picker and edit-total are visible and the
            // return reason is hidden. The TransSource branches below adjust these.
            spSalesOrder.setVisibility(View.VISIBLE);
            tvSalesOrder.setVisibility(View.VISIBLE);
            txtReturnReason.setVisibility(View.GONE);
            tvEditTotal.setVisibility(View.VISIBLE);


            // The description field shows only when POSAllowDescriptionOnSales is "Yes" and the
            // source is one listed here. The prefilled text is what ManageData sends unless the
            // user edits it.
            txtDesc.setVisibility(View.GONE);
            if (LoginActivity.POSAllowDescriptionOnSales.equals("Yes")){
                if (TransSource.equals("Sales") || TransSource.equals("Proforma Invoice") || TransSource.equals("Sales Order")){
                    txtDesc.setVisibility(View.VISIBLE);
                    txtDesc.setText("POS SALES");
                }
                if (TransSource.equals("Invoice")){
                    txtDesc.setVisibility(View.VISIBLE);
                    txtDesc.setText("CREDIT SALES INVOICE");
                }
            }

            // The voucher counter key depends on the source. Sales and Proforma Invoice keep
            // POSSalesPrefix, and Invoice, Sales Order and Sales Returns get their own. For
            // example, "Sales Returns" yields POSSalesReturnsPrefix, hides the sales-order picker
            // and edit-total, and relabels the number field.
            VoucherPrefix = "POSSalesPrefix";
            if (TransSource.equals("Invoice")){
                VoucherPrefix = "POSInvoicePrefix";
            }
            if (TransSource.equals("Sales Order")){
                spSalesOrder.setVisibility(View.GONE);
                tvSalesOrder.setVisibility(View.GONE);
                VoucherPrefix = "POSSalesOrderPrefix";
                tvSalesNumber.setHint("Sales Order Number");
            }
            if (TransSource.equals("Sales Returns")){
                txtReturnReason.setVisibility(View.VISIBLE);
                spSalesOrder.setVisibility(View.GONE);
                tvSalesOrder.setVisibility(View.GONE);
                tvEditTotal.setVisibility(View.GONE);
                VoucherPrefix = "POSSalesReturnsPrefix";
                tvSalesNumber.setHint("Sales Returns Number");
            }

            // Today's date in year/month/day form. The date picker below writes the same order but
            // without zero padding, so the month and day may be one digit.
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
            Date RSalesDate = new Date();
            EditText tvDate = (EditText)findViewById(R.id.txtDate);
            tvDate.setText(df.format(RSalesDate));
            // FlexUtilities.DisableTransDate decides whether the user may change the transaction
            // date.
            tvDate.setEnabled(FlexUtilities.DisableTransDate("Sales"));
            AuthoriseBy = LoginActivity.UserID;
            CreatedBy = LoginActivity.UserID;

            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // Starts with empty item tables, so the item screen and the totals begin from zero.
            db.DeleteRecords("delete from localsalesitems");
            db.DeleteRecords("delete from localemptiesitem");

            // LoadSpinners must run before LoadQuickPOSSales, because the quick-POS location
            // default sets a position on the adapter installed here.
            LoadSpinners();

            // For Sales and Invoice this only starts a background lookup. The sales-order list
            // fills in later, in ReadLoadSalesOrder.
            LoadSalesOrder();

            // Clears the payment split before the quick-POS defaults, which may set a default
            // code.
            PaymentModeSplit.PaymentModeCode = "";
            PaymentModeSplit.PaymentModeSplitStr = "";
            TextView PayModeName = findViewById(R.id.tvPaymentModeName);
            PayModeName.setText("");

            // These LoginActivity statics are shared with other screens and with the total text
            // built in ReadRetrieveData. Zeroing them keeps the previous voucher's discount, VAT
            // and extra charge out of this one.
            LoginActivity.DiscountAmount = 0.0;
            LoginActivity.VATAmount = 0.0;
            LoginActivity.ExtraChargeAmount = 0.0;

            LoadQuickPOSSales();

            // An invoice is fixed to customer-type position 2, the position that CheckData and
            // ManageData treat as a customer picked from spCustomer.
            if (TransSource.equals("Invoice")){
                SpinnerBox.setSelection(2);
                SpinnerBox.setEnabled(false);
                tvSalesNumber.setHint("Invoice Number");
            }

            // Applies the customer-type layout now, before the listener below is attached.
            CustomerTypeSelectedChanged(SpinnerBox.getSelectedItem().toString());

            EditText txtCustomer = (EditText)findViewById(R.id.txtCustomer);
            if (TransSource.equals("Sales") || TransSource.equals("Sales Order") || TransSource.equals("Sales Returns")){
                txtCustomer.requestFocus();
            }
            if (TransSource.equals("Invoice")){
                tvDate.requestFocus();
            }


            // Each selection change swaps the free-text customer field and the registered-customer
            // controls. Choosing "Registered" rebuilds the customer list.
            SpinnerBox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String Selecteditem = adapterView.getItemAtPosition(i).toString();
                    CustomerTypeSelectedChanged(Selecteditem);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // The spinner also reports a selection after each adapter change or programmatic
            // setSelection. The "No" guard lets that one callback pass without retrieval, and only
            // later picks call RetrieveData("SalesOrder"), which loads the order's items into this
            // voucher.
            spSalesOrder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (AllowSelectChange.equals("No")){
                        AllowSelectChange = "Yes";
                    }else{
                        RetrieveData("SalesOrder");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            // The same view as tvDate above. Clicking it opens the picker instead of the keyboard.
            eText = (EditText) findViewById(R.id.txtDate);

            /* Important to disable the keyboard from popping up */
            eText.setInputType(InputType.TYPE_NULL);

            // The picker opens on today's date each time, not on the date already in the field.
            eText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Get Current Date
                    final Calendar c = Calendar.getInstance();
                    int mDay = c.get(Calendar.DAY_OF_MONTH);
                    int mMonth = c.get(Calendar.MONTH);
                    int mYear = c.get(Calendar.YEAR);

                    // Launch Date Picker Dialog
                    picker = new DatePickerDialog(ManageSales.this,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view,
                                                      int year, int monthOfYear,
                                                      int dayOfMonth) {
                                    // Display Selected date in textbox
                                    eText.setText(year + "/"
                                            + (monthOfYear + 1) + "/" + dayOfMonth);

                                }
                            }, mYear, mMonth, mDay);
                    picker.show();
                }
            });


            // Saving is allowed only when VarAction becomes "ADD", which needs the data-entry
            // right (DAT == 1) for the current source. A source without a branch here, such as
            // Proforma Invoice, leaves VarAction empty.
            VarAction = "";

            if (TransSource.equals("Sales")){
                if (LoginActivity.POSTrSalesDAT == 1){
                    VarAction = "ADD";
                }
            }
            if (TransSource.equals("Invoice")){
                if (LoginActivity.POSTrInvoiceDAT == 1){
                    VarAction = "ADD";
                }
                // Invoices hide the payment-mode controls, matching CheckData, which checks
                // payment mode only for Sales, Sales Order and Sales Returns.
                TextView tvPaymentMode = (TextView)findViewById(R.id.tvPaymentMode);
                tvPaymentMode.setVisibility(View.GONE);
                PayModeName.setVisibility(View.GONE);
            }
            if (TransSource.equals("Sales Order")){
                if (LoginActivity.POSTrSalesOrderDAT == 1){
                    VarAction = "ADD";
                }
            }
            if (TransSource.equals("Sales Returns")){
                if (LoginActivity.POSTrSalesReturnsDAT == 1){
                    VarAction = "ADD";
                }
            }



            // When LookupRetrieve is set, the screen was opened to show an existing voucher, so
            // that voucher is retrieved. Otherwise a fresh number is drawn from the counter for
            // VoucherPrefix. A null LookupRetrieve leaves the field empty and takes the new-number
            // branch.
            EditText txtSalesNumber = (EditText)findViewById(R.id.txtSalesNumber);
            txtSalesNumber.setText(LookupRetrieve);
            if (!txtSalesNumber.getText().toString().equals("")){
                txtSalesNumber.setText(LookupRetrieve);
                RetrieveData("Normal");
            }else{
                txtSalesNumber.setText(FlexUtilities.NewVoucher(db, VoucherPrefix));
            }

            // Typing a different number and leaving the field retrieves that voucher. Leaving the
            // number unchanged does nothing.
            txtSalesNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                // Retrieval clears the entry, so leaving the number as it was keeps it.
                String NumberOnFocus = txtSalesNumber.getText().toString();
                // NumberOnFocus starts as the number shown when the listener is attached and is
                // refreshed each time the field gains focus.
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b){
                        NumberOnFocus = txtSalesNumber.getText().toString();
                    }else if(!txtSalesNumber.getText().toString().equals(NumberOnFocus)){
                        RetrieveData("Normal");
                    }
                }
            });


        }catch (Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_buttons_b, menu);
        // The menu is kept in a static field so that ClearControls and ReadRetrieveData can toggle
        // the share item later.
        pubMenu = menu;
        MenuItem share = pubMenu.findItem(R.id.imgshare);
        // Share stays hidden until a voucher is retrieved from the server, because only then is
        // there a voucher to build a PDF for.
        share.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each toolbar item calls the same handler as its on-screen button, passing a null view,
        // which these handlers do not read.
        int id = item.getItemId();

        if(id == R.id.imgsave){
            SaveRecords(null);
        }
        if(id == R.id.imgdelete){
            DeleteRecords(null);
        }
        if(id == R.id.imgprint){
            PrintRecords(null);
        }
        if(id == R.id.imgnew){
            NewRecords(null);
        }
        if(id == R.id.imgsearch){
            SearchRecords(null);
        }
        if(id == R.id.imgshare){
            SharePDF(null);
        }
        if(id == R.id.imgclose){
            CloseActivity(null);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the location spinner from entries rows of type 'Stock Locations', using column 2 as
     * the key and column 3 as the name. For example, rows A and B with default sales location B
     * give LocationItemsValue {"", "A", "B"} and LocInd 2.
     */
    private void LoadSpinners() {
        try {
            String queryString = "select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Stock Locations'";
            Cursor c = db.GetRecords(queryString);

            LocInd = 0;
            LocQuery = "";

            int i = 0;

            // One extra slot for the blank entry at index 0.
            LocationItems = new String[c.getCount() + 1];
            LocationItemsValue = new String[c.getCount() + 1];

            LocationItems[i] = "";
            LocationItemsValue[i] = "";


            if (c.moveToFirst()) {
                do {


                    // The check runs before i is incremented, so i + 1 is the position this row is
                    // about to take.
                    if (LoginActivity.DefaultSalesLoc.equals(c.getString(2))) {
                        LocInd = i + 1;
                        if (LoginActivity.RestrictCustomer.equals("Yes")) {
                            LocQuery = " and custlocation='" + c.getString(2) + "'";
                        }
                    }

                    i = i + 1;

                    LocationItems[i] = String.valueOf(c.getString(3));
                    LocationItemsValue[i] = String.valueOf(c.getString(2));
               } while (c.moveToNext());
            }
            c.close();

            ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, LocationItems);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            Spinner spin = (Spinner) findViewById(R.id.spLocation);
            spin.setAdapter(aa);
            // Position 0, the blank entry, stays selected if no row matches the default location.
            spin.setSelection(LocInd);

            // RestrictLoc locks the user to the default location. A quickpos RestrictLoc row can
            // override this later.
            if (LoginActivity.RestrictLoc.equals("Yes")){
                spin.setEnabled(false);
            }else{
                spin.setEnabled(true);
            }

        }catch (Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Applies quick-POS defaults stored as key/value rows in quickpos (column 1 is the key, column
     * 2 the value): a customer name, a location, a payment mode and a location lock.
     */
    private void LoadQuickPOSSales() {
        try {
            Spinner spin = (Spinner) findViewById(R.id.spLocation);
            String queryString = "select * from quickpos where coycode='" + LoginActivity.CoyCode + "'";
            Cursor c = db.GetRecords(queryString);
            if (c.moveToFirst()) {
                do {
                    if (c.getString(1).equals("Customer")){
                        EditText txtCustomer = (EditText)findViewById(R.id.txtCustomer);
                        txtCustomer.setText(c.getString(2));
                    }
                    // Runs the same query as LoadSpinners, so counting rows from 0 and adding 1
                    // for the blank entry gives the matching spinner position.
                    if (c.getString(1).equals("Locations")){
                        queryString = "select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Stock Locations'";
                        Cursor c1 = db.GetRecords(queryString);
                        if (c1.moveToFirst()) {
                             int i = 0;
                            do {
                                if (c1.getString(2).equals(c.getString(2))){
                                    spin.setSelection(i + 1);
                                }
                                i = i + 1;
                            }while (c1.moveToNext());
                        }
                        c1.close();
                    }
                    // Assigns the whole current total to the default payment mode: the first
                    // ';'-separated field of the grand-total result becomes the split string.
                    if (c.getString(1).equals("PaymentMode")){
                        TextView PayModeName = findViewById(R.id.tvPaymentModeName);
                        String ErrorStr = FlexUtilities.CalculateGrandTotal();
                        // An ERROR: result stops all remaining quick-POS rows. The cursor is
                        // closed before returning because the normal close below is skipped.
                        if (ErrorStr.contains("ERROR:")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                            builder.setMessage(ErrorStr);
                            builder.setPositiveButton("OK", null);
                            builder.setCancelable(true);
                            builder.create().show();
                            c.close();
                            return;
                        }
                        String[] ReturnedArray = ErrorStr.split(";");
                        PaymentModeSplit.PaymentModeSplitStr = ReturnedArray[0];
                        PaymentModeSplit.PaymentModeCode = c.getString(2);
                        DefailtPayCode = c.getString(2);
                        PayModeName.setText(FlexUtilities.RetrievePaymentModeName(db, PaymentModeSplit.PaymentModeCode));
                    }
                    // Runs after LoadSpinners, so a quickpos RestrictLoc row takes precedence over
                    // the login setting.
                    if (c.getString(1).equals("RestrictLoc")){
                        if (c.getString(2).equals("Yes")){
                            spin.setEnabled(false);
                        }else{
                            spin.setEnabled(true);
                        }
                    }
                }while (c.moveToNext());
            }
            c.close();
            // Customer type
            Spinner SpinnerBox = findViewById(R.id.spCustType);
            // Regular is preselected after the quick defaults. onCreate then moves invoices to
            // position 2.
            SpinnerBox.setSelection(1);
        }catch (Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * A blank selection leaves the layout unchanged. "Registered" shows the customer spinner,
     * lookup, checkbox and a fresh customer list, and any other type shows the free-text customer
     * field.
     */
    private void CustomerTypeSelectedChanged(String SelectedItemValue){
        try {
            if (!SelectedItemValue.toString().equals("")) {
                EditText txtCustomer = (EditText)findViewById(R.id.txtCustomer);
                TextView tvCustomer = (TextView)findViewById(R.id.tvCustomer);
                Spinner spCustomer = (Spinner)findViewById(R.id.spCustomer);
                TextView tvLookupCust = (TextView)findViewById(R.id.tvLookupCust);
                CheckBox chkUse = (CheckBox)findViewById(R.id.chkUse);

                if (!SelectedItemValue.toString().equals("Registered")) {
                    txtCustomer.setVisibility(View.VISIBLE);
                    tvCustomer.setVisibility(View.GONE);
                    spCustomer.setVisibility(View.GONE);
                    tvLookupCust.setVisibility(View.GONE);
                    chkUse.setVisibility(View.GONE);
                }else{
                    txtCustomer.setVisibility(View.GONE);
                    tvCustomer.setVisibility(View.VISIBLE);
                    spCustomer.setVisibility(View.VISIBLE);
                    tvLookupCust.setVisibility(View.VISIBLE);
                    chkUse.setVisibility(View.VISIBLE);

                    // Customers are ordered by surname and limited by LocQuery. The query is kept
                    // so CustomerLookup can search the same set.
                    String queryString = "select * from customers where coycode='" + LoginActivity.CoyCode + "'" + LocQuery + " order by surname";
                    PublicCustomerQuery = queryString;
                    Cursor c = db.GetRecords(queryString);

                    int i = 0;

                    CustomerItems = new String[c.getCount() + 1];
                    CustomerItemsValue = new String[c.getCount() + 1];

                    CustomerItems[i] = "";
                    CustomerItemsValue[i] = "";

                    if (c.moveToFirst()) {
                        do {
                            i = i + 1;
                            // The display is columns 3 and 4 joined by a space, and the key is
                            // column 1, the value that ManageData sends as the customer and looks
                            // up email and phone by.
                            CustomerItems[i] = String.valueOf(c.getString(3) + " " + c.getString(4));
                            CustomerItemsValue[i] = String.valueOf(c.getString(1));
                        } while (c.moveToNext());
                    }
                    c.close();

                    ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, CustomerItems);
                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Rebuilding the adapter resets the selection. A non-blank previous position
                    // is put back while it still fits the new list, and position 0 is left as the
                    // new default.
                    int PrevPos = spCustomer.getSelectedItemPosition();
                    spCustomer.setAdapter(aa);
                    if (PrevPos > 0 && PrevPos < CustomerItems.length) {
                        spCustomer.setSelection(PrevPos);
                    }

                }
            }
        }catch (Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * FlexUtilities.CalculateGrandTotal returns either text containing "ERROR:" or three
     * ';'-separated fields: net value, item amount and display text. For example,
     * "250.0;230.0;<text>" sets TotalSalesValue to 250.0 and TotalAmountItems to 230.0, and shows
     * <text>.
     */
    private void CalculateGrandTotal(){
        try{
            TextView tvTotal = findViewById(R.id.tvTotal);

            String ErrorStr = FlexUtilities.CalculateGrandTotal();
            if (ErrorStr.contains("ERROR:")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                builder.setMessage(ErrorStr);
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }
            String[] ReturnedArray = ErrorStr.split(";");
            TotalSalesValue = Double.parseDouble(ReturnedArray[0]);
            TotalAmountItems = Double.parseDouble(ReturnedArray[1]);
            ErrorStr = ReturnedArray[2];
            tvTotal.setText(ErrorStr);

            TextView PayModeName = findViewById(R.id.tvPaymentModeName);

            // Unless the payment-split screen or a retrieval set the flag, the split is reset to
            // the whole net value under the default code. The flag is then put back to "No" so the
            // next recompute resets again.
            if (FromSplitPage.equals("No")){
                PaymentModeSplit.PaymentModeSplitStr = ReturnedArray[0];
                PaymentModeSplit.PaymentModeCode = DefailtPayCode;
            }
            FromSplitPage = "No";

            PayModeName.setText(FlexUtilities.RetrievePaymentModeName(db, PaymentModeSplit.PaymentModeCode));
        }catch (Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Items cannot be edited while a sales order is selected, that is, while its key at the
     * selected position is not blank, because the items came from that order.
     */
    public void ManageItem(View view){
        if (SalesOrderItemsValue!=null){
            Spinner spSalesOrder = (Spinner)findViewById(R.id.spSalesOrder);
            if (!SalesOrderItemsValue[spSalesOrder.getSelectedItemPosition()].equals("")){
                AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                builder.setMessage("You cannot edit this sale since sales order is selected");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }
        }
        // With the flag at "No", the recompute in onResume after item editing resets the payment
        // split to the new total.
        FromSplitPage = "No";
        startActivity(new Intent(this, ManageSalesItems.class));
    }

    /**
     * Sales and Invoice fetch the open sales orders in the background. Other sources get a single
     * blank entry and the picker is hidden.
     */
    private void LoadSalesOrder(){
        try{

            EditText txtSalesNumber = (EditText)findViewById(R.id.txtSalesNumber);
            Spinner spSalesOrder = (Spinner)findViewById(R.id.spSalesOrder);
            TextView tvSalesOrder = (TextView)findViewById(R.id.tvSalesOrder);

            if (TransSource.equals("Sales") || TransSource.equals("Invoice")){
                String vendorstring = "'SearchType':'LoadSalesOrder','AcctYear':'" + LoginActivity.AcctYear + "'";
                new ReadLoadSalesOrder().execute(vendorstring);

            }else{
                SalesOrderItems = new String[1];
                SalesOrderItemsValue = new String[1];

                SalesOrderItems[0] = "";
                SalesOrderItemsValue[0] = "";

                ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, SalesOrderItems);
                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spSalesOrder.setAdapter(aa);
                // Set just before setSelection, so the resulting selection callback does not
                // retrieve the empty order.
                AllowSelectChange = "No";
                spSalesOrder.setSelection(0);
                spSalesOrder.setVisibility(View.GONE);
                tvSalesOrder.setVisibility(View.GONE);
            }

        }catch (Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Validates the form in order and stops at the first failure with an alert, returning false.
     * Only a true result lets SaveRecords call ManageData.
     */
    private boolean CheckData(){
        try{
            String ErrorStr;

            // Any result other than "SUCCESS" from the login-date test blocks saving and shows
            // that text.
            ErrorStr = FlexUtilities.TestLastLoginDate(db);
            if (!ErrorStr.equals("SUCCESS")){
                AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                builder.setMessage(ErrorStr);
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return false;
            }

            EditText txtSalesNumber = (EditText)findViewById(R.id.txtSalesNumber);
            EditText txtDate = (EditText)findViewById(R.id.txtDate);
            EditText txtCustomer = (EditText)findViewById(R.id.txtCustomer);
            EditText txtReturnReason = (EditText)findViewById(R.id.txtReturnReason);

            if(TextUtils.isEmpty(txtSalesNumber.getText().toString())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                builder.setMessage(TransSource + " Number cannot be blank");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return false;
            }

            // A period problem only shows a toast and does not stop saving. Exceptions from the
            // period lookup are ignored as well.
            try {
                ErrorStr = FlexUtilities.GetPeriodNo(LoginActivity.AcctYear, txtDate.getText().toString());
                if (!ErrorStr.equals("")){
                    Toast.makeText(getApplicationContext(), ErrorStr, Toast.LENGTH_LONG).show();
                }
            }catch (Exception ex){
            }


            Spinner SpinnerBox = findViewById(R.id.spLocation);
            if (SpinnerBox.getSelectedItemPosition() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                builder.setMessage("Please select Location");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return false;
            }

            SpinnerBox = findViewById(R.id.spCustType);

            // Customer-type positions: 0 is blank and rejected, 1 needs a typed customer name, and
            // 2 needs a customer picked from spCustomer.
            if (SpinnerBox.getSelectedItemPosition() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                builder.setMessage("Please select Custimer Type");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return false;
            }

            if (SpinnerBox.getSelectedItemPosition() == 1) {
                if (txtCustomer.getText().toString().equals("")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                    builder.setMessage("Please Provide Customer Name since Customer Type selected is Regular");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return false;
                }
            }

            if (SpinnerBox.getSelectedItemPosition() == 2) {
                SpinnerBox = (Spinner)findViewById(R.id.spCustomer);
                if (SpinnerBox.getSelectedItemPosition() == 0){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                    builder.setMessage("Customer must be selected");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return false;
                }
            }

            //Confirm grand total
            Cursor c = db.GetRecords("select * from localsalesitems");
            boolean HasItems = c.moveToFirst();
            c.close();
            if (HasItems) {
                // The recompute keeps the split chosen on the payment screen, so
                // ValidateSetPaymentMode checks that split against a fresh TotalSalesValue.
                FromSplitPage = "Yes";
                CalculateGrandTotal();
                if (TransSource.equals("Sales") || TransSource.equals("Sales Order") || TransSource.equals("Sales Returns")){
                    if (PaymentModeSplit.PaymentModeCode.equals("")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                        builder.setMessage("Please select Payment Mode");
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                        return false;
                    }

                    // An empty string from the validator means the chosen payment mode fits the
                    // net value. Any other text is shown and blocks saving.
                    ErrorStr = FlexUtilities.ValidateSetPaymentMode(PaymentModeSplit.PaymentModeCode, TotalSalesValue);
                    if (!ErrorStr.equals("")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                        builder.setMessage(ErrorStr);
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                        return false;
                    }

                }
                // The return reason is required only for Sales Returns, and only once items exist.
                if (TransSource.equals("Sales Returns")){
                    if (txtReturnReason.getText().toString().equals("")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                        builder.setMessage("Reason For Return(s) cannot be blank");
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                        return false;
                    }
                }

            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                builder.setMessage("There must be at least one item for Sales");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return false;
            }

            return true;
        }catch (Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
            return false;
        }
    }

    /**
     * Resets the header fields, totals and temporary item tables to a blank state, but does not
     * change the voucher number. A LoadSales value of "Yes" also reloads the sales-order list,
     * which RetrieveData avoids by passing "No" so the chosen order survives.
     */
    private void ClearControls(String LoadSales){
        try {
            EditText txtDate = (EditText)findViewById(R.id.txtDate);
            EditText txtCustomer = (EditText)findViewById(R.id.txtCustomer);
            Spinner spLocation = (Spinner)findViewById(R.id.spLocation);
            Spinner spCustomerType = (Spinner)findViewById(R.id.spCustType);
            Spinner spCustomer = (Spinner)findViewById(R.id.spCustomer);
            TextView tvTotal = (TextView)findViewById(R.id.tvTotal);
            CheckBox chkUse = (CheckBox)findViewById(R.id.chkUse);
            EditText txtReturnReason  = (EditText)findViewById(R.id.txtReturnReason);

            try {
                // pubMenu may not exist yet when this runs during onCreate. The failure is caught
                // so the clearing continues.
                MenuItem share = pubMenu.findItem(R.id.imgshare);
                share.setVisible(false);
            }catch (Exception ex){
                ex.getLocalizedMessage();
            }

            AuthoriseBy = LoginActivity.UserID;
            CreatedBy = LoginActivity.UserID;
            // VarAction is left empty, so saving is refused until NewRecords or a retrieval sets
            // it again.
            VarAction = "";
            CustomerBalance = "";

            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
            txtDate.setText(df.format(new Date()));

            tvTotal.setText("Total Sales Value == 0.0");

            TotalSalesValue = 0.0;
            TotalAmountItems = 0.0;

            PaymentModeSplit.PaymentModeSplitStr = "0.0";
            // The payment mode returns to the quick-POS default with a zero split.
            PaymentModeSplit.PaymentModeCode = DefailtPayCode;
            TextView PayModeName = findViewById(R.id.tvPaymentModeName);
            PayModeName.setText(FlexUtilities.RetrievePaymentModeName(db, PaymentModeSplit.PaymentModeCode));

            // Regular is the default customer type, and Invoice is forced to position 2 as in
            // onCreate.
            spCustomerType.setSelection(1);
            if (TransSource.equals("Invoice")){
                spCustomerType.setSelection(2);
            }
            spCustomer.setSelection(0);

            txtCustomer.setText("");
            chkUse.setChecked(false);
            txtReturnReason.setText("");
            if (LoadSales.equals("Yes")){
                LoadSalesOrder();
            }

            PaymentModeSplit.PaymentModeSplitStr = "";
            db.DeleteRecords("delete from localsalesitems");
            db.DeleteRecords("delete from localemptiesitem");
        }catch (Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Clears the screen, then asks the server for a voucher. "Normal" looks it up by the typed
     * number, and "SalesOrder" sends the selected order key. ClearControls leaves the number field
     * alone, so the typed number is still read below.
     */
    private void RetrieveData(String Rtype){
        try{
            EditText txtSalesNumber = findViewById(R.id.txtSalesNumber);
            Spinner spSalesOrder = findViewById(R.id.spSalesOrder);

            ClearControls("No");

            String SalesOrderBox = "";

            // The sales-order key is blank when no order is selected, or empty before any list was
            // loaded.
            if (SalesOrderItemsValue != null){
                SalesOrderBox = SalesOrderItemsValue[spSalesOrder.getSelectedItemPosition()];
            }

            // The request is a fragment of single-quoted key:value pairs, such as
            // 'SearchType':'SearchSales','TransSource':'Sales',..., that DBData.JsonPostSend sends
            // to the server.
            String vendorstring = "'SearchType':'SearchSales','TransSource':'" + TransSource + "','VoucherNumber':'" + txtSalesNumber.getText().toString() + "','AcctYear':'" + LoginActivity.AcctYear + "','RetrieveType':'" + Rtype + "'," +
                    "'SalesOrderBox':'" + SalesOrderBox + "'";
            // Stored for ReadRetrieveData, which changes its handling for "SalesOrder", and for
            // the print request.
            PublicRetrieveType = Rtype;

            new ReadRetrieveData().execute(vendorstring);

        }catch (Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Checks rights in three stages: an empty VarAction refuses outright, "ADD" needs the
     * data-entry (DAT) right and "DELETE" needs the modification (MOD) right for the current
     * source. CheckData must then pass before ManageData("SAVE") sends the voucher.
     */
    public void SaveRecords(View view){
        try {
            //Check if SalesPermission
            if (TextUtils.isEmpty(VarAction)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                builder.setMessage("User not authorised to perform this task");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }

            if (VarAction.toString().equals("ADD")) {
                if (TransSource.equals("Sales") && LoginActivity.POSTrSalesDAT != 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                    builder.setMessage("User not authorised to perform Data entry");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
                if (TransSource.equals("Invoice") && LoginActivity.POSTrInvoiceDAT != 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                    builder.setMessage("User not authorised to perform Data entry");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
                if (TransSource.equals("Sales Order") && LoginActivity.POSTrSalesOrderDAT != 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                    builder.setMessage("User not authorised to perform Data entry");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
                if (TransSource.equals("Sales Returns") && LoginActivity.POSTrSalesReturnsDAT != 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                    builder.setMessage("User not authorised to perform Data entry");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
            }

            // "DELETE" marks a loaded or already-saved voucher, so saving it again counts as a
            // modification.
            if (VarAction.toString().equals("DELETE")) {

                if (TransSource.equals("Sales") && LoginActivity.POSTrSalesMOD != 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                    builder.setMessage("User not authorised to perform Modification entry");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
                if (TransSource.equals("Invoice") && LoginActivity.POSTrInvoiceMOD != 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                    builder.setMessage("User not authorised to perform Modification entry");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
                if (TransSource.equals("Sales Order") && LoginActivity.POSTrSalesOrderMOD != 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                    builder.setMessage("User not authorised to perform Modification entry");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
                if (TransSource.equals("Sales Returns") && LoginActivity.POSTrSalesReturnsMOD != 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                    builder.setMessage("User not authorised to perform Modification entry");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
            }



            boolean CheckDataVar;
            CheckDataVar = CheckData();

            if (CheckDataVar == false) { return; }


            ManageData("SAVE");

        }catch (Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    public void CloseActivity(View view){
        db.DeleteRecords("delete from localsalesitems");
        db.DeleteRecords("delete from localemptiesitem");
        finish();
    }

    /**
     * Asks for confirmation first. The VarAction check runs only when "yes" is pressed, so a
     * voucher must have been retrieved or saved (VarAction "DELETE") before it can be deleted.
     * Deletion skips CheckData.
     */
    public void DeleteRecords(View view){

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage("Are you sure You want to delete record");
            builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (!VarAction.equals("DELETE")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                        builder.setTitle("Flex PDA");
                        builder.setMessage("Please call up the record before deleting");
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                        return;
                    }

                    try {

                        ManageData("DELETE");
                    } catch (Exception ex) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                        builder.setMessage(ex.getLocalizedMessage());
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                    }

                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    //Do not do anything
                }
            });

            builder.create().show();
        }catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }

    }

    /**
     * Builds the voucher JSON from the screen and starts SendData with it. VarTemp "SAVE" advances
     * the voucher counter and passes "No" as the update flag, and "DELETE" passes "Yes".
     */
    private void ManageData(String VarTemp){
        try {

            EditText txtSalesNumber = (EditText)findViewById(R.id.txtSalesNumber);
            EditText txtDate = (EditText)findViewById(R.id.txtDate);
            EditText txtCustomer = (EditText)findViewById(R.id.txtCustomer);
            Spinner spSalesLocation = findViewById(R.id.spLocation);
            Spinner SpinnerBox = findViewById(R.id.spCustType);
            Spinner spCustomer = (Spinner)findViewById(R.id.spCustomer);
            CheckBox chkUse = (CheckBox)findViewById(R.id.chkUse);

            Spinner spSalesOrder = (Spinner)findViewById(R.id.spSalesOrder);
            EditText txtReturnReason = (EditText)findViewById(R.id.txtReturnReason);
            EditText txtDesc = (EditText)findViewById(R.id.txtDesc);

            String CustomerPhone = "";
            String CustomerEmail = "";

            String CustomerName = txtCustomer.getText().toString();
            // For a registered customer the sent name is the customer key, and the email and phone
            // come from the customers table. If several rows match, the last one wins.
            if (SpinnerBox.getSelectedItem().toString().equals("Registered")) {
                CustomerName = CustomerItemsValue[spCustomer.getSelectedItemPosition()];
                String queryString = "select email1,contactphone1 from customers where coycode='" + LoginActivity.CoyCode + "' and customerno='" + CustomerName + "'";
                Cursor c = db.GetRecords(queryString);
                if (c.moveToFirst()) {
                    do {
                        CustomerEmail = c.getString(0);
                        CustomerPhone = c.getString(1);
                    }while (c.moveToNext());
                }
                c.close();
            }

            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date PrintDateTime = new Date();

            // Removes any pending copy of this voucher number first. Single quotes in the number
            // are doubled to keep the SQL literal intact.
            db.DeleteRecords("delete from pendingsales where coycode='" + LoginActivity.CoyCode + "' and acctyear='" + LoginActivity.AcctYear + "' and vouchno='" +
                    txtSalesNumber.getText().toString().replace("'","''") + "'");

            String UpdateToServer = "Yes";
            if (VarTemp.equals("SAVE")){
                // The counter advances before the server has answered.
                FlexUtilities.UpdateLastNo(db);
                UpdateToServer = "No";
            }

            // Arguments are positional. The location and sales-order keys come from the parallel
            // arrays at the selected positions, and the print time includes seconds.
            // SalesOrderItemsValue must already be filled; otherwise the exception is reported by
            // the catch below.
            String SalesJsonStr =
                    FlexUtilities.GenerateSalesJsonString(
                            txtSalesNumber.getText().toString(), LocationItemsValue[spSalesLocation.getSelectedItemPosition()], TotalAmountItems, PaymentModeSplit.PaymentModeCode,
                             txtDate.getText().toString(), SpinnerBox.getSelectedItem().toString(), CustomerName, df.format(PrintDateTime), UpdateToServer, TransSource, "Online",
                             "POS Sales", Float.parseFloat("0"), PaymentModeSplit.PaymentModeSplitStr, CustomerEmail,
                            CustomerPhone, SalesOrderItemsValue[spSalesOrder.getSelectedItemPosition()], txtReturnReason.getText().toString(), LoginActivity.UserID, LoginActivity.UserID, "0","0", txtDesc.getText().toString());

            // Text containing "ERROR:" means the JSON could not be built. It is shown and nothing
            // is sent.
            if (SalesJsonStr.contains("ERROR:")){
                AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                builder.setMessage(SalesJsonStr);
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }
            new SendData().execute(SalesJsonStr);

        }catch (Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Opens the search screen after checking the enquiry (ENQ) right for the current source, then
     * finishes this screen. A later instance retrieves the chosen voucher through onCreate when
     * LookupRetrieve is set.
     */
    public void SearchRecords(View view){
        try {

            if (TransSource.equals("Sales")){
                if (LoginActivity.POSTrSalesENQ != 1){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                    builder.setMessage("User not authorised to perform this task");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
            }
            if (TransSource.equals("Invoice")){
                if (LoginActivity.POSTrInvoiceENQ != 1){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                    builder.setMessage("User not authorised to perform this task");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
            }
            if (TransSource.equals("Sales Order")){
                if (LoginActivity.POSTrSalesOrderENQ != 1){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                    builder.setMessage("User not authorised to perform this task");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
            }
            if (TransSource.equals("Sales Returns")){
                if (LoginActivity.POSTrSalesReturnsENQ != 1){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                    builder.setMessage("User not authorised to perform this task");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
            }

            Intent myIntent = new Intent(ManageSales.this, Search.class);
            Search.ProgSource = TransSource;
            startActivity(myIntent);
            finish();

        }catch (Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * ClearControls("Yes") also reloads the sales-order list. A fresh number is then drawn, and
     * VarAction returns to "ADD" when the user holds the data-entry right for the source.
     */
    public void NewRecords(View view){
        try {
            ClearControls("Yes");
            EditText txtSalesNumber = (EditText)findViewById(R.id.txtSalesNumber);
            txtSalesNumber.setText(FlexUtilities.NewVoucher(db, VoucherPrefix));
            db.DeleteRecords("delete from localsalesitems");
            db.DeleteRecords("delete from localemptiesitem");
            TotalSalesValue = 0.0;

            if (TransSource.equals("Sales")){
                if (LoginActivity.POSTrSalesDAT == 1){
                    VarAction = "ADD";
                }
            }

            if (TransSource.equals("Invoice")){
                if (LoginActivity.POSTrInvoiceDAT == 1){
                    VarAction = "ADD";
                }
            }

            if (TransSource.equals("Sales Order")){
                if (LoginActivity.POSTrSalesOrderDAT == 1){
                    VarAction = "ADD";
                }
            }

            if (TransSource.equals("Sales Returns")){
                if (LoginActivity.POSTrSalesReturnsDAT == 1){
                    VarAction = "ADD";
                }
            }

        }catch (Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * A Bluetooth printer is connected first; other printer types go straight to the voucher
     * fetch. Any connection failure, or no bonded device with the configured name, shows a message
     * and stops before fetching.
     */
    public void PrintRecords(View view){
        try {

            //Bluetooth Section
            if (LoginActivity.PrinterType.equals("Bluetooth")) {
                String PrinterError = "";
                BluetoothStatus = "Closed";
                try {
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter == null) {
                        throw new Exception("No bluetooth adapter available");
                    }

                    if (!mBluetoothAdapter.isEnabled()) {
                        Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        if (ActivityCompat.checkSelfPermission(ManageSales.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                            builder.setMessage("You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks");
                            builder.setPositiveButton("OK", null);
                            builder.setCancelable(true);
                            builder.create().show();
                            return;
                        }
                        // The enable request runs asynchronously. The code goes on to read bonded
                        // devices without waiting for the user's answer.
                        startActivityForResult(enableBluetooth, 0);
                    }

                    Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                    if (pairedDevices.size() > 0) {
                        for (BluetoothDevice device : pairedDevices) {
                            // Names are compared after trimming both sides. A match opens an
                            // RFCOMM socket, takes its streams and starts the reply listener.
                            if (device.getName().trim().equals(LoginActivity.PrinterName.trim())) {
                                mmDevice = device;

                                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                                mmSocket.connect();
                                mmOutputStream = mmSocket.getOutputStream();
                                mmInputStream = mmSocket.getInputStream();

                                beginListenForData();
                                BluetoothStatus = "Opened";
                                PrinterError = "";
                            }
                        }
                    }
                } catch (Exception PrinterEx) {
                    // getMessage can be null, so toString is used instead. This keeps the alert
                    // from being blank and the error check below true.
                    PrinterError = PrinterEx.getMessage() != null ? PrinterEx.getMessage() : PrinterEx.toString();
                    // Releases whatever part of the connection was opened before the failure.
                    closeBT();
                }
                // No exception and no opened socket means no bonded device matched the configured
                // printer name.
                if (PrinterError.equals("") && !BluetoothStatus.equals("Opened")){
                    PrinterError = "Printer " + LoginActivity.PrinterName + " not found among paired devices";
                }
                if (!PrinterError.equals("")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                    builder.setMessage(PrinterError);
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }

            }

            EditText txtPOSDocNo = (EditText)findViewById(R.id.txtSalesNumber);

            // The print request carries the last retrieval mode, so PrintData fetches the same
            // voucher that was loaded.
            String vendorstring = "'SearchType':'SearchSalesPrint','TransSource':'" + TransSource + "','VoucherNumber':'" + txtPOSDocNo.getText().toString() + "','RetrieveType':'" + PublicRetrieveType + "'";
            new PrintData().execute(vendorstring);

        }catch (Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Finds the bonded device whose trimmed name matches the configured printer and stops at the
     * first match. openBT connects to the device stored here.
     */
    void findBT() {
        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                Toast.makeText(getApplicationContext(), "No bluetooth adapter available", Toast.LENGTH_SHORT).show();
            }

            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                if (ActivityCompat.checkSelfPermission(ManageSales.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                    builder.setMessage("You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
                startActivityForResult(enableBluetooth, 0);
            }

            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    if (device.getName().trim().equals(LoginActivity.PrinterName.trim())) {
                        mmDevice = device;
                        break;
                    }
                }
            }

        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Connects to the mmDevice chosen by findBT, which must run first. Failures show a generic
     * message and are not rethrown despite the throws clause.
     */
    void openBT() throws IOException {
        try {

            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"); //Standard SerialPortService ID
            if (ActivityCompat.checkSelfPermission(ManageSales.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                builder.setMessage("You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }
            mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
            mmSocket.connect();
            mmOutputStream = mmSocket.getOutputStream();
            mmInputStream = mmSocket.getInputStream();

            beginListenForData();
            BluetoothStatus = "Opened";

        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage("Error Connecting to Printer");
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * The Handler is created on the calling thread, so replies toasted through handler.post appear
     * on that thread. The worker polls the input stream, collects bytes until a newline and toasts
     * each complete line.
     */
    void beginListenForData() {
        try {
            final Handler handler = new Handler();
            final byte delimiter = 10; //This is the ASCII code for a newline character
            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024];

            workerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!Thread.currentThread().isInterrupted() && !stopWorker) {

                        try {

                            int bytesAvailable = mmInputStream.available();

                            if (bytesAvailable > 0) {

                                byte[] packetBytes = new byte[bytesAvailable];
                                mmInputStream.read(packetBytes);
                                // For example, the bytes 'O', 'K', 10 produce the toast "OK" and
                                // reset the position to 0 for the next line.
                                for (int i = 0; i < bytesAvailable; i++) {

                                    byte b = packetBytes[i];
                                    if (b == delimiter) {

                                        byte[] encodedBytes = new byte[readBufferPosition];
                                        System.arraycopy(readBuffer, 0, encodedBytes, 0,
                                                encodedBytes.length);
                                        final String data = new String(encodedBytes, "US-ASCII");
                                        readBufferPosition = 0;

                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else if (readBufferPosition < readBuffer.length) {
                                        readBuffer[readBufferPosition++] = b;
                                    }
                                }
                            }
                        } catch (IOException ex) {
                            // A read failure, for example after closeBT closes the stream, ends
                            // the loop.
                            stopWorker = true;
                        }
                    }
                }
            });

            workerThread.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * stopWorker is set first so the listener loop ends. Then the streams and the socket are
     * closed. A null socket throws inside the try, and the exception is only printed.
     */
    void closeBT() throws IOException {
        try {
            stopWorker = true;
            if (mmOutputStream != null) mmOutputStream.close();
            if (mmInputStream != null) mmInputStream.close();
            mmSocket.close();
            Toast.makeText(getApplicationContext(), "Bluetooth Closed", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * EditTotal may change the shared totals, and onResume recomputes them on return.
     */
    public void EditTotalValue(View view){
        try {
            startActivity(new Intent(ManageSales.this, EditTotal.class));
        }catch (Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Search gets the same customer query as the spinner, so its result, returned through
     * Search.CustomerPhoneSearchStr, is a key that onResume can find in CustomerItemsValue.
     */
    public void CustomerLookup(View view){
        try {
            Intent myIntent = new Intent(ManageSales.this, Search.class);
            Search.ProgSource = "Customer Phone Search";
            Search.PublicCustomerQuery = PublicCustomerQuery;
            startActivity(myIntent);

        }catch (Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Passes the current net value to the split screen without the credit option. FromSplitPage
     * "Yes" makes the recompute in onResume keep the split chosen there.
     */
    public void SetPaymentMode(View view){
        try{
            PaymentModeSplit.NetSalesValue = TotalSalesValue;
            PaymentModeSplit.IncludeCreditOption = "No";
            FromSplitPage = "Yes";
            startActivity(new Intent(ManageSales.this, PaymentModeSplit.class));
        }catch (Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Asks the server to generate a PDF for this voucher. Slashes in the number are replaced with
     * the token aeiou before it goes into the query string. On success ReadSharePDF opens the file
     * through downloadPdf.
     */
    public void SharePDF(View view) {
        try {
            EditText txtSalesNumber = (EditText) findViewById(R.id.txtSalesNumber);
            String VoucherNumber = txtSalesNumber.getText().toString().replace("/","aeiou");

            String URLPathStr = "http://www.app." + LoginActivity.ServerAddress + "/GenerateSalesInvoice.aspx?clid=" +
                    LoginActivity.ClientID + "&ccode=" + LoginActivity.CoyCode + "&acyear=" + LoginActivity.AcctYear + "&vno=" +
                    VoucherNumber + "&stype=" + TransSource + "&DownloadPDF=No";
            new ReadSharePDF().execute(URLPathStr);
        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Opens the generated PDF, under the GeneratePDFs path of the app host, in whatever app
     * handles ACTION_VIEW. The storage permission request runs asynchronously, so the viewer
     * starts without waiting for it.
     */
    private void downloadPdf() {
        EditText txtSalesNumber = (EditText) findViewById(R.id.txtSalesNumber);
        String VoucherNumber = txtSalesNumber.getText().toString();
        String URLPathStr = "http://www.app." + LoginActivity.ServerAddress + "/GeneratePDFs/" + VoucherNumber + ".pdf";
        URL url = null;
        try {
            url = new URL(URLPathStr);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermissions(new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            }, 1);
        }

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URLPathStr)));
    }

    /**
     * Requests the Bluetooth scan, connect and fine-location permissions only on Android 12 (API
     * S) and later.
     */
    public static void requestBlePermissions(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(activity, ANDROID_12_BLE_PERMISSIONS, requestCode);
        }
    }

    /**
     * Fetches a saved voucher from the "Lookup" endpoint and turns it into receipt text. When a
     * Bluetooth socket is open, it writes that text NoOfPrints times.
     */
    private class PrintData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = DBData.JsonPostSend(params[0], "Lookup");
            return result;
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                pd.dismiss();

                JSONObject jo = new JSONObject(result);

                // A ResponseTbl means no voucher came back. The open printer is closed and the
                // server code and message are shown.
                if (jo.has("ResponseTbl")){

                    if (LoginActivity.PrinterType.equals("Bluetooth") && BluetoothStatus.equals("Opened")) {
                        closeBT();
                    }
                    JSONArray jarrayResponseTbl = jo.getJSONArray("ResponseTbl");
                    JSONObject jot = jarrayResponseTbl.getJSONObject(0);
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                    builder.setMessage(jot.getString("ResponseCode") + " - " + jot.getString("ResponseMessage"));
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();

                }else{

                    JSONArray jarray = jo.getJSONArray("message");
                    JSONObject jot;
                    int i = 0;
                    String ItemString = "";
                    double qty = 0.0;
                    TotalSalesValue = 0.0;
                    String FooterStr="";
                    String HeaderStr = "";
                    String VoucherDate = "";
                    String AttendantCode = "";
                    String CustomerCode = "";
                    String CustomerType = "Registered";
                    String SalesLocations = "";
                    String ReceivingCode = "";
                    // Key of the header field holding the total amount
                    String PaidReceivedStr = "TotalAmountReceived";

                    try {
                        for (; i < jarray.length(); i++) {
                            jot = jarray.getJSONObject(i);
                            // The row with SerialNo 0 is the header, and every other row is an
                            // item.
                            if (Integer.parseInt(jot.getString("SerialNo")) == 0) {
                                PaidReceivedStr = "TotalAmountReceived";
                                CustomerCode = jot.getString("CustomerCode");
                                CustomerType = "Registered";
                                // Customer type and receiving code come from the server only for
                                // Sales, Sales Order and Sales Returns. For an invoice the type
                                // stays "Registered".
                                if (TransSource.equals("Sales") || TransSource.equals("Sales Order") || TransSource.equals("Sales Returns")) {
                                    CustomerType = jot.getString("CustomerType");
                                }
                                VoucherDate = jot.getString("TransDate");
                                AttendantCode = "";
                                if (TransSource.equals("Sales")) {
                                    AttendantCode = jot.getString("OPDateTime");
                                }
                                if (TransSource.equals("Invoice")) {
                                    PaidReceivedStr = "TotalInvoiceAmount";
                                    CustomerBalance = jot.getString("CustomerBalance");
                                }
                                if (TransSource.equals("Sales Returns")) {
                                    PaidReceivedStr = "TotalAmountReturned";
                                    AttendantCode = jot.getString("OPDateTime");
                                }
                                // The location is read from element 1, the first row after the
                                // header, so the voucher must contain at least one item row.
                                JSONObject jot1 = jarray.getJSONObject(1);
                                SalesLocations = jot1.getString("SalesLocations");
                                // The header field that holds the total depends on the source:
                                // TotalInvoiceAmount for Invoice, TotalAmountReturned for Sales
                                // Returns, and TotalAmountReceived otherwise.
                                TotalSalesValue = Double.parseDouble(jot.getString(PaidReceivedStr));

                                ReceivingCode = "";
                                if (TransSource.equals("Sales") || TransSource.equals("Sales Order") || TransSource.equals("Sales Returns")) {
                                    ReceivingCode = jot.getString("ReceivingCode");
                                }

                                if (!TransSource.equals("Invoice")) {
                                    // Invoices carry no payment split, so the stored split is
                                    // replaced only for the other sources.
                                    PaymentModeSplit.PaymentModeSplitStr = jot.getString("PaymentModeStr");
                                }


                                HeaderStr = FlexUtilities.PrintString(jot.getString("VoucherNumber"), VoucherDate, CustomerType, CustomerCode,
                                        jot.getString("SalesMan"), AttendantCode, "", ReceivingCode, SalesLocations, jot.getString("ItemDesc"));

                                if (TransSource.equals("Invoice")) {
                                    HeaderStr = HeaderStr + "\n\nPlease Note that this is a ************CREDIT SALES INVOICE************ \n";
                                }
                                if (TransSource.equals("Sales Order")) {
                                    HeaderStr = HeaderStr + "\n\nPlease Note that this is a ************SALES ORDER************ \n";
                                }
                                if (TransSource.equals("Sales Returns")) {
                                    HeaderStr = HeaderStr + "\n\nPlease Note that this is a ************SALES RETURNS************ \n";
                                }
                            } else {
                                // Quantities are summed for the footer. For example, item rows
                                // with ItemQty "2" and "3" give qty 5.0.
                                qty = qty + Double.parseDouble(jot.getString("ItemQty"));

                                ItemString = ItemString + FlexUtilities.PrintStringItems(Integer.parseInt(jot.getString("SerialNo")), jot.getString("StockItem"),
                                        jot.getString("ItemQty"), Double.parseDouble(jot.getString("UnitPrice")), Double.parseDouble(jot.getString("AltUnitPrice")),
                                        Double.parseDouble(jot.getString("ItemAmount")));

                            }
                        }

                        // Empties lines follow the items, then a blank line.
                        if (jo.has("EmptiesTbl")){
                            jarray = jo.getJSONArray("EmptiesTbl");
                            for (i=0; i<jarray.length(); i++){
                                jot = jarray.getJSONObject(i);
                                ItemString = ItemString + FlexUtilities.PrintEmptyString(Integer.parseInt(jot.getString("SerialNo")), jot.getString("ItemCode"),
                                        jot.getString("ItemQty"));
                            }
                            ItemString = ItemString + "\n";
                        }

                        ItemString = HeaderStr + ItemString;

                        // FooterStr ends up holding the whole receipt: header, items, empties and
                        // footer. The footer uses TotalAmountItems from the screen state, but
                        // TotalSalesValue from the fetched header.
                        FooterStr = ItemString + FlexUtilities.PrintStringFooter(TotalAmountItems, TotalSalesValue, Float.parseFloat("0"), qty, TransSource, CustomerBalance, "ONLINE");

                        if (LoginActivity.PrinterType.equals("Bluetooth")){
                            if (BluetoothStatus.equals("Opened")){
                                for (int iii=0; iii<LoginActivity.NoOfPrints; iii++){
                                    // The same UTF-8 text is written once per requested copy.
                                    mmOutputStream.write(FooterStr.getBytes(Charset.forName("UTF-8")));
                                }
                            }
                        }

                        // This dialog appears for every printer type. Only a Bluetooth printer
                        // with an opened socket receives the text here.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                        builder.setMessage("Sales Printed Successfully");
                        // Pressing OK closes the printer and finishes the screen.
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    if (LoginActivity.PrinterType.equals("Bluetooth")){
                                        if (BluetoothStatus.equals("Opened")){
                                            closeBT();
                                        }
                                    }
                                    finish();
                                } catch (Exception ex) {
                                    Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //Do not do anything
                            }
                        });

                        builder.create().show();

                    } catch (Exception ex) {
                        if (LoginActivity.PrinterType.equals("Bluetooth") && BluetoothStatus.equals("Opened")) {
                            closeBT();
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                        builder.setMessage(ex.getLocalizedMessage());
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                    }
                }
            }catch (Exception ex){
                AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                builder.setMessage(ex.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }

        }
    }

    /**
     * Posts the voucher JSON to the "Sales" endpoint and reads the first ResponseTbl row of the
     * reply.
     */
    private class SendData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = DBData.JsonPostSend(params[0], "Sales");
            return result;
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                pd.dismiss();

                JSONObject jo = new JSONObject(result);

                JSONArray jarray = jo.getJSONArray("ResponseTbl");
                int i = 0;
                jo = jarray.getJSONObject(i);

                // Code "00" is success. ResponseCode2 "Yes" clears the form for the next entry,
                // keeping the current number field. Otherwise the voucher stays on screen with
                // VarAction "DELETE", so a further save is a modification and deletion is allowed.
                if (jo.getString("ResponseCode").equals("00")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                    builder.setTitle(R.string.app_name);
                    builder.setMessage(jo.getString("ResponseMessage"));
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();

                    if (jo.getString("ResponseCode2").equals("Yes")){
                        ClearControls("Yes");
                    }else{
                        if (TransSource.equals("Invoice")) {
                            // For an invoice, the server's ResponseCode4 becomes the customer
                            // balance printed later.
                            CustomerBalance = jo.getString("ResponseCode4");
                        }
                        VarAction = "DELETE";
                    }

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                    builder.setTitle(R.string.app_name);
                    builder.setMessage(jo.getString("ResponseCode") + " - " + jo.getString("ResponseMessage"));
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                }
            }catch (Exception ex){
                AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                builder.setMessage(ex.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }

        }
    }

    /**
     * Fills the sales-order spinner from the server's open orders.
     */
    private class ReadLoadSalesOrder extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = DBData.JsonPostSend(params[0], "Lookup");
            return result;
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                pd.dismiss();

                JSONObject jo = new JSONObject(result);

                // No ResponseTbl means the orders are in "message". Each one takes index i + 1
                // behind the blank entry, showing VoucherNumberStr and keeping VoucherNumber as
                // the key. For example, two orders give arrays of length 3.
                if (!jo.has("ResponseTbl")) {
                    JSONArray jarray = jo.getJSONArray("message");
                    int i = 0;

                    SalesOrderItems = new String[jarray.length() + 1];
                    SalesOrderItemsValue = new String[jarray.length() + 1];

                    SalesOrderItems[i] = "";
                    SalesOrderItemsValue[i] = "";

                    for (; i < jarray.length(); i++) {
                        jo = jarray.getJSONObject(i);
                        SalesOrderItems[i + 1] = String.valueOf(jo.getString("VoucherNumberStr"));
                        SalesOrderItemsValue[i + 1] = String.valueOf(jo.getString("VoucherNumber"));
                    }

                    ArrayAdapter aa = new ArrayAdapter(ManageSales.this, android.R.layout.simple_spinner_item, SalesOrderItems);
                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    Spinner spin = (Spinner) findViewById(R.id.spSalesOrder);
                    spin.setAdapter(aa);
                    // Set just before setSelection, so the resulting callback does not retrieve a
                    // blank order.
                    AllowSelectChange = "No";
                    spin.setSelection(0);

                }else {
                    SalesOrderItems = new String[1];
                    SalesOrderItemsValue = new String[1];

                    SalesOrderItems[0] = "";
                    SalesOrderItemsValue[0] = "";

                    ArrayAdapter aa = new ArrayAdapter(ManageSales.this, android.R.layout.simple_spinner_item, SalesOrderItems);
                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    Spinner spin = (Spinner) findViewById(R.id.spSalesOrder);
                    spin.setAdapter(aa);
                    AllowSelectChange = "No";
                    spin.setSelection(0);
                }
            }catch (Exception ex){
                AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                builder.setMessage(ex.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }

        }
    }

    /**
     * Has the server generate the PDF. Only a result containing "ERROR:", matched without regard
     * to case, stops the viewer from opening.
     */
    private class ReadSharePDF extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = DBData.readSharePDF(params[0]);
            return result;
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                pd.dismiss();

                if (result.toUpperCase().contains("ERROR:".toUpperCase())){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                    builder.setMessage(result);
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
                else
                {
                    downloadPdf();
                }
            } catch (Exception ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                builder.setMessage(ex.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }

        }
    }

    /**
     * Loads a voucher, or a sales order's items, from the "Lookup" endpoint into the form and the
     * local item tables, then shows the recalculated totals.
     */
    private class ReadRetrieveData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = DBData.JsonPostSend(params[0], "Lookup");
            return result;
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                pd.dismiss();

                JSONObject jo = new JSONObject(result);

                // No ResponseTbl means a voucher was found. The enquiry (ENQ) right is checked
                // again here, and the modification (MOD) right sets VarAction "DELETE" so the
                // voucher can be re-saved or deleted.
                if (!jo.has("ResponseTbl")){

                    if (TransSource.equals("Sales")) {
                        if (LoginActivity.POSTrSalesENQ != 1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                            builder.setMessage("User not authorised to do Sales Item Enquiry");
                            builder.setPositiveButton("OK", null);
                            builder.setCancelable(true);
                            builder.create().show();
                            return;
                        }
                        if (LoginActivity.POSTrSalesMOD == 1) {
                            VarAction = "DELETE";
                        }
                    }

                    if (TransSource.equals("Invoice")){
                        if (LoginActivity.POSTrInvoiceENQ != 1){
                            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                            builder.setMessage("User not authorised to do Sales Item Enquiry");
                            builder.setPositiveButton("OK", null);
                            builder.setCancelable(true);
                            builder.create().show();
                            return;
                        }

                        if (LoginActivity.POSTrInvoiceMOD == 1){
                            VarAction = "DELETE";
                        }
                    }

                    if (TransSource.equals("Sales Order")){
                        if (LoginActivity.POSTrSalesOrderENQ != 1){
                            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                            builder.setMessage("User not authorised to do Sales Order Enquiry");
                            builder.setPositiveButton("OK", null);
                            builder.setCancelable(true);
                            builder.create().show();
                            return;
                        }

                        if (LoginActivity.POSTrSalesOrderMOD == 1){
                            VarAction = "DELETE";
                        }
                    }

                    if (TransSource.equals("Sales Returns")){
                        if (LoginActivity.POSTrSalesReturnsENQ != 1){
                            AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                            builder.setMessage("User not authorised to do Sales Returns Enquiry");
                            builder.setPositiveButton("OK", null);
                            builder.setCancelable(true);
                            builder.create().show();
                            return;

                        }
                        if (LoginActivity.POSTrSalesReturnsMOD == 1){
                            VarAction = "DELETE";
                        }  
                    }

                    Spinner spSalesOrder = (Spinner)findViewById(R.id.spSalesOrder);
                    TextView tvSalesOrder = (TextView)findViewById(R.id.tvSalesOrder);

                    // Items pulled from a sales order form a new voucher, so VarAction becomes
                    // "ADD" whatever the checks above set.
                    if (PublicRetrieveType.equals("SalesOrder")){
                        VarAction = "ADD";
                    }

                    if (TransSource.equals("Sales") || TransSource.equals("Invoice")){
                        if (PublicRetrieveType.equals("SalesOrder")) {
                            spSalesOrder.setVisibility(View.VISIBLE);
                            tvSalesOrder.setVisibility(View.VISIBLE);
                        }
                    }

                    JSONArray jarray = jo.getJSONArray("message");
                    JSONObject joResult = jo;
                    String ItemCode = "";
                    String LocationCode = "";

                    // The temporary tables are refilled from the reply.
                    db.DeleteRecords("delete from localsalesitems");
                    db.DeleteRecords("delete from localemptiesitem");

                    pubMenu.findItem(R.id.imgshare).setVisible(true);

                    for (int i=0; i<jarray.length(); i++){
                        jo = jarray.getJSONObject(i);
                        if (Integer.parseInt(jo.getString("SerialNo")) == 0){

                            EditText txtDate = (EditText)findViewById(R.id.txtDate);
                            EditText txtCustomer = (EditText)findViewById(R.id.txtCustomer);
                            Spinner spCustomerType = (Spinner)findViewById(R.id.spCustType);
                            Spinner spCustomer = (Spinner)findViewById(R.id.spCustomer);
                            EditText txtReturnReason = (EditText)findViewById(R.id.txtReturnReason);

                            txtDate.setText(jo.getString("TransDate"));
                            AuthoriseBy = jo.getString("Authorise");

                            if (!TransSource.equals("Sales Returns")){
                                CreatedBy = jo.getString("SalesMan");
                            }else{
                                CreatedBy = jo.getString("Authorise");
                            }

                            if (TransSource.equals("Sales") || TransSource.equals("Sales Order") || TransSource.equals("Sales Returns")){
                                // A "Regular" customer goes into the text field at position 1. Any
                                // other type becomes a registered selection at position 2, and
                                // invoices are always position 2.
                                if (jo.getString("CustomerType").equals("Regular")){
                                    txtCustomer.setText(jo.getString("CustomerCode"));
                                    spCustomerType.setSelection(1);
                                }else{
                                    txtCustomer.setText("");
                                    spCustomerType.setSelection(2);
                                }
                            }
                            if (TransSource.equals("Invoice")){
                                txtCustomer.setText("");
                                spCustomerType.setSelection(2);
                            }

                            // The customer list must be rebuilt before the customer code can be
                            // matched to a spinner position below.
                            CustomerTypeSelectedChanged(spCustomerType.getSelectedItem().toString());

                            if (TransSource.equals("Sales") || TransSource.equals("Sales Order") || TransSource.equals("Sales Returns")){
                                TextView PayModeName = findViewById(R.id.tvPaymentModeName);
                                PaymentModeSplit.PaymentModeCode = jo.getString("ReceivingCode");
                                PaymentModeSplit.PaymentModeSplitStr = jo.getString("PaymentModeStr");
                                PayModeName.setText(FlexUtilities.RetrievePaymentModeName(db, PaymentModeSplit.PaymentModeCode));
                                // Keeps the loaded payment split through the next
                                // CalculateGrandTotal instead of resetting it to the full value.
                                FromSplitPage = "Yes";
                            }

                            if (spCustomerType.getSelectedItem().toString().equals("Registered")) {
                                for (int ik = 0; ik < CustomerItemsValue.length; ik++) {
                                    if (CustomerItemsValue[ik].equals(jo.getString("CustomerCode"))) {
                                        spCustomer.setSelection(ik);
                                    }
                                }
                            }

                            if (TransSource.equals("Sales Returns")){
                                txtReturnReason.setText(jo.getString("ItemDesc"));
                            }

                            // Sales Returns leave VAT and discount as they were. Only Sales
                            // carries an extra charge, and every other source sets it to 0.
                            if (!TransSource.equals("Sales Returns")){
                                LoginActivity.VATAmount = Double.parseDouble(jo.getString("VAT"));
                                LoginActivity.DiscountAmount = Double.parseDouble(jo.getString("Discount"));
                            }
                            if (TransSource.equals("Sales")){
                                LoginActivity.ExtraChargeAmount = Double.parseDouble(jo.getString("ExtraCharge"));
                            }else{
                                LoginActivity.ExtraChargeAmount = 0.0;
                            }

                        }else{

                            ItemCode = jo.getString("StockItem");
                            // The item description is looked up locally. If the item is not found,
                            // ItemCode keeps the stock code, which is then stored as the
                            // description.
                            String queryString = "select itemdesc from stockitems where coycode='" + LoginActivity.CoyCode + "' and itemcode=" + DatabaseUtils.sqlEscapeString(jo.getString("StockItem"));
                            Cursor c = db.GetRecords(queryString);
                            if (c.moveToFirst()) {
                                do {
                                    ItemCode = c.getString(0);
                                } while (c.moveToNext());
                            }
                            c.close();

                            String strsize = "";
                            String strcolour = "";
                            LocationCode = jo.getString("SalesLocations");
                            // Size and colour are read only for Sales or Invoice vouchers loaded
                            // by number. Sales-order rows leave them empty.
                            if ((TransSource.equals("Sales") || TransSource.equals("Invoice")) && !PublicRetrieveType.equals("SalesOrder")){
                                strsize = jo.getString("ItemSize");
                                strcolour = jo.getString("ItemColours");
                            }

                            ContentValues values = new ContentValues();
                            values.put("serialno", jo.getString("SerialNo"));
                            values.put("itemcode", jo.getString("StockItem"));
                            values.put("itemdesc", ItemCode);
                            values.put("unitqty", jo.getString("ItemQty"));
                            values.put("unitprice", jo.getString("UnitPrice"));
                            values.put("altunitprice", jo.getString("AltUnitPrice"));
                            values.put("itemamount", jo.getString("ItemAmount"));
                            values.put("costprice", jo.getString("CostPrice"));
                            values.put("discountrate", "0");
                            values.put("itemsize", strsize);
                            values.put("itemcolour", strcolour);
                            db.insertRecords(values, "localsalesitems");

                            // The sum starts from 0.0 because RetrieveData called ClearControls
                            // before sending the request.
                            TotalAmountItems = TotalAmountItems + Double.parseDouble(jo.getString("ItemAmount"));

                        }
                    }

                    if (joResult.has("EmptiesTbl")){
                        jarray = joResult.getJSONArray("EmptiesTbl");
                        for (int i=0; i<jarray.length(); i++) {
                            jo = jarray.getJSONObject(i);
                            ItemCode = jo.getString("ItemCode");
                            String queryString = "select itemdesc from stockitems where coycode='" + LoginActivity.CoyCode + "' and itemcode=" + DatabaseUtils.sqlEscapeString(jo.getString("ItemCode"));
                            Cursor c = db.GetRecords(queryString);
                            if (c.moveToFirst()) {
                                do {
                                    ItemCode = c.getString(0);
                                } while (c.moveToNext());
                            }
                            c.close();

                            ContentValues values = new ContentValues();
                            values.put("serialno", jo.getString("SerialNo"));
                            values.put("itemcode", jo.getString("ItemCode"));
                            values.put("itemdesc", ItemCode);
                            values.put("unitqty", jo.getString("ItemQty"));
                            db.insertRecords(values, "localemptiesitem");
                        }
                    }

                    // LocationCode comes from the last item row. With no item rows it stays "" and
                    // selects the blank entry at index 0.
                    Spinner SpinnerBox = findViewById(R.id.spLocation);
                    for (int i = 0; i < LocationItemsValue.length; i++) {
                        if (LocationItemsValue[i].equals(LocationCode)) {
                            SpinnerBox.setSelection(i);
                        }
                    }

                    //Calculate value
                    TotalSalesValue = 0.0;
                    Double ToShowDouble = 0.00;
                    // For example, items worth 100 with discount 10 show "Sales Less Discount" as
                    // 90. Discount and VAT are printed unformatted.
                    ToShowDouble = TotalAmountItems - LoginActivity.DiscountAmount;

                    String DisplayString = "Total Sales Items Value ===  " + LoginActivity.formatter.format(TotalAmountItems) + "\n" +
                            "Discount ===  " + LoginActivity.DiscountAmount + "\n" +
                            "Sales Less Discount ===  " + LoginActivity.formatter.format(ToShowDouble) + "\n" +
                            "VAT ===  " + LoginActivity.VATAmount + "\n";

                    if (!LoginActivity.POSExtraChargeLabel.equals("")) {
                        DisplayString = DisplayString + LoginActivity.POSExtraChargeLabel + " ===  " + LoginActivity.formatter.format(LoginActivity.ExtraChargeAmount) + "\n";
                    }

                    // The net value comes from FlexUtilities.CalculateNetValue, not from the
                    // three-field CalculateGrandTotal used elsewhere.
                    TotalSalesValue = FlexUtilities.CalculateNetValue(TotalAmountItems);

                    DisplayString = DisplayString + "Net Sales Value ===  " + LoginActivity.formatter.format(TotalSalesValue);

                    TextView tvTotal = findViewById(R.id.tvTotal);
                    tvTotal.setText(DisplayString);

                }else{

                    JSONArray jarray = jo.getJSONArray("ResponseTbl");
                    jo = jarray.getJSONObject(0);
                    // Code "06" is handled as an unused number. Without a message, VarAction
                    // returns to "ADD" when the data-entry right allows it, so the number can be
                    // saved as a new voucher.
                    if (jo.getString("ResponseCode").equals("06")){
                        if (TransSource.equals("Sales")){
                            if (LoginActivity.POSTrSalesDAT == 1){
                                VarAction = "ADD";
                            }
                        }

                        if (TransSource.equals("Invoice")){
                            if (LoginActivity.POSTrInvoiceDAT == 1){
                                VarAction = "ADD";
                            }
                        }

                        if (TransSource.equals("Sales Order")){
                            if (LoginActivity.POSTrSalesOrderDAT == 1){
                                VarAction = "ADD";
                            }
                        }

                        if (TransSource.equals("Sales Returns")){
                            if (LoginActivity.POSTrSalesReturnsDAT == 1){
                                VarAction = "ADD";
                            }
                        }
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                        builder.setMessage(jo.getString("ResponseCode") + " - " + jo.getString("ResponseMessage"));
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                    }

                }
            }catch (Exception ex){
                AlertDialog.Builder builder = new AlertDialog.Builder(ManageSales.this);
                builder.setMessage(ex.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }
            

        }
    }

}
