/*
 * Shows a wrap-content popup with three choices, each of which opens BlogEditActivity with a
 * different integer "type" extra. Each constructor stores the context and calls init. init
 * inflates the layout, makes this popup the click listener of the three views and makes the window
 * focusable. A click first checks the login state through UserService. A user who is not logged in
 * is sent to LoginActivity and the popup stays open; otherwise the chosen editor starts and the
 * popup dismisses itself.
 */
package com.ralreria.gaming.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralreria.gaming.activity.BlogEditActivity;
import com.ralreria.gaming.activity.LoginActivity;
import com.ralreria.gaming.service.UserService;
import com.cdsjrydjkj.bountygaming.android.R;

public class AddBlogPopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Used to inflate the layout, for the login check and as the context that starts every
     * activity launched from a click.
     */
    private Context context;

    private View addFeelingView;
    private View addMusicView;
    private View addSingView;

    public AddBlogPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public AddBlogPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AddBlogPopWindow(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void init() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        View view = LayoutInflater.from(context).inflate(R.layout.addblog_popwindow, null);
        setContentView(view);

        // A transparent drawable gives the window a background while leaving only the inflated
        // layout visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setOutsideTouchable(false);
        // Focusable lets the shown popup take key input, such as the back key.
        setFocusable(true);

        addFeelingView = view.findViewById(R.id.addFeeling);
        addFeelingView.setOnClickListener(this);

        addMusicView = view.findViewById(R.id.addMusic);
        addMusicView.setOnClickListener(this);

        addSingView = view.findViewById(R.id.addSing);
        addSingView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The check runs on every click, so logging out while the popup is open is still caught;
        // the early return also skips dismiss, leaving the popup on screen.
        if (!UserService.getInstance(context).isLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        // Views are matched by identity against the stored fields, and the extra is 0, 1 or 2 for
        // the feeling, music and sing views in that order.
        if (v == addFeelingView) {
            Intent intent = new Intent(context, BlogEditActivity.class);
            intent.putExtra("type", 0);
            context.startActivity(intent);
        } else
            if (v == addMusicView) {
            Intent intent = new Intent(context, BlogEditActivity.class);
            intent.putExtra("type", 1);
            context.startActivity(intent);

        }
            else if (v == addSingView) {
            Intent intent = new Intent(context, BlogEditActivity.class);
            intent.putExtra("type", 2);
            context.startActivity(intent);
        }
        // Reached after any click by a logged-in user, including one on a view none of the
        // branches matched.
        dismiss();

    }
}
