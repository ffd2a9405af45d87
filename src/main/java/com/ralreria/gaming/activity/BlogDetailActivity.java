/*
 * Shows one blog post with its author, title, text, images, audio and video, plus a pageable list
 * of comments and a strip of praising users' avatars. onCreate takes the post from the "blog"
 * extra and renders it at once through init(), or fetches it by the "blogId" extra and calls
 * init() when it arrives. init() also starts comment paging, and later pages come from scrolling:
 * onScroll marks the need to load, onScrollStateChanged loads once scrolling stops. The fields
 * commentPage, isLoading and isToLoad carry paging state between these callbacks. onClick
 * dispatches every tap, including praise, collect, comment or reply posting and the video's
 * full-screen toggle.
 */
package com.ralreria.gaming.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.ralreria.gaming.adapter.BlogCommentListAdapter;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.api.Page;
import com.ralreria.gaming.audioplayer.Audio;
import com.ralreria.gaming.audioplayer.AudioPlayer;
import com.ralreria.gaming.bean.Blog;
import com.ralreria.gaming.bean.BlogCollect;
import com.ralreria.gaming.bean.BlogComment;
import com.ralreria.gaming.bean.BlogItem;
import com.ralreria.gaming.bean.BlogItemType;
import com.ralreria.gaming.bean.BlogPraise;
import com.ralreria.gaming.bean.Song;
import com.ralreria.gaming.circleimageview.CircleImageView;
import com.ralreria.gaming.download.DownloadHelper;
import com.ralreria.gaming.download.SongDownloadUtil;
import com.ralreria.gaming.service.UserService;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.util.InputMethodUtil;
import com.ralreria.gaming.util.PhotoviewUtil;
import com.ralreria.gaming.util.RelativeDateFormat;
import com.ralreria.gaming.view.DownloadButton;
import com.ralreria.gaming.view.MyMediaController;
import com.ralreria.gaming.view.videoplayer.Utils;
import com.cdsjrydjkj.bountygaming.android.R;
import com.qiniu.android.utils.StringUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is its own listener for clicks, SmartRefresh load-more, list scrolling and
 * comment-row taps, so each callback below must tell its sources apart by view identity or by
 * state.
 */
