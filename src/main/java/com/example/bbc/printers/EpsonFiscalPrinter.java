/*
 * Turns shopping carts, refunds, payment-terminal tickets, gift receipts and vouchers into
 * SOAP-wrapped XML command documents for a fiscal printer, sends each through
 * State.Instance.sendXmlToPrinter, and reports the outcome to a listener on the UI thread. Each
 * public method creates an EpsonPrinter builder for fiscal documents or an EpsonNonFiscal builder
 * for free-text ones. It appends commands in the order the printer must receive them, closes the
 * envelope, and only then reads the finished xml string. A reply counts as successful only when it
 * contains response success="true". The status and serial-number queries use the same send path
 * but parse tags from the reply, and the serial number lands in State.Instance rather than being
 * returned.
 */
package com.example.bbc.printers;

import static android.content.ContentValues.TAG;
import static com.example.bbc.utility.Util.doubleToStringWithTwoDecimalPlaces;
import static com.example.bbc.utility.Util.getValueFromTag;
import static com.example.bbc.utility.Util.logException;
import static com.example.bbc.utility.Util.padLeft;
import static com.example.bbc.utility.Util.tryParseInteger;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.example.bbc.dataModels.Effect;
import com.example.bbc.dataModels.ElectronicPaymentResponse;
import com.example.bbc.dataModels.Movement;
import com.example.bbc.dataModels.Payment;
import com.example.bbc.dataModels.PaymentType;
import com.example.bbc.dataModels.PrinterStatus;
import com.example.bbc.dataModels.Receipt;
import com.example.bbc.dataModels.ShoppingCart;
import com.example.bbc.dataModels.ShoppingCartItem;
import com.example.bbc.dataModels.VoucherInfo;
import com.example.bbc.interfaces.GetPrinterStatusListener;
import com.example.bbc.interfaces.OnPrintListener;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.interfaces.Printer;
import com.example.bbc.interfaces.PrinterResponseListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.Settings;
import com.example.bbc.modules.State;
import com.example.bbc.modules.State.RequestType;
import com.example.bbc.utility.Util;
import com.zebra.sdk.util.internal.StringUtilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The builders are inner, non-static classes, so their printRecMessage and printRecFooter calls
 * advance the bodyLinesIndex and footerLinesIndex counters of this outer object. Every builder
 * created by one EpsonFiscalPrinter therefore shares those counters and the medical-device total.
 */
public class EpsonFiscalPrinter implements Printer {
    /**
     * These values are written into the messageType attribute of printRecMessage. In the code
     * shown, rows among the items use ADDITIONAL_DESCRIPTION_IN_BODY and rows after the totals use
     * ADDITIONAL_ROW_BEFORE_MF. Only ADDITIONAL_ROW_BEFORE_MF switches printRecMessage to the
     * footer counter.
     */
    public static final int ADDITIONAL_DESCRIPTION_IN_BODY = 4;
    public static final int ADDITIONAL_HEADER_BEFORE_BEGIN_FISCAL_RECEIPT = 1;
    public static final int ADDITIONAL_PROMO_AFTER_MF = 3;
    public static final int ADDITIONAL_ROW_BEFORE_MF = 2;

    /**
     * calculateMedicalDeviceTotal writes this field and addMedicalDeviceTotalsMessagesToList reads
     * it. Only the calculation resets it to zero, so the calculation has to run first for each
     * receipt.
     */
    private Double totalMedicalDevicesValue = 0.0;

    /**
     * Rows with either of these fiscal expense type codes count toward the medical-device total.
     */
    private final String FISCALEXPENSETYPE_AD = "AD";
    private final String FISCALEXPENSETYPE_AA = "AA";

    @Override
    public void printShoppingCartReceipt(Activity activity, ShoppingCart shoppingCart, OnPrintListener onPrintListener) {
        // Each call uses a fresh builder. Its constructor has already written the XML prolog and
        // opened the SOAP envelope and body.
        final EpsonPrinter epsonPrinter = new EpsonPrinter();

        try {
            // This opens the fiscal receipt. Every item, total and message below must come between
            // this call and endReceipt.
            epsonPrinter.beginReceipt();

            // Each cart row emits an item line, an optional discount adjustment and a product
            // message, in that order.
            for (ShoppingCartItem item : shoppingCart.cartItems ) {

                StringBuilder descriptionBuilder = new StringBuilder();
                // For optical-store setups, medical-device products get a (DM) prefix, which the
                // explanatory block printed later refers to. MedicalDevice is a nullable Boolean,
                // so it is null-checked before it is unboxed.
                if (Settings.Instance.storeSetup.IsOpticalClient) {
                    if (item.barcodeInfo.MedicalDevice != null && item.barcodeInfo.MedicalDevice) {
                        descriptionBuilder.append("(DM) ");
                    }
                }

                descriptionBuilder.append(item.barcodeInfo.Name);

                // This is the sold item at its gross unit price. The quantity and price go through
                // doubleToStringWithTwoDecimalPlaces, and the department comes from the barcode
                // info as an integer.
                epsonPrinter.printRecItem(descriptionBuilder.toString(),
                        item.quantity, item.grossUnitValue,
                        item.barcodeInfo.FiscalPrinterDepartment);

                // Only positive row discounts are printed. Each appears as an adjustment of type 0
                // directly under the item it reduces, labelled by getDiscountDescription.
                if (item.discountValue > 0.0) {
                    String discountDescription = getDiscountDescription(activity, item);

                    epsonPrinter.printRecItemAdjustment(discountDescription, 0,
                            item.discountValue);
                }

                // The product text follows each item as a body message and takes the next body
                // index.
                epsonPrinter.printRecMessage(item.barcodeInfo.Product, ADDITIONAL_DESCRIPTION_IN_BODY);
            }

            // This blank footer row separates the items from the barcode and totals. Because it
            // uses ADDITIONAL_ROW_BEFORE_MF, it takes the current footerLinesIndex.
            epsonPrinter.printRecMessage("", ADDITIONAL_ROW_BEFORE_MF);

            // The transaction barcode and the optional lottery code are written before the totals.
            epsonPrinter.printBarcode(State.Instance.transactionBarcode);
            // The lottery code is sent only when the lottery is active and a non-empty code is
            // stored.
            if(State.Instance.isLotteryActive() && State.Instance.lotteryCode!=null && !State.Instance.lotteryCode.isEmpty()){
                epsonPrinter.sendLotteryCode(State.Instance.lotteryCode);
            }

            // This writes one total line per payment, with cash last and 0 as the default index.
            epsonPrinter.printRecTotal(shoppingCart.payments,0);

            epsonPrinter.printRecMessage("", ADDITIONAL_ROW_BEFORE_MF);

            // The transaction number and cash register are filled into the GeneralReceiptTrNumber
            // string resource.
            String lineDescription = activity.getString(R.string.GeneralReceiptTrNumber,
                    State.Instance.newTransactionNumber,
                    Settings.Instance.cashRegister);

            epsonPrinter.printRecMessage(lineDescription, ADDITIONAL_ROW_BEFORE_MF);
            epsonPrinter.printRecMessage("", ADDITIONAL_ROW_BEFORE_MF);

            // The fiscal code box is printed only when a fiscal code is set and no lottery code is
            // in use, so a receipt never carries both.
            if ((!State.Instance.isLotteryActive() || State.Instance.lotteryCode==null || State.Instance.lotteryCode.isEmpty())
                    && State.Instance.contactFiscalCodeForTransaction != null && !State.Instance.contactFiscalCodeForTransaction.isEmpty()) {
                // The fiscal code is framed by star rows, and every row of the box takes
                // consecutive footer indices.
                epsonPrinter.printRecMessage("************************************", ADDITIONAL_ROW_BEFORE_MF);
                epsonPrinter.printRecMessage(activity.getString(R.string.GeneralPrintTicketFiscalCode), ADDITIONAL_ROW_BEFORE_MF);
                epsonPrinter.printRecMessage("********* " + State.Instance.contactFiscalCodeForTransaction + " *********", ADDITIONAL_ROW_BEFORE_MF);
                epsonPrinter.printRecMessage("", ADDITIONAL_ROW_BEFORE_MF);
            }

            // This is the same fiscal-code-without-lottery condition as the box above, further
            // limited to optical clients. The medical-device block therefore appears only on
            // receipts that carry the customer's fiscal code.
            if (Settings.Instance.storeSetup.IsOpticalClient &&
                    State.Instance.contactFiscalCodeForTransaction != null &&
                    !State.Instance.contactFiscalCodeForTransaction.isEmpty()
                    && (!State.Instance.isLotteryActive() || State.Instance.lotteryCode==null || State.Instance.lotteryCode.isEmpty())) {
                // The notice is added only when allowSendToHealthInsurance is explicitly false and
                // the user's country code is ITA. A null flag skips it.
                if (shoppingCart.allowSendToHealthInsurance!=null && !shoppingCart.allowSendToHealthInsurance
                && Settings.Instance.userSettings.CountryCode.equals("ITA")) {
                    addTSTrailerMessage(epsonPrinter);
                }

                // The calculation has to come before the next call, which reads the field it sets.
                // A total of zero prints nothing.
                calculateMedicalDeviceTotal(shoppingCart);

                addMedicalDeviceTotalsMessagesToList(epsonPrinter);
            }

            // The store footer lines are appended with consecutive footer indices that continue
            // after the rows above.
            epsonPrinter.printRecFooter(State.Instance.footerLines, ADDITIONAL_ROW_BEFORE_MF);

            epsonPrinter.displayText(activity.getString(R.string.GeneralThankYou));

            // This closes the fiscal receipt and the SOAP envelope. xml is complete only after
            // this call, so it must be the last builder call before sending.
            epsonPrinter.endReceipt();



            // Every listener call is posted with runOnUiThread, so the caller's listener runs on
            // the UI thread whichever thread delivers the reply.
            State.Instance.sendXmlToPrinter(activity, epsonPrinter.xml, new OnRequestListener() {
                @Override
                public void onSuccessfulResponse(Object response, RequestType requestType) {
                    String strResponse = (String)response;
                    // Success is recognised by a plain substring test on the reply. On success,
                    // the receipt and Z-report numbers are read from the fiscalReceiptNumber and
                    // zRepNumber tags and stored in State.Instance, with 0 passed to
                    // tryParseInteger as the fallback.
                    if (strResponse != null && strResponse.contains("response success=\"true\"")) {
                        State.Instance.receiptFiscalNumber = tryParseInteger(
                                getValueFromTag(strResponse, "fiscalReceiptNumber", null)
                                , 0);
                        State.Instance.zReportNumber = tryParseInteger(
                                getValueFromTag(strResponse, "zRepNumber", null)
                                , 0);

                        activity.runOnUiThread(() -> {
                            onPrintListener.onSuccess();
                        });
                    } else {
                        activity.runOnUiThread(() -> {
                            onPrintListener.onError("Error printing");
                        });
                    }
                }

                // A transport error passes its own text to the listener, whereas the non-fiscal
                // methods below report a fixed message.
                @Override
                public void onError(String error) {
                    activity.runOnUiThread(() -> {
                        onPrintListener.onError(error);
                    });

                }
            });

        } catch (Exception ex) {
            // Any exception while building or dispatching is logged and reported through onError
            // with the exception's message.
            Log.e(TAG, "printElectronicPaymentReceipt: error printing", ex);
            ex.printStackTrace();
            activity.runOnUiThread(() -> {
                onPrintListener.onError(ex.getMessage());
            });
        }
    }


