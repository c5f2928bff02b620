/*
 * Receives callbacks from the WeChat SDK and relays each result to the shared WeixinAuthHelper
 * singleton. onCreate and onNewIntent hand the incoming intent to the IWXAPI, which calls back
 * onReq or onResp. onResp sorts the response by its type (login, share or subscribe message) and
 * then by its error code into one notify call, and then closes the activity. wxApi is set only in
 * onCreate, so onNewIntent depends on onCreate having run first.
 */
package com.veldetro.andriod.card.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.cyvofen.base.BaseActivity;
import com.cyvofen.client.business.auth.WeixinAuthHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	private IWXAPI wxApi;	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return this intent rather than
		// the one that first launched the activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	/**
	 * Requests coming from WeChat are ignored; only responses are handled.
	 */
	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp baseResp) {
		if (baseResp instanceof SendAuth.Resp) {
			WeixinAuthHelper authHelper = WeixinAuthHelper.getInstance();
			SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
			// Denial, cancel and any other non-OK code all end in notifyAuthFailed; only ERR_OK
			// passes the returned auth code on.
			switch (sendAuthResp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					authHelper.notifyAuthFailed();
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					authHelper.notifyAuthFailed();
					break;
				case BaseResp.ErrCode.ERR_OK:
					authHelper.notifyAuthSuccess(sendAuthResp.code);
					break;
				default:
					authHelper.notifyAuthFailed();
					break;
			}
		} else if (baseResp instanceof SendMessageToWX.Resp) {
			WeixinAuthHelper authHelper = WeixinAuthHelper.getInstance();
			switch (baseResp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					authHelper.notifyShareSuccess();
					break;
				// A share that the user cancels is reported apart from other share failures.
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					authHelper.notifyShareCancelled();
					break;
				default:
					authHelper.notifyShareFailed();
					break;
			}
		} else if (baseResp instanceof SubscribeMessage.Resp) {
			WeixinAuthHelper authHelper = WeixinAuthHelper.getInstance();
			SubscribeMessage.Resp resp = (SubscribeMessage.Resp) baseResp;
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					WeixinAuthHelper.SubscribeResult authInfo = new WeixinAuthHelper.SubscribeResult();
					authInfo.openId = resp.openId;
					authInfo.templateId = resp.templateID;
					authInfo.action = resp.action;
					authInfo.reserved = resp.reserved;
					authInfo.scene = resp.scene;
					authHelper.notifySubscribeSuccess(authInfo);
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					authHelper.notifySubscribeCancelled();
					break;
				default:
					// On failure, the raw error code and error text are passed along.
					authHelper.notifySubscribeFailed(resp.errCode, resp.errStr);
					break;
			}
		}

		// finish runs after every response, including types that match no branch above.
		finish();
	}
}
