package unnamed;

/** Type of the flag group ServiceProviderHolder hands out. */
public interface ServiceImpl {
}