    /**
     * These row counters for printRecMessage and printRecFooter both start at 1. Because they
     * belong to this outer object, each builder created by the same EpsonFiscalPrinter continues
     * numbering where the previous one stopped.
     */
    int bodyLinesIndex = 1, footerLinesIndex = 1;

    void printLotteryCode(){
    }

    /**
     * This builds one printer XML document by concatenating text into xml. The expected order is:
     * the constructor, then a begin method, then the command methods, then exactly one closing
     * method (endReceipt, createCommand or createCommandTag), which calls endXml. Anything
     * appended after that point lies outside the envelope.
     */
    protected class EpsonPrinter implements Serializable {
        /**
         * Every text command is emitted with font 1 through this constant.
         */
        static final String NEWLINE = "\n";
        static final String font = "1";

        String xml;

        /**
         * The builder is usable immediately because the constructor writes the prolog and opening
         * tags.
         */
        EpsonPrinter() {
            beginXml();
        }

        void printerFiscalReceipt() {
            xml = xml + "\n" + "<printerFiscalReceipt>";
        }

        void beginSecondReceipt() {
            xml = xml + "\n" + "<beginFiscalReceipt/>";
        }

        /**
         * This replaces xml with the prolog plus the opening Envelope and Body tags, discarding
         * anything built before.
         */
        void beginXml() {
            xml = "<?xml version=" + "\"1.0\"" + " encoding=" + "\"utf-8\"" + "?>\n" +
                    "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "<s:Body>";
        }

        /**
         * This closes Body and Envelope. Each of the closing methods calls it.
         */
        void endXml() {
            xml = xml + "\n" +
                    "</s:Body>\n" +
                    "</s:Envelope>";
        }

        /**
         * This opens both the printerFiscalReceipt wrapper and beginFiscalReceipt. endReceipt
         * closes both.
         */
        void beginReceipt() {
            xml = xml + "\n" + "<printerFiscalReceipt>\n" +
                    "<beginFiscalReceipt/>";
        }

        void printRecMessage(String description, int messageType) {
            // The body counter advances for every message; footer rows take their index from the footer counter
            int index = bodyLinesIndex++;
            // Example on a fresh object: a body message gets index 1, and the body counter becomes
            // 2. A following footer message still advances the body counter to 3 but takes footer
            // index 1. The next body message therefore gets index 3.
            if (messageType == ADDITIONAL_ROW_BEFORE_MF)
                index = footerLinesIndex++;

            // Escaping before formatting keeps quotes and angle brackets in product names from
            // ending the attribute value early. A null description throws here.
            description = removeIllegalCharacters(description);

            xml = xml + "\n" + String.format("<" + "printRecMessage " + " operator=\"1\" messageType=\"%d\" index=\"%d\" font=\"%s\" message=\"%s\" />", messageType
                                    , index
                                    , font
                                    , description);
        }

        /**
         * Footer lines take consecutive footer indices without touching the body counter. They are
         * collected in a StringBuilder and appended to xml once, and an empty list appends
         * nothing.
         */
        void printRecFooter(List<String> lines, int messageType) {
            StringBuilder bldr = new StringBuilder();
            for (String line : lines) {
                int index = footerLinesIndex++;
                line = removeIllegalCharacters(line);
                bldr.append(NEWLINE + String.format("<" + "printRecMessage " + " operator=\"1\" messageType=\"%d\" index=\"%d\" font=\"%s\" message=\"%s\" />", messageType, index, font, line));
            }
            xml = xml + bldr.toString();
        }

        void printRecItem(String description, Double quantity, Double unitPrice, int department) {
            description = removeIllegalCharacters(description);
            xml = xml + "\n" + String.format("<" + "printRecItem " + " operator=\"1\" font=\"%s\" description=\"%s\" quantity=\"%s\" unitPrice=\"%s\" department=\"%d\" justification=\"1\" />", font, description, doubleToStringWithTwoDecimalPlaces(quantity), doubleToStringWithTwoDecimalPlaces(unitPrice), department);
        }

