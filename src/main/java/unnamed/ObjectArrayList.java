/*
 * Growable list backed by an array: elements occupy array positions 0 to size-1, and any spare
 * capacity follows them. Every mutator first calls ensureMutable and then bumps modCount. Index
 * checks throw with an "Index:…, Size:…" message. The shared EMPTY instance is marked immutable in
 * the static block.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends AbstractMutableList implements RandomAccess {
   public static final ObjectArrayList EMPTY;
   public Object[] array;
   public int size;

   static {
      ObjectArrayList emptyList = new ObjectArrayList(0, new Object[0]);
      EMPTY = emptyList;
      // Clearing isMutable makes ensureMutable treat this shared empty list as unchangeable.
      emptyList.isMutable = false;
   }

   public ObjectArrayList(int size, Object[] array) {
      this.array = array;
      this.size = size;
   }

   public final void add(int index, Object element) {
      this.ensureMutable();
      // An index equal to size is accepted and appends to the end; a negative index or one larger
      // than size throws.
      if (index >= 0) {
         int listSize = this.size;
         if (index <= listSize) {
            Object[] currentArray = this.array;
            // When there is spare capacity, the tail from index onward is shifted right by one in
            // place.
            if (listSize < currentArray.length) {
               System.arraycopy(currentArray, index, currentArray, index + 1, listSize - index);
            } else {
               // Resize array if no space left
               Object[] result = new Object[(listSize * 3 / 2) + 1];
               // The new capacity is size*3/2+1, so 4 becomes 7 and 0 becomes 1. The prefix and
               // the tail are copied separately, leaving slot index free for the new element.
               System.arraycopy(currentArray, 0, result, 0, index);
               System.arraycopy(this.array, index, result, index + 1, this.size - index);
               this.array = result;
            }

            this.array[index] = element;
            ++this.size;
            ++this.modCount;
            return;
         }
      }

      throw new IndexOutOfBoundsException(this.outOfBoundsMessage(index));
   }

   /**
    * fromIndex must be at least size, otherwise IllegalArgumentException is thrown. The result is
    * a new list with the same size whose array has capacity fromIndex.
    */
   public final IndexedList subListFrom(int fromIndex) {
      if (fromIndex < this.size) {
         throw new IllegalArgumentException();
      } else {
         // Copy the backing array into one of the requested length
         Object[] resized = Arrays.copyOf(this.array, fromIndex);
         return new ObjectArrayList(this.size, resized);
      }
   }

   public final Object get(int index) {
      this.checkIndex(index);
      // checkIndex runs first, so slots at or beyond size are never returned.
      return array[index];
   }


   public final String outOfBoundsMessage(int index) {
      int listSize = this.size;
      // 35 is only the builder's starting capacity; it grows if the message is longer.
      StringBuilder builder = new StringBuilder(35);
      return builder.append("Index:").append(index).append(", Size:").append(listSize).toString();
   }


   public final void checkIndex(int index) {
      if (index < 0 || index >= this.size) {
         throw new IndexOutOfBoundsException(this.outOfBoundsMessage(index));
      }
   }

   public final Object remove(int index) {
      this.ensureMutable();
      this.checkIndex(index);
      Object[] currentArray = this.array;
      Object removed = currentArray[index];
      int listSize = this.size;
      // The tail is shifted left by one only when the removed element was not the last one.
      if (index < listSize - 1) {
         System.arraycopy(currentArray, index + 1, currentArray, index, listSize - index - 1);
      }

      --this.size;
      ++this.modCount;
      return removed;
   }

   public final Object set(int index, Object element) {
      this.ensureMutable();
      this.checkIndex(index);
      Object[] currentArray = this.array;
      Object previous = currentArray[index];
      currentArray[index] = element;
      ++this.modCount;
      return previous;
   }

   public final int size() {
      return this.size;
   }

   public final boolean add(Object element) {
      this.ensureMutable();
      int listSize = this.size;
      Object[] currentArray = this.array;
      // The array grows only when it is full, using the same size*3/2+1 rule as insertion at an
      // index, so capacity 10 grows to 16.
      if (listSize == currentArray.length) {
         this.array = Arrays.copyOf(currentArray, listSize * 3 / 2 + 1);
      }

      Object[] target = this.array;
      ++this.modCount;
      ++this.size;
      // listSize holds the size before the increment, so the element lands directly after the last
      // existing one.
      target[listSize] = element;
      return true;
   }
}
