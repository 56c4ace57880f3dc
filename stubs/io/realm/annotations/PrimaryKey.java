// Stand-in for Realm Java's io.realm.annotations.PrimaryKey: marks the field whose value
// copyToRealmOrUpdate matches to replace a stored object. Kept at run time for reflection.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
