/*
 * Shows a themed dialog with a message and OK/Cancel buttons, built by the (Context, String)
 * constructor. alert shows it with Cancel hidden and an OK-only listener. confirm shows both
 * buttons and reports each click to a CommonDialogListener. onClick passes OK to both listener
 * fields when they are set, and Cancel only to the two-method listener. Only the OK listener
 * installed by alert() dismisses the dialog itself.
 */
package com.ralreria.gaming.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cdsjrydjkj.bountygaming.android.R;

public class CommonDialog extends Dialog implements View.OnClickListener {
    /**
     * Sets no content view and looks up no buttons; alert, confirm and onClick all use the views
     * that only the String constructor finds.
     */
    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private TextView contentTv;
    private CommonDialogListener listener;
    private Button okBtn, cancelBtn;
    private CommonDialogOkListener okListener;


    public CommonDialog(Context context, String content) {
        super(context, R.style.Theme_Dialog_From_Top);
        setContentView(R.layout.dialog_common);
        contentTv = (TextView) findViewById(R.id.contentTv);
        contentTv.setText(content);
        okBtn = (Button) findViewById(R.id.okBtn);
        cancelBtn = (Button) findViewById(R.id.cancelBtn);

        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * The dialog stays open after OK unless the given listener dismisses it.
     */
    public void alert(CommonDialogOkListener okListener) {
        this.okListener = okListener;
        cancelBtn.setVisibility(View.GONE);
        show();
    }

    public void alert() {
        okListener = new CommonDialogOkListener() {
            @Override
            public void onOk() {
                dismiss();
            }
        };
        cancelBtn.setVisibility(View.GONE);

        show();
    }

    public void confirm(CommonDialogListener listener) {
        this.listener = listener;
        show();
    }


    /**
     * Sets the OK/Cancel listener without showing the dialog; if an OK-only listener was also set,
     * both are told of OK.
     */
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
        } else if (v == cancelBtn) {
            // Cancel leaves the dialog open; closing it is up to the listener.
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public interface CommonDialogListener {
        public void onOk();

        public void onCancel();
    }

    public interface CommonDialogOkListener{
        public void onOk();
    }
}
