/*
 * Dialog fragment that shows a coupon's usage rules and lets the user either use the coupon or
 * close the dialog. A caller sets an optional UseListener and then calls showWithRule, which
 * stores the rule bean, list position and coupon status in the arguments. onCreate reads those
 * arguments back, and bindView sizes the rule panel, fills the header and builds the rule list.
 * The use button reports the stored position to the listener and dismisses; the close icon only
 * dismisses.
 */
package com.cynetor.ticket.mine.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.mine.adapter.CouponUseRuleAdapter;
import com.cynetor.ticket.mine.bean.CouponUseRuleBean;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 我的优惠券--左滑动显示使用规则弹框
 *
 */

public class CouponListUseDialog extends BaseDialogFragment {

    private Unbinder unbinder;
    @BindView(R.id.tv_coupon_dialog_user_noun)
    TextView mTvUserNoun;
    @BindView(R.id.rv_dialog_coupon_use_notice_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_dialog_coupon_use_immediately)
    TextView mTvUseImmediately;

    @BindView(R.id.iv_dialog_coupon_use_cancel)
    ImageView mIvUseCancel;

    @BindView(R.id.ll_coupon_list_use_rule_item)
    LinearLayout mLlUserRule;

    /**
     * Kept only in this field, not in the arguments, so it must be set on the same instance that
     * is shown.
     */
    UseListener useListener;

    private List<CouponUseRuleBean.RuleListBean> ruleItems = new ArrayList<>();
    private CouponUseRuleAdapter adapter;
    View headerView;
    CouponUseRuleBean couponRule;
    private int position;
    private int couponStatus;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_coupon_list_use;
    }

    @Override
    public int getTheme() {
        return R.style.CouponListDialog;
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when showWithRule or setArguments ran before the
        // fragment was created, and the keys must match those written there.
        couponRule = getArguments().getParcelable("usrRuleBean");
        position= getArguments().getInt("position");
        couponStatus= getArguments().getInt("couponStatus");
    }

    @Override
    public void bindView(View parent) {
        unbinder = ButterKnife.bind(this, parent);
        //计算图片比例 xml引用中使用图片资背景图片
        ViewGroup.LayoutParams layoutParams = mLlUserRule.getLayoutParams();
        // Panel width is the screen width minus a 37.5dp margin on each side, and the height keeps
        // a 300:474 ratio. Example: a 1080px screen with dp2px(37.5) returning 112 gives a width
        // of 856 and a height of 856*474/300 = 1352 after integer division.
        int width = MScreenUtils.getScreenWidth() - MScreenUtils.dp2px(75/2f) * 2;
        layoutParams.height = width * 474 / 300;
        mLlUserRule.setLayoutParams(layoutParams);


        mTvUserNoun.setText(ResourceUtil.getString(R.string.mine_coupon_use_noun));
        mTvUseImmediately.setText(ResourceUtil.getString(R.string.mine_coupon_use_immediately));
        // Any status other than 5 shows the button, including 0 when no status argument was
        // stored.
        if(couponStatus==5){//过期
            mTvUseImmediately.setVisibility(View.GONE);
        }else {
            mTvUseImmediately.setVisibility(View.VISIBLE);
        }
        // The header is inflated without a parent and is attached to the list only in
        // populateRuleList, so a null couponRule leaves the dialog with no header and no rules.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_dialog_coupon_list_use_rule_header, null);
        if (couponRule != null) {
            ((TextView)headerView.findViewById(R.id.tv_dialog_coupon_title_header_item)).setText(StringUtil.getString(couponRule.couponName));
            ((TextView)headerView.findViewById(R.id.tv_dialog_coupon_validity_header_item)).setText(StringUtil.getString(couponRule.validDate));
            populateRuleList();
        }
    }
    /**
     * Normal rules go first, then reminders, and ruleSize tells the adapter where the first group
     * ends. With 3 rules and 2 reminders, the adapter gets 5 items and ruleSize 3, so items 0 to 2
     * are rules. Clearing first keeps a repeat call from duplicating items.
     */
    private void populateRuleList() {
        ruleItems.clear();
        List<CouponUseRuleBean.RuleListBean> ruleList = couponRule.ruleList;
        //普通规则个数
        int ruleSize = 0;
        if (CollectionUtils.isNotEmpty(ruleList)) {
            ruleItems.addAll(ruleList);
            ruleSize = ruleList.size();
        }
        List<CouponUseRuleBean.RuleListBean> remindList = couponRule.remindList;
        if (CollectionUtils.isNotEmpty(remindList)) {
            ruleItems.addAll(remindList);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new CouponUseRuleAdapter(ruleItems, ruleSize);
        mRecyclerView.setAdapter(adapter);
        adapter.addHeaderView(headerView);
    }

    /**
     * Must run before the dialog is shown, since onCreate reads these arguments; the isAdded check
     * keeps a second call from showing the same instance twice.
     */
    public void showWithRule(CouponUseRuleBean bean, int position,int couponStatus, FragmentManager manager) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("usrRuleBean", bean);
        bundle.putInt("position",position);
        bundle.putInt("couponStatus",couponStatus);
        setArguments(bundle);
        if (!isAdded()) {
            showAllowingStateLoss(manager);
        }
    }

    @OnClick({R.id.tv_dialog_coupon_use_immediately,R.id.iv_dialog_coupon_use_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_coupon_use_immediately:
                // The listener is optional; with none set, the use button just dismisses.
                if(useListener!=null){
                    useListener.onUseImmediately(position);
                }
                dismiss();
                break;
            case R.id.iv_dialog_coupon_use_cancel:
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in bindView, clearing the bound fields and their click
        // listeners.
        unbinder.unbind();
    }

    public void setUseListener(UseListener useListener) {
        this.useListener = useListener;
    }

    public interface UseListener{
        void onUseImmediately(int position);
    }

}
