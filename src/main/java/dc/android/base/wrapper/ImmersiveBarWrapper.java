/*
 * Manages a wrapped activity's status bar. When the bar is enabled, it swaps in a layout that
 * holds a placeholder view, sized to the system status bar height, and a frame that receives the
 * page content. It then makes the real bar transparent so that the placeholder's colour shows. The
 * setters choose the mode first. Then initBar builds the layout, setContentView routes content
 * into the frame, and applyStatusBar picks the colour and dark icons. Dark icons go through MIUI
 * and Meizu window reflection and, from API 23, through system UI flags, which are reapplied on
 * focus changes.
 */
package dc.android.base.wrapper;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import dc.android.common.Logger;
import dc.android.bridge.R;
import dc.android.common.activity.BaseActivity;
import dc.android.common.util.RomUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ImmersiveBarWrapper extends Activity {

    /**
     * Assigned only in initBar's bar branch, that is, when barEnabled is true and fullTheme is
     * false.
     */
    protected View statusBarView;

    /**
     * Receives page content in setContentView; like statusBarView, it is assigned only by
     * initBar's bar branch.
     */
    protected FrameLayout contentFrame;

    private BaseActivity activity;
    /**
     * Inflated by initBar. A replacement set through setBarLayout must contain the ids
     * view_status_bar_place and layout_frame_content_place, because initBar looks both up.
     */
    private int layoutId = R.layout.activity_bar;

    /**
     * Takes precedence over barEnabled: when set, initBar only applies the full theme and
     * setContentView passes straight to the activity.
     */
    protected boolean fullTheme;

    public ImmersiveBarWrapper(BaseActivity activity) {
        this.activity = activity;
    }

    public FrameLayout getContentFrame() {
        return contentFrame;
    }

    public View getStatusBarView() {
        return statusBarView;
    }

    protected boolean barEnabled;
    protected boolean fullscreen;

    /**
     * Reads the flags, so the setters must run before this. The placeholder's height is set to
     * getStatusBarHeight so it matches the system status bar.
     */
    public void initBar() {
        if (fullTheme) {
            activity.setTheme(R.style.FullTheme);
        } else if (barEnabled) {
            activity.setContentView(layoutId);
            statusBarView = activity.findViewById(R.id.view_status_bar_place);
            contentFrame = activity.findViewById(R.id.layout_frame_content_place);
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            statusBarView.setLayoutParams(layoutParams);
        }
    }

    /**
     * When the bar layout is active, the page is inflated without a parent and appended to the
     * frame. initBar must already have run, or contentFrame is still unset.
     */
    @Override
    public void setContentView(@LayoutRes int layoutId) {
        if (barEnabled && !fullTheme) {
            View view = LayoutInflater.from(activity).inflate(layoutId, null);
            contentFrame.addView(view);
        } else {
            activity.setContentView(layoutId);
        }
    }

    /**
     * Same routing as the layout-id overload, adding the given view to the frame unchanged.
     */
    @Override
    public void setContentView(View view) {
        if (barEnabled && !fullTheme) {
            contentFrame.addView(view);
        } else {
            activity.setContentView(view);
        }
    }

    /**
     * Always resets the system bar to transparent and clears darkIconsApplied before deciding, so
     * a previous call's dark-icon state does not carry over. For example, on SDK 21 with a ROM
     * that is neither MIUI nor Flyme, a request with colour 0 ends with 0xFFCCCCCC on the
     * placeholder.
     */
    public void applyStatusBar(boolean needChangeStatusBar, int statusBarColor) {
        setTransparentFlags();
        darkIconsApplied = false;
        if (needChangeStatusBar) {
            Logger.log(Build.VERSION.SDK_INT + "    23");
            if (Build.VERSION.SDK_INT >= 23 || RomUtil.isMiui() || RomUtil.isFlyme()) {
                setDarkMode(true);
            } else {
                // dark status bar icons are unavailable, so avoid a white or transparent bar
                if (statusBarColor == Color.WHITE || statusBarColor == 0) {
                    statusBarColor = 0xFFCCCCCC;
                }
            }
        }
        setBarColor(statusBarColor);
    }

    /**
     * Does nothing when initBar did not build the bar layout, since statusBarView is then unset.
     */
    private void setBarColor(int color) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }

    /**
     * Looks up the framework dimension named status_bar_height and returns 0 when no resource id
     * is found.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        Logger.log("get status bar height is " + statusBarHeight);
        return statusBarHeight;
    }

    /**
     * From API 21, the window lays out behind the status bar and paints it transparent, leaving
     * only the placeholder's colour visible. On API 19 and 20 it uses the translucent flag
     * instead, and below 19 nothing changes.
     */
    private void setTransparentFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Tries three routes in turn: the MIUI extra flag through setExtraFlags, then the Meizu field
     * in the window attributes, then system UI flags on API 23 and up. The first two each sit in
     * their own catch, so a failure on one ROM is logged and the next route still runs.
     */
    private void setDarkMode(boolean darkIcon) {
        try {
            Window win = activity.getWindow();
            Class<? extends Window> clazz = activity.getWindow().getClass();
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (darkIcon) {
                extraFlagField.invoke(win, darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(win, 0, darkModeFlag);
            }
        } catch (Exception e) {   //miui 时给状态栏染色
            Logger.log(e.getMessage());
        }

        try {
            Window window = this.activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Sets or clears only the dark-icon bit and keeps the other meizuFlags bits; the
            // change takes effect through setAttributes.
            if (darkIcon) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
        } catch (Exception e) {   //flyme 时给状态栏染色
            Logger.log(e.getMessage());
        }
        Logger.log(Build.VERSION.SDK_INT + "   23   " + darkIcon);
        if (Build.VERSION.SDK_INT >= 23) {
            if (darkIcon) {
                darkIconsApplied = true;
                updateSystemUi();
            }
        }
    }

    /**
     * Set only by setDarkMode on API 23 and up, and cleared at the start of each applyStatusBar
     * call; it gates the light-status-bar branches of updateSystemUi.
     */
    boolean darkIconsApplied;

    /**
     * setSystemUiVisibility replaces the whole flag set, so every branch overwrites the layout
     * flags from setTransparentFlags. A fullscreen page without dark icons or without the bar is
     * left unchanged.
     */
    public void updateSystemUi() {
        Logger.log(darkIconsApplied + "     " + barEnabled + "   " + fullscreen);
        if (darkIconsApplied && barEnabled && !fullscreen) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        } else if (darkIconsApplied && barEnabled && fullscreen) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        } else if (!fullscreen) {
            activity.getWindow().getDecorView().setSystemUiVisibility(0x1002);
        }
    }

    /**
     * Forwards to the wrapped activity first, then reapplies the system UI flags on both gaining
     * and losing focus, unless fullscreen is set.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        activity.onWindowFocusChanged(hasFocus);
        Logger.log("this is on windows focus changed : " + hasFocus);
        if (!fullscreen) {
            refreshSystemUi();
        }
    }

    /**
     * API 12 to 18 get a fixed value, 19 and up go through updateSystemUi, and 11 or lower is left
     * alone.
     */
    public void refreshSystemUi() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            activity.getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= 19) {
            updateSystemUi();
        }
    }

    public void setBarEnabled(boolean enabled) {
        this.barEnabled = enabled;
    }

    /**
     * Call before initBar, which reads both values.
     */
    public void setBarLayout(boolean enabled, int layoutId) {
        this.barEnabled = enabled;
        this.layoutId = layoutId;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setFullTheme(boolean fullTheme) {
        this.fullTheme = fullTheme;
    }
}
