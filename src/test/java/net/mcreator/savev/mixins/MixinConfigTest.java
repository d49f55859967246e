package net.mcreator.savev.mixins;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.Mixin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** The mixin config names every mixin of the package (the empty BarrMixin stays out), the renderer's as client. */
class MixinConfigTest {
	@Test
	void mixinConfigListsEveryMixin() throws Exception {
		JsonObject config = JsonParser.parseReader(new InputStreamReader(MixinConfigTest.class.getResourceAsStream("/savev.mixins.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		// The plugin named in the config must be loadable.
		Class.forName(config.get("plugin").getAsString());
		// The client array must hold exactly the renderer mixin.
		assertEquals("[\"MixinPureLoveCannonGlowLayer\"]", config.get("client").toString());
		// The client mixin is seeded here so that the union of both arrays can be compared with
		// every mixin found.
		Set<String> listed = new TreeSet<>(List.of("MixinPureLoveCannonGlowLayer"));
		config.getAsJsonArray("mixins").forEach(name -> listed.add(name.getAsString()));
		Set<String> mixins = new TreeSet<>();
		// The folder of compiled mixins is found through one known class; this only works when
		// classes sit in a directory.
		Path folder = Path.of(CooldownTimeBuffedMixin.class.getResource("CooldownTimeBuffedMixin.class").toURI()).getParent();
		try (Stream<Path> files = Files.list(folder)) {
			for (Path file : files.toList()) {
				String name = file.getFileName().toString().replace(".class", "");
				// BarrMixin carries @Mixin but must stay out of the config.
				if (Class.forName("net.mcreator.savev.mixins." + name).isAnnotationPresent(Mixin.class) && !name.equals("BarrMixin"))
					mixins.add(name);
			}
		}
		assertEquals(mixins, listed);
	}
}
