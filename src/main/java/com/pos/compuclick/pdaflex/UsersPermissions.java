/*
 * Lets the user tick, in one multiple-choice list, which inventory and POS functions are allowed,
 * and keeps those ticks as rows of permission codes in the localpermissions table. PopulateNode
 * fills two parallel arrays: one holds the indented display labels and one holds the permission
 * codes. The label and the code at the same index describe the same row. On start, onCreate shows
 * the labels and, if the table has any rows, SetPermissions ticks each row whose code is stored.
 * Leaving through the back key or BackToUsers runs GetSelected, which empties the table and writes
 * one row per ticked code.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds the list and its two label and code arrays for the life of the screen. All database reads
 * and writes go through db and run on the UI thread, from onCreate and the two exit handlers.
 */
public class UsersPermissions extends AppCompatActivity {
    /**
     * Created at the start of onCreate, before anything reads or writes localpermissions;
     * GetSelected and SetPermissions both depend on it.
     */
    private DatabaseHandler db;
    /**
     * Found only after PopulateNode has run and the adapter is ready. GetSelected reads its
     * checked positions and SetPermissions sets them, both purely by row index.
     */
    ListView listview;
    /**
     * Display labels, one per list row. The leading spaces are the only sign of nesting, and more
     * spaces mean a deeper level. The list itself is flat, so ticking a section row has no effect
     * on the rows indented beneath it.
     */
    String[] ListViewItems;
    /**
     * Permission codes in exactly the same order as ListViewItems, so index i of both arrays is
     * the same row. Both arrays hold 136 entries and must stay in step, because GetSelected and
     * SetPermissions address rows only by position.
     */
    String[] ListViewItemsValue;
    /**
     * Snapshot of the list's checked positions, taken in GetSelected. Keys are row indexes, and
     * values say whether that row is checked at the time of the call.
     */
    private SparseBooleanArray sparseBooleanArray;
    public static ProgressDialog pd;

