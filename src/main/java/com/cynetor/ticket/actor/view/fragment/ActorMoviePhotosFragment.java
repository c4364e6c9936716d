/*
 * Shows the image URLs passed under the "list" argument as a four-column grid and opens a photo
 * detail screen on tap. initView sets up the grid and its 5dp spacing. initDatas attaches an
 * adapter only when the list is non-empty. onItemClick hands the whole list and the tapped index
 * on to the detail screen.
 */
package com.cynetor.ticket.actor.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.activity.MBaseActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.actor.view.ListDividerDecoration;
import com.cynetor.ticket.actor.view.adapter.PhotoAdapter;
import com.cynetor.ticket.common.base.BaseFragment;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.film.bean.PhotoBean;
import com.cynetor.ticket.film.widget.PhotoListHolder;

import com.dravenix.base.utils.MScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ActorMoviePhotosFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener{

    private RecyclerView recyclerView;
    private List<String> imageUrls;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_actor_movie_photos;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(),R.color.white,0, MScreenUtils.dp2px(5.0F)));
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        imageUrls =getArguments().getStringArrayList("list");
        // With a null or empty list no adapter is set, so the grid stays blank and no item click
        // can arrive.
        if(imageUrls != null && imageUrls.size() > 0) {
            PhotoAdapter adapter = new PhotoAdapter(imageUrls, getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(imageUrls == null || imageUrls.size()==0 ){
            return ;
        }
        // Each URL is wrapped in a PhotoBean in the same order, so position still points at the
        // tapped photo in the new list.
        List<PhotoBean> list=new ArrayList<>();
        for(String imageUrl:imageUrls){
            PhotoBean photoBean=new PhotoBean();
            photoBean.setImage(imageUrl);
            list.add(photoBean);
        }
        // The photos go into the PhotoListHolder singleton rather than into an intent; JumpHelper
        // gets only the count, the tapped position and -1. getActivity() is cast to MBaseActivity,
        // so the host has to be one.
        PhotoListHolder.getInstance().photos=list;
        JumpHelper.startPhotoDetailActivity((MBaseActivity) getActivity(),list.size(),position, -1);

    }
}
