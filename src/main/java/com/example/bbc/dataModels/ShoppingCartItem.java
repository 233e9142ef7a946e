package com.example.bbc.dataModels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * One cart row. netRowValue and discountValue are row totals, grossUnitValue is per unit.
 */
public class ShoppingCartItem implements Serializable {
    public WSBarcodeInfo barcodeInfo;
    public Double quantity = 0.0;
    public Double grossUnitValue = 0.0;
    public Double netRowValue = 0.0;
    public Double discountValue = 0.0;
    public Double discountPercentage;
    public Double distributedDiscount;
    public Boolean canApplyPromotions = true;
    public Integer rowNumber;
    public Integer fiscalExpenseTypeId;
    public String fiscalExpenseTypeCode;
    public UUID rowIdentifier;
    public Lot Lot;
    public Integer promotionId;
    public UUID ReturnProductMovementId;
    public Integer ReturnProductReasonId;
    public List<Effect> effects = new ArrayList<>();
    public boolean IsChecked;

    /**
     * Row discount per unit; 0 for a zero quantity.
     */
    public double getUnitDiscount() {
        // quantity starts at 0.0; the comparison unboxes it, so it must not be null. E.g. a 3.00
        // discount over 2 units gives 1.50.
        if (discountValue == null || quantity == 0)
            return 0;
        return discountValue / quantity;
    }

    /**
     * Net row value per unit, e.g. 7.50 for 3 units gives 2.50; the gross unit value for a zero
     * quantity.
     */
    public double getNetUnitPrice() {
        if (quantity == 0)
            return grossUnitValue;
        return netRowValue / quantity;
    }

    public Double getGrossRowPrice() {
        // Unboxes both fields; e.g. 2.50 × 3 is 7.50, before any discount.
        return grossUnitValue * quantity;
    }

    /**
     * Quantity with the product's decimal places (none when unset), always with '.'.
     */
    public String getFormattedQuantityString() {
        int decimals = (barcodeInfo == null || barcodeInfo.DecimalPlaces == null) ? 0 : barcodeInfo.DecimalPlaces;
        // E.g. DecimalPlaces 3 and quantity 1.5 give "1.500".
        return String.format(Locale.US, "%." + decimals + "f", quantity);
    }

    /**
     * Adds a manual discount effect taken from a discount cause.
     */
    public void addEffect(DiscountCause cause, int sequence, Double value, Double percent, String category) {
        // cause must not be null, as its id is read. The effect is appended; one with the same
        // sequence is not replaced.
        Effect effect = new Effect();
        effect.IsManualDiscount = true;
        effect.DiscountCauseId = cause.DiscountCauseId;
        effect.Sequence = sequence;
        effect.RowDiscountValue = value;
        effect.RowDiscountPercent = percent;
        effect.EffectCategory = category;
        // effects may have been set to null after construction, so it is recreated before adding.
        if (effects == null)
            effects = new ArrayList<>();
        effects.add(effect);
    }
}
