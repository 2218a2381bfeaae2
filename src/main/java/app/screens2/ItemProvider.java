/*
 * Declares the single-method contract for anything that supplies a toolbar menu item.
 */
package app.screens2;

public interface ItemProvider {
    ToolbarMenuItem getItem();
}
