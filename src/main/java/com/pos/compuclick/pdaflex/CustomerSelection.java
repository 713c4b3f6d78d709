package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Picks the customers for the Customer Sales Volume report. The list shows one check box per
 * customer of the current company; leaving the screen (button3 or back) stores the checked
 * customer numbers, joined with ",", in CustomerString ("" when none is checked).
 */
public class CustomerSelection extends AppCompatActivity {
    /**
     * Read and sent by CustomerSalesVolume as 'CustomerString'. Never null.
     */
    public static String CustomerString = "";

    private DatabaseHandler db;
    ListView listview;
    /**
     * Display labels, one per list row.
     */
    String[] ListViewItems;
    /**
     * Customer numbers, at the same index as their labels in ListViewItems.
     */
    String[] ListViewItemsValue;

    @Override
    public void onBackPressed() {
        GetSelected();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_selection);
        try {
            db = new DatabaseHandler(this);

            PopulateNode();

            listview = (ListView) findViewById(R.id.listView1);
            final ArrayAdapter adapter = new ArrayAdapter(CustomerSelection.this, android.R.layout.simple_list_item_multiple_choice,
                    android.R.id.text1, ListViewItems);
            listview.setAdapter(adapter);
            listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

            // Customers chosen on an earlier visit start checked.
            List<String> selected = Arrays.asList(CustomerString.split(","));
            for (int i = 0; i < ListViewItemsValue.length; i++) {
                if (selected.contains(ListViewItemsValue[i])) {
                    listview.setItemChecked(i, true);
                }
            }

            Button button3 = (Button) findViewById(R.id.button3);
            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BackToReport(v);
                }
            });
        } catch (Exception Ex) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CustomerSelection.this);
            alertDialogBuilder.setMessage(Ex.getLocalizedMessage());
            alertDialogBuilder.setPositiveButton("OK", null);
            alertDialogBuilder.setCancelable(true);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Button handler that stores the selection and closes.
     */
    public void BackToReport(View v){
        try {
            GetSelected();
            finish();
        } catch (Exception Ex) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CustomerSelection.this);
            alertDialogBuilder.setMessage(Ex.getLocalizedMessage());
            alertDialogBuilder.setPositiveButton("OK", null);
            alertDialogBuilder.setCancelable(true);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    private void GetSelected() {
        String selected = "";
        SparseBooleanArray sparseBooleanArray = listview.getCheckedItemPositions();
        for (int i = 0; i < sparseBooleanArray.size(); i++) {
            // An entry can be false for a row that was checked and then unchecked.
            if (sparseBooleanArray.valueAt(i)) {
                String code = ListViewItemsValue[sparseBooleanArray.keyAt(i)];
                selected = selected.equals("") ? code : selected + "," + code;
            }
        }
        // The string is sent between single quotes, so a quote would break the request.
        CustomerString = selected.replace("'", "");
    }

    private void PopulateNode() {
        Cursor c = db.getReadableDatabase().rawQuery("select customerno,surname,firstname from customers where coycode=? order by surname",
                new String[]{LoginActivity.CoyCode});
        ListViewItems = new String[c.getCount()];
        ListViewItemsValue = new String[c.getCount()];
        int i = 0;
        if (c.moveToFirst()) {
            do {
                String name = (c.getString(1) == null ? "" : c.getString(1)) + " " + (c.getString(2) == null ? "" : c.getString(2));
                ListViewItems[i] = c.getString(0) + " - " + name.trim();
                ListViewItemsValue[i] = String.valueOf(c.getString(0));
                i = i + 1;
            } while (c.moveToNext());
        }
        c.close();
    }
}
