/*
 * Runs the year-end process, or its reversal, on the server for the period from
 * LoginActivity.StartYearDate to EndYearDate, then refreshes the local period table. Each button
 * handler builds a request fragment and starts SendData. SendData shows the shared progress dialog
 * and posts the request on a background thread. Back on the UI thread it either reports the
 * server's response code, or rewrites perioddefinition and opens LoginActivity. onCreate must run
 * first, because it creates the database handler and the dialog that SendData uses.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewYearWizard extends AppCompatActivity {
    private DatabaseHandler db;
    final Context context = this;
    /**
     * Static, so SendData can reach it without an instance reference. Each onCreate replaces it
     * with a dialog bound to the new activity.
     */
    public static ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_year_wizard);

        db = new DatabaseHandler(this);

        pd = new ProgressDialog(this, R.style.MyTheme);
        pd.setCancelable(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
    }

    /**
     * Click handler that takes the tapped View. It sends the same request as ReverseData except
     * for ProcessType: comma-separated, single-quoted key/value pairs with no outer braces.
     */
    public void ProcessData(View v){
        try{
            String RequestData = "'ProcessType':'Process'," +
                    "'StartYearDate':'" + LoginActivity.StartYearDate + "'," +
                    "'EndYearDate':'" + LoginActivity.EndYearDate + "'";

            new SendData().execute(RequestData);
        }catch (Exception ex){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(NewYearWizard.this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);

            alertDialog.create().show();
        }
    }

    public void ReverseData(View v){
        try{
            String RequestData = "'ProcessType':'Reverse'," +
                    "'StartYearDate':'" + LoginActivity.StartYearDate + "'," +
                    "'EndYearDate':'" + LoginActivity.EndYearDate + "'";
            new SendData().execute(RequestData);
        }catch (Exception ex){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(NewYearWizard.this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);

            alertDialog.create().show();
        }
    }

    private class SendData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... data) {
            // Runs off the UI thread. The second argument selects the server endpoint, and the
            // returned string is passed to onPostExecute.
            return DBData.JsonPostSend(data[0], "NewYearWizard");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String ResponseString) {
            try {
                // Dismissed before any parsing, so the dialog closes even when the response is
                // malformed and the catch below runs.
                pd.dismiss();

                JSONArray dataarr;
                JSONObject myObject = null;

                JSONObject reader = new JSONObject(ResponseString);

                // A ResponseTbl key carries a server message or error. Only the first row's code
                // and message are shown, and the screen stays open.
                if (reader.has("ResponseTbl")) {
                    dataarr = reader.getJSONArray("ResponseTbl");
                    myObject = dataarr.getJSONObject(0);

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setMessage(myObject.getString("ResponseCode") + " - " + myObject.getString("ResponseMessage"));
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setCancelable(true);

                    alertDialog.create().show();
                }else{
                    if (reader.has("PeriodDefinition")) {
                        // Old rows are deleted first so the table ends up holding only the
                        // server's list. Without a PeriodDefinition key the local table is left as
                        // it is, but success is still reported.
                        db.DeleteRecords("delete from perioddefinition");

                        dataarr = reader.getJSONArray("PeriodDefinition");

                        for(int i=0;i<dataarr.length();i++){

                            myObject = dataarr.getJSONObject(i);
                            ContentValues dataToInsert = new ContentValues();

                            // Server field names map to local column names here, for example
                            // CompanyCode to coycode and Description to desc. Every value is
                            // stored as text.
                            dataToInsert.put("coycode", myObject.getString("CompanyCode"));
                            dataToInsert.put("acctyear", myObject.getString("AcctYear"));
                            dataToInsert.put("periodno", myObject.getString("PeriodNo"));
                            dataToInsert.put("desc", myObject.getString("Description"));
                            dataToInsert.put("periodstart", myObject.getString("PeriodStart"));
                            dataToInsert.put("periodend", myObject.getString("PeriodEnd"));

                            db.insertRecords(dataToInsert, "perioddefinition");
                        }
                    }

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(NewYearWizard.this);
                    alertDialog.setTitle(R.string.app_name);
                    alertDialog.setMessage("End of Year Wizard Processed Successfully");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setCancelable(true);

                    alertDialog.create().show();

                    // After the success dialog is shown, the login screen is started.
                    Intent intent = new Intent(NewYearWizard.this.context, LoginActivity.class);
                    NewYearWizard.this.startActivity(intent);
                }
            } catch (Exception e) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(NewYearWizard.this);
                alertDialog.setMessage(e.getLocalizedMessage());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);

                alertDialog.create().show();
            }
        }
    }
}
