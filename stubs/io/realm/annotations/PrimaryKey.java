// Stand-in for io.realm.annotations.PrimaryKey (Realm Java 5); kept at run time, where the
// in-memory Realm reads it for copyToRealm.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
