// Stand-in for the app's back end, film videos: a film's videos by type, the types it has, and one video with
// its play URL (the media files themselves are not served).
package com.cynetor.server;

import com.cynetor.server.TicketServer.Fail;
import com.cynetor.server.TicketServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.cynetor.server.TicketServer.CODE_NOT_FOUND;
import static com.cynetor.server.TicketServer.biz;
import static com.cynetor.server.TicketServer.obj;
import static com.cynetor.server.TicketServer.ok;

final class VideoRoutes {

    static final int PAGE_SIZE = 10;

    private VideoRoutes() {
    }

    static void register(TicketServer server) {
        Store store = server.store;
        server.on("/movie/videoList.api", req -> videos(store, req));
        server.on("/movie/video_type.api", req -> types(store, req));
        server.on("/movie/video.api", req -> video(store, req));
    }

    static Map<String, Object> videoItem(Store.Video video) {
        List<Object> urls = new ArrayList<>();
        urls.add(obj("name", "高清", "videoUrl", Store.img("/video/" + video.videoId + ".mp4")));
        return obj("videoId", video.videoId, "videoLength", (long) video.duration, "relatedMovieId", video.movieId,
                "title", video.title, "videoUrlList", urls, "imageUrl", Store.img(video.imageUrl), "prevueType", video.type,
                "hasPlay", false, "prevueTypeShow", video.typeName);
    }

    /**
     * A page of the film's videos, of one type (prevueType) or all; pageIndex 0: all of them (the video page's list).
     */
    private static Object videos(Store store, Req req) throws Fail {
        Store.Film film = FilmRoutes.film(store, req);
        int pageIndex = req.intParam("pageIndex", 1);
        int type = req.intParam("prevueType", 0);
        List<Store.Video> found = new ArrayList<>();
        for (Store.Video video : store.videos) {
            if (video.movieId == film.movieId && (type == 0 || video.type == type)) {
                found.add(video);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Store.Video video : pageIndex == 0 ? found : TicketServer.page(found, pageIndex, PAGE_SIZE)) {
            list.add(videoItem(video));
        }
        return ok("totalCount", found.size(), "movieName", film.movieName, "videos", list);
    }

    private static Object types(Store store, Req req) throws Fail {
        Store.Film film = FilmRoutes.film(store, req);
        Map<Integer, String> types = new TreeMap<>();
        for (Store.Video video : store.videos) {
            if (video.movieId == film.movieId) {
                types.put(video.type, video.typeName);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : types.entrySet()) {
            list.add(obj("typeId", entry.getKey(), "typeName", entry.getValue()));
        }
        return ok("videoTypes", list);
    }

    /**
     * The video; watching it counts a play.
     */
    private static Object video(Store store, Req req) throws Fail {
        Store.Video video = store.video(req.needLong("videoId"));
        if (video == null) {
            return biz(CODE_NOT_FOUND, "视频不存在");
        }
        video.playCount++;
        return ok("videoInfo", videoItem(video));
    }
}
