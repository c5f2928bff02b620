package com.cyvofen.main.rx;

import rx.Observable;

/**
 * The ad shown with a word book on the learn tab (a shop entry for the printed book), from the
 * app's server.
 */
public final class BookAdObservables {

    private BookAdObservables() {
    }

    /** One book ad: its label, and where a tap goes (jump_type 2 Taobao first, 1 the app's page). */
    public static class BookAdInfo {
        public String show_name;
        public int jump_type;
        public String taobao_link;
        public String local_link;
    }

    /** The book's ad; an error when the server has none. */
    public static Observable<BookAdInfo> getBookAd(int bookId) {
        return ServerJson.get("/book_ad?book_id=" + bookId, BookAdInfo.class);
    }
}
