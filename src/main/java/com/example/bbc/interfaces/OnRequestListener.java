package com.example.bbc.interfaces;

import com.example.bbc.modules.State;

/**
 * Callback of every State request: the result object on success, a message a user can read on
 * failure.
 */
public interface OnRequestListener {
    /**
     * result must be cast to the type that requestType produces.
     */
    void onSuccessfulResponse(Object result, State.RequestType requestType);

    void onError(String errorMessage);
}
