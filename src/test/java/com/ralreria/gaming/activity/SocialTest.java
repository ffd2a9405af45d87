/*
 * Drives the friend, team, message and chat screens under Robolectric against an in-process
 * backend. Users are registered and logged in through the backend, and each login makes that user
 * the current one, so the order of login calls decides who later API calls and screens act for.
 * Setup empties, by reflection, state that the push store and the IM library keep for the whole
 * process. Tests seed relations, props and messages straight into backend records, feed in push
 * notices and IM messages by hand, find text anywhere in a window with shown, and climb from it to
 * its list row with row.
 */
package com.ralreria.gaming.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cdsjrydjkj.bountygaming.android.R;
import com.google.gson.JsonObject;
import com.ralreria.gaming.AppDriver;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.backend.StandInBackend;
import com.ralreria.gaming.bean.LoginResult;
import com.ralreria.gaming.bean.Team;
import com.ralreria.gaming.bean.User;
import com.ralreria.gaming.receiver.JpushMessageDataService;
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
import java.lang.reflect.Field;
import java.util.Date;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The social screens: friends (fans, follow back, give a badge, find a user), teams (create and
 * edit, find one and ask to join, the captain's answer), the message tab fed by push, and chat
 * over the IM service.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /**
     * The phone numbers double as the names the screens show for these users, as the assertions on
     * OTHER and ME expect.
     */
    private static final String ME = "13900000001";
    private static final String OTHER = "13900000002";

    private final Application app = AppDriver.app();
    /**
     * A new backend for every test, made in start.
     */
    private StandInBackend backend;

    @Before
    public void start() throws Exception {
        backend = AppDriver.start();
        // The push store and the IM service live for the process: each test starts with none kept.
        Field instance = JpushMessageDataService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static instance to null makes the next use build an empty message store.
        instance.set(null, null);
        // The IM client's conversation map is emptied in place on its shared instance.
        Field conversations = RongIMClient.class.getDeclaredField("conversations");
        conversations.setAccessible(true);
        ((Map<?, ?>) conversations.get(RongIMClient.getInstance())).clear();
        // The IM's user and group cache too: each test's backend numbers its users from 1 again,
        // so a name cached under an id in an earlier test would name another user here.
        for (String cache : new String[]{"users", "groups"}) {
            Field field = RongUserInfoManager.class.getDeclaredField(cache);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(RongUserInfoManager.getInstance())).clear();
        }
    }

    @After
    public void stop() {
        AppDriver.stop(backend);
    }

    private LoginResult login(String phone) throws Exception {
        // Registers this phone and logs it in; whoever logged in last is the current user for
        // ApiManager calls and screens.
        return AppDriver.registerAndLogin(backend, phone, "pw");
    }

    /** The shown TextView under root with this text; null if none. */
    private static TextView shown(View root, String text) {
        // Depth-first in child order, so the first match in that order wins. isShown also requires
        // every ancestor to be visible, and contentEquals compares the text without building a
        // String.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView awaitShown(Activity activity, String text) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The tree is searched once inside the wait and again for the result, so the view returned
        // is the one shown at return.
        AppDriver.await(() -> shown(root, text) != null);
        return shown(root, text);
    }

    /** The list row holding this view: a RecyclerView's, or the message tab's conversation rows. */
    private static View row(View view) {
        // Climbs until the parent is a RecyclerView or the view with id conversationLayout, and
        // returns that parent's child; the view passed must lie under one of these.
        while (!(view.getParent() instanceof RecyclerView) && ((View) view.getParent()).getId() != R.id.conversationLayout) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Created as the current user, who thus owns the team; the returned Team carries the server's
     * id and friend code.
     */
    private Team createTeam(String name) throws Exception {
        Team team = new Team();
        team.setChineseName(name);
        AppDriver.Result<Team> created = new AppDriver.Result<>();
        ApiManager.getInstance(app).createTeam(team, created);
        return created.await();
    }

    /** The push service delivering a system message of this type to a user. */
    private static void push(long toUser, String type, String content, String extra1) {
        Bundle extras = new Bundle();
        // content and extra1 are spliced into the JSON as they are, so they must hold no quote or
        // backslash; date is now in milliseconds, extra2 and extra3 are empty.
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + type + "\",\"content\":\"" + content + "\",\"date\":"
                + System.currentTimeMillis() + ",\"extra1\":\"" + extra1 + "\",\"extra2\":\"\",\"extra3\":\"\"}");
        // Addressed to the user id as a string; the call must report true or the test fails.
        assertTrue(JPushInterface.push(String.valueOf(toUser), JPushInterface.ACTION_NOTIFICATION_RECEIVED, extras));
    }

    private static MainActivity messageTab() throws Exception {
        // A fresh home screen on each call; the conversation list appears only after the tab tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.messageTab).performClick();
        AppDriver.await(() -> main.findViewById(R.id.conversationLayout) != null);
        return main;
    }

    @Test
    public void fanIsFollowedBackFromTheFansTabThenShownBareOnceTheirDetailsAreGone() throws Exception {
        // OTHER logs in first and ME last, so ME is current; the record says OTHER follows ME,
        // which makes OTHER a fan.
        long other = login(OTHER).getUser().getId();
        long me = login(ME).getUser().getId();
        Map<String, Object> care = new HashMap<>();
        care.put("userId", other);
        care.put("relationUserId", me);
        backend.add("v1/user-sociality", care);

        // A pull down while the first tab's first page is on its way is let go.
        SocialityActivity activity = AppDriver.held(backend, () -> {
            SocialityActivity a = Robolectric.buildActivity(SocialityActivity.class).setup().get();
            AppDriver.pullDown(a.findViewById(R.id.refreshLayout));
            return a;
        });
        // The first tab counts the users promoted, zero here; the pull made during its first load
        // must have ended.
        awaitShown(activity, "共推广了0个人");
        assertFalse(AppDriver.running(activity.findViewById(R.id.refreshLayout)));
        ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        awaitShown(activity, "共有1个人关注了我");
        awaitShown(activity, OTHER);
        // Following back from the fans tab turns the button into mutual follow, and the server
        // then reports OTHER as followed.
        awaitShown(activity, "+ 关注").performClick();
        awaitShown(activity, "互相关注");
        AppDriver.Result<User> seen = new AppDriver.Result<>();
        ApiManager.getInstance(app).getUserInfo(other, seen);
        assertTrue(seen.await().getIsCared());

        // The fan's account loses its details: after a refresh the row shows only that.
        View fan = row(awaitShown(activity, "互相关注"));
        // The stored user loses userDetail; the row's grandparent is the refresh layout above the
        // list, which the pull down reloads.
        backend.record("user", other).remove("userDetail");
        AppDriver.pullDown((View) fan.getParent().getParent());
        awaitShown(activity, "未找到此人");
        // The bare row leaves the relation status empty.
        assertEquals("", AppDriver.text(row(shown(activity.getWindow().getDecorView(), "未找到此人")), R.id.relationStatusTv));
    }

    @Test
    public void badgeIsGivenToAFollowedUser() throws Exception {
        long other = login(OTHER).getUser().getId();
        long me = login(ME).getUser().getId();
        // ME follows OTHER, so OTHER appears on the followed tab, tab 1, with a give button.
        AppDriver.Result<String> cared = new AppDriver.Result<>();
        ApiManager.getInstance(app).careOthers(other, cared);
        cared.await();
        Map<String, Object> badge = new HashMap<>();
        badge.put("userId", me);
        badge.put("propId", 7);
        badge.put("amount", 1);
        // One held badge of prop 7; its holding id reaches the screen as a string extra.
        long badgeId = backend.add("v1/prop", badge);

        SocialityActivity activity = Robolectric.buildActivity(SocialityActivity.class,
                new Intent(app, SocialityActivity.class).putExtra("giveUserPropId", String.valueOf(badgeId))).setup().get();
        ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        awaitShown(activity, "赠送").performClick();
        AppDriver.await(() -> ShadowDialog.getLatestDialog() != null
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "赠送成功") != null);
        // Giving moves the one badge away: the holding drops from 1 to 0.
        assertEquals(0, backend.record("v1/prop", badgeId).get("amount").getAsInt());
    }

    @Test
    public void userIsFoundByFriendCodeAndOpened() throws Exception {
        LoginResult other = login(OTHER);
        login(ME);
        SocialitySearchActivity activity = Robolectric.buildActivity(SocialitySearchActivity.class).setup().get();
        // Before any search the recommended users are listed, OTHER among them.
        awaitShown(activity, OTHER);

        ((EditText) activity.findViewById(R.id.searchEdit)).setText("999999");
        activity.findViewById(R.id.searchBtn).performClick();
        AppDriver.await(() -> "没有找到这个用户".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.searchEdit)).setText(other.getUser().getFriendCode());
        activity.findViewById(R.id.searchBtn).performClick();
        // A match hides the recommended title and lists exactly that user.
        AppDriver.await(() -> !activity.findViewById(R.id.recommendTitleLayout).isShown());
        ViewGroup users = (ViewGroup) activity.findViewById(R.id.usersLayout);
        assertEquals(1, users.getChildCount());
        users.getChildAt(0).performClick();
        Intent next = AppDriver.awaitStarted();
        assertEquals(PersonalActivity.class.getName(), next.getComponent().getClassName());
        // The page is started with the user's id as a long extra; -1 marks it missing.
        assertEquals((long) other.getUser().getId(), next.getLongExtra("userId", -1));
    }

    @Test
    public void teamIsCreatedThenEditedOnTheMessageTabsTeamPage() throws Exception {
        login(ME);
        MainActivity main = messageTab();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        AppDriver.await(() -> main.findViewById(R.id.createTeamTv).isShown());
        main.findViewById(R.id.createTeamTv).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.chineseNameEdit)).setText("雷霆战队");
        ((View) create.findViewById(R.id.gameNav1).getParent()).performClick();
        create.findViewById(R.id.addressLayout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.await(() -> ((TextView) create.findViewById(R.id.addressEdit)).length() > 0);
        create.findViewById(R.id.okBtn).performClick();
        awaitShown(main, "雷霆战队");
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isShowing());
        // With a team made, the create option is hidden.
        assertFalse(main.findViewById(R.id.createTeamTv).isShown());
        AppDriver.Result<Team> mine = new AppDriver.Result<>();
        ApiManager.getInstance(app).getMyTeam(mine);
        long id = mine.await().getId();
        JsonObject team = backend.record("v1/team", id);
        assertEquals("雷霆战队", team.get("chineseName").getAsString());
        assertEquals("[\"WZRY\"]", team.get("projectTypeList").toString());
        assertTrue(team.has("city"));

        // The team row opens the same dialog for editing, already filled with the current name.
        main.findViewById(R.id.teamLayout).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText name = (EditText) edit.findViewById(R.id.chineseNameEdit);
        assertEquals("雷霆战队", name.getText().toString());
        name.setText("雷霆");
        edit.findViewById(R.id.okBtn).performClick();
        awaitShown(main, "雷霆");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("雷霆", backend.record("v1/team", id).get("chineseName").getAsString());

        // A logo saved with no network is not uploaded: its label says so and the dialog is
        // given back.
        main.findViewById(R.id.teamLayout).performClick();
        Dialog offline = ShadowDialog.getLatestDialog();
        offline.findViewById(R.id.logoImage).performClick();
        AppDriver.pickPictures(main, AppDriver.picture("logo.png", 33, 33));
        AppDriver.offline(backend, () -> {
            offline.findViewById(R.id.okBtn).performClick();
            AppDriver.await(() -> "上传失败".equals(AppDriver.text(offline.getWindow().getDecorView(), R.id.logoImageLabel)));
            return null;
        });
        // After the failed upload the uploading overlay is hidden again, so the dialog can be
        // used.
        assertFalse(offline.findViewById(R.id.uploadingLayout).isShown());

        // The logo is picked on the home screen, which hands the picked file to the dialog.
        View teamRow = main.findViewById(R.id.teamLayout);
        teamRow.performClick();
        Dialog logo = ShadowDialog.getLatestDialog();
        logo.findViewById(R.id.logoImage).performClick();
        File picture = AppDriver.picture("logo.png", 33, 33);
        AppDriver.pickPictures(main, picture);
        // The label reads success right after picking, before OK; OK then saves the uploaded path
        // as the team's logo.
        assertEquals("上传成功", ((TextView) logo.findViewById(R.id.logoImageLabel)).getText().toString());
        logo.findViewById(R.id.okBtn).performClick();
        AppDriver.await(() -> backend.record("v1/team", id).has("logo"));
        // The stored logo must match what was uploaded from the picked file, and the row's logo
        // then loads at 33 px.
        AppDriver.assertUploaded(backend, picture, backend.record("v1/team", id).get("logo").getAsString());
        AppDriver.awaitPicture((ImageView) teamRow.findViewById(R.id.logoImage), 33);
    }

    @Test
    public void teamFoundFromTheMessageTabIsAskedToJoin() throws Exception {
        // OTHER owns the team, so ME, logged in afterwards, searches for a team that is not
        // theirs.
        login(OTHER);
        Team team = createTeam("雷霆战队");
        login(ME);

        MainActivity main = messageTab();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        AppDriver.await(() -> main.findViewById(R.id.searchTeamTv).isShown());
        main.findViewById(R.id.searchTeamTv).performClick();
        Intent next = AppDriver.awaitStarted();
        assertEquals(TeamSearchActivity.class.getName(), next.getComponent().getClassName());
        TeamSearchActivity search = Robolectric.buildActivity(TeamSearchActivity.class, next).setup().get();
        // Before any search the recommended teams include this one.
        awaitShown(search, "雷霆战队");

        ((EditText) search.findViewById(R.id.searchEdit)).setText(team.getFriendCode());
        search.findViewById(R.id.searchBtn).performClick();
        AppDriver.await(() -> !search.findViewById(R.id.recommendTitleLayout).isShown());
        ((ViewGroup) search.findViewById(R.id.usersLayout)).getChildAt(0).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        // The found team opens an info dialog showing its friend code as its ID.
        assertEquals("ID:" + team.getFriendCode(), ((TextView) info.findViewById(R.id.teamIdTv)).getText().toString());
        info.findViewById(R.id.applyBtn).performClick();
        // Applying toasts that the captain must agree and closes the dialog.
        AppDriver.await(() -> "申请已发送，请等待队长同意".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(info.isShowing());
    }

    @Test
    public void captainAgreesToOneJoinRequestAndRefusesAnother() throws Exception {
        LoginResult captain = login(ME);
        // ME is the captain as the team's creator.
        Team team = createTeam("雷霆战队");
        long[] applicants = new long[2];
        String[] phones = {OTHER, "13900000003"};
        for (int i = 0; i < 2; i++) {
            // Each login switches the current user, so each application goes out as that
            // applicant.
            applicants[i] = login(phones[i]).getUser().getId();
            AppDriver.Result<String> applied = new AppDriver.Result<>();
            ApiManager.getInstance(app).getApiManagerService().applyTeam(team.getId())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(applied);
            applied.await();
        }
        // Logs the captain back in from the saved login result without registering again.
        UserService.getInstance(app).login(captain);

        MainActivity main = messageTab();
        for (int i = 0; i < 2; i++) {
            // Type 2_1001 is a join request; extra1 carries the applicant's id.
            push(captain.getUser().getId(), "2_1001", phones[i] + "申请加入战队", String.valueOf(applicants[i]));
        }
        // The two pushed requests make an unread count of 2.
        AppDriver.await(() -> "2".contentEquals(((TextView) main.findViewById(R.id.sysMessageUnreadCountTv)).getText()));
        main.findViewById(R.id.layout2).performClick();
        SystemMessageListActivity list = Robolectric.buildActivity(SystemMessageListActivity.class, AppDriver.awaitStarted()).setup().get();
        row(awaitShown(list, OTHER + "申请加入战队")).findViewById(R.id.applyTeamOkBtn).performClick();
        AppDriver.await(() -> shown(row(shown(list.getWindow().getDecorView(), OTHER + "申请加入战队")), "已同意") != null);
        row(awaitShown(list, "13900000003申请加入战队")).findViewById(R.id.applyTeamRejectBtn).performClick();
        awaitShown(list, "已拒绝");
        // One agreement and one refusal leave the team with two members.
        assertEquals(2, backend.record("v1/team", team.getId()).getAsJsonArray("teamMemberList").size());

        // The requests also reach the captain's message list from the server.
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        awaitShown(messages, OTHER + "申请加入战队");
    }

    @Test
    public void messageListFailsOnceThenLoadsWithAPullUp() throws Exception {
        // ME is current, and the stored message belongs to ME.
        LoginResult me = login(ME);
        Map<String, Object> message = new HashMap<>();
        message.put("userId", me.getUser().getId());
        message.put("content", "报名成功");
        message.put("createDate", new Date());
        backend.add("v1/message/mine", message);
        // Built while offline, so the first load fails; awaitLoadEnded runs once the network is
        // back, and the pull up then loads the message.
        MessageListActivity messages = AppDriver.offline(backend, () -> Robolectric.buildActivity(MessageListActivity.class).setup().get());
        AppDriver.awaitLoadEnded(messages);
        AppDriver.pullUp(messages.findViewById(R.id.refreshLayout));
        awaitShown(messages, "报名成功");
    }

    @Test
    public void systemNoticesAreCountedInTheMessageTabAndListed() throws Exception {
        LoginResult me = login(ME);
        MainActivity main = messageTab();
        // Type 2_1000 is a plain system notice; two give an unread count of 2, and the tab
        // previews the last one.
        push(me.getUser().getId(), "2_1000", "赛程调整通知", "");
        push(me.getUser().getId(), "2_1000", "系统维护通知", "");
        awaitShown(main, "系统维护通知");
        assertEquals("2", ((TextView) main.findViewById(R.id.sysMessageUnreadCountTv)).getText().toString());

        main.findViewById(R.id.layout2).performClick();
        // Opening the list hides the count at once, before the list screen is started.
        assertFalse(main.findViewById(R.id.sysMessageUnreadCountTv).isShown());
        Intent next = AppDriver.awaitStarted();
        // The list is started for system notices.
        assertEquals(SystemMessageListActivity.TYPE_SYS, next.getIntExtra("type", 0));
        SystemMessageListActivity list = Robolectric.buildActivity(SystemMessageListActivity.class, next).setup().get();
        awaitShown(list, "赛程调整通知");
        awaitShown(list, "系统维护通知");

        // A message tab opened later previews the newest notice.
        MainActivity later = messageTab();
        assertEquals("系统维护通知", ((TextView) later.findViewById(R.id.content2)).getText().toString());

        // A closed message tab is no longer told of new notices; an open one is.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        closed.get().findViewById(R.id.messageTab).performClick();
        AppDriver.await(() -> closed.get().findViewById(R.id.content2) != null);
        TextView closedPreview = (TextView) closed.get().findViewById(R.id.content2);
        closed.pause().stop().destroy();
        push(me.getUser().getId(), "2_1000", "赛事开赛通知", "");
        awaitShown(later, "赛事开赛通知");
        assertEquals("系统维护通知", closedPreview.getText().toString());

        // Another user who logs in is shown none of these notices.
        login(OTHER);
        // After OTHER logs in the tab shows the empty text, as notices belong to the user they
        // were pushed to.
        assertEquals("暂无系统消息", ((TextView) messageTab().findViewById(R.id.content2)).getText().toString());
    }

    @Test
    public void chatOpenedFromAUsersPageSendsAMessage() throws Exception {
        LoginResult receiver = login(OTHER);
        long other = receiver.getUser().getId();
        login(ME);
        // Chat needs the IM connection, which opens after login.
        AppDriver.await(() -> RongIMClient.getInstance().isConnected());
        PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class,
                new Intent(app, PersonalActivity.class).putExtra("userId", other)).setup().get();
        AppDriver.await(() -> page.findViewById(R.id.talkLayout).isShown());
        page.findViewById(R.id.talkLayout).performClick();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, AppDriver.awaitStarted()).setup().get();
        // The chat is titled with OTHER's shown name, which is the phone.
        assertEquals(OTHER, ((TextView) chat.findViewById(R.id.titleTv)).getText().toString());
        ((EditText) chat.findViewById(android.R.id.edit)).setText("一起开黑吗");
        // The IM input and send button use the platform ids edit and button1.
        chat.findViewById(android.R.id.button1).performClick();
        awaitShown(chat, "一起开黑吗");

        // The other user, logged in on this device after the sender logs out, has the message.
        UserService.getInstance(app).logout(app);
        UserService.getInstance(app).login(receiver);
        AppDriver.await(() -> String.valueOf(other).equals(RongIMClient.getInstance().getCurrentUserId()));
        MainActivity main = messageTab();
        View row = row(awaitShown(main, "一起开黑吗"));
        // The row names the sender ME and shows one unread message.
        assertEquals(ME, AppDriver.text(row, R.id.nameTv));
        assertEquals("1", AppDriver.text(row, R.id.unreadCountTv));
        row.performClick();
        awaitShown(Robolectric.buildActivity(ConversationActivity.class, AppDriver.awaitStarted()).setup().get(), "一起开黑吗");
    }

    @Test
    public void receivedMessagesShowInTheMessageTabAndOpenTheChat() throws Exception {
        login(OTHER);
        long team = createTeam("雷霆战队").getId();
        // A team chat uses the group id "t_" followed by the team id.
        String group = "t_" + team;
        // The team's logo path and the picture's bytes under that same path, 21 px square.
        backend.record("v1/team", team).addProperty("logo", "team.png");
        backend.storage.put("team.png", Files.readAllBytes(AppDriver.picture("team.png", 21, 21).toPath()));
        // Read while OTHER is current, before ME logs in, so it is OTHER's id.
        String from = String.valueOf(UserService.getInstance(app).getCurrentLoginUser().getId());
        login(ME);
        AppDriver.await(() -> RongIMClient.getInstance().isConnected());
        MainActivity main = messageTab();
        // A group message and a private one, both from OTHER, arrive on ME's client.
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.GROUP, group, from, TextMessage.obtain("今晚训练"));
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, from, from, TextMessage.obtain("在吗"));
        awaitShown(main, "雷霆战队");
        awaitShown(main, OTHER);

        // The private conversation's row is found by its message text; it must be named OTHER with
        // one unread.
        View row = row(shown(main.findViewById(R.id.conversationLayout), "在吗"));
        assertEquals(OTHER, ((TextView) row.findViewById(R.id.nameTv)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.unreadCountTv)).getText().toString());
        row.performClick();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, AppDriver.awaitStarted()).setup().get();
        awaitShown(chat, "在吗");

        // A message tab opened later shows the team's logo, from the cached group.
        MainActivity later = messageTab();
        AppDriver.awaitPicture((ImageView) row(awaitShown(later, "雷霆战队")).findViewById(R.id.headerImage), 21);
    }
}
