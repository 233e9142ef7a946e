/*
 * Exercises BarcodeScannerActivity two ways: a barcode handed to the camera's BarcodeDetector, and
 * a barcode typed in KeyboardBarcodeSearchActivity whose result is fed back to the scanner. The
 * ParentActivity extra decides what a scan leads to. It can be a result intent for the cart or a
 * lottery code; with no parent it is a toast or the product's details screen. The helpers wait
 * until one of these outcomes is visible before a test reads it.
 */
package com.example.bbc.ipos.catalogue;

import static com.example.bbc.Services.waitFor;
import static com.example.bbc.ipos.catalogue.CatalogueTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.bbc.Services;
import com.example.bbc.customViews.RequestInputDialog;
import com.example.bbc.dataModels.Contact;
import com.example.bbc.dataModels.DecodedFiscalCode;
import com.example.bbc.dataModels.WSBarcodeInfo;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.BarcodeScannerActivity;
import com.example.bbc.ipos.activities.KeyboardBarcodeSearchActivity;
import com.example.bbc.ipos.activities.ProductDetailsActivity;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubservices.Main;

/** BarcodeScannerActivity with the camera (through the vision stand-in) and with typed barcodes. */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    Main services;

    /**
     * The scanner type is set on Settings.Instance after Services.start(), so every scanner built
     * here reads the same value. Camera permission is granted up front so the scanner starts
     * without asking; the permission test takes it back.
     */
    @Before
    public void start() throws Exception {
        services = Services.start();
        Settings.Instance.scannerType = 0;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void stop() {
        services.stop();
    }

    static BarcodeScannerActivity scanner(String parentActivity) {
        // ParentActivity is the only extra the scanner is given, and null builds it with no
        // parent.
        return Robolectric.buildActivity(BarcodeScannerActivity.class, new Intent().putExtra("ParentActivity", parentActivity)).setup().get();
    }

    /** Hands the barcode to the camera's detector and waits until the scanner is done with it. */
    static void scan(Activity scanner, String barcode) {
        assertTrue(BarcodeDetector.scan(barcode));
        // Three outcomes are awaited: finishing with a result, a toast for an unknown barcode, or
        // a started activity. peekNextStartedActivity leaves that activity queued so next() can
        // still take it.
        waitFor(() -> scanner.isFinishing() || ShadowToast.getLatestToast() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    @Test
    public void cameraScanReturnsTheProductOrLotteryCodeToTheCart() {
        BarcodeScannerActivity scanner = scanner("ShoppingCart");
        // No Play Services on this host: their dialog shows, and the preview starts all the same.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        scan(scanner, "8001234001018");
        Intent data = shadowOf(scanner).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        WSBarcodeInfo bi = (WSBarcodeInfo) data.getSerializableExtra("WSBarcodeInfo");
        assertEquals("SG-AV01", bi.Code);
        // The image travels in State.Instance.tempBitmap rather than inside the result, whose
        // ImageIcon is null.
        assertNull(bi.ImageIcon);
        assertNotNull(State.Instance.tempBitmap);
        // A whole-unit product comes back with quantity 1 without any question.
        assertEquals(1.0, (Double) data.getSerializableExtra("Quantity"), 0);

        // A product sold in decimals asks for its quantity first.
        scanner = scanner("ShoppingCart");
        assertTrue(BarcodeDetector.scan("8001234001131"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RequestInputDialog);
        RequestInputDialog quantity = (RequestInputDialog) ShadowDialog.getLatestDialog();
        ((EditText) quantity.findViewById(R.id.editText)).setText("1.25");
        // Confirming the dialog with 1.25 returns that quantity instead of 1.
        quantity.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1.25, (Double) shadowOf(scanner).getResultIntent().getSerializableExtra("Quantity"), 0);

        // With the lottery parent, the scanned text is returned as it is under LotteryCode.
        scanner = scanner("ShoppingCartLotteryCode");
        scan(scanner, "AB12CD34");
        assertEquals("AB12CD34", shadowOf(scanner).getResultIntent().getStringExtra("LotteryCode"));
    }

    @Test
    public void standaloneScanShowsTheProductAndTellsAnUnknownBarcode() {
        BarcodeScannerActivity scanner = scanner(null);
        scan(scanner, "12345678");
        // An unknown barcode only shows a toast and leaves the scanner open for the next scan.
        assertEquals(scanner.getString(R.string.GeneralBarcodeNotFound), ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());

        scan(scanner, "8001234001049");
        assertEquals("Round frame", ((TextView) next(ProductDetailsActivity.class).findViewById(R.id.tvProductName)).getText().toString());
    }

    @Test
    public void withoutThePermissionItIsAskedAndARefusalTold() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        BarcodeScannerActivity scanner = scanner(null);
        // The request code is read back from the recorded request, so the denial is matched to it
        // as the system would match it.
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
        scanner.onRequestPermissionsResult(shadowOf(scanner).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(scanner.getString(R.string.GeneralPermissionsNotGranted), ShadowToast.getTextOfLatestToast());
    }

    /** Typed in KeyboardBarcodeSearchActivity from the scanner's menu; its result comes back unchanged. */
    static Intent typed(String barcode) {
        BarcodeScannerActivity scanner = scanner("ShoppingCart");
        // The keyboard item starts KeyboardBarcodeSearchActivity for a result. That request intent
        // is reused both to build the keyboard screen and to deliver its result back.
        shadowOf(scanner).clickMenuItem(R.id.menu_keyboard);
        Intent request = shadowOf(scanner).getNextStartedActivity();
        KeyboardBarcodeSearchActivity keyboard = Robolectric.buildActivity(KeyboardBarcodeSearchActivity.class, request).setup().get();
        ((EditText) keyboard.findViewById(R.id.etBarcode)).setText(barcode);
        keyboard.findViewById(R.id.btSearch).performClick();
        // The search completes asynchronously, hence the wait for the keyboard screen to finish.
        waitFor(keyboard::isFinishing);
        shadowOf(scanner).receiveResult(request, Activity.RESULT_OK, shadowOf(keyboard).getResultIntent());
        // The scanner forwards the keyboard's result unchanged and finishes with OK.
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        return shadowOf(scanner).getResultIntent();
    }

    @Test
    public void typedBarcodesBecomeProductContactAndFiscalCode() {
        Intent product = typed("8001234001025");
        assertEquals("SG-CAT2", ((WSBarcodeInfo) product.getSerializableExtra("WSBarcodeInfo")).Code);
        assertEquals(1.0, (Double) product.getSerializableExtra("Quantity"), 0);

        // This typed text comes back as a stored Contact. The next one comes back as the code
        // itself, together with its DecodedFiscalCode.
        assertEquals("Rossi", ((Contact) typed("RSSMRA80A01F205X").getSerializableExtra("Contact")).LastName);

        Intent fiscalCode = typed("BNCLRA85M41H501Z");
        assertEquals("BNCLRA85M41H501Z", fiscalCode.getStringExtra("FiscalCode"));
        DecodedFiscalCode decoded = (DecodedFiscalCode) fiscalCode.getSerializableExtra("DecodedFiscalCode");
        assertEquals("Roma", decoded.BirthCity);
        assertEquals("F", decoded.Gender);
    }
}
