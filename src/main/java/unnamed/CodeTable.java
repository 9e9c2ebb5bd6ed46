/*
 * Builds, once at class load, the table LOOKUP that maps negative long codes back to CodeKey
 * constants. The static block first fills a MessageWriter with each key's codes, sixteen keys
 * taking two codes and the rest one. It then freezes the writer's backing map into a CodeMultimap
 * that drops empty value collections and counts all values. Two passes over that multimap's
 * entries follow: the first rejects any code outside -82 to -1, and the second inverts key-to-code
 * pairs into a HashMap and rejects any code claimed twice. Either rejection throws
 * ValidationException from the initializer, so the class fails to load instead of publishing a
 * partial table.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class CodeTable {
    /**
     * Maps each code, as a boxed Long, to the CodeKey that registered it; after loading, -42 and
     * -64 both resolve to CODE_42. It is assigned only at the end of the static block, after both
     * checks pass.
     */
    public static final HashMap LOOKUP;

    static {
        MessageWriter messageWriter = new MessageWriter();
        // A key listed with two codes gives one entry per code, so each extra code is another
        // lookup value for the same key; for example, -6 and -53 both lead to CODE_6.
        messageWriter.putAll(CodeKey.CODE_42, new Long[]{-42L, -64L});
        CodeKey value = CodeKey.CODE_6;
        messageWriter.putAll(value, new Long[]{-6L, -53L});
        CodeKey value1 = CodeKey.CODE_41;
        messageWriter.putAll(value1, new Long[]{-41L, -31L});
        CodeKey value2 = CodeKey.CODE_40;
        messageWriter.putAll(value2, new Long[]{-40L, -28L});
        CodeKey value3 = CodeKey.CODE_29;
        messageWriter.putAll(value3, new Long[]{-29L, -37L});
        CodeKey value4 = CodeKey.CODE_80;
        messageWriter.putAll(value4, new Long[]{-80L, -32L});
        CodeKey value5 = CodeKey.CODE_17;
        messageWriter.putAll(value5, new Long[]{-17L, -36L});
        CodeKey value6 = CodeKey.CODE_82;
        messageWriter.putAll(value6, new Long[]{-82L, -35L});
        CodeKey value7 = CodeKey.CODE_63;
        messageWriter.putAll(value7, new Long[]{-63L, -52L});
        CodeKey value8 = CodeKey.CODE_23;
        messageWriter.putAll(value8, new Long[]{-23L, -11L});
        CodeKey value9 = CodeKey.CODE_69;
        messageWriter.putAll(value9, new Long[]{-69L, -68L});
        CodeKey value10 = CodeKey.CODE_62;
        messageWriter.putAll(value10, new Long[]{-62L, -55L});
        CodeKey value11 = CodeKey.CODE_78;
        messageWriter.putAll(value11, new Long[]{-78L, -25L});
        CodeKey value12 = CodeKey.CODE_71;
        messageWriter.putAll(value12, new Long[]{-71L, -3L});
        CodeKey value13 = CodeKey.CODE_18;
        messageWriter.putAll(value13, new Long[]{-18L, -4L});
        CodeKey value14 = CodeKey.CODE_67;
        messageWriter.putAll(value14, new Long[]{-67L, -19L});
        CodeKey value15 = CodeKey.CODE_58;
        // From here on each key registers a single code equal to its negated number suffix, for
        // example CODE_58 gives -58.
        messageWriter.putAll(value15, new Long[]{-58L});
        CodeKey value16 = CodeKey.CODE_2;
        messageWriter.putAll(value16, new Long[]{-2L});
        CodeKey value17 = CodeKey.CODE_34;
        messageWriter.putAll(value17, new Long[]{-34L});
        CodeKey value18 = CodeKey.CODE_30;
        messageWriter.putAll(value18, new Long[]{-30L});
        CodeKey value19 = CodeKey.CODE_56;
        messageWriter.putAll(value19, new Long[]{-56L});
        CodeKey value20 = CodeKey.CODE_57;
        messageWriter.putAll(value20, new Long[]{-57L});
        CodeKey value21 = CodeKey.CODE_66;
        messageWriter.putAll(value21, new Long[]{-66L});
        CodeKey value22 = CodeKey.CODE_60;
        messageWriter.putAll(value22, new Long[]{-60L});
        CodeKey value23 = CodeKey.CODE_27;
        messageWriter.putAll(value23, new Long[]{-27L});
        CodeKey value24 = CodeKey.CODE_26;
        messageWriter.putAll(value24, new Long[]{-26L});
        CodeKey value25 = CodeKey.CODE_74;
        messageWriter.putAll(value25, new Long[]{-74L});
        CodeKey value26 = CodeKey.CODE_77;
        messageWriter.putAll(value26, new Long[]{-77L});
        CodeKey value27 = CodeKey.CODE_38;
        messageWriter.putAll(value27, new Long[]{-38L});
        CodeKey value28 = CodeKey.CODE_79;
        messageWriter.putAll(value28, new Long[]{-79L});
        CodeKey value29 = CodeKey.CODE_7;
        messageWriter.putAll(value29, new Long[]{-7L});
        CodeKey value30 = CodeKey.CODE_51;
        messageWriter.putAll(value30, new Long[]{-51L});
        CodeKey value31 = CodeKey.CODE_9;
        messageWriter.putAll(value31, new Long[]{-9L});
        CodeKey value32 = CodeKey.CODE_47;
        messageWriter.putAll(value32, new Long[]{-47L});
        CodeKey value33 = CodeKey.CODE_70;
        messageWriter.putAll(value33, new Long[]{-70L});
        CodeKey value34 = CodeKey.CODE_14;
        messageWriter.putAll(value34, new Long[]{-14L});
        CodeKey value35 = CodeKey.CODE_5;
        messageWriter.putAll(value35, new Long[]{-5L});
        CodeKey value36 = CodeKey.CODE_39;
        messageWriter.putAll(value36, new Long[]{-39L});
        CodeKey value37 = CodeKey.CODE_8;
        messageWriter.putAll(value37, new Long[]{-8L});
        CodeKey value38 = CodeKey.CODE_54;
        messageWriter.putAll(value38, new Long[]{-54L});
        CodeKey value39 = CodeKey.CODE_15;
        messageWriter.putAll(value39, new Long[]{-15L});
        CodeKey value40 = CodeKey.CODE_12;
        messageWriter.putAll(value40, new Long[]{-12L});
        CodeKey value41 = CodeKey.CODE_21;
        messageWriter.putAll(value41, new Long[]{-21L});
        CodeKey value42 = CodeKey.CODE_43;
        messageWriter.putAll(value42, new Long[]{-43L});
        CodeKey value43 = CodeKey.CODE_20;
        messageWriter.putAll(value43, new Long[]{-20L});
        CodeKey value44 = CodeKey.CODE_81;
        messageWriter.putAll(value44, new Long[]{-81L});
        CodeKey value45 = CodeKey.CODE_46;
        messageWriter.putAll(value45, new Long[]{-46L});
        CodeKey value46 = CodeKey.CODE_61;
        messageWriter.putAll(value46, new Long[]{-61L});
        CodeKey value47 = CodeKey.CODE_44;
        messageWriter.putAll(value47, new Long[]{-44L});
        CodeKey value48 = CodeKey.CODE_59;
        messageWriter.putAll(value48, new Long[]{-59L});
        CodeKey value49 = CodeKey.CODE_49;
        messageWriter.putAll(value49, new Long[]{-49L});
        CodeKey value50 = CodeKey.CODE_75;
        messageWriter.putAll(value50, new Long[]{-75L});
        CodeKey value51 = CodeKey.CODE_24;
        messageWriter.putAll(value51, new Long[]{-24L});
        CodeKey value52 = CodeKey.CODE_13;
        messageWriter.putAll(value52, new Long[]{-13L});
        CodeKey value53 = CodeKey.CODE_1;
        messageWriter.putAll(value53, new Long[]{-1L});
        CodeKey value54 = CodeKey.CODE_33;
        messageWriter.putAll(value54, new Long[]{-33L});
        CodeKey value55 = CodeKey.CODE_45;
        messageWriter.putAll(value55, new Long[]{-45L});
        CodeKey value56 = CodeKey.CODE_50;
        messageWriter.putAll(value56, new Long[]{-50L});
        CodeKey value57 = CodeKey.CODE_65;
        messageWriter.putAll(value57, new Long[]{-65L});
        CodeKey value58 = CodeKey.CODE_16;
        messageWriter.putAll(value58, new Long[]{-16L});
        CodeKey value59 = CodeKey.CODE_73;
        messageWriter.putAll(value59, new Long[]{-73L});
        CodeKey value60 = CodeKey.CODE_10;
        messageWriter.putAll(value60, new Long[]{-10L});
        CodeKey value61 = CodeKey.CODE_48;
        messageWriter.putAll(value61, new Long[]{-48L});
        CodeKey value62 = CodeKey.CODE_22;
        messageWriter.putAll(value62, new Long[]{-22L});
        CodeKey value63 = CodeKey.CODE_76;
        messageWriter.putAll(value63, new Long[]{-76L});
        CodeKey value64 = CodeKey.CODE_72;
        messageWriter.putAll(value64, new Long[]{-72L});
        // The writer's collected map is read directly; a null map means nothing was written and
        // yields the shared empty multimap.
        KeyedMap map = (KeyedMap) messageWriter.backingMap;
        CodeMultimap entries;

        if (map == null) {
            entries = EmptyCodeMultimap.INSTANCE;
        } else {
            Set set = map.entrySet();

            // An entry set with no entries also falls back to the empty instance, so the copy
            // below only runs when at least one key exists.
            if (((AbstractCollection) set).isEmpty()) {
                entries = EmptyCodeMultimap.INSTANCE;
            } else {
                // Copies every non-empty value collection into a frozen map and counts all values
                KeyedEntrySet entrySet = (KeyedEntrySet) set;
                MapBuilder builder = new MapBuilder(entrySet.map.size(), 15);
                int total = 0;

                for (Map.Entry entry : (Iterable<Map.Entry>) entrySet) {
                    Object key = entry.getKey();
                    AbstractCollection values = ValueCollections.copyOf(((ValueBuilder) entry.getValue()).build());

                    if (!values.isEmpty()) {
                        builder.put(key, values);
                        // total ends as the sum of all kept collection sizes and is passed to
                        // CodeMultimap as its value count; for the codes registered above, 16 keys
                        // with two codes plus 49 with one give 81.
                        total += values.size();
                    }
                }

                BuiltMap built = builder.build(true);
                entries = new CodeMultimap(built, total);
            }
        }

        // The entry view is created lazily and cached on the multimap, so the second pass below
        // reuses the same view instead of allocating another.
        EntryView code = entries.entryView;

        if (code == null) {
            code = new EntryView(entries);
            entries.entryView = code;
        }

        Iterator iterator = code.entryIterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();

            // Accepts only codes from -82 to -1 inclusive; for example, -82 passes, while 0 or -83
            // would abort class loading with the offending value appended to the message.
            if ((Long) entry.getValue() > -1L || (Long) entry.getValue() < -82L) {
                String value65 = String.valueOf((Long) entry.getValue());

                throw new ValidationException(StringDecoder.decode("").concat(value65));
            }
        }

        // Keys in this map are autoboxed Long codes, so callers must look up with a Long; an
        // Integer key of the same number would not match.
        HashMap hashMap = new HashMap();
        EntryView code1 = entries.entryView;

        if (code1 == null) {
            code1 = new EntryView(entries);
            entries.entryView = code1;
        }

        Iterator iterator1 = code1.entryIterator();

        while (iterator1.hasNext()) {
            Map.Entry entry1 = (Map.Entry) iterator1.next();
            CodeKey key = (CodeKey) entry1.getKey();
            long l = (Long) entry1.getValue();

            // The first key to claim a code keeps it, and a second key reaching the same code
            // aborts, because each code must name exactly one key; if another key also registered
            // -64, CODE_42 would already hold it and the message would name both keys.
            if (!hashMap.containsKey(l)) {
                hashMap.put(l, key);
            } else {
                String v1 = String.valueOf(hashMap.get(l));
                String v2 = String.valueOf(key);
                int l2 = String.valueOf(l).length();
                // The capacity is only a sizing hint covering the code, both key names and the
                // message text; StringBuilder grows if the text turns out longer.
                StringBuilder sb = new StringBuilder(v1.length() + (v2.length() + (l2 + 27) + 5));

                sb.append(StringDecoder.decode(""));
                sb.append(l);
                sb.append(StringDecoder.decode(""));
                sb.append(v1);
                sb.append(StringDecoder.decode(""));
                sb.append(v2);

                throw new ValidationException(sb.toString());
            }
        }

        LOOKUP = hashMap;
    }
}
