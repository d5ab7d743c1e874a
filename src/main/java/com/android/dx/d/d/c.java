/*
 * Builds and interns type objects keyed by a descriptor string, each also holding a kind code from
 * 0 to 10 and an optional fixed size. Factories first look a descriptor up in the shared map W
 * under its lock and otherwise parse or wrap it, registering new instances through the private
 * b(c) so that later lookups return the same object. Derived types (array, component, fixed-size
 * source) and the i() name are computed on first request and cached in instance fields. Most
 * string and map work runs through private site$ helpers, each linking a CallSite once into its
 * own slot of Linkage$.cells and reusing it. Vf has the bootstrap signature: it decodes a method
 * reference from its string argument and binds it.
 */
package com.android.dx.d.d;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Equality, hashing and ordering all use only the descriptor X, so kind, fixed size and cached
 * links play no part in them; because W holds one instance per descriptor, identity and equals
 * agree for instances obtained through the map.
 */
public final class c implements d, Comparable {
    /** Interned instances, keyed by descriptor. */
    private static final HashMap<String, c> W = new HashMap<String, c>(500);

    /* Kind codes; l is one past the last valid kind. */
    public static final int a = 0;

    public static final int b_3 = 1;

    public static final int c_3 = 2;

    public static final int d_2 = 3;

    public static final int e = 4;

    public static final int f = 5;

    public static final int g = 6;

    public static final int h = 7;

    public static final int i = 8;

    public static final int j = 9;

    public static final int k = 10;

    public static final int l = 11;

    /**
     * The eleven prebuilt instances m through w cover each kind from 0 to 10 exactly once; the
     * static block registers m through t (kinds 1 to 8) in W, while u, v and w are left out of the
     * map.
     */
    public static final c m = new c(b$d.q(""), 1);

    public static final c n = new c(b$d.q(""), 2);

    public static final c o = new c(b$d.q(""), 3);

    public static final c p = new c(b$d.q(""), 4);

    public static final c q = new c(b$d.q(""), 5);

    public static final c r = new c(b$d.q(""), 6);

    public static final c s = new c(b$d.q(""), 7);

    public static final c t = new c(b$d.q(""), 8);

    /**
     * Kind 0; b(String) returns this instance directly when its site$16 test matches, without
     * consulting W.
     */
    public static final c u = new c(b$d.q(""), 0);

    /**
     * Kind 9; q() accepts an instance equal to this one in addition to any descriptor that starts
     * with '['.
     */
    public static final c v = new c(b$d.q(""), 9);

    /**
     * Kind 10, the only kind that reaches the default branch of e() (which returns the raw
     * descriptor) and for which n() returns false.
     */
    public static final c w = new c(b$d.q(""), 10);

    /**
     * x through M are assigned in the static block through a(String), so each is registered in W
     * and identical to any later a() result for the same descriptor.
     */
    public static final c x;

    public static final c y;

    public static final c z;

    public static final c A;

    public static final c B;

    public static final c C;

    public static final c D;

    public static final c E;

    public static final c F;

    public static final c G;

    public static final c H;

    public static final c I;

    public static final c J;

    public static final c K;

    public static final c L;

    public static final c M;

    /* Array types, created after the element types above. */
    public static final c N;

    public static final c O;

    public static final c P;

    public static final c Q;

    public static final c R;

    public static final c S;

    public static final c T;

    public static final c U;

    public static final c V;

    /**
     * Descriptor text: the key in W and the only input to equals, hashCode, ordering, toString and
     * h(); the constructor rejects null.
     */
    private final String X;

    /**
     * Kind code, checked by the constructor to lie in 0..10; every kind-based switch in the class
     * reads it.
     */
    private final int Y;

    /**
     * Fixed size, or -1 when absent; only a(int) passes a value other than -1, so r() is true only
     * for instances it builds.
     */
    private final int Z;

    /**
     * Cache for i(), filled on its first successful call.
     */
    private String aa;

    /**
     * Cache for u(), the array type whose element is this instance.
     */
    private c ab;

    /**
     * Cache for v(), the component type of an array descriptor.
     */
    private c ac;

    /**
     * Source type of a fixed-size instance; only a(int) sets it, before publishing, and t() throws
     * while it is null.
     */
    private c ad;

    static {
        // Registering these first means a() finds their descriptors in W before its parser runs;
        // the parser itself accepts only descriptors starting with '[' or shaped as L...; and
        // throws for anything else.
        b(m);
        b(n);
        b(o);
        b(p);
        b(q);
        b(r);
        b(s);
        b(t);
        // These go through a(), which returns a map hit or parses and registers; A has to be
        // assigned here before A.u() further down uses it.
        x = a(b$d.q(""));
        y = a(b$d.q(""));
        z = a(b$d.q(""));
        A = a(b$d.q(""));
        B = a(b$d.q(""));
        C = a(b$d.q(""));
        D = a(b$d.q(""));
        E = a(b$d.q(""));
        F = a(b$d.q(""));
        G = a(b$d.q(""));
        H = a(b$d.q(""));
        I = a(b$d.q(""));
        J = a(b$d.q(""));
        K = a(b$d.q(""));
        L = a(b$d.q(""));
        M = a(b$d.q(""));
        // Each u() call builds a kind-9 instance, registers it through b(c) and caches it in the
        // element's ab, so a later u() on that element yields the same object.
        N = m.u();
        O = n.u();
        P = o.u();
        Q = p.u();
        R = q.u();
        S = r.u();
        T = s.u();
        U = A.u();
        V = t.u();
    }

