/*
 * Supplies a snapshot of the call stack as an array of FileEntry records. get and captureFrames
 * call dispatch with fixed key pairs and values from OpaqueInts. dispatch turns these into a
 * selector that either runs captureFrames, copies the current stack frames into FileEntry records,
 * or creates a new supplier. The static state and step counters are rewritten modulo 128 along the
 * way.
 */
package app.tango.util;

import java.util.ArrayList;
import java.util.Collection;

public final class StackTraceSupplier implements Supplier2 {
    public static int state;
    public static int step = 1;

    // The operation is selected by an opaque function of the key arguments.
    public static Object dispatch(int noiseW, int keyHigh, int noiseX, int noiseY, Object[] args, int keyLow, int noiseZ) {
        // Only keyLow and keyHigh are fixed by the callers. The noise values come from OpaqueInts,
        // and all products wrap in 32-bit int arithmetic.
        int notKeyLow = ~keyLow;
        int notNoiseX = ~noiseX;
        int firstBits = ~(notKeyLow | keyHigh);
        int secondBits = ~(notKeyLow | notNoiseX) | firstBits | ~(notNoiseX | keyHigh);
        int lowOrX = firstBits | noiseX;
        int notKeyHigh = ~keyHigh;
        int thirdBits = ~(noiseX | (notKeyHigh | keyLow)) | ~(notKeyLow | notKeyHigh | notNoiseX) | ~(notNoiseX | keyLow | keyHigh);
        int linear = keyLow + keyHigh + noiseZ + -1329026341 * noiseW + -1277752516 * noiseY;
        int linearSquared = linear * linear;
        int mixed = keyLow * 595972471 + 129777640 + keyHigh * 595971967 + secondBits * -504 + lowOrX * 252 + thirdBits * 252 + noiseZ * 595972219
                + noiseW * -1341978823 + noiseY * 731850196 + linearSquared * 1869086720;
        int selector = 1212708917 * keyLow - 1912602624 + -659060787 * keyHigh + -1871769704 * secondBits + lowOrX * 935884852 + 935884852 * thirdBits
                + 276824064 * noiseZ + 494927872 * noiseW + 1577058304 * noiseY + -1783103488 * linearSquared + mixed * mixed * -846725120;
        // Selector 1 goes to captureFrames, 2 copies the stack, and anything else returns a new
        // supplier. get's key pair sums to 1 and captureFrames' pair sums to 2.
        if (selector != 1) {
            if (selector != 2) {
                StackTraceSupplier supplier = new StackTraceSupplier();
                int current = StackTraceSupplier.step;
                int left = (current ^ 0x59 | current & 0x59) << 1;
                int right = -(~current & 0x59 | current & ~0x59);
                // Works out to (step + 89) % 128.
                StackTraceSupplier.state = ((left ^ right) + ((right & left) << 1)) % 128;
                return supplier;
            }
            Collection collection = new ArrayList<>();
            // The exception is created inside dispatch, so the frames start with dispatch itself,
            // and this class's frames are not filtered out.
            StackTraceElement[] elements = (StackTraceElement[]) Defaults.orDefault(new Exception().getStackTrace(),
                    new StackTraceElement[0]);
            int length = elements.length;
            int current = StackTraceSupplier.step;
            int left = current ^ 0x45;
            int right = -(-((current & 0x45) << 1));
            // Works out to step + 69.
            StackTraceSupplier.state = ((left ^ right) + ((right & left) << 1)) % 128;
            int index = 0;
            while (index < length) {
                StackTraceElement element = elements[index];
                // The class, file and method names each go through Defaults.orDefault with an
                // empty string as the alternative, since getFileName can be null. The line number
                // is copied unchanged and can be negative when it is unknown or the frame is
                // native.
                collection.add(new FileEntry((String) Defaults.orDefault(element.getClassName(), ""),
                        (String) Defaults.orDefault(element.getFileName(), ""), (String) Defaults.orDefault(element.getMethodName(), ""),
                        element.getLineNumber()));
                // index + 1, written with bit operations
                int lowBit = index & 1;
                int doubled = (index ^ 1 | lowBit) << 1;
                int negated = -((index | 1) & ~lowBit);
                index = ((doubled | negated) << 1) - (negated ^ doubled);
                int stepNow = StackTraceSupplier.step;
                int both = stepNow & 0x13;
                int either = stepNow | 0x13;
                // Works out to step + 19, once per frame.
                StackTraceSupplier.state = (((both | either) << 1) - (either ^ both)) % 128;
            }
            // toArray with an empty FileEntry array returns a FileEntry[] sized to the list, the
            // type the callers cast to.
            FileEntry[] entries = (FileEntry[]) collection.toArray(new FileEntry[0]);
            int stateNow = StackTraceSupplier.state;
            int shared = stateNow & 0x69;
            int exclusive = (stateNow | 0x69) & ~shared;
            int carry = -(-(shared << 1));
            // Works out to state + 105.
            StackTraceSupplier.step = ((exclusive ^ carry) + ((exclusive & carry) << 1)) % 128;
            return entries;
        }
        return captureFrames(args);
    }

    private static Object captureFrames(Object[] args) {
        // The supplier in args[0] is not used further; the frames come from a fresh dispatch with
        // an empty argument array.
        StackTraceSupplier supplier = (StackTraceSupplier) args[0];
        int current = StackTraceSupplier.step;
        int shared = current & 0x31;
        int exclusive = (current | 0x31) & ~shared;
        int carry = -(-(shared << 1));
        // Works out to step + 49 before the modulo.
        int next = ((exclusive | carry) << 1) - (exclusive ^ carry);
        state = next % 128;
        if (next % 2 == 0) {
            Object[] noArgs = new Object[0];
            int noiseX = OpaqueInts.next();
            int noiseZ = OpaqueInts.next();
            FileEntry[] entries = (FileEntry[]) dispatch(OpaqueInts.next(), 2001039005, noiseX, OpaqueInts.next(), noArgs, -2001039003, noiseZ);
            int after = StackTraceSupplier.step + 51;
            state = after % 128;
            if (after % 2 != 0) {
                throw null;
            }
            return entries;
        }
        Object[] noArgs = new Object[0];
        int noiseX = OpaqueInts.next();
        int noiseZ = OpaqueInts.next();
        FileEntry[] entries = (FileEntry[]) dispatch(OpaqueInts.next(), 2001039005, noiseX, OpaqueInts.next(), noArgs, -2001039003, noiseZ);
        throw null;
    }

    @Override
    public final Object get() {
        // Passes itself as args[0], the slot from which captureFrames reads the supplier.
        Object[] args = {this};
        int noiseX = OpaqueInts.next();
        int noiseZ = OpaqueInts.next();
        return dispatch(OpaqueInts.next(), 311831191, noiseX, OpaqueInts.next(), args, -311831190, noiseZ);
    }
}
