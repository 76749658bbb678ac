package unnamed;

/**
 * A message whose serialized size is computed once by its schema and then remembered; -1 means not
 * computed yet.
 */
public abstract class SerializableMessage {
    private int memoizedSize = -1;

    public int getSerializedSize() {
        return memoizedSize;
    }

    public void setMemoizedSize(int size) {
        memoizedSize = size;
    }
}
