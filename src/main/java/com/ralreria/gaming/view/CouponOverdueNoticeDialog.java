/*
 * Displays a non-cancelable notice with an animated icon, an OK button and a Cancel button. It
 * supports three uses. alert(listener) hides Cancel and reports OK to the given listener. alert()
 * hides Cancel and closes on OK. confirm keeps both buttons and reports OK or Cancel to a
 * two-method listener. When OK is pressed, onClick calls both listeners if they are set.
 */
package com.ralreria.gaming.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.cdsjrydjkj.bountygaming.android.R;

public class CouponOverdueNoticeDialog extends Dialog implements View.OnClickListener {

    private CommonDialogListener listener;
    private Button okBtn;
    private Button cancelBtn;
    private TextView contentTv;
    private CommonDialogOkListener okListener;
    private View propIcon;

    public interface CommonDialogOkListener{
        public void onOk();
    }

    public interface CommonDialogListener {
        public void onOk();
        public void onCancel();
    }

    /**
     * Inflates nothing, so contentTv and both buttons stay null. alert, confirm and onClick need
     * the content constructor.
     */
    public CouponOverdueNoticeDialog(Context context, int res) {
        super(context, res);
    }


    public CouponOverdueNoticeDialog(Context context, String content) {
        super(context);
        setContentView(R.layout.dialog_coupon_notice);
        // Back presses and outside touches do not close the dialog. Only the buttons' listeners,
        // or code that calls dismiss, can close it.
        this.setCancelable(false);
        contentTv = (TextView) findViewById(R.id.contentTv);
        contentTv.setText(content);
        okBtn = (Button) findViewById(R.id.okBtn);
        cancelBtn = (Button) findViewById(R.id.cancelBtn);

        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        propIcon = findViewById(R.id.propIcon);
        propIcon.startAnimation(AnimationUtils.loadAnimation(context,R.anim.coupon_overdue_notice));
    }

     public void alert(CommonDialogOkListener listener) {

        // OK does not close the dialog by itself here. The given listener has to call dismiss.
        this.okListener = listener;
        cancelBtn.setVisibility(View.GONE);

        this.show();
    }

    public void alert() {

        this.okListener = new CommonDialogOkListener() {
            @Override
            public void onOk() {
                dismiss();
            }
        };
        cancelBtn.setVisibility(View.GONE);

        this.show();
    }

    public void confirm(CommonDialogListener listener) {
        // The dialog does not dismiss itself on OK or Cancel. The listener decides whether to
        // close it.
        this.listener = listener;
        this.show();
    }

    public void setCommonDialogListener(CommonDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == okBtn) {
            if (listener != null) {
                listener.onOk();
            }
            if (okListener != null) {
                okListener.onOk();
            }
        } else if (v == cancelBtn && listener != null) {
            listener.onCancel();
        }
    }

}
