/*
 * Describes one payment type, such as its code, category, colours and a base64 icon, and groups
 * the code and category strings used to name types. getPaymentType looks a type up by code in the
 * list held on State.Instance.payments, so that list must be loaded before any lookup.
 * getImageIconAsBitmap turns the base64 icon text into an Android Bitmap.
 */
package com.example.bbc.dataModels;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.example.bbc.modules.State;

import java.io.Serializable;

public class PaymentType implements Serializable {
    public Integer PosPaymentTypeId;

    public String Name;

    public String Code;

    public Integer PaymentIndex;

    public Boolean IsRefundEnabled;

    public Boolean IsMoneyMovementEnabled;

    public Boolean IsEnabled;

    public String BackColor1;

    public String BackColor2;
    public String CategoryCode;
    public String ExternalCode;
    public String ImageIcon;

    /**
     * Decodes the argument, not the ImageIcon field, so callers pass the text in themselves.
     * Base64.decode throws IllegalArgumentException on malformed input. BitmapFactory returns null
     * when the bytes are not a decodable image.
     */
    public Bitmap getImageIconAsBitmap(String data) {
        byte[] imageAsBytes = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

    /**
     * Code strings for payment types. getPaymentType matches these against the Code field exactly
     * and case-sensitively.
     */
    public static class PaymentTypeString {
        public static String CASH = "CASH";
        public static String ADV = "ADV";
        public static String BT = "BT";
        public static String BP = "BP";
        public static String SumUp="SU";
        public static String GC = "GC";
        public static String CR = "CR";
        public static String TICKET = "TICKET";
        public static String GIFT = "GIFT";
        public static String BR = "BR";
        public static String CCV = "CCV";
        public static String CC1 = "CC1";
        public static String CC2 = "CC2";
        public static String CC01 = "CC01";
        public static String CC02 = "CC02";
        public static String CC03 = "CC03";
        public static String CC04 = "CC04";
        public static String CC05 = "CC05";
        public static String CC06 = "CC06";
        public static String CC07 = "CC07";
        public static String CC08 = "CC08";
        public static String CC09 = "CC09";
        public static  String ODC = "ODC";
        public static  String CCO = "CCO";
        public static  String CCOFF = "CCOFF";
        public static  String DC1 = "DC1";
        public static  String DC2 = "DC2";
        public static  String DCOFF = "DCOFF";
        public static String EP1 = "EP1";
        public static String EP2 = "EP2";
        public static String SATISPAY = "EPSTP";
        public static String PP = "PP";
        public static String CENTAX = "CENTAX";
        public static String ROUNDUP = "ROUNDUP";
        public static String ROUNDDOWN = "ROUNDDOWN";
        public static String CHECK="CHECK";
    }

    /**
     * Category strings, separate from the type codes above. CASH, TICKET and CHECK appear in both
     * sets with the same text.
     */
    public static class PaymentCategory {
        public static String DISCOUNT = "DISCOUNT";
        public static String CASH = "CASH";
        public static String EFT = "EFT";
        public static String BANK = "BANK";
        public static String VOUCHER = "VOUCHER";
        public static String TICKET = "TICKET";
        public static String CHECK="CHECK";
    }

    /**
     * Scans State.Instance.payments in order and returns the first type whose Code equals the
     * argument, or null when none matches. For example, "CASH" returns the first type coded
     * "CASH". A null argument never matches, so it returns null.
     */
    public static PaymentType getPaymentType(String code) {
        for (PaymentType paymentType : State.Instance.payments) {
            if (paymentType.Code.equals(code)) {
                return paymentType;
            }
        }
        return null;
    }
}
