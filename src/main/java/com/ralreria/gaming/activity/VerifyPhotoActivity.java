/*
 * Lets the user pick a head photo and a half-body photo, upload each one to Qiniu storage, and
 * submit the two stored file names through ApiManager. onCreate reads an optional Verify and a
 * fromPrevious flag from the intent. init turns photos already on record into QiniuFile entries
 * marked finished, so they are not uploaded again. Tapping an image stores which slot is being
 * filled in selectImageIndex before the picker opens, and onActivityResult uses that index to
 * build a new unfinished QiniuFile. The commit button either submits at once or starts the pending
 * uploads, and their completion handlers submit once both slots report finished.
 */
package com.ralreria.gaming.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.BlogItemType;
import com.ralreria.gaming.bean.ModifyPhotoDto;
import com.ralreria.gaming.bean.QiniuFile;
import com.ralreria.gaming.bean.Verify;
import com.ralreria.gaming.service.QiniuFileService;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.util.PhotoSelectUtil;
import com.cdsjrydjkj.bountygaming.android.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.yancy.imageselector.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * 头像及半身照认证
 */

public class VerifyPhotoActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Request code sent with the camera permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSION_IMAGE = 111;
    private View backBtn;
    private ImageView headerImage;
    private TextView frontUploading;
    private TextView backUploading;
    private Button commitBtn;
    private ImageView bodyImage;
    private View headerImageCover;
    private View bodyImageCover;

    /**
     * Upload entry for the head photo. It stays null until init finds a stored photo or the user
     * picks one, and isAllFileUploaded, uploadFiles and pushData all read it.
     */
    private QiniuFile frontQiniuFile;
    /**
     * Upload entry for the half-body photo, with the same null rule as frontQiniuFile.
     */
    private QiniuFile backQiniuFile;
    // 0头像 1半身照
    private int selectImageIndex = 0;
    /**
     * Verification record passed in by the caller. When it is null, both slots start empty.
     */
    private Verify verify;
    /**
     * When true, a successful submit goes on to VerifyAliActivity with the returned Verify instead
     * of only closing.
     */
    private boolean fromPrevious;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        verify = (Verify) getIntent().getSerializableExtra("verify");
        fromPrevious = getIntent().getBooleanExtra("fromPrevious", false);
        setContentView(R.layout.activity_verify_photo);
        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        headerImage = (ImageView) findViewById(R.id.headerImage);
        headerImage.setOnClickListener(this);
        bodyImage = (ImageView) findViewById(R.id.bodyImage);
        bodyImage.setOnClickListener(this);

        frontUploading = (TextView) findViewById(R.id.frontUploading);
        backUploading = (TextView) findViewById(R.id.backUploading);
        commitBtn = (Button) findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(this);
        headerImageCover = findViewById(R.id.headerImageCover);
        bodyImageCover = findViewById(R.id.bodyImageCover);
        init();
    }

    /**
     * Restores photos already on the server. Each non-empty stored name becomes a QiniuFile with
     * finish set, so uploadFiles skips it and pushData reuses the name as it is.
     */
    private void init(){
        if (verify != null){
            if (!TextUtils.isEmpty(verify.getPhoto1())){
                ImageHelper.getInstance(this).disPlayQiniuImage(verify.getPhoto1(), headerImage);
                // The local path is empty because only the stored name is used once finish is set.
                frontQiniuFile = new QiniuFile("", BlogItemType.IMAGE, headerImage, frontUploading, null);
                frontQiniuFile.setQiniuFileName(verify.getPhoto1());
                frontQiniuFile.setFinish(true);
                headerImageCover.setVisibility(View.VISIBLE);
                // The button label changes only when a head photo is on record; a stored half-body
                // photo alone leaves it unchanged.
                commitBtn.setText("重新上传");
            }

            if (!TextUtils.isEmpty(verify.getPhoto2())){
                ImageHelper.getInstance(this).disPlayQiniuImage(verify.getPhoto2(), bodyImage);
                backQiniuFile = new QiniuFile("", BlogItemType.IMAGE, headerImage, backUploading, null);
                backQiniuFile.setQiniuFileName(verify.getPhoto2());
                backQiniuFile.setFinish(true);
                bodyImageCover.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v == backBtn){
            finish();
        }else if (v == commitBtn){
            // If both slots hold finished files, for example both restored by init, the names are
            // submitted with no upload. Otherwise the uploads start and submit when they complete.
            if (isAllFileUploaded()){
                pushData();
            }else{
                uploadFiles();
            }
            return;
        }else if (v == commitBtn){
            if (isAllFileUploaded()){
                pushData();
            }else{
                uploadFiles();
            }
            return;
        } else if (v == headerImage){
            // The index must be set before the picker opens, because onImageSelected reads it
            // later to decide which slot the picked image fills.
            selectImageIndex = 0;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED){
                // With camera permission the picker opens with a 200 by 200 crop; without it,
                // permission is requested and handling continues in onRequestPermissionsResult.
                new PhotoSelectUtil().selectPhotoCrop(this, 200, 200);
            }else{
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA},
                        REQUEST_CODE_PERMISSION_IMAGE);
            }
        }else if (v == bodyImage){
            selectImageIndex = 1;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED){
                new PhotoSelectUtil().selectPhotoCrop(this, 200, 200);
            }else{
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA},
                        REQUEST_CODE_PERMISSION_IMAGE);
            }
        }
    }

    /**
     * Sends both stored file names. Every call here comes after isAllFileUploaded returned true,
     * so neither QiniuFile is null at this point.
     */
    private void pushData() {
        ModifyPhotoDto modifyPhotoDto = new ModifyPhotoDto();
        modifyPhotoDto.setPhoto1(frontQiniuFile.getQiniuFileName());
        modifyPhotoDto.setPhoto2(backQiniuFile.getQiniuFileName());
        ApiManager.getInstance(this).commitPersonalPhotos(modifyPhotoDto, new Subscriber<Verify>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e, VerifyPhotoActivity.this, true);
            }

            @Override
            public void onNext(Verify verify) {
                Toast.makeText(VerifyPhotoActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                // The Verify passed on is the one the server returned, not the one this activity
                // was started with.
                if (fromPrevious){
                    Intent intent = new Intent(VerifyPhotoActivity.this, VerifyAliActivity.class);
                    intent.putExtra("verify", verify);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
            }
        });
    }

    /**
     * Returns false while either slot is empty, and true only when both entries report finished,
     * whether they were restored or uploaded.
     */
    private boolean isAllFileUploaded() {
        if (frontQiniuFile == null || backQiniuFile == null){
            return false;
        }
        return frontQiniuFile.isFinish() && backQiniuFile.isFinish();
    }

    /**
     * Starts one upload per unfinished file and returns at once. The head photo slot is checked
     * first, and a missing slot is reported by toast with nothing uploaded.
     */
    private void uploadFiles() {
        final List<QiniuFile> files = new ArrayList<>();
        if (frontQiniuFile == null){
            Toast.makeText(this, "请上传头像", Toast.LENGTH_SHORT).show();
            return;
        }
        if (backQiniuFile == null){
            Toast.makeText(this, "请上传半身照", Toast.LENGTH_SHORT).show();
            return;
        }
        files.add(frontQiniuFile);
        files.add(backQiniuFile);
        // Finished files are skipped, so a restored head photo paired with a newly picked
        // half-body photo uploads only the second one.
        for (final QiniuFile qiniuFile : files){
            if (qiniuFile.isFinish()){
                continue;
            }
            qiniuFile.getHoverTv().setVisibility(View.VISIBLE);
            // The upload key is the QiniuFile's current name, and both handlers below capture this
            // same qiniuFile.
            QiniuFileService.getInstance(this).uploadFile(qiniuFile.getPath(), qiniuFile.getQiniuFileName(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // A null info counts as success. On failure the file stays unfinished, so the
                    // next commit tap uploads it again.
                    if (info != null && !info.isOK()) {
                        Toast.makeText(VerifyPhotoActivity.this, "上传失败：" + info.error, Toast.LENGTH_LONG).show();
                        qiniuFile.getHoverTv().setText("上传失败");
                        return;
                    }
                    qiniuFile.setFinish(true);
                    // Each completion checks both slots, so whichever upload finishes last
                    // triggers the submit; the first one to finish still finds the other pending.
                    if (isAllFileUploaded()){
                        pushData();
                    }
                }
            }, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    // percent runs from 0 to 1. For example, 0.456 becomes 45.6, which the int
                    // cast truncates so the label shows 45%.
                    qiniuFile.getHoverTv().setText((int) (100 * percent) + "%");
                }
            });
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code REQUEST_IMAGE are handled here.
        if (requestCode == ImageSelectorActivity.REQUEST_IMAGE
                && resultCode == RESULT_OK){
            if (data != null){
                // The picker returns its paths under select_result, and only the first path is
                // used.
                ArrayList<String> result
                        = data.getStringArrayListExtra("select_result");
                onImageSelected(result.get(0));
            }
        }
    }

    /**
     * 用户选取了一张图片之后
     */
    private void onImageSelected(String imagePath){
        // A newly picked image always replaces the slot's entry with an unfinished one, even over
        // a restored photo, so the next commit uploads it.
        if (selectImageIndex == 0) {
            ImageHelper.getInstance(this).displayLocalImage(imagePath, headerImage);
            frontQiniuFile = new QiniuFile(imagePath, BlogItemType.IMAGE, headerImage, frontUploading, null);
            headerImageCover.setVisibility(View.VISIBLE);
        }else{
            ImageHelper.getInstance(this).displayLocalImage(imagePath, bodyImage);
            backQiniuFile = new QiniuFile(imagePath, BlogItemType.IMAGE, headerImage, backUploading, null);
            bodyImageCover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is not read. This request code shows the permission toast and then opens
        // the selector through selectPhotos.
        if (requestCode == REQUEST_CODE_PERMISSION_IMAGE){
            Toast.makeText(this, "请打开拍照权限", Toast.LENGTH_SHORT).show();
            new PhotoSelectUtil().selectPhotos(this, true);
        }
    }
}