public class BlogDetailActivity extends BaseActivity implements View.OnClickListener, OnLoadmoreListener, AbsListView.OnScrollListener, BlogCommentListAdapter.OnCommentItemClickListener {
    private View backBtn;
    private ImageView userHeader;
    private TextView userNameTv;
    private TextView timeTv;
    private TextView commentCountTv;
    private TextView praiseCountTv;
    private TextView collectCountTv;
    private TextView blogTitleTv;
    private TextView commentTitleTv;
    private TextView contentTv;
    private View collectLayout;
    private View praiseLayout;
    private View commentLayout;
    private TextView sendTv;
    private EditText commentEdit;
    private ListView listView;
    private Blog blog;
    /**
     * Shared with commentAdapter, which was given this same list, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<BlogComment> commentList = new ArrayList<BlogComment>();
    private BlogCommentListAdapter commentAdapter;
    private View footerView;
    /**
     * The most recently received comment page; null means nothing has loaded yet, which makes the
     * next request ask for page 0 and makes its result clear the list first.
     */
    private Page<BlogComment> commentPage;
    private boolean isLoading;
    /**
     * Stays false until the first scroll-state change, so onScroll ignores calls the list makes
     * before the user has scrolled.
     */
    private boolean resumed;
    private ImageView collectIcon;
    private ImageView praiseIcon;
    private LinearLayout imageLayout;
    /**
     * Full image URLs, in the same order as the ImageViews added to imageLayout, so a tapped
     * view's index opens the matching picture in the browser.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();
    private View statementTv;
    private View insertLayout;
    private View headerLayout;
    /**
     * -1 when the extra is absent; only read when no Blog object came with the intent.
     */
    private Long blogId;
    /**
     * Filled by init() from the post's audio item and handed to AudioPlayer when audioLayout is
     * tapped.
     */
    private Audio audio = new Audio();;
    private View audioLayout;
    View rootView;
    private View appBarLayout;
    private View videoLayout;
    private VideoView videoView;
    private MyMediaController myMediaController;
    private View optionLayout;
    private View videoLoadingLayout;
    private ImageView videoImage;
    private boolean isFullScreen;
    private HorizontalScrollView praiseScrollView;
    private LinearLayout praiseScrollViewLayout;
    private ImageView praiseShowMore;
    /**
     * Width and height stay 0 until the video is prepared, so full screen entered earlier keeps
     * the current orientation because 0 > 0 is false.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    private View downloadLayout;
    private DownloadButton downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read; a non-null Blog wins, and blogId is the fallback used to fetch it.
        blog = (Blog) getIntent().getSerializableExtra("blog");
        blogId = getIntent().getLongExtra("blogId", -1);
        setContentView(R.layout.activity_blog_detail);
        rootView = findViewById(R.id.rootView);
        appBarLayout = findViewById(R.id.appbar);
        commentCountTv = (TextView) findViewById(R.id.commentCountTv);
        commentLayout = findViewById(R.id.commentLayout);
        commentLayout.setOnClickListener(this);
        collectLayout = findViewById(R.id.collectLayout);
        collectLayout.setOnClickListener(this);
        praiseLayout = findViewById(R.id.praiseLayout);
        praiseLayout.setOnClickListener(this);
        downloadLayout = findViewById(R.id.downloadLayout);
        downloadButton = (DownloadButton) findViewById(R.id.downBtn);
        collectIcon = (ImageView) findViewById(R.id.collectIcon);
        praiseIcon = (ImageView) findViewById(R.id.praiseIcon);
        collectCountTv = (TextView) findViewById(R.id.collectCountTv);
        praiseCountTv = (TextView) findViewById(R.id.praiseCountTv);
        sendTv = (TextView) findViewById(R.id.sendTv);
        commentEdit = (EditText) findViewById(R.id.commentEdit);
        insertLayout = findViewById(R.id.insertLayout);
        sendTv.setOnClickListener(this);
        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        // The header is inflated without a parent and added to the list, so author, content and
        // praise views scroll with the comments, while the video views are looked up on the
        // activity layout and stay outside the list.
        View header = LayoutInflater.from(this).inflate(R.layout.blog_detail_header, null);
        statementTv = header.findViewById(R.id.statementTv);
        headerLayout = header.findViewById(R.id.headerLayout);
        headerLayout.setOnClickListener(this);
        userHeader = (ImageView) header.findViewById(R.id.header);
        userNameTv = (TextView) header.findViewById(R.id.userNameTv);
        timeTv = (TextView) header.findViewById(R.id.timeTv);
        blogTitleTv = (TextView) header.findViewById(R.id.blogTitleTv);
        contentTv = (TextView) header.findViewById(R.id.contentTv);
        videoLayout = findViewById(R.id.videoLayout);
        videoView = (VideoView) findViewById(R.id.videoView);
        videoLoadingLayout = findViewById(R.id.videoLoadingLayout);
        videoImage = (ImageView) findViewById(R.id.videoImage);
        audioLayout = header.findViewById(R.id.audioLayout);
        audioLayout.setOnClickListener(this);
        imageLayout = (LinearLayout) header.findViewById(R.id.imageLayout);
        commentTitleTv = (TextView) header.findViewById(R.id.commentTitleTv);
        commentAdapter = new BlogCommentListAdapter(this, commentList, this);
        // Header and footer are attached before setAdapter, which older ListView versions require.
        listView.addHeaderView(header);
        footerView = LayoutInflater.from(this).inflate(R.layout.listfooter, null);
        listView.addFooterView(footerView);
        listView.setAdapter(commentAdapter);
        listView.setOnScrollListener(this);
        praiseScrollView = (HorizontalScrollView) header.findViewById(R.id.praiseScrollView);
        praiseScrollViewLayout = (LinearLayout) praiseScrollView.findViewById(R.id.praiseScrollViewLayout);
        praiseShowMore = (ImageView) header.findViewById(R.id.praiseShowMore);
        praiseShowMore.setOnClickListener(this);
        optionLayout = findViewById(R.id.optionLayout);
        // One controller is created here and attached to the VideoView only if init() finds a
        // video item.
        myMediaController = new MyMediaController(this);
        // Praise avatars are loaded on both paths, by id, since they do not need the Blog object.
        if (blog != null) {
            init();
            loadPraiseData(blog.getId());
        } else {
            loadBlogData();
            loadPraiseData(blogId);
        }
    }

    /**
     * Requires blog to be non-null; both callers set it first. Comment loading starts here because
     * it needs blog.getId().
     */
    private void init() {
        loadCommentData();
        userNameTv.setText(blog.getUserDetail().getNickname());
        commentCountTv.setText("" + blog.getCommentCount());
        // The comment section title embeds the total, e.g. a count of 12 appears inside the
        // parentheses.
        commentTitleTv.setText("全部评论（" + blog.getCommentCount() + "）");
        praiseCountTv.setText("" + blog.getPraiseCount());
        collectCountTv.setText("" + blog.getCollectCount());
        ImageHelper.getInstance(this).disPlayQiniuImage(blog.getUserDetail().getHeaderFilePath(), userHeader, 80, 80);

        if (StringUtils.isNullOrEmpty(blog.getTitle())) {
            blogTitleTv.setVisibility(View.GONE);
        } else {
            blogTitleTv.setText(blog.getTitle());
        }
        if (blog.getCreateDate() != null) {
            timeTv.setText(RelativeDateFormat.format(blog.getCreateDate()));
        } else {
            timeTv.setText("");
        }
        // These counters decide below whether the video container and the audio row stay visible.
        int videoCount = 0;
        int audioCount = 0;
        // This local list holds the raw item contents and shadows the field; the field receives
        // the same entries with the host prefix added.
        List<String> imageUrls = new ArrayList<String>();
        if (blog.getBlogItemList().size() > 0) {
            for (BlogItem blogItem : blog.getBlogItemList()) {
                // Each video item re-points the single VideoView, so with several videos the last
                // one is the one played.
                if (blogItem.getType() == BlogItemType.VIDEO) {
                    videoCount++;
                    ImageHelper.getInstance(this).disPlayQiniuVidoImage(blogItem.getContent(), videoImage);
                    // A video post hides the app bar and shows the video area in its place.
                    appBarLayout.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.VISIBLE);
                    videoView.setMediaController(myMediaController);
                    videoView.setVideoPath("http://pic.example/" + blogItem.getContent());
                    // Playback is requested before preparation ends; the loading overlay stays up
                    // until onPrepared hides it.
                    videoView.start();
                    videoView.requestFocus();
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            videoWidth = mp.getVideoWidth();
                            videoHeight = mp.getVideoHeight();
                            videoLoadingLayout.setVisibility(View.GONE);
                            // The controller may not have built its full-screen button yet; when
                            // it has, taps on it are routed to onClick, which toggles full screen.
                            if (myMediaController.getFullScreenImage() != null) {
                                myMediaController.getFullScreenImage().setOnClickListener(BlogDetailActivity.this);
                            }
                        }
                    });
                } else if (blogItem.getType() == BlogItemType.AUDIO) {
                    audioCount++;
                    // Only one Audio object exists, so the last audio item's URL is the one kept;
                    // title and post id are stored with it.
                    audio.setAudioUrl("http://pic.example/" + blogItem.getContent());
                    audio.setName(blog.getTitle());
                    audio.setDescription(blog.getTitle());
                    audio.setExtra("" + blog.getId());
                } else if (blogItem.getType() == BlogItemType.IMAGE) {
                    imageUrls.add(blogItem.getContent());
                } else if (blogItem.getType() == BlogItemType.TEXT) {
                    // Each text item overwrites contentTv, so only the last text item is shown.
                    contentTv.setText(blogItem.getContent());
                }

            }
        }
        // Hides the VideoView's parent container, not just the view, when the post has no video.
        if (videoCount == 0) {
            ((View) videoView.getParent()).setVisibility(View.GONE);
        }

        if (audioCount == 0) {
            audioLayout.setVisibility(View.GONE);
        } else {
            audioLayout.setVisibility(View.VISIBLE);
        }
        // Appends to the field, which the image browser reads when an image is tapped.
        for (String imageUrl : imageUrls) {
            this.imageUrls.add("http://pic.example/" + imageUrl);
        }
        if (imageUrls.size() > 0) {
            for (int i = 0; i < imageUrls.size(); i++) {
                String imageUrl = imageUrls.get(i);
                ImageView imageView = new ImageView(this);
                imageView.setAdjustViewBounds(true);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each image fills the width, keeps its aspect ratio through adjustViewBounds, and
                // sits 8dp below the previous one.
                params.topMargin = Utils.dip2px(this, 8);
                imageLayout.addView(imageView, params);
                ImageHelper.getInstance(this).disPlayQiniuImage(imageUrl, imageView);
                // Copied into a final local so each click listener keeps its own position; tapping
                // the third image opens the browser at index 2.
                final int index = i;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoviewUtil.startImageBrower(BlogDetailActivity.this, index, BlogDetailActivity.this.imageUrls, false);
                    }
                });
            }
        }
    }

    /**
     * Shows the download row for a song, keys the button as "SONG_" plus the song id (id 42 gives
     * "SONG_42"), queues a download on tap, and registers the button with DownloadHelper as a
     * listener.
     */
    private void showDownloadBtn(final Song song) {
        downloadLayout.setVisibility(View.VISIBLE);
        String key = "SONG_" + song.getId();
        downloadButton.setKey(key);
        downloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SongDownloadUtil.addDownloadTask(BlogDetailActivity.this, song);
            }
        });
        DownloadHelper.getInstance(this).registerListener(downloadButton);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void loadBlogData() {
        // Fetches the post by blogId; on success it stores the post and runs init(), which also
        // begins comment loading. Errors go to ApiHandleUtil with this activity.
        ApiManager.getInstance(this).getBlogDetail(blogId, new Subscriber<Blog>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e, BlogDetailActivity.this, true);
            }

            @Override
            public void onNext(Blog blog) {
                BlogDetailActivity.this.blog = blog;
                init();
            }
        });
    }

    private void loadPraiseData(long blogId) {
        // Requests page 0 with a size of 8, so at most eight avatars appear and the rest are
        // reached through praiseShowMore.
        ApiManager.getInstance(this).getBlogPraiseList(blogId, 0, 8, new Subscriber<Page<BlogPraise>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Page<BlogPraise> praisePage) {
                // An empty result leaves the strip as it is; a non-empty one replaces every
                // avatar.
                if (praisePage.getContent().size() > 0) {
                    praiseScrollViewLayout.removeAllViews();
                    for (final BlogPraise praise : praisePage.getContent()) {
                        CircleImageView imageView = new CircleImageView(BlogDetailActivity.this);
                        // Each avatar is 30dp square with 5dp on both sides, so it takes 40dp of
                        // the horizontal strip.
                        int width = Utils.dip2px(BlogDetailActivity.this, 30);
                        int sideMargin = Utils.dip2px(BlogDetailActivity.this, 5);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                        params.leftMargin = sideMargin;
                        params.rightMargin = sideMargin;
                        params.gravity = Gravity.CENTER_VERTICAL;
                        praiseScrollViewLayout.addView(imageView, params);
                        ImageHelper.getInstance(BlogDetailActivity.this).disPlayQiniuImage(praise.getUserDetail().getHeaderFilePath(), imageView, 60, 60);
                        imageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(BlogDetailActivity.this, PersonalActivity.class);
                                // The user id is passed as a primitive long, read from the Long
                                // the praise carries.
                                intent.putExtra("userId", praise.getUserId().longValue());
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Requests the next page of 20 comments. With no page loaded yet it asks for page 0, otherwise
     * for number+1. isLoading blocks overlapping requests until onNext or onError clears it.
     */
    private void loadCommentData() {
        isLoading = true;
        int pageIndex = 0;
        if (commentPage != null) {
            pageIndex = commentPage.getNumber() + 1;
        }
        // The request runs on the IO scheduler and results arrive on the main thread, so onNext
        // can touch the list and footer directly.
        ApiManager.getInstance(this).getApiManagerService().getBlogComments(pageIndex, 20, blog.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Page<BlogComment>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // isLoading is cleared on failure too, otherwise scrolling could never request
                // another page.
                Log.e("peace", "onError");
                e.printStackTrace();
                isLoading = false;
            }

            @Override
            public void onNext(Page<BlogComment> comments) {
                // First result only: clears whatever the list held before the first page is added.
                if (commentPage == null) {
                    commentList.clear();
                }
                commentPage = comments;
                // On the last page the footer spinner is hidden and the end text shown; with 20
                // per page, a post with 35 comments reaches it on page 1.
                if (comments.isLastPage()) {
                    footerView.findViewById(R.id.footerProgress).setVisibility(View.GONE);
                    ((TextView) footerView.findViewById(R.id.footerTv)).setText("到底了");
                }
                commentList.addAll(comments.getContent());
                commentAdapter.notifyDataSetChanged();
                isLoading = false;
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // A request already in flight takes priority, and the refresh layout is left as it is.
        if (isLoading) {
            return;
        }
        // When every page is in, the user is told so and the refresh layout's load-more state is
        // ended.
        if (commentPage.isLastPage()) {
            Toast.makeText(this, "已经加载所有数据", Toast.LENGTH_SHORT).show();
            refreshlayout.finishLoadmore();
            return;
        }
        loadCommentData();
    }

    @Override
    public void onClick(View v) {
        // Every registered view routes here and is matched by reference.
        if (v == backBtn) {
            finish();
        } else if (v == headerLayout) {
            if (blog == null) {
                return;
            }
            Intent intent = new Intent(this, PersonalActivity.class);
            intent.putExtra("userId", blog.getUserId());
            startActivity(intent);
        } else if (v == commentLayout) {
            // Clears any reply target so a plain comment tap posts a top-level comment;
            // onCommentItemCliced sets the target again after calling this.
            sendTv.setTag(null);
            // Only a true result from the login check opens the input row, focuses it and raises
            // the keyboard.
            if (UserService.getInstance(this).checkAndToLogin()) {
                insertLayout.setVisibility(View.VISIBLE);
                commentEdit.requestFocus();
                InputMethodUtil.setSoftInputShow(this, true, commentEdit);
            }
        } else if (v == praiseLayout) {
            if (blog == null) {
                return;
            }
            if (!UserService.getInstance(this).checkAndToLogin()) return;
            BlogPraise blogPraise = new BlogPraise();
            blogPraise.setBlogId(blog.getId());
            // The count and icon change before the server answers, and the button is made
            // unclickable so one screen visit can add only one praise.
            blog.setPraiseCount(blog.getPraiseCount() + 1);
            praiseCountTv.setText("" + blog.getPraiseCount());
            praiseIcon.setImageResource(R.drawable.praise_counter_selected_icon);
            praiseLayout.setClickable(false);
            ApiManager.getInstance(this).createBlogPraise(blogPraise, new Subscriber<BlogPraise>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(BlogPraise blogPraise) {

                }
            });
        } else if (v == collectLayout) {
            if (blog == null) {
                return;
            }
            if (!UserService.getInstance(this).checkAndToLogin()) return;
            BlogCollect blogCollect = new BlogCollect();
            blogCollect.setBlogId(blog.getId());
            // Same optimistic pattern as praise: the count goes up, the icon changes and the
            // button is disabled before the request completes.
            blog.setCollectCount(blog.getCollectCount() + 1);
            collectCountTv.setText("" + blog.getCollectCount());
            collectIcon.setImageResource(R.drawable.icon_post_collect);
            collectLayout.setClickable(false);
            ApiManager.getInstance(this).createBlogCollect(blogCollect, new Subscriber<BlogCollect>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(BlogCollect comment) {

                }
            });
        } else if (v == sendTv) {
            // Blank input is rejected with a toast and nothing is sent.
            if (TextUtils.isEmpty(commentEdit.getText().toString())) {
                Toast.makeText(this, "请输入评论内容", Toast.LENGTH_LONG).show();
                return;
            }
            final BlogComment blogComment = new BlogComment();
            // The input row opens before the post has loaded; until then the id comes from the
            // launch extra, as for praiseShowMore.
            blogComment.setBlogId(blog != null ? blog.getId() : blogId);
            // The reply target is the comment stored on sendTv by onCommentItemCliced, or null for
            // a top-level comment.
            BlogComment repliceComment = (BlogComment) sendTv.getTag();
            if (repliceComment != null) {
                blogComment.setReplyCommentId(repliceComment.getId());
                // Replies always point at a top-level comment: replying to top-level comment 5
                // gives 5, and replying to comment 9, itself a reply to 5, also gives 5.
                if (repliceComment.getReplyCommentId() == null) {
                    blogComment.setReplyCommentId(repliceComment.getId());
                } else {
                    blogComment.setReplyCommentId(repliceComment.getReplyCommentId());
                }
            }
            blogComment.setContent(commentEdit.getText().toString());
            ApiManager.getInstance(this).createBlogComments(blogComment, new Subscriber<BlogComment>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(BlogDetailActivity.this, "评论失败！", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onNext(BlogComment comment) {
                    Toast.makeText(BlogDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                    // A new top-level comment is put at the head of the list, so it shows first
                    // right under the header.
                    if (comment.getReplyCommentId() == null) {
                        commentList.add(0, comment);
                    } else {
                        for (BlogComment oldBlogComment : commentList) {
                            oldBlogComment.getId().equals(comment.getReplyCommentId());
                        }
                    }
                    commentAdapter.notifyDataSetChanged();
                    // After a successful post the keyboard is hidden, the text cleared and the
                    // input row closed; on failure all three stay as they were so the text can be
                    // resent.
                    InputMethodUtil.setSoftInputShow(BlogDetailActivity.this, false, commentEdit);
                    commentEdit.setText("");
                    insertLayout.setVisibility(View.GONE);
                }
            });
        } else if (v == myMediaController.getFullScreenImage()) {
            if (isFullScreen) {
                gotoNormal();
            } else {
                gotoFullScreen();
            }
        } else if (v == praiseShowMore) {
            // The praise list screen gets the loaded post's id, or the launch extra while the post
            // is still loading.
            Intent intent = new Intent(this, BlogPraiseUserActivity.class);
            if (blog != null) {
                intent.putExtra("blogId", blog.getId().longValue());
            } else {
                intent.putExtra("blogId", blogId);
            }
            startActivity(intent);
        } else if (v == audioLayout) {
            // Plays the Audio that init() filled from the post's audio item.
            AudioPlayer.getInstance(this).setDataSourceAndStart(audio);
        }
    }

    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Clears the full-screen bit on the window's attribute object and clears the no-limits layout
     * flag.
     */
    private void quitFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Order: set the flag, stretch the video area, hide the list and option bar, then make the
     * window full screen. Landscape is requested only for wide video, so 1920x1080 turns the
     * screen and 720x1280 does not.
     */
    private void gotoFullScreen() {
        isFullScreen = true;
        setVideoFitScreen();
        setOtherViewVisiable(View.GONE);
        setFullScreen();
        if (videoWidth > videoHeight) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Always returns to portrait, whatever orientation full screen used, then restores the other
     * views, the window and the 200dp video height.
     */
    private void gotoNormal() {
        isFullScreen = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setOtherViewVisiable(View.VISIBLE);
        quitFullScreen();
        setVideoNormal();
    }

    /**
     * Changes the existing layout params in place instead of calling setLayoutParams, so the new
     * height applies on the next layout pass.
     */
    private void setVideoFitScreen() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
    }

    private void setVideoNormal() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        // The normal video height is 200dp, converted to pixels for this device.
        layoutParams.height = Utils.dip2px(BlogDetailActivity.this, 200);
    }

    /**
     * Applies the same visibility to the option bar and the comment list, which is all that
     * competes with the video area.
     */
    private void setOtherViewVisiable(int visiable) {
        optionLayout.setVisibility(visiable);
        listView.setVisibility(visiable);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Skips the check while a load is already marked or running, before the first scroll,
        // before the first page, and after the last page.
        if (isToLoad || !resumed || isLoading || commentPage == null || commentPage.isLastPage()) {
            return;
        }
        // The item counts include the header and footer, so 20 comments give 22 items; with 15 as
        // the first visible position and 7 visible, 15 + 7 = 22 and the next page is marked.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            Log.e("peace", "tolOad>>>>");
            isToLoad = true;
        }
    }

    /**
     * Set by onScroll when the list end is reached, and cleared after onScrollStateChanged has
     * requested the page.
     */
    private boolean isToLoad;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state change counts as the user having scrolled, which lets onScroll start acting.
        resumed = true;
        // The load waits until scrolling stops, so one fling to the bottom issues a single
        // request.
        if (scrollState == SCROLL_STATE_IDLE && isToLoad && !isLoading) {
            Log.e("peace", "loading");
            loadCommentData();
            isToLoad = false;
        }
    }

    /**
     * Reuses the comment-button path, which clears the reply target, checks login and opens the
     * input. The target is set afterwards so that path does not erase it, and the hint names the
     * author being answered.
     */
    @Override
    public void onCommentItemCliced(BlogComment comment) {
        onClick(commentLayout);
        commentEdit.setText("");
        commentEdit.setHint("回复：" + comment.getUserDetail().getNickname());
        sendTv.setTag(comment);
    }

    /**
     * Back first closes an open input row, then leaves full screen, and only otherwise closes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (insertLayout.getVisibility() == View.VISIBLE) {
            insertLayout.setVisibility(View.GONE);
        } else if (isFullScreen) {
            gotoNormal();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
