/*
 * A runtime annotation, kept at run time because ServiceTask finds the method to run by reflection
 * and compares id with its own serviceId.
 */
package expert;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Ties a service method to the id a task is built with (AdServiceBase.buildTask): the task runs
 * the method of its service that carries its id.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ServiceMethod {
    long id();
}
