/*
 * Shows one user's profile screen. It reads a user id from the launching intent, fetches that user
 * from the API, then renders the profile, a photo strip, a pager with one page per game type and
 * the user's team. loadUserInfo runs from onCreate and again after the edit screen returns; its
 * onNext stores the User in the shared field before calling updateUi. Clicks go through onClick to
 * back, edit, report, follow or unfollow, and chat. Report chains two ListDialogs and ends in
 * tipoff. Tapping a team member opens another instance of this same screen for that member.
 */
package com.ralreria.gaming.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.ProjectType;
import com.ralreria.gaming.bean.Team;
import com.ralreria.gaming.bean.TeamHonour;
import com.ralreria.gaming.bean.TeamMember;
import com.ralreria.gaming.bean.TeamMemberType;
import com.ralreria.gaming.bean.Tipoff;
import com.ralreria.gaming.bean.User;
import com.ralreria.gaming.bean.UserDetail;
import com.ralreria.gaming.core.Sex;
import com.ralreria.gaming.rongcloud.RongCloudUtil;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.view.CommonDialog;
import com.ralreria.gaming.view.ListDialog;
import com.ralreria.gaming.view.LoadingDialog;
import com.cdsjrydjkj.bountygaming.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 用户详情界面
 */
public class PersonalActivity extends BaseAppCompatActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    /**
     * Badge icon inside sexLayout; updateUi swaps its image between the female and male drawables.
     */
    private ImageView sexAgeIcon;
    private View backBtn,sexLayout,editBtn,reportBtn,photoModule,teamModule,bottomLayout,careLayout
            ,talkLayout;
    private TextView socialStatusTv,socialityTv,addressTv,signTv,nameTv,sexAgeTv,teamNameTv,
            descriptionTv,chineseNameTv,englishNameTv,
            projectTypesTv,establishDateTv,rewardTv,honourTv,teamIdTv,tag1,tag2,tag3,tag4,
            socialityTv1,friendCodeTv,careTv;
    private ImageView headerImage,headerImageBg,teamLogoImage,levelImage;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout photoLayout,teamMemberLayout;
    private ListDialog reportDialog,reportReasonDialog;
    private RatingBar ratingBar;
    /**
     * Id from the intent extra "userId", or -1 when the extra is absent; it is passed as is to
     * getUserInfo and tipoff.
     */
    private Long userId;
    /**
     * Null until the first getUserInfo onNext. Only the edit branch of onClick checks for null;
     * the follow and chat branches read it directly.
     */
    private User user;
    private GamePagerAdapter gamePagerAdapter;
    /**
     * Page views for GamePagerAdapter, one ImageView per ProjectType in enum order. updateUi fills
     * the list before the adapter is attached, and the adapter looks pages up by position.
     */
    private List<View> pagerViews = new ArrayList<>();

    /**
     * Request code for the edit screen; onActivityResult reloads the profile whenever this code
     * comes back, whatever the resultCode.
     */
    private static final int REQUEST_CODE_EDIT_INFO = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getLongExtra returns the -1 default when no "userId" extra was supplied.
        userId = getIntent().getLongExtra("userId",-1);

        // The layout must be set before any findViewById below, or each lookup returns null.
        setContentView(R.layout.activity_personal);
        socialityTv1 = (TextView) findViewById(R.id.socialityTv1);
        teamNameTv = (TextView) findViewById(R.id.teamNameTv);
        descriptionTv = (TextView) findViewById(R.id.descriptionTv);
        levelImage = (ImageView) findViewById(R.id.levelImage);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        sexLayout = findViewById(R.id.sexLayout);
        sexAgeIcon = (ImageView) findViewById(R.id.sexAgeIcon);
        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        socialStatusTv = (TextView) findViewById(R.id.socialStatusTv);
        socialityTv = (TextView) findViewById(R.id.socialityTv);
        addressTv = (TextView) findViewById(R.id.addressTv);
        friendCodeTv = (TextView) findViewById(R.id.friendCodeTv);
        signTv = (TextView) findViewById(R.id.signTv);
        nameTv = (TextView) findViewById(R.id.nameTv);
        sexAgeTv = (TextView) findViewById(R.id.sexAgeTv);
        tag1 = (TextView) findViewById(R.id.tag1);
        tag2 = (TextView) findViewById(R.id.tag2);
        tag3 = (TextView) findViewById(R.id.tag3);
        tag4 = (TextView) findViewById(R.id.tag4);
        chineseNameTv = (TextView) findViewById(R.id.chineseNameTv);
        englishNameTv = (TextView) findViewById(R.id.englishNameTv);
        projectTypesTv = (TextView) findViewById(R.id.projectTypesTv);
        establishDateTv = (TextView) findViewById(R.id.establishDateTv);
        rewardTv = (TextView) findViewById(R.id.rewardTv);
        honourTv = (TextView) findViewById(R.id.honourTv);
        teamIdTv = (TextView) findViewById(R.id.teamIdTv);
        headerImage = (ImageView) findViewById(R.id.headerImage);
        headerImageBg = (ImageView) findViewById(R.id.headerImageBg);
        teamLogoImage = (ImageView) findViewById(R.id.teamLogoImage);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        photoLayout = (LinearLayout) findViewById(R.id.photoLayout);
        teamMemberLayout = (LinearLayout) findViewById(R.id.teamMemberLayout);
        editBtn = findViewById(R.id.editBtn);
        editBtn.setOnClickListener(this);
        reportBtn = findViewById(R.id.reportBtn);
        reportBtn.setOnClickListener(this);
        photoModule = findViewById(R.id.photoModule);
        teamModule = findViewById(R.id.teamModule);
        bottomLayout = findViewById(R.id.bottomLayout);
        careLayout = findViewById(R.id.careLayout);
        careLayout.setOnClickListener(this);
        talkLayout = findViewById(R.id.talkLayout);
        talkLayout.setOnClickListener(this);
        careTv = (TextView) findViewById(R.id.careTv);



        // Both report dialogs are built here, before any click can open them.
        initDialogs();
        // The request is asynchronous, so the views bound above stay at their layout defaults
        // until onNext calls updateUi.
        loadUserInfo();
        startHeaderBgAnimation();
    }

    /**
     * Loads the header background animation resource and runs it once on the blurred header image.
     */
    private void startHeaderBgAnimation(){
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.personal_header_bg);
        headerImageBg.startAnimation(rotate);
    }

    /**
     * Adds a blank tile with the empty-photo background; updateUi uses it to pad the photo strip.
     */
    private void addNoPhoto(){
        View item = LayoutInflater.from(this).inflate(R.layout.personal_photo_item,null);
        ImageView imageView = (ImageView) item.findViewById(R.id.imageView);
        imageView.setBackgroundResource(R.drawable.personal_photo_null);
        photoLayout.addView(item);
    }

    /**
     * Fills every view from a loaded User. The profile header comes first, then photos, then the
     * game pager, then the team section, which is hidden when the user has no team.
     */
    private void updateUi(User user){

        // On the user's own profile the bottom follow and chat bar is hidden.
        if (user.getIsMine()) {
            bottomLayout.setVisibility(View.GONE);
        }else{
            bottomLayout.setVisibility(View.VISIBLE);

            // careTv shows a followed or not-followed state. The follow click handlers repeat the
            // same styling after each successful toggle.
            if (user.getIsCared()){
                careTv.setText("已经关注");
                careTv.setTextColor(Color.parseColor("#ffae00"));
                Drawable drawable= getResources().getDrawable(R.drawable.personal_cared);
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // intrinsic minimum size; without this the icon would draw with zero size.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                careTv.setCompoundDrawables(drawable,null,null,null);
            }else{
                careTv.setText("关注");
                careTv.setTextColor(Color.parseColor("#000000"));
                Drawable drawable= getResources().getDrawable(R.drawable.personal_care);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                careTv.setCompoundDrawables(drawable,null,null,null);
            }
        }

        // Shows edit on the own profile and report on others; the other button keeps whatever
        // visibility the layout gives it.
        if (user.getIsMine()){
            editBtn.setVisibility(View.VISIBLE);
        }else{
            reportBtn.setVisibility(View.VISIBLE);
        }

        UserDetail userDetail = user.getUserDetail();
        nameTv.setText(user.getUserDetail().getNickname());
        // Shown as a whole number through intValue.
        socialStatusTv.setText(""+user.getUserDetail().getSocialStatus().intValue());
        // For example, 12 follows and 30 fans give "关注12  粉丝30".
        socialityTv.setText("关注"+user.getCareCount()+"  粉丝"+user.getFansCount());

        // The address is hidden when the province is empty. Otherwise it reads "province city",
        // with " area" appended only when the area is non-empty, e.g. "P C A".
        if (TextUtils.isEmpty(user.getUserDetail().getProvince())){
            addressTv.setVisibility(View.GONE);
        }else{
            String address = user.getUserDetail().getProvince() + " " + user.getUserDetail().getCity();
            if (!TextUtils.isEmpty(user.getUserDetail().getArea())) {
                address = address + " " + user.getUserDetail().getArea();
            }
            addressTv.setText(address);
            addressTv.setVisibility(View.VISIBLE);
        }

        // Up to four tags fill tag1 to tag4 in order. Extra tags are ignored, and slots beyond the
        // list size keep their previous text.
        if (user.getUserDetail().getTagList() != null) {
            if (user.getUserDetail().getTagList().size() > 0) {
                tag1.setText(user.getUserDetail().getTagList().get(0));
            }
            if (user.getUserDetail().getTagList().size() > 1) {
                tag2.setText(user.getUserDetail().getTagList().get(1));
            }
            if (user.getUserDetail().getTagList().size() > 2) {
                tag3.setText(user.getUserDetail().getTagList().get(2));
            }
            if (user.getUserDetail().getTagList().size() > 3) {
                tag4.setText(user.getUserDetail().getTagList().get(3));
            }
        }
        signTv.setText(user.getUserDetail().getDescription());
        friendCodeTv.setText(user.getFriendCode());
        // A null sex, or any value other than FEMALE or MALE, hides the badge entirely.
        if (user.getUserDetail().getSex() != null && user.getUserDetail().getSex() == Sex.FEMALE){
            sexLayout.setBackgroundResource(R.drawable.personal_age_femail_bg);
            sexAgeIcon.setImageResource(R.drawable.personal_femail);
            sexLayout.setVisibility(View.VISIBLE);
        }else if (user.getUserDetail().getSex() != null && user.getUserDetail().getSex() == Sex.MALE){
            sexLayout.setBackgroundResource(R.drawable.personal_age_mail_bg);
            sexAgeIcon.setImageResource(R.drawable.personal_mail);
            sexLayout.setVisibility(View.VISIBLE);
        }else{
            sexLayout.setVisibility(View.GONE);
        }
        // The avatar is loaded only when a path exists; otherwise headerImage keeps its layout
        // default.
        if (!TextUtils.isEmpty(user.getUserDetail().getHeaderFilePath())) {
            ImageHelper.getInstance(this).disPlayQiniuImage(user.getUserDetail().getHeaderFilePath(), headerImage);
        }


        // Cleared first so a reload after editing does not stack a second set of tiles.
        photoLayout.removeAllViews();
        if (userDetail.getPhotoList()!= null && userDetail.getPhotoList().size() >0) {
            photoModule.setVisibility(View.VISIBLE);
            for (String photo : userDetail.getPhotoList()){
                View item = LayoutInflater.from(this).inflate(R.layout.personal_photo_item,null);
                ImageView imageView = (ImageView) item.findViewById(R.id.imageView);
                // Each photo is requested at 220 by 220.
                ImageHelper.getInstance(this).disPlayQiniuImage(photo,imageView,220,220);
                photoLayout.addView(item);
            }
            // Pads the strip to at least three tiles: one photo gets two placeholders, two photos
            // get one, and three or more get none.
            if (userDetail.getPhotoList().size()<2) {
                addNoPhoto();
                addNoPhoto();
            }else if (userDetail.getPhotoList().size()<3){
                addNoPhoto();
            }
        }else{
            photoModule.setVisibility(View.GONE);
        }

        // One page per ProjectType value in declaration order. A value not matched below still
        // gets a page, but with no image.
        for (ProjectType projectType : ProjectType.values()){
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (projectType == ProjectType.QQDZZ){
                imageView.setImageResource(R.drawable.personal_qqdzz);
            }else if (projectType == ProjectType.YXLM){
                imageView.setImageResource(R.drawable.personal_yxlm);
            }else if (projectType == ProjectType.WZRY){
                imageView.setImageResource(R.drawable.personal_wzry);
            }else if (projectType == ProjectType.CJZC){
                imageView.setImageResource(R.drawable.personal_cjzc);
            }else if (projectType == ProjectType.HYXD){
                imageView.setImageResource(R.drawable.personal_hyxd);
            }
            pagerViews.add(imageView);
        }
        // setupWithViewPager builds one tab per page and takes each tab's text from getPageTitle.
        gamePagerAdapter = new GamePagerAdapter();
        viewPager.setAdapter(gamePagerAdapter);
        tabLayout.setupWithViewPager(viewPager);


        //团队视图
        if (user.getTeam() != null){

            // Team section; it is only filled when the user belongs to a team.
            Team team = user.getTeam();
            ImageHelper.getInstance(this).disPlayQiniuImage(user.getTeam().getLogo(),teamLogoImage);

            chineseNameTv.setText(user.getTeam().getChineseName());
            englishNameTv.setText(user.getTeam().getEnglishName());
            // Levels 1 to 5 pick a badge drawable; any other level leaves levelImage unchanged.
            if (team.getLevel() == 1){
                levelImage.setImageResource(R.drawable.team_level1);
            }else if (team.getLevel() == 2){
                levelImage.setImageResource(R.drawable.team_level2);
            }else if (team.getLevel() == 3){
                levelImage.setImageResource(R.drawable.team_level3);
            }else if (team.getLevel() == 4){
                levelImage.setImageResource(R.drawable.team_level4);
            }else if (team.getLevel() == 5){
                levelImage.setImageResource(R.drawable.team_level5);
            }

            // The team's experience value is used directly as the star rating.
            ratingBar.setRating(team.getExperience());
            teamNameTv.setText(team.getChineseName());
            descriptionTv.setText(team.getDescription());
            teamIdTv.setText("ID:" + team.getFriendCode());
            // Values below 100000 are shown as whole numbers. From 100000 up, the value is
            // integer-divided by 10000 and suffixed with "万", so 123456 becomes "12万". The same
            // string is reused for rewardTv.
            String socialStatus = "" + team.getSocialStatus().intValue();
            if (team.getSocialStatus() >= 100000){
                socialStatus = (team.getSocialStatus().intValue() / 10000) + "万";
            }
            socialityTv1.setText(socialStatus);

            // Joins project names with "、", with no separator after the last. When there are more
            // than three, a newline follows the third name: [A,B,C,D] gives "A、B、C、\nD", while
            // [A,B,C] gives "A、B、C".
            String projectNameList = "";
            for (int i=0;i<user.getTeam().getProjectTypeList().size();i++){
                ProjectType projectType = user.getTeam().getProjectTypeList().get(i);
                if (i < user.getTeam().getProjectTypeList().size() - 1) {
                    projectNameList = projectNameList + projectType.getName() + "、";
                }else{
                    projectNameList = projectNameList + projectType.getName();
                }
                if (i == 2 && user.getTeam().getProjectTypeList().size() > 3){
                    projectNameList = projectNameList + "\n";
                }
            }
            projectTypesTv.setText(projectNameList);
            // Uses the establish date when set and falls back to the create date, both formatted
            // as yyyy-MM-dd.
            if (user.getTeam().getEstablishDate() != null){
                establishDateTv.setText(new SimpleDateFormat("yyyy-MM-dd").format(user.getTeam().getEstablishDate()));
            }else{
                establishDateTv.setText(new SimpleDateFormat("yyyy-MM-dd").format(user.getTeam().getCreateDate()));
            }
            rewardTv.setText(socialStatus + "元人民币");

            // The honour text starts with up to three free-text descriptions, each non-empty one
            // after the first put on a new line. Then it adds one line per TeamHonour, e.g.
            // project name X, rank 1, times 2 gives "X 第1名2次".
            String honour = "";
            if (!TextUtils.isEmpty(team.getHonourDes1())){
                honour = honour + team.getHonourDes1();
            }
            if (!TextUtils.isEmpty(team.getHonourDes2())){
                honour = honour +"\n"+ team.getHonourDes2();
            }
            if (!TextUtils.isEmpty(team.getHonourDes3())){
                honour = honour + "\n" + team.getHonourDes3();
            }
            if (team.getHonourList() != null && team.getHonourList().size()>0){
                for (TeamHonour honour1 :team.getHonourList()){
                    String description = "";
                    description = description + honour1.getProjectType().getName()+" 第"+honour1.getRank()+"名"+honour1.getTimes()+"次";
                    honour = honour +"\n"+ description;
                }
            }
            honourTv.setText(honour);

            // The member grid always shows at least six slots. Listed members come first, then
            // blank items fill up to six; a team with more than six members shows all of them.
            teamMemberLayout.removeAllViews();
            List<TeamMember> teamMemberList = user.getTeam().getTeamMemberList();
            if (teamMemberList == null || teamMemberList.size() == 0){
                for (int i=0;i<6;i++){
                    addMemberItem(null);
                }
            }else{
                for (TeamMember item : teamMemberList){
                    addMemberItem(item);
                }
                if (teamMemberList.size()<6){
                    for (int i=teamMemberList.size();i<6;i++){
                        addMemberItem(null);
                    }
                }
            }
        }else{
            teamModule.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one member cell and adds it to teamMemberLayout before filling it. A null member
     * leaves the cell blank and not clickable. The captain flag is shown only for CAPTAIN. Tapping
     * a filled cell starts a new PersonalActivity for that member's user id, on top of this one.
     */
    private void addMemberItem(final TeamMember member){

        View item = LayoutInflater.from(this).inflate(R.layout.personal_team_member_item,null);
        teamMemberLayout.addView(item);
        if (member != null){
            View captainFlag = item.findViewById(R.id.captainFlag);
            if (member.getMemberType() == TeamMemberType.CAPTAIN){
                captainFlag.setVisibility(View.VISIBLE);
            }
            ImageView headerImage = (ImageView) item.findViewById(R.id.icon);
            TextView nameTv = (TextView) item.findViewById(R.id.nameTv);
            ImageHelper.getInstance(this).disPlayQiniuImage(member.getUserDetail().getHeaderFilePath(),headerImage);
            nameTv.setText(member.getUserDetail().getNickname());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonalActivity.this,PersonalActivity.class);
                    intent.putExtra("userId",member.getUserDetail().getUserId());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Builds the two report dialogs. The first offers key "1" (blacklist) and key "2" (report),
     * but only key "2" does anything: it opens the reason dialog. Either choice then dismisses the
     * first dialog.
     */
    private void initDialogs(){
        reportDialog = new ListDialog(this,"",null);
        ListDialog.ListDialogDataImpl addBlacklist = new ListDialog.ListDialogDataImpl("1","加入黑名单");
        ListDialog.ListDialogDataImpl report = new ListDialog.ListDialogDataImpl("2","举报");
        List<ListDialog.ListDialogData> datas = new ArrayList<>();
        datas.add(addBlacklist);
        datas.add(report);
        reportDialog.setData(datas);
        reportDialog.setOnListDialogItemClickListener(new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onClick(int position, ListDialog.ListDialogData data, Object object) {
                // The reason dialog is shown before the first dialog is dismissed.
                if (data.getKey().equals("2")){
                    reportReasonDialog.show();
                }
                reportDialog.dismiss();
            }
        });

        reportReasonDialog = new ListDialog(this,"请选择原因",null);
        ListDialog.ListDialogDataImpl d1 = new ListDialog.ListDialogDataImpl("1","广告或垃圾信息");
        ListDialog.ListDialogDataImpl d2 = new ListDialog.ListDialogDataImpl("2","色情，淫秽或低俗内容");
        ListDialog.ListDialogDataImpl d3 = new ListDialog.ListDialogDataImpl("3","辱骂玩家造成恶劣影响");
        ListDialog.ListDialogDataImpl d4 = new ListDialog.ListDialogDataImpl("4","垃圾私信");
        ListDialog.ListDialogDataImpl d5 = new ListDialog.ListDialogDataImpl("5","其他原因");
        List<ListDialog.ListDialogData> ds = new ArrayList<>();
        ds.add(d1);
        ds.add(d2);
        ds.add(d3);
        ds.add(d4);
        ds.add(d5);
        reportReasonDialog.setData(ds);
        reportReasonDialog.setOnListDialogItemClickListener(new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onClick(int position, ListDialog.ListDialogData data, Object object) {
                // The chosen reason's display text, not its key, becomes the tip-off content, and
                // it targets the id this screen was opened with.
                tipoff(userId,data.getValue());
                reportReasonDialog.dismiss();
            }
        });
    }

    /**
     * Builds a Tipoff with the target id and reason text and submits it. On success a confirmation
     * dialog appears and closes on OK. Errors go to ApiHandleUtil.httpException.
     */
    private void tipoff(Long targetId,String content){
        Tipoff tipoff = new Tipoff();
        tipoff.setTargetUserId(targetId);
        tipoff.setContent(content);
        ApiManager.getInstance(this).tipoff(tipoff, new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e,PersonalActivity.this,true);
            }

            @Override
            public void onNext(String s) {

                final CommonDialog dialog = new CommonDialog(PersonalActivity.this,"感谢你的举报，我们将尽快核实你的举报信息");
                dialog.alert(new CommonDialog.CommonDialogOkListener() {
                    @Override
                    public void onOk() {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Fetches the user for userId. Errors go to ApiHandleUtil.httpException, and onCompleted does
     * nothing.
     */
    private void loadUserInfo(){

        ApiManager.getInstance(this).getUserInfo(userId, new Subscriber<User>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e,PersonalActivity.this,true);
            }

            @Override
            public void onNext(User user) {
                // Stored before updateUi, so click handlers that run after rendering see the
                // loaded user.
                PersonalActivity.this.user = user;
                updateUi(user);
                //刷新会话缓存
                RongCloudUtil.refreshHeader(user);
            }
        });
    }

    /**
     * Dispatches by comparing the clicked view's identity with the fields bound in onCreate.
     */
    @Override
    public void onClick(View v) {
        if (v == backBtn){
            finish();
        }else if (v == editBtn){
            // The edit screen needs the loaded user, so a tap before loading finishes only shows a
            // toast.
            if (user == null){
                Toast.makeText(PersonalActivity.this,"未获取到用户信息",Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(PersonalActivity.this,PersonalEditActivity.class);
            intent.putExtra("user",user);
            // Started for a result so that onActivityResult can reload the edited profile.
            startActivityForResult(intent,REQUEST_CODE_EDIT_INFO);
        }else if (v == reportBtn){
            reportDialog.show();
        }else if (v == careLayout){

            // The current isCared flag chooses between unfollow and follow. On success the handler
            // flips the flag locally and restyles careTv in place, without fetching the user
            // again.
            if (user.getIsCared()){
                // The loading dialog is closed in onNext.
                LoadingDialog.show(this);
                ApiManager.getInstance(this).cancelCareOthers(user.getId(), new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ApiHandleUtil.httpException(e,PersonalActivity.this,true);
                    }

                    @Override
                    public void onNext(String s) {
                        LoadingDialog.dissmiss(PersonalActivity.this);
                        user.setIsCared(false);
                        careTv.setText("关注");
                        careTv.setTextColor(Color.parseColor("#000000"));
                        Drawable drawable= getResources().getDrawable(R.drawable.personal_care);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        careTv.setCompoundDrawables(drawable,null,null,null);
                        Toast.makeText(PersonalActivity.this,"已取消关注",Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                // Same flow as the unfollow branch, in reverse: it calls careOthers and sets the
                // followed style.
                LoadingDialog.show(this);
                ApiManager.getInstance(this).careOthers(user.getId(), new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ApiHandleUtil.httpException(e,PersonalActivity.this,true);
                    }

                    @Override
                    public void onNext(String s) {
                        LoadingDialog.dissmiss(PersonalActivity.this);
                        user.setIsCared(true);
                        careTv.setText("已经关注");
                        careTv.setTextColor(Color.parseColor("#ffae00"));
                        Drawable drawable= getResources().getDrawable(R.drawable.personal_cared);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        careTv.setCompoundDrawables(drawable,null,null,null);
                        Toast.makeText(PersonalActivity.this,"关注成功",Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }else if (v == talkLayout){
            // Opens a chat keyed by the user's id as a string, titled with the nickname.
            RongCloudUtil.startConversation(this,""+user.getId(),user.getUserDetail().getNickname());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The profile is reloaded even if the edit screen was cancelled.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EDIT_INFO){
            loadUserInfo();
        }
    }

    /**
     * The three tab callbacks have empty bodies; paging between tabs comes from
     * setupWithViewPager.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Serves the prebuilt views in pagerViews instead of creating pages. The page count and titles
     * come from ProjectType.values(), so pagerViews must hold at least that many views before the
     * adapter is set.
     */
    public class GamePagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its view, so identity comparison is enough.
            return view == o;
        }

        @Override
        public int getCount() {
            return ProjectType.values().length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is detached so the same instance can be added again later by
            // instantiateItem, since a View can have only one parent.
            container.removeView(pagerViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Returns the stored view for this position instead of inflating a new one.
            View view = pagerViews.get(position);
            container.addView(view);

            return view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from each ProjectType's getName, in enum order.
            return ProjectType.values()[position].getName();
        }
    }
}
