/*
 * Detail screen for one debug scheme link passed in as a RandomBean extra. initViews shows the
 * title, then either shows the ready link (type 0) or reveals a parameter box. Tapping the content
 * row sends the link to SchemeHandler. For type 1, the typed parameter is first put into every
 * "=x".
 */
package com.cynetor.ticket.mine.debug.activity;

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
     * Intent key for the whole RandomBean, so the bean type must be storable as an Intent extra.
     */
    public static final String EXTRA_TITLE = "extra_bean";

    public static void launch(Context context, RandomBean bean) {
        Intent intent = new Intent(context, DebugItemDetailActivity.class);
        intent.putExtra(EXTRA_TITLE, bean);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_debug_detail_layout;
    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        // Closes this screen after the base class has handled the click.
        finish();
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // With no extras or no bean, the views keep their layout defaults and the content row gets
        // no click listener.
        if(getIntent().getExtras() != null){
            final RandomBean bean = (RandomBean) getIntent().getExtras().get(EXTRA_TITLE);
            if(bean != null){
                mTvDesc.setText(bean.getTitle());
                // Any type other than 0 shows the parameter box, but only type 1 uses its input
                // when clicked.
                if(bean.getType() == 0){
                    mTvContent.setText(bean.getText());
                    mRlParamContainer.setVisibility(View.GONE);
                }else {
                    mRlParamContainer.setVisibility(View.VISIBLE);
                }
                mRlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(bean.getType() == 1){
                            if(TextUtils.isEmpty(mEtContent.getText())){
                                MToastUtils.showShortToast("还未输入参数呢");
                                return;
                            }
                            // Every "=x" is replaced, so movieId=x with input 123 becomes
                            // movieId=123, and cinemaId and date both receive the same value.
                            String link = bean.getText().replace("=x","=" + mEtContent.getText().toString());
                            SchemeHandler.handleUriString(DebugItemDetailActivity.this,link);
                        }else {
                            SchemeHandler.handleUriString(DebugItemDetailActivity.this,bean.getText());
                        }
                    }
                });
            }
        }
    }

}
