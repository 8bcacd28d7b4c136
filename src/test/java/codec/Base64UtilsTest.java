/*
 * Checks that Base64Utils.encodeBase64 uses the URL-safe alphabet, keeps the padding and ends its
 * output with a newline.
 */
package codec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Base64UtilsTest {
    @Test
    public void urlSafeAlphabet() {
        // standard Base64 of "~~~???~" is "fn5+Pz8/fg=="
        assertEquals("fn5-Pz8_fg==\n", Base64Utils.encodeBase64("~~~???~"));
    }
}
