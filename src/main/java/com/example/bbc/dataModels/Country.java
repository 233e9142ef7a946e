/*
 * Serializable pair of a country's numeric id and its name.
 */
package com.example.bbc.dataModels;

import java.io.Serializable;

public class Country implements Serializable {
    public Integer CountryId;
    public String Name;
}
