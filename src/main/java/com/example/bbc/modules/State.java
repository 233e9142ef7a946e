package com.example.bbc.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.example.bbc.dataModels.Appointment;
import com.example.bbc.dataModels.CheckOpenDayClosureRequest;
import com.example.bbc.dataModels.CheckOpenDayClosureResponse;
import com.example.bbc.dataModels.ClinicalParameter;
import com.example.bbc.dataModels.ClinicalStatus;
import com.example.bbc.dataModels.Commission;
import com.example.bbc.dataModels.Contact;
import com.example.bbc.dataModels.ContactDashboard;
import com.example.bbc.dataModels.Country;
import com.example.bbc.dataModels.CreateOpenDayClosureRequest;
import com.example.bbc.dataModels.DecodeBarcodeRequest;
import com.example.bbc.dataModels.DecodeBarcodeResult;
import com.example.bbc.dataModels.DefaultJobRequest;
import com.example.bbc.dataModels.DefaultResult;
import com.example.bbc.dataModels.DiscountCause;
import com.example.bbc.dataModels.Document;
import com.example.bbc.dataModels.ElectronicPaymentResponse;
import com.example.bbc.dataModels.EntranceGoodsDetail;
import com.example.bbc.dataModels.InvProductContainer;
import com.example.bbc.dataModels.InvProductContainerDetail;
import com.example.bbc.dataModels.Job;
import com.example.bbc.dataModels.JobDetail;
import com.example.bbc.dataModels.LabelType;
import com.example.bbc.dataModels.Location;
import com.example.bbc.dataModels.Movement;
import com.example.bbc.dataModels.PAXPaymentResponse;
import com.example.bbc.dataModels.PaymentType;
import com.example.bbc.dataModels.PickingItem;
import com.example.bbc.dataModels.ProductContainer;
import com.example.bbc.dataModels.ProductContainerType;
import com.example.bbc.dataModels.ProductFamily;
import com.example.bbc.dataModels.PromoShoppingCart;
import com.example.bbc.dataModels.Receipt;
import com.example.bbc.dataModels.ReturnProductReason;
import com.example.bbc.dataModels.ShoppingCart;
import com.example.bbc.dataModels.StartJobRequest;
import com.example.bbc.dataModels.Store;
import com.example.bbc.dataModels.StoreSetup_Result;
import com.example.bbc.dataModels.UserValidationResponse;
import com.example.bbc.dataModels.VoucherInfo;
import com.example.bbc.dataModels.WSProductView;
import com.example.bbc.dataModels.WSBarcodeInfo;
import com.example.bbc.dataModels.WorkOrder;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.interfaces.ShoppingCartListener;
import com.example.bbc.utility.BitmapUtils;
import com.example.bbc.utility.Parser;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The app's session state, and its only client of the back-office data service. Every request posts
 * a JSON object of its arguments to <dataServiceURL>/<Operation> (the method name with a capital
 * first letter), runs off the main thread and calls the listener on the main thread; any status but
 * HTTP 200, or no connection, comes to onError as a readable message. Each request fills the fields
 * its callers read afterwards.
 */
public class State implements Serializable {
    /** Null in a new process until sign-in (LoginActivity); BaseAppCompatActivity then restores a saved one. */
    public static State Instance;

    /**
     * Handed to the listener with each successful result so it can tell replies apart; here data
     * service and terminal requests come as DATA_SERVICE, the printer's as FISCAL_PRINTER.
     */
    public enum RequestType {
        RECALCULATE_SHOPPING_CART,
        RECALCULATE_WORK_ORDER,
        DATA_SERVICE,
        FISCAL_PRINTER
    }

