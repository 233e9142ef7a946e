/*
 * Builds an Epson fiscal-receipt XML document for a refund cart, sends it through State and
 * reports the outcome to an OnPrintListener on the activity's UI thread. The refund header, one
 * refund line plus a description line per cart item, an optional lottery code and the total are
 * added in receipt order before the document is closed and sent. A successful reply also stores
 * the new fiscal receipt number and Z report number in State.
 */
package com.example.bbc.printers;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.util.Log;

import com.example.bbc.dataModels.Receipt;
import com.example.bbc.dataModels.ShoppingCart;
import com.example.bbc.dataModels.ShoppingCartItem;
import com.example.bbc.interfaces.OnPrintListener;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Epson RT variant that prints a refund as a fiscal receipt and sends the XML through State.
 */
public class EpsonFiscalPrinterRT extends EpsonFiscalPrinter {
    @Override
    public void printShoppingCartRefund(final Activity activity, ShoppingCart shoppingCart,
                                        final OnPrintListener listener) {
        try {
            EpsonFiscalPrinter.EpsonPrinter printer = new EpsonFiscalPrinter.EpsonPrinter();

            printer.printerFiscalReceipt();
            // The refund header cites the returned receipt's Z report, fiscal number, date and
            // printer serial; a refund with no receipt keeps fixed ones.
            Receipt refunded = shoppingCart.refundedReceipt;
            printer.printRecMessage(refunded == null ? String.format("REFUND %d %d %s %s",
                    9999, 9999,
                    "20062019",
                    "00000000000") : String.format("REFUND %d %d %s %s",
                    refunded.ZReportNumber, refunded.ReceiptFiscalNumber,
                    new SimpleDateFormat("ddMMyyyy", Locale.US).format(refunded.CreateTime),
                    refunded.FiscalPrinterSN), ADDITIONAL_DESCRIPTION_IN_BODY);

            String discountLabel = activity.getString(R.string.GeneralDiscount);
            for (ShoppingCartItem sci : shoppingCart.cartItems) {
                String itemName = sci.barcodeInfo.Name;
                // Absolute values are taken so that negative cart quantities and prices print as
                // positive refund amounts.
                Double itemQuantity = Math.abs(sci.quantity);
                Double unitPrice = Math.abs(sci.grossUnitValue);
                Integer vatGroup = sci.barcodeInfo.FiscalPrinterDepartment;
                String itemSecondLine = sci.barcodeInfo.Product;
                Double discountValue = sci.distributedDiscount == null ? 0 : sci.distributedDiscount;
                // The distributed discount is added back to the price. For example, a gross unit
                // value of -10.0 with a discount of 2.0 gives 10.0 + 2.0 = 12.0.
                printer.printRecRefundItem(itemName, itemQuantity,unitPrice+discountValue,vatGroup);
                printer.printRecMessage(itemSecondLine, ADDITIONAL_DESCRIPTION_IN_BODY);
            }

            // Only sent when the lottery is active and a non-empty code is present.
            if (State.Instance.isLotteryActive() && State.Instance.lotteryCode != null && !State.Instance.lotteryCode.isEmpty()) {
                printer.sendLotteryCode(State.Instance.lotteryCode);
            }

            printer.printRecTotal();
            printer.endReceipt();

            State.Instance.sendXmlToPrinter(activity,printer.xml, new OnRequestListener() {
                @Override
                public void onSuccessfulResponse(Object object, State.RequestType type) {
                    String response = (String)object;
                    // Success is detected by this attribute text in the reply; a null reply or any
                    // other text reports "Error printing".
                    if(response != null && response.contains("response success=\"true\"")){
                        // Numbers that are missing from the reply or cannot be parsed fall back to
                        // the 0 passed here.
                        State.Instance.receiptFiscalNumber = Util.tryParseInteger(Util.getValueFromTag(response, "fiscalReceiptNumber", null), 0);
                        State.Instance.zReportNumber = Util.tryParseInteger(Util.getValueFromTag(response, "zRepNumber", null), 0);

                        activity.runOnUiThread(() -> listener.onSuccess());

                    } else {
                        activity.runOnUiThread(() -> listener.onError("Error printing"));
                    }
                }

                @Override
                public void onError(String error) {
                    activity.runOnUiThread(() -> listener.onError(error));
                }
            });

        } catch (Exception ex) {
            // Catches failures while building the XML or starting the send; errors from the
            // request itself arrive through onError above.
            Log.e(TAG, "printElectronicPaymentReceipt: error printing", ex);
            ex.printStackTrace();
            activity.runOnUiThread(() -> listener.onError(ex.getMessage()));
        }
    }
}
