/*
 * Holds a stored receipt: totals, store and register numbers, payments, fiscal data and the linked
 * contact. getTotalAmount applies TransactionSign to the total, and getReceiptsTotalAmount adds up
 * those signed totals, so negative-sign receipts reduce the sum.
 */
package com.example.bbc.dataModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class Receipt implements Serializable {
    public Double TotalAmount;
    public Date Day;
    public Integer StoreId;
    public UUID ReceiptId;
    public Integer CashRegister;
    public Integer ReceiptNumber;
    public Date CreateTime;
    public UUID contactId;
    public List<ReceiptPayment> ReceiptPayments = new ArrayList<>();
    public String ReceiptLines;
    public String FiscalPrinterSN;
    public Integer ZReportNumber;
    public Integer ReceiptFiscalNumber;

    public Double DiscountValue;

    public String FiscalCode;
    public Integer TransactionSign;

    /**
     * A missing TransactionSign counts as 1. For example, a TotalAmount of 20.0 with sign -1 gives
     * -20.0. TotalAmount must be non-null.
     */
    public double getTotalAmount() {
        int transactionSign = 1;
        if (TransactionSign != null) {
            transactionSign = TransactionSign;
        }
        return transactionSign * TotalAmount;
    }


    public String receiptType = "";
    public UUID orderId;
    public String InvoiceNumber;

    public UUID InvoiceContactId;
    /**
     * Maps the JSON key "Contacts2" onto the Contact field.
     */
    @SerializedName("Contacts2")
    public Contact Contact;
    public String ReceiptBarcode;

    public Boolean HasLotteryCode = false;

    /**
     * Sums the signed totals, so a 50.0 sale plus a 20.0 receipt with sign -1 gives 30.0. An empty
     * list gives 0.
     */
    public static double getReceiptsTotalAmount(List<Receipt> receipts) {
        double value = 0;
        for (Receipt receipt : receipts) {
            value += receipt.getTotalAmount();
        }
        return value;
    }

}
