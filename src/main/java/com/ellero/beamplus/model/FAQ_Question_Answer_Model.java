/*
 * Holds one FAQ row filled through setters and moves it through a Parcel. The layout is an int id,
 * six strings, then seq as a second int at the end, and the constructor reads that same sequence.
 * Only id, name and detail have getters.
 */
package com.ellero.beamplus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One FAQ question and its answer as stored in bsl_faq; a category's list travels in a Bundle.
 */
public class FAQ_Question_Answer_Model implements Parcelable {

    private int id;
    private String kind;
    private String name;
    private String detail;
    private String create_date;
    private String modify_date;
    private String status;
    /**
     * seq is held as an int, unlike the string columns, and it travels last in the Parcel.
     */
    private int seq;

    public FAQ_Question_Answer_Model() {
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

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setModify_date(String modify_date) {
        this.modify_date = modify_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected FAQ_Question_Answer_Model(Parcel in) {
        // Two ints bracket the six strings: id is read first and seq last, matching writeToParcel,
        // so both must be read with readInt.
        id = in.readInt();
        kind = in.readString();
        name = in.readString();
        detail = in.readString();
        create_date = in.readString();
        modify_date = in.readString();
        status = in.readString();
        seq = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(kind);
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeString(create_date);
        dest.writeString(modify_date);
        dest.writeString(status);
        // seq is written last, so any new field added after it must also be read after it.
        dest.writeInt(seq);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers call this public static CREATOR field to rebuild each list element.
     */
    public static final Creator<FAQ_Question_Answer_Model> CREATOR = new Creator<FAQ_Question_Answer_Model>() {
        @Override
        public FAQ_Question_Answer_Model createFromParcel(Parcel in) {
            return new FAQ_Question_Answer_Model(in);
        }

        @Override
        public FAQ_Question_Answer_Model[] newArray(int size) {
            return new FAQ_Question_Answer_Model[size];
        }
    };
}
