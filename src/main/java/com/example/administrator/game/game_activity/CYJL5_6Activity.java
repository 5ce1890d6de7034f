/*
 * Runs a five-row board puzzle played with the directional keys. loadGame fetches the puzzle for
 * the intent's "id", draws every row, hides one blank cell per row and fills the option slots;
 * arrangeCards then prepares each round. The first center press dismisses the rule image and
 * starts a 90-second clock. Later presses send the focused option slot through handleFocusKey to
 * checkAnswer. A correct pick slides the piece into the current row's blank and advances step
 * until the fifth row ends the game and submits the score, while a wrong pick lowers the score.
 * The fields carry state between callbacks: step picks the row, shuffledIndexes maps slots to
 * rows, and the flags decide which branch a key press takes.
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
import java.util.concurrent.ThreadLocalRandom;

/**
 * attemptCount, mediaPlayer, playVoice and submitScore are used here without being declared, so
 * they come from BaseActivity. Every handler and delayed runnable here touches the fields on the
 * main thread.
 */
public final class CYJL5_6Activity extends BaseActivity {
    /**
     * 规则界面
     */
    private boolean ruleFocused = true;
    /**
     * 再来一次
     */
    private boolean restartPending;
    /**
     * 开始游戏
     */
    private boolean firstRound = true;
    /**
     * Cleared when a center press is taken as an answer and set again when that answer's feedback
     * ends, so presses during the overlay, slide or delay do nothing. Dismissing the rule image
     * also sets it.
     */
    private boolean inputEnabled = true;

    /**
     * 展示图片控件
     */
    private ArrayMap<Integer, ImageView> primaryViews;
    /**
     * 记录枚举点
     **/
    private ArrayMap<Integer, Integer> extraIndexes;
    /**
     * Maps each row to the companion view beside that row's blank cell; after a correct answer it
     * receives the row's imageShow picture. Its keys match those of primaryViews and extraIndexes.
     */
    private ArrayMap<Integer, ImageView> secondaryViews;

    /**
     * Starts at 100 and loses 5 per wrong answer only while it is above 60, so it always stays
     * between 60 and 100. Eight wrong answers give 95, 90, and so on down to 60, and later ones
     * leave it at 60. A timed-out restart does not reset it.
     */
    private int score = 100;
    /**
     * 选项的打乱顺序
     **/
    private ArrayList<Integer> shuffledIndexes;
    /**
     * 计算哪一轮
     **/
    private int step = 1;
    private int level = 1;
    /**
     * Set once the fifth row has been answered correctly; onKeyDown checks it first, so the next
     * center press closes the screen.
     */
    private boolean gameOver;
    /**
     * Stays null until a response with a body arrives, and onKeyDown ignores the center key until
     * then. A restart replaces it with the newly loaded puzzle.
     */
    private GameBean gameBean;
    private ThreadLocalRandom random;
    /**
     * Created only when a first round starts, and cancelled after the fifth correct answer or when
     * the screen is destroyed.
     */
    private CountDownTimer timer;
    private HashMap<Integer, View> viewCache;

