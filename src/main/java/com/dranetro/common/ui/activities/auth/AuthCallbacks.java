/*
 * Holds one shared static Listener slot, which LoginActivity fills when it is created.
 */
package com.dranetro.common.ui.activities.auth;

public abstract class AuthCallbacks {
    public static Listener listener;
    public interface Listener {
    }
}
