package com.example.bbc.dataModels;

import java.io.Serializable;

public class FiscalExpenseType implements Serializable {
    public Integer FiscalExpenseTypeId;
    public String Code;
}
