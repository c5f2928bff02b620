/*
 * Runs a matching round for two or three words. The images show the words' pictures in random
 * order, while the buttons list the words in id order. The user matches the images one at a time,
 * and questionIndex points at the active image. A press is right when the button's text equals the
 * word stored in the active image's tag. A wrong press turns that button red and leaves the index
 * alone. A right press hides the button, fades in the word under the image and brings the next
 * image to full size and opacity. After the last match, the next button appears; pressing it calls
 * finishStepWithDelay, and onStepDone reports code 0.
 */
package com.cyvofen.main.phrasetraining.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvofen.client.business.util.PathUtil;
import com.cyvofen.client.business.util.ThemeResUtil;
import com.cyvofen.client.business.util.ThemeUtil;
import com.veldetro.andriod.card.R;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class PhraseImageMatchFragment extends PhraseTrainingFragment implements View.OnClickListener {

	/**
	 * Made visible in onClick once every image has been matched.
	 */
	private Button nextButton;

	/**
	 * Each list holds three slots; only the first questionCount slots are used.
	 */
	private ArrayList<ImageView> imageViews = new ArrayList<ImageView>(3);
	private ArrayList<TextView> wordViews = new ArrayList<TextView>(3);
	private ArrayList<Button> optionButtons = new ArrayList<Button>(3);

	/**
	 * The number of grouped ids, which is also the number of images to match.
	 */
	private int questionCount;
	/**
	 * The image being matched now; it runs from 0 and reaches questionCount when all are done.
	 */
	private int questionIndex;

	static PhraseImageMatchFragment newInstance() {
		return new PhraseImageMatchFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (isRestored(savedInstanceState)) {
			return null;
		}

		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.phrase_training_fragment_65, container, false);

		PhraseTrainingActivity activity = (PhraseTrainingActivity) getActivity();
		bindNextButton(view, activity);
		setupQuestions(view, activity);

		return view;
	}

	private void bindNextButton(ViewGroup view, PhraseTrainingActivity activity) {
		nextButton = (Button) view.findViewById(R.id.phrase_training_next_q);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The step ends with true and no delay.
				finishStepWithDelay(true, 0L);
			}
		});
	}

	private void setupQuestions(ViewGroup view, PhraseTrainingActivity activity) {
		String topicIds = activity.currentQuestion.getGroupedTopicIds();
		String[] topicIdStrArr = topicIds.split(",");
		// The number of ids decides how many slots are used; there are slots for at most three.
		questionCount = topicIdStrArr.length;

		ArrayList<String> wordImages = new ArrayList<String>(questionCount);
		ArrayList<String> words = new ArrayList<String>(questionCount);

		for (String tid : topicIdStrArr) {
			// wordImages and words are filled in the same order, so position i in both lists
			// refers to the same topic.
			wordImages.add(PathUtil.reformSuffix(PathUtil.BCZ_HOME + activity.topicMap.get(Integer.valueOf(tid))
					.getWordImage(), ".jpg"));
			words.add(activity.topicMap.get(Integer.valueOf(tid)).getWord());
		}

		imageViews.add((ImageView) view.findViewById(R.id.phrase_training_image_0));
		imageViews.add((ImageView) view.findViewById(R.id.phrase_training_image_1));
		imageViews.add((ImageView) view.findViewById(R.id.phrase_training_image_2));

		wordViews.add((TextView) view.findViewById(R.id.phrase_training_word_0));
		wordViews.add((TextView) view.findViewById(R.id.phrase_training_word_1));
		wordViews.add((TextView) view.findViewById(R.id.phrase_training_word_2));

		optionButtons.add((Button) view.findViewById(R.id.phrase_training_select_0));
		optionButtons.add((Button) view.findViewById(R.id.phrase_training_select_1));
		optionButtons.add((Button) view.findViewById(R.id.phrase_training_select_2));

		if (2 == questionCount) {// hide the last one
			wordViews.get(2).setVisibility(View.GONE);
			optionButtons.get(2).setVisibility(View.GONE);
			imageViews.get(2).setVisibility(View.GONE);
		}

		for (int i = 0; i < questionCount; i++) {
			// Buttons keep id order, so their order differs from the shuffled image order. The
			// Integer tag is set, but onClick compares the button text, not this tag.
			optionButtons.get(i).setText(words.get(i));
			optionButtons.get(i).setTag(Integer.valueOf(i));
			optionButtons.get(i).setOnClickListener(this);
			if (i != 0) {
				// dim and shrink every image except the current one
				View target = imageViews.get(i);
				// The starting scale of 0.85 and alpha of 0.1 match the start values of the
				// animations in onClick.
				com.nineoldandroids.view.ViewHelper.setScaleX(target, 0.85f);
				com.nineoldandroids.view.ViewHelper.setScaleY(target, 0.85f);
				com.nineoldandroids.view.ViewHelper.setAlpha(target, 0.1f);
			}
		}

		for (int i = 0; i < questionCount; i++) {
			ImageView imageView = imageViews.get(i);
			ThemeResUtil.setCardBg(getActivity(), imageView);

			TextView wordView = wordViews.get(i);

			// images are shown in random order; the word is kept as the tag for checking answers
			int index = (int) (Math.random() * words.size());
			// Removing the same index from both lists keeps each image with its word. With 3
			// words, the index is drawn from 0 to 2, then 0 to 1, then is 0, so every word is used
			// exactly once.
			String image = wordImages.remove(index);
			String word = words.remove(index);

			Picasso.with(activity).load(new File(image)).fit().into(imageView);
			// This tag is the expected answer that onClick compares button text against.
			imageView.setTag(word);
			// The word text is set here; onClick makes the word visible with a fade once its image
			// is matched.
			wordView.setText(word);
		}
	}

	@Override
	protected void onStepDone(boolean finishCourse) {
		if (null != listener) {
			// Always reports code 0 with no fragment, whatever finishCourse is.
			listener.onStepFinished(0, null);
		}
	}

	@Override
	public void onClick(View v) {
		Button button = (Button) v;
		String chosen = button.getText().toString();
		String expected = (String) imageViews.get(questionIndex).getTag();

		if (chosen.equals(expected)) {
			if (null != listener) {
				listener.onAnswer(true);
			}
		}
		else {
			if (null != listener) {
				listener.onAnswer(false);
			}
			// On a wrong answer the button turns red and the index does not move; the listener
			// stays, so the user can try again.
			button.setTextColor(0xFFFF0000);
			return;
		}

		// After a right answer, every button, including any turned red earlier, goes back to the
		// theme's text color.
		for (Button each : optionButtons) {
			each.setTextColor(ThemeUtil.getThemeColorWithAttr(getActivity(),
					com.cyvofen.gameshow.R.attr.color_list_text1));
		}

		// The matched button is made invisible and loses its listener, so its word cannot be
		// picked again.
		button.setVisibility(View.INVISIBLE);
		button.setOnClickListener(null);

		AlphaAnimation animationHide = new AlphaAnimation(1.0f, 0.0f);
		animationHide.setDuration(100L);
		button.startAnimation(animationHide);

		wordViews.get(questionIndex).setVisibility(View.VISIBLE);
		AlphaAnimation animationShow = new AlphaAnimation(0.0f, 1.0f);
		animationShow.setDuration(100L);
		wordViews.get(questionIndex).startAnimation(animationShow);

		questionIndex++;
		// For example, with questionCount 3, the third right answer raises the index to 3, and the
		// next button appears.
		if (questionIndex >= questionCount) {
			nextButton.setVisibility(View.VISIBLE);
		}
		else {
			// The next image grows from 0.85 to 1 and goes from 0.1 to full opacity over 200 ms,
			// undoing the setup dimming.
			ObjectAnimator.ofFloat(imageViews.get(questionIndex), "scaleX", new float[]{0.85f, 1.0f}).setDuration(200L).start();
			ObjectAnimator.ofFloat(imageViews.get(questionIndex), "scaleY", new float[]{0.85f, 1.0f}).setDuration(200L).start();
			ObjectAnimator.ofFloat(imageViews.get(questionIndex), "alpha", new float[]{0.1f, 1.0f}).setDuration(200L).start();
		}
	}
}
