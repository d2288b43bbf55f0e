/*
 * Plain holder for one version row. Setters fill all eight fields, and getters read back only
 * popup_desc, version and downloadLink. It is not Parcelable.
 */
package com.ellero.beamplus.model;

/**
 * One app version row of mobile_version, as the update prompt reads it.
 */
public class MobileVersionModel {

    private int id;
    private String mobile_version_id;
    private String descript;
    private String popup_desc;
    /**
     * version is text, not a number, so ordering versions needs parsing by the caller; plain
     * string comparison puts "10" before "9".
     */
    private String version;
    /**
     * force_update is held as a string, not a boolean.
     */
    private String force_update;
    private String kind;
    private String downloadLink;

    public MobileVersionModel() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMobile_version_id(String mobile_version_id) {
        this.mobile_version_id = mobile_version_id;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getPopup_desc() {
        return popup_desc;
    }

    public void setPopup_desc(String popup_desc) {
        this.popup_desc = popup_desc;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }
}
