/*
 * Displays a sales report as a ListView plus a text analysis, built either from the JSON text held
 * in the static QueryStringsss (RetrieveSales, run from onCreate) or from local report tables
 * (RetrieveData), with the ShowItems choice picking between a per-product layout and a per-voucher
 * layout. Buttons on each voucher row print, delete or share that voucher. Printing opens a
 * Bluetooth RFCOMM socket to the bonded device whose name matches LoginActivity.PrinterName, and
 * PrintData then fetches the voucher and writes the slip. Deletion chains SearchSalesForDelete
 * into SendDForDelete and removes the row at DeletePos, while sharing runs ReadSharePDF and then
 * opens the PDF URL. State passes through static fields set before launch, the ProgressDialog pd
 * shown and dismissed around each AsyncTask, and the Bluetooth socket, streams and BluetoothStatus
 * that closeBT releases after printing.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Bluetooth fields below are shared by PrintReport, PrintSale, openBT, beginListenForData and
 * closeBT. Each print path reassigns them, so only the most recently opened connection is held.
 */
public class SalesReportRpt extends AppCompatActivity{

    /**
     * Rebuilt and reattached whenever the row data changes (RetrieveSales, RetrieveData,
     * SendDForDelete). Its backing data is mylist, so a row position is also an index into mylist.
     */
    ListAdapter adapter;
    ListView list;
    /**
     * One map per row. Grouped rows carry DataString and SalesString, and voucher rows carry
     * TransDate through OPDateTime, matching the from-arrays of the two adapters. DeletePos
     * indexes into this list.
     */
    ArrayList<HashMap<String, String>> mylist;
    private DatabaseHandler db;
    /**
     * Static inputs read while the report builds. RetrieveData filters by LocCode and ItCode,
     * where an empty value adds no filter in voucher mode. It also picks how the customer is shown
     * by SalesType and the layout by ShowItems. Row clicks open ManageSales only when
     * AllowItemClick is exactly "Yes".
     */
    public static String LocCode,StartDate,EndDate,ItCode,SalesType,ProgSource,AllowItemClick,ShowItems;
    /**
     * Used only in RetrieveData's analysis text: receipts are added to the money collected and
     * expenses are subtracted to give the balance.
     */
    public static Double TotalExpenses,TotalReceipts;
    /**
     * Holds the row map being built. A new HashMap is created before each row is filled, so rows
     * already added to mylist are not overwritten.
     */
    HashMap<String, String> map2;
    /**
     * JSON text parsed by RetrieveSales. Its SalesReport, AnalysisTbl and PrintStringTbl arrays
     * feed the rows, the analysis dialog and the print text.
     */
    public static String QueryStringsss;
    /**
     * Row position captured by DeleteSale and used by SendDForDelete to drop that row once the
     * server accepts the deletion. It is static, so it survives across the two asynchronous calls
     * in between.
     */
    private static int DeletePos;
    /**
     * ShareVoucherNo carries the slash-substituted voucher number from ShareSale to downloadPdf.
     * TransSource holds the source of the voucher being printed or deleted, and PrintData and
     * SearchSalesForDelete branch on it.
     */
    private static String ShareVoucherNo,TransSource;
    /**
     * Single shared spinner. Every AsyncTask here shows it in onPreExecute and dismisses it as the
     * first step of onPostExecute. onCreate makes it non-cancelable, so the user cannot dismiss it
     * while a request runs.
     */
    public  static ProgressDialog pd;
    /**
     * AnalysisStr is the text shown by the header's view button. PrinterString is the preformatted
     * report that PrintReport writes. Both hold real newlines once the nwln markers have been
     * expanded.
     */
    public String AnalysisStr,PrinterString;
    TextWatcher tt =null;
    /**
     * Refers to this activity, for use inside anonymous listeners where this would name the
     * listener.
     */
    final Context context = this;

