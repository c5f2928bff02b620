/*
 * Holds fixed partner, seller and RSA private key strings, plus a plugin file name, as shared
 * static constants.
 */
package com.veldetro.andriod.card.util.alipay;

public class PartnerConfig {
	public static final String PARTNER = "YOUR_PARTNER_ID";

	public static final String SELLER = "YOUR_SELLER_ID";

	// 合作者私钥
	public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";
	
	public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin223_0309.apk";
}
