/*
 * Drives the customer, supplier, voucher, expense, cash and bank, entries, settings, SMS and web
 * screens end to end under Robolectric. Each test seeds rows straight into the stub server's
 * database with sql or seedCustomer, logs in as admin through dashboard, and opens a screen
 * through the navigation drawer (drawer) or the options menu (options). It then fills fields with
 * type and pick, fires menu actions, and reads the dialog that follows through answer and confirm.
 * Results are checked on both sides: server queries the stub server over JDBC, and local queries
 * the app's own SQLite through DatabaseHandler. The base class calls reset on the server before
 * every test.
 */
package com.pos.compuclick.pdaflex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;


import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collections;

import me.dm7.barcodescanner.zbar.Result;

/** Customers, suppliers, vouchers, expenses, cash and bank, entries, settings, SMS and web pages. */
public class CustomersTest extends AppTestBase {

    /**
     * Robolectric's ShadowAbsSpinner calls onItemSelected on every setSelection, even of the position
     * already selected; a device does not. CustomerIncentiveSetup re-selects the supplier its reply
     * names, so under the shadow it looks the settings up again without end. Real selection it is.
     */
    @Before
    public void realSpinnerSelection() {
        // This is a JVM-wide system property, so it stays in force for every later spinner
        // selection until the @After below clears it.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinnerSelection() {
        // Clearing the property gives other test classes running in the same JVM the shadow's
        // usual selection behaviour again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void customerIsCreatedWithScannedLoyaltyCodeRetrievedModifiedAndDeleted() {
        DashboardActivity d = dashboard();
        // The controller is kept, not just the activity, so that the screen can later be paused
        // and resumed to take up the scanned code.
        ActivityController<Customers> c = drawer(d, R.id.nav_Customer, Customers.class);
        Customers a = c.get();
        String code = text(a, R.id.txtCustomerCode);
        // The screen proposes a code when it opens. With no customer seeded, this test expects
        // CU1.
        assertEquals("CU1", code);
        type(a, R.id.txtCustomerName, "Ada Obi");
        type(a, R.id.txtPhone1, "08030000001");
        pick(a, R.id.spLocation, "Main Store");
        // Tapping the loyalty label starts ScanActivity. The test builds that activity from the
        // intent and feeds it a Result by hand instead of a camera read.
        a.findViewById(R.id.tvLoyalty).performClick();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, nextStarted(a)).setup().get();
        Result r = new Result();
        r.setContents("LOY-778899");
        scan.handleResult(r);
        // The scan reaches the customer screen only on resume. As
        // scannedLoyaltyCodeIsNotCarriedIntoTheNextCustomer shows, it travels in the static
        // Customers.ReturnedBarcodeString.
        c.pause().resume();
        assertEquals("LOY-778899", text(a, R.id.txtLoyalty));
        assertEquals("Customer saved", answer(() -> menu(a, R.id.imgsave)));
        // Columns are concatenated so that one query checks three values at once. The location
        // picked as "Main Store" is stored as its code 01.
        assertEquals("Ada Obi|LOY-778899|01", server("select surname||'|'||loyaltycode||'|'||custlocation from customers where customerno=?", code));
        assertEquals("Ada Obi", local(a, "select surname from customers where customerno=?", code));

        menu(a, R.id.imgnew);
        type(a, R.id.txtCustomerCode, code);
        // Losing focus on the code field calls the record up. The fetch runs in the background, so
        // the next line waits for the name to arrive.
        leave(a, R.id.txtCustomerCode);
        waitFor(() -> text(a, R.id.txtCustomerName).equals("Ada Obi"));
        assertEquals("08030000001", text(a, R.id.txtPhone1));
        assertEquals("LOY-778899", text(a, R.id.txtLoyalty));
        type(a, R.id.txtCustomerName, "Ada Obi's Store");
        assertEquals("Customer updated", answer(() -> menu(a, R.id.imgsave)));
        assertEquals("Ada Obi's Store", local(a, "select surname from customers where customerno=?", code));

        // Delete first asks a question. answer returns that question, and confirm clicks yes and
        // returns the reply that follows.
        assertEquals("Are you sure You want to delete record", answer(() -> menu(a, R.id.imgdelete)));
        assertEquals("Customer deleted", confirm());
        assertNull(server("select surname from customers where customerno=?", code));
        assertNull(local(a, "select surname from customers where customerno=?", code));

