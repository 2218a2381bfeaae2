package com.ixvevio.drawing.common;

/** The key under which an element stores a resource in an asset manager. */
public final class ResourceId {
}
