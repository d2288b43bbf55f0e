/*
 * Holds a procedures row's name text and thumbnail view so ProceduresAdapter looks them up once.
 */
package com.ellero.beamplus.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ProceduresViewHolder {
    TextView textView;
    NetworkImageView imageView;
}
