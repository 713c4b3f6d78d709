/*
 * Shows and edits the alternative prices held in the static OtherPriceString, whose entries are
 * separated by "|" and read either "price=condition=qty" or just "price". LoadItems parses the
 * string into list rows, padding with blank zero-price rows up to five. Tapping a row copies its
 * condition, quantity and price into the editing controls and records its index. UpdatePrice
 * writes the edited values back into that entry of the string, then LoadItems rebuilds the
 * displayed list from the new string.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class OtherPrices extends AppCompatActivity {
    private DatabaseHandler db;
    /**
     * Static, so it outlives this activity instance. null means there is nothing to list, and
     * UpdatePrice rewrites it in place.
     */
    public static String OtherPriceString;
    /**
     * Index of the row being edited. While it is -1, UpdatePrice matches no entry and copies every
     * entry unchanged.
     */
    public static int CurrentClickedPos;
    ListView list;
    ArrayList<HashMap<String, String>> mylist;
    ListAdapter adapter;
    HashMap<String, String> values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_prices);

        try {
            db = new DatabaseHandler(this);
            // No row is edited until one is tapped on this screen.
            CurrentClickedPos = -1;
            list = (ListView) findViewById(R.id.lstItems);
            list.setClickable(true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                    CurrentClickedPos = position;

                    // The adapter binds Condition, Qty and SellingPrice to itemcode, itemsize and
                    // itemcolour, so these views hold the tapped row's values.
                    TextView itemCode = (TextView) view.findViewById(R.id.itemcode);
                    TextView itemSize = (TextView) view.findViewById(R.id.itemsize);
                    TextView itemColour = (TextView) view.findViewById(R.id.itemcolour);
                    Spinner spCondition = (Spinner)findViewById(R.id.spCondition);
                    EditText txtQty = (EditText)findViewById(R.id.txtQty);
                    EditText txtPrice = (EditText)findViewById(R.id.txtPrice);

                    txtQty.setText(itemSize.getText().toString());
                    txtPrice.setText(itemColour.getText().toString());

                    // The condition text picks the spinner position: "" is 0, "Upto" is 1 and
                    // "Above" is 2. Any other text leaves the spinner where it was.
                    if(itemCode.getText().toString().equals("")){
                        spCondition.setSelection(0);
                    }
                    if(itemCode.getText().toString().equals("Upto")){
                        spCondition.setSelection(1);
                    }
                    if(itemCode.getText().toString().equals("Above")){
                        spCondition.setSelection(2);
                    }
                }
            });
            LoadItems();

            Button btn1 = (Button)findViewById(R.id.btnAddBarcode);
            EditText txt2 = (EditText)findViewById(R.id.txtPrice);
            btn1.setVisibility(View.VISIBLE);
            txt2.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(OtherPrices.this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);

            alertDialog.create().show();
        }
    }

    private void LoadItems() {
        try {
            // With no string the adapter is never set, so the list stays empty.
            if(OtherPriceString == null){
                return;
            }

            // "|" is swapped for a plain token first because split takes a regex, and a bare "|"
            // there matches the empty string and would split between every character.
            String[] OtherPriceLine = OtherPriceString.replace("|","aeiou").split("aeiou");

            mylist = new ArrayList<HashMap<String, String>>();
            mylist.clear();

            for (int val = 0; val < OtherPriceLine.length; val++) {
                // The -1 limit keeps trailing empties, so "12.50==" still gives three parts. For
                // "12.50=Upto=10" the row reads "Qty Upto 10 is 12.50". For a bare "9.99" the
                // condition stays empty and the row reads "Selling price is 9.99".
                String[] OtherPriceLine2 = OtherPriceLine[val].toString().split("=", -1);
                String qtycond = "";
                String qtyfrom = "";

                if(OtherPriceLine2.length != 1){
                    qtycond = OtherPriceLine2[1].toString();
                    qtyfrom = OtherPriceLine2[2].toString();
                }
                String arraytext = "Qty " + qtycond + " " + qtyfrom + " is " + OtherPriceLine2[0].toString();

                if(qtycond.equals("")){
                    arraytext = "Selling price is " + OtherPriceLine2[0].toString();
                }

                values = new HashMap<String, String>();
                values.put("Condition", qtycond);
                values.put("Qty", qtyfrom);
                values.put("SellingPrice", OtherPriceLine2[0].toString());
                // Labels count from 1 in string order, so the first entry is "Price 1".
                values.put("PriceLabel", "Price " + (val+1));
                values.put("ItemDetails", arraytext);
                mylist.add(values);
            }

            // Pads the list to five rows. With two entries, three blank rows labelled Price 3 to
            // Price 5 are added, each with price "0".
            if(OtherPriceLine.length < 5){

                int TotalNeeded = 5 - OtherPriceLine.length;

                for(int i=0;i< TotalNeeded;i++ ){
                    values = new HashMap<String, String>();
                    values.put("Condition", "");
                    values.put("Qty", "");
                    values.put("SellingPrice", "0");
                    int newItemNo = (i+1) + (OtherPriceLine.length);
                    values.put("PriceLabel", "Price " + newItemNo);
                    values.put("ItemDetails", "Qty is 0");
                    mylist.add(values);
                }
            }

            try {
                adapter = new SimpleAdapter(this, mylist, R.layout.salesrow, new String[]{"Condition", "Qty", "SellingPrice", "PriceLabel", "ItemDetails"},
                        new int[]{R.id.itemcode, R.id.itemsize, R.id.itemcolour, R.id.itemdesc, R.id.itemdetails}) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {

                        // The base SimpleAdapter fills the bound text views; only the background
                        // is set here.
                        View view = super.getView(position, convertView, parent);

                        View eachView = view;
                        // Odd and even positions get different backgrounds. Row views are
                        // recycled, so both branches must set a colour, or a reused view would
                        // keep the colour it had before.
                        if (position % 2 == 1) {
                            //odd position
                            eachView.setBackgroundColor(Color.parseColor("#ffffff"));
                        } else {
                            //even position
                            eachView.setBackgroundColor(Color.parseColor("#f8f8ff"));
                        }
                        return view;
                    }
                };

                list.setAdapter(adapter);
            } catch (Exception ex) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(OtherPrices.this);
                alertDialog.setMessage(ex.getLocalizedMessage());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);

                alertDialog.create().show();
            }
        } catch (Exception ex) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(OtherPrices.this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);

            alertDialog.create().show();
        }
    }

    public void UpdatePrice(View v){
        try{
            Spinner spCondition = (Spinner)findViewById(R.id.spCondition);
            EditText txtQty = (EditText)findViewById(R.id.txtQty);
            EditText txtPrice = (EditText)findViewById(R.id.txtPrice);

            // An empty price ends the update early, leaving the string and the list unchanged.
            if(txtPrice.getText().toString().equals("")){
                return;
            }

            String[] OtherPriceLine = OtherPriceString.replace("|","aeiou").split("aeiou");

            mylist = new ArrayList<HashMap<String, String>>();
            mylist.clear();
            // Cleared before rebuilding. Each entry is then appended back in its original order,
            // so positions line up with the list rows.
            OtherPriceString = "";

            for (int g = 0; g < OtherPriceLine.length; g++) {

                String[] OtherPriceLine2 = OtherPriceLine[g].toString().split("=", -1);
                String qtycond = "";
                String qtyfrom = "";

                if(OtherPriceLine2.length != 1){
                    qtycond = OtherPriceLine2[1].toString();
                    qtyfrom = OtherPriceLine2[2].toString();
                }
                values = new HashMap<String, String>();

                String qtyCondition = qtycond;
                String qtyFrom = qtyfrom;
                String selPrice = OtherPriceLine2[0].toString();

                // Only the entry at the tapped index takes the editor's condition, quantity and
                // price.
                if(g == CurrentClickedPos)
                {
                    qtyCondition = spCondition.getSelectedItem().toString();
                    qtyFrom = txtQty.getText().toString();
                    selPrice = txtPrice.getText().toString();
                }

                String arraytext = "Qty " + qtyCondition + " " + qtyFrom + " is " + selPrice;

                // The label test uses the stored condition, not the edited one.
                if(qtycond.equals("")){
                    arraytext = "Selling price is " + selPrice;
                }

                values.put("Condition", qtyCondition);
                values.put("Qty", qtyFrom);
                values.put("SellingPrice", selPrice);
                values.put("PriceLabel", "Price " + (g+2));
                values.put("ItemDetails", arraytext);

                mylist.add(values);

                // The first entry is written without a leading "|". The comparison holds because
                // the string was just set to the literal "".
                if(OtherPriceString == ""){
                    OtherPriceString = selPrice + "=" + qtyCondition + "=" + qtyFrom;
                }
                else{
                    OtherPriceString += "|" +  selPrice + "=" + qtyCondition + "=" + qtyFrom;
                }
            }

            // The editor is reset, then LoadItems re-parses the rebuilt string and replaces the
            // adapter, so the rows shown come from the new string.
            spCondition.setSelection(0);
            txtQty.setText("");
            txtPrice.setText("");

            LoadItems();
        } catch (Exception ex) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(OtherPrices.this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);

            alertDialog.create().show();
        }
    }
}
