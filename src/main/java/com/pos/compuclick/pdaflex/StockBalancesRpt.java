/*
 * Shows a stock balance report. onCreate sends the static filter fields as one request string
 * through LoadSearchData, whose onPostExecute fills the list, stores every returned row in the
 * local lookuptbl table and shows a total. Typing in the description box then calls RetrieveData,
 * which rebuilds the list from that table rather than asking the server again. Tapping a row hands
 * its code, size and colour to StockStatement. PrintReport turns the table into text and, for a
 * Bluetooth printer, connects to the paired device by name, starts beginListenForData on the
 * socket and writes the text; closeBT and onDestroy release that connection.
 */
package com.pos.compuclick.pdaflex;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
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
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Methods share state through fields: mylist and adapter hold the rows on screen, and the
 * Bluetooth fields hold the printer connection opened by PrintReport or openBT and released by
 * closeBT.
 */
public class StockBalancesRpt extends AppCompatActivity {

    /**
     * Static so the nested LoadSearchData can show it in onPreExecute and dismiss it in
     * onPostExecute.
     */
    public static ProgressDialog pd;
    /**
     * Each map is one list row, and its keys match the from-array given to SimpleAdapter.
     * onPostExecute replaces this list, while RetrieveData clears and refills it.
     */
    ArrayList<HashMap<String, String>> mylist;
    ListAdapter adapter;
    private DatabaseHandler db;
    ListView list;
    TextWatcher tt = null;
    /**
     * Static report parameters that onCreate concatenates into the request as they stand. They
     * must hold values before this activity is created, because a null field becomes the text null
     * in the request.
     */
    public static String LocCode,ItCode,GrpCode,SubGrpCode,ArrangeBy,AsAt,ProgSource,ItemStartWith;
    public static String ItemBrand,RefreshStock,ViewSizes;
    final Context context = this;
    /**
     * A new map is created for every row, so rows already added to mylist are never changed by
     * later iterations.
     */
    HashMap<String, String> map2;

