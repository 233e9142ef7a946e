package com.example.bbc.dataModels;

import java.io.Serializable;

public class ReturnProductReason implements Serializable {
    public Integer ReturnProductReasonId;
    public String Description;
}
