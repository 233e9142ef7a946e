/*
 * Holds an electronic card payment result, with the PAN and STAN JSON keys mapped to Pan and Stan
 * through Gson.
 */
package com.example.bbc.dataModels;

import com.google.gson.annotations.SerializedName;

public class ElectronicPaymentResponse {
    public String CardType;
    public String SpecificCardType;
    @SerializedName("PAN")
    public String Pan;
    @SerializedName("STAN")
    public String Stan;
    public String Ticket;
    public String TransactionMessage;
    public Boolean IsTransactionOK;
    public String TerminalId;
}
