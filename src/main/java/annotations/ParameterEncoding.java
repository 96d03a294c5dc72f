/*
 * Runtime-visible parameter annotation with one encoding string defaulting to "binary"; being
 * named encoding, not value, it must be written as encoding=.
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
public abstract @interface ParameterEncoding
{
  String encoding() default "binary";
}
