/*
 * Renders the plot summary section with a three-line collapsed view and an expand control, plus
 * optional eggTips and thriller rows. bindBrief sets the text, then posts a measurement that runs
 * after layout, so the real line count decides whether the control is shown. The expand click,
 * handled in onBriefToggleClick, raises the line cap, hides the control and tells the
 * BriefListener.
 */
package com.cynetor.ticket.film.detail.adapter.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.film.detail.bean.MovieInfoBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 简介
 *
 */
public class BriefBinder extends ItemViewBinder<MovieInfoBean, CommonViewHolder> {

    private MBaseActivity activity;
    private BriefListener listener;
    /**
     * One flag shared by every holder this binder binds. The first posted measurement sets it to
     * false, and later binds post none.
     */
    private boolean needsMeasure = true;

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull MovieInfoBean briefBean) {
        bindBrief(holder, briefBean);
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBriefHolder(inflater, parent);
    }

    public BriefBinder(BriefListener listener) {
        this.listener = listener;
    }

    @NonNull
    protected CommonViewHolder createBriefHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_film_detail_brief);
    }

    protected void bindBrief(@NonNull CommonViewHolder holder, @NonNull MovieInfoBean movieInfoBean) {
        final TextView briefContentLayout = holder.getView(R.id.item_film_detail_brief_content_tv);

        // The handler captures this holder's content view, so it expands the text bound here.
        holder.setOnClickListener(R.id.item_film_detail_brief_title_click_tv,
                v -> onBriefToggleClick(briefContentLayout, holder, v));

        briefContentLayout.setText(movieInfoBean.plotSummary);
        if (needsMeasure) {
            // Posted so getLineCount runs after the TextView has laid out the new text, since
            // before layout it reports zero lines.
            briefContentLayout.post(new Runnable() {
                @Override
                public void run() {
                    final int lineCount = briefContentLayout.getLineCount();
                    // Three lines or fewer show in full, so the expand control is hidden. Longer
                    // text is capped at three lines and the control is shown.
                    if (lineCount <= 3) {
                        holder.setGone(R.id.item_film_detail_brief_title_click_tv);
                        needsMeasure = false;
                    } else {
                        holder.setVisible(R.id.item_film_detail_brief_title_click_tv);
                        briefContentLayout.setMaxLines(3);
                        needsMeasure = false;
                    }
                }
            });
        }

        // The eggTips and thriller rows are each shown with their text only when non-empty, and
        // are gone otherwise.
        if (!TextUtils.isEmpty(movieInfoBean.eggTips)) {
            holder.setVisible(R.id.layout_film_detail_brief_egg);
            holder.setText(R.id.item_film_detail_brief_egg_tv, movieInfoBean.eggTips);
        } else {
            holder.setGone(R.id.layout_film_detail_brief_egg);
        }

        if (!TextUtils.isEmpty(movieInfoBean.thrillerDesc)) {
            holder.setVisible(R.id.layout_film_detail_brief_thriller);
            holder.setText(R.id.tv_film_detail_brief_thriller, movieInfoBean.thrillerDesc);
        } else {
            holder.setGone(R.id.layout_film_detail_brief_thriller);
        }
    }

    public interface BriefListener {

        void onBriefExpand();
    }

    /**
     * Expanding sets a cap of 30 lines rather than removing it, so a longer summary still stops at
     * 30 lines. The control is then hidden, so each bound holder expands once.
     */
    private void onBriefToggleClick(TextView briefContentLayout, CommonViewHolder holder, View v) {
        if (listener != null) {
            listener.onBriefExpand();
        }

        briefContentLayout.setMaxLines(30);
        holder.setGone(R.id.item_film_detail_brief_title_click_tv);
    }
}
