package app.bridge;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Joins a set of {@link LibraryVersion}s, plus the versions held by a {@link MultiDispatcher},
 * into a version string.
 */
public final class LibraryVersionSet {
  /**
   * Fixed at construction; only the registry part of getVersionString can change later.
   */
  public final String versionsString;
  public final MultiDispatcher registry;

  public LibraryVersionSet(Set versions, MultiDispatcher registry) {
    this.versionsString = joinVersions(versions);
    this.registry = registry;
  }

  /**
   * Each element must be a LibraryVersion. Output order follows the set's iterator, with no
   * trailing space, and an empty set gives an empty string. Example: a/1 and b/2 join to "a/1
   * b/2".
   */
  public static String joinVersions(Set versions) {
    StringBuilder builder = new StringBuilder();
    Iterator iterator = versions.iterator();
    while (iterator.hasNext()) {
      LibraryVersion entry = (LibraryVersion) iterator.next();
      builder.append(entry.libraryName);
      builder.append('/');
      builder.append(entry.version);
      if (iterator.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }

  /**
   * Formats the stored versions followed by the registry's current versions, each as
   * "name/version", separated by a space character.
   *
   * <p>The string returned can change over the life-cycle of the object as the registry's
   * versions change.
   *
   * @return the string representing the library versions
   */
  public String getVersionString() {
    String string = versionsString;
    Set stringSet;
    // Locks on the registry's own set while taking the view.
    synchronized ((HashSet) registry.versions) {
      stringSet = Collections.unmodifiableSet((HashSet) registry.versions);
    }
    // An empty registry returns the stored string alone, with no separator added.
    if (stringSet.isEmpty()) {
      return string;
    }
    StringBuilder builder = new StringBuilder().append(string).append(' ');
    String registered;
    synchronized ((HashSet) registry.versions) {
      registered = joinVersions(Collections.unmodifiableSet((HashSet) registry.versions));
    }
    return builder.append(registered).toString();
  }
}
