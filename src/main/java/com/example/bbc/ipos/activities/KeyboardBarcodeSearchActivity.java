/*
 * Lets the user type a barcode, sends it to the decode service and returns the decoded product,
 * contact, fidelity card or fiscal code to the calling activity as a result. A search starts from
 * the keyboard's search or Enter key or from the button, and all of these go through
 * searchBarcode, whose isDecodeEnabled flag allows one decode at a time. Each outcome either
 * finishes the activity with RESULT_OK and an extra, or shows a toast and re-enables searching. A
 * product image is handed over through State.Instance.tempBitmap, which onResume clears.
 */
package com.example.bbc.ipos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bbc.dataModels.Contact;
import com.example.bbc.dataModels.DecodeBarcodeRequest;
import com.example.bbc.dataModels.DecodeBarcodeResult;
import com.example.bbc.dataModels.DecodedFiscalCode;
import com.example.bbc.dataModels.FidelityCard;
import com.example.bbc.dataModels.WSBarcodeInfo;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.BitmapUtils;
import com.example.bbc.utility.Util;

public class KeyboardBarcodeSearchActivity extends BaseAppCompatActivity {
    EditText etBarcode;
    Button btSearch;

    /**
     * Cleared when a decode starts and set again on each error, rejection or cancelled-quantity
     * path, so repeated Enter presses or button taps while a request is pending are ignored.
     */
    boolean isDecodeEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_barcode_search);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindControls();
        setListeners();

        etBarcode.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on each resume, so an image from an earlier decode is not left in the shared
        // state.
        State.Instance.tempBitmap = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindControls() {
        etBarcode = findViewById(R.id.etBarcode);
        btSearch = findViewById(R.id.btSearch);
    }

    private void setListeners() {
        etBarcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // IME actions can arrive with a null KeyEvent, hence the null check. A hardware
                // Enter counts only on key down and only without Shift, so one press triggers a
                // single search. Returning true consumes the event even when the field is empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (keyEvent != null &&
                                keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                                keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                                !keyEvent.isShiftPressed())) {

                    if (!view.getText().toString().isEmpty()) {
                        searchBarcode(view.getText().toString());
                    }

                    return true;
                }

                return false;
            }
        });

        etBarcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Keeps the soft keyboard shown while the barcode field has focus.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        btSearch.setOnClickListener(v -> {
            if (!etBarcode.getText().toString().isEmpty()) {
                searchBarcode(etBarcode.getText().toString());
            }
        });
    }

    private void searchBarcode(final String barcode) {
        // Later calls are dropped until a failure or rejection resets the flag.
        if (!isDecodeEnabled)
            return;

        isDecodeEnabled = false;
        decodeBarcode(barcode);
    }

    private void decodeBarcode(final String barcode) {
        DecodeBarcodeRequest request = new DecodeBarcodeRequest(barcode);

        State.Instance.decodeBarcode(KeyboardBarcodeSearchActivity.this, request, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object response, State.RequestType requestType) {
                handleDecodeBarcodeResponse(response, barcode);
            }

            @Override
            public void onError(String error) {
                // A network or service failure shows the raw error text and allows another try.
                isDecodeEnabled = true;
                Util.showToastMessage(getApplicationContext(), error, Toast.LENGTH_LONG);
            }
        });
    }

    private void handleDecodeBarcodeResponse(Object response, String barcode) {
        DecodeBarcodeResult decodeBarcodeResult = (DecodeBarcodeResult) response;

        if (decodeBarcodeResult == null) {
            isDecodeEnabled = true;
            Util.showToastMessage(getApplicationContext(), getString(R.string.DefaultErrorMessage), Toast.LENGTH_SHORT);
            return;
        }

        // BARCODE_LEN_INV is rejected outright, while BARCODE_INV is handled like OK and left to
        // the result type, so a None type then shows the not-found message.
        if (decodeBarcodeResult.ResultCode.equals("BARCODE_LEN_INV")) {
            isDecodeEnabled = true;
            Util.showToastMessage(getApplicationContext(), getString(R.string.GeneralInvalidBarcodeLength), Toast.LENGTH_SHORT);
            return;
        } else if (decodeBarcodeResult.ResultCode.equals("OK") ||
                decodeBarcodeResult.ResultCode.equals("BARCODE_INV")) {
            switch (decodeBarcodeResult.getResultType()) {
                case Product:
                    processBarcodeInfo(decodeBarcodeResult.BarcodeInfo);
                    break;
                case Contact:
                    processContact(decodeBarcodeResult.Contact);
                    break;
                case FidelityCard:
                    processFidelityCard(decodeBarcodeResult.FidelityCard);
                    break;
                case FiscalCode:
                    processContactFiscalCode(barcode, decodeBarcodeResult.DecodedFiscalCode);
                    break;
                // These barcode kinds are decoded but not accepted on this screen, so they are
                // reported as invalid.
                case Receipt:
                case Voucher:
                case WorkOrder:
                    isDecodeEnabled = true;
                    Util.showToastMessage(getApplicationContext(), getString(R.string.GeneralInvalidBarcode), Toast.LENGTH_SHORT);
                    break;
                case None:
                    isDecodeEnabled = true;
                    Util.showToastMessage(getApplicationContext(), getString(R.string.GeneralBarcodeNotFound), Toast.LENGTH_SHORT);
                    break;
            }
        } else { //Unrecognized error
            isDecodeEnabled = true;
            Util.showToastMessage(getApplicationContext(), getString(R.string.DefaultErrorMessage), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Contact, fidelity card and fiscal code results each finish at once with RESULT_OK and their
     * object under its own extra key.
     */
    private void processContact(Contact contact) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("Contact", contact);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void processBarcodeInfo(WSBarcodeInfo wsBarcodeInfo) {
        State.Instance.tempBitmap = BitmapUtils.getImageIconAsBitmap(wsBarcodeInfo.ImageIcon);
        wsBarcodeInfo.ImageIcon = null; //The image is kept in State.tempBitmap instead of the result intent

        // A null DecimalPlaces counts as zero, which returns the product with quantity 1.0 and no
        // prompt. For example, DecimalPlaces 3 instead opens the quantity prompt with 3 decimal
        // places, and cancelling that prompt re-enables searching while the screen stays open.
        int decimalPlaces = wsBarcodeInfo.DecimalPlaces != null ? wsBarcodeInfo.DecimalPlaces : 0;
        if (decimalPlaces == 0) {
            returnBarcodeInfoToShoppingCart(wsBarcodeInfo, 1.0);
        } else {
            Util.requestQuantityForProduct(this, decimalPlaces,
                    quantity -> returnBarcodeInfoToShoppingCart(wsBarcodeInfo, quantity),
                    () -> isDecodeEnabled = true);
        }
    }

    /**
     * The quantity goes back as a double under "Quantity", alongside the product under
     * "WSBarcodeInfo".
     */
    private void returnBarcodeInfoToShoppingCart(WSBarcodeInfo wsBarcodeInfo, double quantity) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("WSBarcodeInfo", wsBarcodeInfo);
        returnIntent.putExtra("Quantity", quantity);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void processContactFiscalCode(String rawBarcode, DecodedFiscalCode decodedFiscalCode) {
        Intent returnIntent = new Intent();
        // The typed text is returned alongside the decoded form, so the caller also receives the
        // raw fiscal code string.
        returnIntent.putExtra("FiscalCode", rawBarcode);
        returnIntent.putExtra("DecodedFiscalCode", decodedFiscalCode);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void processFidelityCard(FidelityCard fidelityCard) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("FidelityCard", fidelityCard);
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
