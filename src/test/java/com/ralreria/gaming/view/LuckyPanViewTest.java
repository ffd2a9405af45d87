/*
 * Runs LuckyPanView under Robolectric through two spins in a row. Each spin must report running
 * right after luckyEnd(), then call onLotteryEnd within 20 seconds, then stop with the requested
 * cell under the pointer.
 */
package com.ralreria.gaming.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LuckyPanViewTest {

    /** The calls LotteryActivity makes: luckyStart(cell), then luckyEnd(), then wait for the end. */
    @Test
    public void stopsOnThePrizeCellItWasGiven() throws Exception {
        LuckyPanView pan = new LuckyPanView(RuntimeEnvironment.getApplication(), null);
        // the second spin starts from where the first stopped
        for (int cell : new int[]{6, 2}) {
            // A new latch and listener each pass, so the second wait cannot be met by the first
            // spin's end.
            final CountDownLatch ended = new CountDownLatch(1);
            pan.setOnStatusChangeListener(new LuckyPanView.OnStatusChangeListener() {
                @Override
                public void onLotteryStart() {
                }

                @Override
                public void onLotteryEnd() {
                    ended.countDown();
                }
            });
            pan.luckyStart(cell);
            pan.luckyEnd();
            // luckyEnd() alone does not stop the pan: it is still running until the end is
            // reported.
            assertTrue(pan.isStart());
            // await returns false on timeout, which fails the test instead of hanging it.
            assertTrue(ended.await(20, TimeUnit.SECONDS));
            assertFalse(pan.isStart());
            assertEquals(cell, pan.cellAtPointer());
        }
    }
}
