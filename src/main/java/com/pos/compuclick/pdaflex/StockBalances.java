/*
 * Collects filter choices for a stock balance report and opens the report screen with them.
 * onCreate puts today's date in the date field and wires a date picker, then LoadSpinners reads
 * stock items, locations, groups, subgroups and brands for the logged-in company from the local
 * database into pairs of label and code arrays that back the spinners. DisplayReport checks the
 * location choice, asking for confirmation when none is picked, and LoadReport copies the chosen
 * codes into static fields of StockBalancesRpt before starting it. A spinner's selected position
 * is used directly as an index into the matching code array.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StockBalances extends AppCompatActivity {

    /**
     * Created in onCreate before LoadSpinners runs its queries through it.
     */
    private DatabaseHandler db;
    /**
     * Each pair is parallel: the Items array holds spinner labels and the Value array holds the
     * code at the same index. Index 0 is the unfiltered entry with an empty code. With two
     * locations, LocationItems is {"ALL", name1, name2} and LocationItemsValue is {"", code1,
     * code2}.
     */
    private String[] StockItems,StockItemsValue,LocationItems,LocationItemsValue;
    private String[] GroupItems,GroupItemsValue,SubGroupItems,SubGroupItemsValue;
    private String[] BrandItems,BrandItemsValue;
    /**
     * picker is rebuilt on every tap of the date field.
     */
    DatePickerDialog picker;DatePickerDialog picker2;
    /**
     * eText is the date field; the picker's callback writes into it.
     */
    EditText eText;EditText eText2;
    TextView tvw;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_balances);

        try {
            // Must exist before LoadSpinners at the end of this block, which queries through it.
            db = new DatabaseHandler(this);
            // The starting text is zero-padded year-month-day, which LoadReport passes on
            // unchanged as the report date.
            DateFormat cdate = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            EditText tvw1 = (EditText) findViewById(R.id.txtDate);
            tvw1.setText(cdate.format(date));

            eText=(EditText) findViewById(R.id.txtDate);
            // With TYPE_NULL no soft keyboard opens, so the date changes only through the picker.
            eText.setInputType(InputType.TYPE_NULL);
            eText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The picker always opens on the current day, not on the date already shown in
                    // the field.
                    final Calendar cldr = Calendar.getInstance();
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    // date picker dialog
                    picker = new DatePickerDialog(StockBalances.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // Calendar months are zero-based, so 1 is added. The parts are
                                    // not zero-padded, so a month of 3 and day of 5 end in "-3-5",
                                    // unlike the "-03-05" form set at startup.
                                    eText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                }
                            }, year, month, day);
                    picker.show();

                }
            });

            Spinner mySpinner3=(Spinner) findViewById(R.id.spArrange);
            // The arrange-by choices come from the layout, not from the database; the first one is
            // the default.
            mySpinner3.setSelection(0);


            // Fills the spinners and handles its own errors, so the catch below covers only
            // failures in the setup steps before this call.
            this.LoadSpinners();

        } catch (Exception e) {
            //error
            AlertDialog.Builder msg=new AlertDialog.Builder(StockBalances.this);
            msg.setMessage(e.getLocalizedMessage());
            msg.setPositiveButton("OK", null);
            msg.setCancelable(true);
            msg.create().show();
        }
    }

    /**
     * Runs five queries and builds each label and code array one slot longer than its row count,
     * with slot 0 kept for the unfiltered entry. It binds each label array to its spinner,
     * preselects the user's default location and locks that spinner when locations are restricted.
     */
    private void LoadSpinners() {

        // Declared outside the try so the finally block can close whichever cursors were opened
        // before a failure.
        Cursor c = null, c2 = null, c3 = null, c4 = null, c5 = null;
        try {

            // Read by column position below: 0 is the code, 1 the description, 2 the size and 3
            // the colour. Rows are sorted by description.
            c =  db.GetRecords("select itemcode,itemdesc,itemsize,itemcolour from stockitems where coycode='" + LoginActivity.CoyCode + "' order by itemdesc");
            // For entries rows, column 2 is read as the code and column 3 as the label, so these
            // depend on the table's column order.
            c2 = db.GetRecords("select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Stock Locations'");
            c3 = db.GetRecords("select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Item Group'");
            c4 = db.GetRecords("select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Item SubGroup'");
            c5 = db.GetRecords("select * from entries where coycode='" + LoginActivity.CoyCode + "' and enttype='Item Brand'");

            // The extra slot holds the leading blank or "ALL" entry, so a table with no rows still
            // gives a one-entry spinner.
            StockItems = new String[c.getCount() + 1];
            StockItemsValue = new String[c.getCount() + 1];
            LocationItems = new String[c2.getCount() + 1];
            LocationItemsValue = new String[c2.getCount() + 1];

            GroupItems = new String[c3.getCount() + 1];
            GroupItemsValue = new String[c3.getCount() + 1];
            SubGroupItems = new String[c4.getCount() + 1];
            SubGroupItemsValue = new String[c4.getCount() + 1];
            BrandItems = new String[c5.getCount() + 1];
            BrandItemsValue = new String[c5.getCount() + 1];

            StockItems[0] = "";
            StockItemsValue[0] = "";
            // Location 0 shows "ALL" but carries an empty code, and DisplayReport treats position
            // 0 as no location chosen.
            LocationItems[0] = "ALL";
            LocationItemsValue[0] = "";
            GroupItems[0] = "";
            GroupItemsValue[0] = "";
            SubGroupItems[0] = "";
            SubGroupItemsValue[0] = "";
            BrandItems[0] = "";
            BrandItemsValue[0] = "";
            // Stays 0, meaning "ALL", if no location code equals the user's default sales
            // location.
            int DefLoc = 0;
            CheckBox ViewSizesCheck = (CheckBox)findViewById(R.id.chkViewSizes);
            // Hidden unless at least one item has a non-empty size or colour, in which case the
            // loop below shows it.
            ViewSizesCheck.setVisibility(View.GONE);
            if (c.moveToFirst()) {
                int i = 0;
                do {
                    // Rows fill from slot 1 because slot 0 holds the blank entry.
                    StockItems[i + 1] = String.valueOf(c.getString(1));
                    StockItemsValue[i + 1] = String.valueOf(c.getString(0));
                    //check sizes
                    if (!c.getString(2).equals("")) { ViewSizesCheck.setVisibility(View.VISIBLE); }
                    if(!c.getString(3).equals("")) { ViewSizesCheck.setVisibility(View.VISIBLE); }
                    i++;
                } while (c.moveToNext());
            }
            if (c2.moveToFirst()) {
                int i = 0;
                do {
                    LocationItems[i + 1] = String.valueOf(c2.getString(3));
                    LocationItemsValue[i + 1] = String.valueOf(c2.getString(2));
                    // A match on the second row (i = 1) gives DefLoc = 2, the spinner position of
                    // that row. If codes repeat, the last match wins.
                    if (LoginActivity.DefaultSalesLoc.equals(c2.getString(2))) { DefLoc = i + 1; }

                    i++;
                } while (c2.moveToNext());
            }
            if (c3.moveToFirst()) {
                int i = 0;
                do {
                    GroupItems[i + 1] = String.valueOf(c3.getString(3));
                    GroupItemsValue[i + 1] = String.valueOf(c3.getString(2));
                    i++;
                } while (c3.moveToNext());
            }
            if (c4.moveToFirst()) {
                int i = 0;
                do {
                    SubGroupItems[i + 1] = String.valueOf(c4.getString(3));
                    SubGroupItemsValue[i + 1] = String.valueOf(c4.getString(2));
                    i++;
                } while (c4.moveToNext());
            }
            if (c5.moveToFirst()) {
                int i = 0;
                do {
                    BrandItems[i + 1] = String.valueOf(c5.getString(3));
                    BrandItemsValue[i + 1] = String.valueOf(c5.getString(2));
                    i++;
                } while (c5.moveToNext());
            }

            // Each adapter is built on a label array, so a spinner position is also the index into
            // the matching code array.
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, StockItems);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner sItems = (Spinner) this.findViewById(R.id.spStockItem);
            sItems.setAdapter(spinnerArrayAdapter);
            ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, LocationItems);
            spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner sItems2 = (Spinner) this.findViewById(R.id.spLocation);
            sItems2.setAdapter(spinnerArrayAdapter2);
            ArrayAdapter<String> spinnerArrayAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, GroupItems);
            spinnerArrayAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner sItems3 = (Spinner) this.findViewById(R.id.spGroup);
            sItems3.setAdapter(spinnerArrayAdapter3);
            ArrayAdapter<String> spinnerArrayAdapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SubGroupItems);
            spinnerArrayAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner sItems4 = (Spinner) this.findViewById(R.id.spSubGroup);
            sItems4.setAdapter(spinnerArrayAdapter4);
            ArrayAdapter<String> spinnerArrayAdapter5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, BrandItems);
            spinnerArrayAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner sItems5 = (Spinner) this.findViewById(R.id.spBrand);
            sItems5.setAdapter(spinnerArrayAdapter5);

            //setdefault loc
            Spinner mySpinner1=(Spinner) findViewById(R.id.spLocation);
            mySpinner1.setSelection(DefLoc);
            //restrict loc
            if(LoginActivity.RestrictLoc.equals("Yes")){mySpinner1.setEnabled(false);}else{mySpinner1.setEnabled(true);}

        } catch (Exception e) {
            //error
            AlertDialog.Builder msg = new AlertDialog.Builder(StockBalances.this);
            // A failure part way through shows its message, and spinners not yet reached keep no
            // adapter.
            msg.setMessage(e.getLocalizedMessage());
            msg.setPositiveButton("OK", null);
            msg.setCancelable(true);
            msg.create().show();

        } finally {
            // Every cursor that was opened is closed, whether the loading succeeded or failed.
            if (c != null) { c.close(); }
            if (c2 != null) { c2.close(); }
            if (c3 != null) { c3.close(); }
            if (c4 != null) { c4.close(); }
            if (c5 != null) { c5.close(); }
        }
    }

    /**
     * Gatekeeper for the report: a chosen location runs the report at once, otherwise the number
     * of known locations decides between a plain refusal and a confirm dialog.
     */
    public void DisplayReport(View view) {

        try {
            Spinner spLoc = (Spinner)findViewById(R.id.spLocation);
            int selectedLocId = spLoc.getSelectedItemPosition();if (selectedLocId == 0) {
                //check list of locs
                if (LocationItems.length<3) {
                    AlertDialog.Builder msg = new AlertDialog.Builder(StockBalances.this);
                    msg.setMessage("Please Select Location");
                    msg.setPositiveButton("OK", null);
                    msg.setCancelable(true);
                    msg.create().show();
                    return;
                } else {
                    AlertDialog.Builder msg=new AlertDialog.Builder(StockBalances.this);
                    msg.setMessage("Location not selected, Click Yes to view all locations or Click No to cancel and select location");
                    // "yes" runs the report with the empty code from position 0, and "No" only
                    // dismisses the dialog.
                    msg.setPositiveButton("yes",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            LoadReport();
                            return;
                        }
                    });
                    msg.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            return;
                        }
                    });
                    msg.create().show();
                    // This returns before the user answers, so any report is started later from
                    // the dialog callback.
                    return;
                }
            } else {
                // A specific location is selected, so no confirmation is needed.
                this.LoadReport();
            }
        } catch (Exception e) {
            AlertDialog.Builder msg=new AlertDialog.Builder(StockBalances.this);
            msg.setMessage(e.getLocalizedMessage());
            msg.setPositiveButton("OK", null);
            msg.setCancelable(true);
            msg.create().show();
        }
    }

    /**
     * Hands the filters to StockBalancesRpt through its static fields, all of which must be set
     * before startActivity at the end. Position 0 of any coded spinner passes an empty code.
     */
    private void LoadReport() {

        Spinner spItem = (Spinner)findViewById(R.id.spStockItem);
        Spinner spLoc = (Spinner)findViewById(R.id.spLocation);
        Spinner spGroup = (Spinner)findViewById(R.id.spGroup);
        Spinner spSubGroup = (Spinner)findViewById(R.id.spSubGroup);
        Spinner spArrange = (Spinner)findViewById(R.id.spArrange);
        Spinner spStartWith = (Spinner)findViewById(R.id.spItemStartWith);
        EditText d1 = (EditText)findViewById(R.id.txtDate);
        Spinner spBrand = (Spinner)findViewById(R.id.spBrand);
        CheckBox RefreshCtrl = (CheckBox) findViewById(R.id.chkRefresh);
        CheckBox SizeCtrl = (CheckBox) findViewById(R.id.chkViewSizes);

        com.pos.compuclick.pdaflex.StockBalancesRpt.LocCode = LocationItemsValue[spLoc.getSelectedItemPosition()];
        com.pos.compuclick.pdaflex.StockBalancesRpt.ItCode = StockItemsValue[spItem.getSelectedItemPosition()];
        com.pos.compuclick.pdaflex.StockBalancesRpt.GrpCode = GroupItemsValue[spGroup.getSelectedItemPosition()];
        com.pos.compuclick.pdaflex.StockBalancesRpt.SubGrpCode = SubGroupItemsValue[spSubGroup.getSelectedItemPosition()];
        com.pos.compuclick.pdaflex.StockBalancesRpt.AsAt = d1.getText().toString();
        // These two pass the spinner's display text rather than a code, since they have no value
        // arrays.
        com.pos.compuclick.pdaflex.StockBalancesRpt.ArrangeBy = spArrange.getSelectedItem().toString();
        com.pos.compuclick.pdaflex.StockBalancesRpt.ItemStartWith = spStartWith.getSelectedItem().toString();
        com.pos.compuclick.pdaflex.StockBalancesRpt.ItemBrand =  BrandItemsValue [spBrand.getSelectedItemPosition()];
        // Reset to "No" on every run, because static fields keep the values from the previous
        // report until written again.
        com.pos.compuclick.pdaflex.StockBalancesRpt.RefreshStock = "No";
        com.pos.compuclick.pdaflex.StockBalancesRpt.ViewSizes = "No";
        if (RefreshCtrl.isChecked()){
            com.pos.compuclick.pdaflex.StockBalancesRpt.RefreshStock = "Yes";
        }
        if (SizeCtrl.isChecked()){
            com.pos.compuclick.pdaflex.StockBalancesRpt.ViewSizes = "Yes";
        }
        // The report screen reads the static fields set above, so they are assigned before this
        // call.
        startActivity(new Intent(StockBalances.this,com.pos.compuclick.pdaflex.StockBalancesRpt.class));
    }

}
