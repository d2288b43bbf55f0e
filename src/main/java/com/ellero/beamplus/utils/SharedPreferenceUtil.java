/*
 * Reads and writes typed values in one private SharedPreferences file named by PreferenceTag, so
 * every key shares one namespace. Each setter opens an editor, stores one value and commits it
 * synchronously before returning. Each getter returns the caller's default when the key is absent.
 * The public constants are key names for these calls.
 */
package com.ellero.beamplus.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {

    /**
     * This is the name of the single preferences file. Values written under a different name would
     * not be seen by these getters.
     */
    private final static String PreferenceTag = "BEAM";

    public static final String SPLASH_SCREEN_ANSWER_TAG = "splash_screen_answer_TAG";
    public static final String REGISTER_TOKEN_TAG = "register_token_TAG";
    public static final String SALUTATION_ANSWER = "salutation_Answer";
    public static final String ENQUIRY_ANSWER = "enquiry_Answer";

    // submit token answer status
    public static final String SUBMIT_ANS_STATUS = "submit_answer_status";
    public static final String S3P = "S3P";


    /**
     * The overload is picked by the static type of value. For example, setPreference(ctx, k, 5)
     * stores an int, and a later getLongPreference on k throws ClassCastException because the
     * stored type does not match.
     */
    public static void setPreference(Context context, String prefTag, String value) {
        SharedPreferences pref = context.getSharedPreferences(
                PreferenceTag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString(prefTag, value);
        // commit writes to disk on the calling thread and returns a boolean, which is dropped
        // here, so a failed write goes unreported.
        editor.commit();

    }

    public static void setPreference(Context context, String prefTag, int value) {
        SharedPreferences pref = context.getSharedPreferences(
                PreferenceTag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt(prefTag, value);
        editor.commit();

    }

    public static void setPreference(Context context, String prefTag, long value) {
        SharedPreferences pref = context.getSharedPreferences(
                PreferenceTag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putLong(prefTag, value);
        editor.commit();

    }

    public static void setPreference(Context context, String prefTag, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(
                PreferenceTag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean(prefTag, value);
        editor.commit();

    }

    public static void setPreference(Context context, String prefTag, float value) {
        SharedPreferences pref = context.getSharedPreferences(
                PreferenceTag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putFloat(prefTag, value);
        editor.commit();

    }


    public static String getStringPreference(Context fragCon, String prefTag,
                                             String defaultValue) {
        String value = null;
        SharedPreferences pref = fragCon.getSharedPreferences(PreferenceTag,
                Context.MODE_PRIVATE);
        // defaultValue is returned only when the key is missing. A null default can therefore come
        // back as null.
        value = pref.getString(prefTag, defaultValue);
        return value;
    }


    public static int getIntPreference(Context fragCon, String prefTag,
                                       int defaultValue) {
        int value;
        SharedPreferences pref = fragCon.getSharedPreferences(PreferenceTag,
                Context.MODE_PRIVATE);
        value = pref.getInt(prefTag, defaultValue);
        return value;
    }

    public static long getLongPreference(Context fragCon, String prefTag,
                                         long defaultValue) {
        long value;
        SharedPreferences pref = fragCon.getSharedPreferences(PreferenceTag,
                Context.MODE_PRIVATE);
        value = pref.getLong(prefTag, defaultValue);
        return value;
    }

    public static boolean getBooleanPreference(Context fragCon, String prefTag,
                                               boolean defaultValue) {
        boolean value;
        SharedPreferences pref = fragCon.getSharedPreferences(PreferenceTag,
                Context.MODE_PRIVATE);
        value = pref.getBoolean(prefTag, defaultValue);
        return value;
    }

    public static float getFloatPreference(Context fragCon, String prefTag,
                                           float defaultValue) {
        float value;
        SharedPreferences pref = fragCon.getSharedPreferences(PreferenceTag,
                Context.MODE_PRIVATE);
        value = pref.getFloat(prefTag, defaultValue);
        return value;
    }

    /*****
     * remove specific preference
     *
     * @param prefTag key of the preference to be removed
     */

    public static void clearPref(Context fragCon, String prefTag) {
        SharedPreferences pref = fragCon.getSharedPreferences(PreferenceTag,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Removing a key that does not exist leaves the file unchanged.
        editor.remove(prefTag);
        editor.commit();
    }


    public static void clearAllPref(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PreferenceTag,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // This wipes every key in the file, including the token and answer keys declared above.
        editor.clear();
        editor.commit();
    }


    /***
     * Method to check if a specific preference exists or not
     *
     * @param fragCon Fragment context
     * @param prefTag Key of preference to be checked
     * @return weather it exist or not
     */

    @SuppressWarnings("unused")
    public static boolean checkPrefExist(Context fragCon, String prefTag) {
        boolean flag;
        SharedPreferences pref = fragCon.getSharedPreferences(PreferenceTag,
                Context.MODE_PRIVATE);
        // This is true as soon as the key is stored, even if the stored value equals the default a
        // getter would return.
        flag = pref.contains(prefTag);
        return flag;
    }

}
