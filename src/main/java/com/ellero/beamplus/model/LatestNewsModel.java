/*
 * Holds one news row filled through setters and converts it to and from a Parcel. id, name, date
 * and detail have getters; create_date, modify_date and status only go in through setters and move
 * through the Parcel. The layout is one int then six strings, in the order writeToParcel writes
 * them.
 */
package com.ellero.beamplus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One news item as stored in bsl_latest_news; carried to the article page in a Bundle.
 */
public class LatestNewsModel implements Parcelable {

    private int id;
    private String name;
    /**
     * date is kept as the text it arrives as; nothing in this class parses it.
     */
    private String date;
    private String detail;
    private String create_date;
    private String modify_date;
    private String status;

    public LatestNewsModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setModify_date(String modify_date) {
        this.modify_date = modify_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected LatestNewsModel(Parcel in) {
        // Each read takes the next value off the Parcel, so this order is the only thing tying
        // each value to its field.
        id = in.readInt();
        name = in.readString();
        date = in.readString();
        detail = in.readString();
        create_date = in.readString();
        modify_date = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unset strings go out as null and come back as null.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(date);
        dest.writeString(detail);
        dest.writeString(create_date);
        dest.writeString(modify_date);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers find this type's factory through the public static CREATOR field.
     */
    public static final Creator<LatestNewsModel> CREATOR = new Creator<LatestNewsModel>() {
        @Override
        public LatestNewsModel createFromParcel(Parcel in) {
            return new LatestNewsModel(in);
        }

        @Override
        public LatestNewsModel[] newArray(int size) {
            return new LatestNewsModel[size];
        }
    };
}
