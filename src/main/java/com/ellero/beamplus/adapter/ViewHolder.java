/*
 * Caches a menu group row's title, icon and expand indicator for MenuAdapter.getGroupView.
 */
package com.ellero.beamplus.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView headerTitle;
    ImageView headerImage;
    ImageView headerIndicator;
}
