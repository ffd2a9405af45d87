/*
 * Shows and submits a per-game application form. onCreate binds the views and calls init, which
 * starts the fetch in getApplyInfo and sets up the sections and button groups for the current
 * projectType. The fetch's success or failure both lead to initWithData, which fills the form and
 * makes applyInfo non-null. Tapping ok copies the fields into applyInfo and checks them in order.
 * It then sends the form through commitData at once, or after uploadFiles has uploaded both
 * screenshots through QiniuFileService. Screenshots are picked with PhotoSelectUtil and returned
 * through onActivityResult into the slot named by selectImageIndex.
 */
package com.ralreria.gaming.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import com.ralreria.gaming.bean.ApplyCard;
import com.ralreria.gaming.bean.ApplyInfo;
import com.ralreria.gaming.bean.BlogItemType;
import com.ralreria.gaming.bean.CredentialsType;
import com.ralreria.gaming.bean.GameLoginWay;
import com.ralreria.gaming.bean.PhoneSystem;
import com.ralreria.gaming.bean.ProjectType;
import com.ralreria.gaming.bean.QiniuFile;
import com.ralreria.gaming.service.QiniuFileService;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.util.LimitInputTextWatcher;
import com.ralreria.gaming.util.PhotoSelectUtil;
import com.ralreria.gaming.view.ListDialog;
import com.ralreria.gaming.view.LoadingDialog;
import com.cdsjrydjkj.bountygaming.android.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.yancy.imageselector.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;

