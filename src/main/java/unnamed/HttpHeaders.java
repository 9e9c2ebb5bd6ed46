/*
 * Holds a response's status code, body and headers, keeping the headers both as a list of
 * name/value pairs and as a map. The four-argument constructor derives the map from the list
 * through buildHeaderMap, and toPairs turns a map back into a list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class HttpHeaders {

    public final int statusCode;
    public final byte[] body;
    public final Map headers;
    public final List headerPairs;
    public final boolean enabled;

    public HttpHeaders(int statusCode, byte[] body, Map headers, List<HttpHeader> headerPairs, boolean enabled) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
        // Wrapped as a read-only view, so holders of this object cannot modify it, though the
        // caller's original list can still change it.
        this.headerPairs = headerPairs == null ? null : Collections.unmodifiableList(headerPairs);
        this.enabled = enabled;
    }

    public HttpHeaders(int statusCode, byte[] body, boolean enabled, List<HttpHeader> headerPairs) {
        this(statusCode, body, buildHeaderMap(headerPairs), headerPairs, enabled);
    }

    private static Map buildHeaderMap(List<HttpHeader> headers) {
        // A null list gives a null map, so headers may be null.
        if (headers == null) {
            return null;
        }
        if (headers.isEmpty()) {
            return Collections.emptyMap();
        }
        // Keys compare without regard to case, so lookups ignore header case; for Accept followed
        // by accept, the first spelling stays as the key but the later value replaces it.
        TreeMap<String, String> result = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (HttpHeader h : headers) {
            result.put(h.name, h.value);
        }
        return result;
    }

    public static List<HttpHeader> toPairs(Map map) {
        if (map == null) {
            return null;
        }
        if (map.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList list = new ArrayList(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // A key or value that is not a String throws ClassCastException.
            list.add(new HttpHeader((String) entry.getKey(), (String) entry.getValue()));
        }
        return list;
    }
}
