package com.example.bbc.dataModels;

import java.io.Serializable;

/**
 * Voucher generator settings; the numeric Category and VoucherType codes are turned into enums by
 * the getters below.
 */
public class VoucherGenerator implements Serializable {
    public Integer VoucherGeneratorId;
    public String VoucherGeneratorCode;
    public java.lang.String VoucherGeneratorName;
    public java.lang.String Message;
    public java.lang.Boolean PrintBarcode;
    public java.lang.Double MinValue;
    public java.lang.Double MaxValue;
    public java.lang.Integer Category;
    public java.lang.Integer DiscountCauseId;
    public java.lang.Boolean Cumulative;
    public java.lang.Integer StyleId;
    public java.lang.Integer ValidityDays;
    public java.lang.String CodeAssignmentMode;
    public java.lang.Boolean IsScalable;
    public java.lang.Boolean IsRefundable;
    public java.lang.String RepositoryType;
    public java.lang.String RepositoryWSAddress;
    public java.lang.Boolean IsRedeemedByPromotion;
    public java.lang.String IsolationLevel;
    public java.lang.String PosPaymentTypeCode;
    public java.lang.Integer PosPaymentTypeId;
    public Integer VoucherType;

    /**
     * Throws NullPointerException when Category is null. Codes outside 0 to 4 fall back to GFT.
     */
    public VoucherCategoryEnum getCategoryCode() {
        switch (Category) {
            case 0:
                return VoucherCategoryEnum.VDV;
            case 1:
                return VoucherCategoryEnum.VDP;
            case 2:
                return VoucherCategoryEnum.VPV;
            case 3:
                return VoucherCategoryEnum.GFT;
            case 4:
                return VoucherCategoryEnum.TRG;
            default:
                return VoucherCategoryEnum.GFT;
        }
    }

    /**
     * Throws NullPointerException when VoucherType is null. Codes outside 0 to 2 fall back to FIN.
     */
    public VoucherTypeEnum getVoucherType() {
        switch (VoucherType) {
            case 0:
                return VoucherTypeEnum.ECN;
            case 1:
                return VoucherTypeEnum.FIN;
            case 2:
                return VoucherTypeEnum.DSC;
            default:
                return VoucherTypeEnum.FIN;
        }
    }

    public enum VoucherCategoryEnum {
        VDV,
        VDP,
        VPV,
        GFT,
        TRG
    }

    public enum VoucherTypeEnum {
        ECN,
        FIN,
        DSC
    }
}
