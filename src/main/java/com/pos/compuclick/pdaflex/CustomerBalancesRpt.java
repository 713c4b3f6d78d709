/*
 * Fetches the balances once per opening from CustomerVendorRpt, copies the reply's rows into the
 * local lookuptbl, and draws the list from that table. Each change of the search box runs
 * RetrieveData again, which queries lookuptbl with the typed text and rebuilds the adapter, so
 * filtering needs no further server call. The static CustomerCode and AsAt, with
 * CustomerBalances.ProgramSource and ViewLoyaltyAccounts, must be set before the screen starts,
 * because onCreate builds the request from them. A tap on a row copies the row's code and the
 * criteria into CustomerStatement's statics and then starts that screen.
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

/**
 * Lists customer or supplier balances for the criteria set by CustomerBalances; the search box
 * filters the loaded rows by name or code, and tapping a row opens that account's statement.
 *
 * Request: ProgName CustomerVendorRpt, fragment
 *   'RecordType':'Balances','ProgramSource':'<Customer|Supplier|Debtors|Creditors>',
 *   'CustomerCode':'<code, "" = all>','AsAT':'<date as typed, e.g. 2026-03-05>',
 *   'ViewLoyaltyAccounts':'<spLoyalty text>'
 * Reply: {"Balances":[{"CustomerCode":"..","CustomerName":"..","Balance":"1500.5"}, ...]}
 *   (Balance a plain number); or ResponseTbl[0] with ResponseCode/ResponseMessage, which is shown.
 */
public class CustomerBalancesRpt extends AppCompatActivity {
    /**
     * Set by CustomerBalances before launch. IsLoyalty is sent by CustomerStatement.
     */
    public static String CustomerCode, AsAt, IsLoyalty;

