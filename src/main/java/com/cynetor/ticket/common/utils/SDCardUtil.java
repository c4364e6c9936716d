package com.cynetor.ticket.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import dc.android.common.BaseApplication;

/**
 * 外部存储上的图片文件：由 Uri 取得文件路径、保存、删除
 */
public class SDCardUtil {

    private static final String IMAGE_DIR = "images";

    /**
     * 取得 Uri 指向的文件路径。content:// 的 Uri 查不到路径时，把内容复制到缓存目录再返回副本的路径
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] projection = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        String path = cursor.getString(index);
                        if (path != null && new File(path).exists()) {
                            return path;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return copyToCache(context, uri);
        }
        return null;
    }

    /**
     * 把图片以 JPEG 保存到应用的外部图片目录，返回文件路径；失败返回 null
     */
    public static String saveToSdCard(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(getImageDir(BaseApplication.getContext()), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 删除文件，成功返回 true
     */
    public static boolean deleteFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        return file.isFile() && file.exists() && file.delete();
    }

    private static String copyToCache(Context context, Uri uri) {
        File file = new File(getImageDir(context), "pick_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File getImageDir(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, IMAGE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
