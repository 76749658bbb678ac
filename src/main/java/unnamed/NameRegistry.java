/*
 * Keeps names by id and ids by name in two separate maps; each put fills only one direction, so
 * the other map is left unchanged.
 */
package unnamed;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Two-way table between numeric ids and names.
 */
public final class NameRegistry {
  public final SparseArray namesById = new SparseArray();
  public final HashMap idsByName = new HashMap();

  public final void putById(int id, String name) {
    this.namesById.put(id, name);
  }

  public final void putByName(String name, int id) {
    this.idsByName.put(name, id);
  }
}
