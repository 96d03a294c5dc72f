/*
 * Runtime-visible parameter annotation whose sole element is an encoded flag defaulting to false,
 * so it can be written bare.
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
public abstract @interface ParameterEncodedOnly
{
  boolean encoded() default false;
}
