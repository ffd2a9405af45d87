package com.ralreria.gaming.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralreria.gaming.bean.DebrisPosition;
import com.ralreria.gaming.bean.ShareCardLevel;
import com.cdsjrydjkj.bountygaming.android.R;

/**
 * Popup over a debris piece of DebrisCollectView offering to place it on the share card; its
 * button hands the piece to the view's useDebris and closes the popup. init() must be called
 * before it is shown.
 */
public class UseDebrisPopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Kept to inflate the content in init(); the constructor only stores its arguments.
     */
    private Context context;
    private DebrisCollectView debrisCollectView;
    private ShareCardLevel shareCardLevel;
    private DebrisPosition debrisPosition;
    private View useBtn;

    public UseDebrisPopWindow(Context context, DebrisCollectView debrisCollectView, ShareCardLevel shareCardLevel, DebrisPosition debrisPosition) {
        super(context);
        this.context = context;
        this.debrisCollectView = debrisCollectView;
        this.shareCardLevel = shareCardLevel;
        this.debrisPosition = debrisPosition;
    }

    public void init() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated without a parent, so its size comes from the WRAP_CONTENT set above.
        View view = LayoutInflater.from(context).inflate(R.layout.use_debris_popwindow, null);
        setContentView(view);
        // As in AddBlogPopWindow: with a background set, back and a tap outside close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Focusable so it takes the back key before the screen under it.
        setFocusable(true);

        TextView desTv = (TextView) view.findViewById(R.id.desTv);
        desTv.setText("把" + debrisPosition.getName() + "碎片放到分享卡上？");
        useBtn = view.findViewById(R.id.useBtn);
        useBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == useBtn) {
            // The piece is handed over before the popup closes.
            debrisCollectView.useDebris(shareCardLevel, debrisPosition);
            dismiss();
        }
    }
}
