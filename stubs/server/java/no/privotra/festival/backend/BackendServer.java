/*
 * Stand-in for the festival HTTP backend, for local runs and tests.
 * It serves the endpoints of the app's HTTP interfaces from a data folder:
 * program, news, info, partners and client settings (JSON files), a paged
 * Instagram feed (instagram.json, one media object per line), the festival
 * map as a KMZ zipped on the fly from data/kmz/, images from data/images/ and
 * HTML pages from data/pages/. It also answers the password checks and records
 * event stars and device registrations. In every text file served, the token
 * {base} is replaced by this server's base URL.
 *
 * Run: java BackendServer.java [port] [dataDir]   (defaults: 8080 stubs/server/data)
 */
package no.privotra.festival.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";
    /**
     * Items per Instagram page: a page holds up to four items from the requested index on, and
     * next_max_id names the first index left out.
     */
    private static final int PAGE_SIZE = 4;

    private final File dataDir;
    private final File passwordFile;
    /**
     * Stars and device registrations live only in memory, in copy-on-write lists, so appends from
     * the server thread and reads through stars() and devices() from another thread do not
     * conflict.
     */
    private final List<String> stars = new CopyOnWriteArrayList<String>();
    private final List<String> devices = new CopyOnWriteArrayList<String>();
    /**
     * Maps an exact GET path, with no trailing slash or prefix, to the JSON file under dataDir
     * that answers it.
     */
    private final Map<String, String> jsonFiles = new HashMap<String, String>();
    private HttpServer server;

    public BackendServer(File dataDir, File passwordFile) {
        this.dataDir = dataDir;
        this.passwordFile = passwordFile;
        jsonFiles.put("/program", "program.json");
        jsonFiles.put("/news", "news.json");
        jsonFiles.put("/info", "info.json");
        jsonFiles.put("/partners", "partners.json");
        jsonFiles.put("/settings/client", "settings.json");
    }

    public BackendServer start(int port) throws IOException {
        // Binds to the loopback address only; port 0 lets the system pick a free port, which
        // baseUrl() then reports. Backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A runtime failure anywhere in routing becomes a 500 carrying the exception text,
                // while IOExceptions pass on to the server; the exchange is closed in every case.
                try {
                    route(exchange);
                } catch (RuntimeException e) {
                    send(exchange, 500, TEXT, String.valueOf(e).getBytes(UTF8));
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        return this;
    }

    /**
     * Reads the port actually bound, so it works after start(0), but start() must have run first
     * or server is null; readText depends on this too.
     */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /**
     * Does nothing if start() never ran; otherwise stops at once, with no delay for open
     * exchanges.
     */
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Returns the live list, not a copy; each entry is uid,star,device as received.
     */
    public List<String> stars() {
        return stars;
    }

    public List<String> devices() {
        return devices;
    }

    private void route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        // The query string is parsed for every request, POSTs included, though device registration
        // reads its form values from the body.
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());

        // Device registration is the only POST route, and any other non-GET request gets a 404. It
        // answers true even when device_id is absent, in which case nothing is recorded.
        if ("POST".equals(method) && "/register_device/android".equals(path)) {
            String body = new String(readAll(ex.getRequestBody()), UTF8);
            String device = parseForm(body).get("device_id");
            if (device != null) {
                devices.add(device);
            }
            sendText(ex, "true");
        } else if (!"GET".equals(method)) {
            notFound(ex);
        } else if ("/password".equals(path)) {
            // Tells whether a password is set at all: true exactly when storedHash() finds a
            // non-empty file.
            sendText(ex, String.valueOf(storedHash() != null));
        } else if ("/auth".equals(path)) {
            String hash = storedHash();
            String given = query.get("password");
            // The given value is trimmed and compared case-insensitively, so stored ab12 and
            // password=AB12 give true; with no stored hash or no password parameter the answer is
            // false.
            sendText(ex, String.valueOf(hash != null && given != null && hash.equalsIgnoreCase(given.trim())));
        } else if ("/program/star".equals(path)) {
            // Recorded without checks; a missing parameter appears as the text null, so
            // uid=7&star=1 gives 7,1,null.
            stars.add(query.get("uid") + "," + query.get("star") + "," + query.get("device"));
            sendText(ex, "true");
        } else if (jsonFiles.containsKey(path)) {
            sendFile(ex, new File(dataDir, jsonFiles.get(path)), JSON, true);
        } else if ("/instagram_photos".equals(path)) {
            sendInstagramPage(ex, query.get("max_tag_id"));
        } else if ("/festival.kmz".equals(path)) {
            sendKmz(ex);
        } else if (path.startsWith("/images/")) {
            // The rest of the path is the file name and may contain slashes into subfolders; every
            // file here is sent as image/png whatever its real type.
            sendNamed(ex, "images", path.substring("/images/".length()), "image/png", false);
        } else if (path.startsWith("/pages/")) {
            sendNamed(ex, "pages", path.substring("/pages/".length()), "text/html; charset=utf-8", true);
        } else {
            notFound(ex);
        }
    }

    /** The stored hash, or null when the password file is missing or empty. */
    private String storedHash() throws IOException {
        if (passwordFile == null || !passwordFile.isFile()) {
            return null;
        }
        // Trimming drops a trailing newline, so a file holding only whitespace counts as no
        // password.
        String hash = new String(Files.readAllBytes(passwordFile.toPath()), UTF8).trim();
        return hash.isEmpty() ? null : hash;
    }

    /** Pages over instagram.json, which holds one media object per line between '[' and ']'. */
    private void sendInstagramPage(HttpExchange ex, String maxTagId) throws IOException {
        List<String> items = new ArrayList<String>();
        for (String line : readText(new File(dataDir, "instagram.json")).split("\n")) {
            // Strips a leading '[', a trailing ']' and a trailing comma, so the line [{"id":1},
            // leaves {"id":1}; a line holding only [ or ] ends up empty and is dropped.
            String item = line.trim().replaceAll("^\\[\\s*", "").replaceAll("\\s*\\]$", "").replaceAll("\\s*,$", "");
            if (!item.isEmpty()) {
                items.add(item);
            }
        }
        int from = 0;
        // max_tag_id is the start index taken from the previous page's next_max_id, clamped to
        // 0..size; a non-number gives an empty page. Example: with 10 items, no max_tag_id gives
        // items 0-3 and next_max_id 4, while max_tag_id=8 gives items 8 and 9 and an empty
        // next_max_id.
        if (maxTagId != null && !maxTagId.trim().isEmpty()) {
            try {
                from = Math.max(0, Math.min(items.size(), Integer.parseInt(maxTagId.trim())));
            } catch (NumberFormatException e) {
                from = items.size();
            }
        }
        int to = Math.min(items.size(), from + PAGE_SIZE);
        StringBuilder page = new StringBuilder("{\"data\":[");
        for (int i = from; i < to; i++) {
            page.append(i > from ? ",\n" : "\n").append(items.get(i));
        }
        // next_max_id is empty on the last page, which tells the client that paging is over.
        page.append("],\"next_max_id\":\"").append(to < items.size() ? String.valueOf(to) : "").append("\"}");
        send(ex, 200, JSON, page.toString().getBytes(UTF8));
    }

    /** Zips every file under data/kmz/ into a KMZ, replacing {base} in .kml files. */
    private void sendKmz(HttpExchange ex) throws IOException {
        File root = new File(dataDir, "kmz");
        List<File> files = new ArrayList<File>();
        // Files are gathered depth-first in sorted order, so the archive order is stable; a
        // missing kmz folder gives an empty zip.
        collect(root, files);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(buffer);
        for (File file : files) {
            // Entry names are relative to the kmz folder and use '/' separators, so
            // kmz/files/icon.png becomes files/icon.png.
            String name = root.toURI().relativize(file.toURI()).getPath();
            zip.putNextEntry(new ZipEntry(name));
            // Only .kml entries go through readText for {base}; all other files are stored byte
            // for byte.
            zip.write(name.endsWith(".kml") ? readText(file).getBytes(UTF8) : Files.readAllBytes(file.toPath()));
            zip.closeEntry();
        }
        // The whole zip is built in memory before sending, because send needs the full length for
        // the response header.
        zip.close();
        send(ex, 200, "application/vnd.google-earth.kmz", buffer.toByteArray());
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, which ends that branch without
        // error.
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else {
                out.add(child);
            }
        }
    }

    private void sendNamed(HttpExchange ex, String folder, String name, String type, boolean text) throws IOException {
        // A name containing '..' anywhere is answered with 404, so a..b.png is refused too.
        if (name.isEmpty() || name.contains("..")) {
            notFound(ex);
        } else {
            sendFile(ex, new File(new File(dataDir, folder), name), type, text);
        }
    }

    private void sendFile(HttpExchange ex, File file, String type, boolean text) throws IOException {
        // A missing path or a directory is answered with 404; text files go through readText,
        // other files are sent unchanged.
        if (!file.isFile()) {
            notFound(ex);
        } else {
            send(ex, 200, type, text ? readText(file).getBytes(UTF8) : Files.readAllBytes(file.toPath()));
        }
    }

    private String readText(File file) throws IOException {
        // Every {base} becomes the base URL from baseUrl(), so this only works while the server is
        // started.
        return new String(Files.readAllBytes(file.toPath()), UTF8).replace("{base}", baseUrl());
    }

    private static void sendText(HttpExchange ex, String body) throws IOException {
        send(ex, 200, TEXT, body.getBytes(UTF8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, TEXT, "not found".getBytes(UTF8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // HttpExchange reads a length of -1 as no body and 0 as chunked, so an empty body must be
        // declared as -1; any other body gets its exact length.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    /** Parses an application/x-www-form-urlencoded string (query or body). */
    private static Map<String, String> parseForm(String raw) throws UnsupportedEncodingException {
        // A pair without '=' maps to an empty value, a repeated key keeps its last value, and '+'
        // decodes to a space: a=1&b&a=2 gives a=2 and b empty. A malformed escape such as %zz
        // throws IllegalArgumentException, which the handler turns into a 500.
        Map<String, String> values = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return values;
    }

    public static void main(String[] args) throws IOException {
        // Arguments are the port, then the data folder; a non-numeric port fails at startup. The
        // password is read from password.sha1 inside the data folder, and the one printed line is
        // the base URL.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        BackendServer server = new BackendServer(dataDir, new File(dataDir, "password.sha1")).start(port);
        System.out.println(server.baseUrl());
    }
}
