/*
 * Offers a field or method of a component, by its type and, when value is not empty, by that
 * build id too.
 */
package dash;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD })
public @interface Build {
	String value() default "";
}
