/*
 * Shows one match group fetched by its id. The group's status decides which sections are visible,
 * and then titles, the game icon, the countdown or podium, the bracket rows and up to 16 team
 * logos are filled. onCreate binds every view before calling loadData, because updateUi writes
 * straight into those fields. loadData shows a loading dialog and asks ApiManager for the group
 * named by the "groupId" extra, then hands the result to updateUi. Each match row is a match_item
 * view inflated into one of three stage containers and filled by updateItem.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.Match;
import com.ralreria.gaming.bean.MatchGroup;
import com.ralreria.gaming.bean.MatchStatus;
import com.ralreria.gaming.bean.StageType;
import com.ralreria.gaming.bean.Team;
import com.ralreria.gaming.util.CommonUtil;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.view.LoadingDialog;
import com.cdsjrydjkj.bountygaming.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MatchListActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final int PAGE_SIZE = 5;

    private View backImage;
    private LinearLayout championLayout;
    private LinearLayout eightToFourLayout;
    private LinearLayout sixteenToEightLayout;
    /**
     * updateUi swaps these two: layout2 is shown only for an ended group, and layout1 for every
     * other status.
     */
    private View layout1;
    private View layout2;
    /**
     * countDownLayout is shown only for a group that has not begun, and matchesLayout for every
     * other status. The visibility of matchesLayout also decides whether match rows are built at
     * all.
     */
    private View countDownLayout;
    private View matchesLayout;

    private TextView titleTv;
    private TextView titleTv1;

    /**
     * Podium logos, filled only when the group has ended, by matching team ids against the group's
     * first, second and third team ids.
     */
    private ImageView secondLogo;
    private ImageView thirdLogo;
    private ImageView firstLogo;

    //倒计时布局
    private TextView leftDaysTv;
    private TextView countDownTv;


    ImageView gameIcon;
    TextView matchNameTv;
    TextView dateTv;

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
     * Holds logo1 to logo16 in onCreate's order, so slot i shows the logo of team i in the group's
     * team list.
     */
    List<ImageView> logoViews = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_list);

        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);

        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        countDownLayout = findViewById(R.id.countDownLayout);
        matchesLayout = findViewById(R.id.matchesLayout);

        titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv1 = (TextView) findViewById(R.id.titleTv1);
        leftDaysTv = (TextView) findViewById(R.id.leftDaysTv);
        countDownTv = (TextView) findViewById(R.id.countDownTv);


        firstLogo = (ImageView) findViewById(R.id.firstLogo);
        secondLogo = (ImageView) findViewById(R.id.secondLogo);
        thirdLogo = (ImageView) findViewById(R.id.thirdLogo);


        championLayout = (LinearLayout) findViewById(R.id.championLayout);
        eightToFourLayout = (LinearLayout) findViewById(R.id.eightToFourLayout);
        sixteenToEightLayout = (LinearLayout) findViewById(R.id.sixteenToEightLayout);

        gameIcon = (ImageView) findViewById(R.id.gameIcon);
        dateTv = (TextView) findViewById(R.id.dateTv);
        titleTv = (TextView) findViewById(R.id.titleTv);
        matchNameTv = (TextView) findViewById(R.id.matchNameTv);

        logo1 = (ImageView) findViewById(R.id.logo1);
        logo2 = (ImageView) findViewById(R.id.logo2);
        logo3 = (ImageView) findViewById(R.id.logo3);
        logo4 = (ImageView) findViewById(R.id.logo4);
        logo5 = (ImageView) findViewById(R.id.logo5);
        logo6 = (ImageView) findViewById(R.id.logo6);
        logo7 = (ImageView) findViewById(R.id.logo7);
        logo8 = (ImageView) findViewById(R.id.logo8);
        logo9 = (ImageView) findViewById(R.id.logo9);
        logo10 = (ImageView) findViewById(R.id.logo10);
        logo11 = (ImageView) findViewById(R.id.logo11);
        logo12 = (ImageView) findViewById(R.id.logo12);
        logo13 = (ImageView) findViewById(R.id.logo13);
        logo14 = (ImageView) findViewById(R.id.logo14);
        logo15 = (ImageView) findViewById(R.id.logo15);
        logo16 = (ImageView) findViewById(R.id.logo16);
        // The order of these adds fixes which team each slot shows: logo1 gets team 0, logo16 gets
        // team 15.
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


        // Called last, because the response callback writes into the views bound above.
        loadData();
    }

    /**
     * Builds the whole screen from one group: it sets section visibility by status, fills the
     * bracket rows by stage, then sets the header, countdown and team logo grid.
     */
    void updateUi(MatchGroup matchGroup) {


        // Ended group: layout2 with the podium replaces layout1, and the match list is shown.
        if (matchGroup.getStatus() == MatchStatus.END) {
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            matchesLayout.setVisibility(View.VISIBLE);
            countDownLayout.setVisibility(View.GONE);

            // Each team is checked against all three ids. A slot whose id is null is skipped and
            // keeps whatever image it had. Ids are compared with longValue because == on two Long
            // objects compares references, not values.
            for(Team team : matchGroup.getTeamList()) {
                if(matchGroup.getFirstTeamId() != null) {
                    if (team.getId().longValue() == matchGroup.getFirstTeamId().longValue()) {
                        ImageHelper.getInstance(this).disPlayQiniuImageFitView(team.getLogo(), firstLogo);
                    }
                }

                if(matchGroup.getSecondTeamId() != null) {
                    if (team.getId().longValue() == matchGroup.getSecondTeamId().longValue()) {
                        ImageHelper.getInstance(this).disPlayQiniuImageFitView(team.getLogo(), secondLogo);
                    }
                }

                if(matchGroup.getThirdTeamId() != null) {
                    if (team.getId().longValue() == matchGroup.getThirdTeamId().longValue()) {
                        ImageHelper.getInstance(this).disPlayQiniuImageFitView(team.getLogo(), thirdLogo);
                    }
                }



            }

        } else if (matchGroup.getStatus() == MatchStatus.NOT_BEGIN) {
            // Not begun: the countdown replaces the match list, so no rows are built below.
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            matchesLayout.setVisibility(View.GONE);
            countDownLayout.setVisibility(View.VISIBLE);
        } else {
            // Any other status, such as ONGOING, shows layout1 together with the match list.
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            matchesLayout.setVisibility(View.VISIBLE);
            countDownLayout.setVisibility(View.GONE);
        }

        titleTv.setText(matchGroup.getTitle() + "  " + matchGroup.getGroupName());
        titleTv1.setText(matchGroup.getTitle() + "  " + matchGroup.getGroupName());

        List<Match> championMatches = new ArrayList<>();
        List<Match> eightToFourMatches = new ArrayList<>();
        List<Match> sixteenToEightMatches = new ArrayList<>();
        // True for every status except NOT_BEGIN, given the branches above.
        if (matchesLayout.getVisibility() == View.VISIBLE) {
            //比赛列表
            for (Match match : matchGroup.getMatchList()) {
                if (match.getStageType() == StageType.CHAMPION) {
                    championMatches.add(match);
                } else if (match.getStageType() == StageType.EIGHT_TO_FOUR) {
                    eightToFourMatches.add(match);
                } else {
                    sixteenToEightMatches.add(match);
                }
            }
            //冠军赛
            for (Match match : championMatches) {
                View matchView = LayoutInflater.from(this).inflate(R.layout.match_item, null);
                championLayout.addView(matchView);
                //填充内容
                updateItem(match, matchView);
            }
            //八分之四
            for (Match match : eightToFourMatches) {
                View matchView = LayoutInflater.from(this).inflate(R.layout.match_item, null);
                eightToFourLayout.addView(matchView);
                //填充内容
                updateItem(match, matchView);
            }
            //16分之八
            for (Match match : sixteenToEightMatches) {
                View matchView = LayoutInflater.from(this).inflate(R.layout.match_item, null);
                sixteenToEightLayout.addView(matchView);
                //填充内容
                updateItem(match, matchView);
            }
        }

        titleTv.setText(matchGroup.getTitle() + "  " + matchGroup.getGroupName());
        // The icon comes from the drawable id carried by the group's project type.
        gameIcon.setImageResource(matchGroup.getProjectType().getImageId());
        matchNameTv.setText(matchGroup.getMatchName());
        // The formatters give the countdown of a group not begun its start time; dateTv shows
        // the status name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        // The weekday text from CommonUtil is placed into the pattern itself, after the month and
        // day fields.
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM月dd日 " + CommonUtil.getWeekOfDate(matchGroup.getStartDate()));
        if (matchGroup.getStatus() == MatchStatus.NOT_BEGIN) {
            // Whole days are found by long division of milliseconds, which truncates. For example,
            // a start 36 hours away is 129,600,000 / 86,400,000, giving 1 day.
            leftDaysTv.setText("距开赛还有" + (matchGroup.getStartDate().getTime() - System.currentTimeMillis()) / (24 * 60 * 60 * 1000) + "天");
            // The countdown line joins the dated pattern above, the HH:mm time and a fixed suffix.
            countDownTv.setText(dateFormat2.format(matchGroup.getStartDate()) + " " + dateFormat.format(matchGroup.getStartDate()) + " 开赛");
        }

        dateTv.setText(matchGroup.getStatus().getName());

        // For example, with 10 teams, slots 0 to 9 show logos and slots 10 to 15 are hidden. Teams
        // beyond the 16th get no slot.
        for (int i = 0; i < logoViews.size(); i++) {
            ImageView imageView = logoViews.get(i);
            if (matchGroup.getTeamList().size() > i) {
                imageView.setVisibility(View.VISIBLE);
                ImageHelper.getInstance(this).disPlayQiniuImageFitView(matchGroup.getTeamList().get(i).getLogo(), imageView);
            } else {
                // INVISIBLE rather than GONE keeps the empty slots' space, so the visible logos
                // stay in place.
                imageView.setVisibility(View.INVISIBLE);
            }

        }
    }


    /**
     * Fills one inflated match_item from a match. Nothing here ever hides a view except the logo
     * containers of a not-begun match.
     */
    void updateItem(Match match, View view) {
        TextView titleTv = (TextView) view.findViewById(R.id.titleTv);
        TextView scoreTv = (TextView) view.findViewById(R.id.scoreTv);
        TextView timeTv = (TextView) view.findViewById(R.id.timeTv);

        ImageView teamLogo1 = (ImageView) view.findViewById(R.id.teamLogo1);
        ImageView teamLogo2 = (ImageView) view.findViewById(R.id.teamLogo2);
        TextView teamNameTv1 = (TextView) view.findViewById(R.id.teamNameTv1);
        TextView teamNameTv2 = (TextView) view.findViewById(R.id.teamNameTv2);

        titleTv.setText(match.getTitle());
        // The score text is set for every status, including matches that have not begun.
        scoreTv.setText(match.getScore1() + " - " + match.getScore2());
        // This local layout1 is the row's prepareLayout, not the activity field of the same name.
        View layout1 = view.findViewById(R.id.prepareLayout);
        TextView startTimeTv = (TextView) view.findViewById(R.id.startTimeTv);
        // A not-begun match shows its start time and hides the containers holding both team logos.
        // INVISIBLE keeps the row's height.
        if (match.getStatus() == MatchStatus.NOT_BEGIN) {
            layout1.setVisibility(View.VISIBLE);
            startTimeTv.setText(new SimpleDateFormat("MM月dd日 HH:mm").format(match.getStartDate()));
            //隐藏比分区域
            ((View) teamLogo1.getParent()).setVisibility(View.INVISIBLE);
            ((View) teamLogo2.getParent()).setVisibility(View.INVISIBLE);
        }
        // Logos and names are set for every status. Rows use disPlayQiniuImage, while the podium
        // and grid use the FitView variant.
        ImageHelper.getInstance(this).disPlayQiniuImage(match.getTeam1().getLogo(), teamLogo1);
        ImageHelper.getInstance(this).disPlayQiniuImage(match.getTeam2().getLogo(), teamLogo2);
        teamNameTv1.setText(match.getTeam1().getChineseName());
        teamNameTv2.setText(match.getTeam2().getChineseName());


        View endLayout = view.findViewById(R.id.endLayout);
        TextView statusTv = (TextView) view.findViewById(R.id.statusTv);
        TextView timeCostTv = (TextView) view.findViewById(R.id.timeCostTv);
        View label1 = view.findViewById(R.id.label1);
        View label2 = view.findViewById(R.id.label2);
        if (match.getStatus() == MatchStatus.END) {
            endLayout.setVisibility(View.VISIBLE);
            statusTv.setText("已结束" + "  " + match.getMatchType());
            timeCostTv.setText(match.getTimeLength());
            // A null winner id marks neither team. An id equal to teamId1 marks label1, and any
            // other id marks label2.
            if (match.getWinTeamId() != null) {
                if (match.getWinTeamId().equals(match.getTeamId1())) {
                    label1.setVisibility(View.VISIBLE);
                } else {
                    label2.setVisibility(View.VISIBLE);
                }
            }
        }

        //进行中动态布局
        View liveLayout = view.findViewById(R.id.liveLayout);
        // An ongoing match shows liveLayout when it is live and the onGoingTv text otherwise.
        if (match.getStatus() == MatchStatus.ONGOING) {
            view.findViewById(R.id.onGoingLayout).setVisibility(View.VISIBLE);
            if (match.getLive()) {
                liveLayout.setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.onGoingTv).setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Requests the group once. Every callback dismisses the dialog shown here.
     */
    private void loadData() {
        LoadingDialog.show(this);
        // The group id is read from the intent extras with getLong.
        ApiManager.getInstance(this).getGroupDetail(getIntent().getExtras().getLong("groupId"), new Subscriber<MatchGroup>() {
            @Override
            public void onCompleted() {
                LoadingDialog.dissmiss(MatchListActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dissmiss(MatchListActivity.this);
                // Errors are only logged, so the screen stays as onCreate left it.
                Log.e("peace", "onError");
            }

            @Override
            public void onNext(MatchGroup matchGroup) {
                LoadingDialog.dissmiss(MatchListActivity.this);
                updateUi(matchGroup);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back image is the only view with this listener, and it closes the screen.
        if (v == backImage) {
            finish();
        }
    }
}
