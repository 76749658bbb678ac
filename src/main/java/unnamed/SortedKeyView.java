/*
 * Sorted set view over the keys of a SortedMap that belongs to an owner map. Ordering queries are
 * answered from the map's comparator and its first and last keys. Range views wrap the matching
 * submap in a new SortedKeyView with the same owner, so range views can be nested to any depth.
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedKeyView extends AbstractCollectionView implements SortedSet {
   public final MapBase owner;

   public SortedKeyView(MapBase owner, SortedMap map) {
      super(owner, map);
      this.owner = owner;
   }

   /**
    * SortedMap.comparator returns null for natural ordering, so this method does too.
    */
   public final Comparator comparator() {
      return backingMap().comparator();
   }

   /**
    * On an empty map this throws NoSuchElementException, as SortedMap.firstKey does; last behaves
    * the same way.
    */
   public final Object first() {
      return backingMap().firstKey();
   }

   public SortedSet headSet(Object toElement) {
      SortedMap<Object, Object> headMap = backingMap().headMap(toElement);
      return new SortedKeyView(owner, headMap);
   }

   public final Object last() {
      return backingMap().lastKey();
   }

   public SortedMap backingMap() {
      return (SortedMap) map;
   }

   public SortedSet subSet(Object fromElement, Object toElement) {
      SortedMap<Object, Object> subMap = backingMap().subMap(fromElement, toElement);
      return new SortedKeyView(owner, subMap);
   }

   public SortedSet tailSet(Object fromElement) {
      SortedMap<Object, Object> tailMap = backingMap().tailMap(fromElement);
      return new SortedKeyView(owner, tailMap);
   }
}
