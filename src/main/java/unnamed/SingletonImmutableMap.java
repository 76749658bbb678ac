/*
 * A one-entry immutable map: the public two-argument constructor validates key and value once, and
 * each lookup compares the argument with the single key or value using equals. inverse() returns
 * the swapped map, built lazily and cached, with each side pointing back at the other.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.function.BiConsumer;

public final class SingletonImmutableMap extends ImmutableMap {
    public final transient Object key;
    public final transient Object value;
    public final transient ImmutableMap backingMap;
    public transient SingletonImmutableMap inverse;

    public SingletonImmutableMap(Object key, Object value) {
        super();
        ColorMatrices.validateEntry(key, value);
        this.key = key;
        this.value = value;
        this.backingMap = null;
    }

    /**
     * Builds without validation; the given map is what inverse() returns, so an inverse made below
     * maps back to its origin without allocating.
     */
    public SingletonImmutableMap(Object key, Object value, ImmutableMap inverse) {
        super();
        this.key = key;
        this.value = value;
        this.backingMap = inverse;
    }

    @Override
    public ImmutableSet createEntrySet() {
        Map.Entry entry = Maps.immutableEntry(this.key, this.value);
        return new SingletonImmutableSet(entry);
    }

    public boolean containsKey(Object obj) {
        return this.key.equals(obj);
    }

    public boolean containsValue(Object obj) {
        return this.value.equals(obj);
    }

    @Override
    public ImmutableSet createKeySet() {
        return new SingletonImmutableSet(this.key);
    }

    @Override
    public void ensureInitialized() {
    }

    /**
     * Any key other than the stored one yields null, as a missing key does in Map.get.
     */
    public Object get(Object obj) {
        if (this.key.equals(obj)) {
            return this.value;
        }
        return null;
    }

    @Override
    public ImmutableMap inverse() {
        // A map built as an inverse already holds its origin, so the inverse of the inverse is the
        // original instance.
        ImmutableMap immutableMap = this.backingMap;
        if (immutableMap != null) {
            return immutableMap;
        }
        SingletonImmutableMap singletonImmutableMap = this.inverse;
        if (singletonImmutableMap != null) {
            return singletonImmutableMap;
        }
        // Caches the swapped map, e.g. {a=1} gets {1=a}, whose inverse() returns this map again.
        SingletonImmutableMap singletonImmutableMap2 = new SingletonImmutableMap(this.value, this.key, this);
        this.inverse = singletonImmutableMap2;
        return singletonImmutableMap2;
    }

    public int size() {
        return 1;
    }

    public void forEach(BiConsumer biConsumer) {
        // A null consumer throws NullPointerException here, before anything is invoked.
        biConsumer.getClass();
        biConsumer.accept(this.key, this.value);
    }
}
