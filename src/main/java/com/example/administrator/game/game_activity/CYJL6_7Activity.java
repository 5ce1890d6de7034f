/*
 * Runs a six-step matching puzzle driven by the D-pad center key. The screen fetches a GameBean
 * for the id passed in the launching intent and draws a board of six rows and three columns, where
 * one cell per row is hidden. The player fills the rows in order by picking one of four option
 * images for each. loadGame builds the per-row maps slotViews, slotIndexMap and slotFocusViews.
 * setupStepFocus fills the four options for the current step through selectionOrder, which maps an
 * option position to an imagesList index. onKeyDown routes each center press by state to closing,
 * reloading, starting the 90-second timer, or judging the focused option through onFocusedSelect
 * and checkChoice, which ends in showCorrectAnswer or onWrongAnswer.
 */
package com.example.administrator.game.game_activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;

import com.c.a.a_2;
import com.c.a.i.d_2;
import com.example.administrator.game.BaseActivity;
import com.example.administrator.game.ResourceIds;
import com.example.administrator.game.bean.GameBean;
import com.example.administrator.game.config.DrawableRes;
import com.example.administrator.game.mitv.R;
import com.example.administrator.game.utile.DimenUtil;
import com.example.administrator.game.utile.ImageLoader;
import com.example.administrator.game.utile.JsonCallback;
import com.example.administrator.game.utile.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Relies on BaseActivity for playVoice, submitScore, mediaPlayer and attemptCount, none of which
 * are declared in this class.
 */
