/*
 * Maintains one stock item record: it loads an item by code through a lookup request, lets the
 * user edit its units, prices, stock levels, dates, group, image and opening balance, and then
 * sends the whole record back before mirroring the outcome into the local StockItems table.
 * Control runs from onCreate, which sets defaults and fills the group, sub-group, brand and
 * location spinners from local entries. It then goes through RetrieveData and ReadRetrieveData,
 * which mark the code as new (VarAction "ADD") or existing (VarAction "DELETE"), and on to
 * SaveRecords or DeleteRecords. Those check permission flags and CheckData before ManageData
 * builds the request for SendJsonData. State is shared through static fields, including
 * BarcodeMgt.BarcodeDBString and OtherPrices.OtherPriceString, which this screen resets, fills and
 * sends. Every spinner array keeps a blank slot 0, so a selected position indexes its matching
 * value array directly.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every public method that takes a View has the shape of a layout click handler, and none of them
 * is called from code in this class; the other methods are reached from onCreate, from listeners
 * or from the three AsyncTask callbacks.
 */
public class Stockitem extends AppCompatActivity {
    /**
     * eText and eText2 are the manufacture and expiry date fields, stored in fields so that the
     * date picker callbacks, which run later, can write the chosen date back into them.
     */
    EditText eText,eText2;
    public static EditText eText3;
    /**
     * A new dialog is built on every tap of a date field, so these fields only ever hold the most
     * recent picker.
     */
    DatePickerDialog picker,picker2;
    /**
     * VarAction holds "", "ADD" or "DELETE" and decides what SaveRecords and DeleteRecords allow;
     * LookupRetrieve carries an item code to load when the screen opens; AddItem "Y" switches on
     * add-from-sale mode; Base64String holds the current image as JPEG Base64 or "" when there is
     * none; RetrCredtedby and RetrGRNAuth are filled from a loaded record.
     */
    public static String VarAction,LookupRetrieve,AddItem,Base64String,RetrCredtedby,RetrGRNAuth;
    /**
     * Local database handle used for the perioddefinition check, the spinner entries and the
     * StockItems row rewritten after a save.
     */
    private DatabaseHandler db;
    /**
     * One progress dialog shared by all three AsyncTasks: each shows it in onPreExecute and
     * dismisses it first thing in onPostExecute.
     */
    private ProgressDialog pd;
    /**
     * dateFormat, date and cal are set once in onCreate and reused by ClearControls, so every
     * reset restores the dates from when the screen was opened rather than the current time.
     */
    private DateFormat dateFormat;
    private Date date;
    private Calendar cal;
    /**
     * Parallel label and value arrays with a blank entry at index 0: the Items array feeds a
     * spinner and the Value array at the same position gives the code that is sent.
     * SupplierItemsValue stays null until the supplier list arrives.
     */
    private String [] SupplierItems,LocationItems,SupplierItemsValue,LocationItemsValue;
    /**
     * The item picture; its Base64 form is kept separately in Base64String, which is what gets
     * sent.
     */
    ImageView imageView;
    TextView tvw;
    /**
     * "Yes" when no perioddefinition row exists for the year before the login account year; only
     * then are the opening balance controls shown for a new item.
     */
    public String ShowAccountYear;

