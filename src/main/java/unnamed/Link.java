package unnamed;

/**
 * One row of the link table: a label tied to a web entry. favorite is the fav column (1 = true);
 * the list screens flip it in memory after writing the new value with setLinkFav.
 */
public final class Link {
    public boolean favorite;
    public final int labelId;
    public final int webId;

    public Link(int fav, int labelId, int webId) {
        this.favorite = fav == 1;
        this.labelId = labelId;
        this.webId = webId;
    }
}
