/*
 * Checks that a login answer comes only after privacy consent. Odin.onAgreedPrivicy reports
 * through Odin.mActionEvent, and after that Odin.onLoginGame calls loginListener, which records
 * each answer in logins.
 */
package com.easy.odin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LoginTest extends OdinTestBase {
    private final List<String> logins = new ArrayList<>();
    private final iPlatformLoginListener loginListener = new iPlatformLoginListener() {
        @Override
        public void onLoginSuccess() {
            logins.add("success");
        }

        @Override
        public void onLoginFail() {
            logins.add("fail");
        }

        @Override
        public void onLoginCancel() {
            logins.add("cancel");
        }
    };

    @Test
    public void consentLogsInAndTellsTheGame() throws Exception {
        List<String> actions = new ArrayList<>();
        Odin.mActionEvent = (event, msg) -> actions.add(event + " " + msg);
        startGame(0);

        Odin.onAgreedPrivicy(activity);
        // Consent and login run on a thread of their own, which posts back to the main looper.
        for (int i = 0; i < 100 && actions.isEmpty(); i++) {
            // Polls up to 100 times at 20 ms, about two seconds, and runs the main looper each
            // time so the posted result can arrive.
            Thread.sleep(20);
            idle();
        }

        assertEquals(List.of("0 登录成功"), actions);
        Odin.onLoginGame(activity, loginListener);
        idle();
        assertEquals(List.of("success"), logins);
    }

    @Test
    public void withoutConsentNoLoginAnswerComes() {
        startGame(0);

        Odin.onLoginGame(activity, loginListener);
        // Before consent, neither an activity nor a null activity gets an answer.
        Odin.onLoginGame(null, loginListener);
        idle();

        assertTrue(logins.isEmpty());
    }
}
