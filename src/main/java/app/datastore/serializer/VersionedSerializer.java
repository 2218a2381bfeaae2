package app.datastore.serializer;

/**
 * Declares no members of its own; everything comes from BaseSerializer.
 */
public interface VersionedSerializer extends BaseSerializer {}
