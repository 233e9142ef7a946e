package com.example.bbc.dataModels;

import java.io.Serializable;
import java.util.Date;

public class VoucherInfo implements Serializable {
    public VoucherGenerator Generator;
    public String VoucherCode;
    public Double Amount;
    public Date ValidityStartDate;
    public Date ValidityEndDate;
}
