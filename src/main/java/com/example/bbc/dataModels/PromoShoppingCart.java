/*
 * Carries a sale for promotion handling: store, register and transaction numbers, items, vouchers,
 * payments, effects, and customer and fiscal fields. Two methods reshape the items for a credit
 * note, and they are meant to be called in sequence.
 */
package com.example.bbc.dataModels;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PromoShoppingCart {
    public Integer StoreId;
    public Integer CashRegister;
    public Integer TransactionNumber;
    public Integer ZReportNumber;

    public String BoardingPass;

    public List<PromoCartItem> Items = new ArrayList<>();

    public List<String> Vouchers = new ArrayList<>();
    public List<Payment> Payments = new ArrayList<>();
    public List<Effect> Effects = new ArrayList<>();
    public Integer TransactionSign;
    public String FiscalPrinterSN;
    public UUID CashierUserId;
    public Double RestValue;
    public Integer ReceiptFiscalNumber;
    public Integer CreditNoteNumber;
    public String TransactionTime;
    public UUID ContactId;
    public UUID FidelityCardId;
    public Boolean HasLotteryCode;
    public Boolean AllowSendToHealthInsurance;

    public String ClientFiscalCode;
    public String ClientCode;

    /**
     * Marks the cart as a credit note with sign -1. Each item gets row type 2 and a positive
     * quantity and value, so -3 becomes 3. Values already positive stay unchanged.
     */
    public void convertToCreditNote(){
        TransactionSign = -1;
        for (PromoCartItem item :
                Items) {
            item.RowType = 2;
            item.Quantity = Math.abs(item.Quantity);
            item.NetRowValueVatIncluded = Math.abs(item.NetRowValueVatIncluded);
        }
    }

    /**
     * Multiplies each quantity by TransactionSign, so after convertToCreditNote a quantity of 3
     * becomes -3. TransactionSign must be set, or unboxing throws. Calling it twice restores the
     * original signs.
     */
    public void convertSetQuantitiesForCreditNote(){
        for (PromoCartItem item : Items)
            item.Quantity *= TransactionSign;
    }
}
