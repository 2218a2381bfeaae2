/*
 * Maps each StringKey singleton to one entry of EncodedStrings.entries and turns that entry into
 * text. decodeString takes a shared CipherCodec from a lazily built holder and walks an equality
 * chain over StringKey0 through StringKey159 to find the caller's index. It then runs
 * entries.get(index) through the codec's encrypt method and decodes the bytes as UTF-8. A key's
 * index is the number in its class name, so the entries must stay in that order. decodeString
 * keeps no cache: each call repeats the search and the codec step.
 */
package app.device;

import com.zalmeza.android.fpjs_pro_internal.r8_2;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.text.Charsets;

/**
 * Each subclass exposes one INSTANCE. Neither this class nor the subclasses shown override equals,
 * so a key is recognised only if it is that exact INSTANCE object.
 */
public abstract class StringKey {
    /**
     * Created once, on the first getValue, from r8_2.f and shared by every key; kotlin.LazyKt.lazy
     * without a mode uses synchronized initialisation, so concurrent first calls build it only
     * once.
     */
    public static final Lazy decoder = kotlin.LazyKt.lazy(r8_2.f);

    /**
     * Final, so subclasses cannot change the lookup. Example: StringKey3.INSTANCE.decodeString()
     * fails the tests for 0, 1 and 2, matches on the fourth test, sets i to 3 and returns the
     * UTF-8 text of the codec output for entries.get(3).
     */
    public final String decodeString() {
        // The codec is fetched before the key is matched, so even a call that ends in
        // NoWhenBranchMatchedException first initialises the lazy holder.
        CipherCodec decoder = (CipherCodec) StringKey.decoder.getValue();
        // Zero is also the index StringKey0 needs, so the StringKey0 branch only restates this
        // default.
        int i = 0;
        // StringKey0 does not return here; it leaves the chain with i at 0 and reaches the shared
        // return at the end of the method.
        if (equals(StringKey0.INSTANCE)) {
            i = 0;
        } else {
            // From StringKey1 on, each matching branch returns at once, so the later comparisons
            // are skipped; the i assignment only feeds the get call on the next line.
            if (equals(StringKey1.INSTANCE)) {
                i = 1;
                // Every branch does the same three steps: read the entry at i, cast it to byte[],
                // which throws ClassCastException if the entry holds anything else, then pass it
                // through the codec and build a UTF-8 String.
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // Search cost grows with the index: key N needs N+1 equals calls, so StringKey2 takes
            // three and StringKey159 takes all 160.
            if (equals(StringKey2.INSTANCE)) {
                i = 2;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey3.INSTANCE)) {
                i = 3;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey4.INSTANCE)) {
                i = 4;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey5.INSTANCE)) {
                i = 5;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey6.INSTANCE)) {
                i = 6;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey7.INSTANCE)) {
                i = 7;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey8 has its own class in this package; it matches on the ninth comparison and
            // reads entries.get(8).
            if (equals(StringKey8.INSTANCE)) {
                i = 8;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey9.INSTANCE)) {
                i = 9;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey10.INSTANCE)) {
                i = 10;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey11.INSTANCE)) {
                i = 11;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey12.INSTANCE resolves here to index 12. An object made with new
            // StringKey12() would not match, because that class's default constructor is public
            // and identity decides the match.
            if (equals(StringKey12.INSTANCE)) {
                i = 12;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey13.INSTANCE)) {
                i = 13;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey14.INSTANCE)) {
                i = 14;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey15.INSTANCE)) {
                i = 15;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey16.INSTANCE)) {
                i = 16;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey17.INSTANCE)) {
                i = 17;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // Example: StringKey18.INSTANCE fails the eighteen earlier checks, 0 through 17,
            // before this one succeeds, then returns the text of entry 18.
            if (equals(StringKey18.INSTANCE)) {
                i = 18;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey19.INSTANCE)) {
                i = 19;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey20.INSTANCE)) {
                i = 20;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey21.INSTANCE)) {
                i = 21;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey22.INSTANCE)) {
                i = 22;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey23 resolves to index 23; if an entry were inserted before position 23 in
            // EncodedStrings.entries, this key would start returning a different string.
            if (equals(StringKey23.INSTANCE)) {
                i = 23;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey24.INSTANCE)) {
                i = 24;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey25.INSTANCE)) {
                i = 25;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey26.INSTANCE)) {
                i = 26;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey27.INSTANCE)) {
                i = 27;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey28.INSTANCE)) {
                i = 28;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey29.INSTANCE)) {
                i = 29;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey30.INSTANCE)) {
                i = 30;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey31.INSTANCE)) {
                i = 31;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey32 maps to entry 32; the key number and the list position are linked only
            // by this literal, and nothing checks that the two stay aligned.
            if (equals(StringKey32.INSTANCE)) {
                i = 32;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey33.INSTANCE)) {
                i = 33;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey34.INSTANCE)) {
                i = 34;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey35.INSTANCE)) {
                i = 35;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey36.INSTANCE)) {
                i = 36;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey37.INSTANCE)) {
                i = 37;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey38 resolves to index 38 on the thirty-ninth comparison.
            if (equals(StringKey38.INSTANCE)) {
                i = 38;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey39.INSTANCE)) {
                i = 39;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey40.INSTANCE)) {
                i = 40;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey41.INSTANCE)) {
                i = 41;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey42.INSTANCE)) {
                i = 42;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey43.INSTANCE)) {
                i = 43;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey44.INSTANCE)) {
                i = 44;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey45.INSTANCE)) {
                i = 45;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey46.INSTANCE)) {
                i = 46;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey47.INSTANCE)) {
                i = 47;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey48.INSTANCE)) {
                i = 48;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey49.INSTANCE)) {
                i = 49;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey50.INSTANCE)) {
                i = 50;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey51.INSTANCE)) {
                i = 51;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey52 is DeviceInfoCollector2.DEFAULT_KEY, so a decode on that default key
            // always ends here and reads entries.get(52).
            if (equals(StringKey52.INSTANCE)) {
                i = 52;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey53.INSTANCE)) {
                i = 53;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey54.INSTANCE)) {
                i = 54;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey55.INSTANCE)) {
                i = 55;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey56.INSTANCE)) {
                i = 56;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey57.INSTANCE)) {
                i = 57;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey58.INSTANCE)) {
                i = 58;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey59.INSTANCE)) {
                i = 59;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // DeviceInfoCollector2 calls StringKey60.INSTANCE.decodeString() to fill platformTag;
            // that call takes 61 comparisons and returns the text of entry 60.
            if (equals(StringKey60.INSTANCE)) {
                i = 60;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey61.INSTANCE)) {
                i = 61;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey62.INSTANCE)) {
                i = 62;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey63.INSTANCE)) {
                i = 63;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey64.INSTANCE)) {
                i = 64;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey65 maps to entry 65; the codec step runs again on every call, so repeated
            // calls cost the same each time.
            if (equals(StringKey65.INSTANCE)) {
                i = 65;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey66.INSTANCE)) {
                i = 66;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey67.INSTANCE)) {
                i = 67;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey68.INSTANCE)) {
                i = 68;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey69 resolves to index 69. The result is built with new String on every call,
            // so results should be compared with equals, not with ==.
            if (equals(StringKey69.INSTANCE)) {
                i = 69;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey70.INSTANCE)) {
                i = 70;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey71.INSTANCE)) {
                i = 71;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey72 matches here, and its text is built from entry 72.
            if (equals(StringKey72.INSTANCE)) {
                i = 72;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey73.INSTANCE)) {
                i = 73;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey74.INSTANCE)) {
                i = 74;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey75.INSTANCE)) {
                i = 75;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey76 resolves to index 76 after 77 identity checks.
            if (equals(StringKey76.INSTANCE)) {
                i = 76;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey77.INSTANCE)) {
                i = 77;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey78.INSTANCE)) {
                i = 78;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey79.INSTANCE)) {
                i = 79;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey80.INSTANCE)) {
                i = 80;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey81.INSTANCE)) {
                i = 81;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey82.INSTANCE)) {
                i = 82;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey83 and StringKey84 sit in adjacent branches and read adjacent entries, 83
            // and 84.
            if (equals(StringKey83.INSTANCE)) {
                i = 83;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey84.INSTANCE)) {
                i = 84;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey85.INSTANCE)) {
                i = 85;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey86.INSTANCE)) {
                i = 86;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey87.INSTANCE)) {
                i = 87;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey88.INSTANCE)) {
                i = 88;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey89.INSTANCE)) {
                i = 89;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey90.INSTANCE)) {
                i = 90;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey91 resolves to entry 91. Nothing in this method catches exceptions, so a
            // failure in the codec or in the cast passes straight out of decodeString.
            if (equals(StringKey91.INSTANCE)) {
                i = 91;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey92.INSTANCE)) {
                i = 92;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey93.INSTANCE)) {
                i = 93;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey94.INSTANCE)) {
                i = 94;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey95.INSTANCE)) {
                i = 95;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey96 matches on the ninety-seventh test and reads entry 96.
            if (equals(StringKey96.INSTANCE)) {
                i = 96;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey97.INSTANCE)) {
                i = 97;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey98.INSTANCE)) {
                i = 98;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey99.INSTANCE)) {
                i = 99;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey100.INSTANCE)) {
                i = 100;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey101.INSTANCE)) {
                i = 101;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey102.INSTANCE)) {
                i = 102;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey103.INSTANCE)) {
                i = 103;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey104.INSTANCE)) {
                i = 104;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey105.INSTANCE)) {
                i = 105;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey106.INSTANCE)) {
                i = 106;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey107.INSTANCE)) {
                i = 107;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey108.INSTANCE)) {
                i = 108;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey109.INSTANCE)) {
                i = 109;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey110.INSTANCE)) {
                i = 110;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey111.INSTANCE)) {
                i = 111;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey112.INSTANCE)) {
                i = 112;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey113.INSTANCE)) {
                i = 113;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey114.INSTANCE)) {
                i = 114;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey115 maps to entry 115; by this point 115 failed equals calls have already
            // run.
            if (equals(StringKey115.INSTANCE)) {
                i = 115;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey116.INSTANCE)) {
                i = 116;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey117.INSTANCE)) {
                i = 117;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey118.INSTANCE)) {
                i = 118;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey119 resolves to index 119, the same way as its neighbours.
            if (equals(StringKey119.INSTANCE)) {
                i = 119;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey120.INSTANCE)) {
                i = 120;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey121.INSTANCE)) {
                i = 121;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey122 resolves to entry 122.
            if (equals(StringKey122.INSTANCE)) {
                i = 122;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey123.INSTANCE)) {
                i = 123;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey124.INSTANCE)) {
                i = 124;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey125.INSTANCE)) {
                i = 125;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey126.INSTANCE)) {
                i = 126;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey127.INSTANCE)) {
                i = 127;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey128.INSTANCE)) {
                i = 128;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey129.INSTANCE)) {
                i = 129;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey130.INSTANCE)) {
                i = 130;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey131 maps to index 131 on the hundred-and-thirty-second comparison.
            if (equals(StringKey131.INSTANCE)) {
                i = 131;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey132.INSTANCE)) {
                i = 132;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey133.INSTANCE)) {
                i = 133;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey134.INSTANCE)) {
                i = 134;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey135.INSTANCE)) {
                i = 135;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey136 resolves to entry 136 after 137 comparisons.
            if (equals(StringKey136.INSTANCE)) {
                i = 136;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey137.INSTANCE)) {
                i = 137;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey138.INSTANCE)) {
                i = 138;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey139.INSTANCE)) {
                i = 139;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey140.INSTANCE)) {
                i = 140;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey141.INSTANCE)) {
                i = 141;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey142.INSTANCE)) {
                i = 142;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey143.INSTANCE)) {
                i = 143;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey144.INSTANCE)) {
                i = 144;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey145.INSTANCE)) {
                i = 145;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey146.INSTANCE)) {
                i = 146;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey147.INSTANCE)) {
                i = 147;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey148.INSTANCE)) {
                i = 148;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey149 supplies the key name that DeviceInfoCollector2 passes to
            // ComponentHolder, read from entry 149.
            if (equals(StringKey149.INSTANCE)) {
                i = 149;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey150.INSTANCE)) {
                i = 150;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey151.INSTANCE)) {
                i = 151;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey152.INSTANCE)) {
                i = 152;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey153.INSTANCE)) {
                i = 153;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey154.INSTANCE)) {
                i = 154;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey155.INSTANCE)) {
                i = 155;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey156 and StringKey157 read entries 156 and 157 in this branch and the next.
            if (equals(StringKey156.INSTANCE)) {
                i = 156;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            if (equals(StringKey157.INSTANCE)) {
                i = 157;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // StringKey158 is the last key with an early return; StringKey159 is handled below by
            // falling through.
            if (equals(StringKey158.INSTANCE)) {
                i = 158;
                return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
            }
            // Any object that matched none of the 159 earlier keys and is not
            // StringKey159.INSTANCE ends the chain with an exception instead of a string.
            if (!equals(StringKey159.INSTANCE)) {
                // Thrown, for example, for a subclass added without a branch here, or for a second
                // object of an existing key class created with new.
                throw new NoWhenBranchMatchedException();
            }
            // StringKey159 sets the last index and, like StringKey0, goes on to the shared return
            // below.
            i = 159;
        }
        // Shared exit reached only by StringKey0 (i = 0) and StringKey159 (i = 159); every other
        // key has already returned.
        return new String(decoder.encrypt((byte[]) EncodedStrings.entries.get(i)), Charsets.UTF_8);
    }
}
