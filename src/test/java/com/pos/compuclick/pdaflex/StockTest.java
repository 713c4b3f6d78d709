/*
 * Drives the stock screens end to end against the test server. It covers the item master with
 * barcodes, extra prices and an image pick, and the stock documents that GoodsReceived handles
 * under several menu items: goods received, issue, transfer with authorisation, reproduction,
 * stock take, purchase return and zero stock. It also covers price lists, customer opening
 * balances, the balances report and statement, and the search lists. Server rows are seeded with
 * plain SQL through sql() and exec(), and document lines are entered by building SalesEdit after
 * its static fields are set, as line() does. Results are checked in server tables, mostly
 * stockbalances through balance(), in dialog messages and in the local database.
 */
package com.pos.compuclick.pdaflex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.fakes.RoboMenuItem;

import me.dm7.barcodescanner.zbar.Result;

import java.sql.ResultSet;
import java.sql.Statement;

public class StockTest extends AppTestBase {

    /** A query on the server's database: the first column of the first row ("" when none). */
    static String sql(String query) {
        // The statement and result set close with the try; a NULL in the first column comes back
        // as the text null, and no row at all comes back as an empty string.
        try (Statement st = server.connection().createStatement(); ResultSet rs = st.executeQuery(query)) {
            return rs.next() ? String.valueOf(rs.getString(1)) : "";
        } catch (Exception e) {
            // Any failure, SQL or otherwise, is rethrown unchecked, so tests need no throws
            // clause.
            throw new RuntimeException(e);
        }
    }

