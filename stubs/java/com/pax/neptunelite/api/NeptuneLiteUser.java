// Stand-in for the PAX NeptuneLite SDK (com.pax.dal, com.pax.neptunelite.api), which is not served
// here: NeptuneLiteUser, which gives the terminal's devices. Its scanner has no scan engine: a read
// gets only a barcode that a test or a run hands over with scan(content) while the read waits.
package com.pax.neptunelite.api;

import android.content.Context;

import com.pax.dal.IDAL;
import com.pax.dal.IScannerHw;
import com.pax.dal.ISys;
import com.pax.dal.entity.ScanResult;
import com.pax.dal.exceptions.EScannerHwDevException;
import com.pax.dal.exceptions.ScannerHwDevException;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

public class NeptuneLiteUser {
    private static final NeptuneLiteUser INSTANCE = new NeptuneLiteUser();
    private static final SynchronousQueue<String> barcodes = new SynchronousQueue<>();
    private static volatile Thread reading;

    private final ISys sys = new ISys() { };
    private final IScannerHw scannerHw = new ScannerHw();

    public static NeptuneLiteUser getInstance() {
        return INSTANCE;
    }

    public IDAL getDal(Context context) throws Exception {
        return new IDAL() {
            @Override
            public ISys getSys() {
                return sys;
            }

            @Override
            public IScannerHw getScannerHw() {
                return scannerHw;
            }
        };
    }

    /** Hands a barcode to the waiting read, waiting up to 5 s for one. Returns whether a read took it. */
    public static boolean scan(String content) throws InterruptedException {
        return barcodes.offer(content, 5, TimeUnit.SECONDS);
    }

    private static class ScannerHw implements IScannerHw {
        @Override
        public void open() {
        }

        @Override
        public ScanResult read(int timeoutMs) throws ScannerHwDevException {
            reading = Thread.currentThread();
            try {
                String content = barcodes.poll(timeoutMs, TimeUnit.MILLISECONDS);
                if (content == null) throw new ScannerHwDevException(EScannerHwDevException.SCANNER_HW_ERR_TIMEOUT);
                return new ScanResult(content);
            } catch (InterruptedException stopped) {
                throw new ScannerHwDevException(EScannerHwDevException.SCANNER_HW_ERR_USER_STOP_OP);
            } finally {
                reading = null;
            }
        }

        /** Ends a waiting read as stopped by the user. */
        @Override
        public void stop() {
            Thread thread = reading;
            if (thread != null) thread.interrupt();
        }

        @Override
        public void close() {
            stop();
        }
    }
}
