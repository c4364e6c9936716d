/*
 * Wraps one shared PrevueApi and turns its network listener for the video list into a
 * LoadCallback. The caller's tag is passed through so that cancel can stop the request later.
 * Successes go to onLoaded and failures to onLoadFailed; with a null callback the result is
 * dropped.
 */
package com.cynetor.ticket.video.prevue;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.video.bean.PrevueVideoBean;

public class PrevueLoader {

    /**
     * Created along with the instance and held for its lifetime, so all fetches and cancels share
     * one set of tracked tags.
     */
    private PrevueApi api = new PrevueApi();

    private static PrevueLoader instance;

    public static PrevueLoader getInstance(){
        if (instance == null){
            synchronized (PrevueLoader.class) {
                if (instance == null) {
                    instance = new PrevueLoader();
                }
            }
        }
        return instance;
    }

    private PrevueLoader(){
        //no-op
    }

    /**
     * Adapts the network listener to LoadCallback. Empty and non-empty successes both reach
     * onLoaded.
     */
    public void fetchVideos(String requestTag, long movieId, String prevueType, int pageIndex, final LoadCallback callback) {
        // The movie id is sent as its decimal text.
        api.getVideos(requestTag, String.valueOf(movieId), pageIndex, prevueType, new NetworkManager.NetworkListener<PrevueVideoBean>() {

            @Override
            public void onSuccess(PrevueVideoBean result, String message) {
                dispatch(result, message);
            }

            // Both branches forward to onLoaded. PrevueCache decides what an empty result means.
            public void dispatch(final PrevueVideoBean data, final String message) {
                if (data.hasListData()) {
                    if (callback != null) {
                        callback.onLoaded(data, message);
                    }
                } else {
                    if (callback != null) {
                        callback.onLoaded(data, message);
                    }
                }
            }

            @Override
            public void onFailure(NetworkException<PrevueVideoBean> e, final String message) {
                // The exception and message are passed on as received.
                if (callback != null) {
                    callback.onLoadFailed(e, message);
                }
            }
        });
    }

    public void cancel(String tag) {
        if (api != null) {
            // Cancels only requests made with this exact tag, such as the "prevueData" tag that
            // PrevueCache uses for its fetches.
            api.cancelRequest(tag);
        }
    }


    public interface LoadCallback {
        // 请求成功时回调，data 可能有数据，也可能无数据
        void onLoaded(PrevueVideoBean data, String message);

        // 请求失败时回调
        void onLoadFailed(NetworkException<PrevueVideoBean> e, String message);
    }
}
