package com.example.bbc.ipos.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.bbc.dataModels.DecodeBarcodeRequest;
import com.example.bbc.dataModels.DecodeBarcodeResult;
import com.example.bbc.dataModels.WSBarcodeInfo;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.interfaces.Scanner;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.ProductDetailsActivity;
import com.example.bbc.modules.State;
import com.example.bbc.scanners.Camera;
import com.example.bbc.scanners.ScannerFactory;
import com.example.bbc.utility.BitmapUtils;
import com.example.bbc.utility.Util;

/**
 * Scans with the scanner ScannerFactory gives (the camera on cameraPreview, once its permission
 * is granted) and decodes each barcode. When the host activity was started with a "ParentActivity"
 * extra the result goes back to that caller with the extras ShoppingCartFragment reads; otherwise
 * (the drawer's page) the product found is shown.
 */
public class BarcodeScannerFragment extends Fragment implements Scanner.OnBarcodeDetectedListener {
    /**
     * Matched in onRequestPermissionsResult so that answers to other requests are ignored.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;

    View view;
    Activity activity;
    Scanner scanner;
    /**
     * null means the drawer's page. "ShoppingCartLotteryCode" returns the raw text without
     * decoding. Any other value sends decoded results back to the caller.
     */
    String parentActivity;

    /** One decode at a time; set back on every path that does not finish the activity. */
    boolean canDecodeBarcode = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        activity.setTitle(R.string.MenuBarcodeScanner);
        // An activity with no intent is treated like the drawer's page.
        parentActivity = activity.getIntent() == null ? null : activity.getIntent().getStringExtra("ParentActivity");
        view = inflater.inflate(R.layout.fragment_barcode_scanner, container, false);

        // A null scanner means no scanning at all, and every lifecycle method below checks for it.
        scanner = ScannerFactory.getScanner(activity, this);
        if (scanner != null) {
            scanner.init(view);
            // The host activity gets the answer and hands it to onRequestPermissionsResult.
            if (!hasCameraPermission())
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scanner != null) {
            scanner.resume();
            // Without the permission only resume runs. Reading then starts from
            // onRequestPermissionsResult once the permission is granted.
            if (hasCameraPermission())
                scanner.readStart();
        }
    }

    @Override
    public void onPause() {
        // close here pairs with resume in onResume, and destroy in onDestroy pairs with init.
        if (scanner != null)
            scanner.close();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (scanner != null)
            scanner.destroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION || scanner == null)
            return;
        // grantResults is empty when the permission request is cancelled, and that case is treated
        // as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            scanner.readStart();
        else
            Util.showToastMessage(activity.getApplicationContext(), getString(R.string.GeneralPermissionsNotGranted), Toast.LENGTH_LONG);
    }

    /** Only the camera needs the permission; hardware scanners start at once. */
    private boolean hasCameraPermission() {
        return !(scanner instanceof Camera)
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onBarcodeDetected(final String barcode) {
        // Detections are dropped while a decode or the quantity dialog is pending.
        if (!canDecodeBarcode)
            return;

        // A lottery code is not decoded: the cart validates the scanned text itself.
        if ("ShoppingCartLotteryCode".equals(parentActivity)) {
            returnResult(new Intent().putExtra("LotteryCode", barcode));
            return;
        }

        // Cleared before the request starts. It is set back on error and at the start of the
        // response handler.
        canDecodeBarcode = false;
        State.Instance.decodeBarcode(activity, new DecodeBarcodeRequest(barcode), new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                handleDecodeBarcodeResponse((DecodeBarcodeResult) result, barcode);
            }

            @Override
            public void onError(String errorMessage) {
                canDecodeBarcode = true;
                Util.showToastMessage(activity.getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
            }
        });
    }

    private void handleDecodeBarcodeResponse(DecodeBarcodeResult result, String barcode) {
        // Set back first so that every message path below allows the next scan. The return paths
        // finish the activity anyway.
        canDecodeBarcode = true;
        // BARCODE_INV goes on to the result type like OK (a fiscal code then has no decoded data).
        if (result.ResultCode.equals("BARCODE_LEN_INV")) {
            showMessage(R.string.GeneralInvalidBarcodeLength);
            return;
        }
        if (!result.ResultCode.equals("OK") && !result.ResultCode.equals("BARCODE_INV")) {
            showMessage(R.string.DefaultErrorMessage);
            return;
        }

        // A product is handled even on the drawer's page. A contact or fiscal code is accepted
        // only when there is a caller; otherwise it counts as an invalid barcode.
        DecodeBarcodeResult.ResultTypes type = result.getResultType();
        if (type == DecodeBarcodeResult.ResultTypes.Product)
            handleProduct(result.BarcodeInfo);
        else if (type == DecodeBarcodeResult.ResultTypes.None)
            showMessage(R.string.GeneralBarcodeNotFound);
        else if (parentActivity != null && type == DecodeBarcodeResult.ResultTypes.Contact)
            returnResult(new Intent().putExtra("Contact", result.Contact));
        else if (parentActivity != null && type == DecodeBarcodeResult.ResultTypes.FiscalCode)
            returnResult(new Intent().putExtra("FiscalCode", barcode).putExtra("DecodedFiscalCode", result.DecodedFiscalCode));
        else
            showMessage(R.string.GeneralInvalidBarcode);
    }

    /**
     * For the cart: the image goes to State.tempBitmap and the product comes back with its
     * quantity, asked for when the product sells in decimals. Otherwise the details open.
     */
    private void handleProduct(final WSBarcodeInfo barcodeInfo) {
        if (parentActivity == null) {
            ProductDetailsActivity.open(activity, barcodeInfo, true);
            return;
        }

        // The image is moved to State.tempBitmap and cleared from barcodeInfo, so the serialized
        // extra does not carry it.
        State.Instance.tempBitmap = BitmapUtils.getImageIconAsBitmap(barcodeInfo.ImageIcon);
        barcodeInfo.ImageIcon = null;
        // A null DecimalPlaces counts as whole units, which means a quantity of 1 with no question
        // asked.
        int decimalPlaces = barcodeInfo.DecimalPlaces == null ? 0 : barcodeInfo.DecimalPlaces;
        if (decimalPlaces == 0) {
            returnProduct(barcodeInfo, 1d);
        } else {
            // Scanning is blocked while the quantity dialog is open. Cancelling sets it back, and
            // confirming finishes the activity.
            canDecodeBarcode = false;
            Util.requestQuantityForProduct(activity, decimalPlaces, quantity -> returnProduct(barcodeInfo, quantity),
                    () -> canDecodeBarcode = true);
        }
    }

    private void returnProduct(WSBarcodeInfo barcodeInfo, double quantity) {
        returnResult(new Intent().putExtra("WSBarcodeInfo", barcodeInfo).putExtra("Quantity", quantity));
    }

    private void returnResult(Intent data) {
        // The caller reads the extras of data only together with RESULT_OK.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    private void showMessage(int resId) {
        Util.showToastMessage(activity.getApplicationContext(), getString(resId), Toast.LENGTH_SHORT);
    }
}
