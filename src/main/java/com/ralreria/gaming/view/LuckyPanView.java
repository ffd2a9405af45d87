package com.ralreria.gaming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The lottery wheel: CELL_COUNT cells under a fixed pointer at the top. luckyStart(cell) sets it
 * spinning towards a cell, luckyEnd() makes it slow down over END_FRAMES frames and stop with that
 * cell's middle under the pointer, then lights the cell. The spin runs on its own thread, which
 * also delivers the listener's calls.
 */
public class LuckyPanView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /** Cells are numbered from 1, clockwise; at angle 0, cell 1 begins at the pointer. */
    private static final int CELL_COUNT = 8;
    /**
     * 45° per cell.
     */
    private static final float CELL_ANGLE = 360f / CELL_COUNT;
    /**
     * About 60 frames a second.
     */
    private static final long FRAME_MS = 16;
    /** Degrees per frame until luckyEnd is called. */
    private static final float SPIN_SPEED = 20;
    /** About three seconds of slowing down, over TURNS whole turns plus the way to the cell. */
    private static final int END_FRAMES = 190;
    private static final int TURNS = 5;

    /** Clockwise rotation of the wheel, in degrees. */
    private volatile float angle = 0;
    private volatile boolean isStart = false;
    private volatile boolean isShouldEnd = false;
    private volatile int luckyCell;
    private OnStatusChangeListener onStatusChangeListener;

    private final Object drawLock = new Object();
    private boolean surfaceReady = false;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private Path pointer = new Path();

    public LuckyPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnStatusChangeListener(OnStatusChangeListener onStatusChangeListener) {
        this.onStatusChangeListener = onStatusChangeListener;
    }

    public boolean isStart() {
        return isStart;
    }

    /**
     * True once luckyEnd has been called, until the wheel stops.
     */
    public boolean isShouldEnd() {
        return isShouldEnd;
    }

    /**
     * Starts the wheel turning; it will stop on cellNumber once luckyEnd is called. Calling it
     * again while turning only changes the cell.
     */
    public void luckyStart(int cellNumber) {
        // Set before the isStart check, so a call while turning retargets; once slowing down has
        // begun the cell is fixed.
        luckyCell = cellNumber;
        if (isStart) {
            return;
        }
        isStart = true;
        // Clears a luckyEnd made while the wheel stood still, which would otherwise skip the
        // spinning at once.
        isShouldEnd = false;
        if (onStatusChangeListener != null) {
            onStatusChangeListener.onLotteryStart();
        }
        new Thread(this).start();
    }

    public void luckyEnd() {
        isShouldEnd = true;
    }

    @Override
    public void run() {
        while (!isShouldEnd) {
            // Wrapping at 360 keeps the angle small.
            angle = (angle + SPIN_SPEED) % 360;
            drawFrame();
            sleepFrame();
        }
        // Slows down evenly (ease-out), from the spinning speed to rest on the cell's middle.
        float from = angle;
        // The angle that puts the middle of luckyCell under the pointer: cell 1 gives -22.5, that
        // is 337.5.
        float target = -(luckyCell - 0.5f) * CELL_ANGLE;
        // Always forward: the way to the target (0 to 360) plus five turns, 1800 to 2160 degrees.
        float distance = normalize(target - from) + 360 * TURNS;
        for (int frame = 1; frame <= END_FRAMES; frame++) {
            float t = frame / (float) END_FRAMES;
            // 1 - (1 - t)² has slope 2 at t = 0 and 0 at t = 1, so the first step is about 2 x
            // 2000 / 190 ≈ 21 degrees, close to SPIN_SPEED.
            angle = normalize(from + distance * (1 - (1 - t) * (1 - t)));
            drawFrame();
            sleepFrame();
        }
        // Cleared before the last frame so that frame lights the cell.
        isStart = false;
        isShouldEnd = false;
        drawFrame();
        // Runs on the wheel's thread; UI changes in the listener must be posted to the main
        // thread.
        if (onStatusChangeListener != null) {
            onStatusChangeListener.onLotteryEnd();
        }
    }

    /**
     * The cell, numbered from 1, whose part of the wheel is under the pointer now.
     */
    int cellAtPointer() {
        // normalize can round a tiny negative up to exactly 360; % CELL_COUNT makes that cell 1
        // rather than a ninth cell.
        return (int) (normalize(-angle) / CELL_ANGLE) % CELL_COUNT + 1;
    }

    private static float normalize(float degrees) {
        float d = degrees % 360;
        // Java's % keeps the dividend's sign, so -30 % 360 is -30; adding 360 gives 330.
        return d < 0 ? d + 360 : d;
    }

    private void sleepFrame() {
        try {
            Thread.sleep(FRAME_MS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void drawFrame() {
        synchronized (drawLock) {
            // surfaceDestroyed takes the same lock, so it waits for a frame in progress and no
            // frame starts on a surface going away.
            if (!surfaceReady) {
                return;
            }
            Canvas canvas = getHolder().lockCanvas();
            // lockCanvas returns null when the surface cannot be drawn on.
            if (canvas == null) {
                return;
            }
            try {
                drawPan(canvas);
            } finally {
                // In finally so a failing draw never leaves the surface locked.
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
    }

    private void drawPan(Canvas canvas) {
        canvas.drawColor(Color.rgb(30, 30, 46));
        float size = Math.min(getWidth(), getHeight());
        // 0.9 leaves room for the pointer's base above the rim: it sits 0.04 x size above, inside
        // the 0.05 x size margin.
        float radius = size / 2 * 0.9f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Cell 0 matches none, so nothing is lit while turning; at rest before any spin it is cell
        // 1.
        int lit = isStart ? 0 : cellAtPointer();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < CELL_COUNT; i++) {
            // Canvas angles start at three o'clock, the wheel's at the top.
            float start = -90 + angle + i * CELL_ANGLE;
            if (i + 1 == lit) {
                paint.setColor(Color.rgb(255, 213, 79));
            } else {
                // With an even count the two colours alternate all the way round.
                paint.setColor(i % 2 == 0 ? Color.rgb(229, 57, 53) : Color.rgb(255, 245, 230));
            }
            canvas.drawArc(oval, start, CELL_ANGLE, true, paint);
        }
        float tip = size * 0.08f;
        pointer.reset();
        // The tip points down, reaching tip into the wheel; the base is tip/2 above the rim.
        pointer.moveTo(cx, cy - radius + tip);
        pointer.lineTo(cx - tip / 2, cy - radius - tip / 2);
        pointer.lineTo(cx + tip / 2, cy - radius - tip / 2);
        pointer.close();
        paint.setColor(Color.rgb(33, 150, 243));
        canvas.drawPath(pointer, paint);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (drawLock) {
            surfaceReady = true;
        }
        drawFrame();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Redraws for the new size.
        drawFrame();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (drawLock) {
            surfaceReady = false;
        }
    }

    public interface OnStatusChangeListener {
        void onLotteryStart();

        /**
         * Called on the wheel's own thread once it has stopped.
         */
        void onLotteryEnd();
    }
}
