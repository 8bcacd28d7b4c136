/*
 * Compares AztecWriter's output with zxing's Aztec Encoder. The symbol is scaled by a whole factor
 * and centred in the requested size, and a smaller request returns the bare symbol. The charset,
 * error-correction and layer hints are honoured, and other formats or unknown charsets are
 * refused.
 */
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.*;

public class AztecWriterTest {
    private final AztecWriter writer = new AztecWriter();

    @Test
    public void symbolScaledByWholeFactorAndCentred() {
        // The expected symbol uses ISO-8859-1, 33 percent error correction and automatic layers,
        // the defaults the writer must match.
        BitMatrix in = Encoder.encode("HELLO".getBytes(StandardCharsets.ISO_8859_1), 33, 0).getMatrix();
        // Sizes chosen so the scale is 4: w / s rounds down to 5 and h / s to 4, and the smaller
        // factor is used.
        int s = in.getWidth(), w = s * 5 + 7, h = s * 4 + 3;
        BitMatrix out = writer.encode("HELLO", BarcodeFormat.AZTEC, w, h);
        assertEquals(w, out.getWidth());
        assertEquals(h, out.getHeight());
        // Padding: horizontally (w - 4s) / 2 = (s + 7) / 2, vertically (h - 4s) / 2 = 3 / 2 = 1.
        int left = (w - s * 4) / 2, top = 1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean inside = x >= left && x < left + s * 4 && y >= top && y < top + s * 4;
                // Each output pixel is set exactly when it lies in the scaled area and its source
                // module, found by dividing by 4, is set.
                assertEquals(x + "," + y, inside && in.get((x - left) / 4, (y - top) / 4), out.get(x, y));
            }
        }
        // a size below the symbol's is raised to it
        assertEquals(in, writer.encode("HELLO", BarcodeFormat.AZTEC, 1, 1));
    }

    @Test
    public void hintsRead() {
        String text = "h\u00e9llo w\u00f6rld, h\u00e9llo";
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // 80 sets the error-correction percent and UTF-8 the byte encoding; the matrix must equal
        // the encoder's with the same settings.
        hints.put(EncodeHintType.ERROR_CORRECTION, 80);
        assertEquals(Encoder.encode(text.getBytes(StandardCharsets.UTF_8), 80, 0).getMatrix(),
                writer.encode(text, BarcodeFormat.AZTEC, 0, 0, hints));
        hints.clear();
        // Layers given as the string "6" still apply: with size 0 requested, the width equals a
        // 6-layer symbol's size.
        hints.put(EncodeHintType.AZTEC_LAYERS, "6");
        assertEquals(Encoder.encode(text.getBytes(StandardCharsets.ISO_8859_1), 33, 6).getSize(),
                writer.encode(text, BarcodeFormat.AZTEC, 0, 0, hints).getWidth());
    }

    @Test
    public void otherFormatAndUnknownCharsetRefused() {
        // A format other than Aztec is refused with IllegalArgumentException, as is an unknown
        // charset name.
        assertThrows(IllegalArgumentException.class, () -> writer.encode("A", BarcodeFormat.QR_CODE, 50, 50));
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "NO-SUCH-CHARSET");
        assertThrows(IllegalArgumentException.class, () -> writer.encode("A", BarcodeFormat.AZTEC, 50, 50, hints));
    }
}
