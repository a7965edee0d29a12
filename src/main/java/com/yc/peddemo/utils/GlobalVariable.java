package com.yc.peddemo.utils;

/**
 * Shared constants only; nothing here holds state.
 */
public class GlobalVariable {
    /**
     * Name of the SharedPreferences file shared by the store and the weather fetch.
     */
    public static final String SettingSP = "SettingSP";
}
