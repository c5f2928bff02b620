/*
 * Inflates the player's controller layout and video layout and checks that the ids, string,
 * dimension and color in this package's R class resolve to the expected resources.
 */
package com.velvodor.fenster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {

    @Test
    public void theFixedIdsFindThePlayerResources() {
        Context context = RuntimeEnvironment.getApplication();
        View controller = LayoutInflater.from(context).inflate(R.layout.view_media_controller, null);
        // The casts check the type along with the id: a wrong view type throws ClassCastException.
        assertNotNull((ImageButton) controller.findViewById(R.id.media_controller_pause));
        assertNotNull((SeekBar) controller.findViewById(R.id.media_controller_progress));

        View video = LayoutInflater.from(context).inflate(R.layout.fragment_fenster_video, null);
        assertNotNull(video.findViewById(R.id.play_video_texture));
        // The controller's time view is found inside the video layout's controller, so the video
        // layout must contain the controller layout.
        assertNotNull(video.findViewById(R.id.play_video_controller).findViewById(R.id.media_controller_time));

        assertEquals("无法播放此视频", context.getString(R.string.play_error_message));
        assertEquals(0, context.getResources().getDimensionPixelSize(R.dimen.padding_none));
        // As an int literal, 0xFF000000 equals the ARGB value getColor returns for opaque black.
        assertEquals(0xFF000000, context.getColor(R.color.default_bg));
    }
}
