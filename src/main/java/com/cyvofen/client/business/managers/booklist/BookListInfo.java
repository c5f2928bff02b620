package com.cyvofen.client.business.managers.booklist;

import android.content.Context;

import com.cyvofen.client.business.util.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Book list info, which is used to record the books list in the application.
 */
public class BookListInfo {
    /**
     * The path is relative to the APK assets root.
     */
    private static final String ASSET_PATH = "books/all_book_basic_info.json";

    /**
     * Field names match the JSON keys because the serializer binds by name; renaming a field
     * breaks parsing of the asset.
     */
    public List<BookInfo> books_info;
    public List<Category> categories_info;

    public static BookListInfo fromAsset(Context context) {
        BookListInfo info = new JsonSerializer<BookListInfo>(new TypeToken<BookListInfo>() {}.getType()).read(
                context.getAssets(), ASSET_PATH);
        return info;
    }

    /**
     * Returns 0 when the key was absent from the JSON and the list stayed null.
     */
    public int getBooksInfoSize() {
        return books_info == null ? 0 : books_info.size();
    }

    public int getCategoriesInfoSize() {
        return categories_info == null ? 0 : categories_info.size();
    }

    public static class BookInfo {
        // The id of the book.
        public int id;

        // The name of the book.
        public String name;

        // The words count of the book.
        public int total_words_count;

        // The kind of book.
        public int type;
    }

    public static class Category {
        // The name of the category.
        public String category_name;

        // The sub categories of the category.
        public List<SubCategory> sub_categories;

        public int getSubCategoriesSize() {
            return sub_categories == null ? 0 : sub_categories.size();
        }
    }

    public static class SubCategory {
        // The name of the sub category.
        public String sub_name;

        // The books related to the sub category.
        public List<Integer> book_ids;
    }

    @Override
    public String toString() {
        // Writes the whole object with the same type token used for reading, so the output mirrors
        // the asset layout.
        return new JsonSerializer<BookListInfo>(new TypeToken<BookListInfo>() {}.getType()).writeToJson(this);
    }
}
