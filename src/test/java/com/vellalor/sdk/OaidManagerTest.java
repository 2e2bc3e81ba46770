/*
 * Checks that OaidManager yields an OAID only after initOaid has run. initSdk alone leaves
 * Constants.oaid empty. After initOaid, a second initSdk fills it and logs it under the
 * OaidManager tag.
 */
package com.vellalor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vellalor.sdk.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OaidManagerTest {
    /** The cert state lasts as long as the JVM, so the steps stay in this order in one test. */
    @Test
    public void oaidNeedsTheCertFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OaidManager manager = OaidManager.getInstance();

        manager.initSdk(activity);
        // Empty rather than null: the failed call still writes Constants.oaid.
        assertEquals("", Constants.oaid);

        manager.initOaid(activity);
        manager.initSdk(activity);
        assertTrue(Constants.oaid.length() > 0);
        // Index 0 holds only if the first, failed initSdk logged nothing under this tag.
        assertEquals("oaid:" + Constants.oaid, ShadowLog.getLogsForTag("OaidManager").get(0).msg);
    }
}
