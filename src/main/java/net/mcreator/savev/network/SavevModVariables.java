/*
 * Holds the mod's persistent state at two scopes and keeps clients in step with it. World scope is
 * MapVariables, a SavedData with one flag stored on the server's overworld and mirrored on each
 * client by a single static instance. Player scope is PlayerVariables, attached as a capability to
 * every non-fake Player and saved through PlayerVariablesProvider. Both reach clients as whole
 * snapshots in SavedDataSyncMessage and PlayerVariablesSyncMessage. Login, respawn and non-death
 * cloning push the player snapshot; login also pushes the world flag, and syncData broadcasts it
 * to all players.
 */
package net.mcreator.savev.network;

import java.util.function.Supplier;

import net.mcreator.savev.SavevMod;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SavevModVariables {
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Both sync messages take ids from SavevMod's shared counter, so this order must match on
		// client and server.
		SavevMod.addNetworkMessage(SavedDataSyncMessage.class, SavedDataSyncMessage::buffer, SavedDataSyncMessage::new, SavedDataSyncMessage::handler);
		SavevMod.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer, PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handler);
	}

	@SubscribeEvent
	public static void init(RegisterCapabilitiesEvent event) {
		// Registering the type is what lets PLAYER_VARIABLES_CAPABILITY resolve and lets providers
		// hand out PlayerVariables through it.
		event.register(PlayerVariables.class);
	}

	/**
	 * With no bus named, this class listens on the Forge game bus, unlike the outer class, which
	 * is bound to the mod bus.
	 */
	@Mod.EventBusSubscriber
	public static class EventBusVariableHandlers {
		@SubscribeEvent
		public static void onPlayerLoggedInSyncPlayerVariables(PlayerEvent.PlayerLoggedInEvent event) {
			// orElse supplies a fresh default PlayerVariables when the capability is missing, in
			// which case the client is sent default values.
			if (!event.getEntity().m_9236_().m_5776_())
				event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables()).syncPlayerVariables(event.getEntity());
			// The flag comes from MapVariables.get, which for a server level reads the overworld's
			// copy whatever dimension the player joins in.
			if (event.getEntity() instanceof ServerPlayer player)
				SavevMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new SavedDataSyncMessage(MapVariables.get(player.m_9236_())));
		}

		@SubscribeEvent
		public static void onPlayerRespawnedSyncPlayerVariables(PlayerEvent.PlayerRespawnEvent event) {
			// Sends the server's copy again after respawn so the client-side copy matches it.
			if (!event.getEntity().m_9236_().m_5776_())
				event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables()).syncPlayerVariables(event.getEntity());
		}

		@SubscribeEvent
		public static void clonePlayer(PlayerEvent.Clone event) {
			if (event.isWasDeath()) // the death clone is PlayerCloneProcedure's
				return;
			// The original player's capabilities must be revived before they can be read;
			// otherwise orElse would return defaults and the copy would wipe the player's data.
			event.getOriginal().reviveCaps();
			PlayerVariables original = event.getOriginal().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
			PlayerVariables clone = event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
			// Copying goes through a fresh NBT tag rather than sharing the object, so the two
			// players' data stay separate objects after the copy.
			clone.readNBT(original.writeNBT());
			// Sent straight away so the client sees the copied values.
			clone.syncPlayerVariables(event.getEntity());
		}
	}

	/**
	 * One instance per server world is loaded or created under DATA_NAME. On the client,
	 * clientSide is a single static instance that only SavedDataSyncMessage writes to.
	 */
	public static class MapVariables extends SavedData {
		public static final String DATA_NAME = "savev_mapvars";
		private static final MapVariables clientSide = new MapVariables();
		public boolean areCursesGone = false;

		/**
		 * Rebuilds the flag from a stored tag, using the same key that m_7176_ writes.
		 */
		public static MapVariables load(CompoundTag tag) {
			MapVariables data = new MapVariables();
			data.areCursesGone = tag.m_128471_("areCursesGone");
			return data;
		}

		@Override
		public CompoundTag m_7176_(CompoundTag nbt) {
			nbt.m_128379_("areCursesGone", areCursesGone);
			return nbt;
		}

		// the server's flag is the overworld's saved data, so it is saved with the world and each world has its own
		public static MapVariables get(LevelAccessor world) {
			// load is passed as the reader for stored data and the no-argument constructor as the
			// factory for a new instance; any non-server accessor gets the shared clientSide copy.
			if (world instanceof ServerLevel level)
				return level.m_7654_().m_129783_().m_8895_().m_164861_(MapVariables::load, MapVariables::new, DATA_NAME);
			return clientSide;
		}

		/**
		 * Callers set areCursesGone on the instance from get and then call this; the broadcast
		 * goes to every connected player, not only those in world, and a client-side world skips
		 * it.
		 */
		public void syncData(LevelAccessor world) {
			this.m_77762_();
			if (!world.m_5776_())
				SavevMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), new SavedDataSyncMessage(this));
		}
	}

	/**
	 * Snapshot of the single world flag, sent as one boolean.
	 */
	public static class SavedDataSyncMessage {
		private final boolean areCursesGone;

		public SavedDataSyncMessage(MapVariables data) {
			this.areCursesGone = data.areCursesGone;
		}

		public SavedDataSyncMessage(FriendlyByteBuf buffer) {
			this.areCursesGone = buffer.readBoolean();
		}

		public static void buffer(SavedDataSyncMessage message, FriendlyByteBuf buffer) {
			buffer.writeBoolean(message.areCursesGone);
		}

		public static void handler(SavedDataSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				// Only the receiving client applies the flag, writing it into the clientSide
				// instance that get returns for non-server accessors.
				if (!context.getDirection().getReceptionSide().isServer())
					MapVariables.clientSide.areCursesGone = message.areCursesGone;
			});
			context.setPacketHandled(true);
		}
	}

	/**
	 * Lookups through this capability find data only on entities to which PlayerVariablesProvider
	 * was attached.
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {
	});

	@Mod.EventBusSubscriber
	private static class PlayerVariablesProvider implements ICapabilitySerializable<Tag> {
		@SubscribeEvent
		public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
			// Fake players get no provider, so callers looking them up fall back to their orElse
			// defaults.
			if (event.getObject() instanceof Player && !(event.getObject() instanceof FakePlayer))
				event.addCapability(new ResourceLocation("savev", "player_variables"), new PlayerVariablesProvider());
		}

		private final PlayerVariables playerVariables = new PlayerVariables();
		/**
		 * The optional wraps this one object, so every getCapability call hands out the same
		 * PlayerVariables, and edits made through it are what serializeNBT later saves.
		 */
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// The side argument is ignored; any other capability yields an empty optional.
			return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
		}

		@Override
		public Tag serializeNBT() {
			// Saving and loading go straight through writeNBT and readNBT, so the keys in those
			// two methods form the stored format.
			return playerVariables.writeNBT();
		}

		@Override
		public void deserializeNBT(Tag nbt) {
			playerVariables.readNBT(nbt);
		}
	}

	/**
	 * Plain mutable per-player values. Every field must appear in both writeNBT and readNBT under
	 * the same key, or it is neither saved nor synced. The initialisers apply to a fresh instance:
	 * DMGBoost, ResBoost, StaminaMultiplier and StaminaCostMultiplier start at 1, Stamina at 100,
	 * and the rest at zero, false or empty.
	 */
	public static class PlayerVariables {
		public double KillPoints = 0;
		public double Evolution = 0;
		public double Trait = 0;
		public double DMGBoost = 1;
		public double ResBoost = 1;
		public double Level = 0;
		public double Stamina = 100;
		public double Drain_All = 0;
		public double BFchance = 0;
		public double BFLevel = 0;
		public double Binded_SKill = 0;
		public double UsableSkill = 0;
		public double ExtraOutput = 0;
		public double ExtraMaximimOutput = 0;
		public double StaminaMultiplier = 1;
		public double StaminaCostMultiplier = 1;
		public double ControlCEReserves = 0;
		public double ControlCERegen = 0;
		public double BonusPower = 0;
		public double TotalPowerFromTechniques = 0;
		public double AppliedPowerFromTechniques = 0;
		public double BodyBonusMaxHealth = 0;
		public double QuestionVariant = 0;
		public double JJSNRAntiDomainStrength = 0;
		public double SelectedDomainSureHitSkill = 0;
		public double SelectedDomainSureHitTechnique = 0;
		public double SelectedDomainSureHitBaseCost = 0;
		public double SelectedDomainSureHitCategory = 0;
		public double SoulClashTakeoverProgress = 0;
		public double SoulClashPendingAllianceExpiry = 0;
		public double BodyCreationFreezeTick = 0;
		public boolean SkillTreeUnlocked = false;
		public boolean Imbuing = false;
		public boolean Boosting = false;
		public boolean Harden = false;
		public boolean BuffsApplied = false;
		public boolean AutoState = false;
		public boolean Visible = false;
		public boolean UsingAT = false;
		public boolean CanOD = false;
		public boolean NoCooldowns = false;
		public boolean CanDA = false;
		public boolean CanChangeSureHit = false;
		public boolean UsedBodyCreation = false;
		public boolean Phase1Applied = false;
		public boolean Phase2Applied = false;
		public boolean Phase3Applied = false;
		public boolean Phase2LevelGiven = false;
		public boolean ReportAgreementAnswered = false;
		public boolean ReportAgreementAccepted = false;
		public boolean SoulClashAlliance = false;
		public String CurTrait = "";
		public String SkillTreePurchases = "";
		public String SkillTreeDisabledUpgrades = "";
		public String SkillTreeActiveFinal = "";
		public String BuffedCTs = "";
		public String RecentKillCooldowns = "";
		public String PendingBodySample = "";
		public String PendingGeneratedBody = "";
		public String CollectedBodySamples = "";
		public String BodyDisplayName = "";
		public String FriendlyBodyMobIds = "";
		public String SoulBinded = "";
		public String ActualQuestion = "";
		public String SelectedDomainSureHitName = "";
		public String SoulClashPartnerUuid = "";
		public String SoulClashControllerUuid = "";
		public String SoulClashSnapshot = "";
		public String SoulClashTraitCache = "";
		public String SoulClashPendingAllianceFrom = "";

		public void syncPlayerVariables(Entity entity) {
			// Sends the whole snapshot to that one player only; any entity that is not a
			// ServerPlayer, including a client-side player, is skipped.
			if (entity instanceof ServerPlayer serverPlayer)
				SavevMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new PlayerVariablesSyncMessage(this));
		}

		public Tag writeNBT() {
			// A new tag is built on each call, so its result can be read into another instance, as
			// the clone and sync paths do.
			CompoundTag nbt = new CompoundTag();
			nbt.m_128347_("KillPoints", KillPoints);
			nbt.m_128347_("Evolution", Evolution);
			nbt.m_128347_("Trait", Trait);
			nbt.m_128347_("DMGBoost", DMGBoost);
			nbt.m_128347_("ResBoost", ResBoost);
			nbt.m_128347_("Level", Level);
			nbt.m_128347_("Stamina", Stamina);
			nbt.m_128347_("Drain_All", Drain_All);
			nbt.m_128347_("BFchance", BFchance);
			nbt.m_128347_("BFLevel", BFLevel);
			nbt.m_128347_("Binded_SKill", Binded_SKill);
			nbt.m_128347_("UsableSkill", UsableSkill);
			nbt.m_128347_("ExtraOutput", ExtraOutput);
			nbt.m_128347_("ExtraMaximimOutput", ExtraMaximimOutput);
			nbt.m_128347_("StaminaMultiplier", StaminaMultiplier);
			nbt.m_128347_("StaminaCostMultiplier", StaminaCostMultiplier);
			nbt.m_128347_("ControlCEReserves", ControlCEReserves);
			nbt.m_128347_("ControlCERegen", ControlCERegen);
			nbt.m_128347_("BonusPower", BonusPower);
			nbt.m_128347_("TotalPowerFromTechniques", TotalPowerFromTechniques);
			nbt.m_128347_("AppliedPowerFromTechniques", AppliedPowerFromTechniques);
			nbt.m_128347_("BodyBonusMaxHealth", BodyBonusMaxHealth);
			nbt.m_128347_("QuestionVariant", QuestionVariant);
			nbt.m_128347_("JJSNRAntiDomainStrength", JJSNRAntiDomainStrength);
			nbt.m_128347_("SelectedDomainSureHitSkill", SelectedDomainSureHitSkill);
			nbt.m_128347_("SelectedDomainSureHitTechnique", SelectedDomainSureHitTechnique);
			nbt.m_128347_("SelectedDomainSureHitBaseCost", SelectedDomainSureHitBaseCost);
			nbt.m_128347_("SelectedDomainSureHitCategory", SelectedDomainSureHitCategory);
			nbt.m_128347_("SoulClashTakeoverProgress", SoulClashTakeoverProgress);
			nbt.m_128347_("SoulClashPendingAllianceExpiry", SoulClashPendingAllianceExpiry);
			nbt.m_128347_("BodyCreationFreezeTick", BodyCreationFreezeTick);
			nbt.m_128379_("SkillTreeUnlocked", SkillTreeUnlocked);
			nbt.m_128379_("Imbuing", Imbuing);
			nbt.m_128379_("Boosting", Boosting);
			nbt.m_128379_("Harden", Harden);
			nbt.m_128379_("BuffsApplied", BuffsApplied);
			nbt.m_128379_("AutoState", AutoState);
			nbt.m_128379_("Visible", Visible);
			nbt.m_128379_("UsingAT", UsingAT);
			nbt.m_128379_("CanOD", CanOD);
			nbt.m_128379_("NoCooldowns", NoCooldowns);
			nbt.m_128379_("CanDA", CanDA);
			nbt.m_128379_("CanChangeSureHit", CanChangeSureHit);
			nbt.m_128379_("UsedBodyCreation", UsedBodyCreation);
			nbt.m_128379_("Phase1Applied", Phase1Applied);
			nbt.m_128379_("Phase2Applied", Phase2Applied);
			nbt.m_128379_("Phase3Applied", Phase3Applied);
			nbt.m_128379_("Phase2LevelGiven", Phase2LevelGiven);
			nbt.m_128379_("ReportAgreementAnswered", ReportAgreementAnswered);
			nbt.m_128379_("ReportAgreementAccepted", ReportAgreementAccepted);
			nbt.m_128379_("SoulClashAlliance", SoulClashAlliance);
			nbt.m_128359_("CurTrait", CurTrait);
			nbt.m_128359_("SkillTreePurchases", SkillTreePurchases);
			nbt.m_128359_("SkillTreeDisabledUpgrades", SkillTreeDisabledUpgrades);
			nbt.m_128359_("SkillTreeActiveFinal", SkillTreeActiveFinal);
			nbt.m_128359_("BuffedCTs", BuffedCTs);
			nbt.m_128359_("RecentKillCooldowns", RecentKillCooldowns);
			nbt.m_128359_("PendingBodySample", PendingBodySample);
			nbt.m_128359_("PendingGeneratedBody", PendingGeneratedBody);
			nbt.m_128359_("CollectedBodySamples", CollectedBodySamples);
			nbt.m_128359_("BodyDisplayName", BodyDisplayName);
			nbt.m_128359_("FriendlyBodyMobIds", FriendlyBodyMobIds);
			nbt.m_128359_("SoulBinded", SoulBinded);
			nbt.m_128359_("ActualQuestion", ActualQuestion);
			nbt.m_128359_("SelectedDomainSureHitName", SelectedDomainSureHitName);
			nbt.m_128359_("SoulClashPartnerUuid", SoulClashPartnerUuid);
			nbt.m_128359_("SoulClashControllerUuid", SoulClashControllerUuid);
			nbt.m_128359_("SoulClashSnapshot", SoulClashSnapshot);
			nbt.m_128359_("SoulClashTraitCache", SoulClashTraitCache);
			nbt.m_128359_("SoulClashPendingAllianceFrom", SoulClashPendingAllianceFrom);
			return nbt;
		}

		public void readNBT(Tag Tag) {
			// The argument must be a CompoundTag or this cast throws ClassCastException; every
			// field is then overwritten from it.
			CompoundTag nbt = (CompoundTag) Tag;
			KillPoints = nbt.m_128459_("KillPoints");
			Evolution = nbt.m_128459_("Evolution");
			Trait = nbt.m_128459_("Trait");
			DMGBoost = nbt.m_128459_("DMGBoost");
			ResBoost = nbt.m_128459_("ResBoost");
			Level = nbt.m_128459_("Level");
			Stamina = nbt.m_128459_("Stamina");
			Drain_All = nbt.m_128459_("Drain_All");
			BFchance = nbt.m_128459_("BFchance");
			BFLevel = nbt.m_128459_("BFLevel");
			Binded_SKill = nbt.m_128459_("Binded_SKill");
			UsableSkill = nbt.m_128459_("UsableSkill");
			ExtraOutput = nbt.m_128459_("ExtraOutput");
			ExtraMaximimOutput = nbt.m_128459_("ExtraMaximimOutput");
			StaminaMultiplier = nbt.m_128459_("StaminaMultiplier");
			StaminaCostMultiplier = nbt.m_128459_("StaminaCostMultiplier");
			ControlCEReserves = nbt.m_128459_("ControlCEReserves");
			ControlCERegen = nbt.m_128459_("ControlCERegen");
			BonusPower = nbt.m_128459_("BonusPower");
			TotalPowerFromTechniques = nbt.m_128459_("TotalPowerFromTechniques");
			AppliedPowerFromTechniques = nbt.m_128459_("AppliedPowerFromTechniques");
			BodyBonusMaxHealth = nbt.m_128459_("BodyBonusMaxHealth");
			QuestionVariant = nbt.m_128459_("QuestionVariant");
			JJSNRAntiDomainStrength = nbt.m_128459_("JJSNRAntiDomainStrength");
			SelectedDomainSureHitSkill = nbt.m_128459_("SelectedDomainSureHitSkill");
			SelectedDomainSureHitTechnique = nbt.m_128459_("SelectedDomainSureHitTechnique");
			SelectedDomainSureHitBaseCost = nbt.m_128459_("SelectedDomainSureHitBaseCost");
			SelectedDomainSureHitCategory = nbt.m_128459_("SelectedDomainSureHitCategory");
			SoulClashTakeoverProgress = nbt.m_128459_("SoulClashTakeoverProgress");
			SoulClashPendingAllianceExpiry = nbt.m_128459_("SoulClashPendingAllianceExpiry");
			BodyCreationFreezeTick = nbt.m_128459_("BodyCreationFreezeTick");
			SkillTreeUnlocked = nbt.m_128471_("SkillTreeUnlocked");
			Imbuing = nbt.m_128471_("Imbuing");
			Boosting = nbt.m_128471_("Boosting");
			Harden = nbt.m_128471_("Harden");
			BuffsApplied = nbt.m_128471_("BuffsApplied");
			AutoState = nbt.m_128471_("AutoState");
			Visible = nbt.m_128471_("Visible");
			UsingAT = nbt.m_128471_("UsingAT");
			CanOD = nbt.m_128471_("CanOD");
			NoCooldowns = nbt.m_128471_("NoCooldowns");
			CanDA = nbt.m_128471_("CanDA");
			CanChangeSureHit = nbt.m_128471_("CanChangeSureHit");
			UsedBodyCreation = nbt.m_128471_("UsedBodyCreation");
			Phase1Applied = nbt.m_128471_("Phase1Applied");
			Phase2Applied = nbt.m_128471_("Phase2Applied");
			Phase3Applied = nbt.m_128471_("Phase3Applied");
			Phase2LevelGiven = nbt.m_128471_("Phase2LevelGiven");
			ReportAgreementAnswered = nbt.m_128471_("ReportAgreementAnswered");
			ReportAgreementAccepted = nbt.m_128471_("ReportAgreementAccepted");
			SoulClashAlliance = nbt.m_128471_("SoulClashAlliance");
			CurTrait = nbt.m_128461_("CurTrait");
			SkillTreePurchases = nbt.m_128461_("SkillTreePurchases");
			SkillTreeDisabledUpgrades = nbt.m_128461_("SkillTreeDisabledUpgrades");
			SkillTreeActiveFinal = nbt.m_128461_("SkillTreeActiveFinal");
			BuffedCTs = nbt.m_128461_("BuffedCTs");
			RecentKillCooldowns = nbt.m_128461_("RecentKillCooldowns");
			PendingBodySample = nbt.m_128461_("PendingBodySample");
			PendingGeneratedBody = nbt.m_128461_("PendingGeneratedBody");
			CollectedBodySamples = nbt.m_128461_("CollectedBodySamples");
			BodyDisplayName = nbt.m_128461_("BodyDisplayName");
			FriendlyBodyMobIds = nbt.m_128461_("FriendlyBodyMobIds");
			SoulBinded = nbt.m_128461_("SoulBinded");
			ActualQuestion = nbt.m_128461_("ActualQuestion");
			SelectedDomainSureHitName = nbt.m_128461_("SelectedDomainSureHitName");
			SoulClashPartnerUuid = nbt.m_128461_("SoulClashPartnerUuid");
			SoulClashControllerUuid = nbt.m_128461_("SoulClashControllerUuid");
			SoulClashSnapshot = nbt.m_128461_("SoulClashSnapshot");
			SoulClashTraitCache = nbt.m_128461_("SoulClashTraitCache");
			SoulClashPendingAllianceFrom = nbt.m_128461_("SoulClashPendingAllianceFrom");
		}
	}

	public static class PlayerVariablesSyncMessage {
		private final PlayerVariables data;

		public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
			// Decodes into a new PlayerVariables, so a received message owns its own copy.
			this.data = new PlayerVariables();
			this.data.readNBT(buffer.m_130260_());
		}

		public PlayerVariablesSyncMessage(PlayerVariables data) {
			// Holds the given object itself, not a copy.
			this.data = data;
		}

		public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
			// The cast holds because writeNBT builds and returns a CompoundTag.
			buffer.m_130079_((CompoundTag) message.data.writeNBT());
		}

		public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				// Only the client applies the data, copying it into its existing capability object
				// so references other code holds stay current; if the capability is missing,
				// orElse yields a throwaway instance and the values are lost.
				if (!context.getDirection().getReceptionSide().isServer()) {
					PlayerVariables variables = Minecraft.m_91087_().f_91074_.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
					variables.readNBT(message.data.writeNBT());
				}
			});
			context.setPacketHandled(true);
		}
	}
}
