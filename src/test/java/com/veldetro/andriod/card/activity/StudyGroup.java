package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.SavedUser;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.download.AllCiyubianxiWordsDownloadIntentService;
import com.veldetro.andriod.card.download.AllWordsDownloadZIPIntentService;
import com.veldetro.andriod.card.download.DownloadIntentService;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.testing.MainLooper;
import com.veldetro.andriod.card.testing.ViewTree;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import appserver.AppServer;

/**
 * Three words on the server (their records and files) and a group of them, each asked as "pick the
 * meaning" (pattern 2) with the other two words' meanings as its wrong choices; the screen's start as
 * the old home leaves it; and the answers a user gives: a wrong meaning on the first word (the tips
 * page opens), back to the word, then the right one; the right one on the others.
 */
final class StudyGroup {
    static final String[] WORDS = {"apple", "river", "cloud"};

    private StudyGroup() {
    }

    /** The words' records (topics 11, 12, 13) and their picture (a small grey JPEG) and sounds. */
    static void putWords(AppServer server) {
        for (int i = 0; i < WORDS.length; i++) {
            putWord(server, 11 + i, WORDS[i]);
        }
    }

    /** A word's record, picture and sounds. */
    static void putWord(AppServer server, int id, String word) {
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        server.putTopic(id, "{\"topic_id\":" + id + ",\"word\":\"" + word + "\",\"mean_cn\":\"n. " + word + "\","
                + "\"image_file\":\"/img/" + id + ".jpg\",\"sentence_audio\":\"/s/" + id + ".mp3\","
                + "\"word_audio\":\"/w/" + id + ".mp3\",\"sentence\":\"The " + word + " is here.\",\"asset_updated_at\":100}");
        server.putFile("/img/" + id + ".jpg", picture.toByteArray());
        server.putFile("/s/" + id + ".mp3", new byte[2048]);
        server.putFile("/w/" + id + ".mp3", new byte[512]);
    }

    /**
     * putWords, and the group's problems as the server lists them: the wrong choices of each as a
     * lesson's phrase names them ("random") and as a review word carries them.
     */
    static String problems(AppServer server) {
        putWords(server);
        StringBuilder problems = new StringBuilder("[");
        for (int i = 0; i < WORDS.length; i++) {
            StringBuilder others = new StringBuilder();
            StringBuilder wrong = new StringBuilder();
            for (int j = 0; j < WORDS.length; j++) {
                if (j != i) {
                    others.append(others.length() > 0 ? "," : "").append(11 + j);
                    wrong.append(wrong.length() > 0 ? "," : "").append("{\"topic_id\":").append(11 + j)
                            .append(",\"word\":\"").append(WORDS[j]).append("\",\"mean_cn\":\"n. ").append(WORDS[j]).append("\"}");
                }
            }
            problems.append(i > 0 ? "," : "").append("{\"topic_id\":").append(11 + i).append(",\"type_hint\":2,\"random\":\"")
                    .append(others).append("\",\"random_group_word_topics\":[").append(wrong).append("]}");
        }
        return problems.append(']').toString();
    }

    /**
     * Signs in, leaves the application as the old home's displayExampleActivityPage(mode) does and
     * starts the screen with the home's intent; the screen fetches its group, its downloads run as
     * the platform runs them, until they are done and the first word shows.
     */
    static <T extends Activity> T start(Class<T> screen, int mode) {
        return start(screen, mode, R.id.ExamplePattern2TextView);
    }

    /** start, on a card that shows its word in wordView. */
    static <T extends Activity> T start(Class<T> screen, int mode, int wordView) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        VeldetroApplication app = (VeldetroApplication) RuntimeEnvironment.getApplication();
        SavedUser.signIn(app, "token");
        app.setbAutoPlayMode(false);
        app.setiStudyType(0);
        app.setiStudyMode(mode);
        app.setbScrollEventMove(true);
        ExamPatternManager.getInstance().setbIsWordFriendMode(false);
        app.setbExamplaeActivityDisplayAdFinish(false);
        app.setbExampleActivityFitsrtRunbleSuccess(false);
        T activity = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
        MainLooper.waitFor(() -> {
            runDownloads(app);
            return WORDS[0].equals(word(activity, wordView)) && !app.isbDownloading();
        });
        idle(3);
        return activity;
    }

    /** Runs the word downloads the screen (or the home's downloads: the book's words, the word groups') started, as the platform would. */
    static void runDownloads(VeldetroApplication app) {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            String name = started.getComponent().getClassName();
            for (Class<? extends IntentService> kind : Arrays.asList(DownloadIntentService.class,
                    AllWordsDownloadZIPIntentService.class, AllCiyubianxiWordsDownloadIntentService.class)) {
                if (!kind.getName().equals(name)) {
                    continue;
                }
                IntentService service = Robolectric.buildService(kind, started).create().get();
                try {
                    Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                    handle.setAccessible(true);
                    handle.invoke(service, started);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static View card(Activity activity) {
        return activity.findViewById(R.id.ExamplePatternLayout);
    }

    private static String word(Activity activity) {
        return word(activity, R.id.ExamplePattern2TextView);
    }

    private static String word(Activity activity, int wordView) {
        TextView word = card(activity) == null ? null : card(activity).findViewById(wordView);
        return word == null ? "" : word.getText().toString();
    }

    /** Taps the choice that shows the word's meaning. */
    private static void pick(Activity activity, String meaningOf) {
        ViewTree.find(card(activity), "n. " + meaningOf).performClick();
        idle(3);
    }

    /**
     * The whole group: on the first word a wrong meaning, then back from the tips page (swipe), then
     * the right one (done, with its error, not known at first sight); the right meaning on the others.
     */
    static void study(Activity activity, Consumer<Boolean> swipe) {
        ExamPatternManager manager = ExamPatternManager.getInstance();
        OneProblemInfoRecord apple = manager.getOneGroupProblemInfoRecordArrayList().get(0);
        assertEquals("apple", word(activity));
        assertTrue(ViewTree.texts(card(activity)).containsAll(Arrays.asList("n. apple", "n. river", "n. cloud")));

        pick(activity, "river");
        assertEquals(1, apple.getiCurExampleDoErrorCount());
        assertTrue(VeldetroApplication.getInstance().isbPreExampleIsWiki());
        assertFalse(apple.isbDoFinish());

        swipe.accept(true);
        idle(3);
        assertFalse(VeldetroApplication.getInstance().isbPreExampleIsWiki());
        assertTrue(ViewTree.texts(card(activity)).containsAll(Arrays.asList("n. apple", "n. river", "n. cloud")));
        for (String word : WORDS) {
            assertEquals(word, word(activity));
            pick(activity, word);
        }
        assertTrue(apple.isbDoFinish());
        assertTrue(apple.isbGetTips());
        assertEquals(0, manager.getiOneGroupProblemNotStudyCount());
    }

    /** Where the rightmost tile that a progress bar's onDraw draws ends. */
    static float tilesEnd(Consumer<Canvas> onDraw) {
        float[] end = {0};
        onDraw.accept(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                end[0] = Math.max(end[0], left + bitmap.getWidth());
            }
        });
        return end[0];
    }
}
