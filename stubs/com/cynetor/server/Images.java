// Stand-in for the app's image hosts and the picture cutting proxy (picagent .../picture/cut_picture): every
// /img/... path is a PNG of one colour (taken from the path) made with java.awt, in the size the path's kind
// suggests or the width/height asked for; /img/upload/... is a file uploaded to the server (UploadRoutes), as it was
// uploaded.
package com.cynetor.server;

import com.cynetor.server.TicketServer.Fail;
import com.cynetor.server.TicketServer.Raw;
import com.cynetor.server.TicketServer.Req;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.cynetor.server.TicketServer.CODE_BAD_PARAM;

final class Images {

    private static final int MAX_SIDE = 2000;
    private static final Map<String, byte[]> cache = new HashMap<>();

    private Images() {
    }

    static void register(TicketServer server) {
        server.on("/img/*", req -> image(req.path, req));
        server.on("/picture/cut_picture", Images::cut);
    }

    /**
     * The image named by the uri parameter (any host; only its path counts) at width x height.
     */
    private static Object cut(Req req) throws Fail {
        String uri = req.need("uri");
        String path;
        try {
            path = new URI(uri).getPath();
        } catch (URISyntaxException e) {
            throw new Fail(CODE_BAD_PARAM, "uri 无效: " + uri);
        }
        if (path == null || !path.startsWith("/img/")) {
            return new Raw(404, "text/plain; charset=utf-8", ("no image " + uri).getBytes());
        }
        return image(path, req);
    }

    /**
     * Default size by kind (the path's first folder).
     */
    private static int[] defaultSize(String path) {
        String kind = path.split("/").length > 2 ? path.split("/")[2] : "";
        switch (kind) {
            case "poster":
                return new int[]{270, 380};
            case "person":
            case "company":
                return new int[]{200, 200};
            case "avatar":
                return new int[]{120, 120};
            case "ad":
                return path.contains("splash") ? new int[]{540, path.endsWith("-b.png") ? 1170 : 960} : new int[]{750, 300};
            default:
                return new int[]{400, 240};
        }
    }

    private static Object image(String path, Req req) throws Fail {
        Raw uploaded = req.server.store.uploads.get(path);
        if (uploaded != null) {
            return uploaded;
        }
        int[] size = defaultSize(path);
        int width = req.param("width") != null ? req.needInt("width") : size[0];
        int height = req.param("height") != null ? req.needInt("height") : size[1];
        if (width < 1 || height < 1 || width > MAX_SIDE || height > MAX_SIDE) {
            throw new Fail(CODE_BAD_PARAM, "尺寸应在1到" + MAX_SIDE + "之间");
        }
        String key = path + "@" + width + "x" + height;
        byte[] png;
        synchronized (cache) {
            png = cache.get(key);
        }
        if (png == null) {
            png = render(path, width, height);
            synchronized (cache) {
                cache.put(key, png);
            }
        }
        return new Raw(200, "image/png", png);
    }

    private static byte[] render(String path, int width, int height) {
        int hash = path.hashCode();
        // a mid-bright colour from the path
        Color color = Color.getHSBColor((hash & 0xffff) / 65536f, 0.45f, 0.75f);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = color.getRGB();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
