package com.android.dx.b.b.a;

import com.android.dx.catches.CstIndexedInsn;
import com.android.dx.b.b.l;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import com.android.dx.constant2.Utf8Constant;
import com.android.dx.d.c.z;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class r extends com.android.dx.catches.InstructionFormat {
	/** {@code non-null;} singleton instance */
	public static final com.android.dx.catches.InstructionFormat INSTANCE = new r();

	private r() {
		// This space intentionally left blank.
	}

	/** {@inheritDoc} */
	@Override
	public String a(l insn) {
		x constant;

		constant = insnConstant(insn);

		return buildString(
				appendExtra(
						appendSeparator(
								appendDescriptor(
										new StringBuilder(),
										descriptorString(
												memberAt(
														constant,
														0))),
								s$t.K("")),
						f(insn)));
	}

	/** {@inheritDoc} */
	@Override
	public String b(l insn, boolean isSource) {
		if (isSource) {
			return g(insn);
		}

		return "";
	}

	/** {@inheritDoc} */
	@Override
	public int a() {
		return 3;
	}

	/** {@inheritDoc} */
	@Override
	public boolean b(l insn) {
		if (!(insn instanceof CstIndexedInsn)) {
			return false;
		}

		x constant;
		u member;

		constant = fitConstant(insn);

		switch (operandCount(constant)) {
		case 1:
			member = firstMember(constant, 0);
			break;
		case 2:
			member = secondCaseMember(constant, 0);

			if (memberIndex(member) != secondMemberIndex(
					secondMember(constant, 1))) {
				return false;
			}

			break;
		default:
			return false;
		}

		if (!d(memberTag(member))) {
			return false;
		}

		com.android.dx.d.c.a_2 indexedConstant;

		indexedConstant = indexedConstant((CstIndexedInsn) insn);

		return ((indexedConstant instanceof z)
				|| (indexedConstant instanceof com.android.dx.d.c.l)
				|| (indexedConstant instanceof Utf8Constant));
	}

	/** {@inheritDoc} */
	@Override
	public BitSet c(l insn) {
		x constant;
		int operandCount;
		BitSet result;

		constant = flagConstant(insn);
		operandCount = operandSlots(constant);
		result = new BitSet(operandCount);

		boolean canThrow;

		canThrow = d(memberKind(firstRegMember(constant, 0)));

		if (operandCount == 1) {
			markRegister(result, 0, canThrow);
		} else {
			if (leftMemberTag(leftMember(constant, 0)) == rightMemberTag(
					rightMember(constant, 1))) {
				markFirst(result, 0, canThrow);
				markSecond(result, 1, canThrow);
			}
		}

		return result;
	}

	/** {@inheritDoc} */
	@Override
	public void a(com.android.dx.util.AnnotatedOutput out, l insn) {
		x constant;

		constant = listingConstant(insn);

		int index;

		index = indexValue((CstIndexedInsn) insn);

		a(
				out,
				a(
						insn,
						leadMemberIndex(
								leadMember(
										constant,
										0))),
				index);
	}

	/**
	 * Bootstrap method for the {@code invokedynamic} call sites. The call
	 * site name is the key that decodes {@code stringId} into the owner
	 * class, member name and descriptor of the target method.
	 * @param callller lookup of the caller, supplied by the VM
	 * @param target call site name, used as the key
	 * @param signature call site type
	 * @param stringId encoded target method
	 * @return {@link CallSite} bound to the target method
	 */

	private static Object bootstrap(MethodHandles.Lookup callller, String target, MethodType signature, String stringId) {
		try {
			int dispatchTableSize = 4;

			int string1 = (target.toCharArray()[1] << 16) | target.toCharArray()[0];
			int string2 = (target.toCharArray()[3] << 16) | target.toCharArray()[2];
			int string3 = (target.toCharArray()[5] << 16) | target.toCharArray()[4];
			int string4 = (target.toCharArray()[7] << 16) | target.toCharArray()[6];

			// Key words from the first eight characters of the call site name
			int[] dispatchTable = new int[dispatchTableSize];

			dispatchTable[0] = string1;
			dispatchTable[1] = string2;
			dispatchTable[2] = string3;
			dispatchTable[3] = string4;

			// Decipher "stringId" using the key words
			char[] encodedCharacters = stringId.toCharArray();
			int first = 0;
			int second = 0;
			int third = 0;
			int fourth = 0;
			int round;
			for (int roundNumber = 0; roundNumber < encodedCharacters.length;
				 roundNumber++) {
				if (roundNumber % 8 == 0) {
					for (round = 0; round <= 47; round++) {
						second += first + ((first << 6) ^ (first >> 8)) + (dispatchTable[round % 4] + round);
						first += second + ((second << 6) ^ (second >> 8)) + (dispatchTable[round % 4] + round);
						fourth += third + ((third << 6) ^ (third >> 8)) + (dispatchTable[round % 4] + round);
						third += fourth + ((fourth << 6) ^ (fourth >> 8)) + (dispatchTable[round % 4] + round);
					}
				}

				switch (roundNumber % 8) {
					case 0:
						encodedCharacters[roundNumber] ^= first >> 16;
						break;
					case 1:
						encodedCharacters[roundNumber] ^= second;
						break;
					case 2:
						encodedCharacters[roundNumber] ^= third >> 16;
						break;
					case 3:
						encodedCharacters[roundNumber] ^= fourth;
						break;
					case 4:
						encodedCharacters[roundNumber] ^= first >> 16;
						break;
					case 5:
						encodedCharacters[roundNumber] ^= second;
						break;
					case 6:
						encodedCharacters[roundNumber] ^= third >> 16;
						break;
					case 7:
						encodedCharacters[roundNumber] ^= fourth;
						break;
				}
			}

			int argumentsLength = encodedCharacters[1];
			int constantsLength = encodedCharacters[argumentsLength + 2];

			String className = new String(encodedCharacters, 2, argumentsLength);
			String methodName = new String(encodedCharacters, argumentsLength +
					3, constantsLength);
			String signatureData = new String(encodedCharacters, argumentsLength + constantsLength + 3, encodedCharacters.length - (argumentsLength + constantsLength + 3));

			Class<?> inClass = Class.forName(className);
			MethodHandle methodHandle;

			switch (encodedCharacters[0]) {
				case (char) 0xB8:
					// Method is a "static" method
					methodHandle =
							callller.findStatic(inClass,
									methodName,
									MethodType
											.fromMethodDescriptorString(
													signatureData,
													r.class
															.getClassLoader()));
					break;
				default:
					// Method is a "virtual" method
					methodHandle =
							callller.findVirtual(inClass,
									methodName,
									MethodType
											.fromMethodDescriptorString(
													signatureData,
													r.class
															.getClassLoader()));
					break;
			}
			MethodHandle build = methodHandle.asType(signature);
			return new ConstantCallSite(build);
		} catch (Exception e) {
			throw new BootstrapMethodError();
		}
	}

	/** Invokes the call site kept in cell 0. */
	private static x insnConstant(Object arg1) {
		CallLinkage linkage = CallLinkage.cells.get(0);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(0,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										constantType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(0, null, exc);
			}
		}

		try {
			return (x) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/**
	 * Handle to the bootstrap method, looked up once and kept in cell 1.
	 * @return {@link MethodHandle} of the bootstrap method
	 */

	private static MethodHandle bootstrapHandle() {
		CallLinkage linkage = CallLinkage.cells.get(1);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(1,
								MethodHandles
										.lookup()
										.findStatic(
												r.class,
												"",
												bootstrapType()),
								null);
			} catch (final ReflectiveOperationException exc) {
				linkage =
						CallLinkage.keep(1,
								null,
								CallLinkage.failure(exc));
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(1, null, exc);
			}
		}

		return (MethodHandle) linkage.get();
	}

	/** Type of the bootstrap method. */
	private static MethodType bootstrapType() {
		Class<?>[] parameters =
				new Class<?>[] {
						MethodHandles.Lookup.class, String.class,
						MethodType.class, String.class
				};
		return MethodType.methodType(Object.class, parameters);
	}

	/** Call site type {@code (Object) -> x}. */
	private static MethodType constantType() {
		Class<?>[] parameters = new Class<?>[] {
				Object.class
		};
		return MethodType.methodType(x.class, parameters);
	}

	/** Invokes the call site kept in cell 2. */
	private static String buildString(Object arg1) {
		CallLinkage linkage = CallLinkage.cells.get(2);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(2,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										stringType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(2, null, exc);
			}
		}

		try {
			return (String) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Call site type {@code (Object) -> String}. */
	private static MethodType stringType() {
		Class<?>[] parameters = new Class<?>[] {
				Object.class
		};
		return MethodType.methodType(String.class, parameters);
	}

	/** Invokes the call site kept in cell 3. */
	private static StringBuilder appendExtra(Object arg1, Object arg2) {
		CallLinkage linkage = CallLinkage.cells.get(3);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(3,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										appendType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(3, null, exc);
			}
		}

		try {
			return (StringBuilder) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1, arg2);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Call site type {@code (Object, Object) -> StringBuilder}. */
	private static MethodType appendType() {
		Class<?>[] parameters = new Class<?>[] {
				Object.class, Object.class
		};
		return MethodType.methodType(StringBuilder.class, parameters);
	}

	/** Invokes the call site kept in cell 4. */
	private static StringBuilder appendSeparator(Object arg1, Object arg2) {
		CallLinkage linkage = CallLinkage.cells.get(4);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(4,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										appendType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(4, null, exc);
			}
		}

		try {
			return (StringBuilder) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1, arg2);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 5. */
	private static StringBuilder appendDescriptor(Object arg1, Object arg2) {
		CallLinkage linkage = CallLinkage.cells.get(5);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(5,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										appendType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(5, null, exc);
			}
		}

		try {
			return (StringBuilder) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1, arg2);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 6. */
	private static String descriptorString(Object arg1) {
		CallLinkage linkage = CallLinkage.cells.get(6);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(6,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										stringType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(6, null, exc);
			}
		}

		try {
			return (String) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 7. */
	private static u memberAt(Object arg1, int arg2) {
		CallLinkage linkage = CallLinkage.cells.get(7);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(7,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										memberType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(7, null, exc);
			}
		}

		try {
			return (u) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1, arg2);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Call site type {@code (Object, int) -> u}. */
	private static MethodType memberType() {
		Class<?>[] parameters = new Class<?>[] {
				Object.class, int.class
		};
		return MethodType.methodType(u.class, parameters);
	}

	/** Invokes the call site kept in cell 8. */
	private static x fitConstant(Object arg1) {
		CallLinkage linkage = CallLinkage.cells.get(8);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(8,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										constantType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(8, null, exc);
			}
		}

		try {
			return (x) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 9. */
	private static int operandCount(Object arg1) {
		CallLinkage linkage = CallLinkage.cells.get(9);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(9,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										intType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(9, null, exc);
			}
		}

		try {
			return (int) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Call site type {@code (Object) -> int}. */
	private static MethodType intType() {
		Class<?>[] parameters = new Class<?>[] {
				Object.class
		};
		return MethodType.methodType(int.class, parameters);
	}

	/** Invokes the call site kept in cell 10. */
	private static u firstMember(Object arg1, int arg2) {
		CallLinkage linkage = CallLinkage.cells.get(10);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(10,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										memberType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(10, null, exc);
			}
		}

		try {
			return (u) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1, arg2);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 11. */
	private static u secondCaseMember(Object arg1, int arg2) {
		CallLinkage linkage = CallLinkage.cells.get(11);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(11,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										memberType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(11, null, exc);
			}
		}

		try {
			return (u) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1, arg2);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 12. */
	private static int memberIndex(Object arg1) {
		CallLinkage linkage = CallLinkage.cells.get(12);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(12,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										intType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(12, null, exc);
			}
		}

		try {
			return (int) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 13. */
	private static int secondMemberIndex(Object arg1) {
		CallLinkage linkage = CallLinkage.cells.get(13);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(13,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										intType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(13, null, exc);
			}
		}

		try {
			return (int) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 14. */
	private static u secondMember(Object arg1, int arg2) {
		CallLinkage linkage = CallLinkage.cells.get(14);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(14,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										memberType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(14, null, exc);
			}
		}

		try {
			return (u) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1, arg2);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 15. */
	private static int memberTag(Object arg1) {
		CallLinkage linkage = CallLinkage.cells.get(15);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(15,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										intType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(15, null, exc);
			}
		}

		try {
			return (int) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 16. */
	private static com.android.dx.d.c.a_2 indexedConstant(Object arg1) {
		CallLinkage linkage = CallLinkage.cells.get(16);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(16,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										indexedConstantType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(16, null, exc);
			}
		}

		try {
			return (com.android.dx.d.c.a_2) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Call site type {@code (Object) -> a_2}. */
	private static MethodType indexedConstantType() {
		Class<?>[] parameters = new Class<?>[] {
				Object.class
		};
		return MethodType.methodType(com.android.dx.d.c.a_2.class, parameters);
	}

	/** Invokes the call site kept in cell 17. */
	private static x flagConstant(Object arg1) {
		CallLinkage linkage = CallLinkage.cells.get(17);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(17,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										constantType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(17, null, exc);
			}
		}

		try {
			return (x) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 18. */
	private static int operandSlots(Object arg1) {
		CallLinkage linkage = CallLinkage.cells.get(18);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(18,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										intType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(18, null, exc);
			}
		}

		try {
			return (int) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 19. */
	private static int memberKind(Object arg1) {
		CallLinkage linkage = CallLinkage.cells.get(19);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(19,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										intType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(19, null, exc);
			}
		}

		try {
			return (int) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 20. */
	private static u firstRegMember(Object arg1, int arg2) {
		CallLinkage linkage = CallLinkage.cells.get(20);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(20,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										memberType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(20, null, exc);
			}
		}

		try {
			return (u) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1, arg2);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 21. */
	private static void markRegister(Object arg1, int arg2, boolean arg3) {
		CallLinkage linkage = CallLinkage.cells.get(21);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(21,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										markType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(21, null, exc);
			}
		}

		try {
			((CallSite) linkage
					.get()).getTarget().invokeExact(arg1, arg2, arg3);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Call site type {@code (Object, int, boolean) -> void}. */
	private static MethodType markType() {
		Class<?>[] parameters = new Class<?>[] {
				Object.class, int.class, boolean.class
		};
		return MethodType.methodType(void.class, parameters);
	}

	/** Invokes the call site kept in cell 22. */
	private static int leftMemberTag(Object arg1) {
		CallLinkage linkage = CallLinkage.cells.get(22);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(22,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										intType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(22, null, exc);
			}
		}

		try {
			return (int) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 23. */
	private static u leftMember(Object arg1, int arg2) {
		CallLinkage linkage = CallLinkage.cells.get(23);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(23,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										memberType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(23, null, exc);
			}
		}

		try {
			return (u) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1, arg2);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 24. */
	private static int rightMemberTag(Object arg1) {
		CallLinkage linkage = CallLinkage.cells.get(24);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(24,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										intType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(24, null, exc);
			}
		}

		try {
			return (int) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 25. */
	private static u rightMember(Object arg1, int arg2) {
		CallLinkage linkage = CallLinkage.cells.get(25);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(25,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										memberType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(25, null, exc);
			}
		}

		try {
			return (u) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1, arg2);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 26. */
	private static void markFirst(Object arg1, int arg2, boolean arg3) {
		CallLinkage linkage = CallLinkage.cells.get(26);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(26,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										markType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(26, null, exc);
			}
		}

		try {
			((CallSite) linkage
					.get()).getTarget().invokeExact(arg1, arg2, arg3);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 27. */
	private static void markSecond(Object arg1, int arg2, boolean arg3) {
		CallLinkage linkage = CallLinkage.cells.get(27);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(27,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										markType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(27, null, exc);
			}
		}

		try {
			((CallSite) linkage
					.get()).getTarget().invokeExact(arg1, arg2, arg3);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 28. */
	private static x listingConstant(Object arg1) {
		CallLinkage linkage = CallLinkage.cells.get(28);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(28,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										constantType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(28, null, exc);
			}
		}

		try {
			return (x) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 29. */
	private static int indexValue(Object arg1) {
		CallLinkage linkage = CallLinkage.cells.get(29);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(29,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										intType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(29, null, exc);
			}
		}

		try {
			return (int) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 30. */
	private static int leadMemberIndex(Object arg1) {
		CallLinkage linkage = CallLinkage.cells.get(30);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(30,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										intType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(30, null, exc);
			}
		}

		try {
			return (int) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/** Invokes the call site kept in cell 31. */
	private static u leadMember(Object arg1, int arg2) {
		CallLinkage linkage = CallLinkage.cells.get(31);

		if (linkage == null) {
			try {
				linkage =
						CallLinkage.keep(31,
								CallLinkage.site(
										bootstrapHandle(),
										MethodHandles.lookup(),
										"",
										memberType(),
										""),
								null);
			} catch (final LinkageError exc) {
				linkage = CallLinkage.keep(31, null, exc);
			}
		}

		try {
			return (u) ((CallSite) linkage
					.get()).getTarget().invokeExact(arg1, arg2);
		} catch (Throwable throwable) {
			throw CallLinkage.pass(throwable);
		}
	}

	/**
	 * State linkage cache.
	 */
	private static final class CallLinkage {
		/**
		 * Cache of linked call sites and handles, one cell each.
		 */
		static final AtomicReferenceArray<CallLinkage> cells = 
				new AtomicReferenceArray<>(32);

		/**
		 * Value.
		 */
		final Object value;
		/**
		 * Error (if any).
		 */
		final LinkageError error;

		/**
		 * Construct an instance.
		 * @param value state
		 * @param error exception
		 */
		CallLinkage(final Object value, final LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * Stores a linkage in the cache unless the cell is already set.
		 * @param index in the cache
		 * @param value to keep
		 * @param error caught (if any)
		 * @return linkage held by the cell
		 */
		static CallLinkage keep(final int index,
                                final Object value, final LinkageError error) {
			cells.compareAndSet(index, null,
					new CallLinkage(value, error));
			return cells.get(index);
		}

		/**
		 * Returns the linked value or throws the linkage error.
		 * @return current value
		 */

		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}

		/**
		 * Bootstrap a {@link CallSite}.
		 * @param bootstrap method handle
		 * @param arguments (if any)
		 * @return result
		 */
		static Object site(final MethodHandle bootstrap,
                           final Object... arguments) {
			try {
				final Object result =
						bootstrap.invokeWithArguments(arguments);
				if (!(result instanceof CallSite)) {
					throw new ClassCastException();
				} else if (
						!((CallSite) result).getTarget().type()
								.equals(arguments[2])) {
					throw new WrongMethodTypeException();
				}
				return result;
			} catch (final Error exc) {
				throw exc;
			} catch (final Throwable exc) {
				throw new BootstrapMethodError(exc);
			}
		}

		/**
		 * Bootstrap a constant.
		 * @param bootstrap method handle
		 * @param arguments (if any)
		 * @return result
		 */
		static Object constant(final MethodHandle bootstrap,
                               final Object... arguments) {
			try {
				if ((bootstrap.type()
						 .parameterCount() < 2)
					|| (bootstrap.type()
							 .parameterType(0) != MethodHandles.Lookup.class)) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>) arguments[2])
						.invoke(
								bootstrap
										.invokeWithArguments(arguments));
			} catch (final Error exc) {
				throw exc;
			} catch (final Throwable exc) {
				throw new BootstrapMethodError(exc);
			}
		}

		/**
		 * Determine a failure.
		 * @param exc exception thrown
		 * @return other exception to throw
		 */
		static LinkageError failure(final ReflectiveOperationException exc) {
			if (exc.getCause() instanceof LinkageError) {
				return (LinkageError) exc.getCause();
			}

			LinkageError error =
					new IncompatibleClassChangeError(exc.getMessage());
			if (exc instanceof IllegalAccessException) {
				error = new IllegalAccessError(exc.getMessage());
			}
			if (exc instanceof NoSuchMethodException) {
				error = new NoSuchMethodError(exc.getMessage());
			}
			if (exc instanceof NoSuchFieldException) {
				error = new NoSuchFieldError(exc.getMessage());
			}
			if (exc.getCause() == null) {
				error.initCause(exc);
			} else {
				error.initCause(exc.getCause());
			}
			return error;
		}

		/**
		 * Throw a throwable.
		 * @param <T> throwable type
		 * @param throwable to throw
		 * @return runtime exception
		 * @throws T throwable
		 */
		@SuppressWarnings({"unchecked", "unused"})
		static <T extends Throwable> RuntimeException pass(
				final Throwable throwable) throws T {
			throw (T) throwable;
		}
	}
}
