package com.veldetro.andriod.card;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyvofen.client.algorithm.strategy.StrategyProxy;
import com.cyvofen.client.bean.MilestoneStatus;
import com.cyvofen.client.bean.Problem;
import com.cyvofen.client.bean.RoadMap;
import com.veldetro.andriod.card.data.UserExampleRecord;
import com.veldetro.andriod.card.download.DownloadObserver;
import com.veldetro.andriod.card.media.PlayerEngineListener;
import java.util.ArrayList;

/**
 * Holds the offline study state fields and their accessors, plus the logic that prepares local
 * problem data for offline study.
 */
@SuppressLint({ "HandlerLeak", "HandlerLeak", "UseSparseArrays", "DefaultLocale", "NewApi" })
public class VeldetroApplication extends Application implements
  DownloadObserver, PlayerEngineListener {

  private int iContinueComboCount = 0;
  private int iTodayMaxComboCount = 0;
  public int iTodayNewStudyCount = 0;
  public boolean bOffLineTodayBasicPlanFinish = false;
  public int iEveryOffLinePlanCount = 25;
  public boolean bUseServerStrategy = false;
  public boolean bNeedGetBookInfoForFirstRoadMapVersion = false;
  public boolean bOffLineFinishTodayPlanWaitPostDataServerToDaka = false;
  public boolean bReviedTodayWord = false;
  public boolean bOffLineDakaNeedRepeatcomputerDays = false;
  public boolean bOffLineResourceNotExist = false;
  public boolean bOfflineStateHaveNotUse = false;
  public boolean bSelectChangeOrient = false;
  public boolean bFirstGetAllLearnWordIdInsertToSql = false;
  public boolean bCurBookRodMapIsInSql = false;
  private long lgAddAllLearnWordIdUpdateTime = 0l;
  public String strAllLearnWordTopidIdForOffline = "";
  public boolean bExamplaeActivityDisplayAdFinish = false;
  public boolean bPostExamplaeWordRadioListToServer = false;
  public boolean bPostLocalStudyOffLineProblemNeedUpdateExampleRecord = false;
  public int iServerExampleRecordCount = -1;

  public boolean bCheckingAllWordIdResource = false;

  public String strAbsolutePath = "";

  public void setbOffLineTodayBasicPlanFinish(boolean bOffLineTodayBasicPlanFinish) {
    this.bOffLineTodayBasicPlanFinish = bOffLineTodayBasicPlanFinish;
  }

  public int getiEveryOffLinePlanCount() {
    return iEveryOffLinePlanCount;
  }

  public void setiEveryOffLinePlanCount(int iEveryOffLinePlanCount) {
    this.iEveryOffLinePlanCount = iEveryOffLinePlanCount;
  }

  public boolean isbUseServerStrategy() {
    return bUseServerStrategy;
  }

  public void setbUseServerStrategy(boolean bUseServerStrategy) {
    this.bUseServerStrategy = bUseServerStrategy;
  }

  public boolean isbNeedGetBookInfoForFirstRoadMapVersion() {
    return bNeedGetBookInfoForFirstRoadMapVersion;
  }

  public void setbNeedGetBookInfoForFirstRoadMapVersion(boolean bNeedGetBookInfoForFirstRoadMapVersion) {
    this.bNeedGetBookInfoForFirstRoadMapVersion = bNeedGetBookInfoForFirstRoadMapVersion;
  }

  public boolean isbOffLineFinishTodayPlanWaitPostDataServerToDaka() {
    return bOffLineFinishTodayPlanWaitPostDataServerToDaka;
  }

  public void setbOffLineFinishTodayPlanWaitPostDataServerToDaka(boolean bOffLineFinishTodayPlanWaitPostDataServerToDaka) {
    this.bOffLineFinishTodayPlanWaitPostDataServerToDaka = bOffLineFinishTodayPlanWaitPostDataServerToDaka;
  }

  public boolean isbReviedTodayWord() {
    return bReviedTodayWord;
  }

  public void setbReviedTodayWord(boolean bReviedTodayWord) {
    this.bReviedTodayWord = bReviedTodayWord;
  }

  public boolean isbOffLineDakaNeedRepeatcomputerDays() {
    return bOffLineDakaNeedRepeatcomputerDays;
  }

  public void setbOffLineDakaNeedRepeatcomputerDays(boolean bOffLineDakaNeedRepeatcomputerDays) {
    this.bOffLineDakaNeedRepeatcomputerDays = bOffLineDakaNeedRepeatcomputerDays;
  }

  public boolean isbOffLineResourceNotExist() {
    return bOffLineResourceNotExist;
  }

  public void setbOffLineResourceNotExist(boolean bOffLineResourceNotExist) {
    this.bOffLineResourceNotExist = bOffLineResourceNotExist;
  }

  public boolean isbOfflineStateHaveNotUse() {
    return bOfflineStateHaveNotUse;
  }

  public void setbOfflineStateHaveNotUse(boolean bOfflineStateHaveNotUse) {
    this.bOfflineStateHaveNotUse = bOfflineStateHaveNotUse;
  }

  public boolean isbSelectChangeOrient() {
    return bSelectChangeOrient;
  }

  public void setbSelectChangeOrient(boolean bSelectChangeOrient) {
    this.bSelectChangeOrient = bSelectChangeOrient;
  }

  public boolean isbCurBookRodMapIsInSql() {
    return bCurBookRodMapIsInSql;
  }

  public void setbCurBookRodMapIsInSql(boolean bCurBookRodMapIsInSql) {
    this.bCurBookRodMapIsInSql = bCurBookRodMapIsInSql;
  }

  public boolean isbFirstGetAllLearnWordIdInsertToSql() {
    return bFirstGetAllLearnWordIdInsertToSql;
  }

  public void setbFirstGetAllLearnWordIdInsertToSql(boolean bFirstGetAllLearnWordIdInsertToSql) {
    this.bFirstGetAllLearnWordIdInsertToSql = bFirstGetAllLearnWordIdInsertToSql;
  }

  public long getLgAddAllLearnWordIdUpdateTime() {
    return lgAddAllLearnWordIdUpdateTime;
  }

  public void setLgAddAllLearnWordIdUpdateTime(long lgAddAllLearnWordIdUpdateTime) {
    this.lgAddAllLearnWordIdUpdateTime = lgAddAllLearnWordIdUpdateTime;
  }

  public String getStrAllLearnWordTopidIdForOffline() {
    return strAllLearnWordTopidIdForOffline;
  }

  public void setStrAllLearnWordTopidIdForOffline(String strAllLearnWordTopidIdForOffline) {
    this.strAllLearnWordTopidIdForOffline = strAllLearnWordTopidIdForOffline;
  }

  public boolean isbExamplaeActivityDisplayAdFinish() {
    return bExamplaeActivityDisplayAdFinish;
  }

  public void setbExamplaeActivityDisplayAdFinish(boolean bExamplaeActivityDisplayAdFinish) {
    this.bExamplaeActivityDisplayAdFinish = bExamplaeActivityDisplayAdFinish;
  }

  public boolean isbPostExamplaeWordRadioListToServer() {
    return bPostExamplaeWordRadioListToServer;
  }

  public void setbPostExamplaeWordRadioListToServer(boolean bPostExamplaeWordRadioListToServer) {
    this.bPostExamplaeWordRadioListToServer = bPostExamplaeWordRadioListToServer;
  }

  // Prepares offline study for book iSelectLevelId. It loads that book's roadmap, decides today's
  // study state and fills mUserExampleRecord1 with the target, new, review and finished counts. It
  // is synchronized so concurrent calls do not interleave on the shared lists and strategy proxy.
  public synchronized boolean getLocalProblemInfo(int iSelectLevelId, UserExampleRecord mUserExampleRecord1) {
    // The method returns false only for a negative id, a missing database manager, no roadmap or a
    // failed first-time refresh. Exceptions after that are logged and true is still returned.
    if (iSelectLevelId < 0) {
      return false;
    }
    try {

      if (getTopicProblemDBManager() == null) {
        return false;
      }

      // On a new offline day the combo counters are zeroed both in preferences and in memory so
      // the two agree. commit() writes synchronously.
      boolean bNextDays = getTopicProblemDBManager().offlineStudyDayProgress(iSelectLevelId);
      if (bNextDays) {
        SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
        SharedPreferences.Editor edit = settings.edit();
        edit.putInt("www.cyvofen.com.todaycombocount", 0);
        edit.putInt("www.cyvofen.com.combocount", 0);
        edit.commit();
        this.iTodayMaxComboCount = 0;
        this.iContinueComboCount = 0;
      }

      int iOffLineDays = getTopicProblemDBManager().getMaxOffLineDay(iSelectLevelId);
      if (iOffLineDays > 0) {
        setbOffLineHaveNextDays(true);
      } else {
        setbOffLineHaveNextDays(false);
      }

      // The cached roadmap is reloaded when it is empty or belongs to another book. It is replaced
      // only by a non-empty result, so an empty query keeps the old list and its book id.
      if (getAllRoadMapWordIdList().size() == 0) {
        ArrayList<Problem> curBookRoadMapList = getTopicProblemDBManager().getCurBookRoadMapList(iSelectLevelId);
        if (curBookRoadMapList != null && curBookRoadMapList.size() > 0) {
          getAllRoadMapWordIdList().clear();
          getAllRoadMapWordIdList().addAll(curBookRoadMapList);
          setiAllRoadMapWordIdListBelogToBookId(iSelectLevelId);
        }
        // The fetched list is emptied only after its elements were copied into the cache.
        if (curBookRoadMapList != null) {
          curBookRoadMapList.clear();
        }
      } else if (iSelectLevelId != getiAllRoadMapWordIdListBelogToBookId()) {
        ArrayList<Problem> curBookRoadMapList = getTopicProblemDBManager().getCurBookRoadMapList(iSelectLevelId);
        if (curBookRoadMapList != null && curBookRoadMapList.size() > 0) {
          getAllRoadMapWordIdList().clear();
          getAllRoadMapWordIdList().addAll(curBookRoadMapList);
          setiAllRoadMapWordIdListBelogToBookId(iSelectLevelId);
        }
        if (curBookRoadMapList != null) {
          curBookRoadMapList.clear();
        }
      }

      // Without a roadmap nothing can be planned, so the call fails.
      if (getAllRoadMapWordIdList().size() <= 0) {
        return false;
      }
      getInstance().setbOfflineStateHaveNotUse(false);
      int iLocalHaveStudyCount = getTopicProblemDBManager().getAllOfflineStudyCount(iSelectLevelId);
      // Offline study is marked unusable once the record's day limit or problem limit has been
      // reached, for example a 7-day limit with 7 offline days. This applies only after some local
      // study exists.
      if (iLocalHaveStudyCount > 0 && iOffLineDays > 0) {
        if (mUserExampleRecord1.getiMaxOffLineDays() <= iOffLineDays ||
          mUserExampleRecord1.getiMaxOffLineProblemCount() <= iLocalHaveStudyCount) {
          setbOfflineStateHaveNotUse(true);
        }
      }
      boolean bNextDayForServerData = false;

      int iOffLineStudyDay = getTopicProblemDBManager().getAllOfflineStudyDay(iSelectLevelId);
      if (iOffLineStudyDay > 0) {
        bNextDayForServerData = true;
      }
      int iHaveStudyCount = 0;
      if (isbFirstGetAllLearnWordIdInsertToSql()) {
        iHaveStudyCount = getTopicProblemDBManager().refreshCurBookLearnWordTopicIdList(iSelectLevelId, bNextDayForServerData);
        // A result of -1 from the first-time refresh aborts with false, while the other refresh
        // path has no such check.
        if (iHaveStudyCount == -1) {
          return false;
        }

      } else {
        iHaveStudyCount = getTopicProblemDBManager().refreshCurBookLearnWordTopicIdList2(iSelectLevelId, bNextDayForServerData);
      }

      // The proxy is created on first use and reused afterwards.
      if (getStrategyProxy1() == null) {
        StrategyProxy strategyProxy1 = new StrategyProxy();
        setStrategyProxy1(strategyProxy1);
      }

      if (getStrategyProxy1() != null) {
        double d = System.currentTimeMillis();

        int iBookId = getiBookSelectId();
        // It is cleared first so words from an earlier build do not carry into this plan.
        getStrategyProxy1().clear();

        RoadMap RoadMap1 = new RoadMap();
        RoadMap1.getRoadMap().clear();
        RoadMap1.getRoadMap().addAll(getAllRoadMapWordIdList());
        // 计算单词
        int iPlanCount = mUserExampleRecord1.getiDaily_learned_count();
        // The daily count from the record replaces the default plan size of 25.
        setiEveryOffLinePlanCount(iPlanCount);
        mUserExampleRecord1.setiTodayShouldStudyWordCount(iPlanCount);
        int iNewPlanCount = iPlanCount;
        int iDoType = getTopicProblemDBManager().getOffLineStudyState(iBookId);
        int iAllLearnWordCount = this.getAllLearnWordTopicIdList().size();
        boolean bAllWordFinishState = false;
        // Failures while building are only logged. The counts below are then read from a proxy
        // that was cleared and may be only partly built.
        try {
          // When every word of the book has been learned, the daily limit becomes 100 whatever the
          // plan. For example, 40 studied today leaves 60, and 100 or more switches to state 6
          // with nothing new.
          if (mUserExampleRecord1.getiAllWordCount() > 0 && iAllLearnWordCount >= mUserExampleRecord1.getiAllWordCount()) {// 已更新完成所有单词
            int iLocalHaveStudyCount1 = getTopicProblemDBManager().getTodayOffLineStudyCount(iBookId);

            if (iLocalHaveStudyCount1 >= 100) {// 今日更新完毕
              iDoType = 6;
              iNewPlanCount = 0;
            } else {
              iNewPlanCount = 100 - iLocalHaveStudyCount1;
              iDoType = 0;
            }

            bAllWordFinishState = true;
          } else if (iHaveStudyCount <= iPlanCount) {
            iNewPlanCount = iPlanCount - iHaveStudyCount;
            iDoType = 0;
          } else {
            // Once the excess over the plan is a whole multiple of 25 the state becomes 6, and an
            // existing 6 is never lowered to 5 here.
            if (iDoType == 6) {
              // state 6 is kept as it is
            } else if ((iHaveStudyCount - iPlanCount) % 25 != 0) {
              iDoType = 5;
            } else {// 达到联系9天的状态
              iDoType = 6;
            }
          }
          int i = 0;
          mUserExampleRecord1.setbLianjiuMode(false);
          // State 1 comes only from the stored offline state, since nothing above sets it. It
          // builds with no new words and a review allowance of 50.
          if (iDoType == 1) {
            if (iHaveStudyCount > iPlanCount) {
              // The excess over the plan is rounded up to whole groups of 25 and added to today's
              // target. For example, plan 20 and 60 studied gives an excess of 40, and 40 % 25 =
              // 15, so i = (40 / 25 + 1) * 25 = 50 and the target becomes 70. An exact multiple
              // such as 50 adds just 50.
              i = 25 - (iHaveStudyCount - iPlanCount) % 25;
              if ((iHaveStudyCount - iPlanCount) % 25 != 0) {
                i = ((iHaveStudyCount - iPlanCount) / 25 + 1) * 25;
              } else {
                i = ((iHaveStudyCount - iPlanCount) / 25) * 25;
              }
              mUserExampleRecord1.setiTodayShouldStudyWordCount(iPlanCount + i);
            }
            getStrategyProxy1().build(RoadMap1,
              getInstance().getAllLearnWordTopicIdList(), 0, 50, MilestoneStatus.REVIEW_MORE);
          } else if (iDoType == 6) {
            mUserExampleRecord1.setbLianjiuMode(true);
            if (iHaveStudyCount > iPlanCount && !bAllWordFinishState) {
              i = 25 - (iHaveStudyCount - iPlanCount) % 25;
              if ((iHaveStudyCount - iPlanCount) % 25 != 0) {
                i = ((iHaveStudyCount - iPlanCount) / 25 + 1) * 25;
              } else {
                i = ((iHaveStudyCount - iPlanCount) / 25) * 25;
              }
              mUserExampleRecord1.setiTodayShouldStudyWordCount(iPlanCount + i);
            }
            // After all words are finished the target is forced to 0 instead of being rounded up.
            if (bAllWordFinishState) {
              mUserExampleRecord1.setiTodayShouldStudyWordCount(0);
            }
            getStrategyProxy1().build(RoadMap1,
              getInstance().getAllLearnWordTopicIdList(), iPlanCount, 0, MilestoneStatus.TODAY_FINISHED);

          } else if (iDoType == 5) {
            if (iHaveStudyCount > iPlanCount) {
              // In state 5 the new-word count is what remains of the current group of 25, so an
              // excess of 40 leaves 25 - 15 = 10.
              iNewPlanCount = 25 - (iHaveStudyCount - iPlanCount) % 25;
              if ((iHaveStudyCount - iPlanCount) % 25 != 0) {
                i = ((iHaveStudyCount - iPlanCount) / 25 + 1) * 25;
              } else {
                i = ((iHaveStudyCount - iPlanCount) / 25) * 25;
              }
              mUserExampleRecord1.setiTodayShouldStudyWordCount(iPlanCount + i);
            }
            getStrategyProxy1().build(RoadMap1,
              getInstance().getAllLearnWordTopicIdList(), iNewPlanCount, 0, MilestoneStatus.STUDY_MORE);
            // This is set after build so the finished count below is measured against one group of
            // 25: with 10 still new, 15 count as done today.
            iPlanCount = 25;
          } else {
            getStrategyProxy1().build(RoadMap1,
              getInstance().getAllLearnWordTopicIdList(), iNewPlanCount, 0, MilestoneStatus.REVIEW);
          }
        } catch (Exception e1) {
          e1.printStackTrace();
        } catch (OutOfMemoryError e1) {
          e1.printStackTrace();
        }

        int iTodayNewStudyCount = getStrategyProxy1().getNewStudyCount();
        int iReviewCount = getStrategyProxy1().getReviewCount();
        mUserExampleRecord1.setiNeedReviewWordCount(iReviewCount);
        // This is clamped so a strategy returning more new words than iPlanCount never yields a
        // negative finished count.
        int iToadyFinishStudyWordCount = iPlanCount - iTodayNewStudyCount;
        if (iToadyFinishStudyWordCount < 0) {
          iToadyFinishStudyWordCount = 0;
        }

        mUserExampleRecord1.setiTodayLeaveWordCount(iTodayNewStudyCount);
        mUserExampleRecord1.setiTodayFinishStudyWordCount(iToadyFinishStudyWordCount);

        // State 6 leaves nothing to learn or review today, and state 0 keeps the strategy's
        // counts. In every other case the finished count is replaced.
        if (iDoType == 6) {
          mUserExampleRecord1.setiTodayLeaveWordCount(0);
          mUserExampleRecord1.setiNeedReviewWordCount(0);
        } else if (iDoType == 0) {
          // counts computed above are kept
        } else if (bAllWordFinishState) {
          mUserExampleRecord1.setiTodayFinishStudyWordCount(0);
        } else {
          mUserExampleRecord1.setiTodayFinishStudyWordCount(iHaveStudyCount);
        }

        // New words are allowed unless every word is finished, and the local strategy now replaces
        // the server's for offline study.
        mUserExampleRecord1.setStatus_can_add_new_words(!bAllWordFinishState);
        mUserExampleRecord1.setStatus_can_add_review_words(true);
        mUserExampleRecord1.setiFinishWordCount(this.getAllLearnWordTopicIdList().size());
        setbNeedUseLocalStudyStrategyToOffLineStudy(true);
        setbUseServerStrategy(false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
    return true;

  }

  public boolean isbPostLocalStudyOffLineProblemNeedUpdateExampleRecord() {
    return bPostLocalStudyOffLineProblemNeedUpdateExampleRecord;
  }

  public void setbPostLocalStudyOffLineProblemNeedUpdateExampleRecord(boolean bPostLocalStudyOffLineProblemNeedUpdateExampleRecord) {
    this.bPostLocalStudyOffLineProblemNeedUpdateExampleRecord = bPostLocalStudyOffLineProblemNeedUpdateExampleRecord;
  }

  public int getiServerExampleRecordCount() {
    return iServerExampleRecordCount;
  }

  public void setiServerExampleRecordCount(int iServerExampleRecordCount) {
    this.iServerExampleRecordCount = iServerExampleRecordCount;
  }

  public boolean isbCheckingAllWordIdResource() {
    return bCheckingAllWordIdResource;
  }

  public void setbCheckingAllWordIdResource(boolean bCheckingAllWordIdResource) {
    this.bCheckingAllWordIdResource = bCheckingAllWordIdResource;
  }

  public String getStrAbsolutePath() {
    return strAbsolutePath;
  }

  // Stores the path with a trailing "/" unless it is empty.
  public void setStrAbsolutePath(String strAbsolutePath) {
    // A null path is stored as null, since TextUtils.isEmpty is true for null.
    if (!TextUtils.isEmpty(strAbsolutePath) && !strAbsolutePath.endsWith("/")) {
      this.strAbsolutePath = strAbsolutePath + "/";
    } else {
      this.strAbsolutePath = strAbsolutePath;
    }
  }

}
