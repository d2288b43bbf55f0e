/*
 * Keeps a local SQLite copy of server content (news, affiliates, assessment procedures and
 * manuals, BEAM Pro entries, FAQs, general info, technical circulars, trainings and mobile
 * versions) and turns its rows into model objects for the app. A sync hands one UpdateBasicInfo
 * payload to updateBasicInfo, which writes every table in one transaction and records the server
 * and device times in the one-row bsl_update_time table, read back by getBasicInfoUpdateTime and
 * getBasicInfoUpdateDeviceTime. Most read methods run a single query, keep rows with status 1 and
 * copy each cursor row into a new model. Bookmark flags exist only on training and assessment
 * rows, and the two bookmark update methods change them. All access goes through the one instance
 * that getInstance builds.
 */
package com.ellero.beamplus.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ellero.beamplus.APIModel.UpdateBasicInfo;
import com.ellero.beamplus.BeamApplication;
import com.ellero.beamplus.model.AffiliateModel;
import com.ellero.beamplus.model.AssessmentManualBooksModel;
import com.ellero.beamplus.model.AssessmentProceduresModel;
import com.ellero.beamplus.model.BEAMProModel;
import com.ellero.beamplus.model.CircularLetterDescriptionModel;
import com.ellero.beamplus.model.FAQ_Question_Answer_Model;
import com.ellero.beamplus.model.GeneralInfoModel;
import com.ellero.beamplus.model.LatestNewsModel;
import com.ellero.beamplus.model.MobileVersionModel;
import com.ellero.beamplus.model.SortByYearsLatestNewsModel;
import com.ellero.beamplus.model.TrainingModel;
import com.ellero.beamplus.utils.ProjectUtils;
import com.ellero.beamplus.utils.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * Singleton wrapper around the app database. The constructor is private, so getInstance is the
 * only way to reach the query methods.
 */
public class DatabaseOperation {

    /**
     * Built lazily on the first getInstance call. Nothing in this class resets it, so the same
     * instance and helper serve every later caller.
     */
    private static DatabaseOperation mDatabaseOperation;
    private SQLiteDatabase mDatabase;
    /**
     * Every method asks this helper for a database handle on each call, rather than holding a
     * handle of its own.
     */
    private DatabaseHelper mDatabaseHelper;

    private DatabaseOperation(Context context) {
        mDatabaseHelper = new DatabaseHelper(context);
        // Opening the database here means any error while opening it is thrown out of the first
        // getInstance call, not out of a later query.
        mDatabase = mDatabaseHelper.getWritableDatabase();
    }

    /**
     * synchronized so that two threads racing on the first call cannot each build a
     * DatabaseOperation and a DatabaseHelper of their own.
     */
    public static synchronized DatabaseOperation getInstance() {
        if (mDatabaseOperation == null) {
            // Takes the application-wide context from BeamApplication, so the static instance
            // never holds a screen's context, whichever caller arrives first.
            mDatabaseOperation = new DatabaseOperation(BeamApplication.getContext());
        }
        return mDatabaseOperation;
    }

