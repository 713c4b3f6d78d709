/*
 * Drives whole selling flows through the app's activities under Robolectric, seeding server rows
 * and parameters first, then checking the outcome in the server database, the local tables,
 * dialogs, printed receipts and shared PDFs. Each step opens the activity that the previous step
 * started and acts on its views, so steps must run in the order shown. addBySearch is the shared
 * step that puts one item into the cart of whichever activity is passed in. Background work is
 * awaited by polling with waitFor before asserting.
 */
package com.pos.compuclick.pdaflex;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import me.dm7.barcodescanner.zbar.Result;

/** The selling jobs, each through the app's own screens against the server replacement. */
public class SalesTest extends SalesTestBase {

    /** Adds one line to the cart: menu item of Sell, then the item's row (and SalesEdit qty). */
    static void addBySearch(Activity s, String text, String qty) {
        // Selecting the search menu item is what starts SearchSalesItems, so open must follow it
        // to pick up that started screen.
        s.onOptionsItemSelected(new RoboMenuItem(R.id.imgsearch));
        SearchSalesItems find = open(s);
        type(find, R.id.txtSearch, text);
        tapRow(find, R.id.lstItems, 0);
        SalesEdit edit = open(find);
        type(edit, R.id.txtQty, qty);
        click(edit, R.id.button3);
        // The edit screen closing shows the line was accepted; a rejected quantity would leave it
        // open and fail here.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void quickSaleFromDashboardIsSavedOnServerAndPrinted() throws Exception {
        // With offline sales off, the sale must reach the server; with empty containers on, the
        // empties link used later works.
        param("POSDisableOfflineSales", "Yes");
        param("EnableEmptyContainer", "Yes");
        // Adds a POS Card payment mode on the server, which the second part of the split payment
        // below needs.
        serverSql("insert into entries(clientid,coycode,enttype,entcode,entdesc) values('1001','01','Payment Mode','POS','POS Card')");
        DashboardActivity d = shop();
        click(d, R.id.bankcardId);
        Sell s = open(d);

        addBySearch(s, "Sug", "2");
        // The group menu leads to a two-level list: the first tap picks a group, the second picks
        // an item inside it.
        s.onOptionsItemSelected(new RoboMenuItem(R.id.imggroup));
        SearchSalesItems groups = open(s);
        tapRow(groups, R.id.lstItems, 0);
        tapRow(groups, R.id.lstItems, 1);
        SalesEdit rice = open(groups);
        type(rice, R.id.txtQty, "1");
        click(rice, R.id.button3);
        s.onOptionsItemSelected(new RoboMenuItem(R.id.imgsearch));
        SearchSalesItems typed = open(s);
        type(typed, R.id.txtSearch, "333");
        // Typing an item code such as 333 closes the search screen by itself, without a row being
        // tapped.
        assertTrue(typed.isFinishing());
        s.onOptionsItemSelected(new RoboMenuItem(R.id.imgbarcode));
        ScanActivity scan = open(s);
        // The scanned barcode 111 adds one more sugar, so with the two added by search the local
        // quantity reads 3.
        scan.handleResult(new Result() {{ setContents("111"); }});
        assertEquals("3", one(s, "select cast(unitqty as int) from localsalesitems where itemcode='SUG'"));
        back(s);

        // Sugar: price 55 (prices may be changed), 5 off the line; two empties.
        tapRow(s, R.id.lstItems, 0);
        SalesEdit sug = open(s);
        // The typed price 55 replaces the stored price on this line, before the line discount of 5
        // is entered.
        type(sug, R.id.txtSellPrice, "55");
        click(sug, R.id.btnUpdateDiscount);
        SalesItemDiscount disc = open(sug);
        type(disc, R.id.txtDiscount, "5");
        click(disc, R.id.button3);
        click(s, R.id.tvIncludeEmpties);
        EmptyContainer empties = open(s);
        empties.onOptionsItemSelected(new RoboMenuItem(R.id.imgsearch));
        SearchSalesItems bottle = open(empties);
        type(bottle, R.id.txtSearch, "Oil");
        tapRow(bottle, R.id.lstItems, 0);
        SalesEdit e = open(bottle);
        type(e, R.id.txtQty, "2");
        click(e, R.id.button3);
        back(s);
        // The displayed total takes in the repriced and discounted sugar, the other lines and the
        // two empties.
        assertTrue(text(s, R.id.tvTotal).contains("Total == 440"));

        click(s, R.id.button3);
        SalesPayment pay = open(s);
        type(pay, R.id.txtCustomer, "Walk-in");
        click(pay, R.id.tvEditTotal);
        EditTotal total = open(pay);
        type(total, R.id.txtDiscount, "15");
        click(total, R.id.button3);
        back(pay);
        // A whole-sale discount of 15 takes 440 to the 425 net, and the line discount of 5 is
        // listed on its own rather than subtracted again.
        assertTrue(text(pay, R.id.tvTotal), text(pay, R.id.tvTotal).contains("Item Discounts ===  5.00\nDiscount ===  15.0\n")
                && text(pay, R.id.tvTotal).endsWith("Net Sales Value ===  425.00"));
        click(pay, R.id.tvPaymentMode);
        PaymentModeSplit split = open(pay);
        select(split, R.id.spPaymentMode, "Cash");
        type(split, R.id.txtPaymentAmount, "400");
        click(split, R.id.button2);
        click(split, R.id.button3);
        // Cash 400 alone is 25 short of 425, so confirming is refused with this message and the
        // screen stays open.
        assertEquals("Payment analysis must be equal to Total Amount", dialogMessage());
        okDialog();
        select(split, R.id.spPaymentMode, "POS Card");
        type(split, R.id.txtPaymentAmount, "25");
        click(split, R.id.button2);
        click(split, R.id.button3);
        // Adding POS Card 25 makes 400 + 25 = 425, equal to the total, so the split screen now
        // closes.
        assertTrue(split.isFinishing());
        back(pay);

        pay.findViewById(R.id.btnSales).performClick();
        ByteArrayOutputStream printed = printerOutput(pay);
        assertEquals("Sales Registered Successfully", dialogMessage());
        // The server holds the header with net 425, three item lines and the two empties under
        // voucher SL1.
        assertEquals("425", serverOne("select cast(netsalesvalue as int) from sales where vno='SL1' and salessource='Sales'"));
        assertEquals("3", serverOne("select count(*) from salesitems where vno='SL1'"));
        assertEquals("2", serverOne("select cast(itemqty as int) from salesempties where vno='SL1'"));
        // The local voucher counter has moved to 1 and the local cart is empty, so the next sale
        // starts fresh.
        assertEquals("1", one(s, "select lastvoucherno from localsettings where coycode='01'"));
        assertNull(one(s, "select itemcode from localsalesitems"));
        // The receipt must carry the voucher, an item line, both payment parts, and the discount
        // and net lines padded with spaces.
        String receipt = printed(printed, "*** ONLINE ***");
        assertTrue(receipt, receipt.contains("Voucher No: SL1") && receipt.contains("Sugar 1kg")
                && receipt.contains("Payment: Cash 400.00 / POS Card 25.00\n")
                && receipt.matches("(?s).*\nItem Discounts +5\\.00\n.*\nNET TOTAL +425\\.00\n.*"));

        // The next sale starts without the last one's discount, and sells on an inbuilt printer too.
        back(s);
        addBySearch(s, "Oil", "1");
        click(s, R.id.button3);
        SalesPayment next = open(s);
        // 80 is the single oil alone: the 15 discount of the previous sale is not carried over.
        assertEquals(Double.valueOf(80), SalesPayment.TotalSalesValue);
        // The inbuilt printer and the extra charge label are set before the charges screen is
        // opened.
        LoginActivity.PrinterType = "Inbuilt";
        // A typed service charge stays when VAT is edited after it: 80 + 5 + 10.
        LoginActivity.POSExtraChargeLabel = "Service";
        click(next, R.id.tvEditTotal);
        EditTotal charges = open(next);
        type(charges, R.id.txtExtraCharge, "10");
        // Focus leaves the charge field before VAT is typed, which is the order under test.
        leave(charges, R.id.txtExtraCharge);
        type(charges, R.id.txtVAT, "5");
        leave(charges, R.id.txtVAT);
        click(charges, R.id.button3);
        back(next);
        type(next, R.id.txtCustomer, "Walk-in");
        next.findViewById(R.id.btnSales).performClick();
        // No dialog marks this save, so the server is polled until voucher SL2 appears.
        waitFor(() -> serverOne("select vno from sales where vno='SL2'") != null);
        assertEquals("95", serverOne("select cast(netsalesvalue as int) from sales where vno='SL2'"));
    }

