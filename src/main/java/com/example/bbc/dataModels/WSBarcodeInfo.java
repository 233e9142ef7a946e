package com.example.bbc.dataModels;

import java.io.Serializable;

/**
 * Class mapped for the JSon result returned from "WsBarcodeInfo" web server response
 */

public class WSBarcodeInfo implements Serializable, Cloneable {
    public Integer DecimalPlaces;
    public Double Discount;
    public String ImageIcon;
    public Double AvailableStockQuantity;
    public java.lang.Double WeightInGrams;
    public java.lang.String Product;
    public Integer StoreId;
    public java.lang.Integer StyleId;
    public Double SalePrice;
    public java.lang.Integer FiscalExpenseTypeId;
    public java.lang.String FiscalExpenseTypeCode;
    public java.lang.Integer FiscalPrinterDepartment;
    public java.lang.Double VatRate;
    public java.lang.Integer VatId;
    public java.lang.Boolean IsPosSaleEnabled;
    public java.lang.Boolean MedicalDevice;
    public java.lang.String ProductId;
    public java.lang.String Code;
    public java.lang.String UnitOfMeasure;
    public java.lang.String Name;
    public java.lang.String Description;
    public java.lang.String CompositionExtended;
    public java.lang.String UsageInstructions;
    public java.lang.String SizeCode;
    public java.lang.String ColorName;
    public java.lang.String ProductFamilyName;
    public java.lang.String Barcode;
    public Boolean HasLotNumber;
    public Boolean IsDiscountEnabled;
    public Boolean IsPriceChangeRequired;
    public Boolean IsOutOfStockSaleEnabled;


    /**
     * Shallow copy: the fields are immutable wrappers and strings, so the copy shares no mutable
     * state with the original. The exception is swallowed, so null is returned if cloning fails.
     */
    @Override
    public WSBarcodeInfo clone() {
        WSBarcodeInfo s = null;
        try {
            s = (WSBarcodeInfo) super.clone();
        } catch (Exception e) {

        }
        return s;
    }
}
