// Stand-in for kotlin.jvm.internal.Intrinsics.checkNotNull.
package kotlin.jvm.internal;

public final class k_2 {
    public static void b(Object o) {
        if (o == null) throw new NullPointerException();
    }
}
