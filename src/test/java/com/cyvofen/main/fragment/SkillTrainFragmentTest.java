/*
 * Checks SkillTrainFragment hosted in a plain AndroidX FragmentActivity. It covers entry titles
 * and per-entry progress, the screen each entry starts, when the phrase review entry shows, and
 * the ad banner from ReviewAdModule. Book choice and counts are read from PrefsHelper keys written
 * before show(), before refreshItemStates() or before a pause and resume. The ad lives on a shared
 * singleton and is cleared after each test.
 */
package com.cyvofen.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvofen.client.business.dataset.helpers.PrefReader;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.webview.args.Arguments;
import com.cyvofen.client.business.webview.ui.NoActionBarWebActivity;
import com.cyvofen.client.framework.file.DisplayUtil;
import com.cyvofen.client.video.activity.WordTVActivity;
import com.cyvofen.main.activity.FastTestActivity;
import com.cyvofen.main.module.ReviewAdModule;
import com.cyvofen.main.phrasetraining.activity.PhraseGroupActivity;
import com.cyvofen.main.plusreview.activity.DefaultPreloadActivity;
import com.veldetro.andriod.card.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SkillTrainFragmentTest {

    /**
     * Kept as a controller rather than a bare activity so a test can drive pause and resume on the
     * host.
     */
    private ActivityController<FragmentActivity> host;

    /** No AndroidX screen of the program shows the review entries: a plain FragmentActivity hosts the page. */
    private SkillTrainFragment show() {
        // Each call builds a new host, so every test starts with an activity holding no fragments.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        SkillTrainFragment page = SkillTrainFragment.newInstance();
        // commitNow plus the idle leave the page's view built and its first states applied before
        // it is returned.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** An entry's title (0) or progress (2). */
    private static String line(View root, int id, int line) {
        // An entry's child 1 holds its text lines, and the index picks one line. If that line is
        // itself a group, its first child is the TextView. For example, line(root, R.id.en_mean,
        // 2) reads the progress text.
        View text = ((ViewGroup) ((ViewGroup) root.findViewById(id)).getChildAt(1)).getChildAt(line);
        return ((TextView) (text instanceof ViewGroup ? ((ViewGroup) text).getChildAt(0) : text)).getText().toString();
    }

    private Intent nextStarted() {
        // Each call removes the intent it returns, so the next call sees the following start, or
        // null if nothing more was started.
        return shadowOf(host.get()).getNextStartedActivity();
    }

    @After
    public void noAd() {
        // ReviewAdModule.INSTANCE outlives a test. Clearing it keeps one test's ad from showing
        // the banner in the next.
        ReviewAdModule.INSTANCE.setAd(null, null, null);
    }

    @Test
    public void showsItsEntriesAndOpensTheirScreens() {
        View root = show().getView();
        assertEquals(host.get().getString(R.string.walk_listen_title), line(root, R.id.walk_listen, 0));
        assertEquals(host.get().getString(R.string.skill_training_tv),
                ((TextView) root.findViewById(R.id.word_tv).findViewById(R.id.title)).getText().toString());

        root.findViewById(R.id.en_mean).performClick();
        Intent review = nextStarted();
        assertEquals(DefaultPreloadActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(DefaultPreloadActivity.MODE_EN_MEAN, review.getIntExtra(DefaultPreloadActivity.EXTRA_MODE, 0));
        root.findViewById(R.id.walk_listen).performClick();
        assertEquals(DefaultPreloadActivity.MODE_WALKMAN, nextStarted().getIntExtra(DefaultPreloadActivity.EXTRA_MODE, 0));
        root.findViewById(R.id.word_tv).performClick();
        assertEquals(WordTVActivity.class.getName(), nextStarted().getComponent().getClassName());
        root.findViewById(R.id.self_test).performClick();
        assertEquals(FastTestActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void offersPhraseReviewForItsBooksToAUserWithWordFriends() {
        // With only the book set to 16 and no word-friends flag, the phrase entry stays GONE.
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 16);
        SkillTrainFragment page = show();
        View phrase = page.getView().findViewById(R.id.phrase_review);
        assertEquals(View.GONE, phrase.getVisibility());

        // Once the flag is 1, books 16, 31 and 409 each show the entry and book 20 hides it. Every
        // change is followed by refreshItemStates, since the view only reflects the preferences
        // when refreshed.
        PrefReader.putLong(host.get(), "user.has_word_friends", 1L);
        for (int book : new int[] {16, 31, 409}) {
            PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), book);
            page.refreshItemStates();
            assertEquals(View.VISIBLE, phrase.getVisibility());
        }
        phrase.performClick();
        assertEquals(PhraseGroupActivity.class.getName(), nextStarted().getComponent().getClassName());

        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 20);
        page.refreshItemStates();
        assertEquals(View.GONE, phrase.getVisibility());
    }

    @Test
    public void showsTheProgressWithinTheCurrentCycleOnResume() {
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 16);
        // Keys combine the book id 16 with an index after an underscore. With these values the
        // expected labels are 20/50, 50/50, 0/30 and 0/20; spell_review has no keys set at all.
        PrefsHelper.putInt("training_done.16_3", 120);
        PrefsHelper.putInt("training_done.16_24", 50);
        PrefsHelper.putInt("training_target.4", 30);
        PrefsHelper.putInt("training_done.16_4", 60);
        View root = show().getView();
        assertEquals("20/50", line(root, R.id.en_mean, 2));
        assertEquals("50/50", line(root, R.id.cn_word, 2));
        assertEquals("0/30", line(root, R.id.full_spell, 2));
        assertEquals("0/20", line(root, R.id.spell_review, 2));

        // sessions finished in a review screen show when the page is back
        PrefsHelper.putInt("training_done.16_3", 135);
        // Pause then resume re-reads the counts. For en_mean, raising the stored count by 15, from
        // 120 to 135, moves the label by 15, from 20/50 to 35/50.
        host.pause().resume();
        assertEquals("35/50", line(root, R.id.en_mean, 2));
    }

    @Test
    public void showsTheBannerOnlyWithAnAdImageAndOpensItsLink() {
        SkillTrainFragment page = show();
        View root = page.getView();
        assertEquals(View.GONE, root.findViewById(R.id.ad_container).getVisibility());

        // The banner stays GONE until an ad with an image is set, and appears after
        // refreshItemStates.
        ReviewAdModule.INSTANCE.setAd("7", "file:///android_asset/train_ad.png", null);
        page.refreshItemStates();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ad_container).getVisibility());
        ImageView ad = root.findViewById(R.id.ad_image);
        int width = DisplayUtil.getScreenWidth(host.get());
        // Height is (screen width minus 40 dp in pixels) times 3/9, truncated to int. For example,
        // a 320 px width at density 1 gives (320 - 40) * 3 / 9.0 = 93.33, stored as 93.
        assertEquals((int) ((width - DisplayUtil.dpToPx(host.get(), 40)) * 3 / 9.0), ad.getLayoutParams().height);
        // an ad without a link: a tap opens nothing
        ad.performClick();
        // Null here proves the tap on an ad with a null link started nothing.
        assertNull(nextStarted());

        ReviewAdModule.INSTANCE.setAd("7", "file:///android_asset/train_ad.png", "https://example.com/ad");
        ad.performClick();
        Intent web = nextStarted();
        assertEquals(NoActionBarWebActivity.class.getName(), web.getComponent().getClassName());
        // The ad's link reaches NoActionBarWebActivity under Arguments.KEY_DEFAULT_URL.
        assertEquals("https://example.com/ad", web.getStringExtra(Arguments.KEY_DEFAULT_URL));
    }
}