    public ShoppingCart shoppingCart = new ShoppingCart();
    public Contact contactForTransaction;
    public String contactFiscalCodeForTransaction;
    public String lotteryCode;
    public String boardingPass;
    public String boardingPassPassengerName;
    public Integer newTransactionNumber;
    public Integer newCreditNoteNumber;
    public Integer receiptFiscalNumber;
    public Integer zReportNumber;
    public String fiscalPrinterSN;
    public String transactionBarcode;
    public UUID transactionId;
    public List<String> footerLines = new ArrayList<>();
    public String defaultCurrencyCode;
    /**
     * Transient because a Bitmap cannot be serialized; it is lost when the state is saved and
     * restored.
     */
    public transient Bitmap tempBitmap;
    public boolean isZebraDevice;
    public boolean isPAXDevice;
    public String deviceManufacturer;
    public Store store;
    public List<Country> countries = new ArrayList<>();
    public List<PaymentType> payments = new ArrayList<>();
    public List<ProductContainerType> productContainerTypes = new ArrayList<>();
    public List<LabelType> labelTypes = new ArrayList<>();
    public List<ClinicalParameter> clinicalParameters = new ArrayList<>();
    public List<ClinicalStatus> clinicalStatuses = new ArrayList<>();
    public List<DiscountCause> discountCauses = new ArrayList<>();
    public List<ProductFamily> productFamilies = new ArrayList<>();
    public List<WSProductView> products = new ArrayList<>();
    /** Product images by product code; cleared before the state is saved, as Bitmaps do not serialize. */
    public HashMap<String, Bitmap> productImages = new HashMap<>();
    public List<Receipt> receipts = new ArrayList<>();
    public List<WorkOrder> workOrders = new ArrayList<>();
    public WorkOrder currentWorkOrder;
    public List<Contact> contacts = new ArrayList<>();
    public Location defaultPackingLocation;

    /** Fields marked @Expose(serialize/deserialize = false) are local state and never travel. */
    private static final Gson gson = new GsonBuilder().setDateFormat(Parser.DATE_FORMAT)
            .addSerializationExclusionStrategy(local(true)).addDeserializationExclusionStrategy(local(false)).create();
    /** What a reply handler returns when it has called the listener itself. */
    private static final Object HANDLED = new Object();

    /** The lottery runs from the store's LotteryStartingDate on; without that date it is off. */
    public boolean isLotteryActive() {
        StoreSetup_Result setup = Settings.Instance.storeSetup;
        // A start date equal to now already counts as active; a start date in the future does not.
        return setup != null && setup.LotteryStartingDate != null && !setup.LotteryStartingDate.after(new Date());
    }

    //region Requests

    /** Sign-in; the reply also becomes Settings.userSettings. Wrong credentials come to onError. */
    public void validateUser(Context context, String username, String password, OnRequestListener listener) {
        // A handler that assigns returns the assigned value, so the listener gets the same object
        // that State keeps.
        request("ValidateUser", args("Username", username, "Password", password), UserValidationResponse.class, listener,
                (UserValidationResponse u) -> Settings.Instance.userSettings = u);
    }

    /** Replaces Settings.availableModules, and the stored preference, with the user's modules. */
    public void getAvailableModules(Context context, OnRequestListener listener, Context appContext) {
        request("GetAvailableModules", args("UserId", Settings.Instance.userId), listOf(String.class), listener, (List<String> modules) -> {
            // Duplicate module names in the reply collapse into one entry.
            Set<String> set = new HashSet<>(modules);
            Settings.Instance.availableModules = set;
            // apply() writes in the background, but the field above is already set for readers.
            PreferenceManager.getDefaultSharedPreferences(appContext).edit().putStringSet(Settings.AVAILABLE_MODULES_KEY, set).apply();
            return modules;
        });
    }

