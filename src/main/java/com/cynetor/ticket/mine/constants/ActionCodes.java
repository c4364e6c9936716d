/*
 * Declares int codes as interface constants, which are implicitly public, static and final and so
 * can serve as switch labels. Each name spells out its own value.
 */
package com.cynetor.ticket.mine.constants;

public interface ActionCodes {
    int CODE_1000022 = 1000022;
    int CODE_1001005 = 1001005;
    int CODE_1001009 = 1001009;
    int CODE_1001026 = 1001026;
    int CODE_1001031 = 1001031;
    int CODE_1001010 = 1001010;
    int CODE_1007004 = 1007004;
    int CODE_1007006 = 1007006;


    int CODE_1201 = 1201;
    int CODE_1202 = 1202;
    int CODE_1203 = 1203;
}
