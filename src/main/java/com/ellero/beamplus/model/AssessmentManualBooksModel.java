/*
 * Holds one book record's fields with getters and setters, and can be passed between Android
 * components as a Parcelable. The fields are ids, names, file and image references, dates, status,
 * detail and a bookmark flag. writeToParcel flattens every field, and the Parcel constructor
 * rebuilds them, so the two must always handle the same fields in the same order. The platform
 * finds the static CREATOR by name to rebuild single instances and arrays.
 */
package com.ellero.beamplus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AssessmentManualBooksModel implements Parcelable {

    private int id;
    private int seq;
    private String name;
    private String th_image_id;
    private String pdf_file;
    private String create_date;
    private String modify_date;
    private String status;
    private String th_image_id_name;
    private String pdf_file_name;
    private String detail;
    /**
     * Changed at runtime through setBookmark and carried through a Parcel as a single byte.
     */
    private boolean isBookmark;

    /**
     * Leaves both ints at 0 and every string null, so callers fill the fields through the setters.
     */
    public AssessmentManualBooksModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTh_image_id() {
        return th_image_id;
    }

    public void setTh_image_id(String th_image_id) {
        this.th_image_id = th_image_id;
    }

    public String getPdf_file() {
        return pdf_file;
    }

    public void setPdf_file(String pdf_file) {
        this.pdf_file = pdf_file;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getModify_date() {
        return modify_date;
    }

    public void setModify_date(String modify_date) {
        this.modify_date = modify_date;
    }

    public String getStatus() {
        return status;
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

    public String getPdf_file_name() {
        return pdf_file_name;
    }

    public void setPdf_file_name(String pdf_file_name) {
        this.pdf_file_name = pdf_file_name;
    }

    public boolean isBookmark() {
        return isBookmark;
    }

    public void setBookmark(boolean bookmark) {
        isBookmark = bookmark;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, seq, name, detail, then the remaining
     * strings, then the bookmark byte. Detail comes fourth here even though it is declared later
     * in the class. Reordering one side without the other shifts every later value into the wrong
     * field.
     */
    public AssessmentManualBooksModel(Parcel in) {
        id = in.readInt();
        seq = in.readInt();
        name = in.readString();
        detail = in.readString();
        th_image_id = in.readString();
        pdf_file = in.readString();
        create_date = in.readString();
        modify_date = in.readString();
        status = in.readString();
        th_image_id_name = in.readString();
        pdf_file_name = in.readString();
        // Any nonzero byte counts as bookmarked, and writeToParcel only ever writes 1 or 0.
        isBookmark = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(seq);
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeString(th_image_id);
        dest.writeString(pdf_file);
        dest.writeString(create_date);
        dest.writeString(modify_date);
        dest.writeString(status);
        dest.writeString(th_image_id_name);
        dest.writeString(pdf_file_name);
        // Stored as a byte: true becomes 1 and false becomes 0, and the Parcel constructor turns
        // it back into a boolean.
        dest.writeByte((byte) (isBookmark ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * createFromParcel passes straight to the Parcel constructor, and newArray gives an empty
     * array of the requested size.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public AssessmentManualBooksModel createFromParcel(Parcel in) {
            return new AssessmentManualBooksModel(in);
        }

        @Override
        public AssessmentManualBooksModel[] newArray(int size) {
            return new AssessmentManualBooksModel[size];
        }
    };

}
