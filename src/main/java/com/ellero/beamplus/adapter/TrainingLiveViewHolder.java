/*
 * Caches a training row's text fields, bookmark and detail images and network thumbnail, so
 * TrainingAdapter finds them once per inflated row.
 */
package com.ellero.beamplus.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class TrainingLiveViewHolder {
    TextView tv_title;
    TextView tv_date;
    TextView tv_time;
    TextView tv_venue;
    ImageView iv_subscribe;
    ImageView iv_detail;
    NetworkImageView iv_Thumbnail;

}
