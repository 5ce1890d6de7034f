/*
 * Runs a four-item picture puzzle round on a D-pad screen. onCreate() calls loadGame(), which
 * fetches the game detail by the intent's id, shuffles the items and the button order, and fills
 * the board. Each item has up to three extra rows, and the extra whose seq equals the item's is a
 * hidden blank. A centre press in onKeyDown() first closes the rules and starts a 90-second clock,
 * then sends the focused option through clickFocused() and checkChoice() to showCorrectAnswer() or
 * onWrongAnswer(). The shared fields step, canClick, focusOnGuide, restart, finished and score
 * carry the round between these calls and the delayed Handler callbacks.
 */
package com.example.administrator.game.game_activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.example.administrator.game.ResourceIds.IdRes;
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
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;

public final class CYJL3_4Activity extends BaseActivity
{
    /**
     * Null until a detail response arrives. onKeyDown() ignores centre presses while it is null,
     * and every other method reads the puzzle data from it.
     */
    private GameBean gameBean;
    /**
     * Made by startTimer() on the first rules dismissal of a load. It is cancelled when the fourth
     * item is answered and in onDestroy().
     */
    private CountDownTimer timer;
    private ThreadLocalRandom random;
    /**
     * Set when the fourth item is answered. From then on a centre press closes the screen instead
     * of answering.
     */
    private boolean finished;
    /**
     * 1-based number of the item being asked, from 1 to 4. Index step - 1 picks the item in
     * imagesList and its entries in slotViews, slotIndexMap and slotFocusViews.
     */
    private int step = 1;
    /**
     * Holds four entries, so checkChoice() can index it with any button position from 0 to 3.
     */
    private ArrayList<Integer> shuffledOrder;
    /**
     * Set by the timer's onFinish(). The next centre press resets step and the guide state, then
     * calls loadGame() again.
     */
    private boolean restart = false;
    /**
     * True while the rules image is up. While it is true, a centre press closes the rules instead
     * of answering, and the delayed home voice from loadGame() plays only if it is still true.
     */
    private boolean focusOnGuide = true;
    /**
     * Item index (0 to 3) to that item's hidden blank view. There is no entry for an item whose
     * extras have no seq equal to its own.
     */
    private ArrayMap<Integer, ImageView> slotViews;
    /**
     * Item index to the row (0, 1 or 2) of its blank. animateSlot() reads it for the vertical
     * start offset.
     */
    private ArrayMap<Integer, Integer> slotIndexMap;
    /**
     * Item index to the view paired with its blank. showCorrectAnswer() fills it with the item's
     * imageShow once the answer is right.
     */
    private ArrayMap<Integer, ImageView> slotFocusViews;
    /**
     * Starts at 100 and loses 5 per wrong answer while above 60, so it ends between 60 and 100 and
     * is always a multiple of 5.
     */
    private int score = 100;
    /**
     * Gate for answer presses. onKeyDown() clears it before handling a press, and only the guide
     * dismissal, onWrongAnswer() and a non-final correct answer set it back.
     */
    private boolean canClick = true;

    // Moves the answer view by offsets that depend on the chosen option and the current step
    private void animateSlot(ImageView imageView, int i)
    {
        // slotIndexMap maps each item index to the extra row (0 to 2) that holds its blank.
        // step - 1 is the index of the item being asked now.
        Integer integer = slotIndexMap.get(this.step - 1);
        // pos is the horizontal start offset in dp. It is read from a 4x4 table by option i, the
        // pressed button's position, and item index step - 1. Option 0 at step 1 gives -15, and
        // option 3 at step 4 gives 10.
        int pos = 0;
        int posVertical = 0;
        // Row 0 gets the largest vertical start offset: 340, 230 and 120 dp for rows 0, 1 and 2. If
        // the item has no entry in slotIndexMap, none of the three tests is true and the slide has
        // no vertical part.
        if (Objects.equals(integer, 0))
        {
            posVertical = 340;
        }
        else if (Objects.equals(integer, 1))
        {
            posVertical = 230;
        }
        else if (Objects.equals(integer, 2))
        {
            posVertical = 120;
        }
        // An i or a step outside 0 to 3 matches no case and leaves pos at 0, so the slide then has
        // no horizontal part.
        switch (i)
        {
            case 0:
                switch (this.step - 1)
                {
                    case 0:
                        pos = -15;
                        break;
                    case 1:
                        pos = -125;
                        break;
                    case 2:
                        pos = -325;
                        break;
                    case 3:
                        pos = -435;
                        break;
                }
                break;
            case 1:
                switch (this.step - 1)
                {
                    case 0:
                        pos = 130;
                        break;
                    case 1:
                        pos = 20;
                        break;
                    case 2:
                        pos = -180;
                        break;
                    case 3:
                        pos = -290;
                        break;
                }
                break;
            case 2:
                switch (this.step - 1)
                {
                    case 0:
                        pos = 280;
                        break;
                    case 1:
                        pos = 170;
                        break;
                    case 2:
                        pos = -30;
                        break;
                    case 3:
                        pos = -140;
                        break;
                }
                break;
            case 3:
                switch (this.step - 1)
                {
                    case 0:
                        pos = 430;
                        break;
                    case 1:
                        pos = 320;
                        break;
                    case 2:
                        pos = 120;
                        break;
                    case 3:
                        pos = 10;
                        break;
                }
                break;
        }
        // TranslateAnimation takes fromXType, fromX, toXType, toX, fromYType, fromY, toYType, toY,
        // and Animation.ABSOLUTE means pixels. The view therefore starts displaced by (pos,
        // posVertical) and slides back to its laid-out place. At step 2 with option 3 and a blank
        // in row 1, it starts 320 dp right and 230 dp down.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, DimenUtil.dpToPx(pos), Animation.ABSOLUTE, 0, Animation.ABSOLUTE, DimenUtil.dpToPx(posVertical), Animation.ABSOLUTE, 0);
        // The slide lasts 2000 ms. setFillAfter keeps the final transform, which here is the
        // view's own laid-out position.
        translateAnimation.setDuration(2000);
        translateAnimation.setFillAfter(true);
        imageView.startAnimation(translateAnimation);
    }

