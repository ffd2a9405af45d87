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
    private String totalBounty;
    /** 各名次的奖金，下标0为第一名 */
    private List<String> bountyDetail;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getRule1() {
        return rule1;
    }

    public void setRule1(String rule1) {
        this.rule1 = rule1;
    }

    public String getRule2() {
        return rule2;
    }

    public void setRule2(String rule2) {
        this.rule2 = rule2;
    }

    public String getRule3() {
        return rule3;
    }

    public void setRule3(String rule3) {
        this.rule3 = rule3;
    }

    public String getRule4() {
        return rule4;
    }

    public void setRule4(String rule4) {
        this.rule4 = rule4;
    }

    public String getIntroduce1() {
        return introduce1;
    }

    public void setIntroduce1(String introduce1) {
        this.introduce1 = introduce1;
    }

    public String getIntroduce2() {
        return introduce2;
    }

    public void setIntroduce2(String introduce2) {
        this.introduce2 = introduce2;
    }

    public String getIntroduce3() {
        return introduce3;
    }

    public void setIntroduce3(String introduce3) {
        this.introduce3 = introduce3;
    }

    public String getTotalBounty() {
        return totalBounty;
    }

    public void setTotalBounty(String totalBounty) {
        this.totalBounty = totalBounty;
    }

    public List<String> getBountyDetail() {
        return bountyDetail;
    }

    public void setBountyDetail(List<String> bountyDetail) {
        this.bountyDetail = bountyDetail;
    }
}
