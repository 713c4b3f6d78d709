/*
 * Runs the main point-of-sale dashboard. It sets up the navigation drawer and loads company
 * settings from the local database into static fields of LoginActivity. It then routes drawer and
 * options-menu choices to other screens once the user's permission flags allow it. onCreate seeds
 * the quickpos settings table, starts a repeating timer that calls UpdateSyncTblSingle on the main
 * thread, and fills the dashboard labels through DashboardData, which onResume runs again. Many
 * routes first copy a mode string and permission values into static fields of the target class,
 * then pass that class to FlexUtilities.CheckAuth. Screens share state through these static
 * fields, so the order of those assignments matters.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.pos.compuclick.pdaflex.databinding.ActivityDashboardBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class DashboardActivity extends AppCompatActivity {

    /**
     * Built in onCreate with three top-level destinations and the drawer as the openable layout.
     * onSupportNavigateUp reuses it, so it must be assigned before the Up button can be used.
     */
    private AppBarConfiguration mAppBarConfiguration;
    private ActivityDashboardBinding binding;
    /**
     * Opened once in onCreate and used by every query in this class. DashboardData, called from
     * onResume, and the timer task both rely on it already being set. That holds because both are
     * first reached after this assignment.
     */
    private DatabaseHandler db;
    /**
     * Created by setRepeatingAsyncTask. It stays null when onCreate throws before reaching that
     * call, which is why onDestroy checks it before cancelling.
     */
    private Timer timer;
    /**
     * Created in onCreate as a non-cancelable dialog with the small progress style and MyTheme. It
     * is public and static, so code outside this class can reach the instance through the class
     * name without a reference to the activity.
     */
    public static ProgressDialog pd;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate on first start as well as on every return to this screen,
        // so on launch the labels are filled twice. The repeat call refreshes the pending-sales
        // count and the expiry label after another screen has changed them.
        DashboardData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any further runs of the repeating task. Without it, the Timer thread
        // would keep posting sync work through the handler after this activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{

            // Must exist before LoadQuickPOSSales, DashboardData and the settings queries below,
            // since all of them read or write through it.
            db = new DatabaseHandler(this);

            pd = new ProgressDialog(this, R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            // The binding is inflated and set as the content view before any findViewById or
            // navigation lookup. The drawer, toolbar and nav host fragment only exist once this
            // layout is attached.
            binding = ActivityDashboardBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            setSupportActionBar(binding.appBarDashboard.toolbar);
            DrawerLayout drawer = binding.drawerLayout;
            NavigationView navigationView = binding.navView;
            // Passing each menu ID as a set of Ids because each
            // menu should be considered as top level destinations.
            mAppBarConfiguration = new AppBarConfiguration.Builder(
                    R.id.nav_home, R.id.nav_gallery, R.id.nav_slideshow)
                    .setOpenableLayout(drawer)
                    .build();
            // Looked up after setContentView, because the nav host fragment view must already be
            // part of the layout for the controller to be found.
            NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_dashboard);
            NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
            NavigationUI.setupWithNavController(navigationView, navController);

            // Setting this listener replaces the one that setupWithNavController installed just
            // above. Drawer picks therefore go to MenuClick rather than being navigated by the
            // controller.
            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {

                    int id = menuItem.getItemId();
                    MenuClick(id);

                    // The drawer is closed after every choice, including ones MenuClick refuses
                    // with a toast. Returning true marks the tapped item as selected.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.START);
                    return true;
                }
            });

            // Must run before the quickpos query further down, so that a company with no quickpos
            // rows gets its default rows seeded before they are read into LoginActivity.
            LoadQuickPOSSales();
            FlexUtilities.SetPOSParameters(this);
            // The interval is chosen from LoginActivity.POSAllowNegativeStockOnSales as it stands
            // at this moment. The first run is posted to the main thread, so it executes only
            // after onCreate returns.
            setRepeatingAsyncTask();
            DashboardData();

            //GET OTHER SETTINGS
            String sqlstringOtherSettings = "select * from othersettings where coycode='" + LoginActivity.CoyCode + "' and settingstype='Sell Below Cost'";
            // The value is read from column index 2. If several rows match, each overwrites the
            // last and the final row read wins. With no matching row the setting falls back to
            // "Yes".
            Cursor rsOtherSettings = db.GetRecords(sqlstringOtherSettings);
            if (rsOtherSettings.moveToFirst()) {
                do {
                    LoginActivity.AllowCostPrice = rsOtherSettings.getString(2);
                } while (rsOtherSettings.moveToNext());
            }
            else{
                LoginActivity.AllowCostPrice = "Yes";
            }
            rsOtherSettings.close();

            // NotMoreThan is only loaded for this exact string. Otherwise, or when no "Not More
            // Than" row exists, it keeps whatever value it already held.
            if (LoginActivity.AllowCostPrice.equals("No to Price Reduction more than")) {
                String sqlstringOtherSettings2 = "select * from othersettings where coycode='" + LoginActivity.CoyCode + "' and settingstype='Not More Than'";
                Cursor rsOtherSettings2 = db.GetRecords(sqlstringOtherSettings2);
                if (rsOtherSettings2.moveToFirst()) {
                    do {
                        LoginActivity.NotMoreThan = rsOtherSettings2.getString(2);
                    } while (rsOtherSettings2.moveToNext());
                }
                rsOtherSettings2.close();
            }

            // Reset before the query so that a company with no loyaltysetup row ends up with
            // loyalty off and empty rule values, instead of keeping values from an earlier load.
            LoginActivity.EnableCustomerLoyalty = "No";
            LoginActivity.LoyaltyRule = "";
            LoginActivity.RuleValue1 = "";
            LoginActivity.RuleValue2 = "";

            String loyalty_query = "select * from loyaltysetup where coycode='" + LoginActivity.CoyCode + "'";
            Cursor rst_loyalty = db.GetRecords(loyalty_query);
            // Columns 1 to 4 hold the enabled flag, the rule and the two rule values. When several
            // rows exist, the last one read wins.
            if (rst_loyalty.moveToFirst()) {
                do {
                    LoginActivity.EnableCustomerLoyalty = rst_loyalty.getString(1);
                    LoginActivity.LoyaltyRule = rst_loyalty.getString(2);
                    LoginActivity.RuleValue1 = rst_loyalty.getString(3);
                    LoginActivity.RuleValue2 = rst_loyalty.getString(4);
                } while (rst_loyalty.moveToNext());
            }
            rst_loyalty.close();

            String sqlstringBarcodeSource = "select * from othersettings where coycode='" + LoginActivity.CoyCode + "' and settingstype='Barcode Source'";
            Cursor rsBarcodeSource = db.GetRecords(sqlstringBarcodeSource);
            if (rsBarcodeSource.moveToFirst()) {
                do {
                    LoginActivity.BarcodeSource = rsBarcodeSource.getString(2);
                } while (rsBarcodeSource.moveToNext());
            }
            else{
                // Used when the company has no "Barcode Source" row.
                LoginActivity.BarcodeSource = "Phone Camera";
            }
            rsBarcodeSource.close();

            // These defaults survive only for field names absent from quickpos. For example,
            // RestrictCustomer stays "Yes" only when no such row exists. LoadQuickPOSSales
            // normally inserts one with "No", so that row replaces this default.
            LoginActivity.DefaultSalesLoc = "";
            LoginActivity.RestrictLoc = "";
            LoginActivity.RestrictCustomer = "Yes";
            LoginActivity.SalesPriceGroup = "";
            String sqlstringStMaintLoc = "select * from quickpos where coycode='" + LoginActivity.CoyCode + "'";
            Cursor rsStMaintLoc = db.GetRecords(sqlstringStMaintLoc);
            // Each quickpos row is one name/value pair, with the field name in column 1 and the
            // value in column 2. Names not tested here are ignored, and a name stored twice takes
            // its last value read.
            if (rsStMaintLoc.moveToFirst()) {
                do {
                    if (rsStMaintLoc.getString(1).equals("Locations")) {
                        LoginActivity.DefaultSalesLoc = rsStMaintLoc.getString(2);
                    }
                    if (rsStMaintLoc.getString(1).equals("RestrictLoc")) {
                        LoginActivity.RestrictLoc = rsStMaintLoc.getString(2);
                    }
                    if (rsStMaintLoc.getString(1).equals("RestrictCustomer")) {
                        LoginActivity.RestrictCustomer = rsStMaintLoc.getString(2);
                    }
                    if (rsStMaintLoc.getString(1).equals("SalesPriceGroup")) {
                        LoginActivity.SalesPriceGroup = rsStMaintLoc.getString(2);
                    }
                } while (rsStMaintLoc.moveToNext());
            }
            rsStMaintLoc.close();

            String sqlLocalSettings = "select expirydate from localsettings";
            Cursor rstLocalSettings = db.GetRecords(sqlLocalSettings);
            if (rstLocalSettings.moveToFirst()) {
                do {
                    //IF AN EXPIRY DATE IS SET
                    if (rstLocalSettings.getString(0) != null) {

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                        // Add the number of days to the calendar
                        calendar.add(Calendar.DAY_OF_MONTH, 6);

                        SimpleDateFormat dfg = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
                        // The stored text must match "dd/MMM/yyyy" with English month
                        // abbreviations, because of Locale.US. A string in another form throws
                        // ParseException, which lands in the catch below and shows its message.
                        Date startDt = dfg.parse(rstLocalSettings.getString(0));

                        //IF TODAY'S DATE + NUMBER OF DAYS > (i.e. AFTER) EXPIRY DATE
                        if (calendar.getTime().after(startDt)) {
                            // ExpiryDate is assigned before the activity is started, so it already
                            // holds this row's date when the intent is sent. Every row that passes
                            // the check starts its own PaymentInfo activity.
                            PaymentInfo.ExpiryDate = rstLocalSettings.getString(0);
                            Intent acc = new Intent(DashboardActivity.this, PaymentInfo.class);
                            startActivity(acc);
                        }
                    }

                } while (rstLocalSettings.moveToNext());
            }

        } catch (Exception e) {
            // A failure anywhere above skips the remaining steps, so every setting after the
            // failing step keeps its previous static value.
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setMessage(e.getLocalizedMessage());
            adb.setPositiveButton("OK", null);
            adb.setCancelable(true);
            adb.create().show();
        }
    }

    /**
     * Every permission flag is compared with exactly 1, and any other value, such as 0, gets the
     * same refusal toast. An id that matches no branch does nothing.
     */
    private void MenuClick(int menuid) {

        if (menuid == R.id.nav_StockItem) {
            if (LoginActivity.INVStocksItMgtENQ != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                Stockitem.LookupRetrieve = "";
                Stockitem.AddItem = "N";
                // The static fields are assigned before the CheckAuth call, so any code reached
                // through it sees this screen's mode and permissions.
                FlexUtilities.CheckAuth(DashboardActivity.this, Stockitem.class, "", null);
            }
        } else if (menuid == R.id.nav_Customer) {
            if (LoginActivity.POSTrCustMgt != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                Customers.LookupRetrieve = "";
                Customers.ProgramSource = "Customer";
                Customers.CustmerPerm = LoginActivity.POSTrCustMgt;
                Customers.CustmerPermENQ = LoginActivity.POSTrCustMgtENQ;
                Customers.CustmerPermDAT = LoginActivity.POSTrCustMgtDAT;
                Customers.CustmerPermMOD = LoginActivity.POSTrCustMgtMOD;
                FlexUtilities.CheckAuth(DashboardActivity.this, Customers.class, "", null);
            }
        }
        else if (menuid == R.id.nav_Sell) {
            SellNowFunction();
        }
        else if (menuid == R.id.nav_SalesRpt) {
            if (LoginActivity.POSRptSalesRpt != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                FlexUtilities.CheckAuth(DashboardActivity.this, SalesReport.class, "", null);
            }
        } else if (menuid == R.id.nav_ManageSales) {
            if (LoginActivity.POSTrSales != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                ManageSales.LookupRetrieve = "";
                ManageSales.TransSource= "Sales";
                FlexUtilities.CheckAuth(DashboardActivity.this, ManageSales.class, "", null);
            }
        } else if (menuid == R.id.nav_Invoice) {
            if (LoginActivity.POSTrInvoice != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                ManageSales.LookupRetrieve = "";
                ManageSales.TransSource= "Invoice";
                FlexUtilities.CheckAuth(DashboardActivity.this, ManageSales.class, "", null);
            }
        } else if (menuid == R.id.nav_Receipt) {
            // These four fields are copied before the check. Even when access is refused, Receipts
            // keeps this user's receipt permissions from this point on.
            Receipts.POSTrReceipt = LoginActivity.POSTrReceipt;
            Receipts.POSTrReceiptENQ = LoginActivity.POSTrReceiptENQ;
            Receipts.POSTrReceiptDAT = LoginActivity.POSTrReceiptDAT;
            Receipts.POSTrReceiptMOD = LoginActivity.POSTrReceiptMOD;
            if (Receipts.POSTrReceipt != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                Receipts.LookupRetrieve = "";
                Receipts.TransType= "Receipt";
                Receipts.TblName= "Receipts";
                FlexUtilities.CheckAuth(DashboardActivity.this, Receipts.class, "", null);
            }
        } else if (menuid == R.id.nav_SalesOrder) {
            if (LoginActivity.POSTrSalesOrder != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                ManageSales.LookupRetrieve = "";
                ManageSales.TransSource= "Sales Order";
                FlexUtilities.CheckAuth(DashboardActivity.this, ManageSales.class, "", null);
            }
        } else if (menuid == R.id.nav_SalesReturns) {
            if (LoginActivity.POSTrSalesReturns != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                ManageSales.LookupRetrieve = "";
                ManageSales.TransSource= "Sales Returns";
                FlexUtilities.CheckAuth(DashboardActivity.this, ManageSales.class, "", null);
            }
        } else if (menuid == R.id.nav_DebCredCustomer) {
            // Access depends only on UserType equalling "Admin" exactly, case-sensitive. The
            // branch then sets all four Receipts permission fields to 1, whatever the user's own
            // receipt flags are.
            if (!LoginActivity.UserType.equals("Admin")) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                Receipts.POSTrReceipt = 1;
                Receipts.POSTrReceiptENQ = 1;
                Receipts.POSTrReceiptDAT = 1;
                Receipts.POSTrReceiptMOD = 1;
                Receipts.LookupRetrieve = "";
                Receipts.TransType= "DebCred";
                Receipts.TblName= "DebitCreditNote";
                FlexUtilities.CheckAuth(DashboardActivity.this, Receipts.class, "", null);
            }
        } else if (menuid == R.id.nav_DebCredCashBank) {
            if (LoginActivity.POSCashDebitCreditCashBank != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                // The three cash branches share CashOperations and tell it apart only through
                // ProgSource. Each passes the ENQ, DAT and MOD flags of its own permission group.
                CashOperations.ProgSource = "POSDebitCreditCash";
                CashOperations.ENQPerm = LoginActivity.POSCashDebitCreditCashBankENQ;
                CashOperations.DATPerm = LoginActivity.POSCashDebitCreditCashBankDAT;
                CashOperations.MODPerm = LoginActivity.POSCashDebitCreditCashBankMOD;
                FlexUtilities.CheckAuth(DashboardActivity.this, CashOperations.class, "", null);
            }
        } else if (menuid == R.id.nav_PriceList) {
            if (LoginActivity.POSTrManPriceList != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                // PriceList serves four entry modes, selected by TransType: item prices, customer
                // and supplier opening balances.
                PriceList.TransType= "Item Price";
                FlexUtilities.CheckAuth(DashboardActivity.this, PriceList.class, "", null);
            }
        }
        else if (menuid == R.id.nav_EntCustOpenBal) {
            if (LoginActivity.POSTrCustOpBal != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                // Uses the customer opening-balance flag, while the supplier opening balance
                // further down is gated by the supplier-management flag.
                PriceList.TransType= "Customer Open Balance";
                FlexUtilities.CheckAuth(DashboardActivity.this, PriceList.class, "", null);
            }
        }
        else if (menuid == R.id.nav_Expenses) {
            if (LoginActivity.POSTrExpensesManager != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                FlexUtilities.CheckAuth(DashboardActivity.this, Expenses.class, "", null);
            }
        } else if (menuid == R.id.nav_CashBankTransfer) {
            if (LoginActivity.POSCashCashBankTransfer != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                CashOperations.ProgSource = "POSCashTransfer";
                CashOperations.ENQPerm = LoginActivity.POSCashCashBankTransferENQ;
                CashOperations.DATPerm = LoginActivity.POSCashCashBankTransferDAT;
                CashOperations.MODPerm = LoginActivity.POSCashCashBankTransferMOD;
                FlexUtilities.CheckAuth(DashboardActivity.this, CashOperations.class, "", null);
            }
        } else if (menuid == R.id.nav_CashBankCorrection) {
            if (LoginActivity.POSCashCashBankCorrection != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                CashOperations.ProgSource = "POSCashCorrection";
                CashOperations.ENQPerm = LoginActivity.POSCashCashBankCorrectionENQ;
                CashOperations.DATPerm = LoginActivity.POSCashCashBankCorrectionDAT;
                CashOperations.MODPerm = LoginActivity.POSCashCashBankCorrectionMOD;
                FlexUtilities.CheckAuth(DashboardActivity.this, CashOperations.class, "", null);
            }
        } else if (menuid == R.id.nav_Rebate) {
            if (!LoginActivity.UserType.equals("Admin")) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                Receipts.POSTrReceipt = 1;
                Receipts.POSTrReceiptENQ = 1;
                Receipts.POSTrReceiptDAT = 1;
                Receipts.POSTrReceiptMOD = 1;
                Receipts.LookupRetrieve = "";
                Receipts.TransType= "Rebate";
                Receipts.TblName= "Rebates";
                FlexUtilities.CheckAuth(DashboardActivity.this, Receipts.class, "", null);
            }
        } else if (menuid == R.id.nav_sms) {
            if (LoginActivity.POSTrSendSMS != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                startActivity(new Intent(DashboardActivity.this, SendSMS.class));
            }
        } else if (menuid == R.id.nav_GRN) {
            if (LoginActivity.INVTrGRN != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                // GoodsReceived is shared by six inventory modes. ProgSource selects the mode, and
                // each mode copies its own permission triple.
                GoodsReceived.ProgSource= "GoodsReceived";
                GoodsReceived.ENQPerm= LoginActivity.INVTrGRNENQ;
                GoodsReceived.DATPerm= LoginActivity.INVTrGRNDAT;
                GoodsReceived.MODPerm= LoginActivity.INVTrGRNMOD;
                FlexUtilities.CheckAuth(DashboardActivity.this, GoodsReceived.class, "", null);
            }
        } else if (menuid == R.id.nav_StockIssue) {
            if (LoginActivity.INVTrSkIssues != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                GoodsReceived.ProgSource= "StockIssue";
                GoodsReceived.ENQPerm= LoginActivity.INVTrSkIssuesENQ;
                GoodsReceived.DATPerm= LoginActivity.INVTrSkIssuesDAT;
                GoodsReceived.MODPerm= LoginActivity.INVTrSkIssuesMOD;
                FlexUtilities.CheckAuth(DashboardActivity.this, GoodsReceived.class, "", null);
            }
        } else if (menuid == R.id.nav_StockTransfer) {
            if (LoginActivity.INVTrStkTrf != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                GoodsReceived.ProgSource = "StockTransfer";
                GoodsReceived.ENQPerm = LoginActivity.INVTrStkTrfENQ;
                GoodsReceived.DATPerm = LoginActivity.INVTrStkTrfDAT;
                GoodsReceived.MODPerm = LoginActivity.INVTrStkTrfMOD;
                FlexUtilities.CheckAuth(DashboardActivity.this, GoodsReceived.class, "", null);
            }
        } else if (menuid == R.id.nav_StockTake) {
            if (LoginActivity.INVStockTake != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                GoodsReceived.ProgSource= "StockTake";
                GoodsReceived.ENQPerm= LoginActivity.INVStockTakeENQ;
                GoodsReceived.DATPerm= LoginActivity.INVStockTakeDAT;
                GoodsReceived.MODPerm= LoginActivity.INVStockTakeMOD;
                FlexUtilities.CheckAuth(DashboardActivity.this, GoodsReceived.class, "", null);
            }
        } else if (menuid == R.id.nav_StockReproduction) {
            if (LoginActivity.INVTrStockReproduction != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                GoodsReceived.ProgSource= "StockReproduction";
                GoodsReceived.ENQPerm= LoginActivity.INVTrStockReproductionENQ;
                GoodsReceived.DATPerm= LoginActivity.INVTrStockReproductionDAT;
                GoodsReceived.MODPerm= LoginActivity.INVTrStockReproductionMOD;
                FlexUtilities.CheckAuth(DashboardActivity.this, GoodsReceived.class, "", null);
            }
        } else if (menuid == R.id.nav_PurchaseReturns) {
            if (LoginActivity.INVTrPurchaseReturns != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                GoodsReceived.ProgSource= "PurchaseReturns";
                GoodsReceived.ENQPerm= LoginActivity.INVTrPurchaseReturnsENQ;
                GoodsReceived.DATPerm= LoginActivity.INVTrPurchaseReturnsDAT;
                GoodsReceived.MODPerm= LoginActivity.INVTrPurchaseReturnsMOD;
                FlexUtilities.CheckAuth(DashboardActivity.this, GoodsReceived.class, "", null);
            }
        } else if (menuid == R.id.nav_ZeroStock) {
            // Zero stock has no flags of its own. It reuses the stock-take permission and its ENQ,
            // DAT and MOD values, so a user allowed to take stock can also zero it.
            if (LoginActivity.INVStockTake != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                GoodsReceived.ProgSource= "ZeroStock";
                GoodsReceived.ENQPerm= LoginActivity.INVStockTakeENQ;
                GoodsReceived.DATPerm= LoginActivity.INVStockTakeDAT;
                GoodsReceived.MODPerm= LoginActivity.INVStockTakeMOD;
                FlexUtilities.CheckAuth(DashboardActivity.this, GoodsReceived.class, "", null);
            }
        } else if (menuid == R.id.nav_StockBalances) {
            if (LoginActivity.INVRptStkBalances != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                FlexUtilities.CheckAuth(DashboardActivity.this, StockBalances.class, "", null);
            }
        } else if (menuid == R.id.nav_CustomerBalances) {
            if (LoginActivity.POSRptDebtorsList != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                CustomerBalances.ProgramSource = "Customer";
                FlexUtilities.CheckAuth(DashboardActivity.this, CustomerBalances.class, "", null);
            }
        } else if (menuid == R.id.nav_DebtorsRpt) {
            // The debtors and creditors reports are both gated on the customer-management enquiry
            // flag, not on a separate report flag.
            if (LoginActivity.POSTrCustMgtENQ != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                CustomerBalances.ProgramSource = "Debtors";
                FlexUtilities.CheckAuth(DashboardActivity.this, CustomerBalances.class, "", null);
            }
        } else if (menuid == R.id.nav_CreditorsRpt) {
            if (LoginActivity.POSTrCustMgtENQ != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                CustomerBalances.ProgramSource = "Creditors";
                FlexUtilities.CheckAuth(DashboardActivity.this, CustomerBalances.class, "", null);
            }
        } else if (menuid == R.id.nav_ViewSourceDoc) {
            if (LoginActivity.POSRptSourceDocView != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                FlexUtilities.CheckAuth(DashboardActivity.this, SourceDocView.class, "", null);
            }
        } else if (menuid == R.id.nav_ViewReceipt) {
            if (LoginActivity.POSTrReceiptENQ != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                FlexUtilities.CheckAuth(DashboardActivity.this, ViewReceipts.class, "", null);
            }
        } else if (menuid == R.id.nav_CashBankBalances) {
            if (LoginActivity.POSCashCashBankBalances != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                FlexUtilities.CheckAuth(DashboardActivity.this, CashBankBalances.class, "", null);
            }
        } else if (menuid == R.id.nav_SummaryRpt) {
            if (LoginActivity.POSRptSalesRpt != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                // The format is read from othersettings each time this item is chosen, so a
                // changed setting takes effect without restarting the dashboard. With no row,
                // SummaryType becomes "Format 1", and when several rows match, the last one read
                // wins.
                String sqlstringSettingsType = "select * from othersettings where coycode='" + LoginActivity.CoyCode + "' and settingstype='Sum Rpt Format'";
                Cursor rsSettingsType = db.GetRecords(sqlstringSettingsType);
                if (rsSettingsType.moveToFirst()) {
                    do {
                        SummaryRpt.SummaryType = rsSettingsType.getString(2);
                    } while (rsSettingsType.moveToNext());
                }
                else {
                    SummaryRpt.SummaryType = "Format 1";
                }

                FlexUtilities.CheckAuth(DashboardActivity.this, SummaryRpt.class, "", null);
            }
        }
        else if(menuid == R.id.nav_CustomerSales) {
            if (LoginActivity.POSRptCustomerSales != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                FlexUtilities.CheckAuth(DashboardActivity.this, CustomerSales.class, "", null);
            }
        }
        else if(menuid == R.id.nav_CustomerSalesVolume) {
            if (LoginActivity.POSRptCustomerSalesVolume != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                FlexUtilities.CheckAuth(DashboardActivity.this, CustomerSalesVolume.class, "", null);
            }
        }
        else if(menuid == R.id.nav_ActivitySummary) {
            if (LoginActivity.POSRptActivitySummary != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                FlexUtilities.CheckAuth(DashboardActivity.this, ActivitySummary.class, "", null);
            }
        }
        else if(menuid == R.id.nav_SuppMgt) {
            if (LoginActivity.POSTrSuppMgt != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                Customers.LookupRetrieve = "";
                Customers.ProgramSource = "Supplier";
                Customers.CustmerPerm = LoginActivity.POSTrSuppMgt;
                Customers.CustmerPermENQ = LoginActivity.POSTrSuppMgtENQ;
                Customers.CustmerPermDAT = LoginActivity.POSTrSuppMgtDAT;
                Customers.CustmerPermMOD = LoginActivity.POSTrSuppMgtMOD;
                FlexUtilities.CheckAuth(DashboardActivity.this, Customers.class, "", null);
            }
        }
        else if (menuid == R.id.nav_EntSuppOpenBal) {
            if (LoginActivity.POSTrSuppMgt != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                PriceList.TransType= "Supplier Open Balance";
                FlexUtilities.CheckAuth(DashboardActivity.this, PriceList.class, "", null);
            }
        }
        else if(menuid == R.id.nav_Payment) {
            // Supplier payments reuse the Receipts screen. The supplier-management flags are
            // copied into the Receipts permission fields before the check, so those fields change
            // even when access is refused.
            Receipts.POSTrReceipt = LoginActivity.POSTrSuppMgt;
            Receipts.POSTrReceiptENQ = LoginActivity.POSTrSuppMgtENQ;
            Receipts.POSTrReceiptDAT = LoginActivity.POSTrSuppMgtDAT;
            Receipts.POSTrReceiptMOD = LoginActivity.POSTrSuppMgtMOD;
            if (LoginActivity.POSTrSuppMgt != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                Receipts.LookupRetrieve = "";
                Receipts.TransType= "Payment";
                Receipts.TblName= "Payments";
                FlexUtilities.CheckAuth(DashboardActivity.this, Receipts.class, "", null);
            }
        }
        else if(menuid == R.id.nav_SuppInvoice) {
            Receipts.POSTrReceipt = LoginActivity.POSTrSuppMgt;
            Receipts.POSTrReceiptENQ = LoginActivity.POSTrSuppMgtENQ;
            Receipts.POSTrReceiptDAT = LoginActivity.POSTrSuppMgtDAT;
            Receipts.POSTrReceiptMOD = LoginActivity.POSTrSuppMgtMOD;
            if (LoginActivity.POSTrSuppMgt != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                Receipts.LookupRetrieve = "";
                Receipts.TransType= "Suppplier Invoice";
                Receipts.TblName= "SupplierInvoice";
                FlexUtilities.CheckAuth(DashboardActivity.this, Receipts.class, "", null);
            }
        }
        else if (menuid == R.id.nav_SupplierBalances) {
            if (LoginActivity.POSTrSuppMgtENQ != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                CustomerBalances.ProgramSource = "Supplier";
                FlexUtilities.CheckAuth(DashboardActivity.this, CustomerBalances.class, "", null);
            }
        }
        else if (menuid == R.id.nav_Logout) {
            // Permissions are cleared before the activity finishes, so nothing granted to this
            // user remains in the static fields. moveTaskToBack then sends the whole task to the
            // background.
            FlexUtilities.ZerorisePermission();
            finish();
            moveTaskToBack(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard, menu);
        // Returning true is what makes the inflated dashboard menu show in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Handle menu item selected (Entries)

        if (id == R.id.mnEntris) {
            if (LoginActivity.POSStEntDef != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                // Both lookup fields are cleared before opening the entries screen.
                EntriesDef.LookupRetrieve = "";
                EntriesDef.LookupRetrieve2 = "";
                FlexUtilities.CheckAuth(DashboardActivity.this, EntriesDef.class, "", null);
            }
        }

        // Handle menu item selected (SYSTEM Param...)

        if(id == R.id.mnParameters) {
            if(LoginActivity.POSStParam!=1){
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            }else{
                FlexUtilities.CheckAuth(DashboardActivity.this, SystemParam.class, "", null);
            }
        }

        // Handle menu item selected (SYSTEM Users...)

        if(id == R.id.mnUsers) {
            if(LoginActivity.SAFlUsers!=1){
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            }else{
                FlexUtilities.CheckAuth(DashboardActivity.this, Users.class, "", null);
            }
        }

        // Handle menu item selected (web VIEW...)

        if(id == R.id.mnWebView) {
            // This item and the printer, IP, change-server and sync items open without any
            // permission check.
            startActivity(new Intent(DashboardActivity.this, WebLogin.class));
        }

        // Handle menu item selected (printer receipt...)

        if(id == R.id.mnPrinterReceipt) {
            startActivity(new Intent(DashboardActivity.this, PrinterSetup.class));
        }

        // Handle menu item selected (SYSTEM Audit Trail...)

        if(id == R.id.mnAudit) {
            if(LoginActivity.SAFlAuditing!=1){
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            }else{

                FlexUtilities.CheckAuth(DashboardActivity.this, Auditing.class, "", null);
            }
        }

        if(id == R.id.mnDefaultSales) {
            if(LoginActivity.POSStDefaultPOS!=1){
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            }else{
                startActivity(new Intent(DashboardActivity.this, DefaultSalesSettings.class));
            }
        }

        // Handle menu item selected (SYSTEM Generic Settings...)

        if (id==R.id.mnOtherSettings){
            // The single POSSt flag gates other settings, the loyalty setup and the customer
            // incentive setup.
            if(LoginActivity.POSSt!=1){
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            }else{
                startActivity(new Intent(DashboardActivity.this, OtherSettings.class));
            }
        }

        if(id==R.id.mnNotifySettings){
            if(LoginActivity.POSStSMSSettings != 1){
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            }
            else{
                FlexUtilities.CheckAuth(DashboardActivity.this, NotifySettings.class, "", null);
            }
        }

        if(id==R.id.mnLoyalty) {
            if (LoginActivity.POSSt != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                FlexUtilities.CheckAuth(DashboardActivity.this, CustomerLoyaltySetup.class, "", null);
            }
        }

        if(id==R.id.mnCustIncentiveSetup) {
            if (LoginActivity.POSSt != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                FlexUtilities.CheckAuth(DashboardActivity.this, CustomerIncentiveSetup.class, "", null);
            }
        }

        if(id == R.id.mnIP) {
            startActivity(new Intent(DashboardActivity.this, IPAddr.class));
        }

        if(id == R.id.mnChangeServer) {
            startActivity(new Intent(DashboardActivity.this, ChangeServer.class));
        }

        if(id == R.id.mnSyncDB) {
            // Hands this activity's database handler and the activity itself to the shared sync
            // routine.
            FlexUtilities.SyncLocalDBTbl(db,DashboardActivity.this);
        }

        // END YEAR WIZARD
        if(id == R.id.mnEndOfYear) {
            if (LoginActivity.POSProcEndYear != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                FlexUtilities.CheckAuth(DashboardActivity.this, NewYearWizard.class, "", null);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The navigation controller gets the first chance to go up. The superclass is used only
        // when the controller has nowhere to go.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_dashboard);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer is closed first. Only a back press with the drawer closed asks whether to
        // log out.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Do you want to Log out and Close Flex+ PDA");
            alertDialogBuilder.setPositiveButton("yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            // Same steps as the Logout menu item: clear permissions, finish, then
                            // move the task to the background.
                            FlexUtilities.ZerorisePermission();
                            DashboardActivity.this.finish();
                            DashboardActivity.this.moveTaskToBack(true);
                        }
                    });

            alertDialogBuilder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {

                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Makes sure quickpos holds settings for the current company. It seeds a full default set when
     * none exist, and otherwise adds only a missing RestrictCustomer row. Errors are shown in a
     * dialog rather than stopping onCreate.
     */
    private void LoadQuickPOSSales() {
        //GET LOCAL
        try{

            String sqlstring = "select * from quickpos where coycode='" + LoginActivity.CoyCode + "'";
            Cursor rstTemp = db.GetRecords(sqlstring);

            if (rstTemp.moveToFirst()) {

                // Scans every row for a RestrictCustomer field. One match anywhere is enough to
                // skip the insert below.
                String RestrictCustFound = "No";
                do {
                    if (rstTemp.getString(1).equals("RestrictCustomer")) {
                        RestrictCustFound = "Yes";
                    }
                } while (rstTemp.moveToNext());

                // Only RestrictCustomer is backfilled here. A company that already has rows but
                // lacks another field, such as SalesPriceGroup, does not get it added.
                if (RestrictCustFound.equals("No")) {
                    ContentValues cv = new ContentValues();
                    cv.put("coycode", LoginActivity.CoyCode);
                    cv.put("fieldname", "RestrictCustomer");
                    cv.put("fieldvalue", "No");
                    db.insertRecords(cv, "quickpos");
                }
            }
            else {
                //CREATE A NEW QUICKPOS RECORDS
                ContentValues cv = new ContentValues();
                // A company with no rows gets eight defaults: customer Regular, location main,
                // description "POS Sales", address N/A, payment cash, both restrictions "No" and
                // an empty price group. onCreate then reads these back into LoginActivity.
                cv.put("coycode", LoginActivity.CoyCode);
                cv.put("fieldname", "Customer");
                cv.put("fieldvalue", "Regular");
                db.insertRecords(cv, "quickpos");

                ContentValues cv2 = new ContentValues();
                cv2.put("coycode", LoginActivity.CoyCode);
                cv2.put("fieldname", "Locations");
                cv2.put("fieldvalue", "main");
                db.insertRecords(cv2, "quickpos");

                ContentValues cv3 = new ContentValues();
                cv3.put("coycode", LoginActivity.CoyCode);
                cv3.put("fieldname", "Description");
                cv3.put("fieldvalue", "POS Sales");
                db.insertRecords(cv3, "quickpos");

                ContentValues cv4 = new ContentValues();
                cv4.put("coycode", LoginActivity.CoyCode);
                cv4.put("fieldname", "CustAddress");
                cv4.put("fieldvalue", "N/A");
                db.insertRecords(cv4, "quickpos");

                ContentValues cv5 = new ContentValues();
                cv5.put("coycode", LoginActivity.CoyCode);
                cv5.put("fieldname", "PaymentMode");
                cv5.put("fieldvalue", "cash");
                db.insertRecords(cv5, "quickpos");

                ContentValues cv6 = new ContentValues();
                cv6.put("coycode", LoginActivity.CoyCode);
                cv6.put("fieldname", "RestrictLoc");
                cv6.put("fieldvalue", "No");
                db.insertRecords(cv6, "quickpos");

                ContentValues cv7 = new ContentValues();
                cv7.put("coycode", LoginActivity.CoyCode);
                cv7.put("fieldname", "RestrictCustomer");
                cv7.put("fieldvalue", "No");
                db.insertRecords(cv7, "quickpos");

                ContentValues cv8 = new ContentValues();
                cv8.put("coycode", LoginActivity.CoyCode);
                cv8.put("fieldname", "SalesPriceGroup");
                cv8.put("fieldvalue", "");
                db.insertRecords(cv8, "quickpos");
            }

        } catch (Exception e) {
            //if any exception occurs
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setMessage(e.getLocalizedMessage());
            adb.setPositiveButton("OK", null);
            adb.setCancelable(true);
            adb.create().show();
        }
    }

    /**
     * Gatekeeper for the sell screen, reached both from the drawer and from the SellNow button
     * handler.
     */
    private void SellNowFunction() {
        //CHECK IF DEFAULT LOCATION ASSIGNED WHEN NEGATIVE STOCK IS NOT ALLOWED
        if(LoginActivity.POSAllowNegativeStockOnSales.equals("No") && LoginActivity.DefaultSalesLoc.equals("")) {
            // Example: with negative stock set to "No" and an empty DefaultSalesLoc, this dialog
            // appears and the sell screen is not opened at all.
            AlertDialog.Builder adb=new AlertDialog.Builder(this);
            adb.setMessage("Allow Negative Stock on Sales is set to No, therefore you must set Default Sales Location before you can access this program.");
            adb.setPositiveButton("OK", null);
            adb.setCancelable(true);
            adb.create().show();
        }
        else {
            // Only refused when both enquiry flags differ from 1. Either the sales or the invoice
            // enquiry right is enough to continue.
            if (LoginActivity.POSTrSalesENQ != 1 && LoginActivity.POSTrInvoiceENQ != 1) {
                Toast.makeText(getApplicationContext(), "User not authorised to perform this task", Toast.LENGTH_LONG).show();
            } else {
                //IF OFFLINE SALES ARE DISABLED OR NEGATIVE STOCK IS NOT ALLOWED, GO THROUGH AUTHORISATION
                if (LoginActivity.POSDisableOfflineSales.equals("Yes") || LoginActivity.POSAllowNegativeStockOnSales.equals("No")) {
                    // Example: negative stock "No" with a location set, or offline sales disabled,
                    // takes this CheckAuth path. Negative stock "Yes" with offline sales not
                    // disabled opens Sell directly below. Both paths clear RetrieveOrder first.
                    Sell.RetrieveOrder = "";
                    FlexUtilities.CheckAuth(DashboardActivity.this, Sell.class, "", null);
                }
                //ELSE, OPEN SELL DIRECTLY
                else {
                    Sell.RetrieveOrder = "";
                    startActivity(new Intent(DashboardActivity.this, Sell.class));
                }
            }
        }
    }

    /**
     * Public with a single View parameter, the signature Android requires of a layout
     * android:onClick handler. It runs the same checks as the drawer's Sell item.
     */
    public void SellNow(View v) {
        SellNowFunction();
    }

    /**
     * Called on the main thread by the repeating timer. It collects the stored expiry and the last
     * sync time, then passes them to FlexUtilities.CheckLocalPDASyncTblSingle as a single-quoted
     * key/value string.
     */
    private void UpdateSyncTblSingle(){

        try{

            // Keeps this default literal when localsettings has no row or only null expiries.
            // Otherwise the last non-null expiry read is used.
            String ExpiryDate = "1900-01-01";
            String sql = "select expirydate from localsettings";
            Cursor rstCoy = db.GetRecords(sql);
            if (rstCoy.moveToFirst()) {
                do {
                    if (rstCoy.getString(0)!=null){
                        ExpiryDate = rstCoy.getString(0).toString();
                    }
                } while (rstCoy.moveToNext());
            }

            String updateddatetime = "";
            String sql3 = "select * from localpdasynctblSingle";
            Cursor rst = db.GetRecords(sql3);
            if (rst.moveToFirst()) {
                do {
                    // The last row read supplies the timestamp when more than one row exists.
                    updateddatetime = rst.getString(0);
                } while (rst.moveToNext());
            }
            else{

                String myFormat = "yyyy/MM/dd HH:mm:ss";
                // Formats with the device's default locale. The first run writes this timestamp
                // into the table, so later runs read it back instead of inserting again.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                Date date = new Date();
                //CREATE INITIAL SYNC TBL SINGLE
                ContentValues cv = new ContentValues();
                cv.put("lastupdatedate", sdf.format(date));
                db.insertRecords(cv,"localpdasynctblSingle");

                updateddatetime = sdf.format(date);

            }
            rst.close();

            // Values are inserted into the quoted fragment exactly as read, with no escaping.
            // RecordType is fixed and SourcePlat comes from LoginActivity.
            FlexUtilities.CheckLocalPDASyncTblSingle(
                    "'RecordType':'Sync Local DB Single','SourcePlat':'" + LoginActivity.SourcePlat + "','ExpiryDateInput':'" + ExpiryDate + "','UpdatedDateTime':'" + updateddatetime + "'"
                    ,db,DashboardActivity.this);

        } catch (Exception e) {
            //if any exception occurs
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setMessage(e.getLocalizedMessage());
            adb.setPositiveButton("OK", null);
            adb.setCancelable(true);
            adb.create().show();
        }

    }

    /**
     * Opens PendingSales only when at least one pending sale exists for the current company.
     * Otherwise it shows a message dialog. The cursor is closed on both branches before acting.
     */
    private void ViewPendingSales(){

        String sqldownstring = "select salesstring from pendingsales where coycode='" + LoginActivity.CoyCode + "'";
        Cursor rsldown = db.GetRecords(sqldownstring);
        if (rsldown.moveToFirst()) {
            rsldown.close();
            startActivity(new Intent(DashboardActivity.this, PendingSales.class));
        }
        else{
            rsldown.close();

            AlertDialog.Builder adb=new AlertDialog.Builder(this);
            adb.setMessage("THERE ARE NO OFFLINE SALES TO BE DISPLAYED");
            adb.setPositiveButton("OK", null);
            adb.setCancelable(true);
            adb.create().show();

        }

    }

    /**
     * Fills the dashboard labels from LoginActivity statics and the local database. Any exception,
     * including a label missing from the layout, which makes setText throw, is shown in a dialog
     * instead of crashing.
     */
    private void DashboardData() {
        try {
            TextView tvCoyName = (TextView)findViewById(R.id.tvCoyName);
            TextView tvWelcome = (TextView)findViewById(R.id.tvWelcome);
            TextView tvAcctYear = (TextView)findViewById(R.id.tvAcctYear);
            TextView tvPending = (TextView)findViewById(R.id.tvPending);
            TextView tvClientID = (TextView)findViewById(R.id.tvClientID);
            TextView tvExpiry =  (TextView)findViewById(R.id.tvExpiry);

            tvCoyName.setText(LoginActivity.CoyName);
            tvWelcome.setText("Welcome, " + LoginActivity.UserID);
            tvAcctYear.setText("Account Year, " + LoginActivity.AcctYear);

            // Counts rows by stepping through the cursor, so three rows show "Pending Sales  -->
            // 3". Unlike ViewPendingSales, this query does not filter by company, so the label can
            // count sales that the pending-sales screen for this company does not show.
            int pending = 0;
            String sqlstring = "select * from pendingsales";
            Cursor rst = db.GetRecords(sqlstring);
            if (rst.moveToFirst()) {
                do {
                    pending = pending + 1;
                } while (rst.moveToNext());
            }
            rst.close();
            tvPending.setText("Pending Sales  --> " + pending);

            tvClientID.setText(LoginActivity.ClientID);
            // Cleared first so that the label stays blank when no non-null expiry exists. When
            // several rows hold one, the last one read is shown.
            tvExpiry.setText("");

            String sqlLocalSettings = "select expirydate from localsettings";
            Cursor rstLocalSettings = db.GetRecords(sqlLocalSettings);
            if (rstLocalSettings.moveToFirst()) {
                do {
                    if (rstLocalSettings.getString(0)!=null){
                        tvExpiry.setText(rstLocalSettings.getString(0));
                    }
                } while (rstLocalSettings.moveToNext());
            }
        } catch (Exception e) {
            //if any exception occurs
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setMessage(e.getLocalizedMessage());
            adb.setPositiveButton("OK", null);
            adb.setCancelable(true);
            adb.create().show();
        }
    }

    /**
     * Layout click handler, with the same single-View signature as SellNow.
     */
    public void LoadPendingSalesError(View v) {
        ViewPendingSales();
    }

    public void ChangePass(View v) {
        // The change-password screen always goes through CheckAuth and has no permission flag
        // check here.
        FlexUtilities.CheckAuth(DashboardActivity.this, ChangePassword.class, "", null);
    }

    public void ChangeAcctYear(View v) {

        try {
            // Asks for confirmation first. Only "yes" opens AcctYearActivity, and "No" just
            // dismisses the dialog.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DashboardActivity.this);
            alertDialogBuilder.setMessage("Do you want to change the Accounting Year from " + LoginActivity.AcctYear + "?");
            alertDialogBuilder.setPositiveButton("yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            Intent acc = new Intent(DashboardActivity.this, AcctYearActivity.class);
                            startActivity(acc);

                        }
                    });

            alertDialogBuilder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {

                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }catch (Exception e) {
            //if any exception occurs
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setMessage(e.getLocalizedMessage());
            adb.setPositiveButton("OK", null);
            adb.setCancelable(true);
            adb.create().show();
        }
    }

    /**
     * Chooses the polling interval and starts the timer that drives UpdateSyncTblSingle. It is
     * called once, from onCreate.
     */
    private void setRepeatingAsyncTask() {

        // The default interval is 60000 ms, one minute. It drops to 10000 ms, ten seconds, when
        // negative stock on sales is "No", so sync runs six times as often.
        int _delay = 60000;

        if(LoginActivity.POSAllowNegativeStockOnSales.equals("No")){
            _delay = 10000;
        }

        // Handler() binds to the looper of the thread that creates it. Created from onCreate, it
        // posts to the main thread.
        final Handler handler = new Handler();
        timer = new Timer();
        final int delay = _delay;

        // Fixed-delay scheduling: the first run is due immediately, and each later run starts
        // about `delay` ms after the previous one actually ran.
        timer.schedule(new TimerTask() {

            @Override

            public void run() {

                // The TimerTask runs on the Timer's own background thread. Posting through the
                // handler moves UpdateSyncTblSingle onto the main thread, where its dialogs and
                // activity calls can run.
                handler.post(new Runnable() {

                    public void run() {

                        try {

                            UpdateSyncTblSingle();

                        } catch (Exception e) {

                            // UpdateSyncTblSingle already catches its own exceptions and shows
                            // them in a dialog. Only an exception that escapes that handler
                            // reaches this short toast.
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

                        }

                    }

                });

            }

        }, 0, delay);

    }

}
