/*
 * Shows one deep-link entry passed in an intent extra and opens it through SchemeHandler when the
 * content row is tapped. Entries of type 0 display their link text and hide the parameter input.
 * Other types show the input instead, and type 1 puts the typed value into the link before opening
 * it.
 */
package com.cynetor.ticket.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.utils.MToastUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.manager.scheme.SchemeHandler;
import com.cynetor.ticket.mine.bean.RandomBean;

public class DebugItemDetailActivity extends MBaseActivity {

    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.rl_param_container)
    RelativeLayout mRlParamContainer;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.et_param_content)
    EditText mEtContent;

    /**
     * Extra key shared by start, which writes the entry, and initViews, which reads it.
     */
    public static final String EXTRA_BEAN = "extra_bean";

    public static void start(Context context, RandomBean models) {
        Intent intent = new Intent(context, DebugItemDetailActivity.class);
        intent.putExtra(EXTRA_BEAN, models);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // With no extras or no entry, the views keep their layout defaults and the content row
        // gets no click listener.
        if(getIntent().getExtras() != null) {
            RandomBean models = (RandomBean) getIntent().getExtras().get(EXTRA_BEAN);
            if(models != null) {
                mTvDesc.setText(models.getTitle());
                if(models.getType() == 0) {
                    mTvContent.setText(models.getText());
                    mRlParamContainer.setVisibility(View.GONE);
                } else {
                    mRlParamContainer.setVisibility(View.VISIBLE);
                }
                mRlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type is read again at click time, and only type 1 needs input.
                        // replace changes every =x, so a cinemaTimeList link with
                        // cinemaId=x&date=x and input 42 gets 42 for both parameters.
                        if(models.getType() == 1) {
                            if(TextUtils.isEmpty(mEtContent.getText())) {
                                MToastUtils.showShortToast("还未输入参数呢");
                                return;
                            }
                            // 用输入的参数替换链接中的占位符 x
                            String url = models.getText().replace("=x", "=" + mEtContent.getText().toString());
                            SchemeHandler.handleUriString(DebugItemDetailActivity.this, url);
                        } else {
                            // Any type other than 1 opens the stored text unchanged.
                            SchemeHandler.handleUriString(DebugItemDetailActivity.this, models.getText());
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onLeftClick(View v) {
        // Runs the base handler first, then finishes this screen.
        super.onLeftClick(v);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_debug_detail_layout;
    }

    @Override
    protected void onNetReload(View v) {

    }

}
