// Stand-in for io.realm.RealmConfiguration (Realm Java 5): names the in-memory store by the path the
// real file would have (default.realm in the files folder of the context given to Realm.init).
package io.realm;

import java.io.File;

public class RealmConfiguration {
    private final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public static class Builder {
        private final File directory;

        public Builder() {
            directory = Realm.filesDir();
        }

        /** Nothing to migrate in memory; kept so the configuration reads as the app wrote it. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            // Without Realm.init the path is relative, where Realm's Builder throws.
            File file = directory == null ? new File("default.realm") : new File(directory, "default.realm");
            return new RealmConfiguration(file.getAbsolutePath());
        }
    }
}
