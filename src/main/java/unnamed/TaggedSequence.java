/*
 * Writes its elements under tag 49. computeSize counts 4 bytes with the tag or 3 without, plus
 * each element's size including its own tag: two 5-byte elements with the tag give 14.
 */
package unnamed;

import java.io.IOException;

public final class TaggedSequence extends AlgorithmIdentifier {

   public TaggedSequence(Element[] elements) {
      super(false, elements);
   }

   @Override
   public final void writeTo(StreamWriter aOut, boolean withTag) throws IOException {
      aOut.writeArray(withTag, 49, this.elements);
   }

   @Override
   public final int computeSize(boolean withTag) {
      int contentsLength = withTag?4:3;

      for(Element element : this.elements) {
         contentsLength += element.getRoot().computeSize(true);
      }

      return contentsLength;
   }

   public TaggedSequence(ContextNode parser) {
      super(parser);
   }
}
