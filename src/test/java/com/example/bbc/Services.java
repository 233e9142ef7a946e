/*
 * Test harness for code that talks to the stub data and fiscal printer services. start boots the
 * services and replaces the State and Settings singletons so they point at them. call, result and
 * waitFor turn State's listener callbacks into blocking steps by pumping Robolectric's main looper
 * until a reply arrives.
 */
package com.example.bbc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;

import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubservices.Main;

/** Starts the stubs' services in-process for a test and waits for State's replies. */
public class Services {
    public static final String SALES_USER = "3f2a7c1e-5b4d-4e8f-9a6b-1c2d3e4f5a6b";
    public static final String LOGISTICS_USER = "7d9e0f1a-2b3c-4d5e-8f6a-7b8c9d0e1f2a";
    public static final String ROSSI = "0c7e6a52-1d3b-4f8e-9a2c-5b6d7e8f9a01";

    /** Fresh services with fresh data, and a fresh State and Settings of the sales user, store 1, register 1. */
    public static Main start() throws IOException {
        Main services = Main.start();
        // Both singletons are replaced, not reset, so nothing set by an earlier test survives.
        State.Instance = new State();
        Settings.Instance = new Settings();
        Settings.Instance.dataServiceURL = services.dataAddress;
        Settings.Instance.printerAddress = services.fiscalPrinterAddress;
        Settings.Instance.storeId = 1;
        Settings.Instance.cashRegister = 1;
        Settings.Instance.userId = SALES_USER;
        return services;
    }

    public static class Reply implements OnRequestListener {
        public Object result;
        public String error;
        /**
         * volatile so a write made on another thread is seen by waitFor's polling loop.
         */
        public volatile boolean done;

        @Override
        public void onSuccessfulResponse(Object result, State.RequestType requestType) {
            // result is written before the volatile done, so a reader that sees done also sees
            // result.
            this.result = result;
            done = true;
        }

        @Override
        public void onError(String errorMessage) {
            error = errorMessage;
            done = true;
        }
    }

    /** Sends a request and runs the main looper until its listener was called. */
    public static Reply call(Consumer<OnRequestListener> request) {
        Reply reply = new Reply();
        request.accept(reply);
        waitFor(() -> reply.done);
        return reply;
    }

    /** The result of a request that must succeed. */
    @SuppressWarnings("unchecked")
    public static <T> T result(Consumer<OnRequestListener> request) {
        Reply reply = call(request);
        // A failed request fails the test with the service's message; on success the result itself
        // may still be null.
        assertTrue("request failed: " + reply.error, reply.error == null);
        return (T) reply.result;
    }

    public static void waitFor(BooleanSupplier done) {
        // The deadline is ten seconds, and the check runs before each idle, so a request that
        // never answers fails with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs whatever was posted to the main looper, where replies delivered through
            // a Handler would otherwise wait; the short sleep gives background threads time to
            // post.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
