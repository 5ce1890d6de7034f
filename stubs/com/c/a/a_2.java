package com.c.a;

/**
 * Stand-in for the outside HTTP request library that the screens call under shortened names:
 * the entry point that starts a request.
 */
public class a_2 {

    /**
     * A GET request on url.
     */
    public static <T> com.c.a.j.a_2<T> a(String url) {
        return new com.c.a.j.a_2<>(url);
    }
}
