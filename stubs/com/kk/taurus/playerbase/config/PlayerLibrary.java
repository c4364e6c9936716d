// Stand-in for PlayerBase's PlayerLibrary (com.kk.taurus.playerbase.config): library initialisation.
package com.kk.taurus.playerbase.config;

import android.content.Context;

public class PlayerLibrary {

    public static void init(Context context) {
        AppContextAttach.attach(context);
    }
}
