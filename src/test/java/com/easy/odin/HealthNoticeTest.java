/*
 * Checks Odin.showNoticeHealth. The notice goes into the activity's content view with an image
 * chosen by the hotGame flag, then hides itself and clears HealthNotice.healthView after 3000 ms
 * of looper time. The test uses none of the OdinTestBase setup, only its static idleFor to move
 * the clock.
 */
package com.easy.odin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.pelnero.odin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthNoticeTest {

    private static int shownNotice(boolean hotGame) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Odin.showNoticeHealth(activity, hotGame);
        FrameLayout notice = HealthNotice.healthView;
        assertSame(activity.findViewById(android.R.id.content), notice.getParent());
        // The shadow records which drawable resource the image background was built from, so the
        // flag's choice can be compared by id.
        int drawable = shadowOf(notice.findViewById(R.id.health_image).getBackground()).getCreatedFromResId();

        OdinTestBase.idleFor(3000);

        assertNull(HealthNotice.healthView);
        assertEquals(View.GONE, notice.getVisibility());
        return drawable;
    }

    @Test
    public void hotGameShowsPjkzgForThreeSeconds() {
        assertEquals(R.drawable.pjkzg, shownNotice(true));
    }

    @Test
    public void otherGamesShowHjkzg() {
        assertEquals(R.drawable.hjkzg, shownNotice(false));
    }

    @Test
    public void aSecondNoticeHidesTheFirstAndGetsItsOwnThreeSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Odin.showNoticeHealth(activity, true);
        FrameLayout first = HealthNotice.healthView;
        OdinTestBase.idleFor(1000);

        // At 1000 ms, the second notice replaces the first, which is hidden at once.
        Odin.showNoticeHealth(activity, false);
        FrameLayout second = HealthNotice.healthView;

        assertEquals(View.GONE, first.getVisibility());
        OdinTestBase.idleFor(2500);
        // At 3500 ms, the first notice's 3000 ms have passed but the second notice stays, so the
        // first timer does not clear it. At 4000 ms, its own three seconds end.
        assertSame(second, HealthNotice.healthView);
        OdinTestBase.idleFor(500);
        assertNull(HealthNotice.healthView);
    }
}