    ListView list;
    ListAdapter adapter;
    /**
     * Stays behind every adapter RetrieveData creates, so it is cleared, never replaced.
     */
    ArrayList<HashMap<String, String>> mylist;
    /**
     * Only a working reference. RetrieveData gives it a fresh map for each row, so the rows in
     * mylist never share a map.
     */
    HashMap<String, String> map2;
    public static ProgressDialog pd;
    TextWatcher tt = null;
    /**
     * The activity itself, final so the anonymous listeners and the task can build dialogs and
     * intents with it.
     */
    final Context context = this;
    private DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_balances_rpt);
        try {
            db = new DatabaseHandler(this);
            pd = new ProgressDialog(this, R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            list = (ListView) findViewById(R.id.listView1);
            mylist = new ArrayList<HashMap<String, String>>();

            // Copied from CustomerBalances here. The request below still reads ViewLoyaltyAccounts
            // from CustomerBalances directly.
            IsLoyalty = CustomerBalances.ViewLoyaltyAccounts;

            final EditText et = (EditText) findViewById(R.id.txtDesc);
            tt = new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Filters the rows already loaded into lookuptbl; no new server call.
                    RetrieveData();
                }
            };
            et.addTextChangedListener(tt);

            String postdata = "'RecordType':'Balances',"
                    + "'ProgramSource':'" + CustomerBalances.ProgramSource + "',"
                    + "'CustomerCode':'" + CustomerCode + "',"
                    + "'AsAT':'" + AsAt + "',"
                    + "'ViewLoyaltyAccounts':'" + CustomerBalances.ViewLoyaltyAccounts + "'";
            // Runs in the background. The list stays empty until onPostExecute fills lookuptbl and
            // calls RetrieveData.
            new LoadSearchData().execute(postdata);

            list.setClickable(true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // CustomerStatement builds its request from these statics in onCreate.
                    CustomerStatement.CustomerCode = ((TextView) view.findViewById(R.id.codes)).getText().toString();
                    CustomerStatement.ProgramSource = CustomerBalances.ProgramSource;
                    CustomerStatement.AsAt = AsAt;

                    Intent passvar = new Intent(context, CustomerStatement.class);
                    startActivity(passvar);
                }
            });
        } catch (Exception e) {
            AlertDialog.Builder al = new AlertDialog.Builder(this);
            al.setMessage(e.getLocalizedMessage());
            al.setPositiveButton("OK", null);
            al.setCancelable(true);
            al.create().show();
        }
    }

    /**
     * Shows the rows of lookuptbl whose name or code contains the search text.
     */
    private void RetrieveData() {
        try {
            // Cleared first, because the list object is reused; otherwise the rows of earlier
            // searches would remain.
            mylist.clear();
            EditText st = (EditText) findViewById(R.id.txtDesc);
            // Typing "ab" gives "%ab%", which matches a name or code containing ab anywhere,
            // including "Cabin" or "AB01" because SQLite LIKE ignores ASCII case. An empty box
            // gives "%%", which matches every row with a non-null name or code.
            String search = "%" + st.getText().toString() + "%";
            // Rowid order is the order onPostExecute inserted the rows, so the server's order is
            // kept.
            Cursor cursor = db.getReadableDatabase().rawQuery("select textfield1,textfield2,numfield1 from lookuptbl where textfield2 like ? or textfield1 like ? order by rowid",
                    new String[]{search, search});
            if (cursor.moveToFirst()) {
                do {
                    map2 = new HashMap<String, String>();
                    // numfield1 is read as a double and shown with the app-wide format in
                    // LoginActivity.formatter.
                    map2.put("Balance", LoginActivity.formatter.format(cursor.getDouble(2)));
                    map2.put("CustomerName", cursor.getString(1));
                    map2.put("CustomerCode", cursor.getString(0));
                    mylist.add(map2);
                } while (cursor.moveToNext());
            }
            cursor.close();

            // The keys map in order onto the balance, name and code views of stockbalancerow.
            adapter = new SimpleAdapter(context, mylist, R.layout.stockbalancerow,
                    new String[]{"Balance", "CustomerName", "CustomerCode"},
                    new int[]{R.id.balance1, R.id.desc, R.id.codes}) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    // Both branches set a colour because list rows are recycled; a view that
                    // skipped the call would keep the colour of its earlier position. Odd
                    // positions are white and even ones a light tint.
                    if (position % 2 == 1) {
                        view.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else
                        view.setBackgroundColor(Color.parseColor("#f8f8ff"));
                    return view;
                }
            };
            list.setAdapter(adapter);
        } catch (Exception e) {
            AlertDialog.Builder al = new AlertDialog.Builder(this);
            al.setMessage(e.getLocalizedMessage());
            al.setPositiveButton("OK", null);
            al.setCancelable(true);
            al.create().show();
        }
    }

    private class LoadSearchData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return DBData.JsonPostSend(params[0], "CustomerVendorRpt");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissed first, so the spinner also goes away when parsing fails.
                pd.dismiss();
                JSONObject root = new JSONObject(result);

                // A ResponseTbl member means an error reply. Returning here leaves lookuptbl and
                // the list as they were.
                if (root.has("ResponseTbl")) {
                    JSONObject responsetbl = root.getJSONArray("ResponseTbl").getJSONObject(0);
                    AlertDialog.Builder al = new AlertDialog.Builder(context);
                    al.setMessage(responsetbl.getString("ResponseCode") + " - " + responsetbl.getString("ResponseMessage"));
                    al.setPositiveButton("OK", null);
                    al.setCancelable(true);
                    al.create().show();
                    return;
                }

                // A reply with neither member throws here, before lookuptbl is touched, and the
                // catch shows the error.
                JSONArray balances = root.getJSONArray("Balances");
                // The local lookuptbl holds the loaded rows for the search box.
                db.DeleteRecords("delete from lookuptbl");
                for (int i = 0; i < balances.length(); i++) {
                    JSONObject e = balances.getJSONObject(i);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("textfield1", e.getString("CustomerCode"));
                    contentValues.put("textfield2", e.getString("CustomerName"));
                    // optDouble falls back to 0 when Balance is missing or not a number, so
                    // "1500.5" is stored as 1500.5 and "" as 0.
                    contentValues.put("numfield1", e.optDouble("Balance", 0));
                    db.insertRecords(contentValues, "lookuptbl");
                }
                // Redraws through the search query, so text already in the box still applies.
                RetrieveData();
            } catch (Exception e) {
                AlertDialog.Builder al = new AlertDialog.Builder(CustomerBalancesRpt.this);
                al.setMessage(e.getLocalizedMessage());
                al.setPositiveButton("OK", null);
                al.setCancelable(true);
                al.create().show();
            }
        }
    }
}
