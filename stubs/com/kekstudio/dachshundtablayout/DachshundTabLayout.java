// Stand-in for DachshundTabLayout: a material TabLayout whose indicator stretches between tabs (elastic animation).
package com.kekstudio.dachshundtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Uses TabLayout's elastic indicator mode, unlike the library, which draws its own indicator.
 */
public class DachshundTabLayout extends TabLayout {
    public DachshundTabLayout(Context context) {
        this(context, null);
    }

    public DachshundTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabIndicatorAnimationMode(INDICATOR_ANIMATION_MODE_ELASTIC);
    }

    public DachshundTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTabIndicatorAnimationMode(INDICATOR_ANIMATION_MODE_ELASTIC);
    }
}