    /**
     * Applies one server payload to every local table inside a single transaction. Each row goes
     * in with CONFLICT_REPLACE. When a row clashes on a unique column, SQLite deletes the old row
     * and inserts this one. Manuals and trainings are updated in place instead, so their
     * isBookmark and bookmark_date keep the user's values.
     */
    public void updateBasicInfo(UpdateBasicInfo basicInfo) {

        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();

        // All the writes up to setTransactionSuccessful commit together. If any step throws, the
        // catch swallows the exception and endTransaction rolls back every table, so the stored
        // rows and the basic_info time keep their earlier values.
        db.beginTransaction();
        try {

            // One ContentValues is reused for every row. Each loop clears it first, because
            // otherwise the columns of the previous table would be sent with the next insert. For
            // example, the news date would still be set when an affiliate row is written.
            ContentValues values = new ContentValues();

            // If a getter returns null, the for-each throws NullPointerException. The catch then
            // swallows it and the whole sync rolls back.
            for (UpdateBasicInfo.LatestNews latestNews : basicInfo.getBsl_news()) {

                values.clear();
                values.put("id", latestNews.getId());
                values.put("name", latestNews.getName());
                values.put("date", latestNews.getDate());
                values.put("detail", latestNews.getDetail());
                values.put("create_date", latestNews.getCreate_date());
                values.put("modify_date", latestNews.getModify_date());
                values.put("status", latestNews.getStatus());

                // This method never deletes rows. An id sent again replaces the stored copy, and a
                // row the server stops sending stays in the table, so only its status column can
                // keep it out of the readers.
                db.insertWithOnConflict("bsl_latest_news", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            for (UpdateBasicInfo.Affiliate affiliate : basicInfo.getBsl_affiliate()) {
                values.clear();
                values.put("id", affiliate.getId());
                values.put("name", affiliate.getName());
                values.put("detail", affiliate.getDetail());
                values.put("image_id", affiliate.getImage_id());
                values.put("create_date", affiliate.getCreate_date());
                values.put("modify_date", affiliate.getModify_date());
                values.put("status", affiliate.getStatus());
                // The affiliate image name is stored in th_image_id_name, and getAffiliate reads
                // that same column back into setImage_id_name. Rename both together.
                values.put("th_image_id_name", affiliate.getImage_id_name());

                db.insertWithOnConflict("bsl_affiliate", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            for (UpdateBasicInfo.AssessmentProcedures ap : basicInfo.getBsl_ap()) {
                values.clear();
                values.put("id", ap.getId());
                values.put("name", ap.getName());
                values.put("th_image_id", ap.getTh_image_id());
                values.put("pdf_file", ap.getPdf_file());
                values.put("create_date", ap.getCreate_date());
                values.put("modify_date", ap.getModify_date());
                values.put("status", ap.getStatus());
                values.put("th_image_id_name", ap.getTh_image_id_name());
                values.put("pdf_file_name", ap.getPdf_file_name());

                db.insertWithOnConflict("bsl_ap", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            for (UpdateBasicInfo.Assessment assessment : basicInfo.getBsl_assessment()) {
                values.clear();
                values.put("id", assessment.getId());
                values.put("seq", assessment.getSeq());
                values.put("name", assessment.getName());
                values.put("detail", assessment.getDetail());
                values.put("th_image_id", assessment.getTh_image_id());
                values.put("pdf_file", assessment.getPdf_file());
                values.put("create_date", assessment.getCreate_date());
                values.put("modify_date", assessment.getModify_date());
                values.put("status", assessment.getStatus());
                values.put("th_image_id_name", assessment.getTh_Image_id_name());
                values.put("pdf_file_name", assessment.getPdf_file_name());

                // update returns the number of rows changed. For an id already stored, the update
                // rewrites only the columns put above and returns 1, so the insert is skipped. For
                // a new id it returns 0, and the insert creates the row.
                if (db.update("bsl_assessment", values, "id = ?", new String[]{assessment.getId()}) == 0) {
                    db.insertWithOnConflict("bsl_assessment", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }

            for (UpdateBasicInfo.BEAMPro beamPro : basicInfo.getBsl_beam_pro()) {
                values.clear();
                values.put("id", beamPro.getId());
                values.put("name", beamPro.getName());
                values.put("detail", beamPro.getDetail());
                values.put("image_id", beamPro.getImage_id());
                values.put("create_date", beamPro.getCreate_date());
                values.put("modify_date", beamPro.getModify_date());
                values.put("status", beamPro.getStatus());
                // BEAM Pro rows use image_id_name without the th_ prefix, which matches the column
                // getBEAMPro reads.
                values.put("image_id_name", beamPro.getImage_id_name());

                db.insertWithOnConflict("bsl_beam_pro", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            for (UpdateBasicInfo.FAQ faq : basicInfo.getBsl_faq()) {
                values.clear();
                values.put("id", faq.getId());
                values.put("kind", faq.getKind());
                values.put("name", faq.getName());
                values.put("detail", faq.getDetail());
                values.put("create_date", faq.getCreate_date());
                values.put("modify_date", faq.getModify_date());
                values.put("status", faq.getStatus());
                values.put("seq", faq.getSeq());

                db.insertWithOnConflict("bsl_faq", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            for (UpdateBasicInfo.GeneralInfo generalInfo : basicInfo.getBsl_general_info()) {
                values.clear();
                values.put("id", generalInfo.getId());
                values.put("intro", generalInfo.getIntro());
                values.put("beam", generalInfo.getBeam());
                values.put("oe_url", generalInfo.getOe_url());
                values.put("statistics_url", generalInfo.getStatistics_url());
                values.put("create_date", generalInfo.getCreate_date());
                values.put("modify_date", generalInfo.getModify_date());
                values.put("status", generalInfo.getStatus());

                db.insertWithOnConflict("bsl_general_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            for (UpdateBasicInfo.TechnicalCircular technicalCircular : basicInfo.getBsl_tc()) {
                values.clear();
                values.put("id", technicalCircular.getId());
                values.put("kind", technicalCircular.getKind());
                values.put("name", technicalCircular.getName());
                values.put("detail", technicalCircular.getDetail());
                values.put("pdf_file", technicalCircular.getPdf_file());
                values.put("create_date", technicalCircular.getCreate_date());
                values.put("modify_date", technicalCircular.getModify_date());
                values.put("status", technicalCircular.getStatus());
                values.put("pdf_file_name", technicalCircular.getPdf_file_name());

                db.insertWithOnConflict("bsl_tc", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            for (UpdateBasicInfo.Training training : basicInfo.getBsl_training()) {

                values.clear();
                values.put("id", training.getId());
                values.put("kind", training.getKind());
                values.put("name", training.getName());
                values.put("th_image_id", training.getTh_image_id());
                values.put("date", training.getDate());
                values.put("time", training.getTime());
                values.put("venue", training.getVenue());
                values.put("t_code", training.getT_code());
                values.put("t_detail", training.getT_detail());
                values.put("speaker", training.getSpeaker());
                values.put("fee", training.getFee());
                values.put("detail", training.getDetail());
                values.put("link", training.getLink());
                values.put("create_date", training.getCreate_date());
                values.put("modify_date", training.getModify_date());
                values.put("status", training.getStatus());
                values.put("th_image_id_name", training.getTh_image_id_name());

                // Same update-then-insert pattern as the assessment loop above, keyed on the
                // training id string.
                if (db.update("bsl_training", values, "id = ?", new String[]{training.getId()}) == 0) {
                    db.insertWithOnConflict("bsl_training", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }

            // Mobile version rows are keyed by mobile_version_id rather than id. Their version
            // text is compared later by shouldForceUpdate, getLatestMobileVersion and
            // getMobileVersionModel.
            for (UpdateBasicInfo.MobileVersion mobileVersion : basicInfo.getMobile_version()) {

                values.clear();
                values.put("mobile_version_id", mobileVersion.getMobile_version_id());
                values.put("descript", mobileVersion.getDescript());
                values.put("popup_desc", mobileVersion.getPopup_desc());
                values.put("version", mobileVersion.getVersion());
                values.put("force_update", mobileVersion.getForce_update());
                values.put("kind", mobileVersion.getKind());
                values.put("dl_link", mobileVersion.getDl_link());

                db.insertWithOnConflict("mobile_version", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            // Insert or update update time
            values.clear();
            // The fixed id 1 keeps bsl_update_time to one row. getUpdateTime reads the first row
            // with no WHERE clause and relies on that.
            values.put("id", 1);
            // basic_info holds the server's own time value from the payload. basic_info_device
            // holds the device clock at the moment of this sync.
            values.put("basic_info", basicInfo.getUt());
            values.put("basic_info_device", ProjectUtils.getCurrentTime());

            // Insert, ignoring if the row already exists
            long result = db.insertWithOnConflict("bsl_update_time", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            // On the first sync the insert succeeds and returns the new row id. On every later
            // sync row 1 already exists, so the insert returns -1 and the update overwrites both
            // times.
            if (result == -1) {
                // update
                db.updateWithOnConflict("bsl_update_time", values, " id = ?", new String[]{"1"}, SQLiteDatabase.CONFLICT_REPLACE);
            }

            // This runs only after every table write has succeeded. The preference lives outside
            // the database, so a rollback would not undo it.
            SharedPreferenceUtil.setPreference(BeamApplication.getContext(), "S3P", basicInfo.getS3P());
            // This must stay the last statement in the try block. Anything placed after it that
            // threw would still let endTransaction commit.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The method returns normally even on failure, so a caller cannot tell a rolled-back
            // sync from a committed one.
            e.printStackTrace();
        } finally {
            // Commits if setTransactionSuccessful was reached, and rolls back otherwise.
            db.endTransaction();
        }
    }

    /**
     * Groups active news by year, newest year first, with each group's items newest first. Returns
     * an empty list when there is no active news.
     */
    public ArrayList<SortByYearsLatestNewsModel> getNewsListGroupByYear() {

        ArrayList<SortByYearsLatestNewsModel> listYears = new ArrayList<>();
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();

        // strftime('%Y', date) gives a four-digit year only for dates SQLite's date functions can
        // parse, and NULL otherwise. Ordering by date DESC brings the newest year first.
        Cursor cursorYears = db.rawQuery("SELECT DISTINCT strftime('%Y',date) AS year FROM bsl_latest_news WHERE status = 1 ORDER BY date DESC", null);
        if (cursorYears.getCount() > 0) {
            while (cursorYears.moveToNext()) {
                String year = cursorYears.getString(cursorYears.getColumnIndex("year"));

                // One extra query runs per year, so N distinct years cost N+1 queries. A NULL year
                // from the outer cursor is written into the SQL as the text null, which no
                // strftime result equals, so that group finds no rows.
                Cursor cursor = db.rawQuery("SELECT * FROM bsl_latest_news WHERE status = 1 AND strftime('%Y',date) IN ('" + year + "') ORDER BY date DESC", null);
                // Only years that yield rows become groups, so the result never holds an empty
                // year.
                if (cursor.getCount() > 0) {
                    ArrayList<LatestNewsModel> list = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        LatestNewsModel latestNewsModel = new LatestNewsModel();
                        latestNewsModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        latestNewsModel.setName(cursor.getString(cursor.getColumnIndex("name")));
                        latestNewsModel.setDate(cursor.getString(cursor.getColumnIndex("date")));
                        latestNewsModel.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
                        latestNewsModel.setCreate_date(cursor.getString(cursor.getColumnIndex("create_date")));
                        latestNewsModel.setModify_date(cursor.getString(cursor.getColumnIndex("modify_date")));
                        latestNewsModel.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                        list.add(latestNewsModel);
                    }
                    SortByYearsLatestNewsModel sortByYearsLatestNewsModel = new SortByYearsLatestNewsModel(cursorYears.getString(cursorYears.getColumnIndex("year")), list);
                    listYears.add(sortByYearsLatestNewsModel);
                }
                // close cursor
                cursor.close();
            }
        }
        cursorYears.close();
        return listYears;
    }

    /**
     * Returns trainings with status 1 and kind 1, newest date first. It returns null rather than
     * an empty list when nothing matches, so callers must check for null.
     */
    public ArrayList<TrainingModel> getTrainingLive() {
        ArrayList<TrainingModel> list = null;
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM bsl_training" +
                " WHERE status = 1" +
                " AND kind = 1" +
                " ORDER BY date DESC", null);
        if (cursor.getCount() > 0) {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                TrainingModel trainingModel = new TrainingModel();
                trainingModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                trainingModel.setKind(cursor.getString(cursor.getColumnIndex("kind")));
                trainingModel.setName(cursor.getString(cursor.getColumnIndex("name")));
                trainingModel.setTh_image_id(cursor.getString(cursor.getColumnIndex("th_image_id")));
                trainingModel.setDate(cursor.getString(cursor.getColumnIndex("date")));
                trainingModel.setTime(cursor.getString(cursor.getColumnIndex("time")));
                trainingModel.setVenue(cursor.getString(cursor.getColumnIndex("venue")));
                trainingModel.setT_code(cursor.getString(cursor.getColumnIndex("t_code")));
                trainingModel.setT_detail(cursor.getString(cursor.getColumnIndex("t_detail")));
                trainingModel.setSpeaker(cursor.getString(cursor.getColumnIndex("speaker")));
                trainingModel.setFee(cursor.getString(cursor.getColumnIndex("fee")));
                trainingModel.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
                trainingModel.setLink(cursor.getString(cursor.getColumnIndex("link")));
                trainingModel.setCreate_date(cursor.getString(cursor.getColumnIndex("create_date")));
                trainingModel.setModify_date(cursor.getString(cursor.getColumnIndex("modify_date")));
                trainingModel.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                trainingModel.setTh_image_id_name(cursor.getString(cursor.getColumnIndex("th_Image_id_name")));

                // Only the text 0 or 1 sets the flag. Any other value leaves setBookmark uncalled
                // for this row.
                if (cursor.getString(cursor.getColumnIndex("isBookmark")).equalsIgnoreCase("0")) {
                    trainingModel.setBookmark(false);
                } else if (cursor.getString(cursor.getColumnIndex("isBookmark")).equalsIgnoreCase("1")) {
                    trainingModel.setBookmark(true);
                }

                // Takes at most the first five characters of the link, and the empty string for a
                // null link. Math.min keeps a link shorter than five characters from throwing
                // here.
                String httpString = trainingModel.getLink() == null ? "" : trainingModel.getLink().substring(0, Math.min(5, trainingModel.getLink().length()));
                String httpsString = "https";
                if (httpString.equalsIgnoreCase(httpsString)) {
                    trainingModel.setLink(trainingModel.getLink().substring(0, 5).toLowerCase() + ":" + trainingModel.getLink().substring(6, trainingModel.getLink().length()));
                } else if (httpString.equalsIgnoreCase("http:")) {
                    trainingModel.setLink(trainingModel.getLink().replaceFirst("(?i)http:", "http:"));
                }

                list.add(trainingModel);
            }

        }
        cursor.close();
        return list;
    }

    /**
     * Trainings with status 1 and kind 2, ordered by modify_date rather than date. Links are
     * returned without the scheme rewrite that getTrainingLive applies. Returns null when none
     * match.
     */
    public ArrayList<TrainingModel> getTrainingOnline() {
        ArrayList<TrainingModel> list = null;
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM bsl_training" +
                " WHERE status = 1" +
                " AND kind = 2" +
                " ORDER BY modify_date DESC", null);
        if (cursor.getCount() > 0) {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                TrainingModel trainingModel = new TrainingModel();
                trainingModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                trainingModel.setKind(cursor.getString(cursor.getColumnIndex("kind")));
                trainingModel.setName(cursor.getString(cursor.getColumnIndex("name")));
                trainingModel.setTh_image_id(cursor.getString(cursor.getColumnIndex("th_image_id")));
                trainingModel.setDate(cursor.getString(cursor.getColumnIndex("date")));
                trainingModel.setTime(cursor.getString(cursor.getColumnIndex("time")));
                trainingModel.setVenue(cursor.getString(cursor.getColumnIndex("venue")));
                trainingModel.setT_code(cursor.getString(cursor.getColumnIndex("t_code")));
                trainingModel.setT_detail(cursor.getString(cursor.getColumnIndex("t_detail")));
                trainingModel.setSpeaker(cursor.getString(cursor.getColumnIndex("speaker")));
                trainingModel.setFee(cursor.getString(cursor.getColumnIndex("fee")));
                trainingModel.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
                trainingModel.setLink(cursor.getString(cursor.getColumnIndex("link")));
                trainingModel.setCreate_date(cursor.getString(cursor.getColumnIndex("create_date")));
                trainingModel.setModify_date(cursor.getString(cursor.getColumnIndex("modify_date")));
                trainingModel.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                trainingModel.setTh_image_id_name(cursor.getString(cursor.getColumnIndex("th_Image_id_name")));

                if (cursor.getString(cursor.getColumnIndex("isBookmark")).equalsIgnoreCase("0")) {
                    trainingModel.setBookmark(false);
                } else if (cursor.getString(cursor.getColumnIndex("isBookmark")).equalsIgnoreCase("1")) {
                    trainingModel.setBookmark(true);
                }
                list.add(trainingModel);
            }

        }
        cursor.close();
        return list;
    }

    /**
     * Bookmarked trainings of any kind, most recently bookmarked first, because
     * updateTrainingBookmarkStatus stamps bookmark_date on each change. Returns null when none
     * match.
     */
    public ArrayList<TrainingModel> getTrainingBookmark() {
        ArrayList<TrainingModel> list = null;
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM bsl_training" +
                " WHERE status = 1" +
                " AND isBookmark = 1" +
                " ORDER BY bookmark_date DESC", null);
        if (cursor.getCount() > 0) {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                TrainingModel trainingModel = new TrainingModel();
                trainingModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                trainingModel.setKind(cursor.getString(cursor.getColumnIndex("kind")));
                trainingModel.setName(cursor.getString(cursor.getColumnIndex("name")));
                trainingModel.setTh_image_id(cursor.getString(cursor.getColumnIndex("th_image_id")));
                trainingModel.setDate(cursor.getString(cursor.getColumnIndex("date")));
                trainingModel.setTime(cursor.getString(cursor.getColumnIndex("time")));
                trainingModel.setVenue(cursor.getString(cursor.getColumnIndex("venue")));
                trainingModel.setT_code(cursor.getString(cursor.getColumnIndex("t_code")));
                trainingModel.setT_detail(cursor.getString(cursor.getColumnIndex("t_detail")));
                trainingModel.setSpeaker(cursor.getString(cursor.getColumnIndex("speaker")));
                trainingModel.setFee(cursor.getString(cursor.getColumnIndex("fee")));
                trainingModel.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
                trainingModel.setLink(cursor.getString(cursor.getColumnIndex("link")));
                trainingModel.setCreate_date(cursor.getString(cursor.getColumnIndex("create_date")));
                trainingModel.setModify_date(cursor.getString(cursor.getColumnIndex("modify_date")));
                trainingModel.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                trainingModel.setTh_image_id_name(cursor.getString(cursor.getColumnIndex("th_Image_id_name")));

                if (cursor.getString(cursor.getColumnIndex("isBookmark")).equalsIgnoreCase("0")) {
                    trainingModel.setBookmark(false);
                } else if (cursor.getString(cursor.getColumnIndex("isBookmark")).equalsIgnoreCase("1")) {
                    trainingModel.setBookmark(true);
                }

                list.add(trainingModel);
            }

        }
        cursor.close();
        return list;
    }

    /**
     * All assessment manuals with status 1, ordered by seq ascending. Manuals with equal seq are
     * shown most recently modified first. Returns null when none match.
     */
    public ArrayList<AssessmentManualBooksModel> getManualAllBooks() {
        ArrayList<AssessmentManualBooksModel> list = null;
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        String query = "SELECT * FROM bsl_assessment" +
                " WHERE status = '1'" +
                " ORDER BY seq ASC, modify_date DESC";

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                AssessmentManualBooksModel assessmentManualBooksModel = new AssessmentManualBooksModel();
                assessmentManualBooksModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                assessmentManualBooksModel.setName(cursor.getString(cursor.getColumnIndex("name")));
                assessmentManualBooksModel.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
                assessmentManualBooksModel.setTh_image_id(cursor.getString(cursor.getColumnIndex("th_image_id")));
                assessmentManualBooksModel.setPdf_file(cursor.getString(cursor.getColumnIndex("pdf_file")));
                assessmentManualBooksModel.setCreate_date(cursor.getString(cursor.getColumnIndex("create_date")));
                assessmentManualBooksModel.setModify_date(cursor.getString(cursor.getColumnIndex("modify_date")));
                assessmentManualBooksModel.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
                assessmentManualBooksModel.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                assessmentManualBooksModel.setTh_image_id_name(cursor.getString(cursor.getColumnIndex("th_image_id_name")));
                assessmentManualBooksModel.setPdf_file_name(cursor.getString(cursor.getColumnIndex("pdf_file_name")));


                if (cursor.getString(cursor.getColumnIndex("isBookmark")).equalsIgnoreCase("0")) {
                    assessmentManualBooksModel.setBookmark(false);
                } else if (cursor.getString(cursor.getColumnIndex("isBookmark")).equalsIgnoreCase("1")) {
                    assessmentManualBooksModel.setBookmark(true);
                }

                list.add(assessmentManualBooksModel);
            }

        }

        cursor.close();
        return list;
    }

    public ArrayList<AssessmentManualBooksModel> getSearchBooks(String name) {
        ArrayList<AssessmentManualBooksModel> list = null;
        // An empty search returns null, the same value as a search with no matches, so callers
        // cannot tell the two apart.
        if (ProjectUtils.isEmptyString(name)) {
            return null;
        }
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        // The text is bound as a parameter, not spliced into the SQL. A % or _ typed by the user
        // still acts as a LIKE wildcard, and SQLite's LIKE ignores case only for ASCII letters, so
        // fire matches Fire safety.
        String pattern = "%" + name + "%";
        Cursor cursor = db.rawQuery("SELECT * FROM bsl_assessment" +
                " WHERE status = 1" +
                " AND (name LIKE ?" +
                " OR detail LIKE ?)" +
                " ORDER BY seq ASC, modify_date DESC", new String[]{pattern, pattern});


        if (cursor.getCount() > 0) {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                AssessmentManualBooksModel assessmentManualBooksModel = new AssessmentManualBooksModel();
                assessmentManualBooksModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                assessmentManualBooksModel.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
                assessmentManualBooksModel.setName(cursor.getString(cursor.getColumnIndex("name")));
                assessmentManualBooksModel.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
                assessmentManualBooksModel.setTh_image_id(cursor.getString(cursor.getColumnIndex("th_image_id")));
                assessmentManualBooksModel.setPdf_file(cursor.getString(cursor.getColumnIndex("pdf_file")));
                assessmentManualBooksModel.setCreate_date(cursor.getString(cursor.getColumnIndex("create_date")));
                assessmentManualBooksModel.setModify_date(cursor.getString(cursor.getColumnIndex("modify_date")));
                assessmentManualBooksModel.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                assessmentManualBooksModel.setTh_image_id_name(cursor.getString(cursor.getColumnIndex("th_image_id_name")));
                assessmentManualBooksModel.setPdf_file_name(cursor.getString(cursor.getColumnIndex("pdf_file_name")));

                if (cursor.getString(cursor.getColumnIndex("isBookmark")).equalsIgnoreCase("0")) {
                    assessmentManualBooksModel.setBookmark(false);
                } else if (cursor.getString(cursor.getColumnIndex("isBookmark")).equalsIgnoreCase("1")) {
                    assessmentManualBooksModel.setBookmark(true);
                }

                list.add(assessmentManualBooksModel);

            }

        }
        cursor.close();
        return list;

    }

    /**
     * Bookmarked manuals, newest bookmark_date first, using the stamp that
     * updateAssessmentManualsBookmarkStatus writes. Returns null when none match.
     */
    public ArrayList<AssessmentManualBooksModel> getManualBookmark() {
        ArrayList<AssessmentManualBooksModel> list = null;
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM bsl_assessment" +
                " WHERE status = 1" +
                " AND isBookmark = 1" +
                " ORDER BY bookmark_date DESC", null);
        if (cursor.getCount() > 0) {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                AssessmentManualBooksModel assessmentManualBooksModel = new AssessmentManualBooksModel();
                assessmentManualBooksModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                assessmentManualBooksModel.setName(cursor.getString(cursor.getColumnIndex("name")));
                assessmentManualBooksModel.setTh_image_id(cursor.getString(cursor.getColumnIndex("th_image_id")));
                assessmentManualBooksModel.setPdf_file(cursor.getString(cursor.getColumnIndex("pdf_file")));
                assessmentManualBooksModel.setCreate_date(cursor.getString(cursor.getColumnIndex("create_date")));
                assessmentManualBooksModel.setModify_date(cursor.getString(cursor.getColumnIndex("modify_date")));
                assessmentManualBooksModel.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                assessmentManualBooksModel.setTh_image_id_name(cursor.getString(cursor.getColumnIndex("th_image_id_name")));
                assessmentManualBooksModel.setPdf_file_name(cursor.getString(cursor.getColumnIndex("pdf_file_name")));
                assessmentManualBooksModel.setDetail(cursor.getString(cursor.getColumnIndex("detail")));

                if (cursor.getString(cursor.getColumnIndex("isBookmark")).equalsIgnoreCase("0")) {
                    assessmentManualBooksModel.setBookmark(false);
                } else if (cursor.getString(cursor.getColumnIndex("isBookmark")).equalsIgnoreCase("1")) {
                    assessmentManualBooksModel.setBookmark(true);
                }

                list.add(assessmentManualBooksModel);
            }

        }
        cursor.close();
        return list;
    }

    /**
     * Technical circulars of one kind with status 1, sorted by name in descending text order.
     * Returns null when none match.
     */
    public ArrayList<CircularLetterDescriptionModel> getCircularLetterDescription(int kind) {

        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        String query = "SELECT * FROM bsl_tc" +
                " WHERE status = 1" +
                " AND kind = '" + kind + "'" +
                "ORDER BY name DESC";

        Cursor cursor = db.rawQuery(query, null);

        ArrayList<CircularLetterDescriptionModel> list = null;

        if (cursor.getCount() > 0) {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                CircularLetterDescriptionModel circularLetterDescriptionModel = new CircularLetterDescriptionModel();
                circularLetterDescriptionModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                circularLetterDescriptionModel.setKind(cursor.getString(cursor.getColumnIndex("kind")));
                circularLetterDescriptionModel.setName(cursor.getString(cursor.getColumnIndex("name")));
                circularLetterDescriptionModel.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
                circularLetterDescriptionModel.setPdf_file(cursor.getString(cursor.getColumnIndex("pdf_file")));
                circularLetterDescriptionModel.setPdf_file_name(cursor.getString(cursor.getColumnIndex("pdf_file_name")));
                circularLetterDescriptionModel.setCreate_date(cursor.getString(cursor.getColumnIndex("create_date")));
                circularLetterDescriptionModel.setModify_date(cursor.getString(cursor.getColumnIndex("modify_date")));
                circularLetterDescriptionModel.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                list.add(circularLetterDescriptionModel);
            }
        }

        cursor.close();
        return list;
    }

    /**
     * Returns the kind of the circular with this id. It returns 0 when no row with status 1 has
     * that id, and reads only the first row.
     */
    public int getTCKind(int id) {

        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM bsl_tc WHERE status = 1 AND id = ?", new String[]{String.valueOf(id)});

        int kind = 0;
        if (cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                kind = cursor.getInt(cursor.getColumnIndex("kind"));
            }
        }
        cursor.close();
        return kind;
    }

    /**
     * FAQ entries of one kind with status 1, ordered by seq and then by create_date, oldest first.
     * Returns null when none match.
     */
    public ArrayList<FAQ_Question_Answer_Model> getFAQ(int kind) {

        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();

        String query = "SELECT * FROM bsl_faq WHERE kind = '" + kind + "' AND status = 1 ORDER BY seq ASC, create_date ASC";

        ArrayList<FAQ_Question_Answer_Model> list = null;

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            list = new ArrayList<>();

            while (cursor.moveToNext()) {
                FAQ_Question_Answer_Model faq_q_a_model = new FAQ_Question_Answer_Model();
                faq_q_a_model.setId(cursor.getInt(cursor.getColumnIndex("id")));
                faq_q_a_model.setKind(cursor.getString(cursor.getColumnIndex("kind")));
                faq_q_a_model.setName(cursor.getString(cursor.getColumnIndex("name")));
                faq_q_a_model.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
                faq_q_a_model.setCreate_date(cursor.getString(cursor.getColumnIndex("create_date")));
                faq_q_a_model.setModify_date(cursor.getString(cursor.getColumnIndex("modify_date")));
                faq_q_a_model.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                faq_q_a_model.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
                list.add(faq_q_a_model);
            }

        }

        cursor.close();
        return list;
    }

    /**
     * Same lookup as getTCKind, run against bsl_faq. It returns 0 when the id is missing or its
     * status is not 1.
     */
    public int getFAQKind(int id) {

        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM bsl_faq WHERE status = 1 AND id = ?", new String[]{String.valueOf(id)});
        int kind = 0;

        if (cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                kind = cursor.getInt(cursor.getColumnIndex("kind"));
            }
        }
        cursor.close();
        return kind;

    }

    /**
     * Assessment procedures with status 1, most recently modified first. Returns null when none
     * match.
     */
    public ArrayList<AssessmentProceduresModel> getAP() {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        String query = "SELECT * FROM bsl_ap" +
                " WHERE status = 1" +
                " ORDER BY modify_date DESC";

        ArrayList<AssessmentProceduresModel> list = null;

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            list = new ArrayList<>();

            while (cursor.moveToNext()) {
                AssessmentProceduresModel assessmentProcedures = new AssessmentProceduresModel();
                assessmentProcedures.setId(cursor.getInt(cursor.getColumnIndex("id")));
                assessmentProcedures.setTh_image_id(cursor.getString(cursor.getColumnIndex("th_image_id")));
                assessmentProcedures.setTh_image_id_name(cursor.getString(cursor.getColumnIndex("th_image_id_name")));
                assessmentProcedures.setPdf_file(cursor.getString(cursor.getColumnIndex("pdf_file")));
                assessmentProcedures.setPdf_file_name(cursor.getString(cursor.getColumnIndex("pdf_file_name")));
                assessmentProcedures.setName(cursor.getString(cursor.getColumnIndex("name")));
                assessmentProcedures.setCreate_date(cursor.getString(cursor.getColumnIndex("create_date")));
                assessmentProcedures.setModify_date(cursor.getString(cursor.getColumnIndex("modify_date")));
                assessmentProcedures.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                list.add(assessmentProcedures);
            }

        }

        cursor.close();
        return list;
    }

    /**
     * Rows of kind 2 whose version is greater than currentVersion, with no status filter. Returns
     * null when none match.
     */
    public ArrayList<MobileVersionModel> getMobileVersionModel(String currentVersion) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        ArrayList<MobileVersionModel> list = null;
        // currentVersion is pasted unquoted, so 1.2 becomes the numeric literal 1.2. Input such as
        // 1.2.3 is not valid SQL, and rawQuery then throws.
        String query = "SELECT * FROM mobile_version WHERE version > " + currentVersion + " AND kind = '2'";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                MobileVersionModel mobileVersionModel = new MobileVersionModel();
                mobileVersionModel.setMobile_version_id(cursor.getString(cursor.getColumnIndex("mobile_version_id")));
                mobileVersionModel.setDescript(cursor.getString(cursor.getColumnIndex("descript")));
                mobileVersionModel.setPopup_desc(cursor.getString(cursor.getColumnIndex("popup_desc")));
                mobileVersionModel.setVersion(cursor.getString(cursor.getColumnIndex("version")));
                mobileVersionModel.setForce_update(cursor.getString(cursor.getColumnIndex("force_update")));
                mobileVersionModel.setKind(cursor.getString(cursor.getColumnIndex("kind")));
                mobileVersionModel.setDownloadLink(cursor.getString(cursor.getColumnIndex("dl_link")));
                list.add(mobileVersionModel);
            }
        }

        cursor.close();
        return list;
    }

