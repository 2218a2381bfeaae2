/*
 * Value object pairing a library name with a version string. The version is required while the
 * name may be null, and equals and hashCode compare both fields with that null name allowed, so
 * equal pairs hash alike.
 */
package app.bridge;

/**
 * A library name and its version.
 */
public final class LibraryVersion {
  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    // Only version is checked, so a null libraryName is accepted and later handled by equals and
    // hashCode.
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public String toString() {
    return "LibraryVersion{"
        + "libraryName="
        + libraryName
        + ", "
        + "version="
        + version
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion that = (LibraryVersion) o;
      return (this.libraryName == null
              ? that.libraryName == null
              : this.libraryName.equals(that.libraryName))
          && (this.version.equals(that.version));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds both hashes with multiplier 1000003 and XOR; a null name contributes 0 before the
    // version hash is mixed in.
    int h = 1;
    h *= 1000003;
    h ^= (libraryName == null) ? 0 : libraryName.hashCode();
    h *= 1000003;
    h ^= version.hashCode();
    return h;
  }
}
