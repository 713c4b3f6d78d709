/*
 * Runs one inventory voucher screen whose mode comes from the static ProgSource (goods received,
 * purchase returns, stock issue, transfer, take, reproduction or zero stock), showing
 * mode-specific fields and picking the voucher-number prefix. Voucher lines sit in the local
 * tables localinventoryitems and finishedproductitems, which this class clears, recounts on
 * resume, refills from retrieved vouchers and serialises into the save payload. Retrieval, saving,
 * supplier loading, printing and zero-filling each run as an AsyncTask posting through
 * DBData.JsonPostSend under the shared dialog pd. VarAction, set from static permission flags and
 * retrieve replies, gates save and delete, and printing can open a Bluetooth socket first.
 */
package com.pos.compuclick.pdaflex;

import android.Manifest;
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on static state set before the activity starts: ProgSource must hold the mode,
 * LookupRetrieve may carry a voucher number to open, and ENQPerm, MODPerm and DATPerm decide which
 * actions VarAction allows. Because these fields and pd are static, values left by one opening of
 * the screen are still there for the next.
 */
public class GoodsReceived extends AppCompatActivity {

    /**
     * Local database used for the working item tables, stock item lookups, local settings and
     * stock locations; it is created first in onCreate, so every other method depends on onCreate
     * having reached that step.
     */
    private DatabaseHandler db;
    /**
     * VarAction is blank when no save is allowed, ADD for a new voucher when DATPerm is 1, and
     * DELETE after a found voucher is loaded with MODPerm 1. RetrGRNAuth and RetrCredtedby take
     * the current user on clear and the retrieved header's values on load.
     */
    private String VarAction,RetrGRNAuth,RetrCredtedby;
    /**
     * LookupRetrieve holds a voucher number handed in before the screen opens; onCreate loads it
     * and then blanks it. ProgSource is compared with equals throughout, so it must be non-null
     * before onCreate runs.
     */
    public static String LookupRetrieve,ProgSource;
    /**
     * Parallel arrays built with a blank entry at index 0: the Items array holds spinner labels
     * and the matching Value array holds codes, so a spinner position indexes the code directly.
     * The supplier and payment arrays stay null until ReadSupplierData receives Vendors or
     * Entries.
     */
    private String[] LocationItems,LocationItems2,LocationItemsValue,SupplierItems,SupplierItemsValue,PayModeItems,PayModeItemsValue;
    /**
     * Recreated on each tap of the date field.
     */
    DatePickerDialog picker;
    EditText eText;
    /**
     * Shared by every AsyncTask here: shown in onPreExecute and dismissed first thing in
     * onPostExecute; it is not cancelable, so the user waits for each reply.
     */
    public static ProgressDialog pd;
    /**
     * Spinner position of the default sales location found by LoadSpinners, 0 when none matches;
     * ClearControls returns the sending location to it.
     */
    public int LocInd;
    ListView list;
    ListAdapter adapter;
    ArrayList<HashMap<String,String>> mylist;
    HashMap<String,String> map2;

    /**
     * Permission flags where 1 grants the right: ENQPerm gates search and viewing found vouchers,
     * MODPerm gates saving or deleting a loaded voucher, DATPerm gates adding a new one.
     */
    public  static int ENQPerm,MODPerm,DATPerm;

    /**
     * VoucherPrefix is the settings key FlexUtilities.NewVoucher numbers from; no branch in
     * onCreate sets it for ZeroStock.
     */
    private String Prefix,VoucherPrefix;
    /**
     * Bluetooth handles filled by ConnectToBluetoothPrinter or openBT; the socket and streams stay
     * open after a print until closeBT runs from the print dialog.
     */
    BluetoothAdapter mBluetoothAdapter;
    BluetoothSocket mmSocket;
    BluetoothDevice mmDevice;
    OutputStream mmOutputStream;
    InputStream mmInputStream;
    /**
     * Reader thread started by beginListenForData; it is stopped through stopWorker rather than
     * joined.
     */
    Thread workerThread;
    /**
     * readBuffer holds up to 1024 bytes of the current incoming printer line and
     * readBufferPosition is its next free index; beginListenForData resets both before starting
     * the reader.
     */
    byte[] readBuffer;
    int readBufferPosition;
    /**
     * Volatile so that a stop requested by closeBT on the UI thread is seen by the polling loop on
     * the reader thread.
     */
    volatile boolean stopWorker;
    /**
     * Set to Opened only after a socket connects; PrintData checks it before writing and to choose
     * the result message.
     */
    private String BluetoothStatus;


    @Override
    protected void onResume() {
        super.onResume();
        // Recounts the lines each time the screen returns to the front, so the total reflects
        // whatever localinventoryitems holds after another screen, such as the one ManageItem
        // opens, hands control back.
        CalculateNoOfGoodsReceivedItems();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_received);

