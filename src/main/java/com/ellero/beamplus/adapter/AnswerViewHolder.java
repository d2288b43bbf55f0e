/*
 * Caches the answer TextView of an FAQ child row so a recycled row skips the view lookup.
 */
package com.ellero.beamplus.adapter;

import android.widget.TextView;

class AnswerViewHolder {
    TextView tv_answer;

}