    /**
     * Returns 3 when no kind 2 row is newer than 1.0. It returns 1 when any newer row has
     * force_update 1, and 2 otherwise. For example, rows 1.5 with force 0 and 1.2 with force 1
     * give 1, because a forced row anywhere above 1.0 counts, not only the latest.
     */
    public int shouldForceUpdate() {

        int result = 3;

        MobileVersionModel model = getLatestMobileVersion();
        if (model == null)
            return result;

        // A stored version that is not a plain decimal number, such as 1.2.3, makes parseDouble
        // throw NumberFormatException out of this method.
        double latestVersion = Double.parseDouble(getLatestMobileVersion().getVersion());
        // The installed version used in every comparison here is the literal 1.0, matching the 1.0
        // in the queries below and in getLatestMobileVersion.
        double currentVersion = Double.parseDouble("1.0");

        if (latestVersion > currentVersion) {

            // 1 = force update, 2 = recommend update
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM mobile_version WHERE version > 1.0 AND kind = '2' AND force_update = 1", null);
            // moveToNext is true when at least one row matches.
            result = cursor.moveToNext() ? 1 : 2;
            cursor.close();
        }

        return result;

    }

    /**
     * Returns the kind 2 row with the highest version above 1.0, or null when there is none. Only
     * the first row of the descending order is read.
     */
    private MobileVersionModel getLatestMobileVersion() {

        MobileVersionModel model = new MobileVersionModel();
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM mobile_version WHERE version > 1.0 AND kind = '2' ORDER BY version DESC", null);

        if (cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                // The id goes through getInt here, whereas getMobileVersionModel stores
                // mobile_version_id as a string through setMobile_version_id.
                model.setId(cursor.getInt(cursor.getColumnIndex("mobile_version_id")));
                model.setDescript(cursor.getString(cursor.getColumnIndex("descript")));
                model.setPopup_desc(cursor.getString(cursor.getColumnIndex("popup_desc")));
                model.setVersion(cursor.getString(cursor.getColumnIndex("version")));
                model.setForce_update(cursor.getString(cursor.getColumnIndex("force_update")));
                model.setKind(cursor.getString(cursor.getColumnIndex("kind")));
                model.setDownloadLink(cursor.getString(cursor.getColumnIndex("dl_link")));
            }
            cursor.close();
            return model;
        }
        cursor.close();
        return null;

    }

    /**
     * Always returns a model, never null. When the id is missing or its status is not 1, the model
     * comes back with no setter called, so callers must check its fields rather than test for
     * null.
     */
    public BEAMProModel getBEAMPro(int id) {

        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        BEAMProModel beamProModel = new BEAMProModel();
        Cursor cursor = db.rawQuery("SELECT * FROM bsl_beam_pro WHERE status = 1 AND id = ?", new String[]{String.valueOf(id)});
        if (cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                beamProModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                beamProModel.setName(cursor.getString(cursor.getColumnIndex("name")));
                beamProModel.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
                beamProModel.setImage_id(cursor.getString(cursor.getColumnIndex("image_id")));
                beamProModel.setImage_id_name(cursor.getString(cursor.getColumnIndex("image_id_name")));
                beamProModel.setCreate_date(cursor.getString(cursor.getColumnIndex("create_date")));
                beamProModel.setModify_date(cursor.getString(cursor.getColumnIndex("modify_date")));
                beamProModel.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            }

        }
        cursor.close();
        return beamProModel;
    }

    /**
     * Same contract as getBEAMPro: it never returns null, and the fields stay unset when no row
     * with status 1 matches.
     */
    public AffiliateModel getAffiliate(int id) {

        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        AffiliateModel affiliateModel = new AffiliateModel();
        Cursor cursor = db.rawQuery("SELECT * FROM bsl_affiliate WHERE status = 1 AND id = ?", new String[]{String.valueOf(id)});

        if (cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                affiliateModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                affiliateModel.setName(cursor.getString(cursor.getColumnIndex("name")));
                affiliateModel.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
                affiliateModel.setImage_id(cursor.getString(cursor.getColumnIndex("image_id")));
                affiliateModel.setImage_id_name(cursor.getString(cursor.getColumnIndex("th_image_id_name")));
                affiliateModel.setCreate_date(cursor.getString(cursor.getColumnIndex("create_date")));
                affiliateModel.setModify_date(cursor.getString(cursor.getColumnIndex("modify_date")));
                affiliateModel.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            }

        }
        cursor.close();
        return affiliateModel;
    }

    /**
     * Reads every row with status 1 into one model. Each row overwrites the previous one, so the
     * last row in cursor order wins. With no such rows, an empty model is returned.
     */
    public GeneralInfoModel getGeneralInfo() {

        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM bsl_general_info WHERE status = 1", null);
        GeneralInfoModel generalInfoModel = new GeneralInfoModel();

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                generalInfoModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                generalInfoModel.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
                generalInfoModel.setBeam(cursor.getString(cursor.getColumnIndex("beam")));
                generalInfoModel.setOe_url(cursor.getString(cursor.getColumnIndex("oe_url")));
                generalInfoModel.setStatistics_url(cursor.getString(cursor.getColumnIndex("statistics_url")));
                generalInfoModel.setCreate_date(cursor.getString(cursor.getColumnIndex("create_date")));
                generalInfoModel.setModify_date(cursor.getString(cursor.getColumnIndex("modify_date")));
                generalInfoModel.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            }
        }

        cursor.close();
        return generalInfoModel;
    }

    /**
     * Writes the flag and a fresh bookmark_date together, so getTrainingBookmark can order by when
     * each training was bookmarked. An id with no row changes nothing and raises no error. The
     * readers recognize only 0 and 1.
     */
    public void updateTrainingBookmarkStatus(int trainingId, int bookmarkStatus) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isBookmark", bookmarkStatus);
        values.put("bookmark_date", ProjectUtils.getCurrentTime());
        db.update("bsl_training", values, "id = '" + trainingId + "'", null);
    }

    /**
     * Same as updateTrainingBookmarkStatus, for bsl_assessment. getManualBookmark orders by the
     * bookmark_date written here.
     */
    public void updateAssessmentManualsBookmarkStatus(int manualId, int bookmarkStatus) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isBookmark", bookmarkStatus);
        values.put("bookmark_date", ProjectUtils.getCurrentTime());
        db.update("bsl_assessment", values, "id = '" + manualId + "'", null);
    }

    /**
     * column must be one of the two names the public wrappers pass. Only the first row is read,
     * which is row 1 written by updateBasicInfo. Before the first committed sync, or when
     * ProjectUtils.isEmpty judges the value empty, ProjectUtils.DEFAULT_TIME is returned instead
     * of null.
     */
    private String getUpdateTime(String column) {

        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM bsl_update_time", null);

        String time = null;

        if (cursor.moveToNext()) {
            time = cursor.getString(cursor.getColumnIndex(column));
        }

        if (ProjectUtils.isEmpty(time)) {
            time = ProjectUtils.DEFAULT_TIME;
        }
        cursor.close();

        return time;
    }

    /**
     * The server time from the last committed updateBasicInfo, or ProjectUtils.DEFAULT_TIME before
     * any sync has committed.
     */
    public String getBasicInfoUpdateTime() {
        return getUpdateTime("basic_info");
    }

    /**
     * The device clock reading taken during the last committed updateBasicInfo, with the same
     * default when no sync has committed.
     */
    public String getBasicInfoUpdateDeviceTime() {
        return getUpdateTime("basic_info_device");
    }
}
