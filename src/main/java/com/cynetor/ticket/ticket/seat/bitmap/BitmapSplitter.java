/*
 * Cuts a bitmap into a grid of rows by cols equal tiles. It scales each tile by the screen density
 * over a base density and returns the tiles in row-major order as ImagePiece objects.
 */
package com.cynetor.ticket.ticket.seat.bitmap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.cynetor.ticket.ticket.seat.bean.ImagePiece;

import java.util.ArrayList;
import java.util.List;

public class BitmapSplitter {
    public static List<ImagePiece> split(Activity activity, Bitmap bitmap, int cols, int rows) {
        List<ImagePiece> pieces = new ArrayList<>(rows * cols);

        int origW = bitmap.getWidth();
        int origH = bitmap.getHeight();

        // Integer division drops any remainder: a width of 1000 with 3 cols gives tiles 333 px
        // wide, so the last pixel column is left out. Zero cols or rows throws
        // ArithmeticException.
        int splitW = origW / cols;
        int splitH = origH / rows;

        float scale = computeScale(activity);

        for(int r = 0; r < rows; ++r) {
            for(int c = 0; c < cols; ++c) {
                ImagePiece piece = new ImagePiece();
                // With 3 cols, the tile at row 1, col 2 gets index 1*3+2 = 5.
                piece.index = r * cols + c;

                Bitmap spite = Bitmap.createBitmap(bitmap, c * splitW, r * splitH, splitW, splitH);

                int dstW = (int) (splitW * scale);
                int dstH = (int) (splitH * scale);

                spite = Bitmap.createScaledBitmap(spite, dstW, dstH, true);

                piece.bitmap = spite;

                pieces.add(piece);
            }
        }

        return pieces;
    }

    private static float computeScale(Activity activity) {
        TypedValue typedValue = new TypedValue();
        int dpi = typedValue.density;
        // When density is 0, the code falls back to DENSITY_DEFAULT (160). A 480 dpi screen then
        // gives a scale of 480/160 = 3.0, so a 333 px tile grows to 999 px.
        if (dpi == 0) {
            dpi = DisplayMetrics.DENSITY_DEFAULT;
        }

        float targetDensity = (float)activity.getResources().getDisplayMetrics().densityDpi;
        return targetDensity / ((float)dpi + 0.0F);
    }
}
