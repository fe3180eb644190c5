package text.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Given InputStream input reads characters using given Charset.
 * These characters are assembled into strings
 * separated by {@code '\n'}; a {@code '\r'} directly before it
 * is dropped from the line.
 * <p/>
 * <p>Methods in this class are synchronized.
 */

public class LineReader implements Closeable {
    public final InputStream inputStream;
    public final Charset charset;
    /**
     * Null means closed. Bytes from pos up to end are read but not yet consumed.
     */
    public byte[] buf;
    public int pos;
    public int end;  // non-inclusive

    /**
     * Constructs a new LineReader.
     *
     * @param inputStream stream to read from
     * @param charset        non {@code null} charset to decode using.
     * @throws NullPointerException          if {@code charset} is null.
     * @throws IllegalArgumentException      if the specified charset is not supported.
     */

    public LineReader(InputStream inputStream, Charset charset) {
        if (charset == null) {
            throw new NullPointerException();
        }
        // Only the single charset from CharsetChecker is supported.
        if (!charset.equals(CharsetChecker.UTF8)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.inputStream = inputStream;
        this.charset = charset;
        buf = new byte[8192];
    }

    /**
     * Reads data from the underlying input stream to internal buffer and check
     * result. Logic is wrapped to reduce number of {@code synchronized}
     * clauses.
     */
    public final void fill() throws IOException {
        int result;
        // InputStream.read returns at least one byte or -1 here. At end of stream this throws
        // EOFException, so readLine never returns null, and a last line without '\n' is never
        // returned.
        if ((result = inputStream.read(buf, 0, buf.length)) == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    /**
     * Returns the next line of text from this reader. A line is represented by
     * zero or more characters followed by {@code '\n'} or {@code "\r\n"}.
     * The string does not include the newline sequence.
     *
     * @return the contents of the line.
     * @throws java.io.IOException
     *             if this reader is closed, the end of the stream is reached
     *             or some other I/O error occurs.
     */
    public String readLine() throws IOException {
        // Locks on the stream, so close and concurrent readLine calls are serialised.
        synchronized (inputStream) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }
            // pos equals end when the previous line ended on the buffer's last byte.
            if (pos >= end) {
                fill();
            }
            int charPos;
            for (charPos = pos; charPos != end; charPos++) {
                if (buf[charPos] == '\n') {
                    break;
                }
            }
            if (charPos == end) {
                /*
                 * Couldn't find terminator in buffer, so must accumulate all
                 * data in a buffer and grow as necessary. A
                 * ByteArrayOutputStream has the necessary accumulation
                 * strategy.
                 */
                ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                    public String toString() {
                        // buf and count here belong to the ByteArrayOutputStream, not the reader.
                        // Stripping the last byte also handles "\r\n" split across two fills: the
                        // '\r' ends one chunk and the '\n' starts the next.
                        int length = (count > 0 && buf[count - 1] == '\r' ? count - 1 : count);
                        try {
                            return new String(buf, 0, length, charset.name());
                        } catch (UnsupportedEncodingException e) {
                            // Not expected, the charset was checked in the constructor.
                            throw new AssertionError(e);
                        }
                    }
                };

                charPos = -1;
                do {
                    out.write(buf, pos, end - pos);
                    // Marks the buffer as consumed. If fill throws, bytes already copied to out
                    // are not handed out again by a later call.
                    end = -1;
                    fill();

                    // Look for '\n' in the newly filled chunk of the buffer
                    for (charPos = pos; charPos != end; charPos++) {
                        if (buf[charPos] == '\n') {
                            break;
                        }
                    }
                } while (charPos == end);

                out.write(buf, pos, charPos - pos);
                // pos may now equal end, which makes the next call refill.
                pos = charPos + 1;  // Move past the newline
                return out.toString();
            } else {
                // Newline sequence found, create a String by using
                // the current position to charPos -1 (-1 = don't print
                // \r)
                String res = new String(
                        buf,
                        pos,
                        (charPos == pos || buf[charPos - 1] != '\r' ? charPos : charPos - 1)
                                - pos,
                                charset.name());
                // Jump past the newline in the buffer
                pos = charPos + 1;
                return res;
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (inputStream) {
            // A second close does nothing and does not close the stream again.
            if (buf != null) {
                buf = null;
                inputStream.close();
            }
        }
    }
}
