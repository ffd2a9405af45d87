/*
 * Shows the badge counts one share-card synthesis needs beside the counts the user holds, and
 * sends the synthesis request. onCreate reads the level from the intent, binds the views and calls
 * loadData, whose result goes to updateUi; the OK button's synthesis result goes through the same
 * updateUi. updateUi writes required counts from the local config, appends held amounts and leaves
 * data in view tags: each count TextView's tag holds the required count as a String and each badge
 * layout's tag holds the user's UserProp. onClick reads those tags back to build an info dialog,
 * so it depends on updateUi having run first.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.view.View;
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

public class ShareCardSynthetiseActivity extends BaseAppCompatActivity implements View.OnClickListener{
    /**
     * Read from the "shareCardLevel" extra in onCreate. updateUi calls getName on it and the OK
     * request sends it, so callers must supply it.
     */
    private ShareCardLevel shareCardLevel;

    private View backImage;
    private View okBtn;
    /**
     * Tags on these layouts carry the matching badge's UserProp from updateUi to onClick.
     */
    private View badgeLayout1;
    private View badgeLayout2;
    private View badgeLayout3;
    private View badgeLayout4;
    private View badgeLayout5;
    private View badgeLayout6;
    /**
     * After updateUi, the text reads required/held, for example "3/2", and the tag holds the
     * required count alone as a String.
     */
    private TextView countTv1;
    private TextView countTv2;
    private TextView countTv3;
    private TextView countTv4;
    private TextView countTv5;
    private TextView countTv6;
    
    private TextView desc1;
    private TextView desc2;
    
    private TextView titleTv;
    private TextView descTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSerializableExtra returns null when the extra is absent, and the cast then yields
        // null rather than failing here.
        shareCardLevel = (ShareCardLevel) getIntent().getSerializableExtra("shareCardLevel");

        setContentView(R.layout.activity_sharecard_synthetise);
        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);
        okBtn = findViewById(R.id.okBtn);
        okBtn.setOnClickListener(this);
        badgeLayout1 = findViewById(R.id.badgeLayout1);
        badgeLayout2 = findViewById(R.id.badgeLayout2);
        badgeLayout3 = findViewById(R.id.badgeLayout3);
        badgeLayout4 = findViewById(R.id.badgeLayout4);
        badgeLayout5 = findViewById(R.id.badgeLayout5);
        badgeLayout6 = findViewById(R.id.badgeLayout6);
        badgeLayout1.setOnClickListener(this);
        badgeLayout2.setOnClickListener(this);
        badgeLayout3.setOnClickListener(this);
        badgeLayout4.setOnClickListener(this);
        badgeLayout5.setOnClickListener(this);
        badgeLayout6.setOnClickListener(this);

        countTv1 = (TextView) findViewById(R.id.countTv1);
        countTv2 = (TextView) findViewById(R.id.countTv2);
        countTv3 = (TextView) findViewById(R.id.countTv3);
        countTv4 = (TextView) findViewById(R.id.countTv4);
        countTv5 = (TextView) findViewById(R.id.countTv5);
        countTv6 = (TextView) findViewById(R.id.countTv6);
        
        descTitle = (TextView) findViewById(R.id.descTitle);
        desc1 = (TextView) findViewById(R.id.desc1);
        desc2 = (TextView) findViewById(R.id.desc2);
        
        titleTv = (TextView) findViewById(R.id.titleTv);

        // Fetches only after all views are bound, since the response writes into them.
        loadData();
    }

    private void loadData() {
        // onCompleted does nothing, so onError and onNext must each dismiss the loading dialog
        // themselves.
        LoadingDialog.show(this);
        // shareCardAndBadge is called without the level, and updateUi picks the badge entries out
        // of the list it returns by prop type.
        ApiManager.getInstance(this).shareCardAndBadge(new Subscriber<List<UserProp>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dissmiss(ShareCardSynthetiseActivity.this);
                ApiHandleUtil.httpException(e, ShareCardSynthetiseActivity.this, true);
            }

            @Override
            public void onNext(List<UserProp> userPropList) {
                LoadingDialog.dissmiss(ShareCardSynthetiseActivity.this);
                updateUi(userPropList);
            }
        });
    }

    /**
     * Runs after the initial load and after each synthesis, so it must redraw from scratch. The
     * config loop overwrites each count text before the held amount is appended, which keeps
     * repeated calls from stacking suffixes. Titles are set before the config check, so they show
     * even when the method returns early.
     */
    private void updateUi(List<UserProp> userPropList) {
        titleTv.setText(shareCardLevel.getName() + "赏金卡");
        descTitle.setText(shareCardLevel.getName() + "赏金卡");
        // If the config is missing, the method returns before any badge layout gets a UserProp
        // tag, and later badge clicks open nothing.
        CardSynthetiseConfig cardSynthetiseConfig = ConfigFileService.getInstance(this).getCardSynthetiseConfigList();
        if(cardSynthetiseConfig == null){
            Toast.makeText(this, "未读取到配置文件", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only entries whose cardLevel string equals "chuji" are applied, whatever shareCardLevel
        // holds; if several match, the last one's values remain. With no such entry, the counts
        // keep their old text and the appends below are added to whatever is already there.
        for(CardSynthetise cardSynthetise : cardSynthetiseConfig.getSynthetise()){
            if(cardSynthetise.getCardLevel().equals("chuji")){
                desc1.setText(cardSynthetise.getDesc1());
                desc2.setText(cardSynthetise.getDesc2());
                // Concatenating with "" hands setText a string instead of the raw getter value.
                countTv1.setText(cardSynthetise.getBadge1()+"");
                countTv2.setText(cardSynthetise.getBadge2()+"");
                countTv3.setText(cardSynthetise.getBadge3()+"");
                countTv4.setText(cardSynthetise.getBadge4()+"");
                countTv5.setText(cardSynthetise.getBadge5()+"");
                countTv6.setText(cardSynthetise.getBadge6()+"");
                
                // Stores the same required counts as Strings, because onClick casts these tags to
                // String for the info dialog.
                countTv1.setTag(cardSynthetise.getBadge1()+"");
                countTv2.setTag(cardSynthetise.getBadge2()+"");
                countTv3.setTag(cardSynthetise.getBadge3()+"");
                countTv4.setTag(cardSynthetise.getBadge4()+"");
                countTv5.setTag(cardSynthetise.getBadge5()+"");
                countTv6.setTag(cardSynthetise.getBadge6()+"");
            }
        }

        // Matches on prop types BADGE1 through BADGE6 and ignores other props. A badge with no
        // entry in the list keeps its bare required count as text, and its layout keeps whatever
        // tag an earlier call set, or none.
        for(UserProp userProp : userPropList){
            if(userProp.getProp().getPropType() == PropType.BADGE1){
                // For example, text "3" from the config and amount 2 become "3/2". A second match
                // for the same type would append again.
                countTv1.setText(countTv1.getText().toString() + "/" + userProp.getAmount());
                badgeLayout1.setTag(userProp);
            }
            if(userProp.getProp().getPropType() == PropType.BADGE2){
                countTv2.setText(countTv2.getText().toString() + "/" + userProp.getAmount());
                badgeLayout2.setTag(userProp);
            }
            if(userProp.getProp().getPropType() == PropType.BADGE3){
                countTv3.setText(countTv3.getText().toString() + "/" + userProp.getAmount());
                badgeLayout3.setTag(userProp);
            }
            if(userProp.getProp().getPropType() == PropType.BADGE4){
                countTv4.setText(countTv4.getText().toString() + "/" + userProp.getAmount());
                badgeLayout4.setTag(userProp);
            }
            if(userProp.getProp().getPropType() == PropType.BADGE5){
                countTv5.setText(countTv5.getText().toString() + "/" + userProp.getAmount());
                badgeLayout5.setTag(userProp);
            }
            if(userProp.getProp().getPropType() == PropType.BADGE6){
                countTv6.setText(countTv6.getText().toString() + "/" + userProp.getAmount());
                badgeLayout6.setTag(userProp);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view == backImage){
            finish();
        }else if(view == okBtn){
            LoadingDialog.show(this);
            // Sends the current level. The response is the user's updated prop list, which
            // updateUi redraws before the confirmation dialog appears.
            ApiManager.getInstance(this).synthetise(shareCardLevel, new Subscriber<List<UserProp>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LoadingDialog.dissmiss(ShareCardSynthetiseActivity.this);
                    ApiHandleUtil.httpException(e, ShareCardSynthetiseActivity.this, true);
                }

                @Override
                public void onNext(List<UserProp> userPropList) {
                    LoadingDialog.dissmiss(ShareCardSynthetiseActivity.this);
                    updateUi(userPropList);
                    // The dialog text is fixed and its OK listener only dismisses it; by then
                    // updateUi has already refreshed the counts.
                    final CommonDialog commonDialog = new CommonDialog(ShareCardSynthetiseActivity.this, "恭喜你合成了一张初级赏金卡");
                    commonDialog.alert(new CommonDialog.CommonDialogOkListener() {
                        @Override
                        public void onOk() {
                            commonDialog.dismiss();
                        }
                    });
                }
            });
        }else if(view.getTag() == null){
            // updateUi tags a badge with the user's prop only when the config was read and the
            // user holds that badge; without both the info dialog has nothing to show.
        }else if(view == badgeLayout1){
            // The config is read again on every click. Its getSource supplies the per-badge value
            // passed last to the dialog, alongside the layout's UserProp, a fixed drawable and
            // countTv1's required-count tag.
            CardSynthetiseConfig cardSynthetiseConfig = ConfigFileService.getInstance(this).getCardSynthetiseConfigList();
            SynthetiseInfoDialog synthetiseInfoDialog = new SynthetiseInfoDialog(this, (UserProp) badgeLayout1.getTag(), R.drawable.synthetise_badge_1, (String) countTv1.getTag(), cardSynthetiseConfig.getSource().getBadge1());
            synthetiseInfoDialog.show();
        }else if(view == badgeLayout2){
            CardSynthetiseConfig cardSynthetiseConfig = ConfigFileService.getInstance(this).getCardSynthetiseConfigList();
            SynthetiseInfoDialog synthetiseInfoDialog = new SynthetiseInfoDialog(this, (UserProp) badgeLayout2.getTag(), R.drawable.synthetise_badge_2, (String) countTv2.getTag(), cardSynthetiseConfig.getSource().getBadge2());
            synthetiseInfoDialog.show();
        }else if(view == badgeLayout3){
            CardSynthetiseConfig cardSynthetiseConfig = ConfigFileService.getInstance(this).getCardSynthetiseConfigList();
            SynthetiseInfoDialog synthetiseInfoDialog = new SynthetiseInfoDialog(this, (UserProp) badgeLayout3.getTag(), R.drawable.synthetise_badge_3, (String) countTv3.getTag(), cardSynthetiseConfig.getSource().getBadge3());
            synthetiseInfoDialog.show();
        }else if(view == badgeLayout4){
            CardSynthetiseConfig cardSynthetiseConfig = ConfigFileService.getInstance(this).getCardSynthetiseConfigList();
            SynthetiseInfoDialog synthetiseInfoDialog = new SynthetiseInfoDialog(this, (UserProp) badgeLayout4.getTag(), R.drawable.synthetise_badge_4, (String) countTv4.getTag(), cardSynthetiseConfig.getSource().getBadge4());
            synthetiseInfoDialog.show();
        }else if(view == badgeLayout5){
            CardSynthetiseConfig cardSynthetiseConfig = ConfigFileService.getInstance(this).getCardSynthetiseConfigList();
            SynthetiseInfoDialog synthetiseInfoDialog = new SynthetiseInfoDialog(this, (UserProp) badgeLayout5.getTag(), R.drawable.synthetise_badge_5, (String) countTv5.getTag(), cardSynthetiseConfig.getSource().getBadge5());
            synthetiseInfoDialog.show();
        }else if(view == badgeLayout6){
            CardSynthetiseConfig cardSynthetiseConfig = ConfigFileService.getInstance(this).getCardSynthetiseConfigList();
            SynthetiseInfoDialog synthetiseInfoDialog = new SynthetiseInfoDialog(this, (UserProp) badgeLayout6.getTag(), R.drawable.synthetise_badge_6, (String) countTv6.getTag(), cardSynthetiseConfig.getSource().getBadge6());
            synthetiseInfoDialog.show();
        }
    }
}
