/*
 * Plain holder for one row: setters fill it, and four getters read back intro, beam, oe_url and
 * statistics_url. Unlike most of the models beside it, it does not implement Parcelable, so it
 * cannot be put into a Bundle as a Parcelable.
 */
package com.ellero.beamplus.model;

/**
 * The general information row of bsl_general_info: the HTML of the about pages and the web page links.
 */
public class GeneralInfoModel {

    private int id;
    private String intro;
    private String beam;
    private String oe_url;
    private String statistics_url;
    private String create_date;
    private String modify_date;
    private String status;

    /**
     * Until the setters run, every string is null and id is zero, so a getter on an unfilled row
     * returns null.
     */
    public GeneralInfoModel() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBeam() {
        return beam;
    }

    public void setBeam(String beam) {
        this.beam = beam;
    }

    public String getOe_url() {
        return oe_url;
    }

    public void setOe_url(String oe_url) {
        this.oe_url = oe_url;
    }

    public String getStatistics_url() {
        return statistics_url;
    }

    public void setStatistics_url(String statistics_url) {
        this.statistics_url = statistics_url;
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
}
