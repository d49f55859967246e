// Stand-in for Forge's event bus implementation (the host's bus): register, addListener, post by type and priority.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
	private record Listener(Class<?> eventType, Type genericArg, EventPriority priority, boolean receiveCanceled, long order, Consumer<Event> call) {
	}

	private final String name;
	private final List<Listener> listeners = new CopyOnWriteArrayList<>();
	private long counter;

	public EventBus(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "EventBus[" + name + "]";
	}

	@Override
	public void register(Object target) {
		boolean isClass = target instanceof Class<?>;
		Class<?> cls = isClass ? (Class<?>) target : target.getClass();
		// Declared methods of any access become listeners here, found with getDeclaredMethods and
		// opened by setAccessible, whereas Forge's bus looks up public methods only.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
				if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass)
					continue;
				if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
					throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event");
				m.setAccessible(true);
				Type generic = null;
				if (m.getGenericParameterTypes()[0] instanceof ParameterizedType pt && GenericEvent.class.isAssignableFrom(m.getParameterTypes()[0]))
					generic = pt.getActualTypeArguments()[0];
				Object instance = isClass ? null : target;
				add(m.getParameterTypes()[0], generic, sub.priority(), sub.receiveCanceled(), event -> {
					try {
						m.invoke(instance, event);
					} catch (java.lang.reflect.InvocationTargetException e) {
						Throwable t = e.getCause();
						if (t instanceof RuntimeException re)
							throw re;
						if (t instanceof Error er)
							throw er;
						throw new RuntimeException(t);
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				});
			}
			if (!isClass)
				continue;
			break;
		}
	}

	private synchronized void add(Class<?> type, Type generic, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
		listeners.add(new Listener(type, generic, priority, receiveCanceled, counter++, call));
	}

	@Override
	public boolean post(Event event) {
		List<Listener> matching = new ArrayList<>();
		for (Listener l : listeners) {
			if (!l.eventType().isInstance(event))
				continue;
			if (l.genericArg() instanceof Class<?> want && event instanceof GenericEvent<?> ge && ge.getGenericType() != want)
				continue;
			matching.add(l);
		}
		matching.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
		for (Listener l : matching) {
			if (event.isCanceled() && !l.receiveCanceled())
				continue;
			l.call().accept(event);
		}
		return event.isCanceled();
	}
}