    /**
     * Map lookup comes first; only on a miss is the descriptor parsed, and every successful parse
     * path ends in b(c), so the caller gets whatever instance W holds for that descriptor.
     */
    public static c a(String descriptor) {
        c type;
        // The lock covers only the lookup, so two threads can both parse the same new descriptor;
        // b(c) then keeps the first one registered and hands it to both.
        synchronized (W) {
            type = (c) site$0(W, descriptor);
        }
        if (type != null) {
            return type;
        }
        char first;
        try {
            // Reading position 0 is what distinguishes the failure cases: an
            // IndexOutOfBoundsException turns into IllegalArgumentException, and a
            // NullPointerException is rethrown with a new message.
            first = site$1(descriptor, 0);
        } catch (IndexOutOfBoundsException ex) {
            throw new IllegalArgumentException(d$c.g(""));
        } catch (NullPointerException ex) {
            throw new NullPointerException(d$c.g(""));
        }
        if (first == '[') {
            // The element is resolved first through a recursive call, and u() then yields its
            // cached or newly registered array type, so every leading bracket adds one recursion
            // level and one registered array type, built from the innermost element outward.
            return a(site$2(descriptor, 1)).u();
        }
        int length = site$3(descriptor);
        // Class form: first character 'L' and last character ';'; anything else drops to the
        // IllegalArgumentException at the end.
        if (first == 'L' && site$4(descriptor, length - 1) == ';') {
            int limit = length - 1;
            // The loop covers positions 1 to length - 2, skipping the 'L' and ';'; for a
            // five-character descriptor such as La/b; the limit is 4 and positions 1, 2 and 3 are
            // checked.
            for (int index = 1; index < limit; index++) {
                switch (site$5(descriptor, index)) {
                    case '(':
                    case ')':
                    case '.':
                    case ';':
                    case '[':
                        // The message is chained through site$8, site$7 and site$6 on a new
                        // StringBuilder, with a message part and the descriptor as inputs.
                        throw new IllegalArgumentException(site$6(site$7(site$8(new StringBuilder(),
                                d$c.g("")),
                                descriptor)));
                    case '/':
                        // A slash passes only when it is not at position 1 and the character
                        // before it is not also a slash: in La/b; the slash at 2 follows 'a' and
                        // passes, in L/a; it sits at 1 and fails, and in La//b; the second slash
                        // follows a slash and fails.
                        if (index != 1 && index != length - 1 && site$9(descriptor, index - 1) != '/') {
                            break;
                        }
                        throw new IllegalArgumentException(site$10(site$11(site$12(new StringBuilder(),
                                d$c.g("")),
                                descriptor)));
                    default:
                        break;
                }
            }
            // A valid class descriptor becomes a new kind-9 instance with no fixed size; b(c) may
            // return a different instance if another thread registered the same descriptor first.
            return b(new c(descriptor, 9));
        }
        // Reached for every unregistered descriptor that is neither an array nor class form, so
        // single-kind descriptors resolve only through the map hit at the top.
        throw new IllegalArgumentException(site$13(site$14(site$15(new StringBuilder(),
                d$c.g("")),
                descriptor)));
    }

    /**
     * site$16 compares the descriptor with a value from d$c.g; on a match the unregistered
     * instance u is returned, otherwise the descriptor goes through a().
     */
    public static c b(String descriptor) {
        try {
            if (site$16(descriptor, d$c.g(""))) {
                return u;
            }
        } catch (NullPointerException ex) {
            // A null descriptor surfaces from the test as a NullPointerException and is rethrown
            // with a new message before a() is reached.
            throw new NullPointerException(d$c.g(""));
        }
        return a(descriptor);
    }

    /**
     * Accepts either a form that site$17 approves, passed to a() unchanged, or a bare name that is
     * wrapped as 'L' + name + ';', so a/b becomes La/b; before parsing.
     */
    public static c c(String className) {
        // The explicit null check comes first because site$17 receives the name as its first
        // argument.
        if (className == null) {
            throw new NullPointerException(d$c.g(""));
        }
        if (site$17(className, d$c.g(""))) {
            return a(className);
        }
        // The StringBuilder is chained innermost-first through site$21 with 'L', site$20 with the
        // name, site$19 with ';' and site$18 for the final String.
        return a(site$18(site$19(site$20(site$21(new StringBuilder(), 'L'), className), ';')));
    }

