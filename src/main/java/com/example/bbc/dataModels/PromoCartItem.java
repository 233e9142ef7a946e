package com.example.bbc.dataModels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Row of the cart sent to and returned by the promo engine.
 */
public class PromoCartItem implements Serializable {
    public Integer RowNumber;
    public String ProductId;
    public String ProductCode;
    public String Barcode;
    public Integer StyleId;
    public Integer VatId;
    public Double NewVatRate;
    public Double OriginalVatRate;
    public Boolean HasLotNumber;
    public Integer RowType;
    public Double OriginalUnitValueVatIncluded;
    public Double GrossUnitValueVatIncluded;
    public Double RowDiscountValue;
    public Double NetRowValueVatIncluded;
    public Double Quantity;
    public Boolean CanApplyPromotions;
    public Integer FiscalExpenseTypeId;
    public Lot Lot;
    public UUID ReturnProductMovementId;
    public Integer ReturnProductReasonId;
    public UUID RowIdentifier;
    public Double DiscountPercentage;
    public Double DistributedDiscount;
    /**
     * Starts empty, so a newly built row has no effects rather than null; Effect entries are
     * shared, not copied, by a shallow copy.
     */
    public List<Effect> Effects = new ArrayList<>();
}
