/*
 * Stores one solver row as a sparse map from SolverVariable ids to float coefficients. The entries
 * form a singly linked list threaded through three parallel arrays (variableIds, values,
 * nextIndexes), kept in ascending variable id order. arrayIndex points at the head, lastSlot and
 * slotsExhausted choose the slot for the next insert, and the arrays double when full.
 * Coefficients nearer zero than EPSILON are dropped, and each insert or removal adjusts the
 * variable's usageInRowCount and calls addToRow or removeFromRow. updateFromRow substitutes
 * another row's terms for one variable.
 */
package unnamed;

import androidx.constraintlayout.core.SolverVariable;

import java.util.Arrays;

public class LinkedVariables implements LinearSystem.Row {

    /**
     * Maps a variable id back to its SolverVariable through slots[id]; getVariable, toString and
     * clear use it.
     */
    public final CacheHolder variableCache;
    public final LinearSystem system;
    public int currentSize = 0;
    /// Slot of the first entry of the linked list, -1 when empty
    public int arrayIndex = -1;
    /**
     * Coefficients strictly between -EPSILON and EPSILON count as zero; the field is static and
     * mutable, so a change affects every instance.
     */
    public static float EPSILON = 0.001f;
    /// Set once the slots were used up, so freed slots get reused
    public boolean slotsExhausted = false;
    public SolverVariable candidate = null;
    /**
     * nextIndexes[slot] holds the slot of the following entry, and -1 at the tail.
     */
    public int[] nextIndexes;
    /// Last slot handed out
    public int lastSlot = -1;
    /**
     * variableIds[slot] is -1 for a slot freed by removeVariable; slots that were never used hold
     * 0 from array creation.
     */
    public int[] variableIds;
    public int currentCapacity;
    public float[] values;


    public LinkedVariables(LinearSystem system, CacheHolder variableCache) {
        // All three arrays start with 8 slots and are always resized together, so they share one
        // length.
        this.currentCapacity = 8;
        this.system = system;
        variableIds = new int[currentCapacity];
        nextIndexes = new int[currentCapacity];
        values = new float[this.currentCapacity];
        this.variableCache = variableCache;
    }

    @Override
    public float getValueAt(int index) {
        // index is a position in list order (ascending variable id), not an array slot; an index
        // past the end yields 0.
        int firstIndex = this.arrayIndex;
        int currentIndex = 0;
        while(true) {
            if (firstIndex == -1 || currentIndex >= this.currentSize) {
                break;
            }
            if (currentIndex == index) {
                return this.values[firstIndex];
            }
            firstIndex = this.nextIndexes[firstIndex];
            currentIndex++;
        }
        return 0.0f;
    }

    @Override
    public final float getVariableValue(SolverVariable variable) {
        // Linear search by id; an absent variable reads as coefficient 0, the same as a zero term.
        int firstIndex = this.arrayIndex;
        int currentIndex = 0;
        while (firstIndex != -1 && currentIndex < this.currentSize) {
            if (this.variableIds[firstIndex] == variable.id) {
                return this.values[firstIndex];
            }
            firstIndex = this.nextIndexes[firstIndex];
            currentIndex++;
        }
        return 0.0f;
    }

    @Override
    public boolean containsVariable(SolverVariable variable) {
        int firstIndex = this.arrayIndex;
        if (firstIndex == -1) {
            return false;
        }
        int currentIndex = 0;
        while (firstIndex != -1 && currentIndex < this.currentSize) {
            if (this.variableIds[firstIndex] == variable.id) {
                return true;
            }
            firstIndex = this.nextIndexes[firstIndex];
            currentIndex++;
        }
        return false;
    }

    @Override
    public int getSize() {
        return this.currentSize;
    }


    @Override
    public SolverVariable getVariable(int index) {
       int i = this.arrayIndex;
       int count = 0;
        // Same list-order indexing as getValueAt, returning null past the end.
        while(i != -1 && count < this.currentSize) {
           if (count == index) {
               return variableCache.slots[variableIds[i]];
           } else {
               i = this.nextIndexes[i];
               ++count;
           }
        }
        return null;
    }

