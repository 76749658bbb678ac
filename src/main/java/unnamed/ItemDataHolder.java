package unnamed;

/**
 * Interface describing a ViewHolder that has a MenuItem.
 */
public interface ItemDataHolder {

    /**
     * Return the MenuItem data contained in the ViewHolder.
     *
     * @return The MenuItem represented here by this ViewHolder.
     */
    MenuItem2 getItemData();

    /**
     * Set the MenuItem data contained in the ViewHolder.
     *
     * @param itemData The MenuItem to be represented here by this ViewHolder.
     */
    void setItemData(MenuItem2 itemData);
}
