/*
 * Checks the scoring and input rules the game screens follow, and how they react when the game
 * server fails, each by driving a screen with keys and time through Player. Wrong answers lower
 * the score and add to attemptCount. Keys pressed while a question is drawn or while feedback
 * shows are dropped, and the rules can be reopened mid-game. A clock that runs out sends the next
 * centre press back to the start, and an unknown puzzle or an unreachable server closes the screen
 * with a toast. The last test checks that destroyed counting screens release their players and no
 * longer change what they show.
 */
package com.example.administrator.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;

import com.example.administrator.game.game_activity.CYJL3_4Activity;
import com.example.administrator.game.game_activity.CYJL5_6Activity;
import com.example.administrator.game.game_activity.CYJL6_7Activity;
import com.example.administrator.game.game_activity.SSBB2_3Activity;
import com.example.administrator.game.game_activity.SSXTC3_4Activity;
import com.example.administrator.game.game_activity.SSXTC4_5Activity;
import com.example.administrator.game.game_activity.SSXTC5_6Activity;
import com.example.administrator.game.game_activity.SSXTC6_7Activity;
import com.example.administrator.game.mitv.R;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the games rest on, each where a screen branches on it, and the game server's failures.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends Player {

    @Test
    public void wrongDigitsCost5EachDownTo60() {
        tv.start(SSBB2_3Activity.class, 23);
        tv.press(CENTER);
        waitFor(R.id.ssbb2_3_yuansuan_rihgt);
        // Every first-question answer is even, so 3 is always wrong. Nine wrong presses at 5 each
        // would reach 100 - 45 = 55, so the 60 shown proves the floor.
        for (int wrong = 0; wrong < 9; wrong++) {
            tv.choose(digitKey(3));
            assertEquals("errorFocus.gif", tv.image(R.id.ssbb2_3_yuansuan2));
            tv.pass(600);
        }
        finishSsbb();
        assertEquals("60", text(R.id.ssbb2_3_tv));
        tv.press(CENTER);
        // The 13 attempts are the nine wrong presses plus the four right answers.
        assertEquals(List.of(Map.of("id", "23", "score", "60", "attemptCount", "13")), tv.server.scores());
    }

    @Test
    public void wrongOptionsCost5EachAndPressesDuringFeedbackAreIgnored() {
        tv.start(CYJL3_4Activity.class, 34);
        tv.press(CENTER);
        String item = blankItem(4);
        // Uses xz1 as the wrong option unless xz1 is the right one, in which case it uses xz2.
        int wrong = optionFor(item) == id("cyjl3_4_xz1") ? id("cyjl3_4_xz2") : id("cyjl3_4_xz1");
        tv.choose(wrong);
        assertEquals("error.png", tv.image(R.id.cyjl3_4_error));
        // This press lands while the error feedback still shows, so it is dropped: the success
        // view stays empty and no attempt is counted.
        tv.choose(optionFor(item));
        assertEquals("error.png", tv.image(R.id.cyjl3_4_error));
        assertNull(tv.image(R.id.cyjl3_4_succ));
        tv.pass(1000);
        // In each step the wrong press comes during the right answer's success feedback and is
        // dropped, so the game ends with only the one earlier mistake.
        for (int step = 1; step <= 4; step++) {
            tv.choose(optionFor(blankItem(4)));
            tv.choose(wrong);
            tv.pass(3400);
        }
        // One wrong option gives 100 - 5 = 95. attemptCount 5 is the four right options plus that
        // one wrong option.
        assertEquals("95", text(R.id.fenshu));
        assertEquals(List.of(Map.of("id", "34", "score", "95", "attemptCount", "5")), tv.server.scores());
    }

    @Test
    public void digitsPressedWhileAQuestionIsDrawnAreIgnored() {
        tv.start(SSXTC3_4Activity.class, 0);
        tv.press(CENTER);
        // A digit pressed before the question is drawn must leave the first answer slot empty.
        tv.choose(digitKey(0));
        tv.pass(300);
        assertNull(tv.image(R.id.ssbb2_3_yuansuan_jg));
        int answer = readAnswer();
        tv.choose(digitKey(answer));
        // A second digit on a one-digit answer is ignored, so the second slot stays empty.
        tv.choose(digitKey((answer + 1) % 10));
        assertEquals("ssxtc_total_" + answer + ".png", tv.image(R.id.ssbb2_3_yuansuan_jg));
        assertNull(tv.image(R.id.ssbb2_3_yuansuan_jg1));
    }

    @Test
    public void theRulesOpenAtAnyTimeAndOnlyTheFirstClosingResetsTheAttempts() {
        tv.start(SSBB2_3Activity.class, 23);
        tv.press(CENTER);
        waitFor(R.id.ssbb2_3_yuansuan_rihgt);
        tv.choose(digitKey(3));
        tv.pass(600);
        // Opens the rules after one wrong answer. This first opening is closed by a digit key,
        // which is not taken as an answer.
        tv.choose(R.id.ssbb2_3_left_guize);
        assertEquals("rules.jpg", tv.image(R.id.ssbb2_3_pic));
        tv.choose(digitKey(2));
        assertNull(tv.image(R.id.ssbb2_3_pic));
        assertNull(tv.image(R.id.ssbb2_3_yuansuan1));
        tv.choose(digitKey(3));
        tv.pass(600);
        tv.choose(R.id.ssbb2_3_left_guize);
        // The second opening is closed by centre, and this closing does not reset the attempts
        // again.
        tv.press(CENTER);
        finishSsbb();
        tv.press(CENTER);
        // The score is 90 because both wrong presses of 3 cost 5. attemptCount 5 counts only the
        // wrong press made after the first closing plus the four right answers.
        assertEquals(List.of(Map.of("id", "23", "score", "90", "attemptCount", "5")), tv.server.scores());
    }

    @Test
    public void aTwoDigitAnswerIsJudgedOnItsSecondDigit() {
        // Plays up to 20 games, stopping at the first question whose answer is 10 or more.
        for (int game = 0; game < 20; game++) {
            tv.start(SSXTC5_6Activity.class, 0);
            tv.press(CENTER);
            for (int round = 1; round <= 4; round++) {
                int answer = readAnswer();
                if (answer >= 10) {
                    // The first digit of a two-digit answer is not judged. Pressing 2 then 9 shows
                    // the error only in the second slot, and after the feedback, 1 followed by
                    // answer - 10 completes the round, so 14 is entered as 1 then 4.
                    tv.choose(digitKey(2));
                    assertEquals("ssxtc_total_2.png", tv.image(R.id.ssbb2_3_yuansuan_jg));
                    assertNull(tv.image(R.id.ssbb2_3_yuansuan_jg1));
                    tv.choose(digitKey(9));
                    assertEquals("errorFocus.gif", tv.image(R.id.ssbb2_3_yuansuan_jg12));
                    tv.pass(600);
                    tv.choose(digitKey(1));
                    tv.choose(digitKey(answer - 10));
                    assertEquals("ssxtc_plan_" + round + ".png", tv.image(new int[]{R.id.ssbb2_3_left_pic, R.id.ssbb2_3_left_pic1, R.id.ssbb2_3_left_pic3, R.id.ssbb2_3_left_pic4}[round - 1]));
                    return;
                }
                tv.choose(digitKey(answer));
                tv.pass(600);
            }
        }
        throw new AssertionError("no two-digit question in 20 games");
    }

    @Test
    public void whenTheClockRunsOutTheNextCentreStartsAgain() {
        for (Class<? extends Activity> screen : List.of(SSXTC5_6Activity.class, SSXTC6_7Activity.class)) {
            tv.start(screen, 0);
            tv.press(CENTER);
            // 90 s runs out SSXTC5_6's 90-second clock, and 15 s is enough to run out SSXTC6_7's.
            tv.pass(screen == SSXTC5_6Activity.class ? 90000 : 15000);
            assertEquals("ssxtc_error.jpg", tv.image(R.id.ssbb2_3_pic));
            tv.press(CENTER);
            assertEquals("ssxtc_home.jpg", tv.image(R.id.ssbb2_3_pic));
            assertEquals("90", text(R.id.ssbb2_3_yuansuan_shizhong_num));
        }
        for (Class<? extends Activity> screen : List.of(CYJL3_4Activity.class, CYJL5_6Activity.class, CYJL6_7Activity.class)) {
            // Each idiom screen starts with its own puzzle id: 34, 56 or 67.
            tv.start(screen, screen == CYJL3_4Activity.class ? 34 : screen == CYJL5_6Activity.class ? 56 : 67);
            tv.press(CENTER);
            // After 90 s the next centre press brings back the rules, and on the new board the
            // first right option shows success again.
            tv.pass(90000);
            tv.press(CENTER);
            assertEquals("rules.jpg", tv.image(R.id.guize));
            tv.press(CENTER);
            tv.choose(optionFor(blankItem(4)));
            assertEquals("success.png", tv.image(R.id.cyjl3_4_succ));
        }
    }

    @Test
    public void anUnknownPuzzleShowsTheServersMessageAndCloses() {
        tv.start(CYJL5_6Activity.class, 99);
        assertEquals("No puzzle with id 99", ShadowToast.getTextOfLatestToast());
        assertTrue(tv.screen.isFinishing());
    }

    @Test
    public void withTheServerDownTheScreenShowsError2AndCloses() {
        tv.server.stop();
        tv.start(CYJL6_7Activity.class, 67);
        // With no server the request fails, and the screen toasts code 2 through
        // ToastUtil.show(int).
        assertEquals("Error 2", ShadowToast.getTextOfLatestToast());
        assertTrue(tv.screen.isFinishing());
    }

    @Test
    public void centrePressesBeforeThePuzzleArrivesAreIgnored() throws IOException {
        for (Class<? extends Activity> screen : List.of(SSBB2_3Activity.class, CYJL3_4Activity.class, CYJL5_6Activity.class, CYJL6_7Activity.class)) {
            // Saves the proxy port so it can be put back after each screen.
            String port = System.getProperty("http.proxyPort");
            // A proxy that takes the request and never answers holds the puzzle back.
            try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
                System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
                tv.open(screen, 0);
                for (int press = 0; press < 2; press++) {
                    tv.screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, CENTER));
                    // Gives each centre press a second of main-thread time, so any handler queued
                    // in response to it gets to run.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                }
                assertFalse(tv.screen.isFinishing());
                System.setProperty("http.proxyPort", port);
            }
            // Runs with the real proxy port back in place.
            tv.settle();
        }
    }

    @Test
    public void aClosedCountingScreenLeavesNoPlayerSoundFileOrClockRunning() {
        List<Activity> closed = new ArrayList<>();
        for (Class<? extends Activity> screen : List.of(SSXTC3_4Activity.class, SSXTC4_5Activity.class, SSXTC5_6Activity.class, SSXTC6_7Activity.class)) {
            tv.start(screen, 0);
            // Keeps the start screen's player so the test can check it is released when the rules
            // open.
            MediaPlayer intro = ((BaseActivity) tv.screen).mediaPlayer;
            tv.press(CENTER);
            tv.choose(R.id.ssbb2_3_left_guize);
            // Opening the rules must release the earlier player, leaving it in state END, and the
            // screen then holds a new one.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(intro).getState());
            MediaPlayer rules = ((BaseActivity) tv.screen).mediaPlayer;
            // Destroying the screen through the controller must also release the player used for
            // the rules.
            tv.controller.pause().stop().destroy();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(rules).getState());
            closed.add(tv.screen);
        }
        // 90 s pass after all four screens are destroyed. Each closed screen must still show its
        // start art, so no timer moved it on.
        tv.pass(90000);
        for (Activity screen : closed) {
            tv.screen = screen;
            assertEquals("ssxtc_home.jpg", tv.image(R.id.ssbb2_3_pic));
        }
        // No CloseGuard error may have a stack through game_activity code, so none of the screens
        // left a resource it opened still open.
        assertEquals(0, ShadowCloseGuard.getErrors().stream().filter(open -> Arrays.toString(open.getStackTrace()).contains("game_activity")).count());
    }

    /**
     * Answers question n with 2n, which relies on question n of puzzle 23 showing n items, and
     * waits for each question to be drawn first.
     */
    void finishSsbb() {
        for (int question = 1; question <= 4; question++) {
            waitFor(R.id.ssbb2_3_yuansuan_rihgt);
            tv.choose(digitKey(2 * question));
            tv.pass(600);
        }
    }
}