public class ApplyInfoActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the camera permission request; onRequestPermissionsResult reacts only to
     * this code.
     */
    private static final int REQUEST_CODE_PERMISSION_IMAGE = 211;

    private ProjectType projectType;
    private ApplyInfo applyInfo;
    /**
     * Status passed in under the "applyStatus" extra, defaulting to 0. It sets the ok label in
     * initWithData and is forwarded unchanged to PriceSelectActivity after a save.
     */
    private int gameApplyStatus = 0;

    private View backImage;
    /**
     * Single credential-type dialog, created once in onCreate and given fresh data on each tap;
     * the grade and area pickers build a new ListDialog every time instead.
     */
    private ListDialog dialog;

    private EditText nameEdit;
    private TextView credentialsTypeEdit;
    private EditText credentialsNoEdit;
    private EditText qqWeixinEdit;
    private EditText nicknameEdit;
    private TextView areaEdit;
    private EditText heroEdit;
    private TextView gradeEdit;

    private View credentialsTypeLayout;
    private View areaLayout;
    private View gradeLayout;
    private View heroLayout;
    private TextView wellLabel;

    private Button sysBtn1;
    private Button sysBtn2;
    private Button loginWayBtn1;
    private Button loginWayBtn2;
    private View phoneSysLayout;
    private View loginWayLayout;

    private Button wellBtn1;
    private Button wellBtn2;
    private Button wellBtn3;
    private Button wellBtn4;
    private Button wellBtn5;
    private Button wellBtn6;
    private BtnGroup wellGroup;
    private BtnGroup sysGroup;
    private BtnGroup loginWayGroup;

    private ImageView idcardFrontImage;
    /**
     * Stays null until an image is picked for the first slot or the server returns a first
     * screenshot name. Its finish flag decides whether uploadFiles must upload it again.
     */
    private QiniuFile frontQiniuFile;
    private TextView frontUploading;

    private ImageView idcardBackImage;
    private QiniuFile backQiniuFile;
    private TextView backUploading;

    private Button okBtn;

    /**
     * Slot the next picked image goes to: 0 for the first screenshot, anything else for the
     * second. Set on tap, read in onImageSelected.
     */
    private int selectImageIndex = 0;

    /**
     * Grade names offered by the grade dialog for YXLM. The chosen string itself becomes the
     * card's max grade, so the array order is only the order shown in the dialog.
     */
    public static String[] yxlmGrades = new String[]{"英勇黄铜I", "英勇黄铜II", "英勇黄铜III", "英勇黄铜IV", "英勇黄铜V", "不屈白银I", "不屈白银II", "不屈白银III", "不屈白银IV", "不屈白银V",
            "荣耀黄金I", "荣耀黄金II", "荣耀黄金III", "荣耀黄金IV", "荣耀黄金V",
            "华贵铂金I", "华贵铂金II", "华贵铂金III", "华贵铂金IV", "华贵铂金V",
            "璀璨钻石I", "璀璨钻石II", "璀璨钻石III", "璀璨钻石IV", "璀璨钻石V",
            "超凡大师", "最强王者"};
    /**
     * Grade names offered for WZRY, stored on the card verbatim like the other grade lists.
     */
    public static String[] wzryGrades = new String[]{"倔强黄铜I", "倔强黄铜II", "倔强黄铜III", "秩序白银I", "秩序白银II", "秩序白银III", "秩序白银IV",
            "荣耀黄金I", "荣耀黄金II", "荣耀黄金III", "荣耀黄金IV",
            "尊贵铂金Ⅰ", "尊贵铂金Ⅱ", "尊贵铂金Ⅲ", "尊贵铂金Ⅳ", "尊贵铂金Ⅴ",
            "永恒钻石Ⅰ", "永恒钻石Ⅱ", "永恒钻石Ⅲ", "永恒钻石Ⅳ", "永恒钻石Ⅴ",
            "至尊星耀Ⅰ", "至尊星耀Ⅱ", "至尊星耀Ⅲ", "至尊星耀Ⅳ", "至尊星耀Ⅴ",
            "荣耀王者"};
    /**
     * Grade names offered for QQDZZ.
     */
    public static String[] qqdzzGrades = new String[]{"青铜", "白银", "黄金", "白金", "钻石",
            "金钻", "精英", "史诗", "传说", "大师", "王者", "超神"};
    /**
     * Region names for the area dialog. init shows the area row only for YXLM, which is also the
     * only type whose area is required on submit.
     */
    public static String[] yxlmAreas = new String[]{"艾欧尼亚", "祖安", "诺克萨斯", "班德尔城", "皮尔特沃夫", "战争学院",
            "巨神峰", "雷瑟守备", "裁决之地", "黑色玫瑰", "暗影岛", "钢铁烈阳", "水晶之痕", "均衡教派",
            "影流", "守望之海", "征服之海", "卡拉曼达", "皮城警备", "比尔吉沃特", "德玛西亚",
            "弗雷尔卓德", "无畏先锋", "恕瑞玛", "扭曲丛林", "巨龙之巢", "教育网专区", "男爵领域"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are read before the layout is set. projectType chooses the placeholder
        // images below and, in init, which rows and labels appear.
        gameApplyStatus = getIntent().getIntExtra("applyStatus", 0);
        projectType = (ProjectType) getIntent().getSerializableExtra("projectType");
        setContentView(R.layout.activity_apply_info);
        dialog = new ListDialog(this, "请选择", null);

        backImage = findViewById(R.id.backImage);
        credentialsTypeLayout = findViewById(R.id.credentialsTypeLayout);
        credentialsTypeLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        idcardFrontImage = (ImageView) findViewById(R.id.idcardFrontImage);
        idcardFrontImage.setOnClickListener(this);
        idcardBackImage = (ImageView) findViewById(R.id.idcardBackImage);
        idcardBackImage.setOnClickListener(this);

        frontUploading = (TextView) findViewById(R.id.frontUploading);
        backUploading = (TextView) findViewById(R.id.backUploading);

        if (projectType == ProjectType.WZRY) {
            idcardFrontImage.setImageResource(R.drawable.game_apply_wzry_1);
            idcardBackImage.setImageResource(R.drawable.game_apply_wzry_2);
        }
        if (projectType == ProjectType.YXLM) {
            idcardFrontImage.setImageResource(R.drawable.game_apply_yxlm_1);
            idcardBackImage.setImageResource(R.drawable.game_apply_yxlm_2);
        }
        if (projectType == ProjectType.QQDZZ) {
            idcardFrontImage.setImageResource(R.drawable.game_apply_qqdzz_1);
            idcardBackImage.setImageResource(R.drawable.game_apply_qqdzz_2);
        }

        nameEdit = (EditText) findViewById(R.id.nameEdit);
        // Name input gets a LimitInputTextWatcher attached to the same field.
        nameEdit.addTextChangedListener(new LimitInputTextWatcher(nameEdit));
        credentialsTypeEdit = (TextView) findViewById(R.id.credentialsTypeEdit);
        credentialsNoEdit = (EditText) findViewById(R.id.credentialsNoEdit);
        qqWeixinEdit = (EditText) findViewById(R.id.qqWeixinEdit);
        nicknameEdit = (EditText) findViewById(R.id.nicknameEdit);
        areaEdit = (TextView) findViewById(R.id.areaEdit);
        heroEdit = (EditText) findViewById(R.id.heroEdit);
        gradeEdit = (TextView) findViewById(R.id.gradeEdit);
        okBtn = (Button) findViewById(R.id.okBtn);
        okBtn.setOnClickListener(this);

        sysBtn1 = (Button) findViewById(R.id.sysBtn1);
        sysBtn2 = (Button) findViewById(R.id.sysBtn2);
        loginWayBtn1 = (Button) findViewById(R.id.loginWayBtn1);
        loginWayBtn2 = (Button) findViewById(R.id.loginWayBtn2);

        wellBtn1 = (Button) findViewById(R.id.wellBtn1);
        wellBtn2 = (Button) findViewById(R.id.wellBtn2);
        wellBtn3 = (Button) findViewById(R.id.wellBtn3);
        wellBtn4 = (Button) findViewById(R.id.wellBtn4);
        wellBtn5 = (Button) findViewById(R.id.wellBtn5);
        wellBtn6 = (Button) findViewById(R.id.wellBtn6);

        phoneSysLayout = findViewById(R.id.phoneSysLayout);
        loginWayLayout = findViewById(R.id.loginWayLayout);
        areaLayout = findViewById(R.id.areaLayout);
        heroLayout = findViewById(R.id.heroLayout);
        gradeLayout = findViewById(R.id.gradeLayout);
        gradeLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);

        wellLabel = (TextView) findViewById(R.id.wellLabel);
        // init runs last because it uses every view looked up above.
        init();
    }

    private void init() {

        // The fetch starts before the groups below exist. initWithData reads sysGroup,
        // loginWayGroup and wellGroup, so they must be built by the time the fetch calls back.
        getApplyInfo();

        // Stays null when projectType matches none of the three branches. In each branch the array
        // lists only the visible well buttons, so a hidden sixth button never joins the group.
        Button[] btns = null;
        if (projectType == ProjectType.WZRY) {
            phoneSysLayout.setVisibility(View.VISIBLE);
            loginWayLayout.setVisibility(View.VISIBLE);
            heroLayout.setVisibility(View.VISIBLE);
            gradeLayout.setVisibility(View.VISIBLE);

            wellBtn1.setText("坦克");
            wellBtn2.setText("战士");
            wellBtn3.setText("刺客");
            wellBtn4.setText("法师");
            wellBtn5.setText("射手");
            wellBtn6.setText("辅助");
            btns = new Button[]{wellBtn1, wellBtn2, wellBtn3, wellBtn4, wellBtn5, wellBtn6};
        } else if (projectType == ProjectType.YXLM) {
            areaLayout.setVisibility(View.VISIBLE);
            heroLayout.setVisibility(View.VISIBLE);
            gradeLayout.setVisibility(View.VISIBLE);

            wellBtn1.setText("上单");
            wellBtn2.setText("打野");
            wellBtn3.setText("中单");
            wellBtn4.setText("ADC");
            wellBtn5.setText("辅助");
            wellBtn6.setVisibility(View.GONE);
            btns = new Button[]{wellBtn1, wellBtn2, wellBtn3, wellBtn4, wellBtn5};
        } else if (projectType == ProjectType.QQDZZ) {
            phoneSysLayout.setVisibility(View.VISIBLE);
            gradeLayout.setVisibility(View.VISIBLE);

            wellLabel.setText("擅长技巧");
            wellBtn1.setText("进攻");
            wellBtn2.setText("辅助");
            wellBtn3.setText("发育");
            wellBtn4.setText("合作");
            wellBtn5.setText("生存");
            wellBtn6.setVisibility(View.GONE);
            btns = new Button[]{wellBtn1, wellBtn2, wellBtn3, wellBtn4, wellBtn5};
        }

        // Up to three positions can be chosen. They are joined with commas in the order they were
        // tapped: with WZRY, tapping 刺客 then 坦克 stores "刺客,坦克". Clearing every choice stores an
        // empty string.
        wellGroup = new BtnGroup(3, new OnBtnGroupSelectChangeListener() {
            @Override
            public void onSelectChange(List<Button> selectedButtons) {
                String wellStr = "";
                for (int i = 0; i < selectedButtons.size(); i++) {
                    Button btn = selectedButtons.get(i);
                    if (i < selectedButtons.size() - 1) {
                        wellStr += btn.getText().toString() + ",";
                    } else {
                        wellStr += btn.getText().toString();
                    }
                }
                // applyInfo is set by initWithData, which runs after the fetch returns. BtnGroup
                // ignores taps until then, so applyInfo is never null here.
                applyInfo.getApplyCard().setWellPosition(wellStr);
            }
        }, btns);
        // Single-choice group: sysBtn1 maps to IOS and sysBtn2 to ANDROID.
        sysGroup = new BtnGroup(1, new OnBtnGroupSelectChangeListener() {
            @Override
            public void onSelectChange(List<Button> selectedButtons) {
                if (selectedButtons.contains(sysBtn1)) {
                    applyInfo.getApplyCard().setPhoneSystem(PhoneSystem.IOS);
                } else if (selectedButtons.contains(sysBtn2)) {
                    applyInfo.getApplyCard().setPhoneSystem(PhoneSystem.ANDROID);
                }
            }
        }, sysBtn1, sysBtn2);
        // Single-choice group: loginWayBtn1 maps to WEIXIN and loginWayBtn2 to QQ.
        loginWayGroup = new BtnGroup(1, new OnBtnGroupSelectChangeListener() {
            @Override
            public void onSelectChange(List<Button> selectedButtons) {
                if (selectedButtons.contains(loginWayBtn1)) {
                    applyInfo.getApplyCard().setLoginWay(GameLoginWay.WEIXIN);
                } else if (selectedButtons.contains(loginWayBtn2)) {
                    applyInfo.getApplyCard().setLoginWay(GameLoginWay.QQ);
                }
            }
        }, loginWayBtn1, loginWayBtn2);
    }

    /**
     * Makes the form usable whatever the fetch returned. A null applyInfo or a missing card is
     * replaced by an empty one, and the card is tagged with this activity's projectType. The
     * fields are then copied into the views.
     */
    void initWithData() {
        // Any status other than 0 or 3 replaces the ok button's label; its click handling stays
        // the same.
        if (gameApplyStatus != 0 && gameApplyStatus != 3) {
            okBtn.setText("购买次数");
        }
        // This is the path taken after a fetch error or a null result. Without it, applyInfo would
        // stay null and both the ok button and the button groups would ignore every tap.
        if (applyInfo == null) {
            applyInfo = new ApplyInfo();
        }
        if (applyInfo.getApplyCard() == null) {
            ApplyCard applyCard = new ApplyCard();
            applyCard.setProjectType(projectType);
            applyInfo.setApplyCard(applyCard);
        }

        nameEdit.setText(applyInfo.getName());
        if (applyInfo.getCredentialsType() != null) {
            credentialsTypeEdit.setText(applyInfo.getCredentialsType().getName());
        }
        credentialsNoEdit.setText(applyInfo.getCredentialsNo());
        qqWeixinEdit.setText(applyInfo.getQqWeixin());
        nicknameEdit.setText(applyInfo.getApplyCard().getNickname());
        areaEdit.setText(applyInfo.getApplyCard().getArea());
        gradeEdit.setText(applyInfo.getApplyCard().getMaxGrade());
        heroEdit.setText(applyInfo.getApplyCard().getWellHero());

        if (applyInfo.getApplyCard().getPhoneSystem() != null) {
            // Restoring matches by text, so this works only while a button's label equals the
            // stored enum's getName().
            sysGroup.selectButtons(applyInfo.getApplyCard().getPhoneSystem().getName());
        }
        if (applyInfo.getApplyCard().getLoginWay() != null) {
            loginWayGroup.selectButtons(applyInfo.getApplyCard().getLoginWay().getName());
        }
        if (applyInfo.getApplyCard().getWellPosition() != null) {
            // The restored selection follows button order, not the saved order. "刺客,坦克" comes back
            // as 坦克 then 刺客, so the next change writes "坦克,刺客".
            wellGroup.selectButtons(applyInfo.getApplyCard().getWellPosition());
        }

        // A screenshot already on the server is wrapped in a QiniuFile with an empty path and
        // marked finished. isAllFileUploaded then counts it as done, and uploadFiles skips it
        // unless the user picks a new image.
        if (!TextUtils.isEmpty(applyInfo.getApplyCard().getScreenshot1())) {
            ImageHelper.getInstance(this).disPlayQiniuImage(applyInfo.getApplyCard().getScreenshot1(), idcardFrontImage);
            frontQiniuFile = new QiniuFile("", BlogItemType.IMAGE, idcardFrontImage, frontUploading, null);
            frontQiniuFile.setQiniuFileName(applyInfo.getApplyCard().getScreenshot1());
            frontQiniuFile.setFinish(true);
        }
        if (!TextUtils.isEmpty(applyInfo.getApplyCard().getScreenshot2())) {
            ImageHelper.getInstance(this).disPlayQiniuImage(applyInfo.getApplyCard().getScreenshot2(), idcardBackImage);
            backQiniuFile = new QiniuFile("", BlogItemType.IMAGE, idcardFrontImage, backUploading, null);
            backQiniuFile.setQiniuFileName(applyInfo.getApplyCard().getScreenshot2());
            backQiniuFile.setFinish(true);
        }
    }

    /**
     * 从远程获取数据
     */
    public void getApplyInfo() {
        // Both onNext and onError end in initWithData, so the form fills in either way;
        // onCompleted adds nothing.
        ApiManager.getInstance(this).getApplyInfo(projectType, new Subscriber<ApplyInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                initWithData();
            }

            @Override
            public void onNext(ApplyInfo applyInfo) {
                // The parameter shadows the field, hence the qualified assignment. A null result
                // is later replaced with an empty ApplyInfo by initWithData.
                ApplyInfoActivity.this.applyInfo = applyInfo;
                initWithData();
            }
        });
    }

    /**
     * 提交数据
     */
    private void commitData() {
        // Both QiniuFile fields must be non-null here. Each caller reaches this only after
        // isAllFileUploaded returned true, which checks that first.
        applyInfo.getApplyCard().setScreenshot1(frontQiniuFile.getQiniuFileName());
        applyInfo.getApplyCard().setScreenshot2(backQiniuFile.getQiniuFileName());
        LoadingDialog.show(this);
        // The loading dialog is closed on both outcomes. On error the form stays open with the
        // data already copied into applyInfo.
        ApiManager.getInstance(this).updateApplyInfo(applyInfo, new Subscriber<ApplyInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dissmiss(ApplyInfoActivity.this);
                ApiHandleUtil.httpException(e, ApplyInfoActivity.this, true);
            }

            @Override
            public void onNext(ApplyInfo applyInfo) {
                // The returned ApplyInfo is not used. The activity moves on to PriceSelectActivity
                // with the same projectType and status, then finishes itself.
                Toast.makeText(ApplyInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                //提交之后就跳转到价格选择页面
                Intent intent = new Intent(ApplyInfoActivity.this, PriceSelectActivity.class);
                intent.putExtra("projectType", projectType);
                intent.putExtra("applyStatus", gameApplyStatus);
                startActivity(intent);
                LoadingDialog.dissmiss(ApplyInfoActivity.this);
                ApplyInfoActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == backImage) {
            finish();
        } else if (v == credentialsTypeLayout) {
            // Both key and value are the credential type's display name. Only the text view is
            // updated here; ok copies the chosen type into applyInfo.
            List<ListDialog.ListDialogData> data = new ArrayList<>();
            ListDialog.ListDialogData idCardData = new ListDialog.ListDialogData() {
                @Override
                public String getKey() {
                    return CredentialsType.IDCARD.getName();
                }

                @Override
                public String getValue() {
                    return CredentialsType.IDCARD.getName();
                }
            };
            ListDialog.ListDialogData studentData = new ListDialog.ListDialogData() {
                @Override
                public String getKey() {
                    return CredentialsType.STUDENT.getName();
                }

                @Override
                public String getValue() {
                    return CredentialsType.STUDENT.getName();
                }
            };
            // Dialog order is ID card first, then student card.
            data.add(idCardData);
            data.add(studentData);

            dialog.setData(data);
            dialog.setOnListDialogItemClickListener(new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onClick(int position, ListDialog.ListDialogData data, Object linkData) {
                    // The chosen name is matched back to a CredentialsType only when ok is tapped.
                    credentialsTypeEdit.setText(data.getValue());
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (v == okBtn) {
            // Nothing is submitted before the fetch has filled applyInfo.
            if (applyInfo == null) {
                return;
            }
            // The real-name fields are copied as they are; the credential type is the one whose
            // name the dialog put in credentialsTypeEdit.
            applyInfo.setName(nameEdit.getText().toString());
            // No match, for example with an empty text view, leaves the credential type applyInfo
            // already had, whether from the server or null.
            for (CredentialsType credentialsType : CredentialsType.values()) {
                if (credentialsType.getName().equals(credentialsTypeEdit.getText().toString())) {
                    applyInfo.setCredentialsType(credentialsType);
                }
            }
            applyInfo.setCredentialsNo(credentialsNoEdit.getText().toString());
            applyInfo.setQqWeixin(qqWeixinEdit.getText().toString());
            // Each card field is copied into the card before it is checked. A failed check returns
            // early, but the values copied before it stay on the card. Checks run in screen order,
            // and the first missing field is the one reported.
            applyInfo.getApplyCard().setNickname(nicknameEdit.getText().toString());
            if (TextUtils.isEmpty(applyInfo.getApplyCard().getNickname())) {
                Toast.makeText(this, "请输入游戏昵称", Toast.LENGTH_SHORT).show();
                return;
            }
            applyInfo.getApplyCard().setWellHero(heroEdit.getText().toString());
            if ((projectType == ProjectType.WZRY || projectType == ProjectType.YXLM) && TextUtils.isEmpty(applyInfo.getApplyCard().getWellHero())) {
                Toast.makeText(this, "请输入本命英雄", Toast.LENGTH_SHORT).show();
                return;
            }
            applyInfo.getApplyCard().setMaxGrade(gradeEdit.getText().toString());
            if (TextUtils.isEmpty(applyInfo.getApplyCard().getMaxGrade())) {
                Toast.makeText(this, "请选择段位", Toast.LENGTH_SHORT).show();
                return;
            }
            applyInfo.getApplyCard().setArea(areaEdit.getText().toString());
            if (projectType == ProjectType.YXLM && TextUtils.isEmpty(applyInfo.getApplyCard().getArea())) {
                Toast.makeText(this, "请选择所在大区", Toast.LENGTH_SHORT).show();
                return;
            }

            // Phone system, login way and well position are not read from views here. They were
            // already written to the card by the button-group listeners as the user tapped.
            if ((projectType == ProjectType.WZRY || projectType == ProjectType.QQDZZ) && applyInfo.getApplyCard().getPhoneSystem() == null) {
                Toast.makeText(this, "请选择手机系统", Toast.LENGTH_SHORT).show();
                return;
            }
            if (projectType == ProjectType.WZRY && applyInfo.getApplyCard().getLoginWay() == null) {
                Toast.makeText(this, "请选择登录方式", Toast.LENGTH_SHORT).show();
                return;
            }

            // Empty once every well button is deselected, since the listener then joins an empty
            // list.
            if (TextUtils.isEmpty(applyInfo.getApplyCard().getWellPosition())) {
                if (projectType == ProjectType.QQDZZ) {
                    Toast.makeText(this, "请选择擅长技巧", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "请选择擅长位置", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // With both screenshots already finished, the form is sent at once. Otherwise
            // uploadFiles either reports a missing screenshot or uploads the pending ones, and
            // commitData runs from the last upload's callback.
            if (isAllFileUploaded()) {
                commitData();
            } else {
                uploadFiles();
            }
        } else if (v == gradeLayout) {
            // The grade list follows projectType; with any other type the tap does nothing.
            String itemStrs[];
            if (projectType == ProjectType.YXLM) {
                itemStrs = yxlmGrades;
            } else if (projectType == ProjectType.WZRY) {
                itemStrs = wzryGrades;
            } else if (projectType == ProjectType.QQDZZ) {
                itemStrs = qqdzzGrades;
            } else {
                return;
            }
            // A new dialog is built on every tap, and only the text view changes on a pick. The
            // grade reaches the card when ok is tapped.
            final ListDialog listDialog = new ListDialog(this, "请选择段位", null);
            List<ListDialog.ListDialogData> data = new ArrayList<>();
            for (String itemStr : itemStrs) {
                ListDialog.ListDialogData listDialogData = new ListDialog.ListDialogDataImpl(itemStr, itemStr);
                data.add(listDialogData);
            }
            listDialog.setData(data);
            listDialog.setOnListDialogItemClickListener(new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onClick(int position, ListDialog.ListDialogData data, Object linkData) {
                    gradeEdit.setText(data.getValue());
                    listDialog.dismiss();
                }
            });
            listDialog.show();
        } else if (v == areaLayout) {
            // The region list is the same for every project type; only the row's visibility limits
            // it to YXLM.
            final ListDialog listDialog = new ListDialog(this, "请选择所在大区", null);
            List<ListDialog.ListDialogData> data = new ArrayList<>();
            for (String areaStr : yxlmAreas) {
                ListDialog.ListDialogData listDialogData = new ListDialog.ListDialogDataImpl(areaStr, areaStr);
                data.add(listDialogData);
            }
            listDialog.setData(data);
            listDialog.setOnListDialogItemClickListener(new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onClick(int position, ListDialog.ListDialogData data, Object linkData) {
                    areaEdit.setText(data.getValue());
                    listDialog.dismiss();
                }
            });
            listDialog.show();
        } else if (v == idcardFrontImage) {
            // The slot is set before the permission check, so the picked image still lands in the
            // first slot when it arrives through the permission path.
            selectImageIndex = 0;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                PhotoSelectUtil util = new PhotoSelectUtil();
                util.selectPhotos(this, false);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_IMAGE);
            }
        } else if (v == idcardBackImage) {
            // Same as the first slot, with index 1 so onImageSelected fills the second screenshot.
            selectImageIndex = 1;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                PhotoSelectUtil util = new PhotoSelectUtil();
                util.selectPhotos(this, false);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_IMAGE);
            }
        }
    }

    /**
     * 检查图片是否已上传
     */
    private boolean isAllFileUploaded() {
        // A slot with no image counts as not uploaded. Both must exist and carry the finish flag,
        // set either by initWithData for server images or by a successful upload.
        if (frontQiniuFile == null || backQiniuFile == null) {
            return false;
        }
        return frontQiniuFile.isFinish() && backQiniuFile.isFinish();
    }

    /**
     * 上传图片
     */
    private void uploadFiles() {
        // The list is built before the null checks, but both checks return first, so the loop
        // never sees a null entry.
        List<QiniuFile> files = new ArrayList<>();
        files.add(frontQiniuFile);
        files.add(backQiniuFile);
        if (frontQiniuFile == null) {
            Toast.makeText(this, "请上传游戏身份截图", Toast.LENGTH_SHORT).show();
            return;
        }
        if (backQiniuFile == null) {
            Toast.makeText(this, "请上传游戏实力截图", Toast.LENGTH_SHORT).show();
            return;
        }
        // Uploads start together and finish in any order. Each success re-checks both files, so
        // only the callback that sees both finished calls commitData.
        for (final QiniuFile qiniuFile : files) {
            // Finished files are skipped. For example, a kept server screenshot in the first slot
            // with a newly picked second image uploads only the second.
            if (qiniuFile.isFinish())
                continue;
            qiniuFile.getHoverTv().setVisibility(View.VISIBLE);
            QiniuFileService.getInstance(this).uploadFile(qiniuFile.getPath(), qiniuFile.getQiniuFileName(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // A null info goes to the success branch. After a failure the file stays
                    // unfinished, so the next ok tap uploads it again.
                    if (info != null && !info.isOK()) {
                        Toast.makeText(ApplyInfoActivity.this, "上传失败：" + info.error, Toast.LENGTH_LONG).show();
                        qiniuFile.getHoverTv().setText("上传失败");
                    } else {
                        qiniuFile.setFinish(true);
                        if (isAllFileUploaded()) {
                            commitData();
                        }
                    }
                }
            }, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    // The fraction is scaled by 100 and truncated: a percent of 0.437 gives 43 and
                    // shows "43%".
                    int percentInt = (int) (percent * 100);
                    qiniuFile.getHoverTv().setText(percentInt + "%");
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择图片回调
        if (requestCode == ImageSelectorActivity.REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            // Only the first returned path is used; the selector is opened for a single image.
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            onImageSelected(images.get(0));
        }
    }

    private void onImageSelected(String path) {
        // A new QiniuFile with the local path replaces any earlier one for that slot, including a
        // finished server image. The new file starts unfinished, so it is uploaded on the next ok
        // tap.
        if (selectImageIndex == 0) {
            ImageHelper.getInstance(this).displayLocalImage(path, idcardFrontImage);
            frontQiniuFile = new QiniuFile(path, BlogItemType.IMAGE, idcardFrontImage, frontUploading, null);
        } else {
            ImageHelper.getInstance(this).displayLocalImage(path, idcardBackImage);
            backQiniuFile = new QiniuFile(path, BlogItemType.IMAGE, idcardFrontImage, backUploading, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // This branch runs for any result on this request code, whatever grantResults holds. It
        // shows the toast and opens the selector with true instead of the false used when the
        // permission is already held.
        if (requestCode == REQUEST_CODE_PERMISSION_IMAGE) {
            Toast.makeText(ApplyInfoActivity.this, "请打开拍照权限", Toast.LENGTH_SHORT).show();
            PhotoSelectUtil util = new PhotoSelectUtil();
            util.selectPhotos(this, true);
        }
    }

    /**
     * Called after each tap in a BtnGroup with that group's current selection.
     */
    private interface OnBtnGroupSelectChangeListener {

        void onSelectChange(List<Button> selectedButtons);
    }

    /**
     * 一组按钮，最多可同时选中 canSelectCount 个
     */
    class BtnGroup {

        /**
         * Holds the same buttons as btns. Click wiring and restyling walk this list, while
         * selectButtons walks the array.
         */
        private List<Button> buttons = new ArrayList<>();
        private Button[] btns;
        private int canSelectCount;
        /**
         * Selected buttons in the order they were tapped; this order is what the well listener
         * joins.
         */
        private List<Button> selectBtns = new ArrayList<>();
        private OnBtnGroupSelectChangeListener onBtnGroupSelectChangeListener;

        /**
         * Click listeners are attached here, replacing any earlier listener on these buttons. The
         * group must therefore be built after the views are found.
         */
        public BtnGroup(int canSelectCount, OnBtnGroupSelectChangeListener onBtnGroupSelectChangeListener, Button... btns) {
            this.onBtnGroupSelectChangeListener = onBtnGroupSelectChangeListener;
            this.canSelectCount = canSelectCount;
            this.btns = btns;
            for (Button btn : btns) {
                buttons.add(btn);
            }
            init();
        }

        /**
         * Each tap updates selectBtns, repaints every button in the group from it, and then
         * notifies the listener.
         */
        private void init() {

            for (final Button btn : buttons) {
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Until the fetch has filled applyInfo there is no card to store a choice
                        // in, so a tap changes nothing.
                        if (applyInfo == null) {
                            return;
                        }
                        // Multi-choice mode toggles the tapped button. Once canSelectCount are
                        // selected, tapping another unselected one changes nothing, but the
                        // listener still fires with the unchanged list.
                        if (canSelectCount > 1) {
                            if (selectBtns.contains(v)) {
                                selectBtns.remove(v);
                            } else if (selectBtns.size() < canSelectCount) {
                                selectBtns.add((Button) v);
                            }
                        } else {
                            // Single-choice mode swaps in the tapped button. Tapping the selected
                            // one keeps it, so one option stays chosen once any is chosen.
                            if (!selectBtns.contains(v)) {
                                selectBtns.clear();
                                selectBtns.add((Button) v);
                            }
                        }

                        for (Button btn : buttons) {
                            if (selectBtns.contains(btn)) {
                                btn.setBackgroundResource(R.drawable.btn_apply_edit_btngroup_select);
                                btn.setTextColor(Color.WHITE);
                            } else {
                                btn.setBackgroundResource(R.drawable.btn_apply_edit_btngroup_normal);
                                btn.setTextColor(Color.rgb(125, 125, 125));
                            }
                        }
                        // The listener receives selectBtns itself, not a copy.
                        onBtnGroupSelectChangeListener.onSelectChange(selectBtns);
                    }
                });
            }
        }

        /**
         * Restores a saved selection by splitting on commas and matching each piece against button
         * labels. Matches are styled and added without clearing earlier entries or notifying the
         * listener, so applyInfo is not rewritten here.
         */
        public void selectButtons(String textStr) {
            // For example, "坦克,刺客" splits into two pieces, and each piece is matched against every
            // button's text.
            String[] textStrs = textStr.split(",");
            for (Button btn : btns) {
                for (String str : textStrs) {
                    if (str.equals(btn.getText().toString())) {
                        selectBtns.add(btn);
                        btn.setBackgroundResource(R.drawable.btn_apply_edit_btngroup_select);
                        btn.setTextColor(Color.WHITE);
                    }
                }
            }

        }
    }
}
