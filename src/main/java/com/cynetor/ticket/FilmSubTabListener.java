/*
 * Callback for film sub-tab changes, with the command name and the bundle key for the sub-tab
 * index.
 */
package com.cynetor.ticket;

import android.os.Bundle;

/**
 * Desc: 影片子标签切换监听
 */
public interface FilmSubTabListener {
    String commandKey = "command_film_sub_tab_change";
    String subTabIndexKey = "bundle_key_sub_tab_index";

    /**
     * 子标签切换观察者，在子标签发生改变时，发通知，各子标签自己检查是不是自己设置刷新
     */
    void onSubTabChange(String command, Bundle bundle);
}
