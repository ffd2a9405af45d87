package com.ralreria.gaming.bean;

/**
 * 社交关系
 */
public class UserSociality {

    private Long relationUserId;
    private UserDetail relationUserDetail;
    private RelationStatus relationStatus;

    public Long getRelationUserId() {
        return relationUserId;
    }

    public void setRelationUserId(Long relationUserId) {
        this.relationUserId = relationUserId;
    }

    public UserDetail getRelationUserDetail() {
        return relationUserDetail;
    }

    public void setRelationUserDetail(UserDetail relationUserDetail) {
        this.relationUserDetail = relationUserDetail;
    }

    public RelationStatus getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(RelationStatus relationStatus) {
        this.relationStatus = relationStatus;
    }
}
