package com.ralreria.gaming.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;

import com.ralreria.gaming.view.videoplayer.Utils;

/**
 * The system video controls with a full-screen button at their right end. The button is made
 * with the controls, when the controller is attached to its video; what it does is up to whoever
 * sets its click listener.
 */
public class MyMediaController extends MediaController {
    private ImageView fullScreenImage;

    public MyMediaController(Context context) {
        super(context);
    }

    @Override
    protected View makeControllerView() {
        // The system controls take all the width the button leaves (weight 1), so the button keeps
        // its fixed size at the right end.
        View controls = super.makeControllerView();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        // Alpha 204 of 255, about 80% opaque black, behind both the controls and the button.
        root.setBackgroundColor(Color.argb(204, 0, 0, 0));
        root.addView(controls, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        // A new button each time the controller view is built, so a click listener set on an
        // earlier one does not carry over.
        fullScreenImage = new ImageView(getContext());
        fullScreenImage.setImageResource(android.R.drawable.ic_menu_zoom);
        fullScreenImage.setContentDescription("全屏");
        int size = Utils.dip2px(getContext(), 40);
        root.addView(fullScreenImage, new LinearLayout.LayoutParams(size, size));
        return root;
    }

    /**
     * The full-screen button, or null while the controller has not been attached yet.
     */
    public ImageView getFullScreenImage() {
        return fullScreenImage;
    }
}
