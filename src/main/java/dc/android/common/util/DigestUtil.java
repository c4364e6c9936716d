/*
 * Hashes a byte array with MD5 and writes the digest as lowercase hex.
 */
package dc.android.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具
 */
public class DigestUtil {

    /**
     * 计算 MD5，返回小写十六进制字符串
     */
    public static String md5(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] bytes = digest.digest(data);
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking turns the signed byte into 0..255, so byte -1 prints as ff; each of the 16
            // digest bytes gives two digits, 32 characters in all.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
