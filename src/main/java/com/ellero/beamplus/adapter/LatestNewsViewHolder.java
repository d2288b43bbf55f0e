/*
 * Caches a news row's date and title text views for reuse.
 */
package com.ellero.beamplus.adapter;

import android.widget.TextView;

class LatestNewsViewHolder {
    TextView tv_day_month, tv_title;
}
