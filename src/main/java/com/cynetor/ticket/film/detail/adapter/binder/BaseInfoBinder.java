/*
 * Renders the top block of the film detail list: a blurred cover backdrop, the poster with an
 * optional play badge, names, an edition tag, a genre/country/duration line, release text and a
 * short comment. bindBaseInfo fills these views from one MovieInfoBean. It then sizes the backdrop
 * to the measured top block through a global layout listener that removes itself once it succeeds.
 * Poster and release-text clicks go to the BaseInfoListener given with the activity in the
 * constructor, and buildGenreAndCountry supplies the joined genre and country text.
 */
package com.cynetor.ticket.film.detail.adapter.binder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.imageload.ImageShowLoadCallback;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.film.detail.bean.MovieInfoBean;

import dc.android.common.Logger;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import me.drakeet.multitype.ItemViewBinder;

public class BaseInfoBinder extends ItemViewBinder<MovieInfoBean, CommonViewHolder> {

    /**
     * Used as the image-loading context for the blurred backdrop.
     */
    private MBaseActivity activity;
    private BaseInfoListener listener;

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull MovieInfoBean data) {
        bindBaseInfo(holder, data);
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public BaseInfoBinder(MBaseActivity activity, BaseInfoListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    protected CommonViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_film_detail_base_info);
    }

    protected void bindBaseInfo(@NonNull CommonViewHolder holder, @NonNull MovieInfoBean movieInfoBean) {

        // Logs the binder name and cover URL on each bind.
        Logger.log(new Object[]{getClass().getSimpleName(), movieInfoBean.coverUrl});
        ImageView bgImage = holder.getView(R.id.item_film_detail_base_info_bg);
        int screenWidth = MScreenUtils.getScreenWidth();
        // Integer arithmetic keeps a 110:165 ratio; for example, a 1080 px screen gives 1080 * 165
        // / 110 = 1620 px.
        int bgHeight = screenWidth * 165 / 110;
        // The blurred bitmap arrives in the callback, which puts it on bgImage directly;
        // onLoadFailed does nothing.
        ImageHelper.with(activity)
                .load(movieInfoBean.coverUrl)
                .blur(10, 8)
                .override(screenWidth, bgHeight)
                .placeholder(R.color.color_616C88)
                .error(R.color.color_616C88)
                .callback(new ImageShowLoadCallback() {
                    @Override
                    public void onLoadCompleted(Bitmap bitmap) {
                        bgImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed() {

                    }
                })
                .showload();

        // The same cover URL is loaded a second time as the sharp poster, clipped to the 2:3 size
        // type.
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_2_3)
                .load(movieInfoBean.coverUrl)
                .view(holder.getView(R.id.item_film_detail_base_info_photo_iv))
                .roundedCorners(8, 0, RoundedCornersTransformation.CornerType.ALL)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .showload();

        // A hasVideo of 2 hides the play badge. Any other value shows it and makes a poster tap
        // call onPlayClick.
        if (2 == movieInfoBean.hasVideo) {
            holder.setInvisible(R.id.item_film_detail_base_info_player_iv);
        } else {
            holder.setVisible(R.id.item_film_detail_base_info_player_iv);
            holder.setOnClickListener(R.id.item_film_detail_base_info_photo_iv,
                    view -> onPlayClick(view));
        }

        // The edition tag is shown only when editionName is non-empty and is gone otherwise.
        TextView tagView = holder.getView(R.id.item_film_detail_base_info_tag_tv);
        if (!TextUtils.isEmpty(movieInfoBean.editionName)) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(movieInfoBean.editionName);
        } else {
            tagView.setVisibility(View.GONE);
        }

        holder.setText(R.id.item_film_detail_base_info_name_tv, movieInfoBean.movieName);
        holder.setText(R.id.item_film_detail_base_info_en_name_tv, movieInfoBean.movieNameEn);


        // Genres and country form the left text, and the duration goes in a separate view to its
        // right.
        String typeCountry = buildGenreAndCountry(movieInfoBean);

        TextView movieTypeCountryView = holder.getView(R.id.item_film_detail_base_info_movie_type_country_tv);
        TextView countryLongView = holder.getView(R.id.item_film_detail_base_info_country_long_tv);
        // For genres [Drama, Crime], country US and duration 120min, the row reads Drama/Crime/US
        // then /120min, with the slash added because text precedes it.
        if (!TextUtils.isEmpty(typeCountry)) {
            movieTypeCountryView.setText(typeCountry);
            if (!TextUtils.isEmpty(movieInfoBean.duration)) {
                countryLongView.setText(String.format("/%s", movieInfoBean.duration));
            }
        } else {
            // With no genres or country, the duration stands alone without a slash. With neither,
            // the whole row container is hidden.
            if (!TextUtils.isEmpty(movieInfoBean.duration)) {
                countryLongView.setText(movieInfoBean.duration);
            } else {
                holder.setGone(R.id.cl_film_detail_base_info_movie_type_country_long_item);
            }
        }

        TextView timeLocationView = holder.getView(R.id.item_film_detail_base_info_time_location_tv);
        if (!TextUtils.isEmpty(movieInfoBean.releaseDesc)) {
            timeLocationView.setVisibility(View.VISIBLE);
            // The full-width ＞ mark is appended only when isMoreReleaseDesc is set.
            if(movieInfoBean.isMoreReleaseDesc){
                timeLocationView.setText(movieInfoBean.releaseDesc + "＞");
            }else {
                timeLocationView.setText(movieInfoBean.releaseDesc);
            }
        } else {
            timeLocationView.setVisibility(View.GONE);
        }

        // The click is attached even when the text is gone, and listener is null-checked before
        // use.
        timeLocationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onReleaseDescClick();
                }
            }
        });

        if (!TextUtils.isEmpty(movieInfoBean.shortComment)) {
            holder.getView(R.id.item_film_detail_base_info_comment_tv).setVisibility(View.VISIBLE);
            holder.setText(R.id.item_film_detail_base_info_comment_tv, movieInfoBean.shortComment);
        } else {
            holder.getView(R.id.item_film_detail_base_info_comment_tv).setVisibility(View.GONE);
        }

        // The top block is pushed down by the status bar height plus 10 dp; dimenY is kept so the
        // backdrop height can add it back below.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        int dimenY = MScreenUtils.getStatusBarHeight() + MScreenUtils.dp2px(10.0F);
        lp.setMargins(0, dimenY, 0, 0);
        View topItemLayout = holder.getView(R.id.rl_item_top);
        topItemLayout.setLayoutParams(lp);

        // Gives the backdrop the height of the top block plus the offset above it. For example, a
        // 600 px block with a 72 px status bar and 30 px for 10 dp gives 600 + 102 = 702 px.
        topItemLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int realHeight = topItemLayout.getHeight();
                // A zero height means layout has not produced a size yet, so the listener stays
                // registered for the next pass. It removes itself after the first positive height.
                if (realHeight > 0) {
                    ViewGroup.LayoutParams params = bgImage.getLayoutParams();
                    int realBgHeight = realHeight + dimenY;
                    params.height = realBgHeight;
                    bgImage.setLayoutParams(params);
                    topItemLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Reached only through the poster click, which is set when hasVideo is not 2.
     */
    private void onPlayClick(View view) {
        listener.onPlayRequested();
    }

    /**
     * Callbacks from the top block to the hosting screen.
     */
    public interface BaseInfoListener {

        void onCoverClick();

        void onReleaseDescClick();

        void onPlayRequested();
    }

    /**
     * Joins genres with slashes and appends the country after one more slash. For example, [Drama]
     * with Japan gives Drama/Japan, an empty list with Japan gives Japan, and neither gives an
     * empty string.
     */
    private String buildGenreAndCountry(MovieInfoBean movieInfoBean) {
        StringBuffer typeCountry = new StringBuffer();
        List<String> genres = movieInfoBean.genreNameList;
        if (CollectionUtils.isNotEmpty(genres)) {
            int size = genres.size();
            // Slashes go between genres, never after the last one.
            for (int i = 0; i < size; i++) {
                typeCountry.append(genres.get(i));
                if (i < size - 1) {
                    typeCountry.append("/");
                }
            }

            if (!TextUtils.isEmpty(movieInfoBean.productionCountry)) {
                typeCountry.append("/").append(movieInfoBean.productionCountry);
            }
        } else {
            if (!TextUtils.isEmpty(movieInfoBean.productionCountry)) {
                typeCountry.append(movieInfoBean.productionCountry);
            }
        }
        return typeCountry.toString();
    }
}
