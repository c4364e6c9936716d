/*
 * Bottom-sheet share picker that shows a mask-filtered grid of share channels and fetches the
 * movie's share text only when a channel is tapped. Each tap maps the item to a SharePlatform. A
 * bean preset through setShareBean is shared directly. Otherwise a request for movieId starts, and
 * its reply becomes a bean for that channel, which is then shared. platformSelectListener hears
 * only shares built from a reply. The mask must be set before the view is bound, and the movie id
 * before any tap.
 */
package com.cynetor.ticket.share;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.views.BaseBottomFragment;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.PsUtils;
import com.cynetor.ticket.share.api.ShareApi;
import com.cynetor.ticket.share.bean.ShareBean;
import com.cynetor.ticket.share.bean.ShareItem;
import com.cynetor.ticket.share.bean.ShareMovieBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹出层
 */

public class ShareDialog extends BaseBottomFragment
        implements DialogInterface.OnShowListener, ShareAdapter.OnItemClickListener {
    public final static int MODE_DEFAULT = 0;
    public final static int MODE_IMAGE = 1;//分享图片
    public static final int TYPE_NONE = 0;
    public static final int TYPE_SINGLE = 1;
    /**
     * Channel bits for setChannelMask; WeChat friend uses the bare value 1. The presets are ORs: 9
     * = 1|8, 3 = 1|2, 24 = 8|16 and 13 = 1|4|8. 31 covers bits 1 through 16 but not copy (32).
     */
    public static final int CHANNEL_WECHAT_FRIEND_CIRCLE = 1 << 1;
    public static final int CHANNEL_WEIBO = 1 << 2;
    public static final int CHANNEL_QQ = 1 << 3;
    public static final int CHANNEL_QZONE = 1 << 4;
    public static final int CHANNEL_COPY = 1 << 5;
    public static final int CHANNEL_WECHAT_QQ = 9;
    public static final int CHANNEL_WECHAT_FRIENDS = 3;
    public static final int CHANNEL_QQ_QZONE = 24;
    public static final int CHANNEL_WECHAT_WEIBO_QQ = 13;
    public static final int CHANNEL_ALL_SOCIAL = 31;//可分享平台
    @BindView(R.id.share_dlg_rv)
    RecyclerView mShareRv;
    Unbinder unbinder;
    private PlatformSelectListener platformSelectListener;
    private ShareApi movieService;
    private Context context;
    private SharePlatform selectedPlatform;//选中的平台
    private int displayMode = MODE_DEFAULT;
    private int channelMask = 0;
    /**
     * Preset by setShareBean and never replaced in this class; buildShareBean works on its own
     * local bean.
     */
    private ShareBean shareBean = null;
    private ShareListener shareListener;
    private List<ShareItem> shareItems = new ArrayList<>();
    /**
     * Optional override for the image of beans built from a reply.
     */
    private String imageUrl;
    private String movieId;
    /**
     * Reads shareListener as each result arrives and falls back to a toast when none is set.
     */
    private ShareListener defaultShareListener = new ShareListener() {
        @Override
        public void onShareResult(SharePlatform platform, MErrorModel error) {
            if (shareListener == null) {
                ShareToasts.showShareResult(getActivity(), platform, error);
            } else {
                shareListener.onShareResult(platform, error);
            }
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_share;
    }

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Five spans per row, so six items wrap and copy sits on a second row.
        mShareRv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mShareRv.addItemDecoration(new DividerItemDecoration());
        movieService = new ShareApi();

        // Clearing first keeps a second bindView from appending a duplicate set of items.
        shareItems.clear();
        populateItems();

        ShareAdapter adapter = new ShareAdapter(getContext(), shareItems);
        adapter.setOnItemClickListener(this);
        mShareRv.setAdapter(adapter);
    }

    private void populateItems() {
        // Zero means all six channels. Otherwise bits are tested in a fixed order, so mask 24
        // gives QQ, then QZone.
        if (channelMask == 0) {
            addShareItem(1);//微信好友
            addShareItem(CHANNEL_WECHAT_FRIEND_CIRCLE);
            addShareItem(CHANNEL_WEIBO);
            addShareItem(CHANNEL_QQ);
            addShareItem(CHANNEL_QZONE);
            addShareItem(CHANNEL_COPY);
        } else {
            if (isChannelEnabled(1)) {
                addShareItem(1);
            }
            if (isChannelEnabled(CHANNEL_WECHAT_FRIEND_CIRCLE)) {
                addShareItem(CHANNEL_WECHAT_FRIEND_CIRCLE);
            }
            if (isChannelEnabled(CHANNEL_WEIBO)) {
                addShareItem(CHANNEL_WEIBO);
            }
            if (isChannelEnabled(CHANNEL_QQ)) {
                addShareItem(CHANNEL_QQ);
            }
            if (isChannelEnabled(CHANNEL_QZONE)) {
                addShareItem(CHANNEL_QZONE);
            }
            if (isChannelEnabled(CHANNEL_COPY)) {
                addShareItem(CHANNEL_COPY);
            }

        }
    }

    /**
     * E.g. with mask 3, 1&3 = 1 shows WeChat friend and 4&3 = 0 hides Weibo.
     */
    private boolean isChannelEnabled(int channel) {
        return (channel & channelMask) != 0;
    }


    /**
     * Unknown channel values are dropped, so each item in shareItems maps to a platform in
     * onItemClick.
     */
    private void addShareItem(int channel) {
        ShareItem item = new ShareItem();
        item.type = channel;

        switch (channel) {
            case 1://微信好友
                item.iconResId = R.drawable.logo_weixin_friend;
                item.titleResId = R.string.share_wechatfriend;
                break;
            case CHANNEL_WECHAT_FRIEND_CIRCLE:
                item.iconResId = R.drawable.logo_wechat;
                item.titleResId = R.string.share_friend_all;
                break;

            case CHANNEL_WEIBO:
                item.iconResId = R.drawable.logo_sina;
                item.titleResId = R.string.share_weibosina;
                break;
            case CHANNEL_QQ:
                item.iconResId = R.drawable.logo_qq;
                item.titleResId = R.string.share_qq;
                break;
            case CHANNEL_QZONE:
                item.iconResId = R.drawable.logo_qzone;
                item.titleResId = R.string.share_qzone;
                break;
            case CHANNEL_COPY:
                item.iconResId = R.drawable.logo_copy;
                item.titleResId = R.string.share_copy;
                break;
            default:
                return;
        }
        shareItems.add(item);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Kept for the share calls, which can run later from a network callback.
        context = getContext();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is used without a check, so the fragment must be shown as a dialog.
        getDialog().setOnShowListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (displayMode == MODE_IMAGE) {
            return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (movieService != null) {
            movieService.cancel();
        }
    }

    @OnClick(R.id.share_cancel_tv)
    void onCancelClicked() {
        dismiss();
    }

    @Override
    public void onItemClick(int position) {
        // Taps flagged by PsUtils.isDoubleClick(1000) are dropped before the platform changes or a
        // request starts.
        if (PsUtils.isDoubleClick(1000)) {
            return;
        }
        ShareItem item = shareItems.get(position);

        switch (item.type) {
            case 1://微信好友
                selectedPlatform = SharePlatform.WECHAT;
                break;
            case CHANNEL_WECHAT_FRIEND_CIRCLE:
                selectedPlatform = SharePlatform.FRIEND_CIRCLE;
                break;
            case CHANNEL_WEIBO:
                selectedPlatform = SharePlatform.WEIBO;
                break;
            case CHANNEL_QQ:
                selectedPlatform = SharePlatform.QQ;
                break;
            case CHANNEL_QZONE:
                selectedPlatform = SharePlatform.QZONE;
                break;
            case CHANNEL_COPY:
                selectedPlatform = SharePlatform.COPY;
                break;
            default:
                break;
        }

        // In MODE_IMAGE only the preset bean's image is shared; with no preset bean the tap does
        // nothing.
        if (displayMode == MODE_IMAGE && shareBean != null) {
            ShareImageUtils.shareImage(context, selectedPlatform, shareBean.image, defaultShareListener);

        } else if (displayMode == MODE_DEFAULT) {
            //请求参数
            if (shareBean == null) {
                // With no preset bean, every tap starts a fresh request, and the share happens
                // when the reply arrives.
                requestMovieInfo(item.type);
            } else {
                // A preset bean is shared unchanged on any channel, and platformSelectListener is
                // not called.
                ShareImageUtils.share(context, selectedPlatform, shareBean, defaultShareListener);
            }
        }
    }

    /**
     * 根据电影ID 请求数据
     */
    private void requestMovieInfo(final int channel) {
        // An empty movieId ends the tap with nothing shared and no message.
        if (TextUtils.isEmpty(movieId)) {
            return;
        }
        // A tap on another channel before this reply arrives overwrites selectedPlatform, so this
        // copy restores the platform of its own tap. E.g. tap QQ, then Weibo: the QQ reply resets
        // the field to QQ before building, and the Weibo reply later sets Weibo.
        final SharePlatform platform = selectedPlatform;
        movieService.getShareDetail(movieId, 600000L, new NetworkManager.NetworkWithCacheListener<ShareMovieBean>() {
            // Cached replies are ignored; only the network reply builds and shares a bean.
            @Override
            public void onCacheSuccess(ShareMovieBean value, String showMsg) {
                //缓存数据不处理
            }

            @Override
            public void onSuccess(ShareMovieBean value, String showMsg) {
                // A null reply ends the tap with no share and no message.
                if (value == null) {
                    return;
                }
                selectedPlatform = platform;
                buildShareBean(value, channel);
            }

            @Override
            public void onFailure(NetworkException<ShareMovieBean> exception, String showMsg) {
                // Shows the message from showMsg and shares nothing.
                MToastUtils.showShortToast(showMsg);
            }
        });
    }

    /**
     * Fills a share bean from the per-platform blocks of the response and shares it. The bean is
     * not kept, so each tap builds content for its own channel.
     */
    private void buildShareBean(ShareMovieBean movieBean, int channel) {
        /*
        *
        * 生成分享内容
        *
        * */
        ShareBean shareBean = new ShareBean();

        // Both WeChat channels read the weixin block, and copy reads it without an image. QQ and
        // QZone read the qq block. Weibo puts its desc into title and leaves url and text empty.
        switch (channel) {
            case 1://微信好友
            case CHANNEL_WECHAT_FRIEND_CIRCLE:
                shareBean.url = movieBean.getWeixin().getUrl();
                shareBean.text = movieBean.getWeixin().getDesc();
                shareBean.title = movieBean.getWeixin().getTitle();
                shareBean.image = movieBean.getWeixin().getImg();
                break;
            case CHANNEL_COPY:
                shareBean.url = movieBean.getWeixin().getUrl();
                shareBean.text = movieBean.getWeixin().getDesc();
                shareBean.title = movieBean.getWeixin().getTitle();
                break;
            case CHANNEL_QQ:
            case CHANNEL_QZONE:
                shareBean.url = movieBean.getQq().getUrl();
                shareBean.text = movieBean.getQq().getDesc();
                shareBean.title = movieBean.getQq().getTitle();
                shareBean.image = movieBean.getQq().getImg();
                break;
            case CHANNEL_WEIBO:
                shareBean.url = "";
                shareBean.text = "";
                shareBean.title = movieBean.getWeibo().getDesc();
                shareBean.image = movieBean.getWeibo().getImg();
                break;
            default:

                break;
        }
        if (shareBean == null) {
            return;
        }

        // A non-empty imageUrl replaces the image on every channel, copy included.
        if (!TextUtils.isEmpty(imageUrl)) {
            shareBean.image = imageUrl;
        }
        // Called here, after a successful reply, rather than at tap time.
        if (platformSelectListener != null) {
            platformSelectListener.onPlatformSelected(selectedPlatform);
        }
        // Uses selectedPlatform as set for the tap that started the request.
        ShareImageUtils.share(context, selectedPlatform, shareBean, defaultShareListener);
    }


    public void setOnPlatformSelectListener(PlatformSelectListener listener) {
        this.platformSelectListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * Read on each tap.
     */
    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    /**
     * Read only in bindView, so set it before the dialog is shown.
     */
    public void setChannelMask(int mask) {
        this.channelMask = mask;
    }

    /**
     * A preset bean skips the request on every tap.
     */
    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    /**
     * Needed before the first tap. Without it, taps in MODE_DEFAULT with no preset bean do
     * nothing.
     */
    public void setMovieId(String value) {
        movieId = value;
    }

    public interface PlatformSelectListener {
        void onPlatformSelected(SharePlatform platform);
    }

    /**
     * Sets the id and the image override together. The override applies only to beans built from a
     * reply.
     */
    public void setMovieWithImage(String movieId, String image) {
        this.movieId = movieId;
        this.imageUrl = image;
    }

}
