/*
 * Mutable state that keeps a growable list of EquationRow references with no repeated reference,
 * plus position, strength and weight fields. Rows are added and removed by reference. removeAll
 * detaches every stored row from a given row before emptying the list, and reset returns the
 * fields to defaults so the object can be reused.
 */
package unnamed;

import java.util.Arrays;

public final class ConstraintWidgetState
{
    public int constraintCount;
    public EquationRow[] constraints;
    public final float[] matrix;
    public int mode;
    public final float[] weights;
    public int extra;
    public boolean resolved;
    public boolean inverted;
    public float weight;
    public int strength;
    public int position;
    public int opposite;
    
    /**
     * Position and opposite start at -1, the same value reset restores; the row array starts with
     * room for 16 entries.
     */
    public ConstraintWidgetState(final int strength) {
        this.position = -1;
        this.opposite = -1;
        this.mode = 0;
        this.inverted = false;
        this.weights = new float[9];
        this.matrix = new float[9];
        this.constraints = new EquationRow[16];
        this.constraintCount = 0;
        this.extra = 0;
        this.strength = strength;
    }
    
    public final void addConstraint(final EquationRow row) {
        // Duplicates are found by identity, so adding the same row twice leaves a single entry.
        for (int i = 0; i < this.constraintCount; ++i) {
            if (this.constraints[i] == row) {
                return;
            }
        }
        final EquationRow[] constraints = this.constraints;
        // A full array doubles: the 17th distinct row grows it from 16 to 32 slots.
        if (this.constraintCount >= constraints.length) {
            this.constraints = Arrays.copyOf(constraints, constraints.length * 2);
        }
        this.constraints[this.constraintCount] = row;
        ++this.constraintCount;
    }
    
    public final void removeConstraint(final EquationRow row) {
        for (int constraintCount = this.constraintCount, i = 0; i < constraintCount; ++i) {
            if (this.constraints[i] == row) {
                // Later entries shift left one slot to keep their order; removing index 1 from [a,
                // b, c] leaves [a, c] with a count of 2. A row not in the list changes nothing.
                while (i < constraintCount - 1) {
                    this.constraints[i] = this.constraints[i + 1];
                    ++i;
                }
                --this.constraintCount;
                return;
            }
        }
    }
    
    /**
     * Strength goes back to 5 rather than to the constructor argument; matrix is zeroed while
     * weights keep their values.
     */
    public final void reset() {
        this.strength = 5;
        this.position = -1;
        this.opposite = -1;
        this.weight = 0.0f;
        this.inverted = false;
        for (int constraintCount = this.constraintCount, i = 0; i < constraintCount; ++i) {
            this.constraints[i] = null;
        }
        this.constraintCount = 0;
        this.mode = 0;
        this.extra = 0;
        this.resolved = false;
        Arrays.fill(this.matrix, 0.0f);
    }
    
    public final void removeAll(final EquationRow row) {
        for (int constraintCount = this.constraintCount, i = 0; i < constraintCount; ++i) {
            // Each stored row detaches from the given row before the count drops to zero; the
            // array slots keep their references.
            this.constraints[i].detach(row, false);
        }
        this.constraintCount = 0;
    }
    
    @Override
    public final String toString() {
        return "" + this.position;
    }
}
