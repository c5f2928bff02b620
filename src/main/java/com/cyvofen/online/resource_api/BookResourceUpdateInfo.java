package com.cyvofen.online.resource_api;

import com.cyvofen.client.business.thrift.ThriftCalls;

/** The current versions of a book's resources on the server (its words' posters). */
public class BookResourceUpdateInfo implements ThriftCalls.Struct {
    public int book_id;
    public int poster_res_ver;

    @Override
    public Object[] fields() {
        return new Object[] {book_id, poster_res_ver};
    }
}
