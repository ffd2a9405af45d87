package com.ralreria.gaming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An open arc gauge: a gray track over ARC_ANGLE degrees, gap at the bottom, and over it a
 * coloured arc as long as the current count's share of the maximum.
 */
public class StepArcView extends View {
    /**
     * Angles run clockwise from 3 o'clock: the track goes from 135 to 405 (that is, 45) degrees,
     * leaving a 90-degree gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float ARC_ANGLE = 270;

    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private float currentAngle = 0;

    public StepArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.rgb(80, 80, 90));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.rgb(255, 193, 7));
    }

    /**
     * Draws currentCount out of totalCount; a count above the total fills the whole arc.
     */
    public void setCurrentCount(int totalCount, int currentCount) {
        // 3000 of 10000 gives 0.3, an 81-degree arc; a negative count draws none, and a total of 0
        // or below draws none instead of dividing by zero.
        float share = totalCount > 0 ? Math.min(1f, Math.max(0f, currentCount / (float) totalCount)) : 0f;
        currentAngle = ARC_ANGLE * share;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the stroke stays inside the view: an 8 dp stroke at density
        // 2 is 16 px, inset 8.
        float half = trackPaint.getStrokeWidth() / 2;
        // The largest square centred in the view, so the arc stays round when the view is not
        // square.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(oval, START_ANGLE, ARC_ANGLE, false, trackPaint);
        if (currentAngle > 0) {
            canvas.drawArc(oval, START_ANGLE, currentAngle, false, arcPaint);
        }
    }
}
