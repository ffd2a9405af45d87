/*
 * Lets the user reorder grid items by dragging them. dispatchTouchEvent watches each gesture: a
 * down on an item posts startDrag after the long-press timeout, and moving past the touch slop,
 * lifting or cancelling takes the post back. When startDrag runs, it snapshots the item into
 * dragBitmap and sets dragPosition. From then on, each event goes to onDragTouch instead of the
 * GridView; onDragTouch reports each change of slot to the listener and ends the drag on up or
 * cancel. drawChild hides the child at dragPosition, and dispatchDraw paints the snapshot under
 * the finger at the spot where the item was first grabbed.
 */
package com.example.draggridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * A GridView whose items can be put in a new order: a long press lifts an item, which then follows
 * the finger; each time it passes over another item the listener is told to exchange the two
 * positions (the adapter's data is expected to follow), and lifting the finger drops it there.
 */
public class DragGridView extends GridView {

    /**
     * Called once for each slot change seen on a move event, with from being the slot just left.
     * If the finger jumps past several items within one move event, the listener gets a single
     * call from the old slot straight to the slot now under the finger, not a chain of
     * neighbouring swaps.
     */
    public interface OnChanageListener {
        void onChange(int from, int to);
    }

    private OnChanageListener onChanageListener;

    /**
     * The distance in pixels the finger may wander, on either axis, before a pending long press is
     * cancelled.
     */
    private final int touchSlop;
    private final Paint dragPaint = new Paint();

    /**
     * downX and downY are where the gesture began; they serve both the slop test and the grab
     * offset.
     */
    private float downX;
    private float downY;
    /**
     * touchX and touchY are refreshed on every event before anything else, so startDrag and
     * dispatchDraw always use the latest finger position.
     */
    private float touchX;
    private float touchY;
    /**
     * The adapter position under the down event. It is INVALID_POSITION when the down lands
     * between items, and in that case no drag is scheduled.
     */
    private int downPosition = INVALID_POSITION;

    /** Position of the lifted item while dragging, INVALID_POSITION otherwise. */
    private int dragPosition = INVALID_POSITION;
    private Bitmap dragBitmap;
    /**
     * The finger's distance from the item's top-left corner when it was lifted. For example, with
     * the item's left at 100 and the down at x=130, offsetX is 30, so with the finger at 250 the
     * picture is drawn at 220.
     */
    private float offsetX;
    private float offsetY;

    private final Runnable startDrag = new Runnable() {
        @Override
        public void run() {
            // Children are indexed from the first visible position: with adapter position 12 and
            // first visible position 8, this is child 4. The item may have scrolled away or not
            // been laid out yet; the check below then returns without starting a drag.
            View item = getChildAt(downPosition - getFirstVisiblePosition());
            if (item == null || item.getWidth() == 0 || item.getHeight() == 0) {
                return;
            }
            dragBitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
            item.draw(new Canvas(dragBitmap));
            offsetX = downX - item.getLeft();
            offsetY = downY - item.getTop();
            dragPosition = downPosition;
            // The item under the finger must not take the touch as a click any more.
            MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, touchX, touchY, 0);
            // The cancel goes to the superclass, skipping this class's override. dragPosition is
            // already set at this point, so the override would route the cancel to onDragTouch and
            // end the drag at once.
            DragGridView.super.dispatchTouchEvent(cancel);
            cancel.recycle();
            if (getParent() != null) {
                // Keeps any scrolling parent from taking over the gesture while the item follows
                // the finger.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            invalidate();
        }
    };

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Alpha 180 out of 255 makes the lifted picture partly see-through.
        dragPaint.setAlpha(180);
    }

    public void setOnChangeListener(OnChanageListener onChanageListener) {
        this.onChanageListener = onChanageListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchX = ev.getX();
        touchY = ev.getY();
        // While dragging, the GridView itself never sees the events, so it neither scrolls nor
        // clicks. Returning true keeps the rest of the gesture coming to this view.
        if (dragPosition != INVALID_POSITION) {
            onDragTouch(ev);
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = touchX;
                downY = touchY;
                downPosition = pointToPosition((int) downX, (int) downY);
                if (downPosition != INVALID_POSITION) {
                    postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Each axis is tested on its own: moving more than the slop on either one means
                // the press is not a long press.
                if (Math.abs(touchX - downX) > touchSlop || Math.abs(touchY - downY) > touchSlop) {
                    removeCallbacks(startDrag);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startDrag);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onDragTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) touchX, (int) touchY);
                if (position != INVALID_POSITION && position != dragPosition) {
                    int from = dragPosition;
                    // dragPosition moves to the new slot before the listener runs, so the next
                    // draw hides the item now at that slot.
                    dragPosition = position;
                    if (onChanageListener != null) {
                        onChanageListener.onChange(from, position);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up or cancel ends the drag. After the redraw, the item at dragPosition is drawn
                // in its slot again and the floating picture is gone.
                dragPosition = INVALID_POSITION;
                dragBitmap = null;
                invalidate();
                break;
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The lifted item leaves its slot empty; its picture is drawn under the finger instead.
        if (dragPosition != INVALID_POSITION && indexOfChild(child) + getFirstVisiblePosition() == dragPosition) {
            // Returning false skips drawing this child, leaving a gap where the lifted item sits.
            return false;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The snapshot is painted after the children so that it lies on top of them.
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, touchX - offsetX, touchY - offsetY, dragPaint);
        }
    }
}
