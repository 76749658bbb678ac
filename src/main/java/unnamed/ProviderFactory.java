/*
 * One factory class serving two wirings chosen by caseId. Case 0 builds a ServiceHolder from a
 * Context and two Clocks. Any other value builds a NamedProvider from a Context, a String and an
 * int. Each get call pulls fresh values from the providers.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

public final class ProviderFactory implements Factory {
  public final int caseId;

  public final Provider firstProvider;
  public final Provider secondProvider;
  public final Provider thirdProvider;

  public ProviderFactory(Provider firstProvider,
                         Provider secondProvider,
                         Provider thirdProvider,
                         int caseId) {
    this.caseId = caseId;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public final Object get() {
    // Values other than 0 all take the NamedProvider path.
    switch (caseId) {
        case 0:
            // The second and third providers must both yield clocks (wall time, then uptime).
            return new ServiceHolder(
                    (Context) this.firstProvider.get(),
                    (Clock) this.secondProvider.get(),
                    (Clock) this.thirdProvider.get());
        default: {
            Context context = (Context) this.firstProvider.get();
            String name = (String) this.secondProvider.get();
            // Unboxing throws NullPointerException if the third provider yields null, and the
            // casts throw ClassCastException on wrong types.
            int id = (Integer) this.thirdProvider.get();
            // The id comes first here, although its provider is the third one.
            return new NamedProvider(id, context, name);
        }
    }
  }
}
