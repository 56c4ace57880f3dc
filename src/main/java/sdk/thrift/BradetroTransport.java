/*
 * Serves as a Thrift transport over an in-memory buffer. readStream drains an InputStream into a
 * byte array, read hands that array out in order for the protocol to decode, and writes collect in
 * a separate output buffer. open and close do nothing and isOpen always returns true, so no
 * lifecycle calls are needed.
 */
package sdk.thrift;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class BradetroTransport extends TTransport {

    public final Object lock = new Object();
    public ByteArrayOutputStream mOutputBuffer;
    /**
     * Index of the next byte read returns; readStream resets it to 0.
     */
    public int position = 0;
    public byte[] buffer;

    /**
     * Reads to the end of the stream, at most 1024 bytes per read, closes the stream, then
     * replaces buffer and rewinds. Returns the total byte count.
     */
    public int readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream ous = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            ous.write(buffer, 0, len);
        }
        ous.flush();
        inputStream.close();

        this.buffer = ous.toByteArray();
        position = 0;

        return this.buffer.length;
    }

    /**
     * Needs readStream to have run first, since buffer starts null.
     */
    public int length(){
        return buffer.length;
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public void open() throws TTransportException {
    }

    @Override
    public void close() {
    }

    @Override
    public int read(byte[] bytes, int inoff, int len) throws TTransportException {
        // Returns 0 instead of throwing once the buffer is used up; for example, with 10 bytes,
        // position 8 and len 4, olen is 2.
        int olen = Math.min(buffer.length-position, len);
        if (olen <= 0) return 0;

        System.arraycopy(buffer, position, bytes, inoff, olen);
        position += olen;
        return olen;
    }

    @Override
    public void write(byte[] bytes, int inoff, int len) throws TTransportException {
        // Only writes take the lock; read and readStream do not.
        synchronized (lock) {
            if (mOutputBuffer == null) {
                mOutputBuffer = new ByteArrayOutputStream();
            }
            mOutputBuffer.write(bytes, inoff, len);
        }
    }
}
