/*
 * Shows a movie's photos in a four-column grid under a row of type tabs. initDatas fetches every
 * photo group once, keeps the groups in photoGroups and copies all their photos into the shared
 * photos list, then builds the tabs and the adapter. Tab clicks refill that same list from the
 * cached groups, filtering by group type, and refresh the adapter, which was built on that list.
 * Item clicks pass the list to PhotoListHolder before opening the detail screen. initDatas and the
 * tab handlers rely on the views bound in initViews.
 */
package com.cynetor.ticket.film.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.recyclerview.decoration.GridOffsetsItemDecoration;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.film.api.FilmApi;
import com.cynetor.ticket.film.bean.PhotoBean;
import com.cynetor.ticket.film.bean.PhotoListBean;
import com.cynetor.ticket.film.bean.PhotoType;
import com.cynetor.ticket.film.widget.PhotoListHolder;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：图片列表
 */

public class PhotoListActivity extends BaseActivity {
    /**
     * Values a caller passes as targetType to start; the value is stored in targetType but this
     * class does not branch on it.
     */
    public static final int TARGET_TYPE_ALL = 0;
    public static final int TARGET_TYPE_MOVIE = 1;
    public static final int TARGET_TYPE_CINEMA = 2;
    public static final String EXTRA_MOVIE_ID = "movieId";
    public static final String EXTRA_TARGET_ID = "photo_list_target_id";
    public static final String EXTRA_TARGET_TYPE = "photo_list_target_type";
    /**
     * Private, so only start puts a title into the intent.
     */
    private static final String EXTRA_TITLE = "photo_list_title";
    @BindView(R.id.act_photo_list_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.list_page_type)
    LinearLayout mTypeLl;
    private Unbinder unbinder;
    private FilmApi filmApi;
    /**
     * The adapter is built on this exact list, so it is only cleared and refilled, never
     * reassigned; onItemClick also shares it with PhotoListHolder.
     */
    private List<PhotoBean> photos = new ArrayList<>();   //图片列表
    /**
     * Cached server groups; tab clicks rebuild photos from these without another request.
     */
    private List<PhotoListBean.PhotoAll.PhotoGroup> photoGroups = new ArrayList<>();
    /**
     * Holds the tag of the last tab that selectType matched; -1 means the show-all tab.
     */
    private int selectedType = 0;
    private int targetType;
    private String movieId = "";
    private String title = "";

    /**
     * Caller entry point: puts the movie id, title and target type into the intent, and
     * putReferIntent adds the refer value before the activity is launched.
     */
    public static void start(Context context, String movieId, String title, int targetType, String refer) {
        Intent intent = new Intent(context, PhotoListActivity.class);
        intent.putExtra(EXTRA_MOVIE_ID, movieId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TARGET_TYPE, targetType);
        putReferIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_photo_list;
    }

    @Override
    protected void onNetReload(View v) {
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        // A missing extra yields 0, the same value as TARGET_TYPE_ALL.
        targetType = getIntent().getIntExtra(EXTRA_TARGET_TYPE, 0);
        // getStringExtra returns null when the extra is absent, replacing the empty default; that
        // value is sent as the movieId query parameter.
        movieId = getIntent().getStringExtra(EXTRA_MOVIE_ID);
        // 标题
        title = getIntent().getStringExtra(EXTRA_TITLE);
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        // Adds 10dp gaps between cells in both directions.
        GridOffsetsItemDecoration mGridOffsetsItemDecoration = new GridOffsetsItemDecoration(1);
        mGridOffsetsItemDecoration.setHorizontalItemOffsets(MScreenUtils.dp2px(10));
        mGridOffsetsItemDecoration.setVerticalItemOffsets(MScreenUtils.dp2px(10));
        mRecyclerView.addItemDecoration(mGridOffsetsItemDecoration);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Uses the same page name that onResume and onPause report to TCAgent.
        pageTag = "movieImageList";

    }

