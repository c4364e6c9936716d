/*
 * Renders each environment row and turns a tap into a lasting switch. The chosen value is written
 * to the DEBUG_MODE preference and to AboutUsActivity.debugModeFlag. After one second every
 * activity is finished and the process is killed, so the app starts again reading the new value.
 */
package com.cynetor.ticket.view.adapter;

import android.os.Handler;
import android.os.Process;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.utils.MToastUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ActivityManager;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.cynetor.ticket.domain.DebugEnvironment;
import com.cynetor.ticket.mine.activity.AboutUsActivity;

import java.util.List;

public class DebugModeAdapter extends BaseQuickAdapter<DebugEnvironment, BaseViewHolder> {

    public DebugModeAdapter(List<DebugEnvironment>
                                    debugEnvironments) {
        super(R.layout.item_debug_mode);
    }

    @Override
    protected void convert(BaseViewHolder helper, DebugEnvironment item) {
        // The selected row gets a suffix and red text; every other row shows the plain name in the
        // default colour.
        if (item.isSelected()) {
            helper.setText(R.id.tv_debug, item.getName() + " (当前选择的环境)");
            helper.setTextColor(R.id.tv_debug, ResourceUtil.getColor(R.color.color_red));
        } else {
            helper.setText(R.id.tv_debug, item.getName());
            helper.setTextColor(R.id.tv_debug, ResourceUtil.getColor(R.color.color_333333));
        }
        // The listener is set on each bind, so a recycled row acts on the item it currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutUsActivity.debugModeFlag = item.getValue();
                MToastUtils.showShortToast("切换成功,即将结束应用");
                SharePreferenceHelper.get().putInt("DEBUG_MODE", AboutUsActivity.debugModeFlag);
                // Restart is required for the new environment to take effect
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityManager.getInstance().finishAll();
                        Process.killProcess(Process.myPid());
                    }
                }, 1000);
            }
        });
    }
}
