package com.c.a.c;

import com.c.a.i.d_2;

import okhttp3.Response;

/**
 * Stand-in for the outside HTTP request library: the callback of a request.
 */
public interface b_2<T> {

    /**
     * The request succeeded; response holds the converted body.
     */
    void a(d_2<T> response);

    /**
     * The call, the HTTP status or the conversion failed.
     */
    void b(d_2<T> response);

    /**
     * Converts the reply's body.
     */
    T c(Response response) throws Exception;
}
