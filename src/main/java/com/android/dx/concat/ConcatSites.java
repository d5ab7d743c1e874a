package com.android.dx.concat;

import com.android.dx.callsite.CodeContext;
import com.android.dx.liveness.HandlerSink;
import com.android.dx.descriptor.TypeDescriptor;
import com.android.dx.util.ByteSlice;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public class ConcatSites implements HandlerSink {
  private final ByteSlice output;
  private final CodeContext config;

  // Each call site is linked on first use and cached under its index; a link failure is cached too.
  private static String intToText(int ctx) {
    CallSiteCache ref = CallSiteCache.cells.get(59);
    if ((ref == null)) {
      try {
        ref = CallSiteCache.keep(59,
            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallSiteCache.keep(59, null, le0);
      }
    }
    try {
      return (String) ((CallSite) ref.get()).getTarget().invokeExact(ctx);
    } catch (Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  private static MethodType objectToDescriptorType() {
    final Class<?>[] args = {Object.class};
    return MethodType.methodType(TypeDescriptor.class, args);
  }

  private static TypeDescriptor objectToDescriptor(Object ctx) {
    CallSiteCache ref = CallSiteCache.cells.get(63);
    if ((ref == null)) {
      try {
        ref = CallSiteCache.keep(63,
            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToDescriptorType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallSiteCache.keep(63, null, le0);
      }
    }
    try {
      return (TypeDescriptor) ((CallSite) ref.get()).getTarget().invokeExact(ctx);
    } catch (Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  private static TypeDescriptor objectToDescriptorAlt(Object ctx) {
    CallSiteCache ref = CallSiteCache.cells.get(64);
    if ((ref == null)) {
      try {
        ref = CallSiteCache.keep(64,
            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToDescriptorType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallSiteCache.keep(64, null, le0);
      }
    }
    try {
      return (TypeDescriptor) ((CallSite) ref.get()).getTarget().invokeExact(ctx);
    } catch (Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  private static String objectToString(Object ctx) {
    CallSiteCache ref = CallSiteCache.cells.get(61);
    if ((ref == null)) {
      try {
        ref = CallSiteCache.keep(61,
            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallSiteCache.keep(61, null, le0);
      }
    }
    try {
      return (String) ((CallSite) ref.get()).getTarget().invokeExact(ctx);
    } catch (Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  private static String objectToName(Object ctx) {
    CallSiteCache ref = CallSiteCache.cells.get(62);
    if ((ref == null)) {
      try {
        ref = CallSiteCache.keep(62,
            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallSiteCache.keep(62, null, le0);
      }
    }
    try {
      return (String) ((CallSite) ref.get()).getTarget().invokeExact(ctx);
    } catch (Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  private static String objectToLabel(Object ctx) {
    CallSiteCache ref = CallSiteCache.cells.get(65);
    if ((ref == null)) {
      try {
        ref = CallSiteCache.keep(65,
            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallSiteCache.keep(65, null, le0);
      }
    }
    try {
      return (String) ((CallSite) ref.get()).getTarget().invokeExact(ctx);
    } catch (Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  private static StringBuilder appendToBuilder(Object ctx, Object mem) {
    CallSiteCache ref = CallSiteCache.cells.get(66);
    if ((ref == null)) {
      try {
        ref = CallSiteCache.keep(66,
            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallSiteCache.keep(66, null, le0);
      }
    }
    try {
      return (StringBuilder) ((CallSite) ref.get()).getTarget().invokeExact(ctx, mem);
    } catch (Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  private static StringBuilder appendPairToBuilder(Object ctx, Object mem) {
    CallSiteCache ref = CallSiteCache.cells.get(67);
    if ((ref == null)) {
      try {
        ref = CallSiteCache.keep(67,
            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallSiteCache.keep(67, null, le0);
      }
    }
    try {
      return (StringBuilder) ((CallSite) ref.get()).getTarget().invokeExact(ctx, mem);
    } catch (Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  private static StringBuffer appendToBuffer(Object ctx, Object mem) {
    CallSiteCache ref = CallSiteCache.cells.get(52);
    if ((ref == null)) {
      try {
        ref = CallSiteCache.keep(52,
            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBufferType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallSiteCache.keep(52, null, le0);
      }
    }
    try {
      return (StringBuffer) ((CallSite) ref.get()).getTarget().invokeExact(ctx, mem);
    } catch (Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  private static StringBuffer appendPairToBuffer(Object ctx, Object mem) {
    CallSiteCache ref = CallSiteCache.cells.get(53);
    if ((ref == null)) {
      try {
        ref = CallSiteCache.keep(53,
            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBufferType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallSiteCache.keep(53, null, le0);
      }
    }
    try {
      return (StringBuffer) ((CallSite) ref.get()).getTarget().invokeExact(ctx, mem);
    } catch (Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  private static StringBuffer appendCharToBuffer(Object ctx, char ch) {
    CallSiteCache ref = CallSiteCache.cells.get(56);
    if ((ref == null)) {
      try {
        ref = CallSiteCache.keep(56,
            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", charToBufferType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallSiteCache.keep(56, null, le0);
      }
    }
    try {
      return (StringBuffer) ((CallSite) ref.get()).getTarget().invokeExact(ctx, ch);
    } catch (Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  private static MethodType objectIntToIntType() {
    final Class<?>[] args = {Object.class, int.class};
    return MethodType.methodType(int.class, args);
  }

  private static int scanWithInt(Object bc, int ctx) {
    CallSiteCache ref = CallSiteCache.cells.get(55);
    if ((ref == null)) {
      try {
        ref = CallSiteCache.keep(55,
            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallSiteCache.keep(55, null, le0);
      }
    }
    try {
      return (int) ((CallSite) ref.get()).getTarget().invokeExact(bc, ctx);
    } catch (Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  private static String intToString(int ctx) {
    CallSiteCache ref = CallSiteCache.cells.get(54);
    if ((ref == null)) {
      try {
        ref = CallSiteCache.keep(54,
            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallSiteCache.keep(54, null, le0);
      }
    }
    try {
      return (String) ((CallSite) ref.get()).getTarget().invokeExact(ctx);
    } catch (Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  private static int objectToInt(Object ctx) {
    CallSiteCache ref = CallSiteCache.cells.get(60);
    if ((ref == null)) {
      try {
        ref = CallSiteCache.keep(60,
            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallSiteCache.keep(60, null, le0);
      }
    }
    try {
      return (int) ((CallSite) ref.get()).getTarget().invokeExact(ctx);
    } catch (Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  private static StringBuffer appendValueToBuffer(Object ctx, Object mem) {
    CallSiteCache ref = CallSiteCache.cells.get(58);
    if ((ref == null)) {
      try {
        ref = CallSiteCache.keep(58,
            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBufferType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallSiteCache.keep(58, null, le0);
      }
    }
    try {
      return (StringBuffer) ((CallSite) ref.get()).getTarget().invokeExact(ctx, mem);
    } catch (Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }

  private static StringBuffer appendObjectToBuffer(Object ctx, Object mem) {
    CallSiteCache ref = CallSiteCache.cells.get(57);
    if ((ref == null)) {
      try {
        ref = CallSiteCache.keep(57,
            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBufferType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallSiteCache.keep(57, null, le0);
      }
    }
    try {
      return (StringBuffer) ((CallSite) ref.get()).getTarget().invokeExact(ctx, mem);
    } catch (Throwable failure) {
      throw CallSiteCache.pass(failure);
    }
  }
}
