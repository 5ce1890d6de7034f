package com.example.administrator.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.administrator.game.mitv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;

/**
 * A player of the games for the tests: the TV with the stand-in server, and how a player reads a
 * question and finds its answer on the screen.
 */
public abstract class Player {

    static final int CENTER = KeyEvent.KEYCODE_DPAD_CENTER;

    Tv tv;

    @Before
    public void startServer() throws Exception {
        tv = new Tv();
    }

    @After
    public void stopServer() {
        tv.server.stop();
    }

    List<String> playCounting(Class<? extends Activity> screen, int highest) {
        tv.start(screen, 0);
        return playCounting(highest);
    }

    /**
     * Leaves the start screen and answers four questions, each read off the two rows of items and
     * the operator between them; returns the operators.
     */
    List<String> playCounting(int highest) {
        List<String> operators = new ArrayList<>();
        tv.press(CENTER);
        for (int round = 1; round <= 4; round++) {
            int answer = readAnswer();
            assertTrue(answer >= 0 && answer <= highest);
            operators.add(tv.image(R.id.ssbb2_3_yuansuan_zhong));
            for (char digit : String.valueOf(answer).toCharArray()) {
                tv.choose(digitKey(digit - '0'));
            }
            tv.pass(600);
            if (round < 4) {
                assertEquals("ssxtc_plan_" + round + ".png", tv.image(new int[]{R.id.ssbb2_3_left_pic, R.id.ssbb2_3_left_pic1, R.id.ssbb2_3_left_pic3}[round - 1]));
            }
        }
        return operators;
    }

    /**
     * Waits for the question to be drawn and works out its answer from the screen.
     */
    int readAnswer() {
        waitFor(R.id.ssbb2_3_yuansuan_right);
        int left = tv.images(R.id.ssxtc_ll1).size();
        int right = tv.images(R.id.ssxtc_ll2).size();
        String operator = tv.image(R.id.ssbb2_3_yuansuan_zhong);
        // SSXTC5_6 only adds, and shows no operator.
        if (operator == null || operator.equals("ssxtc_add.png")) {
            return left + right;
        }
        return operator.equals("ssxtc_delete.png") ? left - right : operator.equals("ssxtc_mul.png") ? left * right : left / right;
    }

    void assertEnd() {
        assertEquals("ssxtc_plan_4.png", tv.image(R.id.ssbb2_3_left_pic4));
        assertEquals("ssxtc_success.jpg", tv.image(R.id.ssbb2_3_pic));
        assertEquals("100", text(R.id.ssbb2_3_tv));
        tv.press(CENTER);
        assertTrue(tv.screen.isFinishing());
    }

    /**
     * Leaves the rules, fills every blank with the option that holds its item, and checks the
     * score shown, submitted and the closing centre press.
     */
    void playIdioms(Class<? extends Activity> screen, int id, int items) {
        tv.start(screen, id);
        assertEquals("board.png", tv.image(R.id.cyjl3_4_pic1));
        assertEquals("rules.jpg", tv.image(R.id.guize));
        tv.press(CENTER);
        assertNull(tv.image(R.id.guize));
        for (int step = 1; step <= items; step++) {
            tv.choose(optionFor(blankItem(items)));
            assertEquals("success.png", tv.image(R.id.cyjl3_4_succ));
            tv.pass(3400);
        }
        assertEquals("success.jpg", tv.image(R.id.guize));
        assertEquals("100", text(R.id.fenshu));
        assertEquals(List.of(Map.of("id", String.valueOf(id), "score", "100", "attemptCount", String.valueOf(items))), tv.server.scores());
        tv.press(CENTER);
        assertTrue(tv.screen.isFinishing());
    }

    /**
     * The item whose blank is open, read from the pictures beside the blank: "word3_2.png" is the
     * second picture of item word3.
     */
    String blankItem(int items) {
        for (int column = 1; column <= items; column++) {
            for (int cell = 1; cell <= 3; cell++) {
                if ("answer.png".equals(tv.image(id("cyjl3_4_pic" + column + cell + "3")))) {
                    for (int other = 1; other <= 3; other++) {
                        String picture = tv.image(id("cyjl3_4_pic" + column + other + "3"));
                        if (picture != null && !picture.equals("answer.png")) {
                            return picture.substring(0, picture.indexOf('_')) + ".png";
                        }
                    }
                }
            }
        }
        throw new AssertionError("no open blank");
    }

    int optionFor(String item) {
        for (int option = 1; option <= 4; option++) {
            if (item.equals(tv.image(id("cyjl3_4_xz" + option + "_pic2")))) {
                return id("cyjl3_4_xz" + option);
            }
        }
        throw new AssertionError("no option shows " + item);
    }

    void waitFor(int id) {
        for (int waited = 0; tv.image(id) == null; waited += 300) {
            assertTrue("nothing drawn into " + id, waited < 10000);
            tv.pass(300);
        }
    }

    int countShown(int... ids) {
        int count = 0;
        for (int id : ids) {
            count += tv.image(id) == null ? 0 : 1;
        }
        return count;
    }

    int digitKey(int digit) {
        return id("ssbb2_3_sz" + digit);
    }

    int id(String name) {
        int id = tv.screen.getResources().getIdentifier(name, "id", tv.screen.getPackageName());
        assertNotNull(tv.screen.findViewById(id));
        return id;
    }

    String text(int id) {
        return ((TextView) tv.screen.findViewById(id)).getText().toString();
    }
}
