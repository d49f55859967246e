package net.mcreator.savev.mixins;

import static net.mcreator.savev.GameRun.onServer;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Chicken;

/** Test helper: the in-process game, and a mixin's handler called as the woven target would call it. */
final class MixinCall {
	/** A chicken two blocks from the player. */
	static Chicken chicken(ServerPlayer player) {
		// The chicken sits two blocks along x and at the player's height.
		Chicken chicken = new Chicken(EntityType.f_20555_, player.m_9236_());
		chicken.m_6034_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
		// It is added through onServer so the level is only touched on the server thread.
		onServer(() -> player.m_9236_().m_7967_(chicken));
		return chicken;
	}

	/** Calls the handler on the server thread with the target's arguments and the callback, as the woven target would. */
	static Object call(Class<?> mixin, String handler, Object... args) {
		// The first method with this name wins, so a handler name must not be overloaded in its
		// mixin.
		Method method = Arrays.stream(mixin.getDeclaredMethods()).filter(m -> m.getName().equals(handler)).findFirst().orElseThrow();
		method.setAccessible(true);
		// A lambda cannot assign a local variable, so the result travels through this one-slot
		// array.
		Object[] result = new Object[1];
		onServer(() -> {
			try {
				// An instance handler gets a new instance from the no-arg constructor on every
				// call, so its fields keep nothing between calls.
				result[0] = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : mixin.getDeclaredConstructor().newInstance(), args);
			} catch (InvocationTargetException e) {
				// The handler's own runtime exception reaches the test unchanged; a checked cause
				// is wrapped.
				throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
		return result[0];
	}

	/**
	 * A handler that uses {@code this}, merged into its target as Mixin merges it: a static copy whose first parameter
	 * is the target instance (or the class that declares what the handler calls on it).
	 */
	static Method merged(Class<?> mixin, String handler, Class<?> target) throws Exception {
		ClassNode source = new ClassNode();
		try (InputStream in = mixin.getResourceAsStream(mixin.getSimpleName() + ".class")) {
			new ClassReader(in).accept(source, 0);
		}
		MethodNode method = source.methods.stream().filter(m -> m.name.equals(handler)).findFirst().orElseThrow();
		// Public and static, so the test can invoke it with a null receiver.
		method.access = Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC;
		// The target goes first. For example, with RenderLayer, "(I)V" becomes
		// "(Lnet/minecraft/client/renderer/entity/layers/RenderLayer;I)V". Slot 0 held this before
		// and now holds the target, so no local moves.
		method.desc = "(" + Type.getDescriptor(target) + method.desc.substring(1);
		// The debug table still types slot 0 as the mixin, so it is dropped.
		method.localVariables = null;
		for (AbstractInsnNode insn : method.instructions) // calls on this go to the target
			if (insn instanceof MethodInsnNode call && call.owner.equals(source.name))
				call.owner = Type.getInternalName(target);
		ClassNode merged = new ClassNode();
		merged.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, "savevtest/Merged" + mixin.getSimpleName(), null, "java/lang/Object", null);
		merged.methods.add(method);
		// With flags 0, nothing is recomputed; the frames and max sizes read from the mixin are
		// written as they are.
		ClassWriter writer = new ClassWriter(0);
		merged.accept(writer);
		byte[] bytes = writer.toByteArray();
		// The mixin's loader is the parent, so the copied code resolves the same classes the mixin
		// does.
		Class<?> type = new ClassLoader(mixin.getClassLoader()) {
			Class<?> define() {
				return defineClass(null, bytes, 0, bytes.length);
			}
		}.define();
		return Arrays.stream(type.getMethods()).filter(m -> m.getName().equals(handler)).findFirst().orElseThrow();
	}

	static CallbackInfo ci() {
		return new CallbackInfo("execute", true);
	}

	static <R> CallbackInfoReturnable<R> cir(R returnValue) {
		return new CallbackInfoReturnable<>("execute", true, returnValue);
	}

}
