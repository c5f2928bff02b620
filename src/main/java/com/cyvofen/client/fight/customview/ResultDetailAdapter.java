/*
 * Turns a fight result into one list row per problem, comparing the player's answer with the
 * rival's. updateResult runs adaptResult, which pulls the problem list from VSManager and pairs
 * problem i with answer detail i from each side. If any piece is missing or the sizes differ, the
 * rows are set to null and the list shows nothing. getView then inflates or reuses a row, shows
 * the word and meaning, and colours two markers by each side's result.
 */
package com.cyvofen.client.fight.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvofen.client.business.util.JsonSerializer;
import com.cyvofen.client.fight.R;
import com.cyvofen.client.fight.VSManager;
import com.cyvofen.client.fight.localbean.Answer;
import com.cyvofen.client.fight.localbean.AnswerDetail;
import com.cyvofen.client.fight.localbean.Problem;
import com.cyvofen.client.fight.localbean.Result;
import com.cyvofen.client.framework.log.Logger2;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ResultDetailAdapter extends BaseAdapter {

    public static final String TAG = "ResultDetailAdapter";


    /**
     * Null before the first updateResult and after a failed adaptation; the accessors treat null
     * as an empty list.
     */
    private ArrayList<ResultItem> items;

    private LayoutInflater inflater;

    public ResultDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Matches by position only, so problem i, my detail i and the rival's detail i must describe
     * the same question. Returns null rather than a partial list on any failure. For example, 10
     * problems with only 9 of my details logs both objects as JSON and returns null.
     */
    private ArrayList<ResultItem> adaptResult(Result result) {
        if (result == null) {
            Logger2.e(TAG, "adapt failed, result is null.");
            return null;
        }

        List<Problem> problems = VSManager.getInstance().getProblems();
        if (problems == null) {
            Logger2.e(TAG, "adapt failed, problems is null.");
            return null;
        }

        Answer me = result.getMyAnswer();
        Answer part = result.getRivalAnswer();
        if (me == null || part == null) {
            Logger2.e(TAG, "adapt failed, result answer is null, me: " + me + "; part: " + part);
            return null;
        }

        int expectSize = problems.size();
        List<AnswerDetail> meDetails = me.getDetails();
        List<AnswerDetail> partDetails = part.getDetails();
        // Requiring exact equal sizes keeps the index loop below from reading past the end of
        // either detail list.
        if (meDetails == null || partDetails == null || meDetails.size() != expectSize || partDetails.size() != expectSize) {
            Logger2.e(TAG, "adapt failed, result size is illegal, result: " +
                    new JsonSerializer<Result>(new TypeToken<Result>() {
                    }.getType()).writeToJson(result) + "; problems: " +
                    new JsonSerializer<List<Problem>>(new TypeToken<List<Problem>>() {
                    }.getType()).writeToJson(problems));
            return null;
        }
        ArrayList<ResultItem> resultToShow = new ArrayList<>(expectSize);
        for (int i = 0; i < expectSize; i++) {
            ResultItem item = new ResultItem();
            Problem problem = problems.get(i);
            AnswerDetail meDetail = meDetails.get(i);
            AnswerDetail partDetail = partDetails.get(i);
            item.word = problem.getTitle();
            // The meaning shown is taken from the option whose index is the problem's answer
            // value, not from the option either player picked.
            item.mean = problem.getOptions().get(problem.getAnswer()).getMeanCn();
            item.meResult = meDetail.getRes();
            item.rivalResult = partDetail.getRes();
            resultToShow.add(item);
        }

        return resultToShow;
    }


    /**
     * A bad result replaces any earlier rows with null, so the list becomes empty instead of
     * keeping stale rows.
     */
    public void updateResult(Result result) {
        this.items = adaptResult(result);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns a private ResultItem, so callers outside this class can only treat it as an
        // Object.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row caches its child views in a ViewHolder stored as the view's tag. A recycled
        // row reads them back, which skips repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fight_result_list_item, parent, false);
            holder.meCorrectness = convertView.findViewById(R.id.me_correctness);
            holder.partCorrectness = convertView.findViewById(R.id.part_correctness);
            holder.resultWord = (TextView) convertView.findViewById(R.id.result_word);
            holder.resultMean = (TextView) convertView.findViewById(R.id.result_mean);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is set on every bind, which replaces the one left on a recycled row. Each
        // click flips the view's selected state.
        holder.resultWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                } else {
                    v.setSelected(true);
                }
            }
        });

        holder.resultMean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                } else {
                    v.setSelected(true);
                }
            }
        });
        // This assumes items is not null. That holds because getCount is 0 when items is null, so
        // the list asks for no rows.
        ResultItem item = items.get(position);
        // a result of 0 marks a correct answer
        if (item.meResult == 0) {
            holder.meCorrectness.setBackgroundResource(R.drawable.fight_me_correct_background);
        } else {
            holder.meCorrectness.setBackgroundResource(R.drawable.fight_me_wrong_background);
        }

        // The rival's result follows the same rule: 0 means correct and any other value means
        // wrong.
        if (item.rivalResult == 0) {
            holder.partCorrectness.setBackgroundResource(R.drawable.fight_rival_correct_background);
        } else {
            holder.partCorrectness.setBackgroundResource(R.drawable.fight_rival_wrong_background);
        }
        holder.resultWord.setText(item.word);
        holder.resultMean.setText(item.mean);

        return convertView;
    }

    /**
     * Holds the four child views of one inflated row so they are looked up only once per row.
     */
    static class ViewHolder {
        View meCorrectness;
        View partCorrectness;

        TextView resultWord;
        TextView resultMean;
    }

    /**
     * One display row: the problem title, its meaning and each side's raw result code.
     */
    private static final  class ResultItem {
        String word;
        String mean;

        int meResult;
        int rivalResult;
    }
}