        try {

            // Must come first: the table clears, counting, LoadSpinners and voucher numbering
            // later in onCreate all go through db.
            db = new DatabaseHandler(this);

            list = (ListView) findViewById(R.id.listView1);

            EditText txtDesc = (EditText) findViewById(R.id.txtDesc);
            TextView tvZerorise= (TextView) findViewById(R.id.tvZerorise);

            txtDesc.requestFocus();

            EditText txtIssuedTo = (EditText) findViewById(R.id.txtIssuedTo);
            TextView tvIssuedTo = (TextView) findViewById(R.id.tvLocation2);
            // A null ProgSource throws here; the catch at the end of onCreate shows the message as
            // a toast and the rest of the setup is skipped.
            if (ProgSource.equals("StockIssue")) {
                txtIssuedTo.setVisibility(View.VISIBLE);
            } else {
                txtIssuedTo.setVisibility(View.GONE);
            }
            Spinner spLocation2 = (Spinner) findViewById(R.id.spLocation2);
            TextView tvAuthorise=(TextView) findViewById(R.id.tvAuthorise);
            // The authorise link starts hidden and is shown only for stock transfers when the
            // login setting POSAuthoriseStockAct names stock transfer; tapping it runs
            // AuthoriseStock.
            tvAuthorise.setVisibility(View.GONE);
            if (ProgSource.equals("StockTransfer")) {
                spLocation2.setVisibility(View.VISIBLE);
                tvIssuedTo.setVisibility(View.VISIBLE);

                if (LoginActivity.POSAuthoriseStockAct.equals("Stock Transfer")) {
                    tvAuthorise.setVisibility(View.VISIBLE);
                }
            } else {
                spLocation2.setVisibility(View.GONE);
                tvIssuedTo.setVisibility(View.GONE);
            }

            if (ProgSource.equals("StockTake")) {
                tvZerorise.setVisibility(View.VISIBLE);

            }
            else {
                tvZerorise.setVisibility(View.GONE);
            }


            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // Both working tables are emptied before anything is counted or retrieved, so lines
            // left from an earlier voucher cannot be counted, shown or posted with this one.
            db.DeleteRecords("delete from localinventoryitems");
            db.DeleteRecords("delete from finishedproductitems");

            CalculateNoOfGoodsReceivedItems();

            // Fills the location arrays and spinners synchronously; this has to precede
            // RetrieveData below, because the retrieve reply looks codes up in LocationItemsValue
            // and selects spinner positions from it.
            LoadSpinners();

            // The shared progress dialog must exist before any task starts, since each
            // onPreExecute calls pd.show(); the supplier lookup and the retrieve below both depend
            // on it.
            pd = new ProgressDialog(this, R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);


            TextView tvSupplier = (TextView) findViewById(R.id.tvSupplier);
            Spinner spSupplier = (Spinner) findViewById(R.id.spSupplier);
            CheckBox chkPost = (CheckBox) findViewById(R.id.chkPost);
            CheckBox chkFinProdSetPrice = (CheckBox) findViewById(R.id.chkFinProdSetPrice);
            Spinner spPaymentMode = (Spinner) findViewById(R.id.spPaymentMode);
            TextView tvPaymentMode = (TextView) findViewById(R.id.tvPaymentMode);

            // Supplier, posting, set-price and payment-mode controls are hidden first and reopened
            // per mode; payment mode is revealed later by ReadSupplierData, and only when a
            // goods-received reply contains GLTransactions.
            tvSupplier.setVisibility(View.GONE);
            spSupplier.setVisibility(View.GONE);
            chkPost.setVisibility(View.GONE);
            chkFinProdSetPrice.setVisibility(View.GONE);
            tvPaymentMode.setVisibility(View.GONE);
            spPaymentMode.setVisibility(View.GONE);

            // Goods received and purchase returns both need suppliers and both start with the GRN
            // prefix key; the purchase-returns branch further down replaces it with its own key.
            if (ProgSource.equals("GoodsReceived") || ProgSource.equals("PurchaseReturns")) {
                VoucherPrefix = "GRNPrefix";
                tvSupplier.setVisibility(View.VISIBLE);
                spSupplier.setVisibility(View.VISIBLE);
                if (ProgSource.equals("GoodsReceived")) {
                    chkPost.setVisibility(View.VISIBLE);
                }

                // This lookup runs asynchronously and may finish after the voucher retrieve
                // started below; the retrieve restores supplier and payment selections only if
                // SupplierItemsValue and PayModeItemsValue are already filled.
                ReadSupplierData task = new ReadSupplierData();
                // Search criteria are a fragment of single-quoted key and value pairs without
                // surrounding braces, passed as they stand to DBData.JsonPostSend; every lookup in
                // this class uses the same form.
                String searchDat = "'SearchType':'LoadSupplierSpiner'";
                task.execute(searchDat);
            }

            if (ProgSource.equals("StockReproduction")) {
                chkFinProdSetPrice.setVisibility(View.VISIBLE);
            }

            // Each mode picks the settings key that FlexUtilities.NewVoucher numbers from when a
            // new voucher is started.
            if (ProgSource.equals("StockIssue")) {
                VoucherPrefix = "IssuePrefix";
            }

            if (ProgSource.equals("StockTransfer")) {
                VoucherPrefix = "StockTransferPrefix";
            }

            if (ProgSource.equals("StockTake")) {
                VoucherPrefix = "StockTakePrefix";
            }

            if (ProgSource.equals("StockReproduction")) {
                VoucherPrefix = "StockReProductionPrefix";
            }

            if (ProgSource.equals("PurchaseReturns")) {
                VoucherPrefix = "PurchaseReturnsPrefix";
            }


            // SaveRecords treats a blank VarAction as no right to save, so it becomes ADD here
            // only when DATPerm is 1; the retrieve reply and NewRecords can change it later.
            VarAction = "";
            if (DATPerm == 1 ) {
                VarAction = "ADD";

            }

            EditText txtVoucherNumber = (EditText) findViewById(R.id.txtVoucherNumber);

            // ZeroStock vouchers carry no item lines, so the button that manages items is hidden.
            if (ProgSource.equals("ZeroStock")) {
                Button btnMageViewItems  = (Button) findViewById(R.id.btnMageViewItems);
                btnMageViewItems.setVisibility(View.GONE);
            }


            txtVoucherNumber.setText(LookupRetrieve);


            // A number passed in through LookupRetrieve is loaded, and the static is blanked so a
            // later opening starts a new voucher instead of reloading this one; with no number a
            // fresh one comes from the mode's prefix key.
            if (!txtVoucherNumber.getText().toString().equals("")) {
                txtVoucherNumber.setText(LookupRetrieve);
                LookupRetrieve = "";
                RetrieveData();
            }
            else {
                txtVoucherNumber.setText(FlexUtilities.NewVoucher(db, VoucherPrefix));
            }



            // Leaving the voucher field retrieves the typed number; RetrieveData runs
            // ClearControls first, which empties both working tables, so lines not yet saved are
            // discarded whenever focus leaves this field, even if the number is unchanged.
            txtVoucherNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        RetrieveData();
                    }
                }
            });


            // Today's date is shown zero-padded as yyyy/MM/dd, while the picker below writes
            // unpadded parts, so month index 2 and day 9 are written as /3/9; ManageData sends
            // whichever form the field holds.
            DateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd");
            Date newDate = new Date();

            EditText txtDate = (EditText) findViewById(R.id.txtDate);
            txtDate.setText(dateFormatter.format(newDate));

            // Whether the date can be edited is the result of FlexUtilities.DisableTransDate for
            // the Inventory module, passed straight to setEnabled.
            txtDate.setEnabled(FlexUtilities.DisableTransDate("Inventory"));


            // eText is the same date field; TYPE_NULL keeps the soft keyboard closed, so taps
            // reach the click listener and the date is set through the picker.
            eText = (EditText) findViewById(R.id.txtDate);
            eText.setInputType(InputType.TYPE_NULL);
            eText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The picker opens on the device's current date, not on the date already in
                    // the field.
                    final Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);

                    // date picker dialog
                    picker = new DatePickerDialog(GoodsReceived.this,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // DatePicker months are zero-based, so one is added before the
                                    // month is written.
                                    eText.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                                }
                            }, mYear, mMonth, mDay);
                    picker.show();

                }
            });

        } catch (Exception ex) {

            // Any failure during setup is reported only as a toast; the steps after the failing
            // one are skipped and those controls keep their layout defaults.
            Toast.makeText(getApplicationContext(), ex.getMessage(),Toast.LENGTH_LONG).show();
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_buttons_a, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {


        // Each toolbar item calls the same handler as the matching layout button with a null view;
        // the handlers do not use the view, and since the ids differ at most one branch runs.
        final int id = item.getItemId();

        if (id == R.id.imgsave) {
            SaveRecords(null);
        }

        if (id == R.id.imgdelete) {
            DeleteRecords(null);
        }

        if (id == R.id.imgprint) {
            PrintRecords(null);
        }

        if (id == R.id.imgnew) {
            NewRecords(null);
        }

        if (id == R.id.imgsearch) {
            SearchRecords(null);
        }

        if (id == R.id.imgclose) {
            CloseActivity(null);
        }

            // The super call's result is returned even after an item was handled, so the selection
            // is not reported as consumed here.
            return super.onOptionsItemSelected(item);
    }


    public void ManageItem(View v) {

        // RetrieveOrder on GoodsReceivedItems is blanked before that screen starts; the line count
        // here is refreshed by onResume when control comes back.
        GoodsReceivedItems.RetrieveOrder = "";
        Intent LPRForm = new Intent(GoodsReceived.this, GoodsReceivedItems.class);
        startActivity(LPRForm);

    }


    /**
     * Runs the checks in a fixed order and stops at the first failure, marking the field or
     * showing a dialog and returning false: login date, voucher number, accounting period,
     * description, issue-to, sending location, receiving location, then item lines. Any exception
     * also shows a dialog and yields false.
     */
    private boolean CheckData() {

        try {

            // FlexUtilities.TestLastLoginDate returns the literal SUCCESS when the check passes;
            // any other text is shown as the reason for refusing.
            String ErrorText = FlexUtilities.TestLastLoginDate(db);
            if (!ErrorText.equals("SUCCESS")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(ErrorText);
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return false;
            }

            EditText txtVoucherNumber = (EditText) findViewById(R.id.txtVoucherNumber);
            EditText txtDate = (EditText) findViewById(R.id.txtDate);

            if (TextUtils.isEmpty(txtVoucherNumber.getText().toString())) {
                txtVoucherNumber.setError("Voucher Number cannot be blank");
                return false;
            }

            try {
                // The period check only warns: a non-empty message is toasted and an exception is
                // swallowed, so neither stops the save.
                String ErrPer = FlexUtilities.GetPeriodNo(LoginActivity.AcctYear, txtDate.getText().toString());
                if (!ErrPer.equals("")) {
                    Toast.makeText(getApplicationContext(), ErrPer, Toast.LENGTH_LONG).show();
                }
            }

            catch (Exception ex) {
                // ignored
            }

            EditText txtDesc = (EditText) findViewById(R.id.txtDesc);
            if (TextUtils.isEmpty(txtDesc.getText().toString())) {
                txtDesc.setError("Description field cannot be blank");
                return false;
            }

            if (ProgSource.equals("StockIssue")) {
                EditText txtIssuedTo = (EditText) findViewById(R.id.txtIssuedTo);
                if (TextUtils.isEmpty(txtIssuedTo.getText().toString())) {
                    txtIssuedTo.setError("Issue To field cannot be blank");
                    return false;
                }
            }

            Spinner spLocation = (Spinner) findViewById(R.id.spLocation);
            // Position 0 is the blank entry LoadSpinners puts first, so it means no location was
            // chosen.
            if (spLocation.getSelectedItemPosition() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Please select Location");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return false;
            }


            if (ProgSource.equals("StockTransfer")) {
                Spinner spLocation2 = (Spinner) findViewById(R.id.spLocation2);
                if (spLocation2.getSelectedItemPosition() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Please select Receiving Location");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return false;
                }

                // Both spinners are filled from the same location rows in the same order, so equal
                // positions mean the same location code.
                if ((spLocation.getSelectedItemPosition()) == (spLocation2.getSelectedItemPosition())) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Both Sending and Receiving Location cannot be the same");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return false;
                }

            }


            // ZeroStock skips the item checks; every other mode needs at least one row in
            // localinventoryitems, and stock reproduction also needs a row in
            // finishedproductitems.
            if (!ProgSource.equals("ZeroStock")) {
                Cursor iTABLE = db.GetRecords("select * from localinventoryitems");
                if (!iTABLE.moveToFirst()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("You must include at least one item in the items view");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return false;
                }

                if (ProgSource.equals("StockReproduction")) {
                    iTABLE = db.GetRecords("select * from finishedproductitems");
                    if (!iTABLE.moveToFirst()) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("You must include at least one item in the Finished Product view");
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                        return false;
                    }
                }

            }


            // after all validation return true.
            return true;

        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
            return false;
        }
    }

    /**
     * Returns the form to a blank voucher of the current mode: header fields to defaults, today's
     * date, sending location to LocInd, both working tables emptied. It also blanks VarAction, so
     * after it runs a save is refused until a retrieve reply or NewRecords sets the action again.
     */
    private void ClearControls() {

        try {

            EditText txtDate = (EditText) findViewById(R.id.txtDate);
            EditText txtDesc = (EditText) findViewById(R.id.txtDesc);
            Spinner spLocation = (Spinner) findViewById(R.id.spLocation);
            Spinner spLocation2 = (Spinner) findViewById(R.id.spLocation2);
            Spinner spSupplier = (Spinner) findViewById(R.id.spSupplier);
            CheckBox chkPost = (CheckBox) findViewById(R.id.chkPost);
            CheckBox chkFinProdSetPrice = (CheckBox) findViewById(R.id.chkFinProdSetPrice);
            TextView tvCreatedby = (TextView) findViewById(R.id.tvCreatedby);
            Spinner spPaymentMode = (Spinner) findViewById(R.id.spPaymentMode);

            // The current user becomes both authoriser and creator until a retrieved header
            // replaces them.
            RetrGRNAuth = LoginActivity.UserID;
            RetrCredtedby = LoginActivity.UserID;
            VarAction = "";
            tvCreatedby.setText("");

            txtDesc.setText("");
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd");
            Date newDate = new Date();
            txtDate.setText(dateFormatter.format(newDate));
            // Supplier and payment-mode spinners are reset only in the modes that show them.
            if (ProgSource.equals("GoodsReceived")) {
                spSupplier.setSelection(0);
                spPaymentMode.setSelection(0);
            }

            if (ProgSource.equals("PurchaseReturns")) {
                spSupplier.setSelection(0);
            }

            chkPost.setChecked(false);
            chkFinProdSetPrice.setChecked(false);


            spLocation.setSelection(LocInd);

            if (ProgSource.equals("StockTransfer")) {
                spLocation2.setSelection(0);
            }

            if (ProgSource.equals("StockIssue")) {
                EditText txtIssuedTo= (EditText) findViewById(R.id.txtIssuedTo);
                txtIssuedTo.setText("");
            }

            // Emptying both tables here is what makes RetrieveData, NewRecords and a save answered
            // with ResponseCode2 Yes discard the lines on screen.
            db.DeleteRecords("delete from localinventoryitems");
            db.DeleteRecords("delete from finishedproductitems");


        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Clears the form, then asks the server for the voucher matching the current number and mode;
     * ClearControls leaves the voucher field untouched, so the number read afterwards is still the
     * one typed. ReadRetrieveData fills the form or, for an unknown number, only sets VarAction.
     */
    private void RetrieveData() {
        try {

            EditText txtVoucherNumber = (EditText) findViewById(R.id.txtVoucherNumber);

            ClearControls();


            ReadRetrieveData task = new ReadRetrieveData();
            String searchDat = "'SearchType':'InventoryTbl','ProgName':'" + ProgSource + "','VoucherNumber':'" + txtVoucherNumber.getText().toString() + "'";
            task.execute(searchDat);



        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Checks rights before content: a blank VarAction is refused outright, ADD needs DATPerm, and
     * DELETE, which marks a loaded voucher, needs MODPerm. Only then does CheckData validate the
     * form and ManageData post it with the save action.
     */
    public void SaveRecords(View v) {
        try {

            if (TextUtils.isEmpty(VarAction)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("User not authorised to perform this task");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }

            if (VarAction.equals("ADD") && DATPerm != 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("User not authorised to perform Data entry");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }


            if (VarAction.equals("DELETE") && MODPerm != 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("User not authorised to perform Modification entry");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }


            if (!CheckData()) {
                return;
            }


            ManageData("SAVE");



        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }



    public void CloseActivity(View v) {
        finish();
    }




    /**
     * Asks for confirmation first and checks VarAction only inside the yes handler, so the prompt
     * appears even with no voucher loaded. The delete proceeds only when VarAction is DELETE,
     * which the retrieve reply sets when MODPerm is 1; CheckData is not run on this path.
     */
    public void DeleteRecords(View v) {

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure You want to delete record");
            builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    if (!VarAction.equals("DELETE")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(GoodsReceived.this);
                        builder.setTitle(R.string.app_name);
                        builder.setMessage("Please call up the record before deleting");
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                        return;
                    }

                    try {

                        ManageData("DELETE");

                    } catch (Exception ex) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(GoodsReceived.this);
                        builder.setMessage(ex.getLocalizedMessage());
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                    }


                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener()

            {
                public void onClick(DialogInterface dialog, int which) {


                }
            });
            builder.create().show();

        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }


    }




    /**
     * Serialises the header fields and both working tables into one payload and hands it to
     * SendJsonData, which posts it to the InvOP service. Item lines become single-quoted JSON-like
     * strings nested as values of the outer double-quoted fields, with stock details looked up in
     * local stockitems per line. Action is SAVE or DELETE and changes only ManageOpDelete and
     * whether the last voucher number is updated.
     */
    private void ManageData(final String Action) {

        try {

            EditText txtVoucherNumber = (EditText) findViewById(R.id.txtVoucherNumber);
            EditText txtDesc = (EditText) findViewById(R.id.txtDesc);
            EditText txtDate = (EditText) findViewById(R.id.txtDate);
            Spinner spLocation = (Spinner) findViewById(R.id.spLocation);
            Spinner spSupplier = (Spinner) findViewById(R.id.spSupplier);
            CheckBox chkPost = (CheckBox) findViewById(R.id.chkPost);
            CheckBox chkFinProdSetPrice = (CheckBox) findViewById(R.id.chkFinProdSetPrice);
            Spinner spPaymentMode = (Spinner) findViewById(R.id.spPaymentMode);

            String ReceivingLoc = "";
            // Only a stock transfer sends a receiving location; its code is read from
            // LocationItemsValue at the chosen spinner position.
            if (ProgSource.equals("StockTransfer")) {
                Spinner spLocation2 = (Spinner) findViewById(R.id.spLocation2);
                ReceivingLoc = LocationItemsValue[spLocation2.getSelectedItemPosition()];
            }

            String IssueTo = "";
            if (ProgSource.equals("StockIssue")) {
                EditText txtIssuedTo= (EditText) findViewById(R.id.txtIssuedTo);
                IssueTo = txtIssuedTo.getText().toString();
            }

            String IncludedItems="";
            String FinishedProduct = "";

            if (!ProgSource.equals("ZeroStock")) {
                BigDecimal bg = BigDecimal.valueOf(0);

                // Lines are read in serialno order and renumbered 1, 2, 3 in the sn field, so gaps
                // in the stored serial numbers are not sent to the server.
                Cursor iTABLE = db.GetRecords("select * from localinventoryitems order by serialno");
                if (iTABLE.moveToFirst()) {
                    IncludedItems = "{'ItemsTbl':[";
                    int IT = 1;
                    do {

                        // Column 7 of stockitems supplies the bulk factor and column 24 the item
                        // type; an item not found locally goes out with factor 1 and type
                        // Merchandise, and when several rows match, the last row's values are
                        // kept. A column 7 that is not an integer makes parseInt throw, ending
                        // ManageData in its catch.
                        int ibrf = 1;
                        String IT2 = "select * from stockitems where coycode=" + sqlText(LoginActivity.CoyCode) + " and itemcode=" + sqlText(iTABLE.getString(1));
                        Cursor vTABLE2 = db.GetRecords(IT2);
                        String ItemType = "Merchandise";
                        if (vTABLE2.moveToFirst()) {
                            do {
                                ibrf = Integer.parseInt(vTABLE2.getString(7));
                                if (vTABLE2.getString(24) != null && !vTABLE2.getString(24).equals("")) {
                                    ItemType = vTABLE2.getString(24);
                                }

                            } while (vTABLE2.moveToNext());
                        }


                        // A comma precedes every entry except the first, so two lines give
                        // {'ItemsTbl':[{...},{...}]}.
                        if (IT > 1) {
                            IncludedItems = IncludedItems + ",";
                        }

                        // localinventoryitems is read by position: 1 item code, 3 quantity, 4
                        // stock value, 5 size, 6 set-prices flag, 11 colour. Numbers pass through
                        // BigDecimal.toPlainString so they are not written in exponent form: a
                        // stored 15000000 parses to the double 1.5E7 and is sent as 15000000.
                        IncludedItems = IncludedItems + "{'ItCode':'" + iTABLE.getString(1) + "','ItemQTY':'" + iTABLE.getString(3) +
                                "','StockValue':'" + BigDecimal.valueOf(Double.parseDouble(iTABLE.getString(4))).toPlainString() + "','sn':'" + IT +
                                "','ItemSize':'" + iTABLE.getString(5) + "','BulkRetFactor':'" + ibrf +
                                "','SetPrices':'" + iTABLE.getString(6) + "','ItemColour':'" + iTABLE.getString(11) + "','ItemColour':'" + iTABLE.getString(11) + "','ItemType':'" + ItemType + "'";
                        // Columns 7 to 10 hold cost, alternative cost, selling and alternative
                        // selling prices; a null column is sent as 0 and any other is formatted
                        // like the stock value.
                        if (iTABLE.getString(7) != null) {
                            IncludedItems = IncludedItems + ",'GRNCostPrice':'" + BigDecimal.valueOf(Double.parseDouble(iTABLE.getString(7))).toPlainString() + "'";
                        }
                        else {
                            IncludedItems = IncludedItems + ",'GRNCostPrice':'0'";
                        }
                        if (iTABLE.getString(8) != null) {
                            IncludedItems = IncludedItems + ",'GRNAltCostPrice':'" + BigDecimal.valueOf(Double.parseDouble(iTABLE.getString(8))).toPlainString() + "'";
                        }
                        else {
                            IncludedItems = IncludedItems + ",'GRNAltCostPrice':'0'";
                        }

                        if (iTABLE.getString(9) != null) {
                            IncludedItems = IncludedItems + ",'GRNSellPrice':'" + BigDecimal.valueOf(Double.parseDouble(iTABLE.getString(9))).toPlainString() + "'";
                        }
                        else {
                            IncludedItems = IncludedItems + ",'GRNSellPrice':'0'";
                        }

                        if (iTABLE.getString(10) != null) {
                            IncludedItems = IncludedItems + ",'GRNAltSellPrice':'" + BigDecimal.valueOf(Double.parseDouble(iTABLE.getString(10))).toPlainString() + "'";
                        }
                        else {
                            IncludedItems = IncludedItems + ",'GRNAltSellPrice':'0'";
                        }

                        IncludedItems = IncludedItems + "}";
                        IT = IT + 1;
                    } while (iTABLE.moveToNext());

                    IncludedItems = IncludedItems + "]}";
                }
                else {
                    IncludedItems = "{'ItemsTbl':[";
                }



                // Finished-product rows have their own layout, 1 item code, 3 quantity, 4 size, 5
                // cost, 6 alternative cost, 7 colour, and go out under ItemsTbl2 as stored,
                // without number formatting.
                if (ProgSource.equals("StockReproduction")) {

                    iTABLE = db.GetRecords("select * from finishedproductitems order by serialno");
                    if (iTABLE.moveToFirst()) {
                        FinishedProduct = "{'ItemsTbl2':[";
                        int IT = 1;
                        do {

                            int ibrf = 1;
                            String IT2 = "select * from stockitems where coycode=" + sqlText(LoginActivity.CoyCode) + " and itemcode=" + sqlText(iTABLE.getString(1));
                            Cursor vTABLE2 = db.GetRecords(IT2);
                            String ItemType = "Merchandise";
                            if (vTABLE2.moveToFirst()) {
                                do {
                                    ibrf = Integer.parseInt(vTABLE2.getString(7));
                                    if (vTABLE2.getString(24)!= null && !vTABLE2.getString(24).equals("")) {
                                        ItemType = vTABLE2.getString(24);
                                    }
                                } while (vTABLE2.moveToNext());
                            }


                            if (IT > 1) {
                                FinishedProduct = FinishedProduct + ",";
                            }

                            FinishedProduct = FinishedProduct + "{'ItemCode':'" + iTABLE.getString(1) + "','QTY':'" + iTABLE.getString(3) +
                                    "','ProductSize':'" + iTABLE.getString(4) + "','BRF':'" + ibrf +
                                    "','ProdCost':'" + iTABLE.getString(5) + "','ProdAltCost':'" + iTABLE.getString(6) + "','ProductColour':'" + iTABLE.getString(7) + "','ItemType2':'" + ItemType + "'";

                            FinishedProduct = FinishedProduct + "}";
                            IT = IT + 1;
                        } while (iTABLE.moveToNext());

                        FinishedProduct = FinishedProduct + "]}";
                    }

                }

            }

            // The supplier and payment arrays stay null in modes that never run the supplier
            // lookup, and then blank codes are sent; position 0 also maps to a blank code.
            String Supplier = "";
            if(SupplierItemsValue!=null) {
                Supplier = SupplierItemsValue[spSupplier.getSelectedItemPosition()];
            }

            String PaymentMode = "";
            if(PayModeItemsValue!=null) {
                PaymentMode = PayModeItemsValue[spPaymentMode.getSelectedItemPosition()];
            }

            // The post flag is sent as Yes or as an empty string, not as No.
            String PostStock = "";
            if (chkPost.isChecked()) {
                PostStock = "Yes";

            }

            // For a save, FlexUtilities.UpdateLastNo runs here before the request is sent, so it
            // takes effect whatever the server replies; a delete sends ManageOpDelete Yes and
            // skips it.
            String ManageOpDelete = "Yes";
            if (Action.equals("SAVE")) {
                ManageOpDelete = "No";
                FlexUtilities.UpdateLastNo(db);
            }


            String FinProdSetPrice = "No";
            if (chkFinProdSetPrice.isChecked()) {
                FinProdSetPrice = "Yes";
            }


            // The outer fields are double-quoted pairs with no surrounding braces; RecordItems and
            // FinishedProductItems carry the single-quoted item strings as plain values.
            // Description and issue-to pass through FlexUtilities.JsonText, while the voucher
            // number, date and codes are inserted as they stand.
            String vJsonData = "\"RecordType\":\"Normal\",\"ProgName\":\"" + ProgSource + "\",\"ManageOpDelete\":\"" + ManageOpDelete + "\",\"Vno\":\""+ txtVoucherNumber.getText() + "\",\"RecordItems\":\"" + IncludedItems + "\",\"FinishedProductItems\":\"" + FinishedProduct + "\",\"TransDate\":\"" + txtDate.getText() +
                    "\",\"ItDesc\":\"" + FlexUtilities.JsonText(txtDesc.getText()) + "\",\"LocCode\":\"" + LocationItemsValue[spLocation.getSelectedItemPosition()] + "\",\"RecLoc\":\"" + ReceivingLoc +
                    "\",\"SupplierCode\":\"" + Supplier + "\",\"PaymentMode\":\"" + PaymentMode + "\",\"GenerateSI\":\"" + PostStock + "\",\"IssueTo\":\"" + FlexUtilities.JsonText(IssueTo) + "\",\"FinProdSetPrice\":\"" + FinProdSetPrice + "\"";


            SendJsonData task = new SendJsonData();
            task.execute(vJsonData);

        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }


    }


    /**
     * Needs ENQPerm; it opens the search screen in Inventory mode and finishes this activity, so
     * the form on this screen is discarded.
     */
    public void SearchRecords(View v) {
        try {

            if (ENQPerm != 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("User not authorised to perform this task");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }

            Intent intent = new Intent(this,Search.class);
            Search.ProgSource = "Inventory";
            startActivity(intent);
            finish();
        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Blanks the form, numbers a new voucher from the mode's prefix key, refreshes the count and
     * restores ADD when DATPerm is 1; without that permission VarAction stays blank from
     * ClearControls and saving is refused.
     */
    public void NewRecords(View v) {
        try {

            ClearControls();

            EditText txtVoucherNumber = (EditText) findViewById(R.id.txtVoucherNumber);
            txtVoucherNumber.setText(FlexUtilities.NewVoucher(db,VoucherPrefix));

            db.DeleteRecords("delete from localinventoryitems");
            db.DeleteRecords("delete from finishedproductitems");
            CalculateNoOfGoodsReceivedItems();

            if (DATPerm ==1 ) {
                VarAction = "ADD";
            }


        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }



    /**
     * For a Bluetooth printer the socket is opened first and any error text aborts the print. The
     * voucher is then fetched from the server by number and mode and PrintData prints that reply,
     * so the slip shows the stored voucher, not edits not yet saved.
     */
    public void PrintRecords(View v) {


        try {

            if (LoginActivity.PrinterType.equals("Bluetooth")) {

                String ErrorText = ConnectToBluetoothPrinter();



                if (!ErrorText.equals("")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(ErrorText);
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();

                    return;
                }
            }

            EditText txtVoucherNumber = (EditText) findViewById(R.id.txtVoucherNumber);

            PrintData task = new PrintData();
            String searchDat = "'SearchType':'InventoryTbl','ProgName':'" + ProgSource + "','VoucherNumber':'" + txtVoucherNumber.getText().toString() + "'";
            task.execute(searchDat);




        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }


    /**
     * Returns an empty string when there is no error. That includes the case where no bonded
     * device matches PrinterName, in which BluetoothStatus stays unset and PrintData writes
     * nothing and says that the printer was not connected.
     */
    private String ConnectToBluetoothPrinter() {


        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                return "No bluetooth adapter available";
            }

            // When Bluetooth is off and the connect permission is granted, the system enable
            // request is started but not awaited; the code goes straight on to read the bonded
            // devices before the user has answered.
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        != PackageManager.PERMISSION_GRANTED) {

                    return "You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks";
                }
                else {
                    startActivityForResult(enableBluetooth, 0);
                }

            }

            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {

                    // The printer is chosen by comparing trimmed device names with
                    // LoginActivity.PrinterName; the first bonded device whose name matches is
                    // used and the loop stops.
                    if (device.getName().trim().equals(LoginActivity.PrinterName.trim())) {
                        mmDevice = device;



                        //Standard SerialPortService ID
                        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                        mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                        // connect blocks the calling thread, here the UI thread from PrintRecords,
                        // until the link is up or fails; a failure lands in the catch and its
                        // message is returned as the error text.
                        mmSocket.connect();
                        mmOutputStream = mmSocket.getOutputStream();
                        mmInputStream = mmSocket.getInputStream();

                        // The reader thread starts before the status is set, so lines the printer
                        // sends back are toasted while the slip prints.
                        beginListenForData();

                        BluetoothStatus="Opened";
                        break;
                    }
                }
            }


            return "";


        } catch (Exception ex) {
            return ex.getMessage();
        }


    }

    /**
     * Finds the bonded printer by trimmed name and stores it in mmDevice without connecting;
     * openBT needs mmDevice set this way before it can open a socket.
     */
    void findBT() {
        try {

            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                Toast.makeText(getApplicationContext(), "No bluetooth adapter available", Toast.LENGTH_SHORT).show();
            }

            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);


                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        != PackageManager.PERMISSION_GRANTED) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();

                    return;
                }

                else {
                    startActivityForResult(enableBluetooth, 0);
                }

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
     * Opens the RFCOMM socket to mmDevice, starts the reader thread and marks the status Opened;
     * any failure, including a null mmDevice, is reported only as a generic connection dialog and
     * BluetoothStatus keeps its previous value.
     */
    void openBT() throws IOException {
        try {

            //Standard SerialPortService ID
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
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

            BluetoothStatus="Opened";


        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Error Connecting to Printer");
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Starts a background thread that polls the printer's input stream, gathers bytes into
     * readBuffer up to each newline and posts every completed line as a toast. The Handler binds
     * to the calling thread's looper, here the UI thread, so the toasts run there.
     */
    void beginListenForData() {
        try {
            final Handler handler = new Handler();

            final byte delimiter = 10; //This is the ASCII code for a newline character
            // State is reset before the thread starts, so a restarted listener begins with an
            // empty line buffer.
            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024];
            workerThread = new Thread(new Runnable() {
                public void run() {
                    while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                        try {
                            // available() is polled in a loop without sleeping; the loop ends when
                            // stopWorker is set or the thread is interrupted, and any IOException
                            // from the stream also sets stopWorker.
                            int bytesAvailable = mmInputStream.available();
                            if (bytesAvailable > 0) {
                                byte[] packetBytes = new byte[bytesAvailable];
                                mmInputStream.read(packetBytes);
                                for (int i = 0; i < bytesAvailable; i++) {
                                    byte b = packetBytes[i];
                                    // On a newline the bytes gathered so far become one US-ASCII
                                    // string and the position resets; bytes past the 1024th in one
                                    // line are dropped, since the else branch stores only while
                                    // there is room.
                                    if (b == delimiter) {
                                        byte[] encodedBytes = new byte[readBufferPosition];
                                        System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                        final String data = new String(encodedBytes, "US-ASCII");
                                        readBufferPosition = 0;

                                        handler.post(new Runnable() {
                                            public void run() {
                                                Toast.makeText(getApplicationContext(),data, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else if (readBufferPosition < readBuffer.length) {
                                        readBuffer[readBufferPosition++] = b;
                                    }
                                }
                            }
                        } catch (IOException ex) {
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
     * stopWorker is set before the streams close so the polling loop exits on its next check;
     * errors while closing are only printed to the log.
     */
    void closeBT() throws IOException {
        try {
            stopWorker = true;
            mmOutputStream.close();
            mmInputStream.close();
            mmSocket.close();
            Toast.makeText(getApplicationContext(), "Bluetooth Closed", Toast.LENGTH_SHORT).show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }





    /**
     * Fetches the voucher with the lookup service and turns the reply into plain text: company
     * lines from localsettings, header lines from the row with SerialNo 0, one block per item row
     * with its description and quantity in stock units, and the voucher description last.
     */
    private class PrintData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            String response = DBData.JsonPostSend(params[0],"Lookup");
            return response;
        }

        @Override
        protected void onPreExecute() {

            pd.show();
        }

        @Override
        protected void onPostExecute(String RetResponse) {


            try {
                pd.dismiss();

                JSONObject jSON = new JSONObject(RetResponse);

                JSONArray jArr;
                String CoyDet = "";
                String ItDet = "";

                // A ResponseTbl in the reply means the lookup failed; the first entry's code and
                // message are shown and nothing is printed.
                if (jSON.has("ResponseTbl")) {
                    JSONArray jArrErr = jSON.getJSONArray("ResponseTbl");
                    JSONObject jPartErr = jArrErr.getJSONObject(0);

                    AlertDialog.Builder builder = new AlertDialog.Builder(GoodsReceived.this);
                    builder.setMessage(jPartErr.getString("ResponseCode") + " - " + jPartErr.getString("ResponseMessage"));
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
                else {
                    jArr = jSON.getJSONArray("InventoryTbl");
                }



                // CoyDet is reassigned on each row, so if several settings rows match the company,
                // only the last one's columns 4 and 3 are printed.
                String POSQuery = "select * from localsettings where coycode=" + sqlText(LoginActivity.CoyCode);
                Cursor localsettings = db.GetRecords(POSQuery);
                if (localsettings.moveToFirst()) {
                    do {

                        //Coy Details

                        CoyDet = "\n" + LoginActivity.CoyName;
                        CoyDet = CoyDet + "\n" + localsettings.getString(4);


                        CoyDet = CoyDet + "\n" + localsettings.getString(3) + "\n";

                    }


                    while (localsettings.moveToNext());
                }

                String Var = "";
                String LocDet = "";
                String itemDescription = "";
                for (int i = 0; i < jArr.length(); i++) {

                    JSONObject jResp = jArr.getJSONObject(i);
                    // SerialNo 0 marks the header row; every other row is an item line.
                    if (Integer.parseInt(jResp.getString("SerialNo")) == 0) {

                        itemDescription = jResp.getString("ItemDesc");

                        ItDet = ItDet + "\nVoucher No: " + jResp.getString("VoucherNumber");
                        ItDet = ItDet + "\nVoucher Date: " + jResp.getString("TransDate");
                        if (ProgSource.equals("StockIssue")) {
                            ItDet = ItDet + "\nIssue To: " + jResp.getString("IssueTo");
                        }

                        ItDet = ItDet + "\nTrans Type: " + ProgSource;

                        if (ProgSource.equals("StockTransfer")) {
                            LocDet = "\nSending Location: " + jResp.getString("SendingLoc");
                            LocDet = LocDet + "\nReceiving Location: " + jResp.getString("ReceivingLoc");
                        }
                    }
                    else  {

                        int BRF = 1;
                        String SUQty = "";
                        String BUQty = "";
                        String XUqty = "";

                        // Outside transfers the location line is rewritten for each item row, so
                        // the last item's location is the one printed.
                        if (!ProgSource.equals("StockTransfer"))
                        {
                            LocDet = "\nLocation: " + jResp.getString("StockLocations");
                        }

                        String IT = jResp.getString("StockItem");
                        // Local stockitems supplies description, main unit, alternative unit and
                        // bulk factor; an item unknown locally prints its code with factor 1 and
                        // no alternative unit.
                        String IT2 = "select itemdesc,uom,altuom,bulkretfact from stockitems where coycode=" + sqlText(LoginActivity.CoyCode) + " and itemcode=" + sqlText(jResp.getString("StockItem"));
                        Cursor vTABLE2 = db.GetRecords(IT2);
                        if (vTABLE2.moveToFirst()) {
                            do {
                                IT = vTABLE2.getString(0);
                                SUQty = vTABLE2.getString(1);
                                BUQty = vTABLE2.getString(2);
                                BRF = Integer.parseInt(vTABLE2.getString(3));

                            } while (vTABLE2.moveToNext());
                        }

                        // With an alternative unit the quantity is split by integer division and
                        // remainder: quantity 25 with factor 12 prints 2 of the main unit, 1 of
                        // the alternative unit. Without one the raw quantity is shown with the
                        // main unit, such as 25 or 2.5. The split uses parseInt, so the quantity
                        // must then be a whole number.
                        double IBQty =  Double.parseDouble(jResp.getString("ItemQty"));

                        if (!BUQty.equals("") ) {
                            IBQty = Integer.parseInt(jResp.getString("ItemQty"))/BRF;
                        }


                        // A whole value is printed without a decimal point, so 2.0 shows as 2;
                        // zero produces no main-unit text.
                        if (IBQty > 0 ) {
                            if (IBQty % 1 == 0) {
                                XUqty =  (int) IBQty + " " + SUQty ;
                            }
                            else {
                                XUqty =  IBQty + " " + SUQty ;
                            }

                        }

                        // The remainder in alternative units is added only when positive: quantity
                        // 6 with factor 12 prints just 6 of the alternative unit, and 24 prints
                        // only 2 of the main unit.
                        if (!BUQty.equals("") ) {
                            int IX =  Integer.parseInt(jResp.getString("ItemQty")) % BRF ;
                            String BQty = "";
                            if (IX > 0 ) {
                                BQty =  IX + " " + BUQty ;
                            }

                            if (!BQty.equals("")) {
                                if (XUqty.equals("")) {
                                    XUqty =  BQty;
                                }
                                else {
                                    XUqty =  XUqty + " , " + BQty;
                                }

                            }

                        }

                        Var =  Var + "\n\n" + IT ;
                        if (ItDet.equals("")) {
                            Var =  Var + "\n" + XUqty ;
                        }
                        else {
                            Var =  Var + "\n" + XUqty ;
                        }

                    }


                }




                // The slip runs company details, header, location, item blocks and then the
                // voucher description, with trailing blank lines.
                String PrintStr = CoyDet  + ItDet + LocDet + Var + "\n\n" + itemDescription + "\n\n\n\n";

                if (LoginActivity.PrinterType.equals("Bluetooth")) {
                    // Only a Bluetooth printer whose socket opened receives the bytes, encoded as
                    // UTF-8; for any other printer type nothing is written and the dialog reports
                    // that no connection was established.
                    if ("Opened".equals(BluetoothStatus)) {
                        mmOutputStream.write(PrintStr.getBytes(Charset.forName("UTF-8")));
                    }
                }


                AlertDialog.Builder builder = new AlertDialog.Builder(GoodsReceived.this);
                builder.setMessage(LoginActivity.PrinterType.equals("Bluetooth") && "Opened".equals(BluetoothStatus) ? "Voucher Printed Successfully" : "Connection to printer not established");
                // Pressing OK closes the Bluetooth link if it was opened and then finishes the
                // activity, whether or not anything was sent.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {

                        try {


                            if (LoginActivity.PrinterType.equals("Bluetooth")) {

                                if ("Opened".equals(BluetoothStatus)) {
                                    closeBT();
                                }

                            }
                            finish();

                        }
                        catch (Exception ex) {

                            Toast.makeText(getApplicationContext(), ex.getMessage(),Toast.LENGTH_LONG).show();

                        }
                    }

                });
                builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.create().show();


            } catch (Exception ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GoodsReceived.this);
                builder.setMessage(ex.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }



        }
    }


    /**
     * Loads suppliers and payment modes for the supplier modes. Vendors and Entries each fill a
     * label array and a parallel code array behind a blank entry at 0, so three vendors give
     * arrays of length four, and bind them to their spinners; GLTransactions in a goods-received
     * reply makes payment mode visible.
     */
    private class ReadSupplierData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            String response = DBData.JsonPostSend(params[0],"Lookup");
            return response;
        }

        @Override
        protected void onPreExecute() {

            pd.show();
        }

        @Override
        protected void onPostExecute(String RetResponse) {


            try {
                pd.dismiss();
                JSONObject jSON = new JSONObject(RetResponse);
                if (jSON.has("ResponseTbl")) {

                    JSONArray jArrErr = jSON.getJSONArray("ResponseTbl");
                    JSONObject jPartErr = jArrErr.getJSONObject(0);

                    // Response code 06 is passed over without a message and leaves the supplier
                    // and payment lists as they were; any other code is shown.
                    if (!jPartErr.getString("ResponseCode").equals("06")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(GoodsReceived.this);
                        builder.setMessage(jPartErr.getString("ResponseCode") + " - " + jPartErr.getString("ResponseMessage"));
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                        return;
                    }


                }
                else {
                    JSONArray jArr;
                    if (jSON.has("Vendors")) {
                        // ************** Retrieve Main Records ***********************************
                        jArr = jSON.getJSONArray("Vendors");
                        SupplierItems = new String[jArr.length() + 1];
                        SupplierItemsValue = new String[jArr.length() + 1];
                        SupplierItems[0] = "";
                        SupplierItemsValue[0] = "";
                        int j = 0;
                        for (int i = 0; i < jArr.length(); i++) {

                            JSONObject jResp = jArr.getJSONObject(i);
                            j = j + 1;
                            SupplierItems[j] = String.valueOf(jResp.getString("VendorName"));
                            SupplierItemsValue[j] = String.valueOf(jResp.getString("VendorNo"));
                        }
                        ArrayAdapter<String> adapter;
                        adapter = new ArrayAdapter<String>(GoodsReceived.this, android.R.layout.simple_spinner_item, SupplierItems);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        Spinner spSupplier = (Spinner) findViewById(R.id.spSupplier);
                        spSupplier.setAdapter(adapter);
                        spSupplier.setSelection(0);

                    }

                    if (jSON.has("Entries")) {
                        // ************** Retrieve Main Records ***********************************
                        jArr = jSON.getJSONArray("Entries");
                        PayModeItems = new String[jArr.length() + 1];
                        PayModeItemsValue = new String[jArr.length() + 1];
                        PayModeItems[0] = "";
                        PayModeItemsValue[0] = "";
                        int j2 = 0;
                        for (int i = 0; i < jArr.length(); i++) {

                            JSONObject jResp = jArr.getJSONObject(i);
                            j2 = j2 + 1;
                            PayModeItems[j2] = String.valueOf(jResp.getString("Description"));
                            PayModeItemsValue[j2] = String.valueOf(jResp.getString("EntryCode"));
                        }
                        ArrayAdapter<String> adapter;
                        adapter = new ArrayAdapter<String>(GoodsReceived.this, android.R.layout.simple_spinner_item, PayModeItems);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        Spinner spPaymentMode = (Spinner) findViewById(R.id.spPaymentMode);
                        spPaymentMode.setAdapter(adapter);
                        spPaymentMode.setSelection(0);

                    }


                    if (ProgSource.equals("GoodsReceived") && jSON.has("GLTransactions")) {

                        Spinner spPaymentMode = (Spinner) findViewById(R.id.spPaymentMode);
                        TextView tvPaymentMode = (TextView) findViewById(R.id.tvPaymentMode);

                        tvPaymentMode.setVisibility(View.VISIBLE);
                        spPaymentMode.setVisibility(View.VISIBLE);

                    }

                }

            } catch (Exception ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GoodsReceived.this);
                builder.setMessage(ex.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }



        }
    }


    /**
     * Handles the voucher lookup started by RetrieveData. Code 06 means the number is new, so only
     * VarAction changes, to ADD when DATPerm is 1; other codes are shown. A found voucher needs
     * ENQPerm, sets DELETE when MODPerm is 1, refills the header from the SerialNo 0 row and
     * reloads item rows into the working tables.
     */
    private class ReadRetrieveData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            String response = DBData.JsonPostSend(params[0],"Lookup");
            return response;
        }

        @Override
        protected void onPreExecute() {

            pd.show();
        }

        @Override
        protected void onPostExecute(String RetResponse) {


            try {
                pd.dismiss();

                JSONObject jSON = new JSONObject(RetResponse);
                if (jSON.has("ResponseTbl")) {

                    JSONArray jArrErr = jSON.getJSONArray("ResponseTbl");
                    JSONObject jPartErr = jArrErr.getJSONObject(0);

                    if (jPartErr.getString("ResponseCode").equals("06")) {
                        if (DATPerm ==1 ) {
                            VarAction = "ADD";
                        }
                        return ;
                    }
                    else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(GoodsReceived.this);
                        builder.setMessage(jPartErr.getString("ResponseCode") + " - " + jPartErr.getString("ResponseMessage"));
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                        return;
                    }


                }
                else {
                    // Without enquiry rights the form stays as ClearControls left it, with
                    // VarAction blank, so neither save nor delete goes ahead.
                    if (ENQPerm !=1 ) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(GoodsReceived.this);
                        builder.setMessage("User not authorised to do " + ProgSource + " Item Enquiry");
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                        return;
                    }

                    // DELETE marks a voucher loaded from the server; SaveRecords then needs
                    // MODPerm to save it again, and DeleteRecords accepts it.
                    if (MODPerm ==1 ) {
                        VarAction = "DELETE";
                    }

                    JSONArray jArr = jSON.getJSONArray("InventoryTbl");

                    // The tables are emptied again so that the reloaded rows replace whatever they
                    // hold when the reply arrives.
                    db.DeleteRecords("delete from localinventoryitems");
                    db.DeleteRecords("delete from finishedproductitems");



                    // sno numbers finished-product rows 1, 2, 3 in arrival order, while rows kept
                    // in localinventoryitems keep the SerialNo sent by the server.
                    int sno = 1;
                    if (!ProgSource.equals("ZeroStock")) {

                        for (int i = 0; i < jArr.length(); i++) {

                            JSONObject jResp = jArr.getJSONObject(i);

                            Spinner spLocatione = (Spinner) findViewById(R.id.spLocation);
                            if (Integer.parseInt(jResp.getString("SerialNo")) == 0) {

                                EditText txtVoucherNumber = (EditText) findViewById(R.id.txtVoucherNumber);
                                EditText txtDate = (EditText) findViewById(R.id.txtDate);
                                EditText txtDesc = (EditText) findViewById(R.id.txtDesc);
                                Spinner spLocation2 = (Spinner) findViewById(R.id.spLocation2);
                                EditText txtIssuedTo= (EditText) findViewById(R.id.txtIssuedTo);
                                Spinner spSupplier = (Spinner) findViewById(R.id.spSupplier);
                                CheckBox chkPost = (CheckBox) findViewById(R.id.chkPost);
                                TextView tvCreatedby = (TextView) findViewById(R.id.tvCreatedby);
                                CheckBox chkFinProdSetPrice = (CheckBox) findViewById(R.id.chkFinProdSetPrice);
                                Spinner spPaymentMode = (Spinner) findViewById(R.id.spPaymentMode);
                                RetrGRNAuth = jResp.getString("Authorise");
                                RetrCredtedby = jResp.getString("Credtedby");
                                tvCreatedby.setText("Created By " + RetrCredtedby);

                                txtDesc.setText(jResp.getString("ItemDesc"));
                                txtDate.setText(jResp.getString("TransDate"));

                                if (ProgSource.equals("StockIssue")) {
                                    txtIssuedTo.setText(jResp.getString("IssueTo"));
                                }

                                if (ProgSource.equals("StockTransfer")) {

                                    // Each match sets the selection and the loop does not stop, so
                                    // if a code occurs twice the later position wins; a code not
                                    // in the list leaves the spinner where ClearControls put it.
                                    for (int l =0; l < LocationItemsValue.length; l++) {
                                        String var = LocationItemsValue[l];
                                        if (var.equals(jResp.getString("SendingLoc"))) {
                                            spLocatione.setSelection(l);
                                        }

                                        if (var.equals(jResp.getString("ReceivingLoc"))) {
                                            spLocation2.setSelection(l);
                                        }

                                    }

                                }

                                if (ProgSource.equals("GoodsReceived")) {

                                    // Supplier, post flag and payment mode are restored only when
                                    // ReadSupplierData has already filled the code arrays; the
                                    // post checkbox sits inside the supplier check, so it also
                                    // depends on the supplier list being loaded.
                                    if(SupplierItemsValue!=null) {
                                        for (int l = 0; l < SupplierItemsValue.length; l++) {
                                            String var = SupplierItemsValue[l];
                                            if (var.equals(jResp.getString("SupplierCode"))) {
                                                spSupplier.setSelection(l);
                                            }
                                        }
                                        if(jResp.getString("GenerateSI").equals("Yes")) {
                                            chkPost.setChecked(true);
                                        }
                                    }

                                    if(PayModeItemsValue!=null) {
                                        for (int l = 0; l < PayModeItemsValue.length; l++) {
                                            String var = PayModeItemsValue[l];
                                            if (var.equals(jResp.getString("PaymentMode"))) {
                                                spPaymentMode.setSelection(l);
                                            }
                                        }
                                    }
                                }

                                if (ProgSource.equals("PurchaseReturns")) {

                                    if (SupplierItemsValue != null) {
                                        for (int l = 0; l < SupplierItemsValue.length; l++) {
                                            String var = SupplierItemsValue[l];
                                            if (var.equals(jResp.getString("SupplierCode"))) {
                                                spSupplier.setSelection(l);
                                            }

                                        }
                                    }


                                }

                                if (ProgSource.equals("StockReproduction")) {
                                    if (jResp.getString("FinProdSetPrice").equals("Yes")) {
                                        chkFinProdSetPrice.setChecked(true);
                                    }
                                }

                            } else {


                                // The description comes from local stockitems; an item unknown
                                // locally is stored with its code as the description.
                                String PNM = jResp.getString("StockItem");
                                String MHD = "select itemdesc from stockitems where coycode=" + sqlText(LoginActivity.CoyCode) + " and itemcode=" + sqlText(jResp.getString("StockItem"));
                                Cursor rsInvent = db.GetRecords(MHD);
                                if (rsInvent.moveToFirst()) {
                                    do {
                                        PNM = rsInvent.getString(0);
                                    } while (rsInvent.moveToNext());
                                }


                                if (!ProgSource.equals("StockTransfer")) {
                                    // Outside transfers the sending location is taken from the row
                                    // with SerialNo 1 only.
                                    if (Integer.parseInt(jResp.getString("SerialNo")) == 1) {

                                        for (int l =0; l < LocationItemsValue.length; l++) {
                                            String var = LocationItemsValue[l];
                                            if (var.equals(jResp.getString("StockLocations"))) {
                                                spLocatione.setSelection(l);
                                            }

                                        }

                                    }

                                }

                                String VoucherItems = "localinventoryitems";

                                if (ProgSource.equals("StockReproduction")) {
                                    String ShowSumary = jResp.getString("FinishedProduct");
                                    // In stock reproduction a row flagged FinishedProduct Yes goes
                                    // to finishedproductitems with cost and alternative cost; all
                                    // other rows go to localinventoryitems.
                                    if (ShowSumary.equals("Yes")) {

                                        VoucherItems = "finishedproductitems";
                                    }
                                }

                                ContentValues val = new ContentValues();
                                val.put("itemcode", jResp.getString("StockItem"));
                                val.put("itemdesc", PNM);
                                val.put("unitqty", jResp.getString("ItemQty"));
                                val.put("itemsize", jResp.getString("ItemSize"));
                                val.put("itemcolour", jResp.getString("ItemColours"));

                                if (VoucherItems.equals("localinventoryitems")) {
                                    val.put("serialno", jResp.getString("SerialNo"));
                                    val.put("stockvalue", "0");

                                    if (ProgSource.equals("GoodsReceived")) {
                                        val.put("setprices", "No");
                                        // Goods received stores a unit cost of amount over
                                        // quantity, so amount 150 for quantity 12 gives 12.5; a
                                        // quantity of 0 yields an infinite or NaN double rather
                                        // than an exception.
                                        val.put("grncostprice", Double.parseDouble(jResp.getString("ItemAmount")) / Double.parseDouble(jResp.getString("ItemQty")));
                                        val.put("grnaltcost", "0");
                                        val.put("grnsellPrice", "0");
                                        val.put("grnaltsellPrice", "0");
                                    }

                                    if (ProgSource.equals("StockTransfer")) {
                                        val.put("grncostprice", Double.parseDouble(jResp.getString("CostPrice")));
                                        val.put("grnaltcost", Double.parseDouble(jResp.getString("AltCostPrice")));
                                    }

                                    if (ProgSource.equals("StockReproduction")) {
                                        val.put("grncostprice", jResp.getString("CostPrice"));
                                        val.put("grnaltcost", jResp.getString("CostPrice"));
                                    }

                                    if (ProgSource.equals("PurchaseReturns")) {
                                        val.put("grncostprice", jResp.getString("ItemAmount"));
                                        val.put("grnaltcost", jResp.getString("ItemAmount"));
                                    }

                                    // Stock value stays 0 except in goods received, stock take and
                                    // purchase returns, where the row's amount is kept.
                                    if (ProgSource.equals("GoodsReceived") || ProgSource.equals("StockTake") ||  ProgSource.equals("PurchaseReturns")) {
                                        val.put("stockvalue", jResp.getString("ItemAmount"));
                                    }
                                } else {

                                    val.put("serialno", sno);
                                    val.put("costprice", jResp.getString("CostPrice"));
                                    val.put("altcost", jResp.getString("AltCostPrice"));
                                    sno = sno + 1;
                                }


                                db.insertRecords(val, VoucherItems);

                                // The total is refreshed after every inserted row.
                                CalculateNoOfGoodsReceivedItems();

                            }


                        }
                    }
                    else {
                        // A ZeroStock reply is read from its first row only, with LocationCode
                        // selecting the location and Credtedby filling both creator fields.
                        JSONObject jResp = jArr.getJSONObject(0);
                        EditText txtVoucherNumber = (EditText) findViewById(R.id.txtVoucherNumber);
                        EditText txtDate = (EditText) findViewById(R.id.txtDate);
                        EditText txtDesc = (EditText) findViewById(R.id.txtDesc);
                        TextView tvCreatedby = (TextView) findViewById(R.id.tvCreatedby);
                        Spinner spLocatione = (Spinner) findViewById(R.id.spLocation);
                        txtDesc.setText(jResp.getString("ItemDesc"));
                        txtDate.setText(jResp.getString("TransDate"));
                        RetrGRNAuth = jResp.getString("Credtedby");
                        RetrCredtedby =  jResp.getString("Credtedby");
                        tvCreatedby.setText("Created By " + RetrCredtedby);

                        for (int l =0; l < LocationItemsValue.length; l++) {
                            String var = LocationItemsValue[l];
                            if (var.equals(jResp.getString("LocationCode"))) {
                                spLocatione.setSelection(l);
                            }

                        }

                    }

                }

            } catch (Exception ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GoodsReceived.this);
                builder.setMessage(ex.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }



        }
    }

    /**
     * Builds the sending and receiving location lists from local entries of type Stock Locations,
     * column 2 as code and column 3 as label, shifted one place behind a blank entry at 0. LocInd
     * becomes the position of LoginActivity.DefaultSalesLoc: with three locations and the default
     * in the second row, the arrays have length four and LocInd is 2.
     */
    private void LoadSpinners() {
        try {

            String POGQuery = "select * from entries where coycode=" + sqlText(LoginActivity.CoyCode) + " and enttype='Stock Locations'";
            Cursor rsLocation = db.GetRecords(POGQuery);
            int j = 0;
            LocInd = 0;
            LocationItems = new String[rsLocation.getCount() + 1];
            LocationItems2 = new String[rsLocation.getCount() + 1];
            LocationItemsValue = new String[rsLocation.getCount() + 1];
            LocationItems[0] = "";
            LocationItems2[0] = "";
            LocationItemsValue[0] = "";
            if (rsLocation.moveToFirst()) {
                do {
                    // There is no break, so if the default code appears twice the later row's
                    // position is kept.
                    if (LoginActivity.DefaultSalesLoc.equals(rsLocation.getString(2))) {
                        LocInd = j + 1;
                    }
                    LocationItems[j + 1] = String.valueOf(rsLocation.getString(3));
                    LocationItemsValue[j + 1] = String.valueOf(rsLocation.getString(2));
                    LocationItems2[j + 1] = String.valueOf(rsLocation.getString(3));

                    j = j + 1;
                } while (rsLocation.moveToNext());
            }

            ArrayAdapter<String> adapter;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, LocationItems);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            Spinner spLocation = (Spinner) findViewById(R.id.spLocation);
            spLocation.setAdapter(adapter);


            ArrayAdapter<String> adapter2;
            adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, LocationItems2);
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            Spinner spLocation2 = (Spinner) findViewById(R.id.spLocation2);
            spLocation2.setAdapter(adapter2);

            spLocation.setSelection(LocInd);

            // RestrictLoc Yes locks the sending spinner against the user; selections made in code
            // by ClearControls and the retrieve reply still move it.
            if (LoginActivity.RestrictLoc.equals("Yes")) {
                spLocation.setEnabled(false);
            }
            else {
                spLocation.setEnabled(true);
            }


        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Shows how many rows localinventoryitems holds by stepping through a cursor over the whole
     * table; finished-product rows are not counted, and ZeroStock shows an empty total.
     */
    private void CalculateNoOfGoodsReceivedItems() {
        try {

            int NoofItems = 0;

            TextView tvTotal = (TextView) findViewById(R.id.tvTotal);

            if (!ProgSource.equals("ZeroStock")) {
                Cursor iTABLE = db.GetRecords("select * from localinventoryitems order by serialno");
                if (iTABLE.moveToFirst()) {
                    do {
                        NoofItems = NoofItems + 1;
                    } while (iTABLE.moveToNext());
                }

                tvTotal.setText("Current No Of Items == " + NoofItems);
            }
            else {
                tvTotal.setText("");
            }

        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }


    /**
     * Posts the save or delete payload to the InvOP service. The reply must contain ResponseTbl,
     * otherwise getJSONArray throws and the exception text is shown. Code 00 shows the server
     * message; ResponseCode2 Yes clears the form, otherwise the working lines are kept and used to
     * update local stock prices.
     */
    private class SendJsonData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            String response = DBData.JsonPostSend(params[0],"InvOP");
            return response;
        }

        @Override
        protected void onPreExecute() {

            pd.show();
        }

        @Override
        protected void onPostExecute(String RetResponse) {


            try {
                pd.dismiss();

                JSONObject jSON = new JSONObject(RetResponse);
                JSONArray jArr = jSON.getJSONArray("ResponseTbl");
                JSONObject jResp = jArr.getJSONObject(0);
                if (jResp.getString("ResponseCode").equals("00"))  {


                    AlertDialog.Builder builder = new AlertDialog.Builder(GoodsReceived.this);
                    builder.setTitle(R.string.app_name);
                    builder.setMessage(jResp.getString("ResponseMessage"));
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();

                    // When ResponseCode2 is not Yes the tables still hold the posted lines and are
                    // read below; after ClearControls they would be empty.
                    if (jResp.getString("ResponseCode2").equals("Yes")) {
                        ClearControls();
                    }
                    else {


                        if (ProgSource.equals("GoodsReceived")) {
                            Cursor iTABLE = db.GetRecords("select * from localinventoryitems order by serialno");
                            if (iTABLE.moveToFirst()) {
                                do {

                                    // Goods-received lines whose set-prices column 6 is Yes copy
                                    // their selling prices, columns 9 and 10, and costs, columns 7
                                    // and 8, into the local stockitems row of the same item.
                                    if (iTABLE.getString(6).equals("Yes")) {
                                        String VoucherItems = "";
                                        VoucherItems = "update stockitems set unitprice=" + sqlText(iTABLE.getString(9)) + ",altunitprice=" + sqlText(iTABLE.getString(10)) + ",unitcost=" + sqlText(iTABLE.getString(7)) + ",altunitcost=" + sqlText(iTABLE.getString(8)) +
                                                " where coycode=" + sqlText(LoginActivity.CoyCode) + " and itemcode=" + sqlText(iTABLE.getString(1));

                                        db.UpdateRecords(VoucherItems);
                                    }



                                } while (iTABLE.moveToNext());
                            }

                        }

                        if (ProgSource.equals("StockReproduction")) {

                            CheckBox chkFinProdSetPrice = (CheckBox) findViewById(R.id.chkFinProdSetPrice);
                            // For stock reproduction with set-price ticked, each finished
                            // product's cost and alternative cost, columns 5 and 6, become the
                            // item's unit costs locally.
                            if (chkFinProdSetPrice.isChecked()) {
                                Cursor iTABLE = db.GetRecords("select * from finishedproductitems order by serialno");
                                if (iTABLE.moveToFirst()) {
                                    do {
                                        String VoucherItems = "";
                                        VoucherItems = "update stockitems set unitcost=" + sqlText(iTABLE.getString(5)) + ",altunitcost=" + sqlText(iTABLE.getString(6)) + " where coycode=" + sqlText(LoginActivity.CoyCode) + " and itemcode=" + sqlText(iTABLE.getString(1));
                                        db.UpdateRecords(VoucherItems);
                                    } while (iTABLE.moveToNext());
                                }
                            }

                        }

                    }

                }
                else {

                    String ErrTxt = "";

                    ErrTxt =  jResp.getString("ResponseCode") + " - " + jResp.getString("ResponseMessage");


                    AlertDialog.Builder builder = new AlertDialog.Builder(GoodsReceived.this);
                    builder.setMessage(ErrTxt);
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();


                }


            } catch (Exception ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GoodsReceived.this);
                builder.setMessage(ex.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }
        }
    }

    /**
     * Asks for confirmation, then starts the task that fetches every stock item and adds
     * zero-quantity lines for those not yet on the voucher.
     */
    public void ZeroriseQuantities(View v) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Do you want to Auto fill the Items with Zero? Click Yes to Continue OR Click No to Abort this operation.");
            builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {


                    ZeroriseQuantities task = new ZeroriseQuantities();
                    String searchDat = "'SearchType':'SearchAllStocks'";
                    task.execute(searchDat);


                }

            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.create().show();

        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }



    /**
     * Adds one line per stock item from the SearchAllStocks lookup unless localinventoryitems
     * already holds that item code, so existing lines keep their quantities. A ResponseTbl reply
     * is shown as an error and nothing is added.
     */
    private class ZeroriseQuantities extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            String response = DBData.JsonPostSend(params[0],"Lookup");
            return response;
        }

        @Override
        protected void onPreExecute() {

            pd.show();
        }

        @Override
        protected void onPostExecute(String RetResponse) {


            try {
                pd.dismiss();

                JSONObject jSON = new JSONObject(RetResponse);
                if (jSON.has("ResponseTbl")) {

                    JSONArray jArrErr = jSON.getJSONArray("ResponseTbl");
                    JSONObject jPartErr = jArrErr.getJSONObject(0);

                    AlertDialog.Builder builder = new AlertDialog.Builder(GoodsReceived.this);
                    builder.setMessage(jPartErr.getString("ResponseCode") + " - " + jPartErr.getString("ResponseMessage"));
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;


                }
                else {

                    JSONArray jArr = jSON.getJSONArray("StockItems");

                    for (int i = 0; i < jArr.length(); i++) {

                        JSONObject jResp = jArr.getJSONObject(i);

                        String itcode = "select itemdesc from localinventoryitems where itemcode=" + sqlText(jResp.getString("ItemCode"));
                        Cursor itTable = db.GetRecords(itcode);
                        if (!itTable.moveToFirst()) {

                            // The serial number is the table's row count at that moment, with 1
                            // used when the table is empty.
                            Cursor iTABLE = db.GetRecords("select itemdesc from localinventoryitems");
                            int NoofItems = 0;
                            if (iTABLE.moveToFirst()) {
                                do {
                                    NoofItems = NoofItems + 1;
                                } while (iTABLE.moveToNext());
                            }

                            if (NoofItems == 0) {
                                NoofItems = 1;
                            }

                            ContentValues val = new ContentValues();
                            val.put("serialno", NoofItems);
                            val.put("itemcode", jResp.getString("ItemCode"));
                            val.put("itemdesc", jResp.getString("StockDesc"));
                            // New lines carry zero quantity, value and prices, with set-prices No.
                            val.put("unitqty", "0");
                            val.put("stockvalue", "0");
                            val.put("itemsize", jResp.getString("ItemSize"));
                            val.put("itemcolour", jResp.getString("ItemColours"));
                            val.put("setprices", "No");
                            val.put("grncostprice", "0");
                            val.put("grnaltcost", "0");
                            val.put("grnsellPrice", "0");
                            val.put("grnaltsellPrice", "0");


                            db.insertRecords(val, "localinventoryitems");

                        }

                        CalculateNoOfGoodsReceivedItems();
                    }


                    AlertDialog.Builder builder = new AlertDialog.Builder(GoodsReceived.this);
                    builder.setMessage("Auto Inclusion of Items done Successfully");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();


                }

            } catch (Exception ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GoodsReceived.this);
                builder.setMessage(ex.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }

        }
    }

    /**
     * Opens the stock authorisation screen; its link is shown only for transfers when the login
     * setting asks for stock authorisation.
     */
    public void AuthoriseStock(View v) {
        Intent intent = new Intent(this,StockAuthorisation.class);
        startActivity(intent);
    }

    /**
     * Quotes a value for direct insertion into SQL: DatabaseUtils.sqlEscapeString wraps it in
     * single quotes and doubles any inner quote, so AB'1 becomes 'AB''1'. String.valueOf turns
     * null into the text null, which is then quoted like any other text.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


}
