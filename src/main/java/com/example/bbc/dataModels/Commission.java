/*
 * Serializable record of one day's orders amount and sales amount.
 */
package com.example.bbc.dataModels;

import java.io.Serializable;
import java.util.Date;

public class Commission implements Serializable {
    public Date Day;
    public Double OrdersAmount;
    public Double SalesAmount;
}
