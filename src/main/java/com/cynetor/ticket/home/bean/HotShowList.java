/*
 * Holds a list of hot-showing movies and their total count; hasDatas asks CollectionUtils whether
 * movies has any entries.
 */
package com.cynetor.ticket.home.bean;

import com.helen.obfuscator.Keep;
import com.dravenix.base.utils.CollectionUtils;

import java.util.List;

/**
 * 正在热映
 */

public class HotShowList implements Keep {

    public int totalHotMovie;
    public List<HotShowItem> movies;

    public boolean hasDatas() {
        return CollectionUtils.isNotEmpty(movies);
    }
}