    /**
     * Checks run in a fixed order: null descriptor (NullPointerException), then kind outside
     * 0..10, then a fixed size below -1 (both IllegalArgumentException); fields are assigned only
     * once all three pass.
     */
    private c(String descriptor, int kind, int fixedSize) {
        if (descriptor == null) {
            throw new NullPointerException(d$c.g(""));
        }
        // The literal 11 here matches the kind constant l, one past the last valid kind.
        if (kind >= 0 && kind < 11) {
            if (fixedSize < -1) {
                throw new IllegalArgumentException(d$c.g(""));
            }
            X = descriptor;
            Y = kind;
            Z = fixedSize;
            ab = null;
            ac = null;
            ad = null;
            return;
        }
        throw new IllegalArgumentException(d$c.g(""));
    }

    /**
     * Passes -1 as the fixed size, meaning none, which r() reports as false.
     */
    private c(String descriptor, int kind) {
        this(descriptor, kind, -1);
    }

    @Override
    public boolean equals(Object other) {
        // The identity check is a fast path for interned instances; otherwise another c is equal
        // when site$22 accepts the two descriptors.
        if (this == other) {
            return true;
        }
        if (!(other instanceof c)) {
            return false;
        }
        return site$22(X, ((c) other).X);
    }

    @Override
    public int hashCode() {
        return site$23(X);
    }

    /**
     * Orders by descriptor alone through site$24; a null argument throws NullPointerException when
     * its X is read.
     */
    public int a(c other) {
        return site$24(X, other.X);
    }

    @Override
    public String toString() {
        // Returns the raw descriptor, which is also the W key.
        return X;
    }

    @Override
    public String e() {
        switch (Y) {
            case 0:
                return b$d.q("");
            case 1:
                return b$d.q("");
            case 2:
                return b$d.q("");
            case 3:
                return b$d.q("");
            case 4:
                return b$d.q("");
            case 5:
                return b$d.q("");
            case 6:
                return b$d.q("");
            case 7:
                return b$d.q("");
            case 8:
                return b$d.q("");
            case 9:
                if (p()) {
                    // For an array, the component's e() plus a suffix, chained through site$27,
                    // site$26 and site$25; v() recurses once per bracket, so a two-bracket
                    // descriptor calls e() two levels deep before reaching the element.
                    return site$25(site$26(site$27(new StringBuilder(), v().e()), b$d.q("")));
                }
                // For a non-array kind-9 type, i() supplies the name, and site$28 combines it with
                // two further strings; i() cannot throw here because the kind is already 9.
                return site$28(i(), b$d.q(""), b$d.q(""));
            default:
                return X;
        }
    }

    @Override
    public c a() {
        return this;
    }

    public c g() {
        // Kinds 1, 2, 3, 6 and 8 all map to r, the kind-6 instance; every other kind maps to
        // itself. This is the same kind set that m() accepts and d() folds to 6.
        switch (Y) {
            case 1:
            case 2:
            case 3:
            case 6:
            case 8:
                return r;
            default:
                return this;
        }
    }

    @Override
    public int c() {
        return Y;
    }

    @Override
    public int d() {
        switch (Y) {
            case 1:
            case 2:
            case 3:
            case 6:
            case 8:
                return 6;
            default:
                return Y;
        }
    }

    @Override
    public boolean f() {
        return false;
    }

    /**
     * Same value as toString(); b(c) uses it as the map key.
     */
    public String h() {
        return X;
    }

    /**
     * Lazily derives a name from a kind-9 descriptor and caches it in aa; any other kind throws
     * IllegalArgumentException on every call because aa stays null.
     */
    public String i() {
        if (aa == null) {
            if (!o()) {
                throw new IllegalArgumentException(site$29(site$30(site$31(new StringBuilder(),
                        d$c.g("")),
                        X)));
            }
            // Descriptors starting with '[' are kept whole; otherwise site$33 receives position 1
            // and length - 1, which for La/b; are 1 and 4, leaving out the first and last
            // character.
            if (site$32(X, 0) == '[') {
                aa = X;
            } else {
                aa = site$33(X, 1, site$34(X) - 1);
            }
        }
        return aa;
    }

