package com.example.bbc.interfaces;

/**
 * Work for ThreadHelper.runInBackground: executeOperation runs off the UI thread, onFinish on it
 * with the exception thrown, or null.
 */
public interface OperationListener {
    void executeOperation() throws Exception;

    void onFinish(Exception ex);
}
