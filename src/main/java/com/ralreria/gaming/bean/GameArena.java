/*
 * Pairs a project type with a project level and picks the matching drawable resource id for that
 * pair when the object is built. The constructor switches on the type first and then on the level,
 * so each of the five listed types maps its six levels to images numbered 1 to 6. The image is
 * chosen only once: later calls to setProjectType or setProjectLevel leave imageId as it was, and
 * the constructor never fills imagePath.
 */
package com.ralreria.gaming.bean;

import com.cdsjrydjkj.bountygaming.android.R;

public class GameArena extends Identity {
    private ProjectType  projectType;
    private ProjectLevel projectLevel;
    /**
     * Kept separate from imageId; only setImagePath writes it.
     */
    private String       imagePath;
    /**
     * Stays 0, the int default, when the constructor finds no branch for the type and level pair.
     */
    private int          imageId;

    /**
     * A null projectType makes the outer switch throw a NullPointerException, and a null
     * projectLevel throws the same way once one of the five type branches is entered.
     */
    public GameArena(ProjectType projectType, ProjectLevel projectLevel) {
        this.projectType = projectType;
        this.projectLevel = projectLevel;
        switch (projectType) {
            case CJZC:
                // For example, CJZC with GAOJI lands here and takes level_cjzc_3, while a level
                // outside these six cases leaves imageId at 0.
                switch (projectLevel) {
                    case CHUJI:
                        this.imageId = R.drawable.level_cjzc_1;
                        break;
                    case ZHONGJI:
                        this.imageId = R.drawable.level_cjzc_2;
                        break;
                    case GAOJI:
                        this.imageId = R.drawable.level_cjzc_3;
                        break;
                    case DASHI:
                        this.imageId = R.drawable.level_cjzc_4;
                        break;
                    case WANGZHE:
                        this.imageId = R.drawable.level_cjzc_5;
                        break;
                    case ZUIQIANG:
                        this.imageId = R.drawable.level_cjzc_6;
                        break;
                }
                // Without this break, control would fall through into the HYXD branch and replace
                // the image with the HYXD one for the same level.
                break;
            case HYXD:
                switch (projectLevel) {
                    case CHUJI:
                        this.imageId = R.drawable.level_hyxd_1;
                        break;
                    case ZHONGJI:
                        this.imageId = R.drawable.level_hyxd_2;
                        break;
                    case GAOJI:
                        this.imageId = R.drawable.level_hyxd_3;
                        break;
                    case DASHI:
                        this.imageId = R.drawable.level_hyxd_4;
                        break;
                    case WANGZHE:
                        this.imageId = R.drawable.level_hyxd_5;
                        break;
                    case ZUIQIANG:
                        this.imageId = R.drawable.level_hyxd_6;
                        break;
                }
                break;
            case WZRY:
                switch (projectLevel) {
                    case CHUJI:
                        this.imageId = R.drawable.level_wzry_1;
                        break;
                    case ZHONGJI:
                        this.imageId = R.drawable.level_wzry_2;
                        break;
                    case GAOJI:
                        this.imageId = R.drawable.level_wzry_3;
                        break;
                    case DASHI:
                        this.imageId = R.drawable.level_wzry_4;
                        break;
                    case WANGZHE:
                        this.imageId = R.drawable.level_wzry_5;
                        break;
                    case ZUIQIANG:
                        this.imageId = R.drawable.level_wzry_6;
                        break;
                }
                break;
            case YXLM:
                switch (projectLevel) {
                    case CHUJI:
                        this.imageId = R.drawable.level_yxlm_1;
                        break;
                    case ZHONGJI:
                        this.imageId = R.drawable.level_yxlm_2;
                        break;
                    case GAOJI:
                        this.imageId = R.drawable.level_yxlm_3;
                        break;
                    case DASHI:
                        this.imageId = R.drawable.level_yxlm_4;
                        break;
                    case WANGZHE:
                        this.imageId = R.drawable.level_yxlm_5;
                        break;
                    case ZUIQIANG:
                        this.imageId = R.drawable.level_yxlm_6;
                        break;
                }
                break;
            // QQDZZ is the last branch with images, and its levels map to images 1 to 6 in the
            // same order as the four branches above.
            case QQDZZ:
                switch (projectLevel) {
                    case CHUJI:
                        this.imageId = R.drawable.level_qqdzz_1;
                        break;
                    case ZHONGJI:
                        this.imageId = R.drawable.level_qqdzz_2;
                        break;
                    case GAOJI:
                        this.imageId = R.drawable.level_qqdzz_3;
                        break;
                    case DASHI:
                        this.imageId = R.drawable.level_qqdzz_4;
                        break;
                    case WANGZHE:
                        this.imageId = R.drawable.level_qqdzz_5;
                        break;
                    case ZUIQIANG:
                        this.imageId = R.drawable.level_qqdzz_6;
                        break;
                }
                break;

            // Any other project type keeps imageId at 0.
            default:
                break;
        }
    }

    public ProjectType getProjectType() {
        return projectType;
    }

    public void setProjectType(ProjectType projectType) {
        this.projectType = projectType;
    }

    public ProjectLevel getProjectLevel() {
        return projectLevel;
    }

    public void setProjectLevel(ProjectLevel projectLevel) {
        this.projectLevel = projectLevel;
    }

    /**
     * Returns the resource id chosen in the constructor, or the last value stored by setImageId.
     */
    public int getImageId() {
        return imageId;
    }

    /**
     * Replaces the constructor's choice, and nothing checks that the new id fits projectType and
     * projectLevel.
     */
    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Stored as given; no image id is derived from it.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

}
