/*
 * Holds one bitmap tile and its row-major grid index.
 */
package com.cynetor.ticket.ticket.seat.bean;

import android.graphics.Bitmap;

import com.dravenix.base.bean.MBaseBean;

public class ImagePiece extends MBaseBean {

    public int index = 0;
    public Bitmap bitmap = null;
}
