/*
 * Describes one entry as an image resource id, a color id, a title and an optional kind id, and
 * can be passed between Android components as a Parcelable. The three-argument constructor leaves
 * the kind at its default of -1, while the four-argument one sets it. The Parcel constructor and
 * writeToParcel share one field order, so a change to one must be made to the other.
 */
package com.ellero.beamplus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TechnicalCircularModel implements Parcelable{
    private int mImageViewID;
    private int mItemColorID;
    /**
     * -1 marks an entry with no kind. The no-argument and three-argument constructors keep this
     * value; the four-argument constructor and setKindID replace it.
     */
    private int mKindID = -1;
    private String mTitle;

    public TechnicalCircularModel() {
    }

    public TechnicalCircularModel(int mImageViewID, String mTitle, int mItemColorID) {
        this.mImageViewID = mImageViewID;
        this.mItemColorID = mItemColorID;
        this.mTitle = mTitle;
    }

    public TechnicalCircularModel(int mImageViewID, String mTitle, int mItemColorID, int mKindID) {
        this.mImageViewID = mImageViewID;
        this.mItemColorID = mItemColorID;
        this.mTitle = mTitle;
        this.mKindID = mKindID;
    }

    /**
     * Reads the image id, color id, kind id and then the title, in the same order writeToParcel
     * writes them. The kind comes from the Parcel rather than the field default, so -1 and any
     * other kind survive the round trip unchanged.
     */
    protected TechnicalCircularModel(Parcel in) {
        mImageViewID = in.readInt();
        mItemColorID = in.readInt();
        mKindID = in.readInt();
        mTitle = in.readString();
    }

    public int getImageViewID() {
        return mImageViewID;
    }

    public void setImageViewID(int mImageViewID) {
        this.mImageViewID = mImageViewID;
    }

    public int getItemColorID() {
        return mItemColorID;
    }

    public void setItemColorID(int mItemColorID) {
        this.mItemColorID = mItemColorID;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public int getKindID() {
        return mKindID;
    }

    public void setKindID(int kindID) {
        this.mKindID = kindID;
    }

    public static final Creator<TechnicalCircularModel> CREATOR = new Creator<TechnicalCircularModel>() {
        @Override
        public TechnicalCircularModel createFromParcel(Parcel in) {
            return new TechnicalCircularModel(in);
        }

        @Override
        public TechnicalCircularModel[] newArray(int size) {
            return new TechnicalCircularModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mImageViewID);
        dest.writeInt(mItemColorID);
        dest.writeInt(mKindID);
        dest.writeString(mTitle);
    }


}