    /**
     * Answers button position i against the current item. The item behind the button is
     * shuffledOrder.get(i), and the two are compared by id rather than by list index.
     */
    private void checkChoice(int i)
    {

        // Every press that reaches here counts, right or wrong. attemptCount is set back to 0 on
        // the first rules dismissal of each load.
        attemptCount++;
        // id belongs to the item being asked now (index step - 1), and id2 to the item whose art
        // is on button i.
        int id = gameBean.getData().getImagesList().get(this.step - 1).getId();
        int id2 = gameBean.getData().getImagesList().get(shuffledOrder.get(i)).getId();
        if (id == id2)
        {
            // The blank gets the item's image. imageShow is passed on for the slotFocusViews slot.
            String imageUrl = gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.step - 1).getImage();
            String showUrl = gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(this.step - 1).getImageShow();
            showCorrectAnswer(imageUrl, i, showUrl);

        }
        else
        {
            // A wrong press keeps step unchanged, so the same item stays open for another try.
            onWrongAnswer();
        }
    }

    /**
     * Reveals the hidden blank for step i, which is 1-based. slotViews is keyed 0-based, so step 1
     * shows the slot of item 0. An item with no blank has no slotViews entry and nothing is shown.
     */
    private void showSlot(int i)
    {
        ImageView iv = slotViews.get(i - 1);
        if (iv != null)
        {
            iv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Plays the correct-answer sequence on two delays. The success overlay and voice come at once.
     * After 1000 ms the blank gets imageUrl and slides in from option i. After another 2300 ms the
     * paired view gets showUrl, and the round either ends or moves to the next step. canClick
     * stays false the whole 3300 ms.
     */
    private void showCorrectAnswer(final String imageUrl, final int i, final String showUrl)
    {
        playVoice(gameBean.getData().getHrefPrefix() + gameBean.getData().getVoiceCorrect());
        // The success overlay goes into its own view and is cleared by the first delayed callback.
        ImageLoader.load(((ImageView) findViewCached(IdRes.cyjl3_4_succ)), DrawableRes.CYJL_SUCCESS);

        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The item's image is loaded into the blank that showSlot() made visible for this
                // step.
                ImageView iv = slotViews.get(step - 1);
                ImageLoader.load(iv, imageUrl);
                ((ImageView) findViewCached(IdRes.cyjl3_4_succ)).setImageBitmap(null);
                // The slide runs only when the item has a blank. An item with no blank gets no
                // animation.
                ImageView imageView = slotViews.get(step - 1);
                if (imageView != null)
                {
                    animateSlot(imageView, i);
                }
                // The wait of 2300 ms is longer than the 2000 ms slide, so the next step or the
                // end screen starts only after the piece has landed.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The item's imageShow goes into the paired slot from slotFocusViews.
                        // loadGame() leaves that slot empty for the blank, so it shows nothing
                        // until the answer is right.
                        ImageView iv2 = slotFocusViews.get(step - 1);
                        ImageLoader.load(iv2, showUrl);
                        // Step 4 is the last, because exactly four items are read. canClick is not
                        // restored on this path, and from here the finished branch of onKeyDown()
                        // takes every centre press.
                        if (step == 4)
                        {
                            if (timer != null)
                            {
                                // The clock stops so onFinish() cannot set restart after the round
                                // is won.
                                timer.cancel();
                            }
                            finished = true;
                            // The final score, between 60 and 100, is handed to submitScore().
                            submitScore(score);
                            // The rules view is reused as the end screen and shows the game's
                            // imagesFocus image.
                            ImageLoader.load(((ImageView) findViewCached(IdRes.guize)), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesFocus());
                            TextView textView = (TextView) findViewCached(IdRes.fenshu);
                            textView.setText(String.valueOf(score));
                            playVoice(gameBean.getData().getHrefPrefix() + gameBean.getData().getVoiceSuccess());

                        }
                        else
                        {
                            // canClick comes back before step++, and step++ comes before
                            // showSlot(), so the blank that opens belongs to the next item.
                            canClick = true;
                            step++;
                            showSlot(step);
                        }
                    }
                }, 2300);
            }
        }, 1000);


    }

    /**
     * Handles a wrong press. It lowers the score, shows the error overlay and plays the error
     * voice, then reopens input after a pause.
     */
    private void onWrongAnswer()
    {
        // Starting from 100, misses give 95, 90, 85, 80, 75, 70, 65 and 60. At 60 the test fails,
        // so further misses cost nothing.
        if (score > 60)
        {
            score -= 5;
        }
        ImageLoader.load(((ImageView) findViewCached(IdRes.cyjl3_4_error)), DrawableRes.CYJL_ERROR);
        playVoice(gameBean.getData().getHrefPrefix() + gameBean.getData().getVoiceError());
        // After 1000 ms the error overlay is cleared and presses are accepted again.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                ((ImageView) findViewCached(IdRes.cyjl3_4_error)).setImageBitmap(null);
                canClick = true;
            }
        }, 1000);
    }


    /**
     * Reads the game id from the launching intent and builds the board from the reply. It shuffles
     * items and buttons, loads every image, records the blanks in the three maps and sets the
     * focus listeners. A restart calls it again, which makes new maps and new shuffles and sets
     * new listeners on the same cached views.
     */
    private void loadGame()
    {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // With no "bundle" extra, id stays 0 and that value goes with the "id" key.
        int id = 0;
        if (bundle != null)
        {
            id = bundle.getInt("id");
        }
        a_2.<GameBean>a(DrawableRes.GAME_DETAIL).a(this).a("id", id).a(new JsonCallback<GameBean>(this, GameBean.class)
        {
            @Override
            public void a(d_2<GameBean> response)
            {
                // A null response or a null body shows message 1 and closes the screen.
                if (response != null && response.a() != null)
                {
                    gameBean = response.a();
                    // Only code 200 builds the board. Any other code shows the bean's own message
                    // and closes the screen.
                    if (gameBean.getCode() == 200)
                    {
                        // shuffledOrder maps a button position to an item index. Button pic shows
                        // item shuffledOrder.get(pic), and checkChoice(pic) checks that same item,
                        // so the art and the check stay in step.
                        shuffledOrder = CollectionsKt.arrayListOf(0, 1, 2, 3);
                        // New maps on every load, so a restart drops the blanks recorded for the
                        // previous shuffle.
                        slotViews = new ArrayMap<>();
                        slotIndexMap = new ArrayMap<>();
                        slotFocusViews = new ArrayMap<>();
                        List<GameBean.Data.Item> imagesList = gameBean.getData().getImagesList();
                        // The item list is shuffled in place as well. The asking order (imagesList
                        // index step - 1) therefore changes on every load, apart from the button
                        // order.
                        Collections.shuffle(imagesList);
                        Collections.shuffle(shuffledOrder);
                        // The rules image, the background and the logo come from server paths
                        // joined to hrefPrefix. The rules button uses a local drawable.
                        ImageView guize = (ImageView) findViewCached(IdRes.guize);
                        ImageLoader.load(guize, gameBean.getData().getHrefPrefix() + gameBean.getData().getImages());
                        ImageView bj = (ImageView) findViewCached(IdRes.bj);
                        ImageLoader.load(bj, gameBean.getData().getHrefPrefix() + gameBean.getData().getBgImages());
                        ImageView guize_pic = (ImageView) findViewCached(IdRes.guize_pic);
                        ImageLoader.load(guize_pic, DrawableRes.CYJL_RULE_NORMAL);
                        ImageView age = (ImageView) findViewCached(IdRes.age);
                        ImageLoader.load(age, gameBean.getData().getHrefPrefix() + gameBean.getData().getLogo());
                        // The board and the four end cells use fixed local drawables.
                        ImageView cyjl1_pic1 = (ImageView) findViewCached(IdRes.cyjl3_4_pic1);
                        ImageLoader.load(cyjl1_pic1, DrawableRes.CYJL_BOARD);
                        ImageView cyjl1_pic114 = (ImageView) findViewCached(IdRes.cyjl3_4_pic114);
                        ImageLoader.load(cyjl1_pic114, DrawableRes.CYJL_CELL_END);
                        ImageView cyjl1_pic214 = (ImageView) findViewCached(IdRes.cyjl3_4_pic214);
                        ImageLoader.load(cyjl1_pic214, DrawableRes.CYJL_CELL_END);
                        ImageView cyjl1_pic314 = (ImageView) findViewCached(IdRes.cyjl3_4_pic314);
                        ImageLoader.load(cyjl1_pic314, DrawableRes.CYJL_CELL_END);
                        ImageView cyjl1_pic414 = (ImageView) findViewCached(IdRes.cyjl3_4_pic414);
                        ImageLoader.load(cyjl1_pic414, DrawableRes.CYJL_CELL_END);
                        // Twelve cell backgrounds, three for each of the four items, all with the
                        // same drawable.
                        ImageView cyjl1_pic111 = (ImageView) findViewCached(IdRes.cyjl3_4_pic111);
                        ImageLoader.load(cyjl1_pic111, DrawableRes.CYJL_CELL);
                        ImageView cyjl1_pic121 = (ImageView) findViewCached(IdRes.cyjl3_4_pic121);
                        ImageLoader.load(cyjl1_pic121, DrawableRes.CYJL_CELL);
                        ImageView cyjl1_pic131 = (ImageView) findViewCached(IdRes.cyjl3_4_pic131);
                        ImageLoader.load(cyjl1_pic131, DrawableRes.CYJL_CELL);
                        ImageView cyjl1_pic211 = (ImageView) findViewCached(IdRes.cyjl3_4_pic211);
                        ImageLoader.load(cyjl1_pic211, DrawableRes.CYJL_CELL);
                        ImageView cyjl1_pic221 = (ImageView) findViewCached(IdRes.cyjl3_4_pic221);
                        ImageLoader.load(cyjl1_pic221, DrawableRes.CYJL_CELL);
                        ImageView cyjl1_pic231 = (ImageView) findViewCached(IdRes.cyjl3_4_pic231);
                        ImageLoader.load(cyjl1_pic231, DrawableRes.CYJL_CELL);
                        ImageView cyjl1_pic311 = (ImageView) findViewCached(IdRes.cyjl3_4_pic311);
                        ImageLoader.load(cyjl1_pic311, DrawableRes.CYJL_CELL);
                        ImageView cyjl1_pic321 = (ImageView) findViewCached(IdRes.cyjl3_4_pic321);
                        ImageLoader.load(cyjl1_pic321, DrawableRes.CYJL_CELL);
                        ImageView cyjl1_pic331 = (ImageView) findViewCached(IdRes.cyjl3_4_pic331);
                        ImageLoader.load(cyjl1_pic331, DrawableRes.CYJL_CELL);
                        ImageView cyjl1_pic411 = (ImageView) findViewCached(IdRes.cyjl3_4_pic411);
                        ImageLoader.load(cyjl1_pic411, DrawableRes.CYJL_CELL);
                        ImageView cyjl1_pic421 = (ImageView) findViewCached(IdRes.cyjl3_4_pic421);
                        ImageLoader.load(cyjl1_pic421, DrawableRes.CYJL_CELL);
                        ImageView cyjl1_pic431 = (ImageView) findViewCached(IdRes.cyjl3_4_pic431);
                        ImageLoader.load(cyjl1_pic431, DrawableRes.CYJL_CELL);
                        // Option 1 starts in its focused look with the finger pointer, to match
                        // the focus it gets at the first centre press. The other three start
                        // plain.
                        ImageView cyjl1_xz1 = (ImageView) findViewCached(IdRes.cyjl3_4_xz1);
                        ImageLoader.load(cyjl1_xz1, DrawableRes.CYJL_OPTION_FOCUSED);
                        ImageView cyjl1_xz2 = (ImageView) findViewCached(IdRes.cyjl3_4_xz2);
                        ImageLoader.load(cyjl1_xz2, DrawableRes.CYJL_OPTION_NORMAL);
                        ImageView cyjl1_xz3 = (ImageView) findViewCached(IdRes.cyjl3_4_xz3);
                        ImageLoader.load(cyjl1_xz3, DrawableRes.CYJL_OPTION_NORMAL);
                        ImageView cyjl1_xz4 = (ImageView) findViewCached(IdRes.cyjl3_4_xz4);
                        ImageLoader.load(cyjl1_xz4, DrawableRes.CYJL_OPTION_NORMAL);
                        ImageView cyjl1_xz1_shouzhi = (ImageView) findViewCached(IdRes.cyjl3_4_xz1_shouzhi);
                        ImageLoader.load(cyjl1_xz1_shouzhi, DrawableRes.CYJL_FINGER);

                        // Exactly four items are read, indexes 0 to 3, so imagesList needs at
                        // least four entries.
                        for (int i = 0; i <= 3; i++)
                        {
                            // An item with no extras gets no blank and no button art, and
                            // showSlot() shows nothing for its step.
                            int size = gameBean.getData().getImagesList().get(i).getExtraList().size() - 1;
                            if (size >= 0)
                            {
                                // i1 walks the extras from 0 up to size, and the check at the
                                // bottom ends the loop. Only indexes 0, 1 and 2 have branches, so
                                // extras past the third are skipped and draw nothing.
                                for (int i1 = 0; ; i1++)
                                {
                                    if (i1 == 0)
                                    {
                                        // Both seqs are parsed as doubles before comparing, so "2"
                                        // and "2.0" count as equal.
                                        double value = Double.parseDouble(gameBean.getData().getImagesList().get(i).getSeq().toString());
                                        double extra = Double.parseDouble(String.valueOf(gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getSeq()));
                                        // The extra whose seq equals the item's seq is the blank.
                                        // It gets the placeholder answer art, is recorded in
                                        // slotViews, slotIndexMap and slotFocusViews, and is
                                        // hidden. The item's own art goes onto the button at its
                                        // shuffled position. Any other extra just shows its own
                                        // image and focus image. If two extras match, the later one
                                        // overwrites the map entries.
                                        if (value == extra)
                                        {
                                            // The first row's pair of views for item i: image
                                            // takes the piece art, fcImage is the paired view.
                                            ImageView image;
                                            if (i == 0)
                                            {
                                                image = (ImageView) findViewCached(IdRes.cyjl3_4_pic113);
                                            }
                                            else if (i == 1)
                                            {
                                                image = (ImageView) findViewCached(IdRes.cyjl3_4_pic213);
                                            }
                                            else if (i == 2)
                                            {
                                                image = (ImageView) findViewCached(IdRes.cyjl3_4_pic313);
                                            }
                                            else
                                            {
                                                image = (ImageView) findViewCached(IdRes.cyjl3_4_pic413);
                                            }
                                            ImageLoader.load(image, DrawableRes.CYJL_PIECE);
                                            ImageView fcImage;
                                            if (i == 0)
                                            {
                                                fcImage = (ImageView) findViewCached(IdRes.cyjl3_4_pic112);
                                            }
                                            else if (i == 1)
                                            {
                                                fcImage = (ImageView) findViewCached(IdRes.cyjl3_4_pic212);
                                            }
                                            else if (i == 2)
                                            {
                                                fcImage = (ImageView) findViewCached(IdRes.cyjl3_4_pic312);
                                            }
                                            else
                                            {
                                                fcImage = (ImageView) findViewCached(IdRes.cyjl3_4_pic412);
                                            }
                                            ImageLoader.load(image, DrawableRes.CYJL_PIECE);
                                            // The maps are written per item i. A later matching
                                            // extra of the same item replaces these entries.
                                            slotViews.put(i, image);
                                            // The row of the blank is kept for animateSlot()'s
                                            // vertical start offset.
                                            slotIndexMap.put(i, i1);
                                            slotFocusViews.put(i, fcImage);

                                            // The slot stays GONE until showSlot() reaches this
                                            // item's step.
                                            image.setVisibility(View.GONE);

                                            // Finds the button position whose shuffledOrder entry
                                            // is item i. Since shuffledOrder is a permutation of 0
                                            // to 3, exactly one position matches.
                                            for (int pic = 0; pic < shuffledOrder.size(); pic++)
                                            {
                                                Integer su = shuffledOrder.get(pic);
                                                if (su != null && i == su)
                                                {
                                                    ImageView focusImage;
                                                    if (pic == 0)
                                                    {
                                                        focusImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz1_pic1);
                                                    }
                                                    else if (pic == 1)
                                                    {
                                                        focusImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz2_pic1);
                                                    }
                                                    else if (pic == 2)
                                                    {
                                                        focusImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz3_pic1);
                                                    }
                                                    else
                                                    {
                                                        focusImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz4_pic1);
                                                    }
                                                    // The button's two layers get the item's imageFocus
                                                    // and image. This is the art the player must pick
                                                    // for this item.
                                                    ImageLoader.load(focusImage, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImageFocus());
                                                    ImageView xzImage;
                                                    if (pic == 0)
                                                    {
                                                        xzImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz1_pic2);
                                                    }
                                                    else if (pic == 1)
                                                    {
                                                        xzImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz2_pic2);
                                                    }
                                                    else if (pic == 2)
                                                    {
                                                        xzImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz3_pic2);
                                                    }
                                                    else
                                                    {
                                                        xzImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz4_pic2);
                                                    }
                                                    ImageLoader.load(xzImage, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImage());
                                                }
                                            }
                                        }
                                        else
                                        {
                                            ImageView image;
                                            if (i == 0)
                                            {
                                                image = (ImageView) findViewCached(IdRes.cyjl3_4_pic113);
                                            }
                                            else if (i == 1)
                                            {
                                                image = (ImageView) findViewCached(IdRes.cyjl3_4_pic213);
                                            }
                                            else if (i == 2)
                                            {
                                                image = (ImageView) findViewCached(IdRes.cyjl3_4_pic313);
                                            }
                                            else
                                            {
                                                image = (ImageView) findViewCached(IdRes.cyjl3_4_pic413);
                                            }
                                            ImageLoader.load(image, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getImage());
                                            ImageView fcImage;
                                            if (i == 0)
                                            {
                                                fcImage = (ImageView) findViewCached(IdRes.cyjl3_4_pic112);
                                            }
                                            else if (i == 1)
                                            {
                                                fcImage = (ImageView) findViewCached(IdRes.cyjl3_4_pic212);
                                            }
                                            else if (i == 2)
                                            {
                                                fcImage = (ImageView) findViewCached(IdRes.cyjl3_4_pic312);
                                            }
                                            else
                                            {
                                                fcImage = (ImageView) findViewCached(IdRes.cyjl3_4_pic412);
                                            }
                                            ImageLoader.load(fcImage, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getImageFocus());

                                        }
                                    }
                                    else if (i1 == 1)
                                    {
                                        // The second row follows the same rule as the first, using
                                        // item i's second-row views.
                                        double value = Double.parseDouble(gameBean.getData().getImagesList().get(i).getSeq().toString());
                                        double extra = Double.parseDouble(String.valueOf(gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getSeq()));
                                        if (value == extra)
                                        {
                                            ImageView image;
                                            if (i == 0)
                                            {
                                                image = (ImageView) findViewCached(IdRes.cyjl3_4_pic123);
                                            }
                                            else if (i == 1)
                                            {
                                                image = (ImageView) findViewCached(IdRes.cyjl3_4_pic223);
                                            }
                                            else if (i == 2)
                                            {
                                                image = (ImageView) findViewCached(IdRes.cyjl3_4_pic323);
                                            }
                                            else
                                            {
                                                image = (ImageView) findViewCached(IdRes.cyjl3_4_pic423);
                                            }
                                            ImageView fcImage;
                                            if (i == 0)
                                            {
                                                fcImage = (ImageView) findViewCached(IdRes.cyjl3_4_pic122);
                                            }
                                            else if (i == 1)
                                            {
                                                fcImage = (ImageView) findViewCached(IdRes.cyjl3_4_pic222);
                                            }
                                            else if (i == 2)
                                            {
                                                fcImage = (ImageView) findViewCached(IdRes.cyjl3_4_pic322);
                                            }
                                            else
                                            {
                                                fcImage = (ImageView) findViewCached(IdRes.cyjl3_4_pic422);
                                            }

                                            // Here the view is hidden before it is recorded. The
                                            // order does not matter, because the maps are not read
                                            // until showSlot() runs after the loop.
                                            ImageLoader.load(image, DrawableRes.CYJL_PIECE);
                                            image.setVisibility(View.GONE);
                                            slotViews.put(i, image);
                                            slotIndexMap.put(i, i1);
                                            slotFocusViews.put(i, fcImage);
                                            for (int pic = 0; pic < shuffledOrder.size(); pic++)
                                            {
                                                Integer su = shuffledOrder.get(pic);
                                                if (su != null && i == su)
                                                {
                                                    ImageView focusImage;
                                                    if (pic == 0)
                                                    {
                                                        focusImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz1_pic1);
                                                    }
                                                    else if (pic == 1)
                                                    {
                                                        focusImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz2_pic1);
                                                    }
                                                    else if (pic == 2)
                                                    {
                                                        focusImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz3_pic1);
                                                    }
                                                    else
                                                    {
                                                        focusImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz4_pic1);
                                                    }
                                                    ImageLoader.load(focusImage, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImageFocus());
                                                    ImageView xzImage;
                                                    if (pic == 0)
                                                    {
                                                        xzImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz1_pic2);
                                                    }
                                                    else if (pic == 1)
                                                    {
                                                        xzImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz2_pic2);
                                                    }
                                                    else if (pic == 2)
                                                    {
                                                        xzImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz3_pic2);
                                                    }
                                                    else
                                                    {
                                                        xzImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz4_pic2);
                                                    }
                                                    ImageLoader.load(xzImage, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImage());
                                                }
                                            }
                                        }
                                        else
                                        {
                                            ImageView image;
                                            if (i == 0)
                                            {
                                                image = (ImageView) findViewCached(IdRes.cyjl3_4_pic123);
                                            }
                                            else if (i == 1)
                                            {
                                                image = (ImageView) findViewCached(IdRes.cyjl3_4_pic223);
                                            }
                                            else if (i == 2)
                                            {
                                                image = (ImageView) findViewCached(IdRes.cyjl3_4_pic323);
                                            }
                                            else
                                            {
                                                image = (ImageView) findViewCached(IdRes.cyjl3_4_pic423);
                                            }
                                            // A non-blank second-row extra shows its own image and
                                            // focus image and stays visible.
                                            ImageLoader.load(image, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getImage());
                                            ImageView fcImage;
                                            if (i == 0)
                                            {
                                                fcImage = (ImageView) findViewCached(IdRes.cyjl3_4_pic122);
                                            }
                                            else if (i == 1)
                                            {
                                                fcImage = (ImageView) findViewCached(IdRes.cyjl3_4_pic222);
                                            }
                                            else if (i == 2)
                                            {
                                                fcImage = (ImageView) findViewCached(IdRes.cyjl3_4_pic322);
                                            }
                                            else
                                            {
                                                fcImage = (ImageView) findViewCached(IdRes.cyjl3_4_pic422);
                                            }
                                            ImageLoader.load(fcImage, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getImageFocus());

                                        }
                                    }
                                    else if (i1 == 2)
                                    {
                                        // The third row works the same way. The one addition is
                                        // that a blank here also fills a third button layer with
                                        // the item's image.
                                        double value = Double.parseDouble(gameBean.getData().getImagesList().get(i).getSeq().toString());
                                        double extra = Double.parseDouble(String.valueOf(gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getSeq()));

                                        if (value == extra)
                                        {

                                            ImageView pic;
                                            if (i == 0)
                                            {
                                                pic = (ImageView) findViewCached(IdRes.cyjl3_4_pic133);
                                            }
                                            else if (i == 1)
                                            {
                                                pic = (ImageView) findViewCached(IdRes.cyjl3_4_pic233);
                                            }
                                            else if (i == 2)
                                            {
                                                pic = (ImageView) findViewCached(IdRes.cyjl3_4_pic333);
                                            }
                                            else
                                            {
                                                pic = (ImageView) findViewCached(IdRes.cyjl3_4_pic433);
                                            }
                                            ImageView ig;
                                            if (i == 0)
                                            {
                                                ig = (ImageView) findViewCached(IdRes.cyjl3_4_pic132);
                                            }
                                            else if (i == 1)
                                            {
                                                ig = (ImageView) findViewCached(IdRes.cyjl3_4_pic232);
                                            }
                                            else if (i == 2)
                                            {
                                                ig = (ImageView) findViewCached(IdRes.cyjl3_4_pic332);
                                            }
                                            else
                                            {
                                                ig = (ImageView) findViewCached(IdRes.cyjl3_4_pic432);
                                            }
                                            ImageLoader.load(pic, DrawableRes.CYJL_PIECE);
                                            pic.setVisibility(View.GONE);
                                            slotViews.put(i, pic);
                                            slotFocusViews.put(i, ig);
                                            slotIndexMap.put(i, i1);
                                            for (int pic0 = 0; pic0 < shuffledOrder.size(); pic0++)
                                            {
                                                Integer su = shuffledOrder.get(pic0);
                                                if (su != null && i == su)
                                                {
                                                    ImageView focusImage;
                                                    if (pic0 == 0)
                                                    {
                                                        focusImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz1_pic1);
                                                    }
                                                    else if (pic0 == 1)
                                                    {
                                                        focusImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz2_pic1);
                                                    }
                                                    else if (pic0 == 2)
                                                    {
                                                        focusImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz3_pic1);
                                                    }
                                                    else
                                                    {
                                                        focusImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz4_pic1);
                                                    }
                                                    ImageLoader.load(focusImage, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImageFocus());
                                                    ImageView xzImage;
                                                    if (pic0 == 0)
                                                    {
                                                        xzImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz1_pic2);
                                                    }
                                                    else if (pic0 == 1)
                                                    {
                                                        xzImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz2_pic2);
                                                    }
                                                    else if (pic0 == 2)
                                                    {
                                                        xzImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz3_pic2);
                                                    }
                                                    else
                                                    {
                                                        xzImage = (ImageView) findViewCached(IdRes.cyjl3_4_xz4_pic2);
                                                    }
                                                    ImageLoader.load(xzImage, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImage());

                                                    ImageView xzImage2;
                                                    if (pic0 == 0)
                                                    {
                                                        xzImage2 = (ImageView) findViewCached(IdRes.cyjl3_4_xz1_pic22);
                                                    }
                                                    else if (pic0 == 1)
                                                    {
                                                        xzImage2 = (ImageView) findViewCached(IdRes.cyjl3_4_xz2_pic22);
                                                    }
                                                    else if (pic0 == 2)
                                                    {
                                                        xzImage2 = (ImageView) findViewCached(IdRes.cyjl3_4_xz3_pic22);
                                                    }
                                                    else
                                                    {
                                                        xzImage2 = (ImageView) findViewCached(IdRes.cyjl3_4_xz4_pic22);
                                                    }
                                                    // The same item image goes into both button layers
                                                    // of that position.
                                                    ImageLoader.load(xzImage2, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImage());
                                                }
                                            }
                                        }
                                        else
                                        {
                                            ImageView pic;
                                            if (i == 0)
                                            {
                                                pic = (ImageView) findViewCached(IdRes.cyjl3_4_pic133);
                                            }
                                            else if (i == 1)
                                            {
                                                pic = (ImageView) findViewCached(IdRes.cyjl3_4_pic233);
                                            }
                                            else if (i == 2)
                                            {
                                                pic = (ImageView) findViewCached(IdRes.cyjl3_4_pic333);
                                            }
                                            else
                                            {
                                                pic = (ImageView) findViewCached(IdRes.cyjl3_4_pic433);
                                            }
                                            // A non-blank third-row extra shows its own image and
                                            // focus image and stays visible.
                                            ImageLoader.load(pic, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getImage());

                                            ImageView ig;
                                            if (i == 0)
                                            {
                                                ig = (ImageView) findViewCached(IdRes.cyjl3_4_pic132);
                                            }
                                            else if (i == 1)
                                            {
                                                ig = (ImageView) findViewCached(IdRes.cyjl3_4_pic232);
                                            }
                                            else if (i == 2)
                                            {
                                                ig = (ImageView) findViewCached(IdRes.cyjl3_4_pic332);
                                            }
                                            else
                                            {
                                                ig = (ImageView) findViewCached(IdRes.cyjl3_4_pic432);
                                            }
                                            ImageLoader.load(ig, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getImageFocus());

                                        }
                                    }
                                    // With one extra, size is 0 and only i1 = 0 runs. With three,
                                    // the loop stops after i1 = 2.
                                    if (i1 == size)
                                    {
                                        break;
                                    }
                                }
                            }
                        }
                        // Opens the first item's blank. step is 1 both on the first load and after
                        // a restart.
                        showSlot(step);
                        playVoice(gameBean.getData().getHrefPrefix() + gameBean.getData().getVoice());
                        // 1500 ms later the home voice plays, but only if the rules are still up.
                        // A quick first centre press cancels it.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (!focusOnGuide)
                                {
                                    return;
                                }
                                playVoice(gameBean.getData().getHrefPrefix() + gameBean.getData().getVoiceHome());
                            }
                        }, 1500);
                        ImageView guizePic = (ImageView) findViewCached(IdRes.guize_pic);
                        // The rules button switches between its focused and plain drawables as
                        // focus enters and leaves it.
                        guizePic.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View view, boolean b)
                            {
                                if (b)
                                {
                                    ImageLoader.load(((ImageView) findViewCached(IdRes.guize_pic)), DrawableRes.CYJL_RULE_FOCUSED);
                                }
                                else
                                {
                                    ImageLoader.load(((ImageView) findViewCached(IdRes.guize_pic)), DrawableRes.CYJL_RULE_NORMAL);
                                }
                            }
                        });
                        ImageView xz1 = (ImageView) findViewCached(IdRes.cyjl3_4_xz1);
                        // Each option button swaps its frame art as focus enters or leaves, and
                        // shows or clears its finger pointer, so only the focused option shows a
                        // finger.
                        xz1.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View view, boolean b)
                            {
                                if (b)
                                {
                                    ImageLoader.load(((ImageView) findViewCached(IdRes.cyjl3_4_xz1)), DrawableRes.CYJL_OPTION_FOCUSED);
                                    ImageLoader.load(((ImageView) findViewCached(IdRes.cyjl3_4_xz1_shouzhi)), DrawableRes.CYJL_FINGER);
                                }
                                else
                                {
                                    ImageLoader.load(((ImageView) findViewCached(IdRes.cyjl3_4_xz1)), DrawableRes.CYJL_OPTION_NORMAL);
                                    ((ImageView) findViewCached(IdRes.cyjl3_4_xz1_shouzhi)).setImageBitmap(null);
                                }
                            }
                        });
                        ImageView xz2 = (ImageView) findViewCached(IdRes.cyjl3_4_xz2);
                        xz2.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View view, boolean b)
                            {
                                if (b)
                                {
                                    ImageLoader.load(((ImageView) findViewCached(IdRes.cyjl3_4_xz2)), DrawableRes.CYJL_OPTION_FOCUSED);
                                    ImageLoader.load(((ImageView) findViewCached(IdRes.cyjl3_4_xz2_shouzhi)), DrawableRes.CYJL_FINGER);
                                }
                                else
                                {
                                    ImageLoader.load(((ImageView) findViewCached(IdRes.cyjl3_4_xz2)), DrawableRes.CYJL_OPTION_NORMAL);
                                    ((ImageView) findViewCached(IdRes.cyjl3_4_xz2_shouzhi)).setImageBitmap(null);
                                }
                            }
                        });
                        ImageView xz3 = (ImageView) findViewCached(IdRes.cyjl3_4_xz3);
                        xz3.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View view, boolean b)
                            {
                                if (b)
                                {
                                    ImageLoader.load(((ImageView) findViewCached(IdRes.cyjl3_4_xz3)), DrawableRes.CYJL_OPTION_FOCUSED);
                                    ImageLoader.load(((ImageView) findViewCached(IdRes.cyjl3_4_xz3_shouzhi)), DrawableRes.CYJL_FINGER);
                                }
                                else
                                {
                                    ImageLoader.load(((ImageView) findViewCached(IdRes.cyjl3_4_xz3)), DrawableRes.CYJL_OPTION_NORMAL);
                                    ((ImageView) findViewCached(IdRes.cyjl3_4_xz3_shouzhi)).setImageBitmap(null);
                                }
                            }
                        });
                        ImageView xz4 = (ImageView) findViewCached(IdRes.cyjl3_4_xz4);
                        xz4.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View view, boolean b)
                            {
                                if (b)
                                {
                                    ImageLoader.load(((ImageView) findViewCached(IdRes.cyjl3_4_xz4)), DrawableRes.CYJL_OPTION_FOCUSED);
                                    ImageLoader.load(((ImageView) findViewCached(IdRes.cyjl3_4_xz4_shouzhi)), DrawableRes.CYJL_FINGER);
                                }
                                else
                                {
                                    ImageLoader.load(((ImageView) findViewCached(IdRes.cyjl3_4_xz4)), DrawableRes.CYJL_OPTION_NORMAL);
                                    ((ImageView) findViewCached(IdRes.cyjl3_4_xz4_shouzhi)).setImageBitmap(null);
                                }
                            }
                        });
                    }
                    else
                    {
                        // The server's message is shown before the screen closes.
                        ToastUtil.show(gameBean.getMessage());
                        CYJL3_4Activity.this.finish();
                    }
                }
                else
                {
                    ToastUtil.show(1);
                    CYJL3_4Activity.this.finish();
                }
            }

            @Override
            public void b(d_2<GameBean> response)
            {
                // Shows message 2 and closes the screen, so no board is ever left half built.
                ToastUtil.show(2);
                CYJL3_4Activity.this.finish();
            }
        });
    }


    /**
     * Sends a centre press to the focused view. The rules button shows the rules image and voice
     * again and sets focusOnGuide, so the next centre press closes them and restores canClick. The
     * four option buttons answer with their position, 0 to 3.
     */
    private void clickFocused(View view)
    {
        if (view.getId() == R.id.guize_pic)
        {
            focusOnGuide = true;
            ImageView imageView = (ImageView) findViewCached(IdRes.guize);
            ImageLoader.load(imageView, gameBean.getData().getHrefPrefix() + gameBean.getData().getImages());
            playVoice(gameBean.getData().getHrefPrefix() + gameBean.getData().getVoiceHome());
        }
        // The rules button's id matches no case here, so opening the rules never counts as an
        // answer.
        switch (view.getId())
        {
            case R.id.cyjl3_4_xz1:
                checkChoice(0);
                break;
            case R.id.cyjl3_4_xz2:
                checkChoice(1);
                break;
            case R.id.cyjl3_4_xz3:
                checkChoice(2);
                break;
            case R.id.cyjl3_4_xz4:
                checkChoice(3);
                break;
        }
    }

    /**
     * Gives the round 90 seconds. When they run out, the error voice plays and the next centre
     * press reloads the round.
     */
    private void startTimer()
    {
        // 90 000 ms with 1000 ms ticks. onTick() does nothing, so only the finish has an effect.
        timer = new CountDownTimer(90 * 1000, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
            }

            @Override
            public void onFinish()
            {
                // Only this flag changes here. The board stays as it is until the next centre
                // press reloads it.
                restart = true;
                playVoice(gameBean.getData().getHrefPrefix() + gameBean.getData().getVoiceError());
            }
        }.start();
    }

    /**
     * True until the first rules dismissal of a load. Later dismissals, after the rules button was
     * pressed, neither zero attemptCount nor start a second clock.
     */
    private boolean firstRun = true;

    /**
     * Handles only the centre key, and checks its branches in order: not loaded, finished, timed
     * out, rules up, then answer. Every key is still passed to super afterwards, so arrow keys
     * keep their default focus moves.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Until the puzzle has arrived there is nothing to start or answer.
                if (gameBean == null)
                {
                    break;
                }
                if (finished)
                {
                    // After a win, any centre press closes the screen.
                    finish();
                }
                else if (restart)
                {
                    // A timed-out round starts again with step 1 and the rules up. firstRun is set
                    // back so the next dismissal starts a new clock.
                    restart = false;
                    firstRun = true;
                    focusOnGuide = true;
                    step = 1;
                    loadGame();
                }
                else if (focusOnGuide)
                {
                    ((ImageView) findViewCached(IdRes.cyjl3_4_xz1)).requestFocus();
                    // Guarded by firstRun, so the clock starts once per load and not on every
                    // return from the rules.
                    if (firstRun)
                    {
                        attemptCount = 0;
                        startTimer();
                        firstRun = false;
                    }
                    canClick = true;
                    focusOnGuide = false;
                    ((ImageView) findViewCached(IdRes.guize)).setImageBitmap(null);
                    mediaPlayer.stop();
                }
                else
                {
                    ((ImageView) findViewCached(IdRes.guize)).setImageBitmap(null);
                    // canClick drops to false before the press is handled. onWrongAnswer() or the
                    // end of a correct-answer sequence sets it back, so presses during an overlay
                    // or slide are ignored.
                    if (canClick)
                    {
                        canClick = false;
                        // The press goes to whichever view holds focus, found from the window's
                        // decor view, and clickFocused() sorts it by id.
                        clickFocused(getWindow().getDecorView().findFocus());
                    }
                }
                break;
        }
        // The key event is always handed on to super after the centre-key logic, whatever branch
        // was taken.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The layout must be set before loadGame(), because its reply looks up views by id.
        setContentView(com.example.administrator.game.mitv.R.layout.act_cyjl3_4);
        random = ThreadLocalRandom.current();
        loadGame();
    }

    @Override
    protected void onDestroy()
    {
        // The round's clock would otherwise run out on a closed screen.
        if (timer != null)
        {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Looks up each id once and keeps the result in viewCache, which is made on first use. A null
     * from findViewById is stored as well, so the next call finds null in the map and searches
     * again.
     */
    public View findViewCached(int id)
    {
        if (viewCache == null)
        {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null)
        {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Created lazily by findViewCached() and keyed by view id.
     */
    private HashMap<Integer, View> viewCache;
}
