/*
 * Opens the PrivacyManager dialog on a fresh activity and records the listener's answers in order.
 * It checks the dialog's size, its title and its text against src/main/assets/privacy.txt. It also
 * checks that agree dismisses it, that a second show builds a new dialog with its layout added
 * once, and that disagree leaves it open. dismissDialog runs after each test so no dialog carries
 * over.
 */
package com.plugin.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnero.odin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyManagerTest {
    private final List<String> answers = new ArrayList<>();

    private Dialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyManager.showPrivacy(activity, new iPrivacyListener() {
            @Override
            public void onAgree() {
                answers.add("agree");
            }

            @Override
            public void onDisagree() {
                answers.add("disagree");
            }
        });
        // The latest dialog Robolectric saw is the one showPrivacy just opened.
        return ShadowDialog.getLatestDialog();
    }

    @After
    public void dismiss() {
        PrivacyManager.dismissDialog();
    }

    @Test
    public void showsTitleAndPolicyAndAgreeDismisses() throws Exception {
        Dialog dialog = show();
        // Idling lets layout run, so the decor view has its measured size.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        // 4/5 of the default screen's 320 px width, 1/2 of its 470 px height.
        assertEquals(256, dialog.getWindow().getDecorView().getWidth());
        assertEquals(235, dialog.getWindow().getDecorView().getHeight());
        assertEquals("隐私政策", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        StringBuilder policy = new StringBuilder();
        // Each line gets a '\n', the last one too, so the expected text ends with a newline.
        for (String line : Files.readAllLines(Paths.get("src/main/assets/privacy.txt"), StandardCharsets.UTF_8)) {
            policy.append(line).append('\n');
        }
        assertEquals(policy.toString(), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        dialog.findViewById(R.id.btn_agree).performClick();

        assertEquals(List.of("agree"), answers);
        assertFalse(dialog.isShowing());

        Dialog again = show();
        assertNotSame(dialog, again);
        // One child means the second show did not add its layout on top of an earlier one.
        assertEquals(1, ((ViewGroup) again.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void disagreeLeavesTheDialogOpen() {
        Dialog dialog = show();

        dialog.findViewById(R.id.btn_disagree).performClick();

        assertEquals(List.of("disagree"), answers);
        // Disagree is reported but does not dismiss.
        assertTrue(dialog.isShowing());
    }
}
