/*
 * Plays each game screen end to end through the Player helpers. The counting screens answer four
 * questions worked out from the items shown, and the idiom screens fill every blank with the
 * option that holds its item. Each test ends on the success art, a score of 100 and a centre press
 * that finishes the screen. The SSBB and idiom tests also check the single score that reaches
 * tv.server.
 */
package com.example.administrator.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.administrator.game.game_activity.CYJL3_4Activity;
import com.example.administrator.game.game_activity.CYJL5_6Activity;
import com.example.administrator.game.game_activity.CYJL6_7Activity;
import com.example.administrator.game.game_activity.SSBB2_3Activity;
import com.example.administrator.game.game_activity.SSXTC3_4Activity;
import com.example.administrator.game.game_activity.SSXTC4_5Activity;
import com.example.administrator.game.game_activity.SSXTC5_6Activity;
import com.example.administrator.game.game_activity.SSXTC6_7Activity;
import com.example.administrator.game.mitv.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each game played through as a player would: the stand-in server running, remote keys sent to
 * the screen, time let pass, and each answer read from what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesTest extends Player {

    @Test
    public void ssbb2_3PlaysItsFourQuestionsAndSubmitsTheScore() {
        tv.start(SSBB2_3Activity.class, 23);
        assertEquals("bg.jpg", tv.image(R.id.ssbb2_3_pic2));
        tv.press(CENTER);
        int[] cells = {R.id.ssbb2_3_2_1, R.id.ssbb2_3_2_2, R.id.ssbb2_3_2_3, R.id.ssbb2_3_2_4};
        for (int question = 1; question <= 4; question++) {
            waitFor(R.id.ssbb2_3_yuansuan_rihgt);
            assertEquals("pear.png", tv.image(cells[question - 1]));
            // The answer is twice the number of first-row items drawn. For example, with 3 of the
            // four ssbb2_3_1 views showing an image, the key pressed is 6.
            tv.choose(digitKey(2 * countShown(R.id.ssbb2_3_1_1, R.id.ssbb2_3_1_2, R.id.ssbb2_3_1_3, R.id.ssbb2_3_1_4)));
            // Lets the screen move on from this answer before the next question is awaited.
            tv.pass(600);
        }
        assertEquals("success.jpg", tv.image(R.id.ssbb2_3_pic));
        assertEquals("100", text(R.id.ssbb2_3_tv));
        tv.press(CENTER);
        assertTrue(tv.screen.isFinishing());
        // Exactly one score arrives, with every value as a string. attemptCount 4 means four
        // presses for four questions, none of them wrong.
        assertEquals(List.of(Map.of("id", "23", "score", "100", "attemptCount", "4")), tv.server.scores());
    }

    @Test
    public void ssxtc3_4PlaysTwoAddingAndTwoTakingAwayRounds() {
        // Each answer must lie between 0 and 5, and the operators read must be two additions and
        // two subtractions.
        List<String> operators = playCounting(SSXTC3_4Activity.class, 5);
        assertEquals(2, operators.stream().filter("ssxtc_add.png"::equals).count());
        assertEquals(2, operators.stream().filter("ssxtc_delete.png"::equals).count());
        assertEnd();
    }

    @Test
    public void ssxtc4_5PlaysFourRoundsWithin9() {
        List<String> operators = playCounting(SSXTC4_5Activity.class, 9);
        assertEquals(2, operators.stream().filter("ssxtc_add.png"::equals).count());
        assertEnd();
    }

    @Test
    public void ssxtc5_6AddsUpTo18AgainstTheClock() {
        tv.start(SSXTC5_6Activity.class, 0);
        // The clock starts at 90 and must have gone down by the time the fourth answer is given.
        assertEquals("90", text(R.id.ssbb2_3_yuansuan_shizhong_num));
        playCounting(18);
        assertTrue(Integer.parseInt(text(R.id.ssbb2_3_yuansuan_shizhong_num)) < 90);
        assertEnd();
    }

    @Test
    public void ssxtc6_7PlaysTheFourOperations() {
        tv.start(SSXTC6_7Activity.class, 0);
        playCounting(81);
        assertEnd();
    }

    @Test
    public void cyjl3_4FillsItsFourBlanks() {
        // The 4 sets both the number of blanks filled and the number of columns blankItem
        // searches.
        playIdioms(CYJL3_4Activity.class, 34, 4);
    }

    @Test
    public void cyjl5_6FillsItsFiveBlanks() {
        playIdioms(CYJL5_6Activity.class, 56, 5);
    }

    @Test
    public void cyjl6_7FillsItsSixBlanks() {
        playIdioms(CYJL6_7Activity.class, 67, 6);
    }

}
