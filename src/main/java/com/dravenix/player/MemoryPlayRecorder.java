/*
 * Keeps play positions in a static map keyed by string, for the life of the process.
 */
package com.dravenix.player;

import java.util.HashMap;

/**
 * 在内存中记录播放进度（进程结束即丢失）
 */
public class MemoryPlayRecorder {

    private static final HashMap<String, Integer> sRecords = new HashMap<>();

    public static void recordPlayTime(String key, int position) {
        // A later call for the same key replaces the earlier position.
        sRecords.put(key, position);
    }

    /**
     * 没有记录时返回0
     */
    public static int getRecordPlayTime(String key) {
        Integer position = sRecords.get(key);
        return position != null ? position : 0;
    }
}
