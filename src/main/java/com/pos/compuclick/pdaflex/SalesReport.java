/*
 * Builds the filter screen for a sales report and sends the chosen filters to a server. onCreate
 * puts today's date in both date fields, wires the date pickers and the period spinner, then calls
 * LoadSpinners. LoadSpinners fills parallel label and value arrays from the local database, with
 * index 0 kept as a blank or "all" entry. DisplayReport maps the spinner positions back to those
 * values, builds a quoted key/value string and runs LoadReport. LoadReport shows the static
 * ProgressDialog during the request, then either shows the server's error or hands the raw result
 * to SalesReportRpt through its static fields.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class SalesReport extends AppCompatActivity {

    private DatabaseHandler db;
    /**
     * Static and created in onCreate, so LoadReport can only show it after onCreate has run; the
     * report request shows it and its result dismisses it.
     */
    public static ProgressDialog pd;
    TextView tvw;
    DatePickerDialog picker;
    DatePickerDialog picker2;
    /**
     * Keeps a reference to the activity so the anonymous listeners and the LoadReport task can
     * build dialogs and intents.
     */
    final Context context=this;
    EditText eText;
    EditText eText2;
    /**
     * Holds the last query built by DisplayReport, so the "yes" callback of the location prompt
     * can send it after DisplayReport has returned.
     */
    public String PubQuery;
    /**
     * Each Items array is the list shown in a spinner, and the matching Value array at the same
     * index holds the code sent to the server; slot 0 is the blank or "all" choice and its value
     * is an empty string.
     */
    private String[] LocationItems;
    private String[] LocationItemsValue;
    private String[] CashierItems;
    private String[] CashierValue;
    private String[] PaymodeItems;
    private String[] PaymodeValue;
    private String[] StockItems;
    private String[] StockItemsValue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_report);
        try {
            db = new DatabaseHandler(this);

            pd = new ProgressDialog(this,R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            // Both fields start on today's date in yyyy-MM-dd form, with the month and day
            // zero-padded.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date today = new Date();
            EditText fstartDate = findViewById(R.id.txtStartDate);
            EditText lendDate = findViewById(R.id.txtEndDate);
            fstartDate.setText(df.format(today));
            lendDate.setText(df.format(today));

            eText= findViewById(R.id.txtStartDate);
            // TYPE_NULL keeps the soft keyboard from opening, so the date is entered through the
            // picker dialog.
            eText.setInputType(InputType.TYPE_NULL);
            eText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The picker always opens on the current date, not on the date already in the
                    // field.
                    final Calendar cldr = Calendar.getInstance();
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    // date picker dialog
                    picker = new DatePickerDialog(SalesReport.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // monthOfYear counts from zero, hence the +1; month and day
                                    // are not padded, so month 3 day 5 is written as year-3-5.
                                    eText.setText(year+"-"+(monthOfYear + 1)+"-"+dayOfMonth);
                                }
                            }, year, month, day);
                    picker.show();
                }
            });

            eText2= findViewById(R.id.txtEndDate);
            eText2.setInputType(InputType.TYPE_NULL);
            eText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Calendar cldr = Calendar.getInstance();
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    // date picker dialog
                    picker2 = new DatePickerDialog(SalesReport.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // Writes to the end-date field in the same unpadded format.
                                    eText2.setText(year+"-"+(monthOfYear + 1)+"-"+dayOfMonth);
                                }
                            }, year, month, day);
                    picker2.show();
                }
            });

            final Spinner spPeriod = findViewById(R.id.spPeriod);
            spPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Runs on every selection, including the first one, and rewrites both date
                    // fields.
                    SelectDateRange();
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // The spinners are loaded first; setSelection(0) then applies the "today" range.
            LoadSpinners();
            spPeriod.setSelection(0);
            // Empties the Salesreportfields table each time this screen is created.
            db.DeleteRecords("delete from Salesreportfields");


        } catch (Exception ex) {
            // Any failure during setup is shown as a dialog with the exception message, and the
            // screen stays open.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Runs four queries limited to LoginActivity.CoyCode and sizes each array one longer than its
     * row count. It copies row i into slot i+1, attaches an adapter to each spinner, preselects
     * the default location, and locks the location spinner when the login restricts it.
     */
    private void LoadSpinners()
    {
        Cursor cStock=null, cLoc=null, cUser=null, cPay=null;
        try {
            // Column 1 (the description) becomes the label and column 0 (the item code) the value,
            // ordered by description.
            String sStockStr="select itemcode,itemdesc from stockitems where coycode='"+LoginActivity.CoyCode+"' order by itemdesc";
            cStock=db.GetRecords(sStockStr);
            String sLocStr="select * from entries where coycode='"+LoginActivity.CoyCode+"' and enttype='Stock Locations'";
            cLoc=db.GetRecords(sLocStr);
            String sUserStr="select userid from users where coycode='"+LoginActivity.CoyCode+"' order by userid";
            cUser=db.GetRecords(sUserStr);
            String sPayStr="select * from entries where coycode='"+LoginActivity.CoyCode+"' and enttype='Payment Mode'";
            cPay=db.GetRecords(sPayStr);

            //Set Stock Items
            StockItems = new String[cStock.getCount() + 1];
            StockItemsValue = new String[cStock.getCount() + 1];

            LocationItems= new String[cLoc.getCount()+1];
            LocationItemsValue= new String[cLoc.getCount()+1];

            CashierItems= new String[cUser.getCount()+1];
            CashierValue= new String[cUser.getCount()+1];

            PaymodeItems= new String[cPay.getCount()+1];
            PaymodeValue= new String[cPay.getCount()+1];

            StockItems[0]="===ALL ITEMS===";
            StockItemsValue[0]="";
            // The location slot 0 is blank in both arrays; DisplayReport treats position 0 as "no
            // location chosen" and asks before sending.
            LocationItems[0]="";
            LocationItemsValue[0]="";
            CashierItems[0]="===ALL Cashier===";
            CashierValue[0]="";
            PaymodeItems[0]="===ALL Payment Modes===";
            PaymodeValue[0]="";

            if(cStock.moveToFirst()) {
                int i=0;
                do {
                    StockItems[i+1]=String.valueOf(cStock.getString(1));
                    StockItemsValue[i+1]=String.valueOf(cStock.getString(0));
                    i++;
                } while (cStock.moveToNext());
            }
            // DefLoc stays 0 (the blank entry) unless an entry's code in column 2 equals
            // LoginActivity.DefaultSalesLoc; if several match, the last one wins.
            int DefLoc=0;
            if(cLoc.moveToFirst()) {
                int i=0;
                do {
                    if (LoginActivity.DefaultSalesLoc.equals(cLoc.getString(2))) {
                        DefLoc=i+1;
                    }
                    // Stock Locations and Payment Mode entries both use column 3 as the label and
                    // column 2 as the code.
                    LocationItems[i+1]=String.valueOf(cLoc.getString(3));
                    LocationItemsValue[i+1]=String.valueOf(cLoc.getString(2));
                    i++;
                } while (cLoc.moveToNext());
            }
            if(cUser.moveToFirst()) {
                int i=0;
                do {
                    // A cashier's user id serves as both the label and the value.
                    CashierItems[i+1]=String.valueOf(cUser.getString(0));
                    CashierValue[i+1]=String.valueOf(cUser.getString(0));
                    i++;
                } while (cUser.moveToNext());
            }
            if(cPay.moveToFirst()) {
                int i=0;
                do {
                    PaymodeItems[i+1]=String.valueOf(cPay.getString(3));
                    PaymodeValue[i+1]=String.valueOf(cPay.getString(2));
                    i++;
                } while (cPay.moveToNext());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    this,
                    android.R.layout.simple_spinner_item,
                    StockItems
            );
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner spStockItems = findViewById(R.id.spStockItem);
            spStockItems.setAdapter(adapter);

            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
                    this,
                    android.R.layout.simple_spinner_item,
                    LocationItems
            );
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            final Spinner spLocs = findViewById(R.id.spLocation);
            spLocs.setAdapter(adapter1);

            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
                    this,
                    android.R.layout.simple_spinner_item,
                    CashierItems
            );
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner spUser = findViewById(R.id.spCashier);
            spUser.setAdapter(adapter2);

            ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(
                    this,
                    android.R.layout.simple_spinner_item,
                    PaymodeItems
            );
            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner spPay = findViewById(R.id.spPaymode);
            spPay.setAdapter(adapter3);

            // Set after the adapter is attached, so the index refers to the loaded list.
            spLocs.setSelection(DefLoc);

            // Only the exact string "Yes" disables the spinner, which pins it on the default
            // location; any other value leaves it editable.
            if (LoginActivity.RestrictLoc.equals("Yes")) {
                spLocs.setEnabled(false);
            } else {
                spLocs.setEnabled(true);
            }

            Spinner spItemsDisplay = findViewById(R.id.spShowItems);
            spItemsDisplay.setSelection(0);

        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        } finally {
            if (cStock != null) cStock.close();
            if (cLoc != null) cLoc.close();
            if (cUser != null) cUser.close();
            if (cPay != null) cPay.close();
        }
    }

    /**
     * Posts the query string to the server on a background thread. Back on the UI thread, it
     * either shows the code and message of the first ResponseTbl row or opens SalesReportRpt with
     * the raw response.
     */
    private class LoadReport extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... parms) {
            // Only the first parameter is sent; "SalesReport" is passed along with it to
            // DBData.JsonPostSend.
            return DBData.JsonPostSend(parms[0], "SalesReport");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissed before parsing, so the progress dialog closes even if the response
                // cannot be parsed and the catch below runs.
                pd.dismiss();
                JSONObject jsonObj=null;
                jsonObj = new JSONObject(result);
                // A ResponseTbl key marks a status or error reply; only its first element is
                // shown, and no report is opened.
                if (jsonObj.has("ResponseTbl"))
                {
                    JSONArray jsaaRes = jsonObj.getJSONArray("ResponseTbl");
                    JSONObject mJSONObject = jsaaRes.getJSONObject(0);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(mJSONObject.getString("ResponseCode") +" - " +  mJSONObject.getString("ResponseMessage"));
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                }
                else {
                    Spinner spItemsDisplay = findViewById(R.id.spShowItems);
                    // SalesReportRpt receives its inputs through static fields set before it
                    // starts. AllowItemClick turns to "No" only for "Products Only" or "Price
                    // Grouping".
                    SalesReportRpt.AllowItemClick="Yes";
                    SalesReportRpt.SalesType="Online";

                    if (spItemsDisplay.getSelectedItem().toString().equals("Products Only") || (spItemsDisplay.getSelectedItem().toString().equals("Price Grouping"))) {
                        SalesReportRpt.AllowItemClick="No";
                    }

                    // The whole response text is passed on unparsed.
                    SalesReportRpt.QueryStringsss = result;
                    Intent i = new Intent(context, SalesReportRpt.class);
                    startActivity(i);
                }


            } catch (Exception ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(ex.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }
        }
    }

    /**
     * Takes a View so it can serve as a button click handler. Each spinner position indexes the
     * matching Value array, so position 0 sends an empty cashier, location or item code.
     */
    public void DisplayReport(View v) {
        try {
            Spinner spStockItems = findViewById(R.id.spStockItem);
            Spinner spLocation = findViewById(R.id.spLocation);
            EditText txtStartDate = findViewById(R.id.txtStartDate);
            EditText txtEndDate = findViewById(R.id.txtEndDate);
            Spinner spSalesType = findViewById(R.id.spSalesType);
            Spinner spShowItems  = findViewById(R.id.spShowItems );
            Spinner spCashier  = findViewById(R.id.spCashier);


            String sCashier,sLocCode, sItemCode;

            sCashier=CashierValue[spCashier.getSelectedItemPosition()];
            sLocCode=LocationItemsValue[spLocation.getSelectedItemPosition()];
            sItemCode=StockItemsValue[spStockItems.getSelectedItemPosition()];

            // Produces single-quoted pairs without outer braces, for example
            // 'RecordType':'SalesReport','StartDate':'…',…,'ItemCode':'' when all items are
            // chosen; the text fields and spinner labels are inserted as shown.
            String QueryString = "'RecordType':'SalesReport'," +
            "'StartDate':'" + txtStartDate.getText() + "'," +
            "'EndDate':'" + txtEndDate.getText() + "'," +
            "'SalesType':'" + spSalesType.getSelectedItem().toString() + "'," +
            "'CashierUserID':'" + sCashier + "'," +
            "'LocationCode':'" + sLocCode + "'," +
            "'ShowItemsDetails':'" + spShowItems.getSelectedItem().toString() + "'," +
            "'ItemCode':'" + sItemCode + "'";

            // Stored before the prompt, because the "yes" callback runs after this method has
            // returned.
            PubQuery=QueryString;

            // Position 0 is the blank location: "yes" sends the request with an empty
            // LocationCode, and "No" only closes the prompt.
            if (spLocation.getSelectedItemPosition()==0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Location not selected, Click Yes to view all locations or Click No to cancel and select location");
                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new LoadReport().execute(PubQuery);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            } else {
                new LoadReport().execute(QueryString);
            }

        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Period positions map as follows: 0 is today, 1 is yesterday, 2 is two days ago to today, 3
     * is six days ago to today, 4 is the current month of AcctYear, 5 is the previous month, 6 is
     * the whole AcctYear, and 7 is today with both fields editable. Every other position leaves
     * the fields locked.
     */
    private void SelectDateRange()
    {
        Spinner spPeriod = findViewById(R.id.spPeriod);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat dfYM = new SimpleDateFormat("MM");
        Date today = new Date();
        String sMonth = dfYM.format(today);
        // The current month as 1 to 12, parsed from the "MM" format.
        int iMonth=Integer.parseInt(sMonth);

        // Position 5 moves back one month and pads it again, so month 4 becomes "03". In January
        // it only shows the message, and iMonth stays 1.
        if (spPeriod.getSelectedItemPosition()==5) {
            if (iMonth==1)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("You cannot check last month records in January");
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            } else {
                iMonth = iMonth - 1;
                sMonth=String.valueOf(iMonth);
                if (iMonth<10) {
                    sMonth="0"+sMonth;
                }
            }
        }

        // The month length depends only on iMonth; for February the leap test uses AcctYear, not
        // the clock year. A year divisible by 4 but not 100 gets 29, one divisible by 100 but not
        // 400 gets 28, and one divisible by 400 gets 29.
        int numDays=0;
        // In the months Jan, March, May, July, Aug, Oct, Dec
        if ((iMonth == 1) || (iMonth == 3) || (iMonth == 5) || (iMonth == 7) || (iMonth == 8) || (iMonth == 10) || (iMonth == 12))

            numDays = 31;

        //  Apr, June, Sep, Nov
       if ((iMonth == 4) || (iMonth == 6) || (iMonth == 9) || (iMonth == 11))

            numDays = 30;

        //  The only month left is February
        if (iMonth == 2) {
            int iYear=Integer.parseInt(LoginActivity.AcctYear);
            //determine whether it is a leap year
            if ((iYear % 4 == 0 && iYear % 100 != 0) || iYear % 400 == 0) {
                numDays = 29;
            } else {
                numDays = 28;
            }

        }

        // Each Calendar starts from now and subtracts whole days, so month and year boundaries
        // roll over correctly.
        Date yesterday;
        Date LastSixDays;
        Date lastTwoDays;
        yesterday=new Date();
        LastSixDays = new Date();
        lastTwoDays = new Date();
        Calendar cal;
        cal=Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE,-1);
        yesterday = cal.getTime();

        Calendar cal1;
        cal1 = Calendar.getInstance();
        cal1.setTime(new Date());
        cal1.add(Calendar.DATE,-2);
        lastTwoDays = cal1.getTime();

        Calendar cal2;
        cal2 = Calendar.getInstance();
        cal2.setTime(new Date());
        cal2.add(Calendar.DATE,-6);
        LastSixDays = cal2.getTime();

        EditText txtStartDate = findViewById(R.id.txtStartDate);
        EditText txtEndDate = findViewById(R.id.txtEndDate);
        // Locked for every preset; only position 7 unlocks them.
        txtStartDate.setEnabled(false);
        txtEndDate.setEnabled(false);
        if (spPeriod.getSelectedItemPosition()==0) {
            txtStartDate.setText(df.format(today));
            txtEndDate.setText(df.format(today));
        }
        if (spPeriod.getSelectedItemPosition()==1) {
            txtStartDate.setText(df.format(yesterday));
            txtEndDate.setText(df.format(yesterday));
        }
        if (spPeriod.getSelectedItemPosition()==2) {
            txtStartDate.setText(df.format(lastTwoDays));
            txtEndDate.setText(df.format(today));
        }
        if (spPeriod.getSelectedItemPosition()==3) {
            txtStartDate.setText(df.format(LastSixDays));
            txtEndDate.setText(df.format(today));
        }
        if (spPeriod.getSelectedItemPosition()==4) {
            // The month ranges use AcctYear and slashes, unlike the dashed presets; with sMonth
            // "03" and numDays 31 this gives AcctYear/03/01 to AcctYear/03/31.
            txtStartDate.setText(LoginActivity.AcctYear+"/"+sMonth+"/01");
            txtEndDate.setText(LoginActivity.AcctYear+"/"+sMonth+"/"+ numDays);
        }
        if (spPeriod.getSelectedItemPosition()==5) {
            txtStartDate.setText(LoginActivity.AcctYear+"/"+sMonth+"/01");
            txtEndDate.setText(LoginActivity.AcctYear+"/"+sMonth+"/"+ numDays);
        }
        if (spPeriod.getSelectedItemPosition()==6) {
            // Covers the whole AcctYear, from 1 January to 31 December.
            txtStartDate.setText(LoginActivity.AcctYear+"/01/01");
            txtEndDate.setText(LoginActivity.AcctYear+"/12/31");
        }
        if (spPeriod.getSelectedItemPosition()==7) {
            txtStartDate.setText(df.format(today));
            txtEndDate.setText(df.format(today));
            txtStartDate.setEnabled(true);
            txtEndDate.setEnabled(true);
        }
    }
}
