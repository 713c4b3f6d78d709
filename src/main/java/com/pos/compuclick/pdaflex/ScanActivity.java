/*
 * Shows a full-screen camera barcode scanner and routes each decoded value according to the static
 * SalesEdit.ProgramSource. For the four lookup sources, it writes the text into a static field of
 * the calling screen and goes back. For any other source, it adds the barcode through
 * FlexUtilities.AddBarcodeToDB and either shows the error and keeps scanning, closes, or opens
 * SalesEdit with the returned item code. The camera runs only between onResume and onPause.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class ScanActivity extends AppCompatActivity implements ZBarScannerView.ResultHandler {

    private ZBarScannerView mScannerView;
    private DatabaseHandler db;


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        mScannerView = new ZBarScannerView(this);    // Programmatically initialize the scanner view
        setContentView(mScannerView);                // Set the scanner view as the content view

        // The database handler is needed only for the AddBarcodeToDB path.
        db=new DatabaseHandler(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume, before the camera starts, so results always reach this
        // activity.
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera on resume
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    public void handleResult(Result rawResult) {

        try {
            String ToastMsg = "";
            // The caller sets ProgramSource before launching this screen; these four values only
            // return the scanned text and never touch the database.
            if ((SalesEdit.ProgramSource.equals("STOCK SCAN")) || (SalesEdit.ProgramSource.equals("MANAGE BARCODE")) || (SalesEdit.ProgramSource.equals("CUSTOMER BARCODE")) || (SalesEdit.ProgramSource.equals("CUSTOMER BARCODE MGT"))) {
                if (SalesEdit.ProgramSource.equals("STOCK SCAN")) {
                    // The text goes straight into the Stockitem screen's static field before going
                    // back.
                    Stockitem.eText3.setText(rawResult.getContents());
                    onBackPressed();
                }
                if (SalesEdit.ProgramSource.equals("MANAGE BARCODE")) {
                    BarcodeMgt.ReturnedBarcodeString=rawResult.getContents();
                    onBackPressed();
                }
                if (SalesEdit.ProgramSource.equals("CUSTOMER BARCODE")) {
                    Search.ReturnedCustomerBarcodeString=rawResult.getContents();
                    onBackPressed();
                }
                if (SalesEdit.ProgramSource.equals("CUSTOMER BARCODE MGT")) {
                    Customers.ReturnedBarcodeString=rawResult.getContents();
                    onBackPressed();
                }
            } else {
                String Barcode;
                Barcode = rawResult.getContents();

                String RetVal = "";
                // A result containing "ERROR:" is an error message, an empty string means nothing
                // should be opened, and anything else is taken as an item code.
                RetVal = FlexUtilities.AddBarcodeToDB(db, Barcode);

                if (RetVal.contains("ERROR:")) {
                    ToastMsg = RetVal;
                    Toast toast = Toast.makeText(getApplicationContext(), ToastMsg, Toast.LENGTH_LONG);
                    toast.show();
                    // The scanner pauses its preview after each result, so it must be resumed for
                    // the user to scan again.
                    mScannerView.resumeCameraPreview(this);

                } else {
                    if (RetVal.equals("")) {
                        finish();
                    } else {
                        // SalesEdit reads its item from static fields, so they are set before it
                        // starts; size and colour are cleared so that earlier values are not
                        // reused.
                        SalesEdit.ItemCode = RetVal;
                        SalesEdit.ItemSize = "";
                        SalesEdit.ItemColour = "";
                        Intent i = new Intent(this, SalesEdit.class);
                        startActivity(i);
                        finish();
                    }
                    onBackPressed();
                }
            }
        } catch (Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK",null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }
}
