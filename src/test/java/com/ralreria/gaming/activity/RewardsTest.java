/*
 * Exercises the rewards, shop and wallet screens under Robolectric against an in-process backend,
 * whose records each test seeds beforehand and reads back afterwards to see what the app sent.
 * Setup publishes the card-recipe and Q&A config files, registers one user, then blocks until both
 * files are on disk, so every test starts logged in with them downloaded. Screens are reached the
 * way a user reaches them: a tap starts an intent, which follow checks and then builds into the
 * next activity with its extras. Each test then taps through one flow and checks both the views
 * and the backend's records.
 */
package com.ralreria.gaming.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cdsjrydjkj.bountygaming.android.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralreria.gaming.AppDriver;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.audioplayer.SharePreferrencUtils;
import com.ralreria.gaming.backend.StandInBackend;
import com.ralreria.gaming.bean.ConfigFileType;
import com.ralreria.gaming.bean.PropType;
import com.ralreria.gaming.bean.ShareCardLevel;
import com.ralreria.gaming.bean.UserProp;
import com.ralreria.gaming.util.PropImageHelper;
import com.ralreria.gaming.view.LuckyPanView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rewards, shop and wallet screens, reached from the home screen's tabs and the mine page:
 * the shop, check-in, the lottery, share cards, red packets, withdrawing, gift codes, offers and
 * the bounty Q&A.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    /**
     * Recipe config for the card screens: a source text for badge1, and one CHUJI recipe that
     * takes 2 of badge1 and 1 each of badge2 to badge6. With 3 of badge1 held, the synthesis
     * screen shows "2/3" (needed/held). After one synthesis 1 is left, so it shows "2/1" and a
     * second try lacks badges.
     */
    private static final String CARD_RECIPE = "{\"source\":{\"badge1\":\"签到获得\"},\"synthetise\":[{\"cardLevel\":\"chuji\","
            + "\"desc1\":\"集齐六枚徽章\",\"desc2\":\"合成初级赏金卡\",\"badge1\":2,\"badge2\":1,\"badge3\":1,\"badge4\":1,\"badge5\":1,\"badge6\":1}]}";
    /**
     * Q&A config with one category holding one question; the bounty Q&A test expects the category
     * as the title and this question and answer on the answer screen.
     */
    private static final String QA = "{\"qa\":[{\"sort\":\"提现\",\"details\":[{\"title\":\"多久到账？\",\"content\":\"一个工作日内到支付宝。\"}]}]}";

    /**
     * The application the app runs in under Robolectric, used for preferences, API calls and the
     * shadow that records started intents.
     */
    private final Application app = AppDriver.app();
    /**
     * Replaced in start for every test, so records seeded in one test never reach another.
     */
    private StandInBackend backend;
    /**
     * Id of the user logged in by start; own, redPacket and the account records use it to tie what
     * they seed to that user.
     */
    private long userId;

    @Before
    public void start() throws Exception {
        backend = AppDriver.start();
        // the config files the server hands out at login, which the app downloads from the file host
        configFile(ConfigFileType.CARD_SYNTHETISE, "config/card_synthetise.json", CARD_RECIPE);
        configFile(ConfigFileType.QA, "config/qa.json", QA);
        // Registration and login come after both configFile calls, so the file list handed out at
        // login already holds both entries.
        userId = AppDriver.registerAndLogin(backend, "13900139001", "secret").getUser().getId();
        // Blocks until each file exists at the path the app saved for its type; the recipe and Q&A
        // screens read these files, and the badge test shows what a screen does when the file is
        // missing.
        for (ConfigFileType type : new ConfigFileType[]{ConfigFileType.CARD_SYNTHETISE, ConfigFileType.QA}) {
            File downloaded = new File(SharePreferrencUtils.getInstance(app).getConfigFilePath(type));
            AppDriver.await(downloaded::exists);
        }
    }

    @After
    public void stop() {
        AppDriver.stop(backend);
    }

    private void configFile(ConfigFileType type, String path, String text) throws Exception {
        // The entry names the type by its enum name and gives a storage path; the same path keys
        // the bytes in backend.storage. The text is stored as UTF-8 since the configs hold
        // Chinese.
        JsonObject file = new JsonObject();
        file.addProperty("type", type.name());
        file.addProperty("path", path);
        backend.add("configFileList", file);
        backend.storage.put(path, text.getBytes(StandardCharsets.UTF_8));
    }

    /** A prop of the game's catalogue. */
    private JsonObject prop(String name, String type, String shareCardLevel) {
        JsonObject prop = new JsonObject();
        prop.addProperty("name", name);
        prop.addProperty("propType", type);
        prop.addProperty("shareCardLevel", shareCardLevel);
        // Returns the record as the backend stores it, with the id it assigned; own and cell copy
        // that id into propId. Gson stores a null shareCardLevel as JSON null.
        return backend.record("prop", backend.add("prop", prop));
    }

    /** Gives the user this many of a prop; the id of what they hold. */
    private long own(JsonObject prop, int amount) {
        // The holding carries both propId and the whole prop and starts with none used; the debris
        // test later raises usedAmount on one holding directly in the backend.
        JsonObject mine = new JsonObject();
        mine.addProperty("userId", userId);
        mine.add("propId", prop.get("id"));
        mine.add("prop", prop);
        mine.addProperty("amount", amount);
        mine.addProperty("usedAmount", 0);
        return backend.add("v1/prop", mine);
    }

    /** How many of a prop type the user holds, as the app reads it. */
    private int held(PropType type) throws Exception {
        // The API call fills the result asynchronously and await blocks for it. Amounts of every
        // holding of the type are summed, so three badges from one gift code read as 3.
        AppDriver.Result<List<UserProp>> props = new AppDriver.Result<>();
        ApiManager.getInstance(app).getMyPropsByType(type, props);
        int amount = 0;
        for (UserProp prop : props.await()) {
            amount += prop.getAmount();
        }
        return amount;
    }

    /** Opens a screen as the user taps its entry on the mine page. */
    private <T extends Activity> T openFromMine(int entry, Class<T> screen) throws Exception {
        // A fresh MainActivity each time; the mine page fills in after the tab tap, so the entry
        // is waited for before it is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mineTab).performClick();
        AppDriver.await(() -> main.findViewById(entry) != null);
        return follow(main.findViewById(entry), screen);
    }

    /** Taps a view; what it starts. */
    private Intent tap(View tapped) throws Exception {
        // Clears intents started earlier, so awaitStarted returns the one this tap starts and not
        // a leftover. The started screen is not launched here.
        shadowOf(app).clearNextStartedActivities();
        tapped.performClick();
        return AppDriver.awaitStarted();
    }

    /** Taps a view and starts the screen it opens, with the extras it was given. */
    private <T extends Activity> T follow(View tapped, Class<T> screen) throws Exception {
        Intent intent = tap(tapped);
        // Fails if the tap opened a different screen; the activity is then built from that very
        // intent, so extras the app put on it reach the new screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void awaitText(View view, String text) throws Exception {
        // Waits for both visibility and the exact text, since a view can show old text until its
        // data arrives.
        AppDriver.await(() -> view.isShown() && text.equals(((TextView) view).getText().toString()));
    }

    private static String dialogText(int id) {
        // Reads only the latest dialog, so it must follow the action that opens the dialog meant;
        // one opened earlier is ignored.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static JsonObject product(String name, int type) {
        // Every product shares price and image; the link ends with the type number, so the VIEW
        // intent shows which product was tapped: type 1 gives a link ending in /1.
        JsonObject product = new JsonObject();
        product.addProperty("name", name);
        product.addProperty("price", 99);
        product.addProperty("type", type);
        product.addProperty("linkAddress", "https://shop.example/" + type);
        JsonObject image = new JsonObject();
        image.addProperty("path", "product.png");
        product.add("image", image);
        return product;
    }

    /** The list in view once it holds this many rows, laid out so that they are its children. */
    private static RecyclerView rows(View view, int rows) throws Exception {
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Waits on the adapter count rather than on children, because rows become child views only
        // after the measure and layout below. Three products shown two to a row give 2 rows.
        AppDriver.await(() -> recycler.getAdapter().getItemCount() == rows);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    /** A page of the shop's pager (its pages are added in order). */
    private static View shopPage(ViewPager pager, int page) throws Exception {
        // A page is a child of the pager only once it has been added, so page n needs more than n
        // children.
        AppDriver.await(() -> pager.getChildCount() > page);
        return pager.getChildAt(page);
    }

    @Test
    public void shopListsProductsByTypeAndOpensOneCountingTheView() throws Exception {
        // The guitar's id is kept to check at the end that opening it was counted on its record.
        long guitar = backend.add("v1/product", product("民谣吉他", 1));
        backend.add("v1/product", product("钢弦", 2));
        backend.add("v1/product", product("变调夹", 3));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.shoppingTab).performClick();
        AppDriver.await(() -> main.findViewById(R.id.viewpager) != null);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);

        // 综合 shows all three, two to a row
        rows(shopPage(pager, 0), 2);
        // Page 1 lists type-1 products only: one row with the guitar in its first slot and the
        // second slot INVISIBLE, which keeps its space.
        pager.setCurrentItem(1);
        View row = rows(shopPage(pager, 1), 1).getChildAt(0);
        assertEquals("民谣吉他", ((TextView) row.findViewById(R.id.nameTv1)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.layout2).getVisibility());

        // A product opens its link as a browser intent, not an app screen; the view count is sent
        // on its own and reaches the record later, hence the wait.
        Intent browser = tap(row.findViewById(R.id.layout1));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://shop.example/1", browser.getDataString());
        AppDriver.await(() -> backend.record("v1/product", guitar).has("viewCount"));
    }

    @Test
    public void checkinGivesTheDaysGoldInARewardDialogAndShowsTheStreak() throws Exception {
        // Starting from 500 gold with a day's reward of 100, after check-in the gold reads 600,
        // the streak shows one day and the button is gone.
        own(prop("赏金币", "GOLD", null), 500);
        JsonObject tasks = new JsonObject();
        tasks.addProperty("rewardGold", 100);
        tasks.add("taskList", new JsonArray());
        backend.set("v2/checkin/my-tasks", tasks);
        CheckinActivity checkin = openFromMine(R.id.checkinLayout, CheckinActivity.class);
        awaitText(checkin.findViewById(R.id.myGoldTv), "500");

        checkin.findViewById(R.id.checkinBtn).performClick();
        AppDriver.await(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100赏金币", dialogText(R.id.desTv1));
        awaitText(checkin.findViewById(R.id.daysLabel), "已连续签到1天");
        assertEquals("600", ((TextView) checkin.findViewById(R.id.myGoldTv)).getText().toString());
        assertEquals(View.GONE, checkin.findViewById(R.id.checkinBtn).getVisibility());
    }

    /**
     * A lottery cell or a gift box: its position number, the prop with its id, and how many it
     * gives.
     */
    private static JsonObject cell(int number, JsonObject prop, int amount) {
        JsonObject cell = new JsonObject();
        cell.addProperty("cellNumber", number);
        cell.add("propId", prop.get("id"));
        cell.add("prop", prop);
        cell.addProperty("amount", amount);
        return cell;
    }

    @Test
    public void lotteryDrawIsFreeOnceADayThenCostsGoldAndShowsThePrizeTheServerGave() throws Exception {
        own(prop("赏金币", "GOLD", null), 500);
        JsonObject card = prop("初级赏金卡", "SHARECARD", "CHUJI");
        JsonObject badge = prop("进攻徽章", "BADGE1", null);
        JsonObject lottery = new JsonObject();
        JsonArray cells = new JsonArray();
        cells.add(cell(2, card, 1));
        cells.add(cell(6, badge, 1));
        lottery.add("lotteryConfigList", cells);
        // One draw costs 200 gold and one draw a day is free: the first tap leaves 500, the second
        // brings it to 300.
        lottery.add("lotteryPricList", JsonParser.parseString("[{\"times\":1,\"gold\":200}]"));
        lottery.addProperty("freeCountTotalToday", 1);
        backend.set("v1/lottery/my-info", lottery);
        LotteryActivity screen = openFromMine(R.id.lotteryLayout, LotteryActivity.class);
        View gold = screen.findViewById(R.id.goldCountTv);
        View free = screen.findViewById(R.id.freeLabel);
        awaitText(gold, "500");
        awaitText(free, "本次免费");

        screen.findViewById(R.id.startBtn).performClick();
        awaitText(free, "今日免费次数已用完");
        assertEquals("500", ((TextView) gold).getText().toString());
        LuckyPanView pan = (LuckyPanView) screen.findViewById(R.id.luckyPanView);
        // The prize image is checked only after the pan stops spinning.
        AppDriver.await(() -> !pan.isStart());
        // the prize shown is the prop the server gave
        JsonObject won = held(PropType.SHARECARD) == 1 ? card : badge;
        ImageView prize = (ImageView) screen.findViewById(R.id.goodImage);
        AppDriver.await(() -> prize.getDrawable() != null && shadowOf(prize.getDrawable()).getCreatedFromResId()
                == PropImageHelper.getImageResourceByPropId(won.get("id").getAsLong()));

        screen.findViewById(R.id.startBtn).performClick();
        awaitText(gold, "300");
    }

    @Test
    public void cardIsSynthesisedFromBadgesAndTheCardsPageCountsIt() throws Exception {
        // The card must exist in the catalogue for a synthesis to give one. Badge1 is held 3 times
        // and the others once each, enough for exactly one CHUJI recipe.
        prop("初级赏金卡", "SHARECARD", "CHUJI");
        for (int i = 1; i <= 6; i++) {
            own(prop("徽章" + i, "BADGE" + i, null), i == 1 ? 3 : 1);
        }
        ShareCardActivity cards = openFromMine(R.id.shareCardLayout, ShareCardActivity.class);
        Intent synthesis = tap(cards.findViewById(R.id.chujiLayout));
        // Built from the intent the cards page started, so it gets the level that tap put on it.
        ShareCardSynthetiseActivity screen = Robolectric.buildActivity(ShareCardSynthetiseActivity.class, synthesis).setup().get();
        View badges1 = screen.findViewById(R.id.countTv1);
        awaitText(badges1, "2/3");

        screen.findViewById(R.id.okBtn).performClick();
        // After one synthesis badge1 drops from 3 to 1 and the other badges to 0.
        awaitText(badges1, "2/1");
        assertEquals("恭喜你合成了一张初级赏金卡", dialogText(R.id.contentTv));
        // too few badges now: the server says so
        screen.findViewById(R.id.okBtn).performClick();
        AppDriver.await(() -> "徽章或赏金卡不足，无法合成".equals(ShadowToast.getTextOfLatestToast()));

        screen.finish();
        // The cards page is handed a cancelled result with no data, as Android gives when a screen
        // finishes without setting one; it must still show the new card.
        shadowOf(cards).receiveResult(synthesis, Activity.RESULT_CANCELED, null);
        awaitText(cards.findViewById(R.id.chujiDebrisCountTv), "初级赏金卡 x1");
    }

    @Test
    public void badgeInfoOpensOnlyForAHeldBadgeWhoseRecipeWasRead() throws Exception {
        own(prop("进攻徽章", "BADGE1", null), 1);
        ShareCardActivity cards = openFromMine(R.id.shareCardLayout, ShareCardActivity.class);
        // Both intents are collected without starting their screens: the CHUJI one is built twice
        // below, and the ZHONGJI one opens the higher screen.
        Intent chuji = tap(cards.findViewById(R.id.chujiLayout));
        Intent zhongji = tap(cards.findViewById(R.id.zhongjiLayout));
        ShareCardSynthetiseActivity screen = Robolectric.buildActivity(ShareCardSynthetiseActivity.class, chuji).setup().get();
        // With one badge1 held and two needed, the count reads "2/1".
        awaitText(screen.findViewById(R.id.countTv1), "2/1");
        // a badge the user has none of opens nothing
        screen.findViewById(R.id.badgeLayout2).performClick();
        screen.findViewById(R.id.badgeLayout1).performClick();
        // The source text comes from the recipe file's source map for badge1.
        assertEquals("签到获得", dialogText(R.id.sourceTv));

        // the recipes file cannot be read: no badge opens anything
        new File(SharePreferrencUtils.getInstance(app).getConfigFilePath(ConfigFileType.CARD_SYNTHETISE)).delete();
        // A fresh screen built after the file is gone, so it reads the recipe while it is created
        // and finds none.
        screen = Robolectric.buildActivity(ShareCardSynthetiseActivity.class, chuji).setup().get();
        AppDriver.await(() -> "未读取到配置文件".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.badgeLayout1).performClick();
        // Clears the earlier toast, so the next wait can pass only on the toast the higher screen
        // shows.
        ShadowToast.reset();
        ShareCardSynthetiseGaojiActivity higher = Robolectric.buildActivity(ShareCardSynthetiseGaojiActivity.class, zhongji).setup().get();
        AppDriver.await(() -> "未读取到配置文件".equals(ShadowToast.getTextOfLatestToast()));
        higher.findViewById(R.id.badgeLayout1).performClick();
    }

    /** SynthetiseActivity, which no screen opens yet, started as ShareCardActivity starts the others. */
    @Test
    public void debrisPieceIsPlacedOnTheCardUntilAllAreLit() throws Exception {
        // Two CHUJI debris pieces, at positions P1 and P2, one of each held.
        long[] pieces = new long[2];
        for (int i = 0; i < 2; i++) {
            JsonObject piece = prop((i + 1) + "号位碎片", "DEBRIS", "CHUJI");
            piece.addProperty("debrisPosition", "P" + (i + 1));
            pieces[i] = own(piece, 1);
        }
        // Piece 2 is marked used straight in the backend before the screen loads; once piece 1 is
        // used too, the two-position card counts as fully lit.
        backend.record("v1/prop", pieces[1]).addProperty("usedAmount", 1);
        SynthetiseActivity screen = Robolectric.buildActivity(SynthetiseActivity.class,
                new Intent(app, SynthetiseActivity.class).putExtra("shareCardLevel", ShareCardLevel.CHUJI)).setup().get();
        AppDriver.await(() -> screen.findViewById(R.id.debrisRepository) != null
                && ((ViewGroup) screen.findViewById(R.id.debrisRepository)).getChildCount() == 2);
        ViewGroup card = (ViewGroup) screen.findViewById(R.id.container);
        assertEquals(1, card.getChildCount());

        ((ViewGroup) screen.findViewById(R.id.debrisRepository)).getChildAt(0).performClick();
        // The use button sits in the popup that the tapped piece opens.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.useBtn).performClick();
        AppDriver.await(() -> card.getChildCount() == 2);
        // Using a piece records one used on that holding.
        assertEquals(1, backend.record("v1/prop", pieces[0]).get("usedAmount").getAsInt());
        assertEquals("所有部位都已点亮，是否合成分享卡？", dialogText(R.id.contentTv));
    }

    /** An unopened red packet of 8.8 for the user. */
    private void redPacket() {
        Map<String, Object> packet = new HashMap<>();
        packet.put("userId", userId);
        packet.put("type", "CASH");
        packet.put("gold", 8.8);
        packet.put("isReceive", "NOT_RECEIVE");
        packet.put("createDate", new Date());
        // Expires 86400000 ms (24 × 60 × 60 × 1000) after now, so it cannot run out during the
        // test; NOT_RECEIVE makes its row show the open image.
        packet.put("overtime", new Date(System.currentTimeMillis() + 86400000L));
        backend.add("v1/redpacket/my-redpackets", packet);
    }

    @Test
    public void redPacketIsOpenedFromTheMessagesAndItsGoldGoesToTheAccount() throws Exception {
        redPacket();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.messageTab).performClick();
        AppDriver.await(() -> main.findViewById(R.id.layout3) != null);
        RedpacketListActivity list = follow(main.findViewById(R.id.layout3), RedpacketListActivity.class);
        View row = rows(list.getWindow().getDecorView(), 1).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.openImage).getVisibility());

        row.performClick();
        // Tapping the row opens the dialog whose open image receives the packet.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.openImage).performClick();
        // the dialog turns over to the amount, and so does the row
        AppDriver.await(() -> {
            // Each poll advances the paused main looper by 200 ms, so steps posted with a delay
            // get to run; otherwise the amount layout would not show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return dialog.findViewById(R.id.amountLayout).isShown();
        });
        assertEquals("8.8", ((TextView) dialog.findViewById(R.id.amountTv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.amountLayout).getVisibility());
        // The received 8.8 then reads as withdrawable on a newly built account screen.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        awaitText(account.findViewById(R.id.canWithdrawTv), "8.8元");
    }

    @Test
    public void redPacketsAndShopEndAPullMadeWhileTheFirstPageLoadsAndKeepTheirPageAfterAFailedRefresh() throws Exception {
        redPacket();
        // The screen is set up and pulled down inside AppDriver.held, so the pull is made during
        // its first load; afterwards the row must be listed and the refresh indicator stopped.
        RedpacketListActivity packets = AppDriver.held(backend, () -> {
            RedpacketListActivity a = Robolectric.buildActivity(RedpacketListActivity.class).setup().get();
            AppDriver.pullDown(a.findViewById(R.id.refreshLayout));
            return a;
        });
        View pull = packets.findViewById(R.id.refreshLayout);
        RecyclerView list = rows(packets.getWindow().getDecorView(), 1);
        assertFalse(AppDriver.running(pull));
        // A refresh that fails keeps the page shown: a pull up then finds it was the last one.
        AppDriver.offline(backend, () -> {
            AppDriver.pullDown(pull);
            AppDriver.await(() -> !AppDriver.running(pull));
            return null;
        });
        // With the page kept, the pull up finds nothing more: the list still holds its one row and
        // the toast says all data is loaded.
        AppDriver.pullUp(pull);
        AppDriver.await(() -> "已经加载所有数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());

        backend.add("v1/product", product("民谣吉他", 1));
        // The same check on the shop's first page: the pull made inside held ends, and the one
        // product is listed.
        MainActivity main = AppDriver.held(backend, () -> {
            MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
            m.findViewById(R.id.shoppingTab).performClick();
            AppDriver.await(() -> m.findViewById(R.id.viewpager) != null);
            AppDriver.pullDown(shopPage((ViewPager) m.findViewById(R.id.viewpager), 0).findViewById(R.id.refreshLayout));
            return m;
        });
        View shop = shopPage((ViewPager) main.findViewById(R.id.viewpager), 0);
        rows(shop, 1);
        assertFalse(AppDriver.running(shop.findViewById(R.id.refreshLayout)));
    }

    @Test
    public void withdrawalNeedsAnAlipayAccountAndTheBalanceAndIsRecorded() throws Exception {
        // 120 gold, of which 100 can be withdrawn; the account screen shows the withdrawable part
        // as "100.0元".
        JsonObject balances = new JsonObject();
        balances.addProperty("userId", userId);
        balances.addProperty("gold", 120);
        balances.addProperty("canWithdrawGold", 100);
        long accountId = backend.add("v1/account/mine", balances);
        AccountActivity unbound = openFromMine(R.id.accountLayout, AccountActivity.class);
        awaitText(unbound.findViewById(R.id.canWithdrawTv), "100.0元");
        // With no payment account on record, the button only opens a dialog and starts nothing.
        unbound.findViewById(R.id.goWithdrawBtn).performClick();
        assertEquals("请先在实名认证中绑定支付宝账号", dialogText(R.id.contentTv));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The account is bound by editing the backend record; a new account screen is built so
        // that it loads the bound account.
        backend.record("v1/account/mine", accountId).addProperty("aliAccount", "player@example.com");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        View goWithdraw = account.findViewById(R.id.goWithdrawBtn);
        AppDriver.await(goWithdraw::isShown);
        WithdrawActivity withdraw = follow(goWithdraw, WithdrawActivity.class);
        awaitText(withdraw.findViewById(R.id.balanceTv), "余额：100.0元");
        // more than the balance: the server refuses
        withdraw.findViewById(R.id.priceBtn500).performClick();
        withdraw.findViewById(R.id.okBtn).performClick();
        AppDriver.await(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));

        withdraw.findViewById(R.id.priceBtn50).performClick();
        // Withdrawing 50 opens the success screen and leaves 100 − 50 = 50 withdrawable on the
        // record.
        WithdrawSuccessActivity success = follow(withdraw.findViewById(R.id.okBtn), WithdrawSuccessActivity.class);
        assertEquals("50元", ((TextView) success.findViewById(R.id.amountTv)).getText().toString());
        assertEquals("player@example.com", ((TextView) success.findViewById(R.id.aliAccountTv)).getText().toString());
        assertEquals(50.0, backend.record("v1/account/mine", accountId).get("canWithdrawGold").getAsDouble(), 0);

        WithdrawRecordActivity records = follow(account.findViewById(R.id.withdrawRecordBtn), WithdrawRecordActivity.class);
        View record = rows(records.getWindow().getDecorView(), 1).getChildAt(0);
        assertEquals("\uffe5 50.0", ((TextView) record.findViewById(R.id.amountTv)).getText().toString());
        assertEquals("处理中", ((TextView) record.findViewById(R.id.statusTv)).getText().toString());
    }

    @Test
    public void withdrawRecordsLoadOnAPullAfterAFailedLoad() throws Exception {
        Map<String, Object> cash = new HashMap<>();
        cash.put("userId", userId);
        cash.put("withdrawMoney", 50);
        cash.put("withDrawStatus", "APPLY");
        cash.put("createDate", new Date());
        backend.add("v1/account", cash);
        // the network drops while the screen opens: its first load fails
        WithdrawRecordActivity records = AppDriver.offline(backend, () -> {
            WithdrawRecordActivity screen = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
            AppDriver.awaitLoadEnded(screen);
            return screen;
        });
        // Online again, a pull up loads the record the failed first load missed.
        AppDriver.pullUp(records.findViewById(R.id.refreshLayout));
        View record = rows(records.getWindow().getDecorView(), 1).getChildAt(0);
        assertEquals("\uffe5 50.0", ((TextView) record.findViewById(R.id.amountTv)).getText().toString());
    }

    @Test
    public void giftCodeGivesItsBoxesOnceOnly() throws Exception {
        JsonObject badge = prop("进攻徽章", "BADGE1", null);
        JsonObject code = new JsonObject();
        code.addProperty("code", "GIFT2024");
        JsonArray boxes = new JsonArray();
        // One box giving 3 of badge1; the reward dialog shows the amount followed by the prop's
        // name.
        boxes.add(cell(0, badge, 3));
        code.add("boxes", boxes);
        backend.add("v1/redeem-code", code);
        ExchangeGiftBagActivity screen = openFromMine(R.id.exchangeGiftLayout, ExchangeGiftBagActivity.class);
        ((EditText) screen.findViewById(R.id.codeEdit)).setText("GIFT2024");

        screen.findViewById(R.id.commitBtn).performClick();
        // Waits until the latest dialog is the one with the reward line, which arrives
        // asynchronously.
        AppDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.desTv1) != null);
        assertEquals("3进攻徽章", dialogText(R.id.desTv1));
        assertEquals(3, held(PropType.BADGE1));
        // The same code a second time is refused, and the holdings stay at 3.
        screen.findViewById(R.id.commitBtn).performClick();
        AppDriver.await(() -> "兑换码已使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, held(PropType.BADGE1));
    }

    @Test
    public void offersShowTheBundledPicturesWithoutAnImagesConfig() throws Exception {
        // Setup publishes only the recipe and Q&A files, no images config, yet the screen fills
        // five rows.
        DiscountActActivity offers = openFromMine(R.id.activityLayout, DiscountActActivity.class);
        rows(offers.getWindow().getDecorView(), 5);
    }

    @Test
    public void bountyQaListsTheConfigsQuestionsAndOpensAnAnswer() throws Exception {
        // The title, question and answer all come from the QA file downloaded in setup.
        QaActivity qa = openFromMine(R.id.bountyQaLayout, QaActivity.class);
        assertEquals("提现", ((TextView) qa.findViewById(R.id.titleTv)).getText().toString());
        ViewGroup questions = (ViewGroup) qa.findViewById(R.id.qaListLayout);
        QaAnswerActivity answer = follow(questions.getChildAt(0), QaAnswerActivity.class);
        assertEquals("多久到账？", ((TextView) answer.findViewById(R.id.questionTv)).getText().toString());
        assertEquals("一个工作日内到支付宝。", ((TextView) answer.findViewById(R.id.answerTv)).getText().toString());
    }
}
