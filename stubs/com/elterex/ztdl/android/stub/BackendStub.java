/*
 * Stand-in for the app's backend, which can't be had: the "platform-framework" REST API that
 * ApiService declares, its WebSocket (webSocketServer?3rdsession=...) and the map vendor's
 * geocoding web service that CoordinateConverter calls. A local server on the loopback address,
 * built on okhttp's MockWebServer; the business answers come from BackendState.
 */
package com.elterex.ztdl.android.stub;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

/**
 * The stand-in server. {@link #start()} seeds a fresh state from backend-seed.json and answers on
 * {@code http://<loopback>:<port>/platform-framework/}:
 * <ul>
 * <li>{@code POST api/...}: every ApiService path (JSON bodies, and the 4 multipart uploads);</li>
 * <li>{@code GET webSocketServer?3rdsession=S}: WebSocket; pushes for session S go to it;</li>
 * <li>{@code GET ws/geocoder/v1/?address=NAME} and {@code ?location=LAT,LNG}: geocoding;</li>
 * <li>{@code GET download/...} (uploaded files) and {@code GET doc/...} (agreement pages).</li>
 * </ul>
 */
public final class BackendStub {

    static final String PREFIX = "/platform-framework/";

    /** MockWebServer's own logger, kept here so its quieter level sticks. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private static MockWebServer server;
    private static BackendState state;

    /** Open sockets by the 3rdsession they were opened with. */
    private static final Map<String, Set<WebSocket>> SOCKETS = new ConcurrentHashMap<>();
    private static final ExecutorService PUSHER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "backend-stub-push");
        t.setDaemon(true);
        return t;
    });

    private BackendStub() {
    }

    /**
     * Starts the server, or keeps the running one on its port, with a freshly seeded state;
     * returns the REST base URL.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            SERVER_LOG.setLevel(Level.WARNING);
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    try {
                        return BackendStub.dispatch(request);
                    } catch (RuntimeException e) {
                        return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                    }
                }
            });
            server.start(InetAddress.getLoopbackAddress(), 0);
        }
        String base = baseUrl();
        state = new BackendState(base, BackendStub::push);
        return base;
    }

    /** The REST base URL on the loopback address, e.g. {@code http://<loopback>:40123/platform-framework/}. */
    public static String baseUrl() {
        return server.url(PREFIX).newBuilder().host(InetAddress.getLoopbackAddress().getHostAddress()).build().toString();
    }

    /** Test hook: the SMS code last issued to this phone by api/user/phone_auth, or null. */
    public static String smsCode(String phone) {
        return state.smsCode(phone);
    }

    /** Test hook: logs the phone in as api/user/index would and returns its new 3rdsession. */
    public static String login(String phone) {
        return state.login(phone);
    }

    private static MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (path.endsWith("/webSocketServer")) {
            return new MockResponse().withWebSocketUpgrade(listener(url.queryParameter("3rdsession")));
        }
        if (path.endsWith("/ws/geocoder/v1/") || path.endsWith("/ws/geocoder/v1")) {
            return json(state.geocoder(url.queryParameter("address"), url.queryParameter("location")));
        }
        if (!path.startsWith(PREFIX)) {
            return new MockResponse().setResponseCode(404);
        }
        String rel = path.substring(PREFIX.length());
        if (rel.startsWith("api/")) {
            String type = request.getHeader("Content-Type");
            Map<String, byte[]> files = new LinkedHashMap<>();
            JsonObject body;
            if (type != null && type.startsWith("multipart/")) {
                body = multipart(request.getBody(), type, files);
            } else {
                String text = request.getBody().readUtf8();
                body = text.trim().isEmpty() ? new JsonObject()
                        : BackendState.GSON.fromJson(text, JsonObject.class);
            }
            String answer = state.api(rel.substring(4), body, files);
            return answer == null ? new MockResponse().setResponseCode(404) : json(answer);
        }
        byte[] file = state.file(rel);
        if (file == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", rel.endsWith(".html")
                ? "text/html;charset=UTF-8" : "application/octet-stream").setBody(new Buffer().write(file));
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body);
    }

    /** Splits a multipart body: text parts into the returned object, file parts into files. */
    private static JsonObject multipart(Buffer body, String contentType, Map<String, byte[]> files) {
        JsonObject fields = new JsonObject();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) {
            return fields;
        }
        ByteString all = body.readByteString();
        ByteString delimiter = ByteString.encodeUtf8("--" + b.group(1));
        ByteString blank = ByteString.encodeUtf8("\r\n\r\n");
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
        int start = all.indexOf(delimiter);
        while (start >= 0) {
            int partStart = start + delimiter.size() + 2;
            int next = all.indexOf(delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = all.indexOf(blank, partStart);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = all.substring(partStart, headerEnd).utf8();
                ByteString content = all.substring(headerEnd + 4, next - 2);
                Matcher n = name.matcher(headers);
                Matcher f = fileName.matcher(headers);
                if (f.find()) {
                    files.put(f.group(1), content.toByteArray());
                } else if (n.find()) {
                    fields.addProperty(n.group(1), content.utf8());
                }
            }
            start = next;
        }
        return fields;
    }

    private static WebSocketListener listener(final String session) {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                if (session == null || session.isEmpty()) {
                    webSocket.close(1008, "no 3rdsession");
                    return;
                }
                SOCKETS.computeIfAbsent(session, k -> new CopyOnWriteArraySet<>()).add(webSocket);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                forget(webSocket);
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                forget(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                forget(webSocket);
            }

            private void forget(WebSocket webSocket) {
                Set<WebSocket> set = SOCKETS.get(session);
                if (set != null) {
                    set.remove(webSocket);
                }
            }
        };
    }

    /** Sends a text frame to every socket opened with this session, off the request thread. */
    private static void push(final String session, final String message) {
        PUSHER.execute(() -> {
            Set<WebSocket> set = SOCKETS.get(session);
            if (set != null) {
                for (WebSocket ws : set) {
                    ws.send(message);
                }
            }
        });
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
