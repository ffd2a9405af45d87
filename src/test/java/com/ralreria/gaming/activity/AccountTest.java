/*
 * End-to-end tests of the account activities under Robolectric, each against a fresh backend that
 * AppDriver starts before and stops after every test. The tests build activities directly, press
 * views, wait for asynchronous results through AppDriver.await, and then check both the screens
 * and the records the backend holds. awaitToast and awaitDialog wait on the latest toast or
 * dialog, and pick taps an entry of the latest list dialog. open and returnResult link a screen
 * started for a result to its caller. open only peeks at the queued start, so the later
 * returnResult consumes that same entry, and the two must be called in that order for each screen.
 */
package com.ralreria.gaming.activity;

import static com.ralreria.gaming.AppDriver.text;
import static com.ralreria.gaming.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cdsjrydjkj.bountygaming.android.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralreria.gaming.AppDriver;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.audioplayer.SharePreferrencUtils;
import com.ralreria.gaming.backend.StandInBackend;
import com.ralreria.gaming.bean.ProjectType;
import com.ralreria.gaming.bean.Team;
import com.ralreria.gaming.bean.UserSetting;
import com.ralreria.gaming.service.UserService;
import com.ralreria.gaming.view.ListDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/**
 * The account screens: forgotten password, a user's page and its edit screen, the 我的 tab,
 * settings, verification and invitation.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Used both as the login name and as the key for reading the SMS code back from the backend.
     */
    private static final String PHONE = "13900139000";

    /**
     * Shared by all tests, while backend is replaced by each test's start.
     */
    private final Application app = AppDriver.app();
    private StandInBackend backend;

    @Before
    public void start() throws Exception {
        // A new backend for each test keeps users, follows and verify records from carrying over
        // between tests.
        backend = AppDriver.start();
    }

    @After
    public void stop() {
        AppDriver.stop(backend);
    }

    private static void awaitToast(String text) throws Exception {
        // Only the latest toast is compared, so a matching toast that has since been replaced by
        // another does not satisfy the wait.
        AppDriver.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a message dialog (CommonDialog) showing this text. */
    private static Dialog awaitDialog(String message) throws Exception {
        // The null checks let the wait keep polling while the latest dialog is missing or has no
        // contentTv, such as a list or date dialog, instead of throwing. contentEquals is used
        // because getText returns a CharSequence.
        AppDriver.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView content = dialog == null ? null : (TextView) dialog.findViewById(R.id.contentTv);
            return content != null && dialog.isShowing() && message.contentEquals(content.getText());
        });
        // Returns whatever dialog is latest after the wait, which is the matched one unless
        // another opened in between.
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the entry of the latest list dialog that shows this text. */
    private static void pick(String value) {
        // Assumes the latest dialog holds a ListView with ListDialogData items; any other dialog
        // fails with a null or cast error.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listView);
        for (int i = 0; i < list.getCount(); i++) {
            // Entries are matched on getValue, and the click is sent with no view, using the
            // position as the id.
            if (value.equals(((ListDialog.ListDialogData) list.getItemAtPosition(i)).getValue())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Failing with the value in the message shows which entry was absent.
        throw new AssertionError("no entry " + value);
    }

    /** Sets up the screen that this one started for a result. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // peek leaves the start queued so that returnResult can take it later; the class check
        // makes the test fail at once if a different screen was started.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the closed screen's result back to the one that started it. */
    private static void returnResult(Activity from, Activity to) {
        // get removes the oldest queued start-for-result. receiveResult then feeds to's result
        // code and intent back to from as the result for that start. This works only if that entry
        // belongs to to, which open guarantees when the calls stay paired.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(started.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /**
     * Registering logs in as the new user, so callers log in as PHONE again afterwards.
     */
    private long registerOther(String phone) throws Exception {
        return AppDriver.registerAndLogin(backend, phone, "secret").getUser().getId();
    }

    /**
     * fields holds name-value pairs: "photo1", "head.png" sets photo1 to head.png. An odd count
     * would index past the end of the array. Returns the id the backend assigns to the new record.
     */
    private long addVerify(long userId, String type, String status, String... fields) {
        JsonObject v = new JsonObject();
        v.addProperty("userId", userId);
        v.addProperty("type", type);
        v.addProperty("verifyStatus", status);
        for (int i = 0; i < fields.length; i += 2) {
            v.addProperty(fields[i], fields[i + 1]);
        }
        return backend.add("v1/verify", v);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeThenLogsIn() throws Exception {
        // Registering and then logging out leaves a known account and no session, so the login
        // screen starts from its form.
        AppDriver.registerAndLogin(backend, PHONE, "secret");
        UserService.getInstance(app).logout(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("goHome", true)).setup().get();
        login.findViewById(R.id.forgetPwdBtn).performClick();
        View forget = login.findViewById(R.id.forgetPwdView);
        assertTrue(forget.isShown());
        type(forget, R.id.loginNameEdit, PHONE);
        forget.findViewById(R.id.getCaptchaBtn).performClick();
        // The code is read back from the backend instead of from a message, and waited for because
        // the request is asynchronous.
        AppDriver.await(() -> backend.captchaFor(PHONE) != null);
        type(forget, R.id.captchaEdit, backend.captchaFor(PHONE));
        forget.findViewById(R.id.nextBtn).performClick();
        View reset = login.findViewById(R.id.forgetResetPwdView);
        AppDriver.await(reset::isShown);
        type(reset, R.id.pwdEdit, "newsecret");
        type(reset, R.id.confirmPwdEdit, "newsecret");
        reset.findViewById(R.id.resetBtn).performClick();
        // After the reset, the screen switches back to the login form, where the new password must
        // work.
        awaitToast("重置密码成功，请使用新密码登录");
        View form = login.findViewById(R.id.loginLayout);
        assertTrue(form.isShown());

        type(form, R.id.loginNameEdit, PHONE);
        type(form, R.id.pwdEdit, "newsecret");
        form.findViewById(R.id.loginBtn).performClick();
        Intent home = AppDriver.awaitStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void anotherUsersPageShowsTheirTeamFollowsReportsAndOpensTheChat() throws Exception {
        // The other user is registered first, which logs them in. Their photo is written straight
        // into their record, and the team is created under their session; only then does PHONE log
        // in to view them.
        long other = registerOther("13900139001");
        JsonArray photos = new JsonArray();
        photos.add("photo1.png");
        backend.record("user", other).getAsJsonObject("userDetail").add("photoList", photos);
        Team team = new Team();
        team.setChineseName("赏金战队");
        team.setProjectTypeList(Arrays.asList(ProjectType.WZRY));
        AppDriver.Result<Team> created = new AppDriver.Result<>();
        ApiManager.getInstance(app).createTeam(team, created);
        created.await();
        AppDriver.registerAndLogin(backend, PHONE, "secret");

        PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class,
                new Intent(app, PersonalActivity.class).putExtra("userId", other)).setup().get();
        AppDriver.await(() -> "13900139001".equals(text(page, R.id.nameTv)));
        assertTrue(page.findViewById(R.id.bottomLayout).isShown());
        assertTrue(page.findViewById(R.id.reportBtn).isShown());
        assertFalse(page.findViewById(R.id.editBtn).isShown());
        assertEquals(3, ((ViewGroup) page.findViewById(R.id.photoLayout)).getChildCount());
        assertEquals("赏金战队", text(page, R.id.teamNameTv));

        page.findViewById(R.id.careLayout).performClick();
        AppDriver.await(() -> "已经关注".equals(text(page, R.id.careTv)));
        // A second page for the same user reloads from the backend, so its follower count of 1
        // shows that the follow was stored, not only drawn.
        PersonalActivity again = Robolectric.buildActivity(PersonalActivity.class,
                new Intent(app, PersonalActivity.class).putExtra("userId", other)).setup().get();
        AppDriver.await(() -> "关注0  粉丝1".equals(text(again, R.id.socialityTv)));
        assertEquals("已经关注", text(again, R.id.careTv));
        // Tapping the same layout again reverses the follow.
        again.findViewById(R.id.careLayout).performClick();
        AppDriver.await(() -> "关注".equals(text(again, R.id.careTv)));

        page.findViewById(R.id.reportBtn).performClick();
        // Reporting takes two list dialogs in a row: the action, then the reason.
        pick("举报");
        pick("垃圾私信");
        awaitDialog("感谢你的举报，我们将尽快核实你的举报信息");

        // Clearing the queue makes the next started activity the one caused by the chat tap.
        shadowOf(app).clearNextStartedActivities();
        page.findViewById(R.id.talkLayout).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        // The chat is addressed through a URI whose targetId query parameter is the other user's
        // id.
        assertEquals(String.valueOf(other), chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void ownPageIsEditedAndSavedThenShowsTheChanges() throws Exception {
        long me = AppDriver.registerAndLogin(backend, PHONE, "secret").getUser().getId();
        JsonArray photos = new JsonArray();
        photos.add("photo1.png");
        photos.add("photo2.png");
        backend.record("user", me).getAsJsonObject("userDetail").add("photoList", photos);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mineTab).performClick();
        // The header view only exists once the tab's content is in place, so it is waited for
        // before being tapped.
        AppDriver.await(() -> main.findViewById(R.id.headerLayout) != null);
        main.findViewById(R.id.headerLayout).performClick();
        // The tab opens the page for a result and passes the logged-in user's own id.
        Intent mine = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(me, mine.getLongExtra("userId", -1));

        PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class, mine).setup().get();
        AppDriver.await(() -> page.findViewById(R.id.editBtn).isShown());
        assertFalse(page.findViewById(R.id.bottomLayout).isShown());
        page.findViewById(R.id.editBtn).performClick();
        PersonalEditActivity edit = open(page, PersonalEditActivity.class);
        File avatar = AppDriver.picture("avatar.png", 31, 31);
        edit.findViewById(R.id.headerLayout).performClick();
        AppDriver.pickPictures(edit, avatar);

        edit.findViewById(R.id.photoLayout).performClick();
        PersonalSelectPhotoActivity photoScreen = open(edit, PersonalSelectPhotoActivity.class);
        GridView grid = (GridView) photoScreen.findViewById(R.id.gridView);
        // getView builds a fresh item view each time. Closing item 0 removes photo1, and the
        // picture picked through item 1 is added. The result is two photos, photo2 followed by the
        // upload of photo3, which the count and saved list below check.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.closeBtn).performClick();
        File photo = AppDriver.picture("photo3.png", 47, 29);
        grid.getAdapter().getView(1, null, grid).performClick();
        AppDriver.pickPictures(photoScreen, photo);
        photoScreen.findViewById(R.id.backImage).performClick();
        returnResult(edit, photoScreen);
        assertEquals("2", text(edit, R.id.photoEdit));
        type(edit, R.id.nameEdit, "阿飞");
        type(edit, R.id.descriptionEdit, "打野");
        edit.findViewById(R.id.sexLayout).performClick();
        pick("女");
        edit.findViewById(R.id.ageLayout).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so 0 is January.
        date.updateDate(2000, 0, 1);
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        edit.findViewById(R.id.areaLayout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        int[] tags = {R.id.tag1, R.id.tag2, R.id.tag3, R.id.tag4};
        // Each tag slot goes through its own select screen, and its result is returned before the
        // next slot is opened, so the start queue and the results stay in step.
        for (int i = 0; i < tags.length; i++) {
            edit.findViewById(tags[i]).performClick();
            PersonalSelectTagActivity select = open(edit, PersonalSelectTagActivity.class);
            type(select, R.id.customTagEdit, "标签" + i);
            select.findViewById(R.id.okBtn).performClick();
            returnResult(edit, select);
        }
        // Uploads that fail (the network dropped) save nothing; 保存 again uploads and saves.
        AppDriver.offline(backend, () -> edit.findViewById(R.id.okBtn).performClick());
        AppDriver.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传失败"));
        assertFalse(edit.findViewById(R.id.uploadingLayout).isShown());
        assertNull(backend.record("user", me).getAsJsonObject("userDetail").get("headerFilePath"));
        edit.findViewById(R.id.okBtn).performClick();
        awaitToast("保存成功");
        JsonObject saved = backend.record("user", me).getAsJsonObject("userDetail");
        assertEquals("阿飞", saved.get("nickname").getAsString());
        assertEquals("FEMALE", saved.get("sex").getAsString());
        assertEquals(4, saved.getAsJsonArray("tagList").size());
        JsonArray photoList = saved.getAsJsonArray("photoList");
        assertEquals("photo2.png", photoList.get(0).getAsString());
        // The saved paths are checked against the files that were actually uploaded, not only
        // against their names.
        AppDriver.assertUploaded(backend, photo, photoList.get(1).getAsString());
        AppDriver.assertUploaded(backend, avatar, saved.get("headerFilePath").getAsString());
        assertEquals("阿飞", UserService.getInstance(app).getCurrentLoginUser().getUserDetail().getNickname());

        // Returning the edit screen's result makes the page show the saved values.
        returnResult(page, edit);
        AppDriver.await(() -> "阿飞".equals(text(page, R.id.nameTv)));
        assertEquals("标签0", text(page, R.id.tag1));
        assertEquals("打野", text(page, R.id.signTv));
        // 31 is the size the avatar picture was created with, so the image is matched to that
        // file; the same holds for 47 and photo3 below.
        AppDriver.awaitPicture((ImageView) page.findViewById(R.id.headerImage), 31);
        LinearLayout strip = (LinearLayout) page.findViewById(R.id.photoLayout);
        AppDriver.awaitPicture((ImageView) strip.getChildAt(1).findViewById(R.id.imageView), 47);
        assertTrue(page.findViewById(R.id.sexLayout).isShown());
        assertTrue(page.findViewById(R.id.addressTv).isShown());
        assertEquals("北京 北京", text(page, R.id.addressTv));

        // a finger on 返回 closes the page; the 编辑 beside it must not take the touch
        View back = page.findViewById(R.id.backImage);
        // The centre of 返回 is computed in window coordinates, and the touch is dispatched through
        // the decor view, so the normal hit testing decides which view receives it. If 编辑 took it,
        // an edit screen would be started for a result, and the last assertion would fail.
        int[] at = new int[2];
        back.getLocationInWindow(at);
        float x = at[0] + back.getWidth() / 2f;
        float y = at[1] + back.getHeight() / 2f;
        View window = page.getWindow().getDecorView();
        // A down and an up at the same point 10 ms apart make a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click that the view posts on ACTION_UP.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    @Test
    public void mineTabOpensTheAccountScreens() throws Exception {
        AppDriver.registerAndLogin(backend, PHONE, "secret");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mineTab).performClick();
        AppDriver.await(() -> main.findViewById(R.id.headerLayout) != null);
        // Clearing earlier starts lets each check read the screen started by the entry just
        // tapped; entries and screens are paired by index.
        shadowOf(app).clearNextStartedActivities();
        int[] entries = {R.id.verifyLayout, R.id.settingLayout, R.id.inviteLayout};
        Class<?>[] screens = {VerifyActivity.class, SettingActivity.class, InviteActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void settingsSwitchMusicAndMessagesThenLogOut() throws Exception {
        AppDriver.registerAndLogin(backend, PHONE, "secret");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CheckBox music = (CheckBox) settings.findViewById(R.id.musicCheck);
        CheckBox message = (CheckBox) settings.findViewById(R.id.messageCheck);
        // A fresh login starts with both switches on.
        assertTrue(music.isChecked() && message.isChecked());
        music.performClick();
        message.performClick();
        SharePreferrencUtils prefs = SharePreferrencUtils.getInstance(app);
        // The music flag is read right away, while the message flag is waited for because it is
        // set later.
        assertTrue(prefs.isMusicClose());
        AppDriver.await(prefs::isMessageClose);

        settings.findViewById(R.id.messageLayout).performClick();
        MessageSettingActivity messages = Robolectric.buildActivity(MessageSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        CheckBox comment = (CheckBox) messages.findViewById(R.id.commentCheck);
        AppDriver.await(comment::isChecked);
        comment.performClick();
        // Each poll asks the backend for the user's settings, so the wait ends only once the
        // comment switch has been stored as off.
        AppDriver.await(() -> {
            AppDriver.Result<UserSetting> setting = new AppDriver.Result<>();
            ApiManager.getInstance(app).myUserSetting(setting);
            return !setting.await().getMessageCommentOn();
        });

        // Logging out takes effect at once: the session is cleared, the login screen is started
        // and settings finishes.
        settings.findViewById(R.id.logoutBtn).performClick();
        assertFalse(UserService.getInstance(app).isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void feedbackAndScoreAreSentAndThanked() throws Exception {
        AppDriver.registerAndLogin(backend, PHONE, "secret");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.feedbackLayout).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        type(feedback, R.id.feedbackEdit, "加个夜间模式");
        type(feedback, R.id.contactEdit, PHONE);
        feedback.findViewById(R.id.submitBtn).performClick();
        // Confirming the thank-you dialog closes the feedback screen.
        awaitDialog("谢谢您的反馈，我们将尽快处理您的反馈。").findViewById(R.id.okBtn).performClick();
        assertTrue(feedback.isFinishing());

        settings.findViewById(R.id.scoreLayout).performClick();
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((RatingBar) score.findViewById(R.id.ratingBar)).setRating(4);
        awaitDialog("谢谢支持\n我们会继续努力的");
    }

    @Test
    public void newUserIsLedFromTheAgreementToTheIdCardForm() throws Exception {
        AppDriver.registerAndLogin(backend, PHONE, "secret");
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        // With no verify records, the not-verified layout and the lowest credit label are shown.
        AppDriver.await(() -> verify.findViewById(R.id.notVerifyLayout).isShown());
        AppDriver.await(() -> "没有信用".equals(text(verify, R.id.creditLabel)));
        verify.findViewById(R.id.verifyBtn).performClick();
        VerifyAgreementActivity agreement = open(verify, VerifyAgreementActivity.class);
        agreement.findViewById(R.id.okBtn).performClick();
        assertEquals(VerifyIdCardActivity.class.getName(), shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void verifiedUserSeesStatusesAndResendsIdCardAndPhotos() throws Exception {
        long me = AppDriver.registerAndLogin(backend, PHONE, "secret").getUser().getId();
        // The id card record is stored as failed and the photo record as passed, with a credit
        // value set, so each status row has a different value.
        long card = addVerify(me, "CARD", "FAIL", "realName", "张三", "sex", "FEMALE", "cardid", "110101200001011234",
                "cardidFront", "front.png", "cardidBack", "back.png");
        long photo = addVerify(me, "PHOTO", "PASS", "photo1", "head.png", "photo2", "body.png");
        backend.set("v1/verify/my-credit-value", Collections.singletonMap("creditValue", 720));
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        AppDriver.await(() -> "认证失败".equals(text(verify, R.id.idcardStatus)));
        assertEquals("已认证", text(verify, R.id.photoStatus));
        AppDriver.await(() -> "信用优秀".equals(text(verify, R.id.creditLabel)));

        verify.findViewById(R.id.idcardLayout).performClick();
        VerifyIdCardActivity idCard = open(verify, VerifyIdCardActivity.class);
        type(idCard, R.id.nameEdit, "张四");
        // The camera permission is granted before the picture tap so that the id card screen can
        // offer capture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        File front = AppDriver.picture("front.png", 40, 25);
        idCard.findViewById(R.id.idcardFrontImage).performClick();
        AppDriver.pickPictures(idCard, front);
        idCard.findViewById(R.id.commitBtn).performClick();
        AppDriver.await(idCard::isFinishing);
        // Resubmitting updates the existing card record: the new name and front picture replace
        // the old, sex is kept, and the status returns to auditing.
        assertEquals("张四", backend.record("v1/verify", card).get("realName").getAsString());
        assertEquals("FEMALE", backend.record("v1/verify", card).get("sex").getAsString());
        AppDriver.assertUploaded(backend, front, backend.record("v1/verify", card).get("cardidFront").getAsString());
        assertEquals("AUDITING", backend.record("v1/verify", card).get("verifyStatus").getAsString());
        returnResult(verify, idCard);
        AppDriver.await(() -> "审核中".equals(text(verify, R.id.idcardStatus)));

        verify.findViewById(R.id.photoLayout).performClick();
        VerifyPhotoActivity photos = open(verify, VerifyPhotoActivity.class);
        File body = AppDriver.picture("body.png", 20, 40);
        photos.findViewById(R.id.bodyImage).performClick();
        AppDriver.pickPictures(photos, body);
        photos.findViewById(R.id.commitBtn).performClick();
        AppDriver.await(photos::isFinishing);
        assertEquals("AUDITING", backend.record("v1/verify", photo).get("verifyStatus").getAsString());
        AppDriver.assertUploaded(backend, body, backend.record("v1/verify", photo).get("photo2").getAsString());
    }

    @Test
    public void alipayAccountIsBoundWithTheSmsCode() throws Exception {
        long me = AppDriver.registerAndLogin(backend, PHONE, "secret").getUser().getId();
        // A passed id card record makes the screen offer the unbound Alipay entry that the test
        // waits for.
        addVerify(me, "CARD", "PASS", "cardidFront", "front.png", "cardidBack", "back.png");
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        AppDriver.await(() -> verify.findViewById(R.id.aliNotBindLayout).isShown());
        verify.findViewById(R.id.aliNotBindLayout).performClick();
        VerifyAliActivity ali = open(verify, VerifyAliActivity.class);
        View form = ali.getWindow().getDecorView();
        // The phone number is shown with its middle four digits masked.
        assertEquals("139****9000", text(form, R.id.phoneEdit));
        ali.findViewById(R.id.bindBtn).performClick();
        ali.findViewById(R.id.sendBtn).performClick();
        AppDriver.await(() -> backend.captchaFor(PHONE) != null);
        type(form, R.id.captchaEdit, backend.captchaFor(PHONE));
        // Only a correct code moves the form on to the account fields in layout2.
        ali.findViewById(R.id.nextBtn).performClick();
        AppDriver.await(() -> ali.findViewById(R.id.layout2).isShown());
        type(form, R.id.nameEdit, "张三");
        type(form, R.id.aliAccountEdit, "zhang@example.com");
        type(form, R.id.aliAccountRepeatEdit, "zhang@example.com");
        ali.findViewById(R.id.collectBtn).performClick();
        AppDriver.await(ali::isFinishing);
        returnResult(verify, ali);
        AppDriver.await(() -> "zhang@example.com".equals(text(verify, R.id.aliAccount)));
        assertTrue(verify.findViewById(R.id.aliDetailLayout).isShown());
    }

    @Test
    public void inviteCodeOfAnotherUserIsAcceptedOnce() throws Exception {
        long other = registerOther("13900139001");
        String code = backend.record("user", other).get("friendCode").getAsString();
        AppDriver.registerAndLogin(backend, PHONE, "secret");
        // The backend's reply sets the reward amount shown in the success toast.
        backend.set("v1/user/invitecode", Collections.singletonMap("gold", 5));
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        ViewPager pager = (ViewPager) invite.findViewById(R.id.viewPager);
        // The code form is the second page, and getChildAt(1) assumes that the pager's children
        // follow page order.
        pager.setCurrentItem(1);
        View page = pager.getChildAt(1);
        type(page, R.id.inviteCodeEdit, code);
        page.findViewById(R.id.commitBtn).performClick();
        awaitToast("提交成功，恭喜你获得5元现金红包");
        // Submitting the same code a second time is refused.
        page.findViewById(R.id.commitBtn).performClick();
        awaitToast("已经填写过邀请码");
    }

    @Test
    public void webPageShowsItsTitleAndAddress() throws Exception {
        // The title and address come only from the intent extras, and the address is checked as
        // the last one loaded by the WebView.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("title", "活动规则").putExtra("url", "https://example.com/rules")).setup().get();
        assertEquals("活动规则", text(web, R.id.titleTv));
        assertEquals("https://example.com/rules",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
