/*
 * Keeps one lazily created, shared instance holding a public, mutable requestId; double-checked
 * locking on the volatile field makes concurrent first calls create it once.
 */
package com.cynetor.ticket.mine;

public class MineSingleton {
    public String requestId;
    private static volatile MineSingleton instance;

    private MineSingleton() {
    }

    public static MineSingleton getInstance() {
        if(instance == null) {
            synchronized (MineSingleton.class) {
                if(instance == null) {
                    instance = new MineSingleton();
                }
            }
        }
        return instance;
    }
}
