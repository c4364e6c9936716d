/*
 * Bottom dialog listing marketing activities in a RecyclerView; tapping a row opens that
 * activity's detail through JumpHelper and the close icon dismisses the dialog. The static show
 * method packs the list into the fragment's arguments, and bindView reads it back after
 * ButterKnife has bound the views, then feeds it to a MarketingAdapter. The list from the
 * arguments is kept in activities for click lookup, while the adapter is built on activityList.
 */
package com.cynetor.ticket.film.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.dialog.BaseDialogFragment;
import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.bean.MarketingActivityBean;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.film.adapter.MarketingAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class PreferenceActivityDialog extends BaseDialogFragment implements BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = "PreferenceActivityDialog";

    Unbinder unbinder;

    @BindView(R.id.dialog_preference_activity_close_iv)
    ImageView mCloseIv;
    @BindView(R.id.dialog_preference_activity_rv)
    RecyclerView mRv;

    /**
     * Set from the arguments in bindView; onItemClick indexes it, so it has to be set before any
     * row can be tapped.
     */
    private ArrayList<MarketingActivityBean> activities;

    /**
     * Starts empty and is the list the adapter is built with; its rows come from the addData call
     * in bindView.
     */
    private List<MarketingActivityBean> activityList = new ArrayList<>();
    private MarketingAdapter adapter;

    private final static String MARKET_KEY = "market";

    /**
     * The cast requires the caller's list to be a java.util.ArrayList; any other List type fails
     * with ClassCastException, for example a list returned by Arrays.asList.
     */
    public static void show(List<MarketingActivityBean> activities, FragmentManager manager) {
        PreferenceActivityDialog dialog = new PreferenceActivityDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(MARKET_KEY, (ArrayList<MarketingActivityBean>) activities);
        dialog.setArguments(bundle);
        // TAG doubles as the fragment tag in the manager.
        dialog.show(manager, TAG);
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    @Override
    public void bindView(View v) {
        // Binding must come first, because mRv is used on the following lines.
        unbinder = ButterKnife.bind(this, v);
        Bundle bundle = getArguments();
        assert bundle != null;
        this.activities = bundle.getParcelableArrayList(MARKET_KEY);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new MarketingAdapter(activityList);
        // requireNonNull throws if the fragment has no context when bindView runs.
        mRv.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL));
        mRv.setAdapter(adapter);

        // The adapter is attached before the data is added, so the rows appear through the
        // adapter's own insert notification.
        adapter.addData((Collection<MarketingActivityBean>) activities);
        adapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.dialog_preference_activity_close_iv})
    public void onViewClicked(View view) {
        // Only the close icon is routed to this handler.
        switch (view.getId()) {
            case R.id.dialog_preference_activity_close_iv:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Indexes the list from the arguments, not activityList, so position must match the
        // order in which the adapter shows the items.
        JumpHelper.startActivitiesInstructions(getContext(), activities.get(position).getActivityDetail(), "");

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_preference_activity;
    }

    @Override
    public int getTheme() {
        return R.style.ViewsBottomDialog;
    }

    @Override
    public void onDestroyView() {
        // unbinder is nulled after the first unbind so a repeated onDestroyView does not call
        // unbind again, which would throw.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
