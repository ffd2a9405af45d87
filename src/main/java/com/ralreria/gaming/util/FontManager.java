package com.ralreria.gaming.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.EnumMap;
import java.util.Map;

/**
 * Loads each font from assets once and hands out the same Typeface afterwards.
 */
public class FontManager {

    private static FontManager instance;

    private final Context context;
    /**
     * Holds one entry per font type once that font is asked for.
     */
    private final Map<FontType, Typeface> typefaces = new EnumMap<FontType, Typeface>(FontType.class);

    private FontManager(Context context) {
        // The application context is kept, so the static instance does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static FontManager getInstance(Context context) {
        if (instance == null) {
            instance = new FontManager(context);
        }
        return instance;
    }

    /**
     * A font that cannot be loaded gives the default typeface, so the text still shows.
     */
    public Typeface getTypeFaceByType(FontType type) {
        Typeface typeface = typefaces.get(type);
        if (typeface == null) {
            try {
                // createFromAsset throws a RuntimeException when the asset is missing.
                typeface = Typeface.createFromAsset(context.getAssets(), type.getAssetPath());
            } catch (RuntimeException e) {
                e.printStackTrace();
                typeface = Typeface.DEFAULT;
            }
            // The default typeface is cached too, so a font that cannot be loaded is tried only
            // once.
            typefaces.put(type, typeface);
        }
        return typeface;
    }
}
