/*
 * Thin wrappers over android.util.Log that log only while LOGGABLE is true; one-argument forms use
 * DEFAULT_TAG.
 */
package com.syteza.lahm.util;

import android.util.Log;

public class LogUtils {
    /**
     * Public and mutable, so any caller can switch all logging through this class off at runtime.
     */
    public static boolean LOGGABLE = true;
    public static final String DEFAULT_TAG = "luckyStore";

    public static void d(String tag, String content){
        // Concatenating with an empty string turns a null content into the text null rather than
        // passing null to Log.
        if(LOGGABLE) Log.d(tag, ""+content);
    }
    public static void d(String content) {
        d(LogUtils.DEFAULT_TAG, content);
    }

    public static void w(String tag,String content){
        if(LOGGABLE) Log.w(tag, ""+content);
    }
    public static void w(String content) {
        w(LogUtils.DEFAULT_TAG, content);
    }

    public static void e(String tag,String content){
        if(LOGGABLE) Log.e(tag, ""+content);
    }
    /**
     * Also logs the stack trace of e.
     */
    public static void e(String tag,String content, Throwable e){
        if(LOGGABLE) Log.e(tag, ""+content, e);
    }
    public static void e(String content){
        e(LogUtils.DEFAULT_TAG, content);
    }

    public static void i(String tag, String content){
        if(LOGGABLE) Log.i(tag, ""+content);
    }

    public static void i(String content) {
        i(LogUtils.DEFAULT_TAG, content);
    }
    public static void v(String tag,String content){
        if(LOGGABLE) Log.v(tag, ""+content);
    }
    public static void v(String content) {
        v(LogUtils.DEFAULT_TAG, content);
    }
}
