/*
 * Declares accessors for an element's id and for its name, class, extra and style sets. The
 * setters take HashSet, while the getters return a raw Set.
 */
package velnonor;

import java.util.HashSet;
import java.util.Set;

/**
 * An element carrying an id and the name, class, extra and style sets that the parser fills in.
 */
public interface SvgStylable {
   String getId();

   void setId(String id);

   Set getNames();

   void setNames(HashSet names);

   Set getTransformNames();

   void setClasses(HashSet classes);

   Set getExtras();

   void setExtras(HashSet extras);

   Set getStyles();

   void setStyles(HashSet styles);
}
