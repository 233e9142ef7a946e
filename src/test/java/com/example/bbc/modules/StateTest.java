/*
 * Tests State's request methods against the stub data service, which is started fresh before each
 * test. Each request goes through one of two helpers. result hands the method a listener and
 * returns the value it delivers. call returns a Reply whose error field holds the failure text.
 * The tests check both the returned values and the State and Settings fields that the methods
 * fill. Where a request writes data, they also check the stub's stored records through
 * services.data. decode wraps decodeBarcode, which covers most of the barcode checks.
 */
package com.example.bbc.modules;

import static com.example.bbc.Services.LOGISTICS_USER;
import static com.example.bbc.Services.ROSSI;
import static com.example.bbc.Services.call;
import static com.example.bbc.Services.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.example.bbc.Services;
import com.example.bbc.dataModels.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import stubservices.Main;

/** State's requests against the stubs' data service, one test per area. */
@RunWith(RobolectricTestRunner.class)
public class StateTest {
    Main services;
    /**
     * Every request receives the Robolectric application context.
     */
    Context context = RuntimeEnvironment.getApplication();
    /**
     * The shared State.Instance; tests change Settings.Instance fields such as storeId to steer
     * its requests.
     */
    State state;

    @Before
    public void start() throws Exception {
        services = Services.start();
        state = State.Instance;
    }

    @After
    public void stop() {
        services.stop();
    }

    @Test
    public void signInStoreAndOpenDay() {
        // A valid sign-in returns the user's id and also fills Settings.Instance.userSettings.
        UserValidationResponse user = result(l -> state.validateUser(context, "sales", "sales", l));
        assertEquals(Services.SALES_USER, user.UserId);
        assertEquals("ITA", Settings.Instance.userSettings.CountryCode);
        assertTrue(call(l -> state.validateUser(context, "sales", "wrong", l)).error.contains("Wrong user name or password"));

        // The context is passed both as the first argument and as the third.
        result(l -> state.getAvailableModules(context, l, context));
        assertEquals(Set.of("mobilePOS"), Settings.Instance.availableModules);
        // The module set is kept both in Settings and in the default shared preferences.
        assertEquals(Set.of("mobilePOS"), PreferenceManager.getDefaultSharedPreferences(context).getStringSet(Settings.AVAILABLE_MODULES_KEY, null));

        assertTrue(result(l -> state.loadStore(context, l)));
        assertEquals("Ottica Milano Centro", state.store.Name);
        assertTrue(Settings.Instance.storeSetup.IsOpticalClient);
        assertEquals(List.of("Thank you for your visit", "Returns within 30 days with this receipt"), state.footerLines);
        assertEquals("EUR", state.defaultCurrencyCode);
        assertFalse(state.isLotteryActive());
        // For store 9, which the stub does not have, loadStore delivers false. The id is then set
        // back to 1 for the day checks that follow.
        Settings.Instance.storeId = 9;
        assertFalse(result(l -> state.loadStore(context, l)));
        Settings.Instance.storeId = 1;

        result(l -> state.loadCountries(context, l));
        assertEquals(6, state.countries.size());
        assertEquals("Italy", state.countries.get(0).Name);

        CheckOpenDayClosureRequest check = new CheckOpenDayClosureRequest();
        check.UserId = UUID.fromString(Services.SALES_USER);
        check.StoreId = 1;
        check.CashRegister = 1;
        // Before any opening, the check returns ResultCode 0 and IsOpenDayCreated false, with an
        // amount of 150.
        CheckOpenDayClosureResponse closed = result(l -> state.checkOpenDayClosure(context, check, l));
        assertEquals(0, (int) closed.ResultCode);
        assertFalse(closed.IsOpenDayCreated);
        assertEquals(150.0, closed.Amount, 0);
        CreateOpenDayClosureRequest open = new CreateOpenDayClosureRequest();
        open.UserId = check.UserId;
        open.StoreId = 1;
        open.CashRegister = 1;
        open.Amount = 200.0;
        // Opening the day with 200 succeeds, and a new check shows the day as created with that
        // amount. A second opening of the same day returns ResultCode 1.
        assertEquals(0, (int) ((DefaultResult) result(l -> state.createOpenDayClosure(context, open, l))).ResultCode);
        CheckOpenDayClosureResponse opened = result(l -> state.checkOpenDayClosure(context, check, l));
        assertTrue(opened.IsOpenDayCreated);
        assertEquals(200.0, opened.Amount, 0);
        assertEquals(1, (int) ((DefaultResult) result(l -> state.createOpenDayClosure(context, open, l))).ResultCode);
    }

