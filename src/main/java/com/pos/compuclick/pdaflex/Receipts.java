/*
 * Records one money voucher (a receipt, payment, debit/credit note, supplier invoice or rebate,
 * picked by the static TransType set before launch) and exchanges it with a remote service through
 * DBData.JsonPostSend on AsyncTasks. onCreate reads TransType to choose the voucher prefix and the
 * widgets shown, and LoadSpinners fills parallel label/value arrays whose index 0 is a blank
 * entry; every later code lookup indexes those arrays by spinner position. Leaving the voucher
 * field starts a remote lookup whose reply sets VarAction to ADD or DELETE, and SaveRecords and
 * DeleteRecords check VarAction and the static permission flags before ManageData posts the
 * entered values. PrintRecords connects to a paired Bluetooth printer first, then fetches the
 * receipt and writes formatted text to the socket. Static fields shared with Search,
 * PaymentModeSplit and LoginActivity carry state between screens.
 */
package com.pos.compuclick.pdaflex;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class Receipts extends AppCompatActivity {

    /**
     * Index into the location spinner of LoginActivity.DefaultSalesLoc, found in LoadSpinners. It
     * is 0, the blank entry, when the default is not among the stock locations. ClearControls
     * returns the location spinner to this index.
     */
    public int LocInd;
    /**
     * This field and RetrGRNAuth both receive the Authorise value of the last record retrieved by
     * ReadRetrieveData.
     */
    private String RetrCredtedby;
    private String RetrGRNAuth;
    private DatabaseHandler db;
    /**
     * Save/delete gate. "" blocks saving. "ADD" means a new voucher may be saved. "DELETE" means
     * an existing voucher was retrieved with modify rights and may be saved over or deleted. It is
     * set in onCreate, NewRecords and ReadRetrieveData, and cleared by ClearControls.
     */
    private String VarAction;
    /**
     * The Items arrays hold spinner labels and the matching Value arrays hold codes at the same
     * index. Slot 0 of each pair is "" so that position 0 means nothing chosen.
     */
    private String[] LocationItems;
    private String[] LocationItemsValue;
    private String[] PaymodeItems;
    private String[] PaymodeItemsValue;
    /**
     * Settings key handed to FlexUtilities.NewVoucher to produce the next voucher number. It is
     * chosen from TransType in onCreate.
     */
    private String VoucherPrefix;
    /**
     * For Receipt, DebCred and Rebate these are filled from the local customers table (column 3 as
     * label, column 1 as code). For the other types ReadSupplierData replaces them with vendor
     * names and numbers when its reply arrives.
     */
    private String[] CustomerItems;
    private String[] CustomerItemsValue;
    EditText eText;
    DatePickerDialog picker;
    /**
     * Must be set by the launching screen before onCreate. The values tested are "Receipt",
     * "DebCred", "Payment", "Suppplier Invoice" and "Rebate". Any exception during setup,
     * including one from a missing value here, ends in onCreate's catch and is shown as a toast.
     */
    public static String TransType;
    /**
     * Voucher number handed in by another screen. When it is non-empty, onCreate loads that
     * voucher and then clears this field so the next launch starts with a fresh number.
     */
    public static String LookupRetrieve;
    /**
     * "Customer", "Supplier" or "None", used to word the "Please select" prompt in CheckData.
     */
    public static String CustOrSupp;
    /**
     * Set to "Yes" just before ReadRetrieveData selects a retrieved receiving mode. The spinner
     * listener then skips its reset of PaymentModeSplitStr once and clears the flag.
     */
    public static String PayModeRetrieveSelected;
    /**
     * SQL that filled the customer spinner. CustomerLookup passes it to Search so the search lists
     * the same customers.
     */
    public static String PublicCustomerQuery;

    /**
     * Sent as ReceiptTblName in lookups. It is also the JSON array key read from a successful
     * retrieval reply.
     */
    public static String TblName;

    //Manage individual permissions

    public static Integer POSTrReceiptENQ;
    /**
     * Permission flags compared with 1: ENQ allows viewing and searching, DAT allows adding, MOD
     * allows modifying or deleting. As Integers they unbox on comparison, so they must be assigned
     * before this screen is used.
     */
    public static Integer POSTrReceiptDAT;
    public static Integer POSTrReceiptMOD;
    public static Integer POSTrReceipt;

    /**
     * One progress dialog shared by every AsyncTask here: shown in onPreExecute and dismissed
     * first thing in onPostExecute. Each onCreate replaces it.
     */
    public static ProgressDialog pd;
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Socket and streams for the printer connection, opened in PrintRecords or openBT and closed
     * in closeBT.
     */
    BluetoothSocket mmSocket;
    BluetoothDevice mmDevice;
    OutputStream mmOutputStream;
    InputStream mmInputStream;
    Thread workerThread;
    /**
     * Bytes of the line currently being received from the printer. readBufferPosition is the count
     * stored so far and is reset to 0 at each newline.
     */
    byte[] readBuffer;
    int readBufferPosition;
    /**
     * Volatile so the listener thread sees the write made by closeBT or by its own IOException
     * handler and leaves its loop.
     */
    volatile boolean stopWorker;
    /**
     * Becomes "Opened" only after a socket connects. PrintData tests the printer type first, so
     * this field is not read when the printer type is not Bluetooth.
     */
    private String BluetoothStatus;
    private String Prefix;


    /**
     * When returning from the customer phone search, Search.CustomerPhoneSearchStr holds the
     * chosen customer code, and the matching customer spinner entry is selected. onCreate empties
     * that string, so the resume straight after creation does nothing. The string is not cleared
     * here, so later resumes apply the same selection again.
     */
    @Override
    protected void onResume(){
        super.onResume();
        Spinner spCustomer;

        try {

            if (!Search.CustomerPhoneSearchStr.equals("")) {
                spCustomer = findViewById(R.id.spCustomer);

                // The loop does not break, so if a code appears twice the last matching position
                // wins.
                for (int i = 0; i < CustomerItemsValue.length; i++) {
                    if (CustomerItemsValue[i].equals(Search.CustomerPhoneSearchStr)) {
                        spCustomer.setSelection(i);
                    }

                }
            }

        }catch (Exception e) {
            AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage(e.getLocalizedMessage()).setPositiveButton("OK",null).setCancelable(true).create();
            dialog1.show();
        }
    }

    /**
     * Sets up the screen for the current TransType. The order matters: the spinners are loaded
     * before any voucher is retrieved, because retrieval maps returned codes back to spinner
     * positions through the arrays LoadSpinners builds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipts);


        try {

            db = new DatabaseHandler(this);

            EditText editText = findViewById(R.id.txtDesc);
            editText.requestFocus();

            // Reset so that a "Yes" left by an earlier instance cannot swallow the first real
            // receiving-mode change.
            PayModeRetrieveSelected = "";

            getSupportActionBar().setDisplayShowTitleEnabled(false);

            pd = new ProgressDialog(this, R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            // Cleared so onResume does not apply a customer picked during an earlier visit to this
            // screen.
            Search.CustomerPhoneSearchStr = "";

            // Receipt and DebCred select a customer. Payment and "Suppplier Invoice" relabel the
            // picker as Supplier. Rebate hides the picker entirely, and CheckData skips the
            // customer check for it.
            if (TransType.equals("Receipt") || TransType.equals("DebCred")) {
                CustOrSupp =  "Customer";
            }

            if (TransType.equals("Payment") || TransType.equals("Suppplier Invoice")) {
                CustOrSupp = "Supplier";
                TextView tvCustomer = findViewById(R.id.tvCustomer);
                tvCustomer.setText("Supplier");
            }

            if (TransType.equals("Rebate")) {
                CustOrSupp = "None";
                Spinner spCustomer = findViewById(R.id.spCustomer);
                TextView tvCustomer = findViewById(R.id.tvCustomer);
                tvCustomer.setVisibility(View.GONE);
                spCustomer.setVisibility(View.GONE);
            }

            // This builds the arrays used below by ClearControls and ReadRetrieveData, so it must
            // run before them. For supplier types the customer spinner is filled later,
            // asynchronously.
            LoadSpinners();

            Spinner spDebitCredit = findViewById(R.id.spDebitCredit);
            TextView tvDebitCredit = findViewById(R.id.tvDebitCredit);

            TextView tvLocation = findViewById(R.id.tvLocation);
            TextView tvRceivingMode = findViewById(R.id.tvRceivingMode);

            Spinner spLocation = findViewById(R.id.spLocation);
            Spinner spPayMode = findViewById(R.id.spPayMode);


            // The default prefix key applies to Receipt. It is overridden below: DebCred uses
            // DebCrNotePrefix, Payment uses PvPrefix, "Suppplier Invoice" uses SupplierPrefix and
            // Rebate uses RebatePrefix.
            VoucherPrefix = "POSReceiptPrefix";
            if (TransType.equals("DebCred")) {
                VoucherPrefix = "DebCrNotePrefix";
                tvDebitCredit.setVisibility(View.VISIBLE);
                spDebitCredit.setVisibility(View.VISIBLE);
            } else {
                tvDebitCredit.setVisibility(View.GONE);
                spDebitCredit.setVisibility(View.GONE);
            }

            // Location and receiving mode are shown only for Receipt and Rebate, and only those
            // types have them validated in CheckData. ManageData still sends whatever these hidden
            // spinners hold for the other types.
            if (TransType.equals("Receipt") || TransType.equals("Rebate")) {
                tvLocation.setVisibility(View.VISIBLE);
                tvRceivingMode.setVisibility(View.VISIBLE);
                spLocation.setVisibility(View.VISIBLE);
                spPayMode.setVisibility(View.VISIBLE);
            } else {
                tvLocation.setVisibility(View.GONE);
                tvRceivingMode.setVisibility(View.GONE);
                spLocation.setVisibility(View.GONE);
                spPayMode.setVisibility(View.GONE);
            }

            if (TransType.equals("Payment")) {
                VoucherPrefix = "PvPrefix";
            }


            if (TransType.equals("Suppplier Invoice")) {
                VoucherPrefix = "SupplierPrefix";
            }

            if (TransType.equals("Rebate")) {
                VoucherPrefix = "RebatePrefix";
            }



            // Without data-entry permission VarAction stays "" and SaveRecords refuses every save
            // until a retrieval grants DELETE.
            VarAction = "";

            if (POSTrReceiptDAT==1) {
                VarAction = "ADD";
            }

            // The incoming number is written and then read back, so a null or empty LookupRetrieve
            // both show as "" (TextView treats null text as empty). Either way a new voucher
            // number is generated.
            EditText txtVoucherNumber = findViewById(R.id.txtVoucherNumber);
            txtVoucherNumber.setText(LookupRetrieve);
            if (txtVoucherNumber.getText().toString().equals("")) {
                txtVoucherNumber.setText(FlexUtilities.NewVoucher(db, VoucherPrefix));
            }
            else {
                txtVoucherNumber.setText(LookupRetrieve);
                // Cleared before the lookup so the static field cannot reload this voucher on a
                // later launch.
                LookupRetrieve = "";
                RetrieveData();
            }
            // Moving focus off the voucher field starts a lookup. RetrieveData calls ClearControls
            // first, so anything typed in the other fields is wiped before the reply arrives.
            txtVoucherNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {
                        RetrieveData();
                    }
                }
            });

            // Today's date is written zero-padded as yyyy/MM/dd. Whether the user may change it
            // comes from FlexUtilities.DisableTransDate("Receipt").
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            Date date = new Date();
            EditText editTextdate = findViewById(R.id.txtDate);
            editTextdate.setText(dateFormat.format(date));
            editTextdate.setEnabled(FlexUtilities.DisableTransDate("Receipt"));

            eText=(EditText) findViewById(R.id.txtDate);
            // TYPE_NULL keeps the soft keyboard away, so a tap on the field goes to the click
            // listener and opens the picker.
            eText.setInputType(InputType.TYPE_NULL);
            eText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Create an instance of DatePickerDialog
                    final Calendar cldr = Calendar.getInstance();
                    // The picker always opens on today's date, not on the date already in the
                    // field.
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    picker = new DatePickerDialog(Receipts.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    // DatePicker months are 0-based, hence the +1. The parts are
                                    // not padded, so monthOfYear 2 and dayOfMonth 5 give yyyy/3/5,
                                    // unlike the yyyy/03/05 written by SimpleDateFormat.
                                    eText.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                                }
                            }, year, month, day);
                    picker.show();

                }
            });

            // Reacts to receiving-mode selection. A programmatic selection made during retrieval
            // is told apart from a user choice by PayModeRetrieveSelected.
            spPayMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position);
                    Spinner spPayMode = findViewById(R.id.spPayMode);
                    EditText txtAmount = findViewById(R.id.txtAmount);

                    // One-shot skip: the flag is consumed here, so only the selection made by
                    // ReadRetrieveData keeps the split string it loaded.
                    if (PayModeRetrieveSelected.equals("Yes")) {
                        PayModeRetrieveSelected = "";
                        return;
                    }

                    // Any user change of receiving mode discards a payment split carried over from
                    // a retrieved record.
                    PaymentModeSplit.PaymentModeSplitStr = "";
                    String PaymodeCode = PaymodeItemsValue[position];

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        } catch (Exception e) {
            // Any failure during setup is shown as a toast, and the screen stays open with
            // whatever was initialised before the failure.
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_buttons_a, menu);

        return true;
    }



    /**
     * Each toolbar item calls the public handler of the same purpose with a null View, so the menu
     * and any layout buttons wired to those handlers behave alike.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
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
        return super.onOptionsItemSelected(item);
    }


    public void CloseActivity(View v) {
        finish();
    }

    /**
     * Validates the form in a fixed order and stops at the first failure, showing its message:
     * last login date, voucher number, period (warning only), description, amount, customer (not
     * for Rebate), then location, receiving mode and the receiving-mode check against the amount
     * for Receipt and Rebate. It returns true only when every check passes.
     */
    private boolean CheckData() {
        try {
            EditText txtVoucherNumber, txtDesc, txtDate,   txtAmount;

            Spinner spLocation, spCustomer,  spPayMode;

            //Check Last Login Date
            String LastLoginDateStatus = FlexUtilities.TestLastLoginDate(db);
            if (!LastLoginDateStatus.equals("SUCCESS")) {
                AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage(LastLoginDateStatus).setPositiveButton("OK",null).setCancelable(true).create();
                dialog1.show();
                return false;
            }

            txtVoucherNumber = findViewById(R.id.txtVoucherNumber);
            txtDate = findViewById(R.id.txtDate);
            spLocation = findViewById(R.id.spLocation);
            spPayMode = findViewById(R.id.spPayMode);


            if (TextUtils.isEmpty(txtVoucherNumber.getText().toString())) {
                txtVoucherNumber.setError("Voucher Number cannot be blank");
                return false;
            }
            try {
                // The accounting-period check only warns. Its message is toasted and validation
                // carries on, and any exception from it is ignored.
                String ErrorMessage = FlexUtilities.GetPeriodNo(LoginActivity.AcctYear,txtDate.getText().toString());
                if (!ErrorMessage.equals("")) {
                    Toast.makeText(getApplicationContext(), ErrorMessage,Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }


            txtDesc = findViewById(R.id.txtDesc);
            if (TextUtils.isEmpty(txtDesc.getText().toString())) {
                txtDesc.setError("Description field cannot be blank");
                return false;
            }

            txtAmount = findViewById(R.id.txtAmount);
            // Only emptiness is checked here. For Receipt and Rebate the amount is parsed below,
            // and a non-numeric value raises an exception that the outer catch reports.
            if (TextUtils.isEmpty(txtAmount.getText().toString())) {
                txtAmount.setError("Amount field cannot be blank");
                return false;
            }





            spCustomer = findViewById(R.id.spCustomer);
            if (TransType.equals("Rebate")) {
                ;
            } else {
                // Position 0 is the blank entry added by LoadSpinners, so it means no customer or
                // supplier has been picked.
                if (spCustomer.getSelectedItemPosition() == 0) {
                    AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage("Please select " + CustOrSupp).setPositiveButton("OK",null).setCancelable(true).create();
                    dialog1.show();
                    return false;
                }
            }

            if (TransType.equals("Receipt") || TransType.equals("Rebate")) {
                if (spLocation.getSelectedItemPosition() == 0) {
                    AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage("Please select Location").setPositiveButton("OK",null).setCancelable(true).create();
                    dialog1.show();
                    return false;
                }

                //Check PayModeStatus
                if (spPayMode.getSelectedItemPosition() == 0) {
                    AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage("Please Select Receiving Mode").setPositiveButton("OK",null).setCancelable(true).create();
                    dialog1.show();
                    return false;
                }

                // FlexUtilities.ValidateSetPaymentMode receives the selected mode code and the
                // parsed amount. Any non-empty result is treated as an error message, and the mode
                // is reset to blank so the user must choose again.
                String PayModestatus = FlexUtilities.ValidateSetPaymentMode(PaymodeItemsValue[spPayMode.getSelectedItemPosition()],Double.parseDouble(txtAmount.getText().toString()));
                if (!PayModestatus.equals("")) {
                    AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage(PayModestatus).setPositiveButton("OK",null).setCancelable(true).create();
                    dialog1.show();
                    spPayMode.setSelection(0);
                    return false;
                }

            }


            return true;
        } catch (Exception e) {
            AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage(e.getLocalizedMessage()).setPositiveButton("OK",null).setCancelable(true).create();
            dialog1.show();
            return false;
        }
    }

    /**
     * Clears the form, which also empties VarAction so saving stays blocked while the lookup is in
     * flight, then asks the service for the voucher in TblName. ReadRetrieveData fills the form
     * from the reply.
     */
    private void RetrieveData() {
        try {
            EditText txtVoucherNumber = findViewById(R.id.txtVoucherNumber);
            ClearControls();
            // The request is a sequence of single-quoted 'key':'value' pairs without braces, in
            // the same format ManageData and PrintRecords build. The voucher text is inserted
            // exactly as typed.
            String QueryDoc = "'SearchType':'SearchReceipt'," +
                    "'ReceiptTblName':'"+TblName+"'," +
                    "'VoucherNumber':'"+txtVoucherNumber.getText().toString()+"'";

            new ReadRetrieveData().execute(QueryDoc);
        }
        catch (Exception e) {
            AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage(e.getLocalizedMessage()).setPositiveButton("OK",null).setCancelable(true).create();
            dialog1.show();
        }
    }

    /**
     * Saves the current form after the permission checks and CheckData pass. ADD needs data-entry
     * rights and DELETE (a retrieved voucher) needs modify rights. A save always posts with
     * ManageOpDelete 'No'.
     */
    public void SaveRecords(View v) {
        try {
            //Check for empty Actions
            if (TextUtils.isEmpty(VarAction)) {
                AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage("User not authorised to perform this task").setPositiveButton("OK",null).setCancelable(true).create();
                dialog1.show();
                return;
            }


            // This repeats the DAT test made when VarAction was set. It still applies if the flag
            // changes while the screen is open.
            if (VarAction.equals("ADD")) {
                if (!(POSTrReceiptDAT==1)) {
                    AlertDialog dialog11 = new AlertDialog.Builder(this).setMessage("User not authorised to perform Data entry").setPositiveButton("OK",null).setCancelable(true).create();
                    dialog11.show();
                    return;
                }
            }

            if (VarAction.equals("DELETE")) {
                if (!(POSTrReceiptMOD==1)) {
                    AlertDialog dialog11 = new AlertDialog.Builder(this).setMessage("User not authorised to perform Modification entry").setPositiveButton("OK",null).setCancelable(true).create();
                    dialog11.show();
                    return;
                }
            }

            if (!CheckData()) {
                return;
            } else {
                ManageData("SAVE");
            }

        } catch (Exception e) {
            AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage(e.getLocalizedMessage()).setPositiveButton("OK",null).setCancelable(true).create();
            dialog1.show();
        }

    }

    /**
     * Asks for confirmation first. Only the "yes" handler checks that a voucher has been retrieved
     * with modify rights (VarAction "DELETE") before posting the delete.
     */
    public void DeleteRecords(View v) {
        try {
            AlertDialog.Builder ale=new AlertDialog.Builder(this);
            ale.setMessage("Are you sure You want to delete record");
            ale.setPositiveButton("yes", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog,int id){
                    // VarAction becomes "DELETE" only in ReadRetrieveData, after a record was
                    // found and the user holds modify permission.
                    if (!(VarAction.equals("DELETE"))) {
                        AlertDialog dialog1 = new AlertDialog.Builder(Receipts.this).setTitle(R.string.app_name).setMessage("Please call up the record before deleting").setPositiveButton("OK",null).setCancelable(true).create();
                        dialog1.show();
                        return;
                    }
                    try {
                        ManageData("DELETE");
                    }
                    catch (Exception e) {
                        AlertDialog dialog1 = new AlertDialog.Builder(Receipts.this).setMessage(e.getLocalizedMessage()).setPositiveButton("OK",null).setCancelable(true).create();
                        dialog1.show();
                    }
                }
            });
            ale.setNegativeButton("No", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog,int id){

                }
            });
            AlertDialog alert=ale.create();
            alert.show();

        } catch (Exception e) {
            AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage(e.getLocalizedMessage()).setPositiveButton("OK",null).setCancelable(true).create();
            dialog1.show();
        }
    }

    /**
     * Resets every entry field except the voucher number and empties VarAction. Callers that want
     * to keep adding, such as NewRecords, must set VarAction again afterwards.
     */
    private void ClearControls() {
        try {
            EditText txtDate, txtDesc,  txtAmount;

            Spinner spLocation, spCustomer,  spPayMode, spDebitCredit;

            txtDate = findViewById(R.id.txtDate);
            txtDesc = findViewById(R.id.txtDesc);
            spCustomer = findViewById(R.id.spCustomer);

            txtAmount = findViewById(R.id.txtAmount);

            spDebitCredit = findViewById(R.id.spDebitCredit);
            spLocation = findViewById(R.id.spLocation);
            spPayMode = findViewById(R.id.spPayMode);


            VarAction = "";
            PayModeRetrieveSelected = "";
            txtDesc.setText("");

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            Date date = new Date();
            txtDate.setText(dateFormat.format(date));

            // The amount is reset to "0" rather than blank, so a cleared form passes CheckData's
            // empty-amount test.
            txtAmount.setText("0");


            spCustomer.setSelection(0);
            spDebitCredit.setSelection(0);
            // The location goes back to the user's default location rather than to the blank
            // entry.
            spLocation.setSelection(LocInd);
            spPayMode.setSelection(0);

        } catch (Exception e) {
            AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage(e.getLocalizedMessage()).setPositiveButton("OK",null).setCancelable(true).create();
            dialog1.show();
        }

    }

    /**
     * Builds the posting document from the form and sends it through SendJsonData to the
     * "Receipts" endpoint. Each spinner position is turned into a code through its value array, so
     * position 0 sends "". Voucher number and description pass through FlexUtilities.JsonText,
     * while amount, date and codes are inserted unchanged.
     */
    private void ManageData(String ActionParameter) {
        try {
            EditText txtVoucherNumber, txtDate, txtDesc,  txtAmount;

            Spinner spLocation, spCustomer,  spPayMode, spDebitCredit;

            txtVoucherNumber = findViewById(R.id.txtVoucherNumber);
            txtDesc = findViewById(R.id.txtDesc);
            txtDate = findViewById(R.id.txtDate);
            spCustomer = findViewById(R.id.spCustomer);
            txtAmount = findViewById(R.id.txtAmount);

            spDebitCredit = findViewById(R.id.spDebitCredit);



            spLocation = findViewById(R.id.spLocation);
            spPayMode = findViewById(R.id.spPayMode);


            // "SAVE" sends 'ManageOpDelete':'No'. Any other action, such as "DELETE", sends 'Yes'.
            String ManageOpValue = "No";
            if (!ActionParameter.equals("SAVE")) {
                ManageOpValue = "Yes";
            }

            //Prepare for Posting
            String QueryDoc = "'ManageOpDelete':'"+ManageOpValue+"'," +
                    "'TransType':'"+TransType+"'," +
                    "'VoucherNumber':'"+FlexUtilities.JsonText(txtVoucherNumber.getText())+"'"+
                    ",'BaseCurrencyCode':'"+LoginActivity.BaseCurrencyCode+"'" +
                    ",'CustomerCode':'"+CustomerItemsValue[spCustomer.getSelectedItemPosition()]+"'" +
                    ",'ItemDesc':'"+FlexUtilities.JsonText(txtDesc.getText())+"'" +
                    ",'TransAmount':'"+txtAmount.getText()+"'"+
                    ",'DebitCreditNote':'"+spDebitCredit.getSelectedItem().toString()+"'" +
                    ",'TransDate':'"+txtDate.getText()+"'" +
                    ",'CashBankCode':'"+PaymodeItemsValue[spPayMode.getSelectedItemPosition()]+"'" +
                    ",'SalesLocation':'"+LocationItemsValue[spLocation.getSelectedItemPosition()]+"'"+
                    ",'PaymentModeSplitStr':'"+PaymentModeSplit.PaymentModeSplitStr+"'" +
                    ","+
                    "'ChequeNumber':''";

            // The document is sent off the UI thread. SendJsonData reports the outcome and may
            // clear the form.
            new SendJsonData().execute(QueryDoc);
        }
        catch (Exception e) {
            AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage(e.getLocalizedMessage()).setPositiveButton("OK",null).setCancelable(true).create();
            dialog1.show();
        }
    }

    /**
     * Opens Search for the current transaction type when the user holds enquiry rights. The Search
     * screen is told which program called it through Search.ProgSource.
     */
    public void SearchRecords(View v) {
        try {
            if (!(POSTrReceiptENQ==1)) {
                AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage("User not authorised to perform this task").setPositiveButton("OK",null).setCancelable(true).create();
                dialog1.show();
                return;
            }


            Intent intent = new Intent(this,Search.class);
            Search.ProgSource = "Receipts";
            // ProgSource ends up equal to TransType unless TransType is exactly "Receipts".
            if (!TransType.equals("Receipts")) {
                Search.ProgSource = TransType;
            }
            // This screen finishes right after starting Search, so this instance is not resumed
            // afterwards.
            startActivity(intent);
            finish();
        }
        catch (Exception e) {
            AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage(e.getLocalizedMessage()).setPositiveButton("OK",null).setCancelable(true).create();
            dialog1.show();
        }
    }

    /**
     * Starts a fresh voucher: clears the form, takes a new number from FlexUtilities.NewVoucher
     * with the prefix chosen in onCreate, and restores ADD when the user has data-entry rights.
     */
    public void NewRecords(View v) {
        try {
            EditText txtVoucherNumber;

            ClearControls();
            txtVoucherNumber = findViewById(R.id.txtVoucherNumber);
            txtVoucherNumber.setText(FlexUtilities.NewVoucher(db, VoucherPrefix));

            if (POSTrReceiptDAT==1) {
                VarAction = "ADD";
            }

        }
        catch (Exception e) {
            AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage(e.getLocalizedMessage()).setPositiveButton("OK",null).setCancelable(true).create();
            dialog1.show();
        }
    }

    /**
     * Fills the location, receiving-mode and customer spinners from the local database, or asks
     * the service for suppliers. Each array is one longer than its row count, with a blank slot 0.
     * For example, three stock-location rows give arrays of length 4 with rows at 1..3.
     */
    private void LoadSpinners() {
        try {
            Cursor cursor;
            String OptionsQuery;
            String CustLocQuery = "";
            String Keyval;
            int i;

            // Rows of the entries table are read positionally: column 2 is the code and column 3
            // the label shown.
            OptionsQuery = "select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Stock Locations'";
            cursor = db.GetRecords(OptionsQuery);

            // If the default location is never matched, LocInd stays 0 and the blank entry is
            // selected.
            LocInd = 0;
            i = 0;
            LocationItems = new String[cursor.getCount()+1];
            LocationItemsValue = new String[cursor.getCount()+1];
            LocationItems[0] = "";
            LocationItemsValue[0] = "";

            if (cursor.moveToFirst()) {
                do {
                    Keyval = LoginActivity.DefaultSalesLoc;
                    // The comparison runs before i is incremented, hence i + 1. A match on the
                    // second row (i is 1 at that point) gives LocInd 2.
                    if (Keyval.equals(cursor.getString(2))) {
                        LocInd = i + 1;

                        // With RestrictCustomer "Yes", customers are filtered to the default
                        // location. The filter is added only when that location is actually found.
                        if (LoginActivity.RestrictCustomer.equals("Yes")) {
                            CustLocQuery = " and custlocation='"+ cursor.getString(2) + "'";
                        }

                    }
                    i++;
                    LocationItems[i] = String.valueOf(cursor.getString(3));
                    LocationItemsValue[i] = String.valueOf(cursor.getString(2));
                } while (cursor.moveToNext());
            }

//Payment Mode
            OptionsQuery = "select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Payment Mode'";
            cursor = db.GetRecords(OptionsQuery);
            i = 0;
            PaymodeItems = new String[cursor.getCount()+1];
            PaymodeItemsValue = new String[cursor.getCount()+1];
            PaymodeItems[0] = "";
            PaymodeItemsValue[0] = "";
            if (cursor.moveToFirst()) {
                do {
                    i++;
                    PaymodeItems[i] = String.valueOf(cursor.getString(3));
                    PaymodeItemsValue[i] = String.valueOf(cursor.getString(2));
                } while (cursor.moveToNext());
            }
//end of Payment Mode

            //Customers
            TextView tvLookupCust = findViewById(R.id.tvLookupCust);
            tvLookupCust.setVisibility(View.GONE);
            // Customer-facing types read customers from the local table here. Supplier types
            // instead request the vendor list from the service, and ReadSupplierData fills the
            // same spinner and arrays when the reply arrives.
            if (TransType.equals("Receipt") || TransType.equals("DebCred") || TransType.equals("Rebate")) {
                tvLookupCust.setVisibility(View.VISIBLE);
                PublicCustomerQuery = "select * from customers where coycode='" +  LoginActivity.CoyCode + "'"+CustLocQuery+" order by surname";
                cursor = db.GetRecords(PublicCustomerQuery);
                i = 0;
                CustomerItems = new String[cursor.getCount()+1];
                CustomerItemsValue = new String[cursor.getCount()+1];
                CustomerItems[0] = "";
                CustomerItemsValue[0] = "";
                if (cursor.moveToFirst()) {
                    do {
                        i++;
                        CustomerItems[i] = String.valueOf(cursor.getString(3));
                        CustomerItemsValue[i] = String.valueOf(cursor.getString(1));
                    } while (cursor.moveToNext());
                }
                ArrayAdapter<String> adapter
                        = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item,
                        CustomerItems);

                adapter.setDropDownViewResource(
                        android.R.layout.simple_spinner_dropdown_item);

                Spinner spCustomer;
                spCustomer = findViewById(R.id.spCustomer);
                spCustomer.setAdapter(adapter);


            } else {

                try {
                    // This branch leaves CustomerItems and CustomerItemsValue untouched until the
                    // supplier reply arrives.
                    String QueryDoc = "'SearchType':'LoadSupplierSpiner'";

                    new ReadSupplierData().execute(QueryDoc);

                }
                catch (Exception e) {
                    AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage(e.getLocalizedMessage()).setPositiveButton("OK", null).setCancelable(true).create();
                    dialog1.show();
                }
            }

            ArrayAdapter<String> adapter
                    = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item,
                    LocationItems);

            adapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);

            Spinner spLocation;
            spLocation = findViewById(R.id.spLocation);
            spLocation.setAdapter(adapter);

            ArrayAdapter<String> adapter1
                    = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item,
                    PaymodeItems);

            adapter1.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);

            Spinner spPayMode;
            spPayMode = findViewById(R.id.spPayMode);
            spPayMode.setAdapter(adapter1);



            spLocation.setSelection(LocInd);

            // With RestrictLoc "Yes" the location spinner is locked at the default chosen above.
            if (LoginActivity.RestrictLoc.equals("Yes")) {
                spLocation.setEnabled(false);
            } else {
                spLocation.setEnabled(true);
            }

        } catch (Exception e) {
            AlertDialog dialog2 = new AlertDialog.Builder(this).setMessage(e.getLocalizedMessage()).setPositiveButton("OK",null).setCancelable(true).create();
            dialog2.show();
        }
    }

    /**
     * Prints the current receipt. Printing is refused for every type except Receipt. For a
     * Bluetooth printer the connection is opened here, before the data is fetched, and PrintData
     * writes to it once the receipt text is built.
     */
    public void PrintRecords(View v) {
        try {
            if (!TransType.equals("Receipt")) {
                //Not Allowed To Print
                AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage("Printing not allowed on this program").setPositiveButton("OK",null).setCancelable(true).create();
                dialog1.show();
                return;
            }

            if (LoginActivity.PrinterType.equals("Bluetooth")) {
                // Stays "Closed" unless a paired device matches the printer name and connects.
                // PrintData then reports that no connection was established.
                BluetoothStatus = "Closed";

                String errormsg="";
                try {
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if(mBluetoothAdapter==null){
                        errormsg = "No bluetooth adapter available";
                    }

                    if(!mBluetoothAdapter.isEnabled()){
                        Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        if (ActivityCompat.checkSelfPermission(Receipts.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage("You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks").setPositiveButton("OK",null).setCancelable(true).create();
                            dialog1.show();
                            return;
                        }
                        // The enable request is only started here, and the code carries straight
                        // on to read bonded devices.
                        startActivityForResult(enableBluetooth,0);
                    }


                    Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                    if(pairedDevices.size() > 0){
                        // Devices are matched by trimmed name against LoginActivity.PrinterName.
                        // There is no break, so each matching device is connected in turn.
                        for(BluetoothDevice pairedDevice : pairedDevices){
                            if(pairedDevice.getName().trim().equals(LoginActivity.PrinterName.trim())) {
                                mmDevice = pairedDevice;

                                // Standard SerialPortService ID
                                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                                // An exception from connect or stream setup is caught below, its
                                // message becomes errormsg and printing stops.
                                mmSocket.connect();
                                mmOutputStream = mmSocket.getOutputStream();
                                mmInputStream = mmSocket.getInputStream();


                                beginListenForData();

                                BluetoothStatus = "Opened";
                                errormsg = "";
                            }
                        }
                    }
                }catch(Exception ex){
                    errormsg = ex.getMessage();
                }

                // An empty errormsg lets printing go ahead, including when no device matched.
                // PrintData still fetches and shows the receipt in that case.
                if (!(errormsg.equals(""))) {
                    AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage(errormsg).setPositiveButton("OK",null).setCancelable(true).create();
                    dialog1.show();
                    return;
                }
            }

            EditText txtVoucherNumber;

            txtVoucherNumber = findViewById(R.id.txtVoucherNumber);

            // The print lookup always names the Receipts table, since only Receipt vouchers reach
            // this point.
            String QueryDoc = "'SearchType':'SearchReceiptPrint'," +
                    "'ReceiptTblName':'Receipts'," +
                    "'VoucherNumber':'"+txtVoucherNumber.getText().toString()+"'";

            new PrintData().execute(QueryDoc);

        }
        catch (Exception e) {
            AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage(e.getLocalizedMessage()).setPositiveButton("OK",null).setCancelable(true).create();
            dialog1.show();
        }
    }


    /**
     * Finds the first paired device whose trimmed name equals LoginActivity.PrinterName and stores
     * it in mmDevice without connecting. openBT relies on mmDevice being set.
     */
    void findBT() {
        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if(mBluetoothAdapter==null){
                Toast.makeText(getApplicationContext(), "No bluetooth adapter available", Toast.LENGTH_SHORT).show();
            }

            if(!mBluetoothAdapter.isEnabled()){
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                if (ActivityCompat.checkSelfPermission(Receipts.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage("You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks").setPositiveButton("OK",null).setCancelable(true).create();
                    dialog1.show();
                    return;
                }
                startActivityForResult(enableBluetooth,0);
            }

            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            if(pairedDevices.size() > 0){
                for(BluetoothDevice pairedDevice : pairedDevices){
                    if(pairedDevice.getName().trim().equals(LoginActivity.PrinterName.trim())) {
                        mmDevice = pairedDevice;
                        break;
                    }
                }
            }
        }catch(Exception e){
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // Tries to open a connection to the bluetooth printer device
    void openBT() throws IOException {
        // Requires mmDevice to be set, as findBT does. Without BLUETOOTH_CONNECT permission it
        // shows guidance and returns without connecting. Any connect failure shows a single
        // generic message.
        try {
            // Standard SerialPortService ID
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
            if (ActivityCompat.checkSelfPermission(Receipts.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage("You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks").setPositiveButton("OK",null).setCancelable(true).create();
                dialog1.show();
                return;
            }
            mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
            mmSocket.connect();
            mmOutputStream = mmSocket.getOutputStream();
            mmInputStream = mmSocket.getInputStream();

            beginListenForData();

            BluetoothStatus = "Opened";

        }catch(Exception e){
            AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage("Error Connecting to Printer").setPositiveButton("OK",null).setCancelable(true).create();
            dialog1.show();
        }
    }

    // Reads incoming data from the printer and shows each received line as a toast.
    void beginListenForData() {
        try {
            // The Handler binds to the calling thread's looper, so the toasts posted from the
            // worker run on the UI thread.
            final Handler handler = new Handler();

            // This is the ASCII code for a newline character
            final byte delimiter = 10;

            // State is reset on every call, so a new connection starts with an empty line buffer
            // and a running loop.
            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024];

            workerThread = new Thread(new Runnable() {
                public void run() {

                    // Polls available() repeatedly until stopWorker is set or the thread is
                    // interrupted. An IOException from the stream sets stopWorker and ends the
                    // loop.
                    while (!Thread.currentThread().isInterrupted() && !stopWorker) {

                        try {

                            int bytesAvailable = mmInputStream.available();

                            if (bytesAvailable > 0) {

                                byte[] packetBytes = new byte[bytesAvailable];
                                mmInputStream.read(packetBytes);


                                for (int i = 0; i < bytesAvailable; i++) {

                                    byte b = packetBytes[i];
                                    // A newline ends a line. The bytes gathered before it are
                                    // decoded as US-ASCII and toasted: incoming 'O','K',10 gives a
                                    // toast "OK". Bytes beyond the 1024-byte buffer in one line
                                    // are skipped.
                                    if (b == delimiter) {

                                        byte[] encodedBytes = new byte[readBufferPosition];
                                        System.arraycopy(readBuffer, 0, encodedBytes, 0,
                                                encodedBytes.length);
                                        // The string is decoded before readBufferPosition resets,
                                        // because the posted Runnable runs later and must not read
                                        // the shared buffer.
                                        final String data = new String(encodedBytes, "US-ASCII");
                                        readBufferPosition = 0;

                                        handler.post(new Runnable() {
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
                            stopWorker = true;
                        }

                    }
                }
            });

            workerThread.start();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    // Close the connection to bluetooth printer.
    void closeBT() throws IOException {
        try {
            // The worker's stop flag is set before the streams close, so its loop ends at its next
            // check.
            stopWorker = true;
            mmOutputStream.close();
            mmInputStream.close();
            mmSocket.close();
            Toast.makeText(getApplicationContext(), "Bluetooth Closed", Toast.LENGTH_SHORT).show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts a save or delete document to the "Receipts" endpoint. The reply's first ResponseTbl
     * row carries ResponseCode, ResponseMessage and ResponseCode2. Code "00" means success. Any
     * other code is shown with its message and leaves the form as it was.
     */
    private class SendJsonData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... QueryDoc) {
            return DBData.JsonPostSend(QueryDoc[0],"Receipts");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                pd.dismiss();
                JSONObject jsonObj = new JSONObject(s);
                JSONArray TablTx = jsonObj.getJSONArray("ResponseTbl");
                JSONObject JSObject = TablTx.getJSONObject(0);
                String ResponseCode = JSObject.getString("ResponseCode");
                if (!(ResponseCode.equals("00"))) {
                    String ErrorMessage = JSObject.getString("ResponseCode")+" - " + JSObject.getString("ResponseMessage");
                    AlertDialog dialog2 = new AlertDialog.Builder(Receipts.this).setMessage(ErrorMessage).setPositiveButton("OK",null).setCancelable(true).create();
                    dialog2.show();
                } else {
                    // The voucher counter is advanced only after the service accepts the posting,
                    // so a rejected save keeps the same voucher number for the next attempt.
                    FlexUtilities.UpdateLastNo(db);

                    AlertDialog dialog1 = new AlertDialog.Builder(Receipts.this).setTitle(R.string.app_name).setMessage(JSObject.getString("ResponseMessage")).setPositiveButton("OK",null).setCancelable(true).create();
                    dialog1.show();
                    // ResponseCode2 "Yes" clears the form. ClearControls does not issue a new
                    // voucher number, which NewRecords does.
                    if (JSObject.getString("ResponseCode2").equals("Yes")) {
                        ClearControls();
                    }
                }
            }
            catch (Exception e) {
                AlertDialog dialog1 = new AlertDialog.Builder(Receipts.this).setMessage(e.getLocalizedMessage()).setPositiveButton("OK",null).setCancelable(true).create();
                dialog1.show();
            }
        }
    }

    /**
     * Fetches the receipt from the "Lookup" endpoint and formats it. A reply with ResponseTbl is
     * an error. Otherwise the first row of the "Receipts" array supplies the voucher, date,
     * amount, description and balance. The text is written to the printer only when a Bluetooth
     * connection is open.
     */
    private class PrintData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... QueryDoc) {
            return DBData.JsonPostSend(QueryDoc[0],"Lookup");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                pd.dismiss();
                JSONObject jsonObj = new JSONObject(s);
                String ErrorMessage;
                if (jsonObj.has("ResponseTbl")) {
                    JSONArray ResponseTbl = jsonObj.getJSONArray("ResponseTbl");
                    JSONObject JSResponseObject = ResponseTbl.getJSONObject(0);
                    ErrorMessage = JSResponseObject.getString("ResponseCode")+" - " + JSResponseObject.getString("ResponseMessage");
                    AlertDialog dialog1 = new AlertDialog.Builder(Receipts.this).setMessage(ErrorMessage).setPositiveButton("OK",null).setCancelable(true).create();
                    dialog1.show();
                } else {

                    JSONArray JSOArray = jsonObj.getJSONArray("Receipts");
                    JSONObject JSObject = JSOArray.getJSONObject(0);

                    double custbalance = 0.0;

                    ErrorMessage = "";

                    // The customer code is shown unless the local table has a row for it, in which
                    // case the surname replaces it. With several rows the last one wins.
                    String CustNo = JSObject.getString("CustomerCode");

                    // Single quotes in the code are doubled so the code stays inside the SQL
                    // string literal.
                    String OptionsQuery = "select surname from customers where coycode='" + LoginActivity.CoyCode + "' and customerno='" + CustNo.replace("'", "''") +"'";
                    Cursor DBCursor = db.GetRecords(OptionsQuery);

                    //Extract Data
                    if (DBCursor.moveToFirst()) {
                        do {
                            CustNo = DBCursor.getString(0);
                        } while (DBCursor.moveToNext());
                    }

                    //Get Company Information
                    OptionsQuery = "select * from localsettings where coycode='" + LoginActivity.CoyCode + "'";
                    DBCursor = db.GetRecords(OptionsQuery);

                    ErrorMessage = "";

                    // Each localsettings row rebuilds the header from scratch: company name, then
                    // columns 4 and 3. With several rows only the last one remains.
                    if (DBCursor.moveToFirst()) {
                        do {
                            ErrorMessage = "\n"+ LoginActivity.CoyName;
                            ErrorMessage = ErrorMessage +"\n"+ DBCursor.getString(4);
                            ErrorMessage = ErrorMessage +"\n"+ DBCursor.getString(3) + "\n";
                        } while (DBCursor.moveToNext());
                    }

                    ErrorMessage = ErrorMessage +"\nReceipt No: "+JSObject.getString("VoucherNumber");
                    ErrorMessage = ErrorMessage +"\nReceipt Date: "+JSObject.getString("TransDate");
                    ErrorMessage = ErrorMessage +"\nCustomer: "+ CustNo;
                    ErrorMessage = ErrorMessage +"\nReceipt Amount: "+LoginActivity.formatter.format(Double.parseDouble(JSObject.getString("ItemAmount")));

                    ErrorMessage = ErrorMessage +"\n\n"+JSObject.getString("ItemDesc");

                    // CustomerBalance is taken as the balance after this receipt. An empty value
                    // or one containing "ERROR:" counts as 0.
                    double ReceiptAmount =  Double.parseDouble(JSObject.getString("ItemAmount"));

                    if (!JSObject.getString("CustomerBalance").equals("") && !JSObject.getString("CustomerBalance").contains("ERROR:")) {
                        custbalance = Double.parseDouble(JSObject.getString("CustomerBalance"));
                    }


                    // The old balance is rebuilt by adding back the receipt: a balance of 150 and
                    // a receipt of 50 print "Old Balance => 200" and "Current Balance => 150".
                    ErrorMessage = ErrorMessage +"\n\n Old Balance => "+LoginActivity.formatter.format(custbalance + ReceiptAmount)+"\n";
                    ErrorMessage = ErrorMessage +"\n Current Balance => "+LoginActivity.formatter.format(custbalance)+"\n";

                    ErrorMessage = ErrorMessage +"\n\n"+LoginActivity.ReceiptFooter+"\n";

                    ErrorMessage = ErrorMessage +"\n\n\n\n";

                    // The same text is written LoginActivity.NoOfReceiptPrints times back to back,
                    // and nothing is written when that count is 0 or less.
                    if (LoginActivity.PrinterType.equals("Bluetooth") && BluetoothStatus.equals("Opened")) {
                        //Print Receipt Data
                        for (int i=0;i<LoginActivity.NoOfReceiptPrints;i++) {
                            mmOutputStream.write(ErrorMessage.getBytes(Charset.forName("UTF-8")));
                        }
                    }


                    // The message depends on whether a Bluetooth connection is open. Pressing OK
                    // closes that connection when it is open and then finishes the screen either
                    // way. The negative button has an empty label.
                    AlertDialog dialog2 = new AlertDialog.Builder(Receipts.this).setMessage(LoginActivity.PrinterType.equals("Bluetooth") && BluetoothStatus.equals("Opened") ? "Receipt Printed Successfully" : "Connection to printer not established").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (LoginActivity.PrinterType.equals("Bluetooth") && BluetoothStatus.equals("Opened")) {
                                    closeBT();
                                }
                                finish();
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(),Toast.LENGTH_LONG).show();
                            }
                        }
                    }).setNegativeButton("", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }

                    ).create();
                    dialog2.show();



                }
            }
            catch (Exception e) {
                AlertDialog dialog1 = new AlertDialog.Builder(Receipts.this).setMessage(e.getLocalizedMessage()).setPositiveButton("OK",null).setCancelable(true).create();
                dialog1.show();
            }
        }

    }

    /**
     * Loads the voucher named in RetrieveData. A ResponseTbl reply with code "06" marks the number
     * as new and grants ADD when the user has data-entry rights, while any other ResponseTbl reply
     * is an error. Otherwise the array keyed by TblName fills the form, and VarAction becomes
     * DELETE when the user has modify rights.
     */
    private class ReadRetrieveData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... QueryDoc) {

            return DBData.JsonPostSend(QueryDoc[0],"Lookup");
        }


        @Override
        protected void onPreExecute() {
            pd.show();
        }


        @Override
        protected void onPostExecute(String s) {
            try {
                pd.dismiss();
                JSONObject jsonObj = new JSONObject(s);
                String ErrorMessage;
                // A reply with a ResponseTbl is a status reply, never record data.
                if (jsonObj.has("ResponseTbl")) {
                JSONArray TablTx = jsonObj.getJSONArray("ResponseTbl");
                JSONObject JSObject = TablTx.getJSONObject(0);


                if (JSObject.getString("ResponseCode").equals("06")) {
                    if (POSTrReceiptDAT == 1) {
                        VarAction = "ADD";
                    }

                } else {
                    ErrorMessage = JSObject.getString("ResponseCode")+" - " + JSObject.getString("ResponseMessage");
                    AlertDialog dialog2 = new AlertDialog.Builder(Receipts.this).setMessage(ErrorMessage).setPositiveButton("OK",null).setCancelable(true).create();
                    dialog2.show();
                }
                }

                else {

                    // Enquiry rights are checked only once a record exists. Without them the form
                    // stays cleared, as RetrieveData left it.
                    if (!(POSTrReceiptENQ==1)) {
                        AlertDialog dialog11 = new AlertDialog.Builder(Receipts.this).setMessage("User not authorised to do "+ TblName + " Enquiry").setPositiveButton("OK",null).setCancelable(true).create();
                        dialog11.show();
                        return;
                    }

                    if (POSTrReceiptMOD==1) {
                        VarAction = "DELETE";
                    }

                    // Each row overwrites the same controls, so with several rows the last one is
                    // what remains on screen.
                    JSONArray JSOArray = jsonObj.getJSONArray(TblName);

                    for (int i=0; i<JSOArray.length();i++) {
                        JSONObject JSObject = JSOArray.getJSONObject(i);
                        EditText txtVoucherNumber, txtDate, txtDesc,  txtAmount;

                        Spinner spLocation, spCustomer,  spPayMode, spDebitCredit;

                        txtVoucherNumber = findViewById(R.id.txtVoucherNumber);
                        txtDate = findViewById(R.id.txtDate);
                        txtDesc = findViewById(R.id.txtDesc);
                        spCustomer = findViewById(R.id.spCustomer);
                        txtAmount = findViewById(R.id.txtAmount);
                        spDebitCredit = findViewById(R.id.spDebitCredit);
                        spLocation = findViewById(R.id.spLocation);
                        spPayMode = findViewById(R.id.spPayMode);

                        RetrGRNAuth = JSObject.getString("Authorise");
                        RetrCredtedby = JSObject.getString("Authorise");

                        txtDesc.setText(JSObject.getString("ItemDesc"));
                        txtDate.setText(JSObject.getString("TransDate"));

                        // The amount field name depends on the type: ItemAmount for Receipt,
                        // DebCred and Rebate, TotalInvoiceAmount for "Suppplier Invoice", and
                        // TotalAmountPaid otherwise.
                        if (TransType.equals("Receipt") || TransType.equals("DebCred") || TransType.equals("Rebate")) {
                            txtAmount.setText(JSObject.getString("ItemAmount"));
                        } else {
                            if (TransType.equals("Suppplier Invoice")) {
                                txtAmount.setText(JSObject.getString("TotalInvoiceAmount"));
                            } else {
                                txtAmount.setText(JSObject.getString("TotalAmountPaid"));
                            }
                        }


                        // The party is matched against CustomerItemsValue: VendorNo for supplier
                        // invoices and CustomerCode for the other types. With no match the spinner
                        // stays at the blank entry set by ClearControls.
                        if (!(TransType.equals("Rebate"))) {
                            for (int i1 = 0; i1 < CustomerItemsValue.length; i1++) {
                                if (!TransType.equals("Suppplier Invoice")) {
                                    if (CustomerItemsValue[i1].equals(JSObject.getString("CustomerCode"))) {
                                        spCustomer.setSelection(i1);
                                    }
                                } else {
                                    if (CustomerItemsValue[i1].equals(JSObject.getString("VendorNo"))) {
                                        spCustomer.setSelection(i1);
                                    }
                                }
                            }
                        }

                        // Position 1 is selected for a CreditNote and position 0 for anything
                        // else.
                        if (TransType.equals("DebCred")) {
                            if (JSObject.getString("TransType").toString().equals("CreditNote")) {
                                spDebitCredit.setSelection(1);
                            } else {
                                spDebitCredit.setSelection(0);
                            }
                        }

                        if (TransType.equals("Receipt") || TransType.equals("Rebate")) {
                            for (int i1 = 0; i1 < LocationItemsValue.length; i1++) {
                                if (LocationItemsValue[i1].equals(JSObject.getString("LocationCode"))) {
                                    spLocation.setSelection(i1);
                                }
                            }

                            // The flag is raised just before each matching selection, so the
                            // listener keeps the split loaded below. setSelection with false only
                            // skips animation.
                            for (int i1 = 0; i1 < PaymodeItemsValue.length; i1++) {
                                if (PaymodeItemsValue[i1].equals(JSObject.getString("ReceivingCode"))) {
                                    PayModeRetrieveSelected = "Yes";
                                    spPayMode.setSelection(i1,false);
                                }
                            }

                            // A "/" in the receiving code marks a split payment, whose detail is
                            // copied from PaymentModeStr into the shared PaymentModeSplit field
                            // used by ManageData.
                            if (JSObject.getString("ReceivingCode").contains("/")) {
                                PaymentModeSplit.PaymentModeSplitStr = JSObject.getString("PaymentModeStr");
                            } else {
                                PaymentModeSplit.PaymentModeSplitStr = "";
                            }
                        }
                    }
                }
            }

            catch (Exception e) {
                AlertDialog dialog1 = new AlertDialog.Builder(Receipts.this).setMessage(e.getLocalizedMessage()).setPositiveButton("OK",null).setCancelable(true).create();
                dialog1.show();
            }
        }
    }

    /**
     * Opens Search over the same customer query that filled the spinner. The chosen code comes
     * back through Search.CustomerPhoneSearchStr, which onResume applies. This screen is not
     * finished, so it resumes when Search closes.
     */
    public void CustomerLookup(View v) {
        try {
            Intent intent = new Intent(this,Search.class);
            Search.ProgSource = "Customer Phone Search";
            Search.PublicCustomerQuery = PublicCustomerQuery;

            startActivity(intent);

        }
        catch (Exception e) {
            AlertDialog dialog1 = new AlertDialog.Builder(this).setMessage(e.getLocalizedMessage()).setPositiveButton("OK",null).setCancelable(true).create();
            dialog1.show();
        }
    }

    /**
     * Fills the customer spinner with suppliers for Payment and "Suppplier Invoice". A ResponseTbl
     * reply with code "06" is passed over without a message, leaving the spinner as it was. A
     * "Vendors" array replaces CustomerItems and CustomerItemsValue with a blank slot 0 and vendor
     * names and numbers at 1..n.
     */
    private class ReadSupplierData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... QueryDoc) {
            return DBData.JsonPostSend(QueryDoc[0],"Lookup");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                pd.dismiss();
                JSONObject jsonObj = new JSONObject(s);
                String ErrorMessage;
                if (jsonObj.has("ResponseTbl")) {
                    JSONArray TablTx = jsonObj.getJSONArray("ResponseTbl");

                    JSONObject JSObject = TablTx.getJSONObject(0);
                    if (!JSObject.getString("ResponseCode").equals("06")) {
                        ErrorMessage = JSObject.getString("ResponseCode") + " - " + JSObject.getString("ResponseMessage");
                        AlertDialog dialog2 = new AlertDialog.Builder(Receipts.this).setMessage(ErrorMessage).setPositiveButton("OK", null).setCancelable(true).create();
                        dialog2.show();
                    }
                } else if (jsonObj.has("Vendors")) {

                    JSONArray TablTx2 = jsonObj.getJSONArray("Vendors");


                    // Two vendors give arrays of length 3: "" at 0 and the vendors at 1 and 2.
                    // This matches the positions CheckData and ManageData read.
                    CustomerItems = new String[TablTx2.length() + 1];
                    CustomerItemsValue = new String[TablTx2.length() + 1];
                    CustomerItems[0] = "";
                    CustomerItemsValue[0] = "";
                    for (int i2 = 0; i2 < TablTx2.length(); i2++) {
                        JSONObject JSObject = TablTx2.getJSONObject(i2);

                        CustomerItems[i2 + 1] = String.valueOf(JSObject.getString("VendorName"));
                        CustomerItemsValue[i2 + 1] = String.valueOf(JSObject.getString("VendorNo"));
                    }

                    ArrayAdapter<String> adapter
                            = new ArrayAdapter<String>(Receipts.this,
                            android.R.layout.simple_spinner_item,
                            CustomerItems);

                    adapter.setDropDownViewResource(
                            android.R.layout.simple_spinner_dropdown_item);

                    Spinner spSupplier;
                    spSupplier = findViewById(R.id.spCustomer);
                    spSupplier.setAdapter(adapter);
                    spSupplier.setSelection(0);
                }


            } catch (Exception e) {
                AlertDialog dialog1 = new AlertDialog.Builder(Receipts.this).setMessage(e.getLocalizedMessage()).setPositiveButton("OK", null).setCancelable(true).create();
                dialog1.show();
            }
        }
    }


}
