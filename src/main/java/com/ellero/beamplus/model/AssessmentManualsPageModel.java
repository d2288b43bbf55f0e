package com.ellero.beamplus.model;

import androidx.fragment.app.Fragment;

/**
 * One tab of the manuals page: the fragment it shows and its title.
 */
public class AssessmentManualsPageModel {

    private Fragment fragment;
    private String title;

    public AssessmentManualsPageModel(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }
}