    @Test
    public void keptOrderComesBackAndKeepOnlineStoresSalesOrder() throws Exception {
        // With offline sales off, keeping online must go to the server.
        param("POSDisableOfflineSales", "Yes");
        Sell s = drawer(shop(), R.id.nav_Sell);
        addBySearch(s, "Rice", "2");
        // button5 keeps the cart under a name; the assertion after it shows the local cart is
        // cleared.
        click(s, R.id.button5);
        KeepOrder keep = open(s);
        type(keep, R.id.txtOrderName, "TABLE1");
        click(keep, R.id.button3);
        back(s);
        assertNull(one(s, "select itemcode from localsalesitems"));
        // button6 lists kept orders; tapping the first one returns a Sell screen with RIC loaded
        // back.
        click(s, R.id.button6);
        RetrieveSalesOrder kept = open(s);
        tapRow(kept, R.id.lstItems, 0);
        Sell again = open(kept);
        assertEquals("RIC", one(again, "select itemcode from localsalesitems"));
        click(again, R.id.button3);
        SalesPayment pay = open(again);
        // btnKeep stores the cart as sales order SO1 with status Open, not as a sale.
        click(pay, R.id.btnKeep);
        assertEquals("Sales Registered Successfully", dialogMessage());
        assertEquals("Open", serverOne("select orderstatus from sales where vno='SO1' and salessource='Sales Order'"));
        assertEquals("2", serverOne("select cast(itemqty as int) from salesitems where vno='SO1'"));
    }

