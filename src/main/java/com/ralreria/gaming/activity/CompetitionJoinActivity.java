/*
 * Hosts a tabbed pager for joining a competition of one project type and level, both read from the
 * intent as Serializable extras. The pager adapter receives both, and the TabLayout builds its
 * tabs from it, playing a sound on each tab change. Level values of 3 and above get a different
 * tab style.
 */
package com.ralreria.gaming.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralreria.gaming.adapter.CompetitionJoinPagerAdapter;
import com.ralreria.gaming.bean.ProjectLevel;
import com.ralreria.gaming.bean.ProjectType;
import com.ralreria.gaming.util.MusicService;
import com.cdsjrydjkj.bountygaming.android.R;

public class CompetitionJoinActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Set to the newest instance in onCreate, so other code can reach this activity through the
     * class.
     */
    public static Activity instance;
    private View backImage;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CompetitionJoinPagerAdapter competitionJoinPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_competition_join);

        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ProjectType projectType = (ProjectType) getIntent().getSerializableExtra("projectType");
        ProjectLevel projectLevel = (ProjectLevel) getIntent().getSerializableExtra("projectLevel");
        competitionJoinPagerAdapter = new CompetitionJoinPagerAdapter(this, projectType, projectLevel);
        // For a level value of 3 or more, the indicator is made invisible and the tab text is
        // white whether a tab is selected or not.
        if (projectLevel.getValue() >= 3) {
            tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
            tabLayout.setTabTextColors(Color.WHITE, Color.WHITE);
        }
        viewPager.setAdapter(competitionJoinPagerAdapter);
        // Tabs are created from the adapter's pages, so the adapter must be set on the pager
        // first.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Plays only when the tab changes; reselecting the current tab is silent.
                MusicService.getInstance(CompetitionJoinActivity.this).playMusicOnce(R.raw.game_change);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == backImage) {
            finish();
        }
    }
}
