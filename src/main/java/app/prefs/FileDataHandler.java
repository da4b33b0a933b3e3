package app.prefs;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import timber.log.Timber;

/**
 * Keeps serializable objects in files of the app's own storage, one object per file.
 */
public final class FileDataHandler {

    private final Context context;

    public FileDataHandler(Context context) {
        this.context = context;
    }

    /**
     * Returns the object last written to the file, or null when there is none or it cannot be read.
     */
    public Object read(String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Timber.e(e, "Failed to read %s", fileName);
            return null;
        }
    }

    /**
     * Replaces the whole file. Failures are only logged, so a caller cannot tell; a write that
     * fails midway leaves a file that read then returns as null.
     */
    public void write(Object data, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(data);
        } catch (IOException e) {
            Timber.e(e, "Failed to write %s", fileName);
        }
    }
}
