/*
 * Annotation kept at runtime and allowed only on methods, so the value can be read by reflection.
 * Without RetentionPolicy.RUNTIME, the value would not exist when the connection looks for it.
 */
package org.tiwood.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the class of the message a command's execute takes; the connection decodes the body into it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ANNCommand {
	Class<?> value();
}
