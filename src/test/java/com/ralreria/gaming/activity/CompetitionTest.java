/*
 * Exercises the competition side of the app with Robolectric. It covers the home screen's arenas,
 * hot posts and banners, the join screen, match records, periods and rankings, the apply form, the
 * price and pay screens, and the task screen. Records are seeded into the backend as JSON objects
 * parsed from strings with unquoted keys, some of them dated a day ahead. Screens are built from
 * the intents that earlier screens started. Some tests hold the backend's lock so a tap lands
 * before answers come, and others build a screen inside AppDriver.offline so its first page fails
 * before a pull loads it.
 */
package com.ralreria.gaming.activity;

import static com.ralreria.gaming.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cdsjrydjkj.bountygaming.android.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralreria.gaming.AppDriver;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.audioplayer.SharePreferrencUtils;
import com.ralreria.gaming.backend.StandInBackend;
import com.ralreria.gaming.bean.ApplyInfo;
import com.ralreria.gaming.bean.ConfigFileType;
import com.ralreria.gaming.bean.CredentialsType;
import com.ralreria.gaming.bean.GameArena;
import com.ralreria.gaming.bean.PhoneSystem;
import com.ralreria.gaming.bean.ProjectLevel;
import com.ralreria.gaming.bean.ProjectType;
import com.ralreria.gaming.service.UserService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * The competition screens: the home's arenas and latest match groups, joining a competition,
 * match records, periods, rankings, applying to play (form, prices, pay) and the daily tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class CompetitionTest {

    /**
     * The application that intents, shadows and preferences are built on.
     */
    private final Application app = AppDriver.app();
    private StandInBackend backend;
    /**
     * The logged-in user's id, written into seeded verifications, entries, props and rankings so
     * they belong to this user.
     */
    private long userId;

    @Before
    public void start() throws Exception {
        backend = AppDriver.start();
        userId = AppDriver.registerAndLogin(backend, "13700137000", "secret").getUser().getId();
    }

    @After
    public void stop() {
        AppDriver.stop(backend);
    }

    /**
     * parseString reads leniently, so the seed strings can use unquoted keys and single-quoted
     * values.
     */
    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** The record with the field set to this time tomorrow. */
    private static JsonObject dated(JsonObject record, String field) {
        record.add(field, new Gson().toJsonTree(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L)));
        return record;
    }

    /**
     * Returns the contentTv text of the most recent dialog. It returns null when there is no
     * dialog, when the dialog is no longer showing, or when it has no contentTv, which lets
     * awaitDialog keep polling.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.contentTv);
        return content == null ? null : content.getText().toString();
    }

    /**
     * Calls equals on the expected text, so a null dialog text just fails the check instead of
     * throwing.
     */
    private static void awaitDialog(String text) throws Exception {
        AppDriver.await(() -> text.equals(dialogText()));
    }

    /**
     * Waits until the adapter has more than position items and a holder is bound at that position,
     * then returns its view. findViewHolderForAdapterPosition is null for items not laid out, so
     * both checks are needed.
     */
    private static View awaitItem(RecyclerView list, int position) throws Exception {
        AppDriver.await(() -> list.getAdapter().getItemCount() > position && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeShowsLatestGroupsAndOpensAGroupAndAnArena() throws Exception {
        // An ONGOING, live group dated tomorrow, with no teams; add returns its id for the intent
        // check below.
        long groupId = backend.add("v1/match/group-list", dated(json("{title:'第1期',groupName:'A组',matchName:'王者荣耀初级选拔赛',"
                + "projectType:'WZRY',status:'ONGOING',live:true,teamList:[]}"), "startDate"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        GridView groups = (GridView) main.findViewById(R.id.matchGroupGrid);
        // The grid has no adapter until it is filled, hence the null check before counting.
        AppDriver.await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);
        View cell = groups.getAdapter().getView(0, null, groups);
        // The cell title joins the title and the group name with four spaces.
        assertEquals("第1期    A组", text(cell, R.id.titileTv));
        cell.performClick();
        Intent matches = AppDriver.awaitStarted();
        assertEquals(MatchListActivity.class.getName(), matches.getComponent().getClassName());
        assertEquals(groupId, matches.getLongExtra("groupId", 0));

        // Child 2 of the first arena page starts the join screen with WZRY at GAOJI.
        ViewPager arenas = (ViewPager) main.findViewById(R.id.gameViewPager);
        ((ViewGroup) arenas.getChildAt(0)).getChildAt(2).performClick();
        Intent join = AppDriver.awaitStarted();
        assertEquals(CompetitionJoinActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(ProjectType.WZRY, join.getSerializableExtra("projectType"));
        assertEquals(ProjectLevel.GAOJI, join.getSerializableExtra("projectLevel"));
    }

    @Test
    public void homeRotatesAllHotBlogsAndItsBannersAndStopsBothWhenClosed() throws Exception {
        // Three posts, 一 the oldest and 三 the newest.
        for (String title : new String[]{"一", "二", "三"}) {
            backend.add("v1/blog", json("{title:'" + title + "',userId:" + userId + "}"));
        }
        // the operator's pictures config, handed out at login, with two banners
        String comps = "{comps:['c','c','c','c','c','c']}";
        // Three competition entries of six images each and two banners. The file is listed in
        // configFileList so that the next login downloads it.
        backend.storage.put("config/images.json", ("{banner:['b1','b2'],competition:[" + comps + "," + comps + "," + comps + "]}")
                .getBytes(StandardCharsets.UTF_8));
        backend.add("configFileList", json("{type:'IMAGES',path:'config/images.json'}"));
        // A second login makes the app fetch the listed config files; the wait below checks that
        // the images file reached its saved path.
        AppDriver.registerAndLogin(backend, "13700137001", "secret");
        File images = new File(SharePreferrencUtils.getInstance(app).getConfigFilePath(ConfigFileType.IMAGES));
        AppDriver.await(images::exists);
        // Threads alive before the home screen exists, so that the ones it starts can be told
        // apart.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();

        // with two banners, page 2 shows the first banner again: the page is not left blank
        ViewPager banners = (ViewPager) home.get().findViewById(R.id.bannerPager);
        // Moves to page 1 and then page 2 without smooth scrolling. Idling the main looper runs
        // the pending layout before the children are read.
        banners.setCurrentItem(1, false);
        banners.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        boolean shown = false;
        // A page counts as shown if some child starts exactly at the pager's scroll offset.
        for (int i = 0; i < banners.getChildCount(); i++) {
            shown |= banners.getChildAt(i).getLeft() == banners.getScrollX();
        }
        assertTrue(shown);

        // the blogs come newest first: 三 and 二 are shown first, then 一 comes in
        TextView hot1 = (TextView) home.get().findViewById(R.id.hotBlogTv1);
        TextView hot2 = (TextView) home.get().findViewById(R.id.hotBlogTv2);
        // There are only two slots, so 一 appearing in either of them shows the loop has moved past
        // the first two posts.
        AppDriver.await(() -> "一".equals(hot1.getText().toString()) || "一".equals(hot2.getText().toString()));

        // the banner timer and the hot blog loop end with the screen
        Set<Thread> tickers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // New threads with the default names of java.util.Timer and Thread, Timer-N or
            // Thread-N, are taken as the tickers.
            if (!before.contains(thread) && thread.getName().matches("(Timer|Thread)-\\d+")) {
                tickers.add(thread);
            }
        }
        assertEquals(2, tickers.size());
        // Pausing, stopping and destroying the screen must end both tickers; the wait fails if
        // either stays alive.
        home.pause().stop().destroy();
        AppDriver.await(() -> tickers.stream().noneMatch(Thread::isAlive));
    }

    @Test
    public void joiningTakesAnEntryOfTheChosenKindOnceTheGameIsApplied() throws Exception {
        Intent intent = new Intent(app, CompetitionJoinActivity.class)
                .putExtra("projectType", ProjectType.WZRY).putExtra("projectLevel", ProjectLevel.CHUJI);
        CompetitionJoinActivity join = Robolectric.buildActivity(CompetitionJoinActivity.class, intent).setup().get();
        TabLayout stages = (TabLayout) join.findViewById(R.id.tabLayout);
        // With WZRY at CHUJI, the first stage tab and page titles come from the bundled
        // competition config.
        assertEquals("入门赛", stages.getTabAt(0).getText());
        ViewPager pages = (ViewPager) join.findViewById(R.id.viewPager);
        View entry = pages.getChildAt(0);
        assertEquals("初级选拔赛-入门赛", text(entry, R.id.titleTv));

        // Before the game is applied, the join button shows a dialog instead of the confirm.
        entry.findViewById(R.id.applyBtn).performClick();
        awaitDialog("请先在大厅完成参赛申请");

        // Sets isApplyWzry to 2 on the user's record and gives the user an entry record with
        // code01 '1,0'.
        backend.record("user", userId).getAsJsonObject("userDetail").addProperty("isApplyWzry", 2);
        long entries = backend.add("v1/applystatus/by-project", json("{userId:" + userId + ",projectType:'WZRY',code01:'1,0'}"));
        // The second stage is still locked, so its button names the stage to pass first.
        pages.getChildAt(1).findViewById(R.id.applyBtn).performClick();
        awaitDialog("通过初级选拔赛-入门赛以后可报名");

        // The first stage now opens the confirm dialog. It shows one entry left, matching the
        // leading 1 of code01.
        entry.findViewById(R.id.applyBtn).performClick();
        AppDriver.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.countTv2) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("(剩余1次）", text(confirm.getWindow().getDecorView(), R.id.countTv2));
        // layout2 picks the kind of entry before okBtn confirms it.
        confirm.findViewById(R.id.layout2).performClick();
        confirm.findViewById(R.id.okBtn).performClick();
        awaitDialog("报名成功，战队满5人获得参赛编号");
        assertFalse(confirm.isShowing());
        // Taking the entry shows on the record: code01 goes from '1,0' to '0,0'.
        assertEquals("0,0", backend.record("v1/applystatus/by-project", entries).get("code01").getAsString());

        // The same intent, changed to YXLM at DASHI, gives a different first tab.
        intent.putExtra("projectType", ProjectType.YXLM).putExtra("projectLevel", ProjectLevel.DASHI);
        join = Robolectric.buildActivity(CompetitionJoinActivity.class, intent).setup().get();
        assertEquals("普通选手签约赛", ((TabLayout) join.findViewById(R.id.tabLayout)).getTabAt(0).getText());
        // A game without a config for the level is titled with the level's name.
        intent.putExtra("projectType", ProjectType.HYXD);
        join = Robolectric.buildActivity(CompetitionJoinActivity.class, intent).setup().get();
        assertEquals("普通签约场", ((TabLayout) join.findViewById(R.id.tabLayout)).getTabAt(0).getText());

        // A competition config file the app cannot read (cut short) leaves the bundled one in use.
        backend.add("configFileList", json("{type:'COMPETITION',path:'config/competition.json'}"));
        backend.storage.put("config/competition.json", "[{\"code\":\"101\",".getBytes(StandardCharsets.UTF_8));
        // Logging in again downloads the truncated file, and the wait makes sure it is on disk
        // before the join screen reads its config.
        AppDriver.registerAndLogin(backend, "13700137001", "secret");
        AppDriver.await(() -> new File(SharePreferrencUtils.getInstance(app).getConfigFilePath(ConfigFileType.COMPETITION)).exists());
        intent.putExtra("projectType", ProjectType.WZRY).putExtra("projectLevel", ProjectLevel.CHUJI);
        join = Robolectric.buildActivity(CompetitionJoinActivity.class, intent).setup().get();
        // The title is the same as with the bundled config.
        assertEquals("初级选拔赛-入门赛", text(((ViewPager) join.findViewById(R.id.viewPager)).getChildAt(0), R.id.titleTv));
    }

    @Test
    public void matchRecordsOpenAGroupsMatchesByStageButNotBeforeItBegins() throws Exception {
        // An ended group whose one final was won 2 to 1 by team 1, which is also its firstTeamId.
        long groupId = backend.add("v1/match/group-list", dated(json("{title:'第2期',groupName:'B组',matchName:'英雄联盟选拔赛',"
                + "projectType:'YXLM',status:'END',live:false,firstTeamId:1,teamList:[{id:1,chineseName:'红队'},{id:2,chineseName:'蓝队'}],"
                + "matchList:[{title:'决赛',stageType:'CHAMPION',status:'END',teamId1:1,winTeamId:1,score1:2,score2:1,matchType:'BO3',"
                + "timeLength:'40分钟',team1:{id:1,chineseName:'红队'},team2:{id:2,chineseName:'蓝队'}}]}"), "startDate"));
        // A second group that has not begun.
        backend.add("v1/match/group-list", dated(json("{title:'第3期',groupName:'C组',matchName:'球球大作战选拔赛',"
                + "projectType:'QQDZZ',status:'NOT_BEGIN',live:false,teamList:[]}"), "startDate"));
        MatchGroupActivity records = Robolectric.buildActivity(MatchGroupActivity.class).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recyclerView);

        // Position 1 holds the group that has not begun, and tapping it only shows a dialog.
        awaitItem(list, 1).findViewById(R.id.layout1).performClick();
        awaitDialog("比赛还未开启，无法观看");
        // Position 0, the ended group, starts its match list with the group's id.
        awaitItem(list, 0).findViewById(R.id.layout1).performClick();
        Intent intent = AppDriver.awaitStarted();
        assertEquals(groupId, intent.getLongExtra("groupId", 0));

        MatchListActivity matches = Robolectric.buildActivity(MatchListActivity.class, intent).setup().get();
        LinearLayout finals = (LinearLayout) matches.findViewById(R.id.championLayout);
        // The final goes into the champion layout, since its stageType is CHAMPION.
        AppDriver.await(() -> finals.getChildCount() == 1);
        View match = finals.getChildAt(0);
        assertEquals("2 - 1", text(match, R.id.scoreTv));
        assertEquals("红队", text(match, R.id.teamNameTv1));
        // label1 is shown for team 1, which is both the winner and the first team.
        assertTrue(match.findViewById(R.id.label1).isShown());
        // The header joins the title and the group name with two spaces.
        assertEquals("第2期  B组", text(matches, R.id.titleTv1));
    }

    @Test
    public void aGamesPeriodsOpenTheirRankedTeams() throws Exception {
        // Two periods for different games, and only the WZRY one gets a ranking record.
        long periodId = backend.add("v1/competiton", json("{code:'3',projectType:'WZRY',projectLevel:'CHUJI',totalReward:120000,"
                + "firstReward:60000,secondReward:40000,thirdReward:20000,teamCount:16}"));
        backend.add("v1/competiton", json("{code:'9',projectType:'YXLM',projectLevel:'CHUJI',totalReward:1,"
                + "firstReward:1,secondReward:0,thirdReward:0,teamCount:2}"));
        backend.add("v1/competiton/{id}/records", json("{competitionId:" + periodId + ",rank:1,reward:60000,teamName:'红队',province:'四川',city:'成都'}"));

        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class,
                new Intent(app, ApplyActivity.class).putExtra("projectType", ProjectType.WZRY)).setup().get();
        RecyclerView periods = (RecyclerView) apply.findViewById(R.id.recyclerView);
        View period = awaitItem(periods, 0);
        // Only one period is listed, since the screen was opened for WZRY.
        assertEquals(1, periods.getAdapter().getItemCount());
        assertEquals("第3期", text(period, R.id.periodNumberTv));
        // A total reward of 120000 shows as 12万, that is 120000 / 10000.
        assertEquals("按排名分12万    >", text(period, R.id.bottomTv2));
        period.performClick();
        Intent intent = AppDriver.awaitStarted();

        PeriodDetailActivity detail = Robolectric.buildActivity(PeriodDetailActivity.class, intent).setup().get();
        View team = awaitItem((RecyclerView) detail.findViewById(R.id.recyclerView), 0);
        assertEquals("红队", text(team, R.id.teamNameTv));
        // The team's reward is shown as given, 60000 followed by 元.
        assertEquals("60000元", text(team, R.id.rewardTv));
    }

    @Test
    public void periodsAndRankingsLoadOnAPullAfterAFailedFirstPage() throws Exception {
        // A 20 by 20 logo is put in storage under the key the period's firstLogo names.
        File logo = AppDriver.picture("logo.png", 20, 20);
        backend.storage.put("logo.png", Files.readAllBytes(logo.toPath()));
        long periodId = backend.add("v1/competiton", json("{code:'3',projectType:'WZRY',projectLevel:'CHUJI',totalReward:1,"
                + "firstReward:1,secondReward:0,thirdReward:0,teamCount:2,firstLogo:'logo.png'}"));
        ApplyActivity apply = AppDriver.offline(backend, () -> {
            ApplyActivity a = Robolectric.buildActivity(ApplyActivity.class,
                    new Intent(app, ApplyActivity.class).putExtra("projectType", ProjectType.WZRY)).setup().get();
            AppDriver.awaitLoadEnded((View) a.findViewById(R.id.recyclerView).getParent().getParent());
            return a;
        });
        RecyclerView periods = (RecyclerView) apply.findViewById(R.id.recyclerView);
        AppDriver.pullUp((View) periods.getParent());
        // Once the pull up has fetched the page, the logo loads into firstHead at width 20.
        AppDriver.awaitPicture((ImageView) awaitItem(periods, 0).findViewById(R.id.firstHead), 20);
        // The period's top team loses its logo: the row that showed it shows none after a refresh.
        backend.record("v1/competiton", periodId).remove("firstLogo");
        AppDriver.pullDown((View) periods.getParent());
        // Waits for the refresh to end before reading the row again.
        AppDriver.await(() -> !AppDriver.running((View) periods.getParent()));
        assertNull(((ImageView) awaitItem(periods, 0).findViewById(R.id.firstHead)).getDrawable());

        // A ranking for the player. The main screen is built offline, so the player page's first
        // load fails.
        backend.add("v1/ranking", json("{rankingType:'PERSONAL',rank:1,userId:" + userId + ",socialStatus:1,userDetail:{nickname:'玩家一号'}}"));
        MainActivity main = AppDriver.offline(backend, () -> {
            MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
            m.findViewById(R.id.rankingTab).performClick();
            AppDriver.await(() -> m.findViewById(R.id.viewpager) != null);
            // The first page of the ranking pager is the player list.
            AppDriver.awaitLoadEnded(((ViewPager) m.findViewById(R.id.viewpager)).getChildAt(0));
            return m;
        });
        RecyclerView players = (RecyclerView) ((ViewPager) main.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.recyclerView);
        // A pull up on its parent then loads the one player.
        AppDriver.pullUp((View) players.getParent());
        assertEquals("玩家一号", text(awaitItem(players, 0), R.id.nameTv));
    }

    @Test
    public void gameScreensShowTheBundledPicturesWhenTheImagesConfigHasNoEntryForTheGame() throws Exception {
        // An images config with three banners and no competition entries, written to a file whose
        // path is saved in the preferences.
        File images = new File(app.getFilesDir(), "images.json");
        Files.write(images.toPath(), "{\"banner\":[\"b1.png\",\"b2.png\",\"b3.png\"],\"competition\":[]}".getBytes(StandardCharsets.UTF_8));
        SharePreferrencUtils prefs = SharePreferrencUtils.getInstance(app);
        prefs.setConfigFilePath(ConfigFileType.IMAGES, images.getPath());
        try {
            ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class,
                    new Intent(app, ApplyActivity.class).putExtra("projectType", ProjectType.YXLM)).setup().get();
            // With no entry for YXLM, the apply screen's top shows the bundled drawable.
            assertEquals(R.drawable.apply_edit_top_yxlm, shadowOf(apply.findViewById(R.id.topBackImage).getBackground()).getCreatedFromResId());
            CompetitionJoinActivity join = Robolectric.buildActivity(CompetitionJoinActivity.class, new Intent(app, CompetitionJoinActivity.class)
                    .putExtra("projectType", ProjectType.YXLM).putExtra("projectLevel", ProjectLevel.CHUJI)).setup().get();
            assertEquals(R.drawable.competition_yxlm, shadowOf(join.findViewById(R.id.layout1).getBackground()).getCreatedFromResId());
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewGroup arena = (ViewGroup) ((ViewPager) main.findViewById(R.id.gameViewPager)).getChildAt(0);
            // The first arena shows the picture that GameArena names for WZRY at CHUJI.
            assertEquals(new GameArena(ProjectType.WZRY, ProjectLevel.CHUJI).getImageId(),
                    shadowOf(((ImageView) arena.getChildAt(0)).getDrawable()).getCreatedFromResId());
        } finally {
            // the preferences outlive the test: the tests after it have no images config
            prefs.setConfigFilePath(ConfigFileType.IMAGES, null);
        }
    }

    @Test
    public void rankingsShowPlayersThenTeams() throws Exception {
        // A socialStatus of 150000 shows as 15万.
        backend.add("v1/ranking", json("{rankingType:'PERSONAL',rank:1,userId:" + userId + ",socialStatus:150000,userDetail:{nickname:'玩家一号'}}"));
        // A team ranking whose memberNumber of 5 shows as 5/10.
        backend.add("v1/ranking", json("{rankingType:'TEAM',rank:1,socialStatus:900,team:{chineseName:'红队',province:'四川',city:'成都',"
                + "level:2,experience:3,memberNumber:5,maxStraightNumber:4,latestRanking1:1,latestRanking2:2,latestRanking3:3}}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rankingTab).performClick();
        AppDriver.await(() -> main.findViewById(R.id.viewpager) != null);

        ViewPager pages = (ViewPager) main.findViewById(R.id.viewpager);
        View player = awaitItem((RecyclerView) pages.getChildAt(0).findViewById(R.id.recyclerView), 0);
        assertEquals("玩家一号", text(player, R.id.nameTv));
        assertEquals("15万", text(player, R.id.socialStatusTv));

        // Tapping the team tab changes the title label and shows the teams on pager page 1.
        main.findViewById(R.id.teamTabLayout).performClick();
        AppDriver.await(() -> "战队".equals(text(main, R.id.titleLabel)));
        View team = awaitItem((RecyclerView) pages.getChildAt(1).findViewById(R.id.recyclerView), 0);
        assertEquals("红队", text(team, R.id.nameTv));
        assertEquals("5/10", text(team, R.id.membersTv));
    }

    @Test
    public void applyingNeedsRealNameThenTheFormIsSavedAndLeadsToPrices() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.applyTab).performClick();
        AppDriver.await(() -> main.findViewById(R.id.wzryBtn) != null);
        main.findViewById(R.id.wzryBtn).performClick();
        Intent intent = AppDriver.awaitStarted();
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
        // Without a passed verification, apply shows the real-name dialog.
        apply.findViewById(R.id.applyBtn).performClick();
        awaitDialog("请先到赏金信用完成实名认证");

        // A passed CARD verification for the user lets the next tap start the apply form.
        backend.add("v1/verify", json("{userId:" + userId + ",type:'CARD',verifyStatus:'PASS'}"));
        apply.findViewById(R.id.applyBtn).performClick();
        intent = AppDriver.awaitStarted();
        assertEquals(ApplyInfoActivity.class.getName(), intent.getComponent().getClassName());

        // A form saved earlier, whose card has a nickname and two screenshots.
        backend.add("v1/apply", json("{userId:" + userId + ",name:'张三',applyCard:{projectType:'WZRY',nickname:'旧名',"
                + "screenshot1:'shot1',screenshot2:'shot2'}}"));
        ApplyInfoActivity info;
        synchronized (backend) {
            // a choice tapped while the saved form is still on its way changes nothing
            info = Robolectric.buildActivity(ApplyInfoActivity.class, intent).setup().get();
            info.findViewById(R.id.sysBtn1).performClick();
        }
        // Once the lock is released, the saved form fills in the nickname.
        AppDriver.await(() -> "旧名".equals(((EditText) info.findViewById(R.id.nicknameEdit)).getText().toString()));
        ((EditText) info.findViewById(R.id.nameEdit)).setText("李四");
        // Item 1 of the credential type list gives STUDENT, as the saved value checked below
        // shows.
        info.findViewById(R.id.credentialsTypeLayout).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        ((EditText) info.findViewById(R.id.credentialsNoEdit)).setText("S2024001");
        ((EditText) info.findViewById(R.id.qqWeixinEdit)).setText("10001");
        ((EditText) info.findViewById(R.id.heroEdit)).setText("李白");
        ((TextView) info.findViewById(R.id.gradeEdit)).setText("荣耀王者");
        info.findViewById(R.id.okBtn).performClick();
        // OK is refused for lack of a phone system, which shows that the sysBtn1 tap made under
        // the lock did not count.
        assertEquals("请选择手机系统", ShadowToast.getTextOfLatestToast());
        // sysBtn2 gives ANDROID in the saved card.
        info.findViewById(R.id.sysBtn2).performClick();
        info.findViewById(R.id.loginWayBtn2).performClick();
        // The two position buttons are saved joined by a comma, as the check below shows.
        info.findViewById(R.id.wellBtn2).performClick();
        info.findViewById(R.id.wellBtn3).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        File[] shots = {AppDriver.picture("shot3.png", 36, 64), AppDriver.picture("shot4.png", 64, 36)};
        // Each image button picks one picture, and the two replace the saved screenshots.
        info.findViewById(R.id.idcardFrontImage).performClick();
        AppDriver.pickPictures(info, shots[0]);
        info.findViewById(R.id.idcardBackImage).performClick();
        AppDriver.pickPictures(info, shots[1]);
        // Cleared so that awaitStarted returns the intent okBtn starts and not one left over from
        // the picture picks.
        shadowOf(app).clearNextStartedActivities();
        info.findViewById(R.id.okBtn).performClick();
        intent = AppDriver.awaitStarted();
        assertEquals(PriceSelectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Reads the form back from the backend through ApiManager to check that each field was
        // saved.
        AppDriver.Result<ApplyInfo> saved = new AppDriver.Result<>();
        ApiManager.getInstance(app).getApplyInfo(ProjectType.WZRY, saved);
        assertEquals("战士,刺客", saved.await().getApplyCard().getWellPosition());
        assertEquals(PhoneSystem.ANDROID, saved.value.getApplyCard().getPhoneSystem());
        assertEquals("李四", saved.value.getName());
        assertEquals(CredentialsType.STUDENT, saved.value.getCredentialsType());
        assertEquals("S2024001", saved.value.getCredentialsNo());
        assertEquals("10001", saved.value.getQqWeixin());
        // The uploaded pictures replace shot1 and shot2.
        AppDriver.assertUploaded(backend, shots[0], saved.value.getApplyCard().getScreenshot1());
        AppDriver.assertUploaded(backend, shots[1], saved.value.getApplyCard().getScreenshot2());
    }

    /**
     * Each priceN string holds four comma-separated fields, the second being the shopping code and
     * the third the amount, so price2 gives Z1 and 30. The entry record's code01 '2,1' feeds the
     * two count fields. Opens the price screen for WZRY.
     */
    private PriceSelectActivity prices() {
        backend.set("v1/apply/price-info", json("{price1:'1,Y1,10,1次',price2:'2,Z1,30,1次',price3:'3,Z3,80,3次',"
                + "price4:'4,Z5,120,5次',price5:'5,Z10,200,10次'}"));
        backend.add("v1/applystatus/by-project", json("{userId:" + userId + ",projectType:'WZRY',code01:'2,1'}"));
        return Robolectric.buildActivity(PriceSelectActivity.class, new Intent(app, PriceSelectActivity.class)
                .putExtra("projectType", ProjectType.WZRY).putExtra("applyStatus", 0)).setup().get();
    }

    @Test
    public void theApplicationIsSubmittedForReview() throws Exception {
        PriceSelectActivity prices = prices();
        // zsCountTv shows 2 and yeyuCountTv 1, the first and second numbers of code01.
        AppDriver.await(() -> "2".equals(text(prices, R.id.zsCountTv)) && "30".equals(text(prices, R.id.priceTv2)));
        assertEquals("1", text(prices, R.id.yeyuCountTv));
        prices.findViewById(R.id.okBtn).performClick();
        awaitDialog("申请成功，请等待审核");
        // Submitting sets isApplyWzry to 1 on the user's record.
        assertEquals(1, backend.record("user", userId).getAsJsonObject("userDetail").get("isApplyWzry").getAsInt());
    }

    @Test
    public void entriesAreBoughtWithACouponByAlipayOnlyWhenPaid() throws Exception {
        // A coupon prop for the user, with useAmount 30 and discountAmount 5, expiring tomorrow.
        backend.add("v1/prop", dated(json("{userId:" + userId + ",propId:7,amount:1,"
                + "prop:{id:7,propType:'COUPON',name:'满30减5',useAmount:30,discountAmount:5}}"), "overdueDate"));
        PriceSelectActivity prices;
        synchronized (backend) {
            // tapped before the prices have come, an entry opens nothing
            prices = prices();
            prices.findViewById(R.id.priceLayout2).performClick();
        }
        // The early tap started no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        AppDriver.await(() -> "30".equals(text(prices, R.id.priceTv2)));
        prices.findViewById(R.id.priceLayout2).performClick();
        Intent intent = AppDriver.awaitStarted();
        // priceLayout2 passes price2's shopping code Z1.
        assertEquals("Z1", intent.getStringExtra("shoppingCode"));

        ApplyPayActivity pay = Robolectric.buildActivity(ApplyPayActivity.class, intent).setup().get();
        assertEquals("购买正式参赛次数（1次）", text(pay, R.id.priceNameTv));
        // One coupon is counted as usable for this price of 30.
        AppDriver.await(() -> "1个可用".equals(text(pay, R.id.couponAmountTv)));
        pay.findViewById(R.id.couponLayout).performClick();
        Intent choose = AppDriver.awaitStarted();
        ApplyCouponActivity coupons = Robolectric.buildActivity(ApplyCouponActivity.class, choose).setup().get();
        // The coupon row's view id is the prop id, 7.
        coupons.findViewById(7).performClick();
        coupons.findViewById(R.id.backImage).performClick();
        // Robolectric does not pass results between activities, so the coupon screen's result is
        // handed to the pay screen here.
        shadowOf(pay).receiveResult(choose, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("满30减5", text(pay, R.id.couponAmountTv));
        // The real price is 25.0, that is 30 - 5.
        assertEquals("25.0", text(pay, R.id.realPriceTv));

        // The first payment fails with a toast, and the pay screen stays open.
        pay.findViewById(R.id.confirmBtn).performClick();
        AppDriver.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
        assertFalse(pay.isFinishing());

        // After payNextOrder, the next confirm succeeds.
        PayTask.payNextOrder();
        pay.findViewById(R.id.confirmBtn).performClick();
        intent = AppDriver.awaitStarted();
        assertEquals(ApplyPaySuccessActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // The user service now counts WZRY as applied.
        assertTrue(UserService.getInstance(app).isAppliedProject(ProjectType.WZRY));
        ApplyPaySuccessActivity success = Robolectric.buildActivity(ApplyPaySuccessActivity.class, intent).setup().get();
        assertTrue(text(success, R.id.desTv).startsWith("你已获得《王者荣耀》职业选手选拔赛参赛资格"));
    }

    @Test
    public void tasksShowProgressAndCompetencyWaitsForTheNecessaryOnes() throws Exception {
        // One necessary task at 0 of 1 and one basic task at 3 of 7, with openDate set to
        // tomorrow.
        JsonObject tasks = dated(json("{necessaryTasks:[{title:'完善资料',current:0,total:1}],basicTasks:[{title:'每日签到',current:3,total:7}],"
                + "bestTasks:[]}"), "openDate");
        backend.set("v1/task/mine", tasks);
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class).setup().get();
        LinearLayout basic = (LinearLayout) task.findViewById(R.id.basicLayout);
        AppDriver.await(() -> basic.getChildCount() == 1);
        // seekTv shows current over total.
        assertEquals("3/7", text(basic, R.id.seekTv));
        assertEquals("未完成", text(task.findViewById(R.id.necessaryLayout), R.id.statusTv));

        // With the necessary task incomplete, apply is refused.
        task.findViewById(R.id.applyBtn).performClick();
        awaitDialog("请先完成必做任务");
        // The screen is not rebuilt, so the second tap must fetch the changed tasks to succeed.
        tasks.getAsJsonArray("necessaryTasks").get(0).getAsJsonObject().addProperty("current", 1);
        backend.set("v1/task/mine", tasks);
        task.findViewById(R.id.applyBtn).performClick();
        awaitDialog("申请成功");
    }
}
