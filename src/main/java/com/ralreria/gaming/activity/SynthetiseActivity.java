/*
 * Shows a tabbed pager for the share card level passed in the intent under "shareCardLevel".
 * SynthetisePagerAdapter builds the tabs from that level, and the user's debris items for the same
 * level are requested from the API. The level is read before the layout is built, because both the
 * adapter and the request take it. Request failures go to the shared HTTP error handler.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralreria.gaming.adapter.SynthetisePagerAdapter;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.ShareCardLevel;
import com.ralreria.gaming.bean.UserProp;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

import rx.Subscriber;

public class SynthetiseActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private View backBtn;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SynthetisePagerAdapter synthetisePagerAdapter;
    private ShareCardLevel shareCardLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareCardLevel = (ShareCardLevel) getIntent().getSerializableExtra("shareCardLevel");
        setContentView(R.layout.activity_synthetise);
        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        synthetisePagerAdapter = new SynthetisePagerAdapter(this,shareCardLevel);
        viewPager.setAdapter(synthetisePagerAdapter);

        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // setupWithViewPager creates tabs from the adapter's pages, so it has to run after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        // In fixed mode, all tabs share the bar's width and the bar does not scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        getMyDebrisByLevel();
    }

    private void getMyDebrisByLevel() {
        // Receives the debris list for shareCardLevel; on failure, ApiHandleUtil handles the
        // exception with this activity as context.
        ApiManager.getInstance(this).getMyDebrisByLevel(shareCardLevel, new Subscriber<List<UserProp>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e, SynthetiseActivity.this, true);
            }

            @Override
            public void onNext(List<UserProp> byLevelList) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        }
    }
}
