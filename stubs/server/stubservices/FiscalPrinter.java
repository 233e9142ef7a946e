// Stands in for the Epson fiscal printer's web service: answers the SOAP commands that
// EpsonFiscalPrinter sends (through State.sendXmlToPrinter) with <response success="true">, the
// numbers counted from the commands received, and keeps every document it printed.
package stubservices;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FiscalPrinter {
    /** The XML of each fiscal receipt and non-fiscal document, in the order printed. */
    public final List<String> printed = Collections.synchronizedList(new ArrayList<>());
    public int receiptNumber, zReports;
    /** Serial number parts: directIO 3217 returns model, in-type and out-type, the status query the RT type. */
    public String model = "123456", inType = "EE", outType = "99", rtType = "M";
    private boolean receiptOpen;
    HttpServer server;

    InetSocketAddress start(int port) throws IOException {
        server = Main.http(port, ex -> Main.reply(ex, 200, "text/xml", answer(Main.read(ex))));
        return server.getAddress();
    }

    synchronized String answer(String xml) {
        String info = "";
        if (xml.contains("<printerFiscalReceipt>")) {
            printed.add(xml);
            receiptOpen = !xml.contains("<endFiscalReceipt");
            receiptNumber++;
            info = tag("fiscalReceiptNumber", receiptNumber) + tag("zRepNumber", zReports + 1);
        } else if (xml.contains("<printerNonFiscal>")) {
            printed.add(xml);
        } else if (xml.contains("<printZReport")) {
            zReports++;
            receiptNumber = 0;
            info = tag("zRepNumber", zReports);
        } else if (xml.contains("<directIO command=\"3217\"")) {
            info = tag("responseData", "01" + model + inType + outType);
        } else {
            if (xml.contains("<resetPrinter"))
                receiptOpen = false;
            // Printer OK, journal OK, drawer closed, receipt closed (0 = fiscal receipt open), registering.
            info = tag("printerStatus", receiptOpen ? "00100" : "00110")
                    + (xml.contains("statusType=\"1\"") ? tag("rtType", rtType) : "");
        }
        // Every command gets success="true" here, whereas a real Epson fiscal printer answers
        // success="false" with an error code when a command fails.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                + "<response success=\"true\" code=\"\" status=\"2\"><addInfo>" + info + "</addInfo></response>"
                + "</soapenv:Body></soapenv:Envelope>";
    }

    private static String tag(String name, Object value) {
        return "<" + name + ">" + value + "</" + name + ">";
    }
}