    @Override
    public void addVariable(SolverVariable variable, float value, boolean updateVariable) {
        // A near-zero value is ignored entirely: adding 0.0005 changes nothing, usage counts
        // included.
        if (value > -LinkedVariables.EPSILON && value < LinkedVariables.EPSILON) {
            return;
        }
        // Empty list: the entry always goes into slot 0 and is both head and tail.
        if (this.arrayIndex == -1) {
            this.arrayIndex = 0;
            this.values[0] = value;
            this.variableIds[0] = variable.id;
            this.nextIndexes[0] = -1;
            ++variable.usageInRowCount;
            variable.addToRow(this.system);
            ++this.currentSize;
            if (!this.slotsExhausted) {
                ++this.lastSlot;
                if(this.lastSlot >= this.variableIds.length) {
                    this.slotsExhausted = true;
                    this.lastSlot = this.variableIds.length - 1;
                }
            }
        } else {
            int lastI = -1;
            int i = this.arrayIndex;
            int count = 0;
            while (i != -1 && count < this.currentSize) {
                // An existing term is summed rather than duplicated, and a sum inside the EPSILON
                // band snaps to 0 and unlinks the entry. Example: 1.0 plus -0.9995 gives 0.0005,
                // which becomes 0 and removes the term.
                if (this.variableIds[i] == variable.id) {
                    float newValue = this.values[i] + value;
                    if (newValue > -LinkedVariables.EPSILON && newValue < LinkedVariables.EPSILON) {
                        newValue = 0.0f;
                    }
                    this.values[i] = newValue;
                    if (newValue == 0.0f) {
                        if (i == this.arrayIndex) {
                            this.arrayIndex = this.nextIndexes[i];
                        } else {
                            final int[] next_indexes = this.nextIndexes;
                            next_indexes[lastI] = next_indexes[i];
                        }
                        // usageInRowCount drops even when updateVariable is false. Only
                        // removeFromRow depends on the flag.
                        if (updateVariable) {
                            variable.removeFromRow(this.system);
                        }
                        if (this.slotsExhausted) {
                            lastSlot = i;
                        }

                        --variable.usageInRowCount;
                        --this.currentSize;
                        return;
                    }
                    return;
                }
                // Since the list is sorted ascending, lastI ends at the last smaller id, and the
                // new entry is linked right after it, or becomes the head when no id is smaller.
                if (this.variableIds[i] < variable.id) {
                    lastI = i;
                }
                i = this.nextIndexes[i];
                ++count;
            }
            // Slot choice: first the slot after lastSlot; once exhausted, the last freed slot if
            // it is still marked -1; then a scan for any -1 slot while fewer entries than slots
            // exist; and only then growth.
            int slot = this.lastSlot + 1;
            if (this.slotsExhausted) {
                slot = this.lastSlot;
                if (this.variableIds[slot] != -1) {
                    slot = this.variableIds.length;
                }
            }
            if (slot >= this.variableIds.length && this.currentSize < this.variableIds.length) {
                for (int j = 0; j < this.variableIds.length; j++) {
                    if (this.variableIds[j] == -1) {
                        slot = j;
                        break;
                    }
                }
            }
            // Growth doubles capacity, e.g. 8 to 16: the entry takes slot 8 and lastSlot becomes
            // 7, so the increment below moves it to 8.
            if (slot >= this.variableIds.length) {
                slot = this.variableIds.length;
                final int currentCapacity = this.currentCapacity * 2;
                this.currentCapacity = currentCapacity;
                this.slotsExhausted = false;
                this.lastSlot = slot - 1;
                this.values = Arrays.copyOf(this.values, currentCapacity);
                this.variableIds = Arrays.copyOf(this.variableIds, this.currentCapacity);
                this.nextIndexes = Arrays.copyOf(this.nextIndexes, this.currentCapacity);
            }
            this.variableIds[slot] = variable.id;
            this.values[slot] = value;
            if (lastI != -1) {
                final int[] next_indexes2 = this.nextIndexes;
                next_indexes2[slot] = next_indexes2[lastI];
                next_indexes2[lastI] = slot;
            } else {
                this.nextIndexes[slot] = this.arrayIndex;
                this.arrayIndex = slot;
            }
            ++variable.usageInRowCount;
            variable.addToRow(this.system);
            ++this.currentSize;
            if (!this.slotsExhausted) {
                ++this.lastSlot;
            }
            // Once sequential handout reaches the array end, lastSlot is clamped to the last slot
            // and exhaustion is flagged.
            if (this.lastSlot >= this.variableIds.length) {
                this.slotsExhausted = true;
                this.lastSlot = this.variableIds.length - 1;
            }
        }
    }

