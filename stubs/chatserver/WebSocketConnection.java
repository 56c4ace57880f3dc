// Stand-in for the chat server of the ru.bradetro.sdk chat SDK: the server side of one WebSocket
// (RFC 6455 framing over a plain loopback socket), used by ChatServer.
package chatserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.function.Consumer;

final class WebSocketConnection {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final Socket socket;
    private final DataInputStream in;
    private final OutputStream out;
    private volatile boolean closed;

    WebSocketConnection(Socket socket, DataInputStream in) throws IOException {
        this.socket = socket;
        this.in = in;
        this.out = socket.getOutputStream();
    }

    static String acceptKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest((key.trim() + GUID).getBytes(StandardCharsets.US_ASCII));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads frames until the peer closes; each whole text message goes to onText.
     */
    void readLoop(Consumer<String> onText) {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        try {
            while (!closed) {
                int b0 = in.readUnsignedByte();
                int b1 = in.readUnsignedByte();
                boolean fin = (b0 & 0x80) != 0;
                int opcode = b0 & 0x0F;
                long length = b1 & 0x7F;
                if (length == 126) {
                    length = in.readUnsignedShort();
                } else if (length == 127) {
                    length = in.readLong();
                }
                // Unmasked client frames are read and used as they come in this stub, whereas RFC
                // 6455 has a server close the connection when a frame from the client is not
                // masked.
                byte[] mask = null;
                if ((b1 & 0x80) != 0) {
                    mask = new byte[4];
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                if (mask != null) {
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                }
                switch (opcode) {
                    case 0x0: // continuation
                    case 0x1: // text
                    case 0x2: // binary
                        message.write(payload);
                        if (fin) {
                            onText.accept(new String(message.toByteArray(), StandardCharsets.UTF_8));
                            message.reset();
                        }
                        break;
                    case 0x8: // close
                        writeFrame(0x8, payload);
                        close();
                        return;
                    case 0x9: // ping
                        writeFrame(0xA, payload);
                        break;
                    default: // pong and others
                        break;
                }
            }
        } catch (IOException e) {
            close();
        }
    }

    boolean isOpen() {
        return !closed;
    }

    void sendText(String text) {
        try {
            writeFrame(0x1, text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            close();
        }
    }

    private synchronized void writeFrame(int opcode, byte[] payload) throws IOException {
        if (closed) {
            return;
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream(payload.length + 10);
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else if (payload.length < 65536) {
            frame.write(126);
            frame.write(payload.length >>> 8);
            frame.write(payload.length & 0xFF);
        } else {
            frame.write(127);
            for (int i = 7; i >= 0; i--) {
                frame.write((int) ((long) payload.length >>> (8 * i)) & 0xFF);
            }
        }
        frame.write(payload);
        out.write(frame.toByteArray());
        out.flush();
    }

    /**
     * Sends a close frame (server-initiated close) and drops the socket.
     */
    void closeGracefully() {
        try {
            writeFrame(0x8, new byte[]{0x03, (byte) 0xE8});
        } catch (IOException ignored) {
        }
        close();
    }

    void close() {
        closed = true;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
