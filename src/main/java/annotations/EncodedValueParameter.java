/*
 * Runtime-visible parameter annotation whose two string elements both have defaults, encoding
 * "binary" and value empty, so it needs no arguments.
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
public abstract @interface EncodedValueParameter
{
  String encoding() default "binary";
  
  String value() default "";
}
