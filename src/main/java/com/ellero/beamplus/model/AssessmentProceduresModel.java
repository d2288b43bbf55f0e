/*
 * Holds one assessment procedure row filled through setters, and writes it to and reads it from a
 * Parcel so it can cross screens in a Bundle. Only id, name, th_image_id_name and the two pdf_file
 * fields have getters; the other fields go in through setters and come out only through the
 * Parcel. The Parcel layout is one int then eight strings, and the constructor must read them in
 * exactly the order writeToParcel writes them.
 */
package com.ellero.beamplus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One assessment procedure as stored in bsl_ap; carried to its PDF page in a Bundle.
 */
public class AssessmentProceduresModel implements Parcelable {

    private int id;
    private String name;
    private String th_image_id;
    private String th_image_id_name;
    private String pdf_file;
    private String pdf_file_name;
    private String create_date;
    private String modify_date;
    private String status;

    public AssessmentProceduresModel() {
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

    public void setTh_image_id(String th_image_id) {
        this.th_image_id = th_image_id;
    }

    public String getTh_image_id_name() {
        return th_image_id_name;
    }

    public void setTh_image_id_name(String th_image_id_name) {
        this.th_image_id_name = th_image_id_name;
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
    protected AssessmentProceduresModel(Parcel in) {
        // Each read consumes the next value in the Parcel, so this sequence is the layout. For
        // example, swapping pdf_file and pdf_file_name here alone would give each field the
        // other's value after a round trip.
        id = in.readInt();
        name = in.readString();
        th_image_id = in.readString();
        th_image_id_name = in.readString();
        pdf_file = in.readString();
        pdf_file_name = in.readString();
        create_date = in.readString();
        modify_date = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null; Parcel writes a marker for null that readString turns back into
        // null.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(th_image_id);
        dest.writeString(th_image_id_name);
        dest.writeString(pdf_file);
        dest.writeString(pdf_file_name);
        dest.writeString(create_date);
        dest.writeString(modify_date);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel holds no file descriptors.
        return 0;
    }

    /**
     * CREATOR is the public static field that Parcel and Bundle look for when unparcelling this
     * type.
     */
    public static final Creator<AssessmentProceduresModel> CREATOR = new Creator<AssessmentProceduresModel>() {
        @Override
        public AssessmentProceduresModel createFromParcel(Parcel in) {
            return new AssessmentProceduresModel(in);
        }

        @Override
        public AssessmentProceduresModel[] newArray(int size) {
            // The array starts with every slot null.
            return new AssessmentProceduresModel[size];
        }
    };
}
