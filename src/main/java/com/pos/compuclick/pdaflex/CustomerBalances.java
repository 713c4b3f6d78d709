/*
 * Collects the inputs for a customer, supplier, debtor or creditor balance report and starts
 * CustomerBalancesRpt with them. The static ProgramSource, set before the activity starts, decides
 * how onCreate sets up the screen. Customers are loaded from the local database and the loyalty
 * filter is shown. Suppliers are fetched from the server by ReadSupplierData, and debtors or
 * creditors hide both selectors. CustomerItems and CustomerItemsValue are parallel arrays whose
 * indexes match spinner positions, and DisplayReport uses the selected position to look up the
 * code.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerBalances extends AppCompatActivity
{
    /**
     * Static and replaced in each onCreate. ReadSupplierData shows it during the vendor request
     * and dismisses it when the reply arrives.
     */
    public static ProgressDialog pd;
    public static String ProgramSource,ViewLoyaltyAccounts;
    private DatabaseHandler db;
    /**
     * Parallel arrays: index i holds the displayed name and its code for spinner position i. Index
     * 0 is an empty entry in both, so the first spinner choice maps to an empty code.
     */
    private String[] CustomerItems,CustomerItemsValue;
    DatePickerDialog picker,picker2;
    EditText eText,eText2;
    TextView tvw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_balances);

        try {
            db = new DatabaseHandler(this);

            pd=new ProgressDialog(this,R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            // Today's date in yyyy-MM-dd form is the initial as-at value.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date datetoday = new Date();
            EditText dt=(EditText)findViewById(R.id.txtDate);
            dt.setText(df.format(datetoday));
            eText=(EditText) findViewById(R.id.txtDate);
            // TYPE_NULL keeps the soft keyboard away, so the field changes only through the picker
            // below.
            eText.setInputType(InputType.TYPE_NULL);
            eText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The picker always opens on the current date, not on the date already in the
                    // field.
                    final Calendar cldr = Calendar.getInstance();
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    // date picker dialog
                    picker = new DatePickerDialog(CustomerBalances.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // monthOfYear is zero-based, hence the +1. Parts are not
                                    // zero-padded, so month index 2 and day 5 end in -3-5, unlike
                                    // the -MM-dd form of the initial value.
                                    eText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                }
                            }, year, month, day);
                    picker.show();
                }
            });

            // ProgramSource must be set before start; if it is null, equals throws and the catch
            // shows the message. The branches are independent ifs, and a value matching none
            // leaves the layout as inflated.
            if(ProgramSource.equals("Customer"))
            {
                LoadCustomerSpinners();

                //Visible the Loyalty Cards
                TextView t1=(TextView)findViewById(R.id.tvLoyalty);
                Spinner sp1=(Spinner)findViewById(R.id.spLoyalty);

                t1.setVisibility(View.VISIBLE);
                sp1.setVisibility(View.VISIBLE);

                //Set default Selection
                sp1.setSelection(2);

                // The third entry, chosen just above, becomes the initial ViewLoyaltyAccounts
                // value. DisplayReport reads the spinner again when the report is requested.
                ViewLoyaltyAccounts=sp1.getSelectedItem().toString();
            }

            if(ProgramSource.equals("Supplier"))
            {
                // The vendor list arrives asynchronously, so the customer spinner gets the
                // suppliers only when ReadSupplierData completes.
                LoadSupplierSpinners();

                TextView t1=(TextView)findViewById(R.id.tvCustomer);
                t1.setText("Supplier");
            }

            // For these two sources both selectors are hidden, and DisplayReport passes an empty
            // customer code.
            if(ProgramSource.equals("Debtors") ||ProgramSource.equals("Creditors"))
            {
                TextView t1=(TextView)findViewById(R.id.tvCustomer);
                Spinner sp1=(Spinner)findViewById(R.id.spCustomer);

                TextView t2=(TextView)findViewById(R.id.tvLoyalty);
                Spinner sp2=(Spinner)findViewById(R.id.spLoyalty);

                t1.setVisibility(View.GONE);
                sp1.setVisibility(View.GONE);

                t2.setVisibility(View.GONE);
                sp2.setVisibility(View.GONE);
            }
        }

        catch (Exception e) {
            AlertDialog.Builder al = new AlertDialog.Builder(this);
            al.setMessage(e.getLocalizedMessage());
            al.setPositiveButton("OK", null);
            al.setCancelable(true);
            al.create().show();
        }
    }

    private void LoadCustomerSpinners()
    {
        Cursor c=null;
        try
        {
            // Only customers of the logged-in company code, sorted by surname.
            String rymSql="select customerno,surname,firstname from customers where coycode='"+LoginActivity.CoyCode+"' order by surname";
            c=db.GetRecords(rymSql);
            // Sized one larger than the row count to hold the blank entry at index 0. With two
            // customers both arrays have length 3, and the customers occupy indexes 1 and 2.
            CustomerItems=new String[c.getCount()+1];
            int i=0;
            CustomerItemsValue = new String[c.getCount()+1];
            CustomerItems[0]="";
            CustomerItemsValue[0]="";
            if(c.moveToFirst()) {
                do {
                    i+=1;
                    // Displayed as surname then first name; a null part is concatenated as the
                    // text null.
                    CustomerItems[i]=String.valueOf(c.getString(1) +" "  + c.getString(2));
                    CustomerItemsValue[i]=String.valueOf(c.getString(0));
                } while (c.moveToNext());
            }

            ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, CustomerItems);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner spinner = (Spinner) findViewById(R.id.spCustomer);
            spinner.setAdapter(adapter);
            spinner.setSelection(0);
        }

        catch (Exception e) {
            AlertDialog.Builder al = new AlertDialog.Builder(this);
            al.setMessage(e.getLocalizedMessage());
            al.setPositiveButton("OK", null);
            al.setCancelable(true);
            al.create().show();
        }
        finally {
            // The cursor is closed even when building the adapter fails.
            if(c!=null) c.close();
        }
    }

    private void LoadSupplierSpinners()
    {
        try
        {
            // A single pair in the same quoted format as the other requests, sent with the
            // "Lookup" name by ReadSupplierData.
            String jSearchData="'SearchType':'LoadSupplierSpiner'";
            new ReadSupplierData().execute(jSearchData);
        }
        catch (Exception e) {
            AlertDialog.Builder al = new AlertDialog.Builder(this);
            al.setMessage(e.getLocalizedMessage());
            al.setPositiveButton("OK", null);
            al.setCancelable(true);
            al.create().show();
        }
    }

    public void DisplayReport(View view) {
        try {
            Intent passvar;

            Spinner sp = (Spinner) findViewById(R.id.spCustomer);
            EditText txt = (EditText) findViewById(R.id.txtDate);

            Spinner sp1 = (Spinner) findViewById(R.id.spLoyalty);
            // Read at request time, so the loyalty choice the user made after onCreate is what the
            // static field carries.
            ViewLoyaltyAccounts=sp1.getSelectedItem().toString();

            if(CustomerBalances.ProgramSource.equals("Debtors") || CustomerBalances.ProgramSource.equals("Creditors"))
            {
                CustomerBalancesRpt.CustomerCode="";
            }
            else
            {
                // Maps the selected position to its code; position 0, the blank entry, gives an
                // empty code.
                CustomerBalancesRpt.CustomerCode = CustomerItemsValue[sp.getSelectedItemPosition()];
            }

            // The as-at text is passed exactly as shown. It is zero-padded if it is still the
            // default and unpadded if it came from the picker.
            CustomerBalancesRpt.AsAt=txt.getText().toString();

            passvar = new Intent(this, CustomerBalancesRpt.class);
            startActivity(passvar);
        }
        catch (Exception e) {
            AlertDialog.Builder al = new AlertDialog.Builder(this);
            al.setMessage(e.getLocalizedMessage());
            al.setPositiveButton("OK", null);
            al.setCancelable(true);
            al.create().show();
        }
    }

    private class ReadSupplierData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String jsonResponse= DBData.JsonPostSend(params[0],"Lookup");
            return jsonResponse;
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }
        @Override
        protected void onPostExecute(String result) {
            try
            {
                // Dismissed before parsing so the dialog closes even when the reply cannot be
                // parsed.
                pd.dismiss();

                String myjson = result;

                JSONObject root = new JSONObject(myjson);

                if (root.has("ResponseTbl")) {
                    JSONObject responsetbl = root.getJSONArray("ResponseTbl").getJSONObject(0);
                    // Code 06 returns quietly without an alert, leaving the supplier spinner
                    // unfilled. Any other code is shown with its message.
                    if(responsetbl.getString("ResponseCode").equals("06"))
                    {
                       return ;
                    }

                    AlertDialog.Builder al = new AlertDialog.Builder(CustomerBalances.this);
                    al.setMessage(responsetbl.getString("ResponseCode") + " - " + responsetbl.getString("ResponseMessage"));
                    al.setPositiveButton("OK", null);
                    al.setCancelable(true);
                    al.create().show();
                    return;
                }

                else if (root.has("Vendors")) {

                    JSONArray ven = root.getJSONArray("Vendors");
                    CustomerItems = new String[ven.length() + 1];
                    int i = 0;
                    CustomerItemsValue = new String[ven.length() + 1];
                    CustomerItems[0] = "";
                    CustomerItemsValue[0] = "";

                    // i is incremented before the store, so vendor j lands at index j+1. With
                    // three vendors the arrays have length 4, and indexes 1 to 3 hold the vendors.
                    while (i < ven.length()) {
                        JSONObject er = ven.getJSONObject(i);
                        i += 1;
                        CustomerItems[i] = String.valueOf(er.getString("VendorName"));
                        CustomerItemsValue[i] = String.valueOf(er.getString("VendorNo"));
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(CustomerBalances.this, android.R.layout.simple_spinner_item, CustomerItems);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    Spinner spinner = (Spinner) findViewById(R.id.spCustomer);
                    spinner.setAdapter(adapter);
                    spinner.setSelection(0);
                }
            }
            catch (Exception e) {
                // A parse error or a missing VendorName or VendorNo ends here. If the adapter was
                // not yet set, the spinner keeps its previous items.
                AlertDialog.Builder al = new AlertDialog.Builder(CustomerBalances.this);
                al.setMessage(e.getLocalizedMessage());
                al.setPositiveButton("OK", null);
                al.setCancelable(true);
                al.create().show();
            }
        }
    }
}
