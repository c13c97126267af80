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
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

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
    private final BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);
    private final BlockingQueue<String> answers = new ArrayBlockingQueue<>(4);
    private final ILiveOpsHTTPSCallback listener = result -> answers.add(String.valueOf(result));
    private HttpServer server;
    private int status = 200;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"result\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Bundle metaData() {
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    private JSONObject sentPayload() throws Exception {
        String request = requests.poll(10, TimeUnit.SECONDS);
        assertFalse(request == null);
        String body = request.substring(request.indexOf(' ') + 1);
        assertEquals("http://liveops.ad-brix.com:80/v1/Message/PushTrackingComplete", request.substring(0, request.indexOf(' ')));
        return new JSONObject(body);
    }

    @Test
    public void postsTheTrackingAndHandsOnTheAnswer() throws Exception {
        app.getSharedPreferences(LiveOpsPushService.PREFS, Context.MODE_PRIVATE).edit()
                .putString("ck", "cookie").putString("sub_ck", "sub").commit();

        AdbrixRequestManager.getInstance().completeTrackingSession(app, listener);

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
        metaData().putString("adbrix_app_key", "adbrix-key");
        AdbrixRequestManager.getInstance().completeTrackingSession(app, listener);
        assertEquals("adbrix-key", sentPayload().getString("ak"));

        metaData().clear();
        assertThrows(RuntimeException.class, () -> AdbrixRequestManager.getInstance().completeTrackingSession(app, listener));
    }

    @Test
    public void listenerGetsNullWhenTheServerAnswersAnError() throws Exception {
        status = 500;
        AdbrixRequestManager.getInstance().completeTrackingSession(app, listener);
        sentPayload();
        assertEquals("null", answers.poll(10, TimeUnit.SECONDS));
    }
}
