/*
 * Declares the mod's custom world game rules as static keys. Each key is built from a name string,
 * the PLAYER category and a default value. Integer rules default to values such as 998, 900,
 * 18000, 34 and 10000; boolean rules default to true or false. The keys exist as soon as the class
 * is initialized, and the MOD-bus subscriber annotation makes Forge load the class during setup
 * even though it declares no event handlers.
 */
package net.mcreator.savev.init;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SavevModGameRules {
	/**
	 * The integer rule is stored under the name baseBlackFlashChance with default 998.
	 */
	public static final GameRules.Key<GameRules.IntegerValue> BASE_BLACK_FLASH_CHANCE = GameRules.m_46189_("baseBlackFlashChance", GameRules.Category.PLAYER, GameRules.IntegerValue.m_46312_(998));
	public static final GameRules.Key<GameRules.IntegerValue> CE_GROWTH_RATE = GameRules.m_46189_("cEGrowthRate", GameRules.Category.PLAYER, GameRules.IntegerValue.m_46312_(1));
	public static final GameRules.Key<GameRules.BooleanValue> CE_MASTERY_MODE = GameRules.m_46189_("cEMasteryMode", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));
	public static final GameRules.Key<GameRules.IntegerValue> DIFFICULTY_PROGRESSION = GameRules.m_46189_("difficultyProgression", GameRules.Category.PLAYER, GameRules.IntegerValue.m_46312_(1));
	public static final GameRules.Key<GameRules.BooleanValue> HARD_MODE = GameRules.m_46189_("hardMode", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));
	/**
	 * The maxBFChance default of 900 is lower than the 998 default of BASE_BLACK_FLASH_CHANCE.
	 */
	public static final GameRules.Key<GameRules.IntegerValue> MAX_BF_CHANCE = GameRules.m_46189_("maxBFChance", GameRules.Category.PLAYER, GameRules.IntegerValue.m_46312_(900));
	/**
	 * The largest integer default in this class is 18000, for maximumCE.
	 */
	public static final GameRules.Key<GameRules.IntegerValue> MAXIMUM_CE = GameRules.m_46189_("maximumCE", GameRules.Category.PLAYER, GameRules.IntegerValue.m_46312_(18000));
	public static final GameRules.Key<GameRules.IntegerValue> MAXIMUM_POWER = GameRules.m_46189_("maximumPower", GameRules.Category.PLAYER, GameRules.IntegerValue.m_46312_(34));
	public static final GameRules.Key<GameRules.IntegerValue> MAX_OUTPUT = GameRules.m_46189_("maxOutput", GameRules.Category.PLAYER, GameRules.IntegerValue.m_46312_(10));
	public static final GameRules.Key<GameRules.BooleanValue> NO_BRAIN_DMG = GameRules.m_46189_("noBrainDMG", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));
	public static final GameRules.Key<GameRules.BooleanValue> NO_FATIGUE = GameRules.m_46189_("noFatigue", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));
	/**
	 * The rule name is the string nONCANON with that exact casing, which differs from the constant
	 * name, so commands must type it as written.
	 */
	public static final GameRules.Key<GameRules.BooleanValue> NONCANON = GameRules.m_46189_("nONCANON", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
	public static final GameRules.Key<GameRules.BooleanValue> NO_STUN = GameRules.m_46189_("noStun", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));
	public static final GameRules.Key<GameRules.IntegerValue> OUTPUT_SPEED = GameRules.m_46189_("outputSpeed", GameRules.Category.PLAYER, GameRules.IntegerValue.m_46312_(1));
	public static final GameRules.Key<GameRules.BooleanValue> POWER_GROWTH = GameRules.m_46189_("powerGrowth", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));
	/**
	 * The rule is registered under the single-letter name x, with an integer default of 10000.
	 */
	public static final GameRules.Key<GameRules.IntegerValue> X = GameRules.m_46189_("x", GameRules.Category.PLAYER, GameRules.IntegerValue.m_46312_(10000));
	/**
	 * The four boolean rules from yutaNoCopies down to fallBack all default to true; the other
	 * boolean rules here default to false.
	 */
	public static final GameRules.Key<GameRules.BooleanValue> YUTA_NO_COPIES = GameRules.m_46189_("yutaNoCopies", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
	public static final GameRules.Key<GameRules.BooleanValue> CANON_CLASHES = GameRules.m_46189_("canonClashes", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
	public static final GameRules.Key<GameRules.BooleanValue> FALL_BACK = GameRules.m_46189_("fallBack", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
}
