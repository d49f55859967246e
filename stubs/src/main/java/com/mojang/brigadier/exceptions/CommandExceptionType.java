// Stand-in for Mojang brigadier's CommandExceptionType: only what savev calls; not the real class.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
