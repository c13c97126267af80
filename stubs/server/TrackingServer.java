// Stand-in for the push tracking server, which cannot be had here.
// Run: java stubs/server/TrackingServer.java PORT   (after mvn test, which makes target/tracking.p12)
// It is a tunnelling proxy on 127.0.0.1:PORT (https.proxyHost/https.proxyPort) in front of an
// HTTPS server that answers for the tracking host with the key in target/tracking.p12.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TrackingServer {
    public static void main(String[] args) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/tracking.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManager = KeyManagerFactory.getInstance("SunX509");
        keyManager.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManager.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", TrackingServer::handle);
        server.start();
        ServerSocket proxy = new ServerSocket(Integer.parseInt(args[0]), 0, InetAddress.getLoopbackAddress());
        System.out.println("tracking stand-in listening on 127.0.0.1:" + args[0]);
        while (true) {
            Socket client = proxy.accept();
            new Thread(() -> tunnel(client, server.getAddress().getPort())).start();
        }
    }

    // Answers a CONNECT with 200 and passes the bytes both ways, still encrypted, to the HTTPS server.
    static void tunnel(Socket client, int port) {
        try (client; Socket upstream = new Socket("127.0.0.1", port)) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            for (int c; !head.toString().endsWith("\r\n\r\n") && (c = in.read()) != -1; ) {
                head.append((char) c);
            }
            System.out.println(head.substring(0, Math.max(0, head.indexOf("\r\n"))));
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            new Thread(() -> {
                try {
                    in.transferTo(upstream.getOutputStream());
                    upstream.shutdownOutput();
                } catch (IOException closed) {
                }
            }).start();
            upstream.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException e) {
            System.out.println("tunnel closed: " + e.getMessage());
        }
    }

    static void handle(HttpExchange exchange) throws java.io.IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = URI.create(exchange.getRequestURI().toString()).getPath();
        System.out.println(exchange.getRequestMethod() + " " + path + " " + body);
        Matcher ak = Pattern.compile("\"ak\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        int status = 400;
        String answer = "{\"result\":false}";
        if (exchange.getRequestMethod().equals("POST") && path.equals("/v1/Message/PushTrackingComplete")
                && ak.find() && body.contains("\"json\"")) {
            status = 200;
            answer = "{\"result\":true,\"ak\":\"" + ak.group(1) + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
