package com.example.bbc.dataModels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in reply: the user, the modules it may use and the company settings.
 */
public class UserValidationResponse implements Serializable {
    public String UserId;
    /**
     * Starts empty rather than null when nothing fills it.
     */
    public List<String> AvailableModules = new ArrayList<>();
    public Integer CountryId;
    public String CountryCode;
    public String CompanyName;
    public Integer StoreId;
    public Integer CashRegister;
}
