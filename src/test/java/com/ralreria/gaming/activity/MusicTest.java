/*
 * Robolectric tests that drive the music screens against a backend started before each test and
 * stopped after it. The helpers register singers and songs with that backend. Each test builds an
 * activity, waits with AppDriver.await for data that loads asynchronously, then clicks views and
 * checks their text, visibility or toasts. The search test relies on keyword history outliving the
 * first activity, and the audio test relies on the playing list persisting in shared preferences.
 */
package com.ralreria.gaming.activity;

import static com.ralreria.gaming.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cdsjrydjkj.bountygaming.android.R;
import com.ralreria.gaming.AppDriver;
import com.ralreria.gaming.backend.StandInBackend;
import com.ralreria.gaming.audioplayer.Audio;
import com.ralreria.gaming.audioplayer.AudioPlayer;
import com.ralreria.gaming.audioplayer.AudioPlayerController;
import com.ralreria.gaming.audioplayer.SharePreferrencUtils;
import com.ralreria.gaming.bean.Blog;
import com.ralreria.gaming.bean.BlogItem;
import com.ralreria.gaming.bean.BlogItemType;
import com.ralreria.gaming.bean.Singer;
import com.ralreria.gaming.bean.Song;
import com.ralreria.gaming.bean.UserDetail;
import com.ralreria.gaming.download.DownLoadTask;
import com.ralreria.gaming.download.DownloadPreferrencUtils;
import com.ralreria.gaming.util.SdcardUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The music screens: song search with hot keywords and history, singers and their songs, the
 * downloaded songs, and a post's audio going to the playing list.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    private final Application app = AppDriver.app();
    /**
     * Reassigned by start before every test, so the helpers below work only inside a test body.
     */
    private StandInBackend backend;

    @Before
    public void start() throws Exception {
        backend = AppDriver.start();
    }

    @After
    public void stop() {
        AppDriver.stop(backend);
    }

    /**
     * The song count is set by hand and is not derived from the songs added, so a singer created
     * with 0 shows zero songs.
     */
    private Singer singer(String name, int songs) {
        Singer singer = new Singer();
        singer.setName(name);
        singer.setSongCount(songs);
        // Keeps the id the backend returns so that a song pointing at this singer carries it.
        singer.setId(backend.add("v1/singer", singer));
        return singer;
    }

    private void song(String name, Singer singer) {
        Song song = new Song();
        song.setName(name);
        song.setSinger(singer);
        backend.add("v1/song", song);
    }

    @Test
    public void searchByHotKeywordKeepsItInHistory() throws Exception {
        // The single hot keyword matches the song's name, so clicking it yields a result.
        backend.set("v1/song/keywords-hot", Arrays.asList("晴天"));
        song("晴天", singer("周杰伦", 1));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hot = (ViewGroup) search.findViewById(R.id.hotKeywordLayout);
        // Waits for the one hot keyword view to be inflated before clicking it.
        AppDriver.await(() -> hot.getChildCount() == 1);
        hot.getChildAt(0).findViewById(R.id.tv).performClick();
        AppDriver.await(() -> search.findViewById(R.id.refreshLayout).getVisibility() == View.VISIBLE);
        // Once results show, the keyword panel must be hidden.
        assertEquals(View.GONE, search.findViewById(R.id.keywordLayout).getVisibility());

        // A new activity instance, so the history it shows must have been stored by the first
        // search, not held in the first activity.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup history = (ViewGroup) again.findViewById(R.id.hisKeywordLayout);
        // The clicked hot keyword becomes the first history entry.
        assertEquals("晴天", text(history.getChildAt(0), R.id.tv));
        ((EditText) again.findViewById(R.id.searchEdit)).setText("没有这首");
        again.findViewById(R.id.searchBtn).performClick();
        // A name that matches no song brings the empty-result toast and shows the keyword panel
        // again.
        AppDriver.await(() -> "未搜到相关歌谱".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, again.findViewById(R.id.keywordLayout).getVisibility());
    }

    @Test
    public void singersListOpensASingersSongs() throws Exception {
        song("晴天", singer("周杰伦", 1));
        // The second singer has no songs; the list is expected in the order the singers were
        // added.
        singer("新人", 0);
        SingerListActivity singers = Robolectric.buildActivity(SingerListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) singers.findViewById(R.id.recyclerView);
        AppDriver.await(() -> list.getChildCount() == 2);
        assertEquals("周杰伦", text(list.getChildAt(0), R.id.nameTv));
        // The song count is rendered with a suffix after the number.
        assertEquals("1首歌", text(list.getChildAt(0), R.id.songCountTv));
        list.getChildAt(1).findViewById(R.id.layout1).performClick();

        // Builds the singer screen from the intent that the click started, so the tapped singer
        // reaches it.
        SingerSongsActivity songs = Robolectric.buildActivity(SingerSongsActivity.class, AppDriver.awaitStarted()).setup().get();
        assertEquals("新人", text(songs.getWindow().getDecorView(), R.id.singerNameTv));
        // With zero songs the singer screen shows the same empty-result toast as search.
        AppDriver.await(() -> "未搜到相关歌谱".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void downloadedSongIsListedAndDeleted() throws Exception {
        // The folder must exist so the test can prove the delete button removes it from disk.
        File folder = new File(SdcardUtil.downloadDir, "晴天");
        folder.mkdirs();
        // The task's last argument joins fields with "_SONG_", and the row is expected to show the
        // third piece as the name and the fourth as the singer.
        DownloadPreferrencUtils.getInstance(app).addDownloadTask(new DownLoadTask("SONG_7", "SONG", folder.getPath(),
                Arrays.asList("http://pic.example/p1.png"), "7_SONG_3_SONG_晴天_SONG_周杰伦"));
        DownloadSongsActivity downloads = Robolectric.buildActivity(DownloadSongsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) downloads.findViewById(R.id.recyclerView);
        AppDriver.await(() -> list.getChildCount() == 1);
        assertEquals("晴天", text(list.getChildAt(0), R.id.nameTv));
        assertEquals("周杰伦", text(list.getChildAt(0), R.id.singerTv));

        list.getChildAt(0).findViewById(R.id.deleteBtn).performClick();
        // The row disappears and, per the next check, the song's folder is removed too.
        AppDriver.await(() -> list.getChildCount() == 0);
        assertFalse(folder.exists());
    }

    @Test
    public void tappingAPostsAudioPutsItOnThePlayingListAndAFailureInPlayIsShown() throws Exception {
        Blog blog = new Blog();
        blog.setUserId(999L);
        blog.setUserDetail(new UserDetail());
        blog.setTitle("弹唱");
        BlogItem item = new BlogItem();
        item.setType(BlogItemType.AUDIO);
        item.setContent("a.mp3");
        blog.setBlogItemList(Arrays.asList(item));
        // The audio item's relative content is expected to reach the playing list as the full URL
        // checked below.
        long id = backend.add("v1/blog", blog);
        BlogDetailActivity detail = Robolectric.buildActivity(BlogDetailActivity.class,
                new Intent(app, BlogDetailActivity.class).putExtra("blogId", id)).setup().get();
        // the player's view, which the player tells; the track loads, then fails a second in
        AudioPlayerController controller = new AudioPlayerController(detail);
        // A 60000 ms track with no preparation delay, whose error is scheduled 1000 ms into
        // playback.
        ShadowMediaPlayer.MediaInfo track = new ShadowMediaPlayer.MediaInfo(60000, 0);
        track.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // Keyed by the full URL, so the shadow player supplies this track only if the app passes
        // exactly that data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://pic.example/a.mp3"), track);
        View audio = detail.findViewById(R.id.audioLayout);
        AppDriver.await(() -> audio.getVisibility() == View.VISIBLE);
        audio.performClick();

        List<Audio> playing = SharePreferrencUtils.getInstance(app).getPlaylistDefaultSongs();
        AppDriver.await(() -> playing.size() == 1);
        // The playing entry takes its name from the post title.
        assertEquals("弹唱", playing.get(0).getName());
        assertEquals("http://pic.example/a.mp3", playing.get(0).getAudioUrl());
        // Waits for playback to start, because the error offset counts from playback.
        AppDriver.await(() -> AudioPlayer.getInstance(app).isPlaying());
        // Advancing the main looper by one second reaches the scheduled error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View failed = controller.findViewById(R.id.audioLoadfail);
        // The controller shows its load-failure view when the player reports the error.
        AppDriver.await(() -> failed.getVisibility() == View.VISIBLE);
        // Releases the controller created for this test.
        controller.onActivityDestory();
    }
}
