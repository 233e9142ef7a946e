// Stands in for the back-office data service, the only server com.example.bbc.modules.State talks
// to. Each operation is POST <base>/<Operation> with a JSON body of the request's arguments; the
// reply is the result as JSON (HTTP 200) or a message (any other status). Data comes from the JSON
// files of the data folder (each holds named collections), changes stay in memory.
package stubservices;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DataService {
    public final JsonObject db = new JsonObject();
    private final Map<String, Function<JsonObject, Object>> ops = new HashMap<>();
    private final Gson gson = new Gson();
    HttpServer server;

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public DataService(File dir) throws IOException {
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null)
            throw new FileNotFoundException("No data folder " + dir.getAbsolutePath());
        for (File f : files)
            try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
                JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> db.add(e.getKey(), e.getValue()));
            }
        operations();
    }

    InetSocketAddress start(int port) throws IOException {
        server = Main.http(port, ex -> {
            String path = ex.getRequestURI().getPath(), out;
            int code = 200;
            Function<JsonObject, Object> op = ops.get(path.substring(path.lastIndexOf('/') + 1));
            try {
                if (op == null)
                    throw new Fail(404, "The data service has no operation " + path);
                String body = Main.read(ex);
                JsonObject args = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                synchronized (db) {
                    out = gson.toJson(op.apply(args));
                }
            } catch (Fail f) {
                code = f.code;
                out = f.getMessage();
            } catch (RuntimeException e) {
                code = 500;
                out = "The data service failed: " + e;
            }
            Main.reply(ex, code, code == 200 ? "application/json" : "text/plain", out);
        });
        return server.getAddress();
    }

    private void operations() {
        ops.put("ValidateUser", b -> {
            JsonObject u = first("users", o -> str(o, "Username").equalsIgnoreCase(String.valueOf(str(b, "Username"))) && str(o, "Password").equals(str(b, "Password")));
            if (u == null)
                throw new Fail(401, "Wrong user name or password.");
            JsonObject r = u.deepCopy();
            r.remove("Password");
            return r;
        });
        ops.put("GetAvailableModules", b -> {
            JsonObject u = first("users", is("UserId", str(b, "UserId")));
            if (u == null)
                throw new Fail(404, "Unknown user " + str(b, "UserId"));
            JsonArray m = u.getAsJsonArray("AvailableModules");
            return m.size() > 0 ? m : List.of("No Modules Available");
        });
        ops.put("LoadStore", b -> first("stores", is("StoreId", str(b, "StoreId"))));
        ops.put("LoadCountries", b -> arr("countries"));
        ops.put("CheckOpenDayClosure", b -> {
            List<JsonObject> days = where("openDays", register(b));
            JsonObject open = days.stream().filter(is("Day", today())).findFirst().orElse(null);
            JsonObject last = open != null ? open : days.isEmpty() ? null : days.get(days.size() - 1);
            return map("ResultCode", 0, "IsOpenDayCreated", open != null, "Amount", last == null ? 0.0 : num(last, "Amount"));
        });
        ops.put("CreateOpenDayClosure", b -> {
            if (first("openDays", register(b).and(is("Day", today()))) != null)
                return map("ResultCode", 1, "ResultMessage", "The day is already open.");
            JsonObject d = b.deepCopy();
            d.addProperty("Day", today());
            arr("openDays").add(d);
            return map("ResultCode", 0);
        });
        ops.put("LoadDocuments", b -> where("documents", is("ContactId", str(b, "ContactId")).and(opt("DocumentId", str(b, "DocumentId")))).stream().map(d -> {
            JsonObject c = d.deepCopy();
            if (str(b, "DocumentId") == null)
                c.remove("BinaryData");
            return c;
        }).collect(Collectors.toList()));
        ops.put("LoadClinicalParameters", b -> arr("clinicalParameters"));
        ops.put("GetLastClinicalStatusNumber", b -> all("clinicalStatuses").filter(is("StoreId", str(b, "StoreId")))
                .map(o -> (int) num(o, "ClinicalStatusNumber")).max(Integer::compare).orElse(null));
        ops.put("AddClinicalStatus", b -> add("clinicalStatuses", b));
        ops.put("ModifyClinicalStatus", b -> add("clinicalStatuses", remove("clinicalStatuses", "ClinicalStatusId", b)));
        ops.put("DecodeBarcode", this::decode);
        ops.put("LoadJobs", this::jobs);
        ops.put("CountJobs", b -> jobs(b).size());
        ops.put("LoadLocation", b -> first("locations", is("Barcode", str(b, "Barcode"))));
        ops.put("LoadProductContainerTypes", b -> arr("productContainerTypes"));
        ops.put("AddJob", b -> {
            b.addProperty("JobId", 1 + all("jobs").mapToInt(o -> (int) num(o, "JobId")).max().orElse(0));
            return add("jobs", b);
        });
        ops.put("StartJob", b -> {
            JsonObject job = first("jobs", is("StoreId", str(b, "StoreId")).and(is("JobId", str(b, "JobId"))));
            if (job == null)
                throw new Fail(404, "Job " + str(b, "JobId") + " was not found.");
            job.add("StartTime", b.get("StartTime"));
            job.add("ScannerId", b.get("ScannerId"));
            return map("ResultCode", 0);
        });
        ops.put("LoadEntranceGoodsDetails", b -> where("entranceGoodsDetails", is("EntranceGoodsId", str(b, "EntranceGoodsId"))));
        // The route visits the locations in their Sequence order.
        ops.put("RoutePickingJob", b -> all("pickingItems").filter(is("JobId", str(b, "JobId")))
                .sorted(Comparator.comparingDouble(o -> num(first("locations", is("LocationId", str(o, "LocationId"))), "Sequence")))
                .map(this::withPickingSource).collect(Collectors.toList()));
        ops.put("LoadJobDetails", b -> where("jobDetails", is("JobId", str(b, "JobId"))));
        ops.put("LoadLabelTypes", b -> where("labelTypes", opt("LabelTypeId", str(b, "LabelTypeId"))));
        ops.put("LoadAppointments", b -> all("appointments").filter(is("StoreId", str(b, "StoreId")).and(opt("ContactId", str(b, "ContactId"))))
                .sorted(Comparator.comparing(o -> str(o, "StartDate"))).map(o -> withContact(o, "ContactId", "Contacts")).collect(Collectors.toList()));
        ops.put("DeleteAppointment", b -> remove("appointments", "UniqueID", b));
        ops.put("LoadProductFamilies", b -> all("productFamilies").filter(o -> Objects.equals(str(o, "ParentProductFamilyId"), str(b, "ParentProductFamilyId")))
                .sorted(Comparator.comparing(o -> str(o, "Name"))).collect(Collectors.toList()));
        ops.put("LoadDiscountCauses", b -> arr("discountCauses"));
        ops.put("ValidateFiscalCode", b -> validFiscalCode(str(b, "FiscalCode")));
        ops.put("GetNextTransactionNumber", this::reserve);
        ops.put("GetNextProgressive", b -> {
            JsonObject p = first("progressives", is("StoreId", str(b, "StoreId")).and(is("ProgressiveCode", str(b, "ProgressiveCode"))));
            if (p == null)
                p = add("progressives", obj("StoreId", b.get("StoreId"), "ProgressiveCode", b.get("ProgressiveCode"), "Value", 0));
            p.addProperty("Value", (int) num(p, "Value") + 1);
            return p.get("Value");
        });
        ops.put("SaveTransaction", this::save);
        ops.put("LoadWorkOrders", this::workOrders);
        ops.put("ApplyPromoEngine", this::applyPromotions);
        ops.put("LoadPaymentTypes", b -> all("paymentTypes").sorted(Comparator.comparingDouble(o -> num(o, "PaymentIndex"))).collect(Collectors.toList()));
        ops.put("GenerateVoucher", this::voucher);
        ops.put("LoadReceipts", b -> all("receipts").filter(register(b).and(o -> day(o, "Day").equals(day(b, "Day"))))
                .sorted(Comparator.comparing(o -> str(o, "CreateTime"))).map(o -> withContact(o, "contactId", "Contacts2")).collect(Collectors.toList()));
        ops.put("LoadReceipt", b -> withContact(receipt(b), "contactId", "Contacts2"));
        ops.put("LoadReceiptDetails", b -> where("movements", is("ReceiptId", str(b, "ReceiptId"))));
        ops.put("LoadInvoice", this::invoice);
        ops.put("LoadReturnProductReasons", b -> arr("returnProductReasons"));
        ops.put("LoadCommissions", b -> all("commissions").filter(is("UserId", str(b, "UserId"))
                        .and(o -> day(o, "Day").compareTo(day(b, "StartDate")) >= 0 && day(o, "Day").compareTo(day(b, "EndDate")) <= 0))
                .sorted(Comparator.comparing(o -> str(o, "Day"))).collect(Collectors.toList()));
        ops.put("LoadClinicalStatuses", b -> all("clinicalStatuses").filter(is("StoreId", str(b, "StoreId")).and(opt("ContactId", str(b, "ContactId"))))
                .sorted(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "CreateTime"))).reversed())
                .map(o -> withContact(o, "ContactId", "Contacts")).collect(Collectors.toList()));
        ops.put("AddAppointment", b -> {
            b.addProperty("UniqueID", 1 + all("appointments").mapToInt(o -> (int) num(o, "UniqueID")).max().orElse(0));
            return add("appointments", b);
        });
        ops.put("ModifyAppointment", b -> add("appointments", remove("appointments", "UniqueID", b)));
        ops.put("SearchContacts", this::searchContacts);
        ops.put("LoadContact", b -> {
            JsonObject c = first("contacts", is("ContactId", str(b, "ContactId")));
            if (c == null)
                throw new Fail(404, "Contact " + str(b, "ContactId") + " was not found.");
            return c;
        });
        ops.put("LoadContactDashboard", this::contactDashboard);
        ops.put("AddContact", b -> {
            b.addProperty("NumericId", 1 + all("contacts").mapToInt(o -> (int) num(o, "NumericId")).max().orElse(0));
            return add("contacts", b);
        });
        ops.put("ModifyContact", b -> add("contacts", remove("contacts", "ContactId", b)));
        ops.put("DeleteContact", b -> remove("contacts", "ContactId", b));
        ops.put("LoadCities", b -> all("municipalities").map(o -> str(o, "Name")).sorted().collect(Collectors.toList()));
        ops.put("AddDocument", b -> {
            JsonObject d = b.getAsJsonObject("Document"), r;
            d.addProperty("DocumentId", UUID.randomUUID().toString());
            d.addProperty("ContactId", str(b, "ContactId"));
            d.addProperty("CreateTime", LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
            (r = add("documents", d).deepCopy()).remove("BinaryData");
            return r;
        });
        ops.put("LoadProductSubfamilies", b -> all("productFamilies").filter(is("ParentProductFamilyId", str(b, "ProductFamilyId")))
                .sorted(Comparator.comparing(o -> str(o, "Name"))).collect(Collectors.toList()));
        ops.put("LoadProducts", this::products);
        ops.put("LoadProduct", b -> {
            JsonObject p = first("products", is("ProductId", str(b, "ProductId")));
            if (p == null)
                throw new Fail(404, "Product " + str(b, "ProductId") + " was not found.");
            return p;
        });
        ops.put("LoadProductContainer", b -> container(first("productContainers", is("StoreId", str(b, "StoreId")).and(is("Barcode", str(b, "Barcode"))))));
        ops.put("FinishJob", this::finishJob);
        // Containers counted on a device: an empty one is refused, the others are kept with a number.
        ops.put("ExportProductContainer", b -> {
            if (!b.has("Details") || b.getAsJsonArray("Details").size() == 0)
                return map("ResultCode", 1, "ResultMessage", "The container " + str(b, "Title") + " holds no barcodes.");
            b.addProperty("ExportId", 1 + all("containerExports").mapToInt(o -> (int) num(o, "ExportId")).max().orElse(0));
            add("containerExports", b);
            return map("ResultCode", 0);
        });
    }

    // ---- operations with more than a look-up

    private static final String MONTHS = "ABCDEHLMPRST", OMOCODES = "LMNPQRSTUV";
    private static final int[] ODD = {1, 0, 5, 7, 9, 13, 15, 17, 19, 21, 2, 4, 18, 20, 11, 3, 6, 8, 12, 14, 16, 10, 22, 25, 24, 23};
    private static final Pattern FISCAL_CODE = Pattern.compile("[A-Z]{6}[0-9L-V]{2}[ABCDEHLMPRST][0-9L-V]{2}[A-Z][0-9L-V]{3}[A-Z]");

    /** Italian fiscal code: 16 characters in its shape whose last letter is the check character. */
    static boolean validFiscalCode(String code) {
        if (code == null || !FISCAL_CODE.matcher(code = code.toUpperCase()).matches())
            return false;
        int sum = 0;
        for (int i = 0; i < 15; i++) {
            char c = code.charAt(i);
            int v = Character.isDigit(c) ? c - '0' : c - 'A';
            sum += i % 2 == 0 ? ODD[v] : v;
        }
        return code.charAt(15) == 'A' + sum % 26;
    }

    /** Birth date, gender and (from the municipalities' codes) birth city and region; null when not valid. */
    JsonObject decodeFiscalCode(String code) {
        if (!validFiscalCode(code))
            return null;
        char[] c = code.toUpperCase().toCharArray();
        for (int i : new int[]{6, 7, 9, 10, 12, 13, 14})
            if (OMOCODES.indexOf(c[i]) >= 0)
                c[i] = (char) ('0' + OMOCODES.indexOf(c[i]));
        String s = new String(c);
        int yy = Integer.parseInt(s.substring(6, 8)), day = Integer.parseInt(s.substring(9, 11));
        try {
            LocalDate birth = LocalDate.of(yy + (yy > LocalDate.now().getYear() % 100 ? 1900 : 2000), MONTHS.indexOf(s.charAt(8)) + 1, day % 40);
            JsonObject place = first("municipalities", is("Code", s.substring(11, 15)));
            return obj("BirthDate", birth + "T00:00:00", "Gender", day > 40 ? "F" : "M",
                    "BirthCity", place == null ? null : place.get("Name"), "Region", place == null ? null : place.get("Region"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** ResultType: 0 none, 1 product, 3 contact, 5 receipt, 6 work order, 7 fiscal code, 8 boarding pass. */
    private Object decode(JsonObject b) {
        String code = String.valueOf(str(b, "Barcode")).trim();
        JsonObject o;
        if (code.length() < 4 || code.length() > 100)
            return map("ResultType", 0, "ResultCode", "BARCODE_LEN_INV", "ResultMessage", "The barcode length is not valid.");
        if ((o = first("products", is("Barcode", code))) != null)
            return map("ResultType", 1, "ResultCode", "OK", "ResultObject", o);
        if ((o = first("contacts", c -> code.equalsIgnoreCase(str(c, "FiscalCode"))
                || c.has("FidelityCard") && code.equals(str(c.getAsJsonObject("FidelityCard"), "CardNumber")))) != null)
            return map("ResultType", 3, "ResultCode", "OK", "ResultObject", o);
        if ((o = first("receipts", is("ReceiptBarcode", code))) != null)
            return map("ResultType", 5, "ResultCode", "OK", "ResultObject", withContact(o, "contactId", "Contacts2"), "Contact", first("contacts", is("ContactId", str(o, "contactId"))));
        if ((o = first("workOrders", is("Barcode", code))) != null)
            return map("ResultType", 6, "ResultCode", "OK", "ResultObject", o);
        if (code.startsWith("M1") && code.length() >= 58)
            return map("ResultType", 8, "ResultCode", "OK");
        if (FISCAL_CODE.matcher(code.toUpperCase()).matches()) {
            o = decodeFiscalCode(code);
            return o == null ? map("ResultType", 7, "ResultCode", "BARCODE_INV", "ResultMessage", "The fiscal code is not valid.")
                    : map("ResultType", 7, "ResultCode", "OK", "ResultObject", o);
        }
        return map("ResultType", 0, "ResultCode", "OK");
    }

    /** Open jobs of the store for the user or for nobody in particular, by priority then age. */
    private List<JsonObject> jobs(JsonObject b) {
        return all("jobs").filter(is("StoreId", str(b, "StoreId")).and(o -> str(o, "EndTime") == null)
                        .and(o -> str(o, "AssignedUserId") == null || is("AssignedUserId", str(b, "UserId")).test(o)))
                .sorted(Comparator.comparingDouble((JsonObject o) -> num(o, "Priority")).thenComparing(o -> String.valueOf(str(o, "CreateTime"))))
                .collect(Collectors.toList());
    }

    /** Next number of the store's register, with the receipt id and barcode it will be saved under. */
    private JsonObject reserve(JsonObject b) {
        int n = 1 + Stream.concat(all("receipts").filter(register(b)).map(o -> num(o, "ReceiptNumber")),
                all("reservations").filter(register(b)).map(o -> num(o, "TransactionNumber"))).mapToInt(Double::intValue).max().orElse(0);
        String barcode = String.format("%03d%03d%s%05d", (int) num(b, "StoreId"), (int) num(b, "CashRegister"),
                LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd")), n);
        return add("reservations", obj("StoreId", b.get("StoreId"), "CashRegister", b.get("CashRegister"), "TransactionNumber", n,
                "TransactionId", UUID.randomUUID().toString(), "TransactionBarcode", barcode));
    }

    /** Saves the cart as a receipt with one movement per row and takes the quantities off the stock. */
    private JsonObject save(JsonObject cart) {
        JsonObject res = first("reservations", register(cart).and(is("TransactionNumber", str(cart, "TransactionNumber"))));
        if (res == null)
            res = reserve(cart);
        arr("reservations").remove(res);
        String id = str(res, "TransactionId");
        double total = 0, discount = 0, sign = cart.has("TransactionSign") ? num(cart, "TransactionSign") : 1;
        for (JsonElement e : cart.getAsJsonArray("Items")) {
            JsonObject it = e.getAsJsonObject(), lot = it.has("Lot") ? it.getAsJsonObject("Lot") : new JsonObject();
            JsonObject product = first("products", is("StyleId", str(it, "StyleId")));
            if (product != null)
                product.addProperty("AvailableStockQuantity", num(product, "AvailableStockQuantity") - num(it, "Quantity"));
            total += num(it, "NetRowValueVatIncluded");
            discount += num(it, "RowDiscountValue");
            add("movements", obj("MovementId", UUID.randomUUID().toString(), "ReceiptId", id, "BarcodeInfo", product,
                    "GrossUnitValueVatIncluded", it.get("GrossUnitValueVatIncluded"), "NetRowValueVatIncluded", it.get("NetRowValueVatIncluded"),
                    "Quantity", it.get("Quantity"), "TotalDiscountValue", it.get("RowDiscountValue"), "SeasonId", lot.get("SeasonId"), "SeasonName", lot.get("SeasonName")));
        }
        JsonArray payments = new JsonArray();
        for (JsonElement p : cart.getAsJsonArray("Payments"))
            payments.add(obj("PaymentTypeId", p.getAsJsonObject().get("PaymentTypeId"), "Amount", p.getAsJsonObject().get("Amount")));
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")); // toString() drops ":00" seconds
        return add("receipts", obj("ReceiptId", id, "StoreId", cart.get("StoreId"), "CashRegister", cart.get("CashRegister"),
                "ReceiptNumber", res.get("TransactionNumber"), "ReceiptBarcode", res.get("TransactionBarcode"), "Day", today() + "T00:00:00",
                "CreateTime", now, "TotalAmount", round(total), "DiscountValue", round(discount), "TransactionSign", sign,
                "contactId", cart.get("ContactId"), "FiscalCode", cart.get("ClientFiscalCode"), "FiscalPrinterSN", cart.get("FiscalPrinterSN"),
                "ZReportNumber", cart.get("ZReportNumber"), "ReceiptFiscalNumber", cart.get("ReceiptFiscalNumber"), "HasLotteryCode", cart.get("HasLotteryCode"), "ReceiptPayments", payments));
    }

    /** The store's work orders, newest first, of a contact and/or holding the filter text, paged. */
    private List<JsonObject> workOrders(JsonObject b) {
        String filter = str(b, "Filter") == null ? "" : str(b, "Filter").toLowerCase();
        return all("workOrders").filter(is("CreateStoreId", str(b, "StoreId")).and(opt("CreateContactId", str(b, "ContactId"))))
                .map(o -> withContact(o, "CreateContactId", "Contacts"))
                .filter(o -> (str(o, "OrderNumber") + " " + str(o, "Name") + " " + str(o, "Barcode") + " " + name(o.get("Contacts"))).toLowerCase().contains(filter))
                .sorted(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "CreateTime"))).reversed())
                .skip((long) num(b, "Skip")).limit(b.has("Top") ? (long) num(b, "Top") : Long.MAX_VALUE).collect(Collectors.toList());
    }

    /**
     * Rebuilds the discounts of every row that accepts promotions from the promotions active today:
     * "PD%" takes Percent off the row, "PDV" gives (Buy - Pay) units free for every Buy units. A row
     * of a product in the promotion's ProductFamilyId qualifies. Other rows keep their discount.
     * A sold row of a product with lots and no lot gets the product's first lot not yet expired; a
     * returned row is worth what its movement was sold for.
     */
    private JsonObject applyPromotions(JsonObject cart) {
        List<JsonObject> promotions = where("promotions", p -> str(p, "StartDate").compareTo(today()) <= 0 && today().compareTo(str(p, "EndDate")) <= 0);
        for (JsonElement e : cart.getAsJsonArray("Items")) {
            JsonObject it = e.getAsJsonObject();
            double qty = num(it, "Quantity"), unit = num(it, "GrossUnitValueVatIncluded"), gross = qty * unit, discount = num(it, "RowDiscountValue");
            JsonArray effects = new JsonArray();
            JsonObject product = first("products", is("StyleId", str(it, "StyleId")));
            if (product != null && qty > 0 && "true".equals(str(product, "HasLotNumber")) && (!it.has("Lot") || it.get("Lot").isJsonNull()))
                it.add("Lot", all("lots").filter(is("StyleId", str(it, "StyleId")).and(l -> day(l, "EndDate").compareTo(today()) >= 0))
                        .min(Comparator.comparing((JsonObject l) -> str(l, "EndDate"))).orElse(null));
            JsonObject sold = first("movements", is("MovementId", str(it, "ReturnProductMovementId")));
            if (sold != null && qty < 0) // a return takes back the discount it was sold with
                it.addProperty("RowDiscountValue", -(discount = round(qty / num(sold, "Quantity") * num(sold, "TotalDiscountValue"))));
            if (it.has("CanApplyPromotions") && it.get("CanApplyPromotions").getAsBoolean() && qty > 0 && product != null) {
                discount = 0;
                for (JsonObject p : promotions) {
                    if (!Objects.equals(str(p, "ProductFamilyId"), str(product, "ProductFamilyId")))
                        continue;
                    double d = round("PD%".equals(str(p, "EffectCategory")) ? gross * num(p, "Percent") / 100
                            : Math.floor(qty / num(p, "BuyQuantity")) * (num(p, "BuyQuantity") - num(p, "PayQuantity")) * unit);
                    if (d <= 0)
                        continue;
                    discount += d;
                    effects.add(obj("PromotionId", p.get("PromotionId"), "PromotionName", p.get("Name"), "EffectCategory", p.get("EffectCategory"),
                            "RowDiscountValue", d, "RowDiscountPercent", round(d / gross * 100)));
                }
                it.addProperty("RowDiscountValue", round(discount));
            }
            it.add("Effects", effects);
            it.addProperty("NetRowValueVatIncluded", round(gross - discount));
        }
        return cart;
    }

    // ---- data helpers

    JsonArray arr(String name) {
        if (!db.has(name))
            db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** A snapshot, taken under the lock, so that tests may read while requests write. */
    public Stream<JsonObject> all(String name) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (db) {
            arr(name).forEach(e -> list.add(e.getAsJsonObject()));
        }
        return list.stream();
    }

    List<JsonObject> where(String name, Predicate<JsonObject> p) {
        return all(name).filter(p).collect(Collectors.toList());
    }

    public JsonObject first(String name, Predicate<JsonObject> p) {
        return all(name).filter(p).findFirst().orElse(null);
    }

    private JsonObject add(String name, JsonObject o) {
        arr(name).add(o);
        return o;
    }

    /** Removes the element whose key equals the body's; 404 when there is none. Returns the body. */
    private JsonObject remove(String name, String key, JsonObject b) {
        if (!arr(name).remove(first(name, is(key, str(b, key)))))
            throw new Fail(404, "No " + key + " " + str(b, key) + " was found.");
        return b;
    }

    /** A filter on one field. */
    private static Predicate<JsonObject> is(String key, String value) {
        return o -> value != null && value.equalsIgnoreCase(str(o, key));
    }

    /** An optional filter: a null value lets everything through. */
    private static Predicate<JsonObject> opt(String key, String value) {
        return value == null ? o -> true : is(key, value);
    }

    private static Predicate<JsonObject> register(JsonObject b) {
        return is("StoreId", str(b, "StoreId")).and(is("CashRegister", str(b, "CashRegister")));
    }

    private JsonObject withContact(JsonObject o, String idKey, String contactKey) {
        JsonObject c = o.deepCopy();
        String id = str(o, idKey);
        c.add(contactKey, id == null ? null : first("contacts", is("ContactId", id)));
        return c;
    }

    private static String name(JsonElement contact) {
        if (contact == null || contact.isJsonNull())
            return "";
        JsonObject c = contact.getAsJsonObject();
        return str(c, "FullName") != null ? str(c, "FullName") : str(c, "FirstName") + " " + str(c, "LastName");
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(JsonObject o, String key) {
        String s = str(o, key);
        return s == null ? 0 : Double.parseDouble(s);
    }

    /** A receipt stores its TotalAmount unsigned; TransactionSign -1 marks a credit note. */
    private static double sign(JsonObject receipt) {
        return receipt.has("TransactionSign") ? num(receipt, "TransactionSign") : 1;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private JsonObject obj(Object... kv) {
        return gson.toJsonTree(map(kv)).getAsJsonObject();
    }

    // ---- sale screens: vouchers, receipts and invoices

    /** The date part of a date-time value. */
    private static String day(JsonObject o, String key) {
        String s = str(o, key);
        return s == null ? "" : s.substring(0, Math.min(10, s.length()));
    }

    private JsonObject receipt(JsonObject b) {
        JsonObject r = first("receipts", is("ReceiptId", str(b, "ReceiptId")));
        if (r == null)
            throw new Fail(404, "Receipt " + str(b, "ReceiptId") + " was not found.");
        return r;
    }

    /** A voucher of the payment type's generator, coded generator + store + running number, valid ValidityDays from today. */
    private JsonObject voucher(JsonObject b) {
        JsonObject g = first("voucherGenerators", is("PosPaymentTypeCode", str(b, "PaymentTypeCode")));
        if (g == null)
            throw new Fail(404, "No voucher generator for payment type " + str(b, "PaymentTypeCode") + ".");
        long n = 1 + all("vouchers").filter(is("VoucherGeneratorId", str(g, "VoucherGeneratorId"))).count();
        return add("vouchers", obj("VoucherGeneratorId", g.get("VoucherGeneratorId"), "Generator", g, "Amount", b.get("Amount"),
                "VoucherCode", String.format("%s%03d%06d", str(g, "VoucherGeneratorCode"), (int) num(b, "StoreId"), n),
                "ValidityStartDate", today() + "T00:00:00", "ValidityEndDate", LocalDate.now().plusDays((long) num(g, "ValidityDays")) + "T00:00:00"));
    }

    /** The receipt's invoice as a one-page PDF; the first request gives the receipt the store's next invoice number. */
    private JsonObject invoice(JsonObject b) {
        JsonObject r = receipt(b), store = first("stores", is("StoreId", str(r, "StoreId"))), c = first("contacts", is("ContactId", str(r, "contactId")));
        if (str(r, "InvoiceNumber") == null)
            r.addProperty("InvoiceNumber", (1 + all("receipts").filter(is("StoreId", str(r, "StoreId")).and(o -> o.has("InvoiceNumber"))).count())
                    + "/" + LocalDate.now().getYear());
        String number = str(r, "InvoiceNumber");
        List<String> lines = new ArrayList<>(List.of(String.valueOf(str(store, "Name")), "", "Invoice " + number + " of " + today(),
                "Receipt " + str(r, "ReceiptNumber") + " register " + str(r, "CashRegister") + " of " + day(r, "Day"), ""));
        if (c != null)
            lines.addAll(List.of("Customer: " + name(c) + (str(c, "FiscalCode") != null ? ", fiscal code " + str(c, "FiscalCode") : ""), ""));
        for (JsonObject m : where("movements", is("ReceiptId", str(r, "ReceiptId"))))
            lines.add(String.format(Locale.US, "%s x %s   %.2f", m.get("Quantity"), str(m.getAsJsonObject("BarcodeInfo"), "Name"), num(m, "NetRowValueVatIncluded")));
        lines.add(String.format(Locale.US, "Total %s %.2f", str(store, "CurrencyCode"), num(r, "TotalAmount") * sign(r)));
        return obj("DocumentId", str(r, "ReceiptId"), "Name", "Invoice " + number.replace('/', '-') + ".pdf", "DocumentType", "Invoice",
                "BinaryData", Base64.getEncoder().encodeToString(pdf(lines)));
    }

    /** A minimal valid PDF: one A4 page of Helvetica text lines. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 15 TL");
        for (String l : lines)
            text.append(" (").append(l.replaceAll("([\\\\()])", "\\\\$1")).append(") '");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- contacts

    /** Contacts holding the filter (case ignored) in their names, fiscal code, VAT code, e-mail, phones or city, by name. */
    private List<JsonObject> searchContacts(JsonObject b) {
        String filter = str(b, "Filter") == null ? "" : str(b, "Filter").toLowerCase();
        return all("contacts").filter(c -> Stream.of("FirstName", "LastName", "FiscalCode", "VatCode", "Email", "Mobile", "Tel", "City")
                        .map(k -> str(c, k)).filter(Objects::nonNull).collect(Collectors.joining(" ")).toLowerCase().contains(filter))
                .sorted(Comparator.comparing(c -> name(c).toLowerCase())).collect(Collectors.toList());
    }

    /** Totals of the contact's receipts, its work orders, newest prescription and sales by product family (best first). */
    private Map<String, Object> contactDashboard(JsonObject b) {
        String id = str(b, "ContactId");
        List<JsonObject> receipts = where("receipts", is("contactId", id));
        Map<String, JsonObject> families = new LinkedHashMap<>();
        for (JsonObject r : receipts) {
            double sign = sign(r);
            for (JsonObject m : where("movements", is("ReceiptId", str(r, "ReceiptId")))) {
                JsonObject p = m.getAsJsonObject("BarcodeInfo");
                if (p == null)
                    continue;
                JsonObject f = families.computeIfAbsent(str(p, "ProductFamilyId"), k -> obj("ProductFamilyId", p.get("ProductFamilyId"),
                        "ProductFamilyName", p.get("ProductFamilyName"), "Quantity", 0, "SalesNetValue", 0));
                f.addProperty("Quantity", num(f, "Quantity") + num(m, "Quantity"));
                f.addProperty("SalesNetValue", round(num(f, "SalesNetValue") + sign * num(m, "NetRowValueVatIncluded")));
            }
        }
        double total = round(receipts.stream().mapToDouble(r -> sign(r) * num(r, "TotalAmount")).sum());
        return map("TotalSales", total, "AverageSale", receipts.isEmpty() ? 0 : round(total / receipts.size()),
                "WorkOrders", where("workOrders", is("CreateContactId", id)).size(),
                "LastClinicalStatus", all("clinicalStatuses").filter(is("ContactId", id)).max(Comparator.comparing(o -> String.valueOf(str(o, "CreateTime")))).orElse(null),
                "Bestsellers", families.values().stream().sorted(Comparator.comparingDouble(f -> -num(f, "SalesNetValue"))).collect(Collectors.toList()));
    }

    /**
     * Products by name whose field holds the filter text ("DefaultBarcode" is the Barcode), of a
     * family or subfamily when one is given, paged.
     */
    private List<JsonObject> products(JsonObject b) {
        String field = "DefaultBarcode".equals(str(b, "Field")) ? "Barcode" : str(b, "Field"), family = str(b, "ProductFamilyId");
        String filter = str(b, "Filter") == null ? "" : str(b, "Filter").toLowerCase();
        return all("products").filter(o -> family == null || family.equals(str(o, "ProductFamilyId")) || family.equals(str(o, "ProductSubfamilyId")))
                .filter(o -> field == null || String.valueOf(str(o, field)).toLowerCase().contains(filter))
                .sorted(Comparator.comparing(o -> str(o, "Name")))
                .skip((long) num(b, "Skip")).limit(b.has("Top") ? (long) num(b, "Top") : Long.MAX_VALUE).collect(Collectors.toList());
    }

    // ---- logistics

    /** A stored container with its location (Locations) and each line's product (BarcodeInfo); null stays null. */
    private JsonObject container(JsonObject pc) {
        if (pc == null)
            return null;
        JsonObject c = pc.deepCopy();
        c.add("Locations", first("locations", is("Barcode", str(pc, "LocationBarcode"))));
        for (JsonElement e : c.getAsJsonArray("ProductContainerDetails"))
            e.getAsJsonObject().add("BarcodeInfo", first("products", is("Barcode", str(e.getAsJsonObject(), "Barcode"))));
        return c;
    }

    /** The lines of any container that hold this storage detail. */
    private Stream<JsonObject> storageLines(String storageDetailId) {
        return all("productContainers").flatMap(c -> c.getAsJsonArray("ProductContainerDetails").asList().stream())
                .map(JsonElement::getAsJsonObject).filter(is("StorageDetailId", storageDetailId));
    }

    /** A picking item with the container it is picked from (SourceProductContainer) and its product (BarcodeInfo). */
    private JsonObject withPickingSource(JsonObject item) {
        JsonObject p = item.deepCopy();
        p.add("SourceProductContainer", container(first("productContainers",
                c -> storageLines(str(item, "StorageDetailId")).anyMatch(l -> c.getAsJsonArray("ProductContainerDetails").contains(l)))));
        p.add("BarcodeInfo", first("products", is("Barcode", str(item, "ProductBarcode"))));
        return p;
    }

    /**
     * Ends an open job. The containers it filled replace those with the same barcode, and their
     * picked lines leave the storage lines they came from; the containers it moved take their
     * destination.
     */
    private Object finishJob(JsonObject b) {
        JsonObject job = first("jobs", is("StoreId", str(b, "StoreId")).and(is("JobId", str(b, "JobId"))));
        if (job == null)
            throw new Fail(404, "Job " + str(b, "JobId") + " was not found.");
        if (str(job, "EndTime") != null)
            throw new Fail(409, "Job " + str(b, "JobId") + " is already finished.");
        job.add("EndTime", b.get("EndTime"));
        for (JsonElement e : array(b, "JobContainers")) {
            JsonObject pc = e.getAsJsonObject().getAsJsonObject("ProductContainer");
            arr("productContainers").remove(first("productContainers", is("Barcode", str(pc, "Barcode"))));
            for (JsonElement l : pc.getAsJsonArray("ProductContainerDetails")) {
                JsonObject line = l.getAsJsonObject();
                storageLines(str(line, "StorageDetailId")).forEach(s -> s.addProperty("Quantity", (int) (num(s, "Quantity") - num(line, "Quantity"))));
                line.remove("BarcodeInfo");
            }
            add("productContainers", pc);
        }
        for (JsonElement e : array(b, "JobDetails")) {
            JsonObject d = e.getAsJsonObject(), pc = first("productContainers", is("Barcode", str(d, "SourceProductContainerBarcode")));
            if (pc != null && d.get("IsProcessed").getAsBoolean()) {
                pc.add("LocationBarcode", d.get("DestinationLocationBarcode"));
                pc.add("LocationName", d.get("DestinationLocationName"));
            }
        }
        return map("ResultCode", 0);
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }
}
