/*
 * Static helpers that read and write single int, boolean and String values in one shared
 * preferences file named by Mycontent.catchName, opened in mode 0 (private) on every call. Getters
 * return defval when the key is absent. Savers store the value passed as defval under getName and
 * commit before returning, so a later get from any caller sees it.
 */
package com.zalvilio.hbscdemo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareUtil {
    public static int getInt(Context context, int defval, String getName) {
        SharedPreferences share = context.getSharedPreferences(
                Mycontent.catchName, 0);
        // A key stored under another type makes getInt throw ClassCastException rather than return
        // defval.
        return share.getInt(getName, defval);
    }

    public static void saveInt(Context context, int defval, String getName) {
        SharedPreferences share = context.getSharedPreferences(
                Mycontent.catchName, 0);
        SharedPreferences.Editor edit = share.edit();
        edit.putInt(getName, defval);
        // commit writes on the calling thread before returning, unlike apply; its boolean result
        // is ignored here.
        edit.commit();
    }
    public static boolean getBoolean(Context context, boolean defval,
                                     String getName) {
        SharedPreferences share = context.getSharedPreferences(
                Mycontent.catchName, 0);
        return share.getBoolean(getName, defval);

    }

    public static void saveBoolean(Context context, boolean defval,
                                   String getName) {
        SharedPreferences share = context.getSharedPreferences(
                Mycontent.catchName, 0);
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean(getName, defval);
        edit.commit();
    }

    public static String getString(Context context, String defval,
                                   String getName) {
        SharedPreferences share = context.getSharedPreferences(
                Mycontent.catchName, 0);
        return share.getString(getName, defval);

    }

    public static void saveString(Context context, String defval,
                                  String getName) {
        SharedPreferences share = context.getSharedPreferences(
                Mycontent.catchName, 0);
        SharedPreferences.Editor edit = share.edit();
        edit.putString(getName, defval);
        edit.commit();
    }

    public static void clearString(Context context, String defval,
                                   String getName) {
        SharedPreferences share = context.getSharedPreferences(
                Mycontent.catchName, 0);
        SharedPreferences.Editor edit = share.edit();
        // remove drops the key whatever its type, so later getters fall back to their own default.
        edit.remove(getName);
        edit.commit();
    }
}
