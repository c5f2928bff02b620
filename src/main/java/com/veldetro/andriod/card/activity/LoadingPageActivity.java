package com.veldetro.andriod.card.activity;

public class LoadingPageActivity extends android.app.Activity {
}
