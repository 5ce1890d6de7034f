package com.example.administrator.game.utile;

import android.content.Context;

import com.c.a.c.b_2;
import com.c.a.i.d_2;
import com.google.gson.Gson;

import okhttp3.Response;

/**
 * Converts the JSON body of a reply into the class it is given; the screens override a for the
 * converted reply and b for a failed request.
 */
public class JsonCallback<T> implements b_2<T> {

    private final Class<T> type;

    public JsonCallback(Context context, Class<T> type) {
        this.type = type;
    }

    @Override
    public T c(Response response) throws Exception {
        return new Gson().fromJson(response.body().string(), type);
    }

    @Override
    public void a(d_2<T> response) {
    }

    @Override
    public void b(d_2<T> response) {
    }
}
