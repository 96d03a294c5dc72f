/*
 * Runtime-visible parameter annotation with a required string value and an encoded flag that is
 * false unless set.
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
public abstract @interface EncodedNamedParameter
{
  boolean encoded() default false;
  
  String value();
}
