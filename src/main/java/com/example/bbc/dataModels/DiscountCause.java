package com.example.bbc.dataModels;

import java.io.Serializable;

public class DiscountCause implements Serializable {
    public Integer DiscountCauseId;
    public String Name;
    public Boolean IsFixedDiscount;
    public Double MaxDiscount; // a fraction: 0.15 is 15%

    /**
     * Shown as the row text of the selection list.
     */
    @Override
    public String toString() {
        // Returns null while Name is unset.
        return Name;
    }
}