    @Override
    public void onBackPressed() {
        // Saves the current ticks before closing and does not call the superclass, so the back key
        // always stores the screen's state. Any exception from GetSelected is not caught here,
        // whereas BackToUsers shows such failures in a dialog.
        GetSelected();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can find listView1 further down.
        setContentView(R.layout.activity_users_permissions);
        try {
            // Opened inside the try, so a failure here is reported by the dialog in the catch
            // instead of ending the activity.
            db = new DatabaseHandler(this);

            // Must run before the adapter is built, because the adapter is handed ListViewItems
            // and would otherwise get a null array instead of the 136 labels.
            PopulateNode();

            listview = (ListView) findViewById(R.id.listView1);
            // simple_list_item_multiple_choice gives each row a check mark that follows the
            // ListView's checked state, and text1 receives the label. Row positions in the list
            // are therefore the same as the indexes into ListViewItems.
            final ArrayAdapter adapter = new ArrayAdapter(UsersPermissions.this, android.R.layout.simple_list_item_multiple_choice,
                    android.R.id.text1, ListViewItems);
            // The adapter has to be attached before SetPermissions runs, since setItemChecked
            // marks positions of the attached list's rows.
            listview.setAdapter(adapter);

            // Only tests whether any permission row exists; SetPermissions runs the same query
            // again itself, so a non-empty table is read twice. With an empty table moveToFirst is
            // false and every row stays unticked.
            Cursor cc = db.GetRecords("select permissionstring from localpermissions");
            if (cc.moveToFirst()) {
                // check permissions
                SetPermissions();
            }
            // Closes the probe cursor whether or not rows were found; SetPermissions manages its
            // own cursor separately.
            cc.close();
        } catch (Exception Ex) {
            // Any exception during setup, including database errors or failures inside
            // SetPermissions, ends up here. The message is shown in a dialog and the screen stays
            // open, possibly with the list only partly ticked.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UsersPermissions.this);

            alertDialogBuilder.setMessage(Ex.getLocalizedMessage()); // Message to Display
            // Set up Close Button📥
            alertDialogBuilder.setPositiveButton("OK", null);
            // Cancelable, so the dialog can also be dismissed with back or an outside tap, not
            // only with OK.
            alertDialogBuilder.setCancelable(true);
            // Show Alert
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Takes a View so it can serve as a click handler. It does the same save and close as
     * onBackPressed, but any failure is shown in a dialog instead of escaping.
     */
    public void BackToUsers(View v){
        try {
            // If saving throws, finish below is skipped, and the user stays on this screen with
            // the error message shown.
            GetSelected();
            finish();
        } catch (Exception Ex) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UsersPermissions.this);

            alertDialogBuilder.setMessage(Ex.getLocalizedMessage()); // Message to Display
            // Set up Close Button📥
            alertDialogBuilder.setPositiveButton("OK", null);
            alertDialogBuilder.setCancelable(true);
            // Show Alert
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Replaces the whole localpermissions table with the codes of the checked rows. For example,
     * with rows 0 and 3 checked it deletes every row, then inserts "INV" and "INVStEntDefENQ".
     * With nothing checked, the table ends up empty. getCheckedItemPositions returns null unless
     * the ListView is in multiple-choice mode, and the loop needs that array. The delete and each
     * insert are separate calls, so a failure part way leaves only the codes inserted before it.
     */
    private void GetSelected() {
        // initialize values
        sparseBooleanArray = listview.getCheckedItemPositions();

        // delete all records from local permissions
        db.DeleteRecords("delete from localpermissions");

        // get selected values
        for (int i = 0;i< sparseBooleanArray.size();i++) {
            // The checked-positions array can keep entries for rows that were checked and then
            // unchecked, stored with the value false. Only entries with a true value count as
            // selected.
            if (sparseBooleanArray.valueAt(i)){
                // Skips rows whose code is empty. Index 51, the blank spacer line under the
                // inventory reports, maps to "" and so is never stored, even when it is ticked.
                if (!ListViewItemsValue[sparseBooleanArray.keyAt(i)].equals("")){
                    ContentValues cv = new ContentValues();
                    // keyAt(i) is the row index and is used directly into the code array. This
                    // relies on ListViewItemsValue matching the list's rows one to one, so a row
                    // added to only one array would store the wrong code.
                    cv.put("permissionstring", ListViewItemsValue[sparseBooleanArray.keyAt(i)]);
                    // One inserted row per checked code. Ticking a section row does not add the
                    // codes of its indented children, because each row is stored on its own.
                    db.insertRecords(cv, "localpermissions");
                }
            }
        }
    }

    /**
     * Builds both arrays from literals and touches no view or database, so it only has to run
     * before the adapter is made. The order of entries is the contract: the list's row order, the
     * codes GetSelected stores and the fixed indexes in SetPermissions all depend on it.
     */
    private void PopulateNode() {
        // Inventory rows occupy indexes 0 to 51, including the blank spacer at 51, and POS rows
        // occupy 52 to 135. Inserting a label anywhere shifts every later index, in this array and
        // in SetPermissions.
        ListViewItems = new String[]{
                //inv st
                "INVENTORY MANAGEMENT",
        "       Settings",
        "               Entries Definition",
        "                       Enquiries",
        "                       Data Entry",
        "                       Modification",
        "               Inventory Parameters",

                //stocks
                "       Stocks",
                "               Stock Item Management",
                "                       Enquiries",
                "                       Data Entry",
                "                       Modification",
                "               Stock Locations",
                "                       Enquiries",
                "                       Data Entry",
                "                       Modification",
                "               Stock Take",
                "                       Enquiries",
                "                       Data Entry",
                "                       Modification",
                "               Enter Opening Stock Balances",

                //inv tr
                "       Transactions",
                "               Goods Received Note",
                "                       Enquiries",
                "                       Data Entry",
                "                       Modification",
                "                       Allow Price Modification",
                "               Stock Issues",
                "                       Enquiries",
                "                       Data Entry",
                "                       Modification",
                "               Stock Transfer",
                "                       Enquiries",
                "                       Data Entry",
                "                       Modification",
                "               Stock Reproduction",
                "                       Enquiries",
                "                       Data Entry",
                "                       Modification",
                "               Purchase Returns",
                "                       Enquiries",
                "                       Data Entry",
                "                       Modification",

                //inv proc
                "       Processing",
                "               Run End Of Year Wizard",

                //inv rpt
                "       Reports",
                "               Items Above Maximum Levels",
                "               Items Below ReOrder Levels",
                "               Items Below Reserve Level",
                "               Stock Valuation Report",
                "               Stock Items Transactions",
                "                       ",


                //pos staring from here
                "POS",

        "       Settings",
        "               Entries Definition",
        "                       Enquiries",
        "                       Data Entry",
        "                       Modification",
        "               Parameters",
                "               Printer / Receipt Settings",
                "               Quick Default POS Entries Settings",
                "               Display Pole Settings",
                "               SMS Settings",

        "       Transactions",
        "               Customer Management",
        "                       Enquiries",
        "                       Data Entry",
        "                       Modification",
        "               Supplier Management",
        "                       Enquiries",
        "                       Data Entry",
        "                       Modification",
        "               Sales",
        "                       Enquiries",
        "                       Data Entry",
        "                       Modification",
        "                       Discount Modification",
        "                       Allow Price Modification",
        "               Invoice",
        "                       Enquiries",
        "                       Data Entry",
        "                       Modification",
        "               Receipt",
        "                       Enquiries",
        "                       Data Entry",
        "                       Modification",
        "               Sales Returns",
        "                       Enquiries",
        "                       Data Entry",
        "                       Modification",
        "               Proforma Invoice",
        "                       Enquiries",
        "                       Data Entry",
        "                       Modification",
        "               Sales Order",
        "                       Enquiries",
        "                       Data Entry",
        "                       Modification",
                "               Enter Customers Opening Balances",
                "               Manage Price List",
                "               Expenses Manager",
                "                       Enquiries",
                "                       Data Entry",
                "                       Modification",
                "               Customer Loyalty Management",
                "               Send SMS",

        "       Cash Operations",
        "               Debit / Credit Cash or Bank",
        "                       Enquiries",
        "                       Data Entry",
        "                       Modification",
        "               Cash / Bank Transfer",
        "                       Enquiries",
        "                       Data Entry",
        "                       Modification",
        "               Cash / Bank Correction",
        "                       Enquiries",
        "                       Data Entry",
        "                       Modification",
        "               Cash / Bank Balances",

        "       Processing",
        "               Run End Of Year Wizard",

        "       Reports",
        "               Sales Report",
        "               Sales Summary",
        "               Sales Analysis",
        "               Sales Summary By Dates",
        "               Invoice Report",
        "               Debtors List",
        "               List Customers",
        "               Debtors Payment Report",
        "               List Of Undelivered Sales",
        "               View Source Documents",
        "               View Customer Sales By Products",
        "               View Customer Sales Volume",
        "               Activity Summary"
        };

        // Each group here has the same length as the matching label group. For example, the goods
        // received note group is five codes at 22 to 26 for five labels, so both arrays end at
        // index 135.
        ListViewItemsValue = new String[]{

                // inv software
                "INV",

                // inv settings
                "INVSt",

                // inv entry defaults settings
                "INVStEntDef",
                "INVStEntDefENQ",
                "INVStEntDefDAT",
                "INVStEntDefMOD",

                // inv parameters
                "INVStParam",

                // inv stocks
                "INVStocks",

                // inv stock its
                "INVStocksItMgt",
                "INVStocksItMgtENQ",
                "INVStocksItMgtDAT",
                "INVStocksItMgtMOD",

                // inv stock locations
                "INVStocksLoc",
                "INVStocksLocENQ",
                "INVStocksLocDAT",
                "INVStocksLocMOD",

                // inv stock take
                "INVStockTake",
                "INVStockTakeENQ",
                "INVStockTakeDAT",
                "INVStockTakeMOD",

                // inv stock ob
                "INVStockOpBal",

                // inv tr
                "INVTr",

                // inv grn
                "INVTrGRN",
                "INVTrGRNENQ",
                "INVTrGRNDAT",
                "INVTrGRNMOD",
                "INVTrGRNAllowPriceMOD",

                // inv ski
                "INVTrSkIssues",
                "INVTrSkIssuesENQ",
                "INVTrSkIssuesDAT",
                "INVTrSkIssuesMOD",

                // inv stktr
                "INVTrStkTrf",
                "INVTrStkTrfENQ",
                "INVTrStkTrfDAT",
                "INVTrStkTrfMOD",

                // inv stkrpdc
                "INVTrStockReproduction",
                "INVTrStockReproductionENQ",
                "INVTrStockReproductionDAT",
                "INVTrStockReproductionMOD",

                // inv prtn
                "INVTrPurchaseReturns",
                "INVTrPurchaseReturnsENQ",
                "INVTrPurchaseReturnsDAT",
                "INVTrPurchaseReturnsMOD",

                // inv proc
                "INVProc",
                "INVProcEndYr",

                // inv report
                "INVRpt",
                "INVRptAboveMax",
                "INVRptBelowReord",
                "INVRptBelowReserv",
                "INVRptStkVal",
                "INVRptStkBalances",
                "",

                //pos starting from here
                "POS",

                // pos settings
                "POSSt",

                // pos entry defaults settings
                "POSStEntDef",
                "POSStEntDefENQ",
                "POSStEntDefDAT",
                "POSStEntDefMOD",

                // pos parameters
                "POSStParam",

                // pos printer / receipt sets
                "POSStPrinterReceiptSet",

                // pos Default POS Settings Settings
                "POSStDefaultPOS",

                // pos Display Pole Settings
                "POSStDisplayPoleSet",

                // pos SMS Settings
                "POSStSMSSettings",

                // pos transactions
                "POSTr",

                // pos Customer Management
                "POSTrCustMgt",
                "POSTrCustMgtENQ",
                "POSTrCustMgtDAT",
                "POSTrCustMgtMOD",

                // pos supplier management
                "POSTrSuppMgt",
                "POSTrSuppMgtENQ",
                "POSTrSuppMgtDAT",
                "POSTrSuppMgtMOD",

                // pos sales
                "POSTrSales",
                "POSTrSalesENQ",
                "POSTrSalesDAT",
                "POSTrSalesMOD",
                "POSTrSalesDiscountMOD",
                "POSTrSalesAllowPriceMOD",

                // pos trinvoice
                "POSTrInvoice",
                "POSTrInvoiceENQ",
                "POSTrInvoiceDAT",
                "POSTrInvoiceMOD",

                // pos trreceipt
                "POSTrReceipt",
                "POSTrReceiptENQ",
                "POSTrReceiptDAT",
                "POSTrReceiptMOD",

                // pos trsalesret
                "POSTrSalesReturns",
                "POSTrSalesReturnsENQ",
                "POSTrSalesReturnsDAT",
                "POSTrSalesReturnsMOD",

                // pos proforma invoice
                "POSTrProformaInvoice",
                "POSTrProformaInvoiceENQ",
                "POSTrProformaInvoiceDAT",
                "POSTrProformaInvoiceMOD",

                // pos sales order
                "POSTrSalesOrder",
                "POSTrSalesOrderENQ",
                "POSTrSalesOrderDAT",
                "POSTrSalesOrderMOD",

                // pos enter customers opening balances
                "POSTrCustOpBal",

                // pos manage price list
                "POSTrManPriceList",

                // pos expenses manager
                "POSTrExpensesManager",
                "POSTrExpensesManagerENQ",
                "POSTrExpensesManagerDAT",
                "POSTrExpensesManagerMOD",

                // pos customer loyalty
                "POSTrCustomerLoyalty",

                // pos send sms
                "POSTrSendSMS",

                // pos cash ops
                "POSCash",

                // pos debit cc cb
                "POSCashDebitCreditCashBank",
                "POSCashDebitCreditCashBankENQ",
                "POSCashDebitCreditCashBankDAT",
                "POSCashDebitCreditCashBankMOD",

                // pos cb tr
                "POSCashCashBankTransfer",
                "POSCashCashBankTransferENQ",
                "POSCashCashBankTransferDAT",
                "POSCashCashBankTransferMOD",

                // pos cb corr
                "POSCashCashBankCorrection",
                "POSCashCashBankCorrectionENQ",
                "POSCashCashBankCorrectionDAT",
                "POSCashCashBankCorrectionMOD",

                // pos cb balances
                "POSCashCashBankBalances",

                // pos proc
                "POSProc",
                "POSProcEndYear",

                // pos report
                "POSRpt",
                "POSRptSalesRpt",
                "POSRptSalesSum",
                "POSRptSalesAnal",
                "POSRptSalesSumByDates",
                "POSRptInvoiceRpt",
                "POSRptDebtorsList",
                "POSRptListCustomers",
                "POSRptDebtorsPaymentRpt",
                "POSRptUndeliveredSales",
                "POSRptSourceDocView",
                "POSRptCustomerSales",
                "POSRptCustomerSalesVolume",
                "POSRptActivitySummary"
        };
    }

    /**
     * Re-reads localpermissions and ticks the row for each stored code, by comparing it with every
     * known code and using that code's fixed index. Codes that match nothing are ignored, and
     * duplicate rows only tick the same row again. Nothing is unticked here, so the list is
     * expected to start with no rows checked, as it does straight after the adapter is set.
     */
    private void SetPermissions(){
        Cursor cc = db.GetRecords("select permissionstring from localpermissions");
        // An empty table skips the loop entirely and leaves all rows unchecked.
        if (cc.moveToFirst()) {
            // Each stored row is compared against all 136 codes. At most one comparison matches,
            // because no two codes in ListViewItemsValue are equal.
            do {

                // INVENTORY STUFF
                if (cc.getString(0).equals("INV"))
                    listview.setItemChecked(0, true);

                // inv st
                if (cc.getString(0).equals("INVSt"))
                    listview.setItemChecked(1, true);
                // Every index here must equal the position of the same code in ListViewItemsValue.
                // For example, INVStEntDef sits at 2 in that array, right after INV at 0 and INVSt
                // at 1.
                if (cc.getString(0).equals("INVStEntDef"))
                    listview.setItemChecked(2, true);
                if (cc.getString(0).equals("INVStEntDefENQ"))
                    listview.setItemChecked(3, true);
                if (cc.getString(0).equals("INVStEntDefDAT"))
                    listview.setItemChecked(4, true);
                if (cc.getString(0).equals("INVStEntDefMOD"))
                    listview.setItemChecked(5, true);
                // The inventory parameters row at 6 has no enquiry, data entry or modification
                // children, so the stocks section starts at 7.
                if (cc.getString(0).equals("INVStParam"))
                    listview.setItemChecked(6, true);

                // inv stocks
                if (cc.getString(0).equals("INVStocks"))
                    listview.setItemChecked(7, true);

                // inv stocks items
                if (cc.getString(0).equals("INVStocksItMgt"))
                    listview.setItemChecked(8, true);
                // The stock item management trio takes 9, 10 and 11, in the ENQ, DAT, MOD order
                // that every such trio follows in both arrays.
                if (cc.getString(0).equals("INVStocksItMgtENQ"))
                    listview.setItemChecked(9, true);
                if (cc.getString(0).equals("INVStocksItMgtDAT"))
                    listview.setItemChecked(10, true);
                if (cc.getString(0).equals("INVStocksItMgtMOD"))
                    listview.setItemChecked(11, true);

                // inv stocks loc
                if (cc.getString(0).equals("INVStocksLoc"))
                    listview.setItemChecked(12, true);
                if (cc.getString(0).equals("INVStocksLocENQ"))
                    listview.setItemChecked(13, true);
                if (cc.getString(0).equals("INVStocksLocDAT"))
                    listview.setItemChecked(14, true);
                if (cc.getString(0).equals("INVStocksLocMOD"))
                    listview.setItemChecked(15, true);

                // inv stock take
                if (cc.getString(0).equals("INVStockTake"))
                    listview.setItemChecked(16, true);
                // The stock take trio, 17 to 19, is followed by the single opening balances row at
                // 20 and then the transactions header at 21.
                if (cc.getString(0).equals("INVStockTakeENQ"))
                    listview.setItemChecked(17, true);
                if (cc.getString(0).equals("INVStockTakeDAT"))
                    listview.setItemChecked(18, true);
                if (cc.getString(0).equals("INVStockTakeMOD"))
                    listview.setItemChecked(19, true);

                //inv stock op bal
                if (cc.getString(0).equals("INVStockOpBal"))
                    listview.setItemChecked(20, true);

                // inv tr
                if (cc.getString(0).equals("INVTr"))
                    listview.setItemChecked(21, true);

                // inv grn
                if (cc.getString(0).equals("INVTrGRN"))
                    listview.setItemChecked(22, true);
                // The goods received note group has a fifth entry at 26 for price modification, so
                // stock issues begin at 27 instead of 26.
                if (cc.getString(0).equals("INVTrGRNENQ"))
                    listview.setItemChecked(23, true);
                if (cc.getString(0).equals("INVTrGRNDAT"))
                    listview.setItemChecked(24, true);
                if (cc.getString(0).equals("INVTrGRNMOD"))
                    listview.setItemChecked(25, true);
                if (cc.getString(0).equals("INVTrGRNAllowPriceMOD"))
                    listview.setItemChecked(26, true);

                // inv trski
                if (cc.getString(0).equals("INVTrSkIssues"))
                    listview.setItemChecked(27, true);
                if (cc.getString(0).equals("INVTrSkIssuesENQ"))
                    listview.setItemChecked(28, true);
                if (cc.getString(0).equals("INVTrSkIssuesDAT"))
                    listview.setItemChecked(29, true);
                if (cc.getString(0).equals("INVTrSkIssuesMOD"))
                    listview.setItemChecked(30, true);

                // inv trstktr
                if (cc.getString(0).equals("INVTrStkTrf"))
                    listview.setItemChecked(31, true);
                if (cc.getString(0).equals("INVTrStkTrfENQ"))
                    listview.setItemChecked(32, true);
                if (cc.getString(0).equals("INVTrStkTrfDAT"))
                    listview.setItemChecked(33, true);
                if (cc.getString(0).equals("INVTrStkTrfMOD"))
                    listview.setItemChecked(34, true);

                // inv trstkrepro
                if (cc.getString(0).equals("INVTrStockReproduction"))
                    listview.setItemChecked(35, true);
                // Stock reproduction, 35 to 38, and purchase returns, 39 to 42, are the last two
                // four-row groups under inventory transactions.
                if (cc.getString(0).equals("INVTrStockReproductionENQ"))
                    listview.setItemChecked(36, true);
                if (cc.getString(0).equals("INVTrStockReproductionDAT"))
                    listview.setItemChecked(37, true);
                if (cc.getString(0).equals("INVTrStockReproductionMOD"))
                    listview.setItemChecked(38, true);

                // inv trprtn
                if (cc.getString(0).equals("INVTrPurchaseReturns"))
                    listview.setItemChecked(39, true);
                if (cc.getString(0).equals("INVTrPurchaseReturnsENQ"))
                    listview.setItemChecked(40, true);
                if (cc.getString(0).equals("INVTrPurchaseReturnsDAT"))
                    listview.setItemChecked(41, true);
                if (cc.getString(0).equals("INVTrPurchaseReturnsMOD"))
                    listview.setItemChecked(42, true);

                // inv proc
                if (cc.getString(0).equals("INVProc"))
                    listview.setItemChecked(43, true);
                // Processing holds only its header and the end of year row, 43 and 44, so the
                // reports header falls on 45.
                if (cc.getString(0).equals("INVProcEndYr"))
                    listview.setItemChecked(44, true);

                // inv report
                if (cc.getString(0).equals("INVRpt"))
                    listview.setItemChecked(45, true);
                if (cc.getString(0).equals("INVRptAboveMax"))
                    listview.setItemChecked(46, true);
                if (cc.getString(0).equals("INVRptBelowReord"))
                    listview.setItemChecked(47, true);
                if (cc.getString(0).equals("INVRptBelowReserv"))
                    listview.setItemChecked(48, true);
                if (cc.getString(0).equals("INVRptStkVal"))
                    listview.setItemChecked(49, true);
                // INVRptStkBalances is labelled Stock Items Transactions in the label array. The
                // link between them is only the shared index 50, not the wording.
                if (cc.getString(0).equals("INVRptStkBalances"))
                    listview.setItemChecked(50, true);


                // Matches only a stored empty string, which GetSelected never writes because it
                // skips empty codes. Row 51 is the blank spacer line.
                if (cc.getString(0).equals(""))
                    listview.setItemChecked(51, true);
                //INVENTORY STUFF ENDS HERE


                //POS Stuff
                if (cc.getString(0).equals("POS"))
                    listview.setItemChecked(52, true);

                // pos settings
                if (cc.getString(0).equals("POSSt"))
                    listview.setItemChecked(53, true);
                // POS rows are offset by 52, the count of inventory rows including the spacer. The
                // POS entries definition group therefore sits at 54 to 57, where the inventory one
                // sits at 2 to 5.
                if (cc.getString(0).equals("POSStEntDef"))
                    listview.setItemChecked(54, true);
                if (cc.getString(0).equals("POSStEntDefENQ"))
                    listview.setItemChecked(55, true);
                if (cc.getString(0).equals("POSStEntDefDAT"))
                    listview.setItemChecked(56, true);
                if (cc.getString(0).equals("POSStEntDefMOD"))
                    listview.setItemChecked(57, true);
                // POS settings have five single rows, parameters at 58 through SMS settings at 62,
                // so POS transactions start at 63.
                if (cc.getString(0).equals("POSStParam"))
                    listview.setItemChecked(58, true);

                // pos printer / receipt sets
                if (cc.getString(0).equals("POSStPrinterReceiptSet"))
                    listview.setItemChecked(59, true);

                // pos Default POS Settings Settings
                if (cc.getString(0).equals("POSStDefaultPOS"))
                    listview.setItemChecked(60, true);

                // pos Display Pole Settings
                if (cc.getString(0).equals("POSStDisplayPoleSet"))
                    listview.setItemChecked(61, true);

                // pos SMS Settings
                if (cc.getString(0).equals("POSStSMSSettings"))
                    listview.setItemChecked(62, true);

                // pos transactions
                if (cc.getString(0).equals("POSTr"))
                    listview.setItemChecked(63, true);

                // pos customer management
                if (cc.getString(0).equals("POSTrCustMgt"))
                    listview.setItemChecked(64, true);
                // Customer management at 64 to 67 and supplier management at 68 to 71 each keep
                // the usual header plus ENQ, DAT and MOD pattern.
                if (cc.getString(0).equals("POSTrCustMgtENQ"))
                    listview.setItemChecked(65, true);
                if (cc.getString(0).equals("POSTrCustMgtDAT"))
                    listview.setItemChecked(66, true);
                if (cc.getString(0).equals("POSTrCustMgtMOD"))
                    listview.setItemChecked(67, true);

                // pos supplier management
                if (cc.getString(0).equals("POSTrSuppMgt"))
                    listview.setItemChecked(68, true);
                if (cc.getString(0).equals("POSTrSuppMgtENQ"))
                    listview.setItemChecked(69, true);
                if (cc.getString(0).equals("POSTrSuppMgtDAT"))
                    listview.setItemChecked(70, true);
                if (cc.getString(0).equals("POSTrSuppMgtMOD"))
                    listview.setItemChecked(71, true);

                // pos sales
                if (cc.getString(0).equals("POSTrSales"))
                    listview.setItemChecked(72, true);
                if (cc.getString(0).equals("POSTrSalesENQ"))
                    listview.setItemChecked(73, true);
                if (cc.getString(0).equals("POSTrSalesDAT"))
                    listview.setItemChecked(74, true);
                if (cc.getString(0).equals("POSTrSalesMOD"))
                    listview.setItemChecked(75, true);
                // Sales has two extra rows, discount modification at 76 and price modification at
                // 77, which pushes invoice to 78.
                if (cc.getString(0).equals("POSTrSalesDiscountMOD"))
                    listview.setItemChecked(76, true);
                if (cc.getString(0).equals("POSTrSalesAllowPriceMOD"))
                    listview.setItemChecked(77, true);

                // pos invoice
                if (cc.getString(0).equals("POSTrInvoice"))
                    listview.setItemChecked(78, true);
                if (cc.getString(0).equals("POSTrInvoiceENQ"))
                    listview.setItemChecked(79, true);
                if (cc.getString(0).equals("POSTrInvoiceDAT"))
                    listview.setItemChecked(80, true);
                if (cc.getString(0).equals("POSTrInvoiceMOD"))
                    listview.setItemChecked(81, true);

                // pos receipt
                if (cc.getString(0).equals("POSTrReceipt"))
                    listview.setItemChecked(82, true);
                if (cc.getString(0).equals("POSTrReceiptENQ"))
                    listview.setItemChecked(83, true);
                if (cc.getString(0).equals("POSTrReceiptDAT"))
                    listview.setItemChecked(84, true);
                if (cc.getString(0).equals("POSTrReceiptMOD"))
                    listview.setItemChecked(85, true);

                // pos sales return
                if (cc.getString(0).equals("POSTrSalesReturns"))
                    listview.setItemChecked(86, true);
                if (cc.getString(0).equals("POSTrSalesReturnsENQ"))
                    listview.setItemChecked(87, true);
                if (cc.getString(0).equals("POSTrSalesReturnsDAT"))
                    listview.setItemChecked(88, true);
                if (cc.getString(0).equals("POSTrSalesReturnsMOD"))
                    listview.setItemChecked(89, true);

                // pos proforma invoice
                if (cc.getString(0).equals("POSTrProformaInvoice"))
                    listview.setItemChecked(90, true);
                // Proforma invoice, 90 to 93, and sales order, 94 to 97, are the last four-row
                // groups before the single rows at 98 and 99.
                if (cc.getString(0).equals("POSTrProformaInvoiceENQ"))
                    listview.setItemChecked(91, true);
                if (cc.getString(0).equals("POSTrProformaInvoiceDAT"))
                    listview.setItemChecked(92, true);
                if (cc.getString(0).equals("POSTrProformaInvoiceMOD"))
                    listview.setItemChecked(93, true);

                // pos sales order
                if (cc.getString(0).equals("POSTrSalesOrder"))
                    listview.setItemChecked(94, true);
                if (cc.getString(0).equals("POSTrSalesOrderENQ"))
                    listview.setItemChecked(95, true);
                if (cc.getString(0).equals("POSTrSalesOrderDAT"))
                    listview.setItemChecked(96, true);
                if (cc.getString(0).equals("POSTrSalesOrderMOD"))
                    listview.setItemChecked(97, true);

                // pos enter customers opening balances
                if (cc.getString(0).equals("POSTrCustOpBal"))
                    listview.setItemChecked(98, true);

                // pos manage price list
                if (cc.getString(0).equals("POSTrManPriceList"))
                    listview.setItemChecked(99, true);

                // pos expenses manager
                if (cc.getString(0).equals("POSTrExpensesManager"))
                    listview.setItemChecked(100, true);
                // The expenses manager header at 100 comes after two single rows, opening balances
                // at 98 and the price list at 99, and keeps the usual trio at 101 to 103.
                if (cc.getString(0).equals("POSTrExpensesManagerENQ"))
                    listview.setItemChecked(101, true);
                if (cc.getString(0).equals("POSTrExpensesManagerDAT"))
                    listview.setItemChecked(102, true);
                if (cc.getString(0).equals("POSTrExpensesManagerMOD"))
                    listview.setItemChecked(103, true);

                // pos customer loyalty
                if (cc.getString(0).equals("POSTrCustomerLoyalty"))
                    listview.setItemChecked(104, true);

                // pos send sms
                if (cc.getString(0).equals("POSTrSendSMS"))
                    listview.setItemChecked(105, true);

                // pos cash ops
                if (cc.getString(0).equals("POSCash"))
                    listview.setItemChecked(106, true);

                // pos cc cb
                if (cc.getString(0).equals("POSCashDebitCreditCashBank"))
                    listview.setItemChecked(107, true);
                // The cash operations header at 106 is followed by three four-row groups covering
                // 107 to 118, then the balances row at 119.
                if (cc.getString(0).equals("POSCashDebitCreditCashBankENQ"))
                    listview.setItemChecked(108, true);
                if (cc.getString(0).equals("POSCashDebitCreditCashBankDAT"))
                    listview.setItemChecked(109, true);
                if (cc.getString(0).equals("POSCashDebitCreditCashBankMOD"))
                    listview.setItemChecked(110, true);

                // pos cb tr
                if (cc.getString(0).equals("POSCashCashBankTransfer"))
                    listview.setItemChecked(111, true);
                if (cc.getString(0).equals("POSCashCashBankTransferENQ"))
                    listview.setItemChecked(112, true);
                if (cc.getString(0).equals("POSCashCashBankTransferDAT"))
                    listview.setItemChecked(113, true);
                if (cc.getString(0).equals("POSCashCashBankTransferMOD"))
                    listview.setItemChecked(114, true);

                // pos cb corr
                if (cc.getString(0).equals("POSCashCashBankCorrection"))
                    listview.setItemChecked(115, true);
                if (cc.getString(0).equals("POSCashCashBankCorrectionENQ"))
                    listview.setItemChecked(116, true);
                if (cc.getString(0).equals("POSCashCashBankCorrectionDAT"))
                    listview.setItemChecked(117, true);
                if (cc.getString(0).equals("POSCashCashBankCorrectionMOD"))
                    listview.setItemChecked(118, true);

                // pos bal
                if (cc.getString(0).equals("POSCashCashBankBalances"))
                    listview.setItemChecked(119, true);

                // pos proc
                if (cc.getString(0).equals("POSProc"))
                    listview.setItemChecked(120, true);
                // POSProcEndYear is spelled differently from the inventory code INVProcEndYr, so
                // the two end of year rows, 121 and 44, never match each other's stored code.
                if (cc.getString(0).equals("POSProcEndYear"))
                    listview.setItemChecked(121, true);

                // pos report
                if (cc.getString(0).equals("POSRpt"))
                    listview.setItemChecked(122, true);
                // The thirteen POS reports run from 123 to 135, directly after the reports header
                // at 122.
                if (cc.getString(0).equals("POSRptSalesRpt"))
                    listview.setItemChecked(123, true);
                if (cc.getString(0).equals("POSRptSalesSum"))
                    listview.setItemChecked(124, true);
                if (cc.getString(0).equals("POSRptSalesAnal"))
                    listview.setItemChecked(125, true);
                if (cc.getString(0).equals("POSRptSalesSumByDates"))
                    listview.setItemChecked(126, true);
                if (cc.getString(0).equals("POSRptInvoiceRpt"))
                    listview.setItemChecked(127, true);
                if (cc.getString(0).equals("POSRptDebtorsList"))
                    listview.setItemChecked(128, true);
                if (cc.getString(0).equals("POSRptListCustomers"))
                    listview.setItemChecked(129, true);
                if (cc.getString(0).equals("POSRptDebtorsPaymentRpt"))
                    listview.setItemChecked(130, true);
                if (cc.getString(0).equals("POSRptUndeliveredSales"))
                    listview.setItemChecked(131, true);
                if (cc.getString(0).equals("POSRptSourceDocView"))
                    listview.setItemChecked(132, true);
                if (cc.getString(0).equals("POSRptCustomerSales"))
                    listview.setItemChecked(133, true);
                if (cc.getString(0).equals("POSRptCustomerSalesVolume"))
                    listview.setItemChecked(134, true);
                // This is the last row and the last index of both arrays. A new permission needs a
                // matching label and code in both arrays and a new check here with index 136.
                if (cc.getString(0).equals("POSRptActivitySummary"))
                    listview.setItemChecked(135, true);

            } while(cc.moveToNext());
        }
        // Closes the cursor after the loop. An exception inside the loop skips this close and
        // propagates to the catch in onCreate.
        cc.close();
    }
}
