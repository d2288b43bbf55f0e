/*
 * Caches the letter name and description text views of a circular-letter row.
 */
package com.ellero.beamplus.adapter;

import android.widget.TextView;

class TechnicalCircularRowViewHolder {
	TextView tv_CircularLetter;
	TextView tv_Description;

}
