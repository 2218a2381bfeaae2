package app.renderer;

import app.descriptors.ClassLookup;

/**
 * Implementations return the text for a ClassLookup, with the TextRenderer passed in.
 */
public interface ClassifierNameStrategy {
    String render(ClassLookup classLookup, TextRenderer renderer);
}
