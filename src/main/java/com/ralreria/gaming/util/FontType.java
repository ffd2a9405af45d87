package com.ralreria.gaming.util;

/**
 * The fonts the app ships under assets/fonts/.
 */
public enum FontType {
    /**
     * Paths are relative to the assets folder and must match the file names exactly.
     */
    FANGZHENG("fonts/fangzheng.ttf"),
    FANGSONG("fonts/fangsong.ttf");

    private final String assetPath;

    FontType(String assetPath) {
        this.assetPath = assetPath;
    }

    public String getAssetPath() {
        return assetPath;
    }
}