    @Test
    public void catalogueAndBarcodes() {
        // Without a filter, all four families come back; with 1, only two.
        result(l -> state.loadProductFamilies(context, null, l));
        assertEquals("Contact lenses", state.productFamilies.get(0).Name);
        assertEquals(4, state.productFamilies.size());
        result(l -> state.loadProductFamilies(context, 1, l));
        assertEquals("Sunglasses men", state.productFamilies.get(0).Name);
        assertEquals(2, state.productFamilies.size());
        result(l -> state.loadDiscountCauses(context, l));
        assertEquals("Damaged item", state.discountCauses.get(0).toString());

        // Each decode below checks which result type is set and which matching field is filled:
        // BarcodeInfo, Contact, DecodedFiscalCode or Receipt.
        DecodeBarcodeResult product = decode("8001234001018");
        assertEquals(DecodeBarcodeResult.ResultTypes.Product, product.getResultType());
        assertEquals("Aviator sunglasses", product.BarcodeInfo.Name);
        assertEquals(129.0, product.BarcodeInfo.SalePrice, 0);
        assertNotNull(product.BarcodeInfo.ImageIcon);
        DecodeBarcodeResult card = decode("FC0000001");
        assertEquals(DecodeBarcodeResult.ResultTypes.Contact, card.getResultType());
        assertEquals(ROSSI, card.Contact.ContactId.toString());
        DecodeBarcodeResult fiscalCode = decode("BNCNNA90E55H501P");
        assertEquals(DecodeBarcodeResult.ResultTypes.FiscalCode, fiscalCode.getResultType());
        assertEquals("F", fiscalCode.DecodedFiscalCode.Gender);
        assertEquals("Roma", fiscalCode.DecodedFiscalCode.BirthCity);
        Calendar birth = Calendar.getInstance();
        birth.setTime(fiscalCode.DecodedFiscalCode.BirthDate);
        assertEquals(1990, birth.get(Calendar.YEAR));
        assertEquals(15, birth.get(Calendar.DAY_OF_MONTH));
        DecodeBarcodeResult receipt = decode("00100124050200001");
        assertEquals(1, (int) receipt.Receipt.ReceiptNumber);
        assertEquals("Rossi", receipt.Receipt.Contact.LastName);
        // %-58s pads the text on the right with spaces to 58 characters before it is decoded.
        assertEquals(DecodeBarcodeResult.ResultTypes.BoardingPass, decode(String.format("%-58s", "M1ROSSI/MARIO         EABC123 MXPFCOAZ 2045 150Y012A0001 1")).getResultType());
        assertTrue(result(l -> state.validateFiscalCode(context, "RSSMRA80A01F205X", l)));
    }

    @Test
    public void saleNumbersAndSaving() {
        // Taking the next number also reserves a transaction id and a barcode that ends with the
        // number padded to five digits, here 00003.
        result(l -> state.getNextTransactionNumber(context, l));
        assertEquals(3, (int) state.newTransactionNumber);
        assertTrue(state.transactionBarcode.endsWith("00003"));
        UUID reserved = state.transactionId;
        result(l -> state.getNextProgressive(context, "StoreCreditNote", l));
        assertEquals(5, (int) state.newCreditNoteNumber);

        // Two units at 129 make 258, which the single cash payment covers exactly.
        ShoppingCart cart = new ShoppingCart();
        cart.addItem(decode("8001234001018").BarcodeInfo, 2);
        Payment cash = new Payment();
        cash.PaymentTypeId = 1;
        cash.Amount = 258.0;
        cart.payments.add(cash);
        state.contactForTransaction = decode("FC0000001").Contact;
        PromoShoppingCart sale = cart.createPromoShoppingCart();
        sale.TransactionNumber = state.newTransactionNumber;
        // Saving uses the id reserved above rather than a new one. It writes one movement for that
        // receipt, and style 101's stock reads 6.0 afterwards.
        Receipt saved = result(l -> state.saveTransaction(context, sale, l));
        assertEquals(reserved, saved.ReceiptId);
        assertEquals(reserved, state.transactionId);
        assertEquals(3, (int) saved.ReceiptNumber);
        assertEquals(1, services.data.all("movements").filter(m -> m.get("ReceiptId").getAsString().equals(reserved.toString())).count());
        assertEquals(6.0, services.data.first("products", p -> p.get("StyleId").getAsInt() == 101).get("AvailableStockQuantity").getAsDouble(), 0);
        // The reserved barcode now decodes to the saved receipt and its contact.
        assertEquals(3, (int) decode(state.transactionBarcode).Receipt.ReceiptNumber);
        assertEquals(ROSSI, decode(state.transactionBarcode).Receipt.Contact.ContactId.toString());

        // Once a sale is saved, the next number moves on from 3 to 4.
        result(l -> state.getNextTransactionNumber(context, l));
        assertEquals(4, (int) state.newTransactionNumber);
    }

