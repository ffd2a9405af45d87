/*
 * Collects ID-card details for verification: real name, sex, card number and photos of the front
 * and back. An optional "verify" extra prefills the form and wraps any stored photos as QiniuFile
 * objects already marked finished. On commit, the form is validated and then either submitted at
 * once, when both photos are finished, or the unfinished photos are uploaded through
 * QiniuFileService first. Each upload callback checks whether both are done and then calls
 * pushData. pushData sends a ModifyIdcardDto. For a new record it goes on to VerifyPhotoActivity;
 * otherwise it just finishes.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.BlogItemType;
import com.ralreria.gaming.bean.ModifyIdcardDto;
import com.ralreria.gaming.bean.QiniuFile;
import com.ralreria.gaming.bean.Verify;
import com.ralreria.gaming.core.Sex;
import com.ralreria.gaming.service.QiniuFileService;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.util.LimitInputTextWatcher;
import com.ralreria.gaming.util.PhotoSelectUtil;
import com.ralreria.gaming.view.ListDialog;
import com.cdsjrydjkj.bountygaming.android.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.yancy.imageselector.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;

public class VerifyIdCardActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private View backBtn;
    private EditText nameEdit;
    private EditText idcardEdit;
    private ImageView idcardFrontImage;
    private ImageView idcardBackImage;
    private Button commitBtn;
    private TextView frontUploading;
    private TextView backUploading;
    private ListDialog dialog;
    private TextView sexTv;
    private View sexLayout;
    private Sex sex;
    /**
     * 0 means front and 1 means back. It is set when a photo is tapped and read when the picker
     * result comes back in onImageSelected.
     */
    private int selectImageIndex = 0;
    /**
     * Null until a photo is picked or prefilled. Each new pick replaces the object with one that
     * is not finished, so that photo must be uploaded again.
     */
    private QiniuFile frontQiniuFile;
    private QiniuFile backQiniuFile;
    /**
     * Record passed in by the caller. Null means a first-time entry, which decides where pushData
     * navigates after a successful submit.
     */
    private Verify verify;
    private static final int REQUEST_CODE_PERMISSION_IMAGE = 111;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before init runs, because init prefills the form from it.
        verify = (Verify) getIntent().getSerializableExtra("verify");
        setContentView(R.layout.activity_verify_idcard);
        // Default when the user never opens the sex dialog; init takes an edited record's sex.
        sex = Sex.MALE;
        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        nameEdit = findViewById(R.id.nameEdit);
        nameEdit.addTextChangedListener(new LimitInputTextWatcher(nameEdit));
        idcardEdit = findViewById(R.id.idcardEdit);
        idcardFrontImage = findViewById(R.id.idcardFrontImage);
        idcardFrontImage.setOnClickListener(this);
        idcardBackImage = findViewById(R.id.idcardBackImage);
        idcardBackImage.setOnClickListener(this);
        frontUploading = findViewById(R.id.frontUploading);
        backUploading = findViewById(R.id.backUploading);
        commitBtn = findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(this);
        sexLayout = findViewById(R.id.sexLayout);
        sexLayout.setOnClickListener(this);
        sexTv = findViewById(R.id.sexTv);
        // One dialog is created per screen. Its items and click listener are set again on every
        // sex tap.
        dialog = new ListDialog(this,"请选择",null);
        init();
    }

    /**
     * Runs only for an existing record. Stored photos get an empty local path and finish set to
     * true, so isAllFileUploaded counts them as done and commit sends their stored names without
     * uploading again.
     */
    private void init() {
        if(verify != null) {
            nameEdit.setText(verify.getRealName());
            if(verify.getSex() != null) {
                sexTv.setText(verify.getSex().getName());
                sex = verify.getSex();
            }
            idcardEdit.setText(verify.getCardid());
            if(!TextUtils.isEmpty(verify.getCardidFront())) {
                // The commit button's label changes only when a front image is already on record.
                commitBtn.setText("重新上传");
                ImageHelper.getInstance(this).disPlayQiniuImage(verify.getCardidFront(),idcardFrontImage);
                frontQiniuFile = new QiniuFile("", BlogItemType.IMAGE, idcardFrontImage, frontUploading, null);
                frontQiniuFile.setQiniuFileName(verify.getCardidFront());
                frontQiniuFile.setFinish(true);
            }
            if(!TextUtils.isEmpty(verify.getCardidBack())) {
                ImageHelper.getInstance(this).disPlayQiniuImage(verify.getCardidBack(),idcardBackImage);
                backQiniuFile = new QiniuFile("", BlogItemType.IMAGE, idcardFrontImage, backUploading, null);
                backQiniuFile.setQiniuFileName(verify.getCardidBack());
                backQiniuFile.setFinish(true);
            }
        }
    }

    /**
     * Repeats the name and length checks because upload callbacks call it directly. Both QiniuFile
     * fields are non-null here, since every caller first gets true from isAllFileUploaded.
     */
    private void pushData() {
        String name = nameEdit.getText().toString();
        if(TextUtils.isEmpty(name)) {
            Toast.makeText(this,"请输入姓名",Toast.LENGTH_SHORT).show();
            return;
        }
        String idcard = idcardEdit.getText().toString();
        // Only the length floor is checked: a 17-character value is rejected, while 18 or more
        // characters pass whatever they contain.
        if(TextUtils.isEmpty(idcard) || idcard.length() < 18) {
            Toast.makeText(this,"身份证格式不正确",Toast.LENGTH_SHORT).show();
            return;
        }
        ModifyIdcardDto dto = new ModifyIdcardDto();
        dto.setSex(sex);
        dto.setRealName(name);
        dto.setCardid(idcard);
        dto.setCardidFront(frontQiniuFile.getQiniuFileName());
        dto.setCardidBack(backQiniuFile.getQiniuFileName());
        ApiManager.getInstance(VerifyIdCardActivity.this).commitIdCardInfo(dto, new Subscriber<Verify>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e,VerifyIdCardActivity.this,true);
            }

            @Override
            public void onNext(Verify verify) {
                Toast.makeText(VerifyIdCardActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
                // The outer field, not the callback parameter, decides the route. When it is null,
                // the server's returned Verify and fromPrevious=true are passed to the photo step.
                if(VerifyIdCardActivity.this.verify == null) {
                    Intent intent = new Intent(VerifyIdCardActivity.this,VerifyPhotoActivity.class);
                    intent.putExtra("verify",verify);
                    intent.putExtra("fromPrevious",true);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v == backBtn) {
            finish();
        } else if(v == commitBtn) {
            // Validating before anything else stops a bad form from starting uploads.
            String name = nameEdit.getText().toString();
            if(TextUtils.isEmpty(name)) {
                Toast.makeText(this,"请输入姓名",Toast.LENGTH_SHORT).show();
                return;
            }
            String idcard = idcardEdit.getText().toString();
            if(TextUtils.isEmpty(idcard) || idcard.length() < 18) {
                Toast.makeText(this,"身份证格式不正确",Toast.LENGTH_SHORT).show();
                return;
            }
            // If both photos are already finished, the form is submitted at once. Otherwise
            // uploads start, and the last one to finish submits.
            if(isAllFileUploaded()) {
                pushData();
            } else {
                uploadFiles();
            }
        } else if(v == idcardFrontImage) {
            selectImageIndex = 0;
            // With camera permission, the picker opens with false. Without it, permission is
            // requested and onRequestPermissionsResult opens the picker with true.
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                new PhotoSelectUtil().selectPhotos(VerifyIdCardActivity.this,false);
            } else {
                ActivityCompat.requestPermissions(VerifyIdCardActivity.this, new String[]{Manifest.permission.CAMERA},REQUEST_CODE_PERMISSION_IMAGE);
            }
        } else if(v == idcardBackImage) {
            selectImageIndex = 1;
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                new PhotoSelectUtil().selectPhotos(VerifyIdCardActivity.this,false);
            } else {
                ActivityCompat.requestPermissions(VerifyIdCardActivity.this, new String[]{Manifest.permission.CAMERA},REQUEST_CODE_PERMISSION_IMAGE);
            }
        } else if(v == sexLayout) {
            // The two-item list is rebuilt on every tap. Each item uses the sex's name as both key
            // and value.
            List<ListDialog.ListDialogData> list = new ArrayList<>();
            ListDialog.ListDialogData maleItem = new ListDialog.ListDialogData() {
                @Override
                public String getKey() {
                    return Sex.MALE.getName();
                }

                @Override
                public String getValue() {
                    return Sex.MALE.getName();
                }
            };
            ListDialog.ListDialogData femaleItem = new ListDialog.ListDialogData() {
                @Override
                public String getKey() {
                    return Sex.FEMALE.getName();
                }

                @Override
                public String getValue() {
                    return Sex.FEMALE.getName();
                }
            };
            list.add(maleItem);
            list.add(femaleItem);
            dialog.setData(list);
            dialog.setOnListDialogItemClickListener(new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onClick(int index, ListDialog.ListDialogData data, Object view) {
                    sexTv.setText(data.getValue());
                    // The chosen value is compared with a fixed literal; any other value selects
                    // FEMALE.
                    if(data.getValue().equals("男")) {
                        sex = Sex.MALE;
                    } else {
                        sex = Sex.FEMALE;
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Returns true only when both files exist and are finished. If either is null, the result is
     * false.
     */
    private boolean isAllFileUploaded() {
        if(frontQiniuFile != null && backQiniuFile != null)
             return frontQiniuFile.isFinish() && backQiniuFile.isFinish();
        return false;
    }

    private void uploadFiles() {
        List<QiniuFile> list = new ArrayList<>();
        list.add(frontQiniuFile);
        list.add(backQiniuFile);
        if(frontQiniuFile == null) {
            Toast.makeText(VerifyIdCardActivity.this,"请上传身份证正面",Toast.LENGTH_SHORT).show();
            return;
        }
        if(backQiniuFile == null) {
            Toast.makeText(VerifyIdCardActivity.this,"请上传身份证反面",Toast.LENGTH_SHORT).show();
            return;
        }
        // Finished files are skipped. When editing a record with stored photos and a newly picked
        // back, only the back is uploaded, and its completion triggers pushData.
        for(final QiniuFile qiniuFile : list) {
            if(qiniuFile.isFinish()) {
                continue;
            }
            // The overlay text view shows progress and failure for this file.
            qiniuFile.getHoverTv().setVisibility(View.VISIBLE);
            // The upload key is the file's own name, which pushData later puts into the dto.
            QiniuFileService.getInstance(this).uploadFile(qiniuFile.getPath(), qiniuFile.getQiniuFileName(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // A null info is treated as success. On failure, finish stays false, so the
                    // next commit tap retries only this file.
                    if(info != null && !info.isOK()) {
                        Toast.makeText(VerifyIdCardActivity.this,"上传失败：" + info.error,Toast.LENGTH_LONG).show();
                        qiniuFile.getHoverTv().setText("上传失败");
                        return;
                    }
                    // Each callback checks both files, so the second upload to complete submits,
                    // in either order.
                    qiniuFile.setFinish(true);
                    if(isAllFileUploaded()) {
                        pushData();
                    }
                }
            }, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    // percent runs from 0 to 1 and is cut to a whole number. For example, 0.456
                    // shows as 45%.
                    qiniuFile.getHoverTv().setText((int) (percent * 100) + "%");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_IMAGE and "select_result" are the request code and extra the photo picker
        // returns; only the first selected path is used.
        if(requestCode == ImageSelectorActivity.REQUEST_IMAGE && resultCode == RESULT_OK) {
            if(data != null) {
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                onImageSelected(list.get(0));
            }
        }
    }

    /**
     * Shows the picked local image and creates a new unfinished QiniuFile for the side chosen by
     * selectImageIndex.
     */
    private void onImageSelected(String path) {
        if(selectImageIndex == 0) {
            ImageHelper.getInstance(this).displayLocalImage(path,idcardFrontImage);
            frontQiniuFile = new QiniuFile(path, BlogItemType.IMAGE,idcardFrontImage,frontUploading,null);
        } else {
            ImageHelper.getInstance(this).displayLocalImage(path,idcardBackImage);
            backQiniuFile = new QiniuFile(path, BlogItemType.IMAGE,idcardFrontImage,backUploading,null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For the camera request, shows a toast asking to enable the camera permission, then opens
        // the picker with true.
        if(requestCode == REQUEST_CODE_PERMISSION_IMAGE) {
            Toast.makeText(VerifyIdCardActivity.this,"请打开拍照权限",Toast.LENGTH_SHORT).show();
            new PhotoSelectUtil().selectPhotos(VerifyIdCardActivity.this,true);
        }
    }
}
