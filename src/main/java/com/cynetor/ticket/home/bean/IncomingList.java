/*
 * Wraps a list of incoming movies with a business code and message; hasDatas asks CollectionUtils
 * whether the list has entries.
 */
package com.cynetor.ticket.home.bean;

import com.helen.obfuscator.Keep;
import com.dravenix.base.utils.CollectionUtils;

import java.util.List;

public class IncomingList implements Keep{
    public String bizMsg;
    public int bizCode;
    public List<IncomingItem> list;


    public boolean hasDatas() {
        return CollectionUtils.isNotEmpty(list);
    }
}
