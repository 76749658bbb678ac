package unnamed;

public final class ServiceProviderHolder implements ValueSupplier2 {
   public static final ServiceProviderHolder INSTANCE = new ServiceProviderHolder();
   public final ValueSupplier2 provider;

   public ServiceProviderHolder() {
      // Фабрика создаёт ServiceImpl
      ServiceFactory factory = new ServiceFactory();
      // Поставщик использует фабрику
      InstanceSupplier supplier = new InstanceSupplier(factory);
      // Завёрнутый в мемо Поставщик использует фабрику
      this.provider = ByteToNatCodec.memoize(supplier);
   }

   public Object get() {
      // A supplied value of any other type fails here with ClassCastException.
      return (ServiceImpl) this.provider.get();
   }
}