        // The same Customers class opened from the supplier item writes to vendors. Its code comes
        // from the screen, so it is read from the field.
        Customers s = drawer(d, R.id.nav_SuppMgt, Customers.class).get();
        type(s, R.id.txtCustomerName, "Delta Foods");
        pick(s, R.id.spLocation, "Main Store");
        assertEquals("Supplier saved", answer(() -> menu(s, R.id.imgsave)));
        assertEquals("Delta Foods", server("select vendorname from vendors where vendorno=?", text(s, R.id.txtCustomerCode)));
    }

    @Test
    public void receiptIsSavedRetrievedModifiedAndPrintedAndOtherVouchersAreKept() throws Exception {
        // Outstanding debt for the printout is seeded here: a 400 debit note plus an invoice of
        // 300 of which 200 was received, so 100 remains. Together these give the old balance of
        // 500 checked below.
        seedCustomer("C1", "Bola Ade", "08031111111");
        sql("insert into vendors(clientid,coycode,vendorno,vendorname) values('1001','01','V1','Delta Foods')");
        sql("insert into receipts(clientid,coycode,transtype,voucherno,debitcredit,transdate,partycode,itemdesc,amount)"
                + " values('1001','01','DebCred','D0','DebitNote','2026-01-05','C1','Old debt',400)");
        sql("insert into sales(clientid,coycode,vno,salessource,transdate,customercode,netsalesvalue,amountreceived)"
                + " values('1001','01','IN9','Invoice','2026/01/06','C1',300,200)");
        DashboardActivity d = dashboard();
        Receipts a = drawer(d, R.id.nav_Receipt, Receipts.class).get();
        // The voucher number is proposed by the screen, so it is captured here to find the row and
        // to call it up again.
        String vno = text(a, R.id.txtVoucherNumber);
        pick(a, R.id.spCustomer, "Bola Ade");
        type(a, R.id.txtDesc, "Bola's part payment");
        type(a, R.id.txtAmount, "200");
        pick(a, R.id.spLocation, "Main Store");
        pick(a, R.id.spPayMode, "Cash");
        assertEquals("Receipt " + vno + " saved", answer(() -> menu(a, R.id.imgsave)));

        menu(a, R.id.imgnew);
        type(a, R.id.txtVoucherNumber, vno);
        leave(a, R.id.txtVoucherNumber);
        waitFor(() -> text(a, R.id.txtDesc).equals("Bola's part payment"));
        // The amount called up is shown with two decimals, so "200" comes back as "200.00".
        assertEquals("200.00", text(a, R.id.txtAmount));
        assertEquals("Bola Ade", ((Spinner) a.findViewById(R.id.spCustomer)).getSelectedItem());
        type(a, R.id.txtAmount, "250");
        assertEquals("Receipt " + vno + " updated", answer(() -> menu(a, R.id.imgsave)));
        assertEquals("250.00", server("select amount from receipts where transtype='Receipt' and voucherno=?", vno));

        // The static printer settings on LoginActivity select the Bluetooth path by device name.
        // The shadow adapter is enabled and holds exactly one bonded device with that name, and
        // BLUETOOTH_CONNECT is granted so the connect call is allowed.
        LoginActivity.PrinterType = "Bluetooth";
        LoginActivity.PrinterName = "BT Printer";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("BT Printer");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        assertEquals("Receipt Printed Successfully", answer(() -> menu(a, R.id.imgprint)));
        // The shadow socket keeps everything the screen wrote in its output sink. The whole sink
        // is read in one go and checked to be complete.
        InputStream sink = shadowOf(a.mmSocket).getOutputStreamSink();
        byte[] bytes = new byte[sink.available()];
        assertEquals(bytes.length, sink.read(bytes));
        String printed = new String(bytes, StandardCharsets.UTF_8);
        assertTrue(printed, printed.contains("Receipt No: " + vno + "\n") && printed.contains("Customer: Bola Ade\n"));
        // The balance figures trace as follows: old balance 400 + 100 = 500, minus the updated
        // receipt of 250, leaves a current balance of 250.
        assertTrue(printed, printed.contains("Receipt Amount: 250.00") && printed.contains("Old Balance => 500.00")
                && printed.contains("Current Balance => 250.00"));
        // After printing, a dialog is left showing. Clicking its positive button ends with the
        // screen finishing.
        yes();
        assertTrue(a.isFinishing());

        Receipts p = drawer(d, R.id.nav_Payment, Receipts.class).get();
        // The supplier list loads in the background. The test waits for the two items it expects
        // with one vendor seeded, so pick does not fail on a half-filled list.
        waitFor(() -> ((Spinner) p.findViewById(R.id.spCustomer)).getCount() == 2);
        pick(p, R.id.spCustomer, "Delta Foods");
        type(p, R.id.txtDesc, "Invoice 12");
        type(p, R.id.txtAmount, "90");
        String pv = text(p, R.id.txtVoucherNumber);
        answer(() -> menu(p, R.id.imgsave));
        assertEquals("V1|90.00", server("select partycode||'|'||amount from receipts where transtype='Payment' and voucherno=?", pv));
        // The saved payment is called up again by leaving the voucher field, so that delete acts
        // on a loaded record.
        leave(p, R.id.txtVoucherNumber);
        waitFor(() -> text(p, R.id.txtDesc).equals("Invoice 12"));
        answer(() -> menu(p, R.id.imgdelete));
        assertEquals("Payment " + pv + " deleted", confirm());
        assertNull(server("select amount from receipts where transtype='Payment' and voucherno=?", pv));

        Receipts n = drawer(d, R.id.nav_DebCredCustomer, Receipts.class).get();
        pick(n, R.id.spCustomer, "Bola Ade");
        // This screen, opened from the debit/credit note item, records the note type chosen here
        // in debitcredit.
        pick(n, R.id.spDebitCredit, "CreditNote");
        type(n, R.id.txtDesc, "Returned crate");
        type(n, R.id.txtAmount, "30");
        answer(() -> menu(n, R.id.imgsave));
        assertEquals("C1|CreditNote", server("select partycode||'|'||debitcredit from receipts where transtype='DebCred' and itemdesc='Returned crate'"));

        Receipts r = drawer(d, R.id.nav_Rebate, Receipts.class).get();
        type(r, R.id.txtDesc, "Volume rebate");
        type(r, R.id.txtAmount, "15");
        pick(r, R.id.spLocation, "Main Store");
        pick(r, R.id.spPayMode, "Cash");
        assertTrue(answer(() -> menu(r, R.id.imgsave)).endsWith(" saved"));
        // The Cash pay mode is stored as the cash/bank code CASH.
        assertEquals("CASH|15.00", server("select cashbankcode||'|'||amount from receipts where transtype='Rebate'"));

        Receipts v = drawer(d, R.id.nav_SuppInvoice, Receipts.class).get();
        waitFor(() -> ((Spinner) v.findViewById(R.id.spCustomer)).getCount() == 2);
        pick(v, R.id.spCustomer, "Delta Foods");
        type(v, R.id.txtDesc, "Invoice 13");
        type(v, R.id.txtAmount, "120");
        assertTrue(answer(() -> menu(v, R.id.imgsave)).endsWith(" saved"));
        // The query matches the transtype text exactly as this screen stores it.
        assertEquals("V1|120.00", server("select partycode||'|'||amount from receipts where transtype='Suppplier Invoice'"));
    }

    @Test
    public void expenseIsRecordedRetrievedModifiedAndDeleted() {
        DashboardActivity d = dashboard();
        Expenses a = drawer(d, R.id.nav_Expenses, Expenses.class).get();
        String vno = text(a, R.id.txtVoucherNumber);
        type(a, R.id.txtDesc, "Generator fuel");
        type(a, R.id.txtPayee, "Mama's Filling Station");
        type(a, R.id.txtAmount, "45.5");
        pick(a, R.id.spLocation, "Main Store");
        pick(a, R.id.spPayMode, "Cash");
        pick(a, R.id.spExpenseAccount, "General Expenses");
        assertEquals("Expense " + vno + " saved", answer(() -> menu(a, R.id.imgsave)));
        // Each pick is stored as a code: "General Expenses" as EX1 and Cash as CASH. 45.5 is
        // stored as 45.50.
        assertEquals("EX1|CASH|45.50", server("select expenseaccount||'|'||paymentmode||'|'||amount from expenses where voucherno=?", vno));

        menu(a, R.id.imgnew);
        type(a, R.id.txtVoucherNumber, vno);
        leave(a, R.id.txtVoucherNumber);
        waitFor(() -> text(a, R.id.txtPayee).equals("Mama's Filling Station"));
        assertEquals("General Expenses", ((Spinner) a.findViewById(R.id.spExpenseAccount)).getSelectedItem());
        type(a, R.id.txtAmount, "50");
        assertEquals("Expense " + vno + " updated", answer(() -> menu(a, R.id.imgsave)));
        assertEquals("50.00", server("select amount from expenses where voucherno=?", vno));
        answer(() -> menu(a, R.id.imgdelete));
        assertEquals("Expense " + vno + " deleted", confirm());
        // After delete, the form is cleared, so the payee field reads empty.
        assertEquals("", text(a, R.id.txtPayee));
        assertNull(server("select amount from expenses where voucherno=?", vno));
    }

    @Test
    public void cashIsDebitedCreditedTransferredAndCorrected() throws Exception {
        // This inserts by column position a payment mode entry coded BANK, so "First Bank" appears
        // in the cash/bank spinners used below.
        sql("insert into entries values('1001','01','Payment Mode','BANK','First Bank','','','')");
        DashboardActivity d = dashboard();
        CashOperations a = drawer(d, R.id.nav_DebCredCashBank, CashOperations.class).get();
        String vno = text(a, R.id.txtVoucherNumber);
        fillCash(a, "Owner's float top up", "500", "Cash");
        pick(a, R.id.spDebitCredit, "Credit");
        assertEquals("Cash voucher " + vno + " saved", answer(() -> menu(a, R.id.imgsave)));
        // The voucher number field still holds the saved number, so leaving it calls that voucher
        // back up.
        leave(a, R.id.txtVoucherNumber);
        waitFor(() -> text(a, R.id.txtDesc).equals("Owner's float top up"));
        assertEquals("Credit", ((Spinner) a.findViewById(R.id.spDebitCredit)).getSelectedItem());
        assertEquals("Cash", ((Spinner) a.findViewById(R.id.spCashBank)).getSelectedItem());
        answer(() -> menu(a, R.id.imgdelete));
        assertEquals("Cash voucher " + vno + " deleted", confirm());
        assertNull(server("select amount from cashops where voucherno=?", vno));
        assertEquals("", text(a, R.id.txtAmount));

        CashOperations t = drawer(d, R.id.nav_CashBankTransfer, CashOperations.class).get();
        fillCash(t, "Banking", "300", "Cash");
        pick(t, R.id.spCashBank2, "First Bank");
        answer(() -> menu(t, R.id.imgsave));
        // A transfer row holds both the sending and the receiving code, and progsource tells
        // transfers apart from corrections.
        assertEquals("CASH>BANK 300.00", server("select cashbankcode||'>'||receivingcashbankcode||' '||amount from cashops where progsource='POSCashTransfer'"));

        CashOperations k = drawer(d, R.id.nav_CashBankCorrection, CashOperations.class).get();
        // A correction accepts a negative amount, which is stored as -20.00.
        fillCash(k, "Count short", "-20", "First Bank");
        answer(() -> menu(k, R.id.imgsave));
        assertEquals("BANK -20.00", server("select cashbankcode||' '||amount from cashops where progsource='POSCashCorrection'"));
    }

    @Test
    public void entriesAreAddedModifiedAndDeletedAndLocalSpinnersFollow() {
        DashboardActivity d = dashboard();
        // The options item is sent directly as a RoboMenuItem. The activity it starts is built
        // from the captured intent.
        d.onOptionsItemSelected(new RoboMenuItem(R.id.mnEntris));
        EntriesDef a = Robolectric.buildActivity(EntriesDef.class, nextStarted(d)).setup().get();
        pick(a, R.id.spEntType, "Payment Mode");
        type(a, R.id.txtCode, "POS1");
        // Leaving the code field looks up type and code. For this new code nothing is filled in,
        // so the following save creates the entry.
        leave(a, R.id.txtCode);
        type(a, R.id.txtDesc, "Card Terminal");
        assertEquals("Payment Mode POS1 saved", answer(() -> a.findViewById(R.id.btnSave).performClick()));
        assertEquals("Card Terminal", local(a, "select entdesc from entries where enttype='Payment Mode' and entcode=?", "POS1"));
        Expenses e = drawer(d, R.id.nav_Expenses, Expenses.class).get();
        // Picking the new description in the expense screen's pay mode spinner proves that local
        // entries feed the spinners. pick fails if the item is missing.
        pick(e, R.id.spPayMode, "Card Terminal");

        // The entries screen is still alive, so leaving its code field calls up the saved entry
        // for editing.
        leave(a, R.id.txtCode);
        waitFor(() -> text(a, R.id.txtDesc).equals("Card Terminal"));
        type(a, R.id.txtDesc, "Card Machine");
        assertEquals("Payment Mode POS1 updated", answer(() -> a.findViewById(R.id.btnSave).performClick()));
        assertEquals("Card Machine", server("select entdesc from entries where enttype='Payment Mode' and entcode=?", "POS1"));
        assertEquals("Card Machine", local(a, "select entdesc from entries where enttype='Payment Mode' and entcode=?", "POS1"));

        leave(a, R.id.txtCode);
        waitFor(() -> text(a, R.id.txtDesc).equals("Card Machine"));
        answer(() -> a.findViewById(R.id.btnDelete).performClick());
        assertEquals("Payment Mode POS1 deleted", confirm());
        // Delete removes the entry from the local database and from the server.
        assertNull(local(a, "select entdesc from entries where entcode=?", "POS1"));
        assertNull(server("select entdesc from entries where entcode=?", "POS1"));
    }

    @Test
    public void loyaltyIncentiveAndNotificationSettingsLoadAndSave() throws Exception {
        sql("insert into vendors(clientid,coycode,vendorno,vendorname) values('1001','01','V1','Delta Foods')");
        // These are positional inserts. The incentive values 100, 5 and 1 are the target quantity,
        // met and under-target values read back below.
        sql("insert into incentives values('1001','01','V1','100','5','1')");
        sql("insert into notifysettings values('1001','01','DEMO','Thanks','Thank you','Receipt','smtp.demo.example','25','u','p','Sales Summary','boss@demo.example','0803','18','30')");
        DashboardActivity d = dashboard();

        CustomerLoyaltySetup l = options(d, R.id.mnLoyalty, CustomerLoyaltySetup.class);
        // With nothing saved yet, the screen loads "No". Waiting for that value ensures the load
        // has finished before anything is changed.
        waitFor(() -> "No".equals(((Spinner) l.findViewById(R.id.spEnableCustomerLoyalty)).getSelectedItem()));
        pick(l, R.id.spEnableCustomerLoyalty, "Yes");
        pick(l, R.id.spLoyaltyRule, "Take Amount for Every Figure");
        type(l, R.id.txtRule1, "1000");
        type(l, R.id.txtRule2, "10");
        pick(l, R.id.spLoyaltyStyle, "All Customers (Sales and Credit)");
        // Replies from the settings screens carry a "00 - " prefix on success.
        assertEquals("00 - Loyalty settings saved", answer(() -> l.findViewById(R.id.btnSave).performClick()));
        assertEquals("Yes|Take Amount for Every Figure|1000|10", server("select enablecustomerloyalty||'|'||loyaltyrule||'|'||rulevalue1||'|'||rulevalue2 from loyaltysetup"));
        // A fresh screen is opened to show that the saved settings load back from the server.
        CustomerLoyaltySetup l2 = options(d, R.id.mnLoyalty, CustomerLoyaltySetup.class);
        waitFor(() -> text(l2, R.id.txtRule1).equals("1000"));
        assertEquals("All Customers (Sales and Credit)", ((Spinner) l2.findViewById(R.id.spLoyaltyStyle)).getSelectedItem());

        CustomerIncentiveSetup i = options(d, R.id.mnCustIncentiveSetup, CustomerIncentiveSetup.class);
        waitFor(() -> ((Spinner) i.findViewById(R.id.spSupplier)).getCount() == 2);
        pick(i, R.id.spSupplier, "Delta Foods");
        // Picking a supplier loads its incentive, so this waits for the seeded target of 100.
        waitFor(() -> text(i, R.id.txtTargetQty).equals("100"));
        type(i, R.id.txtTargetQty, "150");
        answer(() -> i.findViewById(R.id.btnSave).performClick());
        // Only the target quantity changed, from 100 to 150, and the other two values are kept.
        assertEquals("150|5|1", server("select targetqty||'|'||targetmet||'|'||undertarget from incentives where suppliercode='V1'"));

        NotifySettings n = options(d, R.id.mnNotifySettings, NotifySettings.class);
        waitFor(() -> text(n, R.id.txtSender).equals("DEMO"));
        assertEquals("Sales Summary", ((Spinner) n.findViewById(R.id.spSendSales)).getSelectedItem());
        // The hour comes from the seeded row (18). Its minutes (30) must survive the save, as the
        // final check shows.
        assertEquals("18", ((Spinner) n.findViewById(R.id.spHr)).getSelectedItem());
        type(n, R.id.txtSender, "SHOP");
        type(n, R.id.txtSMSMsg, "Thanks, we'll see you soon");
        pick(n, R.id.spSendSales, "Every Sales");
        assertEquals("00 - Notification settings saved", answer(() -> n.findViewById(R.id.btnSave).performClick()));
        assertEquals("SHOP|Thanks, we'll see you soon|Every Sales|18|30", server("select smssender||'|'||smsthankyou||'|'||sendsales||'|'||sumhr||'|'||summin from notifysettings"));
    }

    @Test
    public void smsGoesToACustomerOrTypedNumbersAndTheBalanceFollows() throws Exception {
        seedCustomer("C1", "Bola Ade", "08031111111");
        DashboardActivity d = dashboard();
        SendSMS a = drawer(d, R.id.nav_sms, SendSMS.class).get();
        // The balance line arrives from the server in the background, and the test waits for the
        // figure it starts from.
        waitFor(() -> text(a, R.id.tvBalance).contains("SMS Balance: 1000 units"));
        assertEquals("SMS Balance: 1000 units", text(a, R.id.tvBalance));
        pick(a, R.id.spSelectBy, "Select Customer");
        pick(a, R.id.spLocation, "Main Store");
        pick(a, R.id.spCustomer, "Bola Ade");
        type(a, R.id.txtMessage, "Your order is ready");
        // One recipient costs one unit, so 1000 falls to 999.
        assertEquals("Message sent to 1 recipient(s). SMS Balance: 999 units", answer(() -> a.findViewById(R.id.btnSend).performClick()));
        assertEquals("08031111111|Your order is ready", server("select phone||'|'||message from smsmessages where customerno='C1'"));
        pick(a, R.id.spSelectBy, "Input Phone Numbers");
        type(a, R.id.txtPhoneNumbers, "08032222222, 08033333333");
        type(a, R.id.txtMessage, "20% off, buy 2+1");
        // Two comma-separated numbers cost two more units, so 999 falls to 997. contains is used
        // because the reply may carry more text.
        assertTrue(answer(() -> a.findViewById(R.id.btnSend).performClick()).contains("Message sent to 2 recipient(s). SMS Balance: 997 units"));
        // The % and + in the message must reach the server unchanged.
        assertEquals("20% off, buy 2+1", server("select message from smsmessages where phone='08033333333'"));
    }

    @Test
    public void webLoginAndServerPagesOpenInTheWebView() {
        DashboardActivity d = dashboard();
        WebLogin w = options(d, R.id.mnWebView, WebLogin.class);
        // The expected address carries the client id typed at login, LoginActivity.AuthKey in
        // ClientName, and the user name in ClientPhone.
        assertEquals("https://www.app.primary-server.example/UserLogin.aspx?ClientID=1001&SID=SERVER 1&ClientName="
                + LoginActivity.AuthKey + "&ClientPhone=admin", shadowOf((WebView) w.findViewById(R.id.wvpda)).getLastLoadedUrl());
        IPAddr ip = options(d, R.id.mnIP, IPAddr.class);
        assertEquals("http://www.app.primary-server.example/", shadowOf((WebView) ip.findViewById(R.id.wvpda)).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void customerWithoutNameOrWithTransactionsIsRefused() throws Exception {
        seedCustomer("C1", "Bola Ade", "08031111111");
        sql("insert into receipts(clientid,coycode,transtype,voucherno,transdate,partycode,itemdesc,amount)"
                + " values('1001','01','Receipt','R9','2026-02-01','C1','Paid',10)");
        DashboardActivity d = dashboard();
        Customers a = drawer(d, R.id.nav_Customer, Customers.class).get();
        pick(a, R.id.spLocation, "Main Store");
        menu(a, R.id.imgsave);
        // Saving with an empty name sets an error on the name field, and no row reaches the
        // server.
        assertNotNull(((EditText) a.findViewById(R.id.txtCustomerName)).getError());
        assertNull(server("select surname from customers where customerno=?", text(a, R.id.txtCustomerCode)));

        type(a, R.id.txtCustomerCode, "C1");
        leave(a, R.id.txtCustomerCode);
        waitFor(() -> text(a, R.id.txtCustomerName).equals("Bola Ade"));
        answer(() -> menu(a, R.id.imgdelete));
        // The refusal carries a "01 - " prefix. The local copy of the customer stays in place.
        assertEquals("01 - Customer C1 has transactions and cannot be deleted", confirm());
        assertEquals("Bola Ade", local(a, "select surname from customers where customerno=?", "C1"));
    }

    @Test
    public void voucherWithoutAmountOrWithOneAccountTwiceIsRefused() throws Exception {
        seedCustomer("C1", "Bola Ade", "08031111111");
        DashboardActivity d = dashboard();
        Receipts a = drawer(d, R.id.nav_Receipt, Receipts.class).get();
        pick(a, R.id.spCustomer, "Bola Ade");
        type(a, R.id.txtDesc, "Part payment");
        // The amount is cleared explicitly, so the save must fail on the empty field.
        type(a, R.id.txtAmount, "");
        menu(a, R.id.imgsave);
        assertNotNull(((EditText) a.findViewById(R.id.txtAmount)).getError());
        // The HAVING clause makes the query return no row when the table is empty, so a null from
        // server proves that nothing was written at all.
        assertNull(server("select count(*) from receipts having count(*)>0"));

        CashOperations t = drawer(d, R.id.nav_CashBankTransfer, CashOperations.class).get();
        fillCash(t, "Banking", "300", "Cash");
        pick(t, R.id.spCashBank2, "Cash");
        // Sending and receiving accounts are both Cash, so the save is refused and cashops stays
        // empty.
        assertEquals("Both Sending and Receiving Cash Account cannot be the same", answer(() -> menu(t, R.id.imgsave)));
        assertNull(server("select count(*) from cashops having count(*)>0"));
    }

    @Test
    public void restrictedLocationStaysSetAfterACashVoucherIsCalledUp() {
        DashboardActivity d = dashboard();
        // These login statics are set after login, so the cash screen opens with its location
        // restricted to code 01.
        LoginActivity.DefaultSalesLoc = "01";
        LoginActivity.RestrictLoc = "Yes";
        CashOperations a = drawer(d, R.id.nav_DebCredCashBank, CashOperations.class).get();
        // Leaving the voucher field empty still runs the call-up, which must not reset the
        // restricted location.
        leave(a, R.id.txtVoucherNumber);
        assertEquals("Main Store", ((Spinner) a.findViewById(R.id.spLocation)).getSelectedItem());
        type(a, R.id.txtDesc, "Float");
        type(a, R.id.txtAmount, "50");
        pick(a, R.id.spCashBank, "Cash");
        assertTrue(answer(() -> menu(a, R.id.imgsave)).endsWith(" saved"));
    }

    @Test
    public void entriesRightsAloneAllowSavingEntries() {
        DashboardActivity d = dashboard();
        // Both stock item rights are zeroed, so the entries save below must rely on the entries
        // rights alone.
        LoginActivity.INVStocksItMgtDAT = 0;
        LoginActivity.INVStocksItMgtMOD = 0;
        d.onOptionsItemSelected(new RoboMenuItem(R.id.mnEntris));
        EntriesDef a = Robolectric.buildActivity(EntriesDef.class, nextStarted(d)).setup().get();
        pick(a, R.id.spEntType, "Sales Man");
        type(a, R.id.txtCode, "SM1");
        type(a, R.id.txtDesc, "Tunde");
        assertEquals("Sales Man SM1 saved", answer(() -> a.findViewById(R.id.btnSave).performClick()));
    }

    @Test
    public void scannedLoyaltyCodeIsNotCarriedIntoTheNextCustomer() {
        DashboardActivity d = dashboard();
        ActivityController<Customers> c = drawer(d, R.id.nav_Customer, Customers.class);
        // The static field is set as if a scan had returned, and resume shows it in the field.
        Customers.ReturnedBarcodeString = "LOY-1";
        c.pause().resume();
        assertEquals("LOY-1", text(c.get(), R.id.txtLoyalty));
        menu(c.get(), R.id.imgnew);
        // After "new", a second resume must not show the old code again, so the field reads empty.
        c.pause().resume();
        assertEquals("", text(c.get(), R.id.txtLoyalty));
    }

    @Test
    public void smsWithoutMessageOrWithBadNumberIsRefusedAndNothingIsCounted() throws Exception {
        DashboardActivity d = dashboard();
        SendSMS a = drawer(d, R.id.nav_sms, SendSMS.class).get();
        pick(a, R.id.spSelectBy, "Input Phone Numbers");
        type(a, R.id.txtPhoneNumbers, "08032222222");
        // No message is typed, so the send is refused before any number is used.
        assertTrue(answer(() -> a.findViewById(R.id.btnSend).performClick()).contains("ERROR: message cannot be blank"));
        // A number containing letters is refused, and the final check shows that nothing was
        // counted or stored.
        type(a, R.id.txtPhoneNumbers, "0803-CALL-ME");
        type(a, R.id.txtMessage, "Hello");
        assertTrue(answer(() -> a.findViewById(R.id.btnSend).performClick()).contains("ERROR: invalid phone number"));
        assertNull(server("select count(*) from smsmessages having count(*)>0"));
    }

    // ------------------------------------------------------------------ helpers

    static <T extends Activity> ActivityController<T> drawer(DashboardActivity d, int navId, Class<T> cls) {
        ((NavigationView) d.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navId, 0);
        // nextStarted waits up to 30 s for the drawer item to start an activity.
        Intent next = nextStarted(d);
        // The intent's target is checked before building, so a wrong menu mapping fails with a
        // clear message.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // setup runs the activity through create, start and resume. settle then waits for its
        // initial load to finish.
        ActivityController<T> c = Robolectric.buildActivity(cls, next).setup();
        settle();
        return c;
    }

    static <T extends Activity> T options(DashboardActivity d, int itemId, Class<T> cls) {
        // This works like drawer, but for items of the dashboard's options menu.
        d.onOptionsItemSelected(new RoboMenuItem(itemId));
        Intent next = nextStarted(d);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, next).setup().get();
        settle();
        return a;
    }

    static void menu(Activity a, int id) {
        // The id goes directly to onOptionsItemSelected, without inflating or showing the menu.
        a.onOptionsItemSelected(new RoboMenuItem(id));
    }

    /** Runs an action and returns the text of the dialog it leads to. */
    static String answer(Runnable action) {
        // A dialog left showing by an earlier step is dismissed first. Otherwise dialogMessage
        // would return that stale dialog at once instead of waiting for the new one.
        AlertDialog old = shownDialog();
        if (old != null) old.dismiss();
        action.run();
        return dialogMessage();
    }

    static void yes() {
        // This clicks the positive button of the dialog now showing. Idling the looper lets the
        // screen act on the click.
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers "yes" to the question shown and returns the text of the reply that follows. */
    static String confirm() {
        // The clicked question dialog closes, so dialogMessage waits for the reply that follows.
        yes();
        return dialogMessage();
    }

    /** Waits until the screen's request is answered (its progress dialog is gone). */
    static void settle() {
        // This hides AppTestBase.settle within this class only. Static calls inside the base
        // class, such as those in leave and dashboard, still use the fixed 6 s version. It returns
        // at once when no dialog exists or the latest one is not a showing progress dialog, and it
        // waits at most 30 s otherwise.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    static String text(Activity a, int id) {
        // The view is cast to TextView, so it serves for both labels and edit fields.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void pick(Activity a, int id, String item) {
        Spinner s = a.findViewById(id);
        // Items are compared by their string form. The first matching position is selected.
        for (int i = 0; i < s.getCount(); i++) {
            if (item.equals(String.valueOf(s.getItemAtPosition(i)))) {
                s.setSelection(i);
                // Idling delivers the selection callback. settle then waits for any request that
                // the selection started.
                shadowOf(Looper.getMainLooper()).idle();
                settle();
                return;
            }
        }
        // If no item matches, the test fails at once instead of going on with the old selection.
        fail(item + " not in spinner");
    }

    static void fillCash(CashOperations a, String desc, String amount, String account) {
        type(a, R.id.txtDesc, desc);
        type(a, R.id.txtAmount, amount);
        // The location is always "Main Store", so callers give only the description, amount and
        // account.
        pick(a, R.id.spLocation, "Main Store");
        pick(a, R.id.spCashBank, account);
    }

    static void seedCustomer(String no, String name, String phone) throws Exception {
        // The values are inserted by position for client 1001, company 01 and location 01, so the
        // insert follows the table's column order.
        sql("insert into customers values('1001','01','" + no + "','','" + name + "','','','" + phone + "','','','','01','')");
    }

    static void sql(String sql) throws Exception {
        // The statement runs directly on the stub server's JDBC connection, outside the app.
        server.connection().createStatement().execute(sql);
    }

    static String server(String sql, String... args) {
        try (PreparedStatement ps = server.connection().prepareStatement(sql)) {
            // Arguments are bound as strings in order, to the ? placeholders starting at 1.
            for (int i = 0; i < args.length; i++) ps.setString(i + 1, args[i]);
            ResultSet rs = ps.executeQuery();
            // This returns the first column of the first row, or null when the query returns no
            // row.
            return rs.next() ? rs.getString(1) : null;
        } catch (Exception e) {
            // Checked JDBC errors are rethrown unchecked, so callers can use server inside lambdas
            // and assertions.
            throw new RuntimeException(e);
        }
    }

    static String local(Activity a, String sql, String... args) {
        // DatabaseHandler is opened with the activity as context, so the app's own local SQLite
        // copy is read.
        Cursor c = new DatabaseHandler(a).getReadableDatabase().rawQuery(sql, args);
        // This returns the first column of the first row or null, and the cursor is closed before
        // returning.
        String v = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return v;
    }
}
