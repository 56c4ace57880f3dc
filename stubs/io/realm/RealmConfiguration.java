// Stand-in for Realm Java's io.realm.RealmConfiguration: names the in-memory store that
// Realm.getInstance opens. There is no file and no schema, so no migration is ever needed.
package io.realm;

public class RealmConfiguration {

    static final String DEFAULT_NAME = "default.realm";

    final String name;
    final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    /**
     * Builds even before Realm.init has run, unlike Realm's builder, which throws
     * IllegalStateException then.
     */
    public static class Builder {
        private String name = DEFAULT_NAME;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
