/*
 * Request fields: user, store, cash register and an amount.
 */
package com.example.bbc.dataModels;

import java.util.UUID;

public class CreateOpenDayClosureRequest {
    public UUID UserId;
    public Integer StoreId;
    public Integer CashRegister;
    public Double Amount;
}
