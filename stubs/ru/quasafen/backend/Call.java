// Stand-in for the app's REST backend (see BackendServer): one incoming request as the handlers
// read it (path parameters, query, JSON body, the session of its X-Auth-token).
package ru.quasafen.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

final class Call {

    final String method;
    final List<String> pathParams;
    final Map<String, String> query;
    final JsonObject body;
    final State.Session session;
    final Map<String, List<String>> headers;

    Call(String method, List<String> pathParams, Map<String, String> query, String body,
         State.Session session, Map<String, List<String>> headers) {
        this.method = method;
        this.pathParams = pathParams;
        this.query = query;
        this.body = parse(body);
        this.session = session;
        this.headers = headers;
    }

    private static JsonObject parse(String body) {
        if (body == null || body.isBlank()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    long pathLong(int i) {
        return Long.parseLong(pathParams.get(i));
    }

    String q(String name) {
        return query.get(name);
    }

    int qInt(String name, int def) {
        try {
            return Integer.parseInt(query.get(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    String str(String key) {
        return Json.str(body, key);
    }
}
