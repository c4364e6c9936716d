/*
 * Fills the score header of a film detail page from a MovieScoreStatusBean, re-attaching click
 * handlers on every bind so they capture the current item. The displayMode field, set from
 * outside, picks between a single want-see line and a full score panel. That panel holds the
 * platform rating with stars, the whole-network rating and the want-see count, whose number and
 * unit font sizes fitTextSizes shrinks to share 100dp. wantSeeType then picks between the user's
 * own rating and review block and the mark buttons. A non-zero bizCode finally overrides both,
 * showing the mark buttons and hiding the score panel and review block. Description taps open a
 * ScoreDialog, and other taps go to the ScoreListener.
 */
package com.cynetor.ticket.film.detail.adapter.binder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.common.widget.StarScoreProgressView;
import com.cynetor.ticket.film.detail.bean.MovieScoreStatusBean;
import com.cynetor.ticket.film.detail.widget.ScoreDialog;
import com.cynetor.ticket.manager.login.UserSession;

import dc.android.common.AppConstants;
import com.cynetor.ticket.common.utils.StringUtil;
import me.drakeet.multitype.ItemViewBinder;

public class ScoreBinder extends ItemViewBinder {

    /**
     * Taken from the parent in createHolder and used to load drawables and strings and to build
     * ScoreDialog, so it must be set before any bind or description tap uses it.
     */
    private Context context;
    private ScoreListener listener;
    /**
     * Only the value 2 shows the score panel; the default -1 and every other value show the single
     * want-see line. A change takes effect at the next bind.
     */
    private int displayMode = -1;

