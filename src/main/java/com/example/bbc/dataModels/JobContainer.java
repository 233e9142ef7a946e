package com.example.bbc.dataModels;

import java.io.Serializable;

public class JobContainer implements Serializable {
    public Integer JobId;
    public ProductContainer ProductContainer;
}
