/*
 * Adds, changes, looks up and deletes code/description entries of one of several entry types, such
 * as item group or payment mode, by sending requests to a server and then copying the result into
 * the local entries table. The static VarAction mode links the steps. RetrieveData clears the mode
 * and sends a "Lookup" request. ReadRetrieveData's reply then sets the mode to "ADD" or "DELETE",
 * depending on whether the code exists and on the user's LoginActivity permissions. SaveRecords
 * and DeleteRecords check that mode and the permissions before ManageData posts to "EntriesDef".
 * SendJsonData then updates the local table and resets the mode. The static LookupRetrieve fields
 * let another screen open this one with an entry already chosen.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class EntriesDef extends AppCompatActivity {
    private DatabaseHandler db;
    /**
     * Empty means no action is allowed right now. "ADD" means the code was not found and the user
     * may enter data. "DELETE" means an existing record was loaded and the user may modify it;
     * saving in this mode sends a save for the loaded record.
     */
    public static String VarAction;
    /**
     * Entry code handed in by the screen that starts this activity. It is cleared once used so a
     * later start does not reload it.
     */
    public static String LookupRetrieve;
    /**
     * Entry type label matching LookupRetrieve. It is mapped to a spinner position below.
     */
    public static String LookupRetrieve2;
    /**
     * Static, so both AsyncTask classes share the one dialog: they show it before each request and
     * dismiss it when the reply arrives.
     */
    public static ProgressDialog pd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entries_def);
        try
        {
            db = new DatabaseHandler(this);
            pd = new ProgressDialog(this,R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            VarAction="";
            // Starts in add mode only for users with data-entry permission. Otherwise VarAction
            // stays empty until a lookup succeeds.
            if (LoginActivity.POSStEntDefDAT==1 ){
                VarAction="ADD";
            }
            EditText txtCode=(EditText)findViewById(R.id.txtCode);
            Spinner spinner = (Spinner) findViewById(R.id.spEntType);

            txtCode.setText(LookupRetrieve);
            if (txtCode.getText().toString().equals("")) {
            }
            else
            {
                txtCode.setText(LookupRetrieve);
                int TableNo=0;

                // Maps the type label to its spinner position, 1 to 8. Position 0 is the "no type
                // chosen" slot that CheckData and RetrieveData reject, so an unknown label ends up
                // there.
                if (LookupRetrieve2.equals("Item Group"))
                {
                    TableNo=1;
                }
                if (LookupRetrieve2.equals("Item SubGroup"))
                {
                    TableNo=2;
                }

                if (LookupRetrieve2.equals("Stock Locations"))
                {
                    TableNo=3;
                }

                if (LookupRetrieve2.equals("Item Brand"))
                {
                    TableNo=4;
                }

                if (LookupRetrieve2.equals("Sales Man"))
                {
                    TableNo=5;
                }

                if (LookupRetrieve2.equals("Payment Mode"))
                {
                    TableNo=6;
                }

                if (LookupRetrieve2.equals("Sales Service Man"))
                {
                    TableNo=7;
                }

                if (LookupRetrieve2.equals("Expense Account"))
                {
                    TableNo=8;
                }

                spinner.setSelection(TableNo);
                txtCode.setText(LookupRetrieve);
                // Both hand-off values are cleared so a later start of this screen opens empty.
                LookupRetrieve = "";
                LookupRetrieve2="";
                EditText txtDesc=(EditText)findViewById(R.id.txtDesc);
                txtDesc.requestFocus();
                // A handed-in code is looked up right away, so the description and mode are filled
                // without the user leaving the code field.
                RetrieveData();
            }


            txtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    /*
                     * When focus is lost, look up the entered code.
                     */
                    if (!hasFocus) {
                        // Leaving the code field triggers a lookup, which is how typing a code
                        // switches the screen between add and modify mode.
                        RetrieveData();
                    }
                }
            });
        } catch (Exception e) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(e.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }
    /**
     * Returns true only when the last-login check passes, a type is chosen, and both the code and
     * the description are non-empty and free of single quotes. The first failure shows a message
     * or field error and stops the checks.
     */
    private boolean CheckData() {
        boolean success = true;
        try
        {
            // Any text other than "SUCCESS" is treated as an error message and shown to the user.
            String result= FlexUtilities.TestLastLoginDate(db);
            if(!result.equals("SUCCESS"))
            {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(EntriesDef.this);
                alertDialog.setMessage(result);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
                success=false;
                return success;
            }
            Spinner spinner = (Spinner) findViewById(R.id.spEntType);
            if (spinner.getSelectedItemPosition()==0)
            {
                success=false;
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage( "Please select Entry Type");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
                return success;
            }

            EditText txtCode = (EditText) findViewById(R.id.txtCode);
            if (TextUtils.isEmpty(txtCode.getText().toString())) {
                txtCode.setError("Entry Code cannot be blank");
                success = false;
                return success;
            }

            // A single quote is refused because the request text below wraps every value in single
            // quotes.
            if (txtCode.getText().toString().contains("'".toUpperCase())) {
                txtCode.setError("Entry Code cannot contain special sysmbol");
                success = false;
                return success;
            }

            EditText txtDesc = (EditText) findViewById(R.id.txtDesc);
            if (TextUtils.isEmpty(txtDesc.getText().toString())) {
                txtDesc.setError("Entry Description cannot be blank");
                success = false;
                return success;
            }

            if (txtDesc.getText().toString().contains("'".toUpperCase())) {
                txtDesc.setError("Entry Description cannot contain special sysmbol");
                success = false;
                return success;
            }

            return success;
        } catch (Exception e) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(e.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
            return false;
        }

    }


    /**
     * Resetting VarAction here means a save or delete needs a fresh lookup first.
     */
    private void ClearControls() {

        EditText txtDesc=(EditText) findViewById(R.id.txtDesc);
        VarAction="";
        txtDesc.setText("");
    }

    /**
     * Starts a server lookup for the chosen type and code. The description and mode are cleared
     * first, so until the reply arrives SaveRecords refuses and DeleteRecords asks for a record.
     */
    private void RetrieveData() {
        try {
            EditText txtCode=(EditText)findViewById(R.id.txtCode);
            Spinner spinner = (Spinner) findViewById(R.id.spEntType);
            if (spinner.getSelectedItemPosition()==0)
            {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage( "Please select Entry Type");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
                return;
            }
            ClearControls();
            // The request is a list of single-quoted key/value pairs with no enclosing braces,
            // passed unchanged to DBData.JsonPostSend.
            String myjsonstring = "'SearchType':'EntriesDefinition','EntryType':'"+spinner.getSelectedItem().toString()+"','EntryCode':'"+txtCode.getText()+"'";
            new ReadRetrieveData().execute(myjsonstring);
        } catch (Exception e) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(e.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }

    /**
     * Button handler. Permissions are checked again against the current mode before validation,
     * and only then is the save sent.
     */
    public void SaveRecords(View view) {

        try
        {
                if (TextUtils.isEmpty(VarAction)) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setMessage("User not authorised to perform this task");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setCancelable(true);
                    alertDialog.create().show();
                    return;
                }
                if (VarAction.equals("ADD")){
                    if (LoginActivity.POSStEntDefDAT != 1) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                        alertDialog.setMessage("User not authorised to perform Data entry");
                        alertDialog.setPositiveButton("OK", null);
                        alertDialog.setCancelable(true);
                        alertDialog.create().show();
                        return;
                    }
                }
            // In "DELETE" mode, save sends a save for the loaded record, so it needs modification
            // permission.
            if (VarAction.equals("DELETE")){
                if (LoginActivity.POSStEntDefMOD != 1) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setMessage("User not authorised to perform Modification entry");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setCancelable(true);
                    alertDialog.create().show();
                    return;
                }
            }
            if (!CheckData())
            {
                return;
            }
            ManageData("SAVE");
        } catch (Exception e) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(e.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }

    public void CloseActivity(View view) {
        finish();
    }

    /**
     * Asks for confirmation, then deletes only if a lookup has put the screen in "DELETE" mode.
     * Otherwise it asks the user to call up the record first.
     */
    public void DeleteRecords(View view) {
        try
        {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage("Are you sure You want to delete record");
            alertDialog.setPositiveButton("yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            if (VarAction.equals("DELETE")){
                                try
                                {
                                    ManageData("DELETE");
                                } catch (Exception e) {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(EntriesDef.this);
                                    alertDialog.setMessage(e.getLocalizedMessage());
                                    alertDialog.setPositiveButton("OK", null);
                                    alertDialog.setCancelable(true);
                                    alertDialog.create().show();
                                }


                            }
                            else
                            {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(EntriesDef.this);
                                alertDialog.setTitle(R.string.app_name);
                                alertDialog.setMessage("Please call up the record before deleting");
                                alertDialog.setPositiveButton("OK", null);
                                alertDialog.setCancelable(true);
                                alertDialog.create().show();
                            }
                        }
                    });

            alertDialog.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            alertDialog.create().show();
        } catch (Exception e) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(e.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }
    /**
     * Sends a save or a delete for the current type, code and description. ManageOpDelete is "No"
     * for "SAVE" and "Yes" for any other strStype value.
     */
    private void ManageData(String strType) {
        try
        {
            EditText txtCode=(EditText)findViewById(R.id.txtCode);
            EditText txtDesc=(EditText)findViewById(R.id.txtDesc);
            Spinner spEntType=(Spinner)findViewById(R.id.spEntType);

            String Ops="No";
            if (strType.equals("SAVE"))
            {Ops="No";}
            else
            {Ops="Yes";}
            // Uses the same single-quoted pair format as the lookup request, which is why
            // CheckData refuses quotes in the code and description.
            String myjsonstring = "'ManageOpDelete':'"+ Ops +"','EntryType':'"+spEntType.getSelectedItem().toString()+"','EntryCode':'"+txtCode.getText()+"','EntryDesc':'"+txtDesc.getText()+"'";
            new SendJsonData().execute(myjsonstring);
        } catch (Exception e) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(e.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }

    /**
     * Needs enquiry permission. This screen finishes after starting Search, so its static hand-off
     * fields are read again only when it is next created.
     */
    public void SearchRecords(View view) {
        try
        {
            if (LoginActivity.POSStEntDefENQ!=1 )
            {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder( this );
                alertDialog.setMessage("User not authorised to perform this task" );
                alertDialog.setPositiveButton("OK", null );
                alertDialog.setCancelable( true );
                alertDialog.create().show();
                return;
            }
            Intent intent1 = new Intent (this, Search.class);
            Search.ProgSource="Entries Definition";
            startActivity(intent1);
            finish();
        } catch (Exception e) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(e.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }

    private class ReadRetrieveData extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread. Only the raw reply text is passed on to onPostExecute,
            // which runs on the UI thread.
            String strText=DBData.JsonPostSend(strings[0],"Lookup");
            return strText;
        }
        @Override
        protected void onPreExecute(){
            pd.show();
        }
        @Override
        protected void onPostExecute(String result){
            try {
                pd.dismiss();
                JSONObject obj = new JSONObject(result);
                // A ResponseTbl in the reply means no record came back. Code "06" switches to add
                // mode for users with data-entry permission, and any other code is shown as an
                // error. A reply without ResponseTbl is taken as a found record.
                if (obj.has("ResponseTbl")) {
                    JSONArray arrRespMsg = obj.getJSONArray("ResponseTbl");
                    JSONObject c = arrRespMsg.getJSONObject(0);
                    String strResponseCode=c.getString("ResponseCode");
                    if (strResponseCode.equals("06"))
                    {
                            if (LoginActivity.POSStEntDefDAT==1 ){
                                VarAction="ADD";
                            }
                    }
                    else
                    {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(EntriesDef.this);
                        alertDialog.setMessage(c.getString("ResponseCode") + " - " + c.getString("ResponseMessage"));
                        alertDialog.setPositiveButton("OK", null);
                        alertDialog.setCancelable(true);
                        alertDialog.create().show();
                    }

                } else
                {
                    // A found record is shown only to users with enquiry permission. Otherwise the
                    // description stays cleared and the mode stays empty.
                    if (LoginActivity.POSStEntDefENQ!=1 )
                    {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder( EntriesDef.this);
                        alertDialog.setMessage("User not authorised to do Entries Enquiry");
                        alertDialog.setPositiveButton("OK", null);
                        alertDialog.setCancelable(true);
                        alertDialog.create().show();
                        return ;

                    }
                    if (LoginActivity.POSStEntDefMOD==1 ){
                        VarAction="DELETE";
                    }
                    // The first object of the "message" array supplies the description. The code
                    // field keeps what the user typed.
                    JSONArray arrRespMsg = obj.getJSONArray("message");
                    JSONObject c = arrRespMsg.getJSONObject(0);
                    EditText txtCode=(EditText)findViewById(R.id.txtCode);
                    EditText txtDesc=(EditText)findViewById(R.id.txtDesc);
                    txtDesc.setText(c.getString("Description"));
                }
            } catch (Exception e) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(EntriesDef.this);
                alertDialog.setMessage(e.getLocalizedMessage());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
            }
        }
    }
    private class SendJsonData extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... strings) {
            // Same posting helper as the lookup, sent to "EntriesDef" instead of "Lookup".
            String strText=DBData.JsonPostSend(strings[0],"EntriesDef");
            return strText;
        }
        @Override
        protected void onPreExecute(){
            pd.show();
        }
        @Override
        protected void onPostExecute(String result){
            try {
                pd.dismiss();
                pd.dismiss();
                String strError="";
                JSONObject obj = new JSONObject(result);
                JSONArray arrRespMsg = obj.getJSONArray("ResponseTbl");
                JSONObject c = arrRespMsg.getJSONObject(0);
                String strResponseCode=c.getString("ResponseCode");
                // Only code "00" changes local data. Any other code is shown as "code - message"
                // and the screen is left as it is.
                if (strResponseCode.equals("00")) {
                    EditText txtCode=(EditText)findViewById(R.id.txtCode);
                    EditText txtDesc=(EditText)findViewById(R.id.txtDesc);
                    Spinner spEntType=(Spinner)findViewById(R.id.spEntType);

                    // The matching local row is always removed first. When ResponseCode2 is "No"
                    // it is inserted again with the current description, so a save replaces the
                    // row and a delete leaves it gone.
                    db.DeleteRecords("delete from entries where coycode="+DatabaseUtils.sqlEscapeString(String.valueOf(LoginActivity.CoyCode))+" and enttype="+DatabaseUtils.sqlEscapeString(spEntType.getSelectedItem().toString())+" and entcode="+DatabaseUtils.sqlEscapeString(txtCode.getText().toString()));
                    if (c.getString("ResponseCode2").equals("No"))
                    {
                        ContentValues cv = new ContentValues();
                        // The othinfo columns are filled with empty strings rather than left
                        // unset.
                        cv.put("coycode", LoginActivity.CoyCode);
                        cv.put("entcode", txtCode.getText().toString());
                        cv.put("enttype", spEntType.getSelectedItem().toString());
                        cv.put("entdesc", txtDesc.getText().toString());
                        cv.put("othinfo1", "");
                        cv.put("othinfo2", "");
                        cv.put("othinfo3", "");
                        db.insertRecords(cv, "entries");
                    }
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(EntriesDef.this);
                    alertDialog.setTitle(R.string.app_name);
                    alertDialog.setMessage(c.getString("ResponseMessage"));
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setCancelable(true);
                    alertDialog.create().show();
                    // Clearing the form also clears VarAction, so the user must look up a code
                    // again before the next save or delete.
                    ClearControls();
                }
                else
                {
                    strError =c.getString("ResponseCode") + " - " + c.getString("ResponseMessage");
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(EntriesDef.this);
                    alertDialog.setMessage(strError);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setCancelable(true);
                    alertDialog.create().show();
                }

            } catch (Exception e) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(EntriesDef.this);
                alertDialog.setMessage(e.getLocalizedMessage());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
            }
        }

    }
}
