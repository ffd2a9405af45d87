/*
 * Shows how many share cards of each of four levels the user holds, and sends the user to a
 * synthesis screen for a level. onCreate binds the views, makes this activity the single click
 * listener and fetches the card props. getMySharecards writes each level's count into its
 * TextView. Tapping a level row starts a synthesis activity for a result. Any return with the
 * shared request code triggers a fresh fetch, so the counts show cards made there.
 */
package com.ralreria.gaming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.PropType;
import com.ralreria.gaming.bean.ShareCardLevel;
import com.ralreria.gaming.bean.UserProp;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

import rx.Subscriber;

public class ShareCardActivity extends BaseAppCompatActivity implements View.OnClickListener{
    /**
     * All four level launches share this code. onActivityResult checks only the code, not which
     * level returned, so every return refetches all levels.
     */
    private static final int REQUEST_CODE_DEBRIS = 101;
    private View backBtn;
    private View chujiLayout;
    private View zhongjiLayout;
    private View gaojiLayout;
    private View zhiyeLayout;

    /**
     * Each TextView shows either the held amount or a none message for its level, and
     * getMySharecards is the only writer.
     */
    private TextView chujiDebrisCountTv;
    private TextView zhongjiDebrisCountTv;
    private TextView gaojiDebrisCountTv;
    private TextView zhiyeDebrisCountTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharecard);

        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);

        chujiLayout = findViewById(R.id.chujiLayout);
        chujiLayout.setOnClickListener(this);
        zhongjiLayout = findViewById(R.id.zhongjiLayout);
        zhongjiLayout.setOnClickListener(this);
        gaojiLayout = findViewById(R.id.gaojiLayout);
        gaojiLayout.setOnClickListener(this);
        zhiyeLayout = findViewById(R.id.zhiyeLayout);
        zhiyeLayout.setOnClickListener(this);

        chujiDebrisCountTv = (TextView) findViewById(R.id.chujiDebrisCountTv);
        zhongjiDebrisCountTv = (TextView) findViewById(R.id.zhongjiDebrisCountTv);
        gaojiDebrisCountTv = (TextView) findViewById(R.id.gaojiDebrisCountTv);
        zhiyeDebrisCountTv = (TextView) findViewById(R.id.zhiyeDebrisCountTv);

        getMySharecards();
    }

    /**
     * Requests props of type SHARECARD and, for each item, picks the TextView by the prop's
     * share-card level. A level absent from the list leaves its TextView unchanged, so an empty
     * list keeps whatever the layout or an earlier fetch showed. An amount of 0 or below gives the
     * none text; for example, amount 3 at CHUJI gives the label followed by " x3".
     */
    private void getMySharecards() {
        ApiManager.getInstance(this).getMyPropsByType(PropType.SHARECARD, new Subscriber<List<UserProp>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e, ShareCardActivity.this, true);
            }

            @Override
            public void onNext(List<UserProp> userPropList) {
                for(UserProp userProp : userPropList){
                    if(userProp.getProp().getShareCardLevel() == ShareCardLevel.CHUJI){
                        if(userProp.getAmount() > 0){
                            chujiDebrisCountTv.setText("初级赏金卡 x" + userProp.getAmount());
                        }else{
                            chujiDebrisCountTv.setText("暂无初级赏金卡");
                        }
                    }else if(userProp.getProp().getShareCardLevel() == ShareCardLevel.ZHONGJI){
                        if(userProp.getAmount() > 0){
                            zhongjiDebrisCountTv.setText("中级赏金卡 x" + userProp.getAmount());
                        }else{
                            zhongjiDebrisCountTv.setText("暂无中级赏金卡");
                        }
                    }

                    // Each item matches at most one level, so these separate ifs behave like a
                    // continuation of the chain above.
                    if(userProp.getProp().getShareCardLevel() == ShareCardLevel.GAOJI){
                        if(userProp.getAmount() > 0){
                            gaojiDebrisCountTv.setText("高级赏金卡 x" + userProp.getAmount());
                        }else{
                            gaojiDebrisCountTv.setText("暂无高级赏金卡");
                        }
                    }

                    if(userProp.getProp().getShareCardLevel() == ShareCardLevel.ZHIYE){
                        if(userProp.getAmount() > 0){
                            zhiyeDebrisCountTv.setText("职业赏金卡 x" + userProp.getAmount());
                        }else{
                            zhiyeDebrisCountTv.setText("暂无职业赏金卡");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the CHUJI row opens ShareCardSynthetiseActivity; the other three open
        // ShareCardSynthetiseGaojiActivity. Each passes its level under the "shareCardLevel" key,
        // which ShareCardSynthetiseActivity reads back with getSerializableExtra, so the key must
        // stay in step.
        if(view == backBtn){
            finish();
        }else if(view == chujiLayout){
            Intent intent = new Intent(this, ShareCardSynthetiseActivity.class);
            intent.putExtra("shareCardLevel", ShareCardLevel.CHUJI);
            startActivityForResult(intent, REQUEST_CODE_DEBRIS);
        }else if(view == zhongjiLayout){
            Intent intent = new Intent(this, ShareCardSynthetiseGaojiActivity.class);
            intent.putExtra("shareCardLevel", ShareCardLevel.ZHONGJI);
            startActivityForResult(intent, REQUEST_CODE_DEBRIS);
        }else if(view == gaojiLayout){
            Intent intent = new Intent(this, ShareCardSynthetiseGaojiActivity.class);
            intent.putExtra("shareCardLevel", ShareCardLevel.GAOJI);
            startActivityForResult(intent, REQUEST_CODE_DEBRIS);
        }else if(view == zhiyeLayout){
            Intent intent = new Intent(this, ShareCardSynthetiseGaojiActivity.class);
            intent.putExtra("shareCardLevel", ShareCardLevel.ZHIYE);
            startActivityForResult(intent, REQUEST_CODE_DEBRIS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches whatever the resultCode is, so even a cancelled or back-pressed return reloads
        // counts that synthesis may have changed.
        if(requestCode == REQUEST_CODE_DEBRIS){
            getMySharecards();
        }
    }
}
