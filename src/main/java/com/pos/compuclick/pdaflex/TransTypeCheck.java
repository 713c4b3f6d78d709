/*
 * Routes a looked-up transaction to the screen that handles it. onCreate reads the static
 * TransSource and VoucherNumber, which the caller sets before starting this activity, and picks a
 * handler by comparing TransSource with fixed labels. Each matching branch copies VoucherNumber
 * and, where used, permission values from LoginActivity into static fields of GoodsReceived,
 * ManageSales, Receipts, Expenses or CashOperations, then starts that activity. Permission flags
 * count as granted only when equal to 1, while some branches check that LoginActivity.UserType is
 * "Admin" instead. Every path that completes the try block ends in finish(), so the layout shows
 * only briefly.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class TransTypeCheck extends AppCompatActivity {
    /**
     * Inputs the caller sets before launch. TransSource selects the handler, VoucherNumber is
     * forwarded as the record to retrieve, and EmptyTransSource replaces TransSource for "Empty
     * Container". A null TransSource makes the first equals call throw, so the catch block shows
     * the error and this activity stays open.
     */
    public static String TransSource,VoucherNumber,EmptyTransSource;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_type_check);
        try{
            // Becomes "Yes" only when a handler is launched. A refused permission check leaves it
            // "No", so the "Transaction Source not found" toast follows the "not authorised" one.
            String ProcSource="No";
            //Inventory Processes
            if(TransSource.equals("Goods Received")||TransSource.equals("Stock Issue")||
                    TransSource.equals("Stock Transfer-OUT")||
                    TransSource.equals("Stock Transfer-IN")||
                    TransSource.equals("Stock Take")||
                    TransSource.equals("Stock Reproduction")||
                    TransSource.equals("Purchase Returns")){
                // All seven inventory labels open GoodsReceived. The inner checks below use
                // distinct labels, so exactly one of them sets ProgSource and the ENQ, DAT and MOD
                // values from LoginActivity.
                Intent intent = new Intent(TransTypeCheck.this, GoodsReceived.class);
                if(TransSource.equals("Goods Received")){
                    GoodsReceived.ProgSource="GoodsReceived";
                    GoodsReceived.ENQPerm=LoginActivity.INVTrGRNENQ;
                    GoodsReceived.DATPerm=LoginActivity.INVTrGRNDAT;
                    GoodsReceived.MODPerm=LoginActivity.INVTrGRNMOD;
                }
                if(TransSource.equals("Stock Issue")){
                    GoodsReceived.ProgSource="StockIssue";
                    GoodsReceived.ENQPerm=LoginActivity.INVTrSkIssuesENQ;
                    GoodsReceived.DATPerm=LoginActivity.INVTrSkIssuesDAT;
                    GoodsReceived.MODPerm=LoginActivity.INVTrSkIssuesMOD;
                }
                // Both transfer directions get the same ProgSource and permission values, and
                // nothing passed here tells GoodsReceived which direction was looked up.
                if(TransSource.equals("Stock Transfer-OUT")||TransSource.equals("Stock Transfer-IN")){
                    GoodsReceived.ProgSource="StockTransfer";
                    GoodsReceived.ENQPerm=LoginActivity.INVTrStkTrfENQ;
                    GoodsReceived.DATPerm=LoginActivity.INVTrStkTrfDAT;
                    GoodsReceived.MODPerm=LoginActivity.INVTrStkTrfMOD;
                }
                if(TransSource.equals("Stock Take")){
                    GoodsReceived.ProgSource="StockTake";
                    GoodsReceived.ENQPerm=LoginActivity.INVStockTakeENQ;
                    GoodsReceived.DATPerm=LoginActivity.INVStockTakeDAT;
                    GoodsReceived.MODPerm=LoginActivity.INVStockTakeMOD;
                }
                if(TransSource.equals("Stock Reproduction")){
                    GoodsReceived.ProgSource="StockReproduction";
                    GoodsReceived.ENQPerm=LoginActivity.INVTrStockReproductionENQ;
                    GoodsReceived.DATPerm=LoginActivity.INVTrStockReproductionDAT;
                    GoodsReceived.MODPerm=LoginActivity.INVTrStockReproductionMOD;
                }
                if(TransSource.equals("Purchase Returns")){
                    GoodsReceived.ProgSource="PurchaseReturns";
                    GoodsReceived.ENQPerm=LoginActivity.INVTrPurchaseReturnsENQ;
                    GoodsReceived.DATPerm=LoginActivity.INVTrPurchaseReturnsDAT;
                    GoodsReceived.MODPerm=LoginActivity.INVTrPurchaseReturnsMOD;
                }
                // GoodsReceived receives its parameters through static fields, not Intent extras,
                // so every one is assigned before startActivity.
                GoodsReceived.LookupRetrieve=VoucherNumber;
                startActivity(intent);
                // finish() does not stop this method. The remaining checks still run but don't
                // match, because TransSource is unchanged in this branch and the labels differ.
                finish();
                ProcSource="Yes";
            }
            //Sales Processes
            if(TransSource.equals("Sales")||TransSource.equals("Invoice")||
                    TransSource.equals("Empty Container")||TransSource.equals("Sales Returns")) {
                if(TransSource.equals("Empty Container")){
                    // The generic "Empty Container" label is replaced with EmptyTransSource before
                    // it goes to ManageSales. This rewrites the static field, so every later check
                    // compares the replaced value. EmptyTransSource must be non-null, or the next
                    // equals call throws into the catch block after ManageSales has already
                    // started.
                    TransSource=EmptyTransSource;
                }
                ManageSales.TransSource=TransSource;
                ManageSales.LookupRetrieve=VoucherNumber;
                Intent Intent5 = new Intent(TransTypeCheck.this, ManageSales.class);
                startActivity(Intent5);
                finish();
                ProcSource="Yes";
            }
            //POS Receipt Processes
            if((TransSource.equals("POS Receipt"))){
                // Copies the login's receipt permission and its ENQ, DAT and MOD values onto
                // Receipts. Only POSTrReceipt equal to 1 opens the screen; a value of 0, for
                // example, shows the refusal toast and closes.
                Receipts.POSTrReceipt = LoginActivity.POSTrReceipt;
                Receipts.POSTrReceiptENQ = LoginActivity.POSTrReceiptENQ;
                Receipts.POSTrReceiptDAT = LoginActivity.POSTrReceiptDAT;
                Receipts.POSTrReceiptMOD = LoginActivity.POSTrReceiptMOD;
                if (Receipts.POSTrReceipt != 1) {
                    Toast.makeText(getApplicationContext(),"User not authorised to perform this task",Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Intent intent = new Intent(TransTypeCheck.this, Receipts.class);
                    Receipts.LookupRetrieve= VoucherNumber;
                    Receipts.TransType="Receipt";
                    Receipts.TblName="Receipts";
                    startActivity(intent);
                    finish();
                    ProcSource="Yes";
                }
            }
            //Debit Notes Processes
            if((TransSource.equals("Debit Notes"))||(TransSource.equals("Credit Notes"))){
                // Debit and credit notes force all four Receipts permissions to 1, because access
                // here depends on UserType alone. These static values are written even when the
                // user is then refused.
                Receipts.POSTrReceipt = 1;
                Receipts.POSTrReceiptENQ = 1;
                Receipts.POSTrReceiptDAT = 1;
                Receipts.POSTrReceiptMOD = 1;
                if (!LoginActivity.UserType.equals("Admin")) {
                    Toast.makeText(getApplicationContext(),"User not authorised to perform this task",Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Intent intent = new Intent(TransTypeCheck.this, Receipts.class);
                    Receipts.LookupRetrieve= VoucherNumber;
                    // Receipts learns which document type it handles from TransType and TblName.
                    // Both note types share the same pair.
                    Receipts.TransType="DebCred";
                    Receipts.TblName="DebitCreditNote";
                    startActivity(intent);
                    finish();
                    ProcSource="Yes";
                }
            }
            //Payment Processes
            if((TransSource.equals("Payments"))){
                // Payments are gated by the POS receipt permission set; no payment-specific flag
                // exists.
                Receipts.POSTrReceipt = LoginActivity.POSTrReceipt;
                Receipts.POSTrReceiptENQ = LoginActivity.POSTrReceiptENQ;
                Receipts.POSTrReceiptDAT = LoginActivity.POSTrReceiptDAT;
                Receipts.POSTrReceiptMOD = LoginActivity.POSTrReceiptMOD;
                if (Receipts.POSTrReceipt != 1) {
                    Toast.makeText(getApplicationContext(),"User not authorised to perform this task",Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Intent intent = new Intent(TransTypeCheck.this, Receipts.class);
                    Receipts.LookupRetrieve= VoucherNumber;
                    Receipts.TransType="Payment";
                    Receipts.TblName="Payments";
                    startActivity(intent);
                    finish();
                    ProcSource="Yes";
                }
            }
            //Supplier Invoice Processes
            if((TransSource.equals("Supplier Invoice"))){
                // Supplier invoices are gated by the same POS receipt permission as receipts and
                // payments.
                Receipts.POSTrReceipt = LoginActivity.POSTrReceipt;
                Receipts.POSTrReceiptENQ = LoginActivity.POSTrReceiptENQ;
                Receipts.POSTrReceiptDAT = LoginActivity.POSTrReceiptDAT;
                Receipts.POSTrReceiptMOD = LoginActivity.POSTrReceiptMOD;
                if (Receipts.POSTrReceipt != 1) {
                    Toast.makeText(getApplicationContext(),"User not authorised to perform this task",Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Intent intent = new Intent(TransTypeCheck.this, Receipts.class);
                    Receipts.LookupRetrieve= VoucherNumber;
                    Receipts.TransType="Suppplier Invoice";
                    Receipts.TblName="SupplierInvoice";
                    startActivity(intent);
                    finish();
                    ProcSource="Yes";
                }
            }
            //Rebate Processes
            if((TransSource.equals("Rebate"))) {
                // This refusal branch doesn't call finish() itself, but the finish() after all
                // checks still closes the activity. The permissions are forced to 1 only for
                // admins.
                if (!LoginActivity.UserType.equals("Admin")) {
                    Toast.makeText(getApplicationContext(),"User not authorised to perform this task",Toast.LENGTH_LONG).show();
                } else {
                    Receipts.POSTrReceipt = 1;
                    Receipts.POSTrReceiptENQ = 1;
                    Receipts.POSTrReceiptDAT = 1;
                    Receipts.POSTrReceiptMOD = 1;
                    Receipts.LookupRetrieve= VoucherNumber;
                    Receipts.TransType="Rebate";
                    Receipts.TblName="Rebates";
                    Intent intent = new Intent(TransTypeCheck.this, Receipts.class);
                    startActivity(intent);
                    finish();
                    ProcSource="Yes";
                }
            }
            //Expenses Processes
            if((TransSource.equals("Expenses"))){
                // Expenses is gated by the manager flag and receives only the voucher number, with
                // no permission values.
                if (LoginActivity.POSTrExpensesManager != 1) {
                    Toast.makeText(getApplicationContext(),"User not authorised to perform this task",Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Intent intent = new Intent(TransTypeCheck.this, Expenses.class);
                    Expenses.LookupRetrieve= VoucherNumber;
                    startActivity(intent);
                    finish();
                    ProcSource="Yes";
                }
            }
            //Debit Credit Cash Processes
            if((TransSource.equals("Debit Credit Cash"))){
                // Each of the three cash branches follows one pattern: a gate flag from
                // LoginActivity, then a ProgSource and the matching ENQ, DAT and MOD values for
                // CashOperations.
                if (LoginActivity.POSCashDebitCreditCashBank != 1) {
                    Toast.makeText(getApplicationContext(),"User not authorised to perform this task",Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Intent intent = new Intent(TransTypeCheck.this, CashOperations.class);
                    CashOperations.ProgSource="POSDebitCreditCash";
                    CashOperations.LookupRetrieve= VoucherNumber;
                    CashOperations.ENQPerm=LoginActivity.POSCashDebitCreditCashBankENQ;
                    CashOperations.DATPerm=LoginActivity.POSCashDebitCreditCashBankDAT;
                    CashOperations.MODPerm=LoginActivity.POSCashDebitCreditCashBankMOD;
                    startActivity(intent);
                    finish();
                    ProcSource="Yes";
                }
            }
            //Cash Transfer Processes
            if((TransSource.equals("Cash Transfer-OUT"))||(TransSource.equals("Cash Transfer-IN"))){
                // OUT and IN both map to POSCashTransfer with one permission set.
                if (LoginActivity.POSCashCashBankTransfer != 1) {
                    Toast.makeText(getApplicationContext(),"User not authorised to perform this task",Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Intent intent = new Intent(TransTypeCheck.this, CashOperations.class);
                    CashOperations.ProgSource="POSCashTransfer";
                    CashOperations.LookupRetrieve= VoucherNumber;
                    CashOperations.ENQPerm=LoginActivity.POSCashCashBankTransferENQ;
                    CashOperations.DATPerm=LoginActivity.POSCashCashBankTransferDAT;
                    CashOperations.MODPerm=LoginActivity.POSCashCashBankTransferMOD;
                    startActivity(intent);
                    finish();
                    ProcSource="Yes";
                }
            }
            //Cash Correction Processes
            if((TransSource.equals("Cash Correction"))){
                if (LoginActivity.POSCashCashBankCorrection != 1) {
                    Toast.makeText(getApplicationContext(),"User not authorised to perform this task",Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Intent intent = new Intent(TransTypeCheck.this, CashOperations.class);
                    CashOperations.ProgSource="POSCashCorrection";
                    CashOperations.LookupRetrieve= VoucherNumber;
                    CashOperations.ENQPerm=LoginActivity.POSCashCashBankCorrectionENQ;
                    CashOperations.DATPerm=LoginActivity.POSCashCashBankCorrectionDAT;
                    CashOperations.MODPerm=LoginActivity.POSCashCashBankCorrectionMOD;
                    startActivity(intent);
                    finish();
                    ProcSource="Yes";
                }
            }
            // No branch launched a handler, either because the label matched nothing or because a
            // permission check refused.
            if(ProcSource.equals("No")){
                Toast.makeText(getApplicationContext(),"Transaction Source not found",Toast.LENGTH_LONG).show();
            }
            // Runs at the end of every path through the try block, so this routing activity closes
            // once the checks are done.
            finish();
        }catch (Exception ex){
            // Any exception, such as a null static input, is shown in a dialog. This path doesn't
            // call finish(), so the activity stays open while the message is read.
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(TransTypeCheck.this);
            dlgAlert.setMessage(ex.getLocalizedMessage());
            dlgAlert.setPositiveButton("OK",null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
        }
    }
}
