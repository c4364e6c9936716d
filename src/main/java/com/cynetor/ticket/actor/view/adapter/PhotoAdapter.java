/*
 * Shows each string item as an image in item_movie_photos. The string is passed straight to the
 * image loader as the source, with the RATIO_1_1 clip type and placeholder and error drawables.
 * There is no text binding.
 */
package com.cynetor.ticket.actor.view.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public PhotoAdapter(@Nullable List<String> data, Context context) {
        super(R.layout.item_movie_photos, data);
        this.context = context;
    }

    /**
     * Called for each visible row. Only the cover view is set.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_1_1).view(helper.getView(R.id.iv_cover))
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .load(item)
                .showload();
    }
}
