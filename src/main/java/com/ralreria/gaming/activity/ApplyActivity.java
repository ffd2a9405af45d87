/*
 * Entry screen for applying to a competition of one ProjectType, which arrives in the intent as
 * "projectType". The header image comes from the configured images when they have an entry for
 * that type, and otherwise from a bundled drawable. Period pages come from PeriodPagerAdapter,
 * which is told about each selected page. On every resume the user's apply status is fetched
 * again. The status sets the apply button's background and decides the click path: status 0 or 3
 * first requires a passed CARD verification, and other statuses go straight to ApplyInfoActivity.
 */
package com.ralreria.gaming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ralreria.gaming.adapter.PeriodPagerAdapter;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.ImagesConfig;
import com.ralreria.gaming.bean.ProjectType;
import com.ralreria.gaming.bean.UserApplyStatusDto;
import com.ralreria.gaming.bean.Verify;
import com.ralreria.gaming.bean.VerifyStatus;
import com.ralreria.gaming.bean.VerifyType;
import com.ralreria.gaming.service.ConfigFileService;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.util.TabLayoutUtil;
import com.ralreria.gaming.view.CommonDialog;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

import rx.Subscriber;

/**
 * 比赛申请 首页
 */
public class ApplyActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private PeriodPagerAdapter periodPagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView topBackImage;
    private View backBtn, applyBtn;
    private boolean isLoading;
    /**
     * Starts at 0 until the first status response, so a tap before then follows the verification
     * path.
     */
    private int applyStatus = 0;
    private ProjectType projectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        // Must be supplied, because it is dereferenced below to pick the header image and is
        // passed to the adapter and the API calls.
        projectType = (ProjectType) getIntent().getSerializableExtra("projectType");

        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);

        applyBtn = findViewById(R.id.applyBtn);
        applyBtn.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        topBackImage = (ImageView) findViewById(R.id.topBackImage);


        /**
         * 有图片配置时, 显示配置的图片
         * 如果没有, 使用默认的背景图片
         */
        ConfigFileService configFileService = ConfigFileService.getInstance(this);
        // A configured image comes first; the bundled drawables are used when there is no image
        // config or it has no entry for this type.
        ImagesConfig imagesConfig = configFileService.getImages();
        // The list is indexed by the type's value.
        ImagesConfig.CompetititonImageConfig competititonImageConfig = imagesConfig == null ? null : imagesConfig.getCompetition(projectType.getVal());
        // A configured image is loaded into the ImageView through ImageHelper. The fallback sets a
        // background resource instead, and a type outside the five listed leaves the image
        // unchanged.
        if (competititonImageConfig != null){
            String backgroud = competititonImageConfig.getIcon2();
            ImageHelper imageHelper = ImageHelper.getInstance(this);
            imageHelper.disPlayQiniuImage(backgroud, topBackImage);
        } else {
            if (projectType == ProjectType.WZRY) {
                topBackImage.setBackgroundResource(R.drawable.apply_edit_top_wzry);
            } else if (projectType == ProjectType.YXLM) {
                topBackImage.setBackgroundResource(R.drawable.apply_edit_top_yxlm);
            } else if (projectType == ProjectType.QQDZZ) {
                topBackImage.setBackgroundResource(R.drawable.apply_edit_top_qqdzz);
            } else if (projectType == ProjectType.CJZC) {
                topBackImage.setBackgroundResource(R.drawable.apply_edit_top_cjzc);
            } else if (projectType == ProjectType.HYXD) {
                topBackImage.setBackgroundResource(R.drawable.apply_edit_top_hyxd);
            }
        }

        periodPagerAdapter = new PeriodPagerAdapter(this, projectType);
        viewPager.setAdapter(periodPagerAdapter);
        // ViewPager does not call onPageSelected for the initial page, so the adapter is told
        // about page 0 by hand before the listener is attached.
        periodPagerAdapter.onPageSelected(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                periodPagerAdapter.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        TabLayoutUtil.reflex(tabLayout);

    }

    @Override
    protected void onResume() {
        super.onResume();
        /**获取报名状态*/
        getApplyStatus();
    }

    void getApplyStatus() {
        ApiManager.getInstance(this).findGameApplyStatus(projectType,
                new Subscriber<UserApplyStatusDto>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserApplyStatusDto userApplyStatusDto) {
            // The value is stored even when it is outside 0–3; such a value changes no background
            // and takes the direct path on click.
            applyStatus = userApplyStatusDto.getApplyStatus();
                if (applyStatus == 0) {
                    applyBtn.setBackgroundResource(R.drawable.apply_btn);
                } else if (applyStatus == 1) {
                    applyBtn.setBackgroundResource(R.drawable.apply_auditing_btn);
                } else if (applyStatus == 2) {
                    applyBtn.setBackgroundResource(R.drawable.apply_already_btn);
                } else if (applyStatus == 3) {
                    applyBtn.setBackgroundResource(R.drawable.apply_fail_btn);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v == backBtn)
            finish();
        else if (v == applyBtn) {
            // Only statuses 0 and 3 need the verification check; 1, 2 and any other value open
            // ApplyInfoActivity directly.
            if (applyStatus == 0 || applyStatus == 3) {

                ApiManager.getInstance(ApplyActivity.this).getMyVerifyInfo(new Subscriber<List<Verify>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed verification lookup shows the same prompt as a lookup with no
                        // passed card.
                        CommonDialog commonDialog = new CommonDialog(ApplyActivity.this, "请先到赏金信用完成实名认证");
                        commonDialog.alert();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(List<Verify> verifies) {
                      boolean hasCardPass = false;
                      // The whole list is scanned, and one CARD entry with PASS status is enough;
                      // an empty list shows the prompt.
                      for (Verify v: verifies) {
                          if (v.getType() == VerifyType.CARD && v.getVerifyStatus() == VerifyStatus.PASS ) {
                              hasCardPass = true;
                          }
                      }

                      if (!hasCardPass) {
                          CommonDialog commonDialog = new CommonDialog(ApplyActivity.this, "请先到赏金信用完成实名认证");
                          commonDialog.alert();
                      } else {
                          Intent intent = new Intent(ApplyActivity.this, ApplyInfoActivity.class);
                          intent.putExtra("projectType", projectType);
                          // The current status goes with the type so the next screen opens in the
                          // matching state.
                          intent.putExtra("applyStatus", applyStatus);
                          startActivity(intent);
                      }
                    }
                });


            } else {
                Intent intent = new Intent(ApplyActivity.this, ApplyInfoActivity.class);
                intent.putExtra("projectType", projectType);
                intent.putExtra("applyStatus", applyStatus);
                startActivity(intent);
            }
        }
    }
}
