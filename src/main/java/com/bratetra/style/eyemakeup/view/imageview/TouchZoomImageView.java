/*
 * Keeps the drawn image's matrix in step with three inputs: the bitmap, the view's size and the
 * zoom level. setImageBitmap, onSizeChanged and setZoom each rebuild the whole matrix from scratch
 * through updateMatrix, so the order in which they arrive does not matter. Touches go first to a
 * gesture detector that acts only on double taps; anything it does not consume goes on to the
 * normal ImageView handling.
 */
package com.bratetra.style.eyemakeup.view.imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Image view that zooms about its centre: setZoom holds the scale between the whole image (1) and
 * MAX_ZOOM, and a double tap zooms in or back out.
 */
public class TouchZoomImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;
    private float zoom = 1f;
    private GestureDetector gestureDetector;

    public TouchZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without MATRIX, ImageView would ignore the matrix that updateMatrix sets.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 counts as zoomed in: a double tap at 2.5 goes back to 1, and a
                // double tap at 1 jumps to 4.
                setZoom(zoom > 1f ? 1f : MAX_ZOOM);
                return true;
            }
        });
    }

    public void setZoom(float scale) {
        // Clamps the scale to the range 1 to MAX_ZOOM: 0.5 becomes 1 and 6 becomes 4.
        zoom = Math.max(1f, Math.min(scale, MAX_ZOOM));
        updateMatrix();
    }

    @Override
    public void setImageBitmap(android.graphics.Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    // Fits the whole image in the view, centred, then scales it by zoom about the view's centre.
    private void updateMatrix() {
        Drawable drawable = getDrawable();
        // Before layout the size is 0 and no scale can be computed; onSizeChanged calls this again
        // once the size is known.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // For example, a 1000x500 image in a 500x500 view gives min(0.5, 1.0) = 0.5, so it is
        // drawn at 500x250 and then moved down by (500 - 250) / 2 = 125 to centre it.
        float fit = Math.min(getWidth() / (float) drawable.getIntrinsicWidth(), getHeight() / (float) drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(fit, fit);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * fit) / 2, (getHeight() - drawable.getIntrinsicHeight() * fit) / 2);
        // postScale acts after the fit and the centring, so the zoom pivots on the view's centre
        // and not on the image's corner.
        matrix.postScale(zoom, zoom, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(matrix);
    }
}
