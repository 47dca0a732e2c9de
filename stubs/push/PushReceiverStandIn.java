// Stand-in for the push service the chat posts its notifications to (Firebase Cloud Messaging's HTTP
// send endpoint, which is not reached here): a plain HTTP server on loopback that keeps the JSON body
// of every request it receives and answers each with a JSON object. It delivers nothing to any phone.
// The run that needs it starts it and points the app at it with the system property "push.endpoint".
package push;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PushReceiverStandIn implements AutoCloseable {
    private final HttpServer server;
    private final List<String> received = new ArrayList<>();

    /** Listens on a free port of the loopback address. */
    public PushReceiverStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path, method and key gets this success answer, whereas FCM refuses a request that
        // carries no valid server key.
        server.createContext("/", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            int count;
            synchronized (received) {
                received.add(body);
                count = received.size();
            }
            byte[] answer = ("{\"success\":1,\"failure\":0,\"results\":[{\"message_id\":\"" + count + "\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    /** The address to give as "push.endpoint". */
    public String endpoint() {
        InetSocketAddress address = server.getAddress();
        String host = address.getAddress().getHostAddress();
        if (address.getAddress() instanceof Inet6Address) {
            host = "[" + host + "]";
        }
        return "http://" + host + ":" + address.getPort() + "/fcm/send";
    }

    /** The JSON bodies received so far, oldest first. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