    @Test
    public void offlineSaleWaitsInPendingSalesAndIsResentWhenServerAnswers() throws Exception {
        DashboardActivity d = shop();
        Sell s = drawer(d, R.id.nav_Sell);
        addBySearch(s, "Oil", "3");
        // The server stops after the cart is filled but before paying; no parameter disables
        // offline sales in this test.
        stopServer();
        click(s, R.id.button3);
        SalesPayment pay = open(s);
        type(pay, R.id.txtCustomer, "Walk-in");
        // The offline save button still reports success, and the dashboard then counts one pending
        // sale.
        pay.findViewById(R.id.btnSales2332).performClick();
        assertEquals("Sales Registered Successfully", dialogMessage());
        back(d);
        assertEquals("Pending Sales  --> 1", text(d, R.id.tvPending));
        // A new server starts on the port from the pos.server.port property, or 18080 by default,
        // and replaces the shared server field.
        server = stubs.PosServer.start(Integer.getInteger("pos.server.port", 18080));
        click(d, R.id.tvPending);
        PendingSales pending = open(d);
        tapRow(pending, R.id.listView1, 0);
        // Tapping the pending row resends it; the local row disappears once the server has it,
        // stored as 3 × 80 = 240 and flagged Offline.
        waitFor(() -> one(d, "select vouchno from pendingsales") == null);
        assertNull(one(d, "select vouchno from pendingsales"));
        assertEquals("240", serverOne("select cast(netsalesvalue as int) from sales where vno='SL1' and salesstatus='Offline'"));
    }

