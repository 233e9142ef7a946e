package com.example.bbc.dataModels;

import java.io.Serializable;
import java.util.List;

/**
 * A contact's figures for the details screens: sales, work orders, last prescription and the
 * sales by product family.
 */
public class ContactDashboard implements Serializable {
    public Double TotalSales;
    public Double AverageSale;
    public Integer WorkOrders;
    public ClinicalStatus LastClinicalStatus;
    /**
     * No default list, so this may be null when absent.
     */
    public List<ContactBestseller> Bestsellers;
}
