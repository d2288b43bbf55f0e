/*
 * Callbacks that a training list cell raises when its detail or bookmark control is tapped.
 */
package com.ellero.beamplus.interfaces;

import com.ellero.beamplus.model.TrainingModel;

public interface TrainingCellInterface {
    void onMoreDetailClick(TrainingModel trainingModel);
    void onBookmarkClick();
}
