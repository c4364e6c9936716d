/*
 * Reads a whole file into one byte array, copying it through a fixed buffer into a growing
 * in-memory stream.
 */
package dc.a.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 读取文件全部内容
     */
    public static byte[] readFileBytes(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // Only the len bytes each read fills are kept, e.g. a 20000-byte file arrives as 8192,
            // 8192 and 3616 bytes; an empty file gives an empty array.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
