/*
 * Parses the payment result string passed to the constructor. BaseHelper.string2JSON splits it on
 * semicolons into a JSON object, and the values it reads have their first and last characters
 * stripped. Each public method parses the content again on its own, so they can be called in any
 * order. Parse failures are printed rather than thrown, and the method then returns null or an
 * empty string.
 */
package com.veldetro.andriod.card.util.alipay;

import org.json.JSONObject;

public class ResultChecker {

	/**
	 * order result
	 */
	String mContent;

	public ResultChecker(String content) {
		mContent = content;
	}

	String getSuccess() {
		String success = null;

		try {

			JSONObject objContent = BaseHelper.string2JSON(mContent, ";");
			// A missing resultStatus key makes getString throw, which the catch turns into a null
			// return.
			String result = objContent.getString("resultStatus");
			// strip the enclosing first and last characters
			result = result.substring(1, result.length() - 1);
			success = result;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}

	public String checkOrder() {
		String strOrder = "";
		try {
			JSONObject objContent = BaseHelper.string2JSON(mContent, ";");

			String result = objContent.getString("result");
			// The inner result value is split on ampersands to reach its key/value pairs, such as
			// out_trade_no.
			result = result.substring(1, result.length() - 1);
			JSONObject objResult = BaseHelper.string2JSON(result, "&");

			strOrder = objResult.getString("out_trade_no");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strOrder;
	}

	public String checkSign() {
		String sign = "";

		try {
			JSONObject objContent = BaseHelper.string2JSON(mContent, ";");

			String result = objContent.getString("result");
			result = result.substring(1, result.length() - 1);
			JSONObject objResult = BaseHelper.string2JSON(result, "&");

			objResult.getString("out_trade_no");

			String signType = objResult.getString("sign_type");

			signType = signType.replace("\"", "");

			// sign
			sign = objResult.getString("sign");

			// Every double quote in the sign is removed, not just the ones at its ends.
			sign = sign.replace("\"", "");

		} catch (Exception e) {
			e.printStackTrace();

		}

		return sign;
	}

	/**
	 * 判断返回值是否支付成功
	 * 
	 * @return
	 */
	public boolean isPayOk() {
		boolean isPayOk = false;

		String success = getSuccess();

		// Only a stripped status of 9000 counts as paid; a null status from a parse failure gives
		// false.
		if ("9000".equalsIgnoreCase(success)) {
			isPayOk = true;
		}
		return isPayOk;
	}
}
