// Stand-in for the app's server at appserver.example: the two app_versions endpoints
// (get_all_app, get_package_info) answered from a JSON catalogue, and the image host /images/<file>.
// Port 443 speaks HTTPS with the self-signed certificate of stubs/server/appserver.p12, which the
// tests' JVM trusts (javax.net.ssl.trustStore in the pom), and serves both; any other port speaks
// plain HTTP and serves the images alone.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.function.BiPredicate;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final char[] PASSWORD = "appserver".toCharArray();

    public static HttpServer start(String catalogueFile, String imagesDir, int port) throws IOException {
        JsonArray apps;
        try (Reader in = Files.newBufferedReader(Path.of(catalogueFile), StandardCharsets.UTF_8)) {
            apps = GSON.fromJson(in, JsonObject.class).getAsJsonArray("app_version");
        }
        Path images = Path.of(imagesDir).toAbsolutePath().normalize();
        HttpServer server = create(port);
        if (server instanceof HttpsServer) {
            api(server, "/app_versions/get_all_app", apps, (p, pkg) -> !p.equals(pkg));
            api(server, "/app_versions/get_package_info", apps, (p, pkg) -> p.equals(pkg));
        }
        server.createContext("/images/", ex -> {
            Path file = images.resolve(ex.getRequestURI().getPath().substring("/images/".length())).normalize();
            boolean ok = file.startsWith(images) && !file.equals(images) && Files.isRegularFile(file);
            send(ex, ok ? 200 : 404, ok ? "image/png" : "text/plain", ok ? Files.readAllBytes(file) : new byte[0]);
        });
        server.createContext("/", ex -> send(ex, 404, "text/plain", new byte[0]));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        String catalogue = args.length > 0 ? args[0] : "stubs/catalogue.json";
        start(catalogue, "stubs/images", 80);
        start(catalogue, "stubs/images", 443);
    }

    /** An unstarted server on 127.0.0.1 at this port: HTTPS on 443, else HTTP. */
    public static HttpServer create(int port) throws IOException {
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
        if (port != 443) return HttpServer.create(address, 0);
        try (InputStream in = Files.newInputStream(Path.of("stubs/server/appserver.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(address, 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            return server;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Answers {"app_version":[entries e with keep(e.app_package, package param)]} at exactly this path. */
    private static void api(HttpServer server, String path, JsonArray apps, BiPredicate<String, String> keep) {
        server.createContext(path, ex -> {
            if (!ex.getRequestURI().getPath().equals(path)) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            String pkg = param(ex, "package");
            JsonArray out = new JsonArray();
            for (JsonElement app : apps) {
                if (keep.test(app.getAsJsonObject().get("app_package").getAsString(), pkg)) out.add(app);
            }
            JsonObject body = new JsonObject();
            body.add("app_version", out);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** A urlencoded parameter from the request body, else from the query string; null if absent. */
    private static String param(HttpExchange ex, String name) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String found = find(body, name);
        return found != null ? found : find(ex.getRequestURI().getRawQuery(), name);
    }

    private static String find(String form, String name) {
        if (form == null) return null;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) {
                return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
