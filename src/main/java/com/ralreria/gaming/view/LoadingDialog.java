package com.ralreria.gaming.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.cdsjrydjkj.bountygaming.android.R;

/**
 * The waiting dialog shown while a request runs. One dialog is shared: getInstance gives the one
 * of the given screen, making a new one when the screen changes, and dissmiss closes it only if it
 * belongs to that screen.
 */
public class LoadingDialog extends Dialog {
    private static LoadingDialog instance;
    private Context owner;

    private LoadingDialog(Context context) {
        super(context, R.style.Theme_Dialog_Common);
        // Kept so later calls can be matched to their screen by identity.
        this.owner = context;
        setContentView(R.layout.dialog_loading);
        // A tap outside does not close it; the back key still does.
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog getInstance(Context context) {
        // Compared by identity: another screen gets its own dialog, and the old one is closed.
        if (instance == null || instance.owner != context) {
            if (instance != null) {
                instance.close();
            }
            instance = new LoadingDialog(context);
        }
        return instance;
    }

    public static void show(Context context) {
        getInstance(context).show();
    }

    /**
     * Closes the shared dialog if it is the one of context; a screen that is already gone is left
     * alone, as its window no longer exists.
     */
    public static void dissmiss(Context context) {
        // A call from another screen leaves the shared dialog alone.
        if (instance != null && instance.owner == context) {
            instance.close();
        }
    }

    private void close() {
        // Dismissing over a destroyed activity's window would throw; a dialog not showing needs
        // nothing.
        if (!isShowing() || (owner instanceof Activity && ((Activity) owner).isDestroyed())) {
            return;
        }
        dismiss();
    }
}
