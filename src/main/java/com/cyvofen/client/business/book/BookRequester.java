/*
 * Requests a Book by starting a BookLoadTask with itself as the BookTask, then relays the result
 * to the latest BookCallback; failure arrives as onBookLoaded(null).
 */
package com.cyvofen.client.business.book;

public class BookRequester implements BookTask {

  private BookCallback callback;

  public interface BookCallback {
    void onBookLoaded(Book book);
  }



  public BookRequester() {
  }

  public void dispatchBook(Book result) {
    if (callback != null) {
      callback.onBookLoaded(result);
    }
  }

  public void request(BookCallback callback) {
    // A new request replaces the earlier callback, so only the latest caller hears later results.
    this.callback = callback;
    BookLoadTask.start(this).execute();
  }

  @Override
  public void onFail(Void params) {
    if (callback != null) {
      callback.onBookLoaded(null);
    }
  }

  @Override
  public void onProgress(int current) {
  }

  @Override
  public void onSuccess(Object result) {
    dispatchBook((Book) result);
  }
}
