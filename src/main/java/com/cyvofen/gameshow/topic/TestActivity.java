/*
 * Test screen that shows hand-built topics in a TopicFragment, so each result state can be viewed
 * without live data. A tap on any button in the layout builds the same three-option sample topic,
 * pairs it with a TopicStatus chosen by which button was hit, and adds a new TopicFragment over
 * the fragment container. The fragment is added to the activity's own fragment manager and has no
 * parent fragment, so it takes this activity as its InteractionListener. When the fragment reports
 * dismissal, the activity removes it. Option selections and topic resets are received but do
 * nothing.
 */
package com.cyvofen.gameshow.topic;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.binding.ActivityGameTestBinding;
import com.cyvofen.gameshow.callback.TopicHost;
import com.cyvofen.gameshow.model.Topic;
import com.cyvofen.gameshow.model.TopicStatus;
import com.cyvofen.gameshow.result.GameResultManager;

import java.util.Arrays;

public class TestActivity extends AppCompatActivity implements TopicHost, TopicFragment.InteractionListener {

    private ActivityGameTestBinding binding;
    private TopicFragment topicFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TestActivity.class));
    }

    private GameResultManager gameHelper;

    @Override
    public void onTopicReset() {

    }

    @Override
    public void onOptionSelected(int topicOrder, int optionOrder) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gameHelper = new GameResultManager();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_game_test);
        // One listener serves every button, and the branch is picked by comparing the clicked view
        // with the binding's button fields.
        binding.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh topic is built on each click, so every fragment shown gets its own
                // object, with options indexed 0 to 2 in display order.
                Topic topic = new Topic();
                topic.question = "4.鲁尔工业区位于哪个国家？";

                Topic.Option option1 = new Topic.Option();
                option1.index = 0;
                option1.text = "A.德国";

                Topic.Option option2 = new Topic.Option();
                option2.index = 1;
                option2.text = "B.法国";

                Topic.Option option3 = new Topic.Option();
                option3.index = 2;
                option3.text = "C.美国";

                topic.options = Arrays.asList(
                        option1,
                        option2,
                        option3
                );

                if (view == binding.buttonGiveUp) {

                    TopicStatus status = new TopicStatus();
                    status.setStatus(1);

                    // No correct or user index and no vote counts, so this topic carries nothing
                    // for the result bars.
                    topic.correctOptIndex = -1;
                    topic.userOptIndex = -1;
                    topic.optCount = null;

                    showTopic(topic, status);

                } else if (view == binding.buttonClose) {

                    TopicStatus status = new TopicStatus();
                    // The two flags are ORed into one code, so this status carries the timeout bit
                    // and the pending bit at the same time.
                    status.setStatus(TopicStatus.FLAG_TIMEOUT | TopicStatus.FLAG_PENDING);

                    topic.correctOptIndex = -1;
                    topic.userOptIndex = -1;
                    topic.optCount = null;

                    showTopic(topic, status);

                } else if (view == binding.buttonShare) {

                    TopicStatus status = new TopicStatus();
                    status.setStatus(TopicStatus.FLAG_CORRECT);

                    // A correct answer: the user index equals the correct index, and the counts
                    // give the sample vote totals for the three options.
                    topic.correctOptIndex = 0;
                    topic.userOptIndex = 0;
                    topic.optCount = Arrays.asList(10060, 20000, 3000);

                    showTopic(topic, status);

                } else if (view == binding.buttonReplay) {

                    TopicStatus status = new TopicStatus();
                    status.setStatus(TopicStatus.FLAG_WRONG);

                    topic.correctOptIndex = 0;
                    // A wrong answer: the user picked index 1 while index 0 is correct, with the
                    // same vote counts.
                    topic.userOptIndex = 1;
                    topic.optCount = Arrays.asList(10060, 20000, 3000);

                    showTopic(topic, status);

                } else if (view == binding.buttonWatchAd) {

                    TopicStatus status = new TopicStatus();
                    status.setStatus(TopicStatus.FLAG_REVIVABLE);

                    topic.correctOptIndex = 0;
                    // A revivable state: a correct index and counts are set, but the user index of
                    // -1 records no pick.
                    topic.userOptIndex = -1;
                    topic.optCount = Arrays.asList(10060, 20000, 3000);

                    showTopic(topic, status);

                } else if (view == binding.buttonRevive) {

                }
            }
        });
    }

    private void showTopic(Topic topic, TopicStatus status) {
        // The online count is passed as 123456 and the timeout as 0. TopicView then gives a
        // non-exact pending status 10 - 0 = 10 seconds of countdown.
        topicFragment = TopicFragment.newInstance(topic, status, 123456, 0L);
        // Only the most recently added fragment is kept in topicFragment, and hideTopic removes
        // that one.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.alpha_fade_in, R.anim.business_scale_fadeout)
                .add(R.id.fragment_container, topicFragment, "TopicFragment")
                .commit();
    }

    private void hideTopic() {
        // The null check turns a repeated dismissal into a no-op once the tracked fragment is
        // gone.
        if (topicFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.alpha_fade_in, R.anim.business_scale_fadeout)
                    .remove(topicFragment)
                    .commit();

            topicFragment = null;
        }
    }

    @Override
    public void onTopicDismissed(boolean wasResolved) {
        hideTopic();
    }
}
