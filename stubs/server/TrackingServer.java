// Stand-in for the push tracking server, which cannot be had here.
// Run: java stubs/server/TrackingServer.java PORT   (listens on 127.0.0.1:PORT)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrackingServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", TrackingServer::handle);
        server.start();
        System.out.println("tracking stand-in listening on 127.0.0.1:" + args[0]);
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
