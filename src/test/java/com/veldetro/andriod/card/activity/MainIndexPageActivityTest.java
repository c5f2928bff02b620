package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.SavedUser;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.View.MyHorizontalScrollView;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.testing.MainLooper;
import com.veldetro.andriod.card.testing.ViewTree;
import com.veldetro.andriod.card.util.CyvofenAlarmService;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.DBHelper;
import com.veldetro.andriod.card.util.thread.CustomCurBookAllWordsUpdateCheckThread;
import com.veldetro.andriod.card.util.thread.FinishOneProblemExampleInOffLineThread;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.veldetro.andriod.card.wxapi.WXEntryActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainIndexPageActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    /** A signed-in user on Wi-Fi, as the launcher finds one before it hands on to the home screen. */
    static void signIn(String user) {
        SavedUser.onWifi();
        OldScreens.layOutDatabases();
        DBHelper users = new DBHelper(ConstantsUtil.getSDAbsolutePath() + "cyvofen/baicizhanuser.db");
        users.setUserLoginParam(user, "session-1", 0, "secret12", "", 1);
        users.close();
        VeldetroApplication.getInstance().regetUserInfo();
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    /** A test ends once the home's threads are done: they store what the server sends (the offline road map ...). */
    @After
    public void waitForTheHome() {
        MainLooper.waitFor(MainIndexPageActivityTest::homeIdle);
    }

    /** The home screen as the launcher starts it for a signed-in user. */
    static MainIndexPageActivity start() {
        return start("reader@example.com");
    }

    static MainIndexPageActivity start(String user) {
        signIn(user);
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), LoadingPageActivity.MAIN_INDEX_PAGE);
        ActivityController<MainIndexPageActivity> controller =
                Robolectric.buildActivity(MainIndexPageActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return controller.get();
    }

    /** The home as the mail sign-in starts it for a new user, whose first step is choosing a book. */
    static MainIndexPageActivity startAsNewUser(String user) {
        // as the sign-in keeps the flag: in memory and in the preferences
        VeldetroApplication.getInstance().setbNewUser(true);
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                .putBoolean(ConstantsUtil.CYVOFEN_IS_NEWUSER, true).commit();
        VeldetroApplication.getInstance().getAllBookInfoList().clear();
        MainIndexPageActivity home = start(user);
        server.plan.putBook(5, "四级", 2000, "大学英语四级", "大学");
        server.plan.putBook(7, "六级", 3000, "大学英语六级", "大学");
        VeldetroApplication.getInstance().setUserInfoSession("session-1");
        return home;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theLauncherHandsOnToTheHomeScreenWhichGreetsTheUser() throws Exception {
        MainIndexPageActivity activity = start();

        assertEquals("reader@example.com",
                ((TextView) activity.findViewById(R.id.settingUserNameTextView)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.welcomePaoPaoNotifyTextView)).getText().toString()
                .contains("reader@example.com"));
    }

    @Test
    public void theWordListAndSettingButtonsOpenTheirScreens() throws Exception {
        MainIndexPageActivity activity = start();
        // the server's record: no book chosen yet, nothing to learn or learnt
        MainLooper.awaitTrue(() -> text(activity, R.id.textviewtodaysneedstudywrodcount).startsWith("今日计划完成"));

        activity.findViewById(R.id.begindisplaywordlist).performClick();
        assertEquals("一个都没学习，这个真没有！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.settingnighticon).performClick();
        ShadowActivity.IntentForResult night = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NightModeSetttingActivity.class.getName(), night.intent.getComponent().getClassName());
        assertEquals(108, night.requestCode);

        activity.findViewById(R.id.indexModifyPlanButton).performClick();
        ShadowActivity.IntentForResult plan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyPlanBookActivity.class.getName(), plan.intent.getComponent().getClassName());
        assertEquals(103, plan.requestCode);
    }

    /** The new user's first step: the book tapped in the list, the date screen's date, each screen's result handed back. */
    static void chooseBook(MainIndexPageActivity home, String book) throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult toList = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(101, toList.requestCode);

        // the book list as the home opens it: a book tapped, confirmed, its date screen
        AllBookInfoActivity list = Robolectric.buildActivity(AllBookInfoActivity.class, toList.intent).setup().get();
        MainLooper.awaitTrue(() -> ViewTree.texts(list.findViewById(R.id.allbookgridScrollView)).contains(book));
        ViewTree.find(list.findViewById(R.id.allbookgridScrollView), book).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewById(R.id.timeSelectSure).performClick();
        ShadowActivity.IntentForResult toDate = shadowOf(list).getNextStartedActivityForResult();
        BookSelectDateActivity date = Robolectric.buildActivity(BookSelectDateActivity.class, toDate.intent).setup().get();
        date.findViewById(R.id.timeSelectSure).performClick();
        MainLooper.awaitTrue(date::isFinishing);

        // each screen hands its result back, as Android does
        shadowOf(list).receiveResult(toDate.intent, shadowOf(date).getResultCode(), null);
        assertTrue(list.isFinishing());
        shadowOf(home).receiveResult(toList.intent, shadowOf(list).getResultCode(), null);
        MainLooper.awaitTrue(() -> text(home, R.id.textviewtodaysneedstudywrodcount).startsWith("今日需学习"));
    }

    @Test
    public void aNewUserChoosesABookAndADateAndTheHomeShowsTheBookAndTodaysCount() throws Exception {
        MainIndexPageActivity home = startAsNewUser("reader@example.com");
        // no plan yet: neither 同步 nor a download bar
        assertFalse(home.findViewById(R.id.offLineButton).isShown());
        assertFalse(home.findViewById(R.id.myAllDownloadProgress).isShown());
        assertFalse(home.findViewById(R.id.slideviewbottom2myAllDownloadProgress).isShown());
        chooseBook(home, "四级");

        assertEquals("四级", text(home, R.id.slideViewTopTextTitle));
        // 2000 words up to the date the screen offers (2000 / 25 = 80 days): 25 today
        assertEquals("今日需学习25/25 今日需复习0", text(home, R.id.textviewtodaysneedstudywrodcount));
        assertEquals(5, VeldetroApplication.getInstance().getiBookSelectId());
        assertEquals("5", server.lastRequest("/api/select_book").params.get("book_id"));
    }

    @Test
    public void aNewUserWhoLeftWithoutABookIsAskedForOneOnTheNextStart() throws Exception {
        // the sign-in stored the new user's flag; the app starts anew (the flag in memory false), no book chosen
        VeldetroApplication app = VeldetroApplication.getInstance();
        SavedUser.save(app, "session-1");
        app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                .putBoolean("www.cyvofen.com.newuser", true).commit();
        Intent next = LoadingPageActivityTest.waitForNext(Robolectric.buildActivity(LoadingPageActivity.class).setup().get());
        Robolectric.buildActivity(MainIndexPageActivity.class, next).setup();
        MainLooper.waitFor(MainIndexPageActivityTest::homeIdle);

        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the home shows no dialog", asked);
        assertEquals("少侠，请在设置里选择你想学习的考试科目。", shadowOf(asked).getMessage().toString());
    }

    /** A new user who chose a book of four words (three of them the study group's), laid out for the local study. */
    static MainIndexPageActivity chooseSmallBook() throws Exception {
        MainIndexPageActivity home = startAsNewUser("reader@example.com");
        server.plan.putBook(9, "小词本", 4, "四个词", "大学", 11, 12, 13, 14);
        StudyGroup.putWords(server);
        StudyGroup.putWord(server, 14, "stone");
        chooseBook(home, "小词本");
        MainLooper.awaitTrue(VeldetroApplication.getInstance()::isbNeedUseLocalStudyStrategyToOffLineStudy);
        return home;
    }

    /**
     * Study mode 1 from the home: each word the screen shows is answered, once the group's words have come in (the last
     * of a group posts its answers), until the screen checks in.
     */
    static List<OneProblemInfoRecord> studyModeOne(MainIndexPageActivity home) {
        int posted = server.requests().size();
        ExampleActivity screen = startModeOne(home);
        List<OneProblemInfoRecord> answered = answerModeOne(screen, Integer.MAX_VALUE);
        // the check-in screen opens meanwhile, and the answers reach the server
        MainLooper.waitFor(() -> server.requests().subList(posted, server.requests().size()).stream()
                .anyMatch(request -> request.path.contains("/api/batch_update_done_score")));
        assertTrue(text(screen, R.id.ExamplePatternTextView2).startsWith("今日:需新学0"));
        return answered;
    }

    /** The study screen as the home's mode-1 button starts it, once it shows its first word. */
    static ExampleActivity startModeOne(MainIndexPageActivity home) {
        home.findViewById(R.id.slideViewBottom1beginstudyword).performClick();
        Intent study = shadowOf(home).getNextStartedActivity();
        assertEquals(ExampleActivity.class.getName(), study.getComponent().getClassName());
        ExampleActivity screen = Robolectric.buildActivity(ExampleActivity.class, study).setup().get();
        waitForWordOrCheckIn(screen, new ArrayList<OneProblemInfoRecord>());
        return screen;
    }

    /**
     * Answers each word the screen shows, at most that many, until it checks in: a new word with its sentence's picture,
     * a word to review with its own picture or its meaning, as its card asks.
     */
    static List<OneProblemInfoRecord> answerModeOne(ExampleActivity screen, int most) {
        List<OneProblemInfoRecord> answered = new ArrayList<OneProblemInfoRecord>();
        while (answered.size() < most && !waitForWordOrCheckIn(screen, answered)) {
            OneProblemInfoRecord word = ExamPatternManager.getInstance().getCurProblemRecord();
            int picture = word.getStrSelectAnswerList().indexOf(word.getExampleRecord().getStrImagePath());
            if (word.getType_hint() == 7) {
                // the header counts off today's new words as each is answered
                long newWords = answered.stream().filter(done -> done.getType_hint() == 7).count();
                MainLooper.waitFor(() -> text(screen, R.id.ExamplePatternTextView2).startsWith("今日:需新学" + (4 - newWords)));
                screen.findViewById(new int[] {R.id.ExamplePattern7ImageView1, R.id.ExamplePattern7ImageView2,
                        R.id.ExamplePattern7ImageView3, R.id.ExamplePattern7ImageView4}[picture]).performClick();
            } else if (word.getType_hint() == 1) {
                screen.findViewById(new int[] {R.id.ExamplePattern4ImageView1, R.id.ExamplePattern4ImageView2,
                        R.id.ExamplePattern4ImageView3, R.id.ExamplePattern4ImageView4}[picture]).performClick();
            } else {
                ViewTree.find(screen.findViewById(R.id.ExamplePatternLayout), word.getExampleRecord().getStrWordMean()).performClick();
            }
            answered.add(word);
            StudyGroup.idle(3);
        }
        return answered;
    }

    /** Waits until the screen shows a word not answered yet (its sentence, word or meaning), its downloads in; true once it checks in. */
    private static boolean waitForWordOrCheckIn(ExampleActivity screen, List<OneProblemInfoRecord> answered) {
        MainLooper.waitFor(() -> {
            StudyGroup.runDownloads(VeldetroApplication.getInstance());
            OneProblemInfoRecord word = ExamPatternManager.getInstance().getCurProblemRecord();
            View card = screen.findViewById(R.id.ExamplePatternLayout);
            return screen.isFinishing() || word != null && !answered.contains(word) && word.getExampleRecord() != null
                    && card != null && ViewTree.texts(card).contains(word.getType_hint() == 7 ? word.getExampleRecord().getStrSentence()
                            : word.getType_hint() == 1 ? word.getExampleRecord().getStrWord() : word.getExampleRecord().getStrWordMean())
                    && !VeldetroApplication.getInstance().isbDownloading();
        });
        return screen.isFinishing();
    }

    @Test
    public void theSlideViewButtonsStartStudyModesOneAndTwo() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainIndexPageActivity home = chooseSmallBook();

        // the screen fetches today's words of the book and shows them: which picture is the sentence's
        List<OneProblemInfoRecord> answered = studyModeOne(home);
        assertEquals(1, VeldetroApplication.getInstance().getiStudyMode());
        assertEquals("The apple is here.", answered.get(0).getExampleRecord().getStrSentence());
        assertTrue(answered.get(0).isbDoFinish());
        // each done word gave way to the next of the book's four, then their review the same day (twice, as the study
        // strategy asks), until none was left to learn or review
        assertEquals(12, answered.size());

        home.onResume();
        home.findViewById(R.id.slideViewBottom2beginstudyword).performClick();
        assertEquals(ExampleWordGroupActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, VeldetroApplication.getInstance().getiStudyMode());
    }

    @Test
    public void onMobileDataWithWifiSwitchedOnTheStudyAsksBeforeItsDownloads() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainIndexPageActivity home = chooseSmallBook();
        // the device on mobile data, its Wi-Fi switched on but joined to no network
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(connectivity).setActiveNetworkInfo(connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));

        home.findViewById(R.id.slideViewBottom1beginstudyword).performClick();
        ExampleActivity screen = Robolectric.buildActivity(ExampleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // the study asks before it fetches the words' files over mobile data
        String ask = "少侠，有些12个图片或者语音需要下载，大概需要0.30M流量，不更新会各种显示不正常哦!";
        MainLooper.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ask.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(null, server.lastRequest("/w/11.mp3"));
        // agreed to, they come in and the first word shows
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(waitForWordOrCheckIn(screen, new ArrayList<OneProblemInfoRecord>()));
    }

    @Test
    public void onceTheWordGroupStudyIsOpenedTheHomesGroupDownloadBringsTheGroupsWordsIn() throws Exception {
        // the product's lessons: 0 where the home leaves the user, 1 the study's three words, 2 two words not studied yet
        server.groups.putLesson(0, 0, "[]");
        server.groups.putLesson(1, 0, StudyGroup.problems(server));
        StudyGroup.putWord(server, 14, "stone");
        StudyGroup.putWord(server, 15, "grass");
        server.groups.putLesson(2, 1, "[{\"topic_id\":14},{\"topic_id\":15}]");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        MainIndexPageActivity home = start();
        home.findViewById(R.id.slideViewBottom2beginstudyword).performClick();
        Robolectric.buildActivity(ExampleWordGroupActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        MainLooper.waitFor(() -> {
            StudyGroup.runDownloads(VeldetroApplication.getInstance());
            return groupWords().equals("[11, 12, 13]");
        });

        // back home: the device holds three of the groups' five words (asked 200 ms after resuming); 下载 → 确定 brings the other two in
        home.onResume();
        TextView status = home.findViewById(R.id.slideviewbottom2textviewdownloading);
        MainLooper.waitFor(() -> status.getText().toString().equals("下载完成0.45M"));
        home.findViewById(R.id.slideviewbottom2allworddownloadpause).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooper.waitFor(() -> {
            StudyGroup.runDownloads(VeldetroApplication.getInstance());
            return "该词组特训的单词资源均已经全部是最新的，可以放心使用!".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals("100.00%", status.getText().toString());
        // the two words' records in the topic database, their pictures and sounds in the app's folder
        MainLooper.waitFor(() -> groupWords().equals("[11, 12, 13, 14, 15]"));
        String folder = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
        for (int topic = 14; topic <= 15; topic++) {
            assertTrue(new File(folder + "img/" + topic + ".cyvofen").length() > 0);
            assertEquals(2048, new File(folder + "s/" + topic + ".cyvofen").length());
            assertEquals(512, new File(folder + "w/" + topic + ".cyvofen").length());
        }
    }

    /** The word groups' words in the topic database. */
    private static String groupWords() {
        List<Integer> topics = new ArrayList<Integer>();
        try (Cursor cursor = VeldetroApplication.getInstance().getTopicDBManager().getDb().rawQuery(
                "select TOPIC from ZSHORTPHRASETOPICRESOURCE order by TOPIC", null)) {
            while (cursor.moveToNext()) {
                topics.add(cursor.getInt(0));
            }
        }
        return topics.toString();
    }

    @Test
    public void theBooksWordsComeInWhenTheUserDownloadsThem() throws Exception {
        MainIndexPageActivity home = chooseSmallBook();
        // the home's check of the book's words: none of the four on the device yet
        MainLooper.waitFor(() -> text(home, R.id.textviewdownloading).equals("下载完成0.00M"));

        // 下载单词资源, 确定: the progress counts up as each word comes in, until all are in
        List<String> progress = download(home, 100);
        assertEquals("100.00% 100", progress.get(progress.size() - 1));
        assertTrue(progress.toString(), progress.stream().anyMatch(Arrays.asList("25.00% 25", "50.00% 50", "75.00% 75")::contains));
        MainLooper.waitFor(() -> "该考试的单词均已经下载完，可以放心使用!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.index_allword_download_button_background_update,
                shadowOf(home.findViewById(R.id.allworddownloadpause).getBackground()).getCreatedFromResId());
        // each word's record in the topic database, its picture and sounds in the app's folder
        MainLooper.waitFor(() -> words().equals("[11 apple, 12 river, 13 cloud, 14 stone]"));
        for (int topic = 11; topic <= 14; topic++) {
            for (String file : new String[] {"img/", "s/", "w/"}) {
                assertTrue(new File(ConstantsUtil.getSDAbsolutePath() + "cyvofen/" + file + topic + ".cyvofen").length() > 0);
            }
        }
    }

    @Test
    public void tappedWhileDownloadingTheButtonStopsItAndASecondUsersBookDownloadsItsOwnWords() throws Exception {
        MainIndexPageActivity home = chooseSmallBook();
        MainLooper.waitFor(() -> text(home, R.id.textviewdownloading).equals("下载完成0.00M"));
        // tapped once the first word is in (its progress shown): the download stops
        download(home, 25);
        View progressText = home.findViewById(R.id.textviewdownloading);
        View bar = home.findViewById(R.id.myAllDownloadProgress);
        assertTrue(progressText.getVisibility() == View.VISIBLE && bar.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.allworddownloadpause).performClick();
        assertTrue(progressText.getVisibility() == View.GONE && bar.getVisibility() == View.GONE);

        // the user signs out (the settings' account page), a second user chooses a book of three words and downloads them
        home.findViewById(R.id.settinglogout).performClick();
        UserInfoPageActivity account = Robolectric.buildActivity(UserInfoPageActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        account.findViewById(R.id.userinfochangeaccount).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainIndexPageActivity second = startAsNewUser("writer@example.com");
        server.plan.putBook(10, "三词本", 3, "三个词", "大学", 21, 22, 23);
        for (int topic = 21; topic <= 23; topic++) {
            StudyGroup.putWord(server, topic, "word" + topic);
        }
        chooseBook(second, "三词本");
        MainLooper.waitFor(() -> text(second, R.id.textviewdownloading).equals("下载完成0.00M"));
        download(second, 100);
        MainLooper.waitFor(() -> words().contains("21 word21, 22 word22, 23 word23"));
        // the first user's words left when stopped never came
        assertEquals(null, server.lastRequest("word_topic_asset_14"));
    }

    @Test
    public void withTheServerGoneTheHomeSaysItCouldNotCheckTheBooksWords() throws Exception {
        // the home checks the book's words a moment after it shows the plan: the server is gone by then
        chooseSmallBook();
        server.stop();
        try {
            MainLooper.waitFor(() -> "获取词库信息失败！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.back();
        }
    }

    /** Taps 下载单词资源 and 确定, and runs the download until the bar is that far: the progress text and bar on the way. */
    static List<String> download(MainIndexPageActivity home, int until) {
        home.findViewById(R.id.allworddownloadpause).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProgressBar bar = home.findViewById(R.id.myAllDownloadProgress);
        List<String> progress = new ArrayList<String>();
        MainLooper.waitFor(() -> {
            StudyGroup.runDownloads(VeldetroApplication.getInstance());
            String now = text(home, R.id.textviewdownloading) + " " + bar.getProgress();
            if (progress.isEmpty() || !progress.get(progress.size() - 1).equals(now)) {
                progress.add(now);
            }
            return bar.getProgress() >= until;
        });
        return progress;
    }

    /** The words the topic database holds: topic id and word. */
    private static String words() {
        List<String> rows = new ArrayList<String>();
        try (Cursor cursor = VeldetroApplication.getInstance().getTopicDBManager().getDb().rawQuery(
                "select TOPIC, ZWORD from ZTOPICRESOURCE order by TOPIC", null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getInt(0) + " " + cursor.getString(1));
            }
        }
        return rows.toString();
    }

    /** The home's requests and the answers kept on the device in the background are done, and their answers handled (a handled answer may start the next). */
    private static boolean homeIdle() {
        if (Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread instanceof UpdateInfoFromInternetThread
                || thread instanceof FinishOneProblemExampleInOffLineThread || thread instanceof CustomCurBookAllWordsUpdateCheckThread)) {
            return false;
        }
        shadowOf(Looper.getMainLooper()).idle();
        return Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread instanceof UpdateInfoFromInternetThread);
    }

    /**
     * The study's posts of its answers started since running was taken have ended: the study posts a group's answers
     * (PostOneGroupExampleThread, run in a plain Thread, as it checks in), and a post still trying once the replacement
     * is back reaches it, so the home's next record asks it to send the answers it keeps (sync_done_score).
     */
    private static boolean studyPostsEnded(Set<Thread> running) {
        return Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getClass() == Thread.class && !running.contains(thread));
    }

    @Test
    public void onceTodaysWordsAreAnsweredInModeOneTheMoreReviewButtonShows() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainIndexPageActivity home = chooseSmallBook();
        View moreReview = home.findViewById(R.id.textviewdaka);
        assertEquals(View.GONE, moreReview.getVisibility());

        // the new words, then (scored under 3) their review the same day; back from each check-in the home lays out today anew
        for (int i = 0; i < 4 && !text(home, R.id.textviewtodaysneedstudywrodcount).startsWith("今日计划完成"); i++) {
            String before = text(home, R.id.textviewtodaysneedstudywrodcount);
            studyModeOne(home);
            home.onResume();
            MainLooper.waitFor(() -> homeIdle() && !text(home, R.id.textviewtodaysneedstudywrodcount).equals(before));
        }
        assertTrue(text(home, R.id.textviewtodaysneedstudywrodcount).startsWith("今日计划完成"));
        assertEquals(View.VISIBLE, moreReview.getVisibility());
        assertEquals("加量复习", ((TextView) moreReview).getText().toString());
        moreReview.performClick();
        assertTrue(ViewTree.texts(home.findViewById(R.id.mainIndexTipsLayout)).toString().contains("这50个最该复习的单词"));
    }

    @Test
    public void aNewWordsRightPictureLeavesTheOtherPicturesShown() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ExampleActivity screen = startModeOne(chooseSmallBook());
        OneProblemInfoRecord word = ExamPatternManager.getInstance().getCurProblemRecord();
        assertEquals(7, word.getType_hint());
        assertTrue(word.getStrSelectAnswerList().size() > 1);

        // the sentence's picture tapped: it is marked, the other pictures stay fully shown
        int[] ids = {R.id.ExamplePattern7ImageView1, R.id.ExamplePattern7ImageView2, R.id.ExamplePattern7ImageView3,
                R.id.ExamplePattern7ImageView4};
        ImageView[] pictures = new ImageView[word.getStrSelectAnswerList().size()];
        for (int i = 0; i < pictures.length; i++) {
            pictures[i] = screen.findViewById(ids[i]);
        }
        int right = word.getStrSelectAnswerList().indexOf(word.getExampleRecord().getStrImagePath());
        pictures[right].performClick();
        StudyGroup.idle(1);
        for (int i = 0; i < pictures.length; i++) {
            assertEquals("picture " + i, i == right ? 64 : 255, pictures[i].getImageAlpha());
        }
    }

    @Test
    public void withTheServerGoneModeOneEndsAsTheStrategyAsksAndTheHomeSendsTheAnswersKeptOnceItIsBack() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainIndexPageActivity home = chooseSmallBook();
        // today's four new words, then home before their review: the server's answer counts the four to review today
        ExampleActivity first = startModeOne(home);
        answerModeOne(first, 4);
        first.findViewById(R.id.ExamplePatternTextView1).performClick();
        MainLooper.waitFor(() -> text(first, R.id.ExamplePatternTextView2).contains("需复习4"));
        home.onResume();
        StudyGroup.idle(1);

        // their review, with the server gone once the group is laid out: each word as often as the strategy asks
        ExampleActivity review = startModeOne(home);
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        server.stop();
        List<OneProblemInfoRecord> answered;
        try {
            answered = answerModeOne(review, 20);
            MainLooper.waitFor(() -> studyPostsEnded(running));
        } finally {
            server.back();
        }
        assertTrue(review.isFinishing());
        assertEquals(8, answered.size());
        for (int topic = 11; topic <= 14; topic++) {
            int id = topic;
            assertEquals(2, answered.stream().filter(word -> word.getTopic_id() == id).count());
        }
        // kept on the device, to be sent
        MainLooper.waitFor(() -> offLineAnswers().equals("[11:3:0, 12:3:0, 13:3:0, 14:3:0]"));

        // back home with the server there: the home sends them, and today is done
        home.onResume();
        MainLooper.waitFor(() -> homeIdle() && text(home, R.id.textviewtodaysneedstudywrodcount).startsWith("今日计划完成"));
        // each word as the device keeps it: its score and how many times it was done
        List<String> sent = new ArrayList<String>();
        for (JsonElement word : JsonParser.parseString(server.lastRequest("/api/sync_done_score").params.get("arr_done_record")).getAsJsonArray()) {
            sent.add(word.getAsJsonObject().get("id") + ":" + word.getAsJsonObject().get("cs") + ":" + word.getAsJsonObject().get("dt"));
        }
        Collections.sort(sent);
        assertEquals("[11:3:3, 12:3:3, 13:3:3, 14:3:3]", sent.toString());
        assertEquals("[11:3:1, 12:3:1, 13:3:1, 14:3:1]", offLineAnswers());
    }

    /**
     * Today's words of the small book answered with the replacement stopped, so the device keeps the answers; the replacement
     * back, the home takes its record without a network and shows 同步.
     */
    private static MainIndexPageActivity homeHoldingOfflineAnswers() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainIndexPageActivity home = chooseSmallBook();
        ExampleActivity study = startModeOne(home);
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        server.stop();
        try {
            answerModeOne(study, Integer.MAX_VALUE);
            MainLooper.waitFor(() -> studyPostsEnded(running));
        } finally {
            server.back();
        }
        network().setAvailableStatus(false);
        home.onResume();
        MainLooper.waitFor(() -> homeIdle() && home.findViewById(R.id.offLineButton).getVisibility() == View.VISIBLE);
        assertEquals(null, server.lastRequest("/api/sync_done_score"));
        return home;
    }

    @Test
    public void withTheReplacementBackSyncSendsTheAnswersKeptOfflineAndGoes() throws Exception {
        MainIndexPageActivity home = homeHoldingOfflineAnswers();

        network().setAvailableStatus(true);
        View sync = home.findViewById(R.id.offLineButton);
        sync.performClick();
        assertTrue(sync.getAnimation() != null);
        MainLooper.waitFor(() -> homeIdle() && sync.getVisibility() == View.GONE);
        // the replacement has each word as the device kept it, done three times; the device counts them sent
        List<String> sent = new ArrayList<String>();
        for (JsonElement word : JsonParser.parseString(server.lastRequest("/api/sync_done_score").params.get("arr_done_record")).getAsJsonArray()) {
            sent.add(word.getAsJsonObject().get("id") + ":" + word.getAsJsonObject().get("dt"));
        }
        Collections.sort(sent);
        assertEquals("[11:3, 12:3, 13:3, 14:3]", sent.toString());
        assertEquals("[11:3:1, 12:3:1, 13:3:1, 14:3:1]", offLineAnswers());
    }

    @Test
    public void withNoNetworkSyncSendsNothing() throws Exception {
        MainIndexPageActivity home = homeHoldingOfflineAnswers();

        home.findViewById(R.id.offLineButton).performClick();
        MainLooper.waitFor(MainIndexPageActivityTest::homeIdle);
        assertEquals(null, server.lastRequest("/api/sync_done_score"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.offLineButton).getVisibility());
    }

    /** The device's network, as the home reads it. */
    private static ShadowNetworkInfo network() {
        return shadowOf(((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo());
    }

    /** The book's answers kept on the device: topic id, score and whether the server has them. */
    private static String offLineAnswers() {
        List<String> rows = new ArrayList<String>();
        try (Cursor cursor = VeldetroApplication.getInstance().getTopicProblemDBManager().getDb().rawQuery(
                "select topic_id, topic_obn, sync_state from ts_offline_dotopic_sync_ids_09 order by topic_id", null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getInt(0) + ":" + cursor.getInt(1) + ":" + cursor.getInt(2));
            }
        }
        return rows.toString();
    }

    @Test
    public void onceTodaysPlanIsDoneTheMoreReviewTipsOpenTheWordFriendsStudy() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        server.plan.learn(30);
        MainIndexPageActivity home = start();
        View moreReview = home.findViewById(R.id.textviewdaka);
        MainLooper.awaitTrue(() -> moreReview.getVisibility() == View.VISIBLE);

        moreReview.performClick();
        View tips = home.findViewById(R.id.mainIndexTipsLayout);
        assertTrue(ViewTree.texts(tips).toString().contains("这50个最该复习的单词"));
        ((View) ViewTree.find(tips, "小伙伴").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ExampleWordFriendGroupActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, VeldetroApplication.getInstance().getiStudyMode());
    }

    @Test
    public void onceTodaysPlanIsDoneTappingDakaOpensTheCheckIn() throws Exception {
        server.plan.learn(30);
        MainIndexPageActivity home = start();
        TextView today = home.findViewById(R.id.textviewtodaysneedstudywrodcount);
        MainLooper.awaitTrue(() -> home.findViewById(R.id.textviewdaka).getVisibility() == View.VISIBLE);
        assertEquals("今日计划完成  打卡  或者", today.getText().toString());

        // 打卡 tapped (its span, as the text's movement method hands the tap on)
        int word = today.getText().toString().indexOf("打卡");
        ((Spanned) today.getText()).getSpans(word, word + 2, ClickableSpan.class)[0].onClick(today);
        assertEquals(WXEntryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMoreTipsBackAndTheBackKeyCloseTheTipWithNoLoadingAndTheHomesButtonsWorkAfter() throws Exception {
        server.plan.learn(30);
        MainIndexPageActivity home = start();
        View moreReview = home.findViewById(R.id.textviewdaka);
        MainLooper.awaitTrue(() -> moreReview.getVisibility() == View.VISIBLE);
        View tips = home.findViewById(R.id.mainIndexTipsLayout);

        moreReview.performClick();
        ViewTree.find(tips, "返回").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tips.getVisibility());
        moreReview.performClick();
        assertEquals(View.VISIBLE, tips.getVisibility());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tips.getVisibility());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // the shop's button opens its list again
        home.findViewById(R.id.beginselecttaobao).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.commodityListLayout).getVisibility());
    }

    /** A swipe from left to right across the home. */
    private static void swipeRight(MainIndexPageActivity home) {
        long now = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 300, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 200, 300, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 350, 300, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withTheServerGoneAtTheHomesLoadTheTipsRetryLoadsTheRecordOnceItIsBack() throws Exception {
        server.plan.learn(30);
        server.stop();
        MainIndexPageActivity home;
        View tips;
        try {
            home = start();
            tips = home.findViewById(R.id.mainIndexTipsLayout);
            MainLooper.awaitTrue(() -> tips.getVisibility() == View.VISIBLE && ViewTree.texts(tips).contains("重试"));
        } finally {
            server.back();
        }
        swipeRight(home);
        MyHorizontalScrollView page = home.findViewById(R.id.scrollView);
        assertFalse(page.isLeftMenuOut());

        ((View) ViewTree.find(tips, "重试").getParent()).performClick();
        MainLooper.awaitTrue(() -> text(home, R.id.textviewtodaysneedstudywrodcount).startsWith("今日计划完成"));
        assertEquals(View.GONE, tips.getVisibility());
        swipeRight(home);
        assertTrue(page.isLeftMenuOut());
    }

    @Test
    public void withTheServerGoneAtTheHomesLoadTheTipsUseWithoutNetworkShowsThePlanTheDeviceHolds() throws Exception {
        chooseSmallBook();
        MainLooper.waitFor(MainIndexPageActivityTest::homeIdle);

        // the app's next start (nothing of the book in memory), with the server gone
        VeldetroApplication.getInstance().setiBookSelectId(-1);
        VeldetroApplication.getInstance().setbNeedUseLocalStudyStrategyToOffLineStudy(false);
        server.stop();
        try {
            MainIndexPageActivity home = start();
            View tips = home.findViewById(R.id.mainIndexTipsLayout);
            MainLooper.awaitTrue(() -> tips.getVisibility() == View.VISIBLE && ViewTree.texts(tips).contains("无网络使用"));
            ((View) ViewTree.find(tips, "无网络使用").getParent()).performClick();
            MainLooper.waitFor(() -> homeIdle() && text(home, R.id.textviewtodaysneedstudywrodcount).equals("今日需学习4/4 今日需复习0"));
            assertEquals(View.GONE, tips.getVisibility());
            assertEquals("小词本", text(home, R.id.slideViewTopTextTitle));
            home.findViewById(R.id.slideViewBottom1beginstudyword).performClick();
            assertEquals(ExampleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.back();
        }
    }

    @Test
    public void onceTheReminderIsSetItPostsANoticeFromTheServersList() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainIndexPageActivity home = start();
        server.plan.putNotice(31, 0, "今天背二十个单词");

        // the reminder screen, as the settings' reminder row opens it, comes back set
        home.findViewById(R.id.settingAlarm).performClick();
        ShadowActivity.IntentForResult reminder = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(EveryNoticeActivity.class.getName(), reminder.intent.getComponent().getClassName());
        shadowOf(home).receiveResult(reminder.intent, android.app.Activity.RESULT_OK, null);
        MainLooper.awaitTrue(() -> notices("ts_every_notice_info").contains("今天背二十个单词"));

        // the alarm goes off
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.veldetro.andriod.card.util.CyvofenAlarmBroadcastReceiver").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(CyvofenAlarmService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals("[今天背二十个单词]", notices("ts_all_notice_list"));
    }

    /** The notice texts of a table of the notice database. */
    private static String notices(String table) {
        java.util.List<String> texts = new java.util.ArrayList<String>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(ConstantsUtil.getSDAbsolutePath()
                + "cyvofen/baicizhaneverynotice.sqlite", null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = db.rawQuery("select ntf_content from " + table, null)) {
            while (rows.moveToNext()) {
                texts.add(rows.getString(0));
            }
        }
        return texts.toString();
    }
}
