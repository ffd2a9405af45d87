/*
 * Drives the 动态 tab, the post detail, the list of who praised, the post editor and the image
 * viewer through Robolectric, against a backend that is started and logged into before each test
 * and stopped after it. Posts and comments are seeded straight into the backend with add. Each
 * screen is built from the intent the screen before it started. Results are checked both on the
 * views and on the records the backend holds. The helpers chain in order: blogTab builds
 * MainActivity and switches tabs, open and detail tap a row to reach the detail screen, and write
 * then publish go from the add button to a refreshed list.
 */
package com.ralreria.gaming.activity;

import static com.ralreria.gaming.AppDriver.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.VideoView;

import com.cdsjrydjkj.bountygaming.android.R;
import com.ralreria.gaming.AppDriver;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.backend.StandInBackend;
import com.ralreria.gaming.bean.Blog;
import com.ralreria.gaming.bean.BlogComment;
import com.ralreria.gaming.bean.BlogItem;
import com.ralreria.gaming.bean.BlogItemType;
import com.ralreria.gaming.bean.BlogPraise;
import com.ralreria.gaming.bean.UserDetail;
import com.ralreria.gaming.util.SdcardUtil;
import com.ralreria.gaming.view.ListDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import brirolin.demo.ViewPagerActivity;

/**
 * The 动态 tab and its posts: the list (newest first, load more, pull to refresh), deleting one's
 * own post, commenting and replying, praising and collecting, who praised, the image viewer, and
 * writing a post with images or a video.
 */
@RunWith(RobolectricTestRunner.class)
public class BlogTest {

    /**
     * The application that intents and shadows are built on, as AppDriver hands it out.
     */
    private final Application app = AppDriver.app();
    /**
     * Set anew before each test by AppDriver.start and handed back to AppDriver.stop after it, so
     * no test sees another test's records.
     */
    private StandInBackend backend;
    /**
     * The logged-in user's id, used to seed a post the app should treat as the reader's own.
     */
    private long me;

    @Before
    public void start() throws Exception {
        backend = AppDriver.start();
        // Registering takes the backend just started, so it must come after start; the returned
        // session's user id becomes me.
        me = AppDriver.registerAndLogin(backend, "13900139001", "secret").getUser().getId();
    }

    @After
    public void stop() {
        AppDriver.stop(backend);
    }

    /**
     * Seeds a post straight into the backend under v1/blog and returns the id that add gives it.
     * The author detail carries a nickname built from the user id, so user 999 gets 作者999. The
     * items are the optional text item followed by one image item per key, in the order given.
     */
    private long post(long userId, String title, String text, String... images) {
        Blog blog = new Blog();
        blog.setUserId(userId);
        UserDetail author = new UserDetail();
        author.setUserId(userId);
        author.setNickname("作者" + userId);
        blog.setUserDetail(author);
        blog.setTitle(title);
        BlogItem item = new BlogItem();
        item.setType(BlogItemType.TEXT);
        item.setContent(text);
        // A null text makes a post without a text item.
        List<BlogItem> items = new ArrayList<>(text == null ? Collections.<BlogItem>emptyList() : Collections.singletonList(item));
        for (String key : images) {
            BlogItem image = new BlogItem();
            image.setType(BlogItemType.IMAGE);
            image.setContent(key);
            items.add(image);
        }
        blog.setBlogItemList(items);
        // Zeroed counters put viewCount, praiseCount, commentCount and collectCount in the record,
        // which the detail tests read back with getAsInt after acting.
        blog.setViewCount(0);
        blog.setPraiseCount(0);
        blog.setCommentCount(0);
        blog.setCollectCount(0);
        return backend.add("v1/blog", blog);
    }

