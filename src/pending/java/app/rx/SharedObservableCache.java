package app.rx;

import gd.j0_2;
import gd.l0_2;

import ia.s0_2;

import java.util.concurrent.atomic.AtomicReference;

import uc.i_2;
import uc.l_2;
import uc.m_2;

/**
 * Shares one replayed, reference-counted stream among all callers until it terminates.
 */
@Deprecated
public final class SharedObservableCache implements m_2<s0_2, s0_2> {
    public final AtomicReference<i_2<s0_2>> cached = new AtomicReference<>();

    @Override
    public final l_2<s0_2> a(i_2<s0_2> source) {
        l_2<s0_2> shared;
        // Locking the reference makes the check and the creation atomic, so concurrent callers get
        // the same stream.
        synchronized (this.cached) {
            i_2<s0_2> existing = this.cached.get();
            if (existing != null) {
                shared = existing;
            } else {
                // Clears the cache once the shared source terminates
                gd.m_2 withCleanup = new gd.m_2<>(source, new xc.a_2() {
                    @Override
                    public final void run() {
                        SharedObservableCache.this.cached.set(null);
                    }
                });
                // Replay is built with buffer size 1, so new subscribers get only the latest item.
                zc.b_2.a(1, "bufferSize");
                l0_2.f_2 bufferSupplier = new l0_2.f_2<>();
                AtomicReference atomicReference = new AtomicReference<>();
                l0_2.h_2 replaySource = new l0_2.h_2<>(atomicReference, bufferSupplier);
                l0_2 replay = new l0_2<>(replaySource, withCleanup, atomicReference, bufferSupplier);
                // Reference counting connects on the first subscriber and disconnects after the
                // last leaves.
                j0_2<s0_2> refCounted = new j0_2<>(replay);
                this.cached.set(refCounted);
                shared = refCounted;
            }
        }
        return shared;
    }
}
