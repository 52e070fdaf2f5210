// Stand-in for Bukkit's plugin description
package org.bukkit.plugin;

import java.util.*;

public class PluginDescriptionFile {
	/**
	 * Exposes the raw plugin.yml map, which Bukkit keeps private.
	 */
	public Map<String, Object> yml;

	public PluginDescriptionFile(Map<String, Object> yml) { this.yml = yml; }
	public List<?> getAuthors() { return (List<?>) yml.get("authors"); }
	public String getVersion() { return (String) yml.get("version"); }
	public String getWebsite() { return (String) yml.get("website"); }
}
