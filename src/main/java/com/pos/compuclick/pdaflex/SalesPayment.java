/*
 * Runs the payment step of a point-of-sale sale: it shows the cart total, lets the user pick a
 * stock location, a customer type and customer, and a payment mode, then records the sale. The
 * payment mode screen, the customer search screen and the login screen exchange data with this
 * activity through static fields, and onResume reads them back. Every sell button goes through
 * MakeSales, which validates the input and draws a voucher number for the transaction type, and
 * then through CompleteSales. CompleteSales can open a Bluetooth printer socket, builds the sale
 * JSON, and either stores and prints it locally or posts it through SendData and prints on a "00"
 * reply. The static BlockDoubleStatus flag blocks a second submission while one is running, and
 * every early exit sets it back to "Closed".
 */
package com.pos.compuclick.pdaflex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesPayment extends AppCompatActivity {
    /**
     * Parallel label/value arrays: entry i of an Items array is what the user sees and entry i of
     * the matching Value array is the stored code, so a spinner's selected position indexes both.
     * Slot 0 is always a blank pair, which the validations treat as "nothing chosen".
     */
    private String[] CustomerItems, CustomerItemsValue,LocationItems,LocationItemsValue,PaymodeItems, PaymodeItemsValue;
    private DatabaseHandler db;
    /**
     * CustCode, TransType and ItemDesc are set by MakeSales and CompleteSales and read later by
     * the SendData callback. IsPrintout is "Yes" or "No" and is set by the button handlers before
     * MakeSales runs.
     */
    public String CustCode,TransType,FinishPrinting,IsPrintout,ItemDesc;
    /**
     * Holds "Closed" or "Opened". It is set to "Opened" only after the socket has connected and
     * both streams are held, and every print write checks it first.
     */
    private String BluetoothStatus;
    /**
     * Part of the payment paid through non-credit modes when the payment mode includes "Invoice".
     * It is 0 for every other sale and is passed to the JSON and the receipt footer as a float.
     */
    Double ReceiptAmount;


    /**
     * Runtime permissions that requestBlePermissions asks for on Android 12 and later, where
     * scanning and connecting to Bluetooth devices need a grant from the user.
     */
    private static final String[] ANDROID_12_BLE_PERMISSIONS = new String[] {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Printer connection state shared by CompleteSales, PrintOrder, openBT, closeBT and releaseBT.
     * A new connection overwrites these fields, so at most one socket and one reader thread are
     * tracked at a time.
     */
    BluetoothAdapter mBluetoothAdapter;
    BluetoothSocket mmSocket;
    BluetoothDevice mmDevice;
    OutputStream mmOutputStream;
    InputStream mmInputStream;
    Thread workerThread;
    /**
     * Collects the bytes of the line being received until a newline arrives. readBufferPosition is
     * the next free index, and both are reset by beginListenForData.
     */
    byte[] readBuffer;
    int readBufferPosition;
    /**
     * Volatile because the UI thread writes it in closeBT and releaseBT while the reader thread
     * polls it in its loop condition.
     */
    volatile boolean stopWorker;

    DatePickerDialog picker ;
    EditText eText ;
    /**
     * BlockDoubleStatus is "Opened" while a sale is being processed and "Closed" otherwise.
     * PublicCustomerQuery keeps the last customer list query so CustomerLookup can hand the same
     * filter to Search.
     */
    public static String BlockDoubleStatus,PublicCustomerQuery;

    /**
     * Static totals parsed from FlexUtilities.CalculateGrandTotal. They are passed to the payment
     * mode screen, the payment validation, the JSON and the printed footer.
     */
    public static Double TotalSalesValue,TotalAmountItems;
    public String VouchNumber,CustomerPhone,CustomerEmail,CustomerBalance;
    public Date date;
    public DateFormat dateFormat;
    public static ProgressDialog pd;
    private String LocQuery;

    TextView tvw ;

    /**
     * Each return to this screen clears the double-submit lock, recomputes the total and picks up
     * the results left by the payment mode and customer search screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            BlockDoubleStatus = "Closed";

            CalculateGrandTotal();
            // A non-empty phone string left by Search selects the customer spinner row whose value
            // equals it. The loop does not break, so the last matching row wins.
            if (!Search.CustomerPhoneSearchStr.equals("")) {
                Spinner spCustomer = (Spinner) findViewById(R.id.spCustomer);
                for (int x = 0; x < CustomerItemsValue.length; x++) {
                    if (CustomerItemsValue[x].equals(Search.CustomerPhoneSearchStr)) { spCustomer.setSelection(x);}
                }
            }
            // The name is looked up from the code that PaymentModeSplit left in its static field,
            // so the label matches the split chosen on that screen.
            TextView tvPaymentModeName =(TextView)findViewById(R.id.tvPaymentModeName); tvPaymentModeName.setText(FlexUtilities.RetrievePaymentModeName(db,PaymentModeSplit.PaymentModeCode));
        } catch (Exception ex){
            AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_payment);
        try {
            db = new DatabaseHandler(this);
            // Request code 2 is passed on to onRequestPermissionsResult. Below Android 12 this
            // call does nothing.
            requestBlePermissions(this, 2);

            // The free-text description is hidden by default and shown, pre-filled, only when the
            // login setting allows descriptions on sales. Its text goes into the sale JSON and
            // onto the receipt.
            EditText txtDesc =(EditText)findViewById(R.id.txtDesc); txtDesc.setVisibility(View.GONE);
            if (LoginActivity.POSAllowDescriptionOnSales.equals("Yes")){
                txtDesc.setVisibility(View.VISIBLE);
                txtDesc.setText("POS SALES");
            }
            // When keeping orders is turned off, the Keep (KeepSalesOnline) and Print (PrintOrder)
            // buttons are hidden, which leaves only the sell paths.
            if (LoginActivity.POSEnableKeepOrder.equals("No")) {
                Button btnKeep = (Button) findViewById(R.id.btnKeep);
                Button btnPrint = (Button) findViewById(R.id.btnPrint);

                btnKeep.setVisibility(View.GONE);
                btnPrint.setVisibility(View.GONE);
            }

            BlockDoubleStatus = "Closed";
            // A single progress dialog is kept in a static field so the SendData task can show and
            // dismiss it. setCancelable(false) stops the user from closing it while the post is
            // running.
            pd=new ProgressDialog(SalesPayment.this,R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            // The year/month/day format with zero padding is also reused by SendData when it
            // prints the online receipt, together with the date captured here at creation time.
            dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            date = new Date();

            EditText txtDate = (EditText)findViewById(R.id.txtDate);
            txtDate.setText(dateFormat.format(date));
            // The boolean from FlexUtilities.DisableTransDate("Sales") goes straight to
            // setEnabled, so a true result makes the date editable.
            txtDate.setEnabled(FlexUtilities.DisableTransDate("Sales"));

            TextView tvPaymentModeName =(TextView)findViewById(R.id.tvPaymentModeName);
            // Clears any payment split left from an earlier sale, so MakeSales rejects the sale
            // until a mode is chosen again or LoadQuickPOSSales supplies a default.
            PaymentModeSplit.PaymentModeCode ="";PaymentModeSplit.PaymentModeSplitStr ="";
            tvPaymentModeName.setText("");

            // Clears the last search result so the first onResume does not select a customer from
            // an earlier visit.
            Search.CustomerPhoneSearchStr = "";


            CalculateGrandTotal();
            LoadSpinners();
            LoadQuickPOSSales();

            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(R.layout.sales_payment_bar);

            final Spinner spCustType = (Spinner) findViewById(R.id.spCustType);
            // Applies the visibility for the type already selected before the listener is
            // attached. The listener then repeats this for every later change.
            CustomerTypeSelectedChanged(spCustType.getSelectedItem().toString());

            spCustType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapter , View v , int position , long id){
                    Object item = adapter.getItemAtPosition(position);
                    CustomerTypeSelectedChanged(item.toString());
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            eText=(EditText) findViewById(R.id.txtDate);
            // TYPE_NULL keeps the soft keyboard from opening, so the date can be changed only
            // through the picker opened on click.
            eText.setInputType(InputType.TYPE_NULL);
            eText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker always opens on the current day, not on the date already in the
                    // field.
                    final Calendar cldr = Calendar.getInstance();
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    // date picker dialog
                    picker = new DatePickerDialog(SalesPayment.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                      int dayOfMonth) {
                                    // DatePicker months are zero-based, hence the +1. No zero
                                    // padding is added, so a picked date looks like year/3/7,
                                    // while the default set in onCreate looks like year/03/07.
                                    eText.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                                }
                            }, year, month, day);
                    picker.show();
                }
            });
        } catch (Exception ex){
            AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
    }

    /**
     * Offers another connection attempt after a failed printer connection. "yes" resets the status
     * to "Closed" and runs findBT then openBT, while "No" only dismisses the dialog.
     */
    private void ReconnectBT(){
        AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
        alertDialog.setMessage("You wont be able to Print as connection to bluetooth printer was not successful, Click Yes to reconnect or Click No to Sell without Printing or Cancel Sales then try reconnecting again or go ahead with Sales");
        alertDialog.setButton("yes",  new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    //connect to bluetooth
                    BluetoothStatus = "Closed";
                    findBT();
                    openBT();

                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), ex.getMessage() , Toast.LENGTH_LONG).show();
                }
            }
        });

        alertDialog.setButton2("No", (DialogInterface.OnClickListener) null);
        alertDialog.show();
    }
    /**
     * Looks up the paired device whose trimmed name equals the configured printer name and keeps
     * the first match in mmDevice for openBT. When Bluetooth is off, it asks the system to turn it
     * on (request code 0) unless BLUETOOTH_CONNECT is denied, in which case it shows guidance and
     * returns. It does not wait for the enable result before reading the bonded devices.
     */
    void findBT() {
        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if(mBluetoothAdapter == null) {
                Toast.makeText(getApplicationContext(), "No bluetooth adapter available" , Toast.LENGTH_SHORT).show();
            }
            if(!mBluetoothAdapter.isEnabled()) {
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                    alertDialog.setMessage("You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks");
                    alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                    alertDialog.setCancelable(true);
                    alertDialog.show();

                    return;
                }
                startActivityForResult(enableBluetooth, 0);
                }

            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            if(pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    if(device.getName().trim().equals(LoginActivity.PrinterName.trim())) {
                        mmDevice = device;
                        break;
                    }
                }
            }
            Toast.makeText(getApplicationContext(), "Bluetooth device found." , Toast.LENGTH_LONG).show();
        } catch(Exception ex) {
            Toast.makeText(getApplicationContext(), ex.getMessage() , Toast.LENGTH_LONG).show();
        }

    }
    // Tries to open a connection to the bluetooth printer device
    void openBT() throws IOException {
        // Needs mmDevice to be set by findBT. connect() blocks until the link is up or fails, and
        // any failure is shown in a dialog instead of being thrown, so BluetoothStatus stays
        // "Closed" and the print checks skip writing.
        try {

            // Standard SerialPortService ID
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                alertDialog.setMessage("You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks");
                alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                alertDialog.setCancelable(true);
                alertDialog.show();

                return;
            }

            mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
            mmSocket.connect();
            mmOutputStream = mmSocket.getOutputStream();
            mmInputStream = mmSocket.getInputStream();

            // The reader thread is started only after both streams are assigned, because its loop
            // reads mmInputStream.
            beginListenForData();

            BluetoothStatus = "Opened";
        } catch(Exception ex){
            AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
            alertDialog.setMessage(ex.getMessage());
            alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();

        }
    }

    // After opening a connection to bluetooth printer device,
    // we have to listen and check if a data were sent to be printed.
    void beginListenForData() {
        // The Handler is bound to the thread that calls this method, so it must be called from the
        // UI thread for the toasts posted from the worker to work.
        try {
            final Handler handler = new Handler();
            // this is the ASCII code for a newline character
            final byte delimiter = 10;

            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024];

            // The worker polls available() without sleeping and reads only what is already there.
            // Each byte is either the newline delimiter, which completes a line, or is appended to
            // readBuffer.
            workerThread = new Thread(new Runnable() {
                public void run() {
                    // The loop exits when closeBT or releaseBT sets stopWorker, when the thread is
                    // interrupted, or after the first IOException.
                    while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                        try {
                            int bytesAvailable = mmInputStream.available();
                            if (bytesAvailable > 0) {
                                byte[] packetBytes = new byte[bytesAvailable];
                                mmInputStream.read(packetBytes);
                                for (int i = 0; i < bytesAvailable; i++) {
                                    byte b = packetBytes[i];
                                    if (b == delimiter) {
                                        // Only the filled part of readBuffer is copied. For
                                        // example, after receiving the bytes O, K and a newline,
                                        // readBufferPosition is 2 and the toast shows "OK".
                                        byte[] encodedBytes = new byte[readBufferPosition];
                                        System.arraycopy(
                                                readBuffer, 0,
                                                encodedBytes, 0,
                                                encodedBytes.length
                                        );

                                        // specify US-ASCII encoding
                                        final String data = new String(encodedBytes, "US-ASCII");
                                        readBufferPosition = 0;

                                        // tell the user data were sent to bluetooth printer device
                                        handler.post(new Runnable() {
                                            public void run() {
                                                Toast.makeText(getApplicationContext(), data , Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                    } else if (readBufferPosition < readBuffer.length) {
                                        readBuffer[readBufferPosition++] = b;
                                    }
                                }
                            }

                        } catch (IOException ex) {
                            stopWorker = true;
                        }

                    }
                }
            });
            workerThread.start();
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }

    // Disconnect printer
    void closeBT() throws IOException {
        // stopWorker is set first so the reader loop ends instead of reading from a closed stream.
        // The thread is not joined here, and any close failure is only logged.
        try {
            stopWorker = true;
            mmOutputStream.close();
            mmInputStream.close();
            mmSocket.close();
            Toast.makeText(getApplicationContext(), "Bluetooth Closed" , Toast.LENGTH_SHORT).show();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    // Stops the reader thread and closes the socket left by an earlier connection, if any.
    private void releaseBT() {
        // Joining waits for the old reader to exit before CompleteSales replaces mmSocket and the
        // streams, so an old loop cannot start reading the new input stream. The reader never
        // blocks in read without data, so after the interrupt it reaches its loop check quickly.
        stopWorker = true;
        if (workerThread != null) {
            workerThread.interrupt();
            try {
                workerThread.join();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        if (mmSocket != null) {
            try {
                mmSocket.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Builds the location and payment mode arrays from the entries table, using column 3 as the
     * label and column 2 as the code. Only the location array is bound to a spinner here.
     */
    private void LoadSpinners() {
        try {
            String query = "select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Stock Locations'";
            Cursor csr = db.GetRecords(query);
            // One extra slot holds the blank entry at index 0. With no stored locations the arrays
            // hold only that blank, and MakeSales then always rejects the sale with "Location must
            // be selected".
            LocationItems = new String[csr.getCount() + 1];
            LocationItemsValue = new String[csr.getCount() + 1];

            LocationItems[0] = ""; LocationItemsValue[0] = "";
            if (csr.moveToFirst()) {
                int count = 0;
                do {
                    count = count + 1;
                    LocationItems[count] = String.valueOf(csr.getString(3));
                    LocationItemsValue[count] = String.valueOf(csr.getString(2));
                } while (csr.moveToNext());
            }
            //PaymentMode
            csr.close();
            query = "select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Payment Mode'";
            csr = db.GetRecords(query);
            // Three extra slots: index 0 is blank, the second-to-last is "Customer Loyalty" when
            // loyalty is on (otherwise it stays null), and the last is Credit Sales with the value
            // "Invoice". For example, three stored modes give length 6: indices 1 to 3 are the
            // modes, 4 is loyalty and 5 is credit.
            PaymodeItems = new String[csr.getCount() + 3];
            PaymodeItemsValue = new String[csr.getCount() + 3];
            PaymodeItems[0] = ""; PaymodeItemsValue[0] = "";
            if (csr.moveToFirst()) {
                int count = 0;
                do {
                    count = count + 1;
                    PaymodeItems[count] = String.valueOf(csr.getString(3));
                    PaymodeItemsValue[count] = String.valueOf(csr.getString(2));
                } while (csr.moveToNext());
            }
            csr.close();

            if (LoginActivity.EnableCustomerLoyalty.equals("Yes")) {
                PaymodeItems[PaymodeItems.length - 2] = "Customer Loyalty";
                PaymodeItemsValue[PaymodeItems.length - 2] = "Customer Loyalty";
            }

            PaymodeItems[PaymodeItems.length - 1] = "Credit Sales";
            PaymodeItemsValue[PaymodeItems.length - 1] = "Invoice";


            ArrayAdapter<String> NewAdap = new ArrayAdapter<String>(SalesPayment.this, android.R.layout.simple_spinner_item, LocationItems);
            NewAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            //bind the adapter
            Spinner spLoc = (Spinner) findViewById(R.id.spLocation);
            spLoc.setAdapter(NewAdap);


        } catch (Exception ex){
            AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
    }
    /**
     * Applies the saved quick-sale defaults from the quickpos table. Column 1 is a key and column
     * 2 its value, for the keys Customer, Locations, PaymentMode and RestrictLoc. The spCustomer
     * variable here holds the location spinner.
     */
    private void LoadQuickPOSSales(){
        try {
            Spinner spCustomer = (Spinner)findViewById(R.id.spLocation);

            //Retrieve the stored Entries from quickpos table
            String query = "select * from quickpos where coycode='" + LoginActivity.CoyCode + "'";
            Cursor csr = db.GetRecords(query);
            if (csr.moveToFirst()) {
                do {
                    if (csr.getString(1).equals("Customer")) {
                        //set the text to customer field
                        EditText txtCustomer = (EditText) findViewById(R.id.txtCustomer);
                        txtCustomer.setText(csr.getString(2));
                    }

                    //Getting locations
                    if (csr.getString(1).equals("Locations")) {
                        // Selects the location whose code matches the saved value. There is no
                        // break, so the last matching index wins, and with no match the blank
                        // entry stays selected.
                        for (int x = 0; x < LocationItemsValue.length; x++) {
                            if (LocationItemsValue[x].equals(csr.getString(2))) {
                                spCustomer.setSelection(x);
                            }
                        }
                    }

                    //Getting PaymentMode
                    if (csr.getString(1).equals("PaymentMode")) {
                        // The first ";" field of the grand total result is the full sale value, so
                        // the default mode's split string pays the whole amount with that one
                        // code. An ERROR result returns at once, which skips the remaining rows
                        // and the customer type selection below.
                        String strVal =  FlexUtilities.CalculateGrandTotal();
                        if (strVal.contains("ERROR:")){
                            AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                            alertDialog.setMessage(strVal);
                            alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                            alertDialog.setCancelable(true);
                            alertDialog.show();
                            return;
                        } else {
                            TextView tvPaymentModeName =(TextView)findViewById(R.id.tvPaymentModeName);
                            String[] A = strVal.split(";");
                            PaymentModeSplit.PaymentModeSplitStr = A[0];
                            PaymentModeSplit.PaymentModeCode = csr.getString(2);
                            tvPaymentModeName.setText(FlexUtilities.RetrievePaymentModeName(db,PaymentModeSplit.PaymentModeCode));
                        }
                   }

                    //lock the location state
                    if (csr.getString(1).equals("RestrictLoc")) {
                        // "Yes" locks the location spinner on the saved location so the user
                        // cannot sell from another one.
                        if (csr.getString(2).equals("Yes")){
                            spCustomer.setEnabled(false);
                        } else {
                            spCustomer.setEnabled(true); LocQuery = "";
                        }
                    }
                    // This runs on every row, so after the loop LocQuery depends only on
                    // RestrictCustomer. When that is "Yes", the customer list is filtered to the
                    // default sales location.
                    if (LoginActivity.RestrictCustomer.equals("Yes")){
                        LocQuery = " and custlocation='" + LoginActivity.DefaultSalesLoc + "'";
                    } else {
                        LocQuery = "";
                    }
                } while (csr.moveToNext());
            }

            Spinner spCustType = (Spinner)findViewById(R.id.spCustType);
            // Choosing the second customer type entry triggers the spinner listener, which reloads
            // the customer controls using the LocQuery set above.
            spCustType.setSelection(1);
        } catch (Exception ex){
            AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
    }



    /**
     * An empty value does nothing. "Registered" hides the free-text customer field, shows the
     * customer spinner and lookup, and rebuilds CustomerItems and CustomerItemsValue from the
     * customers table ordered by surname. Any other value shows the free-text field and hides the
     * rest.
     */
    private void CustomerTypeSelectedChanged(String SlctdVal){
        try {
            if (!SlctdVal.toString().equals("")) {
                EditText txtCustomer = (EditText) findViewById(R.id.txtCustomer);
                TextView tvCustomer = (TextView) findViewById(R.id.tvCustomer);
                Spinner spCustomer = (Spinner) findViewById(R.id.spCustomer);
                TextView tvLookupCust = (TextView) findViewById(R.id.tvLookupCust);
                //Loading the registered customers
                if (SlctdVal.toString().equals("Registered") == true) {
                    txtCustomer.setVisibility(View.GONE);
                    tvCustomer.setVisibility(View.VISIBLE);
                    spCustomer.setVisibility(View.VISIBLE);
                    tvLookupCust.setVisibility(View.VISIBLE);

                    //Retrieve the customers in the query
                    PublicCustomerQuery = "select * from customers where coycode='" + LoginActivity.CoyCode + "'" + LocQuery + " order by surname";
                    Cursor csr = db.GetRecords(PublicCustomerQuery);
                    // Slot 0 is the blank entry, which MakeSales rejects as "Customer must be
                    // selected". Each later label joins columns 3 and 4 with a space, and its
                    // value is the customer number in column 1, which MakeSales uses as CustCode.
                    CustomerItems = new String[csr.getCount() + 1];
                    CustomerItemsValue = new String[csr.getCount() + 1];
                    CustomerItems[0] = ""; CustomerItemsValue[0] = "";
                    if (csr.moveToFirst()) {
                        int count = 0;
                        do {
                            count = count + 1;
                            CustomerItems[count] = String.valueOf(csr.getString(3) +  " " +  csr.getString(4));
                            CustomerItemsValue[count] = String.valueOf(csr.getString(1));
                        } while (csr.moveToNext());
                    }

                    ArrayAdapter<String> NewAdap = new ArrayAdapter<String>(SalesPayment.this, android.R.layout.simple_spinner_item, CustomerItems);
                    NewAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spCustomer.setAdapter(NewAdap);
                } else {
                    txtCustomer.setVisibility(View.VISIBLE);
                    tvCustomer.setVisibility(View.GONE);
                    spCustomer.setVisibility(View.GONE);
                    tvLookupCust.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex){
            AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
    }
    /**
     * FlexUtilities.CalculateGrandTotal returns either a string containing "ERROR:" or three
     * ";"-separated fields. For example, "120.5;100.0;120.50" sets TotalSalesValue to 120.5 and
     * TotalAmountItems to 100.0 and shows "120.50".
     */
    private void CalculateGrandTotal(){
        try {
            TextView tvTotal = (TextView) findViewById(R.id.tvTotal);
            String strVal = FlexUtilities.CalculateGrandTotal();

            if (strVal.contains("ERROR:")) {
                AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                alertDialog.setMessage(strVal);
                alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                alertDialog.setCancelable(true);
                alertDialog.show();
            } else {
                String[] A = strVal.split(";");
                TotalSalesValue = Double.parseDouble(A[0]);
                TotalAmountItems = Double.parseDouble(A[1]);
                strVal = A[2];
                tvTotal.setText(strVal);

            }
        } catch (Exception ex){
            AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
    }
    /**
     * Both sell buttons set IsPrintout before MakeSales and pass "No", so the transaction type
     * comes from the payment mode (Sales or Invoice) and the offline path runs the negative stock
     * update.
     */
    public void SellAndPrint(View v){
        try{
            IsPrintout = "Yes";
            MakeSales ("No");
        } catch(Exception ex){
            Toast.makeText(getApplicationContext(), ex.getMessage() , Toast.LENGTH_LONG).show();
        }
    }

    public void SellWithoutPrint(View v){
        try{
            IsPrintout = "No";
            MakeSales ("No");
        } catch(Exception ex){
            Toast.makeText(getApplicationContext(), ex.getMessage() , Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks are made in this order: login date, double-submit lock, location, payment mode and
     * its validation, transaction type, customer, then user permission for that type. Once the
     * lock is taken, every failing check sets it back to "Closed" before returning; otherwise the
     * screen stays locked until onResume.
     */
    public void MakeSales(String KeepSales){
        try {
            // Any result other than "SUCCESS" is shown as it is and stops the sale. This check
            // runs before the lock is taken, so the lock is not touched here.
            final String Status = FlexUtilities.TestLastLoginDate(db);
            if (!Status.equals("SUCCESS")){
                AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                alertDialog.setMessage(Status);
                alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                alertDialog.setCancelable(true);
                alertDialog.show();
                return;
            }


            if (BlockDoubleStatus.equals("Opened")){
                Toast.makeText(getApplicationContext(),"Sales Process Still busy",Toast.LENGTH_LONG).show();
                return;
            }

            // Taken before any slow step so that a second tap while processing only gets the
            // "still busy" toast.
            BlockDoubleStatus = "Opened";

            EditText txtDate = (EditText)findViewById(R.id.txtDate);
            final Spinner spCustType = (Spinner) findViewById(R.id.spCustType);
            EditText txtCustomer = (EditText)findViewById(R.id.txtCustomer);
            Spinner spCustomer = (Spinner) findViewById(R.id.spCustomer);
            Spinner spLocation = (Spinner) findViewById(R.id.spLocation);

            if (LocationItemsValue[spLocation.getSelectedItemPosition()].equals("")){
                AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                alertDialog.setMessage("Location must be selected");
                alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                alertDialog.setCancelable(true);
                alertDialog.show();
                BlockDoubleStatus = "Closed";
                return;
            }

            //Validation of payment mode
            if (PaymentModeSplit.PaymentModeCode.equals("")) {
                AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                alertDialog.setMessage("Please select Payment Mode");
                alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                alertDialog.setCancelable(true);
                alertDialog.show();
                BlockDoubleStatus = "Closed";
                return;
            }
            // An empty string means the chosen split is valid for the current total. Any other
            // text is the message shown to the user.
            String strRes = FlexUtilities.ValidateSetPaymentMode(PaymentModeSplit.PaymentModeCode, TotalSalesValue);
            if (!strRes.equals("")) {
                AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                alertDialog.setMessage(strRes);
                alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                alertDialog.setCancelable(true);
                alertDialog.show();
                BlockDoubleStatus = "Closed";
                return;
            }

            //Loading the parameters to proceed
            CustCode = txtCustomer.getText().toString();
            TransType = "Sales";
            ReceiptAmount = Double.parseDouble("0");
            // Any split that includes the "Invoice" code makes this a credit sale, which needs a
            // registered customer so the debt has an account.
            if (PaymentModeSplit.PaymentModeCode.contains("Invoice") == true) {
                TransType = "Invoice";
                if (spCustType.getSelectedItem().toString().equals("Regular") == true) {
                    AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                    alertDialog.setMessage("Customer Type must be registered since you have credit Sale included in your Payment Mode");
                    alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                    alertDialog.setCancelable(true);
                    alertDialog.show();
                    BlockDoubleStatus = "Closed";
                    return;
                }
                //sum of the amounts paid through non-credit payment modes
                String[] A = PaymentModeSplit.PaymentModeSplitStr.split("=");
                String[] B = PaymentModeSplit.PaymentModeCode.split("/");

                for (int x = 0; x < A.length; x++) {
                    B[x].toString();
                    if (!B[x].toString().equals("Invoice")) {
                        ReceiptAmount = ReceiptAmount + Double.parseDouble(A[x].toString());
                    }
                }
            }
            // KeepSales "Yes" overrides the type derived above, so a credit split kept as an order
            // becomes a Sales Order and keeps the ReceiptAmount already summed.
            if (KeepSales.equals("Yes")) {TransType = "Sales Order";}

            CustomerEmail = "";CustomerPhone="";
            if (spCustType.getSelectedItem().toString().equals("Registered") == true) {
                if (spCustomer.getSelectedItem().toString().equals("")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                    alertDialog.setMessage("Customer must be selected");
                    alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                    alertDialog.setCancelable(true);
                    alertDialog.show();
                    BlockDoubleStatus = "Closed";
                    return;
                }

                // The customer number comes from the values array at the spinner position, not
                // from the label text.
                CustCode = CustomerItemsValue[spCustomer.getSelectedItemPosition()];

                //Query customer email and mobile phone

                String SelectQuery = "select email1,contactphone1,surname from customers where coycode='" + LoginActivity.CoyCode + "' and customerno='" + CustCode + "'";
                // Email and phone default to empty strings when no row matches. If there are
                // several rows, the last one wins.
                Cursor csr = db.GetRecords(SelectQuery);

                if (csr.moveToFirst()) {
                    do {
                        CustomerEmail = csr.getString(0); CustomerPhone = csr.getString(1);
                        String name = csr.getString(2);
                    } while (csr.moveToNext());
                }
            }

            //Proceed to Sales
            VouchNumber = "";

            // Each transaction type checks its own permission flag, which must equal 1, and draws
            // a voucher number from its own prefix setting.
            if (TransType.equals("Sales") == true) {

                if (LoginActivity.POSTrSalesDAT  != 1){
                    AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                    alertDialog.setMessage("User not permitted to do Sales");
                    alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                    alertDialog.setCancelable(true);
                    alertDialog.show();
                    BlockDoubleStatus = "Closed";
                    return;
                }

                VouchNumber = FlexUtilities.NewVoucher(db, "POSSalesPrefix");
            }
            if (TransType.equals("Sales Order") == true) {

                if (LoginActivity.POSTrSalesOrderDAT  != 1){
                    AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                    alertDialog.setMessage("User not permitted to do Sales Order");
                    alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                    alertDialog.setCancelable(true);
                    alertDialog.show();
                    BlockDoubleStatus = "Closed";
                    return;
                }

                //Sales Order

                VouchNumber = FlexUtilities.NewVoucher(db, "POSSalesOrderPrefix");
            }
            if (TransType.equals("Invoice") == true) {

                if (LoginActivity.POSTrInvoiceDAT  != 1){
                    AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                    alertDialog.setMessage("User not permitted to do Credit Sales");
                    alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                    alertDialog.setCancelable(true);
                    alertDialog.show();
                    BlockDoubleStatus = "Closed";
                    return;
                }

                //If its transfer to invoice and customer is not selected, it should be a quick customer entry then set to registered.
                if (spCustType.getSelectedItem().toString().equals("Regular") == true) {
                    if (txtCustomer.getText().toString().equals("")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                        alertDialog.setMessage("Customer name cannot be blank");
                        alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                        alertDialog.setCancelable(true);
                        alertDialog.show();
                        BlockDoubleStatus = "Closed";
                        return;
                    }
                    if (txtCustomer.getText().toString().equals("Regular") ==  true) {
                        AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                        alertDialog.setMessage("Customer name cannot be stored as Regular");
                        alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                        alertDialog.setCancelable(true);
                        alertDialog.show();
                        BlockDoubleStatus = "Closed";
                        return;
                    }

                    //Check if the customer name already exist, display the error message if it exists

                    String SelectQuery = "select * from customers where coycode='" + LoginActivity.CoyCode + "'" + " and surname='" + txtCustomer.getText().toString().replace("'", "''") + "'";
                    Cursor csr = db.GetRecords(SelectQuery);
                    if (csr.moveToFirst()) {
                        AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                        alertDialog.setMessage("Customer name supplied already exist in the system");
                        alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                        alertDialog.setCancelable(true);
                        alertDialog.show();
                        BlockDoubleStatus = "Closed";
                        return;
                    }

                    //Proceed to adding the customer

                    spCustType.setSelection(2);
                    // A new customer code is drawn from the customer prefix. The typed name goes
                    // into the sale as ItemDesc in CompleteSales, because the type is not "Sales".
                    CustCode = FlexUtilities.NewVoucher(db, "CustomerPrefix");
                    String CustomerName = txtCustomer.getText().toString();
                }

                VouchNumber = FlexUtilities.NewVoucher(db, "POSInvoicePrefix");
            }

            CompleteSales(KeepSales);

        } catch (Exception ex){
            Toast.makeText(getApplicationContext(),ex.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
    public void EditTotalValue(View v){
        try {
            Intent intent = new Intent(SalesPayment.this,EditTotal.class);
            startActivity(intent);
        } catch (Exception ex){
            AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
    }

    /**
     * Hands the current total and the credit option to PaymentModeSplit through its static fields.
     * The chosen code and split are read back in onResume and MakeSales.
     */
    public void SetPaymentMode(View v){
        try {

            PaymentModeSplit.NetSalesValue = TotalSalesValue;
            PaymentModeSplit.IncludeCreditOption = "Yes";
            Intent intent = new Intent(SalesPayment.this,PaymentModeSplit.class);
            startActivity(intent);
        } catch (Exception ex){
            AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
    }



    /**
     * Requests required BLE permissions
     *
     * @param activity The activity for which to request permissions
     * @param requestCode The result code that is passed to activity.onRequestPermissionResult. You
     *                    can use the value to determine if results apply to the BLE permission request
     */
    public static void requestBlePermissions(Activity activity, int requestCode) {
        // Only API 31 (Android 12) and later need a runtime grant for these permissions. Earlier
        // versions do nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(activity, ANDROID_12_BLE_PERMISSIONS,requestCode);
        }
    }

    /**
     * Runs in two phases: it first connects the printer when a Bluetooth printout is wanted, then
     * records the sale. Any text left in strListening by the first phase stops the sale with that
     * text as the message.
     */
    private void CompleteSales(String KeepSales){
        String strListening = "";
        try{
                if ((IsPrintout.equals("Yes")) && (LoginActivity.PrinterType.equals("Bluetooth"))){
                    BluetoothStatus = "Closed";
                    try {
                        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        // When no adapter exists, the message is recorded here, but the isEnabled
                        // call below throws and its exception message replaces it.
                        if(mBluetoothAdapter == null) {
                            strListening = "No bluetooth adapter available";
                        }
                        if(!mBluetoothAdapter.isEnabled()) {
                            Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                                alertDialog.setMessage("You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks");
                                alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                                alertDialog.setCancelable(true);
                                alertDialog.show();
                                BlockDoubleStatus = "Closed";

                                return;
                            }
                            startActivityForResult(enableBluetooth, 0);
                        }

                        // Same lookup as findBT, except that it connects inside the loop for a
                        // matching name. releaseBT first stops any earlier reader and socket so
                        // the new connection does not run alongside an old one.
                        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                        if (pairedDevices.size() > 0) {
                            for (BluetoothDevice device : pairedDevices) {
                                if (device.getName().trim().equals(LoginActivity.PrinterName.trim())) {
                                    mmDevice = device;

                                    //connect to bluetooth
                                    // Standard SerialPortService ID
                                    UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

                                    releaseBT();
                                    mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                                    mmSocket.connect();
                                    mmOutputStream = mmSocket.getOutputStream();
                                    mmInputStream = mmSocket.getInputStream();

                                    beginListenForData();

                                    BluetoothStatus = "Opened";
                                    strListening = "";
                                }
                            }
                        }
                    }  catch(Exception ex){
                        strListening = ex.getMessage();
                    }
                }
            }  catch(Exception ex){
                strListening = ex.getLocalizedMessage();
            }

        try {
            // Dismissed here whatever happens in the connection phase. SendData shows it again for
            // the online post.
            pd.dismiss();

            if (!strListening.equals("")){
                AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                alertDialog.setMessage(strListening);
                alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                alertDialog.setCancelable(true);
                alertDialog.show();
                BlockDoubleStatus = "Closed";
                return;
            }

        // When a printout was asked for but no paired device matched the printer name, the status
        // is still "Closed" and no error was recorded. The sale then stops without a message and
        // the lock is released.
        if ((IsPrintout.equals("Yes")) && (LoginActivity.PrinterType.equals("Bluetooth")) && (BluetoothStatus.equals("Closed"))){
            BlockDoubleStatus = "Closed";
            return;}
        EditText txtDate = (EditText)findViewById(R.id.txtDate);
        final Spinner spCustType = (Spinner) findViewById(R.id.spCustType);
        EditText txtCustomer = (EditText)findViewById(R.id.txtCustomer);
        Spinner spLocation = (Spinner) findViewById(R.id.spLocation);
        EditText txtDesc = (EditText)findViewById(R.id.txtDesc);

        //proceed to registration of the sales
        //"coycode TEXT,vouchno TEXT,acctyear TEXT,transdate TEXT,salesstring TEXT,salestype TEXT,opdatetime TEXT"
        DateFormat HourDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        ItemDesc = "";
        if (TransType.equals("Sales") == true){
            // Plain sales are described as "POS Sales". Invoices and orders use the typed customer
            // name, which is also how a quick customer's name reaches the server.
            ItemDesc = "POS Sales";} else { ItemDesc = txtCustomer.getText().toString(); }

        //Status payment mode
        String Status = "Offline";

        // Sales go online when they use loyalty or credit, when offline sales are disabled, or
        // when negative stock is not allowed, because the server then has to check balances. Only
        // the remaining sales are queued locally as "Offline".
        if (PaymentModeSplit.PaymentModeCode.contains("Customer Loyalty") == true){Status = "Online Sales Payment";}
        if (PaymentModeSplit.PaymentModeCode.contains("Invoice") == true){Status = "Online Sales Payment";}
        if (LoginActivity.POSDisableOfflineSales.equals("Yes")){Status = "Online Sales Payment";}
        //Sales must go online when negative stock is not allowed
        if (LoginActivity.POSAllowNegativeStockOnSales.equals("No")){Status = "Online Sales Payment";}

        if (TransType.equals("Sales") == true){
            LoginActivity.POSTrSalesDAT.intValue();
            LoginActivity.POSTrSalesMOD.intValue();
        }
        if (TransType.equals("Invoice") == true){
            LoginActivity.POSTrInvoiceDAT.intValue();
            LoginActivity.POSTrInvoiceMOD.intValue();
        }
        if (TransType.equals("Sales Returns") == true){
            LoginActivity.POSTrSalesReturnsDAT.intValue();
            LoginActivity.POSTrSalesReturnsMOD.intValue();
        }
        if (TransType.equals("Sales Order") == true){
            int salesOrderDat = LoginActivity.POSTrSalesOrderDAT;
            int salesOrderMod = LoginActivity.POSTrSalesOrderMOD;
        }


        // The JSON carries every sale field, including the location code at the spinner position,
        // the payment code and split, ReceiptAmount as a float and the user ID twice. It is either
        // stored in pendingsales or posted by SendData.
        String strVal = FlexUtilities.GenerateSalesJsonString(VouchNumber,LocationItemsValue[spLocation.getSelectedItemPosition()],TotalAmountItems,PaymentModeSplit.PaymentModeCode,txtDate.getText().toString(),spCustType.getSelectedItem().toString(),
                CustCode, HourDate.format(date),"No",TransType,Status,ItemDesc,Float.parseFloat(ReceiptAmount.toString()),PaymentModeSplit.PaymentModeSplitStr,CustomerEmail,CustomerPhone,"","",LoginActivity.UserID,LoginActivity.UserID,"0","0",txtDesc.getText().toString());

        if (strVal.contains("ERROR:")){
            AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
            alertDialog.setMessage(strVal);
            alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();
            BlockDoubleStatus = "Closed";
            return;
        }

        // This runs before both the offline insert and the online post, so the voucher counter
        // moves on whichever way the sale is then recorded.
        FlexUtilities.UpdateLastNo(db); //this update the last number use. Very important

        // Offline sales are saved whole as JSON in pendingsales, with the voucher, accounting
        // year, transaction date, type and time stamp, so they can be sent later.
        if (Status.equals("Offline")) {
            ContentValues initialValues = new ContentValues();

            initialValues.put("coycode", LoginActivity.CoyCode);
            initialValues.put("vouchno", VouchNumber);
            initialValues.put("acctyear", LoginActivity.AcctYear);
            initialValues.put("transdate", txtDate.getText().toString());
            initialValues.put("salesstring", strVal);
            initialValues.put("salestype", TransType);
            initialValues.put("opdatetime", HourDate.format(date));

            boolean trans = db.insertRecords(initialValues, "pendingsales");
            if (!trans) {
                AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                alertDialog.setMessage("There is an error creating this sale, please try again");
                alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                alertDialog.setCancelable(true);
                alertDialog.show();
                BlockDoubleStatus = "Closed";
                return;
            }

            String prntErrMessage = "";
            if (IsPrintout.equals("Yes")) {

                // The receipt is the header, then a credit invoice notice for invoices, then
                // numbered item lines from localsalesitems, empties lines from localemptiesitem,
                // and a footer marked "OFFLINE".
                String PrntString = FlexUtilities.PrintString(VouchNumber, txtDate.getText().toString(), spCustType.getSelectedItem().toString(), CustCode, LoginActivity.UserID, HourDate.format(date), ItemDesc, PaymentModeSplit.PaymentModeCode, LocationItemsValue[spLocation.getSelectedItemPosition()],txtDesc.getText().toString());
                if (TransType.equals("Invoice")) {
                    PrntString = PrntString + "\n\nPlease Note that this is a ************CREDIT SALES INVOICE************ \n";
                }

                Cursor csr = db.GetRecords("select * from localsalesitems order by serialno");
                String lbl = "";
                Double QtyTot = 0.0;
                int count = 0;
                if (csr.moveToFirst()) {
                    do {
                        // Item columns are passed as: 1 is the item, 3 is the quantity (also
                        // summed into QtyTot), and 4, 9 and 5 are parsed as doubles for the line.
                        // A non-numeric value throws and falls to the outer catch.
                        lbl = lbl + FlexUtilities.PrintStringItems(count + 1, csr.getString(1), csr.getString(3), Double.parseDouble(csr.getString(4)), Double.parseDouble(csr.getString(9)), Double.parseDouble(csr.getString(5)));
                        QtyTot = QtyTot + Double.parseDouble(csr.getString(3));
                        count = count + 1;
                    } while (csr.moveToNext());
                }
                //check local empties
                Cursor csl = db.GetRecords("select * from localemptiesitem order by serialno");
                if (csl.moveToFirst()) {
                    int x = 0;
                    do {
                        lbl = lbl + FlexUtilities.PrintEmptyString(x + 1,csl.getString(1),csl.getString(3));
                        x = x + 1;
                    } while (csl.moveToNext());
                    lbl = lbl + "\n";
                }
                PrntString = PrntString + lbl;
                PrntString = PrntString + FlexUtilities.PrintStringFooter(TotalAmountItems, TotalSalesValue, Float.parseFloat(ReceiptAmount.toString()), QtyTot, TransType,"","OFFLINE");

                try {
                    if ((LoginActivity.PrinterType.equals("Bluetooth")) && (BluetoothStatus.equals("Opened"))) {
                        // The whole receipt is written NoOfPrints times to the same stream, so a
                        // value of 0 prints nothing and 2 prints two copies.
                        for (int x = 0; x < LoginActivity.NoOfPrints; x++) {
                            mmOutputStream.write(PrntString.getBytes(Charset.forName("UTF-8")));
                        }
                    }
                } catch (Exception ex) {
                    prntErrMessage = "The System encountered an error while trying to print, Please Go to Settingss >> Today Sales then Click on the Sales to reprint this sales. The Error Message is -->> " + ex.getLocalizedMessage();
                }

            }
            // Kept orders skip the stock balance update, so only completed sales move the
            // location's balances here.
            if (KeepSales.equals("No")) {
                //validation for negative stock on sales
                FlexUtilities.CheckNegativeStockRestriction(db,LocationItemsValue[spLocation.getSelectedItemPosition()],"Update Balance");
            }
            // On success the cart tables are emptied, and the dialog's OK closes the printer and
            // finishes the activity. On a print error the toast repeats six times to keep the
            // message on screen longer, the activity finishes, and the cart rows stay in place.
            if (prntErrMessage.equals("")) {
                db.DeleteRecords("delete from localsalesitems");
                db.DeleteRecords("delete from localemptiesitem");
                AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                alertDialog.setMessage("Sales Registered Successfully");
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            //first if its bluetooth, close
                            if ((IsPrintout.equals("Yes")) && (LoginActivity.PrinterType.equals("Bluetooth")) && (BluetoothStatus.equals("Opened"))) {
                                closeBT();
                            }

                            finish();
                        } catch (Exception ex) {
                            BlockDoubleStatus = "Closed";
                            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                alertDialog.setButton2("", (DialogInterface.OnClickListener) null);
                alertDialog.show();

            } else {
                for (int x = 0; x < 6; x++) {
                    Toast.makeText(getApplicationContext(), prntErrMessage, Toast.LENGTH_LONG).show();
                }

                finish();
            }
        } else {
            //this ensures the synchronisation of captured sales
            new SendData().execute(strVal);
        }
        } catch (Exception ex){
            AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();
            BlockDoubleStatus = "Closed";
        }
    }

    /**
     * Passes the current customer query and a mode string to Search through static fields. Search
     * reports back through CustomerPhoneSearchStr, which onResume reads.
     */
    public void CustomerLookup(View v){
        try {
            Search.ProgSource = "Customer Phone Search";
            Search.PublicCustomerQuery = PublicCustomerQuery;
            FlexUtilities.CheckAuth(SalesPayment.this, Search.class,"",null);
        } catch (Exception ex){
            AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
    }

    /**
     * Keeping an order never prints. MakeSales turns it into a "Sales Order" voucher, and
     * CompleteSales skips the stock balance update for it.
     */
    public void KeepSalesOnline(View v){
        try{
            IsPrintout = "No";
            MakeSales("Yes");
        } catch(Exception ex){
            Toast.makeText(getApplicationContext(), ex.getMessage() , Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Prints a quote-style slip of the cart without recording a sale. It needs the Sales Order
     * enquiry permission and connects the printer like CompleteSales, but without releaseBT first.
     */
    public void PrintOrder(View v){
        try {
            if (LoginActivity.POSTrSalesOrderENQ != 1){
                AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                alertDialog.setMessage("User not permitted to do Print Without Sales. Please enable Sales Order Enquiries to be able to do this");
                alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                alertDialog.setCancelable(true);
                alertDialog.show();
                return;
            }
            final EditText txtCustomer = (EditText) findViewById(R.id.txtCustomer);
            String strListening = "";

            //connect to bluetooth first
            if (LoginActivity.PrinterType.equals("Bluetooth")) {
                BluetoothStatus = "Closed";
                try {
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if(mBluetoothAdapter == null) {
                        strListening = "No bluetooth adapter available";
                    }
                    if(!mBluetoothAdapter.isEnabled()) {
                        Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                            alertDialog.setMessage("You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks");
                            alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                            alertDialog.setCancelable(true);
                            alertDialog.show();

                            return;
                        }
                        startActivityForResult(enableBluetooth, 0);
                    }

                    Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                    if (pairedDevices.size() > 0) {
                        for (BluetoothDevice device : pairedDevices) {
                            if (device.getName().trim().equals(LoginActivity.PrinterName.trim())) {
                                mmDevice = device;

                                //connect to bluetooth
                                // Standard SerialPortService ID
                                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

                                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                                mmSocket.connect();
                                mmOutputStream = mmSocket.getOutputStream();
                                mmInputStream = mmSocket.getInputStream();

                                beginListenForData();

                                BluetoothStatus = "Opened";
                                strListening = "";
                            }
                        }
                    }
                }  catch(Exception ex){
                    strListening = ex.getMessage();
                }
            }

                // An empty message with no matching device goes on without printing. The slip is
                // then skipped, but the success dialog still appears and the cart is cleared.
                if (!strListening.equals("")){
                    AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                    alertDialog.setMessage(strListening);
                    alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                    alertDialog.setCancelable(true);
                    alertDialog.show();
                    BlockDoubleStatus = "Closed";
                    return;
                }

                //date format
                DateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
                // The order number is the device ID followed by the ten digits of month, day,
                // hour, minute and second, while the printed date uses the full year-to-second
                // format.
                DateFormat HourDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

                Date date = new Date();

                Date today = new Date();
                String strDate = HourDate.format(today);

                //Construct the print String
                String PrntString = "\n" + LoginActivity.CoyName;
                PrntString = PrntString + "\nOrder No -> " + LoginActivity.DeviceID + dateFormat.format(date);
                PrntString = PrntString + "\nCustomer -> " + txtCustomer.getText().toString();

                PrntString = PrntString + "\nDate -> " + strDate;


                //Loading the order from the temporary table and format the amounts in it
                String lbl = "";
                Cursor csr = db.GetRecords("select * from localsalesitems order by serialno");
                Double QtyTot = 0.0;int count=0;
                if (csr.moveToFirst()) {
                    do {
                        // Here lbl holds only the current item line, which is appended to
                        // PrntString at once. The slip has no totals footer, only the quantity sum
                        // kept in QtyTot and a notice that it is not a sale.
                        lbl = FlexUtilities.PrintStringItems(count + 1, csr.getString(1), csr.getString(3), Double.parseDouble(csr.getString(4)), Double.parseDouble(csr.getString(9)),Double.parseDouble(csr.getString(5)));
                        PrntString = PrntString + lbl;
                        QtyTot = QtyTot + Double.parseDouble(csr.getString(3));
                        count = count + 1;
                    }
                    while (csr.moveToNext()) ;
                }
                lbl = "\n ===========THIS IS JUST A PRINTOUT AND NOT IN ANYWAY A SALE=================";
                PrntString = PrntString + lbl + "\n";
                PrntString = PrntString + "\n" + "\n";

                //Here we handle the printing only
                String prntErrMessage = "";
                try {
                    if ((LoginActivity.PrinterType.equals("Bluetooth")) && (BluetoothStatus.equals("Opened"))) {
                        for (int x = 0; x < LoginActivity.NoOfPrints; x++) {
                            mmOutputStream.write(PrntString.getBytes(Charset.forName("UTF-8")));
                        }
                    }
                } catch (Exception ex) {
                    prntErrMessage = "The System encountered an error while trying to print, Please Go to Settingss >> Today Sales then Click on the Sales to reprint this sales. The Error Message is -->> " + ex.getLocalizedMessage();
                }

            // A successful print empties the cart tables, so the printed order is not kept for a
            // later sale.
            if (prntErrMessage.equals("")) {
                //empty the sales item
                db.DeleteRecords("delete from localsalesitems");
                db.DeleteRecords("delete from localemptiesitem");
                AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                alertDialog.setMessage("Order Printed Successfully");
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            //first if its bluetooth, close
                            if ((LoginActivity.PrinterType.equals("Bluetooth")) && (BluetoothStatus.equals("Opened"))) {
                                closeBT();
                            }

                            finish();
                        } catch (Exception ex) {
                            BlockDoubleStatus = "Closed";
                            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                alertDialog.setButton2("", (DialogInterface.OnClickListener) null);
                alertDialog.show();

            } else {
                for (int x = 0; x < 6; x++) {
                    Toast.makeText(getApplicationContext(), prntErrMessage, Toast.LENGTH_LONG).show();
                }

                finish();
            }


        }  catch(Exception ex){
                Toast.makeText(getApplicationContext(), ex.getMessage() , Toast.LENGTH_LONG).show();
            }
    }
    /**
     * Posts the sale JSON on a background thread and handles the reply on the UI thread. On reply
     * code "00" it prints the "ONLINE" receipt and clears the cart; any other code shows the
     * server message and leaves the cart and voucher data in place so the user can retry.
     */
    private class SendData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // DBData.JsonPostSend runs off the UI thread, and its returned text is parsed in
            // onPostExecute.
            return DBData.JsonPostSend(params[0],"Sales");
        }
        @Override
        protected void onPreExecute() {
            pd.show();
        }
        @Override
        protected void onPostExecute(String result) {
            try {
                pd.dismiss();
                // The reply must be JSON with a ResponseTbl array, and only its first element is
                // read. Text that is not JSON throws and goes to the catch dialog.
                JSONObject obj = new JSONObject(result);
                JSONArray arr = obj.getJSONArray("ResponseTbl");
                JSONObject items = arr.getJSONObject(0);
                String RespCode = items.getString("ResponseCode");

                if (RespCode.equals("00") == true) {
                    if (TransType.equals("Invoice")){
                        // For credit sales the server returns the customer's new balance in
                        // ResponseCode4, and the receipt footer prints it.
                        CustomerBalance = items.getString("ResponseCode4");
                    }

                    String prntErrMessage = "";
                    if (IsPrintout.equals("Yes")) {
                        EditText txtDate = (EditText) findViewById(R.id.txtDate);
                        final Spinner spCustType = (Spinner) findViewById(R.id.spCustType);
                        EditText txtCustomer = (EditText) findViewById(R.id.txtCustomer);
                        Spinner spLocation = (Spinner) findViewById(R.id.spLocation);
                        EditText txtDesc = (EditText)findViewById(R.id.txtDesc);

                        //Now we do the printing here if success
                        String PrntString = FlexUtilities.PrintString(VouchNumber, txtDate.getText().toString(), spCustType.getSelectedItem().toString(), CustCode, LoginActivity.UserID, dateFormat.format(date), ItemDesc, PaymentModeSplit.PaymentModeSplitStr, LocationItemsValue[spLocation.getSelectedItemPosition()],txtDesc.getText().toString());
                        if (TransType.equals("Invoice")) {
                            PrntString = PrntString + "\n\nPlease Note that this is a ************CREDIT SALES INVOICE************ \n";
                        }

                        if (TransType.equals("Sales Order")) {
                            PrntString = PrntString + "\n\nPlease Note that this is a ************SALES ORDER************ \n";
                        }
                        if (TransType.equals("Sales Returns")) {
                            PrntString = PrntString + "\n\nPlease Note that this is a ************SALES RETURNS************ \n";
                        }

                        Cursor csr = db.GetRecords("select * from localsalesitems order by serialno");
                        String lbl = "";
                        Double QtyTot = 0.0;
                        int count = 0;
                        if (csr.moveToFirst()) {
                            do {
                                lbl = lbl + FlexUtilities.PrintStringItems(count + 1, csr.getString(1), csr.getString(3), Double.parseDouble(csr.getString(4)), Double.parseDouble(csr.getString(9)),Double.parseDouble(csr.getString(5)));
                                QtyTot = QtyTot + Double.parseDouble(csr.getString(3));
                                count = count + 1;
                            } while (csr.moveToNext());
                        }
                        //check local empties
                        Cursor csl = db.GetRecords("select * from localemptiesitem order by serialno");
                        if (csl.moveToFirst()) {
                            int x = 0;
                            do {
                                lbl = lbl + FlexUtilities.PrintEmptyString(x + 1,csl.getString(1),csl.getString(3));
                                x = x + 1;
                            } while (csl.moveToNext());
                            lbl = lbl + "\n";
                        }
                        PrntString = PrntString + lbl;
                        PrntString = PrntString + FlexUtilities.PrintStringFooter(TotalAmountItems, TotalSalesValue, Float.parseFloat(ReceiptAmount.toString()), QtyTot, TransType,CustomerBalance,"ONLINE");

                        try {
                            if ((LoginActivity.PrinterType.equals("Bluetooth")) && (BluetoothStatus.equals("Opened"))) {
                                for (int x = 0; x < LoginActivity.NoOfPrints; x++) {
                                    mmOutputStream.write(PrntString.getBytes(Charset.forName("UTF-8")));
                                }
                            }
                        } catch (Exception ex) {
                            prntErrMessage = "The System encountered an error while trying to print, Please Go to Settingss >> Today Sales then Click on the Sales to reprint this sales. The Error Message is -->> " + ex.getLocalizedMessage();
                        }
                    }
                    if (prntErrMessage.equals("")) {
                        db.DeleteRecords("delete from localsalesitems");
                        db.DeleteRecords("delete from localemptiesitem");
                        AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                        alertDialog.setMessage("Sales Registered Successfully");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    //first if its bluetooth, close
                                    if ((IsPrintout.equals("Yes")) && (LoginActivity.PrinterType.equals("Bluetooth")) && (BluetoothStatus.equals("Opened"))) {
                                        closeBT();
                                    }

                                    finish();
                                } catch (Exception ex) {
                                    BlockDoubleStatus = "Closed";
                                    Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        alertDialog.setButton2("", (DialogInterface.OnClickListener) null);
                        alertDialog.show();

                    } else {
                        for (int x = 0; x < 6; x++) {
                            Toast.makeText(getApplicationContext(), prntErrMessage, Toast.LENGTH_LONG).show();
                        }

                        finish();
                    }
                } else {
                    // A rejected sale releases the lock and closes the printer so the next attempt
                    // opens a new connection. The server's code and message are then shown
                    // together, joined by " - ".
                    BlockDoubleStatus = "Closed";

                    //let's close the bluetooth
                    try {
                        if ((IsPrintout.equals("Yes")) && (LoginActivity.PrinterType.equals("Bluetooth")) && (BluetoothStatus.equals("Opened"))) {
                            closeBT();
                        }
                    } catch (Exception ex) {
                        BlockDoubleStatus = "Closed";
                        Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(SalesPayment.this);
                    alertDialog.setTitle(R.string.app_name);
                    String RespMsg = items.getString("ResponseCode") + " - " + items.getString("ResponseMessage");
                    alertDialog.setMessage(RespMsg);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setCancelable(true);
                    alertDialog.create().show();

                    return;
                }
            } catch (Exception ex) {
                AlertDialog alertDialog = new AlertDialog.Builder(SalesPayment.this).create();
                alertDialog.setMessage(ex.getLocalizedMessage());
                alertDialog.setButton("OK", (DialogInterface.OnClickListener) null);
                alertDialog.setCancelable(true);
                alertDialog.show();
            }
        }
    }
}