    static void exec(String statement) {
        try (Statement st = server.connection().createStatement()) {
            st.execute(statement);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Values are pasted into the SQL text, so none may contain a single quote; every item gets PCS
     * as its unit, reorder level 5 and an other-price string of five zero slots, and no balance
     * row is created.
     */
    static void seedItem(String code, String desc, String cost, String price) {
        exec("insert into stockitems(clientid,coycode,itemcode,itemdesc,itemgroup,itemsubgroup,uom,altuom,bulkretfact,"
                + "unitprice,altunitprice,unitcost,altunitcost,upc,bulkprice,bulkqty,reoderlev,dangerlev,reservelev,maxlev,"
                + "discrate,itemimage,itemsize,otherprice,itemcolour,itemtype) values('1001','01','" + code + "','" + desc
                + "','G1','SG1','PCS','','1','" + price + "','0','" + cost + "','0','','0','0','5','0','0','0','0','','',"
                + "'0|0|0|0|0','','Merchandise')");
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Fails unless the next started intent names exactly the expected class; that activity is
        // then built from the intent with setup().
        Intent next = nextStarted(from);
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return (T) Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Runs a drawer item on the dashboard and returns the screen it must start.
     */
    static <T extends Activity> T menu(DashboardActivity d, int id, Class<T> type) {
        ((NavigationView) d.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        return open(d, type);
    }

    /** Presses a dialog button and forgets the dialog. */
    static void press(int which) {
        // Fails with a NullPointerException if no dialog is showing.
        shownDialog().getButton(which).performClick();
        settle();
    }

    static void ok() {
        // Dismisses the dialog without pressing a button, so no button handler runs.
        shownDialog().dismiss();
    }

    /** A line entered the way SearchSalesItems hands an item to SalesEdit. */
    static SalesEdit line(String code, String qty) {
        // Static fields stay set across screens and tests, so size and colour are cleared here to
        // keep an earlier line's values from carrying over into this one.
        SalesEdit.ItemCode = code;
        SalesEdit.ItemSize = "";
        SalesEdit.ItemColour = "";
        // The program source is copied from GoodsReceived's static field, so it follows the
        // document type of the GoodsReceived screen opened last.
        SalesEdit.ProgramSource = GoodsReceived.ProgSource;
        SalesEdit e = Robolectric.buildActivity(SalesEdit.class).setup().get();
        type(e, R.id.txtQty, qty);
        return e;
    }

    static void take(SalesEdit e) {
        // UpdateItems is the button handler and is called here with a null view; the line counts
        // as taken only when SalesEdit finishes, and otherwise the failure message shows the text
        // of any dialog.
        e.UpdateItems(null);
        assertTrue("line not taken: " + (shownDialog() == null ? "" : dialogMessage()), e.isFinishing());
    }

    static void addLine(Activity from, String code, String qty) {
        take(line(code, qty));
    }

    /** Saves as the user does: the location picked first (the test user has no default one). */
    static void save(GoodsReceived g) {
        Spinner loc = g.findViewById(R.id.spLocation);
        // A spinner still at position 0 is moved to position 1, which is location 01 in these
        // tests; a location already chosen, as in the transfer test, is kept.
        if (loc.getSelectedItemPosition() == 0) loc.setSelection(1);
        g.onOptionsItemSelected(new RoboMenuItem(R.id.imgsave));
    }

    static String balance(String item, String loc) {
        // An empty result means no balance row at all, which differs from a row holding 0.
        return sql("select itemqty from stockbalances where itemcode='" + item + "' and locationcode='" + loc + "'");
    }

    // ---------------------------------------------------------------- item master

    @Test
    public void stockItemIsCreatedRetrievedModifiedAndDeleted() {
        exec("update systemparameters set paramvalue='Yes' where paramfieldname='EnableMultiplePrice'");
        Stockitem a = menu(dashboard(), R.id.nav_StockItem, Stockitem.class);
        EditText code = a.findViewById(R.id.txtItemCode);
        code.setText("SOAP");
        // Leaving the code field runs its focus listener; for a new code the test waits until the
        // opening-quantity field shows before saving.
        code.getOnFocusChangeListener().onFocusChange(code, false);
        waitFor(() -> a.findViewById(R.id.txtOpenQty).getVisibility() == View.VISIBLE);
        // Saving without a description is refused, and the dialog is dismissed before the fields
        // are filled.
        a.findViewById(R.id.btnSave).performClick();
        assertEquals("Item Description field cannot be blank", dialogMessage());
        ok();
        type(a, R.id.txtDesc, "Bath Soap");
        ((Spinner) a.findViewById(R.id.spGroup)).setSelection(1);
        ((Spinner) a.findViewById(R.id.spSubGroup)).setSelection(1);
        ((Spinner) a.findViewById(R.id.spBrand)).setSelection(1);
        ((Spinner) a.findViewById(R.id.spItemType)).setSelection(1);
        // Price 12 and cost 8 are typed here; price 12 is checked later in the local table.
        type(a, R.id.txtPrice, "12");
        type(a, R.id.txtCost, "8");
        type(a, R.id.txtReorder, "4");
        // The apostrophe in the colour must reach the server exactly as typed.
        type(a, R.id.txtColour, "Ruby's Red");
        // An opening quantity of 10 at the opening location picked next becomes a balance of 10 at
        // location 01.
        type(a, R.id.txtAltOpenQty, "10");
        ((Spinner) a.findViewById(R.id.spOpeningLocation)).setSelection(1);
        a.findViewById(R.id.tvUPC).performClick();
        // The barcode screen is built from the intent the UPC label started; its action-bar scan
        // icon starts ScanActivity.
        ActivityController<BarcodeMgt> bc = Robolectric.buildActivity(BarcodeMgt.class, nextStarted(a)).setup();
        bc.get().getSupportActionBar().getCustomView().findViewById(R.id.imgbarcode).performClick();
        ScanActivity scan = open(bc.get(), ScanActivity.class);
        // A scan result of 6001 is handed straight to the scanner screen; pausing and resuming the
        // barcode screen then shows it as the list's one entry.
        scan.handleResult(new Result() {{ setContents("6001"); }});
        bc.pause().resume();
        assertEquals(1, ((ListView) bc.get().findViewById(R.id.lstItems)).getAdapter().getCount());
        bc.get().finish();
        // Tapping row 1 and then row 2 of the other-prices list fills the second and third of the
        // five price slots.
        a.findViewById(R.id.tvOtherPrices).performClick();
        OtherPrices op = open(a, OtherPrices.class);
        ListView prices = op.findViewById(R.id.lstItems);
        // The listener is called directly with a built row view, position 1 and id 1.
        prices.getOnItemClickListener().onItemClick(prices, prices.getAdapter().getView(1, null, prices), 1, 1);
        ((Spinner) op.findViewById(R.id.spCondition)).setSelection(1);
        type(op, R.id.txtQty, "10");
        type(op, R.id.txtPrice, "11");
        op.findViewById(R.id.btnAddBarcode).performClick();
        prices.getOnItemClickListener().onItemClick(prices, prices.getAdapter().getView(2, null, prices), 2, 2);
        ((Spinner) op.findViewById(R.id.spCondition)).setSelection(2);
        // The second price has no quantity, so its list text reads Qty Above, two spaces, is 9.
        type(op, R.id.txtQty, "");
        type(op, R.id.txtPrice, "9");
        op.findViewById(R.id.btnAddBarcode).performClick();
        assertEquals("Qty Above  is 9", ((java.util.Map<?, ?>) prices.getAdapter().getItem(2)).get("ItemDetails"));
        op.finish();
        // Opened again, a price saved with no row tapped changes no entry.
        a.findViewById(R.id.tvOtherPrices).performClick();
        OtherPrices again = open(a, OtherPrices.class);
        // Price 7 saved with no row tapped must leave all five slots as they were; the saved
        // string checked below holds no 7.
        type(again, R.id.txtPrice, "7");
        again.findViewById(R.id.btnAddBarcode).performClick();
        again.finish();
        // A gallery pick from a provider that holds no file path loads no image, and its cursor is closed.
        BaseCursor noPath = new BaseCursor() {
            // Records close() so the test can check that the handler closed the cursor.
            boolean closed;
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return null; }
            @Override public void close() { closed = true; }
            @Override public boolean isClosed() { return closed; }
        };
        // The fake cursor reports a first row whose value is null, so the picked image has no file
        // path.
        shadowOf(a.getContentResolver()).setCursor(noPath);
        a.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos.example/picked/7")));
        assertTrue(noPath.isClosed());
        a.findViewById(R.id.btnSave).performClick();
        assertEquals("Record Saved Successfully", dialogMessage());
        ok();
        // Worked result: the description is upper-cased, the group is G1, the barcode is 6001,
        // item-type position 1 is Service Item and the colour is as typed. Other prices are five
        // slots of price=condition=quantity: slot 2 is 11, Upto, 10 and slot 3 is 9, Above, empty,
        // while the rest hold price 0 with empty fields.
        assertEquals("BATH SOAP|G1|6001|Service Item|Ruby's Red|0==|11=Upto=10|9=Above=|0==|0==", sql("select itemdesc||'|'||itemgroup"
                + "||'|'||upc||'|'||itemtype||'|'||itemcolour||'|'||otherprice from stockitems where itemcode='SOAP'"));
        // The chosen brand is stored in a separate extra table.
        assertEquals("B1", sql("select itembrand from stockitemextra where itemcode='SOAP'"));
        assertEquals("10", balance("SOAP", "01"));
        // The local copy of the item carries the same price 12, read through the app's own
        // DatabaseHandler.
        Cursor c = new DatabaseHandler(a).GetRecords("select unitprice from stockitems where itemcode='SOAP'");
        assertTrue(c.moveToFirst());
        assertEquals("12", c.getString(0));

        // Entering the same code again loads the saved item, and the barcode list comes back in
        // BarcodeMgt's static field.
        code.setText("SOAP");
        code.getOnFocusChangeListener().onFocusChange(code, false);
        waitFor(() -> ((EditText) a.findViewById(R.id.txtDesc)).getText().toString().equals("BATH SOAP"));
        assertEquals(1, ((Spinner) a.findViewById(R.id.spBrand)).getSelectedItemPosition());
        assertEquals("6001", BarcodeMgt.BarcodeDBString);
        type(a, R.id.txtPrice, "15");
        a.findViewById(R.id.btnSave).performClick();
        assertEquals("Record Saved Successfully", dialogMessage());
        ok();
        // A second save of an existing item updates it in place, here price 15.
        assertEquals("15", sql("select unitprice from stockitems where itemcode='SOAP'"));

        code.setText("SOAP");
        code.getOnFocusChangeListener().onFocusChange(code, false);
        waitFor(() -> ((EditText) a.findViewById(R.id.txtDesc)).getText().length() > 0);
        // Delete asks first; after confirmation the item row is gone but its balance row stays at
        // 0, since balance() returns 0 and not an empty string.
        a.findViewById(R.id.btnDelete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Record Deleted Successfully", dialogMessage());
        assertEquals("", sql("select itemcode from stockitems where itemcode='SOAP'"));
        assertEquals("0", balance("SOAP", "01"));
    }

    // ---------------------------------------------------------------- stock documents

    @Test
    public void goodsReceivedWithSupplierPostingAndPricesIsSavedRetrievedPrintedAndDeleted() {
        seedItem("RICE", "Rice 5kg", "100", "120");
        seedItem("TEA", "Tea", "60", "80");
        // Tea is bought in cartons of 12 pieces, at 60 a carton (the seeded cost) and 5 a piece.
        exec("update stockitems set uom='CTN', altuom='PCS', bulkretfact='12', altunitcost='5' where itemcode='TEA'");
        exec("insert into vendors(clientid,coycode,vendorno,vendorname) values('1001','01','V1','Farm Supplies')");
        GoodsReceived g = menu(dashboard(), R.id.nav_GRN, GoodsReceived.class);
        // A count of 2 means position 0 plus the one vendor at position 1.
        waitFor(() -> ((Spinner) g.findViewById(R.id.spSupplier)).getCount() == 2);
        String vno = ((EditText) g.findViewById(R.id.txtVoucherNumber)).getText().toString();
        // The first goods received voucher is numbered GR1.
        assertEquals("GR1", vno);
        // Double quotes in the description must come back unchanged when the voucher is loaded
        // again.
        type(g, R.id.txtDesc, "Rice \"grade A\" delivery");
        g.findViewById(R.id.btnMageViewItems).performClick();
        GoodsReceivedItems items = open(g, GoodsReceivedItems.class);
        SalesEdit e = line("RICE", "10");
        ((Spinner) e.findViewById(R.id.spSetPrice)).setSelection(1);
        // Position 1 of the set-price spinner shows this line's cost and selling price fields.
        waitFor(() -> e.findViewById(R.id.L6).getVisibility() == View.VISIBLE);
        // Cost 90 replaces the seeded 100 for this line, and selling price 130 is written to the
        // item when the document is saved.
        type(e, R.id.txtGRNCostPrice, "90");
        type(e, R.id.txtGRNSellPrice, "130");
        take(e);
        // 2 cartons and 3 pieces of tea: 2 x 60 + 3 x 5 beside the rice's 10 x 90.
        SalesEdit tea = line("TEA", "2");
        // Cartons go in the quantity field and loose pieces in the alternate one.
        type(tea, R.id.txtAltQty, "3");
        take(tea);
        g.findViewById(R.id.btnMageViewItems).performClick();
        // Worked total: rice 10 x 90 = 900, tea 2 x 60 + 3 x 5 = 135, together 1,035.00.
        assertEquals("Total == 1,035.00", ((TextView) open(g, GoodsReceivedItems.class).findViewById(R.id.tvTotal)).getText().toString());
        ((android.widget.CheckBox) g.findViewById(R.id.chkPost)).setChecked(true);
        // Posting a supplier invoice needs a supplier, so the first save is refused with code 01.
        save(g);
        assertEquals("01 - Please select the Supplier to post the Supplier Invoice", dialogMessage());
        ok();
        ((Spinner) g.findViewById(R.id.spSupplier)).setSelection(1);
        save(g);
        assertEquals("Record Saved Successfully", dialogMessage());
        ok();
        // The document keeps the supplier and is marked to generate a supplier invoice.
        assertEquals("V1|Yes", sql("select suppliercode||'|'||generatesi from invdocs where vno='GR1'"));
        assertEquals("10", balance("RICE", "01"));
        // Rice's price and cost now follow the line, 130 and 90, on the server and in the local
        // table.
        assertEquals("130|90", sql("select unitprice||'|'||unitcost from stockitems where itemcode='RICE'"));
        Cursor c = new DatabaseHandler(g).GetRecords("select unitprice from stockitems where itemcode='RICE'");
        assertTrue(c.moveToFirst());
        assertEquals("130", c.getString(0));

        EditText no = g.findViewById(R.id.txtVoucherNumber);
        // Leaving the voucher field with GR1 still in it loads the saved document.
        no.getOnFocusChangeListener().onFocusChange(no, false);
        waitFor(() -> ((EditText) g.findViewById(R.id.txtDesc)).getText().toString().equals("Rice \"grade A\" delivery"));
        assertEquals(1, ((Spinner) g.findViewById(R.id.spSupplier)).getSelectedItemPosition());
        // Both lines, rice and tea, come back.
        assertEquals("Current No Of Items == 2", ((TextView) g.findViewById(R.id.tvTotal)).getText().toString());
        // Deleting the document reverses its stock, so rice goes back to 0.
        g.onOptionsItemSelected(new RoboMenuItem(R.id.imgdelete));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Record Deleted Successfully", dialogMessage());
        assertEquals("0", balance("RICE", "01"));
        // Printing a deleted voucher reports it as not found, with code 06.
        g.onOptionsItemSelected(new RoboMenuItem(R.id.imgprint));
        assertEquals("06 - Voucher GR1 not found", dialogMessage());
    }

    @Test
    public void stockIssueIsSavedAndPrinted() {
        seedItem("PEN", "Blue Pen", "1", "2");
        // The starting balance is 0, so issuing 3 leaves -3.
        exec("insert into stockbalances values('1001','01','PEN','01','0')");
        GoodsReceived g = menu(dashboard(), R.id.nav_StockIssue, GoodsReceived.class);
        type(g, R.id.txtDesc, "Office use");
        type(g, R.id.txtIssuedTo, "Admin Office");
        addLine(g, "PEN", "3");
        save(g);
        assertEquals("Record Saved Successfully", dialogMessage());
        ok();
        assertEquals("-3", balance("PEN", "01"));
        g.onOptionsItemSelected(new RoboMenuItem(R.id.imgprint));
        // No printer is connected in this test, so printing stops with a dialog.
        assertEquals("Connection to printer not established", dialogMessage());
    }

    @Test
    public void stockTransferToTheSameLocationIsRefusedAndAwaitsAuthorisation() {
        seedItem("PEN", "Blue Pen", "1", "2");
        // Adds location 02, so the receiving spinner has a second real location at position 2.
        exec("insert into entries values('1001','01','Stock Locations','02','Shop','','','')");
        // With Stock Transfer named in this parameter, transfers wait for authorisation and the
        // authorise link is shown.
        exec("update systemparameters set paramvalue='Stock Transfer' where paramfieldname='POSAuthoriseStockAct'");
        GoodsReceived g = menu(dashboard(), R.id.nav_StockTransfer, GoodsReceived.class);
        assertEquals(View.VISIBLE, g.findViewById(R.id.tvAuthorise).getVisibility());
        type(g, R.id.txtDesc, "To the shop");
        addLine(g, "PEN", "4");
        ((Spinner) g.findViewById(R.id.spLocation)).setSelection(1);
        ((Spinner) g.findViewById(R.id.spLocation2)).setSelection(1);
        // Position 1 in both spinners is the same location, which is refused.
        save(g);
        assertEquals("Both Sending and Receiving Location cannot be the same", dialogMessage());
        ok();
        ((Spinner) g.findViewById(R.id.spLocation2)).setSelection(2);
        save(g);
        assertEquals("Record Saved Successfully, awaiting authorisation", dialogMessage());
        ok();
        // Until authorised nothing reaches location 02; it has no balance row at all.
        assertEquals("", balance("PEN", "02"));

        // authorisation
        g.findViewById(R.id.tvAuthorise).performClick();
        StockAuthorisation list = open(g, StockAuthorisation.class);
        ListView rows = list.findViewById(R.id.listView1);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The one pending transfer opens its lines; AuthoriseStock is called as a button handler
        // and then confirmed.
        shadowOf(rows).performItemClick(0);
        StockAuthorisationView v = open(list, StockAuthorisationView.class);
        ListView lines = v.findViewById(R.id.listView1);
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1);
        v.AuthoriseStock(null);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(v::isFinishing);
        // After authorisation 4 arrive at 02 and 4 leave 01, which had no balance, leaving -4
        // there.
        assertEquals("4", balance("PEN", "02"));
        assertEquals("-4", balance("PEN", "01"));
        // ST1 is the first transfer voucher.
        assertEquals("Yes", sql("select authorise from invdocs where vno='" + "ST1" + "'"));
    }

    @Test
    public void stockReproductionKeepsAndLoadsItsTemplate() {
        seedItem("FLOUR", "Flour", "2", "3");
        seedItem("BREAD", "Bread", "5", "8");
        seedItem("YEAST", "Yeast", "1", "1");
        GoodsReceived g = menu(dashboard(), R.id.nav_StockReproduction, GoodsReceived.class);
        type(g, R.id.txtDesc, "Baking");
        // Raw materials are 10 flour and 1 yeast.
        addLine(g, "FLOUR", "10");
        addLine(g, "YEAST", "1");
        g.findViewById(R.id.btnMageViewItems).performClick();
        GoodsReceivedItems items = open(g, GoodsReceivedItems.class);
        items.IncludeFinProd(null);
        FinishedProduct fp = open(items, FinishedProduct.class);
        // The finished product is entered through SalesEdit with FINISHED PRODUCT as its program
        // source: 20 bread.
        SalesEdit.ProgramSource = "FINISHED PRODUCT";
        SalesEdit.ItemCode = "BREAD";
        SalesEdit.ItemSize = "";
        SalesEdit.ItemColour = "";
        SalesEdit e = Robolectric.buildActivity(SalesEdit.class).setup().get();
        type(e, R.id.txtQty, "20");
        e.UpdateItems(null);
        fp.finish();
        items.KeepRecord(null);
        KeepStockReprodRecord keep = open(items, KeepStockReprodRecord.class);
        type(keep, R.id.txtName, "BAKE");
        // Keeping the lines under the name BAKE stores three rows: the two materials and the
        // product.
        keep.KeepRecord(null);
        waitFor(keep::isFinishing);
        assertEquals("3", sql("select count(*) from stockkeep where transname='BAKE'"));

        // The kept template is picked from the list of names and loaded back into the lines.
        items.PreinstalledRecord(null);
        RetrieveStockRecord r = open(items, RetrieveStockRecord.class);
        ListView names = r.findViewById(R.id.lstItems);
        waitFor(() -> names.getAdapter() != null && names.getAdapter().getCount() == 1);
        shadowOf(names).performItemClick(0);
        open(r, GoodsReceivedItems.class);
        // Loading is complete once the local finished-product table holds the bread again.
        waitFor(() -> new DatabaseHandler(g).GetRecords("select * from finishedproductitems").getCount() == 1);
        save(g);
        assertEquals("Record Saved Successfully", dialogMessage());
        // Saving makes 20 bread and uses 10 flour from no balance, leaving -10.
        assertEquals("20", balance("BREAD", "01"));
        assertEquals("-10", balance("FLOUR", "01"));
    }

    @Test
    public void heldLinesComeBackAndStockTakeSetsTheCountedBalance() {
        seedItem("PEN", "Blue Pen", "1", "2");
        exec("insert into stockbalances values('1001','01','PEN','01','0')");
        GoodsReceived g = menu(dashboard(), R.id.nav_StockTake, GoodsReceived.class);
        type(g, R.id.txtDesc, "Count");
        addLine(g, "PEN", "7");
        g.findViewById(R.id.btnMageViewItems).performClick();
        GoodsReceivedItems items = open(g, GoodsReceivedItems.class);
        // Holding takes the lines out of the list, and retrieving puts the one line back.
        items.HoldOffline(null);
        assertEquals("Item Holding done successfully", dialogMessage());
        ok();
        assertEquals(0, ((ListView) items.findViewById(R.id.listView1)).getAdapter().getCount());
        items.RetrieveHoldOffline(null);
        assertEquals(1, ((ListView) items.findViewById(R.id.listView1)).getAdapter().getCount());
        save(g);
        assertEquals("Record Saved Successfully", dialogMessage());
        // The counted 7 becomes the balance over a starting 0.
        assertEquals("7", balance("PEN", "01"));
    }

    @Test
    public void purchaseReturnAndZeroStockTakeStockOut() {
        seedItem("PEN", "Blue Pen", "1", "2");
        exec("insert into vendors(clientid,coycode,vendorno,vendorname) values('1001','01','V1','Farm Supplies')");
        // An opening balance of 9 is seeded as a document, its stock move and the balance row.
        exec("insert into invdocs(clientid,coycode,progname,vno,transdate,itemdesc,loccode,authorise) values('1001','01',"
                + "'OpeningBalance','PEN',current_date,'','01','Yes')");
        exec("insert into stockmoves(clientid,coycode,progname,vno,transsource,transdate,itemcode,itemsize,itemcolour,"
                + "locationcode,qty) values('1001','01','OpeningBalance','PEN','Opening Balance',current_date,'PEN','','','01',9)");
        exec("insert into stockbalances values('1001','01','PEN','01','9')");
        DashboardActivity d = dashboard();
        GoodsReceived g = menu(d, R.id.nav_PurchaseReturns, GoodsReceived.class);
        waitFor(() -> ((Spinner) g.findViewById(R.id.spSupplier)).getCount() == 2);
        type(g, R.id.txtDesc, "Damaged");
        addLine(g, "PEN", "2");
        save(g);
        assertEquals("Record Saved Successfully", dialogMessage());
        // Returning 2 of 9 leaves 7.
        assertEquals("7", balance("PEN", "01"));
        g.finish();
        GoodsReceived z = menu(d, R.id.nav_ZeroStock, GoodsReceived.class);
        type(z, R.id.txtDesc, "Clear store");
        // Zero stock saved with no lines still takes the balance to 0.
        save(z);
        assertEquals("Record Saved Successfully", dialogMessage());
        assertEquals("0", balance("PEN", "01"));
    }

    // ---------------------------------------------------------------- price list, opening balances

    @Test
    public void itemPricesAndCustomerOpeningBalancesAreSentAndApplied() {
        seedItem("PEN", "Blue Pen", "1", "2");
        exec("insert into customers(clientid,coycode,customerno,surname,firstname) values('1001','01','C1','Okoro','Ada')");
        DashboardActivity d = dashboard();
        PriceList p = menu(d, R.id.nav_PriceList, PriceList.class);
        ListView rows = p.findViewById(R.id.listView1);
        // Only the one seeded item is listed.
        assertEquals(1, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0);
        PriceEdit e = open(p, PriceEdit.class);
        type(e, R.id.txtPrice1, "2.5");
        // UpdateItems puts the edited price back into the list, and SaveRecords sends the list.
        e.UpdateItems(null);
        p.SaveRecords(null);
        assertEquals("Prices Updated Successfully", dialogMessage());
        // 2.5 is stored both on the server and in the local item table.
        assertEquals("2.5", sql("select unitprice from stockitems where itemcode='PEN'"));
        Cursor c = new DatabaseHandler(p).GetRecords("select unitprice from stockitems where itemcode='PEN'");
        assertTrue(c.moveToFirst());
        assertEquals("2.5", c.getString(0));
        p.finish();

        PriceList b = menu(d, R.id.nav_EntCustOpenBal, PriceList.class);
        ListView custs = b.findViewById(R.id.listView1);
        waitFor(() -> custs.getAdapter() != null && custs.getAdapter().getCount() == 1);
        shadowOf(custs).performItemClick(0);
        PriceEdit be = open(b, PriceEdit.class);
        type(be, R.id.txtPrice1, "1500");
        be.UpdateItems(null);
        b.SaveRecords(null);
        assertEquals("Customer Opening Balances Updated Successfully", dialogMessage());
        // The amount is read back as 1500.0, a numeric value rather than the typed text.
        assertEquals("1500.0", sql("select transamount from openingbalances where code='C1'"));
    }

    // ---------------------------------------------------------------- balances and statement

    @Test
    public void balancesReportAndStatementOpenTheDocument() {
        seedItem("PEN", "Blue Pen", "2", "3");
        seedItem("INK", "Ink", "1", "1");
        DashboardActivity d = dashboard();
        GoodsReceived g = menu(d, R.id.nav_GRN, GoodsReceived.class);
        type(g, R.id.txtDesc, "Pens");
        // A goods received document for 6 pens is the only stock movement.
        addLine(g, "PEN", "6");
        save(g);
        assertEquals("Record Saved Successfully", dialogMessage());
        g.finish();
        StockBalances sb = menu(d, R.id.nav_StockBalances, StockBalances.class);
        ((Spinner) sb.findViewById(R.id.spLocation)).setSelection(1);
        sb.DisplayReport(null);
        StockBalancesRpt rpt = open(sb, StockBalancesRpt.class);
        ListView rows = rpt.findViewById(R.id.listView1);
        // Two items are listed; the description filter then leaves one visible row.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        type(rpt, R.id.txtDesc, "Pen");
        waitFor(() -> rows.getChildCount() == 1);
        // Worked total: 6 pens at the seeded cost of 2 gives 12.00.
        assertEquals("Total = 12.00", ((TextView) rpt.findViewById(R.id.tvTotal)).getText().toString());
        shadowOf(rows).performItemClick(0);
        StockStatement st = open(rpt, StockStatement.class);
        ListView moves = st.findViewById(R.id.listView1);
        waitFor(() -> moves.getAdapter() != null && moves.getAdapter().getCount() == 1);
        View row = moves.getAdapter().getView(0, null, moves);
        // The statement row shows the quantity followed by the item's unit.
        assertEquals("6 PCS", ((TextView) row.findViewById(R.id.balances)).getText().toString());
        // A long press on a move goes through TransTypeCheck to the document that made it, GR1.
        moves.getOnItemLongClickListener().onItemLongClick(moves, row, 0, 0);
        TransTypeCheck t = open(st, TransTypeCheck.class);
        GoodsReceived doc = open(t, GoodsReceived.class);
        waitFor(() -> ((EditText) doc.findViewById(R.id.txtDesc)).getText().toString().equals("Pens"));
        assertEquals("GR1", ((EditText) doc.findViewById(R.id.txtVoucherNumber)).getText().toString());
    }

    // ---------------------------------------------------------------- Search

    @Test
    public void searchListsStockRecordsAndOpensTheChosenOne() {
        seedItem("PEN", "Blue Pen", "0", "2");
        DashboardActivity d = dashboard();
        Stockitem a = menu(d, R.id.nav_StockItem, Stockitem.class);
        ((Spinner) a.findViewById(R.id.spImcomplete)).setSelection(2);
        // With position 2 chosen, the list holds one record, the pen, and tapping it loads the
        // item.
        a.DisplayImcomplete(null);
        Search s = open(a, Search.class);
        ListView rows = s.findViewById(R.id.listView1);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        shadowOf(rows).performItemClick(0);
        Stockitem item = open(s, Stockitem.class);
        waitFor(() -> ((EditText) item.findViewById(R.id.txtDesc)).getText().toString().equals("Blue Pen"));

        GoodsReceived g = menu(d, R.id.nav_GRN, GoodsReceived.class);
        type(g, R.id.txtDesc, "Pens in");
        addLine(g, "PEN", "1");
        save(g);
        assertEquals("Record Saved Successfully", dialogMessage());
        // The item's supplier details list the one goods received document just saved.
        item.SupplierDetails(null);
        Search sup = open(item, Search.class);
        ListView grns = sup.findViewById(R.id.listView1);
        waitFor(() -> grns.getAdapter() != null && grns.getAdapter().getCount() == 1);
        // The search icon of the goods received screen lists its vouchers, and opening the one
        // found loads its description.
        g.onOptionsItemSelected(new RoboMenuItem(R.id.imgsearch));
        Search inv = open(g, Search.class);
        ListView vouchers = inv.findViewById(R.id.listView1);
        waitFor(() -> vouchers.getAdapter() != null && vouchers.getAdapter().getCount() == 1);
        shadowOf(vouchers).performItemClick(0);
        GoodsReceived back = open(inv, GoodsReceived.class);
        waitFor(() -> ((EditText) back.findViewById(R.id.txtDesc)).getText().toString().equals("Pens in"));
    }

    @Test
    public void searchOfCustomersSuppliersAndEntriesListsWhatTheServerHolds() {
        exec("insert into customers(clientid,coycode,customerno,surname,firstname) values('1001','01','C1','Okoro','Ada')");
        exec("insert into vendors(clientid,coycode,vendorno,vendorname) values('1001','01','V1','Farm Supplies')");
        DashboardActivity d = dashboard();
        // Each case pairs a source name with a code the list must contain; Search reads its source
        // from a static field set before each build.
        String[][] cases = {{"Customer", "C1"}, {"Supplier", "V1"}, {"Entries Definition", "01"}, {"Users", "admin"}};
        for (String[] c : cases) {
            Search.ProgSource = c[0];
            Search s = Robolectric.buildActivity(Search.class).setup().get();
            ListView rows = s.findViewById(R.id.listView1);
            waitFor(() -> rows.getAdapter() != null);
            assertNotNull(c[0], rows.getAdapter());
            java.util.List<String> codes = new java.util.ArrayList<>();
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                // Each row's first text view holds the code that is compared.
                codes.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.one)).getText().toString());
            }
            assertTrue(c[0] + " " + codes, codes.contains(c[1]));
        }
    }
}
