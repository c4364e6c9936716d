/*
 * Lists fixed deep links for testing navigation, plus a header where any link can be typed and
 * opened. initViews builds the header and 24 entries, attaches them to the adapter, and sends a
 * tapped entry to DebugItemDetailActivity or, for the company detail entry, straight to that
 * screen. Entries marked type 1 carry x placeholders that the detail screen fills in from user
 * input. The header's jump button is handled by onClick, which passes the trimmed text to
 * SchemeHandler.
 */
package com.cynetor.ticket.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.manager.scheme.SchemeHandler;
import com.cynetor.ticket.mine.bean.RandomBean;
import com.cynetor.ticket.view.adapter.DebugRandomDoorAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DebugRandomDoorActivity extends MBaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_debug)
    RecyclerView mRvDebug;
    DebugRandomDoorAdapter mAdapter;
    /**
     * The click position is used directly as an index into this list, so the company detail entry
     * must stay at index 23.
     */
    List<RandomBean> mItems = new ArrayList<>();
    /**
     * Header views, taken from the inflated header layout rather than bound by ButterKnife.
     */
    EditText mEtAppLink;
    TextView mTvJump;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DebugRandomDoorActivity.class));
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        // Inflated with no parent; it is attached later through addHeaderView.
        View headView = getLayoutInflater().inflate(R.layout.debug_random_door_header_layout, null);
        mEtAppLink = headView.findViewById(R.id.et_debug_random_door_app_link);
        mTvJump = headView.findViewById(R.id.tv_debug_random_door_jump);
        // Pre-fills the header input with an h5Page link, so the jump button works without typing.
        mEtAppLink.setText("cynetor://scheme?p=h5Page&isOpenByBrowser=NO&url=http://192.168.6.201:8080&isHorizontalScreen=NO");
        mRvDebug.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RandomBean random;
        random = new RandomBean("1、 H5页", "cynetor://scheme?p=h5Page&isOpenByBrowser=NO&url=https://m.ticketapp.example/movie/294551&isHorizontalScreen=NO");
        mItems.add(random);
        random = new RandomBean("2、 首页Tab", "cynetor://scheme?p=homePage");
        mItems.add(random);
        random = new RandomBean("3、 电影Tab 正在热映", "cynetor://scheme?p=onShowList");
        mItems.add(random);
        random = new RandomBean("4、 电影Tab 即将热映", "cynetor://scheme?p=willShowList");
        mItems.add(random);
        random = new RandomBean("5、 影院Tab", "cynetor://scheme?p=cinemaList");
        mItems.add(random);
        random = new RandomBean("6、 我的", "cynetor://scheme?p=myPage");
        mItems.add(random);
        // From here, setType(1) marks links whose x values must be supplied on the detail screen.
        // Entries without it go to that screen's other branch and open as written.
        random = new RandomBean("7、 文章详情页", "cynetor://scheme?p=articleDetail&articleId=x");
        random.setType(1);
        mItems.add(random);
        random = new RandomBean("8、 影片详情页", "cynetor://scheme?p=movieDetail&movieId=x");
        random.setType(1);
        mItems.add(random);
        random = new RandomBean("9、 影片排片页", "cynetor://scheme?p=movieTimeList&movieId=x");
        random.setType(1);
        mItems.add(random);
        random = new RandomBean("10、 影片预告片列表页", "cynetor://scheme?p=moviePrevueVideoList&movieId=x");
        random.setType(1);
        mItems.add(random);
        random = new RandomBean("11、 影片图片列表", "cynetor://scheme?p=actorImageList&actorId=x");
        random.setType(1);
        mItems.add(random);
        // Two x placeholders; the detail screen replaces both with the same input.
        random = new RandomBean("12、 影片排片页", "cynetor://scheme?p=cinemaTimeList&cinemaId=x&date=x");
        random.setType(1);
        mItems.add(random);
        random = new RandomBean("13、 选座页(需要登录)", "cynetor://scheme?p=selectSeatPage&cinemaId=x&date=x");
        random.setType(1);
        mItems.add(random);
        random = new RandomBean("14、 影人详情页", "cynetor://scheme?p=actorDetail&actorId=x");
        random.setType(1);
        mItems.add(random);
        random = new RandomBean("15、 影人图片列表", "cynetor://scheme?p=actorImageList&actorId=x");
        random.setType(1);
        mItems.add(random);
        random = new RandomBean("16、 设置页", "cynetor://scheme?p=settingPage");
        mItems.add(random);
        random = new RandomBean("17、 登录页", "cynetor://scheme?p=loginPage");
        mItems.add(random);
        random = new RandomBean("18、 个人信息页(需要登录)", "cynetor://scheme?p=userInfoPage");
        mItems.add(random);
        random = new RandomBean("19、 电影票订单列表(需要登录)", "cynetor://scheme?p=movieOrderList");
        mItems.add(random);
        random = new RandomBean("20、 电影票优惠卷列表(需要登录)", "cynetor://scheme?p=movieOrderList");
        mItems.add(random);
        random = new RandomBean("21、 想看的电影列表(需要登录)", "cynetor://scheme?p=wantToSeeMovieList");
        mItems.add(random);
        random = new RandomBean("22、 看过的电影列表(需要登录)", "cynetor://scheme?p=haveSeenMovieList");
        mItems.add(random);
        random = new RandomBean("23、 H5有视频活动页", "https://events.ticketapp.example/content/may");
        mItems.add(random);
        // Its text is not a link; a tap on this entry goes to the company detail screen and never
        // reaches the detail screen.
        random = new RandomBean("24、 公司详情页", "1");
        mItems.add(random);
        mAdapter = new DebugRandomDoorAdapter(mItems);
        mRvDebug.setAdapter(mAdapter);
        mAdapter.addHeaderView(headView);
        mAdapter.addData((Collection) mItems);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 最后一项“公司详情页”直接跳转
                if(position == 23) {
                    // Position 23, the 24th entry, opens the company detail screen with fixed
                    // arguments; every other position passes its whole entry to
                    // DebugItemDetailActivity.
                    JumpHelper.startCompanyDetailActivity(DebugRandomDoorActivity.this, "923", "");
                } else {
                    DebugItemDetailActivity.start(DebugRandomDoorActivity.this, mItems.get(position));
                }
            }
        });
        // Only the jump button is wired to this activity's onClick, so the id check below matches
        // it.
        mTvJump.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        setTitle("任意门");
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_debug_random_door;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_debug_random_door_jump) {
            // Trims the typed link first, so input made only of spaces gets the empty-input toast
            // instead of being opened.
            String appLink = mEtAppLink.getText().toString().trim();
            if(!TextUtils.isEmpty(appLink)) {
                SchemeHandler.handleUriString(this, appLink);
            } else {
                MToastUtils.showShortToast("appLinked不能为空");
            }
        }
    }

}
