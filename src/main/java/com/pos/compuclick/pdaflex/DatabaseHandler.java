/*
 * Builds and migrates the app's local SQLite database "dblocal" and gives callers small helpers to
 * run their own SQL against it. The Android SQLiteOpenHelper base class calls onCreate when no
 * database file exists yet, and calls onUpgrade when the stored schema version is below
 * DATABASE_VERSION. Both run lazily, on the first getWritableDatabase call made by one of the
 * helper methods. onCreate lays down the full current schema in one pass, while onUpgrade reaches
 * the same tables step by step, so the two must describe the same tables and columns. The helpers
 * take table names or complete SQL strings from callers and return a success flag, a raw Cursor or
 * nothing.
 */
package com.pos.compuclick.pdaflex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//This creates databases and contains methods for handling database oprerations
public class DatabaseHandler extends SQLiteOpenHelper
{

    /**
     * The framework stores this number in the database file. Raising it makes the next open call
     * onUpgrade with the old stored number, so a schema change needs a new "oldVersion < N" block,
     * where N is the new value, plus the same change in onCreate for fresh installs.
     */
    private static final int DATABASE_VERSION = 34;
    /**
     * File name inside the app's private database folder; a different name would open a separate,
     * empty database and run onCreate again.
     */
    private static final String DATABASE_NAME = "dblocal";
    private SQLiteDatabase db;

