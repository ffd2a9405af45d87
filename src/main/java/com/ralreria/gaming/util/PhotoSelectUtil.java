package com.ralreria.gaming.util;

import android.app.Activity;

import com.yancy.imageselector.ImageSelectorActivity;

/**
 * Opens the image picker. The chosen paths come back to the activity's onActivityResult under
 * request code 1002 (ImageSelectorActivity.REQUEST_IMAGE) as the string list "select_result".
 */
public class PhotoSelectUtil {

    /**
     * @param multi whether several images may be chosen; otherwise one tap chooses one image
     */
    public void selectPhotos(Activity activity, boolean multi) {
        // Nothing comes back here; the result arrives later in onActivityResult.
        ImageSelectorActivity.start(activity, multi);
    }

    /**
     * Picks one image to be shown cropped at width x height (an avatar). The picker returns the
     * image as it is; the views that show it crop it to their shape.
     */
    public void selectPhotoCrop(Activity activity, int width, int height) {
        // width and height are not passed on, so the picker may return an image of any shape.
        ImageSelectorActivity.start(activity, false);
    }
}
