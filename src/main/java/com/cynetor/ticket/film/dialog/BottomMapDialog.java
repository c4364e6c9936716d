/*
 * Bottom sheet offering three map entries and a cancel entry. A click on a map entry is reported
 * to the MapDialogListener, and every click, cancel included, dismisses the sheet. The visibility
 * of each map entry may be set before the fragment's view exists: each setter posts its change to
 * a Handler, and the posted task either applies it at once or parks it in pending until bindView
 * has bound the views through ButterKnife and replays the list. onDestroyView unbinds the views
 * and drops tasks still queued on the handler.
 */
package com.cynetor.ticket.film.dialog;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.cynetor.ticket.R;

import java.util.ArrayList;
import java.util.List;

public class BottomMapDialog extends BaseDialogFragment {

    private static final String TAG = "BottomMapDialog";

    Unbinder unbinder;

    @BindView(R.id.dialog_map_baidu_tv)
    TextView mBaiduTv;
    @BindView(R.id.dialog_map_cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.dialog_map_gaode_tv)
    TextView mGaodeTv;


    private MapDialogListener listener;
    @BindView(R.id.dialog_map_tencent_tv)
    TextView mTencentTv;

    /**
     * Created in the instance initializer, so it is tied to the Looper of the thread that
     * constructs the dialog; Handler() throws if that thread has no Looper.
     */
    private Handler handler;

    /**
     * Visibility changes that ran before bindView assigned the views; bindView applies them.
     */
    private final List<Runnable> pending = new ArrayList<>();

    {
        handler = new Handler();
    }

    @Override
    public void bindView(View v) {
        // ButterKnife.bind assigns all four views together, so by the time pending is replayed
        // every entry view is non-null.
        unbinder = ButterKnife.bind(this, v);
        for (Runnable change : pending) {
            change.run();
        }
        // Cleared after the replay so a later bindView does not apply the same changes a second
        // time.
        pending.clear();
    }

    public void setBaiduVisible(boolean baiduVisible) {
        post(() -> applyBaiduVisible(baiduVisible));
    }

    /**
     * The mBaiduTv check runs inside the posted task, not at call time, so a change posted just
     * before binding is applied directly if the views exist by the time the task runs. That field
     * serves as the check for all four views because they are bound and unbound together. Parked
     * changes replay in posting order, so the last call for an entry wins.
     */
    private void post(Runnable change) {
        handler.post(() -> {
            if (mBaiduTv == null) {
                pending.add(change);
            } else {
                change.run();
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so a hidden entry takes no space in the sheet.
     */
    private void applyBaiduVisible(boolean baiduVisible) {
        if (baiduVisible) {
            mBaiduTv.setVisibility(View.VISIBLE);
        } else {
            mBaiduTv.setVisibility(View.GONE);
        }
    }

    public void setGaodeVisible(boolean gaodeVisible) {
        post(() -> applyGaodeVisible(gaodeVisible));
    }

    private void applyGaodeVisible(boolean gaodeVisible) {
        if (gaodeVisible) {
            mGaodeTv.setVisibility(View.VISIBLE);
        } else {
            mGaodeTv.setVisibility(View.GONE);
        }
    }

    public void setTencentVisible(boolean tencentVisible) {
        post(() -> applyTencentVisible(tencentVisible));
    }

    private void applyTencentVisible(boolean tencentVisible) {
        if (tencentVisible) {
            mTencentTv.setVisibility(View.VISIBLE);
        } else {
            mTencentTv.setVisibility(View.GONE);
        }
    }

    /**
     * The cancel branch reports nothing, the listener is optional in each map branch, and the
     * dismiss below runs for all four ids.
     */
    @OnClick({R.id.dialog_map_baidu_tv, R.id.dialog_map_tencent_tv, R.id.dialog_map_cancel_tv, R.id.dialog_map_gaode_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_map_cancel_tv:
                break;
            case R.id.dialog_map_gaode_tv:
                if (listener != null) {
                    listener.onGaodeClick();
                }
                break;
            case R.id.dialog_map_baidu_tv:
                if (listener != null) {
                    listener.onBaiduClick();
                }
                break;
            case R.id.dialog_map_tencent_tv:
                if (listener != null) {
                    listener.onTencentClick();
                }
                break;
        }

        // Allows the click to dismiss even after the host has saved its state, where plain dismiss
        // would throw.
        dismissAllowingStateLoss();
    }

    public void setListener(MapDialogListener listener) {
        this.listener = listener;
    }


    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, so any change posted afterwards lands in pending
        // instead of touching a detached view.
        if (unbinder != null) unbinder.unbind();
        // Drops every queued task, including visibility changes not yet run; changes already
        // parked in pending stay there.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_map_bottom;
    }

    @Override
    public int getTheme() {
        return R.style.MapDialog;
    }

    /**
     * One callback per map entry; cancel has no callback.
     */
    public interface MapDialogListener {
        void onBaiduClick();

        void onTencentClick();

        void onGaodeClick();
    }


}
