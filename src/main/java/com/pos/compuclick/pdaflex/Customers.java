/*
 * Runs one screen that edits customer or supplier master records, chosen by the static
 * ProgramSource flag that is set before launch. A code is looked up through DBData.JsonPostSend as
 * a "Lookup" request in ReadRetrieveData. The reply fills the form and sets VarAction, the mode
 * string that SaveRecords and DeleteRecords check against the static permission flags. Saves and
 * deletes are built by ManageData and sent by SendData as a "CustomerSupplier" request; a
 * successful customer reply also rewrites the local customers row. LoadSpinners fills the location
 * and category spinners once from the local entries table, and their parallel value arrays map
 * spinner positions to stored codes in both directions.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class Customers extends AppCompatActivity {

    /**
     * Spinner labels for locations. LocationItemsValue holds the stored code at the same index,
     * and index 0 of both is a blank entry that means nothing is chosen.
     */
    private String[] LocationItems;
    private String[] LocationItemsValue;
    /**
     * Same layout as the location arrays: labels here, codes in CategoryItemsValue, and a blank at
     * index 0.
     */
    private String[] CategoryItems;
    private String[] CategoryItemsValue;
    /**
     * Copied from the Authorise and Credtedby fields of each record that the lookup returns.
     */
    private String RetrGRNAuth, RetrCredtedby;
    private String Prefix;
    ListView list;
    private DatabaseHandler db;
    HashMap<String, String> map2;
    ArrayList<HashMap<String, String>> mylist;
    ListAdapter adapter;
    /**
     * Position in the location spinner of LoginActivity.DefaultSalesLoc, or 0 (the blank entry)
     * when no location row matches. LoadSpinners sets it and ClearControls reuses it.
     */
    public int LocInd;
    /**
     * Set by the launching screen before this activity starts; onCreate calls equals on it, so it
     * must not be null. "Supplier" switches table name, payload and visible fields, while SendData
     * only touches the local table when it equals "Customer".
     */
    public static String ProgramSource;
    /**
     * Permission flags compared with 1. DAT allows adding, MOD allows modifying or deleting a
     * loaded record, and ENQ allows lookups and search.
     */
    public static int CustmerPermDAT,  CustmerPermMOD, CustmerPermENQ, CustmerPerm;
    /**
     * Code to open on start. onCreate loads it when it is non-empty and then clears it, so it is
     * used only once.
     */
    public static String LookupRetrieve;
    /**
     * Static progress dialog shared by both background tasks. Each onCreate replaces it.
     */
    public static ProgressDialog pd;
    /**
     * Scanned text handed back to this screen. onResume moves a non-empty value into the loyalty
     * field and resets it to empty, so it is applied once.
     */
    public static String ReturnedBarcodeString;
    /**
     * TblName is "Customers" or "Vendors" depending on mode. VoucherPrefixField names the setting
     * that FlexUtilities.NewVoucher uses to generate a fresh code.
     */
    public static String TblName, VoucherPrefixField;
    /**
     * Edit mode: "ADD" when the code is new and DAT is granted, "DELETE" when an existing record
     * was loaded and MOD is granted, and empty otherwise, which blocks saving. ClearControls
     * empties it, so every lookup leaves it empty until the reply arrives.
     */
    private String VarAction;

    /**
     * Returns early while the barcode string is still null; an empty string also leaves the
     * loyalty field untouched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (ReturnedBarcodeString == null) return;
            if (!ReturnedBarcodeString.equals("")) {
                EditText tstring=(EditText) findViewById(R.id.txtLoyalty);
                tstring.setText(ReturnedBarcodeString);
                // Reset after use, so coming back to this screen again does not re-apply the same
                // scan.
                ReturnedBarcodeString = "";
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
     * Order matters here. LoadSpinners must fill the value arrays before RetrieveData, because the
     * lookup reply indexes them. The defaults set after the lookup starts (credit-limit spinner at
     * 2, limit "0") cannot overwrite a loaded record, because onPostExecute runs on the main
     * thread only after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customers);
        db = new DatabaseHandler(this);
        final EditText c1 = (EditText) findViewById(R.id.txtCustomerName);
        final EditText c2 = (EditText) findViewById(R.id.txtHomeaddr);
        final EditText c3 = (EditText) findViewById(R.id.txtOfficeaddr);
        final TextInputLayout ti1 = (TextInputLayout) findViewById(R.id.ti10);
        final TextInputLayout ti2 = (TextInputLayout) findViewById(R.id.ti1);
        final TextInputLayout ti3 = (TextInputLayout) findViewById(R.id.ti2);
        final LinearLayout l5 = (LinearLayout) findViewById(R.id.L5);
        final TextView tv = (TextView) findViewById(R.id.tvSetCreditLimit);
        final Spinner s1 = (Spinner) findViewById(R.id.spSetCreditLimit);
        final TextInputLayout ti4 = (TextInputLayout) findViewById(R.id.ti8);
        final EditText c4 = (EditText) findViewById(R.id.txtCreditLimit);
        c1.requestFocus();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Not cancellable by the user, so it stays up until a task's onPostExecute dismisses it.
        pd = new ProgressDialog(this, R.style.MyTheme);
        pd.setCancelable(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        LoadSpinners();
        // Starts in add mode only when data-entry permission is granted; a lookup reply may change
        // this.
        VarAction = "";
        if (CustmerPermDAT == 1) VarAction = "ADD";
        final EditText c5 = (EditText) findViewById(R.id.txtCustomerCode);
        // Suppliers draw new codes from a separate prefix setting.
        VoucherPrefixField ="CustomerPrefix";
        if (ProgramSource.equals("Supplier")) VoucherPrefixField ="VendorPrefix";
        c5.setText(LookupRetrieve);
        // With no code handed in, a fresh code is generated and add mode stays. Otherwise the
        // handed-in record is loaded and LookupRetrieve is cleared, so a later launch does not
        // reload it.
        if (c5.getText().toString().equals("")) {
            c5.setText(FlexUtilities.NewVoucher(db, VoucherPrefixField));
        } else {
            c5.setText(LookupRetrieve);
            LookupRetrieve = "";
            RetrieveData();
        }
        // Leaving the code field reloads by whatever code it holds, clearing the form first. A
        // code that does not exist returns the screen to add mode through the "06" reply.
        c5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    RetrieveData();
                }
            }
        });
        TblName="Customers";
        // Position 2 is the position the lookup uses for a "No" credit-limit setting, so new
        // records start the same way.
        s1.setSelection(2);
        c4.setText("0");
        // Supplier mode reuses the customer layout. It relabels the code, name and address fields
        // and hides the office address, the L5 layout and the credit-limit controls, none of which
        // the supplier payload sends.
        if (ProgramSource.equals("Supplier")) {
            c5.setHint("Supplier Code");
            c1.setHint("Supplier Name");
            c2.setHint("Address");
            c3.setVisibility(View.GONE);
            ti1.setHint("Supplier Code");
            ti2.setHint("Supplier Name");
            ti3.setHint("Address");
            l5.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            s1.setVisibility(View.GONE);
            ti4.setVisibility(View.GONE);
            TblName="Vendors";
        }
        // Every selection, including the initial one set above, shows or hides the credit-limit
        // input through SetCreditLimitChange.
        s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object o=parent.getItemAtPosition(position);
                SetCreditLimitChange(o.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    @Override

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_buttons_a, menu);
        return true;
    }

    /**
     * Each toolbar item routes to the same public handler, passing null for the View argument
     * those handlers never read. The call to super runs for every item, handled or not.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if(id == R.id.imgsave){
            SaveRecords(null);
        }
        if(id == R.id.imgdelete){
            DeleteRecords(null);
        }
        if(id == R.id.imgnew){
            NewRecords(null);
        }
        if(id == R.id.imgsearch){
            SearchRecords(null);
        }
        if(id == R.id.imgclose){
            CloseActivity(null);
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds both spinners from the local entries table for the logged-in company. Column 2 of
     * each row becomes the stored value and column 3 the label, shifted one slot to leave the
     * blank at index 0. Example: three location rows where the second row's value equals
     * DefaultSalesLoc give arrays of length 4 and LocInd 2. Any failure is shown in a dialog.
     */
    private void LoadSpinners(){
        try{
            String sqlst;
            // The company code is escaped as a SQL literal, and the entry type selects which list
            // is loaded.
            sqlst = "select * from entries where coycode="+DatabaseUtils.sqlEscapeString(String.valueOf(LoginActivity.CoyCode))+" and enttype='Stock Locations'";
            Cursor RsLoc = db.GetRecords(sqlst);
            sqlst = "select * from entries where coycode="+DatabaseUtils.sqlEscapeString(String.valueOf(LoginActivity.CoyCode))+" and enttype='Category'";
            Cursor RsCat = db.GetRecords(sqlst);
            int c=0;
            LocInd = c;
            // One extra slot holds the blank entry at index 0, so an empty result still gives a
            // one-element list.
            LocationItems = new String[RsLoc.getCount()+1];
            LocationItemsValue = new String[RsLoc.getCount()+1];
            LocationItems[c]="";
            LocationItemsValue[c]="";
            if (RsLoc.moveToFirst()) {
                do {
                    // If several rows match the default location, the last one wins.
                    if (LoginActivity.DefaultSalesLoc.equals(RsLoc.getString(2))) {
                        LocInd = c+1;
                    }
                    LocationItems[c+1] =  String.valueOf(RsLoc.getString(3));
                    LocationItemsValue[c+1] =  String.valueOf(RsLoc.getString(2));
                    c++;
                } while (RsLoc.moveToNext());
            }

            CategoryItems = new String[RsCat.getCount()+1];
            CategoryItemsValue = new String[RsCat.getCount()+1];
            CategoryItems[0]="";
            CategoryItemsValue[0]="";
            c=0;
            if (RsCat.moveToFirst()) {
                do {
                    CategoryItems[c+1] =  String.valueOf(RsCat.getString(3));
                    CategoryItemsValue[c+1] =  String.valueOf(RsCat.getString(2));
                    c++;
                } while (RsCat.moveToNext());
            }

            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,LocationItems);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner s1 = (Spinner) findViewById(R.id.spLocation);
            s1.setAdapter(adapter1);

            adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,CategoryItems);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            s1 = (Spinner) findViewById(R.id.spCategory);
            s1.setAdapter(adapter1);
            s1 = (Spinner) findViewById(R.id.spLocation);
            // Location starts at the default sales location and category starts blank.
            s1.setSelection(LocInd);
            s1 = (Spinner) findViewById(R.id.spCategory);
            s1.setSelection(0);
            s1 = (Spinner) findViewById(R.id.spLocation);
            // Users restricted to one location cannot change it here.
            if (LoginActivity.RestrictLoc.equals("Yes")){
                s1.setEnabled(false);
            }else{
                s1.setEnabled(true);
            }

        }catch (Exception e){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure. FlexUtilities.TestLastLoginDate
     * must return exactly "SUCCESS", then code and name must be non-empty, then a real location
     * (not the blank at position 0) must be chosen. Text fields show inline errors built from
     * their hint, other failures use a dialog, and an exception also counts as a failure.
     */
    private boolean CheckData() {
        try {
            String msgLDate = FlexUtilities.TestLastLoginDate(db);
            if (!msgLDate.equals("SUCCESS")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(msgLDate);
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return false;
            }
            EditText c1 = (EditText) findViewById(R.id.txtCustomerCode);
            if (TextUtils.isEmpty(c1.getText().toString())) {
                c1.setError(c1.getHint() + " cannot be blank");
                return false;
            } else {
                c1 = (EditText) findViewById(R.id.txtCustomerName);
                if (TextUtils.isEmpty(c1.getText().toString())) {
                    c1.setError(c1.getHint() + " field cannot be blank");
                    return false;
                }

                Spinner s1 = (Spinner) findViewById(R.id.spLocation);
                if (s1.getSelectedItemPosition() == 0) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                    builder1.setMessage("Please select Location");
                    builder1.setPositiveButton("OK", null);
                    builder1.setCancelable(true);
                    builder1.create().show();
                    return false;
                }
            }
        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
            return false;
        }
        return true;
    }

    /**
     * Resets every editable field except the code to its new-record default and empties VarAction.
     * Callers must set the mode again afterwards, as NewRecords and the lookup reply do.
     */
    private void ClearControls(){
        try {
            EditText c1 = (EditText) findViewById(R.id.txtCustomerName);
            EditText c2 = (EditText) findViewById(R.id.txtHomeaddr);
            EditText c3 = (EditText) findViewById(R.id.txtOfficeaddr);
            EditText c4 = (EditText) findViewById(R.id.txtPhone1);
            EditText c5 = (EditText) findViewById(R.id.txtPhone2);
            EditText c6 = (EditText) findViewById(R.id.txtEmail1);
            EditText c7 = (EditText) findViewById(R.id.txtEmail2);
            Spinner s1 = (Spinner) findViewById(R.id.spLocation);
            Spinner s2 = (Spinner) findViewById(R.id.spEnableCustomerIncentives);
            EditText c8 = (EditText) findViewById(R.id.txtLoyalty);
            Spinner s3 = (Spinner) findViewById(R.id.spSetCreditLimit);
            EditText c9 = (EditText) findViewById(R.id.txtCreditLimit);
            Spinner s4 = (Spinner) findViewById(R.id.spCategory);

            VarAction = "";
            c1.setText("");
            c2.setText("");
            c3.setText("");
            c4.setText("");
            c5.setText("");
            c6.setText("");
            c7.setText("");
            s1.setSelection(LocInd);
            s4.setSelection(0);
            s2.setSelection(0);
            c8.setText("");
            // Credit-limit spinner goes back to position 2 and the limit to "0", matching
            // onCreate's defaults.
            s3.setSelection(2);
            c9.setText("0");
            // Re-selects the default location by value; when several entries match, the last index
            // is kept. For restricted users the spinner is disabled here, and this method never
            // enables it.
            if (!LoginActivity.DefaultSalesLoc.equals("")) {
                for (int i = 0; i < LocationItemsValue.length; i++) {
                    if (LocationItemsValue[i].equals(LoginActivity.DefaultSalesLoc)) {
                        s1.setSelection(i);
                    }
                }
                if (LoginActivity.RestrictLoc.equals("Yes")){
                    s1.setEnabled(false);
                }
            }
        }catch (Exception e){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Clears the form first, then posts a lookup for the code in the field. The body is a list of
     * single-quoted key/value pairs without braces, the same shape ManageData builds, and it goes
     * to DBData.JsonPostSend with the request name "Lookup".
     */
    private void RetrieveData() {
        try {
            EditText c1 = (EditText) findViewById(R.id.txtCustomerCode);
            ClearControls();
            String sqlst = "'SearchType':'SearchCustomersSuppliers','ProgName':'"+ProgramSource+"','CustomerCode':'" + c1.getText().toString() + "'";
            new ReadRetrieveData().execute(sqlst);
        }catch (Exception e){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Checks the current mode before validating. Example: a user with DAT 0 who opens a new code
     * has an empty VarAction and is refused; a user with MOD 1 who loaded a record has "DELETE"
     * and passes the MOD check. A "SAVE" request is sent only after CheckData passes.
     */
    public void SaveRecords(View view){
        try {
            if (TextUtils.isEmpty(VarAction)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("User not authorised to perform this task");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }
            if (VarAction.equals("ADD")&& CustmerPermDAT != 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("User not authorised to perform Data entry");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }
            if (VarAction.equals("DELETE")&& CustmerPermMOD != 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("User not authorised to perform Modification entry");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }
            if (!CheckData()) {
                return;
            } else {
                ManageData("SAVE");
            }
        }catch (Exception e){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }

    }

    /**
     * Closes the screen without saving, so unsaved edits in the form are discarded.
     */
    public void CloseActivity(View view){
        finish();
    }

    /**
     * Asks for confirmation first and checks the mode only after "yes". A delete is sent only when
     * VarAction is "DELETE", which the lookup reply sets for a loaded record when MOD is granted;
     * otherwise the user is told to call up the record. "No" just closes the dialog.
     */
    public void DeleteRecords(View view){
        try {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage("Are you sure You want to delete record");
            builder1.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (!VarAction.equals("DELETE")) {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(Customers.this);
                        builder2.setTitle(R.string.app_name);
                        builder2.setMessage("Please call up the record before deleting");
                        builder2.setPositiveButton("OK", null);
                        builder2.setCancelable(true);
                        builder2.create().show();
                        return;
                    }
                    try{
                        ManageData("DELETE");
                    }catch (Exception e){
                        AlertDialog.Builder builder3 = new AlertDialog.Builder(Customers.this);
                        builder3.setMessage(e.getLocalizedMessage());
                        builder3.setPositiveButton("OK", null);
                        builder3.setCancelable(true);
                        builder3.create().show();
                    }

                }
            });
            builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    return;
                }
            });

            builder1.create().show();
        }catch (Exception e){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }
    /**
     * Reads every form field and builds the request body for SendData. Any Operation other than
     * "SAVE" sets ManageOpDelete to "Yes", so the same payload serves deletes. Location and
     * category codes come from the value arrays at the selected position, so the blank entry sends
     * an empty string. Free text passes through FlexUtilities.JsonText, and the currency comes
     * from LoginActivity.BaseCurrencyCode.
     */
    private void ManageData(String Operation) {
        try {
            EditText c1 = (EditText) findViewById(R.id.txtCustomerCode);
            EditText c1a = (EditText) findViewById(R.id.txtCustomerName);
            EditText c1b = (EditText) findViewById(R.id.txtHomeaddr);
            EditText c1c = (EditText) findViewById(R.id.txtOfficeaddr);
            EditText c1d = (EditText) findViewById(R.id.txtPhone1);
            EditText c1e = (EditText) findViewById(R.id.txtPhone2);
            EditText c1f = (EditText) findViewById(R.id.txtEmail1);
            EditText c1g = (EditText) findViewById(R.id.txtEmail2);
            Spinner c1h = (Spinner) findViewById(R.id.spLocation);
            Spinner s2 = (Spinner) findViewById(R.id.spEnableCustomerIncentives);
            EditText c8 = (EditText) findViewById(R.id.txtLoyalty);
            Spinner s3 = (Spinner) findViewById(R.id.spSetCreditLimit);
            EditText c9 = (EditText) findViewById(R.id.txtCreditLimit);
            Spinner s4 = (Spinner) findViewById(R.id.spCategory);

            String sqlst;
            String DelOP = "No";
            if (!Operation.equals("SAVE")) DelOP = "Yes";
            sqlst = "'ManageOpDelete':'"+DelOP+"','RecordType':'Customer Mgt','CustomerCode':'" + FlexUtilities.JsonText(c1.getText()) + "','CustomerName':'" + FlexUtilities.JsonText(c1a.getText()) + "','CurrencyCode':'"+LoginActivity.BaseCurrencyCode+"','HomeAddress':'" + FlexUtilities.JsonText(c1b.getText()) + "','OfficeAddress':'"+FlexUtilities.JsonText(c1c.getText())+"','ContactPhone':'" + FlexUtilities.JsonText(c1d.getText()) +"','ContactPhone2':'" + FlexUtilities.JsonText(c1e.getText())+ "','Email':'" + FlexUtilities.JsonText(c1f.getText()) + "','Email2':'" + FlexUtilities.JsonText(c1g.getText()) + "','LocationCode':'" + LocationItemsValue[c1h.getSelectedItemPosition()] + "','EnableCustomerIncentives':'" + s2.getSelectedItem().toString() + "','LoyaltyCode':'" + FlexUtilities.JsonText(c8.getText()) + "','CustomerCategory':'"+CategoryItemsValue[s4.getSelectedItemPosition()]+"','SetCreditLimit':'"+s3.getSelectedItem().toString()+"','CreditLimit':'"+FlexUtilities.JsonText(c9.getText())+"'";
            // Supplier mode replaces the whole body. It keeps code, name, currency, home address,
            // phones and emails, and drops office address, location, incentives, loyalty code,
            // category and credit settings.
            if (ProgramSource.equals("Supplier")) sqlst = "'ManageOpDelete':'"+DelOP+"','RecordType':'Supplier Mgt','CustomerCode':'" + FlexUtilities.JsonText(c1.getText()) + "','CustomerName':'" + FlexUtilities.JsonText(c1a.getText()) + "','CurrencyCode':'"+LoginActivity.BaseCurrencyCode+"','HomeAddress':'" + FlexUtilities.JsonText(c1b.getText()) + "','ContactPhone':'" + FlexUtilities.JsonText(c1d.getText()) +"','ContactPhone2':'" + FlexUtilities.JsonText(c1e.getText())+ "','Email':'" + FlexUtilities.JsonText(c1f.getText()) + "','Email2':'" + FlexUtilities.JsonText(c1g.getText()) + "'";

            new SendData().execute(sqlst);

        }catch (Exception e){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }


    /**
     * Needs enquiry permission. It passes the mode to Search through that class's static field and
     * then finishes this instance. Showing a record afterwards therefore needs a new instance,
     * whose onCreate reads LookupRetrieve.
     */
    public void SearchRecords(View view){
        try {
            if (CustmerPermENQ != 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("User not authorised to perform this task");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }
            Intent i = new Intent(this, Search.class);
            Search.ProgSource=ProgramSource;
            startActivity(i);
            finish();
        }catch (Exception e){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Starts a fresh record: clears the form, fills a new code from FlexUtilities.NewVoucher, and
     * re-enters add mode only when DAT is granted. Without DAT, VarAction stays empty and saving
     * is refused.
     */
    public void NewRecords(View view){
        try {
            ClearControls();
            EditText c1 = (EditText) findViewById(R.id.txtCustomerCode);
            c1.setText(FlexUtilities.NewVoucher(db, VoucherPrefixField));
            if (CustmerPermDAT== 1) VarAction = "ADD";
        }catch (Exception e){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Empties ReturnedBarcodeString so a stale value is not applied, sets SalesEdit.ProgramSource
     * to the barcode tag, then opens ScanActivity. onResume picks up a non-empty value when this
     * screen returns to the foreground.
     */
    public void InsertBarcode(View view){
        try {
            SalesEdit.ProgramSource = "CUSTOMER BARCODE MGT";
            ReturnedBarcodeString="";
            Intent i = new Intent(this, ScanActivity.class);
            startActivity(i);
        }catch (Exception e){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

   /**
    * Runs the lookup off the main thread and applies the reply on it. A reply carrying ResponseTbl
    * is a status: code "06" means the code was not found and switches to add mode if DAT is
    * granted, and any other code is shown as an error. A reply without ResponseTbl is read as a
    * record from CustomersTbl.
    */
   private class ReadRetrieveData extends AsyncTask<String, Void, String>{

        @Override
        protected String doInBackground(String... params) {
            // The body goes out with the request name "Lookup", and the returned string goes
            // straight to onPostExecute.
            return DBData.JsonPostSend(params[0], "Lookup");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Dismissed before parsing, so the dialog closes even when the reply is not valid
                // JSON and the catch reports the error.
                pd.dismiss();
                JSONObject jSONObject = new JSONObject(s);
                if (jSONObject.has("ResponseTbl")) {
                    JSONObject responseTbl = jSONObject.getJSONArray("ResponseTbl").getJSONObject(0);
                    if (responseTbl.getString("ResponseCode").equals("06")) {
                        if (CustmerPermDAT == 1) VarAction = "ADD";
                        return;
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Customers.this);
                        builder.setMessage(responseTbl.getString("ResponseCode") + " - " + responseTbl.getString("ResponseMessage"));
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                        return;
                    }
                } else {
                    // The record is shown only to users with enquiry permission; otherwise the
                    // form stays cleared.
                    if (CustmerPermENQ != 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Customers.this);
                        builder.setMessage("User not authorised to do " + ProgramSource + " Item Enquiry");
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                        return;
                    }
                    // A loaded record becomes modifiable only with MOD; otherwise VarAction stays
                    // empty, so neither save nor delete is allowed.
                    if (CustmerPermMOD == 1) VarAction = "DELETE";
                    EditText c1a = (EditText) findViewById(R.id.txtCustomerName);
                    EditText c1b = (EditText) findViewById(R.id.txtHomeaddr);
                    EditText c1c = (EditText) findViewById(R.id.txtOfficeaddr);
                    EditText c1d = (EditText) findViewById(R.id.txtPhone1);
                    EditText c1e = (EditText) findViewById(R.id.txtPhone2);
                    EditText c1f = (EditText) findViewById(R.id.txtEmail1);
                    EditText c1g = (EditText) findViewById(R.id.txtEmail2);
                    Spinner c1h = (Spinner) findViewById(R.id.spLocation);
                    Spinner s2 = (Spinner) findViewById(R.id.spEnableCustomerIncentives);
                    EditText c8 = (EditText) findViewById(R.id.txtLoyalty);
                    Spinner s3 = (Spinner) findViewById(R.id.spSetCreditLimit);
                    EditText c9 = (EditText) findViewById(R.id.txtCreditLimit);
                    Spinner s4 = (Spinner) findViewById(R.id.spCategory);
                    // Only the first record in CustomersTbl is used.
                    JSONObject item = jSONObject.getJSONArray("CustomersTbl").getJSONObject(0);
                    RetrGRNAuth = item.getString("Authorise");
                    RetrCredtedby = item.getString("Credtedby");
                    if (!ProgramSource.equals("Supplier")) {
                        c1a.setText(item.getString("Surname"));
                        c1b.setText(item.getString("HomeAddress"));
                        c1c.setText(item.getString("OfficeAddress"));
                        c9.setText(item.getString("CreditLimit"));
                        // Selects the location entry whose code equals the record's
                        // CustomerCategory field. If none matches, the position set by
                        // ClearControls stays.
                        for (int i = 0; i < LocationItemsValue.length; i++) {
                            if (LocationItemsValue[i].equals(item.getString("CustomerCategory"))) {
                                c1h.setSelection(i);
                            }
                        }
                        // Only an exact "No" selects position 2; any other value, empty included,
                        // selects position 1, so a loaded record never leaves position 0.
                        if (item.getString("EnableCustomerIncentives").equals("No")) {
                            s2.setSelection(2);
                        } else {
                            s2.setSelection(1);
                        }
                        if (item.getString("SetCreditLimit").equals("No")) {
                            s3.setSelection(2);
                        } else {
                            s3.setSelection(1);
                        }
                        // Category is matched against CustomerCategory2. The last matching index
                        // wins, and no match leaves the blank entry.
                        for (int i = 0; i < CategoryItemsValue.length; i++) {
                            if (CategoryItemsValue[i].equals(item.getString("CustomerCategory2"))) {
                                s4.setSelection(i);
                            }
                        }
                        c8.setText(item.getString("LoyaltyCode"));
                    } else {
                        c1a.setText(item.getString("VendorName"));
                        c1b.setText(item.getString("VendorAddress"));
                    }
                    c1d.setText(item.getString("ContactPhone"));
                    c1e.setText(item.getString("ContactPhone2"));
                    c1f.setText(item.getString("Email"));
                    c1g.setText(item.getString("Email2"));
                }
            }catch (Exception e){
                AlertDialog.Builder builder = new AlertDialog.Builder(Customers.this);
                builder.setMessage(e.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }
        }
    }


    /**
     * Posts the save or delete body as a "CustomerSupplier" request and handles the reply on the
     * main thread. Only ResponseCode "00" counts as success; any other code is shown with its
     * message.
     */
    private class SendData extends AsyncTask<String, Void, String>{

        @Override
        protected String doInBackground(String... params) {
            return DBData.JsonPostSend(params[0], "CustomerSupplier");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                pd.dismiss();
                JSONObject jSONObject = new JSONObject(s);
                // Reads only the first entry of ResponseTbl. A reply without that array throws,
                // and the catch reports it.
                JSONObject responseTbl = jSONObject.getJSONArray("ResponseTbl").getJSONObject(0);
                if(responseTbl.getString("ResponseCode").equals("00")){
                    // On success in customer mode, the local customers row for this company and
                    // code is deleted first. It is re-inserted only when ResponseCode2 equals
                    // "No"; with any other ResponseCode2 value the row stays deleted. Supplier
                    // mode leaves local tables alone.
                    if (ProgramSource.equals("Customer")) {
                        EditText c1 = (EditText) findViewById(R.id.txtCustomerCode);
                        EditText c1a = (EditText) findViewById(R.id.txtCustomerName);
                        EditText c1d = (EditText) findViewById(R.id.txtPhone1);
                        EditText c1e = (EditText) findViewById(R.id.txtPhone2);
                        EditText c1f = (EditText) findViewById(R.id.txtEmail1);
                        EditText c1g = (EditText) findViewById(R.id.txtEmail2);
                        Spinner c1h = (Spinner) findViewById(R.id.spLocation);
                        EditText c8 = (EditText) findViewById(R.id.txtLoyalty);
                        Spinner s2 = (Spinner) findViewById(R.id.spCategory);
                        //delete this record if existing from the table
                        String sqlst = "delete from customers where coycode=" + DatabaseUtils.sqlEscapeString(String.valueOf(LoginActivity.CoyCode)) + " and customerno=" + DatabaseUtils.sqlEscapeString(c1.getText().toString());
                        db.DeleteRecords(sqlst);
                        //update customer local table
                        ContentValues CVI = new ContentValues();
                        // The full name goes into surname, with title, first and other names left
                        // empty. The location code comes from the spinner's current position in
                        // the form, not from the reply.
                        if (responseTbl.getString("ResponseCode2").equals("No")) {
                            CVI.put("coycode", LoginActivity.CoyCode);
                            CVI.put("customerno", c1.getText().toString());
                            CVI.put("title", "");
                            CVI.put("surname", c1a.getText().toString());
                            CVI.put("firstname", "");
                            CVI.put("othername", "");
                            CVI.put("contactphone1", c1d.getText().toString());
                            CVI.put("contactphone2", c1e.getText().toString());
                            CVI.put("email1", c1f.getText().toString());
                            CVI.put("email2", c1g.getText().toString());
                            CVI.put("custlocation", LocationItemsValue[c1h.getSelectedItemPosition()]);
                            CVI.put("loyaltycode", c8.getText().toString());
                            db.insertRecords(CVI, "customers");
                        }

                    }

                    // Shows the server's message; FlexUtilities.UpdateLastNo runs after every
                    // successful reply, deletes included.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Customers.this);
                    builder.setTitle(R.string.app_name);
                    builder.setMessage(responseTbl.getString("ResponseMessage"));
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    FlexUtilities.UpdateLastNo(db);
                }else{
                    String outputstr = responseTbl.getString("ResponseCode") + " - " + responseTbl.getString("ResponseMessage");
                    AlertDialog.Builder builder = new AlertDialog.Builder(Customers.this);
                    builder.setMessage(outputstr);
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                }
            }catch (Exception e){
                AlertDialog.Builder builder = new AlertDialog.Builder(Customers.this);
                builder.setMessage(e.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }
        }
    }

    //=====================
    //Check control Events
    //=====================
    private void SetCreditLimitChange(String selValue){
        // Only the exact label "Yes" shows the credit-limit input. Any other selection hides it
        // with GONE, so it also takes no layout space.
        TextInputLayout ti = (TextInputLayout) findViewById(R.id.ti8);
        if (selValue.equals("Yes")){
            ti.setVisibility(View.VISIBLE);
        }else{
            ti.setVisibility(View.GONE);
        }
    }
}
