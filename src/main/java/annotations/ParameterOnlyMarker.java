/*
 * Runtime-visible parameter annotation with no elements, used only as a presence marker on a
 * parameter.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public abstract @interface ParameterOnlyMarker {}
