/*
 * Lets the user view and edit the printer and receipt settings stored for the current company
 * (LoginActivity.CoyCode) and pick a Bluetooth printer. onCreate clears every field, loads the
 * company's localsettings row into spinners and text boxes, and falls back to fixed defaults when
 * no receipt format was loaded. SaveRecords validates the form, writes it back with an SQL update
 * and then copies the values into LoginActivity's static settings. SelectPrinter either asks for
 * Bluetooth to be turned on (with Android 12+ permission handling) or opens the SelectPrinter
 * screen, and onResume copies a non-empty SelectedPrinterString into the printer name field.
 */
package com.pos.compuclick.pdaflex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class PrinterSetup extends AppCompatActivity {
    /**
     * Static, so it outlives this activity; onCreate clears it through EmptyValues, and onResume
     * copies it into the printer name field whenever it is non-empty.
     */
    public static String SelectedPrinterString;
    private DatabaseHandler db;
    /**
     * Assigned only in SelectPrinter, each time that handler runs.
     */
    BluetoothAdapter mBluetoothAdapter;
    @Override
    protected void onResume()
    {
        // onResume always follows onCreate, which has already set SelectedPrinterString to "", so
        // on first display the field keeps the database value. A non-empty value replaces the
        // shown name, but it is only stored when SaveRecords runs.
        super.onResume();
        try {
            if(!SelectedPrinterString.equals(""))
            {
                ((EditText)findViewById(R.id.txtPrinterName)).setText(SelectedPrinterString);
            }

        }catch (Exception ex)
        {
            // Errors are shown in a dismissable dialog instead of ending the activity.
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    (android.content.DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_setup);

        //create object of database handler
        db = new DatabaseHandler(this);
        try {
            //First, Empty all field values
            EmptyValues();
            Spinner spPrinterType = (Spinner) findViewById(R.id.spPrinterType);
            Spinner spRecFormat = (Spinner) findViewById(R.id.spRecFormat);
            Spinner spPrintOnSave = (Spinner) findViewById(R.id.spPrintOnSave);
            Spinner spNoOfPrints = (Spinner) findViewById(R.id.spNoOfPrints);
            Spinner spNoOfReceiptPrints = (Spinner) findViewById(R.id.spNoOfReceptPrints);
            EditText txtPrinterName = (EditText) findViewById(R.id.txtPrinterName);
            EditText txtRecFooter = (EditText) findViewById(R.id.txtRecFooter);
            EditText txtAddress = (EditText) findViewById(R.id.txtAddress);
            EditText txtPhone = (EditText) findViewById(R.id.txtPhone);
            // Column order fixes the indexes read below: 0 receipt format, 1 print on save, 2
            // printer name, 3 footer, 4 printer type, 5 copies, 6 address, 7 phone, 8 receipt
            // copies.
            Cursor cursor = db.GetRecords("select salesrecformat,printonsave,printername,receiptfooter,printertype,NoOfPrints,coyaddress,coyphone,Noofreceiptprints from localsettings where coycode='"+LoginActivity.CoyCode+"'");
            try {
            // With no matching row nothing is loaded, and the fields stay as EmptyValues left
            // them.
            if(cursor.moveToFirst())
            {
                // Every matching row is applied in turn, so with several rows the last row's
                // values are the ones left on screen.
                do
                {
                    // A row whose printer settings were never saved: company details only, defaults below.
                    if(cursor.getString(0)==null) { txtAddress.setText(cursor.getString(6)); txtPhone.setText(cursor.getString(7)); continue; }
                    // Position 1 means "Style 1". Any other stored format leaves the spinner at
                    // position 0.
                    if(cursor.getString(0).equals("Style 1"))
                        spRecFormat.setSelection(1);
                    if(cursor.getString(1).equals("Yes"))
                        spPrintOnSave.setSelection(1);
                    // A stored copy count n selects position n-1, e.g. "2" selects position 1. A
                    // non-numeric or null value throws, which skips the rest of loading and goes
                    // to the Toast.
                    spNoOfPrints.setSelection(Integer.parseInt(cursor.getString(5)) - 1);
                    // A null receipt copy count is treated as 1, which selects position 0.
                    spNoOfReceiptPrints.setSelection((cursor.getString(8) == null ? 1 : Integer.parseInt(cursor.getString(8))) - 1);
                    if(cursor.getString(1).toString().equals("No"))
                        spPrintOnSave.setSelection(2);
                    // "Bluetooth" selects position 1 and "Inbuilt" selects position 2. Any other
                    // value leaves position 0.
                    if(cursor.getString(4).equals("Bluetooth"))//For Bluetooth
                        spPrinterType.setSelection(1);
                    if(cursor.getString(4).equals("Inbuilt"))
                        spPrinterType.setSelection(2);
                    txtPrinterName.setText(cursor.getString(2)); //Printer Name
                    txtRecFooter.setText(cursor.getString(3));
                    txtAddress.setText(cursor.getString(6));
                    txtPhone.setText(cursor.getString(7));

                }while (cursor.moveToNext());
            }
            } finally { cursor.close(); }
            // Fires when the receipt-format spinner still shows empty text: no row, a row with a
            // null format, or a format other than "Style 1". Every printer field then gets a
            // default, while address and phone keep whatever the row supplied.
            if(spRecFormat.getSelectedItem().toString().equals("")) {
                spRecFormat.setSelection(1); //Always Use Receipt Format Style 1
                spPrintOnSave.setSelection(1); //Always Auto Print Record
                spNoOfPrints.setSelection(0); //Just 1 Copy
                spNoOfReceiptPrints.setSelection(0); //Just 1 Copy
                spPrinterType.setSelection(1); //Always Bluetooth Printer
                txtPrinterName.setText("BT-II"); //Always BT-II Printer name
                txtRecFooter.setText("THANKS FOR YOUR PATRONAGE");
            }

        } catch (Exception exe) {
            // Any failure while loading stops at that point, so fields after the failing step keep
            // their cleared values.
            Toast.makeText(getApplicationContext(), exe.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
    private void EmptyValues() {
        // Looks up the same views as onCreate, then resets each spinner to position 0 and each
        // text field to empty.
        Spinner spPrinterType = (Spinner) findViewById(R.id.spPrinterType);
        Spinner spRecFormat = (Spinner) findViewById(R.id.spRecFormat);
        Spinner spPrintOnSave = (Spinner) findViewById(R.id.spPrintOnSave);
        Spinner spNoOfPrints = (Spinner) findViewById(R.id.spNoOfPrints);
        Spinner spNoOfReceiptPrints = (Spinner) findViewById(R.id.spNoOfReceptPrints);
        EditText txtPrinterName = (EditText) findViewById(R.id.txtPrinterName);
        EditText txtRecFooter = (EditText) findViewById(R.id.txtRecFooter);
        EditText txtAddress = (EditText) findViewById(R.id.txtAddress);
        EditText txtPhone = (EditText) findViewById(R.id.txtPhone);
        spRecFormat.setSelection(0);
        spPrintOnSave.setSelection(0);
        spNoOfPrints.setSelection(0);
        spNoOfReceiptPrints.setSelection(0);
        spPrinterType.setSelection(0);
        txtPrinterName.setText("");
        SelectedPrinterString = "";
        txtRecFooter.setText("");
        txtAddress.setText("");
        txtPhone.setText("");
    }

    /**
     * The View parameter is not used. Either a warning dialog is shown, or the update runs and a
     * success dialog follows.
     */
    public void SaveRecords(View v)
    {
        try
        {
            Spinner spPrinterType = (Spinner) findViewById(R.id.spPrinterType);
            Spinner spRecFormat = (Spinner) findViewById(R.id.spRecFormat);
            Spinner spPrintOnSave = (Spinner) findViewById(R.id.spPrintOnSave);
            Spinner spNoOfPrints = (Spinner) findViewById(R.id.spNoOfPrints);
            Spinner spNoOfReceiptPrints = (Spinner) findViewById(R.id.spNoOfReceptPrints);
            EditText txtPrinterName = (EditText) findViewById(R.id.txtPrinterName);
            EditText txtRecFooter = (EditText) findViewById(R.id.txtRecFooter);
            EditText txtAddress = (EditText) findViewById(R.id.txtAddress);
            EditText txtPhone = (EditText) findViewById(R.id.txtPhone);

            // Only printer type, receipt format, print-on-save, printer name and footer are
            // required; copy counts, address and phone may be left as they are.
            if(spPrinterType.getSelectedItem().toString().equals("") || spRecFormat.getSelectedItem().toString().equals("") || spPrintOnSave.getSelectedItem().toString().equals("")
                    || txtPrinterName.getText().toString().equals("") || txtRecFooter.getText().toString().equals(""))
            {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setMessage("All fields must have values, please check input and Save again");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                        (android.content.DialogInterface.OnClickListener) null);
                alertDialog.setCancelable(true);
                alertDialog.show();

            }
            else
            {
                //Update the existing settings record; quotes in free text are escaped for SQL
                String strUpdateRecord = "update localsettings set salesrecformat='"+spRecFormat.getSelectedItem()+"',printonsave='"+spPrintOnSave.getSelectedItem()+
                        "',printername='"+txtPrinterName.getText().toString().replace("'", "''")+"',receiptfooter='"+txtRecFooter.getText().toString().replace("'", "''")+"',printertype='"+spPrinterType.getSelectedItem()+
                        "', NoOfPrints='"+spNoOfPrints.getSelectedItem()+"',Noofreceiptprints='"+spNoOfReceiptPrints.getSelectedItem()+
                        "', coyaddress='"+txtAddress.getText().toString().replace("'", "''")+"',coyphone='"+txtPhone.getText().toString().replace("'", "''")+"'"+
                        " where coycode='"+LoginActivity.CoyCode+"'";
                // The LoginActivity statics below change only if this update returns without
                // throwing.
                db.UpdateRecords(strUpdateRecord);
                //Then, update the Global Variables values
                LoginActivity.SalesRecFormat = spRecFormat.getSelectedItem().toString();
                LoginActivity.PrintOnSave = spPrintOnSave.getSelectedItem().toString();
                // Copy counts are parsed from the spinner text, e.g. "3" gives 3. If parsing
                // throws, the database has already been updated but the statics from this line on
                // keep their old values.
                LoginActivity.NoOfPrints = Integer.parseInt(spNoOfPrints.getSelectedItem().toString());
                LoginActivity.NoOfReceiptPrints = Integer.parseInt(spNoOfReceiptPrints.getSelectedItem().toString());
                // Address and phone are saved to the table but have no matching LoginActivity
                // field here.
                LoginActivity.PrinterName = txtPrinterName.getText().toString();
                LoginActivity.ReceiptFooter = txtRecFooter.getText().toString();
                LoginActivity.PrinterType = spPrinterType.getSelectedItem().toString();
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setMessage("Record Saved Successfully");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                        (android.content.DialogInterface.OnClickListener) null);
                alertDialog.setCancelable(true);
                alertDialog.show();

            }
        }
        catch (Exception exe)
        {
            Toast.makeText(getApplicationContext(), exe.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    public void CloseActivity(View v)
    {
        // Closes the screen without saving any pending edits.
        finish();
    }
    public void SelectPrinter(View v)
    {
        try
        {
            // getDefaultAdapter returns null on a device with no Bluetooth, so isEnabled throws
            // and the message appears in the catch dialog.
            mBluetoothAdapter =  BluetoothAdapter.getDefaultAdapter();
            // When Bluetooth is off, this tap only tries to turn it on. The printer list opens on
            // a later tap, once the adapter reports it is enabled.
            if(!mBluetoothAdapter.isEnabled()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // BLUETOOTH_CONNECT only exists as a runtime permission from Android 12
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    // On Android 12+ without BLUETOOTH_CONNECT, the permissions are requested with
                    // code 2 and an explanatory dialog appears at the same time. The return skips
                    // the enable request.
                    requestBlePermissions(this, 2);
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setMessage("You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                            (android.content.DialogInterface.OnClickListener) null);
                    alertDialog.setCancelable(true);
                    alertDialog.show();
                    return;
                }
                // Asks the system to turn Bluetooth on, using request code 0.
                startActivityForResult(intent, 0);
            }
            else {

                // Bluetooth is already on, so the printer selection screen opens directly.
                Intent intent = new Intent(this, SelectPrinter.class);
                startActivity(intent);
            }

        } catch (Exception ex)
        {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    (android.content.DialogInterface.OnClickListener) null);
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
    }
    /**
     * These three permissions are requested together in one prompt by requestBlePermissions.
     */
    private static final String[] ANDROID_12_BLE_PERMISSIONS = new String[] {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    public static void requestBlePermissions(Activity activity, int requestCode) {

        // Below Android 12 (API 31) the call does nothing, so callers need no version check of
        // their own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(activity, ANDROID_12_BLE_PERMISSIONS, requestCode);
        }
    }
}
