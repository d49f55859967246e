// Stand-in for Mixin's @At annotation; not the real class.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface At {
	String id() default "";

	String value();

	Shift shift() default Shift.NONE;

	int by() default 0;

	String[] args() default {};

	String target() default "";

	int ordinal() default -1;

	boolean remap() default true;

	enum Shift {
		NONE, BEFORE, AFTER, BY
	}
}
