// Stand-in for io.realm.Case (Realm Java 5): letter case in string conditions.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
