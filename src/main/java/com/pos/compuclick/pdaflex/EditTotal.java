/*
 * Adjusts the discount, VAT and extra charge for the current sale against an item total summed
 * from column 5 of localsalesitems. The three amounts live in static LoginActivity fields shared
 * with the rest of the app. When any amount or percentage field loses focus, its handler clears
 * empty text, updates the shared amount and calls CalculateValues. CalculateValues rebuilds the
 * VAT and extra charge amounts from their percentage fields, applied to the value after discount,
 * and rewrites every field and label. UpdateItems parses the three amount fields back into the
 * shared fields and closes the screen.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

public class EditTotal extends AppCompatActivity {
    /**
     * Recomputed at the start of each CalculateValues; the change handlers compare against it and
     * divide by it.
     */
    public static Double TotalAmountItems;
    TextWatcher textWatcher=null;
    private  DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_total);
        try {
            db = new DatabaseHandler(this);
            EditText txtVATPer = (EditText)findViewById(R.id.txtVATPer);
            EditText txtExtraCharge = (EditText)findViewById(R.id.txtExtraChargePer);

            // The percentage fields must be filled before the first CalculateValues, which parses
            // them. Empty or non-numeric defaults throw NumberFormatException, which is caught by
            // the alert below. The discount starts from whatever DiscountAmount already holds.
            txtVATPer.setText(LoginActivity.POSDefaultVATPer);
            txtExtraCharge.setText(LoginActivity.POSDefaultExtraChargePer);

            CalculateValues();
            EditText txtdiscount = (EditText) findViewById(R.id.txtDiscount);
            // Each listener reacts only when its field loses focus, so recalculation runs once the
            // user leaves a field, not on every keystroke.
            txtdiscount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if(!hasFocus)
                    {
                        DiscountTextChanged();
                    }
                }
            });


            EditText txtDiscountPer = (EditText) findViewById(R.id.txtDiscountPer);
            txtDiscountPer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if(!hasFocus)
                    {
                        DiscountPerTextChanged();
                    }
                }
            });



            EditText txtVAT = (EditText) findViewById(R.id.txtVAT);
            txtVAT.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if(!hasFocus)
                    {
                        VATTextChanged();
                    }
                }
            });

            txtVATPer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if(!hasFocus)
                    {
                        VATPerTextChanged();
                    }
                }
            });

            EditText txtExtraChargeAmount = (EditText) findViewById(R.id.txtExtraCharge);
            txtExtraChargeAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if(!hasFocus)
                    {
                        ExtraChargeTextChanged();
                    }
                }
            });

            txtExtraCharge.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if(!hasFocus)
                    {
                        ExtraChargePerTextChanged();
                    }
                }
            });

        }catch (Exception ex){

            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setMessage(ex.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);

            dlgAlert.create().show();
        }
    }

    /**
     * The fields are parsed in order, so a bad VAT value still leaves the new DiscountAmount
     * stored. The alert then shows and the screen stays open, because finish is skipped.
     */
    public void UpdateItems(View view) {

        try {
            EditText discount=(EditText)findViewById(R.id.txtDiscount);
            EditText vat=(EditText)findViewById(R.id.txtVAT);
            EditText extracharge=(EditText)findViewById(R.id.txtExtraCharge);

            LoginActivity.DiscountAmount=Double.parseDouble(discount.getText().toString());
            LoginActivity.VATAmount=Double.parseDouble(vat.getText().toString());
            LoginActivity.ExtraChargeAmount=Double.parseDouble(extracharge.getText().toString());

            finish();

        }catch (Exception ex){

            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setMessage(ex.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);

            dlgAlert.create().show();
        }
    }

    /**
     * Worked example: items total 200, discount 20, VAT 7.5% and extra 0% give 180 after discount,
     * VAT 13.5 and net 193.5. The percentage fields are then rewritten as 10.0 and 7.5. A
     * non-numeric value in column 5 or in a percentage field throws here.
     */
    private void CalculateValues()
    {

        TotalAmountItems=0.0;
        String sqlstr="select * from localsalesitems order by serialno";
        Cursor ch=db.GetRecords(sqlstr);
        if (ch.moveToFirst()) {
            do {

                    TotalAmountItems= TotalAmountItems+Double.parseDouble(ch.getString(5));

            }
            while (ch.moveToNext());
        }
        ch.close();

        TextView obj = (TextView) findViewById(R.id.tvTotalItems);

        EditText txtdiscount = (EditText) findViewById(R.id.txtDiscount);
        EditText txtDiscountPer = (EditText) findViewById(R.id.txtDiscountPer);
        TextView tvnetsales = (TextView) findViewById(R.id.tvLessDiscount);

        EditText txtVAT = (EditText) findViewById(R.id.txtVAT);
        EditText txtVATPer = (EditText) findViewById(R.id.txtVATPer);
        EditText txtExtraCharge=(EditText) findViewById(R.id.txtExtraCharge);
        EditText txtExtraChargePer=(EditText) findViewById(R.id.txtExtraChargePer);

        TextView tvsalesNetvalue = (TextView) findViewById(R.id.tvNetSalesValue);

        Double LessDiscountValue=TotalAmountItems-LoginActivity.DiscountAmount;
        // VAT and extra charge amounts always come from their percentage fields, so handlers that
        // accept a typed amount must first turn it into a percentage.
        LoginActivity.VATAmount=Double.parseDouble(txtVATPer.getText().toString())*LessDiscountValue/100;
        LoginActivity.ExtraChargeAmount=Double.parseDouble(txtExtraChargePer.getText().toString())*LessDiscountValue/100;

        Double NetSalesValue=LessDiscountValue+LoginActivity.VATAmount+LoginActivity.ExtraChargeAmount;

        Double Discounperc=0.0;
        Double VATPERC=0.0;
        Double ExtraChargePer=0.0;

        // Each percentage is recomputed only for a positive amount; otherwise it stays 0.0 and no
        // division happens.
        if(LoginActivity.DiscountAmount>0)
        {
            Discounperc=100*LoginActivity.DiscountAmount/TotalAmountItems;
        }

        if(LoginActivity.VATAmount>0)
        {
            VATPERC=100*LoginActivity.VATAmount/LessDiscountValue;
        }

        if(LoginActivity.ExtraChargeAmount>0)
        {
            ExtraChargePer=100*LoginActivity.ExtraChargeAmount/LessDiscountValue;
        }

        obj.setText("Total Sales Items Value == " + LoginActivity.formatter.format(TotalAmountItems));

        // Amount and percentage fields get plain Double text, such as "13.5", so the handlers can
        // parse it again; only the labels use the shared formatter.
        txtdiscount.setText(LoginActivity.DiscountAmount.toString());
        txtVAT.setText(LoginActivity.VATAmount.toString());
        txtExtraCharge.setText(LoginActivity.ExtraChargeAmount.toString());

        tvnetsales.setText("Sales Less Discount == " + LoginActivity.formatter.format(LessDiscountValue));

        tvsalesNetvalue.setText("Net Sales Value == " + LoginActivity.formatter.format(NetSalesValue));

        txtDiscountPer.setText(Discounperc.toString());
        txtVATPer.setText(VATPERC.toString());

        txtExtraChargePer.setText(ExtraChargePer.toString());

        // With no extra-charge label, the extra charge fields and DiscountAmount's sibling
        // ExtraChargeAmount are forced to zero on every pass, after NetSalesValue has already been
        // computed above.
        if(LoginActivity.POSExtraChargeLabel.equals(""))
        {
            txtExtraCharge.setText("0.0");
            txtExtraChargePer.setText("0.0");
            LoginActivity.ExtraChargeAmount=0.0;

            // The layouts go with their fields: a shown layout around a hidden field re-lays out endlessly.
            findViewById(R.id.ti3).setVisibility(View.GONE);
            findViewById(R.id.ti4).setVisibility(View.GONE);
        }
        else
        {
            TextInputLayout layoutExtra=(TextInputLayout)findViewById(R.id.ti3);
            TextInputLayout layoutExtraPer=(TextInputLayout)findViewById(R.id.ti4);

            // The configured label names both fields; for example, "Service" gives the hints
            // "Service" and "Service Perc".
            txtExtraCharge.setHint(LoginActivity.POSExtraChargeLabel);
            layoutExtra.setHint(LoginActivity.POSExtraChargeLabel);

            txtExtraChargePer.setHint(LoginActivity.POSExtraChargeLabel+" Perc");
            layoutExtraPer.setHint(LoginActivity.POSExtraChargeLabel+" Perc");

            txtExtraChargePer.setVisibility(View.VISIBLE);
            txtExtraCharge.setVisibility(View.VISIBLE);

        }


    }


    /**
     * Empty text counts as 0.0. An amount above the item total is rejected with an alert and reset
     * to zero. Otherwise it is stored and its percentage shown, so 20 of a 200 total gives 10.0.
     */
    private void DiscountTextChanged()
    {
        EditText txtdiscount = (EditText) findViewById(R.id.txtDiscount);
        EditText txtDiscountPer = (EditText) findViewById(R.id.txtDiscountPer);
        if (txtdiscount.getText().toString().equals("")) {
            txtdiscount.setText("0.0");
        }
        if(Double.parseDouble(txtdiscount.getText().toString())>0)
        {
            if(Double.parseDouble(txtdiscount.getText().toString())>TotalAmountItems)
            {    AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
                dlgAlert.setMessage("Discount cannot be greater than Total Sales Items Value");
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);

                dlgAlert.create().show();

                txtdiscount.setText("0.0");
                txtDiscountPer.setText("0.0");
                LoginActivity.DiscountAmount=0.0;

            }
            else{
                LoginActivity.DiscountAmount=Double.parseDouble(txtdiscount.getText().toString());
                txtDiscountPer.setText(Double.valueOf(100*LoginActivity.DiscountAmount/TotalAmountItems).toString());
            }
        }
        else
        {
            txtDiscountPer.setText("0.0");
            LoginActivity.DiscountAmount=0.0;
        }
        CalculateValues();
    }

    /**
     * A percentage above 100 is rejected and the discount reset to zero. Otherwise the amount is
     * percentage × total / 100, so 10% of 200 gives 20.
     */
    private void DiscountPerTextChanged()
    {
        EditText txtdiscount = (EditText) findViewById(R.id.txtDiscount);
        EditText txtDiscountPer = (EditText) findViewById(R.id.txtDiscountPer);

        if (txtDiscountPer.getText().toString().equals("")) {
            txtDiscountPer.setText("0.0");
        }

        if(Double.parseDouble(txtDiscountPer.getText().toString())>100)
        {
            AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
            dlgAlert.setMessage("Discount cannot be greater than Total Sales Items Value");
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);

            dlgAlert.create().show();

            txtDiscountPer.setText("0.0");
            LoginActivity.DiscountAmount=0.0;
        }
        else if(Double.parseDouble(txtDiscountPer.getText().toString())>0)
        {
            LoginActivity.DiscountAmount=Double.parseDouble(txtDiscountPer.getText().toString())*TotalAmountItems/100;
            txtDiscountPer.setText(LoginActivity.DiscountAmount.toString());

        }
        else
        {
            txtDiscountPer.setText("0.0");
            LoginActivity.DiscountAmount=0.0;
        }

        // CalculateValues rewrites both discount fields from the DiscountAmount set above.
        CalculateValues();

    }

    /**
     * The amount is capped by the item total, while its percentage is taken against the value
     * after discount. With a total of 200, a discount of 20 and VAT of 18, the percentage is 10.0,
     * and CalculateValues turns that back into 18.
     */
    private void VATTextChanged()
    {
        EditText txtVAT = (EditText) findViewById(R.id.txtVAT);
        EditText txtVATPer = (EditText) findViewById(R.id.txtVATPer);

        if (txtVAT.getText().toString().equals("")) {
            txtVAT.setText("0.0");
        }

        Double LessDiscountValue=TotalAmountItems-LoginActivity.DiscountAmount;
        if(Double.parseDouble(txtVAT.getText().toString())>0)
        {
            if(Double.parseDouble(txtVAT.getText().toString())>TotalAmountItems)
            {    AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
                dlgAlert.setMessage("VAT cannot be greater than Total Sales Items Value");
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);

                dlgAlert.create().show();

                txtVAT.setText("0.0");
                txtVATPer.setText("0.0");
                LoginActivity.VATAmount=0.0;

            }
            else{
                LoginActivity.VATAmount=Double.parseDouble(txtVAT.getText().toString());
                txtVATPer.setText(Double.valueOf(100*LoginActivity.VATAmount/LessDiscountValue).toString());
            }
        }
        else
        {
            txtVATPer.setText("0.0");
            LoginActivity.VATAmount=0.0;
        }
        CalculateValues();
    }

    /**
     * No upper limit is checked. The amount is percentage × value after discount / 100, so 5% on
     * 180 gives 9.0.
     */
    private void VATPerTextChanged()
    {
        EditText txtVAT = (EditText) findViewById(R.id.txtVAT);
        EditText txtVATPer = (EditText) findViewById(R.id.txtVATPer);

        if (txtVATPer.getText().toString().equals("")) {
            txtVATPer.setText("0.0");
        }

        Double LessDiscountValue=TotalAmountItems-LoginActivity.DiscountAmount;
        if(Double.parseDouble(txtVATPer.getText().toString())>0)
        {
            LoginActivity.VATAmount=Double.parseDouble(txtVATPer.getText().toString())*LessDiscountValue/100;
            txtVAT.setText(LoginActivity.VATAmount.toString());

        }
        else
        {
            txtVATPer.setText("0.0");
            LoginActivity.VATAmount=0.0;
        }

        CalculateValues();

    }

    // CalculateValues rebuilds the extra charge amount from its percentage, so a typed amount is
    // kept as its percentage of the value after discount.
    private void ExtraChargeTextChanged()
    {
        // Only the percentage field is written here. For example, 9 typed against 180 after
        // discount becomes 5.0, and ExtraChargeAmount is then set by CalculateValues.
        EditText txtExtraCharge = (EditText) findViewById(R.id.txtExtraCharge);
        EditText txtExtraChargePer = (EditText) findViewById(R.id.txtExtraChargePer);

        if (txtExtraCharge.getText().toString().equals("")) {
            txtExtraCharge.setText("0.0");
        }

        Double LessDiscountValue=TotalAmountItems-LoginActivity.DiscountAmount;
        if(Double.parseDouble(txtExtraCharge.getText().toString())>0)
        {
            txtExtraChargePer.setText(Double.valueOf(100*Double.parseDouble(txtExtraCharge.getText().toString())/LessDiscountValue).toString());
        }
        else
        {
            txtExtraChargePer.setText("0.0");
        }
        CalculateValues();
    }

    /**
     * Only turns empty text into "0.0"; CalculateValues reads this percentage directly to set
     * ExtraChargeAmount.
     */
    private void ExtraChargePerTextChanged()
    {
        EditText txtExtraChargePer = (EditText) findViewById(R.id.txtExtraChargePer);

        if (txtExtraChargePer.getText().toString().equals("")) {
            txtExtraChargePer.setText("0.0");
        }

        CalculateValues();
    }
}
