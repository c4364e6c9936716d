/*
 * Bottom-sheet share picker that shows a grid of share channels filtered by a bit mask and, on
 * tap, sends content to the chosen platform through ShareImageUtils. bindView fills shareItems,
 * hands them to the adapter and starts one request for the movie's share texts. A successful reply
 * is kept in movieBean; a failed or rejected one closes the dialog after a second. A tap maps the
 * item to a SharePlatform, then either shares a bean preset by setShareBean or builds a one-off
 * bean from movieBean for that channel. The setters for mask and movie must run before the view is
 * bound, because both are read there.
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
 * 分享内容弹出层
 */

public class ShareContentDialog extends BaseBottomFragment
        implements DialogInterface.OnShowListener, ShareAdapter.OnItemClickListener {
    /**
     * displayMode chooses the tap path: MODE_IMAGE shares only shareBean.image and MODE_DEFAULT
     * shares link content. With any other value a tap only reports the platform to
     * platformSelectListener.
     */
    public final static int MODE_DEFAULT = 0;
    public final static int MODE_IMAGE = 1;//分享图片
    public static final int TYPE_NONE = 0;
    public static final int TYPE_SINGLE = 1;
    /**
     * Channel bits for setChannelMask. WeChat friend has no named constant and appears as the
     * literal 1 in populateItems, addShareItem and onItemClick.
     */
    public static final int CHANNEL_WECHAT_FRIEND_CIRCLE = 1 << 1;
    public static final int CHANNEL_WEIBO = 1 << 2;
    public static final int CHANNEL_QQ = 1 << 3;
    public static final int CHANNEL_QZONE = 1 << 4;
    public static final int CHANNEL_COPY = 1 << 5;
    /**
     * Presets are ORs of the channel bits: 9 = 1|8 (WeChat friend, QQ), 3 = 1|2 (WeChat friend,
     * friend circle), 24 = 8|16 (QQ, QZone), 13 = 1|4|8 (WeChat friend, Weibo, QQ). 31 sets bits 1
     * through 16, so it leaves out copy (32).
     */
    public static final int CHANNEL_WECHAT_QQ = 9;
    public static final int CHANNEL_WECHAT_FRIENDS = 3;
    public static final int CHANNEL_QQ_QZONE = 24;
    public static final int CHANNEL_WECHAT_WEIBO_QQ = 13;
    public static final int CHANNEL_ALL_SOCIAL = 31;//可分享平台
    public static final int TYPE_PLAIN = 1;
    public static final int TYPE_MOVIE = 2;
    public static final int TYPE_POSTER = 3;
    public static final int TYPE_MINI = 4;
    @BindView(R.id.share_dlg_rv)
    RecyclerView mShareRv;
    /**
     * Assigned in bindView and released in onDestroyView; releasing it also nulls mShareRv.
     */
    Unbinder unbinder;

    private PlatformSelectListener platformSelectListener;
    private ShareApi movieService;
    /**
     * Captured in onCreateView and passed to every ShareImageUtils call made on a tap.
     */
    private Context context;

    /**
     * Set only when the reply has bizCode 0. While it is null, taps in MODE_DEFAULT can only share
     * a preset bean.
     */
    private ShareMovieBean movieBean;
    private SharePlatform selectedPlatform;//选中的平台
    private int displayMode = MODE_DEFAULT;
    private int channelMask = 0;
    /**
     * Holds either a caller's preset bean, which is kept across taps, or a bean made by
     * buildShareBean, which is nulled once shared.
     */
    private ShareBean shareBean = null;
    private ShareListener shareListener;
    private int requestType = 0;
    private List<ShareItem> shareItems = new ArrayList<>();
    private String movieId;
    private boolean isMiniProgram = false;
    private String customImageUrl;
    /**
     * Reads shareListener when each result arrives, so setShareListener still takes effect after
     * the dialog is open. Without a listener the result is shown as a toast.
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
        // Binding must come first: mShareRv stays null until the binder assigns it.
        unbinder = ButterKnife.bind(this, view);
        // Five spans per row. With the default mask the six items fill one row, and copy sits
        // alone on a second row.
        mShareRv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mShareRv.addItemDecoration(new DividerItemDecoration());
        movieService = new ShareApi();

        // Filled before the adapter is built so the adapter gets the full list. onItemClick
        // indexes this same list by adapter position.
        populateItems();

        ShareAdapter adapter = new ShareAdapter(getContext(), shareItems);
        adapter.setOnItemClickListener(this);
        mShareRv.setAdapter(adapter);
        // Runs only when movieId was set beforehand; otherwise movieBean stays null for the life
        // of the dialog.
        requestMovieInfo();
    }

    private void populateItems() {
        // A zero mask shows all six channels. Otherwise each bit is tested in a fixed order, so
        // the grid order never follows the mask. E.g. mask 9 (CHANNEL_WECHAT_QQ) yields WeChat
        // friend, then QQ.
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
     * E.g. with mask 13, channel 4 gives 4&13 = 4 and is enabled, while channel 2 gives 2&13 = 0
     * and is hidden.
     */
    private boolean isChannelEnabled(int channel) {
        return (channel & channelMask) != 0;
    }


    /**
     * Unknown channel values return before the add, so every entry in shareItems has an icon, a
     * title and a type that onItemClick handles.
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
        context = getContext();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is dereferenced without a check, so the fragment must be shown as a dialog.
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
        // unbind nulls mShareRv, so a dismissDelayed call that arrives later posts nothing.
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
        // Taps flagged by PsUtils.isDoubleClick(1000) return before selectedPlatform or shareBean
        // change.
        if (PsUtils.isDoubleClick(1000)) {
            return;
        }
        ShareItem item = shareItems.get(position);

        switch (item.type) {
            case 1://微信好友
                selectedPlatform = SharePlatform.WECHAT;
                // A preset bean gets the mini-program path only for WeChat friend. The
                // other channels clear it below, so a reused bean does not carry it elsewhere.
                if (isMiniProgram && shareBean != null) {
                    shareBean.wxPath = "movie/pages/movieDetail/index?movieId=" + movieId;
                    shareBean.wxUserName = "YOUR_MINI_PROGRAM_ID";
                }
                break;
            case CHANNEL_WECHAT_FRIEND_CIRCLE:
                selectedPlatform = SharePlatform.FRIEND_CIRCLE;
                if (shareBean != null) {
                    shareBean.wxPath = "";
                    shareBean.wxUserName = "";
                }
                break;
            case CHANNEL_WEIBO:
                selectedPlatform = SharePlatform.WEIBO;
                if (shareBean != null) {
                    shareBean.wxPath = "";
                    shareBean.wxUserName = "";
                }

                break;
            case CHANNEL_QQ:
                selectedPlatform = SharePlatform.QQ;
                if (shareBean != null) {
                    shareBean.wxPath = "";
                    shareBean.wxUserName = "";
                }

                break;
            case CHANNEL_QZONE:
                selectedPlatform = SharePlatform.QZONE;
                if (shareBean != null) {
                    shareBean.wxPath = "";
                    shareBean.wxUserName = "";
                }
                break;
            case CHANNEL_COPY:
                selectedPlatform = SharePlatform.COPY;
                if (shareBean != null) {
                    shareBean.wxPath = "";
                    shareBean.wxUserName = "";
                }
                break;
            default:
                break;
        }

        // Reached on every accepted tap, before sharing and whether or not anything is then
        // shared.
        if (platformSelectListener != null) {
            platformSelectListener.onPlatformSelected(selectedPlatform);
        }
        // MODE_IMAGE needs a preset bean; without one the tap only reports the platform.
        if (displayMode == MODE_IMAGE && shareBean != null) {
            ShareImageUtils.shareImage(context, selectedPlatform, shareBean.image, defaultShareListener);

        } else if (displayMode == MODE_DEFAULT) {
            // movieBean is set only after a successful request. shareBean is null unless it was
            // preset.
            if (movieBean != null) {
                //已经请求完成
                if (shareBean == null) {
                    // Builds a bean for this channel from the stored reply and shares it.
                    buildShareBean(movieBean, item.type);
                } else {
                    // With a preset bean, only WeChat friend in mini-program mode goes through
                    // shareMiniProgram. The preset stays set, so every later tap reuses it.
                    if (isMiniProgram && item.type == 1) {
                        ShareImageUtils.shareMiniProgram(context, selectedPlatform, shareBean, defaultShareListener);
                    } else {
                        ShareImageUtils.share(context, selectedPlatform, shareBean, defaultShareListener);
                    }
                }
            } else {
                //正在请求
                if (shareBean != null) {
                    // Before the reply arrives, a preset bean goes through plain share for every
                    // channel. With no preset bean, the tap shares nothing.
                    ShareImageUtils.share(context, selectedPlatform, shareBean, defaultShareListener);
                }
            }
        }
    }

    /**
     * 根据电影ID 请求数据
     */
    private void requestMovieInfo() {
        // movieService is created only in bindView, so a call made before binding returns here.
        if (movieService == null) {
            return;
        }
        if (TextUtils.isEmpty(movieId)) {
            return;
        }

        // Only the network reply is acted on. onCacheSuccess is empty, so cached data never fills
        // movieBean.
        movieService.getShareContent(requestType, movieId, 600000L, new NetworkManager.NetworkWithCacheListener<ShareMovieBean>() {
            @Override
            public void onCacheSuccess(ShareMovieBean value, String showMsg) {
                //缓存数据不处理
            }

            @Override
            public void onSuccess(ShareMovieBean value, String showMsg) {
                onMovieLoaded(value);
            }

            @Override
            public void onFailure(NetworkException<ShareMovieBean> exception, String showMsg) {
                // A failed request closes the picker after the delay in dismissDelayed.
                dismissDelayed();
            }
        });
    }

    /**
     * A null reply and any bizCode other than 0 both close the dialog after a delay, and movieBean
     * stays unset.
     */
    private void onMovieLoaded(ShareMovieBean value) {
        if (value == null) {
            dismissDelayed();
            return;
        }
        if (value.bizCode == 0) {
            movieBean = value;
        } else {
            dismissDelayed();
        }
    }

    private void dismissDelayed() {
        if (mShareRv != null) {
            // postDelayed runs the dismiss on the view's main-thread handler, one second after the
            // callback.
            mShareRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 1000);
        }
    }

    /**
     * Copies one platform block of the reply into a new shareBean and shares it. Both WeChat
     * channels and copy read the weixin block, with copy taking no image. QQ and QZone read the qq
     * block. Weibo puts the weibo desc into title and leaves url and text empty.
     */
    private void buildShareBean(ShareMovieBean movieBean, int channel) {
        /*
        *
        * 生成分享内容
        *
        * */
        shareBean = new ShareBean();

        switch (channel) {
            case 1://微信好友
                shareBean.url = movieBean.getWeixin().getUrl();
                shareBean.text = movieBean.getWeixin().getDesc();
                shareBean.title = movieBean.getWeixin().getTitle();
                shareBean.image = movieBean.getWeixin().getImg();
                // Only the WeChat friend bean gets the mini-program path, which is built from
                // movieId.
                if (isMiniProgram) {
                    shareBean.wxPath = "movie/pages/movieDetail/index?movieId=" + movieId;
                    shareBean.wxUserName = "YOUR_MINI_PROGRAM_ID";
                }
                break;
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

        // A non-empty image from setMovieWithImage replaces the platform image on every channel,
        // including copy, which otherwise has none.
        if (!TextUtils.isEmpty(customImageUrl)) {
            shareBean.image = customImageUrl;
        }

        // In mini-program mode only WeChat friend goes through shareMiniProgram. Its bean is
        // cleared too, so later taps rebuild content for their own channel.
        if (isMiniProgram) {
            if (channel == 1) {
                ShareImageUtils.shareMiniProgram(context, selectedPlatform, shareBean, defaultShareListener);
                shareBean = null;
                return;
            }
            ShareImageUtils.share(context, selectedPlatform, shareBean, defaultShareListener);
        } else {
            ShareImageUtils.share(context, selectedPlatform, shareBean, defaultShareListener);

        }
        shareBean = null;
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
     * Read on each tap, so it can change while the dialog is shown.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Read only in bindView; a change made afterwards leaves the grid as it is.
     */
    public void setChannelMask(int channelMask) {
        this.channelMask = channelMask;
    }

    /**
     * A preset bean is shared on every tap. In MODE_IMAGE it is the only source of the image.
     */
    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public interface PlatformSelectListener {
        void onPlatformSelected(SharePlatform platform);
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    /**
     * Must precede bindView, where the request using movieId and type starts. An empty id skips
     * the request.
     */
    public void setMovie(String value, int type) {
        movieId = value;
        requestType = type;
    }

    /**
     * Gives WeChat friend shares the mini-program path and routes them through shareMiniProgram.
     */
    public void setMiniProgram(boolean enable) {
        isMiniProgram = enable;
    }

    /**
     * Leaves requestType as it was: 0 unless setMovie ran. The image override applies only to
     * beans built from the reply, not to a preset bean.
     */
    public void setMovieWithImage(String movieId, String image) {
        this.movieId = movieId;
        this.customImageUrl = image;
    }

}
