package com.c.a.i;

/**
 * Stand-in for the outside HTTP request library: the response handed to a callback.
 */
public class d_2<T> {

    private final T body;

    public d_2(T body) {
        this.body = body;
    }

    /**
     * The converted body, or null when there is none.
     */
    public T a() {
        return body;
    }
}
