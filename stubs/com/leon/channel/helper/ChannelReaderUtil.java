// Stand-in for VasDolly's ChannelReaderUtil: reads the channel written into the installed APK (V2 signing block, else V1 zip comment).
package com.leon.channel.helper;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class ChannelReaderUtil {
    private static final int CHANNEL_BLOCK_ID = 0x881155ff;
    private static final String V1_MAGIC = "ltlovezh";
    private static String sCachedChannel;

    /** The channel of the installed APK, or null when it carries none. */
    public static String getChannel(Context context) {
        if (sCachedChannel == null) {
            String path = context.getApplicationInfo().sourceDir;
            if (path == null) {
                return null;
            }
            File apk = new File(path);
            sCachedChannel = readV2(apk);
            if (sCachedChannel == null) {
                sCachedChannel = readV1(apk);
            }
        }
        return sCachedChannel;
    }

    /** The value stored under the channel id in the APK Signing Block. */
    private static String readV2(File apk) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            // End of central directory: signature 0x06054b50, searched back over a comment of up to 64 KiB.
            long eocd = -1;
            for (long pos = length - 22; pos >= Math.max(0, length - 22 - 0xffff); pos--) {
                file.seek(pos);
                if (Integer.reverseBytes(file.readInt()) == 0x06054b50) {
                    eocd = pos;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            file.seek(eocd + 16);
            long centralDirOffset = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
            if (centralDirOffset < 32) {
                return null;
            }
            // Block footer: size (8 bytes) then the magic "APK Sig Block 42".
            byte[] footer = new byte[24];
            file.seek(centralDirOffset - 24);
            file.readFully(footer);
            ByteBuffer buffer = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            long blockSize = buffer.getLong(0);
            if (!"APK Sig Block 42".equals(new String(footer, 8, 16, StandardCharsets.US_ASCII))
                    || blockSize < 24 || blockSize > centralDirOffset - 8) {
                return null;
            }
            long blockStart = centralDirOffset - blockSize - 8;
            byte[] block = new byte[(int) (blockSize - 24)];
            file.seek(blockStart + 8);
            file.readFully(block);
            ByteBuffer pairs = ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN);
            while (pairs.remaining() >= 12) {
                long pairLength = pairs.getLong();
                if (pairLength < 4 || pairLength > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                int valueLength = (int) (pairLength - 4);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + valueLength);
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /** The zip comment form: channel bytes, their length (2 bytes, little-endian), then the magic. */
    private static String readV1(File apk) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            byte[] magic = new byte[V1_MAGIC.length()];
            if (length < magic.length + 2) {
                return null;
            }
            file.seek(length - magic.length);
            file.readFully(magic);
            if (!V1_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))) {
                return null;
            }
            file.seek(length - magic.length - 2);
            int channelLength = Short.reverseBytes(file.readShort()) & 0xffff;
            long start = length - magic.length - 2 - channelLength;
            if (start < 0) {
                return null;
            }
            byte[] channel = new byte[channelLength];
            file.seek(start);
            file.readFully(channel);
            return new String(channel, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