    BluetoothAdapter mBluetoothAdapter;
    BluetoothSocket mmSocket;
    BluetoothDevice mmDevice;
    OutputStream mmOutputStream;
    InputStream mmInputStream;
    Thread workerThread;
    /**
     * Used only by the worker thread in beginListenForData; readBufferPosition counts the bytes of
     * the current line held in readBuffer.
     */
    byte[] readBuffer;
    int readBufferPosition;
    /**
     * Volatile so that closeBT, running on another thread, can stop the worker loop and the worker
     * sees the change.
     */
    volatile boolean stopWorker;
    /**
     * Holds "Opened" or "Closed", and stays null until PrintReport or openBT sets it.
     */
    private String BluetoothStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_balances_rpt);
        try
        {
            db = new DatabaseHandler(this);
            // Not cancelable, so the user cannot dismiss the spinner while the server request is
            // running.
            pd = new ProgressDialog(this, R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            final EditText et = (EditText) findViewById(R.id.txtDesc);
            tt = new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Moves the cursor back to the end after each edit.
                    et.setSelection(s.length());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Runs on the UI thread for every change to the text and rebuilds the whole
                    // list from the local table.
                    RetrieveData();
                }
            };
            // The watcher is attached before the server load starts. Typing early therefore
            // searches whatever lookuptbl already holds, because that table is cleared only in
            // onPostExecute.
            et.addTextChangedListener(tt);

            list = findViewById(R.id.listView1);
            // The custom action bar layout holds the print button that is wired up below.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(R.layout.stock_balance_header);

            ImageButton export = (ImageButton) getSupportActionBar().getCustomView().findViewById(R.id.imgPrint);
            export.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    PrintReport();
                }
            });

            // Builds single-quoted key/value pairs with no outer braces and sends them as they
            // are. For example, LocCode "01" begins the string with
            // 'RecordType':'StockBalance','LocationCode':'01',
            String sendData="'RecordType':'StockBalance','LocationCode':'"+LocCode+"',";
            sendData=sendData+"'ItemCode':'"+ItCode+"','ItemGroup':'"+GrpCode+"',";
            sendData=sendData+"'ItemSubGroup':'"+SubGrpCode+"','AsAT':'"+AsAt+"',";
            sendData=sendData+"'ArrangeBy':'"+ArrangeBy+"','ItemBrand':'"+ItemBrand+"',";
            sendData=sendData+"'RefreshBalanceTbl':'"+RefreshStock+"','ViewSizes':'"+ViewSizes+"',";
            sendData=sendData+"'ItemStartWith':'"+ItemStartWith+"'";
            // Runs in the background; the list and total appear only when onPostExecute finishes.
            new LoadSearchData().execute(sendData);
            list.setClickable(true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // These views were filled by the adapter from the ItemCode, ItemSize and
                    // ItemColours keys of the row that was tapped.
                    TextView cds = (TextView) view.findViewById(R.id.codes);
                    TextView sz = (TextView) view.findViewById(R.id.sizes);
                    TextView cols = (TextView) view.findViewById(R.id.colours);
                    String codes = cds.getText().toString();
                    String sizes = sz.getText().toString();
                    String colours = cols.getText().toString();
                    // The values travel through StockStatement's static fields instead of Intent
                    // extras, so they must be set before startActivity.
                    StockStatement.ItemCode=codes;
                    StockStatement.ItemSize=sizes;
                    StockStatement.ItemColour=colours;
                    StockStatement.LocationCode=LocCode;

                    Intent in = new Intent(context, StockStatement.class);
                    startActivity(in);
                }
            });
        }
        catch(Exception e)
        {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setMessage(e.getLocalizedMessage());
            ad.setPositiveButton("OK", null);
            ad.setCancelable(true);
            ad.create().show();
        }

    }

    private void RetrieveData()
    {
        try {
            // Sums the parsed stock values of the matched rows to give the total shown below the
            // list.
            Double stkTotal = 0.0;
            // mylist is normally created in LoadSearchData.onPostExecute; it is created here when
            // the server load has not filled it.
            if (mylist == null) {
                mylist = new ArrayList<HashMap<String, String>>();
            }
            mylist.clear();

            EditText st = (EditText) findViewById(R.id.txtDesc);
            // Escape quotes so the search text cannot break the SQL literal
            String search = st.getText().toString().replace("'", "''");
            // Matches against textfield7, which onPostExecute fills from StockDescHide. An empty
            // search gives '%%', which matches every row.
            String sqlData = "select * from lookuptbl where textfield7 like '%" + search + "%'";

            // Columns are read by position from select *, so the indices below depend on the
            // column order of lookuptbl.
            Cursor cursor = db.GetRecords(sqlData);
            if (cursor.moveToFirst()) {

                String formattedValue ;
                String balance ;
                do {
                    // The parse throws if the value column is empty or not numeric, which sends
                    // control to the outer catch and leaves the list unchanged.
                    formattedValue = "Stock Value-> " +  LoginActivity.formatter.format(Double.parseDouble(cursor.getString(5)));
                    balance = cursor.getString(0);
                    // When the size column is not empty it is added under the balance. For
                    // example, "12" and "XL" display as "12\nXL".
                    if(!cursor.getString(4).equals(""))
                    {
                        balance = balance + "\n" +  cursor.getString(4);
                    }
                    map2 = new HashMap<String, String>();
                    map2.put("StockBalance", balance);
                    map2.put("StockDesc", cursor.getString(1));
                    map2.put("StockValue", formattedValue);
                    map2.put("ItemCode", cursor.getString(2));
                    map2.put("ItemSize",cursor.getString(4));
                    map2.put("ItemColours", cursor.getString(12));
                    map2.put("BulkStockBalance", cursor.getString(6));
                    map2.put("ReorderLevel", cursor.getString(7));
                    mylist.add(map2);
                    stkTotal = stkTotal + Double.parseDouble(cursor.getString(5));
                } while (cursor.moveToNext());
            }
            cursor.close();

            TextView totalData = (TextView) findViewById(R.id.tvTotal);
            totalData.setText("Total = " +  LoginActivity.formatter.format(stkTotal));
            // Only Admin and Auditor users can see the total.
            if(LoginActivity.UserType.equals("Admin") || LoginActivity.UserType.equals("Auditor")) {
                //do nothing
            }
            else
            {
                // INVISIBLE rather than GONE, so the total keeps its space in the layout.
                totalData.setVisibility(View.INVISIBLE);
            }
            try {

                // A new adapter is built on each search. The from-keys and to-ids pair up by
                // index, so both arrays must keep the same order.
                adapter = new SimpleAdapter(context, mylist, R.layout.stockbalancerow,
                        new String[]{"StockBalance", "StockDesc", "StockValue",
                                "ItemCode", "ItemSize","ItemColours","BulkStockBalance","ReorderLevel"}, new int[]{
                        R.id.balance1, R.id.desc,R.id.balance2,R.id.codes,R.id.sizes,R.id.colours,R.id.bulkbal,R.id.reordlev
                }){
                    @Override
                        public View getView(int position, View convertView,
                        ViewGroup parent){
                        // super.getView binds the map values into the row before this method reads
                        // them back.
                        View view = super.getView(position,
                                convertView, parent);
                        TextView textView=(TextView) view.findViewById(R.id.desc);
                        // Each assignment replaces the one before, so textView ends up as the bulk
                        // balance view.
                        textView=(TextView) view.findViewById(R.id.balance1);
                        textView=(TextView) view.findViewById(R.id.balance2);
                        textView=(TextView) view.findViewById(R.id.bulkbal);
                        TextView textView1=(TextView) view.findViewById(R.id.reordlev);

                        // Both numbers are parsed from the bound text. A non-numeric value throws
                        // from inside getView, and this adapter has no catch around getView.
                        Double bulkbal=Double.parseDouble(textView.getText().toString());
                        Double reordlev=Double.parseDouble(textView1.getText().toString());
                        // Rows whose bulk balance is below the reorder level are highlighted, for
                        // example 3 against 5. All other rows alternate colours, with position 0
                        // getting #f8f8ff and position 1 getting #ffffff.
                        if(bulkbal < reordlev) {
                            view.setBackgroundColor(Color.parseColor("#FFFF00"));
                        } else if (position %2 == 1) {
                            // Set a background color for ListView regular row/item
                            view.setBackgroundColor(Color.parseColor("#ffffff"));
                        } else {
                            // Set the background color for alternate row/item
                            view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                        }
                        return view;
                    }
                };

                list.setAdapter(adapter);
            }
            catch(Exception e)
            {
                AlertDialog.Builder ad = new AlertDialog.Builder(context);
                ad.setMessage(e.getLocalizedMessage());
                ad.setPositiveButton("OK", null);
                ad.setCancelable(true);
                ad.create().show();
            }


        }
        catch(Exception e)
        {
            // Any failure in the query or parsing is shown as a dialog instead of ending the
            // activity.
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setMessage(e.getLocalizedMessage());
            ad.setPositiveButton("OK", null);
            ad.setCancelable(true);
            ad.create().show();
        }
    }

    public void PrintReport()
    {
        try
        {
            String printText="";
            // The report text comes only from lookuptbl, so it prints what the last server load
            // stored there.
            printText="Stock Balances As At " + AsAt;
            printText=printText + "\n";
            //get database data

            Cursor curHeader = db.GetRecords("select * from lookuptbl order by textfield2");
            if (curHeader.moveToFirst()) {

                do {
                    // Each row becomes one line from column 1 and column 0, joined by an arrow, in
                    // the order of textfield2.
                    printText = printText +"\n" + curHeader.getString(1) + " --> " + curHeader.getString(0) ;

                } while (curHeader.moveToNext());
            }
            curHeader.close();
            // Trailing blank lines feed paper past the last entry.
            printText=printText + "\n\n\n";

            // Printing happens only for the Bluetooth printer type. For other types the text is
            // built and nothing further is done here.
            if(LoginActivity.PrinterType.equals("Bluetooth"))
            {
                // Starts as Closed, so any path that fails before a connection is made leaves the
                // status Closed.
                BluetoothStatus="Closed";
                String msg="";
                try {
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if(mBluetoothAdapter == null) {
                        msg="No bluetooth adapter available";
                    }

                    if(!mBluetoothAdapter.isEnabled()) {
                        // Asks the system to turn Bluetooth on. The call does not wait for the
                        // answer, and the bonded-device lookup runs right after it.
                        Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // Without the BLUETOOTH_CONNECT permission the method explains how to
                        // grant it and returns without printing.
                        if (ActivityCompat.checkSelfPermission(this,
                                Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            AlertDialog.Builder ad = new AlertDialog.Builder(this);
                            ad.setMessage("You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks");
                            ad.setPositiveButton("OK", null);
                            ad.setCancelable(true);
                            ad.create().show();
                            return;
                        }
                        startActivityForResult(enableBluetooth, 0);
                    }

                    Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                    if(pairedDevices.size() > 0) {
                        for(BluetoothDevice device : pairedDevices)
                        {
                            // Names are compared after trimming and are case-sensitive, so
                            // "Printer1 " matches "Printer1" but "printer1" does not.
                            if(device.getName().trim().equals(LoginActivity.PrinterName.trim()))
                            {
                                mmDevice = device;
                                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                                // connect blocks until the socket connects or throws; it runs here
                                // on the UI thread.
                                mmSocket.connect();
                                mmOutputStream = mmSocket.getOutputStream();
                                mmInputStream = mmSocket.getInputStream();

                                // The status becomes Opened only after the streams are open and
                                // the listener is running. A failure in any step before this keeps
                                // it Closed.
                                beginListenForData();
                                BluetoothStatus = "Opened";

                                // Clears any earlier message once a connection succeeds.
                                msg="";
                            }
                        }
                    }
                }
                catch(Exception e)
                {
                    if(msg.equals("")) {
                        // The exception text is used only when no earlier message was set, with
                        // toString as a fallback when getMessage is null.
                        msg=e.getMessage() != null ? e.getMessage() : e.toString();
                    }
                    // A socket created but not fully opened is closed here, so a failed attempt
                    // does not keep the channel.
                    if(mmSocket != null && BluetoothStatus.equals("Closed")) {
                        try { mmSocket.close(); } catch (IOException ce) { ce.printStackTrace(); }
                    }
                }

                // Any message stops printing after it is shown.
                if(!msg.equals(""))
                {
                    AlertDialog.Builder adb = new AlertDialog.Builder(this);
                    adb.setMessage(msg);
                    adb.setPositiveButton("OK", null);
                    adb.setCancelable(true);
                    AlertDialog ad=adb.create();
                    ad.show();
                    return;
                }
                // Reached when no bonded device's name matched, so no socket was opened.
                if(BluetoothStatus.equals("Closed")) {
                    AlertDialog.Builder adba = new AlertDialog.Builder(this);
                    adba.setMessage("Connection to bluetooth printer not established");
                    adba.setPositiveButton("OK", null);
                    adba.setCancelable(true);
                    AlertDialog insd = adba.create();
                    insd.show();
                    return;
                }

                // Sent as UTF-8 bytes in one write; the reply, if any, is shown by the listener
                // thread.
                mmOutputStream.write(printText.getBytes(Charset.forName("UTF-8")));

                AlertDialog.Builder adba = new AlertDialog.Builder(this);
                adba.setMessage("Stock Balances Printed Successfully");
                // Pressing OK closes the connection, if it was opened, and ends the activity.
                adba.setPositiveButton("OK",  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //Stop the activity
                        try {
                            if(LoginActivity.PrinterType.equals("Bluetooth")) {
                                if(BluetoothStatus.equals("Opened"))
                                {
                                    closeBT();
                                }
                            }
                            // finish runs after closeBT, so the socket is released before the
                            // activity goes away.
                            finish();
                        }
                        catch(Exception e)
                        {
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                adba.setNegativeButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //Do Nothing
                    }
                });
                adba.create().show();

            }
        }
        catch (Exception e) {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setMessage(e.getLocalizedMessage());
            ad.setPositiveButton("OK", null);
            ad.setCancelable(true);
            ad.create().show();
        }

    }

    /**
     * Finds the bonded device whose trimmed name equals the configured printer name and stores it
     * in mmDevice, which openBT needs. When nothing matches, mmDevice keeps its previous value.
     */
    void findBT()
    {
        try {

            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if(mBluetoothAdapter == null) {
                Toast.makeText(getApplicationContext(), "No bluetooth adapter available", Toast.LENGTH_SHORT).show();
            }

            if(!mBluetoothAdapter.isEnabled()) {
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder ad = new AlertDialog.Builder(this);
                    ad.setMessage("You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks");
                    ad.setPositiveButton("OK", null);
                    ad.setCancelable(true);
                    ad.create().show();
                    return;
                }
                startActivityForResult(enableBluetooth, 0);
            }

            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            if(pairedDevices.size() > 0) {
                for(BluetoothDevice device : pairedDevices)
                {
                    if(device.getName().trim().equals(LoginActivity.PrinterName.trim())) {

                        mmDevice = device;
                        // Stops at the first match, so the first of two devices with the same name
                        // wins.
                        break;
                    }
                }
            }
        }
        catch(Exception e)
        {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Needs mmDevice to be set first, for example by findBT. Errors are shown in a dialog rather
     * than thrown, and the status is set to Opened only after the connection and listener are up.
     */
    void openBT() throws IOException {
        try {

            //Standard SerialPortService ID
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder ad = new AlertDialog.Builder(this);
                ad.setMessage("You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks");
                ad.setPositiveButton("OK", null);
                ad.setCancelable(true);
                ad.create().show();
                return;
            }
            // Opens the same RFCOMM channel that PrintReport uses, then takes both streams from
            // the socket.
            mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
            mmSocket.connect();
            mmOutputStream = mmSocket.getOutputStream();
            mmInputStream = mmSocket.getInputStream();

            beginListenForData();
            BluetoothStatus="Opened";
        }
        catch(Exception e)
        {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setMessage("Error Connecting to Printer");
            adb.setPositiveButton("OK", null);
            adb.setCancelable(true);
            adb.create().show();
        }

    }

    /**
     * Starts a thread that reads printer replies line by line and shows each line as a short
     * toast.
     */
    void beginListenForData()
    {
        try {
            // The Handler is bound to the thread that calls this method, which is the UI thread
            // when PrintReport calls it, so toasts are posted there.
            final Handler handler = new Handler();
            final byte delimiter = 10; //This is the ASCII code for a newline character

            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024];
            workerThread = new Thread(new Runnable() {
                public void run() {
                    // Runs until closeBT sets stopWorker, the thread is interrupted, or a read
                    // fails.
                    while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                        try {
                            // available is polled so that read is called only when bytes are
                            // waiting, and read then gets exactly that many.
                            int bytesAvailable = mmInputStream.available();
                            if (bytesAvailable > 0) {
                                byte[] packetBytes = new byte[bytesAvailable];
                                mmInputStream.read(packetBytes);
                                for (int i = 0; i < bytesAvailable; i++) {
                                    byte b = packetBytes[i];
                                    // For example, the bytes O, K and newline show the toast "OK"
                                    // and reset the position for the next line.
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
                                        // Bytes collect here until a newline arrives; the newline
                                        // itself is not kept. A reply longer than 1024 bytes
                                        // without a newline keeps only its first 1024 bytes.
                                        readBuffer[readBufferPosition++] = b;
                                    }
                                }
                            }
                        } catch (IOException ex) {
                            // Any read error ends the loop, for example after closeBT closes the
                            // stream.
                            stopWorker = true;
                        }
                    }
                }
            });
            workerThread.start();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Stops the worker first and then closes the output stream, the input stream and the socket in
     * that order.
     */
    void closeBT() throws IOException {
        try {

            stopWorker = true;
            mmOutputStream.close();
            mmInputStream.close();
            mmSocket.close();
            // Reached only if every close succeeds; otherwise the exception is printed and the
            // status stays Opened.
            BluetoothStatus="Closed";

            Toast.makeText(getApplicationContext(), "Bluetooth Closed", Toast.LENGTH_SHORT).show();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The constant comes first because BluetoothStatus is still null when nothing was ever
        // printed.
        if ("Opened".equals(BluetoothStatus)) {
            try {
                closeBT();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * Sends the report request off the UI thread and builds the list and local table from the
     * reply on the UI thread.
     */
    private class LoadSearchData extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... urls) {

            // urls[0] is the request string built in onCreate, not an address; the reply is
            // expected to be JSON text.
            String ret=DBData.JsonPostSend(urls[0],"StockBalance");
            return ret;
        }
        @Override
        protected void onPreExecute()
        {
            pd.show();
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String strData) {
            try
            {

                // The spinner is dismissed before parsing, so it closes even if the reply cannot
                // be read.
                pd.dismiss();
                JSONObject jObj1 = new JSONObject(strData);

                // A ResponseTbl key marks an error or status reply. Only its first entry is shown,
                // and the list and table stay as they were.
                if(jObj1.has("ResponseTbl")) {
                    JSONArray jsonArray1= jObj1.getJSONArray("ResponseTbl");
                    JSONObject jsonobject1 = jsonArray1.getJSONObject(0);
                    AlertDialog.Builder ad = new AlertDialog.Builder(StockBalancesRpt.this.context);
                    ad.setMessage(jsonobject1.getString("ResponseCode") + " - " + jsonobject1.getString("ResponseMessage"));
                    ad.setPositiveButton("OK", null);
                    ad.setCancelable(true);
                    ad.create().show();
                }
                else
                {
                    // A fresh list replaces any rows that RetrieveData built earlier.
                    mylist = new ArrayList<HashMap<String, String>>();
                    JSONArray localData = jObj1.getJSONArray("StockBalances");
                    int dataLength = localData.length();
                    // The table is emptied before the inserts, so it holds only the rows from this
                    // reply; an empty StockBalances array leaves it empty.
                    db.DeleteRecords("delete from lookuptbl");
                    Double stkTotal=0.0;
                    String formattedValue;
                    for (int j = 0; j < dataLength; j++) {

                        JSONObject aires = localData.getJSONObject(j);
                        // StockValue must parse as a number. A bad value throws and skips the rest
                        // of the rows, leaving only the rows already inserted in the table.
                        formattedValue =  "Stock Value-> " +  LoginActivity.formatter.format(Double.parseDouble(aires.getString("StockValue")));
                        String balValue = aires.getString("StockBalance");

                        map2 = new HashMap<String, String>();
                        map2.put("StockBalance", balValue);
                        map2.put("StockDesc", aires.getString("StockDesc"));
                        map2.put("StockValue", formattedValue);
                        map2.put("ItemCode", aires.getString("ItemCode"));
                        map2.put("ItemSize",aires.getString("ItemSize"));
                        map2.put("ItemColours", aires.getString("ItemColours"));
                        map2.put("BulkStockBalance", aires.getString("BulkStockBalance"));
                        map2.put("ReorderLevel", aires.getString("ReorderLevel"));
                        mylist.add(map2);
                        // The total adds the raw values, not the formatted text, and is formatted
                        // once after the loop.
                        stkTotal=stkTotal+Double.parseDouble(aires.getString("StockValue"));
                        //save to database here
                        ContentValues contentValues = new ContentValues();
                        // Every returned field is stored so that RetrieveData and PrintReport can
                        // work offline. textfield7 receives StockDescHide, the value the search
                        // filters on.
                        contentValues.put("textfield1", aires.getString("StockBalance"));
                        contentValues.put("textfield2", aires.getString("StockDesc"));
                        contentValues.put("textfield3", aires.getString("ItemCode"));
                        contentValues.put("textfield4", aires.getString("UOM"));
                        contentValues.put("textfield5", aires.getString("ItemSize"));
                        contentValues.put("textfield6", aires.getString("ItemColours"));
                        contentValues.put("numfield1", aires.getString("StockValue"));
                        contentValues.put("numfield2", aires.getString("BulkStockBalance"));
                        contentValues.put("numfield3", aires.getString("ReorderLevel"));
                        contentValues.put("textfield7", aires.getString("StockDescHide"));

                        // Rows are inserted one at a time as the loop runs.
                        db.insertRecords(contentValues, "lookuptbl");
                    }

                    TextView totalData = (TextView) findViewById(R.id.tvTotal);
                    totalData.setText("Total = " +  LoginActivity.formatter.format(stkTotal));
                    if(LoginActivity.UserType.equals("Admin") || LoginActivity.UserType.equals("Auditor")) {
                        //do nothing
                    }
                    else
                    {
                        totalData.setVisibility(View.INVISIBLE);
                    }

                    try {

                        // Built the same way as in RetrieveData, so rows look the same whether
                        // they came from the server or from a search.
                        adapter = new SimpleAdapter(context, mylist, R.layout.stockbalancerow,
                                new String[]{"StockBalance", "StockDesc", "StockValue",
                                        "ItemCode", "ItemSize","ItemColours","BulkStockBalance","ReorderLevel"}, new int[]{
                                R.id.balance1, R.id.desc,R.id.balance2,R.id.codes,R.id.sizes,R.id.colours,R.id.bulkbal,R.id.reordlev
                        }) {
                            @Override
                            public View getView(int position, View convertView,
                                                ViewGroup parent){
                                View view = super.getView(position,
                                        convertView, parent);
                                TextView textView=(TextView) view.findViewById(R.id.desc);
                                textView=(TextView) view.findViewById(R.id.balance1);
                                textView=(TextView) view.findViewById(R.id.balance2);
                                textView=(TextView) view.findViewById(R.id.bulkbal);
                                TextView textView1=(TextView) view.findViewById(R.id.reordlev);

                                // Parses the bulk balance and reorder level from the bound text,
                                // as RetrieveData does, to pick the highlight.
                                Double bulkbal=Double.parseDouble(textView.getText().toString());
                                Double reordlev=Double.parseDouble(textView1.getText().toString());
                                if(bulkbal < reordlev) {
                                    view.setBackgroundColor(Color.parseColor("#FFFF00"));
                                } else if (position %2 == 1) {
                                    // Set a background color for ListView regular row/item
                                    view.setBackgroundColor(Color.parseColor("#ffffff"));
                                } else {
                                    // Set the background color for alternate row/item
                                    view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                                }
                                return view;
                            }
                        };

                        // Once the adapter is set, the list shows the server rows until the first
                        // keystroke calls RetrieveData.
                        list.setAdapter(adapter);
                    }
                    catch(Exception e)
                    {
                        AlertDialog.Builder ad = new AlertDialog.Builder(StockBalancesRpt.this.context);
                        ad.setMessage(e.getLocalizedMessage());
                        ad.setPositiveButton("OK", null);
                        ad.setCancelable(true);
                        ad.create().show();
                    }
                }
            }
            catch(Exception e)
            {
                // JSON errors, including a reply that is not JSON at all, end here as a dialog.
                AlertDialog.Builder ad = new AlertDialog.Builder(StockBalancesRpt.this.context);
                ad.setMessage(e.getLocalizedMessage());
                ad.setPositiveButton("OK", null);
                ad.setCancelable(true);
                ad.create().show();
            }

        }
    }

}
