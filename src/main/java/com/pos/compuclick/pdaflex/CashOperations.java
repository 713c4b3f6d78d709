/*
 * A form for entering, retrieving and deleting cash vouchers, running in one of three modes chosen
 * by the static ProgSource before launch: POSDebitCreditCash, POSCashTransfer or
 * POSCashCorrection. The launching code must also set the permission flags and LookupRetrieve.
 * LoadSpinners fills parallel display and code arrays from the local entries table. SaveRecords
 * and DeleteRecords check VarAction and the permissions, then ManageData sends a quoted key/value
 * payload through SendJsonData. RetrieveData sends a lookup through ReadRetrieveData, whose reply
 * fills the controls and sets VarAction, the shared state that decides what a later save or delete
 * may do.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CashOperations extends AppCompatActivity {

    /**
     * The one progress dialog both background tasks share. It is shown in onPreExecute and
     * dismissed in onPostExecute, and onCreate builds it before it can start any task.
     */
    public static ProgressDialog pd;
    private DatabaseHandler db;
    /**
     * VarAction is "" when no save or delete is allowed, "ADD" for a new voucher, and "DELETE"
     * after a retrieved record has been loaded. RetrCashAuth and RetrCredtedby are filled from a
     * retrieved record's Authorise and Credtedby fields.
     */
    private String VoucherPrefix,Prefix,VarAction,RetrCashAuth,RetrCredtedby;
    /**
     * Each pair of display and value arrays is parallel, with a blank entry at index 0. A spinner
     * position therefore indexes the code array directly. The arrays ending in 2 back the
     * receiving cash spinner.
     */
    private String[] PaymodeItems,PaymodeItems2,PaymodeItemsValue,PaymodeItemsValue2,LocationItems,LocationItemsValue;
    /**
     * LookupRetrieve carries a voucher number to load at start and is emptied once used.
     * PayModeRetrieveSelected set to "Yes" makes the cash spinner listener skip exactly one
     * selection event.
     */
    public static  String ProgSource,LookupRetrieve,PayModeRetrieveSelected;
    /**
     * A flag equal to 1 grants the right: MODPerm for modifying or deleting a retrieved record,
     * DATPerm for new entries, ENQPerm for enquiries and search.
     */
    public static int MODPerm,DATPerm,ENQPerm;
    /**
     * Spinner position of the user's default sales location, set by LoadSpinners. It stays 0, the
     * blank entry, when no location matches.
     */
    public int LocInd;
    /**
     * Refers to the same txtDate view; the date picker listener writes into it.
     */
    EditText eText;
    DatePickerDialog picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_operations);

        try
        {
            //DATABASE
            db = new DatabaseHandler(this);

            //AUTO FOCUS
            EditText edTmp = (EditText) findViewById(R.id.txtDesc); edTmp.requestFocus();

            // The flag is static, so a "Yes" left over from an earlier instance would otherwise
            // swallow the user's first cash account choice.
            PayModeRetrieveSelected = "";

            //CASH AND BANK
            TextView tvCashBank2 = (TextView) findViewById(R.id.tvCashBank2); Spinner spCashBank2 = (Spinner) findViewById(R.id.spCashBank2);

            //DEBIT AND CREDIT
            TextView tvDebitCredit = (TextView) findViewById(R.id.tvDebitCredit); Spinner spDebitCredit = (Spinner) findViewById(R.id.spDebitCredit);

            // Mode decides which controls show. Debit/credit mode hides the receiving account.
            // Transfer hides debit/credit. Correction hides both, leaving only one cash account.
            if(ProgSource.equals("POSDebitCreditCash")) {spCashBank2.setVisibility(View.GONE); tvCashBank2.setVisibility(View.GONE);}
            if(ProgSource.equals("POSCashTransfer")) {tvDebitCredit.setVisibility(View.GONE); spDebitCredit.setVisibility(View.GONE);}
            if(ProgSource.equals("POSCashCorrection")) {tvDebitCredit.setVisibility(View.GONE); spDebitCredit.setVisibility(View.GONE); tvCashBank2.setVisibility(View.GONE); spCashBank2.setVisibility(View.GONE);}

            getSupportActionBar().setDisplayShowTitleEnabled(false);

            //CALLING FUNCTION
            LoadSpinners();

            // PROGRESSBAR
            pd = new ProgressDialog(CashOperations.this, R.style.MyTheme);
            // Not cancelable, so the user cannot dismiss it while a request is still waiting for
            // its reply.
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            //ACTION
            VarAction = "";

            //AUTHENTICATE DATA ENTRY
            if (DATPerm == 1){VarAction= "ADD";}

            //VOUCHER NO
            final EditText txtVoucherNumber = (EditText) findViewById(R.id.txtVoucherNumber); txtVoucherNumber.setText(LookupRetrieve);
            // LoadSpinners has already run at this point, so a retrieval reply can match its codes
            // against the arrays. An empty LookupRetrieve gives a fresh voucher number with an
            // empty prefix. Otherwise the record is retrieved and LookupRetrieve is emptied so a
            // later launch starts fresh.
            if(txtVoucherNumber.getText().toString().equals("")) {txtVoucherNumber.setText(FlexUtilities.NewVoucher(db,""));}
            else{txtVoucherNumber.setText(LookupRetrieve); LookupRetrieve = ""; RetrieveData();}
            // Every time the voucher field loses focus, a retrieval runs. It first clears the
            // other fields. A number with no stored record comes back as code "06", which switches
            // the form to ADD.
            txtVoucherNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {if (hasFocus == false) {RetrieveData();}}});

            //TRANSACTION DATE
            DateFormat df = new SimpleDateFormat("yyyy/MM/dd"); Date dateobj = new Date(); EditText txtDate = (EditText) findViewById(R.id.txtDate); txtDate.setText(df.format(dateobj));
            //DISABLE TRANSACTION DATE
            txtDate.setEnabled(FlexUtilities.DisableTransDate("Cash Operations"));

            // TYPE_NULL stops the soft keyboard, so the date can change only through the picker
            // opened on click.
            eText=(EditText) findViewById(R.id.txtDate); eText.setInputType(InputType.TYPE_NULL);
            eText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // calender class's instance and get current date , month and year from calender
                    final Calendar c = Calendar.getInstance();
                    // The picker always opens on today, not on the date already in the field.
                    int mYear = c.get(Calendar.YEAR); // current year
                    int mMonth = c.get(Calendar.MONTH); // current month
                    int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                    // date picker dialog
                    picker = new DatePickerDialog(CashOperations.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // monthOfYear is zero-based, hence the +1. The parts are not
                            // zero-padded, so a single-digit month or day appears as one digit,
                            // unlike the initial yyyy/MM/dd text.
                            eText.setText(year + "/" + (monthOfYear+ 1) + "/"+ dayOfMonth);}},mYear, mMonth, mDay);
                    picker.show();}});

            //SELECTED CASH ACCOUNTS
            final Spinner cbCashBank = (Spinner) findViewById(R.id.spCashBank);
            cbCashBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {Object item = parentView.getItemAtPosition(position);
                    final Spinner spCashBank = (Spinner) findViewById(R.id.spCashBank); final EditText txtAmount = (EditText) findViewById(R.id.txtAmount);
                    // selection made while retrieving a record is consumed once
                    if(CashOperations.PayModeRetrieveSelected.equals("Yes")) {CashOperations.PayModeRetrieveSelected = ""; return;}
                    // Any real user selection drops the payment split string, including one loaded
                    // from a retrieved record. The save payload then sends it empty unless it is
                    // set again.
                    PaymentModeSplit.PaymentModeSplitStr = "";
                    String CashBankCode = PaymodeItemsValue[position];
                }
                @Override
                public void onNothingSelected(AdapterView<?> parentView) {}});

        }
        catch (Exception e)
        {
            // Any setup failure only shows a toast, and the screen stays open with whatever setup
            // finished before the failure.
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_buttons_a,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle presses on the action bar items
        int id = item.getItemId();
        // The handlers take a View so they can also serve as layout click handlers. Here they get
        // null, which none of them reads.
        if (id == R.id.imgsave) {SaveRecords(null);}
        if (id == R.id.imgdelete) {DeleteRecords(null);}
        if (id == R.id.imgnew) {NewRecords(null);}
        if (id == R.id.imgsearch) {SearchRecords(null);}
        if (id == R.id.imgclose) {CloseActivity(null);}
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the checks in order and stops at the first failure, so each save attempt reports only
     * one problem. Every failure path returns false and leaves the form unchanged, apart from the
     * cash account reset after a failed payment mode check.
     */
    private boolean CheckData()
    {
        try {
            //LAST LOGIN DATE VALIDITY
            String RetrLastLoginDate = FlexUtilities.TestLastLoginDate(db);
            // Any result other than the exact string "SUCCESS" is treated as the error message to
            // show.
            if (!RetrLastLoginDate.equals("SUCCESS"))
            {
                AlertDialog.Builder builders = new AlertDialog.Builder(CashOperations.this); builders.setMessage(RetrLastLoginDate); builders.setPositiveButton("OK", null); builders.setCancelable(true); builders.create().show();
                return false;
            }

            EditText txtVoucherNumber = (EditText) findViewById(R.id.txtVoucherNumber);
            EditText txtDate = (EditText) findViewById(R.id.txtDate);
            if (TextUtils.isEmpty(txtVoucherNumber.getText().toString())) {
                txtVoucherNumber.setError("Voucher Number cannot be blank");
                return false;}

            // The period check only warns by toast. Its exceptions are ignored, so it never blocks
            // a save.
            try {
                //CHECK FOR PERIOD NO AND ALLOW ENTRY
                String PeriodMsg = FlexUtilities.GetPeriodNo(LoginActivity.AcctYear,txtDate.getText().toString());
                if(!PeriodMsg.equals("")) {Toast.makeText(getApplicationContext(), PeriodMsg, Toast.LENGTH_LONG).show();}
            } catch (Exception e1) {
            }

            EditText txtDesc = (EditText) findViewById(R.id.txtDesc);
            if (TextUtils.isEmpty(txtDesc.getText().toString())) {
                txtDesc.setError("Description field cannot be blank");
                return false;}
            EditText txtAmount = (EditText) findViewById(R.id.txtAmount);
            if (TextUtils.isEmpty(txtAmount.getText().toString())) {
                txtAmount.setError("Amount field cannot be blank");
                return false;}
            Spinner spLocation = (Spinner) findViewById(R.id.spLocation);
            // Position 0 is the blank placeholder LoadSpinners inserts, so it means nothing has
            // been chosen.
            if (spLocation.getSelectedItemPosition() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Please select Location");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return false;
            }
            Spinner spCashBank = (Spinner) findViewById(R.id.spCashBank);
            if (spCashBank.getSelectedItemPosition() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Please select Cash Account");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return false;
            }
            //RUN PAYMENT MODE VALIDATION
            String CashBankCodeStr = PaymodeItemsValue[spCashBank.getSelectedItemPosition()];
            double PayModeAmount = Double.parseDouble(txtAmount.getText().toString());
            // An empty message means the account and amount pass. Otherwise the message is shown
            // and the cash account goes back to blank, so the user must choose again.
            String ZValSetMsg = FlexUtilities.ValidateSetPaymentMode(CashBankCodeStr,PayModeAmount);
            if(ZValSetMsg.equals("")){}else
            {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setMessage(ZValSetMsg);
                builder2.setPositiveButton("OK", null);
                builder2.setCancelable(true);
                builder2.create().show();spCashBank.setSelection(0);return false;
            }

            // Only transfers have a receiving account to check.
            if(ProgSource.equals("POSCashTransfer")){
                Spinner spCashBank2 = (Spinner) findViewById(R.id.spCashBank2);
                if (spCashBank2.getSelectedItemPosition() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Please select Receiving Cash Account");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return false;
                }
                // Comparing positions works because both cash spinners are built from the same
                // rows in the same order. Position 3 in each therefore means the same account
                // code.
                if ((spCashBank.getSelectedItemPosition()) == spCashBank2.getSelectedItemPosition()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Both Sending and Receiving Cash Account cannot be the same");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return false;
                }
            }
            return true;
        }
        catch (Exception ex)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
            return false;
        }
    }

    /**
     * VarAction returns to "", so after a clear a save is refused until NewRecords or a retrieval
     * sets it again. The voucher number field is left as it is.
     */
    private void ClearControls()
    {

        try {
            final EditText txtDate = (EditText) findViewById(R.id.txtDate); final EditText txtDesc = (EditText) findViewById(R.id.txtDesc);
            final Spinner spLocation = (Spinner) findViewById(R.id.spLocation);
            final Spinner spCashBank = (Spinner) findViewById(R.id.spCashBank);
            final Spinner spCashBank2 = (Spinner) findViewById(R.id.spCashBank2);
            final Spinner spDebitCredit = (Spinner) findViewById(R.id.spDebitCredit);
            final EditText txtAmount = (EditText) findViewById(R.id.txtAmount);

            VarAction = "";
            CashOperations.PayModeRetrieveSelected = "";

            DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
            Date dateobj = new Date();
            txtDesc.setText(""); txtDate.setText(df.format(dateobj)); txtAmount.setText("");
            // Location goes back to the default location, not to the blank entry; the other
            // spinners go to position 0.
            spLocation.setSelection(LocInd);
            spCashBank.setSelection(0);
            spDebitCredit.setSelection(0);
            if(ProgSource.equals("POSCashTransfer")) {
                spCashBank2.setSelection(0);
            }
        }
        catch (Exception ex)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Clears the form first so values from an earlier record never remain when the lookup finds
     * nothing. The payload is comma-joined quoted pairs. For example, transfer mode and voucher V1
     * give 'SearchType':'SearchCashOperation','ProgName':'POSCashTransfer','VoucherNumber':'V1'.
     */
    private void RetrieveData()
    {
        try {
            final EditText txtVoucherNumber = (EditText) findViewById(R.id.txtVoucherNumber);
            ClearControls();
            String DBQuery = "'SearchType':'" + "SearchCashOperation" + "'" + "," + "'ProgName':'" + ProgSource + "'" + "," +"'VoucherNumber':'" + txtVoucherNumber.getText().toString() + "'";
            new ReadRetrieveData().execute(DBQuery);

        }
        catch (Exception ex)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    public void SaveRecords(View v)
    {
        try
        {
            // An empty VarAction means neither a new entry nor a loaded record is active.
            if (TextUtils.isEmpty(VarAction))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("User not authorised to perform this task");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }
            else
            {
                // Re-saving a loaded record runs in DELETE mode, so it needs MODPerm; a new entry
                // needs DATPerm. Both go out as a SAVE with ManageOpDelete No.
                if (VarAction.equals("ADD") && DATPerm != 1)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("User not authorised to perform Data entry");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
                else if (VarAction.equals("DELETE") && MODPerm != 1)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("User not authorised to perform Modification entry");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
            }

            if (!CheckData()) return;

            // CALL UP MANAGE DATA
            ManageData("SAVE");
        }
        catch (Exception ex)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    public void CloseActivity(View v)
    {
        finish();
    }

    /**
     * Asks for confirmation first, then proceeds only in DELETE mode. Only a successful retrieval
     * with MODPerm equal to 1 sets that mode, so no separate permission check appears here.
     */
    public void DeleteRecords(View v)
    {
        try
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Are you sure You want to delete record");
            alertDialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1)
                {
                    if (!VarAction.equals("DELETE"))
                    {
                        AlertDialog alertDialog = new AlertDialog.Builder(CashOperations.this).create();
                        alertDialog.setTitle(R.string.app_name);
                        alertDialog.setMessage("Please call up the record before deleting");
                        // The empty listener only lets OK close the dialog.
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }});
                        alertDialog.setCancelable(true);
                        alertDialog.show();
                        return;
                    }

                    try {
                        // CALL UP MANAGE DATA
                        ManageData("DELETE");
                    }
                    catch (Exception ex)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CashOperations.this);
                        builder.setMessage(ex.getLocalizedMessage());
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                    }
                }
            });
            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                }
            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }

        catch (Exception ex)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * SaveStatus "SAVE" sends ManageOpDelete No, and any other value sends Yes; the rest of the
     * payload is built the same way. A delete skips CheckData, so it sends whatever values the
     * retrieval loaded, and a blank spinner sends an empty code.
     */
    private void ManageData(String SaveStatus)
    {
        try
        {
            //POST DATA TO SERVER
            EditText txtVoucherNumber = (EditText) findViewById(R.id.txtVoucherNumber);
            EditText txtDesc = (EditText) findViewById(R.id.txtDesc);
            EditText txtDate = (EditText) findViewById(R.id.txtDate);
            Spinner spLocation = (Spinner) findViewById(R.id.spLocation);
            Spinner spCashBank = (Spinner) findViewById(R.id.spCashBank);
            EditText txtAmount = (EditText) findViewById(R.id.txtAmount);

            // Stays empty outside debit/credit mode.
            String DebitCreditVal = "";

            //CASH AND BANK TWO
            String CashBankCode2 = "";
            // Stays empty outside transfer mode.
            if(ProgSource.equals("POSCashTransfer")) {
                Spinner spCashBank2 = (Spinner) findViewById(R.id.spCashBank2); int SelectedCashBank2 = spCashBank2.getSelectedItemPosition(); CashBankCode2 = PaymodeItemsValue2[SelectedCashBank2];
            }

            //DEBIT CREDIT
            if(ProgSource.equals("POSDebitCreditCash")) {Spinner spDebitCredit = (Spinner) findViewById(R.id.spDebitCredit); String DebitCredit = spDebitCredit.getSelectedItem().toString(); DebitCreditVal = DebitCredit;}

            // DebitCredit carries the spinner's display text, not a code. Voucher number and
            // description go through FlexUtilities.JsonText; the date, amount and codes are
            // inserted as typed or looked up. The split string comes from the static
            // PaymentModeSplit field.
            String Str4 = "";
            if (SaveStatus.equals("SAVE")) {Str4 = "'ManageOpDelete':'" + "No" + "'" + "," + "'ProgSource':'" + ProgSource + "'" + "," + "'VoucherNumber':'" + FlexUtilities.JsonText(txtVoucherNumber.getText()) + "'" + "," + "'ItemDesc':'" + FlexUtilities.JsonText(txtDesc.getText()) + "'" + "," + "'TransDate':'" + txtDate.getText() + "'" + "," + "'CashBankCode':'" + PaymodeItemsValue[spCashBank.getSelectedItemPosition()] + "'" + "," + "'ReceivingCashBankCode':'" + CashBankCode2 + "'" + "," + "'TransAmount':'" + txtAmount.getText() + "'" + "," + "'LocationCode':'" + LocationItemsValue[spLocation.getSelectedItemPosition()] + "'" + "," + "'DebitCredit':'" + DebitCreditVal + "'" + "," + "'PaymentModeSplitStr':'" + PaymentModeSplit.PaymentModeSplitStr + "'";}
            else {Str4 = "'ManageOpDelete':'" + "Yes" + "'" + "," + "'ProgSource':'" + ProgSource + "'" + "," + "'VoucherNumber':'" + FlexUtilities.JsonText(txtVoucherNumber.getText()) + "'" + "," + "'ItemDesc':'" + FlexUtilities.JsonText(txtDesc.getText()) + "'" + "," + "'TransDate':'" + txtDate.getText() + "'" + "," + "'CashBankCode':'" + PaymodeItemsValue[spCashBank.getSelectedItemPosition()] + "'" + "," + "'ReceivingCashBankCode':'" + CashBankCode2 + "'" + "," + "'TransAmount':'" + txtAmount.getText() + "'" + "," + "'LocationCode':'" + LocationItemsValue[spLocation.getSelectedItemPosition()]+ "'" + "," + "'DebitCredit':'" + DebitCreditVal + "'" + "," + "'PaymentModeSplitStr':'" + PaymentModeSplit.PaymentModeSplitStr + "'";}

            String DBQuery = Str4;
            // The result arrives asynchronously in SendJsonData.onPostExecute; nothing after this
            // line waits for it.
            new SendJsonData().execute(DBQuery);

        }
        catch (Exception ex)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    public void SearchRecords(View v)
    {
        try
        {
            // Search needs ENQPerm equal to 1.
            if (ENQPerm != 1)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("User not authorised to perform this task");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();return;
            }

            Intent intnt = new Intent(CashOperations.this, Search.class);
            // The Search screen's mode must be set before it starts. This activity then finishes,
            // and Search may later relaunch it through LookupRetrieve.
            Search.ProgSource = "Cash";
            startActivity(intnt);finish();
        }
        catch (Exception ex)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    public void NewRecords(View v)
    {
        try
        {
            // ClearControls empties VarAction, so the form ends in ADD only when DATPerm is 1.
            // Otherwise saves stay refused. This path passes VoucherPrefix to NewVoucher, while
            // onCreate passes "".
            ClearControls();
            EditText TxtReceiptNo = (EditText) findViewById(R.id.txtVoucherNumber);
            TxtReceiptNo.setText(FlexUtilities.NewVoucher(db,VoucherPrefix));
            if (DATPerm == 1) {VarAction= "ADD";}

        }
        catch (Exception ex)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Reads Stock Locations and Payment Mode rows for the logged-in company from the local entries
     * table. Column 2 holds the code and column 3 the display text. Each array has one extra blank
     * slot at index 0. For example, two location rows where the second matches DefaultSalesLoc
     * give arrays of length 3 and LocInd 2.
     */
    private void LoadSpinners()
    {
        try
        {
            //POPULATE LOCATION SPINNER
            String LocationLookUp = "select * from entries where coycode='"+LoginActivity.CoyCode +"' and enttype='Stock Locations'";
            Cursor cc = db.GetRecords(LocationLookUp);
            LocInd  = 0;
            LocationItems = new String[cc.getCount() + 1];LocationItemsValue = new String[cc.getCount() + 1];
            LocationItems[0] = ""; LocationItemsValue[0] = "";
            int x =0;
            if (cc.moveToFirst()) {do {
                x++;
                // When several rows match the default location, the last one wins.
                if(LoginActivity.DefaultSalesLoc.equals(cc.getString(2))) {LocInd = x;}
                LocationItems[x] = String.valueOf(cc.getString(3)); LocationItemsValue[x] = String.valueOf(cc.getString(2));
            } while (cc.moveToNext()); }
            cc.close();

            //POPULATE PAYMODE SPINNER
            String PayModeLookUp = "select * from entries where coycode='"+LoginActivity.CoyCode +"' and enttype='Payment Mode'";
            Cursor ccd = db.GetRecords(PayModeLookUp);
            // All four pay mode arrays are filled from the same rows in the same order, which the
            // transfer same-account check relies on.
            PaymodeItems = new String[ccd.getCount() + 1];PaymodeItems2 = new String[ccd.getCount() + 1];PaymodeItemsValue = new String[ccd.getCount() + 1];PaymodeItemsValue2= new String[ccd.getCount() + 1];
            PaymodeItems[0] = ""; PaymodeItems2[0] = "";PaymodeItemsValue[0] = "";PaymodeItemsValue2[0] = "";
            int y =0;
            if (ccd.moveToFirst()) {do {
                y++;
                PaymodeItems[y] = String.valueOf(ccd.getString(3));PaymodeItems2[y] = String.valueOf(ccd.getString(3)); PaymodeItemsValue[y] = String.valueOf(ccd.getString(2)); PaymodeItemsValue2[y] = String.valueOf(ccd.getString(2));
            } while (ccd.moveToNext()); }
            ccd.close();

            //LOCATIONS
            ArrayAdapter<String> Loc = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, LocationItems);
            Loc.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            final Spinner cbLoc = (Spinner) findViewById(R.id.spLocation); cbLoc.setAdapter(Loc);

            //CASH ACCOUNTS
            ArrayAdapter<String> CashBank = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, PaymodeItems);
            CashBank.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            final Spinner cbCashBank = (Spinner) findViewById(R.id.spCashBank);cbCashBank.setAdapter(CashBank);

            //CASH ACCOUNTS 2
            ArrayAdapter<String> CashBank2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, PaymodeItems2);
            CashBank2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            final Spinner cbCashBank2 = (Spinner) findViewById(R.id.spCashBank2);cbCashBank2.setAdapter(CashBank2);

            //INITIAL SELECTION
            cbLoc.setSelection(LocInd);

            // With RestrictLoc "Yes" the user is held to the default location chosen above.
            if(LoginActivity.RestrictLoc.equals("Yes")) {cbLoc.setEnabled(false);}
            else {cbLoc.setEnabled(true);}
        }
        catch (Exception ex)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Posts the payload tagged "CashOP" off the UI thread. The reply must be JSON whose
     * ResponseTbl array carries the result in its first element.
     */
    private class SendJsonData extends AsyncTask<String, Void, String>
    {
        protected String doInBackground(String... param)
        {
            return DBData.JsonPostSend(param[0],"CashOP");}

        protected  void onPreExecute() {pd.show();}

        protected void onPostExecute(String output)
        {
            try
            {
                pd.dismiss();
                JSONObject obj = new JSONObject(output);
                JSONArray array = obj.getJSONArray("ResponseTbl");
                JSONObject res = array.getJSONObject(0);
                // Code "00" means success. The last voucher number is updated after either a save
                // or a delete, and the server's message is shown. ResponseCode2 "Yes" also clears
                // the form, which empties VarAction.
                if(res.getString("ResponseCode").equals("00"))
                {
                    //UPDATE LAST VOUCHER NUMBER
                    FlexUtilities.UpdateLastNo(db);

                    AlertDialog alertDialog = new AlertDialog.Builder(CashOperations.this).create();
                    alertDialog.setTitle(R.string.app_name);
                    alertDialog.setMessage(res.getString("ResponseMessage"));
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        } });
                    alertDialog.setCancelable(true);
                    alertDialog.show();

                    if(res.getString("ResponseCode2").equals("Yes")) {
                        ClearControls();
                    }
                }
                else
                {
                    // Failures show as code and message, for example "05 - reason", and the form
                    // keeps its values for correction.
                    String ResStr = res.getString("ResponseCode") + " - " + res.getString("ResponseMessage");
                    AlertDialog.Builder builderz = new AlertDialog.Builder(CashOperations.this);
                    builderz.setMessage(ResStr);
                    builderz.setPositiveButton("OK", null);
                    builderz.setCancelable(true);
                    builderz.create().show();
                }
            }
            catch (Exception e)
            {
                // Unparseable output or a missing key also lands here. pd.dismiss runs first, so
                // the dialog is already gone unless the failure came from it.
                AlertDialog.Builder builders = new AlertDialog.Builder(CashOperations.this); builders.setMessage(e.getLocalizedMessage()); builders.setPositiveButton("OK", null); builders.setCancelable(true); builders.create().show();
            }
        }
    }

    /**
     * Posts the lookup tagged "Lookup". A ResponseTbl reply means no record or an error, while a
     * CashTbl reply carries the found record.
     */
    private class ReadRetrieveData extends AsyncTask<String, Void, String>
    {
        protected String doInBackground(String... param){return DBData.JsonPostSend(param[0],"Lookup");}
        protected  void onPreExecute() {pd.show();}
        protected void onPostExecute(String output) {
            try {
                pd.dismiss();
                JSONObject obj = new JSONObject(output);
                if(obj.has("ResponseTbl")) {
                    JSONArray array = obj.getJSONArray("ResponseTbl"); JSONObject res = array.getJSONObject(0);
                    // Code "06" means no record exists, so the voucher becomes a new entry, but
                    // only with DATPerm. Otherwise VarAction stays "" from the clear.
                    if (res.getString("ResponseCode").equals("06")) {if (DATPerm == 1) {VarAction = "ADD";}}
                    else {AlertDialog.Builder builders = new AlertDialog.Builder(CashOperations.this); builders.setMessage(res.getString("ResponseCode") + " - " + res.getString("ResponseMessage")); builders.setPositiveButton("OK", null); builders.setCancelable(true); builders.create().show();}
                }
                else{
                    // A found record is not shown without ENQPerm. The early return leaves the
                    // fields cleared and VarAction empty.
                    if (ENQPerm != 1) {AlertDialog.Builder builder = new AlertDialog.Builder(CashOperations.this); builder.setMessage("User not authorised to do " + ProgSource + " Item Enquiry"); builder.setPositiveButton("OK", null); builder.setCancelable(true); builder.create().show(); return;}
                    // Without MODPerm the record is shown read-only in effect, since VarAction
                    // stays "" and both save and delete are refused.
                    if (MODPerm == 1) {VarAction = "DELETE";}
                    JSONArray array = obj.getJSONArray("CashTbl"); JSONObject res = array.getJSONObject(0);

                    //CONTROLS
                    final EditText txtVoucherNumber = (EditText) findViewById(R.id.txtVoucherNumber); final EditText txtDate = (EditText) findViewById(R.id.txtDate);
                    final EditText txtDesc = (EditText) findViewById(R.id.txtDesc); final Spinner spLocation = (Spinner) findViewById(R.id.spLocation);
                    final Spinner spCashBank = (Spinner) findViewById(R.id.spCashBank); final Spinner spCashBank2 = (Spinner) findViewById(R.id.spCashBank2);
                    final Spinner spDebitCredit = (Spinner) findViewById(R.id.spDebitCredit); final EditText txtAmount = (EditText) findViewById(R.id.txtAmount);

                    RetrCashAuth = res.getString("Authorise");RetrCredtedby = res.getString("Credtedby");

                    txtDesc.setText(res.getString("ItemDesc"));txtDate.setText(res.getString("TransDate"));
                    txtAmount.setText(res.getString("TransAmount"));
                    // If no location code matches, the default location set by ClearControls stays
                    // selected.
                    for(int i =0; i<LocationItemsValue.length; ++i) {if (LocationItemsValue[i].equals(res.getString("StockLocations"))) {spLocation.setSelection(i);}}

                    //RETRIEVE PAYMENT MODE
                    for(int i =0; i<PaymodeItemsValue.length; ++i) {
                        // The flag is set before the selection so the listener skips this one
                        // event and keeps the split string assigned below. The false argument asks
                        // for no animation. If no code matches, the flag is not set and the cash
                        // spinner stays blank.
                        if (PaymodeItemsValue[i].equals(res.getString("CashBankCode"))) {
                            CashOperations.PayModeRetrieveSelected = "Yes"; spCashBank.setSelection(i, false);
                        }
                    }

                    // A code containing "/" marks a split payment, whose details come from
                    // PaymentModeStr. Any other code leaves the split empty.
                    if(res.getString("CashBankCode").contains("/")) {PaymentModeSplit.PaymentModeSplitStr = res.getString("PaymentModeStr");}
                    else {PaymentModeSplit.PaymentModeSplitStr = "";}

                    if(ProgSource.equals("POSCashTransfer")) {
                        for(int i =0; i<PaymodeItemsValue2.length; ++i) {
                            if (PaymodeItemsValue2[i].equals(res.getString("CashBankCode2"))) {
                                spCashBank2.setSelection(i);
                            }
                        }
                    }

                    if(ProgSource.equals("POSDebitCreditCash")) {
                        // "Credit" selects position 1. Any other value, including "Debit", selects
                        // position 0.
                        if(res.getString("DebitCredit").toString().equals("Credit")) {spDebitCredit.setSelection(1);}
                        else {spDebitCredit.setSelection(0);}
                    }
                }
            }catch (Exception e) {
                // Parse errors and missing fields in either reply shape show here, after the
                // progress dialog has been dismissed.
                AlertDialog.Builder builder = new AlertDialog.Builder(CashOperations.this);builder.setMessage(e.getLocalizedMessage());builder.setPositiveButton("OK", null);builder.setCancelable(true);builder.create().show();}
        }
    }
}
