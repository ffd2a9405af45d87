/*
 * Lets a user compose a post (title, content, an optional singer name, several images, at most one
 * video and one audio), uploads the media and then submits the post. onCreate reads the "type"
 * intent extra and shapes the form around it. Media picked through onActivityResult becomes
 * QiniuFile entries held in imageQiniuFileList, videoQiniuFile and audioQiniuFile. These same
 * fields are read by checkField, uploadFiles, isAllFileUploaded and pushData, and the delete
 * dialogs clear them. Publishing runs checkField, then an optional background video compression,
 * then uploadFiles, whose completion callbacks call pushData once isAllFileUploaded sees every
 * file finished.
 */
package com.ralreria.gaming.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreria.gaming.adapter.BlogEditDragViewAdapter;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.Blog;
import com.ralreria.gaming.bean.BlogItem;
import com.ralreria.gaming.bean.BlogItemType;
import com.ralreria.gaming.bean.QiniuFile;
import com.ralreria.gaming.core.BlogType;
import com.ralreria.gaming.service.QiniuFileService;
import com.ralreria.gaming.util.FfmpegService;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.util.PhotoSelectUtil;
import com.ralreria.gaming.util.SdcardUtil;
import com.ralreria.gaming.view.ListDialog;
import com.cdsjrydjkj.bountygaming.android.R;
import com.example.draggridview.DragGridView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.yancy.imageselector.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;