        /**
         * This is the refund counterpart of printRecItem, without a font attribute. Its only
         * caller passes absolute values.
         */
        void printRecRefundItem(String description, Double quantity, Double unitPrice, int department) {
            description = removeIllegalCharacters(description);
            xml = xml + "\n" + String.format("<printRecRefund  operator=\"1\" description=\"%s\" quantity=\"%s\" unitPrice=\"%s\" department=\"%d\" justification=\"1\" />", description, doubleToStringWithTwoDecimalPlaces(quantity), doubleToStringWithTwoDecimalPlaces(unitPrice), department);
        }

        /**
         * This adjustment row applies to the item written just before it. adjustmentType is
         * written as given (both callers pass 0), and the amount goes through
         * doubleToStringWithTwoDecimalPlaces.
         */
        void printRecItemAdjustment(String description,
                                    int adjustmentType,
                                    Double amount) {
            description = removeIllegalCharacters(description);
            xml = xml + "\n" + String.format("<printRecItemAdjustment operator=\"1\" font=\"%s\" description=\"%s\" adjustmentType=\"%d\" amount=\"%s\" justification=\"2\" />", font, description, adjustmentType, doubleToStringWithTwoDecimalPlaces(amount));
        }

        /**
         * This emits a QR code barcode with fixed alignment, size and error-correction attributes;
         * only the code text varies.
         */
        void printBarcodeAsQRCode(String barcode) {
            xml = xml + "\n" + String.format("<" + "printBarCode" + " operator=\"1\" qRCodeAlignment=\"1\" qRCodeSize =\"5\" qRCodeErrorCorrection=\"0\" codeType=\"QRCODE2\" code=\"%s\" />", barcode);
        }


        /**
         * This emits a CODE128 barcode with fixed position, width, height and human-readable-text
         * settings; only the code varies.
         */
        void printBarcode(String barcode) {
            // "{A" selects the CODE128 subset A
            barcode = "{A" + barcode;
            xml = xml + "\n" + String.format("<" + "printBarCode " + " operator=\"1\" position=\"%d\" width=\"%d\" height=\"%d\" hRIPosition=\"%d\" hRIFont=\"%s\" codeType=\"%s\" code=\"%s\" />", 901, 2, 90, 2, "A", "CODE128", barcode);
        }

        /**
         * This writes a single total line with an explicit description, amount, payment type and
         * index. The refund receipt uses it for its one total.
         */
        void printRecTotal(String description,
                           Double payment,
                           int paymentType,
                           int index) {
            description = removeIllegalCharacters(description);

            xml = xml + "\n" + String.format("<" + "printRecTotal " + " operator=\"1\" font=\"%s\" description=\"%s\" payment=\"%s\" paymentType=\"%d\" index=\"%d\" justification=\"2\" />", font,
                    description,
                    doubleToStringWithTwoDecimalPlaces(payment),
                    paymentType,
                    index);
        }


        void printRecTotal() {
            xml += "\n" + "<" + "printRecTotal" + " operator= \"1\"" + " />";
        }

        /**
         * This writes one total line per payment in list order. Payments with the CASH type code
         * are held back and written once at the end with paymentType 0 and index 0; if several
         * carry that code, only the last is kept. Other payments map their category to a
         * paymentType: EFT 2, CHECK 1, DISCOUNT 6, anything else 0. TICKET and EFT use index 1;
         * all others use the index argument.
         */
        void printRecTotal(List<Payment> payments, int index)
        {

            Payment cashPayment = null;
            int paymentType, paymentIndex = index;
            for (Payment payment : payments) {
                // Negative DISCOUNT payments are left out of the totals. A positive one falls
                // through to the switch and is written with paymentType 6.
                if (payment.PaymentType.CategoryCode.equals("DISCOUNT") && payment.Amount < 0) continue;
                // Cash is printed last
                if (payment.PaymentType.Code.equals(PaymentType.PaymentTypeString.CASH)) {
                    cashPayment = payment;
                    continue;
                }
                switch (payment.PaymentType.CategoryCode)
                {
                    case "EFT":
                        paymentType = 2;
                        break;
                    case "CASH":
                        paymentType = 0;
                        break;
                    case "TICKET":
                        paymentType = 0;
                        break;
                    case "DISCOUNT":
                        paymentType = 6;
                        break;
                    case "CHECK":
                        paymentType = 1;
                        break;
                    default:
                        paymentType = 0;
                        break;
                }
                // Example with index 0: a card payment (EFT) of 30.00 and a cash payment of 20.00
                // produce an EFT line with paymentType 2 and index 1, then the cash line with
                // paymentType 0 and index 0. A payment in the CASH category whose code is not CASH
                // stays in list order with paymentType 0.
                paymentIndex = payment.PaymentType.CategoryCode.equals("TICKET") || payment.PaymentType.CategoryCode.equals("EFT") ? 1 : index;

                xml = xml + "\n" + String.format("<printRecTotal " + " operator=\"1\" font=\"%s\" description=\"%s\" payment=\"%s\" paymentType=\"%d\" index=\"%d\" justification=\"2\" />", font,
                        payment.Name == null ? null : removeIllegalCharacters(payment.Name),
                        doubleToStringWithTwoDecimalPlaces(payment.Amount),
                        paymentType,
                        paymentIndex);
            }
            // Writing cash after all other payments makes it the final total line.
            if (cashPayment != null) xml = xml + "\n" + String.format("<printRecTotal " + " operator=\"1\" font=\"%s\" description=\"%s\" payment=\"%s\" paymentType=\"%d\" index=\"%d\" justification=\"2\" />", font,
                    cashPayment.Name == null ? null : removeIllegalCharacters(cashPayment.Name),
                    doubleToStringWithTwoDecimalPlaces(cashPayment.Amount),
                    0,
                    0);
        }


        /**
         * This sends text to the attached display, escaped like printed text.
         */
        void displayText(String description) {
            description = removeIllegalCharacters(description);
            xml = xml + "\n" + String.format("<" + "displayText " + " operator=\"1\" data=\"%s\" />", description);
        }

        /**
         * This closes the fiscal receipt and the envelope; no further commands belong in this
         * builder afterwards.
         */
        void endReceipt()
        {
            xml = xml + "\n" + String.format("<" + "endFiscalReceipt " + " operator=\"1\" />")+"\n" +
                    "</printerFiscalReceipt>";
            endXml();
        }

        /**
         * This escapes the five XML special characters for use inside a double-quoted attribute.
         * The ampersand is replaced first so the entities produced by the later replacements are
         * not escaped again; for example, A&B <x> becomes A&amp;B &lt;x&gt;. The argument must not
         * be null.
         */
        String removeIllegalCharacters(String data) {


            return data
                    .replace("&", "&amp;")
                    .replace("<", "&lt;")
                    .replace(">", "&gt;")
                    .replace("\"", "&quot;")
                    .replace("'", "&apos;");
        }

        /**
         * This builds a complete standalone command document: one tag with an empty operator
         * inside printerCommand, followed by closing the envelope. The status query and the reset
         * use it, so no begin method is called first.
         */
        void createCommand(String cmd) {
            xml = xml + "\n"
                    + "<" + "printerCommand" + ">" + NEWLINE
                    + String.format("<%s operator=\"\" />", cmd)
                    + "\n</" + "printerCommand" + ">";
            endXml();
        }

        /**
         * This works like createCommand but inserts the given markup as written, so the caller
         * supplies a well-formed tag with its own attributes.
         */
        void createCommandTag(String command) {
            xml = xml + "\n"
                    + "<" + "printerCommand" + ">" + NEWLINE
                    + command
                    + "\n</" + "printerCommand" + ">";
            endXml();
        }

