package com.ellero.beamplus;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class BeamApplication extends Application {

	public static Context mContext;
	public static Tracker mTracker;

    @Override
	 public void onCreate() {
	  super.onCreate();
	  // Kept statically for getContext, which returns null until onCreate has run.
	  setContext(getApplicationContext());
	 }

	public static Context getContext()
	  {
	      return mContext;
	  }

	public void setContext(Context context)
	{
		mContext = context;
	}
	  /**
	   * Synchronized so that concurrent first calls build only one tracker.
	   */
	  synchronized public static Tracker getDefaultTracker() {
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(getContext());
			mTracker = analytics.newTracker(R.xml.app_tracker);	
		}
	    return mTracker;
	  }
}
