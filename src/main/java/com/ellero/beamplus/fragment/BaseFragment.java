package com.ellero.beamplus.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ellero.beamplus.activity.BaseActivity;

/**
 * Every page's base: gives it the hosting activity and its context once attached.
 */
public class BaseFragment extends Fragment {

    protected BaseActivity mActivity;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = (BaseActivity) context;
    }
}
