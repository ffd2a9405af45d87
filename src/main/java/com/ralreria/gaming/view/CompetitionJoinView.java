/*
 * Renders one competition's detail page: a header image, a rules/rewards tab pair, text from the
 * local competition config, and an apply button. The five-argument constructor stores projectType,
 * projectLevel, code and showReward and then calls init. init depends on them, so they must be set
 * before it runs. The code value picks which CompetitionConfig fills the texts and is later sent
 * to clickApply. Pressing apply checks the server's apply state and remaining counts. Depending on
 * the result, it opens CompetitionJoinConfirmDialog or a notice. onSelected and loadData only
 * record that the page has been shown once.
 */
package com.ralreria.gaming.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.ClickApplyResultDto;
import com.ralreria.gaming.bean.CompetitionConfig;
import com.ralreria.gaming.bean.ImagesConfig;
import com.ralreria.gaming.bean.ProjectLevel;
import com.ralreria.gaming.bean.ProjectType;
import com.ralreria.gaming.service.ConfigFileService;
import com.ralreria.gaming.util.ImageHelper;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

import rx.Subscriber;

public class CompetitionJoinView extends LinearLayout implements View.OnClickListener,TabLayout.OnTabSelectedListener {



    /**
     * Set by loadData. onSelected checks it so that loadData runs at most once per instance.
     */
    boolean isInited = false;
    int number;

    private ImageView layout1;
    private TabLayout tabLayout;
    private View applyBtn;

    private ProjectType projectType;
    private ProjectLevel projectLevel;
    private String code;
    private boolean showReward;

    private TextView titleTv;
    private TextView whoCanTv;
    private TextView whereTv;
    private TextView whatTv;
    private TextView teamCountTv;
    private TextView introduce1;
    private TextView introduce2;
    private TextView introduce3;

    private View rulesLayout;
    private View rewardLayout;

    private TextView totalBounty;
    private TextView rank1RewardTv;
    private TextView rank2RewardTv;
    private TextView rank3RewardTv;
    private LinearLayout rewardList;

    /**
     * These framework constructors do not call init, so no views or fields are set up through
     * them.
     */
    public CompetitionJoinView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CompetitionJoinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CompetitionJoinView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CompetitionJoinView(Context context, ProjectType projectType, ProjectLevel projectLevel, String code, boolean showReward) {
        super(context);

        this.projectType = projectType;
        this.projectLevel = projectLevel;
        this.code = code;
        this.showReward = showReward;

        init();
    }

    public void onSelected(){
        if(!isInited) {
            loadData(false);
        }
    }

