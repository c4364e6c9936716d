/*
 * Keeps one lazily created, process-wide holder whose public, mutable photo list any caller of
 * getInstance can read and replace.
 */
package com.cynetor.ticket.film.widget;

import com.cynetor.ticket.film.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表持有者
 */
public class PhotoListHolder {

    private static PhotoListHolder instance;

    public List<PhotoBean> photos = new ArrayList<>();


    public static PhotoListHolder getInstance(){
        if (null == instance){
            synchronized (PhotoListHolder.class){
                // The second null check inside the lock stops two racing threads from each
                // creating a holder.
                if (null == instance){
                    instance = new PhotoListHolder();
                }
            }
        }
        return instance;
    }
}
