/*
 * Turns a suspended coroutine frame into a StackTraceElement. The frame class's DebugMetadata
 * supplies the class, method and file names and a table of line numbers, and the state machine's
 * label field, read by reflection, selects the table entry. A module name, when one is resolved,
 * prefixes the class name.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;

/**
 * Builds a StackTraceElement for a suspended coroutine frame from its debug metadata annotation.
 */
public abstract class CoroutineDebugKt {

    @Nullable
    public static final StackTraceElement getStackTraceElement(@NonNull BaseContinuationImpl coroutineStackFrame) {
        DebugMetadata unboxArrays = getDebugMetadata(coroutineStackFrame);
        if(unboxArrays == null) {
            return null;
        } else if(unboxArrays.v() < 1) {
            return null;
        } else {
            int label = getStateIndex(coroutineStackFrame);
            // For example, a label of 3 gives state 2 and line l()[2]; a label of 0, a non-Integer
            // label or an unreadable field gives -1 and line number -1.
            int lineNumber = label < 0?-1:unboxArrays.l()[label];
            String moduleName = ModuleNameResolver.INSTANCE.getModuleName(coroutineStackFrame);
            // For example, module "m" and class "a.B" give "m/a.B".
            String className = moduleName == null?unboxArrays.c():moduleName + "/" + unboxArrays.c();
            return new StackTraceElement(className, unboxArrays.m(), unboxArrays.f(), lineNumber);
        }
    }

    @Nullable
    public static final DebugMetadata getDebugMetadata(@NonNull BaseContinuationImpl continuation) {
        return continuation.getClass().getAnnotation(DebugMetadata.class);
    }

    /**
     * Reads the state machine's "label" field; returns -1 if it cannot be read.
     */
    public static final int getStateIndex(@NonNull BaseContinuationImpl continuation) {
        int state = 0;
        int label;
        try {
            Field labelField = continuation.getClass().getDeclaredField("label");
            labelField.setAccessible(true);
            Object e = labelField.get(continuation);
            Integer boxedLabel = e instanceof Integer ? (Integer) e : null;
            label = boxedLabel != null ? boxedLabel.intValue() : 0;
            // The label is one past the index into the line-number table, so a label of 0 maps to
            // -1.
            state = label - 1;
        } catch (Exception ex) {
            state = -1;
        }
        return state;
    }
}
