/*
 * Builds small filled GradientDrawable shapes sized through UIUtils.dip2px, and combines two
 * drawables into a pressed/normal StateListDrawable.
 */
package com.peltafen.manager.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {
    public static GradientDrawable createShapeDot(int color) {

        GradientDrawable g = new GradientDrawable();
        g.setShape(GradientDrawable.OVAL);
        g.setSize(UIUtils.dip2px(8),UIUtils.dip2px(8));
        g.setColor(color);
        return g;
    }

    public static GradientDrawable createShapeRecDot(int color) {

        GradientDrawable g = new GradientDrawable();
        g.setShape(GradientDrawable.RECTANGLE);
        g.setSize(UIUtils.dip2px(8),UIUtils.dip2px(8));
        g.setColor(color);
        return g;
    }
    public static GradientDrawable createShapeDot(int color,int size) {

        GradientDrawable g = new GradientDrawable();
        g.setShape(GradientDrawable.OVAL);
        // The size argument goes through dip2px, just as the fixed 8 does in the one-argument
        // overload.
        g.setSize(UIUtils.dip2px(size),UIUtils.dip2px(size));
        g.setColor(color);
        return g;
    }

    public static StateListDrawable createStateListDrawable(Drawable pressedDrawable, Drawable normalDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        // StateListDrawable uses the first entry whose state set matches, and an empty set matches
        // every state, so the normal drawable has to be added after the pressed one or it would
        // hide it.
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }
}
