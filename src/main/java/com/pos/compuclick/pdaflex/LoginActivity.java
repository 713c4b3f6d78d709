/*
 * Logs a user into one company of a client and prepares the session for the rest of the app.
 * onCreate reads the companies and remembered values stored in localsettings, fixes the server
 * address and device ID, and fills the company spinner. Login checks the fields and either loads
 * the client's companies first or posts the credentials through UserLogin, which runs the post and
 * the local-table download off the UI thread and returns "00" or a message. On "00" SetSession
 * copies the downloaded tables into the static session fields before DashboardActivity starts, so
 * those fields are ready when it opens.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launcher. Logs the user into a company of a client on the server (UserLogin), downloads the
 * company's local tables, sets the session fields below and opens DashboardActivity. When the
 * server cannot be reached (ResponseCode "050") the user is let in offline if the password matches
 * the local users table; AuthKey then stays "" so that CheckAuth asks the server again later.
 */
public class LoginActivity extends AppCompatActivity {
    // Session, set at login.
    public static String ClientID = "", CoyCode = "", CoyName = "", UserID = "", UserPass = "", UserType = "";
    /**
     * Every login path resets AuthKey to "" first; only a server reply of "00" fills it, so an
     * offline login leaves it empty.
     */
    public static String AuthKey = "", ServerAddress = "", DeviceID = "", SourcePlat = "ANDROID", BaseCurrencyCode = "";
    // Accounting year, set at login and by AcctYearActivity.
    public static String AcctYear = "", StartYearDate = "", EndYearDate = "";
    // Printer settings from localsettings, set at login and by PrinterSetup.
    public static String SalesRecFormat = "", PrintOnSave = "", PrinterName = "", ReceiptFooter = "", PrinterType = "";
    /**
     * SetSession starts both counts at 1 and replaces them only with stored values above zero, so
     * a stored 0 or null keeps 1.
     */
    public static Integer NoOfPrints = 1, NoOfReceiptPrints = 1;
    // POS parameters, set by FlexUtilities.SetPOSParameters.
    public static String POSRestrictictPriceMofication = "", POSIncludeVATOnPrices = "", POSExtraChargeLabel = "";
    public static String POSDefaultExtraChargePer = "", POSDefaultVATPer = "", EnableEmptyContainer = "";
    public static String POSAllowNegativeStockOnSales = "", POSDisableOfflineSales = "", ShowStockBalanceOnSales = "";
    public static String EnableCustomerIncentives = "", EnableMultiplePrice = "", POSDisplayGroupOnSales = "";
    public static String POSEnableKeepOrder = "", POSAuthoriseStockAct = "", POSAllowDescriptionOnSales = "";
    // Settings loaded by DashboardActivity.
    public static String AllowCostPrice = "", NotMoreThan = "", EnableCustomerLoyalty = "", LoyaltyRule = "";
    public static String RuleValue1 = "", RuleValue2 = "", BarcodeSource = "", DefaultSalesLoc = "";
    public static String RestrictLoc = "", RestrictCustomer = "", SalesPriceGroup = "";
    // Amounts of the current sale.
    public static Double DiscountAmount = 0.0, VATAmount = 0.0, ExtraChargeAmount = 0.0;
    /**
     * Two decimals with thousands separators; for example 1234.5 formats as "1,234.50".
     */
    public static DecimalFormat formatter = new DecimalFormat("#,##0.00");
    // Permission flags: 1 = allowed. Set through FlexUtilities (Zerorise/Admin/Auditor/UserPermission).
    public static Integer INVRptStkBalances = 0, INVStockTake = 0, INVStockTakeDAT = 0, INVStockTakeENQ = 0;
    public static Integer INVStockTakeMOD = 0, INVStocksItMgtDAT = 0, INVStocksItMgtENQ = 0, INVStocksItMgtMOD = 0;
    public static Integer INVTrGRN = 0, INVTrGRNAllowPriceMOD = 0, INVTrGRNDAT = 0, INVTrGRNENQ = 0;
    public static Integer INVTrGRNMOD = 0, INVTrPurchaseReturns = 0, INVTrPurchaseReturnsDAT = 0, INVTrPurchaseReturnsENQ = 0;
    public static Integer INVTrPurchaseReturnsMOD = 0, INVTrSkIssues = 0, INVTrSkIssuesDAT = 0, INVTrSkIssuesENQ = 0;
    public static Integer INVTrSkIssuesMOD = 0, INVTrStkTrf = 0, INVTrStkTrfDAT = 0, INVTrStkTrfENQ = 0;
    public static Integer INVTrStkTrfMOD = 0, INVTrStockReproduction = 0, INVTrStockReproductionDAT = 0, INVTrStockReproductionENQ = 0;
    public static Integer INVTrStockReproductionMOD = 0, POSCashCashBankBalances = 0, POSCashCashBankCorrection = 0, POSCashCashBankCorrectionDAT = 0;
    public static Integer POSCashCashBankCorrectionENQ = 0, POSCashCashBankCorrectionMOD = 0, POSCashCashBankTransfer = 0, POSCashCashBankTransferDAT = 0;
    public static Integer POSCashCashBankTransferENQ = 0, POSCashCashBankTransferMOD = 0, POSCashDebitCreditCashBank = 0, POSCashDebitCreditCashBankDAT = 0;
    public static Integer POSCashDebitCreditCashBankENQ = 0, POSCashDebitCreditCashBankMOD = 0, POSProcEndYear = 0, POSRptActivitySummary = 0;
    public static Integer POSRptCustomerSales = 0, POSRptCustomerSalesVolume = 0, POSRptDebtorsList = 0, POSRptSalesRpt = 0;
    public static Integer POSRptSourceDocView = 0, POSSt = 0, POSStDefaultPOS = 0, POSStEntDef = 0;
    public static Integer POSStEntDefDAT = 0, POSStEntDefENQ = 0, POSStEntDefMOD = 0, POSStParam = 0;
    public static Integer POSStSMSSettings = 0, POSTrCustMgt = 0, POSTrCustMgtDAT = 0, POSTrCustMgtENQ = 0;
    public static Integer POSTrCustMgtMOD = 0, POSTrCustOpBal = 0, POSTrExpensesManager = 0, POSTrExpensesManagerDAT = 0;
    public static Integer POSTrExpensesManagerENQ = 0, POSTrExpensesManagerMOD = 0, POSTrInvoice = 0, POSTrInvoiceDAT = 0;
    public static Integer POSTrInvoiceENQ = 0, POSTrInvoiceMOD = 0, POSTrManPriceList = 0, POSTrReceipt = 0;
    public static Integer POSTrReceiptDAT = 0, POSTrReceiptENQ = 0, POSTrReceiptMOD = 0, POSTrSales = 0;
    public static Integer POSTrSalesAllowPriceMOD = 0, POSTrSalesDAT = 0, POSTrSalesENQ = 0, POSTrSalesMOD = 0;
    public static Integer POSTrSalesOrder = 0, POSTrSalesOrderDAT = 0, POSTrSalesOrderENQ = 0, POSTrSalesOrderMOD = 0;
    public static Integer POSTrSalesReturns = 0, POSTrSalesReturnsDAT = 0, POSTrSalesReturnsENQ = 0, POSTrSalesReturnsMOD = 0;
    public static Integer POSTrSendSMS = 0, POSTrSuppMgt = 0, POSTrSuppMgtDAT = 0, POSTrSuppMgtENQ = 0;
    public static Integer POSTrSuppMgtMOD = 0, SAFlAuditing = 0, SAFlUsers = 0, SAFlUsersDAT = 0;
    public static Integer SAFlUsersENQ = 0, SAFlUsersMOD = 0;

