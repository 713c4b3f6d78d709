/*
 * Fetches a summary sales report for a date range and stock location and shows nine totals as
 * lines of text. onCreate puts today into both date boxes, wires date pickers and the period
 * spinner, fills the location spinner from the local entries table, then runs ProcessRpt.
 * ProcessRpt reads the boxes, the chosen location's code and the static SummaryType into a query
 * and starts LoadReport, which posts it through DBData.JsonPostSend and writes either the totals
 * or a server response. SelectDateRange rewrites the dates from the period choice and calls
 * ProcessRpt, so each period change fetches again.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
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

public class SummaryRpt extends AppCompatActivity {

    DatePickerDialog picker;
    DatePickerDialog picker2;
    EditText eText;
    EditText eText2;
    TextView tvw;
    /**
     * Refers to the activity itself; LoadReport and SelectDateRange build their dialogs from it.
     */
    final Context context = this;
    /**
     * Shown by LoadReport before each request and dismissed when the reply arrives.
     */
    public static ProgressDialog pd;
    /**
     * Parallel to the location spinner's display list: index 0 is the blank entry, and ProcessRpt
     * indexes it with the spinner position to get the code sent to the server.
     */
    private String[] LocationItemsValue;
    /**
     * Set by the caller before starting the activity and copied unchanged into every query.
     */
    public static String SummaryType;
    private DatabaseHandler db;
    private String[] PaymodeItemsValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_rpt);
        try
        {
            db = new DatabaseHandler(this);
            pd = new ProgressDialog(this, R.style.MyTheme);

            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            // Counts location rows loaded so far; also the index where each row is stored, since
            // slot 0 is reserved.
            int i=0;
            // Default text uses zero-padded yyyy-MM-dd, while picked dates and month presets use
            // other formats, and all are sent to the server as typed.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            final Date currentDate = new Date();
            final EditText txtStartDate = (EditText) findViewById(R.id.txtStartDate);
            final EditText txtEndDate = (EditText) findViewById(R.id.txtEndDate);

            txtStartDate.setText(sdf.format(currentDate));
            txtEndDate.setText(sdf.format(currentDate));

            eText=(EditText) findViewById(R.id.txtStartDate);
            // TYPE_NULL keeps the soft keyboard away, so the date is changed through the picker
            // opened on click.
            eText.setInputType(InputType.TYPE_NULL);
            eText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker always opens at today's date, not at the date already in the box.
                    final Calendar cal2= Calendar.getInstance();
                    int day = cal2.get(Calendar.DAY_OF_MONTH);
                    int month = cal2.get(Calendar.MONTH);
                    int year = cal2.get(Calendar.YEAR);



                    picker = new DatePickerDialog(SummaryRpt.this,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // monthOfYear is zero-based, hence the +1; nothing is
                                    // zero-padded, so the 5th of March gives year-3-5.
                                    eText.setText(year + "-"
                                            + (monthOfYear + 1) + "-" + dayOfMonth);

                                }
                            }, year, month, day);
                    picker.show();

                }
            });


            // End-date box, wired the same way as the start-date box but with its own picker.
            eText2=(EditText) findViewById(R.id.txtEndDate);
            eText2.setInputType(InputType.TYPE_NULL);
            eText2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Calendar cal2= Calendar.getInstance();
                    int day = cal2.get(Calendar.DAY_OF_MONTH);
                    int month = cal2.get(Calendar.MONTH);
                    int year = cal2.get(Calendar.YEAR);

                    picker2 = new DatePickerDialog(SummaryRpt.this,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    eText2.setText(year + "-"
                                            + (monthOfYear + 1) + "-" + dayOfMonth);

                                }
                            }, year, month, day);
                    picker2.show();

                }

            });


            Spinner spPeriod = (Spinner) findViewById(R.id.spPeriod);
            // Every period choice goes through SelectDateRange, which sets the dates and then
            // fetches the report again.
            spPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    SelectDateRange();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });
            spPeriod.setSelection(0);

            // Column 2 of each row is used as the location code sent to the server and column 3 as
            // the name shown in the spinner.
            String SqlString="select * from entries where coycode='"+LoginActivity.CoyCode+"' and enttype='Stock Locations'";
            Cursor localcursor= db.GetRecords(SqlString);

            // Sized one larger than the row count so slot 0 can hold the blank "no location"
            // entry.
            String[] LocationItemsList = new String[localcursor.getCount()+1];
            LocationItemsValue = new String[localcursor.getCount()+1];

            LocationItemsList[0] ="";
            LocationItemsValue[0] ="";

            int intLocationDef=0;

            // If the second row matches DefaultSalesLoc, i is 1 at the check, so intLocationDef
            // becomes 2, the index where that row is stored; with no match the blank entry stays
            // selected.
            if(localcursor.moveToFirst()){
                do{
                    if (LoginActivity.DefaultSalesLoc.equals(localcursor.getString(2))) {
                        intLocationDef=i+1;
                    }

                    i+=1;
                    // String.valueOf turns a null column into the text "null".
                    LocationItemsList[i] = String.valueOf(localcursor.getString(3));
                    LocationItemsValue[i] = String.valueOf(localcursor.getString(2));
                }
                while(localcursor.moveToNext());
            }
            localcursor.close();


            ArrayAdapter adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, LocationItemsList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            Spinner sLocation = (Spinner) findViewById(R.id.spLocation);
            sLocation.setAdapter(adapter);
            sLocation.setSelection(intLocationDef);

            // Initial fetch, using today's dates and the default location.
            ProcessRpt();

        }
        catch(Exception exp){
            AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
            dlgAlert.setMessage(exp.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }

    }
    /**
     * Reads the current widgets each time; a missing selection (position -1) or an unfilled
     * LocationItemsValue throws and is shown in the dialog below.
     */
    private void ProcessRpt() {
        try {
            final EditText txtStartDate = (EditText) findViewById(R.id.txtStartDate);
            final EditText txtEndDate = (EditText) findViewById(R.id.txtEndDate);
            final Spinner sLocation = (Spinner) findViewById(R.id.spLocation);

            // Gives 'RecordType':'Summary Reports','SummaryType':'<type>','StartDate':'<start
            // box>','EndDate':'<end box>','LocationCode':'<code>', with the blank entry sending an
            // empty code.
            String QString = "'RecordType':'Summary Reports','SummaryType':'" + SummaryType + "','StartDate':'" +
                    txtStartDate.getText() + "','EndDate':'" + txtEndDate.getText()+ "','LocationCode':'"+
                    LocationItemsValue[sLocation.getSelectedItemPosition()] +"'";
            LoadReport runner1 = new LoadReport();
            runner1.execute(QString);


        }
        catch(Exception exp){
            AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
            dlgAlert.setMessage(exp.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    /**
     * Positions: 0 today, 1 yesterday, 2 two days ago to today, 3 six days ago to today, 4 this
     * month, 5 last month, 6 the whole accounting year, 7 today with both boxes editable; any
     * other position leaves the dates as they are.
     */
    private void SelectDateRange() {
        Spinner spPeriod = (Spinner) findViewById(R.id.spPeriod);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat monthF= new SimpleDateFormat("MM");
        String month = monthF.format(new Date());
        // Current month from the device clock, 1 to 12; the month and day counts below depend on
        // it.
        int m=Integer.parseInt(month);
        int days=0;
        // For last month in July, m becomes 6 and month "06"; in January only a warning appears, m
        // stays 1, and the range falls through to January.
        if (spPeriod.getSelectedItemPosition() == 5)
        {
            if (m==1)
            {
                AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(context);
                dlgAlert.setMessage("You cannot check last month records in January");
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);
                dlgAlert.create().show();
            }
            else
            {
                m=m-1;
                month=String.valueOf(m);
                if(m<10)
                {
                    month="0"+month;
                }
            }

        }

        // Day count of month m: for February the accounting year's leap rule applies, so 2000
        // gives 29 and 1900 gives 28.
        if (m==1 || m==3 || m==5 || m==7 || m==8 || m==10 || m==12)
        {
            days=31;
        }
        if (m==4 || m==6 || m==9 || m==11)
        {
            days=30;
        }
        if (m==2)
        {
            // AcctYear must be an integer string here, and this method has no catch of its own.
            int acctYear=Integer.parseInt(LoginActivity.AcctYear);
            days=((acctYear%4==0 && acctYear%100!=0) || acctYear%400==0)?29:28;
        }
        Date currentDate = new Date();

        final EditText txtStartDate = (EditText) findViewById(R.id.txtStartDate);
        final EditText txtEndDate = (EditText) findViewById(R.id.txtEndDate);

        // Today minus 1, 2 and 6 days; position 3 therefore spans seven days, including today.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date()); // Now use today date.
        c.add(Calendar.DATE, -1); // yesterday
        Date yesterday = c.getTime();

        Calendar c2 = Calendar.getInstance();
        c2.setTime(new Date()); // Now use today date.
        c2.add(Calendar.DATE, -2); // two days ago
        Date beforeyesterday = c2.getTime();

        Calendar c3 = Calendar.getInstance();
        c3.setTime(new Date()); // Now use today date.
        c3.add(Calendar.DATE, -6); // six days ago
        Date beforethreedays = c3.getTime();

        // Boxes stay read-only for every preset; only position 7 enables them again.
        txtStartDate.setEnabled(false);
        txtEndDate.setEnabled(false);

        if (spPeriod.getSelectedItemPosition() == 0) {
            txtStartDate.setText(sdf.format(currentDate));
            txtEndDate.setText(sdf.format(currentDate));

        }
        if (spPeriod.getSelectedItemPosition() == 1) {
            txtStartDate.setText(sdf.format(yesterday));
            txtEndDate.setText(sdf.format(yesterday));

        }
        if (spPeriod.getSelectedItemPosition() == 2) {
            txtStartDate.setText(sdf.format(beforeyesterday));
            txtEndDate.setText(sdf.format(currentDate));
        }
        if (spPeriod.getSelectedItemPosition() == 3) {
            txtStartDate.setText(sdf.format(beforethreedays));
            txtEndDate.setText(sdf.format(currentDate));
        }
        if (spPeriod.getSelectedItemPosition() == 4) {
            // Month presets use slashes and AcctYear, not the current year: month 06 with 30 days
            // gives AcctYear/06/01 to AcctYear/06/30.
            txtStartDate.setText(LoginActivity.AcctYear+"/"+month+"/01");
            txtEndDate.setText(LoginActivity.AcctYear+"/"+month+"/"+days);
        }
        if (spPeriod.getSelectedItemPosition() == 5) {
            txtStartDate.setText(LoginActivity.AcctYear+"/"+month+"/01");
            txtEndDate.setText(LoginActivity.AcctYear+"/"+month+"/"+days);
        }
        if (spPeriod.getSelectedItemPosition() == 6) {
            // Covers the whole accounting year regardless of today's date.
            txtStartDate.setText(LoginActivity.AcctYear+"/01/01");
            txtEndDate.setText(LoginActivity.AcctYear+"/12/31");
        }
        if (spPeriod.getSelectedItemPosition() == 7) {
            txtStartDate.setText(sdf.format(currentDate));
            txtEndDate.setText(sdf.format(currentDate));
            txtStartDate.setEnabled(true);
            txtEndDate.setEnabled(true);
        }
        // Fetches again after every period change, including the January warning case.
        ProcessRpt();
    }

    /**
     * Takes a View so it can serve as a click handler; it fetches again using whatever the boxes
     * and location currently hold.
     */
    public void DisplayReport(View view) {
        try
        {
            ProcessRpt();
        }
        catch (Exception e)
        {
            AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
            dlgAlert.setMessage(e.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }

    /**
     * Same request flow as the stock statement's task, with the same "StockBalance" descriptor;
     * only the reply handling differs.
     */
    private class LoadReport extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            String QString = params[0];
            String QDesc="StockBalance";
            String webpage =  DBData.JsonPostSend(QString,QDesc);
            return webpage;
        }

        @Override
        protected void onPreExecute() {
            pd.show();

        }

        @Override
        protected void onPostExecute(String result) {
            try
            {
                // Dismissed before parsing, so the progress dialog closes even if the reply fails
                // to parse.
                pd.dismiss();
                JSONObject rs;
                JSONObject jObj = new JSONObject(result);

                boolean blnHasResponse=false;

                // A ResponseTbl key takes precedence over the report; only its first entry is
                // shown.
                if (jObj.has("ResponseTbl")) {
                    blnHasResponse=true;
                }

                if (blnHasResponse)
                {
                    JSONObject rr;
                    JSONArray jRArray = jObj.getJSONArray("ResponseTbl");

                    rr = jRArray.getJSONObject(0);
                    String RespCode=rr.getString("ResponseCode");
                    String RespDesc=rr.getString("ResponseMessage");
                    AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(context);
                    dlgAlert.setMessage(RespCode+" - "+RespDesc);
                    dlgAlert.setPositiveButton("OK", null);
                    dlgAlert.setCancelable(true);
                    dlgAlert.create().show();

                }
                else
                {
                    // Start empty, so a reply without SumRPT writes eight newlines and clears any
                    // earlier totals.
                    String TotalOverallSales="";
                    String TotalNoOfSales="";
                    String TotalNoOfInvoices="";
                    String TotalNoOfReceipts="";
                    String TotalSales="";
                    String TotalCredit="";
                    String TotalReceipts="";
                    String TotalExpenses="";
                    String TotalExpectedReturns="";

                    TextView tvRptInfo = (TextView) findViewById(R.id.tvRptInfo);
                    // Only the first SumRPT object is read; if any of the nine keys is missing,
                    // getString throws, the dialog shows the error and the text view keeps its
                    // earlier contents.
                    if (jObj.has("SumRPT")) {
                        JSONArray jArray = jObj.getJSONArray("SumRPT");
                        rs = jArray.getJSONObject(0);
                        TotalOverallSales="Total Overall Sales ===> "+rs.getString("TotalOverallSales");
                        TotalNoOfSales="Total No Of Sales ===> "+rs.getString("TotalNoOfSales");
                        TotalNoOfInvoices="Total No Of Credit Sales ===> "+rs.getString("TotalNoOfInvoices");
                        TotalNoOfReceipts="Total No Of Receipts ===> "+rs.getString("TotalNoOfReceipts");
                        TotalSales="Total Sales ===> "+rs.getString("TotalSales");
                        TotalCredit="Total Credit Sales ===> "+rs.getString("TotalCredit");
                        TotalReceipts="Total Receipts ===> "+rs.getString("TotalReceipts");
                        TotalExpenses="Total Expenses ===> "+rs.getString("TotalExpenses");
                        TotalExpectedReturns="Total Expected Returns ===> "+rs.getString("TotalExpectedReturns");
                    }

                    // Writes the nine lines in a fixed order, each a label followed by the
                    // server's value.
                    tvRptInfo.setText(
                            TotalOverallSales+"\n"+
                            TotalNoOfSales+"\n"+
                            TotalNoOfInvoices+"\n"+
                            TotalNoOfReceipts+"\n"+
                            TotalSales+"\n"+
                            TotalCredit+"\n"+
                            TotalReceipts+"\n"+
                            TotalExpenses+"\n"+
                                    TotalExpectedReturns );

                }

            }
            catch (Exception e)
            {

                // Parse and lookup errors from this handler end up here and are shown as the
                // exception's message.
                AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(context);
                dlgAlert.setMessage(e.getLocalizedMessage());
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);
                dlgAlert.create().show();

            }

        }

    }
}
