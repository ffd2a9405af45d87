/*
 * Uploads files to Qiniu cloud storage. The single instance requests an upload token through
 * ApiManager as soon as it is built and configures one UploadManager for all uploads. uploadFile
 * uses the stored token, or, while that token is still null, requests one first and uploads when
 * the request ends. The upload host comes from a system property when one is set.
 */
package com.ralreria.gaming.service;

import android.content.Context;
import android.util.Log;

import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.api.QiniuToken;
import com.ralreria.gaming.bean.BlogItemType;
import com.ralreria.gaming.util.FileUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.StringUtils;

import java.util.UUID;

import rx.Subscriber;

public class QiniuFileService {
    private Context context;
    private UploadManager uploadManager;
    /**
     * Null until a token request succeeds; uploadFile checks it to decide whether to fetch a token
     * first.
     */
    private String token;

    private static QiniuFileService instance;

    public static QiniuFileService getInstance(Context context) {
        if (instance == null) {
            instance = new QiniuFileService(context);
        }
        return instance;
    }

    private QiniuFileService(Context context) {
        this.context = context;

        ApiManager.getInstance(context).getQiniuToken(new Subscriber<QiniuToken>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(QiniuToken qiniuToken) {
                // Stored from the async callback, so uploads started before this runs take the
                // fetch-first path.
                QiniuFileService.this.token = qiniuToken.getToken();
            }
        });

        // 上传域名：系统属性 bountygaming.qiniu.up.host（http），没有设置时是七牛华东机房（https）
        String upHost = System.getProperty("bountygaming.qiniu.up.host");
        // Files above 1024*1024 bytes go up in 512 KiB chunks, so a 3 MiB file is sent as 6
        // chunks; smaller files go in a single request.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)  //分片上传时，每片的大小。
                .putThreshhold(1024 * 1024)  // 启用分片上传阀值。
                .connectTimeout(10)  // 链接超时（秒）
                .useHttps(upHost == null)  // 是否使用 https 上传域名
                .responseTimeout(60)  // 服务器响应超时（秒）
                .zone(upHost == null ? FixedZone.zone0 : new FixedZone(new String[]{upHost})) // 设置区域，指定不同区域的上传域名
                .build();

        uploadManager = new UploadManager(config);
    }

    /**
     * The name is a random UUID plus the lower-cased extension, with "png" when the extension is
     * blank, so "Clip.MP4" gives a UUID followed by ".mp4". Every blog item type branch leaves the
     * prefix empty.
     */
    public static String createFileName(String fileName, BlogItemType blogItemType) {
        String extention = FileUtils.getExtension(fileName.toLowerCase());
        String resultSurfix = "";
        if (blogItemType == BlogItemType.IMAGE || blogItemType == BlogItemType.AUDIO) {

        } else if (blogItemType == BlogItemType.VIDEO) {

        } else {

        }
        return resultSurfix + UUID.randomUUID() + "." + (StringUtils.isBlank(extention) ? "png" : extention);
    }

    public String uploadFile(
            final String filePath,
            final String fileName,
            final UpCompletionHandler completionHandler,
            final UpProgressHandler progressHandler) {
        Log.e("peace", filePath + "  " + fileName);
        if (token == null) {
            // 构造时请求的上传凭证还没有回来（第一次上传）：先取到凭证再上传；取不到时七牛报告没有凭证
            ApiManager.getInstance(context).getQiniuToken(new Subscriber<QiniuToken>() {
                @Override
                public void onCompleted() {
                    // The upload starts only after the token request ends, using whatever token is
                    // stored at that moment.
                    uploadManager.put(filePath, fileName, token, completionHandler, new UploadOptions(null, null, false, progressHandler, null));
                }

                @Override
                public void onError(Throwable e) {
                    // Errors also lead to onCompleted, so the upload is attempted either way.
                    onCompleted();
                }

                @Override
                public void onNext(QiniuToken qiniuToken) {
                    token = qiniuToken.getToken();
                }
            });
            // The given file name is returned at once on both paths, before any upload finishes.
            // Results and progress arrive only through the handlers.
            return fileName;
        }
        uploadManager.put(filePath, fileName, token, completionHandler, new UploadOptions(null, null, false, progressHandler, null));
        return fileName;
    }
}
