/*
 * Loads a Book off the main thread through LAsyncTask and reports the outcome to the BookTask that
 * asked for it: a non-null book goes to onSuccess and null goes to onFail. Tasks are keyed by the
 * requester's class, and start() cancels an earlier task found under that key.
 */
package com.cyvofen.client.business.book;

import com.cyvofen.client.framework.asynctask.LAsyncTask;
import com.cyvofen.client.framework.file.DensityUtil;

public class BookLoadTask extends LAsyncTask<Void, Void, Book> {
  private final BookTask source;

  /**
   * For BookRequester the hashed text is "com.cyvofen.client.business.book.BookLoadTask :
   * com.cyvofen.client.business.book.BookRequester", so all requesters of one class share a key.
   */
  private static final String buildKey(Class<?> c) {
    String key = BookLoadTask.class.getName() + " : " + c.getName();
    return DensityUtil.hash(key);
  }

  public static final BookLoadTask start(BookTask bookTask) {
    String key = buildKey(bookTask.getClass());
    LAsyncTask loadingTask = searchTask(key);
    if (loadingTask != null) {
      loadingTask.cancel();
      removeAllTask(0, key);
    }
    return new BookLoadTask(bookTask);
  }

  BookLoadTask(BookTask source) {
    setKey(buildKey(source.getClass()));
    parallelTask(1);
    this.source = source;
  }

  @Override
  protected Book doInBackground(Void... params) {
    
    return BookSource.loadBook();
  }

  @Override
  protected void onPostExecute(Book result) {
    deliverBook(result);
  }

  protected void deliverBook(Book book) {
    if (source != null) {
      if (book != null) {
        source.onSuccess(book);
      } else {
        source.onFail((Void)null);
      }
    }
  }
}
