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
                QiniuFileService.this.token = qiniuToken.getToken();
            }
        });

        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)  //分片上传时，每片的大小。
                .putThreshhold(1024 * 1024)  // 启用分片上传阀值。
                .connectTimeout(10)  // 链接超时（秒）
                .useHttps(true)  // 是否使用 https 上传域名
                .responseTimeout(60)  // 服务器响应超时（秒）
                .zone(FixedZone.zone0) // 设置区域，指定不同区域的上传域名
                .build();

        uploadManager = new UploadManager(config);
    }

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
            String filePath,
            String fileName,
            UpCompletionHandler completionHandler,
            UpProgressHandler progressHandler) {
        Log.e("peace", filePath + "  " + fileName);
        uploadManager.put(filePath, fileName, token, completionHandler, new UploadOptions(null, null, false, progressHandler, null));
        return fileName;
    }
}
