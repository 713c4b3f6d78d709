/*
 * An activity that lets the user choose a stock location, a customer and a date range, then
 * requests a sales report for that selection from a server. onCreate sets both date fields to
 * today and wires a date picker to each. It also has the period spinner recompute the dates
 * through SelectDateRange and fills the location and customer spinners through LoadSpinners from
 * the local database. DisplayReport checks the selections and builds a request string from the
 * parallel code arrays. LoadReport then posts that string in the background and either shows the
 * server's response code and message or passes the raw reply to SalesReportRpt through its static
 * fields.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerSales extends AppCompatActivity {

    /**
     * Local database handle, opened in onCreate and read by LoadSpinners for the location and
     * customer lists.
     */
    private DatabaseHandler db;
    TextView tvw;
    EditText eText,eText2;
    /**
     * Static progress dialog: created in onCreate, shown by LoadReport.onPreExecute and dismissed
     * in onPostExecute.
     */
    public static ProgressDialog pd;
    /**
     * Activity reference used by the dialogs and the Intent built inside the inner classes.
     */
    final Context context = this;
    /**
     * Parallel arrays: each Items array holds spinner display text and the matching Value array
     * holds the code at the same index. Index 0 is a blank entry that DisplayReport treats as no
     * selection.
     */
    private String[] LocationItems,LocationItemsValue,CustomerItems,CustomerItemsValue;
    DatePickerDialog picker,picker2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_sales);

        try{


            db = new DatabaseHandler(this);



            pd = new ProgressDialog(CustomerSales.this, R.style.MyTheme);
            // Not cancelable, so the user cannot dismiss the dialog while a report request is
            // running.
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            SimpleDateFormat dateformatter = new SimpleDateFormat("yyyy-MM-dd");
            Date dt = new Date();
            EditText txtFDate = (EditText)findViewById(R.id.txtStartDate);
            EditText txtTDate = (EditText)findViewById(R.id.txtEndDate);
            txtFDate.setText(dateformatter.format(dt));
            txtTDate.setText(dateformatter.format(dt));

            eText = (EditText) findViewById(R.id.txtStartDate);
            // TYPE_NULL keeps the soft keyboard from opening, so the field changes only through
            // the picker below or through SelectDateRange.
            eText.setInputType(InputType.TYPE_NULL);
            eText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // date picker dialog
                    final Calendar cldr = Calendar.getInstance();
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    picker = new DatePickerDialog(CustomerSales.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // DatePicker months are zero-based, hence the +1. Month and
                                    // day are not zero-padded, so month index 2 and day 5 are
                                    // written as year-3-5, unlike the yyyy-MM-dd default.
                                    eText.setText(year+"-"+(monthOfYear + 1) + "-" + dayOfMonth);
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

                    // date picker dialog
                    final Calendar cldr = Calendar.getInstance();
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    picker2 = new DatePickerDialog(CustomerSales.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // Same unpadded year-month-day text as the start date, with
                                    // the month shifted from zero-based to one-based.
                                    eText2.setText(year+"-"+(monthOfYear + 1) + "-" + dayOfMonth);
                                }
                            }, year, month, day);
                    picker2.show();
                }
            });



            Spinner spinperiod = (Spinner)findViewById(R.id.spPeriod);
            // Every period selection rewrites both date fields and their enabled state through
            // SelectDateRange.
            spinperiod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                           long arg3) {

                    SelectDateRange();

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });


            // Fills the location and customer spinners once the date listeners are in place.
            LoadSpinners();


            // Position 0 is the "today" branch of SelectDateRange: both dates are set to today and
            // both fields are disabled.
            spinperiod.setSelection(0);

        } catch(Exception e){
            // Any setup failure is reported as an alert with the exception message, and the
            // activity stays open.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CustomerSales.this);
            alertDialogBuilder.setMessage(e.getLocalizedMessage());
            alertDialogBuilder.setPositiveButton("OK",null);
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.create().show();
        }

    }


    /**
     * Reads locations and customers for the logged-in company, builds the parallel display/code
     * arrays with a blank slot 0, and binds them to the spinners. It then preselects the default
     * sales location and locks that spinner when locations are restricted.
     */
    private void LoadSpinners(){
        Cursor cust = null, cc = null;
        try{




            // Column 2 of each entries row is used as the location code and column 3 as its
            // display name.
            cust = db.GetRecords("select * from entries where coycode='"+LoginActivity.CoyCode+"' and enttype='Stock Locations'");



            // Customers are sorted by surname, ignoring case, so the spinner lists them
            // alphabetically.
            String cmd = "select customerno,surname,firstname from customers where coycode='"+LoginActivity.CoyCode+"' order by surname COLLATE NOCASE";
            cc = db.GetRecords(cmd);


            // One extra slot for the blank entry at index 0.
            LocationItems = new String[cust.getCount() + 1];
            LocationItemsValue = new String[cust.getCount() + 1];


            CustomerItems = new String[cc.getCount() + 1];
            CustomerItemsValue = new String[cc.getCount() + 1];

            LocationItems[0] = "";
            LocationItemsValue[0] = "";
            CustomerItems[0] = "";
            CustomerItemsValue[0] = "";

            int ss = 0;
            // cc_idx ends as the spinner position of the default sales location, or stays 0 (the
            // blank entry) when no row matches.
            int cc_idx = 0;


            if (cust.moveToFirst()) {
                do {
                    // remember the spinner position of the default sales location
                    if (LoginActivity.DefaultSalesLoc.equals(cust.getString(2))) {
                        // ss has not yet been incremented for this row, so ss + 1 is where the row
                        // lands. For example, a match on the third row gives ss 2 and position 3.
                        cc_idx = ss + 1;
                    }
                    // String.valueOf turns a null column into the text "null" rather than leaving
                    // the slot empty.
                    LocationItems[++ss] = String.valueOf(cust.getString(3));
                    LocationItemsValue[ss] = String.valueOf(cust.getString(2));
                } while (cust.moveToNext());
            }



            int de = 0;

            if (cc.moveToFirst()) {
                do {



                    // Display text is "surname firstname"; the value at the same index is the
                    // customer number.
                    CustomerItems[++de] = String.valueOf(cc.getString(1)+" "+cc.getString(2));
                    CustomerItemsValue[de] = String.valueOf(cc.getString(0));
                } while (cc.moveToNext());
            }




            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(CustomerSales.this,
                    android.R.layout.simple_spinner_item, LocationItems);
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner spnloc = (Spinner)findViewById(R.id.spLocation);
            spnloc.setAdapter(adapter2);


            ArrayAdapter<String> cus = new ArrayAdapter<String>(CustomerSales.this,
                    android.R.layout.simple_spinner_item, CustomerItems);
            cus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner spncus = (Spinner)findViewById(R.id.spCustomer);
            spncus.setAdapter(cus);

            // Preselects the default location, or the blank entry when none matched.
            spnloc.setSelection(cc_idx);

            // Only the exact value "Yes" locks the location spinner on the preselected entry; any
            // other value leaves it editable.
            if (LoginActivity.RestrictLoc.equals("Yes")) {
                spnloc.setEnabled(false);
            } else
            {
                spnloc.setEnabled(true);
            }


        } catch(Exception e){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CustomerSales.this);
            alertDialogBuilder.setMessage(e.getLocalizedMessage());
            alertDialogBuilder.setPositiveButton("OK",null);
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.create().show();
        } finally {
            // Cursors are closed even when a step above threw; a null means its query never
            // returned.
            if (cust != null) cust.close();
            if (cc != null) cc.close();
        }
    }



    /**
     * Takes a View, as a click handler does. Refuses to run while either spinner is on its blank
     * entry; otherwise it maps both positions to codes and starts a new LoadReport with the
     * request string.
     */
    public void DisplayReport(View v){


        try {

            Spinner spLocation = (Spinner) findViewById(R.id.spLocation);
            EditText startdate = (EditText)findViewById(R.id.txtStartDate);
            EditText enddate = (EditText)findViewById(R.id.txtEndDate);
            Spinner spCustomers = (Spinner) findViewById(R.id.spCustomer);

            // Position 0 is the blank entry, so the user is told to choose and no request is sent.
            if( spLocation.getSelectedItemPosition()==0){
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setMessage("Please select Location");
                alertDialogBuilder.setPositiveButton("OK",null);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.create().show();
                return;
            }

            if( spCustomers.getSelectedItemPosition()==0){
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setMessage("Please select Customer");
                alertDialogBuilder.setPositiveButton("OK",null);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.create().show();
                return;
            }


            // The spinner position indexes straight into the code array built by LoadSpinners.
            String cu = CustomerItemsValue[spCustomers.getSelectedItemPosition()];

            String loc = LocationItemsValue[spLocation.getSelectedItemPosition()];

            // Builds comma-separated, single-quoted key/value pairs without enclosing braces. The
            // dates are sent exactly as shown in the fields, so their format depends on which path
            // last set them. SalesType, ShowItemsDetails, CashierUserID and ItemCode are fixed.
            String cc = "'RecordType':'SalesReport','StartDate':'" +startdate.getText()+
                    "','EndDate':'" +enddate.getText()+ "','SalesType':'Both','CashierUserID':'','LocationCode':'" +loc+
                    "','ShowItemsDetails':'Products Only','ItemCode':'','CustomerCode':'" +cu+ "'";


            // An AsyncTask runs only once, so each click creates a new instance.
            new LoadReport().execute(cc);
        } catch(Exception e){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CustomerSales.this);
            alertDialogBuilder.setMessage(e.getLocalizedMessage());
            alertDialogBuilder.setPositiveButton("OK",null);
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.create().show();
        }

    }


    private class LoadReport extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... args) {
            // Runs off the main thread and posts the request under the "SalesReport" name; the
            // reply string goes to onPostExecute.
            String cc = DBData.JsonPostSend(args[0], "SalesReport");
            return cc;
        }

        protected void onPreExecute() {
            // Runs on the main thread before doInBackground starts.
            pd.show();
        }

        protected void onPostExecute(String result) {
            try {
                // Dismissed first, so the dialog closes even when parsing below throws.
                pd.dismiss();

                String jsonString = result;

                // A null reply or one that is not a JSON object throws here and ends in the error
                // alert.
                JSONObject jsonResponse = new JSONObject(jsonString);

                // A ResponseTbl key marks a status reply: the code and message of its first
                // element are shown and no report opens. Any other object is treated as report
                // data.
                if (jsonResponse.has("ResponseTbl")) {
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("ResponseTbl");
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);


                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setMessage(jsonChildNode.getString("ResponseCode") + " - " + jsonChildNode.getString("ResponseMessage"));
                    alertDialogBuilder.setPositiveButton("OK", null);
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.create().show();
                } else {


                    // The report screen is configured through static fields of SalesReportRpt, set
                    // before it starts, and receives the whole raw reply rather than Intent
                    // extras.
                    SalesReportRpt.AllowItemClick = "No";
                    SalesReportRpt.SalesType = "Online";
                    SalesReportRpt.QueryStringsss = result;
                    Intent it = new Intent(context, SalesReportRpt.class);
                    startActivity(it);


                }
            } catch (Exception e) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setMessage(e.getLocalizedMessage());
                alertDialogBuilder.setPositiveButton("OK", null);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.create().show();
            }
        }
    }



    /**
     * Fills both date fields from the period spinner position. The positions are: 0 today, 1
     * yesterday, 2 the day before yesterday through today, 3 six days back through today, 4 the
     * current month, 5 the previous month, 6 the whole account year, and 7 today with both fields
     * editable.
     */
    private void SelectDateRange(){


        Spinner spPeriod = (Spinner)findViewById(R.id.spPeriod);
        SimpleDateFormat dateformatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat datemonth = new SimpleDateFormat("MM");
        Date curDate = new Date();
        // The month comes from the device clock, while the year used for positions 4 to 6 comes
        // from LoginActivity.AcctYear.
        String month = datemonth.format(curDate);


        int mm = Integer.parseInt(month);

        if (spPeriod.getSelectedItemPosition()==5){
            // In January the alert is shown but mm stays 1, so the position 5 branch below still
            // fills January's range.
            if (mm==1){
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setMessage("You cannot check last month records in January");
                alertDialogBuilder.setPositiveButton("OK",null);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.create().show();

            } else {
                mm = mm - 1;
                month = String.valueOf(mm);
                // Pads to two digits to match the "MM" form, e.g. mm 3 becomes "03".
                if (mm < 10) {
                    month = "0" + month;
                }
            }
        }


        // lastdate becomes the day count of month mm, used as the end day of the month ranges.
        int lastdate=0;
        if (
                mm == 1 ||
                        mm == 3 ||
                        mm == 5 ||
                        mm == 7 ||
                        mm == 8 ||
                        mm == 10 ||
                        mm == 12

                ){

            lastdate =31;
        }

        if (mm == 4 || mm == 6 || mm == 9 || mm == 11 ){

            lastdate =30;
        }

        if (mm==2){
            // The leap-year test uses AcctYear, not the device year. A non-numeric value makes
            // parseInt throw, and this method has no catch of its own.
            int yy = Integer.parseInt(LoginActivity.AcctYear);

            int year = yy;

            // Gregorian rule: divisible by 4, except years divisible by 100 that are not divisible
            // by 400.
            if((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
            {
                lastdate  =29;
            }
            else {
                lastdate  =28;
            }
        }




        Date today = new Date();
        EditText txtFDate = (EditText)findViewById(R.id.txtStartDate);
        EditText txtTDate = (EditText)findViewById(R.id.txtEndDate);

        // Despite its name, tomorrow holds yesterday's date.
        final Calendar c = Calendar.getInstance();
        c.setTime(new Date()); // Start from today
        c.add(Calendar.DATE, -1); // Go back one day
        Date tomorrow = c.getTime();

        final Calendar c2 = Calendar.getInstance();
        c2.setTime(new Date()); // Start from today
        c2.add(Calendar.DATE, -2); // Go back two days
        Date prevday = c2.getTime();

        // Six days back plus today makes position 3 span seven calendar days.
        final Calendar c3 = Calendar.getInstance();
        c3.setTime(new Date()); // Start from today
        c3.add(Calendar.DATE, -6); // Go back six days
        Date prevday7 = c3.getTime();


        // Fixed periods lock both fields; only position 7 re-enables them.
        txtFDate.setEnabled(false);
        txtTDate.setEnabled(false);

        if (spPeriod.getSelectedItemPosition()==0){
            txtFDate.setText(dateformatter.format(today));
            txtTDate.setText(dateformatter.format(today));
        }

        if (spPeriod.getSelectedItemPosition()==1){
            txtFDate.setText(dateformatter.format(tomorrow));
            txtTDate.setText(dateformatter.format(tomorrow));
        }

        if (spPeriod.getSelectedItemPosition()==2){
            txtFDate.setText(dateformatter.format(prevday));
            txtTDate.setText(dateformatter.format(today));
        }

        if (spPeriod.getSelectedItemPosition()==3){
            txtFDate.setText(dateformatter.format(prevday7));
            txtTDate.setText(dateformatter.format(today));
        }

        if (spPeriod.getSelectedItemPosition()==4){
            // Month ranges use slashes, e.g. month "04" with lastdate 30 gives AcctYear/04/01 to
            // AcctYear/04/30, unlike the yyyy-MM-dd text of positions 0 to 3 and 7.
            txtFDate.setText(LoginActivity.AcctYear+"/"+month+"/01");
            txtTDate.setText(LoginActivity.AcctYear+"/"+month+"/"+lastdate);

        }

        if (spPeriod.getSelectedItemPosition()==5){
            txtFDate.setText(LoginActivity.AcctYear+"/"+month+"/01");
            txtTDate.setText(LoginActivity.AcctYear+"/"+month+"/"+lastdate);

        }

        if (spPeriod.getSelectedItemPosition()==6){
            // The whole account year, from the first of January to the thirty-first of December.
            txtFDate.setText(LoginActivity.AcctYear+"/01/01");
            txtTDate.setText(LoginActivity.AcctYear+"/12/31");
        }

        // Resets both fields to today and unlocks them, so the user sets the range with the
        // pickers.
        if (spPeriod.getSelectedItemPosition()==7){
            txtFDate.setText(dateformatter.format(today));
            txtTDate.setText(dateformatter.format(today));

            txtFDate.setEnabled(true);
            txtTDate.setEnabled(true);

        }


    }



}
