/*
 * Builds the pages for joining competitions of one project type at one level, deriving each page's
 * competition code from the type and the level. A level whose value is below 3 gets three pages
 * with fixed titles, using the codes for sequence 0, 1 and 2. Any other level gets one page,
 * titled from the matching competition config or, failing that, from the level name. As in the
 * other pager adapters, the views are created once, attached or detached by position, and
 * onPageSelected forwards to the chosen page.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.bean.CompetitionConfig;
import com.ralreria.gaming.bean.ProjectLevel;
import com.ralreria.gaming.bean.ProjectType;
import com.ralreria.gaming.service.ConfigFileService;
import com.ralreria.gaming.view.CompetitionJoinView;

import java.util.ArrayList;
import java.util.List;

public class CompetitionJoinPagerAdapter extends PagerAdapter {
    private List<CompetitionJoinView> pagerViews = new ArrayList<CompetitionJoinView>();
    private List<String> titles = new ArrayList<String>();

    public CompetitionJoinPagerAdapter(Context context, ProjectType type, ProjectLevel level) {
        if (level.getValue() < 3) {
            titles.add("入门赛");
            titles.add("筛选赛");
            titles.add("晋级赛");

            String competitionCode1 = getCode(type, level, 0);
            // The last argument is false on the first two pages only when level is
            // ProjectLevel.CHUJI; the third page passes true for every level.
            pagerViews.add(new CompetitionJoinView(context, type, level, competitionCode1, level != ProjectLevel.CHUJI));

            String competitionCode2 = getCode(type, level, 1);
            pagerViews.add(new CompetitionJoinView(context, type, level, competitionCode2, level != ProjectLevel.CHUJI));

            String competitionCode3 = getCode(type, level, 2);
            pagerViews.add(new CompetitionJoinView(context, type, level, competitionCode3, true));
        } else {

            // Higher levels get a single page; its title comes from the config list, or is the
            // level's name when no config has this code.
            String code = getCode(type, level, 0);
            List<CompetitionConfig> competitionConfigList = ConfigFileService.getInstance(context).getCompetitionConfigList();
            if (competitionConfigList != null && competitionConfigList.size() > 0) {
                for (CompetitionConfig competitionConfig : competitionConfigList) {
                    if (competitionConfig != null) {
                        if (competitionConfig.getCode().equals(code)) {
                            titles.add(competitionConfig.getMatchName());
                        }
                    }
                }
            }
            if (titles.isEmpty()) {
                titles.add(level.getName());
            }

            pagerViews.add(new CompetitionJoinView(context, type, level, code, true));
        }
    }

    /**
     * Produces the type code followed by a two-digit sequence number. Levels up to value 2 use 1 +
     * value*3 + seqNum, giving each level three consecutive numbers: value 2 yields 07, 08 and 09.
     * Higher levels use 7 + value + seqNum, so value 3 with seqNum 0 gives 10 and continues
     * straight after level 2's 09.
     */
    private String getCode(ProjectType type, ProjectLevel level, int seqNum) {
        int seq = 0;

        if (level.getValue() <= 2) {
            seq = 1 + level.getValue() * 3;
        } else {
            seq = 1 + 6 + level.getValue();
        }

        seq += seqNum;

        // Pads a single digit with a leading zero, so 9 becomes "09" and every code keeps two
        // digits.
        if (seq < 10) {
            return type.getCode() + "0" + seq;
        } else {
            return type.getCode() + seq;
        }
    }

    public void onPageSelected(int position) {
        pagerViews.get(position).onSelected();
    }

    @Override
    public int getCount() {
        return pagerViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pagerViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pagerViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
