/*
 * Holds one fixed HTTPS server URL as a shared static constant.
 */
package com.veldetro.andriod.card.util.alipay;

public class Constant {
	public static final String server_url = "https://msp.alipay.com/x.htm";
}
