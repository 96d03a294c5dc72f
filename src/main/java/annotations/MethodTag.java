/*
 * Runtime-visible method annotation with one optional string value that defaults to empty, so it
 * may appear bare.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public abstract @interface MethodTag
{
  String value() default "";
}