        /**
         * This writes a subtotal adjustment with adjustmentType 1 for each cart effect that has no
         * PromotionId. The label is the promotion name, or discountText when that is null. A null
         * effects list writes nothing.
         */
        void printRecSubtotalAdjustment(ShoppingCart shoppingCart, String discountText) {

            if (shoppingCart.effects != null) {
                for (Effect effect: shoppingCart.effects) {
                    if (effect.PromotionId == null) {
                        String description = effect.PromotionName == null ?
                                discountText : effect.PromotionName;
                        description = removeIllegalCharacters(description);
                        xml = xml + "\n" + String.format("<printRecSubtotalAdjustment operator=\"1\" font=\"%s\" description=\"%s\" adjustmentType=\"1\" amount=\"%s\" justification=\"2\" />", font, description,
                                doubleToStringWithTwoDecimalPlaces(effect.RowDiscountValue));
                    }
                }
            }
        }


        /**
         * The lottery code goes out as a directIO command in its own printerCommand block, inside
         * the open receipt.
         */
        void sendLotteryCode(String lotteryCode){
            // The lottery code is right-padded with spaces to 16 characters
            lotteryCode = lotteryCode + StringUtilities.repeat(" ", 16 - lotteryCode.length());
            // Example: an 8-character code gets 8 spaces. For codes up to 16 characters, data then
            // holds the 2-character prefix, 16 code characters and the 4-character suffix.
            xml = xml + "\n<printerCommand>\n" + String.format("<directIO command=\"1135\" data=\"01%s0000\" />", lotteryCode) + "\n" + "</printerCommand>";
        }
    }

    /**
     * This non-fiscal variant uses the same envelope and escaping. Its begin and end methods emit
     * the non-fiscal wrapper, and text is printed as printNormal rows laid out for printerColumns
     * columns.
     */
    protected class EpsonNonFiscal extends EpsonPrinter
    {
        /**
         * This is the line width used for padding by centerText and printCurrency.
         */
        int printerColumns = 40;

        EpsonNonFiscal() {
            super();
        }

        @Override
        void beginReceipt() {
            xml = xml + "\n" + "<printerNonFiscal>\n" +
                    "<beginNonFiscal operator=\"1\" />";
        }

        @Override
        void endReceipt() {
            xml = xml + "\n" + "<endNonFiscal operator=\"1\" />" + "\n" +
                    "</printerNonFiscal>";
            endXml();
        }

        void printNormal(String data) {
            // A plain text row; the data is escaped and printed without any padding.
            data = removeIllegalCharacters(data);
            xml = xml + "\n" + String.format("<printNormal " + " operator=\"1\" font=\"%s\" data=\"%s\" />", font, data);
        }

        void printNormalCentred(String data) {
            // Centring is computed on the raw text before escaping, so the column count reflects
            // printed characters rather than entity lengths.
            data = removeIllegalCharacters(centerText(data,' '));
            xml = xml + "\n" + String.format("<printNormal " + " operator=\"1\" font=\"%s\" data=\"%s\" />", font, data);
        }

        /**
         * This requests (paddingChars/2)-1 padding characters from padLeft and puts them on both
         * sides. Text of printerColumns characters or more is returned unchanged. Example: a
         * 20-character text leaves 20 spare columns, so 9 padding characters are requested for
         * each side.
         */
        String centerText(String text, char spaceChar){
            int paddingChars = printerColumns - text.length();
            if(paddingChars <=0) return text;
            String padding = padLeft("", (paddingChars/2)-1, spaceChar);
            text=padding+ text +padding;
            return text;
        }

        /**
         * This emits a blank printNormal row with a fixed font and a comment attribute, without a
         * leading newline in the XML text.
         */
        void printEmptyLine() {
            xml = xml + "" + String.format("<printNormal " + " operator=\"1\" font=\"1\" data =\"\" comment=\"New line\" />");
        }

        /**
         * This right-aligns the text by prefixing padding for printerColumns minus its length,
         * where the length is taken after escaping.
         */
        void printCurrency(String data) {
            data = removeIllegalCharacters(data);
            data = padLeft("", printerColumns - data.length(), ' ') + data;
            xml = xml + "\n" + String.format("<printNormal " + " operator=\"1\" font=\"%s\" data=\"%s\" />", font, data);
        }

        /**
         * The footer lines are printed as printNormal rows; no index counters are involved, unlike
         * printRecFooter.
         */
        void printFooter(List<String> lines)
        {
            StringBuilder bldr=new StringBuilder();
            for(String line : lines)
            {
                line = removeIllegalCharacters(line);
                bldr.append(NEWLINE + String.format("<printNormal " + " operator=\"1\" font=\"%s\" data=\"%s\" />", font, line));
            }
            xml = xml + bldr.toString();
        }

    }

