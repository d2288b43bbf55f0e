// Stand-in for the maker's CMS server, which can't be had here. A small HTTPS server on
// 127.0.0.1:443 that does the server's work from a content data file (system property cms.data,
// default stubs/cms/content.json): the basic-info sync sends the rows modified after the client's
// update time, the three form posts are checked and recorded, and /files/ serves the PDFs and
// images in the files folder beside the data file. It prints one line per request.
package com.ellero.beamplus.cms;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CmsServer {

    public static final String FILES_URL = "https://app.portal.example/files/";

    private static final String[] LISTS = {"bsl_news", "bsl_assessment", "bsl_tc", "bsl_faq", "bsl_ap", "bsl_training",
            "mobile_version", "bsl_affiliate", "bsl_beam_pro", "bsl_general_info"};
    private static final String[] STATISTIC_FIELDS = {"api_version", "answer", "device_id"};
    private static final String[] TOKEN_FIELDS = {"api_version", "device_type", "app_version", "token", "device_id"};
    private static final String[] ENQUIRY_FIELDS = {"api_version", "enquiry_type", "salutation", "first_name", "last_name",
            "organisation", "email", "phone", "content"};

    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();

    public CmsServer() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12", "SUN");
        try (FileInputStream in = new FileInputStream(System.getProperty("test.tls.keystore", "target/test-tls/server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        // Under Robolectric, Conscrypt is the JVM's first security provider, and the JDK's own TLS
        // classes fail to set up their EC groups through it: set them up once with it set aside.
        Provider first = Security.getProviders()[0];
        boolean conscryptFirst = first.getName().equals("Conscrypt");
        if (conscryptFirst) {
            Security.removeProvider(first.getName());
        }
        ssl.createSSLEngine();
        if (conscryptFirst) {
            Security.insertProviderAt(first, 1);
        }
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/CMS/api/all", exchange -> answer(exchange, sync(exchange, form(exchange))));
        server.createContext("/CMS/bsl_statistic/submit", exchange -> answer(exchange, submit(exchange, STATISTIC_FIELDS)));
        server.createContext("/CMS/api/reg_token", exchange -> answer(exchange, submit(exchange, TOKEN_FIELDS)));
        server.createContext("/CMS/bsl_enquiry/submit", exchange -> answer(exchange, submit(exchange, ENQUIRY_FIELDS)));
        server.createContext("/files/", this::file);
        server.setExecutor(executor);
    }

    public CmsServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * The requests handled on a path so far, oldest first: their form fields (none for a file).
     */
    public synchronized List<Map<String, String>> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, Collections.emptyList()));
    }

    private JsonObject sync(HttpExchange exchange, Map<String, String> params) throws IOException {
        record(exchange, params);
        JsonObject result = new JsonObject();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ") || isEmpty(params.get("api_version"))) {
            result.addProperty("status", 0);
            result.addProperty("EMsg", "Unauthorised request");
            return result;
        }
        JsonObject content;
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile()), StandardCharsets.UTF_8)) {
            content = new Gson().fromJson(reader, JsonObject.class);
        }
        String clientTime = params.getOrDefault("ut", "");
        String newest = "";
        result.addProperty("status", 1);
        for (String list : LISTS) {
            JsonArray changed = new JsonArray();
            if (content.has(list)) {
                for (JsonElement row : content.getAsJsonArray(list)) {
                    String modified = row.getAsJsonObject().get("modify_date").getAsString();
                    if (modified.compareTo(newest) > 0) {
                        newest = modified;
                    }
                    if (modified.compareTo(clientTime) > 0) {
                        changed.add(row);
                    }
                }
            }
            result.add(list, changed);
        }
        result.addProperty("ut", newest);
        result.addProperty("S3P", FILES_URL);
        return result;
    }

    private JsonObject submit(HttpExchange exchange, String[] required) throws IOException {
        Map<String, String> params = form(exchange);
        JsonObject result = new JsonObject();
        for (String field : required) {
            if (isEmpty(params.get(field))) {
                result.addProperty("status", "0");
                result.addProperty("msg", "Missing " + field);
                return result;
            }
        }
        record(exchange, params);
        result.addProperty("status", "1");
        result.addProperty("msg", "OK");
        return result;
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = new File(new File(dataFile().getAbsoluteFile().getParentFile(), "files"), name);
        if (name.contains("/") || !file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        record(exchange, Collections.emptyMap());
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private synchronized void record(HttpExchange exchange, Map<String, String> params) {
        received.computeIfAbsent(exchange.getRequestURI().getPath(), path -> new ArrayList<>()).add(params);
    }

    private static File dataFile() {
        return new File(System.getProperty("cms.data", "stubs/cms/content.json"));
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, JsonObject result) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        send(exchange, 200, result.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        System.out.println("CMS stand-in: " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + status);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
