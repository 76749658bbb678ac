/*
 * Encodes a list of elements as a constructed value with tag 49. The total encoded size of the
 * children is cached in cachedSize, where -1 means not yet computed. Each child is reached through
 * getRoot().asGroup(). writeTo writes the length and then each child, taking the length either
 * from the cache or from a pass that also collects the children.
 */
package unnamed;

import java.io.IOException;

public final class FieldListMessage extends AlgorithmIdentifier {
   public int cachedSize;

   public int computeSize(boolean withFlag) {
      return StreamWriter.sizeWithFlag(this.computeFieldsSize(), withFlag);
   }

   /**
    * Sums each child's full encoded size, including the child's own tag. Any negative cache value
    * triggers the sum, and an empty list caches 0.
    */
   public final int computeFieldsSize() {
      if (this.cachedSize < 0) {
         int total = 0;

         for (Element element : this.elements) {
            total += element.getRoot().asGroup().computeSize(true);
         }

         this.cachedSize = total;
      }

      return this.cachedSize;
   }

   public ByteValue asGroup() {
      return this;
   }

   public void writeTo(StreamWriter writer, boolean withFlag) throws IOException {
      writer.writeFlag(49, withFlag);
      BaseWriter itemWriter = writer.createWriter();
      Element[] elements = this.elements;
      int count = elements.length;
      ByteValue[] values;
      int index;
      int position;
      // When the size is already known, or there are more than 16 children, the length comes from
      // computeFieldsSize and each child is resolved again as it is written. Otherwise each child
      // is resolved once into values and reused. For example, three children of sizes 3, 5 and 2
      // give a length of 10.
      if (this.cachedSize >= 0 || count > 16) {
         writer.writeLength(this.computeFieldsSize());

         for (index = 0; index < count; ++index) {
            itemWriter.writeItem(elements[index].getRoot());
         }

         return;
      }

      values = new ByteValue[count];
      position = 0;

      // In this loop index accumulates the byte total while position walks the children; index is
      // reused as a plain counter afterwards.
      for (index = 0; position < count; ++position) {
         ByteValue value = elements[position].getRoot().asGroup();
         values[position] = value;
         index += value.computeSize(true);
      }

      this.cachedSize = index;
      writer.writeLength(index);

      for (index = 0; index < count; ++index) {
         itemWriter.writeItem(values[index]);
      }
   }

   /**
    * Every constructor sets the cache to -1 so that the first size request computes it.
    */
   public FieldListMessage() {
      this.cachedSize = -1;
   }

   public FieldListMessage(ContextNode node) {
      super(node);
      this.cachedSize = -1;
   }

   public FieldListMessage(boolean flag, Element[] elements) {
      super(flag, elements);
      this.cachedSize = -1;
   }
}
