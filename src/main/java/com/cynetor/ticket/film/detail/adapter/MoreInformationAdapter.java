/*
 * Binds each more-information entry to a row with an icon, a title and a subtitle, and reports row
 * taps to a listener the host registers. The entry's data type picks the icon and is passed back
 * on a tap together with the row's position. The click listener is read when the tap happens, not
 * when the row is bound, so the host can register it before or after the list is shown.
 */
package com.cynetor.ticket.film.detail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.widget.OnViewClickListener;
import com.cynetor.ticket.R;
import com.cynetor.ticket.film.detail.bean.MovieMoreInformationBean;

import java.util.List;

public class MoreInformationAdapter extends BaseQuickAdapter<MovieMoreInformationBean.MoreInformationBean, BaseViewHolder> {

    private Context context;
    private List<MovieMoreInformationBean.MoreInformationBean> movieInfoList;
    /**
     * Null until setOnInformationClickListener is called; taps are ignored while it is null.
     */
    MoreInformationClickListener listener;

    public MoreInformationAdapter(Context context, @Nullable List<MovieMoreInformationBean.MoreInformationBean> data) {
        super(R.layout.item_film_more_information, data);
        this.context = context;
        this.movieInfoList = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, MovieMoreInformationBean.MoreInformationBean information) {
        // Only types 1 to 6 set an icon; any other value skips the switch, so a recycled row keeps
        // whatever drawable it showed before.
        int dataType = information.getDataType();
        ImageView ivInformationIcon = holder.getView(R.id.iv_icon);
        switch (dataType) {
            case 1:
                //幕后花絮
                ivInformationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.behind_tidbits));
                break;
            case 2:
                //经典台词
                ivInformationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.classic_part));
                break;
            case 3:
                //父母指南
                ivInformationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.parents_guide));
                break;
            case 4:
                //相关公司
                ivInformationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.related_company));
                break;
            case 5:
                //技术参数
                ivInformationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.technical_parameter));
                break;
            case 6:
                //拍摄场景
                ivInformationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.take_scenes));
                break;
        }
        TextView tvInformationTitle = holder.getView(R.id.tv_information_title);
        tvInformationTitle.setText(information.getDataTitle());
        TextView tvInformationContent = holder.getView(R.id.tv_information_content);
        tvInformationContent.setText(information.getDataSubTitle());
        // A fresh listener is attached on every bind, replacing the one from the row's previous
        // item, so the captured dataType always matches the entry now shown.
        holder.itemView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicked(View view) {
                if (listener != null) {
                    // The position is read at tap time, so it reflects moves or removals made
                    // after this row was bound.
                    listener.onInformationClick(holder.getAdapterPosition(), dataType);
                }
            }
        });
    }

    public void setOnInformationClickListener(MoreInformationClickListener listener) {
        this.listener = listener;
    }

    public interface MoreInformationClickListener {
        void onInformationClick(int position, int type);
    }

}
