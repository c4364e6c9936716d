/*
 * Supplies a LoadSir loading screen whose label can be changed at run time. The callback inflates
 * configurable_loading_layout, and a LoadingTextSetter passed as a Transport writes either a
 * string resource or a literal string into its configurable_loading_tv.
 */
package com.cynetor.ticket.ticket.callback;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.kingja.loadsir.core.Transport;
import com.dravenix.base.callback.LoadingCallback;
import com.cynetor.ticket.R;

public class LoadingConfigurableCallback extends LoadingCallback {

    @Override
    protected int onCreateView() {
        return R.layout.configurable_loading_layout;
    }

    /**
     * Returning true keeps the success content visible underneath this loading view.
     */
    @Override
    public boolean getSuccessVisible() {
        return true;
    }

    /**
     * Returning true consumes the reload click, so LoadSir does not forward it to the reload
     * listener.
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }

    /**
     * useResId is fixed by whichever constructor is used and decides which field order reads.
     */
    public static class LoadingTextSetter implements Transport {
        private final boolean useResId;
        private int resId;
        private String text;

        public LoadingTextSetter(int resId) {
            this.useResId = true;
            this.text = "";
            this.resId = resId;
        }

        public LoadingTextSetter(String text) {
            this.useResId = false;
            this.text = "";
            this.text = text;
        }

        protected static <T extends View> T findView(View view, @IdRes int id) {
            return view.findViewById(id);
        }

        @Override
        public void order(Context context, View onAttach) {
            // The attached view must contain configurable_loading_tv, or textView is null when
            // setText runs.
            TextView textView = findView(onAttach, R.id.configurable_loading_tv);
            if (this.useResId) {
                textView.setText(this.resId);
            } else {
                textView.setText(this.text);
            }
        }
    }
}
