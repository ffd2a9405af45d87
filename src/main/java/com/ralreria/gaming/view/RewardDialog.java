/*
 * Dialog listing reward boxes three per row at full screen width, with a sound played whenever it
 * is shown. The list constructor applies the common dialog theme, inflates the content, wires the
 * OK button, widens the window and builds one row view per three boxes. Each filled slot gets the
 * prop's image from PropImageHelper and a caption of amount plus prop name, and slots past the end
 * of the list are hidden. OK dismisses the dialog.
 */
package com.ralreria.gaming.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreria.gaming.bean.Box;
import com.ralreria.gaming.util.MusicService;
import com.ralreria.gaming.util.PropImageHelper;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.ArrayList;
import java.util.List;

public class RewardDialog extends Dialog implements View.OnClickListener {

    private Button okBtn;

    /**
     * Only the constructor taking the box list inflates content and wires okBtn; this one applies
     * the theme and nothing else.
     */
    public RewardDialog(Context context,int themeResId) {
        super(context,themeResId);

    }

    private LinearLayout propLayout;

    public RewardDialog(Context context, List<Box> box_list) {
        super(context, R.style.Theme_Dialog_Common);
        setContentView(R.layout.dialog_reward);
        okBtn = (Button) findViewById(R.id.okBtn);
        okBtn.setOnClickListener(this);
        propLayout = (LinearLayout) findViewById(R.id.propLayout);
        fullScreen(context);
        List<View> rowViewList = new ArrayList<>();

        // One Animation instance is shared by every filled slot, so all icons pop together.
        Animation popAnimation = AnimationUtils.loadAnimation(context, R.anim.checkin_coupon_pop);

        // i steps by three, one row per step; with 5 boxes row i=0 shows boxes 0 to 2 and row i=3
        // shows boxes 3 and 4, with the third slot hidden because 5 <= 3 + 2.
        for (int i = 0; i < box_list.size(); i+=3) {
            View rowView = LayoutInflater.from(context).inflate(R.layout.dialog_reward_row, null);
            View container1 = rowView.findViewById(R.id.container1);
            View container2 = rowView.findViewById(R.id.container2);
            View container3 = rowView.findViewById(R.id.container3);
            ImageView icon1 = (ImageView) rowView.findViewById(R.id.icon1);
            ImageView icon2 = (ImageView) rowView.findViewById(R.id.icon2);
            ImageView icon3 = (ImageView) rowView.findViewById(R.id.icon3);
            TextView desTv1 = (TextView) rowView.findViewById(R.id.desTv1);
            TextView desTv2 = (TextView) rowView.findViewById(R.id.desTv2);
            TextView desTv3 = (TextView) rowView.findViewById(R.id.desTv3);

            rowViewList.add(rowView);
            Box box = box_list.get(i);
            icon1.setImageResource(PropImageHelper.getImageResourceByPropId(box.getPropId()));
            // The caption is the amount followed directly by the prop name, with no separator.
            desTv1.setText(box.getAmount() + box.getProp().getName());
            container1.startAnimation(popAnimation);

            if(box_list.size() <= i + 1){
                container2.setVisibility(View.GONE);
            }else{
                Box box2 = box_list.get(i+1);
                icon2.setImageResource(PropImageHelper.getImageResourceByPropId(box2.getPropId()));
                desTv2.setText(box2.getAmount() + box2.getProp().getName());
                container2.startAnimation(popAnimation);
            }

            if(box_list.size() <= i + 2){
                container3.setVisibility(View.GONE);
            }else{
                Box box3 = box_list.get(i+2);
                icon3.setImageResource(PropImageHelper.getImageResourceByPropId(box3.getPropId()));
                desTv3.setText(box3.getAmount() + box3.getProp().getName());
                container3.startAnimation(popAnimation);
            }

        }

        // Rows are added last first, so the row holding the final boxes appears at the top of
        // propLayout; an empty list adds no rows.
        for (int i = rowViewList.size() - 1; i >= 0; i--) {
            propLayout.addView(rowViewList.get(i));
        }
    }

    @Override
    public void show() {
        super.show();
        // The sound plays on every show, not only the first.
        MusicService.getInstance(getContext()).playMusicOnce(R.raw.reward_pop);
    }

    @Override
    public void onClick(View v) {
        if (v == okBtn) {
            dismiss();
        }
    }

    /**
     * The context must be an Activity because it is cast to one to read the display; only the
     * width is changed, so the height keeps its default.
     */
    private void fullScreen(Context context) {
        Display d = ((Activity)context).getWindowManager().getDefaultDisplay(); //获取屏幕宽度用
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕宽度
        getWindow().setAttributes(p);     //设置生效
    }

}
