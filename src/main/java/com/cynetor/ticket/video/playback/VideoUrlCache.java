/*
 * Static, process-wide cache of each trailer's playback URLs, keyed by videoId followed by the
 * trailer type. createVideoData fills it while building the player's data source with a default
 * URL. createRateData later reads the same key back as the definition list, and clear empties it.
 */
package com.cynetor.ticket.video.playback;

import com.dravenix.player.bean.MTimeVideoData;
import com.dravenix.player.bean.PlayUrlInfoBean;
import com.cynetor.ticket.video.bean.PrevueVideoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoUrlCache {

    private static HashMap<String, List<PrevueVideoBean.UrlItem>> urlCache = new HashMap<>();

    public static MTimeVideoData createVideoData(PrevueVideoBean.VideoItem item) {
        // The list is stored before the URL check, so an item with no usable URL still leaves an
        // entry, possibly a null list.
        urlCache.put(buildKey(item), item.videoUrlList);

        MTimeVideoData mTimeVideoData = new MTimeVideoData(String.valueOf(item.videoId), item.prevueType, item.title);

        PrevueVideoBean.UrlItem urlItem = selectDefaultUrl(item);
        if (urlItem == null) {
            return null;
        }

        mTimeVideoData.setData(urlItem.videoUrl);
        mTimeVideoData.setTag(urlItem.name);

        return mTimeVideoData;
    }

    /**
     * Expects the combined key from buildKey or combineKey, despite the parameter name.
     */
    public static List<PrevueVideoBean.UrlItem> getUrlList(String videoId){
        return urlCache.get(videoId);
    }

    /**
     * The player's definition list ("video_rate_data"): one entry per URL cached under key, empty
     * when nothing is cached.
     */
    public static ArrayList<PlayUrlInfoBean.PlayUrl> createRateData(String key) {
        ArrayList<PlayUrlInfoBean.PlayUrl> rateData = new ArrayList<>();
        List<PrevueVideoBean.UrlItem> urlItems = urlCache.get(key);
        if (urlItems != null) {
            for (PrevueVideoBean.UrlItem urlItem : urlItems) {
                rateData.add(new PlayUrlInfoBean.PlayUrl(urlItem.name, urlItem.videoUrl));
            }
        }
        return rateData;
    }


    public static String buildKey(PrevueVideoBean.VideoItem item) {
        return combineKey(String.valueOf(item.videoId), String.valueOf(item.prevueType));
    }

    /**
     * Plain concatenation: videoId "123" with type 6 gives "1236".
     */
    public static String combineKey(String videoId, String source) {
        return videoId + source;
    }

    /**
     * Returns the first URL whose name equals DEFAULT_DEFINITION_NAME, otherwise the first in the
     * list. It returns null for a null item or an empty list. With names [A, default, B], the
     * second is chosen.
     */
    private static PrevueVideoBean.UrlItem selectDefaultUrl(PrevueVideoBean.VideoItem item) {
        if(item == null){
            return null;
        }

        List<PrevueVideoBean.UrlItem> urlItemList = item.videoUrlList;
        if(urlItemList == null || urlItemList.size() <= 0){
            return null;
        }

        PrevueVideoBean.UrlItem urlItem = urlItemList.get(0);
        for(PrevueVideoBean.UrlItem u:urlItemList){
            if(PrevueVideoBean.UrlItem.DEFAULT_DEFINITION_NAME.equals(u.name)){
                urlItem = u;
                break;
            }
        }
        return urlItem;
    }

    public static void clear(){
        urlCache.clear();
    }

}