    /**
     * Searches the layout only when the cache holds no view for the id. A null result is stored,
     * but it reads the same as an absent entry, so a missing id is searched again on every call.
     * Callers cast the result, so each id must name the view type they expect.
     */
    public View findView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadGame, because the request callback looks up and fills
        // views in it.
        setContentView(R.layout.act_cyjl4_5);
        random = ThreadLocalRandom.current();
        loadGame();
    }

    @Override
    protected void onDestroy() {
        // The round's clock would otherwise run out on a closed screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Reads the flags in a fixed priority when the center key is pressed. gameOver closes the
     * screen, restartPending reloads the puzzle, and ruleFocused dismisses the rule image.
     * Otherwise the press answers with the focused slot, but only if inputEnabled allows it. The
     * method returns super's result, so the base class also sees every key, including the center
     * press.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the center key is handled here, and every key is still passed to super. Until the
        // puzzle has arrived there is nothing to start or answer.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && gameBean != null) {
            if (gameOver) {
                finish();
            } else {
                // Resets the screen flags and step and reloads the game data. score keeps its
                // value; attemptCount is reset when the first round starts again.
                if (restartPending) {
                    restartPending = false;
                    ruleFocused = true;
                    firstRound = true;
                    step = 1;
                    // step is back at 1 before loadGame runs, so the arrangeCards call inside the
                    // callback reveals row 0's blank and shuffles four slots again.
                    loadGame();
                } else {
                    if (ruleFocused) {
                        ((ImageView) this.findView(ResourceIds.IdRes.cyjl3_4_xz1)).requestFocus();
                        if (firstRound) {
                            // 仅在首次开始时调用
                            attemptCount = 0;
                            // The clock starts only here, guarded by firstRound, so reopening the
                            // rules mid-game does not restart it. After a timed-out restart
                            // firstRound is true again, and a fresh clock starts on the next
                            // dismissal.
                            startRound();
                            firstRound = false;
                        }

                        // Setting the flag here also restores input after a press on the rule
                        // picture, because that press cleared inputEnabled before handleFocusKey
                        // reopened the rules.
                        inputEnabled = true;
                        ruleFocused = false;
                        ((ImageView) this.findView(ResourceIds.IdRes.guize)).setImageBitmap(null);
                        // Stops whatever voice is still playing, such as the opening or home
                        // voice, once the player leaves the rules.
                        mediaPlayer.stop();
                    } else {
                        ((ImageView) this.findView(ResourceIds.IdRes.guize)).setImageBitmap(null);
                        if (inputEnabled) {
                            // The flag is cleared before handleFocusKey, so a second press cannot
                            // answer again while the first answer's feedback runs. The correct and
                            // wrong paths each set it back after their delays.
                            inputEnabled = false;
                            handleFocusKey();
                        }
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Gives the round 90 seconds. When they run out, the error voice plays and the next center
     * press reloads the game.
     */
    private void startRound() {
        // 90 * 1000 ms with a tick every 1000 ms. onTick is empty, so only the moment the clock
        // runs out matters.
        timer = new CountDownTimer(90 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Input is left as it is. This flag alone makes onKeyDown treat the next center
                // press as a reload instead of an answer.
                restartPending = true;
                playVoice(gameBean.getData().getHrefPrefix() + gameBean.getData().getVoiceError());
            }
        }.start();
    }

    /**
     * Uses id 0 when the intent has no "bundle" extra. All board setup runs inside the callback
     * after the response arrives, so no puzzle-specific picture shows before then. A restart runs
     * this again and rebuilds the maps and the shuffled order from the new response.
     */
    private void loadGame() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        int id = 0;
        if (bundle != null) {
            id = bundle.getInt("id");
        }

        // The request carries the id as a parameter. Method a of the callback receives the
        // response, and method b shows toast 2 and closes the screen.
        a_2.<GameBean>a(DrawableRes.GAME_DETAIL).a(this).a("id", id).a(new JsonCallback<GameBean>(this, GameBean.class) {
            @Override
            public void a(d_2<GameBean> response) {
                // A null response or body shows toast 1 and closes the screen. A body whose code
                // is not 200 shows its message and closes. Only code 200 builds the board.
                if (response != null && response.a() != null) {
                    gameBean = response.a();
                    if (gameBean.getCode() == 200) {
                        // New maps on every load keep a restart from reusing cells recorded for
                        // the previous response.
                        primaryViews = new ArrayMap<>();
                        extraIndexes = new ArrayMap<>();
                        secondaryViews = new ArrayMap<>();
                        // Shuffles all five row indexes for the first option pass below.
                        // arrangeCards replaces this list with its own order before any answer can
                        // be checked.
                        shuffledIndexes = CollectionsKt.arrayListOf(0, 1, 2, 3, 4);
                        Collections.shuffle(shuffledIndexes);
                        // The rule picture shown in guize stays up until the first center press.
                        // Remote pictures are hrefPrefix joined with a relative path; the board
                        // art comes from DrawableRes.
                        ImageLoader.load((ImageView) findView(IdRes.guize), gameBean.getData().getHrefPrefix() + gameBean.getData().getImages());
                        ImageLoader.load((ImageView) findView(IdRes.bj), gameBean.getData().getHrefPrefix() + gameBean.getData().getBgImages());
                        ImageLoader.load((ImageView) findView(IdRes.guize_pic), DrawableRes.CYJL_RULE_NORMAL);
                        ImageLoader.load((ImageView) findView(IdRes.age), gameBean.getData().getHrefPrefix() + gameBean.getData().getLogo());
                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic1), DrawableRes.CYJL_BOARD);
                        // The view ids below follow one pattern, cyjl3_4_picABC, where A is the
                        // row plus one. For the extra cells, B is the extra index plus one: C = 3
                        // holds the blank or the extra's picture and C = 2 holds its companion. C
                        // = 1 gets the plain cell, and the ids ending in 14 get the end cell.
                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic114), DrawableRes.CYJL_CELL_END);
                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic214), DrawableRes.CYJL_CELL_END);
                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic314), DrawableRes.CYJL_CELL_END);
                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic414), DrawableRes.CYJL_CELL_END);
                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic514), DrawableRes.CYJL_CELL_END);

                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic111), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic121), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic131), DrawableRes.CYJL_CELL);

                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic211), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic221), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic231), DrawableRes.CYJL_CELL);

                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic311), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic321), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic331), DrawableRes.CYJL_CELL);

                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic411), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic421), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic431), DrawableRes.CYJL_CELL);

                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic511), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic521), DrawableRes.CYJL_CELL);
                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_pic531), DrawableRes.CYJL_CELL);

                        // Only the first slot starts framed and with the finger, which matches the
                        // focus that onKeyDown gives it when the rules are dismissed.
                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz1), DrawableRes.CYJL_OPTION_FOCUSED);
                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz2), DrawableRes.CYJL_OPTION_NORMAL);
                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz3), DrawableRes.CYJL_OPTION_NORMAL);
                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz4), DrawableRes.CYJL_OPTION_NORMAL);

                        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz1_shouzhi), DrawableRes.CYJL_FINGER);

                        // Walks rows 0 to 4, so imagesList must hold at least five entries, or get
                        // throws IndexOutOfBoundsException. Inside each row it walks the extra
                        // list, but only indexes 0, 1 and 2 draw anything. An empty extra list
                        // makes i2 equal -1, so the guard below skips the row.
                        for (int i = 0; i <= 4; i++) {
                            int i1 = 0;
                            int i2 = gameBean.getData().getImagesList().get(i).getExtraList().size() - 1;
                            if (i1 <= i2) {
                                while (true) {
                                    if (i1 == 0) {
                                        // Both seq values are turned into strings and parsed as
                                        // doubles, so 2, 2.0 and "2" all match, while a value that
                                        // does not parse (a null extra seq becomes "null") throws
                                        // NumberFormatException. A match marks this extra as the
                                        // row's blank cell.
                                        if (Double.parseDouble(gameBean.getData().getImagesList().get(i).getSeq().toString()) == Double.parseDouble(String.valueOf(gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getSeq()))) {
                                            ImageView blankView;
                                            if (i == 0) {
                                                blankView = (ImageView) findView(IdRes.cyjl3_4_pic113);
                                            } else if (i == 1) {
                                                blankView = (ImageView) findView(IdRes.cyjl3_4_pic213);
                                            } else if (i == 2) {
                                                blankView = (ImageView) findView(IdRes.cyjl3_4_pic313);
                                            } else if (i == 3) {
                                                blankView = (ImageView) findView(IdRes.cyjl3_4_pic413);
                                            } else {
                                                blankView = (ImageView) findView(IdRes.cyjl3_4_pic513);
                                            }

                                            // The blank gets the placeholder piece and is hidden a
                                            // few steps later. arrangeCards reveals it when its
                                            // row becomes the current step, and playAnswerFeedback
                                            // then swaps the placeholder for the row's picture.
                                            ImageLoader.load(blankView, DrawableRes.CYJL_PIECE);

                                            ImageView image;
                                            if (i == 0) {
                                                image = (ImageView) findView(IdRes.cyjl3_4_pic112);
                                            } else if (i == 1) {
                                                image = (ImageView) findView(IdRes.cyjl3_4_pic212);
                                            } else if (i == 2) {
                                                image = (ImageView) findView(IdRes.cyjl3_4_pic312);
                                            } else if (i == 3) {
                                                image = (ImageView) findView(IdRes.cyjl3_4_pic412);
                                            } else {
                                                image = (ImageView) findView(IdRes.cyjl3_4_pic512);
                                            }
                                            // If more than one extra in a row matches, the later
                                            // one overwrites this row's entry in all three maps.
                                            secondaryViews.put(i, image);

                                            primaryViews.put(i, blankView);
                                            // Which of the three extra cells holds the blank
                                            // decides how high animateView starts the piece.
                                            extraIndexes.put(i, i1);
                                            blankView.setVisibility(ImageView.GONE);

                                            // Finds the slot k whose shuffled value equals this
                                            // row and draws the row's option pictures there; any k
                                            // of 3 or more uses the fourth slot's views. For
                                            // example, with shuffledIndexes [4, 1, 0, 3, 2], row 1
                                            // lands in k = 1, the second slot.
                                            int k = 0;
                                            int i3 = shuffledIndexes.size() - 1;
                                            if (k <= i3) {
                                                while (true) {
                                                    if (i == shuffledIndexes.get(k)) {
                                                        ImageView optionFocusView;
                                                        if (k == 0) {
                                                            optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz1_pic1);
                                                        } else if (k == 1) {
                                                            optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz2_pic1);
                                                        } else if (k == 2) {
                                                            optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz3_pic1);
                                                        } else {
                                                            optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz4_pic1);
                                                        }
                                                        // The option's focus picture and plain picture come
                                                        // from the row itself, not from its extra, so every
                                                        // slot offers a whole row's answer.
                                                        ImageLoader.load(optionFocusView, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImageFocus());

                                                        ImageView optionImageView;
                                                        if (k == 0) {
                                                            optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz1_pic2);
                                                        } else if (k == 1) {
                                                            optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz2_pic2);
                                                        } else if (k == 2) {
                                                            optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz3_pic2);
                                                        } else {
                                                            optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz4_pic2);
                                                        }
                                                        ImageLoader.load(optionImageView, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImage());
                                                    }

                                                    if (k == i3) {
                                                        break;
                                                    }

                                                    ++k;
                                                }
                                            }
                                        } else {
                                            // A non-matching extra is a given part of its row. Its
                                            // picture goes into the C = 3 view and its imageFocus
                                            // into the companion, and both stay visible all game.
                                            ImageView blankView;
                                            if (i == 0) {
                                                blankView = (ImageView) findView(IdRes.cyjl3_4_pic113);
                                            } else if (i == 1) {
                                                blankView = (ImageView) findView(IdRes.cyjl3_4_pic213);
                                            } else if (i == 2) {
                                                blankView = (ImageView) findView(IdRes.cyjl3_4_pic313);
                                            } else if (i == 3) {
                                                blankView = (ImageView) findView(IdRes.cyjl3_4_pic413);
                                            } else {
                                                blankView = (ImageView) findView(IdRes.cyjl3_4_pic513);
                                            }
                                            ImageLoader.load(blankView, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getImage());

                                            ImageView image2;
                                            if (i == 0) {
                                                image2 = (ImageView) findView(IdRes.cyjl3_4_pic112);
                                            } else if (i == 1) {
                                                image2 = (ImageView) findView(IdRes.cyjl3_4_pic212);
                                            } else if (i == 2) {
                                                image2 = (ImageView) findView(IdRes.cyjl3_4_pic312);
                                            } else if (i == 3) {
                                                image2 = (ImageView) findView(IdRes.cyjl3_4_pic412);
                                            } else {
                                                image2 = (ImageView) findView(IdRes.cyjl3_4_pic512);
                                            }
                                            ImageLoader.load(image2, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getImageFocus());
                                        }
                                    } else if (i1 == 1) {
                                        // Same handling as extra index 0, using the second extra
                                        // cell's views, whose ids end in 23 and 22.
                                        if (Double.parseDouble(gameBean.getData().getImagesList().get(i).getSeq().toString()) == Double.parseDouble(String.valueOf(gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getSeq()))) {

                                            ImageView image;
                                            if (i == 0) {
                                                image = (ImageView) findView(IdRes.cyjl3_4_pic123);
                                            } else if (i == 1) {
                                                image = (ImageView) findView(IdRes.cyjl3_4_pic223);
                                            } else if (i == 2) {
                                                image = (ImageView) findView(IdRes.cyjl3_4_pic323);
                                            } else if (i == 3) {
                                                image = (ImageView) findView(IdRes.cyjl3_4_pic423);
                                            } else {
                                                image = (ImageView) findView(IdRes.cyjl3_4_pic523);
                                            }
                                            primaryViews.put(i, image);
                                            extraIndexes.put(i, i1);

                                            ImageView image2;
                                            if (i == 0) {
                                                image2 = (ImageView) findView(IdRes.cyjl3_4_pic122);
                                            } else if (i == 1) {
                                                image2 = (ImageView) findView(IdRes.cyjl3_4_pic222);
                                            } else if (i == 2) {
                                                image2 = (ImageView) findView(IdRes.cyjl3_4_pic322);
                                            } else if (i == 3) {
                                                image2 = (ImageView) findView(IdRes.cyjl3_4_pic422);
                                            } else {
                                                image2 = (ImageView) findView(IdRes.cyjl3_4_pic522);
                                            }
                                            secondaryViews.put(i, image2);

                                            ImageLoader.load(image, DrawableRes.CYJL_PIECE);
                                            // Hidden until arrangeCards reaches this row's step.
                                            image.setVisibility(ImageView.GONE);

                                            int k = 0;
                                            int i3 = shuffledIndexes.size() - 1;
                                            if (k <= i3) {
                                                while (true) {
                                                    if (i == shuffledIndexes.get(k)) {
                                                        ImageView optionFocusView;
                                                        if (k == 0) {
                                                            optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz1_pic1);
                                                        } else if (k == 1) {
                                                            optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz2_pic1);
                                                        } else if (k == 2) {
                                                            optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz3_pic1);
                                                        } else {
                                                            optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz4_pic1);
                                                        }
                                                        ImageLoader.load(optionFocusView, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImageFocus());

                                                        ImageView optionImageView;
                                                        if (k == 0) {
                                                            optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz1_pic2);
                                                        } else if (k == 1) {
                                                            optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz2_pic2);
                                                        } else if (k == 2) {
                                                            optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz3_pic2);
                                                        } else {
                                                            optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz4_pic2);
                                                        }
                                                        ImageLoader.load(optionImageView, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImage());
                                                    }

                                                    if (k == i3) {
                                                        break;
                                                    }

                                                    ++k;
                                                }
                                            }
                                        } else {
                                            ImageView blankView;
                                            if (i == 0) {
                                                blankView = (ImageView) findView(IdRes.cyjl3_4_pic123);
                                            } else if (i == 1) {
                                                blankView = (ImageView) findView(IdRes.cyjl3_4_pic223);
                                            } else if (i == 2) {
                                                blankView = (ImageView) findView(IdRes.cyjl3_4_pic323);
                                            } else if (i == 3) {
                                                blankView = (ImageView) findView(IdRes.cyjl3_4_pic423);
                                            } else {
                                                blankView = (ImageView) findView(IdRes.cyjl3_4_pic523);
                                            }
                                            ImageLoader.load(blankView, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getImage());

                                            ImageView image2;
                                            if (i == 0) {
                                                image2 = (ImageView) findView(IdRes.cyjl3_4_pic122);
                                            } else if (i == 1) {
                                                image2 = (ImageView) findView(IdRes.cyjl3_4_pic222);
                                            } else if (i == 2) {
                                                image2 = (ImageView) findView(IdRes.cyjl3_4_pic322);
                                            } else if (i == 3) {
                                                image2 = (ImageView) findView(IdRes.cyjl3_4_pic422);
                                            } else {
                                                image2 = (ImageView) findView(IdRes.cyjl3_4_pic522);
                                            }
                                            ImageLoader.load(image2, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getImageFocus());
                                        }
                                    } else if (i1 == 2) {
                                        // Same handling again for the third extra cell, whose ids
                                        // end in 33 and 32.
                                        if (Double.parseDouble(gameBean.getData().getImagesList().get(i).getSeq().toString()) == Double.parseDouble(String.valueOf(gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getSeq()))) {

                                            ImageView iamge2;
                                            if (i == 0) {
                                                iamge2 = (ImageView) findView(IdRes.cyjl3_4_pic133);
                                            } else if (i == 1) {
                                                iamge2 = (ImageView) findView(IdRes.cyjl3_4_pic233);
                                            } else if (i == 2) {
                                                iamge2 = (ImageView) findView(IdRes.cyjl3_4_pic333);
                                            } else if (i == 3) {
                                                iamge2 = (ImageView) findView(IdRes.cyjl3_4_pic433);
                                            } else {
                                                iamge2 = (ImageView) findView(IdRes.cyjl3_4_pic533);
                                            }

                                            ImageView image;
                                            if (i == 0) {
                                                image = (ImageView) findView(IdRes.cyjl3_4_pic132);
                                            } else if (i == 1) {
                                                image = (ImageView) findView(IdRes.cyjl3_4_pic232);
                                            } else if (i == 2) {
                                                image = (ImageView) findView(IdRes.cyjl3_4_pic332);
                                            } else if (i == 3) {
                                                image = (ImageView) findView(IdRes.cyjl3_4_pic432);
                                            } else {
                                                image = (ImageView) findView(IdRes.cyjl3_4_pic532);
                                            }
                                            secondaryViews.put(i, image);

                                            ImageLoader.load(iamge2, DrawableRes.CYJL_PIECE);

                                            primaryViews.put(i, iamge2);

                                            extraIndexes.put(i, i1);

                                            iamge2.setVisibility(ImageView.GONE);

                                            int k = 0;
                                            int i3 = shuffledIndexes.size() - 1;
                                            if (k <= i3) {
                                                while (true) {
                                                    if (i == shuffledIndexes.get(k)) {
                                                        ImageView optionFocusView;
                                                        if (k == 0) {
                                                            optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz1_pic1);
                                                        } else if (k == 1) {
                                                            optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz2_pic1);
                                                        } else if (k == 2) {
                                                            optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz3_pic1);
                                                        } else {
                                                            optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz4_pic1);
                                                        }
                                                        ImageLoader.load(optionFocusView, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImageFocus());

                                                        ImageView optionImageView;
                                                        if (k == 0) {
                                                            optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz1_pic2);
                                                        } else if (k == 1) {
                                                            optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz2_pic2);
                                                        } else if (k == 2) {
                                                            optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz3_pic2);
                                                        } else {
                                                            optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz4_pic2);
                                                        }
                                                        ImageLoader.load(optionImageView, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getImage());
                                                    }

                                                    if (k == i3) {
                                                        break;
                                                    }

                                                    ++k;
                                                }
                                            }
                                        } else {
                                            ImageView blankView;
                                            if (i == 0) {
                                                blankView = (ImageView) findView(IdRes.cyjl3_4_pic133);
                                            } else if (i == 1) {
                                                blankView = (ImageView) findView(IdRes.cyjl3_4_pic233);
                                            } else if (i == 2) {
                                                blankView = (ImageView) findView(IdRes.cyjl3_4_pic333);
                                            } else if (i == 3) {
                                                blankView = (ImageView) findView(IdRes.cyjl3_4_pic433);
                                            } else {
                                                blankView = (ImageView) findView(IdRes.cyjl3_4_pic533);
                                            }

                                            ImageView image2;
                                            if (i == 0) {
                                                image2 = (ImageView) findView(IdRes.cyjl3_4_pic132);
                                            } else if (i == 1) {
                                                image2 = (ImageView) findView(IdRes.cyjl3_4_pic232);
                                            } else if (i == 2) {
                                                image2 = (ImageView) findView(IdRes.cyjl3_4_pic332);
                                            } else if (i == 3) {
                                                image2 = (ImageView) findView(IdRes.cyjl3_4_pic432);
                                            } else {
                                                image2 = (ImageView) findView(IdRes.cyjl3_4_pic532);
                                            }

                                            ImageLoader.load(blankView, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getImage());

                                            ImageLoader.load(image2, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(i).getExtraList().get(i1).getImageFocus());
                                        }
                                    }

                                    // Stops after the last extra, which covers lists of any length
                                    // even though only the first three draw.
                                    if (i1 == i2) {
                                        break;
                                    }

                                    ++i1;
                                }
                            }
                        }
                        // Reveals the blank for the current step and redraws the option slots in
                        // the four-slot order that checkAnswer relies on.
                        arrangeCards();
                        // The opening voice plays at once. After 1500 ms the home voice follows,
                        // but only if the rule screen is still up; if the player has already
                        // dismissed it, ruleFocused is false and nothing plays.
                        playVoice(gameBean.getData().getHrefPrefix() + gameBean.getData().getVoice());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                if (!ruleFocused) {
                                    return;
                                }
                                playVoice(gameBean.getData().getHrefPrefix() + gameBean.getData().getVoiceHome());
                            }
                        }, 1500L);
                        // These listeners only swap artwork, so focus moved with the directional
                        // keys shows which option or the rule picture the next center press will
                        // act on.
                        ImageView focusTarget = (ImageView) findView(IdRes.guize_pic);
                        View.OnFocusChangeListener listener = (View.OnFocusChangeListener) (new View.OnFocusChangeListener() {
                            @Override
                            public final void onFocusChange(View v, boolean hasFocus) {
                                ImageView target;
                                String image;
                                if (hasFocus) {
                                    target = (ImageView) findView(IdRes.guize_pic);
                                    image = DrawableRes.CYJL_RULE_FOCUSED;
                                } else {
                                    target = (ImageView) findView(IdRes.guize_pic);
                                    image = DrawableRes.CYJL_RULE_NORMAL;
                                }

                                ImageLoader.load(target, image);
                            }
                        });
                        focusTarget.setOnFocusChangeListener(listener);
                        focusTarget = (ImageView) findView(IdRes.cyjl3_4_xz1);
                        listener = (View.OnFocusChangeListener) (new View.OnFocusChangeListener() {
                            @Override
                            public final void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    // The gaining slot draws the focused frame and the finger, and
                                    // the losing slot clears them, so the finger follows focus
                                    // from slot to slot.
                                    ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz1), DrawableRes.CYJL_OPTION_FOCUSED);
                                    ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz1_shouzhi), DrawableRes.CYJL_FINGER);
                                } else {
                                    ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz1), DrawableRes.CYJL_OPTION_NORMAL);
                                    ((ImageView) findView(IdRes.cyjl3_4_xz1_shouzhi)).setImageBitmap(null);
                                }
                            }
                        });
                        focusTarget.setOnFocusChangeListener(listener);
                        focusTarget = (ImageView) findView(IdRes.cyjl3_4_xz2);
                        listener = (View.OnFocusChangeListener) (new View.OnFocusChangeListener() {
                            @Override
                            public final void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz2), DrawableRes.CYJL_OPTION_FOCUSED);
                                    ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz2_shouzhi), DrawableRes.CYJL_FINGER);
                                } else {
                                    ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz2), DrawableRes.CYJL_OPTION_NORMAL);
                                    ((ImageView) findView(IdRes.cyjl3_4_xz2_shouzhi)).setImageBitmap(null);
                                }
                            }
                        });
                        focusTarget.setOnFocusChangeListener(listener);
                        focusTarget = (ImageView) findView(IdRes.cyjl3_4_xz3);
                        listener = (View.OnFocusChangeListener) (new View.OnFocusChangeListener() {
                            @Override
                            public final void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz3), DrawableRes.CYJL_OPTION_FOCUSED);
                                    ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz3_shouzhi), DrawableRes.CYJL_FINGER);
                                } else {
                                    ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz3), DrawableRes.CYJL_OPTION_NORMAL);
                                    ((ImageView) findView(IdRes.cyjl3_4_xz3_shouzhi)).setImageBitmap(null);
                                }
                            }
                        });
                        focusTarget.setOnFocusChangeListener(listener);
                        focusTarget = (ImageView) findView(IdRes.cyjl3_4_xz4);
                        listener = (View.OnFocusChangeListener) (new View.OnFocusChangeListener() {
                            @Override
                            public final void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz4), DrawableRes.CYJL_OPTION_FOCUSED);
                                    ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz4_shouzhi), DrawableRes.CYJL_FINGER);
                                } else {
                                    ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz4), DrawableRes.CYJL_OPTION_NORMAL);
                                    ((ImageView) findView(IdRes.cyjl3_4_xz4_shouzhi)).setImageBitmap(null);
                                }
                            }
                        });
                        focusTarget.setOnFocusChangeListener(listener);
                    } else {
                        // The server's own message is shown before the screen closes.
                        ToastUtil.show(gameBean.getMessage());
                        finish();
                    }
                } else {
                    ToastUtil.show(1);
                    finish();
                }
            }

            @Override
            public void b(d_2<GameBean> response) {
                ToastUtil.show(2);
                finish();
            }
        });
    }

    /**
     * Prepares the round for the current step: it shows that row's blank and refills the four
     * option slots. For steps 1 to 4 the slots show rows 0 to 3 in a new random order. For step 5
     * they show rows 3, 2, 4 and 0 in a fixed order, so row 4 is offered only then. checkAnswer
     * reads the shuffledIndexes set here, so this must run before each answer.
     */
    private void arrangeCards() {
        // A row whose extras had no matching seq has no entry, so get returns null and nothing is
        // revealed.
        ImageView view = primaryViews.get(step - 1);
        if (view != null) {
            view.setVisibility(ImageView.VISIBLE);
        }
        if (step < 5) {
            // There are only four slots, so only four rows are offered, and rows 0 to 3 cover the
            // answers for steps 1 to 4.
            shuffledIndexes = CollectionsKt.arrayListOf(0, 1, 2, 3);
            Collections.shuffle(shuffledIndexes);
            int row = 0;
            // lastRow is 3, so the loop below walks rows 0 to 3, one per value in the list.
            int lastRow = shuffledIndexes.size() - 1;
            if (row <= lastRow) {
                while (true) {
                    int extra = 0;
                    int lastExtra = gameBean.getData().getImagesList().get(row).getExtraList().size() - 1;
                    if (extra <= lastExtra) {
                        while (true) {
                            if (extra == 0) {
                                // A row's slot is filled only when one of its extras at index 0, 1
                                // or 2 matches its seq. A row without such an extra leaves its
                                // slot showing the pictures from the previous round.
                                if (Double.parseDouble(gameBean.getData().getImagesList().get(row).getSeq().toString()) == Double.parseDouble(String.valueOf(gameBean.getData().getImagesList().get(row).getExtraList().get(extra).getSeq()))) {
                                    int k = 0;
                                    int lastOption = shuffledIndexes.size() - 1;
                                    if (k <= lastOption) {
                                        while (true) {
                                            // Slot k shows the row stored at
                                            // shuffledIndexes.get(k), the same lookup checkAnswer
                                            // does in reverse.
                                            if (row == shuffledIndexes.get(k)) {
                                                ImageView optionFocusView;
                                                if (k == 0) {
                                                    optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz1_pic1);
                                                } else if (k == 1) {
                                                    optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz2_pic1);
                                                } else if (k == 2) {
                                                    optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz3_pic1);
                                                } else {
                                                    optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz4_pic1);
                                                }

                                                ImageLoader.load(optionFocusView, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(row).getImageFocus());

                                                ImageView optionImageView;
                                                if (k == 0) {
                                                    optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz1_pic2);
                                                } else if (k == 1) {
                                                    optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz2_pic2);
                                                } else if (k == 2) {
                                                    optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz3_pic2);
                                                } else {
                                                    optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz4_pic2);
                                                }

                                                ImageLoader.load(optionImageView, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(row).getImage());
                                            }

                                            if (k == lastOption) {
                                                break;
                                            }

                                            ++k;
                                        }
                                    }
                                }
                            } else if (extra == 1) {
                                // Same slot filling for a blank found at extra index 1.
                                if (Double.parseDouble(gameBean.getData().getImagesList().get(row).getSeq().toString()) == Double.parseDouble(String.valueOf(gameBean.getData().getImagesList().get(row).getExtraList().get(extra).getSeq()))) {
                                    int k = 0;
                                    int lastOption = shuffledIndexes.size() - 1;
                                    if (k <= lastOption) {
                                        while (true) {
                                            if (row == shuffledIndexes.get(k)) {
                                                ImageView optionFocusView;
                                                if (k == 0) {
                                                    optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz1_pic1);
                                                } else if (k == 1) {
                                                    optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz2_pic1);
                                                } else if (k == 2) {
                                                    optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz3_pic1);
                                                } else {
                                                    optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz4_pic1);
                                                }

                                                ImageLoader.load(optionFocusView, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(row).getImageFocus());

                                                ImageView optionImageView;
                                                if (k == 0) {
                                                    optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz1_pic2);
                                                } else if (k == 1) {
                                                    optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz2_pic2);
                                                } else if (k == 2) {
                                                    optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz3_pic2);
                                                } else {
                                                    optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz4_pic2);
                                                }

                                                ImageLoader.load(optionImageView, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(row).getImage());
                                            }

                                            if (k == lastOption) {
                                                break;
                                            }

                                            ++k;
                                        }
                                    }
                                }
                            } else if (extra == 2) {
                                // Same slot filling for a blank found at extra index 2.
                                if (Double.parseDouble(gameBean.getData().getImagesList().get(row).getSeq().toString()) == Double.parseDouble(String.valueOf(gameBean.getData().getImagesList().get(row).getExtraList().get(extra).getSeq()))) {
                                    int k = 0;
                                    int lastOption = shuffledIndexes.size() - 1;
                                    if (k <= lastOption) {
                                        while (true) {
                                            if (row == shuffledIndexes.get(k)) {
                                                ImageView optionFocusView;
                                                if (k == 0) {
                                                    optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz1_pic1);
                                                } else if (k == 1) {
                                                    optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz2_pic1);
                                                } else if (k == 2) {
                                                    optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz3_pic1);
                                                } else {
                                                    optionFocusView = (ImageView) findView(IdRes.cyjl3_4_xz4_pic1);
                                                }

                                                ImageLoader.load(optionFocusView, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(row).getImageFocus());

                                                ImageView optionImageView;
                                                if (k == 0) {
                                                    optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz1_pic2);
                                                } else if (k == 1) {
                                                    optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz2_pic2);
                                                } else if (k == 2) {
                                                    optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz3_pic2);
                                                } else {
                                                    optionImageView = (ImageView) findView(IdRes.cyjl3_4_xz4_pic2);
                                                }

                                                ImageLoader.load(optionImageView, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(row).getImage());
                                            }

                                            if (k == lastOption) {
                                                break;
                                            }

                                            ++k;
                                        }
                                    }
                                }
                            }

                            if (extra == lastExtra) {
                                break;
                            }

                            ++extra;
                        }
                    }

                    if (row == lastRow) {
                        break;
                    }

                    ++row;
                }
            }
        } else {
            // Fixed order: slot 1 shows row 3, slot 2 row 2, slot 3 row 4 and slot 4 row 0. For
            // example, pressing xz3 gives index 2, shuffledIndexes.get(2) is 4, and that matches
            // step - 1 = 4, so only the third slot answers the last round.
            shuffledIndexes = CollectionsKt.arrayListOf(3, 2, 4, 0);

            // The pictures below are loaded in the same row order as the list above, so what each
            // slot shows agrees with what checkAnswer compares.
            ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz1_pic1), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(3).getImageFocus());

            ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz2_pic1), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(2).getImageFocus());

            ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz3_pic1), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(4).getImageFocus());

            ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz4_pic1), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(0).getImageFocus());

            ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz1_pic2), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(3).getImage());

            ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz2_pic2), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(2).getImage());

            ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz3_pic2), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(4).getImage());

            ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_xz4_pic2), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(0).getImage());
        }
    }

    /**
     * Acts on the view that has focus. The rule picture reopens the rules and plays the home
     * voice; the four option frames xz1 to xz4 map to slot indexes 0 to 3 for checkAnswer. Focus
     * on any other view makes the press do nothing.
     */
    private void handleFocusKey() {
        View focusView = getWindow().getDecorView().findFocus();
        int index;
        if (focusView.getId() == R.id.guize_pic) {
            // With ruleFocused set, the next center press goes through onKeyDown's dismiss branch,
            // which restores focus and input. The clock keeps running while the rules show.
            ruleFocused = true;
            ImageLoader.load((ImageView) findView(IdRes.guize), gameBean.getData().getHrefPrefix() + gameBean.getData().getImages());
            playVoice(gameBean.getData().getHrefPrefix() + gameBean.getData().getVoiceHome());
        } else {
            index = focusView.getId();
            if (index != R.id.cyjl3_4_xz1) {
                if (index == R.id.cyjl3_4_xz2) {
                    // Returns at once with slot 1, so the index mapping below is skipped.
                    this.checkAnswer(1);
                    return;
                }

                if (index != R.id.cyjl3_4_xz3) {
                    if (index != R.id.cyjl3_4_xz4) {
                        return;
                    }

                    // xz4 is slot 3, the last index shuffledIndexes has in every round.
                    index = 3;
                } else {
                    index = 2;
                }
            } else {
                index = 0;
            }

            this.checkAnswer(index);
        }
    }

    private void checkAnswer(final int i) {
        attemptCount++;
        // Counts every answer, right or wrong; onKeyDown resets the count to 0 only when a first
        // round starts.
        int index = gameBean.getData().getImagesList().get(step - 1).getId();

        // Compares the current row's id with the id of the row shown in slot i. For example, with
        // step 2 and shuffledIndexes [2, 0, 3, 1], slot 3 maps to row 1, which is row step - 1, so
        // the answer is correct. Two rows sharing an id would both count as correct.
        if (index == gameBean.getData().getImagesList().get(shuffledIndexes.get(i)).getId()) {
            // Passes the current row's picture for the blank, the slot for the slide's start
            // point, and the row's imageShow for the companion view.
            playAnswerFeedback(gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(step - 1).getImage(), i, gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesList().get(step - 1).getImageShow());
        } else {
            onWrongAnswer();
        }
    }

    /**
     * Timeline: at 0 ms the correct voice and the success overlay. At 1000 ms the blank gets the
     * row picture, the overlay clears and the 2000 ms slide starts. At 3300 ms the companion gets
     * the show picture, and the game either ends at step 5 or gives input back and arranges the
     * next round. The runnables read step when they run, and inputEnabled stays false until then,
     * so no other answer moves step in between.
     */
    private void playAnswerFeedback(final String image, final int index, final String data) {
        playVoice(gameBean.getData().getHrefPrefix() + gameBean.getData().getVoiceCorrect());
        ImageLoader.load((ImageView) findView(IdRes.cyjl3_4_succ), DrawableRes.CYJL_SUCCESS);

        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The blank was made visible by arrangeCards at the start of this round, so the
                // real picture replaces the placeholder in place.
                ImageLoader.load(primaryViews.get(step - 1), image);
                ((ImageView) findView(IdRes.cyjl3_4_succ)).setImageBitmap(null);
                ImageView blankView = primaryViews.get(step - 1);
                if (blankView != null) {
                    // The slide starts from the slot that was pressed, so the piece appears to
                    // travel from the option into the board.
                    animateView(blankView, index);
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        ImageLoader.load(secondaryViews.get(step - 1), data);

                        // On the last row the clock is cancelled, so onFinish cannot set
                        // restartPending after a win. gameOver then makes the next center press
                        // close the screen, and the final score is submitted, written into fenshu
                        // and announced with the success voice.
                        if (step == 5) {
                            if (timer != null) {
                                timer.cancel();
                            }

                            gameOver = true;
                            submitScore(score);
                            // The guize view, empty since the rules were dismissed, now shows the
                            // imagesFocus picture behind the score.
                            ImageLoader.load((ImageView) findView(IdRes.guize), gameBean.getData().getHrefPrefix() + gameBean.getData().getImagesFocus());

                            TextView scoreView = (TextView) findView(IdRes.fenshu);
                            scoreView.setText(String.valueOf(score));
                            playVoice(gameBean.getData().getHrefPrefix() + gameBean.getData().getVoiceSuccess());
                        } else {
                            // inputEnabled and step change before arrangeCards, which reads step
                            // to choose the next blank and the slot order.
                            inputEnabled = true;
                            ++step;
                            arrangeCards();
                        }
                    }
                }, 2300L);
            }
        }, 1000L);
    }

    /**
     * Picks the slide's start offset. startY depends on which extra index held the blank: 0 gives
     * 340, 1 gives 230, 2 gives 120, and any other value or a missing entry leaves 0. startX
     * depends on the slot and the row: slots 0 to 3 start at -15, 130, 280 and 430 for row 0, and
     * each later row subtracts 110. For example, row 2, slot 1 and extra index 1 give startX -90
     * and startY 230 before DimenUtil.dpToPx.
     */
    private void animateView(ImageView view, int index) {
        int row = step - 1;
        float startY = 0.0F;
        Integer extraIndex;

        extraIndex = extraIndexes.get(step - 1);
        // extraIndexes has no entry for a row without a matching extra, so get returns null; the
        // null checks keep the unboxing from throwing, and the piece then starts level with its
        // cell.
        if (extraIndex != null && extraIndex == 0) {
            startY = 340.0F;
        } else if (extraIndex != null && extraIndex == 1) {
            startY = 230.0F;
        } else if (extraIndex != null && extraIndex == 2) {
            startY = 120.0F;
        }
        float startX = 0;

        switch (index) {
            case 0:
                switch (row) {
                    case 0:
                        startX = -15;
                        break;
                    case 1:
                        startX = -125;
                        break;
                    case 2:
                        startX = -235;
                        break;
                    case 3:
                        startX = -345;
                        break;
                    case 4:
                        startX = -455;
                        break;
                    default:
                }
                break;
            case 1:
                switch (row) {
                    case 0:
                        startX = 130;
                        break;
                    case 1:
                        startX = 20;
                        break;
                    case 2:
                        startX = -90;
                        break;
                    case 3:
                        startX = -200;
                        break;
                    case 4:
                        startX = -310;
                        break;
                    default:
                }
                break;
            case 2:
                switch (row) {
                    case 0:
                        startX = 280;
                        break;
                    case 1:
                        startX = 170;
                        break;
                    case 2:
                        startX = 60;
                        break;
                    case 3:
                        startX = -50;
                        break;
                    case 4:
                        startX = -160;
                        break;
                    default:
                }
                break;
            case 3:
                switch (row) {
                    case 0:
                        startX = 430;
                        break;
                    case 1:
                        startX = 320;
                        break;
                    case 2:
                        startX = 210;
                        break;
                    case 3:
                        startX = 100;
                        break;
                    case 4:
                        // There is no break here, but the empty default that follows ends the
                        // switch, so -10 is kept.
                        startX = -10;
                    default:
                }
                break;
            // Any slot outside 0 to 3 gets no horizontal offset and only slides vertically.
            default:
                startX = 0;
        }

        // Every coordinate uses Animation.ABSOLUTE, so the piece moves from (startX,
        // startY) in pixels to (0, 0). It starts over the chosen option slot and slides into its
        // own board cell. setFillAfter keeps the end state, and the end state is the cell itself.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, DimenUtil.dpToPx(startX), Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, DimenUtil.dpToPx(startY), Animation.ABSOLUTE, 0.0F);
        // The 2000 ms slide starts at 1000 ms of the feedback timeline and ends at 3000 ms, before
        // the 3300 ms step change.
        animation.setDuration(2000L);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Step and the slot order stay as they are, so the player retries the same row with the same
     * options. Only the score, the overlay and the voice change.
     */
    private void onWrongAnswer() {
        // The test comes before the subtraction, so the score can reach 60 but never goes below
        // it.
        if (score > 60) {
            score -= 5;
        }
        ImageLoader.load((ImageView) this.findView(IdRes.cyjl3_4_error), DrawableRes.CYJL_ERROR);
        playVoice(gameBean.getData().getHrefPrefix() + gameBean.getData().getVoiceError());
        // After 1000 ms the overlay clears and inputEnabled is set back, which lets the next
        // center press answer again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                ((ImageView) findView(IdRes.cyjl3_4_error)).setImageBitmap(null);
                inputEnabled = true;
            }
        }, 1000L);
    }
}
