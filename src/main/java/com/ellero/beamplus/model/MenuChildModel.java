/*
 * A child entry of an expandable menu that keeps a string resource id and a selected flag. Its
 * text is looked up in the application's resources only when it is read.
 */
package com.ellero.beamplus.model;

import com.ellero.beamplus.BeamApplication;

public class MenuChildModel {

    private String title;
    private int mChildTitleResourceId;

    private boolean isSelectedChildItem;

    public MenuChildModel(int childTitleResourceId) {
        this.mChildTitleResourceId = childTitleResourceId;
    }

    public String getTitle() {
        // Looks up the string on every call through the application Context, so it reflects the
        // resources current at that moment. The title field is overwritten each time.
        title =  BeamApplication.getContext().getResources().getString(mChildTitleResourceId);
        return title;
    }

    public void setChildTitleResourceId(int mChildTitleResourceId) {
        this.mChildTitleResourceId = mChildTitleResourceId;
    }

    public int getChildTitleResourceId() {
        return mChildTitleResourceId;
    }

    public boolean isSelectedChildItem() {
        return isSelectedChildItem;
    }

    public void setSelectedChildItem(boolean selectedChildItem) {
        isSelectedChildItem = selectedChildItem;
    }

}
