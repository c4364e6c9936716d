/*
 * Encodes text into a QR code bitmap with ZXing, optionally overlays a centred logo, and can write
 * the result to a file as JPEG. saveQrCode calls createQrCode, which encodes the text, converts
 * the bit matrix to black and white pixels and hands off to overlayLogo when a logo is given.
 * Failures surface as null or false instead of exceptions.
 */
package com.cynetor.ticket.ticket.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QrCodeHelper {

    /**
     * Returns false when no bitmap can be made or the file cannot be opened or written; otherwise
     * it returns the result of compress at JPEG quality 100.
     */
    public static boolean saveQrCode(String qrCode, int qrCodeWidth, int qrCodeHeight, Bitmap logo,
            File targetFile) {
        try {
            Bitmap bitmap = createQrCode(qrCode, qrCodeWidth, qrCodeHeight, logo);
            if (bitmap == null) {
                return false;
            }
            FileOutputStream out = new FileOutputStream(targetFile);
            // finally closes the stream whether compress returns or throws.
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same as the four-argument form with no logo.
     */
    public static Bitmap createQrCode(String qrCode, int qrCodeWidth, int qrCodeHeight) {
        return createQrCode(qrCode, qrCodeWidth, qrCodeHeight, null);
    }

    public static Bitmap createQrCode(String qrCode, int qrCodeWidth, int qrCodeHeight, Bitmap logo) {
        try {
            // Null or empty text yields null before any encoding.
            if (qrCode == null || "".equals(qrCode)) {
                return null;
            }
            Map<EncodeHintType, Object> configHints = new HashMap<>();
            configHints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the highest ZXing correction level, which keeps the code readable when
            // its centre is covered by a logo.
            configHints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Quiet zone of two modules around the code.
            configHints.put(EncodeHintType.MARGIN, 2);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(qrCode, BarcodeFormat.QR_CODE, qrCodeWidth, qrCodeHeight, configHints);

            // Row-major layout: pixel (x, y) lives at y * width + x, e.g. width 540 puts (10, 2)
            // at index 1090. Set bits become opaque black and the others opaque white.
            int[] pixels = new int[qrCodeWidth * qrCodeHeight];
            for (int y = 0; y < qrCodeHeight; y++) {
                for (int x = 0; x < qrCodeWidth; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * qrCodeWidth + x] = 0xff000000;
                    } else {
                        pixels[y * qrCodeWidth + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrCodeWidth, 0, 0, qrCodeWidth, qrCodeHeight);
            if (logo != null) {
                bitmap = overlayLogo(bitmap, logo);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for a missing or zero-sized QR bitmap, and returns the QR bitmap unchanged for
     * a missing or zero-sized logo.
     */
    private static Bitmap overlayLogo(Bitmap qrCode, Bitmap logo) {
        if (qrCode == null) {
            return null;
        }
        if (logo == null) {
            return qrCode;
        }
        Bitmap bitmap = null;
        int qrCodeWidth = qrCode.getWidth();
        int qrCodeHeight = qrCode.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (qrCodeWidth == 0 || qrCodeHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qrCode;
        }
        // logo takes a fifth of the QR code's width
        float scaleSize = qrCodeWidth * 1.0f / 5.0f / logoWidth;
        bitmap = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrCode, 0, 0, null);
            // Scaling about the centre keeps the logo centred: it is drawn centred in unscaled
            // coordinates, then shrunk or grown toward the midpoint. E.g. a 500-pixel code and a
            // 200-pixel logo give scale 0.5, so the logo covers 100 pixels, one fifth of the
            // width.
            canvas.scale(scaleSize, scaleSize, qrCodeWidth / 2, qrCodeHeight / 2);
            canvas.drawBitmap(logo, (qrCodeWidth - logoWidth) / 2, (qrCodeHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }
}
