package com.example.bbc.interfaces;

public interface OnPrintListener {
    void onSuccess();

    void onError(String errorMessage);
}
