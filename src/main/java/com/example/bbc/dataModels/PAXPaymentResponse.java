/*
 * Holds the fields of a card terminal's transaction result and copies a subset of them into the
 * app's ElectronicPaymentResponse. Terminal id is declared twice, as TerminalId and as terminalId.
 * The mapping reads only TerminalId.
 */
package com.example.bbc.dataModels;

import java.io.Serializable;

public class PAXPaymentResponse implements Serializable {
    public String result;
    public String message;
    public byte cardType;
    public String specificCardType;
    public String applicationLabel;
    public String applicationID;
    public String maskedPan;
    public String stan;
    public String receipt;
    public String mposReceipt;
    public String callerTrxId;
    public String actionCode;
    public String amount;
    public String authorizationCode;
    public String TerminalId;

    public String onlineID;
    public boolean signatureRequired;
    public String hostTimeStamp;
    public String acquirerName;
    public String acquirerID;
    public boolean socialCard;

    public String dccCurrencyCode;
    public String dccAmount;
    public String dccExchangeRate;
    public String dccPrecision;
    public String binOrAbi;
    public String extendedUri;
    public String cardInputType;

    public String signature;
    public String terminalId;
    public String optMessage;
    public String errorCode;


    /**
     * Maps the argument p, not the instance it is called on. The result is marked OK whatever
     * p.result or p.errorCode hold.
     */
    public ElectronicPaymentResponse mapPaxResponseToPaymentResponse(PAXPaymentResponse p) {
        ElectronicPaymentResponse r = new ElectronicPaymentResponse();
        r.IsTransactionOK = true;
        r.TransactionMessage = p.message;

        // 0 maps to "DebitCard" and 1 to "CreditCard"; any other value leaves CardType unassigned.
        switch (p.cardType) {
            case 0:
                r.CardType = "DebitCard";
                break;
            case 1:
                r.CardType = "CreditCard";
                break;
            default:
                break;
        }

        r.Pan = p.maskedPan;
        r.Stan = p.stan;
        r.Ticket = p.receipt;
        r.SpecificCardType = p.specificCardType;
        // Copies the capitalized TerminalId field, not the lowercase terminalId.
        r.TerminalId=p.TerminalId;

        return r;
    }
}
