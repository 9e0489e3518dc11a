/*
 * Checks Odin.onExitGame along two exit paths. After startGame(0), the MiCommplatform exit either
 * kills the process or keeps the game. After startGame(3), an AlertDialog offers a cancel button
 * and an exit button. exitListener records each outcome in exits, so the order of the answers
 * shows.
 */
package com.easy.odin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

public class ExitTest extends OdinTestBase {
    /**
     * Filled only by exitListener, as "exit" or "cancel" for each answer.
     */
    private final List<String> exits = new ArrayList<>();
    private final iExitListener exitListener = new iExitListener() {
        @Override
        public void onExit() {
            exits.add("exit");
        }

        @Override
        public void onCancel() {
            exits.add("cancel");
        }
    };

    @Test
    public void miGameCenterExitEndsTheProcess() {
        startGame(0);

        Odin.onExitGame(activity, exitListener);
        // The kill waits for the main looper: it has not happened before idle() and has happened
        // after it.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        idle();

        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(List.of("exit"), exits);
    }

    @Test
    public void miGameCenterCancelKeepsTheGame() {
        startGame(0);
        // playerStays is static, so finally resets it to keep later tests on the exit path.
        MiCommplatform.playerStays = true;
        try {
            Odin.onExitGame(activity, exitListener);
            idle();
        } finally {
            MiCommplatform.playerStays = false;
        }

        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(List.of("cancel"), exits);
    }

    @Test
    public void noopDialogButtonsExitOrCancel() {
        startGame(3);

        Odin.onExitGame(activity, exitListener);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels and the positive button exits.
        assertEquals("再玩一会", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Each onExitGame call opens a new dialog, so the latest one is fetched again before the
        // second click.
        Odin.onExitGame(activity, exitListener);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(List.of("cancel", "exit"), exits);
    }
}
