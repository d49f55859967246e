// Stand-in for Minecraft's MeshDefinition: an (empty) mesh to build a layer from.
package net.minecraft.client.model.geom.builders;

public class MeshDefinition {
}
