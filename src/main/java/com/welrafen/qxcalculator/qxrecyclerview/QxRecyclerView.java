package com.welrafen.qxcalculator.qxrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of the app's screens: a RecyclerView that lays its rows out vertically unless it is
 * given another layout manager.
 */
public class QxRecyclerView extends RecyclerView {

    public QxRecyclerView(Context context) {
        this(context, null);
    }

    public QxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
