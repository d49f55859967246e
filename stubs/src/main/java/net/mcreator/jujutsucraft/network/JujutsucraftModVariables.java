// Stand-in for JujutsuCraft's JujutsucraftModVariables (MCreator shape): player variables attached to players and synced to the client, map variables; not the real class.
package net.mcreator.jujutsucraft.network;

import java.util.function.Supplier;

import net.mcreator.jujutsucraft.JujutsucraftMod;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class JujutsucraftModVariables {
	public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {
	});

	// Called from JujutsucraftMod's constructor (the stand-in host does not scan JujutsuCraft for subscribers).
	public static void register() {
		JujutsucraftMod.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer, PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handler);
		JujutsucraftMod.addNetworkMessage(MapVariablesSyncMessage.class, MapVariablesSyncMessage::buffer, MapVariablesSyncMessage::new, MapVariablesSyncMessage::handler);
		MinecraftForge.EVENT_BUS.register(EventBusVariableHandlers.class);
		MinecraftForge.EVENT_BUS.register(PlayerVariablesProvider.class);
	}

	public static class EventBusVariableHandlers {
		@SubscribeEvent
		public static void onPlayerLoggedInSyncPlayerVariables(PlayerEvent.PlayerLoggedInEvent event) {
			if (!event.getEntity().m_9236_().m_5776_()) {
				((PlayerVariables) event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables())).syncPlayerVariables(event.getEntity());
				// MCreator's generated login handler sends the map data only to the joining
				// player; this stub calls syncData, which sends it to every player online.
				MapVariables.get(event.getEntity().m_9236_()).syncData(event.getEntity().m_9236_());
			}
		}

		@SubscribeEvent
		public static void onPlayerRespawnedSyncPlayerVariables(PlayerEvent.PlayerRespawnEvent event) {
			if (!event.getEntity().m_9236_().m_5776_())
				((PlayerVariables) event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables())).syncPlayerVariables(event.getEntity());
		}

		@SubscribeEvent
		public static void clonePlayer(PlayerEvent.Clone event) {
			event.getOriginal().reviveCaps(); // the old player's capabilities were invalidated before Clone
			PlayerVariables original = (PlayerVariables) event.getOriginal().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
			PlayerVariables clone = (PlayerVariables) event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
			// Nothing at all is copied on death in this stub, whereas MCreator's generated handler
			// copies variables marked persistent even on death and the others only when isWasDeath
			// is false.
			if (!event.isWasDeath()) // on death, what is kept is the mods' business (MCreator's non-persistent variables)
				clone.copyFrom(original);
		}
	}

	public static class MapVariables {
		public double DomainExpansionRadius = 16.0;
		static MapVariables clientSide = new MapVariables();
		static MapVariables serverSide = new MapVariables();
		static MinecraftServer serverOf = null;

		public void read(CompoundTag nbt) {
			DomainExpansionRadius = nbt.m_128459_("DomainExpansionRadius");
		}

		public CompoundTag save(CompoundTag nbt) {
			nbt.m_128347_("DomainExpansionRadius", DomainExpansionRadius);
			return nbt;
		}

		public void syncData(LevelAccessor world) {
			// MCreator's generated syncData also marks the saved data dirty, so the value is
			// written with the world; this stub keeps it in memory only and sends it to each
			// online player in turn.
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (world.m_5776_() || server == null)
				return;
			for (ServerPlayer player : server.m_6846_().m_11314_())
				JujutsucraftMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new MapVariablesSyncMessage(this));
		}

		// One instance per running server (the real one lives in the overworld's saved data).
		public static MapVariables get(LevelAccessor world) {
			if (world.m_5776_())
				return clientSide;
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			// Opening another world, or the same one again, gives a fresh instance with
			// DomainExpansionRadius 16.0, where MCreator's overworld saved data would load the
			// stored value instead.
			if (server != serverOf) {
				serverOf = server;
				serverSide = new MapVariables();
			}
			return serverSide;
		}
	}

	public static class MapVariablesSyncMessage {
		public MapVariables data;

		public MapVariablesSyncMessage(FriendlyByteBuf buffer) {
			this.data = new MapVariables();
			this.data.read(buffer.m_130260_());
		}

		public MapVariablesSyncMessage(MapVariables data) {
			this.data = data;
		}

		public static void buffer(MapVariablesSyncMessage message, FriendlyByteBuf buffer) {
			buffer.m_130079_(message.data.save(new CompoundTag()));
		}

		public static void handler(MapVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				if (!context.getDirection().getReceptionSide().isServer())
					MapVariables.clientSide = message.data;
			});
			context.setPacketHandled(true);
		}
	}

	private static class PlayerVariablesProvider implements ICapabilitySerializable<Tag> {
		@SubscribeEvent
		public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
			// MCreator's generated provider skips Forge FakePlayers; this stub attaches the
			// variables to every Player, fake ones included.
			if (event.getObject() instanceof Player)
				event.addCapability(new ResourceLocation("jujutsucraft", "player_variables"), new PlayerVariablesProvider());
		}

		private final PlayerVariables playerVariables = new PlayerVariables();
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
		}

		@Override
		public Tag serializeNBT() {
			return playerVariables.writeNBT();
		}

		@Override
		public void deserializeNBT(Tag nbt) {
			playerVariables.readNBT(nbt);
		}
	}

	public static class PlayerVariables {
		public double PlayerCurseTechnique = 0;
		public double PlayerCurseTechnique2 = 0;
		public double PlayerCursePower = 0;
		public double PlayerCursePowerChange = 0;
		public double PlayerCursePowerMAX = 0;
		public double PlayerSelectCurseTechnique = 0;
		public double PlayerSelectCurseTechniqueCost = 0;
		public double PlayerSelectCurseTechniqueCostOrgin = 0;
		public double PlayerTechniqueUsedNumber = 0;
		public double PlayerLevel = 0;
		public double PlayerProfession = 0;
		public String PlayerSelectCurseTechniqueName = "";
		public boolean FlagSixEyes = false;
		public boolean SecondTechnique = false;
		public boolean noChangeTechnique = false;
		public boolean PassiveTechnique = false;
		public boolean PhysicalAttack = false;
		public boolean flag_sukuna = false;
		public ItemStack BodyItem = ItemStack.f_41583_;

		public void syncPlayerVariables(Entity entity) {
			if (entity instanceof ServerPlayer serverPlayer)
				JujutsucraftMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new PlayerVariablesSyncMessage(this));
		}

		public Tag writeNBT() {
			CompoundTag nbt = new CompoundTag();
			nbt.m_128347_("PlayerCurseTechnique", PlayerCurseTechnique);
			nbt.m_128347_("PlayerCurseTechnique2", PlayerCurseTechnique2);
			nbt.m_128347_("PlayerCursePower", PlayerCursePower);
			nbt.m_128347_("PlayerCursePowerChange", PlayerCursePowerChange);
			nbt.m_128347_("PlayerCursePowerMAX", PlayerCursePowerMAX);
			nbt.m_128347_("PlayerSelectCurseTechnique", PlayerSelectCurseTechnique);
			nbt.m_128347_("PlayerSelectCurseTechniqueCost", PlayerSelectCurseTechniqueCost);
			nbt.m_128347_("PlayerSelectCurseTechniqueCostOrgin", PlayerSelectCurseTechniqueCostOrgin);
			nbt.m_128347_("PlayerTechniqueUsedNumber", PlayerTechniqueUsedNumber);
			nbt.m_128347_("PlayerLevel", PlayerLevel);
			nbt.m_128347_("PlayerProfession", PlayerProfession);
			nbt.m_128359_("PlayerSelectCurseTechniqueName", PlayerSelectCurseTechniqueName);
			nbt.m_128379_("FlagSixEyes", FlagSixEyes);
			nbt.m_128379_("SecondTechnique", SecondTechnique);
			nbt.m_128379_("noChangeTechnique", noChangeTechnique);
			nbt.m_128379_("PassiveTechnique", PassiveTechnique);
			nbt.m_128379_("PhysicalAttack", PhysicalAttack);
			nbt.m_128379_("flag_sukuna", flag_sukuna);
			nbt.m_128365_("BodyItem", (BodyItem == null ? ItemStack.f_41583_ : BodyItem).m_41739_(new CompoundTag()));
			return nbt;
		}

		public void readNBT(Tag tag) {
			CompoundTag nbt = (CompoundTag) tag;
			PlayerCurseTechnique = nbt.m_128459_("PlayerCurseTechnique");
			PlayerCurseTechnique2 = nbt.m_128459_("PlayerCurseTechnique2");
			PlayerCursePower = nbt.m_128459_("PlayerCursePower");
			PlayerCursePowerChange = nbt.m_128459_("PlayerCursePowerChange");
			PlayerCursePowerMAX = nbt.m_128459_("PlayerCursePowerMAX");
			PlayerSelectCurseTechnique = nbt.m_128459_("PlayerSelectCurseTechnique");
			PlayerSelectCurseTechniqueCost = nbt.m_128459_("PlayerSelectCurseTechniqueCost");
			PlayerSelectCurseTechniqueCostOrgin = nbt.m_128459_("PlayerSelectCurseTechniqueCostOrgin");
			PlayerTechniqueUsedNumber = nbt.m_128459_("PlayerTechniqueUsedNumber");
			PlayerLevel = nbt.m_128459_("PlayerLevel");
			PlayerProfession = nbt.m_128459_("PlayerProfession");
			PlayerSelectCurseTechniqueName = nbt.m_128461_("PlayerSelectCurseTechniqueName");
			FlagSixEyes = nbt.m_128471_("FlagSixEyes");
			SecondTechnique = nbt.m_128471_("SecondTechnique");
			noChangeTechnique = nbt.m_128471_("noChangeTechnique");
			PassiveTechnique = nbt.m_128471_("PassiveTechnique");
			PhysicalAttack = nbt.m_128471_("PhysicalAttack");
			flag_sukuna = nbt.m_128471_("flag_sukuna");
			BodyItem = ItemStack.m_41712_(nbt.m_128469_("BodyItem"));
		}

		// Host-internal: copy every field (clone on respawn, client sync).
		public void copyFrom(PlayerVariables o) {
			PlayerCurseTechnique = o.PlayerCurseTechnique;
			PlayerCurseTechnique2 = o.PlayerCurseTechnique2;
			PlayerCursePower = o.PlayerCursePower;
			PlayerCursePowerChange = o.PlayerCursePowerChange;
			PlayerCursePowerMAX = o.PlayerCursePowerMAX;
			PlayerSelectCurseTechnique = o.PlayerSelectCurseTechnique;
			PlayerSelectCurseTechniqueCost = o.PlayerSelectCurseTechniqueCost;
			PlayerSelectCurseTechniqueCostOrgin = o.PlayerSelectCurseTechniqueCostOrgin;
			PlayerTechniqueUsedNumber = o.PlayerTechniqueUsedNumber;
			PlayerLevel = o.PlayerLevel;
			PlayerProfession = o.PlayerProfession;
			PlayerSelectCurseTechniqueName = o.PlayerSelectCurseTechniqueName;
			FlagSixEyes = o.FlagSixEyes;
			SecondTechnique = o.SecondTechnique;
			noChangeTechnique = o.noChangeTechnique;
			PassiveTechnique = o.PassiveTechnique;
			PhysicalAttack = o.PhysicalAttack;
			flag_sukuna = o.flag_sukuna;
			BodyItem = o.BodyItem == null ? ItemStack.f_41583_ : o.BodyItem.m_41777_();
		}
	}

	public static class PlayerVariablesSyncMessage {
		private final PlayerVariables data;

		public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
			this.data = new PlayerVariables();
			this.data.readNBT(buffer.m_130260_());
		}

		public PlayerVariablesSyncMessage(PlayerVariables data) {
			this.data = data;
		}

		public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
			buffer.m_130079_((CompoundTag) message.data.writeNBT());
		}

		public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				if (!context.getDirection().getReceptionSide().isServer() && Minecraft.m_91087_().f_91074_ != null) {
					PlayerVariables variables = (PlayerVariables) Minecraft.m_91087_().f_91074_.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
					variables.copyFrom(message.data);
				}
			});
			context.setPacketHandled(true);
		}
	}
}
