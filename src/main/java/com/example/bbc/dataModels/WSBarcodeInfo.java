/*
 * Holds one product's barcode lookup data: identity, price, VAT, fiscal expense type, stock and
 * sale flags. ShoppingCart copies its price and fiscal fields into each cart row and sends its
 * identity and VAT fields to the promotion engine.
 */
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
    public Double WeightInGrams;
    public String Product;
    public Integer StoreId;
    public Integer StyleId;
    public Double SalePrice;
    public Integer FiscalExpenseTypeId;
    public String FiscalExpenseTypeCode;
    public Integer FiscalPrinterDepartment;
    public Double VatRate;
    public Integer VatId;
    public Boolean IsPosSaleEnabled;
    public Boolean MedicalDevice;
    public String ProductId;
    public String Code;
    public String UnitOfMeasure;
    public String Name;
    public String Description;
    public String CompositionExtended;
    public String UsageInstructions;
    public String SizeCode;
    public String ColorName;
    public String ProductFamilyName;
    public String Barcode;
    public Boolean HasLotNumber;
    public Boolean IsDiscountEnabled;
    public Boolean IsPriceChangeRequired;
    public Boolean IsOutOfStockSaleEnabled;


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
