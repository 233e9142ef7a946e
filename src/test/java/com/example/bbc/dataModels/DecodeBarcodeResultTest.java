/*
 * Checks DecodeBarcodeResult's two-step decoding. The Parser fills ResultType and ResultCode from
 * the envelope JSON. deserializeResultObject then reads the raw result JSON into the one typed
 * field the type selects, and only when the code is "OK". Tests cover each type number used, the
 * date parsing of a fiscal code, and failed, unknown and boarding-pass results that fill none of
 * the checked fields.
 */
package com.example.bbc.dataModels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.bbc.utility.Parser;

import org.junit.Test;

import java.util.Calendar;
import java.util.UUID;

/** The decode reply carries its result as raw JSON; the result type picks the typed field it fills. */
public class DecodeBarcodeResultTest {

    private static DecodeBarcodeResult decode(int type, String code, String resultObject) {
        // The envelope is built by hand so each test picks the type number and code.
        // deserializeResultObject runs after parsing, because the parsed type and code decide what
        // it fills.
        DecodeBarcodeResult result = new Parser<DecodeBarcodeResult>().parse(
                "{\"ResultType\":" + type + ",\"ResultCode\":\"" + code + "\"}", DecodeBarcodeResult.class);
        result.deserializeResultObject(resultObject);
        return result;
    }

    @Test
    public void aProductFillsBarcodeInfoOnly() {
        // Type 1 maps to Product: only BarcodeInfo is set, and the other typed fields stay null.
        DecodeBarcodeResult r = decode(1, "OK", "{\"Barcode\":\"8001234001018\",\"StyleId\":12,\"SalePrice\":129.0,\"DecimalPlaces\":0}");
        assertEquals(DecodeBarcodeResult.ResultTypes.Product, r.getResultType());
        assertEquals("8001234001018", r.BarcodeInfo.Barcode);
        assertEquals(12, (int) r.BarcodeInfo.StyleId);
        assertEquals(129.0, r.BarcodeInfo.SalePrice, 0);
        assertNull(r.Contact);
        assertNull(r.VoucherInfo);
    }

    @Test
    public void vouchersAndWorkOrdersFillVoucherInfo() {
        DecodeBarcodeResult r = decode(2, "OK", "{\"VoucherCode\":\"V-100\",\"Amount\":25.0,\"Generator\":{\"PrintBarcode\":true}}");
        assertEquals("V-100", r.VoucherInfo.VoucherCode);
        assertEquals(25.0, r.VoucherInfo.Amount, 0);
        // Nested objects such as Generator are parsed as well.
        assertEquals(Boolean.TRUE, r.VoucherInfo.Generator.PrintBarcode);
        // Type 6 also lands in VoucherInfo, so vouchers and work orders share one field.
        assertEquals("W-7", decode(6, "OK", "{\"VoucherCode\":\"W-7\"}").VoucherInfo.VoucherCode);
    }

    @Test
    public void aFiscalCodeFillsDecodedFiscalCodeWithItsDate() {
        DecodeBarcodeResult r = decode(7, "OK", "{\"BirthCity\":\"Roma\",\"BirthDate\":\"1980-04-15T00:00:00\",\"Gender\":\"F\",\"Region\":\"RM\"}");
        assertEquals(DecodeBarcodeResult.ResultTypes.FiscalCode, r.getResultType());
        assertEquals("Roma", r.DecodedFiscalCode.BirthCity);
        assertEquals("RM", r.DecodedFiscalCode.Region);
        // The result is read back with a default Calendar, so the test expects the date text to be
        // taken as local time. Only year, month and day are compared.
        Calendar birth = Calendar.getInstance();
        birth.setTime(r.DecodedFiscalCode.BirthDate);
        assertEquals(1980, birth.get(Calendar.YEAR));
        assertEquals(Calendar.APRIL, birth.get(Calendar.MONTH));
        assertEquals(15, birth.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void contactsCardsAndReceiptsFillTheirOwnFields() {
        assertEquals("Rossi", decode(3, "OK", "{\"LastName\":\"Rossi\"}").Contact.LastName);
        String card = "0c7e6a52-1d3b-4f8e-9a2c-5b6d7e8f9a01";
        // The FidelityCardId text becomes a UUID, which is compared by value.
        assertEquals(UUID.fromString(card), decode(4, "OK", "{\"FidelityCardId\":\"" + card + "\"}").FidelityCard.FidelityCardId);
        assertEquals(7, (int) decode(5, "OK", "{\"ReceiptNumber\":7}").Receipt.ReceiptNumber);
    }

    @Test
    public void aFailedOrUnknownResultFillsNothing() {
        // A code other than OK leaves empty even the field its type would pick.
        DecodeBarcodeResult failed = decode(1, "NOT_FOUND", "{\"Barcode\":\"1\"}");
        assertNull(failed.BarcodeInfo);
        // 42 is not a known type: getResultType gives None and nothing is filled.
        DecodeBarcodeResult unknown = decode(42, "OK", "{\"Barcode\":\"1\"}");
        assertEquals(DecodeBarcodeResult.ResultTypes.None, unknown.getResultType());
        assertNull(unknown.BarcodeInfo);
        assertNull(unknown.VoucherInfo);
        // Type 8 is BoardingPass. Its result is a bare JSON string, not an object, and VoucherInfo
        // stays null.
        DecodeBarcodeResult boardingPass = decode(8, "OK", "\"M1ROSSI/MARIO\"");
        assertEquals(DecodeBarcodeResult.ResultTypes.BoardingPass, boardingPass.getResultType());
        assertNull(boardingPass.VoucherInfo);
    }
}