public final class CYJL6_7Activity extends BaseActivity {
    /**
     * True while the rules image is up and a center press should start play instead of answering.
     * It is set at creation, on reload and when the guide thumbnail is pressed, and cleared by the
     * next center press. The 1.5 s voice check in loadGame also reads it.
     */
    private boolean focusOnGuide;
    /**
     * The countdown made by startGame; null until the first guide press. It is cancelled on the
     * sixth right answer and in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Gate for answer presses. onKeyDown clears it before dispatching. Only the delayed callbacks
     * of onWrongAnswer and showCorrectAnswer, or a later guide press, set it again, so one press
     * is judged at a time.
     */
    private boolean canAnswer;
    /**
     * Puzzle data from the last load; while it is null, onKeyDown ignores the center key. Rows
     * come from imagesList entries 0 to 5, and each row's cells come from the first three entries
     * of its extraList.
     */
    private GameBean gameBean;
    /**
     * Maps option position (0 to 3, the xz1 to xz4 views) to an imagesList index. loadGame first
     * fills it with a shuffle of 0 to 5. setupStepFocus then replaces it with four entries for the
     * current step, and checkChoice reads it to learn which image a position shows.
     */
    private ArrayList<Integer> selectionOrder;
    /**
     * Keyed by row index (step − 1): the hidden cell view that receives the answer picture and the
     * slide animation.
     */
    private ArrayMap<Integer, ImageView> slotViews;
    /**
     * Keyed by row index: the column, 0 to 2, of that row's hidden cell, which animateSlot turns
     * into the vertical start offset.
     */
    private ArrayMap<Integer, Integer> slotIndexMap;
    /**
     * Keyed by row index: the companion view of the hidden cell, which receives the image's show
     * picture once the slide has ended.
     */
    private ArrayMap<Integer, ImageView> slotFocusViews;
    private ThreadLocalRandom random;
    /**
     * True until the first guide press after creation or after a reload; that press starts the
     * timer and zeroes attemptCount.
     */
    private boolean firstRun;
    /**
     * Set when the 90 s run out, so the next center press reloads the puzzle instead of judging an
     * answer.
     */
    private boolean replaying;
    /**
     * Set after the sixth right answer, so the next center press closes the screen.
     */
    private boolean finished;
    /**
     * Starts at 100 and only goes down, by 5 per wrong answer while it is above 60, so it never
     * drops below 60. A reload keeps its value.
     */
    private int score;
    /**
     * 1-based step, which is also the row being filled, since the row index is step − 1. It runs
     * from 1 to 6; showCorrectAnswer raises it, and a right answer at 6 ends the game.
     */
    private int step;
    private int unusedStep;
    /**
     * Built lazily by findCachedView and keyed by view id.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Handles a wrong pick by lowering the score, showing the error overlay and playing the error
     * voice. After one second it hides the overlay and reopens answering. Step and options are
     * left as they are, so the same step is tried again.
     */
    private void onWrongAnswer() {
        // Example: from 100, seven wrong picks give 95, 90, 85, 80, 75, 70 and 65, and the eighth
        // gives 60. At 60 the test fails and 0 is subtracted, so the score stays at 60.
        this.score -= this.score > 60 ? 5 : 0;
        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_error), DrawableRes.CYJL_ERROR);
        this.playVoice(this.gameBean.getData().getHrefPrefix() + this.gameBean.getData().getVoiceError());
        // During this one-second wait canAnswer is still false, so a center press in that window
        // only clears the rules overlay in onKeyDown.
        new Handler().postDelayed(new Runnable() {

            @Override
            public final void run() {
                ((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_error)).setImageBitmap(null);
                // The Handler was made on the thread that handled the key press, so this runs on
                // that same thread and can touch views and canAnswer directly.
                canAnswer = true;
            }
        }, 1000L);
    }

    /**
     * Acts on whichever view holds focus in the window. The guide thumbnail reopens the rules, and
     * each of the four option frames is turned into its position for checkChoice.
     */
    private void onFocusedSelect() {
        View view = getWindow().getDecorView().findFocus();
        // Pressing the guide thumbnail brings back the rules image and the home voice. canAnswer
        // stays false here; the next center press takes the focusOnGuide branch of onKeyDown,
        // which sets it true again.
        if (view.getId() == R.id.guize_pic) {
            this.focusOnGuide = true;
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.guize), gameBean.getData().getHrefPrefix() + gameBean.getData().getImages());
            this.playVoice(this.gameBean.getData().getHrefPrefix() + this.gameBean.getData().getVoiceHome());
        } else {
            // The four option ids map to positions 0 to 3 in the same order as the xz1 to xz4
            // views that setupStepFocus fills. A press on any other focused view does nothing
            // here.
            switch (view.getId()) {
                case R.id.cyjl3_4_xz1:
                    this.checkChoice(0);
                    return;
                case R.id.cyjl3_4_xz2:
                    this.checkChoice(1);
                    return;
                case R.id.cyjl3_4_xz3:
                    this.checkChoice(2);
                    return;
                case R.id.cyjl3_4_xz4:
                    this.checkChoice(3);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Judges option pos for the current step. The wanted image is imagesList[step − 1] and the
     * chosen one is imagesList[selectionOrder[pos]]. The pick is right when their ids are equal,
     * so two entries sharing an id would both count as right.
     */
    private void checkChoice(int pos) {
        // attemptCount comes from BaseActivity. It counts every judged press, right or wrong, and
        // onKeyDown resets it to 0 when it starts the timer.
        ++attemptCount;
        // Example: at step 2 with selectionOrder [2, 1, 3, 0], pos 1 picks imagesList[1], which is
        // imagesList[step − 1], so the answer is right. Pos 0 would pick imagesList[2] and go to
        // onWrongAnswer.
        if (this.gameBean.getData().getImagesList().get(this.step - 1).getId() == this.gameBean.getData().getImagesList().get(this.selectionOrder.get(pos)).getId()) {
            // Passes the wanted image's getImage picture for the hidden cell, its getImageShow
            // picture for the companion view, and pos so the slide starts from the chosen option.
            this.showCorrectAnswer(this.gameBean.getData().getHrefPrefix() + this.gameBean.getData().getImagesList().get(this.step - 1).getImage(), pos, this.gameBean.getData().getHrefPrefix() + this.gameBean.getData().getImagesList().get(this.step - 1).getImageShow());
        } else {
            this.onWrongAnswer();
        }
    }

    /**
     * Plays the right-answer feedback in two timed stages. After 1 s it fills and slides the row's
     * hidden cell. 2.3 s later it either ends the game at step 6 or opens the next step. canAnswer
     * stays false until that second stage reopens it on a step before the last.
     */
    private void showCorrectAnswer(final String focusUrl, final int position, final String showUrl) {
        this.playVoice(this.gameBean.getData().getHrefPrefix() + this.gameBean.getData().getVoiceCorrect());
        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_succ), DrawableRes.CYJL_SUCCESS);
        // The 1 s wait keeps the success overlay on screen before the cell changes.
        new Handler().postDelayed(new Runnable() {

            @Override
            public final void run() {
                // focusUrl is the wanted image's getImage picture. It goes into the hidden cell
                // that setupStepFocus made visible for this step, replacing the placeholder piece.
                ImageLoader.load(slotViews.get(step - 1), focusUrl);
                ((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_succ)).setImageBitmap(null);
                ImageView image = slotViews.get(step - 1);
                // A row whose extras had no seq match has no entry in slotViews, so the slide is
                // skipped for it.
                if (image != null)
                    animateSlot(image, position);
                // The 2.3 s delay is longer than the 2 s slide started just above, so the show
                // picture and the next step only arrive once the slide has ended.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        // step is read from the field at run time; after a right answer nothing
                        // advances it until the else branch below, so it still names the row just
                        // solved.
                        ImageLoader.load(slotFocusViews.get(step - 1), showUrl);
                        // Six steps fill the six rows, so step 6 is the last. The timer is
                        // cancelled first so that its onFinish cannot set replaying after the game
                        // has been won.
                        if (step == 6) {
                            if (timer != null) {
                                timer.cancel();
                            }
                            // finished is checked first in onKeyDown, so from here on the center
                            // key only closes the screen.
                            finished = true;
                            // submitScore is inherited from BaseActivity and gets the score as it
                            // stands, somewhere between 60 and 100.
                            submitScore(score);
                            // The guize view now shows the finish picture in place of the rules
                            // image, and fenshu shows the same score as text.
                            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.guize), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesFocus());
                            ((TextView) findCachedView(ResourceIds.IdRes.fenshu)).setText(String.valueOf(score));
                            playVoice(gameBean.getData().getHrefPrefix() + gameBean.getData().getVoiceSuccess());
                        } else {
                            canAnswer = true;
                            // step must be advanced before setupStepFocus, which reads it to pick
                            // the next row to reveal and the next four options.
                            ++step;
                            setupStepFocus();
                        }
                    }
                }, 2300L);

            }
        }, 1000L);
    }

    // moves the answered piece from the chosen option into its slot on the board
    private void animateSlot(ImageView image, int position) {
        // Offsets are in dp and are converted only when the animation is built. Both start at 0,
        // so any case no branch covers keeps a zero offset on that axis.
        float dx = 0, dy = 0;
        // This local step shadows the field and holds the 0-based row index, this.step − 1.
        int step = this.step - 1;
        // Column of this row's hidden cell, read from slotIndexMap. Column 0 gets the largest
        // vertical offset and column 2 the smallest.
        Integer y = this.slotIndexMap.get(this.step - 1);
        if (y != null && y == 0)
            dy = 340;
        else if (y != null && y == 1)
            dy = 230;
        else if (y != null && y == 2)
            dy = 120;
        // dx depends on both the option position and the row. Example: position 1 at this.step 4
        // (local step 3) with column 1 starts the cell at (−125, 230) dp and slides it to (0, 0).
        if (position == 0) {
            if (step == 0)
                dx = 5;
            else if (step == 1)
                dx = -85;
            else if (step == 2)
                dx = -175;
            else if (step == 3)
                dx = -265;
            else if (step == 4)
                dx = -355;
            else if (step == 5)
                dx = -445;
        } else if (position == 1) {
            if (step == 0)
                dx = 155;
            else if (step == 1)
                dx = 65;
            else if (step == 2)
                dx = -35;
            else if (step == 3)
                dx = -125;
            else if (step == 4)
                dx = -215;
            else if (step == 5)
                dx = -305;
        } else if (position == 2) {
            // Position 2 runs from 305 down to −155; the last gap is 100 rather than 90.
            if (step == 0)
                dx = 305;
            else if (step == 1)
                dx = 215;
            else if (step == 2)
                dx = 125;
            else if (step == 3)
                dx = 35;
            else if (step == 4)
                dx = -55;
            else if (step == 5)
                dx = -155;
        } else if (position == 3) {
            // Position 3 runs from 455 down to 5 in steps of 90, as position 0 does from 5 down to
            // −445.
            if (step == 0)
                dx = 455;
            else if (step == 1)
                dx = 365;
            else if (step == 2)
                dx = 275;
            else if (step == 3)
                dx = 185;
            else if (step == 4)
                dx = 95;
            else if (step == 5)
                dx = 5;
        }
        // The animation runs from an offset of (dx, dy) back to the view's own layout position, so
        // the answer cell seems to start at the chosen option and slide into its place on the
        // board. Both offsets go through DimenUtil.dpToPx. A null column leaves dy at 0, and a
        // position outside 0 to 3 leaves dx at 0.
        TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE, DimenUtil.dpToPx(dx), Animation.ABSOLUTE, 0, Animation.ABSOLUTE, DimenUtil.dpToPx(dy), Animation.ABSOLUTE, 0);
        // The 2 s slide ends inside the 2.3 s wait that showCorrectAnswer keeps after starting it.
        anim.setDuration(2000);
        // Keeps the end state after the animation. That end is the zero offset, so the cell comes
        // to rest at its layout position.
        anim.setFillAfter(true);
        image.startAnimation(anim);
    }

    /**
     * Prepares the step named by step. It makes the row's hidden cell visible, sets selectionOrder
     * and loads the four options. Each option gets its getImageFocus picture in the xz?_pic1 view
     * and its getImage picture in the xz?_pic2 view. loadGame calls it once after building the
     * board, and showCorrectAnswer calls it after each step advance.
     */
    private void setupStepFocus() {
        // Making the cell visible here shows the placeholder piece that loadGame put in it, until
        // showCorrectAnswer replaces it with the answer.
        ImageView image1 = this.slotViews.get(this.step - 1);
        if (image1 != null)
            image1.setVisibility(View.VISIBLE);
        // steps 4 to 6 use fixed option orders, the others a shuffled one
        if (this.step == 5) {
            // Each fixed list holds step − 1, so the wanted image is always among the four
            // options. Here 4 sits at position 2; in the step 6 list, 5 is at position 1; in the
            // step 4 list, 3 is at position 3.
            this.selectionOrder = CollectionsKt.arrayListOf(3, 2, 4, 0);
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1_pic1), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(0)).getImageFocus());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz2_pic1), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(1)).getImageFocus());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz3_pic1), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(2)).getImageFocus());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz4_pic1), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(3)).getImageFocus());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1_pic2), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(0)).getImage());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz2_pic2), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(1)).getImage());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz3_pic2), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(2)).getImage());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz4_pic2), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(3)).getImage());
        } else if (this.step == 6) {
            this.selectionOrder = CollectionsKt.arrayListOf(1, 5, 3, 4);
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1_pic1), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(0)).getImageFocus());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz2_pic1), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(1)).getImageFocus());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz3_pic1), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(2)).getImageFocus());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz4_pic1), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(3)).getImageFocus());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1_pic2), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(0)).getImage());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz2_pic2), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(1)).getImage());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz3_pic2), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(2)).getImage());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz4_pic2), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(3)).getImage());
        } else if (this.step == 4) {
            this.selectionOrder = CollectionsKt.arrayListOf(5, 1, 4, 3);
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1_pic1), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(0)).getImageFocus());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz2_pic1), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(1)).getImageFocus());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz3_pic1), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(2)).getImageFocus());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz4_pic1), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(3)).getImageFocus());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1_pic2), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(0)).getImage());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz2_pic2), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(1)).getImage());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz3_pic2), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(2)).getImage());
            ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz4_pic2), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.selectionOrder.get(3)).getImage());
        } else {
            // Steps 1 to 3 use images 0 to 3, so their wanted images 0, 1 and 2 are always among
            // the options.
            this.selectionOrder = CollectionsKt.arrayListOf(0, 1, 2, 3);
            Collections.shuffle(this.selectionOrder);
            // i runs over image indices 0 to 3, not over positions; the inner search over i2 finds
            // the position that shows image i.
            for (int i = 0; i < this.selectionOrder.size(); i++) {
                // An option is drawn only when its image's row has a matching extra, the same test
                // loadGame uses to choose the hidden cell. An image without one leaves its option
                // frame showing what it had before.
                for (int i1 = 0; i1 < gameBean.getData().getImagesList().get(i).getExtraList().size(); i1++) {
                    // only the first three extras are checked against the image's seq
                    if (i1 <= 2 && (Double.parseDouble(this.gameBean.getData().getImagesList().get(i).getSeq().toString())) == (Double.parseDouble(String.valueOf(this.gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getSeq())))) {
                        for (int i2 = 0; i2 < this.selectionOrder.size(); i2++) {
                            // Example: with selectionOrder [2, 0, 3, 1] and i = 0, the match is at
                            // i2 = 1, so image 0 is drawn into the xz2 frame.
                            if (i == this.selectionOrder.get(i2)) {
                                ImageView image;
                                if (i2 == 0)
                                    image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1_pic1);
                                else if (i2 == 1)
                                    image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz2_pic1);
                                else if (i2 == 2)
                                    image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz3_pic1);
                                else
                                    image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz4_pic1);
                                ImageLoader.load(image, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImageFocus());
                                if (i2 == 0)
                                    image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1_pic2);
                                else if (i2 == 1)
                                    image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz2_pic2);
                                else if (i2 == 2)
                                    image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz3_pic2);
                                else
                                    image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz4_pic2);
                                ImageLoader.load(image, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImage());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives the game 90 seconds. When they run out, the error voice plays and the next center
     * press reloads the game.
     */
    private void startGame() {
        // Each call makes a new timer and overwrites the field. onKeyDown calls it only while
        // firstRun is set, so it runs once per load.
        this.timer = new CountDownTimer(90 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // replaying is tested before the guide and answer branches in onKeyDown, so once
                // time is up no more answers are judged until the reload.
                replaying = true;
                playVoice(gameBean.getData().getHrefPrefix() + gameBean.getData().getVoiceError());
            }
        }.start();
    }

    /**
     * Fetches the puzzle and builds the whole board. On code 200 it resets the row maps, paints
     * the static art and the six rows, calls setupStepFocus for step 1 and installs focus
     * listeners. Any other code, a null response or the b path shows a toast and closes the
     * screen. onCreate calls it once, and onKeyDown calls it again after time runs out.
     */
    private void loadGame() {
        // The id is the int extra id inside the intent's bundle extra. With no bundle, 0 is sent.
        int id = getIntent().getBundleExtra("bundle") != null ? getIntent().getBundleExtra("bundle").getInt("id") : 0;
        // The callback's a method builds the board from the response. Its b method shows toast 2
        // and closes the screen.
        a_2.<GameBean>a(DrawableRes.GAME_DETAIL).a(this).a("id", id).a(new JsonCallback<GameBean>(this, GameBean.class) {
            @Override
            public void a(d_2<GameBean> response) {
                // A null response, or a null value from its a(), skips the board and ends in toast
                // 1 and finish.
                if (response != null && response.a() != null) {
                    gameBean = response.a();
                    // Only code 200 builds the board. Any other code shows the server message and
                    // then falls through to finish().
                    if (gameBean.getCode() == 200) {

                        // New maps on every load, so a reload after time runs out drops the
                        // previous rows' entries.
                        slotViews = new ArrayMap<>();
                        slotIndexMap = new ArrayMap<>();
                        slotFocusViews = new ArrayMap<>();

                        // This six-entry shuffle only decides where the loops below draw the
                        // options. setupStepFocus at the end replaces it and redraws the four
                        // options for step 1.
                        selectionOrder = CollectionsKt.arrayListOf(0, 1, 2, 3, 4, 5);
                        Collections.shuffle(selectionOrder);

                        // The rules image is shown at load, so the player starts on the guide,
                        // matching focusOnGuide.
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.guize), gameBean.getData().getHrefPrefix() + gameBean.getData().getImages());
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.bj), gameBean.getData().getHrefPrefix() + gameBean.getData().getBgImages());
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.guize_pic), DrawableRes.CYJL_RULE_NORMAL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.age), gameBean.getData().getHrefPrefix() + gameBean.getData().getLogo());

                        // Board background, then the end cell of each of the six rows, then the
                        // plain cell art for all eighteen cells in rows 1 to 6 and columns 1 to 3.
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic1), DrawableRes.CYJL_BOARD);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic114), DrawableRes.CYJL_CELL_END);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic214), DrawableRes.CYJL_CELL_END);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic314), DrawableRes.CYJL_CELL_END);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic414), DrawableRes.CYJL_CELL_END);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic514), DrawableRes.CYJL_CELL_END);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic614), DrawableRes.CYJL_CELL_END);

                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic111), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic121), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic131), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic211), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic221), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic231), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic311), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic321), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic331), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic411), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic421), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic431), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic511), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic521), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic531), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic611), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic621), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic631), DrawableRes.CYJL_CELL);

                        // Option 1 starts in its focused frame with the finger, which matches the
                        // focus onKeyDown later gives xz1. The other three frames start normal.
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1), DrawableRes.CYJL_OPTION_FOCUSED);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz2), DrawableRes.CYJL_OPTION_NORMAL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz3), DrawableRes.CYJL_OPTION_NORMAL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz4), DrawableRes.CYJL_OPTION_NORMAL);
                        ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1_shouzhi), DrawableRes.CYJL_FINGER);

                        // Builds row i from imagesList[i] and its extras. In the view ids, the
                        // digit after pic follows row i + 1 and the next one column i1 + 1. A last
                        // digit of 3 names the view that gets the cell picture, and 2 the view
                        // that gets its focus picture.
                        for (int i = 0; i <= 5; i++) {
                            // Extras past the third are left alone, because the switch has cases
                            // only for 0, 1 and 2.
                            for (int i1 = 0; i1 < gameBean.getData().getImagesList().get(i).getExtraList().size(); i1++) {
                                // the extra with the image's seq becomes the hidden answer slot of that row
                                switch (i1) {
                                    // Column 0. On a seq match the cell gets the placeholder piece
                                    // and is hidden, and the row's entries go into the three maps.
                                    // Otherwise the extra's own pictures fill the cell. Cases 1
                                    // and 2 do the same for columns 1 and 2.
                                    case 0: {
                                        ImageView image = null;
                                        // Example: imagesList[2] with seq 2 and extras with seq 1,
                                        // 2 and 3 makes column 1 the hidden cell. slotIndexMap
                                        // then gets 2 mapped to 1, and animateSlot later uses dy
                                        // 230.
                                        if ((Double.parseDouble(gameBean.getData().getImagesList().get(i).getSeq().toString())) == (Double.parseDouble(String.valueOf(gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getSeq())))) {
                                            if (i == 0)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic113);
                                            else if (i == 1)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic213);
                                            else if (i == 2)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic313);
                                            else if (i == 3)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic413);
                                            else if (i == 4)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic513);
                                            else
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic613);
                                            ImageLoader.load(image, DrawableRes.CYJL_PIECE);
                                            ImageView slotImage = image;
                                            if (i == 0)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic112);
                                            else if (i == 1)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic212);
                                            else if (i == 2)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic312);
                                            else if (i == 3)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic412);
                                            else if (i == 4)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic512);
                                            else
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic612);
                                            ImageView focusImage = image;
                                            // A second matching extra later in the same row would
                                            // overwrite these three entries, and both cells would
                                            // stay hidden.
                                            slotViews.put(i, slotImage);
                                            slotIndexMap.put(i, i1);
                                            slotFocusViews.put(i, focusImage);
                                            // The cell stays hidden until setupStepFocus reaches
                                            // this row, so the board shows only the given cells
                                            // and the rows already solved.
                                            slotImage.setVisibility(View.GONE);
                                            // Finds the position that shows image i. Positions 3,
                                            // 4 and 5 all land in xz4 through the final else.
                                            for (int i2 = 0; i2 < selectionOrder.size(); i2++) {
                                                if (i == selectionOrder.get(i2)) {
                                                    if (i2 == 0)
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1_pic1);
                                                    else if (i2 == 1)
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz2_pic1);
                                                    else if (i2 == 2)
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz3_pic1);
                                                    else
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz4_pic1);
                                                    ImageLoader.load(image, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImageFocus());
                                                    if (i2 == 0)
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1_pic2);
                                                    else if (i2 == 1)
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz2_pic2);
                                                    else if (i2 == 2)
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz3_pic2);
                                                    else
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz4_pic2);
                                                    ImageLoader.load(image, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImage());
                                                }
                                            }
                                        } else {
                                            // A cell that does not match shows the extra's picture
                                            // in its ?13 view and the extra's focus picture in its
                                            // ?12 view.
                                            if (i == 0)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic113);
                                            else if (i == 1)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic213);
                                            else if (i == 2)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic313);
                                            else if (i == 3)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic413);
                                            else if (i == 4)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic513);
                                            else
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic613);
                                            ImageLoader.load(image, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getImage());
                                            if (i == 0)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic112);
                                            else if (i == 1)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic212);
                                            else if (i == 2)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic312);
                                            else if (i == 3)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic412);
                                            else if (i == 4)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic512);
                                            else
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic612);
                                            ImageLoader.load(image, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getImageFocus());
                                        }
                                        break;
                                    }
                                    // Column 1 follows the same steps as column 0, using the ?23
                                    // and ?22 views.
                                    case 1: {
                                        ImageView image = null;
                                        if ((Double.parseDouble(gameBean.getData().getImagesList().get(i).getSeq().toString())) == (Double.parseDouble(String.valueOf(gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getSeq())))) {
                                            if (i == 0)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic123);
                                            else if (i == 1)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic223);
                                            else if (i == 2)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic323);
                                            else if (i == 3)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic423);
                                            else if (i == 4)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic523);
                                            else
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic623);
                                            ImageLoader.load(image, DrawableRes.CYJL_PIECE);
                                            image.setVisibility(View.GONE);
                                            slotViews.put(i, image);
                                            slotIndexMap.put(i, i1);
                                            if (i == 0)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic122);
                                            else if (i == 1)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic222);
                                            else if (i == 2)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic322);
                                            else if (i == 3)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic422);
                                            else if (i == 4)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic522);
                                            else
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic622);
                                            slotFocusViews.put(i, image);
                                            for (int i3 = 0; i3 < selectionOrder.size(); i3++) {
                                                if (i == selectionOrder.get(i3)) {
                                                    if (i3 == 0)
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1_pic1);
                                                    else if (i3 == 1)
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz2_pic1);
                                                    else if (i3 == 2)
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz3_pic1);
                                                    else
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz4_pic1);
                                                    ImageLoader.load(image, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImageFocus());
                                                    if (i3 == 0)
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1_pic2);
                                                    else if (i3 == 1)
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz2_pic2);
                                                    else if (i3 == 2)
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz3_pic2);
                                                    else
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz4_pic2);
                                                    ImageLoader.load(image, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImage());
                                                }
                                            }
                                        } else {
                                            if (i == 0)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic123);
                                            else if (i == 1)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic223);
                                            else if (i == 2)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic323);
                                            else if (i == 3)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic423);
                                            else if (i == 4)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic523);
                                            else
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic623);
                                            ImageLoader.load(image, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getImage());
                                            if (i == 0)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic122);
                                            else if (i == 1)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic222);
                                            else if (i == 2)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic322);
                                            else if (i == 3)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic422);
                                            else if (i == 4)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic522);
                                            else
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic622);
                                            ImageLoader.load(image, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getImageFocus());
                                        }
                                        break;
                                    }
                                    // Column 2, using the ?33 and ?32 views. As the last case it
                                    // needs no break.
                                    case 2: {
                                        ImageView image = null;
                                        if ((Double.parseDouble(gameBean.getData().getImagesList().get(i).getSeq().toString())) == (Double.parseDouble(String.valueOf(gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getSeq())))) {
                                            if (i == 0)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic133);
                                            else if (i == 1)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic233);
                                            else if (i == 2)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic333);
                                            else if (i == 3)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic433);
                                            else if (i == 4)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic533);
                                            else
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic633);
                                            ImageLoader.load(image, DrawableRes.CYJL_PIECE);
                                            image.setVisibility(View.GONE);
                                            slotViews.put(i, image);
                                            if (i == 0)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic132);
                                            else if (i == 1)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic232);
                                            else if (i == 2)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic332);
                                            else if (i == 3)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic432);
                                            else if (i == 4)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic532);
                                            else
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic632);
                                            slotFocusViews.put(i, image);
                                            slotIndexMap.put(i, i1);
                                            for (int i4 = 0; i4 < selectionOrder.size(); i4++) {
                                                if (i == selectionOrder.get(i4)) {
                                                    if (i4 == 0)
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1_pic1);
                                                    else if (i4 == 1)
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz2_pic1);
                                                    else if (i4 == 2)
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz3_pic1);
                                                    else
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz4_pic1);
                                                    ImageLoader.load(image, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImageFocus());
                                                    if (i4 == 0)
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1_pic2);
                                                    else if (i4 == 1)
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz2_pic2);
                                                    else if (i4 == 2)
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz3_pic2);
                                                    else
                                                        image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz4_pic2);
                                                    ImageLoader.load(image, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImage());
                                                }
                                            }
                                        } else {
                                            if (i == 0)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic133);
                                            else if (i == 1)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic233);
                                            else if (i == 2)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic333);
                                            else if (i == 3)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic433);
                                            else if (i == 4)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic533);
                                            else
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic633);
                                            ImageLoader.load(image, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getImage());
                                            if (i == 0)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic132);
                                            else if (i == 1)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic232);
                                            else if (i == 2)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic332);
                                            else if (i == 3)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic432);
                                            else if (i == 4)
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic532);
                                            else
                                                image = (ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_pic632);
                                            ImageLoader.load(image, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getImageFocus());
                                        }
                                    }
                                }
                            }
                        }
                        // Must run after every row is built, since it reads slotViews for step 1
                        // and redraws the options from imagesList.
                        setupStepFocus();
                        // Starts the intro voice; the home voice follows 1.5 s later if the guide
                        // is still up.
                        playVoice(gameBean.getData().getHrefPrefix() + gameBean.getData().getVoice());
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public final void run() {
                                // If a center press has already left the guide, the home voice is
                                // skipped so it does not play over the game.
                                if (!focusOnGuide)
                                    return;
                                playVoice(gameBean.getData().getHrefPrefix() + gameBean.getData().getVoiceHome());
                            }
                        }, 1500L);

                        ((ImageView) findCachedView(ResourceIds.IdRes.guize_pic)).setOnFocusChangeListener(new View.OnFocusChangeListener() {

                            @Override
                            public final void onFocusChange(View view, boolean hasFocus) {
                                // Swaps the guide thumbnail between its focused and normal art as
                                // focus moves.
                                if (hasFocus) {
                                    ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.guize_pic), DrawableRes.CYJL_RULE_FOCUSED);
                                } else {
                                    ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.guize_pic), DrawableRes.CYJL_RULE_NORMAL);
                                }
                            }
                        });

                        ((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1)).setOnFocusChangeListener(new View.OnFocusChangeListener() {

                            @Override
                            public final void onFocusChange(View view, boolean hasFocus) {
                                // The focused option shows the focused frame and the finger.
                                // Losing focus restores the normal frame and clears the finger, so
                                // only the focused option carries one.
                                if (hasFocus) {
                                    ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1), DrawableRes.CYJL_OPTION_FOCUSED);
                                    ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1_shouzhi), DrawableRes.CYJL_FINGER);
                                } else {
                                    ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1), DrawableRes.CYJL_OPTION_NORMAL);
                                    ((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1_shouzhi)).setImageBitmap(null);
                                }
                            }
                        });

                        ((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz2)).setOnFocusChangeListener(new View.OnFocusChangeListener() {

                            @Override
                            public final void onFocusChange(View view, boolean hasFocus) {
                                // Same frame and finger swap for option 2.
                                if (hasFocus) {
                                    ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz2), DrawableRes.CYJL_OPTION_FOCUSED);
                                    ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz2_shouzhi), DrawableRes.CYJL_FINGER);
                                } else {
                                    ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz2), DrawableRes.CYJL_OPTION_NORMAL);
                                    ((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz2_shouzhi)).setImageBitmap(null);
                                }
                            }
                        });

                        ((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz3)).setOnFocusChangeListener(new View.OnFocusChangeListener() {

                            @Override
                            public final void onFocusChange(View view, boolean hasFocus) {
                                // Same frame and finger swap for option 3.
                                if (hasFocus) {
                                    ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz3), DrawableRes.CYJL_OPTION_FOCUSED);
                                    ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz3_shouzhi), DrawableRes.CYJL_FINGER);
                                } else {
                                    ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz3), DrawableRes.CYJL_OPTION_NORMAL);
                                    ((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz3_shouzhi)).setImageBitmap(null);
                                }
                            }
                        });

                        ((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz4)).setOnFocusChangeListener(new View.OnFocusChangeListener() {

                            @Override
                            public final void onFocusChange(View view, boolean hasFocus) {
                                // Same frame and finger swap for option 4.
                                if (hasFocus) {
                                    ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz4), DrawableRes.CYJL_OPTION_FOCUSED);
                                    ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz4_shouzhi), DrawableRes.CYJL_FINGER);
                                } else {
                                    ImageLoader.load((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz4), DrawableRes.CYJL_OPTION_NORMAL);
                                    ((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz4_shouzhi)).setImageBitmap(null);
                                }
                            }
                        });
                        // Returning here skips the finish() that closes the screen on the error
                        // paths.
                        return;
                    }
                    // For a code other than 200, the toast carries the server's message.
                    ToastUtil.show(gameBean.getMessage());
                } else {
                    ToastUtil.show(1);
                }
                // Reached after a null response and after any code other than 200, so the screen
                // closes without a board.
                finish();
            }

            @Override
            public void b(d_2<GameBean> response) {
                // The b path also closes the screen, after showing toast 2.
                ToastUtil.show(2);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initial state: step 1, a full score of 100, the guide up, the first run pending and
        // answers allowed.
        this.step = 1;
        this.unusedStep = 1;
        this.focusOnGuide = true;
        this.firstRun = true;
        this.canAnswer = true;
        this.score = 100;
        // The layout must be set before loadGame, whose callback looks views up through
        // findCachedView.
        this.setContentView(R.layout.act_cyjl6_7);
        this.random = ThreadLocalRandom.current();
        // The board stays empty until the load callback runs; until gameBean is set, onKeyDown
        // ignores the center key.
        this.loadGame();
    }

    @Override
    protected void onDestroy() {
        // The game's clock would otherwise run out on a closed screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the center key is handled. Every key, this one included, is still passed to
        // super.onKeyDown. Until the puzzle has arrived there is nothing to start or answer.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && gameBean != null) {
            // finished is checked first, so after a win the center key only closes the screen.
            if (this.finished) {
                finish();
            } else if (this.replaying) {
                // Resets step and the guide flags and reloads the game. firstRun is set again so
                // the next guide press calls startGame and zeroes attemptCount.
                replaying = false;
                focusOnGuide = true;
                firstRun = true;
                step = 1;
                // score keeps its value across this reload; canAnswer is set again by the next
                // guide press.
                loadGame();
            } else if (this.focusOnGuide) {
                ((ImageView) findCachedView(ResourceIds.IdRes.cyjl3_4_xz1)).requestFocus();
                // Only the first guide press of a load starts the timer. Later guide presses,
                // after reopening the rules from the thumbnail, leave the running timer alone.
                if (this.firstRun) {
                    attemptCount = 0;
                    startGame();
                    this.firstRun = false;
                }
                this.canAnswer = true;
                this.focusOnGuide = false;
                ((ImageView) findCachedView(ResourceIds.IdRes.guize)).setImageBitmap(null);
                // mediaPlayer is inherited; stopping it cuts off the intro or home voice when play
                // begins.
                mediaPlayer.stop();
            } else {
                ((ImageView) findCachedView(ResourceIds.IdRes.guize)).setImageBitmap(null);
                // While canAnswer is false, during the feedback delays, a press only clears the
                // rules overlay.
                if (this.canAnswer) {
                    this.canAnswer = false;
                    // canAnswer is cleared before the dispatch, so a press that arrives before the
                    // feedback ends finds it false.
                    this.onFocusedSelect();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns a view by id. The first use looks it up with findViewById, and later calls are
     * served from viewCache. A null result is stored too, but since get then returns null, that id
     * is looked up again on each call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            // The cache is created on the first call, so it needs no setup in onCreate.
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            // Lookups only find views after setContentView in onCreate has run.
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}
