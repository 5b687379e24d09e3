/*
 * Looks up a string property value by its key.
 */
package rsd.gui;

public interface PropertyController {
	public String getProperty(String key);
}
