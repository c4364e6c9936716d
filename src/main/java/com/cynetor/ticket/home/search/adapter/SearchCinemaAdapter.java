/*
 * Binds search-result cinema rows: name and address with highlight terms, a favourite icon, the
 * lowest price or a no-showtime note, a row of feature tags trimmed to the screen width, and a
 * formatted distance. Row appearance and taps are reported through the listener given at
 * construction. maxWidth is computed once from the screen width. showDistance is set from outside
 * and can hide every distance label, but only rows bound after a change pick up the new value.
 */
package com.cynetor.ticket.home.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.base.recyclerview.CommonRecyclerAdapter;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.widget.layout.OnVisibilityCallback;
import com.dravenix.base.widget.layout.VisibilityStateLayout;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.widget.KeyWordTextView;
import com.cynetor.ticket.home.search.bean.SearchCinemaBean;

import java.util.List;

public class SearchCinemaAdapter extends CommonRecyclerAdapter {

    private Context context;
    private SearchCinemaListener listener;
    /**
     * Widest the feature-tag row may grow: the screen width less 5dp.
     */
    private int maxWidth;
    /**
     * When false, the distance label stays hidden regardless of the server location.
     */
    private boolean showDistance = true;

    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    @Override
    public void onBindItemHolder(CommonViewHolder holder, Object item, int position) {
        this.bindCinema(holder, (SearchCinemaBean) item, position);
    }

    public SearchCinemaAdapter(Context context, List<SearchCinemaBean> cinemaList, SearchCinemaListener listener) {
        super(context, cinemaList);
        this.context = context;
        this.listener = listener;
        maxWidth = MScreenUtils.getScreenWidth() - MScreenUtils.dp2px(5);
    }

