/*
 * Decodes a bitmap from a file in the app's assets, giving null when the file cannot be opened or
 * decoded.
 */
package com.ralreria.gaming.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ResourceUtils {

    /**
     * Decodes an image under assets/, e.g. "debris/sharecard_debris_light_1_3.png"; null when it is
     * missing.
     */
    public static Bitmap getAssetsBitmap(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs after either return; in is still null when open threw, and a failed close is
            // ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
