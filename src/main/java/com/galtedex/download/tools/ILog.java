/*
 * Thin wrapper over android.util.Log that prefixes each message with a fixed program tag. A call
 * is dropped silently when its tag, message or title is null. Each level has a two-argument form
 * and a form that puts a title before the message; the two-argument error form also adds the
 * current thread.
 */
package com.galtedex.download.tools;

import android.util.Log;

/**
 * 本地日志打印
 * 打印模式(111=L.d  , 112=L.e  ,113=L.i , 114=L.v ,115=L.w)
 *                  
 */
public class ILog {

    private static final String mProgramName = "[download.jar] : ";
    /**
     * Returned by getFlag; nothing in this class assigns it, so it stays true.
     */
    private static boolean MFLAG = true;

    @SuppressWarnings("unused")
    public static final int DEBUG = 0x06f, ERROR = 0x070, INFO = 0x071, VERBOSE = 0x072, WARN = 0x073;

    @SuppressWarnings("unused")
    public static final boolean LOGON = true;

    public static void e(String Tag, String msg) {
        if (Tag != null && msg != null) {
            // Example: e("FileManager", "x") logs "[download.jar] : [ Thread :name = <thread> ]===
            // > x". Here the thread part is the full Thread toString, not only its name.
            Log.e(Tag, mProgramName + getThreadName() + "=== > " + msg);
        }
    }

    public static void e(String Tag, String title, String msg) {
        if (Tag != null && msg != null && title != null) {
            Log.e(Tag, mProgramName + title + " : " + msg);
        }
    }

    public static void d(String Tag, String msg) {
        if (Tag != null && msg != null) {
            Log.d(Tag, mProgramName + msg);
        }
    }

    public static void d(String Tag, String title, String msg) {
        if (Tag != null && msg != null && title != null) {
            Log.d(Tag, mProgramName + title + " : " + msg);
        }
    }

    public static void i(String Tag, String msg) {
        if (Tag != null && msg != null) {
            Log.i(Tag, mProgramName + msg);
        }
    }

    public static void i(String Tag, String title, String msg) {
        if (Tag != null && msg != null && title != null) {
            Log.i(Tag, mProgramName + title + " : " + msg);
        }
    }

    public static void v(String Tag, String msg) {
        if (Tag != null && msg != null) {
            Log.v(Tag, mProgramName + msg);
        }
    }

    public static void v(String Tag, String title, String msg) {
        if (Tag != null && msg != null && title != null) {
            Log.v(Tag, mProgramName + title + " : " + msg);
        }
    }

    public static void w(String Tag, String msg) {
        if (Tag != null && msg != null) {
            Log.w(Tag, mProgramName + msg);
        }
    }

    public static void w(String Tag, String title, String msg) {
        if (Tag != null && msg != null && title != null) {
            Log.w(Tag, mProgramName + msg);
        }
    }
    
    /**
     * 空实现，不输出任何日志
     */
    public static void p(String msg){
    }

    public static boolean getFlag() {
        return MFLAG;
    }

    
    private static String getThreadName() {

        return "[ Thread :name = " + Thread.currentThread() + " ]";
    }

}
