/*
 * Shows one of two lists in one ListView: the current book's words, fetched from the study server
 * and looked up in the local topic briefs, or the collected words after CollectManager syncs them.
 * Both sources give Rows with a time, which is the collect time for collected words and the
 * position in the server's answer for study words. The rows list is the adapter's own backing
 * list, so load and the sort window both change it in place and then notify the adapter. A failed
 * load shows the empty view.
 */
package com.cyvofen.main.wordlist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvofen.client.business.dataset.helpers.TopicBriefHelper;
import com.cyvofen.client.business.dataset.models.CollectWordRecord;
import com.cyvofen.client.business.dataset.models.TopicBriefRecord;
import com.cyvofen.client.business.managers.CollectWordsManager;
import com.cyvofen.client.business.managers.StudyManager;
import com.cyvofen.client.business.thrift.RpcClientBuilder;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.main.collect.CollectManager;
import com.cyvofen.online.user_study_api.UserStudyApiService;
import com.cyvofen.online.user_study_api.WordListItem;
import com.veldetro.andriod.card.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The word list: the words of the book studied now, or (type 3) the collected words, sorted as the
 * sort window picks (by time or by letter).
 */
public class WordListActivity extends AppCompatActivity implements SortWindow.SortListener {

    public static final int TYPE_STUDY = 1;
    public static final int TYPE_COLLECT = 3;
    private static final String EXTRA_TYPE = "type";

    /** One row: the word, its meaning and when it came into the list. */
    static class Row {
        final String word;
        final String meanCn;
        final long time;

        Row(String word, String meanCn, long time) {
            this.word = word;
            this.meanCn = meanCn;
            this.time = time;
        }

        @Override
        public String toString() {
            return word + "  " + (meanCn == null ? "" : meanCn);
        }
    }

    private int type;
    /**
     * Starts at 3, which sorts by time, descending: newest collected word first, or the server's
     * order reversed.
     */
    private int sort = 3;
    private final List<Row> rows = new ArrayList<>();
    private ArrayAdapter<Row> adapter;

    public static void start(Context context) {
        start(context, TYPE_STUDY);
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, WordListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wordlist);
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_STUDY);
        ((TextView) findViewById(R.id.wordlist_title)).setText(
                type == TYPE_COLLECT ? R.string.wordlist_title_collect : R.string.wordlist_title_study);
        // The adapter wraps rows itself, so clearing, filling and sorting rows is what the list
        // shows after notifyDataSetChanged.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ListView list = findViewById(R.id.wordlist_list);
        list.setAdapter(adapter);
        list.setEmptyView(findViewById(R.id.wordlist_empty));
        findViewById(R.id.wordlist_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set on the shared window each time before it is shown, so the
                // pick reaches this screen's onSortSelected.
                SortWindow.getInstance().setListener(WordListActivity.this);
                SortWindow.getInstance().showWithSort(v, sort, SortWindow.Strategy.Colloction);
            }
        });
        load();
    }

    private void load() {
        // Any type other than 3, and a missing extra, loads the study list.
        Observable<List<Row>> source = type == TYPE_COLLECT
                ? CollectManager.initCollectWords(this).map(done -> collectedRows())
                : ThriftClientFactory.create(new RpcClientBuilder<UserStudyApiService.Client>("/rpc/user_study"))
                .subscribeOn(Schedulers.io())
                .map(this::studyRows);
        // Results come back on the main thread, where rows and the adapter are touched.
        source.observeOn(AndroidSchedulers.mainThread()).subscribe(loaded -> {
            rows.clear();
            rows.addAll(loaded);
            // A load replaces every row and then applies the sort chosen so far.
            applySort();
        }, error -> findViewById(R.id.wordlist_empty).setVisibility(View.VISIBLE));
    }

    private static List<Row> collectedRows() {
        List<Row> list = new ArrayList<>();
        for (CollectWordRecord record : CollectWordsManager.getInstance().getRecords().values()) {
            list.add(new Row(record.word, record.meanCn, record.createAt));
        }
        return list;
    }

    private List<Row> studyRows(UserStudyApiService.Client client) {
        try {
            List<WordListItem> items = client.get_word_list_status(StudyManager.getInstance().getCurrentBookId());
            List<Integer> topicIds = new ArrayList<>();
            for (WordListItem item : items) {
                topicIds.add(item.topic_id);
            }
            List<Row> list = new ArrayList<>();
            for (TopicBriefRecord brief : TopicBriefHelper.queryByTopicIds(this, topicIds)) {
                // The time is the topic's index in the server's list, so sorting by time keeps or
                // reverses that order.
                list.add(new Row(brief.word, brief.meanCn, topicIds.indexOf(brief.topicId)));
            }
            return list;
        } catch (Exception e) {
            // Wrapped unchecked so the failure can leave the Rx map and reach the error callback,
            // which shows the empty view.
            throw new RuntimeException(e);
        }
    }

    private void applySort() {
        // Codes up to 3 sort by time, and higher codes sort by word, ignoring case. With parity, 2
        // is oldest first, 4 is A to Z and 5 is Z to A. A null word compares as the text "null".
        Comparator<Row> order = sort <= 3
                ? (a, b) -> Long.compare(a.time, b.time)
                : (a, b) -> String.valueOf(a.word).compareToIgnoreCase(String.valueOf(b.word));
        // even codes ascend, odd ones descend
        Collections.sort(rows, sort % 2 == 0 ? order : Collections.reverseOrder(order));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSortSelected(int sort) {
        // Stored before sorting, since applySort reads the field.
        this.sort = sort;
        applySort();
    }

    @Override
    public void onDismissed() {
    }
}
