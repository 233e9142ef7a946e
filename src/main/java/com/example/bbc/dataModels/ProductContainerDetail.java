package com.example.bbc.dataModels;

import java.io.Serializable;
import java.util.UUID;

/**
 * A product line of a container (UDC).
 */
public class ProductContainerDetail implements Serializable, Cloneable {
    public String Barcode;
    public Integer StyleId;
    public Integer Quantity;
    public WSBarcodeInfo BarcodeInfo;
    public boolean IsProcessed;
    public UUID PickingDetailId;
    public UUID StorageDetailId;

    @Override
    public ProductContainerDetail clone() throws CloneNotSupportedException {
        // Shallow copy: BarcodeInfo is shared with the original; the other fields are immutable or
        // primitive.
        return (ProductContainerDetail) super.clone();
    }
}
