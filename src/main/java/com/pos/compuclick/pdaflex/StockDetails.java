/*
 * Holds one stock item's attributes as package-private String fields with no methods, so prices,
 * levels, quantities, dates and codes are all kept as text, and any numeric or date parsing is
 * left to the code that reads them.
 */
package com.pos.compuclick.pdaflex;

public class StockDetails
{
    String StockDesc;
    String ItemCode;
    String UnitPrice;
    String DiscountRate;
    String UnitPrice2;
    String AltUnitPrice;
    String Credtedby;
    String Authorise;
    String DangerLevel;
    String ReorderLevel;
    String MaximumLevel;
    String ReserveLevel;
    String UnitCostPrice;
    String ManufactureDate;
    String ExpiryDate;
    String CompanyCode;
    String SupplierCode;
    String ItemGroup;
    String ItemSubGroup;
    String UnitOfMeasure;
    String AltUnitOfMeasure;
    String BulkRetFactor;
    String BulkQty;
    String AltUnitCostPrice;
    String UPC;
    String ImageString;
    String ItemBrand;
    String ItemSize;
    String ItemColours;
    String ItemType;
    String RemoveFromReport;
    String otherprice;

}