    /**
     * Builds and sets up a fresh MainActivity, taps the blog tab and waits until the tab's
     * RecyclerView exists. The list may still be empty when this returns, so callers wait on its
     * contents themselves.
     */
    private MainActivity blogTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.blogTab).performClick();
        // The tab's content is not there right after the click, so this polls until the view is
        // found.
        AppDriver.await(() -> main.findViewById(R.id.recyclerView) != null);
        return main;
    }

    @Test
    public void postsListNewestFirstRefreshAndLoadMore() throws Exception {
        // Twenty-one posts fill one page of 20 and leave one over. The 21st post was added last,
        // so it heads the newest-first list.
        for (int i = 1; i <= 21; i++) {
            post(999, "标题" + i, "内容" + i);
        }
        MainActivity main = blogTab();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        // Waiting on both the adapter count and a laid-out child keeps getChildAt(0) from
        // returning null in the asserts below.
        AppDriver.await(() -> list.getAdapter().getItemCount() == 20 && list.getChildCount() > 0);
        assertEquals("标题21", text(list.getChildAt(0), R.id.titleTv));
        assertEquals("内容21", text(list.getChildAt(0), R.id.contentTv));

        // Scrolling far past the end asks for the next page, which brings only the 21st post, so
        // the count is 20 + 1.
        list.scrollBy(0, 100000);
        AppDriver.await(() -> list.getAdapter().getItemCount() == 21);
        // A further scroll finds nothing more and is answered with the all-loaded toast.
        list.scrollBy(0, 100000);
        AppDriver.await(() -> "已经加载所有数据".equals(ShadowToast.getTextOfLatestToast()));

        // A post added after the list has loaded only appears through a pull down, which reloads
        // the first page. With 22 posts the count is back to 20, and the new post is on top.
        post(999, "新的", "刚发的");
        list.scrollToPosition(0);
        // Waits until the list is back at its top before pulling down on its parent.
        AppDriver.await(() -> !list.canScrollVertically(-1));
        AppDriver.pullDown((View) list.getParent());
        AppDriver.await(() -> list.getAdapter().getItemCount() == 20 && list.getChildAt(0) != null
                && "新的".equals(text(list.getChildAt(0), R.id.titleTv)));
    }

    @Test
    public void postsListLoadsAfterAFailedFirstPageAndEndsAPullMadeWhileItLoads() throws Exception {
        // A single post, so once the list loads it has exactly one row.
        post(999, "有字", "一段话");
        // The first page fails, as with no network: a pull up at the empty list loads it.
        MainActivity main = AppDriver.offline(backend, () -> {
            MainActivity m = blogTab();
            // Waits for the failed load to end on the view two levels above the list before the
            // offline block returns.
            AppDriver.awaitLoadEnded((View) m.findViewById(R.id.recyclerView).getParent().getParent());
            return m;
        });
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        // With the backend answering again, a pull up at the empty list fetches the first page and
        // shows its one row.
        AppDriver.pullUp((View) list.getParent());
        AppDriver.await(() -> list.getChildCount() == 1);

        // A pull down while the first page is on its way is let go; a later one refreshes, and a
        // post without text shows none in the row that showed the other post's.
        MainActivity again = AppDriver.held(backend, () -> {
            MainActivity m = blogTab();
            AppDriver.pullDown((View) m.findViewById(R.id.recyclerView).getParent());
            return m;
        });
        RecyclerView shown = (RecyclerView) again.findViewById(R.id.recyclerView);
        AppDriver.await(() -> shown.getChildCount() == 1);
        // Checked after the row has appeared, so the first page has arrived and the pull made
        // during the load must not still show as running.
        assertFalse(AppDriver.running((View) shown.getParent()));
        // A null text gives a post with a title only. It is added last, so it comes first after
        // the refresh.
        post(999, "无字", null);
        AppDriver.pullDown((View) shown.getParent());
        AppDriver.await(() -> shown.getChildCount() == 2 && "无字".equals(text(shown.getChildAt(0), R.id.titleTv)));
        assertEquals("", text(shown.getChildAt(0), R.id.contentTv));
    }

    @Test
    public void authorDeletesOwnPostOnly() throws Exception {
        // mine is added first, so it is older and sits at index 1, under the other user's post.
        long mine = post(me, "我的", "我写的");
        post(999, "别人的", "他写的");
        MainActivity main = blogTab();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        AppDriver.await(() -> list.getChildCount() == 2);
        // The other user's post at index 0 hides the delete button, and the reader's own post at
        // index 1 shows it.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.deleteBtn).getVisibility());
        View delete = list.getChildAt(1).findViewById(R.id.deleteBtn);
        assertEquals(View.VISIBLE, delete.getVisibility());

        // Deleting asks for confirmation, and the positive button of the latest alert dialog
        // confirms it.
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the success toast shows, the adapter has dropped the row itself, leaving 1 of the
        // 2.
        assertEquals(1, list.getAdapter().getItemCount());
        // The record is gone from the backend as well, so reading it throws.
        assertThrows(RuntimeException.class, () -> backend.record("v1/blog", mine));
    }

    /** Opens the post of this row, as a reader taps it. */
    private BlogDetailActivity detail(View row) throws Exception {
        row.performClick();
        Intent intent = AppDriver.awaitStarted();
        assertEquals(BlogDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BlogDetailActivity.class, intent).setup().get();
    }

    /** Opens the newest post from the 动态 list, as a reader taps it. */
    private BlogDetailActivity open(String title) throws Exception {
        MainActivity main = blogTab();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        AppDriver.await(() -> list.getChildCount() > 0);
        BlogDetailActivity detail = detail(list.getChildAt(0));
        assertEquals(title, text(detail.findViewById(R.id.listView), R.id.blogTitleTv));
        return detail;
    }

    @Test
    public void commentThenReplyToIt() throws Exception {
        long blogId = post(999, "求组队", "今晚开黑");
        BlogDetailActivity detail = open("求组队");
        // The post's text is shown inside the detail ListView, in the same row as its title.
        assertEquals("今晚开黑", text(detail.findViewById(R.id.listView), R.id.contentTv));

        // Tapping the comment bar shows the input layout, which holds the edit text and the send
        // button.
        detail.findViewById(R.id.commentLayout).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.insertLayout).getVisibility());
        ((EditText) detail.findViewById(R.id.commentEdit)).setText("算我一个");
        detail.findViewById(R.id.sendTv).performClick();
        AppDriver.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        ListView comments = (ListView) detail.findViewById(R.id.listView);
        // Position 0 of the adapter is the post itself, so the first comment is at position 1. A
        // null convertView makes the adapter inflate a fresh row to read.
        View first = comments.getAdapter().getView(1, null, comments);
        assertEquals("算我一个", text(first, R.id.contentTv));
        // The comment count on the backend record goes from 0 to 1.
        assertEquals(1, backend.record("v1/blog", blogId).get("commentCount").getAsInt());

        // Reset so that the wait below sees a new success toast and not the one left from the
        // first comment.
        ShadowToast.reset();
        // Tapping a comment sets up a reply. The hint names the commenter, here the logged-in
        // account shown by its phone number.
        first.findViewById(R.id.layout1).performClick();
        EditText edit = (EditText) detail.findViewById(R.id.commentEdit);
        assertEquals("回复：13900139001", edit.getHint().toString());
        edit.setText("几点");
        detail.findViewById(R.id.sendTv).performClick();
        AppDriver.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // A reply is counted on the post too, so commentCount reaches 2.
        assertEquals(2, backend.record("v1/blog", blogId).get("commentCount").getAsInt());
        // The server answers with the comment replied to, so the reply does not join the top level.
        assertEquals(3, comments.getAdapter().getCount());
    }

    @Test
    public void praiseAndCollectThenSeeWhoPraised() throws Exception {
        long blogId = post(999, "五杀", "看我操作");
        BlogDetailActivity detail = open("五杀");
        // The on-screen counts are asserted right after the taps, with no wait, so the screen
        // raises them before the backend confirms. The await below then checks that both records
        // reached 1.
        detail.findViewById(R.id.praiseLayout).performClick();
        detail.findViewById(R.id.collectLayout).performClick();
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.praiseCountTv));
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.collectCountTv));
        AppDriver.await(() -> backend.record("v1/blog", blogId).get("collectCount").getAsInt() == 1
                && backend.record("v1/blog", blogId).get("praiseCount").getAsInt() == 1);

        // Opening by blogId alone makes the detail load the post and its praises from the backend,
        // so the avatar row fills with the one praiser.
        Intent again = new Intent(app, BlogDetailActivity.class).putExtra("blogId", blogId);
        BlogDetailActivity reopened = Robolectric.buildActivity(BlogDetailActivity.class, again).setup().get();
        LinearLayout avatars = (LinearLayout) reopened.findViewById(R.id.praiseScrollViewLayout);
        AppDriver.await(() -> avatars.getChildCount() == 1);
        // Show more starts the list of praisers, which is built here from the intent it started.
        reopened.findViewById(R.id.praiseShowMore).performClick();
        Intent who = AppDriver.awaitStarted();
        BlogPraiseUserActivity users = Robolectric.buildActivity(BlogPraiseUserActivity.class, who).setup().get();
        RecyclerView list = (RecyclerView) users.findViewById(R.id.recyclerView);
        AppDriver.await(() -> list.getChildCount() == 1);
        // The only praiser is the logged-in user, listed by phone number.
        assertEquals("13900139001", text(list.getChildAt(0), R.id.nameTv));
    }

    @Test
    public void whoPraisedFailsOnceThenLoadsWithAPullUp() throws Exception {
        long blogId = post(999, "五杀", "看我操作");
        // Praises through ApiManager directly instead of the detail screen. The Result collects
        // the callback, and await waits for it before going on.
        BlogPraise praise = new BlogPraise();
        praise.setBlogId(blogId);
        AppDriver.Result<BlogPraise> praised = new AppDriver.Result<>();
        ApiManager.getInstance(app).createBlogPraise(praise, praised);
        praised.await();
        // The praiser list is created inside the offline block, so its first page fails.
        BlogPraiseUserActivity users = AppDriver.offline(backend, () -> Robolectric.buildActivity(BlogPraiseUserActivity.class,
                new Intent(app, BlogPraiseUserActivity.class).putExtra("blogId", blogId)).setup().get());
        AppDriver.awaitLoadEnded(users);
        // A pull up on the refresh layout then fetches the page with the one praiser.
        AppDriver.pullUp(users.findViewById(R.id.refreshLayout));
        RecyclerView list = (RecyclerView) users.findViewById(R.id.recyclerView);
        AppDriver.await(() -> list.getChildCount() == 1);
    }

    /** A finger dragging the list back a little and up again, resting before it lifts (no fling). */
    private static void dragBackAndUp(View list) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {200, 300, 200, 200, 200};
        long[] ts = {0, 50, 100, 600, 650};
        for (int i = 0; i < actions.length; i++) {
            // Each event's downTime is t and its eventTime is t plus its offset. The trailing 0 is
            // the metaState.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + ts[i], actions[i], 100, ys[i], 0));
        }
    }

    @Test
    public void commentsPageOnAfterAFailedPageAndOneIsSentBeforeThePostLoads() throws Exception {
        long blogId = post(999, "求组队", "今晚开黑");
        for (int i = 1; i <= 21; i++) {
            BlogComment comment = new BlogComment();
            comment.setBlogId(blogId);
            comment.setUserDetail(new UserDetail());
            comment.setContent("评论" + i);
            backend.add("v1/blog-comment", comment);
        }
        Intent byId = new Intent(app, BlogDetailActivity.class).putExtra("blogId", blogId);
        BlogDetailActivity detail = Robolectric.buildActivity(BlogDetailActivity.class, byId).setup().get();
        ListView comments = (ListView) detail.findViewById(R.id.listView);
        // The count is 22 after the first load and 23 after the next page, so the later page adds
        // exactly one row.
        AppDriver.await(() -> comments.getAdapter().getCount() == 22);
        // Selecting position 21, the last of the 22 rows, puts the list at its end so that a drag
        // can ask for more.
        comments.setSelection(21);
        // The next page is asked for (the screen logs "loading") while the network is down.
        AppDriver.offline(backend, () -> {
            // Drags are repeated until the screen logs loading under the tag peace, since one drag
            // may not reach the request.
            AppDriver.await(() -> {
                dragBackAndUp(comments);
                return ShadowLog.getLogsForTag("peace").stream().anyMatch(log -> "loading".equals(log.msg));
            });
            // offline hands back what the block returns, and no screen is needed here, so the
            // block returns null.
            return null;
        });
        // Back online, dragging again retries the page that failed, until the footer reads 到底了.
        AppDriver.await(() -> {
            dragBackAndUp(comments);
            return "到底了".equals(text(comments, R.id.footerTv));
        });
        assertEquals(23, comments.getAdapter().getCount());

        // Opened by its id again, the post is commented on before its detail has come (the
        // backend's lock holds its answers meanwhile).
        ActivityController<BlogDetailActivity> again = Robolectric.buildActivity(BlogDetailActivity.class, byId);
        // Setup, opening the bar and sending all happen inside the lock. The comment therefore
        // goes out before the detail has any post data.
        synchronized (backend) {
            again.setup();
            again.get().findViewById(R.id.commentLayout).performClick();
            ((EditText) again.get().findViewById(R.id.commentEdit)).setText("算我一个");
            again.get().findViewById(R.id.sendTv).performClick();
        }
        // After the lock is released the comment still succeeds, and the count on the record goes
        // from 0 to 1.
        AppDriver.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.record("v1/blog", blogId).get("commentCount").getAsInt());
    }

    /** Opens the editor from the 动态 tab's add button, as 写说说. */
    private BlogEditActivity write(MainActivity main) throws Exception {
        main.findViewById(R.id.addBlog).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.addFeeling).performClick();
        return Robolectric.buildActivity(BlogEditActivity.class, AppDriver.awaitStarted()).setup().get();
    }

    /** Waits for a toast starting with this text and for 发布 to be given back. */
    private static void awaitPublishBack(BlogEditActivity edit, String toast) throws Exception {
        AppDriver.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(toast) && edit.findViewById(R.id.publishBtn).isEnabled());
        assertEquals("发布", text(edit.getWindow().getDecorView(), R.id.publishBtn));
    }

    /** Publishes the post and pulls the 动态 list: the post's row at its top. */
    private View publish(MainActivity main, BlogEditActivity edit) throws Exception {
        edit.findViewById(R.id.publishBtn).performClick();
        AppDriver.await(edit::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        AppDriver.pullDown((View) list.getParent());
        AppDriver.await(() -> list.getChildCount() == 1);
        return list.getChildAt(0);
    }

    /** Opens the post of this row, as a reader taps it. */

    /** The keys of the post's items of this type, as the detail got them. */
    private static List<String> keys(BlogDetailActivity detail, BlogItemType type) {
        List<String> keys = new ArrayList<>();
        for (BlogItem item : ((Blog) detail.getIntent().getSerializableExtra("blog")).getBlogItemList()) {
            if (item.getType() == type) {
                keys.add(item.getContent());
            }
        }
        return keys;
    }

    @Test
    public void writeAndPublishAPostWithTwoImages() throws Exception {
        MainActivity main = blogTab();
        BlogEditActivity edit = write(main);
        assertEquals("写说说", text(edit.getWindow().getDecorView(), R.id.titleTv));
        // Publishing with an empty title is refused with a toast.
        edit.findViewById(R.id.publishBtn).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.titleEdit)).setText("周末约战");
        ((EditText) edit.findViewById(R.id.contentEdit)).setText("五排缺一");
        // The two pictures have different widths, 41 and 37, so each thumbnail can be matched to
        // its file by width.
        File[] pictures = {AppDriver.picture("first.png", 41, 23), AppDriver.picture("second.png", 37, 53)};
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        edit.findViewById(R.id.imageBtn).performClick();
        AppDriver.pickPictures(edit, pictures);
        // Uploads that fail (the network dropped) give the button back; 发布 again publishes.
        AppDriver.offline(backend, () -> edit.findViewById(R.id.publishBtn).performClick());
        awaitPublishBack(edit, "上传失败");
        // The second publish happens with the backend online; the uploads and the post both
        // succeed, and the editor closes.
        View row = publish(main, edit);
        assertEquals("周末约战", text(row, R.id.titleTv));
        assertEquals("五排缺一", text(row, R.id.contentTv));
        assertEquals("#王者荣耀#", text(row, R.id.blogTypeTv));
        // awaitPicture waits for an image of the given width: 41 in the first slot and 37 in the
        // second, so the pick order is kept.
        AppDriver.awaitPicture((ImageView) row.findViewById(R.id.imageList1), 41);
        AppDriver.awaitPicture((ImageView) row.findViewById(R.id.imageList2), 37);

        BlogDetailActivity detail = detail(row);
        LinearLayout images = (LinearLayout) detail.findViewById(R.id.imageLayout);
        // The detail shows the same two images, in the same order.
        assertEquals(2, images.getChildCount());
        AppDriver.awaitPicture((ImageView) images.getChildAt(0), 41);
        AppDriver.awaitPicture((ImageView) images.getChildAt(1), 37);
        List<String> keys = keys(detail, BlogItemType.IMAGE);
        for (int i = 0; i < 2; i++) {
            // Each key from the post's items must hold the bytes of the matching picture in
            // backend storage.
            AppDriver.assertUploaded(backend, pictures[i], keys.get(i));
        }
    }

    @Test
    public void writeAndPublishAVideoPost() throws Exception {
        MainActivity main = blogTab();
        BlogEditActivity edit = write(main);
        ((EditText) edit.findViewById(R.id.titleEdit)).setText("五杀集锦");
        // Over the 1 MB above which the upload goes in blocks.
        byte[] bytes = new byte[2 * 1024 * 1024 + 7];
        // A seeded Random makes the bytes the same on every run, and the extra 7 bytes keep the
        // size from being a whole number of megabytes.
        new Random(13).nextBytes(bytes);
        File video = new File(app.getFilesDir(), "clip.mp4");
        Files.write(video.toPath(), bytes);
        // The shadowed retriever has no decoder, so duration, width and height must be registered
        // for this path before the editor reads them.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        edit.findViewById(R.id.videBtn).performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals("本地视频", ((ListDialog.ListDialogData) choices.getAdapter().getItem(0)).getValue());
        choices.performItemClick(null, 0, 0);
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("video/*", picker.getType());
        // The picker's result is handed back as a file URI to the video written above.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        View row = publish(main, edit);
        assertEquals("五杀集锦", text(row, R.id.titleTv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.videoLayout).getVisibility());

        BlogDetailActivity detail = detail(row);
        String key = keys(detail, BlogItemType.VIDEO).get(0);
        // The bytes stored under the post's video key match the file byte for byte.
        assertArrayEquals(bytes, backend.storage.get(key));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.videoLayout).getVisibility());
        // The player is pointed at the fixed host prefix followed by the key.
        assertEquals("http://pic.example/" + key, shadowOf((VideoView) detail.findViewById(R.id.videoView)).getVideoPath());
    }

    @Test
    public void videoFromTheCameraAfterADocumentWithoutAPath() throws Exception {
        BlogEditActivity edit = write(blogTab());
        ((EditText) edit.findViewById(R.id.titleEdit)).setText("五杀集锦");
        // The parent of the video thumbnail is the item whose visibility shows whether a video is
        // attached.
        View videoItem = (View) edit.findViewById(R.id.videoImage).getParent();
        // A documents provider's answer has a name but no file path.
        Uri document = Uri.parse("content://docs.example/document/video%3A7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(OpenableColumns.DISPLAY_NAME));
        row.setResults(new Object[][]{{"clip.mp4"}});
        // The content resolver answers this URI with the one-row cursor, whose only column is
        // DISPLAY_NAME.
        shadowOf(app.getContentResolver()).setCursor(document, row);
        edit.findViewById(R.id.videBtn).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(document));
        // Without a readable path the editor refuses the file with a toast and leaves no video
        // attached.
        assertEquals("无法读取所选文件", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, videoItem.getVisibility());

        // The camera writes the video where it was asked to and returns no data.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        edit.findViewById(R.id.videBtn).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The test plays the camera's part: it writes 2 MB to the requested file, registers its
        // metadata and returns RESULT_OK with no data intent. The editor must then use the path it
        // chose itself.
        File video = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(video.toPath(), new byte[2 * 1024 * 1024]);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, videoItem.getVisibility());

        // The compression fails (its output can't be written): the button comes back.
        File output = new File(SdcardUtil.tmpDir, "tmp.mp4");
        // mkdirs makes tmp.mp4 a directory, which a file cannot be written over. It is deleted
        // once the failure is seen, so the next publish can compress.
        output.mkdirs();
        edit.findViewById(R.id.publishBtn).performClick();
        awaitPublishBack(edit, "压缩失败");
        output.delete();

        // The video is deleted while it is compressed: the button comes back.
        edit.findViewById(R.id.publishBtn).performClick();
        // Tapping the thumbnail asks to delete the video, and the positive button confirms while
        // the compression is still running.
        edit.findViewById(R.id.videoImage).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The compression still ends with its own toast, and the video item stays hidden
        // afterwards.
        awaitPublishBack(edit, "压缩完成");
        assertEquals(View.GONE, videoItem.getVisibility());
    }

    @Test
    public void viewAPostsImagesFullScreen() throws Exception {
        // Two image keys are seeded straight into the record, and the detail makes one view per
        // key.
        long blogId = post(999, "战绩", "截图", "a.png", "b.png");
        BlogDetailActivity detail = Robolectric.buildActivity(BlogDetailActivity.class,
                new Intent(app, BlogDetailActivity.class).putExtra("blogId", blogId)).setup().get();
        LinearLayout images = (LinearLayout) detail.findViewById(R.id.imageLayout);
        AppDriver.await(() -> images.getChildCount() == 2);
        // Tapping the second image opens the viewer at index 1, which the page label shows as 2/2.
        images.getChildAt(1).performClick();

        Intent viewer = AppDriver.awaitStarted();
        assertEquals(ViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        ViewPagerActivity pager = Robolectric.buildActivity(ViewPagerActivity.class, viewer).setup().get();
        assertEquals("2/2", text(pager.getWindow().getDecorView(), R.id.pageTv));
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
