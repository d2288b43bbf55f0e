package com.ellero.beamplus;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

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
	  // The pages are written for fragments replaced in order: the old page's view goes before
	  // the new page sets up the toolbar.
	  FragmentManager.enableNewStateManager(false);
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
