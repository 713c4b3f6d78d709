/*
 * Shows the working list of stock lines kept in the local table localinventoryitems, for whichever
 * mode GoodsReceived.ProgSource names: GoodsReceived, StockTransfer or StockReproduction.
 * LoadItems reads each row, looks the item up in stockitems to split the quantity into whole and
 * alternate units, adds line and grand totals in two of the modes, and binds the rows to the list.
 * Tapping a row or a menu action hands state to the next activity through static fields such as
 * SalesEdit.ItemCode and SalesEdit.ProgramSource. The current list can be parked in
 * localinventoryitems2 and copied back. A kept stock reproduction record named by RetrieveOrder
 * can also be fetched from the server and written into localinventoryitems and
 * finishedproductitems, after which the list is reloaded.
 */
package com.pos.compuclick.pdaflex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsReceivedItems extends AppCompatActivity {
	ListView list;
	/**
	 * Reassigned to a fresh map for every row in LoadItems, so each list entry owns its own map.
	 */
	HashMap<String, String> map2;
	/**
	 * Rebuilt from scratch on every LoadItems call, so the adapter always reflects the table
	 * contents at that moment.
	 */
	ArrayList<HashMap<String, String>> mylist;
	ListAdapter adapter;
	private DatabaseHandler db;
	/**
	 * Set by another activity before this one starts; a non-empty value names the kept record to
	 * fetch. It must not be null, because onCreate calls equals on it, and it is reset to "" once
	 * the fetch starts.
	 */
	public static String RetrieveOrder;

	/**
	 * Static, so it can outlive this instance; onDestroy only clears it when this activity is its
	 * owner.
	 */
	public static ProgressDialog pd = null;

	@Override
	protected void onResume() {		
		super.onResume();
	    // Reloads the list when returning from SalesEdit, search or scan screens, so their changes
	    // show. onResume also follows onCreate, so a first launch loads the list twice.
	    LoadItems();
	}
	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced the shared dialog, so only the owning
		// activity dismisses and clears it.
		if (pd != null && pd.getOwnerActivity() == this) {
			pd.dismiss();
			pd = null;
		}
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_received_items);		

		try{
			db = new DatabaseHandler(this);
			list = (ListView) findViewById(R.id.listView1);

			// Built before any fetch is started, because ReadRetrieveSavedSalesOrder.onPreExecute
			// shows this dialog.
			pd = new ProgressDialog(this,R.style.MyTheme);
			pd.setCancelable(false);
			pd.setOwnerActivity(this);
			pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

	        LoadItems(); // LOAD ITEMS
	        
			// The total is shown only in GoodsReceived and StockTransfer, the two modes in which
			// LoadItems adds up line totals.
			TextView totalcol = (TextView)findViewById(R.id.tvTotal);
			totalcol.setVisibility(View.GONE);

			if (GoodsReceived.ProgSource.equals("GoodsReceived")){  
		        totalcol.setVisibility(View.VISIBLE); 
			}
			if (GoodsReceived.ProgSource.equals("StockTransfer")){  
				totalcol.setVisibility(View.VISIBLE); 
			}
			
			TextView IncludeFinishedProduct = (TextView)findViewById(R.id.tvIncludeFinProd);
			TextView PreinstalledRecord = (TextView)findViewById(R.id.tvPreinstalledRecord);
			TextView KeepRecord = (TextView)findViewById(R.id.tvKeepRecord);
			
			// The finished-product, preinstalled-record and keep-record buttons only apply to
			// stock reproduction.
			if (GoodsReceived.ProgSource.equals("StockReproduction")){
				IncludeFinishedProduct.setVisibility(View.VISIBLE); 
				PreinstalledRecord.setVisibility(View.VISIBLE); 
				KeepRecord.setVisibility(View.VISIBLE); 
			}else{
				IncludeFinishedProduct.setVisibility(View.GONE); 
				PreinstalledRecord.setVisibility(View.GONE); 
				KeepRecord.setVisibility(View.GONE); 
			}
			
	        ActionBar actionBar = getSupportActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);				
			
			//Make the list items clickable
			list = (ListView)findViewById(R.id.listView1);
			list.setClickable(true);
			 
			list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				// Reads code, size and colour from the tapped row's views (ids one, six, seven,
				// the same views the adapter fills). It passes them and the mode to SalesEdit
				// through static fields before starting it.
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// selected item
	     			TextView itmcds = ((TextView) view.findViewById(R.id.one));
	     			TextView itmsize = ((TextView) view.findViewById(R.id.six));
	     			TextView itmcolour = ((TextView) view.findViewById(R.id.seven));
	     			String ItmCd = itmcds.getText().toString();
	     			String ItmSize = itmsize.getText().toString();
	     			String ItmColour = itmcolour.getText().toString();
	     			
	     			SalesEdit.ItemCode = ItmCd;  
	     			SalesEdit.ItemSize= ItmSize;
	     			SalesEdit.ItemColour = ItmColour;
	     			
	     			//Pass the program Source 
	     			SalesEdit.ProgramSource = GoodsReceived.ProgSource;
	   				
	     			Intent dsp_orderinfo = new Intent(GoodsReceivedItems.this,SalesEdit.class);
	     			startActivity(dsp_orderinfo);			
				}
			});
	        
	        // The reset happens right after the task starts, before its result arrives, so a
	        // recreated activity does not fetch the same record again.
	        if(!RetrieveOrder.equals("")){ // RETRIEVE KEPT STOCK RECORD FROM THE SERVER
	        	RetrieveSavedSalesOrder();
	        	RetrieveOrder = "";// RESET
			}	

		} catch (Exception e) {
			// Any exception in setup, such as a null ProgSource or RetrieveOrder, stops the
			// remaining steps and only shows its message.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GoodsReceivedItems.this);
			alertDialogBuilder.setMessage(e.getLocalizedMessage());
			alertDialogBuilder.setPositiveButton("OK",null);
			alertDialogBuilder.setCancelable(true);
			alertDialogBuilder.create().show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_sell, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		Intent myIntent;
		// Handle item selection
		int id = item.getItemId();
		// The action bar up arrow closes this screen and returns to the previous one.
		if(item.getItemId() == android.R.id.home){
			this.finish();
			return true;
		}
		// Each of the three actions forwards the mode through SalesEdit.ProgramSource. Search by
		// text and by subgroup open the same activity and differ only in SearchType.
		if(id == R.id.imgsearch) {  // SEARCH
			SearchSalesItems.SearchType = "TEXT";
			// Check what Program is responsible for the search
			SalesEdit.ProgramSource = GoodsReceived.ProgSource;
			//PROCEED TO THE CHOSEN ACTIVITY
			myIntent = new Intent(GoodsReceivedItems.this,SearchSalesItems.class);
			startActivity(myIntent);
		}
		if(id == R.id.imggroup) { // GET RECORDS BY SUBGROUP
			SearchSalesItems.SearchType = "SUBGROUP";
			//FORWARD THE PROGRAM SOURCE
			SalesEdit.ProgramSource = GoodsReceived.ProgSource;
			myIntent = new Intent(GoodsReceivedItems.this,SearchSalesItems.class);
			startActivity(myIntent);				
		}
		if(id == R.id.imgbarcode) { // SCAN BARCODE
			//FORWARD THE PROGRAM SOURCE
			SalesEdit.ProgramSource = GoodsReceived.ProgSource;
			myIntent = new Intent(GoodsReceivedItems.this,ScanActivity.class);
			startActivity(myIntent);						
		}
		// None of the branches returns early, so the superclass always sees the selection too.
		return super.onOptionsItemSelected(item);
	}	

	/**
	 * Column indexes of localinventoryitems used here follow the mapping shown in
	 * HoldItemsConfirmation: 1 item code, 2 description, 3 quantity, 4 stock value, 5 size, 7
	 * cost, 8 alternate cost, 11 colour. Any parse failure aborts the whole load and shows an
	 * alert, leaving the list as it was.
	 */
	private void LoadItems(){
		try{
			
			//Populate the List
			mylist = new ArrayList<HashMap<String, String>>();
			mylist.clear();
			
			String selectQuery ="select * from localinventoryitems order by serialno";

			// Only grows in GoodsReceived and StockTransfer mode, and stays 0 otherwise.
			double Total =0;
			Cursor cursor = db.GetRecords(selectQuery);if (cursor.moveToFirst()){
				do{
					String Qty="";
					// Defaults keep an item with no stockitems match as a plain quantity: divisor
					// 1 and empty unit names.
					int Value = 1;
					float NumberOfItems;
					
					String UnitQty = "";
					String AltQty = "";

					// Single quotes are doubled so company and item codes cannot break the SQL
					// string literal.
					String sql ="select * from stockitems where coycode='" + LoginActivity.CoyCode.replace("'", "''") + "'"
								+ "and itemcode='" + cursor.getString(1).replace("'", "''") + "'";
					Cursor curst = db.GetRecords(sql);
					if (curst.moveToFirst()){
						do{
							// stockitems column 7 is the divisor between whole and alternate
							// units, and columns 5 and 6 are the unit labels. If several rows
							// match, the last one wins, and a non-integer value throws.
							Value = Integer.parseInt(curst.getString(7));
							UnitQty = curst.getString(5);
							AltQty = curst.getString(6);
							
						}while(curst.moveToNext());
					}
					curst.close();
					map2 = new HashMap<String, String>();
					// Without an alternate unit the quantity stays a float, so 25 with unit "pcs"
					// prints as "25.0 pcs".
					NumberOfItems = Float.parseFloat(cursor.getString(3));

					
					// With an alternate unit, show whole units plus the remainder in the alternate unit
					int QtyPair=0;
					// With an alternate unit the quantity must parse as an int. For example, 25
					// with divisor 12 gives 2.0 whole units and remainder 1, shown as "2.0 box, 1
					// pc". A divisor of 0 throws and aborts the load.
					if (!AltQty.equals("")){
						NumberOfItems = Integer.parseInt(cursor.getString(3))/Value;
						QtyPair = Integer.parseInt(cursor.getString(3))%Value;
					}
					

					Qty = NumberOfItems + " " + UnitQty; 
					if (!AltQty.equals("")){
						Qty = NumberOfItems + " " + UnitQty + ", " + QtyPair + " " + AltQty; 
					}
					

					// Check if program is Goods Received then SHOW TOTAL LINE
					if (GoodsReceived.ProgSource.equals("GoodsReceived")){
						//Display lines Totals
						double TotalLine = (double) NumberOfItems * Double.parseDouble(cursor.getString(7)) + QtyPair * Double.parseDouble(cursor.getString(8));
						Qty = Qty + " | Cost Price = " + LoginActivity.formatter.format(Double.parseDouble(cursor.getString(7))) + " | Total = " + LoginActivity.formatter.format(TotalLine) ;

						//Grand Total
						Total= Total + TotalLine;
					}
					// Same calculation as the GoodsReceived branch, so both modes show identical
					// line and grand totals.
					if (GoodsReceived.ProgSource.equals("StockTransfer")){
						//Display lines Totals
						double TotalLine = (double) NumberOfItems * Double.parseDouble(cursor.getString(7)) + QtyPair * Double.parseDouble(cursor.getString(8));
						Qty = Qty + " | Cost Price = " + LoginActivity.formatter.format(Double.parseDouble(cursor.getString(7))) + " | Total = " + LoginActivity.formatter.format(TotalLine) ;

						//Grand Total
						Total= Total + TotalLine;
					}					

					// Size is appended when non-empty. Colour is checked for null first, because
					// held or retrieved rows may have no colour value.
					String stmDesc = cursor.getString(2); 
					if (!cursor.getString(5).equals("")){
						stmDesc = stmDesc + " Size " +  cursor.getString(5);
					}if (!(cursor.getString(11)==null)){
						if (!cursor.getString(11).equals("")){
							stmDesc = stmDesc + " Colour " +  cursor.getString(11);
						}
					}
					
					// These keys must match the from-array given to the SimpleAdapter below.
					map2.put("ItemCode",cursor.getString(1));
					map2.put("Qty",Qty);
					map2.put("StockDesc", stmDesc);
					// Stock value text is parsed as a float and formatted through BigDecimal using
					// the shared formatter.
					map2.put("stockvalue", LoginActivity.formatter.format(BigDecimal.valueOf(Float.parseFloat(cursor.getString(4)))));								
					map2.put("ItemSize",  cursor.getString(5));
					map2.put("ItemColour",  cursor.getString(11));
					mylist.add(map2);
				}while(cursor.moveToNext());
			}

			cursor.close();
			//Display GRAND TOTAL
			TextView ttl = (TextView)findViewById(R.id.tvTotal);  
			// Set even when the total view is hidden, in which case it shows 0.
			ttl.setText("Total == " + LoginActivity.formatter.format(Total));

			try{
				// Maps each row key to a view in stocksearchrow; the click listener later reads
				// back views one, six and seven.
				adapter = new SimpleAdapter(GoodsReceivedItems.this, mylist , R.layout.stocksearchrow,                   
						new String[] { "ItemCode","Qty", "StockDesc","stockvalue","ItemSize","ItemColour" }, new int[] {R.id.one, R.id.three,R.id.two, R.id.four,R.id.six,R.id.seven}){
					public View getView(int position, View convertView, ViewGroup parent) {
				        // Get the current item from ListView
				        View view = super.getView(position, convertView, parent);
				        // Rows alternate by position parity, with odd positions white and even
				        // positions a light tint. Views are recycled, so both branches must set a
				        // colour.
				        if(position %2 == 1)
				        {
				            // Set a background color for ListView regular row/item
				            view.setBackgroundColor(Color.parseColor("#ffffff"));
				        }
				        else 
				        {
				            // Set the background color for alternate row/item
				        	view.setBackgroundColor(Color.parseColor("#f8f8ff"));
				        }
				        return view;
				    }
				};
				list.setAdapter(adapter);
			} catch (Exception e) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GoodsReceivedItems.this);
				alertDialogBuilder.setMessage(e.getLocalizedMessage());
				alertDialogBuilder.setPositiveButton("OK",null);
				alertDialogBuilder.setCancelable(true);
				alertDialogBuilder.create().show();
			}
		}catch (Exception e) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GoodsReceivedItems.this);
			alertDialogBuilder.setMessage(e.getLocalizedMessage());
			alertDialogBuilder.setPositiveButton("OK",null);
			alertDialogBuilder.setCancelable(true);
			alertDialogBuilder.create().show();
		}
	}
	
	/**
	 * Resets the running cost held in FinishedProduct before opening it, so a previous session's
	 * cost does not carry over.
	 */
	public void IncludeFinProd(View v){
		try{
			FinishedProduct.TotalCost = 0.0;
			Intent finprod = new Intent(GoodsReceivedItems.this,FinishedProduct.class);
			startActivity(finprod);			
		} catch (Exception e) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GoodsReceivedItems.this);
			alertDialogBuilder.setMessage(e.getLocalizedMessage());
			alertDialogBuilder.setPositiveButton("OK",null);
			alertDialogBuilder.setCancelable(true);
			alertDialogBuilder.create().show();
		}
	}

	public void PreinstalledRecord(View v){
		try{
			// Requires the data-entry flag to equal 1. This screen finishes after opening
			// RetrieveStockRecord, so a newly created instance runs onCreate again when the list
			// is shown next.
			if (LoginActivity.INVTrStockReproductionENQ==1){ //DATA ENTRY
				Intent stcreord = new Intent(GoodsReceivedItems.this,RetrieveStockRecord.class);
				startActivity(stcreord);
				this.finish();
			}else{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GoodsReceivedItems.this);
				alertDialogBuilder.setMessage("User not permitted to do Data Entry");
				alertDialogBuilder.setPositiveButton("OK",null);
				alertDialogBuilder.setCancelable(true);
				alertDialogBuilder.create().show();
			}
		} catch (Exception e) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GoodsReceivedItems.this);
			alertDialogBuilder.setMessage(e.getLocalizedMessage());
			alertDialogBuilder.setPositiveButton("OK",null);
			alertDialogBuilder.setCancelable(true);
			alertDialogBuilder.create().show();
		}
	}
	
	public void KeepRecord(View v){
		try{
			Intent keepstockreprord = new Intent(GoodsReceivedItems.this,KeepStockReprodRecord.class);
			startActivity(keepstockreprord);
			
		} catch (Exception e) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GoodsReceivedItems.this);
			alertDialogBuilder.setMessage(e.getLocalizedMessage());
			alertDialogBuilder.setPositiveButton("OK",null);
			alertDialogBuilder.setCancelable(true);
			alertDialogBuilder.create().show();
		}		
	}	
	//RETRIEVE A KEPT STOCK REPRODUCTION RECORD FROM THE SERVER
	private void RetrieveSavedSalesOrder(){
		try{
			String StrData ="'SearchType':'RetrieveStockRecordDetails'," +
					"'ProgName':'" + RetrieveOrder + "'";
			new ReadRetrieveSavedSalesOrder().execute(StrData);
		}catch(Exception e){
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GoodsReceivedItems.this);
			alertDialogBuilder.setMessage(e.getLocalizedMessage());
			alertDialogBuilder.setPositiveButton("OK",null);
			alertDialogBuilder.setCancelable(true);
			alertDialogBuilder.create().show();
		}
	}
	/**
	 * doInBackground posts to the "Lookup" controller off the UI thread, and onPostExecute parses
	 * the reply and writes the local tables on the UI thread.
	 */
	private class ReadRetrieveSavedSalesOrder extends AsyncTask<String, Void,String>{
		@Override
		protected String doInBackground(String... params) {
			String Data = params[0];
			String ControllerPath = "Lookup";
            return DBData.JsonPostSend(Data, ControllerPath);
		}
		@Override
		protected void onPreExecute() {
			// Relies on pd having been created in onCreate before the task is executed.
			pd.show();			
		}
		@Override
		protected void onPostExecute(String result) {
			String code,message;
			try {
				// Dismissed before parsing, so the spinner clears even if the reply cannot be
				// parsed.
				if (pd != null) pd.dismiss();
				JSONObject jobj = new JSONObject(result);		
				int sCnt;
				
				// A ResponseTbl reply carries a server message instead of data, and only its first
				// entry is shown.
				if(jobj.has("ResponseTbl")){
					//THE SERVER RETURNED A RESPONSE MESSAGE --> DISPLAY THIS RESPONSE
					JSONArray jArry = jobj.getJSONArray("ResponseTbl");
					JSONObject jsonobject = jArry.getJSONObject(0);
					
					code = jsonobject.getString("ResponseCode");
					message = jsonobject.getString("ResponseMessage");
					
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GoodsReceivedItems.this);
					alertDialogBuilder.setMessage(code + " - " + message);
					alertDialogBuilder.setPositiveButton("OK",null);
					alertDialogBuilder.setCancelable(true);
					alertDialogBuilder.create().show();							
				}else{
					JSONArray jArry = jobj.getJSONArray("StockReproductionKeep");
					sCnt=jArry.length();
					
					//Delete any existing record in the LocalTables
					db.DeleteRecords("delete from localinventoryitems"); // DELETE ALL RECORDS
					db.DeleteRecords("delete from finishedproductitems"); // DELETE ALL FINISHED PRODUCT IN THE TABLE
										
					int serno = 1;
					for(int i=0;i<sCnt;i++){
						JSONObject jsonobject = jArry.getJSONObject(i);
						
						String ItemCode = jsonobject.getString("ItemCode"); 

						//DEFAULT THE DESCRIPTION TO THE ITEM CODE
						String ItemDesc = ItemCode;

						// When the item is not in stockitems, the description stays the item code
						// and both costs stay "0".
						String unitcost="0", altunitcost="0";
						String sql ="select itemdesc,unitcost,altunitcost from stockitems where coycode='" + LoginActivity.CoyCode.replace("'", "''") + "' and itemcode='" + jsonobject.getString("ItemCode").replace("'", "''") + "'";
						Cursor cur = db.GetRecords(sql);	
						if (cur.moveToFirst()){
							do{
								ItemDesc = cur.getString(0);
								unitcost = cur.getString(1);
								altunitcost = cur.getString(2);
							}while(cur.moveToNext());
						}
						
						cur.close();
						String tablename ="localinventoryitems";
						// Lines flagged FinishedProduct "Yes" go to finishedproductitems and get
						// serial numbers counted from 1 in arrival order. The other lines keep the
						// server's SerialNo.
						if(jsonobject.getString("FinishedProduct").equals("Yes")){
					 		tablename ="finishedproductitems";
						}
						//Then put in the local db
						ContentValues valuesH = new ContentValues();
						valuesH.put("itemcode", jsonobject.getString("ItemCode"));
						valuesH.put("itemdesc", ItemDesc);
						valuesH.put("unitqty", jsonobject.getString("ItemQty"));
						// The server reply carries no size or colour, so both are stored blank.
						valuesH.put("itemsize", "");
						valuesH.put("itemcolour", "");
						
						if (tablename.equals("localinventoryitems")){					
							valuesH.put("serialno", jsonobject.getString("SerialNo"));
							valuesH.put("stockvalue", "0");
							valuesH.put("setprices", "No");
							valuesH.put("grncostprice", unitcost);
							valuesH.put("grnaltcost", altunitcost);																	
							valuesH.put("grnsellPrice", "0");
							valuesH.put("grnaltsellPrice", "0");
						}else{
							valuesH.put("serialno", serno);
							valuesH.put("costprice", unitcost);
							valuesH.put("altcost", "0");	
							serno=serno + 1 ;							
						}

						db.insertRecords(valuesH,tablename);							
					}
					// Reload so the fetched lines appear in the list.
					LoadItems();
				}
			}catch(Exception e){
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GoodsReceivedItems.this);
				alertDialogBuilder.setMessage(e.getLocalizedMessage());
				alertDialogBuilder.setPositiveButton("OK",null);
				alertDialogBuilder.setCancelable(true);
				alertDialogBuilder.create().show();
			}
		}
	}
	/**
	 * If localinventoryitems2 already holds rows, the user must confirm before they are
	 * overwritten. Otherwise the current list is held at once.
	 */
	public void HoldOffline(View v){
		try{
			//CHECK IF THERE IS ALREADY A LIST OF ITEMS HELD IN THE SYSTEM
			String selectQuery ="select * from localinventoryitems2 order by serialno";
			Cursor cursor = db.GetRecords(selectQuery);
			boolean held = cursor.moveToFirst();
			// Closed before any dialog is shown, because only the boolean is needed.
			cursor.close();
			if (held){
				
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GoodsReceivedItems.this);
				alertDialogBuilder.setMessage("We have items held already in the system, do you want to overwrite current held items in the list." + 
						" Select No to stop this operation or select Yes to CONTINUE");
				alertDialogBuilder.setPositiveButton("yes",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {    
						//PROCEED TO HOLD THE ITEMS
						HoldItemsConfirmation();
					}  
				});
				alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {      
					@Override        
					public void onClick(DialogInterface dialog, int which) {          
					//DO NOTHING
					}    
				});
				alertDialogBuilder.create().show();
			}else{
				HoldItemsConfirmation();
			}
		} catch (Exception e) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GoodsReceivedItems.this);
			alertDialogBuilder.setMessage(e.getLocalizedMessage());
			alertDialogBuilder.setPositiveButton("OK",null);
			alertDialogBuilder.setCancelable(true);
			alertDialogBuilder.create().show();
		}
	}
	/**
	 * Held rows are inserted on top of the current list, which is not cleared first.
	 * localinventoryitems2 is also left intact, so running this again inserts the same rows again.
	 */
	public void RetrieveHoldOffline(View v){
		try{
			String selectQuery ="select * from localinventoryitems2 order by serialno";
			Cursor cursor = db.GetRecords(selectQuery); 
			if (cursor.moveToFirst()){
				do{
					ContentValues values = new ContentValues();
					// The column indexes mirror the ones written in HoldItemsConfirmation, with
					// colour stored at index 11 after the price columns.
					values.put("serialno", cursor.getString(0));
					values.put("itemcode", cursor.getString(1));
					values.put("itemdesc", cursor.getString(2));
					values.put("unitqty", cursor.getString(3));
					values.put("stockvalue", cursor.getString(4));
					values.put("itemsize", cursor.getString(5));
					values.put("itemcolour", cursor.getString(11));
					values.put("setprices", cursor.getString(6));						
					values.put("grncostprice", cursor.getString(7));						
					values.put("grnaltcost", cursor.getString(8));						
					values.put("grnsellPrice", cursor.getString(9));						
					values.put("grnaltsellPrice", cursor.getString(10));
					db.insertRecords(values, "localinventoryitems"); 
				}while(cursor.moveToNext());				
			}
			cursor.close();
			LoadItems(); // LOAD ITEMS				
			
		} catch (Exception e) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GoodsReceivedItems.this);
			alertDialogBuilder.setMessage(e.getLocalizedMessage());
			alertDialogBuilder.setPositiveButton("OK",null);
			alertDialogBuilder.setCancelable(true);
			alertDialogBuilder.create().show();
		}		
	}
	/**
	 * The order is required: clear the held table, copy every current row into it, then clear the
	 * current list. Clearing the current list first would lose the rows. This method has no try of
	 * its own, so when HoldOffline calls it directly, its exceptions reach HoldOffline's catch.
	 */
	private void HoldItemsConfirmation(){
		//Delete all existing record in the local table
		db.DeleteRecords("delete from localinventoryitems2"); // DELETE ALL RECORDS
		//push all the records into this LOCALTABLE AND DELETE THE CURRENT LIST
		String selectQuery ="select * from localinventoryitems order by serialno";
		Cursor cursor = db.GetRecords(selectQuery); 
		if (cursor.moveToFirst()){
			do{
				ContentValues values = new ContentValues();
				values.put("serialno", cursor.getString(0));
				values.put("itemcode", cursor.getString(1));
				values.put("itemdesc", cursor.getString(2));
				values.put("unitqty", cursor.getString(3));
				values.put("stockvalue", cursor.getString(4));
				values.put("itemsize", cursor.getString(5));
				// Colour sits at index 11 while the other fields keep their positions, matching
				// the layout LoadItems reads.
				values.put("itemcolour", cursor.getString(11));
				values.put("setprices", cursor.getString(6));						
				values.put("grncostprice", cursor.getString(7));						
				values.put("grnaltcost", cursor.getString(8));						
				values.put("grnsellPrice", cursor.getString(9));						
				values.put("grnaltsellPrice", cursor.getString(10));
				db.insertRecords(values, "localinventoryitems2"); 
			}while(cursor.moveToNext());				
		}
		cursor.close();
		//DELETE ALL ITEMS FROM GOODS RECEIVED LIST ITEMS
		db.DeleteRecords("delete from localinventoryitems"); // DELETE ALL RECORDS		
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GoodsReceivedItems.this);
		alertDialogBuilder.setMessage("Item Holding done successfully");
		alertDialogBuilder.setPositiveButton("OK",null);
		alertDialogBuilder.setCancelable(true);
		alertDialogBuilder.create().show();				
		
		// Reload, which now shows an empty list and a total of 0.
		LoadItems(); // LOAD ITEMS
	}	
	
}
