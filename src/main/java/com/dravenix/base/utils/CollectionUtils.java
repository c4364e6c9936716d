/*
 * Lets a null collection act as an empty one: isEmpty is true and size is 0 instead of a
 * NullPointerException.
 */
package com.dravenix.base.utils;

import java.util.Collection;

/**
 * 集合判空与大小
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * null 计为 0
     */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
