/*
 * Builds the end-of-course summary screen: a heading with the two-digit course number, up to eight
 * of the course's phrases with their meanings, and two buttons that hand control back to the
 * listener. onCreateView builds the layout only when the fragment is not being restored. It then
 * fills the results from the host activity's shared fields (courseIndex, phraseGroups, topicMap)
 * and wires the buttons. onStepDone is empty, so the buttons alone decide whether the user returns
 * to the list or moves on to the next course.
 */
package com.cyvofen.main.phrasetraining.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyvofen.main.phrasetraining.data.bean.PhraseGroup;
import com.veldetro.andriod.card.R;

import java.util.ArrayList;
import java.util.List;

public class PhraseCourseFinishedFragment extends PhraseTrainingFragment {

	static PhraseCourseFinishedFragment newInstance() {
		return new PhraseCourseFinishedFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When isRestored reports a restored state, null is returned and none of the bindings
		// below run, so a restored instance shows no view.
		if (isRestored(savedInstanceState)) {
			return null;
		}

		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.phrase_training_fragment_over, container, false);

		// The cast requires the host to be a PhraseTrainingActivity; any other host throws
		// ClassCastException here.
		PhraseTrainingActivity activity = ((PhraseTrainingActivity) getActivity());

		bindResults(view, activity);

		bindButtons(view);

		return view;
	}

	private void bindResults(ViewGroup view, PhraseTrainingActivity activity) {
		TextView finishedText = (TextView) view.findViewById(R.id.phrase_training_course_finished);
		// courseIndex is zero-based, so one is added and the result is padded to two digits: index
		// 0 shows "01" and index 11 shows "12".
		finishedText.setText(getString(R.string.phrase_training_course_finished,
				String.format("%02d", Integer.valueOf(activity.courseIndex + 1))));

		// The phrases come from the group at courseIndex; List.get throws if that index is outside
		// phraseGroups.
		List<PhraseGroup.Phrase> phrases = activity.phraseGroups.get(activity.courseIndex).getPhrases();

		ArrayList<TextView> wordViews = new ArrayList<TextView>(8);
		wordViews.add((TextView) view.findViewById(R.id.phrase_training_word_0));
		wordViews.add((TextView) view.findViewById(R.id.phrase_training_word_1));
		wordViews.add((TextView) view.findViewById(R.id.phrase_training_word_2));
		wordViews.add((TextView) view.findViewById(R.id.phrase_training_word_3));
		wordViews.add((TextView) view.findViewById(R.id.phrase_training_word_4));
		wordViews.add((TextView) view.findViewById(R.id.phrase_training_word_5));
		wordViews.add((TextView) view.findViewById(R.id.phrase_training_word_6));
		wordViews.add((TextView) view.findViewById(R.id.phrase_training_word_7));

		ArrayList<TextView> meanViews = new ArrayList<TextView>(8);
		meanViews.add((TextView) view.findViewById(R.id.phrase_training_mean_0));
		meanViews.add((TextView) view.findViewById(R.id.phrase_training_mean_1));
		meanViews.add((TextView) view.findViewById(R.id.phrase_training_mean_2));
		meanViews.add((TextView) view.findViewById(R.id.phrase_training_mean_3));
		meanViews.add((TextView) view.findViewById(R.id.phrase_training_mean_4));
		meanViews.add((TextView) view.findViewById(R.id.phrase_training_mean_5));
		meanViews.add((TextView) view.findViewById(R.id.phrase_training_mean_6));
		meanViews.add((TextView) view.findViewById(R.id.phrase_training_mean_7));

		int phraseSize = phrases.size();
		int viewSize = wordViews.size();

		// Only as many rows are filled as both lists allow. With 5 phrases, rows 0 to 4 are
		// filled; with 12 phrases, all 8 rows are filled and the last 4 phrases are left out. Rows
		// past count keep the visibility the layout gives them, because this loop is the only
		// place that sets VISIBLE.
		int count = Math.min(phraseSize, viewSize);

		for (int i = 0; i < count; i++) {
			wordViews.get(i).setText(phrases.get(i).getWord());
			wordViews.get(i).setVisibility(View.VISIBLE);

			// The meaning is looked up in topicMap by the phrase's topic id, and newlines are
			// stripped so each meaning stays on one line.
			meanViews.get(i).setText(
					activity.topicMap.get(Integer.valueOf(phrases.get(i).getTopicId())).getMeanCn().replaceAll("\n", ""));
			meanViews.get(i).setVisibility(View.VISIBLE);
		}
	}

	private void bindButtons(ViewGroup view) {
		((Button) view.findViewById(R.id.phrase_training_back_list)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, clicks on either button do nothing.
				if (null != listener) {
					listener.onBackToList();
				}
			}
		});

		((Button) view.findViewById(R.id.phrase_training_continue_next_course)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != listener) {
					// The fragment itself is passed with the request to continue.
					listener.onContinueNextCourse(PhraseCourseFinishedFragment.this);
				}
			}
		});
	}

	/**
	 * Left empty: this screen sends no step result through onStepDone.
	 */
	@Override
	protected void onStepDone(boolean finishCourse) {
	}
}
