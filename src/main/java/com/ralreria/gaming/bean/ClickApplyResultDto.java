/*
 * Reports whether this game has already been applied for, along with two remaining counts, one
 * amateur and one professional.
 */
package com.ralreria.gaming.bean;

import java.io.Serializable;

public class ClickApplyResultDto  implements Serializable{
    private Boolean hasApplyThisGame;
    /**
     * Both counts are primitive ints, so they default to 0, while hasApplyThisGame is boxed and
     * stays null until set.
     */
    private int     leftAmateurCount;
    private int     leftProfessionalCount;

    public Boolean getHasApplyThisGame() {
        return hasApplyThisGame;
    }

    public void setHasApplyThisGame(Boolean hasApplyThisGame) {
        this.hasApplyThisGame = hasApplyThisGame;
    }

    public int getLeftAmateurCount() {
        return leftAmateurCount;
    }

    public void setLeftAmateurCount(int leftAmateurCount) {
        this.leftAmateurCount = leftAmateurCount;
    }

    public int getLeftProfessionalCount() {
        return leftProfessionalCount;
    }

    public void setLeftProfessionalCount(int leftProfessionalCount) {
        this.leftProfessionalCount = leftProfessionalCount;
    }
}
