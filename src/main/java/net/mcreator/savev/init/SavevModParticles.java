/*
 * Client MOD-bus handler that pairs the shieldt particle type with ShieldtParticle::provider
 * through registerSpriteSet. The provider is handed the sprite set loaded for that particle type's
 * definition.
 */
package net.mcreator.savev.init;

import net.mcreator.savev.client.particle.ShieldtParticle;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SavevModParticles {
	@SubscribeEvent
	public static void registerParticles(RegisterParticleProvidersEvent event) {
		event.registerSpriteSet(SavevModParticleTypes.SHIELDT.get(), ShieldtParticle::provider);
	}
}
