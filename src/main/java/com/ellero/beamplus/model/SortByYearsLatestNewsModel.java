/*
 * Groups LatestNewsModel items under a year string, and is Parcelable so the whole group, list
 * included, can be passed between Android components. The list is written as a typed list and
 * rebuilt element by element through LatestNewsModel.CREATOR.
 */
package com.ellero.beamplus.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SortByYearsLatestNewsModel implements Parcelable {
    String year;
    ArrayList<LatestNewsModel> latestNewsModels;

    public SortByYearsLatestNewsModel(String year, ArrayList<LatestNewsModel> latestNewsModels) {
        this.year = year;
        this.latestNewsModels = latestNewsModels;
    }

    /**
     * Reads the year and then the list, in the order writeToParcel writes them.
     * createTypedArrayList builds a fresh ArrayList, so the rebuilt object never shares the
     * sender's list instance.
     */
    protected SortByYearsLatestNewsModel(Parcel in) {
        year = in.readString();
        latestNewsModels = in.createTypedArrayList(LatestNewsModel.CREATOR);
    }

    public ArrayList<LatestNewsModel> getLatestNewsModels() {
        return latestNewsModels;
    }

    public void setLatestNewsModels(ArrayList<LatestNewsModel> latestNewsModels) {
        this.latestNewsModels = latestNewsModels;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public static final Creator<SortByYearsLatestNewsModel> CREATOR = new Creator<SortByYearsLatestNewsModel>() {
        @Override
        public SortByYearsLatestNewsModel createFromParcel(Parcel in) {
            return new SortByYearsLatestNewsModel(in);
        }

        @Override
        public SortByYearsLatestNewsModel[] newArray(int size) {
            return new SortByYearsLatestNewsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(year);
        // Writes the list length first, then flattens each element through its own writeToParcel,
        // so the reader knows how many items to rebuild.
        dest.writeTypedList(latestNewsModels);
    }

}
