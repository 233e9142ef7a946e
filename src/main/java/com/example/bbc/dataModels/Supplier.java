package com.example.bbc.dataModels;

import java.io.Serializable;

public class Supplier implements Serializable {
    public String Name;
}
