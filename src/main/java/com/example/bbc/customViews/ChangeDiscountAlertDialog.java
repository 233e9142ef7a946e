/*
 * Keeps three figures of one cart row consistent with the row's gross unit value: price equals
 * gross minus discount value, and percentage equals discount value divided by gross, times 100.
 * Typing in any field recomputes the other two through set. While set writes, isUpdating is
 * raised, so those writes start no recomputation of their own. After the dialog is shown, the
 * caller hands over its real positive button, which is then enabled only while all three fields
 * parse.
 */
package com.example.bbc.customViews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.bbc.dataModels.ShoppingCartItem;
import com.example.bbc.ipos.R;
import com.example.bbc.utility.Util;

/**
 * Builder of the alert_dialog_change_discount dialog: new unit price, discount percentage and unit
 * discount value of a row, kept in step from the row's gross unit value. Typing in one field
 * recomputes the other two.
 */
public class ChangeDiscountAlertDialog extends AlertDialog.Builder {
    private final double grossUnitValue;
    private final EditText etPrice;
    private final EditText etDiscountPercentage;
    private final EditText etDiscountValue;
    private Button positiveButton;
    /**
     * True only while set writes a field. The watchers skip their recompute then, which stops one
     * edit from bouncing between the three fields.
     */
    private boolean isUpdating = false;

    public ChangeDiscountAlertDialog(Activity activity, ShoppingCartItem item) {
        super(activity);
        @SuppressLint("InflateParams") View view = activity.getLayoutInflater().inflate(R.layout.alert_dialog_change_discount, null);
        ((TextView) view.findViewById(R.id.tvProductCode)).setText(item.barcodeInfo.Code);
        ((TextView) view.findViewById(R.id.tvProductName)).setText(item.barcodeInfo.Name);
        etPrice = view.findViewById(R.id.etPrice);
        etDiscountPercentage = view.findViewById(R.id.etDiscountPercentage);
        etDiscountValue = view.findViewById(R.id.etDiscountValue);
        grossUnitValue = item.grossUnitValue;

        // Runs before any watcher is attached, so this setup triggers no recompute; the price
        // field is then filled with the item's net unit price.
        fromPrice(Util.formatDoubleToTwoDecimalPlaces(item.getNetUnitPrice()));
        etPrice.setText(Util.doubleToStringWithTwoDecimalPlaces(item.getNetUnitPrice()));
        etPrice.addTextChangedListener(watcher(() -> fromPrice(parse(etPrice))));
        etDiscountPercentage.addTextChangedListener(watcher(() -> {
            Double percentage = parse(etDiscountPercentage);
            // Example with gross 100: typing 25 gives price 75 and discount value 25. An
            // unparsable percentage empties both other fields.
            Double price = percentage == null ? null : Util.formatDoubleToTwoDecimalPlaces(grossUnitValue * (1 - percentage / 100));
            set(etPrice, price);
            set(etDiscountValue, price == null ? null : grossUnitValue - price);
        }));
        etDiscountValue.addTextChangedListener(watcher(() -> {
            Double value = parse(etDiscountValue);
            // Example with gross 100: a discount value of 10 gives price 90 and percentage 10.
            Double price = value == null ? null : grossUnitValue - value;
            set(etPrice, price);
            set(etDiscountPercentage, price == null ? null : percentage(price));
        }));
        setView(view);
    }

    /**
     * The real button, available once the dialog is shown; it is enabled only while the three
     * values are valid.
     */
    public void setPositiveButton(Button button) {
        positiveButton = button;
        updateButton();
    }

    public Double getNewPrice() {
        Double price = parse(etPrice);
        // A negative price counts as missing, which also keeps the positive button disabled.
        return (price == null || price < 0) ? null : price;
    }

    public Double getDiscountPercentage() {
        return parse(etDiscountPercentage);
    }

    public Double getDiscountValue() {
        return parse(etDiscountValue);
    }

    /** A price at or above the list price is an override with no discount. */
    private void fromPrice(Double price) {
        // Example with gross 100: price 80 gives value 20 and 20 percent. Price 120 is capped at
        // 100, giving value 0 and 0 percent, while the price field keeps 120.
        Double discounted = price == null ? null : Math.min(price, grossUnitValue);
        set(etDiscountValue, discounted == null ? null : grossUnitValue - discounted);
        set(etDiscountPercentage, discounted == null ? null : percentage(discounted));
    }

    private Double percentage(double price) {
        // A gross value of zero yields 0 instead of dividing by zero.
        return grossUnitValue == 0 ? 0 : (grossUnitValue - price) / grossUnitValue * 100;
    }

    private void set(EditText editText, Double value) {
        isUpdating = true;
        editText.setText(value == null ? "" : Util.doubleToStringWithTwoDecimalPlaces(value));
        isUpdating = false;
    }

    private static Double parse(EditText editText) {
        // Callers treat a null result as an empty or unparsable field.
        return Util.tryParseDouble(editText.getText().toString(), 2);
    }

    private void updateButton() {
        if (positiveButton != null)
            positiveButton.setEnabled(getNewPrice() != null && getDiscountPercentage() != null && getDiscountValue() != null);
    }

    private TextWatcher watcher(Runnable onChange) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isUpdating)
                    onChange.run();
                // Runs even for writes made by set, so the button follows every field change.
                updateButton();
            }
        };
    }
}
