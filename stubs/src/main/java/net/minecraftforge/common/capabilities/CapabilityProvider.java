// Stand-in for Forge's CapabilityProvider (base of Entity): answers getCapability from attached providers; not the real class.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class CapabilityProvider<B> implements ICapabilityProvider {
	private final Class<B> baseClass;
	private Map<ResourceLocation, ICapabilityProvider> caps = Collections.emptyMap();
	private boolean valid = true;

	protected CapabilityProvider(Class<B> baseClass) {
		this.baseClass = baseClass;
	}

	/** Base class taken from the generic superclass, e.g. Entity for CapabilityProvider<Entity>. */
	@SuppressWarnings("unchecked")
	protected CapabilityProvider() {
		Class<?> c = getClass();
		while (c.getSuperclass() != CapabilityProvider.class)
			c = c.getSuperclass();
		Type t = c.getGenericSuperclass();
		Type arg = t instanceof ParameterizedType pt ? pt.getActualTypeArguments()[0] : Object.class;
		this.baseClass = (Class<B>) (arg instanceof Class<?> k ? k : Object.class);
	}

	/** Host-internal: posts AttachCapabilitiesEvent on MinecraftForge.EVENT_BUS and keeps what was attached. */
	@SuppressWarnings("unchecked")
	public final void gatherCapabilities() {
		AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
		MinecraftForge.EVENT_BUS.post(event);
		caps = new LinkedHashMap<>(event.getCapabilities());
	}

	/** Host-internal: the attached providers by id (for saving them as ForgeCaps and printing them). */
	public final Map<ResourceLocation, ICapabilityProvider> getCapabilityProviders() {
		return Collections.unmodifiableMap(caps);
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
		if (!valid)
			return LazyOptional.empty();
		for (ICapabilityProvider provider : caps.values()) {
			LazyOptional<T> found = provider.getCapability(cap, side);
			if (found.isPresent())
				return found;
		}
		return LazyOptional.empty();
	}

	public void invalidateCaps() {
		valid = false;
	}

	public void reviveCaps() {
		valid = true;
	}
}
