/*
 * Collects a stock location, a customer mode and a date range, then posts them off the UI thread
 * to the "SalesReport" service through DBData.JsonPostSend. LoadSpinners fills the location
 * spinner from the local entries table. DisplayReport later reads the code at the selected
 * position from the parallel LocationItemsValue array, so locations must be loaded before a report
 * is requested. The period spinner rewrites both date fields through SelectDateRange. The customer
 * spinner can open CustomerSelection, whose static CustomerString goes into the request.
 * LoadReport either shows a server message from ResponseTbl or passes the raw JSON to
 * CustomerSalesVolumeRpt through its static QueryString.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerSalesVolume extends AppCompatActivity {

    ListView list;
    /**
     * Display labels for the location spinner, taken from column 3 of each stock location row.
     * Index 0 is a blank entry, and every later index matches the same index in
     * LocationItemsValue.
     */
    private String[] LocationItems;
    /**
     * Location codes from column 2, kept parallel to LocationItems. DisplayReport reads the code
     * at the spinner's selected position, so both arrays must keep the same length and order.
     */
    private String[] LocationItemsValue;
    EditText eText, eText2;
    DatePickerDialog picker, picker2;
    private DatabaseHandler db;
    final Context context = this;
    TextView tvw;
    private SparseBooleanArray sparseBooleanArray;
    /**
     * Busy dialog shown in LoadReport.onPreExecute and dismissed in onPostExecute. It is static,
     * so each onCreate replaces the instance that a later task will use.
     */
    public static ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_sales_volume);
        // Any exception during setup shows as an alert and skips the remaining setup steps.
        // LoadSpinners catches its own errors separately.
        try {
            db = new DatabaseHandler(this);
            pd = new ProgressDialog(this, R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            // Both date fields start at today's date in yyyy-MM-dd form before any period is
            // applied.
            DateFormat dfmt = new SimpleDateFormat("yyyy-MM-dd");
            Date today = new Date();
            EditText startdatev = (EditText)findViewById(R.id.txtStartDate);
            EditText enddatev = (EditText)findViewById(R.id.txtEndDate);
            startdatev.setText(dfmt.format(today));
            enddatev.setText(dfmt.format(today));
            eText = (EditText) findViewById(R.id.txtStartDate);
            // TYPE_NULL keeps the soft keyboard away, so the text changes only through the picker
            // dialog or SelectDateRange.
            eText.setInputType(InputType.TYPE_NULL);
            eText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The picker always opens on the current date, not on the date already shown
                    // in the field.
                    final Calendar cldr = Calendar.getInstance();
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    // date picker dialog
                    picker = new DatePickerDialog(CustomerSalesVolume.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // monthOfYear is zero-based, hence the +1. Month and day are
                                    // not zero-padded, so picking the fifth of March writes
                                    // <year>-3-5.
                                    eText.setText(year + "-" + (monthOfYear + 1) + "-"
                                            + dayOfMonth);
                                }
                            }, year, month, day);
                    picker.show();
                }
            });
            eText2 = (EditText) findViewById(R.id.txtEndDate);
            eText2.setInputType(InputType.TYPE_NULL);
            eText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Calendar cldr = Calendar.getInstance();
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    // date picker dialog
                    picker2 = new DatePickerDialog(CustomerSalesVolume.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // Same conversion as the start date: the month is zero-based
                                    // plus one, and no padding is added.
                                    eText2.setText(year + "-" + (monthOfYear + 1) + "-"
                                            + dayOfMonth);
                                }
                            }, year, month, day);
                    picker2.show();
                }
            });
            //Period
            Spinner Period = (Spinner) findViewById(R.id.spPeriod);
            // Every period selection recomputes both date fields, including the selection set at
            // the end of onCreate.
            Period.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    SelectDateRange();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            //Customers
            Spinner Customers = (Spinner) findViewById(R.id.spCustomer);
            Customers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The item's label, not its position, is passed on. Only the label "Selected
                    // Customers" opens the selection screen.
                    String selectedval = adapterView.getItemAtPosition(i).toString();
                    SelectCustomers(selectedval);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Must run before any DisplayReport call, because that method indexes
            // LocationItemsValue by the location spinner position.
            LoadSpinners();
            // Period position 0 is "today" in SelectDateRange. Customer position 0 is treated by
            // DisplayReport as all customers.
            Period.setSelection(0);
            Customers.setSelection(0);
        } catch (Exception fe) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CustomerSalesVolume.this);
            builder.setMessage(fe.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }

    }
    /**
     * Queries this company's stock location rows and fills the two parallel arrays, leaving a
     * blank slot at index 0. It preselects the row whose code equals
     * LoginActivity.DefaultSalesLoc, and disables the spinner when RestrictLoc is "Yes".
     */
    private void LoadSpinners() {
        Cursor cursor = null;
        try {
            String sqlquery = "select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Stock Locations'";
            cursor = db.GetRecords(sqlquery);
            // One extra slot holds the blank first entry. With 3 location rows, both arrays get
            // length 4 and the rows fill indices 1 to 3.
            LocationItems = new String[cursor.getCount() + 1];
            LocationItemsValue = new String[cursor.getCount() + 1];
            LocationItems[0] = "";
            LocationItemsValue[0] = "";
            // newindex stays 0, the blank entry, when no row matches the default location. If
            // several rows match, the last match wins.
            int newindex = 0;
            int rowindex = 0;
            if (cursor.moveToFirst()) {
                do {
                    // Remember the position of the default sales location
                    if (LoginActivity.DefaultSalesLoc.equals(cursor.getString(2))) {
                        // rowindex is incremented only after this check, so rowindex + 1 is the
                        // slot this row is about to fill. For example, the second row (rowindex 1)
                        // lands at index 2.
                        newindex = rowindex + 1;
                    }
                    rowindex = rowindex + 1;
                    LocationItems[rowindex] = String.valueOf(cursor.getString(3));
                    LocationItemsValue[rowindex] = String.valueOf(cursor.getString(2));
                } while (cursor.moveToNext());
            }
            // Locations
            final ArrayAdapter<String> gasAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, LocationItems);
            gasAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner spinner = (Spinner) findViewById(R.id.spLocation);
            spinner.setAdapter(gasAdapter);
            spinner.setSelection(newindex);
            // With restriction on, the user cannot leave the preselected default. If no default
            // matched, the blank entry stays selected and DisplayReport refuses to run.
            if (LoginActivity.RestrictLoc.equals("Yes")) {
                spinner.setEnabled(false);
            }
            else {
                spinner.setEnabled(true);
            }

        } catch (Exception fe) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CustomerSalesVolume.this);
            builder.setMessage(fe.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        } finally {
            // Closing in finally releases the cursor whether the fill succeeded or threw.
            if (cursor != null) {
                cursor.close();
            }
        }

    }
    /**
     * Button handler, which is why it takes a View. It validates the location and customer
     * choices, builds the request text and starts LoadReport.
     */
    public void DisplayReport(View view) {
        try {
            Spinner locspinner = (Spinner) findViewById(R.id.spLocation);
            Spinner custspinner = (Spinner) findViewById(R.id.spCustomer);
            EditText fromdt = (EditText) findViewById(R.id.txtStartDate);
            EditText todt = (EditText) findViewById(R.id.txtEndDate);
            // Position 0 is the blank placeholder inserted by LoadSpinners, so it means no
            // location was chosen.
            if (locspinner.getSelectedItemPosition()==0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CustomerSalesVolume.this);
                builder.setMessage("Please select Location");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
                return;
            }
          // Customer position 1 means a hand-picked list. That list is the static
          // CustomerSelection.CustomerString, which must be non-empty here.
          if (custspinner.getSelectedItemPosition()==1) {
              if (CustomerSelection.CustomerString.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CustomerSalesVolume.this);
                    builder.setMessage("Please select at least one Customer");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }

            } else {
                // Any other position overwrites the shared CustomerString with "All Customers", so
                // an earlier hand-picked list is discarded.
                CustomerSelection.CustomerString = "All Customers";
            }
            String loccode = LocationItemsValue[locspinner.getSelectedItemPosition()];
            // The request is single-quoted key:value pairs without enclosing braces. The dates are
            // sent exactly as the field text reads, in whichever format the picker or
            // SelectDateRange wrote.
            String selectedquery = "'RecordType':'CustomerSalesVolume','StartDate':'" + fromdt.getText() + "','EndDate':'" + todt.getText() + "','LocationCode':'" + loccode + "','CustomerString':'" + CustomerSelection.CustomerString + "'";
            String param = selectedquery;
            // The HTTP post runs on the AsyncTask background thread, and the result comes back on
            // the UI thread in onPostExecute.
            new LoadReport().execute(param);
        } catch (Exception fe) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CustomerSalesVolume.this);
            builder.setMessage(fe.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }
    /**
     * Maps the period spinner position to start and end text. The positions are: 0 today, 1
     * yesterday, 2 two days ago to today, 3 six days ago to today, 4 the current month, 5 the
     * previous month, 6 the whole AcctYear, and 7 an editable range starting at today. Any other
     * position only disables the fields.
     */
    private void SelectDateRange() {
        Spinner SelectedItem = (Spinner) findViewById(R.id.spPeriod);
        DateFormat dfmt = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat dfmt2 = new SimpleDateFormat("MM");
        Date today = new Date();
        // The "MM" pattern gives the current month as 01 to 12, parsed to 1 to 12.
        String nowmonth = dfmt2.format(today);
        int nowmonth2 = Integer.parseInt(nowmonth);
        // For the previous month, the month number steps back and is re-padded, so month 4 becomes
        // "03". In January an alert shows and the month stays 1, so the January range is still
        // written below.
        if (SelectedItem.getSelectedItemPosition() == 5) {
            if (nowmonth2 == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("You cannot check last month records in January");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            } else {
                nowmonth2 = nowmonth2 - 1;
                nowmonth = String.valueOf(nowmonth2);
                if (nowmonth2 < 10) nowmonth = "0" + nowmonth;
            }
        }
        // Works out the last day of the chosen month. February applies the leap rule to
        // LoginActivity.AcctYear, not to the calendar year. An AcctYear divisible by 100 but not
        // by 400 gets 28.
        int lastday = 0; if (nowmonth2==1||nowmonth2==3||nowmonth2==5||nowmonth2==7||nowmonth2==8||nowmonth2==10||nowmonth2==12) {
            lastday = 31;
        }
        if (nowmonth2==4||nowmonth2==6||nowmonth2==9||nowmonth2==11) {
            lastday = 30;
        }
        if (nowmonth2==2) {
            int acctyear = Integer.parseInt(LoginActivity.AcctYear);
            if ((acctyear % 4 == 0 && acctyear % 100 != 0) || acctyear % 400 == 0) {
                lastday = 29;
            } else {
                lastday = 28;
            }
        }
        // Calendar.add rolls across month and year boundaries, so two days back from the 1st lands
        // in the previous month.
        Date now = new Date();
        EditText startdatev = (EditText)findViewById(R.id.txtStartDate);
        EditText enddatev = (EditText)findViewById(R.id.txtEndDate);
        Calendar checkbegin = Calendar.getInstance();
        checkbegin.setTime(new Date()); // Now use today date.
        checkbegin.add(Calendar.DATE, -1); // Going back 1 day
        Date yesterday = checkbegin.getTime();
        Calendar checkbegin2 = Calendar.getInstance();
        checkbegin2.setTime(new Date()); // Now use today date.
        checkbegin2.add(Calendar.DATE, -2); // Going back 2 days
        Date twodays = checkbegin2.getTime();
        Calendar checkbegin6 = Calendar.getInstance();
        checkbegin6.setTime(new Date()); // Now use today date.
        checkbegin6.add(Calendar.DATE, -6); // Going back 6 days
        Date sixdays = checkbegin6.getTime();
        // Both fields are disabled for every preset. Only position 7 enables them again.
        startdatev.setEnabled(false);
        enddatev.setEnabled(false);
        if (SelectedItem.getSelectedItemPosition() == 0) {
            //Today
            startdatev.setText(dfmt.format(today));
            enddatev.setText(dfmt.format(today));
        }
        if (SelectedItem.getSelectedItemPosition() == 1) {
            //Yesterday
            startdatev.setText(dfmt.format(yesterday));
            enddatev.setText(dfmt.format(yesterday));
        }
        if (SelectedItem.getSelectedItemPosition() == 2) {
            //Two days ago to today
            startdatev.setText(dfmt.format(twodays));
            enddatev.setText(dfmt.format(today));
        }
        if (SelectedItem.getSelectedItemPosition() == 3) {
            //Six days ago to today
            startdatev.setText(dfmt.format(sixdays));
            enddatev.setText(dfmt.format(today));
        }
        if (SelectedItem.getSelectedItemPosition() == 4) {
            // Month presets build slash-separated text from AcctYear, unlike the dashed presets.
            // With month "02" in a leap AcctYear, the range runs from /02/01 to /02/29 after the
            // year.
            startdatev.setText(LoginActivity.AcctYear + "/"+nowmonth + "/01");
            enddatev.setText(LoginActivity.AcctYear + "/"+nowmonth + "/" + String.valueOf(lastday));
        }
        if (SelectedItem.getSelectedItemPosition() == 5) {
            startdatev.setText(LoginActivity.AcctYear + "/"+nowmonth + "/01");
            enddatev.setText(LoginActivity.AcctYear + "/"+nowmonth + "/" + String.valueOf(lastday));
        }
        if (SelectedItem.getSelectedItemPosition() == 6) {
            // The whole accounting year runs from the first of January to the thirty-first of
            // December of AcctYear, whatever today's month is.
            startdatev.setText(LoginActivity.AcctYear + "/01/01");
            enddatev.setText(LoginActivity.AcctYear + "/12/31");
        }
        if (SelectedItem.getSelectedItemPosition() == 7) {
            // The custom range resets both fields to today and enables them, so their click
            // listeners can open the pickers.
            startdatev.setText(dfmt.format(today));
            enddatev.setText(dfmt.format(today));
            startdatev.setEnabled(true);
            enddatev.setEnabled(true);
        }
    }
    /**
     * Opens CustomerSelection only for the exact label "Selected Customers". Other labels do
     * nothing here, while DisplayReport decides by spinner position instead.
     */
    public void SelectCustomers(String customermode) {
        try {
            if (customermode.equals("Selected Customers")) {
                Intent intent = new Intent(this, CustomerSelection.class);
                startActivity(intent);
            }
        } catch (Exception fe) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CustomerSalesVolume.this);
            builder.setMessage(fe.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }
    /**
     * Posts the request text to the "SalesReport" service in the background, then routes the reply
     * on the UI thread.
     */
    private class LoadReport extends AsyncTask<String,Void,String> {
        @Override
        protected String doInBackground(String... params) {
            return DBData.JsonPostSend(params[0], "SalesReport");
        }
        @Override
        protected void onPreExecute() {
            pd.show();
        }
        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is dismissed before parsing, so a parse failure still clears it.
                pd.dismiss();
                JSONObject jsonObj = new JSONObject(result);
                // A ResponseTbl key marks a server message. Only its first entry's code and
                // message are shown, and the report screen does not open.
                if (jsonObj.has("ResponseTbl")) {
                    JSONArray items = jsonObj.getJSONArray("ResponseTbl");
                    JSONObject c;
                    c = items.getJSONObject(0);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(c.getString("ResponseCode") + " - " + c.getString("ResponseMessage"));
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                } else {
                    // The raw JSON travels through a static field. CustomerSalesVolumeRpt reads
                    // whatever was stored last, so this assignment must come before startActivity.
                    CustomerSalesVolumeRpt.QueryString = result;
                    Intent intent = new Intent(context, CustomerSalesVolumeRpt.class);
                    startActivity(intent);
                }
            } catch (Exception fes) {
                // Text that is not valid JSON ends up here as an alert.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(fes.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }
        }
    }

}
