/*
 * Routes a wrapped activity's touch events. On a down touch, it first hides the soft keyboard when
 * the focused view is an EditText and the touch falls outside it. Every event then goes to the
 * window and, if the window does not consume it, to the activity's onTouchEvent. Subclasses
 * control the hiding through shouldHideKeyboard.
 */
package dc.android.base.wrapper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import dc.android.common.activity.BaseActivity;

public class TouchDispatcher {

    private BaseActivity activity;

    public TouchDispatcher(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取触屏位置，如果是输入框区域外的touch事件，收起软键盘。
     */
    public boolean handleTouch(MotionEvent event) {
        // Only down events reach onUserInteraction, through dispatchWindowTouch; other actions
        // skip straight to the window dispatch below.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (shouldHideKeyboard(event) &&
                    isOutsideEditText(activity.getCurrentFocus(), event)) {
                hideKeyboard();
            }
            return dispatchWindowTouch(event);
        }
        if (activity.getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return activity.onTouchEvent(event);
    }

    /**
     * Follows the platform's activity touch order: onUserInteraction on down, then the window's
     * view tree, then onTouchEvent as the fallback.
     */
    public boolean dispatchWindowTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.onUserInteraction();
        }
        if (activity.getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return activity.onTouchEvent(event);
    }

    /**
     * 收起软键盘
     */
    protected void hideKeyboard() {
        // In handleTouch, this runs only after isOutsideEditText returned true for the focused
        // view, which needs that view to be a non-null EditText.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 判断触摸点是否在输入框区域外
     */
    private boolean isOutsideEditText(View v, MotionEvent event) {
        // Returns false for a null or non-EditText focus, so the keyboard stays. Bounds are
        // exclusive: for an EditText at (100, 200) sized 300 by 50, both (50, 220) and (100, 220)
        // count as outside.
        boolean ret = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            ret = !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return ret;
    }

    /**
     * 如果点击位置在view的范围内
     */
    protected boolean isTouchInside(View view, MotionEvent ev) {
        // Unlike isOutsideEditText, this compares raw screen coordinates against the measured size
        // and treats edges as inside: a view at (0, 0) measuring 100 by 100 contains (100, 100).
        if (view == null) {
            return false;
        }
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        final int left = location[0];
        final int top = location[1];
        final int right = left + view.getMeasuredWidth();
        final int bottom = top + view.getMeasuredHeight();

        return !(y < top || y > bottom || x < left || x > right);
    }

    /**
     * 是否隐藏键盘
     * 子类可重写该方法判断是否禁止隐藏，比如页面中EditText需要禁止收起键盘，返回false
     */
    protected boolean shouldHideKeyboard(MotionEvent event) {
        // The default true lets every down touch outside the focused EditText hide the keyboard.
        return true;
    }
}
