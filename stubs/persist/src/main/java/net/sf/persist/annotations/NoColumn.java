// Stand-in for the Persist ORM's @NoColumn annotation (the library isn't served by Maven Central).
// Marks a getter or setter that is not mapped to a column by com.elrador.db.DBOps.
package net.sf.persist.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NoColumn
{
}
