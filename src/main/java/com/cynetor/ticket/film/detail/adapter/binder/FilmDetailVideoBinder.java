/*
 * Binds a VideoInfoBean into a film-detail video section: a title with a string-resource fallback,
 * an optional count label that makes the whole row clickable, and an inner list of video
 * thumbnails. The inner BaseQuickAdapter is created on the first bind of a holder and reused
 * afterwards. It loads 16:9 images with rounded corners and reports each tap with the video id and
 * adapter position. Row clicks, item clicks and the end of a touch on the inner list all go to
 * VideoClickListener.
 */
package com.cynetor.ticket.film.detail.adapter.binder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.film.detail.bean.VideoBean;
import com.cynetor.ticket.film.detail.bean.VideoInfoBean;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import me.drakeet.multitype.ItemViewBinder;

public class FilmDetailVideoBinder extends ItemViewBinder<VideoInfoBean, CommonViewHolder> {


    private VideoClickListener listener;
    private Context context;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull VideoInfoBean item) {
        bindVideoInfo(holder, item);
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public FilmDetailVideoBinder(VideoClickListener listener) {

        this.listener = listener;
    }

    @NonNull
    protected CommonViewHolder createHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_film_detail_video);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void bindVideoInfo(@NonNull CommonViewHolder holder, @NonNull VideoInfoBean viewModel) {
        // The film_detail_title_video string resource is passed as the fallback for the bean's
        // title.
        holder.setText(R.id.layout_film_detail_title_tv, StringUtil.getString(viewModel.videoInfoTitle, R.string.film_detail_title_video));

        // With a non-empty videoCountShow, the label shows it and a tap anywhere on the row calls
        // onMoreClick; otherwise the label is made invisible and the row listener is cleared, so a
        // recycled holder does not keep an earlier click.
        if (!TextUtils.isEmpty(viewModel.videoCountShow)) {
            holder.itemView.setOnClickListener(this::onMoreClick);
            holder.setText(R.id.layout_film_detail_all_tv, viewModel.videoCountShow);
            View allView = holder.getView(R.id.layout_film_detail_all_tv);
            allView.setVisibility(View.VISIBLE);

        } else {
            holder.setInvisible(R.id.layout_film_detail_all_tv);
            holder.itemView.setOnClickListener(null);
        }

        RecyclerView view = holder.getView(R.id.item_film_detail_video_recycler_view);

        // A null or empty list hides the inner RecyclerView and returns after the title and label
        // are already set; an adapter left from an earlier bind keeps its old data.
        if (CollectionUtils.isEmpty(viewModel.videoList)) {
            view.setVisibility(View.GONE);
            return;
        }

        // The inner adapter is built once per holder. Later binds on the same holder reuse the
        // adapter and give it the current list.
        view.setVisibility(View.VISIBLE);
        if (view.getAdapter() == null) {
            BaseQuickAdapter<VideoBean, BaseViewHolder> adapter = new BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.recycle_film_detail_video, viewModel.videoList) {
                @Override
                protected void convert(@NonNull BaseViewHolder helper, VideoBean item) {
                    // The listener is set inside convert, so it is rebound to the current item
                    // each time an inner view is reused.
                    helper.itemView.setOnClickListener(v -> onItemClick(item, helper, v));
                    ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_16_9)
                            .view(helper.getView(R.id.item_film_detail_video_photo_iv))
                            .load(item.imageUrl)
                            .roundedCorners(8, 0, RoundedCornersTransformation.CornerType.ALL)
                            .placeholder(R.drawable.img_default)
                            .error(R.drawable.img_default_error)
                            .showload();
                }

                private void onItemClick(VideoBean item, BaseViewHolder helper, View view) {
                    // getAdapterPosition is read at click time, so it reflects the item's current
                    // place in the inner list.
                    listener.onVideoItemClick(String.valueOf(item.videoId), helper.getAdapterPosition());
                }
            };
            view.setAdapter(adapter);
            // Reports each ACTION_UP to the host; returning false leaves the event to the
            // RecyclerView's own scrolling and item clicks.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (listener != null) {
                            listener.onTouchUp();
                        }
                    }
                    return false;
                }
            });
        } else {
            //noinspection unchecked
            ((BaseQuickAdapter<VideoBean, BaseViewHolder>) view.getAdapter()).setNewData(viewModel.videoList);
        }
    }


    private void onMoreClick(View v) {
        if (listener != null)
            listener.onMoreClick();
    }

    /**
     * Host callbacks; onTouchUp fires on every finger lift over the inner list, whether or not it
     * scrolled.
     */
    public interface VideoClickListener {
        void onMoreClick();

        void onVideoItemClick(String videoId, int position);

        void onTouchUp();
    }
}
