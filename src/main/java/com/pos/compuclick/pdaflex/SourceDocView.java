/*
 * Collects the filters for a source-document report and requests the report data. onCreate puts
 * today's date in both date fields, wires the date pickers and the period and source spinners,
 * then LoadSpinners reads locations, cashiers and expense accounts from the local database into
 * parallel label/value arrays that back three spinners. DisplayReport maps each spinner position
 * back to its value array, builds a quoted key/value string and runs LoadReportNew, which posts it
 * in the background behind the progress dialog pd. A reply holding ResponseTbl is shown as a
 * message; any other reply goes to SourceDocViewRpt through its static QueryString before that
 * activity starts.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class SourceDocView extends AppCompatActivity {
    final Context context = this;
    /**
     * Static so LoadReportNew can show it before the request and dismiss it after; onCreate makes
     * it non-cancelable, so the user cannot close it while a request runs.
     */
    public static ProgressDialog pd;
    private DatabaseHandler db;
    /**
     * Parallel with LocationItemsValue: the label at index n is shown in the spinner and the value
     * at the same n is what DisplayReport sends. Index 0 is blank in both, and DisplayReport
     * refuses to run with it selected.
     */
    private String[] LocationItems;
    private String[] LocationItemsValue;
    /**
     * Cashier label and value are both the userid; index 0 is the all-cashier entry, whose value
     * is empty.
     */
    private String[] CashierItems;
    private String[] CashierValue;
    /**
     * Expense account labels and codes, in parallel; index 0 is the all-accounts entry with an
     * empty code.
     */
    private String[] ExpenseAccountItems;
    private String[] ExpenseAccountItemsValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_doc_view);
        try
        {
            db = new DatabaseHandler(this);
            pd = new ProgressDialog(this,R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            // Both fields start on today's date in yyyy-MM-dd form, so a report can run without
            // opening the pickers.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date dateobj = new Date();

            EditText ST = (EditText) findViewById(R.id.txtStartDate);
            EditText ET = (EditText) findViewById(R.id.txtEndDate);

            ST.setText(df.format(dateobj));
            ET.setText(df.format(dateobj));

            eText = (EditText) findViewById(R.id.txtStartDate);
            // TYPE_NULL keeps the soft keyboard from opening, so the click listener's date picker
            // is how this field gets its value.
            eText.setInputType(InputType.TYPE_NULL);
            eText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The picker opens on the current date, not on the date already shown in the
                    // field.
                    final Calendar cldr = Calendar.getInstance();
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    // date picker dialog
                    picker = new DatePickerDialog(SourceDocView.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // DatePicker months count from 0, hence the +1; month and day
                                    // are written without padding, so year Y, monthOfYear 2 and
                                    // dayOfMonth 5 give Y-3-5.
                                    eText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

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
                    picker2 = new DatePickerDialog(SourceDocView.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // Written the same way as the start date in the first picker.
                                    eText2.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                                }
                            }, year, month, day);
                    picker2.show();
                }
            });


            Spinner spPeriod = (Spinner) findViewById(R.id.spPeriod);
            spPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {

                    // Each period choice rewrites both date fields and decides whether they stay
                    // editable; a Spinner also fires this for its first selection once laid out.
                    SelectDateRange();
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });

            Spinner spSource = (Spinner) findViewById(R.id.spSource);
            spSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Object item = parent.getItemAtPosition(position);
                    // Shows or hides the expense account row by the selected label's text.
                    SourceTypeChange(item.toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // Must run before DisplayReport, which indexes the arrays filled here by spinner
            // position.
            LoadSpinners();

            spPeriod.setSelection(0);
            TextView tvExpenseAccount =  (TextView) findViewById(R.id.tvExpenseAccount);
            Spinner spExpenseAccount =  (Spinner)findViewById(R.id.spExpenseAccount);


            // Expense account controls start hidden; SourceTypeChange shows them only for the
            // Expenses source.
            tvExpenseAccount.setVisibility(View.GONE);
            spExpenseAccount.setVisibility(View.GONE);


        } catch (Exception ex) {
            // A failure anywhere above is shown as a message and the activity stays open, with
            // every step after the failing one left undone.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }

    }

    /**
     * Runs three queries on the local database for the current company code and turns each cursor
     * into a label/value array pair one slot longer than its row count. Locations and expense
     * accounts use column 3 as label and column 2 as code; cashiers use userid for both.
     */
    private void LoadSpinners() {
        try {

            Cursor c1 = null;
            String Query = "select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Stock Locations'";
            c1 = db.GetRecords(Query);

            Cursor c2 = null;
            Query = "select userid from users where coycode='" + LoginActivity.CoyCode + "' order by userid";
            c2 = db.GetRecords(Query);

            Cursor c3 = null;
            Query = "select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Expense Account'";
            c3 = db.GetRecords(Query);

            // The +1 leaves slot 0 for a placeholder, so cursor row k lands at index k+1; four
            // location rows give arrays of length 5.
            LocationItems = new String[c1.getCount() + 1];
            LocationItemsValue = new String[c1.getCount() + 1];

            CashierItems = new String[c2.getCount() + 1];
            CashierValue = new String[c2.getCount() + 1];

            ExpenseAccountItems = new String[c3.getCount() + 1];
            ExpenseAccountItemsValue = new String[c3.getCount() + 1];

            int i = 0;
            int selectedLoc = 0;
            String strentcode = "";
            LocationItems[0] = "";
            LocationItemsValue[0] = "";
            CashierItems[0] = "===ALL Cashier===";
            CashierValue[0] = "";
            ExpenseAccountItems[0] = "===ALL Expense Account===";
            ExpenseAccountItemsValue[0] = "";

            if (c1.moveToFirst()) {

                do {
                    strentcode = c1.getString(2);
                    // remember the position of the default sales location
                    if (LoginActivity.DefaultSalesLoc.equals(strentcode)) {
                        // i+1 because slot 0 is the placeholder: a match on the third row (i = 2)
                        // gives selectedLoc 3. With no match it stays 0, the blank entry; with
                        // several matches the last one wins.
                        selectedLoc = i + 1;
                    }
                    LocationItems[i + 1] = String.valueOf(c1.getString(3));
                    LocationItemsValue[i + 1] = String.valueOf(c1.getString(2));
                    i = i + 1;
                } while (c1.moveToNext());
            }

            // An empty cursor skips its loop, leaving only the placeholder in its arrays.
            if (c2.moveToFirst()) {

                // i is reset because it still holds the location row count.
                i = 0;
                do {
                    CashierItems[i + 1] = String.valueOf(c2.getString(0));
                    CashierValue[i + 1] = String.valueOf(c2.getString(0));
                    i = i + 1;
                } while (c2.moveToNext());
            }

            if (c3.moveToFirst()) {

                i = 0;
                do {
                    ExpenseAccountItems[i + 1] = String.valueOf(c3.getString(3));
                    ExpenseAccountItemsValue[i + 1] = String.valueOf(c3.getString(2));
                    i = i + 1;
                } while (c3.moveToNext());
            }


            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, LocationItems);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner s1 = (Spinner) findViewById(R.id.spLocation);
            s1.setAdapter(adapter);

            ArrayAdapter<String> adapterc3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, CashierItems);
            adapterc3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner s5 = (Spinner) findViewById(R.id.spCashier);
            s5.setAdapter(adapterc3);


            ArrayAdapter<String> adapterc4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ExpenseAccountItems);
            adapterc4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner s6 = (Spinner) findViewById(R.id.spExpenseAccount);
            s6.setAdapter(adapterc4);


            // Preselects the default sales location found above, or the blank entry if none
            // matched.
            s1.setSelection(selectedLoc);

            // With RestrictLoc set to Yes the user cannot change the location; if no default
            // matched, position 0 stays selected and DisplayReport will refuse to run.
            if (LoginActivity.RestrictLoc.equals("Yes")) {
                s1.setEnabled(false);
            } else {
                s1.setEnabled(true);
            }

        } catch (Exception ex) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }

    /**
     * The start-date picker and field (picker, eText) and the end-date ones (picker2, eText2);
     * each click builds a new picker.
     */
    DatePickerDialog picker;
    EditText eText;
    DatePickerDialog picker2;
    EditText eText2;
    TextView tvw;

    /**
     * Button handler: it requires a location, reads each filter's value from the parallel arrays
     * at the spinner's selected position and starts the background request.
     */
    public void DisplayReport(View v) {
        try
        {
            Spinner spLocation = (Spinner)findViewById(R.id.spLocation);
            EditText txtStartDate = (EditText) findViewById(R.id.txtStartDate);
            EditText txtEndDate = (EditText) findViewById(R.id.txtEndDate);

            Spinner spSource = (Spinner)findViewById(R.id.spSource);
            Spinner spCashier = (Spinner)findViewById(R.id.spCashier);
            Spinner spExpenseAccount = (Spinner)findViewById(R.id.spExpenseAccount);


            // Position 0 is the blank placeholder, whose location code is empty.
            if (spLocation.getSelectedItemPosition()==0)
            {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage("Please select Location");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
                return;
            }

            // Position 0 yields the empty value of the all-cashier entry.
            String Cashier = CashierValue[spCashier.getSelectedItemPosition()];
            String LocationCode = LocationItemsValue[spLocation.getSelectedItemPosition()];
            String ExpenseAccount = "";

            // The expense account is sent only for the Expenses source; for any other source it
            // stays empty, whatever the hidden spinner has selected.
            if (spSource.getSelectedItem().toString().equals("Expenses")) {
                ExpenseAccount = ExpenseAccountItemsValue[spExpenseAccount.getSelectedItemPosition()];
            }

            // ItemCode is always sent empty from this screen.
            String ItemCode="";

            // Builds a JSON object body without braces, with keys and values in single quotes,
            // e.g. 'RecordType':'Source Documents','StartDate':'…','EndDate':'…', followed by
            // SourceType, Cashier, LocationCode, ExpenseAccount and ItemCode in that order.
            String qry = "'RecordType':'Source Documents','StartDate':'" + txtStartDate.getText() + "','EndDate':'" + txtEndDate.getText() + "'" +
                    ",'SourceType':'" + spSource.getSelectedItem().toString() + "','Cashier':'" + Cashier + "'" +
                    ",'LocationCode':'" + LocationCode + "','ExpenseAccount':'" +ExpenseAccount + "','ItemCode':'" + ItemCode + "'";

            // Runs asynchronously; this method returns before the reply arrives.
            new LoadReportNew().execute(qry);



        }
        catch (Exception ex) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }

    /**
     * Sends the filter string off the UI thread and routes the reply: the progress dialog is shown
     * before the request and dismissed after it, then the reply is parsed as JSON.
     */
    private class LoadReportNew extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            pd.show();
        }
        protected String doInBackground(String... Query) {
            // The filter string goes out under the name StockBalance, and the returned string
            // reaches onPostExecute unchanged.
            String rqsts = DBData.JsonPostSend(Query[0],"StockBalance");
            return rqsts;
        }
        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissed before parsing, so the dialog closes even when the parse below throws.
                pd.dismiss();
                JSONObject jsonRootObject = new JSONObject(result);

                // A ResponseTbl key marks a reply carrying a code and message; only its first
                // entry is shown and no report opens.
                if (jsonRootObject.has("ResponseTbl")) {
                    JSONArray jsonArray = jsonRootObject.getJSONArray("ResponseTbl");
                    JSONObject ResponseObject = jsonArray.getJSONObject(0);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setMessage(ResponseObject.getString("ResponseCode") + " - " + ResponseObject.getString("ResponseMessage"));
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setCancelable(true);
                    alertDialog.create().show();
                }else
                {
                    // The raw reply travels in a static field, so it has to be set before
                    // startActivity for the report's onCreate to read it.
                    SourceDocViewRpt.QueryString=result;
                    final Intent i = new Intent(context, SourceDocViewRpt.class);
                    startActivity(i);

                }

            } catch (Exception ex) {
                // A reply that does not parse as a JSON object ends up here and its error message
                // is shown.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setMessage(ex.getLocalizedMessage());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
            }



        }
    }

    /**
     * Fills the start and end fields from the period spinner's position, using the device clock
     * for day-based periods and LoginActivity.AcctYear for month and year periods. Month and year
     * periods write year/MM/dd with slashes, the others yyyy-MM-dd; both fields end disabled
     * except for Custom Date.
     */
    private void SelectDateRange() {
        Spinner spPeriod = (Spinner) findViewById(R.id.spPeriod);

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        Date dateobj = new Date();
        String strmonth = sdf.format(dateobj);
        // Current month, 1 to 12, read from the MM format.
        int monthplus1 = Integer.parseInt(strmonth);
        int lastdate = 0;

        // Last Month steps back one month and pads to two digits, so month 7 gives monthplus1 6
        // and strmonth 06. In January it shows the message, keeps month 1, and the fields are
        // still filled for month 1 below.
        if (spPeriod.getSelectedItemPosition()==5) {
            if(monthplus1==1) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setMessage("You cannot check last month records in January");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
            }else {
                monthplus1 = monthplus1 - 1;
                strmonth = String.valueOf(monthplus1);
                if (monthplus1 < 10) {
                    strmonth = "0" + strmonth;
                }
            }
        }

        // lastdate is the day count of monthplus1; it stays 0 only if monthplus1 is outside 1 to
        // 12.
        if (monthplus1==1 || monthplus1==3 || monthplus1==5 || monthplus1==7 || monthplus1==8 || monthplus1==10 || monthplus1==12)
        {
            lastdate = 31;
        }

        if (monthplus1==4 || monthplus1==6 || monthplus1==9 || monthplus1==11 )
        {
            lastdate = 30;
        }

        if (monthplus1==2){
            // The leap rule uses the accounting year, not the device year: 2000 and 2024 give 29,
            // 1900 gives 28.
            int acctYear = Integer.parseInt(LoginActivity.AcctYear);
            if((acctYear % 4 == 0 && acctYear % 100 != 0) || acctYear % 400 == 0)
            {
                lastdate = 29;
            }else{
                lastdate = 28;
            }
        }

        Date todaydate = new Date();
        EditText ST = (EditText) findViewById(R.id.txtStartDate);
        EditText ET = (EditText) findViewById(R.id.txtEndDate);

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Last 3 days runs from two days back to today and This 7 days from six days back to
        // today, both counting today.
        cal.add(Calendar.DATE,-1);
        Date YestDate = cal.getTime();

        cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE,-2);
        Date Yest2Date = cal.getTime();

        cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE,-6);
        Date StartWeekDate = cal.getTime();

        // Disabled by default; only Custom Date enables them again below.
        ST.setEnabled(false);
        ET.setEnabled(false);


        //0-Today,1-Yesterday,2-Last 3 days,3-This 7 days,4-This Month,5-Last Month,6-This Year,7-Custom Date

        if (spPeriod.getSelectedItemPosition()==0)
        {
            ST.setText(df.format(todaydate));
            ET.setText(df.format(todaydate));

        }

        if (spPeriod.getSelectedItemPosition()==1)
        {
            ST.setText(df.format(YestDate));
            ET.setText(df.format(YestDate));

        }

        if (spPeriod.getSelectedItemPosition()==2)
        {
            ST.setText(df.format(Yest2Date));
            ET.setText(df.format(todaydate));
        }

        if (spPeriod.getSelectedItemPosition()==3)
        {
            ST.setText(df.format(StartWeekDate));
            ET.setText(df.format(todaydate));
        }

        if (spPeriod.getSelectedItemPosition()==4)
        {
            // This Month uses the current month in the accounting year, e.g. AcctYear Y with month
            // 06 gives Y/06/01 to Y/06/30.
            ST.setText(LoginActivity.AcctYear+"/"+strmonth+"/01");
            ET.setText(LoginActivity.AcctYear+"/"+strmonth+"/"+lastdate);
        }

        if (spPeriod.getSelectedItemPosition()==5)
        {
            // Same pattern as This Month, with strmonth and lastdate already moved back one month
            // above.
            ST.setText(LoginActivity.AcctYear+"/"+strmonth+"/01");
            ET.setText(LoginActivity.AcctYear+"/"+strmonth+"/"+lastdate);
        }

        if (spPeriod.getSelectedItemPosition()==6)
        {
            // This Year covers the whole accounting year, 01/01 through 12/31.
            strmonth="01";
            ST.setText(LoginActivity.AcctYear+"/"+strmonth+"/01");
            strmonth="12";
            ET.setText(LoginActivity.AcctYear+"/"+strmonth+"/31");
        }

        if (spPeriod.getSelectedItemPosition()==7)
        {
            // Custom Date resets both fields to today and enables them so the pickers can change
            // them.
            ST.setText(df.format(todaydate));
            ET.setText(df.format(todaydate));
            ST.setEnabled(true);
            ET.setEnabled(true);

        }

    }

    /**
     * Hides the controls without removing them, so the spinner keeps its adapter and selection for
     * DisplayReport, which reads it only for Expenses.
     */
    private void SourceTypeChange(String SourceType){
        TextView tvExpenseAccount =  (TextView) findViewById(R.id.tvExpenseAccount);
        Spinner spExpenseAccount =  (Spinner)findViewById(R.id.spExpenseAccount);




        if (SourceType.equals("Expenses")) {
            tvExpenseAccount.setVisibility(View.VISIBLE);
            spExpenseAccount.setVisibility(View.VISIBLE);
        }else{
            tvExpenseAccount.setVisibility(View.GONE);
            spExpenseAccount.setVisibility(View.GONE);
        }
    }

}
