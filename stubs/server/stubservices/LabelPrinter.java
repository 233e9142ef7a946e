// Stands in for the Zebra label printer on the network: a TCP listener that keeps the ZPL each
// connection sends.
package stubservices;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LabelPrinter {
    /** The text of each connection that sent any, in the order the connections ended. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private ServerSocket socket;

    InetSocketAddress start(int port) throws IOException {
        // This listens on loopback only, so, unlike a networked Zebra printer, it takes no
        // connections from other hosts.
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    daemon(() -> {
                        try (s) {
                            String zpl = new String(s.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                            if (!zpl.isEmpty()) // a discovery probe connects and sends nothing
                                received.add(zpl);
                        } catch (IOException ignored) {
                        }
                    });
                } catch (IOException ignored) {
                }
            }
        });
        return (InetSocketAddress) socket.getLocalSocketAddress();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }
}
