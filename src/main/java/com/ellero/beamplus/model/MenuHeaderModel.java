/*
 * A top-level entry of an expandable menu. It holds a title resource id, an image id, an optional
 * list of MenuChildModel children, and flags for whether it may expand and whether it is expanded
 * now. The title string is looked up in the application's resources each time it is read.
 */
package com.ellero.beamplus.model;

import com.ellero.beamplus.BeamApplication;

import java.util.ArrayList;

public class MenuHeaderModel {

    private int mHeaderTitleId;
    private int headerImage;
    private ArrayList<MenuChildModel> childItems;
    private boolean isAllowExpandable;
    private String mHeaderTitle;
    private boolean isExpanded;

    public MenuHeaderModel(int headerTitle, int headerImage, ArrayList<MenuChildModel> childItems) {
        this.mHeaderTitleId = headerTitle;
        this.headerImage = headerImage;
        this.childItems = childItems;
        // Set only here: a null child list makes a plain header, while any non-null list, even an
        // empty one, makes it expandable. Neither setChildItems nor setHeaderTitleId updates this
        // flag; only setAllowExpandable changes it afterwards.
        this.isAllowExpandable = childItems != null ;
    }

    public int getHeaderTitleId() {
        return mHeaderTitleId;
    }

    public void setHeaderTitleId(int mHeaderTitleId) {
        this.mHeaderTitleId = mHeaderTitleId;
    }

    public String getHeaderTitle() {
        // Looked up on every call from the current id, so the title returned next follows any
        // change made through setHeaderTitleId.
        mHeaderTitle =  BeamApplication.getContext().getString(getHeaderTitleId());
        return mHeaderTitle;
    }

    public int getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(int headerImage) {
        this.headerImage = headerImage;
    }

    public ArrayList<MenuChildModel> getChildItems() {
        return childItems;
    }

    public void setChildItems(ArrayList<MenuChildModel> childItems) {
        this.childItems = childItems;
    }

    public boolean isAllowExpandable() {
        return isAllowExpandable;
    }

    public void setAllowExpandable(boolean allowExpandable) {
        isAllowExpandable = allowExpandable;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

}
