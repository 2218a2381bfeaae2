/*
 * Forwards SAX parse events to a held q_2 object. Document start goes to E, element start and end
 * go to F and c, and character data goes to G as a new String. Processing instructions are wrapped
 * in a p_2 and passed to the static y. Because the calls arrive in SAX order, q_2 sees E first,
 * then nested F and c pairs.
 */
package velnonor;

import com.caverock.androidsvg.SVGParseException;

import org.xml.sax.Attributes;
import org.xml.sax.ext.DefaultHandler2;

public final class SvgContentHandler extends DefaultHandler2 {
   public final com.caverock.androidsvg.q_2 svg;

   public SvgContentHandler(com.caverock.androidsvg.q_2 svg) {
      this.svg = svg;
   }

   @Override
   public final void characters(char[] chars, int start, int length) throws SVGParseException {
      // Copies only the given slice, from chars[start] for length characters, since SAX may reuse
      // the array between calls.
      String text = new String(chars, start, length);
      this.svg.G(text);
   }

   @Override
   public final void endDocument() {
      // Nothing to finish at the end of the document.
   }

   @Override
   public final void endElement(String uri, String localName, String qName) {
      this.svg.c(uri, localName, qName);
   }

   @Override
   public final void processingInstruction(String target, String data) {
      com.caverock.androidsvg.q_2.y(new com.caverock.androidsvg.p_2(data));
      // The result is not used; stylesheet instructions are not processed further.
      target.equals("xml-stylesheet");
   }

   @Override
   public final void startDocument() {
      this.svg.E();
   }

   @Override
   public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SVGParseException {
      this.svg.F(uri, localName, qName, attributes);
   }
}
