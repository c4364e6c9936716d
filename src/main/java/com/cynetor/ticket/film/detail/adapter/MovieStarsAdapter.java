/*
 * Lists a film's cast and crew as a sectioned list of PinnedHeaderEntity items. Type 1 entries are
 * group headers showing their pinned header name, and type 2 entries are people. Person rows show
 * a 2:3 photo rounded by 8, the name, the English name and the role, hiding each text view whose
 * value is empty. Taps on a person row pass the person's id to the PersonClickListener given at
 * construction.
 */
package com.cynetor.ticket.film.detail.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.film.adapter.PinnedHeaderAdapter;
import com.cynetor.ticket.film.detail.bean.MovieStarsTotalBean;
import com.cynetor.ticket.film.entitiy.PinnedHeaderEntity;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * @Description: 剧组成员适配器
 */

public class MovieStarsAdapter extends PinnedHeaderAdapter<PinnedHeaderEntity<MovieStarsTotalBean.TypesBean.PersonsBean>> {
    /**
     * Called without a null check on every person tap, so the constructor must receive a non-null
     * listener.
     */
    private PersonClickListener listener;

    public MovieStarsAdapter(List<PinnedHeaderEntity<MovieStarsTotalBean.TypesBean.PersonsBean>> data, PersonClickListener listener) {
        super(data);
        this.listener = listener;
    }

    @Override
    protected void initLayouts() {
        // These view type numbers must match the item types of the entities, since convert
        // switches on the same 1 and 2.
        addItemType(1, R.layout.item_movie_star_group);
        addItemType(2, R.layout.item_movie_star_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<MovieStarsTotalBean.TypesBean.PersonsBean> item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.item_movie_star_title, item.getPinnedHeaderName());
                break;
            case 2:
                final MovieStarsTotalBean.TypesBean.PersonsBean person = item.getData();
                helper.itemView.setOnClickListener(v -> onPersonItemClick(person, v));
                ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_2_3)
                        .placeholder(R.drawable.img_default)
                        .error(R.drawable.img_default_error)
                        .view(helper.getView(R.id.item_movie_star_content_photo_iv))
                        .roundedCorners(8, 0, RoundedCornersTransformation.CornerType.ALL)
                        .load(person.getImage()).showload();
                // BaseViewHolder.setGone shows the view when the flag is true and hides it when
                // false, so each line is visible only when its text is non-empty.
                helper.setGone(R.id.item_movie_star_content_name_tv, !TextUtils.isEmpty(person.getName()));
                helper.setGone(R.id.item_movie_star_content_name_en_tv, !TextUtils.isEmpty(person.getNameEn()));
                helper.setGone(R.id.item_movie_star_content_role_tv, !TextUtils.isEmpty(person.getPersonate()));
                helper.setText(R.id.item_movie_star_content_name_tv, person.getName());
                helper.setText(R.id.item_movie_star_content_name_en_tv, person.getNameEn());
                // The role text gets the "饰 " prefix only when a role is present. When it is empty
                // the view is already hidden, so leftover text from a recycled row stays out of
                // sight.
                if (!TextUtils.isEmpty(person.getPersonate())) {
                    helper.setText(R.id.item_movie_star_content_role_tv, "饰 " + person.getPersonate());
                }
                break;
            // Any other view type is left unbound.
            default:
                break;
        }
    }

    private void onPersonItemClick(MovieStarsTotalBean.TypesBean.PersonsBean person, View v) {
        listener.onPersonClick(person.getPersonId());
    }

    public interface PersonClickListener {
        void onPersonClick(int id);
    }
}
