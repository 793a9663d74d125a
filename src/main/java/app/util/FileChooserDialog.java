/*
 * Shows a modal file picker as an AlertDialog that starts at the canonical external storage root
 * and cannot go above it. Mode 0 loads, mode 1 saves and mode 2 selects a folder; only load and
 * save list ".db" files and show a name field. Tapping a directory changes currentPath and refills
 * the same entries list in place, and tapping a file stores its name in fileName. OK passes either
 * the directory plus the file name, or the directory alone, to the listener. buildDialog must run
 * before refreshList, because refreshList uses the pathView, nameEdit and adapter it creates.
 */
package app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obsatix.gymace.lite.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileChooserDialog {

    public interface OnFileSelectedListener {
        void onFileSelected(String path);
    }

    private Context context;
    private String currentPath = "";
    private String rootPath = "";
    private String fileName = "";
    /**
     * Prefills the name field and, in save mode, is the fallback name when the field is empty, so
     * set it before show().
     */
    public String initialName = "";
    private TextView pathView, titleView;
    private EditText nameEdit;
    /**
     * 0 = load, 1 = save, 2 = folder select; any other value gives an empty title and no name
     * field.
     */
    private int mode;
    /**
     * The same list instance the adapter holds; refreshList clears and refills it so the adapter
     * sees the change.
     */
    private List entries = null;
    private OnFileSelectedListener listener = null;
    private ArrayAdapter adapter = null;

    public FileChooserDialog(Context context, int mode, OnFileSelectedListener listener) {
        this.mode = mode;
        this.context = context;
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        this.listener = listener;

        try {
            // Canonicalised so that listDirectory's equality check against the canonical
            // currentPath matches at the root; on failure the absolute path is kept.
            rootPath = new File(rootPath).getCanonicalPath();
        } catch (IOException ignored) {
        }
    }

    private AlertDialog.Builder buildDialog(String path, List files, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        titleView = new TextView(context);

        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (mode == 0) {
            titleView.setText(R.string.Load);
        }
        if (mode == 1) {
            titleView.setText(R.string.Save);
        }
        if (mode == 2) {
            titleView.setText("Folder Select:");
        }
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setBackgroundColor(context.getResources().getColor(R.color.dark_gray));
        titleView.setTextColor(context.getResources().getColor(android.R.color.white));
        LinearLayout tl = new LinearLayout(context);
        tl.setOrientation(LinearLayout.VERTICAL);
        tl.addView(titleView);
        builder.setCustomTitle(tl);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, 12, 0, 0);
        pathView = new TextView(context);
        pathView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setBackgroundColor(context.getResources().getColor(R.color.dark_gray));
        pathView.setTextColor(context.getResources().getColor(android.R.color.white));
        pathView.setGravity(Gravity.CENTER_VERTICAL);
        pathView.setText(path);

        layout.addView(pathView);

        if (mode == 0 || mode == 1) {
            nameEdit = new EditText(context);
            nameEdit.setText(initialName);
            int textColor = nameEdit.getCurrentTextColor();
            if (mode == 0) {
                nameEdit.setEnabled(false);
                nameEdit.setTextColor(textColor);
            } else nameEdit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            layout.addView(nameEdit);
        }
        builder.setView(layout);

        adapter = createAdapter(files);
        // -1 leaves no row checked; choosing a row does not close the dialog, so the item listener
        // can keep navigating inside it.
        builder.setSingleChoiceItems(adapter, -1, listener);

        // Closing is possible only through the OK or Cancel buttons.
        builder.setCancelable(false);

        return builder;
    }

    private ArrayAdapter createAdapter(List files) {
        return new ArrayAdapter(context, R.layout.item_spinner, android.R.id.text1, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        };
    }

    private List listDirectory(String path) {
        List list = new ArrayList();
        try {
            File dir = new File(path);
            // At the root no ".." row is added, so navigation cannot go above it; this tests
            // currentPath, which is the path every caller passes.
            if (!currentPath.equals(rootPath)) list.add("..");
            // A missing path or a plain file yields only the ".." row, or an empty list at the
            // root.
            if (!dir.exists() || !dir.isDirectory()) return list;

            // If listFiles returns null, the loop throws, the catch swallows it, and the rows
            // added so far are kept.
            for (File file : dir.listFiles()) {
                String addition = "";
                if (file.isDirectory()) {
                    addition = file.getName() + "/";
                } else {
                    // Only database files are listed, and only when loading or saving
                    if ((mode != 1 && mode != 0) || !file.getName().toLowerCase().endsWith(".db"))
                        continue;
                    addition = file.getName();
                }
                list.add(addition);
            }
        } catch (Exception ignored) {
        }
        // Plain case-sensitive String order, with directories and files mixed: "B/" sorts before
        // "a.db".
        Collections.sort(list, new Comparator() {
            public int compareNames(String str1, String str2) {
                return str1.compareTo(str2);
            }

            public int compare(Object o1, Object o2) {
                return compareNames((String) o1, (String) o2);
            }
        });
        return list;
    }

    private void refreshList() {
        entries.clear();
        entries.addAll(listDirectory(currentPath));
        pathView.setText(currentPath);
        adapter.notifyDataSetChanged();
        if (mode == 1 || mode == 0) nameEdit.setText(fileName);
    }

    public void show() {
        // The first call opens the root; later calls reopen the last visited directory.
        showDirectory(currentPath.equals("") ? rootPath : currentPath);
    }

    public void showDirectory(String path) {
        File newDir = new File(path);
        // A path that does not exist falls back to the root; if canonicalisation fails, no dialog
        // is shown.
        if (!newDir.exists() || !newDir.isDirectory()) path = rootPath;
        try {
            path = new File(path).getCanonicalPath();
        } catch (IOException e) {
            return;
        }
        currentPath = path;

        class ItemClickListener implements DialogInterface.OnClickListener {
            public void onClick(DialogInterface di, int which) {
                // Kept so that a tap on a file can restore the directory.
                String oldPath = currentPath;
                AlertDialog dialog = (AlertDialog) di;
                ListView listView = dialog.getListView();
                String newPath = "" + listView.getAdapter().getItem(which);
                // Directory rows end in "/": "Backups/" becomes "Backups", and currentPath
                // "/sdcard" becomes "/sdcard/Backups".
                if (newPath.charAt(newPath.length() - 1) == '/')
                    newPath = newPath.substring(0, newPath.length() - 1);
                if (newPath.equals("..")) {
                    // Drops the last segment: "/sdcard/Backups" becomes "/sdcard".
                    currentPath = currentPath.substring(0, currentPath.lastIndexOf("/"));
                } else currentPath += "/" + newPath;
                fileName = initialName;
                // With no initial name, OK is disabled after moving into a directory until a file
                // is tapped.
                if (TextUtils.isEmpty(fileName))
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!TextUtils.isEmpty(fileName));
                File newFile = new File(currentPath);
                // A file row is not a directory, so the path is rolled back and the row text
                // becomes the chosen name.
                if (newFile.isFile()) {
                    currentPath = oldPath;
                    fileName = newPath;
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }
                refreshList();
            }
        }

        entries = listDirectory(currentPath);
        AlertDialog.Builder fileDialog = buildDialog(path, entries, new ItemClickListener());

        fileDialog.setPositiveButton(R.string.OkButtonText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (listener == null) return;

                if (mode == 0 || mode == 1) {
                    // In load mode the field is disabled, so its text comes only from initialName
                    // or from a tapped file.
                    fileName = nameEdit.getText() + "";
                    if (mode == 1) {
                        if (TextUtils.isEmpty(fileName))
                            fileName = initialName;
                        // The check ignores case: "Log" becomes "Log.db", while "x.DB" stays as it
                        // is.
                        if (!fileName.toLowerCase().endsWith(".db"))
                            fileName = fileName + ".db";
                    }
                    listener.onFileSelected(currentPath + "/" + fileName);
                } else listener.onFileSelected(currentPath);
            }
        }).setNegativeButton(R.string.CancelButtonText, null);
        final AlertDialog dialog = fileDialog.create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // In load mode OK starts disabled, and ItemClickListener enables it when a file is
                // tapped.
                if (mode == 0) {
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(
                            false);
                }
            }
        });

        dialog.show();
    }

}
