// Stand-in for the app's REST backend (see BackendServer): one HTTP answer, and the envelopes
// that the app's BaseResponse / BaseObjectResponse / BaseListResponse read.
package ru.quasafen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Reply {

    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** A body sent as it is, without an envelope. */
    static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8",
                body == null ? new byte[0] : body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static Reply raw(int status, String contentType, byte[] body) {
        return new Reply(status, contentType, body);
    }

    static JsonObject envelope(boolean success, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** BaseResponse with no data. */
    static Reply ok() {
        return json(200, envelope(true, 0, ""));
    }

    /** BaseObjectResponse / BaseListResponse: the envelope with its "data". */
    static Reply ok(JsonElement data) {
        JsonObject o = envelope(true, 0, "");
        o.add("data", data);
        return json(200, o);
    }

    static Reply list(JsonArray data) {
        return ok(data);
    }

    /** An error envelope: HTTP status, the app's error code and its message. */
    static Reply error(int status, int code, String message) {
        return json(status, envelope(false, code, message));
    }

    static Reply error(int status, int code, String message, String key, JsonElement value) {
        JsonObject o = envelope(false, code, message);
        o.add(key, value);
        return json(status, o);
    }

    static Reply noToken() {
        return error(400, 106, "Токен не существует");
    }

    static Reply noCity() {
        return error(400, 105, "Город не выбран");
    }

    static Reply notAuthorized() {
        return error(401, 401, "Требуется вход по номеру телефона");
    }

    static Reply notFound(String what) {
        return error(404, 404, "Не найдено: " + what);
    }

    static Reply badRequest(String message) {
        return error(400, 400, message);
    }
}
