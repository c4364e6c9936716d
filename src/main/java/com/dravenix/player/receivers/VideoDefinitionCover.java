/*
 * A cover with a top-right definition button and a side list. Both are built in code. The list of
 * play URLs, the current definition name and the "need_video_definition" flag arrive as group
 * values, and each update recalculates whether the button is visible. Opening the list rebuilds
 * its items. Choosing another definition builds a new DataSource from the one last reported by
 * PLAYER_EVENT_ON_DATA_SOURCE_SET, with the chosen URL and the current position, and asks the
 * player to play it.
 */
package com.dravenix.player.receivers;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.player.bean.MTimeVideoData;
import com.dravenix.player.bean.PlayUrlInfoBean;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;

import java.io.Serializable;
import java.util.List;

/**
 * 清晰度切换层：右上角显示当前清晰度，点击展开清晰度列表（video_rate_data），
 * 选择后从当前位置播放该清晰度的地址。need_video_definition为true且有多个清晰度时才显示
 */
public class VideoDefinitionCover extends BaseCover {

    private TextView mDefinitionButton;
    private LinearLayout mDefinitionList;

    /**
     * mRateList holds the items shown in the list. It is null when "video_rate_data" holds
     * something that is not a List.
     */
    private List<PlayUrlInfoBean.PlayUrl> mRateList;
    /**
     * mCurrentDefinition is both the button text and the name used for highlighting and for
     * skipping a re-selection. It changes only through the "current_definition" group value.
     */
    private String mCurrentDefinition;
    private boolean mNeedDefinition;
    /**
     * 正在播放的数据源，切换清晰度时以它为模板
     */
    private DataSource mDataSource;

    public VideoDefinitionCover(Context context) {
        super(context);
        // The button was assigned in onCreateCoverView during super(context). The field has no
        // initializer, so that value is still present here.
        mDefinitionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click toggles the list. The items are rebuilt only when it opens, so the
                // highlight follows the latest mCurrentDefinition.
                boolean show = mDefinitionList.getVisibility() != View.VISIBLE;
                if (show) {
                    fillDefinitionList();
                }
                mDefinitionList.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected View onCreateCoverView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        FrameLayout root = new FrameLayout(context);

        mDefinitionButton = new TextView(context);
        mDefinitionButton.setTextColor(Color.WHITE);
        mDefinitionButton.setBackgroundColor(0x66000000);
        mDefinitionButton.setPadding(padding, padding / 2, padding, padding / 2);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        buttonParams.setMargins(padding, padding, padding, padding);
        mDefinitionButton.setVisibility(View.GONE);
        root.addView(mDefinitionButton, buttonParams);

        mDefinitionList = new LinearLayout(context);
        mDefinitionList.setOrientation(LinearLayout.VERTICAL);
        mDefinitionList.setBackgroundColor(0xCC000000);
        mDefinitionList.setPadding(padding, padding, padding, padding);
        mDefinitionList.setVisibility(View.GONE);
        root.addView(mDefinitionList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        return root;
    }

    @Override
    public int getCoverLevel() {
        // The medium level places this cover between low-level covers and high-level ones such as
        // ErrorCover, which can sit on top of it.
        return levelMedium(0);
    }

    private final IReceiverGroup.OnGroupValueUpdateListener mGroupValueListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{
                    "video_rate_data",
                    "current_definition",
                    "need_video_definition"
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onValueUpdate(String key, Object value) {
            if ("video_rate_data".equals(key)) {
                // This is an unchecked cast. The list elements are treated as PlayUrl only when
                // they are read in fillDefinitionList.
                mRateList = value instanceof List ? (List<PlayUrlInfoBean.PlayUrl>) value : null;
            } else if ("current_definition".equals(key)) {
                mCurrentDefinition = (String) value;
            } else if ("need_video_definition".equals(key)) {
                mNeedDefinition = Boolean.TRUE.equals(value);
            }
            // updateButton runs after any of the three keys changes, so the visibility always
            // reflects the latest combination of values.
            updateButton();
        }
    };

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        getGroupValue().registerOnGroupValueUpdateListener(mGroupValueListener);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        getGroupValue().unregisterOnGroupValueUpdateListener(mGroupValueListener);
    }

    private void updateButton() {
        // The button shows only when switching is wanted and there is a real choice. With one
        // entry, or when the flag is false, both the button and any open list are hidden.
        boolean show = mNeedDefinition && mRateList != null && mRateList.size() > 1;
        mDefinitionButton.setText(mCurrentDefinition);
        mDefinitionButton.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            mDefinitionList.setVisibility(View.GONE);
        }
    }

    private void fillDefinitionList() {
        // Old items are removed first, so rebuilding never duplicates entries. When there are no
        // rates, the list stays empty.
        mDefinitionList.removeAllViews();
        if (mRateList == null) {
            return;
        }
        int padding = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        for (final PlayUrlInfoBean.PlayUrl playUrl : mRateList) {
            TextView item = new TextView(getContext());
            item.setText(playUrl.getName());
            item.setPadding(padding, padding, padding, padding);
            // 当前清晰度高亮
            item.setTextColor(TextUtils.equals(playUrl.getName(), mCurrentDefinition) ? 0xFFFF8600 : Color.WHITE);
            // Each item captures its own PlayUrl. A tap closes the list before switching, so the
            // list is hidden even when the choice is the current definition and the switch is
            // skipped.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDefinitionList.setVisibility(View.GONE);
                    switchDefinition(playUrl);
                }
            });
            mDefinitionList.addView(item);
        }
    }

    private void switchDefinition(PlayUrlInfoBean.PlayUrl playUrl) {
        // Nothing happens before any data source has been reported, or when the chosen name equals
        // the current definition.
        if (mDataSource == null || TextUtils.equals(playUrl.getName(), mCurrentDefinition)) {
            return;
        }
        DataSource dataSource;
        // The project's DataSource subclass is rebuilt with its id, source and title, so receivers
        // that read those fields still get them. A plain DataSource keeps only its title.
        if (mDataSource instanceof MTimeVideoData) {
            MTimeVideoData current = (MTimeVideoData) mDataSource;
            dataSource = new MTimeVideoData(current.getVideoId(), current.getSource(), current.getTitle());
        } else {
            dataSource = new DataSource();
            dataSource.setTitle(mDataSource.getTitle());
        }
        dataSource.setData(playUrl.getUrl());
        // The definition name is stored as the tag, and the position is taken at the moment of the
        // tap. For example, a switch at 65000 starts the new URL at 65000.
        dataSource.setTag(playUrl.getName());
        PlayerStateGetter stateGetter = getPlayerStateGetter();
        dataSource.setStartPos(stateGetter != null ? stateGetter.getCurrentPosition() : 0);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EventKey.SERIALIZABLE_DATA, dataSource);
        // The request goes through the receiver group. When the new source is set, onPlayerEvent
        // receives it and it becomes mDataSource.
        requestPlayDataSource(bundle);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET) {
            Serializable data = bundle != null ? bundle.getSerializable(EventKey.SERIALIZABLE_DATA) : null;
            // A missing or foreign payload clears mDataSource, which disables switching until a
            // DataSource is set again. The list is closed whenever the source changes.
            mDataSource = data instanceof DataSource ? (DataSource) data : null;
            mDefinitionList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
