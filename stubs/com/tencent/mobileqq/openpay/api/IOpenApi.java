package com.tencent.mobileqq.openpay.api;

/**
 * Stands in for the QQ open API (not served by the registry).
 */
public interface IOpenApi {
    boolean isMobileQQInstalled();
}
