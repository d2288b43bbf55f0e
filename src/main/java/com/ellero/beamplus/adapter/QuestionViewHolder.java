/*
 * Caches a question row's text and indicator image views for reuse when the row is recycled.
 */
package com.ellero.beamplus.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class QuestionViewHolder {
    TextView tv_question;

    ImageView iv_item_indicator;

}
