package com.example.bbc.dataModels;

import java.io.Serializable;

public class Store implements Serializable {
    public Integer StoreId;
    public String Name;
}
