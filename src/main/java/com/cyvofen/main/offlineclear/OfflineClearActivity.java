/*
 * Lists the book folders under the zpack directory, one tappable row per folder with its name and
 * the total size of the files inside it. A tap deletes that folder with everything in it. The list
 * is then rebuilt from the disk, so the screen matches what remains.
 */
package com.cyvofen.main.offlineclear;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.util.PathUtil;

import java.io.File;

/**
 * The offline packs of the word books (zpack/&lt;book id&gt;/ under the app's files): one row a
 * book with the space it takes; tapping a row deletes that book's packs.
 */
public class OfflineClearActivity extends BaseAppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, OfflineClearActivity.class));
    }

    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("离线包管理");
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        showPacks();
    }

    private void showPacks() {
        list.removeAllViews();
        // listFiles returns null when the folder is missing or unreadable; both cases end in the
        // empty message below. Plain files at the top level are skipped.
        File[] books = PathUtil.getCyvofenFile("zpack").listFiles();
        if (books != null) {
            for (final File book : books) {
                if (!book.isDirectory()) {
                    continue;
                }
                TextView row = new TextView(this);
                row.setPadding(32, 32, 32, 32);
                row.setText(String.format("词书 %s    %s    清除", book.getName(),
                        Formatter.formatFileSize(this, sizeOf(book))));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete(book);
                        showPacks();
                    }
                });
                list.addView(row);
            }
        }
        // Checked after the loop, so the message also shows when the folder holds only plain
        // files.
        if (list.getChildCount() == 0) {
            TextView empty = new TextView(this);
            empty.setPadding(32, 32, 32, 32);
            empty.setText("没有离线包");
            list.addView(empty);
        }
    }

    /**
     * A plain file (listFiles gives null) counts its own length, and a folder sums its children
     * recursively. For example, a folder holding 1,000- and 2,500-byte files gives 3,500.
     */
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Children are deleted first because File.delete removes a directory only when it is empty.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
