/*
 * Presents the attributes of the pull parser's current element through the SAX Attributes
 * interface. Only index-based queries are answered: name-based lookups return -1 or null, and
 * every getType returns null, so callers must iterate by index. The parser field must be set and
 * sitting on a start tag before any call.
 */
package velnonor;

import org.xml.sax.Attributes;
import org.xmlpull.v1.XmlPullParser;

public final class XmlPullAttributes implements Attributes {
   public XmlPullParser parser;

   @Override
   public final int getIndex(String uri, String localName) {
      return -1;
   }

   @Override
   public final int getLength() {
      // XmlPullParser returns -1 here when the parser is not on a start tag.
      return this.parser.getAttributeCount();
   }

   @Override
   public final String getLocalName(int index) {
      return this.parser.getAttributeName(index);
   }

   @Override
   public final String getQName(int index) {
      XmlPullParser parser = this.parser;
      String attributeName = parser.getAttributeName(index);
      String prefix = parser.getAttributePrefix(index);
      String qName;
      // A prefixed attribute becomes prefix:name, so xlink with href gives xlink:href; an
      // unprefixed attribute keeps its bare name.
      if (parser.getAttributePrefix(index) != null) {
         StringBuilder builder = new StringBuilder();
         builder.append(prefix);
         builder.append(":");
         builder.append(attributeName);
         qName = builder.toString();
      } else {
         qName = attributeName;
      }

      return qName;
   }

   @Override
   public final String getType(int index) {
      return null;
   }

   @Override
   public final String getType(String uri, String localName) {
      return null;
   }

   @Override
   public final String getType(String qName) {
      return null;
   }

   @Override
   public final String getURI(int index) {
      return this.parser.getAttributeNamespace(index);
   }

   @Override
   public final String getValue(int index) {
      return this.parser.getAttributeValue(index);
   }

   @Override
   public final String getValue(String uri, String localName) {
      return null;
   }

   @Override
   public final String getValue(String qName) {
      return null;
   }

   @Override
   public final int getIndex(String qName) {
      return -1;
   }
}
