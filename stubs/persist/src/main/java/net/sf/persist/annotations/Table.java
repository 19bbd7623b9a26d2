// Stand-in for the Persist ORM's @Table annotation (the library isn't served by Maven Central).
// Names the table a class maps to; the mapping itself is the project's own com.elrador.db.DBOps.
package net.sf.persist.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table
{
    String name();
}
