package com.ralreria.gaming.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's AppCompat screens. The support library's TabLayout and the AppCompat theme
 * need an AppCompatActivity host; each screen draws its own title bar.
 */
public class BaseAppCompatActivity extends AppCompatActivity {
}
