package com.example.bbc.dataModels;

/**
 * ResultCode 0 is success; Amount is the cash proposed for opening the day.
 */
public class CheckOpenDayClosureResponse {
    /**
     * Boxed: a missing code stays null and unboxing it throws.
     */
    public Integer ResultCode;
    public Boolean IsOpenDayCreated;
    public Double Amount;
}
