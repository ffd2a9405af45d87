/*
 * Describes one competition: a code and name, four rule texts, three introduction texts, a total
 * bounty and a per-rank bounty list. All are strings read through getters. Rules and introductions
 * are numbered fields rather than lists, so their count is fixed by the class.
 */
package com.ralreria.gaming.bean;

import java.util.List;

/**
 * 赛事配置
 */
public class CompetitionConfig {

    private String code;
    private String matchName;
    private String rule1;
    private String rule2;
    private String rule3;
    private String rule4;
    private String introduce1;
    private String introduce2;
    private String introduce3;
    /**
     * totalBounty is kept as a string, separate from bountyDetail; nothing here checks that the
     * two agree.
     */
    private String totalBounty;
    /** 各名次的奖金，下标0为第一名 */
    private List<String> bountyDetail;

    public String getCode() {
        return code;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getRule1() {
        return rule1;
    }

    public String getRule2() {
        return rule2;
    }

    public String getRule3() {
        return rule3;
    }

    public String getRule4() {
        return rule4;
    }

    public String getIntroduce1() {
        return introduce1;
    }

    public String getIntroduce2() {
        return introduce2;
    }

    public String getIntroduce3() {
        return introduce3;
    }

    public String getTotalBounty() {
        return totalBounty;
    }

    public List<String> getBountyDetail() {
        return bountyDetail;
    }
}