public class BlogEditActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; the
     * two permission codes below are matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_IMAGE = 1;
    private static final int REQUEST_CODE_VIDEO_SELECT = 2;
    private static final int REQUEST_CODE_AUDIO_SELECT = 3;
    private static final int REQUEST_CODE_VIDEO_CAPTURE = 4;
    private static final int REQUEST_CODE_AUDIO_RECORD = 5;
    private static final int REQUEST_CODE_PERMISSION_VIDEO = 110;
    private static final int REQUEST_CODE_PERMISSION_IMAGE = 111;

    private final int TAG_VIDEO=1;
    private final int TAG_AUDIO=2;

    /**
     * onCreate replaces this with the "type" intent extra, or 0 when the extra is absent. The
     * values 0, 1 and 2 choose the form variant and the rules checkField applies.
     */
    private int type = BlogType.WZRY.getValue();
    private View videoBtn;
    private View audioBtn;
    private ListDialog dialog;
    private TextView publishView;
    private EditText titleEdit;
    private EditText contentEdit;

    private View singerLine;
    private EditText singerNameEdit;
    private View goBackView;
    private TextView titleTv;

    /**
     * The same list instance is handed to dragViewAdapter, so each add, remove or swap here must
     * be followed by notifyDataSetChanged. Its order is the order of the image items in the
     * published blog.
     */
    private List<QiniuFile> imageQiniuFileList = new ArrayList<>();
    /**
     * Null when no video is chosen; picking another video replaces it, and confirming a delete
     * sets it back to null.
     */
    private QiniuFile videoQiniuFile;
    /**
     * Null when no audio is chosen; follows the same replace and delete rules as videoQiniuFile.
     */
    private QiniuFile audioQiniuFile;

    private View previewLayout;
    private ImageView previewImg;
    private Button previewDeleteBtn;
    private Button previewCancelBtn;

    private View imageBtn;
    private BlogEditDragViewAdapter dragViewAdapter;
    /**
     * Fixed output path for compressed video, so each compression writes to the same file.
     */
    private String videTempPath=SdcardUtil.tmpDir+"/tmp.mp4";
    /**
     * The file the camera is asked to write the video to; it may return no data intent or uri.
     */
    private File captureVideoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate and before the views are set up, because the branches below
        // depend on it.
        type = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.activity_blog_edit);

        // Created once and reused: each video button click gives it fresh data and a fresh item
        // listener.
        dialog = new ListDialog(BlogEditActivity.this, "请选择", TAG_VIDEO);

        titleEdit = (EditText) findViewById(R.id.titleEdit);

        singerLine = findViewById(R.id.singerLine);
        singerNameEdit = (EditText) findViewById(R.id.singerNameEdit);

        contentEdit = (EditText) findViewById(R.id.contentEdit);
        goBackView = findViewById(R.id.backImage);
        goBackView.setOnClickListener(this);

        titleTv= (TextView) findViewById(R.id.titleTv);

        previewLayout = findViewById(R.id.previewLayout);
        previewImg = (ImageView) findViewById(R.id.previewImg);
        previewDeleteBtn = (Button) findViewById(R.id.previewDeleteBtn);
        previewDeleteBtn.setOnClickListener(this);
        previewCancelBtn = (Button) findViewById(R.id.previewCancelBtn);
        previewCancelBtn.setOnClickListener(this);


        // Only type 1 changes the form itself, showing the singer name field and its divider and
        // changing the title hint; types 0 and 2 only change the header text.
        if (type == 0) {
            titleTv.setText("写说说");

        } else if (type == 1) {
            titleTv.setText("上传歌谱");
            titleEdit.setHint("歌曲名称*");
            singerNameEdit.setVisibility(View.VISIBLE);
            singerLine.setVisibility(View.VISIBLE);

        }else if (type == 2) {
            titleTv.setText("发弹唱");

        }

        publishView = (TextView) findViewById(R.id.publishBtn);
        publishView.setOnClickListener(this);

        imageBtn = findViewById(R.id.imageBtn);
        imageBtn.setOnClickListener(this);
        videoBtn = findViewById(R.id.videBtn);
        videoBtn.setOnClickListener(this);
        audioBtn = findViewById(R.id.audioBtn);
        audioBtn.setOnClickListener(this);

        // Has to run after setContentView, since it looks the grid view up in the inflated layout.
        initDragView();

    }


    /**
     * The adapter shares imageQiniuFileList, so a drag changes the list that uploadFiles and
     * pushData read later. For example, with [A, B, C], onChange(0, 2) swaps the ends and gives
     * [C, B, A], which becomes the published image order.
     */
    public void initDragView() {
        DragGridView gridView = (DragGridView) findViewById(com.example.draggridview.R.id.dragGridView);
        dragViewAdapter = new BlogEditDragViewAdapter(this, this.imageQiniuFileList);
        gridView.setAdapter(dragViewAdapter);
        gridView.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                Collections.swap(imageQiniuFileList, from, to);
                dragViewAdapter.notifyDataSetChanged();
            }
        });
    }

    //local file
    private void onImageSelected(List<String> uriList) {
        // Each path gets its own inflated item layout, and the QiniuFile keeps its image view,
        // hover text and layout so upload progress can be drawn on that item later.
        for (final String imagePath : uriList) {
            View layout = LayoutInflater.from(this).inflate(R.layout.blog_edit_image_item, null);
            final ImageView imageView = (ImageView) layout.findViewById(R.id.image);
            final QiniuFile file = new QiniuFile(imagePath, BlogItemType.IMAGE, imageView, (TextView) layout.findViewById(R.id.hover), layout);

            this.imageQiniuFileList.add(file);

            // The image view is tagged with the file's upload name.
            imageView.setTag(file.getQiniuFileName());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opening the preview also replaces the delete button's listener, so the
                    // button always deletes the image that is currently previewed.
                    ImageHelper.getInstance(BlogEditActivity.this).displayLocalImage(imagePath, previewImg);
                    previewLayout.setVisibility(View.VISIBLE);
                    previewDeleteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showConfirmDialog("删除提示", "确定要删除该图片吗？", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Removing the entry drops it from the adapter, from the
                                    // upload set and from the published items; the preview is
                                    // closed and its drawable cleared.
                                    BlogEditActivity.this.imageQiniuFileList.remove(file);
                                    dragViewAdapter.notifyDataSetChanged();
                                    previewLayout.setVisibility(View.GONE);
                                    previewImg.setImageDrawable(null);
                                }
                            });
                        }
                    });
                }
            });


            ImageHelper.getInstance(this).displayLocalImage(imagePath, imageView);
        }
        // One refresh after the loop covers every image added in this batch.
        dragViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open preview first and leaves the activity only when no preview is
        // showing.
        if(previewLayout.getVisibility()==View.VISIBLE){
            previewLayout.setVisibility(View.GONE);
            previewImg.setImageDrawable(null);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Reuses the fixed video views in the layout; the layout shown and hidden is the parent of the
     * hover text. The thumbnail comes from getVideoThumbnail.
     */
    private void onVideoSelected(String videoPath) {
        ImageView videoImageView = (ImageView) findViewById(R.id.videoImage);
        videoImageView.setImageBitmap(getVideoThumbnail(videoPath));
        View hoverTextView = findViewById(R.id.videoHover);
        videoQiniuFile = new QiniuFile(videoPath, BlogItemType.VIDEO, videoImageView, (TextView) hoverTextView, (View) hoverTextView.getParent());
        videoQiniuFile.getLayout().setVisibility(View.VISIBLE);
        // Tapping the thumbnail asks for confirmation. Confirming hides the layout and nulls the
        // field, so the video is left out of validation, upload and publishing.
        videoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog("删除提示", "确定要删除该视频吗？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        videoQiniuFile.getLayout().setVisibility(View.GONE);
                        videoQiniuFile = null;
                    }
                });

            }
        });
    }

    /**
     * Audio follows the same pattern as video on its fixed audio views, with no thumbnail.
     */
    private void onAudioSelected(String audioPath) {
        View audioImage = findViewById(R.id.audioImage);
        View hoverTextView = findViewById(R.id.audioHover);
        audioQiniuFile = new QiniuFile(audioPath, BlogItemType.AUDIO, audioImage, (TextView) hoverTextView, (View) hoverTextView.getParent());
        audioQiniuFile.getLayout().setVisibility(View.VISIBLE);

        audioImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog("提示", "确定要删除该音频吗？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        audioQiniuFile.getLayout().setVisibility(View.GONE);
                        audioQiniuFile = null;
                    }
                });

            }
        });

    }


    /**
     * Returns true only when every image and any video or audio present is marked finished. An
     * empty image list and null media count as done, so a post with no media returns true. Each
     * upload completion calls this, and only the one that sees everything finished goes on to
     * publish.
     */
    private boolean isAllFileUploaded(){
        for (QiniuFile file : this.imageQiniuFileList) {
            if (!file.isFinish()) {
                return false;
            }
        }
        if (videoQiniuFile != null && !videoQiniuFile.isFinish()) {
            return false;
        }
        if (audioQiniuFile != null && !audioQiniuFile.isFinish()) {
            return false;
        }
        return true;
    }
    /**
     * Checks run in order and the first failure shows a toast and returns false. Every type needs
     * a title; type 1 also needs a singer name and at least one image, and type 2 needs a video or
     * an audio. TextUtils.isEmpty only tests length, so a title of spaces passes.
     */
    private boolean checkField(){
        if(TextUtils.isEmpty(titleEdit.getText().toString())){
            if(type==1){
                Toast.makeText(this,"请输入歌曲名称",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this,"请输入标题",Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        if(type==1){
            if(TextUtils.isEmpty(singerNameEdit.getText().toString())){
                Toast.makeText(this,"请输入歌手姓名",Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if(type==1){
            if(imageQiniuFileList.size()==0){
                Toast.makeText(this,"请添加歌谱图片",Toast.LENGTH_SHORT).show();
                return false;
            }
        }
       if(type==2){
           if(videoQiniuFile==null&&audioQiniuFile==null){
               Toast.makeText(this,"请添弹唱视频或音频",Toast.LENGTH_SHORT).show();
               return false;
           }
       }
        return true;
    }

    /**
     * Runs checkField again because it is also reached from upload callbacks, not only from the
     * publish button. Items are built as images in list order, then the video, then the audio,
     * each carrying the upload name rather than the local path. For example, two images plus an
     * audio give three items: image, image, audio.
     */
    private void pushData() {
       if(!checkField()){
           return ;
       }
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();

        Blog blog = new Blog();
        blog.setTitle(title);
        blog.setContent(content);
        if (type == 0) {
            blog.setType(BlogType.WZRY);
        }

        List<BlogItem> blogItemList = new ArrayList<>();

        for (QiniuFile file : this.imageQiniuFileList) {
            BlogItem blogItem = new BlogItem();
            blogItem.setType(file.getFileType());
            blogItem.setContent(file.getQiniuFileName());
            blogItemList.add(blogItem);
        }
        if (videoQiniuFile != null) {
            BlogItem blogItem = new BlogItem();
            blogItem.setType(videoQiniuFile.getFileType());
            blogItem.setContent(videoQiniuFile.getQiniuFileName());
            blogItemList.add(blogItem);
        }
        if (audioQiniuFile != null) {
            BlogItem blogItem = new BlogItem();
            blogItem.setType(audioQiniuFile.getFileType());
            blogItem.setContent(audioQiniuFile.getQiniuFileName());
            blogItemList.add(blogItem);
        }


        blog.setBlogItemList(blogItemList);


        // onError restores the publish button so the user can retry; onNext shows a toast and
        // closes the activity; onCompleted does nothing.
        ApiManager.getInstance(BlogEditActivity.this).createBlog(blog,new Subscriber<Blog>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e, BlogEditActivity.this,true);

                publishView.setText("发布");
                publishView.setEnabled(true);
            }

            @Override
            public void onNext(Blog blog) {
                Toast.makeText(BlogEditActivity.this,"发布成功", Toast.LENGTH_LONG).show();
                finish();

            }
        });

    }


    /**
     * The parameter shadows the field: 1 picks a video and 2 picks an audio, matching TAG_VIDEO
     * and TAG_AUDIO. Any other value starts nothing.
     */
    private void selectFileFromLocal(int type) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);

        if (type == 2) {
            intent.setType("audio/*");
            startActivityForResult(intent, REQUEST_CODE_AUDIO_SELECT);
        } else if (type == 1) {
            intent.setType("video/*");
            startActivityForResult(intent, REQUEST_CODE_VIDEO_SELECT);
        }
    }

    /**
     * The target file is kept in captureVideoFile so onActivityResult can fall back to it when the
     * camera returns no URI. The millisecond timestamp gives each capture a distinct name.
     */
    private void captureVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        captureVideoFile = new File(SdcardUtil.sdPath, "VID_" + System.currentTimeMillis() + ".mp4");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureVideoFile));
        startActivityForResult(intent, REQUEST_CODE_VIDEO_CAPTURE);
        // Dismissed here because this is reached both from the dialog item and from the permission
        // callback after the dialog was shown.
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view == this.goBackView) {
            this.finish();
        } else if(view==this.imageBtn){
            // Image selection needs the camera permission; without it a request is made and the
            // selector is opened from onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                // We can do the camera operation
                PhotoSelectUtil photoSelectUtil = new PhotoSelectUtil();
                photoSelectUtil.selectPhotos(this, true);
            } else {
                String[] permissions = new String[]{Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(this, permissions,
                        REQUEST_CODE_PERMISSION_IMAGE);
            }

        } else if (view == videoBtn) {
            // Positions follow the order of the add calls below: 0 is a local video and 1 is a
            // capture. The keys are not read by the item listener.
            List<ListDialog.ListDialogData> dataList = new ArrayList<>();
            ListDialog.ListDialogData localVideoData = new ListDialog.ListDialogData() {
                @Override
                public String getKey() {
                    return "1";
                }

                @Override
                public String getValue() {
                    return "本地视频";
                }
            };
            ListDialog.ListDialogData captureData = new ListDialog.ListDialogData() {
                @Override
                public String getKey() {
                    return "2";
                }

                @Override
                public String getValue() {
                    return "拍摄";
                }
            };

            dataList.add(localVideoData);
            dataList.add(captureData);
            dialog.setData(dataList);
            dialog.setOnListDialogItemClickListener(new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onClick(int position, ListDialog.ListDialogData listDialogData, Object linkData) {

                    if (0 == position) {
                        selectFileFromLocal(1);
                        dialog.dismiss();
                    } else if (1 == position) {
                        if (ContextCompat.checkSelfPermission(BlogEditActivity.this,
                                Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED) {
                            // We can do the camera operation
                            captureVideo();
                        } else {
                            String[] permissions = new String[]{Manifest.permission.CAMERA};
                            ActivityCompat.requestPermissions(BlogEditActivity.this, permissions,
                                    REQUEST_CODE_PERMISSION_VIDEO);
                        }



                    }
                }

            });

            dialog.show();


        } else if (view == audioBtn) {
            selectFileFromLocal(2);
        } else if (view == publishView) {
            // Validation runs before the button is disabled, so a failed check leaves it usable.
            if (!checkField()) {
                return;
            }
            // The button is disabled while the upload and publish are in flight. It is re-enabled
            // when the compression, an upload or the publish fails.
            publishView.setText("发布中");
            publishView.setEnabled(false);

            // Compression runs only when a video exists and FfmpegService reports that it needs
            // it. The work runs on a new thread, and each callback posts to the UI thread because
            // it touches views. The return stops the original file from being uploaded.
            if(this.videoQiniuFile!=null&&FfmpegService.getInstance(BlogEditActivity.this).shouldVideoCompress(videoQiniuFile.getPath()))
            {
                   // The user may delete the video (or pick another) while it is compressed.
                   final QiniuFile compressingFile = videoQiniuFile;
                   new Thread(new Runnable() {
                       @Override
                       public void run() {
                           FfmpegService.getInstance(BlogEditActivity.this).compressVideo(compressingFile.getPath(),videTempPath, new FfmpegService.VideoCompressListener() {
                               @Override
                               public void onExecSuccess() {
                                   runOnUiThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           Toast.makeText(BlogEditActivity.this,"压缩完成",Toast.LENGTH_SHORT).show();
                                           // A video deleted or replaced meanwhile is not
                                           // uploaded, and the button is given back.
                                           if (videoQiniuFile != compressingFile) {
                                               publishView.setText("发布");
                                               publishView.setEnabled(true);
                                               return;
                                           }
                                           // Pointing the file at the compressed output makes
                                           // uploadFiles send the compressed video under the same
                                           // upload name.
                                           videoQiniuFile.setPath(videTempPath);
                                           uploadFiles();
                                       }
                                   });

                               }

                               @Override
                               public void onExecFail(String reason) {
                                   runOnUiThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           // On failure no upload is started from here, and the
                                           // button is given back.
                                           Toast.makeText(BlogEditActivity.this,"压缩失败",Toast.LENGTH_SHORT).show();
                                           publishView.setText("发布");
                                           publishView.setEnabled(true);
                                       }
                                   });

                               }

                               @Override
                               public void onExecProgress(final int progress) {
                                   runOnUiThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           compressingFile.getHoverTv().setVisibility(View.VISIBLE);
                                           compressingFile.getHoverTv().setText("压缩"+progress+"%");
                                       }
                                   });

                               }
                           });
                       }
                   }).start();
                return;
            }

            // A post with no media skips uploading entirely.
            if (this.imageQiniuFileList.size() <= 0 && this.audioQiniuFile == null && this.videoQiniuFile == null) {
                pushData();
                return;
            }
            // On a retry after a failed publish request, files already uploaded are not sent again
            // when all of them are finished.
            if (isAllFileUploaded()) {
                pushData();
                return;
            }
            this.uploadFiles();
        }else if(view==previewCancelBtn){
            previewLayout.setVisibility(View.GONE);
            previewImg.setImageDrawable(null);
        }
    }

    /**
     * Gathers images, then video, then audio into a new list and starts one upload per file under
     * its upload name, which is the same name pushData writes into the BlogItem. Each upload
     * reports progress on its own hover text.
     */
    private void uploadFiles() {
        List<QiniuFile > qiniuFileList=new ArrayList<>();
        qiniuFileList.addAll(this.imageQiniuFileList);
        if(videoQiniuFile!=null){
            qiniuFileList.add(videoQiniuFile);
        }
        if(audioQiniuFile!=null){
            qiniuFileList.add(audioQiniuFile);
        }

        for (final QiniuFile qiniuFile : qiniuFileList) {
            final TextView hoverTv = qiniuFile.getHoverTv();
            hoverTv.setVisibility(View.VISIBLE);
            QiniuFileService.getInstance(BlogEditActivity.this).uploadFile(qiniuFile.getPath(), qiniuFile.getQiniuFileName(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // A null ResponseInfo is treated as success. Only a non-null info whose isOK()
                    // is false counts as a failure. That failure leaves the file unfinished, so
                    // pushData is never reached for this attempt, and gives the button back.
                    if (info != null) {
                        if(!info.isOK()){
                            Toast.makeText(BlogEditActivity.this, "上传失败："+info.error, Toast.LENGTH_LONG).show();
                            hoverTv.setText("上传失败");
                            publishView.setText("发布");
                            publishView.setEnabled(true);
                            return ;
                        }
                    }
                    // Marking the file finished before the check means the last completion to
                    // arrive sees every file done and publishes.
                    qiniuFile.setFinish(true);
                    if (isAllFileUploaded()) {
                        pushData();
                    }
                }
            }, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    // percent is a fraction from 0 to 1 and is truncated to a percentage. For
                    // example, 0.437 is shown as "43%".
                    hoverTv.setText((int) (percent * 100) + "%");
                }
            });

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image selector returns its chosen paths under the "select_result" extra.
        if (requestCode == ImageSelectorActivity.REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            onImageSelected(data.getStringArrayListExtra("select_result"));
        }


        // Selection and capture results are handled the same way: the returned URI is resolved to
        // a file path before use. A capture that returns no URI has written to captureVideoFile.
        if ((requestCode == REQUEST_CODE_VIDEO_SELECT || requestCode == REQUEST_CODE_VIDEO_CAPTURE) && resultCode == RESULT_OK) {
            // For a capture with no returned URI, the path of captureVideoFile is used; otherwise
            // the URI is resolved through the Video DATA column. A null path leaves the current
            // video as it was.
            String videoPath = requestCode == REQUEST_CODE_VIDEO_CAPTURE && (data == null || data.getData() == null)
                    ? captureVideoFile.getPath() : getFilePathFromUri(data.getData(), MediaStore.Video.Media.DATA);
            if (videoPath != null) {
                onVideoSelected(videoPath);
            }
        }
        if ((requestCode == REQUEST_CODE_AUDIO_SELECT || requestCode == REQUEST_CODE_AUDIO_RECORD) && resultCode == RESULT_OK) {
            // Audio results are resolved the same way through the Audio DATA column.
            String audioPath = getFilePathFromUri(data.getData(), MediaStore.Audio.Media.DATA);
            if (audioPath != null) {
                onAudioSelected(audioPath);
            }
        }
    }

    /**
     * When the resolver returns no cursor, the URI's own path is used. Otherwise the named column
     * of the first row is read. A cursor with no row or without that column (a documents
     * provider's) gives no path: a toast says so and null is returned.
     */
    private String getFilePathFromUri(Uri uri, String name) {
        Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
        String uri_path = null;
        if (cursor == null) {
            uri_path = uri.getPath();
        } else {
            // getColumnIndex returns -1 for a missing column, which is why idx is checked before
            // reading.
            int idx = cursor.getColumnIndex(name);
            if (cursor.moveToFirst() && idx >= 0) {
                uri_path = cursor.getString(idx);
            }
            cursor.close();
        }
        if (uri_path == null) {
            Toast.makeText(this, "无法读取所选文件", Toast.LENGTH_SHORT).show();
        }
        return uri_path;
    }

    /**
     * getFrameAtTime with no time argument picks a representative frame chosen by the retriever
     * and may return null when none can be taken.
     */
    public static Bitmap getVideoThumbnail (String videoPath){
        MediaMetadataRetriever mmr=new MediaMetadataRetriever();
        mmr.setDataSource(videoPath);
        return  mmr.getFrameAtTime();
    }
    @Override
    public void onDestroy() {
        // Called before super.onDestroy so a compression started from the publish button is asked
        // to stop along with the activity.
        FfmpegService.getInstance(BlogEditActivity.this).stopCompress();
        super.onDestroy();
    }


    /**
     * The positive button runs the callback; the negative button does nothing beyond closing the
     * dialog.
     */
    private void showConfirmDialog(String title, String msg, final OnConfirmListener onConfirmListener) {
        // 1、使用Builder类创建一个对话框对象
        AlertDialog.Builder builder = new AlertDialog.Builder(BlogEditActivity.this);
        builder.setTitle(title) //2、设置对话框标题
                .setMessage(msg)//3、设置对话框内容
                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                              public void onClick(DialogInterface dialog, int which) {
                                                  onConfirmListener.onConfirm();
                                              }
                                          }
                ) //4、设置确定按钮
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show(); // 5、使用show()方法显示对话框

    }

    /**
     * Callback used by the image, video and audio delete confirmations.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // grantResults is empty when the request was cancelled, so the video case checks its
        // length before reading the first entry. The image case shows the toast and then opens the
        // photo selector without reading grantResults.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_VIDEO: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, yay!
                    captureVideo();
                } else {
                    Toast.makeText(this, "请打开拍照权限", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case REQUEST_CODE_PERMISSION_IMAGE:{
                Toast.makeText(this, "请打开拍照权限", Toast.LENGTH_SHORT).show();
                    PhotoSelectUtil photoSelectUtil = new PhotoSelectUtil();
                    photoSelectUtil.selectPhotos(this, true);

                return;
            }
        }
    }

}
