/*
 * Runs completeTrackingSession against a local HTTPS server and checks the request it sends. The
 * server is reached through a CONNECT proxy on the loopback interface, set as the JVM's https
 * proxy. The test checks the POST path, the host and port the proxy was asked for, the payload
 * built from manifest meta-data and stored cookies, and what the listener receives. Requests,
 * CONNECT lines and answers each pass through a blocking queue, so the test thread can wait up to
 * ten seconds on the server, proxy and request threads. Each test gets a new server and proxy from
 * startServer, and stopServer closes them.
 */
package com.igaworks.liveops.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.igaworks.liveops.pushservice.LiveOpsPushService;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's manifest (example/AndroidManifest.xml) gives igaworks_app_key "example-app-key". */
@RunWith(RobolectricTestRunner.class)
public class AdbrixRequestManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Capacity 4 is ample: each test sends at most one request, and a full queue would make add
     * throw.
     */
    private final BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);
    private final BlockingQueue<String> answers = new ArrayBlockingQueue<>(4);
    /**
     * ArrayBlockingQueue refuses null, so String.valueOf turns a null answer into "null", the text
     * the error test expects.
     */
    private final ILiveOpsHTTPSCallback listener = result -> answers.add(String.valueOf(result));
    private final BlockingQueue<String> connects = new ArrayBlockingQueue<>(4);
    private HttpsServer server;
    private ServerSocket proxy;
    /**
     * Read by the handler on every answer; a test sets it before sending, as with 500.
     */
    private int status = 200;

    @Before
    public void startServer() throws Exception {
        // The tracking host's TLS server, reached through a tunnelling proxy on this machine.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        // The server's key comes from the same file that javax.net.ssl.trustStore names (password
        // changeit), so the client trusts the certificate this server presents.
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManager = KeyManagerFactory.getInstance("SunX509");
        keyManager.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManager.getKeyManagers(), null, null);
        // Port 0 lets the system choose a free port; the tunnel reads the chosen one from
        // server.getAddress.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"result\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // Port 0 again; its chosen port is published below as https.proxyPort.
        proxy = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        Thread tunnel = new Thread(this::tunnel);
        tunnel.setDaemon(true);
        tunnel.start();
        // These properties make HttpURLConnection open https urls through the local proxy, so a
        // request for the tracking host ends up at this server.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
    }

    /** Answers each CONNECT with 200, notes its target and passes the bytes on to the TLS server unread. */
    private void tunnel() {
        // Serves exactly one client connection. Closing listening also closes the proxy, which
        // suits tests that each send at most one request over the network.
        try (ServerSocket listening = proxy; Socket client = listening.accept();
             Socket upstream = new Socket("127.0.0.1", server.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            // Reads the CONNECT header one byte at a time up to the blank line, so none of the TLS
            // bytes that follow are taken from the stream.
            for (int c; !head.toString().endsWith("\r\n\r\n") && (c = in.read()) != -1; ) {
                head.append((char) c);
            }
            // Keeps only the request line, such as "CONNECT liveops.ad-brix.com:443 HTTP/1.1".
            connects.add(head.substring(0, head.indexOf("\r\n")));
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            // Copies client to server on this thread while the outer thread copies server to
            // client; both end with an IOException or end of stream once a socket closes.
            Thread toServer = new Thread(() -> {
                try {
                    in.transferTo(upstream.getOutputStream());
                } catch (IOException closed) {
                }
            });
            toServer.setDaemon(true);
            toServer.start();
            // Returning closes client, upstream and the listening socket through the
            // try-with-resources.
            upstream.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException closed) {
        }
    }

    @After
    public void stopServer() throws IOException {
        // Closing the proxy also frees a tunnel still blocked in accept.
        proxy.close();
        server.stop(0);
    }

    private Bundle metaData() {
        // The meta-data bundle that Robolectric keeps for this app's package; the manager reads
        // the app keys from it, so changing it changes the key that is sent.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /**
     * Takes the next request the server saw and splits "path body" at the first space. It checks
     * that the connection went through the proxy to liveops.ad-brix.com:443 and hit
     * /v1/Message/PushTrackingComplete, then returns the body as JSON.
     */
    private JSONObject sentPayload() throws Exception {
        String request = requests.poll(10, TimeUnit.SECONDS);
        assertFalse(request == null);
        String body = request.substring(request.indexOf(' ') + 1);
        assertEquals("CONNECT liveops.ad-brix.com:443 HTTP/1.1", connects.poll(10, TimeUnit.SECONDS));
        assertEquals("/v1/Message/PushTrackingComplete", request.substring(0, request.indexOf(' ')));
        return new JSONObject(body);
    }

    @Test
    public void postsTheTrackingAndHandsOnTheAnswer() throws Exception {
        // commit writes synchronously, so the cookies are stored before the manager reads them.
        app.getSharedPreferences(LiveOpsPushService.PREFS, Context.MODE_PRIVATE).edit()
                .putString("ck", "cookie").putString("sub_ck", "sub").commit();

        AdbrixRequestManager.getInstance().completeTrackingSession(app, listener);

        // The body is an envelope holding ak and isEncode false, with the inner payload kept as a
        // JSON string under "json". That payload holds ak, both cookies, a non-empty puid and
        // adbrix_user_no, which is -1 because no user number is stored.
        JSONObject sent = sentPayload();
        assertEquals("example-app-key", sent.getString("ak"));
        assertFalse(sent.getBoolean("isEncode"));
        JSONObject json = new JSONObject(sent.getString("json"));
        assertEquals("example-app-key", json.getString("ak"));
        assertEquals("cookie", json.getString("ck"));
        assertEquals("sub", json.getString("sub_ck"));
        assertFalse(json.getString("puid").isEmpty());
        assertEquals(-1, json.getLong("adbrix_user_no"));
        assertEquals("{\"result\":true}", answers.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void appKeyRules() throws Exception {
        // adbrix_app_key in meta-data takes precedence over the manifest's igaworks_app_key.
        metaData().putString("adbrix_app_key", "adbrix-key");
        AdbrixRequestManager.getInstance().completeTrackingSession(app, listener);
        assertEquals("adbrix-key", sentPayload().getString("ak"));

        // With no key left in meta-data, the call throws a RuntimeException on the calling thread.
        metaData().clear();
        assertThrows(RuntimeException.class, () -> AdbrixRequestManager.getInstance().completeTrackingSession(app, listener));
    }

    @Test
    public void listenerGetsNullWhenTheServerAnswersAnError() throws Exception {
        // A 500 makes the request thread treat the answer as a failure and pass null on.
        status = 500;
        AdbrixRequestManager.getInstance().completeTrackingSession(app, listener);
        // The request must still be sent as usual even though the answer is an error.
        sentPayload();
        assertEquals("null", answers.poll(10, TimeUnit.SECONDS));
    }
}
