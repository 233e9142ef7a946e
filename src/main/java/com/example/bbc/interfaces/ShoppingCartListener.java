package com.example.bbc.interfaces;

import com.example.bbc.dataModels.PromoShoppingCart;

/**
 * Implemented by carts sent to the promo engine; State hands the engine's reply back through it.
 */
public interface ShoppingCartListener {
    void onRecalculated(OnRequestListener listener, PromoShoppingCart promoShoppingCart);
}