    @Test
    public void salesOrderTurnsIntoInvoiceThatIsReprintedSharedAndDeleted() throws Exception {
        // Tissue is sold in cartons of 10 pieces, at 100 a carton or 10 a piece; the stored order
        // at the end uses it.
        serverSql("insert into stockitems(clientid,coycode,itemcode,itemdesc,itemgroup,itemsubgroup,uom,altuom,bulkretfact,unitprice,"
                + "altunitprice,unitcost,altunitcost,upc,bulkprice,bulkqty,itemsize,otherprice,itemcolour,itemtype)"
                + " values('1001','01','TIS','Tissue','G1','SG1','CTN','PCS','10','100','10','60','6','444','0','0','','','','Stock Item')");
        DashboardActivity d = shop();
        ManageSales order = drawer(d, R.id.nav_SalesOrder);
        select(order, R.id.spCustType, "Registered");
        select(order, R.id.spCustomer, "Okafor");
        click(order, R.id.button4);
        // button4 opens item entry for the order, where four sugar are added.
        addBySearch(open(order), "Sug", "4");
        back(order);
        // Tapping the number field and leaving it unchanged keeps the entry.
        View number = order.findViewById(R.id.txtSalesNumber);
        // Focus is gained and then lost with the number unchanged, and the cart must survive.
        number.getOnFocusChangeListener().onFocusChange(number, true);
        leave(order, R.id.txtSalesNumber);
        assertEquals("SUG", one(order, "select itemcode from localsalesitems"));
        order.onOptionsItemSelected(new RoboMenuItem(R.id.imgsave));
        assertEquals("Sales Order SO1 saved successfully", dialogMessage());
        ManageSales calledUp = drawer(d, R.id.nav_SalesOrder);
        type(calledUp, R.id.txtSalesNumber, "SO1");
        // Losing focus with SO1 typed loads the stored order in the background, filling both the
        // cart and the customer.
        calledUp.findViewById(R.id.txtSalesNumber).getOnFocusChangeListener().onFocusChange(calledUp.findViewById(R.id.txtSalesNumber), false);
        waitFor(() -> "SUG".equals(one(calledUp, "select itemcode from localsalesitems")));
        assertEquals("Okafor Ben", ((android.widget.Spinner) calledUp.findViewById(R.id.spCustomer)).getSelectedItem());

        ManageSales inv = drawer(d, R.id.nav_Invoice);
        select(inv, R.id.spSalesOrder, "SO1");
        // Choosing SO1 on the invoice screen copies its items; saving then yields IN2 and closes
        // the order.
        waitFor(() -> one(inv, "select itemcode from localsalesitems") != null);
        inv.onOptionsItemSelected(new RoboMenuItem(R.id.imgsave));
        assertEquals("Invoice IN2 saved successfully", dialogMessage());
        okDialog();
        assertEquals("Closed", serverOne("select orderstatus from sales where vno='SO1'"));
        // Four sugar give the 200 net, under customer CU7.
        assertEquals("200", serverOne("select cast(netsalesvalue as int) from sales where vno='IN2' and customercode='CU7'"));

        // Shared again after the document changed: the PDF is made anew.
        for (String net : new String[]{"200", "250"}) {
            // Changing the server net between the two shares shows that the second share builds a
            // new PDF; a reused file would still show 200.
            serverSql("update sales set netsalesvalue=? where vno='IN2'", net);
            inv.onOptionsItemSelected(new RoboMenuItem(R.id.imgshare));
            Intent view = nextStarted(inv);
            while (view != null && !Intent.ACTION_VIEW.equals(view.getAction())) view = nextStarted(inv);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The PDF is read through its URL with PDFBox and searched as plain text.
            try (InputStream in = new URL(view.getDataString()).openStream(); PDDocument pdf = PDDocument.load(in)) {
                String text = new PDFTextStripper().getText(pdf);
                assertTrue(text, text.contains("SALES INVOICE IN2") && text.contains("Sugar 1kg") && text.contains("Net Total: " + net));
            }
        }

        inv.onOptionsItemSelected(new RoboMenuItem(R.id.imgprint));
        String receipt = printed(printerOutput(inv), "*** ONLINE ***");
        assertTrue(receipt, receipt.contains("CREDIT SALES INVOICE") && receipt.contains("Okafor Ben"));

        // Confirming the print dialog closes the invoice screen.
        okDialog();
        assertTrue(inv.isFinishing());
        ManageSales again = drawer(d, R.id.nav_Invoice);
        type(again, R.id.txtSalesNumber, "IN2");
        again.findViewById(R.id.txtSalesNumber).getOnFocusChangeListener().onFocusChange(again.findViewById(R.id.txtSalesNumber), false);
        waitFor(() -> "SUG".equals(one(again, "select itemcode from localsalesitems")));
        again.onOptionsItemSelected(new RoboMenuItem(R.id.imgdelete));
        // The positive button confirms the deletion prompt.
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The success message comes in a later dialog, so every shown dialog is searched rather
        // than only the latest.
        BooleanSupplier deleted = () -> ShadowDialog.getShownDialogs().stream().anyMatch(g -> g instanceof android.app.AlertDialog
                && "Invoice IN2 deleted successfully".equals(String.valueOf(shadowOf((android.app.AlertDialog) g).getMessage())));
        waitFor(deleted);
        assertTrue(deleted.getAsBoolean());
        assertNull(serverOne("select vno from sales where vno='IN2'"));
        // Deleting the invoice removes it from the server and sets SO1 back to Open.
        assertEquals("Open", serverOne("select orderstatus from sales where vno='SO1'"));

        // An order stored with 2.5 pieces of tissue (10 pieces a carton) is called up and listed.
        serverSql("insert into sales(clientid,coycode,vno,salessource,transdate,customercode,orderstatus)"
                + " values('1001','01','SO9','Sales Order','2026/01/05','CU7','Open')");
        // 2.5 pieces at the piece price of 10 make the item amount 25, which matches the total
        // shown below.
        serverSql("insert into salesitems(clientid,coycode,vno,serialno,stockitem,itemqty,unitprice,altunitprice,itemamount)"
                + " values('1001','01','SO9',1,'TIS',2.5,100,10,25)");
        ManageSales stored = drawer(d, R.id.nav_SalesOrder);
        type(stored, R.id.txtSalesNumber, "SO9");
        leave(stored, R.id.txtSalesNumber);
        waitFor(() -> "TIS".equals(one(stored, "select itemcode from localsalesitems")));
        click(stored, R.id.button4);
        // The quantity keeps its fraction, so the total line reads 2.5 rather than a rounded
        // figure.
        assertEquals("Total == 25.00\nTotal Qty == 2.5", text(open(stored), R.id.tvTotal));
    }

