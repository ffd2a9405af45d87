package com.ralreria.gaming.view.scrollback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

/**
 * The login screen's moving background: a night sky whose stars drift slowly to the left and come
 * round again, drawn on its own thread while the surface exists.
 */
public class LoginBackSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private static final int STAR_COUNT = 60;
    /**
     * 40 ms a frame, 25 frames a second.
     */
    private static final long FRAME_MS = 40;
    /** Screen widths per second. */
    private static final float SPEED = 0.02f;

    // star positions as fractions of the width and height, fixed so the sky looks the same each time
    private float[] starX = new float[STAR_COUNT];
    private float[] starY = new float[STAR_COUNT];
    private float[] starSize = new float[STAR_COUNT];
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Written on the main thread and read by the drawing thread, so it must be volatile.
     */
    private volatile boolean running = false;
    private Thread thread;
    private float offset = 0;

    public LoginBackSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        // A fixed seed gives the same stars on every run.
        Random random = new Random(7);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < STAR_COUNT; i++) {
            starX[i] = random.nextFloat();
            starY[i] = random.nextFloat();
            // Radius between 0.5 and 1.5 dp, in pixels.
            starSize[i] = (0.5f + random.nextFloat()) * density;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set before the thread starts, so its loop does not end at once.
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface goes away when this returns, so the drawing thread must have stopped.
        running = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (running) {
            // null while the surface cannot be drawn on; that frame is skipped, but the offset
            // still moves on.
            Canvas canvas = getHolder().lockCanvas();
            if (canvas != null) {
                try {
                    drawSky(canvas, offset);
                } finally {
                    // Posted even if drawing throws, so the surface is never left locked.
                    getHolder().unlockCanvasAndPost(canvas);
                }
            }
            // The modulo keeps the offset in [0, 1), so the stars come round again.
            offset = (offset + SPEED * FRAME_MS / 1000f) % 1f;
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void drawSky(Canvas canvas, float offset) {
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(Color.rgb(14, 18, 40));
        paint.setColor(Color.rgb(220, 225, 255));
        for (int i = 0; i < STAR_COUNT; i++) {
            // Star and offset are both in [0, 1), so one wrap is enough to bring x back into [0,
            // 1).
            float x = starX[i] - offset;
            if (x < 0) {
                x += 1;
            }
            canvas.drawCircle(x * w, starY[i] * h, starSize[i], paint);
        }
    }
}
