/*
 * Binds one match group to a card in a RecyclerView row: the constructor looks up every child view
 * once, and setData fills them in on each bind. Up to sixteen team logos go into fixed slots, with
 * any unused slot made invisible, and a state area shows live, ended, or nothing while the start
 * time shows. A click on the card opens MatchListActivity for the group, unless the group has not
 * begun, in which case an alert is shown.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreria.gaming.activity.MatchListActivity;
import com.ralreria.gaming.bean.MatchGroup;
import com.ralreria.gaming.bean.MatchStatus;
import com.ralreria.gaming.util.CommonUtil;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.view.CommonDialog;
import com.cdsjrydjkj.bountygaming.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MatchGroupItemHolder extends RecyclerView.ViewHolder {
    private View layout1;
    ImageView gameIcon;
    TextView dateTv;
    TextView titileTv;
    TextView timeTv;
    TextView matchNameTv;

    ImageView logo1;
    ImageView logo2;
    ImageView logo3;
    ImageView logo4;

    ImageView logo5;
    ImageView logo6;
    ImageView logo7;
    ImageView logo8;

    ImageView logo9;
    ImageView logo10;
    ImageView logo11;
    ImageView logo12;

    ImageView logo13;
    ImageView logo14;
    ImageView logo15;
    ImageView logo16;
    /**
     * The sixteen logo views in slot order; setData pairs index i with team i, so this order
     * decides which slot shows which team.
     */
    List<ImageView> logoViews = new ArrayList<ImageView>();


    private Context context;
    View liveLayout;
    TextView liveTv;

    public MatchGroupItemHolder(final View view, Context context) {
        super(view);

        this.context = context;

        layout1 = view.findViewById(R.id.layout1);
        gameIcon = (ImageView) view.findViewById(R.id.gameIcon);
        dateTv = (TextView) view.findViewById(R.id.dateTv);
        titileTv = (TextView) view.findViewById(R.id.titileTv);
        timeTv = (TextView) view.findViewById(R.id.timeTv);
        matchNameTv = (TextView) view.findViewById(R.id.matchNameTv);

        logo1 = (ImageView) view.findViewById(R.id.logo1);
        logo2 = (ImageView) view.findViewById(R.id.logo2);
        logo3 = (ImageView) view.findViewById(R.id.logo3);
        logo4 = (ImageView) view.findViewById(R.id.logo4);

        logo5 = (ImageView) view.findViewById(R.id.logo5);
        logo6 = (ImageView) view.findViewById(R.id.logo6);
        logo7 = (ImageView) view.findViewById(R.id.logo7);
        logo8 = (ImageView) view.findViewById(R.id.logo8);

        logo9 = (ImageView) view.findViewById(R.id.logo9);
        logo10 = (ImageView) view.findViewById(R.id.logo10);
        logo11 = (ImageView) view.findViewById(R.id.logo11);
        logo12 = (ImageView) view.findViewById(R.id.logo12);

        logo13 = (ImageView) view.findViewById(R.id.logo13);
        logo14 = (ImageView) view.findViewById(R.id.logo14);
        logo15 = (ImageView) view.findViewById(R.id.logo15);
        logo16 = (ImageView) view.findViewById(R.id.logo16);

        // Added in numeric order, so logo1 is index 0 and logo16 is index 15.
        logoViews.add(logo1);
        logoViews.add(logo2);
        logoViews.add(logo3);
        logoViews.add(logo4);
        logoViews.add(logo5);
        logoViews.add(logo6);
        logoViews.add(logo7);
        logoViews.add(logo8);
        logoViews.add(logo9);
        logoViews.add(logo10);
        logoViews.add(logo11);
        logoViews.add(logo12);
        logoViews.add(logo13);
        logoViews.add(logo14);
        logoViews.add(logo15);
        logoViews.add(logo16);

        liveLayout = view.findViewById(R.id.liveLayout);
        liveTv = (TextView) view.findViewById(R.id.liveTv);

    }

    public void setData(final MatchGroup matchGroup) {
        titileTv.setText(matchGroup.getTitle() + "  " + matchGroup.getGroupName());
        gameIcon.setImageResource(matchGroup.getProjectType().getImageId());
        matchNameTv.setText(matchGroup.getMatchName());

        // Both texts come from the same start date: timeTv gets hours and minutes such as 14:30,
        // and dateTv gets the month, the day and a weekday label.
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
        timeTv.setText(sdf2.format(matchGroup.getStartDate()));
        // The weekday string from CommonUtil becomes part of the pattern itself, so it must
        // contain no unquoted ASCII letters, which SimpleDateFormat reads as symbols; other
        // characters pass through as literal text.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 " + CommonUtil.getWeekOfDate(matchGroup.getStartDate()));
        dateTv.setText(sdf.format(matchGroup.getStartDate()));

        // Every slot is set on each bind, so a recycled card that earlier showed more teams has
        // its extra slots hidden. With 5 teams, slots 0 to 4 load logos and slots 5 to 15 turn
        // invisible, keeping their space so the logos do not shift. Teams beyond the sixteenth are
        // not shown.
        for (int i = 0; i < logoViews.size(); i++) {
            ImageView iv = logoViews.get(i);

            if (matchGroup.getTeamList().size() > i) {
                iv.setVisibility(View.VISIBLE);
                ImageHelper.getInstance(context).disPlayQiniuImageFitView(matchGroup.getTeamList().get(i).getLogo(), iv);
            } else {
                iv.setVisibility(View.INVISIBLE);
            }
        }

        // Each bind sets a new listener, replacing the one left by the group this card showed
        // before.
        layout1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (matchGroup.getStatus() == MatchStatus.NOT_BEGIN) {
                    // 未开始的比赛不允许观看
                    new CommonDialog(context, "比赛还未开启，无法观看").alert();

                } else {
                    Intent intent = new Intent(context, MatchListActivity.class);
                    intent.putExtra("groupId", matchGroup.getId());
                    context.startActivity(intent);
                }
            }
        });

        // Live is checked first, so a live group shows the live background and dot even when its
        // status is END.
        if (matchGroup.getLive()) {
            liveLayout.setVisibility(View.VISIBLE);
            liveLayout.setBackgroundResource(R.drawable.match_group_item_live);
            timeTv.setVisibility(View.GONE);

            liveTv.setText("直播中");
            Drawable drawable = context.getResources().getDrawable(R.drawable.match_group_item_live_point);
            // setCompoundDrawables draws using the bounds already set, and the minimum width and
            // height give the dot its natural size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            liveTv.setCompoundDrawables(drawable, null, null, null);

        } else if (matchGroup.getStatus() == MatchStatus.END) {
            liveLayout.setVisibility(View.VISIBLE);
            timeTv.setVisibility(View.GONE);
            liveLayout.setBackgroundResource(R.drawable.match_group_item_end);
            liveTv.setText("已结束");
            // Clears the icon, because a recycled card may still carry the live dot from an
            // earlier bind.
            liveTv.setCompoundDrawables(null, null, null, null);

        } else {
            liveLayout.setVisibility(View.GONE);
            timeTv.setVisibility(View.VISIBLE);
        }

    }
}
