/*
 * An Android screen for entering, looking up, saving and deleting expense vouchers against a
 * remote service. onCreate fills the location, payment mode and expense account spinners from
 * local SQLite "entries" rows. It then either looks up the voucher number left in the static
 * LookupRetrieve or asks FlexUtilities for a new one. Lookups and saves go out as quoted key/value
 * strings through DBData.JsonPostSend on AsyncTasks, with the shared progress dialog pd shown
 * around each call. The VarAction field, set from the LoginActivity permission flags and from
 * lookup results, gates what SaveRecords and DeleteRecords may do.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Expenses extends AppCompatActivity {

    private DatabaseHandler db;
    /**
     * VoucherPrefix is the key handed to NewVoucher. VarAction holds the write mode: "" allows no
     * save, "ADD" marks a new voucher, and "DELETE" marks a voucher loaded by a lookup that may be
     * amended or deleted.
     */
    private String VoucherPrefix, VarAction;

    /**
     * Parallel arrays: each *Items array holds the text shown in a spinner (column 3 of entries)
     * and the matching *ItemsValue array holds the code (column 2) at the same index. Index 0 is a
     * blank placeholder, so a spinner position indexes the code directly.
     */
    private String[] LocationItems, LocationItemsValue, PaymodeItems, PaymodeItemsValue, ExpenseAccountItems, ExpenseAccountItemsValue;
    /**
     * Spinner position of the user's default sales location, or 0 when no row matches;
     * ClearControls restores the location spinner to it.
     */
    public int LocInd;
    private String Prefix, BluetoothStatus, RetrCredtedby, RetrGRNAuth;

    public static ProgressDialog pd;
    /**
     * Voucher number that onCreate loads if it is non-empty, then resets to "" so a later start
     * does not load it again.
     */
    public static String LookupRetrieve;
    /**
     * Set to "Yes" when a lookup selects the payment mode, so the next selection callback keeps
     * the split string loaded with the record instead of clearing it.
     */
    public static String PayModeRetrieveSelected;
    DatePickerDialog picker;
    EditText eText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expenses);

        try {

            db = new DatabaseHandler(this);
            ((EditText) findViewById(R.id.txtDesc)).requestFocus();
            // Static fields outlive the activity, so the flag is reset on each creation.
            PayModeRetrieveSelected = "";

            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // One static dialog shared by both AsyncTasks; each shows it in onPreExecute and
            // dismisses it in onPostExecute.
            pd = new ProgressDialog(Expenses.this, R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            //Load Spinners
            LoadSpinners();

            VoucherPrefix = "POSExpensePrefix";
            VarAction = "";

            // Users with the data-entry flag start in ADD mode; for others VarAction stays empty
            // and SaveRecords refuses.
            if(LoginActivity.POSTrExpensesManagerDAT == 1)
            {
                VarAction = "ADD";
            }

            EditText mTxtVoucherNo = (EditText) findViewById(R.id.txtVoucherNumber);
            mTxtVoucherNo.setText(LookupRetrieve);
            // A non-empty handed-over number starts a lookup at once; otherwise a fresh voucher
            // number is generated from the local database.
            if (!mTxtVoucherNo.getText().toString().equals("")) {
                mTxtVoucherNo.setText(LookupRetrieve);
                LookupRetrieve = "";
                RetrieveData();
            } else {
                mTxtVoucherNo.setText(FlexUtilities.NewVoucher(db, VoucherPrefix));
            }

            // Leaving the voucher field looks up whatever number it holds. RetrieveData clears the
            // other inputs first, so typing a new number replaces the form.
            mTxtVoucherNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {

                    if (!b) {
                        RetrieveData();
                    }
                }
            });

            // The default date is zero-padded, so month 3 day 5 shows as "/03/05".
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd");
            Date newDate = new Date();
            EditText mTxtTransDate = (EditText) findViewById(R.id.txtDate);
            mTxtTransDate.setText(dateFormatter.format(newDate));
            // Whether the date can be changed depends on the setting DisableTransDate returns for
            // "Expenses".
            mTxtTransDate.setEnabled(FlexUtilities.DisableTransDate("Expenses"));

            eText = (EditText) findViewById(R.id.txtDate);
            // TYPE_NULL keeps the soft keyboard from opening, so the date is changed only through
            // the picker below.
            eText.setInputType(InputType.TYPE_NULL);
            eText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The picker always opens on today's date, not on the date already in the
                    // field.
                    final Calendar cldr = Calendar.getInstance();
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);

                    // date picker dialog
                    picker = new DatePickerDialog(Expenses.this,
                            new DatePickerDialog.OnDateSetListener()
                            {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    // The picker's month is zero-based, hence +1. No padding is
                                    // added, so March 5 is written as year/3/5, unlike the
                                    // zero-padded default.
                                    eText.setText(year+ "/"+ (monthOfYear + 1) + "/" + dayOfMonth );
                                }
                            },year, month, day);
                    picker.show();
                }
            });


            Spinner mSpPayMode = (Spinner)findViewById(R.id.spPayMode);
            mSpPayMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String LocationState = (String) parent.getItemAtPosition(position);

                    Spinner mSpPayMode = (Spinner)findViewById(R.id.spPayMode);

                    EditText mTxtAmount = (EditText)findViewById(R.id.txtAmount);

                    // A lookup sets the spinner and this flag together, so the callback fired by
                    // that selection only consumes the flag and leaves the loaded split string
                    // intact. Any other selection clears the split string.
                    if(PayModeRetrieveSelected.equals("Yes")) {
                        PayModeRetrieveSelected = "";
                    }
                    else {
                        PaymentModeSplit.PaymentModeSplitStr = "";
                        String mPayMode = PaymodeItemsValue[position];
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }

            });


        } catch (Exception ex) {
            // A failure anywhere in setup is shown as a toast; the screen stays open with whatever
            // was initialised before the exception.
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    //Method Menu Options
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_buttons_a, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //Handle item selection
        int itemId = item.getItemId();

        // Each toolbar item calls the same handler a layout button would; null is passed as the
        // View because none of the handlers reads it.
        if (itemId == R.id.imgsave) {
            SaveRecords(null);
        }
        if (itemId == R.id.imgdelete) {
            DeleteRecords(null);
        }
        if (itemId == R.id.imgnew) {
            NewRecords(null);
        }
        if (itemId == R.id.imgsearch) {
            SearchRecords(null);
        }
        if (itemId == R.id.imgclose) {
            CloseActivity(null);
        }

        return super.onOptionsItemSelected(item);
    }

    /// <summary>
    /// Validate data
    /// </summary>
    /// <returns>bool</returns>
    private boolean CheckData() {

        try {

            String mError = "";
            // Any text other than exactly "SUCCESS" is shown as the message and blocks the save.
            mError = FlexUtilities.TestLastLoginDate(db);

            if (!mError.equals("SUCCESS")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
                builder.setMessage(mError);
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return false;
            }

            EditText mTxtVoucherNo = (EditText) findViewById(R.id.txtVoucherNumber);
            EditText mTxtTransDate = (EditText) findViewById(R.id.txtDate);
            Spinner mSpLocation = (Spinner) findViewById(R.id.spLocation);
            Spinner mSpPayMode = (Spinner) findViewById(R.id.spPayMode);

                // The checks run in order and stop at the first failure; setError marks the
                // offending field.
                if (TextUtils.isEmpty(mTxtVoucherNo.getText().toString())) {
                    mTxtVoucherNo.setError("Voucher Number cannot be blank");
                    return false;
                }

                try {
                    // A non-empty period result is only shown as a toast and the checks go on; an
                    // exception from this step is ignored.
                    mError = FlexUtilities.GetPeriodNo(LoginActivity.AcctYear, mTxtTransDate.getText().toString());

                    if (!mError.equals("")) {
                        Toast.makeText(getApplicationContext(), mError, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                }

                EditText mTxtItemDesc = (EditText) findViewById(R.id.txtDesc);
                if (TextUtils.isEmpty(mTxtItemDesc.getText().toString())) {
                    mTxtItemDesc.setError("Description field cannot be blank");
                    return false;
                }

                EditText mTxtPayeeDesc = (EditText) findViewById(R.id.txtPayee);
                if (TextUtils.isEmpty(mTxtPayeeDesc.getText().toString())) {
                    mTxtPayeeDesc.setError("Payee field cannot be blank");
                    return false;
                }

                EditText mTxtAmount = (EditText) findViewById(R.id.txtAmount);
                if (TextUtils.isEmpty(mTxtAmount.getText().toString())) {
                    mTxtAmount.setError("Amount field cannot be blank");
                    return false;
                }

                // Position 0 is the blank placeholder added by LoadSpinners, so it means nothing
                // has been chosen.
                if (mSpLocation.getSelectedItemPosition() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
                    builder.setMessage("Please select Location");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return false;
                }

                if (mSpPayMode.getSelectedItemPosition() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
                    builder.setMessage("Please Select Payment Mode");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return false;
                }

                // Text that is not a number, such as "12a", makes parseDouble throw, which the
                // outer catch reports as an alert.
                Double mTransAMt = Double.parseDouble(mTxtAmount.getText().toString());

                // The selected payment mode code and the amount are validated together. On a
                // non-empty error the pay mode is reset to blank, which also clears the split
                // string through the selection listener.
                mError = FlexUtilities.ValidateSetPaymentMode(PaymodeItemsValue[mSpPayMode.getSelectedItemPosition()], mTransAMt);

                if (!mError.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
                    builder.setMessage(mError);
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    mSpPayMode.setSelection(0);
                    return false;
                }

            return true;

        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
            return false;
        }
    }

    /**
     * Resets the form to a blank entry but keeps the voucher number. VarAction is set back to "",
     * so every caller must set the mode again afterwards.
     */
    private void ClearControls() {
        try {

            EditText mTxtTransDate = (EditText) findViewById(R.id.txtDate);
            EditText mTxtItemDesc = (EditText) findViewById(R.id.txtDesc);
            EditText mTxtpayee = (EditText) findViewById(R.id.txtPayee);
            EditText mTxtAmount = (EditText) findViewById(R.id.txtAmount);

            Spinner mSpLocation = (Spinner) findViewById(R.id.spLocation);
            Spinner mSpPayMode = (Spinner) findViewById(R.id.spPayMode);
            Spinner mSpExpenseAccount = (Spinner) findViewById(R.id.spExpenseAccount);

            VarAction = "";
            PayModeRetrieveSelected = "";

            mTxtItemDesc.setText("");
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd");
            Date newDate = new Date();
            mTxtTransDate.setText(dateFormatter.format(newDate));
            mTxtpayee.setText("");
            // The amount is reset to "0" rather than blank, so a cleared form passes the
            // blank-amount check in CheckData.
            mTxtAmount.setText("0");

            // The location goes back to the default sales location found by LoadSpinners, not to
            // the blank slot.
            mSpLocation.setSelection(LocInd);
            mSpPayMode.setSelection(0);
            mSpExpenseAccount.setSelection(0);

        } catch (Exception ex) {

            AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * The form and VarAction are cleared before the request, so the lookup result alone decides
     * what is shown and which mode follows.
     */
    private void RetrieveData() {

        try {

            EditText mTxtVoucherNo = (EditText) findViewById(R.id.txtVoucherNumber);
            ClearControls();
            // The request is a fragment of single-quoted pairs without enclosing braces; the
            // voucher text is inserted as typed.
            String mJSON = "'SearchType':'ExpensesManager','VoucherNumber':'" + mTxtVoucherNo.getText().toString() + "'";
            new ReadRetrieveData().execute(mJSON);

        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * The permission gate runs before validation. An empty VarAction refuses the save, ADD needs
     * the data-entry flag, and a loaded record (DELETE) needs the modification flag. Only then do
     * CheckData and ManageData("SAVE") run.
     */
    public void SaveRecords(View view) {

        try {
            if (TextUtils.isEmpty(VarAction)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
                builder.setMessage("User not authorised to perform this task");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            } else if (VarAction.equals("ADD") && (LoginActivity.POSTrExpensesManagerDAT != 1)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
                builder.setMessage("User not authorised to perform Data entry");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            } else if (VarAction.equals("DELETE") && (LoginActivity.POSTrExpensesManagerMOD != 1)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
                builder.setMessage("User not authorised to perform Modification entry");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }

            if (CheckData() == false) {
                return;
            }

            ManageData("SAVE");

        } catch (Exception ex) {

            AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    public void CloseActivity(View view) {
        finish();
    }

    /**
     * Asks for confirmation first. The delete is sent only when VarAction is "DELETE", which the
     * lookup sets only for users with the modification flag, so no separate permission check is
     * made here.
     */
    public void DeleteRecords(View view) {

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
            builder.setMessage("Are you sure You want to delete record");
            builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    //code for Yes

                    if (!VarAction.equals("DELETE")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
                        builder.setTitle(R.string.app_name);
                        builder.setMessage("Please call up the record before deleting");
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();

                        return;
                    } else {

                        //Code to Record Data
                        try {
                            ManageData("DELETE");
                        } catch (Exception ex) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
                            builder.setMessage(ex.getLocalizedMessage());
                            builder.setPositiveButton("OK", null);
                            builder.setCancelable(true);
                            builder.create().show();
                        }
                    }
                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.create().show();

        } catch (Exception ex) {

            AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Builds the save or delete request from the form. "SAVE" sends ManageOpDelete "No" and any
     * other value sends "Yes". Voucher, description and payee pass through JsonText, while the
     * date and amount go in as typed. Codes are read from the parallel arrays at the spinner
     * positions, so position 0 sends "".
     */
    private void ManageData(String mEntryType) {

        try {

            EditText mTxtVoucherNo = (EditText) findViewById(R.id.txtVoucherNumber);
            EditText mTxtItemDesc = (EditText) findViewById(R.id.txtDesc);
            EditText mTxtTransDate = (EditText) findViewById(R.id.txtDate);
            EditText mTxtPayee = (EditText) findViewById(R.id.txtPayee);
            EditText mTxtAmount = (EditText) findViewById(R.id.txtAmount);

            Spinner mSpLocation = (Spinner) findViewById(R.id.spLocation);
            Spinner mSpPayMode = (Spinner) findViewById(R.id.spPayMode);
            Spinner mSpExpenseAccount = (Spinner) findViewById(R.id.spExpenseAccount);
            // For example, "SAVE" yields 'ManageOpDelete':'No', while "DELETE" yields 'Yes' with
            // the same voucher fields.
            String mManageOpDelete = (mEntryType.equals("SAVE")) ? "No" : "Yes";
            String mJSON = "'ManageOpDelete':'" + mManageOpDelete + "','VoucherNumber':'" + FlexUtilities.JsonText(mTxtVoucherNo.getText()) + "','ItemDesc':'" + FlexUtilities.JsonText(mTxtItemDesc.getText()) + "','TransDate':'" + mTxtTransDate.getText() + "','PayeeName':'" + FlexUtilities.JsonText(mTxtPayee.getText()) + "','PaymentMode':'" + PaymodeItemsValue[mSpPayMode.getSelectedItemPosition()] + "','TransAmount':'" + mTxtAmount.getText() + "','LocationCode':'" + LocationItemsValue[mSpLocation.getSelectedItemPosition()] + "','PaymentModeSplitStr':'" + PaymentModeSplit.PaymentModeSplitStr + "','ExpenseAccount':'" + ExpenseAccountItemsValue[mSpExpenseAccount.getSelectedItemPosition()] + "'";
            new SendJsonData().execute(mJSON);

        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    public void SearchRecords(View view) {

        try {

            // Enquiry permission is needed just to open the search screen.
            if (LoginActivity.POSTrExpensesManagerENQ != 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
                builder.setMessage("User not authorised to perform this task");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }

            Intent intent = new Intent(Expenses.this, Search.class);
            // The static ProgSource tells Search which screen called it. finish() closes this
            // screen once Search starts, so nothing here waits for a result.
            Search.ProgSource = "Expenses";
            startActivity(intent);
            finish();

        } catch (Exception ex) {

            AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * ClearControls runs first because it blanks VarAction; the mode is then set back to ADD for
     * users with the data-entry flag.
     */
    public void NewRecords(View view) {

        try {

            ClearControls();

            EditText mTxtVoucherNo = (EditText) findViewById(R.id.txtVoucherNumber);
            mTxtVoucherNo.setText(FlexUtilities.NewVoucher(db, VoucherPrefix));

            if(LoginActivity.POSTrExpensesManagerDAT == 1)
            {
                VarAction = "ADD";
            }

        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    private void LoadSpinners() {

        try {

            // Each entries row gives its code in column 2 and its display text in column 3,
            // filtered by company and entry type.
            String mQuery = "select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Stock Locations'";

            //Query the Sqlite for records satisfying the query
            android.database.Cursor cursor = db.GetRecords(mQuery);

            // Reset before the scan so a missing default leaves the blank slot selected.
            LocInd = 0;

            //Resize the array items
            LocationItems = new String[cursor.getCount() + 1];
            LocationItemsValue = new String[cursor.getCount() + 1];

            //Add a blank at the first item
            LocationItems[0] = "";
            LocationItemsValue[0] = "";

            //Move cursor to first pos & start reading  fields
            if (cursor.moveToFirst()) {
                int i = 0;
                do {
                    // The test runs before ++i, so i + 1 is the slot this row is written to. If
                    // the default is the third row (i = 2 here), LocInd becomes 3 because slot 0
                    // is blank. When several rows match, the last one wins.
                    if (LoginActivity.DefaultSalesLoc.equals(cursor.getString(2))) {
                        LocInd = i + 1;
                    }
                    // String.valueOf turns a null column into the text "null".
                    LocationItems[++i] = String.valueOf(cursor.getString(3));
                    LocationItemsValue[i] = String.valueOf(cursor.getString(2));

                } while (cursor.moveToNext());
            }

            // The cursor is closed before the variable is reused for the next query.
            cursor.close();

            mQuery = "select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Payment Mode'";

            //Query the Sqlite for records satisfying the query
            cursor = db.GetRecords(mQuery);


            //Resize the array items
            PaymodeItems = new String[cursor.getCount() + 1];
            PaymodeItemsValue = new String[cursor.getCount() + 1];

            //Add a blank at the first item
            PaymodeItems[0] = "";
            PaymodeItemsValue[0] = "";

            //Move cursor to first pos & start reading  fields
            if (cursor.moveToFirst()) {
                int i = 0;
                do {
                    PaymodeItems[++i] = String.valueOf(cursor.getString(3));
                    PaymodeItemsValue[i] = String.valueOf(cursor.getString(2));

                } while (cursor.moveToNext());
            }


            cursor.close();

            mQuery = "select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Expense Account'";

            //Query the Sqlite for records satisfying the query
            cursor = db.GetRecords(mQuery);


            //Resize the array items
            ExpenseAccountItems = new String[cursor.getCount() + 1];
            ExpenseAccountItemsValue = new String[cursor.getCount() + 1];

            //Add a blank at the first item
            ExpenseAccountItems[0] = "";
            ExpenseAccountItemsValue[0] = "";

            //Move cursor to first pos & start reading  fields
            if (cursor.moveToFirst()) {
                int i = 0;
                do {
                    ExpenseAccountItems[++i] = String.valueOf(cursor.getString(3));
                    ExpenseAccountItemsValue[i] = String.valueOf(cursor.getString(2));

                } while (cursor.moveToNext());
            }


            cursor.close();

            //Load Spinners
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, LocationItems);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner mSpLocation = (Spinner) findViewById(R.id.spLocation);
            mSpLocation.setAdapter(adapter);

            adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, PaymodeItems);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner mSpPayMode = (Spinner) findViewById(R.id.spPayMode);
            mSpPayMode.setAdapter(adapter);

            adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, ExpenseAccountItems);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner mSpExpenseAccount = (Spinner) findViewById(R.id.spExpenseAccount);
            mSpExpenseAccount.setAdapter(adapter);

            // With RestrictLoc "Yes" the spinner is locked on the default sales location.
            mSpLocation.setSelection(LocInd);
            if(LoginActivity.RestrictLoc.equals("Yes"))
            {
                mSpLocation.setEnabled(false);
            }
            else
            {
                mSpLocation.setEnabled(true);
            }

        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Posts the lookup to the "Lookup" endpoint in the background; onPostExecute then fills the
     * form on the UI thread.
     */
    private class ReadRetrieveData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return DBData.JsonPostSend(params[0], "Lookup");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // The dialog is dismissed before parsing, so it goes away even if the result
                // cannot be parsed.
                pd.dismiss();

                JSONObject JsonObj = new JSONObject(result);

                // No ResponseTbl means the reply carries voucher data; with it the reply is only a
                // status.
                if (!JsonObj.has("ResponseTbl")) {

                    // Enquiry permission is checked after the fetch, when the form is already
                    // cleared, so an unauthorised user is left with an empty form.
                    if (LoginActivity.POSTrExpensesManagerENQ != 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
                        builder.setMessage("User not authorised to do Expenses Enquiry");
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                        return;
                    }

                    // Without the modification flag VarAction stays "" from ClearControls, so the
                    // loaded voucher is view-only.
                    if (LoginActivity.POSTrExpensesManagerMOD == 1) //Can amend/delete records
                    {
                        VarAction = "DELETE";
                    }

                    JSONArray jObj = JsonObj.getJSONArray("ExpensesManager");

                    // Every element writes the same fields, so with several rows the last one is
                    // what the form shows.
                    for (int i = 0; i < jObj.length(); i++) {

                        JSONObject DataObj = jObj.getJSONObject(i);

                        // Storing each json item in variable

                        EditText mTxtVoucherNo = (EditText) findViewById(R.id.txtVoucherNumber);
                        EditText mTxtTransDate = (EditText) findViewById(R.id.txtDate);
                        EditText mTxtItemDesc = (EditText) findViewById(R.id.txtDesc);
                        EditText mTxtPayee = (EditText) findViewById(R.id.txtPayee);
                        EditText mTxtTransAmt = (EditText) findViewById(R.id.txtAmount);

                        Spinner mSpPayMode = (Spinner) findViewById(R.id.spPayMode);
                        Spinner mSpLocation = (Spinner) findViewById(R.id.spLocation);
                        Spinner mSpExpenseAccount = (Spinner) findViewById(R.id.spExpenseAccount);

                        mTxtItemDesc.setText(DataObj.getString("ItemDesc"));
                        mTxtTransDate.setText(DataObj.getString("TransDate"));
                        mTxtPayee.setText(DataObj.getString("PayeeName"));
                        mTxtTransAmt.setText(DataObj.getString("TotalAmountPaid"));

                        // Each loop maps a returned code to its spinner position. A code with no
                        // match leaves the spinner where ClearControls put it.
                        for (int j = 0; j < LocationItemsValue.length; j++) {
                            if (LocationItemsValue[j].equals(DataObj.getString("LocationCode"))) {
                                mSpLocation.setSelection(j);
                            }
                        }

                        for (int j = 0; j < PaymodeItemsValue.length; j++) {
                            if (PaymodeItemsValue[j].equals(DataObj.getString("CashBankCode"))) {
                                // The flag set on the next line makes the listener keep the split
                                // string assigned just below.
                                mSpPayMode.setSelection(j,false);
                                PayModeRetrieveSelected = "Yes";
                            }
                        }

                        // A CashBankCode containing "/" carries a split payment, so its
                        // PaymentModeStr is kept and sent again on save.
                        if(DataObj.getString("CashBankCode").contains("/")){
                            PaymentModeSplit.PaymentModeSplitStr = DataObj.getString("PaymentModeStr");
                        } else {
                            PaymentModeSplit.PaymentModeSplitStr = "";
                        }

                        for (int j = 0; j < ExpenseAccountItemsValue.length; j++) {
                            if (ExpenseAccountItemsValue[j].equals(DataObj.getString("ExpenseAccount"))) {
                                mSpExpenseAccount.setSelection(j,false);
                            }
                        }

                    }

                }
                else {
                    //Read JSON DATA for error
                    JSONArray jObj2 = JsonObj.getJSONArray("ResponseTbl");
                    JSONObject DataObj = jObj2.getJSONObject(0);

                    // Code "06" switches the form to ADD mode, for users with the data-entry flag,
                    // without showing a message, so the typed number can be used for a new
                    // voucher. Any other code is shown as "code - message".
                    if (DataObj.getString("ResponseCode").equals("06")) {
                        if (LoginActivity.POSTrExpensesManagerDAT == 1) //Can add records
                        {
                            VarAction = "ADD";
                        }
                        return;
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
                        builder.setMessage(DataObj.getString("ResponseCode") + " - " + DataObj.getString("ResponseMessage"));
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                    }
                }

            } catch (Exception ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
                builder.setMessage(ex.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }
        }
    }

    /**
     * Sends both saves and deletes to the "Expenses" endpoint; the server tells them apart by
     * ManageOpDelete.
     */
    private class SendJsonData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            return DBData.JsonPostSend(params[0], "Expenses");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                pd.dismiss();

                JSONObject JsonObj = new JSONObject(result);

                //Read JSON DATA for CallResponse
                JSONArray jObj2 = JsonObj.getJSONArray("ResponseTbl");
                JSONObject DataObj = jObj2.getJSONObject(0);

                // On "00" the stored voucher counter is advanced through UpdateLastNo before the
                // server message is shown.
                if (DataObj.getString("ResponseCode").equals("00")) {

                    FlexUtilities.UpdateLastNo(db);

                    //Dialog box to view response
                    AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
                    builder.setTitle(R.string.app_name);
                    builder.setMessage(DataObj.getString("ResponseMessage"));
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();

                    // ResponseCode2 "Yes" clears the form, which also blanks VarAction, so the
                    // user must press New or look up a voucher before saving again.
                    if (DataObj.getString("ResponseCode2").equals("Yes")) {
                        ClearControls();
                    }
                } else {
                    // Any other code is reported as "code - message" and the form is left
                    // unchanged for correction.
                    String mError = DataObj.getString("ResponseCode") + " - " + DataObj.getString("ResponseMessage");
                    AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
                    builder.setMessage(mError);
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                }

            } catch (Exception ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Expenses.this);
                builder.setMessage(ex.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }
        }
    }
}
