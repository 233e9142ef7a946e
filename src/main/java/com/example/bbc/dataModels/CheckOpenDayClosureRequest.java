/*
 * Request fields naming a user, a store and a cash register.
 */
package com.example.bbc.dataModels;

import java.util.UUID;

public class CheckOpenDayClosureRequest {
    public UUID UserId;
    public Integer StoreId;
    public Integer CashRegister;
}
