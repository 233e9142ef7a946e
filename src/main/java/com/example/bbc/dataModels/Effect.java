package com.example.bbc.dataModels;

import java.io.Serializable;

/**
 * A discount on a row or on the cart: from a promotion, or manual (no PromotionId).
 * EffectCategory is "PPC" (price cut), "PD%" (percentage) or "PDV" (value).
 */
public class Effect implements Serializable {
    public Integer PromotionId;
    public String PromotionName;
    public Integer DiscountCauseId;
    public Integer Sequence;
    public String EffectCategory;
    public Double RowDiscountValue;
    public Double RowDiscountPercent;
    /**
     * Primitive, so it is false when not set.
     */
    public boolean IsManualDiscount;
}
