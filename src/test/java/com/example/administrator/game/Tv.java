package com.example.administrator.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.game.utile.ImageLoader;

import gameserver.GameServer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The TV's part, for the tests and the start command: runs the game-server stand-in as this JVM's
 * HTTP proxy, starts a screen as the TV does, sends remote keys and lets time pass.
 */
public class Tv {

    public final GameServer server;
    public Activity screen;
    public ActivityController<? extends Activity> controller;

    public Tv() throws IOException {
        server = new GameServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        // The TV's media player plays any sound; Robolectric's wants to be told so.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // A TV has no touch screen, so the first focusable view takes the focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    /**
     * Starts screen with the extra "bundle" holding the puzzle id, as the TV does.
     */
    public <T extends Activity> T start(Class<T> type, int id) {
        open(type, id);
        settle();
        return type.cast(screen);
    }

    /**
     * Starts screen as start does, without waiting for its requests.
     */
    public void open(Class<? extends Activity> type, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        controller = Robolectric.buildActivity(type, new Intent().putExtra("bundle", bundle)).setup();
        screen = controller.get();
    }

    /**
     * Presses and releases a remote key; an arrow the screen leaves alone moves the focus.
     */
    public void press(int keyCode) {
        View focused = screen.getWindow().getDecorView().findFocus();
        boolean handled = screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT
                : keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
        if (!handled && direction != 0 && focused != null) {
            View next = focused.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle();
    }

    /**
     * Moves the focus to the view with this id and presses centre on it.
     */
    public void choose(int id) {
        screen.findViewById(id).requestFocus();
        press(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /**
     * Lets ms of the screen's time pass, with the image loads it starts on the way.
     */
    public void pass(long ms) {
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - done)));
            settle();
        }
    }

    /**
     * Runs the main looper and waits for the requests in flight until the screen is still.
     */
    public void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
            while (requestsInFlight() > 0) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (requestsInFlight() > 0 || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static int requestsInFlight() {
        int count = 0;
        for (Class<?> owner : new Class<?>[]{ImageLoader.class, com.c.a.j.a_2.class}) {
            try {
                Field field = owner.getDeclaredField("client");
                field.setAccessible(true);
                OkHttpClient client = (OkHttpClient) field.get(null);
                count += client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return count;
    }

    /**
     * The file name of the image the view with this id shows, or null when it shows none.
     */
    public String image(int id) {
        ImageView view = screen.findViewById(id);
        return shows(view) ? name((String) view.getTag()) : null;
    }

    /**
     * The file names of the images shown inside the view group with this id.
     */
    public List<String> images(int id) {
        List<String> names = new ArrayList<>();
        ViewGroup group = screen.findViewById(id);
        for (int i = 0; i < group.getChildCount(); i++) {
            ImageView child = (ImageView) group.getChildAt(i);
            names.add(shows(child) ? name((String) child.getTag()) : null);
        }
        return names;
    }

    /**
     * Whether the view shows an image that ImageLoader put there (cleared ones hold an empty
     * bitmap drawable).
     */
    private static boolean shows(View view) {
        Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null && view.getTag() instanceof String;
    }

    private static String name(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * What the screen shows, one line each, as the start command prints it.
     */
    public String describe(String screenshot) throws IOException {
        StringBuilder out = new StringBuilder();
        View focused = screen.getWindow().getDecorView().findFocus();
        out.append("focus: ").append(focused == null ? "none" : idName(focused)).append('\n');
        describe(screen.getWindow().getDecorView(), out);
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        ShadowToast.reset();
        out.append("scores received: ").append(server.scores()).append('\n');
        out.append("closed: ").append(screen.isFinishing() ? "yes" : "no").append('\n');
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream file = new FileOutputStream(screenshot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        out.append("screenshot: ").append(screenshot).append('\n');
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (shows(view)) {
            out.append("image: ").append(parentName(view)).append(idName(view)).append(" = ").append(name((String) view.getTag())).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("text: ").append(idName(view)).append(" = \"").append(((TextView) view).getText()).append("\"\n");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private String parentName(View view) {
        View parent = (View) view.getParent();
        return parent.getId() == View.NO_ID || parent.getId() == android.R.id.content ? "" : idName(parent) + "/";
    }

    private String idName(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : screen.getResources().getResourceEntryName(view.getId());
    }
}
