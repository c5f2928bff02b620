/*
 * A Robolectric test drives the Compose screen for adding favorite words without a Compose test
 * rule. It finds semantics nodes by their text or content description and invokes their semantics
 * actions directly. The test checks that submit is disabled until words are typed. Submitting must
 * then start the match screen for a result, carrying the typed text, the language and the book id.
 * Pressing back with text present must show a confirmation dialog instead of finishing. find
 * locates each Compose host by walking the view tree with composeRoot, and runs idle before each
 * lookup.
 */
package com.cyvofen.main.word_book.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordFavoriteAddActivityTest {

    @Test
    public void sendsTheTypedWordsToTheMatchScreenOnlyOnceSomethingIsTyped() {
        Context app = RuntimeEnvironment.getApplication();
        // The mode, language 1 and book 7 set here are the values the match intent is later
        // checked to forward.
        Intent intent = new Intent(app, WordFavoriteAddActivity.class)
                .putExtra(WordFavoriteAddActivity.EXTRA_MODE, FavoriteAddingMode.DESCRIPTION)
                .putExtra(WordFavoriteAddActivity.EXTRA_SELECT_LANG, 1L)
                .putExtra(WordFavoriteAddActivity.EXTRA_BOOK_ID, 7L);
        ActivityController<WordFavoriteAddActivity> controller = Robolectric.buildActivity(WordFavoriteAddActivity.class, intent).setup();
        WordFavoriteAddActivity activity = controller.get();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        View root = activity.getWindow().getDecorView();
        assertNotNull(find(root, "添加单词"));
        ShadowActivity shadow = shadowOf(activity);

        // nothing typed: submit is disabled
        assertTrue(find(root, "提交").getConfig().contains(SemanticsProperties.INSTANCE.getDisabled()));

        SemanticsNode input = find(root, "words");
        // The SetText action is invoked with empty span and paragraph lists, which stands in for
        // typing "apple banana" into the field labelled "words".
        input.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction().invoke(new AnnotatedString("apple banana", new ArrayList<>(), new ArrayList<>()));
        idle();
        // Submit is looked up again after typing instead of reusing the earlier node, whose
        // configuration was read before the text changed.
        SemanticsNode submit = find(root, "提交");
        submit.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        idle();
        // The match screen is started for a result, so it is read with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        Intent match = shadow.getNextStartedActivityForResult().intent;
        assertEquals(WordFavoriteMatchActivity.class.getName(), match.getComponent().getClassName());
        FavoriteMatchingMode.Description mode = (FavoriteMatchingMode.Description) match.getSerializableExtra(WordFavoriteMatchActivity.EXTRA_MODE);
        // The typed text reaches the Description mode unchanged, spaces included.
        assertEquals("apple banana", mode.getMSearchName());
        assertEquals(1L, mode.getSelectLang());
        assertEquals(7L, match.getLongExtra(WordFavoriteMatchActivity.EXTRA_ID, 0));

        // with words typed, back asks first
        find(root, "\u2190").getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        idle();
        // A fragment tagged "ConfirmDialog" being present, with the screen not finishing, shows
        // that back was held for confirmation.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialog"));
        assertTrue(!activity.isFinishing());
        // There is no @After in this class, so the activity is torn down here.
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The first node whose text or description is [text], or its clickable parent. */
    private static SemanticsNode find(View view, String text) {
        // find idles the looper and forces a measure and layout first, so the semantics tree
        // reflects the latest state.
        idle();
        ViewRootForTest owner = composeRoot(view);
        owner.measureAndLayoutForTest();
        List<SemanticsNode> nodes = new ArrayList<>();
        nodes.add(owner.getSemanticsOwner().getUnmergedRootSemanticsNode());
        while (!nodes.isEmpty()) {
            // Taking from the front of the list makes the search breadth-first, so a match nearer
            // the root wins over a deeper one with the same text.
            SemanticsNode node = nodes.remove(0);
            List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            List<String> descriptions = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
            boolean hit = descriptions != null && descriptions.contains(text);
            // A node can carry several text entries, and a match on any of them counts.
            if (texts != null) for (AnnotatedString t : texts) hit |= t.getText().equals(text);
            if (hit) {
                // The walk starts at the matched node itself, so a node that is clickable on its
                // own is returned as is. If neither it nor any ancestor has OnClick, the matched
                // node is returned.
                for (SemanticsNode n = node; n != null; n = n.getParent()) {
                    if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) return n;
                }
                return node;
            }
            nodes.addAll(node.getChildren());
        }
        // null is returned when nothing matches, and callers that chain getConfig would then throw
        // a NullPointerException.
        return null;
    }

    private static ViewRootForTest composeRoot(View view) {
        // composeRoot searches the view tree depth-first for the first view implementing
        // ViewRootForTest. It returns null if there is none, which would make find throw when it
        // calls measureAndLayoutForTest.
        if (view instanceof ViewRootForTest) return (ViewRootForTest) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewRootForTest found = composeRoot(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
