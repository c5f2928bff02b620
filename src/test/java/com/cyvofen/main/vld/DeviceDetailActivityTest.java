/*
 * Tests the device detail screen, which is built with Compose, against an AppServer that answers
 * the list and rename routes. type finds the Compose root under the window and sets text through
 * the semantics SetText action, and waitFor polls while idling the main looper; other tests import
 * both helpers. The test confirms that live list data overrides the stale online flag passed in,
 * that cancelling removal sends no delete request, that a rename reaches the server, and that back
 * returns the renamed device to the caller.
 */
package com.cyvofen.main.vld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.text.AnnotatedString;

import com.cyvofen.main.vld.model.VocabularyDeviceInfo;
import com.veldetro.andriod.card.testing.ComposeTree;

import java.util.function.BooleanSupplier;

import appserver.AppServer;
import device.DeviceRepository;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeviceDetailActivityTest {

    /** Types the text into the screen's text field. */
    public static void type(Activity activity, String text) {
        ViewRootForTest root = find(activity.getWindow().getDecorView());
        for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true)) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
                AccessibilityAction<Function1<AnnotatedString, Boolean>> action =
                        node.getConfig().get(SemanticsActions.INSTANCE.getSetText());
                // The action takes an AnnotatedString; both empty lists mean the text carries no
                // styling.
                action.getAction().invoke(new AnnotatedString(text, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
                // Idles so that recomposition with the new text happens before the caller clicks
                // anything.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when the tree has no editable node, for example before the screen has composed.
        throw new AssertionError("no text field");
    }

    /**
     * Searches depth-first and returns the first ViewRootForTest found, or null if there is none.
     */
    private static ViewRootForTest find(android.view.View view) {
        if (view instanceof ViewRootForTest) return (ViewRootForTest) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewRootForTest found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 s. When time runs out it returns without
     * failing, so callers assert the condition again afterwards.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A list reply with one online device, id 7. The management and detail tests share it.
     */
    static final String DEVICES = "[{\"deviceId\":7,\"deviceType\":2,\"name\":\"书桌单词机\",\"serialNumber\":\"S1\",\"online\":true}]";

    @Test
    public void renamesTheDeviceAndKeepsItWhenRemovalIsCancelled() throws Exception {
        AppServer server = AppServer.start();
        server.route(DeviceRepository.LIST, request -> DEVICES);
        server.route(DeviceRepository.RENAME, request -> "{\"status\":1}");
        // The device is passed in offline (false), so showing it as online proves that the screen
        // reloaded the list.
        VocabularyDeviceInfo device = new VocabularyDeviceInfo(7, 2, "书桌单词机", "S1", false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceDetailActivity.Companion.start(caller, device);
        DeviceDetailActivity activity = Robolectric.buildActivity(DeviceDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // the list says the device is online now
        waitFor(() -> ComposeTree.texts(activity).contains("在线"));
        assertTrue(ComposeTree.texts(activity).contains("序列号 S1"));

        // removal asked, and thought better of
        ComposeTree.click(activity, "解除绑定");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // No request to the DELETE route was made after the negative button was pressed.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals(DeviceRepository.DELETE)));

        type(activity, "客厅单词机");
        ComposeTree.click(activity, "保存名称");
        waitFor(() -> ComposeTree.texts(activity).contains("客厅单词机") && server.lastRequest(DeviceRepository.RENAME) != null);
        AppServer.Request rename = server.lastRequest(DeviceRepository.RENAME);
        // Request parameters arrive as strings, so the id 7 is read back as "7".
        assertEquals("7", rename.params.get("device_id"));
        assertEquals("客厅单词机", rename.params.get("name"));

        // back: the caller gets the renamed device
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        VocabularyDeviceInfo renamed = (VocabularyDeviceInfo) result.getSerializableExtra("newDeviceInfo");
        assertEquals("客厅单词机", renamed.getName());
        // The returned device carries the online flag from the list reply, not the false it was
        // opened with.
        assertTrue(renamed.getOnline());
        assertFalse(renamed.getName().equals(device.getName()));
    }
}
