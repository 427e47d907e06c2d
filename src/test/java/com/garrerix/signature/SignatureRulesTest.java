package com.garrerix.signature;

import com.garrerix.signature.ui.activity.SignAccountSafeActivity;
import com.garrerix.signature.view.DragImageView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules of the signing screens: a placed seal is picked up by a long, still press; the account page masks the phone. */
public class SignatureRulesTest {

    @Test
    public void aSealIsPickedUpOnlyByALongStillPress() {
        assertTrue(DragImageView.isLongPressed(10, 10, 12, 11, 0, 850, 800));
        assertFalse(DragImageView.isLongPressed(10, 10, 14, 11, 0, 850, 800));
        assertFalse(DragImageView.isLongPressed(10, 10, 10, 10, 0, 799, 800));
    }

    @Test
    public void onlyAnElevenDigitPhoneIsMasked() {
        assertEquals("138****5678", SignAccountSafeActivity.mobileEncrypt("13812345678"));
        assertEquals("1381234567", SignAccountSafeActivity.mobileEncrypt("1381234567"));
    }
}
