/*
 * Two int constants, 1 and 2, named for a first and second tab.
 */
package com.cynetor.ticket;

import com.cynetor.common.AppBase;

public class TabState extends AppBase {
    public static final int tabFirst = 1;
    public static final int tabSecond = 2;
}
