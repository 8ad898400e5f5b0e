/*
 * dispatch has two branches. One casts the three array entries to Combiner, Pair2 and byte[] and
 * calls dispatch again with other keys. The other assembles nested JsonArrayWriter,
 * PayloadBuilder2, ArrayJson and MapEntryJson results, each taking its inputs in a small Object
 * array, and serializes the outer array into an UptimeToken. apply packs this and both operands
 * into one array for dispatch. The statics tick and phase are shared by all instances, and each
 * branch writes one of them from the other modulo 128.
 */
package app.tango.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes a left and a right operand and returns one untyped result.
 * Turns a Pair2 and a byte array into an UptimeToken whose text is a nested JSON array. The array
 * is built from the pair, the payload and the id generator.
 */
public final class Combiner implements BinaryOperator {
    public static int tick;
    public static int phase = 1;
    /**
     * Supplies the input that MapEntryJson turns into the JSONObject placed beside the payload and
     * key arrays.
     */
    public final IdGenerator ids;

    public Combiner(IdGenerator ids) {
        this.ids = ids;
    }

    // The selector computed from the integer arguments decides which branch runs.
    public static Object dispatch(int i, int i1, int i2, Object[] os, int i3, int i4, int i5) {
        int i6 = ~i4;
        int i7 = ~(i6 | i);
        int i8 = ~i2;
        int i9 = ~i;
        int i10 = i9 | i4;
        int i11 = ~(i8 | i4) | i7 | ~i10;
        int i12 = i6 | i2;
        int i13 = i7 | ~i12;
        int i14 = ~(i12 | i) | ~(i6 | i8 | i9) | ~(i10 | i2);
        int i15 = i4 + i2 + i3 + -1254723898 * i1 + -1667789834 * i5;
        int i16 = i15 * i15;
        int i17 = i4 * -402395399 - 1316031342 + i2 * -402392591 + i11 * -936 + i13 * 1872 + i14 * 936 + -402393527 * i3
                + -1219896714 * i1 + -610841306 * i5 + i16 * -825819136;
        // A sum different from 1 runs the building branch below. A sum of 1 runs the casting
        // branch, which re-enters dispatch.
        if (-534547663 * i4 + 1379663872 + -481802647 * i2 + -17581672 * i11 + 35163344 * i13 + 17581672 * i14
                + -499384320 * i3 + -1033371648 * i1 + -106430464 * i5 + 1552875520 * i16 + i17 * i17 * -1063190528 != 1) {
            Combiner combiner = (Combiner) os[0];
            Pair2 pair = (Pair2) os[1];
            byte[] payload = (byte[]) os[2];
            // os1 to os11 are argument holders for the nested calls. Each is filled just before
            // the call that consumes it, so os1, filled last, wraps every earlier result.
            Object[] os1 = new Object[1];
            Object[] os2 = new Object[2];
            Object[] os3 = new Object[1];
            Object[] os4 = new Object[2];
            Object[] os5 = new Object[1];
            Object[] os6 = new Object[2];
            Object[] os7 = new Object[1];
            Object[] os8 = new Object[2];
            Object[] os9 = new Object[1];
            Object[] os10 = new Object[2];
            Object[] os11 = {payload};
            Object[] os12 = new Object[0];
            int noise1 = TokenFactory.getStartTime();
            int noise2 = TokenFactory.getStartTime();
            os10[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(os12, -873688545, 873688549, noise1, TokenFactory.getStartTime(), noise2, TokenFactory.getStartTime());
            int noise3 = MappingConsumer.maxMemory2();
            // The payload becomes URL-safe Base64 text through Base64Codec.dispatch, called with
            // the same first two keys as Base64Codec.encodeString. The text sits next to an empty
            // JsonArrayWriter in os10.
            os10[1] = (String) Base64Codec.dispatch(-2010531426, 2010531427, os11, MappingConsumer.maxMemory2(), MappingConsumer.maxMemory2(), noise3, MappingConsumer.maxMemory2());
            int noise4 = TokenFactory.getStartTime();
            int noise5 = TokenFactory.getStartTime();
            // writer joins the empty array with the encoded payload and is held until os4 pairs it
            // with the key structure.
            JsonArrayWriter writer = (JsonArrayWriter) JsonArrayWriter.dispatch(os10, 1896927483, -1896927481, noise4, TokenFactory.getStartTime(), noise5, TokenFactory.getStartTime());
            Object[] os13 = new Object[0];
            int noise6 = TokenFactory.getStartTime();
            int noise7 = TokenFactory.getStartTime();
            JsonArrayWriter writer1 = (JsonArrayWriter) JsonArrayWriter.dispatch(os13, -873688545, 873688549, noise6, TokenFactory.getStartTime(), noise7, TokenFactory.getStartTime());
            // pair.compositeKey is placed into the structure before pair.requestKey, so the two parts nest in
            // that order.
            os9[0] = pair.compositeKey;
            os8[0] = writer1;
            int noise8 = Streams.uptimeMillisCached();
            os8[1] = (JSONArray) PayloadBuilder2.init(Streams.uptimeMillisCached(), noise8, 2074228051, os9, Streams.uptimeMillisCached(), Streams.uptimeMillisCached(), -2074228050);
            int noise9 = TokenFactory.getStartTime();
            int noise10 = TokenFactory.getStartTime();
            JsonArrayWriter writer2 = (JsonArrayWriter) JsonArrayWriter.dispatch(os8, -1622344772, 1622344775, noise9, TokenFactory.getStartTime(), noise10, TokenFactory.getStartTime());
            os7[0] = pair.requestKey;
            os6[0] = writer2;
            int noise11 = DigestHelper.nextMillis();
            int noise12 = DigestHelper.nextMillis();
            os6[1] = (JSONArray) ArrayJson.dispatch(noise11, DigestHelper.nextMillis(), os7, -305610082, DigestHelper.nextMillis(), 305610083, noise12);
            int noise13 = TokenFactory.getStartTime();
            int noise14 = TokenFactory.getStartTime();
            os5[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(os6, -1622344772, 1622344775, noise13, TokenFactory.getStartTime(), noise14, TokenFactory.getStartTime());
            os4[0] = writer;
            int noise15 = TokenFactory.getStartTime();
            int noise16 = TokenFactory.getStartTime();
            // os4 holds writer at index 0 and the nested compositeKey and requestKey structure at
            // index 1, fixing their order at this level.
            os4[1] = (JSONArray) JsonArrayWriter.dispatch(os5, 902074790, -902074789, noise15, TokenFactory.getStartTime(), noise16, TokenFactory.getStartTime());
            int noise17 = TokenFactory.getStartTime();
            int noise18 = TokenFactory.getStartTime();
            JsonArrayWriter writer3 = (JsonArrayWriter) JsonArrayWriter.dispatch(os4, -1622344772, 1622344775, noise17, TokenFactory.getStartTime(), noise18, TokenFactory.getStartTime());
            os3[0] = combiner.ids;
            os2[0] = writer3;
            int noise19 = Entropy.nextValue();
            int noise20 = Entropy.nextValue();
            int noise21 = Entropy.nextValue();
            // The JSONObject built from ids goes into os2 at index 1, after writer3.
            os2[1] = (JSONObject) MapEntryJson.dispatch(Entropy.nextValue(), noise21, noise19, noise20, 1512947746, -1512947746, os3);
            int noise22 = TokenFactory.getStartTime();
            int noise23 = TokenFactory.getStartTime();
            os1[0] = (JsonArrayWriter) JsonArrayWriter.dispatch(os2, 193150323, -193150315, noise22, TokenFactory.getStartTime(), noise23, TokenFactory.getStartTime());
            int noise24 = TokenFactory.getStartTime();
            int noise25 = TokenFactory.getStartTime();
            // The last writer result is cast to JSONArray and serialized with toString. That
            // string is the only input to the returned UptimeToken.
            String json = ((JSONArray) JsonArrayWriter.dispatch(os1, 902074790, -902074789, noise24, TokenFactory.getStartTime(), noise25, TokenFactory.getStartTime())).toString();
            UptimeToken token = new UptimeToken(json);
            int t = tick;
            phase = ((t ^ 9) + ((t & 9) << 1)) % 128;
            return token;
        }
        // This branch only converts types: the casts throw ClassCastException if apply received
        // anything other than a Pair2 and a byte array, before any JSON work begins.
        Object[] os1 = new Object[3];
        os1[0] = (Combiner) os[0];
        Object left = os[1];
        Object right = os[2];
        int p = phase;
        // phase feeds tick here and tick feeds phase after the inner call, so the two statics
        // alternate.
        tick = (((p | 0x78) << 1) - (p ^ 0x78) - 1) % 128;
        os1[1] = (Pair2) left;
        os1[2] = (byte[]) right;
        int noise1 = ProtocolError.cpuTime();
        int noise2 = ProtocolError.cpuTime();
        UptimeToken token = (UptimeToken) dispatch(noise1, ProtocolError.cpuTime(), -58837370, os1, noise2, 58837370, ProtocolError.cpuTime());
        int t = tick;
        phase = ((t & 0xf) + (t | 0xf)) % 128;
        return token;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        Object[] os = {this, obj, obj2};
        int noise1 = ProtocolError.cpuTime();
        int noise2 = ProtocolError.cpuTime();
        return dispatch(noise1, ProtocolError.cpuTime(), -987287230, os, noise2, 987287231, ProtocolError.cpuTime());
    }
}
