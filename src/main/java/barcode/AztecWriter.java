/*
 * Encodes a string as an Aztec barcode with the ZXing encoder and scales the resulting module
 * matrix into a centered bit matrix of the requested size. The hinted encode reads charset,
 * error-correction percentage and layer count from the hints map, defaulting to ISO-8859-1, 33 and
 * 0. encodeAztec then checks the format, encodes the bytes and hands the symbol to render.
 */
package barcode;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class AztecWriter implements Writer {

    /**
     * Rejects any format but AZTEC before encoding; the string becomes bytes in the chosen
     * charset, so characters it cannot represent are replaced.
     */
    private static BitMatrix encodeAztec(String contents,
                                           BarcodeFormat format,
                                           int width,
                                           int height,
                                           Charset charset,
                                           int eccPercent,
                                           int layers) {
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }
        AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
        return render(aztec, width, height);
    }

    private static BitMatrix render(AztecCode aztec, int width, int height) {
        BitMatrix input = aztec.getMatrix();
        // A symbol without a matrix cannot be drawn, so this fails immediately.
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // The output is never smaller than the symbol, so multiple is at least 1. For example, a
        // 15x15 symbol into 100x80 gives multiple min(6,5)=5, left padding (100-75)/2=12 and top
        // padding (80-75)/2=2.
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);

        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        // Each dark module becomes a multiple-by-multiple square; light modules stay unset.
        for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
            
            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
                if (input.get(inputX, inputY)) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        // Passes null hints, so all defaults apply.
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents,
                                      BarcodeFormat format,
                                      int width,
                                      int height,
                                      Map<EncodeHintType,?> hints) {

        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = 33;
        // 0 leaves the layer count for the encoder to choose.
        int layers = 0;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // Hint values go through toString, so a Charset object or its name both work; an
                // unknown charset name or a non-numeric number hint throws.
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
    }
}
