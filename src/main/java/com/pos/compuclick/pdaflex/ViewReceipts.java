/*
 * Lets the user pick a date range and a stock location, fetches receipts for that range from the
 * server, stores them in the local salesreportfields table and opens ViewReceiptsRpt. onCreate
 * fills both date fields with today, wires tap-to-pick date dialogs, ties the period spinner to
 * SelectDateRange and fills the location spinner through LoadSpinners. DisplayReport checks the
 * location, clears the table, hands the dates and location code to static fields of SalesReportRpt
 * and starts LoadReport. LoadReport posts the query in the background, then on the UI thread
 * either shows a server response code or writes the rows and opens the report screen.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewReceipts extends AppCompatActivity {
    final Context context = this;
    private DatabaseHandler db;
    /**
     * Static progress dialog, made non-cancelable in onCreate. LoadReport shows it before the
     * request and dismisses it when the response arrives.
     */
    public static ProgressDialog pd;
    /**
     * Parallel arrays for the location spinner: LocationItems holds the display text and
     * LocationItemsValue holds the code at the same position. Index 0 is a blank entry that means
     * no location has been chosen.
     */
    String[] LocationItems;
    private String[] LocationItemsValue;
    DatePickerDialog picker,picker2;
    EditText eText,eText2;
    TextView tvw;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_receipts);
        try{
            db = new DatabaseHandler(this);
            pd = new ProgressDialog(this,R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date dNow = new Date();
            EditText entVarClass = (EditText) findViewById(R.id.txtStartDate);
            EditText entVarClass2 = (EditText) findViewById(R.id.txtEndDate);
            // Both fields start at today in yyyy-MM-dd form, so a report can run without opening
            // the pickers.
            entVarClass.setText(formatter.format(dNow));
            entVarClass2.setText(formatter.format(dNow));
            eText=(EditText) findViewById(R.id.txtStartDate);
            // TYPE_NULL keeps the soft keyboard from appearing, so dates come only from the picker
            // dialog opened on click.
            eText.setInputType(InputType.TYPE_NULL);
            eText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // calender class's instance and get current date , month and year from calender
                    final Calendar c = Calendar.getInstance();
                    // The picker always opens on today's date, not on the date already in the
                    // field.
                    int mYear = c.get(Calendar.YEAR); // current year
                    int mMonth = c.get(Calendar.MONTH); // current month
                    int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                    // date picker dialog
                    picker = new DatePickerDialog(ViewReceipts.this,
                            new DatePickerDialog.OnDateSetListener() {
                                // DatePicker months are zero-based, hence the +1. The result isn't
                                // zero-padded: month index 2 and day 5 give year-3-5, not the
                                // yyyy-MM-dd form set elsewhere. The end-date picker below behaves
                                // the same way.
                                @Override
                                public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
                                    // set day of month , month and year value in the edit text
                                    eText.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                                }
                            }, mYear, mMonth, mDay);
                    picker.show();
                }
            });
            eText2=(EditText) findViewById(R.id.txtEndDate);
            eText2.setInputType(InputType.TYPE_NULL);
            eText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // calender class's instance and get current date , month and year from calender
                    final Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR); // current year
                    int mMonth = c.get(Calendar.MONTH); // current month
                    int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                    // date picker dialog
                    picker2 = new DatePickerDialog(ViewReceipts.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
                                    // set day of month , month and year value in the edit text
                                    eText2.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                                }
                            }, mYear, mMonth, mDay);
                    picker2.show();
                }
            });
            Spinner spinner = (Spinner) findViewById(R.id.spPeriod);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SelectDateRange();
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    return;
                }
            });
            // Position 0 is the "today" preset in SelectDateRange.
            spinner.setSelection(0);
            LoadSpinners();
            // Removes report rows left from an earlier run before any new fetch.
            db.DeleteRecords("delete from Salesreportfields");
        }catch (Exception ex){
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setMessage(ex.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK",null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }
    /**
     * Starts a report fetch for the chosen dates. A location is required here, but it reaches the
     * report only through SalesReportRpt.LocCode; it is not part of the request sent to the
     * server.
     */
    public void DisplayReport(View view) {
        try {
            EditText StartDate = (EditText) findViewById(R.id.txtStartDate);
            EditText EndDate = (EditText) findViewById(R.id.txtEndDate);
            Spinner spLocation = (Spinner) findViewById(R.id.spLocation);
            // Position 0 is the blank entry that LoadSpinners puts first, so it means no location
            // was picked.
            if (spLocation.getSelectedItemPosition() == 0) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
                dlgAlert.setMessage("Please select Location");
                dlgAlert.setPositiveButton("OK",null);
                dlgAlert.setCancelable(true);
                dlgAlert.create().show();
                return;
            }
            db.DeleteRecords("delete from Salesreportfields");
            SalesReportRpt.StartDate= StartDate.getText().toString();
            SalesReportRpt.EndDate=EndDate.getText().toString();
            // The selected position indexes both parallel arrays, so this yields the location code
            // rather than its display name.
            SalesReportRpt.LocCode=LocationItemsValue[spLocation.getSelectedItemPosition()];
            // The request is built as comma-separated, single-quoted key/value pairs without
            // braces, and DBData.JsonPostSend receives it together with the "Lookup" operation.
            CharSequence option = "'SearchType':'ViewReceipts','StartDate':'" + StartDate.getText() + "','EndDate':'" + EndDate.getText() + "'";
            new LoadReport().execute(new String[]{option.toString()});
        } catch (Exception ex) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setMessage(ex.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK",null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }
    //Load Report
    private class LoadReport extends AsyncTask<String, Void, String> {
        /**
         * The network call runs off the UI thread; AsyncTask runs onPreExecute and onPostExecute
         * on the UI thread around it.
         */
        @Override
        protected String doInBackground(String... operation) {
            String response = DBData.JsonPostSend(operation[0], "Lookup");
            return response;
        }
        @Override
        protected void onPreExecute() {
            pd.show();
        }
        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsonobj = null;
                // Dismissed before parsing, so the dialog also closes when parsing throws into the
                // catch block.
                pd.dismiss();
                jsonobj= new JSONObject(result);
                // A ResponseTbl key means the server sent a status response instead of data. Only
                // the first row's code and message are shown, and no report opens.
                if (jsonobj.has("ResponseTbl")) {
                    JSONArray jsonArray = jsonobj.getJSONArray("ResponseTbl");
                    JSONObject objResponse = jsonArray.getJSONObject(0);
                    AlertDialog.Builder dlgAlert = new AlertDialog.Builder(ViewReceipts.this);
                    dlgAlert.setMessage(objResponse.getString("ResponseCode") + " - " + objResponse.getString("ResponseMessage"));
                    dlgAlert.setPositiveButton("OK", null);
                    dlgAlert.setCancelable(true);
                    dlgAlert.create().show();
                }else {
                    // Otherwise the rows are in the "message" array. The table is cleared again
                    // right before inserting, so only this response's rows remain; SQLite table
                    // names ignore case, so Salesreportfields and salesreportfields are the same
                    // table.
                    JSONArray MTAarray = jsonobj.getJSONArray("message");
                    db.DeleteRecords("delete from Salesreportfields");
                    for (int i = 0; i < MTAarray.length(); i++){
                        JSONObject o = MTAarray.getJSONObject(i);
                        // Maps server fields to local columns, for example ItemAmount to amount
                        // and ItemDesc to transsource.
                        ContentValues values = new ContentValues();
                        values.put("voucherno",		o.getString("VoucherNumber"));
                        values.put("txndate", 		o.getString("TransDate"));
                        values.put("amount",		o.getString("ItemAmount"));
                        values.put("custcode",		o.getString("CustomerCode"));
                        values.put("transsource",	o.getString("ItemDesc"));
                        values.put("salesloc",		o.getString("LocationCode"));
                        db.insertRecords(values, "salesreportfields");
                    }
                    Intent intent = new Intent(context, ViewReceiptsRpt.class);
                    startActivity(intent);
                }
            } catch (Exception ex) {
                // Malformed JSON or a missing key ends up here and is shown as a dialog.
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);
                dlgAlert.setMessage(ex.getLocalizedMessage());
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);
                dlgAlert.create().show();
            }
        }
    }
    //Select Report Period
    private void SelectDateRange(){
        // Fills the date fields according to the period spinner position: 0 today, 1 yesterday, 2
        // two days back to today, 3 six days back to today, 4 current month, 5 previous month, 6
        // whole year, 7 today with the fields unlocked for manual picking.
        Spinner draftList = (Spinner) findViewById(R.id.spPeriod);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format2 = new SimpleDateFormat("MM");
        Date dNow = new Date();
        // prevmnth starts as the current two-digit month from the device clock and is moved back
        // only for position 5.
        String prevmnth=format2.format(dNow);
        int PrevMnth = Integer.parseInt(prevmnth);
        if(draftList.getSelectedItemPosition() == 5){
            // In January there is no earlier month within AcctYear, so an alert is shown instead.
            // PrevMnth stays 1, and the fields below still receive January of AcctYear with 31
            // days.
            if(PrevMnth<=1) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);
                dlgAlert.setMessage("You cannot check last month records in January");
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);
                dlgAlert.create().show();
            }else{
                // For example, month 10 becomes 9 and is padded to "09", while month 11 becomes 10
                // and needs no padding.
                PrevMnth=PrevMnth-1;
                prevmnth=String.valueOf(PrevMnth);
                if(PrevMnth<10){
                    prevmnth="0" + prevmnth;
                }
            }
        }
        // Number of days in PrevMnth, used as the end of the month range. It is computed for every
        // position but used only by positions 4 and 5.
        int daytot=0;
        if((PrevMnth==1) || (PrevMnth==3) || (PrevMnth==5) || (PrevMnth==7) || (PrevMnth==8) || (PrevMnth==10) || (PrevMnth==12)){
            daytot=31;
        }
        if((PrevMnth==4) || (PrevMnth==6) || (PrevMnth==9) || (PrevMnth==11)){
            daytot=30;
        }
        //GET DAYS IN FEBURARY
        if(PrevMnth==2){
            // February's length applies the Gregorian leap rule to AcctYear, not to the device
            // year: a year divisible by 4 but not by 100, or divisible by 400, gets 29 days.
            // AcctYear must parse as an integer whenever the month is February.
            int FBYear=Integer.parseInt(LoginActivity.AcctYear);
            if((FBYear % 4 == 0 && FBYear % 100 != 0) || FBYear % 400 == 0){
                daytot=29;
            }else{
                daytot=28;
            }
        }
        //Yesterday
        Calendar cal1 = Calendar.getInstance();
        // Offsets count from the device's current date, so option 2 covers three calendar days and
        // option 3 covers seven, both ending today.
        cal1.setTime(new Date());
        cal1.add(Calendar.DATE, -1);
        Date yDay=cal1.getTime();
        //Two Days Back
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, -2);
        Date twoDay=cal.getTime();
        //Six Days Back
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(new Date());
        cal2.add(Calendar.DATE, -6);
        Date sixDay=cal2.getTime();
        EditText entVarClass = (EditText) findViewById(R.id.txtStartDate);
        EditText entVarClass2 = (EditText) findViewById(R.id.txtEndDate);
        // Every preset locks the fields; only position 7 unlocks them.
        entVarClass.setEnabled(false);
        entVarClass2.setEnabled(false);
        if(draftList.getSelectedItemPosition() == 0) {
            entVarClass.setText(formatter.format(dNow));
            entVarClass2.setText(formatter.format(dNow));
        }
        if(draftList.getSelectedItemPosition() == 1) {
            entVarClass.setText(formatter.format(yDay));
            entVarClass2.setText(formatter.format(yDay));
        }
        if(draftList.getSelectedItemPosition() == 2) {
            entVarClass.setText(formatter.format(twoDay));
            entVarClass2.setText(formatter.format(dNow));
        }
        if(draftList.getSelectedItemPosition() == 3) {
            entVarClass.setText(formatter.format(sixDay));
            entVarClass2.setText(formatter.format(dNow));
        }
        if(draftList.getSelectedItemPosition() == 4) {
            // Month ranges use AcctYear and slash-separated parts, unlike the dash form of the
            // day-based presets. For example, month 04 gives AcctYear/04/01 to AcctYear/04/30.
            entVarClass.setText(LoginActivity.AcctYear+"/" + prevmnth+"/"+"01");
            entVarClass2.setText(LoginActivity.AcctYear+"/" + prevmnth+"/" + String.valueOf(daytot));
        }
        if(draftList.getSelectedItemPosition() == 5) {
            entVarClass.setText(LoginActivity.AcctYear+"/" + prevmnth+"/"+"01");
            entVarClass2.setText(LoginActivity.AcctYear+"/" + prevmnth+"/" + String.valueOf(daytot));
        }
        if(draftList.getSelectedItemPosition() == 6) {
            entVarClass.setText(LoginActivity.AcctYear+"/01/01");
            entVarClass2.setText(LoginActivity.AcctYear+"/12/31");
        }
        if(draftList.getSelectedItemPosition() == 7) {
            entVarClass.setText(formatter.format(dNow));
            entVarClass2.setText(formatter.format(dNow));
            entVarClass.setEnabled(true);
            entVarClass2.setEnabled(true);
        }
    }
    /**
     * Fills the location spinner from the local entries table for the logged-in company. It
     * preselects the default sales location and locks the spinner when RestrictLoc is "Yes".
     */
    private void LoadSpinners(){
        Cursor c = null;
        try {
            String query = "select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Stock Locations'";
            c = db.GetRecords(query);
            // Sized one larger than the row count, so index 0 holds the blank entry and each row
            // sits at its own spinner position. With no rows, only the blank entry appears.
            LocationItems = new String[c.getCount() + 1];
            LocationItemsValue = new String[c.getCount() + 1];
            int counter = 0;
            LocationItems[counter] = "";
            LocationItemsValue[counter] = "";
            int SelectItem = 0;
            if (c.moveToFirst()) {
                do {
                    counter = counter + 1;
                    // Column 3 is the display text and column 2 is the location code, so these
                    // indexes depend on the column order of the entries table.
                    LocationItems[counter] = String.valueOf(c.getString(3));
                    LocationItemsValue[counter] = String.valueOf(c.getString(2));
                    // The default is matched by code, and if several rows match, the last one
                    // wins. With no match the blank entry stays selected, which DisplayReport
                    // rejects.
                    if (LoginActivity.DefaultSalesLoc.equals(c.getString(2))) {
                        SelectItem = counter;
                    }
                } while (c.moveToNext());
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, LocationItems);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner spinner3 = (Spinner) findViewById(R.id.spLocation);
            spinner3.setAdapter(dataAdapter);
            spinner3.setSelection(SelectItem);
            if (LoginActivity.RestrictLoc.equals("Yes")) {
                spinner3.setEnabled(false);
            } else {
                spinner3.setEnabled(true);
            }
        }catch ( Exception ex){
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setMessage(ex.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        } finally {
            // Closes the cursor on both success and error; c is still null if GetRecords throws.
            if (c != null) {
                c.close();
            }
        }
    }
}
