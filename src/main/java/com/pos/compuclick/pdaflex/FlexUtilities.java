/*
 * Static helpers that the screens call to log in on demand, number vouchers, check dates, periods
 * and payments, keep the sales cart, build the Sales request body, lay out 32-column receipts,
 * download the local database and set permission flags. State is shared through LoginActivity's
 * statics and through local tables. The statics hold the company, user, sale amounts, parameters
 * and Integer permission flags, and the flags are written by reflection. UpdateSalesItem and
 * AddBarcodeToDB write cart lines that CalculateGrandTotal, CheckNegativeStockRestriction,
 * GenerateSalesJsonString and the print methods read back. Calls made without a handler go through
 * Sdb and LocalDb, which need the running application or a context left by CheckAuth,
 * SetPOSParameters or a sync method. Both sync paths post to SyncLocalDB off the UI thread and
 * apply the reply in one transaction under SYNC_LOCK.
 */
package com.pos.compuclick.pdaflex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared helpers used by the screens: screen opening with authentication, voucher numbering,
 * date and payment checks, the sales cart, the sales JSON sent to the server, receipt text for
 * the 32 column Bluetooth printer, the local database download and the user permissions.
 * Methods without a DatabaseHandler parameter use the handler kept by SetPOSParameters.
 */
public class FlexUtilities {

    // Set by SetPOSParameters (DashboardActivity calls it first, LoginActivity may too).
    private static Context appContext;
    /**
     * Cached handler for calls made without one. LocalDb builds it again whenever the application
     * context differs from localDbContext, the context it was made with.
     */
    private static DatabaseHandler localDb;
    private static Context localDbContext;

    // POSDisableTransDate has no LoginActivity field, so its value is kept here.
    private static String DisableTransDateValue = "All Transactions(Allow Admin Only)";

    // Only one incremental sync at a time; every download is applied under SYNC_LOCK.
    private static final AtomicBoolean SingleSyncRunning = new AtomicBoolean(false);
    /**
     * Guards only ApplySyncReply, so a full download and a timer sync never write the tables at
     * the same time. The network posts run outside it.
     */
    private static final Object SYNC_LOCK = new Object();

    // Tables the server download may replace, in the order they are applied.
    private static final String[] SYNC_TABLES = {"localsettings", "users", "syspermits",
            "systemparameters", "entries", "stockitems", "customers", "perioddefinition",
            "loyaltysetup", "stockbalances"};

    // Receipt width of the 58 mm Bluetooth printers.
    private static final int PRINT_WIDTH = 32;
    /**
     * Rule line printed between receipt sections, meant to span PRINT_WIDTH.
     */
    private static final String PRINT_RULE = "--------------------------------";

    //==============================================================================================
    // Opening screens
    //==============================================================================================

