/*
 * Lets the user edit the profile of the User passed in the "user" intent extra, then uploads any
 * new pictures to Qiniu and sends the edited UserDetail to the server. onCreate binds the views,
 * and init fills them from the UserDetail. Pickers and child activities then write each choice
 * into both the views and that UserDetail as it arrives. The static qiniuFileList is shared with
 * PersonalSelectPhotoActivity: this screen clears it and seeds it with the stored photos as
 * already uploaded, the child adds local picks, and onActivityResult copies the names back into
 * the photo list. Pressing the ok button runs checkIfAllInputed, then uploadFiles, which calls
 * commitData only once every file in the batch is marked finished.
 */
package com.ralreria.gaming.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import citypicker.CityPicker;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.BlogItemType;
import com.ralreria.gaming.bean.QiniuFile;
import com.ralreria.gaming.bean.User;
import com.ralreria.gaming.bean.UserDetail;
import com.ralreria.gaming.core.Sex;
import com.ralreria.gaming.service.QiniuFileService;
import com.ralreria.gaming.service.UserService;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.util.PhotoSelectUtil;
import com.ralreria.gaming.view.CommonDialog;
import com.ralreria.gaming.view.ListDialog;
import com.cdsjrydjkj.bountygaming.android.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.yancy.imageselector.ImageSelectorActivity;

import datepicker.CustomDatePicker;
import datepicker.CustomDatePickerUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;

public class PersonalEditActivity extends BaseAppCompatActivity implements View.OnClickListener, CityPicker.OnSelectListener {

    private View backImage;

    private EditText nameEdit, descriptionEdit;

    private TextView ageEdit, areaEdit, sexEdit, photoEdit;

    private TextView headerHover;

    private ImageView headerImage;

    private Button okBtn;

    /**
     * User read from the intent extra; the pickers, uploadFiles and commitData edit its UserDetail
     * in place, and that object is what gets sent to the server.
     */
    private User user;

    private View headerLayout, ageLayout, sexLayout, areaLayout, descriptionLayout, photoLayout;

    /**
     * Local path of a newly cropped header picture; it stays unset until one is chosen, and
     * uploadFiles adds a header upload only when it is non-empty.
     */
    private String headerPhotoPath;

    private ListDialog dialog;

    private CityPicker cityPicker;

    private DatePickerDialog datePickerDialog;

    private int mYear, mMonth, mDay;

    /**
     * A tag button whose text is still the placeholder 添加标签 counts as having no tag, both in
     * validation and when commitData builds the tag list.
     */
    private Button tag1, tag2, tag3, tag4;

    /**
     * One request code per tag button for PersonalSelectTagActivity, so onActivityResult knows
     * which button the chosen tag belongs to.
     */
    public static final int REQUEST_CODE_TAG1 = 201;

    public static final int REQUEST_CODE_TAG2 = 202;

    public static final int REQUEST_CODE_TAG3 = 203;

    public static final int REQUEST_CODE_TAG4 = 204;

    /**
     * Request code for PersonalSelectPhotoActivity; its outcome is read from qiniuFileList, not
     * from the returned Intent.
     */
    public static final int REQUEST_CODE_SELECT_PHOTO = 300;

    /**
     * Shared with PersonalSelectPhotoActivity, which reads and edits it directly. Entries with
     * isFinish true are already on Qiniu under their Qiniu file name; the rest hold only a local
     * path and still need uploading.
     */
    public static List<QiniuFile> qiniuFileList = new ArrayList<>();

