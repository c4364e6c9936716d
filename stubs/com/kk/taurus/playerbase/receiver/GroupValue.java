// Stand-in for PlayerBase's GroupValue (com.kk.taurus.playerbase.receiver): key/value store shared by a receiver group.
package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GroupValue {

    private final Map<String, Object> mValueMap = new HashMap<>();
    private final List<IReceiverGroup.OnGroupValueUpdateListener> mListeners = new ArrayList<>();

    /**
     * A listener is told at once about the values its keys already hold, then about every later put.
     */
    public void registerOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        if (mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
        for (String key : listener.filterKeys()) {
            if (mValueMap.containsKey(key)) {
                listener.onValueUpdate(key, mValueMap.get(key));
            }
        }
    }

    public void unregisterOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        mListeners.remove(listener);
    }

    public void clearValues() {
        mValueMap.clear();
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putObject(String key, Object value) {
        put(key, value);
    }

    private void put(String key, Object value) {
        mValueMap.put(key, value);
        for (IReceiverGroup.OnGroupValueUpdateListener listener : new ArrayList<>(mListeners)) {
            String[] keys = listener.filterKeys();
            if (keys != null && Arrays.asList(keys).contains(key)) {
                listener.onValueUpdate(key, value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) mValueMap.get(key);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = mValueMap.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int getInt(String key) {
        Object value = mValueMap.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public String getString(String key) {
        Object value = mValueMap.get(key);
        return value instanceof String ? (String) value : null;
    }
}
