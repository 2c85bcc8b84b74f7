// Stand-in for com.github.chrisbanes.photoview.PhotoView of the PhotoView library (not available
// here): a plain ImageView that fits the whole picture in the view, without pinch zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
