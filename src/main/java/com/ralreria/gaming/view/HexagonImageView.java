package com.ralreria.gaming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is cut to a regular hexagon, corners up and down, centred in the
 * view and as large as the view allows.
 */
public class HexagonImageView extends ImageView {
    /**
     * Rebuilt only when the size changes.
     */
    private Path hexagon = new Path();

    public HexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cx = w / 2f;
        float cy = h / 2f;
        // the hexagon is 2r high and sqrt(3)r wide
        float r = Math.min(h / 2f, w / (float) Math.sqrt(3));
        hexagon.reset();
        for (int i = 0; i < 6; i++) {
            // i = 0 is -90°, the top corner, as screen y grows downwards; each step turns 60°
            // clockwise.
            double angle = Math.toRadians(60 * i - 90);
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                hexagon.moveTo(x, y);
            } else {
                hexagon.lineTo(x, y);
            }
        }
        hexagon.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the clip from outlasting this draw.
        canvas.save();
        canvas.clipPath(hexagon);
        super.onDraw(canvas);
        canvas.restore();
    }
}
