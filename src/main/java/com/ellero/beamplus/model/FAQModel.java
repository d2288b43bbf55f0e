/*
 * Describes one FAQ entry as an image resource id, a title, a color id and an item id, and can be
 * passed between Android components as a Parcelable. The Parcel constructor reads the fields back
 * in the same order that writeToParcel writes them.
 */
package com.ellero.beamplus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FAQModel implements Parcelable{
    private int mImageViewID;
    private String mTitle;
    private int mItemColorID;
    private int mItemID;

    public FAQModel() {
    }

    public FAQModel(int mImageViewID, String mTitle, int mItemColorID, int mItemID) {
        this.mImageViewID = mImageViewID;
        this.mTitle = mTitle;
        this.mItemColorID = mItemColorID;
        this.mItemID = mItemID;
    }

    public int getImageViewID() {
        return mImageViewID;
    }

    public void setImageViewID(int mImageViewID) {
        this.mImageViewID = mImageViewID;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public int getItemColorID() {
        return mItemColorID;
    }

    /**
     * Returns the value set by setItemID or by the four-argument constructor.
     */
    public int getKindID() {
        return mItemID;
    }

    public void setItemID(int itemID) {
        this.mItemID = itemID;
    }

    public void setItemColorID(int mItemColorID) {
        this.mItemColorID = mItemColorID;
    }

    /**
     * The order here is image id, color id, title, item id, which differs from the argument order
     * of the four-argument constructor. It must stay matched to writeToParcel, or the ints and the
     * title end up in the wrong fields.
     */
    public FAQModel(Parcel in) {
        mImageViewID = in.readInt();
        mItemColorID = in.readInt();
        mTitle = in.readString();
        mItemID = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mImageViewID);
        dest.writeInt(mItemColorID);
        dest.writeString(mTitle);
        dest.writeInt(mItemID);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public FAQModel createFromParcel(Parcel in) {
            return new FAQModel(in);
        }

        @Override
        public FAQModel[] newArray(int size) {
            return new FAQModel[size];
        }
    };
}
