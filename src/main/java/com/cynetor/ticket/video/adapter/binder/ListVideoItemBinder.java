/*
 * Binds video items into a list in which a player can be placed inside a row; each row has a 16:9
 * cover image as wide as the screen, a title and a play icon. The play icon shows only while the
 * row's player container is empty, and this is checked on every bind and on every layout change of
 * that container. Cover taps go to the listener given at construction, together with the holder,
 * the item and its position.
 */
package com.cynetor.ticket.video.adapter.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.player.listplay.BaseListPlayViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.video.bean.PrevueVideoBean.VideoItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * ListPlay 模拟列表播放场景内的 视频 item
 */
public class ListVideoItemBinder extends ItemViewBinder<VideoItem,RecyclerView.ViewHolder>{

    private int coverHeight;

    private Context context;
    public ListVideoItemBinder(Context context,OnVideoCoverClickListener listener){
        this.context = context;
        this.listener =listener;
        // Height of a 16:9 box as wide as the screen, using integer division: a width of 1080
        // gives 9720 / 16 = 607.
        this.coverHeight = MScreenUtils.getScreenWidth() * 9 / 16;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createHolder(layoutInflater,viewGroup);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull VideoItem item) {
        bindItem((VideoItemHolder) holder, item);
    }
    @NonNull
    protected VideoItemHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The inflater and parent are not used; the holder inflates its own layout from the
        // context with no parent.
        return new VideoItemHolder(context);
    }

    protected void bindItem(@NonNull final VideoItemHolder holder,
                            @NonNull final VideoItem item) {
        // Sets the container to MATCH_PARENT width and coverHeight on every bind, whatever size
        // its layout gave it.
        resizeContainer(holder);
        holder.title.setText(item.title);
        // The image is requested at screen width by coverHeight, which matches the container size
        // set just above.
        ImageHelper
                .with(context, ImageProxyUrl.SizeType.RATIO_16_9, ImageProxyUrl.ClipType.FIX_WIDTH_TRIM_HEIGHT)
                .view(holder.videoCover)
                .load(item.imageUrl)
                .override(MScreenUtils.getScreenWidth(),coverHeight)
                .error(R.drawable.img_default_error)
                .placeholder(R.drawable.img_default)
                .showload();
        holder.playIcon.setVisibility(holder.playerContainer.getChildCount() > 0 ? View.GONE : View.VISIBLE);
        if (listener != null) {
            // A new click listener is set on each bind so the callback receives this bind's item.
            // The position is read when the tap happens.
            holder.videoCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCoverClick(holder, item, getPosition(holder));
                }
            });
        }
        // The layout listener is added only once per holder; without this null check, each rebind
        // would stack another listener on the same container. It captures the holder, not the
        // item, so it stays valid across rebinds.
        if (holder.playIconLayoutListener == null) {
            holder.playIconLayoutListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    holder.playIcon.setVisibility(holder.playerContainer.getChildCount() > 0 ? View.GONE : View.VISIBLE);
                }
            };
            holder.playerContainer.addOnLayoutChangeListener(holder.playIconLayoutListener);
        }
    }
    private void resizeContainer(@NonNull VideoItemHolder holder) {
        ViewGroup.LayoutParams params = holder.container.getLayoutParams();
        // If the container has no layout params yet, new ones are made; both paths end with width
        // MATCH_PARENT and height coverHeight.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight);
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = coverHeight;
        holder.container.setLayoutParams(params);
    }
    public static class VideoItemHolder extends BaseListPlayViewHolder {

        @BindView(R.id.item_list_play_video_player_rc)
        FrameLayout container;

        @BindView(R.id.item_list_play_video_title_tv)
        TextView title;

        @BindView(R.id.item_list_play_video_cover_iv)
        ImageView videoCover;

        @BindView(R.id.item_list_play_icon)
        ImageView playIcon;

        /**
         * Kept on the holder so bindItem can tell whether the container's layout listener has
         * already been added.
         */
        View.OnLayoutChangeListener playIconLayoutListener;

        public VideoItemHolder(Context context) {
            super(View.inflate(context, R.layout.item_list_play, null));

            ButterKnife.bind(this, itemView);
        }

        @Override
        protected int getPlayerContainerId() {
            return R.id.item_list_play_player_container;
        }
    }

    public interface  OnVideoCoverClickListener{
        /**
         * 点击封面时的回调，传回当前的 holder、数据bean 及其位置
         */
        void onCoverClick(VideoItemHolder holder, VideoItem item, int position);
    }
    private OnVideoCoverClickListener listener;

}