    /**
     * Overlay shown while uploads run; it is hidden when one upload fails or when all of them
     * finish.
     */
    private View uploadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before anything else so photos from an earlier edit session are not carried
        // over; init then reloads the stored ones.
        qiniuFileList.clear();
        super.onCreate(savedInstanceState);
        // The caller must pass a User with a non-null UserDetail under "user", because init and
        // every picker dereference it.
        user = (User) getIntent().getSerializableExtra("user");
        setContentView(R.layout.activity_personal_edit);
        headerHover = (TextView) findViewById(R.id.headerHover);
        // A single ListDialog is reused; the sex option sets its data and click listener each time
        // it opens it.
        dialog = new ListDialog(this, "请选择", null);
        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.nameEdit);
        areaEdit = (TextView) findViewById(R.id.areaEdit);
        ageEdit = (TextView) findViewById(R.id.ageEdit);
        sexEdit = (TextView) findViewById(R.id.sexEdit);
        descriptionEdit = (EditText) findViewById(R.id.descriptionEdit);
        photoEdit = (TextView) findViewById(R.id.photoEdit);
        uploadingLayout = findViewById(R.id.uploadingLayout);
        headerImage = (ImageView) findViewById(R.id.headerImage);
        okBtn = (Button) findViewById(R.id.okBtn);
        okBtn.setOnClickListener(this);
        headerLayout = findViewById(R.id.headerLayout);
        headerLayout.setOnClickListener(this);
        ageLayout = findViewById(R.id.ageLayout);
        ageLayout.setOnClickListener(this);
        sexLayout = findViewById(R.id.sexLayout);
        sexLayout.setOnClickListener(this);
        areaLayout = findViewById(R.id.areaLayout);
        areaLayout.setOnClickListener(this);
        descriptionLayout = findViewById(R.id.descriptionLayout);
        descriptionLayout.setOnClickListener(this);
        photoLayout = findViewById(R.id.photoLayout);
        photoLayout.setOnClickListener(this);
        tag1 = (Button) findViewById(R.id.tag1);
        tag1.setOnClickListener(this);
        tag2 = (Button) findViewById(R.id.tag2);
        tag2.setOnClickListener(this);
        tag3 = (Button) findViewById(R.id.tag3);
        tag3.setOnClickListener(this);
        tag4 = (Button) findViewById(R.id.tag4);
        tag4.setOnClickListener(this);
        // init runs last because it fills views that must already be bound.
        init();
    }

    private void init() {
        // This activity is the OnSelectListener, so a city pick lands in onSelect.
        cityPicker = new CityPicker(this, this, false, 3);
        //获取日历的一个实例，里面包含了当前的年月日
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here is February; the dialog below also opens
        // on year 2000, month index 1, day 1.
        calendar.set(2000, 1, 1);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    //dialog中的确定按钮的监听，点击确定按钮后，更新当前的日期
                    public void onDateSet(DatePicker dp, int year,
                                          int month, int dayOfMonth) {
                        // Starts from the current time and overwrites only year, month and day, so
                        // the time of day comes from now.
                        Calendar tempCal = Calendar.getInstance();
                        tempCal.set(Calendar.YEAR, year);
                        tempCal.set(Calendar.MONTH, month);
                        tempCal.set(Calendar.DATE, dayOfMonth);
                        // getAge catches its own exceptions and returns 0, so this empty catch
                        // only wraps the text update.
                        try {
                            ageEdit.setText("" + getAge(tempCal.getTime()));
                        } catch (Exception e) {
                        }
                        // The birth date is stored whatever age was computed for it.
                        user.getUserDetail().setBirth(tempCal.getTime());
                    }
                }, 2000, 1, 1);
        UserDetail userDetail = user.getUserDetail();
        // A stored header is a Qiniu file name, so it loads through the Qiniu loader; a newly
        // picked header is shown from its local path in onActivityResult.
        if (!TextUtils.isEmpty(userDetail.getHeaderFilePath())) {
            ImageHelper.getInstance(this).disPlayQiniuImage(userDetail.getHeaderFilePath(), headerImage);
        }
        nameEdit.setText(userDetail.getNickname());
        if (TextUtils.isEmpty(userDetail.getNickname())) {
            // Nothing on this screen shows the icon again, so it stays hidden for this visit even
            // after a nickname is typed.
            backImage.setVisibility(View.GONE);
        }
        if (userDetail.getBirth() != null) {
            ageEdit.setText("" + getAge(userDetail.getBirth()));
        }
        if (userDetail.getSex() != null) {
            sexEdit.setText(userDetail.getSex().getName());
        }
        // Joins the non-empty parts with single spaces: province P, city C and area A give "P C
        // A", and an empty city gives "P A". A city without a province gives a leading space.
        String areaString = "";
        if (!TextUtils.isEmpty(userDetail.getProvince())) {
            areaString = areaString + userDetail.getProvince();
        }
        if (!TextUtils.isEmpty(userDetail.getCity())) {
            areaString = areaString + " " + userDetail.getCity();
        }
        if (!TextUtils.isEmpty(userDetail.getArea())) {
            areaString = areaString + " " + userDetail.getArea();
        }
        areaEdit.setText(areaString);
        descriptionEdit.setText(userDetail.getDescription());

        // Fills the buttons in list order. Tags past the fourth are not shown, and buttons beyond
        // the list size keep their layout text.
        if (userDetail.getTagList() != null && userDetail.getTagList().size() > 0) {
            tag1.setText(userDetail.getTagList().get(0));
            tag1.setTextColor(Color.WHITE);
            tag1.setBackgroundResource(R.drawable.btn_apply_edit_btngroup_select);
            if (userDetail.getTagList().size() > 1) {
                tag2.setText(userDetail.getTagList().get(1));
                tag2.setTextColor(Color.WHITE);
                tag2.setBackgroundResource(R.drawable.btn_apply_edit_btngroup_select);
            }
            if (userDetail.getTagList().size() > 2) {
                tag3.setText(userDetail.getTagList().get(2));
                tag3.setTextColor(Color.WHITE);
                tag3.setBackgroundResource(R.drawable.btn_apply_edit_btngroup_select);
            }
            if (userDetail.getTagList().size() > 3) {
                tag4.setText(userDetail.getTagList().get(3));
                tag4.setTextColor(Color.WHITE);
                tag4.setBackgroundResource(R.drawable.btn_apply_edit_btngroup_select);
            }
        }
        if (userDetail.getPhotoList() != null && userDetail.getPhotoList().size() > 0) {
            photoEdit.setText("" + userDetail.getPhotoList().size());
            for (String imagePath : userDetail.getPhotoList()) {
                // Each stored photo becomes a finished entry whose path and Qiniu name are both
                // the stored name, so uploadFiles skips it and the photo grid loads it from Qiniu.
                QiniuFile qiniuFile = new QiniuFile(imagePath, BlogItemType.IMAGE, null,
                        null, null);
                qiniuFile.setFinish(true);
                qiniuFile.setQiniuFileName(imagePath);
                qiniuFileList.add(qiniuFile);
            }
        } else {
            photoEdit.setText("0");
        }
    }

    /**
     * 上传用户信息
     */
    private void commitData() {
        // Collects only tags that differ from the placeholder and keeps button order; because
        // checkIfAllInputed requires all four tags, a save normally sends four.
        UserDetail userDetail = user.getUserDetail();
        List<String> tagList = new ArrayList<>();
        if (!tag1.getText().toString().equals("添加标签")) {
            tagList.add(tag1.getText().toString());
        }
        if (!tag2.getText().toString().equals("添加标签")) {
            tagList.add(tag2.getText().toString());
        }
        if (!tag3.getText().toString().equals("添加标签")) {
            tagList.add(tag3.getText().toString());
        }
        if (!tag4.getText().toString().equals("添加标签")) {
            tagList.add(tag4.getText().toString());
        }
        userDetail.setTagList(tagList);
        userDetail.setNickname(nameEdit.getText().toString());
        userDetail.setDescription(descriptionEdit.getText().toString());
        // Any text other than 男 is saved as FEMALE; validation has already required some choice.
        if (sexEdit.getText().toString().equals("男")) {
            userDetail.setSex(Sex.MALE);
        } else {
            userDetail.setSex(Sex.FEMALE);
        }
        // Birth, province, city, area, photo list and header path were already written into
        // userDetail by the pickers and uploadFiles, so this call sends them too.
        ApiManager.getInstance(this).editUserInfo(userDetail, new Subscriber<User>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures go to ApiHandleUtil, and the local UserDetail keeps the edits either
                // way.
                ApiHandleUtil.httpException(e, PersonalEditActivity.this, true);
            }

            @Override
            public void onNext(User user) {
                // Replaces the session user's detail with the one the server returned, so the
                // logged-in user holds the saved profile.
                UserService.getInstance(PersonalEditActivity.this).getCurrentLoginUser().setUserDetail(user.getUserDetail());
                Toast.makeText(PersonalEditActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 先提交文件到七牛
     */
    private void uploadFiles() {
        // Builds one batch: the new header first, if there is one, then every gallery entry.
        final List<QiniuFile> qiniuFiles = new ArrayList<>();
        if (!TextUtils.isEmpty(headerPhotoPath)) {
            final QiniuFile qiniuFile = new QiniuFile(headerPhotoPath, BlogItemType.IMAGE, null, null, null);
            qiniuFiles.add(qiniuFile);
            // The header path is set to the Qiniu name before the upload runs, and commitData only
            // runs after every upload succeeds, so the name it sends is already on Qiniu.
            user.getUserDetail().setHeaderFilePath(qiniuFile.getQiniuFileName());
        }
        qiniuFiles.addAll(qiniuFileList);
        // With nothing pending, for example only stored photos and no new header, the profile is
        // saved at once.
        if (!isAllFilesUploaded(qiniuFiles)) {
            uploadingLayout.setVisibility(View.VISIBLE);
            // Uploads run at the same time. Each completion marks its own file finished, and the
            // last one to finish starts commitData. A failed upload leaves its file unfinished, so
            // the profile is not saved until 保存 uploads it again.
            for (final QiniuFile qFile : qiniuFiles) {
                if (!qFile.isFinish()) {
                    QiniuFileService.getInstance(PersonalEditActivity.this).uploadFile(qFile.getPath(), qFile.getQiniuFileName(), new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // Other uploads in the batch keep running after a failure, but this
                            // file stays unfinished, so the check below cannot pass for this
                            // batch.
                            if (!info.isOK()) {
                                uploadingLayout.setVisibility(View.GONE);
                                Toast.makeText(PersonalEditActivity.this, "上传失败：" + info.error, Toast.LENGTH_LONG).show();
                                return;
                            }
                            qFile.setFinish(true);
                            // The batch holds the same QiniuFile objects as qiniuFileList, so
                            // gallery entries marked finished here are skipped on a later save.
                            if (isAllFilesUploaded(qiniuFiles)) {
                                uploadingLayout.setVisibility(View.GONE);
                                commitData();
                            }
                        }
                    }, new UpProgressHandler() {
                        @Override
                        public void progress(String key, double percent) {

                        }
                    });
                }
            }
        } else {
            commitData();
        }
    }

    /**
     * Returns true for an empty list, so an empty batch goes straight to commitData.
     */
    private boolean isAllFilesUploaded(List<QiniuFile> qiniuFiles) {
        for (QiniuFile qf : qiniuFiles) {
            if (!qf.isFinish()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows a one-button message that closes itself on OK; the validation below uses it.
     */
    public void showDialog(String dialogText) {
        final CommonDialog dialog = new CommonDialog(this, dialogText);
        dialog.alert(new CommonDialog.CommonDialogOkListener() {
            @Override
            public void onOk() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks the fields in screen order and stops at the first empty one, so each press shows a
     * single message.
     */
    private boolean checkIfAllInputed() {
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            showDialog("请输入昵称");
            return false;
        }
        if (TextUtils.isEmpty(ageEdit.getText().toString())) {
            showDialog("请选择年龄");
            return false;
        }
        if (TextUtils.isEmpty(sexEdit.getText().toString())) {
            showDialog("请选择性别");
            return false;
        }
        if (TextUtils.isEmpty(areaEdit.getText().toString())) {
            showDialog("请选择所在地");
            return false;
        }
        if (TextUtils.isEmpty(descriptionEdit.getText().toString())) {
            showDialog("请输入个人简介");
            return false;
        }
        // every one of the four tags has to be set
        if (tag1.getText().toString().equals("添加标签") || tag2.getText().toString().equals("添加标签")
                || tag3.getText().toString().equals("添加标签") || tag4.getText().toString().equals("添加标签")) {
            showDialog("请添加个性标签");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // All clicks come here and are told apart by view identity.
        if (v == backImage) {
            finish();
        } else if (v == sexLayout) {
            // Key and value are both the Sex name. The chosen value goes into sexEdit, and
            // commitData maps 男 back to MALE.
            List<ListDialog.ListDialogData> dataList = new ArrayList<>();
            ListDialog.ListDialogData item1 = new ListDialog.ListDialogData() {
                @Override
                public String getKey() {
                    return Sex.MALE.getName();
                }

                @Override
                public String getValue() {
                    return Sex.MALE.getName();
                }
            };
            ListDialog.ListDialogData item2 = new ListDialog.ListDialogData() {
                @Override
                public String getKey() {
                    return Sex.FEMALE.getName();
                }

                @Override
                public String getValue() {
                    return Sex.FEMALE.getName();
                }
            };
            dataList.add(item1);
            dataList.add(item2);
            dialog.setData(dataList);
            dialog.setOnListDialogItemClickListener(new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onClick(int position, ListDialog.ListDialogData data, Object object) {
                    sexEdit.setText(data.getValue());
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (v == okBtn) {
            // Nothing is uploaded or saved unless every field passes.
            if (checkIfAllInputed()) {
                uploadFiles();
            }
        } else if (v == areaLayout) {
            cityPicker.show();
        } else if (v == ageLayout) {
            // The picker returns its choice as text, which is parsed with the pattern yyyy-MM-dd
            // HH:mm; text that does not match leaves birth and age unchanged.
            CustomDatePickerUtil.showDatePicker(PersonalEditActivity.this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        Date date = dateFormat.parse(time);
                        user.getUserDetail().setBirth(date);
                        ageEdit.setText("" + getAge(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (v == headerLayout) {
            // Request code REQUEST_IMAGE in onActivityResult is the result of this crop picker.
            new PhotoSelectUtil().selectPhotoCrop(PersonalEditActivity.this, 200, 200);
        } else if (v == tag1) {
            // The request code ties the chosen tag to this button.
            startActivityForResult(new Intent(this, PersonalSelectTagActivity.class), REQUEST_CODE_TAG1);
        } else if (v == tag2) {
            startActivityForResult(new Intent(this, PersonalSelectTagActivity.class), REQUEST_CODE_TAG2);
        } else if (v == tag3) {
            startActivityForResult(new Intent(this, PersonalSelectTagActivity.class), REQUEST_CODE_TAG3);
        } else if (v == tag4) {
            startActivityForResult(new Intent(this, PersonalSelectTagActivity.class), REQUEST_CODE_TAG4);
        } else if (v == photoLayout) {
            // The child screen edits qiniuFileList directly; the count and photo list are
            // refreshed in onActivityResult.
            startActivityForResult(new Intent(this, PersonalSelectPhotoActivity.class), REQUEST_CODE_SELECT_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected path becomes the new header. It is shown from disk now and
        // uploaded on the next save.
        if (requestCode == ImageSelectorActivity.REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("select_result");
            headerPhotoPath = photos.get(0);
            ImageHelper.getInstance(PersonalEditActivity.this).displayLocalImage(headerPhotoPath, headerImage);
        }
        // Tag results are passed on with their raw result code, and updateTagBtn applies the tag
        // only for code 1.
        if (requestCode == REQUEST_CODE_TAG1) {
            updateTagBtn(resultCode, data, tag1);
        }
        if (requestCode == REQUEST_CODE_TAG2) {
            updateTagBtn(resultCode, data, tag2);
        }
        if (requestCode == REQUEST_CODE_TAG3) {
            updateTagBtn(resultCode, data, tag3);
        }
        if (requestCode == REQUEST_CODE_TAG4) {
            updateTagBtn(resultCode, data, tag4);
        }
        // Handled whatever the result code, because the photo screen edits qiniuFileList in place.
        // The photo list is rebuilt from every entry's Qiniu name, including entries not yet
        // uploaded, which uploadFiles later stores under those names.
        if (requestCode == REQUEST_CODE_SELECT_PHOTO) {
            photoEdit.setText("" + qiniuFileList.size());
            List<String> uploadedPic = new ArrayList<String>();
            user.getUserDetail().setPhotoList(uploadedPic);
            if (qiniuFileList.size() > 0) {
                for (QiniuFile qiniuFile : qiniuFileList) {
                    uploadedPic.add(qiniuFile.getQiniuFileName());
                }
            }
        }
    }

    /**
     * Result code 1 means a tag was picked and sent in the "tag" extra; any other code leaves the
     * button unchanged.
     */
    private void updateTagBtn(int resultCode, Intent data, TextView tagText) {
        if (resultCode == 1) {
            tagText.setText(data.getStringExtra("tag"));
            tagText.setTextColor(Color.WHITE);
            tagText.setBackgroundResource(R.drawable.btn_apply_edit_btngroup_select);
        }
    }

    @Override
    public void onSelect(String province, String city, String area) {
        // The label puts two spaces between parts, unlike the single spaces init uses for stored
        // values.
        areaEdit.setText(province + "  " + city + "  " + area);
        user.getUserDetail().setProvince(province);
        user.getUserDetail().setCity(city);
        user.getUserDetail().setArea(area);
    }

    /**
     * Counts whole years from birthDay to now: the year difference, minus one if this year's
     * birthday has not come yet. For example, a year difference of 30, birth month index 5 day 20,
     * and now month index 5 day 10 give 29; on day 20 or later the result is 30. A birth date
     * after now, or any other exception, yields 0.
     */
    public int getAge(Date birthDay) {
        try {
            Calendar cal = Calendar.getInstance();
            if (cal.getTime().before(birthDay)) {
                throw new IllegalArgumentException(
                        "The birthDay is before Now.It's unbelievable!");
            }
            int yearNow = cal.get(Calendar.YEAR);
            int monthNow = cal.get(Calendar.MONTH);
            int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
            cal.setTime(birthDay);

            int yearBirth = cal.get(Calendar.YEAR);
            int monthBirth = cal.get(Calendar.MONTH);
            int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

            int age = yearNow - yearBirth;

            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    if (dayOfMonthNow < dayOfMonthBirth) age--;
                } else {
                    age--;
                }
            }
            return age;
        } catch (Exception e) {
            return 0;
        }
    }
}
