/*
 * Binds search-result actor rows: each SearchActorBean fills a poster, a local name, an English
 * name and a representative work, with matched terms passed to the text views for highlighting.
 * Rows also report when they appear or disappear and forward taps. Both go through the
 * SearchActorListener given at construction, and each event carries the row position and actor id.
 */
package com.cynetor.ticket.home.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dravenix.base.recyclerview.CommonRecyclerAdapter;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.widget.layout.OnVisibilityCallback;
import com.dravenix.base.widget.layout.VisibilityStateLayout;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.widget.KeyWordTextView;
import com.cynetor.ticket.home.search.bean.SearchActorBean;

import java.util.List;

public class SearchActorAdapter extends CommonRecyclerAdapter {

    private SearchActorListener listener;

    /**
     * Implemented by the screen hosting the list. The adapter calls it only when a listener was
     * supplied.
     */
    public interface SearchActorListener {
        void onActorClick(String actorId, int position);

        void onActorVisibilityChanged(boolean selfVisible, OnVisibilityCallback.Tag tag);
    }

    @Override
    public void onBindItemHolder(CommonViewHolder holder, Object item, int position) {
        // The base adapter hands items over as Object. The list given to the constructor holds
        // SearchActorBean, so the cast matches.
        this.bindActor(holder, (SearchActorBean) item, position);
    }

    public SearchActorAdapter(Context context, List<SearchActorBean> actorList, SearchActorListener listener) {
        super(context, actorList);
        this.listener = listener;
    }

    public void bindActor(CommonViewHolder holder, SearchActorBean searchActorBean, final int position) {
        View rootView = holder.getView(R.id.layout_search_all_actor_root);
        // Visibility reporting is set up only when the row root is a VisibilityStateLayout and a
        // listener exists. The tag carries the position, the actor id as type and the bean itself,
        // and the callbacks forward it to the listener.
        if (rootView instanceof VisibilityStateLayout && listener != null) {
            OnVisibilityCallback.Tag visibilityTag = new OnVisibilityCallback.Tag();
            visibilityTag.position = position;
            visibilityTag.type = searchActorBean.actorId;
            visibilityTag.data = searchActorBean;
            ((VisibilityStateLayout) rootView).setOnVisibilityListener(new OnVisibilityCallback(visibilityTag) {
                @Override
                protected void onShow(Tag tag) {
                    listener.onActorVisibilityChanged(true, tag);
                }

                @Override
                protected void onHidden(Tag tag) {
                    listener.onActorVisibilityChanged(false, tag);
                }
            });
        }

        ImageView ivPoster = holder.getView(R.id.iv_search_all_actor_poster);
        // The poster is clipped to a 2:3 ratio, with a placeholder while loading and a separate
        // drawable on error.
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_2_3).view(ivPoster).placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .load(searchActorBean.headUrl)
                .showload();

        KeyWordTextView tvName = holder.getView(R.id.tv_search_all_actor_name_item);
        // Each text view sets its visibility in both branches, so a reused holder does not keep
        // the previous row's state. Empty text hides the view.
        if (TextUtils.isEmpty(searchActorBean.name)) {
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(searchActorBean.name);
            // highlightField may be null or may hold an empty list for this field. In that case
            // the text is shown without highlight terms.
            if (searchActorBean.highlightField != null) {
                List<String> nameHighlightList = searchActorBean.highlightField.name;
                if (CollectionUtils.isNotEmpty(nameHighlightList)) {
                    tvName.setKeyWordText(nameHighlightList);
                }
            }
        }

        KeyWordTextView tvEnName = holder.getView(R.id.tv_search_all_actor_en_name_item);
        if (TextUtils.isEmpty(searchActorBean.nameEn)) {
            tvEnName.setVisibility(View.GONE);
        } else {
            tvEnName.setVisibility(View.VISIBLE);
            tvEnName.setText(searchActorBean.nameEn);
            if (searchActorBean.highlightField != null) {
                List<String> nameEnHighlightList = searchActorBean.highlightField.nameEn;
                if (CollectionUtils.isNotEmpty(nameEnHighlightList)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    tvEnName.setKeyWordText(nameEnHighlightList);
                }
            }
        }

        KeyWordTextView tvRepresent = holder.getView(R.id.tv_search_all_actor_represent_works);
        // Same empty-text and highlight handling as the name, using
        // highlightField.representativeWork.
        if (TextUtils.isEmpty(searchActorBean.representativeWork)) {
            tvRepresent.setVisibility(View.GONE);
        } else {
            tvRepresent.setVisibility(View.VISIBLE);
            tvRepresent.setText(searchActorBean.representativeWork);
            if (searchActorBean.highlightField != null) {
                List<String> representHighlightList = searchActorBean.highlightField.representativeWork;
                if (CollectionUtils.isNotEmpty(representHighlightList)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    tvRepresent.setKeyWordText(representHighlightList);
                }
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // actorId is sent as a string, together with the position captured when this
                    // row was bound.
                    listener.onActorClick(String.valueOf(searchActorBean.actorId), position);
                }
            }
        });
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.adapter_search_all_actor_item;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

}
