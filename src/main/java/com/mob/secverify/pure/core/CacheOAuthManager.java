/*
 * Keeps one process-wide record of operator type, secret and token, and restores a cached login
 * for a given id. loadCache asks CacheStore for a record. If the record has cache, it wraps it in
 * CacheLoginInfo, passes that to OperatorInfoManager, stores its token here and reports success;
 * otherwise it reports failure. getCachedToken picks where to read a token from based on the
 * operator name that OperatorInfoManager reports.
 */
package com.mob.secverify.pure.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.secverify.entity.CacheLoginInfo;
import com.mob.secverify.entity.CacheRecord;
import com.mob.secverify.entity.OAuthResult;
import com.mob.secverify.log.SecLogger;
import com.mob.secverify.common.callback.InternalCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.pure.operator.OperatorInfoManager;
import com.mob.tools.utils.Data;

public class CacheOAuthManager {

	private CacheOAuthManager() {
	}

	/**
	 * Declared volatile so the double-checked locking in getInstance gives other threads a fully
	 * constructed instance.
	 */
	private static volatile CacheOAuthManager instance;

	public static CacheOAuthManager getInstance() {
		if (instance == null) {
			synchronized (CacheOAuthManager.class) {
				if (instance == null) {
					instance = new CacheOAuthManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Stays -1 until setOperatorType is called.
	 */
	private int operatorType = -1;
	private String secret;
	private String token;
	/**
	 * Computed on the first CMCC token read and reused for the life of the singleton.
	 */
	private String cacheKey;



	public void setOperatorType(int operatorType) {
		this.operatorType = operatorType;
	}

	public int getOperatorType() {
		return operatorType;
	}

	public void setSecret(String s) {
		this.secret = s;
	}

	public String getSecret() {
		return secret;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}


	public void loadCache(String squid, final InternalCallback<OAuthResult> callback) {
		CacheStore.getInstance().queryCache(squid, new InternalCallback<CacheRecord>() {
			@Override
			public void onSuccess(CacheRecord o) {
				onCacheLoaded(o);
			}

			public void onCacheLoaded(CacheRecord record) {
				// A null record and a record without cache both lead to the "No cache" failure, so
				// each query ends in exactly one callback to the caller.
				if (record != null && record.hasCache) {
					CacheLoginInfo info = new CacheLoginInfo(record);
					OperatorInfoManager.getInstance().setCacheLoginInfo(info);
					// The token is stored before the callback runs, so getToken called inside
					// onSuccess already returns it.
					setToken(record.token);

					callback.onSuccess(info);
				} else {
					callback.onFailure(new VerifyException(6119145, "No cache"));
				}
			}

			@Override
			public void onFailure(VerifyException e) {
				callback.onFailure(e);
			}

		});
	}
	public String getCachedToken() {
		String token = null;
		try {
			// Operators other than CMCC and CTCC leave the token null, and any Throwable is logged
			// and also gives null.
			String operator = OperatorInfoManager.getInstance().getOperator();
			if ("CMCC".equals(operator)) {
				token = readPrefsToken();
			} else if ("CTCC".equals(operator)) {
				token = getCtccCache();
			}
		} catch (Throwable t) {
			SecLogger.getInstance().d(t, "[SecPure] ==>%s", new Object[0]);
		}

		return token;
	}

	// ========= 以下为内部方法..=====
	private String readPrefsToken() {
		String token = null;
		try {
			if (TextUtils.isEmpty(cacheKey)) {
				cacheKey = Data.MD5("securityphone");
				cacheKey = cacheKey.toUpperCase();
			}

			SharedPreferences dep = MobSDK.getContext().getSharedPreferences("ssoconfigs", Context.MODE_PRIVATE);
			// A missing entry yields "" rather than null; null is returned only if an exception is
			// thrown before this read.
			token = dep.getString(cacheKey, "");
		} catch (Throwable t) {
			SecLogger.getInstance().d(t, "[SecPure] ==>%s", new Object[0]);
		}

		return token;
	}

	private String getCtccCache() {
		String authCode = null;
		try {
			authCode = "";
		} catch (Throwable t) {
			SecLogger.getInstance().d(t, "[SecPure] ==>%s", new Object[]{"WARNING: Maybe need to upgrade CT"});
		}

		return authCode;
	}

	public interface ActionNotifier {
		void onPageFinished();
	}
}
