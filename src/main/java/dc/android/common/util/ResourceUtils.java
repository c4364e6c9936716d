/*
 * Static resource lookups that all resolve against BaseApplication.getContext(), so that context
 * must be set before any call. The string, array and colour getters catch
 * Resources.NotFoundException and return a fallback instead. The fallbacks are "" for strings, an
 * empty array for arrays and Color.BLACK for colours. The drawable, bitmap, movie and asset
 * getters catch nothing.
 */
package dc.android.common.util;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import dc.android.common.BaseApplication;

/**
 * 资源工具类
 */

public class ResourceUtils {

    /**
     * 获取字符串资源。
     *
     * @param resId 资源ID
     * @return
     */
    public static String getString(@StringRes int resId) {
        // Stays "" when the id is not found, so callers get an empty string rather than an
        // exception.
        String value = "";
        try {
            value = BaseApplication.getContext().getString(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getFormattedString(@StringRes int resId, Object... formatArgs) {
        String value = "";
        try {
            // The args are applied as format arguments to the resource string; only a missing id
            // is caught, not a bad format.
            value = BaseApplication.getContext().getString(resId, formatArgs);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static CharSequence getText(@StringRes int resId) {
        // getText keeps styled spans that getString would drop.
        CharSequence value = "";
        try {
            value = BaseApplication.getContext().getText(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取字符串数组资源。
     *
     * @param id 资源ID
     * @return
     */
    public static String[] getStringArray(@ArrayRes int id) {
        // An empty array rather than null lets callers loop over the result without a null check.
        String[] value = new String[0];
        try {
            value = BaseApplication.getContext().getResources().getStringArray(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取整型数组资源。
     *
     * @param id 资源ID
     * @return
     */
    public static int[] getIntArray(@ArrayRes int id) {
        int[] value = new int[0];
        try {
            value = BaseApplication.getContext().getResources().getIntArray(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取颜色资源
     *
     * @param resId
     * @return
     */
    @ColorInt
    public static int getColor(@ColorRes int resId) {
        // A missing colour id renders as black instead of crashing.
        int value = Color.BLACK;
        try {
            value = ContextCompat.getColor(BaseApplication.getContext(), resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取 Drawable 资源
     *
     * @param resId
     * @return
     */
    public static Drawable getDrawable(@DrawableRes int resId) {
        // No catch here, so a missing id propagates Resources.NotFoundException.
        return ContextCompat.getDrawable(BaseApplication.getContext(), resId);
    }

    /**
     * 通过资源Id获得Bitmap
     *
     * @param resId 资源ID
     * @return Bitmap
     */
    public static Bitmap getBitmapResource(int resId) {
        // decodeResource returns null when the resource cannot be decoded as an image.
        return BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), resId);
    }

    /**
     * 从文件中获得Bitmap
     *
     * @param pathName
     * @return
     */
    public static Bitmap getBitmapFromFile(String pathName) {
        // decodeFile returns null when the file is missing or not an image.
        return BitmapFactory.decodeFile(pathName);
    }

    /**
     * 获取Movie资源
     *
     * @return
     */
    public static Movie getMovie(@RawRes int resId) {
        // No catch here, so a missing raw id throws to the caller.
        return BaseApplication.getContext().getResources().getMovie(resId);
    }

    /**
     * 获取AssetManager
     *
     * @return
     */
    public static AssetManager getAssets() {
        return BaseApplication.getContext().getAssets();
    }

}
