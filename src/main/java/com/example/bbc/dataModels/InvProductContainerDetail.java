/*
 * One scanned product row with barcode, quantity and a validity flag, which can also be rebuilt
 * from a comma-separated text line such as those written by InvProductContainer.writeDetails.
 */
package com.example.bbc.dataModels;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class InvProductContainerDetail implements Serializable {
    public String Barcode;
    public int Quantity;
    public boolean IsValid;

    /**
     * Marked for Gson to skip both when writing and reading JSON.
     */
    @Expose(deserialize = false, serialize = false)//not for JSON
    public boolean IsChecked=false;

    public InvProductContainerDetail(String barcode, int quantity, boolean isValid) {
        this.Barcode = barcode;
        this.Quantity = quantity;
        this.IsValid = isValid;
    }

    /**
     * A product scanned once gets a quantity of 1.
     */
    public InvProductContainerDetail(String barcode, boolean isValid) {
        this(barcode, 1,isValid);
    }

    /**
     * The first comma ends the barcode and the last comma begins the flag, so "123,5,1" gives
     * Barcode "123", Quantity 5 and IsValid true. A line with no comma leaves Barcode null,
     * Quantity 0 and IsValid false. The flag is true only for exactly "1".
     */
    public InvProductContainerDetail(String line) {

        int quantityIndex=0;
        int isValidIndex=0;
        int lineLength = line.length();

        quantityIndex = line.indexOf(InvProductContainer.FIELD_SEPARATOR);
        isValidIndex = line.lastIndexOf(InvProductContainer.FIELD_SEPARATOR);

        if(quantityIndex!=-1)
            Barcode = line.substring(0, quantityIndex);
        if(isValidIndex!=-1) {
            Quantity=Integer.valueOf(line.substring(quantityIndex + 1, isValidIndex));
            IsValid = line.substring(isValidIndex + 1, lineLength).equals("1");
        }
    }
}
