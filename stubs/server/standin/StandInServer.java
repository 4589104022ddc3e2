// Stand-in for the outside services that the SDK reaches at fixed https host names: the config
// server (POST /boss_config/get) and the account sign-in service (POST /account/<login|register|reset>).
// It is not either real service. stubs/hosts points those names at 127.0.0.1; TLS comes from
// stubs/server/standin.p12. The tests start it in-process; by hand: java stubs/server/standin/StandInServer.java
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    private static final Path DIR = Path.of("stubs", "server");
    private static final char[] PASSWORD = "standin".toCharArray();
    private static final Pattern VERSION = Pattern.compile("\"([^\"]+)\"\\s*:\\s*(-?\\d+)");

    private static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();
    private static final Map<String, Long> UIDS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_UID = new AtomicLong(10000);
    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(DIR.resolve("standin.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/boss_config/get", StandInServer::config);
        server.createContext("/account/", StandInServer::account);
        server.start();
        System.out.println("stand-in server on https://127.0.0.1:443");
    }

    public static void main(String[] args) throws Exception {
        start();
    }

    /** Answers each asked name whose stored version differs from the one the SDK holds. */
    private static void config(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        Properties config = new Properties();
        try (Reader reader = Files.newBufferedReader(DIR.resolve("config.properties"))) {
            config.load(reader);
        }
        StringBuilder answer = new StringBuilder();
        Matcher asked = VERSION.matcher(form.getOrDefault("keys", ""));
        while (asked.find()) {
            String key = form.get("group") + "." + asked.group(1);
            String version = config.getProperty(key + ".version");
            if (version == null || version.equals(asked.group(2))) {
                continue;
            }
            String value = config.getProperty(key + ".value").replace("\\", "\\\\").replace("\"", "\\\"");
            answer.append(answer.length() == 0 ? "" : ",")
                    .append('"').append(asked.group(1)).append("\":{\"value\":\"").append(value)
                    .append("\",\"version\":").append(version).append('}');
        }
        reply(exchange, 200, "{" + answer + "}");
    }

    /** Accounts live in memory; success answers the account's uid and a new opt token. */
    private static void account(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String account = form.getOrDefault("account", "");
        String password = form.getOrDefault("password", "");
        boolean ok;
        switch (exchange.getRequestURI().getPath()) {
            case "/account/register":
                ok = PASSWORDS.putIfAbsent(account, password) == null;
                if (ok) {
                    UIDS.put(account, NEXT_UID.getAndIncrement());
                }
                break;
            case "/account/login":
                ok = password.equals(PASSWORDS.get(account));
                break;
            case "/account/reset":
                ok = PASSWORDS.replace(account, password) != null;
                break;
            default:
                reply(exchange, 404, "{}");
                return;
        }
        if (ok) {
            reply(exchange, 200, "{\"uid\":" + UIDS.get(account) + ",\"opt\":\"" + UUID.randomUUID() + "\"}");
        } else {
            reply(exchange, 403, "{}");
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("stand-in " + exchange.getRequestURI() + " <- " + body);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        System.out.println("stand-in " + exchange.getRequestURI() + " -> " + status + " " + json);
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
