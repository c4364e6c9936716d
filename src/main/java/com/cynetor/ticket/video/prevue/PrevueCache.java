/*
 * Caches preview video pages per video type in one shared instance and fetches missing pages
 * through PrevueLoader. loadVideos answers from a cached page when one exists; otherwise it
 * fetches the page, notifies the success listener with the raw result, stores the page and works
 * out whether the type's list is complete. dispatchItem reads only from cached pages, flattened in
 * page order, and clear drops everything. Pages are keyed by the type string alone; the movie id
 * is sent with the request but is not part of the key.
 */
package com.cynetor.ticket.video.prevue;

import androidx.collection.SparseArrayCompat;

import com.dravenix.base.network.NetworkException;
import com.cynetor.ticket.video.bean.PrevueVideoBean;
import com.cynetor.ticket.video.bean.PrevueVideoBean.VideoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按预告片类型缓存分页加载的视频列表
 */
public class PrevueCache {

    private static PrevueCache instance;

    /**
     * Maps a type string to its page state; getPageState adds an entry the first time a type is
     * asked for.
     */
    private Map<String,PageState> pageStates = new HashMap<>();

    private String currentMovieId;

    public static PrevueCache getInstance(){
        if (instance == null){
            synchronized (PrevueCache.class){
                if (instance == null){
                    instance = new PrevueCache();
                }
            }
        }
        return instance;
    }

    private PrevueCache(){
        // no-op
    }

    private SuccessListener listener;
    public void setListener(SuccessListener listener) {
        this.listener = listener;
    }

    public void loadVideos(final long movieId,final String  prevueType,final int pageIndex,final ListCallback callback) {
        PageState pageState = getPageState(prevueType);
        // A cached page is returned with the type's current complete flag, and no request is made.
        if(pageState.getPage(pageIndex) != null){
            if(callback != null) {
                callback.onLoaded(pageState.getPage(pageIndex), pageState.complete);
            }
            return;
        }
        PrevueLoader.getInstance().fetchVideos("prevueData", movieId, prevueType, pageIndex, new PrevueLoader.LoadCallback() {
            @Override
            public void onLoaded(PrevueVideoBean data, String message) {
                // The listener hears every successful response, including null or empty ones,
                // before the cache is updated.
                if (listener != null) {
                    listener.onSuccessData(data);
                }
                // The state is looked up again rather than reusing the one from before the
                // request, so if clear ran in the meantime the page goes into a fresh entry.
                PageState pageState = getPageState(prevueType);
                // A null or empty result marks the type complete and reports a null list, not an
                // empty one.
                if(data == null || !data.hasListData()){
                    pageState.complete = true;
                    if(callback != null)
                        callback.onLoaded(null,true);
                    //数据请求完成
                } else {
                    pageState.putPage(pageIndex, data.videos);
                    // The type is complete once its cached video count reaches the server's total.
                    // For example, pages 0 and 1 with 10 items each against a total of 25 give 20,
                    // so it is not complete; adding page 2 with 5 items gives 25, which is
                    // complete.
                    pageState.complete = pageState.getVideoCount() >= data.totalCount;
                    if (callback != null) {
                        callback.onLoaded(data.videos, pageState.complete);
                    }
                }
                putPageState(prevueType,pageState);
            }
            @Override
            public void onLoadFailed(NetworkException<PrevueVideoBean> e, String message) {
                // A failure changes no state, so the same page is fetched again on the next call.
                if (callback != null) {
                    callback.onError(message);
                }
            }
        });
    }
    public void setLastPage(String prevueType,int page){
        PageState pageState = getPageState(prevueType);
        pageState.lastPage = page;
        putPageState(prevueType,pageState);
    }
    public void setCurrentMovieId(String movieId){
        currentMovieId = movieId;
    }
    /**
     * 从本地缓存中取指定位置的视频并回调给调用者，
     * 位置超出已缓存的范围时不回调
     */
    public void dispatchItem(final int index,final  String prevueType,final ItemCallback callback){
        PageState pageState = getPageState(prevueType);
        // The index counts across all cached pages in ascending page order: with pages 0 and 1 of
        // 10 items each, index 12 is the third item of page 1.
        List<PrevueVideoBean.VideoItem> videoItems = pageState.getAllVideos();
        int size = videoItems.size();
        if(index >= 0 && index < size ){
            if (callback != null)
                callback.onItem(videoItems.get(index));
        }
    }

    private PageState getPageState(String prevueType) {
        PageState pageState = pageStates.get(prevueType);
        if(pageState == null){
            pageState = new PageState();
            putPageState(prevueType,pageState);
        }
        return  pageState;
    }

    private void putPageState(String prevueType,PageState pageState) {
        pageStates.put(prevueType,pageState);
    }

    public void clear(){
        pageStates.clear();
        currentMovieId = null;
    }

    public interface ItemCallback {
        void onItem(PrevueVideoBean.VideoItem videoItem);
    }

    public interface ListCallback {
        void onLoaded(List<PrevueVideoBean.VideoItem> videoItems, boolean complete);

        void onError(String message);
    }

    public interface SuccessListener {
        void onSuccessData(PrevueVideoBean data);
    }

    public static class PageState {
        public int lastPage = -1;

        public boolean complete;

        public SparseArrayCompat<List<VideoItem>> pages = new SparseArrayCompat<>();
        public List<VideoItem> getPage(int pageIndex) {
            return pages.get(pageIndex);
        }

        public void putPage(int pageIndex, List<VideoItem> videoItems) {
            pages.put(pageIndex,videoItems);
        }

        public int getVideoCount() {
            return getAllVideos().size();
        }
        /**
         * Builds a new list on every call, so getVideoCount walks all cached pages each time.
         */
        public List<VideoItem> getAllVideos() {
            List<VideoItem> list = new ArrayList<>();
            int pageSize = pages.size();
            for (int i = 0; i < pageSize; i++) {
                list.addAll(pages.valueAt(i));
            }
            return list;
        }
    }
}
