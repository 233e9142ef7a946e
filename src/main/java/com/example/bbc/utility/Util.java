package com.example.bbc.utility;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.bbc.customViews.RequestInputDialog;
import com.example.bbc.ipos.R;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers. Numbers are always written with '.', whatever the device locale, because the
 * strings are parsed back and sent to the printer; dates used in file names contain no '/'.
 */
public final class Util {
    private static final String TAG = "Util";

    private Util() {
    }

    //region Alerts

    public static void showToastMessage(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showSimpleAlert(Activity activity, String title, String message) {
        showSimpleAlert(activity, title, message, null);
    }

    /**
     * One OK button; the listener (may be null) runs on OK. Safe to call from any thread.
     */
    public static void showSimpleAlert(Activity activity, String title, String message, DialogInterface.OnClickListener onOk) {
        if (activity == null)
            return;
        // Hops to the UI thread so background callers can use this; a finishing activity gets no
        // dialog, since showing one on a closing window fails.
        activity.runOnUiThread(() -> {
            if (activity.isFinishing())
                return;
            // With an OK listener the alert cannot be closed by Back or an outside tap, so it
            // closes only through OK and the listener.
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(onOk == null)
                    .setPositiveButton(activity.getString(R.string.GeneralOk), onOk)
                    .show();
        });
    }

    public static void showCustomAlert(Activity activity, String title, String message, String positiveText, DialogInterface.OnClickListener positive,
                                       String negativeText, DialogInterface.OnClickListener negative) {
        showCustomAlert(activity, title, message, false, positiveText, positive, negativeText, negative);
    }

    /**
     * Two buttons with the given labels; cancelable lets Back or a tap outside close it without
     * either action.
     */
    public static void showCustomAlert(Activity activity, String title, String message, boolean cancelable, String positiveText, DialogInterface.OnClickListener positive,
                                       String negativeText, DialogInterface.OnClickListener negative) {
        // Unlike showSimpleAlert, this must be called on the UI thread and makes no null or
        // finishing check.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positive)
                .setNegativeButton(negativeText, negative)
                .show();
    }

    public static void showRetryActionAlert(Activity activity, String title, String message, DialogInterface.OnClickListener onRetry, DialogInterface.OnClickListener onCancel) {
        showCustomAlert(activity, title, message, false, activity.getString(R.string.GeneralRetry), onRetry, activity.getString(R.string.GeneralCancel), onCancel);
    }

    public static void showYesNoAlert(Activity activity, String title, String message, DialogInterface.OnClickListener onYes, DialogInterface.OnClickListener onNo) {
        showCustomAlert(activity, title, message, false, activity.getString(R.string.GeneralYes), onYes, activity.getString(R.string.GeneralNo), onNo);
    }

    //endregion

    //region Input dialogs

    public interface RequestProductQuantityCallback {
        void onComplete(double quantity);
    }

    public static void requestQuantityForProduct(Activity activity, int decimalPlaces, RequestProductQuantityCallback callback) {
        requestQuantity(activity, decimalPlaces, null, null, false, callback, null);
    }

    public static void requestQuantityForProduct(Activity activity, int decimalPlaces, RequestProductQuantityCallback callback, RequestInputDialog.OnCancelClicked onCancel) {
        requestQuantity(activity, decimalPlaces, null, null, false, callback, onCancel);
    }

    /**
     * Asks a new quantity for an existing row; negative quantities (returns) may be typed. A
     * non-null bound limits the value: a return row passes maxQuantity 0 so it stays a return.
     */
    public static void requestQuantityForProduct(Activity activity, Integer decimalPlaces, Integer minQuantity, Integer maxQuantity, RequestProductQuantityCallback callback) {
        requestQuantity(activity, decimalPlaces == null ? 0 : decimalPlaces, minQuantity, maxQuantity, true, callback, null);
    }

    private static void requestQuantity(Activity activity, int decimalPlaces, Integer min, Integer max, boolean signed,
                                        RequestProductQuantityCallback callback, RequestInputDialog.OnCancelClicked onCancel) {
        // The keyboard offers a decimal key only when decimals are allowed and a minus key only
        // for signed requests.
        int inputType = InputType.TYPE_CLASS_NUMBER | (decimalPlaces > 0 ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0) | (signed ? InputType.TYPE_NUMBER_FLAG_SIGNED : 0);
        showInputDialog(activity, activity.getString(R.string.GeneralQuantity), inputType, decimalPlaces, null, input -> {
            // Rounding comes before the bound check: with 0 decimals and max 0, "0.4" rounds to 0
            // and is accepted.
            Double quantity = tryParseDouble(input, decimalPlaces);
            // Returning false keeps the dialog open so the number can be corrected.
            if (quantity == null || (min != null && quantity < min) || (max != null && quantity > max)) {
                showToastMessage(activity, activity.getString(R.string.GeneralInvalidInput), Toast.LENGTH_SHORT);
                return false;
            }
            callback.onComplete(quantity);
            return true;
        }, onCancel);
    }

    /**
     * Shows RequestInputDialog. OK hands the typed text to onOk; Cancel, Back or a tap outside
     * call onCancel (may be null).
     */
    public static void requestInputFromUser(Activity activity, String title, int inputType, int decimalPlaces, String defaultValue,
                                            RequestInputDialog.OnStringInputOkClicked onOk, RequestInputDialog.OnCancelClicked onCancel) {
        showInputDialog(activity, title, inputType, decimalPlaces, defaultValue, input -> {
            onOk.onInput(input);
            return true;
        }, onCancel);
    }

    private interface InputHandler {
        boolean accept(String input); // false keeps the dialog open
    }

    private static void showInputDialog(Activity activity, String title, int inputType, int decimalPlaces, String defaultValue,
                                        InputHandler handler, RequestInputDialog.OnCancelClicked onCancel) {
        RequestInputDialog dialog = new RequestInputDialog(activity);
        dialog.setTitle(title);
        dialog.setInputType(inputType);
        // TYPE_MASK_CLASS strips the signed and decimal flags, so every numeric input gets the
        // filter and text input none.
        if ((inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER)
            dialog.setInputFilter(decimalFilter(decimalPlaces));
        if (defaultValue != null)
            dialog.setDefaultValue(defaultValue);
        dialog.setPositiveButton(activity.getString(R.string.GeneralOk));
        dialog.setNegativeButton(activity.getString(R.string.GeneralCancel));
        // Runs for Back, a tap outside and the Cancel button, which calls cancel(); not when OK
        // dismisses the dialog.
        dialog.setOnCancelListener(d -> {
            if (onCancel != null)
                onCancel.onCancel();
        });
        // The buttons exist only once the dialog is shown; a rejected input keeps it open.
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (handler.accept(dialog.getInputString()))
                    dialog.dismiss();
            });
            // cancel() rather than dismiss() so the cancel listener, and with it onCancel, runs.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> dialog.cancel());
        });
        dialog.show();
    }

    /**
     * Allows an optional minus sign, digits and at most the given decimals ('.' or ',').
     */
    private static InputFilter decimalFilter(int decimalPlaces) {
        // Every prefix of a valid number must match while typing, so "", "-" and "3." pass; with 2
        // decimals "-12,5" passes and "1.234" is refused.
        Pattern pattern = Pattern.compile(decimalPlaces > 0 ? "-?\\d*([.,]\\d{0," + decimalPlaces + "})?" : "-?\\d*");
        return (source, start, end, dest, dstart, dend) -> {
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            // null keeps the edit as typed; "" throws the inserted text away.
            return pattern.matcher(result).matches() ? null : "";
        };
    }

    //endregion

    //region Numbers

    public static String doubleToStringWithTwoDecimalPlaces(Double value) {
        if (value == null)
            return "";
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Always signed, e.g. "+1.50" and "-1.00"; zero is "0.00".
     */
    public static String doubleToStringSigned(Double value) {
        if (value == null)
            return "";
        // Catches both 0.0 and -0.0, which "%+" would print as "+0.00" and "-0.00"; 0.001 still
        // prints "+0.00".
        if (value == 0)
            return "0.00";
        return String.format(Locale.US, "%+.2f", value);
    }

    /**
     * No '+' sign, e.g. "2.50".
     */
    public static String doubleToStringUnsigned(Double value) {
        if (value == null)
            return "";
        return String.format(Locale.US, "%.2f", value);
    }

    public static String doubleToStringWithOneDecimalPlaceUnsigned(Double value) {
        if (value == null)
            return "";
        return String.format(Locale.US, "%.1f", value);
    }

    public static String doubleToStringWithDynamicDecimalPlaces(double value, int decimalPlaces) {
        // Negative decimals count as 0: 2.5 with -1 gives "3", since the formatter rounds half up.
        return String.format(Locale.US, "%." + Math.max(decimalPlaces, 0) + "f", value);
    }

    /**
     * Rounds half up to two decimals, e.g. 2.345 gives 2.35. NaN and infinities pass through.
     */
    public static double formatDoubleToTwoDecimalPlaces(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value))
            return value;
        // valueOf goes through the double's shortest decimal text, so 2.345 stays 2.345 and rounds
        // up; new BigDecimal(2.345) would give 2.34.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Value after a fractional discount: 10 with 0.15 gives 8.50.
     */
    public static double applyDiscount(double value, double discount) {
        // discount is a fraction, not a percent; above 1 the result turns negative and is not
        // clamped.
        return formatDoubleToTwoDecimalPlaces(value * (1 - discount));
    }

    public static String getPriceString(Double value) {
        return doubleToStringWithTwoDecimalPlaces(value);
    }

    /**
     * Surrounding spaces are allowed; null, blank, decimal or out-of-range text gives
     * defaultValue.
     */
    public static Integer tryParseInteger(String value, int defaultValue) {
        try {
            return Integer.valueOf(value.trim());
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * Parses text written with '.' or ',' and rounds it to the given decimals; null when it is not
     * a number.
     */
    public static Double tryParseDouble(String value, int decimalPlaces) {
        try {
            // "1.005" with 2 decimals gives 1.01, as the text is read exactly; "1,000.5" becomes
            // "1.000.5" and gives null, as does null input.
            return new BigDecimal(value.trim().replace(',', '.')).setScale(Math.max(decimalPlaces, 0), RoundingMode.HALF_UP).doubleValue();
        } catch (Exception ex) {
            return null;
        }
    }

    //endregion

    //region Strings

    /**
     * Text between the first &lt;tag&gt; (attributes allowed) and its closing tag, else defaultValue.
     */
    public static String getValueFromTag(String xml, String tag, String defaultValue) {
        if (xml == null)
            return defaultValue;
        // The tag is quoted, so it matches literally; attributes need a leading space, so <total>
        // never matches <totalAmount>; the lazy match stops at the first closing tag.
        Matcher m = Pattern.compile("<" + Pattern.quote(tag) + "(\\s[^>]*)?>(.*?)</" + Pattern.quote(tag) + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(2) : defaultValue;
    }

    /**
     * Text already at or past length comes back unchanged, never cut: "7" to 3 with '0' gives
     * "007".
     */
    public static String padLeft(String text, int length, char c) {
        StringBuilder sb = new StringBuilder();
        for (int i = text.length(); i < length; i++)
            sb.append(c);
        return sb.append(text).toString();
    }

    /**
     * Word-wraps into lines of at most maxLineLength characters (longer words are cut). The list
     * can be added to; null text gives an empty list.
     */
    public static List<String> splitStringToLines(String text, int maxLineLength) {
        List<String> lines = new ArrayList<>();
        if (text == null)
            return lines;
        StringBuilder line = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            // maxLineLength must be at least 1; at 0 this loop never ends.
            while (word.length() > maxLineLength) {
                // The open line is flushed first so the cut pieces start on their own line: with
                // 5, "ab abcdefgh" gives "ab", "abcde", "fgh".
                if (line.length() > 0) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                lines.add(word.substring(0, maxLineLength));
                word = word.substring(maxLineLength);
            }
            // The 1 is the joining space: with 10, "hello" plus "world" needs 11 and starts a new
            // line.
            if (line.length() > 0 && line.length() + 1 + word.length() > maxLineLength) {
                lines.add(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0)
                line.append(' ');
            line.append(word);
        }
        if (line.length() > 0)
            lines.add(line.toString());
        return lines;
    }

    public static String removeAccent(String text) {
        if (text == null)
            return null;
        // NFD splits letters from accents and \p{M} removes the marks: "è" gives "e"; letters
        // without a decomposition stay as they are.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /**
     * Name of a new container (UDC), from its barcode.
     */
    public static String getUDCName(String barcode) {
        return "UDC " + barcode;
    }

    /**
     * Lines printed at the end of a non-fiscal ticket; a transaction number of 0 is left out.
     */
    public static String[] getTicketFooter(Context context, int transactionNumber) {
        if (transactionNumber == 0)
            return new String[]{context.getString(R.string.GeneralThankYou)};
        return new String[]{"N. " + transactionNumber, context.getString(R.string.GeneralThankYou)};
    }

    //endregion

    //region Dates

    private static String format(Date date, String pattern) {
        // A new SimpleDateFormat per call, since instances are not thread-safe; the device locale
        // names days and months.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * "31-12-2024": also used in file names, so no '/' or ':'.
     */
    public static String dateToShortDateString(Date date) {
        return format(date, "dd-MM-yyyy");
    }

    public static String dateToTimeString(Date date) {
        return format(date, "HH:mm");
    }

    public static String dateToCompleteDateString(Date date) {
        return format(date, "EEE dd MMM yyyy");
    }

    public static String dateToCompleteDateTimeString(Date date) {
        return format(date, "EEE dd MMM yyyy HH:mm");
    }

    /**
     * Date and time in a form the data service reads back, e.g. "2024-12-31T18:05:00".
     */
    public static String dateToLongDateString(Date date) {
        return date == null ? "" : new SimpleDateFormat(Parser.DATE_FORMAT, Locale.US).format(date);
    }

    public static String dateToNormalLongDateString(Date date) {
        return format(date, "dd-MM-yyyy HH:mm");
    }

    public static boolean areDatesInTheSameDay(Date first, Date second) {
        return getStartOfDay(first).equals(getStartOfDay(second));
    }

    /**
     * The same day at midnight.
     */
    public static Date getStartOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * Short localized date for list rows, e.g. "Dec 31, 2024".
     */
    public static String dateToMaterialDesignString(Date date, Context context) {
        if (date == null)
            return "";
        return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /**
     * Age in whole years; null without a birth date.
     */
    public static String getAge(Date birthDate) {
        if (birthDate == null)
            return null;
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        Calendar now = Calendar.getInstance();
        // Born 15 March 2000, on 14 March 2024 this gives 24, then 23 because the birthday is
        // still ahead.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)))
            age--;
        return String.valueOf(age);
    }

    //endregion

    //region Files and logging

    public static void createDirectoryIfNotExists(File parent, String name) throws Exception {
        File dir = new File(parent, name);
        if (!dir.exists() && !dir.mkdirs())
            throw new Exception("Cannot create directory " + dir.getAbsolutePath());
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }

    public static void sleep(long milliseconds) {
        try {
            // An interrupt ends the sleep early and is swallowed; the thread's interrupt flag
            // stays cleared.
            Thread.sleep(milliseconds);
        } catch (InterruptedException ignored) {
        }
    }

    public static void logException(Exception ex) {
        Log.e(TAG, ex == null ? "Unknown error" : String.valueOf(ex.getMessage()), ex);
    }

    //endregion
}
