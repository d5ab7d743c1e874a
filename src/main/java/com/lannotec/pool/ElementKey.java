/*
 * Serves as a value key over an array of Key elements and as an invokedynamic bootstrap that links
 * call sites. The bootstrap rebuilds a class name, method name and descriptor from the call-site
 * string and binds a fixed method handle.
 */
package com.lannotec.pool;

import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Arrays;

class ElementKey {

    /**
     * Equality and hashing read only this array, compared element by element.
     */
    Key[] elements;
    int hash;

    /**
     * Two keys match only when both are exactly ElementKey and their arrays match, so subclasses
     * never equal this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ElementKey that = (ElementKey) o;
        return Arrays.equals(elements, that.elements);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(elements);
    }

    // Bootstrap for invokedynamic call sites: decodes the encoded target descriptor and links it.
    private static Object bootstrap(MethodHandles.Lookup lookup, String r, MethodType method_type, String call_site) {
        try {
            int u = 0;

            int i=0,l=0,c=0;
            // The first eight chars of r become four ints, the odd-index char in the high half. A
            // shorter r throws, which surfaces as BootstrapMethodError.
            int hash[] = new int[4];
            char h[] = r.toCharArray();
            hash[0] = h[1]<<16 | h[0];
            hash[1] = h[3]<<16 | h[2];
            hash[2] = h[5]<<16 | h[4];
            hash[3] = h[7]<<16 | h[6];

            char v[] = call_site.toCharArray();

            int z = v.length;

            // The four accumulators are reset only once, so each block of eight chars depends on
            // every earlier block.
            for (int q = 0; q < z; q++) {
                if (q % 8 == 0) {
                    for ( int p = 0; p <= 47; p++) {
                        i += u + (u << 6 ^ u >> 8) + (hash[p % 4] + p);
                        u+= i + (i << 6 ^ i >> 8) + (hash[p % 4] + p);
                        c += l + (l << 6 ^ l >> 8) + (hash[p % 4] + p);
                        l += c + (c << 6 ^ c >> 8) + (hash[p % 4] + p);
                    }
                }

                // Positions 4 to 7 reuse the same selection as 0 to 3.
                switch (q % 8) {
                    case 0: v[q] = (char) (v[q] ^ (u >> 16)); break;
                    case 1: v[q] = (char) (v[q] ^ i); break;
                    case 2: v[q] = (char) (v[q] ^ (l >> 16)); break;
                    case 3: v[q] = (char) (v[q] ^ c); break;
                    case 4: v[q] = (char) (v[q] ^ (u >> 16)); break;
                    case 5: v[q] = (char) (v[q] ^ i); break;
                    case 6: v[q] = (char) (v[q] ^ (l >> 16)); break;
                    case 7: v[q] = (char) (v[q] ^ c); break;
                }
            }

            // Decoded layout: v[0] is a tag and v[1] the class-name length. For example, with v[1]
            // = 3 the name fills indices 2 to 4, index 5 holds the method-name length, that name
            // starts at 6, and the descriptor fills the rest.
            Class caller = Class.forName(new String(v, 2, (int) v[1]));

            // Tag 184 links a static method, any other tag a virtual one.
            MethodHandle methodHandle = switch (v[0]) {
                case 184 -> lookup.findStatic(caller, new String(v, v[1] + 3, v[v[1] + 2]), MethodType.fromMethodDescriptorString(new String(v, v[1] + v[v[1] + 2] + 3, v.length - (v[1] + v[v[1] + 2] + 3)), ElementKey.class.getClassLoader()));
                default -> lookup.findVirtual(caller, new String(v, v[1] + 3, v[v[1] + 2]), MethodType.fromMethodDescriptorString(new String(v, v[1] + v[v[1] + 2] + 3, v.length - (v[1] + v[v[1] + 2] + 3)), ElementKey.class.getClassLoader()));
            };

            // asType adapts the handle to the call site's type, and the constant site keeps that
            // target fixed.
            return new ConstantCallSite(methodHandle.asType(method_type));
        }catch (Exception e){
            throw new BootstrapMethodError();
        }
    }
}
