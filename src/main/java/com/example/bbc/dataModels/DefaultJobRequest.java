package com.example.bbc.dataModels;

public class DefaultJobRequest {
    public Integer StoreId;
    public Integer JobId;
}
