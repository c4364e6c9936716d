/*
 * Reads the login state from the SessionManager singleton. Only when it equals STATE_NONE does it
 * start another activity through ActivityNavigator, passing -1; any other state leaves the page as
 * it is.
 */
package dc.android.base.wrapper;

import dc.android.common.StatusCodes;
import dc.android.common.activity.BaseActivity;
import dc.android.common.util.ActivityNavigator;
import dc.android.common.util.SessionManager;

public class LoginGuard {

    private BaseActivity activity;

    public LoginGuard(BaseActivity activity) {
        this.activity = activity;
    }

    public void checkLogin() {
        SessionManager manager = SessionManager.getInstance();
        int state = manager.getLoginState();
        if (state == StatusCodes.STATE_NONE) {
            gotoLogin();
        }
    }

    protected void gotoLogin() {
        ActivityNavigator navigator = new ActivityNavigator();
        navigator.startTertiaryActivity(activity, -1);
    }
}
