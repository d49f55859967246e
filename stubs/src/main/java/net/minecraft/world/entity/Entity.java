// Stand-in for Minecraft's Entity: only what savev calls; not the real class.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.INBTSerializable;

public abstract class Entity extends net.minecraftforge.common.capabilities.CapabilityProvider<Entity> implements net.minecraft.commands.CommandSource {
	private static int nextId = 1;

	private final int id = nextId++;
	private final EntityType<?> type;
	private Level level;
	protected UUID uuid = UUID.randomUUID();
	protected final RandomSource random = RandomSource.m_216327_();
	private double x, y, z;
	private float yRot, xRot;
	public int f_19797_; // tickCount
	private Component customName;
	private CompoundTag persistentData;
	private boolean removed, silent, noGravity, invulnerable, invisible, shiftKeyDown, sprinting;
	private int remainingFireTicks, airSupply = 300;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.gatherCapabilities();
	}

	public int m_19879_() {
		return id;
	}

	public EntityType<?> m_6095_() {
		return type;
	}

	public Level m_9236_() {
		return level;
	}

	public MinecraftServer m_20194_() {
		return level instanceof ServerLevel sl ? sl.m_7654_() : null;
	}

	public RandomSource m_217043_() {
		return random;
	}

	public UUID m_20148_() {
		return uuid;
	}

	public String m_20149_() {
		return uuid.toString();
	}

	// --- position and rotation ---
	public double m_20185_() {
		return x;
	}

	public double m_20186_() {
		return y;
	}

	public double m_20189_() {
		return z;
	}

	public Vec3 m_20182_() {
		return new Vec3(x, y, z);
	}

	public BlockPos m_20183_() {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public void m_6034_(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void m_7678_(double x, double y, double z, float yRot, float xRot) {
		m_6034_(x, y, z);
		this.yRot = yRot;
		this.xRot = xRot;
	}

	public float m_146908_() {
		return yRot;
	}

	public float m_146909_() {
		return xRot;
	}

	// getRotationVector (x rot, y rot); Vec2 here is still a bare declaration without its (x, y) constructor
	public Vec2 m_20155_() {
		return new Vec2(m_146909_(), m_146908_());
	}

	public Direction m_6350_() {
		int i = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
		return switch (i) {
			case 0 -> Direction.SOUTH;
			case 1 -> Direction.WEST;
			case 2 -> Direction.NORTH;
			default -> Direction.EAST;
		};
	}

	/**
	 * partialTicks is ignored and the current rotation used, unlike Minecraft, which interpolates
	 * from the previous tick's rotation.
	 */
	public Vec3 m_20252_(float partialTicks) {
		double xr = Math.toRadians(xRot), yr = Math.toRadians(-yRot);
		double cos = Math.cos(xr);
		return new Vec3(Math.sin(yr) * cos, -Math.sin(xr), Math.cos(yr) * cos);
	}

	public float m_20192_() {
		// Eye height ignores pose here: crouching keeps 1.62 for players, unlike Minecraft, which
		// lowers it.
		return type == EntityType.f_20532_ ? 1.62F : type.m_20679_() * 0.85F;
	}

	/**
	 * partialTicks is ignored here; Minecraft interpolates the position between ticks.
	 */
	public Vec3 m_20299_(float partialTicks) {
		return m_146892_();
	}

	public Vec3 m_146892_() {
		return new Vec3(x, y + m_20192_(), z);
	}

	public AABB m_20191_() {
		double hw = type.m_20678_() / 2.0;
		return new AABB(x - hw, y, z - hw, x + hw, y + type.m_20679_(), z + hw);
	}

	public double m_20238_(Vec3 v) {
		double dx = x - v.f_82479_, dy = y - v.f_82480_, dz = z - v.f_82481_;
		return dx * dx + dy * dy + dz * dz;
	}

	public double m_20280_(Entity e) {
		return m_20238_(e.m_20182_());
	}

	// --- names ---
	public Component m_7755_() {
		return customName != null ? customName : type.m_20676_();
	}

	public Component m_5446_() {
		return m_7755_();
	}

	public boolean m_8077_() {
		return customName != null;
	}

	// --- flags ---
	public void m_20225_(boolean v) {
		silent = v;
	}

	public void m_20242_(boolean v) {
		noGravity = v;
	}

	public void m_20331_(boolean v) {
		invulnerable = v;
	}

	public boolean m_20147_() {
		return invulnerable;
	}

	public void m_6842_(boolean v) {
		invisible = v;
	}

	public boolean m_20145_() {
		return invisible;
	}

	// getPermissionLevel
	protected int m_8088_() {
		return 0;
	}

	// hasPermissions
	public boolean m_20310_(int level) {
		return m_8088_() >= level;
	}

	public void m_20260_(boolean v) {
		shiftKeyDown = v;
	}

	public boolean m_6144_() {
		return shiftKeyDown;
	}

	public boolean m_20142_() {
		return sprinting;
	}

	public int m_20094_() {
		return remainingFireTicks;
	}

	public void m_7311_(int ticks) {
		remainingFireTicks = ticks;
	}

	public int m_20146_() {
		return airSupply;
	}

	public void m_20301_(int air) {
		airSupply = air;
	}

	public boolean m_7307_(Entity other) {
		return false; // no teams here
	}

	// --- life ---
	public boolean m_6084_() {
		return !removed;
	}

	public boolean m_213877_() {
		return removed;
	}

	public void m_146870_() {
		removed = true;
	}

	public void m_6074_() {
		m_146870_();
	}

	private static final DamageSources DAMAGE_SOURCES = new DamageSources();

	// damageSources
	public DamageSources m_269291_() {
		return DAMAGE_SOURCES;
	}

	public boolean m_6469_(DamageSource source, float amount) {
		return false;
	}

	/**
	 * Fire only counts down here; Minecraft also hurts a burning entity every 20 ticks.
	 */
	public void m_8119_() {
		f_19797_++;
		if (remainingFireTicks > 0)
			remainingFireTicks--;
	}

	// --- data ---
	public CompoundTag getPersistentData() {
		if (persistentData == null)
			persistentData = new CompoundTag();
		return persistentData;
	}

	public CompoundTag m_20240_(CompoundTag tag) {
		// The UUID is stored as a string and no position or rotation is written, unlike Minecraft,
		// which stores the UUID as an int array and saves Pos and Rotation.
		tag.m_128359_("UUID", uuid.toString());
		if (customName != null)
			tag.m_128359_("CustomName", customName.getString());
		m_7380_(tag);
		if (persistentData != null)
			tag.m_128365_("ForgeData", persistentData.m_6426_());
		CompoundTag caps = new CompoundTag();
		getCapabilityProviders().forEach((key, provider) -> {
			if (provider instanceof INBTSerializable<?> s)
				caps.m_128365_(key.toString(), s.serializeNBT());
		});
		if (!caps.m_128456_())
			tag.m_128365_("ForgeCaps", caps);
		return tag;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void m_20258_(CompoundTag tag) {
		if (tag.m_128441_("ForgeData"))
			persistentData = tag.m_128469_("ForgeData").m_6426_();
		if (tag.m_128441_("ForgeCaps")) {
			CompoundTag caps = tag.m_128469_("ForgeCaps");
			getCapabilityProviders().forEach((key, provider) -> {
				if (provider instanceof INBTSerializable s && caps.m_128441_(key.toString()))
					s.deserializeNBT(caps.m_128423_(key.toString()));
			});
		}
		// UUID, custom name and position are not read back here, unlike Minecraft's load.
		m_7378_(tag);
	}

	// defineSynchedData (nothing is synched here)
	protected void m_8097_() {
	}

	// interact: right-clicked by a player
	public InteractionResult m_6096_(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	protected void m_7380_(CompoundTag tag) {
	}

	protected void m_7378_(CompoundTag tag) {
	}

	// --- CommandSource ---
	public void m_213846_(Component message) {
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + "]";
	}
}