    /**
     * Fills store, Settings.storeSetup, footerLines (the lines of the setup's ReceiptFooter) and
     * defaultCurrencyCode; the result is false when the service knows no such store.
     */
    public void loadStore(Context context, OnRequestListener listener) {
        request("LoadStore", args("StoreId", Settings.Instance.storeId), JsonElement.class, listener, (JsonElement reply) -> {
            // A reply that is not a JSON object gives false and leaves store, storeSetup,
            // footerLines and defaultCurrencyCode unchanged.
            if (!reply.isJsonObject())
                return false;
            JsonObject r = reply.getAsJsonObject();
            store = gson.fromJson(r, Store.class);
            // storeSetup must be set before the footer is read from it.
            Settings.Instance.storeSetup = gson.fromJson(r.get("StoreSetup"), StoreSetup_Result.class);
            String footer = Settings.Instance.storeSetup.ReceiptFooter;
            // An empty footer gives no lines rather than one empty line. split drops trailing
            // empty strings, so "A\nB\n" gives two lines. Copying into an ArrayList makes the list
            // resizable, which Arrays.asList alone is not.
            footerLines = footer.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(footer.split("\n")));
            // The reply must carry CurrencyCode and StoreSetup for this handler to finish.
            defaultCurrencyCode = r.get("CurrencyCode").getAsString();
            return true;
        });
    }

    public void loadCountries(Context context, OnRequestListener listener) {
        request("LoadCountries", args(), listOf(Country.class), listener, (List<Country> list) -> countries = list);
    }

    public void checkOpenDayClosure(Context context, CheckOpenDayClosureRequest request, OnRequestListener listener) {
        request("CheckOpenDayClosure", request, CheckOpenDayClosureResponse.class, listener, null);
    }

    public void createOpenDayClosure(Context context, CreateOpenDayClosureRequest request, OnRequestListener listener) {
        request("CreateOpenDayClosure", request, DefaultResult.class, listener, null);
    }

    /** All the contact's documents without their data, or (with a documentId) that one with BinaryData. */
    public void loadDocuments(Context context, String contactId, String documentId, OnRequestListener listener) {
        request("LoadDocuments", args("ContactId", contactId, "DocumentId", documentId), listOf(Document.class), listener, null);
    }

    public void loadClinicalParameters(Context context, OnRequestListener listener) {
        request("LoadClinicalParameters", args(), listOf(ClinicalParameter.class), listener, (List<ClinicalParameter> list) -> clinicalParameters = list);
    }

    /** The store's highest clinical status number, null when it has none. */
    public void getLastClinicalStatusNumber(Context context, OnRequestListener listener) {
        request("GetLastClinicalStatusNumber", args("StoreId", Settings.Instance.storeId), Integer.class, listener, null);
    }

    public void addClinicalStatus(Context context, ClinicalStatus clinicalStatus, OnRequestListener listener) {
        request("AddClinicalStatus", clinicalStatus, ClinicalStatus.class, listener, null);
    }

    public void modifyClinicalStatus(Context context, ClinicalStatus clinicalStatus, OnRequestListener listener) {
        request("ModifyClinicalStatus", clinicalStatus, ClinicalStatus.class, listener, null);
    }

    /** The result comes with its typed field (BarcodeInfo, Contact, ...) already filled. */
    public void decodeBarcode(Context context, DecodeBarcodeRequest request, OnRequestListener listener) {
        request("DecodeBarcode", request, JsonObject.class, listener, (JsonObject r) -> {
            DecodeBarcodeResult result = gson.fromJson(r, DecodeBarcodeResult.class);
            // ResultObject is passed on as raw JSON text for the typed field, or null when the
            // reply has none.
            result.deserializeResultObject(r.has("ResultObject") ? r.get("ResultObject").toString() : null);
            return result;
        });
    }

    /** Open jobs of the store for the signed-in user. */
    public void loadJobs(Context context, OnRequestListener listener) {
        request("LoadJobs", args("StoreId", Settings.Instance.storeId, "UserId", Settings.Instance.userId), listOf(Job.class), listener, null);
    }

    public void countJobs(Context context, OnRequestListener listener) {
        request("CountJobs", args("StoreId", Settings.Instance.storeId, "UserId", Settings.Instance.userId), Integer.class, listener, null);
    }

    /** The location with this barcode, null when there is none. */
    public void loadLocation(Context context, String barcode, OnRequestListener listener) {
        request("LoadLocation", args("StoreId", Settings.Instance.storeId, "Barcode", barcode), Location.class, listener, null);
    }

    public void loadProductContainerTypes(Context context, OnRequestListener listener) {
        request("LoadProductContainerTypes", args(), listOf(ProductContainerType.class), listener, (List<ProductContainerType> list) -> productContainerTypes = list);
    }

    /** The result is the job as saved, with its JobId. */
    public void addJob(Context context, Job job, OnRequestListener listener) {
        request("AddJob", job, Job.class, listener, null);
    }

    public void startJob(Context context, StartJobRequest request, OnRequestListener listener) {
        request("StartJob", request, DefaultResult.class, listener, null);
    }

    public void loadEntranceGoodsDetails(Context context, UUID entranceGoodsId, OnRequestListener listener) {
        request("LoadEntranceGoodsDetails", args("EntranceGoodsId", entranceGoodsId), listOf(EntranceGoodsDetail.class), listener, null);
    }

    /** The job's picking items in the order of the route through the locations. */
    public void routePickingJob(Context context, DefaultJobRequest request, OnRequestListener listener) {
        request("RoutePickingJob", request, listOf(PickingItem.class), listener, null);
    }

    public void loadJobDetails(Context context, DefaultJobRequest request, OnRequestListener listener) {
        request("LoadJobDetails", request, listOf(JobDetail.class), listener, null);
    }

    public void loadLabelTypes(Context context, Integer labelTypeId, OnRequestListener listener) {
        request("LoadLabelTypes", args("LabelTypeId", labelTypeId), listOf(LabelType.class), listener, (List<LabelType> list) -> labelTypes = list);
    }

    /** The store's appointments, of one contact when contactId is not null. */
    public void loadAppointments(Context context, String contactId, OnRequestListener listener) {
        request("LoadAppointments", args("StoreId", Settings.Instance.storeId, "ContactId", contactId), listOf(Appointment.class), listener, null);
    }

    public void deleteAppointment(Context context, Appointment appointment, OnRequestListener listener) {
        request("DeleteAppointment", appointment, Appointment.class, listener, null);
    }

    /** The subfamilies of a family; with null, the top-level families. */
    public void loadProductFamilies(Context context, Integer parentProductFamilyId, OnRequestListener listener) {
        request("LoadProductFamilies", args("ParentProductFamilyId", parentProductFamilyId), listOf(ProductFamily.class), listener, (List<ProductFamily> list) -> productFamilies = list);
    }

    public void loadDiscountCauses(Context context, OnRequestListener listener) {
        request("LoadDiscountCauses", args(), listOf(DiscountCause.class), listener, (List<DiscountCause> list) -> discountCauses = list);
    }

    /** Result: whether the Italian fiscal code is well formed with the right check character. */
    public void validateFiscalCode(Context context, String fiscalCode, OnRequestListener listener) {
        request("ValidateFiscalCode", args("FiscalCode", fiscalCode), Boolean.class, listener, null);
    }

    /** Saves the sale as a receipt; transactionId becomes the receipt's id. */
    public void saveTransaction(Context context, PromoShoppingCart promoShoppingCart, OnRequestListener listener) {
        request("SaveTransaction", promoShoppingCart, Receipt.class, listener, (Receipt r) -> {
            // Only transactionId changes here; the whole receipt goes to the listener.
            transactionId = r.ReceiptId;
            return r;
        });
    }

    /** Reserves the register's next number: fills newTransactionNumber, transactionId and transactionBarcode. */
    public void getNextTransactionNumber(Context context, OnRequestListener listener) {
        request("GetNextTransactionNumber", args("StoreId", Settings.Instance.storeId, "CashRegister", Settings.Instance.cashRegister), JsonObject.class, listener, (JsonObject r) -> {
            transactionId = UUID.fromString(r.get("TransactionId").getAsString());
            transactionBarcode = r.get("TransactionBarcode").getAsString();
            // The assignment's value is the result, so the listener gets the number as an Integer.
            return newTransactionNumber = r.get("TransactionNumber").getAsInt();
        });
    }

    /** The next value of the store's progressive (the caller asks for "StoreCreditNote"): newCreditNoteNumber. */
    public void getNextProgressive(Context context, String progressiveCode, OnRequestListener listener) {
        request("GetNextProgressive", args("StoreId", Settings.Instance.storeId, "ProgressiveCode", progressiveCode), Integer.class, listener,
                (Integer n) -> newCreditNoteNumber = n);
    }

    /** A page of work orders into workOrders: skip 0 starts the list again, a later page is appended. */
    public void loadWorkOrders(Context context, String contactId, int top, int skip, String filter, OnRequestListener listener) {
        request("LoadWorkOrders", args("StoreId", Settings.Instance.storeId, "ContactId", contactId, "Top", top, "Skip", skip, "Filter", filter),
                listOf(WorkOrder.class), listener, (List<WorkOrder> list) -> {
                    // A new list replaces the old one rather than clearing it, so a list already
                    // handed out keeps its rows.
                    if (skip == 0)
                        workOrders = new ArrayList<>();
                    workOrders.addAll(list);
                    return list;
                });
    }

    /**
     * Posts the SOAP XML to the fiscal printer at Settings.printerAddress (its fpmate service when the
     * address has no scheme). The result is the printer's raw reply; the listener is called on the
     * request's own thread, the printers move to the UI thread themselves.
     */
    public void sendXmlToPrinter(Context context, String xml, OnRequestListener listener) {
        String address = Settings.Instance.printerAddress;
        send(address.contains("://") ? address : "http://" + address + "/cgi-bin/fpmate.cgi", "text/xml", xml, String.class,
                RequestType.FISCAL_PRINTER, listener, null, null);
    }

    /** The promo engine's reply goes to target.onRecalculated, which then calls the listener. */
    public void applyPromoEngine(Context context, ShoppingCartListener target, PromoShoppingCart promoShoppingCart, OnRequestListener listener) {
        request("ApplyPromoEngine", promoShoppingCart, PromoShoppingCart.class, listener, (PromoShoppingCart reply) -> {
            target.onRecalculated(listener, reply);
            // HANDLED tells deliver not to call the listener a second time.
            return HANDLED;
        });
    }

    //endregion

    //region Request helper

    /** Turns a reply into what the listener gets, filling State on the way. */
    private interface Reply<T> {
        Object apply(T value);
    }

    private <T> void request(String operation, Object body, Type type, OnRequestListener listener, Reply<T> reply) {
        String base = Settings.Instance.dataServiceURL;
        send((base.contains("://") ? base : "http://" + base).replaceFirst("/*$", "/") + operation, "application/json", gson.toJson(body),
                type, RequestType.DATA_SERVICE, listener, reply, new Handler(Looper.getMainLooper()));
    }

    @SuppressWarnings("unchecked")
    private static <T> void send(String address, String contentType, String body, Type type, RequestType requestType,
                                 OnRequestListener listener, Reply<T> reply, Handler handler) {
        // Each request runs on its own thread, so replies to requests in flight together can come
        // back in any order.
        new Thread(() -> {
            T value = null;
            String error = null;
            try {
                String text = post(address, contentType, body);
                // String.class skips parsing, because the printer answers in XML. Gson gives null
                // for an empty body, and that null reaches the reply handler.
                value = type == String.class ? (T) text : gson.fromJson(text, type);
            } catch (IOException ex) {
                error = ex.getMessage();
            } catch (JsonParseException ex) {
                // This also catches JsonSyntaxException, a subclass, e.g. an HTML page sent with
                // status 200.
                error = "The reply of " + address + " cannot be read.";
            }
            deliver(value, error, requestType, listener, reply, handler);
        }).start();
    }

    private static <T> void deliver(T value, String error, RequestType requestType, OnRequestListener listener, Reply<T> reply, Handler handler) {
        Runnable done = () -> {
            // On error the reply handler does not run, so the State fields keep their last values.
            if (error != null) {
                listener.onError(error);
                return;
            }
            // Without a handler, the parsed value goes to the listener as it is.
            Object result = reply == null ? value : reply.apply(value);
            if (result != HANDLED)
                listener.onSuccessfulResponse(result, requestType);
        };
        if (handler == null)
            done.run();
        else
            handler.post(done);
    }

    private static String post(String address, String contentType, String body) throws IOException {
        HttpURLConnection connection;
        int code;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            // Only connecting is limited, to 15000 ms (15 s); reading keeps HttpURLConnection's
            // default of no limit.
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The charset matches the UTF-8 bytes written below, so non-ASCII text arrives intact.
            connection.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            // Every failure up to here, such as a refused connection, a timeout or an unknown
            // host, comes out as "Cannot reach <address> (...)".
            code = connection.getResponseCode();
        } catch (IOException ex) {
            throw new IOException("Cannot reach " + address + " (" + ex.getMessage() + ").");
        }
        // Any status but 200 reads the error stream, which can be null when there is no body;
        // try-with-resources skips closing a null resource, and the loop checks for it.
        try (InputStream in = code == 200 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; )
                text.write(buffer, 0, n);
            if (code != 200)
                throw new IOException(text.size() > 0 ? text.toString("UTF-8") : address + " answered with error " + code + ".");
            return text.toString("UTF-8");
        }
    }

    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Arguments come as name, value pairs, and an odd count throws
        // ArrayIndexOutOfBoundsException. LinkedHashMap keeps the call order in the JSON. Gson,
        // not set to serialize nulls, leaves a null value's key out of the body.
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static Type listOf(Type element) {
        // List<Country>.class does not exist, so this builds the parameterized Type that tells
        // Gson the element class.
        return TypeToken.getParameterized(List.class, element).getType();
    }

    private static ExclusionStrategy local(boolean serializing) {
        return new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                Expose e = f.getAnnotation(Expose.class);
                // A field without @Expose is kept. A field with @Expose is skipped only in the
                // direction it turns off, so serialize = false still reads from replies.
                return e != null && !(serializing ? e.serialize() : e.deserialize());
            }

            @Override
            public boolean shouldSkipClass(Class<?> c) {
                return false;
            }
        };
    }

    //endregion

    //region Sale screens

    /** All payment types into payments, in their PaymentIndex order. */
    public void loadPaymentTypes(Context context, OnRequestListener listener) {
        request("LoadPaymentTypes", args(), listOf(PaymentType.class), listener, (List<PaymentType> list) -> payments = list);
    }

    /**
     * Asks the payment terminal for the amount through its web service, Settings.terminalWS (with
     * http:// put in front when it has no scheme), naming the terminal (terminalIp, terminalPort,
     * terminalId). The result is an ElectronicPaymentResponse; on a PAX device the terminal answers
     * as a PAXPaymentResponse, whose result "OK" is an approved payment, and that is mapped.
     */
    public void sendElectronicPayment(Context context, double amount, OnRequestListener listener) {
        Settings s = Settings.Instance;
        // This goes through send rather than request because the terminal's web service has its
        // own URL, not the data service's <Operation> one.
        send(s.terminalWS.contains("://") ? s.terminalWS : "http://" + s.terminalWS, "application/json",
                gson.toJson(args("TerminalIp", s.terminalIp, "TerminalPort", s.terminalPort, "TerminalId", s.terminalId, "Amount", amount)),
                JsonObject.class, RequestType.DATA_SERVICE, listener, (JsonObject r) -> {
                    if (!isPAXDevice)
                        return gson.fromJson(r, ElectronicPaymentResponse.class);
                    PAXPaymentResponse pax = gson.fromJson(r, PAXPaymentResponse.class);
                    ElectronicPaymentResponse response = pax.mapPaxResponseToPaymentResponse(pax);
                    // Set after the mapping, so only a result of exactly "OK" counts as approved;
                    // any other text, or none, does not.
                    response.IsTransactionOK = "OK".equals(pax.result);
                    return response;
                }, new Handler(Looper.getMainLooper()));
    }

    /** A new voucher of the generator of that payment type (a credit note's BR), for the amount. */
    public void generateVoucher(Context context, String paymentTypeCode, double amount, OnRequestListener listener) {
        request("GenerateVoucher", args("StoreId", Settings.Instance.storeId, "PaymentTypeCode", paymentTypeCode, "Amount", amount), VoucherInfo.class, listener, null);
    }

    /** The register's receipts of that day into receipts, each with its contact. */
    public void loadReceipts(Context context, Date day, OnRequestListener listener) {
        request("LoadReceipts", args("StoreId", Settings.Instance.storeId, "CashRegister", Settings.Instance.cashRegister, "Day", day),
                listOf(Receipt.class), listener, (List<Receipt> list) -> receipts = list);
    }

    /** One receipt with its contact. */
    public void loadReceipt(Context context, String receiptId, OnRequestListener listener) {
        request("LoadReceipt", args("ReceiptId", receiptId), Receipt.class, listener, null);
    }

    /** The receipt's rows. */
    public void loadReceiptDetails(Context context, UUID receiptId, OnRequestListener listener) {
        request("LoadReceiptDetails", args("ReceiptId", receiptId), listOf(Movement.class), listener, null);
    }

    /** The receipt's invoice: a Document whose BinaryData is the PDF in Base64. The first request numbers the invoice. */
    public void loadInvoice(Context context, String receiptId, OnRequestListener listener) {
        request("LoadInvoice", args("ReceiptId", receiptId), Document.class, listener, null);
    }

    public void loadReturnProductReasons(Context context, OnRequestListener listener) {
        request("LoadReturnProductReasons", args(), listOf(ReturnProductReason.class), listener, null);
    }

    /** The signed-in user's commissions per day, from startDate to endDate included. */
    public void loadCommissions(Context context, Date startDate, Date endDate, OnRequestListener listener) {
        request("LoadCommissions", args("UserId", Settings.Instance.userId, "StartDate", startDate, "EndDate", endDate), listOf(Commission.class), listener, null);
    }

    //endregion

    /** The store's clinical statuses, newest first, of one contact when contactId is not null, into clinicalStatuses. */
    public void loadClinicalStatuses(Context context, String contactId, OnRequestListener listener) {
        request("LoadClinicalStatuses", args("StoreId", Settings.Instance.storeId, "ContactId", contactId), listOf(ClinicalStatus.class), listener,
                (List<ClinicalStatus> list) -> clinicalStatuses = list);
    }

    /** The result is the appointment as saved, with its UniqueID. */
    public void addAppointment(Context context, Appointment appointment, OnRequestListener listener) {
        request("AddAppointment", appointment, Appointment.class, listener, null);
    }

    public void modifyAppointment(Context context, Appointment appointment, OnRequestListener listener) {
        request("ModifyAppointment", appointment, Appointment.class, listener, null);
    }

    /** Contacts whose names, fiscal code, VAT code, e-mail, phones or city hold the filter, into contacts. */
    public void searchContacts(Context context, String filter, OnRequestListener listener) {
        request("SearchContacts", args("Filter", filter), listOf(Contact.class), listener, (List<Contact> list) -> contacts = list);
    }

    /** The contact with this id; an unknown id comes to onError. */
    public void loadContact(Context context, String contactId, OnRequestListener listener) {
        request("LoadContact", args("ContactId", contactId), Contact.class, listener, null);
    }

    /** The contact's sales, work orders, last prescription and bestsellers by product family. */
    public void loadContactDashboard(Context context, String contactId, OnRequestListener listener) {
        request("LoadContactDashboard", args("ContactId", contactId), ContactDashboard.class, listener, null);
    }

    /** The result is the contact as saved, with its NumericId. */
    public void addContact(Context context, Contact contact, OnRequestListener listener) {
        request("AddContact", contact, Contact.class, listener, null);
    }

    public void modifyContact(Context context, Contact contact, OnRequestListener listener) {
        request("ModifyContact", contact, Contact.class, listener, null);
    }

    public void deleteContact(Context context, Contact contact, OnRequestListener listener) {
        request("DeleteContact", args("ContactId", contact.ContactId), JsonObject.class, listener, null);
    }

    /** Names of the municipalities, for a place of birth. */
    public void loadCities(Context context, OnRequestListener listener) {
        request("LoadCities", args(), listOf(String.class), listener, null);
    }

    /** Uploads a document (Name, DocumentType, Base64 BinaryData) of the contact; the result is the document saved, without its data. */
    public void addDocument(Context context, String contactId, Document document, OnRequestListener listener) {
        request("AddDocument", args("ContactId", contactId, "Document", document), Document.class, listener, null);
    }

    /** The subfamilies of a family; productFamilies (the families' list) stays as it is. */
    public void loadProductSubfamilies(Context context, Integer productFamilyId, OnRequestListener listener) {
        request("LoadProductSubfamilies", args("ProductFamilyId", productFamilyId), listOf(ProductFamily.class), listener, null);
    }

    /**
     * A page of the products whose field ("Name", "Code" or "DefaultBarcode") holds the filter, of
     * a family or subfamily when one is given, into products with their icons: skip 0 starts the
     * list again. The result is the page.
     */
    public void loadProducts(Context context, String field, String filter, Integer productFamilyId, int top, int skip, OnRequestListener listener) {
        request("LoadProducts", args("Field", field, "Filter", filter, "ProductFamilyId", productFamilyId, "Top", top, "Skip", skip),
                listOf(JsonObject.class), listener, (List<JsonObject> list) -> {
                    List<WSProductView> page = new ArrayList<>();
                    for (JsonObject o : list) {
                        WSProductView p = gson.fromJson(o, WSProductView.class);
                        // An absent or JSON-null ImageIcon passes null to getImageIconAsBitmap.
                        p.ImageIcon = BitmapUtils.getImageIconAsBitmap(o.has("ImageIcon") && !o.get("ImageIcon").isJsonNull() ? o.get("ImageIcon").getAsString() : null);
                        page.add(p);
                    }
                    // Skip 0 replaces products with a new list; later pages add to it, so a list
                    // already handed out keeps its rows.
                    if (skip == 0)
                        products = new ArrayList<>();
                    products.addAll(page);
                    return page;
                });
    }

    /** One product with its prices, stock and image, as a decoded barcode gives it. */
    public void loadProduct(Context context, String productId, OnRequestListener listener) {
        request("LoadProduct", args("ProductId", productId), WSBarcodeInfo.class, listener, null);
    }

    /** The store's container with this barcode, its location and each line's BarcodeInfo; null when there is none. */
    public void loadProductContainer(Context context, String barcode, OnRequestListener listener) {
        request("LoadProductContainer", args("StoreId", Settings.Instance.storeId, "Barcode", barcode), ProductContainer.class, listener, null);
    }

    /** Ends the job at its EndTime with what it did: the containers it filled and the moves of its details. */
    public void finishJob(Context context, Job job, OnRequestListener listener) {
        request("FinishJob", job, DefaultResult.class, listener, null);
    }

    /** Sends a container kept on the device and its barcodes to the back office; ResultCode 0 when it was taken. */
    public void exportProductContainer(Context context, InvProductContainer productContainer,
                                       List<InvProductContainerDetail> details, OnRequestListener listener) {
        // The container's fields go as separate arguments, with its details as a list.
        request("ExportProductContainer", args("StoreId", Settings.Instance.storeId, "UserId", Settings.Instance.userId, "Title", productContainer.title,
                "Date", productContainer.date, "ProductContainerTypeCode", productContainer.productContainerTypeCode, "Details", details), DefaultResult.class, listener, null);
    }
}
