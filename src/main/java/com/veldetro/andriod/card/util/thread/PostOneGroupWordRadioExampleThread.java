/*
 * Keeps radio review states for the selected book in step, and does so only in the application's
 * local study mode. Callers set the record list and force flag before start(). Without force, each
 * record's states are written to the local problem database. With force, the database's pending
 * problems are filtered against the application's road-map word map and posted to the server with
 * one retry, and the result is kept for reading after the thread ends.
 */
package com.veldetro.andriod.card.util.thread;

import com.cyvofen.client.bean.Problem;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.LoginResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.CustomManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PostOneGroupWordRadioExampleThread extends Thread{

	private boolean bUseServerResult = true;
	/**
	 * True makes run upload the database's pending list instead of writing local states for the
	 * record list.
	 */
	private boolean bFrocePost = false;
    private LoginResultJsonRecord reslutJson = null;
    private ArrayList<OneProblemInfoRecord> oneProblemInfoRecordList;
    double dwNowTime1 = 0l;

    public ArrayList<OneProblemInfoRecord> getOneProblemInfoRecordList() {
		return oneProblemInfoRecordList;
	}
	public void setOneProblemInfoRecordList(
			ArrayList<OneProblemInfoRecord> oneProblemInfoRecordList) {
		this.oneProblemInfoRecordList = oneProblemInfoRecordList;
	}
	public double getDwNowTime1() {
		return dwNowTime1;
	}
	public void setDwNowTime1(double dwNowTime1) {
		this.dwNowTime1 = dwNowTime1;
	}
	public boolean isbUseServerResult() {
		return bUseServerResult;
	}
	public void setbUseServerResult(boolean bUseServerResult) {
		this.bUseServerResult = bUseServerResult;
	}
	public boolean isbFrocePost() {
		return bFrocePost;
	}
	public void setbFrocePost(boolean bFrocePost) {
		this.bFrocePost = bFrocePost;
	}
	public LoginResultJsonRecord getReslutJson() {
		return reslutJson;
	}
	public void setReslutJson(LoginResultJsonRecord reslutJson) {
		this.reslutJson = reslutJson;
	}
	
	@Override
    public void run() {
		//补传可见查看按钮例句
		if(!bFrocePost){
			// Without force, a null or empty list ends the thread at once; with force, the list is
			// never read.
			if(oneProblemInfoRecordList == null || oneProblemInfoRecordList.size() == 0){
				return;
			}
		}
		
		//本地计算模式
		if(VeldetroApplication.getInstance().isbNeedUseLocalStudyStrategyToOffLineStudy()){
			int iBookId = VeldetroApplication.getInstance().getiBookSelectId();
			// A negative selected book id ends the thread, since every database call is keyed on
			// it.
			if(iBookId < 0){
				return;
			}
			
			if (!bFrocePost) {
				if (VeldetroApplication.getInstance()
						.getTopicProblemDBManager() != null) {
					for (OneProblemInfoRecord oneProblemInfoRecord : oneProblemInfoRecordList) {
						// Skipped records first get their skip state set to true; every record,
						// skipped or not, then has its review state set to false.
						if (oneProblemInfoRecord.isbRadioSkipCurIndex()) {
							VeldetroApplication
									.getInstance()
									.getTopicProblemDBManager()
									.updateRadioSkipReviewWordState(
											oneProblemInfoRecord.getProblem1(),
											iBookId, true);
						}
						VeldetroApplication.getInstance()
								.getTopicProblemDBManager()
								.updateRadioReviewWordState(
										oneProblemInfoRecord.getProblem1(),
										iBookId, false);
					}
				}
			}else{
				ArrayList<Problem> radioNeedPostProblemList = VeldetroApplication.getInstance().getTopicProblemDBManager().getNeedPostRadioReviewProblemList(iBookId);
				// An empty or null pending list ends the thread without resetting the
				// application's upload flag, because that flag is only reset inside this branch.
				if(radioNeedPostProblemList != null && radioNeedPostProblemList.size() > 0){
					
					
					HashMap<Integer, Problem> allRoadMapWordIdMap = new HashMap<Integer, Problem>();
                    if(VeldetroApplication.getInstance().getAllRoadMapWordIdMap().size() > 0){
                    	allRoadMapWordIdMap.clear();
                    	allRoadMapWordIdMap.putAll(VeldetroApplication.getInstance().getAllRoadMapWordIdMap());
                    }
					
					ArrayList<Problem> radioNeedPostProblemList2 = new ArrayList<Problem>();
					Iterator<Problem> iter = radioNeedPostProblemList
						.iterator();
					while (iter.hasNext()) {
						Problem problem = iter.next();
						int iRadio_for_topicid = -1;
	             		//不在路线图中的单词不需要补传
	             		if(allRoadMapWordIdMap.containsKey(problem.getId())){
	             			Problem problem2 = allRoadMapWordIdMap.get(problem.getId());
	             			if(problem2 != null) iRadio_for_topicid = problem2.getTapescript_id();
	             			//如果音频id存在，才需要补传
	             			if(iRadio_for_topicid > 0){
	             				problem.setTapescript_id(iRadio_for_topicid);
	             				radioNeedPostProblemList2.add(problem);
	             			}
	             		}
					}
					
					reslutJson = CustomManager.getInstance()
							.postWordRadioDoExampleStatusListToServerForOffLineMode(
									radioNeedPostProblemList2);
					// A null or unsuccessful result triggers exactly one more post of the same
					// filtered list, and that second result replaces the first.
					if (reslutJson == null || !reslutJson.isbUsccess()) {
						//失败再拿数据进行一次网络数据重试
						reslutJson = CustomManager.getInstance()
								.postWordRadioDoExampleStatusListToServerForOffLineMode(
									radioNeedPostProblemList2);
					}
					
					// Pending state is cleared only on success, so failed items stay pending for a
					// later forced run; the upload flag is reset either way.
					if (reslutJson != null && reslutJson.isbUsccess()) {
						VeldetroApplication
								.getInstance()
								.getTopicProblemDBManager()
								.clearRadioReviewWordRadioPostSate(iBookId);
					}
					
					//上传完成
					VeldetroApplication.getInstance().setbPostExamplaeWordRadioListToServer(false);
					return;
				}
				
			}
		}
		
		
	}
}