    /** Kinds 4 and 7 take two slots, all others one. */
    public int j() {
        switch (Y) {
            case 4:
            case 7:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * The exact negation of l() for every kind.
     */
    public boolean k() {
        switch (Y) {
            case 4:
            case 7:
                return false;
            default:
                return true;
        }
    }

    /**
     * True only for kinds 4 and 7, the same kinds for which j() returns 2.
     */
    public boolean l() {
        switch (Y) {
            case 4:
            case 7:
                return true;
            default:
                return false;
        }
    }

    /**
     * Accepts kinds 1, 2, 3, 6 and 8, the same set that g() maps to r and d() folds to 6.
     */
    public boolean m() {
        switch (Y) {
            case 1:
            case 2:
            case 3:
            case 6:
            case 8:
                return true;
            default:
                return false;
        }
    }

    /**
     * True for kinds 0 through 8; false only for kinds 9 and 10.
     */
    public boolean n() {
        switch (Y) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return true;
            default:
                return false;
        }
    }

    /**
     * Kind 9 is the kind that i(), a(int) and the parsed class and array descriptors use.
     */
    public boolean o() {
        return Y == 9;
    }

    /**
     * Decided from the descriptor's first character, read through site$35, not from the kind code.
     */
    public boolean p() {
        return site$35(X, 0) == '[';
    }

    /**
     * True for '['-prefixed descriptors and for anything equal to v, the prebuilt kind-9 instance.
     */
    public boolean q() {
        return p() || equals(v);
    }

    /**
     * A fixed size of 0 counts as present; only the -1 default reads as absent.
     */
    public boolean r() {
        return Z >= 0;
    }

    /**
     * Returns -1 for instances not built by a(int).
     */
    public int s() {
        return Z;
    }

    /**
     * Only instances from a(int) carry ad, so for any other instance this throws
     * IllegalArgumentException with the descriptor in the message.
     */
    public c t() {
        if (ad == null) {
            throw new IllegalArgumentException(site$36(site$37(site$38(new StringBuilder(),
                    d$c.g("")),
                    X)));
        }
        return ad;
    }

    /**
     * The write to ab is unsynchronized, but racing threads each get back the one instance that
     * b(c) registered for the '['-prefixed descriptor, so they all store the same object.
     */
    public c u() {
        if (ab == null) {
            // The descriptor is chained through site$41 with '[', then site$40 with X, then
            // site$39; the result is kind 9 with no fixed size.
            ab = b(new c(site$39(site$40(site$41(new StringBuilder(), '['), X)), 9));
        }
        return ab;
    }

    /**
     * Component lookup requires a '[' first character, checked through site$42, and otherwise
     * throws; the component is resolved through a() and cached in ac.
     */
    public c v() {
        if (ac == null) {
            if (site$42(X, 0) != '[') {
                throw new IllegalArgumentException(site$43(site$44(site$45(new StringBuilder(),
                        b$d.q("")),
                        X)));
            }
            // Going through a() means the component is the registered instance, so v() and u()
            // round-trip: for an element e, e.u().v() resolves to e when the descriptor maps back
            // to it.
            ac = a(site$46(X, 1));
        }
        return ac;
    }

    /**
     * Three checks run in order: negative size, kind other than 9, then an existing fixed size,
     * each throwing IllegalArgumentException; a size of 0 is accepted.
     */
    public c a(int fixedSize) {
        if (fixedSize < 0) {
            throw new IllegalArgumentException(d$c.g(""));
        }
        if (!o()) {
            throw new IllegalArgumentException(site$47(site$48(site$49(new StringBuilder(),
                    d$c.g("")),
                    X)));
        }
        if (r()) {
            throw new IllegalArgumentException(site$50(site$51(site$52(new StringBuilder(),
                    d$c.g("")),
                    X)));
        }
        // The new descriptor is the character 'N', the text site$57 gives for the size, and then
        // X, chained through site$56, site$55, site$54 and site$53.
        String newDescriptor = site$53(site$54(site$55(site$56(new StringBuilder(), 'N'), site$57(fixedSize)), X));
        c type = new c(newDescriptor, 9, fixedSize);
        // ad is set before b(c) publishes the object into W, so no other thread can find this
        // instance in the map with its source still null.
        type.ad = this;
        // If the descriptor is already in W, the registered instance is returned and this new one
        // is dropped.
        return b(type);
    }

    /**
     * Check and store happen in one synchronized block, so W never holds two instances for one
     * descriptor, and the first instance registered is the one every later caller gets.
     */
    private static c b(c type) {
        synchronized (W) {
            String descriptor = type.h();
            // site$58 takes the map and the descriptor, and a non-null result is treated as the
            // registered instance.
            c existing = (c) site$58(W, descriptor);
            if (existing != null) {
                return existing;
            }
            // site$59 receives the map, the key and the new instance, and only runs when the
            // lookup found nothing.
            site$59(W, descriptor, type);
            return type;
        }
    }

    @Override
    public d b() {
        return g();
    }

    @Override
    public int compareTo(Object that) {
        return a((c) that);
    }

    /**
     * Call-site bootstrap: decrypts the encoded target (invoke kind, owner class,
     * method name and descriptor) with a key taken from the site name, then binds
     * the method. A single failed attempt ends in BootstrapMethodError.
     */
    private static Object Vf(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        // state becomes 2 as soon as an attempt starts, so the loop runs its body once; the
        // continue in the catch block leads straight to the BootstrapMethodError at the end.
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                // The four mixing words start at zero and are not reset between eight-character
                // blocks, so every block's mask depends on all the blocks before it.
                int k0 = 0;
                int k1 = 0;
                int k2 = 0;
                int k3 = 0;
                // The key is built from the first eight characters of name, packed in pairs; a
                // shorter name throws ArrayIndexOutOfBoundsException, which the catch block turns
                // into a failed attempt.
                int[] keys = new int[4];
                char[] nameChars = name.toCharArray();
                // The odd character goes in the high half and the even one in the low half:
                // characters 0x41 and 0x42 at positions 0 and 1 give keys[0] = 0x00420041.
                keys[0] = nameChars[1] << 16 | nameChars[0];
                keys[1] = nameChars[3] << 16 | nameChars[2];
                keys[2] = nameChars[5] << 16 | nameChars[4];
                keys[3] = nameChars[7] << 16 | nameChars[6];
                char[] data = encoded.toCharArray();
                int length = data.length;
                for (int position = 0; position < length; position++) {
                    // At the start of each block of eight characters, 48 rounds remix the words,
                    // each round adding keys[round % 4] + round, so every key word is used twelve
                    // times; int arithmetic wraps on overflow.
                    if (position % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            k1 += k0 + (k0 << 6 ^ k0 >> 8) + (keys[round % 4] + round);
                            k0 += k1 + (k1 << 6 ^ k1 >> 8) + (keys[round % 4] + round);
                            k3 += k2 + (k2 << 6 ^ k2 >> 8) + (keys[round % 4] + round);
                            k2 += k3 + (k3 << 6 ^ k3 >> 8) + (keys[round % 4] + round);
                        }
                    }
                    // Within a block, positions 0 and 4 use the high half of k0, 1 and 5 the low
                    // half of k1, 2 and 6 the high half of k2, and 3 and 7 the low half of k3.
                    switch (position % 8) {
                        case 0:
                            // The char cast keeps the low 16 bits of the XOR, so for k0 >> 16 it
                            // is bits 16 to 31 of k0 that act on the character.
                            data[position] = (char) (k0 >> 16 ^ data[position]);
                            break;
                        case 1:
                            data[position] = (char) (k1 ^ data[position]);
                            break;
                        case 2:
                            data[position] = (char) (k2 >> 16 ^ data[position]);
                            break;
                        case 3:
                            data[position] = (char) (k3 ^ data[position]);
                            break;
                        case 4:
                            data[position] = (char) (k0 >> 16 ^ data[position]);
                            break;
                        case 5:
                            data[position] = (char) (k1 ^ data[position]);
                            break;
                        case 6:
                            data[position] = (char) (k2 >> 16 ^ data[position]);
                            break;
                        case 7:
                            data[position] = (char) (k3 ^ data[position]);
                            break;
                        default:
                            break;
                    }
                }
                // The decoded layout is an invoke kind at 0, owner length L at 1, owner name from
                // 2, method-name length M at L + 2, the name from L + 3, and the method descriptor
                // from L + M + 3 to the end; with L = 3, M = 2 and 12 characters, the descriptor
                // spans positions 8 to 11.
                Class<?> owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle resolved;
                switch (data[0]) {
                    // Any other value of the kind character falls to the default branch and is
                    // looked up as a virtual method.
                    case '\u00b8': // 0xB8: the invokestatic opcode
                        resolved = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), c.class.getClassLoader()));
                        break;
                    default:
                        resolved = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), c.class.getClassLoader()));
                        break;
                }
                // asType adapts the bound method to the call site's type; an incompatible type
                // throws, which counts as a failed attempt.
                handle = resolved.asType(type);
            } catch (Exception caught) {
                // The exception is kept in failure, but the BootstrapMethodError thrown below is
                // built without a cause.
                failure = caught;
                continue;
            }
            // A ConstantCallSite keeps its target fixed, so the decoding above runs only once for
            // each call site that links through here.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Every site$ helper follows this pattern: read its cell, link through Linkage$.site on first
     * use, store the outcome with keep, then invokeExact the target. This one uses cell 0 and
     * type$1, and a() calls it with W and the descriptor.
     */
    private static Object site$0(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(0);
        if (linkage == null) {
            try {
                // Linkage$.site rejects any target whose type differs from type$1, so the
                // invokeExact below is called with exactly the types it was linked with.
                linkage = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                // A LinkageError is stored in the cell too, so every later call rethrows the same
                // error instead of linking again; other errors are not stored.
                linkage = Linkage$.keep(0, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            // pass rethrows the target's Throwable unchanged, including checked ones, rather than
            // wrapping it.
            throw Linkage$.pass(t);
        }
    }

    /**
     * Looks up, once, a static method of c named by the literal, with the type$0 signature (the
     * same parameters as Vf); all site$ helpers pass this handle to Linkage$.site as the
     * bootstrap.
     */
    private static MethodHandle handle$0() {
        Linkage$ linkage = Linkage$.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(1, MethodHandles.lookup().findStatic(c.class, "", type$0()), null);
            } catch (ReflectiveOperationException e) {
                // A reflective failure is turned into the matching LinkageError by failure and
                // cached, so lookup is not retried.
                linkage = Linkage$.keep(1, null, Linkage$.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage$.keep(1, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Lookup, String, MethodType and String returning Object, the parameter list of Vf and of the
     * bootstrap contract that Linkage$.site supplies.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = new Class<?>[4];
        parameters[0] = MethodHandles.Lookup.class;
        parameters[1] = String.class;
        parameters[2] = MethodType.class;
        parameters[3] = String.class;
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * (Object, Object) returning Object, used for the two map lookups in site$0 and site$58.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = new Class<?>[2];
        parameters[0] = Object.class;
        parameters[1] = Object.class;
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 2 with type$2; a() reads the first character of the descriptor through it, and its
     * exceptions are what a() translates.
     */
    private static char site$1(Object first, int second) {
        Linkage$ linkage = Linkage$.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(2,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(2, null, e);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * (Object, int) returning char, shared by every helper that reads one character at a position.
     */
    private static MethodType type$2() {
        Class<?>[] parameters = new Class<?>[2];
        parameters[0] = Object.class;
        parameters[1] = int.class;
        return MethodType.methodType(char.class, parameters);
    }

    /**
     * Cell 3 with type$3; a() calls it with offset 1 to get the text it recurses on for array
     * descriptors.
     */
    private static String site$2(Object first, int second) {
        Linkage$ linkage = Linkage$.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(3, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * (Object, int) returning String, used by site$2 and site$46 with offset 1.
     */
    private static MethodType type$3() {
        Class<?>[] parameters = new Class<?>[2];
        parameters[0] = Object.class;
        parameters[1] = int.class;
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 4 with type$4; a() takes the descriptor length from it, which sets the last-character
     * index and the loop limit.
     */
    private static int site$3(Object first) {
        Linkage$ linkage = Linkage$.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(4,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(4, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * (Object) returning int, shared by the length reads and the hash code.
     */
    private static MethodType type$4() {
        Class<?>[] parameters = new Class<?>[1];
        parameters[0] = Object.class;
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 5; a() uses it to test the character at length - 1 for ';'.
     */
    private static char site$4(Object first, int second) {
        Linkage$ linkage = Linkage$.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(5, null, e);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 6; a() calls it once for each position inside the class-descriptor loop.
     */
    private static char site$5(Object first, int second) {
        Linkage$ linkage = Linkage$.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(6,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(6, null, e);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 7 with type$5; turns the builder from the forbidden-character branch into the exception
     * message.
     */
    private static String site$6(Object first) {
        Linkage$ linkage = Linkage$.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(7, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * (Object) returning String, the last step of each builder chain.
     */
    private static MethodType type$5() {
        Class<?>[] parameters = new Class<?>[1];
        parameters[0] = Object.class;
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 8 with type$6; second step of the forbidden-character message, taking the builder and
     * the descriptor.
     */
    private static StringBuilder site$7(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(8,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(8, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * (Object, Object) returning StringBuilder, used by every builder step that adds an object.
     */
    private static MethodType type$6() {
        Class<?>[] parameters = new Class<?>[2];
        parameters[0] = Object.class;
        parameters[1] = Object.class;
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 9; first step of the forbidden-character message, called with a new StringBuilder and a
     * d$c.g value.
     */
    private static StringBuilder site$8(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(9, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 10; reads the character before a slash so that two slashes in a row are rejected.
     */
    private static char site$9(Object first, int second) {
        Linkage$ linkage = Linkage$.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(10,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(10, null, e);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 11; final String step of the misplaced-slash message.
     */
    private static String site$10(Object first) {
        Linkage$ linkage = Linkage$.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(11,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(11, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 12; second step of the misplaced-slash message, with the descriptor.
     */
    private static StringBuilder site$11(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(12,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(12, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 13; first step of the misplaced-slash message, with a new builder.
     */
    private static StringBuilder site$12(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(13,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(13, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 14; final String step of the message for descriptors of unknown shape.
     */
    private static String site$13(Object first) {
        Linkage$ linkage = Linkage$.cells.get(14);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(14,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(14, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 15; second step of that message, with the descriptor.
     */
    private static StringBuilder site$14(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(15);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(15,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(15, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 16; first step of that message, with a new builder.
     */
    private static StringBuilder site$15(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(16);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(16,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(16, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 17 with type$7; b(String) uses its boolean to decide whether to return u.
     */
    private static boolean site$16(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(17);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(17,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(17, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * (Object, Object) returning boolean, for the two factory tests and equals.
     */
    private static MethodType type$7() {
        Class<?>[] parameters = new Class<?>[2];
        parameters[0] = Object.class;
        parameters[1] = Object.class;
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 18; c(String) uses it to decide whether a name goes to a() unchanged.
     */
    private static boolean site$17(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(18);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(18,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(18, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 19; final String step of the 'L' + name + ';' builder in c(String).
     */
    private static String site$18(Object first) {
        Linkage$ linkage = Linkage$.cells.get(19);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(19,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(19, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 20 with type$8; adds the closing ';' character in c(String).
     */
    private static StringBuilder site$19(Object first, char second) {
        Linkage$ linkage = Linkage$.cells.get(20);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(20,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(20, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * (Object, char) returning StringBuilder, for the single-character builder steps.
     */
    private static MethodType type$8() {
        Class<?>[] parameters = new Class<?>[2];
        parameters[0] = Object.class;
        parameters[1] = char.class;
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 21; adds the class name between 'L' and ';' in c(String).
     */
    private static StringBuilder site$20(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(21);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(21,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(21, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 22; first step of c(String)'s builder, adding 'L' to a new StringBuilder.
     */
    private static StringBuilder site$21(Object first, char second) {
        Linkage$ linkage = Linkage$.cells.get(22);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(22,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(22, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 23; equals passes both descriptors to it after the identity and type checks.
     */
    private static boolean site$22(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(23);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(23,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(23, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 24; hashCode passes X to it, so the hash depends on the descriptor only.
     */
    private static int site$23(Object first) {
        Linkage$ linkage = Linkage$.cells.get(24);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(24,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(24, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 25 with type$9; a(c) passes both descriptors to it and returns the int unchanged.
     */
    private static int site$24(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(25);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(25,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(25, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * (Object, Object) returning int, used only for the descriptor comparison.
     */
    private static MethodType type$9() {
        Class<?>[] parameters = new Class<?>[2];
        parameters[0] = Object.class;
        parameters[1] = Object.class;
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 26; final String step of e() for array types.
     */
    private static String site$25(Object first) {
        Linkage$ linkage = Linkage$.cells.get(26);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(26,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(26, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 27; second step of e() for arrays, adding a b$d.q value after the component's text.
     */
    private static StringBuilder site$26(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(27);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(27,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(27, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 28; first step of e() for arrays, starting from the component's e().
     */
    private static StringBuilder site$27(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(28);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(28,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(28, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 29 with type$10; e() passes it the i() result and two b$d.q values for non-array kind-9
     * types.
     */
    private static String site$28(Object first, Object second, Object third) {
        Linkage$ linkage = Linkage$.cells.get(29);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(29,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(29, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first, second, third);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * (Object, Object, Object) returning String, used only by site$28.
     */
    private static MethodType type$10() {
        Class<?>[] parameters = new Class<?>[3];
        parameters[0] = Object.class;
        parameters[1] = Object.class;
        parameters[2] = Object.class;
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 30; final String step of the message i() throws for kinds other than 9.
     */
    private static String site$29(Object first) {
        Linkage$ linkage = Linkage$.cells.get(30);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(30,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(30, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 31; adds X to that message.
     */
    private static StringBuilder site$30(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(31);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(31,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(31, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 32; starts that message on a new builder.
     */
    private static StringBuilder site$31(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(32);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(32,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(32, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 33; i() reads the first character through it to decide whether the whole descriptor is
     * kept.
     */
    private static char site$32(Object first, int second) {
        Linkage$ linkage = Linkage$.cells.get(33);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(33,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(33, null, e);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 34 with type$11; i() passes position 1 and length - 1 to it.
     */
    private static String site$33(Object first, int second, int third) {
        Linkage$ linkage = Linkage$.cells.get(34);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(34,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(34, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first, second, third);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * (Object, int, int) returning String, used only by site$33.
     */
    private static MethodType type$11() {
        Class<?>[] parameters = new Class<?>[3];
        parameters[0] = Object.class;
        parameters[1] = int.class;
        parameters[2] = int.class;
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 35; gives the length i() uses to compute the end bound.
     */
    private static int site$34(Object first) {
        Linkage$ linkage = Linkage$.cells.get(35);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(35,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(35, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 36; p() reads the first character through it.
     */
    private static char site$35(Object first, int second) {
        Linkage$ linkage = Linkage$.cells.get(36);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(36,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(36, null, e);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 37; final String step of the message t() throws when no source type is set.
     */
    private static String site$36(Object first) {
        Linkage$ linkage = Linkage$.cells.get(37);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(37,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(37, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 38; adds X to that message.
     */
    private static StringBuilder site$37(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(38);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(38,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(38, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 39; starts that message on a new builder.
     */
    private static StringBuilder site$38(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(39);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(39,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(39, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 40; final String step of u()'s '[' + X descriptor.
     */
    private static String site$39(Object first) {
        Linkage$ linkage = Linkage$.cells.get(40);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(40,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(40, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 41; adds X after the bracket in u().
     */
    private static StringBuilder site$40(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(41);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(41,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(41, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 42; starts u()'s builder with '['.
     */
    private static StringBuilder site$41(Object first, char second) {
        Linkage$ linkage = Linkage$.cells.get(42);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(42,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(42, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 43; v() checks the first character through it before resolving a component.
     */
    private static char site$42(Object first, int second) {
        Linkage$ linkage = Linkage$.cells.get(43);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(43,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(43, null, e);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 44; final String step of v()'s message for non-array descriptors.
     */
    private static String site$43(Object first) {
        Linkage$ linkage = Linkage$.cells.get(44);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(44,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(44, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 45; adds X to that message.
     */
    private static StringBuilder site$44(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(45);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(45,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(45, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 46; starts that message with a b$d.q value.
     */
    private static StringBuilder site$45(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(46);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(46,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(46, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 47; v() passes offset 1 to it to get the text that a() resolves as the component.
     */
    private static String site$46(Object first, int second) {
        Linkage$ linkage = Linkage$.cells.get(47);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(47,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(47, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 48; final String step of a(int)'s message for kinds other than 9.
     */
    private static String site$47(Object first) {
        Linkage$ linkage = Linkage$.cells.get(48);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(48,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(48, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 49; adds X to that message.
     */
    private static StringBuilder site$48(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(49);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(49,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(49, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 50; starts that message on a new builder.
     */
    private static StringBuilder site$49(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(50);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(50,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(50, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 51; final String step of a(int)'s message for types that already have a fixed size.
     */
    private static String site$50(Object first) {
        Linkage$ linkage = Linkage$.cells.get(51);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(51,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(51, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 52; adds X to that message.
     */
    private static StringBuilder site$51(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(52);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(52,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(52, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 53; starts that message on a new builder.
     */
    private static StringBuilder site$52(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(53);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(53,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(53, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 54; final String step of a(int)'s new descriptor.
     */
    private static String site$53(Object first) {
        Linkage$ linkage = Linkage$.cells.get(54);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(54,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(54, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 55; adds X as the last part of the new descriptor.
     */
    private static StringBuilder site$54(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(55);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(55,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(55, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 56; adds the size text from site$57 after the 'N'.
     */
    private static StringBuilder site$55(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(56);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(56,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(56, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 57; starts a(int)'s builder with 'N'.
     */
    private static StringBuilder site$56(Object first, char second) {
        Linkage$ linkage = Linkage$.cells.get(57);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(57,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(57, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 58 with type$12; turns the fixed size into the text placed in the descriptor.
     */
    private static String site$57(int first) {
        Linkage$ linkage = Linkage$.cells.get(58);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(58,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(58, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * (int) returning String, used only by site$57.
     */
    private static MethodType type$12() {
        Class<?>[] parameters = new Class<?>[1];
        parameters[0] = int.class;
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 59; b(c) calls it inside the W lock with the map and the key.
     */
    private static Object site$58(Object first, Object second) {
        Linkage$ linkage = Linkage$.cells.get(59);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(59,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(59, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 60 with type$13; b(c) calls it inside the W lock only after the lookup came back null.
     */
    private static Object site$59(Object first, Object second, Object third) {
        Linkage$ linkage = Linkage$.cells.get(60);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(60,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(60, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(first, second, third);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * (Object, Object, Object) returning Object, used only for the store into W.
     */
    private static MethodType type$13() {
        Class<?>[] parameters = new Class<?>[3];
        parameters[0] = Object.class;
        parameters[1] = Object.class;
        parameters[2] = Object.class;
        return MethodType.methodType(Object.class, parameters);
    }

    /** One lazily linked cell per call site; a linkage failure is kept and rethrown on every use. */
    private static final class Linkage$ {
        /**
         * 61 slots: slot 0 for site$0, slot 1 for handle$0, and slot n + 1 for site$n from site$1
         * to site$59; an empty slot means that site has not yet been linked.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<Linkage$>(61);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty slot and the slot is then read back, so when threads
         * race, each one uses the first stored outcome even if it ran the bootstrap itself.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * A stored error is thrown on every call, so a failed link stays failed for the life of
         * the class.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap handle with lookup, name, type and extra argument, then requires a
         * CallSite whose target type equals the requested type (arguments[2]); that check is what
         * keeps invokeExact in the callers from failing on a type mismatch.
         */
        static Object site(MethodHandle handle, Object... arguments) {
            try {
                Object result = handle.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                // Errors pass through unchanged, while any other Throwable, including the
                // ClassCastException and WrongMethodTypeException thrown above, is wrapped in
                // BootstrapMethodError, which is a LinkageError the callers store.
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Requires at least two parameters with Lookup first, invokes the handle, and passes the
         * result through identity for the class in arguments[2], so a value of the wrong type
         * fails the cast and becomes BootstrapMethodError.
         */
        static Object constant(MethodHandle handle, Object... arguments) {
            try {
                if (handle.type().parameterCount() < 2
                        || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(handle.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * A LinkageError already present as the cause is returned as is; otherwise
         * IllegalAccessException, NoSuchMethodException and NoSuchFieldException map to the
         * matching error, and anything else becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            // The new error's cause is the reflective exception's own cause when it has one,
            // otherwise the exception itself.
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        /**
         * T is inferred at the throw site, so checked throwables pass without being declared; the
         * method returns nothing, and its RuntimeException return type only lets callers write
         * throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
