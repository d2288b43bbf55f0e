package com.ellero.beamplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A vertical list that lays out every row of its adapter at once, so it can sit inside a scroll
 * view, and reports a tap on a row.
 */
public class LinearListLayout extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, Object item, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public LinearListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setAdapter(final BaseAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View row = adapter.getView(i, null, this);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(row, adapter.getItem(position), position);
                    }
                }
            });
            addView(row);
        }
    }
}
