// Stand-in for SuperSLiM's LayoutManager (the sectioned-list layout library is not served): a
// vertical list layout manager, which the ad library only asks for its first and last visible
// positions.
package com.tonicartos.superslim;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LayoutManager extends LinearLayoutManager {
    public LayoutManager(Context context) {
        super(context);
    }
}
