/*
 * Request carrying one barcode string, set through the constructor.
 */
package com.example.bbc.dataModels;

public class DecodeBarcodeRequest {
    public String Barcode;

    public DecodeBarcodeRequest(String barcode) {
        this.Barcode = barcode;
    }
}
