package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Local stand-in for the app's remote REST service and the portal pages its web screens load. It is
 * not the real service: a JDK HTTPS server on localhost that answers the app's calls from its own
 * small data files (stubs/server/data), keeping favourites, searches, messages, resumes and
 * registrations in memory while it runs.
 * <p>
 * Start by hand: {@code java stubs.server.LocalServer [port]}; in tests: {@link #shared()}.
 */
public final class LocalServer {

    /** The fixed port; the app's string resource localServiceUrl names it. */
    public static final int PORT = 18443;
    /** Port of the outside hosts (the scan host, the rest-mobile service), mapped to this machine by the run's hosts file. */
    public static final int SCAN_PORT = 443;
    /** Path prefix of the REST service. */
    public static final String API = "/api";
    /** Path prefix of the REST service in the app's "rest-mobile" mode (its host mapped here by the hosts file). */
    public static final String REST_MOBILE = "/rest/rsMobile_CS";
    /** System property: API areas (first path segment after /api) that answer 503, besides data/config.json's. */
    public static final String UNAVAILABLE = "stubs.server.unavailable";

    private static LocalServer shared;

    private final int port;
    private final HttpsServer server;
    private final DataStore store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Route portal;
    private final Route scan;

    /** A handler for one API area. */
    interface Route {
        void handle(Call call) throws Exception;
    }

    private LocalServer(int port, HttpsServer server, DataStore store) {
        this.port = port;
        this.server = server;
        this.store = store;
        Route auth = new AuthHandler(store);
        routes.put("configuration", new ConfigHandler(store));
        routes.put("authentication", auth);
        routes.put("jobs", new JobsHandler(store));
        routes.put("individual", new IndividualHandler(store));
        routes.put("data", new DataHandler(store));
        routes.put("communications", new CommunicationsHandler(store));
        routes.put("offices", new OfficesHandler(store));
        routes.put("feedback", new FeedbackHandler(store));
        routes.put("registration", new RegistrationHandler(store));
        scan = new ScanCardHandler(store);
        routes.put("scancard", scan);
        Route sosa = new SosaHandler(store);
        routes.put("application", sosa);
        routes.put("job", sosa);
        portal = new PortalHandler(store);
    }

    public static void main(String[] args) throws Exception {
        LocalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("Local server running at " + s.baseUrl() + " (portal pages at https://localhost:" + s.port() + "/)");
    }

    /**
     * Starts the server once per JVM on {@link #PORT}. While that port is held by another server (one
     * started from another class loader of this JVM, a second Robolectric sandbox), that one is used,
     * and each later call tries again to start its own.
     */
    public static synchronized LocalServer shared() throws Exception {
        if (shared == null || shared.server == null) {
            try {
                shared = start(PORT);
            } catch (BindException e) {
                if (shared == null) System.out.println("LocalServer: port " + PORT + " is in use; using the server already there");
                shared = new LocalServer(PORT, null, null);
            }
        }
        return shared;
    }

    /** Starts a fresh server with freshly loaded data; port 0 picks a free port. */
    public static LocalServer start(int port) throws Exception {
        File dir = new File(System.getProperty("stubs.server.dir", "stubs/server"));
        DataStore store = new DataStore(new File(dir, "data"));
        SSLContext ssl = sslContext(new File(dir, "localhost.p12"));
        HttpsServer https = bind(ssl, port);
        LocalServer s = new LocalServer(https.getAddress().getPort(), https, store);
        https.createContext("/", s::dispatch);
        https.start();
        if (port != 0) {
            try {
                HttpsServer scanHost = bind(ssl, SCAN_PORT);
                scanHost.createContext("/", s::dispatch);
                scanHost.start();
            } catch (Exception e) {
                System.out.println("LocalServer: scan host port " + SCAN_PORT + " not bound (" + e.getMessage() + ")");
            }
        }
        return s;
    }

    /**
     * Takes an API area (e.g. "feedback") down for maintenance, or brings it back. The setting is
     * JVM-wide, so it also reaches the server of another Robolectric sandbox.
     */
    public void setUnavailable(String area, boolean down) {
        synchronized (System.getProperties()) {
            Set<String> areas = new TreeSet<>(Arrays.asList(System.getProperty(UNAVAILABLE, "").split(",")));
            areas.remove("");
            if (down) areas.add(area);
            else areas.remove(area);
            System.setProperty(UNAVAILABLE, String.join(",", areas));
        }
    }

    public String baseUrl() {
        return "https://localhost:" + port + API;
    }

    public int port() {
        return port;
    }

    private static HttpsServer bind(SSLContext ssl, int port) throws Exception {
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        }));
        return https;
    }

    private static SSLContext sslContext(File keyStore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    private void dispatch(HttpExchange ex) {
        try {
            Call call = new Call(ex);
            Route route = portal;
            String prefix = call.path.startsWith(REST_MOBILE + "/") ? REST_MOBILE : API;
            if (call.path.equals(prefix) || call.path.startsWith(prefix + "/")) {
                call.drop(prefix.split("/").length - 1);
                route = call.seg.isEmpty() ? null : routes.get(call.seg.get(0).toLowerCase(Locale.US));
                if (route == null) {
                    call.status(404);
                    return;
                }
                // the configuration reply itself carries the maintenance notice (ConfigHandler)
                if (store.isUnavailable(call.seg.get(0)) && !(route instanceof ConfigHandler)) {
                    call.unavailable();
                    return;
                }
            } else if (call.path.toLowerCase(Locale.US).startsWith("/voscan.asmx/")) {
                route = scan;
            }
            synchronized (store) {
                route.handle(call);
            }
        } catch (Call.BadRequest e) {
            try {
                ex.sendResponseHeaders(400, -1);
            } catch (Exception ignored) {
                // headers were already sent
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // headers were already sent
            }
        } finally {
            ex.close();
        }
    }
}
