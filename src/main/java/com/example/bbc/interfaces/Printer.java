package com.example.bbc.interfaces;

import android.app.Activity;
import android.content.Context;

import com.example.bbc.dataModels.ElectronicPaymentResponse;
import com.example.bbc.dataModels.Movement;
import com.example.bbc.dataModels.PaymentType;
import com.example.bbc.dataModels.Receipt;
import com.example.bbc.dataModels.ShoppingCart;
import com.example.bbc.dataModels.VoucherInfo;

import java.util.List;

/**
 * Fiscal printer picked by PrinterFactory.
 */
public interface Printer {
    void printShoppingCartReceipt(Activity activity, ShoppingCart shoppingCart, OnPrintListener listener);

    void printElectronicPaymentReceipt(Activity activity, ElectronicPaymentResponse response, OnPrintListener listener);

    /**
     * amount is passed separately from the response.
     */
    void printElectronicPaymentError(Activity activity, ElectronicPaymentResponse response, Double amount, OnPrintListener listener);

    void printShoppingCartGiftReceipt(Activity activity, Receipt receipt, List<Movement> movements, PaymentType paymentType, OnPrintListener listener);

    /**
     * The answer comes through the listener, not on return; a null status means unknown.
     */
    void isPrinterIdle(Activity activity, GetPrinterStatusListener listener);

    /**
     * No listener: nothing is reported back to the caller.
     */
    void getFiscalPrinterSerialNumber(Context context);

    void printShoppingCartRefund(Activity activity, ShoppingCart shoppingCart, OnPrintListener listener);

    void printVoucherNonFiscal(Activity activity, VoucherInfo voucherInfo, String description, OnPrintListener listener);
}
