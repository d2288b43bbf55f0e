/*
 * Holds one training course row, filled through setters, plus a bookmark flag, and flattens all of
 * it into a Parcel and back. The Parcel layout is an int id, sixteen strings from kind through
 * th_image_id_name, and one byte for the flag, and the Parcel constructor reads them in that exact
 * order. kind, th_image_id, create_date, modify_date and status are set but read back only through
 * the Parcel.
 */
package com.ellero.beamplus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One training course as stored in bsl_training; carried to the detail page in a Bundle. isBookmark is
 * local state.
 */
public class TrainingModel implements Parcelable {

    private int id;
    private String kind;
    private String name;
    private String th_image_id;
    private String date;
    /**
     * date and time are two separate strings, and fee is text too; none of them is parsed in this
     * class.
     */
    private String time;
    private String venue;
    private String t_code;
    private String t_detail;
    private String speaker;
    private String fee;
    private String detail;
    private String link;
    private String create_date;
    private String modify_date;
    private String status;
    private String th_image_id_name;
    /**
     * A primitive boolean, so a freshly built model starts unbookmarked (false).
     */
    private boolean isBookmark;

    public TrainingModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTh_image_id(String th_image_id) {
        this.th_image_id = th_image_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getT_code() {
        return t_code;
    }

    public void setT_code(String t_code) {
        this.t_code = t_code;
    }

    public String getT_detail() {
        return t_detail;
    }

    public void setT_detail(String t_detail) {
        this.t_detail = t_detail;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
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

    public String getTh_image_id_name() {
        return th_image_id_name;
    }

    public void setTh_image_id_name(String th_image_id_name) {
        this.th_image_id_name = th_image_id_name;
    }

    public boolean isBookmark() {
        return isBookmark;
    }

    /**
     * Changes only this instance; a copy rebuilt earlier from a Parcel keeps the old value.
     */
    public void setBookmark(boolean bookmark) {
        isBookmark = bookmark;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected TrainingModel(Parcel in) {
        // The last string read is th_image_id_name, after status, matching its place in
        // writeToParcel. Any new string field needs the same position in both methods, or every
        // later value shifts.
        id = in.readInt();
        kind = in.readString();
        name = in.readString();
        th_image_id = in.readString();
        date = in.readString();
        time = in.readString();
        venue = in.readString();
        t_code = in.readString();
        t_detail = in.readString();
        speaker = in.readString();
        fee = in.readString();
        detail = in.readString();
        link = in.readString();
        create_date = in.readString();
        modify_date = in.readString();
        status = in.readString();
        th_image_id_name = in.readString();
        // Any non-zero byte reads as true, so the 1 and 0 that writeToParcel writes give true and
        // false.
        isBookmark = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(kind);
        dest.writeString(name);
        dest.writeString(th_image_id);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(venue);
        dest.writeString(t_code);
        dest.writeString(t_detail);
        dest.writeString(speaker);
        dest.writeString(fee);
        dest.writeString(detail);
        dest.writeString(link);
        dest.writeString(create_date);
        dest.writeString(modify_date);
        dest.writeString(status);
        dest.writeString(th_image_id_name);
        // The flag goes out as a single byte, 1 for true and 0 for false, and is the last value in
        // the layout.
        dest.writeByte((byte) (isBookmark ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero: the Parcel carries no file descriptors.
        return 0;
    }

    /**
     * Bundle and Intent readers rebuild a TrainingModel by calling createFromParcel on this public
     * static CREATOR field.
     */
    public static final Creator<TrainingModel> CREATOR = new Creator<TrainingModel>() {
        @Override
        public TrainingModel createFromParcel(Parcel in) {
            return new TrainingModel(in);
        }

        @Override
        public TrainingModel[] newArray(int size) {
            // New arrays hold nulls until they are filled.
            return new TrainingModel[size];
        }
    };
}
