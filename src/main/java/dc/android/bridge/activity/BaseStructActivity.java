/*
 * Gives subclasses one hook, onAttachView, which runs right after the base onCreate returns, so
 * their view setup can live there instead of in onCreate.
 */
package dc.android.bridge.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import dc.android.common.activity.BaseActivity;

/**
 * 创建后回调 onAttachView，子类在其中初始化 View
 */
public class BaseStructActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAttachView();
    }

    protected void onAttachView() {
    }
}
