/*
 * Represents the outcome of one fight: both players' answers, a result code (WIN, LOSE, DRAW or
 * UNKNOWN), share info, a fight id and a wait value. fromNetwork builds a Result from a BBResult
 * only after isBBResultValid confirms that both answers hold one detail per problem stored in the
 * VSManager singleton. Otherwise it logs both objects as JSON and returns null. isResultValid
 * applies the same size check to a Result that is already converted, and localJudge works out the
 * result code on the client from the two answers.
 */
package com.cyvofen.client.fight.localbean;

import android.support.annotation.NonNull;

import com.cyvofen.client.business.util.JsonSerializer;
import com.cyvofen.client.fight.VSManager;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.online.bs_fights.BBResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class Result {
    public static final int WIN = 1;
    public static final int LOSE = -1;
    public static final int DRAW = 0;
    public static final int UNKNOWN = -100;

    public static final String TAG = "Result";

    private Answer myAnswer;
    private Answer rivalAnswer;
    private int res;
    private FightShareInfo shareInfo;
    private int needWait;

    private String fightID;

    /**
     * Reads VSManager's problems twice, once for the check and once for the log. The problem list
     * must be loaded there before results arrive, or every result is rejected.
     */
    public static Result fromNetwork(BBResult networkResult) {
        if (networkResult != null) {
            if (isBBResultValid(networkResult,
                    VSManager.getInstance().getProblems())) {
                return new Result(
                        Answer.fromNetwork(networkResult.getA()),
                        Answer.fromNetwork(networkResult.getB()),
                        networkResult.getRes(),
                        FightShareInfo.fromNetwork(networkResult.getShare_info()),
                        networkResult.getFight_id(),
                        networkResult.getNeed_wait());
            } else {
                // Both objects are serialized with JsonSerializer so the log shows which list
                // sizes disagreed.
                Logger2.e(TAG, "对战结果数据不合法! result: "
                        + new JsonSerializer(new TypeToken<BBResult>(){}.getType()).writeToJson(networkResult)
                        + "; problems: " + new JsonSerializer(new TypeToken<List<Problem>>(){}.getType())
                                            .writeToJson(VSManager.getInstance().getProblems()));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns false if the problems, either answer or either detail list is null. For example,
     * with 5 problems, detail sizes of 5 and 5 give true, while 5 and 4 give false. An empty
     * problem list with two empty detail lists passes.
     */
    public static boolean isBBResultValid(@NonNull BBResult result, List<Problem> problems) {
        if (problems == null || result.a == null || result.b == null ||
                result.a.detail == null || result.b.detail == null) {
            return false;
        } else {
            final int sizeProb = problems.size();
            final int sizeMy = result.a.detail.size();
            final int sizeRival = result.b.detail.size();

            return (sizeMy == sizeProb && sizeRival == sizeProb);
        }
    }

    /**
     * Applies the same rule as isBBResultValid, but to the local fields, for results built or
     * changed on the client.
     */
    public static boolean isResultValid(@NonNull Result result, List<Problem> problems) {
        if (problems == null || result.myAnswer == null || result.rivalAnswer == null ||
                result.myAnswer.getDetails() == null || result.rivalAnswer.getDetails() == null) {
            return false;
        } else {
            final int sizeProb = problems.size();
            final int sizeMy = result.myAnswer.getDetails().size();
            final int sizeRival = result.rivalAnswer.getDetails().size();

            return (sizeMy == sizeProb && sizeRival == sizeProb);
        }
    }

    public Result(Answer myAnswer,
                  Answer rivalAnswer,
                  int res,
                  FightShareInfo shareInfo,
                  String fightID,
                  int needWait) {
        setMyAnswer(myAnswer);
        setRivalAnswer(rivalAnswer);
        setRes(res);
        setShareInfo(shareInfo);
        setFightID(fightID);
        setNeedWait(needWait);
    }

    public Answer getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(Answer myAnswer) {
        this.myAnswer = myAnswer;
    }

    public Answer getRivalAnswer() {
        return rivalAnswer;
    }

    public void setRivalAnswer(Answer rivalAnswer) {
        this.rivalAnswer = rivalAnswer;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public FightShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(FightShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getFightID() {
        return fightID;
    }

    public void setFightID(String fightID) {
        this.fightID = fightID;
    }

    public int getNeedWait() {
        return needWait;
    }

    public void setNeedWait(int needWait) {
        this.needWait = needWait;
    }

    /**
     * Compares correct counts first. Only on a tie does the lower time win, and equal times give
     * DRAW. For example, counts of 7 and 7 with times of 41000 and 45000 set WIN. Both answers
     * must not be null.
     */
    public void localJudge() {
        if (myAnswer.getCorrectCount() > rivalAnswer.getCorrectCount()) {
            setRes(WIN);
        } else if (rivalAnswer.getCorrectCount() > myAnswer.getCorrectCount()) {
            setRes(LOSE);
        } else if (myAnswer.getUseTimeMilliSecond() < rivalAnswer.getUseTimeMilliSecond()) {
            setRes(WIN);
        } else if (rivalAnswer.getUseTimeMilliSecond() < myAnswer.getUseTimeMilliSecond()) {
            setRes(LOSE);
        } else {
            setRes(DRAW);
        }
    }
}
