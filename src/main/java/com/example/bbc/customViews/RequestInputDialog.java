/*
 * Builds an AlertDialog around a single EditText inflated from the alert_dialog_edit_text layout.
 * Every constructor inflates the layout, finds the field, attaches its listeners and installs it
 * as the dialog view, so the setters below can be called right after construction. Pressing Done,
 * Search or Enter in the field clicks the positive button, and moving focus in or out of the field
 * shows or hides the soft keyboard. Callers add buttons by label and read the typed text with
 * getInputString.
 */
package com.example.bbc.customViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.example.bbc.ipos.R;
import com.example.bbc.utility.Util;

public class RequestInputDialog extends AlertDialog {

    EditText editText;


    public RequestInputDialog(@NonNull Context context) {
        super(context);
        setView();
    }

    public RequestInputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setView();
    }

    public RequestInputDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setView();
    }

    private void setView() {

        // Inflated without a parent because the dialog's content view does not exist yet; setView
        // attaches it afterwards.
        @SuppressLint("InflateParams") final View v = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_dialog_edit_text, null);
        // bindControls must run before setListeners, which dereferences editText.
        bindControls(v);
        setListeners();
        setView(v);

        // Requested after the listeners are attached, so the focus listener can ask for the
        // keyboard.
        editText.requestFocus();
    }

    private void bindControls(View v) {
        editText = v.findViewById(R.id.editText);
    }

    private void setListeners() {

        editText.setOnFocusChangeListener((view, hasFocus) -> {

            if (!hasFocus) {
                closeKeyboard(view);
            } else {
                // ALWAYS_VISIBLE makes the dialog window show the soft keyboard when it gains
                // focus.
                RequestInputDialog.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        editText.setOnEditorActionListener((textView, actionId, keyEvent) -> {

            // Shift+Enter is excluded, and only the key-down event counts, so one Enter press
            // clicks once.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH
                    || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && !keyEvent.isShiftPressed()))
            {
                // getButton returns null until the dialog has been created or when no positive
                // button was added; the action is consumed either way.
                Button b = getButton(DialogInterface.BUTTON_POSITIVE);
                if (b != null) {
                    b.performClick();
                }
                return true; // consume.
            }
            return false; // pass on to other listeners.
        });
    }

    /**
     * Hides the keyboard for the view's window, then clears focus from whatever view in the dialog
     * holds it; any exception is shown as a long toast instead of propagating.
     */
    private void closeKeyboard(View view) {

        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null){
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            View tempView = getCurrentFocus();
            if (tempView != null) {
                tempView.clearFocus();
            }
        } catch (Exception ex) {
            Util.showToastMessage(getContext(), ex.getMessage(), Toast.LENGTH_LONG);
        }

    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setInputFilter(@NonNull InputFilter inputFilter) {
        // Replaces any filters already on the field with this single one.
        editText.setFilters(new InputFilter[]{inputFilter});
    }

    public String getInputString() {
        return editText.getText().toString();
    }

    public void setPositiveButton(String text) {
        // No click listener is attached; the caller reads the text with getInputString.
        this.setButton(DialogInterface.BUTTON_POSITIVE, text, (DialogInterface.OnClickListener) null);
    }

    public void setNegativeButton(String text) {
        this.setButton(DialogInterface.BUTTON_NEGATIVE, text, (DialogInterface.OnClickListener) null);
    }

    public void setDefaultValue(String value) {
        editText.setText(value);
        // Selecting the default lets the first keystroke replace it.
        editText.selectAll();
    }

    /**
     * Callback shapes for callers that pass on the result: the entered string, a Double value, or
     * a cancel.
     */
    public interface OnStringInputOkClicked {
        void onInput(String input);
    }

    public interface OnDoubleInputOkClicked {
        void onInput(Double input);
    }

    public interface OnCancelClicked {
        void onCancel();
    }

    public interface OnOkClicked {
        void onInput(String input);
    }
}
