/*
 * Gathers string keys, step, mode and level numbers and fixed offsets as interface constants, plus
 * one storage path.
 */
package com.cynetor.ticket.mine.constants;

import android.os.Environment;

public interface MineConstants {
    String KEY_USER_INFO = "key_user_info";
    String KEY_REQUEST_ID = "requestId";
    String KEY_SERVICE_TIMESTAMP = "ServiceTimeStamp";

    int STEP_ONE = 1;
    int STEP_TWO = 2;
    int STEP_THREE = 3;
    int STEP_FOUR = 4;
    int STEP_FIVE = 5;

    int MODE_DEFAULT = 1;
    int MODE_ALTERNATE = 2;

    int LEVEL_ONE = 1;
    int LEVEL_TWO = 2;
    int LEVEL_NONE = 0;
    /**
     * An alias, so LEVEL_DEFAULT equals 1 and follows any change to LEVEL_ONE.
     */
    int LEVEL_DEFAULT = LEVEL_ONE;

    int OFFSET_10 = 10;
    int OFFSET_20 = 20;
    int OFFSET_30 = 30;
    int OFFSET_40 = 40;
    int OFFSET_50 = 50;
    int OFFSET_60 = 60;
    int OFFSET_70 = 70;
    int OFFSET_80 = 80;
    int OFFSET_90 = 90;

    /**
     * Unlike the other fields, this is not a compile-time constant: it is computed once, when the
     * interface is first initialized, by calling Environment at that moment.
     */
    String STORAGE_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
}
