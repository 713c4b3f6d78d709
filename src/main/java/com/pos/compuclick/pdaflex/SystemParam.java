/*
 * Shows and edits the point-of-sale and inventory parameters for the company in
 * LoginActivity.CoyCode. onCreate fills the sub-group spinner from the local entries table, then
 * starts LoadSearchData, which posts a lookup request and sets every spinner and text box from the
 * returned FieldName/ParamValue pairs. SaveRecords turns the controls into a quoted key-value
 * string and hands it to SendData. SendData posts that string, and only when the reply code is
 * "00" does it rewrite the matching local systemparameters rows, store the reply's timestamp in
 * localpdasynctbl and call FlexUtilities.SetPOSParameters. Both tasks share pd, db and the two
 * sub-group arrays, which onCreate must fill first.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The screen's layout must supply every spinner and text box looked up here, and each spinner's
 * item order must match the indices used in LoadSearchData.onPostExecute.
 */
public class SystemParam extends AppCompatActivity {
    /**
     * One busy dialog is shared by both background tasks: each task shows it in onPreExecute and
     * dismisses it first thing in onPostExecute.
     */
    private ProgressDialog pd;
    /**
     * Local database helper, used for the sub-group query in onCreate and for rewriting
     * systemparameters and localpdasynctbl after a save succeeds.
     */
    private DatabaseHandler db;
    private String FromClase;

