// Stand-in for the app's back end, third-party login and image codes. A QQ, Weibo or WeChat sign-in logs in the
// user its account is bound to; an account not bound yet must bind a phone first, with a one-time code (printed to
// System.out, as the SMS would carry it). Against repeated code requests (from the third request for one phone within
// ten minutes, login, binding and phone changes alike) the answer is bizCode 1001005: the app shows an image drawn
// from a code that this server keeps and prints to System.out, and once that code is checked the next request passes.
package com.cynetor.server;

import com.cynetor.server.TicketServer.Raw;
import com.cynetor.server.TicketServer.Req;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static com.cynetor.server.TicketServer.CODE_REFUSED;
import static com.cynetor.server.TicketServer.biz;
import static com.cynetor.server.TicketServer.ok;

final class ThirdLoginRoutes {

    static final int BIZ_IMAGE_CODE = 1001005;
    static final int BIZ_WRONG_IMAGE_CODE = 1001006;
    static final long REQUEST_WINDOW = 10 * Store.MINUTE;
    static final int FREE_REQUESTS = 2;

    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Segments a to g of the digits 0 to 9 (bit 0 is a), and where each lies in a 16 x 32 digit.
     */
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int[][] SEGMENTS = {{0, 0, 16, 4}, {12, 0, 4, 16}, {12, 16, 4, 16}, {0, 28, 16, 4},
            {0, 16, 4, 16}, {0, 0, 4, 16}, {0, 14, 16, 4}};

    private ThirdLoginRoutes() {
    }

    static void register(TicketServer server) {
        Store store = server.store;
        server.on("/user/third_login.api", req -> thirdLogin(store, req));
        server.on("/user/third_mobile_code.api", req -> sendBindCode(store, req));
        server.on("/user/third_bind_mobile.api", req -> bindMobile(store, req));
        server.on("/user/apply_verify_img_code.api", req -> applyImageCode(store, req));
        server.on("/user/verify_img_code.api", req -> verifyImageCode(store, req));
        server.on("/captcha/*", req -> drawImageCode(store, req));
    }

    /**
     * Counts a code request for the phone: null when it may go ahead, otherwise the answer asking for an image code.
     */
    static Object imageCodeAsked(Store store, String phone) {
        long now = Store.now();
        List<Long> times = store.codeRequests.computeIfAbsent(phone, key -> new ArrayList<>());
        times.removeIf(time -> time < now - REQUEST_WINDOW);
        if (times.size() >= FREE_REQUESTS && !store.imageCodePassed.remove(phone)) {
            return biz(BIZ_IMAGE_CODE, "请输入图形验证码");
        }
        times.add(now);
        return null;
    }

    /**
     * The third-party account of the token. The sign-in stand-ins on the device (ThirdLoginManager) make tokens as
     * "openid:nonce", so the provider's token check is reading the openid; a WeChat code gives an account of its own.
     */
    private static String account(String thirdType, String accessToken, String code) {
        String token = accessToken != null ? accessToken : code;
        if (thirdType == null || token == null) {
            return null;
        }
        int colon = token.indexOf(':');
        return thirdType + ":" + (colon > 0 ? token.substring(0, colon) : token);
    }

    private static Object thirdLogin(Store store, Req req) {
        String account = account(req.param("thirdType"), req.param("accessToken"), req.param("code"));
        if (account == null) {
            return biz(CODE_REFUSED, "授权失败，请重试");
        }
        String openId = account.substring(account.indexOf(':') + 1);
        String uid = store.thirdAccounts.get(account);
        store.thirdAccounts.put(account, uid);
        Store.User user = uid == null ? null : store.users.get(uid);
        if (user == null) {
            return ok("openId", openId, "isBind", false);
        }
        Map<String, Object> answer = ok("openId", openId);
        answer.putAll(UserRoutes.userInfo(UserRoutes.logIn(store, req, user)));
        return answer;
    }

