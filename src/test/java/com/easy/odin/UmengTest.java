/*
 * Checks Odin's two Umeng steps. The application form creates Odin.mHandler and keeps the key when
 * key and channel are both given. The activity form, called after consent, starts UMConfigure.
 */
package com.easy.odin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UmengTest extends OdinTestBase {

    @Test
    public void preInitThenInitAfterConsent() {
        Odin.onInitUmeng(RuntimeEnvironment.getApplication(), "5f528770eab699f6271c25d6", "odin-test");
        assertNotNull(Odin.mHandler);
        startGame(0);

        Odin.onInitUmeng(activity);
        // Idling runs the work onInitUmeng posts.
        idle();

        assertTrue(UMConfigure.isInit);
        assertEquals("5f528770eab699f6271c25d6", Odin.UmengAppkey);
    }

    @Test
    public void emptyKeyOrChannelSkipsUmengButMakesTheHandler() {
        Odin.onInitUmeng(RuntimeEnvironment.getApplication(), "", "odin-test");
        assertNotNull(Odin.mHandler);
        // resetOdin set both fields to "", so the equal values below mean neither call stored its
        // key or channel.
        Odin.onInitUmeng(RuntimeEnvironment.getApplication(), "5f528770eab699f6271c25d6", "");

        assertEquals("", Odin.UmengAppkey);
        assertEquals("", Odin.UmengChannel);
    }
}
