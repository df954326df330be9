/*
 * An ExpandableListView subclass that, as shown, adds only a constructor taking a context.
 */
package com.zenleren.widgets;

import android.content.Context;
import android.widget.ExpandableListView;

public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context) {
        super(context);
    }
}
