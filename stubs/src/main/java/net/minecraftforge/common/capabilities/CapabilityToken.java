// Stand-in for Forge's CapabilityToken: subclassed anonymously to capture T; not the real class.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
	protected final String getType() {
		Type t = getClass().getGenericSuperclass();
		if (t instanceof ParameterizedType pt) {
			Type arg = pt.getActualTypeArguments()[0];
			if (arg instanceof ParameterizedType inner)
				arg = inner.getRawType();
			return arg.getTypeName();
		}
		throw new IllegalStateException("CapabilityToken must be created as an anonymous subclass with a type argument");
	}
}