    /**
     * Current RFCOMM connection. It is set by PrintReport, PrintSale or openBT and closed by
     * closeBT.
     */
    BluetoothSocket mmSocket;
    BluetoothDevice mmDevice;
    OutputStream mmOutputStream;
    InputStream mmInputStream;
    /**
     * Background reader started by beginListenForData. It runs until stopWorker is set or a read
     * throws IOException.
     */
    Thread workerThread;
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Bytes of the line currently being received, up to the array's 1024-byte length.
     * readBufferPosition counts how many are filled.
     */
    byte[] readBuffer;
    int readBufferPosition;
    /**
     * Declared volatile so the reader thread sees the true written by closeBT on the UI thread
     * without further synchronisation.
     */
    volatile boolean stopWorker;
    /**
     * Takes the values "Closed" or "Opened". Each print path resets it to "Closed" before
     * connecting and sets "Opened" only after the socket connects. Later steps test it before
     * writing to or closing the connection.
     */
    private String BluetoothStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_report_rpt);

        try
        {

            db = new DatabaseHandler(this);
            // Created once here and reused by every AsyncTask in this class.
            pd = new ProgressDialog(this, R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            list = (ListView) findViewById(R.id.listView1);

            // The custom header layout replaces the standard title and holds the print and view
            // buttons looked up below.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(R.layout.sales_report_header);

            View view = getSupportActionBar().getCustomView();

            ImageButton button_Transaction = (ImageButton)view.findViewById(R.id.imgPrint);
            ImageButton button_View = (ImageButton)view.findViewById(R.id.imgView);

            button_Transaction.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // Prints the whole report text in PrinterString, not a single voucher.
                    PrintReport();
                }
            });

            button_View.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // Shows AnalysisStr as RetrieveSales left it. If the JSON had no SalesReport
                    // key, the field was never assigned and the dialog shows only its title and
                    // button.
                    AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                    adb.setMessage(AnalysisStr);
                    adb.setPositiveButton("OK",null);
                    adb.setTitle("VIEW SALES TOTAL ANALYSIS");
                    adb.setCancelable(true);
                    adb.create().show();

                }
            });

            // Must run after list has been found above, because it attaches the adapter to it.
            RetrieveSales();


            //trigger row click
            list.setClickable(true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View v,
                                        int position, long arg3) {

                    // Voucher number and source are read from the clicked row's voucherno and
                    // tsource TextViews, so this relies on the voucher row layout that contains
                    // them.
                    if(AllowItemClick.equals("Yes"))
                    {
                        String  VoucherNo = "";
                        String  TSource = "";
                        TextView Loucherno = (TextView) v.findViewById(R.id.voucherno);
                        TextView Ltsource = (TextView) v.findViewById(R.id.tsource);

                        VoucherNo = Loucherno.getText().toString();
                        TSource = Ltsource.getText().toString();

                        // Values reach ManageSales through its static fields rather than Intent
                        // extras, which is why they are assigned before the activity is started.
                        ManageSales.LookupRetrieve = VoucherNo;
                        ManageSales.TransSource = TSource;

                        Intent goreport = new Intent(context, ManageSales.class);
                        startActivity(goreport);
                    }
                }

            });
        }

        catch(Exception eP)
        {
            // Setup errors, such as a missing view or malformed JSON, surface here as the
            // exception's message.
            AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
            adb.setMessage(eP.getLocalizedMessage());
            adb.setPositiveButton("OK",null);
            adb.setCancelable(true);
            adb.create().show();
        }

    }

    /**
     * Builds rows and totals from the QueryStringsss JSON. AnalysisTbl[0] supplies the analysis
     * text, the ShowItems choice and the grand total. PrintStringTbl[0] supplies the printer text,
     * and each SalesReport element becomes one row. Any JSON or view error stops the build and is
     * shown in a dialog.
     */
    private void RetrieveSales()
    {
        try {
            mylist = new ArrayList<HashMap<String, String>>();
            JSONObject jsonObj = new JSONObject(QueryStringsss);

            // Defaults when the JSON has no SalesReport key: the voucher layout and a total label
            // of 0.0.
            String SalesItms = "Yes";
            String GrandTotal = "0.0";
            String SalesStrng = "";

            if(jsonObj.has("SalesReport")==true)
            {
                // AnalysisTbl is read only when SalesReport exists, and only its first element is
                // used. A reply with SalesReport but no AnalysisTbl throws and ends in the catch.
                JSONArray TaskArry = jsonObj.getJSONArray("AnalysisTbl");
                JSONObject properties = TaskArry.getJSONObject(0);

                String SalesAnalysis = properties.getString("AnalysisStr");

                // nwln marks line breaks in server text. Example: "AnwlnBnwlnC" splits into A, B
                // and C and is joined as three lines. split drops trailing empty pieces, and an
                // empty piece arriving while the result is still empty is absorbed, so leading
                // markers add no blank line. An empty piece later on gives a blank line.
                String[] ItmStr = SalesAnalysis.split("nwln");

                for (int i = 0; i < ItmStr.length; i++) {
                    if (SalesStrng.equals("")) {
                        SalesStrng = ItmStr[i].toString();

                    } else {
                        SalesStrng = SalesStrng + "\n" + ItmStr[i].toString();

                    }
                }


                //Get select sales option
                SalesItms = properties.getString("ShowItems");

                AnalysisStr = SalesStrng;

                // Shown exactly as the server sent it, with no local number formatting.
                GrandTotal = properties.getString("GrandTotalAmountStr");

            }

            // Read independently of SalesReport. If the key is absent, PrinterString keeps
            // whatever value it already had.
            if(jsonObj.has("PrintStringTbl")==true)
            {
                JSONArray TaskPrint = jsonObj.getJSONArray("PrintStringTbl");
                JSONObject properties = TaskPrint.getJSONObject(0);

                String SalesAnalysis = properties.getString("PrinterString");

                String[] ItmStr = SalesAnalysis.split("nwln");

                // Cleared before joining, so running this again does not append to the old text.
                PrinterString = "";

                for (int i = 0; i < ItmStr.length; i++) {
                    if (PrinterString.equals("")) {
                        PrinterString = ItmStr[i].toString();

                    } else {
                        PrinterString = PrinterString + "\n" + ItmStr[i].toString();

                    }
                }



            }

            // Second pass over SalesReport, run after SalesItms has been read from AnalysisTbl, so
            // every element is built for the chosen layout.
            if(jsonObj.has("SalesReport")==true)
            {
                JSONArray TaskArry = jsonObj.getJSONArray("SalesReport");

                for (int i = 0; i < TaskArry.length(); i++)
                {
                    JSONObject properties = TaskArry.getJSONObject(i);

                    // Grouped modes keep only SalesString. DataString is left empty so the first
                    // TextView of pendingsalesrow shows nothing.
                    if(SalesItms.equals("Products Only") || SalesItms.equals("Price Grouping"))
                    {
                        map2 = new HashMap<String, String>();
                        map2.put("DataString", "");
                        map2.put("SalesString", properties.getString("SalesString"));
                        mylist.add(map2);
                    }
                    else
                        {
                        // SalesItems and CostPrice also arrive with nwln markers and get the same
                        // join as the analysis text, ending up as multi-line cells.
                        String SerialsItems = properties.getString("SalesItems");

                        String CostPcPrice = properties.getString("CostPrice");

                        String[] ItmStr = SerialsItems.split("nwln");

                        String SalesItemsStrng = "";

                        for (int ii = 0; ii < ItmStr.length; ii++) {
                            if (SalesItemsStrng.equals("")) {
                                SalesItemsStrng = ItmStr[ii].toString();

                            } else {
                                SalesItemsStrng = SalesItemsStrng + "\n" + ItmStr[ii].toString();

                            }
                        }

                        String[] CostStr = CostPcPrice.split("nwln");

                        String CostPriceStrng = "";

                        for (int ii = 0; ii < CostStr.length; ii++) {
                            if (CostPriceStrng.equals("")) {
                                CostPriceStrng = CostStr[ii].toString();

                            } else {
                                CostPriceStrng = CostPriceStrng + "\n" + CostStr[ii].toString();

                            }
                        }

                        // Keys match the from-array of the voucher adapter below. A key missing
                        // from an element makes getString throw, which stops the whole build.
                        map2 = new HashMap<String, String>();
                        map2.put("TransDate", properties.getString("TransDate"));
                        map2.put("OPDateTime", properties.getString("OPDateTime"));
                        map2.put("VoucherNumber", properties.getString("VoucherNumber"));
                        map2.put("TotalAmount", properties.getString("TotalAmount"));
                        map2.put("PaymentMode", properties.getString("PaymentMode"));
                        map2.put("CostPrice", CostPriceStrng);
                        map2.put("ProfitLoss", properties.getString("ProfitLoss"));
                        map2.put("SalesItems", SalesItemsStrng);
                        map2.put("TransSource", properties.getString("TransSource"));
                        mylist.add(map2);
                    }

                }


            }

            TextView Total = (TextView) findViewById(R.id.tvTotal);
            // The grand total is taken from AnalysisTbl as text, not summed from the rows.
            Total.setText("Total == " + GrandTotal+ "\n");


            // The adapter must match how the rows were built above, because the two layouts bind
            // different keys.
            if(SalesItms.equals("Products Only") || SalesItms.equals("Price Grouping"))
            {
                adapter = new SimpleAdapter(
                        this,
                        mylist,
                        R.layout.pendingsalesrow,
                        new String[]{"DataString", "SalesString"},
                        new int[]{ R.id.one, R.id.two }
                )
                {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent)
                    {

                        // The base SimpleAdapter inflates or reuses the row and binds the mapped
                        // text before the background is set.
                        View view = super.getView(position, convertView, parent);

                        if (position % 2 == 1) {
                            view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                        }
                        else {
                            view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                        }


                        return view;

                    }
                };

                list.setAdapter(adapter);
            }
            else
            {
                // Nine keys map in order onto nine TextViews of salesreportrow, including the
                // voucherno and tsource views that the row buttons and row clicks read back.
                adapter = new SimpleAdapter(
                        this,
                        mylist,
                        R.layout.salesreportrow,
                        new String[]{"TransDate", "VoucherNumber", "TotalAmount", "PaymentMode", "CostPrice", "ProfitLoss", "SalesItems", "TransSource", "OPDateTime"},
                        new int[]{ R.id.dates, R.id.voucherno, R.id.totalamt, R.id.paymode, R.id.costamount, R.id.profitloss, R.id.itemdetails, R.id.tsource, R.id.opdatetime }
                )
                {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent)
                    {

                        View view = super.getView(position, convertView, parent);

                        // Odd and even positions get different backgrounds, which stripes the
                        // voucher rows.
                        if(position %2 == 1)
                        {
                            view.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                        else
                        {
                            view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                        }


                        return view;

                    }
                };

                list.setAdapter(adapter);
            }

        }
        catch(Exception eP)
        {
            // Uses context because this code runs inside the activity but may also be reached from
            // listeners.
            AlertDialog.Builder adb = new AlertDialog.Builder(context);
            adb.setMessage(eP.getLocalizedMessage());
            adb.setPositiveButton("OK",null);
            adb.setCancelable(true);
            adb.create().show();
        }

    }

    /**
     * Builds the same report from local tables. salesreportfields holds header rows with serno 0
     * and item rows with other serno values, stockitems supplies names and units, customers
     * supplies names, and stockstatement feeds the cash analysis. It fills mylist, the total label
     * and AnalysisStr, then attaches the adapter for the ShowItems mode. Any failure shows the
     * exception text in a dialog.
     */
    private void RetrieveData()
    {

        try
        {
            mylist = new ArrayList<HashMap<String, String>>();

            // Running totals: TotalAmount and TotalCost over all rows, cash versus credit split by
            // transaction source, and overall quantity for the grouped modes.
            Double TotalAmount = 0.0;
            Double TotalCost = 0.0;
            Double TotalSalesAmountCash = 0.0;
            Double TotalSalesAmountCredt = 0.0;
            Double TotalSalesQty = 0.0;


            // Grouped modes add up per item code within LocCode, while the voucher mode lists one
            // row per header.
            if(ShowItems.equals("Products Only") || ShowItems.equals("Price Grouping"))
            {

                // Item codes come from item rows only (serno not 0) and are sorted, so grouped
                // rows appear in code order.
                Cursor rs = db.GetRecords("select distinct(itemcode) from salesreportfields where serno<>0 and salesloc='" + LocCode + "' order by itemcode");

                if(rs.moveToFirst())
                {

                    do
                    {
                        Double QtyNo = 0.0;
                        Double TAmount = 0.0;
                        Double CostAmt = 0.0;

                        // Sums every item row for this code and location. The selected columns
                        // are, in order, quantity, amount, cost and source.
                        Cursor rs2 = db.GetRecords("select qty,amount,costprice,transsource from salesreportfields where itemcode='" + rs.getString(0) + "' and salesloc='" + LocCode + "' and serno<>0");

                        if(rs2.moveToFirst())
                        {
                            do
                            {

                                // Values are stored as text and parsed. A non-numeric value throws
                                // and ends the report in the outer catch.
                                QtyNo = QtyNo + (Double.parseDouble(rs2.getString(0)));
                                TAmount = TAmount + (Double.parseDouble(rs2.getString(1)));
                                CostAmt = CostAmt + (Double.parseDouble(rs2.getString(2)));

                                // Rows whose source is exactly "Sales" count as cash/bank, and
                                // every other source counts as credit.
                                if(rs2.getString(3).equals("Sales"))
                                {
                                    TotalSalesAmountCash = TotalSalesAmountCash + Double.parseDouble(rs2.getString(1));
                                }
                                else
                                {
                                    TotalSalesAmountCredt = TotalSalesAmountCredt + Double.parseDouble(rs2.getString(1));
                                }

                            }
                            while (rs2.moveToNext());
                        }

                        TotalSalesQty = TotalSalesQty + QtyNo;


                        String ItmCode = rs.getString(0);

                        String StockItem = ItmCode;
                        String StockUOM = "";
                        String AltUOM = "";

                        // Defaults for an item missing from stockitems: the code is shown as the
                        // name, there are no unit names, and the factor is 1.
                        int BulkFactor = 1;

                        // If several stockitems rows match, the loop keeps the values of the last
                        // one.
                        Cursor rs3 = db.GetRecords("select itemdesc,uom,altuom,bulkretfact from stockitems where coycode='" + LoginActivity.CoyCode + "' and itemcode='" + ItmCode + "'");

                        if(rs3.moveToFirst())
                        {
                            do
                            {
                                StockItem = rs3.getString(0);
                                StockUOM = rs3.getString(1);
                                AltUOM = rs3.getString(2);
                                BulkFactor = Integer.parseInt(rs3.getString(3));

                            }
                            while (rs3.moveToNext());
                        }


                        map2 = new HashMap<String, String>();

                        String CostAnalysis;

                        // Only Admin users see cost figures in the row text.
                        if(LoginActivity.UserType.equals("Admin"))
                        {
                            CostAnalysis = " -- Cost =>" + CostAmt;
                        }
                        else
                        {
                            CostAnalysis = "";
                        }

                        String SalesStrng;

                        // With an alternate unit, the quantity is split by the bulk factor.
                        // Example: QtyNo 27 and BulkFactor 12 give 27/12 = 2 in the main unit and
                        // 27%12 = 3 in the alternate unit. intValue drops any fraction first. A
                        // factor of 0 throws ArithmeticException, which the outer catch reports.
                        if(!AltUOM.equals("")) {
                            int QtySold = QtyNo.intValue() / BulkFactor;
                            int QtyGiven = QtyNo.intValue() % BulkFactor;


                            SalesStrng = StockItem + " => " + QtySold + " " + StockUOM;
                            SalesStrng = SalesStrng + " and " + QtyGiven + " " + AltUOM;

                        }
                        else
                            {
                            // Without an alternate unit, the summed Double is printed as it is,
                            // for example 27.0.
                            SalesStrng = StockItem + " => " + QtyNo + " " + StockUOM;
                        }

                        // Amount is the item's summed amount. The cost part is empty for non-Admin
                        // users.
                        SalesStrng = SalesStrng + " -- Amount =>" + TAmount +  CostAnalysis;

                        map2.put("DataString", "");
                        map2.put("SalesString", SalesStrng);
                        // The grand totals include cost, so the Admin profit line below is total
                        // amount minus total cost across all items.
                        TotalAmount = TotalAmount + TAmount;
                        TotalCost = TotalCost + CostAmt;
                        mylist.add(map2);

                    } while (rs.moveToNext());
                }


            }
            else
            {


                // Check for Sales Items


                Cursor rs = db.GetRecords("select * from salesreportfields where serno=0 order by txndate");

                // Header rows (serno 0) are read in transaction date order. Header columns used
                // below: 1 voucher, 2 date, 3 discount, 4 VAT, 7 amount, 11 payment mode, 12
                // customer type, 13 customer number, 14 source, 15 operation time.
                if(rs.moveToFirst()) {

                    do {

                        Double CostAmount = 0.0;

                        // Item rows are matched by the header's voucher number. The location and
                        // item filters are appended only when set, so an empty LocCode or ItCode
                        // widens the match.
                        String ItmQuery = "select * from salesreportfields where voucherno='" + rs.getString(1) + "' and serno<>0";

                        if (!LocCode.equals(""))
                        {
                            ItmQuery = ItmQuery + " and salesloc='" + LocCode + "'";
                        }

                        if (!ItCode.equals(""))
                        {
                            ItmQuery = ItmQuery + " and itemcode='" + ItCode + "'";
                        }

                        // Item columns used below: 6 quantity, 7 amount, 8 cost, 9 bulk factor, 16
                        // item code.
                        Cursor rs2 = db.GetRecords(ItmQuery + " order by serno");

                        // Vouchers without matching item lines are not listed
                        if (!rs2.moveToFirst()) {
                            continue;
                        }

                        String ItmsSales = "";

                        do {


                            // Cost is summed for every matched line, whether or not item details
                            // are shown.
                            CostAmount = CostAmount + Double.parseDouble(rs2.getString(8));


                            // Per-line detail text is built only when ShowItems is exactly "Yes".
                            // Otherwise SalesItems stays empty.
                            if (ShowItems.equals("Yes")) {
                                String StockItem = rs2.getString(16);
                                String StockUOM = "";
                                String AltUOM = "";


                                Cursor rs3 = db.GetRecords("select itemdesc,uom,altuom from stockitems where coycode='" + LoginActivity.CoyCode + "' and itemcode='" + rs2.getString(16) + "'");

                                if (rs3.moveToFirst()) {
                                    do {
                                        StockItem = rs3.getString(0);
                                        StockUOM = rs3.getString(1);
                                        AltUOM = rs3.getString(2);

                                    }
                                    while (rs3.moveToNext());
                                }

                                String BulkSale = "";
                                String UnitName = StockUOM;


                                int QtySold = 0;
                                int QtyGiven = 0;

                                // Chooses units from the line's bulk factor in column 9, where a
                                // factor of 1 prints the whole quantity in the main unit. Examples
                                // with factor 12: quantity 30 gives 2 and 6, both positive, and
                                // prints "2 UOM and 6 ALT". Quantity 5 gives 0 and 5 and prints 5
                                // in the alternate unit. Quantity 24 gives 2 and 0 and prints 24
                                // in the main unit. A factor of 0 throws.
                                if (Integer.parseInt(rs2.getString(9)) == 1)
                                {
                                    BulkSale = "Yes";

                                }
                                else
                                    {
                                    QtySold = (Integer.parseInt(rs2.getString(6))/Integer.parseInt(rs2.getString(9)));
                                    QtyGiven = (Integer.parseInt(rs2.getString(6))%Integer.parseInt(rs2.getString(9)));

                                    if(QtySold > 0 && QtyGiven > 0)
                                    {
                                        BulkSale = "No";
                                    }
                                    else if (QtyGiven > 0) {
                                        BulkSale = "Yes";
                                        UnitName = AltUOM;
                                    }
                                    else {
                                        BulkSale = "Yes";
                                    }

                                }

                                // Amount and cost text are parsed as float and rendered through
                                // BigDecimal's string form for display.
                                BigDecimal LAmount = BigDecimal.valueOf(Float.parseFloat(rs2.getString(7)));
                                String AmountValue = LAmount.toString();
                                BigDecimal LCyAmount = BigDecimal.valueOf(Float.parseFloat(rs2.getString(8)));
                                String CYAmountValue = LCyAmount.toString();

                                // The cost price is appended only for Admin users.
                                String ShowCost = "";

                                if(LoginActivity.UserType.equals("Admin"))
                                {
                                    ShowCost = " Cost Price = " + CYAmountValue;
                                }


                                if (BulkSale.equals("Yes")) {
                                    // Unit price is the line amount divided by the raw quantity.
                                    // Example: an amount of 120 for quantity 24 reads "24 UOM X
                                    // 5.0 = 120.0".
                                    Double UnitPrice = Double.parseDouble(AmountValue) / Double.parseDouble(rs2.getString(6));

                                    // The first line of a voucher's details carries the section
                                    // header, and later lines are appended beneath it.
                                    if (ItmsSales.equals(""))
                                    {
                                        ItmsSales = "-------------Item Details Analysis-------------\n" + StockItem + " --> " + rs2.getString(6) + " " + UnitName + " X " + UnitPrice + " = " + AmountValue + ShowCost + "\n";
                                    }
                                    else
                                        {
                                        ItmsSales = ItmsSales + StockItem + " --> " + rs2.getString(6) + " " + UnitName + " X " + UnitPrice + " = " + AmountValue + ShowCost + "\n";
                                    }
                                }
                                else
                                    {
                                    if (ItmsSales.equals(""))
                                    {
                                        // Mixed lines show both quantities and the line total but
                                        // no unit price, since the total covers two units.
                                        ItmsSales = "-------------Item Details Analysis-------------\n" + StockItem + " --> " + QtySold + " " + StockUOM + " " + "and" + " " + QtyGiven + " " + AltUOM + " = " + AmountValue + ShowCost + "\n";
                                    } else {
                                        ItmsSales = ItmsSales + StockItem + " --> " + QtySold + " " + StockUOM + " " + "and" + " " + QtyGiven + " " + AltUOM + " = " + AmountValue + ShowCost + "\n";
                                     }
                                }


                            }


                        }
                        while (rs2.moveToNext());


                        String CustCode = "";

                        Double VATAmt = 0.0;
                        Double TAmount = 0.0;

                        // With prices exclusive of VAT, VAT is added to the amount. Example:
                        // amount 100, VAT 7.5 and cost 60 give a total of 107.5 and a profit of
                        // 107.5 - 60 - 7.5 = 40. With VAT included, the total is 100 and VATAmt
                        // stays 0, giving a profit of 40.
                        if (LoginActivity.POSIncludeVATOnPrices.equals("No"))
                        {
                            TAmount = Double.parseDouble(rs.getString(7)) + Double.parseDouble(rs.getString(4));
                            VATAmt = Double.parseDouble(rs.getString(4));
                        }
                        else {
                            TAmount = Double.parseDouble(rs.getString(7));
                        }

                        String DescStr = "Total Amount-> " + LoginActivity.formatter.format(TAmount);
                        Double TProfit = TAmount - CostAmount - VATAmt;



                        // Offline and pending report types show no customer. Other types show the
                        // customer number, replaced by surname and first name when the header
                        // marks the customer as Registered and a customers row matches.
                        if (SalesType.equals("Offline") || SalesType.equals("Pending") || SalesType.equals("Offline Today") || SalesType.equals("Offline Yesterday"))
                        {
                            CustCode = "";
                        }
                        else
                            {
                            String CustomerNo = rs.getString(13);
                            CustCode = CustomerNo;

                            if(rs.getString(12).equals("Registered"))
                            {
                                Cursor rs4 = db.GetRecords("select surname,firstname from customers where coycode='" + LoginActivity.CoyCode + "' and customerno='" + CustomerNo + "'");

                                if (rs4.moveToFirst()) {
                                    do {
                                        CustCode = rs4.getString(0) + " " + rs4.getString(1);
                                    }
                                    while (rs4.moveToNext());
                                }
                            }
                        }

                        map2 = new HashMap<String, String>();
                        map2.put("TransDate", rs.getString(2));
                        map2.put("OPDateTime", rs.getString(15));
                        map2.put("VoucherNumber", rs.getString(1));
                        map2.put("TotalAmount", DescStr);

                        String SalesAnalysis = "";
                        String CostPrice = "";

                        if(LoginActivity.UserType.equals("Admin"))
                        {
                            SalesAnalysis = "Profit-> " + LoginActivity.formatter.format(TProfit);
                            CostPrice = "Cost Amount-> " + LoginActivity.formatter.format(CostAmount);

                        }

                        // Discount and VAT lines are added for every user when non-zero, after the
                        // Admin-only cost line, so for other users this text starts with a
                        // newline.
                        if(Double.parseDouble(rs.getString(3)) != 0)
                        {
                            CostPrice = CostPrice + "\nDiscount-> " + LoginActivity.formatter.format(Double.parseDouble(rs.getString(3)));
                        }

                        if(Double.parseDouble(rs.getString(4)) != 0)
                        {
                            CostPrice = CostPrice + "\nVAT-> " + LoginActivity.formatter.format(Double.parseDouble(rs.getString(4)));
                        }



                        // Payment mode, customer and source are joined with double spaces into one
                        // display field.
                        map2.put("PaymentMode", rs.getString(11) + "  " + CustCode  + "  " + rs.getString(14));
                        map2.put("CostPrice", CostPrice);
                        map2.put("ProfitLoss", SalesAnalysis);
                        map2.put("SalesItems", ItmsSales);
                        map2.put("TransSource", rs.getString(14));

                        TotalAmount = TotalAmount + TAmount;
                        TotalCost = TotalCost + CostAmount;

                        // Same cash/credit rule as the grouped branch, applied to the voucher
                        // total including any added VAT.
                        if(rs.getString(14).equals("Sales"))
                        {
                            TotalSalesAmountCash = TotalSalesAmountCash + TAmount;
                        }
                        else
                            {
                            TotalSalesAmountCredt = TotalSalesAmountCredt + TAmount;
                        }


                        mylist.add(map2);
                    } while (rs.moveToNext());


                }
            }

            // The label shows TotalAmount from whichever branch ran, formatted with
            // LoginActivity.formatter.
            TextView Total = (TextView) findViewById(R.id.tvTotal);
            Total.setText("Total Sales == " + LoginActivity.formatter.format(TotalAmount) + "\n");
            AnalysisStr = "Total Sales = " + LoginActivity.formatter.format(TotalAmount) + "\n";
            AnalysisStr = AnalysisStr + "Total Cash / Bank = " + LoginActivity.formatter.format(TotalSalesAmountCash) + "\n";
            AnalysisStr = AnalysisStr + "Total Credit = " + LoginActivity.formatter.format(TotalSalesAmountCredt) + "\n";

            // TotalReceipts and TotalExpenses come from the static fields set before launch, not
            // from the tables read here.
            AnalysisStr = AnalysisStr + "Total Receipt = " + LoginActivity.formatter.format(TotalReceipts) + "\n";
            AnalysisStr = AnalysisStr + "Total Expenses = " + LoginActivity.formatter.format(TotalExpenses) + "\n";

            // Example: cash 500, receipts 100 and expenses 50 give 600 collected and a balance of
            // 550. Credit sales are left out of both figures.
            AnalysisStr = AnalysisStr + "Total Money Collected + Receipts = " + LoginActivity.formatter.format(TotalSalesAmountCash + TotalReceipts) + "\n";
            AnalysisStr = AnalysisStr + "Balance - Expenses = " + LoginActivity.formatter.format((TotalSalesAmountCash + TotalReceipts) - TotalExpenses) + "\n\n";

            if(LoginActivity.UserType.equals("Admin"))
            {
                AnalysisStr = AnalysisStr + "========================== \n";
                // Admin-only profit is total amount minus total cost. In voucher mode, VAT added
                // to the total is not subtracted here, unlike the per-row profit.
                AnalysisStr = AnalysisStr + "Total Profit On Sales = " + LoginActivity.formatter.format(TotalAmount - TotalCost) + "\n";
                AnalysisStr = AnalysisStr + "========================== \n";
            }

            if(ShowItems.equals("Products Only") || ShowItems.equals("Price Grouping"))
            {
                AnalysisStr = AnalysisStr + "========================== \n";
                // Overall quantity is only collected, and shown, in the grouped modes.
                AnalysisStr = AnalysisStr + "Total Overall Quantity = " + TotalSalesQty + "\n";
                AnalysisStr = AnalysisStr + "========================== \n";
            }

            //Calculate Cash Sales

            AnalysisStr = AnalysisStr + "\n\nCASH ANALYSIS FOR SALES \n";
            AnalysisStr = AnalysisStr + "========================== \n";


            // The Sales section header is written even when no vouchers exist. For each distinct
            // voucher with source Sales, the sum of its itemqty column is listed as that voucher's
            // figure.
            Cursor rs4 = db.GetRecords("select distinct(voucherno) from stockstatement where transsource='Sales'");

            if(rs4.moveToFirst()) {

                do {

                    Cursor rs5 = db.GetRecords("select sum(itemqty) from stockstatement where voucherno='" + rs4.getString(0) + "' and transsource='Sales'");

                    if(rs5.moveToFirst()) {
                        do {


                            // A sum over rows whose itemqty is all null comes back as null text
                            // and fails to parse, ending the report in the catch.
                            Double TotalSAmount = Double.parseDouble(rs5.getString(0));
                            AnalysisStr = AnalysisStr + rs4.getString(0) + " = " + LoginActivity.formatter.format(TotalSAmount) + "\n";

                        }
                        while (rs5.moveToNext());

                    }
                }
                      while (rs4.moveToNext());
            }

            AnalysisStr = AnalysisStr + "========================== \n";


            //Calculate POS Receipts

            Cursor rs6 = db.GetRecords("select distinct(voucherno) from stockstatement where transsource='POS Receipt'");

            // Unlike the sales section, the receipt and expense sections get a header only when at
            // least one voucher exists.
            if(rs6.moveToFirst()) {

                AnalysisStr = AnalysisStr + "\nCASH ANALYSIS FOR RECEIPT \n";
                AnalysisStr = AnalysisStr + "========================== \n";

                do {
                    Cursor rs7 = db.GetRecords("select sum(itemqty) from stockstatement where voucherno='" + rs6.getString(0) + "' and transsource='POS Receipt'");

                    if(rs7.moveToFirst()) {
                        do {


                            Double TotalPAmount = Double.parseDouble(rs7.getString(0));
                            AnalysisStr = AnalysisStr + rs6.getString(0) + " = " + LoginActivity.formatter.format(TotalPAmount) + "\n";

                        }
                        while (rs7.moveToNext());

                    }
                }
                while (rs6.moveToNext());

                AnalysisStr = AnalysisStr + "========================== \n";
            }

            //Calculate Expenses

            Cursor rs8 = db.GetRecords("select distinct(voucherno) from stockstatement where transsource='Expenses'");

            // Expenses are listed the same way: one line per distinct voucher with its summed
            // itemqty.
            if(rs8.moveToFirst()) {

                AnalysisStr = AnalysisStr + "\nCASH ANALYSIS FOR EXPENSES \n";
                AnalysisStr = AnalysisStr + "========================== \n";

                do {

                    Cursor rs9 = db.GetRecords("select sum(itemqty) from stockstatement where voucherno='" + rs8.getString(0) + "' and transsource='Expenses'");

                    if(rs9.moveToFirst()) {
                        do {

                            Double TotalEAmount = Double.parseDouble(rs9.getString(0));
                            AnalysisStr = AnalysisStr + rs8.getString(0) + " = " + LoginActivity.formatter.format(TotalEAmount) + "\n";


                        }
                        while (rs9.moveToNext());

                    }
                }
                    while (rs8.moveToNext());

                AnalysisStr = AnalysisStr + "========================== \n";
            }


            // Same layout choice as RetrieveSales. Here the grouped rows are also striped by
            // position parity.
            if(ShowItems.equals("Products Only") || ShowItems.equals("Price Grouping"))
            {
                adapter = new SimpleAdapter(
                        this,
                        mylist,
                        R.layout.pendingsalesrow,
                        new String[]{"DataString", "SalesString"},
                        new int[]{ R.id.one, R.id.two }
                )
                {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent)
                    {

                        View view = super.getView(position, convertView, parent);

                        if (position % 2 == 1) {
                            view.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                        else {
                            view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                        }


                        return view;

                    }
                };

                list.setAdapter(adapter);
            }
            else
            {
                adapter = new SimpleAdapter(
                        this,
                        mylist,
                        R.layout.salesreportrow,
                        new String[]{"TransDate", "VoucherNumber", "TotalAmount", "PaymentMode", "CostPrice", "ProfitLoss", "SalesItems", "TransSource","OPDateTime"},
                        new int[]{ R.id.dates, R.id.voucherno, R.id.totalamt, R.id.paymode, R.id.costamount, R.id.profitloss, R.id.itemdetails, R.id.tsource,R.id.opdatetime }
                )
                {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent)
                    {

                        View view = super.getView(position, convertView, parent);

                        if (position % 2 == 1) {
                            view.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                        else {
                            view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                        }


                        return view;

                    }
                };

                list.setAdapter(adapter);
            }

        }
        catch(Exception eP)
        {
            AlertDialog.Builder adb = new AlertDialog.Builder(context);
            adb.setMessage(eP.getLocalizedMessage());
            adb.setPositiveButton("OK",null);
            adb.setCancelable(true);
            adb.create().show();
        }

    }

    /**
     * Sends the preformatted PrinterString to the Bluetooth printer named in
     * LoginActivity.PrinterName. It connects to each bonded device whose trimmed name matches, and
     * on an error or a missing connection it shows a dialog and returns. On success its dialog's
     * OK closes the connection and finishes the activity. For any PrinterType other than
     * "Bluetooth" nothing is shown.
     */
    public void PrintReport()
    {

        try
        {
            String Msg="";

            if(LoginActivity.PrinterType.equals("Bluetooth"))
            {
                // Reset so a connection left over from an earlier attempt is not taken as open.
                BluetoothStatus = "Closed";

                try
                {
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                    if (mBluetoothAdapter == null)
                    {

                        Msg = "No bluetooth adapter available";
                    }

                    // If Bluetooth is off, the enable request is launched, but the code does not
                    // wait for its result and goes straight on to the bonded device scan.
                    if (!mBluetoothAdapter.isEnabled())
                    {
                        Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

                        // When Bluetooth is off and BLUETOOTH_CONNECT is not granted, the user is
                        // pointed to the app settings and the print is abandoned.
                        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {

                            AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                            adb.setMessage("You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks");
                            adb.setPositiveButton("OK", null);
                            adb.setCancelable(true);
                            adb.create().show();
                            return;
                        }
                        else
                        {
                            startActivityForResult(enableBluetooth, 0);

                        }
                    }

                    Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

                    // Every bonded device is checked. Each match opens a new socket and starts a
                    // reader, so a later match replaces the earlier one.
                    if (pairedDevices.size() > 0)
                    {
                        for (BluetoothDevice device : pairedDevices)
                        {
                            if (device.getName().trim().equals(LoginActivity.PrinterName.trim()))
                            {
                                mmDevice = device;

                                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"); //Standard SerialPortService ID
                                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                                // connect blocks the UI thread until the device answers or the
                                // attempt fails. A failure lands in the catch below, and its
                                // message becomes the dialog text.
                                mmSocket.connect();
                                mmOutputStream = mmSocket.getOutputStream();
                                mmInputStream = mmSocket.getInputStream();

                                beginListenForData();

                                BluetoothStatus = "Opened";
                                Msg = "";
                            }
                        }
                    }
                }
                catch (Exception ex)
                {
                    Msg = ex.getMessage();

                }

                // An error message and a missing connection are reported separately, and in both
                // cases nothing is written.
                if(!Msg.equals(""))
                {

                    AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                    adb.setMessage(Msg);
                    adb.setPositiveButton("OK", null);
                    adb.setCancelable(true);
                    adb.create().show();
                    return;

                }

                // Reached when no bonded device name matched, so no socket was opened.
                if(BluetoothStatus.equals("Closed"))
                {
                    AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                    adb.setMessage("Connection to bluetooth printer not established");
                    adb.setPositiveButton("OK", null);
                    adb.setCancelable(true);
                    adb.create().show();
                    return;

                }

                try {
                    // getBytes uses the platform default charset. A failed write closes the
                    // connection and rethrows to the outer catch, which shows the message.
                    mmOutputStream.write(PrinterString.getBytes());
                } catch (Exception e) {
                    closeBT();
                    throw e;
                }

                AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                adb.setMessage("Sales Report Printed Successfully");
                adb.setCancelable(false);
                // Confirming closes the printer connection and then leaves the report screen.
                adb.setPositiveButton("OK", new OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {

                            if (LoginActivity.PrinterType.equals("Bluetooth")) {
                                if (BluetoothStatus.equals("Opened")) {
                                    closeBT();
                                }
                            }
                            finish();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                adb.setNegativeButton("", new OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                adb.create().show();
            }

        }
        catch (Exception e)
        {
            AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
            adb.setMessage(e.getLocalizedMessage());
            adb.setPositiveButton("OK",null);
            adb.setCancelable(true);
            adb.create().show();
        }

    }

    /**
     * Finds the bonded device whose trimmed name equals LoginActivity.PrinterName and stores it in
     * mmDevice without connecting. openBT then connects to that device. Errors are shown as a
     * toast.
     */
    void findBT() {
        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                Toast.makeText(getApplicationContext(), "No bluetooth adapter available", Toast.LENGTH_SHORT).show();
            }

            // Same enable-and-permission handling as in PrintReport: the request is launched and
            // the scan continues without waiting.
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {

                    AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                    adb.setMessage("You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks");
                    adb.setPositiveButton("OK", null);
                    adb.setCancelable(true);
                    adb.create().show();
                    return;
                }
                else
                   {
                    startActivityForResult(enableBluetooth, 0);

                 }
            }


            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

            if (pairedDevices.size() > 0)
            {
                // break keeps the first match, unlike the loops in PrintReport and PrintSale,
                // which go through every device.
                for (BluetoothDevice device : pairedDevices) {
                    if (device.getName().trim().equals(LoginActivity.PrinterName.trim()))
                    {
                        mmDevice = device;
                        break;
                    }
                }
            }

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // Tries to open a connection to the bluetooth printer device
    void openBT() throws IOException {
        // Needs mmDevice set, as findBT does. Every exception, including a failed connect, is
        // caught here and reported with a fixed message, so callers do not receive the declared
        // IOException from this body.
        try {

            // Standard SerialPortService ID
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

            // Without the permission no connection is attempted and BluetoothStatus keeps its
            // earlier value.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {

                AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                adb.setMessage("You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks");
                adb.setPositiveButton("OK", null);
                adb.setCancelable(true);
                adb.create().show();
                return;
            }
            else
            {
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                mmSocket.connect();
                mmOutputStream = mmSocket.getOutputStream();
                mmInputStream = mmSocket.getInputStream();

                beginListenForData();

                BluetoothStatus = "Opened";
            }

        } catch (Exception e) {

            AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
            adb.setMessage("Error Connecting to Printer");
            adb.setPositiveButton("OK", null);
            adb.setCancelable(true);
            adb.create().show();

        }
    }

    /**
     * Starts a background thread that polls the printer's input stream and shows each
     * newline-terminated line as a toast. The Handler is bound to the calling thread, the UI
     * thread in this class, so the toasts run there.
     */
    void beginListenForData() {
        try {
            final Handler handler = new Handler();

            // This is the ASCII code for a newline character
            final byte delimiter = 10;

            // Reset before the thread starts, so a reader stopped by closeBT can run again for a
            // new connection.
            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024];


            workerThread = new Thread(new Runnable() {
                public void run() {
                    while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                        try {

                            // available() does not block. When no bytes are waiting, the loop
                            // checks again immediately.
                            int bytesAvailable = mmInputStream.available();
                            if (bytesAvailable > 0) {
                                byte[] packetBytes = new byte[bytesAvailable];
                                mmInputStream.read(packetBytes);

                                for (int i = 0; i < bytesAvailable; i++) {
                                    byte b = packetBytes[i];

                                    // At a newline, the buffered bytes become one ASCII string and
                                    // the buffer starts over. The newline itself is not stored.
                                    if (b == delimiter) {

                                        byte[] encodedBytes = new byte[readBufferPosition];
                                        System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                        final String data = new String(encodedBytes, "US-ASCII");
                                        readBufferPosition = 0;
                                        handler.post(new Runnable() {
                                            public void run() {
                                                Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                    } else if (readBufferPosition < readBuffer.length) {
                                        // Bytes beyond the 1024-byte buffer are dropped until the
                                        // next newline, so a longer line shows only its first 1024
                                        // bytes.
                                        readBuffer[readBufferPosition++] = b;
                                    }
                                }
                            }
                        } catch (IOException ex) {
                            // A read error, such as the stream being closed by closeBT, ends the
                            // loop.
                            stopWorker = true;
                        }
                    }
                }
            });


            workerThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Disconnect Bluetooth Device

    void closeBT() throws IOException {
        // stopWorker is set first so the reader can exit, then the output stream, input stream and
        // socket are closed in that order. Any exception is printed and swallowed, so the declared
        // IOException is not thrown from this body.
        try {
            stopWorker = true;
            mmOutputStream.close();
            mmInputStream.close();
            mmSocket.close();
            Toast.makeText(getApplicationContext(), "Bluetooth Closed", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints one voucher. It reads the voucher's number and source from the row holding the tapped
     * button, opens the Bluetooth connection the same way PrintReport does, and then has PrintData
     * fetch and print it. If no printer name matches, no error is shown here and PrintData later
     * reports that the connection was not established. The same message appears for a
     * non-Bluetooth printer type.
     */
    public void PrintSale(View v)
    {
        try
        {

            // The button sits directly inside the row layout, so its parent is the row view that
            // getPositionForView accepts.
            View vwParentRow = (View)v.getParent();

            int pos = list.getPositionForView(vwParentRow);

            // A fresh row view is built from the adapter data for that position, instead of using
            // the on-screen view, so the values read come from mylist.
            View view = list.getAdapter().getView(pos, null, list);

            TextView VoucherNo = (TextView) view.findViewById(R.id.voucherno);
            TextView LTsource = (TextView) view.findViewById(R.id.tsource);

            //Code to print report here

            String Msg = "";

            if(LoginActivity.PrinterType.equals("Bluetooth"))
            {
                BluetoothStatus = "Closed";

                try
                {
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                    if (mBluetoothAdapter == null)
                    {

                        Msg = "No bluetooth adapter available";
                    }

                    if (!mBluetoothAdapter.isEnabled())
                    {
                        Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

                        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {

                            AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                            adb.setMessage("You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks");
                            adb.setPositiveButton("OK", null);
                            adb.setCancelable(true);
                            adb.create().show();
                            return;
                        }
                        else
                        {
                            startActivityForResult(enableBluetooth, 0);

                        }
                    }

                    Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

                    if (pairedDevices.size() > 0)
                    {
                        for (BluetoothDevice device : pairedDevices)
                        {
                            if (device.getName().trim().equals(LoginActivity.PrinterName.trim()))
                            {
                                mmDevice = device;

                                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"); //Standard SerialPortService ID
                                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                                mmSocket.connect();
                                mmOutputStream = mmSocket.getOutputStream();
                                mmInputStream = mmSocket.getInputStream();

                                beginListenForData();

                                BluetoothStatus = "Opened";
                                Msg = "";
                            }
                        }
                    }
                }
                catch (Exception ex)
                {
                    Msg = ex.getMessage();

                }

                // Only real errors stop the flow here. A missing printer still goes on to fetch
                // the voucher.
                if(!Msg.equals(""))
                {

                    AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                    adb.setMessage(Msg);
                    adb.setPositiveButton("OK", null);
                    adb.setCancelable(true);
                    adb.create().show();
                    return;

                }

            }

            // Stored for PrintData, which chooses amount fields, customer fields and notes by this
            // source.
            TransSource = LTsource.getText().toString();
            // The request is a list of quoted key/value pairs without enclosing braces and is
            // passed to PrintData as its only argument. An empty RetrieveType is sent.
            String QueryStrSales = "'SearchType':'SearchSalesPrint','TransSource':'" + LTsource.getText().toString()+ "','VoucherNumber':'" + VoucherNo.getText().toString()+ "','RetrieveType':''";
            new PrintData().execute(QueryStrSales);

        }
        catch(Exception eP)
        {
            AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
            adb.setMessage(eP.getLocalizedMessage());
            adb.setPositiveButton("OK",null);
            adb.setCancelable(true);
            adb.create().show();
        }

    }

    /**
     * Captures the tapped row's voucher number, source and position, then asks the user to confirm
     * the deletion.
     */
    public void DeleteSale(View v)
    {
        try
        {

            //Code to delete rows here

            View vwParentRow = (View)v.getParent();

            int pos = list.getPositionForView(vwParentRow);

            View view = list.getAdapter().getView(pos, null, list);

            TextView VoucherNo = (TextView) view.findViewById(R.id.voucherno);
            TextView LTsource = (TextView) view.findViewById(R.id.tsource);

            // Kept static so SendDForDelete can remove the same row after two network round trips.
            DeletePos = pos;

            ProcessDeleteSale(VoucherNo.getText().toString(),LTsource.getText().toString());


        }
        catch(Exception eP)
        {
            AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
            adb.setMessage(eP.getLocalizedMessage());
            adb.setPositiveButton("OK",null);
            adb.setCancelable(true);
            adb.create().show();
        }

    }

    /**
     * Asks for confirmation first. The rights check runs only after the user answers yes, and it
     * requires LoginActivity.POSTrSalesMOD to equal 1. The lookup request also carries the account
     * year and asks for Normal retrieval.
     */
    private void ProcessDeleteSale(final String VoucherNo,final  String TSource)
    {
        AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
        adb.setMessage("Are you sure You want to delete record");
        adb.setPositiveButton("yes", new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (LoginActivity.POSTrSalesMOD != 1)
                {
                    AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                    adb.setTitle("Flex PDA");
                    adb.setMessage("User not permitted to perform this task");
                    adb.setPositiveButton("OK", null);
                    adb.setCancelable(true);
                    adb.create().show();
                    return;
                }

                try
                {
                    // Set before the lookup because SearchSalesForDelete reads TransSource to
                    // decide which customer fields to take.
                    TransSource = TSource;
                    String QueryStrSales = "'SearchType':'SearchSales','TransSource':'"+ TransSource + "','VoucherNumber':'" + VoucherNo  + "','AcctYear':'" + LoginActivity.AcctYear + "','RetrieveType':'Normal','SalesOrderBox':''";
                    new SearchSalesForDelete().execute(QueryStrSales);

                }
                catch(Exception eP)
                {
                    AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                    adb.setMessage(eP.getLocalizedMessage());
                    adb.setPositiveButton("OK",null);
                    adb.setCancelable(true);
                    adb.create().show();
                }

            }
        });
        // No simply closes the dialog.
        adb.setNegativeButton("No", new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        adb.create().show();
    }


    /**
     * Builds the invoice-generation request for the tapped row's voucher and runs ReadSharePDF.
     * The PDF itself is opened afterwards by downloadPdf.
     */
    public void ShareSale(View v)
    {

        try
        {

            View vwParentRow = (View)v.getParent();

            int pos = list.getPositionForView(vwParentRow);

            View view = list.getAdapter().getView(pos, null, list);

            TextView VoucherNo = (TextView) view.findViewById(R.id.voucherno);
            TextView LTsource = (TextView) view.findViewById(R.id.tsource);

            // Every slash is replaced with the fixed text aeiou. The same value is used for the
            // vno parameter and as the PDF file name in downloadPdf, where a slash would add a
            // path segment.
            ShareVoucherNo = VoucherNo.getText().toString().replace("/","aeiou");

            // Assembled from the server address, client, company and year in LoginActivity plus
            // the voucher and its source. DownloadPDF=No is passed through unchanged.
            String urlString = "http://www.app." + LoginActivity.ServerAddress + "/GenerateSalesInvoice.aspx?clid=" + LoginActivity.ClientID + "&ccode=" + LoginActivity.CoyCode + "&acyear=" + LoginActivity.AcctYear + "&vno=" + ShareVoucherNo  + "&stype=" + LTsource.getText().toString()+ "&DownloadPDF=No";

            new ReadSharePDF().execute(urlString);

        }
        catch(Exception eP)
        {
            AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
            adb.setMessage(eP.getLocalizedMessage());
            adb.setPositiveButton("OK",null);
            adb.setCancelable(true);
            adb.create().show();
        }

    }


    /**
     * Calls the invoice generator through DBData.readSharePDF off the UI thread. It then opens the
     * produced PDF unless the reply contains ERROR: in any letter case.
     */
    private class ReadSharePDF extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls)
        {
            return DBData.readSharePDF(urls[0]);
        }

        @Override
        protected void onPreExecute()
        {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result)
        {
            try {
                pd.dismiss();

                // Both sides are upper-cased, so error: and Error: also match.
                if (result.toUpperCase().contains("ERROR:".toUpperCase()) == true) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                    adb.setMessage(result);
                    adb.setPositiveButton("OK", null);
                    adb.setCancelable(true);
                    adb.create().show();
                    return;
                }

                downloadPdf();


            }
            catch (Exception eP) {

                AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                adb.setMessage(eP.getLocalizedMessage());
                adb.setPositiveButton("OK", null);
                adb.setCancelable(true);
                adb.create().show();

            }
        }

    }

    /**
     * Opens the generated PDF by URL with whatever app handles ACTION_VIEW.
     */
    private void downloadPdf() {

        String urlString = "http://www.app." + LoginActivity.ServerAddress + "/GeneratePDFs/" + ShareVoucherNo + ".pdf";

        try {
            // The URL is parsed only to check its form. A malformed value is printed, and the
            // intent is still started.
            new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }


        // On API 23 and later the storage permissions are requested, but the result is not awaited
        // before the view intent starts.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] PERMISSIONS = {
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
            };

            requestPermissions(PERMISSIONS, 1);
        }


        Intent viewPDF = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
        startActivity(viewPDF);

    }


    /**
     * Posts the generated sales JSON with the Sales target. Response code 00 means success, and
     * the row at DeletePos is removed and the adapter rebuilt. Any other code is shown together
     * with its message.
     */
    private class SendDForDelete extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            return DBData.JsonPostSend(urls[0], "Sales");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }


        @Override
        protected void onPostExecute(String result) {

            try {
                pd.dismiss();

                JSONObject jsonObj = new JSONObject(result);
                JSONArray ResponseTbl = jsonObj.getJSONArray("ResponseTbl");

                JSONObject properties = ResponseTbl.getJSONObject(0);
                String RespCode = properties.getString("ResponseCode");

                if(RespCode.equals("00"))
                {
                    // Removes the map from mylist, which backs the new adapter. This relies on the
                    // list not having been rebuilt since DeleteSale recorded the position.
                    mylist.remove(DeletePos);

                    // The voucher row layout is used whatever layout was shown before.
                    adapter = new SimpleAdapter(
                            SalesReportRpt.this,
                            mylist,
                            R.layout.salesreportrow,
                            new String[]{"TransDate", "VoucherNumber", "TotalAmount", "PaymentMode", "CostPrice", "ProfitLoss", "SalesItems", "TransSource", "OPDateTime"},
                            new int[]{ R.id.dates, R.id.voucherno, R.id.totalamt, R.id.paymode, R.id.costamount, R.id.profitloss, R.id.itemdetails, R.id.tsource, R.id.opdatetime}
                    )
                    {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent)
                        {
                            View view = super.getView(position, convertView, parent);

                            if(position %2 == 1)
                            {
                                view.setBackgroundColor(Color.parseColor("#ffffff"));
                            }
                            else
                            {
                                view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                            }


                            return view;
                        }
                    };

                    list.setAdapter(adapter);

                }
                else
                {
                    AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                    adb.setTitle(R.string.app_name);
                    adb.setMessage(properties.getString("ResponseCode") + " - " + properties.getString("ResponseMessage"));
                    adb.setPositiveButton("OK", null);
                    adb.setCancelable(true);
                    adb.create().show();
                }

            }
            catch (Exception eP) {
                AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                adb.setMessage(eP.getLocalizedMessage());
                adb.setPositiveButton("OK",null);
                adb.setCancelable(true);
                adb.create().show();
            }

        }

    }


    /**
     * Fetches the voucher with a Lookup post, rebuilds localsalesitems from its item lines and
     * generates the sales JSON that SendDForDelete then posts. A ResponseTbl in the reply is shown
     * to the user, and nothing is deleted.
     */
    private class SearchSalesForDelete extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls)
        {
            return DBData.JsonPostSend(urls[0],"Lookup");
        }

        @Override
        protected void onPreExecute()
        {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result)
        {
            try {
                pd.dismiss();

                JSONObject jsonObj = new JSONObject(result);

                if (jsonObj.has("ResponseTbl") == true) {
                    JSONArray ResponseTbl = jsonObj.getJSONArray("ResponseTbl");

                    JSONObject properties = ResponseTbl.getJSONObject(0);

                    AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                    adb.setMessage(properties.getString("ResponseCode") + " - " + properties.getString("ResponseMessage"));
                    adb.setPositiveButton("OK", null);
                    adb.setCancelable(true);
                    adb.create().show();

                }
                else {
                    // message holds the header record (SerialNo 0) and the item lines.
                    JSONArray TaskArry = jsonObj.getJSONArray("message");

                    String LocCode = "";

                    Double TotAmount = 0.0;

                    // Cleared first so the table holds only this voucher's items when the sales
                    // JSON is generated.
                    db.DeleteRecords("delete from localsalesitems");

                    for (int i = 0; i < TaskArry.length(); i++)
                    {
                        JSONObject properties2 = TaskArry.getJSONObject(i);
                        int SerNo = Integer.parseInt(properties2.getString("SerialNo"));

                        // Header records are skipped here. Item code and description both take
                        // StockItem, and the discount rate is fixed at 0.
                        if(SerNo != 0) {
                            ContentValues recordvalues = new ContentValues();
                            recordvalues.put("serialno", properties2.getString("SerialNo"));
                            recordvalues.put("itemcode", properties2.getString("StockItem"));
                            recordvalues.put("itemdesc", properties2.getString("StockItem"));

                            recordvalues.put("unitqty", properties2.getString("ItemQty"));
                            recordvalues.put("unitprice", properties2.getString("UnitPrice"));
                            recordvalues.put("altunitprice", properties2.getString("AltUnitPrice"));
                            recordvalues.put("itemamount", properties2.getString("ItemAmount"));

                            recordvalues.put("costprice", properties2.getString("CostPrice"));
                            recordvalues.put("discountrate", "0");
                            recordvalues.put("itemsize", properties2.getString("ItemSize"));
                            recordvalues.put("itemcolour", properties2.getString("ItemColours"));


                            db.insertRecords(recordvalues, "localsalesitems");

                            // Overwritten for each item, so the last item's location is the one
                            // passed on.
                            LocCode = properties2.getString("SalesLocations");

                            // Example: items of 40 and 60 give TotAmount 100.
                            TotAmount = TotAmount + Double.parseDouble(properties2.getString("ItemAmount"));

                        }
                    }

                    // Header data is taken from element 0 of message.
                    JSONObject properties3 = TaskArry.getJSONObject(0);

                    String CustomerNo = "";
                    String CustomerType = "";
                    String OPDateTime = "";


                    // Only Sales reads the customer type, receiving code and operation time. Other
                    // sources use a Registered type with an empty customer and time.
                    if(TransSource.equals("Sales"))
                    {
                        CustomerType = properties3.getString("CustomerType");
                        CustomerNo = properties3.getString("ReceivingCode");
                        OPDateTime = properties3.getString("OPDateTime");
                    }
                    else
                        {
                        CustomerNo = "";
                        CustomerType = "Registered";
                        OPDateTime = "";

                    }


                    // The voucher's VAT and discount overwrite the shared LoginActivity values
                    // before the JSON is built.
                    LoginActivity.VATAmount = Double.parseDouble(properties3.getString("VAT"));
                    LoginActivity.DiscountAmount = Double.parseDouble(properties3.getString("Discount"));

                    // The positional arguments include the voucher, the last item location, the
                    // summed amount, the customer, the date and this TransSource, with the user ID
                    // given twice.
                    String SalesStrng = FlexUtilities.GenerateSalesJsonString(properties3.getString("VoucherNumber"),LocCode,TotAmount,CustomerNo,properties3.getString("TransDate"),CustomerType,properties3.getString("CustomerCode"),OPDateTime,"Yes",TransSource,"Online","POS Sales",Float.parseFloat("0"),properties3.getString("PaymentModeStr"),"","","","",LoginActivity.UserID,LoginActivity.UserID,"0","0","");

                    // A result containing ERROR: is shown to the user and stops the deletion
                    // before anything is posted.
                    if (SalesStrng.contains("ERROR:") == true)
                    {
                        AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                        adb.setMessage(SalesStrng);
                        adb.setPositiveButton("OK", null);
                        adb.setCancelable(true);
                        adb.create().show();
                        return;
                    }

                    new SendDForDelete().execute(SalesStrng);

                }



            }
            catch (Exception eP) {

                AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                adb.setMessage(eP.getLocalizedMessage());
                adb.setPositiveButton("OK", null);
                adb.setCancelable(true);
                adb.create().show();

            }


        }
    }



    /**
     * Fetches a voucher for printing with a Lookup post and builds the slip: header text from the
     * SerialNo 0 record, item lines, optional empties, then a footer with totals. It writes
     * LoginActivity.NoOfPrints copies when the Bluetooth connection is open. Every path ends with
     * a dialog, and error replies and exceptions close an open connection.
     */
    private class PrintData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls)
        {
            return DBData.JsonPostSend(urls[0],"Lookup");
        }

        @Override
        protected void onPreExecute()
        {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result)
        {
            try {
                pd.dismiss();

                JSONObject jsonObj = new JSONObject(result);
                JSONArray TaskArry;

                if (jsonObj.has("ResponseTbl") == true)
                {

                    JSONArray ResponseTbl = jsonObj.getJSONArray("ResponseTbl");

                    JSONObject properties = ResponseTbl.getJSONObject(0);

                    AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                    adb.setMessage(properties.getString("ResponseCode") + " - " + properties.getString("ResponseMessage"));
                    adb.setPositiveButton("OK", null);
                    adb.setCancelable(true);
                    adb.create().show();
                    // The connection opened by PrintSale is released when the voucher cannot be
                    // printed.
                    if (LoginActivity.PrinterType.equals("Bluetooth") && "Opened".equals(BluetoothStatus)) {
                        closeBT();
                    }
                    return;
                }


                TaskArry = jsonObj.getJSONArray("message");

                String PrdResult = "";
                String FlipItemsData = "";
                String CustomerBalance = "0.0";

                Double TAmount = 0.0;
                Double UAmountThis = 0.0;
                Double TotalQty = 0.0;

                // Header text and item text build up in separate strings, so the slip puts the
                // header first whatever the order of records in the array.
                for (int t = 0; t < TaskArry.length(); t++)
                {

                    JSONObject properties2 = TaskArry.getJSONObject(t);
                    int SerialNo = Integer.parseInt(properties2.getString("SerialNo"));

                    if (SerialNo == 0)
                    {

                        String CustomerNo = properties2.getString("CustomerCode");
                        String CustomerType = "Registered";

                        // Only these three sources carry a customer type. Other sources print as
                        // Registered.
                        if(TransSource.equals("Sales") || TransSource.equals("Sales Order") || TransSource.equals("Sales Returns"))
                        {
                            CustomerType = properties2.getString("CustomerType");
                        }

                        String TransDate = properties2.getString("TransDate");

                        // The header's VAT, discount and extra charge overwrite the shared
                        // LoginActivity values before the slip is built.
                        LoginActivity.VATAmount = Double.parseDouble(properties2.getString("VAT"));
                        LoginActivity.DiscountAmount = Double.parseDouble(properties2.getString("Discount"));
                        LoginActivity.ExtraChargeAmount = Double.parseDouble(properties2.getString("ExtraCharge"));

                        // Amount field by source: TotalAmountReceived by default,
                        // TotalInvoiceAmount for Invoice (which also supplies CustomerBalance),
                        // and TotalAmountReturned for Sales Returns. The operation time is read
                        // only for Sales and Sales Returns.
                        String AmountField = "TotalAmountReceived";
                        String OPDateTime = "";

                        if (TransSource.equals("Sales"))
                        {
                            OPDateTime = properties2.getString("OPDateTime");
                        }

                        if (TransSource.equals("Invoice"))
                        {
                            CustomerBalance = properties2.getString("CustomerBalance");
                            AmountField = "TotalInvoiceAmount";
                            OPDateTime = "";
                        }

                        if (TransSource.equals("Sales Returns"))
                        {
                            AmountField = "TotalAmountReturned";
                            OPDateTime = properties2.getString("OPDateTime");
                        }

                        // The sales location is read from the first item line
                        JSONObject properties3 = TaskArry.getJSONObject(1);
                        // Element 1 must exist. A message array holding only the header throws
                        // JSONException here, which the catch reports after closing the
                        // connection.
                        String SalesLocation = properties3.getString("SalesLocations");

                        TAmount = Double.parseDouble(properties2.getString(AmountField));

                        String ReceivingCode = "";
                        if(TransSource.equals("Sales") || TransSource.equals("Sales Order") || TransSource.equals("Sales Returns"))
                        {
                            ReceivingCode = properties2.getString("ReceivingCode");
                        }

                        if (!TransSource.equals("Invoice"))
                        {
                            // The payment split text is set for every source except Invoice.
                            PaymentModeSplit.PaymentModeSplitStr = properties2.getString("PaymentModeStr");
                        }

                        String VoucherNo = properties2.getString("VoucherNumber");
                        String SalesMan = properties2.getString("SalesMan");
                        String Narration = properties2.getString("ItemDesc");

                    PrdResult = FlexUtilities.PrintString(VoucherNo, TransDate, CustomerType, CustomerNo, SalesMan, OPDateTime, "", ReceivingCode, SalesLocation, Narration);

                        // A source-specific note is appended after the header for Invoice, Sales
                        // Order and Sales Returns, and plain Sales gets none.
                        if(TransSource.equals("Invoice"))
                        {
                            PrdResult = PrdResult + "\n\nPlease Note that this is a ************CREDIT SALES INVOICE************ \n";
                        }

                        if(TransSource.equals("Sales Order"))
                        {
                            PrdResult = PrdResult + "\n\nPlease Note that this is a ************SALES ORDER************ \n";
                        }

                        if(TransSource.equals("Sales Returns"))
                        {
                            PrdResult = PrdResult + "\n\nPlease Note that this is a ************SALES RETURNS************ \n";
                        }

                    }
                    else
                        {
                        // Each item line adds to the quantity total, the item text and
                        // UAmountThis, the sum of item amounts. The footer receives that sum
                        // alongside the header total TAmount.
                        TotalQty += Double.parseDouble(properties2.getString("ItemQty"));

                        FlipItemsData = FlipItemsData + FlexUtilities.PrintStringItems(Integer.parseInt(properties2.getString("SerialNo").toString()), properties2.getString("StockItem").toString(), properties2.getString("ItemQty").toString(), Double.parseDouble(properties2.getString("UnitPrice").toString()), Double.parseDouble(properties2.getString("AltUnitPrice").toString()), Double.parseDouble(properties2.getString("ItemAmount").toString()));
                        UAmountThis += Double.parseDouble(properties2.getString("ItemAmount"));
                    }

                }

                PrdResult = PrdResult + FlipItemsData;

                // Empties are listed after the items, followed by a blank line.
                if (jsonObj.has("EmptiesTbl") == true)
                {
                    TaskArry = jsonObj.getJSONArray("EmptiesTbl");

                    for (int t = 0; t < TaskArry.length(); t++) {
                        JSONObject properties2 = TaskArry.getJSONObject(t);
                        PrdResult = PrdResult + FlexUtilities.PrintEmptyString(Integer.parseInt(properties2.getString("SerialNo").toString()), properties2.getString("ItemCode").toString(), properties2.getString("ItemQty").toString());
                    }

                    PrdResult = PrdResult + "\n";

                }

                PrdResult = PrdResult + FlexUtilities.PrintStringFooter(UAmountThis, TAmount, Float.parseFloat("0"), TotalQty, TransSource, CustomerBalance,"ONLINE");


                if(LoginActivity.PrinterType.equals("Bluetooth"))
                {
                    if (BluetoothStatus.equals("Opened"))
                    {

                        // The same UTF-8 bytes are written once for each configured copy.
                        for (int i = 0; i < LoginActivity.NoOfPrints; i++) {

                            mmOutputStream.write(PrdResult.getBytes(Charset.forName("UTF-8")));

                        }
                    }
                }

                AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                // The message depends only on whether the Bluetooth connection is open.
                adb.setMessage(LoginActivity.PrinterType.equals("Bluetooth") && "Opened".equals(BluetoothStatus) ? "Sales Printed Successfully" : "Connection to printer not established");
                // OK closes the connection but, unlike PrintReport, keeps the report open so more
                // rows can be printed.
                adb.setPositiveButton("OK", new OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {

                            if (LoginActivity.PrinterType.equals("Bluetooth")) {
                                if (BluetoothStatus.equals("Opened")) {
                                    closeBT();
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                adb.setNegativeButton("", new OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                adb.create().show();


            } catch (Exception eP) {
                // Any failure while building or writing closes an open connection before the error
                // is shown.
                try {
                    if (LoginActivity.PrinterType.equals("Bluetooth") && "Opened".equals(BluetoothStatus)) {
                        closeBT();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                AlertDialog.Builder adb = new AlertDialog.Builder(SalesReportRpt.this);
                adb.setMessage(eP.getLocalizedMessage());
                adb.setPositiveButton("OK", null);
                adb.setCancelable(true);
                adb.create().show();

            }

        }
    }

}
