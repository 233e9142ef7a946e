package com.example.bbc.dataModels;

import java.io.Serializable;

public class Location implements Serializable {
    public Integer LocationId;
    public String Barcode;
    public String Name;
}
