/*
 * Holds a barcode-decoding response: a numeric result type, a result code and message, and one
 * typed payload field per kind of result. getResultType maps the raw number to the enum.
 * deserializeResultObject then parses a raw JSON payload string into the single field that matches
 * that type. Callers must invoke deserializeResultObject before reading VoucherInfo, Contact,
 * BarcodeInfo, Receipt, FidelityCard or DecodedFiscalCode. Otherwise those fields stay null unless
 * filled another way.
 */
package com.example.bbc.dataModels;

import com.example.bbc.utility.Parser;
import com.google.gson.annotations.SerializedName;

public class DecodeBarcodeResult {
    /**
     * Gson fills this from the JSON key "ResultType". It keeps the raw number, which getResultType
     * translates.
     */
    @SerializedName("ResultType")
    public Integer OriginalResultType;
    public String ResultCode;
    public String ResultMessage;
    public Object ResultObject;

    public VoucherInfo VoucherInfo;
    public Contact Contact;
    public WSBarcodeInfo BarcodeInfo;
    public Receipt Receipt;
    public FidelityCard FidelityCard;
    public DecodedFiscalCode DecodedFiscalCode;

    /**
     * ResultCode must be non-null. Any code other than "OK" leaves all typed fields unchanged.
     * Voucher and WorkOrder both parse into VoucherInfo. None and BoardingPass have no typed field
     * and are ignored. Example: type 3 with code "OK" sets only Contact.
     */
    public void deserializeResultObject(String resultObject) {
        if (!ResultCode.equals("OK"))
            return;

        switch (getResultType()) {
            case Voucher:
            case WorkOrder:
                VoucherInfo = new Parser<VoucherInfo>().parse(resultObject, VoucherInfo.class);
                break;
            case Contact:
                Contact = new Parser<Contact>().parse(resultObject, Contact.class);
                break;
            case Product:
                BarcodeInfo = new Parser<WSBarcodeInfo>().parse(resultObject, WSBarcodeInfo.class);
                break;
            case Receipt:
                Receipt = new Parser<Receipt>().parse(resultObject, Receipt.class);
                break;
            case FidelityCard:
                FidelityCard = new Parser<FidelityCard>().parse(resultObject, FidelityCard.class);
                break;
            case FiscalCode:
                DecodedFiscalCode = new Parser<DecodedFiscalCode>().parse(resultObject, DecodedFiscalCode.class);
                break;
            default:
                break;
        }
    }

    /**
     * OriginalResultType must be non-null because it is unboxed in each comparison. Values 0 to 8
     * map explicitly and anything else maps to None, so for example 6 gives WorkOrder and 42 gives
     * None.
     */
    public ResultTypes getResultType() {
        if (OriginalResultType == 0)
            return ResultTypes.None;
        if (OriginalResultType == 1)
            return ResultTypes.Product;
        if (OriginalResultType == 2)
            return ResultTypes.Voucher;
        if (OriginalResultType == 3)
            return ResultTypes.Contact;
        if (OriginalResultType == 4)
            return ResultTypes.FidelityCard;
        if (OriginalResultType == 5)
            return ResultTypes.Receipt;
        if (OriginalResultType == 6)
            return ResultTypes.WorkOrder;
        if (OriginalResultType == 7)
            return ResultTypes.FiscalCode;
        if (OriginalResultType == 8)
            return ResultTypes.BoardingPass;

        return ResultTypes.None;
    }

    /**
     * The declaration order matches the numeric codes 0 to 8. Still, getResultType maps each value
     * explicitly and does not rely on ordinal().
     */
    public enum ResultTypes {
        None,
        Product,
        Voucher,
        Contact,
        FidelityCard,
        Receipt,
        WorkOrder,
        FiscalCode,
        BoardingPass
    }
}
