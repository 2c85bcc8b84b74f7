/*
 * An ImageView that sends all of its touch events to a GestureDetector instead of to ImageView's
 * own handling. The detector's callbacks only log. Each one returns false except onDown, so the
 * view claims every gesture at its down event and keeps receiving the rest of it.
 */
package com.peltafen.manager.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class DoubleImageView extends ImageView {

    private Context context;
    private OnDoubleClickListener onDoubleClickListener;
    private GestureDetector mGesture;

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

    public DoubleImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DoubleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DoubleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DoubleImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }


    /**
     * Public, and called from every constructor; each call replaces the detector with a new one
     * built on the stored context.
     */
    public void init() {
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                //这个必须要有否则收不到后续动作
                Log.i("test","onDown: ");
                return true;
            }

            //    单击
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Log.v("test", "onSingleTapConfirmed");
                // Returning false leaves the confirmed single tap unhandled. The detector reports
                // it only after the double-tap timeout passes with no second tap.
                return false;
            }

            //    双击
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Log.v("test", "onDoubleTap");
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                Log.v("test", "onDoubleTapEvent");
                return false;
            }
        });
    }

    /**
     * super is not called, so touches never reach ImageView's own click or long-click handling.
     * The result is the detector's, which is true for each down event because onDown returns true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("yang", "onTouchEvent: ");
        return mGesture.onTouchEvent(event);
    }

    public interface OnDoubleClickListener {
        void onDoubleClick(View v);
    }
}
