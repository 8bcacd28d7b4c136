/*
 * Encodes byte arrays to padded Base64 text with the + and / alphabet, using lookup tables built
 * once in the static initializer. encode walks the input three bytes at a time and turns each
 * 24-bit group into four 6-bit table indexes. A trailing one- or two-byte group is padded with =
 * characters.
 */
package codec;

/**
 * Base64用来将二进制数据（图像、多媒体文件等）以文本的方式在网络上传输。
 */
final public class Base64Codec {
    /**
     * 填充字符
     */
    private static char PAD_CHAR;

    /**
     * 解码表格
     */
    private static byte[] DECODE_TABLE = new byte[128];

    /**
     * 编码表格
     */
    private static char[] ENCODE_TABLE = new char[64];

    static {
        PAD_CHAR = '=';

        int i;
        int j;
        //初始化全部为-1
        for (i = 0; i < 128; i++) {
            // Characters outside the Base64 alphabet keep -1 in the decode table, marking them as
            // invalid.
            DECODE_TABLE[i] = -1;
        }

        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        //0-25 ---> A-Z
        for (i = 0; i <= 25; i++)
            ENCODE_TABLE[i] = (char) ('A' + i);

        //26-51 ---> a-z
        for (i = 26, j = 0; i <= 51; i++, j++)
            ENCODE_TABLE[i] = (char) ('a' + j);

        // 52-61 ---> 0-9
        for (i = 52, j = 0; i <= 61; i++, j++)
            ENCODE_TABLE[i] = (char) ('0' + j);

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * 使用Base64编码
     *
     * @param raw 原二进制
     */
    public static String encode(byte[] raw) {
        // Null input gives null, and an empty array gives an empty string.
        if (raw == null) {
            return null;
        }

        //转成二进制，一个字节8二进制位
        int bitLen = raw.length * 8;
        if (bitLen == 0) {
            return "";
        }

        // For 5 bytes, bitLen is 40: the one full group gives 4 characters and the 16 leftover
        // bits add 4 more, 8 in all.
        int remainder = bitLen % 24;
        // 每24位一组编为4个字符，不足一组也占4个字符
        int bitGroupLen = bitLen / 24 * 4 + (remainder != 0 ? 4 : 0);

        // 取得编码后的字符串
        char[] encoded = new char[bitGroupLen];

        int inCursor = 0;
        int outCursor = 0;
        int bits;

        for (int i = 0; i < bitLen / 24; i++) {
            // 每3个字节编为一组
            byte b1 = raw[inCursor++];
            byte b2 = raw[inCursor++];
            byte b3 = raw[inCursor++];

            // b2的低4位
            byte b2Low = (byte) (b2 & 0xf);

            // b1的低2位
            byte b1Low = (byte) (b1 & 0x3);

            // 负数右移后清掉补上的符号位
            byte c1 = (byte) ((b1 & ~0x7f) == 0 ? b1 >> 2 : (b1 >> 2) ^ 0xc0);

            // A byte is sign-extended when widened to int, so negative bytes need their high bits
            // cleared: for 0xF0 (-16), -16 >> 2 is -4, and XOR 0xc0 plus the byte cast leave 0x3C,
            // the same as an unsigned shift of 0xF0.
            byte c2 = (byte) ((b2 & ~0x7f) == 0 ? b2 >> 4 : (b2 >> 4) ^ 0xf0);

            byte c3 = (byte) ((b3 & ~0x7f) == 0 ? b3 >> 6 : (b3 >> 6) ^ 0xfc);

            encoded[outCursor++] = ENCODE_TABLE[c1];
            // The second character joins b1's low two bits with b2's high four bits, the third
            // joins b2's low four bits with b3's high two, and the fourth is b3's low six bits.
            encoded[outCursor++] = ENCODE_TABLE[b1Low << 4 | c2];
            encoded[outCursor++] = ENCODE_TABLE[b2Low << 2 | c3];
            encoded[outCursor++] = ENCODE_TABLE[b3 & 0x3f];
        }

        switch (remainder) {
            // 剩余1个字节
            case 8:
                bits = raw[inCursor++];
                int b1 = (byte) (bits & 0x3);
                bits = (byte) ((bits & ~0x7f) == 0 ? bits >> 2 : (bits >> 2) ^ 0xc0);
                encoded[outCursor++] = ENCODE_TABLE[bits];
                // With one leftover byte, its low two bits shifted left by four form the second
                // character, and two pad characters complete the group.
                encoded[outCursor++] = ENCODE_TABLE[b1 << 4];
                encoded[outCursor++] = PAD_CHAR;
                encoded[outCursor++] = PAD_CHAR;
                break;
            // 剩余2个字节
            case 16:
                //原二进制的每个字节是8位，每个BASE64的每个字节只能表示6位
                //2^n=64; n=6;
                bits = raw[inCursor++];
                int b2 = raw[inCursor++];
                int b2Low = (byte) (b2 & 0xf);
                b1 = (byte) (bits & 0x3);
                bits = (byte) ((bits & ~0x7f) == 0 ? bits >> 2 : (bits >> 2) ^ 0xc0);
                byte c2 = (byte) ((b2 & ~0x7f) == 0 ? b2 >> 4 : (b2 >> 4) ^ 0xf0);
                encoded[outCursor++] = ENCODE_TABLE[bits];
                encoded[outCursor++] = ENCODE_TABLE[b1 << 4 | c2];
                // Two leftover bytes give three characters from 16 bits plus zero fill, then one
                // pad character.
                encoded[outCursor++] = ENCODE_TABLE[b2Low << 2];
                encoded[outCursor++] = PAD_CHAR;
                break;
        }

        return new String(encoded);
    }

}
