/*
 * Defers creating an object until get() is called, with sourceType choosing how. A registrar class
 * name is resolved and instantiated by reflection through its no-argument constructor. The
 * heartbeat recorder is a process-wide singleton, built lazily from the stored Context while
 * holding the lock on its class.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.inject.Provider;

import java.lang.reflect.InvocationTargetException;

/**
 * Kind 0 loads a ComponentRegistrar by class name, kind 1 returns the stored ComponentRegistrar,
 * and any other kind returns the shared HeartBeatRecorder.
 */
public final class DeferredInstanceProvider implements Provider {
  // FIELDS

  public final int sourceType;

  /**
   * Holds a class name, a ComponentRegistrar or a Context, depending on sourceType; the cast in
   * get() fails if the type does not match.
   */
  public final Object sourceValue;

  public DeferredInstanceProvider(int kind, Object argument) {
    sourceType = kind;
    sourceValue = argument;
  }

  @Override
  public final Object get() {
    switch (sourceType) {
      case 0:
        return from((String) sourceValue);
      case 1:
        return (ComponentRegistrar) sourceValue;
      default:
        // This unlocked read is always replaced inside the lock, so the value returned is the one
        // seen while holding it.
        HeartBeatRecorder instance = HeartBeatRecorder.instance;

        synchronized (HeartBeatRecorder.class) {
          // Only the first caller creates the recorder; later providers get that same instance,
          // and their Context goes unused.
          if (HeartBeatRecorder.instance == null) {
            HeartBeatRecorder.instance = new HeartBeatRecorder((Context) sourceValue);
          }

          instance = HeartBeatRecorder.instance;
        }

        return instance;
    }
  }

  private static ComponentRegistrar from(final String className) {
    try {
      Class<?> clazz = Class.forName(className);

      // The loaded class must implement ComponentRegistrar; otherwise a ReflectionException is
      // thrown.
      if (!ComponentRegistrar.class.isAssignableFrom(clazz)) {
        throw new ReflectionException(
          String.format(
            "Class %s is not an instance of %s",
            (Object) className,
            "com.google.firebase.components.ComponentRegistrar"
          )
        );
      }

      // Needs an accessible no-argument constructor; a missing one, or a constructor that throws,
      // is wrapped in ReflectionException.
      return (ComponentRegistrar) clazz.getDeclaredConstructor().newInstance();
    } catch (final ClassNotFoundException e) {
      String.format("Class %s is not an found.", className);
    } catch (final IllegalAccessException e) {
      throw new ReflectionException(String.format("Could not instantiate %s.", className), e);
    } catch (final InstantiationException e) {
      throw new ReflectionException(String.format("Could not instantiate %s.", className), e);
    } catch (final NoSuchMethodException e) {
      throw new ReflectionException(String.format("Could not instantiate %s", className), e);
    } catch (final InvocationTargetException e) {
      throw new ReflectionException(String.format("Could not instantiate %s", className), e);
    }

    // Reached only when the class is not found, so get() with kind 0 can return null.
    return null;
  }
}
