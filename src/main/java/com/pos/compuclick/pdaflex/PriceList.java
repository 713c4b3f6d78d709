/*
 * Shows one of three lists on a single screen, chosen by the static TransType, which must be
 * non-null before the activity starts: local stock item prices ("Item Price") or customer or
 * supplier opening balances fetched from the server. onCreate empties the local stockitemprices
 * and lookuptbl tables, then fills the list either from stockitems or, through an AsyncTask
 * posting to DBData.JsonPostSend, from the server, copying each fetched row into lookuptbl. Typing
 * in txtDesc re-queries and rebuilds the list; tapping or long-pressing a row hands its code to
 * another screen through a static field. SaveRecords turns the staged rows into a quoted payload
 * for SendData, whose success reply copies staged prices into stockitems and empties
 * stockitemprices.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PriceList extends AppCompatActivity {

    /**
     * Local database helper created in onCreate; every query below, and the inserts done by the
     * async tasks, go through it.
     */
    private DatabaseHandler db;
    /**
     * Current adapter for the list; each loader builds a new SimpleAdapter and reassigns this
     * before setting it on the list.
     */
    ListAdapter adapter;
    /**
     * Filter watcher attached to txtDesc; it re-runs a query on every character typed.
     */
    TextWatcher tt = null;
    ListView list;
    /**
     * Scratch map for the row being built; each loader allocates a fresh one per row, so rows
     * already added to mylist are never overwritten.
     */
    HashMap<String, String> map2;
    /**
     * Row data behind the adapter, one map per row keyed by ItemCode, StockDesc, UnitPrice and
     * UnitCostPrice, which SimpleAdapter binds to the views one to four of pricelistrow.
     */
    ArrayList<HashMap<String, String>> mylist;
    /**
     * Screen mode set by the caller before launch; the code compares it with "Item Price",
     * "Customer Open Balance" and "Supplier Open Balance", and sends it as the RecordType when
     * saving.
     */
    public static String TransType;
    /**
     * Which view the switch button shows: "Item" for all stock items or "Saved Price" for staged
     * prices; onCreate resets it to "Item", and SwitchView flips it.
     */
    public static String CurrentSwitch;
    /**
     * Busy dialog shared by all three async tasks: shown in onPreExecute and dismissed first thing
     * in onPostExecute. It is not cancelable, so it stays up until the server reply arrives.
     */
    public static ProgressDialog pd;
    /**
     * Activity reference captured for the adapters and dialogs built inside anonymous classes.
     */
    final Context context = this;

    @Override
    protected void onResume() {
        // In the balance modes the list is rebuilt from lookuptbl whenever the screen comes back
        // to the front. On the very first resume lookuptbl has just been emptied by onCreate, so
        // the list is blank until the async load replaces the adapter; in "Item Price" mode
        // nothing is reloaded here.
        super.onResume();
        if(!TransType.equals("Item Price")){
            ShowFromLocalItems();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the database, the busy dialog, the filter watcher and the row listeners, then
        // starts the load for the current mode. Any exception thrown on the way is shown in a
        // dialog, and the steps after the failing one do not run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_list);

        try {
            db = new DatabaseHandler(this);
            // Matches the initial "Switch To Saved Items" state that SwitchView expects, so the
            // first press shows the staged prices.
            CurrentSwitch = "Item";

            pd = new ProgressDialog(this,R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            // Declared final because the anonymous watcher below refers to it to move the cursor.
            final EditText et = (EditText) findViewById(R.id.txtDesc);
            tt = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                // Keeps the caret at the end of the text after each change.
                @Override
                public void afterTextChanged(Editable s) {et.setSelection(s.length());}

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {


                    // In "Item Price" mode the filter re-queries stockitems by description; in the
                    // balance modes it filters the local lookuptbl copy instead, so no server call
                    // is made while typing.
                    if(TransType.equals("Item Price")){
                        LoadStockItems("Yes");

                    } else {
                        RetrieveData();
                    }
                }
            };
            et.addTextChangedListener(tt); //dynamically set TextWatcher

            list = findViewById(R.id.listView1);
            // Both working tables are emptied on every creation. Staged price edits left over from
            // an earlier visit are dropped, and customer or supplier rows fetched later are not
            // added twice.
            db.DeleteRecords("delete from stockitemprices");
            db.DeleteRecords("delete from lookuptbl");

            // Loads every stock item of the logged-in company without a filter.
            if(TransType.equals("Item Price")){
                LoadStockItems("No");
            }

            // The argument is a bare key/value fragment without outer braces, passed unchanged to
            // DBData.JsonPostSend with the "Lookup" target.
            if(TransType.equals("Customer Open Balance")){
                new LoadCustomerSearchData().execute("'SearchType':'SearchPriceList','TransSource':'Customer Open Balance'");
            }

            if(TransType.equals("Supplier Open Balance")){
                new LoadSupplierSearchData().execute("'SearchType':'SearchPriceList','TransSource':'Supplier Open Balance'");
            }


            list = findViewById(R.id.listView1);
            list.setClickable(true);

            // A tap passes the row's code (view one) to PriceEdit through its static PriceCode and
            // opens that screen; the field has to be set before startActivity.
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                    PriceEdit.PriceCode  = ((TextView)v.findViewById(R.id.one)).getText().toString();
                    Intent intent = new Intent(PriceList.this, PriceEdit.class);
                    startActivity(intent);
                }
            });

            // A long press opens Stockitem for the row's code with AddItem set to "N". Returning
            // true consumes the event, so the tap listener above does not also fire.
            list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> a, View v, int i, long id) {
                    Stockitem.LookupRetrieve  = ((TextView)v.findViewById(R.id.one)).getText().toString();
                    Stockitem.AddItem = "N";
                    Intent intent = new Intent(PriceList.this, Stockitem.class);
                    startActivity(intent);
                    return true;
                }
            });

        } catch (Exception ex) {
            // Shows the exception text in a dialog rather than letting it crash the activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(PriceList.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Builds the list from stockitems for the logged-in company. Flag "Yes" adds a LIKE filter on
     * the txtDesc text, while any other value lists all items. Rows are ordered by description.
     */
    private void LoadStockItems(String Flag) {
        mylist = new ArrayList<HashMap<String, String>>();

        String Query = "select * from stockitems where coycode='"+LoginActivity.CoyCode+"'";
        if(Flag.equals("Yes"))
        {
            String stritem = ((EditText)findViewById(R.id.txtDesc)).getText().toString();
            // escape quotes so typed text cannot break the SQL literal
            Query +=" and itemdesc like '%"+stritem.toString().replace("'", "''")+"%'";
        }

        Query +=" order by itemdesc";
        Cursor cursor = db.GetRecords(Query);
        // Columns are read by position: 1 code, 2 description, 6 a field tested for non-empty, 8
        // and 9 selling and alternate selling price, 10 and 11 cost and alternate cost.
        if (cursor.moveToFirst()) {
            do
            {
                String unitselprc = cursor.getString(8);
                String unitcstprc = cursor.getString(10);
                String altunitselprc = cursor.getString(9);
                String altunitcstprc = cursor.getString(11);

                String unitselpricelbl = "Unit Selling Price => "+unitselprc;
                String unitcostpricelbl = "Unit Cost Price => "+unitcstprc;

                // Alternate prices are appended only when column 6 is not empty. For example, with
                // prices 150 and 12 the selling label becomes "Unit Selling Price => 150 ,
                // Alternate Unit Selling Price =>12".
                if (!(cursor.getString(6).equals(""))) {
                    unitselpricelbl +=" , Alternate Unit Selling Price =>"+altunitselprc;
                    unitcostpricelbl +=" , Alternate Unit Cost Price =>"+altunitcstprc;
                }

                map2 = new HashMap<String, String>();
                map2.put("ItemCode", cursor.getString(1));
                map2.put("StockDesc", cursor.getString(2));
                map2.put("UnitPrice", unitselpricelbl);
                map2.put("UnitCostPrice", unitcostpricelbl);
                mylist.add(map2);
            } while (cursor.moveToNext());
            try {
                // The adapter is replaced only when at least one row came back, because this block
                // sits inside the moveToFirst branch.
                adapter = new SimpleAdapter(context, mylist , R.layout.pricelistrow, new String[] { "ItemCode","StockDesc", "UnitPrice", "UnitCostPrice"},
                        new int[] { R.id.one ,R.id.two, R.id.three, R.id.four}) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {

                        View view = super.getView(position, convertView, parent);

                        // Stripes the rows by position, odd rows white and even rows a pale tint.
                        // Both branches set a colour, so a recycled row view never keeps the
                        // colour of its previous position.
                        if(position %2 == 1)
                        {
                            // Set the row background color

                            view.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                        else
                        {

                            // Set the row background color
                            view.setBackgroundColor(Color.parseColor("#f8f8ff"));



                        }

                        return view;
                    }
                };

                list.setAdapter(adapter);
            } catch (Exception ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(ex.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }
        }
        cursor.close();
    }

    /**
     * Lists the staged price rows in stockitemprices, which store by position 0 code, 1 selling, 2
     * alternate selling, 3 cost and 4 alternate cost. Each row's description and alternate flag
     * come from a second query against stockitems.
     */
    private void LoadItemPrices(){
        mylist = new ArrayList<HashMap<String, String>>();

        String Query = "select * from stockitemprices";
        Cursor cursor = db.GetRecords(Query);
        if (cursor.moveToFirst()) {
            do
            {
                // One lookup query runs per staged row, scoped to the same company as the main
                // item list.
                String Query2 = "select * from stockitems where coycode='"+LoginActivity.CoyCode+"' and itemcode='"+cursor.getString(0)+"'";
                Cursor cursorp = db.GetRecords(Query2);

                String sd = "";
                String af = "";

                // If several stockitems rows share the code, the last one read wins. If none does,
                // the description stays empty and the alternate prices are left out, because af
                // stays "".
                if (cursorp.moveToFirst()) {
                    do {
                        sd =  cursorp.getString(2);
                        af = cursorp.getString(6);
                    } while (cursorp.moveToNext());
                }
                cursorp.close();

                String unitselprc = cursor.getString(1);
                String unitcstprc = cursor.getString(3);
                String altunitselprc = cursor.getString(2);
                String altunitcstprc = cursor.getString(4);

                String unitselpricelbl = "Unit Selling Price => "+unitselprc;
                String unitcostpricelbl = "Unit Cost Price => "+unitcstprc;

                if (!(af.equals(""))) {
                    unitselpricelbl +=" , Alternate Unit Selling Price =>"+altunitselprc;
                    unitcostpricelbl +=" , Alternate Unit Cost Price =>"+altunitcstprc;
                }

                map2 = new HashMap<String, String>();
                map2.put("ItemCode", cursor.getString(0));
                map2.put("StockDesc", sd);
                map2.put("UnitPrice", unitselpricelbl);
                map2.put("UnitCostPrice", unitcostpricelbl);
                mylist.add(map2);

            } while (cursor.moveToNext());
            try {
                adapter = new SimpleAdapter(context, mylist , R.layout.pricelistrow, new String[] { "ItemCode", "StockDesc",  "UnitPrice", "UnitCostPrice"},
                        new int[] { R.id.one ,R.id.two, R.id.three, R.id.four}) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {

                        View view = super.getView(position, convertView, parent);

                        if(position %2 == 1)
                        {
                            // Set the row background color

                            view.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                        else
                        {

                            // Set the row background color
                            view.setBackgroundColor(Color.parseColor("#f8f8ff"));



                        }

                        return view;
                    }
                };

                list.setAdapter(adapter);
            } catch (Exception ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(ex.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }
        }
        cursor.close();
    }

    /**
     * Filters the local lookuptbl by name (textfield2) using the txtDesc text, and rebuilds the
     * adapter even when nothing matches, so an empty result clears the list.
     */
    private void RetrieveData(){
        try {
            // Clears the row list in place; it relies on mylist already holding a list from an
            // earlier load.
            mylist.clear();
            String stritem = ((EditText) findViewById(R.id.txtDesc)).getText().toString();
            // escape quotes so typed text cannot break the SQL literal
            String Query = "select * from lookuptbl where textfield2 like '%" + stritem.toString().replace("'", "''") + "%'";
            // Columns 0 to 2 are read as code, name and amount, matching the order in which the
            // async tasks fill textfield1 to textfield3.
            Cursor cursor = db.GetRecords(Query);
            if (cursor.moveToFirst()) {
                do {
                    map2 = new HashMap<String, String>();
                    map2.put("ItemCode", cursor.getString(0));
                    map2.put("StockDesc", cursor.getString(1));

                    String unitselpricelbl = "Unit Selling Price => " + cursor.getString(2);
                    String unitcostpricelbl = "Unit Cost Price => " + cursor.getString(3);
                    if (TransType.equals("Item Price")) {
                        if (!(cursor.getString(4).equals(""))) {
                            unitselpricelbl += " , Alternate Unit Selling Price =>" + cursor.getString(5);
                            unitcostpricelbl += " , Alternate Unit Cost Price =>" + cursor.getString(6);
                        }

                        map2.put("UnitPrice", unitselpricelbl);
                        map2.put("UnitCostPrice", unitcostpricelbl);
                    } else {
                        // Balance rows show only the amount, and the fourth view is left blank.
                        map2.put("UnitPrice", "Opening Balance => " + cursor.getString(2));
                        map2.put("UnitCostPrice", "");
                    }
                    mylist.add(map2);
                } while (cursor.moveToNext());
            }
            cursor.close();

            try {
                adapter = new SimpleAdapter(context, mylist, R.layout.pricelistrow, new String[] { "ItemCode", "StockDesc", "UnitPrice", "UnitCostPrice"},
                        new int[] { R.id.one ,R.id.two, R.id.three, R.id.four}) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {

                        View view = super.getView(position, convertView, parent);

                        if(position %2 == 1)
                        {
                            // Set the row background color

                            view.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                        else
                        {

                            // Set the row background color
                            view.setBackgroundColor(Color.parseColor("#f8f8ff"));



                        }

                        return view;
                    }
                };

                list.setAdapter(adapter);
            } catch (Exception ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(ex.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }
        }catch(Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PriceList.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Rebuilds the balance list from every lookuptbl row, sorted by name, with a plain
     * SimpleAdapter, so these rows are not striped.
     */
    private void ShowFromLocalItems(){
        try {
            mylist = new ArrayList<HashMap<String, String>>();
            mylist.clear();
            EditText et = (EditText)findViewById(R.id.txtDesc);

            // No filter is applied, so any text still in txtDesc does not narrow this rebuilt
            // list.
            String Query = "select * from lookuptbl order by textfield2";
            Cursor cursor = db.GetRecords(Query);
            if (cursor.moveToFirst()) {
                do {
                    map2 = new HashMap<String, String>();
                    map2.put("ItemCode", cursor.getString(0));
                    map2.put("StockDesc", cursor.getString(1));
                    if (TransType.equals("Item Price")) {
                        map2.put("UnitPrice", "Unit Selling Price => " + cursor.getString(2));
                        map2.put("UnitCostPrice", "Unit Cost Price => " + cursor.getString(3));
                    } else {
                        map2.put("UnitPrice", "Opening Balance => " + cursor.getString(2));
                        map2.put("UnitCostPrice", "");
                    }
                    mylist.add(map2);
                } while (cursor.moveToNext());
            }

            cursor.close();
            try {

                adapter = new SimpleAdapter(context, mylist, R.layout.pricelistrow, new String[]{"ItemCode", "StockDesc", "UnitPrice", "UnitCostPrice"},
                        new int[]{R.id.one, R.id.two, R.id.three, R.id.four});
                list.setAdapter((ListAdapter) adapter);
            } catch (Exception ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(ex.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }
        }catch(Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PriceList.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Bound to a button from the layout. It serialises the rows to send for the current mode and
     * hands them to SendData; nothing is changed locally until the server accepts.
     */
    public void SaveRecords(View v)
    {
        try {

            // The payload uses single quotes throughout so it can sit inside the double-quoted
            // RecordItems value below without escaping.
            String recordsetstr = "{'ItemsTbl':[";
            // Starts at 1 so a comma goes in front of the second and later records only. With two
            // rows the result is "{'ItemsTbl':[{...},{...}]}".
            int counter = 1;

            if (TransType.equals("Item Price")) {
                Cursor cursor = db.GetRecords("select * from stockitemprices");
                // In price mode an empty staging table stops the save with a message, and no
                // request is sent.
                if (!cursor.moveToFirst()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PriceList.this);
                    builder.setMessage("There is no no change in prices for the items yet");
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                    cursor.close();
                    return;
                }

                do {
                    if (counter > 1) {
                        recordsetstr += ",";
                    }

                    // Staged columns map to PriceCode (0), SellPrice (1), AltSellPrice (2),
                    // CostPrice (3) and AltCostPrice (4), the same layout LoadItemPrices and
                    // SendData use.
                    recordsetstr += "{'PriceCode':'" + cursor.getString(0) + "','SellPrice':'" + cursor.getString(1) + "','CostPrice':'" + cursor.getString(3) + "','AltSellPrice':'" + cursor.getString(2) + "','AltCostPrice':'" + cursor.getString(4) + "','AltCostPrice':'" + cursor.getString(4) + "'}";
                    counter++;
                } while (cursor.moveToNext());
                cursor.close();

                recordsetstr += "]}";
            } else {
                // Balance modes send each lookuptbl row's code and amount (columns 0 and 2) as
                // PriceCode and TransAmount.
                Cursor cursor = db.GetRecords("select * from lookuptbl");

                if (cursor.moveToFirst()) {
                    do {
                        if (counter > 1) {
                            recordsetstr += ",";
                        }

                        recordsetstr += "{'PriceCode':'" + cursor.getString(0) + "','TransAmount':'" + cursor.getString(2) + "'}";
                        counter++;
                    } while (cursor.moveToNext());

                    recordsetstr += "]}";
                } else {
                    // With no lookup rows the request still goes out, carrying an empty
                    // RecordItems value.
                    recordsetstr = "";
                }
                cursor.close();
            }

            // Produces a fragment such as "RecordType":"Customer Open
            // Balance","RecordItems":"{'ItemsTbl':[...]}", with no outer braces, passed to
            // DBData.JsonPostSend as is.
            String preparedString = "\"RecordType\":\"" + TransType + "\",\"RecordItems\":\"" + recordsetstr + "\"";
            new SendData().execute(preparedString);
        } catch(Exception ex){
            AlertDialog.Builder builder = new AlertDialog.Builder(PriceList.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    public void ClosePage(View v)
    {
        finish();
    }

    /**
     * Toggles the list between all stock items and the staged prices. The button text names the
     * view that the next press will show.
     */
    public void SwitchView(View v)
    {
        try {
            Button btn = (Button) findViewById(R.id.btnSwitch);
            if (CurrentSwitch.equals("Item")) {
                LoadItemPrices();
                CurrentSwitch = "Saved Price";
                btn.setText("Switch To All Items");
            } else {
                LoadStockItems("No");
                CurrentSwitch = "Item";
                btn.setText("Switch To Saved Items");
            }
        } catch(Exception ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PriceList.this);
            builder.setMessage(ex.getLocalizedMessage());
            builder.setPositiveButton("OK", null);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Fetches customers and their transactions from the server's "Lookup" target, then fills both
     * the on-screen list and lookuptbl, so later filtering and saving work from the local copy.
     */
    private class LoadCustomerSearchData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strArrays) {
            // Runs off the main thread, and the raw reply string is passed to onPostExecute.
            String resp = DBData.JsonPostSend(strArrays[0],"Lookup");
            return resp;
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String responeString) {

            try {
                // Dismissed before parsing, so a malformed reply still removes the busy dialog
                // before the error is shown.
                pd.dismiss();
                JSONObject jsonobj = new JSONObject(responeString);
                // A ResponseTbl key in the reply is treated as an error: its first entry's code
                // and message are shown, and no rows are loaded.
                if (jsonobj.has("ResponseTbl")) {
                    JSONArray respmessages = jsonobj.getJSONArray("ResponseTbl");
                    JSONObject respe = respmessages.getJSONObject(0);

                    AlertDialog.Builder builder = new AlertDialog.Builder(PriceList.this);
                    builder.setMessage(respe.getString("ResponseCode") + " - " + respe.getString("ResponseMessage"));
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();

                    return;
                }
                mylist = new ArrayList<HashMap<String, String>>();
                JSONArray Customers = jsonobj.getJSONArray("Customers");

                // looping through All Customers
                for (int i = 0; i < Customers.length(); i++) {
                    JSONObject custdetail = Customers.getJSONObject(i);
                        map2 = new HashMap<>();
                        map2.put("ItemCode", custdetail.getString("CustomerNo"));
                        map2.put("StockDesc", custdetail.getString("Surname"));
                        // The balance defaults to "0.0" when the customer has no matching
                        // transaction or the reply has no CustomerTransactions array.
                        String OpenBal = "0.0";

                        if (jsonobj.has("CustomerTransactions")) {

                            JSONArray transactions = jsonobj.getJSONArray("CustomerTransactions");

                            // looping through All transactions
                            for (int x = 0; x < transactions.length(); x++) {
                                JSONObject custtrans = transactions.getJSONObject(x);

                                // The first transaction whose CustomerNo matches supplies the
                                // amount, and later matches are ignored. Every customer scans the
                                // whole transaction array, so the work grows with customers times
                                // transactions.
                                if (custdetail.getString("CustomerNo").equals(custtrans.getString("CustomerNo"))) {
                                    OpenBal = custtrans.getString("TransAmount");
                                    break;
                                }
                            }
                        }

                        map2.put("UnitPrice", "Opening Balance => " + OpenBal);
                        map2.put("UnitCostPrice", "");

                        mylist.add(map2);

                        // Mirrors the row into lookuptbl, with code, name and balance in
                        // textfield1 to textfield3, which is what RetrieveData, ShowFromLocalItems
                        // and SaveRecords read back.
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("textfield1", custdetail.getString("CustomerNo"));
                        contentValues.put("textfield2", custdetail.getString("Surname"));
                        contentValues.put("textfield3", OpenBal);
                        contentValues.put("textfield4", "");
                        db.insertRecords(contentValues, "lookuptbl");
                    }

                try {

                    adapter = new SimpleAdapter(context, mylist , R.layout.pricelistrow, new String[] { "ItemCode", "StockDesc",  "UnitPrice", "UnitCostPrice"},
                            new int[] { R.id.one ,R.id.two, R.id.three, R.id.four}) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {

                            View view = super.getView(position, convertView, parent);

                            if(position %2 == 1)
                            {
                                // Set the row background color

                                view.setBackgroundColor(Color.parseColor("#ffffff"));
                            }
                            else
                            {

                                // Set the row background color
                                view.setBackgroundColor(Color.parseColor("#f8f8ff"));



                            }

                            return view;
                        }
                    };

                    list.setAdapter(adapter);
                } catch(Exception ex) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                    builder2.setMessage(ex.getLocalizedMessage());
                    builder2.setPositiveButton("OK", null);
                    builder2.setCancelable(true);
                    builder2.create().show();
                }

                } catch(Exception ex) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PriceList.this.context);
                    builder.setMessage(ex.getLocalizedMessage());
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                }
            }
    }

    /**
     * Supplier counterpart of the customer loader: the same request flow, reading Vendors,
     * VendorTransactions, VendorNo and VendorName instead.
     */
    private class LoadSupplierSearchData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strArrays) {
            String resp = DBData.JsonPostSend(strArrays[0],"Lookup");
            return resp;
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String responeString) {

            try {
                pd.dismiss();
                JSONObject jsonobj = new JSONObject(responeString);
                if (jsonobj.has("ResponseTbl")) {
                    JSONArray respmessages = jsonobj.getJSONArray("ResponseTbl");
                    JSONObject respe = respmessages.getJSONObject(0);

                    AlertDialog.Builder builder = new AlertDialog.Builder(PriceList.this);
                    builder.setMessage(respe.getString("ResponseCode") + " - " + respe.getString("ResponseMessage"));
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();

                    return;
                }
                mylist = new ArrayList<HashMap<String, String>>();
                // A missing Vendors array throws a JSONException, which the outer catch shows in a
                // dialog.
                JSONArray Vendors = jsonobj.getJSONArray("Vendors");

                // looping through All Vendors
                for (int i = 0; i < Vendors.length(); i++) {
                    JSONObject venddetail = Vendors.getJSONObject(i);
                    map2 = new HashMap<>();
                    map2.put("ItemCode", venddetail.getString("VendorNo"));
                    map2.put("StockDesc", venddetail.getString("VendorName"));
                    String OpenBal = "0.0";

                    // As for customers, the first matching VendorNo supplies TransAmount, and
                    // "0.0" is used when there is none.
                    if (jsonobj.has("VendorTransactions")) {

                        JSONArray transactions = jsonobj.getJSONArray("VendorTransactions");

                        // looping through All transactions
                        for (int x = 0; x < transactions.length(); x++) {
                            JSONObject venddtrans = transactions.getJSONObject(x);

                            if (venddetail.getString("VendorNo").equals(venddtrans.getString("VendorNo"))) {
                                OpenBal = venddtrans.getString("TransAmount");
                                break;
                            }
                        }
                    }

                    map2.put("UnitPrice", "Opening Balance => " + OpenBal);
                    map2.put("UnitCostPrice", "");

                    mylist.add(map2);

                    // Stores the vendor in lookuptbl in the same textfield layout as customers, so
                    // the shared local readers handle both modes.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("textfield1", venddetail.getString("VendorNo"));
                    contentValues.put("textfield2", venddetail.getString("VendorName"));
                    contentValues.put("textfield3", OpenBal);
                    contentValues.put("textfield4", "");
                    db.insertRecords(contentValues, "lookuptbl");
                }



                try {

                    adapter = new SimpleAdapter(context, mylist , R.layout.pricelistrow, new String[] { "ItemCode", "StockDesc",  "UnitPrice", "UnitCostPrice"},
                            new int[] { R.id.one ,R.id.two, R.id.three, R.id.four}) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {

                            View view = super.getView(position, convertView, parent);

                            if(position %2 == 1)
                            {
                                // Set the row background color

                                view.setBackgroundColor(Color.parseColor("#ffffff"));
                            }
                            else
                            {

                                // Set the row background color
                                view.setBackgroundColor(Color.parseColor("#f8f8ff"));



                            }

                            return view;
                        }
                    };

                    list.setAdapter(adapter);
                } catch(Exception ex) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                    builder2.setMessage(ex.getLocalizedMessage());
                    builder2.setPositiveButton("OK", null);
                    builder2.setCancelable(true);
                    builder2.create().show();
                }

            } catch(Exception ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PriceList.this.context);
                builder.setMessage(ex.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }
        }
    }

    /**
     * Posts the saved payload to the "PriceList" target, then reports the server's reply.
     */
    private class SendData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strArrays) {
            String resp = DBData.JsonPostSend(strArrays[0],"PriceList");
            return resp;
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String responeString) {
            try {
                // The reply must carry a ResponseTbl array; if it is missing, getJSONArray throws
                // and the exception text is shown instead.
                pd.dismiss();
                JSONObject jsonobj = new JSONObject(responeString);
                JSONArray respmessages = jsonobj.getJSONArray("ResponseTbl");
                JSONObject respe = respmessages.getJSONObject(0);

                // "00" is the only code treated as success. Any other code is shown as "code -
                // message", and the local tables are left untouched, so the user can retry.
                if(respe.getString("ResponseCode").equals("00")) {

                    // Only price mode changes local data after success; the balance modes just
                    // show the server message.
                    if (TransType.equals("Item Price")) {
                        Cursor cursor = db.GetRecords("select * from stockitemprices");
                        if (cursor.moveToFirst()) {
                            do {
                                String ItemCode = cursor.getString(0);
                                String UnitSelPrice = cursor.getString(1);
                                String AltUnitSelPrice = cursor.getString(2);
                                String UnitCost = cursor.getString(3);
                                String AltUnitCostPrice = cursor.getString(4);

                                // Copies each staged price into the matching stockitems row for
                                // the current company. Values are placed straight into the SQL
                                // text.
                                String Query = "update stockitems set unitprice='" + UnitSelPrice + "',unitcost='" + UnitCost + "',altunitprice='" + AltUnitSelPrice + "',altunitcost='" + AltUnitCostPrice + "' where coycode='"+LoginActivity.CoyCode+"' and itemcode='"+ItemCode+"'";

                                db.UpdateRecords(Query);
                            } while (cursor.moveToNext());
                        }
                        cursor.close();

                        // Emptying the staging table afterwards means a second save right away
                        // stops at the "no change" message instead of sending the same prices
                        // again.
                        db.DeleteRecords("delete from stockitemprices");
                    }



                    AlertDialog.Builder builder = new AlertDialog.Builder(PriceList.this);
                    builder.setTitle(R.string.app_name);
                    builder.setMessage(respe.getString("ResponseMessage"));
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                } else{
                    // Failure text combines the code and the message, for example "05 - Invalid
                    // item".
                    String body = respe.getString("ResponseCode") + " - " + respe.getString("ResponseMessage");
                    AlertDialog.Builder builder = new AlertDialog.Builder(PriceList.this);
                    builder.setMessage(body);
                    builder.setPositiveButton("OK", null);
                    builder.setCancelable(true);
                    builder.create().show();
                }
            } catch(Exception ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PriceList.this);
                builder.setMessage(ex.getLocalizedMessage());
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                builder.create().show();
            }
        }
    }
}
