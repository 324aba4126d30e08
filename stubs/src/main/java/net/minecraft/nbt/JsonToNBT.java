// Stand-in for Minecraft 1.12.2 / Forge (FusionCore's host): only what the mod calls.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** Reads the text form that NBTBase.toString writes (SNBT). */
public class JsonToNBT {
    private static final Pattern DOUBLE_NOSUFFIX = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d", Pattern.CASE_INSENSITIVE);
    private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?f", Pattern.CASE_INSENSITIVE);
    private static final Pattern BYTE = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)b", Pattern.CASE_INSENSITIVE);
    private static final Pattern LONG = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)l", Pattern.CASE_INSENSITIVE);
    private static final Pattern SHORT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)s", Pattern.CASE_INSENSITIVE);
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");

    private final String in;
    private int pos;

    private JsonToNBT(String in) { this.in = in; }

    /** getTagFromJson */
    public static NBTTagCompound func_180713_a(String json) throws NBTException {
        JsonToNBT p = new JsonToNBT(json);
        p.skip();
        NBTTagCompound tag = p.compound();
        p.skip();
        if (p.pos != json.length()) throw p.error("Trailing data found");
        return tag;
    }

    private NBTException error(String msg) { return new NBTException(msg, in, pos); }

    private void skip() { while (pos < in.length() && Character.isWhitespace(in.charAt(pos))) pos++; }

    private boolean peek(char c) { skip(); return pos < in.length() && in.charAt(pos) == c; }

    private void expect(char c) throws NBTException {
        skip();
        if (pos >= in.length() || in.charAt(pos) != c) throw error("Expected '" + c + "'");
        pos++;
    }

    private static boolean simple(char c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '_' || c == '-' || c == '.' || c == '+';
    }

    private NBTTagCompound compound() throws NBTException {
        expect('{');
        NBTTagCompound tag = new NBTTagCompound();
        if (peek('}')) { pos++; return tag; }
        while (true) {
            String key = key();
            expect(':');
            tag.func_74782_a(key, value());
            if (peek(',')) { pos++; continue; }
            expect('}');
            return tag;
        }
    }

    private String key() throws NBTException {
        skip();
        if (pos >= in.length()) throw error("Expected key");
        char c = in.charAt(pos);
        if (c == '"' || c == '\'') return quoted();
        int start = pos;
        while (pos < in.length() && simple(in.charAt(pos))) pos++;
        if (start == pos) throw error("Expected key");
        return in.substring(start, pos);
    }

    private String quoted() throws NBTException {
        char q = in.charAt(pos++);
        StringBuilder b = new StringBuilder();
        while (pos < in.length()) {
            char c = in.charAt(pos++);
            // Any character after a backslash is kept as it is in this stub; the game accepts only
            // an escaped backslash or the opening quote character and throws on any other.
            if (c == '\\') {
                if (pos >= in.length()) break;
                b.append(in.charAt(pos++));
            } else if (c == q) {
                return b.toString();
            } else {
                b.append(c);
            }
        }
        throw error("Missing termination quote");
    }

    private NBTBase value() throws NBTException {
        skip();
        if (pos >= in.length()) throw error("Expected value");
        char c = in.charAt(pos);
        if (c == '{') return compound();
        if (c == '[') return list();
        if (c == '"' || c == '\'') return new NBTTagString(quoted());
        int start = pos;
        while (pos < in.length() && simple(in.charAt(pos))) pos++;
        if (start == pos) throw error("Expected value");
        return primitive(in.substring(start, pos));
    }

    private static NBTBase primitive(String s) {
        try {
            if (FLOAT.matcher(s).matches()) return new NBTTagFloat(Float.parseFloat(s.substring(0, s.length() - 1)));
            if (BYTE.matcher(s).matches()) return new NBTTagByte(Byte.parseByte(s.substring(0, s.length() - 1)));
            if (LONG.matcher(s).matches()) return new NBTTagLong(Long.parseLong(s.substring(0, s.length() - 1)));
            if (SHORT.matcher(s).matches()) return new NBTTagShort(Short.parseShort(s.substring(0, s.length() - 1)));
            if (INT.matcher(s).matches()) return new NBTTagInt(Integer.parseInt(s));
            if (DOUBLE.matcher(s).matches()) return new NBTTagDouble(Double.parseDouble(s.substring(0, s.length() - 1)));
            if (DOUBLE_NOSUFFIX.matcher(s).matches()) return new NBTTagDouble(Double.parseDouble(s));
        } catch (NumberFormatException ignored) {
            // out of range: kept as text, as the game does
        }
        if ("true".equalsIgnoreCase(s)) return new NBTTagByte((byte) 1);
        if ("false".equalsIgnoreCase(s)) return new NBTTagByte((byte) 0);
        return new NBTTagString(s);
    }

    private NBTBase list() throws NBTException {
        expect('[');
        skip();
        if (pos + 1 < in.length() && in.charAt(pos + 1) == ';' && "BIL".indexOf(in.charAt(pos)) >= 0) {
            char kind = in.charAt(pos);
            pos += 2;
            List<NBTBase> items = new ArrayList<NBTBase>();
            if (!peek(']')) {
                do {
                    if (peek(',')) pos++;
                    items.add(value());
                } while (peek(','));
            }
            expect(']');
            if (kind == 'B') {
                byte[] a = new byte[items.size()];
                for (int i = 0; i < a.length; i++) a[i] = (byte) number(items.get(i));
                return new NBTTagByteArray(a);
            }
            // A [L; array also ends up here and becomes an int array with each value cut to int,
            // whereas the game builds a long array for it.
            int[] a = new int[items.size()];
            for (int i = 0; i < a.length; i++) a[i] = (int) number(items.get(i));
            return new NBTTagIntArray(a);
        }
        NBTTagList list = new NBTTagList();
        if (peek(']')) { pos++; return list; }
        while (true) {
            NBTBase v = value();
            if (list.func_74745_c() > 0 && v.func_74732_a() != list.func_150303_d()) throw error("Can't insert " + NBTBase.field_82578_b[v.func_74732_a()] + " into list of " + NBTBase.field_82578_b[list.func_150303_d()]);
            list.func_74742_a(v);
            if (peek(',')) { pos++; continue; }
            expect(']');
            return list;
        }
    }

    /**
     * Any numeric tag is accepted in any array kind here; the game throws when an element's type
     * differs from the array's, such as 1b inside [I; ].
     */
    private long number(NBTBase v) throws NBTException {
        if (v instanceof NBTPrimitive) return ((NBTPrimitive) v).func_150291_c();
        throw error("Expected a number in array");
    }
}
