package com.cynetor.ticket.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 从底部弹出的选项列表，最下方是"取消"。点击选项先关闭弹框，再以选项序号回调。
 */
public class ActionSheetDialog {

    public interface OnItemClickListener {
        void onItemClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout itemLayout;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF1F1F1);

        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = createItem("取消");
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
        cancelParams.topMargin = (int) (8 * density);
        root.addView(cancel, cancelParams);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        cancel.setOnClickListener(v -> dialog.dismiss());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog setItems(String[] items, final OnItemClickListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        itemLayout.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(0xFFEBEBEB);
                itemLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            final int which = i;
            TextView item = createItem(items[i]);
            item.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(which);
                }
            });
            itemLayout.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        }
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView createItem(String text) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(0xFF333333);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setBackgroundColor(Color.WHITE);
        return item;
    }
}
