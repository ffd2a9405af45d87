package com.ralreria.gaming.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cdsjrydjkj.bountygaming.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.ralreria.gaming.bean.User;

/**
 * Shows images in ImageViews through Universal Image Loader (memory and disk cached). Qiniu images
 * are given by their key and fetched from Constants.WEB_URL_FILE_DOMAIN; sizes and video frames
 * are asked of Qiniu's image processing (imageView2, vframe). A missing key or a failed load shows
 * the default picture.
 */
public class ImageHelper {

    /**
     * Built from the first caller's context; only its application context is used.
     */
    private static ImageHelper instance;

    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;
    private final DisplayImageOptions headerOptions;
    private final DisplayImageOptions localOptions;
    private final DisplayImageOptions fullOptions;

    private ImageHelper(Context context) {
        imageLoader = ImageLoader.getInstance();
        // An earlier init elsewhere keeps its own configuration; Universal Image Loader is set up
        // only once.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        // The default icon covers both an empty address and a failed load, so a null from qiniuUrl
        // still shows a picture.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_icon)
                .showImageOnFail(R.drawable.default_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // cloneFrom copies the caching settings and only the two placeholders change, so avatars
        // cache like other images.
        headerOptions = new DisplayImageOptions.Builder()
                .cloneFrom(options)
                .showImageForEmptyUri(R.drawable.header_default)
                .showImageOnFail(R.drawable.header_default)
                .build();
        // Local files are read from the device each time, so only the decoded picture is kept.
        localOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_icon)
                .showImageOnFail(R.drawable.default_icon)
                .cacheInMemory(true)
                .considerExifParams(true)
                .build();
        // The photo viewer zooms, so the picture is decoded at its own size (as far as the
        // device allows) rather than the view's.
        fullOptions = new DisplayImageOptions.Builder()
                .cloneFrom(options)
                .imageScaleType(ImageScaleType.NONE_SAFE)
                .build();
    }

    public static ImageHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ImageHelper(context);
        }
        return instance;
    }

    /**
     * The address of a Qiniu key; a full address is kept as it is, an empty key gives null.
     */
    private static String qiniuUrl(String key) {
        // Null makes the loader show the empty-address picture.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Full addresses pass through, so callers may hand in either a key or an address.
        if (key.startsWith("http://") || key.startsWith("https://")) {
            return key;
        }
        return Constants.WEB_URL_FILE_DOMAIN + key;
    }

    /**
     * Adds a Qiniu processing command to the address of a key.
     */
    private static String qiniuUrl(String key, String command) {
        String url = qiniuUrl(key);
        if (url == null) {
            return null;
        }
        // With no query yet, "?" starts the command; an address that has one gets it piped on with
        // "|". E.g. "a.jpg?x" becomes "a.jpg?x|imageView2/1/w/80/h/80".
        return url + (url.contains("?") ? "|" : "?") + command;
    }

    /**
     * A thumbnail cut to width x height (Qiniu imageView2 mode 1).
     */
    private static String thumbnail(String key, int width, int height) {
        // E.g. width 80 and height 60 add "imageView2/1/w/80/h/60".
        return qiniuUrl(key, "imageView2/1/w/" + width + "/h/" + height);
    }

    public void disPlayQiniuImage(String key, ImageView imageView) {
        imageLoader.displayImage(qiniuUrl(key), imageView, options);
    }

    public void disPlayQiniuImage(String key, ImageView imageView, int width, int height) {
        imageLoader.displayImage(thumbnail(key, width, height), imageView, options);
    }

    /**
     * Asks Qiniu for the image at the view's size (its laid-out or declared size), so small views
     * do not load whole pictures; a view without a known size gets the whole image.
     */
    public void disPlayQiniuImageFitView(String key, ImageView imageView) {
        // Both are 0 before the view is laid out.
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative, so they fail the check below and
        // the whole image is loaded.
        if ((width <= 0 || height <= 0) && params != null) {
            width = params.width;
            height = params.height;
        }
        if (width > 0 && height > 0) {
            disPlayQiniuImage(key, imageView, width, height);
        } else {
            disPlayQiniuImage(key, imageView);
        }
    }

    /**
     * The first frame of a Qiniu video, as a jpg.
     */
    public void disPlayQiniuVidoImage(String key, ImageView imageView) {
        // Offset 0 asks for the frame at the start of the video.
        imageLoader.displayImage(qiniuUrl(key, "vframe/jpg/offset/0"), imageView, options);
    }

    public void disPlayQiniuVidoImage(String key, ImageView imageView, int width, int height) {
        // E.g. 120 x 90 gives "vframe/jpg/offset/0/w/120/h/90".
        imageLoader.displayImage(qiniuUrl(key, "vframe/jpg/offset/0/w/" + width + "/h/" + height), imageView, options);
    }

    /**
     * The user's avatar, or the default avatar when the user has none.
     */
    public void disPlayUserHeader(User user, ImageView imageView) {
        String key = null;
        // A null user or a null detail leaves the key null, which shows header_default.
        if (user != null && user.getUserDetail() != null) {
            key = user.getUserDetail().getHeaderFilePath();
        }
        imageLoader.displayImage(qiniuUrl(key), imageView, headerOptions);
    }

    public void displayLocalImage(String path, ImageView imageView) {
        imageLoader.displayImage(TextUtils.isEmpty(path) ? null : "file://" + path, imageView, localOptions);
    }

    public void displayNetImage(String url, ImageView imageView) {
        // The url is used as it is, with no Qiniu domain or command.
        imageLoader.displayImage(url, imageView, options);
    }

    /**
     * The whole picture at its own size, reporting start, end and progress to the listeners.
     */
    public void displayNetImageCompletly(String url, ImageView imageView, ImageLoadingListener listener,
                                         ImageLoadingProgressListener progressListener) {
        // fullOptions decodes at the picture's own size; the listeners are called by the loader.
        imageLoader.displayImage(url, imageView, fullOptions, listener, progressListener);
    }
}
