/*
 * One comparator class whose kind picks the ordering. Kind 0 orders label records by the last
 * dotted part of the path's parent, 1 by custom attribute key, 2 by a fixed-length file-name
 * prefix, and any other kind by file name in reverse.
 */
package unnamed;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

public final class SortKeyComparator implements Comparator {
  public final int kind;
  
  public SortKeyComparator(int kind) {
    this.kind = kind;
  }
  
  @Override
  public final int compare(Object first, Object second) {
    switch (this.kind) {
      case 0: {
        String path1 = ((LabelRecord)first).path;
        String path2 = ((LabelRecord)second).path;
        // The part after the last slash is dropped only when that slash is past index 1. For
        // example, a.b.c/x becomes a.b.c, and the text after its last dot is used when
        // PathStrings.dotCount reports a count above zero.
        int j = path1.lastIndexOf('/');
        if (j > 1)
          path1 = path1.substring(0, j); 
        String key1 = (PathStrings.dotCount(path1, 0) > 0) ? path1.substring(path1.lastIndexOf('.') + 1) : path1;
        j = path2.lastIndexOf('/');
        if (j > 1)
          path2 = path2.substring(0, j); 
        String key2 = (PathStrings.dotCount(path2, 0) > 0) ? path2.substring(path2.lastIndexOf('.') + 1) : path2;
        return key1.compareTo(key2);
      }
      case 1: {
        Attribute entry1 = (Attribute)first;
        Attribute entry2 = (Attribute)second;
        return ((CustomAttribute)entry1).key.compareTo(((CustomAttribute)entry2).key);
      }
      case 2: {
        File file1 = (File)first;
        File file2 = (File)second;
        Charset charset = FileStore.charset;
        String name = file1.getName();
        // Both names must be at least FileStore.prefixLength characters long, or substring throws.
        int length = FileStore.prefixLength;
        return name.substring(0, length).compareTo(file2.getName().substring(0, length));
      }
      default: {
        File file1 = (File)first;
        File file2 = (File)second;
        Charset charset = FileStore.charset;
        // The arguments are swapped, so names sort in descending order.
        return file2.getName().compareTo(file1.getName());
      }
    } 
  }
}
