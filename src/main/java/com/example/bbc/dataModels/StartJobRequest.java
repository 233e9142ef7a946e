package com.example.bbc.dataModels;

import java.util.Date;

public class StartJobRequest {
    public Integer StoreId;
    public Integer JobId;
    public Integer ScannerId;
    public Date StartTime;
}
