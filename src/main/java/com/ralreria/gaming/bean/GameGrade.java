package com.ralreria.gaming.bean;

/**
 * Extends Identity with one Long project reference, which stays null until set.
 */
public class GameGrade extends Identity {
    private Long project;

    public Long getProject() {
        return project;
    }

    public void setProject(Long project) {
        this.project = project;
    }

}
