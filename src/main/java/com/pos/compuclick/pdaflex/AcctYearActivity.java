/*
 * Lets the user pick an accounting year for the logged-in company and, on save, writes it and the
 * derived year boundaries into LoginActivity's static session fields. onCreate fills the spinner
 * with the company's distinct years from perioddefinition, newest first, and preselects the
 * current session year. SaveRecords reads the selection, reapplies permissions through
 * FlexUtilities, and takes the first and last period dates of that year. The activity closes after
 * a successful save or through CloseActivity.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class AcctYearActivity extends AppCompatActivity {
    private DatabaseHandler db;
    /**
     * Holds one entry per distinct acctyear row, in the same order as the spinner positions.
     */
    private String[] AcctYearItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acct_year);

        db = new DatabaseHandler(this);

        try {
            String sSQL="";
            Cursor mCursor;

            // Years come back newest first, so when the session year is not in the list
            // selectedIndex stays 0 and the latest year is shown.
            sSQL="select distinct(acctyear) from perioddefinition where coycode=" + DatabaseUtils.sqlEscapeString(String.valueOf(LoginActivity.CoyCode)) + " order by acctyear Desc";
            mCursor = db.GetRecords(sSQL);

            // The array is sized from the cursor count so every row gets a slot; an empty result
            // gives an empty spinner.
            AcctYearItems = new String[mCursor.getCount()];         //Set Array Size

            Spinner spinner = (Spinner) findViewById(R.id.spAcctYear);
            int index=0;
            int selectedIndex=0;
            if (mCursor.moveToFirst()) {
                do {
                    AcctYearItems[index] = String.valueOf(mCursor.getString(0));

                    // Compares the raw column text with the session year, so both must be stored
                    // in the same form to match.
                    if (LoginActivity.AcctYear.equals(mCursor.getString(0))) {
                        selectedIndex=index;
                    }
                    index=index + 1;
                } while(mCursor.moveToNext());
            }
            mCursor.close();

            ArrayAdapter<String> dataAdapter;
            dataAdapter =
                    new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, AcctYearItems);
            dataAdapter.setDropDownViewResource
                    (android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
            // Selection must be applied after the adapter is set, otherwise it is reset
            spinner.setSelection(selectedIndex);

        }
        catch (Exception e)
        {
            // A query or view failure is shown in a dialog, and the activity stays open with
            // whatever the spinner already holds.
            AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(AcctYearActivity.this);
            dlgAlert.setMessage(e.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    public void SaveRecords(View view) {
        try {
            String sSQL="";
            Cursor mCursor;
            String TranYear="";

            Spinner spinner = (Spinner) findViewById(R.id.spAcctYear);
            // The session year is updated before any permission or period lookup, so it stays
            // changed even if a later step throws and the save stops.
            LoginActivity.AcctYear=spinner.getSelectedItem().toString();

            if (LoginActivity.UserType.equals("Admin")) {
                FlexUtilities.AdminPermission();
            }
            if (LoginActivity.UserType.equals("Auditor")) {
                FlexUtilities.AuditorPermission();
            }
            // Role permissions for Admin and Auditor are applied first, then the per-user options
            // from syspermits for this company and user.
            FlexUtilities.UserPermission(db.GetRecords("select opptions from syspermits where coycode=" + DatabaseUtils.sqlEscapeString(String.valueOf(LoginActivity.CoyCode)) + " and userid=" + DatabaseUtils.sqlEscapeString(String.valueOf(LoginActivity.UserID))));

            // Rows are read newest first without distinct, so after the loop TranYear holds the
            // last row, the lowest acctyear in that ordering; choosing that year triggers
            // PrevYearPermission.
            sSQL="select acctyear from perioddefinition where coycode=" + DatabaseUtils.sqlEscapeString(String.valueOf(LoginActivity.CoyCode)) + " order by acctyear Desc";
            mCursor = db.GetRecords(sSQL);
            if (mCursor.moveToFirst()) {
                do {
                    TranYear=mCursor.getString(0);
                } while(mCursor.moveToNext());
            }

            mCursor.close();

            if (LoginActivity.AcctYear.equals(TranYear)==true) {
                FlexUtilities.PrevYearPermission();
            }

            //Read Period Definition
            mCursor = db.GetRecords("select * from perioddefinition where coycode=" + DatabaseUtils.sqlEscapeString(String.valueOf(LoginActivity.CoyCode)) + " and acctyear=" + DatabaseUtils.sqlEscapeString(String.valueOf(LoginActivity.AcctYear)) + " order by periodno asc");
            // Rows are ordered by periodno, so the first row supplies the start date from column 4
            // and each row overwrites the end date from column 5, leaving the last period's end;
            // both keep the first 10 characters, and a shorter value throws into the catch.
            if (mCursor.moveToFirst()) {
                int i=0;
                do {
                    if (i==0) {
                        LoginActivity.StartYearDate = mCursor.getString(4).substring(0, 10);
                    }

                    LoginActivity.EndYearDate=mCursor.getString(5).substring(0, 10);
                    i=i + 1;
                } while(mCursor.moveToNext());
            } else {
                // A year with no period rows leaves the start and end dates unchanged and sets the
                // session year to the placeholder yyyy.
                LoginActivity.AcctYear="yyyy";
            }

            mCursor.close();
            // The screen closes only when every step succeeded; a failure shows a toast and keeps
            // it open.
            this.finish();
        }
        catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Closes without touching any session field.
     */
    public void CloseActivity(View view) {
        AcctYearActivity.this.finish();
    }
}
