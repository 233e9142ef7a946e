package com.example.bbc.dataModels;

import java.io.Serializable;

public class EntranceGoodsDetail implements Serializable {
    public Integer StyleId;
    /**
     * A null Quantity is skipped by getProductCount.
     */
    public Integer Quantity;
}
