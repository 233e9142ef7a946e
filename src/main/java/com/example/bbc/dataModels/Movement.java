package com.example.bbc.dataModels;

import java.io.Serializable;
import java.util.Locale;
import java.util.UUID;

/**
 * A row of a saved receipt.
 */
public class Movement implements Serializable {
    public UUID MovementId;
    public WSBarcodeInfo BarcodeInfo;
    public Double GrossUnitValueVatIncluded;
    public Double NetRowValueVatIncluded;
    public Double Quantity;
    public Double TotalDiscountValue;
    public Integer SeasonId;
    public String SeasonName;
    public boolean IsChecked;

    public String getFormattedQuantityString() {
        // Locale.US keeps '.' as separator; 0 decimals rounds half up, so 1.5 prints "2". A null
        // Quantity prints "null".
        int decimals = (BarcodeInfo == null || BarcodeInfo.DecimalPlaces == null) ? 0 : BarcodeInfo.DecimalPlaces;
        return String.format(Locale.US, "%." + decimals + "f", Quantity);
    }
}
