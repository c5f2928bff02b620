/*
 * Starts the app's server replacement, then starts a screen in Robolectric: the package's
 * launcher, or a class named by a system property with extras parsed from another. The start
 * helper builds the activity and pumps the main looper until the screen finishes or a time limit
 * passes. The test follows up to three hand-offs to started screens that exist in the build, then
 * writes the final screen's visible view tree and a rendered picture to files and prints the tree.
 */
package com.veldetro.andriod.card;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import appserver.AppServer;
import appserver.LiveChatRoutes;

/**
 * Starts the app in Robolectric, as README's "Start the app" says: the application is created,
 * then the launcher is started as the home screen starts it, or, with -Dstart.activity=CLASS and
 * -Dstart.extras=name:type=value,..., that screen with those extras (type: string, int, long,
 * boolean). A screen that starts the next one hands on to it when that one is in the build. The
 * visible views with their texts go to target/start/screen.txt (and out), a picture to
 * target/start/screen.png. The replacement of the app's server (stubs/appserver) runs meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The app's server (its replacement, on this machine, with the quiz show's live chat) runs before the application starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        // The routes object wraps the started server and is not kept.
        new LiveChatRoutes(AppServer.start());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the host plays any sound file for a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // An empty property selects the launcher path.
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
            // The first launcher activity the package manager resolves is used; with none, get(0)
            // throws.
            intent.setClassName(app, launchers.get(0).activityInfo.name);
            // These flags are the ones a home screen uses when it starts an app.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        } else {
            intent = new Intent().setClassName(app, name);
            // Splitting on commas means no extra value can itself contain a comma, and empty
            // pieces, such as from a trailing comma, are skipped.
            for (String extra : System.getProperty("start.extras", "").split(",")) {
                if (!extra.isEmpty()) {
                    putExtra(intent, extra);
                }
            }
        }
        StringBuilder out = new StringBuilder("application: " + app.getClass().getName() + "\n");
        Activity activity = start(intent, out);
        // A hand-off is followed only while the current screen is finishing, for example a splash
        // screen that started the main screen and closed, and at most three times.
        for (int hop = 0; hop < 3 && activity.isFinishing(); hop++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent without an explicit component cannot be turned into an activity class, so
            // the chain stops there.
            if (next == null || next.getComponent() == null) {
                break;
            }
            String nextName = next.getComponent().getClassName();
            try {
                // The class is checked first, so a screen missing from the build is reported in
                // the output instead of failing in start.
                Class.forName(nextName);
            } catch (ClassNotFoundException e) {
                out.append("next screen: ").append(nextName).append(" (not in the build)\n");
                break;
            }
            activity = start(next, out);
        }
        out.append("screen: ").append(activity.getClass().getName()).append("\n");
        // Dumping and drawing start at the decor view, so window-level views are included.
        View root = activity.getWindow().getDecorView();
        dump(root, 0, out);

        // The start.dir property overrides the output directory.
        File dir = new File(System.getProperty("start.dir", "target/start"));
        dir.mkdirs();
        try (PrintWriter writer = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
            writer.print(out);
        }
        // createBitmap rejects a zero size, so a root that was never laid out still gives a 1x1
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.print(out);
    }

    private static Activity start(Intent intent, StringBuilder out) throws Exception {
        // Extras are printed only when the intent carries any.
        out.append("start: ").append(intent).append(intent.getExtras() != null ? " " + intent.getExtras() : "").append("\n");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // let the screen's own threads and delayed steps run for a while
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // A final idle runs whatever is due at the current clock before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Parses one "name:type=value" piece; for example "id:int=5" puts int 5 under "id", and
     * "title=Hi" puts the string "Hi". A missing type or an unknown type stores a string. A
     * missing value gives "", which makes int or long parsing throw. For boolean, any value other
     * than "true", ignoring case, gives false.
     */
    private static void putExtra(Intent intent, String extra) {
        String[] nameValue = extra.split("=", 2);
        String[] nameType = nameValue[0].split(":", 2);
        String type = nameType.length > 1 ? nameType[1] : "string";
        String value = nameValue.length > 1 ? nameValue[1] : "";
        switch (type) {
            case "int": intent.putExtra(nameType[0], Integer.parseInt(value)); break;
            case "long": intent.putExtra(nameType[0], Long.parseLong(value)); break;
            case "boolean": intent.putExtra(nameType[0], Boolean.parseBoolean(value)); break;
            default: intent.putExtra(nameType[0], value);
        }
    }

    private static void dump(View view, int depth, StringBuilder out) {
        // Any view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // Ids not defined in resources, such as generated ones, make getResourceEntryName
            // throw, so the raw number is printed instead.
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                out.append(" #").append(view.getId());
            }
        }
        // Only text views with non-empty text get their text appended.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
