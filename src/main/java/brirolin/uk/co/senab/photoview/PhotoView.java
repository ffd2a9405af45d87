package brirolin.uk.co.senab.photoview;

import android.content.Context;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * An ImageView that zooms with pinch and double tap and pans when zoomed: the PhotoView library's
 * view, with a plain click listener for a tap anywhere on it.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public interface OnPhotoViewClickListener {
        void onClick();
    }

    public PhotoView(Context context) {
        super(context);
    }

    /**
     * Taps anywhere on the view reach listener.onClick(), and the tap coordinates are dropped.
     * This takes the view-tap slot, so it replaces any listener set there before. A null listener
     * fails at the first tap, not here.
     */
    public void setOnPhotoViewClickListener(final OnPhotoViewClickListener listener) {
        setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                listener.onClick();
            }
        });
    }
}
