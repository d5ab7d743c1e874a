/*
 * Derives a device identifier by joining several parts into one string and hashing it with a
 * MessageDigest into lowercase hex. The first part is the local host address, or, if that attempt
 * throws, the output of a launched process; decoded strings and a formatted MAC address follow.
 * The class also offers small path, extension and stack-trace helpers. Nearly every library call
 * goes through a private wrapper that reads its own cell in CallSiteLink.cells and, on first use,
 * links a CallSite through bootstrapHandle, CallSiteLink.site and bootstrap, then stores the site
 * or the LinkageError with keep. Later calls reuse the cached site and invokeExact its target, and
 * CallSiteLink.pass hands any thrown exception to the caller unchanged, checked ones included.
 */
package com.lannotec.callsite3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * All members are static and share one mutable table, CallSiteLink.cells. Cell indices 0 to 59 are
 * each claimed by exactly one method here, so a new wrapper needs a fresh index and a larger
 * array; reusing an index would hand it another wrapper's cached site.
 */
public class DeviceFingerprint {
	
	/**
	 * Hashes the text, then renders the digest one byte at a time through the linked toHex, length
	 * and append calls, and lowercases the finished string. Checked exceptions thrown by any
	 * linked target leave this method even though it declares none, because CallSiteLink.pass
	 * rethrows them as they are.
	 */
	public static String digestHex(String plainText) {

		// Both the digest name here and the second argument on the next line come from
		// StringVault.decode on every call; only the linking of getDigest and encode is cached.
		MessageDigest digest = getDigest(StringVault.decode(""));
		byte[] bytes = encode(plainText, StringVault.decode(""));

		// transform receives the digest typed as Object plus the raw bytes; that shape must match
		// callType1 exactly or invokeExact fails.
		byte[] digested = transform(digest, bytes);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digested.length; i++) {
			// The mask widens the signed byte to the range 0–255 before conversion, so byte -1
			// becomes 255 rather than -1, and byte 0x0A becomes 10.
			String hex = toHex(0xFF & digested[i]);
			// A one-character result gets a leading '0', so a small value such as 10 fills the
			// same width as 255; without the padding, adjacent bytes would run together and could
			// not be told apart.
			if (length(hex) == 1) {
				appendChar(sb, '0');
			}
			appendText(sb, hex);
		}
		// Lowercasing happens once on the whole string, so the letter case of each individual
		// toHex result does not matter.
		return toLower(builderToString(sb));
	}

	/**
	 * Captures the printed stack trace as text: printTrace writes into a PrintWriter over the
	 * in-memory StringWriter, and writerToString reads back what accumulated there.
	 */
	public static String stackTraceToString(Throwable e) {
		StringWriter sw = new StringWriter();
		printTrace(e, new PrintWriter(sw));
		String exceptionAsString = writerToString(sw);
		return exceptionAsString;
	}

	/**
	 * Returns the text after the last dot, but only when that dot lies after the last '/' or '\\';
	 * otherwise the empty initial value is returned.
	 */
	public static String fileExtension(String path) {
		String extension = "";
		int i = lastIndexOfChar(path, '.');
		// Both separator styles are checked, so slash and backslash paths behave alike; max keeps
		// whichever separator occurs later in the path.
		int p = max(lastIndexOfChar(path, '/'), lastIndexOfDot(path, '\\'));
		// Worked cases: for "a/b.txt" the dot index 3 exceeds the separator index 1, so the text
		// from index 4, "txt", is returned. For "dir.d/file" the dot index 3 is below the
		// separator index 5, so the dot belongs to a directory and "" is returned.
		if (i > p) {
			extension = substringFrom(path, i + 1);
		}
		return extension;
	}

	/**
	 * Looks up the local host, its network interface and that interface's hardware address, then
	 * joins the formatted bytes into one string. Any exception along the way, including one passed
	 * through from a linked target, yields "".
	 */
	public static String macAddress(){
		try {
			InetAddress localhost = localHost();
	        NetworkInterface networkInterface = byInetAddress(localhost);
	        byte[] mac = hardwareAddress(networkInterface);
	        StringBuilder sb = new StringBuilder();
	        for (int i = 0; i < mac.length; i++) {
	            // Each byte is boxed and formatted with a decoded pattern. The second format
	            // argument is a decoded separator for every byte but the last, which gets "", so a
	            // six-byte address produces five separators.
	            appendValue(sb, format(StringTable.decode(""), new Object[]{boxByte(mac[i]), (i < mac.length - 1) ? StringTable.decode("") : ""}));
	        }
	        return finish(sb);
	    } catch (Exception e) {
			return "";
		}
    }

	/**
	 * Launches a process from a single decoded command string and returns everything it printed as
	 * one string. Any exception gives "" and discards output read so far.
	 */
	public static String runCommandOutput(){
		try {
			Process process = exec(runtime(), new String[]{StringPool.decode("")});

			// No charset is given to either InputStreamReader, so both streams are decoded with
			// the platform default charset.
			BufferedReader reader = new BufferedReader(new InputStreamReader(stdout(process)));
			BufferedReader error = new BufferedReader(new InputStreamReader(stderr(process)));

			StringBuilder output = new StringBuilder();
			String line;
			// Standard output is read until readLine returns null, and only then is standard error
			// read; the lines are appended back to back with no separator added here.
			while ((line = readLine(reader)) != null) {
				appendLine(output, line);
			}
			while ((line = readLine2(error)) != null) {
				appendLine2(output, line);
			}
			return builderValue(output);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Concatenates five parts and returns their digest. The first attempt starts with the local
	 * host address; if any step of it throws, the catch block starts over with runCommandOutput in
	 * that position, followed by three decoded parts and macAddress.
	 */
	public static String deviceId(){

		String androidId = "";
		try {
			StringBuilder stringBuilder = new StringBuilder();
			// Each append wrapper returns a builder, and the result is reassigned, so later steps
			// work on whatever object the linked target returned.
			stringBuilder = appendHost(stringBuilder, hostAddress(currentHost()));
			stringBuilder = appendPart4(stringBuilder, StringStore.decode(""));
			stringBuilder = appendPart3(stringBuilder, lowerCase(StringStore.decode("")));
			stringBuilder = appendPart2(stringBuilder, StringStore.decode(""));
			// macAddress catches its own exceptions and returns "", so a missing MAC address
			// shortens the text rather than switching to the fallback block.
			stringBuilder = appendPart(stringBuilder, macAddress());
			androidId = builderText(stringBuilder);
		} catch (Exception e) {
			StringBuilder stringBuilder = new StringBuilder();
			// runCommandOutput returns "" on its own failure, so the fallback text can still be
			// built when the process cannot run.
			stringBuilder = appendPart9(stringBuilder, runCommandOutput());
			stringBuilder = appendPart8(stringBuilder, StringStore.decode(""));
			stringBuilder = appendPart7(stringBuilder, lowerCaseAgain(StringStore.decode("")));
			stringBuilder = appendPart6(stringBuilder, StringStore.decode(""));
			stringBuilder = appendPart5(stringBuilder, macAddress());
			androidId = pathBuilt(stringBuilder);
		}

		try {
			// digestHex can rethrow these checked exceptions unchecked through its call sites
			if (false) {
				// Java only accepts a catch clause for a checked exception that the try body can
				// throw; these unreachable throws make the catch below legal even though digestHex
				// declares nothing.
				throw (NoSuchAlgorithmException) null;
			}
			if (false) {
				throw (UnsupportedEncodingException) null;
			}
			return digestHex(androidId);
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			// When digesting fails with either exception, a decoded fallback string is returned in
			// place of the hash.
			return StringStore.decode("");
		}
	}

	/**
	 * Resolves each segment against the previous result, in order: resolve(new File("a"), "b",
	 * "c") yields the path a/b/c. With no segments, the given File object itself is returned.
	 */
	public static File resolve(File file, String... childPathSegments) {
		for (String childPathSegment : childPathSegments) {
			file = new File(file, childPathSegment);
		}
		return file;
	}

	/**
	 * Returns a File whose path ends with extension, reusing the given object when it already
	 * does. Otherwise a decoded search text marks where the old suffix starts, and the extension
	 * either replaces what follows the match or is appended after that text.
	 */
	public static File sibling(File file, String extension) {
		String fullPath = getPath(file);
		if (!endsWith(fullPath, extension)) {
			// Worked case with the indices compared below: if the text is found at index 8 and the
			// later separator is at 3, then 8 > 4 holds. Characters 0 through 8 are kept and the
			// extension follows them.
			int index = lastIndexOfDotText(fullPath, StringTable.decode(""));
			// The +1 means a match on the first character after the separator does not count, and
			// neither does one inside a directory name. Such paths take the else branch and get
			// the decoded text plus the extension appended to the full path.
			if (index > max(lastIndexOfChar(fullPath, '/'), lastIndexOfDot(fullPath, '\\')) + 1) {
				StringBuilder sb = new StringBuilder();
				// substring(0, index + 1) keeps the matched position itself, and appendPart10 adds
				// the extension directly after it.
				sb = appendPart11(sb, substring(fullPath, 0, index + 1));
				sb = appendPart10(sb, extension);
				fullPath = pathBuilt2(sb);
			}
			else {
				// This branch keeps the whole path and places the decoded text between it and the
				// extension, so the old name and the extension stay separated by that text.
				StringBuilder sb = new StringBuilder();
				sb = appendPart14(sb, fullPath);
				sb = appendPart13(sb, StringTable.decode(""));
				sb = appendPart12(sb, extension);
				fullPath = pathBuiltAgain(sb);
			}
			// A new File is built only when the path changed, and only from the string getPath
			// returned; nothing else about the original object carries over.
			file = new File(fullPath);
		}
		return file;
	}

	// Decodes the target class, method name and descriptor from the encoded string, keyed by the call name.
	private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
		MethodHandle target;
		try {
			// The key is four ints packed from the first eight chars of the call name, two per
			// int, with the odd-position char in the high half. Chars 0x41 and 0x42 at positions 0
			// and 1 give key[0] = 0x00420041. A name shorter than eight chars throws
			// ArrayIndexOutOfBoundsException, which the catch turns into BootstrapMethodError.
			int[] key = new int[4];
			char[] str = name.toCharArray();
			key[0] = (str[1] << 16) | str[0];
			key[1] = (str[3] << 16) | str[2];
			key[2] = (str[5] << 16) | str[4];
			key[3] = (str[7] << 16) | str[6];

			// toCharArray returns a fresh array, so decoding in place leaves the encoded argument
			// string untouched.
			char[] decoded = encoded.toCharArray();
			// s0 to s3 hold the running mask state. They start at zero and are never reset between
			// blocks, so each block's mask depends on the key and on every earlier stirring.
			int s0 = 0, s1 = 0, s2 = 0, s3 = 0, m = decoded.length;
			// The mask depends only on the key and the position, never on the data, so running
			// this same loop over the decoded chars would restore the encoded input.
			for (int i = 0; i < m; i++) {
				// Before every group of eight chars the state is stirred for 48 rounds (j from 0
				// through 0x2F). Each round cycles through the key ints with j % 4 and adds j, so
				// no two rounds are alike. Int arithmetic wraps silently, and >> keeps the sign.
				if (i % 0x8 == 0) {
					for (int j = 0; j <= 0x2F; j++) {
						s1 += (s0 << 6 ^ s0 >> 8) + (key[j % 4] + j) + s0;
						s0 += (s1 << 6 ^ s1 >> 8) + (key[j % 4] + j) + s1;
						s3 += (s2 << 6 ^ s2 >> 8) + (key[j % 4] + j) + s2;
						s2 += (s3 << 6 ^ s3 >> 8) + (key[j % 4] + j) + s3;
					}
				}
				// decoded[i] ^= int narrows back to char, so only the low 16 bits of the mask
				// matter. That is why s0 and s2 are shifted right by 16 to use their high halves,
				// while s1 and s3 give their low halves. With s0 = 0x12345678, positions 0 and 4
				// of the block are XORed with 0x1234.
				switch (i % 0x8) {
					case 0:
						decoded[i] ^= s0 >> 16;
						break;
					case 1:
						decoded[i] ^= s1;
						break;
					case 2:
						decoded[i] ^= s2 >> 16;
						break;
					case 3:
						decoded[i] ^= s3;
						break;
					case 4:
						decoded[i] ^= s0 >> 16;
						break;
					case 5:
						decoded[i] ^= s1;
						break;
					case 6:
						decoded[i] ^= s2 >> 16;
						break;
					case 7:
						decoded[i] ^= s3;
						break;
				}
			}

			// The decoded chars form a length-prefixed layout. Char 0 selects the lookup kind,
			// char 1 is the class-name length n, and chars 2 to n+1 are the class name. Char n+2
			// is the method-name length k, the next k chars are the method name, and the rest is
			// the method descriptor. With n = 5, the class name is chars 2–6, k sits at index 7
			// and the method name starts at 8.
			Class<?> targetClass = Class.forName(new String(decoded, 2, decoded[1]));
			
			// The first decoded character tells whether the target method is static.
			switch (decoded[0]) {
				// Only this one value of the first char selects a static lookup; every other value
				// falls to findVirtual. That handle takes the receiver as its first argument, so
				// the requested call type must then begin with the receiver.
				case 0xB8:
					// The Lookup was created by the wrapper inside this class, so these lookups
					// run with this class's access rights. The descriptor is parsed with this
					// class's loader, so every type named in it must be visible to that loader.
					target = lookup.findStatic(targetClass,
							new String(decoded, 3 + decoded[1], decoded[2 + decoded[1]]),
							MethodType.fromMethodDescriptorString(new String(decoded,
									3 + decoded[1] + decoded[2 + decoded[1]],
									decoded.length - (3 + decoded[1] + decoded[2 + decoded[1]])),
									DeviceFingerprint.class.getClassLoader()));
					break;

				default:
					target = lookup.findVirtual(targetClass,
							new String(decoded, 3 + decoded[1], decoded[2 + decoded[1]]),
							MethodType.fromMethodDescriptorString(new String(decoded,
									3 + decoded[1] + decoded[2 + decoded[1]],
									decoded.length - (3 + decoded[1] + decoded[2 + decoded[1]])),
									DeviceFingerprint.class.getClassLoader()));
					break;

			}
			// asType adapts the found handle to the call type the wrapper asked for, for instance
			// casting an Object parameter to the target's real parameter class on each call. An
			// impossible conversion throws here and becomes BootstrapMethodError. An argument of
			// the wrong runtime class instead fails with ClassCastException when the target is
			// invoked.
			target = target.asType(type);
		} catch (Exception e) {
			// Only Exception subclasses are converted here, and the new error carries no cause.
			// Errors, such as a LinkageError from Class.forName, propagate unchanged, and the
			// wrappers cache them.
			throw new BootstrapMethodError();
		}
		// A ConstantCallSite's target can never be replaced, so keeping the site in a cell for the
		// life of the class matches its behaviour.
		return new ConstantCallSite(target);
	}

	/**
	 * Every wrapper below has this shape with its own cell index and call type. The first call
	 * links through bootstrapHandle and CallSiteLink.site and records the CallSite, or the
	 * LinkageError, with keep; later calls only read the cell. invokeExact demands the exact
	 * static type, so the parameter types and the cast on the result must match callType1,
	 * (Object, byte[])byte[].
	 */
	private static byte[] transform(Object param0, byte[] param1) {
        CallSiteLink link = CallSiteLink.cells.get(0);
        if (link == null) {
            try {
                // Only LinkageError is caught while linking. site wraps other throwables in
                // BootstrapMethodError, which is itself a LinkageError, so a failed link is stored
                // and every later call rethrows that same error without retrying.
                link = CallSiteLink.keep(0, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType1(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(0, null, $ex);
            }
        }
        try {
            // get throws the cached error, if there is one, before the target is touched.
            return (byte[]) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            // pass rethrows the target's throwable unchanged, checked or not. The throw keyword
            // here only satisfies Java's rule that the method must end in a return or throw, since
            // pass never returns.
            throw CallSiteLink.pass($ex);
        }
    }

    /**
     * Supplies the bootstrap handle that every wrapper passes to site, cached in cell 1 like a
     * call site but holding a MethodHandle. It looks up a static method of this class whose type
     * equals callType0. A ReflectiveOperationException from that lookup is turned into a
     * LinkageError by failure, so it can be cached and rethrown like any other link failure.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLink link = CallSiteLink.cells.get(1);
        if (link == null) {
            try {
                link = CallSiteLink.keep(1, MethodHandles.lookup().findStatic(DeviceFingerprint.class, "", callType0()), null);
            } catch (ReflectiveOperationException $ex) {
                link = CallSiteLink.keep(1, null, CallSiteLink.failure($ex));
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(1, null, $ex);
            }
        }
        return (MethodHandle) link.get();
    }
    /**
     * Builds (Lookup, String, MethodType, String)Object, the same shape as bootstrap, matching the
     * four arguments each wrapper passes to site in that order.
     */
    private static MethodType callType0() {
                Class<?>[] parameterTypes = new Class<?>[] {
                MethodHandles.Lookup.class, String.class, MethodType.class, String.class
        };
        return MethodType.methodType(Object.class, parameterTypes);
    }
    /**
     * Must equal the types transform uses with invokeExact, because site compares the linked
     * target's type with this object for equality.
     */
    private static MethodType callType1() {
                Class<?>[] parameterTypes = new Class<?>[] {
                Object.class, byte[].class
        };
        return MethodType.methodType(byte[].class, parameterTypes);
    }
    /**
     * Cell 2. The target returns a MessageDigest, and asType, applied during linking, casts the
     * Object parameter to the target's real argument type.
     */
    private static MessageDigest getDigest(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(2);
        if (link == null) {
            try {
                link = CallSiteLink.keep(2, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType2(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(2, null, $ex);
            }
        }
        try {
            return (MessageDigest) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType2() {
                Class<?>[] parameterTypes = new Class<?>[] {
                Object.class
        };
        return MethodType.methodType(MessageDigest.class, parameterTypes);
    }
    /**
     * Cell 3. Both arguments travel as Object, so the text and the decoded second argument are
     * cast to the target's real types only when the call runs.
     */
    private static byte[] encode(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(3);
        if (link == null) {
            try {
                link = CallSiteLink.keep(3, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType3(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(3, null, $ex);
            }
        }
        try {
            return (byte[]) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    /**
     * Builds (Object, Object)byte[], the exact shape encode invokes with.
     */
    private static MethodType callType3() {
                Class<?>[] parameterTypes = new Class<?>[] {
                Object.class, Object.class
        };
        return MethodType.methodType(byte[].class, parameterTypes);
    }
    /**
     * Takes the masked int from digestHex; the int in callType4 keeps that value primitive through
     * the call.
     */
    private static String toHex(int param0) {
        CallSiteLink link = CallSiteLink.cells.get(4);
        if (link == null) {
            try {
                link = CallSiteLink.keep(4, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType4(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(4, null, $ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType4() {
                Class<?>[] parameterTypes = new Class<?>[] {
                int.class
        };
        return MethodType.methodType(String.class, parameterTypes);
    }
    /**
     * Returns a primitive int. The (int) cast on invokeExact is part of the exact type and must
     * stay in step with callType5.
     */
    private static int length(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(5);
        if (link == null) {
            try {
                link = CallSiteLink.keep(5, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType5(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(5, null, $ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType5() {
                Class<?>[] parameterTypes = new Class<?>[] {
                Object.class
        };
        return MethodType.methodType(int.class, parameterTypes);
    }
    /**
     * The char stays primitive in callType6, so '0' is passed without boxing. digestHex ignores
     * the returned builder because the target appends into the same object.
     */
    private static StringBuilder appendChar(Object param0, char param2) {
        CallSiteLink link = CallSiteLink.cells.get(6);
        if (link == null) {
            try {
                link = CallSiteLink.keep(6, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType6(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(6, null, $ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(param0, param2);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType6() {
                Class<?>[] parameterTypes = new Class<?>[] {
                Object.class, char.class
        };
        return MethodType.methodType(StringBuilder.class, parameterTypes);
    }
    /**
     * Uses callType7, (Object, Object)StringBuilder, which many append wrappers share. Sharing a
     * MethodType is fine, because each wrapper still has its own cell and its own linked target.
     */
    private static StringBuilder appendText(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(7);
        if (link == null) {
            try {
                link = CallSiteLink.keep(7, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(7, null, $ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType7() {
                Class<?>[] parameterTypes = new Class<?>[] {
                Object.class, Object.class
        };
        return MethodType.methodType(StringBuilder.class, parameterTypes);
    }
    /**
     * callType8, (Object)String, is shared by every one-argument wrapper that returns a String,
     * including builderToString, writerToString, finish and readLine.
     */
    private static String toLower(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(8);
        if (link == null) {
            try {
                link = CallSiteLink.keep(8, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(8, null, $ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType8() {
                Class<?>[] parameterTypes = new Class<?>[] {
                Object.class
        };
        return MethodType.methodType(String.class, parameterTypes);
    }
    private static String builderToString(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(9);
        if (link == null) {
            try {
                link = CallSiteLink.keep(9, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(9, null, $ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    /**
     * The void return in callType9 lets invokeExact be used as a bare statement. Adding a cast to
     * the call would change its exact type, and the call would fail.
     */
    private static void printTrace(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(10);
        if (link == null) {
            try {
                link = CallSiteLink.keep(10, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType9(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(10, null, $ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType9() {
                Class<?>[] parameterTypes = new Class<?>[] {
                Object.class, Object.class
        };
        return MethodType.methodType(void.class, parameterTypes);
    }
    private static String writerToString(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(11);
        if (link == null) {
            try {
                link = CallSiteLink.keep(11, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(11, null, $ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    /**
     * The character argument is an int in callType10, so a char passed by a caller is widened
     * before the exact call.
     */
    private static int indexOfChar(Object param0, int param2) {
        CallSiteLink link = CallSiteLink.cells.get(12);
        if (link == null) {
            try {
                link = CallSiteLink.keep(12, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType10(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(12, null, $ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(param0, param2);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType10() {
                Class<?>[] parameterTypes = new Class<?>[] {
                Object.class, int.class
        };
        return MethodType.methodType(int.class, parameterTypes);
    }
    /**
     * Both operands and the result are primitive ints (callType11), so no boxing happens on this
     * path.
     */
    private static int max(int param0, int param1) {
        CallSiteLink link = CallSiteLink.cells.get(13);
        if (link == null) {
            try {
                link = CallSiteLink.keep(13, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType11(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(13, null, $ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType11() {
                Class<?>[] parameterTypes = new Class<?>[] {
                int.class, int.class
        };
        return MethodType.methodType(int.class, parameterTypes);
    }
    /**
     * fileExtension passes '.' and '/' here, and sibling passes '/'. Each char literal widens to
     * the int parameter.
     */
    private static int lastIndexOfChar(Object param0, int param2) {
        CallSiteLink link = CallSiteLink.cells.get(14);
        if (link == null) {
            try {
                link = CallSiteLink.keep(14, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType10(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(14, null, $ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(param0, param2);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    /**
     * Both callers pass '\\' here. It shares callType10 with lastIndexOfChar but links its own
     * target in cell 15.
     */
    private static int lastIndexOfDot(Object param0, int param2) {
        CallSiteLink link = CallSiteLink.cells.get(15);
        if (link == null) {
            try {
                link = CallSiteLink.keep(15, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType10(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(15, null, $ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(param0, param2);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    /**
     * Returns the tail of a string starting at an int position. fileExtension passes the dot index
     * plus one, so the dot itself is not included.
     */
    private static String substringFrom(Object param0, int param2) {
        CallSiteLink link = CallSiteLink.cells.get(16);
        if (link == null) {
            try {
                link = CallSiteLink.keep(16, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType12(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(16, null, $ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(param0, param2);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType12() {
                Class<?>[] parameterTypes = new Class<?>[] {
                Object.class, int.class
        };
        return MethodType.methodType(String.class, parameterTypes);
    }
    /**
     * Returns the byte array that macAddress iterates over; it is linked with callType13 in cell
     * 17.
     */
    private static byte[] hardwareAddress(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(17);
        if (link == null) {
            try {
                link = CallSiteLink.keep(17, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType13(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(17, null, $ex);
            }
        }
        try {
            return (byte[]) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType13() {
                Class<?>[] parameterTypes = new Class<?>[] {
                Object.class
        };
        return MethodType.methodType(byte[].class, parameterTypes);
    }
    /**
     * Linked with callType14, so asType must be able to make the target's result a
     * NetworkInterface, or linking fails with BootstrapMethodError.
     */
    private static NetworkInterface byInetAddress(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(18);
        if (link == null) {
            try {
                link = CallSiteLink.keep(18, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType14(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(18, null, $ex);
            }
        }
        try {
            return (NetworkInterface) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType14() {
                Class<?>[] parameterTypes = new Class<?>[] {
                Object.class
        };
        return MethodType.methodType(NetworkInterface.class, parameterTypes);
    }
    /**
     * The empty parameter list leaves no room for a receiver, so this wrapper links only if the
     * decoded target is static. The same holds for currentHost and runtime.
     */
    private static InetAddress localHost() {
        CallSiteLink link = CallSiteLink.cells.get(19);
        if (link == null) {
            try {
                link = CallSiteLink.keep(19, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType15(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(19, null, $ex);
            }
        }
        try {
            return (InetAddress) ((CallSite) link.get()).getTarget().invokeExact();
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType15() {
                Class<?>[] parameterTypes = new Class<?>[] {
        };
        return MethodType.methodType(InetAddress.class, parameterTypes);
    }
    private static StringBuilder appendValue(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(20);
        if (link == null) {
            try {
                link = CallSiteLink.keep(20, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(20, null, $ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    /**
     * The argument array is passed as one parameter of type Object[], not spread as varargs,
     * because invokeExact must match callType16 exactly.
     */
    private static String format(Object param0, Object[] param1) {
        CallSiteLink link = CallSiteLink.cells.get(21);
        if (link == null) {
            try {
                link = CallSiteLink.keep(21, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType16(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(21, null, $ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType16() {
                Class<?>[] parameterTypes = new Class<?>[] {
                Object.class, Object[].class
        };
        return MethodType.methodType(String.class, parameterTypes);
    }
    /**
     * Turns a primitive byte into a Byte (callType17) so it can sit in the Object[] handed to
     * format.
     */
    private static Byte boxByte(byte param0) {
        CallSiteLink link = CallSiteLink.cells.get(22);
        if (link == null) {
            try {
                link = CallSiteLink.keep(22, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType17(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(22, null, $ex);
            }
        }
        try {
            return (Byte) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType17() {
                Class<?>[] parameterTypes = new Class<?>[] {
                byte.class
        };
        return MethodType.methodType(Byte.class, parameterTypes);
    }
    private static String finish(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(23);
        if (link == null) {
            try {
                link = CallSiteLink.keep(23, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(23, null, $ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    /**
     * The command array keeps its String[] static type to match callType18. param0 is the Runtime
     * object returned by runtime().
     */
    private static Process exec(Object param0, String[] param1) {
        CallSiteLink link = CallSiteLink.cells.get(24);
        if (link == null) {
            try {
                link = CallSiteLink.keep(24, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType18(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(24, null, $ex);
            }
        }
        try {
            return (Process) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType18() {
                Class<?>[] parameterTypes = new Class<?>[] {
                Object.class, String[].class
        };
        return MethodType.methodType(Process.class, parameterTypes);
    }
    private static Runtime runtime() {
        CallSiteLink link = CallSiteLink.cells.get(25);
        if (link == null) {
            try {
                link = CallSiteLink.keep(25, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType19(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(25, null, $ex);
            }
        }
        try {
            return (Runtime) ((CallSite) link.get()).getTarget().invokeExact();
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType19() {
                Class<?>[] parameterTypes = new Class<?>[] {
        };
        return MethodType.methodType(Runtime.class, parameterTypes);
    }
    /**
     * stdout and stderr share callType20 but have separate cells, 26 and 27, and each links its
     * own target.
     */
    private static InputStream stdout(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(26);
        if (link == null) {
            try {
                link = CallSiteLink.keep(26, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType20(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(26, null, $ex);
            }
        }
        try {
            return (InputStream) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType20() {
                Class<?>[] parameterTypes = new Class<?>[] {
                Object.class
        };
        return MethodType.methodType(InputStream.class, parameterTypes);
    }
    private static InputStream stderr(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(27);
        if (link == null) {
            try {
                link = CallSiteLink.keep(27, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType20(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(27, null, $ex);
            }
        }
        try {
            return (InputStream) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    /**
     * readLine and readLine2 serve the two reading loops in runCommandOutput and are cached in
     * separate cells, 28 and 30.
     */
    private static String readLine(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(28);
        if (link == null) {
            try {
                link = CallSiteLink.keep(28, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(28, null, $ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static StringBuilder appendLine(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(29);
        if (link == null) {
            try {
                link = CallSiteLink.keep(29, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(29, null, $ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static String readLine2(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(30);
        if (link == null) {
            try {
                link = CallSiteLink.keep(30, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(30, null, $ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static StringBuilder appendLine2(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(31);
        if (link == null) {
            try {
                link = CallSiteLink.keep(31, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(31, null, $ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static String builderValue(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(32);
        if (link == null) {
            try {
                link = CallSiteLink.keep(32, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(32, null, $ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static String builderText(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(33);
        if (link == null) {
            try {
                link = CallSiteLink.keep(33, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(33, null, $ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    /**
     * The numbered appendPart wrappers all use callType7 and differ only in their cell index.
     * deviceId's two blocks and sibling's two branches each use their own set, so a wrapper is
     * linked only when its own call first runs.
     */
    private static StringBuilder appendPart(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(34);
        if (link == null) {
            try {
                link = CallSiteLink.keep(34, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(34, null, $ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static StringBuilder appendPart2(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(35);
        if (link == null) {
            try {
                link = CallSiteLink.keep(35, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(35, null, $ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static StringBuilder appendPart3(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(36);
        if (link == null) {
            try {
                link = CallSiteLink.keep(36, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(36, null, $ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static StringBuilder appendPart4(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(37);
        if (link == null) {
            try {
                link = CallSiteLink.keep(37, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(37, null, $ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static StringBuilder appendHost(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(38);
        if (link == null) {
            try {
                link = CallSiteLink.keep(38, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(38, null, $ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static String hostAddress(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(39);
        if (link == null) {
            try {
                link = CallSiteLink.keep(39, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(39, null, $ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    /**
     * Takes no arguments, like localHost; deviceId's first attempt starts from its result.
     */
    private static InetAddress currentHost() {
        CallSiteLink link = CallSiteLink.cells.get(40);
        if (link == null) {
            try {
                link = CallSiteLink.keep(40, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType15(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(40, null, $ex);
            }
        }
        try {
            return (InetAddress) ((CallSite) link.get()).getTarget().invokeExact();
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static String lowerCase(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(41);
        if (link == null) {
            try {
                link = CallSiteLink.keep(41, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(41, null, $ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static String pathBuilt(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(42);
        if (link == null) {
            try {
                link = CallSiteLink.keep(42, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(42, null, $ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    /**
     * Like the other numbered append wrappers, but used by the fallback block of deviceId. It
     * links its own target in cell 43.
     */
    private static StringBuilder appendPart5(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(43);
        if (link == null) {
            try {
                link = CallSiteLink.keep(43, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(43, null, $ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static StringBuilder appendPart6(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(44);
        if (link == null) {
            try {
                link = CallSiteLink.keep(44, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(44, null, $ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static StringBuilder appendPart7(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(45);
        if (link == null) {
            try {
                link = CallSiteLink.keep(45, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(45, null, $ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static StringBuilder appendPart8(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(46);
        if (link == null) {
            try {
                link = CallSiteLink.keep(46, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(46, null, $ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static StringBuilder appendPart9(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(47);
        if (link == null) {
            try {
                link = CallSiteLink.keep(47, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(47, null, $ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static String lowerCaseAgain(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(48);
        if (link == null) {
            try {
                link = CallSiteLink.keep(48, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(48, null, $ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    /**
     * Hands sibling the path string that all of its checks and edits work on.
     */
    private static String getPath(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(49);
        if (link == null) {
            try {
                link = CallSiteLink.keep(49, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(49, null, $ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    /**
     * The (boolean) cast is part of the exact type and matches callType21.
     */
    private static boolean endsWith(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(50);
        if (link == null) {
            try {
                link = CallSiteLink.keep(50, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType21(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(50, null, $ex);
            }
        }
        try {
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType21() {
                Class<?>[] parameterTypes = new Class<?>[] {
                Object.class, Object.class
        };
        return MethodType.methodType(boolean.class, parameterTypes);
    }
    /**
     * Unlike lastIndexOfChar, it takes its search argument as an Object, so sibling passes a
     * decoded string rather than a char.
     */
    private static int lastIndexOfDotText(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(51);
        if (link == null) {
            try {
                link = CallSiteLink.keep(51, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType22(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(51, null, $ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType22() {
                Class<?>[] parameterTypes = new Class<?>[] {
                Object.class, Object.class
        };
        return MethodType.methodType(int.class, parameterTypes);
    }
    private static String pathBuilt2(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(52);
        if (link == null) {
            try {
                link = CallSiteLink.keep(52, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(52, null, $ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static StringBuilder appendPart10(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(53);
        if (link == null) {
            try {
                link = CallSiteLink.keep(53, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(53, null, $ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static StringBuilder appendPart11(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(54);
        if (link == null) {
            try {
                link = CallSiteLink.keep(54, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(54, null, $ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    /**
     * Takes three arguments, (Object, int, int), per callType23. sibling passes 0 and index + 1.
     */
    private static String substring(Object param0, int param1, int param2) {
        CallSiteLink link = CallSiteLink.cells.get(55);
        if (link == null) {
            try {
                link = CallSiteLink.keep(55, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType23(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(55, null, $ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(param0, param1, param2);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static MethodType callType23() {
                Class<?>[] parameterTypes = new Class<?>[] {
                Object.class, int.class, int.class
        };
        return MethodType.methodType(String.class, parameterTypes);
    }
    private static String pathBuiltAgain(Object param0) {
        CallSiteLink link = CallSiteLink.cells.get(56);
        if (link == null) {
            try {
                link = CallSiteLink.keep(56, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType8(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(56, null, $ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(param0);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static StringBuilder appendPart12(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(57);
        if (link == null) {
            try {
                link = CallSiteLink.keep(57, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(57, null, $ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    private static StringBuilder appendPart13(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(58);
        if (link == null) {
            try {
                link = CallSiteLink.keep(58, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(58, null, $ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }
    /**
     * Uses the last of the sixty cells, so the table size in CallSiteLink must grow before any
     * wrapper takes index 60.
     */
    private static StringBuilder appendPart14(Object param0, Object param1) {
        CallSiteLink link = CallSiteLink.cells.get(59);
        if (link == null) {
            try {
                link = CallSiteLink.keep(59, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", callType7(), ""), null);
            } catch (LinkageError $ex) {
                link = CallSiteLink.keep(59, null, $ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable $ex) {
            throw CallSiteLink.pass($ex);
        }
    }

    // Caches each linked call site (or its linkage failure) in a numbered cell.
    private static final class CallSiteLink {
        /**
         * Holds the linked object: a CallSite, or for cell 1 a MethodHandle. It is null whenever
         * error is set.
         */
        final Object value;
        /**
         * Holds the cached linkage failure. While it is non-null, get rethrows it on every call,
         * so a broken link fails the same way each time.
         */
        final LinkageError error;
        /**
         * Has one slot per wrapper, indexed 0 to 59. AtomicReferenceArray gives each slot
         * compare-and-set, so concurrent first calls agree on a single result.
         */
        static final AtomicReferenceArray<CallSiteLink> cells = new AtomicReferenceArray<>(60);
        CallSiteLink(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * Stores a new link only if the slot is still null, then returns whatever the slot holds.
         * When two threads link at once, the loser drops its own result and uses the winner's, and
         * a stored link or error is never replaced.
         */
        static CallSiteLink keep(int i, Object value, LinkageError error) {
            cells.compareAndSet(i, null, new CallSiteLink(value, error));
            return cells.get(i);
        }
        /**
         * Throws the stored error, the same instance each time, before it would return the value.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }
        /**
         * Runs the bootstrap with (lookup, name, type, encoded) and accepts only a CallSite whose
         * target type equals args[2], the requested MethodType. A wrong result raises
         * ClassCastException or WrongMethodTypeException, which the catch below wraps in
         * BootstrapMethodError. Errors, including those thrown by the bootstrap, pass through
         * unchanged.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object blessed = bootstrap.invokeWithArguments(args);
                if (!(blessed instanceof CallSite)) throw new ClassCastException();
                // The equality test is strict: a target of type (String)int would not match a
                // requested (Object)int, which is why bootstrap calls asType before it returns.
                if (!((CallSite) blessed).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return blessed;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }
        /**
         * Runs a bootstrap that must take at least two parameters with a Lookup first. Its result
         * then passes through an identity handle for the class in args[2], which checks it against
         * that class and unboxes it for a primitive one. A mismatch surfaces as
         * BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }
        /**
         * Maps a reflective exception to the LinkageError that a failed link would raise. A cause
         * that is already a LinkageError is returned as is. IllegalAccessException becomes
         * IllegalAccessError, NoSuchMethodException becomes NoSuchMethodError,
         * NoSuchFieldException becomes NoSuchFieldError, and anything else becomes
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            // The new error records the exception's own cause if it has one, otherwise the
            // exception itself. For example, a NoSuchMethodException without a cause yields a
            // NoSuchMethodError whose cause is that exception.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }
        // Rethrows any throwable, checked or not, without wrapping it.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T { throw (T) throwable; }
    }
	
	
}