    @Test
    public void customerRecords() {
        // Without a document id, the list omits BinaryData; asking for one id returns it with its
        // content.
        List<Document> documents = result(l -> state.loadDocuments(context, ROSSI, null, l));
        assertEquals(2, documents.size());
        assertNull(documents.get(0).BinaryData);
        List<Document> one = result(l -> state.loadDocuments(context, ROSSI, documents.get(0).DocumentId, l));
        assertTrue(one.get(0).BinaryData.startsWith("JVBERi0")); // "%PDF-"

        // Three appointments in all, a contact filter narrows them, and a delete leaves two.
        List<Appointment> all = result(l -> state.loadAppointments(context, null, l));
        assertEquals(3, all.size());
        List<Appointment> verdi = result(l -> state.loadAppointments(context, "1a2b3c4d-5e6f-4a7b-8c9d-0e1f2a3b4c5d", l));
        assertEquals("Verdi", verdi.get(0).Contact.LastName);
        result(l -> state.deleteAppointment(context, all.get(0), l));
        assertEquals(2, ((List<?>) result(l -> state.loadAppointments(context, null, l))).size());

        // The numeric and text arguments change which orders come back and in what order: 2 and 0
        // put order 703 first; 20 and 2 give three orders; "verdi" puts 702 first; Rossi's contact
        // id gives two.
        result(l -> state.loadWorkOrders(context, null, 2, 0, null, l));
        assertEquals(703, (int) state.workOrders.get(0).OrderNumber);
        result(l -> state.loadWorkOrders(context, null, 20, 2, null, l));
        assertEquals(3, state.workOrders.size());
        assertEquals(2, state.workOrders.get(2).OrderDetails.size());
        result(l -> state.loadWorkOrders(context, null, 100, 0, "verdi", l));
        assertEquals(702, (int) state.workOrders.get(0).OrderNumber);
        result(l -> state.loadWorkOrders(context, ROSSI, 100, 0, null, l));
        assertEquals(2, state.workOrders.size());

        result(l -> state.loadClinicalParameters(context, l));
        assertTrue(state.clinicalParameters.stream().anyMatch(p -> p.Name.equals("Sphere") && p.Value.equals("-1.50")));
        // The last number is 2; adding a status numbered 3 raises it to 3, and the modify call
        // rewrites that status's NOTES in the stub.
        assertEquals(2, (int) (Integer) result(l -> state.getLastClinicalStatusNumber(context, l)));
        ClinicalStatus status = new ClinicalStatus();
        status.ClinicalStatusId = UUID.randomUUID().toString();
        status.ContactId = UUID.fromString(ROSSI);
        status.ClinicalStatusNumber = 3;
        status.StoreId = 1;
        status.CreateTime = new Date();
        result(l -> state.addClinicalStatus(context, status, l));
        assertEquals(3, (int) (Integer) result(l -> state.getLastClinicalStatusNumber(context, l)));
        status.NOTES = "Checked again";
        result(l -> state.modifyClinicalStatus(context, status, l));
        assertEquals("Checked again", services.data.first("clinicalStatuses", s -> s.get("ClinicalStatusNumber").getAsInt() == 3).get("NOTES").getAsString());
    }

