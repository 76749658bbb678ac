package unnamed;

/** The flag group ServiceProviderHolder holds; it has no flags of its own. */
public final class ServiceFactory implements ServiceImpl {
}
