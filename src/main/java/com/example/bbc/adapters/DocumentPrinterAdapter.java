/*
 * Sends a ready-made byte array to the Android print framework as one print document and reports
 * the outcome to an OnPrintListener. The framework calls onLayout, then onWrite, then onFinish.
 * onWrite copies the bytes unchanged to the destination descriptor and records any failure in a
 * flag. onFinish reads that flag to decide whether to report success. Errors reach the listener
 * through onError as soon as they happen.
 */
package com.example.bbc.adapters;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;
import android.util.Log;

import com.example.bbc.interfaces.OnPrintListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DocumentPrinterAdapter extends PrintDocumentAdapter {

    private static final String TAG = "DocumentPrinterAdapter";

    private final byte[] document;
    private final OnPrintListener listener;
    private PrintedPdfDocument printedPdfDocument;
    /**
     * Set by onWrite on a write or close error; onFinish reports success only while it is still
     * false.
     */
    private boolean failed;

    public DocumentPrinterAdapter(byte[] document, OnPrintListener listener) {
        this.document = document;
        this.listener = listener;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
        // A cancelled layout must be reported through onLayoutCancelled and must not go on to
        // onLayoutFinished.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // No page count is set on the builder, so the framework is not told how many pages the
        // bytes hold.
        PrintDocumentInfo info = new PrintDocumentInfo.Builder("Privacy document")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();
        // Passing true says the content changed, so the framework asks for a fresh write after
        // each layout.
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(destination.getFileDescriptor());
            // The requested pageRanges and the cancellation signal are not consulted: the whole
            // array is written as is and reported as all pages.
            out.write(document, 0, document.length);
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (Exception e) {
            Log.e(TAG, "onWrite: Error printing document", e);
            e.printStackTrace();
            failed = true;
            callback.onWriteFailed(e.getMessage());
            listener.onError("An error occurred");
        } finally {
            // A close failure after a finished write still sets failed and calls onError, so the
            // listener can hear of an error even though the callback already got onWriteFinished.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "onWrite: Error printing document", e);
                e.printStackTrace();
                failed = true;
                listener.onError("An error occurred");
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish runs when the print job ends; a job whose write failed was reported by onError.
        if (!failed)
            listener.onSuccess();
    }
}
