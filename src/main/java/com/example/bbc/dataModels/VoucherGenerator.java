/*
 * Describes a voucher generator and turns its numeric Category and VoucherType codes into enum
 * values.
 */
package com.example.bbc.dataModels;

import java.io.Serializable;

public class VoucherGenerator implements Serializable {
    public Integer VoucherGeneratorId;
    public String VoucherGeneratorCode;
    public String VoucherGeneratorName;
    public String Message;
    public Boolean PrintBarcode;
    public Double MinValue;
    public Double MaxValue;
    public Integer Category;
    public Integer DiscountCauseId;
    public Boolean Cumulative;
    public Integer StyleId;
    public Integer ValidityDays;
    public String CodeAssignmentMode;
    public Boolean IsScalable;
    public Boolean IsRefundable;
    public String RepositoryType;
    public String RepositoryWSAddress;
    public Boolean IsRedeemedByPromotion;
    public String IsolationLevel;
    public String PosPaymentTypeCode;
    public Integer PosPaymentTypeId;
    public Integer VoucherType;

    /**
     * Maps codes 0 to 4 onto the five categories in declaration order; any other code also yields
     * GFT, so 3 and 9 give the same result.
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
     * Maps 0, 1 and 2 to ECN, FIN and DSC; any other code falls back to FIN, so 1 and 5 both give
     * FIN.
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

    /**
     * The declaration order matches the codes getCategoryCode maps, from 0 for VDV to 4 for TRG.
     */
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
