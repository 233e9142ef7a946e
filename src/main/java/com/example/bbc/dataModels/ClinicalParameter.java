package com.example.bbc.dataModels;

import java.io.Serializable;

/**
 * One allowed value of a clinical parameter; Name is "ADD", "Sphere", "Cylinder", "Prism", "Base"
 * or "Acuity".
 */
public class ClinicalParameter implements Serializable {
    /**
     * Value is kept as text whatever the parameter Name.
     */
    public String Name;
    public String Value;
}
