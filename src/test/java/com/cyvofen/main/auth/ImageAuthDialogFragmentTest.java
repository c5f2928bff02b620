/*
 * Exercises the image-captcha dialog through the reset screen. A refused send_captcha makes the
 * screen fetch an image captcha and show it in a dialog, and an empty entry is stopped locally. A
 * typed code is verified, then the SMS code is requested again and the dialog closes. A hand-built
 * PNG gives the server a real image for the dialog to show, and a local polling wait pumps the
 * main looper while the server's answers arrive.
 */
package com.cyvofen.main.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyvofen.online.unified_user_service.ImgCaptcha;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ImageAuthDialogFragmentTest extends LocalServerTest {
    /** A small grey PNG, as the server sends a captcha image. */
    private static byte[] png(int width, int height) throws IOException {
        // Raw scanlines are deflated into this buffer, which becomes the body of the single IDAT
        // chunk.
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < height; y++) {
                // Each PNG scanline starts with a filter-type byte; zero means the row is stored
                // unfiltered.
                z.write(0);
                // Three samples per pixel, each 0x80. For png(8, 4) that is 1 + 24 = 25 bytes per
                // row and 100 bytes before compression.
                for (int x = 0; x < width * 3; x++) {
                    z.write(0x80);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        // The PNG signature comes first, before any chunk.
        data.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        // IHDR holds width and height as big-endian ints, which is the byte order DataOutputStream
        // writes.
        h.writeInt(width);
        h.writeInt(height);
        // The remaining IHDR fields are bit depth, colour type, compression, filter and interlace.
        // They are set for three 8-bit samples per pixel, matching the rows written above.
        h.write(new byte[] {8, 2, 0, 0, 0});
        // Chunks go in this order: IHDR first, then the image data, then IEND to close the image.
        chunk(data, "IHDR", header.toByteArray());
        chunk(data, "IDAT", raw.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /**
     * Writes one PNG chunk: the body length, the four-letter type, the body, and then a CRC-32
     * taken over the type and body but not the length.
     */
    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        out.writeInt(body.length);
        byte[] name = type.getBytes("US-ASCII");
        out.write(name);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        // getValue() returns the CRC in the low 32 bits of a long. The int cast keeps those bits,
        // so writeInt emits the right four bytes even when the value exceeds Integer.MAX_VALUE.
        out.writeInt((int) crc.getValue());
    }

    /** Waits for the server's answers to be taken (long on a loaded machine: the bound is generous). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Two minutes is only the upper bound; the loop returns as soon as the condition holds.
        long deadline = System.currentTimeMillis() + 120_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            // Sleeping gives the background reply time to arrive. Idling then runs whatever was
            // posted to the main looper, which is where the dialog and toasts change.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aCaptchaTheServerAsksForIsCheckedThenTheCodeIsSentAgain() throws Exception {
        ImgCaptcha captcha = new ImgCaptcha();
        captcha.trace_id = "trace-1";
        captcha.captcha = "token-1";
        captcha.image = ByteBuffer.wrap(png(8, 4));
        // Both answers are queued before the click. send_captcha is refused, so the screen turns
        // to get_img_captcha, which returns this trace id, this token and an 8 by 4 image.
        server.answer("send_captcha", false);
        server.answer("get_img_captcha", captcha);

        Activity caller = Robolectric.setupActivity(Activity.class);
        ForgetPasswordActivity.start(caller, "someone@example.com", true);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, started).setup().get();

        // the server wants a captcha before it sends the code
        activity.findViewById(R.id.get_auth_code).performClick();
        // The dialog is only usable once it is added, both calls have been made, its view exists
        // and its image view holds a bitmap. Each clause runs only when the one before it holds,
        // which keeps the later lookups from hitting null.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("ImageAuthDialogFragment") != null
                && server.calls().size() == 2
                && activity.getSupportFragmentManager().findFragmentByTag("ImageAuthDialogFragment").getView() != null
                && ((ImageView) activity.getSupportFragmentManager().findFragmentByTag("ImageAuthDialogFragment")
                        .getView().findViewById(R.id.auth_code_image)).getDrawable() instanceof BitmapDrawable);
        ImageAuthDialogFragment dialog = (ImageAuthDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("ImageAuthDialogFragment");
        assertNotNull(dialog);
        // The get_img_captcha request carries the single argument 2.
        assertEquals(Arrays.<Object>asList(2), server.calls().get(1).args);

        // no code typed: nothing is checked
        dialog.getView().findViewById(R.id.image_auth).performClick();
        assertEquals(activity.getString(R.string.user_center_image_auth_empty_warn), ShadowToast.getTextOfLatestToast());
        // Still two calls: the empty field is caught before verify_img_captcha is sent.
        assertEquals(2, server.calls().size());

        // Answers for the two calls a typed code should cause: the verification and the second
        // code request.
        server.answer("verify_img_captcha", true);
        server.answer("send_captcha", true);
        ((EditText) dialog.getView().findViewById(R.id.image_auth_code)).setText("x7k2");
        dialog.getView().findViewById(R.id.image_auth).performClick();
        // Four calls in all means the verify and the retried send both went out. The missing
        // dialog tag shows the dialog was dismissed.
        await(() -> server.calls().size() == 4
                && activity.getSupportFragmentManager().findFragmentByTag("ImageAuthDialogFragment") == null);

        assertEquals("verify_img_captcha", server.calls().get(2).method);
        // verify_img_captcha gets the typed code, the trace id and token from the fetched captcha,
        // and then 2.
        assertEquals(Arrays.<Object>asList("x7k2", "trace-1", "token-1", 2), server.calls().get(2).args);
        assertEquals("send_captcha", server.calls().get(3).method);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ImageAuthDialogFragment"));
    }
}
