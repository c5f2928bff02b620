/*
 * Carries the result of posting an example: today's left, total and review word counts, an
 * unpassed topic id, a message with its type, and flags for success, server exception, review and
 * whether to use the server result. bUseServerResult is the only flag that starts true, so a new
 * record prefers the server result until setbUseServerResult(false) is called. The other flags
 * start false.
 */
package com.veldetro.andriod.card.data;

public class ExamplePostResultJsonRecord {

	    /**
	     * Counts default to 0 and are stored with no range check, so negative values pass through
	     * unchanged.
	     */
	    int iTodayLeftWordCount = 0;
		
		int iTodayAllWordCount = 0;
		
		/**
		 * 0 is the default when no topic id is set.
		 */
		int iUnPassTopicId = 0;
		
		int iTodayNeedReviewWordCount = 0;
	  
		String strMessage = "";
	
		int iMessageType = 0;
		
		/**
		 * Private, unlike the package-private fields around it, so only its accessors reach it
		 * from outside this class.
		 */
		private boolean bUseServerResult = true;
		
		/**
		 * bServerException and bUsccess are independent; setting one never changes the other.
		 */
		boolean bServerException = false;

		boolean bUsccess = false;
		
		boolean bReview = false;
		
		public int getiUnPassTopicId() {
			return iUnPassTopicId;
		}

		public void setiUnPassTopicId(int iUnPassTopicId) {
			this.iUnPassTopicId = iUnPassTopicId;
		}

		public int getiTodayAllWordCount() {
			return iTodayAllWordCount;
		}

		public void setiTodayAllWordCount(int iTodayAllWordCount) {
			this.iTodayAllWordCount = iTodayAllWordCount;
		}

		public boolean isbUseServerResult() {
			return bUseServerResult;
		}

		public void setbUseServerResult(boolean bUseServerResult) {
			this.bUseServerResult = bUseServerResult;
		}

		public int getiMessageType() {
			return iMessageType;
		}

		public void setiMessageType(int iMessageType) {
			this.iMessageType = iMessageType;
		}

		public String getStrMessage() {
			return strMessage;
		}

		public void setStrMessage(String strMessage) {
			this.strMessage = strMessage;
		}

		
		public int getiTodayLeftWordCount() {
			return iTodayLeftWordCount;
		}

		public void setiTodayLeftWordCount(int iTodayLeftWordCount) {
			this.iTodayLeftWordCount = iTodayLeftWordCount;
		}

		public int getiTodayNeedReviewWordCount() {
			return iTodayNeedReviewWordCount;
		}

		public void setiTodayNeedReviewWordCount(int iTodayNeedReviewWordCount) {
			this.iTodayNeedReviewWordCount = iTodayNeedReviewWordCount;
		}

		public boolean isbUsccess() {
			return bUsccess;
		}

		public void setbUsccess(boolean bUsccess) {
			this.bUsccess = bUsccess;
		}

		public boolean isbServerException() {
			return bServerException;
		}

		public void setbServerException(boolean bServerException) {
			this.bServerException = bServerException;
		}

		public boolean isbReview() {
			return bReview;
		}

		public void setbReview(boolean bReview) {
			this.bReview = bReview;
		}
	
}
