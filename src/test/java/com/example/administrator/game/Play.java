/*
 * Runs a game screen interactively from the command line. main runs the single play test through
 * JUnit under Robolectric, and that test starts the class named by the screen property with the
 * puzzle id from the id property, or 0 if it is unset. It then reads one command per line from
 * standard input. Each recognised line presses a remote key or lets time pass, and then the screen
 * description is printed. Reading stops at the end of input or once the screen is finishing, and
 * the server is stopped after that.
 */
package com.example.administrator.game;

import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (src/test/play): starts the screen named by -Dscreen with the puzzle -Did as
 * the TV would, then reads remote keys, one a line (up, down, left, right, center, wait N), and
 * prints what the screen shows after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    public static void main(String[] args) {
        // Running through JUnitCore gives the test its Robolectric environment. Each failure
        // prints its trace, and the exit code is 1 if any test failed.
        Result result = new JUnitCore().run(Play.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        Tv tv = new Tv();
        String screenshot = new File("target/screen.png").getAbsolutePath();
        tv.start(Class.forName("com.example.administrator.game.game_activity." + System.getProperty("screen"))
                .asSubclass(android.app.Activity.class), Integer.getInteger("id", 0));
        System.out.print(tv.describe(screenshot));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("key (up, down, left, right, center, wait N):");
        for (String line; (line = in.readLine()) != null; ) {
            // Splitting on whitespace lets "wait 600" carry its milliseconds in words[1]. A wait
            // with no number throws and ends the run.
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "up": tv.press(KeyEvent.KEYCODE_DPAD_UP); break;
                case "down": tv.press(KeyEvent.KEYCODE_DPAD_DOWN); break;
                case "left": tv.press(KeyEvent.KEYCODE_DPAD_LEFT); break;
                case "right": tv.press(KeyEvent.KEYCODE_DPAD_RIGHT); break;
                case "center": tv.press(KeyEvent.KEYCODE_DPAD_CENTER); break;
                case "wait": tv.pass(Long.parseLong(words[1])); break;
                // continue skips the echo and the description, so an unknown line leaves the
                // screen as it was.
                default: System.out.println("unknown key: " + line); continue;
            }
            System.out.println("> " + line);
            System.out.print(tv.describe(screenshot));
            // Stops reading once a key has closed the screen, as the final centre press of a
            // finished game does.
            if (tv.screen.isFinishing()) {
                break;
            }
        }
        tv.server.stop();
    }
}
