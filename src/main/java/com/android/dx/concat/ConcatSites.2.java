package com.android.dx.concat;

import com.android.dx.callsite.CodeContext;
import com.android.dx.liveness.HandlerSink;
import com.android.dx.util.ByteSlice;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;

public class ConcatSites implements HandlerSink {

	private final ByteSlice output;

	private final CodeContext config;

	// Each call site is linked on first use; the linked site or its linkage error is cached by index.
	private static StringBuilder appendFirst(Object leadingText, Object input) {
		CallLinkage slot = CallLinkage.cells.get(68);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(68, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.appendType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(68, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) slot.get()).getTarget().invokeExact(leadingText, input);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static int indexAt(Object text, int offset) {
		CallLinkage slot = CallLinkage.cells.get(69);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(69, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.indexType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(69, null, error);
			}
		}
		try {
			return (int) ((CallSite) slot.get()).getTarget().invokeExact(text, offset);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static String intText(int value) {
		CallLinkage slot = CallLinkage.cells.get(70);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(70, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.intToStringType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(70, null, error);
			}
		}
		try {
			return (String) ((CallSite) slot.get()).getTarget().invokeExact(value);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static int indexAfter(Object text, int offset) {
		CallLinkage slot = CallLinkage.cells.get(71);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(71, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.indexType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(71, null, error);
			}
		}
		try {
			return (int) ((CallSite) slot.get()).getTarget().invokeExact(text, offset);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static String objectText(Object value) {
		CallLinkage slot = CallLinkage.cells.get(72);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(72, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.objectToStringType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(72, null, error);
			}
		}
		try {
			return (String) ((CallSite) slot.get()).getTarget().invokeExact(value);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static StringBuilder appendSecond(Object current, Object input) {
		CallLinkage slot = CallLinkage.cells.get(73);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(73, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.appendType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(73, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) slot.get()).getTarget().invokeExact(current, input);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static StringBuilder appendThird(Object current, Object input) {
		CallLinkage slot = CallLinkage.cells.get(74);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(74, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.appendType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(74, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) slot.get()).getTarget().invokeExact(current, input);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static StringBuilder appendFourth(Object current, Object input) {
		CallLinkage slot = CallLinkage.cells.get(75);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(75, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.appendType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(75, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) slot.get()).getTarget().invokeExact(current, input);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static String intLabel(int value) {
		CallLinkage slot = CallLinkage.cells.get(76);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(76, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.intToStringType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(76, null, error);
			}
		}
		try {
			return (String) ((CallSite) slot.get()).getTarget().invokeExact(value);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static String labelText(Object value) {
		CallLinkage slot = CallLinkage.cells.get(77);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(77, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.objectToStringType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(77, null, error);
			}
		}
		try {
			return (String) ((CallSite) slot.get()).getTarget().invokeExact(value);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static StringBuilder appendFifth(Object current, Object input) {
		CallLinkage slot = CallLinkage.cells.get(78);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(78, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.appendType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(78, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) slot.get()).getTarget().invokeExact(current, input);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static StringBuilder appendSixth(Object current, Object input) {
		CallLinkage slot = CallLinkage.cells.get(79);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(79, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.appendType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(79, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) slot.get()).getTarget().invokeExact(current, input);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static StringBuilder appendSeventh(Object current, Object input) {
		CallLinkage slot = CallLinkage.cells.get(80);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(80, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.appendType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(80, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) slot.get()).getTarget().invokeExact(current, input);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static String intName(int value) {
		CallLinkage slot = CallLinkage.cells.get(81);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(81, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.intToStringType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(81, null, error);
			}
		}
		try {
			return (String) ((CallSite) slot.get()).getTarget().invokeExact(value);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static int indexBefore(Object text, int offset) {
		CallLinkage slot = CallLinkage.cells.get(82);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(82, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.indexType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(82, null, error);
			}
		}
		try {
			return (int) ((CallSite) slot.get()).getTarget().invokeExact(text, offset);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static String objectName(Object value) {
		CallLinkage slot = CallLinkage.cells.get(83);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(83, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.objectToStringType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(83, null, error);
			}
		}
		try {
			return (String) ((CallSite) slot.get()).getTarget().invokeExact(value);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

}
