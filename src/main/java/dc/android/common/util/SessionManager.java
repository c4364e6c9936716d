/*
 * Holds one process-wide session state code, starting at STATE_NONE; setState stores any int
 * unchecked, and getLoginState returns the last value stored.
 */
package dc.android.common.util;

import dc.android.common.StatusCodes;

/**
 * 会话状态，取值见 StatusCodes 的 STATE_ 常量
 */
public class SessionManager {

    private static SessionManager instance;

    private int state = StatusCodes.STATE_NONE;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getLoginState() {
        return state;
    }
}