    /**
     * Runs from the five-argument constructor after projectType, projectLevel, code and showReward
     * are assigned. The image lookup, tab setup and config matching all read those fields.
     */
    private void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.competition_join_view,this);

        layout1 = (ImageView) findViewById(R.id.layout1);

        ImagesConfig images = ConfigFileService.getInstance(getContext()).getImages();
        // The images config's list is indexed by projectType.getVal(). Without an entry for this
        // type, only QQDZZ and YXLM get a fallback background.
        ImagesConfig.CompetititonImageConfig competititonImageConfig = images == null ? null : images.getCompetition(projectType.getVal());
        // If there is no config entry and the type is neither QQDZZ nor YXLM, layout1 keeps
        // whatever the layout XML gives it.
        if(competititonImageConfig != null){
            String icon = competititonImageConfig.getIcon1();
            ImageHelper.getInstance(getContext()).disPlayQiniuImage(icon, layout1);

        }else{
            if(projectType == ProjectType.QQDZZ){
                layout1.setBackgroundResource(R.drawable.competition_qqdaz);
            }else  if(projectType == ProjectType.YXLM){
                layout1.setBackgroundResource(R.drawable.competition_yxlm);
            }
        }

        rulesLayout = findViewById(R.id.rulesLayout);
        rewardLayout = findViewById(R.id.rewardLayout);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("比赛规则"));

        if(showReward){
            // Adding the tab with setSelected true happens before the listener is attached at the
            // addOnTabSelectedListener call. So this first selection does not go through
            // onTabSelected, and the panes keep the visibility set in the layout XML until the
            // user switches tabs.
            tabLayout.addTab(tabLayout.newTab().setText("奖项"), true);
        }else{
            rulesLayout.setVisibility(View.VISIBLE);
            rewardLayout.setVisibility(View.GONE);
            // With only one tab, the indicator color is set to fully transparent ARGB, so no
            // underline is drawn.
            tabLayout.setSelectedTabIndicatorColor( Color.parseColor("#00000000"));
        }

        tabLayout.addOnTabSelectedListener(this);

        applyBtn = findViewById(R.id.applyBtn);
        applyBtn.setOnClickListener(this);

        titleTv = (TextView) findViewById(R.id.titleTv);
        whoCanTv = (TextView) findViewById(R.id.whoCanTv);
        whereTv = (TextView) findViewById(R.id.whereTv);
        whatTv = (TextView) findViewById(R.id.whatTv);
        teamCountTv = (TextView) findViewById(R.id.teamCountTv);
        introduce1 = (TextView) findViewById(R.id.introduce1);
        introduce2 = (TextView) findViewById(R.id.introduce2);
        introduce3 = (TextView) findViewById(R.id.introduce3);

        totalBounty = (TextView) findViewById(R.id.totalBounty);
        rank1RewardTv = (TextView) findViewById(R.id.rank1RewardTv);
        rank2RewardTv = (TextView) findViewById(R.id.rank2RewardTv);
        rank3RewardTv = (TextView) findViewById(R.id.rank3RewardTv);
        rewardList = (LinearLayout) findViewById(R.id.rewardList);

        List<CompetitionConfig> configs = ConfigFileService.getInstance(getContext()).getCompetitionConfigList();
        if(configs != null && configs.size() > 0){
            for(CompetitionConfig config:configs){
                // Each config's getCode must be non-null for this comparison. Only the first
                // config whose code matches is used, because the loop breaks after filling the
                // views.
                if(config.getCode().equals(code)){

                    titleTv.setText(config.getMatchName());
                    whoCanTv.setText(config.getRule1());
                    whereTv.setText(config.getRule2());
                    whatTv.setText(config.getRule3());
                    teamCountTv.setText(config.getRule4());

                    introduce1.setText(config.getIntroduce1());
                    introduce2.setText(config.getIntroduce2());
                    introduce3.setText(config.getIntroduce3());

                    // Levels with getVal() of 3 or more draw the location line and two
                    // introduction lines in orange (255,174,0).
                    if(projectLevel.getVal() >= 3){
                        whereTv.setTextColor(Color.rgb(255,174,0));
                        introduce2.setTextColor(Color.rgb(255,174,0));
                        introduce3.setTextColor(Color.rgb(255,174,0));
                    }

                    totalBounty.setText("总奖金￥"+config.getTotalBounty());
                    // getBountyDetail must hold at least three entries. Indexes 0 to 2 fill the
                    // three fixed rank rows.
                    rank1RewardTv.setText(""+config.getBountyDetail().get(0));
                    rank2RewardTv.setText(""+config.getBountyDetail().get(1));
                    rank3RewardTv.setText(""+config.getBountyDetail().get(2));

                    // Any entries after the first three are added as extra rows. Index 3 is
                    // labelled as place 4, since the label uses index+1. For a list of five
                    // entries, this adds rows for places 4 and 5.
                    for(int index = 3; index < config.getBountyDetail().size(); index++){

                        String val = config.getBountyDetail().get(index);

                        View view = LayoutInflater.from(getContext()).inflate(R.layout.join_competition_reward_item, null);
                        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
                        TextView tv2 = (TextView) view.findViewById(R.id.tv2);

                        tv1.setText("第"+(index+1)+"名");
                        tv2.setText(val);
                        rewardList.addView(view);
                    }

                    break;
                }
            }
        }
    }

    public void loadData(boolean isLoadMore){

        isInited = true;
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Tabs are told apart by their label text, not their position. Any tab other than the
        // rules tab shows the rewards pane.
        if("比赛规则".equals(tab.getText())){
            rulesLayout.setVisibility(View.VISIBLE);
            rewardLayout.setVisibility(View.GONE);
        }else{
            rulesLayout.setVisibility(View.GONE);
            rewardLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        if(v == applyBtn){
            // The shared loading dialog is shown here and dismissed in both onError and onNext, so
            // it closes on every outcome.
            LoadingDialog.getInstance(getContext()).show();
            ApiManager.getInstance(getContext()).clickApply(projectType, code, new Subscriber<ClickApplyResultDto>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LoadingDialog.getInstance(getContext()).dismiss();
                    ApiHandleUtil.httpException(e, getContext(), true);
                    e.printStackTrace();
                }

                @Override
                public void onNext(ClickApplyResultDto result) {
                    LoadingDialog.getInstance(getContext()).dismiss();

                    // Server side: if the user has not applied for this game, only a notice is
                    // shown and no confirm dialog opens.
                    if(!result.getHasApplyThisGame()){
                        showNoticeDialog("请先在大厅完成参赛申请");
                    }else{
                        // Codes ending in "01" always open the confirm dialog, even when both
                        // remaining counts are zero. Every other code needs a combined count above
                        // zero.
                        if(code.endsWith("01")){
                            CompetitionJoinConfirmDialog dialog = new CompetitionJoinConfirmDialog(getContext(),result.getLeftAmateurCount(),result.getLeftProfessionalCount(), projectType,code);
                            dialog.show();
                        }else{
                            if(result.getLeftAmateurCount() + result.getLeftProfessionalCount() > 0){
                                CompetitionJoinConfirmDialog dialog = new CompetitionJoinConfirmDialog(getContext(),result.getLeftAmateurCount(),result.getLeftProfessionalCount(), projectType,code);
                                dialog.show();
                            }else{
                                // Reached only when both counts add up to zero or less for a code
                                // not ending in "01". The notice then names the stage to pass
                                // first.
                                String lowerStr = getLowerCompetitionByCode(code);

                                showNoticeDialog("通过"+lowerStr+"以后可报名");
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * Shows a single-button CommonDialog whose OK button only closes it.
     */
    private void showNoticeDialog(String content) {
        final CommonDialog dialog = new CommonDialog(getContext(), content);
        dialog.alert(new CommonDialog.CommonDialogOkListener() {
            @Override
            public void onOk() {
                dialog.dismiss();
            }
        });
    }

    private String getLowerCompetitionByCode(String code) {

        // Drops the first character and matches the rest. For example, "A05" becomes "05", and a
        // code like "A1302" becomes "1302". Anything not listed, including the second case,
        // returns the generic fallback label.
        code = code.substring(1);
        if("02".equals(code)){
            return "初级选拔赛-入门赛";
        }else if("03".equals(code)){
            return "初级选拔赛-筛选赛";
        }else if("04".equals(code)){
            return "初级选拔赛-晋级赛";
        }else if("05".equals(code)){
            return "中选拔赛-入门赛";
        }else if("06".equals(code)){
            return "中级选拔赛-筛选赛";
        }else if("07".equals(code)){
            return "中级选拔赛-晋级赛";
        }else if("08".equals(code)){
            return "高选拔赛-入门赛";
        }else if("09".equals(code)){
            return "高级选拔赛-筛选赛";
        }else if("10".equals(code)){
            return "高级选拔赛-晋级赛";
        }else if("11".equals(code)){
            return "普通选手签约赛";
        }else if("12".equals(code)){
            return "精英选手签约赛";
        }else {
            return "上级选拔赛";
        }
    }
}
