/*
 * Static helpers with no instance state of their own. Several lookups use BeamApplication's
 * context instead of a caller's. Date strings share the TIME_FORMAT layout, so getCurrentTime
 * output can be fed back into needCallAPI. The enquiry checks return a result for any input
 * without throwing, and the broadcast helpers register and unregister receivers on one local
 * manager tied to the application context.
 */
package com.ellero.beamplus.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ellero.beamplus.BeamApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Constants and helpers shared by every screen: the API form-field names, time and date
 * conversion, the enquiry form's checks, screen sizes, PDF files, broadcasts and analytics.
 */
public class ProjectUtils {

    public static final String API_VERSION = "1";

    /**
     * Form-field names, paired by index with the values each caller builds.
     */
    public static final String[] API_KEY_UpdateBasicInfo = {"api_version", "ut", "device_type", "app_version", "token", "device_id"};
    /**
     * All four arrays begin with "api_version", so each caller's value list puts the version value
     * at index 0.
     */
    public static final String[] API_KEY_SUBMIT_REGISTER_TOKEN = {"api_version", "device_type", "app_version", "token", "device_id"};
    public static final String[] API_KEY_SUBMIT_SPLASH_ANSWER = {"api_version", "answer", "device_id"};
    public static final String[] API_KEY_SUBMIT_ENQUIRY_FORM = {"api_version", "enquiry_type", "salutation", "first_name", "last_name",
            "member_no", "organisation", "email", "phone", "content"};

    public static final String BROADCAST_ACTION_UPDATE_BASE_INFO = "com.ellero.beamplus.UPDATE_BASE_INFO";

    /**
     * HH is the 24-hour hour, so 1 pm is written as 13. This one layout is shared by
     * getCurrentTime, needCallAPI and DEFAULT_TIME.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The update time sent before any sync, so the server returns all of its content.
     */
    public static final String DEFAULT_TIME = "2000-01-01 00:00:00";

    /**
     * Begins with the file separator, "/" on Android, so it reads "/BEAM" and can be appended
     * straight to a directory path.
     */
    public static final String SD_PATH = File.separator + "BEAM";

    public static boolean checkNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which yields false here.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getAndroidID() {
        return Settings.Secure.getString(BeamApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getCurrentTime() {
        // Locale.ENGLISH keeps the digits and layout fixed whatever the device locale is, so
        // needCallAPI can parse the string back.
        return new SimpleDateFormat(TIME_FORMAT, Locale.ENGLISH).format(new Date());
    }

    /**
     * True when the last sync on this device is more than interval minutes ago, or its time
     * can't be read.
     */
    public static boolean needCallAPI(String lastDeviceTime, int interval) {
        try {
            Date last = stringToDate(lastDeviceTime, TIME_FORMAT);
            // interval * 60 is int arithmetic before the multiply by 1000L widens it to long. For
            // example, interval 30 gives 1,800,000 ms, so a sync 40 minutes ago (2,400,000 ms)
            // returns true, while a time in the future returns false.
            return System.currentTimeMillis() - last.getTime() > interval * 60 * 1000L;
        } catch (ParseException e) {
            // lastDeviceTime must not be null: parse throws NullPointerException for null, and
            // only ParseException is caught here.
            return true;
        }
    }

    /**
     * The base URL of the server's files and images, stored by the last sync.
     */
    public static String getS3Path() {
        return SharedPreferenceUtil.getStringPreference(BeamApplication.getContext(), SharedPreferenceUtil.S3P, "");
    }

    public static File getPDFFile(String fileName, Context context) {
        return new File(context.getFilesDir(), fileName);
    }

    public static void convertPdfByteToFile(byte[] bytes, File file) {
        // FileOutputStream replaces any existing content, and try-with-resources closes the stream
        // even if write fails. An IOException is only printed, so the method returns normally
        // either way.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Date stringToDate(String date, String pattern) throws ParseException {
        // The default lenient parse rolls over out-of-range values, so "2000-13-01 00:00:00"
        // becomes a date in January 2001.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date);
    }

    public static String dateToString(Date date, String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(date);
    }

    public static boolean isEmpty(String text) {
        // Unlike isEmptyString, "  " counts as not empty here because nothing is trimmed.
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyString(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Drops the white space before the first and after the last character.
     */
    public static String trimFirstAndLastChar(String text) {
        // String.trim drops characters up to U+0020, such as spaces, tabs and newlines; null comes
        // back as null.
        return text == null ? null : text.trim();
    }

    public static boolean emailChecking(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * An empty number passes only when it is not required.
     */
    public static boolean isValidPhone(String phone, boolean isRequired) {
        if (isEmptyString(phone)) {
            // For example, ("  ", false) passes and ("  ", true) fails, since blank counts as
            // empty. Non-blank input must match Patterns.PHONE whatever isRequired is.
            return !isRequired;
        }
        return Patterns.PHONE.matcher(phone).matches();
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static double getPerferScreenHeightWithPercentage(Activity activity, double percent) {
        // percent is on a 0 to 100 scale: a 1920-pixel-high screen at 25 gives 480.0.
        return getScreenHeight(activity) * percent / 100;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void intentToExternalBrowser(Context context, String url) {
        // If no installed app handles the URI, startActivity throws ActivityNotFoundException,
        // which reaches the caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void registerBroadcastReceiver(BroadcastReceiver receiver, String action) {
        // The receiver is registered on the application-wide LocalBroadcastManager, so it stays
        // registered until it is passed to unRegisterBroadcastReceiver.
        LocalBroadcastManager.getInstance(BeamApplication.getContext()).registerReceiver(receiver, new IntentFilter(action));
    }

    public static void unRegisterBroadcastReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(BeamApplication.getContext()).unregisterReceiver(receiver);
    }

    public static void sendGoogleAnalyticsScreen(String screenName) {
        Tracker tracker = BeamApplication.getDefaultTracker();
        // The screen name stays set on the shared tracker, so later hits sent through it carry
        // this name until the next call.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void sendGoogleAnalyticsEvent(String category, String action, String label) {
        BeamApplication.getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
}
