/*
 * Runs a series of phrase courses chosen by group id. The intent gives the ids and the index of
 * the first course, and the loader reports all groups through onLoaded, which keeps only the
 * requested ones in the intent's order. For the current course, phrases are mapped by topic id and
 * each question is shown as a fragment; fragments report back through StepListener, which moves
 * questionIndex on. After the last question the course is marked learnt and a finished page shows,
 * from which the user can leave or continue with the next course.
 */
package com.cyvofen.main.phrasetraining.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.widget.Toast;

import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.main.phrasetraining.data.bean.PhraseGroup;
import com.cyvofen.main.phrasetraining.data.loader.PhraseGroupLoader;
import com.veldetro.andriod.card.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes the user through the questions of one phrase course after another (the courses chosen
 * by group id, starting at the one tapped), then shows what the course taught. A course done to
 * its end is marked learnt.
 */
public class PhraseTrainingActivity extends FragmentActivity implements
        PhraseTrainingFragment.StepListener, PhraseGroupLoader.LoadCallback {

    private static final String EXTRA_GROUP_IDS = "group_ids";

    private static final String EXTRA_COURSE_INDEX = "course_index";

    List<PhraseGroup> phraseGroups;

    int courseIndex;

    /**
     * Keyed by topic id and rebuilt by startCourse, so it holds only the current course's phrases.
     */
    Map<Integer, PhraseGroup.Phrase> topicMap = new HashMap<>();

    /**
     * Set by showQuestion just before that question's fragment is shown.
     */
    PhraseGroup.Question currentQuestion;

    AudioPlayer soundPlayer;

    private int questionIndex;

    /**
     * rightCount and wrongCount add up over every course on this screen; startCourse does not
     * reset them.
     */
    int rightCount;

    int wrongCount;

    public static void start(Context context, ArrayList<Integer> groupIds, int index) {
        Intent intent = new Intent(context, PhraseTrainingActivity.class);
        intent.putIntegerArrayListExtra(EXTRA_GROUP_IDS, groupIds);
        intent.putExtra(EXTRA_COURSE_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtil.setThemeOnActivityCreate(this);
        setContentView(R.layout.activity_phrase_training);
        soundPlayer = new AudioPlayer(this);
        // An index into the filtered list built in onLoaded, not into the loader's full result; 0
        // when the extra is absent.
        courseIndex = getIntent().getIntExtra(EXTRA_COURSE_INDEX, 0);
        new PhraseGroupLoader.Builder().setAssets(getAssets()).setCallback(this).build().load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPlayer.release();
    }

    @Override
    public void onLoaded(boolean success, List<PhraseGroup> groups, SparseArray<Boolean> learntMap) {
        if (!success) {
            Toast.makeText(this, R.string.phrase_training_load_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // the courses chosen, in the order given
        List<Integer> groupIds = getIntent().getIntegerArrayListExtra(EXTRA_GROUP_IDS);
        phraseGroups = new ArrayList<>();
        // The outer loop runs over the ids, which keeps the caller's order. For example, ids [3,
        // 1] with groups 1, 2, 3 give [group 3, group 1]. An id with no match is dropped, so the
        // list can be shorter than the ids, and courseIndex is checked against the list.
        for (int groupId : groupIds) {
            for (PhraseGroup group : groups) {
                if (group.getGroupId() == groupId) {
                    phraseGroups.add(group);
                }
            }
        }
        // When nothing is left at the index, the screen closes instead of opening an empty course.
        if (courseIndex >= phraseGroups.size()) {
            finish();
            return;
        }
        startCourse();
    }

    private void startCourse() {
        topicMap.clear();
        for (PhraseGroup.Phrase phrase : phraseGroups.get(courseIndex).getPhrases()) {
            topicMap.put(phrase.getTopicId(), phrase);
        }
        questionIndex = 0;
        showQuestion();
    }

    private void showQuestion() {
        List<PhraseGroup.Question> questions = phraseGroups.get(courseIndex).getQuestions();
        // Passing the last question marks the course learnt before the finished page shows, so the
        // course counts even if the user leaves from that page.
        if (questionIndex >= questions.size()) {
            PhraseGroupLoader.setLearnt(phraseGroups.get(courseIndex).getGroupId());
            show(PhraseCourseFinishedFragment.newInstance());
            return;
        }
        currentQuestion = questions.get(questionIndex);
        // Any type other than match or choice, TYPE_WIKI included, shows the wiki page.
        switch (currentQuestion.getType()) {
            case PhraseGroup.Question.TYPE_IMAGE_MATCH:
                show(PhraseImageMatchFragment.newInstance());
                break;
            case PhraseGroup.Question.TYPE_IMAGE_CHOICE:
                show(PhraseImageChoiceFragment.newInstance());
                break;
            default:
                show(PhraseWikiFragment.newWikiInstance(false));
                break;
        }
    }

    /**
     * replace drops whatever fragment the container held, including a wiki added over a question.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.phrase_training_container, fragment).commit();
    }

    @Override
    public void onStepFinished(int result, Fragment fragment) {
        // Result 1 adds the wiki with add rather than replace, so the question stays underneath.
        // questionIndex does not advance until that wiki reports result 2.
        if (result == 1) {
            // the word answered wrong is shown once more before going on
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.phrase_training_container, PhraseWikiFragment.newWikiInstance(true)).commit();
            return;
        }
        // Result 2 removes the wiki fragment passed in, then the course moves on as it does for
        // result 0.
        if (result == 2 && fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        questionIndex++;
        showQuestion();
    }

    @Override
    public void onAnswer(boolean right) {
        if (right) {
            rightCount++;
        } else {
            wrongCount++;
        }
    }

    @Override
    public void onBackToList() {
        finish();
    }

    @Override
    public void onContinueNextCourse(Fragment fragment) {
        // After the last chosen course the screen closes; otherwise the next course starts from
        // its first question with a fresh topic map.
        if (courseIndex + 1 >= phraseGroups.size()) {
            finish();
            return;
        }
        courseIndex++;
        startCourse();
    }
}
