/*
 * Keeps files only in memory for the life of the object, in one map per bearer token, and answers
 * in Drive's JSON shapes built by hand as strings.
 */
package replacement;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in: the replacement server's Drive file storage, for the REST calls of AdsUtil
 * (findDriveBackupId, downloadDriveFile, uploadDriveBackup, deleteDriveFile): list by name in a
 * space, download, multipart create, media update (POST with X-HTTP-Method-Override: PATCH) and
 * delete, each caller's files kept apart by its bearer token. Not part of the app.
 */
final class DriveStore {
    static final class DriveFile {
        final String id = UUID.randomUUID().toString().replace("-", "");
        String name;
        String space;
        byte[] content;
        String modifiedTime = Instant.now().toString();
    }

    private final Map<String, Map<String, DriveFile>> filesByToken = new HashMap<>();

    synchronized void handle(HttpExchange exchange, String path, Map<String, String> query, byte[] body) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // Any non-empty bearer token is accepted and only names a file set, whereas Drive answers
        // 401 for a token Google does not recognise.
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() == 7) {
            ReplacementServer.send(exchange, 401, "application/json", error(401, "Request is missing required authentication credential."));
            return;
        }
        Map<String, DriveFile> files = filesByToken.computeIfAbsent(auth.substring(7), t -> new LinkedHashMap<>());
        String method = exchange.getRequestMethod();
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (override != null) {
            method = override;
        }
        boolean upload = path.startsWith("/upload");
        String rest = path.substring(upload ? "/upload/drive/v3/files".length() : "/drive/v3/files".length());
        DriveFile file = rest.startsWith("/") ? files.get(rest.substring(1)) : null;
        if (rest.isEmpty() && !upload && method.equals("GET")) {
            list(exchange, files, query);
        } else if (rest.isEmpty() && upload && method.equals("POST") && "multipart".equals(query.get("uploadType"))) {
            create(exchange, files, body);
        } else if (file == null) {
            ReplacementServer.send(exchange, 404, "application/json", error(404, "File not found: " + rest.replace("/", "") + "."));
        } else if (!upload && method.equals("GET")) {
            if ("media".equals(query.get("alt"))) {
                ReplacementServer.send(exchange, 200, "application/json; charset=UTF-8", file.content);
            } else {
                ReplacementServer.send(exchange, 200, "application/json", metadata(file));
            }
        } else if (upload && method.equals("PATCH") && "media".equals(query.get("uploadType"))) {
            file.content = body;
            file.modifiedTime = Instant.now().toString();
            ReplacementServer.send(exchange, 200, "application/json", metadata(file));
        } else if (!upload && method.equals("DELETE")) {
            files.remove(file.id);
            ReplacementServer.send(exchange, 204, null, new byte[0]);
        } else {
            ReplacementServer.send(exchange, 405, "application/json", error(405, "Method not allowed."));
        }
    }

    /** spaces (default "drive") picks the space; q "name = '...'" filters by name. */
    private void list(HttpExchange exchange, Map<String, DriveFile> files, Map<String, String> query) throws IOException {
        String space = query.getOrDefault("spaces", "drive");
        // Only the name = '...' term of q is read, and other terms such as trashed = false are
        // ignored, whereas Drive applies the whole query.
        Matcher name = Pattern.compile("name\\s*=\\s*'((?:[^'\\\\]|\\\\.)*)'").matcher(query.getOrDefault("q", ""));
        String wanted = name.find() ? name.group(1).replace("\\'", "'") : null;
        List<String> found = new ArrayList<>();
        for (DriveFile file : files.values()) {
            if (file.space.equals(space) && (wanted == null || wanted.equals(file.name))) {
                found.add("{\"id\":\"" + file.id + "\",\"name\":" + quote(file.name) + ",\"modifiedTime\":\"" + file.modifiedTime + "\"}");
            }
        }
        ReplacementServer.send(exchange, 200, "application/json", "{\"files\":[" + String.join(",", found) + "]}");
    }

    /** A multipart/related body: the metadata JSON part, then the content part. */
    private void create(HttpExchange exchange, Map<String, DriveFile> files, byte[] body) throws IOException {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        List<String> parts = new ArrayList<>();
        if (boundary.find()) {
            String[] pieces = new String(body, StandardCharsets.UTF_8).split(Pattern.quote("--" + boundary.group(1)));
            for (int i = 1; i < pieces.length && !pieces[i].startsWith("--"); i++) {
                int start = pieces[i].indexOf("\r\n\r\n");
                String part = start < 0 ? "" : pieces[i].substring(start + 4);
                parts.add(part.endsWith("\r\n") ? part.substring(0, part.length() - 2) : part);
            }
        }
        Matcher name = Pattern.compile("\"name\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(parts.isEmpty() ? "" : parts.get(0));
        if (parts.size() != 2 || !name.find()) {
            ReplacementServer.send(exchange, 400, "application/json", error(400, "Malformed multipart body."));
            return;
        }
        DriveFile file = new DriveFile();
        file.name = name.group(1).replace("\\\"", "\"").replace("\\\\", "\\");
        file.space = parts.get(0).matches("(?s).*\"parents\"\\s*:\\s*\\[[^\\]]*\"appDataFolder\".*") ? "appDataFolder" : "drive";
        file.content = parts.get(1).getBytes(StandardCharsets.UTF_8);
        files.put(file.id, file);
        ReplacementServer.send(exchange, 200, "application/json", metadata(file));
    }

    private static String metadata(DriveFile file) {
        // mimeType is always application/json here, whatever was uploaded, unlike Drive, which
        // reports the type stored with the file.
        return "{\"kind\":\"drive#file\",\"id\":\"" + file.id + "\",\"name\":" + quote(file.name)
                + ",\"mimeType\":\"application/json\",\"modifiedTime\":\"" + file.modifiedTime + "\"}";
    }

    private static String error(int code, String message) {
        return "{\"error\":{\"code\":" + code + ",\"message\":" + quote(message) + "}}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