    /**
     * A one-time code to the phone that is to be bound to a signed-in third-party account.
     */
    private static Object sendBindCode(Store store, Req req) {
        String account = req.param("thirdType") + ":" + req.param("openId");
        String phone = req.param("mobile");
        if (!store.thirdAccounts.containsKey(account)) {
            return biz(CODE_REFUSED, "授权已失效，请重新登录");
        }
        if (!UserRoutes.validPhone(phone)) {
            return biz(UserRoutes.BIZ_BAD_PHONE, "请输入正确的11位手机号");
        }
        Object imageCode = imageCodeAsked(store, phone);
        if (imageCode != null) {
            return imageCode;
        }
        return ok("requestId", UserRoutes.issueCode(store, account, phone, "bind"));
    }

    /**
     * Checks the bind code and binds the phone's user (a new phone makes a new user) to the account, logged in.
     */
    private static Object bindMobile(Store store, Req req) {
        String account = req.param("thirdType") + ":" + req.param("openId");
        String phone = req.param("mobile");
        String requestId = req.param("requestId");
        Store.Code code = requestId == null ? null : store.codes.get(requestId);
        if (code == null || !account.equals(code.uid) || !code.phone.equals(phone) || code.expires < Store.now()) {
            return biz(UserRoutes.BIZ_CODE_EXPIRED, "验证码已失效，请重新获取");
        }
        if (!code.code.equals(req.param("checkCode"))) {
            return biz(UserRoutes.BIZ_WRONG_CODE, "验证码错误");
        }
        store.codes.remove(requestId);
        Store.User user = UserRoutes.userOf(store, phone);
        store.thirdAccounts.put(account, user.uid);
        Map<String, Object> answer = ok();
        answer.putAll(UserRoutes.userInfo(UserRoutes.logIn(store, req, user)));
        return answer;
    }

    /**
     * A new image code for the phone, printed; the answer carries the image's address and the request id.
     */
    private static Object applyImageCode(Store store, Req req) {
        String phone = req.param("phone");
        if (!UserRoutes.validPhone(phone)) {
            return biz(UserRoutes.BIZ_BAD_PHONE, "请输入正确的11位手机号");
        }
        Store.Code code = new Store.Code();
        code.phone = phone;
        code.code = String.format("%04d", RANDOM.nextInt(10_000));
        code.expires = Store.now() + UserRoutes.CODE_LIFETIME;
        String requestId = UUID.randomUUID().toString().replace("-", "");
        store.imageCodes.put(requestId, code);
        System.out.println("[ticket server] image code for " + phone + ": " + code.code + " (requestId " + requestId + ", valid 5 minutes)");
        return ok("imgUrl", Store.img("/captcha/" + requestId + ".png"), "requestID", requestId);
    }

    /**
     * Checks the image code once: a good one lets the phone's next code request through.
     */
    private static Object verifyImageCode(Store store, Req req) {
        String phone = req.param("phone");
        Store.Code code = req.param("requestId") == null ? null : store.imageCodes.remove(req.param("requestId"));
        if (code == null || !code.phone.equals(phone) || code.expires < Store.now()) {
            return biz(UserRoutes.BIZ_CODE_EXPIRED, "图形验证码已失效，请换一张");
        }
        if (!code.code.equals(req.param("vcode"))) {
            return biz(BIZ_WRONG_IMAGE_CODE, "图形验证码错误");
        }
        store.imageCodePassed.add(phone);
        return ok();
    }

    /**
     * The image of a code: its digits in seven segments over a light ground crossed by a few lines.
     */
    private static Object drawImageCode(Store store, Req req) {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        Store.Code code = store.imageCodes.get(name.replace(".png", ""));
        if (code == null) {
            return new Raw(404, "text/plain; charset=utf-8", ("no image code " + name).getBytes());
        }
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF0F0F0));
        g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(0x335577));
        for (int i = 0; i < code.code.length(); i++) {
            int digit = DIGITS[code.code.charAt(i) - '0'];
            for (int s = 0; s < SEGMENTS.length; s++) {
                if ((digit >> s & 1) != 0) {
                    g.fillRect(14 + i * 26 + SEGMENTS[s][0], 8 + SEGMENTS[s][1], SEGMENTS[s][2], SEGMENTS[s][3]);
                }
            }
        }
        g.setColor(new Color(0x99AABB));
        for (int i = 0; i < 4; i++) {
            g.drawLine(RANDOM.nextInt(120), RANDOM.nextInt(48), RANDOM.nextInt(120), RANDOM.nextInt(48));
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Raw(200, "image/png", out.toByteArray());
    }
}
