/*
 * Lazily creates one shared initializer and runs the library setup at most once per process,
 * guarded by a global flag.
 */
package dc.android.common.init;

import android.content.Context;

import dc.android.common.AppConstants;
import dc.android.common.Logger;

/**
 * dc 库的一次性初始化，完成后置 libsInitialized
 */
public class LibraryInitializer {

    private static LibraryInitializer instance;

    public static synchronized LibraryInitializer getInstance() {
        if (instance == null) {
            instance = new LibraryInitializer();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // The flag is read and set under this instance's lock, so concurrent calls still configure
        // the logger only once.
        if (AppConstants.libsInitialized) {
            return;
        }
        Logger.setEnabled(AppConstants.logEnabled);
        AppConstants.libsInitialized = true;
    }
}
