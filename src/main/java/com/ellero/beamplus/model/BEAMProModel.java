/*
 * Holds one BEAM Pro section row and converts it to and from a Parcel for passing between screens.
 * Its shape, one int and seven strings, matches AffiliateModel field for field. Fields are filled
 * through setters, and getDetail is the only getter, so the other values travel only through the
 * Parcel.
 */
package com.ellero.beamplus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One BEAM Pro section as stored in bsl_beam_pro; carried to its detail page in a Bundle.
 */
public class BEAMProModel implements Parcelable {

    private int id;
    private String name;
    private String detail;
    private String image_id;
    private String image_id_name;
    private String create_date;
    private String modify_date;
    private String status;

    public BEAMProModel() {
    }

    public void setId(int id) {
        this.id = id;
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

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setImage_id_name(String image_id_name) {
        this.image_id_name = image_id_name;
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
    protected BEAMProModel(Parcel in) {
        // The order here must mirror writeToParcel exactly, since a Parcel carries no field names,
        // only positions.
        id = in.readInt();
        name = in.readString();
        detail = in.readString();
        image_id = in.readString();
        image_id_name = in.readString();
        create_date = in.readString();
        modify_date = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An unset id is written as 0 and unset strings as null, which readString returns
        // unchanged.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeString(image_id);
        dest.writeString(image_id_name);
        dest.writeString(create_date);
        dest.writeString(modify_date);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the bitmask is zero.
        return 0;
    }

    /**
     * Bundle.getParcelable and Intent extras find this class's decoder through this public static
     * CREATOR field.
     */
    public static final Creator<BEAMProModel> CREATOR = new Creator<BEAMProModel>() {
        @Override
        public BEAMProModel createFromParcel(Parcel in) {
            return new BEAMProModel(in);
        }

        @Override
        public BEAMProModel[] newArray(int size) {
            // Slots start out null.
            return new BEAMProModel[size];
        }
    };
}
