/*
 * Lets the current user find teams: on creation it asks for recommended teams and lists them, and
 * the search button replaces that list with the single team the search returns. Both paths draw
 * rows through addItemToUserLayout into usersLayout, and tapping a row opens TeamInfoOthersDialog
 * for that row's team. The visibility of recommendTitleLayout is the state the two asynchronous
 * requests share. A search result hides it, and a recommend response that arrives after that sees
 * it hidden and adds nothing.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.Team;
import com.ralreria.gaming.bean.User;
import com.ralreria.gaming.service.UserService;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.view.HexagonImageView;
import com.ralreria.gaming.view.LoadingDialog;
import com.ralreria.gaming.view.TeamInfoOthersDialog;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

import rx.Subscriber;

public class TeamSearchActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private View backBtn;
    private View searchBtn;

    private View recommendTitleLayout;
    private LinearLayout usersLayout;

    /**
     * Loaded once in onCreate; addItemToUserLayout compares each team's city with this user's
     * detail city.
     */
    private User me;
    private TextView searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_search);
        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        searchBtn = findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(this);

        recommendTitleLayout = findViewById(R.id.recommendTitleLayout);
        searchEdit = (TextView) findViewById(R.id.searchEdit);
        usersLayout = (LinearLayout) findViewById(R.id.usersLayout);
        // me has to be set before loadRecommendTeams starts, because the rows its callback draws
        // read me.
        me = UserService.getInstance(this).getCurrentLoginUser();
        loadRecommendTeams();
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            this.finish();
        }
        else if (v == searchBtn) {
            // An empty query stops here with a toast asking for another team's ID or name, before
            // any loading dialog or request is started.
            if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                Toast.makeText(this, "请输入其他战队的ID或战队名", Toast.LENGTH_SHORT).show();
                return;
            }
            LoadingDialog.show(this);
            ApiManager.getInstance(this).searchTeam(searchEdit.getText().toString(), new Subscriber<Team>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // The loading dialog is dismissed on failure as well as in onNext, so it does
                    // not stay open once the search ends either way.
                    ApiHandleUtil.httpException(e, TeamSearchActivity.this, true);
                    LoadingDialog.dissmiss(TeamSearchActivity.this);
                }

                @Override
                public void onNext(Team team) {
                    LoadingDialog.dissmiss(TeamSearchActivity.this);
                    // Clearing first removes any recommended rows, so only the found team is
                    // shown. Hiding the title afterwards tells loadRecommendTeams that a search
                    // has already answered.
                    usersLayout.removeAllViews();
                    addItemToUserLayout(team);
                    recommendTitleLayout.setVisibility(View.GONE);

                }
            });
        }
    }

    private void addItemToUserLayout(final Team team) {
        // Inflated without a parent; the row is attached to usersLayout further down with addView.
        View child = LayoutInflater.from(this).inflate(R.layout.team_search_list_item, null);
        HexagonImageView headerImage = (HexagonImageView) child.findViewById(R.id.headerImage);
        TextView nameTv = (TextView) child.findViewById(R.id.nameTv);
        TextView memberTv = (TextView) child.findViewById(R.id.memberTv);
        // Shows the member count over a fixed 10, so a team with 4 members reads "4/10".
        memberTv.setText(team.getMemberNumber()+"/"+10);
        TextView cityTv = (TextView) child.findViewById(R.id.cityTv);
        TextView friendCodeTv = (TextView) child.findViewById(R.id.friendCodeTv);
        TextView relationStatusTv = (TextView) child.findViewById(R.id.relationStatusTv);

        // The logo loads only when the path is non-empty; otherwise the header image keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(team.getLogo())) {
            ImageHelper.getInstance(this).disPlayQiniuImage(team.getLogo(), headerImage);
        }
        nameTv.setText(team.getChineseName());
        // Province and city are joined with two spaces only when a city exists. The same-city
        // marker relationStatusTv is only ever made visible here, never hidden.
        if (!TextUtils.isEmpty(team.getCity())) {
            cityTv.setText(team.getProvince() + "  " + team.getCity());

            //判断是不是在同一个城市
            if (team.getCity().equals(me.getUserDetail().getCity())) {
                relationStatusTv.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(team.getDescription())) {
            friendCodeTv.setText(team.getDescription());
        }

        usersLayout.addView(child);
        // Each listener captures the team its row was built from, so the dialog always shows that
        // row's team.
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TeamInfoOthersDialog(TeamSearchActivity.this, team).show();
            }
        });
    }

    private void loadRecommendTeams() {
        ApiManager.getInstance(this).getRecommendTeams(new Subscriber<List<Team>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Recommend failures go only to the generic handler; this path opens no loading
                // dialog, so there is none to dismiss.
                ApiHandleUtil.httpException(e, TeamSearchActivity.this, true);
            }

            @Override
            public void onNext(List<Team> teams) {
                // A search answered first has hidden the recommend title: its result stays alone.
                if (recommendTitleLayout.getVisibility() == View.GONE) {
                    return;
                }
                // Rows are appended without clearing the layout first, one addItemToUserLayout
                // call per team, in list order.
                for (Team team : teams) {
                    addItemToUserLayout(team);
                }
            }
        });
    }

}