    @Override
    protected void initDatas() {
        // The title extra may be absent, so null becomes an empty title.
        setTitle(title == null ? "" : title);
        filmApi = new FilmApi();
        showLoading();
        // 图片类型传空串，查询所有类型
        filmApi.getPhotoList(movieId, "", new NetworkManager.NetworkListener<PhotoListBean>() {
            @Override
            public void onSuccess(PhotoListBean result, String showMsg) {
                // Clears the loading state before the result is checked, so a null or partial
                // result leaves an empty screen without a spinner.
                showSuccess();
                // Both the types and the groups must be non-null; if either is missing, no tabs
                // are built and no adapter is set.
                if (result != null && result.getPhotoAll() != null && result.getPhotoAll().getPhotoTypes() != null && result.getPhotoAll().getPhotoGroups() != null) {
                    photoGroups = result.getPhotoAll().getPhotoGroups();
                    // Photos are flattened in group order; for example, groups holding 3 and 5
                    // photos give an 8-item list, the first 3 from the first group. Groups with
                    // null photos are skipped.
                    for (int i = 0; i < result.getPhotoAll().getPhotoGroups().size(); i++) {
                        if (result.getPhotoAll().getPhotoGroups().get(i).getPhotos() != null)
                            photos.addAll(result.getPhotoAll().getPhotoGroups().get(i).getPhotos());
                    }
                    addTypeTabs(result.getPhotoAll().getPhotoTypes());
                    // -1 is the tag given to the show-all tab, so that tab starts highlighted.
                    selectType(-1);
                    refreshAdapter();
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // On failure the loading state is cleared and nothing else happens.
                showSuccess();
            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    //显示类型
    private void addTypeTabs(List<PhotoType> types) {
        // A null list adds no tabs, not even show-all.
        if (types == null) return;
        View tab_show_all = LayoutInflater.from(this).inflate(R.layout.recycler_photo_list_tab, null);
        TextView tv_tab_show_all = tab_show_all.findViewById(R.id.recycler_photo_list_tab_name_tv);
        tv_tab_show_all.setText("显示全部");
        // Tags are read back as ints by selectType and the click handlers; -1 marks show-all, and
        // type tabs carry their type id.
        tab_show_all.setTag(-1);
        tab_show_all.setOnClickListener(v -> onAllTabClick(v));
        mTypeLl.addView(tab_show_all);
        for (int i = 0; i < types.size(); i++) {
            PhotoType type = types.get(i);
            View tab = LayoutInflater.from(this).inflate(R.layout.recycler_photo_list_tab, null);
            TextView tv_tab = tab.findViewById(R.id.recycler_photo_list_tab_name_tv);
            tv_tab.setText(type.getTypeName());
            tab.setTag(type.getType());
            tab.setOnClickListener(v -> onTypeTabClick(v));
            mTypeLl.addView(tab);
        }
    }

    /**
     * Rebuilds the full list from every cached group, the same way onSuccess did.
     */
    private void onAllTabClick(View v) {
        selectType((int) v.getTag());
        photos.clear();
        for (int i = 0; i < photoGroups.size(); i++) {
            if (photoGroups.get(i).getPhotos() != null)
                photos.addAll(photoGroups.get(i).getPhotos());
            refreshAdapter();
        }
    }

    /**
     * Keeps only groups whose type equals the tab's tag. Several groups sharing a type are merged,
     * and a type with no group leaves the grid empty.
     */
    private void onTypeTabClick(View v) {
        selectType((int) v.getTag());
        photos.clear();
        for (int i = 0; i < photoGroups.size(); i++) {
            if ((int) v.getTag() == photoGroups.get(i).getType()) {
                if (photoGroups.get(i).getPhotos() != null)
                    photos.addAll(photoGroups.get(i).getPhotos());
            }
        }
        refreshAdapter();
    }

    private void refreshAdapter() {
        // The first call creates the adapter over photos; later calls only notify it, since the
        // list it holds has been refilled in place.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(new BaseQuickAdapter<PhotoBean, BaseViewHolder>(
                    R.layout.recycler_photo_list_img, photos) {
                @Override
                protected void convert(BaseViewHolder helper, PhotoBean item) {
                    // Each cell loads a square-ratio image at a fixed 81dp size, with a default
                    // drawable while loading and another on error.
                    ImageHelper.with(ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_TRIM_HEIGHT)
                            .load(item.getImage())
                            .view(helper.getView(R.id.recycler_photo_list_img_iv))
                            .override(MScreenUtils.dp2px(81), MScreenUtils.dp2px(81))
                            .placeholder(R.drawable.img_default)
                            .error(R.drawable.img_default_error)
                            .showload();
                }
            });
            ((BaseQuickAdapter) mRecyclerView.getAdapter()).setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        } else {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        // Hands over the same list object, not a copy, so the detail screen sees the currently
        // filtered photos, and the position matches that list.
        PhotoListHolder.getInstance().photos = photos;
        JumpHelper.startPhotoDetailActivity(PhotoListActivity.this, photos.size(), position, -1);
    }

    /**
     * Each tab must be a LinearLayout with the name TextView at child 0 and the indicator
     * ImageView at child 1, or the casts throw. The matching tab gets dark text and a visible
     * indicator; all others get grey text and a hidden one. If no tag matches, selectedType keeps
     * its old value.
     */
    public void selectType(int typeId) {
        for (int i = 0; i < mTypeLl.getChildCount(); i++) {
            LinearLayout view = (LinearLayout) mTypeLl.getChildAt(i);
            TextView typeNameTv = (TextView) view.getChildAt(0);
            ImageView typeControlIv = (ImageView) view.getChildAt(1);
            // The tag is unboxed from Integer, so a tab without a tag would throw here.
            if (((Integer) view.getTag()) == typeId) {
                selectedType = typeId;
                typeNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                typeControlIv.setVisibility(View.VISIBLE);
            } else {
                typeNameTv.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                typeControlIv.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page-duration record that onResume started under the same name.
        TCAgent.onPageEnd(this, "movieImageList");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "movieImageList");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // filmApi is created only in initDatas, so it can still be null here.
        if (filmApi != null) {
            filmApi.cancel();
        }
    }
}
