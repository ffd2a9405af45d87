package com.ralreria.gaming.backend;

import com.google.gson.JsonObject;
import com.qiniu.android.utils.Etag;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

/**
 * A stand-in for Qiniu's cloud storage and the app's file hosts (which can't be reached here): an
 * HTTP server on the loopback address that takes the Qiniu SDK's uploads and serves what it keeps
 * at the file hosts' addresses. StandInBackend starts and stops it with itself; it is not part of
 * the app.
 * <p>
 * Uploads: the form upload (a multipart POST to "/" with token, key and file) and the block upload
 * (mkblk, bput, mkfile, with "Authorization: UpToken ..."), both refused unless their token is one
 * that {@link #uploadToken()} handed out; the bytes are kept under their key and the answer is
 * {key, hash}, as the SDK expects. The app's upload host is the system property
 * {@link #UPLOAD_HOST_PROPERTY}, set to this server when it starts.
 * <p>
 * Files: the JVM's HTTP proxy (http.proxyHost, http.proxyPort, which HttpURLConnection follows) is
 * set to this server, which answers a GET for one of {@link #FILE_HOSTS} with the file kept under
 * the path (an uploaded key, or an operator's file put with {@link #put}); a Qiniu processing
 * suffix (?imageView2/..., ?vframe/...) gets the stored file as it is.
 */
public class StandInStorage {

    public static final String UPLOAD_HOST_PROPERTY = "bountygaming.qiniu.up.host";
    static final List<String> FILE_HOSTS = Arrays.asList("files.example", "pic.example", "pic.media.example");

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, ByteArrayOutputStream> blocks = new ConcurrentHashMap<>(); // ctx -> block
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private HttpServer server;

    public StandInStorage start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::exchange);
        server.start();
        String port = String.valueOf(server.getAddress().getPort());
        System.setProperty(UPLOAD_HOST_PROPERTY, "127.0.0.1:" + port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        return this;
    }

    public void stop() {
        server.stop(0);
        for (String property : new String[]{UPLOAD_HOST_PROPERTY, "http.proxyHost", "http.proxyPort"}) {
            System.clearProperty(property);
        }
    }

    /** An upload token in Qiniu's form (access key : signature : URL-safe Base64 of the put policy). */
    public String uploadToken() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "bountygaming");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        Base64.Encoder base64 = Base64.getUrlEncoder();
        String token = "standin:" + base64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8))
                + ":" + base64.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        tokens.add(token);
        return token;
    }

    /** Puts an operator's file (a config file, a picture) at its path. */
    public void put(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /** The bytes kept under a key or path; null if none. */
    public byte[] get(String key) {
        return files.get(key);
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        if ("GET".equals(ex.getRequestMethod())) {
            String host = ex.getRequestHeaders().getFirst("Host").split(":")[0];
            byte[] file = FILE_HOSTS.contains(host) ? files.get(path.substring(1)) : null;
            send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            return;
        }
        String[] parts = path.split("/");
        if (parts.length == 0) {
            Map<String, byte[]> form = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
            String token = new String(form.get("token"), StandardCharsets.UTF_8);
            if (refused(ex, token)) {
                return;
            }
            // A form without a key field has no fallback here, while Qiniu would store the file
            // under its hash.
            stored(ex, new String(form.get("key"), StandardCharsets.UTF_8), form.get("file"));
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (refused(ex, auth == null ? null : auth.substring("UpToken ".length()))) {
            return;
        }
        switch (parts[1]) {
            case "mkblk": {
                String ctx = UUID.randomUUID().toString();
                blocks.put(ctx, new ByteArrayOutputStream());
                chunk(ex, ctx, body);
                break;
            }
            case "bput":
                chunk(ex, parts[2], body);
                break;
            case "mkfile": {
                // /mkfile/<size>/mimeType/<b64>/fname/<b64>/key/<b64>: the blocks' ctx, in order, are the body
                ByteArrayOutputStream file = new ByteArrayOutputStream();
                for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                    file.write(blocks.remove(ctx).toByteArray());
                }
                // The same holds for a mkfile path without a key segment; Qiniu would then key the
                // file by its hash.
                int key = Arrays.asList(parts).indexOf("key");
                stored(ex, new String(Base64.getUrlDecoder().decode(parts[key + 1]), StandardCharsets.UTF_8), file.toByteArray());
                break;
            }
            default:
                error(ex, 404, "no such entry");
        }
    }

    private boolean refused(HttpExchange ex, String token) throws IOException {
        // Only membership among the tokens handed out here is checked; the put policy's deadline
        // and scope are never read, unlike Qiniu, which refuses an upload whose token has passed
        // its deadline.
        if (token != null && tokens.contains(token)) {
            return false;
        }
        error(ex, 401, "bad token");
        return true;
    }

    /** A chunk added to its block: the answer carries the block's ctx and the chunk's crc32. */
    private void chunk(HttpExchange ex, String ctx, byte[] chunk) throws IOException {
        ByteArrayOutputStream block = blocks.get(ctx);
        block.write(chunk);
        CRC32 crc32 = new CRC32();
        crc32.update(chunk);
        JsonObject answer = new JsonObject();
        answer.addProperty("ctx", ctx);
        answer.addProperty("crc32", crc32.getValue());
        answer.addProperty("offset", block.size());
        json(ex, 200, answer);
    }

    private void stored(HttpExchange ex, String key, byte[] bytes) throws IOException {
        files.put(key, bytes);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("hash", Etag.data(bytes));
        json(ex, 200, answer);
    }

    private void error(HttpExchange ex, int status, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", message);
        json(ex, status, answer);
    }

    private void json(HttpExchange ex, int status, JsonObject answer) throws IOException {
        send(ex, status, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        byte[] boundary = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()))
                .getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        // the body starts with the boundary line, without the CRLF that comes before the others
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int at = indexOf(all, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2; // past the boundary and its CRLF
            int next = indexOf(all, boundary, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(all, start, headersEnd - start, StandardCharsets.UTF_8);
            int name = headers.indexOf("name=\"") + "name=\"".length();
            parts.put(headers.substring(name, headers.indexOf('"', name)), Arrays.copyOfRange(all, headersEnd + 4, next));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
