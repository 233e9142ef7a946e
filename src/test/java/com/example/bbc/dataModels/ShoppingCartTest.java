/*
 * Recalculates a cart against the promotions served by the services that Services.start() runs.
 * Each product comes from a decoded barcode, and one row is kept out of promotions.
 */
package com.example.bbc.dataModels;

import static com.example.bbc.Services.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.bbc.Services;
import com.example.bbc.modules.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubservices.Main;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {
    Main services;
    Activity activity;

    /**
     * The services must be running before any barcode is decoded or any cart is recalculated, and
     * they are stopped after each test.
     */
    @Before
    public void start() throws Exception {
        services = Services.start();
        activity = Robolectric.buildActivity(Activity.class).get();
    }

    @After
    public void stop() {
        services.stop();
    }

    /** 20% off sunglasses and 3 for 2 on lens care, from the service's promotions; a manual discount stays. */
    @Test
    public void recalculateAppliesThePromotions() {
        ShoppingCart cart = new ShoppingCart();
        cart.addItem(barcode("8001234001018")); // sunglasses 129.00
        for (int i = 0; i < 3; i++)
            cart.addItem(barcode("8001234001100")); // solution 12.50, merged into one row of 3
        cart.addItem(barcode("8001234001124"), 2); // lens case 3.50, manual discount
        // Index 2 is the lens case because the three solution scans share row 1. Turning
        // promotions off keeps its manual discount of 1.0 and net of 6.0 through recalculation.
        ShoppingCartItem manual = cart.cartItems.get(2);
        manual.canApplyPromotions = false;
        manual.discountValue = 1.0;
        manual.netRowValue = 6.0;

        ShoppingCart recalculated = result(l -> cart.recalculate(activity, l));

        assertSame(cart, recalculated);
        assertTrue(cart.isRecalculated);
        ShoppingCartItem sunglasses = cart.cartItems.get(0), solution = cart.cartItems.get(1), lensCase = cart.cartItems.get(2);
        // 20% of 129.00 is 25.80, leaving 103.20. Three solutions at 12.50 on 3 for 2 lose one
        // price, 12.50, leaving 25.00.
        assertEquals(25.8, sunglasses.discountValue, 0.001);
        assertEquals(103.2, sunglasses.netRowValue, 0.001);
        assertEquals("Sunglasses 20% off", sunglasses.effects.get(0).PromotionName);
        assertEquals(1, (int) sunglasses.promotionId);
        assertEquals(12.5, solution.discountValue, 0.001);
        assertEquals(25.0, solution.netRowValue, 0.001);
        assertEquals("PDV", solution.effects.get(0).EffectCategory);
        assertEquals(1.0, lensCase.discountValue, 0.001);
        assertEquals(6.0, lensCase.netRowValue, 0.001);
        assertEquals(0, lensCase.effects.size());
        // Net is 103.20 + 25.00 + 6.00 = 134.20. Gross is 129.00 + 37.50 + 7.00 = 173.50. The
        // discounts 25.80 + 12.50 + 1.00 make up the 39.30 between them, and the product count is
        // 1 + 3 + 2 = 6.
        assertEquals(134.2, cart.netValue, 0.001);
        assertEquals(173.5, cart.grossValue, 0.001); // price times quantity, 39.30 of discounts above the net
        assertEquals(6, cart.getProductsNumber());
    }

    /**
     * Decodes the barcode through State.Instance against the running services and returns the info
     * that addItem takes.
     */
    private WSBarcodeInfo barcode(String code) {
        DecodeBarcodeResult r = result(l -> State.Instance.decodeBarcode(activity, new DecodeBarcodeRequest(code), l));
        return r.BarcodeInfo;
    }
}
