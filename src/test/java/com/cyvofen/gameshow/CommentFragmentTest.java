package com.cyvofen.gameshow;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentFragmentTest {

    private ShowServer server;

    @Before
    public void setUp() throws Exception {
        server = new ShowServer().start();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void postsTheCommentUnderThePlayersName() {
        CommentFragment fragment = new CommentFragment();
        Screens.host(fragment);
        View root = fragment.getView();
        EditText input = root.findViewById(R.id.et_comment);
        View go = root.findViewById(R.id.go);

        root.findViewById(R.id.iv_pop).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_edit).getVisibility());
        input.setText("   ");
        assertFalse(go.isEnabled());

        input.setText("加油");
        go.performClick();
        Screens.idle();
        String comments = ((TextView) root.findViewById(R.id.tv_comments)).getText().toString();
        assertTrue(comments, comments.contains("小明") && comments.contains("加油"));
        assertEquals(View.GONE, root.findViewById(R.id.rl_edit).getVisibility());
    }
}
