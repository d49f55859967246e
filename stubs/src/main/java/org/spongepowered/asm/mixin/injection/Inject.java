// Stand-in for Mixin's @Inject annotation; not the real class.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Inject {
	String id() default "";

	String[] method() default {};

	At[] at();

	boolean cancellable() default false;

	boolean remap() default true;

	int require() default -1;

	int expect() default 1;

	int allow() default -1;
}
