/*
 * Runtime-visible parameter annotation whose only element is an encoded flag, false by default, so
 * it can be applied with no arguments.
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
public abstract @interface EncodedParameter
{
  boolean encoded() default false;
}
