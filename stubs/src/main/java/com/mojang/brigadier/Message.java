// Stand-in for Mojang brigadier's Message: only what savev calls; not the real class.
package com.mojang.brigadier;

public interface Message {
	String getString();
}
