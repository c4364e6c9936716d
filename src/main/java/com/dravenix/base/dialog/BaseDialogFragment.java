/*
 * DialogFragment base where the subclass supplies the layout and binds it in bindView as soon as
 * the view is inflated. Cancel behaviour is read from the two should* hooks when the Dialog is
 * created. One optional DismissListener is told after each dismissal, and both show methods skip
 * the add when the fragment is already added.
 */
package com.dravenix.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 对话框基类：子类给出布局（getLayoutRes）与主题（getTheme），在 bindView 里初始化；
 * 返回键、点击外部是否关闭由 shouldCancelOnBackPressed / shouldCancelOnTouchOutside 决定
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * 对话框关闭监听
     */
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Plain field, so after the system recreates the fragment it stays null until set again.
     */
    private DismissListener mDismissListener;

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    /**
     * 按返回键是否关闭
     */
    public boolean shouldCancelOnBackPressed() {
        return true;
    }

    /**
     * 点击对话框外部是否关闭
     */
    public boolean shouldCancelOnTouchOutside() {
        return true;
    }

    public void setOnDismissListener(DismissListener listener) {
        mDismissListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Read once here, so a hook whose answer changes later has no effect on a dialog already
        // created.
        dialog.setCanceledOnTouchOutside(shouldCancelOnTouchOutside());
        if (!shouldCancelOnBackPressed()) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    // Consumes both the down and up events of the back key, so the dialog never
                    // cancels from it. Other keys return false and keep their normal handling.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        // Runs before the view is returned, so bindView sees the views before onViewCreated.
        bindView(view);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }

    /**
     * 显示对话框，已显示时不重复添加
     */
    public void show(FragmentManager manager) {
        // Adding a fragment that is already added throws IllegalStateException, so a repeated call
        // just returns.
        if (isAdded()) {
            return;
        }
        show(manager, getClass().getSimpleName());
    }

    /**
     * 显示对话框，宿主已保存状态时也可提交
     */
    public void showAllowingStateLoss(FragmentManager manager) {
        if (isAdded()) {
            return;
        }
        // Does not throw after the host has saved its state, but the add can be lost if that state
        // is later restored.
        manager.beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
    }
}
