/*
 * Shows one date's sessions inside the cinema showtime calendar. newInstance packs the movie id,
 * the requested date and the day's session bean into the arguments, and initView unpacks them and
 * builds the list with a marketing-activity header. initDatas then sets the empty state, fills the
 * list, and can show a single tips dialog when the day has no sessions. The noSessionsToday flag
 * it computes is shared with both click paths, which then refuse to open seat selection. The
 * other-days link and onKnowClick both forward to the host CinemaShowtimeActivity through
 * PageRefreshListener.
 */
package com.cynetor.ticket.film.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.common.date.DateUtil;
import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.CinemaConstants;
import com.cynetor.ticket.cinema.bean.MarketingActivityBean;
import com.cynetor.ticket.common.base.BaseFragment;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.film.PageRefreshListener;
import com.cynetor.ticket.film.activity.CinemaShowtimeActivity;
import com.cynetor.ticket.film.adapter.CinemaShowtimeAdapter;
import com.cynetor.ticket.film.bean.CinemaDateFilmSessionBean;
import com.cynetor.ticket.film.bean.CinemaFilmShowTimeBean;
import com.cynetor.ticket.film.dialog.PreferenceActivityDialog;
import com.cynetor.ticket.ticket.widget.TipsDialog;
import com.scrollablelayout.ScrollableHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 影院排片日历对应Tab上的日期内容
 */