    public void bindCinema(CommonViewHolder holder, SearchCinemaBean searchCinemaBean, final int position) {
        View rootView = holder.getView(R.id.layout_search_all_cinema_root);
        // Visibility reporting needs a VisibilityStateLayout root and a listener. The tag holds
        // the position, the cinema id as type and the bean.
        if (rootView instanceof VisibilityStateLayout && listener != null) {
            OnVisibilityCallback.Tag visibilityTag = new OnVisibilityCallback.Tag();
            visibilityTag.position = position;
            visibilityTag.type = searchCinemaBean.cinemaId;
            visibilityTag.data = searchCinemaBean;
            ((VisibilityStateLayout) rootView).setOnVisibilityListener(new OnVisibilityCallback(visibilityTag) {
                @Override
                protected void onShow(Tag tag) {
                    listener.onCinemaVisibilityChanged(true, tag);
                }

                @Override
                protected void onHidden(Tag tag) {
                    listener.onCinemaVisibilityChanged(false, tag);
                }
            });
        }

        ImageView tvCollection = holder.getView(R.id.tv_home_search_cinema_collection_icon_item);
        // Only the value 1 counts as a favourite; any other value hides the icon.
        if (1 == searchCinemaBean.hasFavourite) {
            tvCollection.setVisibility(View.VISIBLE);
        } else {
            tvCollection.setVisibility(View.GONE);

        }

        KeyWordTextView tvName = holder.getView(R.id.tv_home_search_cinema_name_item);
        if (TextUtils.isEmpty(searchCinemaBean.cinameName)) {
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(searchCinemaBean.cinameName);
            if (searchCinemaBean.highlightField != null) {
                List<String> nameHighlightList = searchCinemaBean.highlightField.cinameName;
                StringBuffer stringBuffer = new StringBuffer();
                if (CollectionUtils.isNotEmpty(nameHighlightList)) {
                    tvName.setKeyWordText(nameHighlightList);
                }
            }
        }

        TextView tvPrice = holder.getView(R.id.tv_home_search_cinema_price_item);
        TextView tvPriceUnit = holder.getView(R.id.tv_home_search_cinema_price_unit_item);
        // limitPrice must be empty or numeric, because Double.parseDouble throws
        // NumberFormatException otherwise. Zero, a negative value or NaN fails the > 0 test. For
        // example, "0" hides the price and shows the no-showtime text in grey, while "35.5" shows
        // 35.5 with the price unit in the other colour.
        if (TextUtils.isEmpty(searchCinemaBean.limitPrice) || !(Double.parseDouble(searchCinemaBean.limitPrice) > 0)) {
            tvPrice.setVisibility(View.GONE);
            tvPriceUnit.setText(context.getResources().getString(R.string.cinema_list_no_showtime));
            tvPriceUnit.setTextColor(context.getResources().getColor(R.color.cinema_color_999999));
        } else {
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(searchCinemaBean.limitPrice);
            tvPriceUnit.setText(context.getResources().getString(R.string.cinema_list_price_unit));
            tvPriceUnit.setTextColor(context.getResources().getColor(R.color.cinema_color_ff5040));
        }

        KeyWordTextView tvAddress = holder.getView(R.id.tv_home_search_cinema_address_item);
        if (TextUtils.isEmpty(searchCinemaBean.address)) {
            // An empty address uses INVISIBLE rather than GONE, so the row keeps the address
            // line's space.
            tvAddress.setVisibility(View.INVISIBLE);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(searchCinemaBean.address);
            if (searchCinemaBean.highlightField != null) {
                List<String> addressHighlightList = searchCinemaBean.highlightField.address;
                StringBuffer stringBuffer = new StringBuffer();
                if (CollectionUtils.isNotEmpty(addressHighlightList)) {
                    tvAddress.setKeyWordText(addressHighlightList);
                }
            }
        }

        List<String> features = searchCinemaBean.featureFacNames;
        // bindFeatures clears and rebuilds the tag row on every bind.
        bindFeatures(holder, features);

        TextView tvDistance = holder.getView(R.id.tv_home_search_cinema_distance_item);
        // invalidServerLocation sets visibility first. showDistance can then still hide the label,
        // and the text is set only when showDistance is true.
        boolean isValid = !searchCinemaBean.invalidServerLocation();
        if (isValid) {
            tvDistance.setVisibility(View.VISIBLE);
        } else {
            tvDistance.setVisibility(View.GONE);
        }

        if (showDistance) {
            tvDistance.setText(formatDistance(searchCinemaBean.getDistance()));
        } else {
            tvDistance.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCinemaClick(String.valueOf(searchCinemaBean.cinemaId), position);
                }
            }
        });
    }

    // Distance is in km; shown with at most one decimal place, a trailing ".0" is dropped
    private String formatDistance(double distance) {
        // Zero or negative distances give an empty label.
        if (distance <= 0) {
            return "";
        }

        if (distance < 0.05) {
            return "<50m";
        }

        // For any value reaching here, String.valueOf has at least one digit after the point, so
        // idx + 2 stays inside the string. The cut truncates rather than rounds: 1.25 and 1.29
        // both become "1.2".
        String value = String.valueOf(distance);
        int idx = value.indexOf(".");
        if (idx > 0) {
            value = value.substring(0, idx + 2);
            // Values from 0.05 up to 0.1 km are shown as "0.1km".
            if ("0.0".equals(value)) {
                value = "0.1";
            }
            // Whole numbers lose the decimal, so 3.0 gives "3" and then "3km".
            if (value.endsWith(".0")) {
                value = value.substring(0, value.length() - 2);
            }
        }

        return String.format("%skm", value);
    }

    private void bindFeatures(CommonViewHolder holder, List<String> features) {
        LinearLayout layout = holder.getView(R.id.layout_home_search_cinema_feature_item);
        // Removes tags left over from the row this holder showed before.
        layout.removeAllViews();
        if (CollectionUtils.isEmpty(features)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            int size = features.size();
            for (int i = 0; i < size; i++) {
                String feature = features.get(i);
                // Empty feature names are skipped and add no tag.
                if (!TextUtils.isEmpty(feature)) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_cinema_list_feature_item, null);
                    TextView tv = view.findViewById(R.id.layout_cinema_list_feature_item_tv);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            MScreenUtils.dp2px(14));
                    // Each tag is 14dp high with a 5dp gap on its right.
                    params.setMargins(0, 0, MScreenUtils.dp2px(5), 0);
                    tv.setLayoutParams(params);
                    tv.setText(feature);
                    layout.addView(tv);
                    // drop the tag again when the row no longer fits the screen width
                    layout.measure(0, 0);
                    if (layout.getMeasuredWidth() > maxWidth) {
                        layout.removeView(tv);
                    }
                }
            }
        }
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.adapter_search_all_cinema_item;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    /**
     * Implemented by the hosting screen. The cinema id arrives as a string together with the bound
     * position.
     */
    public interface SearchCinemaListener {
        void onCinemaClick(String cinemaId, int position);

        void onCinemaVisibilityChanged(boolean selfVisible, OnVisibilityCallback.Tag tag);
    }

}
