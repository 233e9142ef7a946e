package com.example.bbc.dataModels;

import java.io.Serializable;
import java.util.Date;

/**
 * Personal data read from a fiscal code barcode.
 */
public class DecodedFiscalCode implements Serializable {
    public String BirthCity;
    public Date BirthDate;
    public String Gender;
    public String Region;
}
