// Stand-in for multiple-media-picker (no registry serves it here): written from this app's calls, only the members it uses.
package com.erikagtierrez.multiple_media_picker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Lets the user choose media files and returns their paths as the String ArrayList extra
 * "result" (RESULT_OK). Extras: "title" (shown on top), "mode" (1 images and videos, 2 images,
 * 3 videos) and "maxSelection" (most files to choose; with 1 a tap returns at once). Files come
 * from MediaStore and from a walk of the folder in the extra "folder" (default: external storage).
 */
public class Gallery extends Activity {
    private static final String[] VIDEO = {"mp4", "3gp", "mkv", "webm", "mov", "avi", "m4v"};
    private static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "webp", "bmp", "heic"};

    private final ArrayList<String> mPaths = new ArrayList<>();
    private ListView mList;
    private int mMax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        int mode = intent.getIntExtra("mode", 1);
        mMax = Math.max(1, intent.getIntExtra("maxSelection", 1));
        if (title != null) setTitle(title);

        Set<String> found = new LinkedHashSet<>();
        if (mode != 2) query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, found);
        if (mode != 3) query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, found);
        String folder = intent.getStringExtra("folder");
        walk(folder != null ? new File(folder) : Environment.getExternalStorageDirectory(), mode, 4, found);
        mPaths.addAll(found);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(this);
        header.setText(title != null ? title : "Select");
        header.setTextSize(20);
        header.setPadding(24, 24, 24, 24);
        root.addView(header);

        ArrayList<String> names = new ArrayList<>();
        for (String p : mPaths) names.add(new File(p).getName());
        mList = new ListView(this);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        mList.setOnItemClickListener((parent, view, position, id) -> {
            if (mMax == 1) {
                finishWith(singleton(mPaths.get(position)));
            } else if (mList.isItemChecked(position) && chosen().size() > mMax) {
                mList.setItemChecked(position, false);
                Toast.makeText(this, "You can choose up to " + mMax + " files", Toast.LENGTH_SHORT).show();
            }
        });
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        if (mPaths.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("No files found");
            empty.setPadding(24, 24, 24, 24);
            root.addView(empty);
        }
        if (mMax > 1) {
            Button done = new Button(this);
            done.setText("Done");
            done.setOnClickListener(v -> finishWith(chosen()));
            root.addView(done);
        }
        setContentView(root);
    }

    private static ArrayList<String> singleton(String path) {
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        return list;
    }

    private ArrayList<String> chosen() {
        ArrayList<String> list = new ArrayList<>();
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        for (int i = 0; i < mPaths.size(); i++) {
            if (checked != null && checked.get(i)) list.add(mPaths.get(i));
        }
        return list;
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        finish();
    }

    private void query(Uri uri, Set<String> out) {
        try (Cursor c = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path != null && new File(path).isFile()) out.add(path);
            }
        } catch (RuntimeException e) {
            // no media provider or no permission: only the folder walk is used
        }
    }

    private static void walk(File dir, int mode, int depth, Set<String> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) {
                if (depth > 0) walk(f, mode, depth - 1, out);
            } else if ((mode != 2 && hasExtension(f, VIDEO)) || (mode != 3 && hasExtension(f, IMAGE))) {
                out.add(f.getAbsolutePath());
            }
        }
    }

    private static boolean hasExtension(File f, String[] extensions) {
        String name = f.getName().toLowerCase(Locale.US);
        for (String e : extensions) {
            if (name.endsWith("." + e)) return true;
        }
        return false;
    }
}
