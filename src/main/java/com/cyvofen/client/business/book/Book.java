/*
 * Holds a book's integer id; toString renders it, for id 7, as "Book {id: 7}".
 */
package com.cyvofen.client.business.book;

public class Book {

  private int id;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Book {")
        .append("id: ").append(id)
        .append("}");
    return builder.toString();
  }
}