    /**
     * Flips every coefficient's sign in place, in list order.
     */
    @Override
    public void negate() {
        int count = 0;
        int arrayIndex = this.arrayIndex;
        while(arrayIndex != -1 && count < this.currentSize) {
            values[arrayIndex] *= -1;
            arrayIndex = nextIndexes[arrayIndex];
            count++;
        }
    }

    /**
     * Divides each coefficient in place; float division by 0 yields infinities or NaN without
     * throwing, and the results are not checked against EPSILON again.
     */
    @Override
    public void divideByValue(float divisor) {
        int count = 0;
        int arrayIndex = this.arrayIndex;
        while(arrayIndex != -1 && count < this.currentSize) {
            values[arrayIndex] /= divisor;
            arrayIndex = nextIndexes[arrayIndex];
            count++;
        }
    }

    @Override
    public final void putVariable(SolverVariable solverVariable, float value) {
        // Unlike addVariable, this overwrites: a 0 value removes the term and calls removeFromRow,
        // an existing term gets the new value, and nonzero values inside the EPSILON band are
        // stored as given.
        if(value == 0) {
            removeVariable(solverVariable, true);
            return;
        }
        // Same empty-list start as addVariable.
        if (this.arrayIndex == -1) {
            this.arrayIndex = 0;
            this.values[0] = value;
            this.variableIds[0] = solverVariable.id;
            this.nextIndexes[0] = -1;
            ++solverVariable.usageInRowCount;
            solverVariable.addToRow(this.system);
            ++this.currentSize;
            if (!this.slotsExhausted) {
                ++this.lastSlot;
                if(this.lastSlot >= this.variableIds.length) {
                    this.slotsExhausted = true;
                    this.lastSlot = this.variableIds.length - 1;
                }
            }
        } else {
            int previous = -1;
            int arrayIndex = this.arrayIndex;
            int i = 0;
            while(arrayIndex != -1 && i < this.currentSize) {
                int variableId = variableIds[arrayIndex];
                int id = solverVariable.id;
                // An existing term is replaced, not summed, and its usage count is left unchanged.
                if (variableId == id) {
                    values[arrayIndex] = value;
                    return;
                }
                if (variableId < id) {
                    previous = arrayIndex;
                }
                arrayIndex = nextIndexes[arrayIndex];
                i++;
            }
            // Slot choice and growth follow the same steps as in addVariable.
            int slot = this.lastSlot + 1;
            if (this.slotsExhausted) {
                slot = this.lastSlot;
                if (this.variableIds[slot] != -1) {
                    slot = this.variableIds.length;
                }
            }
            if (slot >= this.variableIds.length && this.currentSize < this.variableIds.length) {
                for (int j = 0; j < this.variableIds.length; j++) {
                    if (this.variableIds[j] == -1) {
                        slot = j;
                        break;
                    }
                }
            }
            if (slot >= this.variableIds.length) {
                slot = this.variableIds.length;
                currentCapacity *= 2;
                slotsExhausted = false;
                lastSlot = slot - 1;
                values = Arrays.copyOf(values, currentCapacity);
                variableIds = Arrays.copyOf(variableIds, currentCapacity);
                nextIndexes = Arrays.copyOf(nextIndexes, currentCapacity);
            }

            variableIds[slot] = solverVariable.id;
            values[slot] = value;
            if (previous != -1) {
                nextIndexes[slot] = nextIndexes[previous];
                nextIndexes[previous] = slot;
            } else {
                nextIndexes[slot] = this.arrayIndex;
                this.arrayIndex = slot;
            }

            solverVariable.usageInRowCount += 1;
            solverVariable.addToRow(this.system);
            currentSize += 1;
            if (!slotsExhausted) {
                lastSlot++;
            }
            // Here exhaustion is also flagged as soon as the entry count reaches the array length,
            // so the next insert tries lastSlot before scanning.
            if (currentSize >= variableIds.length) {
                slotsExhausted = true;
            }

            if (lastSlot >= variableIds.length) {
                slotsExhausted = true;
                lastSlot = variableIds.length - 1;
            }
        }
    }

