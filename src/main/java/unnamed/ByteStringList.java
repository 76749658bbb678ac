/*
 * Declares a List of byte strings that also exposes raw elements and an unmodifiable view.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.util.List;

public interface ByteStringList extends List {
  ByteStringList getUnmodifiableView();

  void addBytes( ByteString value)
 ;

  Object getRaw( int index);

  public List asRawList();
}
