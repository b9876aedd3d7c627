/*
 * STAND-IN for net.bohush.geometricprogressview.GeometricProgressView (the
 * "GeometricProgressView" library by bohush), which is not served here. The app only places it
 * in layouts, looks it up and sets its visibility, so this is a plain View usable from a layout
 * that draws an indeterminate progress shape: six dots on a hexagon, one lit dot going round.
 */
package net.bohush.geometricprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class GeometricProgressView extends View {

    private static final int DOTS = 6;
    private static final long STEP_MS = 120;
    private static final int COLOR = 0xFF3F51B5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GeometricProgressView(Context context) {
        this(context, null);
    }

    public GeometricProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeometricProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Custom layout attributes for shape, colour or timing are not read in this stub, while
        // the library takes them from attrs.
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = Math.round(48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float ring = Math.min(w, h) / 2f;
        float dot = ring / 5f;
        ring -= dot;
        int lit = (int) ((SystemClock.uptimeMillis() / STEP_MS) % DOTS);
        for (int i = 0; i < DOTS; i++) {
            double angle = Math.toRadians(-90 + i * 360.0 / DOTS);
            // The lit dot is opaque; those behind it fade out.
            int behind = (lit - i + DOTS) % DOTS;
            paint.setColor(COLOR);
            paint.setAlpha(255 - behind * 200 / DOTS);
            canvas.drawCircle(cx + (float) (ring * Math.cos(angle)), cy + (float) (ring * Math.sin(angle)), dot, paint);
        }
        // Keeps turning while it is on screen; a hidden view is not drawn, so it stops.
        if (isShown()) {
            postInvalidateDelayed(STEP_MS);
        }
    }
}
