// Stand-in for blaze3d's audio Library: only the channel pools savev names; no OpenAL here.
package com.mojang.blaze3d.audio;

public class Library {
	public enum Pool {
		STATIC,
		STREAMING
	}
}
