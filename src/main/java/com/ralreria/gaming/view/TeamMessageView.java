/*
 * Inflates its layout in the constructor and waits for the pager to select it before asking for
 * the user's team. isInited makes that first load happen once, while loadData itself reloads on
 * every call. The answer, or null after an error, goes through updateUiWithData, which switches
 * between the create entry and the team row and keeps the team for clicks. Each click opens
 * TeamEditDialog with this view as its listener, passing null to create or the held team to edit,
 * and both callbacks load again.
 */
package com.ralreria.gaming.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreria.gaming.adapter.MessagePagerAdapter;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.Team;
import com.ralreria.gaming.util.ImageHelper;
import com.cdsjrydjkj.bountygaming.android.R;

import rx.Subscriber;

/**
 * Message tab page for the team, like CompetitionMessageView: shows the user's team, which opens
 * TeamEditDialog on it, or for a user with no team an entry that opens it to create one. The page
 * reloads when the dialog has created or saved the team.
 */
public class TeamMessageView extends LinearLayout implements MessagePagerAdapter.MessageListView, View.OnClickListener, TeamEditDialog.OnTeamUpdatedListener {

    /**
     * Set at the start of loadData rather than when the answer comes, so selecting the page again
     * while the first request runs does not start another.
     */
    private boolean isInited = false;
    private Team team;
    private View createTeamTv, teamLayout;
    private ImageView logoImage;
    private TextView chineseNameTv;

    public TeamMessageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.message_team, this);
        createTeamTv = findViewById(R.id.createTeamTv);
        createTeamTv.setOnClickListener(this);
        teamLayout = findViewById(R.id.teamLayout);
        teamLayout.setOnClickListener(this);
        logoImage = (ImageView) findViewById(R.id.logoImage);
        chineseNameTv = (TextView) findViewById(R.id.chineseNameTv);
    }

    @Override
    public void onSelected() {
        if (!isInited) {
            loadData();
        }
    }

    public void loadData() {
        isInited = true;
        ApiManager.getInstance(getContext()).getMyTeam(new Subscriber<Team>() {
            @Override
            public void onCompleted() {
            }

            // A user with no team gets an error answer ("你还没有加入战队"): the page offers to create one.
            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e, getContext(), true);
                // Shows the create entry after the error has been reported; every failure lands
                // here, not only the no-team answer.
                updateUiWithData(null);
            }

            @Override
            public void onNext(Team team) {
                updateUiWithData(team);
            }
        });
    }

    private void updateUiWithData(Team team) {
        // Kept so a tap on the team row edits the team last loaded; null after an error.
        this.team = team;
        createTeamTv.setVisibility(team == null ? View.VISIBLE : View.GONE);
        // The two views are always in opposite states, so exactly one of the create entry and the
        // team row is visible.
        teamLayout.setVisibility(team == null ? View.GONE : View.VISIBLE);
        if (team == null) {
            return;
        }
        // An empty logo leaves the image view untouched.
        if (!TextUtils.isEmpty(team.getLogo())) {
            ImageHelper.getInstance(getContext()).disPlayQiniuImage(team.getLogo(), logoImage);
        }
        chineseNameTv.setText(team.getChineseName());
    }

    @Override
    public void onClick(View v) {
        if (v == createTeamTv) {
            new TeamEditDialog(getContext(), null, this).show();
        } else if (v == teamLayout) {
            new TeamEditDialog(getContext(), team, this).show();
        }
    }

    @Override
    public void onTeamCreate(Team team) {
        // The team passed in is not used; the page asks the server again so it shows what was
        // stored.
        loadData();
    }

    @Override
    public void onTeamUpdated(Team team) {
        loadData();
    }
}
