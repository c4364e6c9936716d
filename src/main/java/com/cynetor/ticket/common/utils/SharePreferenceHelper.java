/*
 * Gives the app one preferences helper, stored under the file name "cynetor".
 */
package com.cynetor.ticket.common.utils;

import android.content.Context;

import com.dravenix.base.utils.MSharePreferenceUtils;
import com.cynetor.ticket.App;

public class SharePreferenceHelper extends MSharePreferenceUtils {
    private static final String PREF_NAME = "cynetor";

    /**
     * Loaded on the first get() call, so the instance is built lazily and once; App.get() must be
     * ready by then.
     */
    private static class Holder {
        private static SharePreferenceHelper sHelper = new SharePreferenceHelper(App.get(), PREF_NAME);
    }

    private SharePreferenceHelper(Context context) {
        super(context);
    }

    private SharePreferenceHelper(Context context, String prefName) {
        super(context, prefName);
    }

    public static SharePreferenceHelper get() {
        return Holder.sHelper;
    }
}
