package com.cyvofen.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's AppCompat screens.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {
}
