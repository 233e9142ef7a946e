package com.example.bbc.dataModels;

import java.io.Serializable;

public class ReceiptPayment implements Serializable {
    public Integer PaymentTypeId;
    public Double Amount;
}
