package com.cynetor.ticket.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.manager.scheme.SchemeHandler;
import com.cynetor.ticket.mine.bean.RandomBean;
import com.cynetor.ticket.mine.debug.adapter.RandomDoorAdapter;
import com.cynetor.ticket.mine.debug.activity.DebugItemDetailActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DebugRandomDoorActivity extends MBaseActivity implements View.OnClickListener {
    @BindView(R.id.rv_debug)
    RecyclerView mRvDebug;

    /**
     * These are found by hand in initViews because they live in the inflated header view, not in
     * the activity layout that ButterKnife binds.
     */
    EditText mEtAppLink;
    TextView mTvJump;

    /**
     * Source list for the adapter and lookup table for row clicks; its order is the order shown on
     * screen.
     */
    List<RandomBean> mBeans = new ArrayList<>();
    RandomDoorAdapter mAdapter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, DebugRandomDoorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_debug_random_door;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        // Inflated with no parent, so the header is attached to the list only when addHeaderView
        // adds it to the adapter.
        View headerView = getLayoutInflater().inflate(R.layout.debug_random_door_header_layout,null);
        mEtAppLink = (EditText) headerView.findViewById(R.id.et_debug_random_door_app_link);
        mTvJump = (TextView) headerView.findViewById(R.id.tv_debug_random_door_jump);

        mRvDebug.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        // Each entry pairs a display title with a scheme URI; entries not given setType(1) are
        // opened exactly as written.
        RandomBean bean0 = new RandomBean("1、 H5页",
                "cynetor://scheme?p=h5Page&isOpenByBrowser=NO&url=xxx&isHorizontalScreen=NO");
        mBeans.add(bean0);
        RandomBean bean1 = new RandomBean("2、 首页Tab", "cynetor://scheme?p=homePage");
        mBeans.add(bean1);
        RandomBean bean2 = new RandomBean("3、 电影Tab 正在热映","cynetor://scheme?p=onShowList");
        mBeans.add(bean2);
        RandomBean bean3 = new RandomBean("4、 电影Tab 即将热映","cynetor://scheme?p=willShowList");
        mBeans.add(bean3);
        RandomBean bean11 = new RandomBean("5、 影院Tab","cynetor://scheme?p=cinemaList");
        mBeans.add(bean11);

        RandomBean bean4 = new RandomBean("6、 我的","cynetor://scheme?p=myPage");
        mBeans.add(bean4);
        RandomBean bean12 = new RandomBean("7、 文章详情页","cynetor://scheme?p=articleDetail&articleId=x");
        // Type 1 marks a link whose x values are placeholders; the detail screen swaps each "=x"
        // for the tester's input, so cinemaTimeList with cinemaId=x&date=x and input 7 becomes
        // cinemaId=7&date=7.
        bean12.setType(1);
        mBeans.add(bean12);
        RandomBean bean5 = new RandomBean("8、 影片详情页","cynetor://scheme?p=movieDetail&movieId=x");
        bean5.setType(1);
        mBeans.add(bean5);
        RandomBean bean6 = new RandomBean("9、 影片排片页","cynetor://scheme?p=movieTimeList&movieId=x");
        bean6.setType(1);
        mBeans.add(bean6);
        RandomBean bean7 = new RandomBean("10、 影片预告片列表页","cynetor://scheme?p=moviePrevueVideoList&movieId=x");
        bean7.setType(1);
        mBeans.add(bean7);
        RandomBean bean8 = new RandomBean("11、 影片图片列表","cynetor://scheme?p=actorImageList&actorId=x");
        bean8.setType(1);
        mBeans.add(bean8);
        RandomBean bean9 = new RandomBean("12、 影片排片页","cynetor://scheme?p=cinemaTimeList&cinemaId=x&date=x");
        bean9.setType(1);
        mBeans.add(bean9);
        RandomBean bean10 = new RandomBean("13、 选座页(需要登录)","cynetor://scheme?p=selectSeatPage&cinemaId=x&date=x");
        bean10.setType(1);
        mBeans.add(bean10);

        RandomBean bean13 = new RandomBean("14、 影人详情页","cynetor://scheme?p=actorDetail&actorId=x");
        bean13.setType(1);
        mBeans.add(bean13);
        RandomBean bean14 = new RandomBean("15、 影人图片列表","cynetor://scheme?p=actorImageList&actorId=x");
        bean14.setType(1);
        mBeans.add(bean14);

        //=================================我的============================
        RandomBean bean15 = new RandomBean("16、 设置页","cynetor://scheme?p=settingPage");
        mBeans.add(bean15);
        RandomBean bean16 = new RandomBean("17、 登录页","cynetor://scheme?p=loginPage");
        mBeans.add(bean16);
        RandomBean bean17 = new RandomBean("18、 个人信息页(需要登录)","cynetor://scheme?p=userInfoPage");
        mBeans.add(bean17);
        RandomBean bean18 = new RandomBean("19、 电影票订单列表(需要登录)","cynetor://scheme?p=movieOrderList");
        mBeans.add(bean18);
        RandomBean bean19 = new RandomBean("20、 电影票优惠卷列表(需要登录)","cynetor://scheme?p=movieOrderList");
        mBeans.add(bean19);
        RandomBean bean20 = new RandomBean("21、 想看的电影列表(需要登录)","cynetor://scheme?p=wantToSeeMovieList");
        mBeans.add(bean20);
        RandomBean bean21 = new RandomBean("22、 看过的电影列表(需要登录)","cynetor://scheme?p=haveSeenMovieList");
        mBeans.add(bean21);

        // The adapter starts with its own empty list, and mBeans is added through addData only
        // after the header is attached.
        mAdapter = new RandomDoorAdapter(new ArrayList<RandomBean>());
        mRvDebug.setAdapter(mAdapter);
        mAdapter.addHeaderView(headerView);
        mAdapter.addData((Collection<RandomBean>) mBeans);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mBeans directly, which matches the tapped row only while
                // mBeans and the adapter data hold the same items in the same order.
                DebugItemDetailActivity.launch(DebugRandomDoorActivity.this,mBeans.get(position));
            }
        });
        // Only the jump button routes to onClick; list rows use the adapter listener above.
        mTvJump.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        setTitle("任意门");
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_debug_random_door_jump){
            // Whitespace is trimmed first, so a link of only spaces counts as empty and shows the
            // toast instead of reaching SchemeHandler.
            String link = mEtAppLink.getText().toString().trim();
            if(!TextUtils.isEmpty(link)){
                SchemeHandler.handleUriString(this,link);
            }else{
                MToastUtils.showShortToast("appLinked不能为空");
            }
        }
    }

}
