package com.ralreria.gaming.bean;

/**
 * 社交关系
 */
public class UserSociality {

    /**
     * The other user's id and detail are kept apart; nothing here checks that they agree.
     */
    private Long relationUserId;
    private UserDetail relationUserDetail;
    /**
     * Only the status can be changed here.
     */
    private RelationStatus relationStatus;

    public Long getRelationUserId() {
        return relationUserId;
    }

    public UserDetail getRelationUserDetail() {
        return relationUserDetail;
    }

    public RelationStatus getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(RelationStatus relationStatus) {
        this.relationStatus = relationStatus;
    }
}
