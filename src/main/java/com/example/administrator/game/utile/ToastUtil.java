/*
 * Keeps the application context from init so that show can toast from any screen. init must run
 * first, as BaseActivity.onCreate does.
 */
package com.example.administrator.game.utile;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the screens' messages and error codes.
 */
public class ToastUtil {

    private static Context context;

    public static void init(Context context) {
        ToastUtil.context = context.getApplicationContext();
    }

    public static void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Formats a code n as "Error n"; for example, 2 becomes "Error 2", which RulesTest expects
     * when the server is down.
     */
    public static void show(int code) {
        show("Error " + code);
    }
}
