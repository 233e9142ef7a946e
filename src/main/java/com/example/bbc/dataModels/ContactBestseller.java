package com.example.bbc.dataModels;

import java.io.Serializable;

/**
 * A contact's purchases of one product family.
 */
public class ContactBestseller implements Serializable {
    public Integer ProductFamilyId;
    public String ProductFamilyName;
    /**
     * Double, so fractional quantities fit.
     */
    public Double Quantity;
    public Double SalesNetValue;
}
