/*
 * Holds one payment made against a ticket: its type and amount, voucher data, and card terminal
 * fields. The nested enums name voucher states, ticket, receipt and row kinds. When Gson honours
 * @Expose annotations, OperationType is left out of both serialization and deserialization.
 */
package com.example.bbc.dataModels;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Payment implements Serializable {
    public PaymentType PaymentType;
    public Double Amount;
    public String VoucherCode;
    public Integer PaymentTypeId;

    public String STAN;
    public String TerminalId;
    public String PAN;

    public String Ticket;


    public Integer VoucherGeneratorId;


    public String Name;

    public VoucherInfo VoucherInfo;

    @Expose(serialize = false, deserialize = false)
    public String OperationType;

    public enum VoucherStates {
        Creation, Redemption
    }

    public enum TicketType {
        Receipt,
        Refund,
        AdvancePayment,
        FinancialVoucher,
        ChangeVoucherToMoney,
        ReturnAdvance
    }

    public enum ReceiptType {
        ShoppingCart,
        WorkOrder
    }

    public enum TicketRowTypes {
        Product,
        ReturnProduct,
        Subtotal,
        GeneralDiscount,
        ExtraInformation,
        GiftCard
    }
}