    /**
     * Set-up runs in a fixed order: defaults and filters, date and image handlers, the
     * account-year check, spinners, the mode taken from permissions and AddItem, and last the
     * focus listener. An exception at any step skips every later step and is only shown in a
     * dialog, so later controls may be left without listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockitem);
        try{
            db = new DatabaseHandler(this);
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Clears the shared barcode and other-price strings so a previous item's values are
            // not sent with a new one.
            BarcodeMgt.BarcodeDBString ="";
            // Five zero fields joined by "|" is the default price string, the same value
            // ClearControls restores.
            OtherPrices.OtherPriceString = "0|0|0|0|0";
            // Not cancelable, so the user cannot dismiss it while a request is still running.
            pd = new ProgressDialog(this,R.style.MyTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            final EditText txtItemCode = (EditText)findViewById(R.id.txtItemCode);
            final EditText txtDesc = (EditText)findViewById(R.id.txtDesc);
            final EditText txtUnit = (EditText)findViewById(R.id.txtUnit);
            final EditText txtPrice = (EditText)findViewById(R.id.txtPrice);
            final EditText txtCost = (EditText)findViewById(R.id.txtCost);
            final EditText txtBulkPrice = (EditText)findViewById(R.id.txtBulkPrice);
            final EditText txtBulkQty = (EditText)findViewById(R.id.txtBulkQty);
            final EditText txtReorder = (EditText)findViewById(R.id.txtReorder);
            final EditText txtDanger = (EditText)findViewById(R.id.txtDanger);
            final EditText txtReserve = (EditText)findViewById(R.id.txtReserve);
            final EditText txtMaximum = (EditText)findViewById(R.id.txtMaximum);
            final EditText txtManDate = (EditText)findViewById(R.id.txtManDate);
            final EditText txtExpDate = (EditText)findViewById(R.id.txtExpDate);
            final EditText txtDiscRate = (EditText)findViewById(R.id.txtDiscRate);
            final EditText txtAltUOM = (EditText)findViewById(R.id.txtAltUOM);
            final EditText txtBulkRetailFactor = (EditText)findViewById(R.id.txtBulkRetailFactor);
            final EditText txtAltPrice = (EditText)findViewById(R.id.txtAltPrice);
            final TextView tvOtherPrices = (TextView)findViewById(R.id.tvOtherPrices);
            // Every typed character is upper-cased in these four fields. setFilters replaces any
            // filters the layout set on them.
            txtUnit.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
            txtAltUOM.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
            txtItemCode.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
            txtDesc.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
            // Defaults for a blank item: unit PCS, no alternative unit, factor 1 and zero prices
            // and levels; ClearControls repeats these same values.
            txtUnit.setText("PCS");
            txtAltUOM.setText("");
            txtBulkRetailFactor.setText("1");
            txtPrice.setText("0");
            txtCost.setText("0");
            txtAltPrice.setText("0");
            txtBulkPrice.setText("0");
            txtBulkQty.setText("0");
            txtReorder.setText("0");
            txtDanger.setText("0");
            txtReserve.setText("0");
            txtMaximum.setText("0");
            txtDiscRate.setText("0");
            // The manufacture date defaults to today in yyyy-MM-dd form, and the expiry date to
            // today plus ten calendar years.
            date = new Date();
            txtManDate.setText(dateFormat.format(date));
            cal = Calendar.getInstance();
            cal.add(Calendar.YEAR,10);
            txtExpDate.setText(dateFormat.format(cal.getTime()));

            // eText is the same view as txtManDate. TYPE_NULL stops the soft keyboard, so a tap
            // opens the picker instead of free typing.
            eText=(EditText)findViewById(R.id.txtManDate);
            eText.setInputType(InputType.TYPE_NULL);
            eText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The picker always opens on today's date, not on the date already in the
                    // field.
                    final Calendar cldr = Calendar.getInstance();
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    // date picker dialog
                    picker = new DatePickerDialog(Stockitem.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // DatePicker months start at 0, hence the +1. Nothing is
                                    // padded, so picking day 5 of the third month gives year-3-5,
                                    // while the defaults from dateFormat give year-03-05.
                                    eText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                }
                            }, year, month, day);
                    picker.show();
                }
            });
            // The expiry field works the same way as the manufacture field, with its own picker.
            eText2=(EditText)findViewById(R.id.txtExpDate);
            eText2.setInputType(InputType.TYPE_NULL);
            eText2.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    final Calendar cldr = Calendar.getInstance();
                    int day = cldr.get(Calendar.DAY_OF_MONTH);
                    int month = cldr.get(Calendar.MONTH);
                    int year = cldr.get(Calendar.YEAR);
                    // date picker dialog
                    picker2 = new DatePickerDialog(Stockitem.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // Same unpadded year-month-day text as the manufacture date.
                                    eText2.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                }
                            }, year, month, day);
                    picker2.show();
                }
            });
            // Tapping the picture offers camera or gallery; the result comes back in
            // onActivityResult.
            imageView = (ImageView) findViewById(R.id.imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectImage(Stockitem.this);
                }
            });
            // An empty string means no image has been taken or loaded for this screen yet.
            Base64String="";
            //Check if new created account year has been added
            int newAcct = Integer.parseInt(LoginActivity.AcctYear) - 1;
            Cursor c1 = db.GetRecords("select * from perioddefinition where coycode='" + LoginActivity.CoyCode + "' and AcctYear='" + newAcct + "'");
            // Any row for the previous year hides the opening balance later; no row shows it.
            if (c1.moveToFirst()) {
                ShowAccountYear = "No";
            }else{
                ShowAccountYear = "Yes";
            }
            // Runs before any lookup, so LocationItemsValue exists by the time ManageData indexes
            // it.
            LoadSpinners();
            // The other-prices link is shown for any of the three multiple-price modes and hidden
            // otherwise.
            if (LoginActivity.EnableMultiplePrice.equals("Yes") || LoginActivity.EnableMultiplePrice.equals("Location Based") || LoginActivity.EnableMultiplePrice.equals("Based on Quantity Ordered")){
                tvOtherPrices.setVisibility(View.VISIBLE);
            }else{
                tvOtherPrices.setVisibility(View.GONE);
            }
            VarAction="";
            // Starts in add mode when the data-entry flag is 1; RetrieveData clears this through
            // ClearControls, and the lookup reply sets it again.
            if ((int) LoginActivity.INVStocksItMgtDAT==1){
                VarAction = "ADD";
            }
            // LookupRetrieve is set by whoever opened this screen. Null or empty leaves the field
            // blank and skips the lookup; otherwise the lookup runs and the static is emptied so
            // the same code is not reloaded on a later open.
            txtItemCode.setText(LookupRetrieve);
            if (!txtItemCode.getText().toString().equals("")){
                txtItemCode.setText(LookupRetrieve);
                LookupRetrieve="";
                txtDesc.requestFocus();
                RetrieveData();
            }
            final Button btnSearch = (Button)findViewById(R.id.btnSearch);
            // AddItem "Y" hides search and starts from a cleared form; any other value, including
            // "", keeps search visible.
            if ((!AddItem.equals(""))){
                if (AddItem.equals("Y")){
                    btnSearch.setVisibility(View.GONE);
                    ClearControls();
                }else{
                    btnSearch.setVisibility(View.VISIBLE);
                }
            }else{
                btnSearch.setVisibility(View.VISIBLE);
            }
            // The supplier list is only requested when customer incentives are on; otherwise
            // SupplierItemsValue stays null and the supplier code sent is "".
            if (LoginActivity.EnableCustomerIncentives.equals("Yes")) {
                String SpinnerType = "'SearchType':'LoadSupplierSpiner'";
                String JsonQuerystring = SpinnerType;
                new ReadSupplierData().execute(JsonQuerystring);
            }
            // Each time the item code field loses focus the item is looked up again, which first
            // clears every other field through ClearControls.
            txtItemCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        RetrieveData();
                    }
                }
            });
        }catch (Exception ex){
            // Any failure during set-up shows its message and leaves the screen open in whatever
            // state it reached.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }

    /**
     * Offers camera, gallery or cancel. Request code 0 (camera) and 1 (gallery) are the values
     * onActivityResult switches on, so the two places must stay in step.
     */
    private void selectImage(final Context context) {
        final CharSequence[] options = { "Take Photo", "Choose from Gallery", "Cancel" };
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose your profile picture");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    try {
                        // Any exception while starting the camera is reported as a camera
                        // permission problem, whatever its real cause.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, 0);
                    }catch (Exception ex){
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
                        alertDialog.setMessage("You will have to allow Camera permissions for this App on your Device. "+
                                "Please go to Settings >> Apps >> Flex+ PDA >> Permissions and enable Camera");
                        alertDialog.setPositiveButton("OK", null);
                        alertDialog.setCancelable(true);
                        alertDialog.create().show();
                    }
                } else if (options[item].equals("Choose from Gallery")) {
                    // Picks from the shared external image store; the chosen item's URI comes back
                    // in the result data.
                    Intent intent = new   Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
    /**
     * A cancelled or failed result changes nothing. A good result updates both the shown picture
     * and Base64String, which is the value ManageData sends.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_CANCELED) {

        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (resultCode == RESULT_OK && data != null) {
                        // Without an output URI, the camera returns only a small bitmap in the
                        // "data" extra, so the stored image is that thumbnail.
                        Bitmap bp = (Bitmap) data.getExtras().get("data");
                        imageView.setImageBitmap(bp);
                        ByteArrayOutputStream ba = new ByteArrayOutputStream();
                        // Compresses to JPEG at quality 70. Base64.DEFAULT wraps lines in the
                        // output, and that text is sent as is.
                        bp.compress(Bitmap.CompressFormat.JPEG, 70, ba);
                        Base64String = Base64.encodeToString(ba.toByteArray(), Base64.DEFAULT);
                    }

                    break;
                case 1:
                    if (resultCode == RESULT_OK && data != null) {
                        Uri _uri = data.getData();
                        // Asks the provider for the file path column, then decodes the image from
                        // that path.
                        String[] filePath = { MediaStore.Images.Media.DATA };
                        if (_uri != null) {
                            Cursor c = getContentResolver().query(_uri, filePath, null, null, null);
                            if (c != null) {
                                c.moveToFirst();
                                String imagePath = c.getString(c.getColumnIndex(filePath[0]));
                                // A provider that holds no file gives no path: no image is loaded.
                                if (imagePath == null) imagePath = "";
                                File file = new File(imagePath);
                                // A missing file leaves the picture and Base64String as they were,
                                // with no message.
                                if (file.exists()) {
                                    Bitmap BlobBitmap1 = BitmapFactory.decodeFile(file.getAbsolutePath());
                                    // A file that exists but cannot be decoded is reported as a
                                    // storage permission problem.
                                    if (BlobBitmap1 != null) {
                                        ByteArrayOutputStream ba = new ByteArrayOutputStream();
                                        BlobBitmap1.compress(Bitmap.CompressFormat.JPEG, 70, ba);
                                        Base64String="";
                                        Base64String = Base64.encodeToString(ba.toByteArray(), Base64.DEFAULT);
                                        imageView.setImageBitmap(BlobBitmap1);
                                    }else{
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                                        alertDialog.setMessage("You will have to allow Storage permissions for this App on your Device. "+
                                                "Please go to Settings >> Apps >> Flex+ PDA >> Permissions and enable Storage");
                                        alertDialog.setPositiveButton("OK", null);
                                        alertDialog.setCancelable(true);
                                        alertDialog.create().show();
                                    }
                                }
                                c.close();
                            }
                        }
                    }
                    break;
            }
        }
    }
    /**
     * Checks the form in a fixed order and stops at the first failure, showing one dialog and
     * returning false. It also rewrites some fields (price, cost, factor, alt price, empty opening
     * quantities) to the values the save will read. Any exception, such as a non-integer factor,
     * also returns false after showing its message.
     */
    private boolean CheckData() {
        try{
            // TestLastLoginDate returns "SUCCESS" or the message to show; any other text blocks
            // the save.
            String LastLoginResponse = FlexUtilities.TestLastLoginDate(db);
            if (!LastLoginResponse.equals("SUCCESS")){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage(LastLoginResponse);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
                return false;
            }
            EditText txtItemCode = (EditText)findViewById(R.id.txtItemCode);
            if (TextUtils.isEmpty(txtItemCode.getText().toString())) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage("Item Code cannot be blank");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
                return false;
            }
            // The item code is placed between single quotes in the request string and in local
            // SQL, so a quote in it is rejected; toUpperCase does not change the quote.
            if (txtItemCode.getText().toString().contains("'".toUpperCase())) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage("Item Code cannot contain special sysmbol");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
                return false;
            }
            // Double quotes are rejected in the item code too, but the description check below
            // only rejects single quotes.
            if (txtItemCode.getText().toString().contains("\"".toUpperCase())) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage("Item Code cannot contain special symbol");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
                return false;
            }
            EditText txtDesc = (EditText)findViewById(R.id.txtDesc);
            if (TextUtils.isEmpty(txtDesc.getText().toString())) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage("Item Description field cannot be blank");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
                return false;
            }
            if (txtDesc.getText().toString().contains("'".toUpperCase())) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage("Item Description cannot contain special sysmbol");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
                return false;
            }
            Spinner spGroup = (Spinner) findViewById(R.id.spGroup);
            // Position 0 is the blank entry LoadSpinners puts first, so it means nothing is
            // chosen.
            if (spGroup.getSelectedItemPosition() == 0) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage("Please select Group");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
                return false;
            }
            Spinner spSubGroup = (Spinner) findViewById(R.id.spSubGroup);
            if (spSubGroup.getSelectedItemPosition() == 0) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage("Please select Sub Group");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
                return false;
            }
            EditText txtUnit = (EditText)findViewById(R.id.txtUnit);
            EditText txtPrice = (EditText)findViewById(R.id.txtPrice);
            EditText txtCost = (EditText)findViewById(R.id.txtCost);
            EditText txtSize = (EditText)findViewById(R.id.txtSize);
            EditText txtColour = (EditText)findViewById(R.id.txtColour);
            EditText txtAltUOM = (EditText)findViewById(R.id.txtAltUOM);
            EditText txtBulkRetailFactor = (EditText)findViewById(R.id.txtBulkRetailFactor);
            EditText txtAltPrice = (EditText)findViewById(R.id.txtAltPrice);
            // An empty unit forces price and cost to 0 on screen before saving.
            if (TextUtils.isEmpty(txtUnit.getText().toString())) {
                txtPrice.setText("0");
                txtCost.setText("0");
            }
            // With an alternative unit the factor must be a whole number of at least 2: "12"
            // passes, "1" is refused, "1.5" throws and is caught below. Without one, the factor
            // becomes 1 and the alternative price 0, so ManageData never divides by a factor below
            // 1 on this path.
            if (!TextUtils.isEmpty(txtAltUOM.getText().toString())){
                if (TextUtils.isEmpty(txtBulkRetailFactor.getText().toString())) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setMessage("Please Provide value between Unit & Alternative Unit of Measure Since Alternative Unit of Measure is not empty");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setCancelable(true);
                    alertDialog.create().show();
                    return false;
                }else{
                    if (Integer.parseInt(txtBulkRetailFactor.getText().toString())<2){
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                        alertDialog.setMessage("value between Unit & Alternative Unit of Measure must not be less than 2");
                        alertDialog.setPositiveButton("OK", null);
                        alertDialog.setCancelable(true);
                        alertDialog.create().show();
                        return false;
                    }
                }
            }else{
                txtBulkRetailFactor.setText("1");
                txtAltPrice.setText("0");
            }
            //Check if sizes and colors and altuom is contains value
            if (!TextUtils.isEmpty(txtAltUOM.getText().toString())) {
                if (!TextUtils.isEmpty(txtSize.getText().toString())) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setMessage("You Cannot have both Sizes and Alternate Unit of Measure to be filled");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setCancelable(true);
                    alertDialog.create().show();
                    return false;
                }
                if (!TextUtils.isEmpty(txtColour.getText().toString())) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setMessage("You Cannot have both Colours and Alternate Unit of Measure to be filled");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setCancelable(true);
                    alertDialog.create().show();
                    return false;
                }
            }
            //Check if Opening Balance requires e location
            if (VarAction=="ADD") {
                EditText txtOpenQty = (EditText) findViewById(R.id.txtOpenQty);
                EditText txtAltOpenQty =(EditText)findViewById(R.id.txtAltOpenQty);
                Spinner spOpeningLocation = (Spinner) findViewById(R.id.spOpeningLocation);
                if (!TextUtils.isEmpty(txtOpenQty.getText().toString())||!TextUtils.isEmpty(txtAltOpenQty.getText().toString())) {
                    // The empty one of the two counts as 0, as the save reads it.
                    if (TextUtils.isEmpty(txtOpenQty.getText().toString())) txtOpenQty.setText("0");
                    if (TextUtils.isEmpty(txtAltOpenQty.getText().toString())) txtAltOpenQty.setText("0");
                    // Example: open "" and alt "4" become "0" and "4"; 4 is not zero, so a
                    // location must be chosen. With both at 0 no location is needed.
                    if (Double.parseDouble(txtOpenQty.getText().toString())!=0||Double.parseDouble(txtAltOpenQty.getText().toString())!=0){
                        if (spOpeningLocation.getSelectedItemPosition() == 0){
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                            alertDialog.setMessage("Please select Locationn in the opening balance section");
                            alertDialog.setPositiveButton("OK", null);
                            alertDialog.setCancelable(true);
                            alertDialog.create().show();
                            return false;
                        }
                    }
                }
            }
            return true;
        }catch (Exception ex){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
            return false;
        }
    }
    /**
     * Returns the form to new-item defaults and add-nothing mode: VarAction "", New hidden, item
     * code editable and opening balance hidden. The item code text itself is kept, so RetrieveData
     * can clear and then look up the same code. The shared barcode, price and image strings are
     * emptied too.
     */
    private void ClearControls() {
        try {
            VarAction="";
            final TextView btnNew = (TextView)findViewById(R.id.btnNew);
            final EditText txtItemCode = (EditText)findViewById(R.id.txtItemCode);
            btnNew.setVisibility(View.GONE);
            txtItemCode.setEnabled(true);
            final EditText txtUnit = (EditText)findViewById(R.id.txtUnit);
            final EditText txtPrice = (EditText)findViewById(R.id.txtPrice);
            final EditText txtCost = (EditText)findViewById(R.id.txtCost);
            final EditText txtBulkPrice = (EditText)findViewById(R.id.txtBulkPrice);
            final EditText txtBulkQty = (EditText)findViewById(R.id.txtBulkQty);
            final EditText txtReorder = (EditText)findViewById(R.id.txtReorder);
            final EditText txtDanger = (EditText)findViewById(R.id.txtDanger);
            final EditText txtReserve = (EditText)findViewById(R.id.txtReserve);
            final EditText txtMaximum = (EditText)findViewById(R.id.txtMaximum);
            final EditText txtDesc = (EditText)findViewById(R.id.txtDesc);
            final Spinner spBrand = (Spinner)findViewById(R.id.spBrand);
            final Spinner spGroup = (Spinner)findViewById(R.id.spGroup);
            final Spinner spSubGroup = (Spinner)findViewById(R.id.spSubGroup);
            final EditText txtSize = (EditText)findViewById(R.id.txtSize);
            final EditText txtColour = (EditText)findViewById(R.id.txtColour);
            final EditText txtManDate = (EditText)findViewById(R.id.txtManDate);
            final EditText txtExpDate = (EditText)findViewById(R.id.txtExpDate);
            final EditText txtDiscRate = (EditText)findViewById(R.id.txtDiscRate);
            final EditText txtAltUOM = (EditText)findViewById(R.id.txtAltUOM);
            final EditText txtBulkRetailFactor = (EditText)findViewById(R.id.txtBulkRetailFactor);
            final EditText txtAltPrice = (EditText)findViewById(R.id.txtAltPrice);
            final Spinner spSupplier = (Spinner)findViewById(R.id.spSupplier);
            final Spinner spItemType = (Spinner)findViewById(R.id.spItemType);
            txtDesc.setText("");
            BarcodeMgt.BarcodeDBString="";
            txtSize.setText("");
            txtColour.setText("");
            OtherPrices.OtherPriceString="0|0|0|0|0";
            spGroup.setSelection(0);
            spSubGroup.setSelection(0);
            spBrand.setSelection(0);
            spItemType.setSelection(0);
            txtUnit.setText("PCS");
            txtAltUOM.setText("");
            txtBulkRetailFactor.setText("1");
            txtPrice.setText("0");
            txtCost.setText("0");
            txtAltPrice.setText("0");
            txtBulkPrice.setText("0");
            txtBulkQty.setText("0");
            txtReorder.setText("0");
            txtDanger.setText("0");
            txtReserve.setText("0");
            txtMaximum.setText("0");
            // Reuses the date and calendar captured in onCreate, so the defaults are the dates
            // from when the screen opened.
            txtManDate.setText(dateFormat.format(date));
            txtExpDate.setText(dateFormat.format(cal.getTime()));
            txtDiscRate.setText("0");
            imageView.setImageResource(R.drawable.no_image);
            // The supplier spinner only has an adapter when incentives are on, so it is reset only
            // then.
            if (LoginActivity.EnableCustomerIncentives.equals("Yes")) {
                spSupplier.setSelection(0);
            }
            TextView tvOpenInfo = (TextView) findViewById(R.id.tvOpenInfo);
            View viewOpenInfo = (View) findViewById(R.id.viewOpenInfo);
            final EditText txtOpenQty = (EditText) findViewById(R.id.txtOpenQty);
            final EditText txtAltOpenQty = (EditText) findViewById(R.id.txtAltOpenQty);
            final TextView tvOpeningLocation = (TextView) findViewById(R.id.tvOpeningLocation);
            Spinner spOpeningLocation = (Spinner) findViewById(R.id.spOpeningLocation);
            // Opening balance controls stay hidden until a lookup reply marks the code as new with
            // ShowAccountYear "Yes".
            tvOpenInfo.setVisibility(View.GONE);
            viewOpenInfo.setVisibility(View.GONE);
            txtOpenQty.setVisibility(View.GONE);
            txtAltOpenQty.setVisibility(View.GONE);
            tvOpeningLocation.setVisibility(View.GONE);
            spOpeningLocation.setVisibility(View.GONE);
            txtOpenQty.setText("");
            txtAltOpenQty.setText("");
            ImageView image = (ImageView) findViewById(R.id.imageView);
            Base64String="";
        }catch (Exception ex){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }
    /**
     * Clears the form before sending, so VarAction is "" while the request is out;
     * ReadRetrieveData then sets the mode. The code is sent in the lookup exactly as typed.
     */
    private void RetrieveData() {
        try{
            EditText txtItemCode = (EditText)findViewById(R.id.txtItemCode);
            ClearControls();
            String SearchType = "'SearchType':'SearchStockItem'";
            String ItemCode = ",'ItemCode':'"+txtItemCode.getText().toString()+"'";
            String JsonQuerystring = SearchType+ItemCode;
            new ReadRetrieveData().execute(JsonQuerystring);
        }catch (Exception ex){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }
    /**
     * Permission gate before saving. Outside AddItem "Y" mode: an empty VarAction is refused,
     * "ADD" needs the data-entry flag and "DELETE" (a loaded record) needs the modification flag.
     * Example: a record loaded by a user with the modification flag at 1 has VarAction "DELETE"
     * and passes.
     */
    public void SaveRecords(View v) {
        try {
            // Add-from-sale mode skips every permission check and goes straight to validation.
            if (!AddItem.equals("Y")) {
                if ((VarAction == null) || (TextUtils.isEmpty(VarAction))) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setMessage("User not authorised to perform this task");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setCancelable(true);
                    alertDialog.create().show();
                    return;
                } else {
                    if (VarAction.equals("ADD")) {
                        if ((int) LoginActivity.INVStocksItMgtDAT != 1) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                            alertDialog.setMessage("User not authorised to perform Data entry");
                            alertDialog.setPositiveButton("OK", null);
                            alertDialog.setCancelable(true);
                            alertDialog.create().show();
                            return;
                        }
                    }
                    if (VarAction.equals("DELETE")) {
                        if ((int) LoginActivity.INVStocksItMgtMOD != 1) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                            alertDialog.setMessage("User not authorised to perform Modification entry");
                            alertDialog.setPositiveButton("OK", null);
                            alertDialog.setCancelable(true);
                            alertDialog.create().show();
                            return;
                        }
                    }
                }
            }
            // CheckData must pass first, because it also normalises the fields ManageData reads.
            if (!CheckData()) {
                return;
            }
            ManageData("SAVE");
        }catch (Exception ex){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }
    public void CloseActivity(View v) {
        finish();
    }
    /**
     * Deletion needs confirmation and then VarAction "DELETE", which ReadRetrieveData sets only
     * for a loaded record when the modification flag is 1. CheckData is not run on this path.
     */
    public void DeleteRecords(View v) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage("Are you sure You want to delete record");
            alertDialog.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // Without a loaded record, the user is told to call one up and nothing is
                    // sent.
                    if (!VarAction.equals("DELETE")) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
                        alertDialog.setTitle(R.string.app_name);
                        alertDialog.setMessage("Please call up the record before deleting");
                        alertDialog.setPositiveButton("OK", null);
                        alertDialog.setCancelable(true);
                        alertDialog.create().show();
                        return;
                    }
                    try {
                        ManageData("DELETE");
                    } catch (Exception ex) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
                        alertDialog.setMessage(ex.getLocalizedMessage());
                        alertDialog.setPositiveButton("OK", null);
                        alertDialog.setCancelable(true);
                        alertDialog.create().show();
                    }
                }
            });
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                }
            });
            alertDialog.create().show();
        }catch (Exception ex){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }
    /**
     * Reads every field, derives the totals and posts the record as one string through
     * SendJsonData, for both save and delete. Parse errors, such as non-numeric quantities or a
     * non-integer factor, are caught and shown, and nothing is sent.
     */
    private void ManageData(String ActionType) {
        try{
            EditText txtItemCode = (EditText)findViewById(R.id.txtItemCode);
            EditText txtUnit = (EditText)findViewById(R.id.txtUnit);
            EditText txtPrice = (EditText)findViewById(R.id.txtPrice);
            EditText txtCost = (EditText)findViewById(R.id.txtCost);
            EditText txtBulkPrice = (EditText)findViewById(R.id.txtBulkPrice);
            EditText txtBulkQty = (EditText)findViewById(R.id.txtBulkQty);
            EditText txtReorder = (EditText)findViewById(R.id.txtReorder);
            EditText txtDanger = (EditText)findViewById(R.id.txtDanger);
            EditText txtReserve = (EditText)findViewById(R.id.txtReserve);
            EditText txtMaximum = (EditText)findViewById(R.id.txtMaximum);
            EditText txtDesc = (EditText)findViewById(R.id.txtDesc);
            Spinner spBrand = (Spinner)findViewById(R.id.spBrand);
            Spinner spGroup = (Spinner)findViewById(R.id.spGroup);
            Spinner spSubGroup = (Spinner)findViewById(R.id.spSubGroup);
            EditText txtSize = (EditText)findViewById(R.id.txtSize);
            EditText txtColour = (EditText)findViewById(R.id.txtColour);
            final EditText txtManDate = (EditText)findViewById(R.id.txtManDate);
            final EditText txtExpDate = (EditText)findViewById(R.id.txtExpDate);
            final EditText txtDiscRate = (EditText)findViewById(R.id.txtDiscRate);
            final EditText txtAltUOM = (EditText)findViewById(R.id.txtAltUOM);
            final EditText txtBulkRetailFactor = (EditText)findViewById(R.id.txtBulkRetailFactor);
            final EditText txtAltPrice = (EditText)findViewById(R.id.txtAltPrice);
            final EditText txtOpenQty = (EditText)findViewById(R.id.txtOpenQty);
            final EditText txtAltOpenQty = (EditText)findViewById(R.id.txtAltOpenQty);
            Spinner spOpeningLocation = (Spinner)findViewById(R.id.spOpeningLocation);
            Spinner spSupplier = (Spinner)findViewById(R.id.spSupplier);
            Spinner spItemType = (Spinner)findViewById(R.id.spItemType);
            //check if Opening Quantity is not blank
            if (TextUtils.isEmpty(txtUnit.getText().toString())){
                txtPrice.setText("0");
                txtCost.setText("0");
            }
            // Empty opening quantities become "0" so the parses below do not fail.
            if (TextUtils.isEmpty(txtOpenQty.getText().toString())){
                txtOpenQty.setText("0");
            }
            if (TextUtils.isEmpty(txtAltOpenQty.getText().toString())){
                txtAltOpenQty.setText("0");
            }
            Double OpeningQty,OpeningAltQty,TotalOpeningQty;
            OpeningQty=Double.parseDouble(txtOpenQty.getText().toString());
            OpeningAltQty=Double.parseDouble(txtAltOpenQty.getText().toString());
            // The first quantity is counted in the unit and scaled by the factor, and the second
            // is added as is. Example: factor 12, open 3, alt 5 gives 3*12+5 = 41.0 sent as
            // ItemQty.
            TotalOpeningQty = (OpeningQty*Integer.parseInt(txtBulkRetailFactor.getText().toString())) + (OpeningAltQty);
            String SupplierNo="";
            // The spinner position indexes the value array directly, because both have the blank
            // slot 0; with no supplier list loaded the code is "".
            if (SupplierItemsValue!=null) {
                SupplierNo=SupplierItemsValue[spSupplier.getSelectedItemPosition()];
            }else{
                SupplierNo="";
            }
            // ManageOpDelete is "No" for a save and "Yes" for a delete, and the same full record
            // is sent either way.
            String Action="Yes";
            if (ActionType.equals("SAVE")){
                Action="No";
            }
            // Cost per alternative unit: cost 120 with factor 12 gives 10.0. After CheckData the
            // factor is 1 or at least 2.
            Double AltUnitCost = Double.parseDouble(txtCost.getText().toString()) / Integer.parseInt(txtBulkRetailFactor.getText().toString());
            // Single-quoted key:value pairs with no surrounding braces. Only unit, alt unit, size
            // and colour pass through FlexUtilities.JsonText; other values go in as typed.
            // StockLoc is "" when location slot 0 is selected, and itemImgSave is always "Yes",
            // with Base64String possibly "".
            String JsonQuerystring = "'ManageOpDelete':'"+Action+"','ITCode':'"+txtItemCode.getText()+"','ItemDesc':'"+
                    txtDesc.getText()+"','ITType':'"+spItemType.getSelectedItem().toString()+"','ITGroup':'"+ spGroup.getSelectedItem().toString()+
                    "','ITSubGroup':'"+spSubGroup.getSelectedItem().toString()+"','UOM':'"+FlexUtilities.JsonText(txtUnit.getText())+"','AltUOM':'"+FlexUtilities.JsonText(txtAltUOM.getText())+
                    "','NoOfRetInBulk':'"+txtBulkRetailFactor.getText()+"','ReordLev':'"+txtReorder.getText()+"','ResvLev':'"+txtReserve.getText()+
                    "','DangLev':'"+txtDanger.getText()+"','MaxLex':'"+txtMaximum.getText()+"','UnPrice':'"+txtPrice.getText()+
                    "','AltPrice':'"+txtAltPrice.getText()+"','UnCost':'"+txtCost.getText()+"','AltCost':'"+AltUnitCost+"','BCode':'"+BarcodeMgt.BarcodeDBString+"','ManDate':'"+
                    txtManDate.getText()+"','ExpDate':'"+txtExpDate.getText()+"','RmvReport':'No','ITBrand':'"+spBrand.getSelectedItem().toString()+
                    "','DscRte':'"+ txtDiscRate.getText()+"','UnPrice2':'"+txtBulkPrice.getText()+
                    "','BkQty':'"+txtBulkQty.getText()+"','itemImg':'"+Base64String+"','itemImgSave':'Yes','ItSize':'"+FlexUtilities.JsonText(txtSize.getText())+
                    "','OtherPrice':'"+ OtherPrices.OtherPriceString+"','SupplierCode':'"+SupplierNo+
                    "','ItemQty':'"+TotalOpeningQty+"','StockLoc':'"+LocationItemsValue[spOpeningLocation.getSelectedItemPosition()]+
                    "','TransDate':'"+LoginActivity.StartYearDate+"','ItColour':'"+ FlexUtilities.JsonText(txtColour.getText())+"'";
            new SendJsonData().execute(JsonQuerystring);
        }catch (Exception ex){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }
    /**
     * Opening search needs the enquiry flag. This screen finishes, so the search replaces it
     * instead of sitting above it.
     */
    public void SearchRecords(View v) {
        try{
            if ((int) LoginActivity.INVStocksItMgtENQ !=1){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage("User not authorised to perform this task");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
                return;
            }
            Intent intent = new Intent(this,Search.class);
            // ProgSource is set before starting Search, so Search knows which kind of list to
            // show.
            Search.ProgSource = "Stock Item";
            startActivity(intent);
            finish();
        }catch (Exception ex){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }
    /**
     * Fills group, sub-group, brand and location spinners from the local entries table for the
     * login company. Group, sub-group and brand are sorted by description ignoring case; locations
     * keep query order. Any failure shows a dialog and can leave the spinners without adapters,
     * which later setSelection calls depend on.
     */
    private void LoadSpinners() {
        try{
            //Group Items
            String SQL = "select * from entries where coycode='"+ LoginActivity.CoyCode+"' and enttype='Item Group' order by entdesc COLLATE NOCASE";
            Cursor c1 = db.GetRecords(SQL);
            //Sub Group
            SQL = "select * from entries where coycode='"+ LoginActivity.CoyCode+"' and enttype='Item SubGroup' order by entdesc COLLATE NOCASE";
            Cursor c2 = db.GetRecords(SQL);
            //Brand
            SQL = "select * from entries where coycode='"+ LoginActivity.CoyCode+"' and enttype='Item Brand' order by entdesc COLLATE NOCASE";
            Cursor c3 = db.GetRecords(SQL);
            //Location
            SQL = "select * from entries where coycode='"+ LoginActivity.CoyCode+"' and enttype='Stock Locations'";
            Cursor c4 = db.GetRecords(SQL);
            // One counter is reused by all four loops and reset to 0 before each, so every list
            // fills from index 1.
            int RecordCount=0;
            //Allocating Sizes
            String[] GroupItems = new String[c1.getCount()+1];
            String[] SubGroupItems = new String[c2.getCount()+1];
            String[] BrandItems = new String[c3.getCount()+1];
            LocationItems = new String[c4.getCount()+1];
            LocationItemsValue = new String[c4.getCount()+1];
            //empty value for Zero position
            GroupItems[0]="";
            SubGroupItems[0]="";
            BrandItems[0]="";
            LocationItems[0]="";
            LocationItemsValue[0]="";
            //Group RecordCount
            if (c1.moveToFirst()) {
                RecordCount=0;
                do {
                    RecordCount=RecordCount+1;
                    // Column 2 gives the shown text for groups, sub-groups and brands. For
                    // locations, column 3 is the shown label and column 2 the value sent as
                    // StockLoc.
                    GroupItems[RecordCount]=String.valueOf(c1.getString(2));
                } while (c1.moveToNext());
            }
            //Sub Group RecordCount
            if (c2.moveToFirst()) {
                RecordCount=0;
                do {
                    RecordCount=RecordCount+1;
                    SubGroupItems[RecordCount]=String.valueOf(c2.getString(2));
                } while (c2.moveToNext());
            }
            //Brand RecordCount
            if (c3.moveToFirst()) {
                RecordCount=0;
                do {
                    RecordCount=RecordCount+1;
                    BrandItems[RecordCount]=String.valueOf(c3.getString(2));
                } while (c3.moveToNext());
            }
            //Location RecordCount
            if (c4.moveToFirst()) {
                RecordCount=0;
                do {
                    RecordCount=RecordCount+1;
                    LocationItems[RecordCount]=String.valueOf(c4.getString(3));
                    LocationItemsValue[RecordCount]=String.valueOf(c4.getString(2));
                } while (c4.moveToNext());
            }
            //Group Items
            ArrayAdapter<String> arrayGroupitems = new ArrayAdapter<String>(Stockitem.this,android.R.layout.simple_spinner_item, GroupItems);
            arrayGroupitems.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner spGroup = (Spinner) findViewById(R.id.spGroup);
            spGroup.setAdapter(arrayGroupitems);
            //Sub Group Items
            ArrayAdapter<String> arraySubGroupitems = new ArrayAdapter<String>(Stockitem.this,android.R.layout.simple_spinner_item, SubGroupItems);
            arraySubGroupitems.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner spSubGroup = (Spinner) findViewById(R.id.spSubGroup);
            spSubGroup.setAdapter(arraySubGroupitems);
            //Brand Items
            ArrayAdapter<String> arrayBranditems = new ArrayAdapter<String>(Stockitem.this,android.R.layout.simple_spinner_item, BrandItems);
            arrayBranditems.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner spBrand = (Spinner) findViewById(R.id.spBrand);
            spBrand.setAdapter(arrayBranditems);
            //Location Items
            ArrayAdapter<String> arrayLocationitems = new ArrayAdapter<String>(Stockitem.this,android.R.layout.simple_spinner_item, LocationItems);
            arrayLocationitems.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner spOpeningLocation = (Spinner) findViewById(R.id.spOpeningLocation);
            spOpeningLocation.setAdapter(arrayLocationitems);
        }catch (Exception ex){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }
    /**
     * Needs a non-blank selection in spImcomplete, then opens Search in incomplete mode with that
     * choice and finishes this screen.
     */
    public void DisplayImcomplete(View v) {
        try {
            Spinner spImc = (Spinner) findViewById(R.id.spImcomplete);
            if (spImc.getSelectedItem().toString().equals("")) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage("Please select Items without");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
                return;
            }
            Intent intent = new Intent(this, Search.class);
            Search.ProgSource = "Stock Item Incomplete";
            Search.IncompleteFor = spImc.getSelectedItem().toString();
            startActivity(intent);
            finish();
        }catch (Exception ex){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }
    /**
     * Does not finish, so this screen resumes afterwards; barcodes are exchanged through the
     * static BarcodeMgt.BarcodeDBString, which ManageData sends.
     */
    public void ManageBarcodes(View v){
        try {
            Intent intent = new Intent(Stockitem.this, BarcodeMgt.class);
            startActivity(intent);
        }catch (Exception ex){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }
    /**
     * Same pattern as barcodes: the prices travel in OtherPrices.OtherPriceString, sent as
     * OtherPrice.
     */
    public void ManageOtherPrices(View v){
        try {
            Intent intent = new Intent(Stockitem.this, OtherPrices.class);
            startActivity(intent);
        }catch (Exception ex){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
            alertDialog.setMessage(ex.getLocalizedMessage());
            alertDialog.setPositiveButton("OK", null);
            alertDialog.setCancelable(true);
            alertDialog.create().show();
        }
    }
    /**
     * Passes the current item code through Search.IncompleteFor with supplier mode, and keeps this
     * screen open.
     */
    public void SupplierDetails(View v) {
        EditText txtItemCode = (EditText)findViewById(R.id.txtItemCode);
        Intent intent = new Intent(this,Search.class);
        Search.ProgSource="Stock Item Supplier";
        Search.IncompleteFor=txtItemCode.getText().toString();
        startActivity(intent);
    }
    /**
     * Empties the item code as well, which ClearControls alone leaves in place.
     */
    public void NewItem(View v) {
        EditText txtItemCode = (EditText)findViewById(R.id.txtItemCode);
        txtItemCode.setText("");
        ClearControls();
    }
    /**
     * Loads the supplier list through the Lookup target and fills the supplier spinner. Started
     * only from onCreate, and only when incentives are on.
     */
    private class ReadSupplierData extends AsyncTask<String, Void,String> {
        @Override
        protected String doInBackground(String... params) {
            // Hands the query string and the target name to DBData.JsonPostSend and returns its
            // reply text unchanged for onPostExecute.
            String jsonResponse = DBData.JsonPostSend(params[0] , "Lookup");
            return jsonResponse;
        }
        @Override
        protected void onPreExecute() {
            pd.show();
            //visible
        }
        /**
         * A reply with ResponseTbl is a status: code "06" is passed over silently and any other
         * code is shown with its message. A reply with Vendors fills the spinner. A reply with
         * neither changes nothing.
         */
        @Override
        protected void onPostExecute(String s) {
            try {
                pd.dismiss();
                JSONObject jsonObject = new JSONObject(s);
                //Check if we have a Response Code
                if (jsonObject.has("ResponseTbl"))
                {
                    JSONArray items = jsonObject.getJSONArray("ResponseTbl");
                    JSONObject respObject = items.getJSONObject(0);
                    if (!respObject.getString("ResponseCode").equals("06")) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
                        alertDialog.setMessage(respObject.getString("ResponseCode") +" - "+respObject.getString("ResponseMessage"));
                        alertDialog.setPositiveButton("OK", null);
                        alertDialog.setCancelable(true);
                        alertDialog.create().show();
                    }
                }
                //Supplier List
                else if (jsonObject.has("Vendors"))
                {
                    JSONArray items = jsonObject.getJSONArray("Vendors");
                    // Name and number arrays share a blank slot 0, so position 0 maps to supplier
                    // code "".
                    SupplierItems = new String[items.length() + 1];
                    SupplierItemsValue = new String[items.length() + 1];
                    SupplierItems[0] = "";
                    SupplierItemsValue[0] = "";
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject respObject = items.getJSONObject(i);
                        SupplierItems[i + 1] = String.valueOf(respObject.getString("VendorName"));
                        SupplierItemsValue[i + 1] = String.valueOf(respObject.getString("VendorNo"));
                    }
                    //Supplier Spinner
                    ArrayAdapter<String> arraySupplieritems = new ArrayAdapter<String>(Stockitem.this, android.R.layout.simple_spinner_item, SupplierItems);
                    arraySupplieritems.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    Spinner spSupplier = (Spinner) findViewById(R.id.spSupplier);
                    spSupplier.setAdapter(arraySupplieritems);
                    spSupplier.setSelection(0);
                }
            }catch (Exception ex){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
                alertDialog.setMessage(ex.getLocalizedMessage());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
            }
        }
    }
    /**
     * Handles the item lookup reply: it decides between add and modify mode and fills the form for
     * an existing item.
     */
    private class ReadRetrieveData extends AsyncTask<String, Void,String> {
        @Override
        protected String doInBackground(String... params) {
            String jsonResponse = DBData.JsonPostSend(params[0] , "Lookup");
            return jsonResponse;
        }
        @Override
        protected void onPreExecute() {
            pd.show();
            //visible
        }
        /**
         * Resets the New button and item code lock first, so every reply starts unlocked. A
         * ResponseTbl reply is treated as a status, and any other reply as the record.
         */
        @Override
        protected void onPostExecute(String s) {
            try {
                pd.dismiss();
               JSONObject jsonObject = new JSONObject(s);
                //Check if we have a Response Code
                final TextView btnNew = (TextView)findViewById(R.id.btnNew);
                final EditText txtItemCode = (EditText)findViewById(R.id.txtItemCode);
                btnNew.setVisibility(View.GONE);
                txtItemCode.setEnabled(true);
                if (jsonObject.has("ResponseTbl"))
                {
                    JSONArray items = jsonObject.getJSONArray("ResponseTbl");
                    JSONObject respObject = items.getJSONObject(0);
                    // Code "06" opens add mode when the data-entry flag is 1, and also shows the
                    // opening balance section if ShowAccountYear is "Yes". Other codes only show
                    // their message, leaving VarAction "" from ClearControls.
                    if (respObject.getString("ResponseCode").equals("06")) {
                        //Allow Add action
                        if ((int) LoginActivity.INVStocksItMgtDAT==1){
                            VarAction = "ADD";
                            if (ShowAccountYear.equals("Yes")) {
                                //New Item and show Opening balances
                                TextView tvOpenInfo = (TextView) findViewById(R.id.tvOpenInfo);
                                View viewOpenInfo = (View) findViewById(R.id.viewOpenInfo);
                                EditText txtOpenQty = (EditText) findViewById(R.id.txtOpenQty);
                                EditText txtAltOpenQty = (EditText) findViewById(R.id.txtAltOpenQty);
                                TextView tvOpeningLocation = (TextView) findViewById(R.id.tvOpeningLocation);
                                Spinner spOpeningLocation = (Spinner) findViewById(R.id.spOpeningLocation);
                                tvOpenInfo.setVisibility(View.VISIBLE);
                                viewOpenInfo.setVisibility(View.VISIBLE);
                                txtOpenQty.setVisibility(View.VISIBLE);
                                txtAltOpenQty.setVisibility(View.VISIBLE);
                                tvOpeningLocation.setVisibility(View.VISIBLE);
                                spOpeningLocation.setVisibility(View.VISIBLE);
                            }
                        }
                    }else{
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
                        alertDialog.setMessage(respObject.getString("ResponseCode") +" - "+respObject.getString("ResponseMessage"));
                        alertDialog.setPositiveButton("OK", null);
                        alertDialog.setCancelable(true);
                        alertDialog.create().show();
                    }
                }else {
                    // In add-from-sale mode a found record is not loaded into the form, and
                    // VarAction stays "".
                    if (AddItem.equals("Y")) {

                    }else {
                        // Loading needs the enquiry flag. The modification flag then decides
                        // whether VarAction becomes "DELETE", which allows both saving changes and
                        // deleting.
                        if ((int) LoginActivity.INVStocksItMgtENQ != 1) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
                            alertDialog.setMessage("User not authorised to do Stock Item Enquiry");
                            alertDialog.setPositiveButton("OK", null);
                            alertDialog.setCancelable(true);
                            alertDialog.create().show();
                            return;
                        }
                        if ((int) LoginActivity.INVStocksItMgtMOD == 1) {
                            VarAction = "DELETE";
                        }
                        // The first StockItems entry supplies every field; a missing key throws
                        // and the catch below shows its message, leaving the form partly filled.
                        JSONArray items = jsonObject.getJSONArray("StockItems");
                        JSONObject respObject = items.getJSONObject(0);
                        EditText txtUnit = (EditText) findViewById(R.id.txtUnit);
                        EditText txtPrice = (EditText) findViewById(R.id.txtPrice);
                        EditText txtCost = (EditText) findViewById(R.id.txtCost);
                        EditText txtBulkPrice = (EditText) findViewById(R.id.txtBulkPrice);
                        EditText txtBulkQty = (EditText) findViewById(R.id.txtBulkQty);
                        EditText txtReorder = (EditText) findViewById(R.id.txtReorder);
                        EditText txtDanger = (EditText) findViewById(R.id.txtDanger);
                        EditText txtReserve = (EditText) findViewById(R.id.txtReserve);
                        EditText txtMaximum = (EditText) findViewById(R.id.txtMaximum);
                        EditText txtDesc = (EditText) findViewById(R.id.txtDesc);
                        Spinner spBrand = (Spinner) findViewById(R.id.spBrand);
                        Spinner spGroup = (Spinner) findViewById(R.id.spGroup);
                        Spinner spSubGroup = (Spinner) findViewById(R.id.spSubGroup);
                        EditText txtSize = (EditText) findViewById(R.id.txtSize);
                        EditText txtColour = (EditText) findViewById(R.id.txtColour);
                        final EditText txtManDate = (EditText) findViewById(R.id.txtManDate);
                        final EditText txtExpDate = (EditText) findViewById(R.id.txtExpDate);
                        final EditText txtDiscRate = (EditText) findViewById(R.id.txtDiscRate);
                        final EditText txtAltUOM = (EditText) findViewById(R.id.txtAltUOM);
                        final EditText txtBulkRetailFactor = (EditText) findViewById(R.id.txtBulkRetailFactor);
                        final EditText txtAltPrice = (EditText) findViewById(R.id.txtAltPrice);
                        Spinner spSupplier = (Spinner) findViewById(R.id.spSupplier);
                        Spinner spItemType = (Spinner) findViewById(R.id.spItemType);
                        // A loaded record shows New and locks the item code, so edits cannot move
                        // the record to another code; NewItem or ClearControls unlocks it.
                        btnNew.setVisibility(View.VISIBLE);
                        txtItemCode.setEnabled(false);
                        RetrGRNAuth = respObject.getString("Authorise");
                        RetrCredtedby = respObject.getString("Credtedby");
                        txtDesc.setText(respObject.getString("StockDesc"));
                        txtSize.setText(respObject.getString("ItemSize"));
                        txtColour.setText(respObject.getString("ItemColours"));
                        txtUnit.setText(respObject.getString("UnitOfMeasure"));
                        txtPrice.setText(respObject.getString("UnitPrice"));
                        txtCost.setText(respObject.getString("UnitCostPrice"));
                        txtBulkPrice.setText(respObject.getString("UnitPrice2"));
                        txtBulkQty.setText(respObject.getString("BulkQty"));
                        txtReorder.setText(respObject.getString("ReorderLevel"));
                        txtDanger.setText(respObject.getString("DangerLevel"));
                        txtReserve.setText(respObject.getString("ReserveLevel"));
                        txtMaximum.setText(respObject.getString("MaximumLevel"));
                        txtManDate.setText(respObject.getString("ManufactureDate"));
                        txtExpDate.setText(respObject.getString("ExpiryDate"));
                        txtDiscRate.setText(respObject.getString("DiscountRate"));
                        txtAltUOM.setText(respObject.getString("AltUnitOfMeasure"));
                        txtBulkRetailFactor.setText(respObject.getString("BulkRetFactor"));
                        txtAltPrice.setText(respObject.getString("AltUnitPrice"));
                        //ImageView
                        Base64String = respObject.getString("ImageString");
                        byte[] ImgString = Base64.decode(respObject.getString("ImageString"), Base64.DEFAULT);
                        Bitmap BlobBitmap2 = BitmapFactory.decodeByteArray(ImgString, 0, ImgString.length);
                        imageView.setImageBitmap(BlobBitmap2);
                        //Group
                        items = jsonObject.getJSONArray("ItemGroup");
                        for (int i = 0; i < items.length(); i++) {
                            if (items.getJSONObject(i).getString("EntryCode").equals(respObject.getString("ItemGroup"))) {
                                spGroup.setSelection(i + 1);
                            }
                        }
                        items = jsonObject.getJSONArray("ItemSubGroup");
                        for (int i = 0; i < items.length(); i++) {
                            if (items.getJSONObject(i).getString("EntryCode").equals(respObject.getString("ItemSubGroup"))) {
                                spSubGroup.setSelection(i + 1);
                            }
                        }
                        //Brand
                        if (jsonObject.has("tblItemBrand"))
                        {
                            items = jsonObject.getJSONArray("tblItemBrand");
                            for (int i = 0; i < items.length(); i++) {
                                if (items.getJSONObject(i).getString("EntryCode").equals(respObject.getString("ItemBrand"))) {
                                    spBrand.setSelection(i + 1);
                                }
                            }
                        }
                        //Item Type
                        if (respObject.getString("ItemType").equals("Merchandise")) {
                            spItemType.setSelection(0);
                        } else {
                            spItemType.setSelection(1);
                        }
                        // The value array is compared directly, blank slot included, so an empty
                        // supplier code selects position 0.
                        if (LoginActivity.EnableCustomerIncentives.equals("Yes") && SupplierItemsValue != null) {
                            //Supplier
                            for (int i = 0; i < SupplierItemsValue.length; i++) {
                                if (SupplierItemsValue[i].equals(respObject.getString("SupplierCode"))) {
                                    spSupplier.setSelection(i);
                                }
                            }
                        }
                        //Barcode Management
                        String UPCs = respObject.getString("UPC");
                        String OtherPrice = respObject.getString("otherprice");
                        //Barcodes
                        String MYsplitter = "|";
                        if (UPCs.contains("|")) {
                            UPCs = UPCs.replace(MYsplitter, "aeiou");
                        }
                        if (OtherPrice.contains("|")) {
                            OtherPrice = OtherPrice.replace(MYsplitter, "aeiou");
                        }
                        String[] separated = UPCs.split("aeiou");
                        String[] separatedPrice = OtherPrice.split("aeiou");
                        // BarcodeDBString was emptied by ClearControls before the request, so this
                        // rebuilds it joined by "|". An empty UPC gives a single "" entry and the
                        // string stays "". split drops trailing empty fields.
                        for (int i = 0; i < separated.length; i++) {
                            if (BarcodeMgt.BarcodeDBString.equals("")) {
                                BarcodeMgt.BarcodeDBString = separated[i].toString();
                            } else {
                                BarcodeMgt.BarcodeDBString = BarcodeMgt.BarcodeDBString+ "|" + separated[i].toString();
                            }
                        }
                        //Other Prices
                        OtherPrices.OtherPriceString = "";
                        for (int i = 0; i < separatedPrice.length; i++) {
                            if (OtherPrices.OtherPriceString.equals("")) {
                                OtherPrices.OtherPriceString = separatedPrice[i].toString();
                            } else {
                                OtherPrices.OtherPriceString = OtherPrices.OtherPriceString + "|" + separatedPrice[i].toString();
                            }
                        }
                    }
                }
            }catch (Exception ex){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
                alertDialog.setMessage(ex.getLocalizedMessage());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
            }
        }
    }
    /**
     * Posts the record built by ManageData to the Stockitem target, then brings the local
     * StockItems table in line with the reply.
     */
    private class SendJsonData extends AsyncTask<String, Void,String> {
        @Override
        protected String doInBackground(String... params) {
            String jsonResponse = DBData.JsonPostSend(params[0] , "Stockitem");
            return jsonResponse;
        }
        @Override
        protected void onPreExecute() {
            pd.show();
            //visible
        }
        /**
         * Any code other than "00" shows the code and message and stops, leaving the form and
         * local table untouched. On "00" the local row is replaced from what is on screen.
         */
        @Override
        protected void onPostExecute(String s) {
            try {
                //Final Response Code
                pd.dismiss();
                JSONObject jsonObject = new JSONObject(s);
                JSONArray items = jsonObject.getJSONArray("ResponseTbl");
                JSONObject respObject = items.getJSONObject(0);
                if (!respObject.getString("ResponseCode").equals("00")) {
                    String ErrorMsg = respObject.getString("ResponseCode") +" - "+respObject.getString("ResponseMessage");
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
                    alertDialog.setMessage(ErrorMsg);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setCancelable(true);
                    alertDialog.create().show();
                    return;
                }

                    final EditText txtItemCode = (EditText)findViewById(R.id.txtItemCode);
                    final EditText txtDesc = (EditText)findViewById(R.id.txtDesc);
                    final EditText txtSize = (EditText)findViewById(R.id.txtSize);
                    final EditText txtColour = (EditText)findViewById(R.id.txtColour);
                    final Spinner spGroup = (Spinner)findViewById(R.id.spGroup);
                    final Spinner spSubGroup = (Spinner)findViewById(R.id.spSubGroup);
                    final EditText txtUnit = (EditText)findViewById(R.id.txtUnit);
                    final EditText txtPrice = (EditText)findViewById(R.id.txtPrice);
                    final EditText txtCost = (EditText)findViewById(R.id.txtCost);
                    final EditText txtBulkPrice = (EditText)findViewById(R.id.txtBulkPrice);
                    final EditText txtBulkQty = (EditText)findViewById(R.id.txtBulkQty);
                    final EditText txtReorder = (EditText)findViewById(R.id.txtReorder);
                    final EditText txtDanger = (EditText)findViewById(R.id.txtDanger);
                    final EditText txtReserve = (EditText)findViewById(R.id.txtReserve);
                    final EditText txtMaximum = (EditText)findViewById(R.id.txtMaximum);
                    final EditText txtDiscRate = (EditText)findViewById(R.id.txtDiscRate);
                    final EditText txtAltUOM = (EditText)findViewById(R.id.txtAltUOM);
                    final EditText txtBulkRetailFactor = (EditText)findViewById(R.id.txtBulkRetailFactor);
                    final EditText txtAltPrice = (EditText)findViewById(R.id.txtAltPrice);
                    final Spinner spItemType = (Spinner)findViewById(R.id.spItemType);
                    // Recomputed from the screen exactly as in ManageData, so the local row
                    // matches the value that was sent.
                    Double AltUnitCost = Double.parseDouble(txtCost.getText().toString()) / Integer.parseInt(txtBulkRetailFactor.getText().toString());
                try {
                    // The local row for this code is always deleted first. It is written back only
                    // when ResponseCode2 is "No", so a delete reply with any other value leaves it
                    // removed.
                    db.DeleteRecords("delete from StockItems where coycode='" + LoginActivity.CoyCode + "' and ItemCode='" + txtItemCode.getText().toString() + "'");
                    if (respObject.getString("ResponseCode2").equals("No")) {
                        ContentValues cv = new ContentValues();
                        cv.put("coycode", LoginActivity.CoyCode);
                        cv.put("itemcode", txtItemCode.getText().toString());
                        cv.put("itemdesc", txtDesc.getText().toString());
                        cv.put("itemgroup", spGroup.getSelectedItem().toString());
                        cv.put("itemsubgroup", spSubGroup.getSelectedItem().toString());
                        cv.put("uom", txtUnit.getText().toString());
                        cv.put("altuom", txtAltUOM.getText().toString());
                        cv.put("bulkretfact", txtBulkRetailFactor.getText().toString());
                        cv.put("unitprice", txtPrice.getText().toString());
                        cv.put("altunitprice", txtAltPrice.getText().toString());
                        cv.put("unitcost", txtCost.getText().toString());
                        cv.put("altunitcost", AltUnitCost.toString());
                        cv.put("upc", BarcodeMgt.BarcodeDBString);
                        cv.put("itemsize", txtSize.getText().toString());
                        cv.put("itemcolour", txtColour.getText().toString());
                        cv.put("bulkprice", txtBulkPrice.getText().toString());
                        cv.put("bulkqty", txtBulkQty.getText().toString());
                        cv.put("reoderlev", txtReorder.getText().toString());
                        cv.put("dangerlev", txtDanger.getText().toString());
                        cv.put("reservelev", txtReserve.getText().toString());
                        cv.put("maxlev", txtMaximum.getText().toString());
                        cv.put("discrate", txtDiscRate.getText().toString());
                        // The local copy never stores the picture; only the request carries
                        // Base64String.
                        cv.put("itemimage", "");
                        cv.put("otherprice", OtherPrices.OtherPriceString);
                        cv.put("itemtype", spItemType.getSelectedItem().toString());
                        db.insertRecords(cv, "stockitems");
                        // In add-from-sale mode the new code is handed to SalesEdit with no size
                        // or colour, and this screen finishes. The message and ClearControls below
                        // still run after that.
                        if (AddItem.equals("Y")) {
                            SalesEdit.ItemCode = txtItemCode.getText().toString();
                            SalesEdit.ItemSize = "";
                            SalesEdit.ItemColour = "";
                            Intent intent = new Intent(Stockitem.this, SalesEdit.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                    // Shows the reply's message and clears the form for the next item;
                    // ClearControls keeps the item code text.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
                    alertDialog.setTitle(R.string.app_name);
                    alertDialog.setMessage(respObject.getString("ResponseMessage"));
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setCancelable(true);
                    alertDialog.create().show();
                    ClearControls();
                }catch (Exception ex){
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
                    alertDialog.setMessage(ex.getLocalizedMessage());
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setCancelable(true);
                    alertDialog.create().show();
                }
            }catch (Exception ex){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Stockitem.this);
                alertDialog.setMessage(ex.getLocalizedMessage());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.setCancelable(true);
                alertDialog.create().show();
            }
        }
    }
}
