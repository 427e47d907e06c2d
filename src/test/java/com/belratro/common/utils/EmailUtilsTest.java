/*
 * Checks under Robolectric that sendEmail starts a chooser. The chooser wraps an ACTION_SEND
 * intent whose EXTRA_EMAIL is a one-element array with the address and whose EXTRA_TEXT is the
 * text.
 */
package com.belratro.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmailUtilsTest {

    @Test
    public void sendEmailOffersAChooserWithTheAddressAndText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmailUtilsKt.sendEmail(activity, "legal@example.com", "files");

        // Robolectric records the intent the activity started without launching it, so the test
        // reads it back here.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[]{"legal@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("files", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