    /**
     * Opens target. When there is no AuthKey yet (offline login), the user is first logged in
     * on the server with UserLogin; the screen opens only when that succeeds.
     */
    public static void CheckAuth(final Activity caller, final Class<?> target, String option, final Bundle extras) {
        // Without a caller or a target nothing happens and no message is shown.
        try {
            if (caller == null || target == null) {
                return;
            }
            // Kept so LocalDb has a context when it is first needed.
            appContext = caller.getApplicationContext();

            // A non-empty AuthKey means the server login was already done, so the screen opens at
            // once.
            if (!Str(LoginActivity.AuthKey).equals("")) {
                OpenTarget(caller, target, extras);
                return;
            }

            // Members only, without braces. JSONObject.quote puts each value in double quotes with
            // JSON escapes, and Str turns a null static into "".
            final String UserPayload = "\"UserID\":" + JSONObject.quote(Str(LoginActivity.UserID)) + "," +
                    "\"UserPass\":" + JSONObject.quote(Str(LoginActivity.UserPass)) + "," +
                    "\"DeviceID\":" + JSONObject.quote(Str(LoginActivity.DeviceID)) + "," +
                    "\"CoyCode\":" + JSONObject.quote(Str(LoginActivity.CoyCode)) + "," +
                    "\"SourcePlat\":" + JSONObject.quote(Str(LoginActivity.SourcePlat));

            // Null when the caller is already finishing; DismissProgress accepts null.
            final ProgressDialog dlg = ShowProgress(caller, "Authenticating, please wait...");

            // The post runs on a plain thread. Results come back through runOnUiThread because
            // dialogs and startActivity need the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String result = DBData.JsonPostSend(UserPayload, "UserLogin");
                    caller.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DismissProgress(dlg);
                            String Message;
                            try {
                                JSONObject res = new JSONObject(result).getJSONArray("ResponseTbl").getJSONObject(0);
                                // On "00" the server puts the key in ResponseMessage. Storing it
                                // makes the next CheckAuth skip this login.
                                if (res.optString("ResponseCode").equals("00")) {
                                    LoginActivity.AuthKey = res.optString("ResponseMessage");
                                    OpenTarget(caller, target, extras);
                                    return;
                                }
                                // Other codes show as "code - message". A reply that is not JSON
                                // or lacks ResponseTbl shows the parse error instead.
                                Message = res.optString("ResponseCode") + " - " + res.optString("ResponseMessage");
                            } catch (Exception ex) {
                                Message = ex.getLocalizedMessage();
                            }
                            // ShowMessage falls back to a Toast when the caller is already gone.
                            ShowMessage(caller, Message);
                        }
                    });
                }
            }).start();
        } catch (Exception ex) {
            ShowMessage(caller, ex.getLocalizedMessage());
        }
    }

    private static void OpenTarget(Activity caller, Class<?> target, Bundle extras) {
        Intent intent;
        // A living caller starts the screen from itself, in its own task.
        if (IsAlive(caller)) {
            intent = new Intent(caller, target);
            if (extras != null) intent.putExtras(extras);
            caller.startActivity(intent);
        } else {
            // The caller may already have finished (SearchSalesItems.AddNewStock does).
            intent = new Intent(caller.getApplicationContext(), target);
            // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (extras != null) intent.putExtras(extras);
            caller.getApplicationContext().startActivity(intent);
        }
    }

    //==============================================================================================
    // Voucher numbers
    //==============================================================================================

    /**
     * Next voucher number, without using it up: the prefix held in the system parameter named
     * prefixParamName (none when the name is null or empty) followed by lastvoucherno + 1 of
     * the company's localsettings row. UpdateLastNo marks it as used.
     */
    public static String NewVoucher(DatabaseHandler db, String prefixParamName) {
        try {
            SQLiteDatabase sdb = Sdb(db);
            String CoyCode = Str(LoginActivity.CoyCode);

            String Prefix = "";
            // A null or blank name means no lookup and no prefix.
            if (prefixParamName != null && !prefixParamName.trim().equals("")) {
                Cursor c = sdb.rawQuery("select paramvalue from systemparameters where coycode=? and paramfieldname=?",
                        new String[]{CoyCode, prefixParamName.trim()});
                try {
                    // When several rows match, the last non-null value wins.
                    while (c.moveToNext()) {
                        if (c.getString(0) != null) Prefix = c.getString(0);
                    }
                } finally {
                    c.close();
                }
            }
            // The number is put raw into single-quoted JSON, SQL and URLs.
            Prefix = Prefix.replace("'", "").replace("\"", "").replace(";", "").replace(" ", "").trim();

            // Read with getDouble, so a number stored as text or as real both work. No row or a
            // null value counts as 0, so the first number is the prefix plus "1".
            double LastNo = 0;
            Cursor c = sdb.rawQuery("select lastvoucherno from localsettings where coycode=?", new String[]{CoyCode});
            try {
                if (c.moveToFirst() && !c.isNull(0)) {
                    LastNo = c.getDouble(0);
                }
            } finally {
                c.close();
            }

            // A prefix "INV" and lastvoucherno 41 give "INV42". The cast to long drops any
            // fraction, so 41.0 also gives 42.
            return Prefix + ((long) LastNo + 1);
        } catch (Exception ex) {
            // On error the result is "", which GenerateSalesJsonString refuses as a blank voucher
            // number.
            return "";
        }
    }

    /**
     * Marks the number given by NewVoucher as used.
     */
    public static void UpdateLastNo(DatabaseHandler db) {
        try {
            SQLiteDatabase sdb = Sdb(db);
            String CoyCode = Str(LoginActivity.CoyCode);
            ContentValues cv = new ContentValues();
            // Counts first to choose between an update and an insert.
            Cursor c = sdb.rawQuery("select count(*) from localsettings where coycode=?", new String[]{CoyCode});
            long rows = 0;
            try {
                if (c.moveToFirst()) rows = c.getLong(0);
            } finally {
                c.close();
            }
            if (rows > 0) {
                // The increment is done in SQL, and coalesce counts a null as 0, so a null becomes
                // 1.
                sdb.execSQL("update localsettings set lastvoucherno=coalesce(lastvoucherno,0)+1 where coycode=?", new Object[]{CoyCode});
            } else {
                // With no row yet, one is created with lastvoucherno 1. This matches the "1" that
                // NewVoucher offers when there is no row.
                cv.put("clientid", Str(LoginActivity.ClientID));
                cv.put("coycode", CoyCode);
                cv.put("coyname", Str(LoginActivity.CoyName));
                cv.put("lastvoucherno", 1);
                sdb.insert("localsettings", null, cv);
            }
        } catch (Exception ex) {
            // Failures are swallowed and the counter stays unchanged.
            ex.getLocalizedMessage();
        }
    }

    //==============================================================================================
    // Checks before saving
    //==============================================================================================

    /**
     * Guards against a device date set back: returns "SUCCESS" and records today, or a message
     * when today is earlier than the last date recorded.
     */
    public static String TestLastLoginDate(DatabaseHandler db) {
        try {
            SQLiteDatabase sdb = Sdb(db);
            // Locale.US keeps the digits ASCII so DateNumber can read them.
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
            String Today = df.format(new Date());
            // DateNumber turns "2026/03/05" into 20260305, so dates compare as plain integers.
            int TodayNo = DateNumber(Today);

            String LastDate = null;
            int LastNo = 0;
            Cursor c = sdb.rawQuery("select lastsystemdate from lastlogintbl", null);
            try {
                // Takes the latest readable date over all rows. Unreadable rows give 0 and never
                // win.
                while (c.moveToNext()) {
                    int n = DateNumber(c.getString(0));
                    if (n > LastNo) {
                        LastNo = n;
                        LastDate = c.getString(0);
                    }
                }
            } finally {
                c.close();
            }

            // With a last date of 20260310 and today 20260305 the message is returned and nothing
            // is written.
            if (LastNo > TodayNo) {
                return "The system date (" + Today + ") is earlier than the last date this device was used ("
                        + LastDate + "). Please correct the date on this device.";
            }

            // Rewritten only when the day changed, which leaves exactly one row holding today. An
            // empty table (LastNo 0) gets its first row here.
            if (LastNo != TodayNo) {
                sdb.delete("lastlogintbl", null, null);
                ContentValues cv = new ContentValues();
                cv.put("lastsystemdate", Today);
                sdb.insert("lastlogintbl", null, cv);
            }
            return "SUCCESS";
        } catch (Exception ex) {
            // Errors come back as text starting "ERROR:", never as "SUCCESS".
            return "ERROR: " + ex.getLocalizedMessage();
        }
    }

    /**
     * true when the transaction date may be changed for the module ("Sales" or another).
     */
    public static boolean DisableTransDate(String module) {
        // Loaded by SetPOSParameters; null or empty means the strict default.
        String Setting = Str(DisableTransDateValue);
        if (Setting.equals("")) Setting = "All Transactions(Allow Admin Only)";

        boolean Applies = true;
        // A setting starting "Only Sales" applies to module "Sales" only. For any other module the
        // date stays free (true).
        if (Setting.startsWith("Only Sales")) {
            Applies = "Sales".equals(module);
        }
        if (!Applies) {
            return true;
        }
        // When the setting applies and names admins, only UserType "Admin" gets true. "Only
        // Sales(Allow Admin Only)" gives false to a non-admin on Sales and true to anyone on
        // another module.
        if (Setting.contains("(Allow Admin Only)")) {
            return Str(LoginActivity.UserType).equals("Admin");
        }
        // A setting that applies without the admin clause lets nobody change the date.
        return false;
    }

    /**
     * "" when transDate lies in a period of acctYear, otherwise a warning text.
     */
    public static String GetPeriodNo(String acctYear, String transDate) {
        try {
            int TransNo = DateNumber(transDate);
            // DateNumber gives 0 for text it cannot read. That case is reported here rather than
            // matching no period.
            if (TransNo == 0) {
                return "Transaction date " + Str(transDate) + " is not a valid date";
            }
            // Sdb(null) throws when no database is known, and the catch then returns "", so no
            // warning appears.
            SQLiteDatabase sdb = Sdb(null);
            Cursor c = sdb.rawQuery("select periodno, periodstart, periodend from perioddefinition where coycode=? and acctyear=? order by periodno",
                    new String[]{Str(LoginActivity.CoyCode), Str(acctYear)});
            int Periods = 0;
            try {
                while (c.moveToNext()) {
                    Periods = Periods + 1;
                    int Start = DateNumber(c.getString(1));
                    int End = DateNumber(c.getString(2));
                    // Both ends are inclusive. A period whose dates cannot be read is skipped but
                    // still counted.
                    if (Start != 0 && End != 0 && TransNo >= Start && TransNo <= End) {
                        return "";
                    }
                }
            } finally {
                c.close();
            }
            // A year with no periods defined gives no warning.
            if (Periods == 0) {
                return "";
            }
            return "Transaction date " + Str(transDate) + " is outside the periods of Accounting Year " + Str(acctYear);
        } catch (Exception ex) {
            return "";
        }
    }

    //==============================================================================================
    // Payment modes
    //==============================================================================================

    /**
     * "" when the payment mode can take the amount. A single mode gets the whole amount as its
     * split; a mode list "A/B" needs a split "x=y" (PaymentModeSplit) adding up to the amount.
     */
    public static String ValidateSetPaymentMode(String paymentModeCode, Double amount) {
        // A null amount counts as 0.
        double Amount = amount == null ? 0 : amount;
        String Code = Str(paymentModeCode).trim();
        if (Code.equals("")) {
            return "Please select Payment Mode";
        }
        // A single mode needs no split, so the amount becomes the split text: 1575.0 is stored as
        // "1575". PrintString later compares its payment text with it.
        if (!Code.contains("/")) {
            PaymentModeSplit.PaymentModeSplitStr = Num(Amount, 2);
            return "";
        }

        String Split = Str(PaymentModeSplit.PaymentModeSplitStr);
        // "CASH/POS" with the split "1000=575" gives two codes and two parts, 1575 in total, which
        // is accepted for an amount of 1575.
        String[] Codes = Code.split("/");
        String[] Parts = Split.split("=");
        // "".split("=") still yields one element, so a blank split is rejected by its own test.
        if (Split.equals("") || Parts.length != Codes.length) {
            return "Payment analysis must be equal to Total Amount";
        }
        double Total = 0;
        try {
            for (String p : Parts) {
                Total = Total + Double.parseDouble(p.trim());
            }
        } catch (Exception ex) {
            return "Payment analysis must be equal to Total Amount";
        }
        // Half a cent absorbs binary rounding in the sum; 0.1 + 0.2, for instance, is
        // 0.30000000000000004.
        if (Math.abs(Total - Amount) > 0.005) {
            return "Payment analysis must be equal to Total Amount";
        }
        return "";
    }

    /**
     * Name(s) of a payment mode code or of a "/"-joined list of codes.
     */
    public static String RetrievePaymentModeName(DatabaseHandler db, String paymentModeCode) {
        String Code = Str(paymentModeCode).trim();
        if (Code.equals("")) {
            return "";
        }
        StringBuilder Names = new StringBuilder();
        // Each code keeps its place: "CASH/Invoice" becomes CASH's description, "/", then "Credit
        // Sales".
        for (String Part : Code.split("/")) {
            String Name = PaymentModeName(db, Part.trim());
            if (Names.length() > 0) Names.append("/");
            Names.append(Name);
        }
        return Names.toString();
    }

    private static String PaymentModeName(DatabaseHandler db, String code) {
        // These two codes have fixed names and are never looked up.
        if (code.equals("Invoice")) return "Credit Sales";
        if (code.equals("Customer Loyalty")) return "Customer Loyalty";
        try {
            // A null db falls back to LocalDb inside Sdb.
            Cursor c = Sdb(db).rawQuery("select entdesc from entries where coycode=? and enttype='Payment Mode' and entcode=?",
                    new String[]{Str(LoginActivity.CoyCode), code});
            try {
                if (c.moveToFirst() && c.getString(0) != null && !c.getString(0).equals("")) {
                    return c.getString(0);
                }
            } finally {
                c.close();
            }
        } catch (Exception ex) {
            ex.getLocalizedMessage();
        }
        // The code itself is returned when the lookup finds no row or an empty description, or
        // fails.
        return code;
    }

    //==============================================================================================
    // Sales totals
    //==============================================================================================

    /**
     * "net;itemsTotal;display text" for the cart in localsalesitems, using its line discounts and
     * the sale-level discount, VAT and extra charge held in LoginActivity.
     */
    public static String CalculateGrandTotal() {
        try {
            double Items = 0;
            // UpdateSalesItem writes itemamount as text, so each value goes through ParseD, which
            // strips commas and reads junk as 0.
            Cursor c = Sdb(null).rawQuery("select itemamount from localsalesitems", null);
            try {
                while (c.moveToNext()) {
                    Items = Items + ParseD(c.getString(0));
                }
            } finally {
                c.close();
            }
            // Rounded to cents once, before the sum is shown and passed on.
            Items = Round(Items, 2);
            double LineDiscount = LineDiscount();
            double Discount = Dbl(LoginActivity.DiscountAmount);
            double VAT = Dbl(LoginActivity.VATAmount);
            double Extra = Dbl(LoginActivity.ExtraChargeAmount);
            // Computes the net from the same figures and reads the line discounts again by itself.
            double Net = CalculateNetValue(Items);

            String Display = "Total Sales Items Value ===  " + Fmt(Items) + "\n" +
                    (LineDiscount != 0 ? "Item Discounts ===  " + Fmt(LineDiscount) + "\n" : "") +
                    "Discount ===  " + Discount + "\n" +
                    "Sales Less Discount ===  " + Fmt(Items - LineDiscount - Discount) + "\n" +
                    "VAT ===  " + VAT + "\n";
            // The extra charge line appears only when a label is set, whatever the amount.
            String Label = Str(LoginActivity.POSExtraChargeLabel);
            if (!Label.equals("")) {
                Display = Display + Label + " ===  " + Fmt(Extra) + "\n";
            }
            Display = Display + "Net Sales Value ===  " + Fmt(Net);

            // Items 1000, line discounts 50, discount 100, VAT 75 and no extra charge give
            // "925;1000;…". Semicolons in the text become commas, so splitting on ";" gives
            // exactly three parts.
            return Num(Net, 2) + ";" + Num(Items, 2) + ";" + Display.replace(";", ",");
        } catch (Exception ex) {
            return "ERROR: " + ex.getLocalizedMessage();
        }
    }

    /**
     * Items total less the line discounts and the discount, plus VAT and extra charge.
     */
    public static Double CalculateNetValue(Double totalAmountItems) {
        double Items = totalAmountItems == null ? 0 : totalAmountItems;
        // With the same figures, 1000 - 50 - 100 + 75 + 0 = 925. Null statics count as 0.
        double Net = Items - LineDiscount() - Dbl(LoginActivity.DiscountAmount) + Dbl(LoginActivity.VATAmount) + Dbl(LoginActivity.ExtraChargeAmount);
        return Round(Net, 2);
    }

    // The cart's line discounts: SalesItemDiscount writes each line's amount into discountrate.
    private static double LineDiscount() {
        try {
            // SUM over no rows is NULL, which the cursor reads as 0, so an empty cart gives 0.
            Cursor c = Sdb(null).rawQuery("select sum(discountrate) from localsalesitems", null);
            try {
                return c.moveToFirst() ? c.getDouble(0) : 0;
            } finally {
                c.close();
            }
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Unit cost of a finished product in a stock reproduction: the cost of the items used up
     * (localinventoryitems) shared over all finished units. Stores the cost and the alternate
     * unit cost in finishedproductitems and returns "cost=altCost".
     */
    public static String CalculateCostForFinishedProducts(String itemCode, Double qty, int convFactor) {
        try {
            SQLiteDatabase sdb = Sdb(null);
            String CoyCode = Str(LoginActivity.CoyCode);

            // Cost of the items used up.
            double InputCost = 0;
            // For items that have an alternate unit, unitqty is in alternate units, as
            // UpdateSalesItem stores it.
            Cursor c = sdb.rawQuery("select itemcode, unitqty, grncostprice, grnaltcost from localinventoryitems", null);
            try {
                while (c.moveToNext()) {
                    double Q = ParseD(c.getString(1));
                    double Cost = ParseD(c.getString(2));
                    double AltCost = ParseD(c.getString(3));
                    String[] Units = ItemUnits(sdb, CoyCode, c.getString(0));
                    int Factor = ParseI(Units[2], 1);
                    // 25 units with factor 12 and cost 120 count as 2 whole bulk units at 120 plus
                    // 1 left over, giving 250.
                    if (!Units[1].equals("") && Factor > 0) {
                        long Whole = (long) Q / Factor;
                        double Rem = Q - Whole * (double) Factor;
                        // A missing alternate cost is derived from the bulk cost, here 120 / 12 =
                        // 10.
                        if (AltCost == 0) AltCost = Cost / Factor;
                        InputCost = InputCost + Whole * Cost + Rem * AltCost;
                    } else {
                        InputCost = InputCost + Q * Cost;
                    }
                }
            } finally {
                c.close();
            }

            // Finished units, counted in base units.
            double Finished = 0;
            c = sdb.rawQuery("select itemcode, unitqty from finishedproductitems", null);
            try {
                while (c.moveToNext()) {
                    String[] Units = ItemUnits(sdb, CoyCode, c.getString(0));
                    int Factor = ParseI(Units[2], 1);
                    double Q = ParseD(c.getString(1));
                    if (!Units[1].equals("") && Factor > 0) {
                        // Finished lines are summed in bulk units: 24 alternate units with factor
                        // 12 count as 2.
                        Q = Q / Factor;
                    }
                    Finished = Finished + Q;
                }
            } finally {
                c.close();
            }

            // The total input cost is published for FinishedProduct, rounded to cents.
            FinishedProduct.TotalCost = Round(InputCost, 2);

            // With no finished units the cost is 0 rather than a division by zero. Otherwise 250
            // over 2 units is 125, and with convFactor 12 the alternate cost is 10.42.
            double UnitCost = Finished > 0 ? InputCost / Finished : 0;
            int Factor = convFactor > 0 ? convFactor : 1;
            double AltCost = UnitCost / Factor;

            String CostStr = Num(UnitCost, 2);
            String AltCostStr = Num(AltCost, 2);

            ContentValues cv = new ContentValues();
            cv.put("costprice", Round(UnitCost, 2));
            cv.put("altcost", Round(AltCost, 2));
            // Every line of itemCode is updated, whatever its size or colour.
            sdb.update("finishedproductitems", cv, "itemcode=?", new String[]{Str(itemCode)});

            return CostStr + "=" + AltCostStr;
        } catch (Exception ex) {
            // Any failure gives "0=0", which still splits into two numbers.
            return "0=0";
        }
    }

    /**
     * Price for the device's sales price group (Group N = N-th "|" entry of the item's other
     * prices) when multiple prices are location based; "" when the base price applies.
     */
    public static String RetrieveOtherLocationPrices(String programSource, String otherPriceField) {
        try {
            // Each early "" means the caller keeps the base price.
            if (!Str(LoginActivity.EnableMultiplePrice).equals("Location Based")) return "";
            if (!Str(programSource).equals("SALES")) return "";
            String Group = Str(LoginActivity.SalesPriceGroup).trim();
            if (!Group.startsWith("Group ")) return "";
            // "Group 3" gives 3. Text that is not a number throws, and the catch returns "".
            int N = Integer.parseInt(Group.substring(6).trim());
            String Field = Str(otherPriceField);
            if (Field.equals("") || N < 1) return "";

            // Replacing "|" first keeps it out of String.split's regex, where a bare "|" would
            // split between every character.
            String[] Entries = Field.replace("|", "aeiou").split("aeiou");
            if (N > Entries.length) return "";
            // Only the text before "=" in an entry is used: "10=A|12=B" with Group 2 gives "12".
            String Price = Entries[N - 1].split("=")[0].trim();
            if (Price.equals("")) return "";
            // Parsed only so that a non-numeric price fails into the catch.
            Double.parseDouble(Price);
            return Price;
        } catch (Exception ex) {
            return "";
        }
    }

    //==============================================================================================
    // Cart lines
    //==============================================================================================

    /**
     * Writes one line into tblName (localsalesitems, localemptiesitem, finishedproductitems or
     * localinventoryitems), replacing the line of the same item (size and colour). For items with
     * an alternate unit the quantity is stored in alternate units: qty x bulkRetFactor + altQty.
     * Returns "" or the error text.
     */
    public static String UpdateSalesItem(DatabaseHandler db, String tblName, String programSource, String itemCode, String itemDesc,
                                         float qty, float costPrice, float unitPrice, String itemSize, String itemColour,
                                         float altUnitPrice, int altQty, int bulkRetFactor, Float discountAmt, String setPrice,
                                         float grnCostPrice, float grnAltCostPrice, float grnSellPrice, float grnAltSellPrice,
                                         Float mainSellingPrice) {
        try {
            String Table = Str(tblName);
            // The table name is joined into SQL text below, so only these four names are let
            // through.
            if (!Table.equals("localsalesitems") && !Table.equals("localemptiesitem")
                    && !Table.equals("finishedproductitems") && !Table.equals("localinventoryitems")) {
                return "Unknown item table " + Table;
            }
            String Code = Str(itemCode);
            if (Code.equals("")) {
                return "Item Code cannot be blank";
            }
            String Size = Str(itemSize);
            String Colour = Str(itemColour);

            // F gives the decimal as typed, 0.1 rather than 0.10000000149.
            double Qty = F(qty);
            if (Qty < 0 || altQty < 0) {
                return "Quantity cannot be less than zero";
            }
            // A stock take may record a zero count; every other table needs some quantity.
            boolean ZeroAllowed = Table.equals("localinventoryitems") && Str(programSource).equals("StockTake");
            if (Qty == 0 && altQty == 0 && !ZeroAllowed) {
                return "Quantity must be greater than zero";
            }

            SQLiteDatabase sdb = Sdb(db);
            String CoyCode = Str(LoginActivity.CoyCode);
            String[] Units = ItemUnits(sdb, CoyCode, Code);
            String Desc = Str(itemDesc);
            if (Desc.equals("")) Desc = Units[3].equals("") ? Code : Units[3];

            // The caller's factor wins. Without one the item's own factor is used, and 1 when both
            // are missing or not positive.
            int Factor = bulkRetFactor > 0 ? bulkRetFactor : ParseI(Units[2], 1);
            if (Factor <= 0) Factor = 1;
            boolean HasAlt = !Units[1].equals("");

            // 2 bulk units plus 5 alternate units with factor 12 are stored as 29. Items without
            // an alternate unit store qty and ignore altQty.
            double StoredQty = HasAlt ? Qty * Factor + altQty : Qty;

            // The line is identified by item, size and colour (empties: item only).
            String Where;
            String[] WhereArgs;
            // Empties carry no size or colour, so each item has one line.
            if (Table.equals("localemptiesitem")) {
                Where = "itemcode=?";
                WhereArgs = new String[]{Code};
            } else {
                // ifnull lets a stored null size or colour match the "" that Str gives for a null
                // argument.
                Where = "itemcode=? and ifnull(itemsize,'')=? and ifnull(itemcolour,'')=?";
                WhereArgs = new String[]{Code, Size, Colour};
            }

            // An existing line keeps its serial number, so replacing it keeps its place in
            // serialno order.
            int SerialNo = 0;
            Cursor c = sdb.rawQuery("select serialno from " + Table + " where " + Where, WhereArgs);
            try {
                if (c.moveToFirst()) SerialNo = c.getInt(0);
            } finally {
                c.close();
            }
            // A new line takes the highest number plus 1, or 1 in an empty table.
            if (SerialNo <= 0) {
                c = sdb.rawQuery("select max(serialno) from " + Table, null);
                try {
                    SerialNo = 1;
                    if (c.moveToFirst() && !c.isNull(0)) SerialNo = c.getInt(0) + 1;
                } finally {
                    c.close();
                }
            }

            ContentValues cv = new ContentValues();
            cv.put("serialno", SerialNo);
            cv.put("itemcode", Code);
            cv.put("itemdesc", Desc);
            cv.put("unitqty", StoredQty);

            if (Table.equals("localsalesitems")) {
                // 2 bulk units at 120 and 5 alternate units at 10 give 290, stored as the text
                // "290".
                double Amount = HasAlt ? Qty * F(unitPrice) + altQty * F(altUnitPrice) : Qty * F(unitPrice);
                cv.put("unitprice", F(unitPrice));
                cv.put("itemamount", Num(Amount, 2));
                cv.put("costprice", F(costPrice));
                // A null discount is stored as 0.
                cv.put("discountrate", discountAmt == null ? 0 : F(discountAmt));
                cv.put("itemsize", Size);
                cv.put("altunitprice", F(altUnitPrice));
                cv.put("itemcolour", Colour);
            }
            if (Table.equals("localinventoryitems")) {
                // The stock value uses the GRN costs the same way the sales amount uses the
                // prices.
                double Value = HasAlt ? Qty * F(grnCostPrice) + altQty * F(grnAltCostPrice) : Qty * F(grnCostPrice);
                String SetPrice = Str(setPrice).equals("") ? "No" : Str(setPrice);
                cv.put("stockvalue", Round(Value, 2));
                cv.put("itemsize", Size);
                cv.put("setprices", SetPrice);
                cv.put("grncostprice", F(grnCostPrice));
                cv.put("grnaltcost", F(grnAltCostPrice));
                cv.put("grnsellPrice", F(grnSellPrice));
                cv.put("grnaltsellPrice", F(grnAltSellPrice));
                cv.put("itemcolour", Colour);
            }
            if (Table.equals("finishedproductitems")) {
                cv.put("itemsize", Size);
                cv.put("costprice", F(costPrice));
                // The alternate cost is derived to 4 places: 125 with factor 12 gives 10.4167.
                cv.put("altcost", Round(F(costPrice) / Factor, 4));
                cv.put("itemcolour", Colour);
            }

            // The delete and the insert commit together. insertOrThrow makes a failed insert throw
            // before setTransactionSuccessful, so the old line comes back.
            sdb.beginTransaction();
            try {
                sdb.delete(Table, Where, WhereArgs);
                sdb.insertOrThrow(Table, null, cv);
                sdb.setTransactionSuccessful();
            } finally {
                sdb.endTransaction();
            }
            return "";
        } catch (Exception ex) {
            return "ERROR: " + ex.getLocalizedMessage();
        }
    }

    //==============================================================================================
    // Barcodes
    //==============================================================================================

    /**
     * "" when searchText is no known barcode, else "itemcode;itemdesc;uom;costprice;price;bulkretfact".
     */
    public static String TestForBarcodeSearch(String searchText) {
        try {
            String[] Item = FindBarcode(Sdb(null), searchText);
            if (Item == null) return "";
            // FindBarcode turned ";" in the texts into ",", so splitting this result on ";" gives
            // six fields.
            return Item[0] + ";" + Item[1] + ";" + Item[2] + ";" + Item[3] + ";" + Item[4] + ";" + Item[5];
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Scanned barcode: in SALES a plain item is added to the cart (one more unit) and "" is
     * returned; otherwise (other screens, items with units, sizes or colours to choose) the item
     * code is returned for SalesEdit. Unknown barcode: text with "ERROR:".
     */
    public static String AddBarcodeToDB(DatabaseHandler db, String barcode) {
        try {
            SQLiteDatabase sdb = Sdb(db);
            String[] Item = FindBarcode(sdb, barcode);
            if (Item == null) {
                return "ERROR: Barcode " + Str(barcode) + " not found";
            }
            String Code = Item[0];
            // Outside SALES the cart is left alone and only the code goes back.
            if (!Str(SalesEdit.ProgramSource).equals("SALES")) {
                return Code;
            }

            String CoyCode = Str(LoginActivity.CoyCode);
            String[] Units = ItemUnits(sdb, CoyCode, Code);
            String Sizes = "", Colours = "", AltPrice = "0";
            Cursor c = sdb.rawQuery("select itemsize, itemcolour, altunitprice from stockitems where coycode=? and itemcode=?",
                    new String[]{CoyCode, Code});
            try {
                if (c.moveToFirst()) {
                    Sizes = Str(c.getString(0));
                    Colours = Str(c.getString(1));
                    AltPrice = Str(c.getString(2));
                }
            } finally {
                c.close();
            }
            // An item with an alternate unit, sizes or colours needs choices first, so only its
            // code is returned.
            if (!Units[1].equals("") || !Sizes.trim().equals("") || !Colours.trim().equals("")) {
                return Code;
            }

            float Qty = 1;
            float Discount = 0;
            // Only the plain line, with no size and no colour, is matched. A quantity of 3 there
            // becomes 4 and keeps its discount.
            c = sdb.rawQuery("select unitqty, discountrate from localsalesitems where itemcode=? and ifnull(itemsize,'')='' and ifnull(itemcolour,'')=''",
                    new String[]{Code});
            try {
                if (c.moveToFirst()) {
                    Qty = Qty + (float) ParseD(c.getString(0));
                    Discount = (float) ParseD(c.getString(1));
                }
            } finally {
                c.close();
            }

            // UpdateSalesItem replaces the line. Item[4] already holds the location price when one
            // applies, and the same value goes in as the main selling price.
            String Result = UpdateSalesItem(db, "localsalesitems", "SALES", Code, Item[1], Qty,
                    (float) ParseD(Item[3]), (float) ParseD(Item[4]), "", "", (float) ParseD(AltPrice), 0,
                    ParseI(Item[5], 1), Discount, "No", 0, 0, 0, 0, (float) ParseD(Item[4]));
            if (Result.equals("")) return "";
            // Makes sure a failure carries "ERROR:" so callers can tell it from a returned item
            // code. "Quantity must be greater than zero" becomes "ERROR: Quantity must be greater
            // than zero".
            return Result.contains("ERROR:") ? Result : "ERROR: " + Result;
        } catch (Exception ex) {
            return "ERROR: " + ex.getLocalizedMessage();
        }
    }

    // itemcode, itemdesc, uom, unitcost, selling price, bulkretfact of the item holding the
    // barcode in its "|"-joined upc list; null when none has it.
    private static String[] FindBarcode(SQLiteDatabase sdb, String barcode) {
        String Code = Str(barcode).trim();
        // A "|" in the text could match across two entries of the list, so such text is refused.
        if (Code.equals("") || Code.contains("|")) return null;
        // Wrapping both sides in "|" matches whole entries only: upc "111|222" matches "222" but
        // not "22".
        Cursor c = sdb.rawQuery("select itemcode, itemdesc, uom, unitcost, unitprice, bulkretfact, otherprice from stockitems "
                        + "where coycode=? and instr('|' || ifnull(upc,'') || '|', ?) > 0",
                new String[]{Str(LoginActivity.CoyCode), "|" + Code + "|"});
        try {
            // Only the first matching item is used.
            if (!c.moveToFirst()) return null;
            String[] Item = new String[6];
            Item[0] = Str(c.getString(0)).replace(";", ",");
            Item[1] = Str(c.getString(1)).replace(";", ",");
            Item[2] = Str(c.getString(2)).replace(";", ",");
            Item[3] = Num(ParseD(c.getString(3)), 4);
            // A location price, when one applies, replaces the base unitprice.
            String Price = RetrieveOtherLocationPrices(SalesEdit.ProgramSource, c.getString(6));
            if (Price.equals("")) Price = Num(ParseD(c.getString(4)), 4);
            Item[4] = Price;
            // A missing or unreadable factor becomes 1.
            Item[5] = String.valueOf(ParseI(c.getString(5), 1));
            return Item;
        } finally {
            c.close();
        }
    }

    //==============================================================================================
    // Stock balances
    //==============================================================================================

    /**
     * "Update Balance": takes the cart (localsalesitems) off the local stock balances of the
     * location. Any other mode checks the cart against the balances and returns the shortages
     * ("" when there is enough).
     */
    public static String CheckNegativeStockRestriction(DatabaseHandler db, String locationCode, String mode) {
        try {
            SQLiteDatabase sdb = Sdb(db);
            String CoyCode = Str(LoginActivity.CoyCode);
            String Location = Str(locationCode);

            // Quantities are summed per item code across sizes and colours, so two lines of one
            // item with 3 and 2 count as 5. LinkedHashMap keeps cart order for the message.
            Map<String, Double> Cart = new LinkedHashMap<String, Double>();
            Cursor c = sdb.rawQuery("select itemcode, unitqty from localsalesitems", null);
            try {
                while (c.moveToNext()) {
                    String Code = Str(c.getString(0));
                    Double Old = Cart.get(Code);
                    Cart.put(Code, (Old == null ? 0 : Old) + ParseD(c.getString(1)));
                }
            } finally {
                c.close();
            }

            StringBuilder Shortages = new StringBuilder();
            boolean Update = Str(mode).equals("Update Balance");
            // Only an update writes, so only an update runs in a transaction, and all its balance
            // changes land together.
            if (Update) sdb.beginTransaction();
            try {
                for (Map.Entry<String, Double> e : Cart.entrySet()) {
                    String[] Args = new String[]{CoyCode, e.getKey(), Location};
                    double Balance = 0;
                    boolean Found = false;
                    c = sdb.rawQuery("select itemqty from stockbalances where coycode=? and itemcode=? and locationcode=?", Args);
                    try {
                        if (c.moveToFirst()) {
                            Found = true;
                            Balance = ParseD(c.getString(0));
                        }
                    } finally {
                        c.close();
                    }
                    if (Update) {
                        // A location without a balance row starts from 0, so selling 5 creates a
                        // row of -5.
                        String NewBal = Num(Balance - e.getValue(), 4);
                        if (Found) {
                            ContentValues cv = new ContentValues();
                            cv.put("itemqty", NewBal);
                            sdb.update("stockbalances", cv, "coycode=? and itemcode=? and locationcode=?", Args);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("coycode", CoyCode);
                            cv.put("itemcode", e.getKey());
                            cv.put("locationcode", Location);
                            cv.put("itemqty", NewBal);
                            sdb.insert("stockbalances", null, cv);
                        }
                    } else if (e.getValue() > Balance) {
                        // In check mode a missing row counts as 0 and is reported like any other
                        // shortfall, as "A: balance 2, required 5".
                        Shortages.append(e.getKey()).append(": balance ").append(Num(Balance, 4))
                                .append(", required ").append(Num(e.getValue(), 4)).append("\n");
                    }
                }
                if (Update) sdb.setTransactionSuccessful();
            } finally {
                if (Update) sdb.endTransaction();
            }
            // An update never appends shortages, so it always returns "" here.
            if (Shortages.length() > 0) {
                return "Not enough stock at location " + Location + "\n" + Shortages.toString().trim();
            }
            return "";
        } catch (Exception ex) {
            return "ERROR: " + ex.getLocalizedMessage();
        }
    }

    //==============================================================================================
    // The Sales JSON
    //==============================================================================================

    /**
     * JSON members (no outer braces) posted to ProgName Sales or kept in pendingsales: the sale
     * header from the arguments and LoginActivity amounts, and the cart from localsalesitems and
     * localemptiesitem as the nested strings RecordItems and EmptiesItems. Contains no ";".
     * Failure: text with "ERROR:".
     */
    public static String GenerateSalesJsonString(String vno, String salesLocation, Double totalAmountItems, String receivingCode,
                                                 String transDate, String customerType, String customerCode, String opDateTime,
                                                 String manageOpDelete, String salesSource, String status, String itemDesc,
                                                 float amountReceived, String paymentModeStr, String customerEmail,
                                                 String customerPhone, String salesOrderNo, String returnReason, String salesMan,
                                                 String authorisedBy, String p21, String p22, String narration) {
        try {
            // Checked before anything is read; the "" that NewVoucher returns on failure stops
            // here.
            if (Str(vno).trim().equals("")) {
                return "ERROR: Voucher Number cannot be blank";
            }
            SQLiteDatabase sdb = Sdb(null);
            String CoyCode = Str(LoginActivity.CoyCode);

            // Items
            StringBuilder Items = new StringBuilder("{'ItemsTbl':[");
            int Count = 0;
            double ItemsTotal = 0;
            // Lines are read in serialno order and numbered 1, 2, 3 in that order, whatever their
            // stored numbers.
            Cursor c = sdb.rawQuery("select itemcode, unitqty, unitprice, altunitprice, itemamount, costprice, discountrate, itemsize, itemcolour from localsalesitems order by serialno", null);
            try {
                while (c.moveToNext()) {
                    Count = Count + 1;
                    String Code = Str(c.getString(0));
                    String[] Units = ItemUnits(sdb, CoyCode, Code);
                    if (Count > 1) Items.append(",");
                    // Nested values use single quotes and pass through Inner, which removes every
                    // quote, so no text can close a value early.
                    Items.append("{'SerialNo':'").append(Count)
                            .append("','StockItem':'").append(Inner(Code))
                            .append("','ItemQty':'").append(Num(ParseD(c.getString(1)), 4))
                            .append("','UnitPrice':'").append(Num(ParseD(c.getString(2)), 4))
                            .append("','AltUnitPrice':'").append(Num(ParseD(c.getString(3)), 4))
                            .append("','ItemAmount':'").append(Num(ParseD(c.getString(4)), 2))
                            .append("','CostPrice':'").append(Num(ParseD(c.getString(5)), 4))
                            .append("','DiscountRate':'").append(Num(ParseD(c.getString(6)), 2))
                            .append("','ItemSize':'").append(Inner(c.getString(7)))
                            .append("','ItemColours':'").append(Inner(c.getString(8)))
                            .append("','BulkRetFactor':'").append(ParseI(Units[2], 1))
                            .append("'}");
                    ItemsTotal = ItemsTotal + ParseD(c.getString(4));
                }
            } finally {
                c.close();
            }
            Items.append("]}");

            // With ManageOpDelete "Yes" an empty item list is allowed.
            if (Count == 0 && !Str(manageOpDelete).equals("Yes")) {
                return "ERROR: There must be at least one item for Sales";
            }

            // Empties
            StringBuilder Empties = new StringBuilder("{'EmptiesTbl':[");
            int ECount = 0;
            c = sdb.rawQuery("select itemcode, unitqty from localemptiesitem order by serialno", null);
            try {
                while (c.moveToNext()) {
                    ECount = ECount + 1;
                    if (ECount > 1) Empties.append(",");
                    // Empties are numbered the same way, from 1 upward.
                    Empties.append("{'SerialNo':'").append(ECount)
                            .append("','ItemCode':'").append(Inner(c.getString(0)))
                            .append("','ItemQty':'").append(Num(ParseD(c.getString(1)), 4))
                            .append("'}");
                }
            } finally {
                c.close();
            }
            Empties.append("]}");

            // A null total falls back to the sum of the stored line amounts, rounded to cents.
            double Total = totalAmountItems == null ? Round(ItemsTotal, 2) : totalAmountItems;
            double Commission = ParseD(p21);
            double Incentive = ParseD(p22);

            // LinkedHashMap keeps the members in this order in the output.
            Map<String, String> Sale = new LinkedHashMap<String, String>();
            Sale.put("CoyCode", CoyCode);
            Sale.put("Vno", Str(vno).trim());
            Sale.put("SalesLocation", Str(salesLocation));
            Sale.put("TotalAmountItems", Num(Total, 2));
            Sale.put("ReceivingCode", Str(receivingCode));
            Sale.put("TransDate", Str(transDate));
            Sale.put("CustomerType", Str(customerType));
            Sale.put("CustomerCode", Str(customerCode));
            Sale.put("OPDateTime", Str(opDateTime));
            Sale.put("ManageOpDelete", Str(manageOpDelete));
            Sale.put("SalesSource", Str(salesSource));
            Sale.put("SalesStatus", Str(status));
            Sale.put("ItemDesc", Str(itemDesc));
            Sale.put("AmountReceived", Num(F(amountReceived), 2));
            Sale.put("PaymentModeStr", Str(paymentModeStr));
            Sale.put("CustomerEmail", Str(customerEmail));
            Sale.put("CustomerPhone", Str(customerPhone));
            Sale.put("SalesOrderNo", Str(salesOrderNo));
            Sale.put("ReturnReason", Str(returnReason));
            Sale.put("SalesMan", Str(salesMan));
            Sale.put("Authorise", Str(authorisedBy));
            Sale.put("Commission", Num(Commission, 2));
            Sale.put("Incentive", Num(Incentive, 2));
            Sale.put("Narration", Str(narration));
            Sale.put("VATAmount", Num(Dbl(LoginActivity.VATAmount), 2));
            Sale.put("DiscountAmount", Num(Dbl(LoginActivity.DiscountAmount), 2));
            Sale.put("ExtraChargeAmount", Num(Dbl(LoginActivity.ExtraChargeAmount), 2));
            // The net is computed from Total with the current LoginActivity amounts, the same way
            // the screen total is.
            Sale.put("NetSalesValue", Num(CalculateNetValue(Total), 2));

            StringBuilder Body = new StringBuilder();
            for (Map.Entry<String, String> e : Sale.entrySet()) {
                if (Body.length() > 0) Body.append(",");
                // Each value passes through Outer, so it holds no double quote, backslash, ";" or
                // line break and needs no escaping inside the quotes.
                Body.append("\"").append(e.getKey()).append("\":\"").append(Outer(e.getValue())).append("\"");
            }
            // The nested tables hold only single quotes, so they sit unescaped inside the
            // double-quoted member, as in "RecordItems":"{'ItemsTbl':[{'SerialNo':'1',…}]}".
            Body.append(",\"RecordItems\":\"").append(Items).append("\"");
            Body.append(",\"EmptiesItems\":\"").append(Empties).append("\"");
            return Body.toString();
        } catch (Exception ex) {
            return "ERROR: " + ex.getLocalizedMessage();
        }
    }

    // A value inside the double-quoted members: no '"', '\' or ';', no line breaks.
    private static String Outer(String v) {
        // 5" Pipe; big becomes 5' Pipe, big, and backslashes become "/".
        return Str(v).replace("\\", "/").replace("\"", "'").replace(";", ",")
                .replace("\r", " ").replace("\n", " ");
    }

    // A value inside the single-quoted nested tables: no quotes at all.
    private static String Inner(String v) {
        // 5' Pipe becomes 5 Pipe.
        return Outer(v).replace("'", "");
    }

    // Typed text as a request value, quoted either way: the server's JSON reader reads the
    // escaped backslashes and quote marks back as typed.
    public static String JsonText(CharSequence v) {
        // Backslashes are doubled first, so the ones added before quotes are not doubled again:
        // it's becomes it\'s.
        return String.valueOf(v).replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
    }

    //==============================================================================================
    // Receipt text (32 columns)
    //==============================================================================================

    /**
     * Receipt header: company, address, phone, then the document details. Ends with "\n".
     */
    public static String PrintString(String voucherNo, String transDate, String customerType, String customerCode, String salesMan,
                                     String opDateTime, String itemDesc, String paymentMode, String salesLocation, String narration) {
        StringBuilder p = new StringBuilder();
        try {
            // Centred by padding on the left only.
            p.append("\n").append(Center(Str(LoginActivity.CoyName)));
            String[] Company = CompanyDetails();
            // Address and phone come from localsettings and are left out when empty.
            if (!Company[0].equals("")) p.append("\n").append(Center(Company[0]));
            if (!Company[1].equals("")) p.append("\n").append(Center(Company[1]));
            p.append("\n").append(PRINT_RULE);

            p.append("\nVoucher No: ").append(Str(voucherNo));
            p.append("\nDate: ").append(Str(transDate));
            if (!Str(opDateTime).equals("")) p.append("\nTime: ").append(Str(opDateTime));

            String Customer = CustomerName(Str(customerType), Str(customerCode));
            if (!Customer.equals("")) p.append("\nCustomer: ").append(Customer);
            String Desc = Str(itemDesc).trim();
            // The details line is skipped when it only repeats the default "POS Sales" text or the
            // customer already shown.
            if (!Desc.equals("") && !Desc.equals("POS Sales") && !Desc.equals(Customer)) {
                p.append("\nDetails: ").append(Desc);
            }
            if (!Str(salesMan).equals("")) p.append("\nSales Man: ").append(Str(salesMan));

            String Mode = Str(paymentMode);
            if (!Mode.equals("")) {
                if (Mode.equals(Str(PaymentModeSplit.PaymentModeSplitStr))) {
                    // The split amounts ("1000=575") of PaymentModeSplit's modes ("CASH/POS").
                    String[] Codes = Str(PaymentModeSplit.PaymentModeCode).split("/");
                    String[] Amounts = Mode.split("=");
                    StringBuilder Names = new StringBuilder();
                    // Pairs stop at the shorter list. "CASH/POS" with "1000=575" prints CASH's
                    // name with 1,000.00 and POS's name with 575.00 under the default format.
                    for (int i = 0; i < Codes.length && i < Amounts.length; i++) {
                        if (i > 0) Names.append(" / ");
                        Names.append(PaymentModeName(null, Codes[i].trim())).append(" ").append(Fmt(ParseD(Amounts[i])));
                    }
                    Mode = Names.toString();
                } else {
                    // Otherwise the text is taken as codes, such as "CASH/POS", and turned into
                    // names.
                    Mode = RetrievePaymentModeName(null, Mode);
                }
                p.append("\nPayment: ").append(Mode);
            }
            if (!Str(salesLocation).equals("")) p.append("\nLocation: ").append(LocationName(Str(salesLocation)));
            if (!Str(narration).trim().equals("")) p.append("\nNote: ").append(Str(narration).trim());
            p.append("\n").append(PRINT_RULE).append("\n");
        } catch (Exception ex) {
            // On error the header ends where it failed, plus a line break.
            p.append("\n");
        }
        return p.toString();
    }

    /**
     * One item: "\n1. Description" then the quantity, price and line amount. Quantities of items
     * with an alternate unit are split into bulk and alternate units.
     */
    public static String PrintStringItems(int serialNo, String stockItem, String qty, double unitPrice, double altUnitPrice, double itemAmount) {
        try {
            String Code = Str(stockItem);
            // The defaults (no units, factor 1) stay if the lookup fails, so the line still
            // prints.
            String[] Units = new String[]{"", "", "1", ""};
            try {
                Units = ItemUnits(Sdb(null), Str(LoginActivity.CoyCode), Code);
            } catch (Exception ex) {
                ex.getLocalizedMessage();
            }
            String Desc = Units[3].equals("") ? Code : Units[3];
            double Q = ParseD(qty);
            int Factor = ParseI(Units[2], 1);

            List<String> Lines = new ArrayList<String>();
            // 29 with factor 12 and units CTN and PCS prints "  2 CTN x 120.00" and "  5 PCS x
            // 10.00". When there is no whole unit only the alternate line is printed, even for 0.
            if (!Units[1].equals("") && Factor > 1) {
                long Whole = (long) Q / Factor;
                double Rem = Q - Whole * (double) Factor;
                if (Whole > 0) Lines.add("  " + Whole + Unit(Units[0]) + " x " + Fmt(unitPrice));
                if (Rem > 0 || Whole == 0) Lines.add("  " + Num(Rem, 3) + Unit(Units[1]) + " x " + Fmt(altUnitPrice));
            } else {
                Lines.add("  " + Num(Q, 3) + Unit(Units[0]) + " x " + Fmt(unitPrice));
            }
            int Last = Lines.size() - 1;
            // The line amount is right-aligned on the last quantity line.
            Lines.set(Last, PrintLine(Lines.get(Last), Fmt(itemAmount)));

            StringBuilder p = new StringBuilder("\n" + serialNo + ". " + Desc);
            for (String l : Lines) p.append("\n").append(l);
            return p.toString();
        } catch (Exception ex) {
            // The fallback prints the raw values on one line so the receipt can go on.
            return "\n" + serialNo + ". " + Str(stockItem) + " " + Str(qty) + " " + Fmt(itemAmount);
        }
    }

    /**
     * One empty container line: "\nE1. Description x qty" (the first one under an EMPTIES title).
     */
    public static String PrintEmptyString(int serialNo, String itemCode, String qty) {
        String Desc = Str(itemCode);
        try {
            String[] Units = ItemUnits(Sdb(null), Str(LoginActivity.CoyCode), Desc);
            if (!Units[3].equals("")) Desc = Units[3];
        } catch (Exception ex) {
            ex.getLocalizedMessage();
        }
        // The EMPTIES title comes with serial 1 only, so callers number empties from 1.
        String Title = serialNo == 1 ? "\nEMPTIES" : "";
        // The quantity is right-aligned, with up to 3 decimals.
        return Title + "\n" + PrintLine("E" + serialNo + ". " + Desc, Num(ParseD(qty), 3));
    }

    /**
     * Totals, amount paid and credit for invoices, customer balance, quantity, the receipt footer
     * and the ONLINE/OFFLINE mark, then blank lines to tear off.
     */
    public static String PrintStringFooter(Double totalAmountItems, Double totalSalesValue, float amountReceived, Double totalQty,
                                           String transType, String customerBalance, String mode) {
        StringBuilder p = new StringBuilder();
        try {
            double Items = totalAmountItems == null ? 0 : totalAmountItems;
            // A null net is computed from the items total with the current sale amounts.
            double Net = totalSalesValue == null ? CalculateNetValue(Items) : totalSalesValue;
            double Discount = Dbl(LoginActivity.DiscountAmount);
            double VAT = Dbl(LoginActivity.VATAmount);
            double Extra = Dbl(LoginActivity.ExtraChargeAmount);
            double LineDiscount = LineDiscount();

            p.append("\n").append(PRINT_RULE);
            p.append("\n").append(PrintLine("Items Total", Fmt(Items)));
            // Zero amounts are left out; the items total and NET TOTAL always print.
            if (LineDiscount != 0) p.append("\n").append(PrintLine("Item Discounts", Fmt(LineDiscount)));
            if (Discount != 0) p.append("\n").append(PrintLine("Discount", Fmt(Discount)));
            if (VAT != 0) p.append("\n").append(PrintLine("VAT", Fmt(VAT)));
            String Label = Str(LoginActivity.POSExtraChargeLabel);
            if (!Label.equals("") && Extra != 0) p.append("\n").append(PrintLine(Label, Fmt(Extra)));
            p.append("\n").append(PrintLine("NET TOTAL", Fmt(Net)));

            if (Str(transType).equals("Invoice")) {
                double Paid = F(amountReceived);
                p.append("\n").append(PrintLine("Amount Paid", Fmt(Paid)));
                // A net of 925 with 500 paid prints a credit amount of 425.00.
                p.append("\n").append(PrintLine("Credit Amount", Fmt(Net - Paid)));
            }
            String Balance = Str(customerBalance).trim();
            // A balance that is blank, carries "ERROR" or does not parse is left out. "1,500.50"
            // has its commas removed for parsing and then prints through Fmt.
            if (!Balance.equals("") && !Balance.contains("ERROR")) {
                try {
                    p.append("\n").append(PrintLine("Customer Balance", Fmt(Double.parseDouble(Balance.replace(",", "")))));
                } catch (Exception ex) {
                    ex.getLocalizedMessage();
                }
            }
            // A null quantity prints as 0; up to 3 decimals are shown.
            p.append("\n").append(PrintLine("Total Qty", Num(totalQty == null ? 0 : totalQty, 3)));
            p.append("\n").append(PRINT_RULE);

            String Footer = Str(LoginActivity.ReceiptFooter).trim();
            if (!Footer.equals("")) p.append("\n").append(Center(Footer));
            // The mode is framed as "*** mode ***" on its own centred line.
            if (!Str(mode).equals("")) p.append("\n").append(Center("*** " + Str(mode) + " ***"));
        } catch (Exception ex) {
            p.append("\n").append(ex.getLocalizedMessage());
        }
        // Blank lines are added even after an error so the paper can be torn off.
        p.append("\n\n\n\n");
        return p.toString();
    }

    private static String[] CompanyDetails() {
        String[] r = new String[]{"", ""};
        try {
            Cursor c = Sdb(null).rawQuery("select coyaddress, coyphone from localsettings where coycode=?",
                    new String[]{Str(LoginActivity.CoyCode)});
            try {
                if (c.moveToFirst()) {
                    r[0] = Str(c.getString(0)).trim();
                    r[1] = Str(c.getString(1)).trim();
                }
            } finally {
                c.close();
            }
        } catch (Exception ex) {
            ex.getLocalizedMessage();
        }
        return r;
    }

    private static String CustomerName(String customerType, String customerCode) {
        // A "Regular" customer or a blank code is printed as given, without a lookup.
        if (customerCode.equals("") || customerType.equals("Regular")) return customerCode;
        try {
            Cursor c = Sdb(null).rawQuery("select surname, firstname from customers where coycode=? and customerno=?",
                    new String[]{Str(LoginActivity.CoyCode), customerCode});
            try {
                if (c.moveToFirst()) {
                    String Name = (Str(c.getString(0)) + " " + Str(c.getString(1))).trim();
                    if (!Name.equals("")) return Name;
                }
            } finally {
                c.close();
            }
        } catch (Exception ex) {
            ex.getLocalizedMessage();
        }
        return customerCode;
    }

    private static String LocationName(String locationCode) {
        try {
            Cursor c = Sdb(null).rawQuery("select entdesc from entries where coycode=? and enttype='Stock Locations' and entcode=?",
                    new String[]{Str(LoginActivity.CoyCode), locationCode});
            try {
                // Falls back to the location code when no description is found.
                if (c.moveToFirst() && !Str(c.getString(0)).equals("")) return c.getString(0);
            } finally {
                c.close();
            }
        } catch (Exception ex) {
            ex.getLocalizedMessage();
        }
        return locationCode;
    }

    private static String Unit(String u) {
        // Gives the unit with a leading space, or nothing: "CTN" becomes " CTN".
        return Str(u).trim().equals("") ? "" : " " + u.trim();
    }

    private static String PrintLine(String left, String right) {
        // "NET TOTAL" (9 characters) and "925.00" (6) get 17 spaces, 32 in all. Text that is too
        // long keeps one space and runs past 32.
        int Spaces = PRINT_WIDTH - left.length() - right.length();
        if (Spaces < 1) Spaces = 1;
        StringBuilder b = new StringBuilder(left);
        for (int i = 0; i < Spaces; i++) b.append(' ');
        return b.append(right).toString();
    }

    private static String Center(String text) {
        String t = Str(text).trim();
        if (t.length() >= PRINT_WIDTH) return t;
        StringBuilder b = new StringBuilder();
        // "ABC" gets (32 - 3) / 2 = 14 leading spaces and no trailing padding. Text of 32
        // characters or more is returned trimmed, as it is.
        for (int i = 0; i < (PRINT_WIDTH - t.length()) / 2; i++) b.append(' ');
        return b.append(t).toString();
    }

    //==============================================================================================
    // Local database download
    //==============================================================================================

    /**
     * Menu "Sync DB": full download of the company's tables in the background, then a dialog.
     */
    public static void SyncLocalDBTbl(final DatabaseHandler db, final Activity activity) {
        // Without an activity the download runs on the calling thread and its result is dropped.
        if (activity == null) {
            DownloadLocalTables(db);
            return;
        }
        try {
            final Context ctx = activity.getApplicationContext();
            appContext = ctx;
            final ProgressDialog dlg = ShowProgress(activity, "Synchronising local database, please wait...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String Result;
                    // The background thread uses its own handler and closes it when done.
                    DatabaseHandler bg = new DatabaseHandler(ctx);
                    try {
                        Result = DownloadLocalTables(bg);
                    } catch (Exception ex) {
                        Result = "ERROR: " + ex.getLocalizedMessage();
                    } finally {
                        bg.close();
                    }
                    final String Message = Result;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DismissProgress(dlg);
                            // An empty result means success.
                            if (Message.equals("")) {
                                // Parameters are reloaded only after success, so the new
                                // systemparameters take effect.
                                SetPOSParameters(ctx);
                                ShowMessage(activity, "Local Database Synchronised Successfully");
                            } else {
                                ShowMessage(activity, Message);
                            }
                        }
                    });
                }
            }).start();
        } catch (Exception ex) {
            ShowMessage(activity, ex.getLocalizedMessage());
        }
    }

    /**
     * Full download (ProgName SyncLocalDB, RecordType 'Sync Local DB') of the current company's
     * tables into db. Blocking: call it off the UI thread. Returns "" or the error text.
     * Used by SyncLocalDBTbl and by LoginActivity after login.
     */
    public static String DownloadLocalTables(DatabaseHandler db) {
        try {
            String CoyCode = Str(LoginActivity.CoyCode);
            // The values pass through Inner, so no quote in them can end the single-quoted
            // strings.
            String Fragment = "'RecordType':'Sync Local DB','CoyCode':'" + Inner(CoyCode) + "','UserID':'" + Inner(Str(LoginActivity.UserID))
                    + "','SourcePlat':'" + Inner(Str(LoginActivity.SourcePlat)) + "'";
            String Reply = DBData.JsonPostSend(Fragment, "SyncLocalDB");
            // The lock covers only the apply step; the post above can overlap another sync.
            synchronized (SYNC_LOCK) {
                // With full set to true, a blank expiry in the reply clears the stored one.
                return ApplySyncReply(db, Reply, true, CoyCode, null);
            }
        } catch (Exception ex) {
            return "ERROR: " + ex.getLocalizedMessage();
        }
    }

    /**
     * Timer sync from DashboardActivity: posts the fragment (plus CoyCode) in the background and
     * applies the tables that changed on the server. Silent; skipped while one is running.
     */
    public static void CheckLocalPDASyncTblSingle(String jsonFragment, DatabaseHandler db, final Activity activity) {
        // compareAndSet claims the flag atomically, so a second call while one runs returns at
        // once. Every exit below clears the flag again.
        if (activity == null || !SingleSyncRunning.compareAndSet(false, true)) {
            return;
        }
        try {
            final String CoyCode = Str(LoginActivity.CoyCode);
            // With no company yet, the flag is released before returning.
            if (CoyCode.equals("")) {
                SingleSyncRunning.set(false);
                return;
            }
            // The fragment is expected as members without braces, and CoyCode is appended as one
            // more member.
            final String Fragment = Str(jsonFragment) + ",'CoyCode':'" + Inner(CoyCode) + "'";
            final Context ctx = activity.getApplicationContext();
            appContext = ctx;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String Reply = DBData.JsonPostSend(Fragment, "SyncLocalDB");
                        List<String> Applied = new ArrayList<String>();
                        DatabaseHandler bg = new DatabaseHandler(ctx);
                        try {
                            synchronized (SYNC_LOCK) {
                                // full is false here, and Applied collects the names of the tables
                                // replaced.
                                ApplySyncReply(bg, Reply, false, CoyCode, Applied);
                            }
                        } finally {
                            bg.close();
                        }
                        // Only a new systemparameters table needs the parameters reloaded, which
                        // happens on the UI thread.
                        if (Applied.contains("systemparameters")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SetPOSParameters(ctx);
                                }
                            });
                        }
                    } catch (Exception ex) {
                        // Timer syncs fail silently.
                        ex.getLocalizedMessage();
                    } finally {
                        // Released in finally, so a failed post or apply still lets the next timer
                        // sync run.
                        SingleSyncRunning.set(false);
                    }
                }
            }).start();
        } catch (Exception ex) {
            // Also released when the thread could not be started.
            SingleSyncRunning.set(false);
        }
    }

    /**
     * Applies a SyncLocalDB reply: each table present is replaced for the company (localsettings
     * keeps its local columns), stamps go to localpdasynctbl and localpdasynctblSingle, the expiry
     * (ResponseCode2) to localsettings.expirydate. Returns "" or "code - message".
     */
    static String ApplySyncReply(DatabaseHandler db, String reply, boolean full, String coyCode, List<String> applied) {
        try {
            JSONObject Root = new JSONObject(Str(reply));
            JSONObject Res = Root.getJSONArray("ResponseTbl").getJSONObject(0);
            // Any code but "00" is returned as "code - message" before anything is written.
            if (!Res.optString("ResponseCode").equals("00")) {
                return Res.optString("ResponseCode") + " - " + Res.optString("ResponseMessage");
            }
            // On success ResponseMessage holds the server time stamp; when it is blank the device
            // time is used.
            String ServerTime = Res.optString("ResponseMessage", "").trim();
            if (ServerTime.equals("")) {
                ServerTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date());
            }
            String Coy = Str(coyCode);

            SQLiteDatabase sdb = db.getWritableDatabase();
            // All tables, stamps and the expiry commit together. Any exception rolls everything
            // back and returns "ERROR:" text.
            sdb.beginTransaction();
            try {
                // Tables absent from the reply keep their rows and their stamp.
                for (String Table : SYNC_TABLES) {
                    JSONArray Rows = Root.optJSONArray(Table);
                    if (Rows == null) continue;

                    if (Table.equals("localsettings")) {
                        ApplyLocalSettings(sdb, Rows, Coy);
                    } else {
                        ApplyTable(sdb, Table, Rows, Coy);
                    }
                    // One stamp row per table, replaced each time.
                    sdb.delete("localpdasynctbl", "tablename=?", new String[]{Table});
                    ContentValues cv = new ContentValues();
                    cv.put("tablename", Table);
                    cv.put("updateddatetime", ServerTime);
                    sdb.insert("localpdasynctbl", null, cv);
                    // Names are added only as each table is applied.
                    if (applied != null) applied.add(Table);
                }

                // Expiry of the client's subscription: every company of the client on the device.
                if (Res.has("ResponseCode2")) {
                    String Expiry = Res.optString("ResponseCode2", "").trim();
                    String Normal = NormaliseExpiry(Expiry);
                    // A readable expiry is always written, and a blank one clears it only on a
                    // full download. Unreadable text changes nothing.
                    if (Normal != null || (full && Expiry.equals(""))) {
                        ContentValues cv = new ContentValues();
                        if (Normal == null) cv.putNull("expirydate");
                        else cv.put("expirydate", Normal);
                        // Every localsettings row with the login's clientid gets it, not only the
                        // current company's.
                        sdb.update("localsettings", cv, "clientid=?", new String[]{Str(LoginActivity.ClientID)});
                    }
                }

                // Last server time for the next incremental sync.
                sdb.delete("localpdasynctblSingle", null, null);
                // The table is left with one row, holding the server time of this sync.
                ContentValues cv = new ContentValues();
                cv.put("lastupdatedate", ServerTime);
                sdb.insert("localpdasynctblSingle", null, cv);

                sdb.setTransactionSuccessful();
            } finally {
                sdb.endTransaction();
            }
            return "";
        } catch (Exception ex) {
            return "ERROR: " + ex.getLocalizedMessage();
        }
    }

    // Replaces the company's rows of a table by the rows received.
    private static void ApplyTable(SQLiteDatabase sdb, String table, JSONArray rows, String coy) throws Exception {
        Map<String, String[]> Columns = TableColumns(sdb, table);
        // A table without a coycode column is left untouched.
        if (!Columns.containsKey("coycode")) return;

        // The company's rows go first, so an empty array empties them.
        sdb.delete(table, "coycode=?", new String[]{coy});
        for (int i = 0; i < rows.length(); i++) {
            JSONObject Row = rows.optJSONObject(i);
            if (Row == null) continue;

            Map<String, Object> Values = new LinkedHashMap<String, Object>();
            // Every local column gets a value: a missing key gives null, or "" for a TEXT column.
            // Reply keys without a matching column are dropped.
            for (Map.Entry<String, String[]> col : Columns.entrySet()) {
                String Name = col.getValue()[0];
                boolean Text = col.getValue()[1].toUpperCase(Locale.US).contains("TEXT");
                Object v = RowValue(Row, Name);
                if (v == null && Text) v = "";
                Values.put(Name, v);
            }
            // coycode is forced to the current company, whatever the row says.
            Values.put(Columns.get("coycode")[0], coy);
            InsertRow(sdb, table, Values);
        }
    }

    // localsettings: the device's own columns are kept; a company without a row gets one; the
    // expiry goes to all the client's rows.
    private static void ApplyLocalSettings(SQLiteDatabase sdb, JSONArray rows, String coy) throws Exception {
        Map<String, String[]> Columns = TableColumns(sdb, "localsettings");
        String[] Shared = {"clientid", "coyname", "coyphone", "coyaddress"};
        for (int i = 0; i < rows.length(); i++) {
            JSONObject Row = rows.optJSONObject(i);
            if (Row == null) continue;
            Object RowCoy = RowValue(Row, "coycode");
            // A row without a coycode belongs to the current company.
            String Coy = RowCoy == null || RowCoy.toString().equals("") ? coy : RowCoy.toString();

            long Existing = 0;
            Cursor c = sdb.rawQuery("select count(*) from localsettings where coycode=?", new String[]{Coy});
            try {
                if (c.moveToFirst()) Existing = c.getLong(0);
            } finally {
                c.close();
            }

            Object ExpiryValue = RowValue(Row, "expirydate");
            String Expiry = ExpiryValue == null ? null : NormaliseExpiry(ExpiryValue.toString());

            // An existing row takes only the shared columns present in the reply, so device
            // columns such as lastvoucherno survive.
            if (Existing > 0) {
                ContentValues cv = new ContentValues();
                for (String Name : Shared) {
                    if (HasKey(Row, Name)) {
                        Object v = RowValue(Row, Name);
                        cv.put(Name, v == null ? "" : v.toString());
                    }
                }
                // When the reply has none of the shared columns, nothing is updated.
                if (cv.size() > 0) sdb.update("localsettings", cv, "coycode=?", new String[]{Coy});
            } else {
                // A new row takes every column of the table that the reply carries.
                Map<String, Object> Values = new LinkedHashMap<String, Object>();
                for (Map.Entry<String, String[]> col : Columns.entrySet()) {
                    String Name = col.getValue()[0];
                    if (HasKey(Row, Name)) Values.put(Name, RowValue(Row, Name));
                }
                Values.put("coycode", Coy);
                // clientid comes from the login when the reply lacks it.
                if (Values.get("clientid") == null) Values.put("clientid", Str(LoginActivity.ClientID));
                // The raw expiry text gives way to its normalised form, or is dropped when
                // unreadable.
                Values.remove("expirydate");
                if (Expiry != null) Values.put("expirydate", Expiry);
                InsertRow(sdb, "localsettings", Values);
            }
            // The expiry is the client's: every company of the client on the device gets it.
            if (Expiry != null) {
                ContentValues cv = new ContentValues();
                cv.put("expirydate", Expiry);
                sdb.update("localsettings", cv, "clientid=?", new String[]{Str(LoginActivity.ClientID)});
            }
        }
    }

    // lower-case name -> {name, type} of the table's columns.
    private static Map<String, String[]> TableColumns(SQLiteDatabase sdb, String table) {
        Map<String, String[]> Columns = new LinkedHashMap<String, String[]>();
        Cursor c = sdb.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int NameIdx = c.getColumnIndex("name");
            int TypeIdx = c.getColumnIndex("type");
            while (c.moveToNext()) {
                String Name = c.getString(NameIdx);
                // Keyed in lower case so "coycode" finds CoyCode; the value keeps the real
                // spelling for SQL.
                Columns.put(Name.toLowerCase(Locale.US), new String[]{Name, Str(c.getString(TypeIdx))});
            }
        } finally {
            c.close();
        }
        return Columns;
    }

    private static void InsertRow(SQLiteDatabase sdb, String table, Map<String, Object> values) {
        // An empty map inserts nothing.
        if (values.isEmpty()) return;
        StringBuilder Cols = new StringBuilder();
        StringBuilder Marks = new StringBuilder();
        Object[] Args = new Object[values.size()];
        int i = 0;
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (i > 0) {
                Cols.append(",");
                Marks.append(",");
            }
            // Column names are double-quoted as SQL identifiers, and the values are bound as
            // arguments.
            Cols.append("\"").append(e.getKey()).append("\"");
            Marks.append("?");
            Args[i] = e.getValue();
            i++;
        }
        sdb.execSQL("insert into " + table + "(" + Cols + ") values(" + Marks + ")", Args);
    }

    private static boolean HasKey(JSONObject row, String column) {
        // Matching ignores case, as RowValue does.
        Iterator<String> Keys = row.keys();
        while (Keys.hasNext()) {
            if (Keys.next().equalsIgnoreCase(column)) return true;
        }
        return false;
    }

    // The row's value for a column (key matched without regard to case): null, or a String
    // (numbers without a useless ".0").
    private static Object RowValue(JSONObject row, String column) {
        Iterator<String> Keys = row.keys();
        while (Keys.hasNext()) {
            String Key = Keys.next();
            if (!Key.equalsIgnoreCase(column)) continue;
            Object v = row.opt(Key);
            // JSON null and a missing key both give null.
            if (v == null || v == JSONObject.NULL) return null;
            if (v instanceof Double || v instanceof Float) {
                double d = ((Number) v).doubleValue();
                // 5.0 gives "5" and 2.5 gives "2.5". Values of 1e15 or more go through BigDecimal,
                // so 1e20 becomes "100000000000000000000" rather than exponent form.
                if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) return String.valueOf((long) d);
                return BigDecimal.valueOf(d).toPlainString();
            }
            // Trailing zeros are dropped, so 12.50 gives "12.5". Integers and strings use
            // toString.
            if (v instanceof BigDecimal) return ((BigDecimal) v).stripTrailingZeros().toPlainString();
            return v.toString();
        }
        return null;
    }

    // Expiry as dd/MMM/yyyy (what DashboardActivity parses); null when empty or unreadable.
    private static String NormaliseExpiry(String value) {
        String v = Str(value).trim();
        if (v.equals("")) return null;
        // The patterns are tried in order and the first one that parses wins.
        String[] Patterns = {"dd/MMM/yyyy", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
                "yyyy/MM/dd", "yyyy-MM-dd", "dd/MM/yyyy", "dd-MMM-yyyy"};
        for (String Pattern : Patterns) {
            try {
                SimpleDateFormat In = new SimpleDateFormat(Pattern, Locale.US);
                // Non-lenient parsing rejects 31/02/2026 rather than rolling it into March.
                In.setLenient(false);
                java.text.ParsePosition pos = new java.text.ParsePosition(0);
                Date d = In.parse(v, pos);
                if (d == null) continue;
                // "2026/03/05 10:00" fails the pattern with seconds, then "yyyy/MM/dd" stops at
                // the space and is accepted, giving "05/Mar/2026".
                if (pos.getIndex() != v.length() && !Pattern.contains("HH")) {
                    // Allow a time part after a plain date.
                    char next = v.charAt(pos.getIndex());
                    if (next != ' ' && next != 'T') continue;
                }
                return new SimpleDateFormat("dd/MMM/yyyy", Locale.US).format(d);
            } catch (Exception ex) {
                ex.getLocalizedMessage();
            }
        }
        return null;
    }

    //==============================================================================================
    // POS parameters
    //==============================================================================================

    /**
     * Keeps the database handle for the methods without one and loads the company's system
     * parameters into LoginActivity (defaults as SystemParam shows them).
     */
    public static void SetPOSParameters(Context context) {
        try {
            if (context != null) {
                // The application context is kept, so the stored handle does not hold an activity.
                appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            }
            // May be null when no application is known; every parameter then gets its default.
            DatabaseHandler handler = LocalDb();

            Map<String, String> p = new HashMap<String, String>();
            if (handler != null) {
                Cursor c = handler.getWritableDatabase().rawQuery("select paramfieldname, paramvalue from systemparameters where coycode=?",
                        new String[]{Str(LoginActivity.CoyCode)});
                try {
                    while (c.moveToNext()) {
                        // Rows with a null name are skipped, and null values become "".
                        if (c.getString(0) != null) p.put(c.getString(0), Str(c.getString(1)));
                    }
                } finally {
                    c.close();
                }
            }

            // A parameter missing from the table gets the default shown. One stored as "" stays
            // "", except POSDisableTransDate below.
            LoginActivity.POSRestrictictPriceMofication = Param(p, "POSRestrictictPriceMofication", "");
            LoginActivity.POSIncludeVATOnPrices = Param(p, "POSIncludeVATOnPrices", "");
            LoginActivity.POSExtraChargeLabel = Param(p, "POSExtraChargeLabel", "");
            // Non-numeric percentages become "0": " 7.5 " gives "7.5" and "abc" gives "0".
            LoginActivity.POSDefaultExtraChargePer = Numeric(Param(p, "POSDefaultExtraChargePer", "0"));
            LoginActivity.POSDefaultVATPer = Numeric(Param(p, "POSDefaultVATPer", "0"));
            LoginActivity.EnableEmptyContainer = Param(p, "EnableEmptyContainer", "No");
            LoginActivity.POSAllowNegativeStockOnSales = Param(p, "POSAllowNegativeStockOnSales", "");
            LoginActivity.POSDisableOfflineSales = Param(p, "POSDisableOfflineSales", "No");
            LoginActivity.ShowStockBalanceOnSales = Param(p, "POSShowStockBalanceOnSales", "No");
            LoginActivity.EnableCustomerIncentives = Param(p, "POSEnableCustomerIncentives", "No");
            LoginActivity.EnableMultiplePrice = Param(p, "EnableMultiplePrice", "No");
            LoginActivity.POSDisplayGroupOnSales = Param(p, "POSDisplayGroupOnSales", "");
            LoginActivity.POSEnableKeepOrder = Param(p, "POSEnableKeepOrder", "Yes");
            LoginActivity.POSAuthoriseStockAct = Param(p, "POSAuthoriseStockAct", "No");
            LoginActivity.POSAllowDescriptionOnSales = Param(p, "POSAllowDescriptionOnSales", "No");
            DisableTransDateValue = Param(p, "POSDisableTransDate", "All Transactions(Allow Admin Only)");
            if (DisableTransDateValue.equals("")) DisableTransDateValue = "All Transactions(Allow Admin Only)";
        } catch (Exception ex) {
            ex.getLocalizedMessage();
        }
    }

    private static String Param(Map<String, String> p, String name, String def) {
        String v = p.get(name);
        // Only an absent name gets the default; a stored "" is returned as it is.
        return v == null ? def : v;
    }

    private static String Numeric(String v) {
        try {
            Double.parseDouble(v.trim());
            return v.trim();
        } catch (Exception ex) {
            return "0";
        }
    }

    //==============================================================================================
    // Passwords, server, dates
    //==============================================================================================

    /**
     * URL-safe Base64 (no padding) of the UTF-8 bytes of the reversed text.
     */
    public static String Crypt(String plain) {
        // "abc" is reversed to "cba", which encodes as "Y2Jh".
        if (plain == null) return "";
        String Reversed = new StringBuilder(plain).reverse().toString();
        return Base64.encodeToString(Reversed.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Inverse of Crypt; text that is not in that form comes back unchanged.
     */
    public static String Decrypt(String cipher) {
        if (cipher == null) return "";
        try {
            // Input that cannot be decoded, such as text with characters outside the URL-safe
            // alphabet, throws, and the catch returns the input unchanged.
            byte[] Bytes = Base64.decode(cipher.trim(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new StringBuilder(new String(Bytes, Charset.forName("UTF-8"))).reverse().toString();
        } catch (Exception ex) {
            return cipher;
        }
    }

    /**
     * "SERVER 2" -> secondary server, anything else -> primary server.
     */
    public static String ExtractRemoteAddress(String serverName) {
        // Trimmed and case-insensitive, so " server 2 " also selects the secondary address.
        if (serverName != null && serverName.trim().equalsIgnoreCase("SERVER 2")) {
            return "secondary-server.example";
        }
        return "primary-server.example";
    }

    /**
     * yyyy/MM/dd, the date form the server uses.
     */
    public static String CalendarDateString(int day, int month, int year) {
        // (5, 3, 2026) gives "2026/03/05"; the month is taken as given, starting at 1.
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
    }

    //==============================================================================================
    // Permissions (the public static Integer flags of LoginActivity, by name)
    //==============================================================================================

    /**
     * Log out: every permission flag 0 and no AuthKey.
     */
    public static void ZerorisePermission() {
        for (Field f : PermissionFields()) {
            SetFlag(f, 0);
        }
        // With no AuthKey, the next CheckAuth logs in on the server again.
        LoginActivity.AuthKey = "";
    }

    /**
     * Administrators: every permission flag 1.
     */
    public static void AdminPermission() {
        for (Field f : PermissionFields()) {
            SetFlag(f, 1);
        }
    }

    /**
     * Auditors: enquiries and reports (with the menu flag of each enquiry), cash balances and
     * the audit trail.
     */
    public static void AuditorPermission() {
        List<Field> Fields = PermissionFields();
        Map<String, Field> ByName = new HashMap<String, Field>();
        for (Field f : Fields) ByName.put(f.getName(), f);
        for (Field f : Fields) {
            String n = f.getName();
            // A flag named XENQ is set, and the parent lookup below also sets X when such a flag
            // exists.
            if (n.endsWith("ENQ") || n.startsWith("POSRpt") || n.startsWith("INVRpt")
                    || n.equals("SAFlAuditing") || n.equals("POSCashCashBankBalances")) {
                SetFlag(f, 1);
            }
            if (n.endsWith("ENQ")) {
                Field Parent = ByName.get(n.substring(0, n.length() - 3));
                if (Parent != null) SetFlag(Parent, 1);
            }
        }
    }

    /**
     * Sets to 1 the flag named by each row's first column (syspermits.opptions); nothing is
     * cleared. The cursor is closed.
     */
    public static void UserPermission(Cursor optionsCursor) {
        if (optionsCursor == null) return;
        try {
            Map<String, Field> ByName = new HashMap<String, Field>();
            for (Field f : PermissionFields()) ByName.put(f.getName(), f);
            if (optionsCursor.moveToFirst()) {
                do {
                    String Option = optionsCursor.getString(0);
                    // continue in a do-while jumps to moveToNext, so a null row does not end the
                    // loop.
                    if (Option == null) continue;
                    // Names are trimmed; a name that matches no flag is ignored.
                    Field f = ByName.get(Option.trim());
                    if (f != null) SetFlag(f, 1);
                } while (optionsCursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.getLocalizedMessage();
        } finally {
            // The cursor is closed even when the loop throws.
            optionsCursor.close();
        }
    }

    /**
     * An earlier accounting year (a later one exists in perioddefinition) is read-only: every
     * data entry (DAT) and modify (MOD) flag 0.
     */
    public static void PrevYearPermission() {
        try {
            DatabaseHandler handler = LocalDb();
            if (handler != null) {
                // Years are cast to integers, so "2025" and "2026" compare as numbers.
                Cursor c = handler.getWritableDatabase().rawQuery("select count(*) from perioddefinition where coycode=? and cast(acctyear as integer) > cast(? as integer)",
                        new String[]{Str(LoginActivity.CoyCode), Str(LoginActivity.AcctYear)});
                long Later = 0;
                try {
                    if (c.moveToFirst()) Later = c.getLong(0);
                } finally {
                    c.close();
                }
                // With no later year the flags stay as they are. When there is no handler or the
                // query fails, the loop below still clears them.
                if (Later == 0) return;
            }
        } catch (Exception ex) {
            ex.getLocalizedMessage();
        }
        for (Field f : PermissionFields()) {
            if (f.getName().endsWith("DAT") || f.getName().endsWith("MOD")) {
                SetFlag(f, 0);
            }
        }
    }

    private static List<Field> PermissionFields() {
        List<Field> Fields = new ArrayList<Field>();
        for (Field f : LoginActivity.class.getDeclaredFields()) {
            int m = f.getModifiers();
            // Only public static non-final fields qualify, since SetFlag writes them by reflection
            // with no instance.
            if (!Modifier.isStatic(m) || !Modifier.isPublic(m) || Modifier.isFinal(m)) continue;
            // Only Integer fields count, so the POS parameter texts that SetPOSParameters assigns,
            // such as POSExtraChargeLabel, drop out here.
            if (f.getType() != Integer.class) continue;
            String n = f.getName();
            // NoOfPrints / NoOfReceiptPrints are Integer too, but no permission.
            if (n.startsWith("POS") || n.startsWith("INV") || n.startsWith("SAFl")) {
                Fields.add(f);
            }
        }
        return Fields;
    }

    private static void SetFlag(Field f, int value) {
        try {
            // The target is null because the field is static.
            f.set(null, Integer.valueOf(value));
        } catch (Exception ex) {
            ex.getLocalizedMessage();
        }
    }

    //==============================================================================================
    // Small helpers
    //==============================================================================================

    private static SQLiteDatabase Sdb(DatabaseHandler db) {
        // A given handler wins; otherwise the shared one is used.
        if (db != null) return db.getWritableDatabase();
        DatabaseHandler handler = LocalDb();
        // With no context known yet, each caller's catch turns this into its own error or default.
        if (handler == null) throw new IllegalStateException("Local database not ready, please log in again");
        return handler.getWritableDatabase();
    }

    // The handler of the running application (made again when the application changed, as
    // between test runs in one process); null when no application is known yet.
    private static synchronized DatabaseHandler LocalDb() {
        Context app = null;
        try {
            // Reflection on ActivityThread finds the running application even before any screen
            // has called this class; appContext is the fallback.
            Object current = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (current instanceof Context) app = (Context) current;
        } catch (Exception ex) {
            ex.getLocalizedMessage();
        }
        if (app == null) app = appContext;
        if (app == null) return null;
        // A new handler is built only when none exists or the application changed. The method is
        // synchronized, so two threads cannot build two handlers.
        if (localDb == null || localDbContext != app) {
            localDb = new DatabaseHandler(app);
            localDbContext = app;
        }
        appContext = app;
        return localDb;
    }

    // {uom, altuom, bulkretfact, itemdesc} of a stock item ("" when unknown, factor "1").
    private static String[] ItemUnits(SQLiteDatabase sdb, String coyCode, String itemCode) {
        // Unknown items keep these defaults.
        String[] r = new String[]{"", "", "1", ""};
        Cursor c = sdb.rawQuery("select uom, altuom, bulkretfact, itemdesc from stockitems where coycode=? and itemcode=?",
                new String[]{Str(coyCode), Str(itemCode)});
        try {
            if (c.moveToFirst()) {
                r[0] = Str(c.getString(0)).trim();
                r[1] = Str(c.getString(1)).trim();
                r[2] = String.valueOf(ParseI(c.getString(2), 1));
                r[3] = Str(c.getString(3));
            }
        } finally {
            c.close();
        }
        return r;
    }

    // yyyyMMdd of a date written y/m/d or d/m/y ("/" or "-", parts may be unpadded, a time may
    // follow); 0 when unreadable.
    private static int DateNumber(String date) {
        try {
            String d = Str(date).trim();
            // A time part after a space or a "T" is cut off, so "2026-03-05T10:00" reads as
            // 2026-03-05.
            int Cut = d.indexOf(' ');
            if (Cut > 0) d = d.substring(0, Cut);
            Cut = d.indexOf('T');
            if (Cut > 0) d = d.substring(0, Cut);
            // The parts may be separated by "/", "-" or ".".
            String[] p = d.split("[/\\-.]");
            if (p.length != 3) return 0;
            int y, m, dd;
            // A four-digit first part means year first; otherwise day first, so "5/3/2026" gives
            // 20260305.
            if (p[0].length() == 4) {
                y = Integer.parseInt(p[0]);
                m = Integer.parseInt(p[1]);
                dd = Integer.parseInt(p[2]);
            } else {
                y = Integer.parseInt(p[2]);
                m = Integer.parseInt(p[1]);
                dd = Integer.parseInt(p[0]);
            }
            // Only the ranges are checked; the day is not matched to the length of the month.
            if (m < 1 || m > 12 || dd < 1 || dd > 31) return 0;
            return y * 10000 + m * 100 + dd;
        } catch (Exception ex) {
            return 0;
        }
    }

    private static String Str(String s) {
        return s == null ? "" : s;
    }

    private static double Dbl(Double d) {
        return d == null ? 0 : d;
    }

    // A float as the decimal the user typed (0.1f -> 0.1).
    private static double F(float f) {
        // Float.toString gives the shortest decimal that maps to the float, which parses back as
        // the typed value.
        return Double.parseDouble(Float.toString(f));
    }

    private static double ParseD(String s) {
        try {
            // Commas are taken as grouping, so "1,500.50" gives 1500.5. Blank or junk text gives
            // 0.
            return Double.parseDouble(Str(s).trim().replace(",", ""));
        } catch (Exception ex) {
            return 0;
        }
    }

    private static int ParseI(String s, int def) {
        try {
            // Goes through double, so "12.0" gives 12; fractions are cut, so "2.9" gives 2.
            return (int) Double.parseDouble(Str(s).trim());
        } catch (Exception ex) {
            return def;
        }
    }

    private static double Round(double v, int scale) {
        if (Double.isNaN(v) || Double.isInfinite(v)) return 0;
        // BigDecimal.valueOf goes through Double.toString, so 2.345 rounds half up to 2.35 instead
        // of following its binary value down.
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    // Plain number text: no grouping, no exponent, no useless zeros (240.0 -> "240").
    private static String Num(double v, int scale) {
        if (Double.isNaN(v) || Double.isInfinite(v)) return "0";
        // 1.23456 at scale 4 gives "1.2346".
        BigDecimal b = BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros();
        // Any zero, including -0.0001 at scale 2, comes out as "0".
        if (b.signum() == 0) return "0";
        return b.toPlainString();
    }

    private static String Fmt(double v) {
        // Without the shared format the fallback is used, so 1234.5 prints as "1,234.50".
        NumberFormat f = LoginActivity.formatter != null ? LoginActivity.formatter : new DecimalFormat("#,##0.00");
        return f.format(v);
    }

    private static boolean IsAlive(Activity a) {
        // Dialogs fail on a finishing or destroyed activity, so callers test this first.
        return a != null && !a.isFinishing() && !a.isDestroyed();
    }

    private static ProgressDialog ShowProgress(Activity a, String message) {
        try {
            // Returns null instead of showing on a dead activity.
            if (!IsAlive(a)) return null;
            ProgressDialog dlg = new ProgressDialog(a);
            dlg.setMessage(message);
            dlg.setCancelable(false);
            dlg.show();
            return dlg;
        } catch (Exception ex) {
            return null;
        }
    }

    private static void DismissProgress(ProgressDialog dlg) {
        try {
            if (dlg != null && dlg.isShowing()) dlg.dismiss();
        } catch (Exception ex) {
            ex.getLocalizedMessage();
        }
    }

    private static void ShowMessage(Activity a, String message) {
        try {
            if (IsAlive(a)) {
                AlertDialog.Builder b = new AlertDialog.Builder(a);
                b.setMessage(message);
                b.setPositiveButton("OK", null);
                b.setCancelable(true);
                b.create().show();
            } else if (a != null) {
                // With the screen gone, the message falls back to a Toast on the application
                // context.
                Toast.makeText(a.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.getLocalizedMessage();
        }
    }
}
