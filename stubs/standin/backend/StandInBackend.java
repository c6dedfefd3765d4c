// Stand-in for the app's backend server, which can't be had here: a small HTTP server on a loopback port.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import standin.backend.Records.Call;
import standin.backend.Records.Upload;
import standin.backend.Records.User;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Endpoints at /web/v2/&lt;name&gt;, stored photos at …/user_images/&lt;file&gt; and …/chat_images/&lt;file&gt;,
 * the IP-details lookup at /ip/json. Params come as the app sends them: multipart text and file parts,
 * form fields, or data=[{...}] in a GET query; the user is the one whose token is in the access_token
 * header (or Authorization: Bearer).
 */
public final class StandInBackend {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=\"?([^\";]+)");
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=(?:\"([^\"]*)\"|([^;\\s]*))");
    private static final Pattern FILE_NAME = Pattern.compile("(?i)filename=(?:\"([^\"]*)\"|([^;\\s]*))");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Backend backend;

    private StandInBackend(HttpServer server, ExecutorService executor, Backend backend) {
        this.server = server;
        this.executor = executor;
        this.backend = backend;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one). */
    public static StandInBackend start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "standin-backend");
                thread.setDaemon(true);
                return thread;
            });
            StandInBackend instance = new StandInBackend(server, executor,
                    new Backend(Files.createTempDirectory("standin-backend").toFile()));
            instance.backend.baseUrl = instance.baseUrl();
            server.createContext("/", instance::serve);
            server.setExecutor(executor);
            server.start();
            return instance;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/web/v2/";
    }

    public String ipLookupUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ip/json";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        delete(backend.folder);
    }

    /** The lines the server printed (the OTP mails among them) and its access log ("endpoint by email"), oldest first. */
    public List<String> log() {
        synchronized (backend.log) {
            return new ArrayList<>(backend.log);
        }
    }

    /** For tests only: turns premium on or off for the user with this email (for 30 days when on). */
    public void setPremium(String email, boolean premium) {
        synchronized (backend) {
            User u = user(email);
            u.premium = premium;
            u.premiumUntil = premium ? System.currentTimeMillis() + 30L * 24 * 3600 * 1000 : 0;
        }
    }

    /** For tests only: turns the true-list plan on or off for the user with this email. */
    public void setTrueList(String email, boolean trueList) {
        synchronized (backend) {
            User u = user(email);
            u.trueList = trueList;
            u.trueListUntil = trueList ? System.currentTimeMillis() + 30L * 24 * 3600 * 1000 : 0;
        }
    }

    /**
     * For tests only: the support desk records a mail the user wrote to support as a pending
     * enquiry (newest first in get_my_enquiry_listing); returns its token number.
     */
    public String addEnquiry(String email, String subject, String text) {
        synchronized (backend) {
            User u = user(email);
            String token = "EQ" + backend.nextId++;
            String at = Backend.utc(System.currentTimeMillis());
            u.enquiries.add(0, Backend.map("enquiry_token_num", token, "enquiry_subject", subject, "enquiry_text", text,
                    "reply_text", "", "status", 0, "created_at", at, "updated_at", at));
            return token;
        }
    }

    /** The latest version code get_app_version compares with (at start 25, the app's own). */
    public void setLatestVersion(int versionCode, boolean forced) {
        synchronized (backend) {
            backend.latestVersion = versionCode;
            backend.forcedUpdate = forced;
        }
    }

    /** Where the IP-details lookup places its caller (at start Mumbai, IN). */
    public void setIpDetails(String city, String region, String country, String countryCode, String zipCode,
            double lat, double lng) {
        synchronized (backend) {
            backend.ipDetails = new String[] {city, region, country, countryCode, zipCode, "" + lat, "" + lng};
        }
    }

    public static void main(String[] args) {
        StandInBackend server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        server.backend.say("Stand-in backend at " + server.baseUrl() + " (IP lookup " + server.ipLookupUrl() + ")");
    }

    private User user(String email) {
        User u = backend.byEmail(email);
        if (u == null) {
            throw new IllegalArgumentException("No user " + email);
        }
        return u;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String[] segments = path.split("/");
            String folder = segments.length < 2 ? "" : segments[segments.length - 2];
            if (folder.equals("user_images") || folder.equals("chat_images")) {
                File file = new File(new File(backend.folder, folder), segments[segments.length - 1]);
                String type = path.matches("(?i).*\\.(png|gif|webp)") ? "image/" + path.replaceAll(".*\\.", "")
                        .toLowerCase() : "image/jpeg";
                if (file.isFile()) {
                    send(exchange, 200, type, Files.readAllBytes(file.toPath()));
                    return;
                }
            }
            Call call = read(exchange);
            Map<String, Object> reply = null;
            if (path.equals("/ip/json")) {
                String[] d = backend.ipDetails;
                reply = Backend.map("status", "success", "ip", call.remote, "city", d[0], "region", d[1],
                        "country", d[2], "country_code", d[3], "zip", d[4], "latitude", Double.parseDouble(d[5]),
                        "longitude", Double.parseDouble(d[6]));
            } else if (path.startsWith("/web/v2/")) {
                synchronized (backend) {
                    reply = backend.handle(path.substring(8).replaceAll("/+$", ""), call);
                }
            }
            send(exchange, reply == null ? 404 : 200, "application/json; charset=utf-8", GSON.toJson(reply == null
                    ? Backend.fail("No such endpoint or file: " + path) : reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json", GSON.toJson(Backend.fail("Server error: " + e))
                    .getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Reads headers, query params, form fields and multipart parts; a data=[{...}] param is spread out. */
    private static Call read(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange.getRemoteAddress().getAddress().getHostAddress());
        exchange.getRequestHeaders().forEach((key, values) -> call.headers.put(key, String.join(",", values)));
        readForm(exchange.getRequestURI().getRawQuery(), call);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String type = call.headers.getOrDefault("Content-Type", "").toLowerCase();
        Matcher boundary = BOUNDARY.matcher(call.headers.getOrDefault("Content-Type", ""));
        if (type.startsWith("multipart/") && boundary.find()) {
            readMultipart(body, "--" + boundary.group(1), call);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            readForm(body, call);
        }
        return call;
    }

    private static void readForm(String raw, Call call) {
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            String key = decode(pair.replaceAll("=.*", ""));
            String value = pair.contains("=") ? decode(pair.substring(pair.indexOf('=') + 1)) : "";
            if (key.equals("data") && value.trim().startsWith("[")) {
                for (JsonElement item : JsonParser.parseString(value).getAsJsonArray()) {
                    for (Map.Entry<String, JsonElement> entry : item.getAsJsonObject().entrySet()) {
                        JsonElement v = entry.getValue();
                        call.params.put(entry.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else if (!key.isEmpty()) {
                call.params.put(key, value);
            }
        }
    }

    /** The body is held as ISO-8859-1 text, one char a byte, so file parts keep their bytes. */
    private static void readMultipart(String body, String delimiter, Call call) {
        int at = body.indexOf(delimiter);
        while (at >= 0 && !body.startsWith("--", at + delimiter.length())) {
            int start = at + delimiter.length() + 2;
            int next = body.indexOf("\r\n" + delimiter, start);
            int headEnd = body.indexOf("\r\n\r\n", start);
            if (next < 0) {
                return;
            }
            if (headEnd >= 0 && headEnd <= next) {
                String head = new String(body.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8).replaceAll("(?is).*content-disposition:([^\r\n]*).*", "$1");
                byte[] content = body.substring(Math.min(headEnd + 4, next), next)
                        .getBytes(StandardCharsets.ISO_8859_1);
                String name = attribute(NAME, head);
                String fileName = attribute(FILE_NAME, head);
                if (name != null && fileName != null) {
                    call.files.put(name, new Upload(fileName, content));
                } else if (name != null) {
                    call.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next + 2;
        }
    }

    private static String attribute(Pattern pattern, String disposition) {
        Matcher m = pattern.matcher(disposition);
        return !m.find() ? null : (m.group(1) != null ? m.group(1) : m.group(2)).replace("%22", "\"")
                .replace("%0D", "\r").replace("%0A", "\n");
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child);
        }
        file.delete();
    }
}
