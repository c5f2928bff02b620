/*
 * Hosts a Weibo share. start() packs ShareParams into an intent, and onCreate hands them with this
 * activity to the shared ShareHandler. The SDK's results come back through onActivityResult,
 * onNewIntent and the WbShareCallback methods, each forwarding to ShareHandler. Every outcome
 * callback finishes the activity before notifying the handler.
 */
package com.cyvofen.client.business.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cyvofen.base.BaseActivity;
import com.cyvofen.client.business.auth.share.ShareParams;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WBShareActivity extends BaseActivity implements WbShareCallback {
  public static final String TAG = "WBShareActivity";

  private static final String EXTRA_PARAMS_KEY = "share_param_key";

  public static void start(Context context, ShareParams shareParams) {
    Intent intent = new Intent(context, WBShareActivity.class);
    intent.putExtra(EXTRA_PARAMS_KEY, shareParams);
    context.startActivity(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ShareHandler.getInstance().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ShareParams shareParams = getIntent().getParcelableExtra((EXTRA_PARAMS_KEY));
    // Without parameters there is nothing to share, so the activity closes immediately.
    if (shareParams != null) {
      ShareHandler.getInstance().share(this, shareParams);
    } else {
      finish();
    }
    // Replaces the stored ShareParams with an int, so a later onCreate reading this same intent
    // finds no parcelable and finishes instead of sharing twice.
    getIntent().putExtra(EXTRA_PARAMS_KEY, 0);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    ShareHandler.getInstance().handleIntent(intent, this);
  }
  @Override
  public void onWbShareSuccess() {
    finish();
    ShareHandler.getInstance().onWbShareSuccess();
  }

  @Override
  public void onWbShareCancel() {
    finish();
    ShareHandler.getInstance().onWbShareCancel();
  }

  @Override
  public void onWbShareFail() {
    finish();
    ShareHandler.getInstance().onWbShareFail();
  }
}
