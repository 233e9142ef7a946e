// Starts the stand-ins for the app's outside services on 127.0.0.1: the back-office data service,
// the Epson fiscal printer, the Zebra label printer and the payment terminal.
package stubservices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class Main {
    public DataService data;
    public FiscalPrinter fiscalPrinter = new FiscalPrinter();
    public LabelPrinter labelPrinter = new LabelPrinter();
    public PaymentTerminal paymentTerminal = new PaymentTerminal();
    /** host:port of each service; the data service's is the app's data source setting. */
    public String dataAddress, fiscalPrinterAddress, labelPrinterAddress, paymentTerminalAddress;

    /**
     * Args: data port, fiscal printer port, label printer port, payment terminal port, data folder.
     * The data folder defaults to the system property stubs.data, else stubs/data.
     */
    public static void main(String[] args) throws IOException {
        int[] ports = {8080, 8081, 9100, 8082};
        for (int i = 0; i < Math.min(args.length, 4); i++)
            ports[i] = Integer.parseInt(args[i]);
        Main m = start(args.length > 4 ? new File(args[4]) : null, ports[0], ports[1], ports[2], ports[3]);
        System.out.println("Data service:     http://" + m.dataAddress);
        System.out.println("Fiscal printer:   http://" + m.fiscalPrinterAddress);
        System.out.println("Label printer:    " + m.labelPrinterAddress + " (TCP)");
        System.out.println("Payment terminal: http://" + m.paymentTerminalAddress);
    }

    /** All four on free ports, data from the default folder; what the tests use. */
    public static Main start() throws IOException {
        return start(null, 0, 0, 0, 0);
    }

    public static Main start(File dataDir, int dataPort, int printerPort, int labelPort, int terminalPort) throws IOException {
        Main m = new Main();
        m.data = new DataService(dataDir != null ? dataDir : new File(System.getProperty("stubs.data", "stubs/data")));
        m.dataAddress = address(m.data.start(dataPort));
        m.fiscalPrinterAddress = address(m.fiscalPrinter.start(printerPort));
        m.labelPrinterAddress = address(m.labelPrinter.start(labelPort));
        m.paymentTerminalAddress = address(m.paymentTerminal.start(terminalPort));
        return m;
    }

    public void stop() {
        data.server.stop(0);
        fiscalPrinter.server.stop(0);
        paymentTerminal.server.stop(0);
        labelPrinter.stop();
    }

    private static String address(InetSocketAddress a) {
        return a.getAddress().getHostAddress() + ":" + a.getPort();
    }

    static HttpServer http(int port, HttpHandler handler) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", handler);
        s.start();
        return s;
    }

    static String read(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void reply(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }
}
