package com.android.dx.concat;

import com.android.dx.callsite.CodeContext;
import com.android.dx.liveness.HandlerSink;
import com.android.dx.util.ByteSlice;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;

public class ConcatSites implements HandlerSink {
  private final CodeContext config;
  private final ByteSlice output;

  // Each call site is linked on first use and cached in its slot; a linkage failure is cached too.
  private static StringBuilder appendPair84(Object a, Object b) {
    CallSiteCache link = CallSiteCache.cells.get(84);
    if (link == null) {
      try {
        link = CallSiteCache.keep(
            84,
            CallSiteCache.site(
                bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallSiteCache.keep(84, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(a, b);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  private static StringBuilder appendPair85(Object a, Object b) {
    CallSiteCache link = CallSiteCache.cells.get(85);
    if (link == null) {
      try {
        link = CallSiteCache.keep(
            85,
            CallSiteCache.site(
                bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallSiteCache.keep(85, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(a, b);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  private static String intToString86(int v) {
    CallSiteCache link = CallSiteCache.cells.get(86);
    if (link == null) {
      try {
        link = CallSiteCache.keep(
            86,
            CallSiteCache.site(
                bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallSiteCache.keep(86, null, error);
      }
    }
    try {
      return (String) ((CallSite) link.get()).getTarget().invokeExact(v);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  private static String objectToString87(Object v) {
    CallSiteCache link = CallSiteCache.cells.get(87);
    if (link == null) {
      try {
        link = CallSiteCache.keep(
            87,
            CallSiteCache.site(
                bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallSiteCache.keep(87, null, error);
      }
    }
    try {
      return (String) ((CallSite) link.get()).getTarget().invokeExact(v);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  private static StringBuilder appendPair88(Object a, Object b) {
    CallSiteCache link = CallSiteCache.cells.get(88);
    if (link == null) {
      try {
        link = CallSiteCache.keep(
            88,
            CallSiteCache.site(
                bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallSiteCache.keep(88, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(a, b);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  private static StringBuilder appendPair89(Object a, Object b) {
    CallSiteCache link = CallSiteCache.cells.get(89);
    if (link == null) {
      try {
        link = CallSiteCache.keep(
            89,
            CallSiteCache.site(
                bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallSiteCache.keep(89, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(a, b);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  private static String intToString90(int v) {
    CallSiteCache link = CallSiteCache.cells.get(90);
    if (link == null) {
      try {
        link = CallSiteCache.keep(
            90,
            CallSiteCache.site(
                bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallSiteCache.keep(90, null, error);
      }
    }
    try {
      return (String) ((CallSite) link.get()).getTarget().invokeExact(v);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  private static String objectToString91(Object v) {
    CallSiteCache link = CallSiteCache.cells.get(91);
    if (link == null) {
      try {
        link = CallSiteCache.keep(
            91,
            CallSiteCache.site(
                bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallSiteCache.keep(91, null, error);
      }
    }
    try {
      return (String) ((CallSite) link.get()).getTarget().invokeExact(v);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  private static StringBuilder appendPair92(Object a, Object b) {
    CallSiteCache link = CallSiteCache.cells.get(92);
    if (link == null) {
      try {
        link = CallSiteCache.keep(
            92,
            CallSiteCache.site(
                bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallSiteCache.keep(92, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(a, b);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  private static StringBuilder appendPair93(Object a, Object b) {
    CallSiteCache link = CallSiteCache.cells.get(93);
    if (link == null) {
      try {
        link = CallSiteCache.keep(
            93,
            CallSiteCache.site(
                bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallSiteCache.keep(93, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(a, b);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  private static String intToString94(int v) {
    CallSiteCache link = CallSiteCache.cells.get(94);
    if (link == null) {
      try {
        link = CallSiteCache.keep(
            94,
            CallSiteCache.site(
                bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallSiteCache.keep(94, null, error);
      }
    }
    try {
      return (String) ((CallSite) link.get()).getTarget().invokeExact(v);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  private static String objectToString95(Object v) {
    CallSiteCache link = CallSiteCache.cells.get(95);
    if (link == null) {
      try {
        link = CallSiteCache.keep(
            95,
            CallSiteCache.site(
                bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallSiteCache.keep(95, null, error);
      }
    }
    try {
      return (String) ((CallSite) link.get()).getTarget().invokeExact(v);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  private static StringBuilder appendPair96(Object a, Object b) {
    CallSiteCache link = CallSiteCache.cells.get(96);
    if (link == null) {
      try {
        link = CallSiteCache.keep(
            96,
            CallSiteCache.site(
                bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallSiteCache.keep(96, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(a, b);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  private static StringBuilder appendPair97(Object a, Object b) {
    CallSiteCache link = CallSiteCache.cells.get(97);
    if (link == null) {
      try {
        link = CallSiteCache.keep(
            97,
            CallSiteCache.site(
                bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallSiteCache.keep(97, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(a, b);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

}
