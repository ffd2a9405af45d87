/*
 * Shows what a share card of a given level costs to synthesise, and lets the user build one.
 * onCreate reads the target level from the intent and binds the views. loadData then fetches the
 * user's props and hands them to updateUi, which matches the level against the synthetise config
 * entries to fill in required counts, names, images and descriptions. The tags on
 * countTv1/countTv2 and badgeLayout1/badgeLayout2, plus drawable1/drawable2, are state shared with
 * onClick: the info dialogs read back what the last updateUi stored. A successful synthesis reruns
 * updateUi with the prop list the server returns.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.CardSynthetise;
import com.ralreria.gaming.bean.CardSynthetiseConfig;
import com.ralreria.gaming.bean.PropType;
import com.ralreria.gaming.bean.ShareCardLevel;
import com.ralreria.gaming.bean.UserProp;
import com.ralreria.gaming.service.ConfigFileService;
import com.ralreria.gaming.view.CommonDialog;
import com.ralreria.gaming.view.LoadingDialog;
import com.ralreria.gaming.view.SynthetiseInfoDialog;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

import rx.Subscriber;

/**
 * 中级 高级分享卡合成
 */
public class ShareCardSynthetiseGaojiActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Target level read from the "shareCardLevel" intent extra, so that extra must be present.
     * updateUi calls getName on it and compares it with ZHONGJI, GAOJI and ZHIYE, and the
     * synthetise request sends it as is.
     */
    private ShareCardLevel shareCardLevel;

    private View backImage;
    private View okBtn;
    private View badgeLayout1;
    private View badgeLayout2;

    private TextView countTv1;//需要数量/已有数量
    private TextView countTv2;

    private TextView descTitle;
    private TextView desc1;
    private TextView desc2;

    private TextView titleTv;

    private ImageView propImage1;
    private ImageView propImage2;

    private TextView propNameTv1;
    private TextView propNameTv2;

    /**
     * Resource ids of the two images last set by updateUi, passed to the info dialog so it shows
     * the same picture; they stay 0 until a config entry matches the level.
     */
    private int drawable1;
    private int drawable2;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.shareCardLevel = (ShareCardLevel) getIntent().getSerializableExtra("shareCardLevel");
        setContentView(R.layout.activity_sharecard_synthetise_gaoji);

        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);
        okBtn = findViewById(R.id.okBtn);
        okBtn.setOnClickListener(this);

        badgeLayout1 = findViewById(R.id.badgeLayout1);
        badgeLayout2 = findViewById(R.id.badgeLayout2);

        badgeLayout1.setOnClickListener(this);
        badgeLayout2.setOnClickListener(this);

        countTv1 = (TextView) findViewById(R.id.countTv1);
        countTv2 = (TextView) findViewById(R.id.countTv2);

        descTitle = (TextView) findViewById(R.id.descTitle);
        desc1 = (TextView) findViewById(R.id.desc1);
        desc2 = (TextView) findViewById(R.id.desc2);

        titleTv = (TextView) findViewById(R.id.titleTv);

        propImage1 = (ImageView) findViewById(R.id.propImage1);
        propImage2 = (ImageView) findViewById(R.id.propImage2);

        propNameTv1 = (TextView) findViewById(R.id.propNameTv1);
        propNameTv2 = (TextView) findViewById(R.id.propNameTv2);

        loadData();
    }


    /**
     * The loading dialog stays up until the request ends either way, since onError and onNext each
     * dismiss it and onCompleted does nothing. Only onNext builds the screen, so after a failed
     * request the labels keep their layout text.
     */
    private void loadData() {
        LoadingDialog.show(this);
        ApiManager.getInstance(this).shareCardAndBadge(new Subscriber<List<UserProp>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dissmiss(ShareCardSynthetiseGaojiActivity.this);
                ApiHandleUtil.httpException(e, ShareCardSynthetiseGaojiActivity.this, true);
            }

            @Override
            public void onNext(List<UserProp> userPropList) {
                LoadingDialog.dissmiss(ShareCardSynthetiseGaojiActivity.this);
                ShareCardSynthetiseGaojiActivity.this.updateUi(userPropList);
            }
        });
    }

    /**
     * Called again after every successful synthesis, so it rewrites each label from scratch: every
     * count is first reset to the bare required amount and then the owned amount is appended.
     */
    private void updateUi(List<UserProp> userPropList) {
        titleTv.setText(shareCardLevel.getName() + "赏金卡");
        descTitle.setText(shareCardLevel.getName() + "赏金卡");
        // Read again on each call; onClick reads it once more for the source text.
        CardSynthetiseConfig cardSynthetiseConfig = ConfigFileService.getInstance(this).getCardSynthetiseConfigList();
        // With no config file the title still shows but counts, tags and drawables stay unset, and
        // tapping a badge layout opens nothing.
        if (cardSynthetiseConfig == null) {
            Toast.makeText(this, "未读取到配置文件", Toast.LENGTH_SHORT).show();
            return;
        }
        // Every config entry is visited, but only one whose cardLevel string matches the current
        // level changes the views. Entries for other levels are skipped, and if two entries match,
        // the later one wins.
        for (CardSynthetise cardSynthetise : cardSynthetiseConfig.getSynthetise()) {
            // For ZHONGJI the cost is badge7 badges plus CHUJI cards; each branch uses cards one
            // level below the target.
            if (cardSynthetise.getCardLevel().equals("zhongji") && shareCardLevel == ShareCardLevel.ZHONGJI) {
                desc1.setText(cardSynthetise.getDesc1());
                desc2.setText(cardSynthetise.getDesc2());
                // Text and tag get the same required amount; the tag keeps the bare number as a
                // String for the info dialog, while the text gets "/owned" appended below.
                // Example: badge7 = 3 with 5 owned gives text "3/5" and tag "3".
                countTv1.setText(cardSynthetise.getBadge7() + "");
                countTv2.setText(cardSynthetise.getZhongjiCard() + "");
                countTv1.setTag(cardSynthetise.getBadge7() + "");
                countTv2.setTag(cardSynthetise.getZhongjiCard() + "");
                propNameTv1.setText("战术徽章");
                propNameTv2.setText("初级赏金卡");
                propImage1.setImageResource(R.drawable.synthetise_badge_7);
                propImage2.setImageResource(R.drawable.lottery_good6);
                drawable1 = R.drawable.synthetise_badge_7;
                drawable2 = R.drawable.lottery_good6;
                // Scans the owned props for the badge and for the lower-level card, storing the
                // owned UserProp itself as the layout tag. If the user holds none of a prop, its
                // count stays the bare required number; two matching entries would append two
                // "/amount" parts, and the tag would keep the later one.
                for (UserProp userProp : userPropList) {
                    if (userProp.getProp().getPropType() == PropType.BADGE7) {
                        countTv1.setText(countTv1.getText().toString() + "/" + userProp.getAmount());
                        badgeLayout1.setTag(userProp);
                    }
                    if (userProp.getProp().getPropType() == PropType.SHARECARD && userProp.getProp().getShareCardLevel() == ShareCardLevel.CHUJI) {
                        countTv2.setText(countTv2.getText().toString() + "/" + userProp.getAmount());
                        badgeLayout2.setTag(userProp);
                    }
                }
            }
            // Same steps as ZHONGJI, with badge8 and ZHONGJI cards as the cost of a GAOJI card.
            if (cardSynthetise.getCardLevel().equals("gaoji") && shareCardLevel == ShareCardLevel.GAOJI) {
                desc1.setText(cardSynthetise.getDesc1());
                desc2.setText(cardSynthetise.getDesc2());
                countTv1.setText(cardSynthetise.getBadge8() + "");
                countTv2.setText(cardSynthetise.getGaojiCard() + "");
                countTv1.setTag(cardSynthetise.getBadge8() + "");
                countTv2.setTag(cardSynthetise.getGaojiCard() + "");
                propNameTv1.setText("天赋徽章");
                propNameTv2.setText("中级赏金卡");
                propImage1.setImageResource(R.drawable.synthetise_badge_8);
                propImage2.setImageResource(R.drawable.lottery_good5);
                drawable1 = R.drawable.synthetise_badge_8;
                drawable2 = R.drawable.lottery_good5;
                for (UserProp userProp : userPropList) {
                    if (userProp.getProp().getPropType() == PropType.BADGE8) {
                        countTv1.setText(countTv1.getText().toString() + "/" + userProp.getAmount());
                        badgeLayout1.setTag(userProp);
                    }
                    if (userProp.getProp().getPropType() == PropType.SHARECARD && userProp.getProp().getShareCardLevel() == ShareCardLevel.ZHONGJI) {
                        countTv2.setText(countTv2.getText().toString() + "/" + userProp.getAmount());
                        badgeLayout2.setTag(userProp);
                    }
                }
            }
            // Same again for ZHIYE, costing badge9 plus GAOJI cards.
            if (cardSynthetise.getCardLevel().equals("zhiye") && shareCardLevel == ShareCardLevel.ZHIYE) {
                desc1.setText(cardSynthetise.getDesc1());
                desc2.setText(cardSynthetise.getDesc2());
                countTv1.setText(cardSynthetise.getBadge9() + "");
                countTv2.setText(cardSynthetise.getZhiyeCard() + "");
                countTv1.setTag(cardSynthetise.getBadge9() + "");
                countTv2.setTag(cardSynthetise.getZhiyeCard() + "");
                propNameTv1.setText("电竞徽章");
                propNameTv2.setText("高级赏金卡");
                propImage1.setImageResource(R.drawable.synthetise_badge_9);
                propImage2.setImageResource(R.drawable.lottery_good2);
                drawable1 = R.drawable.synthetise_badge_9;
                drawable2 = R.drawable.lottery_good2;
                for (UserProp userProp : userPropList) {
                    if (userProp.getProp().getPropType() == PropType.BADGE9) {
                        countTv1.setText(countTv1.getText().toString() + "/" + userProp.getAmount());
                        badgeLayout1.setTag(userProp);
                    }
                    if (userProp.getProp().getPropType() == PropType.SHARECARD && userProp.getProp().getShareCardLevel() == ShareCardLevel.GAOJI) {
                        countTv2.setText(countTv2.getText().toString() + "/" + userProp.getAmount());
                        badgeLayout2.setTag(userProp);
                    }
                }
            }
        }
    }

    /**
     * Back closes the screen, and the OK button asks the server to synthesise one card of
     * shareCardLevel.
     */
    @Override
    public void onClick(View view) {
        // Badge layouts open an info dialog with the owned prop, drawable, required amount tag and
        // source text from config.
        if (view == backImage) {
            finish();
        } else if (view == okBtn) {
            // The loading dialog covers the synthetise call; onNext and onError both dismiss it.
            LoadingDialog.show(this);
            ApiManager.getInstance(this).synthetise(shareCardLevel, new Subscriber<List<UserProp>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    LoadingDialog.dissmiss(ShareCardSynthetiseGaojiActivity.this);
                    ApiHandleUtil.httpException(e, ShareCardSynthetiseGaojiActivity.this, true);
                }

                @Override
                public void onNext(List<UserProp> userPropList) {
                    LoadingDialog.dissmiss(ShareCardSynthetiseGaojiActivity.this);
                    updateUi(userPropList);
                    // Picks the card name for the message: GAOJI and ZHONGJI get their own names,
                    // and any other level, ZHIYE included, falls to the last one.
                    String shareCardName = shareCardLevel == ShareCardLevel.GAOJI ? "高级赏金卡" : (shareCardLevel == ShareCardLevel.ZHONGJI ? "中级赏金卡" : "职业赏金卡");
                    CommonDialog dialog = new CommonDialog(ShareCardSynthetiseGaojiActivity.this, "恭喜你合成了一张" + shareCardName);
                    dialog.alert(new CommonDialog.CommonDialogOkListener() {
                        @Override
                        public void onOk() {
                            dialog.dismiss();
                        }
                    });
                    updateUi(userPropList);
                }
            });
        } else if (view.getTag() == null) {
            // The tag is null if the config was not read or the user owns none of this prop: the
            // info dialog has nothing to show.
        } else if (view == badgeLayout1) {
            CardSynthetiseConfig cardSynthetiseConfig = ConfigFileService.getInstance(this).getCardSynthetiseConfigList();
            // Layout 1 pairs with countTv1's tag, drawable1 and the config's badge1 source text. A
            // non-null tag means an earlier updateUi found a config, so the config is read again
            // here.
            SynthetiseInfoDialog synthetiseInfoDialog = new SynthetiseInfoDialog(this, (UserProp) badgeLayout1.getTag(), drawable1, (String) countTv1.getTag(), cardSynthetiseConfig.getSource().getBadge1());
            synthetiseInfoDialog.show();
        } else if (view == badgeLayout2) {
            CardSynthetiseConfig cardSynthetiseConfig = ConfigFileService.getInstance(this).getCardSynthetiseConfigList();
            // Layout 2 mirrors this with countTv2's tag, drawable2 and the badge2 source text.
            SynthetiseInfoDialog synthetiseInfoDialog = new SynthetiseInfoDialog(this, (UserProp) badgeLayout2.getTag(), drawable2, (String) countTv2.getTag(), cardSynthetiseConfig.getSource().getBadge2());
            synthetiseInfoDialog.show();
        }
    }
}
