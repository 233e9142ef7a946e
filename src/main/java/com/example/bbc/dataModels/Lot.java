package com.example.bbc.dataModels;

import java.io.Serializable;
import java.util.Date;

/**
 * Lot (season) of a cart row.
 */
public class Lot implements Serializable {
    public Integer SeasonId;
    public String SeasonName;
    public Date EndDate;
}
