/*
 * A ViewPager subclass that adds no behaviour; its two constructors cover creation in code and
 * inflation from a layout with attributes.
 */
package com.welrevia.house798.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of activity_main. Swiping stays on, so MainActivity's onPageSelected follows it.
 */
public class VPager extends ViewPager {

    public VPager(Context context) {
        super(context);
    }

    public VPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
