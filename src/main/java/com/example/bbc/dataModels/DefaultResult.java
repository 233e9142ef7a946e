package com.example.bbc.dataModels;

/**
 * ResultCode 0 is success.
 */
public class DefaultResult {
    /**
     * Boxed: a missing code stays null and unboxing it throws.
     */
    public Integer ResultCode;
    public String ResultMessage;
}
