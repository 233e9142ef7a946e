package com.example.bbc.interfaces;

/**
 * Buttons of a shopping cart row; each gets the row position.
 */
public interface ShoppingCartChildListListener {
    void onMinusButtonClick(int position);

    void onPlusButtonClick(int position);

    void onQuantityButtonClick(int position);

    void onInfoButtonClick(int position);

    void onDiscountButtonClick(int position);
}
