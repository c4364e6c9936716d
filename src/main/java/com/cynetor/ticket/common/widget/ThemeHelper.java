/*
 * Gives the title bar its fixed theme values through TitleBar.Style: opaque ARGB colours and a
 * back icon. It also gives a static accessor for the pressed-state background drawable.
 */
package com.cynetor.ticket.common.widget;

import com.dravenix.base.views.titlebar.TitleBar;
import com.cynetor.ticket.R;

/**
 * 应用的主题样式：标题栏的颜色和返回图标，以及可点击图标的按下效果背景
 */
public class ThemeHelper implements TitleBar.Style {

    /**
     * 可点击图标、条目的背景（按下时变暗）
     */
    public static int getBackgroundRes() {
        return R.drawable.theme_item_background;
    }

    @Override
    public int getBackgroundColor() {
        // Opaque white, as 0xAARRGGBB.
        return 0xFFFFFFFF;
    }

    @Override
    public int getTitleColor() {
        return 0xFF333333;
    }

    @Override
    public int getBackIconRes() {
        return R.drawable.abc_ic_ab_back_material;
    }

    @Override
    public int getLineColor() {
        return 0xFFEBEBEB;
    }
}
