/*
 * Shows an activity report summary for a chosen date range and stock location, fetched from a
 * remote service. onCreate puts today's date into both fields, wires the date pickers and the
 * period spinner, builds the location list and requests a first report. Each period choice in
 * SelectDateRange rewrites the dates and requests again, and DisplayReport re-requests with the
 * fields as they stand. ProcessRpt turns the fields into a quoted key/value body for LoadReport,
 * which posts it off the UI thread and writes the decoded reply into tvRptInfo or an alert. Each
 * instance shows and dismisses its own progress dialog around every request.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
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

public class ActivitySummary extends AppCompatActivity {

    private DatabaseHandler db;

    TextView tvw;

    final Context context = this;
    private String[] PaymodeItemsValue;
    /**
     * Location codes parallel to the location spinner's labels, with slot 0 empty; ProcessRpt maps
     * the selected position through it, so it must be filled before the first ProcessRpt call.
     */
    private String[] LocationItemsValue;
    /**
     * Dialog of the most recently created instance. LoadReport uses its own activity's dialog
     * (ownPd), shown before each request and dismissed when its result arrives.
     */
    public static ProgressDialog pd;
    /**
     * This instance's own dialog, kept apart from the static pd so that a newer instance replacing
     * pd does not change which dialog this one shows and dismisses.
     */
    private ProgressDialog ownPd;

    EditText eText;
    DatePickerDialog picker;

    EditText eText2;
    DatePickerDialog picker2;

    public static String SummaryType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);

        try {
            db = new DatabaseHandler(this);

            pd = new ProgressDialog(this,R.style.MyTheme);
            // Not cancelable, so the user cannot back out of the dialog while a reply is pending.
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            ownPd = pd;

            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date datePrev = new Date();

            EditText txtsd=(EditText) findViewById(R.id.txtStartDate);
            EditText txted=(EditText) findViewById(R.id.txtEndDate);
            txtsd.setText(dateFormat.format(datePrev));
            txted.setText(dateFormat.format(datePrev));

            eText=(EditText) findViewById(R.id.txtStartDate);
            eText.setInputType(InputType.TYPE_NULL);
            eText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens on today's date, not on the date already in the field.
                    final Calendar cldr = Calendar.getInstance();
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    // date picker dialog
                    picker = new DatePickerDialog(ActivitySummary.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // monthOfYear is zero-based, hence the plus one; the parts are
                                    // not zero-padded, so month 3 day 5 is written as year-3-5
                                    // instead of the yyyy-MM-dd form used elsewhere.
                                    eText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                }
                            }, year, month, day);
                    picker.show();
                }
            });

            eText2=(EditText) findViewById(R.id.txtEndDate);
            eText2.setInputType(InputType.TYPE_NULL);
            eText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Calendar cldr = Calendar.getInstance();
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    // date picker dialog
                    picker2 = new DatePickerDialog(ActivitySummary.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // Same as the start field: zero-based month plus one, with
                                    // unpadded parts.
                                    eText2.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                }
                            }, year, month, day);
                    picker2.show();
                }
            });

            Spinner spinnerPeriod = (Spinner) findViewById(R.id.spPeriod);
            spinnerPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // Every period choice both rewrites the date fields and at once requests a new
                    // report.
                    SelectDateRange();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });
            spinnerPeriod.setSelection(0);

            String sSQL="";
            Cursor mCursor;

            // Each location row supplies its code in column 2 and its label in column 3.
            sSQL="select * from entries where coycode=" + DatabaseUtils.sqlEscapeString(String.valueOf(LoginActivity.CoyCode)) + " and enttype='Stock Locations'";
            mCursor = db.GetRecords(sSQL);
            // One extra slot at index 0 holds an empty label and an empty code, and selecting it
            // sends a blank LocationCode.
            String[] itemsfrom = new String[mCursor.getCount() + 1]; //Set Array Size
            String[] itemsvalue = new String[mCursor.getCount() + 1]; //Set Array Size
            LocationItemsValue=itemsvalue;

            int index=0;
            int indexfrom=0;
            itemsfrom[0]="";
            itemsvalue[0]="";

            if (mCursor.moveToFirst()) {
                do {
                    // index is raised after this check, so indexfrom is the row's position plus
                    // one to skip the blank slot, e.g. a match on the third row gives 3; with no
                    // match the blank slot stays selected.
                    if (LoginActivity.DefaultSalesLoc.equals(mCursor.getString(2))) { indexfrom=index+1; }
                    index=index + 1;
                    itemsfrom[index] = String.valueOf(mCursor.getString(3));
                    itemsvalue[index]= String.valueOf(mCursor.getString(2));
                } while(mCursor.moveToNext());
            }
            mCursor.close();

            ArrayAdapter<String> dataAdapter;
            dataAdapter =
                    new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, itemsfrom);
            dataAdapter.setDropDownViewResource
                    (android.R.layout.simple_spinner_dropdown_item);
            Spinner spinner = (Spinner) findViewById(R.id.spLocation);
            spinner.setAdapter(dataAdapter);
            spinner.setSelection(indexfrom);

            // Runs after LocationItemsValue and the location selection are set, since the request
            // reads both.
            ProcessRpt();
        } catch (Exception e) {
            AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(ActivitySummary.this);
            dlgAlert.setMessage(e.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points to this instance's dialog,
        // leaving a newer instance's dialog in place; dismissing ownPd keeps it from outliving the
        // activity window.
        if (pd == ownPd) { pd = null; }
        if (ownPd != null) { ownPd.dismiss(); }
        super.onDestroy();
    }

    private void ProcessRpt() {
        try {
            EditText txtsd=(EditText) findViewById(R.id.txtStartDate);
            EditText txted=(EditText) findViewById(R.id.txtEndDate);

            Spinner sploc = (Spinner) findViewById(R.id.spLocation);
            // Builds the body as single-quoted key/value pairs without braces, such as
            // 'RecordType':'Activity
            // Report','StartDate':'<start>','EndDate':'<end>','LocationCode':'<code>'; the field
            // text goes in as it stands, so the date format sent depends on how the field was
            // filled.
            String sJsonPostParam = "'RecordType':'Activity Report',";
            sJsonPostParam = sJsonPostParam + "'StartDate':'" + txtsd.getText() + "',";
            sJsonPostParam = sJsonPostParam + "'EndDate':'" + txted.getText()  + "',";
            // The spinner position indexes LocationItemsValue directly, which relies on the labels
            // and codes having been built in the same order.
            sJsonPostParam = sJsonPostParam + "'LocationCode':'" + LocationItemsValue[sploc.getSelectedItemPosition()] + "'";

            new LoadReport().execute(sJsonPostParam); //Load Report Summary.
        } catch (Exception e) {
            AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(ActivitySummary.this);
            dlgAlert.setMessage(e.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    private void SelectDateRange() {
        Spinner spinnerPeriod = (Spinner) findViewById(R.id.spPeriod);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat dateFormat2 = new SimpleDateFormat("MM");
        Date datePrev = new Date();
        // The month comes from the device clock as two digits, while the month and year ranges
        // take their year from the session accounting year.
        String LastMonthNo = dateFormat2.format(datePrev);
        int IntMonthNo = Integer.parseInt(LastMonthNo);

        // Position 5 steps back one month, e.g. current month 03 becomes 2 and is padded to 02; in
        // January only a warning is shown and month 01 is kept, so the range falls on January of
        // the session year.
        if (spinnerPeriod.getSelectedItemPosition()==5) {
            if (IntMonthNo==1) {
                AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(ActivitySummary.this);
                dlgAlert.setMessage("You cannot check last month records in January");
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);
                dlgAlert.create().show();
            } else {
                IntMonthNo=IntMonthNo-1;
                LastMonthNo=String.valueOf(IntMonthNo);
                if (IntMonthNo<10) {
                    LastMonthNo = "0" + LastMonthNo;
                }
            }
        }

        // lastday is the length of month IntMonthNo and serves as the end day for positions 4 and
        // 5.
        int lastday=0;
        if (IntMonthNo==1 || IntMonthNo==3 || IntMonthNo==5 || IntMonthNo==7 || IntMonthNo==8 || IntMonthNo==10 || IntMonthNo==12) {
            lastday=31;
        }
        if (IntMonthNo==4 || IntMonthNo==6 || IntMonthNo==9 || IntMonthNo==11) {
            lastday=30;
        }
        // Leap rule on the session year: 2000 gives 29 (divisible by 400), 1900 gives 28
        // (divisible by 100 but not 400); a non-numeric AcctYear makes parseInt throw, and this
        // method has no catch of its own.
        if (IntMonthNo==2) {
            int year = Integer.parseInt(LoginActivity.AcctYear);
            if ((year % 4 == 0 && year % 100 != 0) || (year % 400)==0) {
                lastday=29;
            } else {
                lastday=28;
            }
        }

        Date date_1 = new Date();
        EditText txtsd=(EditText) findViewById(R.id.txtStartDate);
        EditText txted=(EditText) findViewById(R.id.txtEndDate);

        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(new Date());
        yesterday.add(Calendar.DATE, -1);
        Date date_yesterday = yesterday.getTime();

        Calendar before_yesterday = Calendar.getInstance();
        before_yesterday.setTime(new Date());
        before_yesterday.add(Calendar.DATE, -2);
        Date date_before_yesterday = before_yesterday.getTime();

        Calendar previous7day = Calendar.getInstance();
        previous7day.setTime(new Date());
        // Minus six days, so together with today the range covers seven days.
        previous7day.add(Calendar.DATE, -6);
        Date date_previous7day = previous7day.getTime();

        // Both fields are disabled for every preset and re-enabled only by position 7, so the date
        // pickers respond to clicks only in that custom mode.
        txtsd.setEnabled(false);
        txted.setEnabled(false);

        if (spinnerPeriod.getSelectedItemPosition()==0) {
            txtsd.setText(dateFormat.format(date_1));
            txted.setText(dateFormat.format(date_1));
        }

        if (spinnerPeriod.getSelectedItemPosition()==1) {
            txtsd.setText(dateFormat.format(date_yesterday));
            txted.setText(dateFormat.format(date_yesterday));
        }

        // Position 2 spans from two days ago through today, three days inclusive.
        if (spinnerPeriod.getSelectedItemPosition()==2) {
            txtsd.setText(dateFormat.format(date_before_yesterday));
            txted.setText(dateFormat.format(date_1));
        }

        if (spinnerPeriod.getSelectedItemPosition()==3) {
            txtsd.setText(dateFormat.format(date_previous7day));
            txted.setText(dateFormat.format(date_1));
        }

        if (spinnerPeriod.getSelectedItemPosition()==4) {
            // Positions 4 to 6 write slash-separated dates, unlike the dash format of the other
            // presets.
            txtsd.setText(LoginActivity.AcctYear + "/" + LastMonthNo + "/01");
            txted.setText(LoginActivity.AcctYear + "/" + LastMonthNo + "/" + lastday);
        }

        if (spinnerPeriod.getSelectedItemPosition()==5) {
            txtsd.setText(LoginActivity.AcctYear + "/" + LastMonthNo + "/01");
            txted.setText(LoginActivity.AcctYear + "/" + LastMonthNo + "/" + lastday);
        }

        if (spinnerPeriod.getSelectedItemPosition()==6) {
            // Position 6 covers the whole session year, first to last calendar day.
            txtsd.setText(LoginActivity.AcctYear + "/01/01");
            txted.setText(LoginActivity.AcctYear + "/12/31");
        }

        // The custom range starts at today's date and leaves both fields open to the pickers;
        // DisplayReport then re-requests with the chosen dates.
        if (spinnerPeriod.getSelectedItemPosition()==7) {
            txtsd.setText(dateFormat.format(date_1));
            txted.setText(dateFormat.format(date_1));

            txtsd.setEnabled(true);
            txted.setEnabled(true);
        }

        // Requests with the new range at once, so choosing the custom range also requests a
        // today-only report before any picker is used.
        ProcessRpt(); //Load Report Summary.
    }

    public void DisplayReport(View view) {
        //==============Process Report=================
        try {
            // ProcessRpt catches its own errors, so this catch only guards the call itself.
            ProcessRpt(); //Load Report Summary.
        } catch (Exception e) {
            AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(ActivitySummary.this);
            dlgAlert.setMessage(e.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    /**
     * Each request runs as a separate task and none is cancelled, so overlapping requests each
     * update the same view or alert in arrival order.
     */
    private class LoadReport extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... Params) {
            // Runs on a worker thread and posts the body through DBData.JsonPostSend with
            // StockBalance as the second argument.
            return DBData.JsonPostSend(Params[0],"StockBalance");
        }

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the worker starts; the first request to finish
            // dismisses it, even if another is still pending.
            ownPd.show();
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                // Dismissed before parsing, so a malformed reply still closes the dialog and
                // reaches the catch alert.
                ownPd.dismiss();

                JSONObject json = new JSONObject(result);
                // Expects an object whose ResponseTbl array carries the status fields in its first
                // element; a missing key or an empty array throws into the catch.
                JSONArray loopArray = json.getJSONArray("ResponseTbl");
                JSONObject jsonField = loopArray.getJSONObject(0);

                // Code 00 means success; any other code is shown with its message in an alert.
                if (jsonField.getString("ResponseCode").equals("00")) {

                    TextView tview = (TextView) findViewById(R.id.tvRptInfo);

                    String str = jsonField.getString("ResponseMessage");
                    // The server marks line breaks with the literal text nwln, e.g. Sales:
                    // 10nwlnReturns: 2 becomes two lines.
                    String[] parts = str.split("nwln");

                    String strmsg = "";
                    for (int i=0;i<parts.length;i++) {
                        // Joining restarts while strmsg is still empty, so leading empty parts are
                        // dropped, e.g. nwlnA yields just A; split already drops trailing empty
                        // parts.
                        if (strmsg.equals("")) {
                            strmsg = parts[i].toString();
                        } else {
                            strmsg = strmsg + "\n" + parts[i].toString();
                        }
                    }

                    tview.setText(strmsg);
                } else {
                    AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(context);
                    dlgAlert.setMessage(jsonField.getString("ResponseCode") + " - " + jsonField.getString("ResponseMessage"));
                    dlgAlert.setPositiveButton("OK", null);
                    dlgAlert.setCancelable(true);
                    dlgAlert.create().show();
                }
            } catch (Exception e) {
                AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(ActivitySummary.this);
                dlgAlert.setMessage(e.getLocalizedMessage());
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);
                dlgAlert.create().show();
            }
        }
    }
}
