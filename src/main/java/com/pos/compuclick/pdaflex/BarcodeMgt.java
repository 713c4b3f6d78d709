/*
 * Manages a list of barcodes that lives in the static BarcodeDBString as a single pipe-separated
 * string such as "A|B|C". The string outlives this activity, and the screen lists it one barcode
 * per row. Barcodes can be typed and added through ADDBarcodes. When BarcodeSource is "Phone
 * Camera", they are scanned instead through ScanActivity and picked up in onResume from the static
 * ReturnedBarcodeString. A long press on a row deletes that barcode after a confirmation. Every
 * change rewrites the string through ADDItems or DeleteItems, and LoadItems then rebuilds the list
 * from it.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class BarcodeMgt extends AppCompatActivity {

    private DatabaseHandler db;
    /**
     * Null means no scan result to handle, so onResume returns early. An empty string means
     * nothing new, and the list is only reloaded.
     */
    public static String ReturnedBarcodeString;
    /**
     * Holds barcodes joined by "|"; ADDItems and DeleteItems expect it to be non-null.
     */
    public static String BarcodeDBString;
    ListView list ;
    ArrayList<HashMap<String, String>> mylist;
    HashMap<String, String> map2 ;
    ListAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Returns before LoadItems, so the list keeps what onCreate loaded.
            if (ReturnedBarcodeString == null) {
                return;
            }
            if(!ReturnedBarcodeString.equals("")){
                ADDItems(ReturnedBarcodeString);
            }
            // Resetting to "" stops the same scanned barcode from being added again on the next
            // resume.
            ReturnedBarcodeString = "";
            LoadItems();
        }
        catch (Exception e){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BarcodeMgt.this);
            alertDialogBuilder.setMessage(e.getLocalizedMessage());
            alertDialogBuilder.setPositiveButton("OK",null);
            alertDialogBuilder.setCancelable(true);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_mgt);
        try {
            db = new DatabaseHandler(this);
            list = (ListView) findViewById(R.id.lstItems);

            //Code for showing custom Action Bar with close and barcode buttons
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(R.layout.barcode_mgt_bar);
            View view =getSupportActionBar().getCustomView();

            ImageButton imgclose = (ImageButton)view.findViewById(R.id.imgclose);
            imgclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            ImageButton imgbarcode = (ImageButton)view.findViewById(R.id.imgbarcode);
            imgbarcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Scan the Barcode
                    if(LoginActivity.BarcodeSource.equals("Phone Camera")) {
                        SalesEdit.ProgramSource = "MANAGE BARCODE";
                        // Cleared before starting the scanner, so onResume adds only a value set
                        // while ScanActivity was open.
                        ReturnedBarcodeString = "";
                        Intent intent = new Intent(BarcodeMgt.this, ScanActivity.class);
                        startActivity(intent);
                    }
                }
            });

            list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               int position, long id) {
                    // Reads the barcode from the row's itemdesc view, the same id LoadItems binds
                    // each barcode to.
                    final TextView CurrentUPCText  = (TextView)view.findViewById(R.id.itemdesc);
                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BarcodeMgt.this);

                    alertDialogBuilder.setMessage("Are you sure You want to delete record");
                    alertDialogBuilder.setPositiveButton("yes",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            //DELETE THE RECORD
                            DeleteItems(CurrentUPCText.getText().toString());
                            // Rebuilds the list so the deleted entry disappears from the screen.
                            LoadItems();
                        }
                    });
                    alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //CANCELED DELETE ACTION
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                    //LONG CLICK RECORDED SUCCESSFULLY.
                    return true;
                }
            });

            // Shows the barcodes already held in the static string when the screen opens.
            LoadItems();

            Button btnAddBarcode = (Button)findViewById(R.id.btnAddBarcode);
            EditText txtBarcode = (EditText) findViewById(R.id.txtBarcode);

            // A typed entry field and an Add button are shown only when the barcode source is not
            // the phone camera.
            if(!LoginActivity.BarcodeSource.equals("Phone Camera")){
                btnAddBarcode.setVisibility(View.VISIBLE);
                txtBarcode.setVisibility(View.VISIBLE);
            }
            else {
                btnAddBarcode.setVisibility(View.GONE);
                txtBarcode.setVisibility(View.GONE);
            }
        }
        catch (Exception e){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BarcodeMgt.this);
            alertDialogBuilder.setMessage(e.getLocalizedMessage());
            alertDialogBuilder.setPositiveButton("OK",null);
            alertDialogBuilder.setCancelable(true);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Appends with a "|" separator, except for the first entry. Starting from "", adding "A" gives
     * "A" and then adding "B" gives "A|B". Duplicates are kept.
     */
    private void ADDItems(String barcodestring) {
        if(BarcodeDBString.equals("")){
            BarcodeDBString = barcodestring;
        }
        else {
            BarcodeDBString  = BarcodeDBString  +  "|" + barcodestring;
        }
    }

    /**
     * Rebuilds the string from every entry that does not exactly match, so all copies of the
     * barcode are removed: deleting "A" from "A|B|A" leaves "B".
     */
    private void DeleteItems(String barcodestring) {
        String str = BarcodeDBString;
        // String.split takes a regular expression, in which a bare "|" matches the empty string
        // and would cut between every character. The separator is first swapped for a plain letter
        // sequence, and the split is done on that.
        str = str.replace("|","aeiou");
        String[] arrayStr = str.split("aeiou");
        BarcodeDBString = "";

        for(int x=0;x<arrayStr.length;x++){
            if(!arrayStr[x].toString().equals(barcodestring)){
                if(BarcodeDBString.equals("")){
                    BarcodeDBString = arrayStr[x].toString();
                }
                else {
                    BarcodeDBString = BarcodeDBString + "|" + arrayStr[x].toString();
                }
            }
        }
    }

    /**
     * Rebuilds the list from BarcodeDBString. When the string is empty, split returns one empty
     * element, so the list shows a single blank row.
     */
    private void LoadItems() {

        try {
            // A null string leaves the list as it was.
            if (BarcodeDBString == null) {
                return;
            }
            String str = BarcodeDBString;
            str = str.replace("|","aeiou");
            String[] arrayStr = str.split("aeiou");
            mylist = new ArrayList<HashMap<String, String>>();
            mylist.clear();

            for(int x=0;x<arrayStr.length;x++){
                map2 = new HashMap<String, String>();
                map2.put("Barcodes", arrayStr[x].toString());
                mylist.add(map2);
            }

            // Uses the salesrow layout and binds each barcode into its itemdesc view; the
            // long-press handler reads the barcode back from that view.
            adapter = new SimpleAdapter(BarcodeMgt.this, mylist, R.layout.salesrow,
                    new String[] {"Barcodes"}, new int[] {R.id.itemdesc}){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    // The background is set every time because recycled rows keep their old color;
                    // even positions get the tint and odd positions white.
                    if (position % 2 == 1) {
                        view.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else {
                        view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                    }
                    return view;
                }
            };

            list.setAdapter(adapter);
        }
        catch (Exception e) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BarcodeMgt.this);
            alertDialogBuilder.setMessage(e.getLocalizedMessage());
            alertDialogBuilder.setPositiveButton("OK",null);
            alertDialogBuilder.setCancelable(true);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Empty input is ignored. The field is cleared after a successful add so the next barcode can
     * be typed straight away.
     */
    public void ADDBarcodes(View v) {
        try {
            EditText txtBarcode = (EditText) findViewById(R.id.txtBarcode);
            if(txtBarcode.getText().toString().equals("")){
                return;
            }
            ADDItems(txtBarcode.getText().toString());
            txtBarcode.setText("");
            LoadItems();
        }
        catch (Exception e) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BarcodeMgt.this);
            alertDialogBuilder.setMessage(e.getLocalizedMessage());
            alertDialogBuilder.setPositiveButton("OK",null);
            alertDialogBuilder.setCancelable(true);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }
}