    @Test
    public void salesEditShowsBalanceLeftAfterStoredSales() throws Exception {
        param("POSShowStockBalanceOnSales", "Yes");
        param("POSRestrictictPriceMofication", "Direct Price Sales");
        serverSql("insert into sales(clientid,coycode,vno,salessource,transdate,saleslocation) values('1001','01','SL9','Sales','2026/01/05','01')");
        serverSql("insert into salesitems(clientid,coycode,vno,serialno,stockitem,itemqty) values('1001','01','SL9',1,'SUG',3)");
        Sell s = drawer(shop(), R.id.nav_Sell);
        // In the local database, sugar gets a bulk price of 40 from quantity 5, for the direct
        // price check below.
        new DatabaseHandler(s).getWritableDatabase().execSQL("update stockitems set bulkqty='5', bulkprice='40' where itemcode='SUG'");
        s.onOptionsItemSelected(new RoboMenuItem(R.id.imgsearch));
        SearchSalesItems find = open(s);
        type(find, R.id.txtSearch, "Sug");
        tapRow(find, R.id.lstItems, 0);
        SalesEdit edit = open(find);
        waitFor(() -> text(edit, R.id.tvStockBalance).startsWith("Stock Balance"));
        // 7 is the stock left after the 3 sold in the stored sale SL9.
        assertEquals("Stock Balance: 7 PCS", text(edit, R.id.tvStockBalance));
        // Direct price sales: the amount typed sets the quantity, with 5 and over sold at 40.
        type(edit, R.id.txtSellPrice, "150");
        // 150 / 50 = 3, which is below the bulk quantity 5, so the bulk price of 40 is not
        // applied.
        assertEquals("3.0", text(edit, R.id.txtQty));
    }
}
