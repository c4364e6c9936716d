/*
 * Binds each video row of a list: a poster image, an optional type label, a title, and either a
 * duration with a play icon or a play-now text. Row taps go to the listener set with setListener.
 * Rows with no image URL show only the poster area and title, because all overlays are hidden for
 * them.
 */
package com.cynetor.ticket.video.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynetor.common.date.DateUtil;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.video.bean.PrevueVideoBean;

import java.util.List;

public class PrevueVideoAdapter extends BaseQuickAdapter<PrevueVideoBean.VideoItem,BaseViewHolder>{

    public PrevueVideoAdapter(@Nullable List<PrevueVideoBean.VideoItem> data) {
        super(R.layout.adapter_prevue_video_detail_video_list_item, data);
    }
    private OnPrevueVideoClickListener listener;

    @Override
    protected void convert(final BaseViewHolder helper, final PrevueVideoBean.VideoItem item) {

        ImageView ivPoster = helper.getView(R.id.iv_prevue_video_list_poster_item);
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_16_9).placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error).load(item.imageUrl)
                .view(ivPoster).showload();

        TextView tvType = helper.getView(R.id.tv_prevue_video_list_video_type);
        // Visibility is reset to visible before the check because a recycled row may still be GONE
        // from a previous item.
        tvType.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.prevueTypeShow)) {
            tvType.setText(item.prevueTypeShow);
        } else {
            tvType.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_prevue_video_list_title_item,item.title);

        TextView tvDuration = helper.getView(R.id.tv_prevue_video_list_duration);
        ImageView ivPlay = helper.getView(R.id.iv_prevue_video_list_play_item);
        // For an item already played, the play icon is hidden and the duration slot shows the
        // play-now string instead of the formatted videoLength.
        if (item.hasPlay) {
            ivPlay.setVisibility(View.GONE);
            tvDuration.setText(ResourceUtil.getString(R.string.play_now));
        } else {
            ivPlay.setVisibility(View.VISIBLE);
            String timeString = DateUtil.formatCountdown(item.videoLength);
            tvDuration.setText(timeString);
        }

        // The listener field is read at tap time, so a listener set after binding still receives
        // taps. The position is also read at tap time, so it gives the row's current place rather
        // than its place when it was bound.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!= null){
                    listener.onItemClick(item,helper.getAdapterPosition());
                }
            }
        });

        ImageView ivBackground = helper.getView(R.id.iv_prevue_video_list_bg);
        // Background and duration are made visible again here for the same recycling reason. The
        // block below then hides them, along with the type label and play icon, when there is no
        // image URL.
        ivBackground.setVisibility(View.VISIBLE);
        tvDuration.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(item.imageUrl)) {
            tvType.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            tvDuration.setVisibility(View.GONE);
            ivBackground.setVisibility(View.GONE);
        }
    }

    public void setListener(OnPrevueVideoClickListener listener) {
        this.listener = listener;
    }

    public interface OnPrevueVideoClickListener{
        void onItemClick(PrevueVideoBean.VideoItem item,int position);
    }
}
