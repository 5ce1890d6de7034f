package com.example.administrator.game;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.c.a.a_2;
import com.example.administrator.game.config.DrawableRes;
import com.example.administrator.game.utile.JsonCallback;
import com.example.administrator.game.utile.ToastUtil;

import java.io.IOException;

/**
 * Base of every game screen: the voice player, the answer count sent with the score, and the
 * score submission to the game server.
 */
public class BaseActivity extends Activity {

    protected MediaPlayer mediaPlayer;
    /**
     * Answers given in this game, right or wrong; sent with the score.
     */
    protected int attemptCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.init(this);
        mediaPlayer = new MediaPlayer();
    }

    @Override
    protected void onDestroy() {
        // The screen's last player goes with it.
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Hook called once the screen's views are bound.
     */
    protected void init() {
    }

    /**
     * Plays the sound at url on mediaPlayer, in place of whatever it played before. Once the screen
     * is destroyed its player is released, and a reply or delayed step that still asks plays nothing.
     */
    protected void playVoice(String url) {
        if (isDestroyed()) {
            return;
        }
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.start();
            }
        });
        mediaPlayer.prepareAsync();
    }

    /**
     * Sends the puzzle id of the "bundle" extra, the score and attemptCount to the game server.
     */
    protected void submitScore(int score) {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        a_2.<Object>a(DrawableRes.SUBMIT_SCORE)
                .a(this)
                .a("id", bundle == null ? 0 : bundle.getInt("id"))
                .a("score", score)
                .a("attemptCount", attemptCount)
                .a(new JsonCallback<Object>(this, Object.class));
    }
}
