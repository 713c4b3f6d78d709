/*
 * Lets the user search an audit trail by date range and memo text, then shows the matching entries
 * as a list of rows. onCreate fills both date fields with today's date, attaches date pickers to
 * them and runs a first search. SearchRecords runs the search again later. SearchData packs the
 * three field values into a post string and hands it to a new LoadSearchData task, which sends it
 * off the main thread and builds the list when the reply arrives. The static progress dialog pd
 * links the activity to its tasks: each task keeps the pd it saw when it was created. A task drops
 * its reply if pd has since been cleared or replaced, and onDestroy clears pd only when this
 * instance owns it.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Auditing extends AppCompatActivity {
    ListAdapter adapter;
    private DatabaseHandler db;
    /**
     * Static, so it is shared by every Auditing instance; the owner-activity check in onDestroy
     * keeps one instance from dismissing another's dialog.
     */
    public static ProgressDialog pd;
    DatePickerDialog picker;
    DatePickerDialog picker2;
    EditText eText;
    EditText eText2;
    TextView tvw;
    ListView list;
    ArrayList<HashMap<String, String>> mylist;
    HashMap<String, String> map2 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditing);
        try {
            db = new DatabaseHandler(this);
            pd = new ProgressDialog(this, R.style.MyTheme);
            pd.setOwnerActivity(this);
            // Not cancelable, so the user cannot close the dialog while a lookup is still running.
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            // The default text has zero-padded month and day, unlike text picked in the dialogs
            // below, so the server may get either form.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date dateobj = new Date();
            EditText edtDate = (EditText) findViewById(R.id.txtStartDate);
            EditText edtDate2 = (EditText) findViewById(R.id.txtEndDate);
            edtDate.setText(df.format(dateobj));
            edtDate2.setText(df.format(dateobj));

            eText = (EditText) findViewById(R.id.txtStartDate);
            // TYPE_NULL keeps the soft keyboard from opening, so the date is normally set through
            // the picker that opens on click.
            eText.setInputType(InputType.TYPE_NULL);
            eText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The picker always opens on today's date, not on the date already in the
                    // field.
                    final Calendar cldr = Calendar.getInstance();
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    // date picker dialog
                    picker = new DatePickerDialog(Auditing.this,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // monthOfYear counts from zero, hence the +1; month and day
                                    // are not padded, so the fifth of March becomes "-3-5" after
                                    // the year.
                                    eText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                }
                            }, year, month, day);
                    picker.show();
                }
            });

            // Works like the start-date field above, but writes into the end-date field.
            eText2 = (EditText) findViewById(R.id.txtEndDate);
            eText2.setInputType(InputType.TYPE_NULL);
            eText2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Calendar cldr = Calendar.getInstance();
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    // date picker dialog
                    picker2 = new DatePickerDialog(Auditing.this,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    eText2.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                }
                            }, year, month, day);
                    picker2.show();
                }
            });

            // The list must be found before the first search, because onPostExecute sets its
            // adapter.
            list = (ListView) findViewById(R.id.lstItems);
            // The first search uses today's date for both start and end and whatever memo text the
            // layout starts with.
            SearchData();

        }
        catch (Exception e) {
            // Any failure during setup shows its message in an alert, and the activity stays open
            // with whatever was already set up.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Auditing.this);
            alertDialogBuilder.setMessage(e.getLocalizedMessage());
            alertDialogBuilder.setPositiveButton("OK",null);
            alertDialogBuilder.setCancelable(true);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    private  void SearchData(){
        try {
            String PostDataString = "";
            EditText edtStartDate = (EditText) findViewById(R.id.txtStartDate);
            EditText edtEndDate = (EditText) findViewById(R.id.txtEndDate);
            EditText txtMemo = (EditText) findViewById(R.id.txtMemo);
            // Builds comma-separated 'key':'value' pairs with no surrounding braces. Quotes and
            // backslashes in field text are escaped.
            PostDataString = "'SearchType':'SearchAuditTrail'," +
                    "'StartDate':'" + FlexUtilities.JsonText(edtStartDate.getText()) + "'," +
                    "'EndDate':'" + FlexUtilities.JsonText(edtEndDate.getText()) + "'," +
                    "'TransMemo':'" + FlexUtilities.JsonText(txtMemo.getText()) + "'";
            // An AsyncTask can run only once, so each search creates a fresh task.
            LoadSearchData LS = new LoadSearchData();
            LS.execute(new String[]{PostDataString});
        }
        catch (Exception e) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Auditing.this);
            alertDialogBuilder.setMessage(e.getLocalizedMessage());
            alertDialogBuilder.setPositiveButton("OK",null);
            alertDialogBuilder.setCancelable(true);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // If another Auditing instance has since put its own dialog in pd, this check leaves it
        // alone. Setting pd to null makes this instance's unfinished tasks see that their dialog
        // no longer matches pd, so they skip the UI update.
        if (pd != null && pd.getOwnerActivity() == this) {
            pd.dismiss();
            pd = null;
        }
        super.onDestroy();
    }

    private class LoadSearchData extends AsyncTask<String, Void, String> {
        /**
         * Takes pd at construction. onPostExecute compares this copy with the current pd to tell
         * whether the activity that started the task is still the owner.
         */
        private final ProgressDialog dialog = pd;

        @Override
        protected String doInBackground(String... strings) {
            // Returns the raw reply text for onPostExecute to parse; the second argument is passed
            // to JsonPostSend unchanged.
            String jsondata = DBData.JsonPostSend(strings[0], "Lookup");
            return jsondata;
        }
        @Override
        protected void onPreExecute() {
            dialog.show();
        }

        @Override
        protected void onPostExecute(String resultdata) {

            try {
                // Dismissed before the ownership check, so the dialog closes even when the reply
                // is then ignored.
                dialog.dismiss();
                // Stops here when onDestroy has cleared pd or another instance has replaced it, so
                // views of a destroyed activity are not touched.
                if (dialog != pd) return;
                // Reply text that is not a JSON object throws here, and the catch below shows the
                // message in an alert.
                JSONObject jsonObj = new JSONObject(resultdata);
                if (jsonObj.has("ResponseTbl")) {
                    JSONArray jsonArray = jsonObj.getJSONArray("ResponseTbl");
                    // Only the first ResponseTbl entry is read. The return after the alert leaves
                    // the list showing the previous search's rows.
                    JSONObject obj = jsonArray.getJSONObject(0);
                    String ResCode = obj.getString("ResponseCode");
                    String ResMsg = obj.getString("ResponseMessage");
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Auditing.this);
                    alertDialogBuilder.setMessage(ResCode + " - " + ResMsg);
                    alertDialogBuilder.setPositiveButton("OK", null);
                    alertDialogBuilder.setCancelable(true);
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    return;
                } else {
                    // A new list replaces the old rows on every search; an empty message array
                    // gives an empty list.
                    mylist = new ArrayList<HashMap<String, String>>();
                    JSONArray jsonarray = jsonObj.getJSONArray("message");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject e = jsonarray.getJSONObject(i);
                        // If any row lacks one of these five keys, getString throws and the whole
                        // load stops before setAdapter, so the list keeps its old rows.
                        String opdate = e.getString("OpDate");
                        String userId = e.getString("UserId");
                        String transsource = e.getString("TransSource");
                        String transshortdesc = e.getString("TransShortDesc");
                        String transmemo = e.getString("TransMemo");

                        map2 = new HashMap<String, String>();
                        map2.put("OpDate", opdate);
                        map2.put("UserId", userId);
                        map2.put("TransSource", transsource);
                        map2.put("TransShortDesc", transshortdesc);
                        map2.put("TransMemo", transmemo);

                        mylist.add(map2);
                    }
                }
                // Keys and view ids are paired by position in the two arrays, so both arrays must
                // stay in the same order.
                adapter = new SimpleAdapter(Auditing.this, mylist,
                        R.layout.auditrow, new String[]{"OpDate", "UserId", "TransSource", "TransShortDesc", "TransMemo"},
                        new int[]{R.id.opdate, R.id.userid, R.id.tsource, R.id.shortdesc, R.id.trmemo}) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);

                        // The color is set on every call because recycled row views keep their
                        // last background. Even positions (0, 2, ...) get the light tint and odd
                        // positions white.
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
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Auditing.this);
                alertDialogBuilder.setMessage(e.getLocalizedMessage());
                alertDialogBuilder.setPositiveButton("OK",null);
                alertDialogBuilder.setCancelable(true);
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
    }

    /**
     * Has the View-parameter signature of a click handler, and reruns the search with whatever the
     * date and memo fields hold now.
     */
    public void SearchRecords(View v) {
        try {
            SearchData();
        }
        catch (Exception e) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Auditing.this);
            alertDialogBuilder.setMessage(e.getLocalizedMessage());
            alertDialogBuilder.setPositiveButton("OK",null);
            alertDialogBuilder.setCancelable(true);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }
}
