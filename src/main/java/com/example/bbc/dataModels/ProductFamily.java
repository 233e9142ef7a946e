package com.example.bbc.dataModels;

import java.io.Serializable;

public class ProductFamily implements Serializable {
    public Integer ProductFamilyId;
    public String Name;
}
