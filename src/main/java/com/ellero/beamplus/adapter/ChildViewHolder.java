/*
 * Caches a child row's title text and selection dot image views.
 */
package com.ellero.beamplus.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {
        TextView tv_ChildTitle;
        ImageView iv_SelectedDot;

}
