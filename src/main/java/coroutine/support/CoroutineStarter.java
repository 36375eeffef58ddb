/*
 * Three starters share one pattern. Each builds or takes a continuation, wraps it with
 * IntrinsicsKt.intercepted, resumes it with Unit through DispatchedContinuationKt, and routes any
 * throwable to resumeWithException. The receiver variant also forwards an onCancellation callback,
 * and a bridge method applies Kotlin's default-argument mask to it.
 */
package coroutine.support;

import G2.l_2;
import G2.p_2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

/**
 * Starts coroutines through their interceptor; an exception thrown while starting
 * is passed to the completion and then rethrown.
 */
public abstract class CoroutineStarter {

    /**
     * The failure Result reaches the completion first; the throw afterwards makes the starter's
     * own caller see the same exception.
     */
    private static final void resumeWithException(Continuation completion, Throwable exception) {
        Result.Companion companion = Result.Companion;
        completion.resumeWith(Result.constructor_impl(ResultKt.createFailure(exception)));
        throw rethrow(exception);
    }

    /**
     * Creates a fresh coroutine from block that reports to completion, then starts it by resuming
     * the intercepted continuation with Unit.
     */
    public static final void startCoroutine( l_2 block, Continuation completion) {
        try {
            Continuation result = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, completion));
            Unit unit = Unit.INSTANCE;
            Result.Companion companion1 = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith$default(result, Result.constructor_impl(unit), null, 2, null);
        } catch (Throwable exception) {
            resumeWithException(completion, exception);
        }
    }

    public static final void startCoroutineWithReceiver( p_2 block, Object receiver, Continuation completion, l_2 onCancellation) {
        try {
            Continuation result = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            Unit unit = Unit.INSTANCE;
            Result.Companion companion1 = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(result, Result.constructor_impl(unit), onCancellation);
        } catch (Throwable exception) {
            resumeWithException(completion, exception);
        }
    }

    /**
     * Default-argument bridge: when bit 4 of i is set, onCancellation is replaced by null; obj is
     * unused.
     */
    public static void startCoroutineWithReceiverDefault( p_2 block, Object receiver, Continuation completion, l_2 onCancellation, int i, Object obj) {
        startCoroutineWithReceiver(block, receiver, completion, (i & 4) != 0 ? null : onCancellation);
    }

    /**
     * Resumes an existing continuation instead of creating one; completion receives a failure only
     * if starting it throws.
     */
    public static final void resumeWithUnit( Continuation unit, Continuation completion) {
        try {
            Continuation result = IntrinsicsKt.intercepted(unit);
            Unit unit2 = Unit.INSTANCE;
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith$default(result, Result.constructor_impl(unit2), null, 2, null);
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    // throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is unchecked and erased, so any Throwable passes through; the
        // RuntimeException return type lets callers write "throw rethrow(e)".
        throw (T) th;
    }
}
