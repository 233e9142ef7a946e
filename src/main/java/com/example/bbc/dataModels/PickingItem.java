package com.example.bbc.dataModels;

import java.io.Serializable;
import java.util.UUID;

/**
 * One stop of a picking route: PickQuantity is expected, CurrentQuantity is what was picked.
 */
public class PickingItem implements Serializable {
    public UUID PickingDetailId;
    public UUID StorageDetailId;
    public String ProductBarcode;
    public Integer StyleId;
    public Integer PickQuantity;
    public Integer CurrentQuantity;
    public boolean IsProcessed;
    /**
     * Primitive flags default to false when not set.
     */
    public boolean IsLastPickingItem;
    /** The container it is picked from, with its location. */
    public ProductContainer SourceProductContainer;
    public WSBarcodeInfo BarcodeInfo;
}
