package app.util;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import com.google.api.client.http.FileContent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DriveFolderClient {

    /**
     * One thread runs every Drive call in the order submitted, one at a time, so a task never
     * overlaps an earlier one.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    private final Drive drive;
    private final String folderName;

    public DriveFolderClient(Drive drive, String folderName) {
        this.drive = drive;
        this.folderName = folderName;
    }

    /**
     * Creates a Google Drive folder with the folder name and returns its file ID.
     */
    public Task createFolderAsync() { return Tasks.call(executor, this::createFolder); }

    /**
     * Returns the file ID of a Google Drive folder matching the folder name, or null if there is none.
     * If the query returns more than one, just pick the first one and ignore the rest.
     */
    public Task findFolderAsync() { return Tasks.call(executor, this::findFolder); }

    /**
     * Uploads a file to a Google Drive folder and returns its file ID.
     */
    public Task uploadFileAsync(String parentFolderId, String filename, String mimeType, java.io.File file) {
        // uploadFile takes mimeType before filename, the reverse of this method's parameters; keep
        // the order when editing either signature.
        return Tasks.call(executor, () -> this.uploadFile(parentFolderId, mimeType, filename, file));
    }

    /**
     * Lists non-trashed files of type application/octet-stream in a folder whose names contain
     * the two provided substrings, and returns them as a FileList.
     */
    public Task listFilesAsync(String parentFolderId, String name1, String name2) {
        return Tasks.call(executor, () -> this.listFiles(parentFolderId, name1, name2));
    }

    /**
     * The stream is written on the executor thread, so the caller must keep it open until the task
     * completes.
     */
    public Task downloadFileAsync(String fileId, OutputStream outputStream) {
        return Tasks.call(executor, () -> this.downloadFile(fileId, outputStream));
    }

    /**
     * The task's result is the deleted file's ID, not a server response.
     */
    public Task deleteFileAsync(String fileId) {
        return Tasks.call(executor, () -> this.deleteFile(fileId));
    }

    private String createFolder() throws IOException {
        File folder = new File();
        folder.setName(this.folderName);
        folder.setMimeType("application/vnd.google-apps.folder");
        File file = drive.files().create(folder)
                .setFields("id")
                .execute();
        // A null result becomes an IOException, so callers see a failed task rather than a null
        // ID.
        if (file == null) {
            throw new IOException("Null result when requesting folder creation.");
        }
        return file.getId();
    }

    private String findFolder() throws IOException {
        FileList result = drive.files().list()
                .setQ("mimeType = 'application/vnd.google-apps.folder' and name = '" + escapeQuery(this.folderName) + "' and trashed = false")
                .setSpaces("drive")
                .execute();
        // No match yields null, not an exception; callers must handle it.
        if (result != null && !result.getFiles().isEmpty()) {
            return result.getFiles().get(0).getId();
        }
        return null;
    }

    private String uploadFile(String parentFolderId, String mimeType, String filename, java.io.File file) throws IOException {
        File fileMetadata = new File()
                .setParents(Collections.singletonList(parentFolderId))
                .setMimeType(mimeType)
                .setName(filename);
        FileContent mediaContent = new FileContent(mimeType, file);
        File uploadedFile = drive.files().create(fileMetadata, mediaContent).execute();
        if (uploadedFile == null) {
            throw new IOException("Null result when requesting file creation.");
        }
        return uploadedFile.getId();
    }

    private FileList listFiles(String parentFolderId, String name1, String name2) throws IOException {
        // Every caller value goes through escapeQuery, so a quote in a name cannot end the
        // literal. Both name terms must match; only id, name and createdTime are returned.
        return drive.files().list()
                .setQ("'" + escapeQuery(parentFolderId) + "' in parents " +
                        "and mimeType='application/octet-stream' " +
                        "and name contains '" + escapeQuery(name1) + "' " +
                        "and name contains '" + escapeQuery(name2) + "' " +
                        "and trashed = false")
                .setSpaces("drive")
                .setFields("files(id, name, createdTime)")
                .execute();
    }

    /**
     * Void with null lets the download go through the same callable-based submission as the other
     * calls.
     */
    private Void downloadFile(String fileId, OutputStream outputStream) throws IOException {
        drive.files().get(fileId).executeMediaAndDownloadTo(outputStream);
        return null;
    }

    private String deleteFile(String fileId) throws IOException {
        drive.files().delete(fileId).execute();
        return fileId;
    }

    /**
     * Escapes a value for use inside a single-quoted Drive query string.
     */
    private static String escapeQuery(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first; escaping quotes first would double the backslash added
        // before each quote. Example: it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }


}
