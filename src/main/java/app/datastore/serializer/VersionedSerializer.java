/*
 * Marker interface that extends DataStore's Serializer without adding any members.
 */
package app.datastore.serializer;

import androidx.datastore.core.Serializer;

public interface VersionedSerializer extends Serializer {}