    @Override
    public float updateFromRow(LinearSystem row, boolean updateVariable) {
        // Substitution: with c as the coefficient of row.variable here, that term is removed and c
        // times each term of row.variables is added. Example: this row 2x + y with row.variables
        // {z: 3} gives 6z + y and returns 2. When x is absent, c is 0, so each added term is
        // dropped as near zero.
        final float variableValue = this.getVariableValue(row.variable);
        this.removeVariable(row.variable, updateVariable);
        final LinearSystem.Row rowVariables = row.variables;
        for (int size = rowVariables.getSize(), i = 0; i < size; ++i) {
            final SolverVariable rowVariable = rowVariables.getVariable(i);
            this.addVariable(rowVariable, rowVariables.getVariableValue(rowVariable) * variableValue, updateVariable);
        }
        return variableValue;
    }

    @Override
    public final float removeVariable(SolverVariable solverVariable, boolean updateVariable) {
        // A removed variable can no longer be the candidate, so the cached reference is dropped
        // first.
        if(candidate == solverVariable) {
            candidate = null;
        }

        int previous = -1;
        int i = this.arrayIndex;
        int count = 0;
        while(i != -1) {
            // The walk stops after currentSize entries even if links go on, and returns 0 as for a
            // missing variable.
            if( count >= this.currentSize) {
                return 0.0f;
            }

            if(variableIds[i] == solverVariable.id) {
                if( i == this.arrayIndex ) {
                    this.arrayIndex = this.nextIndexes[i];
                }
                else {
                    this.nextIndexes[previous] = this.nextIndexes[i];
                }

                if( updateVariable ) {
                    solverVariable.removeFromRow(this.system);
                }

                --solverVariable.usageInRowCount;
                --this.currentSize;
                // Marking the slot -1 lets the slot search in addVariable and putVariable reuse
                // it; when exhausted, lastSlot points here, so the next insert into a non-empty
                // row takes this slot.
                this.variableIds[i] = -1;
                if(slotsExhausted) {
                    lastSlot = i;
                }

                // The removed coefficient is returned; an absent variable gives 0.
                return this.values[i];
            }
            else {
                previous = i;
                i = this.nextIndexes[i];
                count++;
            }
        }

        return 0.0f;
    }

    @Override
    public String toString() {
        // Builds " -> value : variable" for each term in list order, and an empty string for an
        // empty row.
        StringBuilder str = new StringBuilder();
        int count = 0;
        int arrayIndex = this.arrayIndex;
        while(arrayIndex != -1 && count < this.currentSize) {
            str.append(" -> ");
            str.append(values[arrayIndex]).append(" : ");
            str.append(variableCache.slots[variableIds[arrayIndex]]);
            arrayIndex = nextIndexes[arrayIndex];
            count++;
        }

       return str.toString();
    }

    @Override
    public final void clear() {
        int arrayIndex = this.arrayIndex;
        int count = 0;
        while (arrayIndex != -1 && count < currentSize) {
            // Each variable is told it left this row before the list is reset; null entries in the
            // cache are skipped.
            SolverVariable variable = variableCache.slots[variableIds[arrayIndex]];
            if (variable != null) {
                variable.removeFromRow(system);
            }
            arrayIndex = this.nextIndexes[arrayIndex];
            count++;
        }
        // The arrays keep their size and contents; resetting head, lastSlot and the exhaustion
        // flag makes the next insert start again at slot 0.
        this.arrayIndex = -1;
        this.lastSlot = -1;
        this.slotsExhausted = false;
        this.currentSize = 0;
    }
}
