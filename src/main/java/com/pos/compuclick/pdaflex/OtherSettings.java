/*
 * Loads the current company's settings from three local tables into spinners and a limit field,
 * and writes them back when the user saves. onCreate hides the limit field and defaults it to "0",
 * then calls RetrieveData, then installs a listener that shows the field only for the "No to Price
 * Reduction more than" option. SaveRecords deletes the company's rows in clientidsettings and
 * othersettings, updates the server name in localsettings, reinserts one client-ID row and four
 * othersettings rows, and updates LoginActivity.ServerAddress. Stored values are the spinners'
 * display texts and are mapped back to fixed positions, so the item order in the layout's spinner
 * arrays must match the indexes used here.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

public class OtherSettings extends AppCompatActivity {

    /**
     * Created in onCreate before RetrieveData runs; SaveRecords also uses it and is only reachable
     * after onCreate.
     */
    private DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_settings);

        db = new DatabaseHandler(this);

        TextInputLayout ti4 = (TextInputLayout)findViewById(R.id.ti4);
        EditText txtNotMoreThan = (EditText)findViewById(R.id.txtNotMoreThan);
        Spinner spSellBelowCost = (Spinner)findViewById(R.id.spSellBelowCost);
        // The limit field starts hidden with "0"; RetrieveData runs afterwards, so a stored "Not
        // More Than" value replaces this default.
        ti4.setVisibility(View.GONE);
        txtNotMoreThan.setVisibility(View.GONE);
        txtNotMoreThan.setText("0");

        try
        {
            // RetrieveData catches its own exceptions and shows them in an alert, so it does not
            // jump to the toast below.
            RetrieveData();
            spSellBelowCost.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                    Object item = parent.getItemAtPosition(pos);
                    TextInputLayout ti4 = (TextInputLayout)findViewById(R.id.ti4);
                    EditText txtNotMoreThan = (EditText)findViewById(R.id.txtNotMoreThan);
                    // The exact item text decides visibility, and RetrieveData matches the same
                    // string, so renaming this spinner entry means changing both places.
                    if(item.toString().equals("No to Price Reduction more than"))
                    {
                        ti4.setVisibility(View.VISIBLE);
                        txtNotMoreThan.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        ti4.setVisibility(View.GONE);
                        txtNotMoreThan.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        catch (Exception ex)
        {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Runs three queries filtered by LoginActivity.CoyCode and turns stored strings into spinner
     * positions; any failure is shown in an alert and the remaining controls keep whatever they
     * already hold.
     */
    private void RetrieveData()
    {
        try
        {
            String queryStr = "";

            queryStr = "select * from clientidsettings where coycode='" + LoginActivity.CoyCode + "'";
            Cursor cur = db.GetRecords(queryStr);
            // Every returned row is applied, so the last row decides: "Yes" selects position 1 and
            // any other value selects position 2. Position 0 is never set here, and with no rows
            // the spinner keeps its layout default.
            if (cur.moveToFirst()) {
                do {
                    Spinner spShowClientID = (Spinner) findViewById(R.id.spShowClientID);
                    if (cur.getString(1).equals("Yes")) {
                        spShowClientID.setSelection(1);
                    } else
                        spShowClientID.setSelection(2);
                } while (cur.moveToNext());
            }

            Spinner spSumRptFormat = (Spinner)findViewById(R.id.spSumRptFormat);
            Spinner spSellBelowCost = (Spinner)findViewById(R.id.spSellBelowCost);
            Spinner spBarcodeSource = (Spinner)findViewById(R.id.spBarcodeSource);
            Spinner spServer = (Spinner)findViewById(R.id.spServer);
            EditText txtNotMoreThan = (EditText)findViewById(R.id.txtNotMoreThan);

            // These four spinners are reset to position 0 first, so a setting with no stored row,
            // or with a value that none of the checks below match, ends up on the first entry.
            spSumRptFormat.setSelection(0);
            spSellBelowCost.setSelection(0);
            spBarcodeSource.setSelection(0);
            spServer.setSelection(0);

            // The first cursor is closed before the variable is reused for the next query.
            cur.close();
            queryStr = "select * from othersettings where coycode='" + LoginActivity.CoyCode + "'";
            cur = db.GetRecords(queryStr);
            if (cur.moveToFirst()) {
                do {
                    // Column 1 is read as the setting type and column 2 as its value. For example,
                    // a row ("Sell Below Cost", "No to Selling Price") selects position 2, and
                    // ("Sum Rpt Format", "Format 1") leaves position 0.
                    if(cur.getString(1).equals("Sum Rpt Format") && cur.getString(2).equals("Format 2"))
                    {
                        spSumRptFormat.setSelection(1);
                    }
                    if(cur.getString(1).equals("Sell Below Cost")) {
                        if(cur.getString(2).equals("No"))
                            spSellBelowCost.setSelection(1);
                        if(cur.getString(2).equals("No to Selling Price"))
                            spSellBelowCost.setSelection(2);
                        if(cur.getString(2).equals("No to Price Reduction more than"))
                            spSellBelowCost.setSelection(3);
                    }
                    // The value is copied as stored text, with no numeric check, over the "0" set
                    // in onCreate.
                    if(cur.getString(1).equals("Not More Than"))
                    {
                        txtNotMoreThan.setText(cur.getString(2));
                    }
                    // Only "OTG" moves this spinner off position 0.
                    if(cur.getString(1).equals("Barcode Source") && cur.getString(2).equals("OTG"))
                    {
                        spBarcodeSource.setSelection(1);
                    }
                } while (cur.moveToNext());
            }

            cur.close();
            queryStr = "select servername from localsettings where coycode='" + LoginActivity.CoyCode + "'";
            cur = db.GetRecords(queryStr);
            if (cur.moveToFirst()) {
                do {
                    // The null check runs before equals, so a row with no server name falls back
                    // to position 0 instead of throwing.
                    if(cur.getString(0) == null)
                        spServer.setSelection(0);
                    else
                    {
                        // A name other than these two leaves the position 0 set earlier.
                        if(cur.getString(0).equals("SERVER 1"))
                            spServer.setSelection(0);
                        if(cur.getString(0).equals("SERVER 2"))
                            spServer.setSelection(1);
                    }
                } while (cur.moveToNext());
            }
            cur.close();
        }
        catch (Exception localEx)
        {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage(localEx.getLocalizedMessage());
            builder1.setPositiveButton("OK", null);
            builder1.setCancelable(true);
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
    }

    /**
     * Called from the layout's save button. It validates the inputs, then replaces the company's
     * rows: it deletes them and inserts fresh ones instead of updating them in place.
     */
    public void SaveRecords(View view)
    {
        try
        {
            String queryStr = "";
            Spinner spShowClientID = (Spinner)findViewById(R.id.spShowClientID);
            Spinner spSumRptFormat = (Spinner)findViewById(R.id.spSumRptFormat);
            Spinner spSellBelowCost = (Spinner)findViewById(R.id.spSellBelowCost);
            Spinner spBarcodeSource = (Spinner)findViewById(R.id.spBarcodeSource);
            Spinner spServer = (Spinner)findViewById(R.id.spServer);
            EditText txtNotMoreThan = (EditText)findViewById(R.id.txtNotMoreThan);

            // Only an empty client-ID choice stops the save. An empty sell-below-cost choice is
            // moved to position 0, and an empty limit becomes "0".
            if(spShowClientID.getSelectedItem().toString().equals(""))
            {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setMessage("All fields must have values, please check input and Save again");
                builder1.setPositiveButton("OK", null);
                builder1.setCancelable(true);
                AlertDialog alert11 = builder1.create();
                alert11.show();
                return;
            }

            if(spSellBelowCost.getSelectedItem().toString().equals(""))
                spSellBelowCost.setSelection(0);

            if(txtNotMoreThan.getText().toString().equals(""))
                txtNotMoreThan.setText("0");

            // The statements run one after another; if one throws, the toast shows the message and
            // the statements already run stay applied.
            queryStr = "delete from clientidsettings where coycode='" + LoginActivity.CoyCode + "'";
            db.DeleteRecords(queryStr);
            queryStr = "delete from othersettings where coycode='" + LoginActivity.CoyCode + "'";
            db.DeleteRecords(queryStr);

            // localsettings is updated rather than deleted, so its other columns survive; the
            // stored text is what RetrieveData later compares with "SERVER 1" and "SERVER 2".
            queryStr = "update localsettings set servername='" + spServer.getSelectedItem().toString() +
                    "' where coycode='" + LoginActivity.CoyCode + "'";
            db.UpdateRecords(queryStr);

            ContentValues clientidsettings = new ContentValues();
            clientidsettings.put("coycode", LoginActivity.CoyCode);
            // Display texts are stored as they are and read back by the same strings. For example,
            // saving "Yes" here makes RetrieveData select position 1.
            clientidsettings.put("showclientid", spShowClientID.getSelectedItem().toString());
            db.insertRecords(clientidsettings, "clientidsettings");

            ContentValues othersettingsSumFormat = new ContentValues();
            othersettingsSumFormat.put("coycode", LoginActivity.CoyCode);
            othersettingsSumFormat.put("settingstype", "Sum Rpt Format");
            othersettingsSumFormat.put("settingsvalue", spSumRptFormat.getSelectedItem().toString());
            db.insertRecords(othersettingsSumFormat, "othersettings");

            ContentValues othersettingsSellBelowCost = new ContentValues();
            othersettingsSellBelowCost.put("coycode", LoginActivity.CoyCode);
            othersettingsSellBelowCost.put("settingstype", "Sell Below Cost");
            othersettingsSellBelowCost.put("settingsvalue", spSellBelowCost.getSelectedItem().toString());
            db.insertRecords(othersettingsSellBelowCost, "othersettings");

            // The limit is saved whatever the sell-below-cost choice is, including while the field
            // is hidden, where it still holds the loaded value or "0".
            ContentValues othersettingsNotMoreThan = new ContentValues();
            othersettingsNotMoreThan.put("coycode", LoginActivity.CoyCode);
            othersettingsNotMoreThan.put("settingstype", "Not More Than");
            othersettingsNotMoreThan.put("settingsvalue", txtNotMoreThan.getText().toString());
            db.insertRecords(othersettingsNotMoreThan, "othersettings");

            ContentValues othersettingsBarcodeSource = new ContentValues();
            othersettingsBarcodeSource.put("coycode", LoginActivity.CoyCode);
            othersettingsBarcodeSource.put("settingstype", "Barcode Source");
            othersettingsBarcodeSource.put("settingsvalue", spBarcodeSource.getSelectedItem().toString());
            db.insertRecords(othersettingsBarcodeSource, "othersettings");

            // Changes the server address for the running session at once, derived from the chosen
            // spinner text.
            LoginActivity.ServerAddress = FlexUtilities.ExtractRemoteAddress(spServer.getSelectedItem().toString());

            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage("Record Saved Successfully");
            builder1.setPositiveButton("OK", null);
            builder1.setCancelable(true);
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
        catch (Exception ex)
        {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Closes the screen without saving, so unsaved spinner changes are dropped.
     */
    public void CloseActivity(View view)
    {
        finish();
    }
}
