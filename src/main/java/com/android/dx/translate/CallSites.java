package com.android.dx.translate;
import com.android.dx.callsite.FieldList;
import com.android.dx.constant2.ClassPool;
import com.android.dx.constant2.TypeLinker;
import com.android.dx.core.annotation.EntrySet;
import com.android.dx.model.graph.ControlFlowGraph;
import com.android.dx.constant.CallSiteVerifier;
import com.android.dx.descriptor.TypeDescriptor;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public class CallSites {

	// Each site$ method links its call site once, caches it in Linkage$.cells, then invokes its target.

	private static CallSiteVerifier site$20(Object p0, Object p1) {
		Linkage$ linked = Linkage$.cells.get(21);
		if (linked == null) {
			try {
				linked = Linkage$.keep(21,
						Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(),
						""),
						null);
			} catch (LinkageError error) {
				linked = Linkage$.keep(21, null, error);
			}
		}
		try {
			return (CallSiteVerifier) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable thrown) {
			throw Linkage$.pass(thrown);
		}
	}

	private static MethodType type$16() {
		Class<?>[] parameters = {Object.class, Object.class};
		return MethodType.methodType(CallSiteVerifier.class, parameters);
	}

	private static CallSiteVerifier site$21(Object p0, Object p1) {
		Linkage$ linked = Linkage$.cells.get(22);
		if (linked == null) {
			try {
				linked = Linkage$.keep(22,
						Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(),
						""),
						null);
			} catch (LinkageError error) {
				linked = Linkage$.keep(22, null, error);
			}
		}
		try {
			return (CallSiteVerifier) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable thrown) {
			throw Linkage$.pass(thrown);
		}
	}

	private static TypeLinker site$22(Object p0) {
		Linkage$ linked = Linkage$.cells.get(23);
		if (linked == null) {
			try {
				linked = Linkage$.keep(23,
						Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(),
						""),
						null);
			} catch (LinkageError error) {
				linked = Linkage$.keep(23, null, error);
			}
		}
		try {
			return (TypeLinker) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage$.pass(thrown);
		}
	}

	private static MethodType type$17() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(TypeLinker.class, parameters);
	}

	private static ClassPool site$23(Object p0) {
		Linkage$ linked = Linkage$.cells.get(24);
		if (linked == null) {
			try {
				linked = Linkage$.keep(24,
						Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
						""),
						null);
			} catch (LinkageError error) {
				linked = Linkage$.keep(24, null, error);
			}
		}
		try {
			return (ClassPool) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage$.pass(thrown);
		}
	}

	private static FieldList site$24(Object p0) {
		Linkage$ linked = Linkage$.cells.get(25);
		if (linked == null) {
			try {
				linked = Linkage$.keep(25,
						Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(),
						""),
						null);
			} catch (LinkageError error) {
				linked = Linkage$.keep(25, null, error);
			}
		}
		try {
			return (FieldList) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage$.pass(thrown);
		}
	}

	private static MethodType type$18() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(FieldList.class, parameters);
	}

	private static boolean site$25(int p0) {
		Linkage$ linked = Linkage$.cells.get(26);
		if (linked == null) {
			try {
				linked = Linkage$.keep(26,
						Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(),
						""),
						null);
			} catch (LinkageError error) {
				linked = Linkage$.keep(26, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage$.pass(thrown);
		}
	}

	private static MethodType type$19() {
		Class<?>[] parameters = {int.class};
		return MethodType.methodType(boolean.class, parameters);
	}

	private static ControlFlowGraph site$26(Object p0) {
		Linkage$ linked = Linkage$.cells.get(27);
		if (linked == null) {
			try {
				linked = Linkage$.keep(27,
						Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$20(),
						""),
						null);
			} catch (LinkageError error) {
				linked = Linkage$.keep(27, null, error);
			}
		}
		try {
			return (ControlFlowGraph) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage$.pass(thrown);
		}
	}

	private static MethodType type$20() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(ControlFlowGraph.class, parameters);
	}

	private static void site$27(Object p0, Object p1, Object p2) {
		Linkage$ linked = Linkage$.cells.get(28);
		if (linked == null) {
			try {
				linked = Linkage$.keep(28,
						Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
						""),
						null);
			} catch (LinkageError error) {
				linked = Linkage$.keep(28, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
		} catch (Throwable thrown) {
			throw Linkage$.pass(thrown);
		}
	}

	private static void site$28(Object p0, Object p1) {
		Linkage$ linked = Linkage$.cells.get(29);
		if (linked == null) {
			try {
				linked = Linkage$.keep(29,
						Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
						""),
						null);
			} catch (LinkageError error) {
				linked = Linkage$.keep(29, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable thrown) {
			throw Linkage$.pass(thrown);
		}
	}

	private static EntrySet site$29(Object p0) {
		Linkage$ linked = Linkage$.cells.get(30);
		if (linked == null) {
			try {
				linked = Linkage$.keep(30,
						Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$21(),
						""),
						null);
			} catch (LinkageError error) {
				linked = Linkage$.keep(30, null, error);
			}
		}
		try {
			return (EntrySet) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage$.pass(thrown);
		}
	}

	private static MethodType type$21() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(EntrySet.class, parameters);
	}

	private static int site$30(Object p0) {
		Linkage$ linked = Linkage$.cells.get(31);
		if (linked == null) {
			try {
				linked = Linkage$.keep(31,
						Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
						""),
						null);
			} catch (LinkageError error) {
				linked = Linkage$.keep(31, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage$.pass(thrown);
		}
	}

	private static void site$31(Object p0, Object p1, Object p2, Object p3) {
		Linkage$ linked = Linkage$.cells.get(32);
		if (linked == null) {
			try {
				linked = Linkage$.keep(32,
						Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$22(),
						""),
						null);
			} catch (LinkageError error) {
				linked = Linkage$.keep(32, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
		} catch (Throwable thrown) {
			throw Linkage$.pass(thrown);
		}
	}

	private static MethodType type$22() {
		Class<?>[] parameters = {Object.class, Object.class, Object.class, Object.class};
		return MethodType.methodType(void.class, parameters);
	}

	private static CallSiteVerifier site$32(Object p0, Object p1) {
		Linkage$ linked = Linkage$.cells.get(33);
		if (linked == null) {
			try {
				linked = Linkage$.keep(33,
						Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(),
						""),
						null);
			} catch (LinkageError error) {
				linked = Linkage$.keep(33, null, error);
			}
		}
		try {
			return (CallSiteVerifier) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable thrown) {
			throw Linkage$.pass(thrown);
		}
	}

	private static TypeDescriptor site$33(Object p0) {
		Linkage$ linked = Linkage$.cells.get(34);
		if (linked == null) {
			try {
				linked = Linkage$.keep(34,
						Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
						""),
						null);
			} catch (LinkageError error) {
				linked = Linkage$.keep(34, null, error);
			}
		}
		try {
			return (TypeDescriptor) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage$.pass(thrown);
		}
	}

	private static com.android.a.a.d site$34(Object p0, Object p1) {
		Linkage$ linked = Linkage$.cells.get(35);
		if (linked == null) {
			try {
				linked = Linkage$.keep(35,
						Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
						""),
						null);
			} catch (LinkageError error) {
				linked = Linkage$.keep(35, null, error);
			}
		}
		try {
			return (com.android.a.a.d) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable thrown) {
			throw Linkage$.pass(thrown);
		}
	}
}