    @Test
    public void logistics() {
        // The logistics calls are made as the logistics user, in store 2.
        Settings.Instance.storeId = 2;
        Settings.Instance.userId = LOGISTICS_USER;
        List<Job> jobs = result(l -> state.loadJobs(context, l));
        assertEquals(3, jobs.size());
        assertEquals("Vision Supply S.p.A.", jobs.get(0).getSupplierName());
        assertEquals("UDC-0055", jobs.get(1).DestinationProductContainer.Barcode);
        assertEquals(3, (int) (Integer) result(l -> state.countJobs(context, l)));
        assertEquals("Packing area", ((Location) result(l -> state.loadLocation(context, "LOC-PACK", l))).Name);
        assertNull(result(l -> state.loadLocation(context, "NOWHERE", l)));
        // Loading the types fills the lookup that getProductContainerType reads; the Picking type
        // maps to "PIL".
        result(l -> state.loadProductContainerTypes(context, l));
        assertEquals("PIL", ProductContainerType.getProductContainerType(ProductContainer.Types.Picking).Code);

        Job move = new Job();
        move.Type = "MOV";
        move.StoreId = 2;
        move.Priority = 1;
        move.CreateTime = new Date();
        move.AssignedUserId = UUID.fromString(LOGISTICS_USER);
        // The new job gets id 5, and the job count rises from 3 to 4.
        assertEquals(5, (int) ((Job) result(l -> state.addJob(context, move, l))).JobId);
        assertEquals(4, (int) (Integer) result(l -> state.countJobs(context, l)));
        StartJobRequest start = new StartJobRequest();
        start.StoreId = 2;
        start.JobId = 3;
        start.ScannerId = 2;
        start.StartTime = new Date();
        // Starting job 3 stamps a StartTime on the stub's record.
        result(l -> state.startJob(context, start, l));
        assertTrue(services.data.first("jobs", j -> j.get("JobId").getAsInt() == 3).has("StartTime"));

        List<EntranceGoodsDetail> goods = result(l -> state.loadEntranceGoodsDetails(context, jobs.get(0).EntranceGoods.EntranceGoodsId, l));
        assertEquals(3, goods.size());
        assertEquals(101, (int) goods.get(0).StyleId);
        DefaultJobRequest picking = new DefaultJobRequest();
        picking.StoreId = 2;
        picking.JobId = 2;
        // The route lists the picking items in the order 103, 107, 110, by StyleId.
        List<PickingItem> route = result(l -> state.routePickingJob(context, picking, l));
        assertEquals(List.of(103, 107, 110), route.stream().map(p -> p.StyleId).collect(java.util.stream.Collectors.toList()));
        DefaultJobRequest moving = new DefaultJobRequest();
        moving.StoreId = 2;
        moving.JobId = 3;
        List<JobDetail> details = result(l -> state.loadJobDetails(context, moving, l));
        assertEquals("UDC-0100", details.get(0).SourceProductContainerBarcode);
        // The template holds {Description}; the labels test checks that printing replaces such
        // placeholders.
        result(l -> state.loadLabelTypes(context, 1, l));
        assertEquals(1, state.labelTypes.size());
        assertTrue(state.labelTypes.get(0).FormDefinition.contains("{Description}"));
    }

    @Test
    public void errorPaths() throws Exception {
        StartJobRequest noJob = new StartJobRequest();
        noJob.StoreId = 2;
        noJob.JobId = 99;
        // Failures come back as error text; nothing is thrown.
        assertEquals("Job 99 was not found.", call(l -> state.startJob(context, noJob, l)).error);
        Appointment missing = new Appointment();
        missing.UniqueID = 99;
        assertTrue(call(l -> state.deleteAppointment(context, missing, l)).error.contains("99"));

        // An unknown code is still "OK", with type None; a code of only two characters gives
        // BARCODE_LEN_INV.
        DecodeBarcodeResult unknown = decode("0000000000000");
        assertEquals("OK", unknown.ResultCode);
        assertEquals(DecodeBarcodeResult.ResultTypes.None, unknown.getResultType());
        assertEquals("BARCODE_LEN_INV", decode("12").ResultCode);
        assertFalse(result(l -> state.validateFiscalCode(context, "RSSMRA80A01F205Y", l)));
        // A fiscal code that fails validation keeps the FiscalCode type but gets BARCODE_INV and
        // no decoded data.
        DecodeBarcodeResult badCode = decode("RSSMRA80A01F205Y");
        assertEquals("BARCODE_INV", badCode.ResultCode);
        assertEquals(DecodeBarcodeResult.ResultTypes.FiscalCode, badCode.getResultType());
        assertNull(badCode.DecodedFiscalCode);

        int closed;
        // A port taken from a closed socket has nothing listening, so the request cannot connect.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        Settings.Instance.dataServiceURL = "127.0.0.1:" + closed;
        Services.Reply unreachable = call(l -> state.loadCountries(context, l));
        assertTrue(unreachable.error, unreachable.error.startsWith("Cannot reach http://127.0.0.1:" + closed + "/LoadCountries"));
        // After the failed call, countries is empty.
        assertEquals(0, state.countries.size());
    }

    /**
     * Sends one barcode through decodeBarcode and returns the delivered result.
     */
    private DecodeBarcodeResult decode(String barcode) {
        return result(l -> state.decodeBarcode(context, new DecodeBarcodeRequest(barcode), l));
    }
}
