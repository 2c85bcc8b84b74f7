/*
 * Stacks two full-size children: an image view the user pinches and drags, and an overlay that
 * darkens everything outside a square frame. getClipRect derives that frame from the view size. It
 * is the one source for the overlay, for fitting and bounds checks on the picture, and for clip(),
 * which renders the image view into a bitmap and cuts out the frame. Zoom and drag are limited so
 * the picture keeps covering the frame.
 */
package com.peltafen.manager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 图片裁剪控件：可缩放、拖动的图片，上面盖一个正方形裁剪框，clip() 返回框内的图片
 */
public class ClipImageLayout extends RelativeLayout {
    /**
     * 裁剪框左右两边到控件边缘的距离，单位dp
     */
    private static final int HORIZONTAL_PADDING_DP = 20;

    private ClipZoomImageView mZoomImageView;
    private ClipBorderView mClipBorderView;
    /**
     * The frame margin is in pixels, converted once from the dp constant: 20 dp at density 3 gives
     * 60 px.
     */
    private int mHorizontalPadding;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHorizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                HORIZONTAL_PADDING_DP, getResources().getDisplayMetrics());

        mZoomImageView = new ClipZoomImageView(context);
        mClipBorderView = new ClipBorderView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mZoomImageView, lp);
        addView(mClipBorderView, lp);
    }

    /**
     * This is exposed so an image loader can set the picture; setting it refits the picture to the
     * frame.
     */
    public ImageView getMZoomImageView() {
        return mZoomImageView;
    }

    /**
     * 裁剪出框内的图片
     */
    public Bitmap clip() {
        Bitmap bitmap = Bitmap.createBitmap(mZoomImageView.getWidth(), mZoomImageView.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing the view captures the picture exactly as currently zoomed and moved, at screen
        // resolution. The result is therefore a side x side bitmap in view pixels, not source
        // pixels.
        mZoomImageView.draw(canvas);
        RectF rect = getClipRect(mZoomImageView.getWidth(), mZoomImageView.getHeight());
        return Bitmap.createBitmap(bitmap, (int) rect.left, (int) rect.top,
                (int) rect.width(), (int) rect.height());
    }

    /**
     * 正方形裁剪框：宽度为控件宽减去左右边距，竖直居中
     */
    private RectF getClipRect(int width, int height) {
        // The side is the width less both margins, capped by the height. Width 1080, height 1920
        // and a 60 px margin give side 960, left 60 and top (1920 - 960) / 2 = 480.
        int side = Math.min(width - 2 * mHorizontalPadding, height);
        float left = (width - side) / 2f;
        float top = (height - side) / 2f;
        return new RectF(left, top, left + side, top + side);
    }

    /**
     * 可缩放、拖动的图片，图片始终盖满裁剪框
     */
    private class ClipZoomImageView extends ImageView {
        private static final float MAX_SCALE_TIMES = 4f;
        private final Matrix mMatrix = new Matrix();
        private ScaleGestureDetector mScaleGestureDetector;
        private float mMinScale;
        private float mLastX;
        private float mLastY;
        private int mLastPointerCount;

        public ClipZoomImageView(Context context) {
            super(context);
            setScaleType(ScaleType.MATRIX);
            mScaleGestureDetector = new ScaleGestureDetector(context,
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            if (getDrawable() == null) {
                                return true;
                            }
                            float scale = getScale();
                            float factor = detector.getScaleFactor();
                            // Keep the scale between the cover scale and four times it.
                            if (scale * factor < mMinScale) {
                                // For example, scale 0.96 with a pinch factor of 0.5 would give
                                // 0.48, so the factor becomes 1 and the scale stays 0.96. The
                                // upper bound for mMinScale 0.96 is 3.84.
                                factor = mMinScale / scale;
                            } else if (scale * factor > mMinScale * MAX_SCALE_TIMES) {
                                factor = mMinScale * MAX_SCALE_TIMES / scale;
                            }
                            mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                            // Zooming out around a focus point can pull an edge inside the frame,
                            // so the picture is shifted back before the matrix is applied.
                            checkBorder();
                            setImageMatrix(mMatrix);
                            return true;
                        }
                    });
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            super.setImageDrawable(drawable);
            // Both a new drawable and a size change reset zoom and position, because the frame and
            // the covering scale depend on each.
            fitClipRect();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            fitClipRect();
        }

        /**
         * 缩放图片使其正好盖满裁剪框，并居中
         */
        private void fitClipRect() {
            Drawable d = getDrawable();
            // Nothing is done until there is both a drawable with a known size and a laid-out
            // view; whichever arrives last triggers the fit.
            if (d == null || getWidth() == 0 || getHeight() == 0
                    || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
                return;
            }
            RectF clipRect = getClipRect(getWidth(), getHeight());
            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();
            // The larger ratio makes the picture cover the frame in both directions. A 2000x1000
            // picture and a 960 frame give max(0.48, 0.96) = 0.96, so it shows at 1920x960.
            mMinScale = Math.max(clipRect.width() / dw, clipRect.height() / dh);
            mMatrix.reset();
            mMatrix.postScale(mMinScale, mMinScale);
            // This centers the scaled picture in the view; in the example it is offset by ((1080 -
            // 1920) / 2, (1920 - 960) / 2) = (-420, 480).
            mMatrix.postTranslate((getWidth() - dw * mMinScale) / 2f, (getHeight() - dh * mMinScale) / 2f);
            setImageMatrix(mMatrix);
        }

        private float getScale() {
            float[] values = new float[9];
            mMatrix.getValues(values);
            // Reading only MSCALE_X is enough because the matrix only ever receives equal x and y
            // scales and translations.
            return values[Matrix.MSCALE_X];
        }

        private RectF getImageRect() {
            Drawable d = getDrawable();
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.mapRect(rect);
            return rect;
        }

        /**
         * 移动后不让图片露出裁剪框
         */
        private void checkBorder() {
            RectF rect = getImageRect();
            RectF clipRect = getClipRect(getWidth(), getHeight());
            float dx = 0;
            float dy = 0;
            // The scale never falls below mMinScale, so the picture is at least as wide as the
            // frame. At most one horizontal side can show a gap, and closing it cannot open the
            // other; the same holds vertically.
            if (rect.left > clipRect.left) {
                dx = clipRect.left - rect.left;
            } else if (rect.right < clipRect.right) {
                dx = clipRect.right - rect.right;
            }
            if (rect.top > clipRect.top) {
                dy = clipRect.top - rect.top;
            } else if (rect.bottom < clipRect.bottom) {
                dy = clipRect.bottom - rect.bottom;
            }
            mMatrix.postTranslate(dx, dy);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (getDrawable() == null) {
                return true;
            }
            // The scale detector sees every event first. The drag below still runs during a pinch,
            // moving the picture by the shift of the pointers' centre.
            mScaleGestureDetector.onTouchEvent(event);

            // Drag with the centre of all pointers, so lifting one finger does not jump.
            float x = 0;
            float y = 0;
            int pointerCount = event.getPointerCount();
            for (int i = 0; i < pointerCount; i++) {
                x += event.getX(i);
                y += event.getY(i);
            }
            x = x / pointerCount;
            y = y / pointerCount;
            // Re-anchoring when a finger is added or lifted stops the picture from jumping by the
            // distance between the old and new centres.
            if (pointerCount != mLastPointerCount) {
                mLastX = x;
                mLastY = y;
            }
            mLastPointerCount = pointerCount;

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    checkBorder();
                    setImageMatrix(mMatrix);
                    mLastX = x;
                    mLastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Resetting to 0 makes the first event of the next gesture re-anchor, even if
                    // that gesture again uses one finger.
                    mLastPointerCount = 0;
                    break;
            }
            return true;
        }
    }

    /**
     * 裁剪框：框外半透明遮罩，框为白色边线
     */
    private class ClipBorderView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mBorderWidth;

        public ClipBorderView(Context context) {
            super(context);
            mBorderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    getResources().getDisplayMetrics());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            RectF rect = getClipRect(getWidth(), getHeight());
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.parseColor("#AA000000"));
            // The mask is drawn as four bands above, below, left and right of the frame, so the
            // inside of the frame stays undimmed.
            canvas.drawRect(0, 0, getWidth(), rect.top, mPaint);
            canvas.drawRect(0, rect.bottom, getWidth(), getHeight(), mPaint);
            canvas.drawRect(0, rect.top, rect.left, rect.bottom, mPaint);
            canvas.drawRect(rect.right, rect.top, getWidth(), rect.bottom, mPaint);

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mBorderWidth);
            mPaint.setColor(Color.WHITE);
            canvas.drawRect(rect, mPaint);
        }
    }
}
