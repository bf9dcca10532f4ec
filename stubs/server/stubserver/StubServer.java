/*
 * STAND-IN for the campaign web service (/ws/CampMang.svc/<Operation>) and the app-update service
 * (/api/ForceUpdate/GetAppDetails), for local runs and tests only. It is not the real backend.
 *
 * Plain JDK HTTP server (com.sun.net.httpserver) plus Gson. It serves the same handlers on
 *   http://<host>:80   (system property stub.http.port overrides the port)
 *   https://<host>:443 (stub.https.port; keystore target/stub.p12, password "changeit", alias
 *                       "stub"; stub.keystore overrides the path; no keystore = no HTTPS)
 * <host> is the address that the service's names resolve to (the callers map all *.example names
 * to a loopback address with a hosts file), else 127.0.0.1.
 * Data files come from stubs/server/data relative to the working directory (stub.data overrides).
 * Operations and their JSON keys are in CampaignService. Every answer is one line of JSON.
 * Extra paths for tests: POST /stub/reset puts the campaigns back to their state at start;
 * /stub/tokens answers the notification tokens recorded so far, as {"<UserID>":"<FCMID>",...}.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    private static final String HOST = host();
    private static final String WS_PREFIX = "/ws/CampMang.svc/";
    private static final String APP_UPDATE_PATH = "/api/ForceUpdate/GetAppDetails";

    private static boolean started;
    private static HttpServer http;
    private static HttpsServer https;
    private static CampaignService service;

    private StubServer() {
    }

    /** Starts both listeners once per class loader; a port already taken counts as running. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        service = new CampaignService(); // reads the data files; fails here when they are missing
        started = true;
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        HttpHandler handler = StubServer::handle;

        int httpPort = Integer.getInteger("stub.http.port", 80);
        try {
            http = HttpServer.create(new InetSocketAddress(HOST, httpPort), 0);
            http.createContext("/", handler);
            http.setExecutor(pool);
            http.start();
            log("http on " + HOST + ":" + httpPort);
        } catch (BindException e) {
            log("port " + httpPort + " already taken, taken as already running");
            return;
        } catch (IOException e) {
            throw new IllegalStateException("stub server: cannot listen on " + httpPort, e);
        }

        int httpsPort = Integer.getInteger("stub.https.port", 443);
        File keystore = new File(System.getProperty("stub.keystore", "target/stub.p12"));
        if (!keystore.isFile()) {
            log("no keystore at " + keystore + ", https not started");
            return;
        }
        try {
            https = HttpsServer.create(new InetSocketAddress(HOST, httpsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
            https.createContext("/", handler);
            https.setExecutor(pool);
            https.start();
            log("https on " + HOST + ":" + httpsPort);
        } catch (BindException e) {
            log("port " + httpsPort + " already taken, taken as already running");
        } catch (Exception e) {
            throw new IllegalStateException("stub server: cannot listen on " + httpsPort, e);
        }
    }

    private static String host() {
        try {
            return InetAddress.getByName("campaign-service.example").getHostAddress();
        } catch (UnknownHostException e) {
            return "127.0.0.1";
        }
    }

    public static void main(String[] a) throws InterruptedException {
        start();
        Thread.currentThread().join(); // keep running until killed
    }

    private static SSLContext sslContext(File keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = readBody(ex.getRequestBody());
            String op = null;
            if (path.startsWith(WS_PREFIX)) {
                op = path.substring(WS_PREFIX.length());
                while (op.endsWith("/")) {
                    op = op.substring(0, op.length() - 1);
                }
                if (op.isEmpty() || op.contains("/")) {
                    op = null; // not an operation name
                }
            } else if (path.equalsIgnoreCase(APP_UPDATE_PATH)) {
                op = "GetAppDetails";
            } else if (path.equals("/stub/reset") || path.equals("/stub/tokens")) {
                op = path.substring(1);
            }
            String answer = op == null ? null : service.call(op, body);
            if (answer == null) {
                send(ex, 404, "{\"StatusMessage\":\"Unknown operation\"}");
            } else {
                send(ex, 200, answer);
            }
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, 500, "{\"StatusMessage\":\"Server error\"}");
        } finally {
            ex.close();
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static void log(String msg) {
        System.err.println("[stub-server] " + msg);
    }
}