    /**
     * Display texts for the sub-group spinner; slot 0 is a blank entry that means no group.
     */
    private String[] ItemSubGroupItems;
    /**
     * Stored values that run in parallel with ItemSubGroupItems, so a spinner position maps
     * straight to the value that is saved. Slot 0 is "", which is what gets saved when no group is
     * chosen.
     */
    private String[] ItemSubGroupItemsValue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_param);

        try {
            db=new DatabaseHandler(this);

            // Not cancelable, so the user cannot close the busy dialog by hand while a request
            // runs; only the task's onPostExecute closes it.
            pd= new ProgressDialog(this, R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            // Reads only the current company's rows of type 'Item SubGroup', ordered by
            // description so the spinner lists them alphabetically.
            String sqlstr="select * from entries where coycode='" +  LoginActivity.CoyCode + "' and enttype='Item SubGroup' order by entdesc";
            Cursor objCur2 =   db.GetRecords(sqlstr);

            // One extra slot is kept for the blank first entry, so the arrays hold count+1 items.
            // For example, three sub-group rows give arrays of length 4, with the rows in slots 1
            // to 3.
            ItemSubGroupItems=new String[objCur2.getCount()+1];
            ItemSubGroupItemsValue=new String[objCur2.getCount()+1];
            // x starts at 0 and is increased before each write, so the first row lands in slot 1
            // and slot 0 keeps the blank entry.
            int x = 0;
            ItemSubGroupItems[0]="";
            ItemSubGroupItemsValue[0]="";
            if (objCur2.moveToFirst()) {
                do {
                    x=x+1;
                    // The fourth column (index 3) gives the text shown to the user and the third
                    // column (index 2) gives the value that is saved. String.valueOf turns a null
                    // column into the text "null" instead of leaving a null element.
                    ItemSubGroupItems[x]=String.valueOf(objCur2.getString(3));
                    ItemSubGroupItemsValue[x]=String.valueOf(objCur2.getString(2));
                } while(objCur2.moveToNext());
            }
            objCur2.close();
            // The adapter shows ItemSubGroupItems, while saving and loading use
            // ItemSubGroupItemsValue at the same position, so the two arrays must stay the same
            // length and in the same order.
            ArrayAdapter<String> spAdapter = new ArrayAdapter<String>( this,  android.R.layout.simple_spinner_item, ItemSubGroupItems);
            spAdapter .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            final Spinner spDisplayGroupOnSales= (Spinner) findViewById(R.id.spDisplayGroupOnSales);
            spDisplayGroupOnSales.setAdapter(spAdapter);
            // Starts on the blank entry; LoadSearchData moves the selection later if the server
            // returns a stored group.
            spDisplayGroupOnSales.setSelection(0);

            // Started only after the sub-group arrays are built, because its onPostExecute
            // searches ItemSubGroupItemsValue to restore the saved group.
            LoadSearchData loadData = new LoadSearchData();
            // The request is a single quoted key-value fragment, the same style SaveRecords
            // builds, asking the API for the search parameters.
            loadData.execute("'SearchType':'SearchParameters'");
        }
        catch(Exception ex){
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage(ex.getLocalizedMessage());
            alert.setPositiveButton("OK",null);
            alert.setCancelable(true);
            alert.create().show();
        }
    }

    //Close the Activity
    public void CloseActivity(View view) {
        // Ends the activity without saving. Nothing is written locally unless a SendData round
        // trip has already succeeded.
        finish();
    }

    //Save System Parameters
    public void SaveRecords(View view) {
        // Only sends the values; the local database is not touched here. The local rows are
        // rewritten in SendData.onPostExecute, and only after the server accepts the save.
        try {

            Spinner spRestrictPrice= (Spinner) findViewById(R.id.spRestrictPrice);
            Spinner spVatOnPrices= (Spinner) findViewById(R.id.spVatOnPrices);
            EditText txtExtraChargeLabel= (EditText) findViewById(R.id.txtExtraChargeLabel);
            EditText txtExtraChargePer= (EditText) findViewById(R.id.txtExtraChargePer);
            EditText txtVATPer= (EditText) findViewById(R.id.txtVATPer);
            EditText txtNotifyExpire= (EditText) findViewById(R.id.txtNotifyExpire);
            Spinner spCalculateUsing= (Spinner) findViewById(R.id.spCalculateUsing);
            Spinner spValuationmtd= (Spinner) findViewById(R.id.spValuationmtd);
            Spinner spIncludeEmpties= (Spinner) findViewById(R.id.spIncludeEmpties);
            Spinner spDisplayCustBalances= (Spinner) findViewById(R.id.spDisplayCustBalances);
            Spinner spAllowNegativeBalance= (Spinner) findViewById(R.id.spAllowNegativeBalance);
            Spinner spDisableOfflineSales= (Spinner) findViewById(R.id.spDisableOfflineSales);
            Spinner spEnableMultiplePrice= (Spinner) findViewById(R.id.spEnableMultiplePrice);
            Spinner spEnableCustomerIncentives= (Spinner) findViewById(R.id.spEnableCustomerIncentives);
            Spinner spShowStockBalanceOnSales= (Spinner) findViewById(R.id.spShowStockBalanceOnSales);
            // The sub-group spinner is read by position, not by selected item, because the value
            // that is saved comes from ItemSubGroupItemsValue.
            Spinner spDisplayGroupOnSales= (Spinner) findViewById(R.id.spDisplayGroupOnSales);

            Spinner spDisableTransDate= (Spinner) findViewById(R.id.spDisableTransDate);
            Spinner spEnableKeepOrder= (Spinner) findViewById(R.id.spEnableKeepOrder);
            Spinner spAuthoriseStockAct= (Spinner) findViewById(R.id.spAuthoriseStockAct);
            Spinner spAllowDesc= (Spinner) findViewById(R.id.spAllowDesc);

            // Builds a comma-separated list of 'Key':'Value' pairs with no enclosing braces, the
            // last pair without a trailing comma. Only the free-text extra charge label goes
            // through FlexUtilities.JsonText; every other value is inserted as-is from the spinner
            // item or text box.
            String NewRecords="'RestrictPrice':'" + spRestrictPrice.getSelectedItem() + "',";
            NewRecords=NewRecords+"'VatOnPrices':'" + spVatOnPrices.getSelectedItem() + "',";
            NewRecords=NewRecords+"'ExtraChargeLabel':'" + FlexUtilities.JsonText(txtExtraChargeLabel.getText()) + "',";
            // Percentages and the expiry day count are sent exactly as typed; nothing here checks
            // that they are numbers.
            NewRecords=NewRecords+"'ExtraChargePer':'" + txtExtraChargePer.getText() + "',";
            NewRecords=NewRecords+"'VATPer':'" + txtVATPer.getText() + "',";
            NewRecords=NewRecords+"'NotifyExpire':'" + txtNotifyExpire.getText() + "',";
            NewRecords=NewRecords+"'CalculateUsing':'" + spCalculateUsing.getSelectedItem() + "',";
            NewRecords=NewRecords+"'Valuationmtd':'" + spValuationmtd.getSelectedItem() + "',";
            NewRecords=NewRecords+"'IncludeEmpties':'" + spIncludeEmpties.getSelectedItem() + "',";
            NewRecords=NewRecords+"'DisplayCustBalances':'" + spDisplayCustBalances.getSelectedItem() + "',";
            NewRecords=NewRecords+"'AllowNegativeBalance':'" + spAllowNegativeBalance.getSelectedItem() + "',";
            // EnablePricePerLocation is always sent as an empty value; no control on this screen
            // feeds it.
            NewRecords=NewRecords+"'EnablePricePerLocation':'" + "" + "',";
            NewRecords=NewRecords+"'EnableMultiplePrice':'" + spEnableMultiplePrice.getSelectedItem() + "',";
            NewRecords=NewRecords+"'DisableOfflineSales':'" + spDisableOfflineSales.getSelectedItem() + "',";
            NewRecords=NewRecords+"'EnableCustomerIncentives':'" + spEnableCustomerIncentives.getSelectedItem() + "',";
            NewRecords=NewRecords+"'ShowStockBalanceOnSales':'" + spShowStockBalanceOnSales.getSelectedItem() + "',";
            // Sends the stored sub-group value, not the label shown. For example, position 0 sends
            // "", and position 2 sends ItemSubGroupItemsValue[2]. This throws if onCreate failed
            // before filling the array, and the catch below then shows the error.
            NewRecords=NewRecords+"'DisplayGroupOnSales':'" + ItemSubGroupItemsValue[spDisplayGroupOnSales.getSelectedItemPosition()] + "',";
            NewRecords=NewRecords+"'DisableTransDate':'" + spDisableTransDate.getSelectedItem() + "',";
            NewRecords=NewRecords+"'EnableKeepOrder':'" + spEnableKeepOrder.getSelectedItem() + "',";
            NewRecords=NewRecords+"'AuthoriseStockAct':'" + spAuthoriseStockAct.getSelectedItem() + "',";
            NewRecords=NewRecords+"'AllowDescriptionOnSales':'" + spAllowDesc.getSelectedItem() + "'";
            //pass the params to Json web api to send data
            SendData sendData = new SendData();
            // The request runs on a background thread, so this method returns at once; the outcome
            // is reported later by SendData.onPostExecute.
            sendData.execute(NewRecords);
        }
        catch(Exception ex){
            // A failure while building the string, such as a missing view or a null array, is
            // shown as an alert and nothing is sent.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage(ex.getLocalizedMessage());
            alert.setPositiveButton("OK",null);
            alert.setCancelable(true);
            alert.create().show();
        }
    }

    //Load Params Data
    private class LoadSearchData extends AsyncTask<String, Void, String> {
        /**
         * Runs off the UI thread and posts the request to the "Lookup" action. The returned JSON
         * text is parsed later, on the UI thread, in onPostExecute.
         */
        @Override
        protected String doInBackground(String... params) {
            //Returns JSON string from the API
            String respData = DBData.JsonPostSend(params[0],"Lookup");
            return respData;
        }

        @Override
        protected  void  onPreExecute() {
            // Shown on the UI thread before the request starts, so the screen reads as busy until
            // onPostExecute dismisses it.
            pd.show();
        }

        /**
         * Sets every control from the server's parameter list. Parsing and the control updates
         * share one try block, so a parse failure shows an alert and leaves the controls as they
         * were.
         */
        @Override
        protected void  onPostExecute(String ResponseData) {
            Spinner spRestrictPrice;
            Spinner spVatOnPrices;
            EditText txtExtraChargeLabel;
            EditText txtExtraChargePer;
            EditText txtVATPer;
            EditText txtNotifyExpire;
            Spinner spCalculateUsing;
            Spinner spValuationmtd;
            Spinner spIncludeEmpties;
            Spinner spDisplayCustBalances;
            Spinner spAllowNegativeBalance;
            Spinner spDisableOfflineSales;
            Spinner spEnableMultiplePrice;
            Spinner spEnableCustomerIncentives;
            Spinner spShowStockBalanceOnSales;
            Spinner spDisplayGroupOnSales;

            Spinner spDisableTransDate;
            Spinner spEnableKeepOrder;
            Spinner spAuthoriseStockAct;
            Spinner spAllowDesc;

            try {
                    // Dismissed before any parsing, so the busy dialog goes away even if the reply
                    // is not valid JSON and the catch runs.
                    pd.dismiss();
                    spRestrictPrice = (Spinner) findViewById(R.id.spRestrictPrice);
                    spVatOnPrices= (Spinner) findViewById(R.id.spVatOnPrices);
                    txtExtraChargeLabel= (EditText) findViewById(R.id.txtExtraChargeLabel);
                    txtExtraChargePer= (EditText) findViewById(R.id.txtExtraChargePer);
                    txtVATPer= (EditText) findViewById(R.id.txtVATPer);
                    txtNotifyExpire= (EditText) findViewById(R.id.txtNotifyExpire);
                    spCalculateUsing = (Spinner) findViewById(R.id.spCalculateUsing);
                    spValuationmtd= (Spinner) findViewById(R.id.spValuationmtd);
                    spIncludeEmpties= (Spinner) findViewById(R.id.spIncludeEmpties);
                    spDisplayCustBalances= (Spinner) findViewById(R.id.spDisplayCustBalances);
                    spAllowNegativeBalance= (Spinner) findViewById(R.id.spAllowNegativeBalance);
                    spDisableOfflineSales= (Spinner) findViewById(R.id.spDisableOfflineSales);
                    spEnableMultiplePrice= (Spinner) findViewById(R.id.spEnableMultiplePrice);
                    spShowStockBalanceOnSales= (Spinner) findViewById(R.id.spShowStockBalanceOnSales);
                    spEnableCustomerIncentives= (Spinner) findViewById(R.id.spEnableCustomerIncentives);
                    spDisplayGroupOnSales= (Spinner) findViewById(R.id.spDisplayGroupOnSales);

                    spDisableTransDate= (Spinner) findViewById(R.id.spDisableTransDate);
                    spEnableKeepOrder= (Spinner) findViewById(R.id.spEnableKeepOrder);
                    spAuthoriseStockAct= (Spinner) findViewById(R.id.spAuthoriseStockAct);
                    spAllowDesc= (Spinner) findViewById(R.id.spAllowDesc);

                    // These defaults apply to any parameter the reply does not mention. For
                    // example, if there is no POSEnableKeepOrder entry, EnableKeepOrder stays
                    // "Yes" and its spinner is set to index 1.
                    String RestrictPrice = "";
                    String VATOnPrices = "";
                    String ExtraChargeLabel = "";
                    String DefaultExtraChargePer = "0";
                    String DefaultVATPer = "0";
                    String NotifyExpire = "0";
                    String ValuationCalculateUsing = "";
                    String Valuationmtd = "";
                    String EmptyContainers = "No";
                    String DisplayCustomerBalanceOnSales = "No";
                    String AllowNegativeStockOnSales = "";
                    String EnableMultiplePrice = "No";
                    String DisableOfflineSales = "No";
                    String EnableCustomerIncentives = "No";
                    String ShowStockBalanceOnSales = "No";
                    String DisplayGroupOnSales = "";
                    String DisableTransDate = "All Transactions(Allow Admin Only)";
                    String EnableKeepOrder = "Yes";
                    String AuthoriseStockAct = "No";
                    String AllowDescriptionOnSales = "No";

                    JSONObject jsonRootObject = new JSONObject(ResponseData);
                    // A ResponseTbl key marks an error reply; its code and message are shown. The
                    // selection code below still runs afterwards, so the controls are then set
                    // from the defaults above.
                    if (jsonRootObject.has("ResponseTbl"))
                    {
                        JSONArray jsonTblArray = jsonRootObject.getJSONArray("ResponseTbl");
                        JSONObject jsonTblObject = jsonTblArray.getJSONObject(0);

                        AlertDialog.Builder alert = new AlertDialog.Builder(SystemParam.this);
                        alert.setMessage(jsonTblObject.getString("ResponseCode") + " - " + jsonTblObject.getString("ResponseMessage"));
                        alert.setPositiveButton("OK", null);
                        alert.setCancelable(true);
                        alert.create().show();
                    }
                    else {

                        //Get an array
                        JSONArray jsonArray = jsonRootObject.getJSONArray("message");
                        // Each entry's FieldName is checked against every known name. If a name
                        // appears more than once, the later entry's ParamValue wins, and names
                        // that are not known are ignored.
                        for (int count = 0; count < jsonArray.length(); count++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(count);

                            // The field name is matched exactly as spelled here. It must match the
                            // spelling the server sends and the name used for the local row in
                            // SendData.
                            if (jsonObj.getString("FieldName").equals("POSRestrictictPriceMofication")) {
                                RestrictPrice=jsonObj.getString("ParamValue");
                            }
                            if (jsonObj.getString("FieldName").equals("POSIncludeVATOnPrices")) {
                                VATOnPrices=jsonObj.getString("ParamValue");
                            }
                            if (jsonObj.getString("FieldName").equals("POSExtraChargeLabel")) {
                                ExtraChargeLabel=jsonObj.getString("ParamValue");
                            }
                            if (jsonObj.getString("FieldName").equals("POSDefaultExtraChargePer")) {
                                DefaultExtraChargePer=jsonObj.getString("ParamValue");
                            }
                            if (jsonObj.getString("FieldName").equals("POSDefaultVATPer")) {
                                DefaultVATPer=jsonObj.getString("ParamValue");
                            }
                            if (jsonObj.getString("FieldName").equals("ExpiringItemsInDays")) {
                                NotifyExpire=jsonObj.getString("ParamValue");
                            }
                            if (jsonObj.getString("FieldName").equals("StockValuationCalculateUsing")) {
                                ValuationCalculateUsing=jsonObj.getString("ParamValue");
                            }
                            if (jsonObj.getString("FieldName").equals("StockValueMethod")) {
                                Valuationmtd=jsonObj.getString("ParamValue");
                            }
                            if (jsonObj.getString("FieldName").equals("EnableEmptyContainer")) {
                                EmptyContainers=jsonObj.getString("ParamValue");
                            }
                            if (jsonObj.getString("FieldName").equals("DisplayCustomerBalanceOnSales")) {
                                DisplayCustomerBalanceOnSales=jsonObj.getString("ParamValue");
                            }
                            if (jsonObj.getString("FieldName").equals("POSAllowNegativeStockOnSales")) {
                                AllowNegativeStockOnSales=jsonObj.getString("ParamValue");
                            }
                            if (jsonObj.getString("FieldName").equals("POSDisableOfflineSales")) {
                                DisableOfflineSales=jsonObj.getString("ParamValue");
                            }
                            if (jsonObj.getString("FieldName").equals("POSShowStockBalanceOnSales")) {
                                ShowStockBalanceOnSales=jsonObj.getString("ParamValue");
                            }
                            if (jsonObj.getString("FieldName").equals("POSEnableCustomerIncentives")) {
                                EnableCustomerIncentives=jsonObj.getString("ParamValue");
                            }
                            if (jsonObj.getString("FieldName").equals("EnableMultiplePrice")) {
                                EnableMultiplePrice=jsonObj.getString("ParamValue");
                            }
                            if (jsonObj.getString("FieldName").equals("POSDisplayGroupOnSales")) {
                                DisplayGroupOnSales=jsonObj.getString("ParamValue");
                            }
                            if (jsonObj.getString("FieldName").equals("POSDisableTransDate")) {
                                DisableTransDate=jsonObj.getString("ParamValue");
                            }
                            if (jsonObj.getString("FieldName").equals("POSEnableKeepOrder")) {
                                EnableKeepOrder=jsonObj.getString("ParamValue");
                            }
                            if (jsonObj.getString("FieldName").equals("POSAuthoriseStockAct")) {
                                AuthoriseStockAct=jsonObj.getString("ParamValue");
                            }
                            if (jsonObj.getString("FieldName").equals("POSAllowDescriptionOnSales")) {
                                AllowDescriptionOnSales=jsonObj.getString("ParamValue");
                            }
                        }
                    }

                        // Both an empty value and "Yes" select index 1, "No" selects 2 and "Admin
                        // Only" selects 3. Any other value leaves the spinner where it was.
                        if (RestrictPrice.equals("")){
                            spRestrictPrice.setSelection(1);
                        } else {
                            if(RestrictPrice.equals("Yes")){
                                spRestrictPrice.setSelection(1);
                            }
                            if(RestrictPrice.equals("No")){
                                spRestrictPrice.setSelection(2);
                            }
                            if(RestrictPrice.equals("Admin Only")){
                                spRestrictPrice.setSelection(3);
                            }
                        }

                        // An empty value and any value other than "Yes" both select index 2.
                        if (VATOnPrices.equals("")){
                            spVatOnPrices.setSelection(2);
                        } else {
                            if(VATOnPrices.equals("Yes")){
                                spVatOnPrices.setSelection(1);
                            } else {
                                spVatOnPrices.setSelection(2);
                            }
                        }

                        // An empty value selects index 1, the same as "Yes"; any other value
                        // selects 2.
                        if (AllowNegativeStockOnSales.equals("")){
                            spAllowNegativeBalance.setSelection(1);
                        } else {
                            if(AllowNegativeStockOnSales.equals("Yes")){
                                spAllowNegativeBalance.setSelection(1);
                            } else {
                                spAllowNegativeBalance.setSelection(2);
                            }
                        }

                        // The default here is "No", so a missing entry selects index 2. Any value
                        // other than exactly "No", including "", selects 1.
                        if (DisableOfflineSales.equals("No")){
                            spDisableOfflineSales.setSelection(2);
                        } else {
                            spDisableOfflineSales.setSelection(1);
                        }

                        if (ShowStockBalanceOnSales.equals("No")){
                            spShowStockBalanceOnSales.setSelection(2);
                        } else {
                            spShowStockBalanceOnSales.setSelection(1);
                        }

                        if (EnableCustomerIncentives.equals("No")){
                            spEnableCustomerIncentives.setSelection(2);
                        } else {
                            spEnableCustomerIncentives.setSelection(1);
                        }

                        // An empty value selects index 0. Any value that is not "Cost Price"
                        // selects index 2.
                        if (ValuationCalculateUsing.equals("")){
                            spCalculateUsing.setSelection(0);
                        } else {
                            if(ValuationCalculateUsing.equals("Cost Price")){
                                spCalculateUsing.setSelection(1);
                            } else {
                                spCalculateUsing.setSelection(2);
                            }
                        }

                        // The four known methods map to indices 1 to 4 and an empty value maps to
                        // 0. Any other value leaves the spinner where it was.
                        if (Valuationmtd.equals("")){
                            spValuationmtd.setSelection(0);
                        } else {
                            if(Valuationmtd.equals("FIFO")){
                                spValuationmtd.setSelection(1);
                            }
                            if(Valuationmtd.equals("LIFO")){
                                spValuationmtd.setSelection(2);
                            }
                            if(Valuationmtd.equals("Weighted Average")){
                                spValuationmtd.setSelection(3);
                            }
                            if(Valuationmtd.equals("Current Cost On System")){
                                spValuationmtd.setSelection(4);
                            }
                        }

                        // An empty value selects index 2, the same as "No". Values other than
                        // "Yes" and "No" leave the spinner unchanged.
                        if (EmptyContainers.equals("")){
                            spIncludeEmpties.setSelection(2);
                        } else {
                            if(EmptyContainers.equals("Yes")){
                                spIncludeEmpties.setSelection(1);
                            }
                            if(EmptyContainers.equals("No")){
                                spIncludeEmpties.setSelection(2);
                            }
                        }

                        // Same mapping as the empty-containers spinner: an empty value selects 2,
                        // the same as "No", and an unknown value changes nothing.
                        if (DisplayCustomerBalanceOnSales.equals("")){
                            spDisplayCustBalances.setSelection(2);
                        } else {
                            if(DisplayCustomerBalanceOnSales.equals("Yes")){
                                spDisplayCustBalances.setSelection(1);
                            }
                            if(DisplayCustomerBalanceOnSales.equals("No")){
                                spDisplayCustBalances.setSelection(2);
                            }
                        }

                        // There is no branch for an empty value. A missing entry keeps the default
                        // "No" and selects index 2, while an empty or unknown value leaves the
                        // spinner where it was.
                        if(EnableMultiplePrice.equals("Yes")){
                            spEnableMultiplePrice.setSelection(1);
                        }
                        if(EnableMultiplePrice.equals("No")){
                            spEnableMultiplePrice.setSelection(2);
                        }
                        if(EnableMultiplePrice.equals("Location Based")){
                            spEnableMultiplePrice.setSelection(3);
                        }
                        if(EnableMultiplePrice.equals("Based on Quantity Ordered")){
                            spEnableMultiplePrice.setSelection(4);
                        }

                        // Searches the stored sub-group values from slot 0 upward, and the last
                        // match wins. If nothing matches, the spinner keeps the blank position 0
                        // set in onCreate.
                        if (!DisplayGroupOnSales.equals("")){
                            for (int i = 0; i < ItemSubGroupItemsValue.length; i++) {
                                if (ItemSubGroupItemsValue[i].equals(DisplayGroupOnSales)) {
                                    spDisplayGroupOnSales.setSelection(i);
                                }
                            }
                        }

                        // An empty value selects index 0, the same as the default "All
                        // Transactions(Allow Admin Only)". Unknown values leave the spinner
                        // unchanged.
                        if (DisableTransDate.equals("")){
                            spDisableTransDate.setSelection(0);
                        } else {
                            if(DisableTransDate.equals("All Transactions(Allow Admin Only)")){
                                spDisableTransDate.setSelection(0);
                            }
                            if(DisableTransDate.equals("All Transactions")){
                                spDisableTransDate.setSelection(1);
                            }
                            if(DisableTransDate.equals("Only Sales")){
                                spDisableTransDate.setSelection(2);
                            }
                            if(DisableTransDate.equals("Only Sales(Allow Admin Only)")){
                                spDisableTransDate.setSelection(3);
                            }
                        }

                        //EnableKeepOrder;
                        if (EnableKeepOrder.equals("")){
                            // An empty value and any value other than "Yes" select index 2; "Yes"
                            // selects index 1.
                            spEnableKeepOrder.setSelection(2);
                        } else {
                            if(EnableKeepOrder.equals("Yes")){
                                spEnableKeepOrder.setSelection(1);
                            } else {
                                spEnableKeepOrder.setSelection(2);
                            }
                        }

                        //AuthoriseStockAct;
                        if (AuthoriseStockAct.equals("No")){
                            // This spinner uses index 0 for "No" and index 1 for every other
                            // value, unlike the Yes/No spinners above, which use 1 and 2.
                            spAuthoriseStockAct.setSelection(0);
                        } else {
                            spAuthoriseStockAct.setSelection(1);
                        }

                        //AllowDescriptionOnSales
                        if (AllowDescriptionOnSales.equals("")){
                            // An empty value and any value other than "Yes" select index 2.
                            spAllowDesc.setSelection(2);
                        } else {
                            if(AllowDescriptionOnSales.equals("Yes")){
                                spAllowDesc.setSelection(1);
                            } else {
                                spAllowDesc.setSelection(2);
                            }
                        }

                        // The text boxes receive the reply's values, or the defaults above ("" for
                        // the label and "0" for the other three) when the reply does not mention
                        // them.
                        txtExtraChargeLabel.setText(String.valueOf(ExtraChargeLabel));
                        txtExtraChargePer.setText(String.valueOf(DefaultExtraChargePer));
                        txtVATPer.setText(String.valueOf(DefaultVATPer));
                        txtNotifyExpire.setText(String.valueOf(NotifyExpire));
                } catch (Exception ex) {
                // Any JSON error, such as a missing "message" array, or any missing view ends the
                // update here. Controls already set keep their new values.
                AlertDialog.Builder alert = new AlertDialog.Builder(SystemParam.this);
                alert.setMessage(ex.getLocalizedMessage());
                alert.setPositiveButton("OK",null);
                alert.setCancelable(true);
                alert.create().show();
            }
        }
    }

    //Send Records for update
    private class SendData extends AsyncTask<String, Void, String> {
        /**
         * Runs off the UI thread and posts the string built by SaveRecords to the "SystemParam"
         * action.
         */
        @Override
        protected String doInBackground(String... params) {
            //Returns JSON string from the API
            String respData = DBData.JsonPostSend(params[0],"SystemParam");
            return respData;
        }

        @Override
        protected  void  onPreExecute() {
            // Shows the shared busy dialog while the save request runs.
            pd.show();
        }

        @Override
        protected void  onPostExecute(String ResponseData) {
            Spinner spRestrictPrice;
            Spinner spVatOnPrices;
            EditText txtExtraChargeLabel;
            EditText txtExtraChargePer;
            EditText txtVATPer;
            EditText txtNotifyExpire;
            Spinner spCalculateUsing;
            Spinner spValuationmtd;
            Spinner spIncludeEmpties;
            Spinner spDisplayCustBalances;
            Spinner spAllowNegativeBalance;
            Spinner spDisableOfflineSales;
            Spinner spEnableMultiplePrice;
            Spinner spEnableCustomerIncentives;
            Spinner spShowStockBalanceOnSales;
            Spinner spDisplayGroupOnSales;
            Spinner spDisableTransDate;
            Spinner spEnableKeepOrder;
            Spinner spAuthoriseStockAct;
            Spinner spAllowDesc;

            try {
                // Dismissed first, so the busy dialog closes on every path: success, rejection or
                // exception.
                pd.dismiss();

                JSONObject  jsonRootObject= new JSONObject(ResponseData);

                // A reply without ResponseTbl throws here; the catch shows the exception, and no
                // local rows change.
                JSONArray jsonTblArray = jsonRootObject.getJSONArray("ResponseTbl");
                JSONObject jsonTblObject =jsonTblArray.getJSONObject(0);

                // Only code "00" goes on. Any other code shows the code and message and returns
                // before any local write, so the stored parameters stay as they were.
                if (jsonTblObject.getString("ResponseCode").equals("00")){} else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(SystemParam.this);
                    alert.setTitle(R.string.app_name);
                    alert.setMessage(jsonTblObject.getString("ResponseCode") + " - " + jsonTblObject.getString("ResponseMessage"));
                    alert.setPositiveButton("OK", null);
                    alert.setCancelable(true);
                    alert.create().show();
                    return;
                }

                // The timestamp is taken from the raw reply text, not from a JSON field: it is the
                // second piece when the text is split on ";". For example, a reply of the form
                // A;B;C yields B. A reply with no ";" throws here, before the delete, so the local
                // rows stay untouched.
                String[] SplitData=ResponseData.split(";");
                String UpdatedDateTime;
                UpdatedDateTime=SplitData[1];

                spRestrictPrice = (Spinner) findViewById(R.id.spRestrictPrice);
                spVatOnPrices= (Spinner) findViewById(R.id.spVatOnPrices);
                txtExtraChargeLabel= (EditText) findViewById(R.id.txtExtraChargeLabel);
                txtExtraChargePer= (EditText) findViewById(R.id.txtExtraChargePer);
                txtVATPer= (EditText) findViewById(R.id.txtVATPer);
                txtNotifyExpire= (EditText) findViewById(R.id.txtNotifyExpire);
                spCalculateUsing = (Spinner) findViewById(R.id.spCalculateUsing);
                spValuationmtd= (Spinner) findViewById(R.id.spValuationmtd);
                spIncludeEmpties= (Spinner) findViewById(R.id.spIncludeEmpties);
                spDisplayCustBalances= (Spinner) findViewById(R.id.spDisplayCustBalances);
                spAllowNegativeBalance= (Spinner) findViewById(R.id.spAllowNegativeBalance);
                spDisableOfflineSales= (Spinner) findViewById(R.id.spDisableOfflineSales);
                spEnableMultiplePrice= (Spinner) findViewById(R.id.spEnableMultiplePrice);
                spShowStockBalanceOnSales= (Spinner) findViewById(R.id.spShowStockBalanceOnSales);
                spEnableCustomerIncentives= (Spinner) findViewById(R.id.spEnableCustomerIncentives);
                spDisplayGroupOnSales= (Spinner) findViewById(R.id.spDisplayGroupOnSales);
                spDisableTransDate= (Spinner) findViewById(R.id.spDisableTransDate);
                spEnableKeepOrder= (Spinner) findViewById(R.id.spEnableKeepOrder);
                spAuthoriseStockAct= (Spinner) findViewById(R.id.spAuthoriseStockAct);
                spAllowDesc= (Spinner) findViewById(R.id.spAllowDesc);

                // Removes this company's rows for exactly the 20 parameter names that are inserted
                // below, so each name ends up with a single row. A new parameter must be added to
                // this list, to the inserts below, to SaveRecords and to the load mapping.
                db.DeleteRecords("delete from systemparameters where coycode='" + LoginActivity.CoyCode + "' and (paramfieldname='POSDefaultVATPer' or paramfieldname='POSExtraChargeLabel' or paramfieldname='POSDefaultExtraChargePer' or paramfieldname='POSRestrictictPriceMofication' or paramfieldname='POSIncludeVATOnPrices' or paramfieldname='ExpiringItemsInDays' or paramfieldname='StockValuationCalculateUsing' or paramfieldname='StockValueMethod'  or paramfieldname='EnableEmptyContainer' or paramfieldname='DisplayCustomerBalanceOnSales'  or paramfieldname='POSAllowNegativeStockOnSales' or paramfieldname='POSDisableOfflineSales'  or paramfieldname='POSEnableCustomerIncentives' or paramfieldname='POSShowStockBalanceOnSales'  or paramfieldname='POSDisplayGroupOnSales' or paramfieldname='POSDisableTransDate'  or paramfieldname='POSEnableKeepOrder' or paramfieldname='POSAuthoriseStockAct'  or paramfieldname='POSAllowDescriptionOnSales' or paramfieldname='EnableMultiplePrice')");
                ContentValues infoSetting = new ContentValues();
                infoSetting.put("coycode", LoginActivity.CoyCode);
                infoSetting.put("paramdesc", "Restrict Price Modification");
                // Each row stores the spinner's selected text. These texts must be the same
                // strings the load mapping compares against, such as "Yes", "No" and "Admin Only".
                infoSetting.put("paramvalue", spRestrictPrice.getSelectedItem().toString());
                infoSetting.put("paramfieldname", "POSRestrictictPriceMofication");
                infoSetting.put("parammodulename", "POS");
                db.insertRecords(infoSetting, "systemparameters");

                infoSetting = new ContentValues();
                infoSetting.put("coycode", LoginActivity.CoyCode);
                infoSetting.put("paramdesc", "Include VAT on Prices");
                infoSetting.put("paramvalue", spVatOnPrices.getSelectedItem().toString());
                infoSetting.put("paramfieldname", "POSIncludeVATOnPrices");
                infoSetting.put("parammodulename", "POS");
                db.insertRecords(infoSetting, "systemparameters");

                infoSetting = new ContentValues();
                infoSetting.put("coycode", LoginActivity.CoyCode);
                infoSetting.put("paramdesc", "Extra Charge Label");
                // The label is stored locally exactly as typed. Only the copy sent to the server
                // went through FlexUtilities.JsonText.
                infoSetting.put("paramvalue", txtExtraChargeLabel.getText().toString());
                infoSetting.put("paramfieldname", "POSExtraChargeLabel");
                infoSetting.put("parammodulename", "POS");
                db.insertRecords(infoSetting, "systemparameters");

                infoSetting = new ContentValues();
                infoSetting.put("coycode", LoginActivity.CoyCode);
                infoSetting.put("paramdesc", "Extra Charge Percentage");
                infoSetting.put("paramvalue", txtExtraChargePer.getText().toString());
                infoSetting.put("paramfieldname", "POSDefaultExtraChargePer");
                infoSetting.put("parammodulename", "POS");
                db.insertRecords(infoSetting, "systemparameters");

                infoSetting = new ContentValues();
                infoSetting.put("coycode", LoginActivity.CoyCode);
                infoSetting.put("paramdesc", "VAT Percentage");
                infoSetting.put("paramvalue", txtVATPer.getText().toString());
                infoSetting.put("paramfieldname", "POSDefaultVATPer");
                infoSetting.put("parammodulename", "POS");
                db.insertRecords(infoSetting, "systemparameters");

                infoSetting = new ContentValues();
                infoSetting.put("coycode", LoginActivity.CoyCode);
                infoSetting.put("paramdesc", "Notify Expiring Items in (DAYS)");
                infoSetting.put("paramvalue", txtNotifyExpire.getText().toString());
                infoSetting.put("paramfieldname", "ExpiringItemsInDays");
                // The expiry and stock valuation rows are filed under the "Inventory" module;
                // every other row uses "POS".
                infoSetting.put("parammodulename", "Inventory");
                db.insertRecords(infoSetting, "systemparameters");

                infoSetting = new ContentValues();
                infoSetting.put("coycode", LoginActivity.CoyCode);
                infoSetting.put("paramdesc", "Calculate Stock Valuation Using");
                infoSetting.put("paramvalue", spCalculateUsing.getSelectedItem().toString());
                infoSetting.put("paramfieldname", "StockValuationCalculateUsing");
                infoSetting.put("parammodulename", "Inventory");
                db.insertRecords(infoSetting, "systemparameters");

                infoSetting = new ContentValues();
                infoSetting.put("coycode", LoginActivity.CoyCode);
                infoSetting.put("paramdesc", "Stock Valuation Method");
                infoSetting.put("paramvalue", spValuationmtd.getSelectedItem().toString());
                infoSetting.put("paramfieldname", "StockValueMethod");
                infoSetting.put("parammodulename", "Inventory");
                db.insertRecords(infoSetting, "systemparameters");

                infoSetting = new ContentValues();
                infoSetting.put("coycode", LoginActivity.CoyCode);
                infoSetting.put("paramdesc", "Include Empties");
                infoSetting.put("paramvalue", spIncludeEmpties.getSelectedItem().toString());
                infoSetting.put("paramfieldname", "EnableEmptyContainer");
                infoSetting.put("parammodulename", "POS");
                db.insertRecords(infoSetting, "systemparameters");

                infoSetting = new ContentValues();
                infoSetting.put("coycode", LoginActivity.CoyCode);
                infoSetting.put("paramdesc", "Display Customer Balance On Sales");
                infoSetting.put("paramvalue", spDisplayCustBalances.getSelectedItem().toString());
                infoSetting.put("paramfieldname", "DisplayCustomerBalanceOnSales");
                infoSetting.put("parammodulename", "POS");
                db.insertRecords(infoSetting, "systemparameters");

                infoSetting = new ContentValues();
                infoSetting.put("coycode", LoginActivity.CoyCode);
                infoSetting.put("paramdesc", "Allow Negative Stock On Sales");
                infoSetting.put("paramvalue", spAllowNegativeBalance.getSelectedItem().toString());
                infoSetting.put("paramfieldname", "POSAllowNegativeStockOnSales");
                infoSetting.put("parammodulename", "POS");
                db.insertRecords(infoSetting, "systemparameters");

                infoSetting = new ContentValues();
                infoSetting.put("coycode", LoginActivity.CoyCode);
                infoSetting.put("paramdesc", "Disable Offline Sales");
                infoSetting.put("paramvalue", spDisableOfflineSales.getSelectedItem().toString());
                infoSetting.put("paramfieldname", "POSDisableOfflineSales");
                infoSetting.put("parammodulename", "POS");
                db.insertRecords(infoSetting, "systemparameters");

                infoSetting = new ContentValues();
                infoSetting.put("coycode", LoginActivity.CoyCode);
                infoSetting.put("paramdesc", "Show Stock Balance On Sales");
                infoSetting.put("paramvalue", spShowStockBalanceOnSales.getSelectedItem().toString());
                infoSetting.put("paramfieldname", "POSShowStockBalanceOnSales");
                infoSetting.put("parammodulename", "POS");
                db.insertRecords(infoSetting, "systemparameters");

                infoSetting = new ContentValues();
                infoSetting.put("coycode", LoginActivity.CoyCode);
                infoSetting.put("paramdesc", "Enable Customer Incentives");
                infoSetting.put("paramvalue", spEnableCustomerIncentives.getSelectedItem().toString());
                infoSetting.put("paramfieldname", "POSEnableCustomerIncentives");
                infoSetting.put("parammodulename", "POS");
                db.insertRecords(infoSetting, "systemparameters");

                infoSetting = new ContentValues();
                infoSetting.put("coycode", LoginActivity.CoyCode);
                infoSetting.put("paramdesc", "Enable Multiple Pricing On Stock");
                infoSetting.put("paramvalue", spEnableMultiplePrice.getSelectedItem().toString());
                infoSetting.put("paramfieldname", "EnableMultiplePrice");
                infoSetting.put("parammodulename", "POS");
                db.insertRecords(infoSetting, "systemparameters");

                infoSetting = new ContentValues();
                infoSetting.put("coycode", LoginActivity.CoyCode);
                infoSetting.put("paramdesc", "Only Display Group On Sales");
                // Stores the sub-group value at the selected position, so the blank first entry
                // saves "". This matches what SaveRecords sent.
                infoSetting.put("paramvalue", ItemSubGroupItemsValue[spDisplayGroupOnSales.getSelectedItemPosition()]);
                infoSetting.put("paramfieldname", "POSDisplayGroupOnSales");
                infoSetting.put("parammodulename", "POS");
                db.insertRecords(infoSetting, "systemparameters");

                infoSetting = new ContentValues();
                infoSetting.put("coycode", LoginActivity.CoyCode);
                infoSetting.put("paramdesc", "Disable Trans Date Selection");
                infoSetting.put("paramvalue", spDisableTransDate.getSelectedItem().toString());
                infoSetting.put("paramfieldname", "POSDisableTransDate");
                infoSetting.put("parammodulename", "POS");
                db.insertRecords(infoSetting, "systemparameters");

                infoSetting = new ContentValues();
                infoSetting.put("coycode", LoginActivity.CoyCode);
                infoSetting.put("paramdesc", "Enable Keep Order On Sales");
                infoSetting.put("paramvalue", spEnableKeepOrder.getSelectedItem().toString());
                infoSetting.put("paramfieldname", "POSEnableKeepOrder");
                infoSetting.put("parammodulename", "POS");
                db.insertRecords(infoSetting, "systemparameters");

                infoSetting = new ContentValues();
                infoSetting.put("coycode", LoginActivity.CoyCode);
                infoSetting.put("paramdesc", "Authorise Stock Activity");
                infoSetting.put("paramvalue", spAuthoriseStockAct.getSelectedItem().toString());
                infoSetting.put("paramfieldname", "POSAuthoriseStockAct");
                infoSetting.put("parammodulename", "POS");
                db.insertRecords(infoSetting, "systemparameters");

                infoSetting = new ContentValues();
                infoSetting.put("coycode", LoginActivity.CoyCode);
                infoSetting.put("paramdesc", "Allow Description On Sales");
                infoSetting.put("paramvalue", spAllowDesc.getSelectedItem().toString());
                infoSetting.put("paramfieldname", "POSAllowDescriptionOnSales");
                infoSetting.put("parammodulename", "POS");
                db.insertRecords(infoSetting, "systemparameters");

                // Delete-then-insert keeps exactly one SystemParameters row in localpdasynctbl,
                // holding the timestamp taken from this reply.
                db.DeleteRecords("delete from localpdasynctbl where tablename='SystemParameters'");
                ContentValues contentValues = new ContentValues();
                contentValues.put("tablename", "SystemParameters");
                contentValues.put("updateddatetime", UpdatedDateTime);
                db.insertRecords(contentValues, "localpdasynctbl");
                // Called only after every parameter row and the sync timestamp have been
                // rewritten.
                FlexUtilities.SetPOSParameters(SystemParam.this);

                AlertDialog.Builder alert = new AlertDialog.Builder(SystemParam.this);
                alert.setTitle(R.string.app_name);
                // The success message is shown only once every local write above has finished
                // without an exception.
                alert.setMessage("Parameters Updated Successfully");
                alert.setPositiveButton("OK", null);
                alert.setCancelable(true);
                alert.create().show();
            } catch (Exception ex) {
                AlertDialog.Builder alert = new AlertDialog.Builder(SystemParam.this);
                alert.setMessage(ex.getLocalizedMessage());
                alert.setPositiveButton("OK",null);
                alert.setCancelable(true);
                alert.create().show();
            }
        }
    }
}
