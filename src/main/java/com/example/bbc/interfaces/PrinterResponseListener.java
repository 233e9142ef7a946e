package com.example.bbc.interfaces;

/**
 * Receives either the response value or the exception that stopped the request.
 */
public interface PrinterResponseListener {
    void onResponse(String response, Exception exception);
}
