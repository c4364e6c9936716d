/*
 * Static shortcuts that resolve colors, dimensions, strings and drawables through the application
 * instance, so callers need no Context.
 */
package com.cynetor.ticket.common.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cynetor.ticket.App;

public class ResourceUtil {
    public static int getColor(int id) {
        return ContextCompat.getColor(App.getInstance(), id);
    }

    public static int getDimensionPixelSize(int id) {
        return App.getInstance().getResources().getDimensionPixelSize(id);
    }

    public static String getString(int id) {
        return App.getInstance().getString(id);
    }

    /**
     * Looks up the pattern first, then fills it with String.format in the default locale.
     */
    public static String getString(int id, Object... args) {
        return String.format(getString(id), args);
    }

    @Nullable
    public static Drawable getDrawable(int id) {
        // Id 0 means no resource, so null is returned without a lookup.
        if (id == 0) return null;
        return ContextCompat.getDrawable(App.getInstance(), id);
    }
}