    public DatabaseHandler(Context context)
    {
        // The null factory makes the framework use its default cursor type for every query run
        // through this helper.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, inside a framework transaction, and only when the file does not exist; onUpgrade
     * is not called afterwards for that install, so every table and column that later upgrade
     * steps add must already be listed here. No table declares a primary key or constraint, so
     * duplicate rows are accepted unless callers prevent them.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {

        // The last four columns (ExecutiveView, expirydate, servername, Noofreceiptprints) follow
        // the same order in which the version 3, 10, 14 and 27 steps append them, so fresh and
        // upgraded tables list their columns alike for SELECT * reads.
        String CREATE_TABLE_LOCALSETTINGS = "CREATE TABLE localsettings("
                + "clientid TEXT," + "coycode TEXT," + "coyname TEXT,"
                + "coyphone TEXT," + "coyaddress TEXT," + "rembid TEXT,"
                + "rembcoycode TEXT," + "multicur TEXT," + "procauth TEXT,"
                + "deviceid TEXT," + "rembcoyname TEXT," + "salesrecformat TEXT,"
                + "printonsave TEXT," + "printername TEXT,"
                + "receiptfooter TEXT," + "smsdetails TEXT," + "smssendto TEXT,"
                + "smspassword TEXT," + "smssender TEXT,"
                + "lastvoucherno REAL," + "printertype TEXT,"
                + "NoOfPrints INTEGER,ExecutiveView TEXT,expirydate TEXT,"
                + "servername TEXT,Noofreceiptprints INTEGER" + ")";
        db.execSQL(CREATE_TABLE_LOCALSETTINGS);


        // textfield6 to textfield10 follow datefield2 here, matching where the version 31 step
        // appends them. The "datetime" type matches none of SQLite's affinity keywords, so these
        // columns get NUMERIC affinity: a formatted date string stays text, while a value like 5
        // is stored as a number.
        String CREATE_TABLE_LOOKUPTBL = "CREATE TABLE lookuptbl("
                + "textfield1 TEXT," + "textfield2 TEXT," + "textfield3 TEXT,"
                + "textfield4 TEXT," + "textfield5 TEXT," + "numfield1 REAL,"
                + "numfield2 REAL," + "numfield3 REAL," + "numfield4 REAL,"
                + "numfield5 REAL," + "datefield1 datetime,"
                + "datefield2 datetime,textfield6 TEXT,"
                + "textfield7 TEXT,textfield8 TEXT,textfield9 TEXT,"
                + "textfield10 TEXT" + ")";
        db.execSQL(CREATE_TABLE_LOOKUPTBL);

        // Prices, costs, quantities and levels are all declared TEXT, so SQLite stores numbers
        // written here as text; sorting or comparing them without CAST works by characters, so
        // '10' sorts before '9'.
        String CREATE_TABLE_STOCKITEMS = "CREATE TABLE stockitems("
                + "coycode TEXT,"
                + "itemcode TEXT,"
                + "itemdesc TEXT,"
                + "itemgroup TEXT,"
                + "itemsubgroup TEXT,"
                + "uom TEXT,"
                + "altuom TEXT,"
                + "bulkretfact TEXT,"
                + "unitprice TEXT,"
                + "altunitprice TEXT,"
                + "unitcost TEXT,"
                + "altunitcost TEXT,"
                + "upc TEXT,"
                + "bulkprice TEXT,"
                + "bulkqty TEXT,"
                + "reoderlev TEXT,"
                + "dangerlev TEXT,"
                + "reservelev TEXT,"
                + "maxlev TEXT,"
                + "discrate TEXT,"
                + "itemimage TEXT,"
                + "itemsize TEXT,"
                + "otherprice TEXT,"
                + "itemcolour TEXT,"
                + "itemtype TEXT"
                + ")";
        db.execSQL(CREATE_TABLE_STOCKITEMS);

        // Holds the same four price and cost columns as stockitems, keyed only by itemcode with no
        // company code.
        String CREATE_TABLE_STOCKITEMPRICES = "CREATE TABLE stockitemprices("
                + "itemcode TEXT," + "unitprice TEXT," + "altunitprice TEXT,"
                + "unitcost TEXT," + "altunitcost TEXT" + ")";
        db.execSQL(CREATE_TABLE_STOCKITEMPRICES);

        // itemqty is TEXT as in stockitems, so arithmetic on balances depends on SQLite converting
        // the text or on the caller parsing it.
        String CREATE_TABLE_STOCKBALANCES = "CREATE TABLE stockbalances("
                + "coycode TEXT," + "itemcode TEXT," + "locationcode TEXT,"
                + "itemqty TEXT" + ")";
        db.execSQL(CREATE_TABLE_STOCKBALANCES);

        // transdate and opdatetime use the datetime type, which gets NUMERIC affinity like the
        // lookuptbl date columns.
        String CREATE_TABLE_PENDINGSALES = "CREATE TABLE pendingsales("
                + "coycode TEXT," + "acctyear TEXT," + "vouchno TEXT,"
                + "transdate datetime," + "salesstring TEXT,"
                + "salestype TEXT," + "opdatetime datetime" + ")";
        db.execSQL(CREATE_TABLE_PENDINGSALES);

        String CREATE_TABLE_CUSTOMERS = "CREATE TABLE customers("
                + "coycode TEXT," + "customerno TEXT," + "title TEXT,"
                + "surname TEXT," + "firstname TEXT," + "othername TEXT,"
                + "contactphone1 TEXT," + "contactphone2 TEXT," + "email1 TEXT,"
                + "email2 TEXT," + "custlocation TEXT," + "loyaltycode TEXT" + ")";
        db.execSQL(CREATE_TABLE_CUSTOMERS);

        String CREATE_TABLE_USERS = "CREATE TABLE users(" + "coycode TEXT,"
                + "userid TEXT," + "username TEXT," + "userpassword TEXT,"
                + "usertype TEXT," + "useremail TEXT,"
                + "userindexno INTEGER" + ")";
        db.execSQL(CREATE_TABLE_USERS);

        String CREATE_TABLE_ENTRIES = "CREATE TABLE entries("
                + "coycode TEXT," + "enttype TEXT," + "entcode TEXT,"
                + "entdesc TEXT," + "othinfo1 TEXT," + "othinfo2 TEXT,"
                + "othinfo3 TEXT" + ")";
        db.execSQL(CREATE_TABLE_ENTRIES);

        String CREATE_TABLE_SYSPERMITS = "CREATE TABLE syspermits("
                + "coycode TEXT," + "userid TEXT," + "opptions TEXT" + ")";
        db.execSQL(CREATE_TABLE_SYSPERMITS);

        String CREATE_TABLE_SYSTEMPARAMETERS = "CREATE TABLE systemparameters("
                + "coycode TEXT," + "paramdesc TEXT," + "paramvalue TEXT,"
                + "paramfieldname TEXT," + "parammodulename TEXT" + ")";
        db.execSQL(CREATE_TABLE_SYSTEMPARAMETERS);

        String CREATE_TABLE_LOYALTYSETUP = "CREATE TABLE loyaltysetup("
                + "coycode TEXT," + "enablecustomerloyalty TEXT,"
                + "loyaltyrule TEXT," + "rulevalue1 TEXT," + "rulevalue2 TEXT"
                + ")";
        db.execSQL(CREATE_TABLE_LOYALTYSETUP);

        String CREATE_TABLE_PERIODDEFINITION = "CREATE TABLE perioddefinition("
                + "coycode TEXT," + "acctyear INTEGER," + "periodno INTEGER,"
                + "desc TEXT," + "periodstart datetime,"
                + "periodend datetime" + ")";
        db.execSQL(CREATE_TABLE_PERIODDEFINITION);

        String CREATE_TABLE_QUICKPOS = "CREATE TABLE quickpos("
                + "coycode TEXT," + "fieldname TEXT," + "fieldvalue TEXT"
                + ")";
        db.execSQL(CREATE_TABLE_QUICKPOS);

        String CREATE_TABLE_CLIENTIDSETTINGS = "CREATE TABLE clientidsettings("
                + "coycode TEXT," + "showclientid TEXT" + ")";
        db.execSQL(CREATE_TABLE_CLIENTIDSETTINGS);

        String CREATE_TABLE_OTHERSETTINGS = "CREATE TABLE othersettings("
                + "coycode TEXT," + "settingstype TEXT,"
                + "settingsvalue TEXT" + ")";
        db.execSQL(CREATE_TABLE_OTHERSETTINGS);

        // Keeps one update time per table name, whereas localpdasynctblSingle below keeps a single
        // time for everything; both store times as TEXT.
        String CREATE_TABLE_LOCALPDASYNCTBL = "CREATE TABLE localpdasynctbl("
                + "tablename TEXT," + "updateddatetime TEXT" + ")";
        db.execSQL(CREATE_TABLE_LOCALPDASYNCTBL);

        String CREATE_TABLE_LOCALPDASYNCTBL2 = "CREATE TABLE localpdasynctblSingle("
                + "lastupdatedate TEXT" + ")";
        db.execSQL(CREATE_TABLE_LOCALPDASYNCTBL2);

        // itemamount is TEXT while the other money columns are REAL; this matches the layout that
        // the version 32 step recreates, so both paths yield the same table.
        String CREATE_TABLE_LOCALSALESITEMS = "CREATE TABLE localsalesitems("
                + "serialno INTEGER," + "itemcode TEXT," + "itemdesc TEXT,"
                + "unitqty REAL," + "unitprice REAL," + "itemamount TEXT,"
                + "costprice REAL," + "discountrate REAL,"
                + "itemsize TEXT,"
                + "altunitprice REAL,"
                + "itemcolour TEXT"
                + ")";


        db.execSQL(CREATE_TABLE_LOCALSALESITEMS);

        // Same columns as localsalesitems plus ordernumber, placed before itemsize, as in the
        // version 32 recreation.
        String CREATE_TABLE_LOCALSALESITEMS2 = "CREATE TABLE localsalesitems2("
                + "serialno INTEGER," + "itemcode TEXT," + "itemdesc TEXT,"
                + "unitqty REAL," + "unitprice REAL," + "itemamount TEXT,"
                + "costprice REAL," + "discountrate REAL,"
                + "ordernumber TEXT," + "itemsize TEXT,"+ "altunitprice REAL,"
                + "itemcolour TEXT" + ")";
        db.execSQL(CREATE_TABLE_LOCALSALESITEMS2);

        // itemsize and the five setprices and grn columns follow stockvalue, and itemcolour comes
        // last, in the order the version 11, 16 and 30 steps append them.
        String CREATE_TABLE_LOCALINVENTORYITEMS = "CREATE TABLE localinventoryitems("
                + "serialno INTEGER," + "itemcode TEXT," + "itemdesc TEXT,"
                + "unitqty REAL," + "stockvalue REAL," + "itemsize TEXT,"+ "setprices TEXT,"+ "grncostprice REAL,"+ "grnaltcost REAL,"+ "grnsellPrice REAL,"+ "grnaltsellPrice REAL,"
                + "itemcolour TEXT)";
        db.execSQL(CREATE_TABLE_LOCALINVENTORYITEMS);


        // Same layout as localinventoryitems; on upgraded installs the version 29 step creates it
        // and the version 30 step adds itemcolour.
        String CREATE_TABLE_LOCALINVENTORYITEMS2 = "CREATE TABLE localinventoryitems2("
                + "serialno INTEGER," + "itemcode TEXT," + "itemdesc TEXT,"
                + "unitqty REAL," + "stockvalue REAL," + "itemsize TEXT,"+ "setprices TEXT,"+ "grncostprice REAL,"+ "grnaltcost REAL,"+ "grnsellPrice REAL,"+ "grnaltsellPrice REAL,"
                + "itemcolour TEXT)";
        db.execSQL(CREATE_TABLE_LOCALINVENTORYITEMS2);

        // localemptiesitem and localemptiesitem2 differ only by the ordernumber column in the
        // second.
        String CREATE_TABLE_LOCALEMPTIESITEMS = "CREATE TABLE localemptiesitem("
                + "serialno INTEGER," + "itemcode TEXT," + "itemdesc TEXT,"
                + "unitqty REAL" + ")";
        db.execSQL(CREATE_TABLE_LOCALEMPTIESITEMS);


        // itemcolour comes last, matching the version 30 ALTER on the table that the version 25
        // step creates.
        String CREATE_TABLE_LOCALFINISHEDPRODUCTITEMS = "CREATE TABLE finishedproductitems("
                + "serialno INTEGER," + "itemcode TEXT," + "itemdesc TEXT,"
                + "unitqty REAL," + "itemsize TEXT,"+ "costprice REAL,"+ "altcost REAL,"
                + "itemcolour TEXT)";
        db.execSQL(CREATE_TABLE_LOCALFINISHEDPRODUCTITEMS);

        String CREATE_TABLE_LOCALEMPTIESITEMS2 = "CREATE TABLE localemptiesitem2("
                + "serialno INTEGER," + "itemcode TEXT," + "itemdesc TEXT,"
                + "unitqty REAL," + "ordernumber TEXT" + ")";
        db.execSQL(CREATE_TABLE_LOCALEMPTIESITEMS2);

        // Money and quantity columns are REAL and bulkretfact is INTEGER, unlike the TEXT
        // bulkretfact in stockitems, so numeric text copied across is stored as a number here.
        String CREATE_TABLE_SALESREPORTFIELDS = "CREATE TABLE salesreportfields("
                + "serno INTEGER,"
                + "voucherno TEXT,"
                + "txndate TEXT,"
                + "discnt REAL,"
                + "vat REAL,"
                + "commision REAL,"
                + "qty REAL,"
                + "amount REAL,"
                + "costprice REAL,"
                + "bulkretfact INTEGER,"
                + "paymode TEXT,"
                + "paymodestr TEXT,"
                + "custtype TEXT,"
                + "custcode TEXT,"
                + "transsource TEXT,"
                + "salesservman TEXT,"
                + "itemcode TEXT,"
                + "salesloc TEXT,"
                + "itemsize TEXT,"
                + "itemcolour TEXT" + ")";
        db.execSQL(CREATE_TABLE_SALESREPORTFIELDS);

        // The version 4 step drops this table and recreates it with this same column list, so
        // fresh and upgraded tables match.
        String CREATE_TABLE_STOCKSTATEMENT = "CREATE TABLE stockstatement("
                + "transsource TEXT," + "voucherno TEXT," + "txndate TEXT,"
                + "itemqty REAL," + "debitcredit TEXT,"
                + "stocktakeindex INTEGER" + ")";
        db.execSQL(CREATE_TABLE_STOCKSTATEMENT);


        // The voucher column is spelled voucheno here and in the version 2 step, so queries on
        // this table must use that spelling rather than the voucherno used elsewhere.
        String CREATE_TABLE_PENDINGSALESERROR = "CREATE TABLE pendingsaleserror("
                + "errordate datetime,"
                + "errordesc TEXT,"
                + "voucheno TEXT" + ")";
        db.execSQL(CREATE_TABLE_PENDINGSALESERROR);


        // Single-column tables like this one hold one value per row, and nothing limits them to
        // one row.
        String CREATE_TABLE_LASTLOGINTBL = "CREATE TABLE lastlogintbl("
                + "lastsystemdate TEXT" + ")";
        db.execSQL(CREATE_TABLE_LASTLOGINTBL);

        String CREATE_TABLE_DASHBOARDTBL = "CREATE TABLE dashboardtbl("
                + "paramdesc TEXT," + "paramcode TEXT" + ")";
        db.execSQL(CREATE_TABLE_DASHBOARDTBL);

        // Prices and costs per company, item and location, stored as TEXT like those in
        // stockitems.
        String CREATE_TABLE_STOCKITEMSBYLOCATION = "CREATE TABLE stockitemsbylocation("
                + "coycode TEXT," + "itemcode TEXT," + "locationcode TEXT,"
                + "unitprice TEXT," + "altunitprice TEXT,"
                + "unitcost TEXT," + "altunitcost TEXT" + ")";
        db.execSQL(CREATE_TABLE_STOCKITEMSBYLOCATION);


        // The table that the version 34 step also creates; each new table must be added both here
        // and in a new upgrade block.
        String CREATE_TABLE_LOCALPERMISSIONSTBL = "CREATE TABLE localpermissions("
                + "permissionstring TEXT" + ")";
        db.execSQL(CREATE_TABLE_LOCALPERMISSIONSTBL);


    }

    /**
     * Runs inside a framework transaction whenever the stored version is lower than
     * DATABASE_VERSION; newVersion is never read. The blocks are separate ifs, not else-ifs, so a
     * database passes through every block above its old version in ascending order: a file at
     * version 31 runs the 32, 33 and 34 blocks, while one at version 1 runs all of them. If any
     * statement throws, the transaction rolls back and the stored version stays old, so the same
     * steps run again at the next open.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (oldVersion < 2) {
            String CREATE_TABLE_DASHBOARDTBL = "CREATE TABLE dashboardtbl("
                    + "paramdesc TEXT," + "paramcode TEXT" + ")";
            db.execSQL(CREATE_TABLE_DASHBOARDTBL);

            String CREATE_TABLE_PENDINGSALESERROR = "CREATE TABLE pendingsaleserror("
                    + "errordate datetime,"
                    + "errordesc TEXT,"
                    + "voucheno TEXT"
                    + ")";
            db.execSQL(CREATE_TABLE_PENDINGSALESERROR);
        }


        // Creates localsalesitems2 with itemamount REAL and without itemsize, altunitprice or
        // itemcolour; later steps add those columns, and the version 32 step replaces the whole
        // table.
        if (oldVersion < 3) {
            String CREATE_TABLE_LOCALSALESITEMS2 = "CREATE TABLE localsalesitems2("
                    + "serialno INTEGER,"
                    + "itemcode TEXT,"
                    + "itemdesc TEXT,"
                    + "unitqty REAL,"
                    + "unitprice REAL,"
                    + "itemamount REAL,"
                    + "costprice REAL,"
                    + "discountrate REAL,"
                    + "ordernumber TEXT" + ")";
            db.execSQL(CREATE_TABLE_LOCALSALESITEMS2);

            // ALTER TABLE ADD COLUMN appends the column at the end and leaves existing rows NULL
            // in it; salesloc lands before the itemsize and itemcolour added by steps 11 and 30,
            // as in onCreate.
            db.execSQL("ALTER TABLE localsettings ADD COLUMN ExecutiveView TEXT");
            db.execSQL("ALTER TABLE salesreportfields ADD COLUMN salesloc TEXT");

            // Gives every existing settings row 'No' for the new column; rows inserted later get
            // NULL unless the caller supplies a value.
            db.execSQL("update localsettings set ExecutiveView='No'");
        }


        // Dropping before creating discards all stored statement rows; IF EXISTS keeps the drop
        // from failing when the table is absent.
        if (oldVersion < 4) {
            db.execSQL("DROP TABLE IF EXISTS stockstatement");

            String CREATE_TABLE_STOCKSTATEMENT = "CREATE TABLE stockstatement("
                    + "transsource TEXT,"
                    + "voucherno TEXT,"
                    + "txndate TEXT,"
                    + "itemqty REAL,"
                    + "debitcredit TEXT,"
                    + "stocktakeindex INTEGER"
                    + ")";
            db.execSQL(CREATE_TABLE_STOCKSTATEMENT);
        }

        if (oldVersion < 5) {
            String CREATE_TABLE_CLIENTIDSETTINGS = "CREATE TABLE clientidsettings("
                    + "coycode TEXT," + "showclientid TEXT" + ")";
            db.execSQL(CREATE_TABLE_CLIENTIDSETTINGS);
        }


        // Removes only the dashboard rows whose paramdesc is exactly 'Accounting Year'; all other
        // rows are kept.
        if (oldVersion < 6) {
            String DeleteSQL = "delete from dashboardtbl where paramdesc='Accounting Year'";
            db.execSQL(DeleteSQL);
        }


        if (oldVersion < 7) {
            db.execSQL("ALTER TABLE sales ADD COLUMN salestype TEXT");
            db.execSQL("ALTER TABLE salesoffline ADD COLUMN salestype TEXT");
        }


        if (oldVersion < 8) {
            String CREATE_TABLE_PENDINGSALES = "CREATE TABLE pendingsales("
                    + "coycode TEXT,"
                    + "acctyear TEXT,"
                    + "vouchno TEXT,"
                    + "transdate datetime,"
                    + "salesstring TEXT,"
                    + "salestype TEXT,"
                    + "opdatetime datetime"
                    + ")";
            db.execSQL(CREATE_TABLE_PENDINGSALES);
        }


        if (oldVersion < 9) {
            String CREATE_TABLE_OTHERSETTINGS = "CREATE TABLE othersettings("
                    + "coycode TEXT,"
                    + "settingstype TEXT,"
                    + "settingsvalue TEXT"
                    + ")";
            db.execSQL(CREATE_TABLE_OTHERSETTINGS);
        }


        if (oldVersion < 10) {
            db.execSQL("ALTER TABLE localsettings ADD COLUMN expirydate TEXT");
        }


        if (oldVersion < 11) {
            db.execSQL("ALTER TABLE stockitems ADD COLUMN itemsize TEXT");

            db.execSQL("ALTER TABLE localsalesitems ADD COLUMN itemsize TEXT");

            db.execSQL("ALTER TABLE localsalesitems2 ADD COLUMN itemsize TEXT");

            db.execSQL("ALTER TABLE localinventoryitems ADD COLUMN itemsize TEXT");

            db.execSQL("ALTER TABLE salesreportfields ADD COLUMN itemsize TEXT");
        }


        if (oldVersion < 12) {
            db.execSQL("ALTER TABLE customers ADD COLUMN custlocation TEXT");
        }


        if (oldVersion < 13) {
            db.execSQL("ALTER TABLE localsalesitems ADD COLUMN altunitprice REAL");

            db.execSQL("ALTER TABLE localsalesitems2 ADD COLUMN altunitprice REAL");
        }


        if (oldVersion < 14) {
            db.execSQL("ALTER TABLE localsettings ADD COLUMN servername TEXT");
        }


        if (oldVersion < 15) {
            String CREATE_TABLE_LASTLOGINTBL = "CREATE TABLE lastlogintbl("
                    + "lastsystemdate TEXT" + ")";
            db.execSQL(CREATE_TABLE_LASTLOGINTBL);
        }


        // Five columns are added in one step; if one ALTER fails, the surrounding transaction
        // undoes the others too.
        if (oldVersion < 16) {

            db.execSQL("ALTER TABLE localinventoryitems ADD COLUMN setprices REAL");
            db.execSQL("ALTER TABLE localinventoryitems ADD COLUMN grncostprice REAL");
            db.execSQL("ALTER TABLE localinventoryitems ADD COLUMN grnaltcost REAL");
            db.execSQL("ALTER TABLE localinventoryitems ADD COLUMN grnsellPrice REAL");
            db.execSQL("ALTER TABLE localinventoryitems ADD COLUMN grnaltsellPrice REAL");

        }


        if (oldVersion < 17) {
            String CREATE_TABLE_LOCALEMPTIESITEMS = "CREATE TABLE localemptiesitem("
                    + "serialno INTEGER,"
                    + "itemcode TEXT,"
                    + "itemdesc TEXT,"
                    + "unitqty REAL"
                    + ")";
            db.execSQL(CREATE_TABLE_LOCALEMPTIESITEMS);
        }


        // Unlike the other create steps, IF NOT EXISTS lets this one pass without error when
        // localemptiesitem2 already exists.
        if (oldVersion < 18) {
            String CREATE_TABLE_LOCALEMPTIESITEMS2 = "CREATE TABLE IF NOT EXISTS localemptiesitem2("
                    + "serialno INTEGER,"
                    + "itemcode TEXT,"
                    + "itemdesc TEXT,"
                    + "unitqty REAL,"
                    + "ordernumber TEXT"
                    + ")";
            db.execSQL(CREATE_TABLE_LOCALEMPTIESITEMS2);
        }

        if (oldVersion < 19) {

            String CREATE_TABLE_STOCKITEMSBYLOCATION = "CREATE TABLE stockitemsbylocation("
                    + "coycode TEXT,"
                    + "itemcode TEXT,"
                    + "locationcode TEXT,"
                    + "unitprice TEXT,"
                    + "altunitprice TEXT,"
                    + "unitcost TEXT,"
                    + "altunitcost TEXT"
                    + ")";
            db.execSQL(CREATE_TABLE_STOCKITEMSBYLOCATION);

        }

        if (oldVersion < 20) {
            String CREATE_TABLE_LOCALPDASYNCTBL2 = "CREATE TABLE localpdasynctblSingle("
                    + "lastupdatedate TEXT"
                    + ")";
            db.execSQL(CREATE_TABLE_LOCALPDASYNCTBL2);
        }

        if (oldVersion < 21) {
            db.execSQL("ALTER TABLE stockitems ADD COLUMN otherprice TEXT");
        }


        if (oldVersion < 22) {
            String CREATE_TABLE_STOCKITEMPRICES = "CREATE TABLE stockitemprices("
                    + "itemcode TEXT,"
                    + "unitprice TEXT,"
                    + "altunitprice TEXT,"
                    + "unitcost TEXT,"
                    + "altunitcost TEXT"
                    + ")";
            db.execSQL(CREATE_TABLE_STOCKITEMPRICES);
        }


        if (oldVersion < 23) {
            String CREATE_TABLE_STOCKBALANCES = "CREATE TABLE stockbalances("
                    + "coycode TEXT,"
                    + "itemcode TEXT,"
                    + "locationcode TEXT,"
                    + "itemqty TEXT"
                    + ")";
            db.execSQL(CREATE_TABLE_STOCKBALANCES);
        }


        if (oldVersion < 24) {
            String CREATE_TABLE_LOYALTYSETUP = "CREATE TABLE loyaltysetup("
                    + "coycode TEXT,"
                    + "enablecustomerloyalty TEXT,"
                    + "loyaltyrule TEXT,"
                    + "rulevalue1 TEXT,"
                    + "rulevalue2 TEXT"
                    + ")";
            db.execSQL(CREATE_TABLE_LOYALTYSETUP);
        }

        if (oldVersion < 25) {
            String CREATE_TABLE_LOCALFINISHEDPRODUCTITEMS = "CREATE TABLE finishedproductitems("
                    + "serialno INTEGER,"
                    + "itemcode TEXT,"
                    + "itemdesc TEXT,"
                    + "unitqty REAL,"
                    + "itemsize TEXT,"
                    + "costprice REAL,"
                    + "altcost REAL"
                    + ")";
            db.execSQL(CREATE_TABLE_LOCALFINISHEDPRODUCTITEMS);
        }

        if (oldVersion < 26) {
            db.execSQL("ALTER TABLE customers ADD COLUMN loyaltycode TEXT");
        }

        if (oldVersion < 27) {
            db.execSQL("ALTER TABLE localsettings ADD COLUMN Noofreceiptprints INTEGER");
        }


        // No block is keyed on 28, so a database at version 27 or 28 gets this table here.
        if (oldVersion < 29) {
            String CREATE_TABLE_LOCALINVENTORYITEMS2 = "CREATE TABLE localinventoryitems2("
                    + "serialno INTEGER," + "itemcode TEXT," + "itemdesc TEXT,"
                    + "unitqty REAL," + "stockvalue REAL," + "itemsize TEXT,"+ "setprices TEXT,"+ "grncostprice REAL,"+ "grnaltcost REAL,"+ "grnsellPrice REAL,"+ "grnaltsellPrice REAL"
                    + ")";
            db.execSQL(CREATE_TABLE_LOCALINVENTORYITEMS2);
        }


        // Must come after the version 25 and 29 steps, which create finishedproductitems and
        // localinventoryitems2 without itemcolour; an ALTER on a missing table throws and rolls
        // back the whole upgrade.
        if (oldVersion < 30) {
            db.execSQL("ALTER TABLE stockitems ADD COLUMN itemcolour TEXT");

            db.execSQL("ALTER TABLE localsalesitems ADD COLUMN itemcolour TEXT");

            db.execSQL("ALTER TABLE localsalesitems2 ADD COLUMN itemcolour TEXT");

            db.execSQL("ALTER TABLE localinventoryitems ADD COLUMN itemcolour TEXT");

            db.execSQL("ALTER TABLE localinventoryitems2 ADD COLUMN itemcolour TEXT");

            db.execSQL("ALTER TABLE finishedproductitems ADD COLUMN itemcolour TEXT");

            db.execSQL("ALTER TABLE salesreportfields ADD COLUMN itemcolour TEXT");
        }


        // Appended after the existing lookuptbl columns, giving the same order as onCreate.
        if (oldVersion < 31) {
            db.execSQL("ALTER TABLE lookuptbl ADD COLUMN textfield6 TEXT");
            db.execSQL("ALTER TABLE lookuptbl ADD COLUMN textfield7 TEXT");
            db.execSQL("ALTER TABLE lookuptbl ADD COLUMN textfield8 TEXT");
            db.execSQL("ALTER TABLE lookuptbl ADD COLUMN textfield9 TEXT");
            db.execSQL("ALTER TABLE lookuptbl ADD COLUMN textfield10 TEXT");
        }


        // Dropping discards any items held in both sales-item tables. The recreated layouts match
        // onCreate, including itemamount as TEXT, whereas the version 3 table had it as REAL.
        if (oldVersion < 32) {
            db.execSQL("DROP TABLE IF EXISTS localsalesitems");
            db.execSQL("DROP TABLE IF EXISTS localsalesitems2");

            String CREATE_TABLE_LOCALSALESITEMS = "CREATE TABLE localsalesitems("
                    + "serialno INTEGER,"
                    + "itemcode TEXT,"
                    + "itemdesc TEXT,"
                    + "unitqty REAL,"
                    + "unitprice REAL,"
                    + "itemamount TEXT,"
                    + "costprice REAL,"
                    + "discountrate REAL,"
                    + "itemsize TEXT,"
                    + "altunitprice REAL,"
                    + "itemcolour TEXT"
                    + ")";
            db.execSQL(CREATE_TABLE_LOCALSALESITEMS);

            String CREATE_TABLE_LOCALSALESITEMS2 = "CREATE TABLE localsalesitems2("
                    + "serialno INTEGER,"
                    + "itemcode TEXT,"
                    + "itemdesc TEXT,"
                    + "unitqty REAL,"
                    + "unitprice REAL,"
                    + "itemamount TEXT,"
                    + "costprice REAL,"
                    + "discountrate REAL,"
                    + "ordernumber TEXT,"
                    + "itemsize TEXT,"
                    + "altunitprice REAL,"
                    + "itemcolour TEXT"
                    + ")";
            db.execSQL(CREATE_TABLE_LOCALSALESITEMS2);
        }

        // Adds itemtype last, matching its last place in the onCreate list for stockitems.
        if (oldVersion < 33) {
            db.execSQL("ALTER TABLE stockitems ADD COLUMN itemtype TEXT");
        }


        // Newest step; the next schema change needs an "oldVersion < 35" block here and
        // DATABASE_VERSION raised to 35.
        if (oldVersion < 34) {
            String CREATE_TABLE_LOCALPERMISSIONSTBL = "CREATE TABLE localpermissions("
                    + "permissionstring TEXT" + ")";
            db.execSQL(CREATE_TABLE_LOCALPERMISSIONSTBL);
        }
    }


    /**
     * Inserts one row, using the ContentValues keys as column names; SQLiteDatabase.insert returns
     * the new row id, or -1 on error instead of throwing, so the result folds both outcomes into a
     * boolean.
     */
    public boolean insertRecords(ContentValues contentValue, String tableName) {
        SQLiteDatabase database = this.getWritableDatabase();
        long result = database.insert(tableName, null, contentValue);
        // Closes the handle after each insert; the next getWritableDatabase call reopens it
        // through the helper.
        database.close();
        // Row ids start at 1, so any successful insert gives a result above 0, and -1 gives false.
        return result > 0;
    }

    /**
     * Runs a complete SELECT text with no bound arguments, so any values must already be inside
     * the string. The caller owns the returned cursor and must close it; the database is left
     * open, which lets the cursor keep reading rows.
     */
    public Cursor GetRecords(String query) {
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        return cursor;
    }

    /**
     * execSQL runs one statement of any kind, not only a delete, returns no affected-row count,
     * and throws SQLException when the SQL is invalid.
     */
    public void DeleteRecords(String query) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL(query);
    }

    /**
     * Does exactly what DeleteRecords does; only the name differs, and neither method closes the
     * database afterwards.
     */
    public void UpdateRecords(String query) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL(query);
    }
}
