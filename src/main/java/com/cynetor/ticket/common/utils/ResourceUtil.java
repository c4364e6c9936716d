package com.cynetor.ticket.common.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cynetor.ticket.App;

public class ResourceUtil {
    public static int getColor(int id) {
        int color = ContextCompat.getColor(App.getInstance(), id);
        return color;
    }

    public static int getDimensionPixelSize(int id) {
        int size = App.getInstance().getResources().getDimensionPixelSize(id);
        return size;
    }

    public static String getString(int id) {
        String strId = App.getInstance().getString(id);
        return strId;
    }

    public static String getString(int id, Object... args) {
        // The format pattern is the string resource; String.format uses the default locale.
        return String.format(getString(id), args);
    }

    @Nullable
    public static Drawable getDrawable(int id) {
        // 0 is never a valid resource id, so return null instead of looking it up.
        if (id == 0) return null;
        return ContextCompat.getDrawable(App.getInstance(), id);
    }
}
