/*
 * Holds one circular letter row and writes it to and reads it from a Parcel, so a letter can be
 * handed to another screen in a Bundle. Setters fill all nine fields. Getters cover id, name,
 * detail and the two pdf_file fields, while kind, create_date, modify_date and status are
 * reachable only through the Parcel. The layout is an int id followed by eight strings, with kind
 * second.
 */
package com.ellero.beamplus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One circular letter as stored in bsl_tc; carried to its PDF page in a Bundle.
 */
public class CircularLetterDescriptionModel implements Parcelable {

    private int id;
    private String kind;
    private String name;
    private String detail;
    private String pdf_file;
    private String pdf_file_name;
    private String create_date;
    private String modify_date;
    private String status;

    public CircularLetterDescriptionModel() {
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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPdf_file() {
        return pdf_file;
    }

    public void setPdf_file(String pdf_file) {
        this.pdf_file = pdf_file;
    }

    public String getPdf_file_name() {
        return pdf_file_name;
    }

    public void setPdf_file_name(String pdf_file_name) {
        this.pdf_file_name = pdf_file_name;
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
    protected CircularLetterDescriptionModel(Parcel in) {
        // Reads must follow writeToParcel's order exactly. Here kind comes right after id, so
        // moving it in only one method would put the kind text into name and shift every later
        // field.
        id = in.readInt();
        kind = in.readString();
        name = in.readString();
        detail = in.readString();
        pdf_file = in.readString();
        pdf_file_name = in.readString();
        create_date = in.readString();
        modify_date = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are encoded so that readString returns null again, which keeps unset fields
        // unset after the trip.
        dest.writeInt(id);
        dest.writeString(kind);
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeString(pdf_file);
        dest.writeString(pdf_file_name);
        dest.writeString(create_date);
        dest.writeString(modify_date);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        // Zero: the Parcel holds no file descriptors.
        return 0;
    }

    /**
     * Unparcelling code locates this public static CREATOR field to turn a Parcel back into this
     * type.
     */
    public static final Creator<CircularLetterDescriptionModel> CREATOR = new Creator<CircularLetterDescriptionModel>() {
        @Override
        public CircularLetterDescriptionModel createFromParcel(Parcel in) {
            return new CircularLetterDescriptionModel(in);
        }

        @Override
        public CircularLetterDescriptionModel[] newArray(int size) {
            // Returned slots are null.
            return new CircularLetterDescriptionModel[size];
        }
    };
}
