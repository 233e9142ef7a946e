// Stands in for the card payment terminal (Settings' terminal fields): a plain HTTP JSON endpoint
// that takes {"TerminalId", "Amount"} and answers like ElectronicPaymentResponse, approving any
// positive amount and numbering the transactions.
package stubservices;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PaymentTerminal {
    /** Every answer given, approved or not. */
    public final List<JsonObject> payments = Collections.synchronizedList(new ArrayList<>());
    private int stan;
    /** When set, answers as the terminal of a PAX device does (PAXPaymentResponse: result "OK" or "KO"). */
    public boolean pax;
    HttpServer server;

    InetSocketAddress start(int port) throws IOException {
        server = Main.http(port, ex -> Main.reply(ex, 200, "application/json", new Gson().toJson(pay(JsonParser.parseString(Main.read(ex)).getAsJsonObject()))));
        return server.getAddress();
    }

    synchronized JsonObject pay(JsonObject request) {
        double amount = request.has("Amount") ? request.get("Amount").getAsDouble() : 0;
        JsonObject r = new JsonObject();
        r.addProperty("IsTransactionOK", amount > 0);
        r.add("TerminalId", request.get("TerminalId"));
        r.addProperty("TransactionMessage", amount > 0 ? "APPROVED" : "AMOUNT NOT VALID");
        if (amount > 0) {
            // Every approval reports this same card type and masked number, whereas a real
            // terminal reports the card actually presented.
            r.addProperty("CardType", "CreditCard");
            r.addProperty("SpecificCardType", "VISA");
            r.addProperty("PAN", "************0119");
            r.addProperty("STAN", String.format(Locale.US, "%06d", ++stan));
            r.addProperty("Ticket", String.format(Locale.US, "PURCHASE\nAMOUNT EUR %.2f\nSTAN %06d\nAPPROVED", amount, stan));
        }
        payments.add(r);
        if (pax) {
            JsonObject p = new JsonObject();
            p.addProperty("result", amount > 0 ? "OK" : "KO");
            p.add("message", r.get("TransactionMessage"));
            p.addProperty("cardType", 1);
            for (String[] k : new String[][]{{"specificCardType", "SpecificCardType"}, {"maskedPan", "PAN"}, {"stan", "STAN"}, {"receipt", "Ticket"}, {"TerminalId", "TerminalId"}})
                p.add(k[0], r.get(k[1]));
            return p;
        }
        return r;
    }
}
