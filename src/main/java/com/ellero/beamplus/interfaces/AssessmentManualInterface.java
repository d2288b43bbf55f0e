/*
 * Contract for a host that triggers a search and supplies bookmarked, searched and complete lists
 * of book models.
 */
package com.ellero.beamplus.interfaces;

import com.ellero.beamplus.model.AssessmentManualBooksModel;

import java.util.ArrayList;

public interface AssessmentManualInterface {
    void callPerformSearch();
    ArrayList<AssessmentManualBooksModel> getBookmarkModel();
    ArrayList<AssessmentManualBooksModel> getSearchBookModel();
    ArrayList<AssessmentManualBooksModel> getAllBooksModel();

}
