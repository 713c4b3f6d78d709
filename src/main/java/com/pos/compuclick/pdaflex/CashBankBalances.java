/*
 * Collects the parameters for a cash and bank balances report: an as-at date that defaults to
 * today, a payment mode and a stock location. LoadSpinners fills both spinners from the local
 * entries table for the logged-in company. It uses pairs of label and code arrays whose slot 0 is
 * a blank or all-locations choice. DisplayReport copies the chosen codes and date into static
 * fields of CashBankBalancesRpt and then opens that screen. LoadSpinners must have filled the code
 * arrays before DisplayReport runs.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CashBankBalances extends AppCompatActivity {

    private DatabaseHandler db;
    EditText eText;
    EditText eText2;
    TextView tvw;
    DatePickerDialog picker;
    DatePickerDialog picker2;
    /**
     * Label and code arrays go in pairs: index i of an item array and index i of its value array
     * describe the same spinner entry.
     */
    private String[] PaymodeItems;
    private String[] LocationItems;
    private String[] PaymodeItemsValue;
    private String[] LocationItemsValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_bank_balances);

        try {
            db = new DatabaseHandler(this);

            // The default date is zero-padded, but a date picked in the dialog is not, so either
            // form can reach the report.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date dateobj = new Date();
            EditText edtDate = (EditText) findViewById(R.id.txtDate);
            edtDate.setText(df.format(dateobj));

            eText = (EditText) findViewById(R.id.txtDate);
            // TYPE_NULL keeps the soft keyboard from opening, so the date is normally set through
            // the picker.
            eText.setInputType(InputType.TYPE_NULL);
            eText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The picker always opens on today's date, not on the date currently in the
                    // field.
                    final Calendar cldr = Calendar.getInstance();
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    // date picker dialog
                    picker = new DatePickerDialog(CashBankBalances.this,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // monthOfYear counts from zero, hence the +1.
                                    eText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                }
                            }, year, month, day);
                    picker.show();
                }
            });

            LoadSpinners();
        }
        catch (Exception e){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CashBankBalances.this);
            alertDialogBuilder.setMessage(e.getLocalizedMessage());
            alertDialogBuilder.setPositiveButton("OK",null);
            alertDialogBuilder.setCancelable(true);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    private void LoadSpinners() {
        Cursor enop = null;
        Cursor mylocop = null;
        try {
            String LQuery = "";
            // The statements use select *, so the column indexes read below depend on the column
            // order of the entries table: column 3 is the label and column 2 the code.
            LQuery = "select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Payment Mode'";
            enop = db.GetRecords(LQuery);
            LQuery = "select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Stock Locations'";
            mylocop = db.GetRecords(LQuery);

            // One extra slot for the blank first entry: three payment-mode rows give arrays of
            // length 4, with index 0 set to "" and indexes 1 to 3 filled from the rows.
            PaymodeItems = new String[enop.getCount() + 1];
            PaymodeItemsValue = new String[enop.getCount() + 1];
            LocationItems = new String[mylocop.getCount() + 1];
            LocationItemsValue = new String[mylocop.getCount() + 1];
            PaymodeItems[0] = "";
            PaymodeItemsValue[0] = "";
            LocationItems[0] = "===ALL LOCATIONS===";
            LocationItemsValue[0] = "";
            int pos = 0;
            int x = 0;
            // index of the default sales location in the location spinner
            int selpos = 0;
            if (enop.moveToFirst()) {
                do {
                    x = x + 1;
                    // If getString returns null, String.valueOf turns it into the text "null".
                    PaymodeItems[x] = String.valueOf(enop.getString(3));
                    PaymodeItemsValue[x] = String.valueOf(enop.getString(2));
                } while (enop.moveToNext());
            }
            if (mylocop.moveToFirst()) {
                do {
                    pos = pos + 1;
                    LocationItems[pos] = String.valueOf(mylocop.getString(3));
                    LocationItemsValue[pos] = String.valueOf(mylocop.getString(2));
                    // If several rows match the default location, the last one is selected. If
                    // none match, selpos stays 0, the all-locations entry.
                    if (LoginActivity.DefaultSalesLoc.equals(mylocop.getString(2))) {
                        selpos = pos;
                    }
                } while (mylocop.moveToNext());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, PaymodeItems);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner spinnerType = (Spinner) findViewById(R.id.spPayMode);
            spinnerType.setAdapter(adapter);

            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, LocationItems);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner spinnerloc = (Spinner) findViewById(R.id.spLocation);
            spinnerloc.setAdapter(adapter1);
            spinnerloc.setSelection(selpos);

            // When RestrictLoc is "Yes", the location spinner is locked on the default location
            // chosen above.
            if (LoginActivity.RestrictLoc.equals("Yes")) {
                spinnerloc.setEnabled(false);
            } else {
                spinnerloc.setEnabled(true);
            }
        }
        catch (Exception e){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CashBankBalances.this);
            alertDialogBuilder.setMessage(e.getLocalizedMessage());
            alertDialogBuilder.setPositiveButton("OK",null);
            alertDialogBuilder.setCancelable(true);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
        finally {
            // The finally block closes both cursors even when a query or the spinner setup throws.
            if (enop != null) enop.close();
            if (mylocop != null) mylocop.close();
        }
    }

    public void DisplayReport(View v){
        try {
            Spinner PMode = (Spinner)findViewById(R.id.spPayMode);
            Spinner LMode = (Spinner)findViewById(R.id.spLocation);
            EditText txtDate = (EditText)findViewById(R.id.txtDate);

            // The selected position indexes the matching code array, so position 0 passes an empty
            // code. If LoadSpinners failed, the array is null and the catch below shows the error.
            CashBankBalancesRpt.LocCode = LocationItemsValue[LMode.getSelectedItemPosition()];
            CashBankBalancesRpt.PayCode = PaymodeItemsValue[PMode.getSelectedItemPosition()];
            // The date text is passed exactly as it appears in the field.
            CashBankBalancesRpt.AsAt = txtDate.getText().toString();

            //Call Report Page
            Intent intent = new Intent(CashBankBalances.this,CashBankBalancesRpt.class);
            // The report screen reads the static fields set just above, so they must be assigned
            // before it starts.
            startActivity(intent);
        }
        catch (Exception e){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CashBankBalances.this);
            alertDialogBuilder.setMessage(e.getLocalizedMessage());
            alertDialogBuilder.setPositiveButton("OK",null);
            alertDialogBuilder.setCancelable(true);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }
}
