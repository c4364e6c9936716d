/*
 * Fills one photo section of a multi-type list from a PhotoInfoBean: a title, an optional count
 * label that makes the whole row clickable, and a nested RecyclerView of square thumbnails.
 * Picture strings are wrapped into PhotoBean objects on every bind. The nested adapter and its
 * touch listener are created once per RecyclerView and refilled on later binds. Row taps,
 * thumbnail taps and the end of a touch on the strip go to the PhotoListener given to the
 * constructor, and each one is skipped when that listener is null.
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
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.film.bean.PhotoBean;
import com.cynetor.ticket.film.detail.bean.PhotoInfoBean;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class PhotoBinder extends ItemViewBinder {

    private Context context;
    private PhotoListener listener;

    public PhotoBinder(PhotoListener listener) {
        super();
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume this binder is registered only for PhotoInfoBean items and only builds
        // CommonViewHolder rows through createHolder; any other pairing throws ClassCastException.
        bindPhotos((CommonViewHolder) holder, (PhotoInfoBean) item);
    }

    @NonNull
    protected CommonViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Captured from the parent each time a holder is created, so it holds the context of the
        // most recently created row.
        context = parent.getContext();
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_film_detail_photo);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void bindPhotos(@NonNull CommonViewHolder holder, @NonNull PhotoInfoBean item) {
        holder.setText(R.id.layout_film_detail_title_tv, StringUtil.getString(item.pictureInfoTitle, R.string.film_detail_title_photo));
        // The row click and the count label go together: only a non-empty pictureCountShow makes
        // the row an entry point to all photos.
        if (!TextUtils.isEmpty(item.pictureCountShow)) {
            holder.itemView.setOnClickListener(this::onAllPhotosClick);
            holder.setText(R.id.layout_film_detail_all_tv, item.pictureCountShow);
            holder.getView(R.id.layout_film_detail_all_tv).setVisibility(View.VISIBLE);
        } else holder.setGone(R.id.layout_film_detail_all_tv);
        RecyclerView recyclerView = holder.getView(R.id.item_film_detail_photo_recycler_view);
        List<String> pictures = item.pictureList;
        // An empty or missing picture list hides the strip and leaves any adapter from an earlier
        // bind untouched.
        if (CollectionUtils.isEmpty(pictures))
            recyclerView.setVisibility(View.GONE);
        else {
            // Built fresh on each bind; each PhotoBean carries only the picture string, with null
            // and 0 for its other arguments. The item click listener set below is replaced on
            // every bind and captures this list, so a tap reports the latest bound photos with the
            // tapped position.
            List<PhotoBean> photos = new ArrayList<>();
            for (int i = 0, size = pictures.size(); i < size; i++)
                photos.add(new PhotoBean(null, pictures.get(i), 0));
            // The inner adapter and the touch listener are installed only on the first bind of
            // this RecyclerView. Later binds hand the new photo list to the existing adapter.
            recyclerView.setVisibility(View.VISIBLE);
            if (recyclerView.getAdapter() == null) {
                BaseQuickAdapter<PhotoBean, BaseViewHolder> adapter = new BaseQuickAdapter<PhotoBean, BaseViewHolder>(R.layout.recycle_film_detail_photo, photos) {
                    @Override
                    protected void convert(BaseViewHolder helper, PhotoBean item) {
                        // Each cell requests an image clipped to 1:1 and sized to 120dp by 120dp,
                        // showing img_default while loading and img_default_error if the load
                        // fails.
                        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_1_1)
                                .view(helper.getView(R.id.item_film_detail_picture_photo_iv))
                                .load(item.getImage())
                                .override(MScreenUtils.dp2px(120), MScreenUtils.dp2px(120))
                                .placeholder(R.drawable.img_default)
                                .error(R.drawable.img_default_error)
                                .showload();
                    }
                };
                recyclerView.setAdapter(adapter);
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // An action value of 1 is MotionEvent.ACTION_UP, so onPhotoTouchEnd fires
                        // when the finger lifts from the strip.
                        if (1 == event.getAction() && listener != null) {
                            listener.onPhotoTouchEnd();
                        }
                        // Returning false leaves the event unconsumed, so the RecyclerView still
                        // handles its own scrolling and item clicks.
                        return false;
                    }
                });
            } else ((BaseQuickAdapter) recyclerView.getAdapter()).setNewData(photos);
            ((BaseQuickAdapter) recyclerView.getAdapter()).setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter1, view, pos) ->
                    onPhotoItemClick(photos, adapter1, view, pos));
        }
    }

    private void onAllPhotosClick(View view) {
        if (null != listener) {
            listener.onAllPhotosClick();
        }
    }

    /**
     * pos is the adapter position within the photos list captured at bind time.
     */
    private void onPhotoItemClick(List photos, BaseQuickAdapter adapter, View view, int pos) {
        if (null != listener) {
            listener.onPhotoSelected(photos, pos);
        }
    }

    /**
     * onPhotoSelected receives the whole bound list plus the tapped index, not just the tapped
     * photo.
     */
    public interface PhotoListener {

        void onPhotoSelected(List<PhotoBean> photos, int position);

        void onPhotoTouchEnd();

        void onAllPhotosClick();
    }
}
