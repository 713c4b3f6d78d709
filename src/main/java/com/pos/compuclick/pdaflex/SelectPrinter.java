/*
 * Lists the names of the Bluetooth devices paired with the phone so the user can pick a printer.
 * onCreate checks for an adapter; if Bluetooth is off and the connect permission is granted, it
 * asks the user to turn it on. It then fills the list from the bonded set, and a tap stores the
 * device name in PrinterSetup.SelectedPrinterString and closes the screen. When the enable request
 * comes back approved, onActivityResult recreates the activity, so onCreate lists the devices
 * again.
 */
package com.pos.compuclick.pdaflex;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class SelectPrinter extends AppCompatActivity {
    BluetoothAdapter mBluetoothAdapter;
    OutputStream mmOutputStream;
    InputStream mmInputStream;
    BluetoothDevice mmDevice;
    BluetoothSocket mmSocket;

    ListView list;
    ListAdapter adapter;
    HashMap<String, String> map;
    ArrayList<HashMap<String, String>> mylist;

    Thread workerThread;
    byte[] readBuffer;
    int readBufferPosition;
    volatile boolean stopWorker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_printer);
        try {
            list = (ListView) findViewById(R.id.lstItems);

            //Bluetooth
            try {
                // The default adapter is null on a device without Bluetooth; the return then
                // leaves the list empty and with no click listener.
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter == null) {
                    //No bluetooth
                    AlertDialog.Builder builder = new AlertDialog.Builder(SelectPrinter.this);
                    builder.setMessage("No bluetooth adapter available");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    return;
                }
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // The connect permission is checked only on this disabled-adapter path;
                    // without it the message is shown and the return skips both the listing and
                    // the click listener.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SelectPrinter.this);
                        builder.setMessage("You have disabled Your Bluetooth permission. Please go to your APP permission in Settings >> Allow Nearby Devices and you will be able to use the Bluetooth. Thanks");
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                        return;
                    } else {

                        // Request code 0. The list below is built at once without waiting for the
                        // answer, so while the adapter is still off the bonded set can be empty;
                        // onActivityResult builds the screen again once Bluetooth is on.
                        startActivityForResult(enableBluetooth, 0);
                    }
                }
                //Check for Paired (Bonded) BT devices...
                Set<BluetoothDevice> bt = mBluetoothAdapter.getBondedDevices();
                // Only a non-empty bonded set gets an adapter; with no paired devices the list
                // stays blank.
                if (bt.size() > 0) {
                    mylist = new ArrayList<HashMap<String, String>>();
                    mylist.clear();
                    Iterator<BluetoothDevice> it = bt.iterator();
                    while (it.hasNext()) {
                        BluetoothDevice dev = it.next();
                        map = new HashMap<String, String>();
                        // Only the name is kept, so two paired devices with the same name give two
                        // identical rows, and a tap cannot tell them apart.
                        map.put("PrinterName", dev.getName());
                        mylist.add(map);
                    }
                    try {
                        // Reuses the salesrow layout, showing the name in its itemdesc view, which
                        // the click listener reads back.
                        adapter = new SimpleAdapter(SelectPrinter.this, mylist, R.layout.salesrow, new String[]{"PrinterName"}, new int[]{R.id.itemdesc}) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                // Alternates row backgrounds: odd positions white, even positions
                                // a pale tint.
                                if (position % 2 == 1) {
                                    view.setBackgroundColor(Color.parseColor("#ffffff"));
                                } else {
                                    view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                                }

                                return view;
                            }
                        };

                        list.setAdapter(adapter);
                    } catch (Exception ex) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SelectPrinter.this);
                        builder.setMessage(ex.getLocalizedMessage());
                        builder.setPositiveButton("OK", null);
                        builder.setCancelable(true);
                        builder.create().show();
                    }
                }
            } catch (Exception ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SelectPrinter.this);
                builder.setMessage(ex.getMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }

            // Reached unless one of the early returns above fired.
            list.setClickable(true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                    // The selection is passed back only as the displayed name, through the static
                    // field the calling setup screen reads; finish then returns to that screen.
                    String linevalue = ((TextView) view.findViewById(R.id.itemdesc)).getText().toString();
                    PrinterSetup.SelectedPrinterString = linevalue;
                    finish();
                }
            });
        }catch(Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(SelectPrinter.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an approved request with code 0 recreates the activity, which reruns onCreate with
        // Bluetooth now on; a declined request leaves the screen as it was.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            recreate();
        }
    }
}
