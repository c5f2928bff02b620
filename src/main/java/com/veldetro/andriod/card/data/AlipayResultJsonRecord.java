/*
 * Holds the fields of a payment result: message text and type, a success flag, total money, sign,
 * trade number and session text.
 */
package com.veldetro.andriod.card.data;

public class AlipayResultJsonRecord {

	    /**
	     * The first four fields are package-private; strSession has no accessor, so only code in
	     * this package can read or write it.
	     */
	    String strMessage = "";
	  
	    String strSession ="";
		
		int iMessageType = 0;

		boolean bUsccess = false;
		
		/**
		 * Total money is text; no numeric parsing happens here.
		 */
		public String strTotalMoney ="";
		
		/**
		 * Public with no getter or setter, so it is read and written directly.
		 */
		public String strSign = "";
		
		public String strTradeNo = "";

		public String getStrMessage() {
			return strMessage;
		}

		public void setStrMessage(String strMessage) {
			this.strMessage = strMessage;
		}

		public int getiMessageType() {
			return iMessageType;
		}

		public void setiMessageType(int iMessageType) {
			this.iMessageType = iMessageType;
		}

		public boolean isbUsccess() {
			return bUsccess;
		}

		public void setbUsccess(boolean bUsccess) {
			this.bUsccess = bUsccess;
		}

		public String getStrTotalMoney() {
			return strTotalMoney;
		}

		public void setStrTotalMoney(String strTotalMoney) {
			this.strTotalMoney = strTotalMoney;
		}

		

		public String getStrTradeNo() {
			return strTradeNo;
		}

		public void setStrTradeNo(String strTradeNo) {
			this.strTradeNo = strTradeNo;
		}

		
}
