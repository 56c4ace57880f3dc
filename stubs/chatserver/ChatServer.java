// Stand-in for the chat server of the ru.bradetro.sdk chat SDK (the support chat's operator side):
// a loopback HTTP + WebSocket server that keeps each visitor's dialog in memory. Protocol:
//   GET  /chat?appKey=..&deviceToken=..  (header X-Visitor-Token: known token or none for a new
//        visitor; an unknown token gets 401) -> WebSocket, token in the X-Visitor-Token answer header
//   POST /upload?name=..                 (header X-Visitor-Token, raw bytes) -> {"name","url"}
//   GET  /files/<id>/<name>              -> the uploaded bytes
// WebSocket texts are JSON objects with "type" and "correlationId": see handle().
package chatserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ChatServer {

    /** The setting the SDK reads for the server's base URL; start() points it here. */
    public static final String URL_PROPERTY = "bradetro.chat.url";
    public static final String TOKEN_HEADER = "X-Visitor-Token";
    /** Messages sent on connect and the most a history request gets. */
    public static final int PAGE_SIZE = 20;

    private final Map<String, Dialog> dialogs = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final List<JsonObject> departments = new ArrayList<>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    private ServerSocket serverSocket;
    private String lastVisitorToken;

    public ChatServer() {
        addDepartment("1", "Поддержка", 0);
    }

    /** Serves on 127.0.0.1 with a free port and sets {@value #URL_PROPERTY} to {@link #url()}. */
    public synchronized ChatServer start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "chat-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        System.setProperty(URL_PROPERTY, url());
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/";
    }

    public synchronized void shutdown() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        for (Socket socket : sockets) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        if (url().equals(System.getProperty(URL_PROPERTY))) {
            System.clearProperty(URL_PROPERTY);
        }
    }

    // ---- what a test (the operator) sees and does ----

    public synchronized String lastVisitorToken() {
        return lastVisitorToken;
    }

    /** Copies of the dialog's messages, oldest first. */
    public synchronized List<JsonObject> history(String visitorToken) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject message : dialog(visitorToken).messages) {
            copy.add(message.deepCopy());
        }
        return copy;
    }

    /** The last attributes entity the visitor sent, or null. */
    public synchronized JsonObject attributes(String visitorToken) {
        JsonObject attributes = dialog(visitorToken).attributes;
        return attributes == null ? null : attributes.deepCopy();
    }

    public synchronized String department(String visitorToken) {
        return dialog(visitorToken).departmentId;
    }

    public synchronized List<String> visitorTyping(String visitorToken) {
        return new ArrayList<>(dialog(visitorToken).typing);
    }

    /** The uploaded file behind a url this server gave, or null. */
    public synchronized byte[] file(String url) {
        for (StoredFile file : files.values()) {
            if (file.url.equals(url)) {
                return file.bytes.clone();
            }
        }
        return null;
    }

    /** Posts an employee's message to the dialog as an operator would; returns the stored message. */
    public JsonObject postEmployeeMessage(String visitorToken, String employeeName, String text) {
        return postEmployeeMessage(visitorToken, employeeName, text, null);
    }

    /**
     * As above with a keyboard: {"buttons":[{"label","payload"|"url"}]}. The dialog's state names
     * the employee from then on.
     */
    public JsonObject postEmployeeMessage(String visitorToken, String employeeName, String text,
                                          JsonObject keyboard) {
        Dialog dialog;
        JsonObject message;
        JsonObject state = null;
        synchronized (this) {
            dialog = dialog(visitorToken);
            JsonObject employee = new JsonObject();
            employee.addProperty("type", "employee");
            employee.addProperty("name", employeeName);
            if (dialog.employee == null || !dialog.employee.equals(employee)) {
                dialog.employee = employee;
                state = stateOf(dialog);
            }
            message = stamp("text", employee);
            message.addProperty("content", text);
            if (keyboard != null) {
                message.add("keyboard", keyboard.deepCopy());
            }
            dialog.messages.add(message);
        }
        if (state != null) {
            broadcast(dialog, state);
        }
        broadcast(dialog, update(null, List.of(message)));
        return message.deepCopy();
    }

    public void postEmployeeTyping(String visitorToken) {
        Dialog dialog;
        synchronized (this) {
            dialog = dialog(visitorToken);
        }
        JsonObject typing = entity("employeeTyping", null);
        typing.addProperty("createdAt", now());
        broadcast(dialog, typing);
    }

    /** Closes the dialog's sockets from the server side, as a dropped link. */
    public void dropConnections(String visitorToken) {
        Dialog dialog;
        synchronized (this) {
            dialog = dialog(visitorToken);
        }
        for (WebSocketConnection connection : dialog.connections) {
            connection.closeGracefully();
        }
    }

    // ---- the visitor's side ----

    private void handle(Dialog dialog, WebSocketConnection connection, String text) {
        JsonObject in;
        try {
            in = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String type = string(in, "type");
        String correlationId = string(in, "correlationId");
        JsonObject broadcastUpdate = null;
        JsonObject reply;
        synchronized (this) {
            if ("text".equals(type)) {
                String content = string(in, "content");
                if (content == null || content.trim().isEmpty()) {
                    reply = error(correlationId, "invalid", "Empty text");
                } else {
                    JsonObject message = stamp("text", visitor());
                    message.addProperty("content", content);
                    if (in.has("attributes") && in.get("attributes").isJsonObject()) {
                        message.add("attributes", in.get("attributes"));
                    }
                    reply = accept(dialog, correlationId, message);
                    broadcastUpdate = update(null, List.of(message));
                }
            } else if ("file".equals(type)) {
                String url = string(in, "url");
                StoredFile file = url == null ? null : fileByUrl(url);
                if (file == null || !file.visitorToken.equals(dialog.token)) {
                    reply = error(correlationId, "invalid", "Unknown file");
                } else {
                    JsonObject message = stamp("file", visitor());
                    message.addProperty("name", file.name);
                    message.addProperty("url", file.url);
                    reply = accept(dialog, correlationId, message);
                    broadcastUpdate = update(null, List.of(message));
                }
            } else if ("attributes".equals(type)) {
                dialog.attributes = in;
                reply = entity("result", correlationId);
            } else if ("department".equals(type)) {
                String id = string(in, "id");
                if (departmentById(id) == null) {
                    reply = error(correlationId, "invalid", "Unknown department");
                } else {
                    dialog.departmentId = id;
                    reply = entity("result", correlationId);
                }
            } else if ("buttonPressed".equals(type)) {
                reply = entity("result", correlationId);
            } else if ("getHistory".equals(type)) {
                String before = string(in, "messageId");
                int limit = in.has("limit") ? in.get("limit").getAsInt() : PAGE_SIZE;
                reply = update(correlationId, page(dialog, before, Math.max(0, Math.min(limit, PAGE_SIZE))));
            } else if ("visitorTyping".equals(type)) {
                dialog.typing.add(string(in, "content"));
                reply = null;
            } else {
                reply = error(correlationId, "unknown_type", "Unknown type: " + type);
            }
        }
        if (reply != null) {
            connection.sendText(reply.toString());
        }
        if (broadcastUpdate != null) {
            broadcast(dialog, broadcastUpdate);
        }
    }

    /** What a new connection gets: the requests the dialog still needs, the latest page, the state. */
    private List<JsonObject> greeting(Dialog dialog) {
        List<JsonObject> out = new ArrayList<>();
        if (dialog.attributes == null) {
            out.add(entity("attributesRequest", UUID.randomUUID().toString()));
        }
        if (dialog.departmentId == null && !departments.isEmpty()) {
            JsonObject request = entity("departmentRequest", UUID.randomUUID().toString());
            JsonArray list = new JsonArray();
            for (JsonObject department : departments) {
                list.add(department.deepCopy());
            }
            request.add("departments", list);
            out.add(request);
        }
        out.add(update(null, page(dialog, null, PAGE_SIZE)));
        if (dialog.employee != null) {
            out.add(stateOf(dialog));
        }
        return out;
    }

    private JsonObject accept(Dialog dialog, String correlationId, JsonObject message) {
        dialog.messages.add(message);
        JsonObject result = entity("result", correlationId);
        JsonObject sent = new JsonObject();
        sent.add("id", message.get("id"));
        sent.add("createdAt", message.get("createdAt"));
        result.add("sentMessage", sent);
        return result;
    }

    private static List<JsonObject> page(Dialog dialog, String beforeId, int limit) {
        int end = dialog.messages.size();
        if (beforeId != null) {
            end = 0;
            for (int i = 0; i < dialog.messages.size(); i++) {
                if (beforeId.equals(string(dialog.messages.get(i), "id"))) {
                    end = i;
                    break;
                }
            }
        }
        return new ArrayList<>(dialog.messages.subList(Math.max(0, end - limit), end));
    }

    private JsonObject stateOf(Dialog dialog) {
        JsonObject state = entity("state", null);
        if (dialog.employee != null) {
            state.add("employee", dialog.employee.deepCopy());
        }
        return state;
    }

    private void broadcast(Dialog dialog, JsonObject entity) {
        String text = entity.toString();
        for (WebSocketConnection connection : dialog.connections) {
            connection.sendText(text);
        }
    }

    // ---- HTTP ----

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                sockets.add(socket);
                Thread worker = new Thread(() -> serve(socket), "chat-server-conn");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null) {
                return;
            }
            String[] parts = requestLine.split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            String target = parts.length > 1 ? parts[1] : "/";
            String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            Map<String, String> query = query(target);
            if ("GET".equals(parts[0]) && "/chat".equals(path)) {
                openChat(socket, in, headers, query);
            } else if ("POST".equals(parts[0]) && "/upload".equals(path)) {
                upload(socket, in, headers, query);
            } else if ("GET".equals(parts[0]) && path.startsWith("/files/")) {
                download(socket, path);
            } else {
                respond(socket, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException ignored) {
        } finally {
            sockets.remove(socket);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void openChat(Socket socket, DataInputStream in, Map<String, String> headers,
                          Map<String, String> query) throws IOException {
        String key = headers.get("sec-websocket-key");
        String appKey = query.get("appKey");
        if (key == null || !"websocket".equalsIgnoreCase(headers.get("upgrade"))) {
            respond(socket, 400, "text/plain", "WebSocket upgrade expected".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (appKey == null || appKey.isEmpty()) {
            respond(socket, 403, "text/plain", "No app key".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String token = headers.get(TOKEN_HEADER.toLowerCase(Locale.ROOT));
        Dialog dialog;
        List<JsonObject> greeting;
        WebSocketConnection connection = new WebSocketConnection(socket, in);
        synchronized (this) {
            if (token == null || token.isEmpty()) {
                dialog = new Dialog(UUID.randomUUID().toString());
                dialogs.put(dialog.token, dialog);
            } else {
                dialog = dialogs.get(token);
                if (dialog == null) {
                    respond(socket, 401, "text/plain", "Unknown visitor token".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            lastVisitorToken = dialog.token;
            String answer = "HTTP/1.1 101 Switching Protocols\r\n"
                    + "Upgrade: websocket\r\n"
                    + "Connection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + WebSocketConnection.acceptKey(key) + "\r\n"
                    + TOKEN_HEADER + ": " + dialog.token + "\r\n\r\n";
            OutputStream out = socket.getOutputStream();
            out.write(answer.getBytes(StandardCharsets.US_ASCII));
            out.flush();
            dialog.connections.add(connection);
            greeting = greeting(dialog);
        }
        for (JsonObject entity : greeting) {
            connection.sendText(entity.toString());
        }
        connection.readLoop(text -> handle(dialog, connection, text));
        dialog.connections.remove(connection);
    }

    private void upload(Socket socket, DataInputStream in, Map<String, String> headers,
                        Map<String, String> query) throws IOException {
        String token = headers.get(TOKEN_HEADER.toLowerCase(Locale.ROOT));
        String length = headers.get("content-length");
        String name = query.get("name");
        if (length == null) {
            respond(socket, 411, "text/plain", "Length required".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = new byte[Integer.parseInt(length)];
        in.readFully(body);
        StoredFile file;
        synchronized (this) {
            if (token == null || !dialogs.containsKey(token)) {
                file = null;
            } else {
                String id = UUID.randomUUID().toString();
                String safeName = name == null || name.isEmpty() ? "file" : name;
                file = new StoredFile(token, safeName,
                        url() + "files/" + id + "/" + URLEncoder.encode(safeName, "UTF-8").replace("+", "%20"),
                        headers.getOrDefault("content-type", "application/octet-stream"), body);
                files.put(id, file);
            }
        }
        if (file == null) {
            respond(socket, 401, "text/plain", "Unknown visitor token".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("name", file.name);
        answer.addProperty("url", file.url);
        respond(socket, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void download(Socket socket, String path) throws IOException {
        String[] segments = path.split("/");
        StoredFile file;
        synchronized (this) {
            file = segments.length > 2 ? files.get(segments[2]) : null;
        }
        if (file == null) {
            respond(socket, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            respond(socket, 200, file.contentType, file.bytes);
        }
    }

    private static void respond(Socket socket, int code, String contentType, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + code + " " + (code == 200 ? "OK" : "Error") + "\r\n"
                + "Content-Type: " + contentType + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        OutputStream out = socket.getOutputStream();
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static String readLine(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                byte[] bytes = line.toByteArray();
                int end = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                return new String(bytes, 0, end, StandardCharsets.UTF_8);
            }
            line.write(b);
        }
        return line.size() == 0 ? null : line.toString("UTF-8");
    }

    private static Map<String, String> query(String target) throws IOException {
        Map<String, String> query = new HashMap<>();
        int mark = target.indexOf('?');
        if (mark < 0) {
            return query;
        }
        for (String pair : target.substring(mark + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    // ---- helpers ----

    private Dialog dialog(String visitorToken) {
        Dialog dialog = dialogs.get(visitorToken);
        if (dialog == null) {
            throw new IllegalArgumentException("No dialog for visitor token " + visitorToken);
        }
        return dialog;
    }

    private void addDepartment(String id, String name, int order) {
        JsonObject department = entity("department", null);
        department.remove("correlationId");
        department.addProperty("id", id);
        department.addProperty("name", name);
        department.addProperty("order", order);
        departments.add(department);
    }

    private JsonObject departmentById(String id) {
        for (JsonObject department : departments) {
            if (department.get("id").getAsString().equals(id)) {
                return department;
            }
        }
        return null;
    }

    private StoredFile fileByUrl(String url) {
        for (StoredFile file : files.values()) {
            if (file.url.equals(url)) {
                return file;
            }
        }
        return null;
    }

    private static JsonObject entity(String type, String correlationId) {
        JsonObject entity = new JsonObject();
        entity.addProperty("type", type);
        entity.addProperty("correlationId", correlationId == null ? UUID.randomUUID().toString() : correlationId);
        return entity;
    }

    private static JsonObject error(String correlationId, String code, String message) {
        JsonObject result = entity("result", correlationId);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        result.add("error", errors);
        return result;
    }

    private static JsonObject update(String correlationId, List<JsonObject> messages) {
        JsonObject update = entity("update", correlationId);
        update.addProperty("createdAt", now());
        JsonArray list = new JsonArray();
        for (JsonObject message : messages) {
            list.add(message.deepCopy());
        }
        update.add("messages", list);
        return update;
    }

    private static JsonObject stamp(String type, JsonObject creator) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty("id", UUID.randomUUID().toString());
        message.addProperty("createdAt", now());
        message.add("creator", creator);
        return message;
    }

    private static JsonObject visitor() {
        JsonObject visitor = new JsonObject();
        visitor.addProperty("type", "visitor");
        return visitor;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static String string(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static final class Dialog {
        final String token;
        final List<JsonObject> messages = new ArrayList<>();
        final List<String> typing = new ArrayList<>();
        final List<WebSocketConnection> connections = new CopyOnWriteArrayList<>();
        JsonObject attributes;
        String departmentId;
        JsonObject employee;

        Dialog(String token) {
            this.token = token;
        }
    }

    private static final class StoredFile {
        final String visitorToken;
        final String name;
        final String url;
        final String contentType;
        final byte[] bytes;

        StoredFile(String visitorToken, String name, String url, String contentType, byte[] bytes) {
            this.visitorToken = visitorToken;
            this.name = name;
            this.url = url;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
