/*
 * Renders the cast section of the film detail list: a header with a title and an optional count
 * label, above a horizontal list of cast cards drawn by a nested BaseQuickAdapter. The multitype
 * adapter calls onCreateViewHolder and onBindViewHolder, which hand off to createActorHolder and
 * bindActor. Header clicks, card clicks and the end of a touch on the nested list are reported
 * through the ActorListener given to the constructor.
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
import com.cynetor.ticket.film.detail.bean.WorkerBean;
import com.cynetor.ticket.film.detail.bean.WorkerInfoBean;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import me.drakeet.multitype.ItemViewBinder;

/**
 * 主演
 *
 */
public class ActorBinder extends ItemViewBinder<WorkerInfoBean, CommonViewHolder> {

    /**
     * Receives header, card and touch-end events; the header and touch paths check it for null
     * before calling.
     */
    private ActorListener listener;
    private Context context;

    /**
     * The lint suppression covers the touch listener set in bindActor, which never calls
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull WorkerInfoBean s) {
        bindActor(holder, s);
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createActorHolder(inflater, parent);
    }

    public ActorBinder(ActorListener listener) {
        this.listener = listener;
    }

    @NonNull
    protected CommonViewHolder createActorHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Holds the context of the parent that most recently asked for a holder.
        context = parent.getContext();
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_film_detail_actor);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void bindActor(@NonNull CommonViewHolder holder, @NonNull WorkerInfoBean workerInfoBean) {
        holder.setText(R.id.layout_film_detail_title_tv, StringUtil.getString(workerInfoBean.workerInfoTitle, R.string.film_detail_title_actor));

        // The whole item is clickable only while there is a count label to show. The else branch
        // clears the listener so a recycled holder does not keep the previous bean's click.
        if (!TextUtils.isEmpty(workerInfoBean.workerCountShow)) {
            holder.setText(R.id.layout_film_detail_all_tv, workerInfoBean.workerCountShow);
            holder.getView(R.id.layout_film_detail_all_tv).setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(view -> onMoreClick(view));
        } else {
            // Invisible rather than gone, so the label keeps its space in the header row.
            holder.setInvisible(R.id.layout_film_detail_all_tv);
            holder.itemView.setOnClickListener(null);
        }

        RecyclerView recyclerView = holder.getView(R.id.item_film_detail_actor_recycler_view);
        // When CollectionUtils reports the worker list empty, the nested list is hidden and its
        // adapter is left as it was.
        if (CollectionUtils.isEmpty(workerInfoBean.workerList)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            // The adapter is attached only on the first bind of this RecyclerView. Later binds
            // give it the current workerList.
            recyclerView.setVisibility(View.VISIBLE);
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(new BaseQuickAdapter<WorkerBean, BaseViewHolder>(R.layout.recycle_film_detail_actor, workerInfoBean.workerList) {
                    @Override
                    protected void convert(BaseViewHolder helper, WorkerBean item) {
                        // Set on every convert because card views are recycled; the lambda
                        // captures this card's item, so a click reports the bean shown at bind
                        // time.
                        helper.itemView.setOnClickListener(v -> onItemClick(item, helper, v));

                        // The avatar is requested at 100 by 150 dp, which matches the 2:3 clip
                        // type, and is rounded on all corners.
                        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_2_3)
                                .view(helper.getView((R.id.item_film_detail_actor_photo_iv)))
                                .load(item.avatarUrl)
                                .override(MScreenUtils.dp2px(100.0F), MScreenUtils.dp2px(150.0F))
                                .roundedCorners(8, 0, RoundedCornersTransformation.CornerType.ALL)
                                .placeholder(R.drawable.img_default)
                                .error(R.drawable.img_default_error)
                                .showload();

                        // Name and role are written only when present.
                        if (!TextUtils.isEmpty(item.actorName)) {
                            helper.setText(R.id.item_film_detail_actor_name_tv, item.actorName);
                        }

                        if (!TextUtils.isEmpty(item.characterName)) {
                            helper.setText(R.id.item_film_detail_actor_role_tv, item.characterName);
                        }
                    }

                    private void onItemClick(WorkerBean workerBean, BaseViewHolder helper, View view) {
                        // The actor id is sent as text through String.valueOf, and the position is
                        // the card's adapter position at the moment of the click.
                        listener.onActorClick(String.valueOf(workerBean.actorId), helper.getAdapterPosition());
                    }
                });
                // Returning false lets the RecyclerView still handle the gesture and scroll, so
                // the listener only observes when the finger lifts.
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (MotionEvent.ACTION_UP == event.getAction()) {
                            if (listener != null) {
                                listener.onListTouchEnd();
                            }
                        }
                        return false;
                    }
                });
            } else {
                ((BaseQuickAdapter<WorkerBean, BaseViewHolder>) recyclerView.getAdapter()).setNewData(workerInfoBean.workerList);
            }
        }
    }

    /**
     * Callbacks from the cast section to the hosting screen.
     */
    public interface ActorListener {

        void onMoreClicked();

        void onActorClick(String actorId, int position);

        void onListTouchEnd();
    }

    /**
     * Target of the header click, which bindActor sets only when a count label is shown.
     */
    private void onMoreClick(View view) {
        if (listener != null) {
            listener.onMoreClicked();
        }
    }
}