public class CinemaShowtimeDateFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, PageRefreshListener, TipsDialog.KnowClickListener,
        ScrollableHelper.ScrollableContainer {

    /**
     * Bundle keys used only by newInstance and initView; the movie id uses the shared
     * CinemaConstants key instead.
     */
    private static final String FILM_INFO_KEY = "showtime_film_inf";
    private static final String FILM_DATE_KEY = "showtime_film_date";

    @BindView(R.id.frag_cinema_showtime_date_rv)
    RecyclerView mDateRv;
    @BindView(R.id.frag_cinema_showtime_empty)
    LinearLayout mEmptyView;
    @BindView(R.id.layout_already_player_other_days_tv)
    TextView mOthersDaysTv;

    private CinemaShowtimeAdapter dateAdapter;
    private CinemaDateFilmSessionBean sessionBean;
    private View activityView;
    private TextView activityNumTv;
    private TextView activityHuiTv;
    private TextView activityContentTv;
    private int emptyHeight;
    private int dayIndex;
    /**
     * Set through setHasOtherDays but read only once, in initDatas, so a change after that does
     * not update the other-days link.
     */
    private boolean hasOtherDays;
    /**
     * Created at most once per fragment instance; once it is non-null, initDatas will not build
     * another dialog.
     */
    private TipsDialog emptyTipsDialog;
    private String movieId;
    /**
     * A yyyyMMdd date held as a number, parsed back as text in initDatas; a negative value
     * suppresses the empty-date dialog.
     */
    private long requestedDate;
    /**
     * Computed in initDatas; when true, neither a row tap nor a ticket-status tap opens seat
     * selection.
     */
    private boolean noSessionsToday;

    /**
     * State travels in the arguments bundle rather than in constructor fields, so it is read back
     * from the bundle in initView.
     */
    public static CinemaShowtimeDateFragment newInstance(String movieId, long requestedDate, CinemaDateFilmSessionBean dateInfBean) {
        CinemaShowtimeDateFragment fragment = new CinemaShowtimeDateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CinemaConstants.KEY_MOVIE_ID, movieId);
        bundle.putLong(FILM_DATE_KEY, requestedDate);
        bundle.putParcelable(FILM_INFO_KEY, dateInfBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Backing list handed to the adapter; both click handlers look up the tapped session in it by
     * position.
     */
    List<CinemaFilmShowTimeBean> showtimeList = new ArrayList<>();
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_cinema_showtime_date;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields; resetting unbinder keeps a second onDestroyView
        // from unbinding twice, which throws IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        showSuccess();
        Bundle bundle = getArguments();
        // Must run before any bound view field is used below, since mDateRv is still null until
        // binding.
        unbinder = ButterKnife.bind(this, rootView);
        //初始化排片数据
        sessionBean = bundle.getParcelable(FILM_INFO_KEY);
        movieId = bundle.getString(CinemaConstants.KEY_MOVIE_ID);
        requestedDate = bundle.getLong(FILM_DATE_KEY);
        //设置中间分割线
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        Drawable drawable = ResourceUtil
                .getDrawable(R.drawable.shape_cinema_showing_session_time_dividing_line_item);
        // When ResourceUtil returns no drawable, the decoration keeps its default divider instead
        // of being given null.
        if (drawable != null) {
            dividerDecoration.setDrawable(drawable);
        }
        mDateRv.addItemDecoration(dividerDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mDateRv.setLayoutManager(linearLayoutManager);
        dateAdapter = new CinemaShowtimeAdapter(showtimeList);
        mDateRv.setAdapter(dateAdapter);

        // Inflated with no parent and added as a header before any data; initDatas removes it when
        // the day has sessions but no marketing activities.
        activityView = View.inflate(getContext(), R.layout.item_preference_activity, null);
        activityNumTv = activityView.findViewById(R.id.layout_showtime_activity_num_tv);
        activityHuiTv = activityView.findViewById(R.id.item_preference_activity_hui_tv);
        activityContentTv = activityView.findViewById(R.id.layout_showtime_activity_content_tv);
        dateAdapter.addHeaderView(activityView);
        emptyHeight = MScreenUtils.dp2px(200f);
        pageTag = "cinemaTimeList";
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Today's date is formatted as yyyyMMdd in GMT+8, so sessionBean.getDate() must be a
        // number in that same form for the today comparison below to match.
        DateUtil dateUtil = new DateUtil("yyyyMMdd", "GMT+8");
        String toDayDate = dateUtil.formatNow();
        //当天的排期且最后一场已经结束，或者排期为空时，视为没有可购买的场次
        noSessionsToday = TextUtils.equals(toDayDate,
                String.valueOf(sessionBean.getDate())) && !CollectionUtils
                .isEmpty(sessionBean.getShowtimeList())
                && sessionBean.getShowtimeList().get(sessionBean.getShowtimeList().size() - 1).getEndTime() < System.currentTimeMillis()
                || CollectionUtils.isEmpty(sessionBean.getShowtimeList());
        // && binds tighter than ||, so this reads as (today and non-empty and last session ended)
        // or empty. Only the last session's end time is checked, against the device clock in
        // milliseconds.
        if (noSessionsToday) {
            //根据这个标识来判断是否显示空布局
            mEmptyView.setVisibility(View.VISIBLE);
            // This is the only read of hasOtherDays, so setHasOtherDays has to run before
            // initDatas for the link to be hidden.
            if (hasOtherDays) {
                //还有其他日期的排期时隐藏这部分的内容
                mOthersDaysTv.setVisibility(View.GONE);
            } else {
                //默认显示这个部分
                mOthersDaysTv.setVisibility(View.VISIBLE);
            }
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        //初始化排片数据
        List<CinemaFilmShowTimeBean> sessionList = sessionBean.getShowtimeList();
        // Sessions are still listed when noSessionsToday is true for an ended day; only the clicks
        // are blocked.
        if (!CollectionUtils.isEmpty(sessionList)) {
            for (CinemaFilmShowTimeBean bean : sessionList) {
                // getRealtime is read as a decimal millisecond string; isNextDay flags a session
                // that falls on a later GMT+8 calendar day than the schedule date, such as an
                // after-midnight screening.
                bean.setNextDay(isNextDay(String.valueOf(sessionBean.getDate()), Long.valueOf(bean.getRealtime())));
                // Rows are appended in sessionList order, so adapter positions match the order of
                // the day's sessions.
                dateAdapter.addData(bean);
                // The header shows the number of activities and only the first activity's slogan;
                // with no activities the header is dropped, so the list starts at the first
                // session.
                List<MarketingActivityBean> marketingActivityList = sessionBean.getMarketingActivityList();
                if (!CollectionUtils.isEmpty(marketingActivityList)) {
                    activityNumTv.setText(getString(R.string.cinema_showtime_hui_num, marketingActivityList.size()));
                    activityContentTv.setText(marketingActivityList.get(0).getSlogan());
                } else {
                    dateAdapter.removeAllHeaderView();
                }
            }
        } else {
            //当前排期没有场次时，提示该日期没有这部影片的排片
            if (requestedDate >= 0 && !TextUtils.isEmpty(movieId) && emptyTipsDialog == null && CinemaShowtimeActivity.sShouldRefresh) {
                CinemaShowtimeActivity.sShouldRefresh = false;
                emptyTipsDialog = new TipsDialog();
                DateUtil showtimeDateUtil = new DateUtil("yyyyMMdd", "GMT+8");
                // The requested yyyyMMdd digits are parsed to milliseconds and reformatted as
                // MM-dd for the message text.
                long day = showtimeDateUtil.parseTime(String.valueOf(requestedDate));
                String dayStr = new DateUtil("MM-dd", "GMT+8").formatMillis(day);
                String content = getString(R.string.cinema_empty_film, dayStr);
                String know = getString(R.string.i_know);
                emptyTipsDialog.showTips(content, know, getFragmentManager());
            }
        }
    }

    @Override
    protected void initListener() {
        dateAdapter.setOnItemClickListener(this);
        dateAdapter.setOnItemChildClickListener(this);
        // Needs initView to have run, since activityView and dateAdapter are created there.
        activityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<MarketingActivityBean> marketingActivityList = sessionBean.getMarketingActivityList();
                if (!CollectionUtils.isEmpty(marketingActivityList)) {
                    // One activity opens its detail page directly, several open a chooser dialog,
                    // and an empty list does nothing.
                    if (marketingActivityList.size() == 1) {
                        JumpHelper.startActivitiesInstructions(getContext(), marketingActivityList.get(0).getActivityDetail(), buildDefaultStatistic().toString());
                    } else if (marketingActivityList.size() > 1) {
                        PreferenceActivityDialog.show(marketingActivityList, getFragmentManager());
                    }
                }
            }
        });
    }

    /**
     * 判断场次时间是否在排期日期之后的日期
     *
     * @param sessionDate 当前的排期所属的日期
     * @param timeMillis  场次的时间戳
     */
    public boolean isNextDay(String sessionDate, long timeMillis) {
        // A zero timestamp means no session time, so it is treated as the same day.
        if (timeMillis == 0) {
            return false;
        }
        DateUtil dateUtil = new DateUtil("yyyyMMdd", "GMT+8");
        long dateMill = dateUtil.parseTime(sessionDate);
        // A zero parse result is treated as unusable and also answers false.
        if (dateMill == 0) {
            return false;
        }
        // Both instants are reduced to GMT+8 calendar days before comparing, so only crossing
        // midnight counts: 23:50 and 00:10 on the following day are one day apart.
        DateUtil sessionTimeFormat = new DateUtil("yyyy-MM-dd", "GMT+8");
        String endTimeStr = sessionTimeFormat.formatMillis(timeMillis);
        String sessionStr = sessionTimeFormat.formatMillis(dateMill);
        // A result of 1 or more marks the session as next-day; 0 or a negative result leaves it
        // false.
        if (sessionTimeFormat.daysBetween(sessionStr, endTimeStr) >= 1) {
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //item布局点击
        long showtimeId = showtimeList.get(position).getShowtimeId();
        // Position indexes showtimeList directly; only status 1 opens seat selection, and
        // noSessionsToday overrides it for a day that counts as having no bookable sessions.
        int status = showtimeList.get(position).getStatus();
        //场次状态为1且仍有可购买的场次时跳转选座
        if (status == 1 && !noSessionsToday) {
            JumpHelper.startSeatSelectActivity(getContext(), String.valueOf(showtimeId), buildDefaultStatistic().toString());
        }
    }

    @Override
    public void onOtherDaysRequested() {

    }

    /**
     * Takes effect only when called before initDatas.
     */
    @Override
    public void setHasOtherDays(boolean hasOtherDays) {
        this.hasOtherDays = hasOtherDays;
    }

    /**
     * Forwards only when the host is a CinemaShowtimeActivity, which is cast to
     * PageRefreshListener; any other host ignores the click.
     */
    @Override
    public void onKnowClick() {
        //缺少排片时的弹框.
        if (mActivity instanceof CinemaShowtimeActivity) {
            ((PageRefreshListener) mActivity).onOtherDaysRequested();
        }
    }

    /**
     * Hands the session list to ScrollableHelper as the inner view it tracks while the outer
     * layout scrolls.
     */
    @Override
    public View getScrollableView() {
        return mDateRv;
    }

    @OnClick({R.id.layout_already_player_other_days_tv})
    @Optional
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_already_player_other_days_tv:
                // Same forwarding as onKnowClick, so the link and the dialog lead to the same
                // request for other dates.
                if (mActivity instanceof CinemaShowtimeActivity) {
                    ((PageRefreshListener) mActivity).onOtherDaysRequested();
                }
                break;
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //item布局中的view点击
        switch (view.getId()) {
            case R.id.item_cinema_showtime_content_ticket_status_tv:
                // Tapping the ticket-status view follows the same status and noSessionsToday rules
                // as tapping the whole row.
                long showtimeId = showtimeList.get(position).getShowtimeId();
                int status = showtimeList.get(position).getStatus();
                if (status == 1 && !noSessionsToday) {
                    JumpHelper.startSeatSelectActivity(getContext(), String.valueOf(showtimeId), buildDefaultStatistic().toString());
                }
                break;
        }
    }
}