    public ScoreBinder(ScoreListener listener) {
        super();
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindScore((CommonViewHolder) holder, (MovieScoreStatusBean) item);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @NonNull
    protected CommonViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_film_detail_score);
    }

    protected void bindScore(@NonNull CommonViewHolder holder, @NonNull MovieScoreStatusBean item) {
        // Of the handlers set here, only the comment and share ones check the listener for null;
        // the want-see, looked and review-layout handlers assume it is set.
        holder.setOnClickListener(R.id.item_film_detail_score_want_look_tv, v -> onWantSeeClick(holder, v));

        holder.setOnClickListener(R.id.item_film_detail_score_looked_tv, v -> onLookedClick(holder, v));

        holder.setOnClickListener(R.id.item_film_detail_score_review_ll, this::onReviewLayoutClick);

        holder.setOnClickListener(R.id.item_film_detail_score_review_tv, v -> onCommentClick(item, v));

        holder.setOnClickListener(R.id.item_film_detail_score_share_iv, v -> onShareClick(item, v));

        // Logged-out users always see the mark buttons; for logged-in users, the wantSeeType
        // branch below decides.
        if (!UserSession.isLoggedIn()) holder.setVisible(R.id.item_film_detail_score_mark_ll);

        View layoutScore = holder.getView(R.id.layout_score);
        TextView tvWantSeeShow = holder.getView(R.id.tv_want_see_unshow);
        if (2 != displayMode) {
            tvWantSeeShow.setVisibility(View.VISIBLE);
            layoutScore.setVisibility(View.GONE);
            // The formatted string is parsed with Html.fromHtml, so markup in whole_want_see_title
            // styles the rendered text; an empty allNetWantSeeShow puts whole_want_see_empty in
            // place of the count.
            tvWantSeeShow.setText(Html.fromHtml(StringUtil.sub(ResourceUtil.getString(R.string.whole_want_see_title),
                    AppConstants.TAB,
                    AppConstants.TAB,
                    StringUtil.isEmpty(item.allNetWantSeeShow) ?
                            ResourceUtil.getString(R.string.whole_want_see_empty) :
                            ResourceUtil.getString(R.string.whole_want_see_count, item.allNetWantSeeShow))));
        } else {
            layoutScore.setVisibility(View.VISIBLE);
            tvWantSeeShow.setVisibility(View.GONE);

            StarScoreProgressView spvScore = holder.getView(R.id.sp_score_star);
            float fPSScore = item.cyneTorRating;
            // Example: a rating of 8.5 with non-empty show text displays that text, the divider
            // and the stars; a rating of 0, a value above 10 or empty show text falls to the
            // no-score branch.
            if (fPSScore > 0 && fPSScore <= 10 && !TextUtils.isEmpty(item.cyneTorRatingShow)) {
                holder.setText(R.id.tv_ps_score, item.cyneTorRatingShow);
                holder.setVisible(R.id.tv_ps_score);
                holder.setVisible(R.id.divider);
                // Any exception from setStarMark is caught and ignored, so the numeric score and
                // divider stay visible even if the stars are not updated.
                try {
                    spvScore.setStarMark(item.cyneTorRating);
                } catch (Exception e) {

                }
            } else {
                holder.setText(R.id.tv_ps_score_text, R.string.film_score_no);
                // INVISIBLE keeps the score view's space in the layout, while the divider is
                // removed entirely with GONE.
                holder.setInvisible(R.id.tv_ps_score);
                holder.setGone(R.id.divider);
            }
            TextView wholeNetScoreTextTv = holder.getView(R.id.tv_whole_net_score_text);
            TextView wholeNetScoreTv = holder.getView(R.id.tv_whole_net_score);
            // An empty whole-network rating shows the data_empty placeholder in grey; a present
            // one is shown in the accent colour.
            if (TextUtils.isEmpty(item.allNetRatingShow)) {
                wholeNetScoreTv.setText(ResourceUtil.getString(R.string.data_empty));
                wholeNetScoreTv.setTextColor(ResourceUtil.getColor(R.color.color_999999));
            } else {
                wholeNetScoreTv.setText(item.allNetRatingShow);
                wholeNetScoreTv.setTextColor(ResourceUtil.getColor(R.color.color_FFB811));
            }
            // The label and the value share one description, so tapping either opens the same
            // dialog.
            wholeNetScoreTextTv.setOnClickListener(new ScoreDescClickListener(ResourceUtil.getString(R.string.whole_score), item.allNetRatingDesc));
            wholeNetScoreTv.setOnClickListener(new ScoreDescClickListener(ResourceUtil.getString(R.string.whole_score), item.allNetRatingDesc));

            TextView wholeNetWantTextTv = holder.getView(R.id.tv_whole_want_see_text);
            TextView wholeNetWantTv = holder.getView(R.id.tv_whole_want_see);
            TextView tvUnit = holder.getView(R.id.tv_unit);
            if (TextUtils.isEmpty(item.allNetWantSeeShow)) {
                wholeNetWantTv.setText(ResourceUtil.getString(R.string.data_empty));
                // The placeholder uses a fixed 16sp and drops the unit, so no fitting is needed.
                wholeNetWantTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                tvUnit.setVisibility(View.GONE);
                wholeNetWantTv.setTextColor(ResourceUtil.getColor(R.color.color_999999));
            } else {
                wholeNetWantTv.setTextColor(ResourceUtil.getColor(R.color.color_333333));
                tvUnit.setVisibility(View.VISIBLE);
                wholeNetWantTv.setText(item.allNetWantSeeShow);
                // Fitting starts from 24sp for the count and 13sp for the unit, and both returned
                // sizes are applied next.
                int[] sizes = fitTextSizes(wholeNetWantTv, item.allNetWantSeeShow, 24, tvUnit, ResourceUtil.getString(R.string.person), 13);
                wholeNetWantTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizes[0]);
                tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizes[1]);
            }
            wholeNetWantTextTv.setOnClickListener(new ScoreDescClickListener(ResourceUtil.getString(R.string.whole_want_see), item.allNetWantSeeDesc));
            wholeNetWantTv.setOnClickListener(new ScoreDescClickListener(ResourceUtil.getString(R.string.whole_want_see), item.allNetWantSeeDesc));
        }

        TextView favorite = holder.getView(R.id.item_film_detail_score_want_look_tv);
        // wantSeeType 4 hides the mark buttons and shows the user's own review block instead.
        if (4 == item.wantSeeType) {
            holder.setGone(R.id.item_film_detail_score_mark_ll);
            holder.setVisible(R.id.item_film_detail_score_review_ll);
            // Example: with myRating 7 and an empty myRatingShow, the text comes from
            // String.valueOf(myRating); a rating outside 0 to 10 hides the score view.
            if (item.myRating >= 0 && item.myRating <= 10) {
                holder.setVisible(R.id.item_film_detail_score_my_score_tv);
                holder.setText(R.id.item_film_detail_score_my_score_tv, TextUtils.isEmpty(item.myRatingShow) ? String.valueOf(item.myRating) : item.myRatingShow);
            } else {
                holder.setGone(R.id.item_film_detail_score_my_score_tv);
            }

            // The share entry appears only when there is review text to share.
            if (!TextUtils.isEmpty(item.comment)) {
                holder.setText(R.id.item_film_detail_score_review_tv, item.comment);
                holder.setVisible(R.id.item_film_detail_score_review_tv);
                holder.setVisible(R.id.layout_film_detail_score_share);
                holder.setVisible(R.id.item_film_detail_score_share_iv);
            } else {
                holder.setGone(R.id.layout_film_detail_score_share);
                holder.setGone(R.id.item_film_detail_score_share_iv);
                holder.setGone(R.id.item_film_detail_score_review_tv);
            }
        } else {
            holder.setVisible(R.id.item_film_detail_score_mark_ll);
            holder.setGone(R.id.item_film_detail_score_review_ll);
            // wantSeeType 3 shows the filled icon with has_want_see; any value other than 3 or 4
            // shows the outline icon with want_see.
            if (3 == item.wantSeeType) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_film_detail_favorite);
                // setCompoundDrawables draws a drawable within its bounds, so the bounds are set
                // to the drawable's minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                favorite.setCompoundDrawables(drawable, null, null, null);
                favorite.setText(context.getResources().getString(R.string.has_want_see));
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_film_detail_unfavorite);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                favorite.setCompoundDrawables(drawable, null, null, null);
                favorite.setText(context.getResources().getString(R.string.want_see));
            }
        }
        // Applied last so it overrides the visibility chosen by the displayMode and wantSeeType
        // branches above.
        if (item.bizCode != 0) {
            holder.setVisible(R.id.item_film_detail_score_mark_ll);
            holder.setGone(R.id.layout_score);
            holder.setGone(R.id.item_film_detail_score_review_ll);
        }
    }

    /**
     * Holds the title and description captured at bind time, so a tap shows the text of the item
     * bound when the listener was set.
     */
    private class ScoreDescClickListener implements View.OnClickListener {

        private String title;

        private String desc;

        public ScoreDescClickListener(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }

        @Override
        public void onClick(View v) {
            // The dialog is built with the binder's context field, which is the context of the
            // most recently created row.
            new ScoreDialog(context, true)
                    .setTitle(title)
                    .setContentCentered(this.desc);
        }
    }

    private void onWantSeeClick(CommonViewHolder holder, View view) {
        // Type 1 is sent for the want-see button and type 2 for the looked button, together with
        // this row's holder.
        listener.onTabSelected(1, holder);
    }

    private void onLookedClick(CommonViewHolder holder, View view) {
        listener.onTabSelected(2, holder);
    }

    private void onReviewLayoutClick(View view) {
        listener.onReviewWriteClick();
    }

    private void onCommentClick(MovieScoreStatusBean item, View view) {
        if (null != listener) {
            // Type 0 reports a tap on the review text; onShareClick sends the same fields with
            // type 1.
            listener.onCommentAction(item.comment, item.commentDate, 0);
        }
    }

    private void onShareClick(MovieScoreStatusBean item, View view) {
        if (null != listener) {
            listener.onCommentAction(item.comment, item.commentDate, 1);
        }
    }

    /**
     * 适配评分顶部数字与单位的字体大小
     *
     * @return 数字单位字体大小[numberFontSize, unitFontSize]
     */
    public int[] fitTextSizes(TextView numberTextView, String numberContent, int numberSize, TextView unitTextView, String unitContent, int unitSize) {
        // 数字与单位字体大小最小一致
        int minTextSize = 8;
        // Both sizes step down by 1sp on each pass where the combined width overflows, each
        // stopping at 8sp. Example: starting from 24 and 13, the unit reaches 8 after five steps
        // and the count after sixteen, so at most seventeen measuring passes run before the loop
        // exits.
        int[] result = {numberSize, unitSize};
        // dp2px converts to pixels, the same unit measureText returns, so the widths compare
        // directly.
        int maxWidth = MScreenUtils.dp2px(100);
        float numberWidth;
        float unitWidth;
        // Each pass measures with the views' current paint, so numberSize and unitSize are written
        // to the views before the first pass. New sizes are written again after each step down.
        if (null != numberTextView) {
            numberTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, numberSize);
        }
        if (null != unitTextView) {
            unitTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unitSize);
        }
        while (true) {
            // measureText uses the paint's current text size, which is why every size change is
            // written to the view before the next measurement. An empty count makes both widths 0,
            // so the original sizes are returned on the first pass.
            numberWidth = !TextUtils.isEmpty(numberContent) && numberTextView != null ? numberTextView.getPaint().measureText(numberContent) : 0;
            unitWidth = !TextUtils.isEmpty(numberContent) && unitTextView != null ? unitTextView.getPaint().measureText(unitContent) : 0;
            // 最小为8号，字体都已到位了,退出循环
            if (numberSize <= minTextSize && unitSize <= minTextSize) {
                result[0] = numberSize;
                result[1] = unitSize;
                break;
            }
            /* 最大允许范围限制 */
            if (numberWidth + unitWidth > maxWidth) {
                if (numberSize > minTextSize) numberSize--;
                if (unitSize > minTextSize) unitSize--;
                // 设置字体大小
                if (null != numberTextView) {
                    numberTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, numberSize);
                }
                if (null != unitTextView) {
                    unitTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unitSize);
                }
                continue;
            }
            // The caller applies the returned sizes, which also covers the case where no step was
            // needed.
            result[0] = numberSize;
            result[1] = unitSize;
            break;
        }
        return result;
    }

    /**
     * onTabSelected receives 1 or 2 and onCommentAction receives 0 or 1 as type, as sent by this
     * binder.
     */
    public interface ScoreListener {

        void onTabSelected(int type, CommonViewHolder holder);

        void onReviewWriteClick();

        void onCommentAction(String review, long updateTime, int type);
    }
}