    @Override
    public void printElectronicPaymentReceipt(Activity activity, ElectronicPaymentResponse response, OnPrintListener onPrintListener) {
        // Both copies' callbacks share this list. Each reply or transport error adds one entry,
        // and only the addition that brings the size to 2 reports to the listener. The result is
        // success only if both entries are true.
        final List<Boolean> actionSucceed = new ArrayList<Boolean>();
        if (response.Ticket != null) {
            // The terminal ticket text is split on CRLF, and each row is printed escaped.
            String[] ticketlines = response.Ticket.split("\r\n");
            // One copy for the client, one for the store
            for (int i = 0; i < 2; i++) {
                // Each copy is its own document and its own request. The i == 1 pass is the store
                // copy, which adds a customer-signature line after the ticket.
                try {
                    EpsonNonFiscal nprinter = new EpsonNonFiscal();

                    nprinter.beginReceipt();
                    nprinter.printEmptyLine();
                    if (i == 1)
                    {
                        nprinter.printNormal(activity.getString(R.string.PrinterStoreCopy));
                    } else {
                        nprinter.printNormal(activity.getString(R.string.PrinterClientCopy));
                    }

                    nprinter.printEmptyLine();

                    for (String row : ticketlines) {
                        nprinter.printNormal(row);
                    }

                    nprinter.printEmptyLine();

                    if (i == 1) {
                        nprinter.printNormal(activity.getString(R.string.PrinterCustomerSignature));
                        nprinter.printEmptyLine();
                    }

                    String lineDescription = activity.getString(
                            R.string.GeneralReceiptTrNumber,
                            State.Instance.newTransactionNumber,
                            Settings.Instance.cashRegister);

                    nprinter.printNormal(lineDescription);
                    // The current date and time are printed, not a time taken from the terminal
                    // response.
                    nprinter.printNormal(Util.dateToLongDateString(new Date()));
                    nprinter.printEmptyLine();

                    nprinter.endReceipt();


                    State.Instance.sendXmlToPrinter(activity, nprinter.xml, new OnRequestListener() {


                        @Override
                        public void onSuccessfulResponse(Object response, RequestType requestType) {
                            String strResponse = (String)response;
                            // A reply without the success marker adds false, so a single failure
                            // turns the final outcome into an error.
                            if (strResponse != null && strResponse.contains("response success=\"true\"")) {
                                actionSucceed.add(true);
                                if (actionSucceed.size() == 2) {
                                    activity.runOnUiThread(() -> {
                                        if (actionSucceed.get(0) == true && actionSucceed.get(1) == true) {
                                            onPrintListener.onSuccess();
                                        } else {
                                            onPrintListener.onError("Error occurred!");
                                        }
                                    });
                                }
                            } else {
                                actionSucceed.add(false);
                                if (actionSucceed.size() == 2) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            onPrintListener.onError("Error occurred!");
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onError(String error) {
                            actionSucceed.add(false);
                            if (actionSucceed.size() == 2) {
                                activity.runOnUiThread(() -> {
                                    onPrintListener.onError("Error occurred!");
                                });
                            }
                        }
                    });
                } catch (Exception ex) {
                    // An exception while building or sending a copy is reported immediately for
                    // that copy.
                    Log.e(TAG, "printElectronicPaymentReceipt: error printing", ex);
                    ex.printStackTrace();
                    activity.runOnUiThread(() -> {
                        onPrintListener.onError(ex.getMessage());
                    });
                }
            }

        } else {
            // A response without a ticket prints nothing and reports an error.
            activity.runOnUiThread(() -> {
                onPrintListener.onError("Error occurred!");
            });
        }
    }

    @Override
    public void printElectronicPaymentError(Activity activity, ElectronicPaymentResponse response, Double amount, OnPrintListener onPrintListener) {
        // This builds a short non-fiscal slip from selected ticket rows plus the terminal id, PAN,
        // STAN and amount. Rows 3, 9 and 25 of the CRLF-split ticket are each printed only when
        // the ticket is long enough, so a short ticket prints without them instead of failing.
        if (response.Ticket != null) {
            try {
                String[] ticketlines = response.Ticket.split("\r\n");
                EpsonNonFiscal nprinter = new EpsonNonFiscal();

                nprinter.beginReceipt();
                nprinter.printEmptyLine();
                if (ticketlines.length > 3) nprinter.printNormal(ticketlines[3]);
                if (ticketlines.length > 9) nprinter.printNormal(ticketlines[9]);
                nprinter.printNormal("TML: " + Settings.Instance.terminalId);
                // A missing PAN or STAN still prints its label, with an empty value.
                if (response.Pan != null)
                    nprinter.printNormal("PAN: " + response.Pan);
                else
                    nprinter.printNormal("PAN: ");
                nprinter.printNormal("SCAD. xx/xx/xx");
                if (response.Stan != null)
                    nprinter.printNormal("STAN: " + response.Stan);
                else
                    nprinter.printNormal("STAN: ");
                nprinter.printEmptyLine();
                // The amount uses Double.toString rather than the two-decimal formatter, so 12.5
                // prints as 12.5. A null amount throws and is reported through the catch block.
                nprinter.printNormal(State.Instance.defaultCurrencyCode + " " + amount.toString());
                nprinter.printEmptyLine();
                if (ticketlines.length > 25)
                {
                    nprinter.printNormal("************************");
                    nprinter.printNormal(ticketlines[25]);
                    nprinter.printNormal("************************");
                }
                nprinter.endReceipt();

                State.Instance.sendXmlToPrinter(activity, nprinter.xml, new OnRequestListener() {


                    @Override
                    public void onSuccessfulResponse(Object response, RequestType requestType) {
                        String strResponse = (String)response;
                        if (strResponse != null && strResponse.contains("response success=\"true\"")) {
                            activity.runOnUiThread(() -> {
                                onPrintListener.onSuccess();
                            });
                        } else {
                            activity.runOnUiThread(() -> {
                                onPrintListener.onError("Error printing");
                            });
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // A transport error is reported with a fixed message, not the error text.
                        activity.runOnUiThread(() -> {
                            onPrintListener.onError("Error occurred");
                        });

                    }
                });
            } catch (Exception ex) {
                Log.e(TAG, "printElectronicPaymentError: error printing", ex);
                ex.printStackTrace();
                activity.runOnUiThread(() -> {
                    onPrintListener.onError(ex.getMessage());
                });
            }
        } else {
            activity.runOnUiThread(() -> {
                onPrintListener.onError("Error occurred");
            });
        }

    }

    /**
     * A gift receipt is a non-fiscal slip listing the barcode and name of each movement without
     * prices, followed by the store footer, the receipt barcode, the receipt number and the
     * creation time.
     */
    @Override
    public void printShoppingCartGiftReceipt(Activity activity, Receipt receipt, List<Movement> movements, PaymentType paymentType, OnPrintListener onPrintListener) {
        EpsonNonFiscal nprinter = new EpsonNonFiscal();

        try {

            nprinter.beginReceipt();
            nprinter.printEmptyLine();

            for (Movement m : movements) {
                // The barcode row is skipped when a movement has no barcode; the name is always
                // printed.
                if (m.BarcodeInfo.Barcode != null) {
                    nprinter.printNormal(m.BarcodeInfo.Barcode);
                }

                String productDescr = m.BarcodeInfo.Name;

                nprinter.printNormal(productDescr);

                nprinter.printEmptyLine();
            }

            nprinter.printEmptyLine();

            // The footer lines are plain rows here, so the shared footer counter is not advanced.
            nprinter.printFooter(State.Instance.footerLines);

            nprinter.printEmptyLine();

            // The receipt barcode uses the same CODE128 method as the fiscal receipt, inherited
            // from EpsonPrinter.
            nprinter.printBarcode(receipt.ReceiptBarcode);

            nprinter.printEmptyLine();

            // This uses the original receipt's number and creation time rather than the current
            // transaction.
            String lineDescription = activity.getString(R.string.GeneralReceiptTrNumber,
                    receipt.ReceiptNumber,
                    Settings.Instance.cashRegister);

            nprinter.printNormal(lineDescription);
            nprinter.printNormal(Util.dateToNormalLongDateString(receipt.CreateTime));

            nprinter.displayText(activity.getString(R.string.GeneralThankYou));

            nprinter.endReceipt();


            State.Instance.sendXmlToPrinter(activity, nprinter.xml, new OnRequestListener() {

                @Override
                public void onSuccessfulResponse(Object response, RequestType requestType) {
                    String strResponse = (String)response;
                    if (strResponse != null && strResponse.contains("response success=\"true\"")) {
                        activity.runOnUiThread(() -> {
                            onPrintListener.onSuccess();
                        });
                    } else {
                        activity.runOnUiThread(() -> {
                            onPrintListener.onError("Error printing");
                        });
                    }
                }

                @Override
                public void onError(String error) {
                    activity.runOnUiThread(() -> {
                        onPrintListener.onError("Error occurred");
                    });
                }
            });

        } catch (Exception ex) {
            Log.e(TAG, "printGiftReceipt: error printing", ex);
            ex.printStackTrace();
            activity.runOnUiThread(() -> {
                onPrintListener.onError(ex.getMessage());
            });
        }
    }

    /**
     * This queries the printer status and reports through listener.onFinish. It passes null when
     * the query fails, the reply is null or has no status tag, or the printer is not idle and
     * needs no reset. It passes the decoded PrinterStatus when the printer is idle. When the
     * printer is not idle and reqPrinterReset is set, it hands over to resetPrinter, which reports
     * instead.
     */
    @Override
    public void isPrinterIdle(Activity activity, GetPrinterStatusListener listener) {
        try {
            EpsonPrinter p = new EpsonPrinter();
            p.createCommand("queryPrinterStatus");

            State.Instance.sendXmlToPrinter(activity, p.xml, new OnRequestListener() {
                @Override
                public void onSuccessfulResponse(Object response, RequestType requestType) {
                    if (response==null)
                        activity.runOnUiThread(() -> {listener.onFinish(null);});
                    else {
                        String fiscalPrinterStatus = getFiscalPrinterStatus((String)response);

                        // An empty string from getFiscalPrinterStatus means neither status tag was
                        // present.
                        if (fiscalPrinterStatus.equals(""))
                            activity.runOnUiThread(() -> {listener.onFinish(null);});
                        else {
                            PrinterStatus printerStatus = decodePrinterStatus(activity,fiscalPrinterStatus);
                            // Example: status 20000 decodes as paper near end plus an open fiscal
                            // receipt, so the printer is not idle, needs a reset, and resetPrinter
                            // is called. With 00030, the payment-phase case sets reqPrinterReset
                            // but leaves the state idle. That status is returned directly and no
                            // reset is sent.
                            if (printerStatus.isPrinterStateIdle == false) {
                                if (printerStatus.reqPrinterReset == true) {
                                    resetPrinter(activity, listener);
                                } else {
                                    activity.runOnUiThread(() -> {
                                        listener.onFinish(null);
                                    });
                                }
                            }else {
                                activity.runOnUiThread(() -> {listener.onFinish(printerStatus);});
                            }
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    activity.runOnUiThread(() -> {listener.onFinish(null);});
                }
            });
        } catch (Exception ex) {
            // An exception before sending ends with onFinish(null), the same as a failed reply.
            activity.runOnUiThread(() -> {listener.onFinish(null);});
        }
    }

    /**
     * This prefers the printerStatus tag and falls back to fpStatus. It returns an empty string
     * when neither is present, and callers check for that before decoding.
     */
    private String getFiscalPrinterStatus(String response){
        String returnValue = getValueFromTag(response, "printerStatus", null);
        if (returnValue != null)
            return returnValue;
        returnValue = getValueFromTag(response, "fpStatus", null);
        if (returnValue != null)
            return returnValue;
        return "";
    }

    // Each of the first five characters of the status code describes one part of the printer state
    private PrinterStatus decodePrinterStatus(Context context, String fiscalPrinterStatus){
        // The status starts idle and without a reset request. Each switch can only clear
        // isPrinterStateIdle or set reqPrinterReset, and appends one localized line per recognized
        // character, so msg lists every detected condition, separated by newlines. The code must
        // have at least five characters, or charAt throws.
        PrinterStatus pStatus=new PrinterStatus();
        pStatus.code=fiscalPrinterStatus;
        pStatus.isPrinterStateIdle=true;
        String msg="";

        char status1=fiscalPrinterStatus.charAt(0);
        char status2=fiscalPrinterStatus.charAt(1);
        char status3=fiscalPrinterStatus.charAt(2);
        char status4=fiscalPrinterStatus.charAt(3);
        char status5=fiscalPrinterStatus.charAt(4);

        // First character: 2 sets isPaperRollNearEnd and keeps the printer idle; 3 marks it not
        // idle with the GeneralPrinterOffline text. Other values add nothing.
        switch (status1){
            case '2':
                pStatus.isPaperRollNearEnd=true;
                pStatus.isPrinterStateIdle=true;
                msg += context.getString(R.string.GeneralPaperRollNearToEnd) + "\n";
                break;
            case '3':
                pStatus.isPrinterStateIdle=false;
                msg += context.getString(R.string.GeneralPrinterOffline) + "\n";
                break;
        }

        // Second character: 1 adds the paper-roll text without setting the flag; 2 to 5 mark the
        // printer not idle with an electronic-journal message.
        switch (status2){
            case '1':
                msg += context.getString(R.string.GeneralPaperRollNearToEnd) + "\n";
                break;
            case '2':
                pStatus.isPrinterStateIdle=false;
                msg += context.getString(R.string.ElectronicJournalNotFormated)+ "\n";
                break;
            case '3':
                pStatus.isPrinterStateIdle=false;
                msg += context.getString(R.string.ElectronicJournalNotCurrent)+ "\n";
                break;
            case '4':
                pStatus.isPrinterStateIdle=false;
                msg += context.getString( R.string.ElectronicJournalOtherPrinter)+ "\n";
                break;
            case '5':
                pStatus.isPrinterStateIdle=false;
                msg += context.getString(R.string.ElectronicJournalCompleted)+ "\n";
                break;
        }

        // Fourth character: every listed case requests a reset, and every case except 3 also marks
        // the printer not idle.
        switch (status4){
            case '0':
                pStatus.isPrinterStateIdle=false;
                pStatus.reqPrinterReset=true;
                msg += context.getString(R.string.FiscalReceiptOpen)+ "\n";
                break;
            case '2':
                pStatus.isPrinterStateIdle=false;
                pStatus.reqPrinterReset=true;
                msg += context.getString(R.string.NonFiscalReceiptOpen)+ "\n";
                break;
            case '3':
                pStatus.reqPrinterReset=true;
                msg += context.getString(R.string.PaymentPhaseOpen)+ "\n";
                break;
            case '5':
                pStatus.isPrinterStateIdle=false;
                pStatus.reqPrinterReset=true;
                msg += context.getString(R.string.FiscalReceiptNegativeAmount)+ "\n";
                break;
            case '7':
                pStatus.isPrinterStateIdle=false;
                pStatus.reqPrinterReset=true;
                msg += context.getString(R.string.WaitingForReceiptClose)+ "\n";
                break;
            case '8':
                pStatus.isPrinterStateIdle=false;
                pStatus.reqPrinterReset=true;
                msg += context.getString(R.string.FiscalDocOpen)+ "\n";
                break;
        }

        // Fifth character: 1, 2 and 3 each mark the printer not idle and request a reset.
        switch (status5){
            case '1':
                pStatus.isPrinterStateIdle=false;
                pStatus.reqPrinterReset=true;
                msg += context.getString(R.string.PrinterOperatingXStatus)+ "\n";
                break;
            case '2':
                pStatus.isPrinterStateIdle=false;
                pStatus.reqPrinterReset=true;
                msg += context.getString(R.string.PrinterOperatingZStatus)+ "\n";
                break;
            case '3':
                pStatus.isPrinterStateIdle=false;
                pStatus.reqPrinterReset=true;
                msg += context.getString(R.string.PrinterOperatingSStatus)+ "\n";
                break;
        }

        pStatus.msg=msg;

        return pStatus;
    }

    /**
     * This sends resetPrinter and reports the status decoded from the reply, or null when there is
     * none. Unlike isPrinterIdle, it passes the status on whatever it says and never sends another
     * reset.
     */
    public void resetPrinter(Activity activity, GetPrinterStatusListener listener) {
        try {
            EpsonPrinter p = new EpsonPrinter();
            p.createCommand("resetPrinter");

            State.Instance.sendXmlToPrinter(activity, p.xml, new OnRequestListener() {
                @Override
                public void onSuccessfulResponse(Object response, RequestType requestType) {
                    if (response==null)
                        activity.runOnUiThread(() -> {listener.onFinish(null);});
                    else {
                        String fiscalPrinterStatus = getFiscalPrinterStatus((String)response);

                        if (fiscalPrinterStatus.equals(""))
                            activity.runOnUiThread(() -> {listener.onFinish(null);});
                        else {
                            PrinterStatus printerStatus = decodePrinterStatus(activity,fiscalPrinterStatus);
                            activity.runOnUiThread(() -> {listener.onFinish(printerStatus);});
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    activity.runOnUiThread(() -> {listener.onFinish(null);});
                }
            });
        } catch (Exception ex) {
            activity.runOnUiThread(() -> {listener.onFinish(null);});
        }
    }

    /**
     * This reads the serial number in two asynchronous steps: a directIO query, then a status
     * query for the RT type. The combined value is stored in State.Instance.fiscalPrinterSN, and
     * every failure path sets it to null. Nothing is returned, so readers must wait for the
     * callbacks.
     */
    @Override
    public void getFiscalPrinterSerialNumber(Context context) {
        try {
            EpsonPrinter p = new EpsonPrinter();
            p.createCommandTag("<directIO command=\"3217\" data=\"01\" />");

            State.Instance.sendXmlToPrinter(context, p.xml, new OnRequestListener() {
                @Override
                public void onSuccessfulResponse(Object response, RequestType requestType) {
                    if (response==null)
                        State.Instance.fiscalPrinterSN=null;
                    else {
                        // The raw serial data is in the responseData tag; without that tag, the
                        // serial is cleared.
                        String data = getValueFromTag((String)response, "responseData", null);
                        if(data!=null) {
                            decodeFiscalPrinterSerialNumber(context, data);
                        }
                        else
                            State.Instance.fiscalPrinterSN = null;
                    }
                }

                @Override
                public void onError(String error) {
                    State.Instance.fiscalPrinterSN = null;
                }
            });
        } catch (Exception ex) {
            State.Instance.fiscalPrinterSN = null;
        }
    }

    /**
     * This takes the model from characters 2 to 7, inType from 8 and 9, and outType from 10 and
     * 11, then asks for the RT type and assembles outType + rtType + inType + model. Data shorter
     * than 12 characters throws in substring, and the catch clears the serial.
     */
    private void decodeFiscalPrinterSerialNumber(Context context, String data){
        try {
            String model = data.substring(2, 8);
            String inType = data.substring(8, 10);
            String outType = data.substring(10, 12);

            getPrinterRTType(context, (rttype, exception) -> {
                if(rttype!=null) {
                    String serialNumber = outType + rttype + inType + model;
                    // The parts are 2 + 1 + 2 + 6 characters, so the check passes only for a
                    // one-character RT type. Any other length is logged and the serial cleared.
                    if (serialNumber.length() == 11) {
                        State.Instance.fiscalPrinterSN = serialNumber;
                    } else {
                        logException(new Exception("Invalid printer serial number: " + serialNumber));
                        State.Instance.fiscalPrinterSN = null;
                    }
                }
                else
                {
                    logException(exception);
                    State.Instance.fiscalPrinterSN = null;
                }
            });
        }catch (Exception ex) {
            logException(ex);
            State.Instance.fiscalPrinterSN = null;
        }
    }

    /**
     * This asks for status type 1 and passes the rtType tag to the listener with a null exception.
     * A null reply or a transport error yields a null type with an exception. If the tag is
     * absent, both arguments are null.
     */
    private void getPrinterRTType(Context context, PrinterResponseListener listener) {
        EpsonPrinter p = new EpsonPrinter();
        p.createCommandTag("<queryPrinterStatus operator=\"1\" statusType=\"1\" />");

        State.Instance.sendXmlToPrinter(context, p.xml, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object response, RequestType requestType) {
                String strResponse = (String)response;
                if (response==null)
                    listener.onResponse(null, new Exception("Could not read printer type"));
                else {
                    String rtType = getValueFromTag(strResponse, "rtType", null);
                    listener.onResponse(rtType,null);
                }
            }

            @Override
            public void onError(String error) {
                listener.onResponse(null, new Exception("Could not read printer type"));
            }
        });
    }

    /**
     * This builds a fiscal refund receipt: a heading with the credit-note number, one refund row
     * per item, item and cart-level discounts, the barcode, an optional lottery code, a single
     * total and the transaction line. Reply handling matches printShoppingCartReceipt, including
     * storing the receipt and Z-report numbers.
     */
    @Override
    public void printShoppingCartRefund(Activity activity, ShoppingCart shoppingCart, OnPrintListener onPrintListener) {
        try {

            EpsonPrinter pt = new EpsonPrinter();
            pt.beginReceipt();
            // The heading is formatted with %d from newCreditNoteNumber and sent as a body
            // message, so it takes a body index.
            String refundDescription = String.format("PRATICA DI RESO %d", State.Instance.newCreditNoteNumber);
            pt.printRecMessage(refundDescription, ADDITIONAL_DESCRIPTION_IN_BODY);
            String discountText = activity.getString(R.string.GeneralDiscount) + " ";

            for (ShoppingCartItem item : shoppingCart.cartItems) {
                String description = item.barcodeInfo.Name;
                // Refund rows receive absolute values. Example: quantity -2 and price -15.5 are
                // sent as 2 and 15.5.
                Double quantity = Math.abs(item.quantity);
                Double unitPrice = Math.abs(item.grossUnitValue);
                Integer department = item.barcodeInfo.FiscalPrinterDepartment;
                String productDescription = item.barcodeInfo.Product;

                pt.printRecRefundItem(description, quantity, unitPrice, department);

                if (item.discountValue > 0.0) {
                    // Refund discounts use the fixed discountText label instead of
                    // getDiscountDescription.
                    pt.printRecItemAdjustment(discountText, 0, item.discountValue);
                }

                pt.printRecMessage(productDescription, ADDITIONAL_DESCRIPTION_IN_BODY);

            }

            // Cart-level discounts, meaning effects without a PromotionId, follow the items as
            // subtotal adjustments.
            pt.printRecSubtotalAdjustment(shoppingCart, discountText);


            pt.printRecMessage("", ADDITIONAL_DESCRIPTION_IN_BODY);

            pt.printBarcode(State.Instance.transactionBarcode);
            if(State.Instance.isLotteryActive() && State.Instance.lotteryCode!=null && !State.Instance.lotteryCode.isEmpty()){
                pt.sendLotteryCode(State.Instance.lotteryCode);
            }

            // A refund has one total line for the absolute net value, with payment type 0 and
            // index 0, instead of one line per payment.
            pt.printRecTotal(activity.getString(R.string.GeneralTOTAL), Math.abs(shoppingCart.netValue), 0, 0);

            pt.printRecMessage("", ADDITIONAL_ROW_BEFORE_MF);

            // This transaction line is formatted in code rather than from the string resource used
            // by the sale receipt; both numbers are formatted with %d.
            String lineDescription = String.format("Tk. %d / POS Mobile %d", State.Instance.newTransactionNumber, Settings.Instance.cashRegister);

            pt.printRecMessage(lineDescription, ADDITIONAL_ROW_BEFORE_MF);
            // endReceipt must come last so that xml is a closed document before it is sent.
            pt.endReceipt();

            State.Instance.sendXmlToPrinter(activity, pt.xml, new OnRequestListener() {


                @Override
                public void onSuccessfulResponse(Object response, RequestType requestType) {
                    String strResponse = (String)response;
                    if (strResponse != null && strResponse.contains("response success=\"true\"")) {
                        State.Instance.receiptFiscalNumber = tryParseInteger(
                                getValueFromTag(strResponse, "fiscalReceiptNumber", null)
                                , 0);
                        State.Instance.zReportNumber = tryParseInteger(
                                getValueFromTag(strResponse, "zRepNumber", null)
                                , 0);
                        activity.runOnUiThread(() -> {
                            onPrintListener.onSuccess();
                        });
                    } else {
                        activity.runOnUiThread(() -> {
                            onPrintListener.onError("Error printing");
                        });
                    }
                }

                @Override
                public void onError(String error) {
                    activity.runOnUiThread(() -> {
                        onPrintListener.onError(error);
                    });
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, "printElectronicPaymentReceipt: error printing", ex);
            ex.printStackTrace();
            activity.runOnUiThread(() -> {
                onPrintListener.onError(ex.getMessage());
            });
        }
    }

    /**
     * This prints a non-fiscal voucher: an optional centred description, the company name, the
     * centred generator name, the amount when positive, an optional barcode, the message lines,
     * the validity range and the ticket footer lines.
     */
    @Override
    public void printVoucherNonFiscal(Activity activity, VoucherInfo voucherInfo, String voucherDescription, OnPrintListener onPrintListener) {
        try {
            EpsonNonFiscal nprinter = new EpsonNonFiscal();

            nprinter.beginReceipt();

            if (voucherDescription != null && !voucherDescription.isEmpty()) {
                nprinter.printNormalCentred(voucherDescription);
                nprinter.printEmptyLine();
            }

            if (Settings.Instance.userSettings.CompanyName != null && !Settings.Instance.userSettings.CompanyName.isEmpty()) {
                nprinter.printNormal(Settings.Instance.userSettings.CompanyName);
                nprinter.printEmptyLine();
            }

            nprinter.printNormalCentred(voucherInfo.Generator.VoucherGeneratorName);

            // The amount line and its spacer appear only for a positive amount; zero or negative
            // prints nothing there.
            if (voucherInfo.Amount > 0.0) {
                nprinter.printNormalCentred(Util.getPriceString(voucherInfo.Amount));
                nprinter.printEmptyLine();
            }

            if (voucherInfo.Generator.PrintBarcode) {
                nprinter.printBarcode(voucherInfo.VoucherCode);
            }

            nprinter.printEmptyLine();

            String description = voucherInfo.Generator.Message;
            if (description != null && !description.isEmpty()) {
                // Example: the message a\r\nb becomes a\r b after the newline replacement and
                // splits into the rows a and " b". CR and CRLF therefore break rows, while a bare
                // LF becomes a space.
                description = description.replace("\n", " ");
                String[] descriptionLines = description.split("\r");
                for (String line : descriptionLines) {
                    nprinter.printNormal(line);
                }
            }

            nprinter.printEmptyLine();

            // The start date defaults to now, and Util.getStartOfDay is applied to the end date.
            Date startDate = voucherInfo.ValidityStartDate != null ? voucherInfo.ValidityStartDate : new Date();
            Date endDate = null;
            if (voucherInfo.ValidityEndDate != null) {
                endDate = Util.getStartOfDay(voucherInfo.ValidityEndDate);
            }

            // The validity line is printed only when IsRedeemedByPromotion is explicitly false and
            // the end date is after the current time. A null flag, or a missing or past end date,
            // skips it.
            if (voucherInfo.Generator.IsRedeemedByPromotion != null
                    && voucherInfo.Generator.IsRedeemedByPromotion == false) {
                if (endDate != null && endDate.getTime() > new Date().getTime()) {
                    nprinter.printNormal(activity.getString(R.string.ValidFromTo, Util.dateToShortDateString(startDate), Util.dateToShortDateString(endDate)));
                }
            }

            nprinter.printEmptyLine();

            // Transaction number 1 is passed to getTicketFooter as 0; any other number is passed
            // unchanged.
            int number = State.Instance.newTransactionNumber == 1 ? 0 : State.Instance.newTransactionNumber;
            String[] lines = Util.getTicketFooter(activity, number);
            for (String line : lines) {
                nprinter.printNormal(line);
            }
            nprinter.endReceipt();


            State.Instance.sendXmlToPrinter(activity, nprinter.xml, new OnRequestListener() {
                @Override
                public void onSuccessfulResponse(Object response, RequestType requestType) {
                    String strResponse = (String)response;
                    if (strResponse != null && strResponse.contains("response success=\"true\"")) {
                        activity.runOnUiThread(() -> {
                            onPrintListener.onSuccess();
                        });
                    } else {
                        activity.runOnUiThread(() -> {
                            onPrintListener.onError("Error printing");
                        });
                    }
                }

                @Override
                public void onError(String error) {
                    activity.runOnUiThread(() -> {
                        onPrintListener.onError(error);
                    });
                }
            });

        } catch (Exception ex) {
            Log.e(TAG, "printElectronicPaymentReceipt: error printing", ex);
            ex.printStackTrace();
            activity.runOnUiThread(() -> {
                onPrintListener.onError(ex.getMessage());
            });
        }

    }

    /**
     * This labels a row discount from the first item effect only. PPC gives the price-cut text,
     * PD% gives the row discount percent followed by %, and PDV or any other category gives the
     * generic value text. Without effects, the label is the discount text followed by the
     * formatted discountPercentage, or the discount text alone when that is null. A null
     * EffectCategory makes the string switch throw.
     */
    private String getDiscountDescription(Context context, ShoppingCartItem item) {
        String discountDescription = "";

        if (item.effects != null && item.effects.size() > 0) {
            Effect firstEffect = item.effects.get(0);
            switch (firstEffect.EffectCategory) {
                case "PPC":
                    discountDescription = context.getString(R.string.GeneralPriceCut);
                    break;
                case "PD%":
                    discountDescription = doubleToStringWithTwoDecimalPlaces(firstEffect.RowDiscountPercent) + "%";
                    break;
                case "PDV":
                    discountDescription = context.getString(R.string.GeneralValue);
                    break;
                default:
                    discountDescription = context.getString(R.string.GeneralValue);
                    break;
            }
        } else {
            String value = "";
            if (item.discountPercentage != null) {
                value = doubleToStringWithTwoDecimalPlaces(item.discountPercentage) + "";
            }
            discountDescription = context.getString(R.string.GeneralDiscount) + value;
        }

        return discountDescription;
    }

    /**
     * This resets the total and sums netRowValue over every row whose fiscalExpenseTypeCode is AD
     * or AA, skipping rows with a null fiscalExpenseTypeId. Example: rows AD 50.00, AA 20.00 and
     * another code 30.00 give 70.00.
     */
    private void calculateMedicalDeviceTotal(ShoppingCart shoppingCart) {
        this.totalMedicalDevicesValue = 0D;

        for (ShoppingCartItem item : shoppingCart.cartItems) {
            if (item.fiscalExpenseTypeId==null) continue;
            if (item.fiscalExpenseTypeCode.equals(FISCALEXPENSETYPE_AD) ||
                    item.fiscalExpenseTypeCode.equals(FISCALEXPENSETYPE_AA)) {
                this.totalMedicalDevicesValue += item.netRowValue;
            }
        }
    }

    /**
     * Nothing is printed when the total is exactly zero. Otherwise a bordered block of footer rows
     * explains the (DM) prefix and ends with the total and the default currency code, all taking
     * consecutive footer indices.
     */
    private void addMedicalDeviceTotalsMessagesToList(EpsonPrinter epsonPrinter) {
        if (this.totalMedicalDevicesValue != 0) {
            epsonPrinter.printRecMessage("\n", ADDITIONAL_ROW_BEFORE_MF);
            epsonPrinter.printRecMessage("------------------------------", ADDITIONAL_ROW_BEFORE_MF);
            epsonPrinter.printRecMessage("(DM)=DISPOSITIVO MEDICO", ADDITIONAL_ROW_BEFORE_MF);
            epsonPrinter.printRecMessage("Prod. con marcatura CE", ADDITIONAL_ROW_BEFORE_MF);
            epsonPrinter.printRecMessage("dir. 93/42/CEE e ss.mm", ADDITIONAL_ROW_BEFORE_MF);
            epsonPrinter.printRecMessage("------------------------------", ADDITIONAL_ROW_BEFORE_MF);

            String valoreTotDeducibile =
                    String.format("Valore tot. detraibile nella",
                            this.totalMedicalDevicesValue);

            epsonPrinter.printRecMessage(valoreTotDeducibile, ADDITIONAL_ROW_BEFORE_MF);

            // The total goes through doubleToStringWithTwoDecimalPlaces and is followed by
            // State.Instance.defaultCurrencyCode.
            String dichDeiRedditi =
                    String.format("dich. dei redditi: %s %s",
                            doubleToStringWithTwoDecimalPlaces(this.totalMedicalDevicesValue),
                            State.Instance.defaultCurrencyCode);

            epsonPrinter.printRecMessage(dichDeiRedditi, ADDITIONAL_ROW_BEFORE_MF);
            epsonPrinter.printRecMessage("------------------------------", ADDITIONAL_ROW_BEFORE_MF);
        }
    }

    /**
     * These are four fixed footer rows, starting with a newline-only row. printRecMessage escapes
     * the apostrophe in the last line.
     */
    private void addTSTrailerMessage(EpsonPrinter epsonPrinter) {
        epsonPrinter.printRecMessage("\n", ADDITIONAL_ROW_BEFORE_MF);
        epsonPrinter.printRecMessage("Il paziente si oppone alla", ADDITIONAL_ROW_BEFORE_MF);
        epsonPrinter.printRecMessage("trasmissione al Sistema TS ai sensi", ADDITIONAL_ROW_BEFORE_MF);
        epsonPrinter.printRecMessage("dell'art.3 del DM 31-7-2015", ADDITIONAL_ROW_BEFORE_MF);
    }
}
