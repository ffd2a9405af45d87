package com.ralreria.gaming.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cdsjrydjkj.bountygaming.android.R;

/**
 * The invite screen's first page: tells how the invite plan works. The code itself is entered on
 * the next page (InviteCodeView).
 */
public class InvitePlanView extends LinearLayout {

    public InvitePlanView(Context context) {
        super(context);
        // The layout's views are added straight into this LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.invite_plan_view, this);
    }
}
