/*
 * Runtime-visible method annotation where method must always be given, while path defaults to an
 * empty string and hasBody to false.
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
public abstract @interface HttpRequestMethod
{
  boolean hasBody() default false;
  
  String method();
  
  String path() default "";
}
