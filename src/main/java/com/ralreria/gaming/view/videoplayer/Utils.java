package com.ralreria.gaming.view.videoplayer;

import android.content.Context;

public class Utils {

    /**
     * dp to pixels on this screen, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 15 dp at density 1.5 is 22.5, which
        // gives 23 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
