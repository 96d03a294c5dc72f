/*
 * Marks a class with a module name string that stays readable through reflection at run time.
 */
package app.vcall.probability;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only type declarations can carry this annotation.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ModuleName {
    String value();
}
