/*
 * Checks Base64Codec.encode against the RFC 4648 vectors, against null, and against the JDK's
 * standard encoder for arrays of one to five bytes derived from each value 0 to 255, which covers
 * all three padding cases.
 */
package codec;

import java.util.Base64;

import org.junit.Test;

import static org.junit.Assert.*;

public class Base64CodecTest {
    @Test
    public void rfc4648Vectors() {
        String[] in = {"", "f", "fo", "foo", "foob", "fooba", "foobar"};
        String[] out = {"", "Zg==", "Zm8=", "Zm9v", "Zm9vYg==", "Zm9vYmE=", "Zm9vYmFy"};
        for (int i = 0; i < in.length; i++) {
            assertEquals(out[i], Base64Codec.encode(in[i].getBytes()));
        }
        assertNull(Base64Codec.encode(null));
    }

    @Test
    public void everyByteValueInEveryPositionAndTail() {
        for (int b = 0; b < 256; b++) {
            byte x = (byte) b, y = (byte) ~b, z = (byte) (b * 7 + 0x80);
            byte[][] cases = {{x}, {x, y}, {x, y, z}, {z, x, y, y}, {y, z, x, x, z}};
            for (byte[] c : cases) {
                // The message b names the byte value that failed.
                assertEquals(b + "", Base64.getEncoder().encodeToString(c), Base64Codec.encode(c));
            }
        }
    }
}
