/*
 * Binds one blog post to a feed row. setData fills in the author, time, type tag, title and
 * counters, and scans the post's items into a video cover, an audio track, a text body and a list
 * of images. It then wires taps to the detail page, the author's profile, audio playback and an
 * image browser. showImageAtIndex lays the images out over three rows of three slots. Posts owned
 * by the logged-in user get a delete button that confirms through showConfirmDialog, calls the
 * delete API and then tells the listener set by setOnBlogDeteteListener.
 */
package com.ralreria.gaming.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreria.gaming.activity.BlogDetailActivity;
import com.ralreria.gaming.activity.BlogEditActivity;
import com.ralreria.gaming.activity.PersonalActivity;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.audioplayer.Audio;
import com.ralreria.gaming.audioplayer.AudioPlayer;
import com.ralreria.gaming.bean.Blog;
import com.ralreria.gaming.bean.BlogItem;
import com.ralreria.gaming.bean.BlogItemType;
import com.ralreria.gaming.bean.User;
import com.ralreria.gaming.service.UserService;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.util.PhotoviewUtil;
import com.ralreria.gaming.util.RelativeDateFormat;
import com.ralreria.gaming.util.UserLogUtils;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class BlogItemHolder extends RecyclerView.ViewHolder {
    private Context context;
    /**
     * The nine image slots in grid order; slot i shows image i of the post, and showImageAtIndex
     * relies on this order.
     */
    List<ImageView> imageViewList=new ArrayList<>();
    View layout;
    Button studyBtn;
    View userInfoLayout;
    ImageView icon;
    TextView nameTv;
    TextView timeTv;
    TextView titleTv;
    TextView blogTypeTv;
    View deleteBtn;
    TextView viewCountTv;
    TextView commentCountTv;
    TextView praiseCountTv;

    TextView contentTv;

    View videoLayout;
    ImageView videoImage;

    View audioLayout;

    /**
     * The row visibility thresholds in setData (row 2 from four images, row 3 from seven) assume
     * three slots per row.
     */
    LinearLayout imageRow1;
    LinearLayout imageRow2;
    LinearLayout imageRow3;

    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;
    ImageView image6;
    ImageView image7;
    ImageView image8;
    ImageView image9;

    /**
     * Supplied by BlogListAdapter after each setData; while it is null, a successful delete only
     * shows the toast.
     */
    BlogListAdapter.OnBlogDeteteListener onBlogDeteteListener;

    public BlogItemHolder(View layout, Context context) {
        super(layout);
        this.context = context;
        this.layout = layout;

        studyBtn = (Button) layout.findViewById(R.id.studyBtn);
        userInfoLayout = layout.findViewById(R.id.userInfoLayout);
        icon = (ImageView) layout.findViewById(R.id.icon);
        nameTv = (TextView) layout.findViewById(R.id.nameTv);
        timeTv = (TextView) layout.findViewById(R.id.timeTv);
        titleTv = (TextView) layout.findViewById(R.id.titleTv);
        blogTypeTv = (TextView) layout.findViewById(R.id.blogTypeTv);
        deleteBtn = layout.findViewById(R.id.deleteBtn);
        viewCountTv = (TextView) layout.findViewById(R.id.viewCountTv);
        commentCountTv = (TextView) layout.findViewById(R.id.commentCountTv);
        praiseCountTv = (TextView) layout.findViewById(R.id.praiseCountTv);

        contentTv = (TextView) layout.findViewById(R.id.contentTv);

        videoLayout = layout.findViewById(R.id.videoLayout);
        videoImage =(ImageView) layout.findViewById(R.id.videoView);

        audioLayout = layout.findViewById(R.id.audioLayout);

        imageRow1 = (LinearLayout) layout.findViewById(R.id.imageRow1);
        imageRow2 = (LinearLayout) layout.findViewById(R.id.imageRow2);
        imageRow3 = (LinearLayout) layout.findViewById(R.id.imageRow3);

        image1 = (ImageView) layout.findViewById(R.id.imageList1);
        image2 = (ImageView) layout.findViewById(R.id.imageList2);
        image3 = (ImageView) layout.findViewById(R.id.imageList3);
        image4 = (ImageView) layout.findViewById(R.id.imageList4);
        image5 = (ImageView) layout.findViewById(R.id.imageList5);
        image6 = (ImageView) layout.findViewById(R.id.imageList6);
        image7 = (ImageView) layout.findViewById(R.id.imageList7);
        image8 = (ImageView) layout.findViewById(R.id.imageList8);
        image9 = (ImageView) layout.findViewById(R.id.imageList9);

        imageViewList.add(image1);
        imageViewList.add(image2);
        imageViewList.add(image3);
        imageViewList.add(image4);
        imageViewList.add(image5);
        imageViewList.add(image6);
        imageViewList.add(image7);
        imageViewList.add(image8);
        imageViewList.add(image9);
    }

    public void setOnBlogDeteteListener(BlogListAdapter.OnBlogDeteteListener onBlogDeteteListener) {
        this.onBlogDeteteListener = onBlogDeteteListener;
    }

    /**
     * Each view gets a value or a visibility on every path, because the holder is recycled and
     * must not show leftovers from the previous blog. Expects the blog's user detail and item list
     * to be non-null.
     */
    public void setData(final Blog blog) {
        ImageHelper.getInstance(context).disPlayQiniuImage(blog.getUserDetail().getHeaderFilePath(), icon);
        nameTv.setText(blog.getUserDetail().getNickname());

        if (blog.getCreateDate() != null) {
            timeTv.setText(RelativeDateFormat.format(blog.getCreateDate()));
        } else {
            timeTv.setText("");
        }

        // A type renders as its name between # marks, so a type named News shows as #News#.
        if (blog.getType()!=null){
            blogTypeTv.setText("#"+blog.getType().getName()+"#");
        }else{
            blogTypeTv.setText("");
        }

        if (TextUtils.isEmpty(blog.getTitle())){
            titleTv.setVisibility(View.GONE);
        }else{
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(blog.getTitle());
        }


        viewCountTv.setText(""+blog.getViewCount());
        commentCountTv.setText(""+blog.getCommentCount());
        praiseCountTv.setText(""+blog.getPraiseCount());

        boolean hasVideo=false;
        boolean hasAudio=false;


        // Created on each bind and captured by the audio click listener; it is filled, and that
        // listener set, only when an AUDIO item is found.
        final Audio audio=new Audio();
        List<String> imageList=new ArrayList<>();
        // Later items of the same type overwrite earlier ones: the last VIDEO sets the cover and
        // the last AUDIO the source; without a TEXT item the text stays empty.
        contentTv.setText("");
        if (blog.getBlogItemList().size()>0){
            for (BlogItem blogItem:blog.getBlogItemList()){
                if (blogItem.getType()== BlogItemType.VIDEO){
                    ImageHelper.getInstance(context).disPlayQiniuVidoImage(blogItem.getContent(),videoImage,600,400);
                    hasVideo=true;
                }else if (blogItem.getType()==BlogItemType.AUDIO){
                   // The item content is a storage key appended to a fixed media host to form the
                   // playable URL. The blog title doubles as name and description, and the blog
                   // id, as a string, is stored as the extra.
                   audio.setAudioUrl("http://pic.media.example/"+blogItem.getContent());
                   audio.setName(blog.getTitle());
                   audio.setDescription(blog.getTitle());
                   audio.setExtra(blog.getId()+"");
                   hasAudio=true;
                }else if (blogItem.getType()==BlogItemType.IMAGE){
                    imageList.add(blogItem.getContent());
                }else if (blogItem.getType()==BlogItemType.TEXT){
                    contentTv.setText(blogItem.getContent());
                }
            }
        }


        if (hasVideo==false){
            videoLayout.setVisibility(View.GONE);
        }else{
            videoLayout.setVisibility(View.VISIBLE);
        }

        if (hasAudio==false){
            audioLayout.setVisibility(View.GONE);
        }else{
            audioLayout.setVisibility(View.VISIBLE);
            audioLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starting playback also counts as a view of the blog.
                    AudioPlayer.getInstance(context).setDataSourceAndStart(audio);
                    addViewLog(blog.getId());
                }
            });
        }


        // Rows follow the image count: 0 hides all rows, 1 to 3 shows row 1, 4 to 6 shows rows 1
        // and 2, and 7 or more shows all three. For example, 5 images show rows 1 and 2 while row
        // 3 stays hidden.
        if (imageList.size()<7){
            imageRow3.setVisibility(View.GONE);
        }else{
            imageRow3.setVisibility(View.VISIBLE);
        }

        if (imageList.size()<4){
            imageRow2.setVisibility(View.GONE);
        }else{
            imageRow2.setVisibility(View.VISIBLE);
        }

        if (imageList.size()==0){
            imageRow1.setVisibility(View.GONE);
        }else{
            imageRow1.setVisibility(View.VISIBLE);
        }

        showImageAtIndex(imageList,blog);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BlogDetailActivity.class);
                // The whole Blog object is passed as the extra, and opening the detail page is
                // also logged as a view.
                intent.putExtra("blog", blog);
                context.startActivity(intent);
                addViewLog(blog.getId());
            }
        });

        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalActivity.class);
                intent.putExtra("userId", blog.getUserId());
                context.startActivity(intent);
            }
        });

        UserService userService = UserService.getInstance(context);
        User currentUser = userService.getCurrentLoginUser();
        // The delete button is shown only when a user is logged in and is the blog's author; every
        // other case sets it to GONE, so a recycled row cannot keep a delete button from an
        // earlier blog.
        if (userService.isLogin() && currentUser != null) {
            // Both ids are unboxed before comparing, since == on two Long objects would compare
            // references, not values.
            if (currentUser.getId().longValue() == blog.getUserId().longValue()) {
                deleteBtn.setVisibility(View.VISIBLE);
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showConfirmDialog("删除确认", "删除后不能恢复噢，确定要删除吗", new BlogEditActivity.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The request starts only after the user confirms. onError routes
                                // the failure to ApiHandleUtil, and onNext removes the blog
                                // through the listener before the success toast.
                                ApiManager.getInstance(context).deleteBlog(blog.getId(), new Subscriber<String>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                         ApiHandleUtil.httpException(e,context,true);
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        if (onBlogDeteteListener!=null){
                                            onBlogDeteteListener.onDelete(blog);
                                        }
                                        Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        });
                    }
                });
            } else {
                deleteBtn.setVisibility(View.GONE);
            }
        } else {
            deleteBtn.setVisibility(View.GONE);
        }


    }

    /**
     * Builds full URLs for the image browser, then walks all nine slots. Slots with an image
     * become visible, are cleared and loaded, and open the browser at their own index; slots past
     * the last image lose their click handler.
     */
    void showImageAtIndex(List<String> imageList,final Blog blog){
        final ArrayList<String> imageUrls=new ArrayList<>();

        for (String image:imageList){
            // Same fixed media host as the audio URL, so the browser gets complete addresses while
            // the slots load from the bare keys.
            imageUrls.add("http://pic.media.example/"+image);
        }

        for (int i = 0; i < imageViewList.size(); i++) {
            final int index=i;
            if (i<imageList.size()){
                imageViewList.get(i).setVisibility(View.VISIBLE);
                // Clearing the bitmap first stops a recycled slot from showing the previous blog's
                // picture while the new one loads.
                imageViewList.get(i).setImageBitmap(null);
                // With two or more images, each slot loads a 250 by 250 version and image1 is set
                // to fill its share of the row with weight 1. With a single image, image1 instead
                // wraps its content at weight 0 and loads a 600 by 500 version.
                if (imageList.size()>1){
                    ImageHelper.getInstance(context).disPlayQiniuImage(imageList.get(i),imageViewList.get(i),250,250);
                    LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) image1.getLayoutParams();
                    layoutParams.width=LinearLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.weight=1;
                }else{
                    LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) image1.getLayoutParams();
                    layoutParams.width=LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.weight=0;
                    ImageHelper.getInstance(context).disPlayQiniuImage(imageList.get(0),image1,600,500);
                }

                // Passes this slot's index and the whole URL list, so the browser can start at the
                // tapped image; the tap is also logged as a view.
                imageViewList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoviewUtil.startImageBrower(context,index,imageUrls,false);
                        addViewLog(blog.getId());
                    }
                });
            }else{
                imageViewList.get(i).setOnClickListener(null);
                // When there are fewer than three images, empty slots are GONE so the remaining
                // ones share row 1; otherwise they are INVISIBLE and still hold their space. For
                // example, 5 images leave slot 6 INVISIBLE, which keeps the three-column spacing
                // of the second row.
                if (imageList.size()<3){
                   imageViewList.get(i).setVisibility(View.GONE);
                }else{
                    imageViewList.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * The positive button runs the callback; the negative button does nothing beyond closing the
     * dialog.
     */
    private void showConfirmDialog(String title, String message, final BlogEditActivity.OnConfirmListener onConfirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                onConfirmListener.onConfirm();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    public void addViewLog(Long blogId) {
        UserLogUtils.viewBlogLog(blogId);
    }

}
