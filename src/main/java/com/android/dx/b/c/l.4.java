package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public final class l extends com.android.dx.b.c.T {

        private static final int b = 16;

        private final com.android.dx.d.c.v c;

        // Each site method links its call site once, caching either the
        // linked site or the linkage error, then invokes the site's target.
        private static void site$38(Object first,
                        Object second) {
                Linkage$ linkage = Linkage$.cells.get(39);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                39,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$4(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(39, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static void site$39(Object first,
                        Object second) {
                Linkage$ linkage = Linkage$.cells.get(40);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                40,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$4(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(40, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static void site$40(Object first,
                        Object second, Object third) {
                Linkage$ linkage = Linkage$.cells.get(41);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                41,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$13(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(41, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second, third);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static MethodType type$13() {
                Class<?>[] parameterTypes = {Object.class,
                                Object.class, Object.class};
                return MethodType.methodType(void.class,
                                parameterTypes);
        }

        private static void site$41(Object first,
                        Object second) {
                Linkage$ linkage = Linkage$.cells.get(42);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                42,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$4(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(42, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static void site$42(Object first,
                        Object second) {
                Linkage$ linkage = Linkage$.cells.get(43);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                43,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$4(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(43, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static void site$43(Object first,
                        Object second, Object third) {
                Linkage$ linkage = Linkage$.cells.get(44);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                44,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$13(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(44, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second, third);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static v site$44(
                        Object argument) {
                Linkage$ linkage = Linkage$.cells.get(45);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                45,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$14(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(45, null,
                                                                linkError);
                        }
                }
                try {
                        return (v) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static MethodType type$14() {
                Class<?>[] parameterTypes = {Object.class};
                return MethodType.methodType(v.class,
                                parameterTypes);
        }

        private static void site$45(Object first,
                        Object second) {
                Linkage$ linkage = Linkage$.cells.get(46);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                46,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$4(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(46, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static void site$46(Object first,
                        Object second) {
                Linkage$ linkage = Linkage$.cells.get(47);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                47,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$4(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(47, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static int site$47(Object argument) {
                Linkage$ linkage = Linkage$.cells.get(48);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                48,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$15(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(48, null,
                                                                linkError);
                        }
                }
                try {
                        return (int) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static MethodType type$15() {
                Class<?>[] parameterTypes = {Object.class};
                return MethodType.methodType(int.class,
                                parameterTypes);
        }

        private static int site$48(Object argument) {
                Linkage$ linkage = Linkage$.cells.get(49);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                49,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$15(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(49, null,
                                                                linkError);
                        }
                }
                try {
                        return (int) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static com.android.dx.b.b.m site$49(
                        Object argument) {
                Linkage$ linkage = Linkage$.cells.get(50);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                50,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$10(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(50, null,
                                                                linkError);
                        }
                }
                try {
                        return (com.android.dx.b.b.m) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static int site$50(Object argument) {
                Linkage$ linkage = Linkage$.cells.get(51);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                51,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$15(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(51, null,
                                                                linkError);
                        }
                }
                try {
                        return (int) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static com.android.dx.b.b.m site$51(
                        Object argument) {
                Linkage$ linkage = Linkage$.cells.get(52);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                52,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$10(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(52, null,
                                                                linkError);
                        }
                }
                try {
                        return (com.android.dx.b.b.m) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static int site$52(Object argument) {
                Linkage$ linkage = Linkage$.cells.get(53);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                53,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$15(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(53, null,
                                                                linkError);
                        }
                }
                try {
                        return (int) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static int site$53(Object argument) {
                Linkage$ linkage = Linkage$.cells.get(54);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                54,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$15(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(54, null,
                                                                linkError);
                        }
                }
                try {
                        return (int) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static String site$54(Object argument) {
                Linkage$ linkage = Linkage$.cells.get(55);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                55,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$8(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(55, null,
                                                                linkError);
                        }
                }
                try {
                        return (String) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static StringBuilder site$55(
                        Object first, Object second) {
                Linkage$ linkage = Linkage$.cells.get(56);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                56,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$9(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(56, null,
                                                                linkError);
                        }
                }
                try {
                        return (StringBuilder) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

    }
