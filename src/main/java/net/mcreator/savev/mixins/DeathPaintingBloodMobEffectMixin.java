/*
 * Takes over the per-tick behaviour of DeathPaintingBloodMobEffect. Each applyEffectTick first
 * passes the entity and its own level to ShrineBloodArtBloodEffectProcedure. The effect's default
 * tick is skipped whenever that procedure reports true.
 */
package net.mcreator.savev.mixins;

import net.mcreator.jujutsucraft.potion.DeathPaintingBloodMobEffect;
import net.mcreator.savev.procedures.ShrineBloodArtBloodEffectProcedure;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// 特定のクラスのメソッドに介入して挙動を書き換えるための、Mixin のアノテーション
@Mixin(DeathPaintingBloodMobEffect.class)
public class DeathPaintingBloodMobEffectMixin {
	
	// 特定のMixinクラス内のメソッドに対して追加の処理を挿入するためのアノテーション
	@Inject(method = {"applyEffectTick"}, at = {@At("HEAD")}, cancellable = true)
	
	// 変更したいメソッドの処理の始まりと同時に、「cancellable = true」の設定によって処理を遮断
	private void savev$handleShrineBloodArt(LivingEntity entity, int amplifier, CallbackInfo ci) {
		// This runs before the check, so the line is printed on every tick of every affected
		// entity, including entities the procedure does not handle.
		System.out.println("Mixin triggered"); // mixin が何か動いているか判定するコンソールを出力する
	
		// ShrineBloodArtBloodEffectProcedure が true になったら処理を遮断して、元の処理を行われないようにする
		if (ShrineBloodArtBloodEffectProcedure.execute(entity.m_9236_(), entity)) {
			ci.cancel();  // 元の処理をキャンセル
		}
	}
}
