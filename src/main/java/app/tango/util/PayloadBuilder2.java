/*
 * Builds a JSONArray payload from a CompositeKey, reads the string value of a PidToken, and maps
 * an Iterable of PidTokens to their names, all through the single static dispatcher init. The
 * public entry points pack their argument into an Object array and call init with a fixed pair of
 * codes plus fresh salt values. init folds all seven integers into a selector that picks one of
 * three branches. In the payload branch, each JsonArrayWriter call takes the writer returned by
 * the call before it, so the order of calls is the order of the values. Each branch also rewrites
 * the shared flowState and flowCounter counters modulo 128.
 */
package app.tango.util;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PayloadBuilder2 {
    /**
     * Shared by every branch of init and by readName; only the default branch of init assigns it,
     * from flowCounter.
     */
    public static int flowState;
    /**
     * Overwritten, modulo 128, by each branch of init and by readName; it starts at 1.
     */
    public static int flowCounter = 1;

    /**
     * Applied to each element by init's default branch; it delegates to nameOf.
     */
    public static String mapName(PidToken pidToken) {
        return nameOf(pidToken);
    }

    /**
     * Applied to the owner value by the payload branch of init; it delegates to namesOf.
     */
    public static Iterable mapNames(Iterable iterable) {
        return namesOf(iterable);
    }

    public static String nameOf(PidToken pidToken) {
        // The token is wrapped in a one-element array because init receives its arguments as
        // Object[].
        Object[] objArr = {pidToken};
        // The seed is taken before the other salts, because Java evaluates the call's arguments
        // left to right only after this line.
        int seed = CallSalt.salt();
        return (String) init(CallSalt.salt(), seed, 1325446456, objArr, CallSalt.salt(), CallSalt.salt(), -1325446454);
    }

    public static Iterable namesOf(Iterable iterable) {
        Object[] objArr = {iterable};
        int seed = CallSalt.salt();
        // The result is cast to Iterable, so the selected branch must return one.
        return (Iterable) init(CallSalt.salt(), seed, 896918480, objArr, CallSalt.salt(), CallSalt.salt(), -896918480);
    }

    // Selects the operation from the mixed arguments: 1 builds the payload array,
    // 2 reads a token's name, anything else maps tokens to their names.
    public static Object init(int salt, int seed, int code, Object[] args, int pad, int tail, int check) {
        // By De Morgan's laws, codeBits equals (code | seed) & ~check, checkBits equals check &
        // ~code, and mixBits equals (check & ~seed) | checkBits.
        int notSeed = ~seed;
        int codeBits = ~(~code | check) | ~(notSeed | check);
        int notCheck = ~check;
        int checkBits = ~(notCheck | code);
        int seedBits = ~(notSeed | code) | (~(notCheck | notSeed) | checkBits);
        int mixBits = ~(seed | notCheck) | checkBits;
        // All of this arithmetic is int and wraps modulo 2^32, including the square and the large
        // constant products.
        int sum = code + check + salt + 1039959776 * pad + -2046201414 * tail;
        int square = sum * sum;
        int hash = code * 868240256 - 1765242424 + check * 868238279 + codeBits * -659 + seedBits * 659 + mixBits * 659
                + 868239597 * salt + 817356128 * pad + 406493490 * tail + square * 645267456;
        int selector = 357140864 * code - 8388608 + -1785926397 * check + -2146011519 * codeBits + seedBits * 2146011519
                + 2146011519 * mixBits + -1788870656 * salt + -201326592 * pad + -406847488 * tail + 529399808 * square
                + hash * hash * 681705472;
        // Only the exact values 1 and 2 are special; any other selector value, whatever arguments
        // produced it, runs the mapping branch.
        switch (selector) {
            case 1: {
                // There is one argument array per dispatch step: two-slot arrays carry the
                // previous writer in slot 0 and the value in slot 1, and three-slot flag arrays
                // carry a builder, a bit and a boolean.
                Object[] buildArgs = new Object[1];
                Object[] extraArgs = new Object[2];
                Object[] typeArgs = new Object[2];
                Object[] localeArgs = new Object[2];
                Object[] targetArgs = new Object[2];
                Object[] sourceArgs = new Object[2];
                Object[] originArgs = new Object[2];
                Object[] countArgs = new Object[2];
                Object[] tagsArgs = new Object[2];
                Object[] tagsConvertArgs = new Object[1];
                Object[] subtitleArgs = new Object[2];
                Object[] revisionArgs = new Object[2];
                Object[] titleArgs = new Object[2];
                Object[] tokensArgs = new Object[2];
                Object[] tokensBuildArgs = new Object[1];
                Object[] tokensPutArgs = new Object[2];
                Object[] flagsPutArgs = new Object[2];
                Object[] flagsBuildArgs = new Object[1];
                Object[] activeArgs = new Object[3];
                Object[] strictArgs = new Object[3];
                Object[] closedArgs = new Object[3];
                Object[] readyArgs = new Object[3];
                Object[] visibleArgs = new Object[3];
                // args[0] must be a CompositeKey, or the cast throws ClassCastException.
                CompositeKey compositeKey = (CompositeKey) args[0];
                int state = flowState;
                // (state ^ 0x32) + ((state & 0x32) << 1) equals state + 0x32, and ~shifted +
                // (shifted << 1) equals shifted - 1, so flowCounter becomes (state + 49) % 128;
                // for example, state 0 gives 49.
                int shifted = (state ^ 0x32) + ((state & 0x32) << 1);
                flowCounter = (~shifted + (shifted << 1)) % 128;
                // The mapped extra is only read with get() when it is appended as the last
                // element.
                Chain extraJson = compositeKey.extra.map(item -> ExtrasConverter.toJson((Extras) item));
                Object[] newBuilderArgs = new Object[0];
                int newBuilderSalt = JsonArrayWriter.salt();
                int newBuilderSeed = JsonArrayWriter.salt();
                // This fresh writer, made with no arguments, becomes the outer array.
                JsonArrayWriter builder = (JsonArrayWriter) JsonArrayWriter.dispatch(newBuilderArgs, -873688545, 873688549,
                        newBuilderSalt, JsonArrayWriter.salt(), newBuilderSeed, JsonArrayWriter.salt());
                Object[] newFlagsArgs = new Object[0];
                int flagsSalt = JsonArrayWriter.salt();
                int flagsSeed = JsonArrayWriter.salt();
                int flagsPad = JsonArrayWriter.salt();
                // A new FlagSet.Builder starts the flag chain; each later step feeds the returned
                // builder into the next one.
                visibleArgs[0] = (FlagSet.Builder) FlagSet.dispatch(JsonArrayWriter.salt(), flagsPad, flagsSalt, flagsSeed,
                        666244842, -666244841, newFlagsArgs);
                boolean visible = compositeKey.visible;
                // The flags are set in pairs of bit and boolean: visible to 1, ready to 4, closed
                // to 8, strict to 16 and active to 64; bits 2 and 32 are never set here.
                visibleArgs[1] = 1;
                visibleArgs[2] = visible;
                int visibleSalt = FlagSalt.salt();
                int visibleSeed = FlagSalt.salt();
                // dispatch is called through a typed null expression, which compiles to a static
                // call, so no NullPointerException arises.
                readyArgs[0] = (FlagSet.Builder) ((FlagSet.Builder) null).dispatch(FlagSalt.salt(), FlagSalt.salt(),
                        visibleSeed, visibleSalt, visibleArgs, 1251800887, -1251800887);
                boolean ready = compositeKey.ready;
                readyArgs[1] = 4;
                readyArgs[2] = ready;
                int readySalt = FlagSalt.salt();
                int readySeed = FlagSalt.salt();
                closedArgs[0] = (FlagSet.Builder) ((FlagSet.Builder) null).dispatch(FlagSalt.salt(), FlagSalt.salt(),
                        readySeed, readySalt, readyArgs, 1251800887, -1251800887);
                boolean closed = compositeKey.closed;
                closedArgs[1] = 8;
                closedArgs[2] = closed;
                int closedSalt = FlagSalt.salt();
                int closedSeed = FlagSalt.salt();
                strictArgs[0] = (FlagSet.Builder) ((FlagSet.Builder) null).dispatch(FlagSalt.salt(), FlagSalt.salt(),
                        closedSeed, closedSalt, closedArgs, 1251800887, -1251800887);
                boolean strict = compositeKey.strict;
                strictArgs[1] = 16;
                strictArgs[2] = strict;
                int strictSalt = FlagSalt.salt();
                int strictSeed = FlagSalt.salt();
                activeArgs[0] = (FlagSet.Builder) ((FlagSet.Builder) null).dispatch(FlagSalt.salt(), FlagSalt.salt(),
                        strictSeed, strictSalt, strictArgs, 1251800887, -1251800887);
                boolean active = compositeKey.active;
                activeArgs[1] = 64;
                activeArgs[2] = active;
                int activeSalt = FlagSalt.salt();
                int activeSeed = FlagSalt.salt();
                flagsBuildArgs[0] = (FlagSet.Builder) ((FlagSet.Builder) null).dispatch(FlagSalt.salt(), FlagSalt.salt(),
                        activeSeed, activeSalt, activeArgs, 1251800887, -1251800887);
                flagsPutArgs[0] = builder;
                int flagsBuildSalt = FlagSalt.salt();
                int flagsBuildSeed = FlagSalt.salt();
                // The built FlagSet's bits value is the first value sent to the outer writer; the
                // same code pair later sends revision and note.
                flagsPutArgs[1] = ((FlagSet) ((FlagSet.Builder) null).dispatch(FlagSalt.salt(), FlagSalt.salt(),
                        flagsBuildSeed, flagsBuildSalt, flagsBuildArgs, -1559363196, 1559363197)).bits;
                int flagsPutSalt = JsonArrayWriter.salt();
                int flagsPutSeed = JsonArrayWriter.salt();
                JsonArrayWriter flagsBuilder = (JsonArrayWriter) JsonArrayWriter.dispatch(flagsPutArgs, 1703622605,
                        -1703622598, flagsPutSalt, JsonArrayWriter.salt(), flagsPutSeed, JsonArrayWriter.salt());
                Object[] tokensBuilderArgs = new Object[0];
                int tokensBuilderSalt = JsonArrayWriter.salt();
                int tokensBuilderSeed = JsonArrayWriter.salt();
                // A second, separate writer collects the owner's token names as a nested array.
                tokensPutArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(tokensBuilderArgs, -873688545, 873688549,
                        tokensBuilderSalt, JsonArrayWriter.salt(), tokensBuilderSeed, JsonArrayWriter.salt());
                // When owner is empty, an empty set is used, so the nested array is still written,
                // just empty.
                tokensPutArgs[1] = (Iterable) compositeKey.owner.map(item -> mapNames((Iterable) item))
                        .orElse(Collections.EMPTY_SET);
                int tokensPutSalt = JsonArrayWriter.salt();
                int tokensPutSeed = JsonArrayWriter.salt();
                tokensBuildArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(tokensPutArgs, 1638392314, -1638392305,
                        tokensPutSalt, JsonArrayWriter.salt(), tokensPutSeed, JsonArrayWriter.salt());
                tokensArgs[0] = flagsBuilder;
                int tokensBuildSalt = JsonArrayWriter.salt();
                int tokensBuildSeed = JsonArrayWriter.salt();
                // The tokens writer is built into a JSONArray and then appended to the outer
                // writer as a single nested element.
                tokensArgs[1] = (JSONArray) JsonArrayWriter.dispatch(tokensBuildArgs, 902074790, -902074789,
                        tokensBuildSalt, JsonArrayWriter.salt(), tokensBuildSeed, JsonArrayWriter.salt());
                int tokensSalt = JsonArrayWriter.salt();
                int tokensSeed = JsonArrayWriter.salt();
                titleArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(tokensArgs, -1622344772, 1622344775,
                        tokensSalt, JsonArrayWriter.salt(), tokensSeed, JsonArrayWriter.salt());
                // Unlike owner, the title, subtitle, note, origin, source, target and label values
                // are read with get() and have no fallback.
                titleArgs[1] = (String) compositeKey.title.get();
                int titleSalt = JsonArrayWriter.salt();
                int titleSeed = JsonArrayWriter.salt();
                revisionArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(titleArgs, 1896927483, -1896927481,
                        titleSalt, JsonArrayWriter.salt(), titleSeed, JsonArrayWriter.salt());
                revisionArgs[1] = compositeKey.revision;
                int revisionSalt = JsonArrayWriter.salt();
                int revisionSeed = JsonArrayWriter.salt();
                subtitleArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(revisionArgs, 1703622605, -1703622598,
                        revisionSalt, JsonArrayWriter.salt(), revisionSeed, JsonArrayWriter.salt());
                subtitleArgs[1] = (String) compositeKey.subtitle.get();
                int subtitleSalt = JsonArrayWriter.salt();
                int subtitleSeed = JsonArrayWriter.salt();
                JsonArrayWriter subtitleBuilder = (JsonArrayWriter) JsonArrayWriter.dispatch(subtitleArgs, 1896927483,
                        -1896927481, subtitleSalt, JsonArrayWriter.salt(), subtitleSeed, JsonArrayWriter.salt());
                // The tags are turned into a JSONArray by CollectionJson and appended as one
                // nested element, like the tokens.
                tagsConvertArgs[0] = compositeKey.tags;
                tagsArgs[0] = subtitleBuilder;
                int tagsSalt = ArraySalt.salt();
                int tagsSeed = ArraySalt.salt();
                int tagsPad = ArraySalt.salt();
                tagsArgs[1] = (JSONArray) CollectionJson.dispatch(ArraySalt.salt(), tagsSeed, -41543914, tagsConvertArgs,
                        tagsPad, tagsSalt, 41543915);
                int tagsPutSalt = JsonArrayWriter.salt();
                int tagsPutSeed = JsonArrayWriter.salt();
                countArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(tagsArgs, -1622344772, 1622344775,
                        tagsPutSalt, JsonArrayWriter.salt(), tagsPutSeed, JsonArrayWriter.salt());
                countArgs[1] = (Integer) compositeKey.note.get();
                int countSalt = JsonArrayWriter.salt();
                int countSeed = JsonArrayWriter.salt();
                originArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(countArgs, 1703622605, -1703622598,
                        countSalt, JsonArrayWriter.salt(), countSeed, JsonArrayWriter.salt());
                originArgs[1] = (String) compositeKey.origin.get();
                int originSalt = JsonArrayWriter.salt();
                int originSeed = JsonArrayWriter.salt();
                sourceArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(originArgs, 1896927483, -1896927481,
                        originSalt, JsonArrayWriter.salt(), originSeed, JsonArrayWriter.salt());
                // Source and target are Long values and share a code pair of their own, separate
                // from the int and String steps.
                sourceArgs[1] = (Long) compositeKey.source.get();
                int sourceSalt = JsonArrayWriter.salt();
                int sourceSeed = JsonArrayWriter.salt();
                targetArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(sourceArgs, -683716920, 683716925,
                        sourceSalt, JsonArrayWriter.salt(), sourceSeed, JsonArrayWriter.salt());
                targetArgs[1] = (Long) compositeKey.target.get();
                int targetSalt = JsonArrayWriter.salt();
                int targetSeed = JsonArrayWriter.salt();
                localeArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(targetArgs, -683716920, 683716925,
                        targetSalt, JsonArrayWriter.salt(), targetSeed, JsonArrayWriter.salt());
                localeArgs[1] = (String) compositeKey.label.get();
                int localeSalt = JsonArrayWriter.salt();
                int localeSeed = JsonArrayWriter.salt();
                typeArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(localeArgs, 1896927483, -1896927481,
                        localeSalt, JsonArrayWriter.salt(), localeSeed, JsonArrayWriter.salt());
                // The locale is sent as its toString() text.
                typeArgs[1] = compositeKey.locale.toString();
                int typeSalt = JsonArrayWriter.salt();
                int typeSeed = JsonArrayWriter.salt();
                extraArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(typeArgs, 1896927483, -1896927481,
                        typeSalt, JsonArrayWriter.salt(), typeSeed, JsonArrayWriter.salt());
                // The extra JSON object is the last value and uses a code pair of its own.
                extraArgs[1] = (JSONObject) extraJson.get();
                int extraSalt = JsonArrayWriter.salt();
                int extraSeed = JsonArrayWriter.salt();
                buildArgs[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(extraArgs, 193150323, -193150315,
                        extraSalt, JsonArrayWriter.salt(), extraSeed, JsonArrayWriter.salt());
                int buildSalt = JsonArrayWriter.salt();
                int buildSeed = JsonArrayWriter.salt();
                // The values reach the writer in this order: flag bits, tokens, title, revision,
                // subtitle, tags, note, origin, source, target, label, locale, extra.
                JSONArray array = (JSONArray) JsonArrayWriter.dispatch(buildArgs, 902074790, -902074789,
                        buildSalt, JsonArrayWriter.salt(), buildSeed, JsonArrayWriter.salt());
                int endState = flowState;
                int common = endState & 0x67;
                // This reduces to 2(s | 0x67) - (s ^ 0x67), which is s + 0x67, so flowCounter
                // becomes (endState + 103) % 128.
                flowCounter = (((endState ^ 0x67 | common) << 1) - ((endState | 0x67) & ~common)) % 128;
                return array;
            }
            case 2:
                return readName(args);
            default: {
                Iterable iterable = (Iterable) args[0];
                int state = flowState;
                // doubled is (state | 0x27) << 1 and negated is -(state ^ 0x27); adding them by
                // XOR and carry gives state + 0x27, so flowCounter becomes (state + 39) % 128.
                int doubled = (state ^ 0x27 | state & 0x27) << 1;
                int negated = -(~state & 0x27 | state & ~0x27);
                flowCounter = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                // Each element must be a PidToken; the cast happens inside the mapper, once per
                // element it is applied to.
                Iterable names = MappingIterable.create(item -> mapName((PidToken) item), iterable);
                int counter = flowCounter;
                // The first term is counter ^ 0x1b, and subtracting ~x and then 1 adds x, so
                // flowState becomes (counter + 27) % 128; for example, state 0 gives counter 39
                // and then flowState 66.
                flowState = ((counter & ~0x1b | ~counter & 0x1b) - ~((counter & 0x1b) << 1) - 1) % 128;
                return names;
            }
        }
    }

    public static Object readName(Object[] objArr) {
        // The array's first slot must hold a PidToken, even though the local variable is typed as
        // Identifier.
        Identifier string2 = (PidToken) objArr[0];
        int state = flowState;
        int common = state & 0x2d;
        // This sums (state ^ 0x2d) and twice (state & 0x2d), which is state + 45; state 0 gives
        // flowCounter 45 and parity 1.
        int next = ((state | 0x2d) & ~common) + (common << 1);
        flowCounter = next % 128;
        int parity = next % 2;
        String value = string2.value;
        if (parity == 0) {
            throw null;
        }
        return value;
    }
}
