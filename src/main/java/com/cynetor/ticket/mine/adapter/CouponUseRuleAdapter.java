/*
 * Binds coupon rule entries into dialog rows. A row whose rule content is empty is hidden.
 * Otherwise the trimmed content and an optional name are shown, and rows up to highlightPosition
 * are drawn in dark or gray while later rows are drawn red.
 */
package com.cynetor.ticket.mine.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.mine.bean.CouponUseRuleBean;

import java.util.List;

public class CouponUseRuleAdapter extends BaseQuickAdapter<CouponUseRuleBean.RuleListBean, BaseViewHolder> {
    /**
     * Set once from the constructor. Example: a value of 1 colors adapter positions 0 and 1 dark
     * or gray and positions 2 onward red.
     */
    private int highlightPosition = 0;

    public CouponUseRuleAdapter(@Nullable List<CouponUseRuleBean.RuleListBean> data, int position) {
        super(R.layout.adapter_dialog_coupon_list_use_rule, data);
        highlightPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponUseRuleBean.RuleListBean ruleListBean) {
        if(TextUtils.isEmpty(ruleListBean.ruleContent)) {
            helper.setGone(R.id.ll_dialog_coupon_use_item, false);
        }
        else {
            helper.setGone(R.id.ll_dialog_coupon_use_item, true);

            // The comparison uses the adapter position, which includes any header rows ahead of
            // the data.
            if(helper.getAdapterPosition() <= highlightPosition) {
                helper.setTextColor(R.id.tv_dialog_coupon_name_item, ResourceUtil.getColor(R.color.dark_333333));
                helper.setTextColor(R.id.tv_dialog_coupon_description_item, ResourceUtil.getColor(R.color.gray_777777));
            }
            else {
                helper.setTextColor(R.id.tv_dialog_coupon_name_item, ResourceUtil.getColor(R.color.color_FF5040));
                helper.setTextColor(R.id.tv_dialog_coupon_description_item, ResourceUtil.getColor(R.color.color_FF5040));
            }

            helper.setText(R.id.tv_dialog_coupon_description_item, StringUtil.getTrimString(ruleListBean.ruleContent));
            if (TextUtils.isEmpty(ruleListBean.ruleName)) {
                helper.setGone(R.id.tv_dialog_coupon_name_item, false);
            } else {
                helper.setGone(R.id.tv_dialog_coupon_name_item, true);
                helper.setText(R.id.tv_dialog_coupon_name_item, StringUtil.getString(ruleListBean.ruleName));
            }
        }

        // The divider is only switched on here, when the adapter position equals the data size; on
        // other rows it stays as the layout or an earlier bind left it.
        if(helper.getAdapterPosition() == getData().size()) {
            helper.setGone(R.id.v_coupon_dialog_divide_line, true); //最后一条显示分割线
        }
    }
}
