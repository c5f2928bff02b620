package com.tencent.mobileqq.openpay.api;

import android.content.Context;

/**
 * Stands in for the QQ open API's factory (not served by the registry): there is no QQ app here.
 */
public final class OpenApiFactory {
    private OpenApiFactory() {
    }

    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                return false;
            }
        };
    }
}