    /**
     * Created in onCreate and used by both background tasks and by SetSession.
     */
    private DatabaseHandler db;
    /**
     * One non-cancelable spinner is shared by both tasks: each shows it in onPreExecute and
     * dismisses it in onPostExecute.
     */
    private ProgressDialog pd;
    /**
     * Company names shown in spCompany and their codes, at the same index.
     */
    private String[] CompanyItems = new String[0], CompanyItemsValue = new String[0];
    /**
     * Kept when no localsettings row has a server name. SetSession also stores it in a company row
     * that it creates.
     */
    private String ServerName = "SERVER 1";
    /**
     * "Yes" while a login waits for the company list of a first start.
     */
    private String LoginAfterLoad = "No";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        try {
            db = new DatabaseHandler(this);
            pd = new ProgressDialog(this, R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            // Remembered values of the last login, and the companies already on this device.
            String clientid = "", rembid = "", rembcoycode = "", deviceid = "";
            ArrayList<String[]> rows = new ArrayList<String[]>();
            // Each row is a company known on this device. For each remembered value, the last row
            // with a non-empty value wins, so rows that disagree cause no error.
            Cursor c = db.getReadableDatabase().rawQuery("select clientid,coycode,coyname,rembid,rembcoycode,servername,deviceid from localsettings", null);
            if (c.moveToFirst()) {
                do {
                    // Text turns SQL nulls into "", so the equals checks below cannot throw.
                    rows.add(new String[]{Text(c.getString(0)), Text(c.getString(1)), Text(c.getString(2))});
                    if (!Text(c.getString(3)).equals("")) rembid = c.getString(3);
                    if (!Text(c.getString(4)).equals("")) rembcoycode = c.getString(4);
                    if (!Text(c.getString(5)).equals("")) ServerName = c.getString(5);
                    if (!Text(c.getString(6)).equals("")) deviceid = c.getString(6);
                } while (c.moveToNext());
            }
            c.close();

            // Every server call goes to this address, so it is set before any of them.
            ServerAddress = FlexUtilities.ExtractRemoteAddress(ServerName);
            SourcePlat = "ANDROID";
            // A device ID stored in localsettings is used first; only without one is the Android
            // ID read, with Text turning a null into "".
            if (deviceid.equals("")) {
                deviceid = Text(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            }
            DeviceID = deviceid;

            // The client of the remembered company, else of any row; only its companies are listed.
            for (String[] r : rows) {
                // The first row with a client ID sets clientid, and any row of the remembered
                // company overrides it. For example, with rows (C1,A) and (C2,B) and remembered
                // company B, clientid becomes C2.
                if (clientid.equals("") || r[1].equals(rembcoycode)) clientid = r[0];
            }
            ArrayList<String> names = new ArrayList<String>(), codes = new ArrayList<String>();
            for (String[] r : rows) {
                // Each company code is listed once and rows without a code are skipped. A row with
                // an empty client ID counts for any client: rows (C1,A), (C1,A), ("",B), (C2,D)
                // with clientid C1 list A and B.
                if (!r[1].equals("") && !codes.contains(r[1]) && (r[0].equals("") || r[0].equals(clientid))) {
                    codes.add(r[1]);
                    names.add(r[2]);
                }
            }

            EditText txtClientID = (EditText) findViewById(R.id.txtClientID);
            EditText txtUserID = (EditText) findViewById(R.id.txtUserID);
            txtClientID.setText(clientid);
            txtUserID.setText(rembid);
            // The remembered company is selected only if it is in the list; otherwise the spinner
            // stays on its first entry.
            SetCompanies(names, codes, rembcoycode);

            // "Show Client ID" = "No" (OtherSettings) hides the known client ID.
            Cursor cs = db.getReadableDatabase().rawQuery("select showclientid from clientidsettings where coycode=?", new String[]{rembcoycode});
            // The field is hidden only when the remembered company's setting is "No" and a client
            // ID is known, so a first start always shows it.
            if (cs.moveToFirst() && Text(cs.getString(0)).equals("No") && !clientid.equals("")) {
                findViewById(R.id.TIClientID).setVisibility(View.GONE);
            }
            cs.close();

            findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { Login(); }
            });
            findViewById(R.id.tvRefresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { RefreshCompanies(); }
            });
            findViewById(R.id.tvChangeClientID).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { ChangeClientID(); }
            });
        } catch (Exception e) {
            ShowMessage(e.getLocalizedMessage());
        }
    }

    /**
     * Null-safe read: null becomes "", and any other value is returned unchanged.
     */
    private static String Text(String value) {
        return value == null ? "" : value;
    }

    private void ShowMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Both arrays are replaced together, so a spinner position points to the same company in each;
     * Login reads both at the selected position.
     */
    private void SetCompanies(ArrayList<String> names, ArrayList<String> codes, String selectCode) {
        CompanyItems = names.toArray(new String[0]);
        CompanyItemsValue = codes.toArray(new String[0]);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, CompanyItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spCompany = (Spinner) findViewById(R.id.spCompany);
        spCompany.setAdapter(adapter);
        // indexOf returns -1 for a code not in the list, including "", and then no selection is
        // made.
        int index = codes.indexOf(selectCode);
        if (index >= 0) spCompany.setSelection(index);
    }

    /**
     * Shows the client ID field again, empty, for logging into another client. Its companies come
     * with Refresh (or the first login).
     */
    private void ChangeClientID() {
        findViewById(R.id.TIClientID).setVisibility(View.VISIBLE);
        EditText txtClientID = (EditText) findViewById(R.id.txtClientID);
        txtClientID.setText("");
        txtClientID.requestFocus();
        // Emptying the company arrays sends the next Login down the first-start path, so the
        // companies of the newly typed client are loaded.
        SetCompanies(new ArrayList<String>(), new ArrayList<String>(), "");
    }

    private void RefreshCompanies() {
        EditText txtClientID = (EditText) findViewById(R.id.txtClientID);
        if (txtClientID.getText().toString().trim().equals("")) {
            txtClientID.setError(getString(R.string.error_field_required));
            return;
        }
        // ClientID and a cleared AuthKey are set before the task starts, because the payload
        // carries only the record type.
        ClientID = txtClientID.getText().toString().trim();
        AuthKey = "";
        // The argument is a JSON fragment without braces, in the same form as the payload built in
        // Login.
        new LoadCompanies().execute("'RecordType':'LoadCompanies'");
    }

    private void Login() {
        try {
            EditText txtClientID = (EditText) findViewById(R.id.txtClientID);
            EditText txtUserID = (EditText) findViewById(R.id.txtUserID);
            EditText txtPassword = (EditText) findViewById(R.id.txtPassword);

            // The field is shown again here because onCreate may have hidden it.
            if (txtClientID.getText().toString().trim().equals("")) {
                findViewById(R.id.TIClientID).setVisibility(View.VISIBLE);
                txtClientID.setError(getString(R.string.error_field_required));
                return;
            }
            if (txtUserID.getText().toString().trim().equals("")) {
                txtUserID.setError(getString(R.string.error_field_required));
                return;
            }
            // Unlike the IDs, the password is not trimmed: it is sent exactly as typed, and a
            // password made only of spaces passes this check.
            if (txtPassword.getText().toString().equals("")) {
                txtPassword.setError(getString(R.string.error_field_required));
                return;
            }

            ClientID = txtClientID.getText().toString().trim();
            // The user ID is lowercased, so the server request, the offline lookup and the
            // remembered rembid all use the lowercase form.
            UserID = txtUserID.getText().toString().trim().toLowerCase();
            UserPass = txtPassword.getText().toString();
            AuthKey = "";

            // First start: no company known yet, so the client's companies are loaded first.
            if (CompanyItemsValue.length == 0) {
                LoginAfterLoad = "Yes";
                new LoadCompanies().execute("'RecordType':'LoadCompanies'");
                return;
            }

            Spinner spCompany = (Spinner) findViewById(R.id.spCompany);
            // A position of -1 (nothing selected) falls back to 0; the arrays are non-empty at
            // this point, so index 0 is valid.
            int pos = spCompany.getSelectedItemPosition() < 0 ? 0 : spCompany.getSelectedItemPosition();
            CoyCode = CompanyItemsValue[pos];
            CoyName = CompanyItems[pos];

            // JSONObject.quote escapes each value and wraps it in double quotes, so quotes or
            // backslashes in a password cannot break the fragment; user ab becomes 'UserID':"ab".
            String payload = "'UserID':" + JSONObject.quote(UserID) + ",'UserPass':" + JSONObject.quote(UserPass)
                    + ",'DeviceID':" + JSONObject.quote(DeviceID) + ",'CoyCode':" + JSONObject.quote(CoyCode)
                    + ",'SourcePlat':" + JSONObject.quote(SourcePlat);
            new UserLogin().execute(payload);
        } catch (Exception e) {
            ShowMessage(e.getLocalizedMessage());
        }
    }

    /**
     * Loads the companies of ClientID into spCompany. Reply: Companies[] with CoyCode, CoyName.
     */
    private class LoadCompanies extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Uses the same UserLogin endpoint as the login itself, told apart by the RecordType
            // in the payload.
            return DBData.JsonPostSend(params[0], "UserLogin");
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // The flag is read and reset before parsing, so a failed load leaves no pending login
            // for a later Refresh.
            String afterLoad = LoginAfterLoad;
            LoginAfterLoad = "No";
            try {
                pd.dismiss();
                JSONObject jsonObj = new JSONObject(result);
                // Only the first ResponseTbl entry decides. Any code other than "00" is shown as
                // code and message, and the spinner is left as it was.
                JSONObject res = jsonObj.getJSONArray("ResponseTbl").getJSONObject(0);
                if (!res.getString("ResponseCode").equals("00")) {
                    ShowMessage(res.getString("ResponseCode") + " - " + res.getString("ResponseMessage"));
                    return;
                }
                ArrayList<String> names = new ArrayList<String>(), codes = new ArrayList<String>();
                JSONArray companies = jsonObj.getJSONArray("Companies");
                for (int i = 0; i < companies.length(); i++) {
                    codes.add(companies.getJSONObject(i).getString("CoyCode"));
                    names.add(companies.getJSONObject(i).getString("CoyName"));
                }
                // Keeps the company the user had selected if the new list still holds it; Math.max
                // guards a -1 position, and with no earlier list "" selects nothing.
                String selected = CompanyItemsValue.length > 0 ? CompanyItemsValue[Math.max(0, ((Spinner) findViewById(R.id.spCompany)).getSelectedItemPosition())] : "";
                SetCompanies(names, codes, selected);

                if (codes.size() == 0) {
                    ShowMessage("No Company found for this Client ID");
                } else if (afterLoad.equals("Yes")) {
                    // A single company is logged into at once; with several the user picks one.
                    if (codes.size() == 1) {
                        // Login reads the fields again, finds one company in the arrays and posts
                        // UserLogin for index 0.
                        Login();
                    } else {
                        ShowMessage("Please select a Company and Login");
                    }
                }
            } catch (Exception e) {
                ShowMessage(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Posts the login and, on success, downloads the company's local tables, both off the UI
     * thread. Returns "00" when the user may go in, else the text to show.
     */
    private class UserLogin extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // Runs on the background thread. On success DownloadLocalTables fills the local
                // tables before onPostExecute calls SetSession, which reads them.
                String result = DBData.JsonPostSend(params[0], "UserLogin");
                JSONObject res = new JSONObject(result).getJSONArray("ResponseTbl").getJSONObject(0);
                String code = res.getString("ResponseCode");
                if (code.equals("00")) {
                    // On success ResponseMessage carries the auth key, and the optional
                    // ResponseCode2 carries the user type; optString gives "" when it is absent.
                    AuthKey = res.getString("ResponseMessage");
                    UserType = res.optString("ResponseCode2", "");
                    String err = FlexUtilities.DownloadLocalTables(db);
                    // A non-empty text from the download fails the login even though the server
                    // accepted it, and that text is shown.
                    if (err != null && !err.equals("")) {
                        return err;
                    }
                    return "00";
                }
                // Only code "050" allows the offline check. The password is compared in its Crypt
                // form against userpassword; with no matching row this falls through to the error
                // text.
                if (code.equals("050")) {
                    // Server unreachable: offline login against the downloaded users table.
                    Cursor c = db.getReadableDatabase().rawQuery("select usertype from users where coycode=? and userid=? and userpassword=?",
                            new String[]{CoyCode, UserID, FlexUtilities.Crypt(UserPass)});
                    boolean found = c.moveToFirst();
                    if (found) UserType = Text(c.getString(0));
                    c.close();
                    if (found) return "00";
                }
                return code + " - " + res.getString("ResponseMessage");
            } catch (Exception e) {
                // Any exception, including a reply that cannot be parsed, becomes the shown text,
                // so onPostExecute only has to test for "00".
                return e.toString();
            }
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                pd.dismiss();
                if (!result.equals("00")) {
                    ShowMessage(result);
                    return;
                }
                // SetSession must run before startActivity so the dashboard opens with the session
                // fields already set.
                SetSession();
                startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                finish();
            } catch (Exception e) {
                ShowMessage(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Fills the session fields from the local tables of CoyCode after a successful login.
     */
    private void SetSession() {
        // The writable database is needed because this method inserts, updates and deletes as well
        // as reads.
        SQLiteDatabase rdb = db.getWritableDatabase();
        // The server and the Users screen say "Auditors"; the screens test for "Auditor".
        if (UserType.equals("Auditors")) UserType = "Auditor";

        // Company row: printer settings; created when the download brought none.
        SalesRecFormat = ""; PrintOnSave = ""; PrinterName = ""; ReceiptFooter = ""; PrinterType = "";
        NoOfPrints = 1; NoOfReceiptPrints = 1;
        // The company name is replaced by the stored one only when that is non-empty; otherwise
        // the spinner's name is kept.
        Cursor c = rdb.rawQuery("select coyname,salesrecformat,printonsave,printername,receiptfooter,printertype,NoOfPrints,Noofreceiptprints from localsettings where coycode=?", new String[]{CoyCode});
        if (c.moveToFirst()) {
            if (!Text(c.getString(0)).equals("")) CoyName = c.getString(0);
            SalesRecFormat = Text(c.getString(1));
            PrintOnSave = Text(c.getString(2));
            PrinterName = Text(c.getString(3));
            ReceiptFooter = Text(c.getString(4));
            PrinterType = Text(c.getString(5));
            if (!c.isNull(6) && c.getInt(6) > 0) NoOfPrints = c.getInt(6);
            if (!c.isNull(7) && c.getInt(7) > 0) NoOfReceiptPrints = c.getInt(7);
        } else {
            // The new row stores the client, company, server and device, so the next onCreate
            // lists this company and reuses these values.
            ContentValues cv = new ContentValues();
            cv.put("clientid", ClientID);
            cv.put("coycode", CoyCode);
            cv.put("coyname", CoyName);
            cv.put("servername", ServerName);
            cv.put("deviceid", DeviceID);
            rdb.insert("localsettings", null, cv);
        }
        c.close();

        // Remembered for the next start.
        ContentValues rem = new ContentValues();
        rem.put("rembid", UserID);
        rem.put("rembcoycode", CoyCode);
        rem.put("rembcoyname", CoyName);
        // A null where-clause updates every localsettings row, so onCreate finds the same
        // remembered values whichever row it reads last.
        rdb.update("localsettings", rem, null, null);

        // Latest accounting year, its first period start and last period end (as AcctYearActivity).
        AcctYear = "yyyy"; StartYearDate = ""; EndYearDate = "";
        // Descending order puts the highest acctyear first, and only that row is read.
        Cursor y = rdb.rawQuery("select acctyear from perioddefinition where coycode=? order by acctyear desc", new String[]{CoyCode});
        if (y.moveToFirst()) AcctYear = Text(y.getString(0));
        y.close();
        // StartYearDate comes from the lowest periodno, and EndYearDate is overwritten on each
        // row, so the last period's end wins: periods 1 to 12 give the start of 1 and the end of
        // 12.
        Cursor p = rdb.rawQuery("select periodstart,periodend from perioddefinition where coycode=? and acctyear=? order by periodno asc", new String[]{CoyCode, AcctYear});
        if (p.moveToFirst()) {
            StartYearDate = Left10(p.getString(0));
            do {
                EndYearDate = Left10(p.getString(1));
            } while (p.moveToNext());
        }
        p.close();

        // Zerorise may clear the AuthKey as well; the new one is kept.
        String key = AuthKey;
        FlexUtilities.ZerorisePermission();
        AuthKey = key;
        if (UserType.equals("Admin")) {
            FlexUtilities.AdminPermission();
        }
        if (UserType.equals("Auditor")) {
            FlexUtilities.AuditorPermission();
        }
        Cursor perm = rdb.rawQuery("select opptions from syspermits where coycode=? and userid=?", new String[]{CoyCode, UserID});
        FlexUtilities.UserPermission(perm);
        perm.close();

        DiscountAmount = 0.0;
        VATAmount = 0.0;
        ExtraChargeAmount = 0.0;

        // Login date, kept only when it is not earlier than the one stored (device clock put back).
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
        String last = "";
        // If several rows exist, the last one read is the one compared.
        Cursor l = rdb.rawQuery("select lastsystemdate from lastlogintbl", null);
        if (l.moveToFirst()) {
            do {
                last = Text(l.getString(0));
            } while (l.moveToNext());
        }
        l.close();
        // An empty table gives "", which sorts before any date, so the first login stores today. A
        // stored date later than today is kept, and the table is not changed.
        if (last.compareTo(today) <= 0) {
            rdb.delete("lastlogintbl", null, null);
            ContentValues ll = new ContentValues();
            ll.put("lastsystemdate", today);
            rdb.insert("lastlogintbl", null, ll);
        }
    }

    private static String Left10(String value) {
        value = Text(value);
        // Keeps at most the first ten characters, the length of a date in yyyy/MM/dd form; shorter
        // values come back whole, and null becomes "".
        return value.length() > 10 ? value.substring(0, 10) : value;
    }
}
