// Stand-in for the app's back end, uploads and what is made of them, and for the storage service (an OSS bucket,
// outside code) that the files go to: get_upload_info hands out a place for a file (bucket, key, tag and the file's
// address to be) with this server, at the address the app reached it by, as the storage endpoint;
// get_upload_signature signs the upload's request for the tag; the upload itself (PUT /upload/<key>, with a signature
// given out) is kept and served back as /img/upload/<key> (Images). avatar_edit makes an uploaded image the user's
// avatar; long_comment stores a long review (its HTML body, with the uploaded images) in the film's long reviews.
package com.cynetor.server;

import com.cynetor.server.TicketServer.Fail;
import com.cynetor.server.TicketServer.Raw;
import com.cynetor.server.TicketServer.Req;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.cynetor.server.TicketServer.CODE_BAD_PARAM;
import static com.cynetor.server.TicketServer.CODE_NOT_FOUND;
import static com.cynetor.server.TicketServer.CODE_REFUSED;
import static com.cynetor.server.TicketServer.biz;
import static com.cynetor.server.TicketServer.ok;

final class UploadRoutes {

    static final String BUCKET = "upload";
    private static final String ACCESS_KEY = "ticket-stand-in";
    private static final byte[] SECRET = new SecureRandom().generateSeed(20);

    private UploadRoutes() {
    }

    static void register(TicketServer server) {
        Store store = server.store;
        server.on("/user/review/aliyun/get_upload_info.api", req -> uploadInfo(store, req));
        server.on("/user/review/aliyun/get_upload_signature.api", req -> sign(store, req));
        server.on("/" + BUCKET + "/*", req -> upload(store, req));
        server.on("/user/avatar_edit.api", req -> editAvatar(store, req));
        server.on("/user/review/long_comment.api", req -> publishLongReview(store, req));
    }

    /**
     * contentType 2 is an avatar, any other an image of a review.
     */
    private static Object uploadInfo(Store store, Req req) throws Fail {
        Store.User user = req.user();
        String fileName = req.need("fileName").toLowerCase();
        String kind = "2".equals(req.param("contentType")) ? "avatar" : "review";
        String objectKey = kind + "/" + user.uid + "/" + UUID.randomUUID().toString().replace("-", "")
                + (fileName.endsWith(".png") ? ".png" : ".jpg");
        String tag = UUID.randomUUID().toString().replace("-", "");
        store.uploadTags.put(tag, user.uid);
        return ok("uploadTag", tag, "bucket", BUCKET, "objectKey", objectKey,
                "endpoint", "http://" + req.exchange.getRequestHeaders().getFirst("Host"),
                "fileUrl", Store.img("/img/" + BUCKET + "/" + objectKey));
    }

    /**
     * The storage service's Authorization for a request of the tag's upload: "OSS key:HMAC-SHA1 of the content".
     */
    private static Object sign(Store store, Req req) throws Fail {
        if (!store.uploadTags.containsKey(req.need("uploadTag"))) {
            return biz(CODE_REFUSED, "上传已失效，请重新选择图片");
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            String signature = "OSS " + ACCESS_KEY + ":"
                    + Base64.getEncoder().encodeToString(mac.doFinal(req.need("contentToSign").getBytes(StandardCharsets.UTF_8)));
            store.uploadSignatures.add(signature);
            return ok("signatureCode", signature);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The storage service: PUT keeps the file, DELETE drops it, both signed; GET serves it.
     */
    private static Object upload(Store store, Req req) {
        String path = "/img" + req.path;
        if ("GET".equals(req.method)) {
            Raw file = store.uploads.get(path);
            return file != null ? file : new Raw(404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes());
        }
        if (!store.uploadSignatures.contains(req.exchange.getRequestHeaders().getFirst("Authorization"))) {
            return new Raw(403, "application/xml", "<Error><Code>SignatureDoesNotMatch</Code></Error>".getBytes());
        }
        if ("PUT".equals(req.method)) {
            String type = req.exchange.getRequestHeaders().getFirst("Content-Type");
            store.uploads.put(path, new Raw(200, type != null ? type : "application/octet-stream", req.bytes));
            req.exchange.getResponseHeaders().set("ETag", "\"" + UUID.nameUUIDFromBytes(req.bytes) + "\"");
        } else if ("DELETE".equals(req.method)) {
            store.uploads.remove(path);
        }
        return new Raw(200, "application/xml", new byte[0]);
    }

    /**
     * headPic: the address of an avatar the user uploaded.
     */
    private static Object editAvatar(Store store, Req req) throws Fail {
        Store.User user = req.user();
        String path = URI.create(req.need("headPic")).getPath();
        if (path == null || !path.startsWith("/img/" + BUCKET + "/avatar/" + user.uid + "/") || !store.uploads.containsKey(path)) {
            return biz(CODE_REFUSED, "请先上传头像");
        }
        user.avatarUrl = path;
        return ok("result", true, "headPic", Store.img(path), "headThumbUrl", Store.img(path));
    }

    /**
     * A new long review of the film, newest first; score 0-10, the first picture is its thumbnail.
     */
    private static Object publishLongReview(Store store, Req req) throws Fail {
        Store.User user = req.user();
        Store.Film film = store.film(req.needLong("movieId"));
        if (film == null) {
            return biz(CODE_NOT_FOUND, "影片不存在");
        }
        double score = req.param("score") != null ? req.needDouble("score") : 0;
        if (score < 0 || score > 10) {
            throw new Fail(CODE_BAD_PARAM, "评分应在0到10之间");
        }
        Store.Comment review = new Store.Comment();
        review.commentId = store.newId();
        review.movieId = film.movieId;
        review.userId = user.uid;
        review.score = score;
        review.title = req.need("commentTitle");
        review.content = req.need("commentContent");
        String pictures = req.param("pictureList");
        review.thumbnail = pictures == null ? "" : URI.create(pictures.split(",")[0]).getPath();
        review.replies = new ArrayList<>();
        review.time = Store.now();
        store.comments.longReviews.add(0, review);
        req.msg = "发布成功";
        return ok("commentId", review.commentId);
    }
}
