// Stand-in for Minecraft's ResourceLocation: only what savev calls; not the real class.
package net.minecraft.resources;

public class ResourceLocation implements Comparable<ResourceLocation> {
	private final String namespace;
	private final String path;

	public ResourceLocation(String namespace, String path) {
		// A bad character throws IllegalArgumentException here, where Minecraft throws its own
		// ResourceLocationException.
		if (!validNamespace(namespace) || !validPath(path))
			throw new IllegalArgumentException("Non [a-z0-9_.-] character in resource location: " + namespace + ":" + path);
		this.namespace = namespace;
		this.path = path;
	}

	// "ns:path", or "path" in the minecraft namespace
	public ResourceLocation(String id) {
		this(namespaceOf(id), pathOf(id));
	}

	private static String namespaceOf(String id) {
		int colon = id.indexOf(':');
		return colon > 0 ? id.substring(0, colon) : "minecraft";
	}

	private static String pathOf(String id) {
		int colon = id.indexOf(':');
		return colon >= 0 ? id.substring(colon + 1) : id;
	}

	private static boolean validNamespace(String s) {
		return s != null && s.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9');
	}

	private static boolean validPath(String s) {
		return s != null && s.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || c == '/' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9');
	}

	// tryParse: null when invalid
	public static ResourceLocation m_135820_(String id) {
		if (id == null || !validNamespace(namespaceOf(id)) || !validPath(pathOf(id)))
			return null;
		return new ResourceLocation(id);
	}

	// getNamespace
	public String m_135827_() {
		return namespace;
	}

	// getPath
	public String m_135815_() {
		return path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
	}

	@Override
	public int hashCode() {
		return 31 * namespace.hashCode() + path.hashCode();
	}

	@Override
	public int compareTo(ResourceLocation o) {
		int c = path.compareTo(o.path);
		return c != 0 ? c : namespace.compareTo(o.namespace);
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
