/*
 * Runs a user-maintenance screen that looks up, creates, updates and deletes user accounts through
 * a remote service, with a panel of permission checkboxes for accounts of type "User". The local
 * table localpermissions is a scratch list of permission strings that several parts share: the
 * checkboxes write to it, a lookup fills it, it is turned back into ticks, and it becomes the
 * permission payload of a save. A lookup goes from RetrieveData through the ReadRetrieveData task,
 * whose result fills the form and sets the static VarAction mode to "ADD" or "DELETE". A save or
 * delete goes from SaveRecords or DeleteRecords through ManageData to the SendData task, which on
 * success rewrites the local users and syspermits rows and clears the form.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Users extends AppCompatActivity
{

    /**
     * Local database helper, created in onCreate; every table read or write on this screen goes
     * through it.
     */
    private DatabaseHandler db;
    /**
     * VarAction is the screen's mode: "" (saving refused), "ADD" or "DELETE". LookupRetrieve is a
     * user ID read once in onCreate. IgnoreCheckboxesClear is "Yes" only between a permission
     * reload and the next "User" spinner selection.
     */
    public static String VarAction,LookupRetrieve, IgnoreCheckboxesClear;
    /**
     * One dialog shared by both async tasks: onPreExecute shows it and onPostExecute dismisses it,
     * so two tasks running at once share a single dialog.
     */
    public static ProgressDialog pd;
    @Override
    protected void onResume() {
        super.onResume();
        try
        {
            RetrievePermissionsOnCheckboxes();
        }
        catch (Exception e)
        {

            AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users);
        try
        {
            db=new DatabaseHandler(Users.this);
            // Empties the permission scratch table so this screen starts with no permission
            // strings left from an earlier use.
            db.DeleteRecords("delete from localpermissions");
            // Starts as "No" so the first "User" selection clears the checkboxes unless a
            // permission reload sets it first.
            IgnoreCheckboxesClear="No";
            //Progress Dialog
            pd = new ProgressDialog(Users.this, R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            // With an empty VarAction, SaveRecords refuses. Only SAFlUsers equal to 1 starts the
            // screen in "ADD" mode.
            VarAction="";
            if(LoginActivity.SAFlUsers==1) { VarAction="ADD"; }
            EditText txtUserID = (EditText) findViewById(R.id.txtUserID);
            // A non-empty LookupRetrieve is shown in the ID field and looked up at once. Focus
            // moves to the name field first.
            txtUserID.setText(LookupRetrieve);
            if(txtUserID.getText().toString().equals("")==false)
            {
                txtUserID.setText(LookupRetrieve);
                // Reset so that a later onCreate does not repeat the same lookup.
                LookupRetrieve="";
                EditText txtUserName= (EditText) findViewById(R.id.txtUserName);
                txtUserName.requestFocus();
                // RetrieveData clears the other fields and the permission table before the lookup
                // starts.
                RetrieveData();

            }
            // Each time the ID field loses focus, even with unchanged text, the form is cleared
            // and the ID is looked up again. Any unsaved edits in the other fields are lost.
            txtUserID.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    if (hasFocus==false)
                    {
                        RetrieveData();
                    }
                }
            });
            Spinner UserType = (Spinner) findViewById(R.id.spUserType);

            // A change of user type decides whether the permission panel is shown and whether its
            // ticks are kept.
            UserType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id)
                {
                    Object item = parent.getItemAtPosition(position);
                    // The item's text is compared with "User" in UserTypeSelectedChanged. Any
                    // other text hides the panel.
                    UserTypeSelectedChanged(item.toString());
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Starts with the permission panel hidden and its ticks cleared.
            ShowPermControls("No","Yes");

        }
        catch (Exception e)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }
    /**
     * Opens UsersPermissions. When it closes, onResume rebuilds the ticks from localpermissions.
     */
    public void SetPermission(View v)
    {
        Intent i = new Intent(Users.this, UsersPermissions.class);
        startActivity(i);
    }
    private boolean CheckData()
    {
        try
        {
            // Any result other than the exact text "SUCCESS" is shown to the user as the message
            // and blocks the save.
            String TestDate= FlexUtilities.TestLastLoginDate(db);
            if (TestDate.equals("SUCCESS")==false)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
                builder.setMessage(TestDate);
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return false;

            }

            EditText txtUserID = (EditText) findViewById(R.id.txtUserID);
            EditText txtUserName = (EditText) findViewById(R.id.txtUserName);
            EditText txtEmail = (EditText) findViewById(R.id.txtEmail);
            EditText txtPassword = (EditText) findViewById(R.id.txtPassword);
            EditText txtPassword2 = (EditText) findViewById(R.id.txtPassword2);
            Spinner UserType = (Spinner) findViewById(R.id.spUserType);
            if (TextUtils.isEmpty(txtUserID.getText().toString()))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
                builder.setMessage("User ID cannot be blank");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return false;

            }
            // Rejects any ID containing a single quote; upper-casing "'" leaves it unchanged. The
            // ID is placed inside single-quoted text in RetrieveData's search string and in
            // SendData's delete statements.
            if (txtUserID.getText().toString().contains("'".toUpperCase()))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
                builder.setMessage("User ID cannot contain special sysmbol");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return false;

            }
            if (TextUtils.isEmpty(txtUserName.getText().toString()))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
                builder.setMessage("User Name cannot be blank");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return false;

            }
            if (TextUtils.isEmpty(txtEmail.getText().toString()))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
                builder.setMessage("txtEmail cannot be blank");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return false;

            }
            // Position 0 is the placeholder. ReadRetrieveData maps positions 1, 2 and 3 to
            // "Admin", "Auditors" and "User".
            if (UserType.getSelectedItemPosition()==0)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
                builder.setMessage("Please select User Type");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return false;

            }
            // Always true here because position 0 already returned, so every user type needs a
            // non-empty password and a matching confirmation.
            if (UserType.getSelectedItemPosition()!=0)
            {
                if (TextUtils.isEmpty(txtPassword.getText().toString()))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
                    builder.setMessage("Password Field cannot be blank");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return false;

                }
                // Exact, case-sensitive comparison. "abc" and "ABC" are rejected as unmatched.
                if (txtPassword.getText().toString().equals(txtPassword2.getText().toString())==false)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
                    builder.setMessage("Unmatched Password Fields");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return false;

                }

            }
            return true;
        }
        catch (Exception e)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
            return false;

        }

    }
    private void ClearControls()
    {
        try
        {
            EditText txtUserName = (EditText) findViewById(R.id.txtUserName);
            EditText txtEmail = (EditText) findViewById(R.id.txtEmail);
            EditText txtPassword = (EditText) findViewById(R.id.txtPassword);
            EditText txtPassword2 = (EditText) findViewById(R.id.txtPassword2);
            Spinner UserType = (Spinner) findViewById(R.id.spUserType);
            VarAction="";
            // Empties the permission table along with the form, so a new lookup or a new entry
            // never carries over the previous user's permission strings.
            db.DeleteRecords("delete from localpermissions");
            txtUserName.setText("");
            txtEmail.setText("");
            txtPassword.setText("");
            txtPassword2.setText("");
            // Moving the spinner back to the placeholder lets the spinner listener hide the
            // permission panel, if the selection actually changes.
            UserType.setSelection(0);
            // Re-enables the password fields, which a lookup of an existing user disables.
            txtPassword.setEnabled(true);
            txtPassword2.setEnabled(true);
        }
        catch (Exception e)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();

        }
    }
    private void RetrieveData()
    {
        try
        {
            EditText txtUserID = (EditText) findViewById(R.id.txtUserID);
            ClearControls();
            // Builds the search body as single-quoted key/value pairs with no outer braces. The ID
            // is lower-cased and trimmed, so " Bob " is sent as 'UserUserID':'bob'.
            String SearchCond = "'SearchType':'SearchUsers','UserUserID':'"+txtUserID.getText().toString().toLowerCase().trim()+"'";
            ReadRetrieveData rPD = new ReadRetrieveData();
            rPD.execute(SearchCond);
        }
        catch (Exception e)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();

        }

    }
    public void SaveRecords(View v)
    {
        try
        {
            if (TextUtils.isEmpty(VarAction))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
                builder.setMessage("User not authorised to perform this task");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }
            if (VarAction.equals("ADD"))
            {
                if (LoginActivity.SAFlUsersDAT!=1)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
                    builder.setMessage("User not authorised to perform Data entry");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
            }
            if (VarAction.equals("DELETE"))
            {
                if (LoginActivity.SAFlUsersMOD!=1)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
                    builder.setMessage("User not authorised to perform Modification entry");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
            }
            if(CheckData()==false) { return; }
            // The "SAVE" operation makes ManageData send ManageOpDelete as "No".
            ManageData("SAVE");
        }
        catch (Exception e)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }
    public void CloseActivity(View v)
    {
        finish();
    }
    public void DeleteRecords(View v)
    {
        try
        {

            final AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
            builder.setMessage("Are you sure You want to delete record");
            builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only a successful lookup of an existing user sets "DELETE", and only when
                    // SAFlUsersMOD is 1. Otherwise the user is asked to call up a record first.
                    if (VarAction.equals("DELETE")==false)
                    {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
                        builder.setTitle(R.string.app_name);
                        builder.setMessage("Please call up the record before deleting");
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                        return;

                    }
                    try
                    {
                        // Sent with ManageOpDelete "Yes" and the same fields as a save, including
                        // whatever permission strings are still in the table.
                        ManageData("DELETE");
                    }
                    catch (Exception e)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
                        builder.setMessage(e.getLocalizedMessage());
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                    }

                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();

        }
        catch (Exception e)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }
    private void ManageData(String OpType)
    {
        try
        {
            EditText txtUserID = (EditText) findViewById(R.id.txtUserID);
            EditText txtUserName = (EditText) findViewById(R.id.txtUserName);
            EditText txtEmail = (EditText) findViewById(R.id.txtEmail);
            EditText txtPassword = (EditText) findViewById(R.id.txtPassword);
            Spinner UserType = (Spinner) findViewById(R.id.spUserType);
            DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
            Date today = new Date();
            // Every OpType other than "SAVE" counts as a delete. Only the exact text "SAVE" gives
            // "No".
            String varDeleteStatus="Yes";
            if (OpType.equals("SAVE")) { varDeleteStatus="No"; }
            // Builds the permission list. With rows POS and POSTr the result is
            // {'PersTbl':[{'Operations':'POS'},{'Operations':'POSTr'}]}. With no rows it stays
            // empty.
            Cursor cursor3 = db.GetRecords("select permissionstring from localpermissions");
            String SaveData = "";
            int i=1;
            String TransPostData="";
            if(cursor3.moveToFirst())
            {
                TransPostData="{'PersTbl':[";
                do
                {
                    // The counter only inserts commas between entries, never before the first one.
                    if(i>1) { TransPostData=TransPostData+","; }
                    TransPostData=TransPostData+"{'Operations':'"+cursor3.getString(0)+"'}";
                    i=i+1;
                }while(cursor3.moveToNext());
                TransPostData=TransPostData+"]}";
            }
            // The request is double-quoted key/value pairs without outer braces, with RegDate as
            // today in yyyy/MM/dd form. The permission list is embedded as one string value, and
            // its single quotes do not end that double-quoted value.
            SaveData = "\"RecordType\":\"UsersMgt\",\"ManageOpDelete\":\""+varDeleteStatus+"\",\"CreatedUserID\":\""+txtUserID.getText().toString().trim()+"\",\"UserPass\":\""+txtPassword.getText().toString()+"\",\"UserName\":\""+txtUserName.getText()+"\",\"UserType\":\""+UserType.getSelectedItem().toString()+"\",\"RegDate\":\""+df.format(today)+"\",\"UserEmail\":\""+txtEmail.getText()+"\",\"UsersPermission\":\""+TransPostData+"\"";

            SendData rPD = new SendData();
            // The result is handled in SendData.onPostExecute on the UI thread.
            rPD.execute(SaveData);
        }
        catch (Exception e)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }
    public void SearchRecords(View v)
    {
        try
        {
            if(LoginActivity.SAFlUsersENQ!=1)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
                builder.setMessage("User not authorised to perform this task");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }
            Intent i = new Intent(Users.this, Search.class);
            Search.ProgSource="Users";
            startActivity(i);
            finish();
        }
        catch (Exception e)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }
    private void UserTypeSelectedChanged(String value)
    {
        try
        {
            if(value.toString().equals("User"))
            {
                String ResetChecks="No";
                if (IgnoreCheckboxesClear.equals("Yes"))
                {
                    IgnoreCheckboxesClear="No";
                }
                else
                {
                    ResetChecks="Yes";
                }
                // Clearing ticks here does not touch localpermissions. The strings stay in the
                // table until a checkbox click or ClearControls rewrites it.
                ShowPermControls("Yes",ResetChecks);
            }
            else
            {
                // Any type other than "User" hides the panel and clears the ticks.
                ShowPermControls("No","Yes");
            }

        }
        catch (Exception e)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }

    }
    public void AutoCheckPermissionStringBuild(View v)
    {
        try
        {
            CheckBox chkSales = (CheckBox) findViewById(R.id.chkSales);
            CheckBox chkCredit = (CheckBox) findViewById(R.id.chkCredit);
            CheckBox chkReceipt = (CheckBox) findViewById(R.id.chkReceipt);
            CheckBox chkCustomer = (CheckBox) findViewById(R.id.chkCustomer);
            CheckBox chkSalesRpt = (CheckBox) findViewById(R.id.chkSalesRpt);
            CheckBox chkCustomerBalances = (CheckBox) findViewById(R.id.chkCustomerBalances);
            CheckBox chkStockMgt = (CheckBox) findViewById(R.id.chkStockMgt);
            CheckBox chkGRN = (CheckBox) findViewById(R.id.chkGRN);
            CheckBox chkStockTransfer = (CheckBox) findViewById(R.id.chkStockTransfer);
            CheckBox chkStockIssue = (CheckBox) findViewById(R.id.chkStockIssue);
            CheckBox chkStockBalances = (CheckBox) findViewById(R.id.chkStockBalances);
            ContentValues Values;
            // The delete list holds exactly the strings inserted below, so running this method
            // repeatedly never duplicates a row.
            db.DeleteRecords("delete from localpermissions where permissionstring='POS' or permissionstring='POSTr' or permissionstring='POSTrCustMgt' or permissionstring='POSTrCustMgtENQ' or permissionstring='POSTrCustMgtDAT'" +
                    " or permissionstring='POSTrSales' or permissionstring='POSTrSalesENQ' or permissionstring='POSTrSalesDAT' or permissionstring='POSTrInvoice' or permissionstring='POSTrInvoiceENQ' or permissionstring='POSTrInvoiceDAT'" +
                    " or permissionstring='POSTrReceipt' or permissionstring='POSTrReceiptENQ' or permissionstring='POSTrReceiptDAT' or permissionstring='Rpt' or permissionstring='POSRptSalesRpt' or permissionstring='POSRptDebtorsList'" +
                    " or permissionstring='POSRptListCustomers' or permissionstring='POSRptInvoiceRpt' or permissionstring='INV' or permissionstring='INVStocks' or permissionstring='INVStocksItMgt' or permissionstring='INVStocksItMgtENQ'" +
                    " or permissionstring='INVStocksItMgtDAT' or permissionstring='INVStocksItMgtMOD' or permissionstring='INVTr' or permissionstring='INVTrGRN' or permissionstring='INVTrGRNENQ' or permissionstring='INVTrGRNDAT'" +
                    " or permissionstring='INVTrStkTrf' or permissionstring='INVTrStkTrfENQ' or permissionstring='INVTrStkTrfDAT' or permissionstring='INVTrSkIssues' or permissionstring='INVTrSkIssuesENQ' or permissionstring='INVTrSkIssuesDAT'" +
                    " or permissionstring='INVRpt' or permissionstring='INVRptStkVal' or permissionstring='INVRptStkBalances'");
            // POS is the parent of both the transaction group and the report group, so any of
            // these six boxes adds it once.
            if(chkSales.isChecked()||chkCredit.isChecked()||chkReceipt.isChecked()||chkCustomer.isChecked()||chkSalesRpt.isChecked()||chkCustomerBalances.isChecked())
            {
                Values = new ContentValues();
                Values.put("permissionstring","POS");
                db.insertRecords(Values,"localpermissions");
                // POSTr covers the four transaction boxes. The reports below get their own parent,
                // Rpt.
                if(chkSales.isChecked()||chkCredit.isChecked()||chkReceipt.isChecked()||chkCustomer.isChecked())
                {
                    Values = new ContentValues();
                    Values.put("permissionstring","POSTr");
                    db.insertRecords(Values,"localpermissions");
                    if(chkCustomer.isChecked())
                    {
                        Values = new ContentValues();
                        Values.put("permissionstring","POSTrCustMgt");
                        db.insertRecords(Values,"localpermissions");
                        Values = new ContentValues();
                        Values.put("permissionstring","POSTrCustMgtENQ");
                        db.insertRecords(Values,"localpermissions");
                        Values = new ContentValues();
                        Values.put("permissionstring","POSTrCustMgtDAT");
                        db.insertRecords(Values,"localpermissions");
                    }
                    if(chkSales.isChecked())
                    {
                        Values = new ContentValues();
                        Values.put("permissionstring","POSTrSales");
                        db.insertRecords(Values,"localpermissions");
                        Values = new ContentValues();
                        Values.put("permissionstring","POSTrSalesENQ");
                        db.insertRecords(Values,"localpermissions");
                        Values = new ContentValues();
                        Values.put("permissionstring","POSTrSalesDAT");
                        db.insertRecords(Values,"localpermissions");
                    }
                    if(chkCredit.isChecked())
                    {
                        Values = new ContentValues();
                        Values.put("permissionstring","POSTrInvoice");
                        db.insertRecords(Values,"localpermissions");
                        Values = new ContentValues();
                        Values.put("permissionstring","POSTrInvoiceENQ");
                        db.insertRecords(Values,"localpermissions");
                        Values = new ContentValues();
                        Values.put("permissionstring","POSTrInvoiceDAT");
                        db.insertRecords(Values,"localpermissions");

                    }
                    if(chkReceipt.isChecked())
                    {
                        Values = new ContentValues();
                        Values.put("permissionstring","POSTrReceipt");
                        db.insertRecords(Values,"localpermissions");
                        Values = new ContentValues();
                        Values.put("permissionstring","POSTrReceiptENQ");
                        db.insertRecords(Values,"localpermissions");
                        Values = new ContentValues();
                        Values.put("permissionstring","POSTrReceiptDAT");
                        db.insertRecords(Values,"localpermissions");

                    }

                }
                // Sales report adds one string, while customer balances adds three.
                // RetrievePermissionsOnCheckboxes counts 1 and 3 to restore these two ticks.
                if(chkSalesRpt.isChecked()||chkCustomerBalances.isChecked())
                {
                    Values = new ContentValues();
                    Values.put("permissionstring","Rpt");
                    db.insertRecords(Values,"localpermissions");
                    if(chkSalesRpt.isChecked())
                    {
                        Values = new ContentValues();
                        Values.put("permissionstring","POSRptSalesRpt");
                        db.insertRecords(Values,"localpermissions");
                    }
                    if(chkCustomerBalances.isChecked())
                    {
                        Values = new ContentValues();
                        Values.put("permissionstring","POSRptDebtorsList");
                        db.insertRecords(Values,"localpermissions");
                        Values = new ContentValues();
                        Values.put("permissionstring","POSRptListCustomers");
                        db.insertRecords(Values,"localpermissions");
                        Values = new ContentValues();
                        Values.put("permissionstring","POSRptInvoiceRpt");
                        db.insertRecords(Values,"localpermissions");

                    }
                }
            }
            // INV is the parent for all five stock boxes.
            if(chkStockMgt.isChecked()||chkGRN.isChecked()||chkStockTransfer.isChecked()||chkStockIssue.isChecked()||chkStockBalances.isChecked())
            {
                Values = new ContentValues();
                Values.put("permissionstring","INV");
                db.insertRecords(Values,"localpermissions");
                // Stock management adds its group string INVStocks and four item strings,
                // including MOD. RetrievePermissionsOnCheckboxes checks only the four item
                // strings.
                if(chkStockMgt.isChecked())
                {
                    Values = new ContentValues();
                    Values.put("permissionstring","INVStocks");
                    db.insertRecords(Values,"localpermissions");
                    Values = new ContentValues();
                    Values.put("permissionstring","INVStocksItMgt");
                    db.insertRecords(Values,"localpermissions");
                    Values = new ContentValues();
                    Values.put("permissionstring","INVStocksItMgtENQ");
                    db.insertRecords(Values,"localpermissions");
                    Values = new ContentValues();
                    Values.put("permissionstring","INVStocksItMgtDAT");
                    db.insertRecords(Values,"localpermissions");
                    Values = new ContentValues();
                    Values.put("permissionstring","INVStocksItMgtMOD");
                    db.insertRecords(Values,"localpermissions");

                }
                // INVTr covers goods received, transfers and issues, each of which adds three
                // strings.
                if(chkGRN.isChecked()||chkStockTransfer.isChecked()||chkStockIssue.isChecked())
                {
                    Values = new ContentValues();
                    Values.put("permissionstring","INVTr");
                    db.insertRecords(Values,"localpermissions");
                    if(chkGRN.isChecked())
                    {
                        Values = new ContentValues();
                        Values.put("permissionstring","INVTrGRN");
                        db.insertRecords(Values,"localpermissions");
                        Values = new ContentValues();
                        Values.put("permissionstring","INVTrGRNENQ");
                        db.insertRecords(Values,"localpermissions");
                        Values = new ContentValues();
                        Values.put("permissionstring","INVTrGRNDAT");
                        db.insertRecords(Values,"localpermissions");

                    }
                    if(chkStockTransfer.isChecked())
                    {
                        Values = new ContentValues();
                        Values.put("permissionstring","INVTrStkTrf");
                        db.insertRecords(Values,"localpermissions");
                        Values = new ContentValues();
                        Values.put("permissionstring","INVTrStkTrfENQ");
                        db.insertRecords(Values,"localpermissions");
                        Values = new ContentValues();
                        Values.put("permissionstring","INVTrStkTrfDAT");
                        db.insertRecords(Values,"localpermissions");
                    }
                    if(chkStockIssue.isChecked())
                    {
                        Values = new ContentValues();
                        Values.put("permissionstring","INVTrSkIssues");
                        db.insertRecords(Values,"localpermissions");
                        Values = new ContentValues();
                        Values.put("permissionstring","INVTrSkIssuesENQ");
                        db.insertRecords(Values,"localpermissions");
                        Values = new ContentValues();
                        Values.put("permissionstring","INVTrSkIssuesDAT");
                        db.insertRecords(Values,"localpermissions");
                    }
                }
                // Stock balances adds the INVRpt parent and two report strings. Only the two
                // report strings are checked when ticks are restored.
                if(chkStockBalances.isChecked())
                {
                    Values = new ContentValues();
                    Values.put("permissionstring","INVRpt");
                    db.insertRecords(Values,"localpermissions");
                    Values = new ContentValues();
                    Values.put("permissionstring","INVRptStkVal");
                    db.insertRecords(Values,"localpermissions");
                    Values = new ContentValues();
                    Values.put("permissionstring","INVRptStkBalances");
                    db.insertRecords(Values,"localpermissions");
                }
            }

        }
        catch (Exception e)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
            builder.setMessage(e.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }
    private void RetrievePermissionsOnCheckboxes()
    {
        CheckBox chkSales = (CheckBox) findViewById(R.id.chkSales);
        CheckBox chkCredit = (CheckBox) findViewById(R.id.chkCredit);
        CheckBox chkReceipt = (CheckBox) findViewById(R.id.chkReceipt);
        CheckBox chkCustomer = (CheckBox) findViewById(R.id.chkCustomer);
        CheckBox chkSalesRpt = (CheckBox) findViewById(R.id.chkSalesRpt);
        CheckBox chkCustomerBalances = (CheckBox) findViewById(R.id.chkCustomerBalances);
        CheckBox chkStockMgt = (CheckBox) findViewById(R.id.chkStockMgt);
        CheckBox chkGRN = (CheckBox) findViewById(R.id.chkGRN);
        CheckBox chkStockTransfer = (CheckBox) findViewById(R.id.chkStockTransfer);
        CheckBox chkStockIssue = (CheckBox) findViewById(R.id.chkStockIssue);
        CheckBox chkStockBalances = (CheckBox) findViewById(R.id.chkStockBalances);
        chkSales.setChecked(false); chkCredit.setChecked(false); chkReceipt.setChecked(false); chkCustomer.setChecked(false);
        chkSalesRpt.setChecked(false); chkCustomerBalances.setChecked(false); chkStockMgt.setChecked(false); chkGRN.setChecked(false);
        chkStockTransfer.setChecked(false); chkStockIssue.setChecked(false); chkStockBalances.setChecked(false);

        try
        {
            // Pauses the calling thread for 500 ms before reading the table. An interrupt is
            // rethrown unchecked, and both callers catch it and show an alert.
            Thread.sleep(500);
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
        // Set before the ticks are restored, so the spinner's next "User" selection keeps them
        // instead of clearing them.
        IgnoreCheckboxesClear="Yes";
        Cursor cursor = db.GetRecords("select permissionstring from localpermissions where permissionstring='POSTrSales' or permissionstring='POSTrSalesENQ' or permissionstring='POSTrSalesDAT'");
        if (cursor.getCount()==3) { chkSales.setChecked(true); }
        cursor = db.GetRecords("select permissionstring from localpermissions where permissionstring='POSTrInvoice' or permissionstring='POSTrInvoiceENQ' or permissionstring='POSTrInvoiceDAT'");
        if (cursor.getCount()==3) { chkCredit.setChecked(true); }
        cursor = db.GetRecords("select permissionstring from localpermissions where permissionstring='POSTrReceipt' or permissionstring='POSTrReceiptENQ' or permissionstring='POSTrReceiptDAT'");
        if (cursor.getCount()==3) { chkReceipt.setChecked(true); }
        cursor = db.GetRecords("select permissionstring from localpermissions where permissionstring='POSTrCustMgt' or permissionstring='POSTrCustMgtENQ' or permissionstring='POSTrCustMgtDAT'");
        if (cursor.getCount()==3) { chkCustomer.setChecked(true); }
        // The only box backed by a single string, so its expected count is 1.
        cursor = db.GetRecords("select permissionstring from localpermissions where permissionstring='POSRptSalesRpt'");
        if (cursor.getCount()==1) { chkSalesRpt.setChecked(true); }
        cursor = db.GetRecords("select permissionstring from localpermissions where permissionstring='POSRptDebtorsList' or permissionstring='POSRptListCustomers' or permissionstring='POSRptInvoiceRpt'");
        if (cursor.getCount()==3) { chkCustomerBalances.setChecked(true); }
        // Expects four rows. INVStocks, which AutoCheckPermissionStringBuild also writes, is not
        // part of the count.
        cursor = db.GetRecords("select permissionstring from localpermissions where permissionstring='INVStocksItMgt' or permissionstring='INVStocksItMgtENQ' or permissionstring='INVStocksItMgtDAT' or permissionstring='INVStocksItMgtMOD'");
        if (cursor.getCount()==4) { chkStockMgt.setChecked(true); }
        cursor = db.GetRecords("select permissionstring from localpermissions where permissionstring='INVTrGRN' or permissionstring='INVTrGRNENQ' or permissionstring='INVTrGRNDAT'");
        if (cursor.getCount()==3) { chkGRN.setChecked(true); }
        cursor = db.GetRecords("select permissionstring from localpermissions where permissionstring='INVTrStkTrf' or permissionstring='INVTrStkTrfENQ' or permissionstring='INVTrStkTrfDAT'");
        if (cursor.getCount()==3) { chkStockTransfer.setChecked(true); }
        cursor = db.GetRecords("select permissionstring from localpermissions where permissionstring='INVTrSkIssues' or permissionstring='INVTrSkIssuesENQ' or permissionstring='INVTrSkIssuesDAT'");
        if (cursor.getCount()==3) { chkStockIssue.setChecked(true); }
        // Parent INVRpt is left out, so two rows are expected.
        cursor = db.GetRecords("select permissionstring from localpermissions where permissionstring='INVRptStkVal' or permissionstring='INVRptStkBalances'");
        if (cursor.getCount()==2) { chkStockBalances.setChecked(true); }

    }
    private void ShowPermControls(String ShowLayout,String IsUserTypeSelected)
    {
        TextView tvPermissions = (TextView) findViewById(R.id.tvPermissions);
        LinearLayout L1 = (LinearLayout) findViewById(R.id.L1);
        LinearLayout L2 = (LinearLayout) findViewById(R.id.L2);
        LinearLayout L3 = (LinearLayout) findViewById(R.id.L3);
        LinearLayout L4 = (LinearLayout) findViewById(R.id.L4);
        LinearLayout L5 = (LinearLayout) findViewById(R.id.L5);

        if(ShowLayout.equals("No"))
        {
            tvPermissions.setVisibility(View.GONE); L1.setVisibility(View.GONE); L2.setVisibility(View.GONE);
            L3.setVisibility(View.GONE); L4.setVisibility(View.GONE); L5.setVisibility(View.GONE);
        }
        if(ShowLayout.equals("Yes"))
        {
            tvPermissions.setVisibility(View.VISIBLE); L1.setVisibility(View.VISIBLE); L2.setVisibility(View.VISIBLE);
            L3.setVisibility(View.VISIBLE); L4.setVisibility(View.VISIBLE); L5.setVisibility(View.VISIBLE);
        }
        if(IsUserTypeSelected.equals("Yes"))
        {
            CheckBox chkSales = (CheckBox) findViewById(R.id.chkSales);
            CheckBox chkCredit = (CheckBox) findViewById(R.id.chkCredit);
            CheckBox chkReceipt = (CheckBox) findViewById(R.id.chkReceipt);
            CheckBox chkCustomer = (CheckBox) findViewById(R.id.chkCustomer);
            CheckBox chkSalesRpt = (CheckBox) findViewById(R.id.chkSalesRpt);
            CheckBox chkCustomerBalances = (CheckBox) findViewById(R.id.chkCustomerBalances);
            CheckBox chkStockMgt = (CheckBox) findViewById(R.id.chkStockMgt);
            CheckBox chkGRN = (CheckBox) findViewById(R.id.chkGRN);
            CheckBox chkStockTransfer = (CheckBox) findViewById(R.id.chkStockTransfer);
            CheckBox chkStockBalances = (CheckBox) findViewById(R.id.chkStockBalances);
            chkSales.setChecked(false); chkCredit.setChecked(false); chkReceipt.setChecked(false); chkCustomer.setChecked(false);
            chkSalesRpt.setChecked(false); chkCustomerBalances.setChecked(false); chkStockMgt.setChecked(false); chkGRN.setChecked(false);
            chkStockTransfer.setChecked(false); chkStockBalances.setChecked(false);
        }
    }
    private class ReadRetrieveData extends AsyncTask<String, Void, String>
    {

        @Override
        protected String doInBackground(String... params)
        {
            // The search body from RetrieveData is posted with the "Lookup" type, and the reply
            // text is returned unchanged.
            String ReadRetrieve = DBData.JsonPostSend(params[0],"Lookup");
            return  ReadRetrieve;
        }

        @Override
        protected void onPreExecute()
        {

            pd.show();
        }

        @Override
        protected void onPostExecute(String result)
        {

            try {
                pd.dismiss();
                JSONObject jsonObj = new JSONObject(result);
                if(jsonObj.has("ResponseTbl"))
                {
                    JSONArray jsonArr = jsonObj.getJSONArray("ResponseTbl");
                    JSONObject childJSONObject = jsonArr.getJSONObject(0);
                    // For code "06", no alert is shown, and the mode becomes "ADD" only when
                    // SAFlUsersDAT is 1. Otherwise VarAction stays as ClearControls left it, "",
                    // and saving is refused.
                    if (childJSONObject.getString("ResponseCode").equals("06"))
                    {
                        if (LoginActivity.SAFlUsersDAT==1) { VarAction="ADD"; }
                        return;
                    }
                    final AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
                    builder.setMessage(childJSONObject.getString("ResponseCode")+" - "+childJSONObject.getString("ResponseMessage"));
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();

                    return;
                }
                else
                {
                    // A found record is shown only with SAFlUsersENQ equal to 1. Without it the
                    // form stays cleared and the mode stays empty.
                    if (LoginActivity.SAFlUsersENQ!=1)
                    {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
                        builder.setMessage("User not authorised to do Users Enquiry");
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                        return;
                    }
                    // Without SAFlUsersMOD the record is still shown, but VarAction stays "" and
                    // neither save nor delete is accepted.
                    if (LoginActivity.SAFlUsersMOD==1)
                    {
                        VarAction="DELETE";
                    }
                    JSONArray jsonArr = jsonObj.getJSONArray("users");
                    JSONObject childJSONObject = jsonArr.getJSONObject(0);
                    EditText txtUserName = (EditText) findViewById(R.id.txtUserName);
                    EditText txtEmail = (EditText) findViewById(R.id.txtEmail);
                    EditText txtPassword = (EditText) findViewById(R.id.txtPassword);
                    EditText txtPassword2 = (EditText) findViewById(R.id.txtPassword2);
                    Spinner UserType = (Spinner) findViewById(R.id.spUserType);
                    txtUserName.setText(childJSONObject.getString("UserName"));
                    txtEmail.setText(childJSONObject.getString("EmailAddress"));
                    // Both password fields get the stored value passed through
                    // FlexUtilities.Decrypt, and both are then disabled. ClearControls enables
                    // them again.
                    txtPassword.setText(FlexUtilities.Decrypt(childJSONObject.getString("Passwords")));
                    txtPassword2.setText(FlexUtilities.Decrypt(childJSONObject.getString("Passwords")));
                    txtPassword.setEnabled(false);
                    txtPassword2.setEnabled(false);
                    // Type text maps to spinner positions 1, 2 and 3. A value other than these
                    // three leaves the placeholder selected, and CheckData then refuses the save.
                    if(childJSONObject.getString("UserType").equals("Admin")) { UserType.setSelection(1); }
                    if(childJSONObject.getString("UserType").equals("Auditors")) { UserType.setSelection(2); }
                    if(childJSONObject.getString("UserType").equals("User")) {
                        UserType.setSelection(3);
                        // Case-insensitive search of the raw reply text. If "permissions" appears
                        // nowhere, the user is shown without permission rows or ticks.
                        if(result.toUpperCase().contains("Permissions".toUpperCase())==false) return;
                        JSONArray subjArray = jsonObj.getJSONArray("Permissions");
                        // ClearControls emptied localpermissions before the lookup, so after this
                        // loop the table holds exactly the stored user's strings.
                        for (int i=0;i<subjArray.length();i++)
                        {
                            childJSONObject = subjArray.getJSONObject(i);
                            ContentValues Values = new ContentValues();
                            Values.put("permissionstring",childJSONObject.getString("Operations"));
                            db.insertRecords(Values,"localpermissions");
                        }
                        // Also sets IgnoreCheckboxesClear, so the spinner's following "User"
                        // selection keeps these ticks.
                        RetrievePermissionsOnCheckboxes();
                    }
                }

            }
            catch (Exception e)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
                builder.setMessage(e.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }
        }
    }
    private class SendData extends AsyncTask<String, Void, String>
    {

        @Override
        protected String doInBackground(String... params)
        {
            // The request is posted with the "UsersMgt" type, and the reply text is returned
            // unchanged.
            String ReadRetrieve = DBData.JsonPostSend(params[0],"UsersMgt");
            return  ReadRetrieve;
        }

        @Override
        protected void onPreExecute()
        {

            pd.show();
        }

        @Override
        protected void onPostExecute(String result)
        {

            try {
                pd.dismiss();
                JSONObject jsonObj = new JSONObject(result);
                JSONArray jsonArr = jsonObj.getJSONArray("ResponseTbl");
                JSONObject childJSONObject = jsonArr.getJSONObject(0);
                // "00" is the only success code. Any other code is shown as "code - message", and
                // the form is left as it is.
                if (childJSONObject.getString("ResponseCode").equals("00"))
                {
                    EditText txtUserID = (EditText) findViewById(R.id.txtUserID);
                    EditText txtUserName = (EditText) findViewById(R.id.txtUserName);
                    EditText txtEmail = (EditText) findViewById(R.id.txtEmail);
                    EditText txtPassword = (EditText) findViewById(R.id.txtPassword);
                    Spinner UserType = (Spinner) findViewById(R.id.spUserType);
                    // The local rows for this company and ID are removed on every success, whether
                    // the operation was a save or a delete.
                    db.DeleteRecords("delete from users where coycode='"+LoginActivity.CoyCode+"' and userid='"+txtUserID.getText().toString()+"'");
                    db.DeleteRecords("delete from syspermits where coycode='"+LoginActivity.CoyCode+"' and userid='"+txtUserID.getText().toString()+"'");
                    // Only when ResponseCode2 is "No" are the local rows rebuilt. Any other value
                    // leaves them deleted.
                    if(childJSONObject.getString("ResponseCode2").equals("No")==true)
                    {
                        ContentValues Values = new ContentValues();
                        Values.put("coycode",LoginActivity.CoyCode);
                        Values.put("userid",txtUserID.getText().toString().toLowerCase());
                        Values.put("username",txtUserName.getText().toString());
                        // The password is stored after passing through FlexUtilities.Crypt. The ID
                        // is lower-cased, matching the lookup.
                        Values.put("userpassword", FlexUtilities.Crypt(txtPassword.getText().toString()));
                        Values.put("usertype", UserType.getSelectedItem().toString());
                        Values.put("useremail", txtEmail.getText().toString());
                        Values.put("userindexno", "1");
                        db.insertRecords(Values,"users");
                        String SelectedOptions="";
                        // One syspermits row is written, under the column "opptions", for each
                        // string in localpermissions. An empty table writes no permission rows.
                        Cursor cursor3 = db.GetRecords("select permissionstring from localpermissions");
                        if(cursor3.moveToFirst())
                        {
                            do
                            {
                                SelectedOptions = txtUserID.getText().toString().toLowerCase()+cursor3.getString(0)+LoginActivity.CoyCode;
                                Values = new ContentValues();
                                Values.put("coycode",LoginActivity.CoyCode);
                                Values.put("userid",txtUserID.getText().toString().toLowerCase());
                                Values.put("opptions",cursor3.getString(0));
                                db.insertRecords(Values,"syspermits");
                            }while(cursor3.moveToNext());
                        }


                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
                    builder.setTitle(R.string.app_name);
                    builder.setMessage(childJSONObject.getString("ResponseMessage"));
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    //Clear Controls
                    ClearControls();

                    return;
                }

                final AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
                builder.setMessage(childJSONObject.getString("ResponseCode")+" - "+childJSONObject.getString("ResponseMessage"));
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }
            catch (Exception e)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(Users.this);
                builder.setMessage(e.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }
        }
    }
}
