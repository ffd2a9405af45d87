/*
 * A full-width dialog that shows one UserProp's name and owned amount next to a given use amount,
 * source text and image. The main constructor inflates the layout, widens the window, binds the
 * views and fills them from its arguments. A click on the cancel button dismisses the dialog, and
 * a click on the give button either opens SocialityActivity with the prop's id or, when the prop's
 * amount is below 1, shows an alert.
 */
package com.ralreria.gaming.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreria.gaming.activity.SocialityActivity;
import com.ralreria.gaming.bean.UserProp;
import com.cdsjrydjkj.bountygaming.android.R;

public class SynthetiseInfoDialog extends Dialog implements View.OnClickListener {
    private TextView titleTv;
    private TextView useAmountTv;
    private TextView hasAmountTv;
    private TextView sourceTv;

    private ImageView propImageBottom;
    private ImageView propImage;
    private View cancelBtn;
    private View giveBtn;

    private UserProp userProp;

    /**
     * Sets no content and binds no views, so onClick and the fields are only usable on dialogs
     * built with the other constructor.
     */
    public SynthetiseInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * useAmount is printed with string concatenation, so a null value is shown as the text "null"
     * rather than failing.
     */
    public SynthetiseInfoDialog(Context context, UserProp userProp, int synthetiseDrawable, String useAmount, String source) {
        super(context, R.style.Theme_Dialog_From_Top);
        // 设置主体view
        setContentView(R.layout.dialog_synthetise);
        this.userProp = userProp;
        // 设置宽度为全屏
        fullScreen(context);
        titleTv = (TextView) findViewById(R.id.titleTv);
        useAmountTv = (TextView) findViewById(R.id.useAmountTv);
        hasAmountTv = (TextView) findViewById(R.id.hasAmountTv);
        sourceTv = (TextView) findViewById(R.id.sourceTv);
        propImageBottom = (ImageView) findViewById(R.id.propImageBottom);
        propImage = (ImageView) findViewById(R.id.propImage);
        cancelBtn = findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(this);
        giveBtn = findViewById(R.id.giveBtn);
        giveBtn.setOnClickListener(this);

        titleTv.setText(userProp.getProp().getName());
        hasAmountTv.setText(userProp.getAmount() + "");
        useAmountTv.setText(useAmount + "");
        sourceTv.setText(source);
        propImage.setImageResource(synthetiseDrawable);
    }

    /**
     * 设置Dialog宽度为屏幕宽度
     */
    private void fullScreen(Context context) {
        // The context is cast to Activity, so this dialog throws ClassCastException when built
        // from any other kind of Context.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = d.getWidth(); // 宽度
        this.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        if (view == cancelBtn) {
            dismiss();
        } else if (view == giveBtn) {
            // An amount of 0 or less shows the alert and opens nothing; an amount of 1 or more
            // opens the activity.
            if (userProp.getAmount() < 1) {
                CommonDialog commonDialog = new CommonDialog(this.getContext(), "数量不足，无法赠送");
                commonDialog.alert();
            } else {
                Intent intent = new Intent(this.getContext(), SocialityActivity.class);
                // The prop id travels to SocialityActivity in this extra; this dialog stays open
                // after the activity starts.
                intent.putExtra("giveUserPropId", userProp.getId());
                this.getContext().startActivity(intent);
            }
        }
    }
}
