/*
 * Interface that adds nothing to ScreenStackHostDelegate and only renames that contract.
 */
package app.screens;

public interface ScreenStackHost extends ScreenStackHostDelegate {
}
